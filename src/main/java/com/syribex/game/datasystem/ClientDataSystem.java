/*
 * Connects game logic to the game server. Each method packs its arguments into a Struct_Queue with
 * a numeric interface ID, then either sends it through AccessServerInterface and reads mStatusRes
 * straight after, or hands it to mBackgroundQueue to be sent later. Results come back through
 * output containers placed in mInParaObj, such as StringBuffers, lists and structs that the call
 * fills. Successful reads are often mirrored into the local database through mWriteDataBaseQueue.
 * Many methods read and change shared state on mGame.mDataPool, above all mMine, which login
 * assigns, so those methods need it set first. Corp and wage operations also stamp a last-operate
 * time and collect queued request IDs in lists held here.
 */
package com.syribex.game.datasystem;

import android.util.Log;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.component.Const;
import com.syribex.game.component.PhoneService;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.Struct_Queue;
import com.syribex.game.data.struct.client.Struct_Bill;
import com.syribex.game.data.struct.client.Struct_ContestResult;
import com.syribex.game.data.struct.client.Struct_FightEvent;
import com.syribex.game.data.struct.client.Struct_GlobalInfo;
import com.syribex.game.data.struct.client.Struct_Invitation;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_Notice;
import com.syribex.game.data.struct.client.Struct_QuestionEvent;
import com.syribex.game.data.struct.client.Struct_Ranking;
import com.syribex.game.data.struct.client.Struct_SelectSideEvent;
import com.syribex.game.data.struct.client.Struct_SelectTendencyEvent;
import com.syribex.game.data.struct.client.Struct_Skill;
import com.syribex.game.data.struct.client.Struct_StreetData;
import com.syribex.game.data.struct.client.Struct_UserAchievement;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.data.struct.client.Struct_UserFriendData;
import com.syribex.game.data.struct.client.Struct_UserGPSEncounter;
import com.syribex.game.data.struct.client.Struct_UserGameData;
import com.syribex.game.data.struct.client.Struct_UserImpress;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.data.struct.client.Struct_UserMission;
import com.syribex.game.data.struct.client.Struct_UserPropUsed;
import com.syribex.game.data.struct.client.Struct_UserMessage;
import com.syribex.game.data.struct.client.Struct_UserSkill;
import com.syribex.game.data.struct.client.Struct_UserWage;
import com.syribex.game.data.struct.client.Struct_VoteEvent;
import com.syribex.game.data.struct.weibo.Struct_WeiboUser;
import com.syribex.game.datasystem.client.BackgroundQueue;
import com.syribex.game.datasystem.client.BackgroundUpdate;
import com.syribex.game.datasystem.client.engine.AccessServerInterface;
import com.syribex.game.datasystem.client.engine.HttpComm;
import com.syribex.game.datasystem.database.ClientDataBase;
import com.syribex.game.datasystem.database.WriteDataBaseQueue;

import java.util.ArrayList;

public class ClientDataSystem
{
	/**
	 * Back-reference used to reach the data pool, UI, save, message and share systems; destroy
	 * nulls it, so any method that uses it fails after destroy.
	 */
	private Game mGame;
	
	/**
	 * Deferred request path: addToRequestQueue returns an ID string, which the corp and wage
	 * methods keep in the running-ID lists and updateUserSkill hands back to its caller.
	 */
	public BackgroundQueue mBackgroundQueue;
	public BackgroundUpdate mBackgroundUpdate;
	
	/**
	 * Local database. Clear calls are made on it directly, while writes go through
	 * mWriteDataBaseQueue with numeric operation codes.
	 */
	public ClientDataBase mClientDataBase;
	public WriteDataBaseQueue mWriteDataBaseQueue;
	
	/**
	 * Refreshed with the server-based time by each corp-changing method just before it queues its
	 * request; starts at a fixed early 17-digit value.
	 */
	public String mCorpLastOperateTime;
	
	/**
	 * IDs of queued corp requests. This class only appends to the list and clears it in destroy.
	 */
	public ArrayList<String> mCorpRunningQueueIDList;
	
	/**
	 * Set to false in the constructor; this class does not change it otherwise.
	 */
	public boolean mIsMoveHouse;
	
	/**
	 * Wage counterparts of the corp time and ID list, updated only by fetchWage and stealWage.
	 */
	public String mWageLastOperateTime;
	public ArrayList<String> mWageRunningQueueIDList;
	/**
	 * After construction this class does not update this value; destroy nulls it.
	 */
	public String mStreetLastOperateTime;//yyyyMMddHHmmssSSS
	
	/**
	 * Gives each helper the same Game. Seeds the three timestamps with a fixed early value in the
	 * 17-digit yyyyMMddHHmmssSSS shape, so any real operation time compares as later, whether the
	 * strings or their numbers are compared.
	 */
	public ClientDataSystem(Game game)
	{
		mGame = game;
		
		mBackgroundQueue = new BackgroundQueue(mGame);
		mBackgroundUpdate = new BackgroundUpdate(mGame);
		
		mClientDataBase = new ClientDataBase(mGame);
		mWriteDataBaseQueue = new WriteDataBaseQueue(mGame);
		
		mCorpLastOperateTime = "20000101000000000";
		mCorpRunningQueueIDList = new ArrayList<String>();
		
		mWageLastOperateTime = "20000101000000000";
		mWageRunningQueueIDList = new ArrayList<String>();
		
		mStreetLastOperateTime = "20000101000000000";
		
		mIsMoveHouse = false;
	}
	
	/**
	 * Calls destroy on each helper before dropping its reference. The null checks make a second
	 * call skip helpers already released, but mGame is nulled first, so no other method can run
	 * afterwards.
	 */
	public void destroy()
	{
		mGame = null;
		
		if(mBackgroundQueue != null)
		{
			mBackgroundQueue.destroy();
			mBackgroundQueue = null;
		}
		if(mBackgroundUpdate != null)
		{
			mBackgroundUpdate.destroy();
			mBackgroundUpdate = null;
		}
		
		if(mClientDataBase != null)
		{
			mClientDataBase.destroy();
			mClientDataBase = null;
		}
		if(mWriteDataBaseQueue != null)
		{
			mWriteDataBaseQueue.destroy();
			mWriteDataBaseQueue = null;
		}
		
		mCorpLastOperateTime = null;
		if(mCorpRunningQueueIDList != null)
		{
			mCorpRunningQueueIDList.clear();
			mCorpRunningQueueIDList = null;
		}
		
		mStreetLastOperateTime = null;
		
		mWageLastOperateTime = null;
		if(mWageRunningQueueIDList != null)
		{
			mWageRunningQueueIDList.clear();
			mWageRunningQueueIDList = null;
		}
	}
	
	/**
	 * 登陆接口
	 * @param sourceID
	 * @param sourceType
	 * @param password
	 */
	public boolean login(String sourceID, int sourceType, String password)
	{
		// Logs in with two synchronous requests. Interface 1 goes first, and a failing status
		// stops here; only if it passes is interface 2 sent, carrying the device and session IDs
		// plus four StringBuffers that the response fills.
		boolean success;
		
		// requestSingleInterface returns only after writing the result status into
		// queue0.mStatusRes, which the check below reads.
		Struct_Queue queue0 = new Struct_Queue();
		queue0.mInterfaceID = 1;
		queue0.mInParaObj = new Object[]{
			sourceID, sourceType, password,
		};
		AccessServerInterface.requestSingleInterface(queue0);
		// A status of 139000 or more fails, except exactly 139001. For example, 139001 goes on to
		// the second request, while 139002 opens UI panel 6 with a title and the localized error
		// text, and the method returns false.
		if(queue0.mStatusRes >= 139000 &&
		   queue0.mStatusRes != 139001)
		{
			mGame.mFrontUI.open(6,
				new Object[]{"登陆失败", HttpComm.getExceptionStringZh(queue0.mStatusRes)});
			success = false;
		}
		else
		{
			// Output parameters filled by the second request. Their text is parsed below, so a
			// non-numeric value would make parseDouble or parseInt throw.
			StringBuffer userID = new StringBuffer();
			StringBuffer nowTime = new StringBuffer();
			StringBuffer userOnlineTimeWhole = new StringBuffer();
			StringBuffer maxStreetNum = new StringBuffer();
			Struct_Queue queue1 = new Struct_Queue();
			queue1.mInterfaceID = 2;
			queue1.mInParaObj = new Object[]{
				sourceID, sourceType, password,
				mGame.mDeviceID, mGame.mSessionID,
				userID, nowTime, userOnlineTimeWhole, maxStreetNum,
			};
			AccessServerInterface.requestSingleInterface(queue1);
			// In this step 139005 is the tolerated code: below 139000 leads to the street screen,
			// exactly 139005 keeps the login but leads to character creation, and any other code
			// of 139000 or more fails.
			if(queue1.mStatusRes >= 139000 &&
			   queue1.mStatusRes != 139005)
			{
				mGame.mFrontUI.open(6,
					new Object[]{"登陆失败", HttpComm.getExceptionStringZh(queue1.mStatusRes)});
				success = false;
			}
			else
			{
				// mMine is resolved from the pool by the returned user ID before anything else
				// here, because the UI transitions below and many other methods of this class read
				// it.
				mGame.mDataPool.mMine = mGame.mDataPool.getDirectlyUser(userID.toString());
				
				// Stores the server's current time next to a local clock reading taken right after
				// it, as a pair of reference times in Common.
				Common.mServerReferenceTime = nowTime.toString();
				Common.mLocalReferenceTime = Global.getFormatDate();
				
				mGame.mDataPool.mOnlineTimeWhole =
					Double.parseDouble(userOnlineTimeWhole.toString());
				mGame.mDataPool.mMaxStreetNum = Integer.parseInt(maxStreetNum.toString());
				
				// The source ID is written to the save data only after the second request has been
				// accepted.
				mGame.mSaveDataSystem.mMySourceID = sourceID;
				mGame.mSaveDataSystem.writeSaveData();
				
				// Here the status is either below 139000 or exactly 139005, so the else branch
				// handles only 139005.
				if(queue1.mStatusRes < 139000)//登陆成功
				{
					mGame.mBaseUI.toUIStreet(0);
				}
				else//提示创建人物
				{
					mGame.mBaseUI.toUICreateUser();
				}
				success = true;
			}
		}
		
		return success;
	}
	
	/**
	 * 登出接口
	 * @param userID
	 * @return
	 */
	public boolean logout(String userID)
	{
		// Sends interface 4 synchronously and then uploads the saved-time data whatever the
		// outcome; the returned flag reflects only the server status.
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 4;
		queue.mInParaObj = new Object[]{userID};
		AccessServerInterface.requestSingleInterface(queue);
		mGame.uploadDataSavedTime();
		return queue.mStatusRes < 139000;
	}
	
	/**
	 * 创建人物接口
	 * @param userID
	 * @param nickName
	 * @param sex
	 * @param birth
	 * @param constellation
	 * @return
	 */
	public boolean createUser(String userID, String nickName, int sex, String birth, int constellation)
	{
		// Creates the character. The creation request carries the phone's location if one is
		// known, and otherwise a random point.
		boolean success;
		
		double locationLat;
		double locationLon;
		if(mGame.mPhoneService.mLocation != null)
		{
			locationLat = mGame.mPhoneService.mLocation.getLatitude();
			locationLon = mGame.mPhoneService.mLocation.getLongitude();
		}
		else
		{
			// Without a location, latitude falls in [39, 40) and longitude in [121, 122); for
			// example, a Math.random() result of 0.25 gives 39.25. The city derived from this
			// point is sent with the profile.
			locationLat = 39.0 + Math.random();
			locationLon = 121.0 + Math.random();
		}
		String city = PhoneService.getCityFromLocation(mGame.mActivity, locationLat, locationLon);
		
		// Filled by the server with the street count; it is parsed only on success.
		StringBuffer maxStreetNum = new StringBuffer();
		
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 5;
		queue.mInParaObj = new Object[]{
			userID, nickName, sex, birth, constellation,
			locationLat, locationLon, city, maxStreetNum,
		};
		AccessServerInterface.requestSingleInterface(queue);
		// On success the new-user flag is raised, the street count is stored and the UI goes to
		// the player's corp screen. On failure only the error dialog appears and no local state
		// changes.
		if(queue.mStatusRes < 139000) //创建成功
		{
			mGame.mNewUser = true;
			
			mGame.mDataPool.mMaxStreetNum = Integer.parseInt(maxStreetNum.toString());
			
			mGame.mBaseUI.toUIMyCorp();
			
			success = true;
		}
		else
		{
			mGame.mFrontUI.open(6,
				new Object[]{"创建人物失败", HttpComm.getExceptionStringZh(queue.mStatusRes)});
			success = false;
		}
		
		return success;
	}
	
	/**
	 * Moves the player from the street and door recorded in mMine.mUserStreetData to desDoorNum on
	 * the street currently viewed (mCurStreetData). Source and destination go out in one
	 * synchronous call, and local state changes only after the server accepts.
	 */
	public boolean moveHouse(int desDoorNum)
	{
		boolean success;
		
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 7;
		queue.mInParaObj = new Object[]{
			mGame.mDataPool.mMine.mUserID,
			mGame.mDataPool.mMine.mUserStreetData.mStreetNum,
			mGame.mDataPool.mMine.mUserStreetData.mDoorNum,
			mGame.mDataPool.mCurStreetData.mNum,
			desDoorNum
		};
		AccessServerInterface.requestSingleInterface(queue);
		
		// Order matters in the success branch: the old door slot is cleared using the old street
		// and door numbers before mUserStreetData is overwritten. Reversing the steps would empty
		// a slot on the destination street instead.
		if(queue.mStatusRes < 139000)
		{
			//在旧的路上删除本人并更新参数
			Struct_StreetData oldStreetData =
				mGame.mDataPool.getStreetData(mGame.mDataPool.mMine.mUserStreetData.mStreetNum);
			oldStreetData.mUserID[mGame.mDataPool.mMine.mUserStreetData.mDoorNum] = "";
			mGame.mDataPool.mMine.mUserStreetData.mStreetNum =
				mGame.mDataPool.mCurStreetData.mNum;
			mGame.mDataPool.mMine.mUserStreetData.mStreetName =
				mGame.mDataPool.mCurStreetData.mName;
			mGame.mDataPool.mMine.mUserStreetData.mDoorNum = desDoorNum;
			
			// Queues database operation 14 to store the player's updated street record locally.
			mWriteDataBaseQueue.addToDataBaseQueue(
				14,
				new Object[]{
					mGame.mDataPool.mMine.mUserID,
					mGame.mDataPool.mMine.mUserStreetData
				});
			
			//在当前路上插入本人
			mGame.mDataPool.mCurStreetData.mUserID[desDoorNum]
				= mGame.mDataPool.mMine.mUserID;
			// Rebuilds the street view data from the updated door array and refreshes the street
			// screen, so the player shows up at the new door.
			mGame.mDataPool.prepareStreetUIData(mGame.mDataPool.mCurStreetData);
			mGame.mBaseUI.mUIStreet.refreshData();
			
			success = true;
		}
		else
		{
			// On failure, mCurStreetData is replaced by a fresh copy from getStreetData and stored
			// back in the pool. The view is rebuilt from it before the error dialog opens.
			mGame.mDataPool.mCurStreetData =
				getStreetData(mGame.mDataPool.mCurStreetData.mNum);
			mGame.mDataPool.updateOrAddToStreetDataList(mGame.mDataPool.mCurStreetData);
			mGame.mDataPool.prepareStreetUIData(mGame.mDataPool.mCurStreetData);
			
			mGame.mFrontUI.open(6,
					new Object[]{"搬家失败", HttpComm.getExceptionStringZh(queue.mStatusRes)});
			
			success = false;
		}
		
		return success;
	}
	
	/**
	 * 上传人物数据
	 */
	public void uploadUserData()
	{
		// Queued rather than sent. Like the other three upload methods, it passes true as the
		// first argument, whereas most background requests in this class pass false.
		mGame.mClientDataSystem.mBackgroundQueue.addToRequestQueue(true,
			63,
			new Object[]{
				mGame.mDataPool.mMine.mUserID, mGame.mDataPool.mMyGameData});
	}
	
	/**
	 * 上传 完成过任务
	 */
	public void uploadUserMission()
	{
		// Same pattern as uploadUserData, sending the completed-mission list under interface 64.
		mGame.mClientDataSystem.mBackgroundQueue.addToRequestQueue(true,
			64,
			new Object[]{
				mGame.mDataPool.mMine.mUserID, mGame.mDataPool.mMyMissionDoneList});
	}
	
	/**
	 * 上传 完成过成就
	 */
	public void uploadUserAchievement()
	{
		// Same pattern, sending the completed-achievement list under interface 65.
		mGame.mClientDataSystem.mBackgroundQueue.addToRequestQueue(true,
			65,
			new Object[]{
				mGame.mDataPool.mMine.mUserID, mGame.mDataPool.mMyAchievementDoneList});
	}
	
	/**
	 * 上传 使用过道具
	 */
	public void uploadUserPropsUsed()
	{
		// Same pattern, sending the used-props list under interface 67.
		mGame.mClientDataSystem.mBackgroundQueue.addToRequestQueue(true,
			67,
			new Object[]{
				mGame.mDataPool.mMine.mUserID, mGame.mDataPool.mMyPropsUsedList});
	}
	
	public void getUserIDList(ArrayList<Struct_WeiboUser> weiboUserList)
	{
		// Synchronous call whose only parameter is the caller's list. There is no status check and
		// no return value, so any result reaches the caller only through that list or its
		// elements.
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 87;
		queue.mInParaObj = new Object[]{
			weiboUserList
		};
		AccessServerInterface.requestSingleInterface(queue);
	}
	
	/**
	 * 搜索接口
	 * @param searchStr
	 * @param style
	 */
	public ArrayList<String> search(String searchStr, int style)
	{
		// Output container filled during the call. The status is not checked, so the method
		// returns the list as filled, empty if nothing was added.
		ArrayList<String> idList = new ArrayList<String>();
		
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 75;
		queue.mInParaObj = new Object[]{
			searchStr, style, idList
		};
		AccessServerInterface.requestSingleInterface(queue);
		
		return idList;
	}
	
	/**
	 * 检测更新信息
	 */
	public void requestUpdateInfo()
	{
		// Clears the previous update info before queuing interface 19 with no parameters.
		mGame.mDataPool.mUpdateInfo = null;
		mBackgroundQueue.addToRequestQueue(false, 19, null);
	}
	
	/**
	 * 检测活动信息
	 */
	public void requestActivityInfo()
	{
		// Clears the previous activity info before queuing interface 97 with no parameters.
		mGame.mActivityDataSystem.mActivityInfo = null;
		mBackgroundQueue.addToRequestQueue(false, 97, null);
	}
	
	/**
	 * 参加活动
	 * @param style 活动类型
	 */
	public void userJoinActivity(String style)
	{
		mBackgroundQueue.addToRequestQueue(false, 96,
			new Object[]{mGame.mDataPool.mMine.mUserID, style});
	}
	
	/**
	 * 报名比武大赛
	 */
	public void enterContest()
	{
		// The sign-up message and the success dialog are produced before the server request is
		// queued, so the dialog does not depend on the server's answer.
		mGame.mMessageSystem.sendEnterContest();
		
		mGame.mFrontUI.open(6,
			new Object[]{"超级全民热斗报名","报名成功，希望你能拿个好名次"});
			
		mBackgroundQueue.addToRequestQueue(false, 50,
			new Object[]{mGame.mDataPool.mMine.mUserID});
	}
	
	/**
	 * 给user增加userItem
	 * @param num 增加的userItem数量
	 */
	public void addUserItem(Struct_UserItem userItem, int num, boolean needShare)
	{
		// The passed item is the first of num copies and is always added to the pack; for num
		// above 1, another num - 1 items are created from the same Struct_Item. For example, num =
		// 3 adds the original plus two new ones, and all three go to the server in one queued
		// interface 37 request.
		ArrayList<Struct_UserItem> userItemList = new ArrayList<Struct_UserItem>();
		userItemList.add(userItem);
		mGame.mProcessUser.addToUserPackList(mGame.mDataPool.mMine.mUserPack, userItem);
		
		if(num > 1)
		{
			Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
			for(int i = 0; i < num - 1; i++)
			{
				Struct_UserItem addUserItem = mGame.mDataProcess.createUserItem(item, 0, true);
				userItemList.add(addUserItem);
				mGame.mProcessUser.addToUserPackList(
					mGame.mDataPool.mMine.mUserPack, addUserItem);
			}
		}
		
		// The tip names the first item only, whatever num is.
		String itemName = mGame.mDataProcess.getUserItemName(userItem);
		mGame.mFrontUI.popupSystemTip("获得物品：" + itemName);

		if(needShare)
			mGame.mShareSystem.getItemShare("获得新物品");
				
		mBackgroundQueue.addToRequestQueue(false, 37,
			new Object[]{mGame.mDataPool.mMine.mUserID, userItemList});
	}
	
	/**
	 * 给user招募gameUser为员工 使用数据库
	 * @param autoWageFlag 自动留工标志
	 * @param money 雇佣的金币
	 */
	public void addUserEmployee(GameUser gameUser, int autoWageFlag, int money)
	{
		// Builds a fresh employee record: mood starts at the maximum for the recruit's level, and
		// the job, steal, feed and flip fields start at zero or empty.
		Struct_UserEmployee employee = new Struct_UserEmployee();
		employee.mEmployeeID = gameUser.mUserID;
	
		int level = Struct_UserAttribute.getLevel(gameUser.mUserAttribute);
		employee.mEmployeeMood = mGame.mDataProcess.getMaxMood(level);
		
		employee.mJobID = 0;
		employee.mJobStartingTime = "";
		employee.mJobPay = 0;
		
		employee.mIsStealed = 0;
		employee.mStealID = "";
		
		employee.mFeed = 0;
		employee.mFeedStartingTime = "";
		
		employee.mFlip = 0;
		employee.mFlipStartingTime = "";
		
		employee.mCreateTime = Common.getServerFormatDate();
		employee.mDeductCnt = 0;
		
		employee.mAutoWageFlag = autoWageFlag;
		
		// mSafeTime is set to a fixed past value in the same 17-digit format.
		employee.mSafeTime = "19700101000000000";
		
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 40;
		queue.mInParaObj = new Object[]{
			mGame.mDataPool.mMine.mUserID, employee, gameUser
		};
		// Hiring is synchronous. The local employee list, the recruit's employer ID, database
		// operations 28 and 29, the messages and the money charge are applied only when the status
		// is positive and below 139000.
		AccessServerInterface.requestSingleInterface(queue);
		if(queue.mStatusRes > 0 && queue.mStatusRes < 139000)
		{
			mGame.mDataPool.mMine.mUserEmployeeList.add(employee);
			gameUser.mEmployerID = mGame.mDataPool.mMine.mUserID;
			
			// When the current UI's label is 9, the corp timestamp is refreshed and the hired user
			// is removed from the employee list of the user shown by mUIOtherCorp.
			if(mGame.mBaseUI.mCurUI.mLabel == 9)
			{
				mCorpLastOperateTime = Common.getServerFormatDate();
				for(int i = 0; i < mGame.mBaseUI.mUIOtherCorp.mUser.mUserEmployeeList.size(); i++)
				{
					if(mGame.mBaseUI.mUIOtherCorp.mUser.mUserEmployeeList.get(i)
						.mEmployeeID.equals(employee.mEmployeeID))
					{
						mGame.mBaseUI.mUIOtherCorp.mUser.mUserEmployeeList.remove(i);
					}
				}
			}
			
			mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(
				28,
				new Object[]{mGame.mDataPool.mMine.mUserID, employee});
			mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(
				29,
				new Object[]{employee.mEmployeeID, mGame.mDataPool.mMine.mUserID});
				
			mGame.mMessageSystem.sendEmploySucess(gameUser);
			mGame.mShareSystem.employGameUserShare(gameUser);
			
			// Charges the hiring cost as a negative money delta through updateUserUsualAttribute,
			// which keeps the balance at zero or above and queues the server update.
			if(money > 0)
				updateUserUsualAttribute(mGame.mDataPool.mMine, -money, 0, 0, 0, 0, 0, 0);
			
			// Counts the hire toward the lifetime total only outside the tutorial.
			if(!mGame.mTutorials.mIsOpen)
				mGame.mDataPool.mMyGameData.mEmployCntWhole++;
			
			// A recruit at level 20 or above adds a global info entry of style 0 whose text is
			// "E|" followed by the recruit's nickname.
			if(Struct_UserAttribute.getLevel(gameUser.mUserAttribute) >= 20)
			{
				mGame.mClientDataSystem.addGlobalInfo(0,
					Global.sumStr("E|",gameUser.mUserGamePara.mNickName));
			}
		}
		else
		{
			// On failure the recruit is re-read with realTimeInfo true, so the local copy matches
			// the server again.
			mGame.mFrontUI.open(6,
				new Object[]{"雇佣失败", HttpComm.getExceptionStringZh(queue.mStatusRes)});
			mGame.mClientDataSystem
				.getUserInfo(gameUser, true);
		}
	}
	
	/**
	 * 给user增加userSkill
	 * @param skill
	 * @param deltaSkillLevel
	 */
	public void addUserSkill(Struct_Skill skill, int deltaSkillLevel)
	{
		// The new skill starts at level 0, with experience set to deltaSkillLevel and equip
		// position 0. It is added locally before the request is queued.
		Struct_UserSkill userSkill = new Struct_UserSkill();
		userSkill.mSkillID = skill.mSkillID;
		Struct_UserSkill.setSkillLevel(userSkill, 0);
		Struct_UserSkill.setSkillExp(userSkill, deltaSkillLevel);
		userSkill.mEquipedPos = 0;
		mGame.mDataPool.mMine.mUserSkillList.add(userSkill);
		
		mBackgroundQueue.addToRequestQueue(false, 38,
			new Object[]{mGame.mDataPool.mMine.mUserID, userSkill});
	}
	
	/**
	 * 给user增加新感悟
	 * @param impress
	 */
	public void addUserImpress(GameUser user, String impress)
	{
		// Creates an impression credited to the player and stamped with the server-based time.
		Struct_UserImpress userImpress = new Struct_UserImpress();
		userImpress.mImpress = impress;
		userImpress.mSourceID = mGame.mDataPool.mMine.mUserID;
		userImpress.mTime = Common.getServerFormatDate();
		userImpress.mSupportNum = 0;
		
		// Inserted at index 0, so the newest impression comes first in the list.
		user.mUserImpressList.add(0, userImpress);

		mGame.mMessageSystem.sendAddUserImpress(user, impress);
		
		mGame.mShareSystem.impressShare(user, impress);
		
		// Like the other corp methods, it stamps mCorpLastOperateTime first and then records the
		// ID of the queued request.
		mCorpLastOperateTime = Common.getServerFormatDate();
		mCorpRunningQueueIDList.add(
			mBackgroundQueue.addToRequestQueue(false, 39,
				new Object[]{user.mUserID, userImpress})
		);Log.e("StreetFights", "Class:**ClientDataSystem** addUserImpress() mCorpRunningQueueIDList.size()=" + mCorpRunningQueueIDList.size());
	}
	
	/**
	 * 给user增加userMessage
	 * @param message
	 */
	public void sendMessage(String toUserID, int type, int subType, String title, String message, String includingUserID, String fightData, int itemID, int money, int exp, int isSetTop)
	{
		// Builds a message with the read and operated flags cleared and a server-based time, then
		// queues it for toUserID; nothing is added to the player's own lists.
		Struct_UserMessage userMessage = new Struct_UserMessage();
		
		userMessage.mType = type;
		userMessage.mSubType = subType;
		
		userMessage.mTitle = title;
		userMessage.mMessage = message;
		userMessage.mIncludingUserID = includingUserID;
		userMessage.mFightData = fightData;
		userMessage.mItemID = itemID;
		userMessage.mMoney = money;
		userMessage.mExp = exp;
		userMessage.mIsSetTop = isSetTop;
		
		userMessage.mIsOperated = 0;
		userMessage.mTime = Common.getServerFormatDate();
		userMessage.mIsRead = 0;
		
		mBackgroundQueue.addToRequestQueue(false, 41,
			new Object[]{toUserID, userMessage});
	}
	
	/**
	 * 给user增加gameFriend
	 * @param friendUser
	 */
	public void addUserFriend(GameUser friendUser)
	{
		// Friend entries carry bit flags in mStyle: bit 1 marks a game friend and bit 2 marks the
		// same city. A new entry is created when mLoginStyle is 0 or when no entry matches the
		// friend's source ID; otherwise the matching entry gets the user ID and the game-friend
		// bit.
		int friendDataIndex = mGame.mDataPool.getWeiboFriendIndexBySourceID(
			friendUser.mSourceID, mGame.mDataPool.mMyFriendDataList);
		
		Struct_UserFriendData userFriendData;
		if(mGame.mSaveDataSystem.mLoginStyle == 0 ||
				friendDataIndex < 0)
		{
			userFriendData = new Struct_UserFriendData();
			userFriendData.mUserID = friendUser.mUserID;
			userFriendData.mWeiboSourceID = "";
			userFriendData.mWeiboNickName = "";
			userFriendData.mName = "";
			userFriendData.mPhoneNum = "";
			//游戏好友标志位
			userFriendData.mStyle |= 1;
			
			mGame.mDataPool.mMyFriendDataList.add(userFriendData);
		}
		else
		{
			userFriendData =
				mGame.mDataPool.mMyFriendDataList.get(friendDataIndex);
			userFriendData.mUserID = friendUser.mUserID;
			userFriendData.mStyle |= 1;
		}
		
		// For example, an existing entry with style 4 becomes 5 above, and 7 here if both cities
		// are equal.
		if(mGame.mDataPool.mMine.mUserBaseInfo.mCity.equals(
			friendUser.mUserBaseInfo.mCity))
		{
			//同城标志位
			userFriendData.mStyle |= 2;
		}
		
		mGame.mMessageSystem.sendAddFriend(friendUser.mUserID);
		
		mBackgroundQueue.addToRequestQueue(false, 42,
			new Object[]{mGame.mDataPool.mMine.mUserID, userFriendData.mUserID});
	}
	
	/**
	 * 从给user删除游戏男
	 * @param user
	 * @param userEmployee
	 */
	public void deleteMyEmployee(GameUser user, Struct_UserEmployee userEmployee)
	{
		// Removes the employee locally and clears the user's employer ID, notifies through the
		// message system, and then queues interface 47 as a corp request.
		mGame.mDataPool.mMine.mUserEmployeeList.remove(userEmployee);
		user.mEmployerID = "";
		
		mGame.mMessageSystem.sendDeleteUserEmployee(true, mGame.mDataPool.mMine, user);
		
		mCorpLastOperateTime = Common.getServerFormatDate();
		mCorpRunningQueueIDList.add(
			mBackgroundQueue.addToRequestQueue(false, 47,
				new Object[]{mGame.mDataPool.mMine.mUserID, userEmployee.mEmployeeID, user})
		);
	}
	
	/**
	 * 给user删除userItem
	 * @param userItem
	 * @param num 删除的道具数量
	 */
	public void deleteUserItem(Struct_UserItem userItem, int num)
	{
		// Each of up to num rounds looks the item up in the pack again and removes the match.
		// Asking for more than the pack holds removes only what is found, and no request is queued
		// if nothing was found.
		ArrayList<Struct_UserItem> userItemList = new ArrayList<Struct_UserItem>();
		Struct_UserItem realUserItem;
		
		for(int i = 0; i < num; i++)
		{
			realUserItem = mGame.mProcessUser.getUserItemInPack(
							mGame.mDataPool.mMine, userItem);
			if(realUserItem != null)
			{
				userItemList.add(realUserItem);
				mGame.mProcessUser.deleteFromUserPackList(mGame.mDataPool.mMine, realUserItem);
			}
		}
		
		if(userItemList.size() > 0)
		{
			mBackgroundQueue.addToRequestQueue(false, 43,
				new Object[]{mGame.mDataPool.mMine.mUserID, userItemList});
		}
	}
	
	/**
	 * 清空user的所有感悟
	 */
	public void clearUserImpression()
	{
		// Clears the local list first, then queues interface 46 so the server does the same.
		mGame.mDataPool.mMine.mUserImpressList.clear();
		
		mBackgroundQueue.addToRequestQueue(false, 46,
			new Object[]{mGame.mDataPool.mMine.mUserID});
	}
	
	/**
	 * 删除user的某一个感悟
	 * @param userImpress
	 */
	public void deleteUserImpress(Struct_UserImpress userImpress)
	{
		// Removes by object locally, but the server request identifies the impression by its text.
		mGame.mDataPool.mMine.mUserImpressList.remove(userImpress);
		
		mBackgroundQueue.addToRequestQueue(false, 45,
			new Object[]{mGame.mDataPool.mMine.mUserID, userImpress.mImpress});
	}
	
	/**
	 * 删除user的某一个游戏消息
	 * @param userMessage
	 */
	public void deleteUserMessage(Struct_UserMessage userMessage)
	{
		// Nothing is removed locally; only the server request is queued.
		mBackgroundQueue.addToRequestQueue(false, 48,
			new Object[]{mGame.mDataPool.mMine.mUserID, userMessage.mMsgID});
	}
	
	/**
	 * 删除user的某一个游戏好友
	 * @param friendUserID
	 */
	public void deleteUserFriend(String friendUserID)
	{
		// Only the game-friend bit is cleared, and the entry stays while any other bit remains.
		// For example, style 3 becomes 2 and is kept, while style 1 becomes 0 and the entry is
		// removed. The server request is queued even when no local entry is found.
		int friendIndex = mGame.mDataPool.getGameFriendIndexByUserID(
			friendUserID, mGame.mDataPool.mMyFriendDataList);
		if(friendIndex >= 0)
		{
			Struct_UserFriendData userFriendData =
				mGame.mDataPool.mMyFriendDataList.get(friendIndex);
			//清除游戏好友标志位
			userFriendData.mStyle &= ~1;
			if(userFriendData.mStyle == 0)
			{
				mGame.mDataPool.mMyFriendDataList.remove(friendIndex);
			}
		}
		
		mGame.mMessageSystem.sendDeleteFriend(friendUserID);
		
		mBackgroundQueue.addToRequestQueue(false, 49,
			new Object[]{mGame.mDataPool.mMine.mUserID, friendUserID});
	}
	
	/**
	 * 修改人物的基础信息
	 */
	public void updateUserBaseInfo()
	{
		mBackgroundQueue.addToRequestQueue(false, 25,
			new Object[]{mGame.mDataPool.mMine.mUserID, mGame.mDataPool.mMine.mUserBaseInfo});
	}
	
	/**
	 * 修改人物的游戏参数
	 */
	public void updateUserGamePara()
	{
		mBackgroundQueue.addToRequestQueue(false, 26,
			new Object[]{mGame.mDataPool.mMine.mUserID, mGame.mDataPool.mMine.mUserGamePara});
	}
	
	/**
	 * 修改人物的平时属性
	 */
	public void updateUserUsualAttribute(GameUser gameUser, int deltaMoney, int deltaGold,
			int deltaExp, int deltaBHRI, int deltaEvil, int extraMoneyByGreed, int extraExpByGrowth)
	{
		// Applies deltas to a user's money, gold, experience, BHRI and evil locally, then queues
		// the adjusted deltas as interface 82. Tip text and sounds are produced only when gameUser
		// is the player.
		String systemTip = "";
		if(gameUser.mUserID.equals(mGame.mDataPool.mMine.mUserID))
		{
			if(deltaMoney > 0)
			{
				systemTip += " 金币+" + deltaMoney;
				if(extraMoneyByGreed > 0)
				{
					systemTip += "（+" + extraMoneyByGreed + "）";
				}
				mGame.mAudioPlayer.playSound(3);
			}
			else if(deltaMoney < 0)
			{
				systemTip += " 金币-" + -deltaMoney;
			}
			if(deltaGold > 0)
			{
				systemTip += " 蓝钻+" + deltaGold;
				mGame.mAudioPlayer.playSound(3);
			}
			else if(deltaGold < 0)
			{
				systemTip += " 蓝钻-" + -deltaGold;
			}
			if(deltaExp > 0)
			{
				systemTip += " 经验+" + deltaExp;
				if(extraExpByGrowth > 0)
				{
					systemTip += "（+" + extraExpByGrowth + "）";
				}
			}
			if(deltaEvil > 0)
			{
				systemTip += "邪恶值+" + deltaEvil;
			}
			else if(deltaEvil < 0)
			{
				systemTip += "邪恶值-" + -deltaEvil;
			}
		}
		
		// The money applied includes the greed bonus and is cut so the balance does not drop below
		// zero. For example, a balance of 50 with deltaMoney -80 and no bonus gives
		// finalDeltaMoney -50.
		int finalDeltaMoney = deltaMoney + extraMoneyByGreed;
		if(finalDeltaMoney + Struct_UserAttribute.getMoney(gameUser.mUserAttribute) < 0)
		{
			finalDeltaMoney = (int)(0 - Struct_UserAttribute.getMoney(gameUser.mUserAttribute));
		}
		// Gold gets the same lower bound: a balance of 10 with deltaGold -30 becomes -10.
		if(Struct_UserAttribute.getGold(gameUser.mUserAttribute) + deltaGold < 0)
		{
			deltaGold = 0 - Struct_UserAttribute.getGold(gameUser.mUserAttribute);
		}
		// Experience is applied with the growth bonus added and no bound.
		int finalDeltaExp = deltaExp + extraExpByGrowth;
		// BHRI is bounded below by zero and above by attribute 12 from getCurUserAttr. For
		// example, BHRI 90 with a maximum of 100 and a delta of +25 is cut to +10.
		int maxBHRI = mGame.mDataProcess.getCurUserAttr(gameUser, 12, true);
		if(Struct_UserAttribute.getBHRI(gameUser.mUserAttribute) + deltaBHRI < 0)
		{
			deltaBHRI = 0 - Struct_UserAttribute.getBHRI(gameUser.mUserAttribute);
		}
		else if(Struct_UserAttribute.getBHRI(gameUser.mUserAttribute) + deltaBHRI > maxBHRI)
		{
			deltaBHRI = maxBHRI - Struct_UserAttribute.getBHRI(gameUser.mUserAttribute);
		}
		// Evil is held between 0 and 99999999 in the same way.
		if(Struct_UserAttribute.getEvil(gameUser.mUserAttribute) + deltaEvil < 0)
		{
			deltaEvil = 0 - Struct_UserAttribute.getEvil(gameUser.mUserAttribute);
		}
		else if(Struct_UserAttribute.getEvil(gameUser.mUserAttribute) + deltaEvil > 99999999)
		{
			deltaEvil = 99999999 - Struct_UserAttribute.getEvil(gameUser.mUserAttribute);
		}
		
		// The BHRI tip is built after the bounds are applied, so it shows the change actually
		// applied.
		if(gameUser.mUserID.equals(mGame.mDataPool.mMine.mUserID))
		{
			if(deltaBHRI > 0)
			{
				systemTip += " 人气+" + deltaBHRI;
			}
			else if(deltaBHRI < 0)
			{
				systemTip += " 人气-" + -deltaBHRI;
			}
		}
		
		if(!systemTip.equals(""))
			mGame.mFrontUI.popupSystemTip(systemTip);
		
		// The delta record carries the applied changes with zero level and tendency deltas. The
		// user's own attributes are updated right after, so the UI sees the new values before the
		// server request is sent.
		Struct_UserAttribute deltaUserAttribute = new Struct_UserAttribute();
		Struct_UserAttribute.setMoney(deltaUserAttribute, finalDeltaMoney);
		Struct_UserAttribute.setGold(deltaUserAttribute, deltaGold);
		Struct_UserAttribute.setExp(deltaUserAttribute, finalDeltaExp);
		Struct_UserAttribute.setBHRI(deltaUserAttribute, deltaBHRI);
		Struct_UserAttribute.setEvil(deltaUserAttribute, deltaEvil);
		Struct_UserAttribute.setLevel(deltaUserAttribute, 0);
		Struct_UserAttribute.setCombatTendency(deltaUserAttribute, 0);
		Struct_UserAttribute.setCharmTendency(deltaUserAttribute, 0);
		Struct_UserAttribute.setOfLifeTendency(deltaUserAttribute, 0);
		
		Struct_UserAttribute.setMoney(gameUser.mUserAttribute,
			Struct_UserAttribute.getMoney(gameUser.mUserAttribute) + finalDeltaMoney);
		Struct_UserAttribute.setGold(gameUser.mUserAttribute,
				Struct_UserAttribute.getGold(gameUser.mUserAttribute) + deltaGold);
		Struct_UserAttribute.setExp(gameUser.mUserAttribute,
				Struct_UserAttribute.getExp(gameUser.mUserAttribute) + finalDeltaExp);
		Struct_UserAttribute.setBHRI(gameUser.mUserAttribute,
				Struct_UserAttribute.getBHRI(gameUser.mUserAttribute) + deltaBHRI);
		Struct_UserAttribute.setEvil(gameUser.mUserAttribute,
				Struct_UserAttribute.getEvil(gameUser.mUserAttribute) + deltaEvil);

		mBackgroundQueue.addToRequestQueue(true, 82,
				new Object[]{gameUser, deltaUserAttribute});
	}
	
	/**
	 * 修改人物的不那么平时的属性 需要更新数据库
	 */
	public void updateUserUnUsualAttribute(int deltaLevel, int deltaCombatTendency, int deltaCharmTendency, int deltaOfLifeTendency)
	{
		// Counterpart for level and the three tendencies, with all other deltas zero. The call is
		// synchronous, and on success only the local database gets mMine's attribute record
		// through operation 17; mMine's attributes in memory are not changed here.
		Struct_UserAttribute deltaUserAttribute = new Struct_UserAttribute();
		Struct_UserAttribute.setMoney(deltaUserAttribute, 0L);
		Struct_UserAttribute.setGold(deltaUserAttribute, 0);
		Struct_UserAttribute.setExp(deltaUserAttribute, 0L);
		Struct_UserAttribute.setBHRI(deltaUserAttribute, 0);
		Struct_UserAttribute.setEvil(deltaUserAttribute, 0);
		Struct_UserAttribute.setLevel(deltaUserAttribute, deltaLevel);
		Struct_UserAttribute.setCombatTendency(deltaUserAttribute, deltaCombatTendency);
		Struct_UserAttribute.setCharmTendency(deltaUserAttribute, deltaCharmTendency);
		Struct_UserAttribute.setOfLifeTendency(deltaUserAttribute, deltaOfLifeTendency);

		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 82;
		queue.mInParaObj = new Object[]{mGame.mDataPool.mMine, deltaUserAttribute};
		AccessServerInterface.requestSingleInterface(queue);
		if(queue.mStatusRes < 139000)
		{
			mWriteDataBaseQueue.addToDataBaseQueue(17,
				new Object[]{mGame.mDataPool.mMine.mUserID, mGame.mDataPool.mMine.mUserAttribute});
		}
		else
		{
			mGame.mFrontUI.open(6,
					new Object[]{"更新失败", HttpComm.getExceptionStringZh(queue.mStatusRes)});
		}
	}

	/**
	 * 修改人物的公司参数
	 */
	public void updateUserCorpPara()
	{
		// Stamps the corp time and queues the player's corp parameters under interface 29.
		mCorpLastOperateTime = Common.getServerFormatDate();
		mCorpRunningQueueIDList.add(
			mBackgroundQueue.addToRequestQueue(false, 29,
				new Object[]{mGame.mDataPool.mMine.mUserID, mGame.mDataPool.mMine.mUserCorpPara})
		);
	}
	
	/**
	 * 更新员工数量
	 */
	public void updateUserEmployeeNum()
	{
		// Sends the same mUserCorpPara object as updateUserCorpPara, but under interface 30.
		mCorpLastOperateTime = Common.getServerFormatDate();
		mCorpRunningQueueIDList.add(
			mBackgroundQueue.addToRequestQueue(false, 30,
				new Object[]{mGame.mDataPool.mMine.mUserID, mGame.mDataPool.mMine.mUserCorpPara})
		);
	}
	
	/**
	 * 更新UserItem
	 * @param userItem
	 */
	public void updateUserItem(Struct_UserItem userItem)
	{
		mBackgroundQueue.addToRequestQueue(false, 32,
			new Object[]{mGame.mDataPool.mMine.mUserID, userItem});
	}
	
	/**
	 * 更新UserSkill
	 * @param userSkill
	 */
	public String updateUserSkill(Struct_UserSkill userSkill)
	{
		// Returns the background request ID, so the caller can track this update.
		return mBackgroundQueue.addToRequestQueue(false, 33,
			new Object[]{mGame.mDataPool.mMine.mUserID, userSkill});
	}
	
	/**
	 * 操作user的员工
	 * @param userID
	 * @param changedEmployee
	 * @param comparePropEmployeeUserID
	 */
	public void oprateUserEmployee(String userID,
		Struct_UserEmployee changedEmployee, String[] comparePropEmployeeUserID)
	{
		// Queued as a corp request under interface 84, so it is stamped and its ID recorded like
		// the other corp operations.
		mCorpLastOperateTime = Common.getServerFormatDate();
		mCorpRunningQueueIDList.add(
			mBackgroundQueue.addToRequestQueue(false, 84,
			new Object[]{userID, changedEmployee, comparePropEmployeeUserID})
		);Log.e("StreetFights", "Class:**ClientDataSystem** oprateUserEmployee() mCorpRunningQueueIDList.size()=" + mCorpRunningQueueIDList.size());
	}
	
	/**
	 * 取汇总的工资
	 *
	 */
	public void fetchWage(Struct_UserWage userWage)
	{
		// Wage request: stamps mWageLastOperateTime and records the queued ID in the wage list.
		mWageLastOperateTime = Common.getServerFormatDate();
		mWageRunningQueueIDList.add(
			mBackgroundQueue.addToRequestQueue(false, 95,
			new Object[]{userWage})
		);
		Log.e("StreetFights", "Class:**ClientDataSystem** fetchWage() mWageRunningQueueIDList.size()=" + mWageRunningQueueIDList.size());
	}
	
	/**
	 * 偷所有工资
	 *
	 */
	public void stealWage(Struct_UserWage userWage)
	{
		// Same wage bookkeeping as fetchWage, with the player's ID added so the server knows who
		// is stealing.
		mWageLastOperateTime = Common.getServerFormatDate();
		mWageRunningQueueIDList.add(
			mBackgroundQueue.addToRequestQueue(false, 94,
			new Object[]{mGame.mDataPool.mMine.mUserID, userWage})
		);
		Log.e("StreetFights", "Class:**ClientDataSystem** stealWage() mWageRunningQueueIDList.size()=" + mWageRunningQueueIDList.size());
	}
	
	/**
	 * 操作user的感悟
	 * @param userID
	 * @param changedImpress
	 */
	public void updateUserImpress(String userID, Struct_UserImpress changedImpress)
	{
		// Corp request under interface 34 for another user's impression.
		mCorpLastOperateTime = Common.getServerFormatDate();
		mCorpRunningQueueIDList.add(
			mBackgroundQueue.addToRequestQueue(false, 34,
			new Object[]{userID, changedImpress})
		);Log.e("StreetFights", "Class:**ClientDataSystem** updateUserImpress() mCorpRunningQueueIDList.size()=" + mCorpRunningQueueIDList.size());
	}
	
	/**
	 * 操作user的message
	 * @param changedMessage
	 */
	public void updateUserMessage(Struct_UserMessage changedMessage)
	{
		mBackgroundQueue.addToRequestQueue(false, 36,
			new Object[]{mGame.mDataPool.mMine.mUserID, changedMessage});
	}
	
	/**
	 * 添加蓝钻订单
	 * @param bill
	 */
	public boolean addBill(Struct_Bill bill)
	{
		// Only a status of exactly 1 counts as success here, not the below-139000 rule used
		// elsewhere.
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 76;
		queue.mInParaObj = new Object[]{
			mGame.mDataPool.mMine.mUserID, bill};
		AccessServerInterface.requestSingleInterface(queue);
		
		return queue.mStatusRes == 1;
	}
	
	public void dealWithBill()
	{
		// Queues interface 1001 with no parameters.
		mBackgroundQueue.addToRequestQueue(false, 1001, null);
	}
	
	/**
	 * 查询蓝钻订单
	 * @param bill
	 */
	public void requestBill(Struct_Bill bill)
	{
		// Synchronous; any result reaches the caller only through the passed bill.
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 77;
		queue.mInParaObj = new Object[]{
			mGame.mDataPool.mMine.mUserID, bill};
		AccessServerInterface.requestSingleInterface(queue);
	}
	
	/**
	 * 查询一个类型的账单
	 *
	 */
	public void requestBillList(int billType, boolean whole)
	{
		// Fills the shared mMyBillList in place; whole and billType go to the server unchanged.
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 78;
		queue.mInParaObj = new Object[]{
			mGame.mDataPool.mMine.mUserID, billType, whole,
			mGame.mDataPool.mMyBillList
		};
		AccessServerInterface.requestSingleInterface(queue);
	}
	
	/**
	 * 更新蓝钻订单状态
	 * @param bill
	 * @param type
	 */
	public void updateBill(Struct_Bill bill, int type)
	{
		// With status 1, the type read back from mInParaObj[2] picks the local effect. Type 3
		// resets the bill's pay status and shows a dialog with the bill ID; type 1 marks the bill
		// paid and exchanged and credits exchange plus gift money to the player's gold, so 100
		// plus 20 adds 120. Other types, or any other status, change nothing locally.
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 79;
		queue.mInParaObj = new Object[]{
			mGame.mDataPool.mMine.mUserID, bill, type};
		AccessServerInterface.requestSingleInterface(queue);
		
		if(queue.mStatusRes == 1)
		{
			if((Integer)queue.mInParaObj[2] == 3)
			{
				bill.mPayStatus = 0;
				
				String hint = "对不起，购买失败，请尝试重新购买或联系客服\n电话：10000000000\n";
				hint += "帐单编号：\n  ";
				hint += bill.mBillID;
				hint += "\n";
				mGame.mFrontUI.open(6,
						new Object[]{"兑换蓝钻", hint});
				
				Log.e("StreetFights", "Class:**ClientDataSystem** updateBill() billID=" + bill.mBillID +
					",payStatus=" + bill.mPayStatus + ",mExchangeStatus=" + bill.mExchangeStatus);
			}
			else if((Integer)queue.mInParaObj[2] == 1)
			{
				bill.mPayStatus = 2;
				bill.mExchangeStatus = 1;
				Struct_UserAttribute.setGold(mGame.mDataPool.mMine.mUserAttribute,
					Struct_UserAttribute.getGold(mGame.mDataPool.mMine.mUserAttribute) +
						bill.mExchangeMoney + bill.mGiftMoney);
				
				mGame.mAudioPlayer.playSound(3);
				mGame.mFrontUI.popupSystemTip(Global.sumStr("蓝钻+", bill.mExchangeMoney + bill.mGiftMoney));
				
				Log.e("StreetFights", "Class:**ClientDataSystem** updateBill() billID=" + bill.mBillID +
					",payStatus=" + bill.mPayStatus + ",mExchangeStatus=" + bill.mExchangeStatus);
			}
		}
	}
	
	/**
	 * With status 1 the invitee is recorded in the shared invitation list and the award dialog
	 * (panel 18) opens. Otherwise the error dialog opens and the player's BHRI is raised by 5
	 * through updateUserUsualAttribute.
	 */
	public void addInvitation(String inviteeID, int inviteeSource, String nickName)
	{
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 91;
		queue.mInParaObj = new Object[]{
			mGame.mDataPool.mMine.mUserID, inviteeID, inviteeSource, nickName
		};
		AccessServerInterface.requestSingleInterface(queue);
		
		if(queue.mStatusRes == 1)
		{
			Struct_Invitation invitation = new Struct_Invitation();
			invitation.mSourceID = inviteeID;
			invitation.mSourceType = inviteeSource;
			invitation.mNickName = nickName;
			invitation.mInviteeID = "";
			mGame.mWeiboDataPool.mInvitationList.add(invitation);
			
			String awardContent = Global.sumStr("您向“", nickName,
				"”发出了一次成功邀请，奖励15人气，200金币");
			mGame.mFrontUI.open(18,
				new Object[]{1, "拉好友送奖励", awardContent});
		}
		else
		{
			mGame.mFrontUI.open(6,
				new Object[]{"邀请提醒", HttpComm.getExceptionStringZh(queue.mStatusRes)});
			mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine,
					0, 0, 0, 5, 0, 0, 0);
		}
	}
	
	public void dealWithInvitation()
	{
		// Queues interface 1003 with no parameters.
		mBackgroundQueue.addToRequestQueue(false, 1003, null);
	}
	
	public void requestInvitationList()
	{
		// The shared list is cleared before it is passed as the output container, so results are
		// not added to earlier entries.
		mGame.mWeiboDataPool.mInvitationList.clear();
		
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 92;
		queue.mInParaObj = new Object[]{
			mGame.mDataPool.mMine.mUserID,
			mGame.mWeiboDataPool.mInvitationList
		};
		AccessServerInterface.requestSingleInterface(queue);
	}
	
	public void deleteSuccessInvitation(Struct_Invitation invitation)
	{
		// On a status below 139000 the lifetime invite count rises (outside the tutorial only) and
		// a share is triggered.
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 93;
		queue.mInParaObj = new Object[]{
			invitation.mInviteeID
		};
		AccessServerInterface.requestSingleInterface(queue);
		
		if(queue.mStatusRes < 139000)
		{
			if(!mGame.mTutorials.mIsOpen)
				mGame.mDataPool.mMyGameData.mInviteCntWhole++;
			
			mGame.mShareSystem.invitationActivityShare(1);
		}
	}
	
	/**
	 * 预 读取随机route数据
	 *
	 */
	public ArrayList<Struct_StreetData> getRandomStreetDataList(int me, int num)
	{
		// Asks for num + 1 street numbers so that one can be dropped if it is the player's own.
		// For num 3 and a returned list [5,8,12,20]: with me 8, removing 8 leaves [5,12,20]; with
		// me 2, nothing matches, so the first is dropped, leaving [8,12,20].
		ArrayList<Integer> streetNumList = new ArrayList<Integer>();
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 85;
		queue.mInParaObj = new Object[]{
			num + 1, streetNumList};
		AccessServerInterface.requestSingleInterface(queue);
		//remove me
		for(int i = streetNumList.size() - 1; i >= 0; i--)
		{
			if(streetNumList.get(i).intValue() == me)
			{
				streetNumList.remove(i);
			}
		}
		if(streetNumList.size() == num + 1)
			streetNumList.remove(0);

		ArrayList<Struct_Queue> queueList = new ArrayList<Struct_Queue>();
		ArrayList<Struct_StreetData> streetDataList = new ArrayList<Struct_StreetData>();
		Struct_StreetData streetData;
		// Streets already loaded in the pool are reused. Only those without mHasData are
		// requested, all in one multi request whose output parameters are the pooled objects
		// themselves.
		for(int i = 0; i < streetNumList.size(); i++)
		{
			streetData = mGame.mDataPool.getStreetData(streetNumList.get(i).intValue());
			if(!streetData.mHasData)
			{
				Struct_Queue streetDataQueue = new Struct_Queue();
				streetDataQueue.mInterfaceID = 6;
				streetDataQueue.mInParaObj = new Object[]{
					streetData.mNum, streetData};
				queueList.add(streetDataQueue);
			}
			
			streetDataList.add(streetData);
		}
		
		if(queueList.size() > 0)
		{
			AccessServerInterface.requestMultiInterface(queueList);
		}
		
		return streetDataList;
	}
	
	/**
	 * 获得随机用户ID
	 *
	 */
	public ArrayList<String> getRandomUserIDList(String except, int num)
	{
		// Same scheme as getRandomStreetDataList: num + 1 IDs are requested, every match of except
		// is removed, and the first is dropped if num + 1 remain.
		ArrayList<String> userIDList = new ArrayList<String>();

		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 69;
		queue.mInParaObj = new Object[]{
			num + 1, userIDList};
		AccessServerInterface.requestSingleInterface(queue);
		
		for(int i = userIDList.size() - 1; i >= 0; i--)
		{
			if(userIDList.get(i).equals(except))
			{
				userIDList.remove(i);
			}
		}
		if(userIDList.size() == num + 1)
			userIDList.remove(0);

		return userIDList;
	}
	
	/**
	 * 获得有空的用户列表
	 *
	 */
	public ArrayList<String> getFreeUserList(String except, int num, int hasUserData)
	{
		// Full user records in userList are merged into the pool, queued for local storage as
		// operation 48, and their IDs appended to userIDList before the except filter and trim
		// run.
		ArrayList<String> userIDList = new ArrayList<String>();
		ArrayList<GameUser> userList = new ArrayList<GameUser>();

		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 83;
		queue.mInParaObj = new Object[]{
			num + 1, userIDList, userList, hasUserData};
		AccessServerInterface.requestSingleInterface(queue);
		
		GameUser user;
		for(int i = 0; i < userList.size(); i++)
		{
			user = userList.get(i);
			mGame.mDataPool.updateOrAddToUserList(user);
			mWriteDataBaseQueue.addToDataBaseQueue(48,
				new Object[]{user});
			userIDList.add(user.mUserID);
		}
		
		for(int i = userIDList.size() - 1; i >= 0; i--)
		{
			if(userIDList.get(i).equals(except))
			{
				userIDList.remove(i);
			}
		}
		if(userIDList.size() == num + 1)
			userIDList.remove(0);
		
		return userIDList;
	}
	
	/**
	 * 获得同级用户列表
	 *
	 */
	public ArrayList<String> getSameLevelUserIDList(String except, int level)
	{
		// Unlike the random-list helpers, this one requests no extra entry and does no trimming;
		// it only removes matches of except.
		ArrayList<String> userIDList = new ArrayList<String>();

		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 99;
		queue.mInParaObj = new Object[]{
			level, userIDList};
		AccessServerInterface.requestSingleInterface(queue);
		
		for(int i = userIDList.size() - 1; i >= 0; i--)
		{
			if(userIDList.get(i).equals(except))
			{
				userIDList.remove(i);
			}
		}
		
		return userIDList;
	}
	
	public int[] getContestInfo(String userID)
	{
		// Two-slot output array filled by the call. It stays at zeros if nothing is written, and
		// the status is not checked.
		int[] contestInfo = new int[2];
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 73;
		queue.mInParaObj = new Object[]{userID, contestInfo};
		AccessServerInterface.requestSingleInterface(queue);
		return contestInfo;
	}
	
	public Struct_UserGPSEncounter getUserGPSEncounter()
	{
		// Returns null unless the status is exactly 1.
		Struct_UserGPSEncounter userGPSEncounter = new Struct_UserGPSEncounter();
		
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 61;
		queue.mInParaObj = new Object[]{
			mGame.mDataPool.mMine.mUserID,
			userGPSEncounter};
		AccessServerInterface.requestSingleInterface(queue);
		
		if(queue.mStatusRes != 1)
		{
			userGPSEncounter = null;
		}
		
		return userGPSEncounter;
	}
	
	/**
	 * 添加游戏资讯
	 */
	public void addGlobalInfo(int style, String text)
	{
		// Queued with the player's ID and nickname, so the style and text are credited to the
		// player.
		mBackgroundQueue.addToRequestQueue(false, 88,
			new Object[]{mGame.mDataPool.mMine.mUserID, 
					mGame.mDataPool.mMine.mUserGamePara.mNickName, style, text});
	}
	
	/**
	 * 获得新的游戏新闻
	 *
	 */
	public ArrayList<Struct_GlobalInfo> getNewGlobalInfoList()
	{
		// Fetches two streams in one multi request, both through interface 89 with styles 0 and 1,
		// each starting one past the highest record ID saved for it. Game news text is formatted
		// by Common.parseGameNews, while the other stream has every Const.WORDFILTER entry
		// replaced by "**". Each list is walked from last to first, and news entries come before
		// the others in the result.
		ArrayList<Struct_GlobalInfo> gameNewsList = new ArrayList<Struct_GlobalInfo>();
		long startRecordID = mGame.mSaveDataSystem.mMaxGameNewsID + 1;
		ArrayList<Struct_GlobalInfo> globalInfoList = new ArrayList<Struct_GlobalInfo>();
		long startRecordID2 = mGame.mSaveDataSystem.mMaxGlobalInfoID + 1;
		
		ArrayList<Struct_Queue> queueList = new ArrayList<Struct_Queue>();
		Struct_Queue queue0 = new Struct_Queue();
		queue0.mInterfaceID = 89;
		queue0.mInParaObj = new Object[]{0, startRecordID, gameNewsList};
		queueList.add(queue0);
		Struct_Queue queue1 = new Struct_Queue();
		queue1.mInterfaceID = 89;
		queue1.mInParaObj = new Object[]{1, startRecordID2, globalInfoList};
		queueList.add(queue1);
		AccessServerInterface.requestMultiInterface(queueList);
		
		ArrayList<Struct_GlobalInfo> retGlobalInfoList = new ArrayList<Struct_GlobalInfo>();
		Struct_GlobalInfo globalInfo;
		for(int i = gameNewsList.size() - 1; i >= 0; i--)
		{
			globalInfo = gameNewsList.get(i);
			globalInfo.mText = Common.parseGameNews(globalInfo.mNickName, globalInfo.mText);
			retGlobalInfoList.add(globalInfo);
			// Moves the saved maximum to the largest ID seen. For example, a saved maximum of 40
			// with records 41 to 45 becomes 45, so the next call starts at 46. This changes the
			// value in memory only.
			if(globalInfo.mRecordID > mGame.mSaveDataSystem.mMaxGameNewsID)
			{
				mGame.mSaveDataSystem.mMaxGameNewsID = globalInfo.mRecordID;
			}
		}
		for(int i = globalInfoList.size() - 1; i >= 0; i--)
		{
			globalInfo = globalInfoList.get(i);
			for(int j = 0; j < Const.WORDFILTER.length; j++)
			{
				globalInfo.mText = globalInfo.mText.replace(Const.WORDFILTER[j], "**");
			}
			
			retGlobalInfoList.add(globalInfo);
			if(globalInfo.mRecordID > mGame.mSaveDataSystem.mMaxGlobalInfoID)
			{
				mGame.mSaveDataSystem.mMaxGlobalInfoID = globalInfo.mRecordID;
			}
		}
		
		return retGlobalInfoList;
	}
	
	/**
	 * 获得新公告
	 *
	 */
	public ArrayList<Struct_Notice> getNewNoticeList()
	{
		// Same scheme for notices: start one past the saved maximum, then raise the maximum to the
		// largest ID received, keeping the server's order.
		ArrayList<Struct_Notice> noticeList = new ArrayList<Struct_Notice>();
		long startNoticeID = mGame.mSaveDataSystem.mMaxNoticeID + 1;
		
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 90;
		queue.mInParaObj = new Object[]{startNoticeID, noticeList};
		AccessServerInterface.requestSingleInterface(queue);
		
		Struct_Notice notice;
		for(int i = 0; i < noticeList.size(); i++)
		{
			notice = noticeList.get(i);
			if(notice.mNoticeID > mGame.mSaveDataSystem.mMaxNoticeID)
			{
				mGame.mSaveDataSystem.mMaxNoticeID = notice.mNoticeID;
			}
		}
		
		return noticeList;
	}
	
	/**
	 * 获得排行榜
	 * @param userID
	 * @param style
	 * @return
	 */
	public Struct_Ranking getRanking(String userID, int style)
	{
		Struct_Ranking ranking = new Struct_Ranking();
		
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 70;
		queue.mInParaObj = new Object[]{
			userID, style, ranking
		};
		AccessServerInterface.requestSingleInterface(queue);
		
		// The ranking is stored locally as operation 12 only on a positive status below 139000;
		// the object is returned either way.
		if(queue.mStatusRes > 0 && queue.mStatusRes < 139000)
		{
			mWriteDataBaseQueue.addToDataBaseQueue(12,
				new Object[]{userID, ranking});
		}
		return ranking;
	}
	
	/**
	 * 获得 我的好友ID列表
	 * @param hasUserData
	 * @return
	 */
	public ArrayList<String> getMyFriendIDList(int hasUserData)
	{
		// Users returned in full are merged into the pool and stored, and their IDs are appended.
		// The player's stored friend IDs are then cleared directly, and the new list is queued as
		// operation 32, so the clear happens before the queued write.
		ArrayList<String> friendIDList = new ArrayList<String>();
		ArrayList<GameUser> userList = new ArrayList<GameUser>();

		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 18;
		queue.mInParaObj = new Object[]{
			mGame.mDataPool.mMine.mUserID, friendIDList, userList, hasUserData};
		AccessServerInterface.requestSingleInterface(queue);

		GameUser user;
		for(int i = 0; i < userList.size(); i++)
		{
			user = userList.get(i);
			mGame.mDataPool.updateOrAddToUserList(user);
			mWriteDataBaseQueue.addToDataBaseQueue(48,
				new Object[]{user});
			friendIDList.add(user.mUserID);
		}
		
		mClientDataBase.clearUserFriendID(mGame.mDataPool.mMine.mUserID);
		mWriteDataBaseQueue.addToDataBaseQueue(
			32,
			new Object[]{mGame.mDataPool.mMine.mUserID, friendIDList});
		
		return friendIDList;
	}
	
	/**
	 * 下载人物游戏数据
	 *
	 */
	public void downloadUserData()
	{
		// Replaces the four per-player containers with fresh empty ones before the request, so
		// afterwards they hold only downloaded data and any earlier references no longer point at
		// them. All four queues go in one multi request, and indexes 0 to 3 follow the order they
		// were added.
		ArrayList<Struct_Queue> queueList = new ArrayList<Struct_Queue>();
		
		mGame.mDataPool.mMyGameData = new Struct_UserGameData();
		Struct_Queue queue0 = new Struct_Queue();
		queue0.mInterfaceID = 20;
		queue0.mInParaObj = new Object[]{
			mGame.mDataPool.mMine.mUserID, mGame.mDataPool.mMyGameData
		};
		queueList.add(queue0);
		
		mGame.mDataPool.mMyMissionDoneList = new ArrayList<Struct_UserMission>();
		Struct_Queue queue1 = new Struct_Queue();
		queue1.mInterfaceID = 21;
		queue1.mInParaObj = new Object[]{
			mGame.mDataPool.mMine.mUserID, mGame.mDataPool.mMyMissionDoneList
		};
		queueList.add(queue1);
		
		mGame.mDataPool.mMyAchievementDoneList = new ArrayList<Struct_UserAchievement>();
		Struct_Queue queue2 = new Struct_Queue();
		queue2.mInterfaceID = 22;
		queue2.mInParaObj = new Object[]{
			mGame.mDataPool.mMine.mUserID, mGame.mDataPool.mMyAchievementDoneList
		};
		queueList.add(queue2);
		
		mGame.mDataPool.mMyPropsUsedList = new ArrayList<Struct_UserPropUsed>();
		Struct_Queue queue3 = new Struct_Queue();
		queue3.mInterfaceID = 24;
		queue3.mInParaObj = new Object[]{
			mGame.mDataPool.mMine.mUserID, mGame.mDataPool.mMyPropsUsedList
		};
		queueList.add(queue3);
		
		AccessServerInterface.requestMultiInterface(queueList);
		
		// Each result is stored locally only if its own status is positive and below 139000, and
		// for the three lists the matching local table is cleared first.
		if(queueList.get(0).mStatusRes > 0 &&
			queueList.get(0).mStatusRes < 139000)
		{
			mWriteDataBaseQueue.addToDataBaseQueue(34,
				new Object[]{mGame.mDataPool.mMine.mUserID, mGame.mDataPool.mMyGameData});
		}
		if(queueList.get(1).mStatusRes > 0 &&
			queueList.get(1).mStatusRes < 139000)
		{
			mClientDataBase.clearUserMissionDone(mGame.mDataPool.mMine.mUserID);
			mWriteDataBaseQueue.addToDataBaseQueue(35,
				new Object[]{mGame.mDataPool.mMine.mUserID, mGame.mDataPool.mMyMissionDoneList});
		}
		if(queueList.get(2).mStatusRes > 0 &&
			queueList.get(2).mStatusRes < 139000)
		{
			mClientDataBase.clearUserAchievementDone(mGame.mDataPool.mMine.mUserID);
			mWriteDataBaseQueue.addToDataBaseQueue(37,
				new Object[]{mGame.mDataPool.mMine.mUserID, mGame.mDataPool.mMyAchievementDoneList});
		}
		if(queueList.get(3).mStatusRes > 0 &&
			queueList.get(3).mStatusRes < 139000)
		{
			mClientDataBase.clearUserPropUsed(mGame.mDataPool.mMine.mUserID);
			mWriteDataBaseQueue.addToDataBaseQueue(41,
				new Object[]{mGame.mDataPool.mMine.mUserID, mGame.mDataPool.mMyPropsUsedList});
		}
	}
	
	/**
	 * 获得新的游戏事件列表
	 * @param fightEventStartID
	 * @return
	 */
	public ArrayList<Struct_FightEvent> getNewFightEventList(int fightEventStartID)
	{
		// Pattern shared with the four event fetchers below: the list is an output container, it
		// is stored locally only on a positive status below 139000 (operation 7 here), and it is
		// returned either way.
		ArrayList<Struct_FightEvent> fightEventList = new ArrayList<Struct_FightEvent>();
		
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 56;
		queue.mInParaObj = new Object[]{fightEventStartID, fightEventList};
		AccessServerInterface.requestSingleInterface(queue);
		
		if(queue.mStatusRes > 0 && queue.mStatusRes < 139000)
		{
			mWriteDataBaseQueue.addToDataBaseQueue(7,
				new Object[]{fightEventList});
		}
		return fightEventList;
	}
	
	/**
	 * 获得新的投票事件列表
	 * @param voteEventStartID
	 * @return
	 */
	public ArrayList<Struct_VoteEvent> getNewVoteEventList(int voteEventStartID)
	{
		// Vote events, stored as operation 8.
		ArrayList<Struct_VoteEvent> voteEventList = new ArrayList<Struct_VoteEvent>();
		
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 60;
		queue.mInParaObj = new Object[]{voteEventStartID, voteEventList};
		AccessServerInterface.requestSingleInterface(queue);
		
		if(queue.mStatusRes > 0 && queue.mStatusRes < 139000)
		{
			mWriteDataBaseQueue.addToDataBaseQueue(8,
				new Object[]{voteEventList});
		}
		return voteEventList;
	}
	
	/**
	 * 获得新的抉择事件列表
	 * @param selectSideEventStartID
	 * @return
	 */
	public ArrayList<Struct_SelectSideEvent> getNewSelectSideEventList(int selectSideEventStartID)
	{
		// Select-side events, stored as operation 9.
		ArrayList<Struct_SelectSideEvent> selectSideEventList = new ArrayList<Struct_SelectSideEvent>();
		
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 58;
		queue.mInParaObj = new Object[]{selectSideEventStartID, selectSideEventList};
		AccessServerInterface.requestSingleInterface(queue);
		
		if(queue.mStatusRes > 0 && queue.mStatusRes < 139000)
		{
			mWriteDataBaseQueue.addToDataBaseQueue(9,
				new Object[]{selectSideEventList});
		}
		return selectSideEventList;
	}
	
	/**
	 * 获得新的倾向选择事件列表
	 * @param selectTendencyEventStartID
	 * @return
	 */
	public ArrayList<Struct_SelectTendencyEvent> getNewSelectTendencyEventList(int selectTendencyEventStartID)
	{
		// Select-tendency events, stored as operation 10.
		ArrayList<Struct_SelectTendencyEvent> selectTendencyEventList = new ArrayList<Struct_SelectTendencyEvent>();
		
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 59;
		queue.mInParaObj = new Object[]{selectTendencyEventStartID, selectTendencyEventList};
		AccessServerInterface.requestSingleInterface(queue);
		
		if(queue.mStatusRes > 0 && queue.mStatusRes < 139000)
		{
			mWriteDataBaseQueue.addToDataBaseQueue(10,
				new Object[]{selectTendencyEventList});
		}
		return selectTendencyEventList;
	}
	
	/**
	 * 获得新的Question事件列表
	 * @param questionEventStartID
	 * @return
	 */
	public ArrayList<Struct_QuestionEvent> getNewQuestionEventList(int questionEventStartID)
	{
		// Question events, stored as operation 11.
		ArrayList<Struct_QuestionEvent> questionEventList = new ArrayList<Struct_QuestionEvent>();
		
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 57;
		queue.mInParaObj = new Object[]{questionEventStartID, questionEventList};
		AccessServerInterface.requestSingleInterface(queue);
		
		if(queue.mStatusRes > 0 && queue.mStatusRes < 139000)
		{
			mWriteDataBaseQueue.addToDataBaseQueue(11,
				new Object[]{questionEventList});
		}
		return questionEventList;
	}
	
	/**
	 * 获得新的比武大赛结果列表
	 * @param contestBeginID
	 * @param contestEndID
	 * @param hasUserData
	 * @return
	 */
	public ArrayList<Struct_ContestResult> getContestResultList(int contestBeginID, int contestEndID, int hasUserData)
	{
		// Returned users are merged and stored, then the results are queued as operation 0 without
		// a status check.
		ArrayList<Struct_ContestResult> contestResultList = new ArrayList<Struct_ContestResult>();
		ArrayList<GameUser> userList = new ArrayList<GameUser>();
		
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 62;
		queue.mInParaObj = new Object[]{
			contestBeginID, contestEndID ,contestResultList, userList, hasUserData};
		AccessServerInterface.requestSingleInterface(queue);
		
		GameUser user;
		for(int i = 0; i < userList.size(); i++)
		{
			user = userList.get(i);
			mGame.mDataPool.updateOrAddToUserList(user);
			mWriteDataBaseQueue.addToDataBaseQueue(48,
				new Object[]{user});
		}
		
		mWriteDataBaseQueue.addToDataBaseQueue(0,
			new Object[]{contestResultList});
		return contestResultList;
	}
	
	/**
	 * 获得新的简报
	 * @return
	 */
	public ArrayList<Struct_UserMessage> getNewMyMessageList(int hasUserData)
	{
		// The starting message ID comes from the current message list through
		// getNewUserMessageMinID. Users are merged, and the messages are stored as operation 30
		// whatever the status.
		int newMessageMinID = mGame.mDataProcess.getNewUserMessageMinID(
			mGame.mDataPool.mMyMessageList);
		ArrayList<Struct_UserMessage> messageList = new ArrayList<Struct_UserMessage>();
		ArrayList<GameUser> userList = new ArrayList<GameUser>();
		
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 17;
		queue.mInParaObj = new Object[]{
			mGame.mDataPool.mMine.mUserID, newMessageMinID, messageList, userList, hasUserData};
		AccessServerInterface.requestSingleInterface(queue);
		
		GameUser user;
		for(int i = 0; i < userList.size(); i++)
		{
			user = userList.get(i);
			mGame.mDataPool.updateOrAddToUserList(user);
			mWriteDataBaseQueue.addToDataBaseQueue(48,
				new Object[]{user});
		}
		
		mWriteDataBaseQueue.addToDataBaseQueue(30,
			new Object[]{mGame.mDataPool.mMine.mUserID, messageList});
		return messageList;
	}
	
	/**
	 * 获得本条Street的Data
	 * @param streetNum
	 * @return
	 */
	public Struct_StreetData getStreetData(int streetNum)
	{
		// Builds a new street object, fills it through interface 6 and marks mHasData true without
		// checking the status.
		Struct_StreetData streetData = new Struct_StreetData(streetNum);
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 6;
		queue.mInParaObj = new Object[]{streetData.mNum, streetData};
		AccessServerInterface.requestSingleInterface(queue);
		streetData.mHasData = true;
		
		return streetData;
	}
	
	/**
	 * 取 游戏男信息及属性信息
	 * @param gameUser
	 */
	public void getUserInfo(GameUser gameUser, boolean realTimeInfo)
	{
		// realTimeInfo picks interface 80, otherwise 100. On a status below 139000 the user is
		// marked as loaded and queued for local storage as operation 48.
		Struct_Queue queue = new Struct_Queue();
		
		if(realTimeInfo)
			queue.mInterfaceID = 80;
		else queue.mInterfaceID = 100;
		
		queue.mInParaObj = new Object[]{gameUser, mGame.mDataPool.mMine.mUserID};
		AccessServerInterface.requestSingleInterface(queue);
		
		if(queue.mStatusRes < 139000)
		{
			gameUser.mHasData = true;
			
			mWriteDataBaseQueue.addToDataBaseQueue(48,
				new Object[]{gameUser});
		}
	}
	
	/**
	 * 取 游戏男信息及员工信息
	 * @param userIDArray
	 */
	public void getUserAndEmployee(final String[] userIDArray)
	{
		// Queues interface 1000 with the ID array; nothing is fetched synchronously here.
		mGame.mClientDataSystem.mBackgroundQueue.addToRequestQueue(false, 
				1000,
				new Object[]{userIDArray});
	}
	
	/**
	 * 绑定 源到 游戏用户
	 * @return
	 */
	public int bindSource(Struct_WeiboUser sourceUser)
	{
		// Returns the raw status, leaving the caller to interpret it.
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 86;
		queue.mInParaObj = new Object[]{
			mGame.mDataPool.mMine.mUserID,
			sourceUser.mSourceID,
			sourceUser.mSourceType,
		};
		AccessServerInterface.requestSingleInterface(queue);
		return queue.mStatusRes;
	}
	
	/**
	 * 领取新用户礼包
	 * @return
	 */
	public int requestUserNewGift(int giftType)
	{
		// giftType 0 sends the device ID, and any other type sends an empty string. Gold is parsed
		// from the amount buffer only on status 1, and the failure dialog appears only for
		// giftType 1, so a failed giftType 0 request returns 0 with no message.
		int gold = 0;
		StringBuffer amount = new StringBuffer();
		
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = 101;
		queue.mInParaObj = new Object[]{
			mGame.mDataPool.mMine.mUserID,
			"android",
			(giftType == 0)?
					mGame.mDeviceID : "",
			amount
		};
		AccessServerInterface.requestSingleInterface(queue);
		if(queue.mStatusRes == 1)
		{
			gold = Integer.parseInt(amount.toString());
		}
		else
		{
			if(giftType == 1)
				mGame.mFrontUI.open(6,
					new Object[]{"领取礼包失败", HttpComm.getExceptionStringZh(queue.mStatusRes)});
			gold = 0;
		}
		
		return gold;
	}
}
