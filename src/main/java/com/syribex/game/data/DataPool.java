/*
 * Keeps the game client's in-memory data in one place. It holds the static catalogs (items,
 * skills, fates, jobs, missions, achievements, famous users) read from the client and local
 * databases, a lazily filled cache of GameUser objects, street data, and the signed-in player's
 * own records. init builds this state after login and either opens the tutorial or loads messages,
 * friends and ranking, applies offline recovery and awards, and restarts background updates. The
 * prepare methods collect cached users that have no data yet, fetch them in one batched request
 * and queue each for a database write. The periodic checkers compare the player's counters with
 * thresholds and push changes to the local write queue and the server; callers set mMine before
 * init, and destroy leaves the instance unusable.
 */
package com.syribex.game.data;

import android.util.Log;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.Struct_Queue;
import com.syribex.game.data.struct.client.Struct_Bill;
import com.syribex.game.data.struct.client.Struct_ContestResult;
import com.syribex.game.data.struct.client.Struct_Fate;
import com.syribex.game.data.struct.client.Struct_FightEvent;
import com.syribex.game.data.struct.client.Struct_GlobalInfo;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_Job;
import com.syribex.game.data.struct.client.Struct_Mission;
import com.syribex.game.data.struct.client.Struct_Notice;
import com.syribex.game.data.struct.client.Struct_QuestionEvent;
import com.syribex.game.data.struct.client.Struct_Ranking;
import com.syribex.game.data.struct.client.Struct_SelectSideEvent;
import com.syribex.game.data.struct.client.Struct_SelectTendencyEvent;
import com.syribex.game.data.struct.client.Struct_Skill;
import com.syribex.game.data.struct.client.Struct_StreetData;
import com.syribex.game.data.struct.client.Struct_UpdateInfo;
import com.syribex.game.data.struct.client.Struct_UserAchievement;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.data.struct.client.Struct_UserEvent;
import com.syribex.game.data.struct.client.Struct_UserFriendData;
import com.syribex.game.data.struct.client.Struct_UserGameData;
import com.syribex.game.data.struct.client.Struct_UserImpress;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.data.struct.client.Struct_UserMessage;
import com.syribex.game.data.struct.client.Struct_UserMission;
import com.syribex.game.data.struct.client.Struct_UserPropUsed;
import com.syribex.game.data.struct.client.Struct_UserWage;
import com.syribex.game.data.struct.client.Struct_VoteEvent;
import com.syribex.game.data.struct.local.Struct_Achievement;
import com.syribex.game.data.struct.local.Struct_FamousUser;
import com.syribex.game.data.struct.local.Struct_Rob;
import com.syribex.game.data.struct.local.Struct_UserTmpWorker;
import com.syribex.game.data.struct.weibo.Struct_WeiboUser;
import com.syribex.game.datasystem.client.engine.AccessServerInterface;

import java.util.ArrayList;

/**
 * Single pool shared by the game: most fields are public and are read and replaced by other
 * systems reached through mGame, so a list here may be swapped for a new instance at any time
 * rather than edited in place.
 */
public class DataPool {
	public final static int RANKINGSHOWSIZE = 10;
	public final static int MARKETSHOWSIZE = 10;
	
	private Game mGame;
	public Struct_UpdateInfo mUpdateInfo;
	
	public ArrayList<Struct_Item> mItemList;
	public ArrayList<Struct_Skill> mSkillList;
	public ArrayList<Struct_Fate> mFateList;
	public ArrayList<Struct_Job> mJobList;
	public ArrayList<Struct_Mission> mMissionList;
	public ArrayList<Struct_Achievement> mAchievementList;
	public ArrayList<Struct_FightEvent> mFightEventList;
	public ArrayList<Struct_VoteEvent> mVoteEventList;
	public ArrayList<Struct_SelectSideEvent> mSelectSideEventList;
	public ArrayList<Struct_SelectTendencyEvent> mSelectTendencyEventList;
	public ArrayList<Struct_QuestionEvent> mQuestionEventList;
	public ArrayList<Struct_FamousUser> mFamousUserList;
	
	public ArrayList<Struct_ContestResult> mContestResultList;
	
	/**
	 * Cache of every GameUser touched so far, one entry per mUserID when filled through getUser,
	 * getDirectlyUser and updateOrAddToUserList; entries start without data until a fetch or
	 * readUserInfo fills them.
	 */
	private ArrayList<GameUser> mUserList;
	/**
	 * Street records keyed by mNum; getStreetData creates an empty record on a miss, so lookups
	 * never return null.
	 */
	private ArrayList<Struct_StreetData> mStreetDataList;
	public int mMaxStreetNum;
	
	/**
	 * The signed-in player; init reads mMine.mUserID throughout and never assigns this field, so
	 * it must be set before init runs.
	 */
	public GameUser mMine;
	public Struct_StreetData mCurStreetData;
	public ArrayList<Struct_UserMessage> mMyMessageList;
	public ArrayList<Struct_UserFriendData> mMyFriendDataList;
	public Struct_UserGameData mMyGameData;
	/**
	 * Snapshot of mMyGameData from the last upload or from init; doUploadUserData compares against
	 * it to decide whether anything needs sending.
	 */
	public Struct_UserGameData mMyGameDataBackUp;
	/**
	 * Read as a whole number of hours by achievement 11, whose step text labels the target in
	 * hours.
	 */
	public double mOnlineTimeWhole;
	public ArrayList<Struct_Bill> mMyBillList;
	public boolean mHasGift;
	public ArrayList<Struct_UserMission> mMyMissionDoneList;
	public ArrayList<Struct_UserAchievement> mMyAchievementDoneList;
	
	/**
	 * Completed and pending events of the player; getMaxEventID scans it to rebuild the five max
	 * event IDs when the game data holds none.
	 */
	private ArrayList<Struct_UserEvent> mMyEventList;
	public ArrayList<Struct_UserTmpWorker> mMyTmpWorkerList;
	public ArrayList<Struct_UserPropUsed> mMyPropsUsedList;
	public ArrayList<Struct_Rob> mRobList;
	/**
	 * Each entry is a two-element array of user ID then time string, looked up by
	 * getDeleteEmployeeTime.
	 */
	public ArrayList<String[]> mDeleteEmployeeList;
	
	public ArrayList<String[]> mMyLetterList;
	/**
	 * Tip style codes 0 to 10 as built by dealWithMyTipList and dispatched by doMyTipListTouchUp;
	 * duplicates are kept out by addToMyTipList.
	 */
	public ArrayList<Integer> mMyTipList;
	
	public Struct_Ranking mRanking;
	public ArrayList<String> mTalentIDList;
	
	public ArrayList<Struct_Notice> mNoticeList;
	public ArrayList<Struct_GlobalInfo> mGlobalInfoList;
	
	/**
	 * Creates only the user cache, the street list and the item catalog; every other list stays
	 * null until init, so only the item lookups work before then.
	 */
	public DataPool(Game game){
		mGame = game;
		mUserList = new ArrayList<GameUser>();
		mStreetDataList = new ArrayList<Struct_StreetData>();
		// Logging in reads the stored player's pack (getDirectlyUser) before init, and the pack needs the items
		mItemList = mGame.mClientDataSystem.mClientDataBase.initItemList();
	}
	
	/**
	 * Empties and nulls every list and drops mGame, so any later call that reaches mGame or a
	 * list, init included, fails on a null reference; a new DataPool is needed to start again.
	 */
	public void destroy(){
		mGame = null;
		mUpdateInfo = null;
		
		if(mUserList != null){
			mUserList.clear();
			mUserList = null;
		}
		if(mStreetDataList != null){
			mStreetDataList.clear();
			mStreetDataList = null;
		}
		if(mItemList != null){
			mItemList.clear();
			mItemList = null;
		}
		if(mSkillList != null){
			mSkillList.clear();
			mSkillList = null;
		}
		if(mFateList != null){
			mFateList.clear();
			mFateList = null;
		}
		if(mJobList != null){
			mJobList.clear();
			mJobList = null;
		}
		if(mMissionList != null){
			mMissionList.clear();
			mMissionList = null;
		}
		if(mAchievementList != null){
			mAchievementList.clear();
			mAchievementList = null;
		}
		if(mFightEventList != null){
			mFightEventList.clear();
			mFightEventList = null;
		}
		if(mVoteEventList != null){
			mVoteEventList.clear();
			mVoteEventList = null;
		}
		if(mSelectSideEventList != null){
			mSelectSideEventList.clear();
			mSelectSideEventList = null;
		}
		if(mSelectTendencyEventList != null){
			mSelectTendencyEventList.clear();
			mSelectTendencyEventList = null;
		}
		if(mQuestionEventList != null){
			mQuestionEventList.clear();
			mQuestionEventList = null;
		}
		if(mFamousUserList != null){
			mFamousUserList.clear();
			mFamousUserList = null;
		}
		if(mContestResultList != null){
			mContestResultList.clear();
			mContestResultList = null;
		}
		
		mMine = null;
		mCurStreetData = null;
		if(mMyMessageList != null){
			mMyMessageList.clear();
			mMyMessageList = null;
		}
		if(mMyFriendDataList != null){
			mMyFriendDataList.clear();
			mMyFriendDataList = null;
		}
		mMyGameData = null;
		mMyGameDataBackUp = null;
		if(mMyBillList != null){
			mMyBillList.clear();
			mMyBillList = null;
		}
		if(mMyMissionDoneList != null){
			mMyMissionDoneList.clear();
			mMyMissionDoneList = null;
		}
		if(mMyAchievementDoneList != null){
			mMyAchievementDoneList.clear();
			mMyAchievementDoneList = null;
		}
		if(mMyEventList != null){
			mMyEventList.clear();
			mMyEventList = null;
		}
		if(mMyTmpWorkerList != null){
			mMyTmpWorkerList.clear();
			mMyTmpWorkerList = null;
		}
		if(mMyPropsUsedList != null){
			mMyPropsUsedList.clear();
			mMyPropsUsedList = null;
		}
		if(mRobList != null){
			mRobList.clear();
			mRobList = null;
		}
		if(mDeleteEmployeeList != null){
			mDeleteEmployeeList.clear();
			mDeleteEmployeeList = null;
		}
		if(mMyLetterList != null){
			mMyLetterList.clear();
			mMyLetterList = null;
		}
		if(mMyTipList != null){
			mMyTipList.clear();
			mMyTipList = null;
		}
		mRanking = null;
		if(mTalentIDList != null){
			mTalentIDList.clear();
			mTalentIDList = null;
		}
		if(mNoticeList != null){
			mNoticeList.clear();
			mNoticeList = null;
		}
		if(mGlobalInfoList != null){
			mGlobalInfoList.clear();
			mGlobalInfoList = null;
		}
	}
	
	/**
	 * Runs the login sequence in a fixed order: catalogs first, then the player's own record and
	 * corp data, then the stored per-user tables, then derived fields, then either the tutorial or
	 * the full game setup. The item list is read again here even though the constructor already
	 * loaded it.
	 */
	public void init(){
		mItemList = mGame.mClientDataSystem.mClientDataBase.initItemList();
		mSkillList = mGame.mClientDataSystem.mClientDataBase.initSkillList();
		mFateList = mGame.mClientDataSystem.mClientDataBase.initFateList();
		mJobList = mGame.mClientDataSystem.mClientDataBase.initJobList();
		mMissionList = mGame.mClientDataSystem.mClientDataBase.initMissionList();
		mAchievementList = mGame.mClientDataSystem.mClientDataBase.initAchievementList();
		mFightEventList = new ArrayList<Struct_FightEvent>();
		mVoteEventList = new ArrayList<Struct_VoteEvent>();
		mSelectSideEventList = new ArrayList<Struct_SelectSideEvent>();
		mSelectTendencyEventList = new ArrayList<Struct_SelectTendencyEvent>();
		mQuestionEventList = new ArrayList<Struct_QuestionEvent>();
		mFamousUserList = mGame.mLocalDataSystem.mLocalDataBase.initFamousUserList();
		
		Log.e("StreetFights", "Class:**DataPool** init() getUserInfo Mine");
		// Loads mMine's own data before prepareCorpUIData, which then only has to fetch the
		// employees, employer and impression sources that mMine references.
		mGame.mClientDataSystem.getUserInfo(mMine, true);
		Log.e("StreetFights", "Class:**DataPool** init() prepareCorpUIData Mine");
		prepareCorpUIData(mMine);
		
		// Any nonzero login style copies the nickname and head image address from the signed-in
		// Weibo profile into the game parameters and sends them to the server.
		if(mGame.mSaveDataSystem.mLoginStyle != 0){
			mMine.mUserGamePara.mNickName = mGame.mWeiboDataPool.mSelfWeiboUser.mNickName;
			mMine.mUserGamePara.mHeadUrl = mGame.mWeiboDataPool.mSelfWeiboUser.mProfileImageURL;
			mGame.mClientDataSystem.updateUserGamePara();
		}
		
		Log.e("StreetFights", "Class:**DataPool** init() read my data from server");
		// These five reads come from the client database keyed by the player's ID; when no game
		// data is stored, downloadUserData is called and the code below goes on to read
		// mMyGameData.
		mMyGameData = mGame.mClientDataSystem.mClientDataBase.readUserGameData(mMine.mUserID);
		mMyMissionDoneList = mGame.mClientDataSystem.mClientDataBase.readUserMissionDoneList(mMine.mUserID);
		mMyAchievementDoneList = mGame.mClientDataSystem.mClientDataBase.readUserAchievementDoneList(mMine.mUserID);
		mMyEventList = mGame.mClientDataSystem.mClientDataBase.readUserEventList(mMine.mUserID);
		mMyPropsUsedList = mGame.mClientDataSystem.mClientDataBase.readUserPropUsedList(mMine.mUserID);
		
		if(mMyGameData == null){
			mGame.mClientDataSystem.downloadUserData();
		}
		
		// Walks backwards so that removing index i never shifts an entry that has not been visited
		// yet; state 0 records are dropped from both the list and the database, leaving only
		// states 1 and 2 for isMissionComplete and isMissionAcceptAward.
		for(int i = mMyMissionDoneList.size() - 1;i >= 0;i--){
			Struct_UserMission userMission = mMyMissionDoneList.get(i);
			if(userMission.mMissionState == 0){
				mMyMissionDoneList.remove(i);
				mGame.mClientDataSystem.mClientDataBase.deleteUserMissionDone(mMine.mUserID, userMission.mMissionID);
			}
		}
		// Drops mission IDs above 19 from the in-memory list only; getMissionRealValue and
		// getMissionCompleteValue define values just for IDs 1 to 19.
		for(int i = mGame.mDataPool.mMyMissionDoneList.size() - 1;i >= 0;i--){
			Struct_UserMission userMission = mGame.mDataPool.mMyMissionDoneList.get(i);
			if(userMission.mMissionID > 19){
				mGame.mDataPool.mMyMissionDoneList.remove(i);
			}
		}
		
		// All five counters at zero is taken to mean the event progress has never been recorded
		// for this player.
		boolean hasEventData = (mMyGameData.mMaxFightEventID != 0 || mMyGameData.mMaxQuestionEventID != 0 || mMyGameData.mMaxSelectSideEventID != 0
				 || mMyGameData.mMaxSelectTendencyEventID != 0 || mMyGameData.mMaxVoteEventID != 0);
		// Builds a fresh event list, hands it to server interface 23 together with the player ID,
		// then derives each max ID from the completed entries in that list, styles 0 to 4 as in
		// getEventName. For example, completed fight events 3 and 7 give mMaxFightEventID 7, and a
		// style with none completed gives 0.
		if(hasEventData == false){
			mMyEventList = new ArrayList<Struct_UserEvent>();
			Struct_Queue queue = new Struct_Queue();
			queue.mInterfaceID = 23;
			queue.mInParaObj = new Object[2];
			queue.mInParaObj[0] = mMine.mUserID;
			queue.mInParaObj[1] = mMyEventList;
			AccessServerInterface.requestSingleInterface(queue);
			mMyGameData.mMaxFightEventID = getMaxEventID(0);
			mMyGameData.mMaxQuestionEventID = getMaxEventID(4);
			mMyGameData.mMaxSelectSideEventID = getMaxEventID(2);
			mMyGameData.mMaxSelectTendencyEventID = getMaxEventID(3);
			mMyGameData.mMaxVoteEventID = getMaxEventID(1);
		}
		
		// The backup is taken before the login count is bumped, so the backup keeps the previous
		// count while mMyGameData holds the new one.
		mMyGameDataBackUp = mMyGameData.backup();
		mMyGameData.mLoginCntWhole++;
		mMyBillList = new ArrayList<Struct_Bill>();
		// These three local reads fill mMyTmpWorkerList, mRobList and mDeleteEmployeeList, which
		// this class only queries.
		mGame.mLocalDataSystem.readMyTmpWorkerList();
		mGame.mLocalDataSystem.readRobList();
		mGame.mLocalDataSystem.readDeleteEmployeeList();
		mMyLetterList = new ArrayList<String[]>();
		mMyTipList = new ArrayList<Integer>();
		mTalentIDList = new ArrayList<String>();
		mContestResultList = new ArrayList<Struct_ContestResult>();
		
		mMyMessageList = new ArrayList<Struct_UserMessage>();
		mMyFriendDataList = new ArrayList<Struct_UserFriendData>();
		mRanking = new Struct_Ranking();
		mNoticeList = new ArrayList<Struct_Notice>();
		mGlobalInfoList = new ArrayList<Struct_GlobalInfo>();
		mGame.mGlobalMessage.clearAllMessage();
		
		// A new user goes straight to the tutorial and skips initGameData, the offline recovery,
		// the background updates and invitation handling; initNum below runs on both paths.
		if(mGame.mNewUser){
			mGame.mTutorials.open();
		}else{
			initGameData();
			doBeforeEnterGame();
			startBackgroundUpdate();
			if(mGame.mSaveDataSystem.mLoginStyle != 0) mGame.mClientDataSystem.dealWithInvitation();
		}
		
		mGame.mSaveDataSystem.initNum();
	}
	
	/**
	 * Replaces the empty lists that init created with stored contest results, messages, friends
	 * and ranking for mMine.
	 */
	public void initGameData(){
		Log.e("StreetFights", "Class:**DataPool** initGameData() readContestResultList");
		mContestResultList = mGame.mClientDataSystem.mClientDataBase.readContestResultList();
		Log.e("StreetFights", "Class:**DataPool** initGameData() readUserMessageList");
		mMyMessageList = mGame.mClientDataSystem.mClientDataBase.readUserMessageList(mMine.mUserID);
		Log.e("StreetFights", "Class:**DataPool** initGameData() readUserFriendIDList mMine.mUserID=" + mMine.mUserID);
		// The friend list is built in two steps: game friends from stored IDs first, then phone
		// contacts and mutual Weibo friends are appended or merged by addAddressAndWeiboUser.
		ArrayList<String> userFriendIDList = mGame.mClientDataSystem.mClientDataBase.readUserFriendIDList(mMine.mUserID);
		mMyFriendDataList = createMyFriendDataList(userFriendIDList);
		addAddressAndWeiboUser(mMyFriendDataList,mGame.mWeiboDataPool.mMyMutualFriendIDList);
		Log.e("StreetFights", "Class:**DataPool** initGameData() readRanking");
		mRanking = mGame.mClientDataSystem.mClientDataBase.readRanking(mMine.mUserID);
	}
	
	/**
	 * Applies what changed while the player was away: stamina regained from the time since the
	 * last save, the daily login award window, and whether a new gift is waiting.
	 */
	public void doBeforeEnterGame(){
		//用户体力回复
		long offLineTime = Global.getElapsedTime(Common.getServerFormatDate(), mMyGameData.mDataSavedTime);
		// The elapsed time is divided by 60000 to get minutes, so it is handled as milliseconds;
		// one point is regained every two whole minutes. For example, 130 minutes offline gives 65
		// points, and under two minutes gives 0 and no update call.
		long offLineTimeMinute = offLineTime / 60000;
		int deltaBHRI = (int)offLineTimeMinute / 2;
		if(deltaBHRI > 0){
			mGame.mClientDataSystem.updateUserUsualAttribute(mMine, 0, 0, 0, deltaBHRI, 0, 0, 0);
		}
		String nowDate = Common.getServerFormatDate();
		// deltaDay is the number of days between the award time and now; it is compared with the
		// number of awards already taken in that run.
		int deltaDay = Global.getDeltaDay(nowDate, mMyGameData.mAcceptAwardTime);
		
		// When more days have passed than awards counted, the run restarts at zero from today and
		// the award window opens. With non-negative counts at most one of the two branches opens
		// the window: deltaDay 2 with count 1 opens it here, and the second test then compares 2
		// with 0 and fails.
		if(deltaDay > mMyGameData.mAcceptAwardCnt){
			mMyGameData.mAcceptAwardTime = nowDate;
			mMyGameData.mAcceptAwardCnt = 0;//隔天0点自动清零领取次数
			mGame.mBaseUI.toWndLoginAward();
		}
		
		// Days equal to awards taken also opens the window, for example the first day of a run
		// with deltaDay 0 and count 0.
		if(deltaDay == mMyGameData.mAcceptAwardCnt){
			mGame.mBaseUI.toWndLoginAward();
		}
		
		mHasGift = false;
		// The gift flag is recomputed on every entry: any positive count from the server sets it,
		// and zero leaves it false.
		int newGiftCnt = mGame.mClientDataSystem.requestUserNewGift(0);
		if(newGiftCnt > 0){
			mHasGift = true;
		}
	}
	
	/**
	 * Restarts the background update tasks numbered 3, 4, 5, 6 and 10; called only after the full
	 * game setup in init, not during the tutorial.
	 */
	public void startBackgroundUpdate(){
		mGame.mClientDataSystem.mBackgroundUpdate.reStartUpdate(3);
		mGame.mClientDataSystem.mBackgroundUpdate.reStartUpdate(4);
		mGame.mClientDataSystem.mBackgroundUpdate.reStartUpdate(5);
		mGame.mClientDataSystem.mBackgroundUpdate.reStartUpdate(6);
		mGame.mClientDataSystem.mBackgroundUpdate.reStartUpdate(10);
	}
	
	/**
	 * Fetches data for every listed user that has none, in one batched request of interface 100
	 * entries, each carrying the user object and the player's ID, then queues each fetched user
	 * for database write 48. getDirectlyUser is used so tutorial mode never redirects these
	 * lookups.
	 */
	public void prepareUserIDListData(ArrayList<String> userIDList){
		ArrayList<Struct_Queue> queueList = new ArrayList<Struct_Queue>();
		
		for(int i = 0;i < userIDList.size();i++){
			GameUser user = getDirectlyUser(userIDList.get(i));
			if(user.mHasData == false){
				Struct_Queue queue = new Struct_Queue();
				queue.mInterfaceID = 100;
				queue.mInParaObj = new Object[2];
				queue.mInParaObj[0] = user;
				queue.mInParaObj[1] = mMine.mUserID;
				queueList.add(queue);
			}
		}
		
		// Nothing is sent when every user already has data, so repeated calls on a warm cache cost
		// no request.
		if(queueList.size() > 0){
			AccessServerInterface.requestMultiInterface(queueList);
			
			for(int i = 0;i < queueList.size();i++){
				Struct_Queue queue = queueList.get(i);
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(48,new Object[]{(GameUser)queue.mInParaObj[0]});
			}
		}
	}
	
	/**
	 * Shows a progress dialog while the employee and, if set, the employer are loaded one at a
	 * time; an empty mEmployerID means no employer and skips the second load.
	 */
	public void prepareEmployDlgData(GameUser employeeUser){
		mGame.mFrontUI.startGameProgress("", "请稍后...");
		if(employeeUser.mHasData == false){
			mGame.mClientDataSystem.getUserInfo(employeeUser, true);
		}
		if(employeeUser.mEmployerID.equals("") == false){
			GameUser employerUser = getUser(employeeUser.mEmployerID);
			if(employerUser.mHasData == false){
				mGame.mClientDataSystem.getUserInfo(employerUser, true);
			}
		}
		mGame.mFrontUI.endGameProgress();
	}
	
	/**
	 * Each street holds nine user slots and an empty string marks a free slot; only filled slots
	 * whose users lack data are fetched, in one batch.
	 */
	public void prepareStreetUIData(Struct_StreetData streetData){
		ArrayList<Struct_Queue> queueList = new ArrayList<Struct_Queue>();
		
		for(int i = 0;i < 9;i++){
			if(streetData.mUserID[i].equals("") == false){
				GameUser user = getDirectlyUser(streetData.mUserID[i]);
				if(user.mHasData == false){
					Struct_Queue queue = new Struct_Queue();
					queue.mInterfaceID = 100;
					queue.mInParaObj = new Object[2];
					queue.mInParaObj[0] = user;
					queue.mInParaObj[1] = mMine.mUserID;
					queueList.add(queue);
				}
			}
		}
		if(queueList.size() > 0){
			AccessServerInterface.requestMultiInterface(queueList);
			
			for(int i = 0;i < queueList.size();i++){
				Struct_Queue queue = queueList.get(i);
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(48,new Object[]{(GameUser)queue.mInParaObj[0]});
			}
		}
	}
	
	/**
	 * Loads the user first, because the employee list, employer ID and impression list read below
	 * come from that user's own data.
	 */
	public void prepareCorpUIData(GameUser user){
		if(user.mHasData == false){
			mGame.mClientDataSystem.getUserInfo(user, true);
		}
		ArrayList<Struct_Queue> queueList = new ArrayList<Struct_Queue>();
		
		// Employees, employer and impression sources go into one queue, so a whole corp page needs
		// one multi request. A user reached by two paths and still lacking data is queued twice.
		for(int i = 0;i < user.mUserEmployeeList.size();i++){
			Struct_UserEmployee userEmployee = user.mUserEmployeeList.get(i);
			GameUser employeeUser = getUser(userEmployee.mEmployeeID);
			if(employeeUser.mHasData == false){
				Struct_Queue queue = new Struct_Queue();
				queue.mInterfaceID = 100;
				queue.mInParaObj = new Object[2];
				queue.mInParaObj[0] = employeeUser;
				queue.mInParaObj[1] = mMine.mUserID;
				queueList.add(queue);
			}
		}
		if(user.mEmployerID.equals("") == false){
			GameUser employerUser = getUser(user.mEmployerID);
			if(employerUser.mHasData == false){
				Struct_Queue queue = new Struct_Queue();
				queue.mInterfaceID = 100;
				queue.mInParaObj = new Object[2];
				queue.mInParaObj[0] = employerUser;
				queue.mInParaObj[1] = mMine.mUserID;
				queueList.add(queue);
			}
		}
		for(int i = 0;i < user.mUserImpressList.size();i++){
			Struct_UserImpress userImpress = user.mUserImpressList.get(i);
			GameUser sourceUser = getUser(userImpress.mSourceID);
			if(sourceUser.mHasData == false){
				Struct_Queue queue = new Struct_Queue();
				queue.mInterfaceID = 100;
				queue.mInParaObj = new Object[2];
				queue.mInParaObj[0] = sourceUser;
				queue.mInParaObj[1] = mMine.mUserID;
				queueList.add(queue);
			}
		}
		// Same batch-then-write pattern as prepareUserIDListData: one multi request, then database
		// write 48 for each queued user.
		if(queueList.size() > 0){
			AccessServerInterface.requestMultiInterface(queueList);
			
			for(int i = 0;i < queueList.size();i++){
				Struct_Queue queue = queueList.get(i);
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(48,new Object[]{(GameUser)queue.mInParaObj[0]});
			}
		}
	}
	
	/**
	 * Collects the current employer and the employer named in each wage record, so the wage window
	 * can show every payer.
	 */
	public void prepareWageWndData(GameUser user){
		if(user.mHasData == false){
			mGame.mClientDataSystem.getUserInfo(user, true);
		}
		
		ArrayList<Struct_Queue> queueList = new ArrayList<Struct_Queue>();
		
		if(user.mEmployerID.equals("") == false){
			GameUser employerUser = getUser(user.mEmployerID);
			if(employerUser.mHasData == false){
				Struct_Queue queue = new Struct_Queue();
				queue.mInterfaceID = 100;
				queue.mInParaObj = new Object[2];
				queue.mInParaObj[0] = employerUser;
				queue.mInParaObj[1] = mMine.mUserID;
				queueList.add(queue);
			}
		}
		for(int i = 0;i < user.mUserWageList.size();i++){
			Struct_UserWage userWage = user.mUserWageList.get(i);
			GameUser wageEmployorUser = getUser(userWage.mEmployerID);
			if(wageEmployorUser.mHasData == false){
				Struct_Queue queue = new Struct_Queue();
				queue.mInterfaceID = 100;
				queue.mInParaObj = new Object[2];
				queue.mInParaObj[0] = wageEmployorUser;
				queue.mInParaObj[1] = mMine.mUserID;
				queueList.add(queue);
			}
		}
		if(queueList.size() > 0){
			AccessServerInterface.requestMultiInterface(queueList);
			
			for(int i = 0;i < queueList.size();i++){
				Struct_Queue queue = queueList.get(i);
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(48,new Object[]{(GameUser)queue.mInParaObj[0]});
			}
		}
	}
	
	/**
	 * Each contest result has 16 player slots in mC16, with empty strings for unused seats; every
	 * named player lacking data across all results is fetched in one batch.
	 */
	public void prepareContestUIData(ArrayList<Struct_ContestResult> contestResultList){
		ArrayList<Struct_Queue> queueList = new ArrayList<Struct_Queue>();
		
		for(int i = 0;i < contestResultList.size();i++){
			Struct_ContestResult contestResult = contestResultList.get(i);
			for(int j = 0;j < 16;j++){
				if(contestResult.mC16[j].equals("") == false){
					GameUser user = getUser(contestResult.mC16[j]);
					if(user.mHasData == false){
						Struct_Queue queue = new Struct_Queue();
						queue.mInterfaceID = 100;
						queue.mInParaObj = new Object[2];
						queue.mInParaObj[0] = user;
						queue.mInParaObj[1] = mMine.mUserID;
						queueList.add(queue);
					}
				}
			}
		}
		
		if(queueList.size() > 0){
			AccessServerInterface.requestMultiInterface(queueList);
			
			for(int i = 0;i < queueList.size();i++){
				Struct_Queue queue = queueList.get(i);
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(48,new Object[]{(GameUser)queue.mInParaObj[0]});
			}
		}
	}
	
	/**
	 * Only messages that name a user in mIncludingUserID are considered; messages with an empty
	 * value need no user data.
	 */
	public void prepareMessageUIData(ArrayList<Struct_UserMessage> myMessageList){
		ArrayList<Struct_Queue> queueList = new ArrayList<Struct_Queue>();
		for(int i = 0;i < myMessageList.size();i++){
			Struct_UserMessage userMessage = myMessageList.get(i);
			if(userMessage.mIncludingUserID.equals("") == false){
				GameUser user = getUser(userMessage.mIncludingUserID);
				if(user.mHasData == false){
					Struct_Queue queue = new Struct_Queue();
					queue.mInterfaceID = 100;
					queue.mInParaObj = new Object[2];
					queue.mInParaObj[0] = user;
					queue.mInParaObj[1] = mMine.mUserID;
					queueList.add(queue);
				}
			}
		}
		if(queueList.size() > 0){
			AccessServerInterface.requestMultiInterface(queueList);
			
			for(int i = 0;i < queueList.size();i++){
				Struct_Queue queue = queueList.get(i);
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(48,new Object[]{(GameUser)queue.mInParaObj[0]});
			}
		}
	}
	
	/**
	 * Two passes are needed: the first loads friends with style bit 1 or bit 0x10, and only once a
	 * friend has data is its mEmployerID known, so the second pass can then load those employers.
	 */
	public void prepareFriendUIData(ArrayList<Struct_UserFriendData> myFriendDataList){
		ArrayList<Struct_Queue> queueList = new ArrayList<Struct_Queue>();
		for(int i = 0;i < myFriendDataList.size();i++){
			Struct_UserFriendData userFriendData = myFriendDataList.get(i);
			if((userFriendData.mStyle & 1) != 0 || (userFriendData.mStyle & 0x10) != 0){
				GameUser user = getUser(userFriendData.mUserID);
				if(user.mHasData == false){
					Struct_Queue queue = new Struct_Queue();
					queue.mInterfaceID = 100;
					queue.mInParaObj = new Object[2];
					queue.mInParaObj[0] = user;
					queue.mInParaObj[1] = mMine.mUserID;
					queueList.add(queue);
				}
			}
		}
		if(queueList.size() > 0){
			AccessServerInterface.requestMultiInterface(queueList);
			
			for(int i = 0;i < queueList.size();i++){
				Struct_Queue queue = queueList.get(i);
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(48,new Object[]{(GameUser)queue.mInParaObj[0]});
			}
		}
		
		// The queue is reused for the second batch; clearing it stops the first batch's users from
		// being requested and written again.
		queueList.clear();
		
		for(int i = 0;i < myFriendDataList.size();i++){
			Struct_UserFriendData userFriendData = myFriendDataList.get(i);
			if((userFriendData.mStyle & 1) != 0 || (userFriendData.mStyle & 0x10) != 0){
				GameUser user = getUser(userFriendData.mUserID);
				if(user.mEmployerID.equals("") == false){
					GameUser employerUser = getUser(user.mEmployerID);
					if(employerUser.mHasData == false){
						Struct_Queue queue = new Struct_Queue();
						queue.mInterfaceID = 100;
						queue.mInParaObj = new Object[2];
						queue.mInParaObj[0] = employerUser;
						queue.mInParaObj[1] = mMine.mUserID;
						queueList.add(queue);
					}
				}
			}
		}
		if(queueList.size() > 0){
			AccessServerInterface.requestMultiInterface(queueList);
			
			for(int i = 0;i < queueList.size();i++){
				Struct_Queue queue = queueList.get(i);
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(48,new Object[]{(GameUser)queue.mInParaObj[0]});
			}
		}
	}
	
	/**
	 * Market talent IDs go through getUser, so during the tutorial they resolve through the
	 * tutorial pool.
	 */
	public void prepareMarketUIData(ArrayList<String> talentIDList){
		ArrayList<Struct_Queue> queueList = new ArrayList<Struct_Queue>();
		
		for(int i = 0;i < talentIDList.size();i++){
			GameUser user = getUser(talentIDList.get(i));
			if(user.mHasData == false){
				Struct_Queue queue = new Struct_Queue();
				queue.mInterfaceID = 100;
				queue.mInParaObj = new Object[2];
				queue.mInParaObj[0] = user;
				queue.mInParaObj[1] = mMine.mUserID;
				queueList.add(queue);
			}
		}
		if(queueList.size() > 0){
			AccessServerInterface.requestMultiInterface(queueList);
			
			for(int i = 0;i < queueList.size();i++){
				Struct_Queue queue = queueList.get(i);
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(48,new Object[]{(GameUser)queue.mInParaObj[0]});
			}
		}
	}
	
	/**
	 * Returns the cached user with this ID or creates one, fills it with readUserInfo from the
	 * client database and caches it. Unlike getUser it never checks the tutorial state, so it
	 * always answers from the real cache.
	 */
	public GameUser getDirectlyUser(String userID){
		for(int i = 0;i < mUserList.size();i++){
			GameUser user = mUserList.get(i);
			if(user.mUserID.equals(userID)){
				return user;
			}
		}
		GameUser user = null;
		// Only the creation and insertion take the lock; the search above runs outside it.
		synchronized(this){
			user = new GameUser(userID);
			mGame.mClientDataSystem.mClientDataBase.readUserInfo(user);
			mUserList.add(user);
		}
		return user;
	}
	
	/**
	 * Same cache-or-create lookup as getDirectlyUser, except that while the tutorial is open any
	 * ID other than the player's own is answered by the tutorial pool and nothing is added to
	 * mUserList.
	 */
	public GameUser getUser(String userID){
		GameUser user = null;
		if(mGame.mTutorials.mIsOpen == false || userID.equals(mMine.mUserID)){
			for(int i = 0;i < mUserList.size();i++){
				user = mUserList.get(i);
				if(user.mUserID.equals(userID)){
					return user;
				}
			}
			
			synchronized(this){
				user = new GameUser(userID);
				mGame.mClientDataSystem.mClientDataBase.readUserInfo(user);
				mUserList.add(user);
			}
		}else{
			user = mGame.mTutorialDataPool.getUser(userID);
		}
		return user;
	}
	
	/**
	 * Replaces the cached user with the same ID by the given object, or appends it when the ID is
	 * new. On a match the new object is added before the old one is removed, so the ID is present
	 * in the list at every step.
	 */
	public void updateOrAddToUserList(GameUser user){
		for(int i = 0;i < mUserList.size();i++){
			GameUser userInList = mUserList.get(i);
			if(userInList.mUserID.equals(user.mUserID)){
				synchronized(this){
					mUserList.add(user);
					mUserList.remove(userInList);
				}
				return;
			}
		}
		mUserList.add(user);
	}
	
	/**
	 * Returns up to randomSize user IDs other than the player's. The cached IDs are used when
	 * there are at least 30 of them; otherwise 30 are requested from the server and prefetched,
	 * replacing the cached ones.
	 */
	public ArrayList<String> getRandomUserIDList(int randomSize){
		ArrayList<String> userIDList;
		if(mGame.mTutorials.mIsOpen){
			userIDList = mGame.mTutorialDataPool.getRandomUserID(randomSize);
		}else{
			
			userIDList = new ArrayList<String>();
			synchronized(this){
				for(int i = 0;i < mUserList.size();i++){
					GameUser user = mUserList.get(i);
					if(user.mUserID.equals(mMine.mUserID) == false){
						userIDList.add(user.mUserID);
					}
				}
			}
			
			if(userIDList.size() < 30){
				userIDList = mGame.mClientDataSystem.getRandomUserIDList(mMine.mUserID, 30);
				prepareUserIDListData(userIDList);
			}
			
			// Trims by removing random positions until the size fits. For example, 30 IDs with
			// randomSize 5 lose 25 random entries; a list already at or below randomSize is
			// returned whole.
			while(userIDList.size() > randomSize){
				int removeIndex = (int)(Math.random() * userIDList.size());
				userIDList.remove(removeIndex);
			}
		}
		return userIDList;
	}
	
	/**
	 * Like getRandomUserIDList but limited to players near the player's level: the cache pass
	 * keeps users within two levels, and the server fallback is filtered more loosely.
	 */
	public ArrayList<String> getSameLevelUserIDList(int randomSize){
		ArrayList<String> userIDList;
		if(mGame.mTutorials.mIsOpen){
			userIDList = mGame.mTutorialDataPool.getRandomUserID(randomSize);
		}else{
			userIDList = new ArrayList<String>();
			synchronized(this){
				int level;
				for(int i = 0;i < mUserList.size();i++){
					GameUser user = mUserList.get(i);
					// Users still without data are loaded inside the lock so their level can be
					// read; this can mean one server call per uncached user.
					if(user.mHasData == false){
						mGame.mClientDataSystem.getUserInfo(user, false);
					}
					
					if(user.mUserID.equals(mMine.mUserID) == false){
						level = Struct_UserAttribute.getLevel(user.mUserAttribute);
						// The level gap is absolute, so a level 10 player accepts levels 8 through
						// 12 from the cache.
						if(Math.abs(level - Struct_UserAttribute.getLevel(mMine.mUserAttribute)) <= 2){
							userIDList.add(user.mUserID);
						}
					}
				}
			}
			// Below 30 cached matches the whole list is replaced by the server's same-level list
			// and prefetched before levels are read again.
			if(userIDList.size() < 30){
				userIDList = mGame.mClientDataSystem.getSameLevelUserIDList(mMine.mUserID,Struct_UserAttribute.getLevel(mMine.mUserAttribute));
				prepareUserIDListData(userIDList);
				
				GameUser user;
				int cnt = 0;
				for(int i = 0;i < userIDList.size();i++){
					user = getDirectlyUser(userIDList.get(i));
					if(Math.abs(Struct_UserAttribute.getLevel(user.mUserAttribute) - Struct_UserAttribute.getLevel(mMine.mUserAttribute)) > 10){
						// Users more than ten levels away are dropped only while the list is
						// longer than randomSize, so the list is never cut below randomSize by
						// this filter. i is stepped back after each removal because the next entry
						// shifts into index i.
						if(userIDList.size() > randomSize){//not too less
							Log.e("StreetFights", "Class:**DataPool** getSameLevelUserIDList() remove level = " + Struct_UserAttribute.getLevel(user.mUserAttribute));
							userIDList.remove(i);
							cnt++;
							i--;
						}
					}
				}
				Log.e("StreetFights", "Class:**DataPool** getSameLevelUserIDList() removeCnt = " + cnt);
			}
			
			while(userIDList.size() > randomSize){
				int removeIndex = (int)(Math.random() * userIDList.size());
				userIDList.remove(removeIndex);
			}
		}
		return userIDList;
	}
	
	/**
	 * Returns the street with this number, or a new Struct_StreetData for it that is cached at
	 * once, so later calls for that number return the same object.
	 */
	public Struct_StreetData getStreetData(int streetNum){
		for(int i = 0;i < mStreetDataList.size();i++){
			Struct_StreetData streetData = mStreetDataList.get(i);
			if(streetData.mNum == streetNum){
				return streetData;
			}
		}
		Struct_StreetData streetData = new Struct_StreetData(streetNum);
		mStreetDataList.add(streetData);
		return streetData;
	}
	
	/**
	 * Replaces a cached street with the same mNum or appends a new one; unlike the user list this
	 * runs without a lock.
	 */
	public void updateOrAddToStreetDataList(Struct_StreetData streetData){
		for(int i = 0;i < mStreetDataList.size();i++){
			Struct_StreetData streetDataInList = mStreetDataList.get(i);
			if(streetDataInList.mNum == streetData.mNum){
				mStreetDataList.add(streetData);
				mStreetDataList.remove(streetDataInList);
				return;
			}
		}
		mStreetDataList.add(streetData);
	}
	
	/**
	 * Resets the daily limits once per day: when the last save was on an earlier day, fate uses go
	 * to 1, fate refreshes to 0, combats allowed to 3, the three done-today counters and the
	 * diamond flag to 0. Stamping today's date makes later calls that day do nothing.
	 */
	public void userDataLogic(){
		String nowDate = Common.getServerFormatDate();
		if(Global.getDeltaDay(nowDate, mMyGameData.mDataSavedTime) > 0){
			Log.e("StreetFights", "Class:**DataPool** userDataLogic() beforeToday nowTime=" + nowDate + ",mDataSavedTime=" + mMyGameData.mDataSavedTime);
			Struct_UserGameData.setFateRemainCntToday(mMyGameData, 1);
			Struct_UserGameData.setFateRefreshCntToday(mMyGameData, 0);
			Struct_UserGameData.setCombatCntToday(mMyGameData, 3);
			mMyGameData.mCombatDoneCntToday = 0;
			mMyGameData.mEmployeeWorkCntToday = 0;
			mMyGameData.mTeachMyEmployeeCntToday = 0;
			Struct_UserGameData.setGetDiamond(mMyGameData, 0);
			mMyGameData.mDataSavedTime = nowDate;
		}
	}
	

	//get item
	public Struct_Item getItem(int itemID){
		// Linear search of the item catalog by ID; null when the ID is not in the catalog.
		for(int i = 0;i < mItemList.size();i++){
			Struct_Item item = mItemList.get(i);
			if(item.mItemID == itemID){
				return item;
			}
		}
		return null;
	}
	
	/**
	 * Draws randomCnt items by weighted category and wraps each with createUserItem. Type 1 items
	 * and type 2 subtype 1 share a bucket, subtypes 2 to 5 each have one, and other subtypes are
	 * not drawn.
	 */
	public ArrayList<Struct_UserItem> getRandomItems(int randomCnt,int fightTalentDeltaLevel){
		ArrayList<Struct_UserItem> userItemList = new ArrayList<Struct_UserItem>();
		ArrayList<Struct_Item> weaponArmorList = new ArrayList<Struct_Item>();
		ArrayList<Struct_Item> adornmentList = new ArrayList<Struct_Item>();
		ArrayList<Struct_Item> drugList = new ArrayList<Struct_Item>();
		ArrayList<Struct_Item> otherList = new ArrayList<Struct_Item>();
		ArrayList<Struct_Item> materialList = new ArrayList<Struct_Item>();
		
		for(int i = 0;i < mItemList.size();i++){
			Struct_Item item = mItemList.get(i);
			// The inner switch is the last case of the outer one, so reaching its end leaves the
			// outer switch without a break.
			switch(item.mItemType){
			case 1:
				weaponArmorList.add(item);
				break;
			case 2:
				switch(item.mItemSubType){
				case 1:
					weaponArmorList.add(item);
					break;
				case 2:
					drugList.add(item);
					break;
				case 3:
					materialList.add(item);
					break;
				case 4:
					adornmentList.add(item);
					break;
				case 5:
					otherList.add(item);
					break;
				}
			}
		}
		for(int i = 0;i < randomCnt;i++){
			// rand runs 0 to 99, which splits the draws as 70 percent weapon or armor (0 to 69),
			// 10 percent adornment (70 to 79), 8 percent drug (80 to 87), 7 percent other (88 to
			// 94) and 5 percent material (95 to 99). For example, rand 85 picks a random drug.
			int rand = (int)(Math.random() * 100);
			if(rand < 70){
				Struct_Item item = weaponArmorList.get((int)(Math.random() * weaponArmorList.size()));
				Struct_UserItem userItem = mGame.mDataProcess.createUserItem(item,fightTalentDeltaLevel,false);
				userItemList.add(userItem);
			}else if(rand < 80){
				Struct_Item item = adornmentList.get((int)(Math.random() * adornmentList.size()));
				Struct_UserItem userItem = mGame.mDataProcess.createUserItem(item,fightTalentDeltaLevel,false);
				userItemList.add(userItem);
			}else if(rand < 88){
				Struct_Item item = drugList.get((int)(Math.random() * drugList.size()));
				Struct_UserItem userItem = mGame.mDataProcess.createUserItem(item,fightTalentDeltaLevel,false);
				userItemList.add(userItem);
			}else if(rand < 95){
				Struct_Item item = otherList.get((int)(Math.random() * otherList.size()));
				Struct_UserItem userItem = mGame.mDataProcess.createUserItem(item,fightTalentDeltaLevel,false);
				userItemList.add(userItem);
			}else{
				Struct_Item item = materialList.get((int)(Math.random() * materialList.size()));
				Struct_UserItem userItem = mGame.mDataProcess.createUserItem(item,fightTalentDeltaLevel,false);
				userItemList.add(userItem);
			}
		}
		return userItemList;
	}
	
	//user item
	public ArrayList<Struct_UserItem> getStoreWholeList(){
		// Builds one store entry per type 2 item except subtype 6, each created with
		// createUserItem at level delta 0 and the last flag true, as all the store lists below do.
		ArrayList<Struct_UserItem> storeWholeList = new ArrayList<Struct_UserItem>();
		for(int i = 0;i < mItemList.size();i++){
			Struct_Item item = mItemList.get(i);
			if(item.mItemType == 2 && item.mItemSubType != 6){
				Struct_UserItem userItem = mGame.mDataProcess.createUserItem(item,0,true);
				storeWholeList.add(userItem);
			}
		}
		return storeWholeList;
	}
	
	public ArrayList<Struct_UserItem> getStoreSkillBookList(){
		// Subtype 1 is the same group that getRandomItems places with weapons and armor.
		ArrayList<Struct_UserItem> storeSkillBookList = new ArrayList<Struct_UserItem>();
		for(int i = 0;i < mItemList.size();i++){
			Struct_Item item = mItemList.get(i);
			if(item.mItemType == 2 && item.mItemSubType == 1){
				Struct_UserItem userItem = mGame.mDataProcess.createUserItem(item,0,true);
				storeSkillBookList.add(userItem);
			}
		}
		return storeSkillBookList;
	}
	
	public ArrayList<Struct_UserItem> getStoreDrugList(){
		ArrayList<Struct_UserItem> storeDrugList = new ArrayList<Struct_UserItem>();
		for(int i = 0;i < mItemList.size();i++){
			Struct_Item item = mItemList.get(i);
			if(item.mItemType == 2 && item.mItemSubType == 2){
				Struct_UserItem userItem = mGame.mDataProcess.createUserItem(item,0,true);
				storeDrugList.add(userItem);
			}
		}
		return storeDrugList;
	}
	
	public ArrayList<Struct_UserItem> getStoreMaterialList(){
		ArrayList<Struct_UserItem> storeMaterialList = new ArrayList<Struct_UserItem>();
		for(int i = 0;i < mItemList.size();i++){
			Struct_Item item = mItemList.get(i);
			if(item.mItemType == 2 && item.mItemSubType == 3){
				Struct_UserItem userItem = mGame.mDataProcess.createUserItem(item,0,true);
				storeMaterialList.add(userItem);
			}
		}
		return storeMaterialList;
	}
	
	public ArrayList<Struct_UserItem> getStoreOtherList(){
		ArrayList<Struct_UserItem> storeOtherList = new ArrayList<Struct_UserItem>();
		for(int i = 0;i < mItemList.size();i++){
			Struct_Item item = mItemList.get(i);
			// Subtypes 4 and 5 share this list, while getRandomItems draws them from separate
			// buckets.
			if(item.mItemType == 2 && (item.mItemSubType == 4 || item.mItemSubType == 5)){
				Struct_UserItem userItem = mGame.mDataProcess.createUserItem(item,0,true);
				storeOtherList.add(userItem);
			}
		}
		return storeOtherList;
	}
	
	//skill
	public Struct_Skill getSkill(int skillID){
		// Linear search of the skill catalog; null when the ID is not found.
		for(int i = 0;i < mSkillList.size();i++){
			Struct_Skill skill = mSkillList.get(i);
			if(skill.mSkillID == skillID){
				return skill;
			}
		}
		return null;
	}
	
	public ArrayList<String> getRandomSixFateStyleName(){
		ArrayList<String> fateStyleNameList = new ArrayList<String>();
		// Uses six indices from Global.getRandomIntegerList within the fate list size and returns
		// the style names at those indices.
		ArrayList<Integer> integerList = Global.getRandomIntegerList(6,mFateList.size());
		for(int i = 0;i < integerList.size();i++){
			fateStyleNameList.add(mFateList.get(integerList.get(i)).mFateStyleName);
		}
		return fateStyleNameList;
	}
	
	//job
	public Struct_Job getJob(int jobID){
		// Linear search of the job catalog; null when the ID is not found.
		for(int i = 0;i < mJobList.size();i++){
			Struct_Job job = mJobList.get(i);
			if(job.mJobID == jobID){
				return job;
			}
		}
		return null;
	}
	
	//mission
	public Struct_Mission getMission(int missionID){
		// Linear search of the mission catalog; null when not found. refreshDailyMission and
		// dealWithMyTipList read mMissionStyle from the result directly, so every stored mission
		// ID is expected to exist here.
		for(int i = 0;i < mMissionList.size();i++){
			Struct_Mission mission = mMissionList.get(i);
			if(mission.mMissionID == missionID){
				return mission;
			}
		}
		return null;
	}
	
	/**
	 * Returns the catalog missions of one style in catalog order; styles 0, 1 and 2 are the ones
	 * the tip list and mission windows use.
	 */
	public ArrayList<Struct_Mission> getShowMissionList(int missionStyle){
		ArrayList<Struct_Mission> missionList = new ArrayList<Struct_Mission>();
		
		for(int i = 0;i < mMissionList.size();i++){
			Struct_Mission mission = mMissionList.get(i);
			if(mission.mMissionStyle == missionStyle){
				missionList.add(mission);
			}
		}
		return missionList;
	}
	
	//fight event
	public Struct_FightEvent getFightEvent(int eventID){
		// The five event lookups below each search one event list by mEventID and return null on a
		// miss; these lists start empty in init and are filled elsewhere.
		for(int i = 0;i < mFightEventList.size();i++){
			Struct_FightEvent fightEvent = mFightEventList.get(i);
			if(fightEvent.mEventID == eventID){
				return fightEvent;
			}
		}
		return null;
	}
	
	public Struct_VoteEvent getVoteEvent(int eventID){
		for(int i = 0;i < mVoteEventList.size();i++){
			Struct_VoteEvent voteEvent = mVoteEventList.get(i);
			if(voteEvent.mEventID == eventID){
				return voteEvent;
			}
		}
		return null;
	}
	
	public Struct_SelectSideEvent getSelectSideEvent(int eventID){
		for(int i = 0;i < mSelectSideEventList.size();i++){
			Struct_SelectSideEvent selectSideEvent = mSelectSideEventList.get(i);
			if(selectSideEvent.mEventID == eventID){
				return selectSideEvent;
			}
		}
		return null;
	}
	
	public Struct_SelectTendencyEvent getSelectTendencyEvent(int eventID){
		for(int i = 0;i < mSelectTendencyEventList.size();i++){
			Struct_SelectTendencyEvent selectTendencyEvent = mSelectTendencyEventList.get(i);
			if(selectTendencyEvent.mEventID == eventID){
				return selectTendencyEvent;
			}
		}
		return null;
	}
	
	public Struct_QuestionEvent getQuestionEvent(int eventID){
		for(int i = 0;i < mQuestionEventList.size();i++){
			Struct_QuestionEvent questionEvent = mQuestionEventList.get(i);
			if(questionEvent.mEventID == eventID){
				return questionEvent;
			}
		}
		return null;
	}
	
	/**
	 * Returns the event with the smallest ID strictly greater than eventID, whatever the list
	 * order. For example, IDs 3, 7, 5 with eventID 4 return 5; null when none is larger. The four
	 * methods that follow do the same for their own lists.
	 */
	public Struct_FightEvent getNextFightEvent(int eventID){
		Struct_FightEvent rtnFightEvent = null;
		for(int i = 0;i < mFightEventList.size();i++){
			Struct_FightEvent fightEvent = mFightEventList.get(i);
			if(fightEvent.mEventID > eventID && (rtnFightEvent == null || fightEvent.mEventID < rtnFightEvent.mEventID)){
				rtnFightEvent = fightEvent;
			}
		}
		return rtnFightEvent;
	}
	
	public Struct_VoteEvent getNextVoteEvent(int eventID){
		Struct_VoteEvent rtnVoteEvent = null;
		for(int i = 0;i < mVoteEventList.size();i++){
			Struct_VoteEvent voteEvent = mVoteEventList.get(i);
			if(voteEvent.mEventID > eventID && (rtnVoteEvent == null || voteEvent.mEventID < rtnVoteEvent.mEventID)){
				rtnVoteEvent = voteEvent;
			}
		}
		return rtnVoteEvent;
	}
	
	public Struct_SelectSideEvent getNextSelectSideEvent(int eventID){
		Struct_SelectSideEvent rtnSelectSideEvent = null;
		for(int i = 0;i < mSelectSideEventList.size();i++){
			Struct_SelectSideEvent selectSideEvent = mSelectSideEventList.get(i);
			if(selectSideEvent.mEventID > eventID && (rtnSelectSideEvent == null || selectSideEvent.mEventID < rtnSelectSideEvent.mEventID)){
				rtnSelectSideEvent = selectSideEvent;
			}
		}
		return rtnSelectSideEvent;
	}
	
	public Struct_SelectTendencyEvent getNextSelectTendencyEvent(int eventID){
		Struct_SelectTendencyEvent rtnSelectTendencyEvent = null;
		for(int i = 0;i < mSelectTendencyEventList.size();i++){
			Struct_SelectTendencyEvent selectTendencyEvent = mSelectTendencyEventList.get(i);
			if(selectTendencyEvent.mEventID > eventID && (rtnSelectTendencyEvent == null || selectTendencyEvent.mEventID < rtnSelectTendencyEvent.mEventID)){
				rtnSelectTendencyEvent = selectTendencyEvent;
			}
		}
		return rtnSelectTendencyEvent;
	}
	
	public Struct_QuestionEvent getNextQuestionEvent(int eventID){
		Struct_QuestionEvent rtnQuestionEvent = null;
		for(int i = 0;i < mQuestionEventList.size();i++){
			Struct_QuestionEvent questionEvent = mQuestionEventList.get(i);
			if(questionEvent.mEventID > eventID && (rtnQuestionEvent == null || questionEvent.mEventID < rtnQuestionEvent.mEventID)){
				rtnQuestionEvent = questionEvent;
			}
		}
		return rtnQuestionEvent;
	}
	
	/**
	 * Appends a bracketed Chinese kind label to the event name for styles 0 to 4; the event must
	 * be present in the matching list, and any other style returns a fixed unknown-event text.
	 */
	public String getEventName(int eventStyle,int eventID){
		String eventName = null;
		switch(eventStyle){
		case 0:
			Struct_FightEvent fightEvent = getFightEvent(eventID);
			eventName = fightEvent.mEventName + "（战斗）";
			break;
		case 1:
			Struct_VoteEvent voteEvent = getVoteEvent(eventID);
			eventName = voteEvent.mEventName + "（投票）";
			break;
		case 2:
			Struct_SelectSideEvent selectSideEvent = getSelectSideEvent(eventID);
			eventName = selectSideEvent.mEventName + "（阵营）";
			break;
		case 3:
			Struct_SelectTendencyEvent selectTendencyEvent = getSelectTendencyEvent(eventID);
			eventName = selectTendencyEvent.mEventName + "（倾向）";
			break;
		case 4:
			Struct_QuestionEvent questionEvent = getQuestionEvent(eventID);
			eventName = questionEvent.mEventName + "（答题）";
			break;
		default:
			eventName = "未知事件";
		}
		return eventName;
	}
	
	/**
	 * Returns the highest ID among completed events of one style in mMyEventList, or 0 when there
	 * are none; entries with mIsComplete other than 1 are ignored.
	 */
	private int getMaxEventID(int eventStyle){
		int maxEventID = 0;
		for(int i = 0;i < mMyEventList.size();i++){
			Struct_UserEvent userEvent = mMyEventList.get(i);
			if(userEvent.mEventStyle == eventStyle && userEvent.mIsComplete == 1){
				if(userEvent.mEventID > maxEventID){
					maxEventID = userEvent.mEventID;
				}
			}
		}
		return maxEventID;
	}
	
	/**
	 * Uploads only when the game data differs from the last snapshot, then takes a new snapshot so
	 * the same state is not sent twice.
	 */
	public void doUploadUserData(){
		if(mMyGameData.isEqual(mMyGameDataBackUp) == false){
			mGame.mClientDataSystem.uploadUserData();
			mMyGameDataBackUp = mMyGameData.backup();
		}
	}
	
	/**
	 * Each use adds one day, stored as 24 times 60 minutes, to the prop's period. An existing
	 * record is extended rather than duplicated, so two uses of the same prop give a period of
	 * 2880 minutes from the first start time.
	 */
	public void addUserPropUsed(int propsID){
		for(int i = 0;i < mMyPropsUsedList.size();i++){
			Struct_UserPropUsed userPropUsed = mMyPropsUsedList.get(i);
			if(userPropUsed.mPropsID == propsID){
				userPropUsed.mPeriod += 24 * 60;
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(42,new Object[]{mMine.mUserID,userPropUsed});
				mGame.mClientDataSystem.uploadUserPropsUsed();
				return;
			}
		}
		// A first use starts the timer now with one day; the record is queued for database write
		// 42 and the list uploaded, the same as an extension.
		Struct_UserPropUsed userPropUsed = new Struct_UserPropUsed();
		userPropUsed.mPropsID = propsID;
		userPropUsed.mStartingTime = Common.getServerFormatDate();
		userPropUsed.mPeriod = 24 * 60;
		mMyPropsUsedList.add(userPropUsed);
		mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(42,new Object[]{mMine.mUserID,userPropUsed});
		mGame.mClientDataSystem.uploadUserPropsUsed();
	}
	
	/**
	 * Walks backwards so that removing expired entries keeps unvisited indices valid; each expiry
	 * also deletes the database row and triggers its own upload.
	 */
	public void deleteUserPropUsedExpired(){
		for(int i = mMyPropsUsedList.size() - 1;i >= 0;i--){
			Struct_UserPropUsed userPropUsed = mMyPropsUsedList.get(i);
			// Elapsed milliseconds are turned into seconds and compared with the period in minutes
			// times 60. For example, a one-day prop has a period of 1440, which gives 86400
			// seconds, so it expires once more than a full day has passed.
			int useTime = (int)(Global.getElapsedTime(Common.getServerFormatDate(), userPropUsed.mStartingTime) / 1000);
			if(useTime > userPropUsed.mPeriod * 60){
				mMyPropsUsedList.remove(userPropUsed);
				mGame.mClientDataSystem.mClientDataBase.deleteUserPropUsed(mMine.mUserID, userPropUsed.mPropsID);
				mGame.mClientDataSystem.uploadUserPropsUsed();
			}
		}
	}
	
	/**
	 * Filters the famous user catalog by style into a new list; the catalog itself is not changed.
	 */
	public ArrayList<Struct_FamousUser> getFameList(int fameStyle){
		ArrayList<Struct_FamousUser> famousUserList = new ArrayList<Struct_FamousUser>();
		int size = mFamousUserList.size();
		for(int i = 0;i < size;i++){
			Struct_FamousUser famousUser = mFamousUserList.get(i);
			if(famousUser.mFameStyle == fameStyle){
				famousUserList.add(famousUser);
			}
		}
		return famousUserList;
	}
	
	/**
	 * Linear search of the loaded contest results; null when the contest ID is not present.
	 */
	public Struct_ContestResult getContestResult(int contestID){
		for(int i = 0;i < mContestResultList.size();i++){
			Struct_ContestResult contestResult = mContestResultList.get(i);
			if(contestResult.mContestID == contestID){
				return contestResult;
			}
		}
		return null;
	}
	
	/**
	 * Ranks a user in one contest: 4 for the final winner, 3 for the other finalist, 2 for a
	 * semifinalist, 1 for a quarterfinalist, 0 for a seated player who won no match, and -1 for a
	 * user not in the contest.
	 */
	private int getUserRankingInContestResult(Struct_ContestResult contestResult,GameUser user){
		int[] userIndex = getUserIndexInContestResult(contestResult);
		
		// Scans the bracket from the final down, so the highest round the user won decides the
		// result. For example, a user who won the first round from slot 5 but lost the next match
		// is found first at index 0 to 7 and gets 1.
		for(int i = 14;i >= 0;i--){
			if(contestResult.mC16[userIndex[i]].equals(user.mUserID)){
				return i == 14 ? 4 : (i >= 12 ? 3 : (i >= 8 ? 2 : 1));
			}
		}
		// A user who won no match is only found among the 16 seats, which gives 0.
		for(int i = 0;i < 16;i++){
			if(contestResult.mC16[i].equals(user.mUserID)){
				return 0;
			}
		}
		return -1;
	}
	
	/**
	 * Turns a ranking from getUserRankingInContestResult into display text: 4 champion, 3 second
	 * place, 2 top four, 1 top eight, 0 top sixteen; any other value, -1 included, gives the
	 * no-placing text.
	 */
	private String getContestResultStrByRanking(int ranking){
		String rankingStr;
		switch(ranking){
		case 4:
			rankingStr = "获得冠军";
			break;
		case 3:
			rankingStr = "获得第2名";
			break;
		case 2:
			rankingStr = "进入4强";
			break;
		case 1:
			rankingStr = "进入8强";
			break;
		case 0:
			rankingStr = "进入16强";
			break;
		default:
			rankingStr = "没有名次 ";
		}
		return rankingStr;
	}
	
	/**
	 * Rebuilds the bracket winners as seat indices into mC16: entries 0 to 7 win the first round,
	 * 8 to 11 the second, 12 and 13 the semifinals, and 14 the final. A match with one empty seat
	 * goes to the filled seat; otherwise the parity of the matching mF16 entry decides.
	 */
	public int[] getUserIndexInContestResult(Struct_ContestResult contestResult){
		int[] userIndex = new int[15];
		for(int i = 0;i < 8;i++){
			if(contestResult.mC16[i * 2].equals("") == false && contestResult.mC16[i * 2 + 1].equals("") == true){
				userIndex[i] = i * 2;
			}else if(contestResult.mC16[i * 2].equals("") == true && contestResult.mC16[i * 2 + 1].equals("") == false){
				userIndex[i] = i * 2 + 1;
			}else{
				// For example, seats 0 and 1 both filled with mF16[0] equal to 3 give parity 1, so
				// seat 0 advances; 4 would give seat 1. mF16 must hold integer text here, or
				// parseInt throws.
				int side = Integer.parseInt(contestResult.mF16[i]) % 2; //1-left(A) 0-right(B)
				if(side == 1){
					userIndex[i] = i * 2;
				}else{
					userIndex[i] = i * 2 + 1;
				}
			}
		}
		// Second round: winners 0 and 1 meet for entry 8, winners 2 and 3 for entry 9 and so on,
		// decided by mF16 entries 8 to 11.
		for(int i = 0;i < 4;i++){
			if(contestResult.mC16[userIndex[i * 2]].equals("") == false && contestResult.mC16[userIndex[i * 2 + 1]].equals("") == true){
				userIndex[i + 8] = userIndex[i * 2];
			}else if(contestResult.mC16[userIndex[i * 2]].equals("") == true && contestResult.mC16[userIndex[i * 2 + 1]].equals("") == false){
				userIndex[i + 8] = userIndex[i * 2 + 1];
			}else{
				int side = Integer.parseInt(contestResult.mF16[i + 8]) % 2; //1-left(A) 0-right(B)
				if(side == 1){
					userIndex[i + 8] = userIndex[i * 2];
				}else{
					userIndex[i + 8] = userIndex[i * 2 + 1];
				}
			}
		}
		// Semifinals pair entries 8 and 9 into 12 and entries 10 and 11 into 13, decided by mF16
		// entries 12 and 13.
		for(int i = 0;i < 2;i++){
			if(contestResult.mC16[userIndex[i * 2 + 8]].equals("") == false && contestResult.mC16[userIndex[i * 2 + 8 + 1]].equals("") == true){
				userIndex[i + 12] = userIndex[i * 2 + 8];
			}else if(contestResult.mC16[userIndex[i * 2 + 8]].equals("") == true && contestResult.mC16[userIndex[i * 2 + 8 + 1]].equals("") == false){
				userIndex[i + 12] = userIndex[i * 2 + 8 + 1];
			}else{
				int side = Integer.parseInt(contestResult.mF16[i + 12]) % 2; //1-left(A) 0-right(B)
				if(side == 1){
					userIndex[i + 12] = userIndex[i * 2 + 8];
				}else{
					userIndex[i + 12] = userIndex[i * 2 + 8 + 1];
				}
			}
		}
		// The final between entries 12 and 13 is decided by mF16 entry 14, and entry 14 holds the
		// champion's seat.
		if(contestResult.mC16[userIndex[12]].equals("") == false && contestResult.mC16[userIndex[13]].equals("") == true){
			userIndex[14] = userIndex[12];
		}else if(contestResult.mC16[userIndex[12]].equals("") == true && contestResult.mC16[userIndex[13]].equals("") == false){
			userIndex[14] = userIndex[13];
		}else{
			int side = Integer.parseInt(contestResult.mF16[14]) % 2; //1-left(A) 0-right(B)
			if(side == 1){
				userIndex[14] = userIndex[12];
			}else{
				userIndex[14] = userIndex[13];
			}
		}
		return userIndex;
	}
	
	/**
	 * Builds the news text as A, the achievement ID and the step joined by vertical bars.
	 * Achievements 2, 3, 9 and 10 produce news only from step 2 on; the other listed IDs produce
	 * it at every step, and unlisted IDs give an empty string, which dealWithAchievement treats as
	 * no news.
	 */
	public String createAchievementGameNews(int achievementID,int achievementStepNum){
		String news;
		switch(achievementID){
		case 2:
		case 3:
		case 9:
		case 10:
			if(achievementStepNum > 1){
				news = Global.sumStr("A|",achievementID,"|",achievementStepNum);
			}else{
				news = "";
			}
			break;
		case 1:
		case 4://mission complete
		case 5://win in fight
		case 6://win streak
		case 7://lose in fight
		case 8://lose streak
		case 11://game online time whole
		case 13:
		case 14:
		case 15:
		case 17:
			news = Global.sumStr("A|",achievementID,"|",achievementStepNum);
			break;
		default:
			news = "";
		}
		return news;
	}
	
	public String parseAchievementGameNews(String nickName,String[] sn){
		/**
		 * value2:achievement id
		 * value3:achievement step num
		 */
		int achievementID = Integer.parseInt(sn[1]);
		// sn holds the fields of a news string in order, so sn[1] is the ID and sn[2] the step;
		// the step is used as a 1-based index into mStepValue and mStepName, so it must be at
		// least 1.
		int achievementStepNum = Integer.parseInt(sn[2]);
		Struct_Achievement achievement = null;
		
		// Unknown achievement IDs leave achievement null, and the method then returns an empty
		// string.
		for(int i = 0;i < mAchievementList.size();i++){
			if(mAchievementList.get(i).mID == achievementID){
				achievement = mAchievementList.get(i);
				break;
			}
		}
		
		if(achievement != null){
			switch(achievement.mID){
			case 1:
				return Global.sumStr(nickName,"因为角色等级达到",achievement.mStepValue[achievementStepNum - 1],"级，获得成就“",achievement.mStepName[achievementStepNum - 1],"”");
			case 2:
				if(achievementStepNum > 1){
					return Global.sumStr(nickName,"因为金钱达到",achievement.mStepValue[achievementStepNum - 1],"，获得成就“",achievement.mStepName[achievementStepNum - 1],"”");
				}
				break;
			case 3:
				break;
			case 4:
				return Global.sumStr(nickName,"因为完成",achievement.mStepValue[achievementStepNum - 1],"次任务，获得成就“",achievement.mStepName[achievementStepNum - 1],"”");
			case 5:
				return Global.sumStr(nickName,"因为在“GPS挑战”中胜利场次达到",achievement.mStepValue[achievementStepNum - 1],"场，获得成就“",achievement.mStepName[achievementStepNum - 1],"”");
			case 6:
				return Global.sumStr(nickName,"因为在“GPS挑战”中连胜",achievement.mStepValue[achievementStepNum - 1],"场，获得成就“",achievement.mStepName[achievementStepNum - 1],"”");
			case 7:
				return Global.sumStr(nickName,"因为在“GPS挑战”中失败场次达到",achievement.mStepValue[achievementStepNum - 1],"场，获得成就“",achievement.mStepName[achievementStepNum - 1],"”");
			case 8:
				return Global.sumStr(nickName,"因为在“GPS挑战”中连败",achievement.mStepValue[achievementStepNum - 1],"场，获得成就“",achievement.mStepName[achievementStepNum - 1],"”");
			case 9:
				if(achievementStepNum > 1){
					return Global.sumStr(nickName,"因为成功偷取他人金钱",achievement.mStepValue[achievementStepNum - 1],"次，获得成就“",achievement.mStepName[achievementStepNum - 1],"”");
				}
				// falls through
			case 10:
				if(achievementStepNum > 1){
					return Global.sumStr(nickName,"因为成功“打劫”",achievement.mStepValue[achievementStepNum - 1],"次，获得成就“",achievement.mStepName[achievementStepNum - 1],"”");
				}
				// falls through
			case 11:
				return Global.sumStr(nickName,"因为游戏累计时间达",achievement.mStepValue[achievementStepNum - 1],"小时，获得成就“",achievement.mStepName[achievementStepNum - 1],"”");
			case 13:
				return Global.sumStr(nickName,"因为成功雇佣其他用户",achievement.mStepValue[achievementStepNum - 1],"次，获得成就“",achievement.mStepName[achievementStepNum - 1],"”");
			case 14:
				return Global.sumStr(nickName,"因为成功擦肩",achievement.mStepValue[achievementStepNum - 1],"次，获得成就“",achievement.mStepName[achievementStepNum - 1],"”");
			case 15:
				return Global.sumStr(nickName,"因为成功邀请",achievement.mStepValue[achievementStepNum - 1],"名用户注册并进入游戏，获得成就“",achievement.mStepName[achievementStepNum - 1],"”");
			case 17:
				return Global.sumStr(nickName,"因为学会",achievement.mStepValue[achievementStepNum - 1],"项技能，获得成就“",achievement.mStepName[achievementStepNum - 1],"”");
			default:
				return "";
			}
			// Reached by the cases that break out of the switch, such as achievement 3 and
			// achievement 2 at step 1; this shared sentence is the friend-count wording.
			return Global.sumStr(nickName,"因为好友数达到",achievement.mStepValue[achievementStepNum - 1],"，获得成就“",achievement.mStepName[achievementStepNum - 1],"”");
		}
		return "";
	}
	
	/**
	 * Returns the player's current value for an achievement, the value the step thresholds are
	 * compared with: level, money, game friend count, various whole-game counters, hours online,
	 * best contest ranking, highest skill level or number of skills.
	 */
	public long getAchievementRealValue(Struct_Achievement achievement){
		long realValue;
		switch(achievement.mID){
		case 1:
			realValue = Struct_UserAttribute.getLevel(mMine.mUserAttribute);
			break;
		case 2:
			realValue = (int)Struct_UserAttribute.getMoney(mMine.mUserAttribute);
			break;
		case 3:
			realValue = getMyGameFriendDataList().size();
			break;
		case 4:
			realValue = mMyGameData.mMissionCompleteCntWhole;
			break;
		case 5:
			realValue = mMyGameData.mFightWinCntWhole;
			break;
		case 6:
			realValue = mMyGameData.mFightWinStreakCntWhole;
			break;
		case 7:
			realValue = mMyGameData.mFightLoseCntWhole;
			break;
		case 8:
			realValue = mMyGameData.mFightLoseStreakCntWhole;
			break;
		case 9:
			realValue = mMyGameData.mStealCntWhole;
			break;
		case 10:
			realValue = mMyGameData.mRobCntWhole;
			break;
		case 11:
			realValue = (int)mOnlineTimeWhole;
			break;
		// Achievement 12 takes the best ranking over all loaded contests, from -1 when none
		// include the player up to 4 for a win.
		case 12:
			int maxRanking = -1;
			int ranking;
			for(int i = 0;i < mContestResultList.size();i++){
				Struct_ContestResult contestResult = mContestResultList.get(i);
				ranking = getUserRankingInContestResult(contestResult,mMine);
				if(ranking > maxRanking){
					maxRanking = ranking;
				}
			}
			realValue = maxRanking;
			break;
		case 13:
			realValue = mMyGameData.mEmployCntWhole;
			break;
		case 14:
			realValue = mMyGameData.mGPSEncounterCntWhole;
			break;
		case 15:
			realValue = mMyGameData.mInviteCntWhole;
			break;
		case 16:
			realValue = mGame.mProcessUser.getMaxSkillLevel(mMine);
			break;
		case 17:
			realValue = mMine.mUserSkillList.size();
			break;
		default:
			realValue = 0;
		}
		return realValue;
		
	}
	
	/**
	 * Builds the progress line for one step: the target from mStepValue followed by the current
	 * value in parentheses; achievementStepNum is 1-based.
	 */
	public String getAchievementStepInfo(Struct_Achievement achievement,int achievementStepNum){
		String achievementStepInfo;
		switch(achievement.mID){
		case 1:
			achievementStepInfo = "角色等级达到" + achievement.mStepValue[achievementStepNum - 1] + "级(" + Struct_UserAttribute.getLevel(mMine.mUserAttribute) + ")";
			break;
		case 2:
			achievementStepInfo = "金钱达到" + achievement.mStepValue[achievementStepNum - 1] + "(" + Struct_UserAttribute.getMoney(mMine.mUserAttribute) + ")";
			break;
		case 3:
			achievementStepInfo = "好友数为" + achievement.mStepValue[achievementStepNum - 1] + "(" + getMyGameFriendDataList().size() + ")";
			break;
		case 4:
			achievementStepInfo = "完成" + achievement.mStepValue[achievementStepNum - 1] + "次任务(" + mMyGameData.mMissionCompleteCntWhole + ")";
			break;
		case 5:
			achievementStepInfo = "在“GPS挑战”中，胜利场次达到" + achievement.mStepValue[achievementStepNum - 1] + "(" + mMyGameData.mFightWinCntWhole + ")";
			break;
		case 6:
			achievementStepInfo = "在“GPS挑战”中，连胜" + achievement.mStepValue[achievementStepNum - 1] + "场(" + mMyGameData.mFightWinStreakCntWhole + ")";
			break;
		case 7:
			achievementStepInfo = "在“GPS挑战”中，失败场次达到" + achievement.mStepValue[achievementStepNum - 1] + "(" + mMyGameData.mFightLoseCntWhole + ")";
			break;
		case 8:
			achievementStepInfo = "在“GPS挑战”中，连败" + achievement.mStepValue[achievementStepNum - 1] + "场(" + mMyGameData.mFightLoseStreakCntWhole + ")";
			break;
		case 9:
			achievementStepInfo = "成功偷取他人金钱" + achievement.mStepValue[achievementStepNum - 1] + "次(" + mMyGameData.mStealCntWhole + ")";
			break;
		case 10:
			achievementStepInfo = "成功“打劫”" + achievement.mStepValue[achievementStepNum - 1] + "次(" + mMyGameData.mRobCntWhole + ")";
			break;
		case 11:
			achievementStepInfo = "游戏累计时间达" + achievement.mStepValue[achievementStepNum - 1] + "小时(" + (int)mOnlineTimeWhole + ")";
			break;
		case 12:
			int maxRanking = -1;
			int ranking;
			for(int i = 0;i < mContestResultList.size();i++){
				Struct_ContestResult contestResult = mContestResultList.get(i);
				ranking = getUserRankingInContestResult(contestResult,mMine);
				if(ranking > maxRanking){
					maxRanking = ranking;
				}
			}
			// Both the target and the current best ranking go through
			// getContestResultStrByRanking, so the step values of achievement 12 are ranking codes
			// from -1 to 4.
			achievementStepInfo = "在“超级全民热斗”中" + getContestResultStrByRanking(achievement.mStepValue[achievementStepNum - 1]) + "(" + getContestResultStrByRanking(maxRanking) + ")";
			break;
		case 13:
			achievementStepInfo = "成功雇佣其他用户" + achievement.mStepValue[achievementStepNum - 1] + "次(" + mMyGameData.mEmployCntWhole + ")";
			break;
		case 14:
			achievementStepInfo = "成功擦肩" + achievement.mStepValue[achievementStepNum - 1] + "次(" + mMyGameData.mGPSEncounterCntWhole + ")";
			break;
		case 15:
			achievementStepInfo = "成功邀请" + achievement.mStepValue[achievementStepNum - 1] + "名用户注册并加入游戏(" + mMyGameData.mInviteCntWhole + ")";
			break;
		case 16:
			int maxSkillLevel = mGame.mProcessUser.getMaxSkillLevel(mMine);
			achievementStepInfo = "任意一项技能的等级达到" + achievement.mStepValue[achievementStepNum - 1] + "级(" + maxSkillLevel + ")";
			break;
		case 17:
			achievementStepInfo = "学会" + achievement.mStepValue[achievementStepNum - 1] + "项技能(" + mMine.mUserSkillList.size() + ")";
			break;
		default:
			achievementStepInfo = "";
		}
		return achievementStepInfo;
	}
	
	/**
	 * Counts the leading thresholds the value reaches and stops at the first one missed, so the
	 * step values are expected in ascending order. For example, thresholds 1, 5 and 10 with a
	 * value of 7 give 2, and a value of 0 gives 0.
	 */
	public int getAchievementStepNum(Struct_Achievement achievement,long realValue){
		int achievementStepNum = 0;
		for(int j = 0;j < achievement.mStepValue.length;j++){
			if(realValue >= achievement.mStepValue[j]){
				achievementStepNum++;
			}else{
				break;
			}
		}
		return achievementStepNum;
	}
	
	/**
	 * Returns the highest step already recorded for the achievement, or 0 when the player has no
	 * record of it.
	 */
	public int getAchievementCompleteStepNum(int achievementID){
		for(int i = 0;i < mMyAchievementDoneList.size();i++){
			Struct_UserAchievement userAchievement = mMyAchievementDoneList.get(i);
			if(userAchievement.mID == achievementID){
				return userAchievement.mCompleteStepNum;
			}
		}
		return 0;
	}
	
	/**
	 * Updates the stored step of an existing record or adds a new one; either way the record is
	 * queued for database write 38 and the achievement list is uploaded.
	 */
	public void doAchievementComplete(int achievementID,int achievementStepNum){
		for(int i = 0;i < mMyAchievementDoneList.size();i++){
			Struct_UserAchievement userAchievement = mMyAchievementDoneList.get(i);
			if(userAchievement.mID == achievementID){
				userAchievement.mCompleteStepNum = achievementStepNum;
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(38,new Object[]{mMine.mUserID,userAchievement});
				mGame.mClientDataSystem.uploadUserAchievement();
				return;
			}
		}
		Struct_UserAchievement userAchievement = new Struct_UserAchievement();
		userAchievement.mID = achievementID;
		userAchievement.mCompleteStepNum = achievementStepNum;
		mMyAchievementDoneList.add(userAchievement);
		mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(38,new Object[]{mMine.mUserID,userAchievement});
		mGame.mClientDataSystem.uploadUserAchievement();
	}
	
	/**
	 * Checks active achievements in catalog order and records only the first one whose reached
	 * step is above the stored step. It then posts news, shares and returns, so several pending
	 * achievements need several calls to be recorded.
	 */
	public void dealWithAchievement(){
		for(int i = 0;i < mAchievementList.size();i++){
			Struct_Achievement achievement = mAchievementList.get(i);
			if(achievement.mIsActive == 1){
				long realValue = getAchievementRealValue(achievement);
				int achievementStepNum = getAchievementStepNum(achievement,realValue);
				int achievementCompleteStepNum = getAchievementCompleteStepNum(achievement.mID);
				if(achievementStepNum > achievementCompleteStepNum){
					doAchievementComplete(achievement.mID,achievementStepNum);
					String globalInfoText = createAchievementGameNews(achievement.mID,achievementStepNum);
					if(globalInfoText.equals("") == false){
						mGame.mClientDataSystem.addGlobalInfo(0, globalInfoText);
					}
					mGame.mShareSystem.achievementShare(achievement, achievementStepNum);
					return;
				}
			}
		}
	}
	
	/**
	 * Counts messages with mIsRead 0 across all message types.
	 */
	public int getNewMessageCnt(){
		int newMessageCnt = 0;
		for(int i = 0;i < mMyMessageList.size();i++){
			Struct_UserMessage userMessage = mMyMessageList.get(i);
			if(userMessage.mIsRead == 0){
				newMessageCnt++;
			}
		}
		return newMessageCnt;
	}
	
	/**
	 * Moves pinned messages to the front and keeps the original order inside each group. For
	 * example, a, B pinned, c, D pinned becomes B, D, a, c.
	 */
	public ArrayList<Struct_UserMessage> sortUserMessageList(ArrayList<Struct_UserMessage> userMessageList){
		ArrayList<Struct_UserMessage> returnUserMessageList = new ArrayList<Struct_UserMessage>();
		int index = 0;
		for(int i = 0;i < userMessageList.size();i++){
			Struct_UserMessage userMessage = userMessageList.get(i);
			if(userMessage.mIsSetTop == 1){
				returnUserMessageList.add(index,userMessage);
				index++;
			}else{
				returnUserMessageList.add(userMessage);
			}
		}
		return returnUserMessageList;
	}
	
	/**
	 * Type 0 returns every message; any other value selects messages whose mType is one less. For
	 * example, 3 selects mType 2, matching the pairs passed in doMyTipListTouchUp.
	 */
	public ArrayList<Struct_UserMessage> getMyMessageList(int messageType){
		ArrayList<Struct_UserMessage> rtnMessageList = new ArrayList<Struct_UserMessage>();
		for(int i = 0;i < mMyMessageList.size();i++){
			if(messageType == 0 || mMyMessageList.get(i).mType == messageType - 1){
				rtnMessageList.add(mMyMessageList.get(i));
			}
		}
		return rtnMessageList;
	}
	
	/**
	 * Unlike getMyMessageList this compares mType with the argument directly; each message that
	 * changes from unread to read is sent to updateUserMessage.
	 */
	public void setMyMessageRead(int messageType){
		for(int i = 0;i < mMyMessageList.size();i++){
			if(mMyMessageList.get(i).mType == messageType){
				Struct_UserMessage userMessage = mMyMessageList.get(i);
				if(userMessage.mIsRead == 0){
					userMessage.mIsRead = 1;
					mGame.mClientDataSystem.updateUserMessage(userMessage);
				}
			}
		}
	}
	
	/**
	 * The friend list marks each entry with bit flags in mStyle: 1 game friend, 2 same city, 4
	 * phone contact and 8 Weibo friend. This method and the three that follow filter on one bit,
	 * so an entry with several bits appears in several lists.
	 */
	public ArrayList<Struct_UserFriendData> getMyGameFriendDataList(){
		ArrayList<Struct_UserFriendData> gameFriendList = new ArrayList<Struct_UserFriendData>();
		for(int i = 0;i < mMyFriendDataList.size();i++){
			Struct_UserFriendData userFriendData = mMyFriendDataList.get(i);
			if((userFriendData.mStyle & 1) != 0){
				gameFriendList.add(userFriendData);
			}
		}
		return gameFriendList;
	}
	
	public ArrayList<Struct_UserFriendData> getMyCityFriendDataList(){
		ArrayList<Struct_UserFriendData> cityFriendList = new ArrayList<Struct_UserFriendData>();
		for(int i = 0;i < mMyFriendDataList.size();i++){
			Struct_UserFriendData userFriendData = mMyFriendDataList.get(i);
			if((userFriendData.mStyle & 2) != 0){
				cityFriendList.add(userFriendData);
			}
		}
		return cityFriendList;
	}
	
	public ArrayList<Struct_UserFriendData> getMyAddressFriendDataList(){
		ArrayList<Struct_UserFriendData> addressFriendList = new ArrayList<Struct_UserFriendData>();
		for(int i = 0;i < mMyFriendDataList.size();i++){
			Struct_UserFriendData userFriendData = mMyFriendDataList.get(i);
			if((userFriendData.mStyle & 4) != 0){
				addressFriendList.add(userFriendData);
			}
		}
		return addressFriendList;
	}
	
	public ArrayList<Struct_UserFriendData> getMyWeiboFriendDataList(){
		ArrayList<Struct_UserFriendData> weiboFriendList = new ArrayList<Struct_UserFriendData>();
		for(int i = 0;i < mMyFriendDataList.size();i++){
			Struct_UserFriendData userFriendData = mMyFriendDataList.get(i);
			if((userFriendData.mStyle & 8) != 0){
				weiboFriendList.add(userFriendData);
			}
		}
		return weiboFriendList;
	}
	
	/**
	 * True only for an entry that has the game friend bit and the same user ID; a Weibo-only or
	 * contact-only entry with that ID does not count.
	 */
	public boolean isMyGameFriendByUserID(String userID){
		for(int i = 0;i < mMyFriendDataList.size();i++){
			Struct_UserFriendData userFriendData = mMyFriendDataList.get(i);
			if((userFriendData.mStyle & 1) != 0 && userID.equals(userFriendData.mUserID)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Creates one game friend entry per ID with the text fields set to empty strings; loading each
	 * friend's data, from the server when needed, lets the city be compared with the player's own.
	 */
	public ArrayList<Struct_UserFriendData> createMyFriendDataList(ArrayList<String> userFriendIDList){
		ArrayList<Struct_UserFriendData> userFriendDataList = new ArrayList<Struct_UserFriendData>();
		for(int i = 0;i < userFriendIDList.size();i++){
			Struct_UserFriendData userFriendData = new Struct_UserFriendData();
			userFriendData.mUserID = userFriendIDList.get(i);
			userFriendData.mWeiboSourceID = "";
			userFriendData.mWeiboNickName = "";
			userFriendData.mName = "";
			userFriendData.mPhoneNum = "";
			userFriendData.mStyle |= 1;
			
			GameUser friendUser = getUser(userFriendData.mUserID);
			if(friendUser.mHasData == false){
				mGame.mClientDataSystem.getUserInfo(friendUser, false);
			}
			
			// A friend in the same city as the player also gets bit 2.
			if(mMine.mUserBaseInfo.mCity.equals(friendUser.mUserBaseInfo.mCity)){
				userFriendData.mStyle |= 2;
			}
			
			userFriendDataList.add(userFriendData);
		}
		
		return userFriendDataList;
	}
	
	public void addAddressAndWeiboUser(ArrayList<Struct_UserFriendData> userFriendDataList,ArrayList<String> myMutualFriendSourceIDList){
		//address
		for(int i = 0;i < mGame.mPhoneService.mAddressPhoneNumList.size();i++){
			// The name and number lists are read at the same index, so the phone service is
			// expected to keep them the same length; each contact becomes its own entry with bit 4
			// and an empty user ID.
			String addressName = mGame.mPhoneService.mAddressNameList.get(i);
			String addressPhoneNum = mGame.mPhoneService.mAddressPhoneNumList.get(i);
			
			Struct_UserFriendData userFriendData = new Struct_UserFriendData();
			userFriendData.mUserID = "";
			userFriendData.mWeiboSourceID = "";
			userFriendData.mWeiboNickName = "";
			userFriendData.mName = addressName;
			userFriendData.mPhoneNum = addressPhoneNum;
			userFriendData.mStyle |= 4;
			
			userFriendDataList.add(userFriendData);
		}
		
		//weibo
		if(mGame.mSaveDataSystem.mLoginStyle != 0){
			// Weibo friends are added only for a nonzero login style, the same test init uses for
			// Weibo logins.
			for(int i = 0;i < myMutualFriendSourceIDList.size();i++){
				String sourceID = myMutualFriendSourceIDList.get(i);
				addWeiboUserToUserFriendDataList(sourceID,userFriendDataList);
			}
		}
		
	}
	
	/**
	 * Merges a Weibo friend into the friend list: if a game friend with the same game user ID
	 * exists, the Weibo fields and bit 8 are added to that entry; otherwise a separate Weibo-only
	 * entry is appended.
	 */
	public void addWeiboUserToUserFriendDataList(String sourceID,ArrayList<Struct_UserFriendData> userFriendDataList){
		Struct_WeiboUser weiboUser = mGame.mWeiboDataPool.getWeiboUserBySourceID(sourceID);
		int findInDataList = getGameFriendIndexByUserID(weiboUser.mUserID,userFriendDataList);
		if(findInDataList >= 0){
			Struct_UserFriendData userFriendData = userFriendDataList.get(findInDataList);
			userFriendData.mWeiboSourceID = weiboUser.mSourceID;
			userFriendData.mWeiboNickName = weiboUser.mNickName;
			userFriendData.mStyle |= 8;
		}else{
			// The new entry keeps an empty user ID, so the game-friend lookups and filters by user
			// ID do not match it.
			Struct_UserFriendData userFriendData = new Struct_UserFriendData();
			userFriendData.mUserID = "";
			userFriendData.mWeiboSourceID = weiboUser.mSourceID;
			userFriendData.mWeiboNickName = weiboUser.mNickName;
			userFriendData.mName = "";
			userFriendData.mPhoneNum = "";
			userFriendData.mStyle |= 8;
			
			userFriendDataList.add(userFriendData);
			
			// When the Weibo user already plays the game, that user is loaded and added as a game
			// friend on the server.
			if(weiboUser.mUserID.equals("") == false){
				GameUser user = getUser(weiboUser.mUserID);
				if(user.mHasData == false){
					mGame.mClientDataSystem.getUserInfo(user, false);
				}
				mGame.mClientDataSystem.addUserFriend(user);
			}
		}
	}
	
	/**
	 * Clears the Weibo bit on the first matching entry of the pool's own friend list and removes
	 * the entry once no style bits remain, so an entry that is also a game friend or contact
	 * stays.
	 */
	public void deleteWeiboUserFromUserFriendDataList(String sourceID,ArrayList<Struct_UserFriendData> userFriendDataList){
		int findInDataList = mGame.mDataPool.getWeiboFriendIndexBySourceID(sourceID,mGame.mDataPool.mMyFriendDataList);
		if(findInDataList >= 0){
			Struct_UserFriendData userFriendData = mGame.mDataPool.mMyFriendDataList.get(findInDataList);
			userFriendData.mStyle &= ~8;
			if(userFriendData.mStyle == 0){
				mGame.mDataPool.mMyFriendDataList.remove(findInDataList);
			}
		}
	}
	
	/**
	 * Returns the index of the first game friend entry with this user ID, or -1; entries without
	 * bit 1 are skipped even when their ID matches.
	 */
	public int getGameFriendIndexByUserID(String userID,ArrayList<Struct_UserFriendData> userFriendDataList){
		for(int i = 0;i < userFriendDataList.size();i++){
			Struct_UserFriendData userFriendData = userFriendDataList.get(i);
			if((userFriendData.mStyle & 1) != 0 && userID.equals(userFriendData.mUserID)){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Returns the index of the first Weibo entry with this source ID, or -1.
	 */
	public int getWeiboFriendIndexBySourceID(String sourceID,ArrayList<Struct_UserFriendData> userFriendDataList){
		for(int i = 0;i < userFriendDataList.size();i++){
			Struct_UserFriendData userFriendData = userFriendDataList.get(i);
			if((userFriendData.mStyle & 8) != 0 && sourceID.equals(userFriendData.mWeiboSourceID)){
				return i;
			}
		}
		return -1;
	}
	
	public void refreshDailyMission(){
		//refresh daily mission
		for(int i = mMyMissionDoneList.size() - 1;i >= 0;i--){
			// Only style 0 missions are refreshed; one finished on an earlier day is removed so it
			// can be done again. A mission still at state 1 first sends its award as a system
			// gift, so a reward not yet collected is not lost.
			Struct_UserMission userMission = mMyMissionDoneList.get(i);
			Struct_Mission mission = getMission(userMission.mMissionID);
			if(mission.mMissionStyle == 0){
				int deltaDayCnt = Global.getDeltaDay(Common.getServerFormatDate(),userMission.mMissionCompleteTime);
				if(deltaDayCnt > 0){
					if(userMission.mMissionState == 1){
						mGame.mMessageSystem.sendSystemGift_MissionAward(mission);
					}
					
					// The record is removed from memory and from the database, and the mission
					// list is uploaded after each removal.
					mMyMissionDoneList.remove(i);
					mGame.mClientDataSystem.mClientDataBase.deleteUserMissionDone(mMine.mUserID, mission.mMissionID);
					mGame.mClientDataSystem.uploadUserMission();
				}
			}
		}
	}
	public void dealWithMission(){//daily-once-main
		for(int i = 0;i < mMissionList.size();i++){
			Struct_Mission mission = mMissionList.get(i);
			// Only missions with no state 1 or state 2 record are checked, so a mission is
			// recorded at most once until refreshDailyMission removes its record.
			if(isMissionComplete(mission.mMissionID) == false && isMissionAcceptAward(mission.mMissionID) == false){
				long missionRealValue = getMissionRealValue(mission.mMissionID);
				int missionCompleteValue = getMissionCompleteValue(mission.mMissionID);
				// For example, mission 4 compares the whole login count with 30, so the thirtieth
				// login completes it.
				if(missionRealValue >= missionCompleteValue){
					Struct_UserMission userMission = new Struct_UserMission();
					userMission.mMissionID = mission.mMissionID;
					userMission.mMissionState = 1;
					userMission.mMissionStartingTime = Common.getServerFormatDate();
					userMission.mMissionCompleteTime = Common.getServerFormatDate();
					mMyMissionDoneList.add(userMission);
					mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(36,new Object[]{mMine.mUserID,userMission});
					
					// The record is created at state 1 and queued for database write 36, and the
					// whole-game counter read by achievement 4 goes up.
					mMyGameData.mMissionCompleteCntWhole++;
					
					// The mission detail window opens unless the current UI has label 10.
					if(mGame.mBaseUI.mCurUI.mLabel != 10){
						mGame.mBaseUI.toWndMissionDetail(mission);
					}
					
					mGame.mClientDataSystem.uploadUserMission();
				}
			}
		}
	}
	
	/**
	 * Maps mission IDs 1 to 19 to the player's current value, mostly counters from mMyGameData or
	 * attributes of mMine; any other ID gives 0, which still meets the default threshold of 1.
	 */
	public long getMissionRealValue(int missionNum){
		long missionRealValue;
		switch(missionNum){
		case 1:
			missionRealValue = mMyGameData.mCombatDoneCntToday;
			break;
		case 2:
			missionRealValue = mMyGameData.mEmployeeWorkCntToday;
			break;
		case 3:
			missionRealValue = mMyGameData.mTeachMyEmployeeCntToday;
			break;
		case 4:
			missionRealValue = mMyGameData.mLoginCntWhole;
			break;
		case 5:
			missionRealValue = mMyGameData.mFightCntWhole;
			break;
		case 6:
			missionRealValue = mMyGameData.mFightLoseCntWhole;
			break;
		case 7:
			missionRealValue = Struct_UserAttribute.getMoney(mMine.mUserAttribute);
			break;
		case 8:
			missionRealValue = mMyGameData.mTeachMyEmployeeCntWhole;
			break;
		case 9:
			missionRealValue = Struct_UserAttribute.getEvil(mMine.mUserAttribute);
			break;
		case 10:
			missionRealValue = mGame.mProcessUser.getMaxSkillLevel(mMine);
			break;
		case 11:
			missionRealValue = mMyGameData.mTeachOtherEmployeeCntWhole;
			break;
		case 12:
			missionRealValue = mMyGameData.mStealCntWhole;
			break;
		case 13:
			int maxRanking = 0;
			int ranking;
			for(int i = 0;i < mContestResultList.size();i++){
				Struct_ContestResult contestResult = mContestResultList.get(i);
				ranking = getUserRankingInContestResult(contestResult,mMine);
				if(ranking > maxRanking){
					maxRanking = ranking;
				}
			}
			// Mission 13 only asks whether the player ever placed at ranking 1 or better:
			// maxRanking starts at 0, so -1 and 0 both give 0, and any win gives 1.
			missionRealValue = maxRanking < 1 ? 0 : 1;
			break;
		case 14:
			missionRealValue = mMyGameData.mWinEvilCntWhole;
			break;
		case 15:
			missionRealValue = mMyGameData.mWinFameCntWhole;
			break;
		case 16:
			missionRealValue = mMyGameData.mInviteCntWhole;
			break;
		case 17:
			missionRealValue = mMyGameData.mBuyCntWhole;
			break;
		case 18:
			missionRealValue = mMyGameData.mGPSEncounterWinCntWhole;
			break;
		case 19:
			missionRealValue = Struct_UserAttribute.getBHRI(mMine.mUserAttribute);
			break;
		default:
			missionRealValue = 0;
		}
		return missionRealValue;
	}
	
	/**
	 * Threshold for each mission, the value getMissionRealValue must reach.
	 */
	public int getMissionCompleteValue(int missionID){
		int missionCompleteValue;
		switch(missionID){
		case 1:
		case 2:
		case 3:
		case 10:
			missionCompleteValue = 3;
			break;
		case 4:
			missionCompleteValue = 30;
			break;
		case 5:
			missionCompleteValue = 100;
			break;
		case 6:
			missionCompleteValue = 50;
			break;
		case 7:
			missionCompleteValue = 100000;
			break;
		case 8:
			missionCompleteValue = 500;
			break;
		case 9:
			missionCompleteValue = 100;
			break;
		case 11:
			missionCompleteValue = 100;
			break;
		case 12:
			missionCompleteValue = 100;
			break;
		case 14:
			missionCompleteValue = 10;
			break;
		case 15:
			missionCompleteValue = 10;
			break;
		case 16:
			missionCompleteValue = 10;
			break;
		case 17:
			missionCompleteValue = 10;
			break;
		case 18:
			missionCompleteValue = 5;
			break;
		case 19:
			// Mission 19 compares the BHRI attribute with a target computed by getCurUserAttr, so
			// its threshold changes with the player.
			missionCompleteValue = mGame.mDataProcess.getCurUserAttr(mMine, 12, true);
			break;
		// Mission 13 shares the default threshold of 1, the value getMissionRealValue gives once
		// the player has any contest win.
		case 13:
		default:
			missionCompleteValue = 1;
		}
		return missionCompleteValue;
	}
	
	/**
	 * Returns the first record for this mission whatever its state, or null.
	 */
	public Struct_UserMission getMyMissionDone(int missionID){
		for(int i = 0;i < mMyMissionDoneList.size();i++){
			Struct_UserMission userMission = mMyMissionDoneList.get(i);
			if(userMission.mMissionID == missionID){
				return userMission;
			}
		}
		return null;
	}
	
	/**
	 * State 1 means done but not yet rewarded; state 2, checked by isMissionAcceptAward, means the
	 * award was taken.
	 */
	public boolean isMissionComplete(int missionID){
		for(int i = 0;i < mMyMissionDoneList.size();i++){
			Struct_UserMission userMission = mMyMissionDoneList.get(i);
			if(userMission.mMissionID == missionID && userMission.mMissionState == 1){
				return true;
			}
		}
		return false;
	}
	
	public boolean isMissionAcceptAward(int missionID){
		for(int i = 0;i < mMyMissionDoneList.size();i++){
			Struct_UserMission userMission = mMyMissionDoneList.get(i);
			if(userMission.mMissionID == missionID && userMission.mMissionState == 2){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Matches temporary workers by the stored phone number or Weibo source ID, which share one
	 * field.
	 */
	public boolean isMyTmpWorkerByID(String phoneNumOrWeiboSourceID){
		for(int i = 0;i < mMyTmpWorkerList.size();i++){
			if(mMyTmpWorkerList.get(i).mPhoneNumOrWeiboSourceID.equals(phoneNumOrWeiboSourceID)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Matches temporary workers by the stored name or Weibo nickname, which share one field.
	 */
	public boolean isMyTmpWorkerByName(String nameOrWeiboNickName){
		for(int i = 0;i < mMyTmpWorkerList.size();i++){
			if(mMyTmpWorkerList.get(i).mNameOrWeiboNickName.equals(nameOrWeiboNickName)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the first rob record for this user ID, or null.
	 */
	public Struct_Rob getRob(String robUserID){
		for(int i = 0;i < mRobList.size();i++){
			Struct_Rob rob = mRobList.get(i);
			if(robUserID.equals(rob.mRobUserID)){
				return rob;
			}
		}
		return null;
	}
	
	/**
	 * Returns the time stored for a deleted employee, or null when the user ID has no entry.
	 */
	public String getDeleteEmployeeTime(String userID){
		for(int i = 0;i < mDeleteEmployeeList.size();i++){
			String[] ss = mDeleteEmployeeList.get(i);
			if(userID.equals(ss[0])){
				return ss[1];
			}
		}
		return null;
	}
	
	private boolean isInMyTipList(int tipStyle){
		for(int i = 0;i < mMyTipList.size();i++){
			// The list holds Integer objects, and comparing with an int unboxes them, so values
			// are compared and not object identity.
			if(mMyTipList.get(i) == tipStyle){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Adds the tip only if it is not already present; add2First puts it at the front instead of
	 * the end.
	 */
	private void addToMyTipList(int tipStyle,boolean add2First){
		if(isInMyTipList(tipStyle) == false){
			if(add2First){
				mMyTipList.add(0,tipStyle);
			}else{
				mMyTipList.add(tipStyle);
			}
		}
	}
	
	/**
	 * Rebuilds the tip list from the current state, but only while the UI with label 6 is showing
	 * the player's own street; in any other case the old list is left untouched.
	 */
	public void dealWithMyTipList(){
		if(mGame.mBaseUI.mCurUI.mLabel != 6){
			return;
		}
		if(mCurStreetData.mNum != mMine.mUserStreetData.mStreetNum){
			return;
		}
		mMyTipList.clear();
		// Tip 10 is offered to logins with a nonzero style until the diamond flag is set, which
		// doMyTipListTouchUp does when the tip is tapped.
		if(Struct_UserGameData.getGetDiamond(mMyGameData) == 0 && mGame.mSaveDataSystem.mLoginStyle != 0){
			addToMyTipList(10,false);
		}
		// Missions done but not rewarded give one tip per style, tips 0 to 2; duplicates collapse,
		// so three finished daily missions still give a single tip 0.
		for(int i = 0;i < mMyMissionDoneList.size();i++){
			Struct_UserMission userMission = mMyMissionDoneList.get(i);
			if(userMission.mMissionState == 1){
				Struct_Mission mission = getMission(userMission.mMissionID);
				switch(mission.mMissionStyle){
				case 0:
					addToMyTipList(0,false);
					break;
				case 1:
					addToMyTipList(1,false);
					break;
				case 2:
					addToMyTipList(2,false);
					break;
				}
			}
		}
		// Unread messages of types 0 to 4 map to tips 3 to 7; other types add nothing.
		for(int i = 0;i < mMyMessageList.size();i++){
			Struct_UserMessage userMessage = mMyMessageList.get(i);
			if(userMessage.mIsRead == 0){
				switch(userMessage.mType){
				case 0:
					addToMyTipList(3,false);
					break;
				case 1:
					addToMyTipList(4,false);
					break;
				case 2:
					addToMyTipList(5,false);
					break;
				case 3:
					addToMyTipList(6,false);
					break;
				case 4:
					addToMyTipList(7,false);
					break;
				}
			}
		}
		
		if(mGame.mProcessUser.hasJobDown(mMine)){
			addToMyTipList(8,false);
		}
		if(mGame.mDataProcess.canShake()){
			addToMyTipList(9,false);
		}
		
	}
	
	/**
	 * Tips 0 to 2 open the mission window for that style, tips 3 to 7 open the messages with a
	 * filter and type pair (type plus one, then type), 8 opens the player's corp, and 9 and 10
	 * open front panels.
	 */
	public void doMyTipListTouchUp(int tipStyle){
		switch(tipStyle){
		case 0:
			mGame.mBaseUI.toWndMission(0);
			break;
		case 1:
			mGame.mBaseUI.toWndMission(1);
			break;
		case 2:
			mGame.mBaseUI.toWndMission(2);
			break;
		case 3:
			mGame.mBaseUI.toWndMessage(1, 0);
			break;
		case 4:
			mGame.mBaseUI.toWndMessage(2, 1);
			break;
		case 5:
			mGame.mBaseUI.toWndMessage(3, 2);
			break;
		case 6:
			mGame.mBaseUI.toWndMessage(4, 3);
			break;
		case 7:
			mGame.mBaseUI.toWndMessage(5, 4);
			break;
		case 8:
			mGame.mBaseUI.toUIMyCorp();
			break;
		case 9:
			mGame.mFrontUI.open(6, new Object[]{"摇金币","晃动手机，有意外惊喜哦！"});
			break;
		case 10:
			mGame.mFrontUI.open(19, null);
			// Setting the flag to 1 keeps tip 10 out of later rebuilds.
			Struct_UserGameData.setGetDiamond(mMyGameData, 1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * For each loaded user without a head image address, prepares that user's Weibo data when the
	 * head image is not already on the SD card.
	 */
	public void prepareWeiboUserInUserList(){
		for(int i = 0;i < mUserList.size();i++){
			GameUser user = mUserList.get(i);
			if(user.mHasData){
				if(user.mUserGamePara.mHeadUrl != null){
					continue;
				}
				if(mGame.mWeiboDataPool.headImageIsInSDCard(user.mSourceID) == false){
					mGame.mWeiboDataPool.prepareWeiboUserOfGameUser(user);
				}
			}
		}
	}
	
	/**
	 * Passes each loaded user's source ID and head image address to the Weibo pool's download.
	 */
	public void downloadAllUserHeadImage(){
		for(int i = 0;i < mUserList.size();i++){
			GameUser user = mUserList.get(i);
			if(user.mHasData){
				mGame.mWeiboDataPool.downloadWeiboHeadImage(user.mSourceID,user.mUserGamePara.mHeadUrl);
			}
		}
	}
	
	/**
	 * Recycles and drops cached head images of every loaded user except the player and ignoreUser,
	 * so only those two keep their images; a null ignoreUser keeps just the player's.
	 */
	public void releaseAllUserHeadImage(GameUser ignoreUser){
		for(int i = 0;i < mUserList.size();i++){
			GameUser user = mUserList.get(i);
			if(user.mUserID.equals(mMine.mUserID) == false && (ignoreUser == null || user.mUserID.equals(ignoreUser.mUserID) == false)){
				if(user.mHasData && user.mUserGamePara.mHeadImage != null){
					user.mUserGamePara.mHeadImage.recycle();
					user.mUserGamePara.mHeadImage = null;
				}
			}
		}
	}
}
