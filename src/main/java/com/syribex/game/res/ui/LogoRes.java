/*
 * Loads the logo screen's images into shared Res fields, skipping any that are already set, and
 * release nulls all three fields so a later load reads them again.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class LogoRes
{
	public static void load(Resources res)
	{
		//Logo
		if (Res.logo_logo_png == null )
			Res.logo_logo_png = Global.loadDrawableImage(res, R.drawable.logo_logo);
		
		//新浪图片
		if (Res.logo_sina_png == null )
			Res.logo_sina_png = Global.loadDrawableImage(res, R.drawable.logo_sina);	
		
		//yd 标志图片
		if (Res.logo_yd_png == null )
		{
			// The array holds four images at indices 0 to 3, all set in this block once the array
			// exists.
			Res.logo_yd_png = new Drawable[4];
			Res.logo_yd_png[0] = Global.loadDrawableImage(res, R.drawable.logo_yd_0);
			Res.logo_yd_png[1] = Global.loadDrawableImage(res, R.drawable.logo_yd_1);
			Res.logo_yd_png[2] = Global.loadDrawableImage(res, R.drawable.logo_yd_2);
			Res.logo_yd_png[3] = Global.loadDrawableImage(res, R.drawable.logo_yd_3);
		}
	}
	
	public static void release()
	{
		Res.logo_logo_png = null;
		Res.logo_sina_png  = null;
		Res.logo_yd_png = null;
	}
}
