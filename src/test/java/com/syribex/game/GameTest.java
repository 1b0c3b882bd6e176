package com.syribex.game;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.syribex.game.component.Const;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.Struct_Queue;
import com.syribex.game.datasystem.client.engine.AccessServerInterface;
import com.syribex.game.phone.Phone;
import com.syribex.game.phone.PhoneSmsManager;
import com.syribex.game.phone.PhoneSurfaceView;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * The game started as the program starts it, on the phone stand-in with the in-process stand-in server. login()
 * gives the phone a trial account whose character the server already holds, then logs it in through the game's own
 * title and trial login, so the player stands on his street with no tutorial.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = {PhoneSurfaceView.class, PhoneSmsManager.class})
public abstract class GameTest {
	private static long sPhones = System.nanoTime() % 1000000;
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();
	protected Phone mPhone = new Phone();
	protected Game mGame;

	/** Starts the game on a new phone; the player is still at the title. */
	protected void start() throws Exception {
		mPhone.start(new File("target/" + getClass().getSimpleName()), mFolder.newFolder(), "86" + (1000000000000L + sPhones++));
		mGame = mPhone.mActivity.mGame;
	}

	/** Starts the game and logs in a player made with the given nickname; on his street once he took the day's award. */
	protected void login(String nickName) throws Exception {
		start();
		enter(make(mGame.mDeviceID, Const.SOURCE_TRYPLAY, nickName) != null, 400, 158);		// trial account
	}

	/** As login, for the Sina stand-in's one account, signed in through the title's Sina button; made once a JVM. */
	protected void loginSina(String nickName) throws Exception {
		start();
		enter(make(com.weibo.sdk.android.WeiboStore.get(com.weibo.sdk.android.WeiboStore.SINA).mSelf, Const.SOURCE_SINA, nickName) != null, 400, 308);
	}

	/** Registers the account and, when it is new, has the server make its character; the new user's ID, null when it made none. */
	protected String make(String sourceID, int sourceType, String nickName) {
		if (request(AccessServerInterface.IREGISTER, sourceID, sourceType, "") == 139001) {
			return null;
		}
		StringBuffer userID = new StringBuffer();
		request(AccessServerInterface.ILOGIN, sourceID, sourceType, "", mGame.mDeviceID, mGame.mSessionID, userID,
				new StringBuffer(), new StringBuffer(), new StringBuffer());
		request(AccessServerInterface.ICREATEUSER, userID.toString(), nickName, 1, "19900101", 10, 39.5, 121.5, "大连",
				new StringBuffer());
		return userID.toString();
	}

	/** Taps a login button of the select-version screen; a new character takes his first day's award. */
	private void enter(boolean firstDay, int x, int y) throws Exception {
		play(() -> label() == 3);
		play(() -> label() != 3, x, y);
		if (firstDay) {
			play(() -> label() == 44);
		}
		play(this::settled, 335, 409);
	}

	/** On a street or in a window with nothing queued or open over it. */
	protected boolean settled() {
		return mGame.mBaseUI.mNextUIList.isEmpty() && mGame.mFrontUI.getLabel() == -1 && label() >= 6 && label() != 44;
	}

	/** The user as the server holds him now, read through the game's own request. */
	protected GameUser onServer(String userID) {
		GameUser user = new GameUser(userID);
		mGame.mClientDataSystem.getUserInfo(user, true);
		assertTrue(user.mHasData);
		return user;
	}

	/** Another player as the game's pool holds him once a list (street, friends) has loaded his data. */
	protected GameUser loaded(String userID) {
		GameUser user = mGame.mDataPool.getUser(userID);
		mGame.mClientDataSystem.getUserInfo(user, true);
		return user;
	}

	/** The user's messages as the server holds them, read by the game's own request. */
	protected static java.util.ArrayList<com.syribex.game.data.struct.client.Struct_UserMessage> messages(String userID) {
		java.util.ArrayList<com.syribex.game.data.struct.client.Struct_UserMessage> list = new java.util.ArrayList<>();
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = AccessServerInterface.IREQUESTUSERMESSAGE;
		queue.mInParaObj = new Object[] { userID, 0, list, new java.util.ArrayList<GameUser>(), 0 };
		AccessServerInterface.requestSingleInterface(queue);
		assertTrue(queue.mStatusRes < 139000);
		return list;
	}

	protected static int request(int id, Object... in) {
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = id;
		queue.mInParaObj = in;
		AccessServerInterface.requestSingleInterface(queue);
		assertTrue("interface " + id + ": " + queue.mStatusRes, queue.mStatusRes < 139000 || queue.mStatusRes == 139005 || queue.mStatusRes == 139001);
		return queue.mStatusRes;
	}

	@After
	public void stop() throws Exception {
		if (mGame != null) {
			mPhone.stop();
		}
	}

	/**
	 * Taps the points (x, y pairs; x -1 presses back) in turn until done holds, for two minutes at most; like a
	 * player, it waits while a window is still opening or closing (its animation, front 3, takes the touches).
	 */
	protected void play(BooleanSupplier done, int... xy) throws Exception {
		long end = System.currentTimeMillis() + 120000;
		for (int i = 0; !done.getAsBoolean(); ) {
			assertTrue("base " + label() + ", front " + mGame.mFrontUI.getLabel(), System.currentTimeMillis() < end);
			if (xy.length == 0 || mGame.mFrontUI.getLabel() == 3) {
				mPhone.pump(100);
				continue;
			}
			if (xy[i] < 0) {
				mPhone.back();
			} else {
				mPhone.tap(xy[i], xy[i + 1]);
			}
			i = (i + 2) % xy.length;
		}
	}

	protected int label() {
		return mGame.mBaseUI.mCurUI.mLabel;
	}

	/** A screen's own member as the screen holds it (its touch rects are private), looked up along its classes. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object screen, String name) {
		for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(screen);
			} catch (NoSuchFieldException e) {
				// declared further up
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/** Taps the middle of a touch rect that lies at (x, y) of the screen. */
	protected void tap(int x, int y, Rect r) throws Exception {
		play(() -> mGame.mFrontUI.getLabel() != 3);
		mPhone.tap(x + r.centerX(), y + r.centerY());
	}

	/** Taps the middle of a touch rect that is kept relative to origin (null: to the screen). */
	protected void tap(Rect r, Rect origin) throws Exception {
		tap(origin == null ? 0 : origin.left, origin == null ? 0 : origin.top, r);
	}

	/** A touch rect a screen keeps in a field; index picks from an array field, -1 for a plain one. */
	protected static Rect rect(Object owner, String name, int index) {
		Object f = field(owner, name);
		return index < 0 ? (Rect) f : ((Rect[]) f)[index];
	}

	/** Waits for the yes/no dialog and answers yes. */
	protected void yes() throws Exception {
		calm(11);
		tap(0, 0, mGame.mFrontUI.mDlgYesNo.getRect(0));
	}

	/** Presses the open message box's OK button (the back key leaves it open). */
	protected void confirm() throws Exception {
		calm(6);
		Object box = field(mGame.mFrontUI, "mDlgConfirm");
		Rect at = field(box, "mUIRect");
		tap(at.left, at.top, field(box, "mConfirmBtnRect"));
	}

	/** Waits until no dialog is open, closing the share dialogs the game offers after some deeds and taking rewards. */
	protected void calm() throws Exception {
		calm(-1);
	}

	/** Waits until the front shows the dialog of the given label (-1: none), closing shares and taking rewards meanwhile. */
	protected void calm(int label) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (mGame.mFrontUI.getLabel() != label) {
			assertTrue("front " + mGame.mFrontUI.getLabel(), System.currentTimeMillis() < end);
			if (mGame.mFrontUI.getLabel() == 7) {
				Object share = mGame.mFrontUI.mDlgShare;
				tap(rect(share, "mSmallCloseBtnRect", -1), rect(share, "mUIRect", -1));
			} else if (mGame.mFrontUI.getLabel() == 2) {
				mPhone.back();
			}
			mPhone.pump(100);
		}
	}

	/** Taps a touch rect until done holds, closing any share dialog that opened over it first. */
	protected void tapFor(BooleanSupplier done, Rect r, Rect origin) throws Exception {
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("base " + label() + ", front " + mGame.mFrontUI.getLabel(), i < 20);
			calm();
			tap(r, origin);
		}
	}

	/** Switches account from the settings window as a player does, tapping again when a tap was lost; on the select-version screen after. */
	protected void switchAccount() throws Exception {
		mGame.mBaseUI.toWndConfig();
		Object config = mGame.mBaseUI.mWndConfig;
		for (int i = 0; label() != 3; i++) {
			assertTrue("base " + label() + ", front " + mGame.mFrontUI.getLabel(), i < 5);
			play(() -> label() == 13 && settled());
			tap(rect(config, "mRect", 2), rect(config, "mUIRect", -1));
			for (int t = 0; t < 300 && label() == 13; t++) {
				mPhone.pump(100);
			}
		}
	}

	/** Switches screens or opens a dialog through the game's own call once the game has settled, again if a window that came up took its place. */
	protected void open(BooleanSupplier shown, Runnable to) throws Exception {
		for (long end = System.currentTimeMillis() + 120000; !shown.getAsBoolean(); mPhone.pump(1000)) {
			assertTrue("base " + label() + ", front " + mGame.mFrontUI.getLabel(), System.currentTimeMillis() < end);
			calm();
			if (settled()) {
				to.run();
			}
		}
	}
}
