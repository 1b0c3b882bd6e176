/*
 * Runs a long-lived Android service that wakes every ten minutes on a Handler and may post two
 * reminder notifications. One fires when a stored version name sorts after the installed one; the
 * other fires when the last recorded play time is old enough. Both checks read and write their
 * state through PushDataSystem, and each notification raises a stored count so that the next wait
 * grows longer. On its first creation the service also asks the launcher once for a home-screen
 * shortcut, and a stored flag records that this was done.
 */
package com.syribex.game.push;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.syribex.game.Global;
import com.syribex.game.R;

public class BackgroundService extends Service{
	private Handler mHandler = null;
	private Runnable mTasks = null;
	/**
	 * Tick counter; it starts at 0 and grows by one after each run, and the notification ids are
	 * derived from it.
	 */
	private int mCnt;
	@Override
    public void onCreate(){
		Log.e("##push##", "BackgroundService onCreate");
		mHandler = new Handler();
		mTasks = new Runnable() {
	        public void run() {
				Log.e("##push##", "BackgroundService Task mCnt = " + Integer.toString(mCnt));
	        	dealWithPushUpdate();
	        	dealWithPushPlay();
				// The task reschedules itself, so it repeats every 600000 ms until onDestroy
				// removes it; without this line it would run only once.
				mHandler.postDelayed(mTasks, 10*60*1000);	//10*60*1000
				mCnt++;
	        }
		  };
		mCnt = 0;
		// The first check waits a full period rather than running at once.
		mHandler.postDelayed(mTasks, 10*60*1000);	//10*60*1000
		// The flag is saved only after the broadcast, so the shortcut request is sent once for as
		// long as the stored preferences last.
		if(PushDataSystem.loadIsShortCutDone(this)==false){
			installShortCutIcon();
			PushDataSystem.saveIsShortCutDone(this, true);
		}
		super.onCreate();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		Log.e("##push##", "BackgroundService onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public IBinder onBind(Intent intent){
		Log.i("##push##", "BackgroundService onBind");
		return null;
	}
	@Override
	public boolean onUnbind(Intent intent){
		Log.i("##push##", "BackgroundService onUnbind");
		return false;
	}
	@Override
	public void onDestroy(){
		Log.e("##push##", "BackgroundService onDestroy");
		// Drops the pending task so the handler stops calling into a destroyed service.
		mHandler.removeCallbacks(mTasks);
		super.onDestroy();
	}
	
	/**
	 * Each tick derives the notification ids from mCnt. This push and the play push in the same
	 * tick use different ids, so both can be shown.
	 */
	private void dealWithPushUpdate(){
		String nowVersionName = Global.getAppVersionName(this);
		String nowTime = Global.getFormatDate();
		String[] version = PushDataSystem.loadVersion(this);
		String saveVersionName = version[0];
		String saveTime = version[1];
		int versionPushCnt = Integer.parseInt(version[2]);
		if(!saveVersionName.equals("")){	//版本比较
			if(saveVersionName.compareTo(nowVersionName)>0){	//有更新的版本
				int limitHours;
				// The wait grows with the count: 0 gives 48 hours, 1 gives 168 and 2 gives 336.
				if(versionPushCnt==0){
					limitHours = 2*24;	//首次通知，2天
				}else{
					limitHours = 7*24*versionPushCnt;	//多次通知一次比一次间隔长些
				}
				// Elapsed milliseconds are truncated to whole hours, so 49.9 hours becomes 49,
				// which passes a 48-hour limit because the check below is strict.
				int hours = (int)(Global.getElapsedTime(nowTime, saveTime)/1000/60/60);
				if(hours > limitHours){
					// The count goes up but saveTime is written back unchanged, so the next wait
					// is measured from the same stored time against a longer limit.
					PushDataSystem.saveVersion(this, saveVersionName, saveTime, versionPushCnt+1);
					//1.show notification,
					//2.press notification, popup upgrade page.
					PushDataSystem.showNotification(this, mCnt*2, "您喜欢的《小弟》有新版本上线了！", "请及时下载更新，体验最新最精彩的内容",new Object[]{0,"http://203.0.113.1/download.html"});
				}
			}
		}
	}
	private void dealWithPushPlay(){
		String nowTime = Global.getFormatDate();
		String[] latestPlay = PushDataSystem.loadLatestPlay(this);
		String playTime = latestPlay[0];
		int playPushCnt = Integer.parseInt(latestPlay[1]);
		if(!playTime.equals("")){
			int limitHours;
			if(playPushCnt==0){
				limitHours = 2*24;	//首次通知，2天
			}else{
				limitHours = 7*24*playPushCnt;	//多次通知一次比一次间隔长些
			}
			int hours = (int)(Global.getElapsedTime(nowTime, playTime)/1000/60/60);
			if(hours > limitHours){
				//1.show notification,
				//2.press notification, enter game.
				PushDataSystem.saveLatestPlay(this, playTime, playPushCnt+1);
				// hours/24 truncates to whole days, so 170 hours shows 7. Type 1 selects the
				// branch in showNotification that opens the game activity.
				PushDataSystem.showNotification(this, mCnt*2+1, Global.sumStr("您已经", hours/24, "天没来探望你的“小弟”了，他们很失落，后果很严重！"), "去看看吧", new Object[]{1});
			}
		}
	}
	
	/**
	 * Sends the launcher shortcut broadcast aimed at this package's StreetFights activity; setting
	 * "duplicate" to false asks the launcher not to add a second icon.
	 */
	private void installShortCutIcon(){
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.icon));
        	Intent cIntent = new Intent(Intent.ACTION_MAIN);
            cIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName com = new ComponentName(getPackageName(), getPackageName()+".StreetFights");
            cIntent.setComponent(com);
            shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", cIntent);
        sendBroadcast(shortcutIntent);
    }
}
