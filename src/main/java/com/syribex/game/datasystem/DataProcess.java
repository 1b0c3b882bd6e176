/*
 * Collects the client-side game rules for the player's own account and for the users it views. It
 * covers cost checks and deductions, timers for employees and temporary workers, wage states and
 * stealing, and the full attribute calculation from base stats, equipment bit fields, used props
 * and tendency bonuses. It also creates and prices items, applies props, and builds the text for
 * combat, event, robbery, greeting and fate messages. Methods that need shared state reach it
 * through the Game reference in mGame: mDataPool for the player's data and lookups, mProcessUser
 * for balance and pack checks, mFrontUI for dialogs, and mClientDataSystem for attribute updates
 * and requests. Every time-based rule compares a stored timestamp with
 * Common.getServerFormatDate() through Global.getElapsedTime. getCurUserAttr is the hub of the
 * numeric rules, combining getUserAllEquipDeltaValue, the prop tables and the tendency and luck
 * helpers.
 */
package com.syribex.game.datasystem;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.component.Const;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_ContestResult;
import com.syribex.game.data.struct.client.Struct_FightEvent;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_Job;
import com.syribex.game.data.struct.client.Struct_QuestionEvent;
import com.syribex.game.data.struct.client.Struct_SelectSideEvent;
import com.syribex.game.data.struct.client.Struct_SelectTendencyEvent;
import com.syribex.game.data.struct.client.Struct_Skill;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserCorpPara;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.data.struct.client.Struct_UserGameData;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.data.struct.client.Struct_UserMessage;
import com.syribex.game.data.struct.client.Struct_UserPropUsed;
import com.syribex.game.data.struct.client.Struct_UserSkill;
import com.syribex.game.data.struct.client.Struct_UserWage;
import com.syribex.game.data.struct.client.Struct_VoteEvent;
import com.syribex.game.data.struct.local.Struct_Rob;
import com.syribex.game.data.struct.local.Struct_UserPropsResult;
import com.syribex.game.data.struct.local.Struct_UserTmpWorker;
import com.syribex.game.ui.base.obj.MultiFlower;
import com.syribex.game.ui.base.obj.MultiIce;
import com.syribex.game.ui.base.obj.MultiLaser;
import com.syribex.game.ui.base.obj.MultiLifeSpring;
import com.syribex.game.ui.base.obj.MultiPowerRush;
import com.syribex.game.ui.base.obj.RingSprite;
import com.syribex.game.ui.base.obj.SingleAttackOnce;
import com.syribex.game.ui.base.obj.SingleSilence;

import java.util.ArrayList;

/**
 * Holds no state of its own beyond mGame, so it works as a rules helper; payCost and useProps even
 * call back into it through mGame.mDataProcess rather than this.
 */
public class DataProcess {

	/**
	 * Back-reference to the owning Game, set in the constructor and nulled by destroy(); any
	 * method that touches mGame after destroy() fails on its first access.
	 */
	private Game mGame;

	// ===========================================================
	// Constructors
	// ===========================================================

	public DataProcess(Game game) {
		mGame = game;
	}

	public void destroy() {
		mGame = null;
	}

	/**
	 * 主要用于检查费用是否足够，并提出相应的提示，同时方便的进行扣除
	 * 
	 * @param deltaMoney
	 *            要扣除的金币数（正值）
	 * @param deltaGold
	 *            要扣除的蓝钻数（正值）
	 * @param deltaBHRI
	 *            要扣除的人气（正值）
	 */
	public boolean payCost(int deltaMoney, int deltaGold, int deltaBHRI,
			boolean payNow) {
		// Checks only the first positive amount, in the order money, gold, popularity: a positive
		// deltaMoney means gold and popularity are not checked here. On a shortfall it opens a
		// dialog and returns false without deducting anything. With payNow false it is a pure
		// check that returns true; with payNow true all three amounts are deducted in one
		// updateUserUsualAttribute call, passed as negatives.
		boolean rtn = false;
		if (deltaMoney > 0) {
			if (!mGame.mProcessUser.isMoneyEnough(mGame.mDataPool.mMine,
					-deltaMoney)) {
				mGame.mFrontUI.open(6,
						new Object[] { "", "本次交易您的金币不足" });
				return rtn;
			}
		} else if (deltaGold > 0) {
			if (!mGame.mProcessUser.isGoldEnough(mGame.mDataPool.mMine,
					-deltaGold)) {
				mGame.mFrontUI
						.open(11,
								new Object[] { 11,
										"",
										"您身上的蓝钻数不够付账！马上去充值？" });
				return rtn;
			}
		} else if (deltaBHRI > 0) {
			if (!mGame.mProcessUser.isBHRIEnough(mGame.mDataPool.mMine,
					-deltaBHRI)) {
				// When popularity is short, the player's popularity ceiling decides the dialog.
				// The ceiling is attribute style 12, props included. If even the ceiling is below
				// the cost, no refill can help, so a plain message is shown; otherwise the dialog
				// chosen depends on mLoginStyle.
				int maxBHRI = mGame.mDataProcess.getCurUserAttr(
						mGame.mDataPool.mMine,
						12, true);
				if (maxBHRI < deltaBHRI) {// 如果本身人气上限达不到，则直接提示
					mGame.mFrontUI.open(6, new Object[] {
							"", "您的人气上限不足！" });
					return rtn;
				}
				if (mGame.mSaveDataSystem.mLoginStyle != 0) {
					mGame.mFrontUI.open(12,
							new Object[] { 3 });
					return rtn;
				}
				mGame.mFrontUI.open(14,
						new Object[] { 0 });
				return rtn;
			}
		}
		// Returning before the deduction lets a caller validate first and charge later with a
		// second call that passes payNow true.
		if (!payNow) {
			return true;
		}
		// Skips the update entirely when all three amounts are zero or negative.
		if (deltaMoney > 0 || deltaGold > 0 || deltaBHRI > 0) {
			mGame.mClientDataSystem.updateUserUsualAttribute(
					mGame.mDataPool.mMine, -deltaMoney, -deltaGold, 0,
					-deltaBHRI, 0, 0, 0);
		}
		return true;
	}
	
	/**
	 * 根据工作ID，获得工作TIP
	 * 
	 * @param userEmployee
	 * @param jobID
	 * @return
	 */
	public String getEmployeeJobTip(Struct_UserEmployee userEmployee, int jobID) {
		// Builds a three-line tip: the job period in minutes, the pay computed by
		// getEmployeeJobPay, and the popularity the job consumes.
		Struct_Job curJob = mGame.mDataPool.getJob(jobID);
		return Global.sumStr("工作周期：", curJob.mJobPeriod + "分钟\n", "获得金钱：",
				getEmployeeJobPay(userEmployee, jobID), "\n", "消耗人气："
						+ curJob.mNeedBHRI);
	}

	/**
	 * 根据工作ID，获得工作预计薪酬
	 * 
	 * @param userEmployee
	 * @param jobID
	 * @return
	 */
	public int getEmployeeJobPay(Struct_UserEmployee userEmployee, int jobID) {
		// Pay scales the job's base money by (250 - mJobPointsLimit)%, then by (100 + the sum of
		// the employee's three tendencies)%, and finally adds a tenth of the employee's value, all
		// with integer truncation. Example: mMoney 100 and limit 150 give 100; tendencies
		// totalling 20 make it 120; a value of 500 adds 50, so the result is 170.
		Struct_Job curJob = mGame.mDataPool.getJob(jobID);
		int jobMoney = curJob.mMoney;
		int jobPointsLimit = curJob.mJobPointsLimit;
		jobMoney = (150 - jobPointsLimit + 100) * jobMoney / 100;
		GameUser employeeUser = mGame.mDataPool
				.getUser(userEmployee.mEmployeeID);
		// Requests the employee's user info when mHasData is false, before its tendencies and
		// value are read below.
		if(!employeeUser.mHasData){
			mGame.mClientDataSystem.getUserInfo(employeeUser, false);
		}
		int totalTendency = (Struct_UserAttribute
				.getCombatTendency(employeeUser.mUserAttribute))
				+ (Struct_UserAttribute
						.getCharmTendency(employeeUser.mUserAttribute))
				+ (Struct_UserAttribute
						.getOfLifeTendency(employeeUser.mUserAttribute));
		int value = mGame.mProcessUser.getValue(employeeUser);
		return (totalTendency + 100) * jobMoney / 100 + value / 10;
	}

	/**
	 * 获得员工当前工作状态 0表示空闲，1表示正在工作，2表示已经工作完成
	 */
	public int getEmployeeJobState(Struct_UserEmployee userEmployee) {
		// The state comes from mJobID and the start time: 0 when no job is set. Otherwise whole
		// elapsed minutes (truncated) are compared with the job period: 1 while minutes remain, 2
		// once the period is used up. Example: a 30-minute job started 29 min 59 s ago counts 29
		// elapsed minutes, leaving 1, so state 1.
		int rtn = 0;
		if (userEmployee.mJobID > 0) {
			int elapsedMinuteTime = (int) (Global.getElapsedTime(Common
					.getServerFormatDate(), userEmployee.mJobStartingTime) / 60000);
			Struct_Job curJob = mGame.mDataPool.getJob(userEmployee.mJobID);
			int restMinuteTime = curJob.mJobPeriod - elapsedMinuteTime;
			rtn = restMinuteTime > 0 ? 1 : 2;
		}
		return rtn;
	}

	/**
	 * 获得小弟当前工作状态 0表示空闲，1表示正在工作，2表示已经工作完成
	 */
	public int getTmpWorkerJobState(Struct_UserTmpWorker userTmpWorker) {
		// Same rule as getEmployeeJobState, applied to a temporary worker's job fields.
		int rtn = 0;
		if (userTmpWorker.mJobID > 0) {
			int elapsedMinuteTime = (int) (Global.getElapsedTime(Common
					.getServerFormatDate(), userTmpWorker.mJobStartingTime) / 60000);
			Struct_Job curJob = mGame.mDataPool.getJob(userTmpWorker.mJobID);
			int restMinuteTime = curJob.mJobPeriod - elapsedMinuteTime;
			rtn = restMinuteTime > 0 ? 1 : 2;
		}
		return rtn;
	}

	/**
	 * 判断当前员工是否可以收到我给的饲料
	 */
	public boolean canFeed(Struct_UserEmployee userEmployee) {
		// Feeding is blocked only while mFeed is 1 and fewer than 300 seconds have passed since
		// mFeedStartingTime; with mFeed at any other value the employee can always be fed.
		boolean rtn = true;
		if (userEmployee.mFeed == 1) {
			int elapsedSecondTime = (int) (Global.getElapsedTime(Common
					.getServerFormatDate(), userEmployee.mFeedStartingTime) / 1000);
			int restSecondTime = 300 - elapsedSecondTime;
			if (restSecondTime > 0) {
				rtn = false;
			}
		}
		return rtn;
	}

	/**
	 * 获得当前员工可以再次喂食的剩余时间
	 */
	public String getCanFeedRemainTime(Struct_UserEmployee userEmployee) {
		// Counts down the same 300-second window that canFeed uses, clamped at zero once it has
		// passed; it does not look at mFeed.
		int elapsedSecondTime = (int) (Global.getElapsedTime(Common
				.getServerFormatDate(), userEmployee.mFeedStartingTime) / 1000);
		int restSecondTime = 300 - elapsedSecondTime;
		if (restSecondTime < 0) {
			restSecondTime = 0;
		}
		return Common.getShowTime(restSecondTime);
	}

	/**
	 * 判断当前员工是否可以接受刑罚
	 */
	public boolean canFlip(Struct_UserEmployee userEmployee) {
		// Mirror of canFeed for punishment: a 300-second lock from mFlipStartingTime applies only
		// while mFlip is 1.
		boolean rtn = true;
		if (userEmployee.mFlip == 1) {
			int elapsedSecondTime = (int) (Global.getElapsedTime(Common
					.getServerFormatDate(), userEmployee.mFlipStartingTime) / 1000);
			int restSecondTime = 300 - elapsedSecondTime;
			if (restSecondTime > 0) {
				rtn = false;
			}
		}
		return rtn;
	}

	/**
	 * 获得当前员工可以再次接受刑罚的剩余时间
	 */
	public String getCanFlipRemainTime(Struct_UserEmployee userEmployee) {
		// Countdown for the canFlip window, clamped at zero.
		int elapsedSecondTime = (int) (Global.getElapsedTime(Common
				.getServerFormatDate(), userEmployee.mFlipStartingTime) / 1000);
		int restSecondTime = 300 - elapsedSecondTime;
		if (restSecondTime < 0) {
			restSecondTime = 0;
		}
		return Common.getShowTime(restSecondTime);
	}

	/**
	 * 判断当前员工是否在保护中
	 */
	public boolean getIsSafe(Struct_UserEmployee userEmployee) {
		// Negates the elapsed time from mSafeTime to now, so the value is positive only while
		// mSafeTime lies after the current server time. mSafeTime therefore marks the end of
		// protection, not its start.
		int elapsedTime = -(int) (Global.getElapsedTime(Common
				.getServerFormatDate(), userEmployee.mSafeTime) / 1000);
		return elapsedTime > 0;
	}

	/**
	 * 获得当前员工安全剩余时间
	 */
	public String getSafeRemainTime(Struct_UserEmployee userEmployee) {
		// Seconds left until mSafeTime, clamped at zero once protection has ended.
		int elapsedTime = -(int) (Global.getElapsedTime(Common
				.getServerFormatDate(), userEmployee.mSafeTime) / 1000);
		if (elapsedTime < 0) {
			elapsedTime = 0;
		}
		return Common.getShowTime(elapsedTime);
	}

	/**
	 * 根据员工的当前等级来获得获得心情的数值 参数员工的等级
	 */
	public int getDeltaMood(int refValue) {
		// Negative inputs count as 0. One random amount of 30 to 50 is always drawn, plus one more
		// for each full ten in refValue. The remaining units add a further draw scaled by 10% per
		// unit. Example: refValue 23 gives three whole draws (90 to 150 together) plus one draw
		// times 30/100, so a draw of 40 adds 12.
		if (refValue < 0) {
			refValue = 0;
		}
		int baseCnt = refValue / 10;
		int extraCnt = refValue % 10;
		// (int)(Math.random() * 21) yields 0 to 20, so each draw lies in 30..50 inclusive.
		int baseDeltaMood = (int) (Math.random() * 21) + 30;
		for (int i = 0; i < baseCnt; i++) {
			baseDeltaMood += (int) (Math.random() * 21) + 30;
		}
		int extraDeltaMood = ((int) (Math.random() * 21) + 30) * extraCnt * 10
				/ 100;
		return baseDeltaMood + extraDeltaMood;
	}

	/**
	 * 根据雇主的魅力值，来得到提升的心情值
	 * 
	 * @param employerCharmTendency
	 *            雇主的魅力值
	 * @param deltaMood
	 *            随机性产生的需要提升的心情值
	 * @return 最终提升的心情值
	 */
	public int getFlipMoodResult(int employerCharmTendency, int deltaMood) {
		// The multiplier falls linearly from 1.0 at charm 0 to 0.75 at 20, 0.60 at 40 and 0.50 at
		// 60, and stays at 0.50 above that, so higher employer charm shrinks the mood gain.
		// Example: charm 10 gives 0.75 + 0.25*10/20 = 0.875, and a deltaMood of 80 becomes 70.
		// Negative charm pushes the rate above 1.0.
		double rate;
		if (employerCharmTendency <= 20) {
			rate = 0.75 + (1.0 - 0.75) * (20 - employerCharmTendency) / 20;
		} else if (employerCharmTendency <= 40) {
			rate = 0.60 + (0.75 - 0.60) * (40 - employerCharmTendency) / 20;
		} else if (employerCharmTendency <= 60) {
			rate = 0.50 + (0.60 - 0.50) * (60 - employerCharmTendency) / 20;
		} else {
			rate = 0.50;
		}
		return (int) (deltaMood * rate);
	}

	/**
	 * 根据员工等级，获得相应等级的心情上限
	 * 
	 * @param employeeLevel
	 * @return
	 */
	public int getMaxMood(int employeeLevel) {
		// Level 1 caps mood at 100 and each further level adds 10; level 5 gives 140.
		return (employeeLevel - 1) * 10 + 100;
	}

	/**
	 * 获得当前工资状态的描述，【工资状态描述】 - 【工资支付状态】 两部分，以数组的方式返回
	 * 
	 * @param userWage
	 * @return
	 */
	public String[] getWageIntro(Struct_UserWage userWage) {
		// Element 0 states the wage amount. Element 1 is chosen in priority order: already
		// fetched, already stolen by me (my user ID found in mStealID), then the time state from
		// getWageState with a countdown to arrival or expiry.
		String[] wageIntro = new String[2];
		wageIntro[0] = Global.sumStr("支付的工资 ", userWage.mWage, "金");
		if (userWage.mFetchFlag == 1) {
			wageIntro[1] = "已领取";
		} else {
			// indexOf on the '#'-joined ID string is a substring test, so it matches my ID
			// anywhere in that text.
			if (userWage.mStealID.indexOf(mGame.mDataPool.mMine.mUserID) >= 0) {
				wageIntro[1] = "已偷过";
			} else {
				int wageState = getWageState(userWage);
				if (wageState == 0) {
					wageIntro[1] = Global.sumStr("将在", getWageValidTime(userWage),
							"后到账");
				} else if (wageState == 1) {
					wageIntro[1] = Global.sumStr("将在", getWageOverdueTime(userWage),
							"后过期");
				} else {
					wageIntro[1] = "已过期";
				}
			}
		}
		return wageIntro;
	}

	/**
	 * 判断指定的工资是否可以领取
	 * 
	 * @param userWage
	 */
	public boolean canFetchWage(Struct_UserWage userWage) {
		// Only the wage's owner can fetch it, only while it is unfetched, and only in state 1,
		// between 24 and 48 hours after mTime.
		return userWage.mUserID.equals(mGame.mDataPool.mMine.mUserID)
				&& userWage.mFetchFlag == 0
				&& getWageState(userWage) == 1;
	}

	/**
	 * 判断指定的工资是否可以偷
	 * 
	 * @param userWage
	 */
	public boolean canStealWage(Struct_UserWage userWage) {
		return !userWage.mUserID.equals(mGame.mDataPool.mMine.mUserID)
				&& userWage.mFetchFlag == 0
				&& getWageState(userWage) == 1
				&& (userWage.mStealID.equals("") || getNumOfWageBeStealed(userWage) < 5
						&& userWage.mStealID.indexOf(mGame.mDataPool.mMine.mUserID) < 0);
	}

	/**
	 * 获得工资在被偷若干次后，剩余的金额数
	 * 
	 * @param userWage
	 */
	public int getRemainWageAfterSteal(Struct_UserWage userWage) {
		// Each steal, up to five, cuts the remaining amount to 80% with truncation. Example: a
		// wage of 1000 stolen twice gives 800, then 640.
		int money = userWage.mWage;
		int numOfWageBeStealed = Math.min(5, getNumOfWageBeStealed(userWage));
		for (int i = 0; i < numOfWageBeStealed; i++) {
			money = (int) (money * 0.80);
		}
		return money;
	}

	/**
	 * 获得当前工资被偷的次数
	 * 
	 * @param userWage
	 */
	public int getNumOfWageBeStealed(Struct_UserWage userWage) {
		// Counts thieves by splitting mStealID on '#'; canStealWage treats the empty string on its
		// own rather than relying on this count.
		String[] stealIDArray = Global.splitString(userWage.mStealID, 18, 1000,
				0, "#");
		return stealIDArray.length;
	}

	/**
	 * 获得当前时间，工资所处的状态，0为未到账，1为已到账，2为已过期
	 */
	public int getWageState(Struct_UserWage userWage) {
		// Ages in seconds map to states: under 86400 is 0 (not yet due), under 172800 is 1
		// (fetchable), and anything later is 2 (expired).
		int elapsedTime = (int) (Global.getElapsedTime(Common
				.getServerFormatDate(), userWage.mTime) / 1000);
		return elapsedTime < 24 * 60 * 60 ? 0
				: elapsedTime < 2 * 24 * 60 * 60 ? 1
						: 2;
	}

	/**
	 * 根据当前状态，返回工资到账的剩余时间
	 * 
	 * @param userWage
	 * @return
	 */
	private String getWageValidTime(Struct_UserWage userWage) {
		// Formats 86400 minus the wage's age as HH:MM:SS. Example: an age of 3661 s leaves 82739
		// s, shown as 22:58:59.
		int elapsedTime = (int) (Global.getElapsedTime(Common
				.getServerFormatDate(), userWage.mTime) / 1000);
		int restSecondTime = 24 * 60 * 60 - elapsedTime;
		int hour = restSecondTime / (60 * 60);
		int minute = restSecondTime % (60 * 60) / 60;
		int second = restSecondTime % (60);
		return Global.sumStr(Common.getFormatString(hour, 2), ":", Common
				.getFormatString(minute, 2), ":", Common.getFormatString(
				second, 2));
	}

	/**
	 * 根据当前状态，返回工资过期的剩余时间
	 * 
	 * @param userWage
	 * @return
	 */
	private String getWageOverdueTime(Struct_UserWage userWage) {
		// Same formatting as getWageValidTime, counting down to the 48-hour expiry instead.
		int elapsedTime = (int) (Global.getElapsedTime(Common
				.getServerFormatDate(), userWage.mTime) / 1000);
		int restSecondTime = 2 * 24 * 60 * 60 - elapsedTime;
		int hour = restSecondTime / (60 * 60);
		int minute = restSecondTime % (60 * 60) / 60;
		int second = restSecondTime % (60);
		return Global.sumStr(Common.getFormatString(hour, 2), ":", Common
				.getFormatString(minute, 2), ":", Common.getFormatString(
				second, 2));
	}

	/**
	 * 根据等级获得升级所需经验
	 * 
	 * @param level
	 * @return
	 */
	public long getLevelUpExp(int level) {
		// Level 0 needs 0 experience, and levels 1 to 59 read LEVELUPEXPTABLE at level-1. Every
		// other level, including negatives and 60 and above, reads entry 59, so the table must
		// hold at least 60 entries.
		return level == 0 ? 0
				: level > 0 && level < 60 ? Const.LEVELUPEXPTABLE[level - 1]
						: Const.LEVELUPEXPTABLE[59];
	}

	/**
	 * 根据等级获得基础气血
	 * 
	 * @param level
	 * @return
	 */
	public int getLevelLife(int level) {
		// Unlike getLevelUpExp, level 0 and negative levels also fall to entry 59; only levels 1
		// to 59 index by level-1.
		return level > 0 && level < 60 ? Const.LEVELLIFE[level - 1]
				: Const.LEVELLIFE[59];
	}

	/**
	 * 从排行榜中，判断拳皇 战报总表的最大值 + 1
	 */
	public int getNewContestResultID(
			ArrayList<Struct_ContestResult> contestResultList) {
		// Returns one past the largest mContestID. An empty list gives 1, and IDs that are not
		// above 0 are ignored.
		int maxContestResultID = 0;
		for (int i = 0; i < contestResultList.size(); i++) {
			Struct_ContestResult contestResult = contestResultList.get(i);
			if (contestResult.mContestID > maxContestResultID) {
				maxContestResultID = contestResult.mContestID;
			}
		}
		return maxContestResultID + 1;
	}

	/**
	 * 新数据的ID为已经读取的信息列表中的最大ID + 1
	 * 
	 * @param userMessageList
	 * @return
	 */
	public int getNewUserMessageMinID(ArrayList<Struct_UserMessage> userMessageList) {
		// Same max-plus-one rule over mMsgID; an empty list returns 1.
		int maxMsgID = 0;
		for (int i = 0; i < userMessageList.size(); i++) {
			Struct_UserMessage userMessage = userMessageList.get(i);
			if (userMessage.mMsgID > maxMsgID) {
				maxMsgID = userMessage.mMsgID;
			}
		}
		return maxMsgID + 1;
	}

	/**
	 * 获得玩家道具的【基本属性】String
	 */
	public String getUserEquipBaseAttrStr(Struct_UserItem userItem) {
		// attr holds {attackLow, attackHigh, defendLow, defendHigh} from getUserEquipBaseAttr.
		// Sub-types 1 and 2 show the defence range and sub-type 3 the attack range; other item
		// types and sub-types give an empty string.
		Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
		int[] attr = getUserEquipBaseAttr(item, userItem);
		if (item.mItemType == 1) {
			switch (item.mItemSubType) {
			case 1:
				return "防御 " + attr[2] + "-" + attr[3];
			case 2:
				return "防御 " + attr[2] + "-" + attr[3];
			case 3:
				return "攻击 " + attr[0] + "-" + attr[1];
			}
		}
		return "";
	}

	/**
	 * Renders a value held in tenths with one decimal place and drops the sign: 25 becomes 2.5 and
	 * -15 becomes 1.5. The percentage-style equipment bonuses below are shown through this.
	 */
	private String toPercentString(int value) {
		int zhengshu = Math.abs(value) / 10;
		int xiaoshu = Math.abs(value) % 10;
		return new StringBuilder(String.valueOf(zhengshu)).append(".").append(
				xiaoshu).toString();
	}

	/**
	 * 获得玩家道具的【增加属性】String
	 */
	public String getUserEquipDeltaAttrStr(Struct_UserItem userItem) {
		// mItemSubID packs sixteen 2-bit fields, field i at bits 2i and 2i+1, in the same order as
		// the getEquipExtra* getters: life, attack, defend, dodge, critical chance, critical
		// damage, reduce hurt, ignore defend, growth, greed, popularity, luck, speed, then the
		// three tendencies. A field value of 1, 2 or 3 picks one of three label sets; 0 adds
		// nothing. Example: mItemSubID 6 has field 0 = 2 and field 1 = 1, giving a second-set life
		// line, then a first-set attack line.
		String rtn = "";
		int itemSubID = userItem.mItemSubID;
		for (int i = 0; i < 16; i++) {
			int num = itemSubID & 3;
			switch (num) {
			case 1:
				switch (i) {
				case 0:
					rtn = Global.sumStr(rtn, "有沟(生命+", getEquipExtraLife(userItem),
							")\n");
					break;
				case 1:
					rtn = Global.sumStr(rtn, "给力(攻击+", getEquipExtraAttack(userItem),
							")\n");
					break;
				case 2:
					rtn = Global.sumStr(rtn, "苦B(防御+", getEquipExtraDefend(userItem),
							")\n");
					break;
				case 3:
					rtn = Global.sumStr(rtn, "猥琐(闪避几率+", toPercentString(getEquipExtraDodgeChance(userItem)),
							")\n");
					break;
				case 4:
					rtn = Global.sumStr(rtn, "弱爆了(爆击几率+", toPercentString(getEquipExtraCriticalChance(userItem)),
							")\n");
					break;
				case 5:
					rtn = Global.sumStr(rtn, "尼玛(爆击伤害+", toPercentString(getEquipExtraCriticalDamage(userItem))
							,")\n");
					break;
				case 6:
					rtn = Global.sumStr(rtn, "蛋疼(减伤+", toPercentString(getEquipExtraReduceHurt(userItem)), ")\n");
					break;
				case 7:
					rtn = Global.sumStr(rtn, "打酱油(忽略防御+", toPercentString(getEquipExtraIgnoreDefend(userItem)),
							")\n");
					break;
				case 8:
					rtn = Global.sumStr(rtn, "步兵(成长+", toPercentString(getEquipExtraGrowth(userItem)), ")\n");
					break;
				case 9:
					rtn = Global.sumStr(rtn, "财迷(贪婪+", toPercentString(getEquipExtraGreed(userItem)), ")\n");
					break;
				case 10:
					rtn = Global.sumStr(rtn, "忐忑(人气上限+", getEquipExtraBHRI(userItem), ")\n");
					break;
				case 11:
					rtn = Global.sumStr(rtn, "真心(幸运+", toPercentString(getEquipExtraLuck(userItem)), ")\n");
					break;
				case 12:
					rtn = Global.sumStr(rtn, "超鬼(攻速+", toPercentString(getEquipExtraSpeed(userItem)), ")\n");
					break;
				case 13:
					rtn = Global.sumStr(rtn, "2B(战斗倾向+", toPercentString(getEquipExtraCombatTendency(userItem)), ")\n");
					break;
				case 14:
					rtn = Global.sumStr(rtn, "普通(魅力倾向+", toPercentString(getEquipExtraCharmTendency(userItem)), ")\n");
					break;
				case 15:
					rtn = Global.sumStr(rtn, "文艺(生活倾向+", toPercentString(getEquipExtraOfLifeTendency(userItem)), ")\n");
					break;
				}
				break;
			case 2:
				switch (i) {
				case 0:
					rtn = Global.sumStr(rtn, "巨乳(生命+", getEquipExtraLife(userItem), ")\n");
					break;
				case 1:
					rtn = Global.sumStr(rtn, "妥妥(攻击+", getEquipExtraAttack(userItem), ")\n");
					break;
				case 2:
					rtn = Global.sumStr(rtn, "闷骚(防御+", getEquipExtraDefend(userItem), ")\n");
					break;
				case 3:
					rtn = Global.sumStr(rtn, "得瑟(闪避几率+", toPercentString(getEquipExtraDodgeChance(userItem)), ")\n");
					break;
				case 4:
					rtn = Global.sumStr(rtn, "爆发户(爆击几率+", toPercentString(getEquipExtraCriticalChance(userItem)), ")\n");
					break;
				case 5:
					rtn = Global.sumStr(rtn, "无脑(爆击伤害+", toPercentString(getEquipExtraCriticalDamage(userItem)), ")\n");
					break;
				case 6:
					rtn = Global.sumStr(rtn, "卖萌(减伤+", toPercentString(getEquipExtraReduceHurt(userItem)), ")\n");
					break;
				case 7:
					rtn = Global.sumStr(rtn, "撸过(忽略防御+", toPercentString(getEquipExtraIgnoreDefend(userItem)), ")\n");
					break;
				case 8:
					rtn = Global.sumStr(rtn, "骑兵(成长+", toPercentString(getEquipExtraGrowth(userItem)), ")\n");
					break;
				case 9:
					rtn = Global.sumStr(rtn, "奸商(贪婪+", toPercentString(getEquipExtraGreed(userItem)), ")\n");
					break;
				case 10:
					rtn = Global.sumStr(rtn, "基情(人气上限+", getEquipExtraBHRI(userItem), ")\n");
					break;
				case 11:
					rtn = Global.sumStr(rtn, "犀利(幸运+", toPercentString(getEquipExtraLuck(userItem)), ")\n");
					break;
				case 12:
					rtn = Global.sumStr(rtn, "超神(攻速+", toPercentString(getEquipExtraSpeed(userItem)), ")\n");
					break;
				case 13:
					rtn = Global.sumStr(rtn, "虎B(战斗倾向+", toPercentString(getEquipExtraCombatTendency(userItem)), ")\n");
					break;
				case 14:
					rtn = Global.sumStr(rtn, "非主流(魅力倾向+", toPercentString(getEquipExtraCharmTendency(userItem)), ")\n");
					break;
				case 15:
					rtn = Global.sumStr(rtn, "小资(生活倾向+", toPercentString(getEquipExtraOfLifeTendency(userItem)), ")\n");
					break;
				}
				break;
			case 3:
				switch (i) {
				case 0:
					rtn = Global.sumStr(rtn, "G杯(生命+" + getEquipExtraLife(userItem), ")\n");
					break;
				case 1:
					rtn = Global.sumStr(rtn, "大丈夫(攻击+" + getEquipExtraAttack(userItem), ")\n");
					break;
				case 2:
					rtn = Global.sumStr(rtn, "内涵(防御+" + getEquipExtraDefend(userItem), ")\n");
					break;
				case 3:
					rtn = Global.sumStr(rtn, "HOLD姐(闪避几率+", toPercentString(getEquipExtraDodgeChance(userItem)), ")\n");
					break;
				case 4:
					rtn = Global.sumStr(rtn, "碉堡(爆击几率+", toPercentString(getEquipExtraCriticalChance(userItem)), ")\n");
					break;
				case 5:
					rtn = Global.sumStr(rtn, "你妹(爆击伤害+", toPercentString(getEquipExtraCriticalDamage(userItem)), ")\n");
					break;
				case 6:
					rtn = Global.sumStr(rtn, "浮云(减伤+", toPercentString(getEquipExtraReduceHurt(userItem)), ")\n");
					break;
				case 7:
					rtn = Global.sumStr(rtn, "穿越(忽略防御+", toPercentString(getEquipExtraIgnoreDefend(userItem)), ")\n");
					break;
				case 8:
					rtn = Global.sumStr(rtn, "黑木耳(成长+", toPercentString(getEquipExtraGrowth(userItem)), ")\n");
					break;
				case 9:
					rtn = Global.sumStr(rtn, "富2代(贪婪+", toPercentString(getEquipExtraGreed(userItem)), ")\n");
					break;
				case 10:
					rtn = Global.sumStr(rtn, "童颜(人气上限+", getEquipExtraBHRI(userItem), ")\n");
					break;
				case 11:
					rtn = Global.sumStr(rtn, "神马(幸运+", toPercentString(getEquipExtraLuck(userItem)), ")\n");
					break;
				case 12:
					rtn = Global.sumStr(rtn, "挂B(攻速+", toPercentString(getEquipExtraSpeed(userItem)), ")\n");
					break;
				case 13:
					rtn = Global.sumStr(rtn, "临时工(战斗倾向+", toPercentString(getEquipExtraCombatTendency(userItem)), ")\n");
					break;
				case 14:
					rtn = Global.sumStr(rtn, "紫葡萄(魅力倾向+", toPercentString(getEquipExtraCharmTendency(userItem)), ")\n");
					break;
				case 15:
					rtn = Global.sumStr(rtn, "小清新(生活倾向+", toPercentString(getEquipExtraOfLifeTendency(userItem)), ")\n");
					break;
				}
				break;
			}
			// Shifting right by two brings the next field into the low bits. After 16 rounds all
			// 32 bits have been read, and & 3 keeps sign extension out of every tested field.
			itemSubID = itemSubID >> 2;
		}
		return rtn;
	}

	/**
	 * 根据玩家已有数据及某一属性参数，获得玩家当前（包括装备加成）该属性的数值
	 * 
	 * @param user
	 *            玩家已有的所有数据
	 * @param style
	 *            属性类型
	 * @return
	 */
	public int getCurUserAttr(GameUser user, int style, boolean includingProps) {
		// Equipment tendency bonuses are in tenths, so they are summed first and divided by 10
		// once. For styles 15, 16 and 17 the method returns as soon as the tendencies are settled.
		int deltaCombatTendency = getUserAllEquipDeltaValue(user, 15);
		int deltaCharmTendency = getUserAllEquipDeltaValue(user, 16);
		int deltaOfLifeTendency = getUserAllEquipDeltaValue(user, 17);
		int[] propsResultDeltaValue;
		int[] propsResultPecentValue;
		// Prop bonuses apply only to the player's own account and only when includingProps is
		// true. Otherwise both arrays are zero-filled with 19 slots, one per style 0..18; with
		// props, style must stay in that range because it indexes these arrays.
		if (user.mUserID.equals(mGame.mDataPool.mMine.mUserID)
				&& includingProps) {
			ArrayList<Struct_UserPropsResult> userPropsResultList = getUserPropsResultList();
			propsResultDeltaValue = getPropsResultDeltaValue(userPropsResultList);
			propsResultPecentValue = getPropsResultPecentValue(userPropsResultList);
		} else {
			propsResultDeltaValue = new int[19];
			propsResultPecentValue = new int[19];
		}
		if (user.mUserID.equals(mGame.mDataPool.mMine.mUserID)
				&& includingProps) {// 道具的三维加成为直接值，乘以10后与装备加成统一计算
			deltaCombatTendency += 10 * propsResultDeltaValue[15];
			deltaCharmTendency += 10 * propsResultDeltaValue[16];
			deltaOfLifeTendency += 10 * propsResultDeltaValue[17];
		}
		int combatTendency = Struct_UserAttribute
				.getCombatTendency(user.mUserAttribute)
				+ deltaCombatTendency / 10;
		int charmTendency = Struct_UserAttribute
				.getCharmTendency(user.mUserAttribute)
				+ deltaCharmTendency / 10;
		int ofLifeTendency = Struct_UserAttribute
				.getOfLifeTendency(user.mUserAttribute)
				+ deltaOfLifeTendency / 10;
		if (user.mUserID.equals(mGame.mDataPool.mMine.mUserID)
				&& includingProps) {// 道具三维加成，在转化成一维数据后，需要进行百分比加成
			combatTendency += combatTendency
					* propsResultPecentValue[15]
					/ 100;
			charmTendency += combatTendency
					* propsResultPecentValue[16]
					/ 100;
			ofLifeTendency += combatTendency
					* propsResultPecentValue[17]
					/ 100;
		}
		switch (style) {
		case 15:
			return combatTendency;
		case 16:
			return charmTendency;
		case 17:
			return ofLifeTendency;
		}
		int deltaLucky = getUserAllEquipDeltaValue(user, 13);
		deltaLucky += getCombatTendencyDeltaValue(combatTendency, 13);
		deltaLucky += getCharmTendencyDeltaValue(charmTendency, 13);
		deltaLucky += getOfLifeTendencyDeltaValue(ofLifeTendency, 13);
		if (user.mUserID.equals(mGame.mDataPool.mMine.mUserID)
				&& includingProps) {
			deltaLucky += 10 * propsResultDeltaValue[13];
		}
		// Luck (style 13) is derived before any other style because styles 5, 6 and 18 take a
		// bonus from it through getLuckExtraDeltaValue. It starts at 0 and follows the same tenths
		// convention.
		int lucky = 0 + deltaLucky / 10;
		if (user.mUserID.equals(mGame.mDataPool.mMine.mUserID)
				&& includingProps) {
			lucky += lucky
					* propsResultPecentValue[13]
					/ 100;
		}
		if (style == 13) {
			return lucky;
		}
		// Equipment and tendency contributions for styles 0–4, 12 and 14 are whole units; the rest
		// are in tenths and divided by 10 in the switch below. Own-account prop values are
		// converted to match.
		int deltaValue = getUserAllEquipDeltaValue(user, style);
		if (user.mUserID.equals(mGame.mDataPool.mMine.mUserID)
				&& includingProps) {
			if (style == 0
					|| style == 1
					|| style == 2
					|| style == 3
					|| style == 4
					|| style == 12
					|| style == 14) {
				deltaValue += propsResultDeltaValue[style];// 这几项道具加成直接累加
			} else {
				deltaValue += propsResultDeltaValue[style] * 10;// 其余道具加成换算成十倍数值后累加
			}
		}
		deltaValue += getCombatTendencyDeltaValue(combatTendency, style);
		deltaValue += getCharmTendencyDeltaValue(charmTendency, style);
		deltaValue += getOfLifeTendencyDeltaValue(ofLifeTendency, style);
		deltaValue += getLuckExtraDeltaValue(lucky, style);
		// Each style has a base value plus its delta. Example: for style 7, a user with combat
		// tendency 3, no charm, no equipment and no props gets 30 from
		// getCombatTendencyDeltaValue, so 150 + 30/10 = 153. Styles outside this switch leave attr
		// at 0.
		int attr = 0;
		switch (style) {
		case 0:
			attr = getLevelLife(Struct_UserAttribute
					.getLevel(user.mUserAttribute))
					+ deltaValue;
			break;
		case 1:
			attr = 0 + deltaValue;
			break;
		case 2:
			attr = 5 + deltaValue;
			break;
		case 3:
			attr = 0 + deltaValue;
			break;
		case 4:
			attr = 5 + deltaValue;
			break;
		case 5:
			attr = 5 + deltaValue / 10;
			break;
		case 6:
			attr = 8 + deltaValue / 10;
			break;
		case 7:
			attr = 150 + deltaValue / 10;
			break;
		case 8:
			attr = 0 + deltaValue / 10;
			break;
		case 9:
			attr = 0 + deltaValue / 10;
			break;
		case 10:
			attr = 0 + deltaValue / 10;
			break;
		case 11:
			attr = 0 + deltaValue / 10;
			break;
		case 12:
			attr = 300 + deltaValue;
			break;
		case 14:
			// Style 14 starts from the weapon's value and subtracts the delta, so its bonuses run
			// in the opposite direction from every other style.
			attr = getWeaponSpeed(user) - deltaValue;
			break;
		case 18:
			attr = 3 + deltaValue / 10;
			break;
		}
		// The final percentage combines charm's bonus with the own-account prop percentages. It is
		// added for every style except 14, where it is subtracted. Example: style 1 with charm 25
		// gets 8% (charm/10 = 2), so an attr of 100 becomes 108.
		int percentValue = getCharmTendencyPercentValue(charmTendency, style);
		if (user.mUserID.equals(mGame.mDataPool.mMine.mUserID)
				&& includingProps) {
			percentValue += propsResultPecentValue[style];
		}
		if (style == 14) {
			attr -= (attr * percentValue / 100);
		} else {
			attr += (attr * percentValue / 100);
		}
		return attr;
	}

	/**
	 * Sums one style's contribution over the items returned by getUserEquipedItemList. Styles 1
	 * and 3 take the low end of the base attack and defence ranges; styles 2 and 4 take the high
	 * end plus the fixed extra attack or defend bonus. Each other style from 0 to 17 takes the
	 * matching getEquipExtra* bonus, and style 18 gets nothing from equipment.
	 */
	private int getUserAllEquipDeltaValue(GameUser user, int style) {
		int deltaAttr = 0;
		ArrayList<Struct_UserItem> userItemList = mGame.mProcessUser
				.getUserEquipedItemList(user);
		for (int i = 0; i < userItemList.size(); i++) {
			Struct_UserItem userItem = userItemList.get(i);
			Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
			int[] attr = getUserEquipBaseAttr(item, userItem);
			switch (style) {
			case 0:
				deltaAttr += getEquipExtraLife(userItem);
				break;
			case 1:
				deltaAttr += attr[0];
				break;
			case 2:
				deltaAttr += attr[1] + getEquipExtraAttack(userItem);
				break;
			case 3:
				deltaAttr += attr[2];
				break;
			case 4:
				deltaAttr += attr[3] + getEquipExtraDefend(userItem);
				break;
			case 5:
				deltaAttr += getEquipExtraDodgeChance(userItem);
				break;
			case 6:
				deltaAttr += getEquipExtraCriticalChance(userItem);
				break;
			case 7:
				deltaAttr += getEquipExtraCriticalDamage(userItem);
				break;
			case 8:
				deltaAttr += getEquipExtraReduceHurt(userItem);
				break;
			case 9:
				deltaAttr += getEquipExtraIgnoreDefend(userItem);
				break;
			case 10:
				deltaAttr += getEquipExtraGrowth(userItem);
				break;
			case 11:
				deltaAttr += getEquipExtraGreed(userItem);
				break;
			case 12:
				deltaAttr += getEquipExtraBHRI(userItem);
				break;
			case 13:
				deltaAttr += getEquipExtraLuck(userItem);
				break;
			case 14:
				deltaAttr += getEquipExtraSpeed(userItem);
				break;
			case 15:
				deltaAttr += getEquipExtraCombatTendency(userItem);
				break;
			case 16:
				deltaAttr += getEquipExtraCharmTendency(userItem);
				break;
			case 17:
				deltaAttr += getEquipExtraOfLifeTendency(userItem);
				break;
			}
		}
		return deltaAttr;
	}

	/**
	 * Per combat tendency point: life gains 50, attack low and high gain 10 each, style 7 gains 10
	 * tenths, and style 14 loses 10/3, truncated toward zero on the whole product. Example: a
	 * tendency of 7 gives -70/3 = -23 for style 14.
	 */
	private int getCombatTendencyDeltaValue(int combatTendency, int style) {
		int deltaAttr = 0;
		switch (style) {
		case 0:
			deltaAttr = combatTendency * 50;
			break;
		case 1:
			deltaAttr = combatTendency * 10;
			break;
		case 2:
			deltaAttr = combatTendency * 10;
			break;
		case 7:
			deltaAttr = combatTendency * 10;
			break;
		case 14:
			deltaAttr = combatTendency * (-10) / 3;
			break;
		}
		return deltaAttr;
	}

	/**
	 * Style 7 gains 50 tenths per full ten charm points, so charm 27 adds 100. Styles 8 and 9 gain
	 * 5 per point, and style 12 gains 10 per point in whole units.
	 */
	private int getCharmTendencyDeltaValue(int charmTendency, int style) {
		int deltaAttr = 0;
		switch (style) {
		case 7:
			deltaAttr = (charmTendency / 10) * 10 * 5;
			break;
		case 8:
			deltaAttr = charmTendency * 5;
			break;
		case 9:
			deltaAttr = charmTendency * 5;
			break;
		case 12:
			deltaAttr = charmTendency * 10;
			break;
		}
		return deltaAttr;
	}

	/**
	 * Percentage bonuses from charm: life gains charm% directly. Attack low and high use a step
	 * table on charm/10: 0, 5, 8, 14, 23, then 35 from 50 upward.
	 */
	private int getCharmTendencyPercentValue(int charmTendency, int style) {
		int deltaAttr = 0;
		switch (style) {
		case 0:
			deltaAttr = charmTendency;
			break;
		case 1:
		case 2:
			switch (charmTendency / 10) {
			case 0:
				deltaAttr = 0;
				break;
			case 1:
				deltaAttr = 5;
				break;
			case 2:
				deltaAttr = 8;
				break;
			case 3:
				deltaAttr = 14;
				break;
			case 4:
				deltaAttr = 23;
				break;
			default:
				deltaAttr = 35;
				break;
			}
			break;
		}
		return deltaAttr;
	}

	/**
	 * Life tendency adds 10 tenths per point to styles 10, 11 and 13; the style 13 share is how
	 * life tendency raises luck.
	 */
	private int getOfLifeTendencyDeltaValue(int ofLifeTendency, int style) {
		int deltaAttr = 0;
		switch (style) {
		case 10:
			deltaAttr = ofLifeTendency * 10;
			break;
		case 11:
			deltaAttr = ofLifeTendency * 10;
			break;
		case 13:
			deltaAttr = ofLifeTendency * 10;
			break;
		}
		return deltaAttr;
	}

	/**
	 * Luck adds 2 tenths per point to style 5, 5 to style 6 and 2 to style 18.
	 */
	private int getLuckExtraDeltaValue(int luck, int style) {
		int deltaAttr = 0;
		switch (style) {
		case 5:
			deltaAttr = luck * 2;
			break;
		case 6:
			deltaAttr = luck * 5;
			break;
		case 18:
			deltaAttr = luck * 2;
			break;
		}
		return deltaAttr;
	}

	/**
	 * The value depends only on the equipped weapon's item ID: 45 for 16 and 19, 52 for 17 and 20,
	 * 37 for 18. No weapon, or any other ID, gives 60.
	 */
	private int getWeaponSpeed(GameUser user) {
		int defaultSpeed = 52;
		if (user.mUserPack.mWeapon != null) {
			switch (user.mUserPack.mWeapon.mItemID) {
			case 16:
				return 45;
			case 17:
				return defaultSpeed;
			case 18:
				return 37;
			case 19:
				return 45;
			case 20:
				return defaultSpeed;
			default:
				break;
			}
		}
		return 60;
	}

	/**
	 * 根据装备的类型、等级和星级，获得装备的基础攻击和防御范围 {攻击下限，攻击上限，防御下限，防御上限}
	 */
	private int[] getUserEquipBaseAttr(Struct_Item item, Struct_UserItem userItem) {
		// Base ranges come from tables keyed by item level at steps 1, 5, 10 … 45; the default
		// branch covers every other level, including 50. Sub-types 1 and 2 set defence only, and
		// sub-type 3 sets attack only, by weapon item ID 16–20. Other weapon IDs and other
		// sub-types stay at zero.
		int itemQuality = Struct_UserItem.getItemLevel(userItem);
		int starNum = Struct_UserItem.getStarNum(userItem);
		int attackLow = 0;
		int attackHigh = 0;
		int defendLow = 0;
		int defendHigh = 0;
		if (item.mItemType == 1) {
			switch (item.mItemSubType) {
			case 1:
				switch (itemQuality) {
				case 1:
					defendLow = 2;
					defendHigh = 3;
					break;
				case 5:
					defendLow = 3;
					defendHigh = 4;
					break;
				case 10:
					defendLow = 5;
					defendHigh = 6;
					break;
				case 15:
					defendLow = 7;
					defendHigh = 9;
					break;
				case 20:
					defendLow = 10;
					defendHigh = 12;
					break;
				case 25:
					defendLow = 15;
					defendHigh = 18;
					break;
				case 30:
					defendLow = 21;
					defendHigh = 25;
					break;
				case 35:
					defendLow = 30;
					defendHigh = 36;
					break;
				case 40:
					defendLow = 43;
					defendHigh = 52;
					break;
				case 45:
					defendLow = 62;
					defendHigh = 75;
					break;
				default:
					defendLow = 87;
					defendHigh = 105;
					break;
				}
				break;
			case 2:
				switch (itemQuality) {
				case 1:
					defendLow = 8;
					defendHigh = 12;
					break;
				case 5:
					defendLow = 12;
					defendHigh = 18;
					break;
				case 10:
					defendLow = 15;
					defendHigh = 24;
					break;
				case 15:
					defendLow = 23;
					defendHigh = 36;
					break;
				case 20:
					defendLow = 30;
					defendHigh = 48;
					break;
				case 25:
					defendLow = 45;
					defendHigh = 72;
					break;
				case 30:
					defendLow = 64;
					defendHigh = 102;
					break;
				case 35:
					defendLow = 90;
					defendHigh = 144;
					break;
				case 40:
					defendLow = 132;
					defendHigh = 210;
					break;
				case 45:
					defendLow = 188;
					defendHigh = 300;
					break;
				default:
					defendLow = 263;
					defendHigh = 420;
					break;
				}
				break;
			case 3:
				switch (item.mItemID) {
				case 16:
					switch (itemQuality) {
					case 1:
						attackLow = 14;
						attackHigh = 16;
						break;
					case 5:
						attackLow = 21;
						attackHigh = 24;
						break;
					case 10:
						attackLow = 28;
						attackHigh = 32;
						break;
					case 15:
						attackLow = 42;
						attackHigh = 48;
						break;
					case 20:
						attackLow = 56;
						attackHigh = 64;
						break;
					case 25:
						attackLow = 84;
						attackHigh = 96;
						break;
					case 30:
						attackLow = 119;
						attackHigh = 136;
						break;
					case 35:
						attackLow = 168;
						attackHigh = 192;
						break;
					case 40:
						attackLow = 245;
						attackHigh = 280;
						break;
					case 45:
						attackLow = 350;
						attackHigh = 400;
						break;
					default:
						attackLow = 490;
						attackHigh = 560;
						break;
					}
					break;
				case 17:
					switch (itemQuality) {
					case 1:
						attackLow = 13;
						attackHigh = 21;
						break;
					case 5:
						attackLow = 19;
						attackHigh = 32;
						break;
					case 10:
						attackLow = 26;
						attackHigh = 42;
						break;
					case 15:
						attackLow = 39;
						attackHigh = 63;
						break;
					case 20:
						attackLow = 52;
						attackHigh = 84;
						break;
					case 25:
						attackLow = 78;
						attackHigh = 126;
						break;
					case 30:
						attackLow = 110;
						attackHigh = 179;
						break;
					case 35:
						attackLow = 156;
						attackHigh = 252;
						break;
					case 40:
						attackLow = 227;
						attackHigh = 368;
						break;
					case 45:
						attackLow = 325;
						attackHigh = 525;
						break;
					default:
						attackLow = 455;
						attackHigh = 735;
						break;
					}
					break;
				case 18:
					switch (itemQuality) {
					case 1:
						attackLow = 11;
						attackHigh = 15;
						break;
					case 5:
						attackLow = 16;
						attackHigh = 23;
						break;
					case 10:
						attackLow = 22;
						attackHigh = 30;
						break;
					case 15:
						attackLow = 33;
						attackHigh = 45;
						break;
					case 20:
						attackLow = 44;
						attackHigh = 60;
						break;
					case 25:
						attackLow = 66;
						attackHigh = 90;
						break;
					case 30:
						attackLow = 93;
						attackHigh = 128;
						break;
					case 35:
						attackLow = 132;
						attackHigh = 180;
						break;
					case 40:
						attackLow = 192;
						attackHigh = 263;
						break;
					case 45:
						attackLow = 275;
						attackHigh = 375;
						break;
					default:
						attackLow = 385;
						attackHigh = 525;
						break;
					}
					break;
				case 19:
					switch (itemQuality) {
					case 1:
						attackLow = 12;
						attackHigh = 18;
						break;
					case 5:
						attackLow = 18;
						attackHigh = 27;
						break;
					case 10:
						attackLow = 24;
						attackHigh = 36;
						break;
					case 15:
						attackLow = 36;
						attackHigh = 54;
						break;
					case 20:
						attackLow = 48;
						attackHigh = 72;
						break;
					case 25:
						attackLow = 72;
						attackHigh = 108;
						break;
					case 30:
						attackLow = 102;
						attackHigh = 153;
						break;
					case 35:
						attackLow = 144;
						attackHigh = 216;
						break;
					case 40:
						attackLow = 210;
						attackHigh = 315;
						break;
					case 45:
						attackLow = 300;
						attackHigh = 450;
						break;
					default:
						attackLow = 420;
						attackHigh = 630;
						break;
					}
					break;
				case 20:
					switch (itemQuality) {
					case 1:
						attackLow = 14;
						attackHigh = 20;
						break;
					case 5:
						attackLow = 21;
						attackHigh = 30;
						break;
					case 10:
						attackLow = 28;
						attackHigh = 40;
						break;
					case 15:
						attackLow = 42;
						attackHigh = 60;
						break;
					case 20:
						attackLow = 56;
						attackHigh = 80;
						break;
					case 25:
						attackLow = 84;
						attackHigh = 120;
						break;
					case 30:
						attackLow = 119;
						attackHigh = 170;
						break;
					case 35:
						attackLow = 168;
						attackHigh = 240;
						break;
					case 40:
						attackLow = 245;
						attackHigh = 350;
						break;
					case 45:
						attackLow = 350;
						attackHigh = 500;
						break;
					default:
						attackLow = 490;
						attackHigh = 700;
						break;
					}
					break;
				}
				break;
			}
		}
		// Stars then scale the ranges: +40% per star for sub-types 1 and 2 and +20% per star for
		// weapons, with integer truncation. Example: sub-type 2 at level 10 with 2 stars turns
		// 15–24 into 27–43.
		if (item.mItemType == 1) {
			switch (item.mItemSubType) {
			case 1:
			case 2:
				defendLow = (starNum * 40 + 100) * defendLow / 100;
				defendHigh = (starNum * 40 + 100) * defendHigh / 100;
				break;
			case 3:
				attackLow = (starNum * 20 + 100) * attackLow / 100;
				attackHigh = (starNum * 20 + 100) * attackHigh / 100;
				break;
			}
		}
		return new int[] { attackLow, attackHigh, defendLow, defendHigh };
	}

	// 【装备:固定】
	private int getEquipExtraLife(Struct_UserItem userItem) {
		// Field 0 (bits 0–1) gives a multiplier of 0 to 3, and the item level picks the amount per
		// point; a level outside 1, 5, … 50 yields 0. Example: multiplier 3 at level 20 gives 123.
		// The later getters follow the same pattern on higher fields.
		int num = userItem.mItemSubID & 3;
		if (num != 0) {
			switch (Struct_UserItem.getItemLevel(userItem)) {
			case 1:
				return num * 10;
			case 5:
				return num * 14;
			case 10:
				return num * 20;
			case 15:
				return num * 30;
			case 20:
				return num * 41;
			case 25:
				return num * 60;
			case 30:
				return num * 85;
			case 35:
				return num * 122;
			case 40:
				return num * 173;
			case 45:
				return num * 249;
			case 50:
				return num * 353;
			}
		}
		return 0;
	}

	// 【装备:固定】
	private int getEquipExtraAttack(Struct_UserItem userItem) {
		// Field 1 (bits 2–3): whole attack points, which getUserAllEquipDeltaValue adds to the
		// high end of the attack range.
		int num = userItem.mItemSubID >> 2 & 3;
		if (num != 0) {
			switch (Struct_UserItem.getItemLevel(userItem)) {
			case 1:
				return num * 3;
			case 5:
				return num * 5;
			case 10:
				return num * 7;
			case 15:
				return num * 10;
			case 20:
				return num * 13;
			case 25:
				return num * 20;
			case 30:
				return num * 29;
			case 35:
				return num * 40;
			case 40:
				return num * 59;
			case 45:
				return num * 75;
			case 50:
				return num * 119;
			}
		}
		return 0;
	}

	// 【装备:固定】
	private int getEquipExtraDefend(Struct_UserItem userItem) {
		// Field 2 (bits 4–5): whole defence points, added to the high end of the defence range.
		int num = userItem.mItemSubID >> 4 & 3;
		if (num != 0) {
			switch (Struct_UserItem.getItemLevel(userItem)) {
			case 1:
				return num * 2;
			case 5:
				return num * 3;
			case 10:
				return num * 5;
			case 15:
				return num * 7;
			case 20:
				return num * 10;
			case 25:
				return num * 15;
			case 30:
				return num * 21;
			case 35:
				return num * 29;
			case 40:
				return num * 43;
			case 45:
				return num * 62;
			case 50:
				return num * 87;
			}
		}
		return 0;
	}

	// 【装备:固定】
	private int getEquipExtraDodgeChance(Struct_UserItem userItem) {
		// Field 3 (bits 6–7): values in tenths, as toPercentString displays them; levels 1, 5 and
		// 10 share the lowest rate.
		int num = userItem.mItemSubID >> 6 & 3;
		if (num != 0) {
			switch (Struct_UserItem.getItemLevel(userItem)) {
			case 1:
			case 5:
			case 10:
				return num * 2;
			case 15:
				return num * 3;
			case 20:
				return num * 4;
			case 25:
				return num * 5;
			case 30:
				return num * 6;
			case 35:
				return num * 7;
			case 40:
				return num * 8;
			case 45:
				return num * 9;
			case 50:
				return num * 10;
			}
		}
		return 0;
	}

	// 【装备:固定】
	private int getEquipExtraCriticalChance(Struct_UserItem userItem) {
		// Field 4 (bits 8–9), in tenths; this feeds style 6 in getCurUserAttr.
		int num = userItem.mItemSubID >> 8 & 3;
		if (num != 0) {
			switch (Struct_UserItem.getItemLevel(userItem)) {
			case 1:
			case 5:
			case 10:
				return num * 4;
			case 15:
				return num * 6;
			case 20:
				return num * 8;
			case 25:
				return num * 10;
			case 30:
				return num * 12;
			case 35:
				return num * 14;
			case 40:
				return num * 16;
			case 45:
				return num * 18;
			case 50:
				return num * 20;
			}
		}
		return 0;
	}

	// 【装备:固定】
	private int getEquipExtraCriticalDamage(Struct_UserItem userItem) {
		// Field 5 (bits 10–11), in tenths; this feeds style 7, whose base is 150.
		int num = userItem.mItemSubID >> 10 & 3;
		if (num != 0) {
			switch (Struct_UserItem.getItemLevel(userItem)) {
			case 1:
			case 5:
			case 10:
				return num * 10;
			case 15:
				return num * 15;
			case 20:
				return num * 20;
			case 25:
				return num * 25;
			case 30:
				return num * 30;
			case 35:
				return num * 35;
			case 40:
				return num * 40;
			case 45:
				return num * 45;
			case 50:
				return num * 50;
			}
		}
		return 0;
	}

	// 【装备:固定】
	private int getEquipExtraReduceHurt(Struct_UserItem userItem) {
		// Field 6 (bits 12–13), in tenths; this feeds style 8.
		int num = userItem.mItemSubID >> 12 & 3;
		if (num != 0) {
			switch (Struct_UserItem.getItemLevel(userItem)) {
			case 1:
			case 5:
			case 10:
				return num * 4;
			case 15:
				return num * 6;
			case 20:
				return num * 8;
			case 25:
				return num * 10;
			case 30:
				return num * 12;
			case 35:
				return num * 14;
			case 40:
				return num * 16;
			case 45:
				return num * 18;
			case 50:
				return num * 20;
			}
		}
		return 0;
	}

	// 【装备:固定】
	private int getEquipExtraIgnoreDefend(Struct_UserItem userItem) {
		// Field 7 (bits 14–15), in tenths; this feeds style 9.
		int num = userItem.mItemSubID >> 14 & 3;
		if (num != 0) {
			switch (Struct_UserItem.getItemLevel(userItem)) {
			case 1:
			case 5:
			case 10:
				return num * 4;
			case 15:
				return num * 6;
			case 20:
				return num * 8;
			case 25:
				return num * 10;
			case 30:
				return num * 12;
			case 35:
				return num * 14;
			case 40:
				return num * 16;
			case 45:
				return num * 18;
			case 50:
				return num * 20;
			}
		}
		return 0;
	}

	// 【装备:固定】
	private int getEquipExtraGrowth(Struct_UserItem userItem) {
		// Field 8 (bits 16–17), in tenths; every level up to 20 shares the lowest rate.
		int num = userItem.mItemSubID >> 16 & 3;
		if (num != 0) {
			switch (Struct_UserItem.getItemLevel(userItem)) {
			case 1:
			case 5:
			case 10:
			case 15:
			case 20:
				return num * 4;
			case 25:
				return num * 5;
			case 30:
				return num * 6;
			case 35:
				return num * 7;
			case 40:
				return num * 8;
			case 45:
				return num * 9;
			case 50:
				return num * 10;
			}
		}
		return 0;
	}

	// 【装备:固定】
	private int getEquipExtraGreed(Struct_UserItem userItem) {
		// Field 9 (bits 18–19), in tenths, with the same level steps as field 8.
		int num = userItem.mItemSubID >> 18 & 3;
		if (num != 0) {
			switch (Struct_UserItem.getItemLevel(userItem)) {
			case 1:
			case 5:
			case 10:
			case 15:
			case 20:
				return num * 4;
			case 25:
				return num * 5;
			case 30:
				return num * 6;
			case 35:
				return num * 7;
			case 40:
				return num * 8;
			case 45:
				return num * 9;
			case 50:
				return num * 10;
			}
		}
		return 0;
	}

	// 【装备:固定】
	private int getEquipExtraBHRI(Struct_UserItem userItem) {
		// Field 10 (bits 20–21): whole popularity-ceiling points, shown without toPercentString;
		// this feeds style 12.
		int num = userItem.mItemSubID >> 20 & 3;
		if (num != 0) {
			switch (Struct_UserItem.getItemLevel(userItem)) {
			case 1:
			case 5:
			case 10:
			case 15:
			case 20:
				return num * 20;
			case 25:
				return num * 25;
			case 30:
				return num * 30;
			case 35:
				return num * 35;
			case 40:
				return num * 40;
			case 45:
				return num * 45;
			case 50:
				return num * 50;
			}
		}
		return 0;
	}

	// 【装备:固定】
	private int getEquipExtraLuck(Struct_UserItem userItem) {
		// Field 11 (bits 22–23), in tenths; levels up to 30 share the lowest rate, and the value
		// feeds luck.
		int num = userItem.mItemSubID >> 22 & 3;
		if (num != 0) {
			switch (Struct_UserItem.getItemLevel(userItem)) {
			case 1:
			case 5:
			case 10:
			case 15:
			case 20:
			case 25:
			case 30:
				return num * 6;
			case 35:
				return num * 7;
			case 40:
				return num * 8;
			case 45:
				return num * 9;
			case 50:
				return num * 10;
			}
		}
		return 0;
	}

	// 【装备:固定】
	private int getEquipExtraSpeed(Struct_UserItem userItem) {
		// Field 12 (bits 24–25) returns negative amounts. getCurUserAttr subtracts the style 14
		// delta from weapon speed, so a negative value here raises that result.
		int num = userItem.mItemSubID >> 24 & 3;
		if (num != 0) {
			switch (Struct_UserItem.getItemLevel(userItem)) {
			case 1:
			case 5:
			case 10:
			case 15:
			case 20:
			case 25:
			case 30:
				return -num * 6;
			case 35:
				return -num * 7;
			case 40:
				return -num * 8;
			case 45:
				return -num * 9;
			case 50:
				return -num * 10;
			}
		}
		return 0;
	}

	// 【装备:固定】
	private int getEquipExtraCombatTendency(Struct_UserItem userItem) {
		// Field 13 (bits 26–27), in tenths of a combat tendency point; levels up to 40 share the
		// lowest rate.
		int num = userItem.mItemSubID >> 26 & 3;
		if (num != 0) {
			switch (Struct_UserItem.getItemLevel(userItem)) {
			case 1:
			case 5:
			case 10:
			case 15:
			case 20:
			case 25:
			case 30:
			case 35:
			case 40:
				return num * 8;
			case 45:
				return num * 9;
			case 50:
				return num * 10;
			}
		}
		return 0;
	}

	// 【装备:固定】
	private int getEquipExtraCharmTendency(Struct_UserItem userItem) {
		// Field 14 (bits 28–29), in tenths of a charm tendency point.
		int num = userItem.mItemSubID >> 28 & 3;
		if (num != 0) {
			switch (Struct_UserItem.getItemLevel(userItem)) {
			case 1:
			case 5:
			case 10:
			case 15:
			case 20:
			case 25:
			case 30:
			case 35:
			case 40:
				return num * 8;
			case 45:
				return num * 9;
			case 50:
				return num * 10;
			}
		}
		return 0;
	}

	// 【装备:固定】
	private int getEquipExtraOfLifeTendency(Struct_UserItem userItem) {
		// Field 15 (bits 30–31): >> 30 on a signed int can carry the sign bit, but & 3 keeps just
		// the two field bits.
		int num = userItem.mItemSubID >> 30 & 3;
		if (num != 0) {
			switch (Struct_UserItem.getItemLevel(userItem)) {
			case 1:
			case 5:
			case 10:
			case 15:
			case 20:
			case 25:
			case 30:
			case 35:
			case 40:
				return num * 8;
			case 45:
				return num * 9;
			case 50:
				return num * 10;
			}
		}
		return 0;
	}

	// 获得指定等级技能升级所需经验
	public int getSkillLevelUpExp(int skillLevel) {
		// Levels 0 to 8 have set costs; any other level needs 1,000,000, and isSkillLevelUp pairs
		// this with its level < 9 cap.
		int exp;
		switch (skillLevel) {
		case 0:
			exp = 20;
			break;
		case 1:
			exp = 30;
			break;
		case 2:
			exp = 50;
			break;
		case 3:
			exp = 100;
			break;
		case 4:
			exp = 200;
			break;
		case 5:
			exp = 300;
			break;
		case 6:
			exp = 500;
			break;
		case 7:
			exp = 1000;
			break;
		case 8:
			exp = 2000;
			break;
		default:
			exp = 1000000;
			break;
		}
		return exp;
	}

	// 判断指定技能是否可升级
	public boolean isSkillLevelUp(int skillLevel, int skillExp) {
		// Level 9 is the cap: the result is false there even with enough experience.
		long skillLevelUpExp = getSkillLevelUpExp(skillLevel);
		return skillExp >= skillLevelUpExp && skillLevel < 9;
	}

	/**
	 * 道具的使用
	 */
	public boolean useProps(Struct_UserItem userItem) {
		// Dispatches on sub-type, then item ID. It returns true when an effect was applied or a
		// follow-up window opened, and false when the prop was refused or cannot be used directly.
		// An ID not matched within its sub-type breaks out to the generic not-yet-available
		// message at the end.
		Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
		switch (item.mItemSubType) {
		case 1:
			// Skill book item IDs map to skill IDs by subtracting 24.
			Struct_Skill skill = mGame.mDataPool.getSkill(userItem.mItemID - 24);
			Struct_UserSkill userSkill = mGame.mProcessUser.getUserSkill(
					mGame.mDataPool.mMine, skill.mSkillID);
			// If the current UI's label is 14, the existing mWndUser switches to style 3 and
			// receives the book in place. Otherwise the user window is opened with the same skill,
			// user skill and item as arguments.
			if (mGame.mBaseUI.mCurUI.mLabel == 14) {
				mGame.mBaseUI.mWndUser
						.switchShowStyle(3);
				mGame.mBaseUI.mWndUser.mSubWndSkillLevelUp.initSkill(skill,
						userSkill, userItem);
			} else {
				mGame.mBaseUI.toWndUser(
						mGame.mDataPool.mMine,
						3,
						new Object[] { skill, userSkill, userItem });
			}
			return true;
		case 2:
			switch (userItem.mItemID) {
			case 39:
				// Timed props are recorded through addUserPropUsed; getUserPropsResultList reads
				// them back when getCurUserAttr runs with includingProps.
				mGame.mDataPool.addUserPropUsed(userItem.mItemID);
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "您成功使用了道具功能饮料，持续24小时" });
				return true;
			case 40:
				mGame.mDataPool.addUserPropUsed(userItem.mItemID);
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "您成功使用了道具维生素C，持续24小时" });
				return true;
			case 41:
				mGame.mDataPool.addUserPropUsed(userItem.mItemID);
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "您成功使用了道具散装白酒，持续24小时" });
				return true;
			case 42:
				mGame.mDataPool.addUserPropUsed(userItem.mItemID);
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "您成功使用了道具伏特加，持续24小时" });
				return true;
			case 43:
				mGame.mDataPool.addUserPropUsed(userItem.mItemID);
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "您成功使用了道具浓缩钙片，持续24小时" });
				return true;
			case 44:
				mGame.mDataPool.addUserPropUsed(userItem.mItemID);
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "您成功使用了道具轻体胶囊，持续24小时" });
				return true;
			case 45:
				// Item 45 records the six props 39 to 44 at once.
				mGame.mDataPool.addUserPropUsed(39);
				mGame.mDataPool.addUserPropUsed(40);
				mGame.mDataPool.addUserPropUsed(41);
				mGame.mDataPool.addUserPropUsed(42);
				mGame.mDataPool.addUserPropUsed(43);
				mGame.mDataPool.addUserPropUsed(44);
				mGame.mFrontUI
						.open(
								6,
								new Object[] {
										item.mItemName,
										"您成功使用了道具功能饮料，维生素C，散装白酒，伏特加，浓缩钙片，轻体胶囊，持续24小时" });
				return true;
			case 47:
				// This prop is refused once current popularity reaches the ceiling from
				// getCurUserAttr style 12; below the ceiling, 50 is added through
				// updateUserUsualAttribute.
				int maxBHRI = mGame.mDataProcess.getCurUserAttr(
						mGame.mDataPool.mMine,
						12, true);
				if (Struct_UserAttribute
						.getBHRI(mGame.mDataPool.mMine.mUserAttribute) >= maxBHRI) {
					mGame.mFrontUI.open(6, new Object[] {
							"", "您的人气已满！" });
					return false;
				}
				mGame.mClientDataSystem.updateUserUsualAttribute(
						mGame.mDataPool.mMine, 0, 0, 0, 50, 0, 0, 0);
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "您成功使用了道具氧气瓶，人气+50" });
				return true;
			case 48:
				mGame.mDataPool.addUserPropUsed(48);
				mGame.mFrontUI
						.open(
								6,
								new Object[] {
										item.mItemName,
										"您成功使用了道具即食海参，战斗倾向+3，魅力倾向+3，生活倾向+3，持续24小时" });
				return true;
			}
			break;
		case 3:
			switch (userItem.mItemID) {
			case 70:
			case 72:
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "此道具不能直接的使用，请在装备加星时使用" });
				return false;
			case 71:
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "此道具不能直接的使用，请在装备重铸时使用" });
				return false;
			case 73:
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "此道具不能直接的使用，请在材料合成时使用" });
				return false;
			}
			break;
		case 4:
			switch (userItem.mItemID) {
			case 60:
				mGame.mClientDataSystem.updateUserUsualAttribute(
						mGame.mDataPool.mMine, 2000, 0, 0, 0, 0, 0, 0);
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "您成功使用了道具湿滑洛世奇水晶，金币+2000" });
				return true;
			case 61:
				mGame.mClientDataSystem.updateUserUsualAttribute(
						mGame.mDataPool.mMine, 3000, 0, 0, 0, 0, 0, 0);
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "您成功使用了道具NIKA球鞋，金币+3000" });
				return true;
			case 62:
				mGame.mClientDataSystem.updateUserUsualAttribute(
						mGame.mDataPool.mMine, 4000, 0, 0, 0, 0, 0, 0);
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "您成功使用了道具周小福钻石，金币+4000" });
				return true;
			case 63:
				mGame.mClientDataSystem.updateUserUsualAttribute(
						mGame.mDataPool.mMine, 5000, 0, 0, 0, 0, 0, 0);
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "您成功使用了道具夏奈尔拖鞋，金币+5000" });
				return true;
			case 64:
				mGame.mClientDataSystem.updateUserUsualAttribute(
						mGame.mDataPool.mMine, 8000, 0, 0, 0, 0, 0, 0);
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "您成功使用了道具Lu包，金币+8000" });
				return true;
			case 65:
				mGame.mClientDataSystem.updateUserUsualAttribute(
						mGame.mDataPool.mMine, 10000, 0, 0, 0, 0, 0, 0);
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "您成功使用了道具爱驴仕，金币+10000" });
				return true;
			case 66:
				mGame.mClientDataSystem.updateUserUsualAttribute(
						mGame.mDataPool.mMine, 12000, 0, 0, 0, 0, 0, 0);
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "您成功使用了道具大金劳，金币+12000" });
				return true;
			case 67:
				mGame.mClientDataSystem.updateUserUsualAttribute(
						mGame.mDataPool.mMine, 15000, 0, 0, 0, 0, 0, 0);
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "您成功使用了道具百达废力手表，金币+15000" });
				return true;
			}
			break;
		case 5:
			switch (userItem.mItemID) {
			case 50:
			case 51:
			case 52:
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "此道具不能直接的使用，请在小弟工作时，通过菜单“加速”来使用" });
				return false;
			case 53:
				// The extra challenge is stored only outside the tutorial, but the success message
				// and the true result come either way; prop 59 below follows the same rule.
				if (!mGame.mTutorials.mIsOpen) {
					Struct_UserGameData
							.setCombatCntToday(
									mGame.mDataPool.mMyGameData,
									Struct_UserGameData
											.getCombatCntToday(mGame.mDataPool.mMyGameData) + 1);
				}
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "您成功使用了道具挑战卡，今天的挑战场次+1" });
				return true;
			case 55:
				// The reset opens the tendency window in mode 2 only when at least one of the
				// three tendencies has been assigned.
				if ((Struct_UserAttribute
						.getCombatTendency(mGame.mDataPool.mMine.mUserAttribute)
						+ Struct_UserAttribute
								.getCharmTendency(mGame.mDataPool.mMine.mUserAttribute) + Struct_UserAttribute
						.getOfLifeTendency(mGame.mDataPool.mMine.mUserAttribute)) > 0) {
					mGame.mBaseUI
							.toWndSelectTendency(2);
					mGame.mFrontUI.open(6,
							new Object[] { item.mItemName, "您成功使用了道具洗脑液，倾向点重置！" });
					return true;
				} else {
					mGame.mFrontUI.open(6,
							new Object[] { item.mItemName, "您没有加倾向点！" });
					return false;
				}
			case 56:
				// Clears evil by passing the negated current value as the change.
				if (Struct_UserAttribute
						.getEvil(mGame.mDataPool.mMine.mUserAttribute) > 0) {
					mGame.mClientDataSystem.updateUserUsualAttribute(
							mGame.mDataPool.mMine, 0, 0, 0, 0,
							-Struct_UserAttribute
									.getEvil(mGame.mDataPool.mMine.mUserAttribute),
							0, 0);
					mGame.mFrontUI.open(6, new Object[] {
							item.mItemName, "您成功使用了道具洗白卡，邪恶值归零" });
					return true;
				} else {
					mGame.mFrontUI.open(6,
							new Object[] { item.mItemName, "您的邪恶值为零！" });
					return false;
				}
			case 57:
				mGame.mBaseUI.toWndSendGlobalInfo();
				return true;
			case 58:
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "此道具的使用将在后续版本开启，敬请期待！" });
				return false;
			case 59:
				if (!mGame.mTutorials.mIsOpen) {
					Struct_UserGameData
							.setFateRemainCntToday(
									mGame.mDataPool.mMyGameData,
									Struct_UserGameData
											.getFateRemainCntToday(mGame.mDataPool.mMyGameData) + 1);
				}
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "您成功使用了道具命运之球，今天的免费占卜次数+1" });
				return true;
			case 74:
			case 75:
			case 76:
				mGame.mFrontUI
						.open(
								6,
								new Object[] {
										item.mItemName,
										"此道具不能直接的使用，请在自己家里点击小弟选择“安全保护”使用" });
				return false;
			}
			break;
		case 6:
			switch (userItem.mItemID) {
			case 77:
			case 78:
				mGame.mFrontUI.open(6, new Object[] {
						item.mItemName, "神秘礼包暂时不可领取，请保管好！" });
				return false;
			}
			break;
		}
		mGame.mFrontUI
				.open(6, new Object[] { item.mItemName,
						"此道具的使用将在后续版本开启，敬请期待！" });
		return false;
	}

	/**
	 * 获得道具的出售价格
	 */
	public int getItemSalePrice(Struct_Item item) {
		// Only items 60 to 67 sell for their list price times 1000; these are the same IDs that
		// useProps turns into coins. Everything else sells for 10.
		int money = 10;
		if (item.mItemID >= 60 && item.mItemID <= 67) {
			money = item.mItemPrice * 1000;
		}
		return money;
	}

	/**
	 * 解析出当前玩家已使用道具的生效属性
	 * 
	 * @return
	 */
	private ArrayList<Struct_UserPropsResult> getUserPropsResultList() {
		// Translates each recorded prop into one or more (style, value) results. The style codes
		// here are a separate numbering that getPropsResultDeltaValue and
		// getPropsResultPecentValue read; they are not the attribute styles of getCurUserAttr.
		// Prop 42's first result scales with the player's level, and props not listed add nothing.
		ArrayList<Struct_UserPropsResult> userPropsResultList = new ArrayList<Struct_UserPropsResult>();
		for (int i = 0; i < mGame.mDataPool.mMyPropsUsedList.size(); i++) {
			Struct_UserPropUsed propsOfFightUsed = mGame.mDataPool.mMyPropsUsedList.get(i);
			switch (propsOfFightUsed.mPropsID) {
			case 39:
				Struct_UserPropsResult userPropsResult = new Struct_UserPropsResult();
				userPropsResult.mResultStyle = 0;
				userPropsResult.mResultValue = 200;
				userPropsResultList.add(userPropsResult);
				break;
			case 40:
				Struct_UserPropsResult userPropsResult1 = new Struct_UserPropsResult();
				userPropsResult1.mResultStyle = 1;
				userPropsResult1.mResultValue = 20;
				userPropsResultList.add(userPropsResult1);
				break;
			case 41:
				Struct_UserPropsResult userPropsResult2 = new Struct_UserPropsResult();
				userPropsResult2.mResultStyle = 3;
				userPropsResult2.mResultValue = 20;
				userPropsResultList.add(userPropsResult2);
				Struct_UserPropsResult userPropsResult2_1 = new Struct_UserPropsResult();
				userPropsResult2_1.mResultStyle = 7;
				userPropsResult2_1.mResultValue = 15;
				userPropsResultList.add(userPropsResult2_1);
				break;
			case 42:
				Struct_UserPropsResult userPropsResult3 = new Struct_UserPropsResult();
				userPropsResult3.mResultStyle = 2;
				userPropsResult3.mResultValue = 20 * Struct_UserAttribute
						.getLevel(mGame.mDataPool.mMine.mUserAttribute);
				userPropsResultList.add(userPropsResult3);
				Struct_UserPropsResult userPropsResult3_1 = new Struct_UserPropsResult();
				userPropsResult3_1.mResultStyle = 8;
				userPropsResult3_1.mResultValue = 15;
				userPropsResultList.add(userPropsResult3_1);
				Struct_UserPropsResult userPropsResult3_2 = new Struct_UserPropsResult();
				userPropsResult3_2.mResultStyle = 11;
				userPropsResult3_2.mResultValue = 30;
				userPropsResultList.add(userPropsResult3_2);
				break;
			case 43:
				Struct_UserPropsResult userPropsResult4 = new Struct_UserPropsResult();
				userPropsResult4.mResultStyle = 5;
				userPropsResult4.mResultValue = 25;
				userPropsResultList.add(userPropsResult4);
				Struct_UserPropsResult userPropsResult4_1 = new Struct_UserPropsResult();
				userPropsResult4_1.mResultStyle = 12;
				userPropsResult4_1.mResultValue = 15;
				userPropsResultList.add(userPropsResult4_1);
				break;
			case 44:
				Struct_UserPropsResult userPropsResult5 = new Struct_UserPropsResult();
				userPropsResult5.mResultStyle = 6;
				userPropsResult5.mResultValue = 10;
				userPropsResultList.add(userPropsResult5);
				Struct_UserPropsResult userPropsResult5_1 = new Struct_UserPropsResult();
				userPropsResult5_1.mResultStyle = 10;
				userPropsResult5_1.mResultValue = 20;
				userPropsResultList.add(userPropsResult5_1);
				break;
			case 48:
				Struct_UserPropsResult userPropsResult6 = new Struct_UserPropsResult();
				userPropsResult6.mResultStyle = 13;
				userPropsResult6.mResultValue = 3;
				userPropsResultList.add(userPropsResult6);
				Struct_UserPropsResult userPropsResult6_1 = new Struct_UserPropsResult();
				userPropsResult6_1.mResultStyle = 14;
				userPropsResult6_1.mResultValue = 3;
				userPropsResultList.add(userPropsResult6_1);
				Struct_UserPropsResult userPropsResult6_2 = new Struct_UserPropsResult();
				userPropsResult6_2.mResultStyle = 15;
				userPropsResult6_2.mResultValue = 3;
				userPropsResultList.add(userPropsResult6_2);
				break;
			}
		}
		return userPropsResultList;
	}

	/**
	 * 通过给定的道具生效列表，来生成道具的定值（实际）数组，用于后续的数值计算
	 * 
	 * @param userPropsResultList
	 * @return
	 */
	private int[] getPropsResultDeltaValue(
			ArrayList<Struct_UserPropsResult> userPropsResultList) {
		// Maps result styles to fixed-value attribute slots: 0 to life, 2 to attack low and high,
		// 4 to defence low and high, 6 to 5, 7 to 6, 8 to 7, 9 to 18, 11 to 9, 12 to 8, and 13–15
		// to the three tendencies. Slots are assigned, not summed, so a repeated style keeps its
		// last value. Example: prop 41 yields style 7 with value 15, stored in slot 6, which
		// getCurUserAttr then multiplies by 10.
		int[] propsResultPecentValue = new int[19];
		for (int i = 0; i < userPropsResultList.size(); i++) {
			Struct_UserPropsResult userPropsResult = userPropsResultList.get(i);
			switch (userPropsResult.mResultStyle) {
			case 0:
				propsResultPecentValue[0] = userPropsResult.mResultValue;
				break;
			case 2:
				propsResultPecentValue[1] = userPropsResult.mResultValue;
				propsResultPecentValue[2] = userPropsResult.mResultValue;
				break;
			case 4:
				propsResultPecentValue[3] = userPropsResult.mResultValue;
				propsResultPecentValue[4] = userPropsResult.mResultValue;
				break;
			case 6:
				propsResultPecentValue[5] = userPropsResult.mResultValue;
				break;
			case 7:
				propsResultPecentValue[6] = userPropsResult.mResultValue;
				break;
			case 8:
				propsResultPecentValue[7] = userPropsResult.mResultValue;
				break;
			case 9:
				propsResultPecentValue[18] = userPropsResult.mResultValue;
				break;
			case 11:
				propsResultPecentValue[9] = userPropsResult.mResultValue;
				break;
			case 12:
				propsResultPecentValue[8] = userPropsResult.mResultValue;
				break;
			case 13:
				propsResultPecentValue[15] = userPropsResult.mResultValue;
				break;
			case 14:
				propsResultPecentValue[16] = userPropsResult.mResultValue;
				break;
			case 15:
				propsResultPecentValue[17] = userPropsResult.mResultValue;
				break;
			}
		}
		return propsResultPecentValue;
	}

	/**
	 * 通过给定的道具生效列表，来生成道具的百分比数组，用于后续的数值计算
	 * 
	 * @param userPropsResultList
	 * @return
	 */
	private int[] getPropsResultPecentValue(
			ArrayList<Struct_UserPropsResult> userPropsResultList) {
		// Percentage results: 1 to life, 3 to attack low and high, 5 to defence low and high, 10
		// to slot 14. Example: prop 40 yields style 1 with value 20, so life gains 20% in
		// getCurUserAttr. Assignment again means the last matching result wins.
		int[] propsResultPecentValue = new int[19];
		for (int i = 0; i < userPropsResultList.size(); i++) {
			Struct_UserPropsResult userPropsResult = userPropsResultList.get(i);
			switch (userPropsResult.mResultStyle) {
			case 1:
				propsResultPecentValue[0] = userPropsResult.mResultValue;
				break;
			case 3:
				propsResultPecentValue[1] = userPropsResult.mResultValue;
				propsResultPecentValue[2] = userPropsResult.mResultValue;
				break;
			case 5:
				propsResultPecentValue[3] = userPropsResult.mResultValue;
				propsResultPecentValue[4] = userPropsResult.mResultValue;
				break;
			case 10:
				propsResultPecentValue[14] = userPropsResult.mResultValue;
				break;
			}
		}
		return propsResultPecentValue;
	}

	/**
	 * 创建新的玩家道具对象
	 * 
	 * @param item
	 * @param deltaLevel
	 *            距离玩家当前等级上方或者下方的级别
	 * @param isInStore
	 *            是否直接购买商店
	 * @return
	 */
	public Struct_UserItem createUserItem(Struct_Item item, int deltaLevel,
			boolean isInStore) {
		// Equipment gets freshly rolled bonus fields from getItemSubID with no guaranteed points;
		// all other items start with 0.
		Struct_UserItem userItem = new Struct_UserItem();
		userItem.mItemID = item.mItemID;
		if (item.mItemType == 1) {
			userItem.mItemSubID = getItemSubID(Struct_UserAttribute
					.getLevel(mGame.mDataPool.mMine.mUserAttribute), 0);
		} else {
			userItem.mItemSubID = 0;
		}
		Struct_UserItem.setItemLevel(userItem, 0);
		// The level ceiling is the player's level plus deltaLevel, capped at 50.
		int maxLevel = Struct_UserAttribute
				.getLevel(mGame.mDataPool.mMine.mUserAttribute)
				+ deltaLevel;
		if (maxLevel > 50) {
			maxLevel = 50;
		}
		switch (item.mItemType) {
		case 1:
			// An equipment level is a random value below maxLevel, rounded down to a multiple of 5
			// and raised to at least 1. This lands it on the 1, 5, 10 … keys of the base and bonus
			// tables. Example: player level 23 with deltaLevel 5 gives maxLevel 28, and a roll of
			// 17 becomes 15.
			Struct_UserItem.setItemLevel(userItem, Math.max(1, ((int) (Math
					.random() * maxLevel)) / 5 * 5));
			break;
		case 2:
			switch (item.mItemSubType) {
			case 1:
				Struct_UserItem
						.setItemLevel(userItem, ((int) (Math.random() * maxLevel)) / 5);
				break;
			}
			break;
		}
		if (isInStore
				&& item.mItemType == 2
				&& item.mItemSubType == 1) {// 商店中购买的技能书，等级固定为4
			Struct_UserItem.setItemLevel(userItem, 4);
		}
		// New items have no stars and are not equipped.
		Struct_UserItem.setStarNum(userItem, 0);
		userItem.mIsEquiped = 0;
		return userItem;
	}

	/**
	 * Rolls the sixteen 2-bit bonus fields. Each field has a chance threshold that grows with the
	 * given level, except fields 0–2, which always use 50.
	 */
	public int getItemSubID(int level, int baseCnt) {
		int[] chance = new int[16];
		for (int i = 0; i < 16; i++) {
			switch (i) {
			case 0:
			case 1:
			case 2:
				chance[i] = 50;
				break;
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				if (level < 10) {
					chance[i] = 20;
				} else {
					chance[i] = 30;
				}
				break;
			case 8:
			case 9:
			case 10:
				if (level < 25) {
					chance[i] = 15;
				} else {
					chance[i] = 20;
				}
				break;
			case 11:
			case 12:
				if (level < 35) {
					chance[i] = 10;
				} else {
					chance[i] = 15;
				}
				break;
			case 13:
			case 14:
			case 15:
				if (level < 45) {
					chance[i] = 5;
				} else {
					chance[i] = 10;
				}
				break;
			}
		}
		int[] num = new int[16];
		// The baseCnt guaranteed points go to random fields, retrying through i-- whenever a field
		// already holds 3.
		for (int i = 0; i < baseCnt; i++) {
			int index = (int) (Math.random() * 16);
			if (num[index] < 3) {
				num[index]++;
			} else {
				i--;
			}
		}
		boolean success = true;
		int percent;
		// Each round draws 0–99 and scans fields from 15 downward, adding a point to the first
		// field whose threshold exceeds the draw; a field already at 3 is left unchanged. A round
		// continues only when something matched, which happens with one-in-two odds because the
		// highest threshold is 50. Example at level 5: a draw of 7 passes fields 15–13 (threshold
		// 5) and lands on field 12 (10); a draw of 40 lands on field 2.
		while (success) {
			success = false;
			percent = (int) (Math.random() * 100);
			for (int i = 15; i >= 0; i--) {
				if (percent < chance[i]) {
					if (num[i] < 3) {
						num[i]++;
					}
					success = true;
					break;
				}
			}
		}
		int rtn = 0;
		// Packs field i into bits 2i and 2i+1, the layout that the getEquipExtra* getters read.
		for (int i = 0; i < 16; i++) {
			rtn = rtn | (num[i] << i * 2);
		}
		return rtn;
	}

	/**
	 * 获得某一道具在商店的定价
	 * 
	 * @param userItem
	 * @return
	 */
	public int getUserItemStorePrice(Struct_UserItem userItem) {
		// The store price is in gold: equipment adds one per 5 item levels, skill books add their
		// level, and other items use the list price.
		Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
		switch (item.mItemType) {
		case 1:
			return item.mItemPrice + Struct_UserItem.getItemLevel(userItem) / 5;
		case 2:
			switch (item.mItemSubType) {
			case 1:
				return item.mItemPrice + Struct_UserItem.getItemLevel(userItem);
			default:
				return item.mItemPrice;
			}
		}
		return item.mItemPrice;
	}

	/**
	 * 获得材料的大小
	 * 
	 * @return
	 */
	public String getMaterialSize(int itemID, int itemLevel) {
		// Material sizes follow levels 0, 1 and 2, with one label for any higher level; item 73
		// has no size and gives an empty string.
		String sizeStr = "";
		if (itemID != 73) {
			switch (itemLevel) {
			case 0:
				sizeStr = "小";
				break;
			case 1:
				sizeStr = "中";
				break;
			case 2:
				sizeStr = "大";
				break;
			default:
				sizeStr = "超";
				break;
			}
		}
		return sizeStr;
	}

	/**
	 * 获得材料的说明
	 * 
	 * @return
	 */
	public String getMaterialSizeIntro(int itemID, int itemLevel) {
		String sizeIntro = "";
		switch (itemID) {
		case 70:
			sizeIntro = "额外提升属性(未开放)";
			break;
		case 71:
			sizeIntro = "增加获得属性的几率";
			break;
		case 72:
			// The lucky-grass text uses getLuckyGrassExtraRate, so the percentage shown matches
			// the rate table.
			sizeIntro = "增加" + getLuckyGrassExtraRate(itemLevel) + "%成功率";
			break;
		case 73:
			sizeIntro = "合成必备材料";
			break;
		}
		return sizeIntro;
	}

	/**
	 * 得到玩家道具的基本信息，如：名称
	 * 
	 * @param userItem
	 * @return
	 */
	public String getUserItemName(Struct_UserItem userItem) {
		// Skill books show their level plus one in brackets, and materials get the size suffix
		// unless getMaterialSize returns empty. Other items keep the plain name.
		Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
		String itemName = item.mItemName;
		if (item.mItemType == 2) {
			switch (item.mItemSubType) {
			case 1:
				itemName = Global.sumStr(itemName, "（", Struct_UserItem
						.getItemLevel(userItem) + 1, "）");
				break;
			case 3:
				String sizeStr = getMaterialSize(userItem.mItemID,
						Struct_UserItem.getItemLevel(userItem));
				if (!sizeStr.equals("")) {
					itemName = new StringBuilder(String.valueOf(itemName))
							.append("（").append(sizeStr).append("）").toString();
				}
				break;
			}
		}
		return itemName;
	}

	/**
	 * Types 1 and 2 are split by sub-type, and unlisted type 2 sub-types count as consumables. Any
	 * other type keeps the unknown label.
	 */
	public String getItemTypeName(Struct_Item item) {
		String typeStr = "类型：未知物品";
		switch (item.mItemType) {
		case 1:
			switch (item.mItemSubType) {
			case 1:
				typeStr = "类型：头饰";
				break;
			case 2:
				typeStr = "类型：衣服";
				break;
			case 3:
				typeStr = "类型：武器";
				break;
			case 4:
				typeStr = "类型：饰品";
				break;
			}
			break;
		case 2:
			switch (item.mItemSubType) {
			case 1:
				typeStr = "类型：技能书";
				break;
			case 2:
				typeStr = "类型：药品";
				break;
			case 3:
				typeStr = "类型：材料";
				break;
			case 4:
				typeStr = "类型：装饰";
				break;
			case 6:
				typeStr = "类型：礼包";
				break;
			default:
				typeStr = "类型：消耗品";
				break;
			}
			break;
		}
		return typeStr;
	}

	/**
	 * Maps skill type codes to labels; codes 7 and 10 share a label, and unlisted codes get the
	 * unknown label.
	 */
	public String getSkillTypeName(Struct_Skill skill) {
		String typeName;
		switch (skill.mSkillType) {
		case 1:
			typeName = "单体恐惧";
			break;
		case 2:
			typeName = "单体削弱";
			break;
		case 5:
			typeName = "单体封印";
			break;
		case 12:
			typeName = "群体治疗";
			break;
		case 9:
			typeName = "群体冻裂";
			break;
		case 10:
			typeName = "直线贯穿";
			break;
		case 7:
			typeName = "直线贯穿";
			break;
		case 8:
			typeName = "群体伤害";
			break;
		case 13:
			typeName = "攻击光环";
			break;
		case 14:
			typeName = "防御光环";
			break;
		default:
			typeName = "未知类型";
			break;
		}
		return typeName;
	}

	/**
	 * The numbers shown come from static helpers of the matching skill sprite classes, so the text
	 * tracks the values those classes use. Skill IDs without a case give an empty string.
	 */
	public String getSkillInfo(int skillID, int skillLevel) {
		String info;
		switch (skillID) {
		case 1:
			info = "攻击+" + SingleAttackOnce.getAttack(0, skillLevel);
			break;
		case 2:
			info = "攻击+" + SingleAttackOnce.getAttack(1, skillLevel) + "%";
			break;
		case 5:
			info = "攻击+" + SingleSilence.getAttack(skillLevel) + "\n禁魔时间："
					+ SingleSilence.getMaxValue(skillLevel);
			break;
		case 7:
			info = "攻击+" + MultiPowerRush.getAttack(skillLevel);
			break;
		case 8:
			info = "攻击+" + MultiFlower.getAttack(skillLevel) + "\n攻击范围："
					+ MultiFlower.getRange(skillLevel) + "\n攻击次数："
					+ MultiFlower.getAttackNum(skillLevel);
			break;
		case 9:
			info = "攻击+" + MultiIce.getAttack(skillLevel) + "\n攻击范围："
					+ MultiIce.getRange(skillLevel);
			break;
		case 10:
			info = "攻击+" + MultiLaser.getAttack(skillLevel);
			break;
		case 12:
			info = "补血总量：" + MultiLifeSpring.getMaxValue(skillLevel)
					+ "\n补血范围：" + MultiLifeSpring.getRange(skillLevel);
			break;
		case 13:
			info = "全体攻击+" + RingSprite.getValue(0, skillLevel);
			break;
		case 14:
			info = "全体防御+" + RingSprite.getValue(1, skillLevel);
			break;
		default:
			info = "";
			break;
		}
		return info;
	}

	/**
	 * A null userSkill costs the level 0 price of 200, and levels 9 and above cost 1,000,000.
	 */
	public int getSkillLevelUpMoney(Struct_UserSkill userSkill) {
		int money = 200;
		if (userSkill != null) {
			switch (Struct_UserSkill.getSkillLevel(userSkill)) {
			case 0:
				money = 200;
				break;
			case 1:
				money = 500;
				break;
			case 2:
				money = 1000;
				break;
			case 3:
				money = 2000;
				break;
			case 4:
				money = 5000;
				break;
			case 5:
				money = 12000;
				break;
			case 6:
				money = 30000;
				break;
			case 7:
				money = 50000;
				break;
			case 8:
				money = 100000;
				break;
			default:
				money = 1000000;
				break;
			}
		}
		return money;
	}

	/**
	 * 获得指定装备升级的费用
	 * 
	 * @param userEquip
	 * @return
	 */
	public int getEquipLevelUpMoney(Struct_UserItem userEquip) {
		// Star upgrade cost rises from 500 at 0 stars to 200,000 at 9 stars; any other star count
		// costs 1,000,000.
		int money;
		switch (Struct_UserItem.getStarNum(userEquip)) {
		case 0:
			money = 500;
			break;
		case 1:
			money = 1000;
			break;
		case 2:
			money = 3000;
			break;
		case 3:
			money = 8000;
			break;
		case 4:
			money = 15000;
			break;
		case 5:
			money = 30000;
			break;
		case 6:
			money = 60000;
			break;
		case 7:
			money = 100000;
			break;
		case 8:
			money = 150000;
			break;
		case 9:
			money = 200000;
			break;
		default:
			money = 1000000;
			break;
		}
		return money;
	}

	/**
	 * 获得指定装备星级对应的基本加星成功率
	 * 
	 * @param equipStarNum
	 *            指定装备的当前星级
	 * @return
	 */
	public int getEquipLevelUpBaseRate(int equipStarNum) {
		// Base success chance in percent, by current star count; it falls to 0 from 10 stars on.
		int rate;
		switch (equipStarNum) {
		case 0:
			rate = 90;
			break;
		case 1:
			rate = 80;
			break;
		case 2:
			rate = 70;
			break;
		case 3:
			rate = 60;
			break;
		case 4:
			rate = 50;
			break;
		case 5:
			rate = 30;
			break;
		case 6:
			rate = 20;
			break;
		case 7:
			rate = 15;
			break;
		case 8:
			rate = 10;
			break;
		case 9:
			rate = 5;
			break;
		default:
			rate = 0;
			break;
		}
		return rate;
	}

	/**
	 * 获得四叶草增加的加星几率
	 * 
	 * @param luckyGrassLevel
	 * @return
	 */
	public int getLuckyGrassExtraRate(int luckyGrassLevel) {
		// Extra success percentage by lucky grass level; level 3 and above all give 25.
		int extraRate;
		switch (luckyGrassLevel) {
		case 0:
			extraRate = 1;
			break;
		case 1:
			extraRate = 3;
			break;
		case 2:
			extraRate = 9;
			break;
		default:
			extraRate = 25;
			break;
		}
		return extraRate;
	}

	/**
	 * 获得指定装备重铸对应的金币数
	 * 
	 * @param userEquip
	 * @return
	 */
	public int getEquipRecoinMoney(Struct_UserItem userEquip) {
		// Recast cost follows the item level keys 1 … 50; any other level costs 200,000.
		int money;
		switch (Struct_UserItem.getItemLevel(userEquip)) {
		case 1:
			money = 100;
			break;
		case 5:
			money = 200;
			break;
		case 10:
			money = 600;
			break;
		case 15:
			money = 1600;
			break;
		case 20:
			money = 3000;
			break;
		case 25:
			money = 6000;
			break;
		case 30:
			money = 12000;
			break;
		case 35:
			money = 20000;
			break;
		case 40:
			money = 30000;
			break;
		case 45:
			money = 40000;
			break;
		case 50:
			money = 100000;
			break;
		default:
			money = 200000;
			break;
		}
		return money;
	}

	/**
	 * 获得材料合成1件需要的金币
	 */
	public int getMaterialCombineMoney(Struct_UserItem userMaterial) {
		// Items 70 and 73 cost 5000 at level 0, 50000 at level 1 and 200000 above. Items 71 and 72
		// set only levels 0 and 1, so their higher levels, like any other ID, keep 100000.
		int money = 100000;
		switch (userMaterial.mItemID) {
		case 70:
		case 73:
			switch (Struct_UserItem.getItemLevel(userMaterial)) {
			case 0:
				money = 5000;
				break;
			case 1:
				money = 50000;
				break;
			default:
				money = 200000;
				break;
			}
			break;
		case 71:
		case 72:
			switch (Struct_UserItem.getItemLevel(userMaterial)) {
			case 0:
				money = 2000;
				break;
			case 1:
				money = 20000;
				break;
			}
			break;
		}
		return money;
	}

	/**
	 * 得到战斗信息
	 * 
	 * @param isWin
	 *            是否胜利
	 * @return 标题、内容
	 */
	public String[] getCombatMsgInfo(String userNickName, boolean isWin,
			int exp, int money) {
		String title = "";
		// Picks one of two title templates at random; the message repeats the title and adds the
		// coin and experience rewards.
		int index = (int) (Math.random() * 2);
		switch (index) {
		case 0:
			title = new StringBuilder("您伸张正义向").append(userNickName).append(
					"发起街头挑衅，").append(isWin ? "胜利" : "失败").toString();
			break;
		case 1:
			title = new StringBuilder("您与").append(userNickName).append(
					"在街头互殴，").append(isWin ? "胜利" : "失败").toString();
			break;
		}
		String message = new StringBuilder(String.valueOf(title)).append("\n")
				.append("奖励金币").append(money).append("，奖励经验").append(exp)
				.toString();
		return new String[] { title, message };
	}

	/**
	 * 得到成名战信息
	 * 
	 * @param isWin
	 *            是否胜利
	 * @return 标题、内容
	 */
	public String[] getPKCelebrityMsgInfo(String userNickName, boolean isWin,
			int exp, int money) {
		// The win message swaps the title for a fixed boast line, while the loss message repeats
		// the title.
		String title = new StringBuilder("您满怀信心地向").append(userNickName).append(
				"发起挑战，").append(isWin ? "大获全胜" : "一败涂地").toString();
		String message;
		if (isWin) {
			message = new StringBuilder(
					String.valueOf(userNickName))
					.append(
							"被您轻轻一个手指就击倒了，拥有刚爸护体竟然被一个布衣打败，仿佛开了外挂一般。")
					.append("\n")
					.append("奖励：金币").append(money).append("，经验").append(exp)
					.toString();
		} else {
			message = new StringBuilder(String.valueOf(title)).append("\n")
					.append("奖励金币").append(money).append("，奖励经验").append(exp)
					.toString();
		}
		return new String[] { title, message };
	}

	/**
	 * 获得被抢夺的解析内容
	 * 
	 * @param userNickName
	 * @param isWin
	 * @param deltaMoney
	 * @param deltaEvil
	 * @return
	 */
	public String[] getRobMsgInfoToOther(String userNickName, boolean isWin,
			int deltaMoney, int deltaEvil) {
		String title = "";
		String message = "";
		// isWin is the robber's outcome, so a win line tells the reader they lost. One of three
		// templates is picked at random.
		int index = (int) (Math.random() * 3);
		switch (index) {
		case 0:
			title = new StringBuilder(String.valueOf(userNickName)).append("色眯眯的抢劫你，").append(isWin ? "成功" : "失败").toString();
			if (isWin) {
				message = "牺牲菊花台，你败了";
			} else {
				message = "完爆" + userNickName + "菊花，你获得胜利";
			}
			break;
		case 1:
			title = new StringBuilder(String.valueOf(userNickName)).append("在黑吃黑火拼中搜刮你，").append(isWin ? "成功" : "失败").toString();
			if (isWin) {
				message = new StringBuilder(String.valueOf(userNickName)).append("让你脸面无存").toString();
			} else {
				message = new StringBuilder(String.valueOf(userNickName)).append("夹着尾巴跑了，胜利").toString();
			}
			break;
		case 2:
			title = new StringBuilder(String.valueOf(userNickName)).append("强收保护费，").append(isWin ? "成功" : "失败").toString();
			if (isWin) {
				message = "老老实实交保护费吧，失败";
			} else {
				message = "不畏强敌，保住钱袋！胜利";
			}
			break;
		}
		// Lost coins appear only when positive. The evil line is always added, and a non-positive
		// deltaEvil is shown with a minus and its absolute value, so 0 appears as minus 0.
		if (deltaMoney > 0) {
			message = new StringBuilder(String.valueOf(message)).append("\n扣除金币")
					.append(deltaMoney).toString();
		}
		if (deltaEvil > 0) {
			message = new StringBuilder(String.valueOf(message)).append("\n邪恶值+")
					.append(deltaEvil).toString();
		} else {
			message = new StringBuilder(String.valueOf(message)).append("\n邪恶值-")
					.append(-deltaEvil).toString();
		}
		return new String[] { title, message };
	}

	/**
	 * 获得GPS遭遇战的奖励情况
	 */
	public int[] getGPSEncounterReward(boolean isWin) {
		// Fixed rewards: both values are 100 on a win and 50 on a loss.
		return isWin ? new int[] { 100, 100 } : new int[] { 50, 50 };
	}

	/**
	 * 获得GPS遭遇战的解析内容
	 */
	public String[] getGPSEncounterMsgInfo(String[] letter, int money, int exp) {
		String title = "";
		String message = "";
		// letter holds, by index, the opponent's user ID (1), the place (2), the outcome (3),
		// where only "win" counts as a win, and a timestamp (4); index 0 is not read here.
		GameUser user = mGame.mDataPool.getUser(letter[1]);
		String nickName = user.mUserGamePara.mNickName;
		String place = letter[2];
		boolean isWin;
		if (letter[3].equals("win")) {
			isWin = true;
		} else {
			isWin = false;
		}
		// The timestamp needs at least 12 characters in year, month, day, hour, minute order; a
		// shorter string throws StringIndexOutOfBoundsException.
		String time = new StringBuilder(String.valueOf(letter[4].substring(0, 4))).append("年").
				append(letter[4].substring(4, 6)).append("月").
				append(letter[4].substring(6, 8)).append("日").
				append(letter[4].substring(8, 10)).append("时").
				append(letter[4].substring(10, 12)).append("分").toString();
		int index = (int) (Math.random() * 2);
		switch (index) {
		case 0:
			title = new StringBuilder(String.valueOf(nickName)).append("与您狭路相缝").toString();
			if (isWin) {
				message = new StringBuilder(String.valueOf(time)).append("，").append(nickName).append("与您在").append(place).
						append("大打出手，您成功的将对手制服。奖励：金币").
						append(money).append("  经验").append(exp).toString();
			} else {
				message = new StringBuilder(String.valueOf(time)).append("，").append(nickName).append("在").append(place).
						append("霸气外露，与您发生火拼，您被对手打败。安慰奖励：金币").
						append(money).append("  经验").append(exp).toString();
			}
			break;
		case 1:
			title = new StringBuilder(String.valueOf(nickName)).append("与您遭遇").toString();
			if (isWin) {
				message = new StringBuilder(String.valueOf(time)).append("，挑战者").append(nickName).append("与您在").append(place).
						append("展开一场恶斗，刚爸护体，您成功将挑战者打败。奖励：金币").
						append(money).append("  经验").append(exp).toString();
			} else {
				message = new StringBuilder(String.valueOf(time)).append("，").append(nickName).append("在").append(place).
						append("觅食好朋友、好基友，不幸与您相遇，您被对方搞定。安慰奖励：金币").
						append(money).append("  经验").append(exp).toString();
			}
			break;
		}
		return new String[] { title, message };
	}

	/**
	 * 获得各类事件的奖励情况，以数组的方式返回，{金钱，经验}
	 * 
	 * @param eventStyle
	 * @param eventID
	 * @param index
	 * @param itemIndex
	 * @param flag1
	 * @param flag2
	 * @return {金钱，经验}
	 */
	public int[] getEventReward(int eventStyle, int eventID, int index,
			int itemIndex, boolean flag1, boolean flag2) {
		// Returns {money, exp}. Only index 0 carries rewards; other indices and unknown event
		// styles fall through to {0, 0}. flag1 marks a win for fight, select-side and
		// select-tendency events, and the max branch for votes.
		switch (eventStyle) {
		case 0:
			Struct_FightEvent fightEvent = mGame.mDataPool
					.getFightEvent(eventID);
			switch (index) {
			case 0:
				return flag1 ? new int[] { fightEvent.mWinMoney,
						fightEvent.mWinExp } : new int[] {
						fightEvent.mLoseMoney, fightEvent.mLoseExp };
			default:
				break;
			}
			break;
		case 1:
			Struct_VoteEvent voteEvent = mGame.mDataPool.getVoteEvent(eventID);
			switch (index) {
			case 0:
				return flag1 ? new int[] { voteEvent.mMaxMoney,
						voteEvent.mMaxExp } : new int[] { voteEvent.mMinMoney,
						voteEvent.mMinExp };
			default:
				break;
			}
			break;
		case 2:
			Struct_SelectSideEvent selectSideEvent = mGame.mDataPool
					.getSelectSideEvent(eventID);
			switch (index) {
			case 0:
				return itemIndex == 0 ? flag1 ? new int[] {
						selectSideEvent.mSide1WinMoney,
						selectSideEvent.mSide1WinExp } : new int[] {
						selectSideEvent.mSide1LoseMoney,
						selectSideEvent.mSide1LoseExp } : flag1 ? new int[] {
						selectSideEvent.mSide2WinMoney,
						selectSideEvent.mSide2WinExp } : new int[] {
						selectSideEvent.mSide2LoseMoney,
						selectSideEvent.mSide2LoseExp };
			default:
				break;
			}
			break;
		case 3:
			Struct_SelectTendencyEvent selectTendencyEvent = mGame.mDataPool
					.getSelectTendencyEvent(eventID);
			switch (index) {
			case 0:
				// For select-tendency events, option 0 has a fixed reward. Any other option
				// depends on flag1 (won), then on flag2, which picks the first or second win
				// outcome.
				return itemIndex == 0 ? new int[] {
						selectTendencyEvent.mSelect1RewardMoney,
						selectTendencyEvent.mSelect1RewardExp } : flag1 ?
						flag2 ? new int[] { selectTendencyEvent.mSelect2Win1Money,
								selectTendencyEvent.mSelect2Win1Exp } 
								: new int[] { selectTendencyEvent.mSelect2Win2Money,
								selectTendencyEvent.mSelect2Win2Exp } 
								: new int[] {
								selectTendencyEvent.mSelect2LoseMoney,
								selectTendencyEvent.mSelect2LoseExp };
			default:
				break;
			}
			break;
		case 4:
			Struct_QuestionEvent questionEvent = mGame.mDataPool
					.getQuestionEvent(eventID);
			switch (index) {
			case 0:
				// itemIndex counts from 0 while mRightAnswerIndex counts from 1, hence the +1.
				return itemIndex + 1 == questionEvent.mRightAnswerIndex ? new int[] {
						questionEvent.mRightMoney, questionEvent.mRightExp } : 
							new int[] {
						questionEvent.mWrongMoney, questionEvent.mWrongExp };
			default:
				break;
			}
			break;
		}
		return new int[2];
	}

	/**
	 * 获得各事件的解析内容
	 * 
	 * @param eventStyle
	 * @param eventID
	 * @param index
	 * @param flag1
	 * @param flag2
	 * @return 标题、内容
	 */
	public String[] getEventMsgInfo(int eventStyle, int eventID, int index,
			int itemIndex, boolean flag1, boolean flag2) {
		// Builds {title, message} along the same branches as getEventReward, so the text matches
		// the reward for the same arguments. Reward parts are appended only when non-zero,
		// negative money is shown as a penalty of its absolute value, and item rewards show their
		// ID.
		String title = "";
		String message = "";
		switch (eventStyle) {
		case 0:
			Struct_FightEvent fightEvent = mGame.mDataPool
					.getFightEvent(eventID);
			title = fightEvent.mEventName;
			switch (index) {
			case 0:
				if (flag1) {
					message = new StringBuilder("您获得胜利！").append(
							fightEvent.mWinInfo)
					.append("。")
					.append(
							fightEvent.mWinExp > 0 ? "奖励经验"
									+ fightEvent.mWinExp + "。" : "")
					.append(
							fightEvent.mWinMoney > 0 ? "奖励金钱"
									+ fightEvent.mWinMoney + "。"
									: fightEvent.mWinMoney < 0 ? "处罚金钱"
											+ Math.abs(fightEvent.mWinMoney)
											+ "。" : "")
					.append(
							fightEvent.mWinItemID > 0 ? "奖励道具ID="
									+ fightEvent.mWinItemID + "。" : "")
					.toString();
				} else {
					message = new StringBuilder("您在战斗中失败！").append(
							fightEvent.mLoseInfo)
					.append("。")
					.append(
							fightEvent.mLoseExp > 0 ? "奖励经验"
									+ fightEvent.mLoseExp + "。" : "")
					.append(
							fightEvent.mLoseMoney > 0 ? "奖励金钱"
									+ fightEvent.mLoseMoney + "。"
									: fightEvent.mLoseMoney < 0 ? "处罚金钱"
											+ Math.abs(fightEvent.mLoseMoney)
											+ "。" : "")
					.append(
							fightEvent.mLoseItemID > 0 ? "奖励道具ID="
									+ fightEvent.mLoseItemID + "。" : "")
					.toString();
				}
				break;
			case 1:
				// Index 1 of a fight event gives its ignore text, and getEventReward returns zeros
				// for the same index.
				message = fightEvent.mIgnoreInfo;
				break;
			}
			break;
		case 1:
			Struct_VoteEvent voteEvent = mGame.mDataPool.getVoteEvent(eventID);
			title = voteEvent.mEventName;
			switch (index) {
			case 0:
				if (flag1) {
					message = new StringBuilder(String.valueOf(voteEvent.mMaxInfo))
					.append("。")
					.append(
							voteEvent.mMaxExp > 0 ? "奖励经验" + voteEvent.mMaxExp
									+ "。" : "")
					.append(
							voteEvent.mMaxMoney > 0 ? "奖励金钱"
									+ voteEvent.mMaxMoney + "。"
									: voteEvent.mMaxMoney < 0 ? "处罚金钱"
											+ Math.abs(voteEvent.mMaxMoney)
											+ "。" : "")
					.append(
							voteEvent.mMaxItemID > 0 ? "奖励道具ID="
									+ voteEvent.mMaxItemID + "。" : "").toString();
				} else {
					message = new StringBuilder(String.valueOf(voteEvent.mMinInfo))
					.append("。")
					.append(
							voteEvent.mMinExp > 0 ? "奖励经验" + voteEvent.mMinExp
									+ "。" : "")
					.append(
							voteEvent.mMinMoney > 0 ? "奖励金钱"
									+ voteEvent.mMinMoney + "。"
									: voteEvent.mMinMoney < 0 ? "处罚金钱"
											+ Math.abs(voteEvent.mMinMoney)
											+ "。" : "")
					.append(
							voteEvent.mMinItemID > 0 ? "奖励道具ID="
									+ voteEvent.mMinItemID + "。" : "").toString();
				}
				break;
			}
			break;
		case 2:
			Struct_SelectSideEvent selectSideEvent = mGame.mDataPool
					.getSelectSideEvent(eventID);
			title = selectSideEvent.mEventName;
			switch (index) {
			case 0:
				if (itemIndex == 0) {
					if (flag1) {
						message = new StringBuilder("您获得胜利！").append(
								selectSideEvent.mSide1WinInfo)
						.append("。")
						.append(
								selectSideEvent.mSide1WinExp > 0 ? "奖励经验"
										+ selectSideEvent.mSide1WinExp + "。"
										: "")
						.append(
								selectSideEvent.mSide1WinMoney > 0 ? "奖励金钱"
										+ selectSideEvent.mSide1WinMoney + "。"
										: selectSideEvent.mSide1WinMoney < 0 ? "处罚金钱"
												+ Math
														.abs(selectSideEvent.mSide1WinMoney)
												+ "。"
												: "")
						.append(
								selectSideEvent.mSide1WinItemID > 0 ? "奖励道具ID="
										+ selectSideEvent.mSide1WinItemID + "。"
										: "").toString();
					} else {
						message = new StringBuilder("您在战斗中失败！").append(
								selectSideEvent.mSide1LoseInfo)
						.append("。")
						.append(
								selectSideEvent.mSide1LoseExp > 0 ? "奖励经验"
										+ selectSideEvent.mSide1LoseExp + "。"
										: "")
						.append(
								selectSideEvent.mSide1LoseMoney > 0 ? "奖励金钱"
										+ selectSideEvent.mSide1LoseMoney + "。"
										: selectSideEvent.mSide1LoseMoney < 0 ? "处罚金钱"
												+ Math
														.abs(selectSideEvent.mSide1LoseMoney)
												+ "。"
												: "")
						.append(
								selectSideEvent.mSide1LoseItemID > 0 ? "奖励道具ID="
										+ selectSideEvent.mSide1LoseItemID
										+ "。" : "").toString();
					}
				} else {
					if (flag1) {
						message = new StringBuilder("您获得胜利！").append(
								selectSideEvent.mSide2WinInfo)
						.append("。")
						.append(
								selectSideEvent.mSide2WinExp > 0 ? "奖励经验"
										+ selectSideEvent.mSide2WinExp + "。"
										: "")
						.append(
								selectSideEvent.mSide2WinMoney > 0 ? "奖励金钱"
										+ selectSideEvent.mSide2WinMoney + "。"
										: selectSideEvent.mSide2WinMoney < 0 ? "处罚金钱"
												+ Math
														.abs(selectSideEvent.mSide2WinMoney)
												+ "。"
												: "")
						.append(
								selectSideEvent.mSide2WinItemID > 0 ? "奖励道具ID="
										+ selectSideEvent.mSide2WinItemID + "。"
										: "").toString();
					} else {
						message = new StringBuilder("您在战斗中失败！").append(
								selectSideEvent.mSide2LoseInfo)
						.append("。")
						.append(
								selectSideEvent.mSide2LoseExp > 0 ? "奖励经验"
										+ selectSideEvent.mSide2LoseExp + "。"
										: "")
						.append(
								selectSideEvent.mSide2LoseMoney > 0 ? "奖励金钱"
										+ selectSideEvent.mSide2LoseMoney + "。"
										: selectSideEvent.mSide2LoseMoney < 0 ? "处罚金钱"
												+ Math
														.abs(selectSideEvent.mSide2LoseMoney)
												+ "。"
												: "")
						.append(
								selectSideEvent.mSide2LoseItemID > 0 ? "奖励道具ID="
										+ selectSideEvent.mSide2LoseItemID
										+ "。" : "").toString();
					}
				}
				break;
			}
			break;
		case 3:
			Struct_SelectTendencyEvent selectTendencyEvent = mGame.mDataPool
					.getSelectTendencyEvent(eventID);
			title = selectTendencyEvent.mEventName;
			switch (index) {
			case 0:
				if (itemIndex == 0) {
					message = new StringBuilder(String.valueOf(selectTendencyEvent.mSelect1RewardInfo))
					.append("。")
					.append(
							selectTendencyEvent.mSelect1RewardExp > 0 ? "奖励经验"
									+ selectTendencyEvent.mSelect1RewardExp
									+ "。" : "")
					.append(
							selectTendencyEvent.mSelect1RewardMoney > 0 ? "奖励金钱"
									+ selectTendencyEvent.mSelect1RewardMoney
									+ "。"
									: selectTendencyEvent.mSelect1RewardMoney < 0 ? "处罚金钱"
											+ Math
													.abs(selectTendencyEvent.mSelect1RewardMoney)
											+ "。"
											: "")
					.append(
							selectTendencyEvent.mSelect1RewardItemID > 0 ? "奖励道具ID="
									+ selectTendencyEvent.mSelect1RewardItemID
									+ "。" : "").toString();
				} else {
					if (flag1) {
						if (flag2) {
							message = new StringBuilder(String.valueOf(selectTendencyEvent.mSelect2Win1Info))
							.append("。")
							.append(
									selectTendencyEvent.mSelect2Win1Exp > 0 ? "奖励经验"
											+ selectTendencyEvent.mSelect2Win1Exp
											+ "。" : "")
							.append(
									selectTendencyEvent.mSelect2Win1Money > 0 ? "奖励金钱"
											+ selectTendencyEvent.mSelect2Win1Money
											+ "。"
											: selectTendencyEvent.mSelect2Win1Money < 0 ? "处罚金钱"
													+ Math
															.abs(selectTendencyEvent.mSelect2Win1Money)
													+ "。"
													: "")
							.append(
									selectTendencyEvent.mSelect2Win1ItemID > 0 ? "奖励道具ID="
											+ selectTendencyEvent.mSelect2Win1ItemID
											+ "。" : "").toString();
						} else {
							message = new StringBuilder(String.valueOf(selectTendencyEvent.mSelect2Win2Info))
							.append("。")
							.append(
									selectTendencyEvent.mSelect2Win2Exp > 0 ? "奖励经验"
											+ selectTendencyEvent.mSelect2Win2Exp
											+ "。" : "")
							.append(
									selectTendencyEvent.mSelect2Win2Money > 0 ? "奖励金钱"
											+ selectTendencyEvent.mSelect2Win2Money
											+ "。"
											: selectTendencyEvent.mSelect2Win2Money < 0 ? "处罚金钱"
													+ Math
															.abs(selectTendencyEvent.mSelect2Win2Money)
													+ "。"
													: "")
							.append(
									selectTendencyEvent.mSelect2Win2ItemID > 0 ? "奖励道具ID="
											+ selectTendencyEvent.mSelect2Win2ItemID
											+ "。" : "").toString();
						}
					} else {
						message = new StringBuilder(String.valueOf(selectTendencyEvent.mSelect2LoseInfo))
						.append("。")
						.append(
								selectTendencyEvent.mSelect2LoseExp > 0 ? "奖励经验"
										+ selectTendencyEvent.mSelect2LoseExp
										+ "。" : "")
						.append(
								selectTendencyEvent.mSelect2LoseMoney > 0 ? "奖励金钱"
										+ selectTendencyEvent.mSelect2LoseMoney
										+ "。"
										: selectTendencyEvent.mSelect2LoseMoney < 0 ? "处罚金钱"
												+ Math
														.abs(selectTendencyEvent.mSelect2LoseMoney)
												+ "。"
												: "")
						.append(
								selectTendencyEvent.mSelect2LoseItemID > 0 ? "奖励道具ID="
										+ selectTendencyEvent.mSelect2LoseItemID
										+ "。" : "").toString();
					}
				}
				break;
			}
			break;
		case 4:
			Struct_QuestionEvent questionEvent = mGame.mDataPool
					.getQuestionEvent(eventID);
			title = questionEvent.mEventName;
			switch (index) {
			case 0:
				if (itemIndex + 1 == questionEvent.mRightAnswerIndex) {
					message = new StringBuilder("正确！").append(
							questionEvent.mRightInfo)
					.append("。")
					.append(
							questionEvent.mRightExp > 0 ? "奖励经验"
									+ questionEvent.mRightExp + "。" : "")
					.append(
							questionEvent.mRightMoney > 0 ? "奖励金钱"
									+ questionEvent.mRightMoney + "。"
									: questionEvent.mRightMoney < 0 ? "处罚金钱"
											+ Math.abs(questionEvent.mRightMoney)
											+ "。" : "")
					.append(
							questionEvent.mRightItemID > 0 ? "奖励道具ID="
									+ questionEvent.mRightItemID + "。" : "")
					.toString();
				} else {
					message = new StringBuilder("错误！").append(
							questionEvent.mWrongInfo)
					.append("。")
					.append(
							questionEvent.mWrongExp > 0 ? "奖励经验"
									+ questionEvent.mWrongExp + "。" : "")
					.append(
							questionEvent.mWrongMoney > 0 ? "奖励金钱"
									+ questionEvent.mWrongMoney + "。"
									: questionEvent.mWrongMoney < 0 ? "处罚金钱"
											+ Math.abs(questionEvent.mWrongMoney)
											+ "。" : "")
					.append(
							questionEvent.mWrongItemID > 0 ? "奖励道具ID="
									+ questionEvent.mWrongItemID + "。" : "")
					.toString();
				}
				break;

			}
			break;
		}
		return new String[] { title, message };
	}

	/**
	 * 获得入住时，游戏好友的问候内容
	 * 
	 * @param streetName
	 * @param nickName
	 * @return
	 */
	public String getMoveHouseGreeting(String streetName, String nickName) {
		String message = "";
		// Picks one of four greetings at random; only the third mentions the street.
		int index = (int) (Math.random() * 4);
		switch (index) {
		case 0:
			message = new StringBuilder("您的入住，").append(nickName).append("发来贺电，喜迁新居！").toString();
			break;
		case 1:
			message = new StringBuilder("您的入住，").append(nickName).append("表示震惊！因为仰幕您而晕倒！").toString();
			break;
		case 2:
			message = new StringBuilder("您搬到了").append(streetName).append("，").append(nickName).append("说您真有眼光，搬到了黄金地段，一定旺的您顺顺顺，发发发。").toString();
			break;
		case 3:
			message = new StringBuilder("您的入住，").append(nickName).append("表示遗憾！又多了一个实力强劲的对手。").toString();
			break;
		}
		return message;
	}

	/**
	 * 在4小时内是否可以再次雇佣相同的小弟
	 * @param employeeID
	 * @return true表示可以相同的小弟，false表示不可以
	 */
	public boolean canEmployAgain(String employeeID) {
		// A dismissed worker can be hired again 4 hours after the deletion time stored in
		// mDataPool, and with no stored time at once. Inside the window a dialog shows the
		// remaining HH:MM:SS and false is returned.
		boolean result = false;
		String deleteTime = mGame.mDataPool.getDeleteEmployeeTime(employeeID);
		if(deleteTime != null) {
			int elapsedSecond = (int)(Global.getElapsedTime(
					Common.getServerFormatDate(), deleteTime) / 1000);
			if(elapsedSecond <= 4 * 3600) {// 已经小于4小时
				int remainSecond = 4 * 3600 - elapsedSecond;
				if(remainSecond < 0) {
					remainSecond = 0;
				}
				int hour = remainSecond / 3600;
				int minute = remainSecond % 3600 / 60;
				int second = remainSecond % 60;
				String robRemainTime = new StringBuilder(String.valueOf(Common
						.getFormatString(hour, 2))).append(":").append(
						Common.getFormatString(minute, 2)).append(":").append(
						Common.getFormatString(second, 2)).toString();
				mGame.mFrontUI.open(6, new Object[] { "解雇后不能马上再次雇佣",
						"请" + robRemainTime + "后再来！" });
				return result;
			} else {
				result = true;
			}
		} else {
			result = true;
		}
		return result;
	}
	
	/**
	 * 判断剩余的雇员位置和金币是否足够雇佣，不足时给出提示
	 * 
	 * @return
	 */
	public boolean canEmploy(int money) {
		// Used slots are permanent employees plus temporary workers, compared with the slot count
		// in mUserCorpPara; the message differs when that count is 6. Coins are checked only when
		// a slot is free.
		boolean result = false;
		if (mGame.mDataPool.mMine.mUserEmployeeList.size()
				+ mGame.mDataPool.mMyTmpWorkerList.size() >= Struct_UserCorpPara
				.getEmployeeNum(mGame.mDataPool.mMine.mUserCorpPara)) {
			if (Struct_UserCorpPara.getEmployeeNum(mGame.mDataPool.mMine.mUserCorpPara) == 6) {
				mGame.mFrontUI.open(6, new Object[] {
						"雇佣失败", "雇员数已达到上线" });
			} else {
				mGame.mFrontUI.open(6, new Object[] {
						"雇佣失败", "您的家里已经没有空位，请开启新的雇员位置后再来" });
			}
		} else if (!mGame.mProcessUser.isMoneyEnough(mGame.mDataPool.mMine,
				-money)) {
			mGame.mFrontUI.open(6, new Object[] { "",
					"本次交易您的金币不足" });
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 判断欲购买的道具是否存在以下状况 1.没有足够的背包容量 2.没有足够的蓝钻支付费用
	 * 
	 * @return
	 */
	public boolean canBuy(Struct_UserItem userItem, int itemCnt) {
		boolean result = false;
		// The total is in gold, from store prices, and is checked only after pack space passes.
		int gold = itemCnt * mGame.mDataProcess.getUserItemStorePrice(userItem);
		if (mGame.mProcessUser.isPackFull(mGame.mDataPool.mMine, userItem,
				itemCnt)) {
			mGame.mFrontUI.open(6, new Object[] { "",
					"您的背包已满！" });
		} else if (!mGame.mProcessUser.isGoldEnough(mGame.mDataPool.mMine, -gold)) {
			mGame.mFrontUI.open(11,
					new Object[] { 11, "",
							"您身上的蓝钻数不够付账！马上去充值？" });
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 判断欲购买的道具是否存在以下状况 1.没有足够的背包容量 2.没有足够的蓝钻支付费用
	 * 
	 * @return
	 */
	public boolean canBuy(Struct_UserItem userItem1, int item1Cnt,
			Struct_UserItem userItem2, int item2Cnt) {
		boolean result;
		// Two-item version: both costs are summed, and pack space is checked for both items
		// together.
		int gold = mGame.mDataProcess.getUserItemStorePrice(userItem1) * item1Cnt
				+ mGame.mDataProcess.getUserItemStorePrice(userItem2)
				* item2Cnt;
		if (mGame.mProcessUser.isPackFull(mGame.mDataPool.mMine, userItem1,
				item1Cnt, userItem2, item2Cnt)) {
			mGame.mFrontUI.open(6, new Object[] { "",
					"您的背包已满！" });
			result = false;
		} else if (!mGame.mProcessUser.isGoldEnough(mGame.mDataPool.mMine, -gold)) {
			mGame.mFrontUI.open(11,
					new Object[] { 11, "",
							"您身上的蓝钻数不够付账！马上去充值？" });
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 不扣费道具进入背包，背包已满时以消息形式发送
	 */
	public void userItemIntoPack(Struct_Item item, Struct_UserItem userItem) {
		// With room, the item is added to the local pack, and background request 37 is queued with
		// my user ID and a one-item list. Without room, the item is sent as a message gift and a
		// tip names it.
		if (!mGame.mProcessUser.isPackFull(mGame.mDataPool.mMine, userItem, 1)) {
			ArrayList<Struct_UserItem> userItemList = new ArrayList<Struct_UserItem>();
			userItemList.add(userItem);
			mGame.mProcessUser.addToUserPackList(mGame.mDataPool.mMine.mUserPack, userItem);
			mGame.mClientDataSystem.mBackgroundQueue.addToRequestQueue(false,
					37, new Object[] {
							mGame.mDataPool.mMine.mUserID, userItemList });
		} else {
			mGame.mMessageSystem.sendItemGift_PackIsFull(userItem);
			mGame.mFrontUI.popupSystemTip("背包已满！请及时清理背包，并到消息中查收" + item.mItemName);
		}
	}

	// =========================================================
	// 抢夺相关
	// =========================================================

	/**
	 * 检查指定的玩家，现在是否可以抢夺，如果是，返回true
	 * 
	 * @param robUser
	 */
	public boolean canRob(GameUser robUser, boolean showTip) {
		// A target can be robbed again 1 hour after the stored rob start time, and at any time
		// when there is no record. Passing showTip false lets a caller test without a dialog.
		Struct_Rob rob = mGame.mDataPool.getRob(robUser.mUserID);
		if (rob != null) {
			int elapsedSecond = (int) (Global.getElapsedTime(
					Common.getServerFormatDate(), rob.mRobStartingTime) / 1000);
			if (elapsedSecond <= 60 * 60) {
				if (showTip) {
					int remainSecond = 1 * 60 * 60 - elapsedSecond;
					if (remainSecond < 0) {
						remainSecond = 0;
					}
					int hour = remainSecond / 3600;
					int minute = remainSecond % 3600 / 60;
					int second = remainSecond % 60;
					String robRemainTime = new StringBuilder(String
							.valueOf(Common.getFormatString(hour, 2)))
							.append(":")
							.append(Common.getFormatString(minute, 2))
							.append(":")
							.append(Common.getFormatString(second, 2))
							.toString();
					mGame.mFrontUI.open(6,
							new Object[] { "您已经打劫过了", "请" + robRemainTime + "后再来！" });
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * 从手机通讯录中，把自己隐藏
	 */
	public void hideMyAddress(String myID) {
		// The name and number lists are parallel, so the same index is removed from both. The
		// break stops after the first match, before the shifted indices could skip an entry.
		for (int i = 0; i < mGame.mPhoneService.mAddressPhoneNumList.size(); i++) {
			String addressPhoneNum = mGame.mPhoneService.mAddressPhoneNumList.get(i);
			if (addressPhoneNum.equals(myID)) {
				mGame.mPhoneService.mAddressNameList.remove(i);
				mGame.mPhoneService.mAddressPhoneNumList.remove(i);
				break;
			}
		}
	}

	/**
	 * 判断当前时间，是否可以摇一摇
	 */
	public boolean canShake() {
		// Shaking is allowed once 2 hours have passed since mLastShakeTime.
		return Global.getElapsedTime(Common.getServerFormatDate(),
				mGame.mDataPool.mMyGameData.mLastShakeTime) / 1000 >= 2 * 60 * 60;
	}

	/**
	 * 获得下次摇一摇的剩余时间
	 */
	public String getNextShakeRemainTime() {
		// The value stays a long, unlike the int casts elsewhere, so the subtraction and the clamp
		// work on the full elapsed value before it is split into hours, minutes and seconds.
		long elapsedSecond = Global.getElapsedTime(Common
				.getServerFormatDate(), mGame.mDataPool.mMyGameData.mLastShakeTime) / 1000;
		long remainSecond = 2 * 60 * 60 - elapsedSecond;
		if (remainSecond < 0) {
			remainSecond = 0;
		}
		int hour = (int) (remainSecond / 3600);
		int minute = (int) (remainSecond % 3600 / 60);
		int second = (int) (remainSecond % 60);
		return new StringBuilder(String.valueOf(Common.getFormatString(hour, 2)))
				.append(":").append(Common.getFormatString(minute, 2)).append(":")
				.append(Common.getFormatString(second, 2)).toString();
	}

	/**
	 * 查询剩余挑战场次
	 */
	public int getCombatRemainCnt() {
		// Outside login style 0, one extra challenge is granted per full 2 hours elapsed today; at
		// 09:30 that is 34200 / 7200 = 4. During the tutorial the count is fixed at 3. Otherwise
		// it is the stored daily allowance plus that grant, minus the challenges done today.
		int newCnt = 0;
		if (mGame.mSaveDataSystem.mLoginStyle != 0) {
			int elapsedSecond = (int) (Global
					.getElapsedTimeToday(Common.getServerFormatDate()) / 1000);
			newCnt = elapsedSecond / (60 * 60 * 2);
			if (newCnt < 0) {
				newCnt = 0;
			}
		}
		return mGame.mTutorials.mIsOpen ? 3
				: Struct_UserGameData
						.getCombatCntToday(mGame.mDataPool.mMyGameData) + newCnt
						- mGame.mDataPool.mMyGameData.mCombatDoneCntToday;
	}

	/**
	 * Time left to the next 2-hour mark of the day: at 09:30 the remainder is 5400 s, leaving 1800
	 * s, shown as 00:30:00. Unlike getCombatRemainCnt, it does not check mLoginStyle.
	 */
	public String getAddCombatCntRemainTime() {
		int elapsedSecond = (int) (Global.getElapsedTimeToday(Common
				.getServerFormatDate()) / 1000);
		int remainSecond = 2 * 60 * 60 - elapsedSecond % (60 * 60 * 2);
		if (remainSecond < 0) {
			remainSecond = 0;
		}
		int hour = remainSecond / 3600;
		int minute = remainSecond % 3600 / 60;
		int second = remainSecond % 60;
		return new StringBuilder(String.valueOf(Common.getFormatString(hour, 2)))
				.append(":").append(Common.getFormatString(minute, 2)).append(":")
				.append(Common.getFormatString(second, 2)).toString();
	}

	/**
	 * 根据胜率，返回中文式胜率文字描述
	 */
	public String getWinRateStr(int winRate) {
		// Lower rates map to stronger-sounding titles, and the thresholds are inclusive, so 45
		// gives the fifth label and 46 the sixth.
		return winRate <= 10 ? "超神" : winRate <= 20 ? "战神" : winRate <= 30 ? "街霸"
				: winRate <= 40 ? "凶猛" : winRate <= 45 ? "强悍" : winRate <= 50 ? "顽强"
						: winRate <= 55 ? "平手" : winRate <= 60 ? "蔑视"
								: winRate <= 70 ? "藐视" : winRate <= 80 ? "鄙视"
										: winRate <= 90 ? "菜鸟" : "弱爆";
	}

	/**
	 * 使用NPC的胜率来判断是否获胜
	 */
	public boolean winNPC() {
		// Math.random()*100 lies in [0, 100), so a rate of 60 wins 60% of the time; a rate of 0
		// never wins, and 100 or more always wins.
		int winRate = mGame.mProcessUser.getWinRate(mGame.mDataPool.mMine);
		return (Math.random() * 100) < winRate;
	}

	/**
	 * 使用某个玩家的胜率来判断是否获胜
	 */
	public boolean winUser(GameUser user) {
		int winRate = mGame.mProcessUser.getWinRate(mGame.mDataPool.mMine, user);
		return (Math.random() * 100) < winRate;
	}

	/**
	 * 根据战斗方式、自己和对手的数据，得到战斗奖惩数组，共6个数值
	 * 
	 * @param battleStyle
	 *            战斗方式
	 */
	public int[] getFightAward(int battleStyle, GameUser user, boolean isWin) {
		// Returns six values. Slot 0 is set for every battle style, and slots 2 to 5 only for
		// style 0 wins, so slot 1 is always 0.
		int[] rewards;
		switch (battleStyle) {
		case 0:
			rewards = new int[6];
			rewards[0] = 30;
			if (isWin) {
				int myEvil = Struct_UserAttribute
						.getEvil(mGame.mDataPool.mMine.mUserAttribute);
				int myEmployeeNum = mGame.mDataPool.mMine.mUserEmployeeList
						.size();
				// Levels are held as doubles so that otherLevel / myLevel is a real ratio, capped
				// at 1 by Math.min.
				double myLevel = Struct_UserAttribute
						.getLevel(mGame.mDataPool.mMine.mUserAttribute);
				int otherEvil = Struct_UserAttribute.getEvil(user.mUserAttribute);
				double otherLevel = Struct_UserAttribute.getLevel(user.mUserAttribute);
				// Example: my evil 50, two employees, target evil 30 and equal levels give
				// 50*120/100 + 100 + (int)(30*1.69*1) = 60 + 100 + 50 = 210 coins. Both evil
				// values are capped at 999 here.
				int myDeltaMoney = Math.min(999, myEvil)
						* (myEmployeeNum * 10 + 100) / 100
						+ 100
						+ (int) (Math.min(999, otherEvil)
								* Math.pow(1.3, myEmployeeNum) * Math.min(1,
								otherLevel / myLevel));
				int myDeltaEvil;
				// Against a target with evil up to 20, my evil falls by the target's evil; above
				// 20 it falls by a random 10 to 20. A zero change is turned into +1.
				if (otherEvil <= 20) {
					myDeltaEvil = -otherEvil;
				} else {
					myDeltaEvil = -(10 + (int) (Math.random() * 11));
				}
				if (myDeltaEvil == 0) {
					myDeltaEvil = 1;
				}
				// The target loses all its evil when that is up to 20, or a fifth of it above 20,
				// and its coin change is 50 times that negative amount; evil 30 gives -6 evil and
				// -300 coins.
				int otherDeltaEvil;
				if (otherEvil <= 20) {
					otherDeltaEvil = -otherEvil;
				} else {
					otherDeltaEvil = -otherEvil / 5;
				}
				int otherDeltaMoney = otherDeltaEvil * 50;
				rewards[2] = myDeltaMoney;
				rewards[3] = myDeltaEvil;
				rewards[4] = otherDeltaMoney;
				rewards[5] = otherDeltaEvil;
			}
			break;
		case 2:
			rewards = new int[6];
			rewards[0] = isWin ? 20 : 10;
			break;
		case 1:
			int myLevel = Struct_UserAttribute.getLevel(mGame.mDataPool.mMine.mUserAttribute);
			int otherLevel = Struct_UserAttribute.getLevel(user.mUserAttribute);
			// The experience rate moves 5% per level of difference, clamped to 50–200%. Example:
			// me at 10 and the target at 14 give rate 120 and base 210, so a win earns 252; a loss
			// always earns 60.
			int rate = (otherLevel - myLevel) * 5 + 100;
			if (rate < 50) {
				rate = 50;
			} else if (rate > 200) {
				rate = 200;
			}
			int winExp = (myLevel - 1) * 10 + 120;
			rewards = new int[6];
			rewards[0] = isWin ? winExp * rate / 100 : 60;
			break;
		case 3:
			rewards = new int[6];
			break;
		default:
			rewards = new int[6];
			break;
		}
		return rewards;
	}

	/**
	 * 根据当日占卜次数，获得下次占卜所需费用
	 * 
	 * @param remainCntToday
	 * @return
	 */
	public int getFateNeedMoney(int remainCntToday) {
		// The cost depends on draws left today: 1 left costs 1500, 2 left cost 800, and any other
		// count costs 300.
		int money;
		switch (remainCntToday) {
		case 1:
			money = 1500;
			break;
		case 2:
			money = 800;
			break;
		default:
			money = 300;
			break;
		}
		return money;
	}

	/**
	 * 根据占卜属性，获得占卜开始的简介语句
	 * 
	 * @param fateStyleName
	 * @return
	 */
	public String getFateStyleIntro(String fateStyleName) {
		// Picks the intro line by exact match on the fate name; any other name gets the general
		// line.
		return fateStyleName.equals("金钱") ? "贪婪的人们啊，想知道自已的财运吗？来占卜运程吧"
				: fateStyleName.equals("经验") ? "经历使人茁壮成长，想知道成长道路会一帆风顺吗？来占卜运程吧"
						: fateStyleName.equals("人气") ? "虚荣的人们呀，想知道是否受欢迎吗？来占卜运程吧"
								: fateStyleName.equals("善恶") ? "出来混总要还的，善恶轮流转，想知道命运的吉凶吗？来占卜运程吧"
										: fateStyleName.equals("道具") ? "机遇永远留给有准备的人，想知道能否获得怎样的顶力相助吗？来占卜运程吧"
												: "想知道会碰上哪些奇怪的其他经历吗，来这里占卜一下吧";
	}
}
