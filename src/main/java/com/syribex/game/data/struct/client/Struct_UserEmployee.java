package com.syribex.game.data.struct.client;

//记录用户雇员属性
public class Struct_UserEmployee {
	/**
	 * Event codes run 0 to 8 without gaps, so a new event takes 9.
	 */
	public static final int STARTJOB 	= 0;		//工作事件
	public static final int ENDJOB		= 1;		//收账事件
	public static final int DOFEED 		= 2;		//喂饭事件
	public static final int DOFLIP 		= 3;		//抬轿事件
	public static final int DOSTEAL 	= 4;		//偷盖事件
	public static final int CHANGEMODE 	= 5;		//切换模式事件
	public static final int SPEEDJOB	= 6;		//加速事件
	public static final int AUTOWAGEFLAG= 7;		//刷新雇员工资领取标识
	public static final int ADDSAFETIME	= 8;		//增加雇员守护时间
	
	public String mEmployeeID;					//员工ID
	public int mJobID;							//工作性质(0:打扫厕所 1:清扫边沟 2:租房销售 3:垃圾处理 4:当众舞男)
	public String mJobStartingTime;				//工作开始时间
	public int mJobPay;							//每小时工资(千分下雇佣客户等级)
	public int mEmployeeMood;					//员工心情
	public String mCreateTime;					//被雇佣时间
	public int mAutoWageFlag;					//是否自动领取工资标识
	public String mSafeTime;					//守护到期时间
		
	public String mFeedStartingTime;			//喂饭开始时间
	public int mFeed;							//员工喂食进度
	
	public String mFlipStartingTime;			//抬轿开始时间
	public int mFlip;							//员工抬轿进度
	
	public int mSleepCnt;						//睡觉计数
	/**
	 * mSleepCnt and mIsSleep track the 0 to 8 o'clock sleep period.
	 */
	public boolean mIsSleep;					//员工是否正在睡觉(在北京时间0~8点睡觉)
	
	public int mDeductCnt;						//是否需要扣血数
	
	public String mStealID;						//被偷者userID
	public int mIsStealed;						//员工被偷是否赚钱
}
