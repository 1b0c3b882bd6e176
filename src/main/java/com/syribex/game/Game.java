/*
 * Acts as the game's central hub: the constructor reads device, version and source-code
 * identifiers, then builds every UI, data, hardware and data-pool subsystem with a back-reference
 * to this object and publishes itself through a static field. The activity forwards touches and
 * keys here, and those inputs are only recorded; each call to logicAndPaint then runs one frame in
 * a fixed order. That order is background data upkeep, UI switching, idle detection, key handling,
 * gesture interpretation, inertial scrolling, logic and painting. Gesture callbacks fill a shared
 * history list that the frame loop copies and trims under the listener's lock. Most input and
 * drawing is routed either to the front UI or to the base UI, depending on whether the front UI
 * has an open label.
 */
package com.syribex.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.syribex.game.activity.ActivityDataSystem;
import com.syribex.game.component.AudioPlayer;
import com.syribex.game.component.BackProcessing;
import com.syribex.game.component.Common;
import com.syribex.game.component.Const;
import com.syribex.game.component.PhoneService;
import com.syribex.game.data.DataPool;
import com.syribex.game.data.WeiboDataPool;
import com.syribex.game.data.struct.Struct_BaseUI;
import com.syribex.game.datasystem.ClientDataSystem;
import com.syribex.game.datasystem.DataProcess;
import com.syribex.game.datasystem.LocalDataSystem;
import com.syribex.game.datasystem.MessageSystem;
import com.syribex.game.datasystem.ProcessUser;
import com.syribex.game.datasystem.SaveDataSystem;
import com.syribex.game.datasystem.ShareSystem;
import com.syribex.game.datasystem.TelriFenDataSystem;
import com.syribex.game.datasystem.WeiboDataSystem;
import com.syribex.game.datasystem.weibo.Weibo_Login;
import com.syribex.game.ui.BaseUI;
import com.syribex.game.ui.FrontUI;
import com.syribex.game.ui.GlobalMessage;
import com.syribex.game.ui.GuideProcedure;
import com.syribex.game.ui.Tutorials;
import com.syribex.game.ui.tutorial.TutorialDataPool;

import java.util.ArrayList;

/**
 * 游戏主体
 * */
public class Game {
	
	public StreetFights mActivity;
	public String mDeviceID;
	public String mAppVersion;
	public String mSourceCode;
	public PhoneService mPhoneService;
	public double mNetWorkFlow;
	public boolean mHasTryPlay;
	public String mSessionID;
	/**
	 * Static handle to the current game, assigned at the end of the constructor after every
	 * subsystem exists and cleared to null by destroy.
	 */
	public static Game mGamePoint;
	
	/**
	 * Last key code from doKeyDown, consumed once per frame by processKey. -1 means nothing is
	 * pending. Only back and the volume keys reset it to -1.
	 */
	public int mKeyVal;
	/**
	 * Every callback only appends a record to mHistoryEventDataList and does no UI work. Its
	 * methods are synchronized on this listener object, the same lock processTouchEvent takes
	 * before copying the history.
	 */
	public GestureDetector.SimpleOnGestureListener mOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public synchronized boolean onDoubleTap(MotionEvent e) {
			return false;
		}

		@Override
		public synchronized boolean onDoubleTapEvent(MotionEvent e) {
			// Splits the double-tap sequence into a down record and an up record. Only the up
			// record (style 2) later counts as a double tap in processTouchEvent.
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				mHistoryEventDataList.add(getEventData(e, onDoubleTapDown));
			} else {
				mHistoryEventDataList.add(getEventData(e, onDoubleTapUp));
			}
			return true;
		}

		@Override
		public synchronized boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			mHistoryEventDataList.add(getEventData(e2, onFling));
			return true;
		}

		@Override
		public synchronized boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			mHistoryEventDataList.add(getEventData(e2, onScroll));
			return true;
		}

		@Override
		public synchronized boolean onDown(MotionEvent e) {
			mHistoryEventDataList.add(getEventData(e, onDown));
			return true;
		}

		@Override
		public synchronized void onShowPress(MotionEvent e) {
			mHistoryEventDataList.add(getEventData(e, onShowPress));
		}

		@Override
		public synchronized void onLongPress(MotionEvent e) {
			mHistoryEventDataList.add(getEventData(e, onLongPress));
		}

		@Override
		public synchronized boolean onSingleTapUp(MotionEvent e) {
			mHistoryEventDataList.add(getEventData(e, onSingleTapUp));
			return true;
		}

		@Override
		public synchronized boolean onSingleTapConfirmed(MotionEvent e) {
			mHistoryEventDataList.add(getEventData(e, onSingleTapConfirmed));
			return true;
		}
	};
	/**
	 * Created from the listener only, without a Context. Fed exclusively by doTouchEvent.
	 */
	private GestureDetector mGestureDetector = new GestureDetector(mOnGestureListener);
	/**
	 * Each entry is [pointer count, event style, time in ms, x, y] for one pointer. Entries for
	 * two or more pointers add [x, y] of the last pointer. Coordinates are already scaled to the
	 * 800x480 logical screen.
	 */
	public ArrayList<long[]> mHistoryEventDataList;
	/**
	 * Millisecond timestamp of the last touch, key or resume. processIdle compares it with the
	 * current time and resets it after each idle notice.
	 */
	private long mLastOperateTime;
	private boolean mAutoScrollSwitch; // 开启缓慢滑动开关
	/**
	 * Inertial scroll speed per frame in logical pixels. It is set from the last scroll gesture
	 * and decays through mAx and mAy in processAutoScroll.
	 */
	private float mVx;
	private float mVy;
	private float mAx; // 惯性滑动加速度
	private float mAy;
	/**
	 * Style codes stored in slot 1 of each history record. hasEventStyle looks for these values.
	 */
	private static final int onDoubleTapDown = 1;
	private static final int onDoubleTapUp = 2;
	private static final int onFling = 3;
	private static final int onScroll = 4;
	private static final int onDown = 5;
	private static final int onShowPress = 6;
	private static final int onLongPress = 7;
	private static final int onSingleTapUp = 8;
	private static final int onSingleTapConfirmed = 9;
	public boolean mMoveHouseSuccess;

	/* ******************新手引导************** */
	public Tutorials mTutorials;
	public GuideProcedure mGuideProcedure; 
	/* ******************界面接口************** */
	public BaseUI mBaseUI;
	public FrontUI mFrontUI;
	public GlobalMessage mGlobalMessage;
	public BackProcessing mBackProcessing;

	/* ************系统功能接口************ */
	public SaveDataSystem mSaveDataSystem;
	public ClientDataSystem mClientDataSystem;
	public LocalDataSystem mLocalDataSystem;
	public MessageSystem mMessageSystem;
	public DataProcess mDataProcess;
	public ProcessUser mProcessUser;
	public ShareSystem mShareSystem;
	public WeiboDataSystem mWeiboDataSystem;
	public TelriFenDataSystem mTelriFenDataSystem;
	public ActivityDataSystem mActivityDataSystem;
	
	/* ************硬件接口************ */
	public Weibo_Login mWeiboLogin;
	public AudioPlayer mAudioPlayer;

	/* *************数据池********** */
	public DataPool mDataPool;
	public WeiboDataPool mWeiboDataPool;
	public TutorialDataPool mTutorialDataPool;
	public boolean mUpdateTipDone;// 版本更新弹框标记
	public boolean mNewUser;// 新用户引导弹框标记
	
	/**
	 * Fills the identifiers before building subsystems, because those subsystems receive this
	 * object and may read them. Creates a new session ID on every construction.
	 */
	public Game(StreetFights activity) {
		mActivity = activity;
		
		/* DeviceID */
		TelephonyManager tm = (TelephonyManager) mActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		mDeviceID = tm.getDeviceId();
		// With no device ID the activity is told to finish, but construction still goes on, so the
		// rest of the fields are still built.
		if (mDeviceID == null || mDeviceID.equals("")) {
			mActivity.finish();
		}
		Log.e("StreetFights", "Class:**Game** mDeviceID=" + mDeviceID);
		/* 应用版本号 */
		mAppVersion = Global.getAppVersionName(mActivity);
		Log.e("StreetFights", "Class:**Game** mAppVersion=" + mAppVersion);
		/* 媒体源码 */
		mSourceCode = Common.loadTxtFile(mActivity.getResources(),
				R.raw.sourcecode);
		// An empty raw resource falls back to "000", so later users of mSourceCode never see an
		// empty string.
		if (mSourceCode.equals("")) {
			mSourceCode = "000";
		}
		Log.e("StreetFights", "Class:**Game** mSourceCode=" + mSourceCode);
		Log.e("StreetFights", "Class:**Game** PUBLISHVERSION=" + Const.PUBLISHVERSION);
		
		mNetWorkFlow = 0d;
		mHasTryPlay = false;
		Log.e("StreetFights", "Class:**Game** mHasTryPlay=" + mHasTryPlay);
		
		/* SessionID */
		mSessionID = Global.createUID();
		Log.e("StreetFights", "Class:**Game** mSessionID=" + mSessionID);
		
		mKeyVal = -1;
		mHistoryEventDataList = new ArrayList<long[]>();
		
		mNewUser = false;
		mMoveHouseSuccess = false;
		mTutorials = new Tutorials(this);
		mGuideProcedure = new GuideProcedure(this);
		mBaseUI = new BaseUI(this);
		mFrontUI = new FrontUI(this);
		mGlobalMessage = new GlobalMessage(this);
		mBackProcessing = new BackProcessing(this);
		mSaveDataSystem = new SaveDataSystem(this);
		mClientDataSystem = new ClientDataSystem(this);
		mLocalDataSystem = new LocalDataSystem(this);
		mMessageSystem = new MessageSystem(this);
		mDataProcess = new DataProcess(this);
		mProcessUser = new ProcessUser(this);
		mShareSystem = new ShareSystem(this);
		mWeiboDataSystem = new WeiboDataSystem(this);
		mTelriFenDataSystem = new TelriFenDataSystem(this);
		mActivityDataSystem = new ActivityDataSystem(this);
		mWeiboLogin = new Weibo_Login(this);
		mPhoneService = new PhoneService(this);
		mAudioPlayer = new AudioPlayer(this);
		mDataPool = new DataPool(this);
		mWeiboDataPool = new WeiboDataPool(this);
		mTutorialDataPool = new TutorialDataPool(this);
		// Published only after all subsystems are built. The position listener is registered last,
		// when mPhoneService is ready.
		mGamePoint = this;
		mPhoneService.regPosListener();
	}

	/**
	 * Releases each subsystem in construction order through its own destroy, guarding each against
	 * null so a repeated call is harmless. The static handle is cleared last.
	 */
	public void destroy() {
		mActivity = null;
		if (mHistoryEventDataList != null) {
			mHistoryEventDataList.clear();
			mHistoryEventDataList = null;
		}
		mOnGestureListener = null;
		mGestureDetector = null;
		mDeviceID = null;
		if (mTutorials != null) {
			mTutorials.destroy();
			mTutorials = null;
		}
		if (mGuideProcedure != null) {
			mGuideProcedure.destroy();
			mGuideProcedure = null;
		}
		if (mBaseUI != null) {
			mBaseUI.destroy();
			mBaseUI = null;
		}
		if (mFrontUI != null) {
			mFrontUI.destroy();
			mFrontUI = null;
		}
		if (mGlobalMessage != null) {
			mGlobalMessage.destroy();
			mGlobalMessage = null;
		}
		if (mBackProcessing != null) {
			mBackProcessing.destroy();
			mBackProcessing = null;
		}
		if (mSaveDataSystem != null) {
			mSaveDataSystem.destroy();
			mSaveDataSystem = null;
		}
		if (mClientDataSystem != null) {
			mClientDataSystem.destroy();
			mClientDataSystem = null;
		}
		if (mLocalDataSystem != null) {
			mLocalDataSystem.destroy();
			mLocalDataSystem = null;
		}
		if (mMessageSystem != null) {
			mMessageSystem.destroy();
			mMessageSystem = null;
		}
		if (mDataProcess != null) {
			mDataProcess.destroy();
			mDataProcess = null;
		}
		if (mProcessUser != null) {
			mProcessUser.destroy();
			mProcessUser = null;
		}
		if (mShareSystem != null) {
			mShareSystem.destroy();
			mShareSystem = null;
		}
		if (mWeiboDataSystem != null) {
			mWeiboDataSystem.destroy();
			mWeiboDataSystem = null;
		}
		if (mTelriFenDataSystem != null) {
			mTelriFenDataSystem.destroy();
			mTelriFenDataSystem = null;
		}
		if (mActivityDataSystem != null) {
			mActivityDataSystem.destroy();
			mActivityDataSystem = null;
		}
		if (mWeiboLogin != null) {
			mWeiboLogin.destroy();
			mWeiboLogin = null;
		}
		if (mPhoneService != null) {
			mPhoneService.destroy();
			mPhoneService = null;
		}
		if (mAudioPlayer != null) {
			mAudioPlayer.destroy();
			mAudioPlayer = null;
		}
		if (mDataPool != null) {
			mDataPool.destroy();
			mDataPool = null;
		}
		if (mWeiboDataPool != null) {
			mWeiboDataPool.destroy();
			mWeiboDataPool = null;
		}
		if (mTutorialDataPool != null) {
			mTutorialDataPool.destroy();
			mTutorialDataPool = null;
		}
		
		mGamePoint = null;
	}
	
	/** 触屏事件入口 */
	public boolean doTouchEvent(MotionEvent event) {
		// Uses System.nanoTime divided by 1,000,000 for a monotonic millisecond clock, the same
		// base as the idle check and the event timestamps. The detector's result is returned to
		// the activity.
		mLastOperateTime = System.nanoTime() / 1000000;
		return mGestureDetector.onTouchEvent(event);
	}

	/** 手机Resume */
	public void doResume() {
		// Resumes the music for the current base UI label and restarts the idle timer, so a long
		// pause does not trigger an immediate idle notice. It also re-registers the listeners that
		// doPause removed.
		mBaseUI.playMusic(mBaseUI.mCurUI.mLabel);
		mLastOperateTime = System.nanoTime() / 1000000;
		mPhoneService.regSensorListener();
		mPhoneService.regSmsReceiver();
		// Any open text input dialog is closed on resume instead of being restored.
		if (mFrontUI.mDlgInputText.isInUse() == true) {
			mFrontUI.mDlgInputText.doClose();
		}
	}

	/** 手机Pause */
	public void doPause() {
		// Stops music and saves the data timestamp before the listeners go away. The sensor and
		// SMS registrations are paired with those in doResume.
		mAudioPlayer.closeMusic();
		uploadDataSavedTime();
		mPhoneService.unregSensorListener();
		mPhoneService.unregSmsReceiver();
	}

	/**
	 * Replaces the current UI record with a fresh one (style 0, label -1) before choosing the
	 * first screen. The "yd" publish version starts at the logo and all others at the title.
	 */
	public void doInit() {
		/* 这个界面初始化会把历史界面数据删除掉 */
		mBaseUI.mCurUI = new Struct_BaseUI();
		mBaseUI.mCurUI.mStyle = 0;
		mBaseUI.mCurUI.mLabel = -1;

		if (Const.PUBLISHVERSION.equals("yd")) {
			mBaseUI.toUILogo();
		} else {
			mBaseUI.toUITitle();
		}
	}

	/** 手机按键有按键事件 */
	public boolean doKeyDown(int keyCode, KeyEvent event) {
		mKeyVal = keyCode; // 记录下键值
		mLastOperateTime = System.nanoTime() / 1000000; // 重新记录系统运行时间
		return true;
	}

	/** 手机按键弹起事件 */
	public boolean doKeyUp(int keyCode, KeyEvent msg) {
		mLastOperateTime = System.nanoTime() / 1000000; // 重新记录系统运行时间
		return true;
	}
	
	public void createOptionMenu(Menu menu) { // 创建菜单键内容
	}

	public void optionMenuClosed(Menu menu) { // 关闭菜单键
	}

	public void prepareOptionsMenu(Menu menu) { // 菜单打开前

	}

	public void optionItemSelected(MenuItem item) { // 菜单键选中函数

	}
	
	/**游戏主控制部分  */
	public void logicAndPaint(Canvas canvas) {
		// One frame runs in this exact order: input recorded since the last frame is applied
		// before logic and painting. If any step throws, the current base UI is re-initialised,
		// and a failure there is only printed, so the frame loop keeps running.
		try {
			doFirst();
			processUI();
			processIdle();
			processKey();
			processTouchEvent();
			processAutoScroll(); // 调用模拟惯性滚动函数
			logic();
			paint(canvas);
		} catch (Exception e) {
			e.printStackTrace();
			// 出错以后重新初始化当前界面
			try {
				mBaseUI.initUI(mBaseUI.mCurUI);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
	
	private void doFirst() {
		// Runs the per-frame data upkeep only when the base UI label is 6 or higher, no tutorial
		// is open and no front UI is showing. A dialog or tutorial therefore freezes these
		// updates, user data upload included.
		if (mBaseUI.mCurUI.mLabel >= 6) {
			 
			if(mTutorials.mIsOpen == false && mFrontUI.getLabel() == -1){
				 //后台更新游戏数据
				 mClientDataSystem.mBackgroundUpdate.doUpdateDataPool();
				 //用户数据逻辑处理
				 mDataPool.userDataLogic();
				 //如果进入了游戏就开始刷新每日任务、分别检查每日任务是否完成
				 mDataPool.refreshDailyMission();
				 // 处理任务内容
				 mDataPool.dealWithMission();
				 // 处理成就内容
				 mDataPool.dealWithAchievement();
				 // 扫描人物道具使用过期删除
				 mDataPool.deleteUserPropUsedExpired();
				 // 扫描抢劫过期删除
				 mLocalDataSystem.deleteRobExpired();
				 // 扫描解雇员工过期删除
				 mLocalDataSystem.deleteDeleteEmployeeExpired();
				 //扫描个人留言列表过期则自动删除之
				 mDataPool.dealWithMyTipList();
				 // Base UI label 11 additionally gets its weibo state switched each frame while
				 // upkeep runs.
				 if(mBaseUI.mCurUI.mLabel == 11){
					 mBaseUI.mUIWeibo.switchState();
				 }
					 //上传用户数据
				 mDataPool.doUploadUserData();
			 }
			 
			}
	}
	
	private void processUI() {
		// The front UI's queued requests are handled first. The base UI may switch screens only
		// when no front UI is open.
		mFrontUI.processUIQueue();
		if (mFrontUI.getLabel() == -1) {
			mBaseUI.switchUI();
		}
	}

	/** 处理空闲状态 */
	private void processIdle() {
		long nowOperateTime = System.nanoTime() / 1000000;
		// Idle means more than 8000 ms with no touch, key or resume. The timer is reset after
		// notifying, so a quiet user gets a notice about every 8 seconds.
		if (nowOperateTime - mLastOperateTime > 8 * 1000) {
			if (mFrontUI.getLabel() != -1) {
				// Front UI labels 8, 9 and 10 pass events through to the base UI as well. The same
				// three-label rule recurs in processKey and every doGame* router.
				if (mFrontUI.getLabel() == 8
						|| mFrontUI.getLabel() == 9
						|| mFrontUI.getLabel() == 10) {
					mFrontUI.doIdle();
					mBaseUI.doIdle();
				} else {
					mFrontUI.doIdle();
				}
			} else {
				mBaseUI.doIdle();
			}
			mLastOperateTime = System.nanoTime() / 1000000;
		}
	}

	/** 处理按键事件 */
	private void processKey() {
		// Back goes to the tutorial when one is open, otherwise through the front/base routing.
		// Volume keys change the saved volume directly. Other key codes are left in mKeyVal
		// untouched.
		if (mKeyVal == KeyEvent.KEYCODE_BACK) { // 处理back键事件
			if (mTutorials.mIsOpen == false) {
				if (mFrontUI.getLabel() != -1) {
					if (mFrontUI.getLabel() == 8
							|| mFrontUI.getLabel() == 9
							|| mFrontUI.getLabel() == 10) {
						mFrontUI.doBack();
						mBaseUI.doBack();
					} else {
						mFrontUI.doBack();
					}
				} else {
					mBaseUI.doBack();
				}
			} else if (mTutorials.mIsOpen == true) {
				// 新手引导中由引导处理返回键
				mTutorials.doBack();
			}
			mKeyVal = -1;// 一次back对应一次mKeyVal = -1
		} else if (mKeyVal == KeyEvent.KEYCODE_VOLUME_UP) { // 处理增大音量
			int maxVolum = mAudioPlayer.getMaxVolume();// 获取最大音量
			// Volume stays within 0 and the player's maximum. The new value is written to the save
			// file before it is applied to the player.
			if (mSaveDataSystem.mCurVolum < maxVolum) {
				mSaveDataSystem.mCurVolum++;
				mSaveDataSystem.writeSaveData();// 写到配置文件
				mAudioPlayer.setVolume(mSaveDataSystem.mCurVolum);
			}
			mKeyVal = -1;
		} else if (mKeyVal == KeyEvent.KEYCODE_VOLUME_DOWN) { // 处理降低音量
			if (mSaveDataSystem.mCurVolum > 0) {
				mSaveDataSystem.mCurVolum--;
				mSaveDataSystem.writeSaveData();
				mAudioPlayer.setVolume(mSaveDataSystem.mCurVolum);
			}
			mKeyVal = -1;
		}
	}

	/** 记录事件数据，坐标换算到800x480 */
	private long[] getEventData(MotionEvent e, int eventStyle) {
		long eventData[] = null;
		// Scales raw pixels to the fixed 800x480 logical screen using the current size of the
		// screen view. For two or more pointers it records the first and the last pointer and
		// ignores any in between.
		int count = e.getPointerCount();
		if (count == 1) {
			eventData = new long[5];
			// Example: on a 1280x720 view a touch at (640, 360) becomes (640*800/1280,
			// 360*480/720) = (400, 240).
			eventData[3] = (long) (e.getX()
					* 800.0F
					/ mActivity.mScreenView.getWidth());
			eventData[4] = (long) (e.getY() * 480.0F / mActivity.mScreenView
					.getHeight());
		} else {
			eventData = new long[7];
			int last = count - 1;
			eventData[3] = (long) (e.getX()
					* 800.0F
					/ mActivity.mScreenView.getWidth());
			eventData[4] = (long) (e.getY()
					* 480.0F
					/ mActivity.mScreenView.getHeight());
			eventData[5] = (long) (e.getX(last)
					* 800.0F
					/ mActivity.mScreenView.getWidth());
			eventData[6] = (long) (e.getY(last)
					* 480.0F
					/ mActivity.mScreenView.getHeight());
		}
		eventData[0] = count; // 记录触摸点数量
		eventData[1] = eventStyle;
		// Timestamp in ms from the same clock as mLastOperateTime. processTouchEvent divides by
		// differences of these values to get speed.
		eventData[2] = System.nanoTime() / 1000000;
		return eventData;
	}

	// 判断列表中是否有某事件
	private boolean hasEventStyle(ArrayList<long[]> historyEventDataList,
			int eventStyle) {
		// Returns true as soon as a record at index 1 or later has the given style, otherwise
		// false.
		boolean result = true;
		// Index 0 is skipped because after each frame it holds the record carried over from the
		// previous frame, which was already acted on.
		for (int i = 1; i < historyEventDataList.size(); i++) {
			long[] eventData = historyEventDataList.get(i);
			if (eventData[1] == eventStyle) {
				return result;
			}
		}
		result = false;
		return result;
	}

	/** 处理触摸事件 */
	private synchronized void processTouchEvent() {
		Point downPoint, upPoint;
		// Inertia is allowed by default each frame and switched off only below, when a scroll with
		// elapsed time is applied in this frame.
		mAutoScrollSwitch = true; // 开启缓慢滑动
		// The gesture callbacks add to the history on the UI thread under the listener's lock, so
		// the history is copied and cut under that lock, and the copy is processed.
		ArrayList<long[]> historyEventDataList;
		synchronized (mOnGestureListener) {
			historyEventDataList = new ArrayList<long[]>(mHistoryEventDataList);
			// Keeping the newest record as the list's first entry makes it the starting point of
			// the next frame's gesture. A list of zero or one record is left as it is and ignored.
			if (historyEventDataList.size() > 1) {
				// 把最后一个事件保存下来，再清空事件历史
				long[] nowEventData = historyEventDataList
						.get(historyEventDataList.size() - 1);
				mHistoryEventDataList.clear();
				mHistoryEventDataList.add(nowEventData);
			}
		}
		if (historyEventDataList.size() > 1) {
			long[] beginEventData;
			// With three or more records the gesture starts at index 1, the first new event. With
			// exactly two, index 0, the carried-over record, is the start.
			if (historyEventDataList.size() > 2) {
				beginEventData = historyEventDataList.get(1);
			} else {
				beginEventData = historyEventDataList.get(0);
			}
			long[] endEventData = historyEventDataList
					.get(historyEventDataList.size() - 1);
			downPoint = new Point((int) beginEventData[3],
					(int) beginEventData[4]);
			upPoint = new Point((int) endEventData[3], (int) endEventData[4]);
			boolean isScroll = hasEventStyle(historyEventDataList, onScroll);
			boolean isDoubleTap = hasEventStyle(historyEventDataList,
					onDoubleTapUp);
			boolean isLongPress = hasEventStyle(historyEventDataList,
					onLongPress);
			boolean isSingleTap = hasEventStyle(historyEventDataList,
					onSingleTapUp);

			// 单点触摸逻辑
			if (endEventData[0] == 1) {
				if (isScroll) { // 手指持续移动
					// Records with equal timestamps would divide by zero, so such a scroll is
					// skipped entirely.
					if (endEventData[2] - beginEventData[2] != 0) {
						// Speed is logical pixels per ms times 50. Example: 100 px in 200 ms gives
						// mVx = 0.5*50 = 25 and mAx = -2.5, so inertia fades out over about ten
						// frames.
						mVx = ((endEventData[3] - beginEventData[3]) / (float) (endEventData[2] - beginEventData[2])) * 50;
						mVy = ((endEventData[4] - beginEventData[4]) / (float) (endEventData[2] - beginEventData[2])) * 50;
						mAx = -mVx / 10.0f;
						mAy = -mVy / 10.0f;
						mAutoScrollSwitch = false;
						if (mTutorials.mIsOpen) {
							mTutorials.doScroll(downPoint, upPoint); // 界面滑动事件						
						} else {
							doGameScroll(downPoint, upPoint); // 界面滑动事件
						}
					}
				}
				// Only one of double tap, long press or single tap fires per frame, in that order
				// of precedence. Scrolling is handled separately above and can fire in the same
				// frame. While a tutorial is open, double taps and long presses are dropped.
				if (isDoubleTap) { // 双击
					if (mTutorials.mIsOpen) {
						
					} else {
						doGameDoubleClick((int) (endEventData[3]),
								(int) (endEventData[4]));
					}
				} else if (isLongPress) {
					if (mTutorials.mIsOpen) {
						
					} else {
						doGameLongPress((int) (endEventData[3]),
								(int) (endEventData[4]));
					}
				} else if (isSingleTap) { // 抬
					if (mTutorials.mIsOpen) {
						mTutorials.doTouchUp((int) (endEventData[3]),
								(int) (endEventData[4]));
					} else {
						doGameTouchUp((int) (endEventData[3]),
								(int) (endEventData[4]));
					}
				}
			} else if (beginEventData[0] > 1 && endEventData[0] > 1) {
				if (mTutorials.mIsOpen) {
					
				} else {
					doGameDoubleTouch(beginEventData, endEventData); // 双触点事件
				}
			}
		}
	}

	/**
	 * Routes a scroll to the front UI when one is open, to both UIs for front labels 8, 9 and 10,
	 * and otherwise to the base UI. The next four methods use the same routing.
	 */
	public void doGameScroll(Point downPoint, Point upPoint) {
		if (mFrontUI.getLabel() != -1) {
			if (mFrontUI.getLabel() == 8
					|| mFrontUI.getLabel() == 9
					|| mFrontUI.getLabel() == 10) {
				mFrontUI.doScroll(downPoint, upPoint);
				mBaseUI.doScroll(downPoint, upPoint);
			} else {
				mFrontUI.doScroll(downPoint, upPoint);
			}
		} else {
			mBaseUI.doScroll(downPoint, upPoint);
		}
	}

	public void doGameDoubleClick(int x, int y) { // 双击
		if (mFrontUI.getLabel() != -1) {
			if (mFrontUI.getLabel() == 8
					|| mFrontUI.getLabel() == 9
					|| mFrontUI.getLabel() == 10) {
				mFrontUI.doDoubleClick(x, y);
				mBaseUI.doDoubleClick(x, y);
			} else {
				mFrontUI.doDoubleClick(x, y);
			}
		} else {
			mBaseUI.doDoubleClick(x, y);
		}
	}

	public void doGameLongPress(int x, int y) {// 长按
		if (mFrontUI.getLabel() != -1) {
			if (mFrontUI.getLabel() == 8
					|| mFrontUI.getLabel() == 9
					|| mFrontUI.getLabel() == 10) {
				mFrontUI.doLongPress(x, y);
				mBaseUI.doLongPress(x, y);
			} else {
				mFrontUI.doLongPress(x, y);
			}
		} else {
			mBaseUI.doLongPress(x, y);
		}
	}

	public void doGameTouchUp(int touchX, int touchY) {
		if (mFrontUI.getLabel() != -1) {
			if (mFrontUI.getLabel() == 8
					|| mFrontUI.getLabel() == 9
					|| mFrontUI.getLabel() == 10) {
				mFrontUI.doTouchUp(touchX, touchY);
				mBaseUI.doTouchUp(touchX, touchY);
			} else {
				mFrontUI.doTouchUp(touchX, touchY);
			}
		} else {
			mBaseUI.doTouchUp(touchX, touchY);
		}
	}
	
	public void doGameDoubleTouch(long[] beginEventData,
			long[] endEventData) {
		if (mFrontUI.getLabel() != -1) {
			if (mFrontUI.getLabel() == 8
					|| mFrontUI.getLabel() == 9
					|| mFrontUI.getLabel() == 10) {
				mFrontUI.doDoubleTouch(beginEventData, endEventData);
				mBaseUI.doDoubleTouch(beginEventData, endEventData);
			} else {
				mFrontUI.doDoubleTouch(beginEventData, endEventData);
			}
		} else {
			mBaseUI.doDoubleTouch(beginEventData, endEventData);
		}
	}

	/** 处理自动滑动 */
	private void processAutoScroll() {
		// Passes the current speed and then decays it. A speed stops as soon as applying the
		// deceleration would no longer oppose it, and it stays at zero until the next scroll sets
		// it.
		if (mTutorials.mIsOpen == false && mAutoScrollSwitch) {
			if (mFrontUI.getLabel() != -1) {
				mFrontUI.autoScroll(mVx, mVy);
			} else {
				mBaseUI.autoScroll(mVx, mVy);
			}
			// The product is negative only while speed and deceleration have opposite signs. Once
			// the speed reaches or crosses zero, both values are zeroed.
			if (mVx * mAx < 0)
				mVx = mVx + mAx;
			else {
				mVx = 0;
				mAx = 0;
			}
			if (mVy * mAy < 0)
				mVy = mVy + mAy;
			else {
				mVy = 0;
				mAy = 0;
			}
		}
	}
	
	/**
	 * The tutorial's logic runs in addition to the UI logic, not instead of it. The base UI logic
	 * runs only when no front UI is open.
	 */
	private void logic() {
		if (mTutorials.mIsOpen) {
			mTutorials.logic();
		}
		if (mFrontUI.getLabel() != -1) {
			mFrontUI.logic();
		} else {
			mBaseUI.logic();
		}
	}

	public void paint(Canvas canvas) {
		try {
			// The front UI label picks the background. Label -1 draws only the base UI. Labels 4,
			// 5, 8, 9, 10 and 16 draw the live base UI under the front UI. Other labels draw a
			// captured screen under a translucent ARGB overlay, and label 15 uses a more opaque
			// alpha (0xcf instead of 0x7f).
			switch (mFrontUI.getLabel()) {
			case -1:
				paintBaseUI(canvas);
				break;

			case 0:
				mBaseUI.paintScreenCapture(canvas, 0xff);
				Global.fillRect(canvas, 0x7f0a3541, 0, 0, 800, 480);
				mFrontUI.paint(canvas);
				break;

			case 4:
			case 5:
				paintBaseUI(canvas);
				mFrontUI.paint(canvas);
				break;
			case 3:
				// Animation styles 3 and 4 replace the captured background with solid black.
				switch (mFrontUI.mAniUIAction.mDynamicStyle) {
					case 3:
					case 4:
						Global.fillRect(canvas, Color.BLACK, 0, 0, 800, 480);
						break;
					
					default:
						mBaseUI.paintScreenCapture(canvas, 0xff);
						Global.fillRect(canvas, 0x7f0a3541, 0, 0, 800, 480);
						break;
				}
				mFrontUI.paint(canvas);
				break;
			case 8:
			case 9:
			case 10:
			case 16:
				paintBaseUI(canvas);
				mFrontUI.paint(canvas);
				break;
			case 15:
				mBaseUI.paintScreenCapture(canvas, 0xff);
				Global.fillRect(canvas, 0xcf0a3541, 0, 0, 800, 480);
				mFrontUI.paint(canvas);
				break;
			default:
				mBaseUI.paintScreenCapture(canvas, 0xff);
				if (mBaseUI.mCurUI.mStyle == 1) {
					mBaseUI.paintWindowCapture(canvas, 0xff);
				}
				Global.fillRect(canvas, 0x7f0a3541, 0, 0, 800, 480);
				mFrontUI.paint(canvas);
				break;
			}
			
			if (mTutorials.mIsOpen) {
				mTutorials.paint(canvas);
			}
			// The guide procedure is painted every frame, after the tutorial, so it is always on
			// top.
			mGuideProcedure.paint(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * For style 1 the base UI is drawn over its own dimmed screen capture. Global messages appear
	 * only on base label 6 with no front UI open.
	 */
	public void paintBaseUI(Canvas canvas) {

		// 背景界面

		if (mBaseUI.mCurUI.mStyle == 1) {

			mBaseUI.paintScreenCapture(canvas, 0xff);

			Global.fillRect(canvas, 0x7f0a3541, 0, 0, 800, 480);

		}

		// 显示内容

		mBaseUI.paint(canvas);

		// 显示全局消息

		if (mBaseUI.mCurUI.mLabel == 6
				&& mFrontUI.getLabel() == -1) {

			mGlobalMessage.paint(canvas);

		}

	}

	/**
	 * Shows the update prompt at most once per run, when the server version string sorts above the
	 * app version. The intro text is split on "|" into lines for the message.
	 */
	public void doUpdateGame() {
		if (mUpdateTipDone == false
				&& mDataPool.mUpdateInfo.mGameVersion.compareTo(mAppVersion) > 0) {
			String outString = "当前版本：" + mAppVersion + "\n最新版本：";
			outString += mDataPool.mUpdateInfo.mGameVersion;
			if (mDataPool.mUpdateInfo.mUpdateIntro.equals("") == false) {
				outString += "\n更新信息如下：";
				String[] strArray = Global.splitString(
						mDataPool.mUpdateInfo.mUpdateIntro, 18, 1000, 0, "|");
				for (int i = 0; i < strArray.length; i++) {
					outString += "\n" + strArray[i];
				}
			}

			// Both version strings need at least five characters here. If the first five
			// characters are newer, front labels 6 and then 13 open; if only later characters are
			// newer, label 11 offers the update instead.
			String newBigVersionNum = mDataPool.mUpdateInfo.mGameVersion
					.substring(0, 5);
			String oldBigVersionNum = mAppVersion.substring(0, 5);
			if (newBigVersionNum.compareTo(oldBigVersionNum) > 0) {
				mFrontUI.open(
						6,// 发现新版本
						new Object[] { "版本更新", outString });
				mFrontUI.open(13,
						null);
			} else {
				mFrontUI.open(
						11,
						new Object[] {
								Integer.valueOf(10),
								"版本更新",
								outString + "\n" + "更新到最新版本？" });
			}
			// Set only after a prompt was opened, so an equal or older version is checked again on
			// the next call.
			mUpdateTipDone = true;
		}
	}

	/**
	 * Blocks the calling thread while a progress dialog shows. It stops the background update
	 * thread, then polls every 50 ms until the request thread field is null, and only then logs
	 * the user out.
	 */
	public void switchUser() {
		mFrontUI.startGameProgress("", "请稍后...");
		mClientDataSystem.mBackgroundUpdate.dropThread();
		while (mClientDataSystem.mBackgroundQueue.mBackgroundRequestThread != null) {
			Global.pause(50);
		}
		mClientDataSystem.logout(mDataPool.mMine.mUserID);
		mFrontUI.endGameProgress();
	}

	/**
	 * The screen thread is dropped before logout, so no frame runs during shutdown. Logout is
	 * attempted only when the base UI label is 6 or higher, and the method waits for background
	 * requests before the activity finishes.
	 */
	public void exit() {
		mFrontUI.startGameProgress("", "请稍后...");
		mClientDataSystem.mBackgroundUpdate.dropThread();
		mActivity.mScreenView.dropThread();
		if (mActivity.mGame.mBaseUI.mCurUI.mLabel >= 6) {
			mClientDataSystem.logout(mDataPool.mMine.mUserID);
		}
		while (mClientDataSystem.mBackgroundQueue.mBackgroundRequestThread != null) {
			Global.pause(50);
		}
		mFrontUI.endGameProgress();
		Log.e("StreetFights", "Class:**Game** exit() mNetWorkFlow ="
				+ mNetWorkFlow + "K");
		mActivity.finish();
	}

	/**
	 * 上传数据保存时间
	 * */
	public void uploadDataSavedTime() {
		// Runs only from base UI label 6 upward. When the server date is at least a day past the
		// saved time, userDataLogic handles the change of day; otherwise the saved time is just
		// refreshed. The data is uploaded in either case.
		if (mBaseUI.mCurUI.mLabel >= 6) {
			String strNowTime = Common.getServerFormatDate();
			if (Global.getDeltaDay(strNowTime, mDataPool.mMyGameData.mDataSavedTime) > 0){
				mDataPool.userDataLogic();
			} else {
				mDataPool.mMyGameData.mDataSavedTime = strNowTime;
			}
			mClientDataSystem.uploadUserData();
		}
	}
}
