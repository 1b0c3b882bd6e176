package com.syribex.game.data.struct.client;

//游戏更新信息
public class Struct_UpdateInfo {
	/**
	 * Both versions are strings, so any comparison is textual unless parsed first.
	 */
	public String mGameVersion;				//游戏版本
	public String mDatabaseVersion;			//数据库版本
	public String mUpdateIntro;				//版本更新介绍
	public String mDownloadURL;				//游戏下载地址
}
