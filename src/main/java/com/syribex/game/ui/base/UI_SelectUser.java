/*
 * Lists the weibo accounts saved on this device, QQ first and then Sina, in a vertical scroll
 * list, and logs in with the tapped one using its stored tokens. Buttons return to version
 * selection or wipe the saved accounts. init must run before paint or doTouchUp, because it loads
 * mWeiboLoginList and sizes the scroll list from it.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.component.Const;
import com.syribex.game.data.struct.weibo.Struct_WeiboLogin;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_Y;

import java.util.ArrayList;

/**
 * 选择角色：本机保存的微博账号（本地数据库WeiboLogin表），选一个登录
 */
public class UI_SelectUser {
	private Game mGame;
	
	private ArrayList<Struct_WeiboLogin> mWeiboLoginList;
	private ScrollControl_Y mScrollList;
	private Rect mBackBtnRect;									//返回
	private Rect mClearBtnRect;									//清除本机账号
	
	public UI_SelectUser(Game game){
		mGame = game;
		
		mScrollList = new ScrollControl_Y(new Rect(200, 40, 600, 380), 1, 380, 4, 70);
		mBackBtnRect = new Rect(230, 400, 370, 460);
		mClearBtnRect = new Rect(430, 400, 570, 460);
	}
	
	public void destroy(){
		mGame = null;
		mWeiboLoginList = null;
		if(mScrollList != null){
			mScrollList.destroy();
			mScrollList = null;
		}
		mBackBtnRect = null;
		mClearBtnRect = null;
	}
	
	public void init(){
		mWeiboLoginList = mGame.mLocalDataSystem.mLocalDataBase.readWeiboLoginList(Const.LOGIN_QQ);
		// Sina rows are appended to the list returned for QQ, so QQ accounts come first and that
		// returned list must be modifiable.
		mWeiboLoginList.addAll(mGame.mLocalDataSystem.mLocalDataBase.readWeiboLoginList(Const.LOGIN_SINA));
		// The scroll list gets one row per account, starts at the top and is not moving.
		mScrollList.setList(mWeiboLoginList.size());
		mScrollList.setPos(0);
		mScrollList.stopAutoScroll();
	}
	
	public void logic(){
		// 登录在点击时完成，这里无事可做
	}
	
	public void paint(Canvas canvas){
		doScreenshots(canvas);
		
		Rect showRect = mScrollList.getShowRect();
		Common.drawFrame(canvas, Res.common_frame_bmp[2], showRect.left, showRect.top, showRect.width(), showRect.height(), 19, 0);
		// With no accounts, only this text appears, because the loop below draws no rows.
		if(mWeiboLoginList.size() == 0){
			Global.drawString(canvas, 22, 0, -1, "本机没有保存的微博账号", showRect.centerX(), showRect.centerY(), 3);
		}
		// Clipping cuts partly visible rows at the frame edge; the full 800x480 clip is restored
		// after the loop.
		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(), showRect.height());
		for(int i = 0;i < mWeiboLoginList.size();i++){
			Rect rect = mScrollList.getListRectByIndex(i);
			// 只画在显示区内的行
			if(rect.top < showRect.bottom && rect.bottom > showRect.top){
				Struct_WeiboLogin weiboLogin = mWeiboLoginList.get(i);
				Global.fillRect(canvas, 0xff970ca6, rect.left, rect.top, rect.width(), rect.height());
				Global.drawImage(canvas, Res.selectuser_frame_png, rect.left + 40, rect.centerY(), 3);
				// The icon is picked by login style minus one.
				Global.drawImage(canvas, Res.selectuser_icon_png[weiboLogin.mLoginStyle - 1], rect.left + 40, rect.centerY(), 3);
				Global.drawString(canvas, 22, 0, -1, Common.limitStringWidth(weiboLogin.mWeiboNickName, 12), rect.left + 90, rect.centerY(), 6);
			}
		}
		Global.setClip(canvas, 0, 0, 800, 480);
		
		Global.drawImage(canvas, Res.selectuser_btn_png[0], mBackBtnRect.centerX(), mBackBtnRect.centerY(), 3);
		Global.drawImage(canvas, Res.selectuser_btn_png[1], mClearBtnRect.centerX(), mClearBtnRect.centerY(), 3);
	}
	
	public void doScreenshots(Canvas canvas){
		Global.drawImage(canvas, Res.selectuser_bg_png, 0, 0, 20);
	}
	
	public boolean doTouchUp(int x, int y){
		Point p = new Point(x, y);
		if(Global.pointInRect(p, mBackBtnRect)){
			mGame.mBaseUI.toUISelectVersion();
			return true;
		}
		if(Global.pointInRect(p, mClearBtnRect)){
			// The database table, the in-memory list and the scroll size are all emptied together,
			// so no stale row index can be tapped.
			mGame.mLocalDataSystem.mLocalDataBase.clearWeiboLogin();
			mWeiboLoginList.clear();
			mScrollList.setList(0);
			return true;
		}
		// A negative index means the touch hit no row.
		int index = mScrollList.getListIndex(x, y);
		if(index >= 0){
			// 用保存的令牌登录，令牌失效时回到选择版本重新授权
			Struct_WeiboLogin weiboLogin = mWeiboLoginList.get(index);
			// Login runs on this thread between the progress calls. Passing a null user makes
			// login_qq or login_sina fetch the profile with the saved token.
			mGame.mFrontUI.startGameProgress("", "登陆中...");
			if(weiboLogin.mLoginStyle == Const.LOGIN_QQ){
				mGame.mWeiboLogin.login_qq(weiboLogin.mTokenName, weiboLogin.mTokenSecret, null);
			}else{
				mGame.mWeiboLogin.login_sina(weiboLogin.mTokenName, weiboLogin.mTokenSecret, null);
			}
			// Progress ends whatever the outcome; on a dead token, loginWeiboUser has already sent
			// the player back to version selection.
			mGame.mFrontUI.endGameProgress();
			return true;
		}
		return false;
	}
	
	public void doScroll(Point start, Point end){
		mScrollList.doScroll(start, end);
	}
	
	public void autoScroll(float vx, float vy){
		mScrollList.autoScroll(vx, vy);
	}
}
