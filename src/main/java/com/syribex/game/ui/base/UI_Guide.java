/*
 * Shows the guide menu over a dimmed backdrop: four category balls in columns, the guides of each
 * category under its ball, plus settings and close buttons. Rectangles are laid out once in the
 * constructor from GUIDECATEGORY. paint draws from those rectangles, and doTouchUp hit-tests the
 * same ones to open the guide introduction, the settings window or the previous screen.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.res.Res;

/**
 * 新手引导界面：盖在来源界面的截图上，按类别列出功能引导，点选后打开引导介绍（Layer_GuideIntro）
 */
public class UI_Guide {
	
	private static final int CATEGORYNUM = 4;					//类别：小弟、赚钱、战斗、社交（大球）
	/**
	 * 可选引导0~6所属的类别（小球）；引导7（开小弟位）只由主菜单打开
	 */
	private static final int[] GUIDECATEGORY = {0, 0, 3, 2, 1, 1, 2};
	
	private Game mGame;
	
	private Rect[] mCategoryRect;
	private Rect[] mGuideRect;
	private Rect mConfigRect;									//设置
	private Rect mCloseRect;									//关闭
	
	public UI_Guide(Game game){
		mGame = game;
		
		mCategoryRect = new Rect[CATEGORYNUM];
		// cnt holds how many guides each category has placed so far, which gives every guide its
		// row.
		int[] cnt = new int[CATEGORYNUM];
		mGuideRect = new Rect[GUIDECATEGORY.length];
		for(int i = 0;i < CATEGORYNUM;i++){
			// Column centres are 130, 310, 490 and 670, and each column is 160 pixels wide.
			int x = 130 + i * 180;
			mCategoryRect[i] = new Rect(x - 80, 80, x + 80, 200);
		}
		for(int i = 0;i < GUIDECATEGORY.length;i++){
			int category = GUIDECATEGORY[i];
			// Rows stack 110 pixels apart from y 220. Category 0 holds guides 0 and 1, at 220 and
			// 330. Guide 2 is the first in category 3, so it sits at 220.
			int y = 220 + cnt[category] * 110;
			mGuideRect[i] = new Rect(mCategoryRect[category].left, y, mCategoryRect[category].right, y + 100);
			cnt[category]++;
		}
		mConfigRect = new Rect(20, 10, 84, 74);
		mCloseRect = new Rect(720, 10, 780, 70);
	}
	
	public void destroy(){
		mGame = null;
		mCategoryRect = null;
		mGuideRect = null;
		mConfigRect = null;
		mCloseRect = null;
	}
	
	public void init(){
		// 背景由GuideRes用切换前的截图生成
	}
	
	public void paint(Canvas canvas){
		doScreenshots(canvas);
		
		for(int i = 0;i < CATEGORYNUM;i++){
			Global.drawImage(canvas, Res.guide_bigball_png[i], mCategoryRect[i].centerX(), mCategoryRect[i].top + 32, 3);
			Global.drawImage(canvas, Res.guide_bigword_png[i], mCategoryRect[i].centerX(), mCategoryRect[i].bottom, 33);
		}
		for(int i = 0;i < GUIDECATEGORY.length;i++){
			Global.drawImage(canvas, Res.guide_smallball_png[GUIDECATEGORY[i]], mGuideRect[i].centerX(), mGuideRect[i].top + 32, 3);
			Global.drawImage(canvas, Res.guide_smallword_png[i], mGuideRect[i].centerX(), mGuideRect[i].bottom, 33);
		}
		// The ball image after the four category balls serves as the settings icon.
		Global.drawImage(canvas, Res.guide_bigball_png[CATEGORYNUM], mConfigRect.centerX(), mConfigRect.centerY(), 3);
		Global.drawImage(canvas, Res.common_btn_close_png, mCloseRect.centerX(), mCloseRect.centerY(), 3);
	}
	
	public void doScreenshots(Canvas canvas){
		Global.drawImage(canvas, Res.guide_bg_bmp, 0, 0, 255, 20);
		// A translucent fill over a fixed 800x480 area dims the backdrop; all coordinates here
		// assume that canvas size.
		Global.fillRect(canvas, 0x7f0a3541, 0, 0, 800, 480);
	}
	
	public boolean doTouchUp(int x, int y){
		Point p = new Point(x, y);
		for(int i = 0;i < GUIDECATEGORY.length;i++){
			if(Global.pointInRect(p, mGuideRect[i])){
				// 介绍看完后回到上一界面并开始该引导
				mGame.mFrontUI.open(23, new Object[]{i, false});
				return true;
			}
		}
		if(Global.pointInRect(p, mConfigRect)){
			mGame.mBaseUI.toWndConfig();
			return true;
		}
		if(Global.pointInRect(p, mCloseRect)){
			mGame.mBaseUI.toLastUI();
			return true;
		}
		return false;
	}
	
	public Rect getConfigRect(){
		return mConfigRect;
	}
}
