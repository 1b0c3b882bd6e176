/*
 * Holds street number, name and MAXUSER (9) residents in four parallel arrays indexed by slot.
 */
package com.syribex.game.data.struct.client;

//街道数据
public class Struct_StreetData {
	public static final int MAXUSER = 9;		//每条街道上的用户总数
	
	public int mNum;
	public Boolean mHasData;
	public String mName;
	public String[] mUserID = new String[MAXUSER];
	public String[] mUserNickName = new String[MAXUSER];
	public int[] mHouseStyle = new int[MAXUSER];
	public int[] mUserLevel = new int[MAXUSER];
	
	/**
	 * mHasData starts false, and every slot stays null or zero.
	 */
	public Struct_StreetData(int num) {
		mNum = num;
		mHasData = false;
	}
}
