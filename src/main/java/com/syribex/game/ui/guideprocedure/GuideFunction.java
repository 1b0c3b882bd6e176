/*
 * Helper queries used by the guide flow to find targets on the current street, which has nine
 * doors indexed 0 to 8. The door lookups read user IDs from the current street data. They skip
 * empty slots and the player's own ID, ask the client data system for info on users whose data is
 * not loaded yet, and then filter by rob, steal or employee rules. The public random pickers
 * choose one door from these filtered lists, or return -1 when the list is empty.
 */
package com.syribex.game.ui.guideprocedure;

import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.data.struct.local.Struct_UserTmpWorker;

import java.util.ArrayList;

public class GuideFunction {

	private Game mGame;
	
	
	// 构造
	public GuideFunction(Game game) {
		mGame = game;
	}
	public void destroy(){
		mGame = null;
	}
	
	// 按门牌获得当前街道中的用户
	public GameUser getUserByDoorNumInCurStreet(int doorNum){
		GameUser user = null;
		// Out-of-range doors and empty ID slots give null.
		if(doorNum >= 0 && doorNum < 9){
			String userID = mGame.mDataPool.mCurStreetData.mUserID[doorNum];
			if(!userID.equals("")){
				user = mGame.mDataPool.getUser(userID);
				// The info request does not change what is returned; the same user object comes
				// back even when mHasData was false.
				if(!user.mHasData){
					mGame.mClientDataSystem.getUserInfo(user, false);
				}
			}
		}
		return user;
	}

	// 按门牌得到对应区域数据{x1, y1, x2, y2, alignType}
	public int[] getTargetDataByDoorNum(int doorNum){
		Rect rect = mGame.mBaseUI.mUIStreet.getCurHouseRect(doorNum);
		int[] targetData;
		switch(doorNum){
		case 1:
		case 2:
		case 5:
			// Doors 1, 2 and 5 get align type 3 and every other door gets 2. The rectangle comes
			// straight from the street UI's house rect.
			targetData = new int[]{rect.left, rect.top, rect.right, rect.bottom, 3};
			break;
		default:
			targetData = new int[]{rect.left, rect.top, rect.right, rect.bottom, 2};
			break;
		}

		return targetData;
	}
	
	// 检测我的员工和临时工是否有工作中
	public boolean myEmployeeOrTmpWorkerInJob(){
		int jobState;
		// 我的员工
		Struct_UserEmployee employee;
		for(int i = 0; i < mGame.mDataPool.mMine.mUserEmployeeList.size(); i++){
			employee = mGame.mDataPool.mMine.mUserEmployeeList.get(i);
			jobState = mGame.mDataProcess.getEmployeeJobState(employee);
			// The check stops at the first employee, or later the first temp worker, whose job
			// state is 1.
			if(jobState == 1){
				return true;
			}
		}
		// 我的临时工
		Struct_UserTmpWorker tmpWorker;
		for(int i = 0; i < mGame.mDataPool.mMyTmpWorkerList.size(); i++){
			tmpWorker = mGame.mDataPool.mMyTmpWorkerList.get(i);
			jobState = mGame.mDataProcess.getTmpWorkerJobState(tmpWorker);
			if(jobState == 1){
				return true;
			}
		}
		return false;
	}
	
	// 判断某个用户是不是有员工并且是别人的
	public boolean userHasEmployee(GameUser user){
		// True only for another user with at least one employee. The player's own employees never
		// count.
		if(!user.mUserID.equals(mGame.mDataPool.mMine.mUserID)
				&& user.mUserEmployeeList.size() > 0){
			return true;
		}
		return false;
	}
	
	// 返回一个用户身上最前面的可以被偷的员工索引
	public int getCanBeStealedFirstIndex(GameUser user){
		int index = -1;
		
		// 获得用户每个员工
		Struct_UserEmployee employee;
		for(int i = 0; i < user.mUserEmployeeList.size(); i++){
			employee = user.mUserEmployeeList.get(i);
			// Returns the position of the first stealable employee in list order, or -1 when there
			// is none or the list is empty.
			if(mGame.mProcessUser.employeeCanBeStealed(employee)){
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	// 是否在我自家的街道
	public boolean isMyStreet(){
		return mGame.mDataPool.mCurStreetData.mNum == mGame.mDataPool.mMine.mUserStreetData.mStreetNum;
	}
	
	// 获得街道随机一户有员工的门牌号（-1表示没有）
	public int getDoorNumHasEmployee(){
		ArrayList<Integer> list = getDoorNumListHasEmployee();
		int doorNum = -1;
		if(list.size() > 0){
			// Gives an index of 0 to size-1, e.g. list [2,5,7] with random 0.7 gives index 2,
			// which is door 7.
			doorNum = list.get((int)(Math.random() * list.size()));
		}
		return doorNum;
	}
	
	// 获得随机一户可以打劫的门牌号（-1表示没有）
	public int getDoorNumCanRob(){
		ArrayList<Integer> list = getDoorNumListCanRob();
		int doorNum = -1;
		if(list.size() > 0){
			doorNum = list.get((int)(Math.random() * list.size()));
		}
		return doorNum;
	}
	
	// 获得随机一户可以被偷的门牌号（-1表示没有）
	public int getDoorNumCanSteal(){
		ArrayList<Integer> list = getDoorNumListCanSteal();
		int doorNum = -1;
		if(list.size() > 0){
			doorNum = list.get((int)(Math.random() * list.size()));
		}
		return doorNum;
	}
	

	
	// 获得街道可以打劫的门牌数据
	private ArrayList<Integer> getDoorNumListCanRob(){
		ArrayList<Integer> list = new ArrayList<Integer>(); 
		
		String userID;
		GameUser user;
		// Scans all nine doors in order, so the list is ascending and holds each qualifying door
		// once.
		for(int i = 0; i < 9; i++){
			userID = mGame.mDataPool.mCurStreetData.mUserID[i];
			
			if(!userID.equals("") && !userID.equals(mGame.mDataPool.mMine.mUserID)){
				user = mGame.mDataPool.getUser(userID);
				if(!user.mHasData){
					mGame.mClientDataSystem.getUserInfo(user, false);
				}

				// canRob is called with false and runs even if the info request above has not
				// filled in the user yet.
				if(mGame.mDataProcess.canRob(user, false)){
					list.add(i);
				}
			}
		}
		
		return list;
	}
	
	// 获得街道有员工的门牌数据
	private ArrayList<Integer> getDoorNumListHasEmployee(){
		ArrayList<Integer> list = new ArrayList<Integer>(); 
		
		String userID;
		GameUser user;
		for(int i = 0; i < 9; i++){
			userID = mGame.mDataPool.mCurStreetData.mUserID[i];
			
			if(!userID.equals("") && !userID.equals(mGame.mDataPool.mMine.mUserID)){
				user = mGame.mDataPool.getUser(userID);
				if(!user.mHasData){
					mGame.mClientDataSystem.getUserInfo(user, false);
				}
				if(user.mUserEmployeeList.size() > 0){
					list.add(i);
				}
				
			}
		}
		
		return list;
	}
	
	// 获得街道可以被偷的门牌数据
	private ArrayList<Integer> getDoorNumListCanSteal(){
		ArrayList<Integer> list = new ArrayList<Integer>(); 
		
		String userID;
		GameUser user;
		for(int i = 0; i < 9; i++){
			userID = mGame.mDataPool.mCurStreetData.mUserID[i];
			
			if(!userID.equals("") && !userID.equals(mGame.mDataPool.mMine.mUserID)){
				user = mGame.mDataPool.getUser(userID);
				if(!user.mHasData){
					mGame.mClientDataSystem.getUserInfo(user, false);
				}
				if(mGame.mProcessUser.userCanbeStealed(user)){
					list.add(i);
				}
				
			}
		}
		
		return list;
	}
	
}
