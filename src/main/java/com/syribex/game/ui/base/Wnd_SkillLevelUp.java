/*
 * Shows and runs a window for learning or levelling up one skill, built from a skill, the player's
 * copy of it (null when not learned) and a skill-book item. init stores the three and, if no book
 * was passed, autoFill looks one up in the pack; paint draws the current level, the next level,
 * the book, the cost and three buttons. doTouchUp maps taps to detail popups, the store, level-up,
 * or buying a missing book. Level-up charges coins, consumes the book, refills it from the pack
 * and adds the book's experience. All layout rects except mUIRect are relative to mUIRect's
 * top-left corner.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_Skill;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.data.struct.client.Struct_UserSkill;
import com.syribex.game.res.Res;

//技能升级
public class Wnd_SkillLevelUp {
	private static final int WIDTH = 400;
	private static final int RECTNUM = 5;
	
	private static final int MARGIN = 20;		//边框宽
	private static final int TFONTH = 13;
	private static final int SFONTH = 18;
	private static final int MFONTH = 24;
	private static final int LFONTH = 32;
	private static final int INTERVAL = 10;		//间距
	private static final int BUTTONH = 40;
	private static final int CURLEVELH = 100;
	private static final int NEXTLEVELH = 70;
	private static final int SKILLBOOKH = 90;
	private static final int MONEYH = BUTTONH;
	
	private Game mGame = null;
	
	/**
	 * The only rect in screen coordinates; painting translates the canvas by its corner and touch
	 * handling subtracts it, so every other rect is window-local.
	 */
	private Rect mUIRect;
	private Rect mTitleRect;
	private Rect mCurLevelRect;
	private Rect mNextLevelRect;
	private Rect mSkillBookRect;
	private Rect mMoneyRect;
	/**
	 * Tap targets by index: 0 skill icon, 1 book icon, 2 store, 3 level-up, 4 buy-missing-book.
	 */
	private Rect[] mRect;
	private Rect mSmallCloseBtnRect;
	
	private Struct_Skill mSkill;
	private Struct_UserSkill mUserSkill;
	/**
	 * The book that level-up will consume; it is replaced from the pack after each use and is null
	 * when the pack holds none.
	 */
	private Struct_UserItem mSkillBook;
	
	public Wnd_SkillLevelUp(Game g){
		mGame = g;
		initRect();
	}
	
	public void destroy(){
		mGame = null;
		mUIRect = null;
		mTitleRect = null;
		mCurLevelRect = null;
		mNextLevelRect = null;
		mSkillBookRect = null;
		mMoneyRect = null;
		mRect = null;
		mSmallCloseBtnRect = null;
		mSkill = null;
		mUserSkill = null;
		mSkillBook = null;
	}
	
	/**
	 * A null skillbook is allowed; autoFill then searches the pack for one.
	 */
	public void init(Struct_Skill skill, Struct_UserSkill userskill, Struct_UserItem skillbook){
		mSkill = skill;
		mUserSkill = userskill;
		mSkillBook = skillbook;
		autoFill();
	}
	
	//技能书字段自动填充
	public void autoFill(){
		// Only fills an empty slot, looking for the item whose ID is the skill ID plus 24, so a
		// book chosen by the caller is kept.
		if(mSkillBook == null){
			mSkillBook = mGame.mProcessUser.getUserPropInPack(mGame.mDataPool.mMine, 
					mSkill.mSkillID+24);
		}
	}
	
	public void paint(Canvas c){		
		doScreenshots(c);
	}
	
	public void doScreenshots(Canvas c){
    	// Everything below is drawn in window-local coordinates until the matching translate back
    	// at the end.
    	c.translate(mUIRect.left, mUIRect.top);
    	//画底框
    	Common.drawFrame(c, Res.common_frame_png[1], 0, 0, mUIRect.width(), mUIRect.height(), 22, 0);
    	Global.drawString(c, LFONTH, 1, -1, "技能升级", mTitleRect.centerX(), mTitleRect.centerY(), 
    			3);
    	Common.drawFrame(c, Res.common_frame_png[10], mCurLevelRect.left, mCurLevelRect.top, 
    			mCurLevelRect.width(), mCurLevelRect.height(), 30, 0);
    	int x, y, w;
    	x = mRect[0].left+(mRect[0].width()-51)/2;
    	y = mRect[0].top;
    	Common.paintSkillIcon(c, mUserSkill, mSkill, x, y);
    	Global.drawString(c, SFONTH, 1, 0xff4c0000, mSkill.mSkillName, 
    			mRect[0].centerX(), mRect[0].bottom, 33);
    	String str = mGame.mDataProcess.getSkillTypeName(mSkill);
    	// Text column starts to the right of the skill icon area, two margins in from its width.
    	x = mCurLevelRect.left+MARGIN*2+mRect[0].width();
    	y = mRect[0].top;
    	Global.drawString(c, SFONTH, 1, 0xff001eff,
    			str, x, y, 20);
    	y += SFONTH+INTERVAL;
    	// A learned skill shows the description for its current level; an unlearned one shows a
    	// red "not learned" label instead.
    	if(mUserSkill != null){
    		w = mCurLevelRect.right-mRect[0].right-MARGIN*2;
    		str = mGame.mDataProcess.getSkillInfo(mSkill.mSkillID, mUserSkill.mSkillLevel);  		
    		String[] s = Global.splitString(str, SFONTH, w, 0, "\n");
    		for(int i=0;i<s.length;i++){
    			Global.drawString(c, SFONTH, 0, 0xff000000,
    					s[i], x, y+i*20, 20);
    		}
    	}else{
    		Global.drawString(c, SFONTH, 1, -65536, "未学会", x, y, 20);
    	}
    	
    	Common.drawFrame(c, Res.common_frame_png[10], mNextLevelRect.left, mNextLevelRect.top, 
        		mNextLevelRect.width(), mNextLevelRect.height(), 30, 0);
    	int n;
    	// n is the level index shown as "next": 0 when learning the skill, otherwise one above the
    	// stored level.
    	if(mUserSkill == null){
    		n = 0;
    	}else{
    		n = mUserSkill.mSkillLevel+1;
    	}
    	x = mNextLevelRect.left+60;
    	y = mNextLevelRect.top+INTERVAL+12;
    	//画下一级字
    	Global.drawImage(c, Res.common_dlg_icon_png[1], x, y, 3);
    	Global.drawString(c, SFONTH, 0, 0xff000000, "下一等级",
    			x, y, 3);
    	// The label adds one to n, e.g. stored level 2 gives n 3 and "LV4".
    	Global.drawString(c, SFONTH, 1, 0xff001eff, "LV"+(n+1),
    			mNextLevelRect.right-MARGIN, y, 10);
    	// When learning (n 0) no experience requirement is shown; otherwise the requirement for
    	// the current level, n-1, is shown.
    	if(n == 0){
    		str = "";
    	}else{
    		str = "需经验"+mGame.mDataProcess.getSkillLevelUpExp(n-1);
    	}
    	y = mNextLevelRect.bottom-INTERVAL-12;
    	Global.drawString(c, SFONTH, 0, 0xff000000, str, x, y, 3);
    	x = mNextLevelRect.left+MARGIN*2+mRect[0].width();
    	w = mNextLevelRect.right-mRect[0].right-MARGIN*2;
    	str = mGame.mDataProcess.getSkillInfo(mSkill.mSkillID, n);
    	String[] s = Global.splitString(str, SFONTH, w, 0, "\n");
    	// Centres the wrapped lines vertically in the 70-pixel box, e.g. two lines give
    	// (70-36-2)/2 = 16 from the top, though lines are then placed 20 apart.
    	int deltay = (mNextLevelRect.height()-s.length*SFONTH-(s.length-1)*2)/2;
    	for(int i=0;i<s.length;i++){
    		Global.drawString(c, SFONTH, 0, 0xff000000,
    				s[i], x, mNextLevelRect.top+deltay+i*20, 20);
    	}
    	
    	Common.drawFrame(c, Res.common_frame_png[10], mSkillBookRect.left, mSkillBookRect.top, 
    			mSkillBookRect.width(), mSkillBookRect.height(), 30, 0);
    	Global.drawImage(c, Res.common_dlg_icon_png[4], mRect[1].centerX(), mRect[1].centerY(),
    			3);
    	if(mSkillBook != null){
    		Struct_Item skillbook = mGame.mDataPool.getItem(mSkillBook.mItemID);
    		x = mRect[1].left+(mRect[1].width()-51)/2;
    		y = mRect[1].top+(mRect[1].height()-51)/2;
    		Common.paintItemIcon(c, mSkillBook, skillbook, x, y);
    		Global.drawString(c, TFONTH, 0, 0xff000000, 
    				skillbook.mItemName, mRect[1].centerX(), mRect[1].bottom, 3);
    		int cnt = mGame.mProcessUser.getUserItemCnt(mGame.mDataPool.mMine, mSkillBook);
    		Common.drawNum(c, Res.common_num_bmp[10], cnt+"", 1.0F, 
    				10, 13, 0, x+2, y+2, 20);
    		
    	}
    	if(mSkillBook != null){
    		Global.drawString(c, MFONTH, 0, 0xff000000, 
    				"经验+"+(1+mSkillBook.mItemLevel), mRect[1].right+MARGIN, mRect[1].top, 
    				20);
    	}else{
    		Global.drawString(c, MFONTH, 0, -65536, 
    				"请选择购买或补齐", mRect[1].right+MARGIN, mRect[1].top, 
    				20);
    	}
    	// The progress line is hidden when unlearned or at level 9, the same cap doSkillLevelUp
    	// enforces.
    	if(mUserSkill != null && mUserSkill.mSkillLevel < 9){
    		n = mGame.mDataProcess.getSkillLevelUpExp(mUserSkill.mSkillLevel);
    		Global.drawString(c, MFONTH, 0, 0xff000000,
    				"升级进度："+mUserSkill.mSkillExp+"/"+n, mRect[1].right+MARGIN, mRect[1].bottom, 
    				36);
    	}
 
    	Common.drawFrame(c, Res.common_frame_png[10], mMoneyRect.left, mMoneyRect.top, 
    			mMoneyRect.width(), mMoneyRect.height(), 30, 0);  
    	if(mSkillBook != null){
	    	Global.drawImage(c, Res.multi_money_png, mMoneyRect.centerX()-20, mMoneyRect.centerY(),
	    			10);
	    	// Cost scales with the book, the same formula doSkillLevelUp and doSkillLevelUpEnd
	    	// use, so the shown price matches what is charged.
	    	n = mGame.mDataProcess.getSkillLevelUpMoney(mUserSkill)*(1+mSkillBook.mItemLevel);
	    	int bmpID;
	    	// The digit bitmap set switches when the check with the flag true fails, the same
	    	// check that blocks level-up.
	    	if(mGame.mProcessUser.isMoneyEnough(mGame.mDataPool.mMine, -n, true)){
	    		bmpID = 16;
	        }else{
	        	bmpID = 17;
	        }
	    	Global.drawClipImage(c, Res.common_num_bmp[bmpID], 
	    			176, 0, 16, 21, 
	    			mMoneyRect.centerX()+20, mMoneyRect.centerY(), 255, 
	    			6);
	    	Common.drawNum(c, Res.common_num_bmp[bmpID], n+"", 1.0F, 
	      			16, 21, 0, 
	      			mMoneyRect.centerX()+20+16, mMoneyRect.centerY(),
	      			6);
    	}
		Global.drawImage(c, Res.common_btn_buy_png, mRect[2].centerX(), mRect[2].centerY(), 3);
		Global.drawImage(c, Res.common_btn_levelup_png, mRect[3].centerX(), mRect[3].centerY(), 3);
		Global.drawImage(c, Res.common_btn_supply_png, mRect[4].centerX(), mRect[4].centerY(), 3);
		
		Global.drawImage(c, Res.common_smallclose_png, 
    			mSmallCloseBtnRect.left, mSmallCloseBtnRect.top, 20);
    	// Undoes the earlier translate and resets the clip to the full 800x480 screen.
    	c.translate(-mUIRect.left, -mUIRect.top);
    	Global.setClip(c, 0, 0, 800, 480);
	}

	/**
	 * Takes screen coordinates and returns true when a button or the close box was hit; the close
	 * box is tested only when no mRect entry matched.
	 */
	public boolean doTouchUp(int x, int y){
		boolean bFind = false;
		int index = getRectIndex(x, y);
		if(index >= 0){
			bFind = true;
			switch(index){
			case 0:{
					// Converts the local icon rect back to screen space for the popup.
					Rect tmprect = new Rect(mUIRect.left+mRect[0].left, mUIRect.top+mRect[0].top, 
							mUIRect.left+mRect[0].right, mUIRect.top+mRect[0].bottom);
					mGame.mFrontUI.open(10, 
							new Object[]{mSkill, mUserSkill, tmprect});
				}
				break;
			case 1:{
					if(mSkillBook != null){
						Struct_Item skillbook = mGame.mDataPool.getItem(mSkillBook.mItemID);
						Rect tmprect = new Rect(mUIRect.left+mRect[1].left, mUIRect.top+mRect[1].top, 
								mUIRect.left+mRect[1].right, mUIRect.top+mRect[1].bottom);
						mGame.mFrontUI.open(9, 
								new Object[]{skillbook, mSkillBook, tmprect});
					}
				}
				break;
			case 2://商店
				mGame.mBaseUI.toWndStore();
				break;
			case 3:{//升级
					doSkillLevelUp();
				}
				break;
			case 4:
				doSupply();
				break;
			default:
				break;
			}
		}else{
			Point point = new Point(x-mUIRect.left, y-mUIRect.top);
	    	if(Global.pointInRect(point, mSmallCloseBtnRect)){
	    		mGame.mBaseUI.toLastUI();
	    		bFind = true;
	    	}
		}
		return bFind;
	}
	
	/**
	 * Checks run in order: a book is present, coins cover the cost with the flag false, then with
	 * it true, then the learn, max-level and level-up cases.
	 */
	private void doSkillLevelUp(){
		if(mSkillBook == null){
			mGame.mFrontUI.open(6, new Object[]{ "", 
					"您没有该技能的技能书，请选择购买或补齐按钮！"});
		}else{
			int money = mGame.mDataProcess.getSkillLevelUpMoney(mUserSkill)*(1+mSkillBook.mItemLevel);
			if(!mGame.mProcessUser.isMoneyEnough(mGame.mDataPool.mMine, -money, false)){
				mGame.mFrontUI.open(6, new Object[]{ "", 
						"本次升级您的金币不足"});
			}else if(!mGame.mProcessUser.isMoneyEnough(mGame.mDataPool.mMine, -money, true)){
				int evil = mGame.mDataPool.mMine.mUserAttribute.mEvil;
				mGame.mFrontUI.open(6, new Object[]{ "", 
						"由于拥有"+evil+"邪恶值，被冻结"+evil*10+"金币，" +
								"所以本次升级您的金币不足。" +
								"（打劫拥有邪值的玩家或到商城购买“洗白卡”，" +
								"可以减少您的邪恶值）"});
			}
			else if(mUserSkill == null){
				// Learning grants the book's experience through addUserSkill; the stored skill is
				// fetched again so doSkillLevelUpEnd and later paints see it.
				mGame.mClientDataSystem.addUserSkill(mSkill, 1+mSkillBook.mItemLevel);
				mUserSkill = mGame.mProcessUser.getUserSkill(mGame.mDataPool.mMine, 
		  				mSkill.mSkillID);
				doSkillLevelUpEnd();			
			}else if(mUserSkill.mSkillLevel >= 9){
				mGame.mFrontUI.open(6, new Object[]{ "", 
						"此技能已经升至最高级别，无需再升级！此绝世神功，是横行霸道，鱼肉百姓之必备技能。祝游戏愉快！"});
			}else{
				// The gain is taken before doSkillLevelUpEnd, which swaps mSkillBook for the next
				// book in the pack.
				int exp = 1+mSkillBook.mItemLevel;
				if(mGame.mDataProcess.isSkillLevelUp(mUserSkill.mSkillLevel, mUserSkill.mSkillExp+exp)){
					// The player's level must reach (skill level + 1) * 5, e.g. skill level 2
					// needs player level 15.
					int n = (1+mUserSkill.mSkillLevel)*5;
					if(n > mGame.mDataPool.mMine.mUserAttribute.mLevel){
						mGame.mFrontUI.open(6, new Object[]{ "", 
								"您的等级不够，此技能无法升级！请将等级升到"+n+"级后再来"});
					}else{
						// Charged before the level changes, so the cost uses the current level.
						doSkillLevelUpEnd();
						mUserSkill.mSkillExp += exp;
						mGame.mFrontUI.popupSystemTip("您的技能“"+mSkill.mSkillName+"”经验+"+exp);
						// Surplus experience carries over: with 4 stored, 2 gained and a
						// requirement of 5, the skill keeps 1 and its level rises by one.
						mUserSkill.mSkillExp -= 
								mGame.mDataProcess.getSkillLevelUpExp(mUserSkill.mSkillLevel);
						mUserSkill.mSkillLevel++;
						
						Struct_Skill skill = mGame.mDataPool.getSkill(mUserSkill.mSkillID);
						// Posts "D|" plus the skill name and the new level plus one.
						mGame.mClientDataSystem.addGlobalInfo(0, 
								Global.sumStr("D|", 
										skill.mSkillName,
										"|", 
										mUserSkill.mSkillLevel+1));
						mGame.mShareSystem.skillUpShare();
						mGame.mClientDataSystem.updateUserSkill(mUserSkill);			
					}
					
				}else{//没升级
					doSkillLevelUpEnd();
					mUserSkill.mSkillExp += exp;
					mGame.mFrontUI.popupSystemTip("您的技能“"+mSkill.mSkillName+"”经验+"+exp);
					mGame.mClientDataSystem.updateUserSkill(mUserSkill);			
				}
			}
		}
	}
	
	private void doSkillLevelUpEnd(){
		// Recomputed from the current mUserSkill and mSkillBook, so it must run before the book is
		// cleared.
		int money = mGame.mDataProcess.getSkillLevelUpMoney(mUserSkill)*(1+mSkillBook.mItemLevel);
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, -money, 0, 0, 0, 0, 0, 0);
		// The used book is deleted and the slot refilled from the pack, which may leave it null
		// when none remain.
		mGame.mClientDataSystem.deleteUserItem(mSkillBook);
		mSkillBook = null;
		autoFill();
		// When the previous UI has label 13, the user window's pack list is rebuilt so it shows
		// the book change.
		if(mGame.mBaseUI.getLastUI().mLabel == 13){
			mGame.mBaseUI.mWndUser.mSubUIPack.updateItemList();
		}
		// Level-up counts only outside the tutorial.
		if(!mGame.mTutorials.mIsOpen){
			mGame.mSaveDataSystem.mSkillLevelUpNum++;
		}
	}
	
	private void doSupply(){
		if(mSkillBook != null){
			mGame.mFrontUI.open(6, new Object[]{ "", 
					"您已经有技能书了，不需要补齐！"});
		}else{
			// Same item ID rule as autoFill; the confirm dialog opens only when canBuy allows one
			// copy.
			Struct_Item item = mGame.mDataPool.getItem(mSkill.mSkillID+24);
			Struct_UserItem useritem = mGame.mDataProcess.createUserItem(item, 0, true);
			if(mGame.mDataProcess.canBuy(useritem, 1)){
				String _str = "将为您补齐技能书：" +
						mGame.mDataProcess.getUserItemName(useritem) +
						"，需花费"+mGame.mDataProcess.getUserItemStorePrice(useritem)+"蓝钻";
				mGame.mFrontUI.open(11, new Object[]{
						22, "补齐技能书", _str});
			}
		}
	}

	/**
	 * Adds a fresh book to the pack and charges its store price through the second amount of
	 * updateUserUsualAttribute, where level-up charges go in the first.
	 */
	public void doSupplyEnd(){
		Struct_Item item = mGame.mDataPool.getItem(mSkill.mSkillID+24);
		mSkillBook = mGame.mDataProcess.createUserItem(item, 0, true);
		mGame.mClientDataSystem.addUserItem(mSkillBook, false);
		
		//需要处理下背包的物品列表
		if(mGame.mBaseUI.getLastUI().mLabel == 13){
			mGame.mBaseUI.mWndUser.mSubUIPack.updateItemList();
		}
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 
				0, -mGame.mDataProcess.getUserItemStorePrice(mSkillBook), 0, 0, 0, 0, 0);	
		if(!mGame.mTutorials.mIsOpen){
			// Purchase count grows only outside the tutorial.
			mGame.mDataPool.mMyGameData.mBuyCntWhole++;
		}
	}
	
	private void initRect(){
		// Centres a 400x462 window on an 800x480 screen: (200, 9, 600, 471); the panels below
		// stack 10 apart from y 20 to 392.
		int x = (800-WIDTH)/2, y = (480-462)/2;
		mUIRect = new Rect(x, y, x+WIDTH, y+462);
		x = MARGIN*2;
		y = MARGIN;
		int w = mUIRect.width()-MARGIN*4;
		mTitleRect = new Rect(x, y, x+w, y+LFONTH);
		x = MARGIN*2;
		y = mTitleRect.bottom+INTERVAL;
		int h = CURLEVELH;
		mCurLevelRect = new Rect(x, y, x+w, y+h);
		x = MARGIN*2;
		y = mCurLevelRect.bottom+INTERVAL;
		h = NEXTLEVELH;
		mNextLevelRect = new Rect(x, y, x+w, y+h);
		x = MARGIN*2;
		y = mNextLevelRect.bottom+INTERVAL;
		h = SKILLBOOKH;
		mSkillBookRect = new Rect(x, y, x+w, y+h);
		x = MARGIN*2;
		y = mSkillBookRect.bottom+INTERVAL; 
		h = MONEYH;
		mMoneyRect = new Rect(x, y, x+w, y+h);
		
		w = 38;
		x = mUIRect.width()-w-2;
		y = 2;
		mSmallCloseBtnRect = new Rect(x, y, x+w, y+42);
		
		mRect = new Rect[RECTNUM];
		w = 80;
		h = 80;
		// Icon squares are inset from the panel's left by half the height difference: skill icon
		// (50, 72, 130, 152), book icon (51, 263, 119, 331).
		x = mCurLevelRect.left+(mCurLevelRect.height()-h)/2;
		y = mCurLevelRect.top+(mCurLevelRect.height()-h)/2;
		mRect[0] = new Rect(x, y, x+w, y+h);
		w = 68;
		h = 68;
		x = mSkillBookRect.left+(mSkillBookRect.height()-h)/2;
		y = mSkillBookRect.top+(mSkillBookRect.height()-h)/2;
		mRect[1] = new Rect(x, y, x+w, y+h);
		w = 86;
		h = 40;
		x = MARGIN;
		// Three 86x40 buttons sit at y 402: left at x 20, centred at x 157, right at x 294.
		y = mMoneyRect.bottom+INTERVAL;
		mRect[2] = new Rect(x, y, x+w, y+h);
		x = (mUIRect.width()-w)/2;
		mRect[3] = new Rect(x, y, x+w, y+h);
		x = mUIRect.width()-MARGIN-w;
		mRect[4] = new Rect(x, y, x+w, y+h);
	}
	
	/**
	 * Returns the first mRect index containing the window-local point, or -1.
	 */
	private int getRectIndex(int x, int y){
		int index = -1;
		Point point = new Point(x-mUIRect.left, y-mUIRect.top);
		for(int i=0;i<RECTNUM;i++){
			if(Global.pointInRect(point, mRect[i])){
				index = i;
				break;
			}
		}
		return index;
	}
}
