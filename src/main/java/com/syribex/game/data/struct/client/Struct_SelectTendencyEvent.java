package com.syribex.game.data.struct.client;

/**
 * Choice 1 has one fixed reward. Choice 2 has three outcomes (lose, win 1, win 2), each with exp,
 * item, money and text.
 */
public class Struct_SelectTendencyEvent {
	public int mEventID;					//事件ID
	
	public String mEventName;				//事件名称
	public String mEventInfo;				//事件描述
	
	public String mSelect1Info, mSelect2Info;		//选择描述
	
	public int mSelect1RewardExp;			//选择1获得经验
	public int mSelect1RewardItemID;		//选择1获得物品ID
	public int mSelect1RewardMoney;		//选择1获得金币
	public String mSelect1RewardInfo;		//选择1结果
	
	public int mSelect2LoseExp;			//选择2失败获得经验
	public int mSelect2LoseItemID;		//选择2失败获得物品ID
	public int mSelect2LoseMoney;		//选择2失败获得金币
	public String mSelect2LoseInfo;		//选择2失败结果
	public int mSelect2Win1Exp;			//选择2胜1获得经验
	public int mSelect2Win1ItemID;		//选择2胜1获得物品ID
	public int mSelect2Win1Money;		//选择2胜1获得金币
	public String mSelect2Win1Info;		//选择2胜1结果
	public int mSelect2Win2Exp;			//选择2胜2获得经验
	public int mSelect2Win2ItemID;		//选择2胜2获得物品ID
	public int mSelect2Win2Money;		//选择2胜2获得金币
	public String mSelect2Win2Info;		//选择2胜2结果
}
