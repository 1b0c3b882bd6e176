/*
 * Loads the message screen's five single images into shared static fields of Res and clears them
 * on release. Each field is checked on its own, so load fills only the ones that are missing and
 * can be called repeatedly.
 */
package com.syribex.game.res.ui;

import android.content.res.Resources;

import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.res.Res;

public class SendMsgRes
{
	public static void load(Resources res)
	{
		if (Res.sendmsg_bg_png == null)
			Res.sendmsg_bg_png = Global.loadDrawableImage(res, R.drawable.sendmsg_bg);
		
		if (Res.sendmsg_receiver_btn_png == null)
			Res.sendmsg_receiver_btn_png = Global.loadDrawableImage(res, R.drawable.sendmsg_receiver_btn);
		
		if (Res.sendmsg_reply_btn_png == null)
			Res.sendmsg_reply_btn_png = Global.loadDrawableImage(res, R.drawable.sendmsg_reply_btn);
		
		if (Res.sendmsg_send_btn_png == null)
			Res.sendmsg_send_btn_png = Global.loadDrawableImage(res, R.drawable.sendmsg_send_btn);
		
		if (Res.sendmsg_sender_btn_png == null)
			Res.sendmsg_sender_btn_png = Global.loadDrawableImage(res, R.drawable.sendmsg_sender_btn);
	}
	
	public static void release()
	{
		// All five fields hold single drawables and are only dereferenced here, so the next load
		// reloads each one.
		Res.sendmsg_bg_png = null;
		Res.sendmsg_receiver_btn_png = null;
		Res.sendmsg_reply_btn_png = null;
		Res.sendmsg_send_btn_png = null;
		Res.sendmsg_sender_btn_png = null;
	}
}
