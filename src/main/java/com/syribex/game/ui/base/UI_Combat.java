/*
 * Runs a screen that shows three opponent panels, each with the opponent's figure, name, level and
 * head image, plus a status bar and refresh and back buttons. The caller calls init with a battle
 * style (1 or 2) before painting; init loads the opponents through refreshUser and clears the
 * selection. After that, paint draws each frame and advances a counter used for animation.
 * doTouchUp handles taps: the first tap on a panel selects it, a second tap hits that panel's
 * add-friend or fight buttons, and the other regions refresh, go back or open a dialog.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.Doll;

import java.util.ArrayList;

public class UI_Combat {
	private Game mGame;
	/**
	 * mCnt counts painted frames and drives the pulsing plus icon; mBattleStyle picks which user
	 * list, title and fight cost apply.
	 */
	private int mBattleStyle, mCnt;
	/**
	 * Index of the selected panel, 0 to 2, or -1 when none is selected.
	 */
	private int mUserIndex;
	private GameUser mUser[];
	/**
	 * Marks opponents already fought since the last refresh, so the fight button switches image
	 * and ignores further taps.
	 */
	private boolean mUserFightDone[];
	private Rect mRect[];					//界面上一些点击区域
	private static final int SINGLBTNERECTNUM = 2;	//单个ui的点
	private Rect mSingleBtnRect[];
	private static final int MARGIN = 52;
	private static final int USERNUM = 3;
	/**
	 * Only allocates the user array here; paint dereferences its entries, so init must run first.
	 */
	public UI_Combat(Game game) {
		mGame = game;
		initRect();
		mUser = new GameUser[USERNUM];
		mUserFightDone = new boolean[USERNUM];
	}
	public void destroy() {
		mGame = null;
		mRect = null;
		mUser = null;
		mUserFightDone = null;
	}
	/**
	 * Resets the selection and fight flags so a reopened screen starts with nothing chosen.
	 */
	public void init(int battleStyle) {
		mBattleStyle = battleStyle;
		mUser = refreshUser();
		mUserIndex = -1;
		for (int i=0; i<USERNUM; i++) mUserFightDone[i] = false;
		mCnt = 0;
	}
	/**
	 * Style 1 asks for same-level users, any other style for random ones; the returned list is
	 * expected to hold at least USERNUM IDs. Users without data, and each of their employees, are
	 * fetched before the head images are released.
	 */
	private GameUser[] refreshUser() {
		GameUser user[] = new GameUser[USERNUM];
		ArrayList<String> userIDList;
		if (mBattleStyle == 1) {
			userIDList = mGame.mDataPool.getSameLevelUserIDList(USERNUM);
		} else {
			userIDList = mGame.mDataPool.getRandomUserIDList(USERNUM);
		}
		for (int i=0; i<USERNUM; i++) {
			user[i] = mGame.mDataPool.getUser(userIDList.get(i));
			if (user[i].mHasData == false) {
				mGame.mClientDataSystem.getUserInfo(user[i], false);
			}
			for (int j=0; j<user[i].mUserEmployeeList.size(); j++) {
				Struct_UserEmployee employee = user[i].mUserEmployeeList.get(j);
				GameUser employeeUser = mGame.mDataPool.getUser(employee.mEmployeeID);
				if (employeeUser.mHasData == false) {
					mGame.mClientDataSystem.getUserInfo(employeeUser, false);
				}
			}
		}
		mGame.mDataPool.releaseAllUserHeadImage(null);
		return user;
	}
	public void paint(Canvas canvas) {
		doScreenshots(canvas);
		mCnt ++;
	}
	/**
	 * Panels are painted first and the top and bottom bands are blacked out afterwards, so panel
	 * art spilling into the margins is hidden under the status bar and buttons.
	 */
	public void doScreenshots(Canvas canvas) {
		Global.fillRect(canvas, 0xff000000, 0, 0, 800, 480);
		for (int i=0; i<USERNUM; i++) {
			paintSingleUI(canvas, mUser[i], mRect[i].left, mRect[i].top, mRect[i].width(), mRect[i].height(), i == mUserIndex);
		}
		Global.fillRect(canvas, 0xff000000, 0, 0, 800, MARGIN);
		Global.fillRect(canvas, 0xff000000, 0, 480-MARGIN, 800, MARGIN);
		paintStatusBar(canvas);
		Global.drawImage(canvas, Res.multi_btn_refresh_png, mRect[3].left, mRect[3].bottom, 36);
		Global.drawImage(canvas, Res.common_btn_back_png, mRect[4].right, mRect[4].bottom, 40);
	}
	private void paintStatusBar(Canvas canvas) {
		int x, y;
		x = 347/2;
		y = 18/2;
		if (mBattleStyle == 1) {
			Global.drawImage(canvas, Res.combat_title_png[0], 0, 43, 36);
			Global.drawImage(canvas, Res.combat_bar_png[0], x, y, 20);
			Common.drawNum(canvas, Res.common_num_bmp[0], mGame.mDataProcess.getCombatRemainCnt()+"", 1.0f, 10, 15, 1, 315, 26, 3);
			if (mGame.mSaveDataSystem.mLoginStyle != 0) {
				Global.drawString(canvas, 18, 0, 0xffffffff, mGame.mDataProcess.getAddCombatCntRemainTime(), 439, 26, 3);	
			} else {
				Global.fillRect(canvas, 0xff123560, 363, 11, 220, 30);
			}
			if (mGame.mDataProcess.getCombatRemainCnt() == 0) {
				// i runs 0..4 over a 16-frame cycle: mCnt 0 gives i=4 and scale 1.0, mCnt 8 gives
				// i=0 and scale 0.4, so the plus icon pulses while no attempts remain.
				int i = Math.abs((mCnt/2)%8 - 4);
				float scale = 1-(4-i)*0.15f;
				Global.drawScaleImage(canvas, Res.common_plus_bmp, scale, scale, mRect[5].centerX(), mRect[5].centerY(), 255, 3);
			} else {
				Global.drawImage(canvas, Res.common_plus_bmp, mRect[5].centerX(), mRect[5].centerY(), 255, 3);
			}
		} else if (mBattleStyle == 2) {
			Global.drawImage(canvas, Res.combat_title_png[1], 0, 43, 36);
			Global.drawImage(canvas, Res.combat_bar_png[1], x, y, 20);
		}
	}
	private void paintSingleUI(Canvas canvas, GameUser user, int x, int y, int width, int height, boolean isSelect) {
		String city = user.mUserBaseInfo.mCity;
		int sex = user.mUserBaseInfo.mSex;
		int level = Struct_UserAttribute.getLevel(user.mUserAttribute);
		int winRate;
		// During the tutorial the win rate is fixed at 100 instead of being computed against the
		// player.
		if (mGame.mTutorials.mIsOpen == true) {
			winRate = 100;
		} else {
			winRate = mGame.mProcessUser.getWinRate(mGame.mDataPool.mMine, user);
		}
		String winRateStr = mGame.mDataProcess.getWinRateStr(winRate);
		String nickName = Common.limitStringWidth(user.mUserGamePara.mNickName, 8);
		//画背景
		int bgIndex = getBgMapIndex(city);
		Global.drawImage(canvas, Res.combat_map_png[bgIndex], x+width/2, y+height/2, 3);
		int bgWidth = 225;
		int bgHeight = 330;
		// Centres the 225x330 frame in the 246x376 panel, so bgX is x+10 and bgY is y+23.
		int bgX = x+(width-bgWidth)/2;
		int bgY = y+(height-bgHeight)/2;
		//画边框
		if (isSelect == true) {
			Global.fillRoundRect(canvas, 0x7F0C73CE, bgX, bgY, bgWidth, bgHeight, 5, 5);
		}
		//画人
		int x1, y1;
		x1 = bgX+150;
		y1 = bgY+bgHeight-40;
		Global.drawImage(canvas, Res.combat_shadow_png, x1, y1, 3);
		Doll.paint(canvas, user.mUserPack.mHead, user.mUserPack.mBody, user.mUserPack.mWeapon, user.mUserPack.mJewelry,
				Res.common_doll_body_bmp[sex], Res.common_doll_head_bmp[sex], Res.common_doll_hair_bmp[sex],
				Res.common_doll_jewelry_bmp[sex], Res.common_doll_weapon_bmp[sex],
				Res.common_doll_body_frm[sex], Res.common_doll_head_frm[sex], Res.common_doll_hair_frm[sex],
				Res.common_doll_jewelry_frm[sex], Res.common_doll_weapon_frm[sex],
				sex, 0, x1, y1, 0.7f);
		//人名
		x1 = bgX + 150;
		y1 = bgY + 50;
		Global.drawHollowString(canvas, 20, 1, nickName, x1, y1, 17, 0xff000000, 0xffffffff);
		//画头像框
		x1 = bgX+50;
		y1 = bgY+bgHeight-105;
		Global.drawImage(canvas, Res.combat_headframe_png, x1+20, y1, 17);
		// The head image loads lazily: the frame that finds it null only requests it, and later
		// frames draw it.
		if (user.mUserGamePara.mHeadImage != null) {
			Global.drawScaleImage(canvas, user.mUserGamePara.mHeadImage, 55, 55, x1 , y1+7, 255, 17);
		} else {
			user.mUserGamePara.mHeadImage = mGame.mWeiboDataPool.loadWeiboHeadImage(user.mSourceID);
		}
		x1 = bgX+50;
		y1 = bgY+bgHeight-105-60;
		//画等级
		Global.drawHollowString(canvas, 22, 1, "LV"+level, x1, y1, 17, 0xff000000, 0xfff0ff00);
		if (mBattleStyle == 2) {
			Global.drawHollowString(canvas, 22, 1, winRateStr, x1, y1+22+5, 17, 0xff000000, 0xfff0ff00);
		}
		//画按钮
		int x2, y2;
		if (isSelect == true) {
			for (int i=0; i<SINGLBTNERECTNUM; i++) {
				x2 = x;
				y2 = y;
				switch (i) {
				case 0: Global.drawImage(canvas, Res.common_btn_addfriend_png, x2+mSingleBtnRect[0].centerX(), y2+mSingleBtnRect[0].centerY(), 3);	break;
				// isSelect means this panel is mUserIndex, so the index is valid here.
				case 1: Global.drawImage(canvas, Res.combat_btn_fight_png[mUserFightDone[mUserIndex] == true ? 1 : 0], x2+mSingleBtnRect[1].centerX(), y2+mSingleBtnRect[1].centerY(), 3);	break;
				default:
				}
			}
		}
		//画城市
		if (bgIndex < 4) {
			Global.drawHollowString(canvas, 30, 3, city, x+width/2, y+height, 33, 0xffffffff, 0xff000000);
		}
	}
	/**
	 * Out-of-range indices get a 1x1 placeholder rect instead of an exception.
	 */
	public Rect getRect(int i) {
		if (i<0 || i>=6) return new Rect(0, 0, 1, 1);
		return mRect[i];
	}
	/**
	 * Shifts a panel-relative button rect to screen space; panel 1 (left 276, top 52) with button
	 * 1 gives 303,192 to 371,227.
	 */
	public Rect getSingleBtnRect(int rectIndex, int btnIndex) {
		int x = mRect[rectIndex].left;
		int y = mRect[rectIndex].top;
		int width = mSingleBtnRect[btnIndex].width();
		int height = mSingleBtnRect[btnIndex].height();
		return new Rect(x+mSingleBtnRect[btnIndex].left, y+mSingleBtnRect[btnIndex].top, x+mSingleBtnRect[btnIndex].left+width, y+mSingleBtnRect[btnIndex].top+height);
	}
	public boolean doTouchUp(int x, int y) {
		boolean isOK = true;
		int rectIndex = getRectIndex(x, y);
		if (rectIndex >= 0) {
			switch (rectIndex) {
			case 0:
			case 1:
			case 2:
				// A tap on an unselected panel only selects it; the buttons respond only when the
				// panel is already selected.
				if (mUserIndex != rectIndex) {
					mUserIndex = rectIndex;
				} else {//重复
					int btnIndex = getSingleBtnRectIndex(x, y, mUserIndex);
					if (btnIndex >= 0) {
						switch (btnIndex) {
						case 0://加好友
							if (mGame.mDataPool.isMyGameFriendByUserID(mUser[mUserIndex].mUserID) == true) {
								mGame.mFrontUI.open(6, new Object[]{"", mUser[mUserIndex].mUserGamePara.mNickName+"已经是您的好友"});
							} else {
								mGame.mClientDataSystem.addUserFriend(mUser[mUserIndex]);
								mGame.mFrontUI.open(6, new Object[]{"", "您已经成功将"+mUser[mUserIndex].mUserGamePara.mNickName+"加为好友"});
							}
							break;
						case 1://战斗
							// Style 1 spends a remaining attempt, and style 2 must pay 500 through
							// payCost. When no attempts remain, the dialog shown depends on the
							// login style.
							if (mUserFightDone[mUserIndex] == false) {
								if (mBattleStyle == 1) {
									if (mGame.mDataProcess.getCombatRemainCnt() > 0) {
										mGame.mBaseUI.toUIFightDemo(mGame.mDataPool.mMine, mUser[mUserIndex], mBattleStyle);
										mUserFightDone[mUserIndex] = true;
									} else {
										if (mGame.mSaveDataSystem.mLoginStyle != 0) {
											mGame.mFrontUI.open(12, new Object[]{2});
										} else {
											mGame.mFrontUI.open(14, new Object[]{1});
										}
									}
								} else if (mBattleStyle == 2) {
									if (mGame.mDataProcess.payCost(500, 0, 0, true) == true) {
										mGame.mBaseUI.toUIFightDemo(mGame.mDataPool.mMine, mUser[mUserIndex], mBattleStyle);
										mUserFightDone[mUserIndex] = true;
									}
								}
							}
							break;
						default:
						}
					}
				}
				break;
			// Shows a progress indicator while new opponents load, then clears the selection and
			// fight flags for the new set.
			case 3:
				mGame.mFrontUI.startGameProgress("", "请稍后...");
				mUser = refreshUser();
				mUserIndex = -1;
				for (int i=0; i<USERNUM; i++) mUserFightDone[i] = false;
				mGame.mFrontUI.endGameProgress();
				break;
			case 4:
				mGame.mBaseUI.toLastUI();
				break;
			case 5:
				if (mBattleStyle == 1) {
					if (mGame.mSaveDataSystem.mLoginStyle != 0) {
						mGame.mFrontUI.open(12, new Object[]{2});
					} else {
						mGame.mFrontUI.open(14, new Object[]{1});
					}
				} else {
					
					// In style 2 the plus region is not drawn, so the tap is reported as
					// unhandled.
					isOK = false;
				}
				break;
			default:
			}
		} else {
			isOK = false;
		}
		return isOK;
	}
	/**
	 * Indices 0-2 are the panels, 3 refresh, 4 back and 5 the plus icon. With gap 62/4=15, panels
	 * start at x 15, 276 and 537 and span y 52 to 428. Refresh covers 0,415 to 98,480 and back
	 * covers 702,415 to 800,480.
	 */
	private void initRect() {
		mRect = new Rect[6];
		int x, y;
		int unitWidth = 246;
		int gap = 62/4;
		x = gap;
		y = MARGIN;
		mRect[0] = new Rect(x, y, x+unitWidth, y+(480-MARGIN*2));
		x += unitWidth+gap;
		mRect[1] = new Rect(x, y, x+unitWidth, y+(480-MARGIN*2));
		x += unitWidth+gap;
		mRect[2] = new Rect(x, y, x+unitWidth, y+(480-MARGIN*2));
		x = 0;
		int width, height;
		height = 65;
		width = 98;
		y = 480-height;
		mRect[3] = new Rect(x, y, x+width, 480);
		x = 800-width;
		mRect[4] = new Rect(x, y, x+width, 480);
		width = 215-175;
		height = 12;
		x = 175;
		// Uses height 12 only to set y to 6; the rect itself is 40x40, from 175,6 to 215,46.
		y = height/2;
		mRect[5] = new Rect(x, y, x+width, y+40);
		mSingleBtnRect = new Rect[SINGLBTNERECTNUM];
		// Button rects are relative to a panel's top-left: add-friend spans 27,95 to 123,130 and
		// fight spans 27,140 to 95,175.
		x = 27;
		y = 95;
		mSingleBtnRect[0] = new Rect(x, y, x+123-27, y+35);
		y = 140;
		mSingleBtnRect[1] = new Rect(x, y, x+95-27, y+35);
	}
	/**
	 * Returns the lowest matching index. Panel 0 and the refresh button overlap at x 15..98, y
	 * 415..428, and that strip selects the panel.
	 */
	private int getRectIndex(int x, int y) {
		for (int i=0; i<6; i++) {
			Point point = new Point(x, y);
			if (Global.pointInRect(point, mRect[i])) return i;
		}
		return -1;
	}
	/**
	 * Translates the touch into the panel's own coordinates before testing the button rects.
	 */
	private int getSingleBtnRectIndex(int x, int y, int rectIndex) {
		Point point = new Point(x-mRect[rectIndex].left, y-mRect[rectIndex].top);
		for (int i=0; i<SINGLBTNERECTNUM; i++) {
			if (Global.pointInRect(point, mSingleBtnRect[i])) return i;
		}
		return -1;
	}
	/**
	 * Returns 0 when the city text contains the checked name, otherwise 1.
	 */
	private int getBgMapIndex(String city) {
		int bgMapIndex = city.indexOf("北京");
		if (bgMapIndex >= 0) return 0;
		return 1;
	}
}
