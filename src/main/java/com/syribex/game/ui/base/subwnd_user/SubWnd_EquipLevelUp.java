/*
 * Runs the screen that adds a star to one equipment item. The player picks an equipment piece, a
 * required star-stone and an optional count of lucky-grass, then pays money for a random roll. The
 * chance of success comes from the current star count plus a bonus from the lucky-grass. init lays
 * out the fixed hot-spot rectangles and builds three scroll lists. initEquip then sets the item,
 * and autoFill picks default materials from the pack. mState is -1 for the main panel or one of
 * three list-selection states, and touch, scroll, fling, back and popup painting all switch on it.
 * Each roll consumes the materials, refills them from the pack and refreshes the pack sub-window.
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
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_Y;

import java.util.ArrayList;

public class SubWnd_EquipLevelUp {

	//***********************************************************//
	//*静态常量
	//***********************************************************//
	private static final int RECTNUM         = 9;

	private static final int MARGIN          = 10;
	
	/**
	 * Panel heights, stacked top to bottom by initRect with MARGIN between them. With these values
	 * the equipment panel spans y 10 to 110, star-stone 120 to 180, lucky-grass 190 to 250, money
	 * 260 to 300 and the button row 310 to 350, all relative to mUIRect.
	 */
	private static final int EQUIPH          = 100;
	private static final int STARSTONEH      = 60;
	private static final int LUCKYGRASSH     = 60;
	private static final int MONEYH          = 40;
	private static final int BUTTONH         = 40;
	
	/**
	 * TFONTH is used for labels and hints, SFONTH for star counts and the success rate.
	 */
	private static final int TFONTH          = 13;
	private static final int SFONTH          = 18;
	
	/**
	 * Values of mState while a selection list is open; -1 means the main panel with no list open.
	 */
	private static final int SELECTEQUIP     = 0;
	private static final int SELECTSTARSTONE = 1;
	private static final int SELECTLUCKYGRASS= 2;
	
	//***********************************************************//
	//*成员引用
	//***********************************************************//
	private Game mGame;
	
	//***********************************************************//
	//*成员变量
	//***********************************************************//
	private int mState;
	
	/**
	 * Screen-space area of this window. Every other Rect built by initRect is relative to its
	 * top-left corner, so touch handling and detail popups add mUIRect.left and mUIRect.top to
	 * convert.
	 */
	private Rect mUIRect;
	
	private Rect mEquipRect;
	private Rect mStarStoneRect;
	private Rect mLuckyGrassRect;
	private Rect mMoneyRect;
	
	/**
	 * Hot-spot rectangles indexed as described at RECTNUM, in window-local coordinates.
	 */
	private Rect[] mRect;
	
	/**
	 * Static item data for mUserEquip, looked up by its item ID in initEquip and used for icons,
	 * popups and the share text.
	 */
	private Struct_Item      mEquip; 
	private Struct_UserItem  mUserEquip;
	/**
	 * Preview copy of the equipment with one more star, built by createLevelUpEquip; null means
	 * the item is already at the star cap.
	 */
	private Struct_UserItem  mLevelUpUserEquip;
	
	private Struct_UserItem  mStarStone; 
	/**
	 * Chosen lucky-grass count, kept in its Common.Xor form. Every reader runs it through
	 * Common.Xor before comparing or multiplying, and every writer stores Common.Xor of the new
	 * count.
	 */
	private int              mLuckyGrassNum;
	private Struct_UserItem  mLuckyGrass;
	
	/**
	 * Item groups from the pack. Only get(0) of each group is ever read, as the representative
	 * item for that row.
	 */
	private ArrayList<ArrayList<Struct_UserItem>> mEquipList;
	/**
	 * Highlighted row, or -1 for none. A first tap on a row highlights it and a second tap on the
	 * same row confirms it.
	 */
	private int mEquipSelectIndex;
	/**
	 * Paint frames of the highlight grow animation, counted from 0 and stopping at 3.
	 */
	private int mEquipSelectAniCnt;
	private ScrollControl_Y mEquipScrollList;
	
	private ArrayList<ArrayList<Struct_UserItem>> mStarStoneList;
	private int mStarStoneSelectIndex;
	private int mStarStoneSelectAniCnt;
	private ScrollControl_Y mStarStoneScrollList;
	
	private ArrayList<ArrayList<Struct_UserItem>> mLuckyGrassList;
	private int mLuckyGrassSelectIndex;
	private int mLuckyGrassSelectAniCnt;
	private ScrollControl_Y mLuckyGrassScrollList;
	
	//***********************************************************//
	//*初始化
	//***********************************************************//	
	public SubWnd_EquipLevelUp(Game game){
		// Only stores the game. init must run before paint or touch, because the rectangles and
		// scroll lists are still null until then.
		mGame = game;
	}
	
	/**
	 * Each list and scroll control is null-checked, so this also works when init was never called.
	 */
	public void destroy(){
		mGame = null;
		mUIRect = null;
		mEquipRect = null;
		mStarStoneRect = null;
		mLuckyGrassRect = null;
		mMoneyRect     = null;
		mRect = null;
		mEquip = null;
		mUserEquip = null;
		mStarStone = null;
		mLuckyGrass = null;
		
		if (mEquipList != null) {
			mEquipList.clear();
			mEquipList = null;
		}
		if (mEquipScrollList != null) {
			mEquipScrollList.destroy();
			mEquipScrollList = null;
		}
		
		if (mStarStoneList != null) {
			mStarStoneList.clear();
			mStarStoneList = null;
		}
		if (mStarStoneScrollList != null) {
			mStarStoneScrollList.destroy();
			mStarStoneScrollList = null;
		}
		if (mLuckyGrassList != null) {
			mLuckyGrassList.clear();
			mLuckyGrassList = null;
		}
		if (mLuckyGrassScrollList != null) {
			mLuckyGrassScrollList.destroy();
			mLuckyGrassScrollList = null;
		}
	}

	/**
	 * initRect must run first, because each scroll list is placed from an mRect slot converted to
	 * screen coordinates.
	 */
	public void init(Rect UIRect){
		mUIRect = UIRect;
		
		mState = -1;
		initRect();
		
		//initEquipScrollList
		int W = 185;
		int H = 235;
		// The equipment list opens to the left of slot 0, with its right edge on the slot's left
		// edge and its top level with the slot.
		int x = mUIRect.left+mRect[0].left-W;
		int y = mUIRect.top +mRect[0].top ;
		Rect showRect = new Rect(x, y, x+W, y+H);
		mEquipScrollList = new ScrollControl_Y(showRect, 3, 55, 4, 55);
		
		//initStarStoneScrollList
		W = 185;
		// The star-stone and lucky-grass lists share this 185 by 125 size; W is left unchanged for
		// the lucky-grass list below.
		H = 125;
		x = mUIRect.left+mRect[5].left-W;
		y = mUIRect.top +mRect[5].top;
		showRect = new Rect(x, y, x+W, y+H);
		mStarStoneScrollList = new ScrollControl_Y(showRect, 3, 55, 2, 55);
		
		//initLuckyGrassScrollList
		x = mUIRect.left+mRect[6].left-W;
		y = mUIRect.top +mRect[6].top ;
		showRect = new Rect(x, y, x+W, y+H);
		mLuckyGrassScrollList = new ScrollControl_Y(showRect, 3, 55, 2, 55);
	}

	/**
	 * Called with null to clear the equipment. mEquip and mLevelUpUserEquip are then left as they
	 * were, but the paint and touch code reads them only when mUserEquip is non-null.
	 */
	public void initEquip(Struct_UserItem userEquip){
		//数据部分
		mUserEquip = userEquip;
		
		if (mUserEquip != null) {
			mEquip = mGame.mDataPool.getItem(mUserEquip.mItemID);
			mLevelUpUserEquip = createLevelUpEquip();
		}
		
		// The equipment list is rebuilt on every call, so it reflects star changes made by a
		// previous roll.
		updateEquipList();
		
		// Materials are cleared before autoFill so that a new equipment choice starts from fresh
		// defaults.
		mStarStone = null;
		mLuckyGrass = null;
		mLuckyGrassNum = Common.Xor(0);
		
		autoFill();
	}
	
	/**
	 * Fills only the empty slots, so a material the player picked survives. A found lucky-grass
	 * resets the count to 1, and a missing one sets it to 0. Nothing happens, the material lists
	 * included, until an equipment is set.
	 */
	public void autoFill() {
		if (mUserEquip != null) {
			if (mStarStone == null) {
				// Prop ID 70 fills the star-stone slot and 72 the lucky-grass slot, matching the
				// IDs doSupply and doSupplyEnd buy.
				mStarStone = mGame.mProcessUser.getUserPropInPack(mGame.mDataPool.mMine, 70);
			}
			if (mLuckyGrass == null) {
				mLuckyGrass = mGame.mProcessUser.getUserPropInPack(mGame.mDataPool.mMine, 72);
				if (mLuckyGrass == null) {
					mLuckyGrassNum = Common.Xor(0);
				} else {
					mLuckyGrassNum = Common.Xor(1);
				}
			}
			
			// The material lists are built from the current picks, so they are refreshed after
			// every autoFill.
			updateStarStoneList();
			updateLuckyGrassList();
		}
	}
	
	public int getState(){
		return mState;
	}
	
	//***********************************************************//
	//*自身功能
	//***********************************************************//
	private void updateEquipList(){
		//update List
		mEquipList = mGame.mProcessUser.getUserCanLevelUpEquipListInPack(mGame.mDataPool.mMine);
		// One extra row past the items acts as the clear entry. For example, 3 groups give 4 rows,
		// and a tap on index 3 clears the equipment in doSelectEquip.
		mEquipScrollList.setList(mEquipList.size()+1);
	}
	
	private void updateStarStoneList(){
		//update List
		mStarStoneList = mGame.mProcessUser.getSameIDItemListInPack(mGame.mDataPool.mMine, mStarStone, true);
		mStarStoneScrollList.setList(mStarStoneList.size()+1);
	}
	
	private void updateLuckyGrassList(){
		//update List
		mLuckyGrassList = mGame.mProcessUser.getSameIDItemListInPack(mGame.mDataPool.mMine, mLuckyGrass, true);
		mLuckyGrassScrollList.setList(mLuckyGrassList.size()+1);
	}
	
	/**
	 * Passes fling velocity only to the list that is open; on the main panel it is ignored.
	 */
	public void autoScroll(float vx, float vy){
		switch (mState) {
		case SELECTEQUIP:
			mEquipScrollList.autoScroll(vx, vy);
			break;
		case SELECTSTARSTONE:
			mStarStoneScrollList.autoScroll(vx, vy);
			break;
		case SELECTLUCKYGRASS:
			mLuckyGrassScrollList.autoScroll(vx, vy);
			break;
		default:
			break;
		}
	}
	
	//***********************************************************//
	//*渲染
	//***********************************************************//
	public void paint(Canvas canvas){
		// Everything below is drawn in window-local coordinates; the translation is undone at the
		// end so later drawing is unaffected.
		canvas.translate(mUIRect.left, mUIRect.top);
		
		paintEquipRect(canvas);
		paintStarStoneRect(canvas);
		paintLuckyGrassRect(canvas);
		
		//money
		Common.drawFrame(canvas, Res.common_frame_bmp[10], mMoneyRect.left, mMoneyRect.top, mMoneyRect.width(), mMoneyRect.height(), 30, 0);
		Global.drawImage(canvas, Res.multi_money_png, mMoneyRect.centerX()-10, mMoneyRect.centerY(), 10);
		
		if (mUserEquip != null) {
			int money = mGame.mDataProcess.getEquipLevelUpMoney(mUserEquip);
			int i;
			// isMoneyEnough is given the negated cost. Number strip 16 is used when the player can
			// pay and 17 when they cannot, so the colour signals affordability.
			if (mGame.mProcessUser.isMoneyEnough(mGame.mDataPool.mMine, -money)) {
				i = 16;
			} else {
				i = 17;
			}
			// A 16 by 21 cell at x 176 of the same digit strip is drawn first, and the number
			// starts 16 px to its right.
			Global.drawClipImage(canvas, Res.common_num_bmp[i], 176, 0, 16, 21, mMoneyRect.centerX()+10, mMoneyRect.centerY(), 255, 6);
			Common.drawNum(canvas, Res.common_num_bmp[i], new StringBuilder().append(money).toString(), 1.0f, 16, 21, 0, mMoneyRect.centerX()+10+16, mMoneyRect.centerY(), 6);
		}
		
		//button
		Global.drawImage(canvas, Res.common_btn_buy_png, mRect[2].centerX(), mRect[2].centerY(), 3);
		Global.drawImage(canvas, Res.common_btn_levelup_png, mRect[3].centerX(), mRect[3].centerY(), 3);
		Global.drawImage(canvas, Res.common_btn_supply_png, mRect[4].centerX(), mRect[4].centerY(), 3);
		
		canvas.translate(-mUIRect.left, -mUIRect.top);
		// Resets clipping to the full 800 by 480 screen for whatever is drawn next.
		Global.setClip(canvas, 0, 0, 800, 480);
	}
	
	/**
	 * Drawn separately from paint so the open list sits on top. The list rectangles are already in
	 * screen coordinates, so no translation is applied.
	 */
	public void paintPopupMenu(Canvas canvas){
		switch (mState) {
		case SELECTEQUIP:
			paintSelectEquip(canvas);
			break;
		case SELECTSTARSTONE:
			paintSelectStarStone(canvas);
			break;
		case SELECTLUCKYGRASS:
			paintSelectLuckyGrass(canvas);
			break;
		default:
			break;
		}
	}
	
	private void paintEquipRect(Canvas canvas){
		//base
		int levelUpRate;
		// Decoded once here for the success-rate calculation below.
		int luckyGrassNum = Common.Xor(mLuckyGrassNum);
		Common.drawFrame(canvas, Res.common_frame_bmp[16], mEquipRect.left, mEquipRect.top, mEquipRect.width(), mEquipRect.height(), 20, 0);

		Global.drawImage(canvas, Res.common_dlg_icon_png[4], mRect[0].centerX(), mRect[0].centerY(), 3);
		
		//equip
		if (mUserEquip != null) {
			// Centres a 51 px icon in the 68 px slot: (68 - 51) / 2 = 8 px inset on each side.
			int x = mRect[0].left+(mRect[0].width()-51)/2;
			int y = mRect[0].top+(mRect[0].height()-51)/2;
			Common.paintItemIcon(canvas, mUserEquip, mEquip, x, y);
			// Zero stars gets its own label; any other count is shown as the number followed by
			// the star word.
			Global.drawString(canvas, SFONTH, 1, 0xff4c0000, (Struct_UserItem.getStarNum(mUserEquip)==0) ? "无星" : Global.sumStr(Struct_UserItem.getStarNum(mUserEquip), "星"), mRect[0].centerX(), mEquipRect.bottom, 33);
			
			if (mLevelUpUserEquip != null) {
				x = mRect[1].left+(mRect[1].width()-51)/2;
				y = mRect[1].top+(mRect[1].height()-51)/2;
				Common.paintItemIcon(canvas, mLevelUpUserEquip, mEquip, x, y);
				Global.drawString(canvas, SFONTH, 1, 0xff4c0000, Global.sumStr(Struct_UserItem.getStarNum(mLevelUpUserEquip), "星"),  mRect[1].centerX(), mEquipRect.bottom, 33);
				//rate
				Global.drawImage(canvas, Res.common_dlg_icon_png[7], mEquipRect.centerX(), mRect[1].centerY(), 3);
				// Uses the same formula as doEquipLevelUpEnd, and the two must stay in step: base
				// rate for the current stars plus the per-grass bonus for the grass's level times
				// the count, capped at 100. For example, base 40 plus bonus 15 times 3 grass gives
				// 85; times 5 it gives 115, which is capped to 100.
				levelUpRate = mGame.mDataProcess.getEquipLevelUpBaseRate(Struct_UserItem.getStarNum(mUserEquip));
				if (mLuckyGrass != null) {
					levelUpRate += mGame.mDataProcess.getLuckyGrassExtraRate(Struct_UserItem.getItemLevel(mLuckyGrass))*luckyGrassNum;
				}
				if (levelUpRate > 100) {
					levelUpRate = 100;
				}
				Global.drawString(canvas, SFONTH, 1, 0xff4c0000, Global.sumStr("成功率", levelUpRate, "%"),  mEquipRect.centerX(), mEquipRect.bottom, 33);
				
			} else {
				//max level
				Global.drawString(canvas, SFONTH, 1, 0xff108549, "装备已经升至最高级别", mEquipRect.left + 100, mRect[0].centerY(), 6);
			}
		} else {
			//warning
			Global.drawString(canvas, TFONTH, 1, -65536, "请选择装备", mRect[0].centerX(), mEquipRect.bottom-5, 33);
			// Hint text is centred between slot 0 and the panel's right edge. Line spacing is disy
			// + TFONTH with disy = (68 - 39) / 2 = 14, giving y offsets 0, 27 and 54 from the slot
			// top.
			int x = (mEquipRect.right+mRect[0].right)/2;
			int y = mRect[0].top;
			int disy = (mRect[0].height()-39)/2;
			Global.drawString(canvas, TFONTH, 0, 0xff1028ac, "星星石增加装备威力", x, y+(disy+TFONTH)*0, 17);
			Global.drawString(canvas, TFONTH, 0, 0xff1028ac, "幸运草提升加星成功率", x, y+(disy+TFONTH)*1, 17);
			Global.drawString(canvas, TFONTH, 0, 0xff1028ac, "先重铸后加星更容易打造出神器", x, y+(disy+TFONTH)*2, 17);
		}
	}
	
	private void paintStarStoneRect(Canvas canvas){
		Common.drawFrame(canvas, Res.common_frame_bmp[10], mStarStoneRect.left, mStarStoneRect.top, mStarStoneRect.width(), mStarStoneRect.height(), 30, 0);
		Global.drawImage(canvas, Res.common_dlg_icon_png[2], mRect[5].centerX(), mRect[5].centerY(), 3);
		
		//starstone
		if (mStarStone != null) {
			Struct_Item item = mGame.mDataPool.getItem(mStarStone.mItemID);
	        int itemImgID = item.mItemImgID;
			// The item sheet holds 8 icons per row in 51 px cells. Image ID 19 gives column 3, row
			// 2, so the source is (153, 102). The icon is scaled to the 38 px slot.
			Global.drawClipScaleImage(canvas, Res.common_item_skill_bmp, mRect[5].width()/51.0f, mRect[5].height()/51.0f, (itemImgID%8)*51, (itemImgID/8)*51, 51, 51, mRect[5].centerX(), mRect[5].centerY(), 255, 3);
			String sizeStr = Game.mGamePoint.mDataProcess.getMaterialSize(mStarStone.mItemID, Struct_UserItem.getItemLevel(mStarStone));
			Global.drawHollowString(canvas, SFONTH-3, 1, sizeStr, mRect[5].right, mRect[5].bottom, 40, 0xff000000, -1);
			
			// The pack count of this material is drawn at the slot's top-left corner.
			int userItemCnt = mGame.mProcessUser.getUserItemCnt(mGame.mDataPool.mMine, mStarStone);
			Common.drawNum(canvas, Res.common_num_bmp[10], new StringBuilder().append(userItemCnt).toString(), 1.0f, 10, 13, 0, mRect[5].left, mRect[5].top, 16+4);
		}
		
		Global.drawString(canvas, TFONTH, 0, 0xff000000, "星星石", mRect[5].right, mStarStoneRect.bottom, 36);
		
		// A roll always costs one star-stone. Strip 16 is used when one is chosen and strip 17
		// when it is missing, as with the money row.
		if (mStarStone != null) {
			Global.drawClipImage(canvas, Res.common_num_bmp[16], 176, 0, 16, 21, mStarStoneRect.centerX()+10, mStarStoneRect.centerY(), 255, 6);
			Common.drawNum(canvas, Res.common_num_bmp[16], "1", 1.0f, 16, 21, 0, mStarStoneRect.centerX()+10+16, mStarStoneRect.centerY(), 6);
		} else {
			Global.drawClipImage(canvas, Res.common_num_bmp[17], 176, 0, 16, 21, mStarStoneRect.centerX()+10, mStarStoneRect.centerY(), 255, 6);
			Common.drawNum(canvas, Res.common_num_bmp[17], "1", 1.0f, 16, 21, 0, mStarStoneRect.centerX()+10+16, mStarStoneRect.centerY(), 6);
		}
		Global.drawString(canvas, TFONTH, 0, 0xff000000, "（必选）", mStarStoneRect.right-90, mStarStoneRect.top+15, 3);
		
		if (mStarStone == null) {
			Global.drawString(canvas, TFONTH, 0, -65536, "材料不足", mStarStoneRect.right-90, mStarStoneRect.bottom-15, 3);
		}
	}
	
	/**
	 * Unlike the star-stone panel, the number shown here is the chosen count, not the pack count;
	 * the pack count appears on the icon instead.
	 */
	private void paintLuckyGrassRect(Canvas canvas){
		int luckyGrassNum = Common.Xor(mLuckyGrassNum);
		Common.drawFrame(canvas, Res.common_frame_bmp[10], mLuckyGrassRect.left, mLuckyGrassRect.top, mLuckyGrassRect.width(), mLuckyGrassRect.height(), 30, 0);
		Global.drawImage(canvas, Res.common_dlg_icon_png[2], mRect[6].centerX(), mRect[6].centerY(), 3);
		
		//luckyGrass
		if (mLuckyGrass != null) {
			Struct_Item item = mGame.mDataPool.getItem(mLuckyGrass.mItemID);
	        int itemImgID = item.mItemImgID;
			Global.drawClipScaleImage(canvas, Res.common_item_skill_bmp, mRect[6].width()/51.0f, mRect[6].height()/51.0f, (itemImgID%8)*51, (itemImgID/8)*51, 51, 51, mRect[6].centerX(), mRect[6].centerY(), 255, 3);
			String sizeStr = Game.mGamePoint.mDataProcess.getMaterialSize(mLuckyGrass.mItemID, Struct_UserItem.getItemLevel(mLuckyGrass));
			Global.drawHollowString(canvas, SFONTH-3, 1, sizeStr, mRect[6].right, mRect[6].bottom, 40, 0xff000000, -1);
			
			int userItemCnt = mGame.mProcessUser.getUserItemCnt(mGame.mDataPool.mMine, mLuckyGrass);
			Common.drawNum(canvas, Res.common_num_bmp[10], new StringBuilder().append(userItemCnt).toString(), 1.0f, 10, 13, 0, mRect[6].left, mRect[6].top, 16+4);
		}
		
		Global.drawString(canvas, TFONTH, 0, 0xff000000, "幸运草", mRect[6].right, mLuckyGrassRect.bottom, 36);
		Global.drawClipImage(canvas, Res.common_num_bmp[6], 176, 0, 16, 21, mLuckyGrassRect.centerX()+10, mLuckyGrassRect.centerY(), 255, 6);
		Common.drawNum(canvas, Res.common_num_bmp[6], Integer.toString(luckyGrassNum), 1.0f, 16, 21, 0, mLuckyGrassRect.centerX()+10+16, mLuckyGrassRect.centerY(), 6);
		Global.drawString(canvas, TFONTH, 0, 0xff000000, "（可选）", mLuckyGrassRect.right-90, mLuckyGrassRect.top+15, 3);
		
		if (mLuckyGrass == null) {
			Global.drawString(canvas, TFONTH, 0, -65536, "材料不足", mLuckyGrassRect.right-90, mLuckyGrassRect.bottom-15, 3);
		}
		
		//NUMDIS
		Global.drawImage(canvas, Res.common_dlg_icon_png[5], mRect[7].centerX(), mRect[7].centerY(), 3);
		Global.drawImage(canvas, Res.common_dlg_icon_png[6], mRect[8].centerX(), mRect[8].centerY(), 3);
	}
	
	//***********************************************************//
	//*功能
	//***********************************************************//
	public void doIdle(){
		
	}
	
	/**
	 * Returns true only when a list was open and has now closed, which tells the caller the back
	 * press was used. The selection index is left as is; opening a list resets it.
	 */
	public boolean doBack(){
		boolean doRe = false;
		
		switch (mState) {
		case SELECTEQUIP:
		case SELECTSTARSTONE:
		case SELECTLUCKYGRASS:
			doRe = true;
			mState = -1;
			break;

		default:
			break;
		}
		return doRe;
	}
	
	/**
	 * Passes drags only to the open list, as autoScroll does for flings.
	 */
	public void doScroll(Point mergeDragSP, Point mergeDragP){
		switch (mState) {
		case SELECTEQUIP:
			mEquipScrollList.doScroll(mergeDragSP, mergeDragP);
			break;
		case SELECTSTARSTONE:
			mStarStoneScrollList.doScroll(mergeDragSP, mergeDragP);
			break;
		case SELECTLUCKYGRASS:
			mLuckyGrassScrollList.doScroll(mergeDragSP, mergeDragP);
			break;
		default:
			break;
		}
	}
	
	/**
	 * On the main panel, any touch on a hot spot returns true even when the action does nothing.
	 * While a list is open, the list handler decides the result.
	 */
	public boolean doTouchUp(int x, int y){
		boolean doRe = false;
		int index;
		int luckyGrassNum;
		int userItemCnt;
		Struct_Item item;
		Rect rect;
		
		switch (mState) {
		default:
			break;
		case -1:
			// Decoded once so cases 7 and 8 can compare and change a plain number.
			luckyGrassNum = Common.Xor(mLuckyGrassNum);
			index = getRectIndex(x, y);
			if (index >= 0) {
				switch (index) {
				case 0:
					if (mUserEquip != null) {
						// The slot rectangle is converted to screen coordinates for the detail
						// popup.
						rect = new Rect(mUIRect.left+mRect[0].left, mUIRect.top+mRect[0].top, mUIRect.left+mRect[0].right, mUIRect.top+mRect[0].bottom);
						// The list opens even with no equipment chosen, so the player can pick
						// one; the detail popup appears only when there is something to show.
						mGame.mFrontUI.open(9, new Object[]{mEquip, mUserEquip, rect, 3});
					}
					mState = SELECTEQUIP;
					mEquipSelectIndex = -1;
					mEquipSelectAniCnt = 0;
					// Each time a list opens it starts at the top with no fling running and no row
					// highlighted.
					mEquipScrollList.setPos(0);
					mEquipScrollList.stopAutoScroll();
					break;
				case 1:
					if (mUserEquip != null) {
						rect = new Rect(mUIRect.left+mRect[1].left, mUIRect.top+mRect[1].top, mUIRect.left+mRect[1].right, mUIRect.top+mRect[1].bottom);
						// Slot 1 only shows the preview's details and leaves mState unchanged.
						mGame.mFrontUI.open(9, new Object[]{mEquip, mLevelUpUserEquip, rect, -1});
					}
					break;
				case 2:
					mGame.mBaseUI.toWndStore();
					break;
				case 3:
					//source check
					doEquipLevelUp();
					break;
				case 4:
					doSupply();
					break;
				// The material lists open only after an equipment is chosen.
				case 5:
					if (mUserEquip != null) {
						if (mStarStone != null) {
							item = mGame.mDataPool.getItem(mStarStone.mItemID);
							rect = new Rect(mUIRect.left+mRect[5].left, mUIRect.top+mRect[5].top, mUIRect.left+mRect[5].right, mUIRect.top+mRect[5].bottom);
							mGame.mFrontUI.open(9, new Object[]{item, mStarStone, rect, 3});
						}
						mState = SELECTSTARSTONE;
						mStarStoneSelectIndex = -1;
						mStarStoneSelectAniCnt = 0;
						mStarStoneScrollList.setPos(0);
						mStarStoneScrollList.stopAutoScroll();
					}
					break;
				case 6:
					if (mUserEquip != null) {
						if (mLuckyGrass != null) {
							item = mGame.mDataPool.getItem(mLuckyGrass.mItemID);
							rect = new Rect(mUIRect.left+mRect[6].left, mUIRect.top+mRect[6].top, mUIRect.left+mRect[6].right, mUIRect.top+mRect[6].bottom);
							mGame.mFrontUI.open(9, new Object[]{item, mLuckyGrass, rect, 3});
						}
						mState = SELECTLUCKYGRASS;
						mLuckyGrassSelectIndex = -1;
						mLuckyGrassSelectAniCnt = 0;
						mLuckyGrassScrollList.setPos(0);
						mLuckyGrassScrollList.stopAutoScroll();
					}
					break;
				case 7:
					// The count never goes below 0 or above the pack count. With 2 in the pack,
					// plus steps 0, 1, 2 and then stops.
					if (luckyGrassNum > 0) {
						mLuckyGrassNum = Common.Xor(luckyGrassNum-1);
					}
					break;
				case 8:
					if (mLuckyGrass != null) {
						userItemCnt = mGame.mProcessUser.getUserItemCnt(mGame.mDataPool.mMine, mLuckyGrass);
						if (luckyGrassNum < userItemCnt) {
							mLuckyGrassNum = Common.Xor(luckyGrassNum+1);
						}
					}
					break;
				default:
					break;
				}
				doRe = true;
			}
			break;
		case SELECTEQUIP:
			doRe = doSelectEquip(x, y);
			break;
		case SELECTSTARSTONE:
			doRe = doSelectStarStone(x, y);
			break;
		case SELECTLUCKYGRASS:
			doRe = doSelectLuckyGrass(x, y);
			break;
		}
		
		return doRe;
	}
	
	/**
	 * Checks run in order: equipment chosen, star cap not reached, star-stone present, then
	 * payCost. Each of the first three failures opens message dialog 6 instead.
	 */
	private void doEquipLevelUp(){
		if (mUserEquip == null) {
			mGame.mFrontUI.open(6, new Object[]{"", "您没有选择需要加星的装备，请选择需要加星的装备！"});
		} else {
			if (mLevelUpUserEquip == null) {
				mGame.mFrontUI.open(6, new Object[]{"", "此装备已经升至最高级别，无需再升级！此绝世神器，是横行霸道，鱼肉百姓之必备神器。祝游戏愉快！"});
			} else {
				if (mStarStone == null) {
					mGame.mFrontUI.open(6, new Object[]{"", "您没有星星石，请选择购买或补齐按钮！"});
				} else {
					//money check
					int money = mGame.mDataProcess.getEquipLevelUpMoney(mUserEquip);
					// payCost only decides whether to go on; the money is taken in
					// doEquipLevelUpEnd.
					if (mGame.mDataProcess.payCost(money, 0, 0, false)) {
						doEquipLevelUpEnd();
					}
				}
			}
		}
	}
	
	/**
	 * Charges the cost, rolls against the rate, applies any star gain, then consumes and refills
	 * the materials whatever the outcome.
	 */
	private void doEquipLevelUpEnd(){
		boolean isSuccess;
		int luckyGrassNum = Common.Xor(mLuckyGrassNum);
		
		//money cost
		int money = mGame.mDataProcess.getEquipLevelUpMoney(mUserEquip);
		// The cost goes in the first attribute slot as a negative change; doSupplyEnd uses the
		// second slot for its price.
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, -money, 0, 0, 0, 0, 0, 0);
		
		//rate
		int levelUpRate = mGame.mDataProcess.getEquipLevelUpBaseRate(Struct_UserItem.getStarNum(mUserEquip));
		if (mLuckyGrass != null) {
			levelUpRate += mGame.mDataProcess.getLuckyGrassExtraRate(Struct_UserItem.getItemLevel(mLuckyGrass))*luckyGrassNum;
		}
		if (levelUpRate > 100) {
			levelUpRate = 100;
		}
		// r runs from 0 to 99 and success means r < rate, so a rate of 100 always succeeds, 0
		// never does, and 35 succeeds on 35 of the 100 values.
		int r = (int)(100*Math.random());
		if (r < levelUpRate) {
			isSuccess = true;
		} else {
			isSuccess = false;
		}
		
		//equip level up
		if (isSuccess) {
			// The star is saved and the preview rebuilt. Reaching 10 stars makes the preview null,
			// so the panel switches to the max-level message.
			Struct_UserItem.setStarNum(mUserEquip, Struct_UserItem.getStarNum(mUserEquip)+1);
			mGame.mClientDataSystem.updateUserItem(mUserEquip);
			mLevelUpUserEquip = createLevelUpEquip();
			// Three or more stars posts a global info string made of "C|", the item name, "|" and
			// the star count.
			if (Struct_UserItem.getStarNum(mUserEquip) >= 3) {
				//global info
				Struct_Item item = mGame.mDataPool.getItem(mUserEquip.mItemID);
				mGame.mClientDataSystem.addGlobalInfo(0, Global.sumStr("C|", item.mItemName, "|", Struct_UserItem.getStarNum(mUserEquip)));
			}
		}
		
		//cost
		mGame.mClientDataSystem.deleteUserItem(mStarStone, 1);
		mStarStone = null;
		if (mLuckyGrass != null) {
			mGame.mClientDataSystem.deleteUserItem(mLuckyGrass, luckyGrassNum);
			mLuckyGrass = null;
		}
		
		autoFill();
		
		//pack list
		mGame.mBaseUI.mWndUser.mSubWndPack.updateItemList();
		
		//share
		if (isSuccess) {
			// Reads the star count after the increment, so the shared number is the new one.
			mGame.mShareSystem.equipUpSuccessShare(mEquip.mItemName, Struct_UserItem.getStarNum(mUserEquip));
		} else {
			mGame.mShareSystem.equipUpFailShare();
		}
	}
	
	/**
	 * Builds a confirmation text naming whichever materials are missing and their total store
	 * price. The buy dialog opens only when canBuy allows it; otherwise nothing is shown here.
	 */
	private void doSupply(){
		if (mUserEquip == null) {
			mGame.mFrontUI.open(6, new Object[]{"", "您没有选择需要加星的装备，请选择需要加星的装备！"});
		} else {
			if (mStarStone != null && mLuckyGrass != null) {
				mGame.mFrontUI.open(6, new Object[]{"", "您已经有星星石和幸运草了，不需要补齐！"});
			} else {
				Struct_Item item;
				Struct_UserItem starStoneUserItem;
				Struct_UserItem luckyGrassUserItem;
				String info = "将为您补齐";
				int price = 0;
				boolean isCanBuy = false;
				// Template items are made for both materials, but only the missing ones are named
				// and priced.
				item = mGame.mDataPool.getItem(70);
				starStoneUserItem = mGame.mDataProcess.createUserItem(item, 0, true);
				item = mGame.mDataPool.getItem(72);
				luckyGrassUserItem = mGame.mDataProcess.createUserItem(item, 0, true);
				if (mStarStone == null) {
					info = info + mGame.mDataProcess.getUserItemName(starStoneUserItem);
					price += mGame.mDataProcess.getUserItemStorePrice(starStoneUserItem);
					if (mLuckyGrass == null) {
						info = info + "和" + mGame.mDataProcess.getUserItemName(luckyGrassUserItem);
						price += mGame.mDataProcess.getUserItemStorePrice(luckyGrassUserItem);
						// When both are missing, one of each is checked together in a single
						// canBuy call.
						isCanBuy = mGame.mDataProcess.canBuy(starStoneUserItem, 1, luckyGrassUserItem, 1);
					} else {
						isCanBuy = mGame.mDataProcess.canBuy(starStoneUserItem, 1);
					}
				} else {
					info = info + mGame.mDataProcess.getUserItemName(luckyGrassUserItem);
					price += mGame.mDataProcess.getUserItemStorePrice(luckyGrassUserItem);
					isCanBuy = mGame.mDataProcess.canBuy(luckyGrassUserItem, 1);
				}
				info = info + "，需花费" + price + "蓝钻";
				
				if (isCanBuy) {
					mGame.mFrontUI.open(11, new Object[]{15, "补齐材料", info});
				}
			}
		}
	}
	
	/**
	 * Buys exactly one of each missing material, adds it to the pack and makes it the current
	 * pick, then charges the summed store price in the second attribute slot.
	 */
	public void doSupplyEnd(){
		Struct_Item   item;
		int price = 0;
		if (mStarStone == null) {
			item = mGame.mDataPool.getItem(70);
			mStarStone = mGame.mDataProcess.createUserItem(item, 0, true);
			mGame.mClientDataSystem.addUserItem(mStarStone, 1, false);
			price += mGame.mDataProcess.getUserItemStorePrice(mStarStone);
			updateStarStoneList();
		}
		if (mLuckyGrass == null) {
			item = mGame.mDataPool.getItem(72);
			mLuckyGrass = mGame.mDataProcess.createUserItem(item, 0, true);
			mGame.mClientDataSystem.addUserItem(mLuckyGrass, 1, false);
			// A bought lucky-grass is selected with a count of 1.
			mLuckyGrassNum = Common.Xor(1);
			price += mGame.mDataProcess.getUserItemStorePrice(mLuckyGrass);
			updateLuckyGrassList();
		}
		mGame.mBaseUI.mWndUser.mSubWndPack.updateItemList();
		//money modify
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, -price, 0, 0, 0, 0, 0);
		//buy record
		if (!mGame.mTutorials.mIsOpen) {
			mGame.mDataPool.mMyGameData.mBuyCntWhole++;
		}
	}
	
	/**
	 * The first tap on a row highlights it and opens its detail popup; a second tap on the same
	 * row closes the list and calls initEquip, which resets the materials. The extra last row
	 * clears the equipment, and a tap anywhere else just closes the list. Returns true only for a
	 * real item row.
	 */
	private boolean doSelectEquip(int x, int y){
		boolean doRe = false;
		int index = mEquipScrollList.getListIndex(x, y);
		Struct_UserItem userEquip;
		Struct_UserItem userItem;
		Struct_Item    item;
		if (index >= 0 && index < mEquipList.size()) {
			if (index != mEquipSelectIndex) {
				mEquipSelectIndex = index;
				mEquipSelectAniCnt = 0;
				userItem = mEquipList.get(mEquipSelectIndex).get(0);
				item = mGame.mDataPool.getItem(userItem.mItemID);
				Rect rect = mEquipScrollList.getListRectByIndex(mEquipSelectIndex);
				mGame.mFrontUI.open(9, new Object[]{item, userItem, rect, -1});
			} else { 
				//doBack
				doBack();
				userEquip = mEquipList.get(mEquipSelectIndex).get(0);
				initEquip(userEquip);
			}
			doRe = true;
		} else if (index == mEquipList.size()) {
			//doBack
			doBack();
			initEquip(null);
		} else {
			//doBack
			doBack();
		}
		return doRe;
	}
	
	/**
	 * Follows the same tap rules as doSelectEquip, but only replaces mStarStone; the lists are not
	 * rebuilt.
	 */
	private boolean doSelectStarStone(int x, int y){
		boolean doRe = false;
		int index = mStarStoneScrollList.getListIndex(x, y);
		Struct_UserItem userItem;
		Struct_Item    item;
		if (index >= 0 && index < mStarStoneList.size()) {
			if (index != mStarStoneSelectIndex) {
				mStarStoneSelectIndex = index;
				mStarStoneSelectAniCnt = 0;
				userItem = mStarStoneList.get(mStarStoneSelectIndex).get(0);
				item = mGame.mDataPool.getItem(userItem.mItemID);
				Rect rect = mStarStoneScrollList.getListRectByIndex(mStarStoneSelectIndex);
				mGame.mFrontUI.open(9, new Object[]{item, userItem, rect, -1});
			} else {
				doBack();
				mStarStone = mStarStoneList.get(mStarStoneSelectIndex).get(0);
			}
			doRe = true;
		} else if (index == mStarStoneList.size()) {
			doBack();
			mStarStone = null;
		} else {
			doBack();
		}
		return doRe;
	}
	
	/**
	 * Follows the same tap rules. A confirmed pick resets the count to 1, and the clear row sets
	 * the grass to null with a count of 0.
	 */
	private boolean doSelectLuckyGrass(int x, int y){
		boolean doRe = false;
		int index = mLuckyGrassScrollList.getListIndex(x, y);
		Struct_UserItem userItem;
		Struct_Item    item;
		if (index >= 0 && index < mLuckyGrassList.size()) {
			if (index != mLuckyGrassSelectIndex) {
				mLuckyGrassSelectIndex = index;
				mLuckyGrassSelectAniCnt = 0;
				userItem = mLuckyGrassList.get(mLuckyGrassSelectIndex).get(0);
				item = mGame.mDataPool.getItem(userItem.mItemID);
				Rect rect = mLuckyGrassScrollList.getListRectByIndex(mLuckyGrassSelectIndex);
				mGame.mFrontUI.open(9, new Object[]{item, userItem, rect, -1});
			} else { 
				doBack();
				mLuckyGrass = mLuckyGrassList.get(mLuckyGrassSelectIndex).get(0);
				mLuckyGrassNum = Common.Xor(1);
			}
			doRe = true;
		} else if (index == mLuckyGrassList.size()) {
			//doBack
			doBack();
			mLuckyGrass = null;
			mLuckyGrassNum = Common.Xor(0);
		} else {
			//doBack
			doBack();
		}
		return doRe;
	}

	/**
	 * The frame is drawn 3 px outside the list area, and clipping keeps rows inside it. Only rows
	 * that overlap the visible area are drawn. The highlighted row grows to 1.04, 1.08 and 1.12
	 * over its first three paints and then stays at 1.12. The counter advances inside paint, so
	 * the animation speed follows the frame rate.
	 */
	private void paintSelectEquip(Canvas canvas){
		//base
		Rect showRect = mEquipScrollList.getShowRect();
		Common.drawFrame(canvas, Res.common_frame_bmp[3], showRect.left-3, showRect.top-3, showRect.width()+6, showRect.height()+6, 22, 0);
		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(), showRect.height());
    	int i;
    	Rect rect;
    	ArrayList<Struct_UserItem> userItemList;
		for (i=0; i<mEquipList.size()+1; i++) {
			rect = mEquipScrollList.getListRectByIndex(i);
			if (rect.top < showRect.bottom && rect.bottom > showRect.top) {
				if (i < mEquipList.size()) {
					userItemList = mEquipList.get(i);
					if (i != mEquipSelectIndex) {
						paintScaleSingleUserItemList(canvas, userItemList, rect, 1.0f);
					} else {
						if (mEquipSelectAniCnt < 3) {
							paintScaleSingleUserItemList(canvas, userItemList, rect, 1.0f+0.04f*(mEquipSelectAniCnt+1));
							mEquipSelectAniCnt++;
						} else {
							paintScaleSingleUserItemList(canvas, userItemList, rect, 1.12f);
						}
					}
				} else {
					// The extra last row draws a fixed 51 by 51 cell from the item sheet as the
					// clear entry.
					Global.drawClipImage(canvas, Res.common_item_skill_bmp, 306, 204, 51, 51, rect.centerX(), rect.centerY(), 255, 3);
				}
			}
		}
		Global.setClip(canvas, 0, 0, 800, 480);
	}
	
	/**
	 * Same layout and highlight animation as paintSelectEquip, applied to the star-stone list.
	 */
	private void paintSelectStarStone(Canvas canvas){
		//base
		Rect showRect = mStarStoneScrollList.getShowRect();
		Common.drawFrame(canvas, Res.common_frame_bmp[3], showRect.left-3, showRect.top-3, showRect.width()+6, showRect.height()+6, 22, 0);
		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(), showRect.height());
    	int i;
    	Rect rect;
    	ArrayList<Struct_UserItem> userItemList;
		for (i=0; i<mStarStoneList.size()+1; i++) {
			rect = mStarStoneScrollList.getListRectByIndex(i);
			if (rect.top < showRect.bottom && rect.bottom > showRect.top) {
				if (i < mStarStoneList.size()) {
					userItemList = mStarStoneList.get(i);
					if (i != mStarStoneSelectIndex) {
						paintScaleSingleUserItemList(canvas, userItemList, rect, 1.0f);
					} else {
						if (mStarStoneSelectAniCnt < 3) {
							paintScaleSingleUserItemList(canvas, userItemList, rect, 1.0f+0.04f*(mStarStoneSelectAniCnt+1));
							mStarStoneSelectAniCnt++;
						} else {
							paintScaleSingleUserItemList(canvas, userItemList, rect, 1.12f);
						}
					}
				} else {
					Global.drawClipImage(canvas, Res.common_item_skill_bmp, 306, 204, 51, 51, rect.centerX(), rect.centerY(), 255, 3);
				}
			}
		}
		Global.setClip(canvas, 0, 0, 800, 480);
	}
	
	/**
	 * Same layout and highlight animation as paintSelectEquip, applied to the lucky-grass list.
	 */
	private void paintSelectLuckyGrass(Canvas canvas){
		//base
		Rect showRect = mLuckyGrassScrollList.getShowRect();
		Common.drawFrame(canvas, Res.common_frame_bmp[3], showRect.left-3, showRect.top-3, showRect.width()+6, showRect.height()+6, 22, 0);
		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(), showRect.height());
    	int i;
    	Rect rect;
    	ArrayList<Struct_UserItem> userItemList;
		for (i=0; i<mLuckyGrassList.size()+1; i++) {
			rect = mLuckyGrassScrollList.getListRectByIndex(i);
			if (rect.top < showRect.bottom && rect.bottom > showRect.top) {
				if (i < mLuckyGrassList.size()) {
					userItemList = mLuckyGrassList.get(i);
					if (i != mLuckyGrassSelectIndex) {
						paintScaleSingleUserItemList(canvas, userItemList, rect, 1.0f);
					} else {
						if (mLuckyGrassSelectAniCnt < 3) {
							paintScaleSingleUserItemList(canvas, userItemList, rect, 1.0f+0.04f*(mLuckyGrassSelectAniCnt+1));
							mLuckyGrassSelectAniCnt++;
						} else {
							paintScaleSingleUserItemList(canvas, userItemList, rect, 1.12f);
						}
					}
				} else {
					Global.drawClipImage(canvas, Res.common_item_skill_bmp, 306, 204, 51, 51, rect.centerX(), rect.centerY(), 255, 3);
				}
			}
		}
		Global.setClip(canvas, 0, 0, 800, 480);
	}
	
	/**
	 * At scale 1 the row is drawn straight onto the canvas. Otherwise it is drawn into an
	 * offscreen bitmap the size of the row, scaled about the row's centre and recycled, so a new
	 * bitmap is made on every such paint.
	 */
	private void paintScaleSingleUserItemList(Canvas canvas, ArrayList<Struct_UserItem> userItemList, Rect rect, float scale){
		if (scale == 1.0f) {
			Common.paintItemListIcon(canvas, mGame, userItemList, rect.left, rect.top, rect.width(), rect.height());
		} else {
			Bitmap buffer = Global.createBuffer(rect.width(), rect.height());
			Canvas bCanvas = Global.getCanvas(buffer);
			Common.paintItemListIcon(bCanvas, mGame, userItemList, 0, 0, rect.width(), rect.height());
			Global.drawScaleImage(canvas, buffer, scale, scale, rect.centerX(), rect.centerY(), 255, 3);
			buffer.recycle();
		}
	}
	
	/**
	 * Requires mUserEquip to be non-null. Copies the ID, sub ID, level and equipped flag and adds
	 * one star; below 10 stars a preview is returned, otherwise null. For example, 9 stars gives a
	 * 10-star preview, and 10 stars gives null, which marks the cap.
	 */
	private Struct_UserItem createLevelUpEquip(){
		Struct_UserItem userItem;
		if (Struct_UserItem.getStarNum(mUserEquip) < 10) {
			userItem = new Struct_UserItem();
			userItem.mItemID = mUserEquip.mItemID;
			userItem.mItemSubID = mUserEquip.mItemSubID;
			Struct_UserItem.setStarNum(userItem, Struct_UserItem.getStarNum(mUserEquip)+1);
			Struct_UserItem.setItemLevel(userItem, Struct_UserItem.getItemLevel(mUserEquip));
			userItem.mIsEquiped = mUserEquip.mIsEquiped;
		} else {
			userItem = null;
		}
		return userItem;
	}
	
	/**
	 * All rectangles are relative to mUIRect. The four panels span the window width minus a margin
	 * on each side.
	 */
	private void initRect(){
		int x, y, w, h, delta;
		//equip
		x = MARGIN;
		y = MARGIN;
		w = mUIRect.width()-MARGIN*2;
		mEquipRect = new Rect(x, y, x+w, y+EQUIPH);
		
		//starstone
		y = mEquipRect.bottom+MARGIN;
		h = STARSTONEH;
		mStarStoneRect = new Rect(x, y, x+w, y+h);
		
		//luckyGrass
		y = mStarStoneRect.bottom+MARGIN;
		h = LUCKYGRASSH;
		mLuckyGrassRect = new Rect(x, y, x+w, y+h);
		
		//money
		y = mLuckyGrassRect.bottom+MARGIN;
		h = MONEYH;
		mMoneyRect = new Rect(x, y, x+w, y+h);
		
		//everyRect
		mRect = new Rect[RECTNUM];
		w = 68;
		h = 68;
		// Centres the 68 px slots in the 100 px panel: delta = (100 - 68) / 2 = 16, so slot 0 sits
		// at (26, 26).
		delta = (mEquipRect.height()-h)/2;
		x = mEquipRect.left+delta;
		y = mEquipRect.top+delta;
		mRect[0] = new Rect(x, y, x+w, y+h);
		
		// Slot 1 mirrors slot 0 at the panel's right edge.
		x = mEquipRect.right-delta-w;
		mRect[1] = new Rect(x, y, x+w, y+h);
		
		//button
		w = 86;
		h = BUTTONH;
		y = mMoneyRect.bottom+MARGIN;
		
		x = MARGIN;
		mRect[2] = new Rect(x, y, x+w, y+h);
		
		// The three 86 px buttons sit at the left margin, the centre and the right margin of the
		// same row.
		x = (mUIRect.width()-w)/2;
		mRect[3] = new Rect(x, y, x+w, y+h);
		
		x = mUIRect.width()-MARGIN-w;
		mRect[4] = new Rect(x, y, x+w, y+h);
		
		//add
		x = mStarStoneRect.centerX()-10-38;
		w = 38;
		h = 38;
		// Vertical centring: (60 - 38) / 2 = 11 px from the panel top.
		y = mStarStoneRect.top+(mStarStoneRect.height()-h)/2;
		mRect[5] = new Rect(x, y, x+w, y+h);
		
		x = mLuckyGrassRect.centerX()-10-38;
		y = mLuckyGrassRect.top+(mLuckyGrassRect.height()-h)/2;
		mRect[6] = new Rect(x, y, x+w, y+h);
		
		//NumDis
		w = 50;
		h = 50;
		// The 50 px counters sit at both ends of the lucky-grass panel, (60 - 50) / 2 = 5 px from
		// its top.
		x = mLuckyGrassRect.left+MARGIN;
		y = mLuckyGrassRect.top+(mLuckyGrassRect.height()-h)/2;
		mRect[7] = new Rect(x, y, x+w, y+h);
		
		x = mLuckyGrassRect.right-MARGIN-w;
		mRect[8] = new Rect(x, y, x+w, y+h);
	}
	
	/**
	 * Converts the touch to window-local coordinates and returns the first matching index, or -1
	 * when no hot spot is hit.
	 */
	private int getRectIndex(int x, int y){
		int i;
		Point touchPoint = new Point(x-mUIRect.left, y-mUIRect.top);
		for (i=0; i<RECTNUM; i++) {
			if (Global.pointInRect(touchPoint, mRect[i])) {
				return i;
			}
		}
		return -1;
	}
}
