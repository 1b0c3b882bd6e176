/*
 * Shows and edits one user's profile card (name, sex, city, birth date, QQ, email and signature),
 * drawn on a canvas inside a UI rectangle. init copies the user's fields into local strings and
 * builds eight touch rectangles plus three vertical scroll lists for picking year, month and day,
 * so it must run before any paint or input call. mState is -1 for the plain card or one of the
 * SELECT_ values while a picker is open, and the paint, scroll and touch handlers all branch on
 * it. Edits are only accepted when the shown user is the local player, and each birth-date pick
 * ends in updateInfo, which writes changed fields into the data pool and submits them.
 */
package com.syribex.game.ui.base.subwnd_user;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.GameUser;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_Y;

public class SubWnd_Info {

	public  Game mGame;
	public  GameUser mUser;
	private Point mBgImgLefTop;					//背景图左上角坐标
	private Rect mUIRect;							//界面矩形
	private Rect[] mRect; 							//界面矩形组
	
	/**
	 * Number of tappable fields; index 0 to 7 in mRect is name, sex, year, month, day, QQ, email,
	 * signature, matching the cases in doTouchUp.
	 */
	private final static int RECTNUM = 8;
	/**
	 * mState values while a picker is open; -1 means no picker is open.
	 */
	private final static int SELECT_YEAR = 0;
	private final static int SELECT_MONTH = 1;
	private final static int SELECT_DAY = 2;
	
	private ScrollControl_Y mYearScrollList;
	private ScrollControl_Y mMonthScrollList;
	private ScrollControl_Y mDayScrollList;
	
	public String mName;
	private int mSex;
	private String mCity;
	/**
	 * Birth date pieces cut from the stored birth string: a four-character year and two-character
	 * month and day, kept as strings so they can be rebuilt and compared in updateInfo.
	 */
	private String mYear;
	private String mMonth;
	private String mDay;
	public String mQQ;
	public String mEmail;
	public String mSignature;
	
	private int mState;
	/**
	 * Inclusive range of the open picker, set by toState; list index i stands for the value
	 * mFirstNum + i. toState(-1) leaves both unchanged, so they still hold the picker's range
	 * after doBack closes it.
	 */
	private int mFirstNum;
	private int mLastNum;
	private int mConstellation;

	public SubWnd_Info(Game game) {
		mGame = game;
	}

	/**
	 * Destroys the three scroll lists and clears every reference, including mGame and the
	 * rectangles, so the other methods cannot run on this instance afterwards.
	 */
	public void destroy() {
		mGame = null; 		
		mUser = null;
		mBgImgLefTop = null;
		mUIRect = null;
		mRect = null;
		if(mYearScrollList != null)
		{
			mYearScrollList.destroy();
			mYearScrollList = null;
		}
		if(mMonthScrollList != null)
		{
			mMonthScrollList.destroy();
			mMonthScrollList = null;
		}
		if(mDayScrollList != null)
		{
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
		mSignature = null;
	
	}

	public void init(GameUser user, Rect uirect) {
		mUser = user;
		mUIRect = uirect;	
		
		mName = mUser.mUserBaseInfo.mName;
		mSex = mUser.mUserBaseInfo.mSex;
		mCity = mUser.mUserBaseInfo.mCity;
		// The birth string must be at least 8 characters, or substring throws; year, month and day
		// are read from fixed offsets 0-4, 4-6 and 6-8.
		mYear = mUser.mUserBaseInfo.mBirth.substring(0, 4);
		mMonth = mUser.mUserBaseInfo.mBirth.substring(4, 6);
		mDay = mUser.mUserBaseInfo.mBirth.substring(6, 8);
		mQQ = mUser.mUserBaseInfo.mQQ;
		mEmail = mUser.mUserBaseInfo.mEmail;
		mSignature = mUser.mUserCorpPara.mSignature;
		//星座由当前生日得出,避免提交时被重置
		mConstellation = Common.getConstellation(Integer.parseInt(mMonth), Integer.parseInt(mDay));
		
		// Must come before the scroll lists are built, because their areas are taken from
		// mRect[2..4].
		initRect();						//初始化矩形
		// Each picker's area hangs below its field, as wide as the field and 170 tall; e.g. the
		// year field spans (106,126)-(184,161), so its list area is (106,161)-(184,331) and the
		// width argument is 78-10 = 68.
		mYearScrollList = (new ScrollControl_Y(new Rect(mRect[2].left,mRect[2].bottom,mRect[2].left + mRect[2].width(),mRect[2].bottom + 170), 1, new Rect(mRect[2].left,mRect[2].bottom,mRect[2].left + mRect[2].width(),mRect[2].bottom + 170).width()-10, 4,30));
		mMonthScrollList = (new ScrollControl_Y(new Rect(mRect[3].left,mRect[3].bottom,mRect[3].left + mRect[3].width(),mRect[3].bottom + 170), 1, new Rect(mRect[3].left,mRect[3].bottom,mRect[3].left + mRect[3].width(),mRect[3].bottom + 170).width()-10, 4,30));
		mDayScrollList = (new ScrollControl_Y(new Rect(mRect[4].left,mRect[4].bottom,mRect[4].left + mRect[4].width(),mRect[4].bottom + 170), 1, new Rect(mRect[4].left,mRect[4].bottom,mRect[4].left + mRect[4].width(),mRect[4].bottom + 170).width()-10, 4,30));
		mState = -1;
		// Starts with no picker open; toState(-1) only sets mState.
		toState(mState);
	}
	
	/**
	 * Forwards inertial scrolling to the list of the open picker only; with no picker open it does
	 * nothing.
	 */
	public void autoScroll(float autoX, float autoY) {
		switch(mState)
		{
		case SELECT_YEAR:
			mYearScrollList.autoScroll(autoX, autoY);
			break;
		case SELECT_MONTH:
			mMonthScrollList.autoScroll(autoX, autoY);
			break;
		case SELECT_DAY:
			mDayScrollList.autoScroll(autoX, autoY);
			break;
		}
	}

	public void paint(Canvas g) {
		// Drawing is done in UI-local coordinates, matching the rectangles from initRect.
		g.translate(mUIRect.left, mUIRect.top);
		paintUI(g);							//画界面
		paintSelect(g);
		g.translate(-mUIRect.left, -mUIRect.top);
		// paintSelect leaves a clip set to the open picker's area, so the clip is reset to a fixed
		// 800x480 area after the translation is undone.
		Global.setClip(g, 0, 0, 800, 480);
	}
	
	/**
	 * Works on three groups separately, each written into the data pool and then submitted only if
	 * it changed: base info (six fields), the signature, and the constellation.
	 */
	public void updateInfo() {
		//判断是否是自己的信息,有修改才提交
		if(mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID))
		{
			if(!mGame.mDataPool.mMine.mUserBaseInfo.mName.equals(mName) || mGame.mDataPool.mMine.mUserBaseInfo.mSex != mSex ||
			!mGame.mDataPool.mMine.mUserBaseInfo.mBirth.equals(Global.sumStr(mYear, mMonth, mDay)) || !mGame.mDataPool.mMine.mUserBaseInfo.mCity.equals(mCity) ||
			!mGame.mDataPool.mMine.mUserBaseInfo.mEmail.equals(mEmail) || !mGame.mDataPool.mMine.mUserBaseInfo.mQQ.equals(mQQ))
			{
				mGame.mDataPool.mMine.mUserBaseInfo.mName = mName;
				mGame.mDataPool.mMine.mUserBaseInfo.mSex = mSex;
				mGame.mDataPool.mMine.mUserBaseInfo.mBirth = Global.sumStr(mYear, mMonth, mDay);
				mGame.mDataPool.mMine.mUserBaseInfo.mCity = mCity;
				mGame.mDataPool.mMine.mUserBaseInfo.mEmail = mEmail;
				mGame.mDataPool.mMine.mUserBaseInfo.mQQ = mQQ;
				mGame.mClientDataSystem.updateUserBaseInfo();
			}
			if(!mGame.mDataPool.mMine.mUserCorpPara.mSignature.equals(mSignature))
			{
				mGame.mDataPool.mMine.mUserCorpPara.mSignature = mSignature;
				mGame.mClientDataSystem.updateUserCorpPara();
			}
			if(mGame.mDataPool.mMine.mUserGamePara.mConstellation != mConstellation) 
			{
				mGame.mDataPool.mMine.mUserGamePara.mConstellation = mConstellation;
				mGame.mClientDataSystem.updateUserGamePara();
			}
		}
	}

	/**
	 * Closes an open picker without taking a value; unlike doBack it reports nothing.
	 */
	public void doIdle() {
		switch(mState)
		{
		case SELECT_YEAR:
		case SELECT_MONTH:
		case SELECT_DAY:
			toState(-1);
			break;
		
		}
	}

	/**
	 * Returns true only when a picker was open and has been closed, so the caller knows the back
	 * action was used here.
	 */
	public boolean doBack() {
		boolean ret = true;
		switch(mState)
		{
		case SELECT_YEAR:
		case SELECT_MONTH:
		case SELECT_DAY:
			toState(-1);
			break;
		default:
			ret = false;
		}
		return ret;
	}

	public void doScroll(Point from, Point to) {

		// Converts both points to UI-local coordinates, the space the scroll lists were built in.
		Point fromScreenPoint = new Point(from.x - mUIRect.left,from.y - mUIRect.top);
		Point toScreenPoint = new Point(to.x - mUIRect.left,to.y - mUIRect.top);
		switch (mState) {
		case SELECT_YEAR:
			mYearScrollList.doScroll(fromScreenPoint, toScreenPoint);
			break;
		case SELECT_MONTH:
			mMonthScrollList.doScroll(fromScreenPoint, toScreenPoint);
			break;
		case SELECT_DAY:
			mDayScrollList.doScroll(fromScreenPoint, toScreenPoint);
			break;
		}
		
	}

	public boolean doTouchUp(int px, int py) {
		boolean ret = false;
		switch(mState)
		{
		case -1:
		{		
			// With no picker open, a tap picks a field by hit-testing the eight rectangles.
			int selectIndex = getRectIndex(px, py);
			if(selectIndex >= 0)
			{
				//判断是否是自己的信息
				if(!mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID))
					return false;
				switch(selectIndex)
				{
				case 0: //name
					mGame.mFrontUI.popupTextInputDialog(3, mName);
					break;
				case 1: //sex
					// Sex cannot be edited here, so the tap is reported as not handled.
					return false;
				case 2: //birth year
					toState(SELECT_YEAR);
					break;
				case 3: //birth month
					toState(SELECT_MONTH);
					break;
				case 4: //birth day
					toState(SELECT_DAY);
					break;
				case 5: //QQ
					mGame.mFrontUI.popupTextInputDialog(4, mQQ);
					break;
				case 6: //email
					mGame.mFrontUI.popupTextInputDialog(5, mEmail);
					break;
				case 7: //signature
					mGame.mFrontUI.popupTextInputDialog(6, mSignature);
					break;
				}
				ret = true;
			}	
		}
			break;
		case SELECT_YEAR:
		{
			// The picker is closed first; mFirstNum keeps the year range, so index still maps to
			// mFirstNum + index.
			doBack();
			// A tap outside the list gives a negative index, and the picker simply closes with ret
			// still false.
			int index = mYearScrollList.getListIndex(px - mUIRect.left, py - mUIRect.top); 
			if(index >= 0)
			{
				mYear = Integer.toString(mFirstNum + index);
				int maxDay = Global.getDays(Integer.parseInt(mYear), Integer.parseInt(mMonth));
				int day = Integer.parseInt(mDay);
				// Clamps the day to the length of the new month; e.g. with mDay "29" and a year
				// for which getDays gives 28, mDay becomes "28".
				if(day > maxDay)
				{
					day = maxDay;
					mDay = Common.getFormatString(day, 2);
				}
				updateInfo();
				ret = true;
			}
		}
			break;
		case SELECT_MONTH:
		{
			doBack();
			int index = mMonthScrollList.getListIndex(px - mUIRect.left, py - mUIRect.top); 
			if(index >= 0)
			{
				// Month is stored zero-padded to two digits, e.g. index 3 gives "04".
				mMonth = Common.getFormatString(mFirstNum + index, 2);
				int maxDay = Global.getDays(Integer.parseInt(mYear), Integer.parseInt(mMonth));
				int day = Integer.parseInt(mDay);
				if(day > maxDay)
				{
					day = maxDay;
					mDay = Common.getFormatString(day, 2);
				}
				// Recomputed after the day clamp so the constellation matches the final month and
				// day.
				mConstellation = Common.getConstellation(Integer.parseInt(mMonth), Integer.parseInt(mDay));
				updateInfo();
				ret = true;
			}
		}
			break; 
		case SELECT_DAY:
		{
			doBack();
			int index = mDayScrollList.getListIndex(px - mUIRect.left, py - mUIRect.top); 
			if(index >= 0)
			{
				// Day range is 1 to the length of the current year and month, set in toState.
				mDay = Common.getFormatString(mFirstNum + index, 2);
				mConstellation = Common.getConstellation(Integer.parseInt(mMonth), Integer.parseInt(mDay));
				updateInfo();
				ret = true;
			}
		}
			break; 
		}
		return ret;
	}

	/**
	 * -1 while no picker is open, otherwise one of the SELECT_ values.
	 */
	public int getState() {
		return mState;
	}

	
	private void initRect() {

		// All field rectangles are offsets from this background corner, in UI-local coordinates.
		mBgImgLefTop = new Point(47,18);
		mRect = new Rect[RECTNUM];
		mRect[0] = new Rect(mBgImgLefTop.x + 59, mBgImgLefTop.y + 2, mBgImgLefTop.x + 59 + 181, mBgImgLefTop.y + 2 + 36); 		//昵称矩形
		mRect[5] = new Rect(mBgImgLefTop.x + 59, mBgImgLefTop.y + 156, mBgImgLefTop.x + 59 + 181, mBgImgLefTop.y + 156 + 36); 	//QQ矩形
		mRect[6] = new Rect(mBgImgLefTop.x + 59, mBgImgLefTop.y + 206, mBgImgLefTop.x + 59 + 181, mBgImgLefTop.y + 206 + 36); 	//邮箱矩形
		mRect[1] = new Rect(mBgImgLefTop.x + 59, mBgImgLefTop.y + 51, mBgImgLefTop.x + 59 + 50, mBgImgLefTop.y + 51 + 36); 		//性别矩形
		mRect[2] = new Rect(mBgImgLefTop.x + 59, mBgImgLefTop.y + 108, mBgImgLefTop.x + 59 + 78, mBgImgLefTop.y + 108 + 35); 	//出生年份矩形
		mRect[3] = new Rect(mBgImgLefTop.x + 144, mBgImgLefTop.y + 108, mBgImgLefTop.x + 144 + 45, mBgImgLefTop.y + 108 + 35); 	//出生月份矩形
		mRect[4] = new Rect(mBgImgLefTop.x + 195, mBgImgLefTop.y + 108, mBgImgLefTop.x + 195 + 45, mBgImgLefTop.y + 108 + 35); 	//出生天数矩形
		mRect[7] = new Rect(mBgImgLefTop.x + 43, mBgImgLefTop.y + 255, mBgImgLefTop.x + 43 + 192, mBgImgLefTop.y + 255 + 60); 	//签名矩形

	}
	
	private void paintUI(Canvas g) 
	{
		final int fontSiz=20;
		// Background first, then text over it; the fields have no backgrounds of their own.
		Global.drawImage(g, Res.user_info_bg_png, mBgImgLefTop.x, mBgImgLefTop.y, 20);
		//昵称
		Global.drawString(g, fontSiz, 0, 0xff000000, mName, 
				mRect[0].left, 
				mRect[0].centerY(), 6);
		//性别
		Global.drawString(g, fontSiz, 0, 0xffffffff, (mSex == 0 ? "男" : "女"),
				mRect[1].left,
				mRect[1].centerY(), 
				6); 
		//所在地
		Global.drawString(g, fontSiz, 0, 0xffffffff, Common.limitStringWidth(mCity, 5), 
				mBgImgLefTop.x + 159, 
				mBgImgLefTop.y + 69, 
				6); 	
		//出生年份
		Global.drawImage(g, Res.user_info_birth_png[0], mRect[2].left, mRect[2].top, 20);
		// Text is placed 9 pixels left of the field centre, leaving room on the right of the box.
		Global.drawString(g, fontSiz, 0, 0xffffffff, mYear, 
				mRect[2].centerX()-9,
				mRect[2].centerY(), 
				3); 
		//出生月份
		Global.drawImage(g, Res.user_info_birth_png[1], mRect[3].left, mRect[3].top, 20);
		Global.drawString(g, fontSiz, 0, 0xffffffff, mMonth, 
				mRect[3].centerX()-9,
				mRect[3].centerY(), 
				3); 
		//出生天数
		Global.drawImage(g, Res.user_info_birth_png[1], mRect[4].left, mRect[4].top, 20);
		Global.drawString(g, fontSiz, 0, 0xffffffff, mDay, 
				mRect[4].centerX()-9,
				mRect[4].centerY(), 
				3); 
		//QQ
		Global.drawString(g, fontSiz, 0, 0xff000000, mQQ, 
				mRect[5].left, 
				mRect[5].centerY(), 6); 
		//邮箱
		Global.drawString(g, fontSiz, 0, 0xff000000, mEmail, 
				mRect[6].left, 
				mRect[6].centerY(), 6); 
		
		// An empty signature draws nothing; otherwise at most the first two wrapped lines are
		// shown.
		if (!mSignature.equals(""))
		{
			String signature = Common.limitStringWidth(mSignature,20);
			// Lines wrap at the signature box width minus 10, i.e. 192-10 = 182 pixels.
			String datas[] = Global.splitString(signature,fontSiz, mRect[7].width()-10, 0, "\n");
			for(int i=0; i<Math.min(2, datas.length); i++)
			{
				String sig = datas[i];
				Global.drawString(g, fontSiz, 0, 0xff000000, sig , 
						mRect[7].left, 
						mRect[7].top+mRect[7].height()/4 +mRect[7].height()/2 * i , 6); 
			}
		}	
	}
	
	/**
	 * Draws the open picker's frame, then clips to its visible area and draws only items that
	 * overlap it.
	 */
	private void paintSelect(Canvas g)
	{
		final int FONT = 16;
		final int SELECTNORMALCOLOR = 0xff970ca6;
		
		switch(mState)
		{
		case SELECT_YEAR:
		{
			Rect showYearRect = mYearScrollList.getShowRect();
			Common.drawFrame(g , Res.common_frame_bmp[2] ,
					showYearRect.left, showYearRect.top , showYearRect.width(), showYearRect.height(),
					19, 0);
			Global.setClip(g, showYearRect.left,showYearRect.top, showYearRect.width(),showYearRect.height());
			// Item i shows mFirstNum + i, so in the year list index 0 is labelled 1900.
			for(int i = 0; i < mLastNum - mFirstNum + 1 ; i ++)
			{
				Rect rect = mYearScrollList.getListRectByIndex(i);
				// Items fully above or below the visible area are skipped; items that overlap it
				// partly are drawn and cut by the clip.
				if( rect.top >= showYearRect.bottom || rect.bottom <= showYearRect.top )
				{
					continue;
				}
				Global.fillRect(g, (0xff << 24) | SELECTNORMALCOLOR, rect.left, rect.top, rect.width(), rect.height());
				Global.drawString(g, FONT, 0, 0xffffffff, Integer.toString(mFirstNum + i),rect.centerX(), rect.centerY(), 3);
			}
		}
			break;
		case SELECT_MONTH:
		{
			Rect showMonthRect = mMonthScrollList.getShowRect();
			Common.drawFrame(g , Res.common_frame_bmp[2] ,
					showMonthRect.left, showMonthRect.top , showMonthRect.width(), showMonthRect.height(), 
					19, 0);
			Global.setClip(g, showMonthRect.left,showMonthRect.top, showMonthRect.width(),showMonthRect.height());
			for(int i = 0; i < mLastNum - mFirstNum + 1 ; i ++)
			{
				Rect rect = mMonthScrollList.getListRectByIndex(i);
				if( rect.top >= showMonthRect.bottom || rect.bottom <= showMonthRect.top )
				{
					continue;
				}
				Global.fillRect(g, (0xff << 24) | SELECTNORMALCOLOR, rect.left, rect.top, rect.width(), rect.height());
				Global.drawString(g, FONT, 0, 0xffffffff, Integer.toString(mFirstNum + i),rect.centerX(), rect.centerY(), 3);
			}
		}
			break;
		case SELECT_DAY:
		{
			Rect showDayRect = mDayScrollList.getShowRect();
			Common.drawFrame(g , Res.common_frame_bmp[2] ,
					showDayRect.left, showDayRect.top , showDayRect.width(), showDayRect.height(), 
					19, 0);
			Global.setClip(g, showDayRect.left,showDayRect.top, showDayRect.width(),showDayRect.height());
			for(int i = 0; i < mLastNum - mFirstNum + 1 ; i ++)
			{
				Rect rect = mDayScrollList.getListRectByIndex(i);
				if( rect.top >= showDayRect.bottom || rect.bottom <= showDayRect.top )
				{
					continue;
				}
				Global.fillRect(g, (0xff << 24) | SELECTNORMALCOLOR, rect.left, rect.top, rect.width(), rect.height());
				Global.drawString(g, FONT, 0, 0xffffffff, Integer.toString(mFirstNum + i),rect.centerX(), rect.centerY(), 3);
			}
		}
			break;
		}
	}
	
	/**
	 * Returns the first field whose rectangle holds the touch, after moving it into UI-local
	 * coordinates, or -1 if no field holds it.
	 */
	private int getRectIndex(int px, int py) {
		final Point touchPoint = new Point(px - mUIRect.left, py - mUIRect.top);

		for(int i = 0; i < RECTNUM; i++) {
			if(Global.pointInRect(touchPoint, mRect[i])) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Sets the state and, for a picker, fills its list with mLastNum - mFirstNum + 1 entries and
	 * sets its start position and scroll state; -1 changes only mState.
	 */
	private void toState(int state) {
		
		mState = state;
		switch(mState)
		{
		case SELECT_YEAR:
		{
			String nowTime = Common.getServerFormatDate();
			mFirstNum = 1900;
			// The last year is the current year, read from the first four characters of the server
			// date, so the list runs from 1900 through that year.
			mLastNum = Integer.parseInt(nowTime.substring(0, 4));
			mYearScrollList.setList(mLastNum - mFirstNum + 1);
			// The year list opens at index 85, i.e. 1985, not at the user's own birth year.
			mYearScrollList.setPos(1985 - mFirstNum);
			mYearScrollList.stopAutoScroll();
		}
		break;
		case SELECT_MONTH:
			{
			mFirstNum = 1;
			mLastNum = 12;
			mMonthScrollList.setList(mLastNum - mFirstNum + 1);
			mMonthScrollList.setPos(0);
			mMonthScrollList.stopAutoScroll();
			}
			break;
		case SELECT_DAY:
		{
			mFirstNum = 1;
			// The day count follows the current year and month, e.g. 29 for a month for which
			// getDays returns 29.
			mLastNum =Global.getDays(Integer.parseInt(mYear), Integer.parseInt(mMonth)); 
			mDayScrollList.setList(mLastNum - mFirstNum + 1);
			mDayScrollList.setPos(0);
			mDayScrollList.stopAutoScroll();
		}
		break;
		}
	}
}
