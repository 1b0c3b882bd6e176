/*
 * Loads the images for the YD menu into Res and releases them by nulling every field. Several
 * slots reuse resources named for other screens (createuser, config and pkcelebrity), so an array
 * index need not match the resource suffix.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class YDMenuRes {
	public static void load(Resources res) {
		if(Res.ydmenu_bg_png == null) Res.ydmenu_bg_png = Global.loadDrawableImage(res, R.drawable.createuser_bg);
		if(Res.ydmenu_frame_png == null) Res.ydmenu_frame_png = Global.loadDrawableImage(res, R.drawable.ydmenu_frame);
		if(Res.ydmenu_word_png == null) Res.ydmenu_word_png = Global.loadDrawableImage(res, R.drawable.ydmenu_word);
		// Index 2 is filled from config_4, not config_2: [0]=config_0, [1]=config_1, [2]=config_4.
		if(Res.ydmenu_config_png == null) {
			Res.ydmenu_config_png = new Drawable[3];
			Res.ydmenu_config_png[0] = Global.loadDrawableImage(res, R.drawable.config_0);
			Res.ydmenu_config_png[1] = Global.loadDrawableImage(res, R.drawable.config_1);
			Res.ydmenu_config_png[2] = Global.loadDrawableImage(res, R.drawable.config_4);
		}
		if(Res.ydmenu_page_png == null) {
			Res.ydmenu_page_png = new Drawable[2];
			Res.ydmenu_page_png[0] = Global.loadDrawableImage(res, R.drawable.pkcelebrity_btn_5);
			Res.ydmenu_page_png[1] = Global.loadDrawableImage(res, R.drawable.pkcelebrity_btn_6);
		}
		if(Res.ydmenu_gamename_png == null) Res.ydmenu_gamename_png = Global.loadDrawableImage(res, R.drawable.createuser_gamename);
		if(Res.ydmenu_fire_png == null) Res.ydmenu_fire_png = Global.loadDrawableImage(res, R.drawable.createuser_fire);
	}
	
	/**
	 * Only Drawables are held here, so nothing is recycled; nulling the fields lets the next load
	 * read them again.
	 */
	public static void release() {
		Res.ydmenu_bg_png = null;
		Res.ydmenu_frame_png = null;
		Res.ydmenu_word_png = null;
		Res.ydmenu_config_png = null;
		Res.ydmenu_page_png = null;
		Res.ydmenu_gamename_png = null;
		Res.ydmenu_fire_png = null;
	}
}
