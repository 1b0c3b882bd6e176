/*
 * Draws and handles a two-card information panel: card 0 opens the Weibo view and card 1 opens the
 * message window. A close button sits at the top right. initRect lays out panel-relative
 * rectangles once. paint translates the canvas to the panel origin, draws, then undoes the
 * translate and resets the clip to 800×480 before the title. Each card shows a badge with a count
 * when there are unread Weibo statuses or new messages. doTouchUp shifts touches into panel
 * coordinates, opens the chosen screen or goes back to the previous UI, and returns whether it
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

/**信息*/
public class Second_Info {

	/**边距*/
	private static final int MARGIN = 20;
	/**RECT间距*/
	private static final int INTERVAL = 10;
	/**RECT数量*/
	private static final int RECTNUM = 2;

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

	public Second_Info(Game game) {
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
		// The clip limits the frame and cards to the panel's 490×480 area.
		Global.setClip(canvas, 0, 0, mUIRect.width(), mUIRect.height());
		Common.drawFrame(canvas, Res.multi_bg_bmp, 0, 0, mUIRect.width(), mUIRect.height(), 130, 0);

		for(int i=0; i<RECTNUM; i++){
			Global.drawImage(
					canvas, 
					Res.second_info_frame_bmp[0],
					mFrameBgRect[i].centerX(), 
					mFrameBgRect[i].centerY(), 
					255,
					3
			);
			
			// 标题
			Global.drawImage(
					canvas, 
					Res.second_info_introtitle_png[i], 
					mFrameBgRect[i].centerX(), 
					mFrameBgRect[i].top+26, 
					3
			);
			
			Global.drawImage(
					canvas, 
					Res.second_info_introword_png[i], 
					mFrameBgRect[i].centerX(), 
					mFrameBgRect[i].top+135, 
					3
			);
			
			// Card 0 takes its 70×70 icon from a sheet: login style 2 uses the cell at x 70 and
			// style 1 uses the cell at x 0. Any other login style draws no icon.
			if(i==0){
				// 按登录方式截取对应的图标
				if(mGame.mSaveDataSystem.mLoginStyle==2){
					Global.drawClipImage(
							canvas, 
							Res.second_info_icon_png[i], 
							0+70,
							0,
							70,
							70, 
							mFrameBgRect[i].centerX(), 
							mFrameBgRect[i].bottom-45, 
							3
					);
				}
				else if(mGame.mSaveDataSystem.mLoginStyle==1){
					Global.drawClipImage(
							canvas, 
							Res.second_info_icon_png[i], 
							0,
							0,
							70,
							70, 
							mFrameBgRect[i].centerX(), 
							mFrameBgRect[i].bottom-45, 
							3
					);
				}
			}
			else{
				//信封icon
				Global.drawImage(
						canvas, 
						Res.second_info_icon_png[i], 
						mFrameBgRect[i].centerX(), 
						mFrameBgRect[i].bottom-45, 
						3
				);
			}
			
			Global.drawImage(
					canvas, 
					Res.second_info_btn_png[i], 
					mRect[i].centerX(), 
					mRect[i].bottom-30, 
					3
			);
			
			// The badge sits 25 px in from the card's top-right corner, with the count drawn over
			// it. It is skipped when the count is zero or less.
			switch(i){
			//微博
			case 0:
				if(mGame.mWeiboDataPool.mUnreadStatusNum>0){
					Global.drawImage(
							canvas, 
							Res.second_info_new_png, 
							mFrameBgRect[i].right-25, 
							mFrameBgRect[i].top+25, 
							3
					);
					
					Global.drawString(
							canvas, 
							20, 
							0, 
							-1, 
							Integer.toString(mGame.mWeiboDataPool.mUnreadStatusNum), 
							mFrameBgRect[i].right-25, 
							mFrameBgRect[i].top+25, 
							3
					);
				}
				break;
			//消息
			case 1:
				// The new-message count is fetched from the data pool on every paint, so the badge
				// follows it without any extra call.
				int newMsgCnt = mGame.mDataPool.getNewMessageCnt();
				if(newMsgCnt>0){
					Global.drawImage(
							canvas, 
							Res.second_info_new_png, 
							mFrameBgRect[i].right-25, 
							mFrameBgRect[i].top+25, 
							3
					);
					
					Global.drawString(
							canvas, 
							20, 
							0, 
							-1, 
							Integer.toString(newMsgCnt), 
							mFrameBgRect[i].right-25, 
							mFrameBgRect[i].top+25, 
							3
					);
				}
				break;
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
				"信息", 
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
		// A card hit returns true. The close button is checked only when no card is hit.
		if (index >= 0) {
			switch (index) {
			//微博
			case 0:
				mGame.mBaseUI.toUIWeibo();
				// Opening Weibo zeroes the unread count, so its badge disappears on the next
				// paint.
				mGame.mWeiboDataPool.mUnreadStatusNum = 0;
				break;
			//消息
			case 1:
				mGame.mBaseUI.toWndMessage(0, -1);
				break;
			}

			return true;
		}

		// 判断是否点击了关闭按钮
		Point p = new Point(x - mUIRect.left, y - mUIRect.top);
		// mCloseRect is relative to the panel, so the touch point is shifted by the panel origin.
		if (Global.pointInRect(p, mCloseRect)) {
			mGame.mBaseUI.toLastUI();
			return true;
		}

		return false;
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
		// Example: x = 310/2 = 155 and y = 0, so the panel spans 155..645 by 0..480.
		int x = (310 - 0)/2;
		int y = (0 - 0)/2;
		mUIRect = new Rect(
				x,
				y,
				x+490,
				y+480
		);
		
		mFrameBgRect = new Rect[RECTNUM];
		mRect = new Rect[RECTNUM];
		
		int w = 220;
		int h = 313;
		x = MARGIN;
		// Example: y = (480-313)/2-25 = 58. The 220 px cards use the literal gap of 10 (INTERVAL
		// is not read), so card 0 spans x 20..240 and card 1 spans 250..470. Their touch areas run
		// from y 128 to 441.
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
		// The close button is at x 426..490 and y 0..65, the panel's top-right corner.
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
			// The cards are 10 px apart, so a point matches at most one.
			if (Global.pointInRect(p, mRect[i])) {
				return i;
			}
		}

		return -1;
	}
}
