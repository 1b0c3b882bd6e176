/*
 * Runs a one-stage scripted tutorial over the shared Game that steers the player to a house on the
 * street, has them tap one of its buttons, then waits out free play before handing over.
 * mSmallStep carries the progress: doTouchUp replays accepted searchlight taps into BaseUI, logic
 * advances on dialog and screen labels, and paint draws the overlay only on base screen 6.
 */
package com.syribex.game.ui.tutorial;

import android.graphics.Canvas;
import android.graphics.Point;

import com.syribex.game.Game;

public class Tutorial_Rob 
{
	private Game mGame;
	
	/**
	 * Only init ever sets this, to 0, so every method runs just its stage 0 branch.
	 */
	private int mBigStep;
	private int mSmallStep;
	
	public Tutorial_Rob(Game gm) 
	{
		mGame = gm;
	}
	
	public void destroy()
	{
		mGame = null;
	}
	
	public void init() 
	{
		mBigStep = 0;
		mSmallStep = 0;
		
		// Door 5 is targeted unless the player holds door 1, 2 or 5, in which case door 7 is used;
		// for example door 5 gives 7 and door 3 gives 5.
		int doorNum = 5;
		
		if(mGame.mDataPool.mMine.mUserStreetData.mDoorNum == 1 ||
				mGame.mDataPool.mMine.mUserStreetData.mDoorNum == 2 ||
				mGame.mDataPool.mMine.mUserStreetData.mDoorNum == 5 )
		{
			doorNum = 7;
		}
		
		mGame.mTutorials.initPos(mGame.mBaseUI.mUIStreet.getCurHouseRect(doorNum), -1, "");
	}
	
	public void doTouchUp(int x, int y)
	{
		// Same rule as init, recomputed on each tap so the button highlight matches the house
		// highlight.
		int doorNum = 5;
		
		if(mGame.mDataPool.mMine.mUserStreetData.mDoorNum == 1 ||
				mGame.mDataPool.mMine.mUserStreetData.mDoorNum == 2 ||
				mGame.mDataPool.mMine.mUserStreetData.mDoorNum == 5 )
		{
			doorNum = 7;
		}
		
		switch(mBigStep) 
		{
		case 0:
			switch(mSmallStep) 
			{
			case 0:
				if(mGame.mTutorials.touchUpBaseUISearchlight(6, x, y)) 
				{
					mGame.mBaseUI.doTouchUp(mGame.mTutorials.mSearchlightRect.centerX(), mGame.mTutorials.mSearchlightRect.centerY());
					
					mGame.mTutorials.initPos(mGame.mBaseUI.mUIStreet.getCurHouseBtnRect(doorNum, 0), 4, "");
					mSmallStep++;
				}
				break;
				
			case 1:
				if(mGame.mTutorials.touchUpBaseUISearchlight(6, x, y)) 
				{
					mGame.mBaseUI.doTouchUp(mGame.mTutorials.mSearchlightRect.centerX(), mGame.mTutorials.mSearchlightRect.centerY());
					
					mSmallStep++;
				}
				break;
				
			// Steps 2 and 3 both pass taps straight to the game; logic tells them apart, moving on
			// when dialog label 2 opens and again when it has closed back to base screen 6.
			case 2:
				mGame.doGameTouchUp(x, y);
				break;
				
			case 3:
				mGame.doGameTouchUp(x, y);
				break;
				
			case 4:
				// A tap the helper accepts for base screen 6 ends this tutorial through toNext and
				// plays sound 0.
				if(mGame.mTutorials.touchUpBaseUI(6, x, y)) 
				{
					mGame.mTutorials.toNext();
					mGame.mAudioPlayer.playSound(0);
				}
				break;
			}
			break;
		}
	}
	
	public void logic() 
	{
		switch(mBigStep) 
		{
		case 0:
			switch(mSmallStep) 
			{
			case 2:
				if(mGame.mFrontUI.getLabel() == 2) 
				{
					mSmallStep++;
				}
				break;
				
			case 3:
				if(mGame.mBaseUI.mCurUI.mLabel == 6 && 
						mGame.mBaseUI.mNextUIList.size() == 0 && mGame.mFrontUI.getLabel() == -1) 
				{
					// Switches to text 5 positioned by coordinates, which paint shows through
					// paintTextAndNpc in step 4.
					mGame.mTutorials.initPos(0, 0, false, false, 5, "");
					mSmallStep++;
				}
				break;
			}
			break;
		}
	}

	public void paint(Canvas can) 
	{
		switch(mBigStep) 
		{
		case 0:
			if(mGame.mBaseUI.mCurUI.mLabel == 6) 
			{
				switch(mSmallStep) 
				{
				case 0:
				case 1:
					if(mGame.mFrontUI.getLabel() == -1) 
					{
						mGame.mTutorials.paintSearchlightAndText(can, true, true);
					}
					break;
					
				case 4:
					if(mGame.mFrontUI.getLabel() == -1) 
					{
						mGame.mTutorials.paintTextAndNpc(can, false);
					}
					break;
				}
			}
			
			break;
		}
	}

	public void doBack() 
	{
		switch(mBigStep) 
		{
		case 0:
			switch(mSmallStep) 
			{
			case 3:
				if(mGame.mFrontUI.getLabel() == 2) 
				{
					mGame.mFrontUI.doBack();
				}
				break;
			}
			break;
		}
	}
	
	public void doScroll(Point down, Point move)
	{
		switch(mBigStep) 
		{
		case 0:
			switch(mSmallStep) 
			{
			case 3:
				if(mGame.mFrontUI.getLabel() == 2) 
				{
					mGame.mFrontUI.doScroll(down, move);
				}
				break;
			}
			break;
		}
	}
	
}
