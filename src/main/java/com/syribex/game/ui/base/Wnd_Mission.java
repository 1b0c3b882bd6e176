/*
 * Shows a framed mission list with three type tabs, a scrollbar and a close button, laid out in
 * window-local coordinates inside mUIRect. init or a tab tap sets mMissionType and calls
 * setMissionType, which reloads mShowMissionList and resets the ScrollControl_Y to the new row
 * count. paint then draws the selected tab, the visible rows and each row's progress. Touch points
 * are shifted by mUIRect's origin before hit testing, and a tapped row is passed to the base UI's
 * detail window.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_Mission;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_Y;

import java.util.ArrayList;

public class Wnd_Mission{
	private static final int RECTNUM = 3;
	private static final int MARGIN = 20;
	public static final int WIDTH = 640;
	public static final int HEIGHT = 400;
	public Game mGame;
	/**
	 * Window bounds on the 800x480 screen; initRect puts it at (80,40), half the spare width and
	 * height, which centres the 640x400 window.
	 */
	private Rect mUIRect;	
	private Rect[] mRect;
	private Rect mListBgRect;
	private Rect mCloseBtnRect;
	public  int		mMissionType;
	private ScrollControl_Y mScrollList;
	/**
	 * Row highlighted in paint; -1 means none, and setMissionType resets it because old indices
	 * don't match the new list.
	 */
	private int	mMissionIndex;
	private int mCnt;
	
	private ArrayList<Struct_Mission> mShowMissionList;
	
	public Wnd_Mission(Game game){
		mGame = game;
		initRect();
		{			
			// The visible list area is the list frame inset 5 pixels per side, with 22 more pixels
			// kept on the right for the scrollbar; with the frame at (20,80) sized 600x300 this
			// gives (25,85) sized 568x290.
			int x = mListBgRect.left + 5;
			int y = mListBgRect.top + 5;
			int w = mListBgRect.width() - 10 - 22;
			int h = mListBgRect.height() - 10;
			Rect showRect = new Rect(x, y, x + w, y + h);
			mScrollList = new ScrollControl_Y(showRect, 1, 560, 3, 64);
		}

	}
	
	public void destroy(){
		mGame = null;
		mUIRect = null;	
		mRect = null;
		mListBgRect = null;
		mCloseBtnRect = null;
		if(mShowMissionList != null){
			mShowMissionList.clear();
			mShowMissionList = null;
		}
		
		if(mScrollList != null){
			mScrollList.destroy();
			mScrollList = null;
		}
	}
	
	/**
	 * Must run after mMissionType changes: it loads that type's list, resets scrolling and
	 * selection, then scrolls to the first mission the data pool reports complete.
	 */
	public void setMissionType(){		
		mShowMissionList = mGame.mDataPool.getShowMissionList(mMissionType);
		
		mScrollList.setList(mShowMissionList.size());
		mScrollList.setPos(0);
		mScrollList.stopAutoScroll();
		
		mMissionIndex = -1;
		for(int i = 0; i < mShowMissionList.size(); i++){
			Struct_Mission m = mShowMissionList.get(i);
			if(mGame.mDataPool.isMissionComplete(m.mMissionID)){
				mScrollList.setPos(i);
				break;
			}
		}
	}
	
	public void init( int missiontype){
		mMissionType = missiontype;
		setMissionType();
		// Only the blink in paintSingleMission reads this frame counter.
		mCnt = 0;
	}

	
	public void autoScroll(float vx, float vy){
		mScrollList.autoScroll(vx, vy);		
	}
	
	public void paint(Canvas canvas) {
		doScreenshots(canvas);
		mCnt++;
	}
	
	public void doScreenshots(Canvas canvas){
		paintMissionListWindow(canvas);
	}

	private void paintMissionListWindow(Canvas canvas) {	
		// Until the matching translate back, drawing uses window-local coordinates, the same space
		// as mRect and mListBgRect.
		canvas.translate(mUIRect.left, mUIRect.top);
		//背景
		Common.drawFrame(canvas, Res.multi_bg_bmp, 0, 0, mUIRect.width(), mUIRect.height(), 130, 0);
		//三个任务类型按钮	
		Common.drawFrame(canvas, Res.common_frame_bmp[10], mRect[mMissionType].left, mRect[mMissionType].top, mRect[mMissionType].width(), mRect[mMissionType].height() + MARGIN, 30, 0);
		for(int i = 0; i < RECTNUM; i++) {
			Global.drawImage(canvas, Res.mission_bookmark_png[i], mRect[i].centerX(), mRect[i].centerY(), 3);
		}		
		/**任务列表*/
		Common.drawFrame(canvas, Res.common_frame_bmp[10], mListBgRect.left, mListBgRect.top, mListBgRect.width(), mListBgRect.height(), 30, 0);
		{
			Rect showRect = mScrollList.getShowRect();
			int x = showRect.right + 3;
			// Centres the 186-pixel-tall scrollbar track on the list area: with height 290 the
			// track starts 52 pixels below its top.
			int y = showRect.top + (showRect.height() - 186)/2;
			Global.drawImage(canvas, Res.multi_stick_bg_png, x, y, 20);
			
			y += 4;
			// The thumb starts 4 pixels inside the track and moves by the offset the scroll
			// control returns for a 153-pixel range.
			int deltay = mScrollList.getStickDelta(153);
			Global.drawImage(canvas, Res.multi_stick_png[0], x, y + deltay, 20);
			
			Global.setClip(canvas, showRect.left, showRect.top, showRect.width(), showRect.height());
			
			// The highlight is filled before the rows so the row images draw over it, leaving a
			// 3-pixel rim around the selected row.
			if(mMissionIndex >= 0){
				Rect r = mScrollList.getListRectByIndex(mMissionIndex);
				Global.fillRoundRect(canvas, 0xFF65C0CE, r.left - 3, r.top - 3, r.width() + 6, r.height() + 6, 6, 6);
			}
			
			for(int i = 0; i < mShowMissionList.size(); i++){
				Rect r = mScrollList.getListRectByIndex(i);
				// Only rows that overlap the visible area vertically are painted.
				if(r.top < showRect.bottom && r.bottom > showRect.top)
					paintSingleMission(canvas, i);
			}
		}
		canvas.translate(-mUIRect.left, -mUIRect.top);
		// The clip goes back to the full screen so the close button and title can draw outside the
		// list area.
		Global.setClip(canvas, 0, 0, 800, 480);
		//关闭按钮
		Global.drawImage(canvas, Res.common_btn_close_png, mUIRect.left + mCloseBtnRect.centerX(), mUIRect.top + mCloseBtnRect.centerY(), 3);
		Common.paintTitle(canvas, Res.common_title_frame_png, "任务", mUIRect.centerX(), mUIRect.top);
	}
	
	public boolean doBack(){
		return false;
	}
	
	public void doScroll(Point point, Point lastpoint) {
		// Both points are shifted into window-local coordinates, the space the scroll control's
		// rectangles use.
		Point p1 = new Point(point.x - mUIRect.left, point.y - mUIRect.top);
		Point p2 = new Point(lastpoint.x - mUIRect.left, lastpoint.y - mUIRect.top);
		mScrollList.doScroll(p1, p2);
	}
	
	public boolean doTouchUp(int x, int y) {
		boolean bRet = false;
		
		int index = getRectIndex(x, y);
		// Tapping the tab that is already selected does not reload; it falls through to the row
		// and close-button checks.
		if(index >= 0 && index != mMissionType){
			mMissionType = index;
			setMissionType();
			bRet = true;
		}else{		
			index = mScrollList.getListIndex(x - mUIRect.left, y - mUIRect.top);
			if(index >= 0){
				bRet = true;
				mMissionIndex = index;
				
				Struct_Mission settingMission = mShowMissionList.get(mMissionIndex);
				
				mGame.mBaseUI.toWndMissionDetail(settingMission);
			}else{
				Point p = new Point(x - mUIRect.left, y - mUIRect.top);
				if(Global.pointInRect(p, mCloseBtnRect)){
					bRet = true;
					mGame.mBaseUI.toLastUI();
				}
			}
		}
		
		return bRet;
	}	
	
	private void initRect(){
		int x = 160/2;
		int y = 80/2;
	
		mUIRect = new Rect(x, y, x + WIDTH, y + HEIGHT);
		mRect = new Rect[RECTNUM];
        
		for(int i = 0; i < RECTNUM; i++)
		{
			// Tabs are 128x60, side by side from x=20, spanning x 20-148, 148-276 and 276-404 with
			// bottoms at 80.
			y = MARGIN;
			int w = 128;
			int h = 60;
			mRect[0] = new Rect(MARGIN, y, MARGIN + w, y + h);
			mRect[1] = new Rect(MARGIN + w, y, MARGIN + 2 * w, y + h);
			mRect[2] = new Rect(MARGIN + 2 * w, y, MARGIN + 3 * w, y + h);						
		}
		
		{
			x = MARGIN;
			y = mRect[0].bottom;
			int w = mUIRect.width() - 2*MARGIN;
			// The list frame fills the space below the tabs, less a 20-pixel margin: 400-80-20 =
			// 300 tall and 640-40 = 600 wide.
			int h = mUIRect.height() - y - MARGIN;
			mListBgRect = new Rect(x, y, x + w, y + h);
		}
		
		{
			int w = 69;
			int h = 68;
			
			// The 69x68 close button sits on the window's top-right corner and reaches above its
			// top edge: x from 596, y from -24.
			x = mUIRect.width() - 34 - MARGIN/2;
			y = -h/2 + MARGIN/2;
			
			mCloseBtnRect = new Rect(x, y, x + w, y + h);
		}
	}
	
	private int getRectIndex(int x, int y){
		int	index = -1;
		Point p = new Point(x - mUIRect.left, y - mUIRect.top);
		
		for(int i = 0; i < RECTNUM; i++){
			if(Global.pointInRect(p, mRect[i])){
				index = i;
				break;
			}
		}
		return index;
	}
	
	private void paintSingleMission(Canvas canvas, int index){
		Struct_Mission mission = mShowMissionList.get(index);
		Rect r = mScrollList.getListRectByIndex(index);
		
		//背景框
		Global.drawImage(canvas, Res.mission_slot_png, r.centerX(), r.centerY(), 3);
		//任务状态图标
		{
			int x = r.left + 11;
			int y = r.top + 2;
			Global.drawImage(canvas, Res.mission_icon_png[0], x + 29, y + 29, 3);
		}
		//任务名称
		{
			int x = r.left + 76;
			int y = r.top + 6;
			Global.drawString(canvas, 30, 1, 0xFFFFFFFF, mission.mMissionName, x + 165, y + 25, 3);
		}
		{/**任务进度*/
			int x = r.left + 424;
			int y = r.top + 6;
			if(mGame.mDataPool.isMissionAcceptAward(mission.mMissionID)){
				Global.drawImage(canvas, Res.mission_icon_png[1], x+64, y+25, 3);
			}else if(mGame.mDataPool.isMissionComplete(mission.mMissionID)){
				// A mission that is complete but not in the accept-award state blinks: its icon
				// shows on 7 of every 10 frames.
				if(mCnt % 10 < 7){
					Global.drawImage(canvas, Res.mission_icon_png[1], x+64, y+25, 3);
				}
			}else{
				// Otherwise progress is shown as current over target, for example 3/10.
				long realvalue = mGame.mDataPool.getMissionRealValue(mission.mMissionID); 
				int value = mGame.mDataPool.getMissionCompleteValue(mission.mMissionID);				
				Global.drawString(canvas, 18, 1, 0xFFFFFFFF, realvalue + "/" + value, x+64, y+25, 3);
				
			}						
		}
		
	}
	
}
