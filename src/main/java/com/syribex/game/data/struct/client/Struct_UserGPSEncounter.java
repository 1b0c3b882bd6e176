package com.syribex.game.data.struct.client;

//GPS遭遇记录
public class Struct_UserGPSEncounter {
	public String mWinID;		//遭遇胜利者ID
	public String mLoseID;		//遭遇失败者ID
	public String mFightData;	//打斗数据
	public String mTime;		//遭遇时间
	/**
	 * mWinID and mLoseID name the two sides of the encounter stored in mFightData.
	 */
	public int mIsDone;			//是否已被展示过 (0:未完成战斗 1:查看战斗 2:跳过战斗)
}
