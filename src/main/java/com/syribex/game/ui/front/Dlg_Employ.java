/*
 * Shows a modal dialog that confirms hiring another user as an employee: either for a coin price,
 * or for free when the current employer's hold on them has lapsed, with a checkbox to turn on
 * automatic wage payment. init must run first. It checks whether the hire is allowed, sets the
 * price, splits the text into lines, and calls initRect, which sizes every rectangle from those
 * line counts. paint and doTouchUp then work in coordinates local to mUIRect, and getRect converts
 * button rectangles back to screen space.
 */
package com.syribex.game.ui.front;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.res.Res;

public class Dlg_Employ {
	private Game mGame;
	public static final int WIDTH = 420;
	private static final int MARGIN = 20;
	private static final int INTERVAL = 10; 
	private static final int LFONTH = 28;
	private static final int MFONTH = 20;
	private static final int BUTTONH = 40;
	/**
	 * Height of the checkbox row that sits between the two text blocks. initRect and paint both
	 * add it when placing the second block, so the two must stay in step.
	 */
	private static final int AUTOWAGEFLAGRECTH = 34;
	private Rect mUIRect;
	private Rect mTitleRect;
	private Rect mInfoRect;
	private Rect mAutoWageFlagRect;
	private Rect mConfirmBtnRect;
	private Rect mBackBtnRect;
	private Rect mSmallCloseBtnRect;
	
	private GameUser mEmployeeUser;
	private int mEmployPrice;
	
	/**
	 * Values for mStyle, given to init. Only EMPLOYINMARKET triggers a follow-up callback after a
	 * confirmed hire.
	 */
	public static final int EMPLOYINMARKET = 0;
	public static final int EMPLOYINCORP = 1;
	public static final int EMPLOYOTHEREMPLOYEE = 2;
	public static final int EMPLOYINFRIEND = 3;
	public static final int EMPLOYINMESSAGE = 4;
	public static final int EMPLOYINWEIBOHOME = 5;
	public static final int EMPLOYINWEIBOMESSAGE = 6;
	public static final int EMPLOYINWEIBOCONTENT = 7;
	private int mStyle;
	/**
	 * Holds 0 or 1. It is reset in init and flipped with XOR on each tap of the checkbox.
	 */
	public int mAutoWageFlag;
	/**
	 * Row 0 holds the main text lines and row 1 the note drawn below the checkbox. Their lengths
	 * set the dialog height.
	 */
	private String[][] mInfo;
	
	public Dlg_Employ(Game game){
		mGame=game;
	}
	
	public void destroy() {
		mGame=null;
		mUIRect=null;
		mTitleRect=null;
		mInfoRect=null;
		mAutoWageFlagRect=null;
		mConfirmBtnRect=null;
		mBackBtnRect=null;
		mSmallCloseBtnRect=null;
	}

	/**
	 * In three cases this closes the front UI and returns before mStyle, mInfo or the rects are
	 * set: a guest login outside the tutorial (which opens UI 14 instead), a target whose current
	 * employer still has positive mood, or a failed canEmployAgain/canEmploy check.
	 */
	public void init(int style, GameUser user) {
		//提示游客登录
		if (mGame.mSaveDataSystem.mLoginStyle == 0 && !mGame.mTutorials.mIsOpen) {
			mGame.mFrontUI.doClose();
			mGame.mFrontUI.open(14, new Object[] { 3 });
			return;
		}
		
		mEmployeeUser=user;
    	GameUser employer = null;
		if (!mEmployeeUser.mEmployerID.equals("")) {
			employer = mGame.mDataPool.getUser(mEmployeeUser.mEmployerID);
		}
		if (employer!=null && !employer.mHasData) {
			mGame.mClientDataSystem.getUserInfo(employer, true);
		}
		Struct_UserEmployee employee = employer==null ? null : mGame.mProcessUser.getUserEmployee(employer, mEmployeeUser);
		// An employer with no employee record for this user means the stored employer ID is stale,
		// so it is cleared and the user is treated as unemployed.
		if (employer != null && employee == null)
			mEmployeeUser.mEmployerID = "";
		if (employee != null && employer != null && employee.mEmployeeMood > 0) {
			mGame.mFrontUI.doClose();
			mGame.mFrontUI.open(6, new Object[]{"雇佣失败", "对方已有雇主，且心情值不为零"});
			return;
		} else{
			// A full price applies when nobody holds the user. A takeover from an employer whose
			// employee mood is zero costs nothing.
			if(employer == null || employee == null){
				mEmployPrice = mGame.mProcessUser.getValue(mEmployeeUser);		
			}
			else{
				mEmployPrice = 0;
			}
		}
		//是否判断正在雇佣该小弟
		if (!mGame.mDataProcess.canEmployAgain(mEmployeeUser.mUserID) ||
				!mGame.mDataProcess.canEmploy(mEmployPrice)) {
			mGame.mFrontUI.doClose();
			return;
		}
		int contiuneEmployHour = 24;
		String info;
		if (employee == null || employer == null) {
			mEmployPrice = mGame.mProcessUser.getValue(mEmployeeUser);
			info = Global.sumStr("确认雇佣“",mEmployeeUser.mUserGamePara.mNickName,"”为小弟吗？需支付金币",mEmployPrice,
					"\n规则：","\n1、成功雇佣小弟，可以使用该小弟",contiuneEmployHour,"小时，每隔"+contiuneEmployHour+"小时需要再次支付工资方可继续使用，否则视为自动放弃该小弟",
					"\n2、勾选下框可以开启自动开工资功能，方便用户保留当前小弟");
		}
		else {
			mEmployPrice = 0;
			String endEmployTime = Common.getServerFormatDate();
			// Seconds since the employment record was created. With 30 hours elapsed, 108000 %
			// 86400 = 21600 seconds into the current day-long cycle, which leaves 64800 seconds
			// (18 hours) free.
			long time = Global.getElapsedTime(endEmployTime, employee.mCreateTime) / 1000;
			int hour = (int) (time % (24 * 3600));
			int hourLeft = 24 * 3600 - hour;
			// A negative elapsed time gives a negative remainder in Java. For example, -100 yields
			// 86500, which the second check clamps to 86400.
			if (hourLeft<0) {
				hourLeft=0;
			} 
			if (hourLeft > 24 * 3600) {
				hourLeft = 24 * 3600;
			}			
			info=Global.sumStr("确认雇佣“",mEmployeeUser.mUserGamePara.mNickName,"”为小弟吗？可免费使用",Common.getShowTime(hourLeft),
					"\n规则：","\n1、免费使用时间到期后需支付工资方可继续使用"+contiuneEmployHour+"小时，否则视为自动放弃该小弟",
					"\n2、勾选下框可以开启自动开工资功能，方便用户保留当前小弟");
		}

		mStyle = style;
		mInfo = new String[2][];
		// Wraps the text at 360 px with the medium font. The resulting line counts drive all of
		// the layout math.
		mInfo[0]= Global.splitString(info, MFONTH, 360, 1, "\n");
		mInfo[1]= Global.splitString("3、您也可以通过在自己家中点击小弟，开启或关闭该功能",
				MFONTH, 360, 1, "\n");
		// Must follow the mInfo assignment because initRect reads both line counts.
		initRect();
		mAutoWageFlag=0;
	}

	public void paint(Canvas canvas) {
		// Everything below is drawn relative to the dialog's top-left corner, and the translation
		// is undone at the end.
		canvas.translate(mUIRect.left, mUIRect.top);
		//背景
		Common.drawFrame(canvas, Res.common_frame_bmp[1], 0, 0, mUIRect.width(), mUIRect.height(), 22, 0);
		//标题
		Global.drawString(canvas, LFONTH, 1, 0xffffffff, "雇佣小弟", mTitleRect.centerX(), mTitleRect.centerY(), 3);
		//详情
		Common.drawFrame(canvas, Res.common_frame_bmp[0], mInfoRect.left, mInfoRect.top, mInfoRect.width(), mInfoRect.height(), 15, 0);
		int x=mInfoRect.left+MARGIN/2;
		int y=mInfoRect.top+MARGIN/2;
		int i;
		for (i = 0; i < mInfo[0].length; i++) {
			Global.drawString(canvas, MFONTH, 0, 0xffffffff, mInfo[0][i], x, y + i * (MFONTH + 5), 20);
		}
		// Skips the first text block, its bottom padding and the checkbox row, matching initRect.
		// With 5 lines this is 10 + 100 + 20 + 10 + 34 + 10, so top + 184.
		y=mInfoRect.top+MARGIN/2+mInfo[0].length*MFONTH+(mInfo[0].length-1)*5 +MARGIN/2
			+AUTOWAGEFLAGRECTH+MARGIN/2;
		for (i = 0; i < mInfo[1].length; i++) {
			Global.drawString(canvas, MFONTH, 0, 0xffffffff, mInfo[1][i], x, y + i * (MFONTH + 5), 20);
		}		
		
		//勾选状态
		Global.drawImage(canvas, Res.multi_wage_icon_png[1], mAutoWageFlagRect.centerX(), 
				mAutoWageFlagRect.centerY(), 3);		
		if(mAutoWageFlag == 1)
		{
			Global.drawImage(canvas, Res.multi_wage_icon_png[2], 
					mAutoWageFlagRect.right-30, 
					mAutoWageFlagRect.centerY(), 3);
		}
		//确定,取消
		Global.drawImage(canvas, Res.common_yes_png, mConfirmBtnRect.centerX(), mConfirmBtnRect.centerY(), 3);
		Global.drawImage(canvas, Res.common_no_png, mBackBtnRect.centerX(), mBackBtnRect.centerY(), 3);
		Global.drawImage(canvas, Res.common_smallclose_png, mSmallCloseBtnRect.centerX(), mSmallCloseBtnRect.centerY(), 3);
		
		canvas.translate(-mUIRect.left, -mUIRect.top);
		// Resets the clip to the full 800x480 screen.
		Global.setClip(canvas,0,0,800,480);
	}

	/**
	 * Takes screen coordinates and shifts them into dialog space. Returns true when a control is
	 * hit and false otherwise. The checkbox is tested first, then confirm, back and the small
	 * close button.
	 */
	public boolean doTouchUp(int x, int y) {
		Point p = new Point(x - mUIRect.left, y - mUIRect.top);
		 if (Global.pointInRect(p, mAutoWageFlagRect)) {
			 mAutoWageFlag ^= 1;
		 }
		 else if (Global.pointInRect(p, mConfirmBtnRect)) {
			// The dialog closes before any work is done. In the tutorial, a local employee record
			// is appended without charging the price. Otherwise the hire request is sent between
			// the progress start and end calls.
			mGame.mFrontUI.doClose();
			if(mGame.mTutorials.mIsOpen){
				Struct_UserEmployee info = new Struct_UserEmployee();
				info.mEmployeeID=mEmployeeUser.mUserID;
				info.mEmployeeMood = 100;
				info.mJobID = 0;
				info.mJobStartingTime = "";
				info.mJobPay = 0;
				info.mIsStealed = 0;
				info.mFeed = 0;
				info.mFeedStartingTime = "";
				info.mFlip = 0;
				info.mFlipStartingTime = "";			
				info.mCreateTime = Common.getServerFormatDate();
				info.mDeductCnt = 0;
				info.mAutoWageFlag= mAutoWageFlag;
				info.mSafeTime = "19700101000000000";
				mEmployeeUser.mEmployerID = mGame.mDataPool.mMine.mUserID;
				mGame.mDataPool.mMine.mUserEmployeeList.add(info);
			}
			else{
				mGame.mFrontUI.startGameProgress("", "请稍后...");
				mGame.mClientDataSystem.addUserEmployee(mEmployeeUser, mAutoWageFlag, mEmployPrice);//是否自动开工资
				mGame.mFrontUI.endGameProgress();				
				// Only a hire started from the market gets a follow-up callback.
				switch(mStyle){
				case EMPLOYINMARKET:
					mGame.mBaseUI.mWndMarket.doAfterEmploy();
					break;
				default:
					break;
				}
			}
		} else if (Global.pointInRect(p, mBackBtnRect)) {
			mGame.mFrontUI.doClose();
		}
		//点击小关闭
		else if(Global.pointInRect(p, mSmallCloseBtnRect)){
			mGame.mFrontUI.doClose();
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Index 0 returns the confirm button and any other index returns the back button, each offset
	 * by the dialog origin into screen coordinates.
	 */
	public Rect getRect(int index) {
		Rect r = null;
		switch (index) {
		case 0:
			r = new Rect(mUIRect.left + mConfirmBtnRect.left, mUIRect.top + mConfirmBtnRect.top, mUIRect.left + mConfirmBtnRect.right, mUIRect.top + mConfirmBtnRect.bottom);
			break;
		default:
			r = new Rect(mUIRect.left + mBackBtnRect.left, mUIRect.top	+ mBackBtnRect.top, mUIRect.left + mBackBtnRect.right, mUIRect.top + mBackBtnRect.bottom);
			break;
		}
		return r;
	}
	
	private void initRect() {
		// The height is the sum of the vertical pieces. With 5 and 2 lines it comes to 367, so the
		// dialog top is (480 - 367) / 2 = 56.
		int h = MARGIN + LFONTH + INTERVAL
				+ MARGIN/2 + mInfo[0].length*MFONTH + (mInfo[0].length-1)*5 + MARGIN/2 
				+ AUTOWAGEFLAGRECTH + MARGIN/2 
				+ mInfo[1].length * MFONTH + (mInfo[1].length - 1) * 5
				+ MARGIN/2 
				+ INTERVAL 
				+ BUTTONH 
				+ MARGIN;
		// Centres the dialog on an 800x480 screen.
		int x = (800 - WIDTH) / 2;
		int y = (480 - h) / 2;
		int w = WIDTH;
		mUIRect = new Rect(x, y, x + w, y + h);
		x = y = MARGIN;
		w = mUIRect.width() - MARGIN * 2;
		h = LFONTH;
		mTitleRect = new Rect(x, y, x + w, y + h);
		y = mTitleRect.bottom + INTERVAL;
		h = MARGIN/2 + mInfo[0].length*MFONTH + (mInfo[0].length-1)*5 + MARGIN/2 
			+ AUTOWAGEFLAGRECTH + MARGIN/2 
			+ mInfo[1].length * MFONTH + (mInfo[1].length - 1) * 5
			+ MARGIN/2;
		mInfoRect = new Rect(x, y, x + w, y + h);
		x = mInfoRect.left + MARGIN/2;
		y = mInfoRect.top + MARGIN/2 + mInfo[0].length*MFONTH + (mInfo[0].length-1)*5 + MARGIN/2;
		w = 153;
		h = AUTOWAGEFLAGRECTH;
		mAutoWageFlagRect = new Rect(x, y, x + w, y + h);
		y = mInfoRect.bottom + INTERVAL;
		h = BUTTONH;
		w = 86;
		// Splits the leftover width into three gaps. (420 - 172) / 3 = 82 places confirm at
		// 82..168 and back at 250..336.
		x = (mUIRect.width() - w - w) / 3;
		mConfirmBtnRect = new Rect(x, y, x + w, y + h);
		x = x + w + x;
		mBackBtnRect = new Rect(x, y, x + w, y + h);
		
		h = 21;
		// x = 420 - 78 = 342 and top = -19, so the close button pokes above the dialog. Its fixed
		// 114 width and absolute bottom of 44 also extend it past the right edge.
		x = mUIRect.width()-38*2-2;
		y = 2-h;
		mSmallCloseBtnRect = new Rect(x, y, x + 114, 44);
	}

}
