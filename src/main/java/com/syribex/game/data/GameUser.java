/*
 * Holds everything the client keeps about one game user as public fields: identity strings, an
 * employer ID, single record structs, and lists of skills, impressions, employees and wages. The
 * constructor sets only the user ID and clears mHasData. Every record and list therefore stays
 * null until loading code fills it, so readers must check mHasData before touching them.
 */
package com.syribex.game.data;

import com.syribex.game.data.struct.client.Struct_UserAppearance;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserBaseInfo;
import com.syribex.game.data.struct.client.Struct_UserCorpPara;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.data.struct.client.Struct_UserGamePara;
import com.syribex.game.data.struct.client.Struct_UserImpress;
import com.syribex.game.data.struct.client.Struct_UserPack;
import com.syribex.game.data.struct.client.Struct_UserSkill;
import com.syribex.game.data.struct.client.Struct_UserStreetData;
import com.syribex.game.data.struct.client.Struct_UserWage;

import java.util.ArrayList;

/**
 * 一个游戏用户的全部数据。mHasData在各项记录读入后才为true。
 */
public class GameUser {
	public String mUserID;									//用户ID
	public String mSourceID;								//微博ID
	public int mSourceType;									//微博类型
	public boolean mHasData;								//是否已有数据
	public String mEmployerID;								//雇主ID

	public Struct_UserStreetData mUserStreetData;			//街道数据
	public Struct_UserBaseInfo mUserBaseInfo;				//基本信息
	public Struct_UserGamePara mUserGamePara;				//游戏参数
	public Struct_UserAttribute mUserAttribute;				//属性
	public Struct_UserCorpPara mUserCorpPara;				//公司参数
	public Struct_UserAppearance mUserAppearance;			//仪容仪表
	public Struct_UserPack mUserPack;						//背包
	public ArrayList<Struct_UserSkill> mUserSkillList;		//技能
	public ArrayList<Struct_UserImpress> mUserImpressList;	//印象
	public ArrayList<Struct_UserEmployee> mUserEmployeeList;	//员工
	public ArrayList<Struct_UserWage> mUserWageList;		//工资单

	/**
	 * Only the ID is assigned here; the other fields keep Java defaults, meaning null references
	 * and a source type of 0.
	 */
	public GameUser(String userID) {
		mUserID = userID;
		mHasData = false;
	}
}
