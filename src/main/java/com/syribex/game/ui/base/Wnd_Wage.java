/*
 * Draws a modal wage window for one game user and handles its touches. init stores the user, may
 * request fresh user info, has the data pool prepare the wage list and sizes the scroll list to
 * it. paint draws everything through doScreenshots, which shifts the canvas to the window's
 * top-left corner so that every rect except mUIRect is window-relative. doScroll and doTouchUp
 * shift screen points the same way before asking the scroll list for a row, then fetch or steal
 * that wage or close the window. init must run before paint or any touch, since mUser is only set
 * there.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_Job;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.data.struct.client.Struct_UserWage;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_Y;

public class Wnd_Wage
{
	private Game mGame;
	
	public GameUser mUser;
	
	/**
	 * Frame counter, reset in init and bumped once per paint; paintSingleWage turns it into one of
	 * four coin frames with (mCnt/4)%4, so each frame lasts four paints.
	 */
	private int mCnt;
	
	/**
	 * Screen coordinates, centred in 800x480: x=(800-560)/2=120, y=(480-350)/2=65, giving 120,65
	 * to 680,415. The other three rects are relative to its top-left corner.
	 */
	private Rect mUIRect;
	private Rect mInfoRect;
	private Rect mWageBgRect;
	private Rect mCloseBtnRect;
	
	private ScrollControl_Y mScrollList;
	
	public static final int WIDTH = 560;
	public static final int HEIGHT = 350;
	public static final int MARGIN = 20;

	public Wnd_Wage(Game game)
	{
		mGame = game;
		
		int x = (800 - WIDTH)/2;
		int y = (480 - HEIGHT)/2;
		mUIRect = new Rect(x, y, x+WIDTH, y+HEIGHT);
		
		x = MARGIN;
		y = MARGIN*2;
		// Right edge is the fixed value 140, so the rect is 20,40 to 140,310: width 120, height
		// 270.
		mInfoRect = new Rect(x, y, 140, HEIGHT-MARGIN*2);
		
		// w=560-120-60=380 and x=40+120=160, so the list background spans 160 to 540 and leaves a
		// 20 pixel right margin.
		int w = WIDTH - mInfoRect.width() - MARGIN*3;
		x = MARGIN*2 + mInfoRect.width();
		y = MARGIN*2;
		mWageBgRect = new Rect(x, y, x+w, HEIGHT-MARGIN*2);

		w = 69;
		int h = 68;
		// x=560-34-10=516 and y=-34+10=-24, so the button centre (550,10) sits on the window's top
		// edge and partly outside it.
		x = mUIRect.width() - w/2 - 10;
		y = - h/2 + 10;
		mCloseBtnRect = new Rect(x, y, x+w, y+h);
		
		// The 22 pixels held back on the right hold the scroll stick, drawn at showRect.right+3.
		// Here w=380-27=353 and h=270-10=260.
		w = mWageBgRect.width() - 5 - 22;
		h = mWageBgRect.height() - 10;
		x = mWageBgRect.left + 5;
		y = mWageBgRect.top + 5;
		Rect showRect = new Rect(x, y, x+w, y+h);
		mScrollList = new ScrollControl_Y(showRect, 1, showRect.width(), 4, 60);
	}
	
	/**
	 * Once mGame is cleared, init, paint and the touch handlers would throw, so the object cannot
	 * be reused.
	 */
	public void destroy()
	{
		mGame = null;

		mUser = null;
		
		mUIRect = null;
		mWageBgRect = null;
		mCloseBtnRect = null;
		
		if (mScrollList != null)
		{
			mScrollList.destroy();
			mScrollList = null;
		}
	}
	
	/**
	 * Unlike init, this never asks the server for user info. It only rebuilds the wage list and
	 * resets the row count after the list changes.
	 */
	public void refreshData()
	{
		mGame.mDataPool.prepareWageWndData(mUser);
		mScrollList.setList(mUser.mUserWageList.size());
	}	
	
	public void init(GameUser user)
	{
		mUser = user;
		
		// getUserInfo runs only when both running-queue ID lists are empty. Otherwise the user
		// data already held is used.
		if ((mGame.mClientDataSystem.mCorpRunningQueueIDList.size() == 0) && 
				(mGame.mClientDataSystem.mWageRunningQueueIDList.size() == 0))
		{
			mGame.mClientDataSystem.getUserInfo(mUser, true);
		}
		mGame.mDataPool.prepareWageWndData(mUser);
		
		mScrollList.setList(mUser.mUserWageList.size());
				
		mCnt = 0;
	}		

	public void autoScroll(float dx, float dy)
	{
		mScrollList.autoScroll(dx, dy);
	}	
	
	public void paint(Canvas canvas)
	{
		doScreenshots(canvas);

		mCnt++;
	}
	
	public void doScreenshots(Canvas canvas)
	{
		int x, y, w, h;
		
		// 移动画布
		canvas.translate(mUIRect.left, mUIRect.top);

		// 背景
		Common.drawFrame(canvas, Res.multi_bg_bmp, 0, 0, mUIRect.width(), mUIRect.height(), 130, 0);
		
		// 用户头像、资产
		Common.drawFrame(canvas, Res.common_frame_bmp[0], mInfoRect.left, mInfoRect.top, mInfoRect.width(), mInfoRect.height(), 15, 0);
		
		x = mInfoRect.left + 10; 
		y = mInfoRect.top + 10;
		w = 50;
		h = 50;
		// Without a loaded head image, a placeholder is drawn and a load is requested. A null
		// result means the load is requested again on the next paint.
		if (mUser.mUserGamePara.mHeadImage != null)
		{
			Global.drawScaleImage(canvas, mUser.mUserGamePara.mHeadImage, w, h, x, y, 255, 20);
		}
		else
		{
			Global.drawScaleImage(canvas, Res.common_weibohead_bmp, w, h, x, y, 255, 20);
			mUser.mUserGamePara.mHeadImage = mGame.mWeiboDataPool.loadWeiboHeadImage(mUser.mSourceID);
		}
		
		y += 60;
		w = mInfoRect.width()-20;
		h = 30;
		Common.drawFrame(canvas, Res.common_frame_bmp[4], x, y, w, h, 19, 0);
		String nickName = Common.limitStringWidth(mUser.mUserGamePara.mNickName, 5);
		Global.drawString(canvas, 18, 0, -1, nickName, x+w/2, y+15, 3);

		y += 40;
		String valueStr = Global.sumStr("￥",mGame.mProcessUser.getValue(mUser));
		Global.drawString(canvas, 18, 0, -1, valueStr, x, y, 20);
		
		// 雇员情况
		GameUser employerUser = mUser.mEmployerID.equals("") ? null : mGame.mDataPool.getUser(mUser.mEmployerID);
		// An empty mEmployerID means no employer. An employer without data is fetched between the
		// progress calls while painting is in progress.
		if (employerUser != null)
		{
			if (employerUser.mHasData == false)
			{
				mGame.mFrontUI.startGameProgress("", "请稍后...");
				mGame.mClientDataSystem.getUserInfo(employerUser, true);
				mGame.mFrontUI.endGameProgress();
			}			
		}
		Struct_UserEmployee userEmployee = (employerUser == null) ? null : mGame.mProcessUser.getUserEmployee(employerUser, mUser);	
		// The job and mood lines appear only if the employer and the employee record both exist.
		// Job state 1 shows the job name; any other state shows the resting text.
		if ((employerUser != null) && (userEmployee != null))
		{
			y += 30;
			Global.drawString(canvas, 18, 0, -1, "工作：", x, y, 20);
			
			y += 30;
			String jobStateStr = "休息中";
			if (mGame.mDataProcess.getEmployeeJobState(userEmployee) == 1)
			{
				Struct_Job job = mGame.mDataPool.getJob(userEmployee.mJobID);
				jobStateStr = job.mJobName;
			}
			Global.drawString(canvas, 18, 0, -1, jobStateStr, x+w/2, y, 17);

			y += 30;
			Global.drawString(canvas, 18, 0, -1, "心情：", x, y, 20);
			
			y += 30;
			Global.drawString(canvas, 18, 0, -1, Global.sumStr(userEmployee.mEmployeeMood, "%"), x+w/2, y, 17);
		}
		
		
		// 工资列表
		Common.drawFrame(canvas, Res.common_frame_bmp[0], mWageBgRect.left, mWageBgRect.top, mWageBgRect.width(), mWageBgRect.height(), 15, 0);
		
		Rect showRect = mScrollList.getShowRect(); 
		int sh = 186;
		x = showRect.right + 3;
		// Centres the 186 pixel stick track in the list. showRect.top is 45 and its height 260, so
		// y=45+37=82.
		y = showRect.top + (showRect.height() - sh)/2;
		Global.drawImage(canvas, Res.multi_stick_bg_png, x, y, 20); y += 4;
        int deltay = mScrollList.getStickDelta(153);
        Global.drawImage(canvas, Res.multi_stick_png[0], x, y+deltay, 20);
		// Clipping keeps partly scrolled rows inside the list area.
		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(), showRect.height());
		for (int i=0; i<mUser.mUserWageList.size(); i++)
		{
			Rect rect = mScrollList.getListRectByIndex(i);
			
			// Rows that merely touch the visible edge also count as hidden and are skipped.
			if ((rect.top >= showRect.bottom) || (rect.bottom <= showRect.top))
			{
				continue;
			}

			paintSingleWage(canvas, i);
		}
		
		
		// 返回原来画布位置
		canvas.translate(-mUIRect.left, -mUIRect.top);
		
		// 画关闭按钮
		Global.setClip(canvas, 0, 0, 800, 480);
		// The canvas translation has been undone, so the window offset is added by hand. The clip
		// was reset to the full 800x480 so the part of the button above the window is not cut off.
		Global.drawImage(canvas, Res.common_btn_close_png, mUIRect.left+mCloseBtnRect.centerX(), mUIRect.top+mCloseBtnRect.centerY(), 3);

		String title = "工资";
		Common.paintTitle(canvas, Res.common_title_frame_png, title, mUIRect.centerX(), mUIRect.top);
	}
	
	public void doScroll(Point p0, Point p1)
	{
		Point point0 = new Point(p0.x-mUIRect.left, p0.y-mUIRect.top);
		Point point1 = new Point(p1.x-mUIRect.left, p1.y-mUIRect.top);
		mScrollList.doScroll(point0, point1);
	}

	/**
	 * Row taps are checked before the close button. A row that can be neither fetched nor stolen
	 * falls through to the close test, and false is returned if that misses too.
	 */
	public boolean doTouchUp(int x, int y)
	{
		int index = mScrollList.getListIndex(x-mUIRect.left, y-mUIRect.top);
		if (index >= 0)
		{
			Struct_UserWage userWage = mUser.mUserWageList.get(index);
			Rect rect = mScrollList.getListRectByIndex(index); 
			if (mGame.mDataProcess.canFetchWage(userWage))
			{
				doFetchWage(userWage, rect);
				return true;
			}
			else if (mGame.mDataProcess.canStealWage(userWage))
			{
				doStealedWage(userWage, rect);
				return true;
			}
		}
		
		
		Point touchPoint = new Point(x-mUIRect.left, y-mUIRect.top);
		
		// 关闭窗口
		if (Global.pointInRect(touchPoint, mCloseBtnRect))
		{
			mGame.mBaseUI.toLastUI();
			return true;
		}
		
		return false;
	}
	
	/**
	 * Draws one row at its scroll-list rect: the wage employer's head, a current or former
	 * employer label chosen by comparing user IDs, the wage text, and coins with the steal count
	 * when the wage can be taken.
	 */
	private void paintSingleWage(Canvas canvas, int index)
	{
		int x, y, w, h;
		int color;

		Struct_UserWage userWage = mUser.mUserWageList.get(index);
		Rect rect = mScrollList.getListRectByIndex(index);
		GameUser employerUser = mUser.mEmployerID.equals("") ? null : mGame.mDataPool.getUser(mUser.mEmployerID);
		if (employerUser != null)
		{
			if (employerUser.mHasData == false)
			{
				mGame.mFrontUI.startGameProgress("", "请稍后...");
				mGame.mClientDataSystem.getUserInfo(employerUser, true);
				mGame.mFrontUI.endGameProgress();
			}			
		}
		GameUser wageEmployerUser = mGame.mDataPool.getUser(userWage.mEmployerID);
		
		
		// 框
		Common.drawFrame(canvas, Res.common_frame_bmp[3], rect.left, rect.top, rect.width(), rect.height(), 22, 0);

		x = rect.left + 5;
		y = rect.top + 5;
		w = 50;
		h = 50;
		if (wageEmployerUser.mUserGamePara.mHeadImage != null)
		{
			Global.drawScaleImage(canvas, wageEmployerUser.mUserGamePara.mHeadImage, w, h, x, y, 255, 20);
		}
		else
		{
			Global.drawScaleImage(canvas, Res.common_weibohead_bmp, w, h, x, y, 255, 20);
			wageEmployerUser.mUserGamePara.mHeadImage = mGame.mWeiboDataPool.loadWeiboHeadImage(wageEmployerUser.mSourceID);
		}
		
		x += 55;
		w = 90;
		h = 30;
		Common.drawFrame(canvas, Res.common_frame_bmp[4], x, y, w, h, 19, 0);
		if ((employerUser != null) && (employerUser.mUserID.equals(wageEmployerUser.mUserID)))
		{
			Global.drawString(canvas, 15, 0, -1, "现任雇主", x+45, y+15, 3);
		}
		else
		{
			Global.drawString(canvas, 15, 0, -1, "前任雇主", x+45, y+15, 3);
		}
		String nickName = Common.limitStringWidth(wageEmployerUser.mUserGamePara.mNickName, 6);
		Global.drawString(canvas, 15, 0, 0xff000000, nickName, x+45, y+50, 33);

		x += 95;
		w = rect.right - 5 - x;
		h = 50;
		color = 0xFF000000;
		// Green when the wage can be fetched or stolen, brown when getWageState is above 0, and
		// black otherwise.
		if (mGame.mDataProcess.canFetchWage(userWage) || mGame.mDataProcess.canStealWage(userWage))
		{
			color = 0xFF008720;
		}
		else if (mGame.mDataProcess.getWageState(userWage) > 0)
		{
			color = 0xFF834A01;
		}
		Common.drawFrame(canvas, Res.common_frame_bmp[10], x, y, w, h, 30, 0);
		
		String[] wageIntro = mGame.mDataProcess.getWageIntro(userWage);
		Global.drawString(canvas, 15, 0, color, wageIntro[0], x+w/2, y+5, 17);
		Global.drawString(canvas, 15, 0, color, wageIntro[1], x+w/2, y+h-5, 33);
	
		// 金币
		if (mGame.mDataProcess.canFetchWage(userWage) || mGame.mDataProcess.canStealWage(userWage))
		{
			float scale = 0.625f;
			Global.drawClipScaleImage(canvas, Res.common_coin_bmp, scale, scale, (mCnt/4)%4*80, 0, 80, 80, rect.centerX(), y+25, 255, 3);

			// 偷取次数
			int numOfWageBeStealed = Math.min(5, mGame.mDataProcess.getNumOfWageBeStealed(userWage));
			Common.drawNum(canvas, Res.common_num_bmp[10], Integer.toString(5-numOfWageBeStealed),
					1.0f, 10, 13, -2, rect.centerX()-2, y+25, 10);
			Global.drawClipImage(canvas, Res.common_num_bmp[9], 100, 0, 10, 13, rect.centerX(), y+25, 255, 3);
			Common.drawNum(canvas, Res.common_num_bmp[9], Integer.toString(5), 
					1.0f, 10, 13, -2, rect.centerX()+2, y+25, 6);
		}
	}
	
	private void doFetchWage(Struct_UserWage userWage, Rect rect)
	{
		int money = mGame.mDataProcess.getRemainWageAfterSteal(userWage);
		// The popup shows the amount left after steals, at the row centre converted back to screen
		// coordinates.
		mGame.mFrontUI.open(2, new Object[]{ 0, 0, money, 0, mUIRect.left+rect.centerX(), mUIRect.top+rect.centerY(), false, false });
		
		// The flag is set locally before the request, so the next paint already sees the wage as
		// fetched.
		userWage.mFetchFlag = 1;
		mGame.mClientDataSystem.fetchWage(userWage);
	}
	
	private void doStealedWage(Struct_UserWage userWage, Rect rect)
	{
		// Takes 20 percent of what remains, truncated. For example, 1234 gives 246 and the fourth
		// popup value 246/50=4.
		int stealMoney = (int)(mGame.mDataProcess.getRemainWageAfterSteal(userWage)*0.2);
		mGame.mFrontUI.open(2, new Object[]{ 0, 0, stealMoney, stealMoney/50, mUIRect.left+rect.centerX(), mUIRect.top+rect.centerY(), false, false });
		
		// mStealID is a '#'-joined list of thief user IDs. The first thief is stored without a
		// separator.
		if (userWage.mStealID.equals(""))
		{
			userWage.mStealID = mGame.mDataPool.mMine.mUserID;
		}
		else
		{
			userWage.mStealID = Global.sumStr(userWage.mStealID, "#", mGame.mDataPool.mMine.mUserID);
		}
		mGame.mClientDataSystem.stealWage(userWage);
		mGame.mMessageSystem.sendWageBeStealed(mUser, stealMoney);
		
		// Steals made while a tutorial is open are not added to the lifetime steal count.
		if (!mGame.mTutorials.mIsOpen)
		{
			mGame.mDataPool.mMyGameData.mStealCntWhole ++;
		}
	}
}
