/*
 * Lazily fills two shared image slots in Res, skipping any already set; release nulls both so the
 * next load reads them from resources again.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class AchievementRes {
	public static void load(Resources res) {
		if (Res.achievement_icon_png == null) {
			Res.achievement_icon_png = Global.loadDrawableImage(res, R.drawable.achievement_icon);
		}

		if (Res.achievement_bookmark_png == null) {
			Res.achievement_bookmark_png = Global.loadDrawableImage(res, R.drawable.achievement_bookmark);
		}
	}

	public static void release() {
		Res.achievement_icon_png = null;
		Res.achievement_bookmark_png = null;
	}
}
