/*
 * Plain holder for one impression text, its source ID, support count and time.
 */
package com.syribex.game.data.struct.client;

/**
 * 用户印象信息
 *
 */
public class Struct_UserImpress {
	public String mImpress;
	public String mSourceID;
	public int mSupportNum;
	public String mTime;
}
