/*
 * Shows an exit dialog with three fixed text lines and an image button, laid out for an 800x480
 * canvas. init must run before paint or doTouchUp, since it fills in the text, builds the rects
 * from the line count and loads the image. Tapping the image closes the dialog, calls
 * Common.openYDGame and exits the game; all other touches are ignored.
 */
package com.syribex.game.ui.front;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.component.Common;
import com.syribex.game.res.Res;

public class Dlg_YDExit {
	private Game mGame;
	
	private Rect mUIRect;												//弹出对话框的区域
	private Rect mTextRect;												//文字显示区域
	/**
	 * One rect per entry of mInfoText, in dialog-local coordinates.
	 */
	private Rect[] mInfoRect;											//文字信息的显示位置
	private Rect mConfirmBtnRect;										//确定按钮区域
	private String[] mInfoText;											//信息文字
	private Drawable mYDExitImg;										//移动退出推广图片
	
	private final static int TEXTWIDTH = 300;							//文字区域宽度
	private final static int BUTTONHEIGHT = 40;							//按钮区域高度
	private final static int INFOFONTH = 26;							//信息字号
	private final static int LINESPACING = 10;							//文字行间距
	private final static int MARGIN = 20;								//4个边界
	
	/*****************************************************************************************/
	/******************************对话框相关的函数*********************************************/
	/*****************************************************************************************/
	/**
	 * 构造函数
	 */
	public Dlg_YDExit(Game game) {
		mGame = game;
	}
	/**
	 * 销毁函数
	 */
	public void destroy() {
		mGame = null;
		mUIRect = null;
		mTextRect = null;
		mInfoRect = null;
		mConfirmBtnRect = null;
		mInfoText = null;
	}
	/**
	 * 初始化
	 */
	public void init() {
		//设置文字内容
		mInfoText = new String[]{"更多精彩游戏", "尽在游戏频道", "g.10086.cn"};
		//初始化区域
		initRect();
		
		//取得图片
		mYDExitImg = Global.loadDrawableImage(mGame.mActivity.getResources(), R.drawable.yd_exit);
	}
	/**
	 * 绘制
	 */
	public void paint(Canvas g) {
		g.translate(mUIRect.left, mUIRect.top);
		
		//背景
		Common.drawFrame(g, Res.common_frame_bmp[6], 0, 0, mUIRect.width(), mUIRect.height(), 22, 0);
		
		Common.drawFrame(g, Res.common_frame_bmp[7], mTextRect.left, mTextRect.top, mTextRect.width(), mTextRect.height(), 22, 0);
		
		//消息的内容
		for(int i= 0; i< mInfoText.length; i++) {
			Global.drawString(g, INFOFONTH, 0x01, 0xFF000000, mInfoText[i], mInfoRect[i].centerX(), mInfoRect[i].centerY(),
					3);
		}
		
		//确定按钮
		Global.drawImage(g, mYDExitImg, mConfirmBtnRect.left, mConfirmBtnRect.top, 20);

		//还原到原坐标系
		g.translate(-mUIRect.left, -mUIRect.top);
		
		//多重偏移要求每次使用后重新设置cilp
		Global.setClip(g, 0, 0, 800, 480);
	}
	/**
	 * 按钮点击
	 */
	public boolean doTouchUp(int x, int y) {
		boolean result = false;
		Point touchPoint;
		touchPoint = new Point(x - mUIRect.left, y - mUIRect.top);
		// Only the image button reacts, with the dialog closed before the game exits; any other
		// touch returns false.
		if(Global.pointInRect(touchPoint, mConfirmBtnRect)) {
			//关闭对话框并退出游戏
			mGame.mFrontUI.doClose();
			Common.openYDGame();
			mGame.exit();
			result = true;
		} 
		return result;
	}
	
	/**
	 * 初始化区域
	 */
	private void initRect() {
		int w, h, x, y;
		
		//先设置对话框的宽高
		w = MARGIN + TEXTWIDTH + 40 + MARGIN;
		// With three lines: 3 * (10 + 26) + 10 + 20 + 40 + 20 + 20 = 218 high, and 20 + 300 + 40 +
		// 20 = 380 wide, so the dialog sits at (210, 131).
		h = mInfoText.length * (LINESPACING + INFOFONTH) + LINESPACING + MARGIN + BUTTONHEIGHT + MARGIN + MARGIN;
		x = 800 / 2 - w/2; y = (480 - h) / 2;
		mUIRect = new Rect(x, y, x + w, y + h);
		
		//初始化文字显示区
		x = MARGIN; y = MARGIN;
		w = TEXTWIDTH + 40; h = mInfoText.length * (LINESPACING + INFOFONTH) + LINESPACING;
		mTextRect = new Rect(x, y, x + w, y + h);
		
		//初始化文字区
		x = MARGIN; y = MARGIN + 10;
		// Lines start 10 below the text frame's top and step 36 down, at y = 30, 66 and 102; after
		// the loop y is 138, the frame's bottom.
		w = TEXTWIDTH + 40; h = INFOFONTH;
		mInfoRect = new Rect[mInfoText.length];
		for(int i= 0; i< mInfoText.length; i++) {
			mInfoRect[i] = new Rect(x, y, x + w, y + h);
			y += LINESPACING + INFOFONTH;
		}
		
		//初始化确定按钮区
		x = MARGIN; y += MARGIN;
		// The button sits one margin below the text, from y 158 to 198, leaving 20 pixels to the
		// dialog's 218 bottom.
		w = 133; h = BUTTONHEIGHT;
		mConfirmBtnRect = new Rect(x, y, x + w, y + h);
	}
}
