/*
 * One two-sided event with a shared name and description. For each side it holds that side's
 * description and the experience, item ID, gold and result text for winning or for losing.
 */
package com.syribex.game.data.struct.client;

public class Struct_SelectSideEvent {
	public int mEventID;					//事件ID
	
	public String mEventName;				//事件名称
	public String mEventInfo;				//事件描述
	
	public String mSide1Info, mSide2Info;		//阵营描述
	
	public int mSide1WinExp, mSide1LoseExp;			//胜负获得经验
	public int mSide1WinItemID, mSide1LoseItemID;		//胜负获得物品ID
	public int mSide1WinMoney, mSide1LoseMoney;		//胜负获得金币
	public String mSide1WinInfo, mSide1LoseInfo;		//胜负结果
	public int mSide2WinExp, mSide2LoseExp;			//胜负获得经验
	public int mSide2WinItemID, mSide2LoseItemID;		//胜负获得物品ID
	public int mSide2WinMoney, mSide2LoseMoney;		//胜负获得金币
	public String mSide2WinInfo, mSide2LoseInfo;		//胜负结果
}
