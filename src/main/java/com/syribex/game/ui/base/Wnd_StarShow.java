/*
 * Draws four square menu icons in a row and a back button in the bottom-right corner, then maps
 * taps on them to screen changes. initRect builds the five rects once in screen coordinates;
 * doScreenshots and getRectIndex read them, and getRect exposes one by index.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.res.Res;

public class Wnd_StarShow{
	private static final int RECTNUM = 5;

	public Game mGame = null;
	
	private Rect[] mRect;
		
	public Wnd_StarShow(Game g){
		mGame = g;
		
		initRect();
	}
	
	public void destroy(){
		mGame = null;

		mRect = null;
	}
	
	public void paint(Canvas c){
		doScreenshots(c);
	}
	
	public void doScreenshots(Canvas c){
		for(int i=0;i<4;i++){
			Global.drawImage(c, Res.starshow_icon_png[i], 
					mRect[i].centerX(), mRect[i].centerY(), 
					3);
		}
		//画关闭按钮
		Global.drawImage(c, Res.common_btn_back_png, 
    			mRect[4].centerX(), mRect[4].centerY(), 
    			3);
	}
	
	/**
	 * Every hit index returns true, so the caller treats the tap as consumed.
	 */
	public boolean doTouchUp(int x, int y){
		int index = getRectIndex(x, y);
		boolean result = false;
		if(index >= 0){
			switch(index){
			case 0:{//争霸赛
					mGame.mBaseUI.toWndContest();
				}
				result = true;
				break;
			case 1:{//英雄榜
				}
				result = true;
				break;
			case 2://名人堂
				mGame.mBaseUI.toWndPKCelebrity();
				result = true;
				break;
			case 3:{//对战榜
				}
				result = true;
				break;
			case 4://返回
				mGame.mBaseUI.toLastUI();
				result = true;
				break;
			default:
				break;
			}
		}
		return result;
	}
	
	/**
	 * Returns null for an index outside 0 to 4.
	 */
	public Rect getRect(int index){
		Rect rect = null;
		if(index >= 0 && index < RECTNUM){
			rect = mRect[index];
		}
		return rect;
	}
	
	private void initRect(){
		mRect = new Rect[RECTNUM];
		int bw = 139;
		int bh = 35;
		int w = 187;
		int h = 341/2;
		int x = 0, y = 0;
		// Icons are 139-pixel squares stepped 187 apart from x 48 at y 170: 48, 235, 422 and 609,
		// ending at 748.
		for(int i=0;i<4;i++){
			x = 48+i*(w);
			y = h;
			mRect[i] = new Rect(x, y, x+bw, y+bw);
		}
		bw = 68;
		bh = 35;
		// The back button is a 68x35 box touching the screen's bottom-right corner: (732, 445,
		// 800, 480).
		x = 800-bw;
		y = 480-bh;
		mRect[4] = new Rect(x, y, x+bw, y+bh);
	}

	private int getRectIndex(int x, int y){
		int index = -1;
		Point point = new Point(x, y);
		for(int i=0;i<RECTNUM;i++){
			if(Global.pointInRect(point, mRect[i])){
				index = i;
				break;
			}
		}
		return index;
	}
}
