/*
 * Loads and clears the guide intro screen's button, frame and girl images in shared Res fields,
 * filling only null fields on load. The frame is the one image loaded as a bitmap, so release
 * recycles it before clearing its field, while the drawable fields are simply set to null.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class LayerGuideIntroRes
{
	public static void load(Resources res)
	{
		//后退按钮
		if (Res.guideintro_btn_back_png == null )
			Res.guideintro_btn_back_png = Global.loadDrawableImage(res, R.drawable.guideintro_btn_back);
		
		//前进按钮
		if (Res.guideintro_btn_forward_png == null )
			Res.guideintro_btn_forward_png = Global.loadDrawableImage(res, R.drawable.guideintro_btn_forward);
		
		//框背景
		if (Res.guideintro_frame_bmp == null )
			Res.guideintro_frame_bmp = Global.loadBitmapImage(res, R.drawable.guideintro_frame);
		
		//女孩图片
		if (Res.guideintro_girl_png == null )
		{
			Res.guideintro_girl_png = new Drawable[3];
			Res.guideintro_girl_png[0] = Global.loadDrawableImage(res, R.drawable.guideintro_girl_0);
			Res.guideintro_girl_png[1] = Global.loadDrawableImage(res, R.drawable.guideintro_girl_1);
			Res.guideintro_girl_png[2] = Global.loadDrawableImage(res, R.drawable.guideintro_girl_2);
		}
	}
	
	public static void release()
	{
		Res.guideintro_btn_back_png = null;
		Res.guideintro_btn_forward_png  = null; 
		
		//删除框背景图片
		if (Res.guideintro_frame_bmp != null)
		{
			// Recycling comes first because once the field is null, nothing here can reach the
			// bitmap to free it.
			Res.guideintro_frame_bmp.recycle();
			Res.guideintro_frame_bmp = null;
		}
		
		Res.guideintro_girl_png = null;
	}
}
