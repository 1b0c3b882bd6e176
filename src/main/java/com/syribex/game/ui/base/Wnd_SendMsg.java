/*
 * Shows a message window that either displays a received message or composes one to a given user,
 * and turns taps into editing, reply or send actions. The constructor lays out the title, body and
 * button rects relative to the window corner. It also builds the title's TextScrollBox and the
 * body's scroll list, which setMsgTitle and setMsgText rely on. init then fixes the style,
 * recipient and texts. setMsgText re-wraps the body and resizes the scroll list, and painting
 * draws only the rows visible in its show rect. Touch and scroll points are shifted into
 * window-local space before hit tests.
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
import com.syribex.game.ui.base.engine.ScrollControl_Y;
import com.syribex.game.ui.base.engine.TextScrollBox;

public class Wnd_SendMsg {
	/**
	 * Values for mStyle. VIEW_MSG shows the sender label and a reply button; SEND_MSG shows the
	 * receiver label and a send button. Tapping reply switches from the first to the second.
	 */
	public static final int VIEW_MSG =	0;
	public static final int SEND_MSG =	1;

	private static final int RECTNUM =	3;

	public static final int WIDTH =	360;
	public static final int HEIGHT =	340;

	public Game mGame;

	private Rect mUIRect;

	private Rect[] mRect;//0-标题区域，1-消息内容显示区域，2-发送确认按钮
	private Rect mCloseBtnRect;

	private int mStyle;

	private String mAddressNickName;
	private String mAddressUserID;

	private String mMsgTitle;
	private TextScrollBox mTextScrollBox;
	private String mMsgText;
	private String[] mSplitedText;
	private ScrollControl_Y mMsgScrollList;

	public Wnd_SendMsg(Game game) {
		mGame =	game;
		initRect();
		// Built on mRect[1], so initRect must run first; setMsgText later reads its show rect
		// width to wrap the body.
		mMsgScrollList =	new ScrollControl_Y(mRect[1], 1, mRect[1].width(), 7, 20);
	}

	public void destroy() {
		mGame =	null;
		mUIRect =	null;
		mRect =	null;
		mCloseBtnRect =	null;

		mAddressNickName =	null;
		mAddressUserID =	null;

		mMsgTitle =	null;
		if (mTextScrollBox != null) {
			mTextScrollBox.destroy();
			mTextScrollBox =	null;
		}
		mMsgText =	null;
		mSplitedText =	null;
		if (mMsgScrollList != null) {
			mMsgScrollList.destroy();
			mMsgScrollList =	null;
		}
	}

	public void init(int style, String addressUserID, String msgTitle, String msgText) {
		mStyle =	style;
		mAddressUserID =	addressUserID;
		GameUser user =	mGame.mDataPool.getUser(mAddressUserID);
		// The recipient's nickname is shortened once here with limitStringWidth and width 6, then
		// reused by every paint.
		mAddressNickName =	Common.limitStringWidth(user.mUserGamePara.mNickName, 6);

		setMsgTitle(msgTitle);
		setMsgText(msgText);
	}

	public void setMsgTitle(String msgTitle) {
		mMsgTitle =	msgTitle;
		mTextScrollBox.setText(mMsgTitle);
		mTextScrollBox.setScroll(true);
	}

	public void setMsgText(String msgText) {
		mMsgText =	msgText;
		// Wraps at font height 20 to the show rect width, so each scroll-list row holds one entry
		// of mSplitedText; paint indexes the two in step.
		mSplitedText =	Global.splitString(mMsgText, 20, mMsgScrollList.getShowRect().width(), 0, "\n");
		mMsgScrollList.setList(mSplitedText.length);
	}

	public void autoScroll(float vx, float vy) {
		mMsgScrollList.autoScroll(vx, vy);
	}

	public void paint(Canvas c2D) {
		doScreenshots(c2D);
	}

	public void doScreenshots(Canvas c2D) {
		c2D.translate(mUIRect.left, mUIRect.top);

		Global.drawImage(c2D, Res.sendmsg_bg_png, 0, 0, 20);

		//发送者/接收者标签
		int x =	36;
		int y =	20;
		switch (mStyle) {
		case VIEW_MSG :
			Global.drawImage(c2D, Res.sendmsg_sender_btn_png, x, y, 20);
			break;
		case SEND_MSG :
			Global.drawImage(c2D, Res.sendmsg_receiver_btn_png, x, y, 20);
			break;
		}
		//收件人
		x =	151;
		y =	37;
		Global.drawString(c2D, 16, 0, 0xff000000, mAddressNickName, x, y, 6);
		//标题
		mTextScrollBox.paint(c2D);
		//发送按钮
		switch (mStyle) {
		case VIEW_MSG :
			Global.drawImage(c2D, Res.sendmsg_reply_btn_png, mRect[2].centerX(), mRect[2].centerY(), 3);
			break;
		case SEND_MSG :
			Global.drawImage(c2D, Res.sendmsg_send_btn_png, mRect[2].centerX(), mRect[2].centerY(), 3);
			break;
		}

		//滚动条
		{
			x =	319;
			y =	122;
			// Thumb offset within a 116-pixel track that starts at y 122, following the body's
			// scroll position.
			int deltay =	mMsgScrollList.getStickDelta(116);
			Global.drawImage(c2D, Res.multi_stick_png[3], x, y + deltay, 20);
		}

		//消息内容
		{
			Rect showRect =	mMsgScrollList.getShowRect();
			// Set in window-local coordinates because the canvas is still translated, so rows
			// scrolled partly out are cut at the show rect edges.
			Global.setClip(c2D, showRect.left, showRect.top, showRect.width(), showRect.height());
			for (int i =	0; i < mSplitedText.length; i++) {
				Rect rect =	mMsgScrollList.getListRectByIndex(i);
				// Draws a row only if it overlaps the show rect vertically; rows fully scrolled
				// out are skipped.
				if (rect.top < showRect.bottom && rect.bottom > showRect.top) {
					Global.drawString(c2D, 20, 0, 0xffff00ff, mSplitedText[i], rect.left, rect.top, 20);
				}
			}
		}

		c2D.translate(-mUIRect.left, -mUIRect.top);
		// The clip is reset to the full screen before the close button and title are drawn,
		// because both sit partly outside the window; the close rect spans (316, -24) to (385, 44)
		// locally.
		Global.setClip(c2D, 0, 0, 800, 480);
		//关闭按钮
		Global.drawImage(c2D, Res.common_btn_close_png, mUIRect.left +  mCloseBtnRect.centerX(), mUIRect.top + mCloseBtnRect.centerY(), 3);
		//标题
		Common.paintTitle(c2D, Res.common_title_frame_png, "发送消息", mUIRect.centerX(), mUIRect.top);
	}

	public void doScroll(Point oldPoint, Point currentPoint) {
		// Both points are made window-local because the scroll list's rect comes from mRect[1],
		// which uses local coordinates.
		Point localOld =	new Point(oldPoint.x - mUIRect.left, oldPoint.y - mUIRect.top);
		Point localCurrent =	new Point(currentPoint.x - mUIRect.left, currentPoint.y - mUIRect.top);
		mMsgScrollList.doScroll(localOld, localCurrent);
	}

	public boolean doTouchUp(int x, int y) {
		int index =	getRectIndex(x, y);
		// Starts true and is cleared only when the touch misses every rect and the close button.
		// Any hit counts as handled, even one that only shows a validation prompt.
		boolean result =	true;
		if (index >= 0) {
			switch (index) {
			case 0 :
				mGame.mFrontUI.popupTextInputDialog(1, mMsgTitle);
				break;
			case 1 :
				mGame.mFrontUI.popupTextInputDialog(2, mMsgText);
				break;
			case 2 :
				switch (mStyle) {
				case VIEW_MSG :
					// Reply reuses this window: the title gets a Re： prefix, the body is cleared
					// and the style flips to SEND_MSG, so the next tap on this button sends.
					setMsgTitle("Re：" + mMsgTitle);
					setMsgText("");
					mStyle =	SEND_MSG;
					break;
				case SEND_MSG :
					// The title is checked before the body, so with both empty only the title
					// prompt appears.
					if (mMsgTitle.equals("")) {
						mGame.mFrontUI.open(6, new Object[]{"", "留言标题不能为空！"});
					}
					else if (mMsgText.equals("")) {
						mGame.mFrontUI.open(6, new Object[]{"", "留言内容不能为空！"});
					}
					else {
						// The window closes before sendMsg is called with the recipient id, title
						// and body held here.
						mGame.mBaseUI.toLastUI();
						mGame.mMessageSystem.sendMsg(mAddressUserID, mMsgTitle, mMsgText);
						mGame.mFrontUI.popupSystemTip("您的留言已成功发送");
					}
					break;
				}
				break;
			}
		}
		else {
			Point touchPoint =	new Point(x - mUIRect.left, y - mUIRect.top);
			if (Global.pointInRect(touchPoint, mCloseBtnRect)) {
				mGame.mBaseUI.toLastUI();
			}
			else {
				result =	false;
			}
		}
		return result;
	}

	private void initRect() {
		// Centred 360 by 340 window: left (800 - 360) / 2 = 220, top (480 - 340) / 2 = 70, right
		// 580, bottom 410.
		mUIRect =	new Rect((800 - Wnd_SendMsg.WIDTH) / 2, (480 - Wnd_SendMsg.HEIGHT) / 2, 580, 410);
		mRect =	new Rect[RECTNUM];

		int x =				151;
		int y =				73;
		int w =				178;
		int h =				23;
		mRect[0] =	new Rect(x, y, x + w, y + h);
		{
			mTextScrollBox =	new TextScrollBox();
			// The box gets a rect at its own origin and is placed at (151, 73) by setPosition,
			// which lines it up with mRect[0] used for hit testing.
			mTextScrollBox.setRect(new Rect(0, 0, w, h));
			mTextScrollBox.setPosition(x, y);
			mTextScrollBox.setFontH(16);
			mTextScrollBox.setTypeface(0);
			mTextScrollBox.setColor(0xff000000, 0xff000000);
			mTextScrollBox.setAnchorH(4);
		}

		w =				279;
		h =				152;
		x =				32;
		y =				119;
		mRect[1] =	new Rect(x, y, x + w, y + h);

		w =				86;
		h =				40;
		x =				30;
		y =				282;
		mRect[2] =	new Rect(x, y, x + w, y + h);

		w =				69;
		h =				68;
		// A 69 by 68 close area centred near the top-right corner: x = 360 - 34 - 10 = 316, y =
		// -34 + 10 = -24.
		x =				mUIRect.width() - w / 2 - 10;
		y =				-h / 2 + 10;
		mCloseBtnRect =	new Rect(x, y, x + w, y + h);
	}

	private int getRectIndex(int x, int y) {
		Point touchPoint =	new Point(x - mUIRect.left, y - mUIRect.top);
		// Checks the rects in index order and returns the first hit, or -1 for none. The three
		// rects don't overlap vertically (73–96, 119–271, 282–322), so at most one matches.
		for (int i =	0; i < RECTNUM; i++) {
			if (Global.pointInRect(touchPoint, mRect[i])) {
				return i;
			}
		}
		return -1;
	}
}
