/*
 * Lays out a fixed grid of rowNum by colNum cells inside a rectangle and splits a list into pages
 * of that many cells. It tracks the current page and maps list indexes to cell rectangles and
 * touch points back to list indexes. setList must run before paging or hit testing, and it resets
 * the page to 0.
 */
package com.syribex.game.ui.base.engine;

import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Global;

public class PageList {

	private Rect mShowRect;		// 展示区域
	
	private int mColNum;
	private int mColWidth;
	private int mColDelta;
	
	private int mRowNum;
	private int mRowHeight;
	private int mRowDelta;
	
	private int mListNum;		// 序列长度
	
	private int mPageIndex;		// 当前序列页码 value: 0 ~ mPageNum-1
	private int mPageNum;		// 序列页的数目
	
	// constructor
	public PageList(Rect rect, int colNum, int colWidth, int rowNum, int rowHeight){
		mShowRect = rect;
		
		mColNum = colNum;
		mColWidth = colWidth;
		// The free width is split evenly into colNum+1 gaps. Example: width 400 with 3 columns of
		// 100 gives 100/4 = 25. The row gap is computed the same way.
		mColDelta = (mShowRect.width() - mColNum*mColWidth) / (mColNum + 1);

		mRowNum = rowNum;
		mRowHeight = rowHeight;
		mRowDelta = (mShowRect.height() - mRowNum*mRowHeight) / (mRowNum + 1);
	}
	
	public void destroy(){
		mShowRect = null;
	}
	
	public void setList(int listNum){
		int perPage = mRowNum * mColNum;
		mListNum = listNum;
		// This is ceiling division. Example: 7 items at 4 per page gives 2 pages, and 0 items
		// gives 0 pages.
		mPageNum = mListNum / perPage + (mListNum%perPage==0?0:1);
		mPageIndex = 0;
	}
	
	public void lastPage(){
		mPageIndex--;
		if(mPageIndex < 0)
			mPageIndex = 0;
	}
	
	public void nextPage(){
		mPageIndex++;
		if(mPageIndex > mPageNum-1)
			mPageIndex = mPageNum-1;
		// When mPageNum is 0 the first clamp yields -1, and this second clamp restores 0.
		if(mPageIndex < 0)
			mPageIndex = 0;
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
	
	public int getPageIndex(){
		return mPageIndex;
	}
	
	public int getPageNum(){
		return mPageNum;
	}
	
	public int getNumPerPage(){
		return mRowNum * mColNum;
	}
	
	
	public Rect getListRectByIndex(int i){
		int nPerPage = mRowNum*mColNum;
		// The index is reduced to its slot on whichever page holds it. Example: with 2x2 cells,
		// index 5 becomes slot 1, which is column 1, row 0.
		i = i%nPerPage;
		int x = mShowRect.left + mColDelta + i%mColNum * (mColWidth + mColDelta);
		int y = mShowRect.top + mRowDelta + i/mColNum * (mRowHeight + mRowDelta);
		return new Rect(x, y, x+mColWidth, y+mRowHeight);
	}
	
	/**
	 * Only cells on the current page are tested. Slots past the list end on the last page are
	 * skipped. The result is -1 when the touch is outside the area or no cell contains it.
	 */
	public int getListIndex(int x, int y){
		int nPerPage = mRowNum*mColNum;
		Point touchPoint = new Point(x, y);
		if(Global.pointInRect(touchPoint, mShowRect)){
			for(int i=0; i<nPerPage; i++){
				int sn = mPageIndex*nPerPage + i;
				if(sn < mListNum){
					Rect rect = getListRectByIndex(sn);
					if(Global.pointInRect(touchPoint, rect))
						return sn;
				}
			}
		}
		return -1;
	}
	
}
