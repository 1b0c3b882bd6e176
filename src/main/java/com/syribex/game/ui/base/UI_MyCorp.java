/*
 * Runs the player's own room screen. It paints the background, the player's doll, a roster of
 * employees and temporary workers, three equipped skill slots and a set of buttons, then draws at
 * most one overlay on top, chosen by mState (-1 means none). Touch, scroll, back and idle events
 * are routed by mState to a matching handler. A handler either opens another screen through mGame,
 * opens a popup through mFrontUI, or switches mState. Roster changes are first written to the
 * shared objects in mGame.mDataPool and then submitted through mClientDataSystem or
 * mLocalDataSystem. Call init before the first paint, then call paint every frame: it advances
 * mStateCnt and mFeedFlipCnt, which time every animation and decide when logic commits a feed or
 * flip.
 */
package com.syribex.game.ui.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.component.Const;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_Job;
import com.syribex.game.data.struct.client.Struct_Skill;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserCorpPara;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.data.struct.client.Struct_UserImpress;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.data.struct.client.Struct_UserSkill;
import com.syribex.game.data.struct.local.Struct_UserTmpWorker;
import com.syribex.game.res.Res;
import com.syribex.game.res.ui.CorpRes;
import com.syribex.game.ui.base.engine.Doll;
import com.syribex.game.ui.base.engine.PageList;
import com.syribex.game.ui.base.engine.ScrollControl_X;
import com.syribex.game.ui.base.engine.ScrollControl_Y;
import com.syribex.game.ui.base.subui_corp.SubUI_Impress;
import com.syribex.game.ui.base.subui_menu.PopupMenu;

import java.util.ArrayList;

public class UI_MyCorp 
{
	/**
	 * Public mState values for the two roster popup menus, so a caller can compare getState()
	 * against them to see which menu is open.
	 */
	public static final int EMPLOYEE_MENU			= 1;
	public static final int TMPWORKER_MENU			= 2;
	
	/**
	 * Private mState values for the overlays and the two animations. The literal -1, used
	 * throughout, means the plain room view with no overlay.
	 */
	private static final int IMPRESSIOIN_UI			= 3;
	private static final int THEME_UI				= 4;
	private static final int HOUSESTYLE_UI			= 5;
	private static final int JOB_UI					= 6;
	private static final int SKILL_UI				= 7;
	private static final int FEED_ANI				= 8;
	private static final int FLIP_ANI				= 9;
	
	private static final int EMPLOYEEUPMARGIN		= 20;
	private static final int EMPLOYEEDOWNMARGIN		= 42;
	
	/**
	 * Size of mRect. getRectIndex scans every slot from 17 down to 0, so initRect must fill all
	 * eighteen.
	 */
	private static final int RECTNUM				= 18;
	
	/**
	 * Number of frames the feed or flip animation lasts. paintFeedFlip counts mFeedFlipCnt up once
	 * per paint, and logic commits the result once the count passes this value. MAXSLEEPNUM is the
	 * tick count after which employeeSleepLogic may toggle a low-mood employee's sleep flag.
	 */
	private final int MAXFEEDFLIPNUM = 48;
	private final int MAXSLEEPNUM = 40;
	
	private Game			mGame;
	/**
	 * Layout and hit rectangles, indexed 0 to RECTNUM-1 and filled by initRect. The index of the
	 * rectangle a tap lands in is also the case number in doMainUISelected's switch.
	 */
	private Rect[]			mRect;
	/**
	 * Current overlay: -1 for the plain room, otherwise one of the menu, UI or animation
	 * constants. mStateCnt counts paint calls since init and drives the icon pulses, the
	 * impression ticker, the wage icon and the work animations.
	 */
	private int 			mState;
	private int				mStateCnt;
	
	public  SubUI_Impress	mSubUIImpress;
	
	private ScrollControl_X	mThemeScrollList;
	private Rect			mThemeYesRect;
	private Rect			mThemeNoRect;
	/**
	 * Position in the theme list, not a theme number; -1 means nothing is picked yet.
	 * mThemeSelectAniCnt counts the three zoom frames of the picked card.
	 */
	private int				mThemeIndex;
	private int				mThemeSelectAniCnt;
	
	private ScrollControl_X mHouseStyleScrollList;
	private Rect			mHouseStyleYesRect;
	private Rect			mHouseStyleNoRect;
	/**
	 * Position in the house style list, -1 for none; its zoom counter works the same way as the
	 * theme list's.
	 */
	private int				mHouseStyleIndex;
	private int				mHouseStyleSelectAniCnt;
	
	private Rect			mHelpWordRect;
	/**
	 * Roster cells. init, refreshData and every add or remove path set their count to max(members,
	 * capacity) + 1.
	 */
	public  PageList 		mPageList;
	/**
	 * Ticker state for paintImpressInBackground: the index of the impression currently on top and
	 * its upward pixel offset during the slide.
	 */
	private int				mImpressIndex;
	private int				mDeltaY;
	/**
	 * Combined roster index of the selected entry. Values from 0 up to the employee count minus
	 * one address mUserEmployeeList. Higher values address mMyTmpWorkerList after subtracting the
	 * employee count. -1 means nothing is selected. The menu actions, feed and flip, jobs,
	 * speed-up and safe-time methods all reach their target through this index.
	 */
	private int				mEmployeeAndTmpWorkerIndex;
	private int				mSelectAniCnt;
	
	public  PopupMenu 		mEmployeeMenu;
	public  PopupMenu 		mTmpWorkerMenu;
	
	private Rect			mJobBgRect;
	private PageList		mJobPageList; 
	/**
	 * Picked job position, -1 for none. Position p is job ID p + 1.
	 */
	private int				mJobIndex;
	private int				mJobSelectAniCnt;
	private Rect			mJobYesRect;
	private Rect			mJobNoRect;
	
	private ScrollControl_Y mSkillScrollList;
	/**
	 * Picked row in the skill picker, -1 for none. mSkillPos is the equipped slot being edited (1
	 * to 3), and mRect[mSkillPos + 9] is that slot's button, so slot 1 uses mRect[10].
	 */
	private int				mSkillIndex;
	private int				mSkillPos;
	private int				mSkillSelectAniCnt;
	
	/**
	 * Frames drawn of the current feed or flip animation. The menu resets it to 0 when it starts
	 * either animation.
	 */
	private int				mFeedFlipCnt;
	
	/**
	 * Builds every list control and button rectangle in fixed screen coordinates, matching the 800
	 * by 480 clip the overlays restore. Order matters: initRect reads mPageList's show rectangle
	 * for mRect[9], and the skill list is placed from mRect[10] and mRect[12]. So mPageList must
	 * exist before initRect runs, and initRect must run before the skill list is built.
	 */
	public UI_MyCorp(Game gameArg)
	{
		this.mGame = gameArg;
		this.mSubUIImpress = new SubUI_Impress(mGame);
		this.mEmployeeMenu = new PopupMenu();
		this.mTmpWorkerMenu = new PopupMenu();
		
		int x 			= 40;
		int y 			= 86;
		Rect showRect  = new Rect(x, y, 440, 404);
		this.mPageList = new PageList(showRect, 3, 108, 2, 145);
		
		// Help text strip directly below the roster. With the roster rectangle (40, 86, 440, 404)
		// it becomes (50, 404, 329, 446). doScreenshots extends the roster frame down by this
		// height.
		this.mHelpWordRect = new Rect(showRect.left + 10, showRect.bottom, showRect.right - 111, showRect.bottom + 42);
		
		x				   = 245 / 2;
		y				   = 332 / 2;
		showRect  = new Rect(x, y, 677, 314);
		// Each style list holds one entry fewer than its Const table, because the style in use is
		// left out. paintThemeUI, paintHouseStyle and the change methods shift positions at or
		// past the current style up by one.
		this.mThemeScrollList = new ScrollControl_X(showRect, 4, 122, 1, 122);
		this.mThemeScrollList.setList(Const.CORPTHEME.length - 1);
		
		this.mHouseStyleScrollList = new ScrollControl_X(showRect, 4, 122, 1, 122);
		this.mHouseStyleScrollList.setList(Const.HOUSESTYLE.length - 1);
		
		int w       	   = 85;
		int h       	   = 40;
		int disx    	   = 20;
		// Yes and No buttons sit 20 pixels below the list, right-aligned with a 20 pixel gap. With
		// the list's right edge at 677 and bottom at 314, Yes spans x 487 to 572 and No spans 592
		// to 677, both at y 334 to 374. The theme and house style overlays use the same
		// coordinates.
		x           	   = showRect.right - w * 2 - disx;
		y           	   = showRect.bottom + 20;
		this.mThemeYesRect = new Rect(x, y, x+w, y+h);
		this.mHouseStyleYesRect = new Rect(x, y, x+w, y+h);
		x           	   = x + w + disx;
		this.mThemeNoRect  = new Rect(x, y, x+w, y+h);
		this.mHouseStyleNoRect  = new Rect(x, y, x+w, y+h);
		
		x 					= 145 / 2;
		y 					= 60 / 2;
		this.mJobBgRect	= new Rect(x, y, 727, 450);
		
		w 					= 530;
		// The job list fills the background frame inset by 10 pixels on the top, left and bottom,
		// giving (82, 40, 612, 440) inside (72, 30, 727, 450).
		h 					= this.mJobBgRect.height() - 20;
		x 					= this.mJobBgRect.left + 10;
		y 					= this.mJobBgRect.top + 10;
		showRect 				= new Rect(x, y, x + w, y + h);
		this.mJobPageList	= new PageList(showRect, 4, 122, 3, 122);
		
		w					= 85;
		h					= 40;
		// No sits 20 pixels in from the frame's right edge and 20 above the list bottom, giving
		// (622, 380, 707, 420). Yes is the same size, 60 pixels higher.
		x					= this.mJobBgRect.right - 20 - w;
		y					= showRect.bottom - 20 - h;
		this.mJobNoRect	= new Rect(x, y, x + w, y + h);
		
		y					-= 60;
		this.mJobYesRect	= new Rect(x, y, x + w, y + h);

		this.initRect();
		
		// The skill picker spans from the left edge of slot 1 to the right edge of slot 3 and ends
		// 20 pixels above them. It is 205 wide and two slot heights plus 20 tall, so (500, 252,
		// 705, 382).
		w 							= this.mRect[12].right - this.mRect[10].left;
		h 							= this.mRect[10].height() * 2 + 20;
		x 							= this.mRect[10].left;
		y 							= this.mRect[10].top - 20 - h;
		showRect 							= new Rect(x, y, x + w, y + h);
		this.mSkillScrollList 		= new ScrollControl_Y(showRect, 3, 55, 2, 55);
	}
	
	/**
	 * Calls destroy on each sub-interface and list control it owns before dropping it, and drops
	 * the plain rectangles. mGame is nulled as well, and the other methods dereference it, so this
	 * must be the last call made on the object.
	 */
	public void destroy()
	{
		this.mGame = null;
		this.mRect = null;
		if(this.mSubUIImpress != null)
		{
			this.mSubUIImpress.destroy();
			this.mSubUIImpress = null;
		}
		this.mThemeYesRect = null;
		this.mThemeNoRect = null;
		if(this.mThemeScrollList != null)
		{
			this.mThemeScrollList.destroy();
			this.mThemeScrollList = null;
		}
		this.mHouseStyleYesRect = null;
		this.mHouseStyleNoRect = null;
		if(this.mHouseStyleScrollList != null)
		{
			this.mHouseStyleScrollList.destroy();
			this.mHouseStyleScrollList = null;
		}
		
		if(this.mPageList != null)
		{
			this.mPageList.destroy();
			this.mPageList = null;
		}
		if(this.mEmployeeMenu != null)
		{
			this.mEmployeeMenu.destroy();
			this.mEmployeeMenu = null;
		}
		if(this.mTmpWorkerMenu != null)
		{
			this.mTmpWorkerMenu.destroy();
			this.mTmpWorkerMenu = null;
		}
		
		this.mJobBgRect = null;
		this.mJobYesRect = null;
		this.mJobNoRect = null;
		if(this.mJobPageList != null)
		{
			this.mJobPageList.destroy();
			this.mJobPageList = null;
		}

		if(this.mSkillScrollList != null)
		{
			this.mSkillScrollList.destroy();
			this.mSkillScrollList = null;
		}
	}
	
	/**
	 * Reports whether the caller may reload data now: only in the main view, the theme overlay or
	 * the skill picker. refreshData resets mEmployeeAndTmpWorkerIndex to -1. The menus, the job
	 * picker and the feed and flip commits all read the selected entry through that index, so
	 * those states are left out.
	 */
	public boolean canRefresh()
	{
		boolean bRet = false;
		switch(mState)
		{
		case -1:
		case THEME_UI:
		case SKILL_UI:
			bRet = true;
			break;
		}
		
		return bRet;
	}
	
	/**
	 * Rebuilds the room data and resizes the roster to max(members, capacity) + 1 cells, then
	 * clears the selection. Example: 2 employees, 1 temporary worker and capacity 5 give 6 cells,
	 * namely three members, two empty hire cells and a final extra cell. Unlike init, it leaves
	 * mState, mStateCnt and the skill picker length untouched.
	 */
	public void refreshData()
	{
		this.mGame.mDataPool.prepareCorpUIData(mGame.mDataPool.mMine);
		
		int numEmployeeAndTmpWorker = mGame.mDataPool.mMine.mUserEmployeeList.size() + mGame.mDataPool.mMyTmpWorkerList.size();
		int CorpNum = Math.max(numEmployeeAndTmpWorker, Struct_UserCorpPara.getEmployeeNum(mGame.mDataPool.mMine.mUserCorpPara));
		int maxLen = CorpNum + 1;
		mPageList.setList(maxLen);
		this.mEmployeeAndTmpWorkerIndex = -1;
		mSelectAniCnt = 0;
		
		this.mSubUIImpress.init(8);
	}
	
	public void init()
	{
		// Outside the tutorial, fresh user info is fetched only when both submit queues are empty.
		// changeSkill appends to the corp queue, so while its updates are still queued the local
		// copy is kept and only re-prepared.
		if(mGame.mTutorials.mIsOpen == false)
		{
			//如果没有提交记录，则载入最新的数据
			if(this.mGame.mClientDataSystem.mCorpRunningQueueIDList.size() == 0 && this.mGame.mClientDataSystem.mWageRunningQueueIDList.size() == 0)
			{
				this.mGame.mClientDataSystem.getUserInfo(mGame.mDataPool.mMine, true);
			}

			this.mGame.mDataPool.prepareCorpUIData(mGame.mDataPool.mMine);
		}
		this.mSubUIImpress.init(8);
		this.mState = -1;
		this.mStateCnt = 0;
		
		int numEmployeeAndTmpWorker = mGame.mDataPool.mMine.mUserEmployeeList.size() + mGame.mDataPool.mMyTmpWorkerList.size();
		int CorpNum = Math.max(numEmployeeAndTmpWorker, Struct_UserCorpPara.getEmployeeNum(mGame.mDataPool.mMine.mUserCorpPara));
		int maxLen = CorpNum + 1;
		mPageList.setList(maxLen);
		this.mEmployeeAndTmpWorkerIndex = -1;
		mSelectAniCnt = 0;
		
		this.mImpressIndex = 0;
		this.mDeltaY = 0;
		
		// The picker has one row more than the owned skills. That last row is the unequip entry,
		// which paintSkillUI draws last and doSkillUISelected maps to changeSkill(-1, ...).
		this.mSkillScrollList.setList(this.mGame.mDataPool.mMine.mUserSkillList.size()  + 1);
		
		Common.initCorpHelpWord(this.mHelpWordRect);
	}
	
	public int getState()
	{
		return this.mState;
	}
	
	/**
	 * Forwards momentum scrolling to the list the current overlay shows; every other state ignores
	 * it.
	 */
	public void autoScroll(float x, float y)
	{
		switch(mState)
		{
		case THEME_UI:
			this.mThemeScrollList.autoScroll(x, y);
			break;
		case HOUSESTYLE_UI:
			this.mHouseStyleScrollList.autoScroll(x, y);
			break;
		case SKILL_UI:
			this.mSkillScrollList.autoScroll(x, y);
			break;
		case IMPRESSIOIN_UI:
			this.mSubUIImpress.autoScroll(x, y);
			break;
		}
	}
	
	/**
	 * Per-tick update. Feed and flip effects are applied here, not when the action is chosen. The
	 * menu only sets the animation state and paintFeedFlip counts frames. Once mFeedFlipCnt passes
	 * MAXFEEDFLIPNUM, this method computes the change, writes it to the selected employee, submits
	 * it, shows the result popup and returns to the main view. employeeSleepLogic runs on every
	 * tick, whatever the state.
	 */
	public void logic()
	{
		switch(mState)
		{
		case FEED_ANI:
			if(this.mFeedFlipCnt > MAXFEEDFLIPNUM)
			{
				Struct_UserEmployee userEmployee = mGame.mDataPool.mMine.mUserEmployeeList.get(this.mEmployeeAndTmpWorkerIndex);
				GameUser employee 	   = mGame.mDataPool.getUser(userEmployee.mEmployeeID);
				int myCharmTendency 	   = Struct_UserAttribute.getCharmTendency(mGame.mDataPool.mMine.mUserAttribute);
				int employeeCharmTendency = Struct_UserAttribute.getCharmTendency(employee.mUserAttribute);
				int employeeLevel         = Struct_UserAttribute.getLevel(employee.mUserAttribute);
				
				// The mood gain comes from the mean of both charm tendencies and is capped by the
				// room left below the employee's maximum. Example: maximum 100, mood 90 and a
				// getDeltaMood result of 25 give deltaMood min(10, 25) = 10, so mood lands exactly
				// on 100.
				int totalCharm = (myCharmTendency + employeeCharmTendency) / 2;
				
				int deltaMood = Math.min(mGame.mDataProcess.getMaxMood(employeeLevel) - userEmployee.mEmployeeMood, mGame.mDataProcess.getDeltaMood(totalCharm));
				// Fixed cost of a feed. It equals the 10 that payCost checked before FEED_ANI
				// started, and is sent below as a negative attribute change.
				int deltaBHRI = 10;
				
				userEmployee.mEmployeeMood += deltaMood;
				
				userEmployee.mFeed = 1;
				userEmployee.mFeedStartingTime = Common.getServerFormatDate();
				// The feed operation array starts with 2 and carries deltaMood last; the flip
				// branch puts 3 in the first position.
				String[]  data =  new String[]{Integer.toString(2), Integer.toString(300), Integer.toString(deltaMood)};
				mGame.mClientDataSystem.oprateUserEmployee(mGame.mDataPool.mMine.mUserID, userEmployee, data);
				mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, 0, 0, -deltaBHRI, 0, 0, 0);
				mGame.mMessageSystem.sendFeed(mGame.mDataPool.mMine, employee);
				
				Rect r = this.mPageList.getListRectByIndex(this.mEmployeeAndTmpWorkerIndex);
				// Result popup centred on the employee's roster cell. The flip branch passes 1
				// where this one passes -1.
				mGame.mFrontUI.open(2, new Object[]{10, 0, 0, -1, r.centerX(), r.centerY(), false, true});
				
				//连续小弟任务
				if(mGame.mTutorials.mIsOpen == false)
				{
					// Both counters advance only outside the tutorial, so tutorial feeds and flips
					// are not counted.
					mGame.mDataPool.mMyGameData.mTeachMyEmployeeCntToday += 1;
				}
				if(mGame.mTutorials.mIsOpen == false)
				{
					mGame.mDataPool.mMyGameData.mTeachMyEmployeeCntWhole += 1;
					
				}
				this.mState = -1;
			}
			break;
		case FLIP_ANI:
		{
			if(this.mFeedFlipCnt > MAXFEEDFLIPNUM)
			{
				Struct_UserEmployee userEmployee = mGame.mDataPool.mMine.mUserEmployeeList.get(this.mEmployeeAndTmpWorkerIndex);
				GameUser employee 	   = mGame.mDataPool.getUser(userEmployee.mEmployeeID);
				int myLevel			   = Struct_UserAttribute.getLevel(mGame.mDataPool.mMine.mUserAttribute);
				
				int myCharmTendency 	   = Struct_UserAttribute.getCharmTendency(mGame.mDataPool.mMine.mUserAttribute);
				int employeeCharmTendency = Struct_UserAttribute.getCharmTendency(employee.mUserAttribute);

				// The flip loss starts from the player's level minus half the employee's charm
				// tendency and is adjusted by the player's charm. The attribute spent is a quarter
				// of that loss, at least 1 and at most what the player has, and the loss is then
				// recomputed as four times the spend, capped by current mood. Example: mood 30,
				// result 22, attribute 20 gives spend min(20, max(1, 5)) = 5 and loss min(30, 20)
				// = 20. With only 2 available the spend is 2 and the loss 8.
				int applyCharm = myLevel - employeeCharmTendency / 2;
				int deltaMood = Math.min(userEmployee.mEmployeeMood, mGame.mDataProcess.getFlipMoodResult(myCharmTendency , mGame.mDataProcess.getDeltaMood(applyCharm)));
				int deltaBHRI = Math.min(Struct_UserAttribute.getBHRI(mGame.mDataPool.mMine.mUserAttribute), Math.max(1, deltaMood / 4));
				deltaMood = Math.min(userEmployee.mEmployeeMood, deltaBHRI * 4);
				
				userEmployee.mEmployeeMood -= deltaMood; 
				
				userEmployee.mFlip = 1;
				userEmployee.mFlipStartingTime = Common.getServerFormatDate();
				
				// Flip submission: the operation array starts with 3, and the mood already
				// subtracted locally is sent last.
				String[] data = new String[]{Integer.toString(3), Integer.toString(300), Integer.toString(deltaMood)};
				mGame.mClientDataSystem.oprateUserEmployee(mGame.mDataPool.mMine.mUserID, userEmployee, data);
				mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, 0, 0, -deltaBHRI, 0, 0, 0);
				
				mGame.mMessageSystem.sendFlip(mGame.mDataPool.mMine, employee);
				
				Rect r = this.mPageList.getListRectByIndex(this.mEmployeeAndTmpWorkerIndex);
				mGame.mFrontUI.open(2, new Object[]{10, 0, 0, 1, r.centerX(), r.centerY(), false, true});
				mGame.mShareSystem.flipEmployeeShare(employee);
				
				//连续小弟任务
				if(mGame.mTutorials.mIsOpen == false)
				{
					mGame.mDataPool.mMyGameData.mTeachMyEmployeeCntToday += 1;
				}
				if(mGame.mTutorials.mIsOpen == false)
				{
					mGame.mDataPool.mMyGameData.mTeachMyEmployeeCntWhole += 1;
				}
				this.mState = -1;
			}
			break;
		}
		}
		// Runs after the state switch on every tick, including while an overlay or animation is
		// showing.
		this.employeeSleepLogic();
	}
	
	/**
	 * Draws the room first and the overlay for mState on top, so every overlay covers the roster.
	 * mStateCnt is incremented after drawing, once per paint call.
	 */
	public void paint(Canvas canvas)
	{
		this.doScreenshots(canvas);
		
		switch(mState)
		{
		case IMPRESSIOIN_UI:
			this.mSubUIImpress.paint(canvas);
			break;
		case THEME_UI:
			this.paintThemeUI(canvas);
			break;
		case HOUSESTYLE_UI:
			this.paintHouseStyle(canvas);
			break;
		case JOB_UI:
			this.paintJobUI(canvas);
			break;
		case SKILL_UI:
			this.paintSkillUI(canvas);
			break;
		case FEED_ANI:
		case FLIP_ANI:
			this.paintFeedFlip(canvas);
			break;
		case EMPLOYEE_MENU:
			this.mEmployeeMenu.paint(canvas);
			break;
		case TMPWORKER_MENU:
			this.mTmpWorkerMenu.paint(canvas);
			break;
		}
		
		mStateCnt++;
	}
	
	/**
	 * Paints the complete room view without any overlay: background, a title with the player's
	 * name, the player's doll in mRect[0], the pulsing icons, the buttons, the three equipped
	 * skill slots, the roster and the impression ticker. Besides drawing, it advances
	 * mSelectAniCnt while a roster entry is selected, so the selection zoom depends on this method
	 * running.
	 */
	public void doScreenshots(Canvas canvas)
	{
		//绘制背景
		Global.drawImage(canvas, Res.corp_bg_png, 0, 0, 20);
		
		//绘制Doll
		{
			String name = Common.limitStringWidth(this.mGame.mDataPool.mMine.mUserGamePara.mNickName, 6);
			Global.drawHollowString(canvas, 30, 1, name + "的房间", 400, 5, 17, Color.BLACK, Color.GREEN);
		}
		int sex = mGame.mDataPool.mMine.mUserBaseInfo.mSex;
		{
			Doll.paint(canvas, mGame.mDataPool.mMine.mUserPack.mHead, mGame.mDataPool.mMine.mUserPack.mBody, mGame.mDataPool.mMine.mUserPack.mWeapon, mGame.mDataPool.mMine.mUserPack.mJewelry, Res.common_doll_body_bmp[sex], Res.common_doll_head_bmp[sex], Res.common_doll_hair_bmp[sex], Res.common_doll_jewelry_bmp[sex], Res.common_doll_weapon_bmp[sex], Res.common_doll_body_frm[sex], Res.common_doll_head_frm[sex], Res.common_doll_hair_frm[sex], Res.common_doll_jewelry_frm[sex], Res.common_doll_weapon_frm[sex], sex, 0, this.mRect[0].centerX(), this.mRect[0].bottom, 1.f);
		}
		//绘制IMPRESSIONINBACKGROUND
		{
			// Icons pulse in turn within a 75-frame cycle: the message icon on frames 0 to 2, the
			// impression icon on 25 to 27 and the employer icon on 50 to 52, each using
			// Const.SCALE[0] to [2]. On every other frame they are drawn unscaled.
			int scaleCnt = mStateCnt % 75;
			if(scaleCnt < 3)
			{
				Global.drawScaleImage(canvas, Res.corp_message_bmp, Const.SCALE[scaleCnt], Const.SCALE[scaleCnt], this.mRect[1].left, this.mRect[1].centerY(), 255, 6);
			}
			else
			{
				Global.drawImage(canvas, Res.corp_message_bmp, this.mRect[1].left, this.mRect[1].centerY(), 255, 6);
			}
			
			if(scaleCnt >= 25 && scaleCnt < 28)
			{
				Global.drawScaleImage(canvas, Res.corp_impress_bmp[0], Const.SCALE[scaleCnt - 25], Const.SCALE[scaleCnt - 25], this.mRect[2].left, this.mRect[2].centerY(), 255, 6);
			}
			else
			{
				Global.drawImage(canvas, Res.corp_impress_bmp[0], this.mRect[2].left, this.mRect[2].centerY(), 255, 6);
			}

			if(scaleCnt >= 50 && scaleCnt < 53)
			{
				// The employer icon is drawn only while mEmployerID is not empty, and
				// doMainUISelected's employer case acts under the same test.
				if(!this.mGame.mDataPool.mMine.mEmployerID.equals(""))
				{
					Global.drawScaleImage(canvas, Res.corp_employment_bmp[1], Const.SCALE[scaleCnt - 50], Const.SCALE[scaleCnt - 50], this.mRect[14].right, this.mRect[14].centerY(), 255, 10);
				}
			}
			else
			{
				if(!this.mGame.mDataPool.mMine.mEmployerID.equals(""))
				{
					Global.drawImage(canvas, Res.corp_employment_bmp[1], this.mRect[14].right, this.mRect[14].centerY(), 255, 10);
				}
			}
			
			//WAGE
			if(mGame.mProcessUser.isWageCanOperated(this.mGame.mDataPool.mMine))
			{
				// When wages can be handled, the icon alternates between its two 51-pixel frames
				// every 10 paints: frames 0 to 9 use x 0 and frames 10 to 19 use x 51. Otherwise
				// it stays on x 0 when the player has an employer and on x 51 when not.
				int index = (this.mStateCnt / 10) % 2;
				Global.drawClipImage(canvas, Res.multi_wage_icon_png[0], index * 51, 0, 51, 51, this.mRect[15].centerX(), this.mRect[15].centerY(), 3);
			}
			else
			{
				if(!this.mGame.mDataPool.mMine.mEmployerID.equals(""))
				{
					Global.drawClipImage(canvas, Res.multi_wage_icon_png[0], 0, 0, 51, 51, this.mRect[15].centerX(), this.mRect[15].centerY(), 3);
				}
				else
				{
					Global.drawClipImage(canvas, Res.multi_wage_icon_png[0], 51, 0, 51, 51, this.mRect[15].centerX(), this.mRect[15].centerY(), 3);
				}
			}
		}
		//绘制按钮
		{
			Global.drawImage(canvas, Res.corp_theme_png, this.mRect[3].centerX(), this.mRect[3].centerY(), 3);
			Global.drawImage(canvas, Res.corp_changestyle_png, this.mRect[17].centerX(), this.mRect[17].centerY(), 3);
			Global.drawImage(canvas, Res.corp_gift_png, this.mRect[4].centerX(), this.mRect[4].centerY(), 3);
			Common.paintCommonStatusBar(canvas, this.mGame.mDataPool.mMine, this.mRect[5]);
			Global.drawImage(canvas, Res.corp_btn_home_png, this.mRect[16].left, this.mRect[16].bottom, 36);
			Global.drawImage(canvas, Res.common_btn_back_png, this.mRect[6].right, this.mRect[6].bottom, 40);
			Global.drawImage(canvas, Res.multi_config_png, this.mRect[7].centerX(), this.mRect[7].centerY(), 3);
			Global.drawImage(canvas, Res.multi_help_png, this.mRect[8].centerX(), this.mRect[8].centerY(), 3);
		}
		//绘制SKILL
		{
			// Slot positions 1 to 3 map to mRect[10] to mRect[12]. A position with no equipped
			// skill shows the empty frame image.
			for(int i = 0; i < 3; i++)
			{
				Struct_UserSkill us = mGame.mProcessUser.getSkillInPos(mGame.mDataPool.mMine, i + 1);
				if(us != null)
				{
					Struct_Skill s = this.mGame.mDataPool.getSkill(us.mSkillID);
					Global.drawImage(canvas, Res.corp_skillframe_png[1], this.mRect[i+10].centerX(), this.mRect[i+10].centerY(), 3);
					Common.paintSkillIcon(canvas, us, s, this.mRect[i+10].left + 2, this.mRect[i+10].top + 2);
				}
				else
				{
					Global.drawImage(canvas, Res.corp_skillframe_png[0], this.mRect[i+10].centerX(), this.mRect[i+10].centerY(), 3);
				}
			}
		}
		//绘制小弟
		{
			Rect showRect = this.mPageList.getShowRect();
			
			// The roster frame starts 20 pixels above the list to leave room for the title, and
			// extends down over the help text strip.
			Common.drawFrame(canvas, Res.common_frame_bmp[9], showRect.left, showRect.top - 20, showRect.width(), showRect.height() + 20 + this.mHelpWordRect.height(), 60, 0);
			
			int fontH = 18;
			String name = Common.limitStringWidth(this.mGame.mDataPool.mMine.mUserGamePara.mNickName, 15);
			Global.drawString(canvas, fontH, 3, Color.WHITE, name + "的伙伴", showRect.centerX(), showRect.top - 10, 3);
			
			Common.paintCorpHelpWord(canvas, this.mHelpWordRect);
			
			int numEmployeeAndTmpWorker = mGame.mDataPool.mMine.mUserEmployeeList.size() + mGame.mDataPool.mMyTmpWorkerList.size();
			if(numEmployeeAndTmpWorker > 0)
			{
				// The start-all or stop-all button shows the first image if any member is idle,
				// otherwise the second if any member is working. When every member is in job state
				// 2, neither image is drawn.
				if(hasEmployeeORTmpWorkerNotWork())
				{
					Global.drawImage(canvas, Res.corp_employee_png[0], this.mRect[9].left, this.mRect[9].top, 20);
				}
				else if(hasEmployeeORTmpWorkerWork())
				{
					Global.drawImage(canvas, Res.corp_employee_png[1], this.mRect[9].left, this.mRect[9].top, 20);
				}
			}
			
			// Cells run in this order: employees, then temporary workers, then empty hire cells up
			// to max - 1, then one final cell at index max - 1. Because i < max always holds, the
			// final cell is drawn only when max - 1 is below getNumPerPage(). Example: 2
			// employees, 1 worker and capacity 5 give max 6. Cells 0 and 1 are employees, 2 is the
			// worker, 3 and 4 are hire cells and 5 is the final cell.
			int CorpNum = Math.max(numEmployeeAndTmpWorker, Struct_UserCorpPara.getEmployeeNum(mGame.mDataPool.mMine.mUserCorpPara));
			int max = CorpNum + 1;
			for(int i = 0; i < max; i++)
			{
				Rect r = this.mPageList.getListRectByIndex(i);
				if(i < mGame.mDataPool.mMine.mUserEmployeeList.size())
				{
					if(i != this.mEmployeeAndTmpWorkerIndex)
					{
						this.paintScaleSingleEmployee(canvas, i, 1.0f);
					}
					else
					{
 						// The selected entry zooms in over three paints, at 1.04, 1.08 and 1.12,
 						// and then stays at 1.12. Selecting another entry resets the counter to 0.
 						// The theme, house style, job and skill lists use the same pattern.
 						if(mSelectAniCnt < 3)
						{
							this.paintScaleSingleEmployee(canvas, i, 1.0f + (0.04f * (mSelectAniCnt + 1)));
							mSelectAniCnt ++;
						}
						else
						{
							this.paintScaleSingleEmployee(canvas, i, 1.12f);
						}
					}
				}
				else if(i < numEmployeeAndTmpWorker)
				{
					if(i != this.mEmployeeAndTmpWorkerIndex)
					{
						this.paintScaleSingleTmpWorker(canvas, i, 1.0f);
					}
					else
					{
 						if(mSelectAniCnt < 3)
						{
							this.paintScaleSingleTmpWorker(canvas, i, 1.0f + (0.04f * (mSelectAniCnt + 1)));
							mSelectAniCnt ++;
						}
						else
						{
							this.paintScaleSingleTmpWorker(canvas, i, 1.12f);
						}
					}
				}
				else if(i < max - 1)
				{
					Global.drawImage(canvas, Res.corp_employee_png[6+sex], r.centerX(), r.bottom - 17, 33);
					Global.drawImage(canvas, Res.corp_employee_png[8], r.centerX(), r.bottom - 17, 3);
				}
				else if(i < Math.min(max, mPageList.getNumPerPage()))
				{
					Global.drawImage(canvas, Res.corp_employee_png[9], r.centerX(), r.centerY(), 3);
				}
			}
		}
		this.paintImpressInBackground(canvas);
	}
	
	/**
	 * Shows the player's impressions inside mRect[13], clipped to it. A single entry is drawn
	 * still. With more entries, each 50-frame cycle holds for 40 frames, then slides up 2 pixels
	 * per frame on frames 40 to 48. On frame 49 it snaps back to offset 0 on the next impression.
	 * The following impression is drawn one rectangle height lower, so it slides into view. An
	 * empty list draws nothing.
	 */
	private void paintImpressInBackground(Canvas canvas)
	{
		int fontH = 20;
		
		int listSize = this.mGame.mDataPool.mMine.mUserImpressList.size();
		if(listSize == 1)
		{
			canvas.save();
			Global.setIntersectClip(canvas, this.mRect[13].left, this.mRect[13].top, this.mRect[13].width(), this.mRect[13].height());
			
			Struct_UserImpress ui = this.mGame.mDataPool.mMine.mUserImpressList.get(0);
			
			Global.drawHollowString(canvas, fontH, 0, ui.mImpress, this.mRect[13].left, this.mRect[13].top, 20, Color.BLUE, Color.WHITE);
			
			canvas.restore();
		}
		else if(listSize > 1)
		{
			if(this.mStateCnt % 50 >= 40)
			{
				this.mDeltaY -= 2;
				
				if((this.mStateCnt % 50) == 49)
				{
					this.mDeltaY = 0;
					this.mImpressIndex++;
				}
			}
			// Wraps the index back to 0. This also covers the list having shrunk since the last
			// frame.
			if(this.mImpressIndex > listSize - 1)
			{
				this.mImpressIndex = 0;
			}
			canvas.save();
			Global.setIntersectClip(canvas, this.mRect[13].left, this.mRect[13].top, this.mRect[13].width(), this.mRect[13].height());
			int index = this.mImpressIndex;
			{
				Struct_UserImpress ui = this.mGame.mDataPool.mMine.mUserImpressList.get(index);
				Global.drawHollowString(canvas, fontH, 0, ui.mImpress, this.mRect[13].left + 1, this.mRect[13].centerY() + mDeltaY, 6, Color.BLUE, Color.WHITE);
			}
			
			// The second line shows the next impression, wrapping after the last: with 3 entries
			// and index 2, it shows entry 0.
			index = (this.mImpressIndex + 1) % listSize;
			{
				Struct_UserImpress ui = this.mGame.mDataPool.mMine.mUserImpressList.get(index);
				Global.drawHollowString(canvas, fontH, 0, ui.mImpress, this.mRect[13].left + 1, this.mRect[13].centerY() + this.mRect[13].height() + mDeltaY, 6, Color.BLUE, Color.WHITE);
			}
			
			canvas.restore();
		}
	}
	
	/**
	 * Outside the tutorial, idling closes an open roster menu and passes the idle to the
	 * impression overlay. Every other state is left as it is.
	 */
	public void doIdle()
	{		
		if(mGame.mTutorials.mIsOpen == false)
		{
			switch(mState)
			{
			case EMPLOYEE_MENU:
			case TMPWORKER_MENU:
				mState = -1;
				break;
			case IMPRESSIOIN_UI:
				this.mSubUIImpress.doIdle();
				break;
			}
		}
	}
	
	/**
	 * Returns true when the back press was consumed. Overlays and menus close to the main view,
	 * except the impression overlay, which closes only when its own doBack returns false. Feed and
	 * flip consume the press without changing state, so the animation still reaches logic's
	 * commit. In the main view the press is not consumed here and false is returned.
	 */
	public boolean doBack()
	{
		boolean bRet = true;
		
		switch(mState)
		{
		case IMPRESSIOIN_UI:
			if(this.mSubUIImpress.doBack() == false)
			{
				mState = -1;
			}
			break;
		case THEME_UI:
		case HOUSESTYLE_UI:
		case JOB_UI:
		case SKILL_UI:
		case EMPLOYEE_MENU:
		case TMPWORKER_MENU:
			this.mState = -1;
			break;
		case FEED_ANI:
		case FLIP_ANI:
			break;
		default:
			bRet = false;
			break;
		}
		
		return bRet;
	}
	
	/**
	 * Passes drag movement to the list of the current overlay; the main view and the menus do not
	 * scroll here.
	 */
	public void doScroll(Point touchPoint, Point lastPoint)
	{
		switch(mState)
		{
		case IMPRESSIOIN_UI:
			this.mSubUIImpress.doScroll(touchPoint, lastPoint);
			break;
		case THEME_UI:
			this.mThemeScrollList.doScroll(touchPoint, lastPoint);
			break;
		case HOUSESTYLE_UI:
			this.mHouseStyleScrollList.doScroll(touchPoint, lastPoint);
			break;
		case SKILL_UI:
			this.mSkillScrollList.doScroll(touchPoint, lastPoint);
			break;
		}
	}
	
	/**
	 * Routes a tap to the handler for mState and returns its result. The feed and flip states
	 * match no case and return false.
	 */
	public boolean doTouchUp(int x, int y)
	{
		boolean bRet = false;
		
		switch(mState)
		{
		case -1:
			bRet = this.doMainUISelected(x, y);
			break;
		case IMPRESSIOIN_UI:			
			bRet = this.mSubUIImpress.doTouchUp(x, y);
			break;
		case THEME_UI:
			bRet = this.doThemeUISelected(x, y);
			break;
		case HOUSESTYLE_UI:
			bRet = this.doHouseStyleSelected(x, y);
			break;
		case JOB_UI:
			bRet = this.doJobUISelected(x, y);
			break;
		case SKILL_UI:
			bRet = this.doSkillUISelected(x, y);
			break;
		case EMPLOYEE_MENU:
			bRet = this.doEmployeeMenuSelected(x, y);
			break;
		case TMPWORKER_MENU:
			bRet = this.doTmpWorkerMenuSelected(x, y);
			break;
		}
		
		return bRet;
	}
	
	/**
	 * Dims the whole screen, then draws the title, the Yes and No buttons, and a frame built from
	 * a left cap, five tiles 111 pixels apart and a right cap. The theme cards are drawn clipped
	 * to the list, and only cards that overlap the visible rectangle horizontally are painted.
	 */
	private void paintThemeUI(Canvas canvas)
	{
		Rect showRect = this.mThemeScrollList.getShowRect();
		
		Global.fillRect(canvas, 0x7f0a3541, 0, 0, 800, 480);
		
		Common.paintTitle(canvas, Res.common_title_frame_png, "换主题", showRect.left + 60, showRect.top - 30);
		
		int lastThemeIndex = mGame.mDataPool.mMine.mUserCorpPara.mThemeIndex;
		
		{
			Global.drawImage(canvas, Res.multi_btn_base_png, mThemeYesRect.left, mThemeYesRect.top, 20);
			Global.drawImage(canvas, Res.multi_btnword_png[0], mThemeYesRect.centerX(), mThemeYesRect.centerY(), 3);
			
			Global.drawImage(canvas, Res.multi_btn_base_png, mThemeNoRect.left, mThemeNoRect.top, 20);
			Global.drawImage(canvas, Res.multi_btnword_png[1], mThemeNoRect.centerX(), mThemeNoRect.centerY(), 3);
			
			Global.drawImage(canvas, Res.multi_frame_png[0], showRect.left, showRect.centerY(), 10);
			for(int i = 0; i < 5; i++)
			{
				Global.drawImage(canvas, Res.multi_frame_png[1], showRect.left + i * 111, showRect.centerY(), 6);
			}
			Global.drawImage(canvas, Res.multi_frame_png[2], showRect.right, showRect.centerY(), 6);
			
			Global.setClip(canvas, showRect.left, showRect.top, showRect.width(), showRect.height());
			for(int i = 0; i < Const.CORPTHEME.length - 1; i++)
			{
				Rect r = this.mThemeScrollList.getListRectByIndex(i);
				// Positions skip the theme in use. With current theme 2, positions 0, 1, 2 and 3
				// show themes 0, 1, 3 and 4.
				int realIndex = i < lastThemeIndex ? i : i + 1;
				
				if(r.left < showRect.right && r.right > showRect.left)
				{
					if(i != mThemeIndex)
					{
						paintScaleSingleTheme(canvas, realIndex, r, 1.0f);
					}
					else
					{
 						if(mThemeSelectAniCnt < 3)
						{
							this.paintScaleSingleTheme(canvas, realIndex, r, 1.0f + (0.04f * (mThemeSelectAniCnt + 1)));
							mThemeSelectAniCnt ++;
						}
						else
						{
							this.paintScaleSingleTheme(canvas, realIndex, r, 1.12f);
						}
					}
				}
			}
			Global.setClip(canvas, 0, 0, 800, 480);
		}
	}
	
	/**
	 * At scale 1 the card is painted directly. Otherwise it is painted into a temporary bitmap the
	 * size of the cell, drawn scaled about the cell centre, and the bitmap is recycled. That
	 * buffer has no margin, so anything painted outside the cell is cut off in the scaled path.
	 */
	private void paintScaleSingleTheme(Canvas canvas, int index, Rect r, float scale)
	{
		if(scale == 1.0f)
		{
			paintSingleTheme(canvas, index, r.left, r.top, r.width(), r.height());
		}
		else
		{
			Bitmap buffer = Global.createBuffer(r.width(), r.height());
			Canvas bufferCanvas = Global.getCanvas(buffer);
			paintSingleTheme(bufferCanvas, index, 0, 0, r.width(), r.height());
			Global.drawScaleImage(canvas, buffer, scale, scale, r.centerX(), r.centerY(), 255, 3);
			buffer.recycle();
		}
	}
	
	private void paintSingleTheme(Canvas canvas, int index, int x, int y, int w, int h)
	{
		int fontH = 18;
		
		Global.drawImage(canvas, Res.multi_frame_png[3], x + w / 2, y + 51, 3);
		
		// The background preview is squeezed to 42% of its width and 70% of its height to fit the
		// card, centred 51 pixels below the card top like the frame behind it.
		float scalex = 0.42f;
		float scaley = 0.70f;

		Global.drawScaleImage(canvas, Res.corp_bg_preview_bmp[index], scalex, scaley, x + w / 2, y + 51, 255, 3);
		
		String themeName = Const.CORPTHEME[index];
		Global.drawHollowString(canvas, fontH, 0, themeName, x + w / 2, y + h, 33, Color.WHITE, Color.BLACK);
	}
	
	/**
	 * Same layout and selection zoom as paintThemeUI, listing house styles instead of themes.
	 */
	private void paintHouseStyle(Canvas canvas)
	{
		Rect showRect = this.mHouseStyleScrollList.getShowRect();
		
		Global.fillRect(canvas, 0x7f0a3541, 0, 0, 800, 480);
		
		Common.paintTitle(canvas, Res.common_title_frame_png, "换样式", showRect.left + 60, showRect.top - 30);
		
		{
			Global.drawImage(canvas, Res.multi_btn_base_png, mHouseStyleYesRect.left, mHouseStyleYesRect.top, 20);
			Global.drawImage(canvas, Res.multi_btnword_png[0], mHouseStyleYesRect.centerX(), mHouseStyleYesRect.centerY(), 3);
			
			Global.drawImage(canvas, Res.multi_btn_base_png, mHouseStyleNoRect.left, mHouseStyleNoRect.top, 20);
			Global.drawImage(canvas, Res.multi_btnword_png[1], mHouseStyleNoRect.centerX(), mHouseStyleNoRect.centerY(), 3);
			
			Global.drawImage(canvas, Res.multi_frame_png[0], showRect.left, showRect.centerY(), 10);
			for(int i = 0; i < 5; i++)
			{
				Global.drawImage(canvas, Res.multi_frame_png[1], showRect.left + i * 111, showRect.centerY(), 6);
			}
			Global.drawImage(canvas, Res.multi_frame_png[2], showRect.right, showRect.centerY(), 6);
			
			Global.setClip(canvas, showRect.left, showRect.top, showRect.width(), showRect.height());
			for(int i = 0; i < Const.HOUSESTYLE.length - 1; i++)
			{
				Rect r = this.mHouseStyleScrollList.getListRectByIndex(i);
				// Same skip-the-current mapping as the theme list, based on the player's current
				// mHouseStyle.
				int realIndex = i < this.mGame.mDataPool.mMine.mUserCorpPara.mHouseStyle ? i : i + 1;
				
				if(r.left < showRect.right && r.right > showRect.left)
				{
					if(i != mHouseStyleIndex)
					{
						paintScaleSingleHouseStyle(canvas, realIndex, r, 1.0f);
					}
					else
					{
 						if(mHouseStyleSelectAniCnt < 3)
						{
							this.paintScaleSingleHouseStyle(canvas, realIndex, r, 1.0f + (0.04f * (mHouseStyleSelectAniCnt + 1)));
							mHouseStyleSelectAniCnt ++;
						}
						else
						{
							this.paintScaleSingleHouseStyle(canvas, realIndex, r, 1.12f);
						}
					}
				}
			}
			Global.setClip(canvas, 0, 0, 800, 480);
		}
	}
	
	private void paintScaleSingleHouseStyle(Canvas canvas, int index, Rect r, float scale)
	{
		if(scale == 1.0f)
		{
			paintSingleHouseStyle(canvas, index, r.left, r.top, r.width(), r.height());
		}
		else
		{
			Bitmap buffer = Global.createBuffer(r.width(), r.height());
			Canvas bufferCanvas = Global.getCanvas(buffer);
			paintSingleHouseStyle(bufferCanvas, index, 0, 0, r.width(), r.height());
			Global.drawScaleImage(canvas, buffer, scale, scale, r.centerX(), r.centerY(), 255, 3);
			buffer.recycle();
		}
	}
	
	private void paintSingleHouseStyle(Canvas canvas, int index, int x, int y, int w, int h)
	{
		int fontH = 18;
		
		Global.drawImage(canvas, Res.multi_frame_png[3], x + w / 2, y + 51, 3);
		
		// The preview art steps with the player's level in tens: levels 0 to 9 use column 0, 10 to
		// 19 column 1, and 20 and above column 2.
		int houseLevel = Math.min(2, Struct_UserAttribute.getLevel(this.mGame.mDataPool.mMine.mUserAttribute)/10);
		Global.drawImage(canvas, Res.corp_housestyle_bmp[index][houseLevel], x + w / 2, y + 51, 255, 3);
		
		String themeName = Const.HOUSESTYLE[index];
		Global.drawHollowString(canvas, fontH, 0, themeName, x + w / 2, y + h, 33, Color.WHITE, Color.BLACK);
	}
	
	/**
	 * Draws the job picker frame, the job cards clipped to the list (only those overlapping it
	 * horizontally), and then the Yes and No buttons outside the clip.
	 */
	private void paintJobUI(Canvas canvas)
	{
		Common.drawFrame(canvas, Res.common_frame_bmp[20], mJobBgRect.left, mJobBgRect.top, mJobBgRect.width(), mJobBgRect.height(), 30, 0);
		
		Rect showRect = this.mJobPageList.getShowRect();
		
		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(), showRect.height());
		for(int i = 0; i < mGame.mDataPool.mJobList.size(); i++)
		{
			Rect r = this.mJobPageList.getListRectByIndex(i);
			
			if(r.left < showRect.right && r.right > showRect.left)
			{
				if(i != mJobIndex)
				{
					this.paintScaleSingleJob(canvas, i, r, 1.0f);
				}
				else
				{
 					if(mJobSelectAniCnt < 3)
					{
						this.paintScaleSingleJob(canvas, i, r, 1.0f + (0.04f * (mJobSelectAniCnt + 1)));
						mJobSelectAniCnt ++;
					}
					else
					{
						this.paintScaleSingleJob(canvas, i, r, 1.12f);
					}
				}
			}
		}
		Global.setClip(canvas, 0, 0, 800, 480);
		
		{
			Global.drawImage(canvas, Res.multi_btn_base_png, mJobYesRect.left, mJobYesRect.top, 20);
			Global.drawImage(canvas, Res.corp_job_btnword_png, mJobYesRect.centerX(), mJobYesRect.centerY(), 3);
			
			Global.drawImage(canvas, Res.multi_btn_base_png, mJobNoRect.left, mJobNoRect.top, 20);
			Global.drawImage(canvas, Res.multi_btnword_png[1], mJobNoRect.centerX(), mJobNoRect.centerY(), 3);
		}
	}
	
	private void paintScaleSingleJob(Canvas canvas, int index, Rect r, float scale)
	{
		if(scale == 1.0f)
		{
			paintSingleJob(canvas, index, r.left, r.top, r.width(), r.height());
		}
		else
		{
			Bitmap buffer = Global.createBuffer(r.width(), r.height());
			Canvas bufferCanvas = Global.getCanvas(buffer);
			paintSingleJob(bufferCanvas, index, 0, 0, r.width(), r.height());
			Global.drawScaleImage(canvas, buffer, scale, scale, r.centerX(), r.centerY(), 255, 3);
			buffer.recycle();
		}
	}
	
	private void paintSingleJob(Canvas canvas, int index, int x, int y, int w, int h)
	{
		int fontH = 18;
		
		// Job IDs are 1-based, so list position 0 shows job 1.
		Struct_Job job = mGame.mDataPool.getJob(index + 1);
		
		// Reads the selected roster entry from the employee list, so the job picker is only valid
		// while an employee is selected.
		Struct_UserEmployee userEmployee = this.mGame.mDataPool.mMine.mUserEmployeeList.get(this.mEmployeeAndTmpWorkerIndex);
		GameUser employee = this.mGame.mDataPool.getUser(userEmployee.mEmployeeID);
		
		// Positions below getMaxAvailableJobID are unlocked. With a result of 3, positions 0 to 2
		// (jobs 1 to 3) are drawn normally, the picked one animated. The rest get a red name and a
		// lock icon.
		int maxCanDoJobIndex = this.mGame.mProcessUser.getMaxAvailableJobID(employee);
		
		if(index < maxCanDoJobIndex)
		{
			if(index == this.mJobIndex)
			{
				Common.paintWorkDynamic(canvas, job.mJobID - 1, x + w / 2, y + 50, this.mStateCnt, 3);
			}
			else
			{
				Common.paintWorkStatic(canvas, job.mJobID - 1, x + w / 2, y + 50, 3);
			}
			Global.drawHollowString(canvas, fontH, 0, job.mJobName, x + w / 2, y + h, 33, Color.WHITE, Color.BLACK);
		}
		else
		{
			Common.paintWorkStatic(canvas, job.mJobID - 1, x + w / 2, y + 50, 3);
			Global.drawHollowString(canvas, fontH, 0, job.mJobName, x + w / 2, y + h, 33, Color.WHITE, Color.RED);
			Global.drawImage(canvas, Res.common_lock_png, x + w / 2, y + h / 2, 3);
		}
	}
	
	/**
	 * Frames the slot being edited, mRect[mSkillPos + 9], and redraws its content. It then lists
	 * every owned skill plus a final unequip entry in the vertical picker, painting only rows that
	 * overlap the visible rectangle vertically.
	 */
	private void paintSkillUI(Canvas canvas)
	{
		Common.drawFrame(canvas, Res.common_frame_bmp[0], mRect[this.mSkillPos + 9].left - 10, mRect[this.mSkillPos + 9].top - 20, mRect[this.mSkillPos + 9].width() + 20, mRect[this.mSkillPos + 9].height() + 30, 15, 0);
		
		Struct_UserSkill us = mGame.mProcessUser.getSkillInPos(mGame.mDataPool.mMine, this.mSkillPos);
		if(us != null)
		{
			Struct_Skill s = this.mGame.mDataPool.getSkill(us.mSkillID);
			Global.drawImage(canvas, Res.corp_skillframe_png[1], mRect[this.mSkillPos + 9].centerX(), mRect[this.mSkillPos + 9].centerY(), 3);
			Common.paintSkillIcon(canvas, us, s, mRect[this.mSkillPos + 9].left + 2, mRect[this.mSkillPos + 9].top + 2);
		}
		else
		{
			Global.drawImage(canvas, Res.corp_skillframe_png[0], mRect[this.mSkillPos + 9].centerX(), mRect[this.mSkillPos + 9].centerY(), 3);
		}
		
		Rect showRect = this.mSkillScrollList.getShowRect();
		Common.drawFrame(canvas, Res.common_frame_bmp[0], showRect.left - 10, showRect.top - 10, showRect.width() + 20, showRect.height() + 20, 15, 0);
		
		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(), showRect.height());
		for(int i = 0; i < this.mGame.mDataPool.mMine.mUserSkillList.size() + 1; i++)
		{
			Rect r = this.mSkillScrollList.getListRectByIndex(i);
			
			if(r.top < showRect.bottom && r.bottom > showRect.top)
			{
				if(i < mGame.mDataPool.mMine.mUserSkillList.size())
				{
					Struct_UserSkill userSkill = mGame.mDataPool.mMine.mUserSkillList.get(i);
					if(i != mSkillIndex)
					{
						paintScaleSingleSkill(canvas, userSkill, r, 1.0f);
					}
					else
					{
 						if(mSkillSelectAniCnt < 3)
						{
							this.paintScaleSingleSkill(canvas, userSkill, r, 1.0f + (0.04f * (mSkillSelectAniCnt + 1)));
							mSkillSelectAniCnt ++;
						}
						else
						{
							this.paintScaleSingleSkill(canvas, userSkill, r, 1.12f);
						}
					}
				}
				else
				{
					// The row after the last skill is the unequip choice, drawn from a fixed
					// 51-pixel cell of the shared skill sheet.
					Global.drawClipImage(canvas, Res.common_item_skill_bmp, 306, 204, 51, 51, r.centerX(), r.centerY(), 255, 3);
				}
			}
		}
		Global.setClip(canvas, 0, 0, 800, 480);
	}

	/**
	 * Scaling works as in paintScaleSingleTheme: direct at scale 1, otherwise through an unpadded
	 * temporary bitmap that is recycled after drawing.
	 */
	private void paintScaleSingleSkill(Canvas canvas, Struct_UserSkill userSkill, Rect r, float scale)
	{
		if(scale == 1.0f)
		{
			paintSingleSkill(canvas, userSkill, r.left, r.top, r.width(), r.height());
		}
		else
		{
			Bitmap buffer = Global.createBuffer(r.width(), r.height());
			Canvas bufferCanvas = Global.getCanvas(buffer);
			paintSingleSkill(bufferCanvas, userSkill, 0, 0, r.width(), r.height());
			Global.drawScaleImage(canvas, buffer, scale, scale, r.centerX(), r.centerY(), 255, 3);
			buffer.recycle();
		}
	}
	
	private void paintSingleSkill(Canvas canvas, Struct_UserSkill userSkill, int x, int y, int w, int h)
	{
		Struct_Skill skill = this.mGame.mDataPool.getSkill(userSkill.mSkillID);
		Global.drawImage(canvas, Res.multi_iconframe_png, x + w / 2, y + h / 2, 3);
		Common.paintSkillIcon(canvas, userSkill, skill, x + 2, y + 2);
	}

	/**
	 * Fills the 18 rectangles used both for painting and for getRectIndex. For example, mRect[0],
	 * the player's doll area, is (515, 50, 665, 380). mRect[1] and mRect[2] sit off its right side
	 * at (640, 135, 735, 195) and (625, 330, 720, 390), and mRect[14] off its left at (440, 150,
	 * 535, 210).
	 */
	private void initRect()
	{
		this.mRect = new Rect[RECTNUM];
		{
			//形象
			int w 			 = 75;
			int h 			 = 330;
			int x 			 = 590 - w;
			int y 			 = 380 - h;
			
			this.mRect[0]  = new Rect(x, y, 665, 380);
			x 				 = this.mRect[0].right - 25;
			y				 = this.mRect[0].top + 85;
			w 				 = 95;
			h 				 = 60;
			this.mRect[1] = new Rect(x, y, x + w, y + h);
			x 				 = this.mRect[0].right - 40;
			y 				 = this.mRect[0].bottom - 50;
			w 				 = 95;
			h 				 = 60;
			this.mRect[2] = new Rect(x, y, x + w, y + h);
			x 				   = this.mRect[0].left + 20 - w;
			y 				   = this.mRect[0].top + 100;
			this.mRect[14] = new Rect(x, y, x + w, y + h);
			
			//主题按钮
			w 				 = 55;
			// Right-hand column of 55-pixel squares at x 740: mRect[4] at y 75, mRect[3] at 145
			// and mRect[17] at 215.
			x 				 = 795 - w;
			y 				 = 75;
			this.mRect[4]  = new Rect(x, y, x + w, y + w);
			y				 += 70;
			this.mRect[3]  = new Rect(x, y, x + w, y + w);
			y				 += 70;
			this.mRect[17] = new Rect(x, y, x + w, y + w);
			
			//个人资料
			x  				= 8;
			y  				= 13;
			w  				= 50;
			h  				= 50;
			this.mRect[5] = new Rect(x, y, x + w, y + h);
			
			//底部按钮
			w 				 = 98;
			h 				 = 65;
			x 				 = 800 - w;
			y 				 = 480 - h;
			this.mRect[6] = new Rect(x, y, 800, 480);
			x 				 = 0;
			this.mRect[16] = new Rect(x, y, x + w, 480);
			
			x				 = 630 - 30;
			y				 = 5;
			w 				 = 55;
			h 				 = 55;
			// Top row of 55-pixel buttons at x 600, 670 and 740, y 5: mRect[15], then mRect[7],
			// then mRect[8].
			this.mRect[15]= new Rect(600, y, 600 + w, y + h);
			this.mRect[7]	 = new Rect(670, y, 670 + w, y + h);
			this.mRect[8]	 = new Rect(740, y, 740 + w, y + h);
			
			//全部员工
			{
				Rect r = this.mPageList.getShowRect();
				w 			   = 96;
				h 			   = 35;
				// Start-all or stop-all button, right-aligned under the roster. With roster right
				// edge 440 and bottom 404 it is (339, 407, 435, 442).
				x  			   = r.right - 5 - w;
				y  			   = r.bottom + 3;
				this.mRect[9] = new Rect(x, y, x + w, y + h);
			}
			
			//技能按钮
			{
				// Three skill slots, 55 pixels square and 75 apart, at x 500, 575 and 650 on y
				// 402. Their order matches equipped positions 1 to 3.
				int sx = 500;
				w 				  = 55;
				x				  = sx;
				y				  = 402;
				this.mRect[10] = new Rect(x, y, x + w, y + w);
				x				  += 75;
				this.mRect[11] = new Rect(x, y, x + w, y + w);
				x				  += 75;
				this.mRect[12] = new Rect(x, y, x + w, y + w);
			}
			
			//Impression
			x				  = 510;
			y				  = 80;
			// Impression ticker area, (510, 80, 740, 102). Its 22-pixel height is also the gap
			// between the two lines that paintImpressInBackground slides.
			this.mRect[13] = new Rect(x, y, 740, y + 22);
		}
	}
	
	/**
	 * Returns the index of the highest-numbered rectangle containing the point, or -1. Scanning
	 * downward means the later rectangle wins wherever two overlap.
	 */
	private int getRectIndex(int x, int y)
	{
		int index = -1;
		Point touchPoint = new Point(x, y);
		
		for(int i = RECTNUM - 1; i >= 0; i--)
		{
			if(Global.pointInRect(touchPoint, this.mRect[i]))
			{
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * An out-of-range index gets a new 1x1 rectangle at the origin instead of an exception.
	 */
	public Rect getRect(int index)
	{
		Rect r;
		if(index >= 0 && index < RECTNUM)
		{
			r = this.mRect[index];
		}
		else
		{
			r = new Rect(0, 0, 1, 1);
		}
		return r;
	}
	
	/**
	 * Handles a tap in the main view: roster cells first, then buttons. It returns false only when
	 * the tap hits neither. Any roster index the page list reports returns true, even when no
	 * branch acts on it.
	 */
	private boolean doMainUISelected(int x, int y)
	{
		boolean bRet = false;
		//全部员工
		{
			int index = this.mPageList.getListIndex(x, y);
			
			if(index >= 0)
			{
				int numEmployeeAndTmpWorker = mGame.mDataPool.mMine.mUserEmployeeList.size() + mGame.mDataPool.mMyTmpWorkerList.size();
				int CorpNum = Math.max(numEmployeeAndTmpWorker, Struct_UserCorpPara.getEmployeeNum(mGame.mDataPool.mMine.mUserCorpPara));
				int max = CorpNum + 1;
				if(index < mGame.mDataPool.mMine.mUserEmployeeList.size())
				{
					//小弟操作
					Struct_UserEmployee userEmployee = mGame.mDataPool.mMine.mUserEmployeeList.get(index);
					if(index != this.mEmployeeAndTmpWorkerIndex)
					{
						this.mSelectAniCnt = 0;
						this.mEmployeeAndTmpWorkerIndex = index;
					}
					Rect r = this.mPageList.getListRectByIndex(this.mEmployeeAndTmpWorkerIndex);
					
					// A finished job (state 2) is collected at once, without a menu. The job is
					// cleared, operation 1 is submitted, and the payout left after theft is shown
					// over the cell.
					int employeeJobState = mGame.mDataProcess.getEmployeeJobState(userEmployee);
					{
						if(employeeJobState == 2)
						{
				    		//提交数据
				    		userEmployee.mJobID = 0;
							String[] data = new String[]{Integer.toString(1)};
				    		mGame.mClientDataSystem.oprateUserEmployee(mGame.mDataPool.mMine.mUserID, userEmployee, data);
				    		
				    		int num = 0;
				    		int resultMoney = mGame.mProcessUser.getRemainMoneyAfterSteal(userEmployee);
				    		mGame.mFrontUI.open(2, new Object[]{num, 0, resultMoney, 0, r.centerX(), r.centerY(), false, false});
						}
						else
						{
							this.mState = EMPLOYEE_MENU;
							// The menu has seven entries, plus an eighth only while the employee
							// is working (state 1). The labels of entries 0 and 5 depend on the
							// job state and the auto wage flag. doEmployeeMenuSelected acts on
							// position alone.
							if(employeeJobState == 0 || employeeJobState == 2)
							{
								if(userEmployee.mAutoWageFlag == 0)
								{
									this.mEmployeeMenu.setMenuText(new String[]{ "工作", "喂食", "抽打", "探访", "解雇", "开启续约", "安全保护"});
								}
								else
								{
									this.mEmployeeMenu.setMenuText(new String[]{ "工作", "喂食", "抽打", "探访", "解雇", "关闭续约", "安全保护"});
								}
							}
							else if(employeeJobState == 1)
							{
								//增加加速按钮
								if(userEmployee.mAutoWageFlag == 0)
								{
									this.mEmployeeMenu.setMenuText(new String[]{ "休息", "喂食", "抽打", "探访", "解雇", "开启续约", "安全保护", "加速"});
								}
								else
								{
									this.mEmployeeMenu.setMenuText(new String[]{ "休息", "喂食", "抽打", "探访", "解雇", "关闭续约", "安全保护", "加速"});
								}
							}
							this.mEmployeeMenu.setPosition(r);
							
							GameUser gameUser = mGame.mDataPool.getUser(userEmployee.mEmployeeID);
							String signature = Common.limitStringWidth(gameUser.mUserCorpPara.mSignature, 20);
							
							// Seconds left in the current 24-hour hire cycle: the seconds elapsed
							// since mCreateTime, taken modulo a day, subtracted from a day.
							// Example: 30 hours after creation, cnt is 21600 and 64800 seconds
							// remain. The clamps matter only when the elapsed value is negative,
							// because % then yields a negative cnt.
							long mil = Global.getElapsedTime(Common.getServerFormatDate(), userEmployee.mCreateTime);
							int cnt = (int)((mil / 1000L) % (24 * 60 * 60));
							int angle = 24 * 60 * 60 - cnt;
							if(angle < 0)
							{
								angle = 0;
							}
							if(angle > 24 * 60 * 60)
							{
								angle = 24 * 60 * 60;
							}
							String strDisappearTime = Common.getShowTime(angle);
							mGame.mFrontUI.open(8, new Object[]{gameUser.mUserGamePara.mNickName, mGame.mProcessUser.getTip(gameUser), Global.sumStr("心情语：", signature, "\n", "本次雇佣剩余时间：", strDisappearTime), mEmployeeMenu.getMenuRect(), 0});
						}
					}
				}
				else if(index < numEmployeeAndTmpWorker)
				{
					// Temporary worker cells use their own press handler, which either collects a
					// finished contract or opens the two-entry menu.
					doTmpWorkerPress(index);
				}
				else if(index < max - 1)
				{
					// Empty hire cells open the market.
					this.mGame.mBaseUI.toWndMarket(0);
				}
				else if(index < Math.min(max, this.mPageList.getNumPerPage()))
				{
					// The final extra cell closes guide step 7 before opening its popup.
					mGame.mGuideProcedure.close(7);
					mGame.mFrontUI.open(12, new Object[]{1});
				}
			}
			else
			{
				//按钮操作
				index = this.getRectIndex(x, y);
				if(index >= 0)
				{
					
					// The three equipped skills are looked up before the switch, so that slot
					// buttons 10 to 12 can pass theirs to the skill popup. An empty slot opens the
					// picker without the popup.
					Struct_UserSkill us1 = mGame.mProcessUser.getSkillInPos(mGame.mDataPool.mMine, 1);
					Struct_Skill s1 = null;
					if(us1 != null)
					{
						s1 = this.mGame.mDataPool.getSkill(us1.mSkillID);
					}
					
					Struct_UserSkill us2 = mGame.mProcessUser.getSkillInPos(mGame.mDataPool.mMine, 2);
					Struct_Skill s2 = null;
					if(us2 != null)
					{
						s2 = this.mGame.mDataPool.getSkill(us2.mSkillID);
					}
					
					Struct_UserSkill us3 = mGame.mProcessUser.getSkillInPos(mGame.mDataPool.mMine, 3);
					Struct_Skill s3 = null;
					if(us3 != null)
					{
						s3 = this.mGame.mDataPool.getSkill(us3.mSkillID);
					}
					switch(index)
					{
					case 0:
						this.mGame.mBaseUI.toWndUser(this.mGame.mDataPool.mMine, 1, null);
						break;
					case 1:
						this.mGame.mBaseUI.toWndMessage(4, -1);
						break;
					case 2:
					case 13:
						// Tapping the impression icon and tapping the ticker both open the
						// impression overlay.
						this.mState = IMPRESSIOIN_UI;
						break;
					case 3:
						this.mState = THEME_UI;
						// Each picker opens scrolled to the start, with momentum stopped and
						// nothing chosen, so the first tap on a card only selects it.
						this.mThemeScrollList.setPos(0);
						this.mThemeScrollList.stopAutoScroll();
						this.mThemeIndex = -1;
						this.mThemeSelectAniCnt = 0;
						break;
					case 4:
						this.mGame.mBaseUI.toWndMessage(3, -1);
						break;
					case 5:
						{
							String signature = Common.limitStringWidth(this.mGame.mDataPool.mMine.mUserCorpPara.mSignature, 20);
							mGame.mFrontUI.open(8, new Object[]{this.mGame.mDataPool.mMine.mUserGamePara.mNickName, mGame.mProcessUser.getTip(this.mGame.mDataPool.mMine), "心情语：" + signature, mRect[5], 0});
						}
						break;
					case 6:
						mGame.mBaseUI.toLastUI();
						break;
					case 7:
						mGame.mBaseUI.toWndConfig();
						break;
					case 8:
						mGame.mFrontUI.open(16, new Object[]{8});
						break;
					case 9:
						{
							int numEmployeeAndTmpWorker = mGame.mDataPool.mMine.mUserEmployeeList.size() + mGame.mDataPool.mMyTmpWorkerList.size();

							if(numEmployeeAndTmpWorker > 0)
							{
								// Offers to start everyone when any member is idle, otherwise to
								// stop everyone when any member is working. The confirmation
								// popup's choice is handled outside this method.
								if(this.hasEmployeeORTmpWorkerNotWork())
								{
									String strTitle = "开始打工";
									String strMsg = "确定所有伙伴同时开始工作？";
									mGame.mFrontUI.open(11, new Object[]{1, strTitle, strMsg});
								}
								else if(this.hasEmployeeORTmpWorkerWork())
								{
									String strTitle = "取消打工";
									String strMsg = "确定终止所有伙伴的工作？";
									mGame.mFrontUI.open(11, new Object[]{2, strTitle, strMsg});
								}
							}
						}
						break;
					case 10:
						{
							if(us1 != null)
							{
								mGame.mFrontUI.open(10, new Object[]{s1, us1, mRect[10]});
							}
							this.mState = SKILL_UI;
							this.mSkillIndex = -1;
							this.mSkillSelectAniCnt = 0;
							this.mSkillPos = 1;
							this.mSkillScrollList.setPos(0);
							this.mSkillScrollList.stopAutoScroll();
						}
						break;
					case 11:
						{
							if(us2 != null)
							{
								mGame.mFrontUI.open(10, new Object[]{s2, us2, mRect[11]});
							}
							this.mState = SKILL_UI;
							this.mSkillIndex = -1;
							this.mSkillSelectAniCnt = 0;
							this.mSkillPos = 2;
							this.mSkillScrollList.setPos(0);
							this.mSkillScrollList.stopAutoScroll();
						}
						break;
					case 12:
						{
							if(us3 != null)
							{
								mGame.mFrontUI.open(10, new Object[]{s3, us3, mRect[12]});
							}
							this.mState = SKILL_UI;
							this.mSkillIndex = -1;
							this.mSkillSelectAniCnt = 0;
							this.mSkillPos = 3;
							this.mSkillScrollList.setPos(0);
							this.mSkillScrollList.stopAutoScroll();
						}
						break;
					case 14:
						//雇主
						if(!this.mGame.mDataPool.mMine.mEmployerID.equals(""))
						{
							GameUser gameUser = this.mGame.mDataPool.getUser(this.mGame.mDataPool.mMine.mEmployerID);
							mGame.mBaseUI.toUIOtherCorp(gameUser);
						}
						break;
					case 15:
						//工资
						this.mGame.mBaseUI.toWndWage(this.mGame.mDataPool.mMine);
						break;
					case 16:
						//出门
						this.mGame.mBaseUI.toUIStreet(this.mGame.mDataPool.mMine.mUserStreetData.mStreetNum);
						break;
					case 17:
						//换样式
						this.mState = HOUSESTYLE_UI;
						this.mHouseStyleScrollList.setPos(0);
						this.mHouseStyleScrollList.stopAutoScroll();
						this.mHouseStyleIndex = -1;
						this.mHouseStyleSelectAniCnt = 0;
						break;
					}
				}
				else
				{
					return bRet;
				}
			}
		}
		bRet = true;
		return bRet;
	}
	
	/**
	 * A first tap on a card selects it and a second tap on the same card applies it. Yes applies
	 * the selection, or simply closes when nothing is picked; No closes. Returns false when the
	 * tap hits none of these, and the overlay stays open.
	 */
	private boolean doThemeUISelected(int x, int y)
	{
		boolean bRet = true;
		
		int index = -1;
		
		if((index = this.mThemeScrollList.getListIndex(x, y)) >= 0)
		{
			//选择主题
			if(index != mThemeIndex)
			{
				mThemeIndex = index;
				mThemeSelectAniCnt = 0;
			}
			else
			{
				doThemeChanged();
			}
		}
		else
		{
			Point touchPoint = new Point(x, y);
			if(Global.pointInRect(touchPoint, mThemeYesRect))
			{
				if(mThemeIndex >= 0)
				{
					doThemeChanged();
				}
				else
				{
					doBack();
				}
			}
			else if(Global.pointInRect(touchPoint, mThemeNoRect))
			{
				doBack();
			}
			else
			{
				bRet = false;
			}
		}
		
		return bRet;
	}
	
	/**
	 * Same tap rules as doThemeUISelected, applied to the house style list.
	 */
	private boolean doHouseStyleSelected(int x, int y)
	{
		boolean bRet = true;
		
		int index = -1;
		if((index = this.mHouseStyleScrollList.getListIndex(x, y)) >= 0)
		{
			//选择样式
			if(index != mHouseStyleIndex)
			{
				mHouseStyleIndex = index;
				mHouseStyleSelectAniCnt = 0;
			}
			else
			{
				doHouseStyleChanged();
			}
		}
		else
		{
			Point touchPoint = new Point(x, y);
			if(Global.pointInRect(touchPoint, mHouseStyleYesRect))
			{
				if(mHouseStyleIndex >= 0)
				{
					doHouseStyleChanged();
				}
				else
				{
					doBack();
				}
			}
			else if(Global.pointInRect(touchPoint, mHouseStyleNoRect))
			{
				doBack();
			}
			else
			{
				bRet = false;
			}
		}
		
		return bRet;
	}
	
	/**
	 * Converts the list position back to a theme number, using the theme in use before the change,
	 * and stores it in the player's corp settings. It then submits the settings, reloads the
	 * background for the new theme and closes the overlay. Example: current theme 2 and position 2
	 * store theme 3.
	 */
	private void doThemeChanged()
	{
		int lastThemeIndex = mGame.mDataPool.mMine.mUserCorpPara.mThemeIndex;
		int realIndex = this.mThemeIndex < lastThemeIndex ? this.mThemeIndex : this.mThemeIndex + 1;
		mGame.mDataPool.mMine.mUserCorpPara.mThemeIndex = realIndex;
		
		this.mGame.mClientDataSystem.updateUserCorpPara();
		
		CorpRes.loadBg(mGame.mActivity.getResources(), realIndex);
		
		this.doBack();
	}
	
	/**
	 * Same position-to-style mapping as doThemeChanged. After submitting the settings it also
	 * triggers the house style share before closing.
	 */
	private void doHouseStyleChanged()
	{
		int realIndex = mHouseStyleIndex < mGame.mDataPool.mMine.mUserCorpPara.mHouseStyle ? mHouseStyleIndex : mHouseStyleIndex + 1;
		
		//提交到网络
		mGame.mDataPool.mMine.mUserCorpPara.mHouseStyle = realIndex;
		
		this.mGame.mClientDataSystem.updateUserCorpPara();
		
		this.mGame.mShareSystem.changeHouseStyleShare();		

		this.doBack();
	}

	
	/**
	 * Opens the job picker with one entry per loaded job and nothing picked.
	 */
	private void enterJobMenu(int nLevel)
	{
		this.mState = JOB_UI;
		this.mJobPageList.setList(this.mGame.mDataPool.mJobList.size());
		this.mJobIndex = -1;
		this.mJobSelectAniCnt = 0;
	}
	
	/**
	 * Reads the selected roster entry as an employee. A tap on an unlocked job selects it and
	 * shows its tip; a repeat tap starts it. A tap on a locked job only shows the tip and returns
	 * false. Outside the list, Yes starts the picked job if there is one, and No closes.
	 */
	private boolean doJobUISelected(int x, int y)
	{
		boolean bRet = false;
		
		Struct_UserEmployee userEmployee = this.mGame.mDataPool.mMine.mUserEmployeeList.get(this.mEmployeeAndTmpWorkerIndex);
		GameUser gameUer = this.mGame.mDataPool.getUser(userEmployee.mEmployeeID);
		int maxCanDoJobIndex = this.mGame.mProcessUser.getMaxAvailableJobID(gameUer);
		
		int index = -1;
		
		if((index = mJobPageList.getListIndex(x, y)) >= 0 && index < maxCanDoJobIndex)
		{
			if(index != mJobIndex)
			{
				this.mJobIndex = index;
				this.mJobSelectAniCnt = 0;
				
				Rect r = this.mJobPageList.getListRectByIndex(index);
				
				Struct_Job job = this.mGame.mDataPool.getJob(index + 1);
				mGame.mFrontUI.open(8, new Object[]{job.mJobName, this.mGame.mDataProcess.getEmployeeJobTip(userEmployee, index + 1), Global.sumStr("要求小弟工作点数：", job.mJobPointsLimit), r, 1});
			}
			else
			{
				this.employeeStartJob(this.mJobIndex + 1);
				this.doBack();
			}
			bRet = true;
		}
		else
		{
			bRet = false;
			if(index >= maxCanDoJobIndex)
			{
				Rect r = this.mJobPageList.getListRectByIndex(index);
				
				Struct_Job job = this.mGame.mDataPool.getJob(index + 1);
				mGame.mFrontUI.open(8, new Object[]{job.mJobName, this.mGame.mDataProcess.getEmployeeJobTip(userEmployee, index + 1), Global.sumStr("要求小弟工作点数：", job.mJobPointsLimit), r, 1});
			}
			else
			{
				Point touchPoint = new Point(x, y);
				if(Global.pointInRect(touchPoint, this.mJobYesRect))
				{
					if(mJobIndex >= 0)
					{
						this.employeeStartJob(this.mJobIndex + 1);
						this.doBack();
						bRet = true;
					}
				}
				else if(Global.pointInRect(touchPoint, this.mJobNoRect))
				{
					this.doBack();
					bRet = true;
				}
			}
		}
		
		return bRet;
	}
	
	/**
	 * Starts job jobID only when the selection is an employee and payCost accepts the job's
	 * mNeedBHRI. The start time, the pay from getEmployeeJobPay and the cleared theft markers are
	 * set locally before the operation starting with 0 is submitted with the job ID and pay.
	 */
	private void employeeStartJob(int jobID)
	{
		if(this.mEmployeeAndTmpWorkerIndex < this.mGame.mDataPool.mMine.mUserEmployeeList.size())
		{
			Struct_Job job = this.mGame.mDataPool.getJob(jobID);
			if(this.mGame.mDataProcess.payCost(0, 0, job.mNeedBHRI, true))
			{
				Struct_UserEmployee userEmployee = this.mGame.mDataPool.mMine.mUserEmployeeList.get(this.mEmployeeAndTmpWorkerIndex);
				userEmployee.mJobID = job.mJobID;
				userEmployee.mJobStartingTime = Common.getServerFormatDate();
				userEmployee.mJobPay = this.mGame.mDataProcess.getEmployeeJobPay(userEmployee, job.mJobID);
				userEmployee.mIsStealed = 0;
				userEmployee.mStealID = "";
				
				String[]  data =  new String[]{Integer.toString(0), Integer.toString(userEmployee.mJobID), Integer.toString(userEmployee.mJobPay)};
				this.mGame.mClientDataSystem.oprateUserEmployee(this.mGame.mDataPool.mMine.mUserID, userEmployee, data);
				
				if(mGame.mTutorials.mIsOpen == false)
				{
					this.mGame.mDataPool.mMyGameData.mEmployeeWorkCntToday += 1;
				}
				
				this.mGame.mShareSystem.jobShare(userEmployee);
			}
		}
	}
	
	//判断所有员工和临时工是否有工作，若有，则返回true
	private boolean hasEmployeeORTmpWorkerWork()
	{
		// Walks the combined roster, employees first and then temporary workers at i minus the
		// employee count, and stops at the first member in job state 1. An empty roster gives
		// false.
		boolean bRet = false;
		
		int numEmployeeAndTmpWorker = mGame.mDataPool.mMine.mUserEmployeeList.size() + mGame.mDataPool.mMyTmpWorkerList.size();
		for(int i = 0; i < numEmployeeAndTmpWorker; i++)
		{
			if(i < mGame.mDataPool.mMine.mUserEmployeeList.size())
			{
				Struct_UserEmployee userEmployee = mGame.mDataPool.mMine.mUserEmployeeList.get(i);
				if(mGame.mDataProcess.getEmployeeJobState(userEmployee) == 1)
				{
					bRet = true;
					break;
				}
				else
				{
					bRet = false;
				}
			}
			else
			{
				int tmpWorkerIndex = i - mGame.mDataPool.mMine.mUserEmployeeList.size();
				Struct_UserTmpWorker tmpWorker = mGame.mDataPool.mMyTmpWorkerList.get(tmpWorkerIndex);
				if(mGame.mDataProcess.getTmpWorkerJobState(tmpWorker) == 1)
				{
					bRet = true;
					break;
				}
				else
				{
					bRet = false;
				}
			}
		}
		
		return bRet;
	}
	
	//判断所有员工和临时工是否有不工作，若有，则返回true
	public boolean hasEmployeeORTmpWorkerNotWork()
	{
		// Same walk as hasEmployeeORTmpWorkerWork, stopping at the first member in job state 0.
		// Members in state 2 count as neither idle nor working.
		boolean bRet = false;
		
		int numEmployeeAndTmpWorker = mGame.mDataPool.mMine.mUserEmployeeList.size() + mGame.mDataPool.mMyTmpWorkerList.size();
		for(int i = 0; i < numEmployeeAndTmpWorker; i++)
		{
			if(i < mGame.mDataPool.mMine.mUserEmployeeList.size())
			{
				Struct_UserEmployee userEmployee = mGame.mDataPool.mMine.mUserEmployeeList.get(i);
				if(mGame.mDataProcess.getEmployeeJobState(userEmployee) == 0)
				{
					bRet = true;
					break;
				}
				else
				{
					bRet = false;
				}
			}
			else
			{
				int tmpWorkerIndex = i - mGame.mDataPool.mMine.mUserEmployeeList.size();
				Struct_UserTmpWorker tmpWorker = mGame.mDataPool.mMyTmpWorkerList.get(tmpWorkerIndex);
				if(mGame.mDataProcess.getTmpWorkerJobState(tmpWorker) == 0)
				{
					bRet = true;
					break;
				}
				else
				{
					bRet = false;
				}
			}
		}
		
		return bRet;
	}
	
	/**
	 * Makes two passes over the combined roster. The first totals the cost of starting every idle
	 * member: each idle employee costs the mNeedBHRI of the highest job getMaxAvailableJobID
	 * allows, and each idle temporary worker costs 10. Outside the tutorial, a failed payCost
	 * returns before anything changes; in the tutorial nothing is charged. The second pass starts
	 * every idle member, employees on that same highest job. Example: idle employees needing 5 and
	 * 8 plus one idle worker cost 23.
	 */
	public void startWork()
	{
		//先判断是否有足够的体力
		{
			int cost = 0;
			
			int numEmployeeAndTmpWorker = mGame.mDataPool.mMine.mUserEmployeeList.size() + mGame.mDataPool.mMyTmpWorkerList.size();
			for(int i = 0; i < numEmployeeAndTmpWorker; i++)
			{
				if(i < mGame.mDataPool.mMine.mUserEmployeeList.size())
				{
					Struct_UserEmployee userEmployee = mGame.mDataPool.mMine.mUserEmployeeList.get(i);
					if(mGame.mDataProcess.getEmployeeJobState(userEmployee) == 0)
					{
						GameUser gameUser = mGame.mDataPool.getUser(userEmployee.mEmployeeID);
						int maxJobID = mGame.mProcessUser.getMaxAvailableJobID(gameUser);
						Struct_Job job = mGame.mDataPool.getJob(maxJobID);
						
						cost += job.mNeedBHRI;
					}
				}
				else
				{
					int tmpWorkerIndex = i - mGame.mDataPool.mMine.mUserEmployeeList.size();
					Struct_UserTmpWorker tmpWorker = mGame.mDataPool.mMyTmpWorkerList.get(tmpWorkerIndex);
					if(mGame.mDataProcess.getTmpWorkerJobState(tmpWorker) == 0)
					{
						cost += 10;
					}
				}
			}
			
			if(mGame.mTutorials.mIsOpen)
			{
				
			}
			else
			{
				if(!this.mGame.mDataProcess.payCost(0, 0, cost, true))
				{
					return;
				}
			}
		}
		
		ArrayList<Struct_UserEmployee> employeeList = new ArrayList<Struct_UserEmployee>();
		
		int numEmployeeAndTmpWorker = mGame.mDataPool.mMine.mUserEmployeeList.size() + mGame.mDataPool.mMyTmpWorkerList.size();
		for(int i = 0; i < numEmployeeAndTmpWorker; i++)
		{
			if(i < mGame.mDataPool.mMine.mUserEmployeeList.size())
			{
				Struct_UserEmployee userEmployee = mGame.mDataPool.mMine.mUserEmployeeList.get(i);
				if(mGame.mDataProcess.getEmployeeJobState(userEmployee) == 0)
				{
					GameUser gameUser = mGame.mDataPool.getUser(userEmployee.mEmployeeID);
					int maxJobID = mGame.mProcessUser.getMaxAvailableJobID(gameUser);
					Struct_Job job = mGame.mDataPool.getJob(maxJobID);
					
					userEmployee.mJobID = job.mJobID;
					userEmployee.mJobStartingTime = Common.getServerFormatDate();
					userEmployee.mJobPay = this.mGame.mDataProcess.getEmployeeJobPay(userEmployee, job.mJobID);
					userEmployee.mIsStealed = 0;
					userEmployee.mStealID = "";
					
					String[]  data =  new String[]{Integer.toString(0), Integer.toString(userEmployee.mJobID), Integer.toString(userEmployee.mJobPay)};
					this.mGame.mClientDataSystem.oprateUserEmployee(this.mGame.mDataPool.mMine.mUserID, userEmployee, data);
					
					if(mGame.mTutorials.mIsOpen == false)
					{
						this.mGame.mDataPool.mMyGameData.mEmployeeWorkCntToday += 1;
					}
					
					employeeList.add(userEmployee);
				}
			}
			else
			{
				int tmpWorkerIndex = i - mGame.mDataPool.mMine.mUserEmployeeList.size();
				Struct_UserTmpWorker tmpWorker = mGame.mDataPool.mMyTmpWorkerList.get(tmpWorkerIndex);
				if(mGame.mDataProcess.getTmpWorkerJobState(tmpWorker) == 0)
				{
					this.mGame.mLocalDataSystem.myTmpWorkerStartJob(tmpWorker);
				}
			}
		}
		
		// One started employee triggers the single-job share, several trigger the group share, and
		// none triggers no share; temporary workers never count here.
		if(employeeList.size() == 1)
		{
			mGame.mShareSystem.jobShare(employeeList.get(0));
		}
		else if(employeeList.size() > 1)
		{
			mGame.mShareSystem.startWorkShare(employeeList);
		}
		
		//设置第四步的教程
		this.mGame.mGuideProcedure.close(4);
	}
	
	/**
	 * Stops every working member. Employees get job 0 and operation 1 through the server;
	 * temporary workers are ended locally.
	 */
	public void cancelWork()
	{
		int numEmployeeAndTmpWorker = mGame.mDataPool.mMine.mUserEmployeeList.size() + mGame.mDataPool.mMyTmpWorkerList.size();
		for(int i = 0; i < numEmployeeAndTmpWorker; i++)
		{
			if(i < mGame.mDataPool.mMine.mUserEmployeeList.size())
			{
				Struct_UserEmployee userEmployee = mGame.mDataPool.mMine.mUserEmployeeList.get(i);
				if(mGame.mDataProcess.getEmployeeJobState(userEmployee) == 1)
				{
					userEmployee.mJobID = 0;
					
					String[] data = new String[]{Integer.toString(1)};
					this.mGame.mClientDataSystem.oprateUserEmployee(this.mGame.mDataPool.mMine.mUserID, userEmployee, data);
				}
			}
			else
			{
				int tmpWorkerIndex = i - mGame.mDataPool.mMine.mUserEmployeeList.size();
				Struct_UserTmpWorker tmpWorker = mGame.mDataPool.mMyTmpWorkerList.get(tmpWorkerIndex);
				if(mGame.mDataProcess.getTmpWorkerJobState(tmpWorker) == 1)
				{
					this.mGame.mLocalDataSystem.myTmpWorkerEndJob(tmpWorker);
				}
			}
		}
	}
	
	/**
	 * Ends the job of the selected member: through the server with operation 1 for an employee, or
	 * locally for a temporary worker. With no selection, or an index past both lists, nothing
	 * happens.
	 */
	public void endJob()
	{	
		if(this.mEmployeeAndTmpWorkerIndex >= 0 && this.mEmployeeAndTmpWorkerIndex < this.mGame.mDataPool.mMine.mUserEmployeeList.size())
		{
			Struct_UserEmployee userEmployee = this.mGame.mDataPool.mMine.mUserEmployeeList.get(this.mEmployeeAndTmpWorkerIndex);
			userEmployee.mJobID = 0;
			
			//提交数据
			String[] data = new String[]{Integer.toString(1)};
			this.mGame.mClientDataSystem.oprateUserEmployee(this.mGame.mDataPool.mMine.mUserID, userEmployee, data);

		}
		else if(this.mEmployeeAndTmpWorkerIndex >= this.mGame.mDataPool.mMine.mUserEmployeeList.size() && this.mEmployeeAndTmpWorkerIndex < this.mGame.mDataPool.mMine.mUserEmployeeList.size() + this.mGame.mDataPool.mMyTmpWorkerList.size())
		{
			int tmpWorkerIndex = this.mEmployeeAndTmpWorkerIndex - this.mGame.mDataPool.mMine.mUserEmployeeList.size();
			Struct_UserTmpWorker tmpWorker = this.mGame.mDataPool.mMyTmpWorkerList.get(tmpWorkerIndex);
			this.mGame.mLocalDataSystem.myTmpWorkerEndJob(tmpWorker);
		}
	}
	
	/**
	 * Once payCost accepts the gold, sets the selected employee's protection end to now plus 2*60,
	 * 4*60 or 8*60 for 5, 15 or 50 gold. Any other amount leaves the added time at 0. The new end
	 * time is submitted as the string after operation 8. An employee must be selected.
	 */
	public void addSafeTimeUseGold(int gold)
	{
		if(mGame.mDataProcess.payCost(0, gold, 0, true))
		{
			int addSafeTime = 0;
			if(gold == 5)
			{
				addSafeTime = 2 * 60;
			}
			else if(gold == 15)
			{
				addSafeTime = 4 * 60;
			}
			else if(gold == 50)
			{
				addSafeTime = 8 * 60;
			}
			
			Struct_UserEmployee userEmployee = this.mGame.mDataPool.mMine.mUserEmployeeList.get(this.mEmployeeAndTmpWorkerIndex);
			userEmployee.mSafeTime = Common.modifyTime(Common.getServerFormatDate(), addSafeTime);
			
			String[] data = new String[]{Integer.toString(8), userEmployee.mSafeTime};
			this.mGame.mClientDataSystem.oprateUserEmployee(this.mGame.mDataPool.mMine.mUserID, userEmployee, data);
		}
	}
	
	/**
	 * Item 74, 75 or 76 adds 2*60, 4*60 or 8*60 to the protection end, and any other ID adds 0. No
	 * cost check is made. The time is set and submitted first, then one of the item is removed
	 * from the pack and a notice names it.
	 */
	public void addSafeTimeUseItem(int itemID)
	{
		int addSafeTime = 0;
		if(itemID == 74)
		{
			addSafeTime = 2 * 60;
		}
		else if(itemID == 75)
		{
			addSafeTime = 4 * 60;
		}
		else if(itemID == 76)
		{
			addSafeTime = 8 * 60;
		}
		
		Struct_UserEmployee userEmployee = this.mGame.mDataPool.mMine.mUserEmployeeList.get(this.mEmployeeAndTmpWorkerIndex);
		userEmployee.mSafeTime = Common.modifyTime(Common.getServerFormatDate(), addSafeTime);
		
		String[] data = new String[]{Integer.toString(8), userEmployee.mSafeTime};
		this.mGame.mClientDataSystem.oprateUserEmployee(this.mGame.mDataPool.mMine.mUserID, userEmployee, data);
		
		Struct_UserItem userItem = this.mGame.mProcessUser.getUserPropInPack(this.mGame.mDataPool.mMine, itemID);
		
		this.mGame.mClientDataSystem.deleteUserItem(userItem, 1);
		
		Struct_Item item = this.mGame.mDataPool.getItem(itemID);
		mGame.mFrontUI.popupSystemTip(Global.sumStr("使用了1个", item.mItemName));
	}
	
	/**
	 * Moves the selected employee's job start earlier by timeMinute, which shortens the time left.
	 * The same shift is submitted in seconds, so 30 minutes is sent as -1800. In the tutorial no
	 * gold is charged; otherwise nothing changes unless payCost accepts costGold.
	 */
	public void speedUpJob(int timeMinute, int costGold)
	{
		if(mGame.mTutorials.mIsOpen)
		{
			Struct_UserEmployee userEmployee = this.mGame.mDataPool.mMine.mUserEmployeeList.get(this.mEmployeeAndTmpWorkerIndex);
			
			userEmployee.mJobStartingTime = Common.modifyTime(userEmployee.mJobStartingTime, -timeMinute);
			String[] data = new String[]{Integer.toString(6), Integer.toString(-timeMinute * 60)};
			this.mGame.mClientDataSystem.oprateUserEmployee(this.mGame.mDataPool.mMine.mUserID, userEmployee, data);
		}
		else
		{
			if(this.mGame.mDataProcess.payCost(0, costGold, 0, true))
			{
				Struct_UserEmployee userEmployee = this.mGame.mDataPool.mMine.mUserEmployeeList.get(this.mEmployeeAndTmpWorkerIndex);
				
				userEmployee.mJobStartingTime = Common.modifyTime(userEmployee.mJobStartingTime, -timeMinute);
				String[] data = new String[]{Integer.toString(6), Integer.toString(-timeMinute * 60)};
				this.mGame.mClientDataSystem.oprateUserEmployee(this.mGame.mDataPool.mMine.mUserID, userEmployee, data);
			}
		}
	}
	
	/**
	 * Item version of the speed-up, with no charge check: the shift is applied and submitted
	 * first, then cnt of item itemID are removed from the pack.
	 */
	public void speedUpJob(int timeMinute, int itemID, int cnt)
	{
		Struct_UserEmployee userEmployee = this.mGame.mDataPool.mMine.mUserEmployeeList.get(this.mEmployeeAndTmpWorkerIndex);
		
		userEmployee.mJobStartingTime = Common.modifyTime(userEmployee.mJobStartingTime, -timeMinute);
		String[] data = new String[]{Integer.toString(6), Integer.toString(-timeMinute * 60)};
		this.mGame.mClientDataSystem.oprateUserEmployee(this.mGame.mDataPool.mMine.mUserID, userEmployee, data);
		
		Struct_UserItem userItem = this.mGame.mProcessUser.getUserPropInPack(this.mGame.mDataPool.mMine, itemID);
		
		this.mGame.mClientDataSystem.deleteUserItem(userItem, cnt);
		
		Struct_Item item = this.mGame.mDataPool.getItem(itemID);
		mGame.mFrontUI.popupSystemTip("使用了" + cnt + "个" + item.mItemName);
	}
	
	/**
	 * Builds the job info lines for the selected employee. Time left is the job period in seconds
	 * minus the seconds elapsed since the start, split into hours, minutes and seconds. Example: a
	 * 120-minute job 1000 seconds in leaves 6200 seconds, shown as 01:43:20.
	 */
	public String[] getJobInfoText()
	{
		Struct_UserEmployee userEmployee = this.mGame.mDataPool.mMine.mUserEmployeeList.get(mEmployeeAndTmpWorkerIndex);
		GameUser employee = this.mGame.mDataPool.getUser(userEmployee.mEmployeeID);
		Struct_Job job = this.mGame.mDataPool.getJob(userEmployee.mJobID);
		
		int elapsedSecondTime = (int)(Global.getElapsedTime(Common.getServerFormatDate(), userEmployee.mJobStartingTime) / 1000);
		
		int restTime = job.mJobPeriod * 60 - elapsedSecondTime;
		int hour   = restTime / 3600;
		int minute = (restTime % 3600) / 60;
		int second = restTime % 60;
		
		String[] text = new String[]
    			{
					"小弟："+ employee.mUserGamePara.mNickName,
					"工作："+ job.mJobName,
					"剩余时间：" + Common.getFormatString(hour, 2) + ":" + Common.getFormatString(minute, 2) + ":" + Common.getFormatString(second, 2)
    			};
		return text;
	}
	
	/**
	 * A first tap on a skill row selects it and opens its info popup; a second tap closes the
	 * picker and equips it into mSkillPos. The unequip row empties the slot, and a tap anywhere
	 * else just closes. Only a tap on a skill row returns true.
	 */
	private boolean doSkillUISelected(int x, int y)
	{
		boolean bRet = true;
		
		int index;
		if((index = this.mSkillScrollList.getListIndex(x, y)) >= 0 && index < this.mGame.mDataPool.mMine.mUserSkillList.size())
		{
			if(index != this.mSkillIndex)
			{
				this.mSkillIndex = index;
				this.mSkillSelectAniCnt = 0;
				
				Struct_UserSkill us = this.mGame.mDataPool.mMine.mUserSkillList.get(this.mSkillIndex);
				Struct_Skill s = this.mGame.mDataPool.getSkill(us.mSkillID);
				Rect r = this.mSkillScrollList.getListRectByIndex(this.mSkillIndex);
				
				this.mGame.mFrontUI.open(10, new Object[]{s, us, r});
			}
			else
			{
				// The picker closes before the change. changeSkill reads mSkillPos, which doBack
				// leaves as it is.
				this.doBack();
				changeSkill(this.mSkillIndex, this.mSkillPos);
			}
		}
		else if(index == this.mGame.mDataPool.mMine.mUserSkillList.size())
		{
			bRet = false;
			this.doBack();
			changeSkill(-1, this.mSkillPos);
		}
		else
		{
			bRet = false;
			this.doBack();
		}
		
		return bRet;
	}
	
	/**
	 * Unequips whatever sits in skillPos, then equips the chosen skill there if the equip check
	 * says it is not equipped. Each change is submitted, and its queue ID is appended to the corp
	 * queue that init checks before fetching. Because the slot is cleared first, picking the skill
	 * already in that slot goes through the check after its position has been set to -1.
	 */
	private boolean changeSkill(int index, int skillPos)
	{
		boolean bRet = true;
		
		Struct_UserSkill srcUserSkill = this.mGame.mProcessUser.getSkillInPos(this.mGame.mDataPool.mMine, skillPos);
		Struct_UserSkill desUserSkill = null;
		
		if(index >= 0)
		{
			desUserSkill = this.mGame.mDataPool.mMine.mUserSkillList.get(index);
		}
		
		if(srcUserSkill != null)
		{
			srcUserSkill.mEquipedPos = -1;
			this.mGame.mClientDataSystem.mCorpLastOperateTime = Common.getServerFormatDate();
			this.mGame.mClientDataSystem.mCorpRunningQueueIDList.add(this.mGame.mClientDataSystem.updateUserSkill(srcUserSkill));
			Log.e("StreetFights", "Class:**UI_MyCorp** changeSkill() mCorpRunningQueueIDList.size()="+this.mGame.mClientDataSystem.mCorpRunningQueueIDList.size());
		}
		
		if(desUserSkill != null && this.mGame.mProcessUser.isSkillEquiped(this.mGame.mDataPool.mMine, desUserSkill.mSkillID) == false)
		{
			desUserSkill.mEquipedPos = skillPos;
			this.mGame.mClientDataSystem.mCorpLastOperateTime = Common.getServerFormatDate();
			this.mGame.mClientDataSystem.mCorpRunningQueueIDList.add(this.mGame.mClientDataSystem.updateUserSkill(desUserSkill));
			Log.e("StreetFights", "Class:**UI_MyCorp** changeSkill() mCorpRunningQueueIDList.size()="+this.mGame.mClientDataSystem.mCorpRunningQueueIDList.size());
		}
		
		return bRet;
	}
	
	/**
	 * A finished contract (state 2) ends at once. The worker is deleted locally, the pay is shown
	 * over the cell, the roster is resized and the selection cleared. Otherwise the two-entry menu
	 * opens, whose first label depends on whether the worker is working.
	 */
	private void doTmpWorkerPress(int index)
	{
		int tmpWorkerIndex = index - this.mGame.mDataPool.mMine.mUserEmployeeList.size();
		Struct_UserTmpWorker tmpWorker = this.mGame.mDataPool.mMyTmpWorkerList.get(tmpWorkerIndex);
		
		if(index != this.mEmployeeAndTmpWorkerIndex)
		{
			this.mSelectAniCnt = 0;
			this.mEmployeeAndTmpWorkerIndex = index;
		}
		Rect r = this.mPageList.getListRectByIndex(this.mEmployeeAndTmpWorkerIndex);
		
		int tmpWorkerJobState = mGame.mDataProcess.getTmpWorkerJobState(tmpWorker);
		{
			if(tmpWorkerJobState == 2)
			{
	    		this.mGame.mLocalDataSystem.deleteMyTmpWorker(tmpWorker);
	    		mGame.mFrontUI.popupSystemTip("临时合同结束，临时工自动离职！");
	    		
	    		int num = 0;
	    		mGame.mFrontUI.open(2, new Object[]{num, 0, tmpWorker.mJobPay, 0, r.centerX(), r.centerY(), false, false});
	    		
	    		int numEmployeeAndTmpWorker = mGame.mDataPool.mMine.mUserEmployeeList.size() + mGame.mDataPool.mMyTmpWorkerList.size();
	    		int CorpNum = Math.max(numEmployeeAndTmpWorker, Struct_UserCorpPara.getEmployeeNum(this.mGame.mDataPool.mMine.mUserCorpPara));
	    		int max = CorpNum + 1;
	    		mPageList.setList(max);
	    		this.mEmployeeAndTmpWorkerIndex = -1;
	    		mSelectAniCnt = 0;
			}
			else
			{
				this.mState = TMPWORKER_MENU;
				if(tmpWorkerJobState == 0 || tmpWorkerJobState == 2)
				{
					this.mTmpWorkerMenu.setMenuText(new String[]{ "工作", "解雇"});
				}
				else if(tmpWorkerJobState == 1)
				{
					this.mTmpWorkerMenu.setMenuText(new String[]{ "休息", "解雇"});
				}
				this.mTmpWorkerMenu.setPosition(r);
			}
		}
	}
	
	/**
	 * doBack runs first to close the menu, so a state set further down, such as JOB_UI, FEED_ANI
	 * or FLIP_ANI, is not undone. A tap outside the items returns false with the menu already
	 * closed. Positions match the labels set in doMainUISelected.
	 */
	private boolean doEmployeeMenuSelected(int x, int y)
	{
		this.doBack();
		boolean bRet = true;
		int index = this.mEmployeeMenu.getItemIndex(x, y);
		if(index >= 0)
		{
			Struct_UserEmployee userEmployee = mGame.mDataPool.mMine.mUserEmployeeList.get(this.mEmployeeAndTmpWorkerIndex);
			GameUser employee = mGame.mDataPool.getUser(userEmployee.mEmployeeID);
			
			int employeeJobState = mGame.mDataProcess.getEmployeeJobState(userEmployee);
			switch(index)
			{
			case 0:
				if(employeeJobState == 0)
				{
					// Work needs mood above 0. Entering the picker also closes guide step 4.
					if(userEmployee.mEmployeeMood > 0)
					{
						int employeeLevel = Struct_UserAttribute.getLevel(employee.mUserAttribute);
						enterJobMenu(employeeLevel);
						
						mGame.mGuideProcedure.close(4);
					}
					else
					{
						//MOOD为0
						mGame.mFrontUI.open(6, new Object[]{"", "心情值已为最低，无法工作！"});
					}
				}
				else if(employeeJobState == 1)
				{
					String title = "休息";
					String msg = "您确定要取消" + employee.mUserGamePara.mNickName + "的工作？";
					mGame.mFrontUI.open(11, new Object[]{9, title, msg});
				}
				break;
			case 1:
				{
					// Feeding needs the employee to be outside the protection period, mood below
					// the level's maximum, canFeed to pass and payCost to accept 10. Only then
					// does FEED_ANI start with mFeedFlipCnt at 0, and logic applies the effect
					// when the animation ends. Each failed check shows its own notice instead.
					if(mGame.mDataProcess.getIsSafe(userEmployee))
					{
						String str = Global.sumStr("“", employee.mUserGamePara.mNickName, "”在安全期内，不能对其进行调教！\n保护期剩余时间", mGame.mDataProcess.getSafeRemainTime(userEmployee));
						mGame.mFrontUI.open(6, new Object[]{"", str});
					}
					else
					{
						int employeeLevel = Struct_UserAttribute.getLevel(employee.mUserAttribute);
						if(userEmployee.mEmployeeMood < mGame.mDataProcess.getMaxMood(employeeLevel))
						{
							if(mGame.mDataProcess.canFeed(userEmployee))
							{
								if(mGame.mDataProcess.payCost(0, 0, 10, false))
								{									
									this.mState = FEED_ANI;
									
									this.mFeedFlipCnt = 0;
								}
							}
							else
							{
								String title = "";
								String msg = "已经喂过了，请" + mGame.mDataProcess.getCanFeedRemainTime(userEmployee) + "后再来！";
								mGame.mFrontUI.open(6, new Object[]{title, msg});
							}
						}
						else
						{
							//提示信息
							String strTitle = "";
							String strMsg = "心情值已满！";
							mGame.mFrontUI.open(6, new Object[]{strTitle, strMsg});
						}
					}
				}
				break;
			case 2:
				// Flipping needs the employee to be outside the protection period, mood above 0,
				// canFlip to pass and payCost to accept 1. Only then does FLIP_ANI start.
				if(mGame.mDataProcess.getIsSafe(userEmployee))
				{
					String str = Global.sumStr("“", employee.mUserGamePara.mNickName, "”在安全期内，不能对其进行调教！\n保护期剩余时间", mGame.mDataProcess.getSafeRemainTime(userEmployee));
					mGame.mFrontUI.open(6, new Object[]{"", str});
				}
				else
				{
					if(userEmployee.mEmployeeMood > 0)
					{
						if(mGame.mDataProcess.canFlip(userEmployee))
						{
							if(mGame.mDataProcess.payCost(0, 0, 1, false))
							{
								this.mState = FLIP_ANI;
								
								this.mFeedFlipCnt = 0;
							}
						}
						else
						{
							String title = "";
							String msg = "已经抽过了，请" + mGame.mDataProcess.getCanFlipRemainTime(userEmployee) + "后再来！";
							mGame.mFrontUI.open(6, new Object[]{title, msg});
						}
					}
					else
					{
						String strTitle = "";
						String strMsg = "心情值已为最低！";
						mGame.mFrontUI.open(6, new Object[]{strTitle, strMsg});
					}
				}
				break;
			case 3:
				//访问
				mGame.mBaseUI.toUIOtherCorp(employee);
				break;
			case 4:
				//解雇
				{
					String title = "";
					String msg = Global.sumStr("您确定要解雇“",employee.mUserGamePara.mNickName, "”吗？");
					mGame.mFrontUI.open(11, new Object[]{20, title, msg});
				}
				break;
			case 5:
				{
					// Toggles mAutoWageFlag locally and shows a notice including the same 24-hour
					// remaining time as the hire timer. It then submits operation 7 with the new
					// flag.
					final int hour = 24;
					long mil = Global.getElapsedTime(Common.getServerFormatDate(), userEmployee.mCreateTime);
					int cnt = (int)((mil / 1000L) % (24 * 60 * 60));
					int angle = 24 * 60 * 60 - cnt;
					if(angle < 0)
					{
						angle = 0;
					}
					if(angle > 24 * 60 * 60)
					{
						angle = 24 * 60 * 60;
					}
					String strDisappearTime = Common.getShowTime(angle);
					String str = "";
					String title = "";
					String msg = "";
					if(userEmployee.mAutoWageFlag == 0)
					{
						userEmployee.mAutoWageFlag = 1;
						msg = Global.sumStr("您决定给小弟“", employee.mUserGamePara.mNickName, "”自动开工资。每次开工资的时候（从雇佣时间算起，每", hour, "个小时为开工资时间），您将给小弟支付一次工资，您的小弟不会自动离职。", "本次雇佣剩余时间：", strDisappearTime);
						str = msg;
						title = "开启“自动开工资”";
					}
					else
					{
						userEmployee.mAutoWageFlag = 0;
						msg = Global.sumStr("您决定不给小弟“", employee.mUserGamePara.mNickName, "”自动开工资。下次开工资的时候（从雇佣时间算起，每", hour, "个小时为开工资时间），您的小弟将自动离职。", "本次雇佣剩余时间：", strDisappearTime);
						str = msg;
						title = "关闭“自动开工资”";
					}
					mGame.mFrontUI.open(6, new Object[]{title, str});
				}
				
				//提交到网络
				{
					String[]  data =  new String[]{Integer.toString(7), Integer.toString(userEmployee.mAutoWageFlag)};
					this.mGame.mClientDataSystem.oprateUserEmployee(this.mGame.mDataPool.mMine.mUserID, userEmployee, data);
				}
				break;
			case 6:
				//安全保护
				if(mGame.mDataProcess.getIsSafe(userEmployee))
				{
					String str = Global.sumStr("“", employee.mUserGamePara.mNickName, "”在安全期内，不能再次进行保护！\n保护期剩余时间", mGame.mDataProcess.getSafeRemainTime(userEmployee));
					mGame.mFrontUI.open(6, new Object[]{"", str});
				}
				else
				{
					mGame.mFrontUI.open(12, new Object[]{4});
				}
				break;
			case 7:
				//加速
				if(employeeJobState == 1)
				{
					mGame.mFrontUI.open(12, new Object[]{0});
				}
				break;
			}
		}
		else
		{
			bRet = false;
		}
		return bRet;
	}
	
	/**
	 * Removes the selected employee through the server call and records its ID locally. It then
	 * resizes the roster from the list sizes as they stand after that call, and clears the
	 * selection.
	 */
	public void deleteEmployee()
	{
		Struct_UserEmployee userEmployee = this.mGame.mDataPool.mMine.mUserEmployeeList.get(mEmployeeAndTmpWorkerIndex);
		GameUser employee = this.mGame.mDataPool.getUser(userEmployee.mEmployeeID);

		mGame.mClientDataSystem.deleteMyEmployee(employee, userEmployee);
		this.mGame.mLocalDataSystem.addDeleteEmployee(userEmployee.mEmployeeID);
		
		int numEmployeeAndTmpWorker = mGame.mDataPool.mMine.mUserEmployeeList.size() + mGame.mDataPool.mMyTmpWorkerList.size();
		int CorpNum = Math.max(numEmployeeAndTmpWorker, Struct_UserCorpPara.getEmployeeNum(this.mGame.mDataPool.mMine.mUserCorpPara));
		int max = CorpNum + 1;
		mPageList.setList(max);
		this.mEmployeeAndTmpWorkerIndex = -1;
		mSelectAniCnt = 0;
	}
	
	/**
	 * Both getters assume the selection points into the matching list. The temporary worker getter
	 * subtracts the employee count to get its list index.
	 */
	public int getCurEmployeeJobState()
	{
		Struct_UserEmployee userEmployee = mGame.mDataPool.mMine.mUserEmployeeList.get(mEmployeeAndTmpWorkerIndex);
		return mGame.mDataProcess.getEmployeeJobState(userEmployee);
	}
	
	public int getCurTmpWorkerJobState()
	{
		int tmpWorkerIndex = mEmployeeAndTmpWorkerIndex - mGame.mDataPool.mMine.mUserEmployeeList.size();
		Struct_UserTmpWorker tmpWorker = mGame.mDataPool.mMyTmpWorkerList.get(tmpWorkerIndex);
		return mGame.mDataProcess.getTmpWorkerJobState(tmpWorker);
	}
	
	/**
	 * Position 0 starts an idle worker locally once payCost accepts 10, then closes guide step 4;
	 * for a working worker it asks for confirmation to stop. Position 1 deletes the worker locally
	 * at once, resizes the roster and clears the selection.
	 */
	private boolean doTmpWorkerMenuSelected(int x, int y)
	{
		boolean bRet = true;
		
		this.doBack();
		int index = this.mTmpWorkerMenu.getItemIndex(x, y);
		if(index >= 0)
		{
			int tmpWorkerIndex = this.mEmployeeAndTmpWorkerIndex - this.mGame.mDataPool.mMine.mUserEmployeeList.size();
			Struct_UserTmpWorker tmpWorker = this.mGame.mDataPool.mMyTmpWorkerList.get(tmpWorkerIndex);
			switch(index)
			{
			case 0:
				{
					int employeeJobState = mGame.mDataProcess.getTmpWorkerJobState(tmpWorker);
					if(employeeJobState == 0)
					{
						if(mGame.mDataProcess.payCost(0, 0, 10, true))
						{
							this.mGame.mLocalDataSystem.myTmpWorkerStartJob(tmpWorker);
						
							//设置第四步的教程
							this.mGame.mGuideProcedure.close(4);
						}
					}
					else if(employeeJobState == 1)
					{
						String title = "休息";
						String msg = "您确定要取消" + tmpWorker.mNameOrWeiboNickName + "的工作？";
						mGame.mFrontUI.open(11, new Object[]{9, title, msg});
					}
				}
				break;
			case 1:
				{
					this.mGame.mLocalDataSystem.deleteMyTmpWorker(tmpWorker);
					int numEmployeeAndTmpWorker = mGame.mDataPool.mMine.mUserEmployeeList.size() + mGame.mDataPool.mMyTmpWorkerList.size();
					int CorpNum = Math.max(numEmployeeAndTmpWorker, Struct_UserCorpPara.getEmployeeNum(this.mGame.mDataPool.mMine.mUserCorpPara));
					int max = CorpNum + 1;
					mPageList.setList(max);
					
					this.mEmployeeAndTmpWorkerIndex = -1;
					mSelectAniCnt = 0;
				}
				break;
			}
		}
		else
		{
			bRet = false;
		}
		
		return bRet;
	}
	
	/**
	 * The scaled path pads the buffer by 50 pixels on every side and paints the cell at (50, 50),
	 * so drawing that spills past the cell edges survives scaling. A bitmap is created and
	 * recycled on every scaled paint, which includes every frame while the selection is held at
	 * 1.12.
	 */
	private void paintScaleSingleEmployee(Canvas canvas, int index, float scale)
	{
		Rect r = this.mPageList.getListRectByIndex(index);
		
		if(scale == 1.0f)
		{
			paintSingleEmployee(canvas, index, r.left, r.top, r.width(), r.height());
		}
		else
		{
			int extra = 50;
			Bitmap buffer = Global.createBuffer(r.width() + extra * 2, r.height() + extra * 2);
			Canvas bufferCanvas = Global.getCanvas(buffer);
			paintSingleEmployee(bufferCanvas, index, extra, extra, r.width(), r.height());
			Global.drawScaleImage(canvas, buffer, scale, scale, r.centerX(), r.centerY(), 255, 3);
			buffer.recycle();
		}
	}
	
	private void paintSingleEmployee(Canvas canvas, int index, int x, int y, int w, int h)
	{
		Struct_UserEmployee userEmployee = this.mGame.mDataPool.mMine.mUserEmployeeList.get(index);
		GameUser employee = mGame.mDataPool.getUser(userEmployee.mEmployeeID);
		
		int jobState = mGame.mDataProcess.getEmployeeJobState(userEmployee);
		
		int employeeLevel = Struct_UserAttribute.getLevel(employee.mUserAttribute);
		int maxMood = mGame.mDataProcess.getMaxMood(employeeLevel);
		
		// The mood ratio, capped at 1, picks one of three art frames. A ratio of 0.25 or below
		// gives frame 0. Above that, 1 + (ratio - 0.25) / 0.5 is truncated: 0.3 gives 1, 0.75 and
		// 1.0 give 2.
		double tightness = userEmployee.mEmployeeMood * 1.0 / maxMood;
		
		if(tightness > 1.0)
		{
			tightness = 1.0;
		}
		
		int clipIndex;
		if(tightness <= 0.25)
		{
			clipIndex = 0;
		}
		else
		{
			clipIndex = (int)(1 + (tightness - 0.25) / 0.50);
		}
		//paint head
		Global.drawClipImage(canvas, Res.corp_employee_png[4], clipIndex * 95, 0, 95, 143, x + w / 2 + 10, y + h / 2, 3);
		
		int deltaX = 0;
		// During a flip, the selected employee shifts 1 pixel left on frame 2 of every 8 to give a
		// small shake.
		if(mState == FLIP_ANI && index == this.mEmployeeAndTmpWorkerIndex && mFeedFlipCnt % 8 == 2)
		{
			deltaX = -1;
		}
		
		//paint work
		if(userEmployee.mEmployeeMood == 0)
		{
			// Zero mood shows the hurt animation whatever the job state. A working employee below
			// half mood who is flagged asleep shows the sleep animation, otherwise the job's work
			// animation. A non-working employee shows its doll at 35% size.
			Common.paintHurtDynamic(canvas, x + w / 2 + 10, y + h - 23, mStateCnt);
		}
		else if(jobState == 1)
		{
			if(tightness < 0.5 && userEmployee.mIsSleep)
			{
				Common.paintSleepDynamic(canvas, x + w / 2 + 10 + deltaX, y + h - 23, mStateCnt);
			}
			else
			{
				Common.paintWorkDynamic(canvas, userEmployee.mJobID - 1, x + w / 2 + 10 + deltaX, y + h - 23, mStateCnt, 33);
			}
		}
		else
		{
			int sex = employee.mUserBaseInfo.mSex;
			Doll.paint(canvas, employee.mUserPack.mHead, employee.mUserPack.mBody, employee.mUserPack.mWeapon, employee.mUserPack.mJewelry, Res.common_doll_body_bmp[sex], Res.common_doll_head_bmp[sex], Res.common_doll_hair_bmp[sex], Res.common_doll_jewelry_bmp[sex], Res.common_doll_weapon_bmp[sex], Res.common_doll_body_frm[sex], Res.common_doll_head_frm[sex], Res.common_doll_hair_frm[sex], Res.common_doll_jewelry_frm[sex], Res.common_doll_weapon_frm[sex], sex, 0, x + w / 2 + 10 + deltaX, y + h - 26, 0.35f);
		}
		
		if(mGame.mDataProcess.getIsSafe(userEmployee))
		{
			// The protection badge has three images, chosen by the negated getElapsedTime(now,
			// mSafeTime) divided by 1000: 4*60*60 or more picks image 13, 2*60*60 or more picks
			// 12, anything less picks 11.
			int intervalMil = -(int)(Global.getElapsedTime(Common.getServerFormatDate(), userEmployee.mSafeTime) / 1000L);
			int imageIndex = 0;
			if(intervalMil >= 4 * 60 * 60)
			{
				imageIndex = 13;
			}
			else if(intervalMil >= 2 * 60 * 60)
			{
				imageIndex = 12;
			}
			else
			{
				imageIndex = 11;
			}
			Global.drawImage(canvas, Res.corp_employee_png[imageIndex], x + w / 2 + 10, y, 17);
		}
		
		String name = Common.limitStringWidth(employee.mUserGamePara.mNickName, 6);
		Global.drawString(canvas, 16, 0, Color.WHITE, name, x + w / 2 + 10, y, 17);
		
		int dim = 20;
		
		long mil = Global.getElapsedTime(Common.getServerFormatDate(), userEmployee.mCreateTime);
		int cnt = (int)((mil / 1000L) % (24 * 60 * 60));
		// The hire-cycle pie is a full green disc with a red sector over the elapsed part of the
		// 24-hour cycle, starting at -90 degrees. Example: 6 hours into the cycle, angle = (86400
		// - 21600) * 360 / 86400 = 270, so the red sweep is 90 degrees. The two outlines trace
		// both sectors.
		int angle = (24 * 60 * 60 - cnt) * 360 / (24 * 60 * 60);
		if(angle < 0)
		{
			angle = 0;
		}
		if(angle > 360)
		{
			angle = 360;
		}
		//雇佣剩余时间的饼图
		Global.fillArc(canvas, Color.GREEN, x, y + dim, dim, dim, -90, 360, true);
		Global.fillArc(canvas, Color.RED, x, y + dim, dim, dim, -90, 360 - angle, true);
		Global.drawArc(canvas, Color.BLACK, x, y + dim, dim, dim, -90, 360 - angle, true);
		Global.drawArc(canvas, Color.BLACK, x, y + dim, dim, dim, 270 - angle, angle, true);
		
		if(userEmployee.mAutoWageFlag == 1)
		{
			Global.drawImage(canvas, Res.corp_autowage_png, x + 22, y + dim, 20);
		}
		
		int delat = 2;
		
		//心情值
		int mood = userEmployee.mEmployeeMood;
		String nums = Integer.toString(mood);
		// Current mood and maximum mood are drawn on either side of a separator cut from the digit
		// sheet, 75 pixels above the label row.
		Common.drawNum(canvas, Res.common_num_bmp[10], nums, 1.0f, 10, 13, -delat, x + 10 - delat, y + h - 11 - 25 * 3, 10);
		Global.drawClipImage(canvas, Res.common_num_bmp[9], 100, 0, 10, 13, x + 10, y + h - 11 - 25 * 3, 255, 3);
		
		//最大心情值
		{
			String strMaxMood = Integer.toString(maxMood);
			Common.drawNum(canvas, Res.common_num_bmp[9], strMaxMood, 1.0f, 10, 13, -delat, x + 10 + delat, y + h - 11 - 25 * 3, 6);
		}
		
		//心情值条
		Global.drawClipImage(canvas, Res.corp_employee_png[5], clipIndex * 20, 0, 20, 20, x + 10, y + h - 11 - 50, 3);
	
		if(jobState == 1)
		{	
			//paint work progress
			Struct_Job job = mGame.mDataPool.getJob(userEmployee.mJobID);
			// The progress bar shrinks with the time left: its clip width is the remaining seconds
			// times 107 over the period in seconds. Example: a 60-minute job with 900 seconds left
			// shows 900 * 107 / 3600 = 26 pixels.
			int elapsedSecondTime = (int)(Global.getElapsedTime(Common.getServerFormatDate(), userEmployee.mJobStartingTime) / 1000);
			int restTime = job.mJobPeriod * 60 - elapsedSecondTime;
			int maxLen = 107;
			int len = restTime * maxLen / (job.mJobPeriod * 60);
			Global.drawImage(canvas, Res.common_icon_progress_png[0], x, y, 20);
			canvas.save();
			Global.setIntersectClip(canvas, x, y, len, 22);
			Global.drawImage(canvas, Res.common_icon_progress_png[1], x, y, 20);
			canvas.restore();
			
			//剩余时间
			int hour   = restTime / 3600;
			delat = 1;
			Common.drawNum(canvas, Res.common_num_bmp[14], Common.getFormatString(hour, 2), 1.0f, 8, 11, delat, x + 53 - 9 * 4, y + 8, 6);
			Global.drawClipImage(canvas, Res.common_num_bmp[14], 10 * 8, 0, 8, 11, x + 53 - 9 * 2, y + 8, 255, 6);
			int minute = (restTime % 3600) / 60;
			Common.drawNum(canvas, Res.common_num_bmp[14], Common.getFormatString(minute, 2), 1.0f, 8, 11, delat, x + 53 - 9, y + 8, 6);
			int second = restTime % 60;
			Global.drawClipImage(canvas, Res.common_num_bmp[14], 10 * 8, 0, 8, 11, x + 53 + 1 + 9, y + 8, 255, 6);
			Common.drawNum(canvas, Res.common_num_bmp[14], Common.getFormatString(second, 2), 1.0f, 8, 11, delat, x + 53 + 1 + 9 * 2, y + 8, 6);
			
			//paint job pay 
			{
				Global.drawClipImage(canvas, Res.common_icon_bmp[2], 21, 0, 21, 21, x + 10, y + h - 10, 255, 3);
				String num = Integer.toString(userEmployee.mJobPay);
			
				Common.drawNum(canvas, Res.common_num_bmp[1], num, 1.0f, 10, 12, 1, x + 10, y + h - 11 - 25, 3);
			}
			
			//触模框
			{
				// The label strip's second frame marks the selected employee and its first frame
				// marks the others.
				int clipIcon = this.mEmployeeAndTmpWorkerIndex == index ?  1 : 0;
				Global.drawClipImage(canvas, Res.corp_employee_png[3], 0, clipIcon * 23, 72, 23, x + w / 2 + 10, y + h - 11, 3);
			}
			
			//绘制工作名字
			Global.drawString(canvas, 16, 0, Color.BLACK, job.mJobName, x + w / 2 + 10, y + h - 11, 3);
		}
		else
		{
			int clipIcon = this.mEmployeeAndTmpWorkerIndex == index ?  1 : 0;
			Global.drawClipImage(canvas, Res.corp_employee_png[3], 0, clipIcon * 23, 72, 23, x + w / 2 + 10, y + h - 11, 3);

			int value = mGame.mProcessUser.getValue(employee);
			
			String tip = "￥" + value;
			Global.drawString(canvas, 16, 1, Color.BLACK, tip, x + w / 2 + 10, y + h - 11, 3);
			
			if(jobState == 2)
			{
				//paint job pay 
				{
					Global.drawClipImage(canvas, Res.common_icon_bmp[2], 21, 0, 21, 21, x + 10, y + h - 10, 255, 3);
					String num = Integer.toString(userEmployee.mJobPay);
					Common.drawNum(canvas, Res.common_num_bmp[1], num, 1.0f, 10, 12, 1, x + 10, y + h - 11 - 25, 3);
				}
				
				int frameNum = 4;
				Global.drawClipImage(canvas, Res.common_coin_bmp, mStateCnt / frameNum % 4 * 80, 0, 80, 80, x + w / 2, y + h / 2, 255, 3);
				
				int left = 5;
				// The theft counter shows 5 minus getNumOfBeStealed over 5. The stolen count is
				// capped at 5, so the first number never goes below 0.
				int beStealed = Math.min(left, mGame.mProcessUser.getNumOfBeStealed(userEmployee));
				int delta = 2;
				Common.drawNum(canvas, Res.common_num_bmp[10], Integer.toString(left - beStealed), 1.0f, 10, 13, -delta, x + w / 2 - delta, y + 16, 24);
				Global.drawClipImage(canvas, Res.common_num_bmp[9], 100, 0, 10, 13, x + w / 2, y + 16, 255, 17);
				Common.drawNum(canvas, Res.common_num_bmp[9], Integer.toString(left), 1.0f, 10, 13, -delta, x + w / 2 + delta, y + 16, 20);
			}
		}
	}
	
	private void paintScaleSingleTmpWorker(Canvas canvas, int index, float scale)
	{
		Rect r = this.mPageList.getListRectByIndex(index);
		
		if(scale == 1.0f)
		{
			paintSingleTmpWorker(canvas, index, r.left, r.top, r.width(), r.height());
		}
		else
		{
			int extra = 50;
			Bitmap buffer = Global.createBuffer(r.width() + extra * 2, r.height() + extra * 2);
			Canvas bufferCanvas = Global.getCanvas(buffer);
			paintSingleTmpWorker(bufferCanvas, index, extra, extra, r.width(), r.height());
			Global.drawScaleImage(canvas, buffer, scale, scale, r.centerX(), r.centerY(), 255, 3);
			buffer.recycle();
		}
	}
	
	/**
	 * Same cell layout as paintSingleEmployee, without mood, pie, protection badge or theft
	 * counter. The label always uses the third frame of the strip, whether or not the worker is
	 * selected, and an idle worker's doll is painted with no equipment.
	 */
	private void paintSingleTmpWorker(Canvas canvas, int index, int x, int y, int w, int h)
	{
		int fontH = 16;
		int tmpWorkerIndex = index - this.mGame.mDataPool.mMine.mUserEmployeeList.size();
		Struct_UserTmpWorker tmpWorker = this.mGame.mDataPool.mMyTmpWorkerList.get(tmpWorkerIndex);
		
		int jobState = mGame.mDataProcess.getTmpWorkerJobState(tmpWorker);
		
		//paint work
		if(jobState == 1)
		{	
			Common.paintWorkDynamic(canvas, tmpWorker.mJobID - 1, x + w / 2 + 10, y + h - 23, mStateCnt, 33);
		}
		else
		{
			int sex = tmpWorker.mSex;
			Doll.paint(canvas, null, null, null, null, Res.common_doll_body_bmp[sex], Res.common_doll_head_bmp[sex], Res.common_doll_hair_bmp[sex], Res.common_doll_jewelry_bmp[sex], Res.common_doll_weapon_bmp[sex], Res.common_doll_body_frm[sex], Res.common_doll_head_frm[sex], Res.common_doll_hair_frm[sex], Res.common_doll_jewelry_frm[sex], Res.common_doll_weapon_frm[sex], sex, 0, x + w / 2 + 10, y + h - 26, 0.35f);
		}
		
		String name = Common.limitStringWidth(tmpWorker.mNameOrWeiboNickName, 6);
		Global.drawString(canvas, fontH, 0, Color.WHITE, name, x + w / 2 + 10, y, 17);

		//触模框
		{
			Global.drawClipImage(canvas, Res.corp_employee_png[3], 0, 2 * 23, 72, 23, x + w / 2 + 10, y + h - 11, 3);
		}
		
		if(jobState == 1)
		{
			//paint work progress
			Struct_Job job = mGame.mDataPool.getJob(tmpWorker.mJobID);
			int elapsedSecondTime = (int)(Global.getElapsedTime(Common.getServerFormatDate(), tmpWorker.mJobStartingTime) / 1000);
			int restTime = job.mJobPeriod * 60 - elapsedSecondTime;
			int maxLen = 107;
			int len = restTime * maxLen / (job.mJobPeriod * 60);
			Global.drawImage(canvas, Res.common_icon_progress_png[0], x, y, 20);
			canvas.save();
			Global.setIntersectClip(canvas, x, y, len, 22);
			Global.drawImage(canvas, Res.common_icon_progress_png[1], x, y, 20);
			canvas.restore();
			
			//剩余时间
			int hour   = restTime / 3600;
			int delat = 1;
			Common.drawNum(canvas, Res.common_num_bmp[14], Common.getFormatString(hour, 2), 1.0f, 8, 11, delat, x + 53 - 9 * 4, y + 8, 6);
			Global.drawClipImage(canvas, Res.common_num_bmp[14], 10 * 8, 0, 8, 11, x + 53 - 9 * 2, y + 8, 255, 6);
			int minute = (restTime % 3600) / 60;
			Common.drawNum(canvas, Res.common_num_bmp[14], Common.getFormatString(minute, 2), 1.0f, 8, 11, delat, x + 53 - 9, y + 8, 6);
			int second = restTime % 60;
			Global.drawClipImage(canvas, Res.common_num_bmp[14], 10 * 8, 0, 8, 11, x + 53 + 1 + 9, y + 8, 255, 6);
			Common.drawNum(canvas, Res.common_num_bmp[14], Common.getFormatString(second, 2), 1.0f, 8, 11, delat, x + 53 + 1 + 9 * 2, y + 8, 6);
			
			//paint job pay 
			{
				Global.drawClipImage(canvas, Res.common_icon_bmp[2], 21, 0, 21, 21, x + 10, y + h - 10, 255, 3);
				String num = Integer.toString(tmpWorker.mJobPay);
				Common.drawNum(canvas, Res.common_num_bmp[1], num, 1.0f, 10, 12, 1,  x + 10, y + h - 11 - 25, 3);
			}
			
			//绘制工作名字
			Global.drawString(canvas, 16, 0, Color.BLACK, job.mJobName, x + w / 2 + 10, y + h - 11, 3);
		}
		else
		{
			Global.drawString(canvas, 16, 1, Color.BLACK, "临时工", x + w / 2 + 10, y + h - 11, 3);
			
			if(jobState == 2)
			{
				//paint job pay 
				{
					Global.drawClipImage(canvas, Res.common_icon_bmp[2], 21, 0, 21, 21, x + 10, y + h - 10, 255, 3);
					
					String num = Integer.toString(tmpWorker.mJobPay);
					Common.drawNum(canvas, Res.common_num_bmp[1], num, 1.0f, 10, 12, 1, x + 10, y + h - 11 - 25, 3);
				}
				
				int frameNum = 4;
				Global.drawClipImage(canvas, Res.common_coin_bmp, mStateCnt / frameNum % 4 * 80, 0, 80, 80, x + w / 2, y + h / 2, 255, 3);
			}
		}
	}
	

	
	/**
	 * Draws the running feed or flip animation over the selected cell, then the countdown bar, and
	 * advances mFeedFlipCnt. Feed art cycles through 8 frames: 0 and 1 are distinct images, 2 and
	 * 3 add four pieces falling 15 pixels per frame, 4 adds two further-down pieces, 5 and 6 show
	 * the base image, and 7 draws no feed art.
	 */
	private void paintFeedFlip(Canvas canvas)
	{
		Rect r = this.mPageList.getListRectByIndex(this.mEmployeeAndTmpWorkerIndex);
		
		int x;
		int y;
		
		switch(mState)
		{
		case FEED_ANI:
			{
				x = r.right;
				y = r.top;
				int frm = mFeedFlipCnt % 8;
				switch(frm)
				{
				case 0:
					Global.drawImage(canvas, Res.corp_dynamic_png[0], x, y, 20);
					break;
				case 1:
					Global.drawImage(canvas, Res.corp_dynamic_png[1], x, y, 20);
					break;
				case 2:
				case 3:
					Global.drawImage(canvas, Res.corp_dynamic_png[2], x, y, 20);
					{
						int deltax = 6 - (frm - 2) * 15;
						int deltay = (frm - 2) * 15 + 4;
						
						Global.drawImage(canvas, Res.corp_dynamic_png[4], x + deltax, y + deltay, 20);
					}
					{
						int deltax = -5 - (frm - 2) * 15;
						int deltay = (frm - 2) * 15 + 5;
						
						Global.drawImage(canvas, Res.corp_dynamic_png[4], x + deltax, y + deltay, 20);
					}
					{
						int deltax = 3 - (frm - 2) * 15;
						int deltay = (frm - 2) * 15 + 12;
						
						Global.drawImage(canvas, Res.corp_dynamic_png[4], x + deltax, y + deltay, 20);
					}
					{
						int deltax = -7 - (frm - 2) * 15;
						int deltay = (frm - 2) * 15 + 17;
						
						Global.drawImage(canvas, Res.corp_dynamic_png[4], x + deltax, y + deltay, 20);
					}
					break;
				case 4:
					Global.drawImage(canvas, Res.corp_dynamic_png[2], x, y, 20);
					{
						int deltax = -27;
						int deltay = +42;
				
						Global.drawImage(canvas, Res.corp_dynamic_png[4], x + deltax, y + deltay, 20);
					}
					{
						int deltax = -37;
						int deltay = +47;
						
						Global.drawImage(canvas, Res.corp_dynamic_png[4], x + deltax, y + deltay, 20);
					}
					break;
				case 5:
					Global.drawImage(canvas, Res.corp_dynamic_png[2], x, y, 20);
					break;
				case 6:
					Global.drawImage(canvas, Res.corp_dynamic_png[2], x, y, 20);
					break;
				}
			}
			
			// The countdown bar follows the feed image: 56 pixels left of its right edge and just
			// below it. For a flip it sits at a fixed (92, 61) from the flip art.
			x += Res.corp_dynamic_png[2].getIntrinsicWidth() - 56;
			y += Res.corp_dynamic_png[2].getIntrinsicHeight();
			break;
		default:
			{
				x = r.centerX() - 30;
				y = r.centerY() - 50;
				
				//帧序 0-3 后倒放
				int frm = mFeedFlipCnt % 8;
				if(frm >= 4)
				{
					// Flip frames play forward and back within 8 frames: 0, 1, 2, 3, 3, 2, 1, 0,
					// each a 148-pixel-wide cell of the sheet.
					frm = 7 - frm;
				}
				
				Global.drawClipImage(canvas, Res.corp_dynamic_png[5], frm * 148, 0, 148, 122, x, y, 6);
			}
			
			x += 92;
			y += 61;
			break;
		}
		
		int slotWidth = 56;
		int slotHeight = 8;
		// The bar empties as the animation runs. Its length is (48 - count) * 56 / 48, so counts
		// 0, 24 and 48 give 56, 28 and 0 pixels.
		int curLen = (MAXFEEDFLIPNUM - mFeedFlipCnt) * slotWidth / MAXFEEDFLIPNUM;
		//slot(56,8)
		Global.drawImage(canvas, Res.corp_slot_png[0], x, y, 20);
		Global.drawClipImage(canvas, Res.corp_slot_png[1], 0, 0, curLen, slotHeight, x, y, 20);
		
		// Incremented after drawing. logic watches this count to finish the animation, so without
		// paint calls the feed or flip would never commit.
		mFeedFlipCnt++;
	}
	
	/**
	 * Only employees below 50 mood take part. Each tick raises their mSleepCnt. Once it has passed
	 * MAXSLEEPNUM, a sleeping employee wakes, or an awake one falls asleep with probability 0.5,
	 * and the count restarts. Starting from 0, the first chance comes on tick 42 and then every 41
	 * ticks. The sleep flag only affects drawing for working employees below half of their maximum
	 * mood.
	 */
	private void employeeSleepLogic()
	{
		for(int i = 0; i < this.mGame.mDataPool.mMine.mUserEmployeeList.size(); i++)
		{
			Struct_UserEmployee ue = this.mGame.mDataPool.mMine.mUserEmployeeList.get(i);
			if(ue.mEmployeeMood < 50)
			{
				if(ue.mSleepCnt > MAXSLEEPNUM)
				{
					if(ue.mIsSleep)
					{
						ue.mIsSleep = false;
					}
					else
					{
						if(Math.random() < 0.50)
						{
							ue.mIsSleep = true;
						}
					}
					ue.mSleepCnt = 0;
				}
				ue.mSleepCnt++;
			}
		}
	}
}
