/*
 * Loads the images for one window on demand into shared static fields of Res and releases them
 * again. It reads the same two second_wnd_frame resources as the other window loaders but stores
 * them in its own second_info_frame_bmp array, so releasing this class touches only that array.
 * The four drawable groups hold two entries each in suffix order, followed by one single image.
 * Every field is loaded only while it is null, and release nulls them all so a later load starts
 * again.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class SecondInfoRes
{
	public static void load(Resources res)
	{
		if (Res.second_info_frame_bmp == null)
		{
			// The frame array is fixed at two slots, and release recycles each of them by walking
			// its length.
			Res.second_info_frame_bmp = new Bitmap[2];
			Res.second_info_frame_bmp[0] = Global.loadBitmapImage(res, R.drawable.second_wnd_frame_0);
			Res.second_info_frame_bmp[1] = Global.loadBitmapImage(res, R.drawable.second_wnd_frame_1);
		}
		
		if (Res.second_info_btn_png == null)
		{
			Res.second_info_btn_png = new Drawable[2];
			Res.second_info_btn_png[0] = Global.loadDrawableImage(res, R.drawable.second_info_btn_0);
			Res.second_info_btn_png[1] = Global.loadDrawableImage(res, R.drawable.second_info_btn_1);
		}
		
		if (Res.second_info_icon_png == null)
		{
			Res.second_info_icon_png = new Drawable[2];
			Res.second_info_icon_png[0] = Global.loadDrawableImage(res, R.drawable.second_info_icon_0);
			Res.second_info_icon_png[1] = Global.loadDrawableImage(res, R.drawable.second_info_icon_1);
		}
		
		if (Res.second_info_introtitle_png == null)
		{
			Res.second_info_introtitle_png = new Drawable[2];
			Res.second_info_introtitle_png[0] = Global.loadDrawableImage(res, R.drawable.second_info_introtitle_0);
			Res.second_info_introtitle_png[1] = Global.loadDrawableImage(res, R.drawable.second_info_introtitle_1);
		}
		
		if (Res.second_info_introword_png == null)
		{
			Res.second_info_introword_png = new Drawable[2];
			Res.second_info_introword_png[0] = Global.loadDrawableImage(res, R.drawable.second_info_introword_0);
			Res.second_info_introword_png[1] = Global.loadDrawableImage(res, R.drawable.second_info_introword_1);
		}
		
		// This single drawable is checked and loaded separately from the arrays, so it is filled
		// even when all the groups above were already present.
		if (Res.second_info_new_png == null)
			Res.second_info_new_png = Global.loadDrawableImage(res, R.drawable.second_info_new);
	}
	
	public static void release()
	{
		if (Res.second_info_frame_bmp != null)
		{
			// Each non-null frame bitmap is recycled and cleared before the array itself is
			// nulled, so nothing keeps a reference to freed pixels. If the array was never loaded,
			// the outer check skips the loop.
			for (int i = 0; i < Res.second_info_frame_bmp.length; i++)
			{
				if (Res.second_info_frame_bmp[i] != null)
				{
					Res.second_info_frame_bmp[i].recycle();
					Res.second_info_frame_bmp[i] = null;
				}
			}
			Res.second_info_frame_bmp = null;
		}
		
		// The drawables are only dereferenced; clearing these five fields makes the next load
		// reload them.
		Res.second_info_btn_png = null;
		Res.second_info_icon_png = null;
		Res.second_info_introtitle_png = null;
		Res.second_info_introword_png = null;
		Res.second_info_new_png = null;
	}
}
