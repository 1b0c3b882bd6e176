/*
 * Loads the mission detail screen's images into shared Res fields and clears them on release.
 * Every field except the button is loaded only when null; the button is loaded on every call,
 * replacing whatever reference the field held.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class MissionDetailRes
{
	public static void load(Resources res)
	{
		//按钮，每次都重新加载
		Res.missiondetail_btn_png = Global.loadDrawableImage(res, R.drawable.missiondetail_btn);
		
		//女孩图片
		if (Res.missiondetail_girl_png == null )
		{
			// Three girl images sit at indices 0 to 2. LoginAwardRes loads the same ids into its
			// own field, so the two stay independent.
			Res.missiondetail_girl_png  = new Drawable[3];
			Res.missiondetail_girl_png[0] = Global.loadDrawableImage(res, R.drawable.missiondetail_girl_0);
			Res.missiondetail_girl_png[1] = Global.loadDrawableImage(res, R.drawable.missiondetail_girl_1);
			Res.missiondetail_girl_png[2] = Global.loadDrawableImage(res, R.drawable.missiondetail_girl_2);
		}
		
		//任务完成图标
		if (Res.missiondetail_icon_done_png == null )
			Res.missiondetail_icon_done_png = Global.loadDrawableImage(res, R.drawable.missiondetail_icon_done);
		
		//任务文字
		if (Res.missiondetail_word_png == null )
		{
			// Four word images sit at indices 0 to 3, all filled in this block once the array is
			// created.
			Res.missiondetail_word_png = new Drawable[4];			
			Res.missiondetail_word_png[0] = Global.loadDrawableImage(res, R.drawable.missiondetail_word_0);
			Res.missiondetail_word_png[1] = Global.loadDrawableImage(res, R.drawable.missiondetail_word_1);
			Res.missiondetail_word_png[2] = Global.loadDrawableImage(res, R.drawable.missiondetail_word_2);
			Res.missiondetail_word_png[3] = Global.loadDrawableImage(res, R.drawable.missiondetail_word_3);
		}
		
		//背景图片
		if (Res.missiondetail_bg_png == null )
			Res.missiondetail_bg_png = Global.loadDrawableImage(res, R.drawable.missiondetail_bg);
	}
	
	public static void release()
	{
		// Setting the button to null drops its reference until the next load, which sets it again
		// regardless.
		Res.missiondetail_btn_png = null;
		Res.missiondetail_girl_png = null;
		Res.missiondetail_icon_done_png = null;
		Res.missiondetail_word_png = null;
		Res.missiondetail_bg_png  = null; 
	}
}
