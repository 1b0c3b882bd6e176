/*
 * Shows and edits one user's profile card (name, sex, city, birth date, QQ, email and signature)
 * on a fixed 259x331 panel, and writes the edits back for the local user. init copies the user's
 * fields into local working copies, touches and scrolls change those copies, and updateInfo pushes
 * them into the data pool. mState is -1 when no picker is open; toState opens the sex, year, month
 * or day picker and sets the shared mFirstNum..mLastNum range. paint, doScroll and doTouchUp all
 * use mState to choose which list gets input or is drawn. setPosition must be called before input
 * or painting, since every hit test is shifted by mUIRect.
 */
package com.syribex.game.ui.base.subui_user;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.GameUser;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_Y;

/**
 * The birth date is kept as three string parts so each picker can replace one part. The
 * constellation is worked out again whenever the month or day changes.
 */
public class SubUI_Info {
	private static final int SELECT_SEX = 0;
	private static final int SELECT_YEAR = 1;
	private static final int SELECT_MONTH = 2;
	private static final int SELECT_DAY = 3;

	public Game mGame;

	public GameUser mUser;

	/**
	 * Screen rectangle of the panel. Every entry of mRect and every scroll list is in coordinates
	 * relative to its top-left corner.
	 */
	private Rect mUIRect;
	private static final int RECTNUM = 9;
	private Rect[] mRect;
	public String mName;
	private int mSex;
	private String mCity;
	private String mYear;
	private String mMonth;
	private String mDay;
	public String mQQ;
	public String mEmail;
	public String mIntro;
	private int mConstellation;

	/**
	 * -1 means no picker is open; otherwise it holds one of the SELECT_ constants.
	 */
	private int mState;
	/**
	 * Value shown by row 0 of the open picker, so a row index i stands for mFirstNum + i. It is
	 * left as it was when mState goes back to -1.
	 */
	private int mFirstNum;
	private int mLastNum;

	private ScrollControl_Y mSexScrollList;
	private ScrollControl_Y mYearScrollList;
	private ScrollControl_Y mMonthScrollList;
	private ScrollControl_Y mDayScrollList;

	public SubUI_Info(Game game) {
		mGame = game;

		initRect();

		// Each picker's rectangle sits just below its field and has the same width. For example,
		// the year list runs from (58,149) to (144,319), 170 px tall, and the sex list is 90 px
		// tall.
		Rect rect = new Rect(mRect[1].left, mRect[1].bottom, mRect[1].left
				+ mRect[1].width(), mRect[1].bottom + 90);
		mSexScrollList = new ScrollControl_Y(rect, 1, rect.width() - 10, 2, 30);

		rect = new Rect(mRect[2].left, mRect[2].bottom, mRect[2].left
				+ mRect[2].width(), mRect[2].bottom + 170);
		mYearScrollList = new ScrollControl_Y(rect, 1, rect.width() - 10, 4, 30);

		rect = new Rect(mRect[3].left, mRect[3].bottom, mRect[3].left
				+ mRect[3].width(), mRect[3].bottom + 170);
		mMonthScrollList = new ScrollControl_Y(rect, 1, rect.width() - 10, 4,
				30);

		rect = new Rect(mRect[4].left, mRect[4].bottom, mRect[4].left
				+ mRect[4].width(), mRect[4].bottom + 170);
		mDayScrollList = new ScrollControl_Y(rect, 1, rect.width() - 10, 4, 30);
	}

	public void destroy() {
		mGame = null;

		mUser = null;

		mUIRect = null;
		mRect = null;

		if (mSexScrollList != null) {
			mSexScrollList.destroy();
			mSexScrollList = null;
		}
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

		mName = null;
		mCity = null;
		mYear = null;
		mMonth = null;
		mDay = null;

		mQQ = null;
		mEmail = null;
		mIntro = null;
	}

	/**
	 * mBirth must hold at least eight digits laid out as year, month and day, or the substring or
	 * parseInt calls throw. updateInfo rebuilds it in the same order.
	 */
	public void init(GameUser user) {
		mUser = user;

		mName = mUser.mUserBaseInfo.mName;
		mSex = mUser.mUserBaseInfo.mSex;
		// The full city is kept here for updateInfo; only the painted text is width-limited.
		mCity = mUser.mUserBaseInfo.mCity;
		mYear = mUser.mUserBaseInfo.mBirth.substring(0, 4);
		mMonth = mUser.mUserBaseInfo.mBirth.substring(4, 6);
		mDay = mUser.mUserBaseInfo.mBirth.substring(6, 8);
		mConstellation = Common.getConstellation(Integer.parseInt(mMonth),
				Integer.parseInt(mDay));
		mQQ = mUser.mUserBaseInfo.mQQ;
		mEmail = mUser.mUserBaseInfo.mEmail;
		mIntro = mUser.mUserCorpPara.mSignature;

		// toState(-1) matches no case, so it only closes any picker and leaves the lists as they
		// were.
		mState = -1;
		toState(mState);
	}

	public void setPosition(int x, int y) {
		mUIRect.left = x;
		mUIRect.top = y;
		// Sizes the hit area to the fixed 259x331 panel that mRect is laid out on.
		mUIRect.right = x + 259;
		mUIRect.bottom = y + 331;
	}

	public void autoScroll(float vx, float vy) {
		switch (mState) {
		case SELECT_SEX:
			mSexScrollList.autoScroll(vx, vy);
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
		}
	}

	public void paint(Canvas canvas) {
		// Shifts the canvas so the local coordinates in mRect can be drawn directly. The shift is
		// undone after drawing.
		canvas.translate(mUIRect.left, mUIRect.top);

		paintUI(canvas);
		paintSelect(canvas);

		canvas.translate(-mUIRect.left, -mUIRect.top);
		// paintSelect narrows the clip to the open list, so the clip is reset to the full 800x480
		// area afterwards.
		Global.setClip(canvas, 0, 0, 800, 480);
	}

	public void updateInfo() {
		// Only the local player's own card is saved. For anyone else the edits stay in this object
		// and are dropped.
		if (mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID)) {
			mGame.mDataPool.mMine.mUserBaseInfo.mName = mName;
			mGame.mDataPool.mMine.mUserBaseInfo.mSex = mSex;
			// Joining the three parts gives back the eight-character layout that init reads, e.g.
			// "1985" + "03" + "07".
			mGame.mDataPool.mMine.mUserBaseInfo.mBirth = mYear + mMonth + mDay;
			mGame.mDataPool.mMine.mUserBaseInfo.mCity = mCity;
			mGame.mDataPool.mMine.mUserBaseInfo.mEmail = mEmail;
			mGame.mDataPool.mMine.mUserBaseInfo.mQQ = mQQ;
			// Base info, signature and constellation are sent as three separate updates, each
			// right after its fields are set.
			mGame.mClientDataSystem.updateUserBaseInfo();

			mGame.mDataPool.mMine.mUserCorpPara.mSignature = mIntro;
			mGame.mClientDataSystem.updateUserCorpPara();

			mGame.mDataPool.mMine.mUserGamePara.mConstellation = mConstellation;
			mGame.mClientDataSystem.updateUserGamePara();
		}
	}

	/**
	 * Returns true only when a picker was open and has now been closed, so the caller knows the
	 * back press was used here.
	 */
	public boolean doBack() {
		boolean flag;

		switch (mState) {
		case SELECT_SEX:
		case SELECT_YEAR:
		case SELECT_MONTH:
		case SELECT_DAY:
			toState(-1);
		
			flag = true;
			break;
		
		default:
			flag = false;
			break;
		}

		return flag;
	}

	public void doScroll(Point startPoint, Point endPoint) {
		// Points are turned into panel-local coordinates because the scroll lists were built from
		// the local mRect.
		Point startPoint2 = new Point(startPoint.x - mUIRect.left, startPoint.y
				- mUIRect.top);
		Point endPoint2 = new Point(endPoint.x - mUIRect.left, endPoint.y
				- mUIRect.top);

		switch (mState) {
		case SELECT_SEX:
			mSexScrollList.doScroll(startPoint2, endPoint2);
			break;
		case SELECT_YEAR:
			mYearScrollList.doScroll(startPoint2, endPoint2);
			break;
		case SELECT_MONTH:
			mMonthScrollList.doScroll(startPoint2, endPoint2);
			break;
		case SELECT_DAY:
			mDayScrollList.doScroll(startPoint2, endPoint2);
			break;
		}
	}

	public boolean doTouchUp(int x, int y) {
		boolean flag = false;

		switch (mState) {
		case -1: {
			// Outside any picker, a touch is matched against the field rectangles. Only the local
			// user may edit, while anyone can use index 8.
			int rectIndex = getRectIndex(x, y);
			if (rectIndex >= 0) {
				int index = rectIndex;

				if (mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID)) {
					switch (index) {
					case 0:
						mGame.mFrontUI.popupTextInputDialog(6, mName);
						break;
					case 1:
						// The sex field returns false and leaves the state unchanged.
						return flag;
					case 2:
						toState(SELECT_YEAR);
						break;
					case 3:
						toState(SELECT_MONTH);
						break;
					case 4:
						toState(SELECT_DAY);
						break;
					case 5:
						mGame.mFrontUI.popupTextInputDialog(7, mQQ);
						break;
					case 6:
						mGame.mFrontUI.popupTextInputDialog(8, mEmail);
						break;
					case 7:
						mGame.mFrontUI.popupTextInputDialog(9, mIntro);
						break;
					case 8:
						mGame.mBaseUI.mWndUser.doClose(4);
						break;
					}

					// Every other field index, including 8, marks the touch as used.
					flag = true;
				} else {
					if (index == 8) {
						mGame.mBaseUI.mWndUser.doClose(4);

						flag = true;
					}
				}
			}

			break;
		}
		case SELECT_SEX: {
			// The picker is closed before reading the index. This still works because toState(-1)
			// does not change mFirstNum or the list, and a touch outside the list closes it
			// without a change.
			doBack();

			int index = mSexScrollList.getListIndex(x - mUIRect.left, y
					- mUIRect.top);
			if (index >= 0) {
				// Row i of the sex list stands for sex value i, since its range is 0..1.
				mSex = index;

				flag = true;
			}

			break;
		}
		case SELECT_YEAR: {
			doBack();

			int index = mYearScrollList.getListIndex(x - mUIRect.left, y
					- mUIRect.top);
			if (index >= 0) {
				// A picked row becomes mFirstNum + index. For example, row 85 gives "1985".
				mYear = ((mFirstNum + index) + "");

				int days = Global.getDays(Integer.parseInt(mYear),
						Integer.parseInt(mMonth));
				int dayNum = Integer.parseInt(mDay);
				// Keeps the day valid for the new year. If mDay is larger than Global.getDays for
				// the new year and month, it is set to that count.
				if (dayNum > days) {
					mDay = Common.getFormatString(days, 2);
				}

				flag = true;
			}

			break;
		}
		case SELECT_MONTH: {
			doBack();

			int index = mMonthScrollList.getListIndex(x - mUIRect.left, y
					- mUIRect.top);
			if (index >= 0) {
				// The same day clamp as for the year runs here too. The constellation is updated
				// after the clamp, so it uses the clamped day.
				mMonth = Common.getFormatString(mFirstNum + index, 2);

				int days = Global.getDays(Integer.parseInt(mYear),
						Integer.parseInt(mMonth));
				int dayNum = Integer.parseInt(mDay);
				if (dayNum > days) {
					mDay = Common.getFormatString(days, 2);
				}

				mConstellation = Common.getConstellation(
						Integer.parseInt(mMonth), Integer.parseInt(mDay));

				flag = true;
			}

			break;
		}
		case SELECT_DAY: {
			doBack();

			int index = mDayScrollList.getListIndex(x - mUIRect.left, y
					- mUIRect.top);
			if (index >= 0) {
				// The day list only goes up to Global.getDays for the current year and month, so
				// no clamp is needed here.
				mDay = Common.getFormatString(mFirstNum + index, 2);

				mConstellation = Common.getConstellation(
						Integer.parseInt(mMonth), Integer.parseInt(mDay));

				flag = true;
			}

			break;
		}
		}

		return flag;
	}

	/**
	 * Field rectangles, in the order that getRectIndex and doTouchUp index them: name, sex, year,
	 * month, day, QQ, email, intro and the close image.
	 */
	private void initRect() {
		mUIRect = new Rect();
		mRect = new Rect[RECTNUM];
		mRect[0] = new Rect(58, 22, 209, 46);
		mRect[1] = new Rect(64, 61, 116, 103);
		mRect[2] = new Rect(58, 114, 144, 149);
		mRect[3] = new Rect(154, 114, 195, 149);
		mRect[4] = new Rect(204, 114, 245, 149);
		mRect[5] = new Rect(58, 162, 245, 186);
		mRect[6] = new Rect(58, 199, 245, 223);
		mRect[7] = new Rect(58, 236, 245, 284);
		mRect[8] = new Rect(221 - 2, 2, 257, 44);
	}

	private void paintUI(Canvas canvas) {
		int fontH = 16;

		Global.drawImage(canvas, Res.user_info_bg_png, 0, 0, 20);

		Global.drawString(canvas, fontH, 0, 0xffffffff, mName, mRect[0].centerX(),
				mRect[0].centerY(), 3);

		Global.drawImage(canvas, Res.user_info_sex_png[0],
				mRect[1].centerX(), mRect[1].centerY(), 3);
		if (mSex == 0) {
			Global.drawImage(canvas, Res.user_info_sex_png[1], mRect[1]
					.centerX(), mRect[1].centerY(), 3);
		} else if (mSex == 1) {
			Global.drawImage(canvas, Res.user_info_sex_png[2], mRect[1]
					.centerX(), mRect[1].centerY(), 3);
		}

		Global.drawString(canvas, fontH, 0, 0xffffffff,
				Common.limitStringWidth(mCity, 5), 214, 84, 33);

		Global.drawImage(canvas, Res.user_info_birth_png[0], mRect[2].left,
				mRect[2].top, 20);
		Global.drawString(canvas, fontH, 0, 0xff000000, mYear, mRect[2]
				.centerX()
				- 9, mRect[2].centerY(), 3);
		Global.drawImage(canvas, Res.user_info_birth_png[1], mRect[3].left,
				mRect[3].top, 20);
		Global.drawString(canvas, fontH, 0, 0xff000000, mMonth, mRect[3]
				.centerX()
				- 9, mRect[3].centerY(), 3);
		Global.drawImage(canvas, Res.user_info_birth_png[1], mRect[4].left,
				mRect[4].top, 20);
		Global.drawString(canvas, fontH, 0, 0xff000000, mDay, mRect[4]
				.centerX()
				- 9, mRect[4].centerY(), 3);

		Global.drawString(canvas, fontH, 0, 0xffffffff, mQQ, mRect[5].left, mRect[5]
				.centerY(), 6);

		Global.drawString(canvas, fontH, 0, 0xffffffff, mEmail, mRect[6].left,
				mRect[6].centerY(), 6);

		// An empty signature draws nothing. A null one would throw here.
		if (!mIntro.equals("")) {
			String text = Common.limitStringWidth(mIntro, 20);
			// The shortened signature is wrapped to the box width minus 10 px, and only the first
			// two lines are shown.
			String[] strArray = Global.splitString(text, fontH,
					mRect[7].width() - 10, 0, "\n");
			// Lines are placed at one quarter and three quarters of the box height. For a box 48
			// px tall starting at 236, that is y = 248 and y = 272.
			for (int i = 0; i < Math.min(2, strArray.length); i++) {
				Global.drawString(canvas, fontH, 0, 0xffffffff,
						strArray[i], mRect[7].left,
						mRect[7].top + mRect[7].height() / 4 + mRect[7].height()
								/ 2 * i, 6);
			}
		}

		Global.drawImage(canvas, Res.common_smallclose_png, mRect[8].left, 
				mRect[8].top, 20);
	}

	private void paintSelect(Canvas canvas) {
		int fontH = 16;

		switch (mState) {
		case SELECT_SEX: {
			Rect rect = mSexScrollList.getShowRect();
			// The sex frame reaches up by half the field's height so that it also wraps the
			// current sex icon, which is drawn again on top below.
			Common.drawFrame(canvas, Res.common_frame_png[2], rect.left,
					rect.top - mRect[1].height() / 2, rect.width(), rect
							.height()
							+ mRect[1].height() / 2, 19, 0);

			Global.drawImage(canvas, Res.user_info_sex_png[0], mRect[1]
					.centerX(), mRect[1].centerY(), 3);
			if (mSex == 0) {
				Global.drawImage(canvas, Res.user_info_sex_png[1], mRect[1]
						.centerX(), mRect[1].centerY(), 3);
			} else if (mSex == 1) {
				Global.drawImage(canvas, Res.user_info_sex_png[2], mRect[1]
						.centerX(), mRect[1].centerY(), 3);
			}

			Global.setClip(canvas, rect.left, rect.top, rect.width(), rect
					.height());

			// Only rows that overlap the visible rectangle are drawn. Row i uses sex image i + 1,
			// which matches how paintUI picks the image for mSex.
			for (int i = 0; i < mLastNum - mFirstNum + 1; i++) {
				Rect rect2 = mSexScrollList.getListRectByIndex(i);
				if (rect2.top < rect.bottom && rect2.bottom > rect.top) {
					Global.fillRect(canvas, 0xff970ca6, rect2.left, rect2.top,
							rect2.width(), rect2.height());

					Global.drawImage(canvas, Res.user_info_sex_png[i + 1],
							rect2.centerX(), rect2.centerY(), 3);
				}
			}

			break;
		}
		case SELECT_YEAR: {
			Rect rect = mYearScrollList.getShowRect();
			Common.drawFrame(canvas, Res.common_frame_png[2], rect.left,
					rect.top, rect.width(), rect.height(), 19, 0);

			Global.setClip(canvas, rect.left, rect.top, rect.width(), rect
					.height());

			for (int i = 0; i < mLastNum - mFirstNum + 1; i++) {
				Rect rect2 = mYearScrollList.getListRectByIndex(i);
				if (rect2.top < rect.bottom && rect2.bottom > rect.top) {
					Global.fillRect(canvas, 0xff970ca6, rect2.left, rect2.top,
							rect2.width(), rect2.height());

					Global.drawString(canvas, fontH, 0, 0xffffffff, mFirstNum
							+ i + "", rect2.centerX(), rect2.centerY(), 3);
				}
			}

			break;
		}
		case SELECT_MONTH: {
			Rect rect = mMonthScrollList.getShowRect();
			Common.drawFrame(canvas, Res.common_frame_png[2], rect.left,
					rect.top, rect.width(), rect.height(), 19, 0);

			Global.setClip(canvas, rect.left, rect.top, rect.width(), rect
					.height());

			for (int i = 0; i < mLastNum - mFirstNum + 1; i++) {
				Rect rect2 = mMonthScrollList.getListRectByIndex(i);
				if (rect2.top < rect.bottom && rect2.bottom > rect.top) {
					Global.fillRect(canvas, 0xff970ca6, rect2.left, rect2.top,
							rect2.width(), rect2.height());

					Global.drawString(canvas, fontH, 0, 0xffffffff, mFirstNum
							+ i + "", rect2.centerX(), rect2.centerY(), 3);
				}
			}

			break;
		}
		case SELECT_DAY: {
			Rect rect = mDayScrollList.getShowRect();
			Common.drawFrame(canvas, Res.common_frame_png[2], rect.left,
					rect.top, rect.width(), rect.height(), 19, 0);

			Global.setClip(canvas, rect.left, rect.top, rect.width(), rect
					.height());

			for (int i = 0; i < mLastNum - mFirstNum + 1; i++) {
				Rect rect2 = mDayScrollList.getListRectByIndex(i);
				if (rect2.top < rect.bottom && rect2.bottom > rect.top) {
					Global.fillRect(canvas, 0xff970ca6, rect2.left, rect2.top,
							rect2.width(), rect2.height());

					Global.drawString(canvas, fontH, 0, 0xffffffff, mFirstNum
							+ i + "", rect2.centerX(), rect2.centerY(), 3);
				}
			}

			break;
		}
		}
	}

	/**
	 * Returns the first rectangle in mRect order that holds the touch, or -1 when none does.
	 */
	private int getRectIndex(int x, int y) {
		Point point = new Point(x - mUIRect.left, y - mUIRect.top);

		int i;
		for (i = 0; i < RECTNUM; i++) {
			if (Global.pointInRect(point, mRect[i])) {
				break;
			}
		}

		if (i < RECTNUM) {
			return i;
		} else {
			return -1;
		}
	}

	private void toState(int newState) {
		mState = newState;

		switch (mState) {
		case SELECT_SEX:
			mFirstNum = 0;
			mLastNum = 1;
			mSexScrollList.setList(mLastNum - mFirstNum + 1);
			mSexScrollList.setPos(0);
			mSexScrollList.stopAutoScroll();
			break;
		case SELECT_YEAR: {
			// The year range runs from 1900 to the year in the server date's first four
			// characters, so the list has that year minus 1899 rows. It opens scrolled to row 85,
			// which is 1985.
			String sDate = Common.getServerFormatDate();
			mFirstNum = 1900;
			mLastNum = Integer.parseInt(sDate.substring(0, 4));
			mYearScrollList.setList(mLastNum - mFirstNum + 1);
			mYearScrollList.setPos(1985 - mFirstNum);
			mYearScrollList.stopAutoScroll();
			break;
		}
		case SELECT_MONTH:
			mFirstNum = 1;
			mLastNum = 12;
			mMonthScrollList.setList(mLastNum - mFirstNum + 1);
			mMonthScrollList.setPos(0);
			mMonthScrollList.stopAutoScroll();
			break;
		case SELECT_DAY:
			mFirstNum = 1;
			// The day range depends on the currently chosen year and month, so it is worked out
			// again each time the day picker opens.
			mLastNum = Global.getDays(Integer.parseInt(mYear), Integer
					.parseInt(mMonth));
			mDayScrollList.setList(mLastNum - mFirstNum + 1);
			mDayScrollList.setPos(0);
			mDayScrollList.stopAutoScroll();
			break;
		}
	}
}
