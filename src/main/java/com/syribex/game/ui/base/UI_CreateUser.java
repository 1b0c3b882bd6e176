/*
 * Runs the character-creation screen, where the player sets a nickname, a sex and a birth date,
 * and the constellation is derived from the month and day. The host loop calls logic, paint and
 * the touch and scroll handlers. A small state machine in mState, driven by the frame counter
 * mStateCnt, ties them together. An opening slide-in leads to an idle form; taps open one of three
 * pickers, or press the create button. Once the button has been shown pressed for a few frames,
 * logic calls createUser with the nickname, sex, date and constellation. Drifting cloud particles
 * are drawn behind every state.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.Doll;
import com.syribex.game.ui.base.engine.Particle;
import com.syribex.game.ui.base.engine.ScrollControl_Y;
import com.syribex.game.ui.front.Dlg_InputText;

public class UI_CreateUser {
	private Game mGame;

	// 状态
	private static final int ANIMATION                  =  0;
	/**
	 * Besides these constants, -1 is the idle state: the form is shown and taps are hit-tested
	 * against mRect. It has no named constant.
	 */
	private static final int SELECT_YEAR                =  1;
	private static final int SELECT_MONTH               =  2;
	private static final int SELECT_DAY                 =  3;
	private static final int CLICK_BUTTON               =  4;

	// 区域
	private static final int RECTNUM                    =  7;

	// 状态相关
	private int mState;
	/**
	 * Frames since the last toState. toState resets it to zero and paint adds one after each
	 * frame; logic, the animations and the flame and placeholder cycles read it.
	 */
	private int mStateCnt;

	// 昵称
	public String mNickName;

	// 性别
	private int mSex;

	// 生日
	public String mYear;
	/**
	 * The year is four digits, and month and day are two digits padded with zeros. They are joined
	 * as year, month, day and passed to createUser.
	 */
	public String mMonth;
	public String mDay;
	/**
	 * Inclusive value range of the picker that is open, set in toState; list index i stands for
	 * mFirstNum + i. All three pickers share this pair, so it only holds for the one opened last.
	 */
	private int mFirstNum;
	private int mLastNum;

	// 星座
	private int mConstellation;

	// 坐标
	private Point mNickNameLeftTop;
	private Point mOtherLeftTop;
	/**
	 * Hit areas indexed as in initRect: 0 nickname, 1 and 2 sex, 3 to 5 date fields, 6 create
	 * button.
	 */
	private Rect[] mRect;
	private ScrollControl_Y mYearScrollList;
	private ScrollControl_Y mMonthScrollList;
	private ScrollControl_Y mDayScrollList;

	// 移动云粒子系统
	private Particle mCloudPtc;

	public void destroy() {
		mGame = null;

		if (mYearScrollList != null) {
			mYearScrollList.destroy();
			mYearScrollList = null;
		}
		if (mMonthScrollList != null) {
			mMonthScrollList.destroy();
			mMonthScrollList = null;
		}
		if (mDayScrollList != null) {
			mDayScrollList.destroy();
			mDayScrollList = null;
		}

		mRect = null;
		mYear = null;
		mMonth = null;
		mDay = null;

		mNickNameLeftTop = null;
		mOtherLeftTop = null;
		if (mCloudPtc != null) {
			mCloudPtc.destroy();
			mCloudPtc = null;
		}
	}
	
	/**
	 * toState(ANIMATION) may run before the lists exist, because that branch of toState touches no
	 * list.
	 */
	public UI_CreateUser(Game game) {
		mGame = game;

		toState(ANIMATION);
		initRect();

		Rect rect;
		// Each picker list sits just below its field, with the same width and 170 pixels of
		// height. For the year field this gives (62, 307, 139, 477).
		rect = new Rect(mRect[3].left, mRect[3].bottom, mRect[3].left + mRect[3].width(), mRect[3].bottom + 170);
		mYearScrollList = new ScrollControl_Y(rect, 1, rect.width() - 10, 4, 30);

		rect = new Rect(mRect[4].left, mRect[4].bottom, mRect[4].left + mRect[4].width(), mRect[4].bottom + 170);
		mMonthScrollList = new ScrollControl_Y(rect, 1, rect.width() - 10, 4, 30);

		rect = new Rect(mRect[5].left, mRect[5].bottom, mRect[5].left + mRect[5].width(), mRect[5].bottom + 170);
		mDayScrollList = new ScrollControl_Y(rect, 1, rect.width() - 10, 4, 30);

		// The server date is read as characters 0-4 year, 4-6 month and 6-8 day, so the default
		// birthday is today.
		String time = Common.getServerFormatDate();
		mSex = 0;
		mYear = time.substring(0, 4);
		mMonth = time.substring(4, 6);
		mDay = time.substring(6, 8);
		mConstellation = Common.getConstellation(Integer.parseInt(mMonth), Integer.parseInt(mDay));

		initCloudParticle();
	}

	/**
	 * Under a non-local login, the sex is taken from the Weibo profile only when it is not
	 * negative. Under local login, a guest nickname is built from the prefix plus the last four
	 * characters of a new UID.
	 */
	public void init() {
		if (mGame.mSaveDataSystem.mLoginStyle != 0) {
			// 新浪微博登录
			if (mGame.mWeiboDataPool.mSelfWeiboUser.mSex >= 0) {
				mSex = mGame.mWeiboDataPool.mSelfWeiboUser.mSex;
			}
		} else {
			// 本地登录
			String id = Global.createUID();
			mNickName = "游客" + id.substring(id.length() - 4, id.length());
		}
	}

	public void logic() {
		switch (mState) {
		case ANIMATION:
			// Ten painted frames is when paintAnimation has finished sliding both frames in, so
			// the form takes over from here.
			if (mStateCnt == 10) {
				toState(-1);
			}
			break;
		case SELECT_YEAR:
			break;
		case SELECT_MONTH:
			break;
		case SELECT_DAY:
			break;
		case CLICK_BUTTON: {
			// The wait until mStateCnt exceeds 2 lets paint show the pressed button image for
			// counts 0 and 1. Acting only when the count is exactly 3 keeps createUser to a single
			// call.
			if (mStateCnt > 2) {
				if (mGame.mSaveDataSystem.mLoginStyle != 0) {
					// 新浪微博登陆
					if (mStateCnt == 3) {
						// 创建玩家
						mGame.mFrontUI.startGameProgress("", "创建人物...");
						// If createUser reports failure, the screen switches to version selection.
						// In either outcome the state goes back to idle and the progress indicator
						// is closed.
						if (!mGame.mClientDataSystem.createUser(mGame.mDataPool.mMine.mUserID,
								mGame.mWeiboDataPool.mSelfWeiboUser.mNickName, mSex,
								mYear + mMonth + mDay, mConstellation)) {
							mGame.mBaseUI.toUISelectVersion();
						}

						toState(-1);
						mGame.mFrontUI.endGameProgress();
					}
				} else {
					// 本地登录
					if (mNickName.equals("")) {
						mGame.mFrontUI.open(6, new Object[]{"创建人物","请输入昵称！"});
						toState(-1);
					} else {
						if (mStateCnt == 3) {
							// 创建玩家
							mGame.mClientDataSystem.createUser(mGame.mDataPool.mMine.mUserID,
									mNickName, mSex, mYear + mMonth + mDay, mConstellation);
							toState(-1);
						}
					}
				}
			}
		}
			break;
		}
	}

	/**
	 * A fling velocity is passed only to the list of the open picker; every other state ignores
	 * it.
	 */
	public void autoScroll(float vx, float vy) {
		switch (mState) {
		case ANIMATION:
			break;
		case SELECT_YEAR:
			mYearScrollList.autoScroll(vx, vy);
			break;
		case SELECT_MONTH:
			mMonthScrollList.autoScroll(vx, vy);
			break;
		case SELECT_DAY:
			mDayScrollList.autoScroll(vx, vy);
			break;
		case CLICK_BUTTON:
			break;
		}
	}

	/**
	 * Background and clouds are drawn in every state; the rest depends on mState.
	 */
	public void paint(Canvas canvas) {
		// 背景
		Global.drawImage(canvas, Res.createuser_bg_png, 0, 0, 20);

		// 移动云
		paintCloudParticle(canvas);

		switch (mState) {
		case -1:
			paintUIElement(canvas);
			break;
		case ANIMATION: {
			paintAnimation(canvas);
		}
			break;
		case SELECT_YEAR:
		case SELECT_MONTH:
		case SELECT_DAY: {
			paintUIElement(canvas);
			paintSelect(canvas);
		}
			break;
		case CLICK_BUTTON:
			paintUIElement(canvas);
			if (mStateCnt < 2) {
				Global.drawImage(canvas, Res.createuser_button_png[0], mRect[6].centerX(), mRect[6].centerY(),
						3); // 点下按钮
			}
			break;
		}

		// This increment is the only clock for logic's timing, so logic depends on paint being
		// called each frame.
		mStateCnt++;
	}

	/**
	 * Draws only the backdrop, without form, picker or counter change.
	 */
	public void doScreenshots(Canvas canvas) {
		// 背景
		Global.drawImage(canvas, Res.createuser_bg_png, 0, 0, 20);

		// 移动云
		paintCloudParticle(canvas);
	}
	
	public void paintUIElement(Canvas canvas) {
		Global.drawImage(canvas, Res.createuser_frame_png[0], mNickNameLeftTop.x, mNickNameLeftTop.y, 20);
		Global.drawImage(canvas, Res.createuser_frame_png[1], mOtherLeftTop.x, mOtherLeftTop.y, 20);
		
		// 昵称
		if (mGame.mSaveDataSystem.mLoginStyle != 0) {
			// The Weibo nickname is cut to width 11 before it is centred in the nickname field.
			String temp = Common.limitStringWidth(mGame.mWeiboDataPool.mSelfWeiboUser.mNickName, 11);
			Global.drawString(canvas, 25, 0, -1, temp, mRect[0].centerX(), mRect[0].centerY(), 3);
		} else {
			if (mNickName.equals("")) {
				paintNickDynamic(canvas);
			} else {
				String temp = Common.limitStringWidth(mNickName, 11);
				Global.drawString(canvas, 25, 0, -1, temp, mRect[0].centerX(), mRect[0].centerY(), 3);
			}
		}
		
		// 性别
		if (mSex == 0) {
			Global.drawImage(canvas, Res.multi_head_bmp[0][0], mRect[1].centerX(), mRect[1].centerY(), 255, 3);
			Global.drawImage(canvas, Res.multi_head_bmp[1][1], mRect[2].centerX(), mRect[2].centerY(), 255, 3);
			Doll.paint(canvas, null, null, null, null, Res.common_doll_body_bmp[mSex], Res.common_doll_head_bmp[mSex], Res.common_doll_hair_bmp[mSex], Res.common_doll_jewelry_bmp[mSex], Res.common_doll_weapon_bmp[mSex], Res.common_doll_body_frm[mSex], Res.common_doll_head_frm[mSex], Res.common_doll_hair_frm[mSex], Res.common_doll_jewelry_frm[mSex], Res.common_doll_weapon_frm[mSex], mSex, 0, 430, 407, 1.0f);
		} else if (mSex == 1) {
			Global.drawImage(canvas, Res.multi_head_bmp[0][1], mRect[1].centerX(), mRect[1].centerY(), 255, 3);
			Global.drawImage(canvas, Res.multi_head_bmp[1][0], mRect[2].centerX(), mRect[2].centerY(), 255, 3);
			Doll.paint(canvas, null, null, null, null, Res.common_doll_body_bmp[mSex], Res.common_doll_head_bmp[mSex], Res.common_doll_hair_bmp[mSex], Res.common_doll_jewelry_bmp[mSex], Res.common_doll_weapon_bmp[mSex], Res.common_doll_body_frm[mSex], Res.common_doll_head_frm[mSex], Res.common_doll_hair_frm[mSex], Res.common_doll_jewelry_frm[mSex], Res.common_doll_weapon_frm[mSex], mSex, 0, 430, 407, 1.0f);
		}
		// 生日
		Global.drawString(canvas, 18, 1, -1, mYear, mRect[3].centerX() - 8, mRect[3].centerY(), 3);
		Global.drawString(canvas, 18, 1, -1, mMonth, mRect[4].centerX() - 8, mRect[4].centerY(), 3);
		Global.drawString(canvas, 18, 1, -1, mDay, mRect[5].centerX() - 8, mRect[5].centerY(), 3);
		
		// 星座
		if (mConstellation >= 0 && mConstellation <= 11) {
			Global.drawClipImage(canvas, Res.multi_con_img_bmp, (mConstellation % 3) * 65, (mConstellation / 3) * 65, 65, 65, 120, 382, 255, 3);
			Global.drawClipImage(canvas, Res.createuser_con_word_png, 0, mConstellation * 34, 92, 34, 210 + 1, 382 + 1, 3);
		}
		
		// 标题字
		Global.drawImage(canvas, Res.createuser_gamename_png, 540, 10, 20);
		
		// 火
		Global.drawClipImage(canvas, Res.createuser_fire_png, (mStateCnt / 5) % 4 * 59, 0, 59, 75, 746, 81, 36);
		
		// 按钮
		Global.drawImage(canvas, Res.createuser_button_png[1], mRect[6].centerX(), mRect[6].centerY(), 3);
	}

	/**
	 * Closes an open picker and leaves every other state unchanged.
	 */
	public void doIdle() {
		switch (mState) {
		case SELECT_YEAR:
		case SELECT_MONTH:
		case SELECT_DAY:
			toState(-1);
			break;
		}
	}

	/**
	 * Returns true only when a picker was closed, telling the caller the back event was consumed.
	 */
	public boolean doBack() {
		switch (mState) {
		case SELECT_YEAR:
		case SELECT_MONTH:
		case SELECT_DAY:
			toState(-1);
			return true;
		default:
			return false;
		}
	}

	/**
	 * The drag is forwarded only to the open picker's list.
	 */
	public void doScroll(Point startPoint, Point dragPoint) {
		switch (mState) {
		case ANIMATION:
			break;
		case SELECT_YEAR:
			mYearScrollList.doScroll(startPoint, dragPoint);
			break;
		case SELECT_MONTH:
			mMonthScrollList.doScroll(startPoint, dragPoint);
			break;
		case SELECT_DAY:
			mDayScrollList.doScroll(startPoint, dragPoint);
			break;
		case CLICK_BUTTON:
			break;
		}
	}

	public boolean doTouchUp(int x, int y) {
		int index;
		
		switch (mState) {
		case ANIMATION:
			break;
		case -1:
			// The rects do not overlap, so at most one index matches. Every hit returns true,
			// including a nickname tap under non-local login, which does nothing.
			index = getRectIndex(x, y);
			if (index >= 0) {
				switch (index) {
				case 0:
					// 本地登录时输入昵称
					if (mGame.mSaveDataSystem.mLoginStyle == 0) {
						mGame.mFrontUI.popupTextInputDialog(Dlg_InputText.NICKNAME, mNickName);
					}
					break;
				case 1:
					mSex = 0;
					break;
				case 2:
					mSex = 1;
					break;
				case 3:
					toState(SELECT_YEAR);
					break;
				case 4:
					toState(SELECT_MONTH);
					break;
				case 5:
					toState(SELECT_DAY);
					break;
				case 6:
					toState(CLICK_BUTTON);
					break;
				}
				// Any hit returns true.
				return true;
			}
			break;
		case SELECT_YEAR:
			// doBack closes the picker before the tap is mapped. toState(-1) leaves mFirstNum and
			// the list alone, so the index still maps to a value, and a tap outside the list just
			// closes it.
			doBack();
			index = mYearScrollList.getListIndex(x, y);
			if (index >= 0) {
				mYear = "" + (mFirstNum + index);
				// The day is clamped to Global.getDays for the new year and month. If that returns
				// 28 while mDay is "31", the day becomes "28".
				int days = Global.getDays(Integer.parseInt(mYear), Integer.parseInt(mMonth));
				int day = Integer.parseInt(mDay);
				if (day > days) {
					day = days;
					mDay = Common.getFormatString(day, 2);
				}
				return true;
			}
			break;
		case SELECT_MONTH:
			doBack();
			index = mMonthScrollList.getListIndex(x, y);
			if (index >= 0) {
				mMonth = Common.getFormatString(mFirstNum + index, 2);
				int days = Global.getDays(Integer.parseInt(mYear), Integer.parseInt(mMonth));
				int day = Integer.parseInt(mDay);
				if (day > days) {
					day = days;
					mDay = Common.getFormatString(day, 2);
				}
				// The day may have just been clamped, so the constellation is recomputed from the
				// final month and day.
				mConstellation = Common.getConstellation(Integer.parseInt(mMonth), Integer.parseInt(mDay));
				return true;
			}
			break;
		case SELECT_DAY:
			doBack();
			index = mDayScrollList.getListIndex(x, y);
			if (index >= 0) {
				mDay = Common.getFormatString(mFirstNum + index, 2);
				mConstellation = Common.getConstellation(Integer.parseInt(mMonth), Integer.parseInt(mDay));
				return true;
			}
			break;
		case CLICK_BUTTON:
			break;
		}
		return false;
	}

	private void paintSelect(Canvas canvas) {
		Rect rect;
		String str;
		
		switch (mState) {
		case SELECT_YEAR:
			rect = mYearScrollList.getShowRect();
			Common.drawFrame(canvas, Res.common_frame_bmp[2], rect.left, rect.top, rect.width(), rect.height(), 19, 0);
			Global.setClip(canvas, rect.left, rect.top, rect.width(), rect.height());
			
			// Only rows overlapping the visible rect are filled and labelled. Drawing is clipped
			// to that rect, and afterwards the clip is put back to the full 800 by 480 screen.
			for (int i = 0; i < (mLastNum - mFirstNum + 1); i++) {
				rect = mYearScrollList.getListRectByIndex(i);
				if (rect.top < mYearScrollList.getShowRect().bottom && rect.bottom > mYearScrollList.getShowRect().top) {
					Global.fillRect(canvas, 0xff970ca6, rect.left, rect.top, rect.width(), rect.height());
					str = mFirstNum + i + "";
					Global.drawString(canvas, 18, 0, -1, str, rect.centerX(), rect.centerY(), 3);
				}
			}
			
			Global.setClip(canvas, 0, 0, 800, 480);
			break;
		case SELECT_MONTH:
			rect = mMonthScrollList.getShowRect();
			Common.drawFrame(canvas, Res.common_frame_bmp[2], rect.left, rect.top, rect.width(), rect.height(), 19, 0);
			Global.setClip(canvas, rect.left, rect.top, rect.width(), rect.height());
			
			for (int i = 0; i < (mLastNum - mFirstNum + 1); i++) {
				rect = mMonthScrollList.getListRectByIndex(i);
				if (rect.top < mMonthScrollList.getShowRect().bottom && rect.bottom > mMonthScrollList.getShowRect().top) {
					Global.fillRect(canvas, 0xff970ca6, rect.left, rect.top, rect.width(), rect.height());
					str = (mFirstNum + i) + "";
					Global.drawString(canvas, 18, 0, -1, str, rect.centerX(), rect.centerY(), 3);
				}
			}
			
			Global.setClip(canvas, 0, 0, 800, 480);
			break;
		case SELECT_DAY:
			rect = mDayScrollList.getShowRect();
			Common.drawFrame(canvas, Res.common_frame_bmp[2], rect.left, rect.top, rect.width(), rect.height(), 19, 0);
			Global.setClip(canvas, rect.left, rect.top, rect.width(), rect.height());
			
			for (int i = 0; i < (mLastNum - mFirstNum + 1); i++) {
				rect = mDayScrollList.getListRectByIndex(i);
				if (rect.top < mDayScrollList.getShowRect().bottom && rect.bottom > mDayScrollList.getShowRect().top) {
					Global.fillRect(canvas, 0xff970ca6, rect.left, rect.top, rect.width(), rect.height());
					str = (mFirstNum + i) + "";
					Global.drawString(canvas, 18, 0, -1, str, rect.centerX(), rect.centerY(), 3);
				}
			}
			
			Global.setClip(canvas, 0, 0, 800, 480);
			break;
		}
	}

	private void paintAnimation(Canvas canvas) {
		// The nickname frame moves in by 64 pixels per frame: at count 0 it is 320 pixels left of
		// its place. The lower frame follows during counts 5 to 9 at 56 pixels per frame, starting
		// 280 pixels left. From count 10 nothing is drawn here.
		if (mStateCnt < 5) {
			Global.drawImage(canvas, Res.createuser_frame_png[0], mNickNameLeftTop.x - (5 - mStateCnt) * 64, mNickNameLeftTop.y, 20); 
		} else if (mStateCnt < 10) {
			Global.drawImage(canvas, Res.createuser_frame_png[0], mNickNameLeftTop.x, mNickNameLeftTop.y, 20);
			Global.drawImage(canvas, Res.createuser_frame_png[1], mOtherLeftTop.x - (10 - mStateCnt) * 56, mOtherLeftTop.y, 20); 
		}
	}

	/**
	 * 创建移动云粒子
	 */
	private void initCloudParticle() {
		// Ten clouds, each given a random start position across the screen.
		mCloudPtc = new Particle(10);
		for (int i = 0; i < mCloudPtc.getNum(); i++) {
			initCloudParticle(i);
		}
	}

	/**
	 * 绘制移动云粒子
	 * @param canvas
	 */
	private void paintCloudParticle(Canvas canvas) {
		mCloudPtc.action();
		for (int i = 0; i < mCloudPtc.getNum(); i++) {
			// A cloud whose x is below -240 is respawned off the right edge by newCloudParticle
			// before it is drawn.
			if (mCloudPtc.getX(i) < -240) {
				newCloudParticle(i);
			}
			Global.drawImage(canvas, Res.createuser_cloud_png[mCloudPtc.getIndex(i)], (int)mCloudPtc.getX(i), (int)mCloudPtc.getY(i), 20);
		}
	}

	/**
	 * 初始化移动云粒子
	 * @param i
	 */
	private void initCloudParticle(int i) {
		int vx, index, x, y;
		// The random type 0 to 2 picks both the cloud image and its leftward speed: 1-2, 3-4 or
		// 5-6 pixels per step. Larger images therefore always move faster.
		index = (int)(Math.random() * 3);
		switch (index) {
		case 0:
			x = (int)(Math.random() * 800);
			vx = -1 - (int)(Math.random() * 2);
			break;
		case 1:
			x = (int)(Math.random() * 800);
			vx = -3 - (int)(Math.random() * 2);
			break;
		default:
			x = (int)(Math.random() * 800);
			vx = -5 - (int)(Math.random() * 2);
			break;
		}
		// Clouds stay in the band y 10 to 209 and move only horizontally, with no vertical speed
		// or acceleration.
		y = (int)(Math.random() * 200) + 10;

		mCloudPtc.setIndex(i, index);
		mCloudPtc.setX(i, x);
		mCloudPtc.setY(i, y);
		mCloudPtc.setVx(i, vx);
		mCloudPtc.setVy(i, 0);
		mCloudPtc.setAx(i, 0);
		mCloudPtc.setAy(i, 0);
	}

	/**
	 * 产生移动云粒子
	 * @param i
	 */
	private void newCloudParticle(int i) {
		int vx, index, x, y;
		index = (int)(Math.random() * 3);
		switch (index) {
		case 0:
			// Respawns start off the right edge, and slower types start further out (1020, 920 or
			// 820, plus up to 19). This spaces out the re-entries.
			x = (int)(Math.random() * 20) + 1020;
			vx = -1 - (int)(Math.random() * 2);
			break;
		case 1:
			x = (int)(Math.random() * 20) + 920;
			vx = -3 - (int)(Math.random() * 2);
			break;
		default:
			x = (int)(Math.random() * 20) + 820;
			vx = -5 - (int)(Math.random() * 2);
			break;
		}
		y = (int)(Math.random() * 200) + 10;

		mCloudPtc.setIndex(i, index);
		mCloudPtc.setX(i, x);
		mCloudPtc.setY(i, y);
		mCloudPtc.setVx(i, vx);
		mCloudPtc.setVy(i, 0);
		mCloudPtc.setAx(i, 0);
		mCloudPtc.setAy(i, 0);
	}

	/**
	 * Fixed coordinates in the 800 by 480 layout that paintSelect's clip reset also assumes;
	 * mNickNameLeftTop and mOtherLeftTop are the two frames' resting corners.
	 */
	private void initRect() {
		mRect = new Rect[RECTNUM];
		mRect[0] = new Rect(17, 70, 292, 108);  // 昵称
		mRect[1] = new Rect(81, 158, 150, 227); // 男性别
		mRect[2] = new Rect(176, 158, 245, 227);// 女性别
		mRect[3] = new Rect(62, 269, 139, 307); // 年
		mRect[4] = new Rect(147, 269, 206, 307);// 月
		mRect[5] = new Rect(214, 269, 270, 307);// 日
		mRect[6] = new Rect(590, 340, 791, 413);// 进入游戏
		
		mNickNameLeftTop = new Point(0, 46);
		mOtherLeftTop = new Point(7, 141);
	}

	/**
	 * Returns the first rect that contains the point, or -1 when it lies in none.
	 */
	private int getRectIndex(int x, int y) {
		Point p = new Point(x, y);
		for (int i = 0; i < RECTNUM; i++) {
			if (Global.pointInRect(p, mRect[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Every switch resets the frame counter. Each picker state also sets the value range, list
	 * length, start position and stops any leftover fling.
	 */
	private void toState(int state) {
		mState = state;
		mStateCnt = 0;

		switch (mState) {
		case SELECT_YEAR:{
			String time = Common.getServerFormatDate();
			mFirstNum = 1900;
			mLastNum = Integer.parseInt(time.substring(0, 4));
			mYearScrollList.setList(mLastNum - mFirstNum + 1);
			// Years run from 1900 to the server's current year, and the list opens at index 85,
			// which is 1985.
			mYearScrollList.setPos(1985 - mFirstNum);
			mYearScrollList.stopAutoScroll();
		}
			break;
		case SELECT_MONTH:
			mFirstNum = 1;
			mLastNum = 12;
			mMonthScrollList.setList(mLastNum - mFirstNum + 1);
			mMonthScrollList.setPos(0);
			mMonthScrollList.stopAutoScroll();
			break;
		case SELECT_DAY:
			mFirstNum = 1;
			// The day count follows the current year and month, so for the picker to match, the
			// month and year should be set before it is opened.
			mLastNum = Global.getDays(Integer.parseInt(mYear), Integer.parseInt(mMonth));
			mDayScrollList.setList(mLastNum - mFirstNum + 1);
			mDayScrollList.setPos(0);
			mDayScrollList.stopAutoScroll();
			break;
		case CLICK_BUTTON:
			break;
		}
	}
	
	private void paintNickDynamic(Canvas canvas) {
		final int W = Res.createuser_inputnick_png[0].getIntrinsicWidth();
		final int H = Res.createuser_inputnick_png[0].getIntrinsicHeight();
		
		int x = mRect[0].centerX() - W / 2;
		int y = mRect[0].centerY() - H / 2;
		// cnt steps every 2 frames through 0 to 23. For cnt 0 to 5, one 25-pixel tile is laid over
		// the placeholder at offset 25 * cnt: mStateCnt 9 gives cnt 4, source x 100, drawn at x +
		// 100. The sweep then rests for the remaining 36 frames of each 48-frame cycle.
		int cnt = (mStateCnt / 2) % 24;

		Global.drawImage(canvas, Res.createuser_inputnick_png[0], x, y, 20);
		
		if (cnt < 6) {
			Global.drawClipImage(canvas, Res.createuser_inputnick_png[1], 25 * cnt, 0, 25, 25, x + 25 * cnt, y, 20);
		}
	}
}
