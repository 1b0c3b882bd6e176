package com.syribex.game.data.struct.client;

/**
 * 用户工资单的参数
 *
 */
public class Struct_UserWage {
	/**
	 * mWageID is a long, unlike the int IDs in the other holders.
	 */
	public long mWageID;	//此条数据的ID号
	public String mStealID;	//抢劫人的ID
	public int mWage;		//本次抢劫获得的钻石数量
	public String mTime;	//抢劫时间
	public String mUserID;	//用户ID
	public String mEmployerID;	//雇主ID
	public int mFetchFlag;	//0表示没收回工资，1代表收回了工资
}
