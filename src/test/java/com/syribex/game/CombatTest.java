package com.syribex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.syribex.game.component.Common;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserGameData;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.ui.base.UI_Combat;
import com.syribex.game.ui.base.Wnd_LuckyDraw;
import com.syribex.game.ui.base.Wnd_PKCelebrity;
import com.syribex.game.ui.base.engine.PageList;
import com.syribex.game.ui.base.subui_menu.PopupMenu;
import com.syribex.game.ui.base.Wnd_SelectTendency;

import org.junit.Test;

import java.util.ArrayList;

/** Opponent lists, the famous-people PK, the lucky draw and the tendency points. */
public class CombatTest extends GameTest {
	/** Both lists show three other players; practice costs 500 coins; a guest with no GPS fight left is asked to bind. */
	@Test
	public void opponentsArePicked() throws Exception {
		login("阿拳");
		String me = mGame.mDataPool.mMine.mUserID;
		UI_Combat combat = mGame.mBaseUI.mUICombat;
		combat(1);																// GPS
		opponents(combat, me);
		Struct_UserGameData.setCombatCntToday(mGame.mDataPool.mMyGameData, mGame.mDataPool.mMyGameData.mCombatDoneCntToday);	// none left today
		Rect fight = combat.getSingleBtnRect(0, 1);
		play(() -> mGame.mFrontUI.getLabel() == 14, fight.centerX(), fight.centerY());	// bind first
		assertEquals(7, label());
		play(() -> mGame.mFrontUI.getLabel() == -1, -1);
		combat(2);																// practice
		opponents(combat, me);
		long money = money(me);
		play(() -> label() == 10, fight.centerX(), fight.centerY());
		play(() -> money(me) == money - 500);
	}

	/** A famous-people PK is refused for too few coins, and with 2000 it is paid and fought. */
	@Test
	public void famousPersonIsChallenged() throws Exception {
		login("阿擂");
		String me = mGame.mDataPool.mMine.mUserID;
		mGame.mBaseUI.toWndPKCelebrity();
		play(() -> label() == 28 && settled());
		Wnd_PKCelebrity wnd = mGame.mBaseUI.mWndPKCelebrity;
		Rect ui = field(wnd, "mUIRect"), cell = ((PageList) field(wnd, "mPageList")).getListRectByIndex(0);
		coins(me, 1999);
		challenge(wnd, ui.left + cell.centerX(), ui.top + cell.centerY(), 6);
		assertEquals("本次交易您的金币不足", ((String[]) field(field(mGame.mFrontUI, "mDlgConfirm"), "mInfoText"))[0]);
		confirm();
		play(this::settled);
		coins(me, 2000);
		play(() -> mGame.mFrontUI.getLabel() == 7);								// the money's first achievement
		Rect at = field(mGame.mFrontUI.mDlgShare, "mUIRect"), close = field(mGame.mFrontUI.mDlgShare, "mSmallCloseBtnRect");
		play(this::settled, at.left + close.centerX(), at.top + close.centerY());
		challenge(wnd, ui.left + cell.centerX(), ui.top + cell.centerY(), 4);	// the fight's result
		play(() -> money(me) == 0);
	}

	/** Taps the cell until its menu opens, then its challenge until the front dialog shows. */
	private void challenge(Wnd_PKCelebrity wnd, int x, int y, int front) throws Exception {
		play(() -> (int) field(wnd, "mState") == 0, x, y);
		Rect item = ((PopupMenu) field(wnd, "mFameMenu")).getMenuItemRect(0);
		play(() -> mGame.mFrontUI.getLabel() == front, item.centerX(), item.centerY());
	}

	private void coins(String me, long coins) throws Exception {
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, (int) (coins - money(me)), 0, 0, 0, 0, 0, 0);
		play(() -> money(me) == coins);
	}

	private void combat(int style) throws Exception {
		mGame.mBaseUI.toUICombat(style);
		play(() -> label() == 7 && settled() && (int) field(mGame.mBaseUI.mUICombat, "mBattleStyle") == style);
	}

	private void opponents(UI_Combat combat, String me) {
		GameUser[] users = field(combat, "mUser");
		assertEquals(3, users.length);
		for (GameUser user : users) {
			assertTrue(user.mHasData && !user.mUserID.equals(me));
		}
	}

	private long money(String userID) {
		return Struct_UserAttribute.getMoney(onServer(userID).mUserAttribute);
	}

	/** The drawn card chosen goes into the pack on the server; folding leaves the draw's message. */
	@Test
	public void luckyDrawIsTaken() throws Exception {
		login("阿彩");
		String me = mGame.mDataPool.mMine.mUserID;
		Wnd_LuckyDraw wnd = mGame.mBaseUI.mWndLuckyDraw;
		mGame.mBaseUI.toWndLuckyDraw(28, 0);									// as after a PK win
		play(() -> label() == 35 && settled());
		play(() -> (int) field(wnd, "mState") == 1, 321, 250);					// draw
		play(() -> (int) field(wnd, "mState") == 2, 636, 359);					// no discards
		play(() -> (int) field(wnd, "mState") == 3, 155, 216);					// the first card, picked and confirmed
		int itemID = ((ArrayList<Struct_UserItem>) field(wnd, "mShowUserItemList")).get(field(wnd, "mCardIndex")).mItemID;
		int had = count(me, itemID);
		play(() -> label() != 35 || mGame.mFrontUI.getLabel() == 7, 636, 359);	// into the pack; its share may open
		calm();
		play(this::settled);
		play(() -> count(me, itemID) == had + 1);
		mGame.mBaseUI.toWndLuckyDraw(28, 2);
		play(() -> label() == 35 && settled());
		play(() -> label() != 35, 478, 250);									// fold
		play(() -> luckyDraws(me) == 1);
	}

	private int count(String userID, int itemID) {
		int n = 0;
		for (ArrayList<Struct_UserItem> items : onServer(userID).mUserPack.mUserPackList) {
			for (Struct_UserItem item : items) {
				n += item.mItemID == itemID ? 1 : 0;
			}
		}
		return n;
	}

	/** The user's lucky-draw messages as the server holds them. */
	private int luckyDraws(String userID) {
		return (int) messages(userID).stream().filter(m -> m.mTitle.equals("抽奖机会") && m.mMessage.equals("您还有一次抽奖机会哦！")).count();
	}

	/** A reset with no points given is refused; the level-up's window opens by itself, its point goes to charm on the server. */
	@Test
	public void tendencyPointIsGiven() throws Exception {
		login("阿力");
		String me = mGame.mDataPool.mMine.mUserID;
		long exp = mGame.mDataProcess.getLevelUpExp(1) - Struct_UserAttribute.getExp(mGame.mDataPool.mMine.mUserAttribute);
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, 0, (int) exp, 0, 0, 0, 0);
		play(() -> label() == 34 && settled());								// the level-up opens it
		Wnd_SelectTendency wnd = mGame.mBaseUI.mWndSelectTendency;
		Rect ui = field(wnd, "mUIRect");
		Rect clear = field(wnd, "mClearBtnRect"), plus = ((Rect[]) field(wnd, "mRect"))[3], ok = field(wnd, "mConfirmBtnRect");
		play(() -> mGame.mFrontUI.getLabel() == 6, ui.left + clear.centerX(), ui.top + clear.centerY());
		assertEquals("您没有加倾向点，不能洗点！", ((String[]) field(field(mGame.mFrontUI, "mDlgConfirm"), "mInfoText"))[0]);
		confirm();
		play(() -> Common.Xor((int) field(wnd, "mRemainTendency")) == 0, ui.left + plus.centerX(), ui.top + plus.centerY());
		play(() -> mGame.mFrontUI.getLabel() == 7, ui.left + ok.centerX(), ui.top + ok.centerY());	// the level-up's share
		play(() -> Struct_UserAttribute.getCharmTendency(onServer(me).mUserAttribute) == 1);
		assertEquals(2, Struct_UserAttribute.getLevel(onServer(me).mUserAttribute));
	}
}
