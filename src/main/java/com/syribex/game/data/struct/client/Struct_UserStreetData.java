package com.syribex.game.data.struct.client;

/**
 * 用户街道数据的参数
 *
 */
public class Struct_UserStreetData {
	/**
	 * Fields are public and unchecked; the two numbers default to 0 until set.
	 */
	public String mStreetName;	//街道名称
	public int mStreetNum;		//街道号码
	public int mDoorNum;		//门号
}
