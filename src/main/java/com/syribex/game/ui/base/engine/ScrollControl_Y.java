/*
 * Lays out a grid of equal-size items inside a fixed visible rectangle and scrolls it vertically
 * with one float offset, mShiftY, which is 0 at the top and goes negative as the content moves up.
 * setList must run before any method that reads mRealRect, because it builds the full content
 * rectangle from the item count and then clamps the offset. Drags through doScroll may overshoot
 * either end by up to one row height and switch auto-scroll on. autoScroll then applies a velocity
 * and clamps back into the strict range. Item rectangles, hit tests and the scrollbar thumb offset
 * are all computed from the same gaps and offset.
 */
package com.syribex.game.ui.base.engine;

import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Global;

public class ScrollControl_Y {
	private Rect mShowRect;
	private Rect mRealRect;
	//  滚动列表项目参数
	//  列项目参数
	private int mListNum;
	private int mColNum;
	private int mColWidth;
	private int mColDelta;
	//  行项目参数
	private int mRowNum;
	private int mRowHeight;
	private int mRowDelta;
	//  滚动参数
	private float mShiftY;
	private boolean mAutoScroll;
	
	public ScrollControl_Y(Rect showRect, int colNum, int colWidth, int rowNum, int rowHeight) {
		mShowRect = showRect;
		//  滚动列表项目参数
		//  列项目参数
		mColNum = colNum;
		mColWidth = colWidth;
		// The spare width is split into colNum+1 equal gaps by integer division, e.g. width 300
		// with 2 columns of 100 gives (300-200)/3 = 33; the result is negative when the columns
		// are wider than the view.
		mColDelta = (mShowRect.width()-mColNum*mColWidth)/(mColNum+1);
		//  行项目参数
		mRowNum = rowNum;
		mRowHeight = rowHeight;
		// Same split for rows, e.g. height 400 with 3 rows of 100 gives 100/4 = 25.
		mRowDelta = (mShowRect.height()-mRowNum*mRowHeight)/(mRowNum+1);
	}
	public void destroy() {
		mShowRect = null;
		mRealRect = null;
	}
	/** 设置列表项目数（如果列表项目有变化应该重新调用一下该函数）*/
	public void setList(int listNum) {
		//  滚动列表项目参数
		mListNum = listNum;
		// Ceiling division: 7 items in 3 columns gives 2+1 = 3 rows; mColNum of 0 throws
		// ArithmeticException.
		int rowNum = mListNum/mColNum + (mListNum%mColNum==0?0:1);
		// Each row has a gap above it plus one gap below the last row, e.g. 3 rows of 50 with gap
		// 10 gives 150+40 = 190.
		int h = mRowHeight*rowNum + (rowNum+1)*mRowDelta;
		mRealRect = new Rect(mShowRect.left, mShowRect.top, mShowRect.right, mShowRect.top+h);
		//  滚动参数
		fixPosition();
	}
	/** 设置列表位置*/
	public void setPos(int row) {
		// Row 2 with height 50 and gap 10 gives -120, which fixPosition then clamps into range.
		mShiftY = -row*(mRowHeight+mRowDelta);
		fixPosition();
	}
	/** 停止自动滚动效果*/
	public void stopAutoScroll() {
		mAutoScroll = false;
	}
	/** 自动滚动逻辑*/
	public void autoScroll(float vx, float vy) {
		// fixPosition runs even when auto-scroll is off, so calling this every tick pulls any drag
		// overshoot back inside the strict range.
		if(mAutoScroll) {
			if(mRealRect.height() > mShowRect.height()) {
				if(vy != 0) {
					mShiftY += vy;
				}
				else {
					//  自动滚动停止
					stopAutoScroll();
				}
			}
		}
		fixPosition();
	}
	/** 滚动逻辑*/
	public void doScroll(Point start, Point last) {
		if(Global.pointInRect(start, mShowRect)==true &&
				Global.pointInRect(last, mShowRect)==true) {
			// Both points must lie inside the visible rectangle; the offset then moves by their
			// vertical distance and is clamped with one row of slack.
			mShiftY += last.y-start.y;
			fixLimitedPosition();
			//  启动自动滚动效果
			mAutoScroll = true;
		}
	}
	/** 是不是到达上部界限了*/
	public boolean isUpToLimitedPosition() {
		// mRowHeight/2 is integer division, so a row height of 45 gives a threshold of 22.
		return (mShiftY >= mRowHeight/2);
	}
	/** 是不是到达下部界限了*/
	public boolean isDownToLimitedPosition() {
		boolean down = false;
		if(mRealRect.height() > mShowRect.height()) {
			// This is half a row past the lowest strict offset, which only an overshooting drag
			// can reach.
			if(mShiftY <= mShowRect.bottom-mRealRect.bottom-mRowHeight/2) {
				down = true;
			}
		}
		else {
			if(mShiftY <= -mRowHeight/2) {
				down = true;
			}
		}
		return down;
	}
	/** 是不是到达下部位置了*/
	public boolean isDownToBottom() {
		boolean down = false;
		if(mRealRect.height() > mShowRect.height()) {
			if(mShiftY <= mShowRect.bottom-mRealRect.bottom) {
				down = true;
			}
		}
		else {
			if(mShiftY <= 0) {
				down = true;
			}
		}
		return down;
	}
	//  调整滚动列表到合理界限内
	private void fixPosition() {
		// The strict range is [mShowRect.bottom-mRealRect.bottom, 0], e.g. view bottom 400 and
		// content bottom 590 give -190..0; content no taller than the view is pinned at 0.
		if(mRealRect.height() > mShowRect.height()) {
			if(mShiftY > 0) {
				mShiftY = 0;
			}
			else if(mShiftY < mShowRect.bottom-mRealRect.bottom) {
				mShiftY = mShowRect.bottom-mRealRect.bottom;
			}
		}
		else {
			mShiftY = 0;
		}
	}
	//  调整滚动列表到合理界限内（允许跃出界限）
	private void fixLimitedPosition() {
		// Allows one full row height of slack beyond each end, measured from 0 and from the lowest
		// strict offset.
		if(mRealRect.height() > mShowRect.height()) {
			if(mShiftY > mRowHeight) {
				mShiftY = mRowHeight;
			}
			else if(mShiftY < mShowRect.bottom-mRealRect.bottom-mRowHeight) {
				mShiftY = mShowRect.bottom-mRealRect.bottom-mRowHeight;
			}
		}
		else {
			if(mShiftY > mRowHeight) {
				mShiftY = mRowHeight;
			}
			else if(mShiftY < -mRowHeight) {
				mShiftY = -mRowHeight;
			}
		}
	}
	/** 获取显示矩形坐标*/
	public Rect getShowRect() {
		return mShowRect;
	}
	/** 获取实际矩形坐标*/
	public Rect getRealRect() {
		return mRealRect;
	}
	/** 获取卷轴距离*/
	public int getShiftY() {
		return (int)mShiftY;
	}
	//  根据下标获取列表项的坐标
	public Rect getListRectByIndex(int index) {
		// Index 4 in 3 columns lands in column 1, row 1; the y position includes the current
		// scroll offset.
		int x = mRealRect.left+mColDelta+(index%mColNum)*(mColWidth+mColDelta);
		int y = mRealRect.top+mRowDelta+(index/mColNum)*(mRowHeight+mRowDelta)+(int)mShiftY;
		return new Rect(x, y, x+mColWidth, y+mRowHeight);
	}
	/** 根据坐标获取列表项的下标*/
	public int getListIndex(int x, int y) {
		Point pos = new Point(x, y);
		// Hits count only inside the visible rectangle, and the linear search returns the first
		// item whose rectangle contains the point, or -1.
		if(Global.pointInRect(pos, mShowRect)==true) {
			for(int i=0;i<mListNum;i++) {
				Rect rect = getListRectByIndex(i);
				if(Global.pointInRect(pos, rect)==true) {
					return i;
				}
			}
		}
		return -1;
	}
	/** 根据卷轴条最大位置获取卷轴条距离*/
	public int getStickDelta(int stickMaxDiff) {
		int stickDelta = 0;
		if(mRealRect.height() > mShowRect.height()) {
			// Offset and denominator are both non-positive, so the ratio is positive, e.g. shift
			// -95 over -190 with max 100 gives 50; the clamp covers the overshoot that drags
			// allow.
			stickDelta = ((int)mShiftY)*stickMaxDiff/(mShowRect.bottom-mRealRect.bottom);
			if(stickDelta < 0) {
				stickDelta = 0;
			}
			else if(stickDelta > stickMaxDiff) {
				stickDelta = stickMaxDiff;
			}
		}
		return stickDelta;
	}
	/** 获取列宽度*/
	public int getColWidth() {
		return mColWidth;
	}
	/** 获取行间距*/
	public int getRowDelta() {
		return mRowDelta;
	}
}
