/*
 * Loads the login award screen's icon, girl and word images into shared Res fields, filling only
 * the fields that are null, and release clears all three fields.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class LoginAwardRes
{
	public static void load(Resources res)
	{
		//登录奖励图标，第三个复用 corp_impress_btn_0
		if (Res.loginaward_icon_png == null )
		{
			Res.loginaward_icon_png = new Drawable[3];
			Res.loginaward_icon_png[0] = Global.loadDrawableImage(res, R.drawable.loginaward_icon_0);
			Res.loginaward_icon_png[1] = Global.loadDrawableImage(res, R.drawable.loginaward_icon_1);
			// Slot 2 is filled from corp_impress_btn_0 rather than from a loginaward image, so
			// changing that image also changes this icon.
			Res.loginaward_icon_png[2] = Global.loadDrawableImage(res, R.drawable.corp_impress_btn_0);
		}
		
		//女孩图片，复用 missiondetail_girl
		if (Res.loginaward_girl_png == null )
		{
			Res.loginaward_girl_png = new Drawable[3];			
			// These use the same missiondetail_girl ids as MissionDetailRes but go into
			// loginaward_girl_png, a separate field, so each class's release leaves the other's
			// images in place.
			Res.loginaward_girl_png[0] = Global.loadDrawableImage(res, R.drawable.missiondetail_girl_0);
			Res.loginaward_girl_png[1] = Global.loadDrawableImage(res, R.drawable.missiondetail_girl_1);
			Res.loginaward_girl_png[2] = Global.loadDrawableImage(res, R.drawable.missiondetail_girl_2);
		}
		
		//文字图片
		if (Res.loginaward_word_png == null )
		{
			Res.loginaward_word_png = new Drawable[3];			
			Res.loginaward_word_png[0] = Global.loadDrawableImage(res, R.drawable.loginaward_word_0);
			Res.loginaward_word_png[1] = Global.loadDrawableImage(res, R.drawable.loginaward_word_1);
			Res.loginaward_word_png[2] = Global.loadDrawableImage(res, R.drawable.loginaward_word_2);
		}
	}
	
	public static void release()
	{
		Res.loginaward_icon_png = null;
		Res.loginaward_girl_png = null;
		Res.loginaward_word_png = null;
	}
}
