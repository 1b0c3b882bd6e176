package com.syribex.game.data.struct.client;

/**
 * Win and Lose fields come in pairs, one set per outcome.
 */
public class Struct_FightEvent {
	public int mEventID;					//事件ID
	
	public String mEventName;				//事件名称
	public String mEventInfo;				//事件描述
	
	public int mWinExp, mLoseExp;			//胜负获得经验
	public int mWinItemID, mLoseItemID;		//胜负获得物品ID
	public int mWinMoney, mLoseMoney;		//胜负获得金币
	public String mWinInfo, mLoseInfo;		//胜负结果
	
	public String mIgnoreInfo;				//拒绝挑战的提示
}
