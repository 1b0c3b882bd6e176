/*
 * Draws a bobbing arrow and a short caption that point at one on-screen control, chosen from the
 * open guide id and the game's current UI label and state. Each paint asks getTargetData for
 * {left, top, right, bottom, direction}. It dispatches on mCurGuideIndex to a per-guide method
 * that reads rects from mGame.mBaseUI panels and GuideFunction helpers. getArrowData reduces that
 * array to the rect's center plus the direction. open and close set and clear the active guide,
 * some guide methods clear it themselves, and mRecordDoorNum keeps one chosen door across frames.
 */
package com.syribex.game.ui;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_UserCorpPara;
import com.syribex.game.res.Res;
import com.syribex.game.ui.guideprocedure.GuideFunction;

public class GuideProcedure {

	/**
	 * Direction codes stored in the fifth slot of every target array; paint switches on them to
	 * pick the arrow's frame and anchor, and the side of the center the caption goes on.
	 */
	public static final int UP 		= 0;
	public static final int DOWN 	= 1;
	public static final int LEFT 	= 2;
	public static final int RIGHT 	= 3;
	
	/**
	 * Built with the same Game; supplies the street and door lookups and returns ready-made target
	 * arrays for door numbers.
	 */
	private GuideFunction mGuideFunction;
	
	/**
	 * Active guide id: 0 to 7 selects a target method in getTargetData and a caption in
	 * paintGuideWord. Any other value, including -1 set by init and close, yields no target, so
	 * nothing is drawn.
	 */
	private int mCurGuideIndex;
	/**
	 * Frame counter driving the bob offset; open resets it and each paint that finds a target
	 * increments it.
	 */
	private int mCnt;
	/**
	 * Door remembered by the free-employee, steal and rob guides, so the arrow stays on one
	 * qualifying door while the player taps others. open does not reset it, so each guide first
	 * tests the leftover value against its own conditions.
	 */
	private int mRecordDoorNum;
	private Game mGame;
	
	/**
	 * The helper shares this Game, and every target lookup reads mGame, so mGame must be set
	 * whenever paint runs.
	 */
	public GuideProcedure(Game game){
		mGame = game;
		mGuideFunction = new GuideFunction(mGame);
	}
	
	/**
	 * paint must not run after this, because getTargetData reads mGame on every call, whatever
	 * guide is active.
	 */
	public void destroy(){
		mGame = null;
	}
	
	/**
	 * Without this call the field keeps Java's default 0, which would select guide 0, so init
	 * comes before the first paint.
	 */
	public void init(){
		mCurGuideIndex = -1;
	}
	
	/**
	 * Restarts the bob animation at offset 0; a new id replaces any guide already showing.
	 */
	public void open(int id){
		mCurGuideIndex = id;
		mCnt = 0;
	}

	/**
	 * Only a matching id clears the guide, so a late close for a guide already replaced by open
	 * leaves the newer one showing.
	 */
	public void close(int id){
		if(mCurGuideIndex == id){
			mCurGuideIndex = -1;
		}
	}
	
	/**
	 * With no target, paint returns before mCnt++, so the bob phase pauses while the target is
	 * hidden.
	 */
	public void paint(Canvas canvas){
		int[] targetData = getTargetData();
		if(targetData == null){
			return;
		}
		
		int[] arrow = getArrowData(targetData);
		int dir = arrow[0];
		int x = arrow[1];
		int y = arrow[2];
		//arrow bobbing offset: toggles between 0 and 3 every 4 frames
		int off = mCnt/4%2 * 3;
		
		// The arrow is drawn at the center, shifted by off along its axis, and the caption sits 64
		// px further along that axis and moves with it. Example: DOWN at center (100, 200) with
		// mCnt 5 gives off = 5/4%2*3 = 3, arrow at (100, 197), caption at (100, 133). Any other
		// dir value draws nothing but still advances mCnt.
		switch(dir){
			case UP:{
				Global.drawImage(canvas, Res.multi_guide_arrow_bmp, x, y+off, 
						1, 255, 17);
				paintGuideWord(canvas, x, y+64+off);
			}break;
			case DOWN:{
				Global.drawImage(canvas, Res.multi_guide_arrow_bmp, x, y-off, 
						3, 255, 33);
				paintGuideWord(canvas, x, y-64-off);
			}break;
			case LEFT:{
				Global.drawImage(canvas, Res.multi_guide_arrow_bmp, x+off, y, 
						0, 255, 6);
				paintGuideWord(canvas, x+64 + off, y);
			}break;
			case RIGHT:{
				Global.drawImage(canvas, Res.multi_guide_arrow_bmp, x-off, y, 
						4, 255, 10);
				paintGuideWord(canvas, x-64 - off, y);
			}break;
		}
		mCnt++;
	}
	
	/**
	 * Targets exist only while the tutorial overlay is closed and the front UI label is -1, 8, 9
	 * or 10. Otherwise paint draws nothing, but the guide stays open and reappears once those
	 * conditions hold again.
	 */
	private int[] getTargetData(){
		int[] result = null;
		if(mGame.mTutorials.mIsOpen == false){
			if(mGame.mFrontUI.getLabel() == -1 || 
					mGame.mFrontUI.getLabel() == 8 ||
					mGame.mFrontUI.getLabel() == 9 ||
					mGame.mFrontUI.getLabel() == 10){
				// Ids outside 0 to 7 match no case and leave result null.
				switch(mCurGuideIndex){
					case 0:{
						//市场招人才引导
						result = getMarketGuideTargetData();
					}break;
					case 1:{
						//免费雇佣实习员工引导
						result = getFreeEmployeeGuideTargetData();
					}break;
					case 2:{
						//好友街引导
						result = getFriendGuideTargetData();
					}break;
					case 3:{
						//战斗掠夺挑战引导
						result = getCombatGuideTargetData();
					}break;
					case 4:{
						//给员工安排工作引导
						result = getJobGuideTargetData();
					}break;
					case 5:{
						//偷钱引导
						result = getStealGuideTargetData();
					}break;
					case 6:{
						//打劫引导
						result = getRobGuideTargetData();
					}break;
					case 7:{
						//购买小弟位引导
						result = getBuyEmployeeSpaceGuideTargetData();
					}break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Integer division truncates the center. Example: rect (10, 20, 51, 60) with DOWN returns {1,
	 * 30, 40}.
	 */
	private int[] getArrowData(int[] targetData){
		//{left, top, right, bottom, dir}
		int left = targetData[0];
		int top = targetData[1];
		int right = targetData[2];
		int bottom = targetData[3];
		int dir = targetData[4];
		int x = (left + right)/2;
		int y = (top + bottom)/2;
		return new int[]{dir, x, y};
	}
	
	/**
	 * Picks one or two caption lines by mCurGuideIndex; ids without a case leave words null and
	 * nothing is drawn.
	 */
	private void paintGuideWord(Canvas canvas, int x, int y){
		String[] words = null;
		
		switch(mCurGuideIndex){
			case 0:{
				words = new String[]{"\u4eba\u624d", "\u5e02\u573a"};//人才  市场
			}break;
			case 1:{
				words = new String[]{"\u514d\u8d39", "\u6316\u5c0f\u5f1f"};//免费  挖小弟
			}break;
			case 2:{
				words = new String[]{"\u670b\u53cb\u5708"};//朋友圈
			}break;
			case 3:{
				words = new String[]{"GPS", "\u6311\u6218"};//GPS  挑战
			}break;
			case 4:{
				words = new String[]{"\u5de5\u4f5c"};//工作
			}break;
			case 5:{
				words = new String[]{"\u5077\u94b1"};//偷钱
			}break;
			case 6:{
				words = new String[]{"\u6253\u52ab"};//打劫
			}break;
			case 7:{
				words = new String[]{"\u5f00\u542f", "\u5c0f\u5f1f\u4f4d"};//开启  小弟位
			}break;
		}
		
		if(words != null){
			int h = 18;
			// Two lines are split around y: the first goes at y-2 with anchor 33 and the second at
			// y+2 with anchor 17. Arrays of any other length draw nothing.
			if(words.length == 1){
				//只绘制一行
				Global.drawString(canvas, h, 0, 0xff000000, words[0], x, y, 3);
			}else if(words.length == 2){
				//绘制两行
				Global.drawString(canvas, h, 0, 0xff000000, words[0], x, y-2, 33);
				Global.drawString(canvas, h, 0, 0xff000000, words[1], x, y+2, 17);
			}
		}
	}
	
	/**
	 * Under label 6 it points DOWN at main-menu rect 2, but only on the player's own street with
	 * the street state at -1. Under label 22 it points UP at the first mSecondTrade rect.
	 */
	private int[] getMarketGuideTargetData(){
		//如果在自己的街道，则指着市场，否则指着市场二级页面
		switch(mGame.mBaseUI.mCurUI.mLabel){
			case 6:{
				if(mGuideFunction.isMyStreet() && mGame.mBaseUI.mUIStreet.mState == -1){
					//在自己的街道中，并且街道菜单未展开
					//指向街道下面的“市场”按键
					Rect rect = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(2);//市场
					// A rect equal to (0, 0, 1, 1) is treated as no target, and every target
					// method makes this check before building an array.
					if(rect.equals(new Rect(0, 0, 1, 1)) == false){
						return new int[]{
								rect.left, 
								rect.top, 
								rect.right, 
								rect.bottom, 
								DOWN};
					}
				}
			}break;
			case 22:{
				Rect rect = mGame.mBaseUI.mSecondTrade.getRect(0);
				if(rect.equals(new Rect(0, 0, 1, 1)) == false){
					return new int[]{
							rect.left, 
							rect.top, 
							rect.right, 
							rect.bottom,
							UP};
				}
			}
		}
		return null;
	}
	
	/**
	 * Under label 6 with street state -1 it follows three steps: the selected door, then the
	 * remembered door, then a fresh search. Under label 9 it works inside the other company's
	 * screen.
	 */
	private int[] getFreeEmployeeGuideTargetData(){
		switch(mGame.mBaseUI.mCurUI.mLabel){
			case 6:{
				if(mGame.mBaseUI.mUIStreet.mState == -1){
					//在任何人的街道，若该人有雇员，则指向门牌菜单
					GameUser user = mGuideFunction.getUserByDoorNumInCurStreet(mGame.mBaseUI.mUIStreet.mDoorIndex);
					// The selected door qualifies only if its user exists, has employees and is
					// not the player; the arrow then points at item 1 of that door's menu.
					if(user != null && mGuideFunction.userHasEmployee(user) && user.mUserID.equals(mGame.mDataPool.mMine.mUserID) == false){
						Rect rect = mGame.mBaseUI.mUIStreet.getDoorMenuRect(mGame.mBaseUI.mUIStreet.mDoorIndex, 1);
						if(rect.equals(new Rect(0, 0, 1, 1)) == false){
							return new int[]{
									rect.left, 
									rect.top, 
									rect.right, 
									rect.bottom, 
									RIGHT};
						}
					}else{
						//如果选择了其它门，则再次点击已存在员工门时，引导显示恢复
						user = mGuideFunction.getUserByDoorNumInCurStreet(mRecordDoorNum);
						// Falling back to the remembered door keeps the arrow in place after a tap
						// on a door that doesn't qualify. A new search runs only when the
						// remembered door stops qualifying.
						if(user != null && mGuideFunction.userHasEmployee(user) && user.mUserID.equals(mGame.mDataPool.mMine.mUserID) == false){
							return mGuideFunction.getTargetDataByDoorNum(mRecordDoorNum);
						}else{
							//记录当前有员工的可选门号
							mRecordDoorNum = mGuideFunction.getDoorNumHasEmployee();
							// A negative result from getDoorNumHasEmployee means no door
							// qualifies; it is still stored, so the next frame searches again.
							if(mRecordDoorNum >= 0){
								return mGuideFunction.getTargetDataByDoorNum(mRecordDoorNum);
							}
						}
					}
				}
			}break;
			// Applies only when the shown user has employees. State 0 points LEFT at employee-menu
			// item 1, state -1 points RIGHT at the first list row, and any other state gives no
			// target.
			case 9:{
				//在别人的公司，如果有雇员，则指向“雇佣”按键
				if(mGuideFunction.userHasEmployee(mGame.mBaseUI.mUIOtherCorp.mUser)){
					if(mGame.mBaseUI.mUIOtherCorp.getState() == 0){
						//查看员工状态 指向雇佣按键
						Rect rect = mGame.mBaseUI.mUIOtherCorp.mEmployeeMenu.getMenuItemRect(1);//雇佣
						if(rect.equals(new Rect(0, 0, 1, 1)) == false){
							return new int[]{
									rect.left, 
									rect.top, 
									rect.right, 
									rect.bottom, 
									LEFT};
						}
					}else if(mGame.mBaseUI.mUIOtherCorp.getState() == -1){
						//公司状态，指向小弟列表的第一个
						Rect rect = mGame.mBaseUI.mUIOtherCorp.mPageList.getListRectByIndex(0);
						if(rect.equals(new Rect(0, 0, 1, 1)) == false){
							return new int[]{
									rect.left, 
									rect.top, 
									rect.right, 
									rect.bottom, 
									RIGHT};
						}
					}
				}
			}break;
		}
		return null;
	}
	
	/**
	 * Only under label 6 with street state -1: on the own street it uses main-menu rect 0,
	 * elsewhere the street's friend rect, both pointing RIGHT.
	 */
	private int[] getFriendGuideTargetData(){
		//指向街道中的“好友街道”按键，或者主菜单中的好友街道
		switch(mGame.mBaseUI.mCurUI.mLabel){
			case 6:{
				if(mGame.mBaseUI.mUIStreet.mState == -1){
					if(mGuideFunction.isMyStreet()){
						//主菜单中的好友街道按键
						Rect rect = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(0);//好友
						if(rect.equals(new Rect(0, 0, 1, 1)) == false){
							return new int
									[]{
									rect.left, 
									rect.top, 
									rect.right, 
									rect.bottom, 
									RIGHT};
						}
					}else{
						//好友街道的按键
						Rect rect = mGame.mBaseUI.mUIStreet.getFriendRect();
						if(rect.equals(new Rect(0, 0, 1, 1)) == false){
							return new int[]{
									rect.left, 
									rect.top, 
									rect.right, 
									rect.bottom, 
									RIGHT};
						}
					}
				}
			}break;
		}
		return null;
	}
	
	/**
	 * Follows the same pattern as the market guide, but uses main-menu rect 1 under label 6 and
	 * the first mSecondFight rect under label 23.
	 */
	private int[] getCombatGuideTargetData(){
		//如果在自己的街道，则指着挑战，否则指着挑战二级页面
		switch(mGame.mBaseUI.mCurUI.mLabel){
			case 6:{
				if(mGuideFunction.isMyStreet()  && mGame.mBaseUI.mUIStreet.mState == -1){
					//在自己的街道中，并且街道菜单未展开
					//指向街道下面的“挑战”按键
					Rect rect = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(1);//挑战
					if(rect.equals(new Rect(0, 0, 1, 1)) == false){
						return new 	int[]{
								rect.left, 
								rect.top, 
								rect.right, 
								rect.bottom,
								DOWN};
					}
				}
			}break;
			case 23:{
				Rect rect = mGame.mBaseUI.mSecondFight.getRect(0);
				if(rect.equals(new Rect(0, 0, 1, 1)) == false){
					return new int[]
								{
								rect.left, 
								rect.top, 
								rect.right, 
								rect.bottom,
								UP};
				}
			}
		}
		return null;
	}
	
	private int[] getJobGuideTargetData(){
		switch(mGame.mBaseUI.mCurUI.mLabel){
			case 6:{
				//在街道上,如果点击的是自己的公司门,则指向门牌菜单
				if(mGame.mBaseUI.mUIStreet.mState == -1 && mGuideFunction.isMyStreet()){
					//如果当前选中的是属于自己的门
					GameUser user = mGuideFunction.getUserByDoorNumInCurStreet(mGame.mBaseUI.mUIStreet.mDoorIndex);
					// If the selected door belongs to the player, it points at item 1 of that
					// door's menu. Otherwise it points at the player's own door, found from
					// mUserStreetData.mDoorNum.
					if(user != null && user.mUserID.equals(mGame.mDataPool.mMine.mUserID)){
						Rect rect = mGame.mBaseUI.mUIStreet.getDoorMenuRect(mGame.mBaseUI.mUIStreet.mDoorIndex, 1);
						if(rect.equals(new Rect(0, 0, 1, 1)) == false){
							return new int[]{
									rect.left, 
									rect.top, 
									rect.right, 
									rect.bottom,
									RIGHT};
						}
					}else{
						//指向我的公司门
						return mGuideFunction.getTargetDataByDoorNum(mGame.mDataPool.mMine.mUserStreetData.mDoorNum);
					}
				}
			}break;
			case 8:{
				//情况一：有小弟
				if(mGame.mDataPool.mMine.mUserEmployeeList.size() + mGame.mDataPool.mMyTmpWorkerList.size() > 0){
					// Completion test: once any employee or temporary worker is working, the guide
					// closes itself, and nothing is drawn until open is called again.
					if(mGuideFunction.myEmployeeOrTmpWorkerInJob()){
						mCurGuideIndex = -1;
						return null;
					}
					// State 1 and state 2 point at menu item 0 of the employee and
					// temporary-worker menus, but only while the current one's job state is 0.
					// State -1 points DOWN at rect 9 only while someone is not working.
					if(mGame.mBaseUI.mUIMyCorp.getState() == 1){
						if(mGame.mBaseUI.mUIMyCorp.getCurEmployeeJobState() == 0){
							//指向小弟菜单里面的“打工”
							Rect rect = mGame.mBaseUI.mUIMyCorp.mEmployeeMenu.getMenuItemRect(0);//打工
							if(rect.equals(new Rect(0, 0, 1, 1)) == false){
								return new int[]{
										rect.left, 
										rect.top, 
										rect.right, 
										rect.bottom, 
										LEFT};
							}
						}
					}else if(mGame.mBaseUI.mUIMyCorp.getState() == 2){
						if(mGame.mBaseUI.mUIMyCorp.getCurTmpWorkerJobState() == 0){
							//指向临时工菜单里面的“打工”
							Rect rect = mGame.mBaseUI.mUIMyCorp.mTmpWorkerMenu.getMenuItemRect(0);//打工
							if(rect.equals(new Rect(0, 0, 1, 1)) == false){
								return new int[]{
										rect.left, 
										rect.top, 
										rect.right, 
										rect.bottom, 
										LEFT};
							}
						}
					}else if(mGame.mBaseUI.mUIMyCorp.getState() == -1){
						//分情况，如果有雇员或小弟未工作，则指向”手动分配“按键
						if(mGame.mBaseUI.mUIMyCorp.hasEmployeeORTmpWorkerNotWork()){
							//表示有雇员或临时工未工作，指向“手动分配”按键
							Rect rect = mGame.mBaseUI.mUIMyCorp.getRect(9);//手动分配
							if(rect.equals(new Rect(0, 0, 1, 1)) == false){
								return new int[]{
										rect.left, 
										rect.top, 
										rect.right, 
										rect.bottom, 
										DOWN};
							}
						}
					}
				}else{
					//情况二：无小弟
					//指向列表的第一个格子
					Rect rect = mGame.mBaseUI.mUIMyCorp.mPageList.getListRectByIndex(0);
					if(rect.equals(new Rect(0, 0, 1, 1)) == false){
						return new int[]{
								rect.left, 
								rect.top, 
								rect.right, 
								rect.bottom, 
								RIGHT};
					}
				}
			}break;
			// Acts only when the player has no employees and no temporary workers. List types 0
			// and 1 point at getTalentRect(0, 7); every other type points at getAddressRect(0, 4).
			case 26:{
				//如果没有小弟
				if(mGame.mDataPool.mMine.mUserEmployeeList.size() + mGame.mDataPool.mMyTmpWorkerList.size() == 0){
					//人才列表中指向第一个人才，否则指向地址标签按键
					if(mGame.mBaseUI.mWndMarket.mListType == 0 ||
					mGame.mBaseUI.mWndMarket.mListType == 1){
						Rect rect = mGame.mBaseUI.mWndMarket.getTalentRect(0, 7);
						if(rect.equals(new Rect(0, 0, 1, 1)) == false){
							return new int[]{
									rect.left, 
									rect.top, 
									rect.right, 
									rect.bottom, 
									LEFT};
						}
					}else{
						Rect rect = mGame.mBaseUI.mWndMarket.getAddressRect(0, 4);
						if(rect.equals(new Rect(0, 0, 1, 1)) == false){
							return new int[]{
									rect.left, 
									rect.top, 
									rect.right, 
									rect.bottom, 
									LEFT};
						}
					}
				}
			}break;
		}
		return null;
	}
	
	/**
	 * Under label 6 it repeats the selected, remembered and searched door steps of the
	 * free-employee guide, testing userCanbeStealed instead of having employees.
	 */
	private int[] getStealGuideTargetData(){
		switch(mGame.mBaseUI.mCurUI.mLabel){
			case 6:{
				if(mGame.mBaseUI.mUIStreet.mState == -1){
					//在街道上，如果点击的是别人可被偷的公司门，则指向门牌菜单
					GameUser user = mGuideFunction.getUserByDoorNumInCurStreet(mGame.mBaseUI.mUIStreet.mDoorIndex);
					if(user != null && mGame.mProcessUser.userCanbeStealed(user) && user.mUserID.equals(mGame.mDataPool.mMine.mUserID) == false){
						//选中的是别人可被偷的门
						Rect rect = mGame.mBaseUI.mUIStreet.getDoorMenuRect(mGame.mBaseUI.mUIStreet.mDoorIndex, 1);
						if(rect.equals(new Rect(0, 0, 1, 1)) == false){
							return new int[]{
									rect.left, 
									rect.top, 
									rect.right, 
									rect.bottom, 
									RIGHT};
						}
					}else{
						//如果选择了其它门，则再次点击可被偷的门时，引导显示恢复
						user = mGuideFunction.getUserByDoorNumInCurStreet(mRecordDoorNum);
						if(user != null && mGame.mProcessUser.userCanbeStealed(user) && user.mUserID.equals(mGame.mDataPool.mMine.mUserID) == false){
							return mGuideFunction.getTargetDataByDoorNum(mRecordDoorNum);
						}else{
							//记录当前可被偷的门号
							mRecordDoorNum = mGuideFunction.getDoorNumCanSteal();
							if(mRecordDoorNum >= 0){
								return mGuideFunction.getTargetDataByDoorNum(mRecordDoorNum);
							}
						}
					}
				}
			}break;
			case 9:{
				//在别人的公司中，如果该人有雇员，则指向雇员列表中第一个可被偷的雇员
				if(mGuideFunction.userHasEmployee(mGame.mBaseUI.mUIOtherCorp.mUser) && mGame.mBaseUI.mUIOtherCorp.getState() == -1){
					// Points at the first stealable row of the other company's list; a negative
					// index means no such row and no target.
					int index = mGuideFunction.getCanBeStealedFirstIndex(mGame.mBaseUI.mUIOtherCorp.mUser);
					if(index >= 0){
						Rect rect = mGame.mBaseUI.mUIOtherCorp.mPageList.getListRectByIndex(index);
						if(rect.equals(new Rect(0, 0, 1, 1)) == false){
							return new int[]{
									rect.left, 
									rect.top, 
									rect.right, 
									rect.bottom, 
									RIGHT};
						}
					}
				}
			}break;
		}
		return null;
	}
	
	private int[] getRobGuideTargetData(){
		switch(mGame.mBaseUI.mCurUI.mLabel){
			case 6:{
				//在街道上，如果点击的是别人可抢劫门，则指向“打劫”选项，否则指向可抢劫的门、自己的门或街道按键
				if(mGame.mBaseUI.mUIStreet.mState == -1){//在街道上
					GameUser user = mGuideFunction.getUserByDoorNumInCurStreet(mGame.mBaseUI.mUIStreet.mDoorIndex);
					// A robbable selected door, as judged by canRob(user, false), owned by someone
					// else gets the arrow on menu item 0, pointing LEFT.
					if(user != null && mGame.mDataProcess.canRob(user, false) && user.mUserID.equals(mGame.mDataPool.mMine.mUserID) == false){//选中的是别人可抢劫的门牌
						//1.如果选中的是别人可抢劫的门牌
						Rect rect = mGame.mBaseUI.mUIStreet.getDoorMenuRect(mGame.mBaseUI.mUIStreet.mDoorIndex, 0);//“打劫”
						if(rect.equals(new Rect(0, 0, 1, 1)) == false){
							return new int[]{
									rect.left, 
									rect.top, 
									rect.right, 
									rect.bottom, 
									LEFT};
						}
					}else{
						GameUser recordUser = mGuideFunction.getUserByDoorNumInCurStreet(mRecordDoorNum);
						if(recordUser != null && mGame.mDataProcess.canRob(recordUser, false) && recordUser.mUserID.equals(mGame.mDataPool.mMine.mUserID) == false){//记录的是别人可抢劫的门牌
							return mGuideFunction.getTargetDataByDoorNum(mRecordDoorNum);
						}else{
							//指向可抢劫的门牌
							mRecordDoorNum = mGuideFunction.getDoorNumCanRob();
							// If the search also fails, the fallback depends on the street. On the
							// own street it points at item 0 of the player's own door menu when
							// that door is selected, and at the door itself otherwise. Off the own
							// street it points DOWN at the stroll rect.
							if(mRecordDoorNum >= 0){
								return mGuideFunction.getTargetDataByDoorNum(mRecordDoorNum);
							}else{
								if(mGuideFunction.isMyStreet()){
									if(user != null && user.mUserID.equals(mGame.mDataPool.mMine.mUserID)){
										//表示当前点击了自己门，指向门的打劫菜单
										Rect rect = mGame.mBaseUI.mUIStreet.getDoorMenuRect(mGame.mBaseUI.mUIStreet.mDoorIndex, 0);//“打劫”
										if(rect.equals(new Rect(0, 0, 1, 1)) == false){
											return new int[]{
													rect.left, 
													rect.top, 
													rect.right, 
													rect.bottom, 
													LEFT};
										}
									}else{//指向自己的门
										return mGuideFunction.getTargetDataByDoorNum(mGame.mDataPool.mMine.mUserStreetData.mDoorNum);
									}
								}else{
									//如果不是在自己的街道，则指向街道按键
									Rect rect = mGame.mBaseUI.mUIStreet.getStrollRect();
									if(rect.equals(new Rect(0, 0, 1, 1)) == false){
										//指向街道按键
										return new int[]{
												rect.left, 
												rect.top, 
												rect.right, 
												rect.bottom, 
												DOWN};
									}
								}
							}
						}
					}
				}
			}break;
			// Label 25 points RIGHT at the second rect of the street list window.
			case 25:{
				Rect rect = mGame.mBaseUI.mWndStreetList.getRect(1);
				if(rect.equals(new Rect(0, 0, 1, 1)) == false){
					return new int[]{
							rect.left, 
							rect.top, 
							rect.right, 
							rect.bottom, 
							RIGHT};
				}
			}break;
		}
		return null;
	}
	
	/**
	 * Under label 6 it follows the job guide's own-door logic. Under label 8 it points at the
	 * first empty employee slot or ends the guide.
	 */
	private int[] getBuyEmployeeSpaceGuideTargetData(){
		//如果处于街道，点开自己门牌的菜单时，指向门牌菜单，如果处于自己的公司中，则指向小弟位的下一个
		switch(mGame.mBaseUI.mCurUI.mLabel){
			case 6:{
				if(mGame.mBaseUI.mUIStreet.mState == -1 && mGuideFunction.isMyStreet()){
					//在自己的街道中，并选中的是自己的门牌
					GameUser user = mGuideFunction.getUserByDoorNumInCurStreet(mGame.mBaseUI.mUIStreet.mDoorIndex);
					if(user != null && user.mUserID.equals(mGame.mDataPool.mMine.mUserID)){
						Rect rect = mGame.mBaseUI.mUIStreet.getDoorMenuRect(mGame.mBaseUI.mUIStreet.mDoorIndex, 1);
						if(rect.equals(new Rect(0, 0, 1, 1)) == false){
							return new int[]{
									rect.left, 
									rect.top, 
									rect.right, 
									rect.bottom, 
									RIGHT};
						}
					}else{//指向自己的门
						return mGuideFunction.getTargetDataByDoorNum(mGame.mDataPool.mMine.mUserStreetData.mDoorNum);
					}
				}
			}break;
			case 8:{
				//如果员工数没有超过6个，则指向小弟列表上面的空闲位置，如果位置超过了6个，则结束引导
				int eCnt = Struct_UserCorpPara.getEmployeeNum(mGame.mDataPool.mMine.mUserCorpPara);
				// The arrow goes UP at list row eCnt, the first row past the filled ones; for
				// example 4 employees targets row 4. Reaching 6 or more clears mCurGuideIndex, so
				// the guide ends itself.
				if(eCnt < 6){
					if(mGame.mBaseUI.mUIMyCorp.getState() == -1){
						Rect rect = mGame.mBaseUI.mUIMyCorp.mPageList.getListRectByIndex(eCnt);
						if(rect.equals(new Rect(0, 0, 1, 1)) == false){
							return new int[]{
									rect.left, 
									rect.top, 
									rect.right, 
									rect.bottom, 
									UP};
						}
					}
				}else{
					//关闭引导
					mCurGuideIndex = -1;
				}
			}break;
		}
		return null;
	}
}
