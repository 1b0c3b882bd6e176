/*
 * A horizontally scrolling grid that fills each column top to bottom with rowNum items. mRealRect
 * spans all the columns, and mShiftX offsets the content, normally between the leftmost limit and
 * 0. doScroll drags with a soft limit of one column past either edge and arms auto scrolling.
 * autoScroll applies a velocity and then fixPosition clamps hard, pulling any drag overshoot back.
 * setList must be called before anything that reads mRealRect.
 */
package com.syribex.game.ui.base.engine;

import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Global;

public class ScrollControl_X {

	private Rect mShowRect;		// 展示区域	
	private Rect mRealRect;		// 真实区域
	
	private float mShiftX;
	
	private boolean mAutoScroll;
	
	private int mColNum;
	private int mColWidth;
	private int mColDelta;
	
	private int mRowNum;
	private int mRowHeight;
	private int mRowDelta;
	
	private int mListNum;
	
	public ScrollControl_X(Rect rect, int colNum, int colWidth, int rowNum, int rowHeight){
		mShowRect = rect;
		
		mColNum = colNum;
		mColWidth = colWidth;
		mColDelta = (mShowRect.width() - mColNum*mColWidth) / (mColNum + 1);

		mRowNum = rowNum;
		mRowHeight = rowHeight;
		mRowDelta = (mShowRect.height() - mRowNum*mRowHeight) / (mRowNum + 1);
	}
	
	public void destroy(){
		mShowRect = null;
		mRealRect = null;
	}
	
	public void setList(int listNum){
		mListNum = listNum;
		
		// The width is the column count, ceil(listNum/rowNum), times the column pitch plus one
		// trailing gap. Example: 7 items, 3 rows, width 100 and gap 20 gives 3*120+20 = 380.
		int w = (mListNum / mRowNum + (mListNum%mRowNum==0?0:1)) * (mColWidth + mColDelta) + mColDelta;
		mRealRect = new Rect(mShowRect.left, mShowRect.top, mShowRect.left+w, mShowRect.bottom);
		
		fixPosition();
	}
	
	public void setPos(int index){
		
		// The content moves left by index column pitches and is then clamped.
		mShiftX = -index*(mColWidth + mColDelta);
		
		fixPosition();
	}
	
	public void stopAutoScroll(){
		mAutoScroll = false;
	}
	
	// 更新数据
	// vx速率影响动效
    public void autoScroll(float vx, float vy){
    	// A zero vx ends auto scrolling. fixPosition still runs every tick, so an offset left by a
    	// drag is clamped back.
    	if(mAutoScroll && mRealRect.width()>mShowRect.width()){
			if(vx != 0){
				mShiftX += vx;
			}else{
				stopAutoScroll();
			}
    	}
		fixPosition();
    }
	
    // 更新数据
    public void doScroll(Point point1, Point point2){
    	if(Global.pointInRect(point1, mShowRect) && Global.pointInRect(point2, mShowRect)){
			mShiftX += point2.x - point1.x; 
			fixLimitedPosition();
			mAutoScroll = true;
    	}
    }
	
    private void fixPosition(){
    	if(mRealRect.width()>mShowRect.width()){
			if(mShiftX > 0){
				mShiftX = 0;
			}else if(mShiftX < mShowRect.right - mRealRect.right){
				mShiftX = mShowRect.right - mRealRect.right;
			}
    	}else{
    		mShiftX = 0;
    	}
    }
    
    private void fixLimitedPosition(){
    	if(mRealRect.width()>mShowRect.width()){
			// While dragging, the content may overshoot by one column width in either direction.
			if(mShiftX > mColWidth){
				mShiftX = mColWidth;
			}else if(mShiftX < mShowRect.right - mRealRect.right - mColWidth){
				mShiftX = mShowRect.right - mRealRect.right - mColWidth;
			}
    	}else{
			if(mShiftX > mColWidth){
				mShiftX = mColWidth;
			}else if(mShiftX < -mColWidth){
				mShiftX = -mColWidth;
			}
    	}
    }

	
	

	// get
	public Rect getShowRect(){
		return mShowRect;
	}
	
	public int getColWidth(){
		return mColWidth;
	}
	
	public int getColDelta(){
		return mColDelta;
	}
	
	public int getShiftX(){
		return (int)mShiftX;
	}
	
	public Rect getListRectByIndex(int i){
		// Item i sits in column i/rowNum and row i%rowNum, shifted by the scroll offset.
		int w = i/mRowNum * (mColWidth + mColDelta) + (int)mShiftX;
		int x = mRealRect.left + mColDelta + w;
		int y = mRealRect.top + mRowDelta + i%mRowNum * (mRowHeight + mRowDelta);
		return new Rect(x, y, x+mColWidth, y+mRowHeight);
	}
	
	/**
	 * The first item whose cell contains the touch wins. Touches outside the area return -1.
	 */
	public int getListIndex(int x, int y){
		Point touchPoint = new Point(x, y);
		if(Global.pointInRect(touchPoint, mShowRect)){
			for(int i=0; i<mListNum; i++){
				Rect rect = getListRectByIndex(i);
				if(Global.pointInRect(touchPoint, rect)){
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 按当前滚动位置换算出滚动条的位移，范围 0 ~ maxW
	 */
	public int getStickDelta(int maxW){
		int dx = 0;
    	if(mRealRect.width()>mShowRect.width()){
    		// The offset is mapped proportionally onto 0..maxW. Example: shift -80 at limit -80
    		// gives maxW, and shift 0 gives 0.
    		dx = (int)mShiftX*maxW / (mShowRect.right - mRealRect.right);
    		if(dx < 0)
    			dx = 0;
    		else if(dx > maxW)
    			dx = maxW;
    	}
		return dx;
	}
}
