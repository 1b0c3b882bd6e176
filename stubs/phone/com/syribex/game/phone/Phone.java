/*
 * Stand-in for the phone that hosts StreetFights, under Robolectric: it starts the stand-in game server (unless
 * -Dstreetfights.server gives one), grants the permissions, gives the phone a device id, keeps the app's data in a
 * folder between runs, launches StreetFights, supplies its screen (PhoneSurfaceView) and plays a script:
 *   tap X Y | drag X1 Y1 X2 Y2 | back | type TEXT | wait MS | shot NAME | shake   (coordinates in the game's 800x480)
 * Other lines, such as # comments, are skipped. Its media player plays the app's music (R.raw.music_*, each a track of
 * a minute, so that a loop does not replay without end). While time passes it also sends the SMS the game sends (mSms
 * keeps them; the network answers sent and delivered) and plays the browser for the pages the game opens: the QQ
 * authorize page signs the Tencent stand-in's account in and returns to the redirect with its token; a pay page returns
 * to its pageReturnUrl unpaid. Activities the game starts are found through the manifest.
 * Run: mvn -B test -Dtest=Phone -Dphone.script=stubs/phone/example.txt   (frames and log.txt land in target/phone)
 */
package com.syribex.game.phone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syribex.game.R;
import com.syribex.game.StreetFights;
import com.syribex.game.server.GameServer;
import com.weibo.sdk.android.WeiboStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = {PhoneSurfaceView.class, PhoneSmsManager.class})
public class Phone {
	public StreetFights mActivity;
	/** The SMS the game sent, as "number: text" */
	public final List<String> mSms = new ArrayList<String>();
	/** The activities the game started (the system's SMS app, dialer, browser, its own) */
	public final List<Intent> mStarted = new ArrayList<Intent>();
	private File mOut, mData;
	private Sensor mAccelerometer;

	@Test
	public void play() throws Exception {
		File script = new File(System.getProperty("phone.script", "stubs/phone/example.txt"));
		start(new File(System.getProperty("phone.out", "target/phone")), new File(System.getProperty("phone.data", "target/phone/data")));
		run(Files.readAllLines(script.toPath()));
		stop();
	}

	public void start(File out, File data) throws Exception {
		start(out, data, "860000000000001");
	}

	/** Powers the phone on and launches the game; out gets the frames and the log, data keeps the app's files. */
	public void start(File out, File data, String deviceID) throws Exception {
		mOut = out;
		mData = data;
		out.mkdirs();
		ShadowLog.stream = new PrintStream(new FileOutputStream(new File(out, "log.txt")), true, "UTF-8");
		if (System.getProperty("streetfights.server") == null) {
			System.setProperty("streetfights.server", "http://127.0.0.1:" + GameServer.start(0) + "/streetstroke/");
		}
		Application app = RuntimeEnvironment.getApplication();
		android.util.Log.i("Phone", "the app's manifest: targetSdkVersion " + app.getApplicationInfo().targetSdkVersion);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_CONTACTS,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.SEND_SMS);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceID);
		ShadowSmsManager.setDefaultSmsSubscriptionId(1);
		mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(mAccelerometer);
		for (java.lang.reflect.Field track : R.raw.class.getFields()) {
			if (track.getName().startsWith("music_")) {
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + track.getInt(null)),
						new ShadowMediaPlayer.MediaInfo(60000, 0));
			}
		}
		copy(data, app.getDataDir());
		PhoneSurfaceView.SCREEN.reset();
		mActivity = Robolectric.buildActivity(StreetFights.class).setup().get();
		for (android.view.SurfaceHolder.Callback callback : PhoneSurfaceView.SCREEN.mCallbacks) {
			callback.surfaceCreated(PhoneSurfaceView.SCREEN);
		}
		mActivity.mScreenView.onWindowFocusChanged(true);
	}

	/** Keeps the app's data for the next start; the game's threads and spinner stop with the window's focus and its surface. */
	public void stop() throws Exception {
		mActivity.mScreenView.onWindowFocusChanged(false);
		pump(500);
		for (android.view.SurfaceHolder.Callback callback : PhoneSurfaceView.SCREEN.mCallbacks) {
			callback.surfaceDestroyed(PhoneSurfaceView.SCREEN);
		}
		for (Thread thread : new Thread[] {mActivity.mScreenView.mMainThread, mActivity.mScreenView.mBackThread}) {
			if (thread != null) {
				thread.join(10000);
			}
		}
		mActivity.mGame.mFrontUI.endGameProgress();	// a spinner that no frame of the game's will end now
		copy(RuntimeEnvironment.getApplication().getDataDir(), mData);
	}

	public void run(List<String> lines) throws Exception {
		for (String line : lines) {
			String[] parts = line.trim().split("\\s+", 2);
			String[] args = parts.length > 1 ? parts[1].split("\\s+") : new String[0];
			switch (parts[0]) {
			case "tap": tap(Integer.parseInt(args[0]), Integer.parseInt(args[1])); break;
			case "drag": drag(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3])); break;
			case "back": back(); break;
			case "type": type(parts[1]); break;
			case "wait": pump(Integer.parseInt(args[0])); break;
			case "shot": shot(args[0]); break;
			case "shake": shake(); break;
			default: break;
			}
		}
	}

	/** Lets time pass for the game's threads and for the main thread's queue; the network and the browser answer. */
	public void pump(int ms) throws InterruptedException {
		for (int t = 0; t < ms; t += 20) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			sms();
			browse();
		}
	}

	/** Sends the SMS the game gave SmsManager: the network reports each sent, then delivered. */
	private void sms() {
		PhoneSmsManager manager = Shadow.extract(SmsManager.getDefault());
		for (ShadowSmsManager.TextSmsParams sms; (sms = manager.next()) != null;) {
			mSms.add(sms.getDestinationAddress() + ": " + sms.getText());
			android.util.Log.i("Phone", "SMS sent to " + mSms.get(mSms.size() - 1));
			for (PendingIntent answer : new PendingIntent[] {sms.getSentIntent(), sms.getDeliveryIntent()}) {
				try {
					if (answer != null) {
						answer.send(Activity.RESULT_OK);
					}
				} catch (PendingIntent.CanceledException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	/** The browser, for the pages the game opens */
	private void browse() {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			mStarted.add(intent);
			Uri uri = intent.getData();
			if (!Intent.ACTION_VIEW.equals(intent.getAction()) || uri == null || uri.isOpaque()) {
				continue;
			}
			String back = uri.getQueryParameter("pageReturnUrl");
			if ("open.t.qq.com".equals(uri.getHost()) && uri.getQueryParameter("redirect_uri") != null) {
				back = uri.getQueryParameter("redirect_uri") + "#access_token=" + WeiboStore.signIn(WeiboStore.QQ) + "&expires_in=86400";
			}
			if (back != null) {
				open(new Intent(Intent.ACTION_VIEW, Uri.parse(back)).addCategory(Intent.CATEGORY_BROWSABLE));
			}
		}
	}

	/** Starts the app's activity that the intent resolves to, through the manifest's filters. */
	private void open(Intent intent) {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		if (info == null) {
			return;
		}
		try {
			Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Shakes the phone: the accelerometer swings hard sideways for a second, then rests. */
	public void shake() throws InterruptedException {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		for (int k = 0; k <= 10; k++) {
			float x = k == 10 ? 0 : k % 2 == 0 ? 15 : -15;
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(mAccelerometer)
					.setValues(new float[] {x, 0, 0}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
			pump(100);
		}
	}

	private void touch(int action, long down, int x, int y) {
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		mActivity.mScreenView.dispatchTouchEvent(e);
		e.recycle();
	}

	public void tap(int x, int y) throws InterruptedException {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, down, x, y);
		pump(60);
		touch(MotionEvent.ACTION_UP, down, x, y);
		pump(400);
	}

	public void drag(int x1, int y1, int x2, int y2) throws InterruptedException {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, down, x1, y1);
		for (int s = 1; s <= 10; s++) {
			pump(20);
			touch(MotionEvent.ACTION_MOVE, down, x1 + (x2 - x1) * s / 10, y1 + (y2 - y1) * s / 10);
		}
		touch(MotionEvent.ACTION_UP, down, x2, y2);
		pump(400);
	}

	public void back() throws InterruptedException {
		mActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pump(400);
	}

	/** Types into the game's open input dialog and confirms with ENTER. */
	public void type(String text) throws InterruptedException {
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText edit = find(dialog.getWindow().getDecorView());
		edit.setText(text);
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		pump(400);
	}

	private static EditText find(View v) {
		if (v instanceof EditText) {
			return (EditText) v;
		}
		if (v instanceof ViewGroup) {
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
				EditText e = find(((ViewGroup) v).getChildAt(k));
				if (e != null) {
					return e;
				}
			}
		}
		return null;
	}

	public void shot(String name) throws Exception {
		try (FileOutputStream o = new FileOutputStream(new File(mOut, name + ".png"))) {
			PhoneSurfaceView.SCREEN.frame().compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}

	private static void copy(File from, File to) throws Exception {
		if (!from.isDirectory()) {
			return;
		}
		for (File f : from.listFiles()) {
			File t = new File(to, f.getName());
			if (f.isDirectory()) {
				t.mkdirs();
				copy(f, t);
			} else {
				Files.copy(f.toPath(), t.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
