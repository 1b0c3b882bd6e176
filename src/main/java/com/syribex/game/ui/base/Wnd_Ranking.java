/*
 * Shows a scrollable leaderboard window on an 800x480 screen, with one tab, three category blocks
 * (money, level, evil), a close button and a list of rows. The constructor lays out all hit areas
 * in window-relative coordinates, init resets the selection and builds the list, and
 * setRankingCategory rebuilds the shown rows whenever the tab or category changes. paint draws the
 * window and advances a frame counter, while doScroll, autoScroll and doTouchUp feed touches in.
 * Touch points arrive in screen space and are shifted by the window's top-left before any hit
 * test.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_Y;

import java.util.ArrayList;

/**
 * Each ranking entry is a String array read as [0] user id, [1] nickname, [2] city and [3] the
 * value shown in the last column.
 */
public class Wnd_Ranking{
	public Game mGame;//主游戏	
	public ArrayList<String[]> mShowRankingList;//排行榜显示列表
	
	private ScrollControl_Y mScrollList;//滚动列表
	private Rect mUIRect;	
	private final static int RECTNUM = 7;
	
	private Point mRankingBgLeftTop;//排行榜背景左上角位置
	
	
	private int mRankingType;//排行榜显示内容类型
	private int mRankingSubType;//排行榜显示内容子类型
	
	private Rect[] mRect;
	private Rect mCloseBtnRect;
	
	
	private int mCnt;//计数器
	
	public Wnd_Ranking(Game game){
		mGame = game;
		initRect();
		// initRect must run first because this rectangle is built from mRankingBgLeftTop; with
		// (38, 75) the list area is (92, 142) to (342, 355), in window coordinates.
		mScrollList = new ScrollControl_Y(new Rect(mRankingBgLeftTop.x + 54, mRankingBgLeftTop.y + 67, 
				mRankingBgLeftTop.x + 54 + 250,mRankingBgLeftTop.y + 67 + 213), 1, 250, 7, 25);
	}
	
	
	/**
	 * Clears every reference and destroys the scroll control, so no other method can be called
	 * afterwards without a NullPointerException.
	 */
	public void destroy(){
		mGame = null;
		mUIRect = null;
		mRankingBgLeftTop = null;
		mRect = null;
		mCloseBtnRect = null;
		if(mShowRankingList != null){
			mShowRankingList.clear();
			mShowRankingList = null;
		}
		if(mScrollList != null){
			mScrollList.destroy();
			mScrollList = null;
		}
	}
	
	
	
	public void setRankingCategory(){
		ArrayList<String[]> rankingList;
		// The category picks the source list, and any value other than 0 or 1 falls back to the
		// evil list.
		switch(mRankingSubType){
		case 0:
			rankingList = mGame.mDataPool.mRanking.mMoneyRankingList;		
			break;
		case 1:
			rankingList = mGame.mDataPool.mRanking.mLevelRankingList;
			break;
		case 2:
		default:
			rankingList = mGame.mDataPool.mRanking.mEvilRankingList;
			break;
		}
		// A new list is built on each call, so filtering never alters the data pool's lists; a tab
		// value outside 0 to 2 leaves it empty.
		mShowRankingList = new ArrayList<String[]>();
		switch(mRankingType){
		case 0:
			for(int i = 0; i < rankingList.size(); i++){
				String[] rankingStrArray = rankingList.get(i);
				mShowRankingList.add(rankingStrArray);
			}
			break;
		case 1:
			for(int i = 0; i < rankingList.size(); i++){
				String[] rankingStrArray = rankingList.get(i);
				if(rankingStrArray[2].equals(mGame.mDataPool.mMine.mUserBaseInfo.mCity)){
					mShowRankingList.add(rankingStrArray);
				}
			}
			break;
		case 2:
			for(int i = 0; i < rankingList.size(); i++){
				String[] rankingStrArray = rankingList.get(i);
				if(mGame.mDataPool.isMyGameFriendByUserID(rankingStrArray[0])
				 || rankingStrArray[0].equals(mGame.mDataPool.mMine.mUserID)){
					mShowRankingList.add(rankingStrArray);
				}
			}
			break;
		}
		
		// The scroll control is resized to the new row count and sent back to the top so a stale
		// offset from a longer list is not kept.
		mScrollList.setList(mShowRankingList.size());
		mScrollList.setPos(0);
		mScrollList.stopAutoScroll();
	}
	
	public void init(){
		mGame.mClientDataSystem.mBackgroundUpdate.startUpdate(5);
		mRankingType = 0;
		mRankingSubType = 0;
		setRankingCategory();
		mCnt = 0;
	}
	
	/**
	 * Passes fling velocities straight to the scroll control.
	 */
	public void autoScroll(float startVelX, float startVelY){
		mScrollList.autoScroll(startVelX, startVelY);
	}
	public void paint(Canvas canvas){
		doScreenshots(canvas);
		// mCnt only drives the loading dots, one step every four frames.
		mCnt++;
	}//end paint
	
	
	public void doScreenshots(Canvas canvas){
		// Everything up to the matching negative translate is drawn relative to the window's
		// top-left, which is the space mRect and the scroll rectangles use.
		canvas.translate(mUIRect.left, mUIRect.top);
		//画出背景
		Common.drawFrame(canvas, Res.multi_bg_bmp, 0, 0, mUIRect.width(), mUIRect.height(), 130, 0);
		
		int index = 0;
		/** 画出书签 */
		for(int i = 0; i < 1; i++){
			Global.drawImage(canvas, Res.ranking_bookmark_png[i == mRankingType ? 1 : 0], 
					mRect[i].left, mRect[i].top, 20);
			switch(i){
			case 0:
				Global.drawClipImage(canvas, Res.ranking_word_png, 0, 0, 72, 25, 
						mRect[i].centerX(), mRect[i].centerY(), 3);
				break;
			case 1:
				Global.drawClipImage(canvas, Res.ranking_word_png, 72, 0, 48, 25, 
						mRect[i].centerX(), mRect[i].centerY(), 3);
				break;
			case 2:
				Global.drawClipImage(canvas, Res.ranking_word_png, 120, 0, 48, 25, 
						mRect[i].centerX(), mRect[i].centerY(), 3);
				break;
			}
		}//end for
		Global.drawImage(canvas, Res.ranking_bg_png, mRankingBgLeftTop.x, mRankingBgLeftTop.y, 20);
		
		//画出方块
		index = 3;
		// The block for the current category uses image 0 and the others image 1; the fourth block
		// is always drawn unselected.
		Global.drawImage(canvas, Res.ranking_block_png[(mRankingSubType == 0) ? 0 : 1], 
				mRect[index].left, mRect[index].top, 20);
		Global.drawHollowString(canvas, 20, 1, "金钱", mRect[index].centerX(), mRect[index].centerY(), 3, Color.BLACK, Color.WHITE);
		index++;
		Global.drawImage(canvas, Res.ranking_block_png[(mRankingSubType == 1) ? 0 : 1], 
				mRect[index].left, mRect[index].top, 20);
		Global.drawHollowString(canvas, 20, 1, "等级", mRect[index].centerX(), mRect[index].centerY(), 3, Color.BLACK, Color.WHITE);
		index++;
		Global.drawImage(canvas, Res.ranking_block_png[(mRankingSubType == 2) ? 0 : 1], 
				mRect[index].left, mRect[index].top, 20);
		Global.drawHollowString(canvas, 20, 1, "邪恶", mRect[index].centerX(), mRect[index].centerY(), 3, Color.BLACK, Color.WHITE);
		index++;
		Global.drawImage(canvas, Res.ranking_block_png[1], 
				mRect[index].left, mRect[index].top, 20);
		Global.drawHollowString(canvas, 20, 1, "更多", mRect[index].centerX(), mRect[index].centerY() - 13, 3, Color.WHITE, Color.RED);
		Global.drawHollowString(canvas, 20, 1, "期待", mRect[index].centerX(), mRect[index].centerY() + 13, 3, Color.WHITE, Color.RED);
		

		//画滚动条
		int stickX = mRankingBgLeftTop.x + 311;
		int stickLen = 192;
		// The scroll stick starts at bg.y + 64 and moves down by the delta the scroll control
		// computes for a 192-pixel track.
		int stickY = mRankingBgLeftTop.y + 64 + mScrollList.getStickDelta(stickLen);
		Global.drawImage(canvas, Res.multi_stick_png[0], stickX, stickY, 20);
		
		switch(mRankingSubType){
		case 0:
			//金钱
			Global.drawHollowString(canvas, 20, 1, "金钱", mRankingBgLeftTop.x + 264, mRankingBgLeftTop.y + 42, 3, Color.BLACK, Color.WHITE);
			break;
		case 1:
			//等级
			Global.drawHollowString(canvas, 20, 1, "等级", mRankingBgLeftTop.x + 264, mRankingBgLeftTop.y + 42, 3, Color.BLACK, Color.WHITE);
			break;
		case 2:
			//邪恶
			Global.drawHollowString(canvas, 20, 1, "邪恶", mRankingBgLeftTop.x + 264, mRankingBgLeftTop.y + 42, 3, Color.BLACK, Color.WHITE);
			break;
		}
		
		Rect listRect = mScrollList.getShowRect();
		// Clipping to the visible list area keeps partly scrolled rows from drawing over the
		// frame.
		Global.setClip(canvas, listRect.left, listRect.top, listRect.width(), listRect.height());
		
		//画排行榜内容
		for(int i = 0; i < mShowRankingList.size(); i++){
			Rect rect = mScrollList.getListRectByIndex(i);
			String[] rankingStrArray = mShowRankingList.get(i);
			// Rows wholly above or below the visible area are skipped, though the loop still
			// visits every entry.
			if(rect.top >= listRect.bottom || rect.bottom <= listRect.top) continue;
			Global.fillRect(canvas, Color.WHITE, rect.left, rect.bottom - 3, rect.width(), 3);
			
			//名次、昵称、数值
			int leftWidth = rect.left + 8;
			int width = 52;
			Rect placeRect = new Rect(leftWidth, rect.top, leftWidth + width,
					rect.top + 25);
			// The place is the row's position in the filtered list, so in the city or friends tab
			// it is not the global rank.
			Global.drawString(canvas, 15, 0, 
					0xff4c2300, "第" + (i + 1) + "名", placeRect.centerX(), placeRect.centerY(), 3);
			
			leftWidth = placeRect.right + 8;
			width = 100;
			Rect nicknameRect = new Rect(leftWidth, rect.top, leftWidth + width, rect.top + 25);
			String str = Common.limitStringWidth(rankingStrArray[1], 7);
			Global.drawString(canvas, 15, 0, 0xff4c2300, str, nicknameRect.centerX(), nicknameRect.centerY(),
					3);
			
			leftWidth = nicknameRect.right + 8;
			width = 66;
			Rect valueRect = new Rect(leftWidth, rect.top, leftWidth + width,
					rect.top + 25);
			Global.drawString(canvas, 15, 0, 
					0xff4c2300, rankingStrArray[3], valueRect.centerX(), valueRect.centerY(), 3);
		}//end for
		
		// The loading hint appears only on the first tab when nothing has arrived yet; mCnt = 13
		// gives 13 / 4 % 4 = 3 dots, and mCnt = 16 gives none.
		if(mRankingType == 0 && mShowRankingList.size() == 0){
			String hintStr = "";
			for(int i = 0; i < mCnt / 4 % 4; i++){
				hintStr += " . ";
			}
			Global.drawHollowString(canvas, 22, 1, "更新中" + hintStr, listRect.left + 10, listRect.top + 10, 20, Color.WHITE, Color.BLACK);
		}
		
		canvas.translate(-mUIRect.left, -mUIRect.top);
		// The clip is reset to the full screen because the close button and title below are drawn
		// in screen coordinates.
		Global.setClip(canvas, 0, 0, 800, 480);
		
		//画关闭按钮
		Global.drawImage(canvas, Res.common_btn_close_png, mUIRect.left + mCloseBtnRect.centerX(), 
				mUIRect.top + mCloseBtnRect.centerY(), 3);
		
		//画出标题
		Common.paintTitle(canvas, Res.common_title_frame_png, "排行榜", mUIRect.centerX(), mUIRect.top);
	}//end doScreenshots

	public void doScroll(Point startPoint, Point endPoint){
		// Both points are moved into window space to match the scroll control's rectangle.
		Point start = new Point(startPoint.x - mUIRect.left, startPoint.y - mUIRect.top);
		Point end = new Point(endPoint.x - mUIRect.left, endPoint.y - mUIRect.top);
		mScrollList.doScroll(start, end);
	}
	
	public boolean doTouchUp(int x, int y){
		int rectIndex = -1;
		rectIndex = getRectIndex(x, y);
		// Any hit on a layout rectangle consumes the touch; only the tab at 0 and the blocks at 3
		// to 5 change state, and indices 1, 2 and 6 do nothing.
		if(rectIndex >= 0){
			switch(rectIndex){
			case 0:
				mRankingType = rectIndex;
				setRankingCategory();
				break;
			case 3:
			case 4:
			case 5:
				mRankingSubType = rectIndex - 3;
				setRankingCategory();
				break;
			}
			return true;
		}
		
		// The close button is tested only after no layout rectangle matched; false lets the caller
		// handle the touch elsewhere.
		Point point = new Point(x - mUIRect.left, y - mUIRect.top);
		if(Global.pointInRect(point, mCloseBtnRect)){
			mGame.mBaseUI.toLastUI();
			return true;
		}
		return false;
	}
	/*****************************[ Logic ]***************************/
	private void initRect(){
		// The window spans (200, 35) to (600, 445), 400 by 410 pixels.
		mUIRect = new Rect(400/2, 70/2, 800 - 400/2, 480 - 70/2);
		mRankingBgLeftTop = new Point(38, 75);
		mRect = new Rect[RECTNUM];
		
		mRect[0] = new Rect(38, 34, 115, 79);
		mRect[1] = new Rect(116, 34, 193, 79);
		mRect[2] = new Rect(194, 34, 271, 79);
		
		int left = 20;
		mRect[3] = new Rect(left, 113, left + 65, 178);
		mRect[4] = new Rect(left, 179, left + 65, 244);
		mRect[5] = new Rect(left, 245, left + 65, 310);
		mRect[6] = new Rect(left, 311, left + 65, 376);
		
		//关闭按钮区域
		int width = 69;
		int height = 68;
		// With a window 400 wide the rectangle runs from (356, -24) to (425, 44), so the button
		// straddles the window's top edge and extends past its right edge.
		int cenX = mUIRect.width() - 34 - 10;
		int cenY = -height/2 + 10;
		mCloseBtnRect = new Rect(cenX, cenY, cenX + width, cenY + height);
	}
	
	/**
	 * 取得矩形索引
	 * @param x X坐标
	 * @param y Y坐标
	 * @return 矩形索引
	 */
	private int getRectIndex(int x, int y){
		Point point = new Point(x - mUIRect.left,y - mUIRect.top);	
		// Rectangles are tested in index order and the first match wins, so overlapping areas
		// resolve to the lower index.
		for(int i = 0; i < RECTNUM; i++){
			if(Global.pointInRect(point, mRect[i])){
				return i;
			}
		}//end for
		return -1;
	}

}//end class
