/*
 * Login choice screen whose buttons depend on the publish version: trial play, the weibo platforms
 * and the saved-accounts list. Trial play logs in at once with the device ID. The weibo buttons
 * start authorization, which Weibo_Login completes on another thread. logic picks that result up
 * on a later frame and finishes the login with the fetched profile.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Const;
import com.syribex.game.data.struct.weibo.Struct_WeiboLogin;
import com.syribex.game.data.struct.weibo.Struct_WeiboUser;
import com.syribex.game.res.Res;

/**
 * 选择版本：试玩账号、微博账号（QQ、新浪或微游戏）或本机保存的账号
 */
public class UI_SelectVersion {
	
	private static final int SELECTUSER = 4;					//本机账号按钮
	
	private Game mGame;
	
	// 按钮对应的登录方式（按钮图片序号相同），SELECTUSER为本机账号
	private int[] mBtnID;
	private Rect[] mRect;
	
	public UI_SelectVersion(Game game){
		mGame = game;
		
		// The wyx build offers Wyx in place of QQ and Sina. Buttons stack 75 pixels apart from y
		// 130, so a fourth button spans y 355 to 411.
		if(Const.PUBLISHVERSION.equals("wyx")){
			mBtnID = new int[]{Const.LOGIN_TRYPLAY, Const.LOGIN_WYX, SELECTUSER};
		}else{
			mBtnID = new int[]{Const.LOGIN_TRYPLAY, Const.LOGIN_QQ, Const.LOGIN_SINA, SELECTUSER};
		}
		mRect = new Rect[mBtnID.length];
		for(int i = 0;i < mBtnID.length;i++){
			mRect[i] = new Rect(320, 130 + i * 75, 480, 186 + i * 75);
		}
	}
	
	public void destroy(){
		mGame = null;
		mBtnID = null;
		mRect = null;
	}
	
	public void init(){
		// 游戏中绑定时未用掉的授权不用来登录
		mGame.mWeiboLogin.mAuthWeiboUser = null;
		mGame.mWeiboLogin.mAuthWeiboLogin = null;
		// 标题界面发现新版本时转到这里，提示更新
		mGame.doUpdateGame();
	}
	
	public void logic(){
		// 微博授权完成，用授权的账号登录
		if(mGame.mWeiboLogin.mAuthWeiboUser != null){
			Struct_WeiboUser weiboUser = mGame.mWeiboLogin.mAuthWeiboUser;
			Struct_WeiboLogin weiboLogin = mGame.mWeiboLogin.mAuthWeiboLogin;
			// Both fields are cleared before logging in, so the next frame cannot start a second
			// login with the same authorization.
			mGame.mWeiboLogin.mAuthWeiboUser = null;
			mGame.mWeiboLogin.mAuthWeiboLogin = null;
			
			mGame.mFrontUI.startGameProgress("", "登陆中...");
			// Wyx records carry LOGIN_WYX and fall to default; login_wyx takes no tokens because
			// Wyx keeps its own session.
			switch(weiboLogin.mLoginStyle){
			case Const.LOGIN_QQ:
				mGame.mWeiboLogin.login_qq(weiboLogin.mTokenName, weiboLogin.mTokenSecret, weiboUser);
				break;
			case Const.LOGIN_SINA:
				mGame.mWeiboLogin.login_sina(weiboLogin.mTokenName, weiboLogin.mTokenSecret, weiboUser);
				break;
			default:
				mGame.mWeiboLogin.login_wyx(weiboUser);
				break;
			}
			mGame.mFrontUI.endGameProgress();
		}
	}
	
	public void paint(Canvas canvas){
		doScreenshots(canvas);
		
		for(int i = 0;i < mBtnID.length;i++){
			// The button image is indexed by login style, and SELECTUSER, 4, picks the
			// saved-accounts image.
			Global.drawImage(canvas, Res.selectversion_btn_png[mBtnID[i]], mRect[i].centerX(), mRect[i].centerY(), 3);
		}
	}
	
	public void doScreenshots(Canvas canvas){
		Global.drawImage(canvas, Res.selectversion_bg_png, 0, 0, 20);
		Global.drawImage(canvas, Res.selectversion_title_png, 400, 60, 3);
	}
	
	public boolean doTouchUp(int x, int y){
		int index = getRectIndex(x, y);
		if(index < 0){
			return false;
		}
		
		switch(mBtnID[index]){
		case Const.LOGIN_TRYPLAY:
			// 试玩账号以本机设备号为sourceID，同一台手机总是同一个账号
			mGame.mFrontUI.startGameProgress("", "登陆中...");
			mGame.mWeiboLogin.login(Const.LOGIN_TRYPLAY, mGame.mDeviceID, null);
			mGame.mFrontUI.endGameProgress();
			break;
		case Const.LOGIN_QQ:
		case Const.LOGIN_SINA:
			mGame.mWeiboLogin.openAuthenticationWindow(mBtnID[index]);
			break;
		case Const.LOGIN_WYX:
			mGame.mWeiboLogin.authAndLogin();
			break;
		default:
			// Only SELECTUSER reaches default, and it opens the saved-accounts list.
			mGame.mBaseUI.toUISelectUser();
			break;
		}
		return true;
	}
	
	/**
	 * Returns the index of the first button rectangle containing the point, or -1 when none does.
	 */
	private int getRectIndex(int x, int y){
		Point p = new Point(x, y);
		for(int i = 0;i < mRect.length;i++){
			if(Global.pointInRect(p, mRect[i])){
				return i;
			}
		}
		return -1;
	}
}
