/*
 * Loads the market screen's word, frame and button images into shared Res fields, building each
 * array only when its field is null. release nulls all three arrays, so the next load builds them
 * again.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class MarketRes
{
	public static void load(Resources res)
	{
		//文字图片
		if (Res.market_word_png == null )
		{
			// Slot 0 holds market_word_0 and slot 1 holds market_word_1; the frame array below
			// follows the same order.
			Res.market_word_png = new Drawable[2];
			Res.market_word_png[0] = Global.loadDrawableImage(res, R.drawable.market_word_0);
			Res.market_word_png[1] = Global.loadDrawableImage(res, R.drawable.market_word_1);
		}		
		
		//框背景
		if (Res.market_frame_png == null )
		{
			Res.market_frame_png = new Drawable[2];
			Res.market_frame_png[0] = Global.loadDrawableImage(res, R.drawable.market_frame_0);
			Res.market_frame_png[1] = Global.loadDrawableImage(res, R.drawable.market_frame_1);
		}		
		
		//按钮
		if (Res.market_btn_png == null )
		{
			// The button array has nine slots, indices 0 to 8, matching market_btn_0 through
			// market_btn_8. An added button needs a bigger array and a new line here, since
			// indexing past 8 throws.
			Res.market_btn_png = new Drawable[9];
			Res.market_btn_png[0] = Global.loadDrawableImage(res, R.drawable.market_btn_0);
			Res.market_btn_png[1] = Global.loadDrawableImage(res, R.drawable.market_btn_1);
			Res.market_btn_png[2] = Global.loadDrawableImage(res, R.drawable.market_btn_2);
			Res.market_btn_png[3] = Global.loadDrawableImage(res, R.drawable.market_btn_3);
			Res.market_btn_png[4] = Global.loadDrawableImage(res, R.drawable.market_btn_4);
			Res.market_btn_png[5] = Global.loadDrawableImage(res, R.drawable.market_btn_5);
			Res.market_btn_png[6] = Global.loadDrawableImage(res, R.drawable.market_btn_6);
			Res.market_btn_png[7] = Global.loadDrawableImage(res, R.drawable.market_btn_7);
			Res.market_btn_png[8] = Global.loadDrawableImage(res, R.drawable.market_btn_8);
		}		
	}
	
	public static void release()
	{
		Res.market_word_png = null;
		Res.market_frame_png = null;
		Res.market_btn_png = null;
	}
}
