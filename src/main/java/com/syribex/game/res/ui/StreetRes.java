/*
 * Loads the street screen's images into static fields of Res and frees them again, and isLoad
 * reports whether the street set is present. load tests each field or array for null and reads
 * only the missing ones, so it can run on every screen entry, or after a partial release, without
 * reading anything twice. release recycles every Bitmap it finds, nested arrays included, and
 * nulls the fields, while Drawables are only dereferenced. Because isLoad looks at a single field,
 * load and release are meant to be paired as a whole rather than used field by field.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class StreetRes {
	public static void load(Resources res) {
		// The first index is the first digit in the resource name and the second index is the
		// second digit, e.g. [1][2] comes from street_house_1_2.
		if(Res.street_house_bmp == null) {
			Res.street_house_bmp = new Bitmap[2][3];
			Res.street_house_bmp[0][0] = Global.loadBitmapImage(res, R.drawable.street_house_0_0);
			Res.street_house_bmp[0][1] = Global.loadBitmapImage(res, R.drawable.street_house_0_1);
			Res.street_house_bmp[0][2] = Global.loadBitmapImage(res, R.drawable.street_house_0_2);
			Res.street_house_bmp[1][0] = Global.loadBitmapImage(res, R.drawable.street_house_1_0);
			Res.street_house_bmp[1][1] = Global.loadBitmapImage(res, R.drawable.street_house_1_1);
			Res.street_house_bmp[1][2] = Global.loadBitmapImage(res, R.drawable.street_house_1_2);
		}
		// Each single image has its own one-line null guard, so an image that is already loaded is
		// not read again.
		if(Res.street_bg_bmp == null) Res.street_bg_bmp = Global.loadBitmapImage(res, R.drawable.street_bg);
		if(Res.street_empty_bmp == null) Res.street_empty_bmp = Global.loadBitmapImage(res, R.drawable.street_empty);
		if(Res.street_base_bmp == null) Res.street_base_bmp = Global.loadBitmapImage(res, R.drawable.street_base);
		if(Res.street_select_bmp == null) Res.street_select_bmp = Global.loadBitmapImage(res, R.drawable.street_select);
		if(Res.street_btn_stroll_png == null) Res.street_btn_stroll_png = Global.loadDrawableImage(res, R.drawable.street_btn_stroll);
		if(Res.street_btn_back_png == null) Res.street_btn_back_png = Global.loadDrawableImage(res, R.drawable.street_btn_back);
		if(Res.street_snow_png == null) Res.street_snow_png = Global.loadDrawableImage(res, R.drawable.street_snow);
		if(Res.street_petal_png == null) Res.street_petal_png = Global.loadDrawableImage(res, R.drawable.street_petal);
		// Six menu frame Drawables, with indexes 0 to 5 matching the resource suffixes.
		if(Res.street_menu_frame_png == null) {
			Res.street_menu_frame_png = new Drawable[6];
			Res.street_menu_frame_png[0] = Global.loadDrawableImage(res, R.drawable.street_menu_frame_0);
			Res.street_menu_frame_png[1] = Global.loadDrawableImage(res, R.drawable.street_menu_frame_1);
			Res.street_menu_frame_png[2] = Global.loadDrawableImage(res, R.drawable.street_menu_frame_2);
			Res.street_menu_frame_png[3] = Global.loadDrawableImage(res, R.drawable.street_menu_frame_3);
			Res.street_menu_frame_png[4] = Global.loadDrawableImage(res, R.drawable.street_menu_frame_4);
			Res.street_menu_frame_png[5] = Global.loadDrawableImage(res, R.drawable.street_menu_frame_5);
		}
		if(Res.street_mainmenu_icon_png == null) {
			Res.street_mainmenu_icon_png = new Drawable[3];
			Res.street_mainmenu_icon_png[0] = Global.loadDrawableImage(res, R.drawable.street_mainmenu_icon_0);
			Res.street_mainmenu_icon_png[1] = Global.loadDrawableImage(res, R.drawable.street_mainmenu_icon_1);
			Res.street_mainmenu_icon_png[2] = Global.loadDrawableImage(res, R.drawable.street_mainmenu_icon_2);
		}
		if(Res.street_mainmenu_friend_png == null) Res.street_mainmenu_friend_png = Global.loadDrawableImage(res, R.drawable.street_mainmenu_friend);
		if(Res.street_mainmenu_letter_png == null) Res.street_mainmenu_letter_png = Global.loadDrawableImage(res, R.drawable.street_mainmenu_letter);
		if(Res.street_mainmenu_globalinfo_png == null) Res.street_mainmenu_globalinfo_png = Global.loadDrawableImage(res, R.drawable.street_mainmenu_globalinfo);
		// Eleven tip Bitmaps, 0 to 10, so any index into this array must stay below 11, its
		// length.
		if(Res.street_mainmenu_tip_bmp == null) {
			Res.street_mainmenu_tip_bmp = new Bitmap[11];
			Res.street_mainmenu_tip_bmp[0] = Global.loadBitmapImage(res, R.drawable.street_mainmenu_tip_0);
			Res.street_mainmenu_tip_bmp[1] = Global.loadBitmapImage(res, R.drawable.street_mainmenu_tip_1);
			Res.street_mainmenu_tip_bmp[2] = Global.loadBitmapImage(res, R.drawable.street_mainmenu_tip_2);
			Res.street_mainmenu_tip_bmp[3] = Global.loadBitmapImage(res, R.drawable.street_mainmenu_tip_3);
			Res.street_mainmenu_tip_bmp[4] = Global.loadBitmapImage(res, R.drawable.street_mainmenu_tip_4);
			Res.street_mainmenu_tip_bmp[5] = Global.loadBitmapImage(res, R.drawable.street_mainmenu_tip_5);
			Res.street_mainmenu_tip_bmp[6] = Global.loadBitmapImage(res, R.drawable.street_mainmenu_tip_6);
			Res.street_mainmenu_tip_bmp[7] = Global.loadBitmapImage(res, R.drawable.street_mainmenu_tip_7);
			Res.street_mainmenu_tip_bmp[8] = Global.loadBitmapImage(res, R.drawable.street_mainmenu_tip_8);
			Res.street_mainmenu_tip_bmp[9] = Global.loadBitmapImage(res, R.drawable.street_mainmenu_tip_9);
			Res.street_mainmenu_tip_bmp[10] = Global.loadBitmapImage(res, R.drawable.street_mainmenu_tip_10);
		}
		// The four door menu icons are loaded as Bitmaps, so release recycles them.
		if(Res.street_doormenu_icon_bmp == null) {
			Res.street_doormenu_icon_bmp = new Bitmap[4];
			Res.street_doormenu_icon_bmp[0] = Global.loadBitmapImage(res, R.drawable.street_doormenu_icon_0);
			Res.street_doormenu_icon_bmp[1] = Global.loadBitmapImage(res, R.drawable.street_doormenu_icon_1);
			Res.street_doormenu_icon_bmp[2] = Global.loadBitmapImage(res, R.drawable.street_doormenu_icon_2);
			Res.street_doormenu_icon_bmp[3] = Global.loadBitmapImage(res, R.drawable.street_doormenu_icon_3);
		}
	}
	
	public static void release() {
		// Shared loop counters for all the arrays walked below.
		int i, j;
		// Both the grid and each row are null-checked, so release also handles a grid left partly
		// filled. It recycles each Bitmap before nulling its slot, then nulls each row, then the
		// grid itself.
		if(Res.street_house_bmp != null) {
			for(i=0;i<Res.street_house_bmp.length;i++) {
				if(Res.street_house_bmp[i] != null) {
					for(j=0;j<Res.street_house_bmp[i].length;j++) {
						if(Res.street_house_bmp[i][j] != null) {
							Res.street_house_bmp[i][j].recycle();
							Res.street_house_bmp[i][j] = null;
						}
					}
					Res.street_house_bmp[i] = null;
				}
			}
			Res.street_house_bmp = null;
		}
		// Drawing a Bitmap after recycle throws, so each field is nulled right after it is
		// recycled, and a later load then reads it again.
		if(Res.street_bg_bmp != null) {
			Res.street_bg_bmp.recycle();
			Res.street_bg_bmp = null;
		}
		if(Res.street_empty_bmp != null) {
			Res.street_empty_bmp.recycle();
			Res.street_empty_bmp = null;
		}
		if(Res.street_base_bmp != null) {
			Res.street_base_bmp.recycle();
			Res.street_base_bmp = null;
		}
		if(Res.street_select_bmp != null) {
			Res.street_select_bmp.recycle();
			Res.street_select_bmp = null;
		}
		// Drawable fields are only set to null; their memory is left to the garbage collector once
		// nothing else refers to them.
		Res.street_btn_stroll_png = null;
		Res.street_btn_back_png = null;
		Res.street_snow_png = null;
		Res.street_petal_png = null;
		Res.street_menu_frame_png = null;
		Res.street_mainmenu_icon_png = null;
		Res.street_mainmenu_friend_png = null;
		Res.street_mainmenu_letter_png = null;
		Res.street_mainmenu_globalinfo_png = null;
		// The same slot-by-slot recycle as the house grid, over all 11 tip Bitmaps.
		if(Res.street_mainmenu_tip_bmp != null) {
			for(i=0;i<Res.street_mainmenu_tip_bmp.length;i++) {
				if(Res.street_mainmenu_tip_bmp[i] != null) {
					Res.street_mainmenu_tip_bmp[i].recycle();
					Res.street_mainmenu_tip_bmp[i] = null;
				}
			}
			Res.street_mainmenu_tip_bmp = null;
		}
		if(Res.street_doormenu_icon_bmp != null) {
			for(i=0;i<Res.street_doormenu_icon_bmp.length;i++) {
				if(Res.street_doormenu_icon_bmp[i] != null) {
					Res.street_doormenu_icon_bmp[i].recycle();
					Res.street_doormenu_icon_bmp[i] = null;
				}
			}
			Res.street_doormenu_icon_bmp = null;
		}
	}
	
	/**
	 * Only street_house_bmp is tested. It is set by load and nulled by release, so this returns
	 * true after load and false after release, whatever the state of the other fields.
	 */
	public static boolean isLoad() {
		if(Res.street_house_bmp != null) return true;
		return false;
	}
}
