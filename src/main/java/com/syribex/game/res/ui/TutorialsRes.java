/*
 * Loads the tutorial images into Res when they are missing and releases them, recycling the
 * Bitmaps and dropping the Drawables. Several fields named tutorial_ are filled from guideintro_
 * resources.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class TutorialsRes {
	public static void load(Resources res) {
		if(Res.tutorials_finger_png == null) {
			Res.tutorials_finger_png = Global.loadDrawableImage(res, R.drawable.tutorials_finger);
		}
		if(Res.tutorials_pass_png == null) {
			Res.tutorials_pass_png = Global.loadDrawableImage(res, R.drawable.tutorials_pass);
		}
		if(Res.tutorial_btn_forward_png == null) {
			Res.tutorial_btn_forward_png = Global.loadDrawableImage(res, R.drawable.guideintro_btn_forward);
		}
		// The frame and the three girl images are Bitmaps, so release must recycle them; the other
		// three images are Drawables.
		if(Res.tutorial_frame_bmp == null) {
			Res.tutorial_frame_bmp = Global.loadBitmapImage(res, R.drawable.guideintro_frame);
		}
		if(Res.tutorial_girl_bmp == null) {
			Res.tutorial_girl_bmp = new Bitmap[3];
			Res.tutorial_girl_bmp[0] = Global.loadBitmapImage(res, R.drawable.guideintro_girl_0);
			Res.tutorial_girl_bmp[1] = Global.loadBitmapImage(res, R.drawable.guideintro_girl_1);
			Res.tutorial_girl_bmp[2] = Global.loadBitmapImage(res, R.drawable.guideintro_girl_2);
		}
	}
	
	public static void release() {
		Res.tutorials_finger_png = null;
		Res.tutorials_pass_png = null;
		Res.tutorial_btn_forward_png = null;
		if(Res.tutorial_frame_bmp != null) {
			Res.tutorial_frame_bmp.recycle();
			Res.tutorial_frame_bmp = null;
		}
		if(Res.tutorial_girl_bmp != null) {
			// Slots are recycled one by one and set to null, then the array itself is nulled, so a
			// later load sees null and reloads all three.
			for(int i=0;i<Res.tutorial_girl_bmp.length;i++) {
				if(Res.tutorial_girl_bmp[i] != null) {
					Res.tutorial_girl_bmp[i].recycle();
					Res.tutorial_girl_bmp[i] = null;
				}
			}
			Res.tutorial_girl_bmp = null;
		}
	}
}
