/*
 * Runs a modal message dialog centred on an 800x480 screen, with a title, wrapped text and one yes
 * button. init stores the title, splits the text and calls initRect, so it must run before paint
 * or doTouchUp read the rectangles. Every rectangle except mUIRect is relative to the dialog's
 * top-left corner. paint and doTouchUp both offset by mUIRect to match. Hitting the button closes
 * the front UI through the shared Game.
 */
package com.syribex.game.ui.front;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.res.Res;

public class Dlg_Confirm {
	private static final int			TITLEFONTH				= 24;								//标题字体高
	private static final int			INFOFONTH				= 18;								//每行文本字体高
	private static final int			LINESPACING				= 10;								//行间距
	private static final int			MARGIN					= 20;								//边距
	private static final int			TEXTWIDTH				= 260;								//文本显示的区域宽度
	private static final int			BUTTONHEIGHT			= 40;								//普通按钮的高度

	private Game						mGame;

	private Rect						mUIRect;													//整个UI区域
	private Rect						mTextRect;													//文本信息区域
	private Rect						mTitleRect;													//标题信息区域
	private Rect						mInfoRect[];												//文本每行信息区域
	private Rect						mConfirmBtnRect;											//确定按钮区域

	private String						mTitle;														//标题信息
	private String						mInfoText[];												//每一行文本字符

	public Dlg_Confirm(Game game) {
		this.mGame = game;
	}

	public void destroy() {
		mGame = null;

		mUIRect = null;
		mTextRect = null;
		mTitleRect = null;
		mInfoRect = null;
		mConfirmBtnRect = null;

		mTitle = null;
		mInfoText = null;
	}

	public void init(String title, String text) {
		mTitle = title;
		// Each resulting line gets one row in initRect and one drawString call in paint, so the
		// line count sets the dialog height.
		mInfoText = Global.splitString(text, INFOFONTH, TEXTWIDTH, 1, "\n");

		initRect();
	}

	public void paint(Canvas canvas) {
		//移至区域偏移位置
		canvas.translate(mUIRect.left, mUIRect.top);
		//绘制窗口
		Common.drawFrame(canvas, Res.common_frame_bmp[6], 0, 0, mUIRect.width(), mUIRect.height(), 22, 0);
		Common.drawFrame(canvas, Res.common_frame_bmp[7], mTextRect.left, mTextRect.top,
				mTextRect.width(), mTextRect.height(), 22, 0);
		//绘制标题
		Global.drawString(canvas, TITLEFONTH, 3, 0xff000000, mTitle, mTitleRect.centerX(), mTitleRect.centerY(),
				3);
		//绘制每行提示信息
		for (int i = 0; i < mInfoText.length; i++) {
			Global.drawString(canvas, INFOFONTH, 1, 0xff000000, mInfoText[i], mInfoRect[i].centerX(),
					mInfoRect[i].centerY(), 3);
		}
		//绘制确定按钮
		Global.drawImage(canvas, Res.common_yes_png, mConfirmBtnRect.left, mConfirmBtnRect.top, 20);
		//返回到初始位置
		canvas.translate(-mUIRect.left, -mUIRect.top);
		// Once the translate is undone, the clip is reset to the full 800x480 screen for whatever
		// draws next.
		Global.setClip(canvas, 0, 0, 800, 480);
	}

	public boolean doTouchUp(int x, int y) {
		boolean ret = false;

		x -= mUIRect.left;
		y -= mUIRect.top;

		// Returns true only when the release lands on the button, so the caller knows the touch
		// was consumed.
		if (Global.pointInRect(new Point(x, y), mConfirmBtnRect)) {
			ret = true;
			mGame.mFrontUI.doClose();
		}

		return ret;
	}

	private void initRect() {
		//计算文本信息区域宽高
		int iw = TEXTWIDTH, ih = LINESPACING;

		// An empty title adds no row, and a null title would throw here.
		ih += mTitle.equals("") ? 0 : (TITLEFONTH + LINESPACING);
		ih += mInfoText.length * (INFOFONTH + LINESPACING);

		//计算UI区域宽高
		int w = iw + 80, h = ih + BUTTONHEIGHT + 60;
		//计算起始位置
		int x = (800 - w) / 2, y = (480 - h) / 2;
		// Worked example: a title and two lines give ih = 10 + 34 + 56 = 100, so the dialog is
		// 340x200 at (230, 140).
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
		y += mTitle.equals("") ? 0 : TITLEFONTH + LINESPACING;
		mInfoRect = new Rect[mInfoText.length];
		for (int i = 0; i < mInfoText.length; i++) {
			mInfoRect[i] = new Rect(x, y, x + iw, y + INFOFONTH);
			y += INFOFONTH + LINESPACING;
		}

		//计算确定按钮位置
		w = 86;
		x = (mUIRect.width() - w) / 2;
		// Continuing the example, the last row ends at y = 120, so the 86-wide button spans y 140
		// to 180 at x 127, inside the 200-high dialog.
		y += MARGIN;
		mConfirmBtnRect = new Rect(x, y, x + w, y + BUTTONHEIGHT);
	}
}
