/*
 * Holds per-player settings and counters for the game. As soon as it is constructed it loads the
 * audio, heap, database-version, login-style and sourceID values from the private "save"
 * SharedPreferences. Callers change the public fields directly and call writeSaveData to persist
 * them. The rob counters and maximum message IDs live only in memory and are reset by initNum.
 */
package com.syribex.game.datasystem;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.syribex.game.Game;

/**
 * @ 保存数据系统
 */
public class SaveDataSystem 
{
	private Game mGame;
	
	public int mRobStreakCnt;																					// 抢地盘的连抢次数
	public int mRobNum;																							// 抢地盘的个数
	
	public long mMaxGlobalInfoID;																				// 已获取最大的全区消息ID
	public long mMaxGameNewsID;																					// 已获取最大的喇叭消息ID
	public long mMaxNoticeID;																					// 已获取的最大通知ID
	
	public boolean mSmallHeapSize;																				// 分配小堆大小
	
	public int mLoginStyle;																						// 游戏登录的方式
	public String mMySourceID;																					// 本人的sourceID
	public String mDatabaseVersion;																				// 当前数据库版本
	
	public int mCurVolum;																						// 系统声音大小
	public int mSoundSwitch;																					// 声音开关
	public int mMusicSwitch;																					// 音乐开关
	
	public SaveDataSystem(Game argGame)
	{
		mGame = argGame;
		
		// Loading here gives every persisted field its stored or default value before any caller
		// reads it, so mGame must already expose its activity.
		readSaveData();
	}
	
	public void destroy()
	{
		mGame = null;
		mMySourceID = null;
		mDatabaseVersion = null;
	}
	
	/**
	 * None of these five fields is written by writeSaveData, so they are never persisted.
	 */
	public void initNum()
	{
		mRobNum = 0;
		mRobStreakCnt = 0;
		
		mMaxNoticeID = 0;
		mMaxGameNewsID = 0;
		mMaxGlobalInfoID = 0;
	}
	
	private void readSaveData()
	{
		// If an exception is thrown, fields read before it keep their values and the rest stay at
		// Java defaults (0, false or null) instead of the preference defaults.
		try
		{
			SharedPreferences sharedPreferences = mGame.mActivity.getSharedPreferences("save", Context.MODE_PRIVATE);
			
			AudioManager audioManager = (AudioManager)mGame.mActivity.getSystemService(Context.AUDIO_SERVICE);
			// The default volume is half the music stream's maximum using integer division, so a
			// maximum of 15 gives 7.
			mCurVolum = sharedPreferences.getInt("volume", (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2));
			
			// 0.关闭  1.开启
			mMusicSwitch = sharedPreferences.getInt("musicSwitch", 1);
			mSoundSwitch = sharedPreferences.getInt("soundSwitch", 1);

			mSmallHeapSize = sharedPreferences.getBoolean("smallHeapSize", false);
			mDatabaseVersion = sharedPreferences.getString("databaseVersion", "1.0.000");
			mLoginStyle = sharedPreferences.getInt("loginStyle", -1);
			mMySourceID = sharedPreferences.getString("sourceID", "");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void writeSaveData()
	{
		try
		{
			SharedPreferences sharedPreferences = mGame.mActivity.getSharedPreferences("save", Context.MODE_PRIVATE);  
			SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器  
			editor.putInt("volume", mCurVolum);
			editor.putInt("musicSwitch", mMusicSwitch);
			editor.putInt("soundSwitch", mSoundSwitch);
			editor.putBoolean("smallHeapSize", mSmallHeapSize);
			editor.putString("databaseVersion", mDatabaseVersion);
			editor.putInt("loginStyle", mLoginStyle);
			editor.putString("sourceID", mMySourceID);
			// These keys must match those read in readSaveData; commit writes synchronously and
			// its result is ignored.
			editor.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
