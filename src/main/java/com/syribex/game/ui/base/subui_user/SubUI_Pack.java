/*
 * Backpack panel that lists the player's items in scrollable grid cells filtered by a category
 * tab, and turns taps and long presses into item popup menus and item actions. The owner positions
 * it with setPosition, calls init with a purpose (0 bag, 1 gift), then forwards paint, scroll and
 * touch events. Each handler branches on mState, where -1 is the list and 0 to 2 mean one of three
 * PopupMenus is open. Touch points arrive in screen space and are shifted by mUIRect's corner into
 * panel space before hit tests against the tab rects, the close rect and the ScrollControl_Y. Menu
 * handlers act on the item behind mItemIndex through Game's data and UI objects, and equipItem
 * swaps an item into its slot and returns the old one to the pack.
 */
package com.syribex.game.ui.base.subui_user;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_Y;
import com.syribex.game.ui.base.subui_menu.PopupMenu;

import java.util.ArrayList;

public class SubUI_Pack{
	/**
	 * Number of category tabs laid out, drawn and hit-tested, so only categories 0 to 2 can be
	 * picked by touch.
	 */
	private static final int							RECTNUM = 3;
	
	public Game										mGame;
	
	/**
	 * Panel bounds in screen coordinates, sized 340x360 by setPosition; its left/top corner is the
	 * origin for every panel-space rect below.
	 */
	private Rect									mUIRect;
	/**
	 * Category tab rects in panel space, indexed by the category value each one selects.
	 */
	private Rect[]									mRect;
	/**
	 * Close button hit rect in panel space; it starts above the panel top (y = -24) and reaches x
	 * = 365, past the 340-wide panel.
	 */
	private Rect									mCloseBtnRect;
	
	private int										mUIPurpose;//0.背包  1.送礼
	
	private int										mState;// -1.背包 0.装备菜单 1.道具菜单 2.任务道具菜单
	private int										mItemCategory;//0.全部 1.装备 2.道具 3.任务道具
	/**
	 * Index into mShowUserPackList of the selected cell, or -1 after each list rebuild; the menu
	 * handlers read their item through it.
	 */
	private int										mItemIndex;
	/**
	 * Frames of the grow animation already played on the selected cell, reset to 0 when a
	 * different cell is chosen.
	 */
	private int										mSelectAniCnt;
	/**
	 * Cells shown in the list; each cell is a list of user items, and the code takes its first
	 * element as the item that menus act on.
	 */
	private ArrayList<ArrayList<Struct_UserItem>>	mShowUserPackList;
	
	private ScrollControl_Y							mScrollList;
	
	private PopupMenu								mEquipMenu;
	private PopupMenu								
													mPropsMenu,
													mMissionItemMenu;
	
	
	/**
	 * The three menus and the scroll control are created once here and reused for every item; the
	 * list occupies panel area 31,81 to 288,331.
	 */
	public SubUI_Pack(Game game){
		mGame  =  game;
		
		initRect();
		mEquipMenu  =  new PopupMenu();
		mPropsMenu  =  new PopupMenu();
		mMissionItemMenu  =  new PopupMenu();
		
		Rect  showRect  =  new Rect(31, 81, 288, 331);
		mScrollList  =  new ScrollControl_Y(showRect, 4, 55, 4, 55);
	}
	
	
	/**
	 * Destroys the menus and scroll control and drops all references; later calls would reach null
	 * fields, so the panel cannot be reused.
	 */
	public void destroy(){
		mGame  =  null;
		mUIRect  =  null;
		mRect  =  null;
		mCloseBtnRect  =  null;
		if(mEquipMenu != null){
			mEquipMenu.destroy();
			mEquipMenu  =  null;
		}
		if(mPropsMenu != null){
			mPropsMenu.destroy();
			mPropsMenu  =  null;
		}
		if(mMissionItemMenu != null){
			mMissionItemMenu.destroy();
			mMissionItemMenu  =  null;
		}
		if(mShowUserPackList != null){
			mShowUserPackList.clear();
			mShowUserPackList  =  null;
		}
		if(mScrollList != null){
			mScrollList.destroy();
			mScrollList  =  null;
		}
	}
	
	
	/**
	 * mItemCategory is forced to -1 first so that setItemCategory(0) passes its same-category
	 * guard and rebuilds the list, even when the panel last showed category 0.
	 */
	public void init(int UIPurpose){
		mState  =  -1;
		mUIPurpose  =  UIPurpose;
		mItemCategory  =  -1;
		setItemCategory(0);
	}
	
	
	public void setPosition(int x, int y){
		mUIRect.left  =  x;
		mUIRect.top  =  y;
		mUIRect.right  =  x+340;
		mUIRect.bottom  =  y+360;
	}
	
	
	/**
	 * Rebuilds the cells from the player's data for the current category and resizes the scroll
	 * list to the cell count. The selection is cleared because old indices no longer match. A
	 * category outside 0 to 3 keeps the previous list.
	 */
	public void updateItemList(){
		switch(mItemCategory){
			case 0:
				mShowUserPackList  =  mGame.mProcessUser.getUserPackListInPack(mGame.mDataPool.mMine);
				break;
			case 1:
				mShowUserPackList  =  mGame.mProcessUser.getUserEquipListInPack(mGame.mDataPool.mMine);
				break;
			case 2:
				mShowUserPackList  =  mGame.mProcessUser.getUserPropListInPack(mGame.mDataPool.mMine);
				break;
			case 3:
				mShowUserPackList  =  mGame.mProcessUser.getUserMissionListInPack(mGame.mDataPool.mMine);
				break;
		}
		mScrollList.setList(mShowUserPackList.size());
		mItemIndex  =  -1;
		mSelectAniCnt  =  0;
	}
	
	
	/**
	 * Fling scrolling applies only while no menu is open.
	 */
	public void autoScroll(float vx, float vy){
		switch(mState){
			case -1:
				mScrollList.autoScroll(vx, vy);
				break;
		}
	}
	
	
	/**
	 * The panel body is drawn in every known state so the list stays visible under an open menu;
	 * the menu itself is drawn separately by paintPopupMenu.
	 */
	public void paint(Canvas canvas){
		switch(mState){
			case -1:
			case 0:
			case 1:
			case 2:
				paintUI(canvas);
				break;
		}
	}
	
	
	public Rect getUIRect(){
		return mUIRect;
	}
	
	
	public void paintPopupMenu(Canvas canvas){
		switch(mState){
			case 0:
				mEquipMenu.paint(canvas);
				break;
			case 1:
				mPropsMenu.paint(canvas);
				break;
			case 2:
				mMissionItemMenu.paint(canvas);
				break;
		}
	}
	
	
	/**
	 * Closes any open menu without reporting it, unlike doBack.
	 */
	public void doIdle(){
		switch(mState){
			case 0:
			case 1:
			case 2:
				mState  =  -1;
				break;
		}
	}
	
	
	/**
	 * Returns true only when a menu was open and has now been closed, so the caller can consume
	 * the back action; in list state it returns false.
	 */
	public boolean doBack(){
		switch(mState){
			case 0:
			case 1:
			case 2:
				mState  =  -1;
				return true;
		}
		return false;
	}
	
	
	/**
	 * Both points are shifted into panel space because the scroll control works in the panel
	 * coordinates it was built with.
	 */
	public void doScroll(Point lastPoint, Point curPoint){
		switch(mState){
			case -1:
				Point  touchPoint1  =  new Point(lastPoint.x-mUIRect.left, lastPoint.y-mUIRect.top);
				Point  touchPoint2  =  new Point(curPoint.x-mUIRect.left, curPoint.y-mUIRect.top);
				mScrollList.doScroll(touchPoint1, touchPoint2);
				break;
		}
	}
	
	
	/**
	 * A long press on a cell opens its menu without the front UI that a tap also opens.
	 */
	public void doLongPress(int x, int y){
		switch(mState){
			case -1:
				popupItemMenu(x, y);
				break;
		}
	}
	
	
	/**
	 * Tabs and the close button are checked before cell hits, and only in list state, so a tap on
	 * a tab never selects a cell. In gift mode close returns to the previous UI instead of closing
	 * the user window.
	 */
	public boolean doTouchUp(int x, int y){
		if(mState == -1){
			//click category rect
			int  rectIndex  =  getRectIndex(x, y);
			if(rectIndex >= 0){
				setItemCategory(rectIndex);
				return true;
			}
			
			//click close
			Point  touchPoint  =  new Point(x-mUIRect.left, y-mUIRect.top);
			if(Global.pointInRect(touchPoint, mCloseBtnRect)){
				if(mUIPurpose == 1){
					mGame.mBaseUI.toLastUI();
				}
				else{
					mGame.mBaseUI.mWndUser.doClose(1);
				}
				return true;
			}
		}
		
		// While a menu is open the tap goes to that menu's handler, which closes the menu whether
		// or not an entry was hit.
		switch(mState){
			case -1:
				return doItemSelected(x, y);
				
			case 0:
				return doEquipMenuSelected(x, y);
				
			case 1:
				return doPropsMenuSelected(x, y);
				
			case 2:
				return doMissionItemMenuSelected(x, y);
		}
		return false;
	}
	
	
	public int getState(){
		return mState;
	}
	
	
	/**
	 * Draws in panel space by translating the canvas by the panel corner, then undoes the
	 * translation before the close button and title, which use screen coordinates.
	 */
	private void paintUI(Canvas canvas){
		canvas.translate(mUIRect.left, mUIRect.top);
		//bg
		Common.drawFrame(canvas, Res.multi_bg_png, 0, 0, 340, 360, 130, 0);
		
		//book mark
		for(int i = 0; i < RECTNUM; i++){
			Global.drawImage(canvas, Res.user_pack_bookmark_png[0], mRect[i].left, mRect[i].top, 20);
		}
		
		//item list frame
		int x  =  10;
		int y  =  61;
		Global.drawImage(canvas, Res.user_pack_bg_png, x, y, 20);
		
		//num
		int  num  =  mGame.mDataPool.mMine.mUserPack.mUserPackList.size();
		// The count comes from the whole pack list, not the filtered cells, so it stays the same
		// across tabs; a separator glyph and fixed text follow it.
		Common.drawNum(canvas, Res.common_num_bmp[1], Common.getFormatString(num, 2), 1, 10, 12, 1, 277, 72, 10);
		Global.drawClipImage(canvas, Res.common_num_bmp[1], 100, 0, 10, 12, 283, 72, 255, 3);
		Common.drawNum(canvas, Res.common_num_bmp[1], "80", 1, 10, 12, 1, 289, 72, 6);
		
		//book mark
		Global.drawImage(canvas, Res.user_pack_bookmark_png[1], mRect[mItemCategory].left, mRect[mItemCategory].top-4, 20);
		for(int i = 0; i < RECTNUM; i++){
			Global.drawClipImage(canvas, (i == mItemCategory) ? Res.user_pack_word_png[1]:Res.user_pack_word_png[0], i*48, 0, 48, 27, mRect[i].centerX()+5, mRect[i].centerY(), 3);
		}
		
		//list
		//scroll bar
		x  =  288;
		y  =  93;
		// The scroll bar thumb is drawn down from y = 93 by the offset the scroll control reports.
		int  deltaY  =  mScrollList.getStickDelta(202);
		Global.drawImage(canvas, Res.multi_stick_png[0], x, y+deltaY, 20);
		
		//item list
		Rect  showRect  =  mScrollList.getShowRect();
		// Clips to the list area so partly scrolled cells are cut at its edges; cells wholly
		// outside it are skipped in the loop.
		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(), showRect.height());
			
		for(int i = 0; i < mShowUserPackList.size(); i++){
			Rect  rect  =  mScrollList.getListRectByIndex(i);
			if(rect.top >= showRect.bottom || rect.bottom <= showRect.top){
				continue;
			}
			
			ArrayList<Struct_UserItem>  userItemListInGrid  =  mShowUserPackList.get(i);
			// The selected cell grows over three paints with scale = 1 + 0.04 × (count + 1): 1.04,
			// 1.08, 1.12, then stays at 1.12; the counter advances once per paint.
			if(i == mItemIndex){
				if(mSelectAniCnt < 3){
					paintScaleSingleItemList(canvas, userItemListInGrid, rect, 1+0.04f*(mSelectAniCnt+1));
					mSelectAniCnt++;
				}
				else{
					paintScaleSingleItemList(canvas, userItemListInGrid, rect, 1.12f);
				}
			}
			else{
				paintScaleSingleItemList(canvas, userItemListInGrid, rect, 1);
			}
		}
			
		canvas.translate(-mUIRect.left, -mUIRect.top);
		// Resets the clip to 800x480 in screen space, so drawing after this is no longer limited
		// to the list area.
		Global.setClip(canvas, 0, 0, 800, 480);
		
		//close
		Global.drawImage(canvas, Res.common_btn_close_png, mUIRect.left+mCloseBtnRect.centerX(), mUIRect.top+mCloseBtnRect.centerY(), 3);
		
		//title
		Global.drawImage(canvas, Res.common_title_frame_png, mUIRect.centerX(), mUIRect.top+25, 33);
		// The title shows the gift label in gift mode and the pack label otherwise.
		if(mUIPurpose == 1){
			Global.drawHollowString(canvas, 26, 1, "送礼", mUIRect.centerX(), mUIRect.top+25-48, 3, 0xff000000, 0xffffffff);
		}
		else{
			Global.drawHollowString(canvas, 26, 1, "背包", mUIRect.centerX(), mUIRect.top+25-48, 3, 0xff000000, 0xffffffff);
		}
	}
	
	
	/**
	 * Unscaled cells draw straight onto the canvas. Scaled ones are painted into a cell-sized
	 * offscreen bitmap, drawn scaled about the cell centre, then recycled, so each animated paint
	 * allocates and frees one bitmap.
	 */
	private void paintScaleSingleItemList(Canvas canvas, ArrayList<Struct_UserItem> userItemListInGrid, Rect rect, float scale){
		if(scale == 1){
			Common.paintItemListIcon(canvas, mGame, userItemListInGrid, rect.left, rect.top, rect.width(), rect.height());
		}
		else{
			Bitmap  buffer  =  Global.createBuffer(rect.width(), rect.height());
			Canvas  bCanvas  =  Global.getCanvas(buffer);
			Common.paintItemListIcon(bCanvas, mGame, userItemListInGrid, 0, 0, rect.width(), rect.height());
			Global.drawScaleImage(canvas, buffer, scale, scale, rect.centerX(), rect.centerY(), 255, 3);
			buffer.recycle();
		}
	}
	
	
	/**
	 * A repeat of the current category is ignored so the list and scroll position are kept;
	 * otherwise the list is rebuilt and jumps to the top with any fling stopped.
	 */
	private void setItemCategory(int itemCategory){
		if(itemCategory == mItemCategory){
			return;
		}
		
		mItemCategory  =  itemCategory;
		updateItemList();
		mScrollList.setPos(0);
		mScrollList.stopAutoScroll();
	}
	
	
	/**
	 * Three tabs 67 wide and 45 high sit side by side from x = 10, at 10–77, 77–144 and 144–211,
	 * all spanning y 23–68. The close rect is 68 high, starting at x = 296 and y = -24.
	 */
	private void initRect(){
		mUIRect  =  new Rect();
		
		mRect  =  new Rect[RECTNUM];
		//all
		mRect[0]  =  new Rect(10, 23, 10+67, 23+45);
		
		//equip
		mRect[1]  =  new Rect(mRect[0].right, 23, mRect[0].right+67, 23+45);
		
		//prop
		mRect[2]  =  new Rect(mRect[1].right, 23, mRect[1].right+67, 23+45);
		
		//close
		int  h  =  68;
		int  x  =  306-10;
		int  y  =  -h/2+10;
		mCloseBtnRect  =  new Rect(x, y, 365, y+h);
	}
	
	
	/**
	 * Returns the tab under a screen point, or -1 when there is none.
	 */
	private int getRectIndex(int x, int y){
		Point  touchPoint  =  new Point(x-mUIRect.left, y-mUIRect.top);
		for(int i = 0; i < RECTNUM; i++){
			if(Global.pointInRect(touchPoint, mRect[i])){
				return i;
			}
		}
		return -1;
	}
	
	
	/**
	 * A press that misses every cell, or lands on an index past the list end, does nothing and
	 * keeps the current state.
	 */
	private void popupItemMenu(int x, int y){
		int  index  =  mScrollList.getListIndex(x-mUIRect.left, y-mUIRect.top);
		if(index < 0 || index >= mShowUserPackList.size()){
			return;
		}
		
		Rect  rect  =  mScrollList.getListRectByIndex(index);
		// The cell rect is converted back to screen space to anchor the menu next to the cell.
		Rect itemRect  =  new Rect(mUIRect.left+rect.left, mUIRect.top+rect.top, mUIRect.left+rect.right, mUIRect.top+rect.bottom);
		
		if(index != mItemIndex){
			mSelectAniCnt = 0;
		}
		mItemIndex  =  index;
		Struct_UserItem  userItem  =  mShowUserPackList.get(mItemIndex).get(0);
		Struct_Item  item  =  mGame.mDataPool.getItem(userItem.mItemID);
		// Item types 1, 2 and 3 open the equip, prop or mission menu, setting states 0, 1 and 2;
		// any other type leaves the state at -1. In gift mode each menu has the single gift entry.
		switch(item.mItemType){
			case  1:
				mState  =  0;
				if(mUIPurpose == 1){
					mEquipMenu.setMenuText(new String[]{"赠送"});
				}
				else if(item.mItemSubType == 4){
					mEquipMenu.setMenuText(
							new String[]{
									"装备",
									"出售",
									"拍卖",
									"销毁",
									"重铸"});
				}
				else{
					mEquipMenu.setMenuText(
							new String[]{
									"装备",
									"出售",
									"拍卖",
									"销毁",
									"重铸",
									"加星"});
				}
				mEquipMenu.setPosition(itemRect);
				break;
				
			case  2:
				mState  =  1;
				if(mUIPurpose == 1){
					mPropsMenu.setMenuText(new String[]{"赠送"});
				}
				else if(item.mItemSubType == 3 && item.mItemID != 73){
					mPropsMenu.setMenuText(new String[]{"使用", "出售", "拍卖", "销毁", "合成"});
				}
				else{
					mPropsMenu.setMenuText(new String[]{"使用", "出售", "拍卖", "销毁"});
				}
				mPropsMenu.setPosition(itemRect);
				break;
				
			case  3:
				mState  =  2;
				if(mUIPurpose == 1){
					mMissionItemMenu.setMenuText(new String[]{"赠送"});
				}
				else{
					mMissionItemMenu.setMenuText(new String[]{"任务名称", "销毁"});
				}
				mMissionItemMenu.setPosition(itemRect);
				break;
		}
	}
	
	
	/**
	 * Returns true whenever the tap lands on a cell, whatever happens next.
	 */
	private boolean doItemSelected(int x, int y){
		
		int  index  =  mScrollList.getListIndex(x-mUIRect.left, y-mUIRect.top);
		if(index < 0 || index >= mShowUserPackList.size()){
			return false;
		}
		
		Rect  rect  =  mScrollList.getListRectByIndex(index);
		Rect itemRect  =  new Rect(mUIRect.left+rect.left, mUIRect.top+rect.top, mUIRect.left+rect.right, mUIRect.top+rect.bottom);
		
		// In gift mode the first tap on a cell selects it, sets a one-entry gift menu and opens
		// front UI 9 with the item, the user item and the menu rect. A tap on the already selected
		// cell sends it as a gift directly.
		if(mUIPurpose == 1){
			if(index != mItemIndex){
				mItemIndex  =  index;
				mSelectAniCnt = 0;
				
				Struct_UserItem  userItem  =  mShowUserPackList.get(mItemIndex).get(0);
				Struct_Item  item  =  mGame.mDataPool.getItem(userItem.mItemID);
				switch(item.mItemType){
					case  1:
						mState  =  0;
						mEquipMenu.setMenuText(new String[]{"赠送"});
						mEquipMenu.setPosition(itemRect);
						mGame.mFrontUI.open(9, new Object[]{item, userItem, mEquipMenu.getMenuRect()});
						break;
						
					case  2:
						mState  =  1;
						mPropsMenu.setMenuText(new String[]{"赠送"});
						mPropsMenu.setPosition(itemRect);
						mGame.mFrontUI.open(9, new Object[]{item, userItem, mPropsMenu.getMenuRect()});
						break;
						
					case  3:
						mState  =  2;
						mMissionItemMenu.setMenuText(new String[]{"赠送"});
						mMissionItemMenu.setPosition(itemRect);
						mGame.mFrontUI.open(9, new Object[]{item, userItem, mMissionItemMenu.getMenuRect()});
						break;
				}
			}
			else{
				//send gift
				Struct_UserItem  userItem  =  mShowUserPackList.get(mItemIndex).get(0);
				mGame.mBaseUI.mWndSendGift.sendGift(userItem);
			}
		}
		else{
			// Outside gift mode every tap reselects the cell, rebuilds the same entries as
			// popupItemMenu and also opens front UI 9.
			if(index != mItemIndex){
				mSelectAniCnt = 0;
			}
			mItemIndex  =  index;
			Struct_UserItem  userItem  =  mShowUserPackList.get(mItemIndex).get(0);
			Struct_Item  item  =  mGame.mDataPool.getItem(userItem.mItemID);
			switch(item.mItemType){
				case  1:
					mState  =  0;
					if(item.mItemSubType == 4){
						mEquipMenu.setMenuText(
								new String[]{
										"装备",
										"出售",
										"拍卖",
										"销毁",
										"重铸"});
					}
					else{
						mEquipMenu.setMenuText(
								new String[]{
										"装备",
										"出售",
										"拍卖",
										"销毁",
										"重铸",
										"加星"});
					}
					mEquipMenu.setPosition(itemRect);
					mGame.mFrontUI.open(9, new Object[]{item, userItem, mEquipMenu.getMenuRect()});
					break;
					
				case  2:
					mState  =  1;
					if(item.mItemSubType == 3 && item.mItemID != 73){
						mPropsMenu.setMenuText(new String[]{"使用", "出售", "拍卖", "销毁", "合成"});
					}
					else{
						mPropsMenu.setMenuText(new String[]{"使用", "出售", "拍卖", "销毁"});
					}
					mPropsMenu.setPosition(itemRect);
					mGame.mFrontUI.open(9, new Object[]{item, userItem, mPropsMenu.getMenuRect()});
					break;
					
				case  3:
					mState  =  2;
					mMissionItemMenu.setMenuText(new String[]{"任务名称", "销毁"});
					mMissionItemMenu.setPosition(itemRect);
					mGame.mFrontUI.open(9, new Object[]{item, userItem, mMissionItemMenu.getMenuRect()});
					break;
			}
		}
		return true;
	}
	
	
	/**
	 * doBack runs first, so the menu closes on any tap inside or outside it, and a miss returns
	 * false. Entry indices follow the order of the texts set in popupItemMenu or doItemSelected.
	 */
	private boolean doEquipMenuSelected(int x, int y){
		doBack();
		Struct_UserItem  userItem  =  mShowUserPackList.get(mItemIndex).get(0);
		Struct_Item  item  =  mGame.mDataPool.getItem(userItem.mItemID);
		
		int  index  =  mEquipMenu.getItemIndex(x, y);
		if(index >= 0){
			if(mUIPurpose == 1){
				switch(index){
					case  0:
						//send gift
						mGame.mBaseUI.mWndSendGift.sendGift(userItem);
						break;
				}
			}
			else{
				switch(index){
					case  0:
						//equip
						if(equipItem(item, userItem)){
							updateItemList();
							mGame.mBaseUI.mWndUser.toState(3);
						}
						break;
						
					case  1:
						//sale system
						mGame.mBaseUI.toWndItemConfirm(2, userItem, null);
						break;
						
					case  2:
						//auction
						mGame.mFrontUI.open(6, new Object[]{"", "拍卖功能未开放"});
						break;
						
					case  3:
						//delete
						mGame.mBaseUI.toWndItemConfirm(3, userItem, null);
						break;
						
					case  4:
						mGame.mBaseUI.toWndEquipRecoin(userItem);
						break;
						
					case  5:
						mGame.mBaseUI.toWndEquipLevelUp(userItem);
						break;
				}
			}
			return true;
		}
		return false;
	}
	
	
	private boolean doPropsMenuSelected(int x, int y){
		doBack();
		Struct_UserItem  userItem  =  mShowUserPackList.get(mItemIndex).get(0);
		
		int  index  =  mPropsMenu.getItemIndex(x, y);
		if(index >= 0){
			if(mUIPurpose == 1){
				switch(index){
					case  0:
						//send gift
						mGame.mBaseUI.mWndSendGift.sendGift(userItem);
						break;
				}
			}
			else{
				switch(index){
					case  0:
						//use
						if(mGame.mDataProcess.useProps(userItem)){
							Struct_Item  item  =  mGame.mDataPool.getItem(userItem.mItemID);
							if(item.mItemSubType == 1 || item.mItemID == 57){
								//these items are kept after use
							}
							else{
								mGame.mClientDataSystem.deleteUserItem(userItem);
								updateItemList();
							}
						}
						break;
						
					case  1:
						//sale
						mGame.mBaseUI.toWndItemConfirm(2, userItem, null);
						break;
						
					case  2:
						//auction
						mGame.mFrontUI.open(6, new Object[]{"", "拍卖功能未开放"});
						break;
						
					case  3:
						//dele
						mGame.mBaseUI.toWndItemConfirm(3, userItem, null);
						break;
						
					case  4:
						//combine material
						if(mGame.mProcessUser.getUserItemCnt(mGame.mDataPool.mMine, userItem) < 2){
							mGame.mFrontUI.open(6, new Object[]{"", "合成高级材料，需要两个相同的材料。您的材料数量不足，无法合成！"});
							return true;
						}
						if(userItem.mItemLevel >= 3){
							mGame.mFrontUI.open(6, new Object[]{"", "已经是最高级的材料，无需合成！"});
							return true;
						}
						mGame.mBaseUI.toWndMaterialCombine(userItem);
						break;
				}
			}
			return true;
		}
		return false;
	}
	
	
	private boolean doMissionItemMenuSelected(int x, int y){
		doBack();
		Struct_UserItem  userItem  =  mShowUserPackList.get(mItemIndex).get(0);
		
		int  index  =  mMissionItemMenu.getItemIndex(x, y);
		if(index >= 0){
			if(mUIPurpose == 1){
				switch(index){
					case  0:
						//send gift
						mGame.mBaseUI.mWndSendGift.sendGift(userItem);
						break;
				}
			}
			else{
				// In normal mode entry 0 only shows a not-open notice, and entry 1 asks for
				// confirmation before deletion.
				switch(index){
					case  0:
						//mission item detail
						mGame.mFrontUI.open(6, new Object[]{"", "功能未开放"});
						break;
						
					case  1:
						//delete
						mGame.mBaseUI.toWndItemConfirm(3, userItem, null);
						break;
				}
			}
			return true;
		}
		return false;
	}
	
	
	/**
	 * Rejects when the item's level exceeds the player's level, or when mItemLimit is nonzero and
	 * differs from mSex + 1; for example limit 2 passes only for mSex 1, and limit 0 passes for
	 * anyone.
	 */
	public boolean equipItem(Struct_Item item, Struct_UserItem userItem){
		if(userItem.mItemLevel > mGame.mDataPool.mMine.mUserAttribute.mLevel || (item.mItemLimit != 0 && item.mItemLimit != mGame.mDataPool.mMine.mUserBaseInfo.mSex+1)){
			mGame.mFrontUI.open(6, new Object[]{item.mItemName, "无法装备！"});
			return false;
		}
		
		// Subtypes 3, 4, 2 and 1 map to the weapon, jewelry, body and head slots. Each case
		// unequips, saves and returns the slot's current item to the pack, then marks, saves and
		// removes the new item from the pack and places it in the slot. Other subtypes change
		// nothing yet still return true.
		switch(item.mItemSubType){
			case  3:
				if(mGame.mDataPool.mMine.mUserPack.mWeapon != null){
					mGame.mDataPool.mMine.mUserPack.mWeapon.mIsEquiped  =  0;
					
					mGame.mClientDataSystem.updateUserItem(mGame.mDataPool.mMine.mUserPack.mWeapon);
					
					// The old item goes back into the pack list before the slot is cleared, so it
					// stays reachable from the pack.
					mGame.mProcessUser.addToUserPackList(mGame.mDataPool.mMine.mUserPack, mGame.mDataPool.mMine.mUserPack.mWeapon);
					mGame.mDataPool.mMine.mUserPack.mWeapon  =  null;
				}
				
				userItem.mIsEquiped  =  1;
				mGame.mClientDataSystem.updateUserItem(userItem);
				
				mGame.mProcessUser.deleteFromUserPackList(mGame.mDataPool.mMine, userItem);
				mGame.mDataPool.mMine.mUserPack.mWeapon  =  userItem;
				break;
				
			case  4:
				if(mGame.mDataPool.mMine.mUserPack.mJewelry != null){
					mGame.mDataPool.mMine.mUserPack.mJewelry.mIsEquiped  =  0;
					
					mGame.mClientDataSystem.updateUserItem(mGame.mDataPool.mMine.mUserPack.mJewelry);
					
					mGame.mProcessUser.addToUserPackList(mGame.mDataPool.mMine.mUserPack, mGame.mDataPool.mMine.mUserPack.mJewelry);
					mGame.mDataPool.mMine.mUserPack.mJewelry  =  null;
				}
				
				userItem.mIsEquiped  =  1;
				mGame.mClientDataSystem.updateUserItem(userItem);
				
				mGame.mProcessUser.deleteFromUserPackList(mGame.mDataPool.mMine, userItem);
				mGame.mDataPool.mMine.mUserPack.mJewelry  =  userItem;
				break;
				
			case  2:
				if(mGame.mDataPool.mMine.mUserPack.mBody != null){
					mGame.mDataPool.mMine.mUserPack.mBody.mIsEquiped  =  0;
					
					mGame.mClientDataSystem.updateUserItem(mGame.mDataPool.mMine.mUserPack.mBody);
					
					mGame.mProcessUser.addToUserPackList(mGame.mDataPool.mMine.mUserPack, mGame.mDataPool.mMine.mUserPack.mBody);
					mGame.mDataPool.mMine.mUserPack.mBody  =  null;
				}
				
				userItem.mIsEquiped  =  1;
				mGame.mClientDataSystem.updateUserItem(userItem);
				
				mGame.mProcessUser.deleteFromUserPackList(mGame.mDataPool.mMine, userItem);
				mGame.mDataPool.mMine.mUserPack.mBody  =  userItem;
				break;
				
			case  1:
				if(mGame.mDataPool.mMine.mUserPack.mHead != null){
					mGame.mDataPool.mMine.mUserPack.mHead.mIsEquiped  =  0;
					
					mGame.mClientDataSystem.updateUserItem(mGame.mDataPool.mMine.mUserPack.mHead);
					
					mGame.mProcessUser.addToUserPackList(mGame.mDataPool.mMine.mUserPack, mGame.mDataPool.mMine.mUserPack.mHead);
					mGame.mDataPool.mMine.mUserPack.mHead  =  null;
				}
				
				userItem.mIsEquiped  =  1;
				mGame.mClientDataSystem.updateUserItem(userItem);
				
				mGame.mProcessUser.deleteFromUserPackList(mGame.mDataPool.mMine, userItem);
				mGame.mDataPool.mMine.mUserPack.mHead  =  userItem;
				break;
		}
		return true;
	}
}
