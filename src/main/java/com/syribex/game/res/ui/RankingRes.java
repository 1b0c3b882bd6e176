/*
 * Keeps the ranking screen's images in shared static fields of Res, loading each field only while
 * it is null and clearing all four fields on release. The two arrays each hold two drawables in
 * suffix order, and the two single images are plain fields.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class RankingRes
{
	public static void load(Resources res)
	{
		if (Res.ranking_bg_png == null)
			Res.ranking_bg_png = Global.loadDrawableImage(res, R.drawable.ranking_bg);
		
		if (Res.ranking_bookmark_png == null)
		{
			Res.ranking_bookmark_png = new Drawable[2];
			Res.ranking_bookmark_png[0] = Global.loadDrawableImage(res, R.drawable.ranking_bookmark_0);
			Res.ranking_bookmark_png[1] = Global.loadDrawableImage(res, R.drawable.ranking_bookmark_1);
		}
		
		if (Res.ranking_block_png == null)
		{
			Res.ranking_block_png = new Drawable[2];
			Res.ranking_block_png[0] = Global.loadDrawableImage(res, R.drawable.ranking_block_0);
			Res.ranking_block_png[1] = Global.loadDrawableImage(res, R.drawable.ranking_block_1);
		}
		
		if (Res.ranking_word_png == null)
			Res.ranking_word_png = Global.loadDrawableImage(res, R.drawable.ranking_word);
	}
	
	/**
	 * Every field here holds a Drawable, so release only nulls the references; nothing is
	 * recycled. The next load then rebuilds all four fields.
	 */
	public static void release()
	{
		Res.ranking_bg_png = null;
		Res.ranking_bookmark_png = null;
		Res.ranking_block_png = null;
		Res.ranking_word_png = null;
	}
}
