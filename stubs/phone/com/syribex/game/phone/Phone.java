/*
 * Stand-in for the phone that hosts StreetFights, under Robolectric: it starts the stand-in game server (unless
 * -Dstreetfights.server gives one), grants the permissions, gives the phone a device id, keeps the app's data in a
 * folder between runs, launches StreetFights, supplies its screen (PhoneSurfaceView) and plays a script:
 *   tap X Y | drag X1 Y1 X2 Y2 | back | type TEXT | wait MS | shot NAME     (coordinates in the game's 800x480)
 * Other lines, such as # comments, are skipped.
 * Run: mvn -B test -Dtest=Phone -Dphone.script=stubs/phone/example.txt   (frames and log.txt land in target/phone)
 */
package com.syribex.game.phone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syribex.game.StreetFights;
import com.syribex.game.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = PhoneSurfaceView.class)
public class Phone {
	public StreetFights mActivity;
	private File mOut, mData;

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
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_CONTACTS,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.SEND_SMS);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceID);
		copy(data, app.getDataDir());
		PhoneSurfaceView.SCREEN.reset();
		mActivity = Robolectric.buildActivity(StreetFights.class).setup().get();
		for (android.view.SurfaceHolder.Callback callback : PhoneSurfaceView.SCREEN.mCallbacks) {
			callback.surfaceCreated(PhoneSurfaceView.SCREEN);
		}
		mActivity.mScreenView.onWindowFocusChanged(true);
	}

	/** Keeps the app's data for the next start; the game's threads stop with the window's focus and its surface. */
	public void stop() throws Exception {
		mActivity.mScreenView.onWindowFocusChanged(false);
		for (android.view.SurfaceHolder.Callback callback : PhoneSurfaceView.SCREEN.mCallbacks) {
			callback.surfaceDestroyed(PhoneSurfaceView.SCREEN);
		}
		pump(500);
		copy(RuntimeEnvironment.getApplication().getDataDir(), mData);
	}

	public void run(List<String> lines) throws Exception {
		for (String line : lines) {
			String[] w = line.trim().split("\\s+", 2);
			String[] a = w.length > 1 ? w[1].split("\\s+") : new String[0];
			switch (w[0]) {
			case "tap": tap(i(a[0]), i(a[1])); break;
			case "drag": drag(i(a[0]), i(a[1]), i(a[2]), i(a[3])); break;
			case "back": back(); break;
			case "type": type(w[1]); break;
			case "wait": pump(i(a[0])); break;
			case "shot": shot(a[0]); break;
			default: break;
			}
		}
	}

	private static int i(String s) {
		return Integer.parseInt(s);
	}

	/** Lets time pass for the game's threads and for the main thread's queue. */
	public void pump(int ms) throws InterruptedException {
		for (int t = 0; t < ms; t += 20) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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
