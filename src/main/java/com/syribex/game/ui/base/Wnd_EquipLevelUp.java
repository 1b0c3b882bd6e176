/*
 * Runs a window that raises an equipment item's star count. init takes the player's item, builds a
 * preview copy one star higher and picks a star stone (item 70) and a lucky grass (item 72) from
 * the pack. paint draws everything in window-local coordinates from rects that initRect lays out
 * once. doTouchUp maps a tap to one of nine rects in mRect to open item info, change the lucky
 * grass count, buy, level up or supply. A level-up attempt charges money, rolls against the base
 * rate plus the lucky grass bonus, consumes the materials and refills both slots from the pack.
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

public class Wnd_EquipLevelUp {
	/**
	 * Shared game context through which every data lookup, pack change and window switch goes;
	 * destroy sets it to null, so the object cannot be used afterwards.
	 */
	private Game mGame;
	
	/**
	 * The window's left edge is WIDTH / 2 = 200 and its right edge is 600, so its width equals
	 * WIDTH (400).
	 */
	private static final int WIDTH = 400;
	
	// ui size
	private static final int RECTNUM = 9;
	
	/**
	 * Section heights are stacked top to bottom in initRect, with INTERVAL between sections.
	 */
	private static final int EQUIPH = 120;
	private static final int MONEYH = 40;
	private static final int STARSTONEH = 50;
	private static final int LUCKYGRASSH = 60;
	private static final int BUTTONH = 40;
	
	/**
	 * LFONTH is also the base of the material size label, drawn at LFONTH - 17 = 15.
	 */
	private static final int MFONTH = 24;
	private static final int LFONTH = 32;
	private static final int INTERVAL = 10;
	/**
	 * Each section is inset 2 * MARGIN = 40 on both sides, while the buttons are inset only
	 * MARGIN.
	 */
	private static final int MARGIN = 20;
	
	// rect data
	private Rect mUIRect;
	
	/**
	 * All section rects are relative to mUIRect's top-left corner, not the screen; paint
	 * translates the canvas and the touch code subtracts the same offset.
	 */
	private Rect mTitleRect;
	private Rect mEquipRect;
	private Rect mStarStoneRect;
	private Rect mLuckyGrassRect;
	private Rect mMoneyRect;
	
	/**
	 * Kept out of mRect, so doTouchUp tests it only after getRectIndex has found no hit.
	 */
	private Rect mSmallCloseBtnRect;
	/**
	 * Nine hit and draw areas, where the index is the doTouchUp case: 0 current equip, 1 preview,
	 * 2-4 buttons, 5 star stone, 6 lucky grass, 7 and 8 the lucky grass count decrease and
	 * increase.
	 */
	private Rect[] mRect;
	
	// parms
	private Struct_Item mEquip;
	
	private Struct_UserItem mUserEquip;
	/**
	 * Preview of the item at one more star; it is null once the item has reached 10 stars, and
	 * paint then skips the preview and the success rate.
	 */
	private Struct_UserItem mLevelUpUserEquip;
	
	private Struct_UserItem mStarStone;
	private Struct_UserItem mLuckyGrass;
	/**
	 * Number of lucky grass items to spend, kept between 0 and the pack count of mLuckyGrass by
	 * touch cases 7 and 8.
	 */
	private int mLuckyGrassNum; 
	
	/**
	 * Only the rects are built here; the window has nothing to show until init gives it an item.
	 */
	public Wnd_EquipLevelUp(Game mGame) {
		this.mGame = mGame;
		
		initRect();
	}
	
	public void destroy() {
		mGame = null;
		
		mUIRect = null;
		
		mTitleRect = null;
		mEquipRect = null;
		mStarStoneRect = null;
		mLuckyGrassRect = null;
		mMoneyRect = null;
		
		mRect = null;
		mSmallCloseBtnRect = null;
		
		mEquip = null;
		
		mUserEquip = null;
		
		mStarStone = null;
		mLuckyGrass = null;
	}
	
	/**
	 * Resets both material slots before autoFill, so materials picked for a previous item are not
	 * carried over.
	 */
	public void init(Struct_UserItem userEquip) {
		mEquip = mGame.mDataPool.getItem(userEquip.mItemID);
		mUserEquip = userEquip;
		mLevelUpUserEquip = createLevelUpEquip();
		
		mStarStone = null;
		mLuckyGrass = null;
		
		autoFill();
	}
	
	/**
	 * Fills only the empty slots. The lucky grass count is set to 1 when one is found and 0 when
	 * none is, but is left unchanged if the slot was already filled.
	 */
	public void autoFill() {
		// 70: star stone, 72: lucky grass
		if(mStarStone == null) {
			mStarStone = mGame.mProcessUser.getUserPropInPack(mGame.mDataPool.mMine, 70);
		}
		if(mLuckyGrass == null) {
			mLuckyGrass = mGame.mProcessUser.getUserPropInPack(mGame.mDataPool.mMine, 72);
			
			if(mLuckyGrass == null) {
				mLuckyGrassNum = 0;
			} else {
				mLuckyGrassNum = 1;
			}
		}
	}
	
	public void paint(Canvas mCanvas) {
		doScreenshots(mCanvas);
	}
	
	/**
	 * Every rect used here is window-local, so the canvas is translated by mUIRect's corner first
	 * and translated back at the end.
	 */
	public void doScreenshots(Canvas canvas) {
		int x, y;
		String str;
		
		// translate canvas
		canvas.translate(mUIRect.left, mUIRect.top);
		
		// Frame
		Common.drawFrame(canvas, Res.common_frame_png[1], 0, 0, mUIRect.width(), mUIRect.height(), 22, 0);
		
		// title
		Global.drawString(canvas, LFONTH, 1, 0xffffffff,
				"\u88c5\u5907\u5347\u7ea7", mTitleRect.centerX(), mTitleRect.centerY(), 3);
		
		// equip
		Common.drawFrame(canvas, Res.common_frame_png[16], mEquipRect.left, mEquipRect.top, 
				mEquipRect.width(), mEquipRect.height(), 20, 0);
		
		// equip - current
		x = mRect[0].left + (mRect[0].width() - 51) / 2;
		// x centers a 51-pixel icon in the 90-pixel slot: 55 + (90 - 51) / 2 = 74.
		y = mRect[0].top;
		Common.paintItemIcon(canvas, mUserEquip, mEquip, x, y);
		
		// With zero stars a fixed label is shown instead of the number followed by the star
		// suffix.
		Global.drawString(canvas, MFONTH, 1, 0xff4c0000,
				mUserEquip.mStarNum == 0 ? "\u65e0\u661f" : (mUserEquip.mStarNum + "\u661f"), 
				mRect[0].centerX(), mRect[0].bottom, 
				33);
		
		// equip - next level
		if(mLevelUpUserEquip != null) {
			x = mRect[1].left + (mRect[1].width() - 51) / 2;
			y = mRect[1].top;
			Common.paintItemIcon(canvas, mLevelUpUserEquip, mEquip, x, y);
			
			Global.drawString(canvas, MFONTH, 1, 0xff4c0000,
					mLevelUpUserEquip.mStarNum + "\u661f", 
					mRect[1].centerX(), mRect[1].bottom, 
					33);
			
			Global.drawImage(canvas, Res.common_dlg_icon_png[7],
					mEquipRect.centerX(), mEquipRect.top + 5, 17);
			
			// Same formula as doEquipLevelUpEnd, so the shown rate matches the rolled one only
			// while both stay in step; for example, base 40 plus an extra rate of 10 times 2 grass
			// gives 60, and anything above 100 is capped.
			int successRate = mGame.mDataProcess.getEquipLevelUpBaseRate(mUserEquip.mStarNum);
			if(mLuckyGrass != null) {
				successRate += mGame.mDataProcess.getLuckyGrassExtraRate(mLuckyGrass.mItemLevel) * mLuckyGrassNum;
			}
			if(successRate > 100) {
				successRate = 100;
			}
			
			Global.drawString(canvas, MFONTH, 1, 0xff4c0000,
					"\u6210\u529f\u7387" + successRate + "%", 
					mEquipRect.centerX(), mEquipRect.bottom - 5, 33);
		}
		
		// starstone
		Common.drawFrame(canvas, Res.common_frame_png[10], mStarStoneRect.left, mStarStoneRect.top, 
				mStarStoneRect.width(), mStarStoneRect.height(), 30, 0);
		
		Global.drawImage(canvas, Res.common_dlg_icon_png[2], 
				mRect[5].centerX(), mRect[5].centerY(), 3);
		
		if(mStarStone != null) {
			Struct_Item temp = mGame.mDataPool.getItem(mStarStone.mItemID);
			int id = temp.mItemImgID;
			// The item sheet is a grid eight cells wide of 51-pixel cells, scaled to the 38-pixel
			// slot; image id 19 reads from column 3, row 2, source (153, 102).
			Global.drawClipScaleImage(canvas, Res.common_item_skill_bmp, 
					mRect[5].width() / (float)51, mRect[5].height() / (float)51, 
					(id % 8)*51, (id / 8)*51, 51, 51, 
					mRect[5].centerX(), mRect[5].centerY(), 
					0xFF, 3);
			
			str = Game.mGamePoint.mDataProcess.getMaterialSize(mStarStone.mItemID, mStarStone.mItemLevel);
			Global.drawHollowString(canvas, LFONTH - 17, 1, str, mRect[5].right, mRect[5].bottom,
					40, 0xff000000, 0xffffffff);
			
			// The drawn count is the total of matching items in the pack, not the single stone
			// that a level-up consumes.
			int num = mGame.mProcessUser.getUserItemCnt(mGame.mDataPool.mMine, mStarStone);
			Common.drawNum(canvas, Res.common_num_bmp[10], "" + num, 1.0f, 
					10, 13, 
					0, mRect[5].left, mRect[5].top, 20);
		}
		
		int num;
		// The required stone count is always 1; only the digit sheet changes, 17 when no stone is
		// selected and 16 when one is, the same two sheets the money row uses.
		if(mStarStone == null) {
			num = 1;
			Global.drawClipImage(canvas, Res.common_num_bmp[17], 
					176, 0, 
					16, 
					21, 
					mStarStoneRect.centerX() + 20, 
					mStarStoneRect.centerY(), 0xff, 6);
			
			Common.drawNum(canvas, Res.common_num_bmp[17], "" + num, 
					1.0f, 
					16, 
					21, 
					0, mStarStoneRect.centerX() + 20 + 
					16, 
					mStarStoneRect.centerY(), 6);
		} else {
			num = 1;
			Global.drawClipImage(canvas, Res.common_num_bmp[16], 
					176, 0, 
					16, 
					21, 
					mStarStoneRect.centerX() + 20, 
					mStarStoneRect.centerY(), 0xff, 6);
			
			Common.drawNum(canvas, Res.common_num_bmp[16], "" + num, 
					1.0f, 
					16, 
					21, 
					0, mStarStoneRect.centerX() + 20 + 
					16, 
					mStarStoneRect.centerY(), 6);
		}
		
		// luckygrass
		Common.drawFrame(canvas, Res.common_frame_png[10], mLuckyGrassRect.left, mLuckyGrassRect.top, 
				mLuckyGrassRect.width(), mLuckyGrassRect.height(), 30, 0);
		
		Global.drawImage(canvas, Res.common_dlg_icon_png[2], 
				mRect[6].centerX(), mRect[6].centerY(), 3);
		
		if(mLuckyGrass != null) {
			Struct_Item temp = mGame.mDataPool.getItem(mLuckyGrass.mItemID);
			int id = temp.mItemImgID;
			Global.drawClipScaleImage(canvas, Res.common_item_skill_bmp, 
					mRect[6].width() / (float)51, mRect[6].height() / (float)51, 
					(id % 8)*51, (id / 8)*51, 51, 51, 
					mRect[6].centerX(), mRect[6].centerY(), 
					0xFF, 3);
			
			str = Game.mGamePoint.mDataProcess.getMaterialSize(mLuckyGrass.mItemID, mLuckyGrass.mItemLevel);
			Global.drawHollowString(canvas, LFONTH - 17, 1, str, mRect[6].right, mRect[6].bottom,
					40, 0xff000000, 0xffffffff);
			
			num = mGame.mProcessUser.getUserItemCnt(mGame.mDataPool.mMine, mLuckyGrass);
			Common.drawNum(canvas, Res.common_num_bmp[10], "" + num, 1.0f, 
					10, 13, 
					0, mRect[6].left, mRect[6].top, 20);
		}
		
		Global.drawClipImage(canvas, Res.common_num_bmp[6], 
				176, 0, 
				16, 
				21, 
				mLuckyGrassRect.centerX() + 20, 
				mLuckyGrassRect.centerY(), 0xff, 6);
		
		// Shows the lucky grass count the player chose, not how many are in the pack.
		Common.drawNum(canvas, Res.common_num_bmp[6], "" + mLuckyGrassNum, 
				1.0f, 
				16, 
				21, 
				0, mLuckyGrassRect.centerX() + 20 + 
				16, 
				mLuckyGrassRect.centerY(), 6);
		
		Global.drawImage(canvas, Res.common_dlg_icon_png[5],
				mRect[7].centerX(), mRect[7].centerY(), 3);
		
		Global.drawImage(canvas, Res.common_dlg_icon_png[6],
				mRect[8].centerX(), mRect[8].centerY(), 3);
		
		// money
		Common.drawFrame(canvas, Res.common_frame_png[10], mMoneyRect.left, mMoneyRect.top, 
				mMoneyRect.width(), mMoneyRect.height(), 30, 0);
		
		Global.drawImage(canvas, Res.multi_money_png, mMoneyRect.centerX() - 20, mMoneyRect.centerY(),
				10);
		
		int index;
		num = mGame.mDataProcess.getEquipLevelUpMoney(mUserEquip);
		// The sheet choice uses the true variant of the money check, the stricter of the two tests
		// in doEquipLevelUp.
		if(mGame.mProcessUser.isMoneyEnough(mGame.mDataPool.mMine, -num, true)) {
			index = 16;
		} else {
			index = 17;
		}
		
		Global.drawClipImage(canvas, Res.common_num_bmp[index], 
				176, 0, 
				16, 
				21, 
				mMoneyRect.centerX() + 20, 
				mMoneyRect.centerY(), 0xff, 6);
		
		Common.drawNum(canvas, Res.common_num_bmp[index], "" + num, 
				1.0f, 
				16, 
				21, 
				0, mMoneyRect.centerX() + 20 + 
				16, 
				mMoneyRect.centerY(), 6);
		
		// button
		Global.drawImage(canvas, Res.common_btn_buy_png, 
				mRect[2].centerX(), mRect[2].centerY(), 3);
		Global.drawImage(canvas, Res.common_btn_levelup_png, 
				mRect[3].centerX(), mRect[3].centerY(), 3);
		Global.drawImage(canvas, Res.common_btn_supply_png, 
				mRect[4].centerX(), mRect[4].centerY(), 3);
		
		// close
		Global.drawImage(canvas, Res.common_smallclose_png, 
				mSmallCloseBtnRect.left, 
				mSmallCloseBtnRect.top, 20);
		
		// recover canvas
		canvas.translate(-mUIRect.left, -mUIRect.top);
		// Resets the clip to the full 800x480 area after drawing.
		Global.setClip(canvas, 0, 0, 800, 480);
	}
	
	/**
	 * Returns true for any tap inside mRect, even when that case does nothing, such as case 5 with
	 * no star stone or case 7 at a count of 0.
	 */
	public boolean doTouchUp(int x, int y) {
		boolean needRepaint;
		int index = getRectIndex(x, y);
		if(index >= 0) {
			needRepaint = true;
		} else {
			// A tap outside every mRect slot is tested only against the close button, converted to
			// window-local coordinates first.
			Point touchPtr = new Point((x - mUIRect.left), (y - mUIRect.top));
			
			if(Global.pointInRect(touchPtr, mSmallCloseBtnRect)) {
				// close
				mGame.mBaseUI.toLastUI();
				
				needRepaint = true;
			} else {
				needRepaint = false;
			}
			return needRepaint;
		}
		
		Rect rectPtr;
		
		// 9: item info window
		switch (index) {
		case 0:
			// The info window gets screen coordinates, so the local slot is shifted back by
			// mUIRect's corner: (55, 77, 145, 167) becomes (255, 101, 345, 191).
			rectPtr = new Rect((mUIRect.left + mRect[0].left),
					(mUIRect.top + mRect[0].top),
					(mUIRect.left + mRect[0].right),
					(mUIRect.top + mRect[0].bottom));
			
			mGame.mFrontUI.open(9,
					new Object[]{mEquip, mUserEquip, rectPtr});
			break;
		case 1:
			rectPtr = new Rect((mUIRect.left + mRect[1].left),
					(mUIRect.top + mRect[1].top),
					(mUIRect.left + mRect[1].right),
					(mUIRect.top + mRect[1].bottom));
			
			mGame.mFrontUI.open(9,
					new Object[]{mEquip, mLevelUpUserEquip, rectPtr});
			break;
		case 2:
			mGame.mBaseUI.toWndStore();
			break;
		case 3:
			doEquipLevelUp();
			break;
		case 4:
			doSupply();
			break;
		case 5:
			if(mStarStone != null) {
				Struct_Item tempItem = mGame.mDataPool.getItem(mStarStone.mItemID);
				rectPtr = new Rect((mUIRect.left + mRect[5].left),
						(mUIRect.top + mRect[5].top),
						(mUIRect.left + mRect[5].right),
						(mUIRect.top + mRect[5].bottom));
				
				mGame.mFrontUI.open(9,
						new Object[]{tempItem, mStarStone, rectPtr});
			}
			break;
		case 6:
			if(mLuckyGrass != null) {
				Struct_Item tempItem = mGame.mDataPool.getItem(mLuckyGrass.mItemID);
				rectPtr = new Rect((mUIRect.left + mRect[6].left),
						(mUIRect.top + mRect[6].top),
						(mUIRect.left + mRect[6].right),
						(mUIRect.top + mRect[6].bottom));
				
				mGame.mFrontUI.open(9,
						new Object[]{tempItem, mLuckyGrass, rectPtr});
			}
			break;
		case 7:
			// Lowest value is 0.
			if(mLuckyGrassNum > 0) {
				mLuckyGrassNum--;
			}
			break;
		case 8:
			if(mLuckyGrass != null) {
				int count = mGame.mProcessUser.getUserItemCnt(mGame.mDataPool.mMine, mLuckyGrass);
				
				// Upper bound is the pack count of the selected lucky grass, so the player cannot
				// choose more than they own.
				if(mLuckyGrassNum < count) {
					mLuckyGrassNum++;
				}
			}
			break;
		}
		
		return needRepaint;
	}
	
	/**
	 * Checks run in a fixed order (star stone, then money, then maximum level), and the first
	 * failure opens an alert and stops; an item at the maximum level with no star stone gets the
	 * star stone alert.
	 */
	private void doEquipLevelUp() {
		// 6: alert window
		if(mStarStone == null) {
			mGame.mFrontUI.open(6,
					new Object[]{"",
					"\u60a8\u6ca1\u6709\u661f\u661f\u77f3\uff0c\u8bf7\u9009\u62e9\u8d2d\u4e70\u6216\u8865\u9f50\u6309\u94ae\uff01"});
			return;
		}
		
		int num = mGame.mDataProcess.getEquipLevelUpMoney(mUserEquip);
		// Money is checked twice, first with false and then with true. The second alert, which
		// quotes mEvil and ten times mEvil, appears only when the first check passes and the
		// second fails.
		if(!mGame.mProcessUser.isMoneyEnough(mGame.mDataPool.mMine, -num, false)) {
			mGame.mFrontUI.open(6,
					new Object[]{"",
					"\u672c\u6b21\u5347\u7ea7\u60a8\u7684\u91d1\u5e01\u4e0d\u8db3"});
			return;
		}
		if(!mGame.mProcessUser.isMoneyEnough(mGame.mDataPool.mMine, -num, true)) {
			int evil = mGame.mDataPool.mMine.mUserAttribute.mEvil;
			mGame.mFrontUI.open(6,
					new Object[]{"",
					"\u7531\u4e8e\u62e5\u6709" + evil + "\u90aa\u6076\u503c\uff0c\u88ab\u51bb\u7ed3" + evil*10 + "\u91d1\u5e01\uff0c\u6240\u4ee5\u672c\u6b21\u5347\u7ea7\u60a8\u7684\u91d1\u5e01\u4e0d\u8db3\u3002"
					+ "\uff08\u6253\u52ab\u62e5\u6709\u90aa\u503c\u7684\u73a9\u5bb6\u6216\u5230\u5546\u57ce\u8d2d\u4e70\u201c\u6d17\u767d\u5361\u201d\uff0c\u53ef\u4ee5\u51cf\u5c11\u60a8\u7684\u90aa\u6076\u503c\uff09"});
			return;
		}
		
		if(mLevelUpUserEquip == null) {
			mGame.mFrontUI.open(6,
					new Object[]{"",
					"\u6b64\u88c5\u5907\u5df2\u7ecf\u5347\u81f3\u6700\u9ad8\u7ea7\u522b\uff0c\u65e0\u9700\u518d\u5347\u7ea7\uff01\u6b64\u7edd\u4e16\u795e\u5668\uff0c\u662f\u6a2a\u884c\u9738\u9053\uff0c\u9c7c\u8089\u767e\u59d3\u4e4b\u5fc5\u5907\u795e\u5668\u3002\u795d\u6e38\u620f\u6109\u5feb\uff01"});
			return;
		}
		
		doEquipLevelUpEnd();
	}
	
	/**
	 * The money cost is charged before the roll, and the star stone is consumed whether the roll
	 * succeeds or fails.
	 */
	private void doEquipLevelUpEnd() {
		// money
		int money = mGame.mDataProcess.getEquipLevelUpMoney(mUserEquip);
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 
				-money, 0, 0, 0, 0, 0, 0);
		
		// item
		boolean isSuccess;
		int successRate = mGame.mDataProcess.getEquipLevelUpBaseRate(mUserEquip.mStarNum);
		if(mLuckyGrass != null) {
			successRate += mGame.mDataProcess.getLuckyGrassExtraRate(mLuckyGrass.mItemLevel) * mLuckyGrassNum;
		}
		if(successRate > 100) {
			successRate = 100;
		}
		// The roll is an integer from 0 to 99, so a rate of 60 succeeds on rolls 0-59, a rate of
		// 100 always succeeds and a rate of 0 never does.
		if((int)(Math.random() * 100) < successRate) {
			isSuccess = true;
		} else {
			isSuccess = false;
		}
		if(isSuccess) {
			mUserEquip.mStarNum++;
			mGame.mClientDataSystem.updateUserItem(mUserEquip);
			// The preview is rebuilt from the new star count; at 10 stars it becomes null, which
			// blocks further attempts through the check in doEquipLevelUp.
			mLevelUpUserEquip = createLevelUpEquip();
			
			if(mUserEquip.mStarNum >= 3) {
				Struct_Item temp = mGame.mDataPool.getItem(mUserEquip.mItemID);
				// Items at 3 or more stars post a global message of the form C|name|stars.
				mGame.mClientDataSystem.addGlobalInfo(0, 
						Global.sumStr("C|", temp.mItemName, "|", mUserEquip.mStarNum));
			}
		}
		mGame.mClientDataSystem.deleteUserItem(mStarStone);
		if(mLuckyGrass != null) {
			// Each pass looks up a pack item matching mLuckyGrass and deletes it, so
			// mLuckyGrassNum items are removed one at a time.
			for(int i = 0; i < mLuckyGrassNum; i++) {
				Struct_UserItem item = mGame.mProcessUser.getUserItemInPack(mGame.mDataPool.mMine, mLuckyGrass);
				mGame.mClientDataSystem.deleteUserItem(item);
			}
		}
		
		// Both slots are cleared so that autoFill picks fresh materials from what is left in the
		// pack, and resets the lucky grass count.
		mStarStone = null;
		mLuckyGrass = null;
		
		autoFill();
		
		// repaint bag
		if(mGame.mBaseUI.getLastUI().mLabel == 13) {
			mGame.mBaseUI.mWndUser.mSubUIPack.updateItemList();
		}
		
		// share
		if(isSuccess) {
			mGame.mShareSystem.equipUpSuccessShare(mEquip.mItemName, mUserEquip.mStarNum);
		} else {
			mGame.mShareSystem.equipUpFailShare();
		}
		
		// counter
		if(!mGame.mTutorials.mIsOpen) {
			mGame.mSaveDataSystem.mEquipLevelUpNum++;
		}
	}
	
	/**
	 * Only shows a confirmation; the temporary items exist to price and name the missing
	 * materials. When canBuy returns false, nothing opens here.
	 */
	private void doSupply() {
		if(mStarStone != null && mLuckyGrass != null) {
			mGame.mFrontUI.open(6,
					new Object[]{"",
					"\u60a8\u5df2\u7ecf\u6709\u661f\u661f\u77f3\u548c\u5e78\u8fd0\u8349\u4e86\uff0c\u4e0d\u9700\u8981\u8865\u9f50\uff01"});
			return;
		}
		
		// create item
		Struct_Item temp = mGame.mDataPool.getItem(70);
		Struct_UserItem starStoneTemp = mGame.mDataProcess.createUserItem(temp, 0, true);
		
		temp = mGame.mDataPool.getItem(72);
		Struct_UserItem luckyGrassTemp = mGame.mDataProcess.createUserItem(temp, 0, true);
		
		String info = "\u5c06\u4e3a\u60a8\u8865\u9f50";
		int price = 0;
		boolean success;
		// Only missing materials are added to the price and the text, and canBuy is asked about
		// exactly those.
		if(mStarStone == null) {
			info += mGame.mDataProcess.getUserItemName(starStoneTemp);
			price += mGame.mDataProcess.getUserItemStorePrice(starStoneTemp);
			
			if(mLuckyGrass == null) {
				info += "\u548c" + mGame.mDataProcess.getUserItemName(luckyGrassTemp);
				price += mGame.mDataProcess.getUserItemStorePrice(luckyGrassTemp);
				
				success = mGame.mDataProcess.canBuy(starStoneTemp, 1, luckyGrassTemp, 1);
			} else {
				success = mGame.mDataProcess.canBuy(starStoneTemp, 1);
			}
		} else {
			info += mGame.mDataProcess.getUserItemName(luckyGrassTemp);
			price += mGame.mDataProcess.getUserItemStorePrice(luckyGrassTemp);
			
			success = mGame.mDataProcess.canBuy(luckyGrassTemp, 1);
		}
		info += "\uff0c\u9700\u82b1\u8d39" + price + "\u84dd\u94bb";
		
		// 11: confirm window, 23: buy supply command
		if(success) {
			mGame.mFrontUI.open(11,
					new Object[]{23,
					"\u8865\u9f50\u6750\u6599",
					info});
		}
	}
	
	/**
	 * Creates and adds to the pack only the slots that are still empty, then charges their store
	 * price through the second value of updateUserUsualAttribute, where a level-up charges its
	 * money cost through the first.
	 */
	public void doSupplyEnd() {
		int price = 0;
		if(mStarStone == null) {
			Struct_Item temp = mGame.mDataPool.getItem(70);
			mStarStone = mGame.mDataProcess.createUserItem(temp, 0, true);
			mGame.mClientDataSystem.addUserItem(mStarStone, false);
			price += mGame.mDataProcess.getUserItemStorePrice(mStarStone);
		}
		if(mLuckyGrass == null) {
			Struct_Item temp = mGame.mDataPool.getItem(72);
			mLuckyGrass = mGame.mDataProcess.createUserItem(temp, 0, true);
			mGame.mClientDataSystem.addUserItem(mLuckyGrass, false);
			// A newly bought lucky grass is selected with a count of 1.
			mLuckyGrassNum = 1;
			price += mGame.mDataProcess.getUserItemStorePrice(mLuckyGrass);
		}
		
		// repaint bag
		if(mGame.mBaseUI.getLastUI().mLabel == 13) {
			mGame.mBaseUI.mWndUser.mSubUIPack.updateItemList();
		}
		
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 
				0, -price, 0, 0, 
				0, 0, 0);
		
		if(!mGame.mTutorials.mIsOpen) {
			// Purchases made during the tutorial are not counted.
			mGame.mDataPool.mMyGameData.mBuyCntWhole++;
		}
	}
	
	/**
	 * Copies the five fields shown with one more star; 9 stars gives a 10-star preview, and 10 or
	 * more gives null.
	 */
	private Struct_UserItem createLevelUpEquip() {
		// 10 stars is the maximum
		if(mUserEquip.mStarNum >= 10) {
			return null;
		}
		
		Struct_UserItem temp = new Struct_UserItem();
		temp.mItemID = mUserEquip.mItemID;
		temp.mItemSubID = mUserEquip.mItemSubID;
		temp.mStarNum = mUserEquip.mStarNum + 1;
		temp.mItemLevel = mUserEquip.mItemLevel;
		temp.mIsEquiped = mUserEquip.mIsEquiped;
		
		return temp;
	}
	
	private void initRect() {
		int x, y;
		int w, h;
		
		// The window spans (200, 24, 600, 456): 400 wide and 432 high.
		mUIRect = new Rect(WIDTH / 2, 48 / 2, 
				600, 456);
		
		x = 2 * MARGIN;
		y = 20;
		w = mUIRect.width() - 4 * MARGIN;
		mTitleRect = new Rect(x, y, x + w, y + LFONTH);
		
		x = 2 * MARGIN;
		// The sections stack with 10-pixel gaps: title (40, 20, 360, 52), equip from y 62 to 182,
		// star stone 192 to 242, lucky grass 252 to 312, money 322 to 362.
		y = mTitleRect.bottom + INTERVAL;
		w = mUIRect.width() - 4 * MARGIN;
		h = EQUIPH;
		mEquipRect = new Rect(x, y, x + w, y + h);
		
		x = 2 * MARGIN;
		y = mEquipRect.bottom + INTERVAL;
		w = mUIRect.width() - 4 * MARGIN;
		h = STARSTONEH;
		mStarStoneRect = new Rect(x, y, x + w, y + h);
		
		x = 2 * MARGIN;
		y = mStarStoneRect.bottom + INTERVAL;
		w = mUIRect.width() - 4 * MARGIN;
		h = LUCKYGRASSH;
		mLuckyGrassRect = new Rect(x, y, x + w, y + h);
		
		x = 2 * MARGIN;
		y = mLuckyGrassRect.bottom + INTERVAL;
		w = mUIRect.width() - 4 * MARGIN;
		h = MONEYH;
		mMoneyRect = new Rect(x, y, x + w, y + h);
		
		w = 38;
		x = mUIRect.width() - w - 2;
		y = 2;
		// Close button at (360, 2, 398, 44), 2 pixels in from the right edge.
		mSmallCloseBtnRect = new Rect(x, y, x + w, 44);
		
		// layout rect
		mRect =  new Rect[RECTNUM];
		
		// equip
		w = 90;
		h = 90;
		// Padding (120 - 90) / 2 = 15 puts slot 0 at (55, 77, 145, 167) and slot 1 at (255, 77,
		// 345, 167).
		int padding = (mEquipRect.height() - h) / 2;
		x = mEquipRect.left + padding;
		y = mEquipRect.top + padding;
		mRect[0] = new Rect(x, y, x + w, y + h);
		
		x = mEquipRect.right - padding - w;
		mRect[1] = new Rect(x, y, x + w, y + h);
		
		// button
		w = 86;
		h = 40;
		x = MARGIN;
		// The buttons sit at y 372 to 412, left at x 20, centered at x 157 and right at x 294,
		// inside the 432-pixel window height.
		y = mMoneyRect.bottom + INTERVAL;
		mRect[2] = new Rect(x, y, x + w, y + h);
		
		x = (mUIRect.width() - w) / 2;
		mRect[3] = new Rect(x, y, x + w, y + h);
		x = mUIRect.width() - MARGIN - w;
		mRect[4] = new Rect(x, y, x + w, y + h);
		
		// star stone
		w = 38;
		h = 38;
		// Slot 5 ends 20 pixels left of the section center, at (142, 198, 180, 236); the count
		// text starts 20 pixels right of the center.
		x = mStarStoneRect.centerX() - 20 - w;
		y = mStarStoneRect.top + (mStarStoneRect.height() - h) / 2;
		mRect[5] = new Rect(x, y, x + w, y + h);
		
		// lucky grass
		x = mLuckyGrassRect.centerX() - 20 - w;
		y = mLuckyGrassRect.top + (mLuckyGrassRect.height() - h) / 2;
		// Slot 6 is at (142, 263, 180, 301).
		mRect[6] = new Rect(x, y, x + w, y + h);
		
		w = 60;
		h = 60;
		x = mLuckyGrassRect.left + 20;
		y = mLuckyGrassRect.top + (mLuckyGrassRect.height() - h) / 2;
		// The count buttons fill the row height: slot 7 at (60, 252, 120, 312) and slot 8 at (280,
		// 252, 340, 312).
		mRect[7] = new Rect(x, y, x + w, y + h);
		
		x = mLuckyGrassRect.right - 20 - w;
		mRect[8] = new Rect(x, y, x + w, y + h);
	}
	
	/**
	 * Converts screen coordinates to window-local ones and returns the first slot in array order
	 * that contains the point, or -1 if none does.
	 */
	private int getRectIndex(int x, int y) {
		Point pointPtr = new Point(x - mUIRect.left, y - mUIRect.top);
		
		for(int i = 0; i < RECTNUM; i++) {
			if(Global.pointInRect(pointPtr, mRect[i])) {
				return i;
			}
		}
		
		return -1;
	}
}
