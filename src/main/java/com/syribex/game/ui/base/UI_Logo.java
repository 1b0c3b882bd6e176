/*
 * Splash sequence timed by a frame count that paint advances. Frames 0 to 19 cycle a four-image
 * animation, 20 to 39 show the company logo, and from 40 the Sina logo shows; logic moves to the
 * title at frame 60. A tap jumps to the start of the next logo.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Color;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.res.Res;

/**
 * 游戏标志：依次显示移动标志动画、公司标志、新浪标志，然后进入标题
 */
public class UI_Logo {
	
	private static final int SHOWTIME = 20;						//每个标志显示的帧数
	
	private int mCnt;
	private Game mGame;
	
	public UI_Logo(Game game){
		mGame = game;
	}
	
	public void destroy(){
		mGame = null;
	}
	
	public void init(){
		mCnt = 0;
	}
	
	public void logic(){
		if(mCnt == SHOWTIME * 3){
			mGame.mBaseUI.toUITitle();
		}
	}
	
	public void paint(Canvas canvas){
		doScreenshots(canvas);
		mCnt++;
	}
	
	public void doScreenshots(Canvas canvas){
		Global.fillRect(canvas, Color.WHITE, 0, 0, 800, 480);
		switch(mCnt / SHOWTIME){
		case 0:
			// The image advances every 5 frames and wraps after 4, so frame 12 shows image 2.
			Global.drawImage(canvas, Res.logo_yd_png[mCnt / 5 % 4], 400, 240, 3);
			break;
		case 1:
			Global.drawImage(canvas, Res.logo_logo_png, 400, 240, 3);
			break;
		default:
			Global.drawImage(canvas, Res.logo_sina_png, 400, 240, 3);
			break;
		}
	}
	
	/**
	 * 点击跳到下一个标志
	 */
	public boolean doTouchUp(int x, int y){
		if(mCnt < SHOWTIME * 3){
			// Rounds up to the next multiple of SHOWTIME: 27 becomes 40, and 45 becomes 60, the
			// value logic waits for.
			mCnt = (mCnt / SHOWTIME + 1) * SHOWTIME;
			return true;
		}
		return false;
	}
}
