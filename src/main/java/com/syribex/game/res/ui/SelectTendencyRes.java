/*
 * Loads the images for a selection screen into shared static fields of Res, setting each field
 * only while it is null, and nulls them all on release. The word group has three entries and the
 * icon group has four, each in suffix order. The level-up image and the plus and minus buttons are
 * single drawables, each loaded under its own null check.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class SelectTendencyRes
{
	public static void load(Resources res)
	{
		if (Res.selecttendency_word_png == null)
		{
			// The word array has three slots and the icon array below has four; an index must stay
			// under each array's own length, for example 0 to 2 here.
			Res.selecttendency_word_png = new Drawable[3];
			Res.selecttendency_word_png[0] = Global.loadDrawableImage(res, R.drawable.selecttendency_word_0);
			Res.selecttendency_word_png[1] = Global.loadDrawableImage(res, R.drawable.selecttendency_word_1);
			Res.selecttendency_word_png[2] = Global.loadDrawableImage(res, R.drawable.selecttendency_word_2);
		}
		
		if (Res.selecttendency_icon_png == null)
		{
			Res.selecttendency_icon_png = new Drawable[4];
			Res.selecttendency_icon_png[0] = Global.loadDrawableImage(res, R.drawable.selecttendency_icon_0);
			Res.selecttendency_icon_png[1] = Global.loadDrawableImage(res, R.drawable.selecttendency_icon_1);
			Res.selecttendency_icon_png[2] = Global.loadDrawableImage(res, R.drawable.selecttendency_icon_2);
			Res.selecttendency_icon_png[3] = Global.loadDrawableImage(res, R.drawable.selecttendency_icon_3);
		}
		
		// Each single image has its own null check, so a partial earlier load is completed without
		// reloading what is already set.
		if (Res.selecttendency_levelup_png == null)
			Res.selecttendency_levelup_png = Global.loadDrawableImage(res, R.drawable.selecttendency_levelup);
		
		if (Res.selecttendency_btn_plus_png == null)
			Res.selecttendency_btn_plus_png = Global.loadDrawableImage(res, R.drawable.selecttendency_btn_plus);
		
		if (Res.selecttendency_btn_minus_png == null)
			Res.selecttendency_btn_minus_png = Global.loadDrawableImage(res, R.drawable.selecttendency_btn_minus);
	}
	
	public static void release()
	{
		// Every field holds drawables, so release only clears the references; the next load then
		// fills all five fields again.
		Res.selecttendency_word_png = null;
		Res.selecttendency_icon_png = null;
		Res.selecttendency_levelup_png = null;
		Res.selecttendency_btn_plus_png = null;
		Res.selecttendency_btn_minus_png = null;
	}
}
