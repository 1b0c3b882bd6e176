/*
 * Draws and handles the store window: five category tabs, a top-up button and a scrolling
 * three-column grid of goods, each cell with buy and detail buttons. init selects category 0.
 * setItemCategory swaps mShowUserItemList for the matching store list from the data pool and
 * rewinds the scroll control. mRect holds the five tabs at indices 0..4 and the top-up button at
 * index 5, all relative to the window. doTouchUp tests those first, then the close button, then
 * the grid cell and its buttons.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_Y;

import java.util.ArrayList;

public class Wnd_Store {
	private static final int MARGIN = 20;
	private static final int RECTNUM = 6;
	private static final int SINGLEWIDTH = 169;
	private static final int SINGLEHEIGHT = 121;
	private static final int SCROLLHEIGHT = 270;
	private static final int SCROLLWIDTH = 530;
	// variable
	private int mItemCategory;
	private int mUserItemIndex;
	// object
	private Game mGame;
	public ArrayList<Struct_UserItem> mShowUserItemList;
	// component
	private ScrollControl_Y mScrollList;
	// ui rect
	private Rect mUIRect;
	private Rect[] mRect;
	private Rect[] mItemBtnRect;
	private Rect mCloseBtnRect;

	public Wnd_Store(Game game) {
		mGame = game;
		initRect();
		// The grid starts 5 px right of the first tab's left edge and 5 px below the tabs. With
		// tab 0 at (124,20)-(237,70), the grid area is (129,75)-(659,345).
		int x = mRect[0].left + 5;
		int y = mRect[0].bottom + 5;
		int w = SCROLLWIDTH;
		int h = SCROLLHEIGHT;
		Rect showRect = new Rect(x, y, x + w, y + h);
		// The grid has 3 columns of 169x121 cells.
		mScrollList = new ScrollControl_Y(showRect, 3, SINGLEWIDTH, 2,
				SINGLEHEIGHT);
	}

	public void destroy() {
		mGame = null;
		mUIRect = null;
		mRect = null;
		mCloseBtnRect = null;
		if (mShowUserItemList != null) {
			mShowUserItemList.clear();
			mShowUserItemList = null;
		}
		if (mScrollList != null) {
			mScrollList.destroy();
			mScrollList = null;
		}
	}

	/**
	 * Any mItemCategory outside 0..4 leaves the previous list in place. Every call rewinds the
	 * list to the top, stops inertial scrolling and clears the selected index to -1.
	 */
	public void setItemCategory() {
		switch (mItemCategory) {
		case 0:
			mShowUserItemList = mGame.mDataPool.getStoreWholeList();
			break;
		case 1:
			mShowUserItemList = mGame.mDataPool.getStoreSkillBookList();
			break;
		case 2:
			mShowUserItemList = mGame.mDataPool.getStoreDrugList();
			break;
		case 3:
			mShowUserItemList = mGame.mDataPool.getStoreOtherList();
			break;
		case 4:
			mShowUserItemList = mGame.mDataPool.getStoreMaterialList();
			break;
		}
		mScrollList.setList(mShowUserItemList.size());
		mScrollList.setPos(0);
		mScrollList.stopAutoScroll();
		mUserItemIndex = -1;
	}

	public void init() {
		mItemCategory = 0;
		setItemCategory();
	}

	public void autoScroll(float vx, float vy) {
		mScrollList.autoScroll(vx, vy);
	}

	public void paint(Canvas canvas) {
		doScreenshots(canvas);
	}

	public void doScreenshots(Canvas canvas) {
		int x, y;
		canvas.translate(mUIRect.left, mUIRect.top);
		Common.drawFrame(canvas, Res.multi_bg_bmp, 0, 0, mUIRect.width(),
				mUIRect.height(), 130, 0);
		x = 67;
		y = MARGIN;
		Global.drawImage(canvas, Res.store_img_png, x, y, 17);
		// The player's gold is drawn right-aligned at x 67, 10 px above the top-up button (y 305
		// for a button top of 315). The diamond icon sits 25 px above that.
		y = mRect[5].top - MARGIN / 2;
		Common.drawNum(canvas, Res.common_num_bmp[8],
				Integer.toString(Struct_UserAttribute
						.getGold(mGame.mDataPool.mMine.mUserAttribute)), 1.0F, 10,
				13, -2, x, y, 33);
		y -= 25;
		Global.drawImage(canvas, Res.common_diamond_png, x, y, 33);
		Global.drawImage(canvas, Res.common_btn_prepaid_png[3],
				mRect[5].centerX(), mRect[5].centerY(), 3);
		// The selected tab's frame is stretched MARGIN px downward so it reaches the grid frame
		// below it.
		Common.drawFrame(canvas, Res.common_frame_bmp[10], mRect[mItemCategory].left, mRect[mItemCategory].top, mRect[mItemCategory].width(), mRect[mItemCategory].height() + MARGIN, 30, 0);
		for (int i = 0; i < 5; i++)
			Global.drawImage(canvas, Res.store_bookmark_png[i],
					mRect[i].centerX(), mRect[i].centerY(), 3);
		Rect showRect = mScrollList.getShowRect();
		// The grid frame is widened by 30 px to enclose the scrollbar drawn just to the right of
		// the grid.
		Common.drawFrame(canvas, Res.common_frame_bmp[10], showRect.left - 5,
				showRect.top - 5, showRect.width() + 10 + 30, showRect.height() + 10, 30, 0);
		// 绘制滚动列表
		x = showRect.right + 6;
		y = showRect.top + (showRect.height() - 186) / 2;
		Global.drawImage(canvas, Res.multi_stick_bg_png, x, y, 20);
		y += 4;
		int deltay = mScrollList.getStickDelta(153);
		Global.drawImage(canvas, Res.multi_stick_png[0], x, y + deltay, 20);

		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(),
				showRect.height());
		for (int i = 0; i < mShowUserItemList.size(); i++) {
			Rect rect = mScrollList.getListRectByIndex(i);
			Struct_UserItem userItem = mShowUserItemList.get(i);
			if (rect.top < showRect.bottom && rect.bottom > showRect.top)
				paintSingleGoods(canvas, userItem, rect.left, rect.top,
						rect.width(), rect.height());
		}
		// 绘制滚动列表结束
		canvas.translate(-mUIRect.left, -mUIRect.top);
		Global.setClip(canvas, 0, 0, 800, 480);

		Global.drawImage(canvas, Res.common_btn_close_png, mUIRect.left
				+ mCloseBtnRect.centerX(), mUIRect.top
				+ mCloseBtnRect.centerY(), 3);
		Common.paintTitle(canvas, Res.common_title_frame_png, "商城",
				mUIRect.centerX(), mUIRect.top);
	}

	private void paintSingleGoods(Canvas canvas, Struct_UserItem userItem,
			int x, int y, int w, int h) {
		int fontH = 18, s;
		Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
		Global.drawImage(canvas, Res.store_item_bg_png, x + w / 2, y + h / 2,
				3);
		Global.drawImage(canvas, Res.store_item_frame_png, x + 12, y + 12,
				20);
		Common.paintItemIcon(canvas, userItem, item, x + 12 + 2, y + 12 + 2);
		String itemName = mGame.mDataProcess.getUserItemName(userItem);
		// Names up to 4 characters fit on one line at y+26. Longer names are split into two lines,
		// with the first line taking the rounded-up half (7 characters gives 4 + 3). Item 61
		// always breaks after 4 characters.
		if (itemName.length() <= 4)
			Global.drawHollowString(
					canvas,
					fontH,
					0,
					itemName,
					x + 121,
					y + 26, 3, 0xffffffff, 0xff000000);
		else
		{
			s = itemName.length() / 2 + itemName.length() % 2;
			if(userItem.mItemID == 61)
				s = 4;
			Global.drawHollowString(
					canvas,
					fontH,
					0,
					itemName.substring(0, s),
					x + 121,
					y + 17, 3, 0xffffffff, 0xff000000);
			Global.drawHollowString(
					canvas,
					fontH,
					0,
					itemName.substring(s, itemName.length()),
					x + 121,
					y + 17 + fontH, 3, 0xffffffff, 0xff000000);
			}
		int imgWidth = 21;
		// The price row is the price text width plus the 21 px coin icon and a 2 px gap, centred
		// on x+121. The icon is cut from the sheet at (126,0) with a size of 21x21.
		int width = Global.stringWidth(
				String.valueOf(mGame.mDataProcess.getUserItemStorePrice(userItem)),
				fontH, 0)
				+ imgWidth + 2;
		Global.drawClipImage(canvas, Res.common_icon_bmp[2], 126, 0, 21, 21,
				x + 121 - width / 2, y + 60 - 3, 255, 6);
		Global.drawString(canvas, fontH, 0, 0xff202a8d, String.valueOf(mGame.mDataProcess.getUserItemStorePrice(userItem)), x + 121 - width / 2 + imgWidth + 2, y + 60 - 3, 6);
		// The buy and detail buttons use mItemBtnRect offsets relative to the cell's top-left
		// corner.
		Global.drawImage(canvas, Res.common_btn_buy_png,
				mItemBtnRect[0].left + x, mItemBtnRect[0].top + y,
				20);
		Global.drawImage(canvas, Res.store_btn_detail_png,
				mItemBtnRect[1].left + x, mItemBtnRect[1].top + y,
				20);
	}

	public boolean doBack() {
		return false;
	}

	public void doScroll(Point point1, Point point2) {
		point1 = new Point(point1.x - mUIRect.left, point1.y - mUIRect.top);
		point2 = new Point(point2.x - mUIRect.left, point2.y - mUIRect.top);
		mScrollList.doScroll(point1, point2);
	}

	/**
	 * Tapping the current tab does nothing beyond consuming the touch, so the scroll position is
	 * kept. getRectIndex takes screen coordinates, while the scroll control is given window
	 * coordinates.
	 */
	public boolean doTouchUp(int x, int y) {
		int index = getRectIndex(x, y);
		if (index >= 0 && index < 5) {
			if (index != mItemCategory) {
				mItemCategory = index;
				setItemCategory();
			}
			return true;
		} else if (index == 5) {
			mGame.mBaseUI.gotoPrepaid();
			return true;
		} else {
			Point point = new Point(x - mUIRect.left, y - mUIRect.top);
			if (Global.pointInRect(point, mCloseBtnRect)) {
				mGame.mBaseUI.toLastUI();
				return true;
			} else {
				index = mScrollList.getListIndex(x - mUIRect.left, y
						- mUIRect.top);
				if (index >= 0) {
					mUserItemIndex = index;
					Struct_UserItem userItem = mShowUserItemList
							.get(mUserItemIndex);
					Struct_Item item = mGame.mDataPool
							.getItem(userItem.mItemID);
					// Button 0 opens the buy confirmation. Button 1, or any other tap on the cell,
					// opens the detail popup anchored at the cell's rectangle converted back to
					// screen coordinates.
					int btnIndex = getItemBtnRectIndex(x, y, index);
					if (btnIndex >= 0) {
						switch (btnIndex) {
						case 0:
							mGame.mBaseUI.toWndItemConfirm(1, userItem, null);
							break;
						case 1:
							Rect rect = mScrollList.getListRectByIndex(index);
							Rect rectInWindow = new Rect(mUIRect.left
									+ rect.left, mUIRect.top + rect.top,
									mUIRect.left + rect.right, mUIRect.top
											+ rect.bottom);
							mGame.mFrontUI
									.open(9, new Object[] {
											item, userItem, rectInWindow, -1 });
							break;
						default:
							break;
						}
					} else {
						// 打开物品详情
						Rect rect = mScrollList.getListRectByIndex(index);
						Rect rectInWindow = new Rect(mUIRect.left + rect.left,
								mUIRect.top + rect.top, mUIRect.left
										+ rect.right, mUIRect.top + rect.bottom);
						mGame.mFrontUI.open(9,
								new Object[] { item, userItem, rectInWindow, -1 });
					}
					return true;
				} else
					return false;
			}
		}
	}

	private void initRect() {
		int x = 86 / 2;
		int y = 110 / 2;
		// The window spans (43,55)-(757,425), which is 714x370.
		mUIRect = new Rect(x, y, 757, 425);
		mRect = new Rect[RECTNUM];
		x = 124;
		y = MARGIN;
		int w = 113;
		// The five 113 px tabs sit side by side from x 124, so tab 4 spans 576..689, all on rows
		// 20..70.
		for (int i = 0; i < 5; i++)
			mRect[i] = new Rect(i * w + x, y, i * w + x + w, 70);
		int h = 35;
		x = MARGIN + 13;
		y = mUIRect.height() - MARGIN - h;
		// Slot 5 is the top-up button at (33,315)-(101,350), placed 20 px above the window bottom.
		mRect[5] = new Rect(x, y, 101, y + h);

		mItemBtnRect = new Rect[2];
		int disy = 33 / 3;
		y = 77;
		// The button rectangles are offsets inside a 169x121 cell, both on rows 77..112.
		mItemBtnRect[0] = new Rect(11, y, 79, 112);
		mItemBtnRect[1] = new Rect(90, y, 158, 112);

		w = 69;
		h = 68;
		// The close button, (670,-24)-(739,44), straddles the window's top-right corner.
		x = mUIRect.width() - w / 2 - MARGIN / 2;
		y = -h / 2 + MARGIN / 2;
		mCloseBtnRect = new Rect(x, y, x + w, y + h);
	}

	private int getRectIndex(int x, int y) {
		Point point = new Point(x - mUIRect.left, y - mUIRect.top);
		for (int i = 0; i < RECTNUM; i++)
			if (Global.pointInRect(point, mRect[i]))
				return i;
		return -1;
	}

	/**
	 * Each button's cell-relative rectangle is moved to the cell's window position before the
	 * test. The first of the two that contains the point wins, and -1 means the tap missed both
	 * buttons.
	 */
	private int getItemBtnRectIndex(int x, int y, int index) {
		Point point = new Point(x - mUIRect.left, y - mUIRect.top);
		Rect rect = mScrollList.getListRectByIndex(index);
		for (int i = 0; i < 2; i++) {
			Rect btnRect = new Rect(rect.left + mItemBtnRect[i].left, rect.top
					+ mItemBtnRect[i].top, rect.left + mItemBtnRect[i].right,
					rect.top + mItemBtnRect[i].bottom);
			if (Global.pointInRect(point, btnRect))
				return i;
		}
		return -1;
	}

}
