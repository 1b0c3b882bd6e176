/*
 * Draws and handles a panel of four side-by-side fight cards. Each card has a frame, a title, a
 * description, an icon and a button, and the panel also has a close button. initRect works out
 * every rectangle once, in coordinates relative to the panel's top-left corner. paint moves the
 * canvas to that corner, draws, then moves it back and resets the clip to the full 800×480 area
 * before drawing the title. doTouchUp shifts the touch point the same way and sends a card tap to
 * a combat mode or window, or a close tap to the previous UI. getRect returns a card's touch area
 * in screen coordinates.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.res.Res;

/**火拼*/
public class Second_Fight {

	/**边距*/
	private static final int MARGIN = 20;
	/**RECT间距*/
	private static final int INTERVAL = 10;
	/**RECT数量*/
	private static final int RECTNUM = 4;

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

	public Second_Fight(Game game) {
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
		// The clip keeps the frame and cards inside the panel's 702×480 area.
		Global.setClip(canvas, 0, 0, mUIRect.width(), mUIRect.height());
		Common.drawFrame(canvas, Res.multi_bg_bmp, 0, 0, mUIRect.width(), mUIRect.height(), 130, 0);
		
		for(int i=0; i<RECTNUM; i++){
			// The card frame is drawn scaled to 0.7181818 horizontally and left at full height,
			// centred on the card.
			Global.drawScaleImage(
					canvas, 
					Res.second_fight_frame_bmp[0],
					0.7181818f,
					1.0f,
					mFrameBgRect[i].centerX(), 
					mFrameBgRect[i].centerY(), 
					255,
					3
			);
			
			// 标题
			Global.drawImage(
					canvas, 
					Res.second_fight_introtitle_png[i], 
					mFrameBgRect[i].centerX(), 
					mFrameBgRect[i].top+26, 
					3
			);
			
			Global.drawImage(
					canvas, 
					Res.second_fight_introword_png[i], 
					mFrameBgRect[i].centerX(), 
					mFrameBgRect[i].top+135, 
					3
			);
			
			//图标
			Global.drawImage(
					canvas, 
					Res.second_fight_icon_png[i], 
					mFrameBgRect[i].centerX(), 
					mFrameBgRect[i].bottom-45, 
					3
			);

			// Buttons are placed from mRect, which sits 70 px lower than the card frame, so the
			// touch area covers the card's lower part and extends below it.
			Global.drawImage(
					canvas, 
					Res.second_fight_btn_png[i], 
					mRect[i].centerX(), 
					mRect[i].bottom-30, 
					3
			);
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
		// The clip is reset to the full screen only after the translate is undone, so the title is
		// drawn in screen coordinates.
		Global.setClip(canvas, 0, 0, 800, 480);
		
		// 标题
		Common.paintTitle(
				canvas, 
				Res.common_title_frame_png, 
				"火拼", 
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
		// 如果触点在区域内
		int index = getRectIndex(x, y);
		// Any card hit returns true, even for an index the switch does not handle. The close
		// button is tested only when no card is hit.
		if (index >= 0) {
			switch (index) {
			case 0:
				mGame.mBaseUI.toUICombat(1);
				// Only the first card also calls close(3) on the guide procedure.
				mGame.mGuideProcedure.close(3);
				break;
			case 1:
				mGame.mBaseUI.toUICombat(2);
				break;
				
			case 2:
				mGame.mBaseUI.toWndPKCelebrity();
				break;
			case 3:
				mGame.mBaseUI.toWndContest();
				break;
			default:
				break;
			}

			return true;
		}

		// 判断是否点击了关闭按钮
		Point p = new Point(x - mUIRect.left, y - mUIRect.top);
		if (Global.pointInRect(p, mCloseRect)) {
			mGame.mBaseUI.toLastUI();
			return true;
		}

		return false;
	}
	
	/**返回某项的绝对像素区域
	 * @param index 序号*/
	public Rect getRect(int index){
		// An out-of-range index yields a 1×1 rectangle at the origin rather than null.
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
		// Example: x = 98/2 = 49 and y = 0, so the panel spans 49..751 by 0..480.
		int x = (100 - 2)/2;
		int y = (0 - 0)/2;
		mUIRect = new Rect(
				x, 
				y, 
				x +702, 
				y +480
		);
		
		mFrameBgRect = new Rect[RECTNUM];
		mRect = new Rect[RECTNUM];
		
		int w = 158;
		int h = 313;
		x = MARGIN;
		// Example: y = (480-313)/2-25 = 58. With the literal gap of 10 (INTERVAL is not read),
		// card i spans x 20+168i to 178+168i, so card 3 covers 524..682. The touch areas cover y
		// 128..441.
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
		// The close button is at x 638..702 and y 0..65, the panel's top-right corner.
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
			// The cards are 10 px apart and never overlap, so at most one index matches.
			if (Global.pointInRect(p, mRect[i])) {
				return i;
			}
		}

		return -1;
	}
}
