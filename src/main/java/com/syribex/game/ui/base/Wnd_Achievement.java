/*
 * Draws a scrolling list of achievements from the data pool inside a framed window, with a
 * scrollbar, a close button and a title, and turns taps into opening a detail popup or returning
 * to the previous UI. The constructor lays out the window rectangles and builds the scroll
 * control. init must run before painting so the list matches the current achievement count and the
 * selection is cleared. Touch and scroll points arrive in screen space and are shifted by the
 * window origin, because the scroll control works in window-local coordinates. The index chosen in
 * doTouchUp drives a short grow animation that each paint advances.
 */
package com.syribex.game.ui.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.local.Struct_Achievement;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_Y;

public class Wnd_Achievement {

	private final static int WIDTH = 412;
	private final static int HEIGHT = 320;
	private final static int MARGIN = 20;
	private Game mGame;
	private Rect mUIRect, mLabelRect, mListBgRect, mCloseBtnRect;
	private ScrollControl_Y mScrollList;
	/**
	 * mAchievementIndex is -1 when nothing is selected; mSelectAniCnt counts paints of the grow
	 * animation and stops at 3.
	 */
	private int mAchievementIndex, mSelectAniCnt;
	
	public Wnd_Achievement(Game game)
	{
		
		this.mGame = game;
		initRect();
			
		// The visible list area is inset 5 px inside the list frame and gives up 22 more px on the
		// right for the scrollbar, which paint draws at showRect.right + 3.
		Rect showRect = new Rect(mListBgRect.left + 5, mListBgRect.top + 5, mListBgRect.right - 5 - 22, mListBgRect.bottom - 5);
		mScrollList = new ScrollControl_Y(showRect, 5, 55, 2, 75);
	}
	
	public void destroy()
	{
		mGame = null;
		mUIRect = null;
		mLabelRect = null;
		mListBgRect = null;
		mCloseBtnRect = null;
		if(mScrollList != null){mScrollList.destroy();  mScrollList = null;}
	}

	public void init()
	{
		// The scroll control learns the item count only here, while paint walks the live list, so
		// init has to run again whenever the list changes.
		mScrollList.setList(mGame.mDataPool.mAchievementList.size());
		mScrollList.setPos(0);
		mScrollList.stopAutoScroll();
		mAchievementIndex = -1;
		mSelectAniCnt = 0;
	}
	
	public void autoScroll(float vx, float vy)
	{
		mScrollList.autoScroll(vx, vy);
	}
	
	public void paint(Canvas canvas)
	{
		doScreenshots(canvas);
	}
	
	public void doScreenshots(Canvas canvas)
	{
		Struct_Achievement achievement;
		Rect rect;
		final int stickLen = 186;
		
		// From here to the reverse translate, every coordinate is window-local, including the clip
		// set before the item loop.
		canvas.translate(mUIRect.left, mUIRect.top);
		Common.drawFrame(canvas, Res.multi_bg_bmp, 0, 0, mUIRect.width(), mUIRect.height(), 130, 0);
		// The label frame is drawn 20 px taller than mLabelRect, so it reaches into the list area;
		// the list frame drawn next covers that overlap.
		Common.drawFrame(canvas, Res.common_frame_bmp[10], mLabelRect.left, mLabelRect.top, mLabelRect.width(), mLabelRect.height() + 20, 30, 0);
		Global.drawImage(canvas, Res.achievement_bookmark_png, mLabelRect.centerX(), mLabelRect.centerY(), 3);
		Common.drawFrame(canvas, Res.common_frame_bmp[10], mListBgRect.left, mListBgRect.top, mListBgRect.width(), mListBgRect.height(), 30, 0);
		Rect showRect = mScrollList.getShowRect();

		//滚动条背景
		int stickX = showRect.right + 3;
		// The 186 px track is centred vertically on the visible area; with a 220 px visible
		// height, stickY = top + (220 - 186) / 2 = top + 17.
		int stickY = showRect.top + (showRect.height() - stickLen) / 2;
		Global.drawImage(canvas, Res.multi_stick_bg_png, stickX, stickY, 20);
		//滚动小方块（可动）
		stickY += 4;
		// The thumb starts 4 px below the track top and moves down by the offset the scroll
		// control computes.
		int deltay = mScrollList.getStickDelta(153);
		Global.drawImage(canvas, Res.multi_stick_png[0], stickX, stickY + deltay, 20);
		
		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(), showRect.height());
		for(int cnt = 0; cnt < mGame.mDataPool.mAchievementList.size(); cnt++)
		{
			rect = mScrollList.getListRectByIndex(cnt);
			achievement = mGame.mDataPool.mAchievementList.get(cnt);
			// Only items whose rectangle overlaps the visible area vertically are drawn.
			if(rect.top < showRect.bottom && rect.bottom > showRect.top){   //只绘制可见项
				if(cnt != mAchievementIndex) paintScaleSingleAchievement(canvas, achievement, rect, 1f);
				else {
					// The selected item grows to 1.04, 1.08 and 1.12 over its first three paints
					// and then stays at 1.12. The counter is reset only when a different item is
					// tapped, so tapping the same item again does not replay the animation.
					if(mSelectAniCnt < 3) {paintScaleSingleAchievement(canvas, achievement, rect, 1+0.04f*(mSelectAniCnt+1));  mSelectAniCnt++;}
					else paintScaleSingleAchievement(canvas, achievement, rect, 1.12f);
				}
			}
		}

		canvas.translate(-mUIRect.left, -mUIRect.top);
		// The clip is widened to the full 800 by 480 area so that the close button and the title,
		// which stick out above the window, are not cut off.
		Global.setClip(canvas, 0, 0, 800, 480);
		Global.drawImage(canvas, Res.common_btn_close_png, mUIRect.left + mCloseBtnRect.centerX(), mUIRect.top + mCloseBtnRect.centerY(), 3);
		Common.paintTitle(canvas, Res.common_title_frame_png, "成就", mUIRect.centerX(), mUIRect.top);
	}
	
	private void paintScaleSingleAchievement(Canvas canvas, Struct_Achievement achievement, Rect rect, float scale)
	{
		// At scale 1 the item is drawn directly. Any other scale renders it into a new item-sized
		// bitmap, draws that bitmap scaled about the item centre, and then recycles it.
		if(scale == 1f) paintSingleAchievement(canvas, achievement, rect.left, rect.top, rect.width(), rect.height());
		else {
			Bitmap buffer = Global.createBuffer(rect.width(), rect.height());
			Canvas bCanvas = Global.getCanvas(buffer);
			paintSingleAchievement(bCanvas, achievement, 0, 0, rect.width(), rect.height());
			Global.drawScaleImage(canvas, buffer, scale, scale,  rect.centerX(), rect.centerY(), 255, 3);
			buffer.recycle();
		}
	}

	private void paintSingleAchievement(Canvas canvas, Struct_Achievement achievement, int x, int y, int w, int h)
	{
		// The name sits at the bottom centre of the item, and the icon is centred in the area
		// above the bottom 20 px.
		Global.drawString(canvas, 12, 1, 0xFF000000, achievement.mName, x + w/2, y + h, 33);

		Global.drawImage(canvas, Res.multi_iconframe_png, w/2 + x, (h-20)/2 + y, 3);
		int imgID = achievement.mImgID;
		// The icon sheet holds 51 px cells, five to a row; for example, imgID 7 reads column 2,
		// row 1, from source (102, 51).
		Global.drawClipImage(canvas, Res.achievement_icon_png, 
				imgID % 5 * 51, imgID / 5 * 51, 51, 51, 
				x + w/2, y + (h-20)/2, 3);

		long realValue = mGame.mDataPool.getAchievementRealValue(achievement);
		int stepNum = mGame.mDataPool.getAchievementStepNum(achievement, realValue);
		// The dark overlay marks an item that is inactive or has no step reached. Otherwise the
		// reached step count and the total are drawn at the bottom right, with a glyph clipped
		// from x = 100 of the number image between them.
		if(stepNum == 0 || achievement.mIsActive == 0) Global.drawImage(canvas, Res.multi_iconbg_png[2], w/2 + x, (h-20)/2 + y, 3);
		else {
			Common.drawNum(canvas, Res.common_num_bmp[9], stepNum + "", 1f, 10, 13, 1, x + w - 33, y + h - 20, 40);
			Global.drawClipImage(canvas, Res.common_num_bmp[9], 100, 0, 10, 13, x + w - 22 - 6, y + h - 20, 255, 33);
			Common.drawNum(canvas, Res.common_num_bmp[9], achievement.mStepValue.length + "", 1f, 10, 13, 1, x + w - 22, y + h - 20, 36);
		}
	}

	public void doScroll(Point start, Point end)
	{
		// Both ends of the drag are moved into window-local space before the scroll control sees
		// them.
		Point touchPoint1 = new Point(start.x - mUIRect.left, start.y - mUIRect.top);
		Point touchPoint2 = new Point(end.x - mUIRect.left, end.y - mUIRect.top);
		mScrollList.doScroll(touchPoint1, touchPoint2);
	}
	
	public boolean doTouchUp(int x, int y)
	{
		Rect rect;
		Point touchPoint;
		// A negative index means no list item was hit, so the close button is checked instead;
		// false tells the caller the tap was not used here.
		int index = mScrollList.getListIndex(x - mUIRect.left, y - mUIRect.top);
		if(index >= 0){    //获取点下的项
			if(index != mAchievementIndex) mSelectAniCnt = 0;
			mAchievementIndex = index;
			Struct_Achievement achievement = mGame.mDataPool.mAchievementList.get(index);
			rect = mScrollList.getListRectByIndex(index);
			// The item rectangle is converted back to screen coordinates before it is handed to
			// the popup.
			Rect rectInWindow = new Rect(mUIRect.left + rect.left, mUIRect.top + rect.top, mUIRect.left + rect.right, mUIRect.top + rect.bottom);
			mGame.mFrontUI.open(8, new Object[]{achievement.mName, getAchievementInfo(achievement), achievement.mLabel, rectInWindow, 0});
		} else {
			touchPoint = new Point(x - mUIRect.left, y - mUIRect.top);
			if(Global.pointInRect(touchPoint, mCloseBtnRect)) mGame.mBaseUI.toLastUI();
			else return false;
		}
		return true;
	}
	
	private void initRect()
	{
		// This places the window at (194, 80) with a size of 412 by 320.
		int x = 388 / 2;
		int y = 40 * 4 / 2;
		int w = WIDTH;
		int h = HEIGHT;
		mUIRect = new Rect(x, y, x + w, y + h);

		x = MARGIN; y = MARGIN;
		int barHeight = 50;
		w = 150;
		h = barHeight;
		mLabelRect = new Rect(x, y, x + w, y + h);

		x = MARGIN; y = mLabelRect.bottom;
		w = mUIRect.width() - MARGIN*2;
		h = mUIRect.height() - y - MARGIN;
		mListBgRect = new Rect(x, y, x + w, y + h); 

		w = 69;
		h = 68;
		x = mUIRect.width() - w/2 - 10;
		y = - h/2 + 10;
		// The close button is centred 10 px in from the top-right corner, at (402, 10), so its
		// rectangle reaches above the window top.
		mCloseBtnRect = new Rect(x, y, x + w, y + h);
	}

	/**
	 * An inactive achievement gets only a notice. Otherwise the text lists the names of the
	 * reached steps, the completion percent and, if steps remain, the need for the next one. The
	 * percent uses integer division, so 2 of 3 steps gives 66%. stepNum is incremented so that it
	 * becomes the 1-based number of the next step passed to getAchievementStepInfo.
	 */
	private String getAchievementInfo(Struct_Achievement achievement)
	{
		String achieveStr = "";
		if(achievement.mIsActive == 0) achieveStr = "该成就将在后续版本开启，敬请期待！";
		else {
			long realValue = mGame.mDataPool.getAchievementRealValue(achievement);
			int stepNum = mGame.mDataPool.getAchievementStepNum(achievement, realValue);
			achieveStr += "已完成成就：";
			if(stepNum == 0) achieveStr += "\n（无）";
			else for(int cnt = 0; cnt < stepNum; cnt++)  achieveStr += "\n" + achievement.mStepName[cnt];
				
			achieveStr += "\n完成度：";
			achieveStr += "\n" + stepNum * 100 / achievement.mStepValue.length + "%";
			if(stepNum < achievement.mStepValue.length) {stepNum += 1;achieveStr += "\n下一阶段成就需要：";
				achieveStr += "\n" + mGame.mDataPool.getAchievementStepInfo(achievement, stepNum);}
		}
		return achieveStr;
	}

}
