/*
 * Shows the result window of an encounter with another user. init looks up that user, reads win or
 * loss from the parameters, fetches the reward pair and message text, and lays out a text panel
 * with a detail button, an add-friend button and a close box. The reward is held until the window
 * closes by back or the close box, when doClose returns to the previous UI, sends the message to
 * the other user's ID and applies the reward to the player. The detail and friend buttons open
 * pop-ups and leave the window open.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.GameUser;
import com.syribex.game.res.Res;

public class Wnd_GPSEncounter {

	public Game mGame;
	
	private Rect mUIRect;
	private Rect mTextRect;
	
	private boolean mIsWin;
	/**
	 * Two values computed once in init, written into the message text and applied only in doClose.
	 */
	private int[] mReward;
	private GameUser mUser;
	/**
	 * Element 1 is wrapped into mInfoText; the whole array is sent on close.
	 */
	private String[] mMessage;
	
	private String[] mInfoText;
	private Rect mTitleRect;
	private Rect[] mInfoRect;
	private Rect mViewBtnRect;
	private Rect mFriendBtnRect;
	private Rect mSmallCloseBtnRect;
	
	//-------------------------------------------------------------------------
	//	静态参数
	//-------------------------------------------------------------------------
	
	private static final int TEXTWIDTH = 360;
	private static final int MARGIN = 20;
	
	private static final int LINESPACING = 10;
	
	private static final int TITLEFONTH = 24;
	private static final int INFOFONTH = 18;
	private static final int BUTTONHEIGHT = 35;
	
	//-------------------------------------------------------------------------
	//	初始化
	//-------------------------------------------------------------------------
	
	public Wnd_GPSEncounter(Game parent)
	{
		mGame = parent;
	}
	
	public void destroy()
	{
		mGame = null;
		mUIRect = null;
		mTextRect = null;
		mTitleRect = null;
		mInfoRect = null;
		mViewBtnRect = null;
		mFriendBtnRect = null;
		mSmallCloseBtnRect = null;
		
		mUser = null;
		
		mInfoText = null;
	}
	
	public void init(String[] param)
	{
		mUser = mGame.mDataPool.getUser(param[1]);
		
		// Only the exact string "win" counts as a win; any other value is a loss.
		mIsWin = param[3].equals("win");
		
		mReward = mGame.mDataProcess.getGPSEncounterReward(mIsWin);
		mMessage = mGame.mDataProcess.getGPSEncounterMsgInfo(param, mReward[0], mReward[1]);
		
		mInfoText =Global.splitString(mMessage[1], 
				INFOFONTH, 
				TEXTWIDTH, 
				1,
				"\n");
		
		initRect();
		
		// 数据记录
		if (!mGame.mTutorials.mIsOpen) {
			mGame.mDataPool.mMyGameData.mGPSEncounterCntWhole ++;
		}
		if (mIsWin && !mGame.mTutorials.mIsOpen) {
			mGame.mDataPool.mMyGameData.mGPSEncounterWinCntWhole ++;
		}
	}
	
	/**
	 * No option rows here. Example: 4 info lines give 4*28 + 44 = 156 for the panel and 156 + 35 +
	 * 60 = 251 for the window, whose top is (480 - 251) / 2 = 114.
	 */
	private void initRect()
	{
		// TEXT
		int textRectHeight = mInfoText.length * (INFOFONTH + LINESPACING) + (TITLEFONTH + 20);
		
		// UI
		int uiHeight = textRectHeight + BUTTONHEIGHT + MARGIN * 3;
		int x = TEXTWIDTH / 2;
		int y = (480 - uiHeight)/2;
		mUIRect = new Rect(x, y, x + TEXTWIDTH + MARGIN * 4, y + uiHeight);
		
		x = MARGIN;
		y = MARGIN;
		mTextRect = new Rect(x, y, x + TEXTWIDTH + 40, y + textRectHeight);
		
		// TEXT RECT
		x = MARGIN + 20;
		y = MARGIN + 10;
		mTitleRect = new Rect(x, y, x + TEXTWIDTH, y + TITLEFONTH);
		
		y += (TITLEFONTH + 10);
		mInfoRect = new Rect[mInfoText.length];
		int height = INFOFONTH;
		for (int index = 0; index < mInfoText.length; index ++) {
			mInfoRect[index] = new Rect(x, y, x + TEXTWIDTH, y + height);
			y += (INFOFONTH + LINESPACING);
		}
		
		// BUTTON RECT
		int btnWidth = 96;
		int btnHeight = BUTTONHEIGHT;
		// Gaps assume three 96-wide slots: (440 - 288) / 4 = 38, so the view button spans 38..134
		// and the friend button 306..402.
		int btnGap = (mUIRect.width() - btnWidth * 3) / 4;
		x = btnGap;
		y += MARGIN;
		int index = 0;
		mViewBtnRect = new Rect(x + (btnWidth + btnGap) * index, y, 
				x + (btnWidth + btnGap) * index + btnWidth, y + btnHeight);
		// Two increments skip the middle slot, leaving it empty.
		index ++;
		index ++;
		mFriendBtnRect = new Rect(x + (btnWidth + btnGap) * index, y, 
				x + (btnWidth + btnGap) * index + btnWidth, y + btnHeight);
		
		final int s_close_btn_w = 114;
		final int s_close_btn_h = 21;
		
		x = mUIRect.width() - 2 * s_close_btn_w / 3 - 2;
		y = -s_close_btn_h + 2;
		mSmallCloseBtnRect = new Rect(x, y, x + s_close_btn_w, 2 * s_close_btn_h + 2);
	}
	
	//-------------------------------------------------------------------------
	//	绘制部分
	//-------------------------------------------------------------------------
	
	public void paint(Canvas canvas)
	{
		doScreenshots(canvas);
	}
	
	public void doScreenshots(Canvas canvas)
	{
		canvas.translate(mUIRect.left, mUIRect.top);
		
		Common.drawFrame(canvas, Res.common_frame_bmp[5], 0, 0, mUIRect.width(), mUIRect.height(), 22, 0);
		Common.drawFrame(canvas, Res.common_frame_bmp[7], mTextRect.left, mTextRect.top, mTextRect.width(), mTextRect.height(), 22, 0);
		Global.drawString(canvas, TITLEFONTH, 3, 0xff000000, 
				"城市遭遇战", mTitleRect.centerX(), mTitleRect.centerY(), 
				3);
		for (int index = 0; index < mInfoText.length; index ++) {
			Global.drawString(canvas, INFOFONTH, 1, 0xff000000, 
					mInfoText[index], mInfoRect[index].centerX(), mInfoRect[index].centerY(), 
					3);
		}
		Global.drawImage(canvas, Res.common_btn_detail_png, 
				mViewBtnRect.centerX(), mViewBtnRect.centerY(), 
				3);
		Global.drawImage(canvas, Res.common_btn_addfriend_png, 
				mFriendBtnRect.centerX(), mFriendBtnRect.centerY(), 
				3);
		Global.drawImage(canvas, Res.common_smallclose_png, 
				mSmallCloseBtnRect.centerX(), mSmallCloseBtnRect.centerY(), 
				3);
		
		canvas.translate(-mUIRect.left, -mUIRect.top);
		Global.setClip(canvas, 0, 0, 800, 480);
	}
	
	//-------------------------------------------------------------------------
	//	输入部分
	//-------------------------------------------------------------------------
	
	public boolean doBack()
	{
		doClose();
		return true;
	}
	
	public boolean doTouchUp(int x, int y)
	{
		boolean ret = true;
		Point point = new Point(x - mUIRect.left, y - mUIRect.top);
		if (Global.pointInRect(point, mViewBtnRect)) {
			// The stored rect is window-relative, so the offset is added back to give the pop-up
			// screen coordinates.
			Rect rect = new Rect(mUIRect.left + mViewBtnRect.left, mUIRect.top + mViewBtnRect.top, 
					mUIRect.left + mViewBtnRect.right, mUIRect.top + mViewBtnRect.bottom);
			String signature = Common.limitStringWidth(mUser.mUserCorpPara.mSignature, 20);
			mGame.mFrontUI.open(8, new Object[] {mUser.mUserGamePara.mNickName, 
					mGame.mProcessUser.getTip(mUser), "心情语：" + signature, rect, 1});
		}
		else if (Global.pointInRect(point, mFriendBtnRect)) {
			// Already-friend users are not added again; repeated taps only show the notice.
			if (mGame.mDataPool.isMyGameFriendByUserID(mUser.mUserID)) {
				mGame.mFrontUI.open(6, new Object[] {"", 
						mUser.mUserGamePara.mNickName + "已经是您的好友"});
			}
			else {
				mGame.mClientDataSystem.addUserFriend(mUser);
				mGame.mFrontUI.open(6, new Object[] {"", 
						"您已经成功将" + mUser.mUserGamePara.mNickName + "加为好友"});
			}
		}
		else if (Global.pointInRect(point, mSmallCloseBtnRect)) {
			doClose();
		}
		else {
			// Only a miss returns false; the detail and friend buttons return true while the
			// window stays open.
			ret = false;
		}
		return ret;
	}
	
	private void doClose()
	{
		// Reward and message are committed only here, so only back and the close box apply them.
		mGame.mBaseUI.toLastUI();
		mGame.mMessageSystem.sendGPSEncounter(mMessage, mUser.mUserID);
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 
				mReward[0], 0, mReward[1], 0, 0, 0, 0);
	}
	
}
