/*
 * Keeps a user's game counters and timestamps on the client. A few per-day counts and the
 * grabbed-diamond count sit in private fields that only the static get/set pairs read and write,
 * with each value passed through Common.Xor on the way in and on the way out. backup builds a
 * field-by-field copy and isEqual compares field by field, so the two methods must list the same
 * fields: a field left out of backup is lost in the copy, and one left out of isEqual goes
 * unnoticed when comparing. All other fields are public and used directly.
 */
package com.syribex.game.data.struct.client;

import com.syribex.game.component.Common;

/**
 *保存在客户端的用户数据
 *
 */
public class Struct_UserGameData {
	
	//私有字段以异或方式保存，通过静态存取方法读写
	private int mFateRemainCntToday;	//本日剩余命运抉择次数
	/**
	 * Stored encoded like the field above, so read it with getFateRefreshCntToday rather than
	 * directly.
	 */
	private int mFateRefreshCntToday;	//本日命运抉择更新次数
	/**
	 * Encoded the same way; apart from backup and isEqual, only getCombatCntToday and
	 * setCombatCntToday touch it.
	 */
	private int mCombatCntToday;		//本日打劫次数
	/**
	 * Public and held as the plain count, unlike the encoded fields around it, so callers update
	 * it directly.
	 */
	public int mCombatDoneCntToday;		//本日已打劫次数
	public int mEmployeeWorkCntToday;	//本日雇佣的员工执行任务次数
	public int mTeachMyEmployeeCntToday;//本天已训练自己的员工次数
	/**
	 * Encoded through Common.Xor; use getGetDiamond and setGetDiamond.
	 */
	private int mGetDiamond;			//抢来的钻石
	
	/**
	 * isEqual calls equals on this field, so it must be non-null on the object whose isEqual is
	 * called; mLastShakeTime and mAcceptAwardTime carry the same rule.
	 */
	public String mDataSavedTime;	//保存数据的时间
	public String mLastShakeTime;	//上一次摇一摇的时间
	
	/**
	 * The lifetime counters from here down are plain public ints with no encoding.
	 */
	public int mCombatDoneCntWhole;	//累计抢劫次数
	public int mWinEvilCntWhole;	//累计邪胜次数
	public int mWinFameCntWhole;	//累计获得名望
	
	public int mGPSEncounterWinCntWhole;	//累计GPS遭遇胜利
	public int mGPSEncounterCntWhole;	//累计GPS遭遇次数
	
	//统计数据
	public int mFightWinCntWhole;
	public int mFightWinStreakCntWhole;
	public int mFightLoseCntWhole;
	public int mFightLoseStreakCntWhole;
	public int mFightCntWhole;
	
	public int mTeachMyEmployeeCntWhole;
	public int mTeachOtherEmployeeCntWhole;
	public int mStealCntWhole;
	public int mRobCntWhole;
	public int mEmployCntWhole;
	public int mInviteCntWhole;
	public int mBuyCntWhole;
	public int mMissionCompleteCntWhole;
	public int mLoginCntWhole;
	
	public int mMaxFightEventID;
	public int mMaxQuestionEventID;
	public int mMaxSelectSideEventID;
	public int mMaxSelectTendencyEventID;
	public int mMaxVoteEventID;
	
	public String mAcceptAwardTime;
	public int mAcceptAwardCnt;
	
	/*
	 * 拷贝
	 */
	public Struct_UserGameData backup()
	{
		// Encoded private fields are copied as stored, without decoding, so the copy's accessors
		// return the same values as the original's. The String fields share references, which is
		// harmless because strings are immutable.
		Struct_UserGameData backupData = new Struct_UserGameData();
		backupData.mFateRemainCntToday = mFateRemainCntToday;
		backupData.mFateRefreshCntToday = mFateRefreshCntToday;
		backupData.mCombatCntToday = mCombatCntToday;
		backupData.mCombatDoneCntToday = mCombatDoneCntToday;
		backupData.mEmployeeWorkCntToday = mEmployeeWorkCntToday;
		backupData.mTeachMyEmployeeCntToday = mTeachMyEmployeeCntToday;
		backupData.mGetDiamond = mGetDiamond;		
		backupData.mDataSavedTime = mDataSavedTime;
		backupData.mLastShakeTime = mLastShakeTime;
		
		backupData.mCombatDoneCntWhole = mCombatDoneCntWhole;
		backupData.mWinEvilCntWhole = mWinEvilCntWhole;
		backupData.mWinFameCntWhole = mWinFameCntWhole;
		
		backupData.mGPSEncounterWinCntWhole = mGPSEncounterWinCntWhole;
		backupData.mGPSEncounterCntWhole = mGPSEncounterCntWhole;
		
		backupData.mFightWinCntWhole = mFightWinCntWhole;
		backupData.mFightWinStreakCntWhole = mFightWinStreakCntWhole;
		backupData.mFightLoseCntWhole = mFightLoseCntWhole;
		backupData.mFightLoseStreakCntWhole = mFightLoseStreakCntWhole;
		backupData.mFightCntWhole = mFightCntWhole;
		
		backupData.mTeachMyEmployeeCntWhole = mTeachMyEmployeeCntWhole;
		backupData.mTeachOtherEmployeeCntWhole = mTeachOtherEmployeeCntWhole;
		backupData.mStealCntWhole = mStealCntWhole;
		backupData.mRobCntWhole = mRobCntWhole;
		backupData.mEmployCntWhole = mEmployCntWhole;
		backupData.mInviteCntWhole = mInviteCntWhole;
		backupData.mBuyCntWhole = mBuyCntWhole;
		backupData.mMissionCompleteCntWhole = mMissionCompleteCntWhole;
		backupData.mLoginCntWhole = mLoginCntWhole;
		
		backupData.mMaxFightEventID = mMaxFightEventID;
		backupData.mMaxQuestionEventID = mMaxQuestionEventID;
		backupData.mMaxSelectSideEventID = mMaxSelectSideEventID;
		backupData.mMaxSelectTendencyEventID = mMaxSelectTendencyEventID;
		backupData.mMaxVoteEventID = mMaxVoteEventID;
		
		backupData.mAcceptAwardTime = mAcceptAwardTime;
		backupData.mAcceptAwardCnt = mAcceptAwardCnt;
		return backupData;
	}
	
	/*
	 * 判断两对象是否相等
	 */
	public boolean isEqual(Struct_UserGameData anotherUserGameData)
	{
		// Compares the same fields that backup copies, and compares encoded fields in their stored
		// form. For example, if a backup is taken and mLoginCntWhole is then raised from 3 to 4,
		// this returns false at that term. The argument must be non-null, and so must this
		// object's three String fields, or a NullPointerException is thrown; a null string on the
		// argument's side just gives false.
		if(mFateRemainCntToday == anotherUserGameData.mFateRemainCntToday
				&& mFateRefreshCntToday == anotherUserGameData.mFateRefreshCntToday
				&& mCombatCntToday == anotherUserGameData.mCombatCntToday
				&& mCombatDoneCntToday == anotherUserGameData.mCombatDoneCntToday
				&& mEmployeeWorkCntToday == anotherUserGameData.mEmployeeWorkCntToday
				&& mTeachMyEmployeeCntToday == anotherUserGameData.mTeachMyEmployeeCntToday
				&& mGetDiamond == anotherUserGameData.mGetDiamond				
				&& mDataSavedTime.equals(anotherUserGameData.mDataSavedTime)
				&& mLastShakeTime.equals(anotherUserGameData.mLastShakeTime)
				&& mCombatDoneCntWhole == anotherUserGameData.mCombatDoneCntWhole
				&& mWinEvilCntWhole == anotherUserGameData.mWinEvilCntWhole
				&& mWinFameCntWhole == anotherUserGameData.mWinFameCntWhole
				&& mGPSEncounterWinCntWhole == anotherUserGameData.mGPSEncounterWinCntWhole
				&& mGPSEncounterCntWhole == anotherUserGameData.mGPSEncounterCntWhole
				&& mFightWinCntWhole == anotherUserGameData.mFightWinCntWhole
				&& mFightWinStreakCntWhole == anotherUserGameData.mFightWinStreakCntWhole
				&& mFightLoseCntWhole == anotherUserGameData.mFightLoseCntWhole
				&& mFightLoseStreakCntWhole == anotherUserGameData.mFightLoseStreakCntWhole
				&& mFightCntWhole == anotherUserGameData.mFightCntWhole
				&& mTeachMyEmployeeCntWhole == anotherUserGameData.mTeachMyEmployeeCntWhole
				&& mTeachOtherEmployeeCntWhole == anotherUserGameData.mTeachOtherEmployeeCntWhole
				&& mStealCntWhole == anotherUserGameData.mStealCntWhole
				&& mRobCntWhole == anotherUserGameData.mRobCntWhole
				&& mEmployCntWhole == anotherUserGameData.mEmployCntWhole
				&& mInviteCntWhole == anotherUserGameData.mInviteCntWhole
				&& mBuyCntWhole == anotherUserGameData.mBuyCntWhole
				&& mMissionCompleteCntWhole == anotherUserGameData.mMissionCompleteCntWhole
				&& mLoginCntWhole == anotherUserGameData.mLoginCntWhole
				&& mMaxFightEventID == anotherUserGameData.mMaxFightEventID
				&& mMaxQuestionEventID == anotherUserGameData.mMaxQuestionEventID
				&& mMaxSelectSideEventID == anotherUserGameData.mMaxSelectSideEventID
				&& mMaxSelectTendencyEventID == anotherUserGameData.mMaxSelectTendencyEventID
				&& mMaxVoteEventID == anotherUserGameData.mMaxVoteEventID
				&& mAcceptAwardTime.equals(anotherUserGameData.mAcceptAwardTime)
				&& mAcceptAwardCnt == anotherUserGameData.mAcceptAwardCnt)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/*
	 * 获得剩余命运抉择次数
	 */
	public static int getFateRemainCntToday(Struct_UserGameData data)
	{
		// Decodes by applying Common.Xor, the same transform setFateRemainCntToday applies when
		// writing.
		return Common.Xor(data.mFateRemainCntToday);
	}
	
	/*
	 * 设置剩余命运抉择次数
	 */
	public static void setFateRemainCntToday(Struct_UserGameData data,int arg)
	{
		// Stores Common.Xor(arg) rather than arg; a raw value assigned straight to the field would
		// be read back as Common.Xor of that value.
		data.mFateRemainCntToday = Common.Xor(arg);
	}
	
	/*
	 * 获得命运抉择更新次数
	 */
	public static int getFateRefreshCntToday(Struct_UserGameData data)
	{
		return Common.Xor(data.mFateRefreshCntToday);
	}
	
	/*
	 * 设置命运抉择更新次数
	 */
	public static void setFateRefreshCntToday(Struct_UserGameData data,int arg)
	{
		data.mFateRefreshCntToday  = Common.Xor(arg);
	}
	
	/*
	 * 获得剩余打劫次数
	 */
	public static int getCombatCntToday(Struct_UserGameData data)
	{
		// Reads back through the same Common.Xor that setCombatCntToday applied.
		return Common.Xor(data.mCombatCntToday);
	}
	
	/*
	 * 设置剩余打劫次数
	 */
	public static void setCombatCntToday(Struct_UserGameData data,int arg)
	{
		data.mCombatCntToday = Common.Xor(arg);
	}
	
	/*
	 * 获得抢来的钻石
	 */
	public static int getGetDiamond(Struct_UserGameData data)
	{
		// Decodes the grabbed-diamond count stored by setGetDiamond.
		return Common.Xor(data.mGetDiamond);
	}
	
	/*
	 * 设置抢来的钻石
	 */
	public static void setGetDiamond(Struct_UserGameData data,int arg)
	{
		data.mGetDiamond = Common.Xor(arg);
	}

}
