/*
 * Holds the current prize activity info and decides whether the player is inside an activity. It
 * builds the style codes that label activity triggers (level, invitation, achievement) and adds
 * login-specific text and the activity link to share text. init asks the client data system to
 * request the info. While mActivityInfo is null, isInActivity returns false.
 */
package com.syribex.game.activity;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;

public class ActivityDataSystem {
	public Game mGame;
	
	//============activity info===========//
	public Struct_ActivityInfo mActivityInfo;
	
	public ActivityDataSystem(Game game) {
		mGame = game;
	}
	
	public void destroy() {
		mGame = null;
	}
	
	public void init() {
		mGame.mClientDataSystem.requestActivityInfo();
	}
	
	//当前是否处在活动期间
	public boolean isInActivity() {
		boolean bInActivity = false;
			
		//指定匹配
		if ((mGame.mDataPool.mMine.mSourceType == 1 || mGame.mDataPool.mMine.mSourceType == 2)
				&& mActivityInfo != null) {
			bInActivity = true;
			
			//验证活动时间
			String nowTime = Common.getServerFormatDate();
			// Compares the formatted times as strings, which orders them correctly only when all
			// three share one fixed-width format; the start and end times both count as inside.
			if (nowTime.compareTo(mActivityInfo.mStartTime) < 0 || 
					nowTime.compareTo(mActivityInfo.mEndTime) > 0) {
				bInActivity = false;
			}
		}
		
		return bInActivity;
	}
	
	//玩家等级提升
	public String getLevelUpStyle(int level) {
		// Empty means the level triggers nothing; only level 10 gives "A|10".
		String str = "";
		
		switch (level) {
		case 10:
			str = "A|" + level;
			break;
		}
		
		return str;
	}
	
	//玩家邀请
	public String getInvitationStyle(int invSum) {
		String str = "";
		
		switch (invSum) {
		case 1:
			str = Global.sumStr("B|", invSum);
			break;
		}
		
		return str;
	}
	
	//成就
	public String getAchievementStyle(int achID, int step) {
		String str = "";
		
		switch (achID) {
		case 1:
			// Each listed achievement gives "C|id|step" only for its qualifying steps, e.g. id 4
			// at step 3 gives "C|4|3" while step 2 gives ""; unlisted ids always give "".
			if (step > 1) str = Global.sumStr("C|", achID, "|", step);
			break;
		case 2:
			if (step == 4) str = Global.sumStr("C|", achID, "|", step);
			break;
		case 4:
			if (step == 3 || step == 4) str = Global.sumStr("C|", achID, "|", step);
			break;
		case 11:
			if (step <= 5) str = Global.sumStr("C|", achID, "|", step);
			break;
		case 12:
			if (step == 5) str = Global.sumStr("C|", achID, "|", step);
			break;
		case 13:
			str = Global.sumStr("C|", achID, "|", step);
			break;
		case 15:
			if (step == 4 || step == 5) str = Global.sumStr("C|", achID, "|", step);
			break;
		case 16:
			if (step > 1) str = Global.sumStr("C|", achID, "|", step);
			break;
		}
		
		return str;
	}
	
	//返回文本
	public String getWeiboText(String value) {
		String cr = value;
		
		// Login styles 1 to 3 read mActivityInfo.mUrl, so the info must be set; any other style
		// returns the text unchanged.
		if (Game.mGamePoint.mSaveDataSystem.mLoginStyle == 2 || Game.mGamePoint.mSaveDataSystem.mLoginStyle == 3) {
			cr = Global.sumStr(cr, Common.getAtString("demo_account"), mActivityInfo.mUrl);
		} else if (Game.mGamePoint.mSaveDataSystem.mLoginStyle == 1) {
			cr = Global.sumStr(cr, Common.getAtString("sample_account"), "QQ群：100000000 ", mActivityInfo.mUrl);
		}
		
		return cr;
	}
}
