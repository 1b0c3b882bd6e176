/*
 * Runs server requests and a few local background jobs on one worker thread, fed by a shared list
 * that callers fill through addToRequestQueue. A queued entry is either a local task (IDs 1000 and
 * up, handled by the private deal/get methods) or a server interface ID, which
 * accessServerInterface sends and then mirrors into the local database on success. The list and
 * the thread reference are guarded by the object's own lock. That lock lets a thread be started
 * when work arrives and cleared when the list drains. Failed server calls may be put back at the
 * head of the list for a limited number of retries.
 */
package com.syribex.game.datasystem.client;

import android.util.Log;

import com.syribex.game.Game;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.Struct_Queue;
import com.syribex.game.data.struct.client.Struct_Bill;
import com.syribex.game.data.struct.client.Struct_Invitation;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserBaseInfo;
import com.syribex.game.data.struct.client.Struct_UserCorpPara;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.data.struct.client.Struct_UserGamePara;
import com.syribex.game.data.struct.client.Struct_UserImpress;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.data.struct.client.Struct_UserMessage;
import com.syribex.game.data.struct.client.Struct_UserSkill;
import com.syribex.game.datasystem.client.engine.AccessServerInterface;
import com.syribex.game.datasystem.client.engine.HttpComm;

import java.util.ArrayList;

public class BackgroundQueue implements Runnable{
	
	/**
	 * Local task IDs. All are at least 1000, so run's default branch never sends them to the
	 * server.
	 */
	public static final int REQUESTUSERANDEMPLOYEEDATA = 1000;
	public static final int DEALWITHBILL = 1001;
	public static final int GETUNREADSTATUSNUM = 1002;
	public static final int DEALWITHINVITATION = 1003;
	
	private Game mGame;
	private ArrayList<Struct_Queue> mRequestList;
	/**
	 * Null whenever no worker is running. It is set and cleared only while holding the lock,
	 * together with the list checks.
	 */
	public volatile Thread mBackgroundRequestThread;
	/**
	 * Counter behind the IDs returned by addToRequestQueue. Those IDs, as strings, are what run
	 * removes from the running-ID lists.
	 */
	private int mQueueID;
	
	public BackgroundQueue(Game game){
		mGame = game;
		mQueueID = 0;
		mRequestList = new ArrayList<Struct_Queue>();
	}
	/**
	 * Nulling the list makes the worker's next check in run see null and exit instead of taking
	 * more work.
	 */
	public void destroy(){
		mGame = null;
		synchronized (this) {
			if (mRequestList != null) {
				mRequestList.clear();
				mRequestList = null;
			}
		}
	}
	/**
	 * Only discards pending entries. A job already taken by the worker still finishes, and then
	 * the thread ends because the list is empty.
	 */
	public void dropThread(){
		synchronized (this) {
			mRequestList.clear();
		}
	}
	/**
	 * Queues a request and returns its queue ID as a string. For example, the third call returns
	 * "3", the value later removed from the running-ID lists.
	 */
	public String addToRequestQueue(boolean toFirst,int interfaceID,Object[] inParaObj){
		mQueueID++;
		Struct_Queue struct_Queue = new Struct_Queue();
		struct_Queue.mInterfaceID = interfaceID;
		struct_Queue.mInParaObj = inParaObj;
		struct_Queue.mQueueID = mQueueID;
		synchronized (this) {
			// toFirst puts the entry at the head, so it is served next, ahead of older entries.
			if(toFirst)
				mRequestList.add(0, struct_Queue);
			else
				mRequestList.add(struct_Queue);
			// A worker is started only when none exists. Because run clears this reference under
			// the same lock when the list is empty, work added later always gets a new thread.
			if(mBackgroundRequestThread == null){
				mBackgroundRequestThread = new Thread(this);
				mBackgroundRequestThread.setPriority(Thread.MAX_PRIORITY);
				mBackgroundRequestThread.start();
			}
		}
		return Integer.toString(struct_Queue.mQueueID);
	}
	/**
	 * Worker loop: it takes the head entry under the lock, then runs it outside the lock so
	 * callers can keep adding entries during slow server calls.
	 */
	@Override
	public void run() {
		while (true) {
			Struct_Queue struct_TemQueue = null;
			synchronized (this) {
				// Exit and clearing the thread reference happen together under the lock. Without
				// that, an entry added just before exit could be left with no worker.
				if (mRequestList == null || mRequestList.size() == 0) {
					mBackgroundRequestThread = null;
					break;
				}
				//向服务器请求数据
				struct_TemQueue = mRequestList.get(0);
				mRequestList.remove(0);
			}
			try {
				// Local task IDs dispatch to their own methods; any other ID falls to the server
				// path.
				switch (struct_TemQueue.mInterfaceID) {
				case REQUESTUSERANDEMPLOYEEDATA:
					doRequestUserAndEmployeeData(struct_TemQueue);
					break;
				case DEALWITHBILL:
					dealWithBill();
					break;
				case GETUNREADSTATUSNUM:
					getUnreadStatusNum();
					break;
				case DEALWITHINVITATION:
					dealWithInvitation();
					break;
				// IDs of 1000 or more without a case of their own are ignored here.
				default:
					//其他后台任务编号不访问服务器
					if(struct_TemQueue.mInterfaceID >= 1000)
						break;
					// In tutorial mode the only requests let through are 82, when its GameUser is
					// the player, and 63, 64, 65 or 67, when the first parameter is the player's
					// own ID.
					if(mGame.mTutorials.mIsOpen){
						//获取我的个人信息可以请求
						boolean bCan = false;
						if(struct_TemQueue.mInterfaceID == 82){
							if(mGame.mDataPool.mMine.mUserID.equals(((GameUser)struct_TemQueue.mInParaObj[0]).mUserID)){
								bCan = true;
							}
						}
						if(!bCan){
							if(struct_TemQueue.mInterfaceID == 65 ||struct_TemQueue.mInterfaceID == 63 ||struct_TemQueue.mInterfaceID == 64 ||  struct_TemQueue.mInterfaceID == 67){
								if (mGame.mDataPool.mMine.mUserID.equals((String)struct_TemQueue.mInParaObj[0]))
									bCan = true;
							}
						}
						// A filtered entry is dropped, not requeued, and its ID is not removed
						// from the running-ID lists.
						if(!bCan)
							continue;
					}
					accessServerInterface(struct_TemQueue);
					// Statuses of 139000 or more count as failures, here and in every success
					// check in accessServerInterface except case 79.
					if(struct_TemQueue.mStatusRes >= 139000){
						Log.e("StreetFights","Class:**BackgroundQueue** run() AccessServerInterface interfaceID="+struct_TemQueue.mInterfaceID+" ErrorCode="+HttpComm.getExceptionStringEn(struct_TemQueue.mStatusRes));
						// 139041 shuts the game down. Other errors marked retriable by HttpComm
						// are retried, and all other failures are given up.
						if(struct_TemQueue.mStatusRes ==  139041)
							mGame.mBaseUI.shutDoneByException(struct_TemQueue.mStatusRes);
						else if(HttpComm.needRequestAgain(struct_TemQueue.mStatusRes) && struct_TemQueue.mCnt < 3){
							Log.e("StreetFights","Class:**BackgroundQueue** run() recall addToRequestQueue interfaceID = "+struct_TemQueue.mInterfaceID);
							// The entry goes back to the head, so it is retried before anything
							// else. Each retry raises mCnt, and retrying stops once mCnt reaches
							// 3.
							synchronized (this) {
								struct_TemQueue.mCnt++;
								mRequestList.add(0,struct_TemQueue);
							}
						}else{
							// Giving up clears the queue ID from both running lists, the same as
							// on success.
							mGame.mClientDataSystem.mCorpRunningQueueIDList.remove(Integer.toString(struct_TemQueue.mQueueID));
							mGame.mClientDataSystem.mWageRunningQueueIDList.remove(Integer.toString(struct_TemQueue.mQueueID));
						}
					}else{
						// On success the ID leaves both running lists. A retried entry keeps its
						// ID in them until its final outcome.
						mGame.mClientDataSystem.mCorpRunningQueueIDList.remove(Integer.toString(struct_TemQueue.mQueueID));
						mGame.mClientDataSystem.mWageRunningQueueIDList.remove(Integer.toString(struct_TemQueue.mQueueID));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception from a task also clears its ID, so the loop goes on with the next
				// entry.
				mGame.mClientDataSystem.mCorpRunningQueueIDList.remove(Integer.toString(struct_TemQueue.mQueueID));
				mGame.mClientDataSystem.mWageRunningQueueIDList.remove(Integer.toString(struct_TemQueue.mQueueID));
			}
		}
	}
	
	/**
	 * Fetches, as one batch, each user whose ID is in the String[] passed as parameter 0. It then
	 * appends a request for every employee of those users and sends the list again. Last, it
	 * merges the users into the data pool.
	 */
	private void doRequestUserAndEmployeeData(Struct_Queue inQueue){
		if(mGame.mTutorials.mIsOpen)
			return;
		// Each entry holds the new GameUser and the player's ID. The server call fills that
		// GameUser object in place.
		ArrayList<Struct_Queue> requestList = new ArrayList<Struct_Queue>();
		String[] userIDArray = (String[])inQueue.mInParaObj[0];
		GameUser[] userListArray = new GameUser[userIDArray.length];
		for (int i = 0; i < userListArray.length; i++) {
			userListArray[i] = new GameUser(userIDArray[i]);
			Struct_Queue doQueue = new Struct_Queue();
			doQueue.mInterfaceID = 80;
			doQueue.mInParaObj = new Object[]{userListArray[i],mGame.mDataPool.mMine.mUserID};
			requestList.add(doQueue);
		}
		// An empty ID array skips the batched call.
		if(requestList.size() > 0)
			AccessServerInterface.requestMultiInterface(requestList);
		// Queues a database write for each user after the batch returns.
		for (int i = 0; i < requestList.size(); i++) {
			Struct_Queue tempQueue = requestList.get(i);
			mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(48, new Object[]{(GameUser)tempQueue.mInParaObj[0]});
		}
		// Employee requests are appended to the same requestList before the second batched call.
		// Employee users come from the pool via getUser, not from new objects.
		for (int i = 0; i < userListArray.length; i++) {
			for(int j = 0 ; j< userListArray[i].mUserEmployeeList.size() ; j++){
				Struct_UserEmployee tempStruct_UserEmployee = userListArray[i].mUserEmployeeList.get(j);
				GameUser tempGameUser = mGame.mDataPool.getUser(tempStruct_UserEmployee.mEmployeeID);
				Struct_Queue doQueue = new Struct_Queue();
				doQueue.mInterfaceID = 100;
				doQueue.mInParaObj = new Object[]{tempGameUser,mGame.mDataPool.mMine.mUserID};
				requestList.add(doQueue);
			}
		}
		if(requestList.size() > 0)
			AccessServerInterface.requestMultiInterface(requestList);
		for (int i = 0; i < requestList.size(); i++) {
			Struct_Queue tempQueue = requestList.get(i);
			mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(48, new Object[]{(GameUser)tempQueue.mInParaObj[0]});
		}
		// Users are merged into the shared pool only after both batches and their database writes
		// are queued.
		for (int i = 0; i < userListArray.length; i++) {
			//user处理结束，放入列表
			mGame.mDataPool.updateOrAddToUserList(userListArray[i]);
		}
	}
	
	/**
	 * Refreshes the player's bills for the current login style, then acts on each one: it
	 * exchanges it, reports a failed purchase, or offers a successful one.
	 */
	private void dealWithBill(){
		if(mGame.mTutorials.mIsOpen)
			return;
		// Cleared first, so bills from an earlier run are not handled again.
		mGame.mDataPool.mMyBillList.clear();
		//按登录方式请求账单列表
		if("".equals("yd") || "".equals("mm")){
			mGame.mClientDataSystem.requestBillList(2, false);
		}else{
			// Login styles 1 and 2 request bill types 2, 1 and 4. Style 3 requests type 0 with the
			// flag set, and any other style requests none.
			if(mGame.mSaveDataSystem.mLoginStyle ==1 || mGame.mSaveDataSystem.mLoginStyle ==2){
				mGame.mClientDataSystem.requestBillList(2, false);
				mGame.mClientDataSystem.requestBillList(1, false);
				mGame.mClientDataSystem.requestBillList(4, false);
			}else if(mGame.mSaveDataSystem.mLoginStyle ==3)
				mGame.mClientDataSystem.requestBillList(0, true);
		}
		// Each bill's status fields decide which action, if any, is taken. Bills matching no
		// branch are left as they are.
		for (int i = 0; i < mGame.mDataPool.mMyBillList.size(); i++) {
			Struct_Bill struct_Bill = mGame.mDataPool.mMyBillList.get(i);
			// Paid, not yet exchanged, bill style 0: the order is passed on to be exchanged.
			if(struct_Bill.mPayStatus == 1 && struct_Bill.mExchangeStatus == 0 && struct_Bill.mBillStyle == 0){
				//兑换蓝钻
				mGame.mTelriFenDataSystem.queryOrder(struct_Bill);
			}else if(struct_Bill.mPayStatus == 0){
				// A pay status of 0 opens a purchase-failed dialog that shows the bill ID.
				String num = "兑换蓝钻";
				String str = "";
				str += "对不起，购买失败，请尝试重新购买或联系客服";
				str += "\n";
				str += "电话：01000000000\n";
				str += "帐单编号：\n";
				str += "  "+struct_Bill.mBillID+"\n";
				mGame.mFrontUI.open(6, new Object[]{num,str});
			}else if(struct_Bill.mPayStatus == 2 &&  struct_Bill.mExchangeStatus == 0){
				// A pay status of 2 that has not been exchanged opens a success dialog. The amount
				// shown is mExchangeMoney plus mGiftMoney, so 100 plus 20 displays as 120.
				String str = "";
				str += "您已成功购买\n";
				str += "帐单编号：\n";
				str += "  "+struct_Bill.mBillID+"\n";
				str += "道具名："+(struct_Bill.mExchangeMoney+struct_Bill.mGiftMoney)+"蓝钻\n";
				str += "道具数量："+1;
				mGame.mFrontUI.open(18, new Object[]{2,"兑换蓝钻",str,struct_Bill});
			}
		}
	}
	
	/**
	 * Login styles 2 and 1 each use their own unread-count call. For any other style the stored
	 * count stays as it was.
	 */
	private void getUnreadStatusNum(){
		if(mGame.mSaveDataSystem.mLoginStyle == 2){
			mGame.mWeiboDataPool.mUnreadStatusNum =  mGame.mWeiboDataSystem.getSinaUnreadNum();
		}else if(mGame.mSaveDataSystem.mLoginStyle == 1){
			mGame.mWeiboDataPool.mUnreadStatusNum =  mGame.mWeiboDataSystem.getQQUnreadNum();
		}
	}
	
	/**
	 * Refreshes the invitation list and removes each invitation whose invitee has reached level 5.
	 * Unlike the bill and user-data tasks, it does not check tutorial mode.
	 */
	private void dealWithInvitation(){
		mGame.mClientDataSystem.requestInvitationList();
		for (int i = 0; i < mGame.mWeiboDataPool.mInvitationList.size(); i++) {
			Struct_Invitation tempStruct_Invitation = mGame.mWeiboDataPool.mInvitationList.get(i);
			// An empty invitee ID means no invitee yet, so that entry is skipped.
			if(!tempStruct_Invitation.mInviteeID.equals("")){
				GameUser tempInviteeGameUser = mGame.mDataPool.getUser(tempStruct_Invitation.mInviteeID);
				// The invitee's data is loaded only if missing, so the level check below reads
				// real attributes.
				if (!tempInviteeGameUser.mHasData)
					mGame.mClientDataSystem.getUserInfo(tempInviteeGameUser, false);
				int inviteeLevel = Struct_UserAttribute.getLevel(tempInviteeGameUser.mUserAttribute);
				if(inviteeLevel >= 5){
					mGame.mClientDataSystem.deleteSuccessInvitation(tempStruct_Invitation);
				}
			}
		}
	}
	
	/**
	 * Sends one request and waits for it on the calling thread. Then, for the IDs listed below, it
	 * copies a successful result into the local database, read from mStatusRes after the call.
	 */
	public void accessServerInterface(Struct_Queue struct_TemQueue){
		AccessServerInterface.doRequestSingleInterface(struct_TemQueue);
		
		//处理从服务器发送的数据消息
		switch (struct_TemQueue.mInterfaceID) {
		case 25:
			if (struct_TemQueue.mStatusRes < 139000) {
				//将修改后的用户信息写入数据库
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(15, new Object[]{(String)struct_TemQueue.mInParaObj[0],(Struct_UserBaseInfo)struct_TemQueue.mInParaObj[1]});
			}
			break;
		case 26:
			if(struct_TemQueue.mStatusRes < 139000)
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(16, new Object[]{(String)struct_TemQueue.mInParaObj[0],(Struct_UserGamePara)struct_TemQueue.mInParaObj[1]});
			break;
		case 29:
			if(struct_TemQueue.mStatusRes < 139000)
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(18, new Object[]{(String)struct_TemQueue.mInParaObj[0],(Struct_UserCorpPara)struct_TemQueue.mInParaObj[1]});
			break;
		// Cases 29 and 30 both write the same record kind 18.
		case 30:
			if(struct_TemQueue.mStatusRes < 139000)
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(18, new Object[]{(String)struct_TemQueue.mInParaObj[0],(Struct_UserCorpPara)struct_TemQueue.mInParaObj[1]});
			break;
		case 32:
			if(struct_TemQueue.mStatusRes < 139000)
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(22, new Object[]{(String)struct_TemQueue.mInParaObj[0],(Struct_UserItem)struct_TemQueue.mInParaObj[1]});
			break;
		case 33:
			if(struct_TemQueue.mStatusRes < 139000)
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(24, new Object[]{(String)struct_TemQueue.mInParaObj[0],(Struct_UserSkill)struct_TemQueue.mInParaObj[1]});
			break;
		case 34:
			if(struct_TemQueue.mStatusRes < 139000)
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(26, new Object[]{(String)struct_TemQueue.mInParaObj[0],(Struct_UserImpress)struct_TemQueue.mInParaObj[1]});
			break;
		case 36:
			if (struct_TemQueue.mStatusRes < 139000) {
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(31, new Object[]{(String)struct_TemQueue.mInParaObj[0],(Struct_UserMessage)struct_TemQueue.mInParaObj[1]});
			}
			break;
		case 37:
			// Parameter 1 is read before the status check because the failure log also uses it.
			// Both logs need a non-empty list.
			@SuppressWarnings("unchecked")
			ArrayList<Struct_UserItem> userItemList = (ArrayList<Struct_UserItem>)struct_TemQueue.mInParaObj[1];
			if (struct_TemQueue.mStatusRes < 139000) {
				for (int i = 0; i < userItemList.size(); i++) {
					Struct_UserItem tempStruct_UserItem = userItemList.get(i);
					// On success the status value doubles as the base repeat ID, counting down per
					// item. A status of 500 with three items gives 500, 499 and 498.
					tempStruct_UserItem.mRepeateID = struct_TemQueue.mStatusRes -i;
					Log.e("StreetFights","Class:**BackgroundQueue** accessServerInterface() IADDUSERITEM success:"+",itemLevel="+Struct_UserItem.getItemLevel(tempStruct_UserItem)+" itemID = "+tempStruct_UserItem.mItemID+" itemSubID = "+tempStruct_UserItem.mItemSubID+" repeateID = "+tempStruct_UserItem.mRepeateID);
					//写入数据库
					mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(22, new Object[]{(String)struct_TemQueue.mInParaObj[0],tempStruct_UserItem});
				}
			}else{
				Log.e("StreetFights","Class:**BackgroundQueue** accessServerInterface() IADDUSERITEM failure:"+",itemLevel="+Struct_UserItem.getItemLevel(userItemList.get(0))+" itemID = "+userItemList.get(0).mItemID+" itemSubID = "+userItemList.get(0).mItemSubID);
			}
			break;
		case 38:
			if(struct_TemQueue.mStatusRes < 139000){
				mGame.mProcessUser.autoEquipSkill(mGame.mDataPool.mMine);
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(24, new Object[]{(String)struct_TemQueue.mInParaObj[0],(Struct_UserSkill)struct_TemQueue.mInParaObj[1]});
			}
			break;
		case 39:
			if(struct_TemQueue.mStatusRes < 139000)
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(26, new Object[]{(String)struct_TemQueue.mInParaObj[0],(Struct_UserImpress)struct_TemQueue.mInParaObj[1]});
			break;
		case 42:
			if(struct_TemQueue.mStatusRes < 139000)
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(33, new Object[]{(String)struct_TemQueue.mInParaObj[0],(String)struct_TemQueue.mInParaObj[1]});
			break;
		// Deletes each listed item from the local database using the item's own repeat ID. As in
		// case 37, the failure log needs at least one item.
		case 43:
			@SuppressWarnings("unchecked")
			ArrayList<Struct_UserItem> userItemList2 = (ArrayList<Struct_UserItem>)struct_TemQueue.mInParaObj[1];
			if (struct_TemQueue.mStatusRes < 139000) {
				for (int i = 0; i < userItemList2.size(); i++) {
					Struct_UserItem tempStruct_UserItem = userItemList2.get(i);
					Log.e("StreetFights","Class:**BackgroundQueue** accessServerInterface() IDELETEUSERITEM success:"+",itemLevel="+Struct_UserItem.getItemLevel(tempStruct_UserItem)+" itemID = "+tempStruct_UserItem.mItemID+" itemSubID = "+tempStruct_UserItem.mItemSubID+" repeateID = "+tempStruct_UserItem.mRepeateID);
					//从数据库删除
					mGame.mClientDataSystem.mClientDataBase.deleteUserItem((String)struct_TemQueue.mInParaObj[0],tempStruct_UserItem.mItemID,tempStruct_UserItem.mItemSubID,tempStruct_UserItem.mRepeateID);
				}
			}else{
				Log.e("StreetFights","Class:**BackgroundQueue** accessServerInterface() IDELETEUSERITEM failure:"+",itemLevel="+Struct_UserItem.getItemLevel(userItemList2.get(0))+" itemID = "+userItemList2.get(0).mItemID+" itemSubID = "+userItemList2.get(0).mItemSubID + " num = "+userItemList2.size());
			}
			break;
		case 44:
			if(struct_TemQueue.mStatusRes < 139000){
				mGame.mClientDataSystem.mClientDataBase.deleteUserSkill((String)struct_TemQueue.mInParaObj[0], (Integer)struct_TemQueue.mInParaObj[1]);
			}
			break;
		case 45:
			if(struct_TemQueue.mStatusRes < 139000){
				mGame.mClientDataSystem.mClientDataBase.deleteUserImpress((String)struct_TemQueue.mInParaObj[0], (String)struct_TemQueue.mInParaObj[1]);
			}
			break;
		case 46:
			if(struct_TemQueue.mStatusRes < 139000){
				mGame.mClientDataSystem.mClientDataBase.clearUserImpress((String)struct_TemQueue.mInParaObj[0]);
			}
			break;
		case 47:
			// Removes both sides of the link: the employee under parameter 0 and the employer
			// under parameter 1.
			if(struct_TemQueue.mStatusRes < 139000){
				mGame.mClientDataSystem.mClientDataBase.deleteUserEmployee((String)struct_TemQueue.mInParaObj[0], (String)struct_TemQueue.mInParaObj[1]);
				mGame.mClientDataSystem.mClientDataBase.deleteUserEmployer((String)struct_TemQueue.mInParaObj[1], (String)struct_TemQueue.mInParaObj[0]);
			}
			break;
		case 48:
			if(struct_TemQueue.mStatusRes < 139000){
				mGame.mClientDataSystem.mClientDataBase.deleteUserMessage((String)struct_TemQueue.mInParaObj[0], (Integer)struct_TemQueue.mInParaObj[1]);
			}
			break;
		case 49:
			if(struct_TemQueue.mStatusRes < 139000)
				mGame.mClientDataSystem.mClientDataBase.deleteUserFriendID((String)struct_TemQueue.mInParaObj[0],(String)struct_TemQueue.mInParaObj[1]);
			break;
		case 79:
			// Only a status of exactly 1 counts here. Parameter 2 then picks the change made to
			// the bill object in place: 0 marks it failed to pay and 1 marks it exchanged.
			if(struct_TemQueue.mStatusRes == 1){
				if((Integer)struct_TemQueue.mInParaObj[2] == 0){
					//修改账单为支付失败
					((Struct_Bill)struct_TemQueue.mInParaObj[1]).mPayStatus = 0;//支付失败
				}else if((Integer)struct_TemQueue.mInParaObj[2] == 1){
					//修改账单为已经兑换
					((Struct_Bill)struct_TemQueue.mInParaObj[1]).mExchangeStatus = 1;//已经兑换
				}
			}
			break;
		// Cases 80 and 100, the two kinds of user fetch used by doRequestUserAndEmployeeData,
		// share this handling. The fetched user is flagged as having data and its record is
		// written.
		case 80:
		case 100:
			if (struct_TemQueue.mStatusRes < 139000) {
				((GameUser)struct_TemQueue.mInParaObj[0]).mHasData = true;
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(48, new Object[]{(GameUser)struct_TemQueue.mInParaObj[0]});
			}
			break;
		case 82:
			// A level-up detected after the player's own data arrives opens the tendency window
			// before the attributes are saved.
			if (struct_TemQueue.mStatusRes < 139000) {
				if(mGame.mProcessUser.isLevelUp(mGame.mDataPool.mMine))
					mGame.mBaseUI.toWndSelectTendency(0);
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(17, new Object[]{((GameUser)struct_TemQueue.mInParaObj[0]).mUserID,((GameUser)struct_TemQueue.mInParaObj[0]).mUserAttribute});
			}
			break;
		case 84:
			if(struct_TemQueue.mStatusRes < 139000)
				mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(28, new Object[]{(String)struct_TemQueue.mInParaObj[0],(Struct_UserEmployee)struct_TemQueue.mInParaObj[1]});
			break;
		// Success here starts background update 10 instead of writing to the database.
		case 88:
			if(struct_TemQueue.mStatusRes < 139000)
				mGame.mClientDataSystem.mBackgroundUpdate.startUpdate(10);
			break;
		}

	}
	
}
