/*
 * Shows a confirm dialog laid out like the plain one, but driven by a parameter array and followed
 * by an action once the yes button is hit. init keeps the array and lays out rectangles from its
 * title (index 1) and text (index 2). paint re-reads and re-splits the same entries every frame.
 * On a button hit, doTouchUp closes the front UI first and then runs doAfterConfirm, which picks
 * the action from the Integer at index 0.
 */
package com.syribex.game.ui.front;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_Bill;
import com.syribex.game.res.Res;

public class Dlg_DoAfterConfirm {
	private static final int			TITLEFONTH				= 24;								//标题字体高
	private static final int			INFOFONTH				= 18;								//每行文本字体高
	private static final int			LINESPACING				= 10;								//行间距
	private static final int			MARGIN					= 20;								//边距
	private static final int			TEXTWIDTH				= 260;								//文本显示区域宽度
	private static final int			BUTTONHEIGHT			= 40;								//普通按钮高度

	/**
	 * These are the values expected at index 0 of the parameter array, and each selects one case
	 * in doAfterConfirm.
	 */
	public static final int				SWITCHTOAUTHWINDOW		= 0;								//跳转至验证窗口
	public static final int				GETAWARDOFSENDINVITION	= 1;								//获得邀请好友奖励
	public static final int				GETEXCHANGEDIAMOND		= 2;								//通知服务器加钻

	private Rect						mUIRect;													//整个UI区域
	private Rect						mTextRect;													//文本信息区域
	private Rect						mTitleRect;													//标题信息区域
	private Rect						mInfoRect[];												//文本每行显示区域
	private Rect						mConfirmBtnRect;											//确定按钮区域

	/**
	 * Index 0 is the action code, 1 the title, 2 the message text, and 3 a Struct_Bill read only
	 * by the GETEXCHANGEDIAMOND case.
	 */
	private Object						mParaArray[];												//参数数组

	private Game						mGame;

	public Dlg_DoAfterConfirm(Game game) {
		mGame = game;
	}

	public void destroy() {
		mGame = null;

		mUIRect = null;
		mTextRect = null;
		mTitleRect = null;
		mInfoRect = null;
		mConfirmBtnRect = null;

		mParaArray = null;
	}

	public void init(Object[] paraArray) {
		mParaArray = paraArray;

		initRect();
	}

	public void paint(Canvas canvas) {
		//获取参数列表
		String title = (String) mParaArray[1];
		// The text is split again every frame, and the row count matches mInfoRect only while the
		// array still holds the text initRect measured.
		String infoText[] = Global.splitString((String) mParaArray[2], INFOFONTH, TEXTWIDTH, 1, "\n");

		//移至区域偏移位置
		canvas.translate(mUIRect.left, mUIRect.top);
		//绘制窗口
		Common.drawFrame(canvas, Res.common_frame_bmp[6], 0, 0, mUIRect.width(), mUIRect.height(), 22, 0);
		Common.drawFrame(canvas, Res.common_frame_bmp[7], mTextRect.left, mTextRect.top,
				mTextRect.width(), mTextRect.height(), 22, 0);
		//绘制标题
		Global.drawString(canvas, TITLEFONTH, 3, 0xff000000, title, mTitleRect.centerX(), mTitleRect.centerY(),
				3);
		//绘制每行提示信息
		for (int i = 0; i < infoText.length; i++) {
			Global.drawString(canvas, INFOFONTH, 1, 0xff000000, infoText[i], mInfoRect[i].centerX(),
					mInfoRect[i].centerY(), 3);
		}
		//绘制确定按钮
		Global.drawImage(canvas, Res.common_yes_png, mConfirmBtnRect.left, mConfirmBtnRect.top, 20);
		//返回到初始位置
		canvas.translate(-mUIRect.left, -mUIRect.top);
		Global.setClip(canvas, 0, 0, 800, 480);
	}

	public boolean doTouchUp(int x, int y) {
		//触笔事件转相对于UI区域
		x -= mUIRect.left;
		y -= mUIRect.top;

		//确定按钮事件
		if (Global.pointInRect(new Point(x, y), mConfirmBtnRect)) {
			// The dialog is closed before the action runs, and the touch counts as consumed
			// whatever the action does.
			mGame.mFrontUI.doClose();
			doAfterConfirm();
			return true;
		}
		return false;
	}

	private void initRect() {
		//计算标题和文本信息
		String title = (String) mParaArray[1];
		String infoText[] = Global.splitString((String) mParaArray[2], INFOFONTH, TEXTWIDTH, 1, "\n");

		//计算文本信息区域宽高
		int iw = TEXTWIDTH, ih = LINESPACING;
		// The arithmetic is the same as in the plain dialog: a titled two-line message yields a
		// 340x200 dialog at (230, 140).
		ih += title.equals("") ? 0 : (TITLEFONTH + LINESPACING);
		ih += infoText.length * (INFOFONTH + LINESPACING);
		//计算UI区域宽高
		int w = iw + 80, h = ih + BUTTONHEIGHT + 60;
		//计算起始位置
		int x = (800 - w) / 2, y = (480 - h) / 2;
		mUIRect = new Rect(x, y, x + w, y + h);
		//计算文本信息区域位置
		x = 20;
		y = 20;
		mTextRect = new Rect(x, y, x + iw + 40, y + ih);
		//计算标题信息位置
		x = 20 + 20;
		y = 20 + 10;
		mTitleRect = new Rect(x, y, x + iw, y + TITLEFONTH);
		//计算每一行提示产品的信息区域
		y += title.equals("") ? 0 : TITLEFONTH + LINESPACING;
		mInfoRect = new Rect[infoText.length];
		for (int i = 0; i < infoText.length; i++) {
			mInfoRect[i] = new Rect(x, y, x + iw, y + INFOFONTH);
			y += INFOFONTH + LINESPACING;
		}
		//计算确定按钮位置
		w = 86;
		x = (mUIRect.width() - w) / 2;
		y += MARGIN;
		mConfirmBtnRect = new Rect(x, y, x + w, y + BUTTONHEIGHT);
	}

	private void doAfterConfirm() {
		// Unboxing throws if index 0 is null or not an Integer, and a code matching no case does
		// nothing.
		int style = (Integer) mParaArray[0];
		switch (style) {
			case SWITCHTOAUTHWINDOW:
				mGame.mWeiboLogin.openAuthenticationWindow(mGame.mSaveDataSystem.mLoginStyle);
				break;
			case GETAWARDOFSENDINVITION:
				// Passes fixed values to the update of the record held in mDataPool.mMine, then
				// starts the invitation share.
				mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 200, 0, 0, 15, 0, 0, 0);
				mGame.mShareSystem.invitationActivityShare(0);
				break;
			case GETEXCHANGEDIAMOND:
				Struct_Bill bill = (Struct_Bill) mParaArray[3];
				// The progress indicator brackets the updateBill call, which gets the bill from
				// index 3 and the value 1.
				mGame.mFrontUI.startGameProgress("", "兑换中，请稍后...");
				mGame.mClientDataSystem.updateBill(bill, 1);
				mGame.mFrontUI.endGameProgress();
				break;
		}
	}
}
