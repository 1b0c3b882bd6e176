/*
 * Loads the create-user screen's images into static Res fields, all Drawables, either as single
 * images or as arrays of two or three. Each group is read only while its field is null, so a
 * second load call reads nothing. release nulls all eight fields without recycling anything, and
 * the next load reads every group from resources again.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class CreateUserRes {
	public static void load(Resources res) {
		if (Res.createuser_bg_png == null)
			Res.createuser_bg_png = Global.loadDrawableImage(res, R.drawable.createuser_bg);

		if (Res.createuser_frame_png == null) {
			// Like every array here, it is assigned to Res before its entries are loaded, so a
			// non-null field does not by itself show that both slots were filled.
			Res.createuser_frame_png = new Drawable[2];
			Res.createuser_frame_png[0] = Global.loadDrawableImage(res, R.drawable.createuser_frame_0);
			Res.createuser_frame_png[1] = Global.loadDrawableImage(res, R.drawable.createuser_frame_1);
		}

		if (Res.createuser_button_png == null) {
			Res.createuser_button_png = new Drawable[2];
			Res.createuser_button_png[0] = Global.loadDrawableImage(res, R.drawable.createuser_button_0);
			Res.createuser_button_png[1] = Global.loadDrawableImage(res, R.drawable.createuser_button_1);
		}

		if (Res.createuser_inputnick_png == null) {
			Res.createuser_inputnick_png = new Drawable[2];
			Res.createuser_inputnick_png[0] = Global.loadDrawableImage(res, R.drawable.createuser_inputnick_0);
			Res.createuser_inputnick_png[1] = Global.loadDrawableImage(res, R.drawable.createuser_inputnick_1);
		}

		if (Res.createuser_con_word_png == null)
			Res.createuser_con_word_png = Global.loadDrawableImage(res, R.drawable.createuser_con_word);

		if (Res.createuser_cloud_png == null) {
			// Three clouds, index N taken from createuser_cloud_N, unlike the two-entry arrays
			// above.
			Res.createuser_cloud_png = new Drawable[3];
			Res.createuser_cloud_png[0] = Global.loadDrawableImage(res, R.drawable.createuser_cloud_0);
			Res.createuser_cloud_png[1] = Global.loadDrawableImage(res, R.drawable.createuser_cloud_1);
			Res.createuser_cloud_png[2] = Global.loadDrawableImage(res, R.drawable.createuser_cloud_2);
		}

		if (Res.createuser_gamename_png == null)
			Res.createuser_gamename_png = Global.loadDrawableImage(res, R.drawable.createuser_gamename);

		if (Res.createuser_fire_png == null)
			Res.createuser_fire_png = Global.loadDrawableImage(res, R.drawable.createuser_fire);
	}

	public static void release() {
		Res.createuser_bg_png = null;
		Res.createuser_frame_png = null;
		Res.createuser_button_png = null;
		Res.createuser_inputnick_png = null;
		Res.createuser_con_word_png = null;
		Res.createuser_cloud_png = null;
		Res.createuser_gamename_png = null;
		Res.createuser_fire_png = null;
	}
}
