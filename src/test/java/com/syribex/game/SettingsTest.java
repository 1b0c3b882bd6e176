package com.syribex.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;

import com.syribex.game.data.struct.client.Struct_UserFriendData;
import com.syribex.game.push.BackgroundService;
import com.syribex.game.push.PushDataSystem;
import com.syribex.game.ui.base.Wnd_Config;
import com.syribex.game.ui.base.Wnd_Friend;
import com.syribex.game.ui.base.Wnd_Store;
import com.syribex.game.ui.base.engine.ScrollControl_Y;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Top-up, settings, the phone's contacts and the push service. */
public class SettingsTest extends GameTest {
	/** A guest who opens the top-up from the store is asked to bind a weibo account. */
	@Test
	public void guestIsAskedToBindToTopUp() throws Exception {
		login("阿钱");
		topUp(() -> mGame.mFrontUI.getLabel() == 14);
	}

	/** A weibo player's top-up shows alipay, China Mobile SMS and Shenzhoufu. */
	@Test
	public void weiboPlayerIsShownTopUpMethods() throws Exception {
		loginSina("微博阿钱");
		topUp(() -> label() == 37);
		assertArrayEquals(new int[] { 4, 2, 1 }, (int[]) field(mGame.mBaseUI.mWndPrepaid, "mPrepaidStyleArray"));
	}

	/** Opens the store and taps its top-up button until opened holds (a tap the game loses is tapped again). */
	private void topUp(BooleanSupplier opened) throws Exception {
		mGame.mBaseUI.toWndStore();
		play(() -> label() == 19 && settled());
		Wnd_Store wnd = mGame.mBaseUI.mWndStore;
		tapFor(opened, ((Rect[]) field(wnd, "mRect"))[5], field(wnd, "mUIRect"));
	}

	/** Music and sound switched off are saved; the street's music stops and plays again. */
	@Test
	public void switchesAreSaved() throws Exception {
		login("阿静");
		assertTrue(((MediaPlayer) field(mGame.mAudioPlayer, "mMediaPlayer")).isPlaying());
		mGame.mBaseUI.toWndConfig();
		play(() -> label() == 13 && settled());
		Wnd_Config wnd = mGame.mBaseUI.mWndConfig;
		Rect ui = field(wnd, "mUIRect");
		Rect[] rect = field(wnd, "mRect");
		Rect music = new Rect(184, 8, 184 + 91, 8 + 24), sound = new Rect(music);	// each row's switch (getRectIndex)
		music.offset(rect[0].left, rect[0].top);
		sound.offset(rect[1].left, rect[1].top);
		tapFor(() -> mGame.mSaveDataSystem.mMusicSwitch == 0, music, ui);
		assertNull(field(mGame.mAudioPlayer, "mMediaPlayer"));
		tapFor(() -> mGame.mSaveDataSystem.mSoundSwitch == 0, sound, ui);
		SharedPreferences save = mGame.mActivity.getSharedPreferences("save", Context.MODE_PRIVATE);
		assertEquals(0, save.getInt("musicSwitch", 1));
		assertEquals(0, save.getInt("soundSwitch", 1));
		tapFor(() -> mGame.mSaveDataSystem.mMusicSwitch == 1, music, ui);
		assertTrue(((MediaPlayer) field(mGame.mAudioPlayer, "mMediaPlayer")).isPlaying());
	}

	/** A phone-book contact is hired as temporary worker (kept on the phone) and sent an SMS. */
	@Test
	public void contactIsHiredAndTexted() throws Exception {
		login("阿电");
		mGame.mBaseUI.toWndFriend(4);
		play(() -> label() == 21 && settled());
		Wnd_Friend wnd = mGame.mBaseUI.mWndFriend;
		Rect ui = field(wnd, "mUIRect");
		Rect row = ((ScrollControl_Y) field(wnd, "mScrollList")).getListRectByIndex(0);
		Rect[] button = field(wnd, "mFriendBtnRect");
		Struct_UserFriendData contact = ((ArrayList<Struct_UserFriendData>) field(wnd, "mShowUserFriendDataList")).get(0);
		play(() -> !mPhone.mStarted.isEmpty(), ui.left + row.left + button[0].centerX(), ui.top + row.top + button[0].centerY());	// SMS
		Intent sms = mPhone.mStarted.get(0);
		assertEquals(contact.mPhoneNum, sms.getStringExtra("address"));
		assertTrue(sms.getStringExtra("sms_body").contains(mGame.mDataPool.mMine.mUserGamePara.mNickName));
		tap(ui.left + row.left, ui.top + row.top, button[1]);					// temporary worker
		String me = mGame.mDataPool.mMine.mUserID;
		play(() -> mGame.mLocalDataSystem.mLocalDataBase.readUserTmpWorkerList(me).stream()
				.anyMatch(w -> w.mPhoneNumOrWeiboSourceID.equals(contact.mPhoneNum)));
	}

	/** The push service puts the shortcut on the home screen and, after two idle days, tells the player to come back. */
	@Test
	public void pushServiceNotifiesIdlePlayer() throws Exception {
		start();
		Application app = RuntimeEnvironment.getApplication();
		Intent run = shadowOf(app).getNextStartedService();
		assertEquals(BackgroundService.class.getName(), run.getComponent().getClassName());
		mPhone.stop();
		mGame = null;
		PushDataSystem.saveLatestPlay(app, "20000101000000000", 0);
		Robolectric.buildService(BackgroundService.class, run).create();
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notices).getAllNotifications().size());
		assertEquals("1", PushDataSystem.loadLatestPlay(app)[1]);
	}
}
