/*
 * Moves database writes onto one background worker thread so that callers do not block on them. A
 * caller passes a table ID and an argument array to addToDataBaseQueue. That call appends an entry
 * and, if no worker is alive, starts one. run takes entries from the head in the order they were
 * added and passes each to writeDataBase, which picks the client or local database method for that
 * ID through the Game reference. The pending list and the thread field are read and changed only
 * while holding this object's monitor, but each write runs after the lock is released. The worker
 * clears its own field and exits when the list is empty, so the next add starts a new worker.
 */
package com.syribex.game.datasystem.database;

import com.syribex.game.Game;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.Struct_DBQueue;
import com.syribex.game.data.struct.client.Struct_Ranking;
import com.syribex.game.data.struct.client.Struct_UserAchievement;
import com.syribex.game.data.struct.client.Struct_UserAppearance;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserBaseInfo;
import com.syribex.game.data.struct.client.Struct_UserCorpPara;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.data.struct.client.Struct_UserEvent;
import com.syribex.game.data.struct.client.Struct_UserGameData;
import com.syribex.game.data.struct.client.Struct_UserGamePara;
import com.syribex.game.data.struct.client.Struct_UserImpress;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.data.struct.client.Struct_UserMessage;
import com.syribex.game.data.struct.client.Struct_UserMission;
import com.syribex.game.data.struct.client.Struct_UserPropUsed;
import com.syribex.game.data.struct.client.Struct_UserSkill;
import com.syribex.game.data.struct.client.Struct_UserStreetData;
import com.syribex.game.data.struct.local.Struct_Rob;
import com.syribex.game.data.struct.local.Struct_UserTmpWorker;
import com.syribex.game.data.struct.weibo.Struct_WeiboLogin;

import java.util.ArrayList;

/**
 * 写数据库线程
 */
public class WriteDataBaseQueue implements Runnable 
{
	/**
	 * Set once in the constructor and reached through for every write, to
	 * mClientDataSystem.mClientDataBase or mLocalDataSystem.mLocalDataBase; destroy sets it to
	 * null.
	 */
	private Game mGame;
	
	/**
	 * Pending writes: addToDataBaseQueue appends at the tail and run removes index 0, both under
	 * synchronized(this), so entries are written first in, first out. run treats a null list the
	 * same as an empty one.
	 */
	private ArrayList<Struct_DBQueue> mWriteDBList;
	
	/**数据库线程*/
	public Thread mWriteDataBaseThread;
	
	/**
	 * Table IDs used as switch keys in writeDataBase. From here to QUESTIONEVENT_LIST each ID
	 * expects a single ArrayList in mInParaObj[0]; the values run 0 to 11, with RANKING at 12.
	 */
	public static final int CONTESTRESULT_LIST = 0;
	public static final int ITEM_LIST = CONTESTRESULT_LIST + 1;
	public static final int SKILL_LIST = ITEM_LIST + 1;
	public static final int FATE_LIST = SKILL_LIST + 1;
	public static final int JOB_LIST = FATE_LIST + 1;
	public static final int MISSION_LIST = JOB_LIST + 1;
	public static final int ACHIEVEMENT_LIST = MISSION_LIST + 1;
	public static final int FIGHTEVENT_LIST = ACHIEVEMENT_LIST + 1;
	public static final int VOTEEVENT_LIST = FIGHTEVENT_LIST + 1;
	public static final int SELECTSIDEEVENT_LIST = VOTEEVENT_LIST + 1;
	public static final int SELECTTENDENCYEVENT_LIST = SELECTSIDEEVENT_LIST + 1;
	public static final int QUESTIONEVENT_LIST = SELECTTENDENCYEVENT_LIST + 1;
	public static final int RANKING = QUESTIONEVENT_LIST + 1;
	
	/**
	 * Steps of 2 leave unused IDs: RANKING is 12, so USERSTREETDATA is 14 and 13 is skipped. The
	 * other gaps are 19, 43 and 45. No case matches these values, so an entry carrying one is
	 * removed from the queue and nothing is written.
	 */
	public static final int USERSTREETDATA = RANKING + 2;
	public static final int USERBASEINFO = USERSTREETDATA + 1;
	public static final int USERGAMEPARA = USERBASEINFO + 1;
	public static final int USERATTRIBUTE = USERGAMEPARA + 1;
	public static final int USERCORPPARA = USERATTRIBUTE + 1;
	/**
	 * USERCORPPARA is 18, so this is 20. From USERSTREETDATA through USERPROPUSED, mInParaObj[0]
	 * must be a String key and mInParaObj[1] the record, list or second string that goes with it.
	 */
	public static final int USERAPPEARANCE = USERCORPPARA + 2;
	public static final int USERITEM_LIST = USERAPPEARANCE + 1;
	public static final int USERITEM = USERITEM_LIST + 1;
	public static final int USERSKILL_LIST = USERITEM + 1;
	public static final int USERSKILL = USERSKILL_LIST + 1;
	public static final int USERIMPRESS_LIST = USERSKILL + 1;
	public static final int USERIMPRESS = USERIMPRESS_LIST + 1;
	public static final int USEREMPLOYEE_LIST = USERIMPRESS + 1;
	public static final int USEREMPLOYEE = USEREMPLOYEE_LIST + 1;
	public static final int USEREMPLOYER = USEREMPLOYEE + 1;
	public static final int USERMESSAGE_LIST = USEREMPLOYER + 1;
	public static final int USERMESSAGE = USERMESSAGE_LIST + 1;
	public static final int USERFRIEND_LIST = USERMESSAGE + 1;
	public static final int USERFRIEND = USERFRIEND_LIST + 1;
	public static final int USERGAMEDATA = USERFRIEND + 1;
	public static final int USERMISSION_LIST = USERGAMEDATA + 1;
	public static final int USERMISSION = USERMISSION_LIST + 1;
	public static final int USERACHIEVEMENT_LIST = USERMISSION + 1;
	public static final int USERACHIEVEMENT = USERACHIEVEMENT_LIST + 1;
	public static final int USEREVENT_LIST = USERACHIEVEMENT + 1;
	public static final int USEREVENT = USEREVENT_LIST + 1;
	public static final int USERPROPUSED_LIST = USEREVENT + 1;
	public static final int USERPROPUSED = USERPROPUSED_LIST + 1;
	
	/**
	 * 42 plus 2 gives 44. This ID and ROB (46) write to the local database, not the client
	 * database.
	 */
	public static final int USERTMPWORKER = USERPROPUSED + 2;
	
	public static final int ROB = USERTMPWORKER + 2;
	
	/**
	 * WEIBOLOGIN (47) takes its one record in mInParaObj[0]. USERINFO (48) takes a GameUser there.
	 * DELETEEMPLOYEE (49) needs three Strings at indices 0 to 2.
	 */
	public static final int WEIBOLOGIN = ROB + 1;
	
	public static final int USERINFO = WEIBOLOGIN + 1;
	
	public static final int DELETEEMPLOYEE = USERINFO + 1;
	
	/**
	 * 写数据库线程
	 */
	public WriteDataBaseQueue(Game game)
	{
		mGame = game;
		// No thread is started here. The worker is created lazily by the first addToDataBaseQueue
		// call.
		mWriteDBList = new ArrayList<Struct_DBQueue>();
	}
	
	/**
	 * Runs under the same lock as the queue operations. It does not interrupt or join the worker:
	 * a worker that is between entries sees the null list at its next check and exits.
	 */
	public void destroy()
	{
		synchronized(this)
		{
		mGame = null;
		if(mWriteDBList != null)
		{
			mWriteDBList.clear();
			mWriteDBList = null;
		}
		}
	}
	
	/**
	 * 清除线程内所有语句
	 */
	public void dropThread()
	{
		synchronized(this)
		{
			// Drops every entry not yet taken. An entry the worker has already removed is still
			// written, and the worker then finds the list empty and ends.
			mWriteDBList.clear();
		}
	}
	
	/**
	 * 添加对象到数据库队列
	 * @param tableID
	 * @param inParaObj
	 */
	public void addToDataBaseQueue(int tableID, Object[] inParaObj)
	{
		Struct_DBQueue struct_DBQueue = new Struct_DBQueue();
		struct_DBQueue.mTableID = tableID;
		// The caller's array is stored as is, not copied. Whatever the array and its objects hold
		// when the worker reaches this entry is what gets written.
		struct_DBQueue.mInParaObj = inParaObj;
		//添加到数据库线索队列
		synchronized(this)
		{
			mWriteDBList.add(struct_DBQueue);
		// The null check and the worker's reset of this field both run under the lock, so at most
		// one worker drains the list at a time. That keeps writes in the order they were added.
		if(mWriteDataBaseThread == null)
		{
			mWriteDataBaseThread = new Thread(this);
			// Only a scheduling hint to the JVM. Ordering and exclusion come from the lock and
			// from having a single worker.
			mWriteDataBaseThread.setPriority(Thread.MAX_PRIORITY);
			mWriteDataBaseThread.start();
		}
		}
	}
	
	@Override
	public void run() 
	{
		while(true)
		{
			// Filled inside the lock but used after it is released, so other threads can keep
			// adding entries while a slow write is in progress.
			Struct_DBQueue struct_DBQueue;
			synchronized(this)
			{
				// Clearing the thread field under the same lock as add means an add either sees
				// this worker still running or starts a new one.
				if(mWriteDBList == null || mWriteDBList.size() == 0)
				{
					mWriteDataBaseThread = null;
					break;
				}
				// Read and remove the head together under the lock so that dropThread or destroy
				// cannot change the list between the two steps.
				struct_DBQueue = mWriteDBList.get(0);
				mWriteDBList.remove(0);
			}
			try
			{
				// Any exception from one entry is printed and the loop goes on to the next, so one
				// bad entry does not stop the worker. Causes include a ClassCastException or
				// ArrayIndexOutOfBoundsException when the argument array does not fit the ID.
				writeDataBase(struct_DBQueue);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 写数据库
	 * @param _struct_DBQueue
	 */
	private void writeDataBase(Struct_DBQueue _struct_DBQueue)
	{
		// There is no default branch: an ID that matches no case, for example 13, returns without
		// writing or reporting anything.
		switch(_struct_DBQueue.mTableID)
		{
		//	CONTESTRESULT_LIST	
		case CONTESTRESULT_LIST:
			// The cast is to a raw ArrayList, so the element type is not checked here. A wrong
			// element type would only show up inside the database method.
			mGame.mClientDataSystem.mClientDataBase.writeContestResultList((ArrayList)(_struct_DBQueue.mInParaObj[0]));
			break;
		//	ITEM_LIST
		case ITEM_LIST:
			mGame.mClientDataSystem.mClientDataBase.writeItemList((ArrayList)(_struct_DBQueue.mInParaObj[0]));
			break;
		//	SKILL_LIST
		case SKILL_LIST:
			mGame.mClientDataSystem.mClientDataBase.writeSkillList((ArrayList)(_struct_DBQueue.mInParaObj[0]));
			break;
		//	FATE_LIST
		case FATE_LIST:
			mGame.mClientDataSystem.mClientDataBase.writeFateList((ArrayList)(_struct_DBQueue.mInParaObj[0]));
			break;
		//	JOB_LIST
		case JOB_LIST:
			mGame.mClientDataSystem.mClientDataBase.writeJobList((ArrayList)(_struct_DBQueue.mInParaObj[0]));
			break;
		//	MISSION_LIST
		case MISSION_LIST:
			mGame.mClientDataSystem.mClientDataBase.writeMissionList((ArrayList)(_struct_DBQueue.mInParaObj[0]));
			break;
		//	ACHIEVEMENT_LIST
		case ACHIEVEMENT_LIST:
			mGame.mClientDataSystem.mClientDataBase.writeAchievementList((ArrayList)(_struct_DBQueue.mInParaObj[0]));
			break;
		//	FIGHTEVENT_LIST	
		case FIGHTEVENT_LIST:
			mGame.mClientDataSystem.mClientDataBase.writeFightEventList((ArrayList)(_struct_DBQueue.mInParaObj[0]));
			break;
		//	VOTEEVENT_LIST	
		case VOTEEVENT_LIST:
			mGame.mClientDataSystem.mClientDataBase.writeVoteEventList((ArrayList)(_struct_DBQueue.mInParaObj[0]));
			break;
		//	SELECTSIDEEVENT_LIST	
		case SELECTSIDEEVENT_LIST:
			mGame.mClientDataSystem.mClientDataBase.writeSelectSideEventList((ArrayList)(_struct_DBQueue.mInParaObj[0]));
			break;
		//	SELECTTENDENCYEVENT_LIST	
		case SELECTTENDENCYEVENT_LIST:
			mGame.mClientDataSystem.mClientDataBase.writeSelectTendencyEventList((ArrayList)(_struct_DBQueue.mInParaObj[0]));
			break;
		//	QUESTIONEVENT_LIST
		case QUESTIONEVENT_LIST:
			mGame.mClientDataSystem.mClientDataBase.writeQuestionEventList((ArrayList)(_struct_DBQueue.mInParaObj[0]));
			break;
		//	RANKING	
		case RANKING:
			// RANKING is the first case that takes two arguments: a String at index 0 and a
			// Struct_Ranking at index 1.
			mGame.mClientDataSystem.mClientDataBase.writeRanking((String)(_struct_DBQueue.mInParaObj[0]), (Struct_Ranking)(_struct_DBQueue.mInParaObj[1]));
			break;
			
		// Each user case below casts index 0 to the String key and index 1 to the type that
		// database method needs. Passing only one element throws when index 1 is read.
		case USERSTREETDATA:
			mGame.mClientDataSystem.mClientDataBase.writeUserStreetData((String)(_struct_DBQueue.mInParaObj[0]), (Struct_UserStreetData)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERBASEINFO:
			mGame.mClientDataSystem.mClientDataBase.writeUserBaseInfo((String)(_struct_DBQueue.mInParaObj[0]), (Struct_UserBaseInfo)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERGAMEPARA:
			mGame.mClientDataSystem.mClientDataBase.writeUserGamePara((String)(_struct_DBQueue.mInParaObj[0]), (Struct_UserGamePara)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERATTRIBUTE:
			mGame.mClientDataSystem.mClientDataBase.writeUserAttribute((String)(_struct_DBQueue.mInParaObj[0]), (Struct_UserAttribute)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERCORPPARA:
			mGame.mClientDataSystem.mClientDataBase.writeUserCorpPara((String)(_struct_DBQueue.mInParaObj[0]), (Struct_UserCorpPara)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERAPPEARANCE:
			mGame.mClientDataSystem.mClientDataBase.writeUserAppearance((String)(_struct_DBQueue.mInParaObj[0]), (Struct_UserAppearance)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERITEM_LIST:
			// The generic cast is unchecked at run time: only the ArrayList itself is verified,
			// not its elements.
			mGame.mClientDataSystem.mClientDataBase.writeUserItemList((String)(_struct_DBQueue.mInParaObj[0]), (ArrayList<Struct_UserItem>)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERITEM:
			mGame.mClientDataSystem.mClientDataBase.writeUserItem((String)(_struct_DBQueue.mInParaObj[0]), (Struct_UserItem)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERSKILL_LIST:
			mGame.mClientDataSystem.mClientDataBase.writeUserSkillList((String)(_struct_DBQueue.mInParaObj[0]), (ArrayList<Struct_UserSkill>)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERSKILL:
			mGame.mClientDataSystem.mClientDataBase.writeUserSkill((String)(_struct_DBQueue.mInParaObj[0]), (Struct_UserSkill)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERIMPRESS_LIST:
			mGame.mClientDataSystem.mClientDataBase.writeUserImpressList((String)(_struct_DBQueue.mInParaObj[0]), (ArrayList<Struct_UserImpress>)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERIMPRESS:
			mGame.mClientDataSystem.mClientDataBase.writeUserImpress((String)(_struct_DBQueue.mInParaObj[0]), (Struct_UserImpress)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USEREMPLOYEE_LIST:
			mGame.mClientDataSystem.mClientDataBase.writeUserEmployeeList((String)(_struct_DBQueue.mInParaObj[0]), (ArrayList<Struct_UserEmployee>)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USEREMPLOYEE:
			mGame.mClientDataSystem.mClientDataBase.writeUserEmployee((String)(_struct_DBQueue.mInParaObj[0]), (Struct_UserEmployee)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USEREMPLOYER:
			// Both arguments are Strings: the key at index 0 and the value to store at index 1.
			mGame.mClientDataSystem.mClientDataBase.writeUserEmployer((String)(_struct_DBQueue.mInParaObj[0]), (String)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERMESSAGE_LIST:
			mGame.mClientDataSystem.mClientDataBase.writeUserMessageList((String)(_struct_DBQueue.mInParaObj[0]), (ArrayList<Struct_UserMessage>)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERMESSAGE:
			mGame.mClientDataSystem.mClientDataBase.writeUserMessage((String)(_struct_DBQueue.mInParaObj[0]), (Struct_UserMessage)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERFRIEND_LIST:
			// Index 1 is a list of Strings, passed to writeUserFriendIDList. The single-entry form
			// below takes one String instead.
			mGame.mClientDataSystem.mClientDataBase.writeUserFriendIDList((String)(_struct_DBQueue.mInParaObj[0]), (ArrayList<String>)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERFRIEND:
			mGame.mClientDataSystem.mClientDataBase.writeUserFriendID((String)(_struct_DBQueue.mInParaObj[0]), (String)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERGAMEDATA:
			mGame.mClientDataSystem.mClientDataBase.writeUserGameData((String)(_struct_DBQueue.mInParaObj[0]), (Struct_UserGameData)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERMISSION_LIST:
			// These list and single cases pass to methods whose names end in Done
			// (writeUserMissionDoneList, writeUserMissionDone), unlike the ID names.
			mGame.mClientDataSystem.mClientDataBase.writeUserMissionDoneList((String)(_struct_DBQueue.mInParaObj[0]), (ArrayList<Struct_UserMission>)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERMISSION:
			mGame.mClientDataSystem.mClientDataBase.writeUserMissionDone((String)(_struct_DBQueue.mInParaObj[0]), (Struct_UserMission)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERACHIEVEMENT_LIST:
			mGame.mClientDataSystem.mClientDataBase.writeUserAchievementDoneList((String)(_struct_DBQueue.mInParaObj[0]), (ArrayList<Struct_UserAchievement>)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERACHIEVEMENT:
			mGame.mClientDataSystem.mClientDataBase.writeUserAchievementDone((String)(_struct_DBQueue.mInParaObj[0]), (Struct_UserAchievement)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USEREVENT_LIST:
			mGame.mClientDataSystem.mClientDataBase.writeUserEventList((String)(_struct_DBQueue.mInParaObj[0]), (ArrayList<Struct_UserEvent>)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USEREVENT:
			mGame.mClientDataSystem.mClientDataBase.writeUserEvent((String)(_struct_DBQueue.mInParaObj[0]), (Struct_UserEvent)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERPROPUSED_LIST:
			mGame.mClientDataSystem.mClientDataBase.writeUserPropUsedList((String)(_struct_DBQueue.mInParaObj[0]), (ArrayList<Struct_UserPropUsed>)(_struct_DBQueue.mInParaObj[1]));
			break;
		case USERPROPUSED:
			mGame.mClientDataSystem.mClientDataBase.writeUserPropUsed((String)(_struct_DBQueue.mInParaObj[0]), (Struct_UserPropUsed)(_struct_DBQueue.mInParaObj[1]));
			break;
			
		case USERTMPWORKER:
			// From this case on, apart from USERINFO, writes go to the local database.
			mGame.mLocalDataSystem.mLocalDataBase.writeUserTmpWorker((String)(_struct_DBQueue.mInParaObj[0]), (Struct_UserTmpWorker)(_struct_DBQueue.mInParaObj[1]));
			break;
			
		case ROB:
			mGame.mLocalDataSystem.mLocalDataBase.writeRob((String)(_struct_DBQueue.mInParaObj[0]), (Struct_Rob)(_struct_DBQueue.mInParaObj[1]));
			break;
			
		case WEIBOLOGIN:
			// Only one argument is read: the Struct_WeiboLogin at index 0, with no String key
			// before it.
			mGame.mLocalDataSystem.mLocalDataBase.writeWeiboLogin((Struct_WeiboLogin)(_struct_DBQueue.mInParaObj[0]));
			break;
			
		case USERINFO:
			// Passes a whole GameUser object in one call to the client database.
			mGame.mClientDataSystem.mClientDataBase.writeUserInfo((GameUser)(_struct_DBQueue.mInParaObj[0]));
			break;
			
		case DELETEEMPLOYEE:
			// The only case that reads three array slots. An array shorter than three elements
			// throws, and run catches it.
			mGame.mLocalDataSystem.mLocalDataBase.writeDeleteEmployee((String)(_struct_DBQueue.mInParaObj[0]), (String)(_struct_DBQueue.mInParaObj[1]), (String)(_struct_DBQueue.mInParaObj[2]));
			break;
		}
	}
}
