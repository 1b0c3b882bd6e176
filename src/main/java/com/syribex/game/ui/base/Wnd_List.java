/*
 * Shows a scrolling list of the records in the data pool's letter list, each either an event or an
 * encounter, and opens the detail window of the one chosen. The constructor fixes the layout once;
 * init must run before each showing to clear the selection and size the scroll list to the current
 * record count. Touch and scroll points are converted to panel-local coordinates before going to
 * ScrollControl_Y, and each row's watch button is mViewRect offset by that row's rectangle.
 * Opening a record removes it from the list, and going back clears the whole list.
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

public class Wnd_List {
	//static
	private static final int MARGIN = 20;
	private static final int TITLEFONTH = 30;
	private static final int BUTTONHEIGHT = 40;
	//private
	private Game mGame;
	private Rect mUIRect;
	private Rect mYesBtnRect;
	private Rect mSmallCloseBtnRect;
	private int mListIndex;
	private ScrollControl_Y mScrollList;
	private Rect mViewRect;
	
	/*************************************************************************************
	 * 函数: Wnd_List(Game game)
	 * 描述: 构造函数
	 *************************************************************************************/
	public Wnd_List(Game game) {
		mGame = game;
		// 边界
		int w = 336 + 40;
		int h = 232 + 80;
		int x = 424 / 2;
		int y = 168 / 2;
		mUIRect = new Rect(x, y, x + w, y + h);
		
		// 初始化点击框
		x = 6 + 16 * 1;
		y = 12 * 6;
		// The list viewport in panel coordinates: x 22–342, y 72–230.
		Rect showRect = new Rect(x, y, x + 320, y + 158);
		mScrollList = new ScrollControl_Y(showRect, 1, showRect.width(), 3, 50);
		
		// The watch button area is relative to each row, 5 pixels from its right edge: x 261–315,
		// y 7–42.
		int viewW = 54;
		x = showRect.width() - 5 - viewW;
		y = 15 / 2;
		mViewRect = new Rect(x, y, x + viewW, 42);
		
		// 初始化按钮
		w = 86;
		h = BUTTONHEIGHT;
		// The yes button's right edge sits 14 pixels right of the list (x 270–356), 22 pixels
		// below it (y 252).
		x = showRect.right + 14 - w;
		y = showRect.bottom + 2 + 20;
		mYesBtnRect = new Rect(x, y, x + w, y + h);
		
		// 关闭按钮
		w = 114;
		h = 21;
		// The close area starts at x = 376 - 114 + 36 = 298 and at y = -19, above the panel's top
		// edge.
		x = mUIRect.width() - w + 38 - 2;
		y = 2 - h;
		mSmallCloseBtnRect = new Rect(x, y, x + w, 44);
	}
	
	/*************************************************************************************
	 * 函数: destroy()
	 * 描述: 释放资源
	 *************************************************************************************/
	public void destroy() {
		mGame = null;
		mUIRect = null;
		mYesBtnRect = null;
		mSmallCloseBtnRect = null;
		mViewRect = null;
		// The scroll control is destroyed only if it exists, so a second call does nothing more.
		if (mScrollList != null) {
			mScrollList.destroy();
			mScrollList = null;
		}
	}
	
	/*************************************************************************************
	 * 函数: init()
	 * 描述: 初始化
	 *************************************************************************************/
	public void init() {
		// -1 means no row is highlighted.
		mListIndex = -1;
		// The scroll length follows the list size now; records added later are not counted until
		// init runs again.
		mScrollList.setList(mGame.mDataPool.mMyLetterList.size());
	}
	
	/*************************************************************************************
	 * 函数: autoScroll(float vx, float vy)
	 * 描述: 滚动
	 *************************************************************************************/
	public void autoScroll(float vx, float vy) {
		mScrollList.autoScroll(vx, vy);
	}

	/*************************************************************************************
	 * 函数: paint(Canvas canvas)
	 * 描述: 绘制函数
	 *************************************************************************************/
	public void paint(Canvas canvas) {
		doScreenshots(canvas);
	}
	
	/*************************************************************************************
	 * 函数: doScreenshots(Canvas canvas)
	 * 描述: 绘制界面
	 *************************************************************************************/
	public void doScreenshots(Canvas canvas) {
		canvas.translate(mUIRect.left, mUIRect.top);
		Common.drawFrame(canvas, Res.common_frame_bmp[5], 0, 0,
				mUIRect.width(), mUIRect.height(), 22, 0);
		// 标题
		Global.drawString(canvas, TITLEFONTH, 3, 0xffffffff,
				"记录列表", mUIRect.width() / 2, MARGIN, 17);
		// 提示
		Global.drawString(canvas, 16, 0, 0xffffffff, "共"
				+ mGame.mDataPool.mMyLetterList.size() + "条", mYesBtnRect.right,
				70, 40);
		// 具体数据
		paintLetterList(canvas);
		// 按钮
		Global.drawImage(canvas, Res.common_yes_png,
				mYesBtnRect.left, mYesBtnRect.top, 20);
		Global.drawImage(canvas, Res.common_smallclose_png,
				mSmallCloseBtnRect.centerX(), mSmallCloseBtnRect.centerY(),
				3);
		
		canvas.translate(-mUIRect.left, -mUIRect.top);
		Global.setClip(canvas, 0, 0, 800, 480);
	}
	
	private void paintLetterList(Canvas canvas) {
		String[] data;
		String string;
		// 列表边框
		Rect showRect = mScrollList.getShowRect();
		// The frame is 14 pixels wider than the viewport so it also encloses the scroll bar
		// column.
		Common.drawFrame(canvas, Res.common_frame_bmp[8], 
				showRect.left - 2, showRect.top - 2, showRect.width() + 2 + 14, showRect.height() + 2 + 2,
				30, 0);
		// 滚动条
		int x = showRect.right + 1, y = showRect.top + 11, maxH = showRect.height() - 22 - 29;
		int delta = mScrollList.getStickDelta(maxH);
		Global.drawImage(canvas, Res.multi_stick_png[2], x, y + delta, 20);
		// 剪切到列表可视区域
		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(), showRect.height());
		// 多个列表
		for (int i = 0; i < mGame.mDataPool.mMyLetterList.size(); i++) {
			Rect rect = mScrollList.getListRectByIndex(i);
			// Only rows that overlap the viewport are drawn; the clip trims the ones that overlap
			// partly.
			if (rect.top < showRect.bottom && rect.bottom > showRect.top) {
				// 框
				Global.fillRoundRect(canvas, 0xffd4ffcb, rect.left, rect.top, rect.width(), rect.height(), 10, 10);
				// 选中记录
				if (i == mListIndex) {
					Global.fillRoundRect(canvas, 0xfff6fda6, rect.left + 5, rect.top + 5, rect.width() - 10, rect.height() - 10, 10, 10);
				}
				// 里面
				data = mGame.mDataPool.mMyLetterList.get(i);
				// 图标
				x = rect.left + 5; y = rect.centerY();
				// Event records take the icon slice at x 27 and all other records the slice at x
				// 54, both 27×24.
				if(data[0].equals("event")){
					Global.drawClipImage(canvas, Res.common_icon_bmp[1], 27, 0, 27, 24,
							x, y, 0xff, 6);
				} else {
					Global.drawClipImage(canvas, Res.common_icon_bmp[1], 54, 0, 27, 24,
							x, y, 0xff, 6);
				}
				// 时间
				x += 35;
				// Characters 8–9 and 10–11 of field 4 are joined with a colon, so field 4 must be
				// at least 12 characters long.
				string = data[4].substring(8, 10) + ":" + data[4].substring(10, 12);
				Global.drawString(canvas, 20, 0, 0xff000000, string,
						x, y, 6);
				// 主题
				x += 60;
				if(data[0].equals("event")){
					// For events, fields 1 and 2 are parsed as integers, style and id, to look up
					// the event name.
					int eventStyle = Integer.parseInt(data[1]);
					int eventID = Integer.parseInt(data[2]);
					string = Common.limitStringWidth(
							mGame.mDataPool.getEventName(eventStyle, eventID), 7);
					Global.drawString(canvas, 20, 0, 0xff000000, string,
							x, y, 6);
				} else {
					// For encounters, field 2 is the place text and field 1 the key for getUser,
					// whose nickname fills the second line.
					string = Common.limitStringWidth(data[2], 5);
					Global.drawString(canvas, 20, 0, 0xff000000, "在" + string + "，",
							x, y - 12, 6);
					GameUser user = mGame.mDataPool.getUser(data[1]);
					string = Common.limitStringWidth(user.mUserGamePara.mNickName, 5);
					Global.drawString(canvas, 20, 0, 0xff000000, "与" + string + "遭遇",
							x, y + 12, 6);
				}
				
				// Each visible row gets its watch button at the same row-relative spot that
				// doTouchUp tests.
				Global.drawImage(canvas, Res.multi_btn_watch_png, 
						rect.left + mViewRect.left, rect.top + mViewRect.top, 20);
			}
		}
	
		Global.setClip(canvas, 0, 0, 800, 480);
	}
	
	public boolean doBack() {
		// Clears every record, read or not; returning false leaves the back press to the caller.
		mGame.mDataPool.mMyLetterList.clear();
		return false;
	}
	
	/*************************************************************************************
	 * 函数: doScroll(Point pt1, Point pt2)
	 * 描述: 滚动处理
	 *************************************************************************************/
	public void doScroll(Point pt1, Point pt2) {
		// Both points are made panel-local before scrolling, as with touches.
		Point preP = new Point(pt1.x - mUIRect.left, pt1.y - mUIRect.top);
		Point curP = new Point(pt2.x - mUIRect.left, pt2.y - mUIRect.top);
		mScrollList.doScroll(preP, curP);
	}
	
	/*************************************************************************************
	 * 函数: doTouchUp(int x, int y)
	 * 描述: 触屏响应函数
	 *************************************************************************************/
	public boolean doTouchUp(int x, int y) {
		boolean isDo = true;
		Point pt = new Point(x - mUIRect.left, y - mUIRect.top);
		// 具体列表记录
		int index = mScrollList.getListIndex(x - mUIRect.left, y - mUIRect.top);
		if (index >= 0) {
			mListIndex = index;
			Rect rect = mScrollList.getListRectByIndex(index);
			int left = rect.left + mViewRect.left;
			int top = rect.top + mViewRect.top;
			int w = mViewRect.width(), h = mViewRect.height();
			Rect viewRect = new Rect(left, top, left + w, top + h);
			if (Global.pointInRect(pt, viewRect)) {
				// When this is the only record left, the list window is left before the detail
				// window opens.
				if (mGame.mDataPool.mMyLetterList.size() == 1)
					mGame.mBaseUI.toLastUI();
				String[] letterInfo = mGame.mDataPool.mMyLetterList.get(index);
				if(letterInfo[0].equals("event")){
					mGame.mBaseUI.toWndEvent(letterInfo);
				} else {
					// 查看具体记录
					mGame.mBaseUI.toWndGPSEncounter(letterInfo);
				}
				// 删除这个记录
				mGame.mDataPool.mMyLetterList.remove(letterInfo);
			}
		} else if (Global.pointInRect(pt, mYesBtnRect)) {
			// 确定按钮
			mGame.mBaseUI.doBack();
		} else if (Global.pointInRect(pt, mSmallCloseBtnRect)) {
			// Close and yes both go through the base UI's back handling.
			mGame.mBaseUI.doBack();
		} else {
			// The touch fell outside every list area and is not consumed.
			isDo = false;
		}
		return isDo;
	}
}
