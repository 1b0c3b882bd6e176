package com.syribex.game.data.struct.client;

//职域招聘结构体
public class Struct_Job {
	/**
	 * mJobID runs 0 to 3.
	 */
	public int mJobID;				//职位ID(0~3分别为 扫地，清扫，拖地，垃圾处理 )
	public String mJobName;			//职位名称
	public int mNeedBHRI;			//需要最低斑红指数
	public int mMoney;				//每次可得金币数
	public int mJobPeriod;			//招聘工作时期
	public int mJobPointsLimit;		//招聘积分上限
}
