/*
 * Loads the images for one window on demand into shared static fields of Res and releases them
 * again. The frame bitmaps come from the shared second_wnd_frame resources but live in their own
 * second_trade_frame_bmp array. Four drawable groups of three entries each are filled in suffix
 * order. load fills a field only while it is null, and release recycles the frame bitmaps and
 * nulls every field, so the pair can be run again and again across the window's lifetime.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class SecondTradeRes
{
	public static void load(Resources res)
	{
		if (Res.second_trade_frame_bmp == null)
		{
			// The frame array has two slots, sized to the two bitmaps. release iterates by length,
			// so the size here is the only place that bounds it.
			Res.second_trade_frame_bmp = new Bitmap[2];
			Res.second_trade_frame_bmp[0] = Global.loadBitmapImage(res, R.drawable.second_wnd_frame_0);
			Res.second_trade_frame_bmp[1] = Global.loadBitmapImage(res, R.drawable.second_wnd_frame_1);
		}

		if (Res.second_trade_btn_png == null)
		{
			// Slot i of each three-entry array is the resource with suffix i; for example, index 2
			// of the icon array is second_trade_icon_2. Once an array exists its group is never
			// loaded again until release nulls it.
			Res.second_trade_btn_png = new Drawable[3];
			Res.second_trade_btn_png[0] = Global.loadDrawableImage(res, R.drawable.second_trade_btn_0);
			Res.second_trade_btn_png[1] = Global.loadDrawableImage(res, R.drawable.second_trade_btn_1);
			Res.second_trade_btn_png[2] = Global.loadDrawableImage(res, R.drawable.second_trade_btn_2);
		}
		
		if (Res.second_trade_icon_png == null)
		{
			Res.second_trade_icon_png = new Drawable[3];
			Res.second_trade_icon_png[0] = Global.loadDrawableImage(res, R.drawable.second_trade_icon_0);
			Res.second_trade_icon_png[1] = Global.loadDrawableImage(res, R.drawable.second_trade_icon_1);
			Res.second_trade_icon_png[2] = Global.loadDrawableImage(res, R.drawable.second_trade_icon_2);
		}
		
		if (Res.second_trade_introtitle_png == null)
		{
			Res.second_trade_introtitle_png = new Drawable[3];
			Res.second_trade_introtitle_png[0] = Global.loadDrawableImage(res, R.drawable.second_trade_introtitle_0);
			Res.second_trade_introtitle_png[1] = Global.loadDrawableImage(res, R.drawable.second_trade_introtitle_1);
			Res.second_trade_introtitle_png[2] = Global.loadDrawableImage(res, R.drawable.second_trade_introtitle_2);
		}
		
		if (Res.second_trade_introword_png == null)
		{
			Res.second_trade_introword_png = new Drawable[3];
			Res.second_trade_introword_png[0] = Global.loadDrawableImage(res, R.drawable.second_trade_introword_0);
			Res.second_trade_introword_png[1] = Global.loadDrawableImage(res, R.drawable.second_trade_introword_1);
			Res.second_trade_introword_png[2] = Global.loadDrawableImage(res, R.drawable.second_trade_introword_2);
		}
	}
	
	public static void release()
	{
		// The frame bitmaps are recycled to free their memory immediately, and each slot is
		// cleared. The array field is then set to null so the next load builds a fresh array.
		if (Res.second_trade_frame_bmp != null)
		{
			for (int i = 0; i < Res.second_trade_frame_bmp.length; i++)
			{
				if (Res.second_trade_frame_bmp[i] != null)
				{
					Res.second_trade_frame_bmp[i].recycle();
					Res.second_trade_frame_bmp[i] = null;
				}
			}
			Res.second_trade_frame_bmp = null;
		}
		
		// The drawable arrays are only dereferenced, not recycled. Resetting them to null is what
		// lets load fill them again later.
		Res.second_trade_btn_png = null;
		Res.second_trade_icon_png = null;
		Res.second_trade_introtitle_png = null;
		Res.second_trade_introword_png = null;
	}
}
