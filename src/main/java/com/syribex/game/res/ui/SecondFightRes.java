/*
 * Loads the images for one window on demand into shared static fields of Res and releases them
 * afterwards. The two frame bitmaps come from the second_wnd_frame resources, which the sibling
 * window loaders read into their own separate fields. Four drawable groups of four entries each
 * follow, loaded in suffix order. load skips any field that is already set, so calling it twice
 * costs nothing extra. release recycles the frame bitmaps, then nulls every field, and that
 * returns the class to the state a first load expects.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class SecondFightRes
{
	public static void load(Resources res)
	{
		// The frame array is sized to exactly the two bitmaps it takes, because release walks it
		// by length and recycles whatever each slot holds.
		if (Res.second_fight_frame_bmp == null)
		{
			Res.second_fight_frame_bmp = new Bitmap[2];
			Res.second_fight_frame_bmp[0] = Global.loadBitmapImage(res, R.drawable.second_wnd_frame_0);
			Res.second_fight_frame_bmp[1] = Global.loadBitmapImage(res, R.drawable.second_wnd_frame_1);
		}
		
		if (Res.second_fight_btn_png == null)
		{
			// Slot i of each four-entry array is the resource with suffix i; for example, index 3
			// of the button array is second_fight_btn_3. A group only counts as loaded once its
			// array exists, so a non-null array is never refilled.
			Res.second_fight_btn_png = new Drawable[4];
			Res.second_fight_btn_png[0] = Global.loadDrawableImage(res, R.drawable.second_fight_btn_0);
			Res.second_fight_btn_png[1] = Global.loadDrawableImage(res, R.drawable.second_fight_btn_1);
			Res.second_fight_btn_png[2] = Global.loadDrawableImage(res, R.drawable.second_fight_btn_2);
			Res.second_fight_btn_png[3] = Global.loadDrawableImage(res, R.drawable.second_fight_btn_3);
		}
		
		if (Res.second_fight_icon_png == null)
		{
			Res.second_fight_icon_png = new Drawable[4];
			Res.second_fight_icon_png[0] = Global.loadDrawableImage(res, R.drawable.second_fight_icon_0);
			Res.second_fight_icon_png[1] = Global.loadDrawableImage(res, R.drawable.second_fight_icon_1);
			Res.second_fight_icon_png[2] = Global.loadDrawableImage(res, R.drawable.second_fight_icon_2);
			Res.second_fight_icon_png[3] = Global.loadDrawableImage(res, R.drawable.second_fight_icon_3);
		}
		
		if (Res.second_fight_introtitle_png == null)
		{
			Res.second_fight_introtitle_png = new Drawable[4];
			Res.second_fight_introtitle_png[0] = Global.loadDrawableImage(res, R.drawable.second_fight_introtitle_0);
			Res.second_fight_introtitle_png[1] = Global.loadDrawableImage(res, R.drawable.second_fight_introtitle_1);
			Res.second_fight_introtitle_png[2] = Global.loadDrawableImage(res, R.drawable.second_fight_introtitle_2);
			Res.second_fight_introtitle_png[3] = Global.loadDrawableImage(res, R.drawable.second_fight_introtitle_3);
		}
		
		if (Res.second_fight_introword_png == null)
		{
			Res.second_fight_introword_png = new Drawable[4];
			Res.second_fight_introword_png[0] = Global.loadDrawableImage(res, R.drawable.second_fight_introword_0);
			Res.second_fight_introword_png[1] = Global.loadDrawableImage(res, R.drawable.second_fight_introword_1);
			Res.second_fight_introword_png[2] = Global.loadDrawableImage(res, R.drawable.second_fight_introword_2);
			Res.second_fight_introword_png[3] = Global.loadDrawableImage(res, R.drawable.second_fight_introword_3);
		}
	}
	
	public static void release()
	{
		if (Res.second_fight_frame_bmp != null)
		{
			// Only frame bitmaps are recycled. Slots that are already null are skipped, and each
			// recycled slot is cleared, so a second release call finds the array field null and
			// does nothing.
			for (int i = 0; i < Res.second_fight_frame_bmp.length; i++)
			{
				if (Res.second_fight_frame_bmp[i] != null)
				{
					Res.second_fight_frame_bmp[i].recycle();
					Res.second_fight_frame_bmp[i] = null;
				}
			}
			Res.second_fight_frame_bmp = null;
		}
		
		// The drawable groups are dropped by nulling their array references. Because these fields
		// are null again, the next load refills them.
		Res.second_fight_btn_png = null;
		Res.second_fight_icon_png = null;
		Res.second_fight_introtitle_png = null;
		Res.second_fight_introword_png = null;
	}
}
