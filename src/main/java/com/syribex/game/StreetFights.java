/*
 * Activity that sets up a full-screen, keep-awake window around the ScreenView, creates and
 * initializes the Game, loads the game font and starts the push service. Resume and pause first
 * record the latest play time and then go to the game. Key and options-menu events are handed to
 * the game. Destroying the activity ends the whole process.
 */
package com.syribex.game;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.syribex.game.push.PushDataSystem;

import java.text.DecimalFormat;

//street fights

public class StreetFights extends Activity {
	public Game mGame;
	public ScreenView mScreenView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.e("StreetFights", "Class:**StreetFights** onCreate start");
		
		//屏幕直常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		//窗口无标题（无边框）
        requestWindowFeature(Window.FEATURE_NO_TITLE);        
		// Sets the no-title feature and the flags before setContentView, since window features
		// must be requested before content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//显示游戏画面
		setContentView(R.layout.main);
        // The view needs the activity before its surface threads or touch handling read
        // mActivity.mGame.
        mScreenView = (ScreenView)findViewById(R.id.screen);
        mScreenView.setActivity(this);
		
		//创建游戏数据及事件
		mGame = new Game(this);
		// Runs after the view is wired, so the game can reach mScreenView through the activity.
		mGame.doInit();
		
        //游戏字底
        try {
        	// On failure GAMETYPEFACE is left null, so text drawing must cope without the custom
        	// font.
        	Global.GAMETYPEFACE = Typeface.createFromAsset(getAssets(), "fonts/gf.ttf");
        } catch (Exception e) {
        	e.printStackTrace();
        	Global.GAMETYPEFACE = null;
        }
		
		//启动推送消息服务
		PushDataSystem.startBackgroundService(this);
		
		Log.e("StreetFights", "Class:**StreetFights** onCreate end");
    }
    
	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.e("StreetFights", "Class:**StreetFights** onSaveInstanceState");
		
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onRestart() {
		Log.e("StreetFights", "Class:**StreetFights** onRestart");
		
		super.onRestart();
	}

	@Override
	public void onStart() {
		Log.e("StreetFights", "Class:**StreetFights** onStart");
		
		super.onStart();		
	}
	
	@Override
	public void onResume() {
		Log.e("StreetFights", "Class:**StreetFights** onResume");
		
		//保存手机时间
		PushDataSystem.saveLatestPlay(this, Global.getFormatDate(), 0);

		// The play time is saved before the game resumes, and again in onPause before it pauses.
		mGame.doResume();
		
		super.onResume();
	}
	
	@Override
	public void onPause() {
		Log.e("StreetFights", "Class:**StreetFights** onPause");
		
		//保存手机时间
		PushDataSystem.saveLatestPlay(this, Global.getFormatDate(), 0);
		
		mGame.doPause();
		
		super.onPause();
	}
	
	@Override
	public void onStop() {
		Log.e("StreetFights", "Class:**StreetFights** onStop");
		
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		Log.e("StreetFights", "Class:**StreetFights** onDestroy");
		
		super.onDestroy();
		
		// Kills the process after normal teardown, so static state such as ScreenView.mCanvas and
		// Game.mGamePoint starts fresh on the next launch.
		System.exit(0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Whether the key is consumed is decided entirely by the game.
		return mGame.doKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mGame.doKeyUp(keyCode, event);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mGame.createOptionMenu(menu);
		
		// Always true, so the menu is shown after the game fills it.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		mGame.optionItemSelected(item);
		
		return true;
	}
	
	@Override
	public void onOptionsMenuClosed(Menu menu) {
		mGame.optionMenuClosed(menu);
    }
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		mGame.prepareOptionsMenu(menu);
        
		return true;
	}
	
	/**
	 * Reports native heap size, allocated and free, each divided by the same fixed divisor and
	 * formatted to two decimals, e.g. "native=1.23;allocated=0.80;free=0.43".
	 */
	public String getNativeHeapInfo() {
		double nHeap = Debug.getNativeHeapSize()/1232896.0;
		double aHeap = Debug.getNativeHeapAllocatedSize()/1232896.0;
		double fHeap = Debug.getNativeHeapFreeSize()/1232896.0;
		
		DecimalFormat df = new DecimalFormat("0.00");
		
		String msg = "native="  + df.format(nHeap)
				 +";allocated=" + df.format(aHeap)
				 +";free="	    + df.format(fHeap);
		
		return msg;
	}
}
