/*
 * Loads the user screen images into static Drawable fields of Res, each only while its field is
 * null, and release sets every one of them back to null. No Bitmaps are held here, so release
 * recycles nothing and only drops references. A call to load after release reads every image
 * again.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class UserRes {
	public static void load(Resources res) {
		if(Res.user_icon_png == null) Res.user_icon_png = Global.loadDrawableImage(res, R.drawable.user_icon);
		if(Res.user_char_bg_png == null) Res.user_char_bg_png = Global.loadDrawableImage(res, R.drawable.user_char_bg);
		if(Res.user_char_frame_png == null) Res.user_char_frame_png = Global.loadDrawableImage(res, R.drawable.user_char_frame);
		// Four character icons, with indexes 0 to 3 matching the resource suffixes, so any lookup
		// must stay below 4.
		if(Res.user_char_icon_png == null) {
			Res.user_char_icon_png = new Drawable[4];
			Res.user_char_icon_png[0] = Global.loadDrawableImage(res, R.drawable.user_char_icon_0);
			Res.user_char_icon_png[1] = Global.loadDrawableImage(res, R.drawable.user_char_icon_1);
			Res.user_char_icon_png[2] = Global.loadDrawableImage(res, R.drawable.user_char_icon_2);
			Res.user_char_icon_png[3] = Global.loadDrawableImage(res, R.drawable.user_char_icon_3);
		}
		if(Res.user_char_slot_png == null) {
			Res.user_char_slot_png = new Drawable[2];
			Res.user_char_slot_png[0] = Global.loadDrawableImage(res, R.drawable.user_char_slot_0);
			Res.user_char_slot_png[1] = Global.loadDrawableImage(res, R.drawable.user_char_slot_1);
		}
		if(Res.user_info_bg_png == null) Res.user_info_bg_png = Global.loadDrawableImage(res, R.drawable.user_info_bg);
		if(Res.user_info_birth_png == null) {
			Res.user_info_birth_png = new Drawable[2];
			Res.user_info_birth_png[0] = Global.loadDrawableImage(res, R.drawable.user_info_birth_0);
			Res.user_info_birth_png[1] = Global.loadDrawableImage(res, R.drawable.user_info_birth_1);
		}
		// There are three pack bookmarks, but the skill bookmark below is a single Drawable rather
		// than an array, so it takes no index.
		if(Res.user_pack_bookmark_png == null) {
			Res.user_pack_bookmark_png = new Drawable[3];
			Res.user_pack_bookmark_png[0] = Global.loadDrawableImage(res, R.drawable.user_pack_bookmark_0);
			Res.user_pack_bookmark_png[1] = Global.loadDrawableImage(res, R.drawable.user_pack_bookmark_1);
			Res.user_pack_bookmark_png[2] = Global.loadDrawableImage(res, R.drawable.user_pack_bookmark_2);
		}
		if(Res.user_skill_bookmark_png == null) {
			Res.user_skill_bookmark_png = Global.loadDrawableImage(res, R.drawable.user_skill_bookmark);
		}
	}
	
	/**
	 * Setting fields to null is all release does, so calling it twice, or before load, leaves the
	 * same all-null state.
	 */
	public static void release() {
		Res.user_icon_png = null;
		Res.user_char_bg_png = null;
		Res.user_char_frame_png = null;
		Res.user_char_icon_png = null;
		Res.user_char_slot_png = null;
		Res.user_info_bg_png = null;
		Res.user_info_birth_png = null;
		Res.user_pack_bookmark_png = null;
		Res.user_skill_bookmark_png = null;
	}
}
