/*
 * Draws a contest bracket screen and handles taps on it. The screen has sixteen entrant name
 * slots, boxes for the last eight, four and two, a champion box, a sign-up box, and two arrows
 * that page between contests. init finds the newest contest id, reads sign-up state and loads the
 * bracket through getContestResults. refreshData repeats most of those steps later. paint draws
 * the screen and doTouchUp maps taps, and both read the shared mCurContestResult and mUserIndex.
 * init must run before paint or doTouchUp, because only getContestResults assigns those two
 * fields.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_ContestResult;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.res.Res;

import java.util.ArrayList;

public class Wnd_Contest 
{
	/**
	 * Hit areas in panel coordinates: 0-15 entrant names, 16-23 last-eight boxes, 24-27 last-four
	 * boxes, 28-29 finalists, 30 champion, 31 sign-up box, 32 and 33 the previous and next arrows.
	 */
	private final static int RECTNUM = 34;	
	private final static int MARGIN = 10;
	private Game mGame;
	/**
	 * Contest id from getNewContestResultID. A contest at this index or above is drawn with
	 * placeholders instead of entrant data.
	 */
	private int mNewContestID;
	/**
	 * Contest currently shown. The arrow handlers keep it between 1 and mNewContestID.
	 */
	private int mContestIndex;
	private Struct_ContestResult mCurContestResult;	
	private boolean mNewContestCanSignUp;
	private boolean mNewContestIsSignUp;
	private int mNewContestSignUpNum;
	/**
	 * Fifteen positions into mCurContestResult.mC16: entries 0-7 for boxes 16-23, 8-11 for boxes
	 * 24-27, 12-13 for boxes 28-29, and 14 for the champion.
	 */
	public int[] mUserIndex;
	/**
	 * Frame counter driving the crown animation. It is reset to 0 whenever a contest is loaded.
	 */
	private int mCnt;
	
	/**
	 * Panel position on screen. mRect and mCloseBtnRect are relative to its top-left corner.
	 */
	private Rect mUIRect;
	private Rect[] mRect;	
	private Rect mCloseBtnRect;
	/**
	 * Position, velocity and acceleration of the sign-up paper animation, in pixels per frame.
	 */
	private	Point mPaperPos;
	private Point mPaperV;
	private Point mPaperA;
	private boolean mIsPaperDynamic;
	
	public Wnd_Contest(Game game)
	{
		mGame = game;
		initRect();
		intPaper();
	}
    
    public void destroy()
    {
		mGame = null;
		mUIRect = null;
		mRect = null;
		mCloseBtnRect = null;
		mPaperPos = null;
		mPaperV = null;
		mPaperA = null;
    }
    
	/**
	 * Updates the newest id and the sign-up state without moving mContestIndex. For example, if
	 * contest 5 was newest and the id becomes 6, the shown contest 5 equals 6-1 and is reloaded
	 * from the data pool as a finished contest.
	 */
	public void refreshData() 
	{	
		mNewContestID = mGame.mDataProcess.getNewContestResultID(mGame.mDataPool.mContestResultList);
		
		// Sign-up counts as open while the two digits at positions 8-9 of the server date string
		// are 0 to 18. A value of 18 allows sign-up, and 19 closes it.
		int h = Integer.parseInt(Common.getServerFormatDate().substring(8, 10));
		if(h>=0 && h<19)
		{
			mNewContestCanSignUp = true;
		}
		else
		{
			mNewContestCanSignUp = false;
		}
		
		// arr[0] is the sign-up count, and a nonzero arr[1] means this user has signed up.
		int[] arr = mGame.mClientDataSystem.getContestInfo(mGame.mDataPool.mMine.mUserID);
        mNewContestSignUpNum = arr[0];
        mNewContestIsSignUp = (arr[1] != 0);
        
        if(mContestIndex == mNewContestID - 1)
        {
        	getContestResults(true);
        } 
	}
		
	public void init() 
	{
		mNewContestID = mGame.mDataProcess.getNewContestResultID(mGame.mDataPool.mContestResultList);
		Log.e("************","first mNewContestID="+mNewContestID);
		
		// When the pool yields id 1, the result of contest 1 is fetched directly. It is added to
		// the pool and the id recomputed only if exactly one result came back.
		if(mNewContestID == 1)
		{			
			ArrayList<Struct_ContestResult> list = 
					mGame.mClientDataSystem.getContestResultList(mNewContestID, mNewContestID, 0);
			
			Log.e("************","get new contestResultList.size()="+list.size());
			
			if(list.size() == 1)
			{
				mGame.mDataPool.mContestResultList.add(list.get(0));
				
				mNewContestID = mGame.mDataProcess.getNewContestResultID(mGame.mDataPool.mContestResultList);
				Log.e("************","mNewContestID after get new = "+mNewContestID);
			}
		}
		
		// Prepares UI data for the whole pooled list before any per-contest lookups.
		mGame.mDataPool.prepareContestUIData(mGame.mDataPool.mContestResultList);
		
		int h = Integer.parseInt(Common.getServerFormatDate().substring(8, 10));
		if(h>=0 && h<19)
		{
			mNewContestCanSignUp = true;
		}
		else
		{
			mNewContestCanSignUp = false;
		}
		int[] arr = mGame.mClientDataSystem.getContestInfo(mGame.mDataPool.mMine.mUserID);
        mNewContestSignUpNum = arr[0];
        mNewContestIsSignUp = (arr[1] != 0);
                
		// Clamps the starting contest to at least 1, so an id of 0 still shows contest 1.
		mContestIndex = Math.max(1, mNewContestID);
		getContestResults(true);
		
		mGame.mClientDataSystem.mBackgroundUpdate.startUpdate(1);
	}
	
	// mContestIndex : old and new; mCurContestResult : update; mUserIndex : update
	private void getContestResults(boolean isInit)
	{
		// Past contests load from the pool. With isInit false, a contest missing from the pool is
		// fetched on its own under a progress overlay, then cached in the pool with UI data
		// prepared again. The newest contest, or a failed fetch, gets an empty result whose
		// fifteen zero indices all point at entrant 0.
		if(mContestIndex < mNewContestID)
		{
			if(isInit)
			{
				mCurContestResult = mGame.mDataPool.getContestResult(mContestIndex);
				mUserIndex = mGame.mDataPool.getUserIndexInContestResult(mCurContestResult);
			}
			else
			{
				Struct_ContestResult res = mGame.mDataPool.getContestResult(mContestIndex);
				if(res == null)
				{
					mGame.mFrontUI.startGameProgress("", "\u8bf7\u7a0d\u540e");
									
					ArrayList<Struct_ContestResult> list = 
							mGame.mClientDataSystem.getContestResultList(mContestIndex, mContestIndex, 0);
					
					if(list.size() == 1)
					{
						res = list.get(0);
					}
												
					if(res == null)
					{
						mCurContestResult = new Struct_ContestResult();
						mUserIndex = new int[15];
					}
					else
					{
						mCurContestResult = res;
						mUserIndex = mGame.mDataPool.getUserIndexInContestResult(mCurContestResult);
						mGame.mDataPool.mContestResultList.add(mCurContestResult);
						mGame.mDataPool.prepareContestUIData(mGame.mDataPool.mContestResultList);
					}
					
					mGame.mFrontUI.endGameProgress();
				}
				else
				{
					mCurContestResult = res;
					mUserIndex = mGame.mDataPool.getUserIndexInContestResult(mCurContestResult);
				}
			}
		}
		else
		{
			mCurContestResult = new Struct_ContestResult();
			mUserIndex = new int[15];
		}
		mCnt = 0;
	}

	/**
	 * Expects one call per frame, since mCnt advances here.
	 */
	public void paint(Canvas canvas) 
	{
		doScreenshots(canvas);
		mCnt++;
	}
	
	public void doScreenshots(Canvas canvas)
	{
		int cy;
		
		// Everything up to the reverse translate draws in panel coordinates. The close button is
		// then placed in screen coordinates by adding the panel offset back.
		canvas.translate(mUIRect.left, mUIRect.top);
		Common.drawFrame(canvas, Res.multi_bg_bmp, 0, 0, mUIRect.width(), mUIRect.height(), 130, 0);		
		Global.drawImage(canvas, Res.contest_bg_png, MARGIN, MARGIN, 20);

		final int fontSize = 22;	
		cy = 24;
		Rect r = new Rect(298, cy, 497, 54);
		Global.drawString(canvas, fontSize, 3, Color.BLACK, "\u7b2c"+mContestIndex+"\u5c4a\u8d85\u7ea7\u5168\u6c11\u70ed\u6597", 
				r.centerX(), r.centerY(), 3);
				
		Global.drawImage(canvas, Res.multi_arrow_png[0], mRect[32].centerX(), mRect[32].centerY(), 3);
		Global.drawImage(canvas, Res.multi_arrow_png[1], mRect[33].centerX(), mRect[33].centerY(), 3);
		
		GameUser u;
		// Left-column names get their level badge at the left edge and right-column names at the
		// right edge.
		for(int i=0;i<16;i++) // all 16 entrants
		{
			u = null;
			if(!mCurContestResult.mC16[i].equals(""))
			{
				u = mGame.mDataPool.getUser(mCurContestResult.mC16[i]);
			}
			
			paintNickName(canvas, u, mRect[i].centerX(), mRect[i].centerY());
			if(i < 8)
			{
				paintLevel(canvas, u, mRect[i].left+MARGIN, mRect[i].top-4, true);
			}
			else
			{
				paintLevel(canvas, u, mRect[i].right-MARGIN, mRect[i].top-4, true);
			}
		}
		
		// Box i shows entrant mC16[mUserIndex[i]]. The four left boxes put the badge on their
		// right edge, facing the centre, and the right boxes on their left edge.
		for(int i=0;i<8;i++) // top 8
		{
			u = null;
			if(!mCurContestResult.mC16[mUserIndex[i]].equals(""))
			{
				u = mGame.mDataPool.getUser(mCurContestResult.mC16[mUserIndex[i]]);
			}
			
			paintHead(canvas, u, mRect[i+16]);
			paintNickName(canvas, u, mRect[i+16].left+27, mRect[i+16].top+55);
			if(i < 4)
			{
				paintLevel(canvas, u, mRect[i+16].right-8, mRect[i+16].top+7, false);
			}
			else
			{
				paintLevel(canvas, u, mRect[i+16].left+8, mRect[i+16].top+7, false);
			}
		}
		
		for(int i=0;i<4;i++) // top 4
		{
			u = null;
			if(!mCurContestResult.mC16[mUserIndex[i+8]].equals(""))
			{
				u = mGame.mDataPool.getUser(mCurContestResult.mC16[mUserIndex[i+8]]);
			}
			
			paintHead(canvas, u, mRect[i+24]);
			paintNickName(canvas, u, mRect[i+24].left+27, mRect[i+24].top+55);
			if(i < 2)
			{
				paintLevel(canvas, u, mRect[i+24].right-8, mRect[i+24].top+7, false);
			}
			else
			{
				paintLevel(canvas, u, mRect[i+24].left+8, mRect[i+24].top+7, false);
			}
		}
		
		for(int i=0;i<2;i++) // final
		{
			u = null;
			if(!mCurContestResult.mC16[mUserIndex[i+12]].equals(""))
			{
				u = mGame.mDataPool.getUser(mCurContestResult.mC16[mUserIndex[i+12]]);
			}
			
			paintHead(canvas, u, mRect[i+28]);
			paintNickName(canvas, u, mRect[i+28].left+27, mRect[i+28].top+55);
			if(i < 1)
			{
				paintLevel(canvas, u, mRect[i+28].right-8, mRect[i+28].top+7, false);
			}
			else
			{
				paintLevel(canvas, u, mRect[i+28].left+8, mRect[i+28].top+7, false);
			}
		}
		
		u = null; // champion
		if(!mCurContestResult.mC16[mUserIndex[14]].equals(""))
		{
			u = mGame.mDataPool.getUser(mCurContestResult.mC16[mUserIndex[14]]);
		}
		paintHead(canvas, u, mRect[30]);
		paintNickName(canvas, u, mRect[30].left+27, mRect[30].top+55);
		paintLevel(canvas, u, mRect[30].right-8, mRect[30].top+7, false);
		// Frames are 68 px wide. With mCnt 47, 47%45 is 2, so frame 2 is cut from x 136. With mCnt
		// 60 the remainder is 15, so frame 0 is drawn.
		if(mCnt%45 < 9)// crown animates during 9 of every 45 frames
		{
			Global.drawClipImage(canvas, Res.multi_crown_png, (mCnt%9)*68, 0, 68, 60, 
					mRect[30].centerX(), mRect[30].top+9, 33);			
		}
		else
		{
			Global.drawClipImage(canvas, Res.multi_crown_png, 0, 0, 68, 60, 
					mRect[30].centerX(), mRect[30].top+9, 33);
		}
		
		// The sign-up box shows one of three states by priority: already signed up, the button if
		// the window is open, otherwise closed. The count line below it is always drawn.
		if(mContestIndex == mNewContestID) // newest contest
		{			
			if(mNewContestIsSignUp)
			{
				Global.drawHollowString(canvas, fontSize, 0, "\u60a8\u5df2\u62a5\u540d", 
						mRect[31].centerX(), mRect[31].centerY(), 3,
						Color.BLACK, Color.WHITE);
			}
			else if(mNewContestCanSignUp)
			{
				Global.drawImage(canvas, Res.contest_button_png, 
						mRect[31].centerX(), mRect[31].centerY(), 3);
			}
			else
			{
				Global.drawHollowString(canvas, fontSize, 0, "\u62a5\u540d\u65f6\u95f4\u5df2\u8fc7", 
						mRect[31].centerX(), mRect[31].centerY(), 3,
						Color.BLACK, Color.WHITE);
			}
			Global.drawHollowString(canvas, fontSize, 0, "\u5df2\u6709"+mNewContestSignUpNum+"\u4eba\u62a5\u540d", 
					mRect[31].centerX(), mRect[31].bottom+2, 17,
					Color.BLACK, Color.WHITE);
			
			paintDynamicPaper(canvas);
		}
		
    	canvas.translate(-mUIRect.left, -mUIRect.top);
    	
    	// Resets the clip to the full 800x480 screen before the close button, which sits partly
    	// above the panel because its top is negative.
    	Global.setClip(canvas, 0, 0, 800, 480);
    	Global.drawImage(canvas, Res.common_btn_close_png, 
    			mUIRect.left+mCloseBtnRect.centerX(), mUIRect.top+mCloseBtnRect.centerY(), 
    			3);	
	}
		
	/**
	 * Returns true for any tap on areas 16-33 even if nothing happens, and for the close button.
	 * Taps on name slots 0-15 or outside every area fall through to the close-button check.
	 */
	public boolean doTouchUp(int x, int y) 
	{
		boolean flag = false;		
		// Each case assigns u only for a non-empty slot name, so a blank slot leaves it null and
		// no popup opens.
		GameUser u = null; // must be set to null !
		
		int index = getRectIndex(x,y);
		if(index >= 16) // box
		{
			switch(index)
			{
			case 31:
				// Sign-up is allowed only on the newest contest, while open, and once. The count
				// and flag are updated locally and the falling paper animation starts.
				if(mContestIndex == mNewContestID && mNewContestCanSignUp && !mNewContestIsSignUp)
				{
					mGame.mClientDataSystem.enterContest();
					mNewContestIsSignUp = true;
					mNewContestSignUpNum++;
					mIsPaperDynamic = true;
				}
				break;
			case 32:
				// Paging goes through getContestResults(false), so a past contest missing from the
				// pool is fetched on demand.
				if(mContestIndex > 1)
				{
					mContestIndex--;
					getContestResults(false);
				}
				break;
			case 33:
				if(mContestIndex < mNewContestID)
				{
					mContestIndex++;
					getContestResults(false);
				}
				break;
			
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
				// index-16 turns a box into an mUserIndex slot: box 16 uses slot 0, and box 30
				// uses slot 14. The box rect is converted to screen coordinates for the popup.
				int id8 = mUserIndex[index-16];
				if(!mCurContestResult.mC16[id8].equals(""))
				{
					u = mGame.mDataPool.getUser(mCurContestResult.mC16[id8]);
				}
				if(u != null)
				{
					Rect r = new Rect(mUIRect.left+mRect[index].left, mUIRect.top+mRect[index].top, 
							mUIRect.left+mRect[index].right, mUIRect.top+mRect[index].bottom);
					String signature = Common.limitStringWidth(u.mUserCorpPara.mSignature, 20);
					mGame.mFrontUI.open(8, 
							new Object[]{u.mUserGamePara.mNickName, mGame.mProcessUser.getTip(u), 
									"\u5fc3\u60c5\u8bed\uff1a"+signature, r, 0});
				}
				break;
			case 24:
			case 25:
			case 26:
			case 27:
				int id4 = mUserIndex[index-16];
				if(!mCurContestResult.mC16[id4].equals(""))
				{
					u = mGame.mDataPool.getUser(mCurContestResult.mC16[id4]);
				}
				if(u != null)
				{
					Rect r = new Rect(mUIRect.left+mRect[index].left, mUIRect.top+mRect[index].top, 
							mUIRect.left+mRect[index].right, mUIRect.top+mRect[index].bottom);
					String signature = Common.limitStringWidth(u.mUserCorpPara.mSignature, 20);
					mGame.mFrontUI.open(8, 
							new Object[]{u.mUserGamePara.mNickName, mGame.mProcessUser.getTip(u), 
									"\u5fc3\u60c5\u8bed\uff1a"+signature, r, 0});
				}
				break;				
			case 28:
			case 29:
				int id2 = mUserIndex[index-16];
				if(!mCurContestResult.mC16[id2].equals(""))
				{
					u = mGame.mDataPool.getUser(mCurContestResult.mC16[id2]);
				}
				if(u != null)
				{
					Rect r = new Rect(mUIRect.left+mRect[index].left, mUIRect.top+mRect[index].top, 
							mUIRect.left+mRect[index].right, mUIRect.top+mRect[index].bottom);
					String signature = Common.limitStringWidth(u.mUserCorpPara.mSignature, 20);
					mGame.mFrontUI.open(8, 
							new Object[]{u.mUserGamePara.mNickName, mGame.mProcessUser.getTip(u), 
									"\u5fc3\u60c5\u8bed\uff1a"+signature, r, 0});
				}
				break;
			case 30:
				int id1 = mUserIndex[index-16];
				if(!mCurContestResult.mC16[id1].equals(""))
				{
					u = mGame.mDataPool.getUser(mCurContestResult.mC16[id1]);
				}
				if(u != null)
				{
					Rect r = new Rect(mUIRect.left+mRect[index].left, mUIRect.top+mRect[index].top, 
							mUIRect.left+mRect[index].right, mUIRect.top+mRect[index].bottom);
					String signature = Common.limitStringWidth(u.mUserCorpPara.mSignature, 20);
					mGame.mFrontUI.open(8, 
							new Object[]{u.mUserGamePara.mNickName, mGame.mProcessUser.getTip(u), 
									"\u5fc3\u60c5\u8bed\uff1a"+signature, r, 0});
				}
				break;
			}    
			
            flag = true;
		}
		else if(Global.pointInRect(new Point(x-mUIRect.left, y-mUIRect.top), mCloseBtnRect)) 	// btn  
		{			
			mGame.mBaseUI.toLastUI();
			flag = true;
		}

		return flag;
	}
	
	private void initRect()
	{
		int w, h, x, y;
		
		// Integer division gives (3, 32), so the panel spans (3,32)-(797,447), 794 by 415 pixels.
		x = 6/2;
		y = 65/2;
		mUIRect = new Rect(x, y, 797, 447);
		
		mRect = new Rect[RECTNUM];
		x = 24;
		y = 57;
		// Name slots are 87 by 20. Steps of 45, 41, 45, 40 put the left column at y 57, 102, 143,
		// 188, 228, 273, 314, 359. The right column at x 685 repeats them.
		mRect[0] = new Rect(x, y, x+87, y+20);
		y += 45;
		mRect[1] = new Rect(x, y, x+87, y+20);
		y += 41;
		mRect[2] = new Rect(x, y, x+87, y+20);
		y += 45;
		mRect[3] = new Rect(x, y, x+87, y+20);
		y += 40;
		mRect[4] = new Rect(x, y, x+87, y+20);
		y += 45;
		mRect[5] = new Rect(x, y, x+87, y+20);
		y += 41;
		mRect[6] = new Rect(x, y, x+87, y+20);
		y += 45;
		mRect[7] = new Rect(x, y, x+87, y+20);
		x = 800-91-24;
		y = 57;
		mRect[8] = new Rect(x, y, x+87, y+20);
		y += 45;
		mRect[9] = new Rect(x, y, x+87, y+20);
		y += 41;
		mRect[10] = new Rect(x, y, x+87, y+20);
		y += 45;
		mRect[11] = new Rect(x, y, x+87, y+20);
		y += 40;
		mRect[12] = new Rect(x, y, x+87, y+20);
		y += 45;
		mRect[13] = new Rect(x, y, x+87, y+20);
		y += 41;
		mRect[14] = new Rect(x, y, x+87, y+20);
		y += 45;
		mRect[15] = new Rect(x, y, x+87, y+20);
		x = 142;
		y = 55;
		// Head boxes are 54 by 65. The left last-eight column is at x 142 with y 55, 146, 228,
		// 314, and the right column at x 600 uses the same y values.
		mRect[16] = new Rect(x, y, x+54, y+65);
		y += 91;
		mRect[17] = new Rect(x, y, x+54, y+65);
		y += 82;
		mRect[18] = new Rect(x, y, x+54, y+65);
		y += 86;
		mRect[19] = new Rect(x, y, x+54, y+65);
		x = 800-42-158;
		y = 55;
		mRect[20] = new Rect(x, y, x+54, y+65);
		y += 91;
		mRect[21] = new Rect(x, y, x+54, y+65);
		y += 82;
		mRect[22] = new Rect(x, y, x+54, y+65);
		y += 86;
		mRect[23] = new Rect(x, y, x+54, y+65);
		x = 224;
		y = 103;
		mRect[24] = new Rect(x, y, x+54, y+65);
		y += 171;
		mRect[25] = new Rect(x, y, x+54, y+65);
		x = 518;
		y = 103;
		mRect[26] = new Rect(x, y, x+54, y+65);
		y += 171;
		mRect[27] = new Rect(x, y, x+54, y+65);
		x = 297;
		y = 184;
		mRect[28] = new Rect(x, y, x+54, y+65);
		x = 445;
		mRect[29] = new Rect(x, y, x+54, y+65);
		x = 368;
		y = 101;
		mRect[30] = new Rect(x, y, x+54, y+65);
		// 695/2 truncates to 347, giving a 99 by 115 sign-up box at (347, 265).
		x = 695/2;
		y = 265;
		mRect[31] = new Rect(x, y, x+99, y+115);
		x = 219;
		y = 8;
		mRect[32] = new Rect(x, y, x+60, y+63);
		x = 521;
		mRect[33] = new Rect(x, y, x+60, y+63);
		
		w = 69; 		
		h = 68;
		// Close button x is 794-69 = 725 and y is -34+10 = -24, so it overhangs the panel's top
		// edge.
		x = mUIRect.width()-w;
		y = -h/2+MARGIN;
		mCloseBtnRect = new Rect(x, y, x+w, y+h);		
	}
	
	/**
	 * Converts screen coordinates to panel coordinates. The first rect in array order that
	 * contains the point wins, and -1 means no hit.
	 */
	private int getRectIndex(int x, int y)
    {
		Point p = new Point(x-mUIRect.left, y-mUIRect.top);
		for(int i=0; i<mRect.length; i++)
		{
			if(Global.pointInRect(p,mRect[i]))
			{
				return i;
			}
		}
		return -1;
    }
	
	/**
	 * Placeholder text is drawn for upcoming contests whether or not u is set. Past contests skip
	 * blank slots and shorten names with width limit 4.
	 */
	private void paintNickName(Canvas canvas, GameUser u, int x, int y)
	{
		final int fontSize = 14;
		
		if(mContestIndex >= mNewContestID)
		{
			Global.drawString(canvas, fontSize, 0, Color.WHITE, "\uff1f\uff1f\uff1f", x, y, 3);
		}
		else
		{
			if(null == u)
			{
				return;
			}
			String name = Common.limitStringWidth(u.mUserGamePara.mNickName, 4);
			Global.drawString(canvas, fontSize, 0, Color.WHITE, name, x, y, 3);
		}
	}
	
	/**
	 * The head is centred at (left+27, top+22), and the user's mSex selects the first index into
	 * the head images.
	 */
	private void paintHead(Canvas canvas, GameUser u, Rect r)
	{
		int x = r.left+27;
		int y = r.top+22;
		
		if(mContestIndex >= mNewContestID)
		{
			Global.drawImage(canvas, Res.contest_icon_png, x, y, 3);
		}
		else
		{
			if(null == u)
			{
				return;
			}
			int sex = u.mUserBaseInfo.mSex;
			Global.drawScaleImage(canvas, Res.multi_head_bmp[sex][0], 42, 42, x, y, 255, 3);
		}
	}
	
	/**
	 * bMinorImg picks frame image 1 with font 12 and offset (3,3), otherwise image 0 with font 10
	 * and offset (2,3). Upcoming contests show "??" in either frame.
	 */
	private void paintLevel(Canvas canvas, GameUser u, int x, int y, boolean bMinorImg)
	{
		if(mContestIndex >= mNewContestID)
		{
			if(bMinorImg)
			{			
				final int fontSize = 12;	
				Global.drawImage(canvas, Res.contest_levelframe_png[1], x+3, y+3, 3);
				Global.drawString(canvas, fontSize, 0, Color.BLACK, "??", x, y, 3);
			}
			else
			{
				final int fontSize = 10;
				Global.drawImage(canvas, Res.contest_levelframe_png[0], x+2, y+3, 3);
				Global.drawString(canvas, fontSize, 0, Color.BLACK, "??", x, y, 3);
			}
			
			return;
		}
		else
		{
			if(null == u)
			{
				return;
			}
			if(bMinorImg)
			{			
				final int fontSize = 12;	
				Global.drawImage(canvas, Res.contest_levelframe_png[1], x+3, y+3, 3);
				Global.drawString(canvas, fontSize, 0, Color.BLACK, 
						Integer.toString(Struct_UserAttribute.getLevel(u.mUserAttribute)), x, y, 3);
			}
			else
			{
				final int fontSize = 10;
				Global.drawImage(canvas, Res.contest_levelframe_png[0], x+2, y+3, 3);
				Global.drawString(canvas, fontSize, 0, Color.BLACK, 
						Integer.toString(Struct_UserAttribute.getLevel(u.mUserAttribute)), x, y, 3);
			}
		}
	}
	
	/**
	 * Places the paper at the sign-up box's top-left plus (9,7) and stops the animation. Both the
	 * constructor and the end of each fall call it.
	 */
	private void intPaper()
	{
		int x = mRect[31].left+9;
		int y = mRect[31].top+7;
		mPaperPos = new Point(x,y);
		
		mPaperV = new Point(0,10);
		mPaperA = new Point(-2,0);		
		
		mIsPaperDynamic = false;
	}
	
	/**
	 * Each frame the paper is drawn, moved by its velocity, and then the velocity changes by the
	 * acceleration. From y 272, falling 10 a frame, it passes 480 after 21 frames at y 482. By
	 * then x has shifted by -(0+2+...+40) = -420. The animation advances only while the newest
	 * contest is shown.
	 */
	private void paintDynamicPaper(Canvas canvas)
	{		
		if(mIsPaperDynamic)
		{	
			Global.drawImage(canvas, Res.contest_button_png, mPaperPos.x, mPaperPos.y, 20);
			
			mPaperPos.x += mPaperV.x;
			mPaperPos.y += mPaperV.y;
			
			mPaperV.x += mPaperA.x;
			mPaperV.y += mPaperA.y;
			
			if(mPaperPos.y > 480)
			{
				intPaper();
			}
		}
	}
}
