/*
 * Keeps the user-selection screen's images in shared static fields of Res. It loads each field
 * only while it is null and clears every field on release.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class SelectUserRes
{
	public static void load(Resources res)
	{
		// The background comes from the createuser_bg resource, which SelectVersionRes also loads
		// into a field of its own. Releasing this class nulls only selectuser_bg_png.
		if (Res.selectuser_bg_png == null)
			Res.selectuser_bg_png = Global.loadDrawableImage(res, R.drawable.createuser_bg);
		
		if (Res.selectuser_frame_png == null)
			Res.selectuser_frame_png = Global.loadDrawableImage(res, R.drawable.selectuser_frame);
		
		if (Res.selectuser_icon_png == null)
		{
			// Both two-entry arrays hold their resources in suffix order, so index 1 is the _1
			// image.
			Res.selectuser_icon_png = new Drawable[2];
			Res.selectuser_icon_png[0] = Global.loadDrawableImage(res, R.drawable.selectuser_icon_0);
			Res.selectuser_icon_png[1] = Global.loadDrawableImage(res, R.drawable.selectuser_icon_1);
		}
		
		if (Res.selectuser_btn_png == null)
		{
			Res.selectuser_btn_png = new Drawable[2];
			Res.selectuser_btn_png[0] = Global.loadDrawableImage(res, R.drawable.selectuser_btn_0);
			Res.selectuser_btn_png[1] = Global.loadDrawableImage(res, R.drawable.selectuser_btn_1);
		}
	}
	
	public static void release()
	{
		// Only references are cleared here, with no recycling, and a later load reloads all four
		// fields.
		Res.selectuser_bg_png = null;
		Res.selectuser_frame_png = null;
		Res.selectuser_icon_png = null;
		Res.selectuser_btn_png = null;
	}
}
