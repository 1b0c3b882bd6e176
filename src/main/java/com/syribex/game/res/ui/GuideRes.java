/*
 * Builds the guide overlay's images in shared Res fields: a background made from a copy of the
 * current screen, plus sets of ball and hint-word images. load only creates what is still null,
 * and release clears the same fields, recycling the background buffer first. Because the
 * background is drawn once and then kept, it shows the screen as it was at the first load after a
 * release.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class GuideRes
{
	public static void load(Resources res)
	{
		//背景图片，由当前屏幕缓冲绘制而成
		if (Res.guide_bg_bmp == null )
		{ 					
			// The buffer has a fixed 800 by 480 size and stays cached, so later loads keep the old
			// snapshot until release runs.
			Res.guide_bg_bmp = Global.createBuffer(800, 480);
		
			Canvas canvas = Global.getCanvas(Res.guide_bg_bmp);					
			// Game.mGamePoint and its mBaseUI are read without checks, so both must exist when
			// load runs. If the screen buffer is still null, the new buffer is left as created,
			// with nothing drawn on it.
			if (Game.mGamePoint.mBaseUI.mScreenBuffer != null)
				Global.drawImage(canvas, Game.mGamePoint.mBaseUI.mScreenBuffer, 0, 0, 255, 20);				
		}		
		
		//大球图片
		if (Res.guide_bigball_png == null )
		{
			Res.guide_bigball_png = new Drawable[5];
			Res.guide_bigball_png[0] = Global.loadDrawableImage(res, R.drawable.guide_bigball_0);
			Res.guide_bigball_png[1] = Global.loadDrawableImage(res, R.drawable.guide_bigball_1);
			Res.guide_bigball_png[2] = Global.loadDrawableImage(res, R.drawable.guide_bigball_2);
			Res.guide_bigball_png[3] = Global.loadDrawableImage(res, R.drawable.guide_bigball_3);
			Res.guide_bigball_png[4] = Global.loadDrawableImage(res, R.drawable.guide_bigball_4);
		}
		
		//小球图片
		if (Res.guide_smallball_png == null )
		{
			Res.guide_smallball_png = new Drawable[5];
			Res.guide_smallball_png[0] = Global.loadDrawableImage(res, R.drawable.guide_smallball_0);
			Res.guide_smallball_png[1] = Global.loadDrawableImage(res, R.drawable.guide_smallball_1);
			Res.guide_smallball_png[2] = Global.loadDrawableImage(res, R.drawable.guide_smallball_2);
			Res.guide_smallball_png[3] = Global.loadDrawableImage(res, R.drawable.guide_smallball_3);
			Res.guide_smallball_png[4] = Global.loadDrawableImage(res, R.drawable.guide_smallball_4);
		}
		
		//大提示字图片
		if (Res.guide_bigword_png == null )
		{
			Res.guide_bigword_png = new Drawable[4];
			Res.guide_bigword_png[0] = Global.loadDrawableImage(res, R.drawable.guide_bigword_0);
			Res.guide_bigword_png[1] = Global.loadDrawableImage(res, R.drawable.guide_bigword_1);
			Res.guide_bigword_png[2] = Global.loadDrawableImage(res, R.drawable.guide_bigword_2);
			Res.guide_bigword_png[3] = Global.loadDrawableImage(res, R.drawable.guide_bigword_3);
		}
		
		//小提示字图片
		if (Res.guide_smallword_png == null )
		{		
			Res.guide_smallword_png = new Drawable[7];
			Res.guide_smallword_png[0] = Global.loadDrawableImage(res, R.drawable.guide_smallword_0);
			Res.guide_smallword_png[1] = Global.loadDrawableImage(res, R.drawable.guide_smallword_1);
			Res.guide_smallword_png[2] = Global.loadDrawableImage(res, R.drawable.guide_smallword_2);
			Res.guide_smallword_png[3] = Global.loadDrawableImage(res, R.drawable.guide_smallword_3);
			Res.guide_smallword_png[4] = Global.loadDrawableImage(res, R.drawable.guide_smallword_4);
			Res.guide_smallword_png[5] = Global.loadDrawableImage(res, R.drawable.guide_smallword_5);
			Res.guide_smallword_png[6] = Global.loadDrawableImage(res, R.drawable.guide_smallword_6);
		}
	}
	
	public static void release()
	{
		//删除背景图片
		if (Res.guide_bg_bmp != null)
		{
			// recycle() is called before the field is cleared, since afterwards no reference would
			// be left to call it on. The null check skips a buffer that was never made or was
			// already released.
			Res.guide_bg_bmp.recycle();
			Res.guide_bg_bmp = null;
		}
		
		Res.guide_bigball_png = null;
		Res.guide_smallball_png  = null; 
		Res.guide_bigword_png = null;
		Res.guide_smallword_png = null; 
	}
}
