/*
 * Drives an equipment recast panel: the player puts an equipment item in the first slot, a second
 * item with the same ID in the second slot and a recast stone in a stone slot, then pays to get a
 * new copy of the item with a freshly rolled sub ID. mState is either -1 (the main panel takes
 * touches) or one of three picker states; each picker has a scrolling list, a selection index and
 * a short zoom animation. Call init before initEquip or any paint or touch method, because init
 * builds the layout rects and the scroll controls that the other methods read. paint draws in
 * coordinates relative to mUIRect, and paintPopupMenu draws the open picker over it.
 */
package com.syribex.game.ui.base.subwnd_user;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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

/**
 * All rectangles in mRect and the three area rects are relative to mUIRect's top-left corner;
 * paint translates the canvas and getRectIndex subtracts the same offset.
 */
public class SubWnd_EquipRecoin {
	/**
	 * Font heights passed to the string drawing calls: TFONTH for slot labels and hints, SFONTH
	 * for the intro text.
	 */
	private static final int TFONTH = 13;
	private static final int SFONTH = 18;

	/** 间隔 */
	private static final int MARGIN = 10;
	/** 矩形数 */
	private static final int RECTNUM = 7;
	/** 装备槽高 */
	private static final int EQUIPH = 195;
	/** 重铸石槽高 */
	private static final int RECOINSTONEH = 50;
	/** 金币槽高 */
	private static final int MONEYH = 40;
	/** 按钮高 */
	private static final int BUTTONH = 40;

	/** 当前状态 */
	private int mState;
	
	/** 选择装备 */
	private static final int SELECTEQUIP = 0;
	/** 选择消耗装备 */
	private static final int SELECTEXHAUSTEQUIP = 1;
	/** 选择重铸石 */
	private static final int SELECTRECOINSTONE = 2;

	/** 游戏 */
	private Game mGame;

	/** 界面区域 */
	private Rect mUIRect;
	/** 装备区域 */
	private Rect mEquipRect;
	/** 重铸石区域 */
	private Rect mRecoinStoneRect;
	/** 金币背景区域 */
	private Rect mMoneyRect;
	/**
	 * 0 重铸装备
	 * 1 消耗装备
	 * 2 重铸装备出
	 * 3 铸造石
	 * 4 购买
	 * 5 重铸
	 * 6 补齐
	 */
	private Rect[] mRect;

	/** 装备 */
	private Struct_Item mEquip;
	/** 重铸装备 */
	private Struct_UserItem mUserEquip;
	/** 消耗装备 */
	private Struct_UserItem mExhaustUserEquip;
	/** 重铸出装备 */
	private Struct_UserItem mRecoinedUserEquip;
	/** 重铸石 */
	private Struct_UserItem mRecoinStone;

	/** 设备列表 */
	private ArrayList<ArrayList<Struct_UserItem>> mEquipList;
	/** 设备滚动表 */
	private ScrollControl_Y mEquipScrollList;
	/** 设备选择索引 */
	private int mEquipSelectIndex;
	/** 设备选择动画计数 */
	private int mEquipSelectAniCnt;

	/** 消耗设备列表 */
	private ArrayList<ArrayList<Struct_UserItem>> mExhaustEquipList;
	/** 消耗设备滚动表 */
	private ScrollControl_Y mExhaustEquipScrollList;
	/** 消耗设备选择索引 */
	private int mExhaustEquipSelectIndex;
	/** 消耗设备选择动画计数 */
	private int mExhaustEquipSelectAniCnt;

	/** 重铸石列表 */
	private ArrayList<ArrayList<Struct_UserItem>> mRecoinStoneList;
	/** 重铸石滚动表 */
	private ScrollControl_Y mRecoinStoneScrollList;
	/** 重铸石选择索引 */
	private int mRecoinStoneSelectIndex;
	/** 重铸石选择动画计数 */
	private int mRecoinStoneSelectAniCnt;
	
	/**
	 * Only stores the game. Layout and lists are built later by init and initEquip.
	 */
	public SubWnd_EquipRecoin(Game game){
		mGame=game;
	}
	
	/**
	 * Releases references and destroys the three scroll controls. The object must not be painted
	 * or touched afterwards, since every method dereferences these fields.
	 */
	public void destroy(){
		mGame=null;

		mUIRect=null;
		mEquipRect=null;
		mRecoinStoneRect=null;
		mMoneyRect=null;
		mRect=null;

		mEquip=null;
		mUserEquip=null;
		mExhaustUserEquip=null;
		mRecoinedUserEquip=null;
		mRecoinStone=null;
		
		if(mEquipList!=null){
			mEquipList.clear();
			mEquipList=null;
		}
		if(mEquipScrollList!=null){
			mEquipScrollList.destroy();
			mEquipScrollList=null;
		}
		if(mExhaustEquipList!=null){
			mExhaustEquipList.clear();
			mExhaustEquipList=null;
		}
		if(mExhaustEquipScrollList!=null){
			mExhaustEquipScrollList.destroy();
			mExhaustEquipScrollList=null;
		}
		if(mRecoinStoneList!=null){
			mRecoinStoneList.clear();
			mRecoinStoneList=null;
		}
		if(mRecoinStoneScrollList!=null){
			mRecoinStoneScrollList.destroy();
			mRecoinStoneScrollList=null;
		}
	}
	
	/**
	 * 
	 * @param uIRect
	 */
	public void init(Rect uIRect) {
		// Starting at -1 means no picker is open, so doTouchUp goes to the main-panel hit test and
		// paintPopupMenu draws nothing.
		mUIRect=uIRect;
		mState= -1;

		// Must run before the scroll areas are built, since they are placed from mRect[0],
		// mRect[1] and mRect[3].
		initRect();
		// 滚动区域
		int w = 185;
		int h = 235;
		// Each picker is 185 px wide and ends at the left edge of its slot. For example, with
		// mRect[0].left = 20 it starts 165 px left of the window's left edge.
		int x = mUIRect.left + mRect[0].left - w;
		int y = mUIRect.top + mRect[0].top;
		Rect showRect = new Rect(x, y, x + w, y + h);
		mEquipScrollList = new ScrollControl_Y(showRect, 3, 55, 4, 55);

		// 滚动区域
		w = 185;
		h = 235;
		x = mUIRect.left + mRect[1].left - w;
		y = mUIRect.top + mRect[1].top;
		showRect = new Rect(x, y, x + w, y + h);
		mExhaustEquipScrollList = new ScrollControl_Y(showRect, 3, 55, 4, 55);

		// 滚动区域
		w = 185;
		// The stone picker is shorter (125 px) than the equipment pickers (235 px), and its
		// visible row count argument is 2 instead of 4.
		h = 125;
		x = mUIRect.left + mRect[3].left - w;
		y = mUIRect.top + mRect[3].top;
		showRect = new Rect(x, y, x + w, y + h);
		mRecoinStoneScrollList = new ScrollControl_Y(showRect, 3, 55, 2, 55);
	}

	/**
	 * 初始化装备信息
	 * @param userEquip 装备
	 */
	public void initEquip(Struct_UserItem userEquip) {
		
		// A null userEquip clears the main slot; in that case the consumed-item list is not
		// rebuilt and keeps its last contents.
		mUserEquip = userEquip;
		if (mUserEquip != null) {
			// mEquip is the item template for the chosen ID. It is reused to draw the consumed and
			// recast slots, because both hold items with the same mItemID.
			mEquip = mGame.mDataPool.getItem(mUserEquip.mItemID);
			updateExhaustEquipList();
		}

		// Rebuilds the recastable list whether or not an item was chosen, so the picker reflects
		// the current pack.
		updateEquipList();
		// 初始化变量
		mExhaustUserEquip=null;
		mRecoinedUserEquip=null;
		mRecoinStone=null;
		
		// The other slots are cleared first, so autoFill always looks for a stone in the pack when
		// an item is chosen.
		autoFill();
	}
	
	/**
	 * 自动填充重铸石
	 */
	public void autoFill(){
		// Does nothing until an item is in the main slot. A stone the player already picked is
		// kept and only the list is refreshed.
		if(mUserEquip!=null){
			if(mRecoinStone==null){
				// Looks up the player's pack entry for item ID 71, the same ID that doSupply and
				// doSupplyEnd create. The result is null when the pack has none.
				mRecoinStone=mGame.mProcessUser.getUserPropInPack(mGame.mDataPool.mMine, 71);
			}
			
			updateRecoinStoneList();
		}
	}
	
	public int getState(){
		return mState;
	}

	/**
	 * 更新装备列表信息
	 */
	private void updateEquipList() {
		// Each inner list is a group of pack items. Pickers show the group and use its first
		// element as the item that is picked.
		mEquipList = mGame.mProcessUser.getUserCanRecoinEquipListInPack(mGame.mDataPool.mMine);
		// One extra row is added after the real entries. It is drawn as a fixed icon, and choosing
		// it clears the slot.
		mEquipScrollList.setList(mEquipList.size() + 1);
	}

	/**
	 * 更新消耗装备列表
	 */
	private void updateExhaustEquipList() {
		// Lists pack items that share mUserEquip's item ID. The false flag differs from the stone
		// lookup, which passes true.
		mExhaustEquipList = mGame.mProcessUser.getSameIDItemListInPack(mGame.mDataPool.mMine, mUserEquip, false);
		mExhaustEquipScrollList.setList(mExhaustEquipList.size() + 1);
	}

	/**
	 * 更新重铸石列表
	 */
	private void updateRecoinStoneList() {
		// Called with mRecoinStone possibly null (after a recast or an empty autoFill). The row
		// count still adds the trailing clear row.
		mRecoinStoneList = mGame.mProcessUser.getSameIDItemListInPack(mGame.mDataPool.mMine, mRecoinStone, true);
		mRecoinStoneScrollList.setList(mRecoinStoneList.size() + 1);
	}

	/**
	 * 自动滚动
	 */
	public void autoScroll(float vx,float vy) {
		// Only the picker that is open gets fling input; in state -1 this is a no-op.
		switch (mState) {
		case SubWnd_EquipRecoin.SELECTEQUIP:
			mEquipScrollList.autoScroll(vx,vy);
			break;
		case SubWnd_EquipRecoin.SELECTEXHAUSTEQUIP:
			mExhaustEquipScrollList.autoScroll(vx,vy);
			break;
		case SubWnd_EquipRecoin.SELECTRECOINSTONE:
			mRecoinStoneScrollList.autoScroll(vx,vy);
			break;
		}
	}

	/**
	 * 绘制
	 * @param canvas
	 */
	public void paint(Canvas canvas) {
		// Everything up to the matching reverse translate is drawn in panel-local coordinates.
		canvas.translate(mUIRect.left, mUIRect.top);
		
		// 绘制装备区域
		paintEquipRect(canvas);
		// 绘制重铸石区域
		paintRecoinStoneRect(canvas);
		
		// 绘制金币背景区域
		Common.drawFrame(canvas, Res.common_frame_bmp[10], mMoneyRect.left, mMoneyRect.top, mMoneyRect.width(),
				mMoneyRect.height(), 30, 0);
		// The coin icon sits just left of the center and the cost digits just right of it, so the
		// pair reads as icon then amount.
		Global.drawImage(canvas, Res.multi_money_png, mMoneyRect.centerX() - 10, mMoneyRect.centerY(), 10);
		
		if(mUserEquip!=null){
			// The cost is shown only when an item is chosen. isMoneyEnough is passed the negated
			// cost, and the digit image set is 16 when the player can pay and 17 otherwise.
			int money=mGame.mDataProcess.getEquipRecoinMoney(mUserEquip);
			int i=mGame.mProcessUser.isMoneyEnough(mGame.mDataPool.mMine, -money)?16:17;
			// The clipped 16x21 cell at x 176 of the digit strip is drawn before the number, and
			// the number starts 16 px to its right.
			Global.drawClipImage(canvas, Res.common_num_bmp[i], 176, 0, 16, 21, mMoneyRect.centerX() + 10,
					mMoneyRect.centerY(), 255, 6);
			Common
					.drawNum(canvas, Res.common_num_bmp[i], money + "", 1f,
							16, 21, 0, mMoneyRect.centerX() + 10 + 16, mMoneyRect.centerY(), 6);
		}
		
		Global.drawImage(canvas, Res.common_btn_buy_png, mRect[4].centerX(), mRect[4].centerY(), 3);
		Global.drawImage(canvas, Res.common_btn_recoin_png, mRect[5].centerX(), mRect[5].centerY(), 3);
		Global.drawImage(canvas, Res.common_btn_supply_png, mRect[6].centerX(), mRect[6].centerY(), 3);
		
		// Undoes the translate and resets the clip to the full 800x480 screen, so later drawing is
		// not offset or clipped.
		canvas.translate(-mUIRect.left, -mUIRect.top);
		Global.setClip(canvas, 0, 0, 800, 480);
	}

	/**
	 * 绘制弹出项
	 * @param canvas
	 */
	public void paintPopupMenu(Canvas canvas) {
		// Drawn separately from paint so the open picker can be layered above the panel; nothing
		// is drawn in state -1.
		switch (mState) {
		case SubWnd_EquipRecoin.SELECTEQUIP:
			paintSelectEquip(canvas);
			break;
		case SubWnd_EquipRecoin.SELECTEXHAUSTEQUIP:
			paintSelectExhaustEquip(canvas);
			break;
		case SubWnd_EquipRecoin.SELECTRECOINSTONE:
			paintSelectRecoinStone(canvas);
			break;
		}
	}

	/** 绘制装备区域 */
	private void paintEquipRect(Canvas canvas) {
		// 绘制装备区域背景
		Common.drawFrame(canvas, Res.common_frame_bmp[3], mEquipRect.left, mEquipRect.top, mEquipRect.width(),
				mEquipRect.height(), 22, 0);
		
		// 绘制装备槽
		Global.drawImage(canvas, Res.common_dlg_icon_png[3], mRect[0].centerX(), mRect[0].centerY(), 3);
		// The main slot always draws both frame icons 3 and 4. The consumed slot draws icon 4 only
		// once an item is chosen.
		Global.drawImage(canvas, Res.common_dlg_icon_png[4], mRect[0].centerX(), mRect[0].centerY(), 3);
		// 绘制重铸装备
		if (mUserEquip != null) {
			// The 51 px icon is scaled by 4/3 to about 68 px, centered in the 90 px slot.
			paintScaleItemIcon(canvas, mUserEquip, mEquip, mRect[0].centerX(), mRect[0].centerY(),
					4f / 3, 0);
		} else {
			Global.drawString(canvas, TFONTH, 1, Color.RED, "选择待重铸装备", mRect[0].centerX(),
					mRect[0].bottom, 33);
		}

		// 绘制装备槽
		Global.drawImage(canvas, Res.common_dlg_icon_png[3], mRect[1].centerX(), mRect[1].centerY(), 3);
		// 绘制消耗装备
		if (mUserEquip != null) {
			// The consumed slot and its hints appear only after a main item is set, since the
			// candidate list depends on it.
			Global.drawImage(canvas, Res.common_dlg_icon_png[4], mRect[1].centerX(), mRect[1].centerY(), 3);
			if (mExhaustUserEquip != null) {
				paintScaleItemIcon(canvas, mExhaustUserEquip, mEquip, mRect[1].centerX(), mRect[1].centerY(),
						4f / 3, 0);
			} else {
				Global.drawString(canvas, TFONTH, 1, Color.RED, "选择消耗用装备", mRect[1].centerX(),
						mRect[1].bottom, 33);
				
				int x=mRect[1].right+10;
				// The hint is placed right of the consumed slot, halfway between its bottom edge
				// and the bottom of the output slot.
				int y=(mRect[1].bottom+mRect[2].bottom)/2;
				
				Global.drawString(canvas, TFONTH, 1, Color.RED, "同名装备才能用做重铸材料", x, y, 6);
				
			}
		}


		// 绘制重铸装备出现槽
		Common.drawFrame(canvas, Res.common_frame_bmp[16], mRect[2].left, mRect[2].top, mRect[2].width(),
				mRect[2].height(), 20, 0);
		// 绘制重铸装备出现
		if (mRecoinedUserEquip != null) {
			// The output slot keeps showing the last result, even after the main slot is cleared
			// by the recast, until initEquip resets it.
			paintScaleItemIcon(canvas, mRecoinedUserEquip, mEquip, mRect[2].centerX(), mRect[2].centerY(), 4f / 3, 0);
		}
		
		// 绘制中间图标
		Global.drawImage(canvas, Res.common_dlg_icon_png[7], mEquipRect.centerX(), mEquipRect.centerY(), 3);
		
		int x=mRect[0].right+10;
		int y=mEquipRect.top+10;
		
		// Wrap width runs from just right of the left slots to 10 px inside the output slot's
		// right edge. Wrapped lines are drawn 23 px apart.
		int w=mRect[2].right-10-x;
		String[] recoinIntro=Global.splitString("重铸后装备的附加属性会进行改变",SFONTH,w,1,"\n");

		for(int i=0;i<recoinIntro.length;i++)
			Global.drawString(canvas, SFONTH, 1,0xff4c0000 , recoinIntro[i], x, y+i*23, 20);
	}
	
	/**
	 * 绘制放大物品图标
	 * @param canvas Canvas
	 * @param userItem 
	 * @param item
	 * @param x
	 * @param y
	 * @param scale
	 * @param num
	 */
	private void paintScaleItemIcon(Canvas canvas,Struct_UserItem userItem,Struct_Item item, int x, int y, float scale, int num){
		// Draws the icon into a temporary 51x51 bitmap so it can be scaled as one image, then
		// recycles the bitmap. A new buffer is allocated on every call, so once per frame per
		// slot.
		Bitmap buffer=Global.createBuffer(51, 51);
		Canvas bCanvas=Global.getCanvas(buffer);

		Common.paintItemIcon(bCanvas, userItem, item, 0, 0);
		
		// An item count is drawn only when num is positive; every caller here passes 0.
		if (num > 0) {
			Common.drawNum(bCanvas, Res.common_num_bmp[10], Integer.toString(num), 1.0f, 10, 13, 0, 2, 2, 20);
		}
		Global.drawScaleImage(canvas, buffer, scale, scale, x, y, 255, 3);
		
		buffer.recycle();
	}

	/** 绘制重铸石区域 */
	private void paintRecoinStoneRect(Canvas canvas) {
		// 绘制重铸石区域背景
		Common.drawFrame(canvas, Res.common_frame_bmp[10], mRecoinStoneRect.left, mRecoinStoneRect.top, mRecoinStoneRect
				.width(), mRecoinStoneRect.height(), 30, 0);
		// 绘制重铸石槽
		Global.drawImage(canvas, Res.common_dlg_icon_png[2], mRect[3].centerX(), mRect[3].centerY(), 3);
		// 绘制重铸石
		if (mRecoinStone != null) {
			// Picks the cell from a sprite sheet 8 cells wide with 51 px cells. For example, image
			// ID 10 gives column 2, row 1, which is source (102, 51).
			Struct_Item item = mGame.mDataPool.getItem(mRecoinStone.mItemID);
			int itemImgID = item.mItemImgID;
			// Scaling to the 38 px slot gives a factor of 38/51, about 0.745, on each axis.
			float scaleX = (float) mRect[3].width() / 51;
			float scaleY = (float) mRect[3].height() / 51;
			Global.drawClipScaleImage(canvas, Res.common_item_skill_bmp, scaleX, scaleY, (itemImgID % 8) * 51,
					(itemImgID / 8) * 51, 51, 51, mRect[3].centerX(), mRect[3].centerY(), 255, 3);
			// Uses the static Game.mGamePoint rather than mGame; the size text is drawn outlined
			// at the slot's bottom-right corner.
			String sizeStr = Game.mGamePoint.mDataProcess.getMaterialSize(mRecoinStone.mItemID,Struct_UserItem.getItemLevel(mRecoinStone));
			Global.drawHollowString(canvas, TFONTH+2, 1, sizeStr, mRect[3].right,mRect[3].bottom, 40, 0xff000000, 0xffffffff);
			
			// 绘制所拥有的材料
			int userItemCnt=mGame.mProcessUser.getUserItemCnt(mGame.mDataPool.mMine, mRecoinStone);
			
			Common.drawNum(canvas, Res.common_num_bmp[10],""+userItemCnt, 1f, 10, 13, 0,
			mRect[3].left,mRect[3].top,20);
			
		}
		Global.drawString(canvas, TFONTH, 0, Color.BLACK, "重铸石", mRect[3].right, mRecoinStoneRect
				.bottom, 36);
		
		// The required amount is always "1". Digit set 16 is used when a stone is chosen and set
		// 17 when none is, the same pair used for the money check.
		if(mRecoinStone!=null){
			Global.drawClipImage(canvas, Res.common_num_bmp[16], 176, 0, 16, 21, mRecoinStoneRect.centerX() + 10,
					mRecoinStoneRect.centerY(), 255, 6);
			Common.drawNum(canvas, Res.common_num_bmp[16], "1", 1f, 16, 21, 0, mRecoinStoneRect.centerX() + 10
					+ 16, mRecoinStoneRect.centerY(), 6);
		}
		else{
			Global.drawClipImage(canvas, Res.common_num_bmp[17], 176, 0, 16, 21, mRecoinStoneRect.centerX() + 10,
					mRecoinStoneRect.centerY(), 255, 6);
			Common.drawNum(canvas, Res.common_num_bmp[17], "1", 1f, 16, 21, 0, mRecoinStoneRect.centerX() + 10+ 16, mRecoinStoneRect.centerY(), 6);
		}
				
		// 绘制必选标志
		Global.drawString(canvas, TFONTH, 0, Color.BLACK, "（必选）", mRecoinStoneRect.right-90, mRecoinStoneRect.top+15, 3);
		
		// The shortage label appears whenever no stone is in the slot, including before any
		// equipment is chosen.
		if(mRecoinStone==null){
			Global.drawString(canvas, TFONTH, 0, Color.RED, "材料不足", mRecoinStoneRect.right-90, mRecoinStoneRect.bottom-15, 3);
		}
	}

	/**
	 * 处理空闲
	 */
	public void doIdle() {
	}

	/**
	 * 返回
	 * @return 是否可以继续返回
	 */
	public boolean doBack() {
		// Returns true after closing an open picker, and false in state -1 so the caller can
		// handle back itself.
		switch (mState) {
		case SubWnd_EquipRecoin.SELECTEQUIP:
		case SubWnd_EquipRecoin.SELECTEXHAUSTEQUIP:
		case SubWnd_EquipRecoin.SELECTRECOINSTONE:
			mState=-1;
			return true;
		}
		return false;
	}

	/**
	 * 触屏滚动
	 * @param start
	 * @param end
	 */
	public void doScroll(Point start, Point end) {
		// Drag input is routed to the open picker's list only.
		switch (mState) {
		case SubWnd_EquipRecoin.SELECTEQUIP:
			mEquipScrollList.doScroll(start, end);
			break;
		case SubWnd_EquipRecoin.SELECTEXHAUSTEQUIP:
			mExhaustEquipScrollList.doScroll(start, end);
			break;
		case SubWnd_EquipRecoin.SELECTRECOINSTONE:
			mRecoinStoneScrollList.doScroll(start, end);
			break;
		}
	}

	/**
	 * 触屏
	 * @param x
	 * @param y
	 * @return 是否可以继续触屏
	 */
	public boolean doTouchUp(int x, int y) {
		// While a picker is open, every touch goes to that picker's handler, even touches outside
		// the list area.
		switch (mState) {
		case SubWnd_EquipRecoin.SELECTEQUIP:
			return doSelectEquip(x, y);
		case SubWnd_EquipRecoin.SELECTEXHAUSTEQUIP:
			return doSelectExhaustEquip(x, y);
		case SubWnd_EquipRecoin.SELECTRECOINSTONE:
			return doSelectRecoinStone(x, y);
		default:
			// In state -1, touches are hit-tested against the seven panel rects. Any hit returns
			// true even when the action was skipped, and a miss returns false.
			int index=getRectIndex(x,y);
			if(index>=0){
				switch(index){
				case 0:
					if(mUserEquip!=null){
						// Slot rects are panel-local, so they are shifted by mUIRect to screen
						// coordinates before being passed to open(9, ...).
						Rect rect = new Rect(mUIRect.left+mRect[0].left, mUIRect.top+mRect[0].top, mUIRect.left+mRect[0].right, mUIRect.top+mRect[0].bottom);
						// When an item is set, the front UI is opened for it and the picker is
						// then opened as well, so one tap does both.
						mGame.mFrontUI.open(9, new Object[]{mEquip,mUserEquip,rect,3});
					}

					// 进入重铸装备选择
					mState = SubWnd_EquipRecoin.SELECTEQUIP;
					// 初始化选中项
					mEquipSelectIndex = -1;
					mEquipSelectAniCnt = 0;
					// Each time the picker opens, no row is selected, the list scrolls back to the
					// top and any fling is stopped.
					mEquipScrollList.setPos(0);
					// 停滚
			        mEquipScrollList.stopAutoScroll();
					break;
					
				case 1:					
					// The consumed-item picker opens only after a main item is set, since its list
					// holds items with the main item's ID.
					if(mUserEquip!=null){
						
						if(mExhaustUserEquip!=null){
							Rect rect = new Rect(mUIRect.left+mRect[1].left, mUIRect.top+mRect[1].top, mUIRect.left+mRect[1].right, mUIRect.top+mRect[1].bottom);
							mGame.mFrontUI.open(9, new Object[]{mEquip,mExhaustUserEquip,rect,3});
						}
						// 进入消耗装备选择
						mState = SubWnd_EquipRecoin.SELECTEXHAUSTEQUIP;
						// 初始化选中项
						mExhaustEquipSelectIndex = -1;
						mExhaustEquipSelectAniCnt = 0;
						mExhaustEquipScrollList.setPos(0);
						// 停滚
						mExhaustEquipScrollList.stopAutoScroll();
					}
					break;
				case 2:
					// The output slot is view-only: it opens the front UI with -1 as the last
					// argument and never changes state.
					if(mRecoinedUserEquip!=null){
						Rect rect = new Rect(mUIRect.left+mRect[2].left, mUIRect.top+mRect[2].top, mUIRect.left+mRect[2].right, mUIRect.top+mRect[2].bottom);
						mGame.mFrontUI.open(9, new Object[]{mEquip,mRecoinedUserEquip,rect,-1});
					}
					break;
				case 3:
					// 铸造石信息
					if(mUserEquip!=null){
						if(mRecoinStone!=null){
							Struct_Item item=mGame.mDataPool.getItem(mRecoinStone.mItemID);
							Rect rect = new Rect(mUIRect.left+mRect[3].left, mUIRect.top+mRect[3].top, mUIRect.left+mRect[3].right, mUIRect.top+mRect[3].bottom);
							mGame.mFrontUI.open(9, new Object[]{item,mRecoinStone,rect,3});
						}
						// 进入重铸石选择
						mState = SubWnd_EquipRecoin.SELECTRECOINSTONE;
						// 初始化选中项
						mRecoinStoneSelectIndex = -1;
						mRecoinStoneSelectAniCnt = 0;
						mRecoinStoneScrollList.setPos(0);
						// 停滚
						mRecoinStoneScrollList.stopAutoScroll();
					}
					break;
				case 4:
					// 去购买
					mGame.mBaseUI.toWndStore();
					break;
				case 5:
					// 重铸
					doEquipRecoin();
					break;
				case 6:
					// 补齐
					doSupply();
					break;
				}

				return true;
			}
			else
				return false;
		}
	}

	/**
	 * 装备重铸
	 */
	private void doEquipRecoin() {
		// The checks run in a fixed order (main item, stone, consumed item), so only the first
		// missing input is reported.
		if(mUserEquip==null){
			// 弹出窗口提示
			mGame.mFrontUI.open(6, new Object[] {"", "您没有选择需要重铸的装备，请选择需要重铸的装备！"});
			return;
		}
		
		if(mRecoinStone==null){
			mGame.mFrontUI.open(6, new Object[] {"", "您没有重铸石，请选择购买或补齐按钮！"});
			return;
		}
	
		if(mExhaustUserEquip==null){
			mGame.mFrontUI.open(6, new Object[] {"", "您没有用来消耗的同名装备，请选择消耗用同名装备！"});
			return;
		}
		
		// 支付
		int money=mGame.mDataProcess.getEquipRecoinMoney(mUserEquip);
		// The recast runs only if payCost succeeds. The share call comes after doEquipRecoinEnd,
		// which has already cleared the slots.
		if(mGame.mDataProcess.payCost(money, 0, 0, false)){
			doEquipRecoinEnd();
			mGame.mShareSystem.equipRecoinShare();
		}
	}
	
	/**
	 * 重铸完成处理
	 */
	private void doEquipRecoinEnd(){
		// 更新用户数值信息
		int money=mGame.mDataProcess.getEquipRecoinMoney(mUserEquip);
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, -money, 0, 0, 0,0,0,0);
		// 出现重铸装备
		int level=Struct_UserAttribute.getLevel(mGame.mDataPool.mMine.mUserAttribute)+Struct_UserItem.getItemLevel(mRecoinStone)*5;
		mRecoinedUserEquip= new Struct_UserItem();
		mRecoinedUserEquip.mItemID=mUserEquip.mItemID;
		mRecoinedUserEquip.mItemSubID=mGame.mDataProcess.getItemSubID(level,Struct_UserItem.getItemLevel(mRecoinStone));
		
		// The new item keeps the original's item ID, item level and star count; only the sub ID is
		// rolled.
		Struct_UserItem.setItemLevel(mRecoinedUserEquip,Struct_UserItem.getItemLevel(mUserEquip));
		Struct_UserItem.setStarNum(mRecoinedUserEquip, Struct_UserItem.getStarNum(mUserEquip));
		
		mRecoinedUserEquip.mIsEquiped=0;
		mGame.mClientDataSystem.addUserItem(mRecoinedUserEquip, 1, false);
		// If the original was equipped, the pack window swaps the new item in before the original
		// is deleted below.
		if(mUserEquip.mIsEquiped==1){
			// 更新用户装备UI显示
			mGame.mBaseUI.mWndUser.mSubWndPack.equipItem(mEquip, mRecoinedUserEquip);
		}
		// 消耗装备处理
		mGame.mClientDataSystem.deleteUserItem(mUserEquip, 1);
		// All three inputs are deleted one each and their slots cleared, so the player has to
		// choose again before the next recast.
		mUserEquip=null;
		
		mGame.mClientDataSystem.deleteUserItem(mExhaustUserEquip,1);
		mExhaustUserEquip=null;
		// 消耗重铸石
		mGame.mClientDataSystem.deleteUserItem(mRecoinStone, 1);
		mRecoinStone = null;
		
		// The lists are rebuilt after the slots are cleared; updateExhaustEquipList and
		// updateRecoinStoneList therefore run with null selections.
		updateEquipList();
		updateExhaustEquipList();
		updateRecoinStoneList();
		// 更新物品
		mGame.mBaseUI.mWndUser.mSubWndPack.updateItemList();
	}
	
	/**
	 * 重铸石补齐
	 */
	private void doSupply(){
		// Refilling is offered only with a main item chosen and an empty stone slot, so it never
		// adds a second stone.
		if(mUserEquip==null){
			// 弹出窗口提示
			mGame.mFrontUI.open(6, new Object[] {"", "您没有选择需要重铸的装备，请选择需要重铸的装备！"});
			return;
		}

		if(mRecoinStone!=null){
			mGame.mFrontUI.open(6, new Object[] {"", "您已经有重铸石了，不需要补齐！"});
			return;
		}
		
		Struct_Item item = mGame.mDataPool.getItem(71);
		// A candidate stone is created only to check affordability and to build the price message;
		// it is not added to the pack here.
		Struct_UserItem userItem=mGame.mDataProcess.createUserItem(item, 0, true);
		
		if(mGame.mDataProcess.canBuy(userItem, 1)){
			String info="将为您补齐"+mGame.mDataProcess.getUserItemName(userItem)+"，需花费"+mGame.mDataProcess.getUserItemStorePrice(userItem)+"蓝钻";
			// Only asks for confirmation through open(11, ...). The purchase itself is done by the
			// public doSupplyEnd, which this class never calls.
			mGame.mFrontUI.open(11, new Object[]{16,"补齐重铸石",info});
		}
	}
	
	/**
	 * 执行重铸石补齐操作
	 */
	public void doSupplyEnd(){
		Struct_Item item = mGame.mDataPool.getItem(71);
		// A new stone of item ID 71 is created, put in the slot and added to the pack. Then the
		// stone list and the pack window are refreshed.
		mRecoinStone=mGame.mDataProcess.createUserItem(item, 0, true);
		mGame.mClientDataSystem.addUserItem(mRecoinStone,1,false);
		updateRecoinStoneList();
		mGame.mBaseUI.mWndUser.mSubWndPack.updateItemList();
		
		// The stone's store price is subtracted through the second attribute argument, which is
		// the price the doSupply message names.
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, -mGame.mDataProcess.getUserItemStorePrice(mRecoinStone), 0, 0,0,0,0);

		// 累计购买次数
		if(!mGame.mTutorials.mIsOpen){
			mGame.mDataPool.mMyGameData.mBuyCntWhole++;
		}
	}

	/**
	 * 装备选择
	 * @param x
	 * @param y
	 */
	private boolean doSelectEquip(int x, int y) {
		// Two-tap selection: the first tap on a row marks it, restarts the zoom animation and
		// opens the front UI for it; a second tap on the same row commits it.
		int index = mEquipScrollList.getListIndex(x, y);
		if (index >= 0 && index < mEquipList.size()) {
			if (index != mEquipSelectIndex) {
				mEquipSelectIndex = index;
				mEquipSelectAniCnt = 0;

				Struct_UserItem userItem = mEquipList.get(mEquipSelectIndex).get(0);
				Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
				Rect rect = mEquipScrollList.getListRectByIndex(mEquipSelectIndex);
				mGame.mFrontUI.open(9,new Object[] { item, userItem, rect, -1 });
			} else {
				// doBack closes the picker before initEquip, so the panel is back in state -1 when
				// the slots reset.
				doBack();
				Struct_UserItem userEquip = mEquipList.get(mEquipSelectIndex).get(0);
				initEquip(userEquip);
			}
			return true;
		} else if (index == mEquipList.size()) {
			doBack();
			initEquip(null);
		}
		else{
			doBack();
		}
		return false;
	}

	/**
	 * 待消耗装备选择
	 * @param x
	 * @param y
	 */
	private boolean doSelectExhaustEquip(int x, int y) {
		// Uses the same two-tap rule as doSelectEquip. Committing sets only the consumed slot and
		// resets no other slot.
		int index = mExhaustEquipScrollList.getListIndex(x, y);
		if (index >= 0 && index < mExhaustEquipList.size()) {
			if (index != mExhaustEquipSelectIndex) {
				mExhaustEquipSelectIndex = index;
				mExhaustEquipSelectAniCnt = 0;

				Struct_UserItem userItem = mExhaustEquipList.get(mExhaustEquipSelectIndex).get(0);
				Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
				Rect rect = mExhaustEquipScrollList.getListRectByIndex(mExhaustEquipSelectIndex);
				mGame.mFrontUI.open(9,new Object[] { item, userItem, rect, -1 });
			} else {
				doBack();
				mExhaustUserEquip = mExhaustEquipList.get(mExhaustEquipSelectIndex).get(0);
			}
			return true;
		} else if (index == mExhaustEquipList.size()) {
			doBack();
			// The trailing row empties the consumed slot.
			mExhaustUserEquip = null;
		}
		else{
			doBack();
		}
		return false;
	}

	/**
	 * 重铸石选择
	 * @param x
	 * @param y
	 */
	private boolean doSelectRecoinStone(int x, int y) {
		// Uses the same two-tap rule. Committing replaces the stone in the slot without rebuilding
		// the stone list.
		int index = mRecoinStoneScrollList.getListIndex(x, y);
		if (index >= 0 && index < mRecoinStoneList.size()) {
			if (index != mRecoinStoneSelectIndex) {
				mRecoinStoneSelectIndex = index;
				mRecoinStoneSelectAniCnt = 0;

				Struct_UserItem userItem = mRecoinStoneList.get(mRecoinStoneSelectIndex).get(0);
				Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
				Rect rect = mRecoinStoneScrollList.getListRectByIndex(mRecoinStoneSelectIndex);
				mGame.mFrontUI.open(9,new Object[] { item, userItem, rect, -1 });
			} else {
				doBack();
				mRecoinStone = mRecoinStoneList.get(mRecoinStoneSelectIndex).get(0);
			}
			return true;
		} else if (index == mRecoinStoneList.size()) {
			doBack();
			// The trailing row empties the stone slot, which makes doEquipRecoin refuse until a
			// stone is chosen or refilled.
			mRecoinStone = null;
		}
		else{
			doBack();
		}
		return false;
	}

	/**
	 * 绘制选择装备
	 * @param canvas
	 */
	private void paintSelectEquip(Canvas canvas) {
		// 获取滚动功能显示区域
		Rect showRect = mEquipScrollList.getShowRect();
		// 绘制背景区域
		Common.drawFrame(canvas, Res.common_frame_bmp[3], showRect.left - 3, showRect.top - 3, showRect.width() + 6,
				showRect.height() + 6, 22, 0);
		// 设置绘制区域
		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(), showRect.height());
		// 绘制当前背包中的所有可重铸装备
		for (int i = 0; i < mEquipList.size() + 1; i++) {
			Rect rect = mEquipScrollList.getListRectByIndex(i);
			// Rows fully outside the visible area are skipped. The loop runs one past the list
			// size to draw the trailing clear row.
			if (rect.top < showRect.bottom && rect.bottom > showRect.top) {
				if (i < mEquipList.size()) {
					ArrayList<Struct_UserItem> userItemList = mEquipList.get(i);
					if (i != mEquipSelectIndex) {
						paintScaleSingleUserItemList(canvas, userItemList, rect, 1.0f);
					} else {
						// The selected row grows over three frames (1.04, 1.08, 1.12) and then
						// stays at 1.12. The counter advances once per paint, so the speed follows
						// the frame rate.
						if (mEquipSelectAniCnt < 3) {
							paintScaleSingleUserItemList(canvas, userItemList, rect, (float) 1 + (mEquipSelectAniCnt + 1) * 0.04f);
							++mEquipSelectAniCnt;
						} else {
							paintScaleSingleUserItemList(canvas, userItemList, rect, 1.12f);
						}
					}
				} else {
					// The trailing row is a fixed 51x51 cell at (306, 204) of the item sprite
					// sheet.
					Global.drawClipImage(canvas, Res.common_item_skill_bmp, 306, 204, 51, 51, rect.centerX(), rect.centerY(), 255, 3);
				}
			}
		}
		// 还原绘制区域
		Global.setClip(canvas, 0, 0, 800, 480);
	}

	/**
	 * 绘制选择消耗装备
	 * @param canvas
	 */
	private void paintSelectExhaustEquip(Canvas canvas) {
		// 获取滚动功能显示区域
		Rect showRect = mExhaustEquipScrollList.getShowRect();
		// 绘制背景区域
		Common.drawFrame(canvas, Res.common_frame_bmp[3], showRect.left - 3, showRect.top - 3, showRect.width() + 6,
				showRect.height() + 6, 22, 0);
		// 设置绘制区域
		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(), showRect.height());
		// 绘制当前背包中的与重铸装备同名装备
		for (int i = 0; i < mExhaustEquipList.size() + 1; i++) {
			// Same drawing as paintSelectEquip, but over the consumed-item candidates and with
			// their own selection and animation fields.
			Rect rect = mExhaustEquipScrollList.getListRectByIndex(i);
			if (rect.top < showRect.bottom && rect.bottom > showRect.top) {
				if (i < mExhaustEquipList.size()) {
					ArrayList<Struct_UserItem> userEquipList = mExhaustEquipList.get(i);
					if (i != mExhaustEquipSelectIndex) {
						paintScaleSingleUserItemList(canvas, userEquipList, rect, 1.f);
					} else {
						if (mExhaustEquipSelectAniCnt < 3) {
							paintScaleSingleUserItemList(canvas, userEquipList, rect, (float) 1 + (mExhaustEquipSelectAniCnt + 1) * 0.04f);
							++mExhaustEquipSelectAniCnt;
						} else {
							paintScaleSingleUserItemList(canvas, userEquipList, rect, 1.12f);
						}
					}
				} else {
					Global.drawClipImage(canvas, Res.common_item_skill_bmp, 306, 204, 51, 51, rect.centerX(), rect.centerY(), 255, 3);
				}
			}
		}
		// 还原绘制区域
		Global.setClip(canvas, 0, 0, 800, 480);
	}

	/**
	 * 绘制选择重铸石
	 * @param canvas
	 */
	private void paintSelectRecoinStone(Canvas canvas) {
		// 获取滚动功能显示区域
		Rect showRect = mRecoinStoneScrollList.getShowRect();
		// 绘制背景区域
		Common.drawFrame(canvas, Res.common_frame_bmp[3], showRect.left - 3, showRect.top - 3, showRect.width() + 6,
				showRect.height() + 6, 22, 0);
		// 设置绘制区域
		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(), showRect.height());
		// 绘制当前背包中的所有重铸石
		for (int i = 0; i < mRecoinStoneList.size() + 1; i++) {
			// Same drawing over the stone groups; this picker shows two rows at a time.
			Rect rect = mRecoinStoneScrollList.getListRectByIndex(i);
			if (rect.top < showRect.bottom && rect.bottom > showRect.top) {
				if (i < mRecoinStoneList.size()) {
					ArrayList<Struct_UserItem> recoinStoneList = mRecoinStoneList.get(i);
					if (i != mRecoinStoneSelectIndex) {
						paintScaleSingleUserItemList(canvas, recoinStoneList, rect, 1.f);
					} else {
						if (mRecoinStoneSelectAniCnt < 3) {
							paintScaleSingleUserItemList(canvas, recoinStoneList, rect, (float) 1 + (mRecoinStoneSelectAniCnt + 1) * 0.04f);
							++mRecoinStoneSelectAniCnt;
						} else {
							paintScaleSingleUserItemList(canvas, recoinStoneList, rect, 1.12f);
						}
					}
				} else {
					Global.drawClipImage(canvas, Res.common_item_skill_bmp, 306, 204, 51, 51, rect.centerX(), rect.centerY(), 255, 3);
				}
			}
		}
		// 还原绘制区域
		Global.setClip(canvas, 0, 0, 800, 480);
	}

	/**
	 * 绘制放大单个物品列表
	 * @param canvas
	 * @param userItemList
	 * @param rect
	 * @param scale
	 */
	private void paintScaleSingleUserItemList(Canvas canvas, ArrayList<Struct_UserItem> userItemList, Rect rect,
			float scale) {
		// At scale 1 the group is drawn straight into the row. Any other scale draws it into a
		// row-sized buffer, scales it about the row center and recycles the buffer.
		if (scale == 1) {
			Common.paintItemListIcon(canvas, mGame, userItemList, rect.left, rect.top, rect.width(), rect.height());
		} else {
			Bitmap buffer = Global.createBuffer(rect.width(), rect.height());
			Canvas bCanvas = Global.getCanvas(buffer);
			Common.paintItemListIcon(bCanvas, mGame, userItemList, 0, 0, rect.width(), rect.height());
			Global.drawScaleImage(canvas, buffer, scale, scale, rect.centerX(), rect.centerY(), 255, 3);
			buffer.recycle();
		}
	}

	/** 初始化区域 */
	private void initRect() {
		// Layout top to bottom, each block 5 px apart: equipment area, stone area, money area,
		// buttons. With a 10 px margin the blocks start at y 10, 210 and 265, and the buttons run
		// from 310 to 350.
		int x=MARGIN;
		int y=MARGIN;
		int w=mUIRect.width()-2*MARGIN;
		int h=EQUIPH;
		mEquipRect=new Rect(x,y,x+w,y+h);
		
		// 设置重铸石区域
		y+=EQUIPH+5;
		h=RECOINSTONEH;
		mRecoinStoneRect=new Rect(x,y,x+w,y+h);
		
		// 设置金币区域
		y+=RECOINSTONEH+5;
		h=MONEYH;
		mMoneyRect = new Rect(x, y, x + w, y + h);

		// 设置坐标点
		mRect = new Rect[RECTNUM];
		// 重铸装备
		w=90;
		h=90;
		// Two 90 px slots in the 195 px area leave (195-180)/3 = 5 px gaps, so slot 0 covers y 15
		// to 105 and slot 1 covers y 110 to 200.
		int delta=(EQUIPH-2*h)/3;
		x = mEquipRect.left + 10;
		y=mEquipRect.top+delta;
		mRect[0]=new Rect(x,y,x+w,y+h);
		
		// 消耗装备
		mRect[1]=new Rect(x,y+h+delta,x+w,y+h+delta+h);

		// 重铸装备出现
		delta=(EQUIPH-h)/2;
		x=mEquipRect.right-10-w;
		y=mEquipRect.top+delta;
		mRect[2]=new Rect(x,y,x+w,y+h);
		
		// 重铸石
		w=38;
		h=38;
		x=mRecoinStoneRect.centerX()-10-w;
		// The 38 px stone slot is centered in the 50 px stone area, 6 px down, and ends 10 px left
		// of the area's center.
		y=mRecoinStoneRect.top+(RECOINSTONEH-h)/2;
		mRect[3]=new Rect(x,y,x+w,y+h);
		
		// 设置按钮区域
		w = 86;
		h = BUTTONH;
		y=mMoneyRect.bottom+5;
		
		// 去购买
		x=10;
		mRect[4] = new Rect(x,y,x+w,y+h);
		// 重铸
		x=(mUIRect.width()-w)/2;
		mRect[5] = new Rect(x,y,x+w,y+h);
		// 补齐
		x=mUIRect.width()-10-w;
		mRect[6] = new Rect(x,y,x+w,y+h);
	}
	
	/**
	 * 获取点击处的数组索引
	 * @param x 横坐标
	 * @param y 纵坐标
	 * @return 数组索引
	 */
	private int getRectIndex(int x, int y) {
		// Converts the screen touch point to panel-local coordinates to match mRect. Rects are
		// checked in index order and the first hit wins; -1 means no hit.
		Point touchPoint = new Point(x - mUIRect.left, y - mUIRect.top);
		for (int i = 0; i < RECTNUM; ++i) {
			if (Global.pointInRect(touchPoint, mRect[i])) {
				return i;
			}
		}
		return -1;
	}
}
