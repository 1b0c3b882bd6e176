/*
 * Loads the fate screen's background, bag, two ball images and three wizard images into Res, each
 * only while its field is null. release clears them, recycling the ball Bitmaps first and dropping
 * the Drawables by reference only.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class FateRes {
	public static void load(Resources res) {
		if (Res.fate_bg_png == null)
			Res.fate_bg_png = Global.loadDrawableImage(res, R.drawable.fate_bg);

		if (Res.fate_bag_png == null)
			Res.fate_bag_png = Global.loadDrawableImage(res, R.drawable.fate_bag);

		if (Res.fate_ball_bmp == null) {
			Res.fate_ball_bmp = new Bitmap[2];
			Res.fate_ball_bmp[0] = Global.loadBitmapImage(res, R.drawable.fate_ball_0);
			Res.fate_ball_bmp[1] = Global.loadBitmapImage(res, R.drawable.fate_ball_1);
		}

		if (Res.fate_wizard_png == null) {
			Res.fate_wizard_png = new Drawable[3];
			Res.fate_wizard_png[0] = Global.loadDrawableImage(res, R.drawable.fate_wizard_0);
			Res.fate_wizard_png[1] = Global.loadDrawableImage(res, R.drawable.fate_wizard_1);
			Res.fate_wizard_png[2] = Global.loadDrawableImage(res, R.drawable.fate_wizard_2);
		}
	}

	public static void release() {
		Res.fate_bg_png = null;
		Res.fate_bag_png = null;

		// The ball images are the only Bitmaps in this file, so only they are recycled; the
		// per-slot null check skips entries that were never filled.
		if (Res.fate_ball_bmp != null) {
			for (int i = 0; i < Res.fate_ball_bmp.length; i++) {
				if (Res.fate_ball_bmp[i] != null) {
					Res.fate_ball_bmp[i].recycle();
					Res.fate_ball_bmp[i] = null;
				}
			}
			Res.fate_ball_bmp = null;
		}

		Res.fate_wizard_png = null;
	}
}
