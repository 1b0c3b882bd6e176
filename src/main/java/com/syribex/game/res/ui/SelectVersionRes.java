/*
 * Keeps the version-selection screen's images in shared static fields of Res. It loads each field
 * only while it is null and nulls all three fields on release.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class SelectVersionRes
{
	public static void load(Resources res)
	{
		// The background comes from the createuser_bg resource, which SelectUserRes also loads.
		// Each class has its own field, so releasing one does not clear the other.
		if (Res.selectversion_bg_png == null)
			Res.selectversion_bg_png = Global.loadDrawableImage(res, R.drawable.createuser_bg);
		
		if (Res.selectversion_title_png == null)
			Res.selectversion_title_png = Global.loadDrawableImage(res, R.drawable.selectversion_title);
		
		if (Res.selectversion_btn_png == null)
		{
			// Five buttons are held in suffix order, so valid indexes run from 0 to 4, and index 4
			// is selectversion_btn_4.
			Res.selectversion_btn_png = new Drawable[5];
			Res.selectversion_btn_png[0] = Global.loadDrawableImage(res, R.drawable.selectversion_btn_0);
			Res.selectversion_btn_png[1] = Global.loadDrawableImage(res, R.drawable.selectversion_btn_1);
			Res.selectversion_btn_png[2] = Global.loadDrawableImage(res, R.drawable.selectversion_btn_2);
			Res.selectversion_btn_png[3] = Global.loadDrawableImage(res, R.drawable.selectversion_btn_3);
			Res.selectversion_btn_png[4] = Global.loadDrawableImage(res, R.drawable.selectversion_btn_4);
		}
	}
	
	public static void release()
	{
		// Nulling these fields is the whole release, because drawables are not recycled here; the
		// next load reads them afresh.
		Res.selectversion_bg_png = null;
		Res.selectversion_title_png = null;
		Res.selectversion_btn_png = null;
	}
}
