/*
 * Runs the game's ClientDataSystem under Robolectric against a GameServer on the local host.
 * Before each test, the StreetFights activity starts with the phone permissions and a device id
 * granted, and a fresh account name is chosen. One test registers that account, creates a
 * character and checks its sex and its door on a street shared with other players. The other test
 * checks that a wrong password is refused, both by the raw interface call and by the login itself.
 */
package com.syribex.game.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.syribex.game.Game;
import com.syribex.game.StreetFights;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.Struct_Queue;
import com.syribex.game.datasystem.ClientDataSystem;
import com.syribex.game.datasystem.client.engine.AccessServerInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login and character creation through the game's own ClientDataSystem, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
	private Game mGame;
	private ClientDataSystem mClientDataSystem;
	/**
	 * Made unique with System.nanoTime, so the first login in each test meets an account the
	 * shared server has not seen.
	 */
	private String mAccount;

	@Before
	public void startGame() throws Exception {
		// Const.URL reads the setting once, so one server serves every test of this JVM
		if (System.getProperty("streetfights.server") == null) {
			System.setProperty("streetfights.server", "http://127.0.0.1:" + GameServer.start(0) + "/streetstroke/");
		}
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000002");
		// setup() takes the activity through create, start and resume, so mGame is built before
		// the test reads it.
		mGame = Robolectric.buildActivity(StreetFights.class).setup().get().mGame;
		mClientDataSystem = mGame.mClientDataSystem;
		mAccount = "servertest" + System.nanoTime();
	}

	/**
	 * Returns the label of the screen queued most recently, the last entry of mNextUIList; an
	 * empty list throws.
	 */
	private int nextUI() {
		return mGame.mBaseUI.mNextUIList.get(mGame.mBaseUI.mNextUIList.size() - 1).mLabel;
	}

	@Test
	public void newAccountCreatesACharacterThatLivesInAHouse() {
		// a new account is registered and logged in with no character: the create-user screen comes next
		assertTrue(mClientDataSystem.login(mAccount, 0, "secret"));
		assertEquals(5, nextUI());
		String userID = mGame.mDataPool.mMine.mUserID;
		assertFalse(userID.equals(""));

		// substring(10) drops the "servertest" prefix, so "servertest123456" gives the name
		// "新人123456".
		assertTrue(mClientDataSystem.createUser(userID, "新人" + mAccount.substring(10), 1, "19900101", 3));
		assertTrue(mClientDataSystem.login(mAccount, 0, "secret"));
		assertEquals(6, nextUI());
		GameUser mine = mGame.mDataPool.mMine;
		mClientDataSystem.getUserInfo(mine, true);
		assertTrue(mine.mHasData);
		assertEquals(1, mine.mUserBaseInfo.mSex);
		int street = mine.mUserStreetData.mStreetNum, door = mine.mUserStreetData.mDoorNum;
		// The door is used as an index into the street's mUserID array below.
		assertTrue(street >= 1 && door >= 0 && door <= 8);
		// the street shows the character at its door, among the other players
		String[] doors = mClientDataSystem.getStreetData(street).mUserID;
		assertEquals(userID, doors[door]);
		int neighbours = 0;
		for (String id : doors) {
			// Empty entries and the user's own entry are not counted.
			neighbours += id.equals("") || id.equals(userID) ? 0 : 1;
		}
		assertTrue(neighbours > 0);
	}

	@Test
	public void wrongPasswordIsRefused() {
		assertTrue(mClientDataSystem.login(mAccount, 0, "secret"));
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = AccessServerInterface.ILOGIN;
		queue.mInParaObj = new Object[]{mAccount, 0, "wrong", mGame.mDeviceID, mGame.mSessionID,
				new StringBuffer(), new StringBuffer(), new StringBuffer(), new StringBuffer()};
		// Sends the login arguments with the wrong password straight to the interface, so its raw
		// mStatusRes can be checked.
		AccessServerInterface.requestSingleInterface(queue);
		assertEquals(139003, queue.mStatusRes);

		// through the login itself: refused, with the failure dialog
		assertFalse(mClientDataSystem.login(mAccount, 0, "wrong"));
		assertEquals(6, mGame.mFrontUI.getLabel());
	}
}
