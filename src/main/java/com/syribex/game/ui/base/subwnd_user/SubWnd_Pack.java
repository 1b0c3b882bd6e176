/*
 * Shows the player's pack as three category tabs above a vertically scrolling grid of item stacks,
 * and turns taps into popup menus and item actions. init must run before paint or any touch
 * handler: it lays out the tabs and list background from the UI rect, builds the scroll control
 * and loads category 0. mState routes input: at -1 a tap switches tab or picks a cell, while at 0
 * or 1 the next tap goes to the equip or props menu, which first drops back to -1. Purpose 1
 * offers only gifting; other purposes reach equip, sell, destroy, use and the other user-window
 * sub-screens.
 */
package com.syribex.game.ui.base.subwnd_user;

import android.graphics.Bitmap;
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
import com.syribex.game.ui.base.subui_menu.PopupMenu;

import java.util.ArrayList;

public class SubWnd_Pack {
	/**
	 * Number of category tabs; mRect and the bookmark images are indexed 0 to RECTNUM-1.
	 */
	private static final int RECTNUM = 3;
	/**
	 * Used as the list background's inset, the tabs' top edge, and the extra height that lets the
	 * selected tab's frame reach down into the list frame.
	 */
	private static final int MARGIN = 20;

	/**
	 * Value 1 puts every tap handler into gift mode; the value is also passed to the pack list
	 * queries.
	 */
	private int mUIPurpose;
	/**
	 * Screen position of this window: paint translates by its origin, and touch handlers subtract
	 * it to get local coordinates.
	 */
	private Rect mUIRect;

	// -1: idle, 0: equip menu open, 1: props menu open
	private int mState;

	/**
	 * Starts at -1 in init so that setItemCategory(0) is not skipped as unchanged; 0, 1 and 2
	 * select which pack query updateItemList runs.
	 */
	private int mItemCategory;
	private Rect[] mRect;

	/**
	 * Paint frames already spent zooming the selected cell; reset to 0 whenever a different cell
	 * is selected.
	 */
	private int mSelectAniCnt;
	/**
	 * Index of the selected cell in mShowUserPackList, -1 for none; both menu handlers read it
	 * after doItemSelected has set it.
	 */
	private int mItemIndex;
	private PopupMenu mEquipMenu;
	private PopupMenu mPropsMenu;

	private Rect mListBgRect;
	private ScrollControl_Y mScrollList;
	/**
	 * Each entry is one grid cell holding a list of user items; every handler acts on element 0 of
	 * the chosen cell.
	 */
	private ArrayList<ArrayList<Struct_UserItem>> mShowUserPackList;

	public Game mGame;

	public SubWnd_Pack(Game game) {
		mGame = game;

		mEquipMenu = new PopupMenu();
		mPropsMenu = new PopupMenu();
	}

	public void destroy() {
		mGame = null;
		mUIRect = null;
		mRect = null;
		mListBgRect = null;

		if (mEquipMenu != null) {
			mEquipMenu.destroy();
			mEquipMenu = null;
		}
		if (mPropsMenu != null) {
			mPropsMenu.destroy();
			mPropsMenu = null;
		}

		if (mShowUserPackList != null) {
			mShowUserPackList.clear();
			mShowUserPackList = null;
		}

		if (mScrollList != null) {
			mScrollList.destroy();
			mScrollList = null;
		}
	}

	/**
	 * rect is in screen coordinates. The visible list area is the background inset by 5 on each
	 * side, with a further 22 taken from the width for the scroll stick that paint draws at its
	 * right edge.
	 */
	public void init(Rect rect, int purpose) {
		mUIRect = rect;
		mUIPurpose = purpose;

		mState = -1;

		initRect();

		int x = mListBgRect.left + 5;
		int y = mListBgRect.top + 5;
		int w = mListBgRect.width() - 5 * 2 - 22;
		int h = mListBgRect.height() - 5 * 2;

		Rect showRect = new Rect(x, y, x + w, y + h);
		mScrollList = new ScrollControl_Y(showRect, 4, 55, 4, 55);

		// -1 differs from every valid category, so the next call always loads the list and resets
		// the scroll.
		mItemCategory = -1;
		setItemCategory(0);
	}

	/**
	 * Re-queries the current category's cells and clears the selection, because an old index could
	 * point at a different cell in the new list; called again after a successful equip or use. A
	 * category outside 0 to 2 keeps the previous list.
	 */
	public void updateItemList() {
		switch (mItemCategory) {
		case 0:
			mShowUserPackList = mGame.mProcessUser.getUserItemListInPack(
					mGame.mDataPool.mMine, mUIPurpose);
			break;
		case 1:
			mShowUserPackList = mGame.mProcessUser.getUserEquipListInPack(
					mGame.mDataPool.mMine, mUIPurpose);
			break;
		case 2:
			mShowUserPackList = mGame.mProcessUser.getUserPropListInPack(
					mGame.mDataPool.mMine, mUIPurpose);
			break;
		}
		mScrollList.setList(mShowUserPackList.size());
		mItemIndex = -1;
		mSelectAniCnt = 0;
	}

	/**
	 * Fling scrolling only runs while no popup menu is open.
	 */
	public void autoScroll(float vx, float vy) {
		switch (mState) {
		case -1: // 自动滚动
			mScrollList.autoScroll(vx, vy);
			break;

		default:
			break;
		}
	}

	/**
	 * Draws in window-local coordinates after translating by the UI origin, then undoes the
	 * translation and resets the clip to the full 800x480 canvas.
	 */
	public void paint(Canvas canvas) {
		canvas.translate(mUIRect.left, mUIRect.top);

		int i;

		// 分类框
		for (i = 0; i < RECTNUM; i++) {
			// Only the selected tab gets a frame, extended MARGIN pixels down so it overlaps the
			// top of the list frame.
			if (i == mItemCategory) {
				Common.drawFrame(canvas, Res.common_frame_bmp[10], mRect[i].left, mRect[i].top, mRect[i].width(), mRect[i].height() + MARGIN, 30, 0);
			}
			Global.drawImage(canvas, Res.user_pack_bookmark_png[i], mRect[i].centerX(), mRect[i].centerY(), 3);
		}

		Common.drawFrame(canvas, Res.common_frame_bmp[10], mListBgRect.left, mListBgRect.top, mListBgRect.width(), mListBgRect.height(), 30, 0);
		int x = mListBgRect.right - 30 - 3;
		int y = mListBgRect.top - 2;
		// The pack list size is drawn as two digits, followed by a glyph clipped from the number
		// strip and the fixed text "80".
		int num = mGame.mDataPool.mMine.mUserPack.mUserPackList.size();
		Common.drawNum(canvas, Res.common_num_bmp[1], Common.getFormatString(num, 2), 1.0f, 
				10, 12, 1, x - 6, y, 40);
		Global.drawClipImage(canvas, Res.common_num_bmp[1], 100, 0, 10, 12, x, y, 255, 33);
		Common.drawNum(canvas, Res.common_num_bmp[1], "80", 1.0f, 
				10, 12, 1, x + 6, y, 36);

		// 滚动条
		Rect showRect = mScrollList.getShowRect();
		x = showRect.right + 3;
		// The 186-pixel stick background is centred vertically on the list; the thumb moves within
		// 153 pixels by the scroll control's delta.
		y = showRect.top + (showRect.height() - 186) / 2;
		Global.drawImage(canvas, Res.multi_stick_bg_png, x, y, 20);
		y += 4;
		int deltay = mScrollList.getStickDelta(153);
		Global.drawImage(canvas, Res.multi_stick_png[0], x, y + deltay, 20);

		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(), showRect.height());
		for (i = 0; i < mShowUserPackList.size(); i++) {
			Rect rect = mScrollList.getListRectByIndex(i);
			// Cells lying wholly above or below the visible area are skipped; partial ones are
			// drawn under the clip.
			if (rect.top >= showRect.bottom || rect.bottom <= showRect.top) {
				continue;
			}

			ArrayList<Struct_UserItem> userItemListInGrid = mShowUserPackList.get(i);
			// The selected cell grows by 0.04 per paint call, 1.04, 1.08, then 1.12, and then
			// stays at 1.12, so the zoom lasts three frames.
			if (i != mItemIndex) {
				paintScaleSingleItemList(
						canvas, userItemListInGrid, rect, 1.0f);
			} else if (mSelectAniCnt < 3) {
				// 选中动画：逐帧放大
				paintScaleSingleItemList(canvas, userItemListInGrid,
						rect, 1.0f
								+ 0.04f * (mSelectAniCnt + 1));
				mSelectAniCnt++;
			} else {
				paintScaleSingleItemList(
						canvas, userItemListInGrid, rect, 1.12f);
			}
		}

		canvas.translate(-mUIRect.left, -mUIRect.top);
		Global.setClip(canvas, 0, 0, 800, 480);
	}

	public Rect getUIRect() {
		return mUIRect;
	}

	/**
	 * Drawn without the translation paint uses, since each menu was positioned from a screen-space
	 * item rect; nothing is drawn in state -1.
	 */
	public void paintPopupMenu(Canvas canvas) {
		switch (mState) {
		case 0:
			mEquipMenu.paint(canvas);
			break;
		case 1:
			mPropsMenu.paint(canvas);
			break;
		}
	}

	/**
	 * Closes any open menu without reporting whether one was open.
	 */
	public void doIdle() {
		switch (mState) {
		case 0:
		case 1:
			mState = -1;
			break;

		default:
			break;
		}
	}

	/**
	 * Returns true only when a menu was closed, so the caller can tell the back press was consumed
	 * here.
	 */
	public boolean doBack() {
		boolean ret;

		switch (mState) {
		case 0:
		case 1:
			mState = -1;
			ret = true;
			break;

		default:
			ret = false;
			break;
		}

		return ret;
	}

	/**
	 * Drags only move the list in state -1; points are shifted into window-local coordinates
	 * first.
	 */
	public void doScroll(Point touchBegin, Point touchEnd) {
		switch (mState) {
		case -1: // 根据拖动情况，改变位置
			Point touchPoint1 = new Point(touchBegin.x - mUIRect.left, touchBegin.y - mUIRect.top);
			Point touchPoint2 = new Point(touchEnd.x - mUIRect.left, touchEnd.y - mUIRect.top);
			mScrollList.doScroll(touchPoint1, touchPoint2);
			break;

		default:
			break;
		}
	}

	/**
	 * In state -1 the tab hit test runs before the list, so a tap on a tab never selects a cell.
	 * While a menu is open the tabs are not checked and the tap goes to the menu handler.
	 */
	public boolean doTouchUp(int x, int y) {
		if (mState == -1) {
			int index = getRectIndex(x, y);
			if (index >= 0) {
				setItemCategory(index);
				return true;
			}
		}

		boolean ret;
		switch (mState) {
		case -1:
			ret = doItemSelected(x, y);
			break;
		case 0:
			ret = doEquipMenuSelected(x, y);
			break;
		case 1:
			ret = doPropsMenuSelected(x, y);
			break;
		default:
			ret = false;
			break;
		}
		return ret;
	}

	public int getState() {
		return mState;
	}

	/**
	 * At scale 1.0 the icons draw straight onto the canvas. Otherwise they are rendered into an
	 * offscreen bitmap the size of the cell, drawn scaled about the cell centre and the bitmap
	 * recycled, so one bitmap is allocated per paint call while a cell is zoomed.
	 */
	private void paintScaleSingleItemList(Canvas canvas, ArrayList<Struct_UserItem> userItemListInGrid, Rect rect, float scale) {
		if(scale == 1.0f) {
			Common.paintItemListIcon(canvas, mGame, userItemListInGrid, rect.left, rect.top, rect.width(), rect.height());
		} else {
			Bitmap buffer = Global.createBuffer(rect.width(), rect.height());
			Canvas bCanvas = Global.getCanvas(buffer);
			Common.paintItemListIcon(bCanvas, mGame, userItemListInGrid, 0, 0, rect.width(), rect.height());
			Global.drawScaleImage(canvas, buffer, scale, scale, rect.centerX(), rect.centerY(), 255, 3);
			buffer.recycle();
		}
	}
	
	/**
	 * Does nothing when the category is unchanged; otherwise reloads the list, returns to the top
	 * and stops any fling.
	 */
	private void setItemCategory(int category) {
		if (category != mItemCategory) {
			mItemCategory = category;

			updateItemList();
			mScrollList.setPos(0);
			mScrollList.stopAutoScroll();
		}
	}

	/**
	 * Tabs are fixed 80x50 boxes at x 20, 100 and 180. The list fills the rest of the window below
	 * the tabs, inset by MARGIN; for a 760x440 window it spans (20,70) to (740,420).
	 */
	private void initRect() {
		mRect = new Rect[RECTNUM];
		mRect[0] = new Rect(20, MARGIN, 100, 70);
		mRect[1] = new Rect(100, MARGIN, 180, 70);
		mRect[2] = new Rect(180, MARGIN, 260, 70);

		int x = MARGIN;
		int y = mRect[0].bottom;
		int w = mUIRect.width() - MARGIN * 2;
		int h = mUIRect.height() - y - MARGIN;
		mListBgRect = new Rect(x, y, x + w, y + h);
	}

	/**
	 * Returns the tab under a screen point, or -1 when the point is outside all tabs.
	 */
	private int getRectIndex(int x, int y) {
		Point touchPoint = new Point(x - mUIRect.left, y - mUIRect.top);
		int i;
		for (i = 0; i < RECTNUM; i++) {
			if (Global.pointInRect(touchPoint, mRect[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * In gift mode a tap on a new cell selects it and opens a one-entry menu; after that menu is
	 * closed, another tap on the same cell sends the gift directly. In other modes every tap
	 * reopens the menu, and the zoom restarts only for a different cell. Item type 1 opens the
	 * equip menu (state 0) and type 2 the props menu (state 1). Other types leave the state at -1
	 * but still select the cell and return true.
	 */
	private boolean doItemSelected(int x, int y) {
		boolean ret;

		int index = mScrollList.getListIndex(x - mUIRect.left, y - mUIRect.top);
		if (index >= 0 && index < mShowUserPackList.size()) {
			int state;
			Rect rect = mScrollList.getListRectByIndex(index);
			Rect itemRect = new Rect(mUIRect.left + rect.left, mUIRect.top + rect.top, mUIRect.left + rect.right, mUIRect.top + rect.bottom);

			if (mUIPurpose == 1) { // 选择赠送物品
				if (index != mItemIndex) {
					mItemIndex = index;
					mSelectAniCnt = 0;

					Struct_UserItem userItem;
					Struct_Item item;
					userItem = mShowUserPackList.get(mItemIndex).get(0);
					item = mGame.mDataPool.getItem(userItem.mItemID);
					switch (item.mItemType) {
					case 1:
						state = 0;
						mState = state;
						mEquipMenu.setMenuText(new String[] { "赠送" });
						mEquipMenu.setPosition(itemRect);
						mGame.mFrontUI.open(9, new Object[] {item, userItem, mEquipMenu.getMenuRect(), -1});
						break;
					case 2:
						state = 1;
						mState = state;
						mPropsMenu.setMenuText(new String[] { "赠送" });
						mPropsMenu.setPosition(itemRect);
						mGame.mFrontUI.open(9, new Object[] {item, userItem, mPropsMenu.getMenuRect(), -1});
						break;
					}
				} else {
					Struct_UserItem userItem = mShowUserPackList.get(mItemIndex).get(0);

					mGame.mBaseUI.mWndSendGift.sendGift(userItem);
				}
			} else {
				if (index != mItemIndex) {
					mSelectAniCnt = 0;
				}
				mItemIndex = index;

				Struct_UserItem userItem;
				Struct_Item item;
				userItem = mShowUserPackList.get(mItemIndex).get(0);
				item = mGame.mDataPool.getItem(userItem.mItemID);
				switch (item.mItemType) {
				case 1:
					state = 0;
					mState = state;
					// Subtype 4 drops the last entry, so menu positions 0 to 4 still match the
					// cases in doEquipMenuSelected and case 5 cannot be reached.
					if (item.mItemSubType == 4) {
						mEquipMenu.setMenuText(new String[] { "装备", "出售", "拍卖", "销毁", "重铸" });
					} else {
						mEquipMenu.setMenuText(new String[] { "装备", "出售", "拍卖", "销毁", "重铸", "加星" });
					}
					mEquipMenu.setPosition(itemRect);
					mGame.mFrontUI.open(9, new Object[] {item, userItem, mEquipMenu.getMenuRect(), -1});
					break;
				case 2:
					state = 1;
					mState = state;
					// Subtype 6 can only be used; subtype 3, except item 73, adds a fifth entry
					// that maps to case 4 in doPropsMenuSelected.
					if(item.mItemSubType == 6) {
						mPropsMenu.setMenuText(new String[] { "使用" });
					} else if(item.mItemSubType == 3 && item.mItemID != 73) {
						mPropsMenu.setMenuText(new String[] { "使用", "出售", "拍卖", "销毁", "合成" });
					} else {
						mPropsMenu.setMenuText(new String[] { "使用", "出售", "拍卖", "销毁" });
					}
					mPropsMenu.setPosition(itemRect);
					mGame.mFrontUI.open(9, new Object[] {item, userItem, mPropsMenu.getMenuRect(), -1});
					break;
				}
			}

			ret = true;
		} else {
			ret = false;
		}

		return ret;
	}

	/**
	 * The menu is closed before the hit test, so a tap outside it just dismisses it and returns
	 * false. The chosen index follows the order of the menu text set in doItemSelected.
	 */
	private boolean doEquipMenuSelected(int x, int y) {
		doBack();

		Struct_UserItem userItem = mShowUserPackList.get(mItemIndex).get(0);
		Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);

		boolean ret;
		int equipMenuIndex = mEquipMenu.getItemIndex(x, y);
		if (equipMenuIndex >= 0) {
			if (mUIPurpose == 1) {
				switch (equipMenuIndex) {
				case 0: // 赠送
					mGame.mBaseUI.mWndSendGift.sendGift(userItem);
					break;
				}
			} else {
				switch (equipMenuIndex) {
				case 0: // 装备
					// The list is refreshed only when equipping succeeded, since only then has the
					// pack changed.
					if (equipItem(item, userItem)) {
						updateItemList();
					}
					break;
				case 1: // 出售
					mGame.mBaseUI.toWndItemConfirm(2, userItem, null);
					break;
				case 2: // 拍卖
					mGame.mFrontUI.open(6, new Object[] {
							"", "拍卖功能未开放" });
					break;
				case 3: // 销毁
					mGame.mBaseUI.toWndItemConfirm(3, userItem, null);
					break;
				case 4: // 重铸
					mGame.mBaseUI.mWndUser.switchShowStyle(5);
					mGame.mBaseUI.mWndUser.mSubWndEquipRecoin.initEquip(userItem);
					break;
				case 5: // 加星
					mGame.mBaseUI.mWndUser.switchShowStyle(4);
					mGame.mBaseUI.mWndUser.mSubWndEquipLevelUp.initEquip(userItem);
					break;
				}
			}

			ret = true;
		} else {
			ret = false;
		}
		return ret;
	}

	/**
	 * The same close-then-hit-test flow as the equip menu, using the props menu text order.
	 */
	private boolean doPropsMenuSelected(int x, int y) {
		doBack();

		Struct_UserItem userItem = mShowUserPackList.get(mItemIndex).get(0);

		boolean ret;
		int propsMenuIndex = mPropsMenu.getItemIndex(x, y);
		if (propsMenuIndex >= 0) {
			if (mUIPurpose == 1) {
				switch (propsMenuIndex) {
				case 0: // 赠送
					mGame.mBaseUI.mWndSendGift.sendGift(userItem);
					break;
				}
			} else {
				switch (propsMenuIndex) {
				case 0: // 使用
					boolean ret0 = mGame.mDataProcess.useProps(userItem);
					if (ret0) {
						Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
						// After a successful use, deleteUserItem is called with 1 and the list
						// refreshed, except for subtype 1 and item 57, which are left in the pack
						// here.
						if (item.mItemSubType != 1 && item.mItemID != 57) {
							mGame.mClientDataSystem.deleteUserItem(userItem, 1);
							updateItemList();
						}
					}
					break;
				case 1: // 出售
					mGame.mBaseUI.toWndItemConfirm(2, userItem, null);
					break;
				case 2: // 拍卖
					mGame.mFrontUI.open(6, new Object[] { "", "拍卖功能未开放"});
					break;
				case 3: // 销毁
					mGame.mBaseUI.toWndItemConfirm(3, userItem, null);
					break;
				case 4: // 合成
					mGame.mBaseUI.mWndUser.switchShowStyle(6);
					mGame.mBaseUI.mWndUser.mSubWndMaterialCombine.initMaterial(userItem);
					break;
				}
			}
			ret = true;
		} else {
			ret = false;
		}
		return ret;
	}

	/**
	 * The item's level must not exceed the player's level. A nonzero mItemLimit must equal mSex +
	 * 1, so a player with mSex 0 can wear only limit 0 or 1. On success the slot named by the
	 * subtype swaps: any old occupant is marked unequipped, saved, put back in the pack list and
	 * the slot cleared, then the new item is marked equipped, saved, removed from the pack list
	 * and stored in the slot. Subtypes outside 1 to 4 change nothing but still return true. On
	 * failure a message window opens and false is returned.
	 */
	public boolean equipItem(Struct_Item item, Struct_UserItem userItem) {
		boolean ret;

		boolean isRightLevel = true;
		int itemLevel = Struct_UserItem.getItemLevel(userItem);
		int userLevel = Struct_UserAttribute.getLevel(mGame.mDataPool.mMine.mUserAttribute);
		if (itemLevel > userLevel) {
			isRightLevel = false;
		}

		boolean isRightSex = true;
		if (item.mItemLimit != 0) { // 有性别要求
			if (item.mItemLimit != mGame.mDataPool.mMine.mUserBaseInfo.mSex + 1) { // 性别不一致
				isRightSex = false;
			}
		}

		if (isRightLevel && isRightSex) {
			switch (item.mItemSubType) {
			case 1: // 头部
				if (mGame.mDataPool.mMine.mUserPack.mHead != null) { // 原有装备
					mGame.mDataPool.mMine.mUserPack.mHead.mIsEquiped = 0; // 设为未装备
					mGame.mClientDataSystem
							.updateUserItem(mGame.mDataPool.mMine.mUserPack.mHead);
					mGame.mProcessUser.addToUserPackList(
							mGame.mDataPool.mMine.mUserPack,
							mGame.mDataPool.mMine.mUserPack.mHead);
					mGame.mDataPool.mMine.mUserPack.mHead = null;
				}

				userItem.mIsEquiped = 1;
				mGame.mClientDataSystem.updateUserItem(userItem);
				mGame.mProcessUser.deleteFromUserPackList(
						mGame.mDataPool.mMine, userItem);
				mGame.mDataPool.mMine.mUserPack.mHead = userItem;
				break;
			case 2: // 身体
				if (mGame.mDataPool.mMine.mUserPack.mBody != null) { // 原有装备
					mGame.mDataPool.mMine.mUserPack.mBody.mIsEquiped = 0; // 设为未装备
					mGame.mClientDataSystem
							.updateUserItem(mGame.mDataPool.mMine.mUserPack.mBody);
					mGame.mProcessUser.addToUserPackList(
							mGame.mDataPool.mMine.mUserPack,
							mGame.mDataPool.mMine.mUserPack.mBody);
					mGame.mDataPool.mMine.mUserPack.mBody = null;
				}

				userItem.mIsEquiped = 1;
				mGame.mClientDataSystem.updateUserItem(userItem);
				mGame.mProcessUser.deleteFromUserPackList(
						mGame.mDataPool.mMine, userItem);
				mGame.mDataPool.mMine.mUserPack.mBody = userItem;
				break;
			case 3: // 武器
				if (mGame.mDataPool.mMine.mUserPack.mWeapon != null) { // 原有装备
					mGame.mDataPool.mMine.mUserPack.mWeapon.mIsEquiped = 0; // 设为未装备
					mGame.mClientDataSystem
							.updateUserItem(mGame.mDataPool.mMine.mUserPack.mWeapon);
					mGame.mProcessUser.addToUserPackList(
							mGame.mDataPool.mMine.mUserPack,
							mGame.mDataPool.mMine.mUserPack.mWeapon);
					mGame.mDataPool.mMine.mUserPack.mWeapon = null;
				}

				userItem.mIsEquiped = 1;
				mGame.mClientDataSystem.updateUserItem(userItem);
				mGame.mProcessUser.deleteFromUserPackList(
						mGame.mDataPool.mMine, userItem);
				mGame.mDataPool.mMine.mUserPack.mWeapon = userItem;
				break;
			case 4: // 饰品
				if (mGame.mDataPool.mMine.mUserPack.mJewelry != null) { // 原有装备
					mGame.mDataPool.mMine.mUserPack.mJewelry.mIsEquiped = 0; // 设为未装备
					mGame.mClientDataSystem
							.updateUserItem(mGame.mDataPool.mMine.mUserPack.mJewelry);
					mGame.mProcessUser.addToUserPackList(
							mGame.mDataPool.mMine.mUserPack,
							mGame.mDataPool.mMine.mUserPack.mJewelry);
					mGame.mDataPool.mMine.mUserPack.mJewelry = null;
				}

				userItem.mIsEquiped = 1;
				mGame.mClientDataSystem.updateUserItem(userItem);
				mGame.mProcessUser.deleteFromUserPackList(
						mGame.mDataPool.mMine, userItem);
				mGame.mDataPool.mMine.mUserPack.mJewelry = userItem;
				break;
			}
			ret = true;
		} else {
			mGame.mFrontUI.open(6, new Object[] {
					item.mItemName, "无法装备！" });
			ret = false;
		}

		return ret;
	}
}
