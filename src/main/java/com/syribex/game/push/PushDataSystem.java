/*
 * Static helpers for the push feature: they start BackgroundService, build and post a notification
 * that opens something when tapped, and read and write push state in the private SharedPreferences
 * file "push". The state is kept in three groups of keys: version name, time and count; last play
 * time and count; and a shortcut-done flag. Each load returns fallback values when a key is
 * missing or the read throws. Counts are stored as strings, so callers convert them with
 * Integer.parseInt.
 */
package com.syribex.game.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.syribex.game.R;
import com.syribex.game.StreetFights;

public class PushDataSystem {
	/**
	 * The explicit class set on the intent picks the service; the action string does not decide
	 * the target.
	 */
	public static void startBackgroundService(Context context){
		Intent it = new Intent("android.intent.action.RUN");
		it.setClass(context, BackgroundService.class);
		context.startService(it);
		Log.e("##PushDataSystem##", "startBackgroundService context="+context.toString());
	}
	/**
	 * para[0] must be an Integer: 0 opens the string URL in para[1] through ACTION_VIEW, and any
	 * other value opens StreetFights. Posting again with the same noticeID replaces the earlier
	 * notification.
	 */
	public static void showNotification(Context context, int noticeID, String title, String text, Object[] para){
		long when = System.currentTimeMillis();
		Notification notification = new Notification(R.drawable.icon, title, when);
		notification.defaults = Notification.DEFAULT_SOUND;
		// Auto-cancel removes the notification once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		PendingIntent contentIntent;
		switch((Integer)para[0]){
		case 0:{	//web url
			Intent notificationIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse((String)para[1]));
			// NEW_TASK is needed because the activity is launched from outside any existing
			// activity task.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED|Intent.FLAG_ACTIVITY_NEW_TASK);
			contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
			break;}
		default:{	//game enter
			Intent notificationIntent = new Intent(context, StreetFights.class);
			contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
			break;}
		}
		notification.setLatestEventInfo(context, title, text, contentIntent);
		NotificationManager man = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		man.notify(noticeID, notification);
		Log.e("##PushDataSystem##", "showNotification title="+title+",text="+text);
	}
	public static void saveVersion(Context context, String versionName, String saveTime, int versionPushCnt){
		try {
			SharedPreferences prefs=context.getSharedPreferences("push", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit(); // 获取编辑器
			editor.putString("versionName", versionName);
			editor.putString("saveTime", saveTime);
			// The count is stored as a string to match loadVersion, which reads it with getString;
			// a putInt here would make getString throw ClassCastException and send loadVersion to
			// its fallbacks.
			editor.putString("versionPushCnt", Integer.toString(versionPushCnt));
			// commit writes before returning; its boolean result is not checked.
			editor.commit(); // 提交修改
			Log.e("##PushDataSystem##", "saveVersion versionName="+versionName+",saveTime="+saveTime+",versionPushCnt="+versionPushCnt);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Returns {versionName, saveTime, versionPushCnt}. An empty name makes BackgroundService skip
	 * the version check entirely.
	 */
	public static String[] loadVersion(Context context){
		String[] version = new String[3];
		try {
			SharedPreferences prefs=context.getSharedPreferences("push", Context.MODE_PRIVATE);
			version[0] = prefs.getString("versionName", "");
			version[1] = prefs.getString("saveTime", "19700101000000000");
			version[2] = prefs.getString("versionPushCnt", "0");
			Log.e("##PushDataSystem##", "loadVersion versionName="+version[0]+",saveTime="+version[1]+",versionPushCnt="+version[2]);
		}catch(Exception e){
			e.printStackTrace();
			version[0] = "";
			version[1] = "19700101000000000";
			version[2] = "0";
		}
		return version;
	}
	public static void saveLatestPlay(Context context, String playTime, int playPushCnt){
		try {
			SharedPreferences prefs=context.getSharedPreferences("push", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit(); // 获取编辑器
			editor.putString("playTime", playTime);
			editor.putString("playPushCnt", Integer.toString(playPushCnt));
			editor.commit(); // 提交修改
			Log.e("##PushDataSystem##", "saveLatestPlay playTime="+playTime+",playPushCnt="+playPushCnt);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Returns {playTime, playPushCnt}. An empty playTime makes BackgroundService skip the play
	 * reminder.
	 */
	public static String[] loadLatestPlay(Context context){
		String[] play = new String[2];
		try {
			SharedPreferences prefs=context.getSharedPreferences("push", Context.MODE_PRIVATE);
			play[0] = prefs.getString("playTime", "");
			play[1] = prefs.getString("playPushCnt", "0");
			Log.e("##PushDataSystem##", "loadLatestPlay playTime="+play[0]+",playPushCnt="+play[1]);
		}catch(Exception e){
			e.printStackTrace();
			play[0] = "";
			play[1] = "0";
		}
		return play;
	}
	/**
	 * Writes the flag that BackgroundService checks before it sends the shortcut broadcast.
	 */
	public static void saveIsShortCutDone(Context context, boolean isShortCutDone){
		try {
			SharedPreferences prefs=context.getSharedPreferences("push", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit(); // 获取编辑器
			editor.putBoolean("isShortCutDone", isShortCutDone);
			editor.commit(); // 提交修改
			Log.e("##PushDataSystem##", "saveIsShortCutDone isShortCutDone="+isShortCutDone);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Defaults to false, so a missing key or a failed read leads to the shortcut request being
	 * sent again.
	 */
	public static boolean loadIsShortCutDone(Context context){
		boolean isShortCutDone = false;
		try {
			SharedPreferences prefs=context.getSharedPreferences("push", Context.MODE_PRIVATE);
			isShortCutDone = prefs.getBoolean("isShortCutDone", false);
			Log.e("##PushDataSystem##", "loadIsShortCutDone isShortCutDone="+isShortCutDone);
		}catch(Exception e){
			e.printStackTrace();
		}
		return isShortCutDone;
	}
}
