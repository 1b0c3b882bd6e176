/*
 * Draws the main menu overlay each frame (a blinking clock, an optional pulsing gift icon, fixed
 * buttons, the letter count, up to three tips, used-props icons and an info button) and maps
 * touches to the action for each button. The constructor builds a table of 17 hit rectangles once;
 * both paint and doTouchUp look buttons up by index in that table, so an index doubles as a button
 * id. Animations run off mCnt, which paint increments once per call and init resets.
 */
package com.syribex.game.ui.base.subui_menu;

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

import java.util.ArrayList;

public class MainMenu {
	/**
	 * Size of mRect; doTouchUp handles indices 0 to 16, and getRectIndex and getRect use this
	 * bound.
	 */
	private static final int RECTNUM = 17;
	private Game mGame;

	// ==============================================================
	// fields
	// ==============================================================
	private Rect[] mRect;
	/**
	 * Paint counter that drives every animation phase here, so animations advance once per paint
	 * call rather than by wall-clock time.
	 */
	private int mCnt;

	// ==============================================================
	// constructor
	// ==============================================================
	public MainMenu(Game game) {
		mGame = game;
		initRect();
	}

	public void destroy() {
		mGame = null;
		mRect = null;
	}

	/**
	 * Resets the counter so the blink, pulse and tip cycles restart from phase zero.
	 */
	public void init() {
		mCnt = 0;
	}

	public void logic() {
	}

	public void paint(Canvas canvas) {
		int w, h, x, y;
		String nowTime = Common.getServerFormatDate();
		// Hour and minute are taken by character position (8–9 and 10–11) from the formatted
		// server date, so the string must be at least 12 characters long.
		String hourStr = nowTime.substring(8, 10);
		String minuteStr = nowTime.substring(10, 12);
		int fontH = 22;

		// time
		x = 710;
		y = 10;
		w = 80;
		h = 32;
		Rect clockRect = new Rect(x, y, x + w, y + h);
		Common.drawFrame(canvas, Res.common_frame_bmp[19], clockRect.left,
				clockRect.top, clockRect.width(), clockRect.height(), 15, 0);
		Global.drawHollowString(canvas, fontH, 0, hourStr,
				clockRect.centerX() - 7, clockRect.centerY(), 10, 0xff000000,
				0xffffffff);
		// The colon shows for 5 paints and hides for 5, giving a blink period of 10 paints.
		if (mCnt % 10 < 5) {
			Global.drawHollowString(canvas, fontH, 0, ":", clockRect.centerX(),
					clockRect.centerY(), 3, 0xff000000, 0xffffffff);
		}
		Global.drawHollowString(canvas, fontH, 0, minuteStr,
				clockRect.centerX() + 7, clockRect.centerY(), 6, 0xff000000,
				0xffffffff);

		// is have gift
		if (mGame.mDataPool.mHasGift) {
			// The icon pulses once every 40 paints: for cnt 1 to 9 the scale is 0.5 + |cnt-5|*0.1
			// (cnt 1 gives 0.9, cnt 5 gives 0.5, cnt 9 gives 0.9); at every other phase it is
			// drawn unscaled.
			int cnt = mCnt % 40;
			if (cnt > 0 && cnt < 10) {
				float scale = 0.5f + Math.abs(cnt - 5) * 0.1f;
				Global.drawScaleImage(canvas, Res.common_gift_bmp, scale,
						scale, mRect[16].centerX(), mRect[16].centerY(), 0xff,
						3);
			} else {
				Global.drawImage(canvas, Res.common_gift_bmp,
						mRect[16].centerX(), mRect[16].centerY(), 0xff, 3);
			}
		}

		// ====================================
		// button
		// ====================================
		// friend
		Global.drawImage(canvas, Res.street_mainmenu_friend_png,
				mRect[0].centerX(), mRect[0].centerY(), 3);

		// player platform
		Global.drawImage(canvas, Res.street_menu_frame_png[2],
				mRect[1].centerX(), mRect[1].centerY(), 3);
		Global.drawClipImage(canvas, Res.street_mainmenu_icon_png[0], 0, 0,
				78, 88, mRect[1].centerX(), mRect[1].centerY(), 3);
		Global.drawImage(canvas, Res.street_menu_frame_png[2],
				mRect[2].centerX(), mRect[2].centerY(), 3);
		Global.drawClipImage(canvas, Res.street_mainmenu_icon_png[0], 78, 0,
				78, 88, mRect[2].centerX(), mRect[2].centerY(), 3);

		// friend define
		Global.drawImage(canvas, Res.street_menu_frame_png[3],
				mRect[3].centerX(), mRect[3].centerY(), 3);
		Global.drawClipImage(canvas, Res.street_mainmenu_icon_png[1], 50, 0,
				50, 65, mRect[3].centerX(), mRect[3].centerY(), 3);
		Global.drawImage(canvas, Res.street_menu_frame_png[3],
				mRect[14].centerX(), mRect[14].centerY(), 3);
		Global.drawClipImage(canvas, Res.street_mainmenu_icon_png[1], 0, 0,
				50, 65, mRect[14].centerX(), mRect[14].centerY(), 3);

		// store core
		Global.drawImage(canvas, Res.street_menu_frame_png[4],
				mRect[15].centerX(), mRect[15].centerY(), 3);
		Global.drawClipImage(canvas, Res.street_mainmenu_icon_png[2], 250, 0,
				50, 50, mRect[15].centerX(), mRect[15].centerY(), 3);
		Global.drawImage(canvas, Res.street_menu_frame_png[4],
				mRect[4].centerX(), mRect[4].centerY(), 3);
		Global.drawClipImage(canvas, Res.street_mainmenu_icon_png[2], 200, 0,
				50, 50, mRect[4].centerX(), mRect[4].centerY(), 3);
		Global.drawImage(canvas, Res.street_menu_frame_png[4],
				mRect[5].centerX(), mRect[5].centerY(), 3);
		Global.drawClipImage(canvas, Res.street_mainmenu_icon_png[2], 0, 0,
				50, 50, mRect[5].centerX(), mRect[5].centerY(), 3);
		Global.drawImage(canvas, Res.street_menu_frame_png[4],
				mRect[6].centerX(), mRect[6].centerY(), 3);
		Global.drawClipImage(canvas, Res.street_mainmenu_icon_png[2], 50, 0,
				50, 50, mRect[6].centerX(), mRect[6].centerY(), 3);
		Global.drawImage(canvas, Res.street_menu_frame_png[4],
				mRect[7].centerX(), mRect[7].centerY(), 3);
		Global.drawClipImage(canvas, Res.street_mainmenu_icon_png[2], 150, 0,
				50, 50, mRect[7].centerX(), mRect[7].centerY(), 3);

		// letters
		int size = mGame.mDataPool.mMyLetterList.size();
		if (size > 0) {
			// Switches between the two 76-pixel-wide frames of the letter strip every 4 paints
			// ((mCnt/4)%2 gives 0 or 1). The frame and the count are drawn only while the list is
			// non-empty.
			Global.drawClipImage(canvas, Res.street_mainmenu_letter_png,
					((mCnt / 4) % 2) * 76, 0, 76, 65, mRect[8].centerX(),
					mRect[8].centerY(), 3);
			Common.drawNum(canvas, Res.common_num_bmp[7], size + "", 1.0f, 21,
					24, 1, mRect[8].centerX(), mRect[8].centerY(), 3);
		}

		// tips
		for (int i = 0; i < Math.min(3, mGame.mDataPool.mMyTipList.size()); i++) {
			paintTip(canvas, i);
		}

		// menu skill
		if (mGame.mDataPool.mMyPropsUsedList.size() > 0) {
			Common.drawFrame(canvas, Res.common_frame_bmp[0], mRect[12].left,
					mRect[12].top, mRect[12].width(), mRect[12].height(), 15, 0);
			int showW = 21;
			// Spacing that fits 7 icons 21 px wide across the bar: with a bar width of 160,
			// (160-147)/8 = 1 by integer division, so the first icon centre is at 5+1+10 = 16 and
			// each following icon is 22 px further right.
			int disx = (mRect[12].width() - 7 * showW) / 8;
			x = mRect[12].left + disx + 10;
			y = mRect[12].centerY();
			float scale = showW / 51f;
			for (int i = 0; i < mGame.mDataPool.mMyPropsUsedList.size(); i++) {
				int propsID = mGame.mDataPool.mMyPropsUsedList.get(i).mPropsID;
				Struct_Item item = mGame.mDataPool.getItem(propsID);
				int itemImgID = item.mItemImgID;
				// The skill sheet is a grid of 51 px cells, 8 per row: image id 10 is column 2,
				// row 1, so it is clipped at (102, 51) and scaled by 21/51.
				Global.drawClipScaleImage(canvas, Res.common_item_skill_bmp,
						scale, scale, (itemImgID % 8) * 51, (itemImgID / 8) * 51,
						51, 51, x + (disx + showW) * i, y, 0xff, 3);
			}
		}

		// information
		Global.drawImage(canvas, Res.street_mainmenu_globalinfo_png,
				mRect[13].centerX(), mRect[13].centerY(), 3);

		// Incremented after drawing, so this frame uses the same counter value throughout.
		mCnt++;
	}

	/**
	 * Returns true when the touch triggered an action that sets erase. Cases 13, 14, 15 and 16 act
	 * but still return false, and touches outside every rectangle (id -1) do nothing.
	 */
	public boolean doTouchUp(int x, int y) {
		boolean erase = false;
		int id = getRectIndex(x, y);
		switch (id) {
		case 0: // friend
			mGame.mBaseUI.toWndFriend(1);
			mGame.mGuideProcedure.close(2);
			erase = true;
			break;
		case 1: // fight
			mGame.mBaseUI.toSecondFight();
			erase = true;
			break;
		case 2: // trade
			mGame.mBaseUI.toSecondTrade();
			erase = true;
			break;
		case 3: // info
			if (mGame.mSaveDataSystem.mLoginStyle == 2
					|| mGame.mSaveDataSystem.mLoginStyle == 1) {
				mGame.mBaseUI.toSecondInfo();
			} else {
				mGame.mBaseUI.toWndMessage(0, -1);
			}
			erase = true;
			break;
		case 4: // task
			mGame.mBaseUI.toWndMission(0);
			erase = true;
			break;
		case 5: // achievement
			mGame.mBaseUI.toWndAchievement();
			erase = true;
			break;
		case 6: // rank
			mGame.mBaseUI.toWndRanking();
			erase = true;
			break;
		case 7: // guide
			mGame.mBaseUI.toUIGuide();
			erase = true;
			break;
		case 8: // letter
			if (mGame.mDataPool.mMyLetterList.size() > 0) {
				mGame.mBaseUI.toWndList();
				erase = true;
			}
			break;
		case 9:
		case 10:
		case 11:
			// The tip slots are fixed but the list may be shorter, so a touch on an empty slot is
			// ignored.
			if (id - 9 >= mGame.mDataPool.mMyTipList.size()) {
				break;
			}
			int tipStyle = mGame.mDataPool.mMyTipList.get(id - 9);
			mGame.mDataPool.doMyTipListTouchUp(tipStyle);
			erase = true;
			break;
		case 12:
			if (mGame.mDataPool.mMyPropsUsedList.size() > 0) {
				mGame.mBaseUI.toWndPropsUsedList();
				erase = true;
			}
			break;
		case 13: // information
			mGame.mBaseUI.toWndShowGlobalInfo();
			break;
		case 14: // player define
			mGame.mBaseUI.toWndUser(mGame.mDataPool.mMine, 1, null);
			break;
		case 15: // store
			mGame.mBaseUI.toWndStore();
			break;
		case 16: // gift
		{
			if (!mGame.mDataPool.mHasGift) {
				break;
			}
			mGame.mFrontUI.startGameProgress("", "恭喜获得神秘礼包！\n领取中...");
			// The amount returned is added to the player's gold only when it is positive. Random
			// items are then put into the pack, and their names are added to the message shown in
			// the popup.
			int gold = mGame.mClientDataSystem.requestUserNewGift(1);
			if (gold > 0) {
				Struct_UserAttribute
						.setGold(
								mGame.mDataPool.mMine.mUserAttribute,
								Struct_UserAttribute
										.getGold((mGame.mDataPool.mMine.mUserAttribute)) + gold);
				String giftTip = Global.sumStr("蓝钻+", gold);
				ArrayList<Struct_UserItem> giftUserItemList = mGame.mDataPool
						.getRandomItems(4, 0);
				for (int i = 0; i < giftUserItemList.size(); i++) {
					Struct_UserItem giftUserItem = giftUserItemList.get(i);
					Struct_Item giftItem = mGame.mDataPool
							.getItem(giftUserItem.mItemID);
					mGame.mDataProcess.userItemIntoPack(giftItem, giftUserItem);
					giftTip = Global.sumStr(giftTip, "\n", giftItem.mItemName,
							"x1");
				}
				mGame.mFrontUI.open(6, new Object[] { "", giftTip });
				mGame.mFrontUI.open(23, new Object[] { 7, true });
			}
			// Cleared even when no gold came back, so the gift can be claimed only once per flag
			// set. The progress display opened above is closed on both paths.
			mGame.mDataPool.mHasGift = false;
			mGame.mFrontUI.endGameProgress();

		}
			break;
		}
		return erase;
	}

	// ==============================================================
	// other function
	// ==============================================================
	private void initRect() {
		// Rectangles are built in dependency order: 3 from 1, 14 from 2, 15 from 3, 4 from 14, 16
		// from 7, tips from 12, 8 from 9 and 13 from 0 and 2. Reordering these steps would read
		// null entries.
		mRect = new Rect[RECTNUM];
		int w, h, x, y;

		// friend
		w = 51;
		x = 800 - w;
		y = 399 / 2;
		// Right-edge button spanning (749,199)–(800,280), with y = 399/2 = 199 by integer
		// division.
		mRect[0] = new Rect(x, y, 800, 280);

		// player platform
		w = 100;
		h = 100;
		x = 5;
		// Bottom corner platforms: rectangle 1 is (5,375)–(105,475) and rectangle 2 mirrors it at
		// (695,375)–(795,475).
		y = 475 - h;
		mRect[1] = new Rect(x, y, x + w, y + h);
		x = 800 - 5 - w;
		mRect[2] = new Rect(x, y, x + w, y + h);

		// friend define
		w = 75;
		h = 75;
		x = mRect[1].right + 5;
		y = mRect[1].bottom - h;
		mRect[3] = new Rect(x, y, x + w, y + h);
		x = mRect[2].left - 5 - w;
		mRect[14] = new Rect(x, y, x + w, y + h);

		// store core
		w = 50;
		h = 50;
		x = mRect[3].right + 5;
		y = mRect[3].bottom - h;
		mRect[15] = new Rect(x, y, x + w, y + h);
		x = mRect[14].left - 5 - w;
		mRect[4] = new Rect(x, y, x + w, y + h);
		w = 50;
		h = 50;
		x = 800 - 165;
		y = 50;
		mRect[5] = new Rect(x, y, x + h, y + w);
		x = x + 5 + w;
		mRect[6] = new Rect(x, y, x + h, y + w);
		x = x + 5 + w;
		mRect[7] = new Rect(x, y, x + h, y + w);
		x = mRect[7].left;
		y = mRect[7].bottom + 5;
		mRect[16] = new Rect(x, y, x + w, y + h);

		// menu skill
		x = 5;
		y = 70;
		mRect[12] = new Rect(x, y, x + 160, y + 23);

		// tips
		h = 72;
		x = 5;
		y = mRect[12].bottom + 5;
		mRect[9] = new Rect(x, y + 0 * h, x + 72, y + 0 * h + h);
		mRect[10] = new Rect(x, y + 1 * h, x + 72, y + 1 * h + h);
		mRect[11] = new Rect(x, y + 2 * h, x + 72, y + 2 * h + h);

		// letters
		w = 76;
		h = 65;
		x = mRect[9].right + 5;
		y = mRect[9].top;
		mRect[8] = new Rect(x, y, x + w, y + h);

		// information
		w = 44;
		h = 43;
		x = 800 - w;
		// Vertically centres the info button in the gap between rectangle 0's bottom (280) and
		// rectangle 2's top (375): 280 + (375-280-43)/2 = 306.
		y = mRect[0].bottom + (mRect[2].top - mRect[0].bottom - h) / 2;
		mRect[13] = new Rect(x, y, x + w, y + h);
	}

	public int getRectIndex(int x, int y) {
		Point p = new Point(x, y);
		// The first rectangle in index order that contains the point wins, so where rectangles
		// overlap the lower index takes the touch.
		for (int i = 0; i < RECTNUM; i++) {
			if (Global.pointInRect(p, mRect[i])) {
				return i;
			}
		}
		return -1;
	}

	public Rect getRect(int index) {
		if (index >= 0 && index < RECTNUM) {
			return mRect[index];
		}
		// An out-of-range index gets a 1x1 rectangle at the origin instead of null, so callers can
		// still read its coordinates.
		return new Rect(0, 0, 1, 1);
	}

	private void paintTip(Canvas canvas, int listIndex) {
		ArrayList<Integer> tipList = mGame.mDataPool.mMyTipList;
		int tipIndex = tipList.get(listIndex);
		// Tips share a 180-paint cycle and are staggered 60 paints apart: tip 1 pulses during
		// counts 60 to 69, at scale 1.0 at 60, 0.5 at 65 and 0.9 at 69, and is drawn at normal
		// size otherwise.
		int cnt = mCnt % (3 * 60);
		if (cnt >= listIndex * 6 * 10 && cnt < listIndex * 6 * 10 + 10) {
			float scale = 0.5f + Math.abs(cnt - listIndex * 6 * 10 - 5) * 0.1f;
			Global.drawScaleImage(canvas, Res.street_mainmenu_tip_bmp[tipIndex],
					scale, scale, mRect[listIndex + 9].centerX(),
					mRect[listIndex + 9].centerY(), 0xff, 3);
		} else {
			Global.drawImage(canvas, Res.street_mainmenu_tip_bmp[tipIndex],
					mRect[listIndex + 9].centerX(),
					mRect[listIndex + 9].centerY(), 0xff, 3);
		}
	}
}
