/*
 * Loads this screen's images on demand into shared static fields of Res and drops them again. load
 * fills a field or array only while it is still null, so calling it again reuses what is already
 * held. release recycles the two background bitmaps and nulls every field, so the next load reads
 * everything from resources again. Call load before drawing from these fields, and release when
 * the images are no longer needed.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class PKCelebrityRes
{
	public static void load(Resources res)
	{
		// Each group has its own null check, so a later call fills only the groups that are
		// missing. Array slot i holds the resource with suffix i; for example, slot 1 holds
		// pkcelebrity_bg_1.
		if (Res.pkcelebrity_bg_bmp == null)
		{
			Res.pkcelebrity_bg_bmp = new Bitmap[2];
			Res.pkcelebrity_bg_bmp[0] = Global.loadBitmapImage(res, R.drawable.pkcelebrity_bg_0);
			Res.pkcelebrity_bg_bmp[1] = Global.loadBitmapImage(res, R.drawable.pkcelebrity_bg_1);
		}
		
		if (Res.pkcelebrity_btn_png == null)
		{
			Res.pkcelebrity_btn_png = new Drawable[7];
			Res.pkcelebrity_btn_png[0] = Global.loadDrawableImage(res, R.drawable.pkcelebrity_btn_0);
			Res.pkcelebrity_btn_png[1] = Global.loadDrawableImage(res, R.drawable.pkcelebrity_btn_1);
			Res.pkcelebrity_btn_png[2] = Global.loadDrawableImage(res, R.drawable.pkcelebrity_btn_2);
			Res.pkcelebrity_btn_png[3] = Global.loadDrawableImage(res, R.drawable.pkcelebrity_btn_3);
			Res.pkcelebrity_btn_png[4] = Global.loadDrawableImage(res, R.drawable.pkcelebrity_btn_4);
			Res.pkcelebrity_btn_png[5] = Global.loadDrawableImage(res, R.drawable.pkcelebrity_btn_5);
			Res.pkcelebrity_btn_png[6] = Global.loadDrawableImage(res, R.drawable.pkcelebrity_btn_6);
		}
		
		if (Res.pkcelebrity_frame_png == null)
			Res.pkcelebrity_frame_png = Global.loadDrawableImage(res, R.drawable.pkcelebrity_frame);
	}
	
	public static void release()
	{
		if (Res.pkcelebrity_bg_bmp != null)
		{
			// Each bitmap is recycled so its pixel memory is freed now rather than at garbage
			// collection. The slot and then the array are nulled, so no code can draw a recycled
			// bitmap, which would throw. If nothing was loaded, the outer null check skips all of
			// this.
			for (int i = 0; i < Res.pkcelebrity_bg_bmp.length; i++)
			{
				if (Res.pkcelebrity_bg_bmp[i] != null)
				{
					Res.pkcelebrity_bg_bmp[i].recycle();
					Res.pkcelebrity_bg_bmp[i] = null;
				}
			}
			Res.pkcelebrity_bg_bmp = null;
		}
		
		// Drawables are only dereferenced, not recycled. Nulling them is what makes the next load
		// fetch them again.
		Res.pkcelebrity_btn_png = null;
		Res.pkcelebrity_frame_png = null;
	}
}
