/*
 * Plain mission record with ID, state code, start and completion times, plus two state constants.
 */
package com.syribex.game.data.struct.client;

/**
 * 用户任务的参数
 *
 */
public class Struct_UserMission {
	public int mMissionID;
	public int mMissionState;
	public String mMissionStartingTime;
	public String mMissionCompleteTime;
	
	public static final int COMPLETE = 1;
	public static final int ACCEPTAWARD = 2;
}
