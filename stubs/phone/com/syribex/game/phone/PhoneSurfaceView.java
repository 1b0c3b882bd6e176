/*
 * Stand-in for the phone's screen: a SurfaceView shadow whose holder hands out a Canvas over an 800x480 Bitmap
 * (Robolectric's own holder has none), so that ScreenView's threads really draw each frame.
 */
package com.syribex.game.phone;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;

@Implements(SurfaceView.class)
public class PhoneSurfaceView extends ShadowSurfaceView {
	public static final Screen SCREEN = new Screen();

	@Implementation
	protected SurfaceHolder getHolder() {
		return SCREEN;
	}

	/** The holder: the game draws into mBack; each posted frame is copied to mFront, which shots save. */
	public static class Screen implements SurfaceHolder {
		public final List<Callback> mCallbacks = new ArrayList<Callback>();
		private Bitmap mBack, mFront;

		public synchronized void reset() {
			mCallbacks.clear();
			mBack = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
			mFront = mBack.copy(Bitmap.Config.ARGB_8888, false);
		}

		public synchronized Bitmap frame() {
			return mFront.copy(Bitmap.Config.ARGB_8888, false);
		}

		public void addCallback(Callback callback) { mCallbacks.add(callback); }
		public void removeCallback(Callback callback) { mCallbacks.remove(callback); }
		public boolean isCreating() { return false; }
		public void setType(int type) {}
		public void setFixedSize(int width, int height) {}
		public void setSizeFromLayout() {}
		public void setFormat(int format) {}
		public void setKeepScreenOn(boolean screenOn) {}
		public Canvas lockCanvas() { return lockCanvas(null); }
		public Canvas lockCanvas(Rect dirty) { return new Canvas(mBack); }
		public Rect getSurfaceFrame() { return new Rect(0, 0, 800, 480); }
		public Surface getSurface() { return null; }

		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			mFront = mBack.copy(Bitmap.Config.ARGB_8888, false);
		}
	}
}
