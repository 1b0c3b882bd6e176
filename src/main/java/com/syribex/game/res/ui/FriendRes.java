/*
 * Loads the friend screen's images into shared static fields on Res and clears them again. load
 * fills only fields that are still null, so calls after the first reuse what is already there.
 * release sets every field that load fills back to null, so the next load fetches them all anew.
 * Screens read the images straight from Res, so load has to run before they draw, and release
 * should only run once nothing still draws them.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class FriendRes
{
	/**
	 * Each group is checked on its own, so fields still set from an earlier call are kept and only
	 * the null ones are loaded.
	 */
	public static void load(Resources res)
	{
		//查找朋友按钮
		if (Res.friend_btn_find_png == null )
			Res.friend_btn_find_png = Global.loadDrawableImage(res, R.drawable.friend_btn_find);
		
		//朋友书签
		if (Res.friend_bookmark_png == null )
		{
			// The null test covers the whole array, not its slots: once the array is assigned,
			// this block fills all five entries, indices 0 to 4.
			Res.friend_bookmark_png = new Drawable[5];			
			Res.friend_bookmark_png[0] = Global.loadDrawableImage(res, R.drawable.friend_bookmark_0);
			Res.friend_bookmark_png[1] = Global.loadDrawableImage(res, R.drawable.friend_bookmark_1);
			Res.friend_bookmark_png[2] = Global.loadDrawableImage(res, R.drawable.friend_bookmark_2);
			Res.friend_bookmark_png[3] = Global.loadDrawableImage(res, R.drawable.friend_bookmark_3);
			Res.friend_bookmark_png[4] = Global.loadDrawableImage(res, R.drawable.friend_bookmark_4);
		}
		
		//朋友文字
		if (Res.friend_word_png == null )
		{
			Res.friend_word_png = new Drawable[6];			
			Res.friend_word_png[0] = Global.loadDrawableImage(res, R.drawable.friend_word_0);
			Res.friend_word_png[1] = Global.loadDrawableImage(res, R.drawable.friend_word_1);
			Res.friend_word_png[2] = Global.loadDrawableImage(res, R.drawable.friend_word_2);
			Res.friend_word_png[3] = Global.loadDrawableImage(res, R.drawable.friend_word_3);
			Res.friend_word_png[4] = Global.loadDrawableImage(res, R.drawable.friend_word_4);
			Res.friend_word_png[5] = Global.loadDrawableImage(res, R.drawable.friend_word_5);
		}	
		
		//朋友列表按钮
		if (Res.friend_list_btn_png == null )
		{
			Res.friend_list_btn_png = new Drawable[2];
			Res.friend_list_btn_png[0] = Global.loadDrawableImage(res, R.drawable.friend_list_btn_0);
			Res.friend_list_btn_png[1] = Global.loadDrawableImage(res, R.drawable.friend_list_btn_1);
		}
		
		//朋友详情箭头
		if (Res.friend_detail_arrow_png == null )
			Res.friend_detail_arrow_png = Global.loadDrawableImage(res, R.drawable.friend_detail_arrow);
		
		//朋友详情列表条框
		if (Res.friend_detail_itemframe_png == null )
			Res.friend_detail_itemframe_png = Global.loadDrawableImage(res, R.drawable.friend_detail_itemframe);
		
		//查找朋友 查找框背景
		if (Res.friend_find_frame_png == null )
			Res.friend_find_frame_png = Global.loadDrawableImage(res, R.drawable.friend_find_frame);
	}
	
	public static void release()
	{
		Res.friend_btn_find_png = null;
		Res.friend_bookmark_png = null;
		Res.friend_word_png = null;
		Res.friend_list_btn_png  = null; 
		Res.friend_detail_arrow_png  = null; 
		Res.friend_detail_itemframe_png  = null; 
		Res.friend_find_frame_png  = null; 
	}
}
