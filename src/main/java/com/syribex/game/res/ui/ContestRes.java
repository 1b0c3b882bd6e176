/*
 * Loads the contest screen's background, button, icon and two-entry level frame into Res, each
 * guarded by a null check so a second load call reads nothing; release nulls all four fields so
 * they are read again next time.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class ContestRes {
	public static void load(Resources res) {
		if (Res.contest_bg_png == null)
			Res.contest_bg_png = Global.loadDrawableImage(res, R.drawable.contest_bg);

		if (Res.contest_levelframe_png == null) {
			Res.contest_levelframe_png = new Drawable[2];
			Res.contest_levelframe_png[0] = Global.loadDrawableImage(res, R.drawable.contest_levelframe_0);
			Res.contest_levelframe_png[1] = Global.loadDrawableImage(res, R.drawable.contest_levelframe_1);
		}

		if (Res.contest_button_png == null)
			Res.contest_button_png = Global.loadDrawableImage(res, R.drawable.contest_button);

		if (Res.contest_icon_png == null)
			Res.contest_icon_png = Global.loadDrawableImage(res, R.drawable.contest_icon);
	}

	/**
	 * Every field here holds Drawables, so release only clears references and recycles nothing.
	 */
	public static void release() {
		Res.contest_bg_png = null;
		Res.contest_levelframe_png = null;
		Res.contest_button_png = null;
		Res.contest_icon_png = null;
	}
}
