/*
 * Keeps the store screen's images in shared static fields of Res: one five-entry bookmark array
 * and four single drawables. load sets each field only while it is null, and release nulls all
 * five fields, so a load after release reads everything from resources again.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class StoreRes
{
	public static void load(Resources res)
	{
		if (Res.store_btn_detail_png == null)
			Res.store_btn_detail_png = Global.loadDrawableImage(res, R.drawable.store_btn_detail);
		
		if (Res.store_bookmark_png == null)
		{
			// Bookmarks are held in suffix order, so index i is store_bookmark_i, and valid
			// indexes run from 0 to 4.
			Res.store_bookmark_png = new Drawable[5];
			Res.store_bookmark_png[0] = Global.loadDrawableImage(res, R.drawable.store_bookmark_0);
			Res.store_bookmark_png[1] = Global.loadDrawableImage(res, R.drawable.store_bookmark_1);
			Res.store_bookmark_png[2] = Global.loadDrawableImage(res, R.drawable.store_bookmark_2);
			Res.store_bookmark_png[3] = Global.loadDrawableImage(res, R.drawable.store_bookmark_3);
			Res.store_bookmark_png[4] = Global.loadDrawableImage(res, R.drawable.store_bookmark_4);
		}
		
		// The single images below each have their own null check, so each is loaded at most once
		// until release clears it.
		if (Res.store_img_png == null)
			Res.store_img_png = Global.loadDrawableImage(res, R.drawable.store_img);
		
		if (Res.store_item_bg_png == null)
			Res.store_item_bg_png = Global.loadDrawableImage(res, R.drawable.store_item_bg);
		
		if (Res.store_item_frame_png == null)
			Res.store_item_frame_png = Global.loadDrawableImage(res, R.drawable.store_item_frame);
	}
	
	public static void release()
	{
		// No recycling happens here because none of these fields hold bitmaps; clearing the
		// references is what lets the next load reload them.
		Res.store_btn_detail_png = null;
		Res.store_bookmark_png = null;
		Res.store_img_png = null;
		Res.store_item_bg_png = null;
		Res.store_item_frame_png = null;
	}
}
