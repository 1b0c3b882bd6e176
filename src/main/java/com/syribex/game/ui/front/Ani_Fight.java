/*
 * Plays a short fight animation at a point. After more than 28 painted frames, it closes itself,
 * opens an award popup if any of the first three award values is positive, updates fight
 * statistics, shares the result and, for a won style-3 fight, opens a lucky draw. paint advances
 * mCnt, and logic acts only on the threshold. Style 0 also updates the rob statistics and the
 * streak and may post global messages; style 3 counts fame wins. Statistics are not counted while
 * the tutorial is open, but a lost rob still resets the streak.
 */
package com.syribex.game.ui.front;

import android.graphics.Canvas;
import android.graphics.Point;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.res.Res;

public class Ani_Fight 
{
	/**
	 * Six animation frames, each shown for two paints; the win and lose images follow at FRAMECNT
	 * and FRAMECNT+1.
	 */
	public final static int FRAMECNT = 6;
	
	private Game 		   mGame; 
	private int 		   mBattleStyle;
	private int 		   mCnt;
	private boolean    mIsWin;
	/**
	 * Indices 0 to 3 go to the award popup; index 2 is checked for an empty win and index 3 for a
	 * negative value, and style 0 also passes indices 4 and 5 to doRobUser.
	 */
	private int[]      mAward;
	private String     mSourceIDorNickName;
	
	private Point      mPos;
	
	public Ani_Fight(Game game)
	{
		mGame = game;
	}
	
	public void destroy() 
	{
		mGame = null;
		mPos = null;
	}

	public void init(int battleStyle, 
			             Point p, 
			             boolean isWin, 
			             int[] award, 
			             String sourceIDorNickName)
	{
		mBattleStyle = battleStyle;
		mPos = p;
		mIsWin = isWin;
		mAward = award;
		mSourceIDorNickName = sourceIDorNickName;
		
		mCnt = 0;
	}
	
	public void logic()
	{
		String title = null;
		
		// Runs from the 29th painted frame onward.
		if(mCnt > 28)
		{
			mGame.mFrontUI.doClose();
			
			if((mAward[0] > 0)||
	   	   (mAward[1] > 0)||
	   	   (mAward[2] > 0))
			{
				mGame.mFrontUI.open(2, 
                              new Object[]{mAward[0], 
                                           mAward[1], 
                                           mAward[2], 
                                           mAward[3], 
                                           mPos.x, 
                                           mPos.y, 
                                           false,     
                                           true});
			}
			
			//battle
			switch(mBattleStyle)
			{
			case 0://强盗
				mGame.mBaseUI.mUIStreet.doRobUser(mIsWin, mAward[4], mAward[5]);

				if(mIsWin)
				{
					//空手而归
					if(mAward[2] == 0)
					{
						// A won rob that yields 0 at index 2 shows the empty-handed tip.
						mGame.mFrontUI.popupSystemTip("\u60a8\u628a\u6574\u4e2a\u5bb6\u90fd\u7ffb\u4e86\u4e2a\u5e95\u513f\u671d\u5929\uff0c\n\u4e5f\u6ca1\u53d1\u73b0\u4e00\u6837\u503c\u94b1\u7684\u4e1c\u897f\uff0c\u672c\u6b21\n\u6253\u52ab\u7a7a\u624b\u800c\u5f52");
					}
					
					if(!mGame.mTutorials.mIsOpen)
					{
						mGame.mDataPool.mMyGameData.mRobCntWhole++;
					}

					//恶评
					if(mAward[3] < 0)
					{
						if(!mGame.mTutorials.mIsOpen)
						{
							mGame.mDataPool.mMyGameData.mWinEvilCntWhole++;
						}

						// With a valid door index and a non-empty user ID, a global message is
						// posted when the robbed user's evil value is at least 50.
						if(mGame.mBaseUI.mUIStreet.mDoorIndex >= 0)
  	  	  {
							String userID = mGame.mDataPool.mCurStreetData.mUserID[mGame.mBaseUI.mUIStreet.mDoorIndex];
	  	  		if(!userID.equals(""))
	  	  		{
		  	  		GameUser user = mGame.mDataPool.getUser(userID);
		  	  		if(Struct_UserAttribute.getEvil(user.mUserAttribute) >= 50)
		  	  		{
  	  	  			//发送全服消息
		  	  			mGame.mClientDataSystem.addGlobalInfo(0, 
		  	  					                                  Global.sumStr("G|", user.mUserGamePara.mNickName));
  	  	  		}
	  	  		}
  	  	  }
					}
					
					if(!mGame.mTutorials.mIsOpen)
					{
						mGame.mSaveDataSystem.mRobStreakCnt++;
  	  	  }
					
  	  	  // Streak messages go out at 3, at 5, and at every multiple of 10 from 10 onward.
  	  	  if((mGame.mSaveDataSystem.mRobStreakCnt == 3)||
  	  	  	 (mGame.mSaveDataSystem.mRobStreakCnt == 5)||
  	  	  	 ((mGame.mSaveDataSystem.mRobStreakCnt >= 10)&&
  	  	  	  (mGame.mSaveDataSystem.mRobStreakCnt%10 == 0)))
  	  	  {
  	  	  	//发送全服消息
	  	  		mGame.mClientDataSystem.addGlobalInfo(0, 
  	  	  				                                  Global.sumStr("F|", mGame.mSaveDataSystem.mRobStreakCnt));
  	  	  	}
				}
				else 
				{
					// A lost rob resets the streak even during the tutorial.
					mGame.mSaveDataSystem.mRobStreakCnt = 0;
				}
				if(!mGame.mTutorials.mIsOpen)
				{
					mGame.mSaveDataSystem.mRobNum++;
				}
				break;
				
			case 3://擂台决斗
				if(mIsWin)
				{
					if(!mGame.mTutorials.mIsOpen)
					{
						mGame.mDataPool.mMyGameData.mWinFameCntWhole++;
					}
				}
				break;

			}//end switch

			if(!mGame.mTutorials.mIsOpen)
			{
				mGame.mDataPool.mMyGameData.mFightCntWhole++;
			}
			
			// The share call uses the player's source ID for login style 1 and the nickname for
			// every other style.
			title = "\u6218\u6597\u5206\u4eab";
			//分享消息
			if((mGame.mSaveDataSystem.mLoginStyle == 2)||
			   (Game.mGamePoint.mSaveDataSystem.mLoginStyle == 3))
			{
				mGame.mShareSystem.fightShare(title, 
						                          mIsWin, 
						                          mGame.mDataPool.mMine.mUserGamePara.mNickName, 
						                          mSourceIDorNickName);
			}
			else if(mGame.mSaveDataSystem.mLoginStyle == 1)
			{
				mGame.mShareSystem.fightShare(title, 
						                          mIsWin, 
						                          mGame.mDataPool.mMine.mSourceID, 
						                          mSourceIDorNickName);
			}
			else 
			{
				mGame.mShareSystem.fightShare(title, 
						                          mIsWin, 
							                        mGame.mDataPool.mMine.mUserGamePara.mNickName, 
							                        mSourceIDorNickName);
			}

			//擂台决斗胜利后获得抽奖机会
			if((mBattleStyle == 3)&&(mIsWin))
			{
				mGame.mBaseUI.toWndLuckyDraw(28, 0);
			}
		}
	}
	
	public void paint(Canvas canvas)
	{
		// Frame (mCnt/2)%6 loops the animation; mCnt 13, for example, gives frame 0.
		Global.drawImage(canvas, 
				             Res.common_fightani_png[(mCnt/2)%FRAMECNT], 
				             mPos.x, 
				             mPos.y, 
				             3);

		// From count 18 onward, the win or lose image rises 10 pixels per frame, reaching 100
		// pixels above the point at count 28.
		if(mCnt >= 18)
		{
			int index;
			if(mIsWin)
				index = 0;
			else
				index = 1;
			index += FRAMECNT;
			Global.drawImage(canvas, 
					             Res.common_fightani_png[index], 
					             mPos.x, 
					             mPos.y-(mCnt-18)*10, 
					             3);
		}
		
		mCnt++;
	}
}
