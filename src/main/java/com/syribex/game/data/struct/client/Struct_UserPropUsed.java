/*
 * Records one used prop: its ID, start time string and period.
 */
package com.syribex.game.data.struct.client;

/**
 * 用户使用道具的参数
 *
 */
public class Struct_UserPropUsed {
	public int mPropsID;
	public String mStartingTime;
	public int mPeriod;
}
