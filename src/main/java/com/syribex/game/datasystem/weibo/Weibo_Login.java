/*
 * Drives weibo authorization and game-server login. Authorization opens Sina's dialog, a browser
 * page for QQ, or the Wyx login view. Each success reaches authSuccess, which fetches the profile
 * on a new thread and publishes it in mAuthWeiboLogin and mAuthWeiboUser for screens to poll. The
 * login_* methods install the platform token, pool the profile as the self user, and call login.
 * login signs in to the game server, saves the login style and queues the token record for the
 * local database.
 */
package com.syribex.game.datasystem.weibo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syribex.game.Game;
import com.syribex.game.component.Const;
import com.syribex.game.data.struct.weibo.Struct_WeiboLogin;
import com.syribex.game.data.struct.weibo.Struct_WeiboUser;
import com.syribex.game.tencent_sdk.weibo.beans.OAuth;
import com.telrifen.android.sdk.Wyx;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboException;

/**
 * 微博授权与登录：试玩或微博账号登录游戏服务器；授权得到的微博用户在登录界面用来登录，在游戏中由绑定对话框使用
 */
public class Weibo_Login {
	
	private static final String SINA_APPKEY = "YOUR_SINA_APP_KEY";					// 新浪微博应用参数
	private static final String SINA_REDIRECTURL = "YOUR_SINA_REDIRECT_URL";
	private static final String QQ_APPKEY = "YOUR_QQ_APP_KEY";						// 腾讯微博应用参数
	private static final String QQ_AUTHORIZEURL = "https://open.t.qq.com/cgi-bin/oauth2/authorize";
	private static final String QQ_CALLBACKURL = "streetfightsqq://QQ_CallBackActivity";
	
	private Game mGame;
	
	public Struct_WeiboUser mAuthWeiboUser;						//授权得到的微博用户
	public Struct_WeiboLogin mAuthWeiboLogin;					//授权得到的登录资料
	public int mLoginCnt;										//授权后绑定对话框等待的帧数
	
	public Weibo_Login(Game game){
		mGame = game;
	}
	
	public void destroy(){
		mGame = null;
		mAuthWeiboUser = null;
		mAuthWeiboLogin = null;
	}
	
	/**
	 * 登录游戏服务器（先注册再登录），成功后保存登录方式和微博登录资料
	 */
	public boolean login(int loginStyle, String sourceID, Struct_WeiboLogin weiboLogin){
		// 微游戏账号就是新浪微博账号
		int sourceType = (loginStyle == Const.LOGIN_WYX) ? Const.SOURCE_SINA : loginStyle;
		// On failure it returns before anything is saved, so the stored login style keeps its old
		// value.
		if(!mGame.mClientDataSystem.login(sourceID, sourceType, "")){
			return false;
		}
		mGame.mSaveDataSystem.mLoginStyle = loginStyle;
		// The saved style is later read by WeiboDataPool to choose the Wyx route for Sina
		// profiles.
		mGame.mSaveDataSystem.writeSaveData();
		if(weiboLogin != null){
			// mMine's user ID is only valid after the server login above, so this step must follow
			// it; the record is queued as database operation 47.
			weiboLogin.mUserID = mGame.mDataPool.mMine.mUserID;
			mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(47, new Object[]{weiboLogin});
		}
		return true;
	}
	
	/**
	 * 用新浪令牌登录，weiboUser为null时用令牌取本人
	 */
	public void login_sina(String tokenName, String tokenSecret, Struct_WeiboUser weiboUser){
		// The token is installed before the profile fetch, which depends on it; tokenSecret is
		// only carried into the saved login record.
		mGame.mWeiboDataSystem.mAccessToken = new Oauth2AccessToken(tokenName);
		loginWeiboUser(Const.LOGIN_SINA, (weiboUser != null) ? weiboUser : mGame.mWeiboDataSystem.getSinaMyWeiboUser(),
				tokenName, tokenSecret);
	}
	
	public void login_qq(String tokenName, String tokenSecret, Struct_WeiboUser weiboUser){
		mGame.mWeiboDataSystem.mOAuth = new OAuth(tokenName);
		loginWeiboUser(Const.LOGIN_QQ, (weiboUser != null) ? weiboUser : mGame.mWeiboDataSystem.getQQMyWeiboUser(),
				tokenName, tokenSecret);
	}
	
	/**
	 * 微游戏的会话由Wyx自己保存
	 */
	public void login_wyx(Struct_WeiboUser weiboUser){
		if(weiboUser == null){
			weiboUser = mGame.mTelriFenDataSystem.getWyxWeiboUser(Wyx.getInstance().getCurrentUserId());
		}
		loginWeiboUser(Const.LOGIN_WYX, weiboUser, null, null);
	}
	
	/**
	 * 打开新浪（对话框）或腾讯（浏览器，经QQ_CallBackActivity回到qqAuthSuccessCallBack）的授权页
	 */
	public void openAuthenticationWindow(final int loginStyle){
		// Posted to the UI thread because both the Sina dialog and startActivity need it.
		mGame.mActivity.runOnUiThread(new Runnable(){
			public void run(){
				if(loginStyle == Const.LOGIN_QQ){
					// response_type token asks the QQ page to return the token in the fragment of
					// a redirect to the app's own scheme, which leads to qqAuthSuccessCallBack.
					Uri uri = Uri.parse(QQ_AUTHORIZEURL).buildUpon()
							.appendQueryParameter("client_id", QQ_APPKEY)
							.appendQueryParameter("response_type", "token")
							.appendQueryParameter("redirect_uri", QQ_CALLBACKURL).build();
					mGame.mActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}else{
					Weibo.getInstance(SINA_APPKEY, SINA_REDIRECTURL).authorize(mGame.mActivity, new WeiboAuthListener(){
						public void onComplete(Bundle values){
							// Sina's expires_in value is passed as the secret, so it ends up in
							// mTokenSecret of the saved record.
							authSuccess(Const.LOGIN_SINA, values.getString("access_token"), values.getString("expires_in"));
						}
						
						public void onWeiboException(WeiboException e){
							mGame.mFrontUI.open(6, new Object[]{"微博授权", e.getMessage()});
						}
						
						// Cancelling does nothing, and the caller's screen stays as it was.
						public void onCancel(){
						}
					});
				}
			}
		});
	}
	
	public void qqAuthSuccessCallBack(Uri uri){
		// 令牌在回调地址的片段(#)里
		Uri para = Uri.parse(uri.toString().replace('#', '?'));
		String token = para.getQueryParameter("access_token");
		if(token != null){
			authSuccess(Const.LOGIN_QQ, token, para.getQueryParameter("expires_in"));
		}
	}
	
	/**
	 * 微游戏授权（已有会话时直接完成）
	 */
	public void authAndLogin(){
		mGame.mActivity.runOnUiThread(new Runnable(){
			public void run(){
				// The Handler is built inside the UI-thread runnable, so it binds to the main
				// looper; any message it receives is treated as success.
				Wyx.getInstance().openLoginWebView(new Handler(){
					public void handleMessage(Message msg){
						authSuccess(Const.LOGIN_WYX, Wyx.getInstance().getSessionKey(), null);
					}
				});
			}
		});
	}
	
	/**
	 * 授权完成：在后台取本人微博资料，交给正在等待的界面（选择版本登录、绑定对话框绑定）
	 */
	private void authSuccess(final int loginStyle, final String tokenName, final String tokenSecret){
		new Thread(){
			public void run(){
				Struct_WeiboUser weiboUser;
				// The token is installed again on this thread because the profile fetch right
				// after it uses it.
				if(loginStyle == Const.LOGIN_QQ){
					mGame.mWeiboDataSystem.mOAuth = new OAuth(tokenName);
					weiboUser = mGame.mWeiboDataSystem.getQQMyWeiboUser();
				}else if(loginStyle == Const.LOGIN_SINA){
					mGame.mWeiboDataSystem.mAccessToken = new Oauth2AccessToken(tokenName);
					weiboUser = mGame.mWeiboDataSystem.getSinaMyWeiboUser();
				}else{
					weiboUser = mGame.mTelriFenDataSystem.getWyxWeiboUser(Wyx.getInstance().getCurrentUserId());
				}
				// On failure a message box opens and both auth fields keep their previous values,
				// so no screen starts a login.
				if(weiboUser == null){
					mGame.mFrontUI.open(6, new Object[]{"微博授权", "获取微博资料失败，请重新再试！"});
					return;
				}
				// The login record is set before mAuthWeiboUser because pollers test
				// mAuthWeiboUser and then read both fields.
				mAuthWeiboLogin = createWeiboLogin(loginStyle, weiboUser, tokenName, tokenSecret);
				mLoginCnt = 0;
				mAuthWeiboUser = weiboUser;
			}
		}.start();
	}
	
	private void loginWeiboUser(int loginStyle, Struct_WeiboUser weiboUser, String tokenName, String tokenSecret){
		if(weiboUser == null){
			// 令牌失效或取不到资料，重新选择登录方式
			mGame.mFrontUI.open(6, new Object[]{"登陆失败", "微博授权已失效，请重新授权！"});
			mGame.mBaseUI.toUISelectVersion();
			return;
		}
		// With update true, a pooled copy is refreshed. The pooled object, not the argument, then
		// becomes mSelfWeiboUser, so both refer to one instance.
		mGame.mWeiboDataPool.addToWeiboUserList(weiboUser, true);
		mGame.mWeiboDataPool.mSelfWeiboUser = mGame.mWeiboDataPool.getWeiboUserBySourceID(weiboUser.mSourceID);
		// 微游戏不保存登录资料（会话由Wyx保存）
		login(loginStyle, weiboUser.mSourceID,
				(loginStyle == Const.LOGIN_WYX) ? null : createWeiboLogin(loginStyle, weiboUser, tokenName, tokenSecret));
	}
	
	private Struct_WeiboLogin createWeiboLogin(int loginStyle, Struct_WeiboUser weiboUser, String tokenName, String tokenSecret){
		Struct_WeiboLogin weiboLogin = new Struct_WeiboLogin();
		weiboLogin.mLoginStyle = loginStyle;
		weiboLogin.mWeiboSourceID = weiboUser.mSourceID;
		weiboLogin.mWeiboNickName = weiboUser.mNickName;
		weiboLogin.mTokenName = tokenName;
		weiboLogin.mTokenSecret = tokenSecret;
		return weiboLogin;
	}
}
