/*
 * Loads the message screen's button, word, slot and icon images into shared Res fields, loading
 * each field only while it is null. release clears all five fields, so a load after it fetches
 * every image again.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class MessageRes
{
	public static void load(Resources res)
	{
		//按钮
		if (Res.message_btn_png == null )
		{
			// Six button images sit at indices 0 to 5, in the same order as the message_btn ids.
			Res.message_btn_png = new Drawable[6];
			Res.message_btn_png[0] = Global.loadDrawableImage(res, R.drawable.message_btn_0);
			Res.message_btn_png[1] = Global.loadDrawableImage(res, R.drawable.message_btn_1);
			Res.message_btn_png[2] = Global.loadDrawableImage(res, R.drawable.message_btn_2);
			Res.message_btn_png[3] = Global.loadDrawableImage(res, R.drawable.message_btn_3);
			Res.message_btn_png[4] = Global.loadDrawableImage(res, R.drawable.message_btn_4);
			Res.message_btn_png[5] = Global.loadDrawableImage(res, R.drawable.message_btn_5);
		}		
		
		//消息按钮
		if (Res.message_button_png == null )
			Res.message_button_png = Global.loadDrawableImage(res, R.drawable.message_button);
		
		//消息文字
		if (Res.message_word_png == null )
			Res.message_word_png = Global.loadDrawableImage(res, R.drawable.message_word);
		
		//消息格子
		if (Res.message_slot_png == null )
			Res.message_slot_png = Global.loadDrawableImage(res, R.drawable.message_slot);
		
		//消息图标
		if (Res.message_icon_png == null )
		{
			// message_button_png above is a single image kept apart from the six-slot
			// message_btn_png array; this icon array holds two, at indices 0 and 1, filled in full
			// once it is created.
			Res.message_icon_png = new Drawable[2];
			Res.message_icon_png[0] = Global.loadDrawableImage(res, R.drawable.message_icon_0);
			Res.message_icon_png[1] = Global.loadDrawableImage(res, R.drawable.message_icon_1);
		}
	}
	
	public static void release()
	{
		Res.message_btn_png = null;
		Res.message_button_png = null;
		Res.message_word_png = null;
		Res.message_slot_png = null;
		Res.message_icon_png = null;
	}
}
