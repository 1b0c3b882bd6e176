package com.syribex.game;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.syribex.game.data.struct.Struct_Queue;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserGameData;
import com.syribex.game.data.struct.client.Struct_UserPropUsed;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.datasystem.client.engine.AccessServerInterface;
import com.syribex.game.ui.base.Wnd_Fate;
import com.syribex.game.ui.base.Wnd_ItemConfirm;
import com.syribex.game.ui.base.Wnd_PropsUsedList;
import com.syribex.game.ui.base.Wnd_Store;
import com.syribex.game.ui.base.engine.ScrollControl_Y;
import com.syribex.game.ui.base.subui_menu.PopupMenu;
import com.syribex.game.ui.base.subwnd_user.SubWnd_Pack;

import org.junit.Test;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The store, the pack's use, sell and destroy, props in effect and fate. */
public class ItemsTest extends GameTest {
	private String mMe;

	/** Too few diamonds are refused with the top-up question; enough buy the item into the pack. */
	@Test
	public void storeSellsForDiamonds() throws Exception {
		login("阿买");
		mMe = mGame.mDataPool.mMine.mUserID;
		mGame.mBaseUI.toWndStore();
		play(() -> label() == 19 && settled());
		Wnd_Store store = mGame.mBaseUI.mWndStore;
		Struct_UserItem item = store.mShowUserItemList.get(0);
		int price = mGame.mDataProcess.getUserItemStorePrice(item), had = count(item.mItemID);
		gold(price - 1);
		Rect ui = field(store, "mUIRect"), cell = ((ScrollControl_Y) field(store, "mScrollList")).getListRectByIndex(0);
		Rect buy = ((Rect[]) field(store, "mItemBtnRect"))[0];
		play(() -> label() == 42 && settled(), ui.left + cell.left + buy.centerX(), ui.top + cell.top + buy.centerY());
		ok(() -> mGame.mFrontUI.getLabel() == 11);								// top up?
		play(() -> label() == 19 && settled(), -1);
		assertEquals(had, count(item.mItemID));
		gold(price);
		play(() -> label() == 42 && settled(), ui.left + cell.left + buy.centerX(), ui.top + cell.top + buy.centerY());
		ok(() -> label() != 42 || mGame.mFrontUI.getLabel() == 7);				// the new item's share
		play(() -> count(item.mItemID) == had + 1 && gold() == 0);
	}

	/** The day's oxygen bottle used adds popularity; the gold mic sold pays coins; an item destroyed is gone. */
	@Test
	public void packItemsAreUsedSoldAndDestroyed() throws Exception {
		login("阿包");
		mMe = mGame.mDataPool.mMine.mUserID;
		int bhri = Struct_UserAttribute.getBHRI(onServer(mMe).mUserAttribute) - 60;
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, 0, 0, -60, 0, 0, 0);	// room for popularity
		// the game also adds 1 popularity at second 0 of each minute
		play(() -> Struct_UserAttribute.getBHRI(onServer(mMe).mUserAttribute) <= bhri + 2 && count(47) == 1 && count(57) == 1);
		int lowered = Struct_UserAttribute.getBHRI(onServer(mMe).mUserAttribute);
		mGame.mBaseUI.toWndUser(mGame.mDataPool.mMine, 1, null);
		play(() -> label() == 14 && settled());
		menu(47, 0, () -> mGame.mFrontUI.getLabel() == 6);						// 使用
		play(() -> Struct_UserAttribute.getBHRI(onServer(mMe).mUserAttribute) >= lowered + 50 && count(47) == 0);
		confirm();
		long money = Struct_UserAttribute.getMoney(onServer(mMe).mUserAttribute);
		int price = mGame.mDataProcess.getItemSalePrice(mGame.mDataPool.getItem(57));
		menu(57, 1, () -> label() == 42);										// 出售
		ok(() -> label() != 42);
		play(() -> count(57) == 0 && Struct_UserAttribute.getMoney(onServer(mMe).mUserAttribute) == money + price);
		mGame.mClientDataSystem.addUserItem(mGame.mDataProcess.createUserItem(mGame.mDataPool.getItem(47), 0, true), 1, false);
		play(() -> count(47) == 1);
		mGame.mBaseUI.mWndUser.mSubWndPack.updateItemList();
		menu(47, 3, () -> label() == 42);										// 销毁
		ok(() -> label() != 42);
		play(() -> count(47) == 0);
	}

	/** A drink in effect is renewed for 5 diamonds, a day longer on the server. */
	@Test
	public void propInEffectIsRenewed() throws Exception {
		login("阿续");
		mMe = mGame.mDataPool.mMine.mUserID;
		mGame.mDataPool.addUserPropUsed(39);									// as using the drink does
		gold(5);
		mGame.mBaseUI.toWndPropsUsedList();
		play(() -> label() == 36 && settled());
		Rect ui = field(mGame.mBaseUI.mWndPropsUsedList, "mUIRect");
		int m = Wnd_PropsUsedList.MARGIN;
		play(() -> mGame.mFrontUI.getLabel() == 11, ui.left + 480 / 2 - m - 20, ui.top + m + Wnd_PropsUsedList.FONTH + m + 25);
		yes();
		play(() -> gold() == 0 && period(39) == 2 * 24 * 60);
	}

	/** The minutes the user's prop in effect lasts as the server holds it. */
	private int period(int propsID) {
		ArrayList<Struct_UserPropUsed> list = new ArrayList<Struct_UserPropUsed>();
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = AccessServerInterface.IDOWNLOADUSERPROPUSED;
		queue.mInParaObj = new Object[] { mMe, list };
		AccessServerInterface.requestSingleInterface(queue);
		for (Struct_UserPropUsed used : list) {
			if (used.mPropsID == propsID) {
				return used.mPeriod;
			}
		}
		return 0;
	}

	/** The day's fate is free, the next costs 200 coins. */
	@Test
	public void fateIsFreeThenPaid() throws Exception {
		login("阿卜");
		mMe = mGame.mDataPool.mMine.mUserID;
		long money = money();
		fate();
		assertEquals(0, Struct_UserGameData.getFateRemainCntToday(mGame.mDataPool.mMyGameData));
		assertEquals(money, money());
		fate();
		assertEquals(1, Struct_UserGameData.getFateRefreshCntToday(mGame.mDataPool.mMyGameData));
		play(() -> money() == money - 200);
	}

	/** Opens fate, picks a ball that isn't money's and confirms; waits until its fate is done. */
	private void fate() throws Exception {
		mGame.mBaseUI.toWndFate();
		Wnd_Fate wnd = mGame.mBaseUI.mWndFate;
		play(() -> label() == 20 && settled() && (int) field(wnd, "mState") == 1);
		Rect ui = field(wnd, "mUIRect");
		ArrayList<String> names = field(wnd, "mShowFateStyleNameList");
		int i = 0;
		while (names.get(i).equals("金钱")) {
			i++;
		}
		Rect ball = ((Rect[]) field(wnd, "mRect"))[i];
		play(() -> mGame.mFrontUI.getLabel() == 11, ui.left + ball.centerX(), ui.top + ball.centerY());
		yes();
		play(() -> label() != 20);
		play(this::settled, -1);
	}

	private long money() {
		return Struct_UserAttribute.getMoney(onServer(mMe).mUserAttribute);
	}

	/** Taps the item in the open pack until its menu shows, then the menu's entry until done holds. */
	private void menu(int itemID, int entry, BooleanSupplier done) throws Exception {
		play(() -> label() == 14 && settled());
		SubWnd_Pack pack = mGame.mBaseUI.mWndUser.mSubWndPack;
		ArrayList<ArrayList<Struct_UserItem>> shown = field(pack, "mShowUserPackList");
		int i = 0;
		while (shown.get(i).get(0).mItemID != itemID) {
			i++;
		}
		Rect ui = field(pack, "mUIRect"), cell = ((ScrollControl_Y) field(pack, "mScrollList")).getListRectByIndex(i);
		play(() -> pack.getState() >= 0, ui.left + cell.centerX(), ui.top + cell.centerY());
		PopupMenu props = field(pack, pack.getState() == 0 ? "mEquipMenu" : "mPropsMenu");
		Rect at = props.getMenuItemRect(entry);
		play(done, at.centerX(), at.centerY());
	}

	/** Presses the item window's button. */
	private void ok(BooleanSupplier done) throws Exception {
		Wnd_ItemConfirm wnd = mGame.mBaseUI.mWndItemConfirm;
		Rect ui = field(wnd, "mUIRect"), button = field(wnd, "mButtonRect");
		play(done, ui.left + button.centerX(), ui.top + button.centerY());
	}

	/** Sets the player's diamonds through the game's own attribute request. */
	private void gold(int gold) throws Exception {
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, gold - gold(), 0, 0, 0, 0, 0);
		play(() -> gold() == gold);
	}

	private int gold() {
		return Struct_UserAttribute.getGold(onServer(mMe).mUserAttribute);
	}

	private int count(int itemID) {
		int n = 0;
		for (ArrayList<Struct_UserItem> items : onServer(mMe).mUserPack.mUserPackList) {
			for (Struct_UserItem item : items) {
				n += item.mItemID == itemID ? 1 : 0;
			}
		}
		return n;
	}
}
