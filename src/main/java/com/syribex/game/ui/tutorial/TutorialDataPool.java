/*
 * Builds a small fake world for the tutorial: eight neighbour users made from the phone service's
 * address number and name lists, plus a street record that places them around the player. init
 * must run after construction and before any other call, because every other method reads
 * mUserList. Each neighbour takes the player's street, skips the player's door, and is employed by
 * the previous neighbour while employing the next, so the eight form a ring. getUser falls back to
 * making a placeholder user and keeps it in the list. modifyJobStateInUserList rewrites every
 * employee record to stage a job state for the tutorial.
 */
package com.syribex.game.ui.tutorial;

import android.util.Log;

import com.syribex.game.Game;
import com.syribex.game.component.Common;
import com.syribex.game.component.Const;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_Job;
import com.syribex.game.data.struct.client.Struct_StreetData;
import com.syribex.game.data.struct.client.Struct_UserAppearance;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserBaseInfo;
import com.syribex.game.data.struct.client.Struct_UserCorpPara;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.data.struct.client.Struct_UserGamePara;
import com.syribex.game.data.struct.client.Struct_UserPack;
import com.syribex.game.data.struct.client.Struct_UserStreetData;

import java.util.ArrayList;

public class TutorialDataPool {
	/**
	 * Static, so it is shared by every instance, and destroy on any instance clears it for all of
	 * them.
	 */
	private static Game mGame;

	public ArrayList<GameUser> mUserList;
	public Struct_StreetData mStreetData;

	public TutorialDataPool(Game game) {
		mGame = game;
	}

	public void destroy() {
		mGame = null;
		if (mUserList != null) {
			mUserList.clear();
			mUserList = null;
		}
		mStreetData = null;
	}

	/**
	 * The order matters here: createVirtualStreetData reads mUserList, so the list must be built
	 * first.
	 */
	public void init() {
		mUserList = createUserList();
		mStreetData = createVirtualStreetData();
	}

	/**
	 * Searches the list linearly. An unknown ID gets a placeholder at door 0 with no employer and
	 * no employee, and it is appended to the list, so a second call with the same ID returns the
	 * same object.
	 */
	public GameUser getUser(String userID) {
		// 首先判断用户是否存在userlist中，如果存在，则返回该用户；如果不存在，则生成虚拟用户。
		GameUser user;
		for (int i = 0; i < mUserList.size(); i++) {
			user = mUserList.get(i);
			if (user.mUserID.equals(userID))
				return user;
		}
		String nickName = "路人甲";
		int streetNum = 1;
		String streetName = "李刚街";
		int doorNum = 0;
		// An empty employee ID makes createUserEmployment skip the employee record, so the
		// placeholder employs nobody.
		String employerID = "";
		String employeeID = "";
		user = createVirtualUser(userID, nickName, streetNum, streetName,
				doorNum, employerID, employeeID);
		mUserList.add(user);
		Log.e("StreetFights", "Class:**Dlg_UpdateGame** getUser() createVirtualUser userID="+userID);
		return user;
	}

	/**
	 * Copies every ID, then removes random entries until num remain. Survivors keep their list
	 * order. If num is at least the list size, all IDs come back; if num is zero or less, the
	 * result is empty. For example, 8 IDs with num 3 take five removals.
	 */
	public ArrayList<String> getRandomUserID(int num) {
		ArrayList<String> userIDList = new ArrayList<String>();
		for (int i = 0; i < mUserList.size(); i++) {
			GameUser user = mUserList.get(i);
			userIDList.add(user.mUserID);
		}

		// 随机移除，直到只剩num个
		while (userIDList.size() > num) {
			// Math.random() is below 1, so the index always falls in 0..size-1.
			int index = (int) (Math.random() * userIDList.size());
			userIDList.remove(index);
		}

		return userIDList;
	}

	/**
	 * For jobState 0 the job ID is set to 0. For 1, job 1 starts now. For 2, job 1 starts one job
	 * period in the past. Any other value changes nothing. Only users in mUserList are affected,
	 * and each has at most one employee record.
	 */
	public void modifyJobStateInUserList(int jobState) {
		for (int i = 0; i < mUserList.size(); i++) {
			GameUser user = mUserList.get(i);
			for (int j = 0; j < user.mUserEmployeeList.size(); j++) {
				Struct_UserEmployee userEmployee = user.mUserEmployeeList
						.get(j);
				Struct_Job job = mGame.mDataPool.getJob(1);
				String nowTime = Common.getServerFormatDate();
				switch (jobState) {
				case 0:
					userEmployee.mJobID = 0;
					break;
				case 1:
					userEmployee.mJobID = job.mJobID;
					userEmployee.mJobStartingTime = nowTime;
					userEmployee.mJobPay = job.mMoney;
					userEmployee.mIsStealed = 0;
					userEmployee.mStealID = "";
					break;
				case 2:
					// 开始时间提前一个工作周期
					userEmployee.mJobID = job.mJobID;
					// Moves the start time back by the job's period, using whatever unit
					// Common.modifyTime applies to that value.
					userEmployee.mJobStartingTime = Common.modifyTime(nowTime,
							-job.mJobPeriod);
					userEmployee.mJobPay = job.mMoney;
					userEmployee.mIsStealed = 0;
					userEmployee.mStealID = "";
					break;
				default:
					break;
				}
			}
		}
	}

	private ArrayList<GameUser> createUserList() {
		ArrayList<GameUser> userList = new ArrayList<GameUser>();
		// Reads indices 0..7 of both address lists, so each must hold at least eight entries.
		for (int i = 0; i < 8; i++) {
			String userID = mGame.mPhoneService.mAddressPhoneNumList.get(i);
			String nickName = mGame.mPhoneService.mAddressNameList.get(i);
			int streetNum = mGame.mDataPool.mMine.mUserStreetData.mStreetNum;
			String streetName = mGame.mDataPool.mMine.mUserStreetData.mStreetName;
			// Skips the player's door so no two houses collide. With the player at door 3, i =
			// 0..2 get doors 0..2 and i = 3..7 get doors 4..8, which fills the 9 slots 0..8.
			int doorNum = i < mGame.mDataPool.mMine.mUserStreetData.mDoorNum ? i
					: i + 1;
			// Adding 8 before the modulo keeps the index non-negative, so i = 0 wraps to 7.
			// Together with (i + 1) % 8, which maps i = 7 to 0, this closes the employer/employee
			// ring.
			String employerID = mGame.mPhoneService.mAddressPhoneNumList
					.get((i - 1 + 8)
							% 8);
			String employeeID = mGame.mPhoneService.mAddressPhoneNumList
					.get((i + 1) % 8);
			GameUser user = createVirtualUser(userID, nickName, streetNum,
					streetName, doorNum, employerID, employeeID);
			userList.add(user);
		}
		return userList;
	}

	private Struct_StreetData createVirtualStreetData() {
		Struct_StreetData streetData = new Struct_StreetData(
				mGame.mDataPool.mMine.mUserStreetData.mStreetNum);
		streetData.mName = mGame.mDataPool.mMine.mUserStreetData.mStreetName;
		// There are nine slots, one per door 0..8: eight neighbours plus the player. They line up
		// exactly with the door numbers given out in createUserList.
		streetData.mUserID = new String[9];
		streetData.mUserNickName = new String[9];
		streetData.mHouseStyle = new int[9];
		streetData.mUserLevel = new int[9];

		// Assumes mUserList still holds exactly the eight users from createUserList at these
		// indices. Placeholders from getUser are appended after them, so they are never read here.
		for (int i = 0; i < 8; i++) {
			GameUser user = mUserList.get(i);
			streetData.mUserID[user.mUserStreetData.mDoorNum] = user.mUserID;
			streetData.mUserNickName[user.mUserStreetData.mDoorNum] = user.mUserGamePara.mNickName;
			streetData.mHouseStyle[user.mUserStreetData.mDoorNum] = user.mUserCorpPara.mHouseStyle;
			streetData.mUserLevel[user.mUserStreetData.mDoorNum] = Struct_UserAttribute
					.getLevel(user.mUserAttribute);
		}

		// The player's slot is the one door that createUserList left free.
		streetData.mUserID[mGame.mDataPool.mMine.mUserStreetData.mDoorNum] = mGame.mDataPool.mMine.mUserID;
		streetData.mUserNickName[mGame.mDataPool.mMine.mUserStreetData.mDoorNum] = mGame.mDataPool.mMine.mUserGamePara.mNickName;
		streetData.mHouseStyle[mGame.mDataPool.mMine.mUserStreetData.mDoorNum] = mGame.mDataPool.mMine.mUserCorpPara.mHouseStyle;
		streetData.mUserLevel[mGame.mDataPool.mMine.mUserStreetData.mDoorNum] = Struct_UserAttribute
				.getLevel(mGame.mDataPool.mMine.mUserAttribute);

		streetData.mHasData = true;
		return streetData;
	}

	/**
	 * Builds a complete user with empty collections instead of nulls. Its location and city are
	 * copied from the player's base info, so the neighbours appear in the player's area.
	 */
	private GameUser createVirtualUser(String userID, String nickName,
			int streetNum, String streetName, int doorNum, String employerID,
			String employeeID) {
		GameUser user = new GameUser(userID);
		user.mSourceID = "1234567";
		user.mSourceType = 0;
		user.mUserAppearance = new Struct_UserAppearance();
		user.mUserAttribute = createUserAttribute();
		user.mUserBaseInfo = createUserBaseInfo();
		user.mUserCorpPara = createUserCorpPara();
		user.mUserGamePara = createUserGamePara(nickName);
		user.mUserImpressList = new ArrayList<>();
		user.mUserPack = new Struct_UserPack();
		user.mUserSkillList = new ArrayList<>();
		user.mUserStreetData = createUserStreetData(streetNum, streetName,
				doorNum);
		user.mUserWageList = new ArrayList<>();
		createUserEmployment(employerID, employeeID, user);

		user.mHasData = true;
		return user;
	}

	private Struct_UserAttribute createUserAttribute() {
		Struct_UserAttribute userAttribute = new Struct_UserAttribute();
		// Fixed starting values for a level-1 user with 1000 money and no gold or experience.
		Struct_UserAttribute.setMoney(userAttribute, 1000L);
		Struct_UserAttribute.setGold(userAttribute, 0);
		Struct_UserAttribute.setExp(userAttribute, 0L);
		Struct_UserAttribute.setBHRI(userAttribute, 100);
		Struct_UserAttribute.setEvil(userAttribute, 50);
		Struct_UserAttribute.setLevel(userAttribute, 1);
		Struct_UserAttribute.setCombatTendency(userAttribute, 0);
		Struct_UserAttribute.setCharmTendency(userAttribute, 0);
		Struct_UserAttribute.setOfLifeTendency(userAttribute, 0);
		userAttribute.mDimissionTime = "";
		userAttribute.mEmployCnt = 0;
		return userAttribute;
	}

	private Struct_UserBaseInfo createUserBaseInfo() {
		Struct_UserBaseInfo userBaseInfo = new Struct_UserBaseInfo();
		userBaseInfo.mName = "";
		userBaseInfo.mLat = mGame.mDataPool.mMine.mUserBaseInfo.mLat;
		userBaseInfo.mLon = mGame.mDataPool.mMine.mUserBaseInfo.mLon;
		userBaseInfo.mCity = mGame.mDataPool.mMine.mUserBaseInfo.mCity;
		userBaseInfo.mBirth = "20000101";
		// Picks 0 or 1 with equal odds.
		userBaseInfo.mSex = Math.random() < 0.5 ? 0 : 1;
		userBaseInfo.mQQ = "";
		userBaseInfo.mEmail = "";
		userBaseInfo.mIntro = "";
		return userBaseInfo;
	}

	private Struct_UserCorpPara createUserCorpPara() {
		Struct_UserCorpPara userCorpPara = new Struct_UserCorpPara();
		// The random index stays within 0..length-1 of each constant array.
		userCorpPara.mHouseStyle = (int) (Math.random() * Const.HOUSESTYLE.length);
		userCorpPara.mThemeIndex = (int) (Math.random() * Const.CORPTHEME.length);
		userCorpPara.mSignature = "";
		userCorpPara.mGreetings = "";
		Struct_UserCorpPara.setEmployeeNum(userCorpPara, 1);
		return userCorpPara;
	}

	private Struct_UserGamePara createUserGamePara(String nickName) {
		Struct_UserGamePara userGamePara = new Struct_UserGamePara();
		userGamePara.mNickName = nickName;
		userGamePara.mTitle = "";
		// Picks a value from 0 to 11.
		userGamePara.mConstellation = (int) (Math.random() * 12);
		userGamePara.mBattleTitle = "";
		userGamePara.mHeadUrl = null;
		return userGamePara;
	}

	private Struct_UserStreetData createUserStreetData(int streetNum,
			String streetName, int doorNum) {
		Struct_UserStreetData userStreetData = new Struct_UserStreetData();
		userStreetData.mStreetNum = streetNum;
		userStreetData.mStreetName = streetName;
		userStreetData.mDoorNum = doorNum;
		return userStreetData;
	}

	private void createUserEmployment(String employerID, String employeeID,
			GameUser user) {
		// The list is created even when empty, so loops such as modifyJobStateInUserList can
		// iterate without a null check.
		user.mUserEmployeeList = new ArrayList<Struct_UserEmployee>();
		user.mEmployerID = employerID;
		if (!employeeID.equals("")) {
			Struct_UserEmployee userEmployee = new Struct_UserEmployee();
			userEmployee.mEmployeeID = employeeID;
			userEmployee.mEmployeeMood = 100;
			userEmployee.mJobID = 1;
			userEmployee.mJobStartingTime = "19700101000000000";
			userEmployee.mJobPay = 200;
			userEmployee.mIsStealed = 0;
			userEmployee.mStealID = "";
			userEmployee.mFeed = 0;
			userEmployee.mFeedStartingTime = "19700101000000000";
			userEmployee.mFlip = 0;
			userEmployee.mFlipStartingTime = "19700101000000000";
			userEmployee.mCreateTime = "19700101000000000";
			userEmployee.mDeductCnt = 0;
			userEmployee.mAutoWageFlag = 1;
			userEmployee.mSafeTime = "19700101000000000";

			user.mUserEmployeeList.add(userEmployee);
		}
	}

}
