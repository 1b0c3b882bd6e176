/*
 * Shows a centred 340 by 360 gift panel with a title and a close button. It hands its content,
 * scrolling, idle logic, back handling, popup menu and other touches to
 * mGame.mBaseUI.mWndUser.mSubWndPack, which init sets up with this panel's rect and 1. init also
 * stores the receiver ID, which sendGift later looks up to open the item confirmation.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.res.Res;

public class Wnd_SendGift
{
	//[variable reference field]
	private Game mGame;
	//[variable object field]
	private Rect mUIRect,mCloseBtnRect;
	/**
	 * Set by init and resolved through the data pool in sendGift, so init must come before
	 * sendGift.
	 */
	private String mReceiveID;
	
	//[function field]
	//function: constructor
	//param: game Game
	public Wnd_SendGift(final Game game)
	{
		mGame = game;
		
		int width = 340;
		int height = 360;
		int x = (800-width)/2;
		int y = (480-height)/2;
		// Gives x = 230 and y = 60 on the 800 by 480 screen.
		mUIRect = new Rect(x,y,x + width,y + height);
		
		//close btn
		width = 69;
		height = 68;
		x = mUIRect.width() - height/2 - 10;
		y = 0 - height/2 + 10;
		// Panel-relative and hanging past the top-right corner, at 296, -24.
		mCloseBtnRect = new Rect(x,y,x + width,y + height);
	}
	//function: destroy ui
	public void destroy()
	{
		mGame = null;
		mCloseBtnRect = null;
		mReceiveID = null;
	}
	//function: init ui
	//param: receiveID String
	public void init(String receiveID)
	{
		mReceiveID = receiveID;
		
		// The shared pack view of the user window owns the content; this panel only supplies its
		// rect.
		mGame.mBaseUI.mWndUser.mSubWndPack.init(mUIRect,1);
	}
	//auto scroll
	public void autoScroll(float dx ,float dy)
	{
		mGame.mBaseUI.mWndUser.mSubWndPack.autoScroll(dx, dy);
	}
	//function: paint
	public void paint(final Canvas canvas)
	{
		//screen shots
		doScreenshots(canvas);
		//弹出菜单
		mGame.mBaseUI.mWndUser.mSubWndPack.paintPopupMenu(canvas);
	}
	//function: do screen shots
	public void doScreenshots(final Canvas canvas)
	{
		//底板
		Common.drawFrame(canvas, Res.multi_bg_bmp, mUIRect.left, mUIRect.top, mUIRect.width(), mUIRect.height(),130,0);
		//关闭按钮
		Global.drawImage(canvas, Res.common_btn_close_png, mUIRect.left + mCloseBtnRect.centerX(), mUIRect.top + mCloseBtnRect.centerY(), 3);
		//title
		Common.paintTitle(canvas,Res.common_title_frame_png,"送礼",mUIRect.centerX(),mUIRect.top);
		
		mGame.mBaseUI.mWndUser.mSubWndPack.paint(canvas);
	}
	//function: logic
	public void doIdle()
	{
		mGame.mBaseUI.mWndUser.mSubWndPack.doIdle();
	}
	//function: doback
	public boolean doBack()
	{
		return mGame.mBaseUI.mWndUser.mSubWndPack.doBack();
	}
	//function: scroll
	public void doScroll(final Point sp,final Point ep)
	{
		mGame.mBaseUI.mWndUser.mSubWndPack.doScroll(sp, ep);
	}
	//function: touch up
	public boolean doTouchUp(final int x,final int y)
	{
		boolean result = true;
		
		Point point = new Point(x - mUIRect.left, y - mUIRect.top);
		// Close is checked first; for any other touch the pack view decides the result.
		if(Global.pointInRect(point, mCloseBtnRect))
		{
			mGame.mBaseUI.toLastUI();
		}
		else
		{
			result = mGame.mBaseUI.mWndUser.mSubWndPack.doTouchUp(x, y);
		}
		
		return result;
	}
	
	public void sendGift(Struct_UserItem item)
	{
		GameUser user = mGame.mDataPool.getUser(mReceiveID);
		// Opens the confirmation in mode 0 with the chosen item and the resolved receiver.
		mGame.mBaseUI.toWndItemConfirm(0,item,user);
	}
}
