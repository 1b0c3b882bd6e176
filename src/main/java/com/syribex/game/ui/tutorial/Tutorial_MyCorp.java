/*
 * Drives a scripted tutorial as a two-level state machine, with every decision read from the
 * shared Game. doTouchUp lets a tap through only when the Tutorials helper accepts it for the
 * expected screen or dialog, replays it into BaseUI or FrontUI and moves the highlight. logic
 * polls FrontUI and BaseUI labels to advance steps that finish later than the tap. paint draws the
 * overlay only while the expected screen and dialog state are showing, and doBack and doScroll are
 * forwarded only during the final free step.
 */
package com.syribex.game.ui.tutorial;

import android.graphics.Canvas;
import android.graphics.Point;

import com.syribex.game.Game;

public class Tutorial_MyCorp 
{
	private Game mGame;
	
	/**
	 * Stage counter; each stage ends by resetting mSmallStep to 0, so the pair (mBigStep,
	 * mSmallStep) names one step, running from (0,0) to (2,1).
	 */
	private int mBigStep;
	private int mSmallStep;
	
	public Tutorial_MyCorp(Game gm) 
	{
		mGame = gm;
	}
	
	public void destroy()
	{
		// Every other method dereferences mGame, so none can be called after this.
		mGame = null;
	}
	
	public void init() 
	{
		mBigStep = 0;
		mSmallStep = 0;
		
		// Unlike later steps, positions by coordinates 0,0 rather than a UI rectangle, with text
		// entry 14 that paint shows through paintTextAndNpc in step (0,0).
		mGame.mTutorials.initPos(0, 0, false, false, 14, "");
	}
	
	public void doTouchUp(int x, int y)
	{
		switch(mBigStep) 
		{
		case 0:
			switch(mSmallStep) 
			{
			case 0:
				// Any tap the helper accepts for base screen 8 moves the highlight to MyCorp rect
				// 9 and plays sound 0; paint then stops drawing the NPC text.
				if(mGame.mTutorials.touchUpBaseUI(8, x, y)) 
				{
					mGame.mTutorials.initPos(mGame.mBaseUI.mUIMyCorp.getRect(9), -1, "");
					mSmallStep++;
					
					mGame.mAudioPlayer.playSound(0);
				}
				break;
				
			case 1:
				if(mGame.mTutorials.touchUpBaseUISearchlight(8, x, y)) 
				{
					// The tap is replayed at the searchlight centre rather than at x,y, so BaseUI
					// always sees a point inside the highlighted control; this step does not
					// advance here, logic does once dialog label 11 opens.
					mGame.mBaseUI.doTouchUp(mGame.mTutorials.mSearchlightRect.centerX(), mGame.mTutorials.mSearchlightRect.centerY());
				}
				break;
				
			case 2:
				if(mGame.mTutorials.touchUpFrontUISearchlight(11, x, y)) 
				{
					// Dialog taps go to FrontUI at the raw x,y, then stage 1 begins on the first
					// row of the page list.
					mGame.mFrontUI.doTouchUp(x, y);
					
					mGame.mTutorials.initPos(mGame.mBaseUI.mUIMyCorp.mPageList.getListRectByIndex(0), -1, "");
					mBigStep++;
					mSmallStep = 0;
				}
				break;
			}
			break;
			
		case 1:
			switch(mSmallStep) 
			{
			case 0:
				if(mGame.mTutorials.touchUpBaseUISearchlight(8, x, y)) 
				{
					mGame.mBaseUI.doTouchUp(mGame.mTutorials.mSearchlightRect.centerX(), mGame.mTutorials.mSearchlightRect.centerY());
					
					mGame.mTutorials.initPos(mGame.mBaseUI.mUIMyCorp.mEmployeeMenu.getMenuItemRect(5), 17, "");
					mSmallStep++;
				}
				break;
				
			case 1:
				// Closes any FrontUI dialog still open before the searchlight tap is checked;
				// advancing is left to logic, which waits for label 12.
				if(mGame.mFrontUI.getLabel() != -1) 
				{
					mGame.mFrontUI.doClose();
				}
				
				if(mGame.mTutorials.touchUpBaseUISearchlight(8, x, y)) 
				{
					mGame.mBaseUI.doTouchUp(mGame.mTutorials.mSearchlightRect.centerX(), mGame.mTutorials.mSearchlightRect.centerY());
				}
				break;
				
			case 2:
				if(mGame.mTutorials.touchUpFrontUISearchlight(12, x, y)) 
				{
					mGame.mFrontUI.doTouchUp(x, y);
					
					mGame.mTutorials.initPos(mGame.mBaseUI.mUIMyCorp.mPageList.getListRectByIndex(0), 18, "");
					mBigStep++;
					mSmallStep = 0;
				}
				break;
			}
			break;
			
		case 2:
			switch(mSmallStep) 
			{
			case 0:
				if(mGame.mTutorials.touchUpBaseUISearchlight(8, x, y)) 
				{
					mGame.mBaseUI.doTouchUp(mGame.mTutorials.mSearchlightRect.centerX(), mGame.mTutorials.mSearchlightRect.centerY());
					// After the highlighted tap, switches BaseUI to the player's own street
					// number.
					mGame.mBaseUI.toUIStreet(mGame.mDataPool.mMine.mUserStreetData.mStreetNum);
					
					mSmallStep++;
				}
				break;
				
			case 1:
				// Free play: every tap goes to the normal game handler until logic lets the
				// tutorial finish.
				mGame.doGameTouchUp(x, y);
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
			case 1:
				if(mGame.mFrontUI.getLabel() == 11) 
				{
					mGame.mTutorials.initPos(mGame.mFrontUI.mDlgYesNo.getRect(0), -1, "");
					mSmallStep++;
				}
				break;
			}
			break;
			
		case 1:
			switch(mSmallStep) 
			{
			case 1:
				if(mGame.mFrontUI.getLabel() == 12) 
				{
					mGame.mTutorials.initPos(mGame.mFrontUI.mDlgSelect.getYesBtnRect(), -1, "");
					mSmallStep++;
				}
				break;
			}
			break;
			
		case 2:
			switch(mSmallStep) 
			{
			case 1:
				// Base label 6, an empty mNextUIList and no dialog together mean no screen change
				// is pending and nothing covers the screen, so toNext runs only then.
				if(mGame.mBaseUI.mCurUI.mLabel == 6 && 
						mGame.mBaseUI.mNextUIList.size() == 0 && mGame.mFrontUI.getLabel() == -1) 
				{
					mGame.mTutorials.toNext();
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
			// Stage 0 draws nothing unless base screen 8 is current; each step also checks the
			// dialog label so the overlay matches what is shown.
			if(mGame.mBaseUI.mCurUI.mLabel == 8) 
			{
				switch(mSmallStep) 
				{
				case 0:
					if(mGame.mFrontUI.getLabel() == -1) 
					{
						mGame.mTutorials.paintTextAndNpc(can, false);
					}
					break;
					
				case 1:
					if(mGame.mFrontUI.getLabel() == -1) 
					{
						mGame.mTutorials.paintSearchlightAndText(can, true, true);
					}
					break;
					
				case 2:
					if(mGame.mFrontUI.getLabel() == 11) 
					{
						mGame.mTutorials.paintSearchlightAndText(can, false, false);
					}
					break;
				}
			}
			break;
			
		case 1:
			switch(mSmallStep) 
			{
			case 0:
				if(mGame.mBaseUI.mCurUI.mLabel == 8 && mGame.mFrontUI.getLabel() == -1) 
				{
					mGame.mTutorials.paintSearchlightAndText(can, true, true);
				}
				break;
				
			case 1:
				if(mGame.mBaseUI.mCurUI.mLabel == 8 && 
						mGame.mBaseUI.mUIMyCorp.getState() == 1) 
				{
					mGame.mTutorials.paintSearchlightAndText(can, true, true);
				}
				break;
				
			case 2:
				if(mGame.mFrontUI.getLabel() == 12) 
				{
					mGame.mTutorials.paintSearchlightAndText(can,  false, false);
				}
				break;
			}
			break;
			
		case 2:
			switch(mSmallStep) 
			{
			case 0:
				if(mGame.mBaseUI.mCurUI.mLabel == 8 && mGame.mFrontUI.getLabel() == -1) 
				{
					mGame.mTutorials.paintSearchlightAndText(can, true, true);
				}
				break;
			}
			break;
		}
	}

	public void doBack() 
	{
		switch(mBigStep) 
		{
		case 2:
			switch(mSmallStep) 
			{
			case 1:
				// Back and scroll reach FrontUI only in free step (2,1) and only while dialog
				// label 2 is open; in every other step they are ignored.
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
		case 2:
			switch(mSmallStep) 
			{
			case 1:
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
