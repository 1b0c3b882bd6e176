/*
 * Loads the lucky draw card screen's images, buttons and card faces into shared Res fields, each
 * only when its field is still null. The card back is the one image loaded as a bitmap rather than
 * a drawable, so release recycles it before nulling it and simply nulls the rest. Once release has
 * run, a new load call reads every image again.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class LuckyDrawRes
{
	public static void load(Resources res)
	{
		//卡牌背景图
		if (Res.luckydraw_card_bg_png == null )
			Res.luckydraw_card_bg_png = Global.loadDrawableImage(res, R.drawable.luckydraw_card_bg);
		
		//卡牌正面图
		if (Res.luckydraw_card_front_png == null )
			Res.luckydraw_card_front_png = Global.loadDrawableImage(res, R.drawable.luckydraw_card_front);
		
		//卡牌背面图
		if (Res.luckydraw_card_back_bmp == null )
			Res.luckydraw_card_back_bmp = Global.loadBitmapImage(res, R.drawable.luckydraw_card_back);	
		
		//放弃图片
		if (Res.luckydraw_card_abandon_png == null )
		{
			Res.luckydraw_card_abandon_png = new Drawable[3];
			Res.luckydraw_card_abandon_png[0] = Global.loadDrawableImage(res, R.drawable.luckydraw_card_abandon_0);
			Res.luckydraw_card_abandon_png[1] = Global.loadDrawableImage(res, R.drawable.luckydraw_card_abandon_1);
			Res.luckydraw_card_abandon_png[2] = Global.loadDrawableImage(res, R.drawable.luckydraw_card_abandon_2);
		}
		
		//是按钮
		if (Res.luckydraw_card_yesbtn_png == null )
			Res.luckydraw_card_yesbtn_png = Global.loadDrawableImage(res, R.drawable.luckydraw_card_yesbtn);
		
		//否按钮
		if (Res.luckydraw_card_nobtn_png == null )
			Res.luckydraw_card_nobtn_png = Global.loadDrawableImage(res, R.drawable.luckydraw_card_nobtn);
		
		//使用按钮
		if (Res.luckydraw_card_usebtn_png == null )
			Res.luckydraw_card_usebtn_png = Global.loadDrawableImage(res, R.drawable.luckydraw_card_usebtn);
		
		//背包按钮
		if (Res.luckydraw_card_packbtn_png == null )
			Res.luckydraw_card_packbtn_png = Global.loadDrawableImage(res, R.drawable.luckydraw_card_packbtn);
	}
	
	public static void release()
	{
		Res.luckydraw_card_bg_png = null;
		Res.luckydraw_card_front_png = null;
		
		//删除卡牌背面图片
		if (Res.luckydraw_card_back_bmp != null)
		{
			Res.luckydraw_card_back_bmp.recycle();
			Res.luckydraw_card_back_bmp = null;
		}
		
		Res.luckydraw_card_abandon_png = null;
		Res.luckydraw_card_yesbtn_png = null;
		Res.luckydraw_card_nobtn_png = null;
		Res.luckydraw_card_usebtn_png = null;
		Res.luckydraw_card_packbtn_png = null;
	}
}
