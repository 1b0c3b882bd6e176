/*
 * Runs the game client's background data refreshes, with each of eleven update kinds driven by its
 * own integer state field: -1 means idle, START means fetch requested, DONE means fetched and
 * waiting to be applied, and RESTART means fetch again. startUpdate and reStartUpdate set a state
 * and make sure one worker thread is running run(). That thread loops over the prepare methods,
 * which fetch data into this object's fields and mark them DONE. doUpdateDataPool, called
 * separately, copies DONE results into the game's data pools, refreshes the matching window and
 * returns each state to -1. Only thread creation and clearing happen inside synchronized(this);
 * the state fields are read and written by both threads.
 */
package com.syribex.game.datasystem.client;

import android.util.Log;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.component.Common;
import com.syribex.game.component.Const;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_ContestResult;
import com.syribex.game.data.struct.client.Struct_GlobalInfo;
import com.syribex.game.data.struct.client.Struct_Notice;
import com.syribex.game.data.struct.client.Struct_Ranking;
import com.syribex.game.data.struct.client.Struct_StreetData;
import com.syribex.game.data.struct.client.Struct_UserFriendData;
import com.syribex.game.data.struct.client.Struct_UserMessage;

import java.util.ArrayList;

public class BackgroundUpdate implements Runnable
{
	//更新时状态机
	private static final int START = 0;
	/**
	 * isUpdating treats RESTART, START and PREPARE as work still pending for the worker, while
	 * DONE and -1 are not pending.
	 */
	private static final int PREPARE = 1;
	private static final int DONE = 2;
	private static final int RESTART = 3;
	//更新类型的ID号
	public static final int WEIBOANDGAMEUSER = 0;
	public static final int CONTESTRESULTLIST = 1;
	public static final int CURSTREETDATA = 2;
	public static final int MYMESSAGELIST = 3;
	public static final int MYFRIENDDATALIST = 4;
	public static final int RANKING = 5;
	public static final int TALENTIDLIST = 6;
	public static final int CORPUIUSER = 7;
	public static final int WAGEWNDUSER = 8;
	public static final int WEIBOUI = 9;
	public static final int GLOBALMESSAGE = 10;
	
	/**
	 * Holds the single worker thread, or null when none is running; it is only created and cleared
	 * inside synchronized(this), so at most one worker is started by this object.
	 */
	public Thread mBackgroundUpdateThread;
	private Game mGame;
		
	//每种更新数据都有自己单独的状态机，都向方法doUpdateDataPool()汇报
	private int mWeiboAndGameUserState;
	private int mContestResultUpdatingState;
	private int mCurStreetDataUpdatingState;
	private int mMyMessageUpdatingState;
	private int mMyFriendDataUpdatingState;
	private int mRankingUpdatingState;
	private int mTalentIDUpdatingState;
	private int mCorpUIUpdatingState;
	private int mWageWndUpdatingState;
	private int mWeiboUIUpdatingState;
	private int mGlobalMessageUpdatingState;
	
	//暂停运行线程
	private boolean mThreadSuspend;
	
	//从外网更新的变量列表
	private ArrayList<String> mMyFriendIDList;
	/**
	 * The friend, mutual-friend and follower ID lists are rebuilt on every friend fetch and later
	 * handed by reference to the weibo data pool.
	 */
	private ArrayList<String> mMyMutualFriendIDList;
	private ArrayList<String> mMyFollowerIDList;
	private ArrayList<Long> mMyFavoriteIDList;
	private ArrayList<String> mHotTrendNameList;	
	
	/**
	 * Each of these fields holds the newest fetched result between its prepare step and its update
	 * step; the update step assigns or copies it into the game's data pool.
	 */
	private ArrayList<Struct_ContestResult> mContestResultList;
	private Struct_StreetData mCurStreetData;
	private ArrayList<Struct_UserMessage> mMyMessageList;
	private ArrayList<Struct_UserFriendData> mMyFriendDataList;
	private Struct_Ranking mRanking;
	private ArrayList<String> mTalentIDList;
	
	private ArrayList<Struct_Notice> mNoticeList;
	private ArrayList<Struct_GlobalInfo> mGlobalInfoList;
	
	//从外网更新的默认user
	private GameUser mCorpUIUser;
	private GameUser mWageWndUser;
	
	/**
	 * Every state begins at -1, so nothing is fetched and no thread exists until startUpdate or
	 * reStartUpdate is called.
	 */
	public BackgroundUpdate(Game game)
	{
		mGame = game;
		mWeiboAndGameUserState = -1;
		mContestResultUpdatingState = -1;
		mCurStreetDataUpdatingState = -1;
		mMyMessageUpdatingState = -1;
		mMyFriendDataUpdatingState = -1;
		mRankingUpdatingState = -1;
		mTalentIDUpdatingState = -1;
		mCorpUIUpdatingState = -1;
		mWageWndUpdatingState = -1;
		mWeiboUIUpdatingState = -1;
		mGlobalMessageUpdatingState = -1;
		mThreadSuspend = false;
	}

	/**
	 * Resets all states first, so a running worker leaves its loop after its current pass. Some of
	 * these lists are the same objects that the update methods assigned into the game's data
	 * pools, so clear() also empties them there.
	 */
	public void destroy()
	{
		dropThread();
		mGame = null;
		
		if(null != mMyFriendIDList)
		{
			mMyFriendIDList.clear();
			mMyFriendIDList = null;
		}
		if(null != mMyFollowerIDList)
		{
			mMyFollowerIDList.clear();
			mMyFollowerIDList = null;
		}
		if(null != mMyMutualFriendIDList)
		{
			mMyMutualFriendIDList.clear();
			mMyMutualFriendIDList = null;
		}
		if(null != mMyFavoriteIDList)
		{
			mMyFavoriteIDList.clear();
			mMyFavoriteIDList = null;
		}
		if(null != mHotTrendNameList)
		{
			mHotTrendNameList.clear();
			mHotTrendNameList = null;
		}

		if(null != mContestResultList)
		{
			mContestResultList.clear();
			mContestResultList = null;
		}
		mCurStreetData = null;
		if(null != mMyMessageList)
		{
			mMyMessageList.clear();
			mMyMessageList = null;
		}		
		if(null != mMyFriendDataList)
		{
			mMyFriendDataList.clear();
			mMyFriendDataList = null;
		}
		mRanking = null;
		if(null != mTalentIDList)
		{
			mTalentIDList.clear();
			mTalentIDList = null;
		}
		
		mCorpUIUser = null;
	}
	
	/**
	 * Setting every state to -1 does not interrupt the thread directly; run() stops once
	 * isUpdating() sees nothing pending. It also discards any DONE result that has not been
	 * applied yet.
	 */
	public void dropThread()
	{
		mWeiboAndGameUserState = -1;
		mContestResultUpdatingState = -1;
		mCurStreetDataUpdatingState = -1;
		mMyMessageUpdatingState = -1;
		mMyFriendDataUpdatingState = -1;
		mRankingUpdatingState = -1;
		mTalentIDUpdatingState = -1;
		mCorpUIUpdatingState = -1;
		mWageWndUpdatingState = -1;
		mWeiboUIUpdatingState = -1;
		mGlobalMessageUpdatingState = -1;
	}
	
	/**
	 * Applies only the kinds whose state is DONE and skips the others, so it can be called
	 * repeatedly. It runs on the caller's thread, which is where the window refresh calls happen,
	 * and never on the worker.
	 */
	public void doUpdateDataPool()
	{
		updateContestResultList();
		updateCurStreetData();
		updateMyMessageList();
		updateMyFriendDataList();
		updateRanking();
		updateTalentIDList();
		updateCorpUIUser();
		updateWageWndUser();
		updateWeiboUI();
		updateGlobalMessage();
	}
	
	//暂停线程
	public void suspendThread()
	{
		// The worker keeps looping but only pauses, and every state is left as it is, so requests
		// survive until resumeThread.
		mThreadSuspend = true;
	}
	
	public void resumeThread()
	{
		mThreadSuspend = false;
	}
	
	/**
	 * A request is accepted only when its kind is idle (-1). A fetch in progress or a DONE result
	 * not yet applied blocks a second request of the same kind, and every request is ignored while
	 * the tutorial is open.
	 */
	public void startUpdate(int UpdateType)
	{
		if(mGame.mTutorials.mIsOpen)//教程的时候不更新状态
			return;
		boolean isOk = false;
		switch(UpdateType)
		{
		case WEIBOANDGAMEUSER:
			if(mWeiboAndGameUserState == -1)
			{
				isOk = true;
				mWeiboAndGameUserState = START;
			}
			break;
		case CONTESTRESULTLIST:
			if(mContestResultUpdatingState == -1)
			{
				isOk = true;
				mContestResultUpdatingState = START;
			}
			break;
		case CURSTREETDATA:
			{
				boolean isFull;
				// The street refresh needs an elapsed value above 30000 since the last street
				// operation and no move in progress. For example, with 10000 elapsed the request
				// is silently dropped.
				long dtTime = Global.getElapsedTime(Common.getServerFormatDate(), mGame.mClientDataSystem.mStreetLastOperateTime);
				if(dtTime > 30000 && !mGame.mClientDataSystem.mIsMoveHouse)
					isFull = true;
				else
					isFull = false;
				if(isFull && mCurStreetDataUpdatingState == -1)
				{
					isOk = true;
					mCurStreetDataUpdatingState = START;
				}
			}
			break;
		case MYMESSAGELIST:
			if(mMyMessageUpdatingState == -1)
			{
				isOk = true;
				mMyMessageUpdatingState = START;
			}
			break;
		case MYFRIENDDATALIST:
			if(mMyFriendDataUpdatingState == -1)
			{
				isOk = true;
				mMyFriendDataUpdatingState = START;
			}
			break;
		case RANKING:
			if(mRankingUpdatingState == -1)
			{
				isOk = true;
				mRankingUpdatingState = START;
			}
			break;
		case TALENTIDLIST:
			if(mTalentIDUpdatingState == -1)
			{
				isOk = true;
				mTalentIDUpdatingState = START;
			}
			break;
		case CORPUIUSER:
			{
				boolean isFull = false;
				// A corp refresh is accepted only after the same 30000 threshold and when the corp
				// running-queue list is empty, so a refresh does not replace data that local
				// operations are still changing.
				long dtTime = Global.getElapsedTime(Common.getServerFormatDate(), mGame.mClientDataSystem.mCorpLastOperateTime);
				if(dtTime > 30000 && mGame.mClientDataSystem.mCorpRunningQueueIDList.size() == 0)
				{
					isFull = true;
				}
				if(isFull && mCorpUIUpdatingState == -1)
				{
					isOk = true;
					mCorpUIUpdatingState = START;
				}
			}
			break;
		case WAGEWNDUSER:
			{
				boolean isFull = false;
				// Uses the same rule as the corp case, applied to the wage operation time and the
				// wage running queue.
				long dtTime = Global.getElapsedTime(Common.getServerFormatDate(), mGame.mClientDataSystem.mWageLastOperateTime);
				if(dtTime > 30000 && mGame.mClientDataSystem.mWageRunningQueueIDList.size() == 0)
				{
					isFull = true;
				}
				if(isFull && mWageWndUpdatingState == -1)
				{
					isOk = true;
					mWageWndUpdatingState = START;
				}
			}
			break;
		case WEIBOUI:
			if(mWeiboUIUpdatingState == -1)
			{
				isOk = true;
				mWeiboUIUpdatingState = START;
			}
			break;
		case GLOBALMESSAGE:
			if(mGlobalMessageUpdatingState == -1)
			{
				isOk = true;
				mGlobalMessageUpdatingState = START;
			}
			break;
		}
		if(isOk)
		{
			// The null check and the start happen under the same lock that run() takes while
			// clearing the field, so a request cannot be lost between the worker's last check and
			// its exit.
			synchronized(this)
			{
				if(mBackgroundUpdateThread == null)
				{
					mBackgroundUpdateThread = new Thread(this);
					mBackgroundUpdateThread.setPriority(Thread.MAX_PRIORITY);
					mBackgroundUpdateThread.start();
				}
			}
		}
	}

	//重新开始一个新的更新
	public void reStartUpdate(int UpdateType)
	{
		boolean isOk = false;
		switch(UpdateType)
		{
		case WEIBOANDGAMEUSER:
			isOk = true;
			mWeiboAndGameUserState = RESTART;
			break;
		case CONTESTRESULTLIST:
			isOk = true;
			mContestResultUpdatingState = RESTART;
			break;
		case CURSTREETDATA:
			isOk = true;
			mCurStreetDataUpdatingState = RESTART;
			break;
		case MYMESSAGELIST:
			isOk = true;
			mMyMessageUpdatingState = RESTART;
			break;
		case MYFRIENDDATALIST:
			isOk = true;
			mMyFriendDataUpdatingState = RESTART;
			break;
		case RANKING:
			isOk = true;
			mRankingUpdatingState = RESTART;
			break;
		case TALENTIDLIST:
			isOk = true;
			mTalentIDUpdatingState = RESTART;
			break;
		case CORPUIUSER:
			isOk = true;
			mCorpUIUpdatingState = RESTART;
			break;
		case WAGEWNDUSER:
			isOk = true;
			mWageWndUpdatingState = RESTART;
			break;
		case WEIBOUI:
			isOk = true;
			mWeiboUIUpdatingState = RESTART;
			break;
		case GLOBALMESSAGE:
			isOk = true;
			mGlobalMessageUpdatingState = RESTART;
			break;
		}
		if(isOk)
		{			
			synchronized(this)
			{
				if(mBackgroundUpdateThread == null)
				{
					mBackgroundUpdateThread = new Thread(this);
					mBackgroundUpdateThread.setPriority(Thread.MAX_PRIORITY);
					mBackgroundUpdateThread.start();
				}
			}			
		}
	}
	
	/**
	 * Returns a kind to idle without applying anything. If this happens while that kind's fetch is
	 * running, the fetch result is dropped because the prepare step only promotes START to DONE.
	 */
	public void endUpdate(int UpdateType)
	{
		switch(UpdateType)
		{
		case WEIBOANDGAMEUSER:
			mWeiboAndGameUserState = -1;
			break;
		case CONTESTRESULTLIST:
			mContestResultUpdatingState = -1;
			break;
		case CURSTREETDATA:
			mCurStreetDataUpdatingState = -1;
			break;
		case MYMESSAGELIST:
			mMyMessageUpdatingState = -1;
			break;
		case MYFRIENDDATALIST:
			mMyFriendDataUpdatingState = -1;
			break;
		case RANKING:
			mRankingUpdatingState = -1;
			break;
		case TALENTIDLIST:
			mTalentIDUpdatingState = -1;
			break;
		case CORPUIUSER:
			mCorpUIUpdatingState = -1;
			break;
		case WAGEWNDUSER:
			mWageWndUpdatingState = -1;
			break;
		case WEIBOUI:
			mWeiboUIUpdatingState = -1;
			break;
		case GLOBALMESSAGE:
			mGlobalMessageUpdatingState = -1;
			break;
		}
	}
	
	private boolean isUpdating()
	{
		return mWeiboAndGameUserState == RESTART || mWeiboAndGameUserState == START || mWeiboAndGameUserState == PREPARE
				|| mContestResultUpdatingState == RESTART || mContestResultUpdatingState == START || mContestResultUpdatingState == PREPARE
				|| mCurStreetDataUpdatingState == RESTART || mCurStreetDataUpdatingState == START || mCurStreetDataUpdatingState == PREPARE
				|| mMyMessageUpdatingState == RESTART || mMyMessageUpdatingState == START || mMyMessageUpdatingState == PREPARE
				|| mMyFriendDataUpdatingState == RESTART || mMyFriendDataUpdatingState == START || mMyFriendDataUpdatingState == PREPARE
				|| mRankingUpdatingState == RESTART || mRankingUpdatingState == START || mRankingUpdatingState == PREPARE
				|| mTalentIDUpdatingState == RESTART || mTalentIDUpdatingState == START || mTalentIDUpdatingState == PREPARE
				|| mCorpUIUpdatingState == RESTART || mCorpUIUpdatingState == START || mCorpUIUpdatingState == PREPARE
				|| mWageWndUpdatingState == RESTART || mWageWndUpdatingState == START || mWageWndUpdatingState == PREPARE
				|| mWeiboUIUpdatingState == RESTART || mWeiboUIUpdatingState == START || mWeiboUIUpdatingState == PREPARE
				|| mGlobalMessageUpdatingState == RESTART || mGlobalMessageUpdatingState == START || mGlobalMessageUpdatingState == PREPARE;
	}
	
	/**
	 * Each pass gives every pending kind one step. RESTART becomes START in one pass and is
	 * fetched in the next, and DONE kinds are no longer pending, so the loop ends once every kind
	 * is DONE or idle.
	 */
	public void run()
	{
		while(isUpdating())
		{
			if(!mThreadSuspend)
			{
				// An exception from any fetch skips the remaining steps of that pass. The failed
				// kind stays at START, so it is retried on the next pass.
				try
				{
					prepareMyFriendDataList();
					prepareMyMessageList();
					prepareTalentIDList();
					prepareRanking();
					prepareContestResultList();
					prepareCurStreetData();
					prepareCorpUIUser();
					prepareWageWndUser();
					prepareWeiboUI();
					prepareGlobalMessage();
					weiboAndGameUser();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				Global.pause(100);
			}
		}
		// After the loop ends, the thread field is cleared and the check is repeated under the
		// lock. This covers requests that arrived after the loop condition failed: those callers
		// saw a non-null thread and did not start one, so a new worker is started here.
		synchronized(this)
		{
			mBackgroundUpdateThread = null;
			if(isUpdating())
			{
				mBackgroundUpdateThread = new Thread(this);
				mBackgroundUpdateThread.setPriority(Thread.MAX_PRIORITY);
				mBackgroundUpdateThread.start();
			}
		}
	}
	

	/**
	 * Unlike the other kinds, this one has no update step. Its work runs entirely on the worker,
	 * and it returns to -1 directly, passing DONE without stopping there.
	 */
	private void weiboAndGameUser()
	{
		if(mWeiboAndGameUserState == RESTART)
		{
			mWeiboAndGameUserState = START;
		}
		else if(mWeiboAndGameUserState == START)
		{
			mGame.mDataPool.prepareWeiboUserInUserList();
			mGame.mWeiboDataPool.downloadAllWeiboHeadImage();
			mGame.mDataPool.downloadAllUserHeadImage();
			
			mWeiboAndGameUserState = DONE;
			mWeiboAndGameUserState = -1;
			Log.e("StreetFights", "Class:**BackgroundUpdate** weiboAndGameUser() weiboAndGameUser sucess");			
		}
	}
	
	//从数据库中读取新数据存入缓存
	private void prepareContestResultList()
	{
		if(mContestResultUpdatingState == RESTART)
		{
			mContestResultUpdatingState = START;
		}
		else if(mContestResultUpdatingState == START)
		{
			// The start ID comes from the contest results already held in the data pool, so only
			// results newer than those are requested.
			int startContestID = mGame.mDataProcess.getNewContestResultID(mGame.mDataPool.mContestResultList);
			
			mContestResultList = mGame.mClientDataSystem.getContestResultList(startContestID, startContestID, 0);
			
			//准备与擂台对战结果信息相关的数据
			mGame.mDataPool.prepareContestUIData(mContestResultList);
			
			// This re-check makes a RESTART or endUpdate that arrives during the fetch take
			// priority. With RESTART the kind is fetched again, and with -1 the result is never
			// applied.
			if(mContestResultUpdatingState == START)
			{
				mContestResultUpdatingState = DONE;
				Log.e("StreetFights", "Class:**BackgroundUpdate** prepareContestResultList() mContestResultUpdatingState = DONE");
			}			
		}
	}
	
	//将读取的新数据存入应用程序中
	private void updateContestResultList()
	{
		// New results are appended in the order they were fetched. The contest window is refreshed
		// only if it is showing (label 27) and at least one result arrived.
		if(mContestResultUpdatingState == DONE)
		{
			for(int k = 0; k < mContestResultList.size(); k++)
			{
				mGame.mDataPool.mContestResultList.add(mContestResultList.get(k));
			}
			
			//刷新擂台界面
			if(mContestResultList.size() > 0 && (mGame.mBaseUI.mCurUI.mLabel == 27))
			{
				mGame.mBaseUI.mWndContest.refreshData();
			}
			mContestResultUpdatingState = -1;
			Log.e("StreetFights", "Class:**BackgroundUpdate** updateContestResultList() updateContestResultList success");
		}
	}
	
	private void prepareCurStreetData()
	{
		if(mCurStreetDataUpdatingState == RESTART)
		{
			mCurStreetDataUpdatingState = START;
		}
		else if(mCurStreetDataUpdatingState == START)
		{			
			// Fetches the street whose number the data pool currently marks as current, as of when
			// the fetch starts.
			mCurStreetData = mGame.mClientDataSystem.getStreetData(mGame.mDataPool.mCurStreetData.mNum);
			
			if(mCurStreetDataUpdatingState == START)
			{
				mCurStreetDataUpdatingState = DONE;
				Log.e("StreetFights", "Class:**BackgroundUpdate** prepareCurStreetData() mCurStreetDataUpdatingState = DONE");
			}
		}
	}
	
	private void updateCurStreetData()
	{
		if(mCurStreetDataUpdatingState == DONE)
		{
			// If the player changed streets while the fetch ran, the numbers differ and the
			// fetched data is discarded.
			if(mCurStreetData.mNum == mGame.mDataPool.mCurStreetData.mNum)
			{
				boolean isFull;
				// The 30000-threshold and move checks are repeated because the player may have
				// acted on the street after the request was accepted. When that happens the result
				// is dropped instead of overwriting local changes.
				long dtTime = Global.getElapsedTime(Common.getServerFormatDate(), mGame.mClientDataSystem.mStreetLastOperateTime);
				if(dtTime > 30000 && !mGame.mClientDataSystem.mIsMoveHouse)
					isFull = true;
				else
					isFull = false;

				if(isFull)
				{
					mGame.mDataPool.mCurStreetData = mCurStreetData;
					mGame.mDataPool.updateOrAddToStreetDataList(mCurStreetData);
					if(mGame.mBaseUI.mCurUI.mLabel == 6)
						mGame.mBaseUI.mUIStreet.refreshData();
				}
				else
				{
					endUpdate(BackgroundUpdate.CURSTREETDATA);
				}
			}
			// Both the applied and the dropped paths end here at -1.
			mCurStreetDataUpdatingState = -1;
			Log.e("StreetFights", "Class:**BackgroundUpdate** updateCurStreetData() updateCurStreetData success");
		}
	}
	
	private void prepareMyMessageList()
	{
		if(mMyMessageUpdatingState == RESTART)
		{
			mMyMessageUpdatingState = START;
		}
		else if(mMyMessageUpdatingState == START)
		{
			// The data pool's message UI data is prepared on the worker, so the later update step
			// only has to splice in the list.
			mMyMessageList = mGame.mClientDataSystem.getNewMyMessageList(0);
			
			mGame.mDataPool.prepareMessageUIData(mMyMessageList);
			if(mMyMessageUpdatingState == START)
			{
				mMyMessageUpdatingState = DONE;
				Log.e("StreetFights", "Class:**BackgroundUpdate** prepareMyMessageList() mMyMessageUpdatingState = DONE");
			}
		}
	}
	
	private void updateMyMessageList()
	{
		if(mMyMessageUpdatingState == DONE)
		{
			// Walks the new list backwards and inserts each entry at index 0, so the batch sits at
			// the top in its fetched order. For example, fetched [a,b,c] and pool [x] give [c,x],
			// then [b,c,x], then [a,b,c,x].
			for(int k = mMyMessageList.size() - 1; k >= 0; k--)
			{
				mGame.mDataPool.mMyMessageList.add(0, mMyMessageList.get(k));
			}
			if(mMyMessageList.size() > 0 && (mGame.mBaseUI.mCurUI.mLabel == 16))
			{
				mGame.mBaseUI.mWndMessage.refreshData();
			}
			mMyMessageUpdatingState = -1;
			Log.e("StreetFights", "Class:**BackgroundUpdate** updateMyMessageList() updateMyMessageList success");
		}
	}
	
	private void prepareMyFriendDataList()
	{
		if(mMyFriendDataUpdatingState == RESTART)
		{
			mMyFriendDataUpdatingState = START;
		}
		else if(mMyFriendDataUpdatingState == START)
		{
			//获取好友列表
			ArrayList<String> myFriendIDList = mGame.mClientDataSystem.getMyFriendIDList(0);
			mMyFriendIDList = new ArrayList<String>();
			mMyFollowerIDList = new ArrayList<String>();
			mMyMutualFriendIDList = new ArrayList<String>();
			
			if(mGame.mSaveDataSystem.mLoginStyle == 2)
			{
				//获取新浪好友、粉丝和相互关注的好友ID列表
				mGame.mWeiboDataSystem.getMySinaFriendIDList(mMyFriendIDList);
				mGame.mWeiboDataSystem.getMySinaFollowerIDList(mMyFollowerIDList);
				mGame.mWeiboDataSystem.getMySinaMutualFriendList(mMyMutualFriendIDList);
				mGame.mWeiboDataPool.prepareGameUserInWeiboUserList();
			}
			else if(mGame.mSaveDataSystem.mLoginStyle == 3)
			{
				// Login style 3 replaces the mutual list with the returned one rather than filling
				// the new list in place.
				mMyMutualFriendIDList = mGame.mTelriFenDataSystem.getMyWyxMutualFriendIDList();//相互关注的好友ID列表
				mGame.mWeiboDataPool.prepareGameUserInWeiboUserList();
			}
			else if(mGame.mSaveDataSystem.mLoginStyle == 1)
			{
				mGame.mWeiboDataSystem.getMyQQFriendIDList(mMyFriendIDList);
				mGame.mWeiboDataSystem.getMyQQFollowerIDList(mMyFollowerIDList);
				mGame.mWeiboDataSystem.getMyQQMutualFriendList(mMyMutualFriendIDList);
				mGame.mWeiboDataPool.prepareGameUserInWeiboUserList();
			}
			
			//转化为自己的好友数据列表
			mMyFriendDataList = mGame.mDataPool.createMyFriendDataList(myFriendIDList);
			
			//我的好友和相互关注的好友相当于在自己对应的位置上加上GameUser和私聊地址
			mGame.mDataPool.addAddressAndWeiboUser(mMyFriendDataList, mMyMutualFriendIDList);
			
			mGame.mDataPool.prepareFriendUIData(mMyFriendDataList);
			if(mMyFriendDataUpdatingState == START)
			{
				mMyFriendDataUpdatingState = DONE;
				Log.e("StreetFights", "Class:**BackgroundUpdate** prepareMyFriendDataList() mMyFriendDataUpdatingState = DONE");
			}
		}
	}

	private void updateMyFriendDataList()
	{
		if(mMyFriendDataUpdatingState == DONE)
		{
			// Replaces the pool's list with the new one instead of merging, so friends removed on
			// the server disappear.
			mGame.mDataPool.mMyFriendDataList = mMyFriendDataList;
			if(mGame.mBaseUI.mCurUI.mLabel == 21)
			{
				mGame.mBaseUI.mWndFriend.refreshData();
			}
			// Login style 0 has no weibo lists to publish. For other styles the weibo screen is
			// refreshed only when it is showing and in sub-state 2 or 5.
			if(mGame.mSaveDataSystem.mLoginStyle != 0)
			{		
				mGame.mWeiboDataPool.mMyFriendIDList = mMyFriendIDList;
				mGame.mWeiboDataPool.mMyFollowerIDList = mMyFollowerIDList;
				mGame.mWeiboDataPool.mMyMutualFriendIDList = mMyMutualFriendIDList;
				if(mGame.mBaseUI.mCurUI.mLabel == 11)
				{
					if(mGame.mBaseUI.mUIWeibo.mCurState.mState == 2)
					{
						mGame.mBaseUI.mUIWeibo.mSubUIMyInfo.refreshData();
					}
					else if(mGame.mBaseUI.mUIWeibo.mCurState.mState == 5)
					{
						mGame.mBaseUI.mUIWeibo.mSubUISendWeibo.refreshData();
					}
				}
			}
			mMyFriendDataUpdatingState = -1;
			Log.e("StreetFights", "Class:**BackgroundUpdate** updateMyFriendDataList() updateMyFriendDataList success");
		}
	}
	
	private void prepareRanking()
	{
		if(mRankingUpdatingState == RESTART)
		{
			mRankingUpdatingState = START;
		}
		else if(mRankingUpdatingState == START)
		{
			//从服务器上获取排行信息
			mRanking = mGame.mClientDataSystem.getRanking(mGame.mDataPool.mMine.mUserID, 10);
			
			if(mRankingUpdatingState == START)
			{
				mRankingUpdatingState = DONE;
				Log.e("StreetFights", "Class:**BackgroundUpdate** prepareRanking() mRankingUpdatingState = DONE");
			}
		}
	}
	
	private void updateRanking()
	{
		if(mRankingUpdatingState == DONE)
		{
			mGame.mDataPool.mRanking = mRanking;
			if(mGame.mBaseUI.mCurUI.mLabel == 17)
			{
				mGame.mBaseUI.mWndRanking.setRankingCategory();	
			}
			mRankingUpdatingState = -1;
			Log.e("StreetFights", "Class:**BackgroundUpdate** updateRanking() updateRanking success");
		}
	}
	
	private void prepareTalentIDList()
	{
		if(mTalentIDUpdatingState == RESTART)
		{
			mTalentIDUpdatingState = START;
		}
		else if(mTalentIDUpdatingState == START)
		{
			//获取闲置的牛人
			mTalentIDList = mGame.mClientDataSystem.getFreeUserList(mGame.mDataPool.mMine.mUserID, 10, 0);
			
			mGame.mDataPool.prepareMarketUIData(mTalentIDList);
			if(mTalentIDUpdatingState == START)
			{
				mTalentIDUpdatingState = DONE;
				Log.e("StreetFights", "Class:**BackgroundUpdate** prepareTalentIDList() mTalentIDUpdatingState = DONE");
			}
		}
	}
	
	private void updateTalentIDList()
	{
		if(mTalentIDUpdatingState == DONE)
		{
			// The list is replaced rather than appended, and the market window (label 26) is
			// refreshed if it is showing.
			mGame.mDataPool.mTalentIDList = mTalentIDList;
			if(mGame.mBaseUI.mCurUI.mLabel == 26)
			{
				mGame.mBaseUI.mWndMarket.refreshData();
			}
			mTalentIDUpdatingState = -1;
			Log.e("StreetFights", "Class:**BackgroundUpdate** updateTalentIDList() updateTalentIDList success");
		}
	}
	
	private void prepareCorpUIUser()
	{
		if(mCorpUIUpdatingState == RESTART)
		{
			mCorpUIUpdatingState = START;
		}
		else if(mCorpUIUpdatingState == START)
		{
			// The user to reload depends on which screen is showing: label 8 uses the player's own
			// ID, and label 9 uses the ID of the other corp being viewed. On any other screen the
			// request ends at -1 without fetching.
			if(mGame.mBaseUI.mCurUI.mLabel == 8)
			{
				mCorpUIUser = new GameUser(mGame.mDataPool.mMine.mUserID);		
			}
			else if(mGame.mBaseUI.mCurUI.mLabel == 9)
			{
				mCorpUIUser = new GameUser(mGame.mBaseUI.mUIOtherCorp.mUser.mUserID);	
			}
			else
			{
				mCorpUIUpdatingState = -1;
				return;
			}
			mGame.mDataPool.prepareCorpUIData(mCorpUIUser);	
			if(mCorpUIUpdatingState == START)
			{
				mCorpUIUpdatingState = DONE;
				Log.e("StreetFights", "Class:**BackgroundUpdate** prepareCorpUIUser() mCorpUIUpdatingState = DONE");						
			}	
		}	
	}
	
	private void updateCorpUIUser()
	{
		boolean isFull = false;
		
		if(mCorpUIUpdatingState == DONE)
		{
			// If the screen cannot refresh yet (canRefresh false), none of the branches changes
			// the state. The result stays DONE and waits for a later doUpdateDataPool call, and
			// new corp requests are blocked meanwhile.
			if((mGame.mBaseUI.mCurUI.mLabel == 8) && mGame.mBaseUI.mUIMyCorp.canRefresh())
			{
				long dtTime = Global.getElapsedTime(Common.getServerFormatDate(), mGame.mClientDataSystem.mCorpLastOperateTime);
				if(dtTime > 30000 && mGame.mClientDataSystem.mCorpRunningQueueIDList.size() == 0)
				{
					// The fetched user is applied only if the player is still the same user ID,
					// and it also replaces the player's own object in the data pool.
					if(mGame.mDataPool.mMine.mUserID.equals(mCorpUIUser.mUserID))
					{
						mGame.mDataPool.mMine = mCorpUIUser;
						mGame.mDataPool.updateOrAddToUserList(mCorpUIUser);
						isFull = true;
						Log.e("StreetFights", "Class:**BackgroundUpdate** updateCorpUIUser() UI_MYCORP update success");
					}
					mCorpUIUpdatingState = -1;
				}
				else
				{
					endUpdate(CORPUIUSER);
				}
			}
			else if(mGame.mBaseUI.mCurUI.mLabel == 9 && mGame.mBaseUI.mUIOtherCorp.canRefresh())
			{
				long dtTime = Global.getElapsedTime(Common.getServerFormatDate(), mGame.mClientDataSystem.mCorpLastOperateTime);
				if(dtTime > 30000 && mGame.mClientDataSystem.mCorpRunningQueueIDList.size() == 0)
				{
					// The viewed user may have changed during the fetch, so the result is applied
					// only if the user IDs still match. Otherwise it is dropped, but the state
					// still returns to -1.
					if(mGame.mBaseUI.mUIOtherCorp.mUser.mUserID.equals(mCorpUIUser.mUserID))
					{
						mGame.mBaseUI.mUIOtherCorp.mUser = mCorpUIUser;
						mGame.mDataPool.updateOrAddToUserList(mCorpUIUser);
						isFull = true;
						Log.e("StreetFights", "Class:**BackgroundUpdate** updateCorpUIUser() UI_OTHERCORP update success");
					}
					mCorpUIUpdatingState = -1;
				}
				else
				{
					endUpdate(CORPUIUSER);
				}
			}
			else if(mGame.mBaseUI.mCurUI.mLabel != 8)
			{
				if(mGame.mBaseUI.mCurUI.mLabel != 9)
				{
					endUpdate(CORPUIUSER);
				}
			}
		}		
		// The refresh runs after the state is settled, and only when a result was actually
		// applied.
		if(isFull)
		{
			if(mGame.mBaseUI.mCurUI.mLabel == 8)
			{
				Log.e("StreetFights", "Class:**BackgroundUpdate** updateCorpUIUser() UI_MYCORP refreshData");
				mGame.mBaseUI.mUIMyCorp.refreshData();
			}
			else if(mGame.mBaseUI.mCurUI.mLabel == 9)
			{
				Log.e("StreetFights", "Class:**BackgroundUpdate** updateCorpUIUser() UI_OTHERCORP refreshData");
				mGame.mBaseUI.mUIOtherCorp.refreshData();
			}
		}
	}

	private void prepareWageWndUser()
	{
		if(mWageWndUpdatingState == RESTART)
		{
			mWageWndUpdatingState = START;
		}
		else if(mWageWndUpdatingState == START)
		{
			// Only fetches while the wage window (label 47) is open, using the user it currently
			// shows. Otherwise the request ends at -1.
			if(mGame.mBaseUI.mCurUI.mLabel == 47)
			{
				mWageWndUser = new GameUser(mGame.mBaseUI.mWndWage.mUser.mUserID);
				mGame.mDataPool.prepareWageWndData(mWageWndUser);
				if(mWageWndUpdatingState == START)
				{
					mWageWndUpdatingState = DONE;
					Log.e("StreetFights", "Class:**BackgroundUpdate** prepareWageWndUser() mWageWndUpdatingState = DONE");						
				}					
			}
			else
			{
				mWageWndUpdatingState = -1;
			}			
		}		
	}
	
	private void updateWageWndUser()
	{
		boolean isFull = false;
		
		if(mWageWndUpdatingState == DONE)
		{
			// Closing the window, a recent wage operation or a non-empty wage queue each drop the
			// result. A changed user ID also drops it but still returns the state to -1.
			if(mGame.mBaseUI.mCurUI.mLabel == 47)
			{
				long dtTime = Global.getElapsedTime(Common.getServerFormatDate(), mGame.mClientDataSystem.mWageLastOperateTime);
				if(dtTime > 30000 && mGame.mClientDataSystem.mWageRunningQueueIDList.size() == 0)
				{
					if(mGame.mBaseUI.mWndWage.mUser.mUserID.equals(mWageWndUser.mUserID))
					{
						mGame.mBaseUI.mWndWage.mUser = mWageWndUser;
						mGame.mDataPool.updateOrAddToUserList(mWageWndUser);
						isFull = true;
						Log.e("StreetFights", "Class:**BackgroundUpdate** updateWageWndUser() update success");
					}
					mWageWndUpdatingState = -1;
				}
				else
				{
					endUpdate(WAGEWNDUSER);
				}
			}
			else
			{
				endUpdate(WAGEWNDUSER);
			}
		}	
		if(isFull)
		{
			if(mGame.mBaseUI.mCurUI.mLabel == 47)
			{
				Log.e("StreetFights", "Class:**BackgroundUpdate** updateWageWndUser() WND_WAGE refreshData");
				mGame.mBaseUI.mWndWage.refreshData();
			}
		}
	}
	
	private void prepareWeiboUI()
	{
		if(mWeiboUIUpdatingState == RESTART)
		{
			mWeiboUIUpdatingState = START;
		}
		else if(mWeiboUIUpdatingState == START)
		{
			// Favourites and hot trends are fetched only for login styles 2 and 1, into new lists.
			// Other styles go straight to DONE with nothing fetched.
			if(mGame.mSaveDataSystem.mLoginStyle == 2 || mGame.mSaveDataSystem.mLoginStyle == 1)
			{
				mMyFavoriteIDList = new ArrayList<Long>();
				mHotTrendNameList = new ArrayList<String>();
				if(mGame.mSaveDataSystem.mLoginStyle == 2)
				{
					mGame.mWeiboDataSystem.getMySinaFavoriteIDList(mMyFavoriteIDList);
					mGame.mWeiboDataSystem.getSinaTrendNameDaily(mHotTrendNameList);
				}
				else if(mGame.mSaveDataSystem.mLoginStyle == 1)
				{
					mGame.mWeiboDataSystem.getMyQQFavoriteIDList(mMyFavoriteIDList);
					mGame.mWeiboDataSystem.getQQHotTrendName(mHotTrendNameList);
				}
			}
			if(mWeiboUIUpdatingState == START)
			{
				mWeiboUIUpdatingState = DONE;
				Log.e("StreetFights", "Class:**BackgroundUpdate** prepareWeiboUI() mWeiboUIUpdatingState = DONE");
			}
		}
	}
	
	private void updateWeiboUI()
	{
		if(mWeiboUIUpdatingState == DONE)
		{
			// Publishes the lists only for the same two login styles. This mirrors the prepare
			// step, so lists from an earlier login are not pushed for other styles.
			if(mGame.mSaveDataSystem.mLoginStyle == 2 || mGame.mSaveDataSystem.mLoginStyle == 1)
			{
				mGame.mWeiboDataPool.mMyFavoriteIDList = mMyFavoriteIDList;
				mGame.mWeiboDataPool.mHotTrendNameList = mHotTrendNameList;
				if(mGame.mBaseUI.mCurUI.mLabel == 11)
				{
					if(mGame.mBaseUI.mUIWeibo.mCurState.mState == 2)
					{
						mGame.mBaseUI.mUIWeibo.mSubUIMyInfo.refreshData();
					}
					else if(mGame.mBaseUI.mUIWeibo.mCurState.mState == 5)
					{
						mGame.mBaseUI.mUIWeibo.mSubUISendWeibo.refreshData();
					}
				}
			}

			mWeiboUIUpdatingState = -1;
			Log.e("StreetFights", "Class:**BackgroundUpdate** updateWeiboUI() updateWeiboUI success");
		}
	}

	private void prepareGlobalMessage()
	{
		if(mGlobalMessageUpdatingState == RESTART)
		{
			mGlobalMessageUpdatingState = START;
		}
		else if(mGlobalMessageUpdatingState == START)
		{	
			// The word filter is loaded from a raw resource at most once. After that the shared
			// Const field stays set, so later passes skip the file read.
			if(Const.WORDFILTER == null)
			{
				String strWordFilter = Common.loadTxtFile(mGame.mActivity.getResources(), R.raw.wordfilter);
				Const.WORDFILTER = Global.splitString(strWordFilter, 18, 1000, 0, "\n");
			}

			//从服务器获取新的公告与世界消息
			mNoticeList = mGame.mClientDataSystem.getNewNoticeList();
			mGlobalInfoList = mGame.mClientDataSystem.getNewGlobalInfoList();

			if(mGlobalMessageUpdatingState == START)
			{
				mGlobalMessageUpdatingState = DONE;
				Log.e("StreetFights", "Class:**BackgroundUpdate** prepareGlobalMessage() mGlobalMessageUpdatingState = DONE");
			}
		}
	}

	private void updateGlobalMessage()
	{
		if(mGlobalMessageUpdatingState == DONE)
		{
			//系统Notice与游戏新闻
			for(int i = 0; i < mNoticeList.size(); i++)
			{
				Struct_Notice notice = mNoticeList.get(i);
				// A notice of type 0 opens front UI 6 with its title and text. Any other type is
				// shown as "【title】text" in the news feed and kept in the data pool's notice list.
				if(0 == notice.mType)
				{
					Object[] para = new Object[2];
					para[0] = notice.mTitle;
					para[1] = notice.mText;
					mGame.mFrontUI.open(6, para);
				}
				else
				{
					String showStr = Global.sumStr("【", notice.mTitle, "】", notice.mText);
					mGame.mGlobalMessage.addNoticeOrGameNews(showStr);
					mGame.mDataPool.mNoticeList.add(notice);
				}
			}
			//世界消息
			for(int i = 0; i < mGlobalInfoList.size(); i++)
			{
				Struct_GlobalInfo globalInfo = mGlobalInfoList.get(i);
				// A world message of type 0 goes to the news feed and is not stored. Other types
				// are shown as "nickname：text" and stored.
				if(0 == globalInfo.mType)
				{
					mGame.mGlobalMessage.addNoticeOrGameNews(globalInfo.mText);
				}
				else
				{
					String showStr = Global.sumStr(globalInfo.mNickName, "：", globalInfo.mText);
					mGame.mGlobalMessage.addGlobalTalk(showStr);
					//世界消息只保留100条
					mGame.mDataPool.mGlobalInfoList.add(globalInfo);
					// Keeps the stored world messages at 100 by dropping the oldest. At 100
					// entries, an add makes 101 and remove(0) brings it back to 100, so this holds
					// as long as the list never exceeds 100 before the add.
					if(mGame.mDataPool.mGlobalInfoList.size() > 100)
					{
						mGame.mDataPool.mGlobalInfoList.remove(0);
					}
				}
			}
			// The global-info window (label 46) is refreshed once after both lists have been
			// processed, even if no entries arrived.
			if(mGame.mBaseUI.mCurUI.mLabel == 46)
			{
				mGame.mBaseUI.mWndShowGlobalInfo.refreshData();
			}
			mGlobalMessageUpdatingState = -1;
			Log.e("StreetFights", "Class:**BackgroundUpdate** updateGlobalMessage() updateGlobalMessage success");
		}
	}
}
