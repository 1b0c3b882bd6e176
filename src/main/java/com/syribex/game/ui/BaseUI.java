/*
 * Routes the whole game UI through one object: it owns one instance of every scene and window,
 * tracks the current one by its numeric label, and forwards logic, paint, touch, scroll, idle and
 * back events to it through switches on that label. Navigation has two phases. The toXxx builders
 * and toLastUI only queue a Struct_BaseUI in mNextUIList, and switchUI later applies at most one
 * queued entry per call, pushing the screen it leaves onto the mLastUIList history. Each switch
 * runs in a fixed order: progress overlay, snapshot of the outgoing screen into an 800x480 buffer,
 * session setup, resource swap with one retry, music, then init of the incoming screen. The
 * builders create labels 0–12 as scenes (style 0) and the rest as windows (style 1), and initUI
 * and the resource code read the parameter lists back by position.
 */
package com.syribex.game.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.Log;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.component.Common;
import com.syribex.game.component.Const;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.Struct_BaseUI;
import com.syribex.game.data.struct.client.Struct_Mission;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.res.SwitchRes;
import com.syribex.game.res.ui.CorpRes;
import com.syribex.game.res.ui.FightDemoRes;
import com.syribex.game.ui.base.Second_Fight;
import com.syribex.game.ui.base.Second_Info;
import com.syribex.game.ui.base.Second_Trade;
import com.syribex.game.ui.base.UI_Combat;
import com.syribex.game.ui.base.UI_CreateUser;
import com.syribex.game.ui.base.UI_FightDemo;
import com.syribex.game.ui.base.UI_Guide;
import com.syribex.game.ui.base.UI_Logo;
import com.syribex.game.ui.base.UI_MyCorp;
import com.syribex.game.ui.base.UI_OtherCorp;
import com.syribex.game.ui.base.UI_SelectUser;
import com.syribex.game.ui.base.UI_SelectVersion;
import com.syribex.game.ui.base.UI_Street;
import com.syribex.game.ui.base.UI_Title;
import com.syribex.game.ui.base.UI_Weibo;
import com.syribex.game.ui.base.UI_YDMenu;
import com.syribex.game.ui.base.Wnd_Achievement;
import com.syribex.game.ui.base.Wnd_Config;
import com.syribex.game.ui.base.Wnd_Contest;
import com.syribex.game.ui.base.Wnd_Event;
import com.syribex.game.ui.base.Wnd_Fate;
import com.syribex.game.ui.base.Wnd_Friend;
import com.syribex.game.ui.base.Wnd_GPSEncounter;
import com.syribex.game.ui.base.Wnd_ItemConfirm;
import com.syribex.game.ui.base.Wnd_List;
import com.syribex.game.ui.base.Wnd_LoginAward;
import com.syribex.game.ui.base.Wnd_LuckyDraw;
import com.syribex.game.ui.base.Wnd_Market;
import com.syribex.game.ui.base.Wnd_Message;
import com.syribex.game.ui.base.Wnd_Mission;
import com.syribex.game.ui.base.Wnd_MissionDetail;
import com.syribex.game.ui.base.Wnd_PKCelebrity;
import com.syribex.game.ui.base.Wnd_Prepaid;
import com.syribex.game.ui.base.Wnd_PropsUsedList;
import com.syribex.game.ui.base.Wnd_Ranking;
import com.syribex.game.ui.base.Wnd_SelectTendency;
import com.syribex.game.ui.base.Wnd_SendGift;
import com.syribex.game.ui.base.Wnd_SendGlobalInfo;
import com.syribex.game.ui.base.Wnd_SendMsg;
import com.syribex.game.ui.base.Wnd_ShowGlobalInfo;
import com.syribex.game.ui.base.Wnd_Store;
import com.syribex.game.ui.base.Wnd_StreetList;
import com.syribex.game.ui.base.Wnd_User;
import com.syribex.game.ui.base.Wnd_Wage;

import java.util.ArrayList;

public class BaseUI {
	/**
	 * Static, so every BaseUI shares it: constructing another instance replaces it, and destroy
	 * nulls it for all instances.
	 */
	private static Game mGame = null;
// Start 界面
	public UI_Logo            mUILogo;
	public UI_Title           mUITitle;
// Login 界面
	public UI_YDMenu          mUIYDMenu;
	public UI_SelectVersion   mUISelectVersion;
	public UI_SelectUser      mUISelectUser;
	public UI_CreateUser      mUICreateUser;
// Game 界面
	public UI_Street          mUIStreet;
	public UI_Combat          mUICombat;
	public UI_MyCorp          mUIMyCorp;
	public UI_OtherCorp       mUIOtherCorp;
	public UI_FightDemo       mUIFightDemo;
	public UI_Weibo           mUIWeibo;
	public UI_Guide           mUIGuide;
// Wnd 窗口
	public Wnd_Config         mWndConfig;
	public Wnd_User           mWndUser;
	public Wnd_Mission        mWndMission;
	public Wnd_Message        mWndMessage;
	public Wnd_Ranking        mWndRanking;
	public Wnd_Achievement    mWndAchievement;
	public Wnd_Store          mWndStore;
	public Wnd_Fate           mWndFate;
	public Wnd_Friend         mWndFriend;
	public Second_Trade       mSecondTrade;
	public Second_Fight       mSecondFight;
	public Second_Info        mSecondInfo;
	public Wnd_StreetList     mWndStreetList;
	public Wnd_Market         mWndMarket;
	public Wnd_Contest        mWndContest;
	public Wnd_PKCelebrity    mWndPKCelebrity;
	public Wnd_Event          mWndEvent;
	public Wnd_GPSEncounter   mWndGPSEncounter;
	public Wnd_List           mWndList;
	public Wnd_SendGift       mWndSendGift;
	public Wnd_SendMsg        mWndSendMsg;
	public Wnd_SelectTendency mWndSelectTendency;
	public Wnd_LuckyDraw      mWndLuckyDraw;
	public Wnd_PropsUsedList  mWndPropsUsedList;
	public Wnd_Prepaid        mWndPrepaid;
	public Wnd_ItemConfirm    mWndItemConfirm;
	public Wnd_MissionDetail  mWndMissionDetail;
	public Wnd_LoginAward     mWndLoginAward;
	public Wnd_SendGlobalInfo mWndSendGlobalInfo;
	public Wnd_ShowGlobalInfo mWndShowGlobalInfo;
	public Wnd_Wage           mWndWage;
// 界面效果
	public Struct_BaseUI      mCurUI;
	/**
	 * Back history of screens left by forward switches, newest last. toLastUI pops from the end,
	 * and switchUI clears the whole list whenever the new current label is 6 or lower, so from the
	 * street or any earlier screen back never walks the history.
	 */
	private ArrayList<Struct_BaseUI> mLastUIList;
	/**
	 * Pending switches, filled by toNextUI and toLastUI and drained by switchUI one entry per
	 * call; an entry blocked by its group stays in place until a later call.
	 */
	public ArrayList<Struct_BaseUI> mNextUIList;
	/**
	 * Snapshot of the last scene that was left, drawn by doScreenCapture and painted back through
	 * paintScreenCapture.
	 */
	public Bitmap mScreenBuffer;
	/**
	 * Snapshot of the last window that was left, filled by doWindowCapture; it is kept apart from
	 * the scene snapshot, so both can exist together.
	 */
	public Bitmap mWindowBuffer;
// 其它处理
	private boolean done = false;                                   // 是否已开始异常退出
	
	/**
	 * Builds every screen and both snapshot buffers up front. mCurUI is left null here, so a
	 * current entry must be assigned before switchUI or any dispatch method is called.
	 */
	public BaseUI(Game game) {
		mGame = game;
		mLastUIList = new ArrayList<Struct_BaseUI>();
		mNextUIList = new ArrayList<Struct_BaseUI>();
		mUILogo             = new UI_Logo(mGame);
		mUITitle            = new UI_Title(mGame);
		mUIYDMenu           = new UI_YDMenu(mGame);
		mUISelectVersion    = new UI_SelectVersion(mGame);
		mUISelectUser       = new UI_SelectUser(mGame);
		mUICreateUser       = new UI_CreateUser(mGame);
		mUIStreet           = new UI_Street(mGame);
		mUICombat           = new UI_Combat(mGame);
		mUIMyCorp           = new UI_MyCorp(mGame);
		mUIOtherCorp        = new UI_OtherCorp(mGame);
		mUIFightDemo        = new UI_FightDemo(mGame);
		mUIWeibo            = new UI_Weibo(mGame);
		mUIGuide            = new UI_Guide(mGame);
		mWndConfig          = new Wnd_Config(mGame);
		mWndUser            = new Wnd_User(mGame);
		mWndMission         = new Wnd_Mission(mGame);
		mWndMessage         = new Wnd_Message(mGame);
		mWndRanking         = new Wnd_Ranking(mGame);
		mWndAchievement     = new Wnd_Achievement(mGame);
		mWndStore           = new Wnd_Store(mGame);
		mWndFate            = new Wnd_Fate(mGame);
		mWndFriend          = new Wnd_Friend(mGame);
		mSecondTrade        = new Second_Trade(mGame);
		mSecondFight        = new Second_Fight(mGame);
		mSecondInfo         = new Second_Info(mGame);
		mWndStreetList      = new Wnd_StreetList(mGame);
		mWndMarket          = new Wnd_Market(mGame);
		mWndContest         = new Wnd_Contest(mGame);
		mWndPKCelebrity     = new Wnd_PKCelebrity(mGame);
		mWndEvent           = new Wnd_Event(mGame);
		mWndGPSEncounter    = new Wnd_GPSEncounter(mGame);
		mWndList            = new Wnd_List(mGame);
		mWndSendGift        = new Wnd_SendGift(mGame);
		mWndSendMsg         = new Wnd_SendMsg(mGame);
		mWndSelectTendency  = new Wnd_SelectTendency(mGame);
		mWndLuckyDraw       = new Wnd_LuckyDraw(mGame);
		mWndPropsUsedList   = new Wnd_PropsUsedList(mGame);
		mWndPrepaid         = new Wnd_Prepaid(mGame);
		mWndItemConfirm     = new Wnd_ItemConfirm(mGame);
		mWndMissionDetail   = new Wnd_MissionDetail(mGame);
		mWndLoginAward      = new Wnd_LoginAward(mGame);
		mWndSendGlobalInfo  = new Wnd_SendGlobalInfo(mGame);
		mWndShowGlobalInfo  = new Wnd_ShowGlobalInfo(mGame);
		mWndWage            = new Wnd_Wage(mGame);
		// Both buffers have the fixed 800x480 size, and their captures are painted back at the
		// origin.
		mScreenBuffer       = Global.createBuffer(800, 480);
		mWindowBuffer       = Global.createBuffer(800, 480);
	}
	
	/**
	 * Clears the navigation state first, then destroys each screen and nulls its field. Nearly
	 * every other method dereferences mGame, the lists or these fields, so none of them may be
	 * called afterwards.
	 */
	public void destroy() {
		mGame = null;
		if (mLastUIList != null) {
			mLastUIList.clear();
			mLastUIList = null;
		}
		mCurUI = null;
		if (mNextUIList != null) {
			mNextUIList.clear();
			mNextUIList = null;
		}
		if (mUILogo != null) {
			mUILogo.destroy();
			mUILogo = null;
		}
		if (mUITitle != null) {
			mUITitle.destroy();
			mUITitle = null;
		}
		if (mUIYDMenu != null) {
			mUIYDMenu.destroy();
			mUIYDMenu = null;
		}
		if (mUISelectVersion != null) {
			mUISelectVersion.destroy();
			mUISelectVersion = null;
		}
		if (mUISelectUser != null) {
			mUISelectUser.destroy();
			mUISelectUser = null;
		}
		if (mUICreateUser != null) {
			mUICreateUser.destroy();
			mUICreateUser = null;
		}
		if (mUIStreet != null) {
			mUIStreet.destroy();
			mUIStreet = null;
		}
		if (mUICombat != null) {
			mUICombat.destroy();
			mUICombat = null;
		}
		if (mUIMyCorp != null) {
			mUIMyCorp.destroy();
			mUIMyCorp = null;
		}
		if (mUIOtherCorp != null) {
			mUIOtherCorp.destroy();
			mUIOtherCorp = null;
		}
		if (mUIFightDemo != null) {
			mUIFightDemo.destroy();
			mUIFightDemo = null;
		}
		if (mUIWeibo != null) {
			mUIWeibo.destroy();
			mUIWeibo = null;
		}
		if (mUIGuide != null) {
			mUIGuide.destroy();
			mUIGuide = null;
		}
		if (mWndConfig != null) {
			mWndConfig.destroy();
			mWndConfig = null;
		}
		if (mWndUser != null) {
			mWndUser.destroy();
			mWndUser = null;
		}
		if (mWndMission != null) {
			mWndMission.destroy();
			mWndMission = null;
		}
		if (mWndMessage != null) {
			mWndMessage.destroy();
			mWndMessage = null;
		}
		if (mWndRanking != null) {
			mWndRanking.destroy();
			mWndRanking = null;
		}
		if (mWndAchievement != null) {
			mWndAchievement.destroy();
			mWndAchievement = null;
		}
		if (mWndStore != null) {
			mWndStore.destroy();
			mWndStore = null;
		}
		if (mWndFate != null) {
			mWndFate.destroy();
			mWndFate = null;
		}
		if (mWndFriend != null) {
			mWndFriend.destroy();
			mWndFriend = null;
		}
		if (mSecondTrade != null) {
			mSecondTrade.destroy();
			mSecondTrade = null;
		}
		if (mSecondFight != null) {
			mSecondFight.destroy();
			mSecondFight = null;
		}
		if (mSecondInfo != null) {
			mSecondInfo.destroy();
			mSecondInfo = null;
		}
		if (mWndStreetList != null) {
			mWndStreetList.destroy();
			mWndStreetList = null;
		}
		if (mWndMarket != null) {
			mWndMarket.destroy();
			mWndMarket = null;
		}
		if (mWndContest != null) {
			mWndContest.destroy();
			mWndContest = null;
		}
		if (mWndPKCelebrity != null) {
			mWndPKCelebrity.destroy();
			mWndPKCelebrity = null;
		}
		if (mWndSendGift != null) {
			mWndSendGift.destroy();
			mWndSendGift = null;
		}
		if (mWndSendMsg != null) {
			mWndSendMsg.destroy();
			mWndSendMsg = null;
		}
		if (mWndList != null) {
			mWndList.destroy();
			mWndList = null;
		}
		if (mWndGPSEncounter != null) {
			mWndGPSEncounter.destroy();
			mWndGPSEncounter = null;
		}
		if (mWndEvent != null) {
			mWndEvent.destroy();
			mWndEvent = null;
		}
		if (mWndSelectTendency != null) {
			mWndSelectTendency.destroy();
			mWndSelectTendency = null;
		}
		if (mWndLuckyDraw != null) {
			mWndLuckyDraw.destroy();
			mWndLuckyDraw = null;
		}
		if (mWndPropsUsedList != null) {
			mWndPropsUsedList.destroy();
			mWndPropsUsedList = null;
		}
		if (mWndPrepaid != null) {
			mWndPrepaid.destroy();
			mWndPrepaid = null;
		}
		if (mWndItemConfirm != null) {
			mWndItemConfirm.destroy();
			mWndItemConfirm = null;
		}
		if (mWndMissionDetail != null) {
			mWndMissionDetail.destroy();
			mWndMissionDetail = null;
		}
		if (mWndLoginAward != null) {
			mWndLoginAward.destroy();
			mWndLoginAward = null;
		}
		if (mWndSendGlobalInfo != null) {
			mWndSendGlobalInfo.destroy();
			mWndSendGlobalInfo = null;
		}
		if (mWndShowGlobalInfo != null) {
			mWndShowGlobalInfo.destroy();
			mWndShowGlobalInfo = null;
		}
		if (mWndWage != null) {
			mWndWage.destroy();
			mWndWage = null;
		}
		// The two buffers are only dereferenced here; no explicit bitmap release is made.
		if (mScreenBuffer != null) {
			mScreenBuffer = null;
		}
		if (mWindowBuffer != null) {
			mWindowBuffer = null;
		}
	}

	/**
	 * Queues the newest history entry with mIntoStatus 1, which sends switchUI down its return
	 * path. The entry bypasses toNextUI, so it keeps the mGroupID it got when it was first queued.
	 * With an empty history, labels 4 and 5 go to version select, other labels up to 6 ask to quit
	 * through front UI 11, and any higher label goes to street 0. Example: a window opened from
	 * the street has history [6], so back queues the street as a return.
	 */
	public void toLastUI() {
		if (mLastUIList.size() > 0) {                               // 如果有记录
			// The entry leaves the history at once, before switchUI has processed it.
			Struct_BaseUI obj = mLastUIList.get(mLastUIList.size() - 1);
			mLastUIList.remove(obj);
			obj.mIntoStatus = 1;                                    // 以返回方式进入
			mNextUIList.add(obj);
		} else {                                                    // 如果无记录，则跳至默认页面
			switch (mCurUI.mLabel) {
			case 4:                                                 // 选择角色
				toUISelectVersion();
				break;
			case 5:                                                 // 创建角色
				toUISelectVersion();
				break;
			default:
				// Example with an empty history: current label 6 opens the quit prompt, while
				// label 20 queues street 0.
				if (mCurUI.mLabel <= 6) {                           // 街区及之前的界面，回退弹出退出确认
					mGame.mFrontUI.open(11, new Object[]{0, "", "退出游戏？"});
				} else {
					toUIStreet(0);
				}
				break;
			}
		}
	}

	/**
	 * Every builder ends here. The group id decides whether switchUI may replace the current
	 * screen: when the current entry and the queued entry both have group 0, the queued one waits.
	 * Example: the lucky draw (35) is current and a login award (44) is queued; both get group 0,
	 * so 44 stays queued until the current screen changes to one outside the group.
	 */
	public void toNextUI(Struct_BaseUI nextUI) {
		// Marks the entry as a forward entry, so switchUI pushes the current screen to history and
		// always runs init for this one.
		nextUI.mIntoStatus = 0;                                     // 重置状态
		switch (nextUI.mLabel) {                                    // 是否有界面组
		case 34:                                                    // 选择倾向
		case 35:                                                    // 摇奖
		case 42:                                                    // 道具确认
		case 43:                                                    // 任务细节
		case 44:                                                    // 登录奖励
			nextUI.mGroupID = 0;
			break;
		default:
			nextUI.mGroupID = -1;
			break;
		}
		mNextUIList.add(nextUI);
	}

	/**
	 * 判断当前界面或待切换列表中是否已存在该界面
	 */
	private boolean hasSameBaseUI(int label) {
		// Only the current screen and the pending queue are checked, not the history, so a label
		// already in history can be queued again.
		if (mCurUI.mLabel == label) {
			return true;
		} else {
			for (int i = 0; i < mNextUIList.size(); i++) {
				if (mNextUIList.get(i).mLabel == label) {
					return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * Applies the first queued entry that may run and returns after it, so at most one switch
	 * happens per call and later entries wait. A group-0 entry is skipped but kept while the
	 * current screen is also group 0. A tendency window (34) queued with parameter 0 is dropped
	 * unless the player's level-up check passes. Any Exception during a switch is printed and ends
	 * the loop for this call; if it comes after the removal step, that entry is already gone from
	 * the queue.
	 */
	public void switchUI() {
		for (int i = 0; i < mNextUIList.size(); i++) {
			try {
				Log.e("StreetFights", "Class:**BaseUI** switchUI() switchUI start");
				Struct_BaseUI next = mNextUIList.get(i);
				// continue leaves the entry where it is and moves to the next index, so a blocked
				// entry keeps its place in the queue.
				if (mCurUI.mGroupID == 0 && next.mGroupID == 0) {   // 同组界面暂不切换
					continue;
				}
				// Reads parameter 0 as an Integer; toWndSelectTendency always fills that index.
				if (next.mLabel == 34 && ((Integer)next.mParaList.get(0)).intValue() == 0
						&& !mGame.mProcessUser.isLevelUp(mGame.mDataPool.mMine)) {
					// The post-decrement keeps i on the same index after the removal, so the
					// element that shifts into it is not skipped.
					mNextUIList.remove(i--);                        // 过滤掉
					continue;
				}
				boolean autoDo = false;
				// The entry leaves the queue before any work starts, so a failure later in this
				// switch does not retry it.
				mNextUIList.remove(i);
				if (next.mIntoStatus == 0) {                        // 进入新界面
					// An empty string means no overlay. The same test after init decides whether
					// to end the overlay, which keeps start and end paired.
					String str = getProgressStr(mCurUI, next);
					if (!str.equals("")) {
						mGame.mFrontUI.startGameProgress("", str);  // 开始界面过渡
					}
					// The outgoing screen is pushed before the resource and music steps, so
					// getLatestScreenUI already sees it inside them. When the fight demo (10) is
					// left for a window, for example, that scene is found first.
					mLastUIList.add(mCurUI);                        // 保存上一界面信息
					// Entering the props-used list (36) takes a whole repaint of the outgoing
					// screen; every other forward switch uses that screen's doScreenshots capture.
					if (next.mLabel == 36) {
						doSnapShot(mCurUI, true);                   // 界面快照
					} else {
						doSnapShot(mCurUI, false);
					}
					// Only a new scene other than the guide (12) opens front UI 3 here. A new
					// window gets popupWindow after its init instead, which opens the same front
					// UI with parameters of its own.
					if (next.mStyle == 0                            // 新手引导除外
							&& next.mLabel != 12) {
						mGame.mFrontUI.open(3, new Object[]{3, -1});
					}
					// initSwitch still sees the old label as current, and it runs before resources
					// are swapped and before the new screen's init.
					initSwitch(mCurUI.mLabel, next.mLabel);         // 初始化切换数据
					switchRes(mCurUI, next);                        // 加载后台资源
					switchMusic(mCurUI, next);                      // 播放音乐
					// mCurUI changes only after the resource and music steps, so both still treat
					// the outgoing screen as current.
					mCurUI = next;                                  // 切换即时界面
					// The forward path always runs init; the return path below runs it again only
					// for labels 8 and 9.
					initUI(mCurUI);
					// A new window gets popupWindow(false), which picks its front-UI parameters
					// from the window label and the entry under the top of history.
					if (mCurUI.mStyle == 1) {
						popupWindow(false);
					}
					if (!str.equals("")) {
						mGame.mFrontUI.endGameProgress();           // 结束界面过渡
					}
				} else {                                            // 返回上一界面
					// Return path: the outgoing screen is not pushed to history, since toLastUI
					// has already popped the target.
					String str = getProgressStr(mCurUI, next);
					if (!str.equals("")) {
						mGame.mFrontUI.startGameProgress("", str);  // 开始界面过渡
					}
					// Leaving a scene other than the guide by return snapshots it and opens front
					// UI 3; leaving a window skips both steps.
					if (mCurUI.mStyle == 0                          // 新手引导除外
							&& mCurUI.mLabel != 12) {
						doSnapShot(mCurUI, false);                  // 界面快照
						mGame.mFrontUI.open(3, new Object[]{3, -1});
					}
					// autoDo records that the outgoing screen is a window, which must be read
					// before mCurUI is replaced.
					if (mCurUI.mStyle == 1) {
						autoDo = true;
					}
					initSwitch(mCurUI.mLabel, next.mLabel);         // 初始化切换数据
					switchRes(mCurUI, next);                        // 加载后台资源
					switchMusic(mCurUI, next);                      // 播放音乐
					mCurUI = next;                                  // 切换即时界面
					// Only a return from one window to another calls popupWindow(true). Label 21
					// still goes through the per-label table there; every other label gets the
					// fixed fallback.
					if (autoDo == true && mCurUI.mStyle == 1) {
						popupWindow(true);                          // 由窗口返回窗口
					}
					// On return the corp scenes are fully re-initialised, while every other screen
					// keeps the state it had when it was left.
					if (mCurUI.mLabel == 9                          // 帮派界面返回时重新初始化
							|| mCurUI.mLabel == 8) {
						initUI(mCurUI);
					}
					// On a return to the user window (14), its show style picks which sub-window
					// refreshes its inputs: styles 3, 4 and 5 each autoFill a different
					// sub-window, and style 6 refreshes the material list before autoFill.
					if (mCurUI.mLabel == 14
							&& mWndUser.getShowStyle() == 3) {
						mWndUser.mSubWndSkillLevelUp.autoFill();
					}
					if (mCurUI.mLabel == 14
							&& mWndUser.getShowStyle() == 4) {
						mWndUser.mSubWndEquipLevelUp.autoFill();
					}
					if (mCurUI.mLabel == 14
							&& mWndUser.getShowStyle() == 5) {
						mWndUser.mSubWndEquipRecoin.autoFill();
					}
					if (mCurUI.mLabel == 14
							&& mWndUser.getShowStyle() == 6) {
						mWndUser.mSubWndMaterialCombine.updateMaterialList();
						mWndUser.mSubWndMaterialCombine.autoFill();
					}
					// A return to the street refreshes its data instead of running a full init.
					if (mCurUI.mLabel == 6) {
						mUIStreet.refreshData();
					}
					if (!str.equals("")) {
						mGame.mFrontUI.endGameProgress();           // 结束界面过渡
					}
				}
				// Runs on both paths: reaching any label from 0 to 6 wipes the history, which is
				// why toLastUI falls back to its default targets from those screens.
				if (mCurUI.mLabel <= 6) {                           // 街区及之前的界面，清空界面记录
					mLastUIList.clear();
				}
// 过滤事件
				synchronized (mGame.mOnGestureListener) {
				// Under the gesture listener's lock, the recorded event history is cut down to its
				// newest entry whenever it holds two or more, so earlier events are not carried
				// into the new screen.
				if (mGame.mHistoryEventDataList.size() > 1) {
					long[] data = mGame.mHistoryEventDataList.get(
							mGame.mHistoryEventDataList.size() - 1);
					mGame.mHistoryEventDataList.clear();
					mGame.mHistoryEventDataList.add(data);
				}
				}
				// -1 is written as the no-key value, so any key recorded during the switch is
				// dropped.
				mGame.mKeyVal = -1;                                 // 清空事件
				// Combat and corp labels (7–9) get frame time 75; every other screen gets 50.
				switch (mCurUI.mLabel) {
				case 7:
				case 8:
				case 9:
					mGame.mActivity.mScreenView.setFrameTime(75);   // 降低帧率
					break;
				default:
					mGame.mActivity.mScreenView.setFrameTime(50);
					break;
				}
				Log.e("StreetFights", "Class:**BaseUI** switchUI() " 
						+ Common.getUIName(mCurUI.mLabel) + " : " 
						+ mGame.mActivity.getNativeHeapInfo());
				// Returns after one switch even when more entries are still queued.
				return;
			} catch (Exception e) {
				e.printStackTrace();
				// Ends the loop; the remaining queued entries wait for a later call.
				break;
			}
		}
	}
	
	/**
	 * Picks the overlay text, where an empty string means no overlay. A forward entry to label 7,
	 * 8, 9, 11, 25, 26, 27 or 47 gets a fixed text from the first switch; every other case falls
	 * through to the second switch, keyed on the current label. Example: select user (4) to a new
	 * street (6) misses the first switch, then current label 4 falls in the login group and label
	 * 6 yields the long-wait text. A return from a window to the street yields an empty string.
	 */
	private String getProgressStr(Struct_BaseUI curUI, Struct_BaseUI nextUI) {
		if (nextUI.mIntoStatus == 0) {                              // 进入新界面
			switch (nextUI.mLabel) {
			case 7:                                                 // 战斗界面
				// A label-7 entry must carry an Integer at index 0: the value 1 picks the GPS
				// text, and any other value picks the practice text.
				if (((Integer)nextUI.mParaList.get(0)).intValue() == 1) {
					return "正在进入GPS战斗";
				} else {
					return "正在进入练习场";
				}
			case 8:                                                 // 我的帮派
				return "正在进入";
			case 9:                                                 // 他人帮派
				return "偷偷翻墙进去";
			case 11:                                                // 微博互动界面
				return "正在进入微博";
			case 25:                                                // 街区列表
				return "逛一逛，心情更开朗";
			case 26:                                                // 交易所
				return "看看有没有合适的小弟";
			case 27:                                                // 好汉谱
				return "比一比才知道谁最强";
			case 47:                                                // 工资
				return "请稍后";
			default:
				break;
			}
		}
		// From this point, forward entries to the labels listed above never arrive, so the text
		// depends only on where the switch comes from and where it goes.
		switch (curUI.mLabel) {
		case 1:                                                     // 游戏标题
		case 3:                                                     // 选择版本
		case 4:                                                     // 选择角色
		case 5:                                                     // 创建角色
			switch (nextUI.mLabel) {
			case 6:                                                 // 街区
			case 8:                                                 // 我的帮派
				return "为了流畅体验，请耐心等待";
			default:
				return "";
			}
		default:
			switch (nextUI.mLabel) {
			case 6:                                                 // 街区
				if (nextUI.mIntoStatus == 0) {                      // 进入新界面
					return "请稍候，路挺远";
				}
				return "";
			case 8:                                                 // 我的帮派
				// Labels 8 and 9 reach this point only on a return, because forward entries were
				// answered above. The text depends on whether the screen being left is a scene or
				// a window.
				return curUI.mStyle == 0 ? "正在进入" : "请稍后";
			case 9:                                                 // 他人帮派
				return curUI.mStyle == 0 ? "偷偷翻墙进去" : "请稍后";
			case 10:                                                // 挑战战斗
				// Label 10 is not in the first switch, so it gets this text on forward entries and
				// on returns alike.
				return "挑战即将开始！！";
			default:
				return "";
			}
		}
	}
	
	/**
	 * Head images are released before every switch. On any Throwable, including errors such as
	 * running out of memory, all switchable resources and the fight sprites are released, the
	 * three common sets are reloaded, and the resource switch is tried once more with the same pair.
	 */
	private void switchRes(Struct_BaseUI curUI, Struct_BaseUI nextUI) {
		try {
			mGame.mDataPool.releaseAllUserHeadImage(null);
			mGame.mWeiboDataPool.releaseAllWeiboHeadImage();
			doSwitchRes(curUI, nextUI);
		} catch (Throwable e) {
			e.printStackTrace();
			// All SwitchRes groups and the fight-demo resources are released, but only three
			// groups are reloaded; the UI and window resources come back through the retried
			// doSwitchRes.
			SwitchRes.releaseFixCommonRe();
			SwitchRes.releaseOtherCommonRes();
			SwitchRes.releaseMultiRes();
			SwitchRes.releaseUIRes();
			SwitchRes.releaseWndRes();
			FightDemoRes.release();
			mUIFightDemo.releaseSpriteList();
			SwitchRes.loadFixCommonRes(mGame.mActivity.getResources());
			SwitchRes.loadMultiRes(mGame.mActivity.getResources());
			SwitchRes.loadOtherCommonRes(mGame.mActivity.getResources());
			// This retry is outside the try. A second failure therefore reaches switchUI, whose
			// catch accepts only Exception.
			doSwitchRes(curUI, nextUI);
		}
	}
	
	/**
	 * Picks one SwitchRes call from the labels and styles of the pair, then loads a corp
	 * background for labels 8 and 9, then requests a garbage collection. The fight demo (10) on
	 * either side is handled first; every other pair is chosen by scene or window on each side.
	 * Example: leaving window 14 for a new scene 8 with history [6, 14] finds 6 as the newest
	 * scene, calls switchUIRes(6, 8), then loads the background for the player's own corp theme.
	 */
	private void doSwitchRes(Struct_BaseUI curUI, Struct_BaseUI nextUI) {
		if (curUI.mLabel == 10) {
			mUIFightDemo.releaseSpriteList();
			// Leaving the fight demo for a scene passes -1 where a window label would go.
			if (nextUI.mStyle == 0) {                               // 场景转场景
				SwitchRes.switchFromFightDemo(
						mGame.mActivity.getResources(), nextUI.mLabel, -1);
			} else {                                                // 场景转窗口
				// Leaving the fight demo for a window loads the window over the newest scene in
				// history, with 6 used when there is none. On a forward switch the fight demo was
				// itself just pushed, so it is found first.
				Struct_BaseUI ui = getLatestScreenUI();
				if (ui != null) {                                   // 加载来源界面资源
					SwitchRes.switchFromFightDemo(
							mGame.mActivity.getResources(), ui.mLabel, nextUI.mLabel);
				} else {
					SwitchRes.switchFromFightDemo(
							mGame.mActivity.getResources(), 6, nextUI.mLabel);
				}
			}
		} else if (nextUI.mLabel == 10) {
			// Entering the fight demo loads the corp theme of parameter 1, which is the passive
			// user in toUIFightDemo's order; its mUserCorpPara is dereferenced.
			SwitchRes.switchToFightDemo(
					mGame.mActivity.getResources(), ((GameUser)nextUI.mParaList.get(1)).
						mUserCorpPara.mThemeIndex);
		} else {
			if (curUI.mStyle == 0) {
				if (nextUI.mStyle == 0) {                           // 场景转场景
					SwitchRes.switchUIRes(
							mGame.mActivity.getResources(), curUI.mLabel, nextUI.mLabel);
				} else {                                            // 场景转窗口
					// When a scene is left by returning to a window, that scene's resources are
					// swapped for those of the newest scene in history, or label 6 when there is
					// none. On a forward switch the scene's resources stay as they are, and only
					// the window's resources are added.
					if (nextUI.mIntoStatus == 1) {                  // 以返回方式进入
						Struct_BaseUI ui = getLatestScreenUI();
						if (ui != null) {                           // 加载来源界面资源
							SwitchRes.switchUIRes(
									mGame.mActivity.getResources(), curUI.mLabel, ui.mLabel);
						} else {
							SwitchRes.switchUIRes(
									mGame.mActivity.getResources(), curUI.mLabel, 
									6);
						}
					}
					SwitchRes.switchWndRes(mGame.mActivity.getResources(), nextUI.mLabel);
				}
			} else {
				if (nextUI.mStyle == 0) {                           // 窗口转场景
					// Only forward entries load scene resources on the way from a window to a
					// scene; a return from a window to a scene loads nothing here.
					if (nextUI.mIntoStatus == 0) {
						Struct_BaseUI ui = getLatestScreenUI();
						if (ui != null) {                           // 加载来源界面资源
							SwitchRes.switchUIRes(
									mGame.mActivity.getResources(), ui.mLabel, nextUI.mLabel);
						} else {
							SwitchRes.switchUIRes(
									mGame.mActivity.getResources(), 6,
									nextUI.mLabel);
						}
					}
				} else {                                            // 窗口转窗口
					SwitchRes.switchWndRes(mGame.mActivity.getResources(), nextUI.mLabel);
				}
			}
		}
		// Corp backgrounds load after the switch call: for the player's own corp from the player's
		// data, and for another corp from parameter 0 of the entry.
		if (nextUI.mLabel == 8) {
			CorpRes.loadBg(mGame.mActivity.getResources(), mGame.mDataPool.mMine.
					mUserCorpPara.mThemeIndex);
		} else if (nextUI.mLabel == 9) {
			CorpRes.loadBg(mGame.mActivity.getResources(), ((GameUser)nextUI.mParaList.get(0)).
					mUserCorpPara.mThemeIndex);
		}
		// Requests a collection after the bitmaps have been freed and loaded.
		System.gc();
	}
	
	/**
	 * Acts in only two cases. A current label of -1 applies the saved volume, records the database
	 * version and writes the save file. Leaving a login-group screen (1, 3, 4, 5) for the street
	 * or the player's own corp initialises the session data systems. Example: create user (5) to
	 * street (6) runs the session setup, while street to corp does not.
	 */
	private void initSwitch(int curLabel, int nextLabel) {
		switch (curLabel) {
		case -1:
			mGame.mAudioPlayer.setVolume(mGame.mSaveDataSystem.mCurVolum); // 游戏开始加载音量
			mGame.mSaveDataSystem.mDatabaseVersion = Const.DATABASEVERSION;     // 保存本地存档数据库版本
			mGame.mSaveDataSystem.writeSaveData();                  // 保存本地存档
			break;
		case 1:                                                     // 游戏标题
		case 3:                                                     // 选择版本
		case 4:                                                     // 选择角色
		case 5:                                                     // 创建角色
			switch (nextLabel) {
			case 6:
			case 8:
				mGame.mDataProcess.hideMyAddress(mGame.mDataPool.mMine.mUserID);
				// Weibo data is set up only when the saved login style is not 0.
				if (mGame.mSaveDataSystem.mLoginStyle != 0) {
					mGame.mWeiboDataPool.init();
				}
				mGame.mDataPool.init();
				mGame.mGuideProcedure.init();
				mGame.mActivityDataSystem.init();
				break;
			}
			break;
		}
	}
	
	/**
	 * Calls the matching screen's init and unpacks its arguments from mParaList by the positions
	 * and types the toXxx builders use. A mismatch throws ClassCastException or
	 * IndexOutOfBoundsException, which switchUI catches. Labels 13 and 22–24 have no case, so
	 * those windows are shown without an init call.
	 */
	public void initUI(Struct_BaseUI ui) {
		Log.e("StreetFights", "Class:**BaseUI** initUI() "
				+ Common.getUIName(ui.mLabel));
		switch (ui.mLabel) {
		case 0:                                                     // 游戏标志
			mUILogo.init();
			break;
		case 1:                                                     // 游戏标题
			mUITitle.init();
			break;
// Login
		case 2:                                                     // 移动菜单
			mUIYDMenu.init();
			break;
		case 3:                                                     // 选择版本
			mUISelectVersion.init();
			break;
		case 4:                                                     // 选择角色
			mUISelectUser.init();
			break;
		case 5:                                                     // 创建角色
			mUICreateUser.init();
			break;
// Game
		case 6:                                                     // 街区
			mUIStreet.init((Integer)ui.mParaList.get(0));
			break;
		case 7:                                                     // 战斗界面
			mUICombat.init((Integer)ui.mParaList.get(0));
			break;
		case 8:                                                     // 我的帮派
			mUIMyCorp.init();
			break;
		case 9:                                                     // 他人帮派
			mUIOtherCorp.init((GameUser)ui.mParaList.get(0));
			break;
		case 10:                                                    // 挑战界面
			// The order matches toUIFightDemo: initiating user, challenged user, battle style.
			mUIFightDemo.init((GameUser)ui.mParaList.get(0),        // 发起方
					(GameUser)ui.mParaList.get(1), (Integer)ui.mParaList.get(2)); // 被挑战方，战斗方式
			break;
		case 11:                                                    // 微博互动界面
			mUIWeibo.init();
			break;
		case 12:                                                    // 新手引导界面
			mUIGuide.init();
			break;
// Wnd
		case 14:                                                    // 角色信息窗口
			// The third argument is the Object[] given to toWndUser, passed through unchanged.
			mWndUser.init((GameUser)ui.mParaList.get(0), (Integer)ui.mParaList.get(1),
					(Object[])ui.mParaList.get(2));
			break;
		case 15:                                                    // 任务列表窗口
			mWndMission.init((Integer)ui.mParaList.get(0));
			break;
		case 16:                                                    // 消息列表窗口
			mWndMessage.init((Integer)ui.mParaList.get(0), (Integer)ui.mParaList.get(1));
			break;
		case 17:                                                    // 排行窗口
			mWndRanking.init();
			break;
		case 18:                                                    // 成就列表窗口
			mWndAchievement.init();
			break;
		case 19:                                                    // 杂货铺窗口
			mWndStore.init();
			break;
		case 20:                                                    // 缘份盘窗口
			mWndFate.init();
			break;
		case 21:                                                    // 结义兄弟窗口
			mWndFriend.init((Integer)ui.mParaList.get(0));
			break;
		case 25:                                                    // 街区列表窗口
			mWndStreetList.init();
			break;
		case 26:                                                    // 交易所窗口
			mWndMarket.init((Integer)ui.mParaList.get(0));
			break;
		case 27:                                                    // 好汉谱窗口
			mWndContest.init();
			break;
		case 28:                                                    // PK窗口
			mWndPKCelebrity.init();
			break;
		case 29:                                                    // 事件窗口
			mWndEvent.init((String[])ui.mParaList.get(0));
			break;
		case 30:                                                    // GPS偶遇窗口
			mWndGPSEncounter.init((String[])ui.mParaList.get(0));
			break;
		case 31:                                                    // GPS交战列表窗口
			mWndList.init();
			break;
		case 32:                                                    // 发送礼物
			mWndSendGift.init((String)ui.mParaList.get(0));
			break;
		case 33:                                                    // 发送消息
			mWndSendMsg.init((Integer)ui.mParaList.get(0),
					(String)ui.mParaList.get(1), (String)ui.mParaList.get(2),
					(String)ui.mParaList.get(3));
			break;
		case 34:                                                    // 选择倾向
			mWndSelectTendency.init((Integer)ui.mParaList.get(0));
			break;
		case 35:                                                    // 摇奖
			mWndLuckyDraw.init((Integer)ui.mParaList.get(0), (Integer)ui.mParaList.get(1));
			break;
		case 36:                                                    // 道具使用列表
			mWndPropsUsedList.init();
			break;
		case 37:                                                    // 充值窗口
			mWndPrepaid.init((int[])ui.mParaList.get(0));
			break;
		case 42:                                                    // 道具确定购买或使用
			mWndItemConfirm.init((Integer)ui.mParaList.get(0),
					(Struct_UserItem)ui.mParaList.get(1), (GameUser)ui.mParaList.get(2));
			break;
		case 43:                                                    // 任务细节
			mWndMissionDetail.init((Struct_Mission)ui.mParaList.get(0));
			break;
		case 44:                                                    // 登录成功，奖励集合界面
			mWndLoginAward.init();
			break;
		case 45:                                                    // 发送全服信息
			mWndSendGlobalInfo.init();
			break;
		case 46:                                                    // 显示全服信息
			mWndShowGlobalInfo.init();
			break;
		case 47:                                                    // 工资
			mWndWage.init((GameUser)ui.mParaList.get(0));
			break;
		}
	}
	
	/**
	 * Scans the history from newest to oldest and returns the first scene (style 0). It returns
	 * null when the history is empty or holds only windows, and every caller in this class then
	 * uses label 6 in its place. Each step writes a log line.
	 */
	public Struct_BaseUI getLatestScreenUI() {
		for (int i = mLastUIList.size() - 1; i >= 0; i--) {
			Struct_BaseUI ui = mLastUIList.get(i);
			Log.e("StreetFights", "Class:**BaseUI** getLatestScreenUI() ui.mLabel = " 
				+ Common.getUIName(ui.mLabel));
			if (ui.mStyle == 0) {
				Log.e("StreetFights", "Class:**BaseUI** getLatestScreenUI() return " 
						+ Common.getUIName(ui.mLabel));
				return ui;
			}
		}
		Log.e("StreetFights", "Class:**BaseUI** getLatestScreenUI() return null");
		return null;
	}

	/**
	 * Returns the newest history entry only when the history has at least two entries; with one or
	 * none it returns null. Example: history [6] gives null, and [6, 8] gives 8. popupWindow
	 * treats the null case as its own branch.
	 */
	public Struct_BaseUI getLastUI() {
		if (mLastUIList.size() > 1) {
			return mLastUIList.get(mLastUIList.size() - 1);
		} else {
			return null;
		}
	}
	
	/**
	 * Opens front UI 3 with a pair whose second value comes from a table keyed on the current
	 * window and the entry from getLastUI, with -1 used in every fallback branch. A return between
	 * windows passes backFromWindow and gets {0, -1}, except label 21, which always gets {1, -1}.
	 * Example: street, then own corp, then user window gives history [6, 8], so getLastUI returns
	 * 8 and label 14 opens {0, 14}. Straight from the street the history is [6], getLastUI returns
	 * null, and label 14 opens {0, 13}.
	 */
	private void popupWindow(boolean backFromWindow) {
		if (backFromWindow && mCurUI.mLabel != 21) {
			mGame.mFrontUI.open(3, new Object[]{0, -1});
		} else {
			Struct_BaseUI ui = getLastUI();
			switch (mCurUI.mLabel) {
			case 13:                                                // 配置窗口
				if (ui != null) {
					switch (ui.mLabel) {
					case 8:
						mGame.mFrontUI.open(3, new Object[]{0, 7});
						break;
					case 9:
						mGame.mFrontUI.open(3, new Object[]{0, 8});
						break;
					case 12:
						mGame.mFrontUI.open(3, new Object[]{0, 9});
						break;
					default:
						mGame.mFrontUI.open(3, new Object[]{0, -1});
						break;
					}
				} else {
					mGame.mFrontUI.open(3, new Object[]{0, -1});
				}
				break;
			case 14:                                                // 角色信息窗口
				if (ui == null) {
					mGame.mFrontUI.open(3, new Object[]{0, 13});
				} else {
					switch (ui.mLabel) {
					case 8:
						mGame.mFrontUI.open(3, new Object[]{0, 14});
						break;
					case 9:
						mGame.mFrontUI.open(3, new Object[]{0, 15});
						break;
					default:
						mGame.mFrontUI.open(3, new Object[]{0, -1});
						break;
					}
				}
				break;
			case 15:                                                // 任务列表窗口
				if (ui == null) {
					mGame.mFrontUI.open(3, new Object[]{0, 0});
				} else {
					mGame.mFrontUI.open(3, new Object[]{0, -1});
				}
				break;
			case 16:                                                // 消息列表窗口
				if (ui == null) {
					mGame.mFrontUI.open(3, new Object[]{0, 10});
				} else {
					// The message window's choice reads mMessageType after initUI has run for that
					// window, because popupWindow follows initUI in switchUI.
					switch (mWndMessage.mMessageType) {
					case 3:
						mGame.mFrontUI.open(3, new Object[]{0, 12});
						break;
					case 4:
						mGame.mFrontUI.open(3, new Object[]{0, 11});
						break;
					default:
						mGame.mFrontUI.open(3, new Object[]{0, -1});
						break;
					}
				}
				break;
			case 17:                                                // 排行窗口
				if (ui == null) {
					mGame.mFrontUI.open(3, new Object[]{0, 2});
				} else {
					mGame.mFrontUI.open(3, new Object[]{0, -1});
				}
				break;
			case 18:                                                // 成就列表窗口
				if (ui == null) {
					mGame.mFrontUI.open(3, new Object[]{0, 1});
				} else {
					mGame.mFrontUI.open(3, new Object[]{0, -1});
				}
				break;
			case 19:                                                // 杂货铺窗口
				if (ui == null) {
					mGame.mFrontUI.open(3, new Object[]{0, 6});
				} else {
					mGame.mFrontUI.open(3, new Object[]{0, -1});
				}
				break;
			case 21:                                                // 结义兄弟窗口
				mGame.mFrontUI.open(3, new Object[]{1, -1});
				break;
			case 22:                                                // 第二层：交易
				if (ui == null) {
					mGame.mFrontUI.open(3, new Object[]{0, 3});
				} else {
					mGame.mFrontUI.open(3, new Object[]{0, -1});
				}
				break;
			case 23:                                                // 第二层：决斗
				if (ui == null) {
					mGame.mFrontUI.open(3, new Object[]{0, 4});
				} else {
					mGame.mFrontUI.open(3, new Object[]{0, -1});
				}
				break;
			case 24:                                                // 第二层：信息
				if (ui == null) {
					mGame.mFrontUI.open(3, new Object[]{0, 5});
				} else {
					mGame.mFrontUI.open(3, new Object[]{0, -1});
				}
				break;
			case 32:                                                // 发送礼物
				if (ui != null) {
					switch (ui.mLabel) {
					case 9:
						mGame.mFrontUI.open(3, new Object[]{0, 17});
						break;
					default:
						mGame.mFrontUI.open(3, new Object[]{0, -1});
						break;
					}
				} else {
					mGame.mFrontUI.open(3, new Object[]{0, -1});
				}
				break;
			case 33:                                                // 发送消息
				if (ui != null) {
					switch (ui.mLabel) {
					case 9:
						mGame.mFrontUI.open(3, new Object[]{0, 16});
						break;
					default:
						mGame.mFrontUI.open(3, new Object[]{0, -1});
						break;
					}
				} else {
					mGame.mFrontUI.open(3, new Object[]{0, -1});
				}
				break;
			case 46:                                                // 显示全服信息
				if (ui == null) {
					mGame.mFrontUI.open(3, new Object[]{0, 18});
				} else {
					mGame.mFrontUI.open(3, new Object[]{0, -1});
				}
				break;
			case 47:                                                // 工资
				if (ui != null) {
					switch (ui.mLabel) {
					case 8:
						mGame.mFrontUI.open(3, new Object[]{0, 19});
						break;
					case 9:
						mGame.mFrontUI.open(3, new Object[]{0, 20});
						break;
					default:
						mGame.mFrontUI.open(3, new Object[]{0, -1});
						break;
					}
				} else {
					mGame.mFrontUI.open(3, new Object[]{0, -1});
				}
				break;
			default:
				mGame.mFrontUI.open(3, new Object[]{0, -1});
				break;
			}
		}
	}
	
	/**
	 * Forwards idle ticks only to screens that have a case here; every other label does nothing.
	 */
	public void doIdle() {
		switch (mCurUI.mLabel) {
		case 5:                                                     // 创建角色
			mUICreateUser.doIdle();
			break;
		case 8:                                                     // 我的帮派
			mUIMyCorp.doIdle();
			break;
		case 9:                                                     // 他人帮派
			mUIOtherCorp.doIdle();
			break;
		case 11:
			mUIWeibo.doIdle();
			break;
// Wnd
		case 14:                                                    // 角色信息窗口
			mWndUser.doIdle();
			break;
		case 16:                                                    // 消息列表窗口
			mWndMessage.doIdle();
			break;
		case 28:
			mWndPKCelebrity.doIdle();
			break;
		case 32:                                                    // 发送礼物
			mWndSendGift.doIdle();
			break;
		}
	}
	
	/**
	 * The current screen handles back first, and toLastUI steps back only when the screen reports
	 * the key as not consumed. Labels 35 and 44 always consume it, so back never leaves the lucky
	 * draw or the login award. Screens without a case go straight to toLastUI.
	 */
	public void doBack() {
		boolean consumed = false;
		switch (mCurUI.mLabel) {
		case 2:                                                     // 移动登录菜单
			consumed = mUIYDMenu.doBack();
			break;
		case 5:                                                     // 创建角色
			consumed = mUICreateUser.doBack();
			break;
		case 6:
			consumed = mUIStreet.doBack();
			break;
		case 8:                                                     // 我的帮派
			consumed = mUIMyCorp.doBack();
			break;
		case 9:                                                     // 他人帮派
			consumed = mUIOtherCorp.doBack();
			break;
		case 10:                                                    // 挑战界面
			consumed = mUIFightDemo.doBack();
			break;
		case 11:                                                    // 微博互动界面
			consumed = mUIWeibo.doBack();
			break;
// Wnd
		case 14:                                                    // 角色信息窗口
			consumed = mWndUser.doBack();
			break;
		case 15:                                                    // 任务列表窗口
			consumed = mWndMission.doBack();
			break;
		case 16:                                                    // 消息列表窗口
			consumed = mWndMessage.doBack();
			break;
		case 19:                                                    // 杂货铺窗口
			consumed = mWndStore.doBack();
			break;
		case 20:                                                    // 缘份盘窗口
			consumed = mWndFate.doBack();
			break;
		case 21:                                                    // 结义兄弟窗口
			consumed = mWndFriend.doBack();
			break;
// Wnd 界面类
		case 26:                                                    // 交易所窗口
			consumed = mWndMarket.doBack();
			break;
		case 28:
			consumed = mWndPKCelebrity.doBack();
			break;
		case 30:
			consumed = mWndGPSEncounter.doBack();
			break;
		case 31:
			// The result is not stored, so consumed stays false and toLastUI always follows for
			// label 31.
			mWndList.doBack();
			break;
		case 32:
			consumed = mWndSendGift.doBack();
			break;
		case 34:
			consumed = mWndSelectTendency.doBack();
			break;
		case 35:                                                    // 摇奖
			consumed = true;
			break;
		case 44:                                                    // 登录奖励
			consumed = true;
			break;
		}
		// toLastUI only queues the return; the screen actually changes on the next switchUI.
		if (!consumed) {
			toLastUI();
		}
	}
	
	/**
	 * Routes a drag from the start point to the end point to screens that scroll. On the title
	 * (1), any drag is handled as a tap at 0,0.
	 */
	public void doScroll(Point startPosition, Point endPosition) {
		switch (mCurUI.mLabel) {
		case 1:                                                     // 游戏标题
			mUITitle.doTouchUp(0, 0);
			break;
		case 4:                                                     // 选择角色
			mUISelectUser.doScroll(startPosition, endPosition);
			break;
		case 5:                                                     // 创建角色
			mUICreateUser.doScroll(startPosition, endPosition);
			break;
		case 6:
			mUIStreet.doScroll(startPosition, endPosition);
			break;
		case 8:                                                     // 我的帮派
			mUIMyCorp.doScroll(startPosition, endPosition);
			break;
		case 9:                                                     // 他人帮派
			mUIOtherCorp.doScroll(startPosition, endPosition);
			break;
		case 11:
			mUIWeibo.doScroll(startPosition, endPosition);
			break;
// Wnd
		case 14:                                                    // 用户信息窗口
			mWndUser.doScroll(startPosition, endPosition);
			break;
		case 15:                                                    // 任务列表窗口
			mWndMission.doScroll(startPosition, endPosition);
			break;
		case 16:                                                    // 消息列表窗口
			mWndMessage.doScroll(startPosition, endPosition);
			break;
		case 17:                                                    // 排行窗口
			mWndRanking.doScroll(startPosition, endPosition);
			break;
		case 18:                                                    // 成就列表窗口
			mWndAchievement.doScroll(startPosition, endPosition);
			break;
		case 19:                                                    // 杂货铺窗口
			mWndStore.doScroll(startPosition, endPosition);
			break;
		case 21:                                                    // 结义兄弟窗口
			mWndFriend.doScroll(startPosition, endPosition);
			break;
// Wnd 界面类
		case 25:
			mWndStreetList.doScroll(startPosition, endPosition);
			break;
		case 26:                                                    // 交易所窗口
			mWndMarket.doScroll(startPosition, endPosition);
			break;
		case 31:
			mWndList.doScroll(startPosition, endPosition);
			break;
		case 32:
			mWndSendGift.doScroll(startPosition, endPosition);
			break;
		case 33:
			mWndSendMsg.doScroll(startPosition, endPosition);
			break;
		case 46:
			mWndShowGlobalInfo.doScroll(startPosition, endPosition);
			break;
		case 47:
			mWndWage.doScroll(startPosition, endPosition);
			break;
		}
	}
	
	public void doDoubleClick(int x, int y) {
		switch (mCurUI.mLabel) {
		}
	}
	
	/**
	 * A long press is handled exactly like a tap at the same point.
	 */
	public void doLongPress(int x, int y) {
		doTouchUp(x, y);
	}
	
	/**
	 * Each screen's doTouchUp returns whether the tap hit something, and sound 0 is played once
	 * only when it did. Labels without a case ignore the tap and stay silent.
	 */
	public void doTouchUp(final int x, final int y) {
		boolean needSound = false;
		switch (mCurUI.mLabel) {
// Start
		case 0:                                                     // 游戏标志
			needSound = mUILogo.doTouchUp(x, y);
			break;
		case 1:                                                     // 游戏标题
			needSound = mUITitle.doTouchUp(x, y);
			break;
// Login
		case 2:                                                     // 移动登录菜单
			needSound = mUIYDMenu.doTouchUp(x, y);
			break;
		case 3:                                                     // 选择版本
			needSound = mUISelectVersion.doTouchUp(x, y);
			break;
		case 4:                                                     // 选择角色
			needSound = mUISelectUser.doTouchUp(x, y);
			break;
		case 5:                                                     // 创建角色
			needSound = mUICreateUser.doTouchUp(x, y);
			break;
// Game
		case 6:                                                     // 街区
			needSound = mUIStreet.doTouchUp(x, y);
			break;
		case 7:
			needSound = mUICombat.doTouchUp(x, y);
			break;
		case 8:                                                     // 我的帮派
			needSound = mUIMyCorp.doTouchUp(x, y);
			break;
		case 9:                                                     // 他人帮派
			needSound = mUIOtherCorp.doTouchUp(x, y);
			break;
		case 10:
			needSound = mUIFightDemo.doTouchUp(x, y);
			break;
		case 11:                                                    // 微博互动界面
			needSound = mUIWeibo.doTouchUp(x, y);
			break;
		case 12:                                                    // 新手引导
			needSound = mUIGuide.doTouchUp(x, y);
			break;
// Wnd
		case 13:                                                    // 配置窗口
			needSound = mWndConfig.doTouchUp(x, y);
			break;
		case 14:                                                    // 角色信息窗口
			needSound = mWndUser.doTouchUp(x, y);
			break;
		case 15:                                                    // 任务列表窗口
			needSound = mWndMission.doTouchUp(x, y);
			break;
		case 16:                                                    // 消息列表窗口
			needSound = mWndMessage.doTouchUp(x, y);
			break;
		case 17:                                                    // 排行窗口
			needSound = mWndRanking.doTouchUp(x, y);
			break;
		case 18:                                                    // 成就列表窗口
			needSound = mWndAchievement.doTouchUp(x, y);
			break;
		case 19:                                                    // 杂货铺窗口
			needSound = mWndStore.doTouchUp(x, y);
			break;
		case 20:                                                    // 缘份盘窗口
			needSound = mWndFate.doTouchUp(x, y);
			break;
		case 21:                                                    // 结义兄弟窗口
			needSound = mWndFriend.doTouchUp(x, y);
			break;
// Wnd 界面类
		case 22:                                                    // 第二层：交易
			needSound = mSecondTrade.doTouchUp(x, y);
			break;
		case 23:                                                    // 第二层：决斗
			needSound = mSecondFight.doTouchUp(x, y);
			break;
		case 24:                                                    // 第二层：信息
			needSound = mSecondInfo.doTouchUp(x, y);
			break;
		case 25:                                                    // 街区列表窗口
			needSound = mWndStreetList.doTouchUp(x, y);
			break;
		case 26:                                                    // 交易所窗口
			needSound = mWndMarket.doTouchUp(x, y);
			break;
		case 27:                                                    // 好汉谱窗口
			needSound = mWndContest.doTouchUp(x, y);
			break;
		case 28:                                                    // PK窗口
			needSound = mWndPKCelebrity.doTouchUp(x, y);
			break;
		case 29:                                                    // 事件窗口
			needSound = mWndEvent.doTouchUp(x, y);
			break;
		case 30:
			needSound = mWndGPSEncounter.doTouchUp(x, y);
			break;
		case 31:
			needSound = mWndList.doTouchUp(x, y);
			break;
		case 32:
			needSound = mWndSendGift.doTouchUp(x, y);
			break;
		case 33:
			needSound = mWndSendMsg.doTouchUp(x, y);
			break;
		case 34:                                                    // 选择倾向
			needSound = mWndSelectTendency.doTouchUp(x, y);
			break;
		case 35:                                                    // 摇奖
			needSound = mWndLuckyDraw.doTouchUp(x, y);
			break;
		case 36:                                                    // 道具使用列表
			needSound = mWndPropsUsedList.doTouchUp(x, y);
			break;
		case 37:                                                    // 充值界面
			needSound = mWndPrepaid.doTouchUp(x, y);
			break;
		case 42:                                                    // 道具购买或使用确认
			needSound = mWndItemConfirm.doTouchUp(x, y);
			break;
		case 43:                                                    // 任务细节
			needSound = mWndMissionDetail.doTouchUp(x, y);
			break;
		case 44:                                                    // 登录成功，奖励集合界面
			needSound = mWndLoginAward.doTouchUp(x, y);
			break;
		case 45:                                                    // 发送全服信息
			needSound = mWndSendGlobalInfo.doTouchUp(x, y);
			break;
		case 46:                                                    // 显示全服信息
			needSound = mWndShowGlobalInfo.doTouchUp(x, y);
			break;
		case 47:                                                    // 工资
			needSound = mWndWage.doTouchUp(x, y);
			break;
		}
		if (needSound == true) {                                    // 触摸音效播放
			mGame.mAudioPlayer.playSound(0);
		}
	}
	
	/**
	 * Only the street handles two-point touches; the old and new event arrays are passed through
	 * unchanged.
	 */
	public void doDoubleTouch(long[] oldEventData, long[] nowEventData) {
		switch (mCurUI.mLabel) {
// Game
		case 6:                                                     // 街区
			mUIStreet.doDoubleTouch(oldEventData, nowEventData);
			break;
		}
	}
	
	/**
	 * Passes both acceleration values to the current screen when it is one of the scrollable
	 * screens listed; other labels ignore them.
	 */
	public void autoScroll(float accelerationX, float accelerationY) {
		switch (mCurUI.mLabel) {
// Login
		case 4:                                                     // 选择角色
			mUISelectUser.autoScroll(accelerationX, accelerationY);
			break;
		case 5:                                                     // 创建角色
			mUICreateUser.autoScroll(accelerationX, accelerationY);
			break;
		case 8:                                                     // 我的帮派
			mUIMyCorp.autoScroll(accelerationX, accelerationY);
			break;
		case 9:                                                     // 他人帮派
			mUIOtherCorp.autoScroll(accelerationX, accelerationY);
			break;
		case 11:                                                    // 微博互动界面
			mUIWeibo.autoScroll(accelerationX, accelerationY);
			break;
// Wnd
		case 14:                                                    // 角色信息窗口
			mWndUser.autoScroll(accelerationX, accelerationY);
			break;
		case 15:                                                    // 任务列表窗口
			mWndMission.autoScroll(accelerationX, accelerationY);
			break;
		case 16:                                                    // 消息列表窗口
			mWndMessage.autoScroll(accelerationX, accelerationY);
			break;
		case 17:                                                    // 排行窗口
			mWndRanking.autoScroll(accelerationX, accelerationY);
			break;
		case 18:                                                    // 成就列表窗口
			mWndAchievement.autoScroll(accelerationX, accelerationY);
			break;
		case 19:                                                    // 杂货铺窗口
			mWndStore.autoScroll(accelerationX, accelerationY);
			break;
		case 21:                                                    // 结义兄弟窗口
			mWndFriend.autoScroll(accelerationX, accelerationY);
			break;
// Wnd 界面类
		case 25:                                                    // 街区列表窗口
			mWndStreetList.autoScroll(accelerationX, accelerationY);
			break;
		case 26:                                                    // 交易所窗口
			mWndMarket.autoScroll(accelerationX, accelerationY);
			break;
		case 31:
			mWndList.autoScroll(accelerationX, accelerationY);
			break;
		case 32:
			mWndSendGift.autoScroll(accelerationX, accelerationY);
			break;
		case 33:
			mWndSendMsg.autoScroll(accelerationX, accelerationY);
			break;
		case 46:
			mWndShowGlobalInfo.autoScroll(accelerationX, accelerationY);
			break;
		case 47:                                                    // 工资
			mWndWage.autoScroll(accelerationX, accelerationY);
			break;
		}
	}
	
	/**
	 * The per-frame update reaches only labels 0, 1, 3–6, 8–11 and 20. Labels 2, 7 and 12 and
	 * every window except 20 get no logic call.
	 */
	public void logic() {
		switch (mCurUI.mLabel) {
// Start
		case 0:                                                     // 游戏标志
			mUILogo.logic();
			break;
		case 1:                                                     // 游戏标题
			mUITitle.logic();
			break;
// Login
		case 3:                                                     // 选择版本
			mUISelectVersion.logic();
			break;
		case 4:                                                     // 选择角色
			mUISelectUser.logic();
			break;
		case 5:                                                     // 创建角色
			mUICreateUser.logic();
			break;
// Game
		case 6:                                                     // 街区
			mUIStreet.logic();
			break;
		case 8:                                                     // 我的帮派
			mUIMyCorp.logic();
			break;
		case 9:                                                     // 他人帮派
			mUIOtherCorp.logic();
			break;
		case 10:                                                    // 挑战界面
			mUIFightDemo.logic();
			break;
		case 11:
			mUIWeibo.logic();
			break;
// Wnd
		case 20:                                                    // 缘份盘窗口
			mWndFate.logic();
			break;
		}
	}

	/**
	 * Draws only the current screen and nothing of the one it replaced; that screen's snapshot is
	 * painted through paintScreenCapture and paintWindowCapture.
	 */
	public void paint(Canvas canvas) {
		switch (mCurUI.mLabel) {
// Start
		case 0:                                                     // 游戏标志
			mUILogo.paint(canvas);
			break;
		case 1:                                                     // 游戏标题
			mUITitle.paint(canvas);
			break;
// Login
		case 2:                                                     // 移动登录菜单
			mUIYDMenu.paint(canvas);
			break;
		case 3:                                                     // 选择版本
			mUISelectVersion.paint(canvas);
			break;
		case 4:                                                     // 选择角色
			mUISelectUser.paint(canvas);
			break;
		case 5:                                                     // 创建角色
			mUICreateUser.paint(canvas);
			break;
// Game
		case 6:                                                     // 街区
			mUIStreet.paint(canvas);
			break;
		case 7:
			mUICombat.paint(canvas);
			break;
		case 8:                                                     // 我的帮派
			mUIMyCorp.paint(canvas);
			break;
		case 9:                                                     // 他人帮派
			mUIOtherCorp.paint(canvas);
			break;
		case 10:                                                    // 挑战界面
			mUIFightDemo.paint(canvas);
			break;
		case 11:                                                    // 微博互动界面
			mUIWeibo.paint(canvas);
			break;
		case 12:                                                    // 新手引导
			mUIGuide.paint(canvas);
			break;
// Wnd
		case 13:                                                    // 配置窗口
			mWndConfig.paint(canvas);
			break;
		case 14:                                                    // 角色信息窗口
			mWndUser.paint(canvas);
			break;
		case 15:                                                    // 任务列表窗口
			mWndMission.paint(canvas);
			break;
		case 16:                                                    // 消息列表窗口
			mWndMessage.paint(canvas);
			break;
		case 17:                                                    // 排行窗口
			mWndRanking.paint(canvas);
			break;
		case 18:                                                    // 成就列表窗口
			mWndAchievement.paint(canvas);
			break;
		case 19:                                                    // 杂货铺窗口
			mWndStore.paint(canvas);
			break;
		case 20:                                                    // 缘份盘窗口
			mWndFate.paint(canvas);
			break;
		case 21:                                                    // 结义兄弟窗口
			mWndFriend.paint(canvas);
			break;
// Wnd 界面类
		case 22:                                                    // 第二层：交易
			mSecondTrade.paint(canvas);
			break;
		case 23:                                                    // 第二层：决斗
			mSecondFight.paint(canvas);
			break;
		case 24:                                                    // 第二层：信息
			mSecondInfo.paint(canvas);
			break;
		case 25:                                                    // 街区列表窗口
			mWndStreetList.paint(canvas);
			break;
		case 26:                                                    // 交易所窗口
			mWndMarket.paint(canvas);
			break;
		case 27:                                                    // 好汉谱窗口
			mWndContest.paint(canvas);
			break;
		case 28:                                                    // PK窗口
			mWndPKCelebrity.paint(canvas);
			break;
		case 29:                                                    // 事件窗口
			mWndEvent.paint(canvas);
			break;
		case 30:
			mWndGPSEncounter.paint(canvas);
			break;
		case 31:
			mWndList.paint(canvas);
			break;
		case 32:
			mWndSendGift.paint(canvas);
			break;
		case 33:
			mWndSendMsg.paint(canvas);
			break;
		case 34:                                                    // 选择倾向
			mWndSelectTendency.paint(canvas);
			break;
		case 35:                                                    // 摇奖
			mWndLuckyDraw.paint(canvas);
			break;
		case 36:                                                    // 道具使用列表
			mWndPropsUsedList.paint(canvas);
			break;
		case 37:                                                    // 充值界面
			mWndPrepaid.paint(canvas);
			break;
		case 42:                                                    // 道具购买或使用确认
			mWndItemConfirm.paint(canvas);
			break;
		case 43:                                                    // 任务细节
			mWndMissionDetail.paint(canvas);
			break;
		case 44:                                                    // 登录成功，奖励集合界面
			mWndLoginAward.paint(canvas);
			break;
		case 45:                                                    // 发送全服信息
			mWndSendGlobalInfo.paint(canvas);
			break;
		case 46:                                                    // 显示全服信息
			mWndShowGlobalInfo.paint(canvas);
			break;
		case 47:                                                    // 工资
			mWndWage.paint(canvas);
			break;
		}
	}
	
	/**
	 * Works out which screen's music is taken to be playing and starts the new label's track only
	 * when the label differs. Only three transitions act: scene to scene, scene to window on a
	 * return, and window to scene on a forward entry. The last two use the newest scene in
	 * history, or 6 when there is none, and every other pair keeps the current music. Example:
	 * street (6) to user window (14) keeps the music; from 14 to own corp (8), the history is [6,
	 * 14], the newest scene is 6, and 6 differs from 8, so the corp track starts.
	 */
	public void switchMusic(Struct_BaseUI curUI, Struct_BaseUI nextUI) {
		int curLabel = -1;
		if (curUI.mStyle == 0 && nextUI.mStyle == 0) {              // 场景转场景
			curLabel = curUI.mLabel;
		} else if (curUI.mStyle == 0 && nextUI.mStyle == 1 
				&& nextUI.mIntoStatus == 1) {                       // 场景转窗口
			Struct_BaseUI ui = mGame.mBaseUI.getLatestScreenUI();
			if (ui != null) {                                       // 来源界面
				curLabel = ui.mLabel;
			} else {
				curLabel = 6;
			}
		} else if (curUI.mStyle == 1 && nextUI.mStyle == 0 
				&& nextUI.mIntoStatus == 0) {                       // 窗口转场景
			Struct_BaseUI ui = mGame.mBaseUI.getLatestScreenUI();
			if (ui != null) {
				curLabel = ui.mLabel;
			} else {
				curLabel = 6;
			}
		} else {
			return;
		}
		// Equal labels skip the call, so the track is not restarted. Different labels that share a
		// track, such as 8 and 9, still call playMusic again.
		if (curLabel != nextUI.mLabel) {
			playMusic(nextUI.mLabel);
		}
	}
	
	/**
	 * Maps a label to a looping track: 1–5 login, 7 combat, 8 and 9 corp, 10 fight, and label 6
	 * plus every label from 11 up the background track. Label 0 and negative labels start nothing.
	 * The else-if order matters, because 7–10 must be tested before the catch-all label >= 6.
	 */
	public void playMusic(int label) {
		if (label > 0 && label < 6) {
			mGame.mAudioPlayer.playMusic(R.raw.music_login_register, true);
		} else if (label == 7) {
			mGame.mAudioPlayer.playMusic(R.raw.music_combat, true);
		} else if (label == 8 || label == 9) {
			mGame.mAudioPlayer.playMusic(R.raw.music_corp, true);
		} else if (label == 10) {
			mGame.mAudioPlayer.playMusic(R.raw.music_fight, true);
		} else if (label >= 6) {
			mGame.mAudioPlayer.playMusic(R.raw.music_bg, true);
		}
	}
	
	/**
	 * Scenes are captured into mScreenBuffer and windows into mWindowBuffer. whole picks a full
	 * paint of the screen over the screen's own doScreenshots capture.
	 */
	public void doSnapShot(Struct_BaseUI ui, boolean whole) {
		if (ui.mStyle == 0) {
			doScreenCapture(ui.mLabel, whole);
		} else {
			doWindowCapture(ui.mLabel, whole);
		}
	}
	
	/**
	 * Clears the buffer to fully transparent, then draws the given label into it; labels outside
	 * 0–12 leave it blank. Exceptions are printed and swallowed, so a failed capture does not end
	 * the switch.
	 */
	public void doScreenCapture(int label, boolean whole) {
		try {
			mScreenBuffer.eraseColor(0);
			Canvas canvas = Global.getCanvas(mScreenBuffer);
			if (whole) {                                            // 完整绘制的快照
				switch (label) {                                    // 当前界面快照
// Start
				case 0:                                             // 游戏标志
					mUILogo.paint(canvas);
					break;
				case 1:                                             // 游戏标题
					mUITitle.paint(canvas);
					break;
// Login
				case 2:                                             // 移动登录菜单
					mUIYDMenu.paint(canvas);
					break;
				case 3:                                             // 选择版本
					mUISelectVersion.paint(canvas);
					break;
				case 4:                                             // 选择角色
					mUISelectUser.paint(canvas);
					break;
				case 5:                                             // 创建角色
					mUICreateUser.paint(canvas);
					break;
// Game
				case 6:                                             // 街区
					mUIStreet.paint(canvas);
					break;
				case 7:                                             // 战斗界面
					mUICombat.paint(canvas);
					break;
				case 8:                                             // 我的帮派
					mUIMyCorp.paint(canvas);
					break;
				case 9:                                             // 他人帮派
					mUIOtherCorp.paint(canvas);
					break;
				case 10:                                            // 挑战界面
					mUIFightDemo.paint(canvas);
					break;
				case 11:
					mUIWeibo.paint(canvas);
					break;
				case 12:                                            // 新手引导
					mUIGuide.paint(canvas);
					break;
				}
			} else {                                                // 局部快照
				switch (label) {                                    // 当前界面快照
// Start
				case 0:                                             // 游戏标志
					mUILogo.doScreenshots(canvas);
					break;
				case 1:                                             // 游戏标题
					mUITitle.doScreenshots(canvas);
					break;
// Login
				case 2:                                             // 移动登录菜单
					mUIYDMenu.doScreenshots(canvas);
					break;
				case 3:                                             // 选择版本
					mUISelectVersion.doScreenshots(canvas);
					break;
				case 4:                                             // 选择角色
					mUISelectUser.doScreenshots(canvas);
					break;
				case 5:                                             // 创建角色
					mUICreateUser.doScreenshots(canvas);
					break;
// Game
				case 6:                                             // 街区
					mUIStreet.doScreenshots(canvas);
					break;
				case 7:                                             // 战斗界面
					mUICombat.doScreenshots(canvas);
					break;
				case 8:                                             // 我的帮派
					mUIMyCorp.doScreenshots(canvas);
					break;
				case 9:                                             // 他人帮派
					mUIOtherCorp.doScreenshots(canvas);
					break;
				case 10:                                            // 挑战界面
					mUIFightDemo.doScreenshots(canvas);
					break;
				case 11:
					mUIWeibo.doScreenshots(canvas);
					break;
				case 12:                                            // 新手引导
					mUIGuide.doScreenshots(canvas);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same steps for windows: labels 13–37 and 42–47 draw into the cleared window buffer, any
	 * other label leaves it blank, and exceptions are printed and swallowed.
	 */
	private void doWindowCapture(int label, boolean whole) {
		try {
			mWindowBuffer.eraseColor(0);
			Canvas canvas = Global.getCanvas(mWindowBuffer);
			if (whole) {                                            // 完整绘制的快照
				switch (label) {                                    // 当前界面快照
// Wnd
				case 13:                                            // 配置窗口
					mWndConfig.paint(canvas);
					break;
				case 14:                                            // 角色信息窗口
					mWndUser.paint(canvas);
					break;
				case 15:                                            // 任务列表窗口
					mWndMission.paint(canvas);
					break;
				case 16:                                            // 消息列表窗口
					mWndMessage.paint(canvas);
					break;
				case 17:                                            // 排行窗口
					mWndRanking.paint(canvas);
					break;
				case 18:                                            // 成就列表窗口
					mWndAchievement.paint(canvas);
					break;
				case 19:                                            // 杂货铺窗口
					mWndStore.paint(canvas);
					break;
				case 20:                                            // 缘份盘窗口
					mWndFate.paint(canvas);
					break;
				case 21:                                            // 结义兄弟窗口
					mWndFriend.paint(canvas);
					break;
// Second 界面类
				case 22:                                            // 第二层：交易
					mSecondTrade.paint(canvas);
					break;
				case 23:                                            // 第二层：决斗
					mSecondFight.paint(canvas);
					break;
				case 24:                                            // 第二层：信息
					mSecondInfo.paint(canvas);
					break;
// Wnd 界面类
				case 25:                                            // 街区列表窗口
					mWndStreetList.paint(canvas);
					break;
				case 26:                                            // 交易所窗口
					mWndMarket.paint(canvas);
					break;
				case 27:                                            // 好汉谱窗口
					mWndContest.paint(canvas);
					break;
				case 28:                                            // PK窗口
					mWndPKCelebrity.paint(canvas);
					break;
				case 29:                                            // 事件窗口
					mWndEvent.paint(canvas);
					break;
				case 30:
					mWndGPSEncounter.paint(canvas);
					break;
				case 31:
					mWndList.paint(canvas);
					break;
				case 32:
					mWndSendGift.paint(canvas);
					break;
				case 33:
					mWndSendMsg.paint(canvas);
					break;
				case 34:                                            // 选择倾向
					mWndSelectTendency.paint(canvas);
					break;
				case 35:                                            // 摇奖
					mWndLuckyDraw.paint(canvas);
					break;
				case 36:                                            // 道具使用列表
					mWndPropsUsedList.paint(canvas);
					break;
				case 37:                                            // 充值界面
					mWndPrepaid.paint(canvas);
					break;
				case 42:                                            // 道具确定购买或使用
					mWndItemConfirm.paint(canvas);
					break;
				case 43:                                            // 任务细节
					mWndMissionDetail.paint(canvas);
					break;
				case 44:                                            // 登录成功，奖励集合界面
					mWndLoginAward.paint(canvas);
					break;
				case 45:                                            // 发送全服信息
					mWndSendGlobalInfo.paint(canvas);
					break;
				case 46:                                            // 显示全服信息
					mWndShowGlobalInfo.paint(canvas);
					break;
				case 47:                                            // 工资
					mWndWage.paint(canvas);
					break;
				}
			} else {                                                // 局部快照
				switch (label) {                                    // 当前界面快照
// Wnd
				case 13:                                            // 配置窗口
					mWndConfig.doScreenshots(canvas);
					break;
				case 14:                                            // 角色信息窗口
					mWndUser.doScreenshots(canvas);
					break;
				case 15:                                            // 任务列表窗口
					mWndMission.doScreenshots(canvas);
					break;
				case 16:                                            // 消息列表窗口
					mWndMessage.doScreenshots(canvas);
					break;
				case 17:                                            // 排行窗口
					mWndRanking.doScreenshots(canvas);
					break;
				case 18:                                            // 成就列表窗口
					mWndAchievement.doScreenshots(canvas);
					break;
				case 19:                                            // 杂货铺窗口
					mWndStore.doScreenshots(canvas);
					break;
				case 20:                                            // 缘份盘窗口
					mWndFate.doScreenshots(canvas);
					break;
				case 21:                                            // 结义兄弟窗口
					mWndFriend.doScreenshots(canvas);
					break;
// Second 界面类
				case 22:                                            // 第二层：交易
					mSecondTrade.doScreenshots(canvas);
					break;
				case 23:                                            // 第二层：决斗
					mSecondFight.doScreenshots(canvas);
					break;
				case 24:                                            // 第二层：信息
					mSecondInfo.doScreenshots(canvas);
					break;
// Wnd 界面类
				case 25:                                            // 街区列表窗口
					mWndStreetList.doScreenshots(canvas);
					break;
				case 26:                                            // 交易所窗口
					mWndMarket.doScreenshots(canvas);
					break;
				case 27:                                            // 好汉谱窗口
					mWndContest.doScreenshots(canvas);
					break;
				case 28:                                            // PK窗口
					mWndPKCelebrity.doScreenshots(canvas);
					break;
				case 29:                                            // 事件窗口
					mWndEvent.doScreenshots(canvas);
					break;
				case 30:
					mWndGPSEncounter.doScreenshots(canvas);
					break;
				case 31:
					mWndList.doScreenshots(canvas);
					break;
				case 32:
					mWndSendGift.doScreenshots(canvas);
					break;
				case 33:
					mWndSendMsg.doScreenshots(canvas);
					break;
				case 34:                                            // 选择倾向
					mWndSelectTendency.doScreenshots(canvas);
					break;
				case 35:                                            // 摇奖
					mWndLuckyDraw.doScreenshots(canvas);
					break;
				case 36:                                            // 道具使用列表
					mWndPropsUsedList.doScreenshots(canvas);
					break;
				case 37:                                            // 充值界面
					mWndPrepaid.doScreenshots(canvas);
					break;
				case 42:                                            // 道具购买或使用确认
					mWndItemConfirm.doScreenshots(canvas);
					break;
				case 43:                                            // 任务细节
					mWndMissionDetail.doScreenshots(canvas);
					break;
				case 44:                                            // 登录成功，奖励集合界面
					mWndLoginAward.doScreenshots(canvas);
					break;
				case 45:                                            // 发送全服信息
					mWndSendGlobalInfo.doScreenshots(canvas);
					break;
				case 46:                                            // 显示全服信息
					mWndShowGlobalInfo.doScreenshots(canvas);
					break;
				case 47:                                            // 工资
					mWndWage.doScreenshots(canvas);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Draws the scene snapshot at the origin with the given alpha; nothing is drawn once destroy
	 * has nulled the buffer.
	 */
	public void paintScreenCapture(Canvas canvas, int alpha) {
		if (mScreenBuffer != null) {
			Global.drawImage(canvas, mScreenBuffer, 0, 0, alpha, 20);
		}
	}
	
	/**
	 * Window-snapshot counterpart of paintScreenCapture, with the same null guard.
	 */
	public void paintWindowCapture(Canvas canvas, int alpha) {
		if (mWindowBuffer != null) {
			Global.drawImage(canvas, mWindowBuffer, 0, 0, alpha, 20);
		}
	}
	
	/**
	 * Each builder below fills a fresh Struct_BaseUI with a style (0 scene, 1 window), a label
	 * and, where needed, a parameter list whose order initUI reads back. It only queues the entry;
	 * the screen changes on the next switchUI.
	 */
	public void toUILogo() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 0;                                              // 跳往新的场景
		ui.mLabel = 0;
		toNextUI(ui);
	}
	
	public void toUITitle() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 0;                                              // 跳往新的场景
		ui.mLabel = 1;
		toNextUI(ui);
	}
	
	public void toUIYDMenu() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 0;                                              // 跳往新的场景
		ui.mLabel = 2;
		toNextUI(ui);
	}
	
	public void toUISelectVersion() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 0;                                              // 跳往新的场景
		ui.mLabel = 3;
		toNextUI(ui);
	}
	
	public void toUISelectUser() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 0;                                              // 跳往新的场景
		ui.mLabel = 4;
		toNextUI(ui);
	}
	
	public void toUICreateUser() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 0;                                              // 跳往新的场景
		ui.mLabel = 5;
		toNextUI(ui);
	}

	/**
	 * Index 0 is the street number that initUI unboxes for the street's init; toLastUI's fallback
	 * passes 0.
	 */
	public void toUIStreet(int streetNum) {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 0;                                              // 跳往新的场景
		ui.mLabel = 6;
		ui.mParaList = new ArrayList<Object>();
		ui.mParaList.add(Integer.valueOf(streetNum));
		toNextUI(ui);
	}

	/**
	 * Index 0 is the battle style, and getProgressStr picks the GPS text only when it equals 1.
	 */
	public void toUICombat(int battleStyle) {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 0;                                              // 跳往新的场景
		ui.mLabel = 7;
		ui.mParaList = new ArrayList<Object>();
		ui.mParaList.add(Integer.valueOf(battleStyle));
		toNextUI(ui);
	}
	
	/**
	 * Labels 22–24 have no case in initUI, so these windows appear with whatever state their
	 * objects already hold.
	 */
	public void toSecondTrade() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 22;
		toNextUI(ui);
	}

	public void toSecondFight() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 23;
		toNextUI(ui);
	}

	public void toSecondInfo() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 24;
		toNextUI(ui);
	}
	
	public void toUIMyCorp() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 0;                                              // 跳往新的场景
		ui.mLabel = 8;
		toNextUI(ui);
	}
	
	/**
	 * Index 0 is read twice: by initUI for the corp screen, and by doSwitchRes for that user's
	 * theme background.
	 */
	public void toUIOtherCorp(GameUser user) {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 0;                                              // 跳往新的场景
		ui.mLabel = 9;
		ui.mParaList = new ArrayList<Object>();
		ui.mParaList.add(user);
		toNextUI(ui);
	}

	/**
	 * Index 1 supplies the theme for switchToFightDemo, so its mUserCorpPara is dereferenced
	 * during the switch.
	 */
	public void toUIFightDemo(GameUser activeUser, GameUser passiveUser, int battleStyle) {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 0;                                              // 跳往新的场景
		ui.mLabel = 10;
		ui.mParaList = new ArrayList<Object>();
		ui.mParaList.add(activeUser);
		ui.mParaList.add(passiveUser);
		ui.mParaList.add(Integer.valueOf(battleStyle));
		toNextUI(ui);
	}

	public void toUIWeibo() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 0;                                              // 跳往新的场景
		ui.mLabel = 11;
		toNextUI(ui);
	}

	public void toUIGuide() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 0;                                              // 跳往新的场景
		ui.mLabel = 12;
		toNextUI(ui);
	}

	/**
	 * Config (13) has no init in initUI. popupWindow chooses its front-UI value from the screen
	 * beneath it, with separate values for 8, 9 and 12.
	 */
	public void toWndConfig() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 13;
		toNextUI(ui);
	}
	
	/**
	 * The three entries keep this order. On a later return to this window, showStyle also decides
	 * in switchUI which sub-window refreshes.
	 */
	public void toWndUser(GameUser user, int showStyle, Object[] otherPara) {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 14;
		ui.mParaList = new ArrayList<Object>();
		ui.mParaList.add(user);
		ui.mParaList.add(Integer.valueOf(showStyle));
		ui.mParaList.add(otherPara);
		toNextUI(ui);
	}
	
	public void toWndMission(int missionType) {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 15;
		ui.mParaList = new ArrayList<Object>();
		ui.mParaList.add(Integer.valueOf(missionType));
		toNextUI(ui);
	}
	
	/**
	 * Both values are unboxed by initUI in this order. popupWindow reads the window's own
	 * mMessageType, not these parameters.
	 */
	public void toWndMessage(int messageType, int autoReadTypeAfterClose) {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 16;
		ui.mParaList = new ArrayList<Object>();
		ui.mParaList.add(Integer.valueOf(messageType));
		ui.mParaList.add(Integer.valueOf(autoReadTypeAfterClose));
		toNextUI(ui);
	}
	
	public void toWndRanking() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 17;
		toNextUI(ui);
	}
	
	public void toWndAchievement() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 18;
		toNextUI(ui);
	}
	
	public void toWndStore() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 19;
		toNextUI(ui);
	}
	
	public void toWndFate() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 20;
		toNextUI(ui);
	}
	
	public void toWndFriend(int friendCategory) {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 21;
		ui.mParaList = new ArrayList<Object>();
		ui.mParaList.add(Integer.valueOf(friendCategory));
		toNextUI(ui);
	}

	public void toWndStreetList() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 25;
		toNextUI(ui);
	}

	public void toWndMarket(int listType) {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 26;
		ui.mParaList = new ArrayList<Object>();
		ui.mParaList.add(Integer.valueOf(listType));
		toNextUI(ui);
	}

	public void toWndContest() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 27;
		toNextUI(ui);
	}

	public void toWndPKCelebrity() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 28;
		toNextUI(ui);
	}

	public void toWndEvent(String[] data) {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 29;
		ui.mParaList = new ArrayList<Object>();
		ui.mParaList.add(data);
		toNextUI(ui);
	}

	public void toWndGPSEncounter(String[] data) {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 30;
		ui.mParaList = new ArrayList<Object>();
		ui.mParaList.add(data);
		toNextUI(ui);
	}

	public void toWndList() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 31;
		toNextUI(ui);
	}
	
	public void toWndSendGift(String receiveID) {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 32;
		ui.mParaList = new ArrayList<Object>();
		ui.mParaList.add(receiveID);
		toNextUI(ui);
	}
	
	public void toWndSendMsg(int style, 
			String addressUserID, String msgTitle, String msgText) {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 33;
		ui.mParaList = new ArrayList<Object>();
		ui.mParaList.add(Integer.valueOf(style));
		ui.mParaList.add(addressUserID);
		ui.mParaList.add(msgTitle);
		ui.mParaList.add(msgText);
		toNextUI(ui);
	}
	
	/**
	 * Queues nothing while a tendency window is current or already pending, so repeated triggers
	 * give one window. With type 0, switchUI still drops the entry unless the level-up check
	 * passes.
	 */
	public void toWndSelectTendency(int type) {
		if (!hasSameBaseUI(34)) {                                   // 是否已存在
			Struct_BaseUI ui = new Struct_BaseUI();
			ui.mStyle = 1;                                          // 窗口
			ui.mLabel = 34;
			ui.mParaList = new ArrayList<Object>();
			ui.mParaList.add(Integer.valueOf(type));
			toNextUI(ui);
		}
	}
	
	/**
	 * Label 35 is grouped, so it waits while another grouped window is current, and doBack always
	 * consumes back on it.
	 */
	public void toWndLuckyDraw(int srcUILabel, int deltaLevel) {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 35;
		ui.mParaList = new ArrayList<Object>();
		ui.mParaList.add(Integer.valueOf(srcUILabel));
		ui.mParaList.add(Integer.valueOf(deltaLevel));
		toNextUI(ui);
	}

	/**
	 * An empty list is attached, although initUI reads no parameters for label 36. Entering 36
	 * also makes switchUI take a whole repaint of the screen being left.
	 */
	public void toWndPropsUsedList() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 36;
		ui.mParaList = new ArrayList<Object>();
		toNextUI(ui);
	}

	/**
	 * Chooses the prepaid path from the saved login style. Style 0 opens front UI 14 with {4},
	 * style 3 opens the prepaid window with {0}, and styles 1 and 2 open it with {4, 2, 1}. Any
	 * other style shows a notice instead of the window.
	 */
	public void gotoPrepaid() {
		if (mGame.mSaveDataSystem.mLoginStyle == 0) {
			mGame.mFrontUI.open(14, new Object[]{4});
		} else if (!"".equals("yd") && !"".equals("mm")) {
			if (mGame.mSaveDataSystem.mLoginStyle == 3) {
				toWndPrepaid(new int[]{0});
			} else if (mGame.mSaveDataSystem.mLoginStyle != 2
					&& mGame.mSaveDataSystem.mLoginStyle != 1) {
				mGame.mFrontUI.open(6, new Object[]{"", "充值功能未开启，请关注后续版本！"});
			} else {
				toWndPrepaid(new int[]{4, 2, 1});
			}
		} else {
			toWndPrepaid(new int[]{2});
		}
	}

	/**
	 * The int array is stored as is and passed unchanged to the prepaid window's init.
	 */
	public void toWndPrepaid(int[] styleArray) {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 37;
		ui.mParaList = new ArrayList<Object>();
		ui.mParaList.add(styleArray);
		toNextUI(ui);
	}

	/**
	 * Index 0 is the style, 1 the item and 2 the target user. Label 42 is grouped, so it waits
	 * while another grouped window is current.
	 */
	public void toWndItemConfirm(int style, Struct_UserItem userItem, GameUser user) {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 42;
		ui.mParaList = new ArrayList<Object>();
		ui.mParaList.add(Integer.valueOf(style));
		ui.mParaList.add(userItem);                                 // 道具
		ui.mParaList.add(user);                                     // 使用目标
		toNextUI(ui);
	}
	
	/**
	 * Label 43 is grouped as well, so a detail queued over another grouped window stays pending
	 * until that window is left.
	 */
	public void toWndMissionDetail(Struct_Mission mission) {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 43;
		ui.mParaList = new ArrayList<Object>();
		ui.mParaList.add(mission);
		toNextUI(ui);
	}
	
	/**
	 * Grouped with 34, 35, 42 and 43, and doBack always consumes back on it.
	 */
	public void toWndLoginAward() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 44;
		toNextUI(ui);
	}
	
	public void toWndSendGlobalInfo() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 45;
		toNextUI(ui);
	}
	
	public void toWndShowGlobalInfo() {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 46;
		toNextUI(ui);
	}
	
	/**
	 * The user goes to the wage window's init; popupWindow separately looks at history to see
	 * whether the window was opened over own corp (8) or another corp (9).
	 */
	public void toWndWage(GameUser user) {
		Struct_BaseUI ui = new Struct_BaseUI();
		ui.mStyle = 1;                                              // 窗口
		ui.mLabel = 47;
		ui.mParaList = new ArrayList<Object>();
		ui.mParaList.add(user);
		toNextUI(ui);
	}

	/**
	 * 根据异常情况关闭游戏，不做数据保存等其它处理
	 */
	public void shutDoneByException(int exceptionCode) {
		// done makes the shutdown run at most once per instance; later calls return without doing
		// anything.
		if (done == false) {
			done = true;
			String info = "服务器链接失败！";
			// Unlisted codes keep the default connection-failure text.
			switch (exceptionCode) {
			case 139015:
				info = "服务器接口访问异常！";
				break;
			case 139016:
				info = "服务器连接超时！";
				break;
			case 139018:
				info = "您当前的网络不可用，\n请启用WIFI或手机网络！";
				break;
			case 139020:
				info = "您的帐号无法访问微博！";
				break;
			case 139041:
				info = "您的帐号已在其他终端登陆游戏！";
				break;
			case 139011:
				info = "服务器数据库访问异常！";
				break;
			}
			info += "\n稍后将退出游戏...";
			// Order: show the message in a system progress, hold it for the Global.pause call, end
			// the progress, then finish the activity.
			mGame.mFrontUI.startSystemProgress("", info);
			Global.pause(5000);
			mGame.mFrontUI.endSystemProgress();
			mGame.mActivity.finish();
		}
	}

}
