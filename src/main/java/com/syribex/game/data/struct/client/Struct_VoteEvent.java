/*
 * Plain vote event definition: ID, option count, name, info, four option text fields, and paired
 * maximum and minimum money, experience, item and info values.
 */
package com.syribex.game.data.struct.client;

/**
 * 投票事件的参数
 *
 */
public class Struct_VoteEvent {
	public int mEventID;
	public int mOptionNum;
	public String mEventName;
	public String mEventInfo;
	public String mOneInfo;
	public String mTwoInfo;
	public String mThreeInfo;
	public String mFourInfo;
	public int mMaxMoney;
	public int mMinMoney;
	public int mMaxExp;
	public int mMinExp;
	public int mMaxItemID;
	public int mMinItemID;
	public String mMaxInfo;
	public String mMinInfo;
}
