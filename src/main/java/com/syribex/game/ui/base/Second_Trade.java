/*
 * Draws and handles a three-card trade panel. Card 0 opens the market and card 1 opens the fate
 * window. The third card shows only an alternate frame and does not respond to taps. initRect lays
 * out panel-relative rectangles once. paint translates the canvas to the panel origin, draws, then
 * undoes the translate and resets the clip to 800×480 before the title. doTouchUp shifts touches
 * into panel coordinates, checks the cards first and the close button next, and returns whether it
 * handled the tap.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.res.Res;

/**交易*/
public class Second_Trade {

	/**边距*/
	private static final int MARGIN = 20;
	/**RECT间距*/
	private static final int INTERVAL = 10;
	/**RECT数量*/
	private static final int RECTNUM = 3;

	/**
	 * 大框区域
	 */
	private Rect mUIRect;

	/**框背景*/
	private Rect[] mFrameBgRect;
	/**边框区域*/
	private Rect[] mRect;

	/**关闭按钮区域*/
	private Rect mCloseRect;

	/**
	 * GAME对象
	 */
	public Game mGame;

	public Second_Trade(Game game) {
		mGame = game;
		initRect();
	}

	/**释放资源*/
	public void destroy() {
		mGame = null;

		mUIRect = null;
		mFrameBgRect = null;
		mRect = null;
		mCloseRect = null;
	}

	/**
	 * 刷新
	 * 
	 * @param canvas
	 */
	public void paint(Canvas canvas) {
		doScreenshots(canvas);
	}

	/**绘制界面*/
	public void doScreenshots(Canvas canvas) {
		//框背景
		canvas.translate(mUIRect.left, mUIRect.top);
		// The clip keeps the drawing inside the panel's 720×480 area.
		Global.setClip(canvas, 0, 0, mUIRect.width(), mUIRect.height());
		Common.drawFrame(canvas, Res.multi_bg_bmp, 0, 0, mUIRect.width(), mUIRect.height(), 130, 0);

		for(int i=0; i<RECTNUM; i++){
			// The third card gets frame image 1 and nothing else, with no title, text, icon or
			// button, so its title, text, icon and button arrays are only read at index 0 and 1.
			if(i==2){
				Global.drawImage(
						canvas, 
						Res.second_trade_frame_bmp[1],
						mFrameBgRect[i].centerX(), 
						mFrameBgRect[i].centerY(), 
						255,
						3
				);
			}
			else{
				Global.drawImage(
						canvas, 
						Res.second_trade_frame_bmp[0],
						mFrameBgRect[i].centerX(), 
						mFrameBgRect[i].centerY(), 
						255,
						3
				);
				
				// 标题
				Global.drawImage(
						canvas, 
						Res.second_trade_introtitle_png[i], 
						mFrameBgRect[i].centerX(), 
						mFrameBgRect[i].top+26, 
						3
				);
				
				Global.drawImage(
						canvas, 
						Res.second_trade_introword_png[i], 
						mFrameBgRect[i].centerX(), 
						mFrameBgRect[i].top+135, 
						3
				);
				
				//图标
				Global.drawImage(
						canvas, 
						Res.second_trade_icon_png[i], 
						mFrameBgRect[i].centerX(), 
						mFrameBgRect[i].bottom-45, 
						3
				);
				
				Global.drawImage(
						canvas, 
						Res.second_trade_btn_png[i], 
						mRect[i].centerX(), 
						mRect[i].bottom-30, 
						3
				);
			}
		}

		{
			Global.drawImage(
					canvas,
					Res.common_bigclose_png,
					mCloseRect.centerX(),
					mCloseRect.centerY(),
					3
			);
		}
		
		// 恢复画布
		canvas.translate(-mUIRect.left, -mUIRect.top);
		Global.setClip(canvas, 0, 0, 800, 480);
		
		// 标题
		Common.paintTitle(
				canvas, 
				Res.common_title_frame_png, 
				"交易", 
				mUIRect.centerX(), 
				mUIRect.top+25
		);
	}

	/**
	 * 触屏处理
	 * 
	 * @param x
	 * @param y
	 */
	public boolean doTouchUp(int x, int y) {
		// isExecute stays false unless a live card or the close button is hit.
		boolean isExecute=false;
		
		// 如果触点在区域内
		int index = getRectIndex(x, y);
		if (index >= 0) {
			switch (index) {
				// 交易所
				case 0:
					mGame.mBaseUI.toWndMarket(0);
					// Opening the market also calls close(0) on the guide procedure.
					mGame.mGuideProcedure.close(0);
					break;
				case 1:
					mGame.mBaseUI.toWndFate();
					break;
				// A tap on the third card returns false at once, and the close button is not
				// checked for that tap.
				case 2:
					// 第三项不响应
					return isExecute;
			}
	
			isExecute = true;
		} else {
			// 判断是否点击了关闭按钮
			Point p = new Point(x - mUIRect.left, y - mUIRect.top);
			if (Global.pointInRect(p, mCloseRect)) {
				mGame.mBaseUI.toLastUI();
				isExecute = true;
			}
		}

		// The result is true for card 0, card 1 or close, and false otherwise.
		return isExecute;
	}
	
	/**返回某项的绝对像素区域
	 * @param index 序号*/
	public Rect getRect(int index){
		// An out-of-range index gives a 1×1 rectangle at the origin rather than null.
		if(index>=0 && index<RECTNUM){
			return new Rect(
					mUIRect.left+mRect[index].left,
		 			mUIRect.top+mRect[index].top,
		 			mUIRect.left+mRect[index].right,
		 			mUIRect.top+mRect[index].bottom
		 	);
		}
		
		return new Rect(0, 0, 1, 1);
	}
	
	/**初始化各区域*/
	private void initRect() {
		// Example: x = 80/2 = 40 and y = 0, so the panel spans 40..760 by 0..480.
		int x = (80 - 0)/2;
		int y = (0 - 0)/2;
		mUIRect = new Rect(
				x,
				y,
				x+720,
				y+480
		);
		
		mFrameBgRect = new Rect[RECTNUM];
		mRect = new Rect[RECTNUM];
		
		int w = 220;
		int h = 313;
		x = MARGIN;
		// Example: y = (480-313)/2-25 = 58. The 220 px cards use the literal gap of 10 (INTERVAL
		// is not read), giving x ranges 20..240, 250..470 and 480..700. Their touch areas run from
		// y 128 to 441.
		y = (mUIRect.height() - h) / 2 -25;
		
		for(int i=0; i<RECTNUM; i++){
			mFrameBgRect[i] = new Rect(
					x +i*(w+10),
					y,
					x +i*(w+10)+w,
					y +h
			);
			
			mRect[i] = new Rect(
					x +i*(w+10),
					y +70,
					x +i*(w+10)+w,
					y +h+70
			);
		}
		
		//关闭按钮
		w = 64;
		// The close button is at x 656..720 and y 0..65, the panel's top-right corner.
		x = mUIRect.width()-w;
		y = 0;
		mCloseRect = new Rect(x, y, x +64, y +65);
	}

	/**
	 * @return 如果所点击为有效区域则返回序号，否则返回－1
	 */
	private int getRectIndex(int x, int y) {
		Point p = new Point(x - mUIRect.left, y - mUIRect.top);

		for (int i = 0; i < RECTNUM; i++) {
			// The cards never overlap, so the first match is the only match.
			if (Global.pointInRect(p, mRect[i])) {
				return i;
			}
		}

		return -1;
	}
}
