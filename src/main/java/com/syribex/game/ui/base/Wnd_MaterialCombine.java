/*
 * Shows a window where two copies of a material, one jade (item 73) and some gold are combined
 * into a copy one level higher. init binds the material, its item definition, a preview of the
 * result and any jade in the pack. paint draws at rects laid out once by initRect, relative to the
 * window's top-left. doTouchUp maps screen touches to those rects and runs the combine or supply
 * flows. doSupplyEnd is a separate entry point that adds a bought jade to the pack.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.res.Res;

public class Wnd_MaterialCombine {

	private Game mGame;
	
	private final static int WIDTH = 400;
	
	private final static int BUTTONH = 40;
	
	/**
	 * Seven hit rects: 0 and 1 are the two input slots, 2 is the result slot, 3 is the jade slot,
	 * and 4 to 6 are the store, combine and supply buttons.
	 */
	private final static int RECTNUM = 5+2;
	private Rect[] mRect;
	
	
	private final static int MATERIALH = 210;
	private final static int JADEH = 50;
	private final static int MONEYH = 40;
	
	private final static int LFONTH = 32;
	private final static int SFONTH = 18;
	private final static int MARGIN = 20;
	private final static int INTERVAL = 10;
	
	
	/**
	 * Only mUIRect is in screen coordinates; every other rect is relative to its top-left, because
	 * paint translates the canvas and touch code subtracts this offset.
	 */
	private Rect mUIRect;
	private Rect mTitleRect;
	private Rect mMaterialRect;
	private Rect mJadeRect;
	private Rect mMoneyRect;
	
	private Rect mSmallCloseBtnRect;
	
	/**
	 * One definition serves all three material slots, since the combined material keeps the same
	 * item ID.
	 */
	private Struct_Item mItem;
	
	private Struct_UserItem mUserMaterial;
	/**
	 * This is only a preview until a combine succeeds; doMaterialCombineEnd then adds this same
	 * object to the pack.
	 */
	private Struct_UserItem mCombinedUserMaterial;
	/**
	 * Null means no jade was found or supplied; paint, combine and supply all branch on this.
	 */
	private Struct_UserItem mJade;
	
	
	public Wnd_MaterialCombine(Game game){
		mGame = game;
		initRect();
	}
	
	public void destroy(){
		mGame = null;
		
		mUIRect = null;
		mTitleRect = null;
		mMaterialRect = null;
		mJadeRect = null;
		mMoneyRect = null;
		mRect = null;
		
		mSmallCloseBtnRect = null;
		
		mItem = null;
		mUserMaterial = null;
		mCombinedUserMaterial = null;
		mJade = null;
	}
	
	/**
	 * Order matters: mItem and the preview both read mUserMaterial, and mJade is cleared before
	 * autoFill so a jade kept from an earlier opening is looked up again.
	 */
	public void init(Struct_UserItem userMaterial){
		mUserMaterial = userMaterial;
		mItem = mGame.mDataPool.getItem(mUserMaterial.mItemID);
		mCombinedUserMaterial = createCombinedMaterial();
		mJade = null;
		autoFill();
	}
	
	/**
	 * An already set jade is kept; the pack lookup may still return null, leaving the window in
	 * its no-jade state.
	 */
	public void autoFill(){
		if(mJade == null){
			mJade = mGame.mProcessUser.getUserPropInPack(mGame.mDataPool.mMine, 73);//73-和田玉
		}
	}
	
	public void paint(Canvas canvas){
		doScreenshots(canvas);
	}
	//截屏
	public void doScreenshots(Canvas canvas){

		
		// Undone at the end of the method, so the caller's canvas offset is unchanged afterwards.
		canvas.translate(mUIRect.left, mUIRect.top);
		
		Common.drawFrame(canvas, Res.common_frame_png[1], 0, 0, mUIRect.width(), mUIRect.height(), 22, 0);
	
		Global.drawString(canvas, LFONTH, 1, 0xffffffff, "材料合成", mTitleRect.centerX(), mTitleRect.centerY(), 3);
		
		Common.drawFrame(canvas, Res.common_frame_png[3], mMaterialRect.left, mMaterialRect.top, mMaterialRect.width(), mMaterialRect.height(), 22, 0);
		
		//材料1
		Common.drawFrame(canvas, Res.common_frame_png[16], mRect[0].left, mRect[0].top, mRect[0].width(), mRect[0].height(), 20, 0);
		// Centres a 51 px icon in the 90 px slot, e.g. left 60 gives x = 60 + (90 - 51) / 2 = 79.
		int x = mRect[0].left+(mRect[0].width()-51)/2;
		int y = mRect[0].top+(mRect[0].height()-51)/2;
		Common.paintItemIcon(canvas, mUserMaterial, mItem, x, y);
		
		//材料2
		Common.drawFrame(canvas, Res.common_frame_png[16], mRect[1].left, mRect[1].top, mRect[1].width(), mRect[1].height(), 20, 0);
		x = mRect[1].left+(mRect[1].width()-51)/2;
		y = mRect[1].top+(mRect[1].height()-51)/2;
		// The second input slot draws the same user item again, standing for the second copy that
		// gets consumed.
		Common.paintItemIcon(canvas, mUserMaterial, mItem, x, y);
		
		//材料3
		Common.drawFrame(canvas, Res.common_frame_png[16], mRect[2].left, mRect[2].top, mRect[2].width(), mRect[2].height(), 20, 0);
		x = mRect[2].left+(mRect[2].width()-51)/2;
		y = mRect[2].top+(mRect[2].height()-51)/2;
		Common.paintItemIcon(canvas, mCombinedUserMaterial, mItem, x, y);
				
		//大箭头
		Global.drawImage(canvas, Res.common_dlg_icon_png[7], mMaterialRect.centerX(), mMaterialRect.centerY(), 3);
		
		//成功率
		x = mRect[0].right + MARGIN;
		y = mRect[2].bottom + INTERVAL;
		String[] recoinIntro = {"通过合成获得高级材料", "成功率100%"};
		for(int i=0;i<recoinIntro.length;i++){
			Global.drawString(canvas, SFONTH, 1, 0xff4c0000, recoinIntro[i], x, y+i*23, 20);
		}
		
		//和田玉--------------------
		
		Common.drawFrame(canvas, Res.common_frame_png[10], mJadeRect.left, mJadeRect.top, mJadeRect.width(), mJadeRect.height(), 30, 0);
		
		Global.drawImage(canvas, Res.common_dlg_icon_png[2], mRect[3].centerX(), mRect[3].centerY(), 3);
		
		if(mJade != null) {
	        int id = mGame.mDataPool.getItem(mJade.mItemID).mItemImgID;
	        // The icon sheet holds 8 cells of 51 px per row, so image ID 10 is cut from (102, 51)
	        // and scaled by 38/51 to fit the 38 px slot.
	        Global.drawClipScaleImage(canvas, Res.common_item_skill_bmp, mRect[3].width()/51f, mRect[3].height()/51f, id%8*51, id/8*51, 51,51, mRect[3].centerX(), mRect[3].centerY(), 255, 3);
	        
	        String sizeStr = Game.mGamePoint.mDataProcess.getMaterialSize(mJade.mItemID, mJade.mItemLevel);
	        Global.drawHollowString(canvas, 15, 1, sizeStr, mRect[3].right, mRect[3].bottom, 40, 0xff000000, 0xffffffff);
	        int num = mGame.mProcessUser.getUserItemCnt(mGame.mDataPool.mMine, mJade);
	        Common.drawNum(canvas, Res.common_num_bmp[10], "" + num, 1.0f, 10, 13, 0, mRect[3].left, mRect[3].top, 20);
	        
		}
		
		// The required jade count, always 1, is drawn with sheet 16 when jade is owned and sheet
		// 17 otherwise.
		if(mJade != null) {
			Global.drawClipImage(canvas, Res.common_num_bmp[16], 11*16, 0*21, 16, 21, mJadeRect.centerX()+20,mJadeRect.centerY(), 255, 6);
			Common.drawNum(canvas, Res.common_num_bmp[16], ""+1, 1.0f, 16, 21, 0, mJadeRect.centerX()+20+16, mJadeRect.centerY(), 6);
		} else {
			Global.drawClipImage(canvas, Res.common_num_bmp[17], 11*16, 0*21, 16, 21, mJadeRect.centerX()+20,mJadeRect.centerY(), 255, 6);
			Common.drawNum(canvas, Res.common_num_bmp[17], ""+1, 1.0f, 16, 21, 0, mJadeRect.centerX()+20+16, mJadeRect.centerY(), 6);
		}
		
		//金币--------------------
		
		Common.drawFrame(canvas, Res.common_frame_png[10], mMoneyRect.left, mMoneyRect.top, mMoneyRect.width(), mMoneyRect.height(), 30, 0);
		Global.drawImage(canvas, Res.multi_money_png, mMoneyRect.centerX()-20, mMoneyRect.centerY(), 10);
		int money = mGame.mDataProcess.getMaterialCombineMoney(mUserMaterial);
		// Uses the same check with the flag true that doMaterialCombine runs last, so the colour
		// of the price matches whether the gold test would pass.
		if(mGame.mProcessUser.isMoneyEnough(mGame.mDataPool.mMine, -money, true)) {
			Global.drawClipImage(canvas, Res.common_num_bmp[16], 11*16, 0*21, 16, 21, mMoneyRect.centerX()+20,mMoneyRect.centerY(), 255, 6);
			Common.drawNum(canvas, Res.common_num_bmp[16], ""+money, 1.0f, 16, 21, 0, mMoneyRect.centerX()+20+16, mMoneyRect.centerY(), 6);
		} else {
			Global.drawClipImage(canvas, Res.common_num_bmp[17], 11*16, 0*21, 16, 21, mMoneyRect.centerX()+20,mMoneyRect.centerY(), 255, 6);	
			Common.drawNum(canvas, Res.common_num_bmp[17], ""+money, 1.0f, 16, 21, 0, mMoneyRect.centerX()+20+16, mMoneyRect.centerY(), 6);	
		} 
		
		//返回商城
		Global.drawImage(canvas, Res.common_btn_buy_png, mRect[4].centerX(), mRect[4].centerY(), 3);
		//合成
		Global.drawImage(canvas, Res.common_yes_png, mRect[5].centerX(), mRect[5].centerY(), 3);
		//补齐
		Global.drawImage(canvas, Res.common_btn_supply_png, mRect[6].centerX(), mRect[6].centerY(), 3);

		//小关闭按钮
		Global.drawImage(canvas, Res.common_smallclose_png, mSmallCloseBtnRect.left, mSmallCloseBtnRect.top, 20);
		
		canvas.translate(-mUIRect.left, -mUIRect.top);
		// Resets the clip to the full 800x480 screen.
		Global.setClip(canvas, 0, 0, 800, 480);
	}
	
	
	/**
	 * Returns true for any touch in the seven rects, even slot 3 with no jade, and for the close
	 * button. Returns false for anything else.
	 */
	public boolean doTouchUp(int x, int y){
		int index = getRectIndex(x, y);
		boolean rtv = true;
		if(index >= 0){
			switch(index){
			case 0:
			{
				//打开物品说明弹框
				Rect itemRect = new Rect(mUIRect.left+mRect[0].left, mUIRect.top+mRect[0].top, mUIRect.left+mRect[0].right, mUIRect.top+mRect[0].bottom);
				mGame.mFrontUI.open(9, new Object[]{mItem, mUserMaterial, itemRect});
			}
				break;
			case 1:
			{
				//打开物品说明弹框
				Rect itemRect = new Rect(mUIRect.left+mRect[1].left, mUIRect.top+mRect[1].top, mUIRect.left+mRect[1].right, mUIRect.top+mRect[1].bottom);
				mGame.mFrontUI.open(9, new Object[]{mItem, mUserMaterial, itemRect});
			}
				break;
			case 2:
			{
				//打开物品说明弹框
				Rect itemRect = new Rect(mUIRect.left+mRect[2].left, mUIRect.top+mRect[2].top, mUIRect.left+mRect[2].right, mUIRect.top+mRect[2].bottom);
				mGame.mFrontUI.open(9, new Object[]{mItem, mCombinedUserMaterial, itemRect});
			}
				break;
			case 3:
				//如果拥有物品
				if (mJade != null) {
					Struct_Item item = mGame.mDataPool.getItem(mJade.mItemID);
					Rect itemRect = new Rect(mUIRect.left+mRect[3].left, mUIRect.top+mRect[3].top, mUIRect.left+mRect[3].right, mUIRect.top+mRect[3].bottom);
					mGame.mFrontUI.open(9, new Object[]{item, mJade, itemRect});
				}//打开物品说明弹框
				break;
				
			case 4:
				//返回商城
				mGame.mBaseUI.toWndStore();
				break;
			case 5:
				//合成
				doMaterialCombine();
				break;
			case 6:
				//补齐
				doSupply();
				break;
			}
		}else{
			Point touchPoint = new Point(x-mUIRect.left, y-mUIRect.top);
			if(Global.pointInRect(touchPoint, mSmallCloseBtnRect)){
				mGame.mBaseUI.toLastUI();
			}else{
				rtv = false;
			}
		}
		return rtv;
	}
	
	/**
	 * Checks run in order: jade first, then gold with the flag false, then gold with the flag
	 * true. The third message blames gold frozen at 10 per evil point, so evil 5 freezes 50 gold.
	 * Nothing is consumed unless all three pass.
	 */
	private void doMaterialCombine(){
		if(mJade == null) {
			mGame.mFrontUI.open(6, new Object[]{"", "您没有和田玉，请选择购买或补齐按钮！"});
			return;
		}
		int money = mGame.mDataProcess.getMaterialCombineMoney(mUserMaterial);
		if(!mGame.mProcessUser.isMoneyEnough(mGame.mDataPool.mMine, -money, false)){
			mGame.mFrontUI.open(6, new Object[]{"", "本次合成您的金币不足"});
			return;
		}else if(!mGame.mProcessUser.isMoneyEnough(mGame.mDataPool.mMine, -money, true)){
			int evil = mGame.mDataPool.mMine.mUserAttribute.mEvil;
			mGame.mFrontUI.open(6, new Object[]{"", "由于拥有"+evil+"邪恶值，被冻结"+(evil*10)+"金币，所以本次合成您的金币不足。（打劫拥有邪值的玩家或到商城购买“洗白卡”，可以减少您的邪恶值）"});
			return;
		}else{
			doMaterialCombineEnd();
		}		
	}
	
	/**
	 * The gold is recomputed, not passed in, and deducted before any item changes.
	 */
	private void doMaterialCombineEnd(){
		int money = mGame.mDataProcess.getMaterialCombineMoney(mUserMaterial);
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, -money, 0, 0, 0, 0, 0, 0);
		// Each pass looks up a fresh pack item matching the material, so the two deletions remove
		// two separate copies.
		for(int i=0;i<2;i++){
			Struct_UserItem userItem = mGame.mProcessUser.getUserItemInPack(mGame.mDataPool.mMine, mUserMaterial);
			mGame.mClientDataSystem.deleteUserItem(userItem);
		}
		mGame.mClientDataSystem.deleteUserItem(mJade);
		// Adds the preview object itself, so a later combine needs init to build a new one.
		mGame.mClientDataSystem.addUserItem(mCombinedUserMaterial, false);
		// When the window underneath has label 13, its pack list is rebuilt to show the removed
		// and added items.
		if(mGame.mBaseUI.getLastUI().mLabel == 13){
			mGame.mBaseUI.mWndUser.mSubUIPack.updateItemList();
		}
		mGame.mShareSystem.materialCombineShare();
		mGame.mBaseUI.toLastUI();
	}
	
	//补齐
	private void doSupply(){
		if(mJade != null) {
			mGame.mFrontUI.open(6, new Object[]{"", "您已经有和田玉了，不需要补齐！"});
			return;
		}

		Struct_Item item = mGame.mDataPool.getItem(73);
		Struct_UserItem userItem = mGame.mDataProcess.createUserItem(item, 0, true);
		if(mGame.mDataProcess.canBuy(userItem, 1)) {
			String condition = "将为您补齐";
			condition += mGame.mDataProcess.getUserItemName(userItem);
			condition += "，需花费";
			condition += mGame.mDataProcess.getUserItemStorePrice(userItem);
			condition += "蓝钻";
			mGame.mFrontUI.open(11, new Object[]{25, "补齐和田玉", condition});
		}
	}
	
	//补齐后回调方法
	public void doSupplyEnd() {
		Struct_Item item = mGame.mDataPool.getItem(73);
		mJade = mGame.mDataProcess.createUserItem(item, 0, true);
		
		mGame.mClientDataSystem.addUserItem(mJade, false);
		if(mGame.mBaseUI.getLastUI().mLabel == 13){
			mGame.mBaseUI.mWndUser.mSubUIPack.updateItemList();
		}
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, -mGame.mDataProcess.getUserItemStorePrice(mJade), 0, 0, 0, 0, 0);
		if (!mGame.mTutorials.mIsOpen)
			mGame.mDataPool.mMyGameData.mBuyCntWhole++;
	}
	
	//创建合成后的材料
	private Struct_UserItem createCombinedMaterial(){
		Struct_UserItem combinedMaterial = new Struct_UserItem();
		combinedMaterial.mItemID = mUserMaterial.mItemID;
		combinedMaterial.mItemSubID = mUserMaterial.mItemSubID;
		combinedMaterial.mStarNum = mUserMaterial.mStarNum;
		combinedMaterial.mItemLevel = mUserMaterial.mItemLevel+1;
		combinedMaterial.mIsEquiped = mUserMaterial.mIsEquiped;
		return combinedMaterial;
	}
	
	/**
	 * With these constants the window spans (200,14) to (600,466), 400 x 452. Title, material,
	 * jade and money bands run from x 40 to 360, at y 20 to 52, 62 to 272, 282 to 332 and 342 to
	 * 382. Buttons sit at y 392 to 432.
	 */
	private void initRect(){
		int x = 400/2;
		int y = 28/2;
		mUIRect = new Rect(x, y, x+WIDTH, 466); 
		x = MARGIN*2;
		y = MARGIN;
		int w = mUIRect.width()-MARGIN*4;
		mTitleRect = new Rect(x, y, x+w, y+LFONTH);
		y = mTitleRect.bottom+INTERVAL;
		int h = MATERIALH;
		mMaterialRect = new Rect(x, y, x+w, y+h);
		y = mMaterialRect.bottom+INTERVAL;
		h = JADEH;
		mJadeRect = new Rect(x, y, x+w, y+h);
		y = mJadeRect.bottom+INTERVAL;
		h = MONEYH;
		mMoneyRect = new Rect(x, y, x+w, y+h);
		
		w = 38;
		x = mUIRect.width()-w-2;
		y = 2;
		mSmallCloseBtnRect = new Rect(x, y, x+w, y+42);
		
		mRect = new Rect[RECTNUM];
		w = 90;
		h = 90;
		// Splits the free 30 px of the 210 px band into three 10 px gaps, giving input slots at y
		// 72 to 162 and 172 to 262.
		int delta = (mMaterialRect.height()-h*2)/3;
		x = mMaterialRect.left+20;
		y = mMaterialRect.top+delta;
		mRect[0] = new Rect(x, y, x+w, y+h);
		mRect[1] = new Rect(x, y+h+delta, x+w, y+h+delta+h);
		
		// Centres the result slot vertically at y 122 to 212, and places it at x 250 to 340
		// against the right edge.
		delta = (mMaterialRect.height()-h)/2;
		x = mMaterialRect.right-20-w;
		y = mMaterialRect.top+delta;
		mRect[2] = new Rect(x, y, x+w, y+h);
		
		w = 38; 
		h = 38;
		// The jade slot sits 20 px left of the band's centre, at x 142 to 180, so the count drawn
		// at centreX + 20 has room.
		x = mJadeRect.centerX()-20-w;
		y = mJadeRect.top+(mJadeRect.height()-h)/2;
		mRect[3] = new Rect(x, y, x+w, y+h);
		
		w = 86;
		h = BUTTONH;
		y = mMoneyRect.bottom+INTERVAL;
		x = MARGIN;
		mRect[4] = new Rect(x, y, x+w, y+h);
		// Buttons are 86 px wide at x 20, 157 and 294: left, centred and right, each with a 20 px
		// margin.
		x = (mUIRect.width()-w)/2;
		mRect[5] = new Rect(x, y, x+w, y+h);
		x = mUIRect.width()-MARGIN-w;
		mRect[6] = new Rect(x, y, x+w, y+h);
	}
	
	/**
	 * Returns the first rect containing the touch after converting it to window coordinates, or -1
	 * when none does.
	 */
	private int getRectIndex(int x, int y){
		int index = -1;
		Point touchPoint = new Point(x-mUIRect.left, y-mUIRect.top);
		for(int i=0;i<RECTNUM;i++){
			if(Global.pointInRect(touchPoint, mRect[i])){
				index = i;
				break;
			}
		}
		return index;
	}
}
