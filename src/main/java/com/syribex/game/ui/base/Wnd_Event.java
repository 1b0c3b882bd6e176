/*
 * Shows a centered modal window for one game event. init reads the event style and ID from a
 * parameter array, and initPara loads the title, wrapped body lines, option labels and button
 * count for that style from the data pool. initRect then lays out every rectangle relative to the
 * window's top-left corner. paint translates the canvas to that corner to draw, and doTouchUp
 * subtracts it from touches to hit-test the same rects. init must run before paint or doTouchUp,
 * because the texts and rects exist only after it.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_FightEvent;
import com.syribex.game.data.struct.client.Struct_QuestionEvent;
import com.syribex.game.data.struct.client.Struct_SelectSideEvent;
import com.syribex.game.data.struct.client.Struct_SelectTendencyEvent;
import com.syribex.game.data.struct.client.Struct_VoteEvent;
import com.syribex.game.res.Res;

public class Wnd_Event {

	public Game mGame;
	
	/**
	 * Window bounds in screen coordinates; every other Rect field is relative to its left and top.
	 */
	private Rect mUIRect;
	private Rect mTextRect;
	
	private int mEventStyle;
	private int mEventID;
	private String mTitle;
	private String[] mInfoText;
	private String[] mItemText;
	private Rect mTitleRect;
	private Rect[] mInfoRect;
	private Rect[] mItemRect;	
	private Rect[] mBtnRect;
	private Rect mSmallCloseBtnRect;
	
	/**
	 * Selected option row, drawn as a filled box and passed to the reward and message lookups; -1
	 * when the style has no options.
	 */
	private int mItemIndex;
	/**
	 * 2 for style 0, 1 for every other style.
	 */
	private int mBtnNum;
	
	//-------------------------------------------------------------------------
	//	静态参数
	//-------------------------------------------------------------------------
	
	private static final int TEXTWIDTH = 360;
	private static final int MARGIN = 20;
	
	private static final int LINESPACING = 10;
	
	private static final int TITLEFONTH = 24;
	private static final int INFOFONTH = 18;
	private static final int ITEMFONTH = 16;
	private static final int BUTTONHEIGHT = 40;
	
	//-------------------------------------------------------------------------
	//	初始化
	//-------------------------------------------------------------------------
	
	public Wnd_Event(Game parent)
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
		mItemRect = null;
		mBtnRect = null;
		mSmallCloseBtnRect = null;
		
		mTitle = null;
		mInfoText = null;
		mItemText = null;
	}
	
	public void init(String[] param)
	{
		// param[0] is not read; param[1] and param[2] must hold integers or parseInt throws
		// NumberFormatException.
		mEventStyle = Integer.parseInt(param[1]);
		mEventID = Integer.parseInt(param[2]);
		
		// initRect sizes its arrays from mInfoText, mItemText and mBtnNum, so initPara must run
		// first.
		initPara();
		initRect();
	}
	
	private void initPara()
	{
		mTitle = mGame.mDataPool.getEventName(mEventStyle, mEventID);
		String str = null;
		
		switch (mEventStyle)
		{
		// Style 0 has two buttons and an empty option array, so the option loops in drawing and
		// touch handling do nothing.
		case 0:
			mBtnNum = 2;
			Struct_FightEvent fightEvent = mGame.mDataPool.getFightEvent(mEventID);
			mInfoText = Global.splitString(fightEvent.mEventInfo, 
					INFOFONTH, 
					TEXTWIDTH, 
					1, 
					"\n");
			mItemText = new String[0];
			mItemIndex = -1;
			break;
		case 1:
			mBtnNum = 1;
			Struct_VoteEvent voteEvent = mGame.mDataPool.getVoteEvent(mEventID);
			mInfoText = Global.splitString(voteEvent.mEventInfo, 
					INFOFONTH, 
					TEXTWIDTH, 
					1, 
					"\n");
			// Option arrays have a fixed length (four here and for questions, two for styles 2 and
			// 3), so every entry gets a row, even an empty string.
			mItemText = new String[] {voteEvent.mOneInfo,
					voteEvent.mTwoInfo,
					voteEvent.mThreeInfo,
					voteEvent.mFourInfo};
			mItemIndex = 0;
			break;
		case 2:
			mBtnNum = 1;
			Struct_SelectSideEvent selectSideEvent = mGame.mDataPool.getSelectSideEvent(mEventID);
			mInfoText = Global.splitString(selectSideEvent.mEventInfo, 
					INFOFONTH, 
					TEXTWIDTH, 
					1, 
					"\n");
			mItemText = new String[] {selectSideEvent.mSide1Info,
					selectSideEvent.mSide2Info};
			mItemIndex = 0;
			break;
		case 3:
			mBtnNum = 1;
			Struct_SelectTendencyEvent selectTendencyEvent = mGame.mDataPool.getSelectTendencyEvent(mEventID);
			mInfoText = Global.splitString(selectTendencyEvent.mEventInfo, 
					INFOFONTH, 
					TEXTWIDTH, 
					1, 
					"\n");
			mItemText = new String[] {selectTendencyEvent.mSelect1Info,
					selectTendencyEvent.mSelect2Info};
			mItemIndex = 0;
			break;
		// Any style other than 0 to 3 is read as a question event; the question is joined to the
		// event text with a newline so both wrap into the same info lines.
		default:
			mBtnNum = 1;
			Struct_QuestionEvent questionEvent = mGame.mDataPool.getQuestionEvent(mEventID);
			str = questionEvent.mEventInfo + "\n" + questionEvent.mQuestion;
			mInfoText = Global.splitString(str, 
					INFOFONTH, 
					TEXTWIDTH, 
					1, 
					"\n");
			mItemText = new String[] {questionEvent.mAnswerOne,
					questionEvent.mAnswerTwo,
					questionEvent.mAnswerThree,
					questionEvent.mAnswerFour};
			mItemIndex = 0;
			break;
		}
	}
	
	/**
	 * Heights stack title, info lines and options. Example: 3 info lines and 4 options give 3*28 +
	 * 44 + 4*26 = 232 for the text panel, then 232 + 40 + 60 = 332 for the window, so mUIRect is
	 * (180, 74, 620, 406).
	 */
	private void initRect()
	{
		// TEXT
		int textRectHeight = mInfoText.length * (INFOFONTH + LINESPACING) + (TITLEFONTH + 20) + (ITEMFONTH + 10) * mItemText.length;
		
		// UI
		int uiHeight = textRectHeight + BUTTONHEIGHT + MARGIN * 3;
		// Left edge 180 centers the 440-wide window in the 800-wide area that doScreenshots clips
		// to; the top goes negative once the window is taller than 480.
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
		
		mItemRect = new Rect[mItemText.length];
		height = ITEMFONTH;
		for (int index = 0; index < mItemText.length; index ++) {
			mItemRect[index] = new Rect(x, y, x + TEXTWIDTH, y + height);
			y += (ITEMFONTH + 10);
		}
		
		// BUTTON RECT
		mBtnRect = new Rect[mBtnNum];
		int btnWidth = 86;
		int btnHeight = BUTTONHEIGHT;
		// Equal gaps around the buttons: with two, (440 - 172) / 3 = 89, giving lefts 89 and 264;
		// with one, (440 - 86) / 2 = 177 centers it.
		int btnGap = (mUIRect.width() - btnWidth * mBtnNum) / (mBtnNum + 1);
		x = btnGap;
		y += MARGIN;
		for (int index = 0; index < mBtnNum; index ++) {
			mBtnRect[index] = new Rect(x + (btnWidth + btnGap) * index, y, 
					x + (btnWidth + btnGap) * index + btnWidth, y + btnHeight);
		}
		
		final int s_close_btn_w = 114;
		final int s_close_btn_h = 21;
		
		// With width 440, x = 440 - 76 - 2 = 362 and y = -19, so the close rect overlaps the
		// top-right corner and extends above and right of the frame, in the same window-relative
		// space doTouchUp tests.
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
		// Everything below is drawn window-relative; the matching negative translate at the end
		// restores the canvas.
		canvas.translate(mUIRect.left, mUIRect.top);
		
		Common.drawFrame(canvas, Res.common_frame_bmp[5], 0, 0, mUIRect.width(), mUIRect.height(), 22, 0);
		Common.drawFrame(canvas, Res.common_frame_bmp[7], mTextRect.left, mTextRect.top, mTextRect.width(), mTextRect.height(), 22, 0);
		Global.drawString(canvas, TITLEFONTH, 3, 0xff000000, 
				mTitle, mTitleRect.centerX(), mTitleRect.centerY(), 
				3);
		for (int index = 0; index < mInfoText.length; index ++) {
			Global.drawString(canvas, INFOFONTH, 1, 0xff000000, 
					mInfoText[index], mInfoRect[index].centerX(), mInfoRect[index].centerY(), 
					3);
		}
		for (int index = 0; index < mItemRect.length; index ++) {
			// Each option gets a square box whose side is the row height (16), filled 4 px inside
			// for the selected row, with the label starting 2 px right of the box.
			Global.drawRect(canvas, 0xff000000, mItemRect[index].left, mItemRect[index].top, 
					mItemRect[index].height(), mItemRect[index].height());
			if (index == mItemIndex) {
				Global.fillRect(canvas, 0xff000000, mItemRect[index].left + 4, mItemRect[index].top + 4, 
						mItemRect[index].height() - 8, mItemRect[index].height() - 8);
			}
			Global.drawString(canvas, ITEMFONTH, 0, 0xff000000, 
					mItemText[index], mItemRect[index].left + mItemRect[index].height() + 2, mItemRect[index].centerY(), 
					6);
		}
		for (int index = 0; index < mBtnNum; index ++) {
			// The first button uses the yes image, any other the no image.
			Global.drawImage(canvas, index == 0 ? Res.common_yes_png : Res.common_no_png, 
					mBtnRect[index].left, mBtnRect[index].top, 
					20);
		}
		Global.drawImage(canvas, Res.common_smallclose_png, 
				mSmallCloseBtnRect.centerX(), mSmallCloseBtnRect.centerY(), 
				3);
		
		canvas.translate(-mUIRect.left, -mUIRect.top);
		Global.setClip(canvas, 0, 0, 800, 480);
	}
	
	//-------------------------------------------------------------------------
	//	输入部分
	//-------------------------------------------------------------------------
	
	public boolean doTouchUp(int x, int y)
	{
		boolean ret = false;
		int index = -1;
		// Buttons are tested before options and the close box, so a touch on overlapping areas
		// counts as a button.
		index = getBtnRectIndex(x, y);
		if (index >= 0) {
			ret = true;
			mGame.mBaseUI.toLastUI();
			// Each flag is true with roughly even odds; both are rolled once and passed to the
			// reward and message lookups alike, so the message matches the reward applied.
			boolean hasItem1 = (Math.random() > 0.5) ? true : false;
			boolean hasItem2 = (Math.random() > 0.5) ? true : false;
			// Both the pressed button index and the selected option feed the lookup; reward[0] and
			// reward[1] are applied to the player in the second and fourth attribute slots, the
			// rest stay 0.
			int[] reward = mGame.mDataProcess.getEventReward(mEventStyle, mEventID, 
					index, mItemIndex, hasItem1, hasItem2);
			mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 
					reward[0], 0, reward[1], 0, 0, 0, 0);
			String []msg = mGame.mDataProcess.getEventMsgInfo(mEventStyle, mEventID, 
					index, mItemIndex, hasItem1, hasItem2);
			mGame.mFrontUI.open(6, new Object[] {msg[0], msg[1]});
			return ret;
		}
		index = getItemRectIndex(x, y);
		if (index >= 0) {
			ret = true;
			// Choosing an option only changes the selection; nothing is applied until a button is
			// pressed.
			mItemIndex = index;
			return ret;
		}
		Point point = new Point(x - mUIRect.left, y - mUIRect.top);
		if (Global.pointInRect(point, mSmallCloseBtnRect)) {
			ret = true;
			// Leaves without computing or applying any reward.
			mGame.mBaseUI.toLastUI();
		}
		// false means the touch missed every control.
		return ret;
	}
	
	/**
	 * Returns the first option row containing the touch, or -1; always -1 for style 0.
	 */
	private int getItemRectIndex(int x, int y)
	{
		Point point = new Point(x - mUIRect.left, y - mUIRect.top);
		for (int index = 0; index < mItemRect.length; index ++) {
			if (Global.pointInRect(point, mItemRect[index])) {
				return index;
			}
		}
		return -1;
	}
	
	private int getBtnRectIndex(int x, int y)
	{
		Point point = new Point(x - mUIRect.left, y - mUIRect.top);
		for (int index = 0; index < mBtnNum; index ++) {
			if (Global.pointInRect(point, mBtnRect[index])) {
				return index;
			}
		}
		return -1;
	}
	
}
