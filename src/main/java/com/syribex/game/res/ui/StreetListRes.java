/*
 * Loads the street list screen's images into shared static fields of Res and clears them again.
 * load fills each field or array only while it is null, so repeated calls reuse what is already
 * there. release recycles the two preview frame Bitmaps but only drops the references to the
 * Drawables. It leaves every field null, so a later load reads everything anew.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class StreetListRes {
	public static void load(Resources res) {
		// The null test looks at the array as a whole, so a second load before release skips both
		// of its slots.
		if(Res.streetlist_preview_frame_bmp == null) {
			Res.streetlist_preview_frame_bmp = new Bitmap[2];
			Res.streetlist_preview_frame_bmp[0] = Global.loadBitmapImage(res, R.drawable.streetlist_preview_frame_0);
			Res.streetlist_preview_frame_bmp[1] = Global.loadBitmapImage(res, R.drawable.streetlist_preview_frame_1);
		}
		if(Res.streetlist_btn_png == null) {
			Res.streetlist_btn_png = new Drawable[2];
			Res.streetlist_btn_png[0] = Global.loadDrawableImage(res, R.drawable.streetlist_btn_0);
			Res.streetlist_btn_png[1] = Global.loadDrawableImage(res, R.drawable.streetlist_btn_1);
		}
		if(Res.streetlist_frame_png == null) {
			Res.streetlist_frame_png = new Drawable[3];
			Res.streetlist_frame_png[0] = Global.loadDrawableImage(res, R.drawable.streetlist_frame_0);
			Res.streetlist_frame_png[1] = Global.loadDrawableImage(res, R.drawable.streetlist_frame_1);
			Res.streetlist_frame_png[2] = Global.loadDrawableImage(res, R.drawable.streetlist_frame_2);
		}
		if(Res.streetlist_icon_png == null) {
			Res.streetlist_icon_png = new Drawable[2];
			Res.streetlist_icon_png[0] = Global.loadDrawableImage(res, R.drawable.streetlist_icon_0);
			Res.streetlist_icon_png[1] = Global.loadDrawableImage(res, R.drawable.streetlist_icon_1);
		}
	}
	
	public static void release() {
		// Each slot is checked before recycle and nulled afterwards, so no caller keeps drawing a
		// recycled Bitmap.
		if(Res.streetlist_preview_frame_bmp != null) {
			for(int i=0;i<Res.streetlist_preview_frame_bmp.length;i++) {
				if(Res.streetlist_preview_frame_bmp[i] != null) {
					Res.streetlist_preview_frame_bmp[i].recycle();
					Res.streetlist_preview_frame_bmp[i] = null;
				}
			}
			Res.streetlist_preview_frame_bmp = null;
		}
		Res.streetlist_btn_png = null;
		Res.streetlist_frame_png = null;
		Res.streetlist_icon_png = null;
	}
}
