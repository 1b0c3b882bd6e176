package com.syribex.game.data.struct.client;

//记录用户成就
public class Struct_UserAchievement {
	public int mID;				//成就ID
	/**
	 * Counts the finished steps of achievement mID.
	 */
	public int mCompleteStepNum;	//已完成进度
}
