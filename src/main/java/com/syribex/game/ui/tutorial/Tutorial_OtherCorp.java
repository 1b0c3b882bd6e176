/*
 * Runs a three-stage scripted tutorial over the shared Game, tracked by mBigStep and mSmallStep,
 * that steers the player to the house at a target door on the current street. The target door is 1
 * if the player holds door 0 and 0 otherwise, so it never equals the player's own door, and its
 * occupant's nickname feeds the tutorial text. doTouchUp accepts only taps the Tutorials helper
 * places inside the searchlight, replays them into BaseUI at the searchlight centre and moves the
 * highlight. logic advances steps that wait on screen or dialog labels, and some steps hand every
 * tap to doGameTouchUp as free play.
 */
package com.syribex.game.ui.tutorial;

import android.graphics.Canvas;
import android.graphics.Point;

import com.syribex.game.Game;
import com.syribex.game.data.GameUser;

public class Tutorial_OtherCorp 
{
	private Game mGame;
	
	private int mBigStep;
	private int mSmallStep;
	
	public Tutorial_OtherCorp(Game gm) 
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
		
		// Example: a player at door 0 gets target 1; a player at door 3 gets target 0.
		int targetDoor;
		if(mGame.mDataPool.mMine.mUserStreetData.mDoorNum == 0)
		{
			targetDoor = 1;
		}
		else
		{
			targetDoor = 0;
		}
		
		// Looks the occupant up by id in the data of the street currently shown; its nickname
		// becomes the text argument.
		GameUser targetUser = mGame.mDataPool.getUser(mGame.mDataPool.mCurStreetData.mUserID[targetDoor]);
		
		mGame.mTutorials.initPos(0, 0, true, true, 9, targetUser.mUserGamePara.mNickName);
	}
	
	public void doTouchUp(int x, int y)
	{
		// Recomputed on every tap by the same rule as init, from current data, so the highlight
		// keeps pointing at the same house.
		int targetDoor;
		if(mGame.mDataPool.mMine.mUserStreetData.mDoorNum == 0)
		{
			targetDoor = 1;
		}
		else
		{
			targetDoor = 0;
		}
		
		GameUser targetUser = mGame.mDataPool.getUser(mGame.mDataPool.mCurStreetData.mUserID[targetDoor]);
		
		switch(mBigStep) 
		{
		case 0:
			switch(mSmallStep) 
			{
			case 0:
				if(mGame.mTutorials.touchUpBaseUI(6, x, y)) 
				{
					// Highlights the target house with text 10 naming the occupant, and plays
					// sound 0.
					mGame.mTutorials.initPos(mGame.mBaseUI.mUIStreet.getCurHouseRect(targetDoor), 10, targetUser.mUserGamePara.mNickName);
					mSmallStep++;
					
					mGame.mAudioPlayer.playSound(0);
				}
				break;
				
			case 1:
				if(mGame.mTutorials.touchUpBaseUISearchlight(6, x, y)) 
				{
					mGame.mBaseUI.doTouchUp(mGame.mTutorials.mSearchlightRect.centerX(), mGame.mTutorials.mSearchlightRect.centerY());
					
					// The next highlight is that house's button 1.
					mGame.mTutorials.initPos(mGame.mBaseUI.mUIStreet.getCurHouseBtnRect(targetDoor, 1), -1, "");
					mSmallStep++;
				}
				break;
				
			case 2:
				if(mGame.mTutorials.touchUpBaseUISearchlight(6, x, y)) 
				{
					mGame.mBaseUI.doTouchUp(mGame.mTutorials.mSearchlightRect.centerX(), mGame.mTutorials.mSearchlightRect.centerY());
					
					// After this tap the player moves freely; logic picks the tutorial up again
					// once base screen 9 is current and settled.
					mSmallStep++;
				}
				break;
				
			case 3:
				mGame.doGameTouchUp(x, y);
				break;
			}
			break;
			
		case 1:
			switch(mSmallStep) 
			{
			case 0:
				if(mGame.mTutorials.touchUpBaseUISearchlight(9, x, y)) 
				{
					mGame.mBaseUI.doTouchUp(mGame.mTutorials.mSearchlightRect.centerX(), mGame.mTutorials.mSearchlightRect.centerY());
					
					mSmallStep++;
				}
				break;
				
			// There is no case 1, so taps in step (1,1) are dropped until logic sees dialog label
			// 15 open.
			case 2:
				mGame.doGameTouchUp(x, y);
				break;
			}
			break;
			
		case 2:
			switch(mSmallStep) 
			{
			case 0:
				if(mGame.mTutorials.touchUpBaseUISearchlight(9, x, y)) 
				{
					// Forwarded without advancing; logic moves to step 1 once dialog label 11
					// opens.
					mGame.mBaseUI.doTouchUp(mGame.mTutorials.mSearchlightRect.centerX(), mGame.mTutorials.mSearchlightRect.centerY());
				}
				break;
				
			case 1:
				if(mGame.mTutorials.touchUpFrontUISearchlight(11, x, y)) 
				{
					mGame.mFrontUI.doTouchUp(x, y);
					
					mGame.mTutorials.initPos(mGame.mBaseUI.mUIOtherCorp.getRect(3), 13, "");
					mSmallStep++;
				}
				break;
				
			case 2:
				if(mGame.mTutorials.touchUpBaseUISearchlight(9, x, y)) 
				{
					mGame.mBaseUI.doTouchUp(mGame.mTutorials.mSearchlightRect.centerX(), mGame.mTutorials.mSearchlightRect.centerY());
					// The last step hands control back to the Tutorials helper via toNext.
					mGame.mTutorials.toNext();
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
			case 3:
				// Base label 9, an empty mNextUIList and no dialog together mean the screen change
				// is done and nothing covers it, so the first page-list row can be highlighted.
				if(mGame.mBaseUI.mCurUI.mLabel == 9 && 
						mGame.mBaseUI.mNextUIList.size() == 0 && mGame.mFrontUI.getLabel() == -1) 
				{
					mGame.mTutorials.initPos(mGame.mBaseUI.mUIOtherCorp.mPageList.getListRectByIndex(0), 11, "");
					mBigStep++;
					mSmallStep = 0;
				}
				break;
			}
			break;
			
		case 1:
			switch(mSmallStep) 
			{
			case 1:
				if(mGame.mFrontUI.getLabel() == 15) 
				{
					mSmallStep++;
				}
				break;
				
			case 2:
				if(mGame.mBaseUI.mCurUI.mLabel == 9 && 
						mGame.mBaseUI.mNextUIList.size() == 0 && mGame.mFrontUI.getLabel() == -1) 
				{
					mGame.mTutorials.initPos(mGame.mBaseUI.mUIOtherCorp.getRect(3), 12, "");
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
				if(mGame.mFrontUI.getLabel() == 11) 
				{
					mGame.mTutorials.initPos(mGame.mFrontUI.mDlgYesNo.getRect(0), -1, "");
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
			// Stage 0 paints only while base screen 6 shows with no dialog; step 3 draws nothing,
			// leaving free play unobstructed.
			if(mGame.mBaseUI.mCurUI.mLabel == 6 && mGame.mFrontUI.getLabel() == -1) 
			{
				switch(mSmallStep) 
				{
				case 0:
					mGame.mTutorials.paintTextAndNpc(can, true);
					break;
					
				case 1:
				case 2:
					mGame.mTutorials.paintSearchlightAndText(can, true, true);
					break;
				}
			}
			break;
			
		case 1:
			if(mGame.mBaseUI.mCurUI.mLabel == 9) 
			{
				switch(mSmallStep) 
				{
				case 0:
					if(mGame.mFrontUI.getLabel() == -1) 
					{
						mGame.mTutorials.paintSearchlightAndText(can, true, true);
					}
					break;
				}
			}
			break;
			
		case 2:
			if(mGame.mBaseUI.mCurUI.mLabel == 9) 
			{
				switch(mSmallStep) 
				{
				case 0:
					if(mGame.mFrontUI.getLabel() == -1) 
					{
						mGame.mTutorials.paintSearchlightAndText(can, true, true);
					}
					break;
					
				case 1:
					if(mGame.mFrontUI.getLabel() == 11) 
					{
						mGame.mTutorials.paintSearchlightAndText(can, false, false);
					}
					break;
					
				case 2:
					if(mGame.mFrontUI.getLabel() == -1) 
					{
						mGame.mTutorials.paintSearchlightAndText(can, true, true);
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
		case 1:
			switch(mSmallStep) 
			{
			case 2:
				// Back and scroll reach FrontUI only during free step (1,2) and only while dialog
				// label 2 is open.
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
		case 1:
			switch(mSmallStep) 
			{
			case 2:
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
