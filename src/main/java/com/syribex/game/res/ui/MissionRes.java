/*
 * Loads the mission list's bookmark, icon and slot images into shared Res fields, only where a
 * field is null, and release clears the same three fields.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class MissionRes
{
	public static void load(Resources res)
	{
		//书签
		if (Res.mission_bookmark_png == null )
		{
			// Three bookmarks sit at indices 0 to 2, and below them two icons at 0 and 1; each
			// array is filled in full in its own block.
			Res.mission_bookmark_png = new Drawable[3];
			Res.mission_bookmark_png[0] = Global.loadDrawableImage(res, R.drawable.mission_bookmark_0);
			Res.mission_bookmark_png[1] = Global.loadDrawableImage(res, R.drawable.mission_bookmark_1);
			Res.mission_bookmark_png[2] = Global.loadDrawableImage(res, R.drawable.mission_bookmark_2);
		}
		
		//图标
		if (Res.mission_icon_png == null )
		{
			Res.mission_icon_png = new Drawable[2];
			Res.mission_icon_png[0] = Global.loadDrawableImage(res, R.drawable.mission_icon_0);
			Res.mission_icon_png[1] = Global.loadDrawableImage(res, R.drawable.mission_icon_1);
		}
		
		//格子
		if (Res.mission_slot_png == null )
			Res.mission_slot_png = Global.loadDrawableImage(res, R.drawable.mission_slot);
	}
	
	public static void release()
	{
		Res.mission_bookmark_png = null;
		Res.mission_icon_png = null;
		Res.mission_slot_png = null;
	}
}
