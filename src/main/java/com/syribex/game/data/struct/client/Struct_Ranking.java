/*
 * Holds four leaderboards as lists of string rows, plus the player's own level rank.
 */
package com.syribex.game.data.struct.client;

import java.util.ArrayList;

//排行榜
public class Struct_Ranking {
	public ArrayList<String[]> mMoneyRankingList;			//资产排行榜
	public ArrayList<String[]> mLevelRankingList;		//等级排行榜
	public ArrayList<String[]> mBHRIRankingList;		//斑红指数排行榜
	public ArrayList<String[]> mEvilRankingList;		//邪气排行榜
	
	public int mMyLevelRanking;							//等级排行(页面第0项)
	
	/**
	 * Starting every list empty means callers can add rows without null checks.
	 */
	public Struct_Ranking() {
		mMoneyRankingList = new ArrayList<String[]>();
		mLevelRankingList = new ArrayList<String[]>();
		mBHRIRankingList = new ArrayList<String[]>();
		mEvilRankingList = new ArrayList<String[]>();
	}
}
