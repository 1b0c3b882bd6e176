/*
 * Tracks horizontal swipe paging. mShiftX is the drag offset of the current page. doScroll adds
 * finger movement and seeds a velocity and acceleration. autoScroll keeps moving the offset each
 * tick until it is back at 0. fixPosition turns an offset beyond the area width into a page change
 * and resets the offset.
 */
package com.syribex.game.ui.base.engine;

import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Global;

public class PageScroll_X {

	private static final float MINSPEED = 20f;

	private Rect mShowRect;		// 展示区域
	
	private int mPageIndex;
	private int mPageNum;
	
	private float mShiftX;
	private float mLastShiftX;
	private float mVx;
	private float mAx;
	
	public PageScroll_X(Rect rect){
		mShowRect = rect;
	}
	
	public void destroy(){
		mShowRect = null;
	}
	
	public void setList(int pageNum){
		mPageNum = pageNum;
		mPageIndex = 0;
		mShiftX = 0;
		mLastShiftX = 0;
		mVx = 0;
		mAx = 0;
	}
	
	public void setPageIndex(int pageIndex){
		mPageIndex = pageIndex;
		mShiftX = 0;
	}
	
	// 更新数据
    public void autoScroll(float vx, float vy){
    	// The vx and vy arguments are not used. Motion continues only while an offset remains.
    	if(mShiftX != 0){
			mLastShiftX = mShiftX;
			mShiftX += mVx;
			mVx += mAx;
			fixPosition();
    	}
    }
	
    // 更新数据
    public void doScroll(Point point1, Point point2){
    	if(Global.pointInRect(point1, mShowRect) && Global.pointInRect(point2, mShowRect)){
			int deltax = point2.x - point1.x;
	    	if(Math.abs(deltax) > 0){
				mLastShiftX = mShiftX;
				mShiftX += deltax;
				// Small drags are raised to MINSPEED with the drag's sign, so -5 becomes -20. mAx,
				// set next to a third of that speed, keeps accelerating in the same direction.
				if(Math.abs(deltax) < MINSPEED)
					mVx = deltax * MINSPEED / Math.abs(deltax);
				else 
					mVx = deltax;
				mAx = mVx/3;
				fixPosition();
	    	}
    	}
    }
	
    private void fixPosition(){
    	if(mPageNum > 0){
			// The first and last pages cannot be pulled past their outer edge.
			if(mPageIndex == 0 && mShiftX > 0){
				mShiftX = 0;
			}else if(mPageIndex == mPageNum-1 && mShiftX < 0){
				mShiftX = 0;
			}else if(mShiftX < -mShowRect.width()){
				mPageIndex++;
				mShiftX = 0;
			}else if(mShiftX > mShowRect.width()){
				mPageIndex--;
				mShiftX = 0;
			}else if(mLastShiftX*mShiftX<0){
				mShiftX = 0;
			}
    	}else{
    		mShiftX = 0;
    	}
    }
	
	
	

	// get
	public Rect getShowRect(){
		return mShowRect;
	}
	
	public int getShiftX(){
		return (int)mShiftX;
	}
	
	public int getPageIndex(){
		return mPageIndex;
	}
	
	public int getPageNum(){
		return mPageNum;
	}
	
}
