/*
 * Draws a fixed-size dialog for sending a server-wide message and handles taps on it. initRect
 * lays out every sub-rectangle once, relative to the window's top-left corner. doScreenshots
 * translates the canvas by that corner and doTouchUp subtracts it from the touch, so both use the
 * same local layout. init must run before paint or doTouchUp, because mText stays null until then
 * and both call mText.equals. A successful send removes one unit of pack item 57 and then switches
 * to the global-message view.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.res.Res;

public class Wnd_SendGlobalInfo {
	public static final int WIDTH = 420;
	
	private static final int MFONTH 		=	20;
	private static final int LFONTH 		=	28;
	
	private static final int MARGIN 		=	20;
	private static final int INTERVAL 		=	10;
	private static final int INFORECTH 		=	120;
	private static final int TEXTRECTH		=	50;
	private static final int BUTTONH		=	40;

	private Game mGame;

	private Rect mUIRect;
	private Rect mTitleRect;
	private Rect mInfoRect;//说明
	private Rect mTextRect;//输入框
	private Rect mSendBtnRect;//发送
	private Rect mBackBtnRect;//返回
	private Rect mSmallCloseBtnRect;

	/**
	 * Entered broadcast text: an empty string shows the grey placeholder, and doTouchUp hands the
	 * current value to the input dialog so editing resumes from it.
	 */
	public String mText;

	public Wnd_SendGlobalInfo(Game game) {
		mGame = game;
		initRect();
	}

	public void destroy() {
		mGame =	null;

		mUIRect =	null;
		mTitleRect =	null;
		mInfoRect =	null;
		mTextRect =	null;
		mSendBtnRect =	null;
		mBackBtnRect =	null;
		mSmallCloseBtnRect =	null;
		
		mText =	null;
	}

	public void init() {
		mText =	"";
	}

	public void paint(Canvas c2D) {
		doScreenshots(c2D);
	}

	public void doScreenshots(Canvas c2D) {
		c2D.translate(mUIRect.left, mUIRect.top);

		Common.drawFrame(c2D, Res.common_frame_bmp[1], 0, 0, mUIRect.width(), mUIRect.height(), 22, 0);
		Global.drawString(c2D, LFONTH, 1, -1, "发送全服消息", mTitleRect.centerX(), mTitleRect.centerY(), 3);

		Common.drawFrame(c2D, Res.common_frame_bmp[0], mInfoRect.left, mInfoRect.top, mInfoRect.width(), mInfoRect.height(), 15, 0);
		String[] info =	Global.splitString("使用金麦克可进行全服喊话，最多输入18个字（包括标点符号），点击下方空白文字框进行文字输入", MFONTH, mInfoRect.width() - MARGIN,
				1, "\n");
		int x =	mInfoRect.left + MARGIN / 2;
		// Splits the free height into one more gap than there are lines. For three lines, (120 -
		// 60) / 4 = 15, so line tops land at 73, 108 and 143, leaving 15 pixels below.
		int disy =	(mInfoRect.height() - info.length * MFONTH) / (info.length + 1);
		int y =	mInfoRect.top + disy;
		for (int i =	0; i < info.length; i++) {
			Global.drawString(c2D, MFONTH, 0, -1,
					info[i], x, y + i * (MFONTH + disy), 20);
		}

		Common.drawFrame(c2D, Res.common_frame_bmp[3], mTextRect.left, mTextRect.top, mTextRect.width(), mTextRect.height(), 22, 0);
		if (mText.equals("")) {
			Global.drawString(c2D, MFONTH, 0, 0xffcec5c2,
					"想对大家说", mTextRect.left + MARGIN / 2, mTextRect.centerY(), 6);
		}
		else {
			Global.drawString(c2D, MFONTH, 0, 0xff000000,
					mText, mTextRect.left + MARGIN / 2, mTextRect.centerY(), 6);
		}

		Global.drawImage(c2D, Res.common_share_release_png, mSendBtnRect.centerX(), mSendBtnRect.centerY(), 3);
		Global.drawImage(c2D, Res.common_no_png, mBackBtnRect.centerX(), mBackBtnRect.centerY(), 3);
		Global.drawImage(c2D, Res.common_smallclose_png, mSmallCloseBtnRect.centerX(), mSmallCloseBtnRect.centerY(), 3);
		
		c2D.translate(-mUIRect.left, -mUIRect.top);
		// Leaves the clip covering the whole 800 by 480 screen for whatever is drawn next.
		Global.setClip(c2D, 0, 0, 800, 480);
	}

	public boolean doTouchUp(int x, int y) {
		Point touchPoint = new Point(x - mUIRect.left, y - mUIRect.top);//转化为本地坐标系
		// Only the back and small close buttons report the touch as handled; taps on the text box
		// or send button still return false.
		boolean result = false;
		if (Global.pointInRect(touchPoint, mTextRect)) {
			mGame.mFrontUI.popupTextInputDialog(12, mText);
		}
		else if (Global.pointInRect(touchPoint, mSendBtnRect)) {
			if (mText.equals("")) {
				mGame.mFrontUI.open(6, new Object[]{"", "请输入您要发布的消息！"});
			}
			else {
				// The previous screen is restored before the item check, and toWndShowGlobalInfo
				// below runs whether or not the item was found.
				mGame.mBaseUI.toLastUI();
				//扣除道具
				Struct_UserItem userItem =	mGame.mProcessUser.getUserPropInPack(mGame.mDataPool.mMine, 57);
				if (userItem != null) {
					mGame.mClientDataSystem.addGlobalInfo(1, mText);
					mText = "";
					mGame.mClientDataSystem.deleteUserItem(userItem, 1);
					mGame.mBaseUI.mWndUser.mSubWndPack.updateItemList();
					mGame.mFrontUI.popupSystemTip("您发布了全服消息！");
				}
				else {
					mGame.mFrontUI.open(6, new Object[]{"", "您没有道具“金麦克”，请去商城购买或通过抽奖获得！"});
				}
				//回到全服消息显示界面
				mGame.mBaseUI.toWndShowGlobalInfo();
			}
		}
		else if (Global.pointInRect(touchPoint, mBackBtnRect)) {
			mGame.mBaseUI.toLastUI();//返回上一界面
			result =	true;
		}
		else if (Global.pointInRect(touchPoint, mSmallCloseBtnRect)) {
			mGame.mBaseUI.toLastUI();
			result =	true;
		}
		return result;
	}

	private void initRect() {
		// Centres a 420-wide window: left (800 - 420) / 2 = 190, right 610, top 86, bottom 394, so
		// it is 308 tall. All other rects are relative to this corner.
		mUIRect =  new Rect((800 - WIDTH) / 2, 172 / 2, (800 + WIDTH) / 2, 394);
		int w =	mUIRect.width() - 2 * MARGIN;
		int h =	LFONTH;
		int x =	MARGIN, y =	MARGIN;
		//标题
		mTitleRect =  new Rect(x, y, x + w, y + h);
		//说明框
		y =	mTitleRect.bottom + INTERVAL;
		mInfoRect =  new Rect(x, y, x + w, y + INFORECTH);
		//输入文本框框
		y =	mInfoRect.bottom + INTERVAL;
		mTextRect =  new Rect(x, y, x + w, y + TEXTRECTH);
		//确认按钮
		w =	86;
		h =	BUTTONH;
		y =	mTextRect.bottom + INTERVAL;
		// Two 86-wide buttons share the 420 width with three equal gaps: (420 - 172) / 3 = 82.
		// This puts send at x 82 and back at 82 + 86 + 82 = 250.
		int disx =	(mUIRect.width() - 2 * w) / 3;
		x =	disx;
		mSendBtnRect =  new Rect(x, y, x + w, y + h);
		//取消按钮
		x +=	w + disx;
		mBackBtnRect =  new Rect(x, y, x + w, y + h);
		//右上角小关闭按钮
		h =	21;
		x =	mUIRect.width() - 76 - 2;
		// With h = 21, y is -19, so the close hit area starts above the window's top edge. Its
		// rect (342, -19, 456, 44) also reaches past the right edge at 420.
		y =	2 - h;
		mSmallCloseBtnRect =  new Rect(x, y, x + 114, 44);
	}
}
