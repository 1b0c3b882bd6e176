/*
 * Holds one sprite's bitmap, its scale, and the module, frame and action tables read through
 * Global loaders. The bitmap and the tables can be loaded together or separately, and release
 * drops both.
 */
package com.syribex.game.data.struct;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.syribex.game.Global;

//角色资源
public class Struct_SpriteRes {
	public Bitmap mBmp;
	public float mBmpScale;
	public short[][] mModules;
	public short[][][] mFrames;
	public short[][][] mActions;
	
	public void load(Resources res, int cmuResID, int frmResID, int actResID, int bmpResID, float scale) {
		mBmp = Global.loadBitmapImage(res, bmpResID, scale);
		mModules = Global.LoadModules(res, cmuResID);
		mFrames = Global.LoadFrames(res, frmResID);
		mActions = Global.LoadActions(res, actResID);
		mBmpScale = scale;
	}
	
	/**
	 * Returns early if a bitmap is already held, so a different scale has no effect until release
	 * is called.
	 */
	public void loadBitmap(Resources res, int bmpResID, float scale) {
		if(mBmp != null)	return;
		mBmp = Global.loadBitmapImage(res, bmpResID, scale);
		mBmpScale = scale;
	}
	
	public void loadOtherRes(Resources res, int cmuResID, int frmResID, int actResID) {
		mModules = Global.LoadModules(res, cmuResID);
		mFrames = Global.LoadFrames(res, frmResID);
		mActions = Global.LoadActions(res, actResID);
	}
	
	/**
	 * Recycles the bitmap and nulls every reference, which lets loadBitmap load again afterwards.
	 */
	public void release() {
		if(mBmp != null) {
			mBmp.recycle();
			mBmp = null;
		}
		mModules = null;
		mFrames = null;
		mActions = null;
	}
}
