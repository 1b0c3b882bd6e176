/*
 * Drives the street screen through the simulated phone and checks the outcome both in the client's
 * data pool and in the server's copy of each user, read through onServer. Each test logs in a new
 * player first. The expected street names and owner IDs come from the server's seeded data.
 * doorMenu is the shared step for any door action: it taps a house until the street selects that
 * door, then taps one of that door's menu buttons until some reaction shows.
 */
package com.syribex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.syribex.game.component.Common;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_StreetData;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.ui.base.UI_Street;
import com.syribex.game.ui.base.Wnd_StreetList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The street: walking streets, moving house, robbing, finding streets, the menu hub. */
public class StreetTest extends GameTest {
	/**
	 * Moves from street 2 to street 3 with the next button, then back with the last button, and
	 * checks which owners sit at which doors on each street.
	 */
	@Test
	public void nextAndPreviousStreetShowTheirDoors() throws Exception {
		login("街溜子");
		UI_Street street = mGame.mBaseUI.mUIStreet;
		mGame.mBaseUI.toUIStreet(2);
		// Waiting on mNum as well as settled() makes sure the button rects are read from street
		// 2's screen and not from one still loading.
		play(() -> settled() && mGame.mDataPool.mCurStreetData.mNum == 2);
		Rect next = rect(street, "mNextBtnRect", -1), last = rect(street, "mLastBtnRect", -1);
		play(() -> mGame.mDataPool.mCurStreetData.mNum == 3, next.centerX(), next.centerY());
		// The street number changes before the doors are settled, so this second wait is needed
		// before the new street's data is read.
		play(this::settled);
		Struct_StreetData data = mGame.mDataPool.mCurStreetData;
		assertEquals("和平路", data.mName);
		assertEquals("10007", data.mUserID[1]);
		assertEquals("10008", data.mUserID[5]);
		// An empty lot holds "" rather than null; the robbing loop relies on this when it skips
		// empty doors.
		assertEquals("", data.mUserID[0]);
		play(() -> mGame.mDataPool.mCurStreetData.mNum == 2, last.centerX(), last.centerY());
		play(this::settled);
		assertEquals("10005", mGame.mDataPool.mCurStreetData.mUserID[0]);
		assertEquals("10006", mGame.mDataPool.mCurStreetData.mUserID[3]);
	}

	/**
	 * A new player has fewer than 5000 coins, so the first move is refused and he stays on street
	 * 1. After 5000 coins are granted, the move to door 8 of street 3 takes exactly 5000: his
	 * coins go from c to c + 5000 and back to c.
	 */
	@Test
	public void movingIntoAnEmptyLotCosts5000() throws Exception {
		login("搬家户");
		String me = mGame.mDataPool.mMine.mUserID;
		mGame.mBaseUI.toUIStreet(3);
		play(() -> settled() && mGame.mDataPool.mCurStreetData.mNum == 3);
		long coins = Struct_UserAttribute.getMoney(onServer(me).mUserAttribute);
		assertTrue(coins < 5000);
		doorMenu(8, 0);												// too few coins: refused
		confirm();
		assertEquals(1, onServer(me).mUserStreetData.mStreetNum);
		// The first amount argument is taken as coins, as the wait below for coins + 5000 shows.
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 5000, 0, 0, 0, 0, 0, 0);
		play(() -> Struct_UserAttribute.getMoney(onServer(me).mUserAttribute) == coins + 5000);
		doorMenu(8, 0);
		yes();
		play(() -> onServer(me).mUserStreetData.mStreetNum == 3);
		GameUser mine = onServer(me);
		assertEquals(8, mine.mUserStreetData.mDoorNum);
		play(() -> Struct_UserAttribute.getMoney(onServer(me).mUserAttribute) == coins);
		// 3,000,000,000 is above Integer.MAX_VALUE (2,147,483,647). The paint call below passes as
		// long as it throws nothing, since no assertion follows it.
		Struct_UserAttribute.setMoney(mGame.mDataPool.mMine.mUserAttribute, 3000000000L);	// coins past int's range still show in the head bar
		Common.paintCommonStatusBar(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)), mGame.mDataPool.mMine,
				rect(mGame.mBaseUI.mUIStreet, "mHeadRect", -1));
	}

	@Test
	public void robbingANeighbourTakesHisCoinsOncePerHour() throws Exception {
		login("劫匪");
		UI_Street street = mGame.mBaseUI.mUIStreet;
		// a strong robber with popularity for several tries; a lost fight changes nothing, so try the neighbours in turn
		mGame.mClientDataSystem.updateUserUnUsualAttribute(50, 50, 0, 0);
		String victim = null;
		long money = 0;
		int evil = 0;
		// Tries doors 0 to 8 of the current street, skipping empty lots and the player's own
		// house. The loop stops at the first fight that raised the whole-rob counter.
		for (int door = 0; door < 9 && victim == null; door++) {
			String id = mGame.mDataPool.mCurStreetData.mUserID[door];
			if (id.equals("") || id.equals(mGame.mDataPool.mMine.mUserID)) {
				continue;
			}
			// The victim's state is taken before the fight, so money and evil can be compared with
			// their values before the robbery.
			GameUser before = onServer(id);
			int robs = mGame.mDataPool.mMyGameData.mRobCntWhole;
			doorMenu(door, 0);
			play(() -> mGame.mFrontUI.getLabel() == 4);
			// Waits for the front dialog with label 4 to close and for the street to return to
			// state -1. Only then is the rob counter read.
			play(() -> mGame.mFrontUI.getLabel() != 4 && street.mState == -1);
			calm();
			if (mGame.mDataPool.mMyGameData.mRobCntWhole > robs) {
				victim = id;
				money = Struct_UserAttribute.getMoney(before.mUserAttribute);
				evil = Struct_UserAttribute.getEvil(before.mUserAttribute);
			}
		}
		// The loop reassigns victim and money, so they are copied into locals that the lambdas
		// below are allowed to capture.
		String robbed = victim;
		long had = money;
		play(() -> Struct_UserAttribute.getMoney(onServer(robbed).mUserAttribute) < had);
		assertTrue(Struct_UserAttribute.getEvil(onServer(robbed).mUserAttribute) < evil);
		// the same neighbour again within the hour: refused, no popularity paid (the game adds 1 each minute)
		int bhri = Struct_UserAttribute.getBHRI(mGame.mDataPool.mMine.mUserAttribute);
		// Finds the victim's door index again from the street's owner IDs.
		int door = java.util.Arrays.asList(mGame.mDataPool.mCurStreetData.mUserID).indexOf(robbed);
		doorMenu(door, 0);
		confirm();
		assertEquals(-1, street.mState);
		assertTrue(Struct_UserAttribute.getBHRI(mGame.mDataPool.mMine.mUserAttribute) >= bhri);
	}

	/**
	 * An empty search is refused and leaves the list object in place. The name 长安 finds exactly
	 * one street, number 2, and going there shows its owner at door 0.
	 */
	@Test
	public void streetSearchFindsByName() throws Exception {
		login("寻街人");
		Wnd_StreetList list = mGame.mBaseUI.mWndStreetList;
		mGame.mBaseUI.toWndStreetList();
		play(() -> label() == 25 && settled() && field(list, "mStreetDataList") != null);	// the window's init has run
		Object shown = field(list, "mStreetDataList");
		tapFor(() -> "请输入街区名称的搜索关键字".equals(ShadowToast.getTextOfLatestToast()), list.getRect(2), null);	// search with no name: refused
		// This compares references: the window must still hold the very same list object.
		assertTrue(shown == field(list, "mStreetDataList"));
		tapFor(() -> ShadowDialog.getLatestDialog() != null, list.getRect(3), null);		// the name box
		mPhone.type("长安");
		// A new list object is taken as the sign that the search result has arrived.
		tapFor(() -> shown != field(list, "mStreetDataList"), list.getRect(2), null);
		@SuppressWarnings("unchecked")
		List<Struct_StreetData> found = (List<Struct_StreetData>) field(list, "mStreetDataList");
		assertEquals(1, found.size());
		assertEquals(2, found.get(0).mNum);
		// Leaving label 25 or queuing a next screen counts as the go button having taken effect.
		tapFor(() -> label() != 25 || !mGame.mBaseUI.mNextUIList.isEmpty(), list.getRect(1), null);	// go there
		play(() -> label() == 6 && settled() && mGame.mDataPool.mCurStreetData.mNum == 2);
		assertEquals("10005", mGame.mDataPool.mCurStreetData.mUserID[0]);
	}

	@Test
	public void menuHubOpensItsWindows() throws Exception {
		login("逛菜单");
		Object menu = mGame.mBaseUI.mUIStreet.mMainMenu;
		// button: window label (3 is messages for a guest)
		int[][] buttons = {{0, 21}, {1, 23}, {2, 22}, {3, 16}, {4, 15}, {5, 18}, {6, 17}, {7, 12}, {14, 14}, {15, 19}};
		// Each pair means: tap hub button b[0], wait for window label b[1], then get back to the
		// street (label 6) before trying the next button.
		for (int[] b : buttons) {
			tap(rect(menu, "mRect", b[0]), null);
			play(() -> label() == b[1] && settled());
			play(() -> label() == 6 && settled(), -1);
		}
	}

	/** Picks a house on the street shown, then taps button 0 or 1 of its door menu. */
	private void doorMenu(int door, int button) throws Exception {
		UI_Street street = mGame.mBaseUI.mUIStreet;
		Rect house = rect(street, "mCurHouseRect", door);
		// Taps are repeated, with calm() between them, until the street selects this door. Failing
		// to select it within 20 tries fails the test.
		for (int i = 0; street.mDoorIndex != door; i++) {
			assertTrue(i < 20);
			calm();
			mPhone.tap(house.centerX(), house.centerY());
		}
		// Stops on whatever the tap causes: the yes/no dialog (11), the confirm dialog (6), a
		// change of street state, or a queued next screen.
		tapFor(() -> mGame.mFrontUI.getLabel() == 11 || mGame.mFrontUI.getLabel() == 6 || street.mState != -1
				|| !mGame.mBaseUI.mNextUIList.isEmpty(), street.getDoorMenuRect(door, button), null);
	}
}
