/*
 * Shows the title background, counts painted frames, and after 20 frames sends the player to the
 * next screen. Where it goes depends on the network, the fetched update info, the publish channel
 * and the saved login. init requests update info and resets the counter, and paint advances the
 * counter. logic enters automatically when the count equals 20, and a touch after that re-requests
 * update info and tries again. intoGame blocks its calling thread, polling every 20 ms until
 * update info arrives or the background request thread is gone.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Const;
import com.syribex.game.data.struct.weibo.Struct_WeiboLogin;
import com.syribex.game.datasystem.client.engine.HttpComm;
import com.syribex.game.push.PushDataSystem;
import com.syribex.game.res.Res;

public class UI_Title{
	
	/**
	 * Number of paint calls since init, which gates both the automatic entry at 20 and touch
	 * handling above 20.
	 */
	private int mCnt;
	private Game mGame;
	
	public UI_Title(Game g){

		mGame = g;
	}
	
	public void destroy(){
		
		mGame = null;
	}
	
	public void init(){
		
		mGame.mClientDataSystem.requestUpdateInfo();
		mCnt = 0;
	}
	
	public void logic(){
		
		if(mCnt == 20){
			intoGame();
		}
	}
	
	public void paint(Canvas canvas){
		
		doScreenshots(canvas);
		mCnt++;
	}
	
	public void doScreenshots(Canvas canvas){
		
		Global.drawImage(canvas, Res.title_bg_png, 0, 0,  20);
	}

	public boolean doTouchUp(int x, int y){
		
		boolean is = false;
		
		// Touches do nothing until at least 21 frames have been painted, after the automatic
		// attempt at 20.
		if(mCnt > 20){
			mGame.mClientDataSystem.requestUpdateInfo();
			intoGame();
			is = true;
		}
		
		return is;
	}
	
	private void intoGame(){
		
		if(Global.isNetworkAvailable(mGame.mActivity)){
			
			if(mGame.mDataPool.mUpdateInfo == null){
				
				mGame.mFrontUI.startGameProgress("", "检查更新...");
				
				// 等待更新信息，后台请求线程结束仍无结果则视为失败
				while(mGame.mDataPool.mUpdateInfo == null){
					
					if(mGame.mClientDataSystem.mBackgroundQueue.mBackgroundRequestThread == null){
						// The timeout counter is cleared so the next request starts fresh before
						// the failure dialog appears.
						HttpComm.timeoutCnt = 0;
						mGame.mFrontUI.open(6, new Object[]{"", "访问服务器失败，请重新再试！"});
						mGame.mFrontUI.endGameProgress();
						return;
					}
					
					Global.pause(20);
				}
				
				mGame.mFrontUI.endGameProgress();
			}
			
			// A newer server version is saved with today's date before leaving; the "yd" channel
			// goes to its own menu whether or not an update exists.
			if(mGame.mDataPool.mUpdateInfo.mGameVersion.compareTo(mGame.mAppVersion) > 0){
				
				PushDataSystem.saveVersion(mGame.mActivity, mGame.mDataPool.mUpdateInfo.mGameVersion, Global.getFormatDate(), 0);
				
				if(Const.PUBLISHVERSION.equals("yd")){
					mGame.mBaseUI.toUIYDMenu();
				}else{
					mGame.mBaseUI.toUISelectVersion();
				}
			}else{
				
				if(Const.PUBLISHVERSION.equals("yd")){
					
					mGame.mBaseUI.toUIYDMenu();
					
				}else{
					
					if(mGame.mSaveDataSystem.mMySourceID.equals("")){//没登录
						mGame.mBaseUI.toUISelectVersion();
					}else{//已登录
						
						if(mGame.mSaveDataSystem.mLoginStyle == 2){//新浪微博
							Struct_WeiboLogin weibo_login = mGame.mLocalDataSystem.mLocalDataBase.readWeiboLogin(mGame.mSaveDataSystem.mLoginStyle, mGame.mSaveDataSystem.mMySourceID);
							
							// With no stored token for this login style and ID, the player falls
							// back to the same screen as when not logged in.
							if(weibo_login != null){
								mGame.mFrontUI.startGameProgress("", "登陆中...");
								mGame.mWeiboLogin.login_sina(weibo_login.mTokenName, weibo_login.mTokenSecret, null);
								mGame.mFrontUI.endGameProgress();
							}else{
								mGame.mBaseUI.toUISelectVersion();
							}
						}else if(Game.mGamePoint.mSaveDataSystem.mLoginStyle == 3){
							mGame.mFrontUI.startGameProgress("", "登陆中...");
							mGame.mWeiboLogin.login_wyx(null);
							mGame.mFrontUI.endGameProgress();
						}else if(mGame.mSaveDataSystem.mLoginStyle == 1){//qq
							Struct_WeiboLogin weibo_login = mGame.mLocalDataSystem.mLocalDataBase.readWeiboLogin(mGame.mSaveDataSystem.mLoginStyle, mGame.mSaveDataSystem.mMySourceID);
							
							if(weibo_login != null){
								mGame.mFrontUI.startGameProgress("", "登陆中...");
								mGame.mWeiboLogin.login_qq(weibo_login.mTokenName, weibo_login.mTokenSecret, null);
								mGame.mFrontUI.endGameProgress();
							}else{
								mGame.mBaseUI.toUISelectVersion();
							}
						}else{
							mGame.mBaseUI.toUISelectVersion();
						}
					}
				}
			}	
		}else{
			// Only a dialog is shown and the title screen stays, so a later touch retries.
			mGame.mFrontUI.open(6, new Object[]{"网络状态", "您当前的网络不可用，请启用WIFI或手机网络！"});
		}
	}
}
