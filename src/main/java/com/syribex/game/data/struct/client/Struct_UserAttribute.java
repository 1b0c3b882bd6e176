/*
 * Holds the player's core stats. Money, gold, BHRI, evil, level, experience and the three
 * tendencies are private and stored only in the form Common.Xor produces. They are read and
 * written through static getter/setter pairs that run every value through Common.Xor. The
 * dismissal time and employ count are public and stored as given.
 */
package com.syribex.game.data.struct.client;

import com.syribex.game.component.Common;

//用户属性结构体
public class Struct_UserAttribute {
	public static final int MAXBHRI = 300;			//斑红指数上限
	public static final int TENDENCYNUM = 3;		//倾向类别个数
	
	/**
	 * Any code reading or assigning these private fields directly, rather than through the static
	 * methods, sees or stores the Xor form, not the real amount.
	 */
	private long mMoney;			//资产
	private int mGold;				//金币
	private int mBHRI;				//斑红指数
	/**
	 * mDimissionTime and mEmployCnt bypass Common.Xor entirely, so they can be used directly.
	 */
	public String mDimissionTime;	//辞职时间(字符串)
	private int mEvil;				//邪气
	private int mLevel;				//等级
	private long mExp;				//经验
	private int mCombatTendency;	//战斗倾向
	private int mCharmTendency;	//魅力倾向
	private int mOfLifeTendency;	//人生倾向
	public int mEmployCnt; //雇佣次数 
	
	
	
	/**
	 * Every accessor takes the instance as an argument, so passing null throws
	 * NullPointerException before Common.Xor runs.
	 */
	public static long getMoney(Struct_UserAttribute sUserAttribute) {
		return Common.Xor(sUserAttribute.mMoney);
	}
	public static void setMoney(Struct_UserAttribute sUserAttribute, long money) {
		sUserAttribute.mMoney = Common.Xor(money);
	}

	public static int getGold(Struct_UserAttribute sUserAttribute) {
		return Common.Xor(sUserAttribute.mGold);
	}
	public static void setGold(Struct_UserAttribute sUserAttribute, int golds) {
		sUserAttribute.mGold = Common.Xor(golds);
	}
	
	public static int getBHRI(Struct_UserAttribute sUserAttribute) {
		return Common.Xor(sUserAttribute.mBHRI);
	}
	/**
	 * No range check is applied here: a value above MAXBHRI (300) or below zero is stored as
	 * given.
	 */
	public static void setBHRI(Struct_UserAttribute sUserAttribute, int bhri) {
		sUserAttribute.mBHRI = Common.Xor(bhri);
	}
	
	public static int getEvil(Struct_UserAttribute sUserAttribute) {
		return Common.Xor(sUserAttribute.mEvil);
	}
	public static void setEvil(Struct_UserAttribute sUserAttribute, int evil) {
		sUserAttribute.mEvil = Common.Xor(evil);
	}
	
	public static int getLevel(Struct_UserAttribute sUserAttribute) {
		return Common.Xor(sUserAttribute.mLevel);
	}
	public static void setLevel(Struct_UserAttribute sUserAttribute, int level) {
		sUserAttribute.mLevel = Common.Xor(level);
	}
	
	public static long getExp(Struct_UserAttribute sUserAttribute) {
		return Common.Xor(sUserAttribute.mExp);
	}
	public static void setExp(Struct_UserAttribute sUserAttribute, long exp) {
		sUserAttribute.mExp = Common.Xor(exp);
	}
	
	/**
	 * The three tendency pairs match TENDENCYNUM (3), and each one is stored in the same
	 * Common.Xor form as the other stats.
	 */
	public static int getCombatTendency(Struct_UserAttribute sUserAttribute) {
		return Common.Xor(sUserAttribute.mCombatTendency);
	}
	public static void setCombatTendency(Struct_UserAttribute sUserAttribute, int combatTendency) {
		sUserAttribute.mCombatTendency = Common.Xor(combatTendency);
	}
	
	public static int getCharmTendency(Struct_UserAttribute sUserAttribute) {
		return Common.Xor(sUserAttribute.mCharmTendency);
	}
	public static void setCharmTendency(Struct_UserAttribute sUserAttribute, int charmTendency) {
		sUserAttribute.mCharmTendency = Common.Xor(charmTendency);
	}
	
	public static int getOfLifeTendency(Struct_UserAttribute sUserAttribute) {
		return Common.Xor(sUserAttribute.mOfLifeTendency);
	}
	public static void setOfLifeTendency(Struct_UserAttribute sUserAttribute, int ofLifeTendency) {
		sUserAttribute.mOfLifeTendency = Common.Xor(ofLifeTendency);
	}
}
