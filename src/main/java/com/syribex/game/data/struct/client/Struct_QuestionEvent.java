package com.syribex.game.data.struct.client;

/**
 * Each answer outcome has a matching Right and Wrong field.
 */
public class Struct_QuestionEvent {
	public int mEventID;					//事件ID
	
	public String mEventName;				//事件名称
	public String mEventInfo;				//事件描述
	
	
	public String mQuestion;				//提问
	public int mAnswerNum;					//答案总数
	public String mAnswerOne, mAnswerTwo, mAnswerThree, mAnswerFour;		//答案
	/**
	 * Counts from 1, so the array index is one less. For example, 3 means mAnswerThree at index 2.
	 */
	public int mRightAnswerIndex;		//正确答案在选择中的位置（1到4）
	
	public int mRightExp, mWrongExp;			//胜负获得经验
	public int mRightItemID, mWrongItemID;		//胜负获得物品ID
	public int mRightMoney, mWrongMoney;		//胜负获得金币
	public String mRightInfo, mWrongInfo;		//胜负结果
}
