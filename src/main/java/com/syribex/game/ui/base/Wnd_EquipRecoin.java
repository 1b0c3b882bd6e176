/*
 * Shows a centred window for recasting a piece of equipment and handles its touches. The window
 * has slots for the target item, an optional consumed item, a stone slot, a gold cost and three
 * buttons, all laid out once as fixed rectangles. mState is -1 for the main view and SELECT (0)
 * while a scrollable picker of grouped pack items is overlaid, and paint, scroll, back and touch
 * handling all branch on it. init must run before painting or touching, since it sets mUserEquip,
 * mEquip and the picker list. A successful recast deducts gold, replaces the target with a newly
 * built item and removes the consumed item and the stone.
 */
package com.syribex.game.ui.base;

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

import java.util.ArrayList;

public class Wnd_EquipRecoin
{
	/**
	 * The window is this wide and 452 high, centred in 800x480, and the section heights below
	 * stack from its top: title 20–52, equipment 62–272, stone 282–332, gold 342–382, buttons
	 * 392–432.
	 */
	private static final int WIDTH = 400;
	private static final int MARGIN = 20;
	private static final int INTERVAL = 10;
	private static final int LFONTH = 32;
	private static final int SFONTH = 18;
	private static final int EQUIPH = 210;
	private static final int MONEYH = 40;
	private static final int BUTTONH = 40;
	
	/**
	 * Touch regions in mRect: 0 target slot, 1 consumed-item slot, 2 result slot, 3 stone slot, 4
	 * buy, 5 recast, 6 supply.
	 */
	private static final int RECTNUM = 7;
	
	private static final int RECOINSTONEH = 50;
	
	/**
	 * -1 means the main view and SELECT means the picker is open; no other value is assigned.
	 */
	private int mState;
	
	private Game mGame;
	
	/**
	 * All of these are relative to the window's top-left, because painting translates the canvas
	 * by mUIRect and touch code subtracts mUIRect.left/top.
	 */
	private Rect mUIRect, mTitleRect, mEquipRect, mRecoinStoneRect, mMoneyRect, mSmallCloseBtnRect;
	private Rect[] mRect;
	
	/**
	 * After a successful recast the item moves from slot 0 to slot 2; tapping slot 2 or the recast
	 * button clears this flag.
	 */
	private boolean mIsRecoinDone;
	
	private Struct_Item mEquip;
	private Struct_UserItem mUserEquip;
	private Struct_UserItem mExhaustUserEquip;
	private Struct_UserItem mRecoinStone;
	
	/**
	 * Each inner list is one picker row; only its element 0 is ever chosen or shown in details.
	 */
	private ArrayList<ArrayList<Struct_UserItem>> mExhaustUserEquipList;
	
	private static final int SELECT = 0;
	private ScrollControl_Y mScrollList;
	/**
	 * Picker row highlighted by a first tap, or -1 for none; a second tap on the same row confirms
	 * it.
	 */
	private int mSelectIndex;
	private int mSelectAniCnt;
	
	public Wnd_EquipRecoin(Game game)
	{
		mGame = game;
			
		initRect();
		
		// The picker sits just right of slot 1 in screen space: slot 1 spans 60–150 horizontally
		// and starts 172 down inside the window, so with the window at (200,14) the panel's
		// top-left is (350,186).
		int showRectW = 185;
		int showRectH = 125;
		int showRectX = mUIRect.left+mRect[1].right;
		int showRectY = mUIRect.top+mRect[1].top;
		Rect showRect = new Rect(showRectX, showRectY, showRectX+showRectW, showRectY+showRectH);
		mScrollList = new ScrollControl_Y(showRect, 3, 55, 2, 55);
	}
	
	/**
	 * Drops every reference, so the window must not be painted or touched afterwards.
	 */
	public void destroy()
	{
		mGame = null;
		
		mUIRect = null;
		mTitleRect = null;
		mEquipRect = null;
		mRecoinStoneRect = null;
		mMoneyRect = null;
		mRect = null;
		mSmallCloseBtnRect = null;
		
		mEquip = null;
		mUserEquip = null;
		mExhaustUserEquip = null;
		mRecoinStone = null;
		if(mExhaustUserEquipList != null)
		{
			mExhaustUserEquipList.clear();
			mExhaustUserEquipList = null;
		}
		if(mScrollList != null)
		{
			mScrollList.destroy();
			mScrollList = null;
		}
	}
	
	public void init(Struct_UserItem userEquip)
	{
		// Always reopens on the main view, even if the picker was left open.
		mState = -1;
		
		mUserEquip = userEquip;
		mEquip = mGame.mDataPool.getItem(mUserEquip.mItemID);
		mExhaustUserEquip = null;
		mRecoinStone = null;
		
		// The stone is filled before the picker list is built; a stone kept from an earlier
		// session is cleared just above, so a fresh one is looked up.
		autoFill();
		
		mIsRecoinDone = false;
		
		updateExhaustUserEquipList();
	}
	
	public void updateExhaustUserEquipList()
	{
		mExhaustUserEquipList = mGame.mProcessUser.getSameIDItemListInPack(mGame.mDataPool.mMine, mUserEquip, false);
		
		// 最后一格为“不选择”
		mScrollList.setList(mExhaustUserEquipList.size()+1);
	}
	
	public void autoFill()
	{
		// 71：重铸石
		if(mRecoinStone == null)
			mRecoinStone = mGame.mProcessUser.getUserPropInPack(mGame.mDataPool.mMine, 71);
	}
	
	public void autoScroll(float vx, float vy)
	{
		// Fling input matters only while the picker is open.
		switch(mState)
		{
			case SELECT:
				mScrollList.autoScroll(vx, vy);
				break;
		}
	}
	
	public void paint(Canvas canvas)
	{
		// The main view is always drawn, and the picker is drawn on top of it in SELECT.
		doScreenshots(canvas);
		
		switch(mState)
		{
			case SELECT:
				paintSelect(canvas);
				break;
		}
	}
	
	public void doScreenshots(Canvas canvas)
	{
		// UI背景
		canvas.translate(mUIRect.left, mUIRect.top);
		Common.drawFrame(canvas, Res.common_frame_png[1], 0, 0, mUIRect.width(), mUIRect.height(), 22, 0);
		
		// 标题
		Global.drawString(canvas, LFONTH, 1, 0xffffffff, "装备重铸", mTitleRect.centerX(), mTitleRect.centerY(), 3);
		
		// 重铸装备
		Common.drawFrame(canvas, Res.common_frame_png[3], mEquipRect.left, mEquipRect.top, mEquipRect.width(), mEquipRect.height(), 22, 0);
		Common.drawFrame(canvas, Res.common_frame_png[16], mRect[0].left, mRect[0].top, mRect[0].width(), mRect[0].height(), 20, 0);
		if(!mIsRecoinDone)
		{
			// Centres a 51-pixel icon in the 90-pixel slot: (90-51)/2 = 19.
			int x = mRect[0].left+(mRect[0].width()-51)/2;
			int y = mRect[0].top+(mRect[0].height()-51)/2;
			Common.paintItemIcon(canvas, mUserEquip, mEquip, x, y);
		}
		Global.drawImage(canvas, Res.common_dlg_icon_png[3], mRect[1].centerX(), mRect[1].centerY(), 3);
		if(mExhaustUserEquip != null)
		{
			int x = mRect[1].left+(mRect[1].width()-51)/2;
			int y = mRect[1].top+(mRect[1].height()-51)/2;
			// The consumed item is drawn with the target's definition mEquip rather than a
			// definition looked up from its own ID.
			Common.paintItemIcon(canvas, mExhaustUserEquip, mEquip, x, y);
		}
		Common.drawFrame(canvas, Res.common_frame_png[16], mRect[2].left, mRect[2].top, mRect[2].width(), mRect[2].height(), 20, 0);
		if(mIsRecoinDone)
		{
			int x = mRect[2].left+(mRect[2].width()-51)/2;
			int y = mRect[2].top+(mRect[2].height()-51)/2;
			Common.paintItemIcon(canvas, mUserEquip, mEquip, x, y);
		}
		Global.drawImage(canvas, Res.common_dlg_icon_png[7], mEquipRect.centerX(), mEquipRect.centerY(), 3);
		int x = mRect[0].right+MARGIN;
		int y = mRect[2].bottom+INTERVAL;
		int w = mRect[2].right-MARGIN-x;
		// Wraps the note into the gap between slot 0 and slot 2: x = 150+20 = 170 and w =
		// 340-20-170 = 150.
		String[] describes = Global.splitString("重铸后装备的附加属性会进行改变", SFONTH, w, 1, "\n");
		for(int i = 0; i < describes.length; i++)
			Global.drawString(canvas, SFONTH, 1, 0xFF4C0000, describes[i], x, y+i*(SFONTH+5), 20);
		
		// 重铸石
		Common.drawFrame(canvas, Res.common_frame_png[10], mRecoinStoneRect.left, mRecoinStoneRect.top, mRecoinStoneRect.width(), mRecoinStoneRect.height(), 30, 0);
		Global.drawImage(canvas, Res.common_dlg_icon_png[2], mRect[3].centerX(), mRect[3].centerY(), 3);
		if(mRecoinStone != null)
		{
			Struct_Item item = mGame.mDataPool.getItem(mRecoinStone.mItemID);
			int index = item.mItemImgID;
			// The icon sheet holds 8 icons per row, each 51 pixels, so index 10 clips from
			// (102,51). The icon is scaled by 38/51 to fill the stone slot.
			Global.drawClipScaleImage(canvas, Res.common_item_skill_bmp, mRect[3].width()/51.0f, mRect[3].height()/51.0f, index%8*51, index/8*51, 51, 51, mRect[3].centerX(), mRect[3].centerY(), 255, 3);
			String sizeStr = Game.mGamePoint.mDataProcess.getMaterialSize(mRecoinStone.mItemID, mRecoinStone.mItemLevel);
			Global.drawHollowString(canvas, SFONTH-3, 1, sizeStr, mRect[3].right, mRect[3].bottom, 40, 0xff000000, 0xffffffff);
			int userItemCnt = mGame.mProcessUser.getUserItemCnt(mGame.mDataPool.mMine, mRecoinStone);
			Common.drawNum(canvas, Res.common_num_bmp[10], userItemCnt+"", 1.0f, 10, 13, 0, mRect[3].left, mRect[3].top, 20);
		}
		if(mRecoinStone != null)
		{
			// Strip 16 is used when a stone is present and strip 17 when it is missing, beside the
			// required count of one.
			Global.drawClipImage(canvas, Res.common_num_bmp[16], 176, 0, 16, 21, mRecoinStoneRect.centerX()+20, mRecoinStoneRect.centerY(), 255, 6);
			Common.drawNum(canvas, Res.common_num_bmp[16], 1+"", 1.0f, 16, 21, 0, mRecoinStoneRect.centerX()+20+16, mRecoinStoneRect.centerY(), 6);
		}
		else
		{
			Global.drawClipImage(canvas, Res.common_num_bmp[17], 176, 0, 16, 21, mRecoinStoneRect.centerX()+20, mRecoinStoneRect.centerY(), 255, 6);
			Common.drawNum(canvas, Res.common_num_bmp[17], 1+"", 1.0f, 16, 21, 0, mRecoinStoneRect.centerX()+20+16, mRecoinStoneRect.centerY(), 6);
		}
		
		// 重铸所需金币
		Common.drawFrame(canvas, Res.common_frame_png[10], mMoneyRect.left, mMoneyRect.top, mMoneyRect.width(), mMoneyRect.height(), 30, 0);
		Global.drawImage(canvas, Res.multi_money_png, mMoneyRect.centerX()-20, mMoneyRect.centerY(), 10);
		int money = mGame.mDataProcess.getEquipRecoinMoney(mUserEquip);
		int rimg;
		// The cost is passed negated; the true flag is the stricter test that doEquipRecoin
		// reports as gold frozen by evil points.
		if(mGame.mProcessUser.isMoneyEnough(mGame.mDataPool.mMine, -money, true))
			rimg = 16;
		else
			rimg = 17;
		Global.drawClipImage(canvas, Res.common_num_bmp[rimg], 176, 0, 16, 21, mMoneyRect.centerX()+20, mMoneyRect.centerY(), 255, 6);
		Common.drawNum(canvas, Res.common_num_bmp[rimg], money+"", 1.0f, 16, 21, 0, mMoneyRect.centerX()+20+16, mMoneyRect.centerY(), 6);
		
		// 按钮
		Global.drawImage(canvas, Res.common_btn_buy_png, mRect[4].centerX(), mRect[4].centerY(), 3);
		Global.drawImage(canvas, Res.common_btn_recoin_png, mRect[5].centerX(), mRect[5].centerY(), 3);
		Global.drawImage(canvas, Res.common_btn_supply_png, mRect[6].centerX(), mRect[6].centerY(), 3);
		Global.drawImage(canvas, Res.common_smallclose_png, mSmallCloseBtnRect.left, mSmallCloseBtnRect.top, 20);
		
		// 还原画布
		canvas.translate(-mUIRect.left, -mUIRect.top);
		// Undoes the translation and resets the clip to the full 800x480 screen so later drawing
		// is unaffected.
		Global.setClip(canvas, 0, 0, 800, 480);
	}
	
	/**
	 * Returns true only when it closed the picker, so callers can tell whether the back press was
	 * used.
	 */
	public boolean doBack()
	{
		boolean isBack = false;
		
		switch(mState)
		{
			case SELECT:
				isBack = true;
				mState = -1;
				break;
		}
		
		return isBack;
	}
	
	public void doScroll(Point start, Point now)
	{
		switch(mState)
		{
			case SELECT:
				mScrollList.doScroll(start, now);
				break;
		}
	}
	
	/**
	 * Coordinates are in screen space. On the main view, regions are tested before the close
	 * button; a touch outside both returns false.
	 */
	public boolean doTouchUp(int x, int y)
	{
		boolean isTouch = false;
		
		switch(mState)
		{
			case -1:
				int rectIndex = getRectIndex(x, y);
				if(rectIndex >= 0)
				{
					switch(rectIndex)
					{
						case 0:
							if(!mIsRecoinDone)
							{
								// Detail popups are given the slot rectangle converted back to
								// screen coordinates.
								Rect rect = new Rect(mUIRect.left+mRect[0].left, mUIRect.top+mRect[0].top, mUIRect.left+mRect[0].right, mUIRect.top+mRect[0].bottom);
								mGame.mFrontUI.open(9, new Object[]{mEquip, mUserEquip, rect});
							}
							break;
						case 1:
							if(mExhaustUserEquip != null)
							{
								Rect rect = new Rect(mUIRect.left+mRect[1].left, mUIRect.top+mRect[1].top, mUIRect.left+mRect[1].right, mUIRect.top+mRect[1].bottom);
								mGame.mFrontUI.open(9, new Object[]{mEquip, mExhaustUserEquip, rect});
							}
							// The picker opens even when the slot is empty, with no highlight and
							// scrolled to the top.
							mState = SELECT;
							mSelectIndex = -1;
							mSelectAniCnt = 0;
							mScrollList.setPos(0);
							mScrollList.stopAutoScroll();
							break;
						case 2:
							if(mIsRecoinDone)
								mIsRecoinDone = false;
							break;
						case 3:
							if(mRecoinStone != null)
							{
								Struct_Item item = mGame.mDataPool.getItem(mRecoinStone.mItemID);
								Rect rect = new Rect(mUIRect.left+mRect[3].left, mUIRect.top+mRect[3].top, mUIRect.left+mRect[3].right, mUIRect.top+mRect[3].bottom);
								mGame.mFrontUI.open(9, new Object[]{item, mRecoinStone, rect});
							}
							break;
						case 4:
							mGame.mBaseUI.toWndStore();
							break;
						case 5:
							// After a finished recast, the first press only clears the result
							// display; the next press recasts again.
							if(mIsRecoinDone)
								mIsRecoinDone = false;
							else
								doEquipRecoin();
							break;
						case 6:
							doSupply();
							break;
					}
					
					isTouch = true;
					break;
				}
				
				Point tpos = new Point(x-mUIRect.left, y-mUIRect.top);
				if(Global.pointInRect(tpos, mSmallCloseBtnRect))
				{
					mGame.mBaseUI.toLastUI();
					isTouch = true;
					break;
				}
				break;
			case SELECT:
				isTouch = doSelect(x, y);
				break;
		}

		return isTouch;
	}
	
	/**
	 * Checks run in order: stone, consumed item, raw gold, then gold after the freeze. Only when
	 * all pass does the recast happen and the share call run.
	 */
	private void doEquipRecoin()
	{
		if(mRecoinStone == null)
			mGame.mFrontUI.open(6, new Object[]{"", "您没有重铸石，请选择购买或补齐按钮！"});
		else if(mExhaustUserEquip == null)
			mGame.mFrontUI.open(6, new Object[]{"", "您没有用来消耗的同名装备，请选择消耗用同名装备！"});
		else
		{
			int money = mGame.mDataProcess.getEquipRecoinMoney(mUserEquip);
			if(!mGame.mProcessUser.isMoneyEnough(mGame.mDataPool.mMine, -money, false))
				mGame.mFrontUI.open(6, new Object[]{"", "本次重铸您的金币不足"});
			else if(!mGame.mProcessUser.isMoneyEnough(mGame.mDataPool.mMine, -money, true))
			{
				int evil = mGame.mDataPool.mMine.mUserAttribute.mEvil;
				// The message states the frozen gold as ten per evil point, so 5 evil freezes 50
				// gold.
				mGame.mFrontUI.open(6, new Object[]{"", "由于拥有"+evil+"邪恶值，被冻结"+(evil*10)+"金币，所以本次重铸您的金币不足。（打劫拥有邪值的玩家或到商城购买“洗白卡”，可以减少您的邪恶值）"});
			}
			else
			{
				doEquipRecoinEnd();
				mGame.mShareSystem.equipRecoinShare();
			}
		}
	}
	
	private void doEquipRecoinEnd()
	{
		// 扣除金币
		int money = mGame.mDataProcess.getEquipRecoinMoney(mUserEquip);
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, -money, 0, 0, 0, 0, 0, 0);
		// 添加重铸后的装备
		int condition = mGame.mDataPool.mMine.mUserAttribute.mLevel+mRecoinStone.mItemLevel*5;
		Struct_UserItem recoinEquip = new Struct_UserItem();
		recoinEquip.mItemID = mUserEquip.mItemID;
		recoinEquip.mItemSubID = mGame.mDataProcess.getItemSubID(condition);
		recoinEquip.mRepeateID = mUserEquip.mRepeateID;
		recoinEquip.mItemLevel = mUserEquip.mItemLevel;
		recoinEquip.mStarNum = mUserEquip.mStarNum;
		recoinEquip.mIsEquiped = mUserEquip.mIsEquiped;
		mGame.mClientDataSystem.addUserItem(recoinEquip, false);
		// 删除被替代的装备
		mGame.mClientDataSystem.deleteUserItem(mUserEquip);
		mUserEquip = recoinEquip;
		// 删除消耗的同名装备
		mGame.mClientDataSystem.deleteUserItem(mExhaustUserEquip);
		mExhaustUserEquip = null;
		// The consumed item is gone, so the picker groups are rebuilt.
		updateExhaustUserEquipList();
		// 删除重铸石
		mGame.mClientDataSystem.deleteUserItem(mRecoinStone);
		mRecoinStone = null;
		// Picks another stone from the pack if one remains.
		autoFill();
		
		// If the previous screen has label 13, its pack list is refreshed to show the changed
		// items.
		if(mGame.mBaseUI.getLastUI().mLabel == 13)
			mGame.mBaseUI.mWndUser.mSubUIPack.updateItemList();
		
		mIsRecoinDone = true;
	}
	
	/**
	 * Asks for confirmation through dialog 11 with code 24 only if a stone is missing and canBuy
	 * allows one; otherwise it shows a notice or does nothing. doSupplyEnd performs the purchase
	 * itself.
	 */
	private void doSupply()
	{
		if(mRecoinStone != null)
			mGame.mFrontUI.open(6, new Object[]{"", "您已经有重铸石了，不需要补齐！"});
		else
		{
			Struct_Item item = mGame.mDataPool.getItem(71);
			Struct_UserItem userItem = mGame.mDataProcess.createUserItem(item, 0, true);
			if(mGame.mDataProcess.canBuy(userItem, 1))
			{
				String info = "将为您补齐"+mGame.mDataProcess.getUserItemName(userItem)+"，需花费"+mGame.mDataProcess.getUserItemStorePrice(userItem)+"蓝钻";
				mGame.mFrontUI.open(11, new Object[]{24, "补齐重铸石", info});
			}
		}
	}
	
	public void doSupplyEnd()
	{
		Struct_Item item = mGame.mDataPool.getItem(71);
		// The bought stone becomes the selected stone directly, without autoFill.
		mRecoinStone = mGame.mDataProcess.createUserItem(item, 0, true);
		mGame.mClientDataSystem.addUserItem(mRecoinStone, false);
		
		if(mGame.mBaseUI.getLastUI().mLabel == 13)
			mGame.mBaseUI.mWndUser.mSubUIPack.updateItemList();
		
		// The store price is deducted from the second currency argument, the one named blue
		// diamonds in the prompt.
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, -mGame.mDataProcess.getUserItemStorePrice(mRecoinStone), 0, 0, 0, 0, 0);
		
		// 统计
		if(!mGame.mTutorials.mIsOpen)
			mGame.mDataPool.mMyGameData.mBuyCntWhole++;
	}
	
	/**
	 * Returns true only for a tap on an item row. The "no selection" row clears the choice, and
	 * any other tap just closes the picker; both return false.
	 */
	private boolean doSelect(int x, int y)
	{
		boolean isTouch = false;
		
		int index = mScrollList.getListIndex(x, y);
		if(index >= 0 && index < mExhaustUserEquipList.size())
		{
			// The first tap highlights the row and shows its details; the second tap on it closes
			// the picker and selects that group's first item.
			if(index != mSelectIndex)
			{
				mSelectIndex = index;
				mSelectAniCnt = 0;
				
				// 详情
				Struct_UserItem userItem = mExhaustUserEquipList.get(mSelectIndex).get(0);
				Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
				Rect rect = mScrollList.getListRectByIndex(mSelectIndex);
				mGame.mFrontUI.open(9, new Object[]{item, userItem, rect});
			}
			else
			{
				doBack();
				
				mExhaustUserEquip = mExhaustUserEquipList.get(mSelectIndex).get(0);
			}
			
			isTouch = true;
		}
		else if(index == mExhaustUserEquipList.size())
		{
			doBack();
			
			mExhaustUserEquip = null;
		}
		else
			doBack();
		
		return isTouch;
	}
	
	private void paintSelect(Canvas canvas)
	{
		Rect showRect = mScrollList.getShowRect();
		Common.drawFrame(canvas, Res.common_frame_png[3], showRect.left, showRect.top, showRect.width(), showRect.height(), 22, 0);
		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(), showRect.height());
		// Rows outside the visible panel are skipped by the overlap test.
		for(int i = 0; i < mExhaustUserEquipList.size()+1; i++)
		{
			Rect rect = mScrollList.getListRectByIndex(i);
			if(rect.top < showRect.bottom && rect.bottom > showRect.top)
			{
				if(i < mExhaustUserEquipList.size())
				{
					ArrayList<Struct_UserItem> userEquipList = mExhaustUserEquipList.get(i);
					if(i != mSelectIndex)
						paintScaleSingleEquipList(canvas, userEquipList, rect, 1.0f);
					else
					{
						// The selected row grows over three frames, 1.04, 1.08 and 1.12, then
						// stays at 1.12.
						if(mSelectAniCnt < 3)
						{
							paintScaleSingleEquipList(canvas, userEquipList, rect, 1.0f+0.04f*(mSelectAniCnt+1));
							mSelectAniCnt++;
						}
						else
							paintScaleSingleEquipList(canvas, userEquipList, rect, 1.12f);
					}
				}
				else
				{
					// The extra last row draws one fixed icon from the item sheet.
					Global.drawClipImage(canvas, Res.common_item_skill_bmp, 306, 204, 51, 51, rect.centerX(), rect.centerY(), 255, 3);
				}
			}
		}
		
		Global.setClip(canvas, 0, 0, 800, 480);
	}
	
	private void paintScaleSingleEquipList(Canvas canvas, ArrayList<Struct_UserItem> userEquipList, Rect rect, float scal)
	{
		// Unscaled rows draw directly. Scaled rows are drawn to an offscreen bitmap of the row's
		// size, then drawn scaled about the row's centre, and the bitmap is recycled on every
		// call.
		if(scal == 1.0f)
			Common.paintItemListIcon(canvas, mGame, userEquipList, rect.left, rect.top, rect.width(), rect.height());
		else
		{
			Bitmap buffer = Global.createBuffer(rect.width(), rect.height());
			Canvas bCanvas = Global.getCanvas(buffer);
			Common.paintItemListIcon(bCanvas, mGame, userEquipList, 0, 0, rect.width(), rect.height());
			Global.drawScaleImage(canvas, buffer, scal, scal, rect.centerX(), rect.centerY(), 255, 3);
			buffer.recycle();
		}
	}
	
	private void initRect()
	{
		// UI矩形
		int x = (800-WIDTH)/2;
		// Centres the 452-high window vertically: (480-452)/2 = 14.
		int y = (480-452)/2;
		mUIRect = new Rect(x, y, x+WIDTH, y+452);
		// 标题
		x = MARGIN*2;
		y = MARGIN;
		int w = mUIRect.width()-MARGIN*4;
		mTitleRect = new Rect(x, y, x+w, y+LFONTH);
		// 重铸装备
		y = mTitleRect.bottom+INTERVAL;
		int h = EQUIPH;
		mEquipRect = new Rect(x, y, x+w, y+h);
		// 重铸石
		y = mEquipRect.bottom+INTERVAL;
		h = RECOINSTONEH;
		mRecoinStoneRect = new Rect(x, y, x+w, y+h);
		// 重铸所需金币
		y = mRecoinStoneRect.bottom+INTERVAL;
		h = MONEYH;
		mMoneyRect = new Rect(x, y, x+w, y+h);
		// 关闭按钮
		w = 38;
		x = mUIRect.width()-w-2;
		y = 2;
		// The close button is 38 wide at x = 400-38-2 = 360 and runs from y 2 to 44.
		mSmallCloseBtnRect = new Rect(x, y, x+w, 44);
		
		// 功能区矩形
		mRect = new Rect[RECTNUM];
		// 重铸装备
		w = 90;
		h = 90;
		// Splits the 30 pixels left beside two 90-pixel slots into three equal gaps of 10, for
		// slots 0 and 1.
		int delta = (mEquipRect.height()-2*h)/3;
		x = mEquipRect.left+MARGIN;
		y = mEquipRect.top+delta;
		mRect[0] = new Rect(x, y, x+w, y+h);
		mRect[1] = new Rect(x, y+h+delta, x+w, y+h+delta+h);
		// Slot 2 is centred vertically: (210-90)/2 = 60.
		delta = (mEquipRect.height()-h)/2;
		x = mEquipRect.right-MARGIN-w;
		y = mEquipRect.top+delta;
		mRect[2] = new Rect(x, y, x+w, y+h);
		// 重铸石
		w = 38;
		h = 38;
		// The stone slot sits left of centre: 200-20-38 = 142, leaving the right half for the
		// count.
		x = mRecoinStoneRect.centerX()-MARGIN-w;
		y = mRecoinStoneRect.top+(mRecoinStoneRect.height()-h)/2;
		mRect[3] = new Rect(x, y, x+w, y+h);
		// 购买
		w = 86;
		h = BUTTONH;
		y = mMoneyRect.bottom+INTERVAL;
		x = MARGIN;
		mRect[4] = new Rect(x, y, x+w, y+h);
		// 重铸
		x = (mUIRect.width()-w)/2;
		mRect[5] = new Rect(x, y, x+w, y+h);
		// 补齐
		x = mUIRect.width()-MARGIN-w;
		mRect[6] = new Rect(x, y, x+w, y+h);
	}
	
	/**
	 * Returns the first region containing the point, or -1 if none does.
	 */
	private int getRectIndex(int x, int y)
	{
		int rectIndex = -1;
		
		Point tpos = new Point(x-mUIRect.left, y-mUIRect.top);
		for(int i = 0; i < RECTNUM; i++)
			if(Global.pointInRect(tpos, mRect[i]))
			{
				rectIndex = i;
				break;
			}
		
		return rectIndex;
	}
}
