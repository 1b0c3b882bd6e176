/*
 * Runs a step-by-step guide for newcomer missions. open() picks a guide from a mission id. logic()
 * polls the current screen each frame and moves the step on when the expected screen appears.
 * paint() draws an animated finger beside the UI target of the current step, and doTouchUp() moves
 * the step on when that target is touched. mIndex selects the guide (−1 is the idle state) and
 * mNewComerStep counts progress. toNextStep() returns to idle once getStepNum() steps are done.
 * getBaseUIRect() decides whether a target exists at all: it yields null while tutorials or a
 * front panel are open, which silences both drawing and touch handling.
 */
package com.syribex.game.ui;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.data.struct.client.Struct_Mission;
import com.syribex.game.res.Res;

public class NewComer {
	/**
	 * Selects the finger box placement in getFingerRect: FINGER_UP puts the box at or inside the
	 * target's lower-right, FINGER_DOWN puts it just outside the target's top-left corner.
	 */
	private static final int FINGER_UP = 0;
	private static final int FINGER_DOWN = 1;
	private Game mGame;
	/**
	 * Counts from 0 within the current guide; toNextStep() ends the guide when it reaches
	 * getStepNum().
	 */
	public int mNewComerStep;					//新手步骤
	/**
	 * Guide number, equal to the mission id minus 20; −1 means no guide is running.
	 */
	private int mIndex;							//教学任务ID
	/**
	 * Frame counter for the finger animation; only paintFinger() increments it, so it only
	 * advances while a finger is drawn.
	 */
	private int mCnt;
	
	/**
	 * Until init() runs, mIndex keeps Java's default 0, which selects guide 0 rather than the idle
	 * state −1.
	 */
	public NewComer(Game g) {
		mGame = g;
	}
	public void destroy() {
		// Calls made after this point would throw NullPointerException on mGame.
		mGame = null;
	}
	public void init() {
		mIndex = -1;
	}

	/**
	 * Maps a mission id to a guide by subtracting 20, so mid 23 gives guide 3, and restarts the
	 * step and animation counters. Guides 0, 1 and 6 start on main-menu page 0, and guides 3, 5
	 * and 8 start on page 1.
	 */
	public void open(int mid) {
		mIndex = mid - 20;
		mNewComerStep = 0;
		mCnt = 0;
		
		//转换面板
		if (mIndex==0 || mIndex==1 || mIndex==6) {
			// When the menu is on another page, a synthetic tap at the centre of menu entry 16 is
			// passed to the menu's own doTouchUp, the same path a real touch takes.
			if (mGame.mBaseUI.mUIStreet.mMainMenu.mSwitchIndex != 0) {
				Rect rt = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(16);
				mGame.mBaseUI.mUIStreet.mMainMenu.doTouchUp(rt.centerX(), rt.centerY());
			}
		} else if (mIndex==3 || mIndex==5 || mIndex==8) {
			if (mGame.mBaseUI.mUIStreet.mMainMenu.mSwitchIndex != 1) {
				Rect rt = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(16);
				mGame.mBaseUI.mUIStreet.mMainMenu.doTouchUp(rt.centerX(), rt.centerY());
			}
		}
		
		Struct_Mission mt = mGame.mDataPool.getMission(mid);
		mGame.mFrontUI.popupSystemTip("界面提示将会引导您完成新手任务“"+mt.mMissionName+"”");
	}
	
	/**
	 * A touch inside the current target moves the step on and returns false, so the touch is not
	 * reported as consumed. A touch on the finger image only shows a tip and returns true. The
	 * target is tested first, so where the two overlap the target wins. With no target, the method
	 * returns false and does nothing.
	 */
	public boolean doTouchUp(int px, int py) {
		Rect rt_baseui = getBaseUIRect();
		if (rt_baseui != null) {
			int arrow_dir = getFingerDir();
			Rect rt_arrow = getFingerRect(rt_baseui, arrow_dir);
			if (touchBacseUIRect(px, py, rt_baseui)) {
				toNextStep();
				return false;
			} else {
				if (Global.pointInRect(px, py, rt_arrow)) {
					// mIndex+20 recovers the mission id that open() was given.
					if (mIndex >= 0) {
						Struct_Mission mt = mGame.mDataPool.getMission(mIndex+20);
						mGame.mFrontUI.popupSystemTip("新手“"+mt.mMissionName+"”引导");
					} else if (mIndex == -1) {
						// In the idle state the tip text depends on whether entry 3 is in the
						// player's tip list.
						if (mGame.mDataPool.isInMyTipList(3)) {
							mGame.mFrontUI.popupSystemTip("领取新手任务奖励");							
						} else {
							mGame.mFrontUI.popupSystemTip("接取新手任务");
						}
					}
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Handles the steps that are completed by reaching a screen rather than by a tap. When the
	 * expected UI label shows, it opens front panel 6 with a title and an instruction, then calls
	 * toNextStep(). Guides 2, 4 and 7 also advance step 0 here when a suitable house is already
	 * selected, not only through a tap.
	 */
	public void logic() {		
		switch (mIndex) {
		case -1:
			break;
		case 0:
			// Example: guide 0 reaches step 1 through a tap on menu entry 2. When label 7 shows,
			// the panel opens and toNextStep() makes the step 2, which equals getStepNum(), so
			// mIndex returns to −1.
			if (mNewComerStep == 1) {
				if (mGame.mBaseUI.mCurUI.mLabel == 7) {
					Struct_Mission mt = mGame.mDataPool.getMission(mIndex+20);
					mGame.mFrontUI.open(6, new Object[]{"新手“"+mt.mMissionName+"”引导", "选择任意一个对手，点击“火拼”按钮，即可完成一次GPS挑战"});
					toNextStep();
				}
			}
			break;
		case 1:
			if (mNewComerStep == 2) {
				if (mGame.mBaseUI.mCurUI.mLabel == 24) {
					Struct_Mission mt = mGame.mDataPool.getMission(mIndex+20);
					mGame.mFrontUI.open(6, new Object[]{"新手“"+mt.mMissionName+"”引导", "选择任意一个玩家，点击“雇佣”按钮，即可完成伙伴的雇佣"});
					toNextStep();
				}
			}
			break;
		case 2:
			if (mNewComerStep == 0) {
				// Step 0 passes once the player's own house on their own street is selected,
				// matching the house target that getBaseUIRect() offers at this step.
				if (mGame.mBaseUI.mCurUI.mLabel == 6 && mGame.mBaseUI.mUIStreet.mState != 2) {
					if (mGame.mDataPool.mCurStreetData.mNum==mGame.mDataPool.mMine.mUserStreetData.mStreetNum && mGame.mBaseUI.mUIStreet.mHouseIndex==mGame.mDataPool.mMine.mUserStreetData.mDoorNum) {
						mNewComerStep ++;
					}
				}
			} else {
				if (mNewComerStep == 2) {
					if (mGame.mBaseUI.mCurUI.mLabel == 8) {
						Struct_Mission mt = mGame.mDataPool.getMission(mIndex+20);
						mGame.mFrontUI.open(6, new Object[]{"新手“"+mt.mMissionName+"”引导", "点击“开始工作”按钮，或点选任意小弟并选择“工作”菜单，即可让小弟开始工作"});
						toNextStep();
					}
				}
			} 
			break;
		case 3:
			if (mNewComerStep == 1) {
				if (mGame.mBaseUI.mCurUI.mLabel == 13 && mGame.mBaseUI.mWndUser.getState()==1) {
					Struct_Mission mt = mGame.mDataPool.getMission(mIndex+20);
					mGame.mFrontUI.open(6, new Object[]{"新手“"+mt.mMissionName+"”引导", "点选任意装备并选择“加星”菜单，即可让给装备升级"});
					toNextStep();
				}
			}
			break;
		case 4:
			if (mNewComerStep == 0) {
				if (mGame.mBaseUI.mCurUI.mLabel == 6 && mGame.mBaseUI.mUIStreet.mState != 2) {
					// Any selected house whose owner id differs from the player's completes step
					// 0. The mHouseIndex >= 0 check keeps the array index valid.
					if (mGame.mBaseUI.mUIStreet.mHouseIndex >= 0 && !mGame.mDataPool.mCurStreetData.mUserID[mGame.mBaseUI.mUIStreet.mHouseIndex].equals(mGame.mDataPool.mMine.mUserID)) {
						mNewComerStep ++;
					}
				}
			}
			break;
		case 5:
			if (mNewComerStep == 1) {
				if (mGame.mBaseUI.mCurUI.mLabel == 13 && mGame.mBaseUI.mWndUser.getState()==2) {
					Struct_Mission mt = mGame.mDataPool.getMission(mIndex+20);
					mGame.mFrontUI.open(6, new Object[]{"新手“"+mt.mMissionName+"”引导", "点选任意技能并选择“学习”或“升级”菜单，即可让给技能升级"});
					toNextStep();
				}
			}
			break;
		case 6:
			if (mNewComerStep == 2) {
				if (mGame.mBaseUI.mCurUI.mLabel == 26) {
					Struct_Mission mt = mGame.mDataPool.getMission(mIndex+20);
					mGame.mFrontUI.open(6, new Object[]{"新手“"+mt.mMissionName+"”引导", "选择任意一个名人并选择“挑战”菜单，即可挑战名人"});
					toNextStep();
				}
			}
			break;
		case 7:
			if (mNewComerStep == 0) {
				if (mGame.mBaseUI.mCurUI.mLabel == 6 && mGame.mBaseUI.mUIStreet.mState != 2) {
					if (mGame.mBaseUI.mUIStreet.mHouseIndex >= 0 && !mGame.mDataPool.mCurStreetData.mUserID[mGame.mBaseUI.mUIStreet.mHouseIndex].equals(mGame.mDataPool.mMine.mUserID)) {
						mNewComerStep ++;
					}
				}
			} else {
				if (mNewComerStep == 2) {
					if (mGame.mBaseUI.mCurUI.mLabel == 9) {
						Struct_Mission mt = mGame.mDataPool.getMission(mIndex+20);
						mGame.mFrontUI.open(6, new Object[]{"新手“"+mt.mMissionName+"”引导", "点击“加好友”按钮，即可将TA加为好友"});
						toNextStep();
					}
				}
			}
			break;
		case 8:
			if (mNewComerStep == 1) {
				if (mGame.mBaseUI.mCurUI.mLabel == 18) {
					Struct_Mission mt = mGame.mDataPool.getMission(mIndex+20);
					mGame.mFrontUI.open(6, new Object[]{"新手“"+mt.mMissionName+"”引导", "选择商城里的任意道具，点击“购买”按钮，即可将进行道具购买"});
					toNextStep();
				}
			}
			break;
		// Guide 9 has no screen-driven step; its single step ends only through a tap.
		case 9:			
		}
	}
	
	/**
	 * Shares getBaseUIRect() with doTouchUp(), so the finger is drawn exactly where touches are
	 * tested.
	 */
	public void paint(Canvas canvas) {
		Rect rt_baseui = getBaseUIRect();
		if (rt_baseui != null) {
			int arrow_dir = getFingerDir();
			Rect rt_arrow = getFingerRect(rt_baseui, arrow_dir);
			paintFinger(canvas, rt_arrow, arrow_dir);
		}
	}
	
	/**
	 * Does nothing when idle, so a tap on the idle target has no effect on state. Example: guide 9
	 * has one step, so one tap on menu entry 1 moves the step to 1 ≥ 1 and ends the guide.
	 */
	private void toNextStep() {
		if (mIndex >= 0) {
			mNewComerStep ++;
			if (mNewComerStep >= getStepNum()) {
				mIndex = -1;				
			}
		}
	}
	
	/**
	 * House targets at step 0 of guides 2, 4 and 7 are tested with Global.pointInDiamond over the
	 * house rect. Every other target is tested with a plain rectangle.
	 */
	private boolean touchBacseUIRect(int px, int py, Rect rt_baseui) {
		boolean ret_v = false;
		switch (mIndex) {
		case -1:
		case 0:		//火拼
		case 1:		//雇佣
		case 3:		//给装备升级
		case 5:		//给技能升级
		case 6:		//挑战名人
		case 8:		//购买道具
		case 9:
			ret_v = Global.pointInRect(px, py, rt_baseui);
			break;
		case 2:		//开始工作
		case 4:
		case 7:		//加好友
			if (mNewComerStep == 0) {
				ret_v = Global.pointInDiamond(px, py, rt_baseui);
			} else {
				ret_v = Global.pointInRect(px, py, rt_baseui);
			}
			break;
		}
		return ret_v;
	}
	/**
	 * Total steps for each guide, counting both taps and screen changes. Any unlisted index gives
	 * 0, so the first toNextStep() ends that guide at once.
	 */
	private int getStepNum() {
		int step_num = 0;
		switch (mIndex) {
		case 9:
			step_num = 1;
			break;
		case 0:		//火拼
		case 3:		//给装备升级		
		case 4:
		case 5:		//给技能升级
		case 8:		//购买道具
			step_num = 2;
			break;
		case 1:		//雇佣
		case 2:		//开始工作
		case 6:		//挑战名人
		case 7:		//加好友
			step_num = 3;
			break;
		}
		return step_num;
	}
	/**
	 * Returns the target rectangle for the current guide and step, or null when the conditions do
	 * not hold. Street screen checks also require label 6 and a street state other than 2.
	 */
	private Rect getBaseUIRect() {
		Rect rt = null;
		if (!mGame.mTutorials.mIsOpen && mGame.mFrontUI.getLabel() == -1) {
			switch (mIndex) {
			case -1:
				if (mGame.mBaseUI.mCurUI.mLabel == 6 && mGame.mBaseUI.mUIStreet.mState != 2) {
					// The idle finger points at menu entry 18 only on the player's own street,
					// after mStateCnt passes 5, and while an unfinished newcomer mission exists.
					if (mGame.mDataPool.mCurStreetData.mNum==mGame.mDataPool.mMine.mUserStreetData.mStreetNum && mGame.mBaseUI.mUIStreet.mStateCnt > 5 && mGame.mDataPool.getNewComerMissionNotDoneID()>=0) {
						rt = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(18);
					}
				}
				break;
			case 0:
				if (mNewComerStep == 0) {
					if (mGame.mBaseUI.mCurUI.mLabel == 6 && mGame.mBaseUI.mUIStreet.mState != 2) {
						if (mGame.mDataPool.mCurStreetData.mNum==mGame.mDataPool.mMine.mUserStreetData.mStreetNum && mGame.mBaseUI.mUIStreet.mMainMenu.mSwitchIndex==0) {
							rt = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(2);
							// Menu entry rectangles are moved down by the vertical offset of their
							// page, mShifty[0] or mShifty[1], into a new Rect.
							rt = new Rect(rt.left, rt.top+mGame.mBaseUI.mUIStreet.mMainMenu.mShifty[0], rt.right, rt.bottom+mGame.mBaseUI.mUIStreet.mMainMenu.mShifty[0]);
						}
					}
				}
				break;
			case 1:
				if (mNewComerStep == 0) {
					if (mGame.mBaseUI.mCurUI.mLabel == 6 && mGame.mBaseUI.mUIStreet.mState != 2) {
						if (mGame.mDataPool.mCurStreetData.mNum==mGame.mDataPool.mMine.mUserStreetData.mStreetNum && mGame.mBaseUI.mUIStreet.mMainMenu.mSwitchIndex==0) {
							rt = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(3);
							rt = new Rect(rt.left, rt.top+mGame.mBaseUI.mUIStreet.mMainMenu.mShifty[0], rt.right, rt.bottom+mGame.mBaseUI.mUIStreet.mMainMenu.mShifty[0]);
						} 
					}
				} else {
					if (mNewComerStep == 1) {
						if (mGame.mBaseUI.mCurUI.mLabel == 21) {
							// Step 1 of guide 1 points at element 0 of the trade window once label
							// 21 shows.
							rt = mGame.mBaseUI.mWndTrade.getRect(0);
						}
					}
				}
				break;
			case 2:
				if (mNewComerStep == 0) {
					if (mGame.mBaseUI.mCurUI.mLabel == 6 && mGame.mBaseUI.mUIStreet.mState != 2) {
						if (mGame.mDataPool.mCurStreetData.mNum==mGame.mDataPool.mMine.mUserStreetData.mStreetNum) {
							rt = mGame.mBaseUI.mUIStreet.getCurHouseRect(mGame.mDataPool.mMine.mUserStreetData.mDoorNum);
						}
					}
				} else {
					if (mNewComerStep == 1) {
						if (mGame.mBaseUI.mCurUI.mLabel == 6 && mGame.mBaseUI.mUIStreet.mState != 2) {
							if (mGame.mDataPool.mCurStreetData.mNum==mGame.mDataPool.mMine.mUserStreetData.mStreetNum && mGame.mBaseUI.mUIStreet.mHouseIndex==mGame.mDataPool.mMine.mUserStreetData.mDoorNum) {
								rt = mGame.mBaseUI.mUIStreet.getCurHouseBtnRect(mGame.mDataPool.mMine.mUserStreetData.mDoorNum, 1);
							}
						} 
					}
				}
				break;
			case 3:
				if (mNewComerStep == 0) {
					if (mGame.mBaseUI.mCurUI.mLabel == 6 && mGame.mBaseUI.mUIStreet.mState != 2) {
						if (mGame.mDataPool.mCurStreetData.mNum==mGame.mDataPool.mMine.mUserStreetData.mStreetNum && mGame.mBaseUI.mUIStreet.mMainMenu.mSwitchIndex==1) {
							rt = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(6);
							rt = new Rect(rt.left, rt.top+mGame.mBaseUI.mUIStreet.mMainMenu.mShifty[1], rt.right, rt.bottom+mGame.mBaseUI.mUIStreet.mMainMenu.mShifty[1]);
						} 
					} 
				}
				break;
			case 4:
				if (mNewComerStep == 0) {
					if (mGame.mBaseUI.mCurUI.mLabel == 6 && mGame.mBaseUI.mUIStreet.mState != 2) {
						// Points at the first of the 9 houses with a non-empty owner other than
						// the player. If there is none, the result stays null and no finger is
						// shown.
						for (int i=0; i<9; i++) {
							if (!mGame.mDataPool.mCurStreetData.mUserID[i].equals("") && !mGame.mDataPool.mCurStreetData.mUserID[i].equals(mGame.mDataPool.mMine.mUserID)) {
								rt = mGame.mBaseUI.mUIStreet.getCurHouseRect(i);
								break;
							}
						}
					}
				} else {
					if (mNewComerStep == 1) {
						if (mGame.mBaseUI.mCurUI.mLabel == 6 && mGame.mBaseUI.mUIStreet.mState != 2) {
							if (mGame.mBaseUI.mUIStreet.mHouseIndex >= 0 && !mGame.mDataPool.mCurStreetData.mUserID[mGame.mBaseUI.mUIStreet.mHouseIndex].equals(mGame.mDataPool.mMine.mUserID)) {
								// Step 1 targets button 0 of the selected house, while guides 2
								// and 7 use button 1.
								rt = mGame.mBaseUI.mUIStreet.getCurHouseBtnRect(mGame.mBaseUI.mUIStreet.mHouseIndex, 0);
							}
						} 
					}
				}
				break;
			case 5:
				if (mNewComerStep == 0) {
					if (mGame.mBaseUI.mCurUI.mLabel == 6 && mGame.mBaseUI.mUIStreet.mState != 2) {
						if (mGame.mDataPool.mCurStreetData.mNum==mGame.mDataPool.mMine.mUserStreetData.mStreetNum && mGame.mBaseUI.mUIStreet.mMainMenu.mSwitchIndex==1) {
							rt = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(7);
							rt = new Rect(rt.left, rt.top+mGame.mBaseUI.mUIStreet.mMainMenu.mShifty[1], rt.right, rt.bottom+mGame.mBaseUI.mUIStreet.mMainMenu.mShifty[1]);
						} 
					} 
				}
				break;
			case 6:
				if (mNewComerStep == 0) {
					if (mGame.mBaseUI.mCurUI.mLabel == 6 && mGame.mBaseUI.mUIStreet.mState != 2) {
						if (mGame.mDataPool.mCurStreetData.mNum==mGame.mDataPool.mMine.mUserStreetData.mStreetNum && mGame.mBaseUI.mUIStreet.mMainMenu.mSwitchIndex==0) {
							rt = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(4);
							rt = new Rect(rt.left, rt.top+mGame.mBaseUI.mUIStreet.mMainMenu.mShifty[0], rt.right, rt.bottom+mGame.mBaseUI.mUIStreet.mMainMenu.mShifty[0]);
						}
					}
				} else {
					if (mNewComerStep == 1) {
						if (mGame.mBaseUI.mCurUI.mLabel == 22) {
							rt = mGame.mBaseUI.mWndStarShow.getRect(2);
						}
					}
				}
				break;
			case 7:
				if (mNewComerStep == 0) {
					if (mGame.mBaseUI.mCurUI.mLabel == 6 && mGame.mBaseUI.mUIStreet.mState != 2) {
						for (int i=0; i<9; i++) {
							if (!mGame.mDataPool.mCurStreetData.mUserID[i].equals("") && !mGame.mDataPool.mCurStreetData.mUserID[i].equals(mGame.mDataPool.mMine.mUserID)) {
								rt = mGame.mBaseUI.mUIStreet.getCurHouseRect(i);
								break;
							}
						}
					}
				} else {
					if (mNewComerStep == 1) {
						if (mGame.mBaseUI.mCurUI.mLabel == 6 && mGame.mBaseUI.mUIStreet.mState != 2) {
							if (mGame.mBaseUI.mUIStreet.mHouseIndex >= 0 && !mGame.mDataPool.mCurStreetData.mUserID[mGame.mBaseUI.mUIStreet.mHouseIndex].equals(mGame.mDataPool.mMine.mUserID)) {
								rt = mGame.mBaseUI.mUIStreet.getCurHouseBtnRect(mGame.mBaseUI.mUIStreet.mHouseIndex, 1);
							}
						}
					}
				}
				break;
			case 8:
				if (mNewComerStep == 0) {
					if (mGame.mBaseUI.mCurUI.mLabel == 6 && mGame.mBaseUI.mUIStreet.mState != 2) {
						if (mGame.mDataPool.mCurStreetData.mNum==mGame.mDataPool.mMine.mUserStreetData.mStreetNum && mGame.mBaseUI.mUIStreet.mMainMenu.mSwitchIndex==1) {
							rt = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(12);
							rt = new Rect(rt.left, rt.top+mGame.mBaseUI.mUIStreet.mMainMenu.mShifty[1], rt.right, rt.bottom+mGame.mBaseUI.mUIStreet.mMainMenu.mShifty[1]);							
						}
					} 
				}
				break;
			case 9:
				if (mNewComerStep == 0) {
					if (mGame.mBaseUI.mCurUI.mLabel == 6 && mGame.mBaseUI.mUIStreet.mState != 2) {
						if (mGame.mDataPool.mCurStreetData.mNum == mGame.mDataPool.mMine.mUserStreetData.mStreetNum) {
							rt = mGame.mBaseUI.mUIStreet.mMainMenu.getRect(1);
						}
					} 
				}
			}
		}
		return rt;
	}
	/**
	 * Step 0 of guides 0, 1, 3, 5, 6, 8 and 9, which all target main-menu entries, uses
	 * FINGER_DOWN. Every other case, idle included, uses FINGER_UP.
	 */
	private int getFingerDir() {
		int dir = FINGER_UP;
		switch (mIndex) {
		case 0:
			if (mNewComerStep == 0) {
				dir = FINGER_DOWN;
			} 
			break;
		case 1:
			if (mNewComerStep == 0) {
				dir = FINGER_DOWN;
			} 
			break;
		case 3:
			if (mNewComerStep == 0) {
				dir = FINGER_DOWN;
			} 
			break;
		case 5:
			if (mNewComerStep == 0) {
				dir = FINGER_DOWN;
			} 
			break;
		case 6:
			if (mNewComerStep == 0) {
				dir = FINGER_DOWN;
			} 
			break;
		case 8:
			if (mNewComerStep == 0) {
				dir = FINGER_DOWN;
			} 
			break;
		case 9:
			if (mNewComerStep == 0) {
				dir = FINGER_DOWN;
			} 
			break;
		}
		return dir;
	}
	/**
	 * Builds an 80×70 box for the finger. Example with FINGER_DOWN and target (100,200,180,250):
	 * x=20 and y=130, giving (20,130,100,200), which ends at the target's top-left. House targets
	 * at step 0 instead start three quarters across: target (0,0,120,80) gives x=90 and y=60.
	 */
	private Rect getFingerRect(Rect rt, int dir) {
		int w = 80;
		int h = 70;
		int x;
		int y;
		switch (dir) {
		case FINGER_UP:
			switch (mIndex) {
			case 2:
				if (mNewComerStep == 0) {
					x = rt.right-rt.width()/4;
					y = rt.bottom-rt.height()/4;
				} else {
					x = rt.right;
					y = rt.bottom;
				}
				break;
			case 4:
				if (mNewComerStep == 0) {
					x = rt.right-rt.width()/4;
					y = rt.bottom-rt.height()/4;
				} else {
					x = rt.right;
					y = rt.bottom;
				}
				break;
			case 7:
				if (mNewComerStep == 0) {
					x = rt.right-rt.width()/4;
					y = rt.bottom-rt.height()/4;
				} else {
					x = rt.right;
					y = rt.bottom;
				}
				break;
			default:
				x = rt.right;
				y = rt.bottom;
				break;
			}			
			break;
		default:
			x = rt.left-w;
			y = rt.top-h;
			break;
		}
		return (new Rect(x, y, x+w, y+h));
	}
	/**
	 * mCnt%10/5 is 0 for five frames and then 1 for five frames. Example: mCnt=7 gives sx=80 and
	 * ma=2, so the second 80-px frame is drawn 2 px further along. FINGER_DOWN uses the pair of
	 * frames starting 160 px in and is positioned from the box's bottom-right corner, moving by
	 * −ma.
	 */
	private void paintFinger(Canvas canvas, Rect rt, int dir) {
		int sx = (mCnt%10/5) * 80;
		int ma = (mCnt%10/5)*2;
		switch (dir) {
		case FINGER_UP:
			Global.drawClipImage(canvas, Res.multi_arrow_png[4], sx, 0, 80, 71, rt.left+ma, rt.top+ma, 3);
			break;
		case FINGER_DOWN:			
			Global.drawClipImage(canvas, Res.multi_arrow_png[4], sx+160, 0, 80, 71, rt.right-ma, rt.bottom-ma, 3);
			break;
		}
		mCnt ++;
	}
}
