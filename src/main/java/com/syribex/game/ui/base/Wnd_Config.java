/*
 * Shows a settings window of six stacked rows: music and sound toggles, account switching, a
 * button that depends on the login style, a download page and quit. initRect lays out the rows and
 * then sizes and centres the window around them. Paint reads each toggle's state from
 * mSaveDataSystem. doTouchUp maps a screen tap to a row through getRectIndex and acts on it,
 * saving toggle changes at once with writeSaveData; a tap outside the rows is checked against the
 * close button.
 */
package com.syribex.game.ui.base;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.res.Res;

public class Wnd_Config {

	/**
	 * RECTNUM has to match the rows built in initRect and the cases handled in doTouchUp.
	 */
	private final static int RECTNUM = 6, MARGIN = 15;
	private Game mGame;
	private Rect mUIRect, mCloseBtnRect;
	private Rect[] mRect;
	
	public Wnd_Config(Game game)
	{
		this.mGame = game;
		initRect();
	}
	
	public void destroy()
	{
		mGame = null;
		mUIRect = null;
		mRect = null;
		mCloseBtnRect = null;
	}
	
	public void paint(Canvas canvas)
	{
		doScreenshots(canvas);
	}
	
	public void doScreenshots(Canvas canvas)
	{
		int x, y;
		
		canvas.translate(mUIRect.left, mUIRect.top);
		Common.drawFrame(canvas, Res.multi_bg_bmp, 0, 0, mUIRect.width(), mUIRect.height(), 130, 0);
		
		//背景音乐
		Global.drawImage(canvas, Res.config_png[0], mRect[0].left, mRect[0].top, 20);
		x = mRect[0].left + 184;  y = mRect[0].top + 8;
		// Both states use the same 91 by 24 box at offset (184, 8), which getRectIndex also uses
		// as the toggle's hit area. Only the source x changes: 0 when on, 50 when off.
		if(mGame.mSaveDataSystem.mMusicSwitch == 1) Global.drawClipImage(canvas, Res.config_png[4], 0, 0, 91, 24, x, y, 20);
		else Global.drawClipImage(canvas, Res.config_png[4], 50, 0, 91, 24, x, y, 20);
		
		//音效
		Global.drawImage(canvas, Res.config_png[1], mRect[1].left, mRect[1].top, 20);
		x = mRect[1].left + 184;  y = mRect[1].top + 8;
		if(mGame.mSaveDataSystem.mSoundSwitch == 1) Global.drawClipImage(canvas, Res.config_png[4], 0, 0, 91, 24, x, y, 20);
		else Global.drawClipImage(canvas, Res.config_png[4], 50, 0, 91, 24, x, y, 20);

		//切换账号
		Global.drawImage(canvas, Res.config_png[2], mRect[2].left, mRect[2].top, 20);
		
		//按登录方式显示的按钮
		if(mGame.mSaveDataSystem.mLoginStyle == 2 || Game.mGamePoint.mSaveDataSystem.mLoginStyle == 3)
			Global.drawImage(canvas, Res.config_png[5], mRect[3].left, mRect[3].top, 20);
		else if(mGame.mSaveDataSystem.mLoginStyle == 0)
			Global.drawImage(canvas, Res.config_png[7], mRect[3].left, mRect[3].top, 20);
			
		//下载页面
		if("" .equals(""))
			Global.drawImage(canvas, Res.config_png[6], mRect[4].left, mRect[4].top, 20);
		
		//退出游戏
		Global.drawImage(canvas, Res.config_png[3], mRect[5].left, mRect[5].top, 20);
		
		// Drawing returns to screen coordinates, and the clip is reset to the full area so the
		// close button and the title can reach outside the window.
		canvas.translate(-mUIRect.left, -mUIRect.top);
		Global.setClip(canvas, 0, 0, 800, 480);
		Global.drawImage(canvas, Res.common_btn_close_png, mUIRect.left + mCloseBtnRect.centerX(), mUIRect.top + mCloseBtnRect.centerY(), 3);
		Common.paintTitle(canvas, Res.common_title_frame_png, "设置", mUIRect.centerX(), mUIRect.top);
	}

	public boolean doTouchUp(int x, int y)
	{
		Point touchPoint;
		int index = getRectIndex(x, y);
		if(index >= 0){
			switch(index){
			//背景音乐
			case 0:
				// The flag is set before playMusic so the current UI's track can start. Turning
				// music off closes the player, and either branch then saves.
				if(mGame.mSaveDataSystem.mMusicSwitch == 0){
					mGame.mSaveDataSystem.mMusicSwitch = 1;
					mGame.mBaseUI.playMusic(mGame.mBaseUI.mCurUI.mLabel);
				} else {
					mGame.mSaveDataSystem.mMusicSwitch = 0;
					mGame.mAudioPlayer.closeMusic();
				}
				mGame.mSaveDataSystem.writeSaveData();
				break;
				
			//音效
			case 1: 
				// XOR flips the sound flag from 0 to 1 or from 1 to 0.
				mGame.mSaveDataSystem.mSoundSwitch ^= 1;
				mGame.mSaveDataSystem.writeSaveData();
				break;
				
			//切换账号
			case 2: 
				mGame.switchUser();
				mGame.mBaseUI.toUISelectVersion();
				break;
				
			//按登录方式打开网页或提示框
			case 3: 
				if(mGame.mSaveDataSystem.mLoginStyle == 2 || Game.mGamePoint.mSaveDataSystem.mLoginStyle == 3){
					// runOnUiThread only calls run() on the activity's UI thread, so the Thread
					// object serves as a plain Runnable and is never started.
					mGame.mActivity.runOnUiThread(new Thread(){
                                                    public void run() {
                                                              Uri uri = Uri.parse("http://game.weibo.cn");
                                                              Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                                              mGame.mActivity.startActivity(it);
                                                    }
                                          });
				} else if(mGame.mSaveDataSystem.mLoginStyle == 0)
					mGame.mFrontUI.open(14, new Object[]{5});
				// Login styles other than 0, 2 and 3 make this row do nothing.
				break;
				
			//下载页面
			case 4: 
				if("" .equals(""))
					mGame.mActivity.runOnUiThread(new Thread(){
                                                    public void run() {
                                                              Uri uri = Uri.parse("http://203.0.113.10/download.html");
                                                              Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                                              mGame.mActivity.startActivity(it);
                                                    }
                                          });
				break;
				
			//退出游戏
			case 5: mGame.mFrontUI.open(11, new Object[]{0, "", "退出游戏？"});  break;
			}
		} else {
			touchPoint = new Point(x - mUIRect.left, y - mUIRect.top);
			// Tapping outside every row and outside the close button returns false, so the caller
			// can handle the touch.
			if(Global.pointInRect(touchPoint, mCloseBtnRect)) mGame.mBaseUI.toLastUI();
			else return false;
		}
		
		return true;
	}
	
	private void initRect()
	{
		mRect = new Rect[RECTNUM];
		
		//背景音乐
		int x = MARGIN;  int y = 30;
		// Rows start at y = 30 and are spaced 55 px apart, each 40 px tall.
		int w = 290;  int h = 40;
		mRect[0] = new Rect(x, y, x + w, y + h);
		
		//音效
		y += 55;
		mRect[1] = new Rect(x, y, x + w, y + h);
		
		//切换账号
		y += 55;
		w = 265;
		// Narrower rows are centred on row 0: x = 15 + (290 - 265) / 2 = 27.
		x = mRect[0].left + (mRect[0].width() - w) / 2;
		mRect[2] = new Rect(x, y, x + w, y + h);
		
		//按登录方式显示的按钮
		y += 55;
		mRect[3] = new Rect(x, y, x + w, y + h);
		
		//下载页面
		y += 55;
		w = 252;
		x = mRect[0].left + (mRect[0].width() - w) / 2;
		h = 49;
		mRect[4] = new Rect(x, y, x + w, y + h);
		
		//退出游戏
		y += 64;
		// The last row sits 64 px below the row above it, because that row is 49 px tall.
		w = 252;
		x = mRect[0].left + (mRect[0].width() - w) / 2;
		h = 49;
		mRect[5] = new Rect(x, y, x + w, y + h);
		
		// The window wraps the rows: w = 290 + 30 = 320 and h = 363 - 30 + 60 = 393, so it is
		// centred at (240, 43) in the 800 by 480 area.
		w = mRect[0].width() + 30;
		h = mRect[5].bottom - mRect[0].top + 60;
		x = (800 - w) / 2;  
		y = (480 - h) / 2;  
		mUIRect = new Rect(x, y, x + w, y + h);

		w = 69;
		h = 68;
		x = mUIRect.width() - w/2 - 10;
		y = - h/2 + 10;
		// The close button is centred 10 px in from the window's top-right corner, so it reaches
		// above the window.
		mCloseBtnRect = new Rect(x, y, x + w, y + h );
	}
	
	private int getRectIndex(int x, int y)
	{
		Point touchPoint = new Point(x - mUIRect.left, y - mUIRect.top);
		for(int cnt = 0; cnt < RECTNUM; cnt++){
			if(Global.pointInRect(touchPoint, mRect[cnt])){
				//开关项只响应开关按钮区域
				if(cnt == 0 || cnt == 1){
					// On the two toggle rows, only the toggle box counts. A tap elsewhere on those
					// rows matches nothing, because no rows overlap, so the method ends with -1.
					Rect rect = new Rect(mRect[cnt].left + 184, mRect[cnt].top + 8, mRect[cnt].left + 184 + 91, mRect[cnt].top + 8 + 24);
					if(Global.pointInRect(touchPoint, rect)) return cnt;
				} else return cnt;
			}
		}
		
		return -1;
	}

}
