package com.syribex.game.data.struct.client;

//任务结构体
public class Struct_Mission {
	/**
	 * Keep these equal to the 0 to 2 codes of mMissionStyle.
	 */
	public static final int DAILY = 0;			//日常任务
	public static final int EXPERIENCE = 1;		//历练任务
	public static final int ABILITY = 2;		//才能任务
	
	public int mMissionID;						//任务ID
	public int mMissionStyle;					//任务性质(0:日常任务 1:历练任务 2:才能任务)
	public String mMissionName;					//任务名
	public String mMissionInfo;					//任务描述
	public String mCompleteStr;					//完成验证串
	public String mAwardStr;					//任务奖励
	public int mItemID;							//可完成的物品ID
	public int mExp;							//可得经验
	public int mMoney;							//可得金币
}
