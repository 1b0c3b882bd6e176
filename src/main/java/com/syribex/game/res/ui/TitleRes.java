/*
 * Loads the title background Drawable into Res once and clears the reference on release; a load
 * after release reads it again.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class TitleRes {
	public static void load(Resources res) {
		if(Res.title_bg_png == null) {
			Res.title_bg_png = Global.loadDrawableImage(res, R.drawable.title_bg);
		}
	}
	
	public static void release() {
		Res.title_bg_png = null;
	}
}
