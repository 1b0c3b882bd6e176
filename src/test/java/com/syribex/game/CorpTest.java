/*
 * Drives the corp screens as a player would: it taps touch rects read by reflection from the
 * screens and checks the results against the server. Every test logs in a fresh player, opens a
 * corp or the market through the base UI, waits until the game is settled, and then taps with
 * tapFor, which closes share dialogs first and gives up after 20 tries. Results are read again
 * through onServer, so the checks see what was saved rather than the client's copy. The menu, row,
 * employee and levels helpers support the employee, market and hiring tests.
 */
package com.syribex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.ui.base.UI_MyCorp;
import com.syribex.game.ui.base.UI_OtherCorp;
import com.syribex.game.ui.base.Wnd_Market;
import com.syribex.game.ui.base.engine.PageList;
import com.syribex.game.ui.base.engine.ScrollControl_X;
import com.syribex.game.ui.base.engine.ScrollControl_Y;
import com.syribex.game.ui.base.subui_corp.SubUI_Impress;
import com.syribex.game.ui.base.subui_menu.PopupMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The corps: the player's own and his neighbours'. */
public class CorpTest extends GameTest {
	/**
	 * Picking the first entry of each list is expected to store index 1 on the server for both
	 * theme and house style.
	 */
	@Test
	public void themeAndHouseStyleAreSavedOnServer() throws Exception {
		login("装修队");
		String me = mGame.mDataPool.mMine.mUserID;
		UI_MyCorp corp = mGame.mBaseUI.mUIMyCorp;
		mGame.mBaseUI.toUIMyCorp();
		play(() -> label() == 8 && settled());
		// The state leaves -1 once a picker is open; tapFor repeats the tap in case a share dialog
		// or a lost tap left it at -1.
		tapFor(() -> (Integer) field(corp, "mState") != -1, corp.getRect(3), null);	// theme picker
		Rect first = ((ScrollControl_X) field(corp, "mThemeScrollList")).getListRectByIndex(0);
		// play keeps tapping the same point until the picker closes, so one position serves both
		// to pick and to apply.
		play(() -> (Integer) field(corp, "mState") == -1, first.centerX(), first.centerY());	// pick, then apply
		tapFor(() -> (Integer) field(corp, "mState") != -1, corp.getRect(17), null);	// house style picker
		Rect style = ((ScrollControl_X) field(corp, "mHouseStyleScrollList")).getListRectByIndex(0);
		play(() -> (Integer) field(corp, "mState") == -1, style.centerX(), style.centerY());
		// Both values come from a fresh server read; play polls until both saves have landed and
		// fails after two minutes.
		play(() -> onServer(me).mUserCorpPara.mThemeIndex == 1 && onServer(me).mUserCorpPara.mHouseStyle == 1);
	}

	@Test
	public void helpPagesOpen() throws Exception {
		login("求助者");
		mGame.mBaseUI.toUIMyCorp();
		play(() -> label() == 8 && settled());
		tapFor(() -> mGame.mFrontUI.getLabel() == 16, mGame.mBaseUI.mUIMyCorp.getRect(8), null);
		play(() -> mGame.mFrontUI.getLabel() == -1, -1);
		// open waits for calm and settled before calling toUIOtherCorp, and calls it again if
		// another window took its place.
		open(() -> label() == 9 && settled(), () -> mGame.mBaseUI.toUIOtherCorp(loaded("10001")));
		tapFor(() -> mGame.mFrontUI.getLabel() == 16, mGame.mBaseUI.mUIOtherCorp.getRect(9), null);
	}

	@Test
	public void ownerAddedAsFriendAndJobAppliedFor() throws Exception {
		login("求职者");
		String me = mGame.mDataPool.mMine.mUserID;
		UI_OtherCorp corp = mGame.mBaseUI.mUIOtherCorp;
		mGame.mBaseUI.toUIOtherCorp(loaded("10003"));
		play(() -> label() == 9 && settled());
		tapFor(() -> mGame.mFrontUI.getLabel() == 6, corp.getRect(13), null);	// add friend
		confirm();
		// The friendship is checked on the client's friend list, not on the server.
		play(() -> mGame.mClientDataSystem.getMyFriendIDList(0).contains("10003"));
		long coins = Struct_UserAttribute.getMoney(onServer(me).mUserAttribute);
		// Front label 11 is the yes/no dialog that yes() answers, followed by a message box that
		// confirm() closes.
		tapFor(() -> mGame.mFrontUI.getLabel() == 11, corp.getEmployeeRect(0), null);	// his empty employee slot
		yes();
		confirm();
		// The equality means the application costs exactly 50 coins, and that no other payment
		// lands in between.
		play(() -> Struct_UserAttribute.getMoney(onServer(me).mUserAttribute) == coins - 50);
	}

	@Test
	public void impressionsWrittenSupportedDeleted() throws Exception {
		login("印象派");
		String me = mGame.mDataPool.mMine.mUserID;
		UI_OtherCorp corp = mGame.mBaseUI.mUIOtherCorp;
		SubUI_Impress impress = corp.mSubUIImpress;
		// The scroll list is read before navigating; the same object is used after the impressions
		// open.
		ScrollControl_Y list = (ScrollControl_Y) field(impress, "mScrollList");
		mGame.mBaseUI.toUIOtherCorp(loaded("10001"));
		play(() -> label() == 9 && settled());
		tapFor(() -> (Integer) field(corp, "mState") != -1, corp.getRect(2), null);		// impressions
		tapFor(() -> (Integer) field(impress, "mState") == 0, list.getListRectByIndex(0), null);
		// The support rect is kept for later, when the same position on the own corp's row deletes
		// instead.
		Rect support = rect(impress, "mImpressionButtonRect", -1), shown = list.getListRectByIndex(0);
		// The button rect is relative to the shown row, so that row is the origin; the count is
		// read from the client's user before the server check.
		tapFor(() -> corp.mUser.mUserImpressList.get(0).mSupportNum == 3,
				new Rect(support.left, support.top, support.right, support.bottom), shown);	// support
		play(() -> onServer("10001").mUserImpressList.get(0).mSupportNum == 3);
		Rect button = rect(impress, "mButtonRect", -1);
		tapFor(() -> (Integer) field(impress, "mState") == 1, button, null);				// a new one
		// Tapping with no text typed brings up the message box, and the server's list stays at one
		// entry.
		tapFor(() -> mGame.mFrontUI.getLabel() == 6, button, null);						// empty: refused
		confirm();
		assertEquals(1, onServer("10001").mUserImpressList.size());
		// The area above the button, 300 wide and 120 high, opens the text input; Robolectric's
		// ShadowDialog reports when the native dialog is up.
		tapFor(() -> ShadowDialog.getLatestDialog() != null,
				new Rect(button.right - 300, button.top - 138, button.right, button.top - 18), null);
		mPhone.type("讲义气");
		tapFor(() -> (Integer) field(impress, "mState") == -1, button, null);
		// Each pass closes the share dialogs that keep opening; the loop fails after 100 passes.
		for (int i = 0; onServer("10001").mUserImpressList.size() != 2; i++) {		// shares keep opening: closed meanwhile
			assertTrue(i < 100);
			calm();
		}
		assertTrue(onServer("10001").mUserImpressList.stream().anyMatch(i -> i.mImpress.equals("讲义气")));
		// one on the player's own corp, deleted there
		mGame.mClientDataSystem.addUserImpress(mGame.mDataPool.mMine, "好人");
		UI_MyCorp own = mGame.mBaseUI.mUIMyCorp;
		SubUI_Impress mine = own.mSubUIImpress;
		ScrollControl_Y mineList = (ScrollControl_Y) field(mine, "mScrollList");
		calm();
		mGame.mBaseUI.toUIMyCorp();
		// The size check holds the taps back until the added impression has reached the client's
		// own user.
		play(() -> label() == 8 && settled() && mGame.mDataPool.mMine.mUserImpressList.size() == 1);
		tapFor(() -> (Integer) field(own, "mState") != -1, own.getRect(2), null);
		tapFor(() -> (Integer) field(mine, "mState") == 0, mineList.getListRectByIndex(0), null);
		// On the own corp's row, the support position opens a yes/no dialog, which deletes the
		// impression.
		tapFor(() -> mGame.mFrontUI.getLabel() == 11, support, mineList.getListRectByIndex(0));	// delete
		yes();
		play(() -> onServer(me).mUserImpressList.isEmpty());
	}

	@Test
	public void talentMarketListsAndSorts() throws Exception {
		login("猎头");
		Object market = mGame.mBaseUI.mWndMarket;
		mGame.mBaseUI.toWndMarket(0);
		play(() -> label() == 26 && settled());
		Rect panel = rect(market, "mUIRect", -1);
		// mRect[6] refreshes the list; more than one talent is needed for the order check to test
		// anything.
		tapFor(() -> ((List<?>) field(market, "mShowTalentIDList")).size() > 1, rect(market, "mRect", 6), panel);	// refresh
		assertTrue(levels(market, true));
		// mRect[4] switches the level sort; mode 1 is expected to reverse the default rising
		// order.
		tapFor(() -> (Integer) field(market, "mSortLevelMode") == 1, rect(market, "mRect", 4), panel);	// level, large to small
		assertTrue(levels(market, false));
	}

	@Test
	public void employeeWorksIsPaidFedWhippedFired() throws Exception {
		login("包工头");
		String me = mGame.mDataPool.mMine.mUserID;
		UI_MyCorp corp = mGame.mBaseUI.mUIMyCorp;
		GameUser worker = loaded("10016");
		mGame.mClientDataSystem.addUserEmployee(worker, 0, 0);			// hired as Dlg_Employ hires him
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, 5, 0, 0, 0, 0, 0);	// the speed-up's gold
		calm();
		mGame.mBaseUI.toUIMyCorp();
		play(() -> label() == 8 && settled());
		Rect slot = ((PageList) field(corp, "mPageList")).getListRectByIndex(0);
		menu(corp, slot, 0);															// work
		Rect job = ((PageList) field(corp, "mJobPageList")).getListRectByIndex(0);
		tapFor(() -> employee(me).mJobID == 1, job, null);
		menu(corp, slot, 7);															// speed up
		// Waits for front label 12 before tapping the yes button of mDlgSelect.
		calm(12);
		Object select = mGame.mFrontUI.mDlgSelect;
		tap(rect(select, "mYesBtnRect", -1), rect(select, "mUIRect", -1));
		// Job state 2 is read from the client's own employee list, not from the server.
		play(() -> mGame.mDataProcess.getEmployeeJobState(mGame.mDataPool.mMine.mUserEmployeeList.get(0)) == 2);
		long coins = Struct_UserAttribute.getMoney(onServer(me).mUserAttribute);
		// Tapping the slot once the job is done resets the server's job ID to 0.
		tapFor(() -> employee(me).mJobID == 0, slot, null);							// collect
		calm();
		// Only a rise is checked, because the collected amount isn't fixed by the test.
		play(() -> Struct_UserAttribute.getMoney(onServer(me).mUserAttribute) > coins);
		menu(corp, slot, 2);															// whip
		play(() -> employee(me).mFlip == 1);
		calm();
		menu(corp, slot, 1);															// feed
		play(() -> employee(me).mFeed == 1);
		calm();
		menu(corp, slot, 4);															// fire
		yes();
		// Firing clears both sides: the employer's list and the worker's employer ID.
		play(() -> onServer(me).mUserEmployeeList.isEmpty() && onServer("10016").mEmployerID.isEmpty());
	}

	/** Opens the employee or temp worker menu of a slot and picks an item. */
	private void menu(UI_MyCorp corp, Rect slot, int item) throws Exception {
		// Calming first keeps a leftover share dialog from taking the tap.
		calm();
		tapFor(() -> (Integer) field(corp, "mState") != -1, slot, null);
		// The menu that opens depends on who fills the slot: the state equals EMPLOYEE_MENU for a
		// hired player, and otherwise the temp worker menu is used.
		PopupMenu menu = (Integer) field(corp, "mState") == UI_MyCorp.EMPLOYEE_MENU ? corp.mEmployeeMenu : corp.mTmpWorkerMenu;
		// Item rects are relative to the menu rect, which is passed as the origin.
		tap(rect(menu, "mMenuItemRect", item), rect(menu, "mMenuRect", -1));
	}

	/** A button of the market list's first row, on the market's panel. */
	private static Rect row(Wnd_Market market, String rects, int index) {
		// The rect is copied so that offsetting it leaves the screen's own rect unchanged.
		Rect r = new Rect(rect(market, rects, index));
		Rect first = ((ScrollControl_Y) field(market, "mScrollList")).getListRectByIndex(0);
		// Button rects are relative to their row, so the first row's corner is added. For example,
		// (10, 5) in a row at (20, 100) becomes (30, 105); tap then adds the panel's origin.
		r.offset(first.left, first.top);
		return r;
	}

	/** The player's first employee as the server holds him. */
	private Struct_UserEmployee employee(String me) {
		// Throws when the player has no employee left.
		return onServer(me).mUserEmployeeList.get(0);
	}

	@Test
	public void contactHiredAsTemporaryWorkerAndDismissed() throws Exception {
		login("临时老板");
		Wnd_Market market = mGame.mBaseUI.mWndMarket;
		mGame.mBaseUI.toWndMarket(0);
		play(() -> label() == 26 && settled());
		// mRect[1] is the tab that sets list type 2, the address list.
		tapFor(() -> (Integer) field(market, "mListType") == 2, rect(market, "mRect", 1), rect(market, "mUIRect", -1));	// address tab
		// mAddressRect[4] on the first row hires the contact; the hire is seen on the client list
		// and then in the local database.
		tapFor(() -> !mGame.mDataPool.mMyTmpWorkerList.isEmpty(), row(market, "mAddressRect", 4), rect(market, "mUIRect", -1));		// temporary worker
		assertEquals(1, mGame.mLocalDataSystem.mLocalDataBase.readUserTmpWorkerList(mGame.mDataPool.mMine.mUserID).size());
		calm();
		mGame.mBaseUI.toUIMyCorp();
		play(() -> label() == 8 && settled());
		UI_MyCorp corp = mGame.mBaseUI.mUIMyCorp;
		// Item 1 of the temp worker menu dismisses him, which clears both the client list and the
		// local database.
		menu(corp, ((PageList) field(corp, "mPageList")).getListRectByIndex(0), 1);			// dismiss
		play(() -> mGame.mDataPool.mMyTmpWorkerList.isEmpty());
		assertTrue(mGame.mLocalDataSystem.mLocalDataBase.readUserTmpWorkerList(mGame.mDataPool.mMine.mUserID).isEmpty());
	}

	@Test
	public void playerHiredFromMarket() throws Exception {
		loginSina("雇主");
		String me = mGame.mDataPool.mMine.mUserID;
		Wnd_Market market = mGame.mBaseUI.mWndMarket;
		mGame.mBaseUI.toWndMarket(0);
		play(() -> label() == 26 && settled());
		tapFor(() -> ((List<?>) field(market, "mShowTalentIDList")).size() > 1, rect(market, "mRect", 6), rect(market, "mUIRect", -1));
		String hired = ((List<String>) field(market, "mShowTalentIDList")).get(0);		// the cheapest: lowest level first
		long coins = Struct_UserAttribute.getMoney(onServer(me).mUserAttribute);
		tapFor(() -> mGame.mFrontUI.getLabel() == 21, row(market, "mTalentRect", 7), rect(market, "mUIRect", -1));
		// The price is read from the dialog, so the coin check needs no fixed figure.
		int price = field(mGame.mFrontUI.mDlgEmploy, "mEmployPrice");
		// The dialog's rect is taken as screen-absolute, so the origin is 0, 0.
		tap(0, 0, mGame.mFrontUI.mDlgEmploy.getRect(0));
		play(() -> onServer(hired).mEmployerID.equals(me));
		play(() -> Struct_UserAttribute.getMoney(onServer(me).mUserAttribute) == coins - price);
	}

	/** Whether the market shows its talents by level, rising or falling. */
	private boolean levels(Object market, boolean rising) {
		@SuppressWarnings("unchecked")
		List<String> ids = (List<String>) field(market, "mShowTalentIDList");
		// Each neighbouring pair is compared through the client's pool. Equal levels pass either
		// way, and zero or one ID counts as sorted; for example, 3, 3, 5 passes rising but fails
		// falling at 3 < 5.
		for (int i = 1; i < ids.size(); i++) {
			int a = Struct_UserAttribute.getLevel(mGame.mDataPool.getUser(ids.get(i - 1)).mUserAttribute);
			int b = Struct_UserAttribute.getLevel(mGame.mDataPool.getUser(ids.get(i)).mUserAttribute);
			if (rising ? a > b : a < b) {
				return false;
			}
		}
		return true;
	}
}
