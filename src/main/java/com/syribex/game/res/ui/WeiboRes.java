/*
 * Loads the weibo_ images into Res and frees them. load reads a field or array only while it is
 * null. release recycles the three frame Bitmaps slot by slot and then sets every field to null,
 * so the next load reloads the whole set.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class WeiboRes {
	public static void load(Resources res) {
		// The frames are Bitmaps held in an array of three, filled from weibo_frame_0 to
		// weibo_frame_2 in index order.
		if(Res.weibo_frame_bmp == null) {
			Res.weibo_frame_bmp = new Bitmap[3];
			Res.weibo_frame_bmp[0] = Global.loadBitmapImage(res, R.drawable.weibo_frame_0);
			Res.weibo_frame_bmp[1] = Global.loadBitmapImage(res, R.drawable.weibo_frame_1);
			Res.weibo_frame_bmp[2] = Global.loadBitmapImage(res, R.drawable.weibo_frame_2);
		}
		if(Res.weibo_upbar_icon_png == null) Res.weibo_upbar_icon_png = Global.loadDrawableImage(res, R.drawable.weibo_upbar_icon);
		if(Res.weibo_downbar_icon_png == null) Res.weibo_downbar_icon_png = Global.loadDrawableImage(res, R.drawable.weibo_downbar_icon);
		if(Res.weibo_upbar_frame_png == null) Res.weibo_upbar_frame_png = Global.loadDrawableImage(res, R.drawable.weibo_upbar_frame);
		if(Res.weibo_downbar_frame_png == null) Res.weibo_downbar_frame_png = Global.loadDrawableImage(res, R.drawable.weibo_downbar_frame);
		// Two arrow Drawables, with slots 0 and 1 following the resource suffix.
		if(Res.weibo_arrow_png == null) {
			Res.weibo_arrow_png = new Drawable[2];
			Res.weibo_arrow_png[0] = Global.loadDrawableImage(res, R.drawable.weibo_arrow_0);
			Res.weibo_arrow_png[1] = Global.loadDrawableImage(res, R.drawable.weibo_arrow_1);
		}
		// Seven icons, indexes 0 to 6; an index of 7 or more throws
		// ArrayIndexOutOfBoundsException.
		if(Res.weibo_icon_png == null) {
			Res.weibo_icon_png = new Drawable[7];
			Res.weibo_icon_png[0] = Global.loadDrawableImage(res, R.drawable.weibo_icon_0);
			Res.weibo_icon_png[1] = Global.loadDrawableImage(res, R.drawable.weibo_icon_1);
			Res.weibo_icon_png[2] = Global.loadDrawableImage(res, R.drawable.weibo_icon_2);
			Res.weibo_icon_png[3] = Global.loadDrawableImage(res, R.drawable.weibo_icon_3);
			Res.weibo_icon_png[4] = Global.loadDrawableImage(res, R.drawable.weibo_icon_4);
			Res.weibo_icon_png[5] = Global.loadDrawableImage(res, R.drawable.weibo_icon_5);
			Res.weibo_icon_png[6] = Global.loadDrawableImage(res, R.drawable.weibo_icon_6);
		}
	}
	
	public static void release() {
		// Each frame is null-checked before recycle, so a partly filled array does not stop the
		// loop; the slots are nulled first, then the array.
		if(Res.weibo_frame_bmp != null) {
			for(int i=0;i<Res.weibo_frame_bmp.length;i++) {
				if(Res.weibo_frame_bmp[i] != null) {
					Res.weibo_frame_bmp[i].recycle();
					Res.weibo_frame_bmp[i] = null;
				}
			}
			Res.weibo_frame_bmp = null;
		}
		Res.weibo_upbar_icon_png = null;
		Res.weibo_downbar_icon_png = null;
		Res.weibo_upbar_frame_png = null;
		Res.weibo_downbar_frame_png = null;
		Res.weibo_arrow_png = null;
		Res.weibo_icon_png = null;
	}
}
