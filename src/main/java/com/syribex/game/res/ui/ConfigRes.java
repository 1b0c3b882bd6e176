/*
 * Caches eight config images as one Drawable array in Res, index i taken from config_i, loading
 * them only while the field is null; release just drops the array reference, leaving the Drawables
 * to garbage collection.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class ConfigRes {
	public static void load(Resources res) {
		if (Res.config_png == null) {
			// Fixed length of eight, so a caller indexing past 7 gets an
			// ArrayIndexOutOfBoundsException.
			Res.config_png = new Drawable[8];
			Res.config_png[0] = Global.loadDrawableImage(res, R.drawable.config_0);
			Res.config_png[1] = Global.loadDrawableImage(res, R.drawable.config_1);
			Res.config_png[2] = Global.loadDrawableImage(res, R.drawable.config_2);
			Res.config_png[3] = Global.loadDrawableImage(res, R.drawable.config_3);
			Res.config_png[4] = Global.loadDrawableImage(res, R.drawable.config_4);
			Res.config_png[5] = Global.loadDrawableImage(res, R.drawable.config_5);
			Res.config_png[6] = Global.loadDrawableImage(res, R.drawable.config_6);
			Res.config_png[7] = Global.loadDrawableImage(res, R.drawable.config_7);
		}
	}

	public static void release() {
		Res.config_png = null;
	}
}
