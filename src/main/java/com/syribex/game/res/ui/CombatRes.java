/*
 * Loads combat screen images into static Res fields, most as two-entry Drawable arrays, each group
 * only while its field is null, so repeated load calls reuse what is cached. release nulls every
 * field, which is the only way to make load read these resources again.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class CombatRes {
	public static void load(Resources res) {
		if (Res.combat_map_png == null) {
			// The array is stored in Res before its slots are filled, so if a load call throws
			// partway the field stays non-null and later load calls skip the whole group.
			Res.combat_map_png = new Drawable[2];
			Res.combat_map_png[0] = Global.loadDrawableImage(res, R.drawable.combat_map_0);
			Res.combat_map_png[1] = Global.loadDrawableImage(res, R.drawable.combat_map_1);
		}

		if (Res.combat_title_png == null) {
			Res.combat_title_png = new Drawable[2];
			Res.combat_title_png[0] = Global.loadDrawableImage(res, R.drawable.combat_title_0);
			Res.combat_title_png[1] = Global.loadDrawableImage(res, R.drawable.combat_title_1);
		}

		if (Res.combat_bar_png == null) {
			Res.combat_bar_png = new Drawable[2];
			Res.combat_bar_png[0] = Global.loadDrawableImage(res, R.drawable.combat_bar_0);
			Res.combat_bar_png[1] = Global.loadDrawableImage(res, R.drawable.combat_bar_1);
		}

		if (Res.combat_shadow_png == null)
			Res.combat_shadow_png = Global.loadDrawableImage(res, R.drawable.combat_shadow);

		if (Res.combat_headframe_png == null)
			Res.combat_headframe_png = Global.loadDrawableImage(res, R.drawable.combat_headframe);

		if (Res.combat_btn_fight_png == null) {
			Res.combat_btn_fight_png = new Drawable[2];
			Res.combat_btn_fight_png[0] = Global.loadDrawableImage(res, R.drawable.combat_btn_fight_0);
			Res.combat_btn_fight_png[1] = Global.loadDrawableImage(res, R.drawable.combat_btn_fight_1);
		}
	}

	public static void release() {
		Res.combat_map_png = null;
		Res.combat_title_png = null;
		Res.combat_bar_png = null;
		Res.combat_shadow_png = null;
		Res.combat_headframe_png = null;
		Res.combat_btn_fight_png = null;
	}
}
