/*
 * Shows a paged grid of famous users split into five tabs (a combined list plus four categories)
 * and lets the player pick one to challenge. init builds the four category lists from the data
 * pool and a combined list of those with attention of at least 50. setFameStyle then points
 * mCurrentFameUserList at the chosen tab and sizes mPageList to it. paint draws everything through
 * doScreenshots and overlays the one-item popup while mState is FAME_MENU, and doTouchUp moves
 * between the list state (-1) and the popup state. Rects in mRect, mBgRect, mCloseBtnRect and the
 * page list are relative to mUIRect's top-left corner.
 */
package com.syribex.game.ui.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.local.Struct_FamousUser;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.PageList;
import com.syribex.game.ui.base.subui_menu.PopupMenu;

import java.util.ArrayList;

public class Wnd_PKCelebrity {
	
	private static final int	BUTTONHEIGHT = 40;
	private static final int	MARGIN = 15;
	private static final int	RECTNUM = 7;
	
	/**
	 * Popup state value; doTouchUp also compares the popup's item index with it, so it doubles as
	 * the index of the single menu entry.
	 */
	public static final int	FAME_MENU = 0;
	
	private ArrayList<Struct_FamousUser> mHotFameUserList;
	private ArrayList<Struct_FamousUser> mEntertainmentFameUserList;
	private ArrayList<Struct_FamousUser> mSportsFameUserList;
	private ArrayList<Struct_FamousUser> mFinanceFameUserList;
	private ArrayList<Struct_FamousUser> mCultureFameUserList;
	
	/**
	 * Points at one of the five lists above, chosen by setFameStyle; paint and touch code index
	 * into it.
	 */
	private ArrayList<Struct_FamousUser> mCurrentFameUserList;
	
	/**
	 * Frame counter, advanced once per paint; it drives the waiting dots.
	 */
	private	int				mCnt;
	public	Game			mGame;
	private PageList		mPageList;
	private PopupMenu		mFameMenu;
	private int				mState;
	private int				mFameStyle;
	/**
	 * Absolute index into mCurrentFameUserList of the selected entry, or -1 after a tab change.
	 */
	private int				mFameIndex;
	/**
	 * Frames of grow animation already played for the selected entry; it stops at 3.
	 */
	private int				mSelectAniCnt;
	private Rect			mUIRect;
	private Rect[]			mRect;
	private Rect			mBgRect;
	private Rect			mCloseBtnRect;
	
	public Wnd_PKCelebrity(Game game) {
		mGame = game;
		mFameMenu = new PopupMenu();
		mFameMenu.setMenuText(new String[]{"挑战"});
		initRect();
		// Built after initRect because it needs mBgRect.
		mPageList = new PageList(mBgRect, 5, 100, 2, 125);
	}
	
	public void destroy() {
		mGame = null;
		mUIRect = null;
		mRect = null;
		mBgRect = null;
		mCloseBtnRect = null;
		if(mHotFameUserList != null) {
			mHotFameUserList.clear();
			mHotFameUserList = null;
		}
		if(mEntertainmentFameUserList != null) {
			mEntertainmentFameUserList.clear();
			mEntertainmentFameUserList = null;
		}
		if(mSportsFameUserList != null) {
			mSportsFameUserList.clear();
			mSportsFameUserList = null;
		}
		if(mFinanceFameUserList != null) {
			mFinanceFameUserList.clear();
			mFinanceFameUserList = null;
		}
		if(mCultureFameUserList != null) {
			mCultureFameUserList.clear();
			mCultureFameUserList = null;
		}
		if(mCurrentFameUserList != null) {
			mCurrentFameUserList.clear();
			mCurrentFameUserList = null;
		}
		if(mFameMenu != null) {
			mFameMenu.destroy();
			mFameMenu = null;
		}
		if(mPageList != null) {
			mPageList.destroy();
			mPageList = null;
		}
	}	
	
	public void init() {
		// -1 is the list state, where touches hit the grid and the buttons.
		mState = -1;
		// The lists must exist before setFameStyle reads them and sizes the page list.
		initFameList();
		mFameStyle = 0;
		setFameStyle();
		mCnt = 0;
	}
	
	public void paint(Canvas canvas) {
		doScreenshots(canvas);
		switch(mState) {
		case FAME_MENU:
			mFameMenu.paint(canvas);
			break;
		}
		mCnt ++;
	}
	
	public void doScreenshots(Canvas canvas) {
		
		// Everything up to the matching translate back is drawn relative to the panel origin.
		canvas.translate(mUIRect.left, mUIRect.top);
		Common.drawFrame(canvas, Res.multi_bg_bmp, 0, 0, mUIRect.width(), mUIRect.height(), 0x82, 0);
		Common.drawFrame(canvas, Res.pkcelebrity_bg_bmp[0], mBgRect.left, mBgRect.top,
				mBgRect.width(), mBgRect.height(), 0x1e, 0);
		for(int i=0; i<5; i++){
			if(i == mFameStyle){
				Global.drawImage(canvas, Res.pkcelebrity_bg_bmp[1], mRect[i].left,
						mRect[i].top, 0x000000FF, 20);
			}
			Global.drawImage(canvas, Res.pkcelebrity_btn_png[i], mRect[i].centerX(),
					mRect[i].centerY(), 3);
		}
		
		// Visible range of the current page: with 10 per page, page index 2 and 23 users, p = 20
		// and end = 23.
		int p = mPageList.getPageIndex() * mPageList.getNumPerPage();
		int end = Math.min(p + mPageList.getNumPerPage(), mCurrentFameUserList.size());
		for(int i=p; i<end; i++) {
			if(i != mFameIndex) {
				paintScaleSingleFame(canvas, i, 1.0f);
			} else {
				// The selected entry grows to 1.04, 1.08 and 1.12 over its first three frames,
				// then stays at 1.12.
				if(mSelectAniCnt < 3) {
					paintScaleSingleFame(canvas, i, 1.0f + 0.04f*(mSelectAniCnt+1));
					mSelectAniCnt ++;
				} else {
					paintScaleSingleFame(canvas, i, 1.12f);
				}
			}
		}
		
		int fontH = 18;
		// Nothing to show on this page, e.g. an empty tab: draw the waiting text with 0 to 3 dots,
		// one more every 4 frames. The larger fontH also carries into the page label.
		if(p >= end) {
			Rect showRect = mPageList.getShowRect();
			fontH = 22;
			String str = "";
			for(int i=0; i<(mCnt/4)%4; i++) {
				str += " . ";
			}
			Global.drawHollowString(canvas, fontH, 1, "更新中"+str, showRect.left+10,
					showRect.top+10, 20, 0xFFFFFFFF, 0xFF000000);
		}

		Global.drawImage(canvas, Res.pkcelebrity_btn_png[5], mRect[5].centerX(),
				mRect[5].centerY(), 3);
		Global.drawImage(canvas, Res.pkcelebrity_btn_png[6], mRect[6].centerX(),
				mRect[6].centerY(), 3);
		int pageNum = mPageList.getPageNum();
		// With no pages the label still reads 1/1.
		if(pageNum == 0) {
			pageNum = 1;
		}
		Global.drawString(canvas, fontH, 2, 0xFFFF0000, "第"+(mPageList.getPageIndex()+1)
				+"/"+pageNum+"页", mUIRect.width()/2, mUIRect.height()-10, 33);
		
		// Back to screen coordinates, so the close button and title add mUIRect's offset
		// themselves; the clip is reset to the full 800x480 screen.
		canvas.translate(-mUIRect.left, -mUIRect.top);
		Global.setClip(canvas, 0, 0, 800, 480);
		Global.drawImage(canvas, Res.common_btn_close_png, mUIRect.left+mCloseBtnRect.centerX(),
				mUIRect.top+mCloseBtnRect.centerY(), 3);
		
		Common.paintTitle(canvas, Res.common_title_frame_png, "挑战名人",
				mUIRect.centerX(), mUIRect.top);
	}
	
	/**
	 * difficulty is an index into mCurrentFameUserList. At scale 1 the cell is drawn in place;
	 * otherwise it is drawn into a temporary bitmap at the origin, drawn scaled about the cell's
	 * center, and then recycled.
	 */
	private void paintScaleSingleFame(Canvas canvas, int difficulty, float scale) {
		Rect rect = mPageList.getListRectByIndex(difficulty);
		if(scale == 1.0f) {
			paintSingleFame(canvas, difficulty, rect.left, rect.top, 
					rect.width(), rect.height());
		} else {
			Bitmap buffer = Global.createBuffer(rect.width(), rect.height());
			Canvas bCanvas = Global.getCanvas(buffer);
			paintSingleFame(bCanvas, difficulty, 0, 0, rect.width(), rect.height());
			Global.drawScaleImage(canvas, buffer, scale, scale, rect.centerX(), rect.centerY(),
					0x000000FF, 3);
			buffer.recycle();
		}
	}

	/**
	 * The frame is always drawn; the head image (picked by mFameSex) and the shortened name appear
	 * only when the index is within the list.
	 */
	private void paintSingleFame(Canvas canvas, int difficulty, int x, int y, 
			int w, int h) {
		int fontH = 18;
		Global.drawImage(canvas, Res.pkcelebrity_frame_png, x, y, 20);
		
		if(difficulty < mCurrentFameUserList.size()) {
			Struct_FamousUser famousUser = mCurrentFameUserList.get(difficulty);
			Global.drawImage(canvas, Res.multi_head_bmp[famousUser.mFameSex][0], x+w/2, y+8, 0x000000FF, 17);
			
			String nickName = Common.limitStringWidth(famousUser.mFameName, 4);
			Global.drawString(canvas, fontH, 0, 0xFF4C2300, nickName, x+w/2, y+h-28, 17);
		}
	}
		
	/**
	 * Any idle event closes the popup.
	 */
	public void doIdle() { 
		switch(mState) {
		case FAME_MENU:
			mState = -1;
			break;
		}
	}
		
	/**
	 * Returns true only when it closed an open popup, so the caller handles back otherwise.
	 */
	public boolean doBack() {
		boolean isProcessed = true;
		switch(mState) {
		case FAME_MENU:
			mState = -1;
			break;
		default:
			isProcessed = false;
			break;
		}
		return isProcessed;
	}
	
	public boolean doTouchUp(int x, int y) {
		switch(mState) {
		case -1:
			// The grid hit test works in panel coordinates.
			int index = mPageList.getListIndex(x-mUIRect.left, y-mUIRect.top);
			if(index >= 0) {
				// Re-selecting the same entry keeps its finished animation instead of replaying
				// it.
				if(index != mFameIndex) {
					mSelectAniCnt = 0;
				}
				mFameIndex = index;
				
				mState = FAME_MENU;
				Rect rect = mPageList.getListRectByIndex(mFameIndex);
				// Cell rect converted to screen coordinates for the popup.
				Rect menuRect = new Rect(mUIRect.left+rect.left, mUIRect.top+rect.top,
						mUIRect.left+rect.right, mUIRect.top+rect.bottom);
				mFameMenu.setPosition(menuRect);
				return true;
			}else{
				index = getRectIndex(x, y);
				if(index >= 0){
					switch(index){
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
						// Skipping an unchanged tab keeps the current page and selection, which
						// setFameStyle would reset.
						if(index != mFameStyle) {
							mFameStyle = index;
							setFameStyle();
						}
						break;
					case 5:
						mPageList.lastPage();
						break;
					case 6:
						mPageList.nextPage();
						break;
					}
					return true;
				}
				Point touchPoint = new Point(x-mUIRect.left, y-mUIRect.top);
				if(Global.pointInRect(touchPoint, mCloseBtnRect)){
					mGame.mBaseUI.toLastUI();
					return true;
				}
			}
			break;
		case FAME_MENU:
			// Any touch while the popup is open closes it; the result is true only if the touch
			// landed on a menu item.
			doBack();
			index = mFameMenu.getItemIndex(x, y);
			if(index >= 0) {						
				Struct_FamousUser famousUser = mCurrentFameUserList.get(mFameIndex);
				Rect rect = mPageList.getListRectByIndex(mFameIndex);
				switch(index) {
				case FAME_MENU:
					// The challenge starts only if payCost succeeds. The win result is decided
					// here and passed to front UI 4 with the award, the cell's screen center and
					// the name.
					if(mGame.mDataProcess.payCost(2000, 0, 0, true)) {
						Point pos = new Point(mUIRect.left+rect.centerX(), mUIRect.top+rect.centerY());
						boolean isWin = mGame.mDataProcess.winNPC();
						int[] award = mGame.mDataProcess.getFightAward(3, null, isWin);
						mGame.mFrontUI.open(4, 
								new Object[]{3, pos, isWin, award, famousUser.mFameName});
					}
					break;
				}
				return true;
			}
			break;
		}
		return false;
	}
	
	private void initRect() {
		// The panel is (115, 34)-(685, 445), 570 by 411.
		int x = 230/2;
		int y = 69/2;
		mUIRect = new Rect(x, y, 685, 445);
		
		mRect = new Rect[RECTNUM];
		int w = 108;
		x = MARGIN;
		y = MARGIN;
		// Five tabs 108 wide from x 15; the last spans 447 to 555, matching mBgRect's right edge.
		for(int i=0; i<5; i++) {
			mRect[i] = new Rect(x+w*i, 18, x+w*i+w, 74);
		}
		
		// The grid area spans (15, 71)-(555, 341).
		y = y+ MARGIN + 41;
		mBgRect = new Rect(x, y, 555, 341);
		w = 85;
		int h = BUTTONHEIGHT;
		x = MARGIN;
		// Page buttons sit 15 below the grid: previous at (15, 356)-(100, 396), next at (470,
		// 356)-(555, 396).
		y = mBgRect.bottom + MARGIN;
		mRect[5] = new Rect(x, y, 100, y+h);
		x = mBgRect.right - w;
		mRect[6] = new Rect(x, y, x+w, y+h);
		
		w = 69;
		h = 68;
		// Close button at (526, -24)-(595, 44), reaching above the panel's top edge.
		x = mUIRect.width()-34-10;
		y = -h/2+10;
		mCloseBtnRect = new Rect(x, y, x+w, y+h);
	}
	
	/**
	 * Returns the first of the seven rects holding the touch (0-4 tabs, 5 previous page, 6 next
	 * page), or -1 for none.
	 */
	private int getRectIndex(int x, int y) {
		Point touchPoint = new Point(x-mUIRect.left, y-mUIRect.top);
		for(int i=0; i<RECTNUM; i++) {
			if(Global.pointInRect(touchPoint, mRect[i])) {
				return i;
			}
		}
		return -1;
	}
	
	private void initFameList() {
		// The combined list holds the same objects as the category lists, in category order 0 to
		// 3, keeping only those with mFameAttention of 50 or more.
		mHotFameUserList = new ArrayList<Struct_FamousUser>();
		mEntertainmentFameUserList = mGame.mDataPool.getFameList(0);
		for(int i=0; i<mEntertainmentFameUserList.size(); i++){
			Struct_FamousUser famousUser = mEntertainmentFameUserList.get(i);
			if(famousUser.mFameAttention >= 50){
				mHotFameUserList.add(famousUser);
			}
		}
		mSportsFameUserList = mGame.mDataPool.getFameList(1);
		for(int i=0; i<mSportsFameUserList.size(); i++){
			Struct_FamousUser famousUser = mSportsFameUserList.get(i);
			if(famousUser.mFameAttention >= 50){
				mHotFameUserList.add(famousUser);
			}
		}
		mFinanceFameUserList = mGame.mDataPool.getFameList(2);
		for(int i=0; i<mFinanceFameUserList.size(); i++){
			Struct_FamousUser famousUser = mFinanceFameUserList.get(i);
			if(famousUser.mFameAttention >= 50){
				mHotFameUserList.add(famousUser);
			}
		}
		mCultureFameUserList = mGame.mDataPool.getFameList(3);
		for(int i=0; i<mCultureFameUserList.size(); i++){
			Struct_FamousUser famousUser = mCultureFameUserList.get(i);
			if(famousUser.mFameAttention >= 50){
				mHotFameUserList.add(famousUser);
			}
		}
	}
	
	/**
	 * Tab 0 is the combined list and tabs 1 to 4 are categories 0 to 3. Resets the page list to
	 * the new size and clears the selection and its animation.
	 */
	private void setFameStyle() {
		switch(mFameStyle){
		case 0:
			mCurrentFameUserList = mHotFameUserList;
			break;
		case 1:
			mCurrentFameUserList = mEntertainmentFameUserList;
			break;
		case 2:
			mCurrentFameUserList = mSportsFameUserList;
			break;
		case 3:
			mCurrentFameUserList = mFinanceFameUserList;
			break;
		case 4:
			mCurrentFameUserList = mCultureFameUserList;
			break;
		}
		mPageList.setList(mCurrentFameUserList.size());
		mFameIndex = -1;
		mSelectAniCnt = 0;
	}
	
}
