/*
 * Runs the screen for visiting another player's room: it paints the owner's doll, action buttons,
 * skill slots, scrolling impressions and a paged grid of employee cards, and turns taps into
 * actions on those employees. Input is routed by mState, which is -1 for the plain view or one of
 * EMPLOYEE_MENU, IMPRESSIOIN_UI, FEED_ANI and FLIP_ANI. A tap on an employee opens the popup menu,
 * and choosing feed or flip pays the cost up front and starts an animation. paintFeedFlip advances
 * that animation's frame counter, and logic applies the mood change and server updates once it
 * runs out. init must bind a user before paint or logic runs, because both read mUser throughout.
 */
package com.syribex.game.ui.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.component.Const;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_Job;
import com.syribex.game.data.struct.client.Struct_Skill;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserCorpPara;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.data.struct.client.Struct_UserImpress;
import com.syribex.game.data.struct.client.Struct_UserSkill;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.Doll;
import com.syribex.game.ui.base.engine.PageList;
import com.syribex.game.ui.base.engine.Particle;
import com.syribex.game.ui.base.subui_corp.SubUI_Impress;
import com.syribex.game.ui.base.subui_menu.PopupMenu;

import java.util.ArrayList;

public class UI_OtherCorp
{
	private Game mGame;

	/**
	 * Owner of the room being shown, set by init; every paint, hit test and employee action reads
	 * its employee list, impressions and attributes.
	 */
	public GameUser mUser;

	private Particle mDynamicPtc;
	
	/**
	 * Length of the feed/flip animation: 48 frames, which is six passes of the 8-frame loop in
	 * paintFeedFlip; logic acts only once the counter exceeds it, so the effect lands on the 49th
	 * painted frame.
	 */
	private final int MAXFEEDFLIPNUM = 6 * 8;
	/**
	 * Tick threshold for employeeSleepLogic's per-employee sleep counter before it flips an
	 * employee's sleep state.
	 */
	private final int MAXSLEEPNUM = 5 * 8;
	/**
	 * Frame counter for the running feed/flip animation; set to 0 when the animation starts and
	 * incremented only in paintFeedFlip, so the animation advances with painting, not with logic
	 * ticks.
	 */
	private int mFeedFlipCnt;
	/**
	 * Grow-in frames for the selected card, from 0 to 3; reset when a different employee is
	 * selected and advanced by paint.
	 */
	private int mSelectAniCnt;
	/**
	 * Global frame counter, incremented once per paint; it drives the coin spin, the 100-frame
	 * button pulse cycle, the 50-frame impression scroll and the animated figures.
	 */
	private int mStateCnt;

	/**
	 * Popup shown in the EMPLOYEE_MENU state; its text is reset on each employee tap, with a
	 * fourth item only when the employee can be hired.
	 */
	public PopupMenu mEmployeeMenu;
	/**
	 * Band directly below the employee list where Common paints the help text.
	 */
	private Rect mHelpWordRect;
	
	/**
	 * Hit and layout rectangles indexed 0 to 15 and built by initRect; paint, getRectIndex and
	 * getRect all rely on this fixed indexing.
	 */
	private Rect[] mRect;
	private final static int RECTNUM = 16;

	public SubUI_Impress mSubUIImpress;

	/**
	 * Lays out the employee slots; slot i maps to position i of mUser.mUserEmployeeList, and extra
	 * slots up to the room's capacity are vacancies.
	 */
	public PageList mPageList;

	/**
	 * Selected slot, or -1 for none; the menu actions, paintFeedFlip and the feed/flip completion
	 * in logic all index the employee list with it, so it must stay valid until an animation
	 * finishes.
	 */
	private int mEmployeeIndex;
	/**
	 * Index of the impression currently at the top of the scrolling band.
	 */
	private int mImpressIndex;
	/**
	 * Vertical offset of the scrolling impression pair; it falls by 2 px per frame during the
	 * scroll phase and snaps back to 0.
	 */
	private int mDeltaY;

	/**
	 * Extra space above the list rectangle: the frame grows upward by this much, the title sits
	 * halfway into it, and each card's hire timer is drawn this far below the card top.
	 */
	private final static int EMPLOYEEUPMARGIN = 20;
	/**
	 * Extra space below the list; it equals the 42 px height of mHelpWordRect, so the frame also
	 * encloses the help text.
	 */
	private final static int EMPLOYEEDOWNMARGIN = 42;
	
	/////////////////////////////////////////////////////////////
	private int mState;
	/**
	 * State values; -1, used directly in the switches, is the plain view with no overlay. Only
	 * EMPLOYEE_MENU and FLIP_ANI are visible to other classes.
	 */
	public final static int EMPLOYEE_MENU = 0;
	private final static int IMPRESSIOIN_UI = 1;
	private final static int FEED_ANI = 2;
	public final static int FLIP_ANI = 3;
	/////////////////////////////////////////////////////////////

	public UI_OtherCorp(Game g)
	{
		mGame = g;

		mSubUIImpress = new SubUI_Impress(mGame);
		mEmployeeMenu = new PopupMenu();
		// The list occupies x 40 to 440 and y 86 to 404; the remaining PageList arguments set how
		// that area is split into slots.
		Rect screenRect = new Rect(40, 86, 40 + 400, 486 - 82);
		mPageList = new PageList(screenRect, 3, 108, 2, 145);
		
		// Help text band: inset 10 px on the left, 111 px short of the list's right edge, and 42
		// px tall directly under the list.
		mHelpWordRect = new Rect(screenRect.left + 10, screenRect.bottom, screenRect.right - 111, screenRect.bottom + 42);
		
		mDynamicPtc = new Particle(10);

		// Rectangles are built once here and stay fixed until destroy clears them.
		initRect();
	}

	/**
	 * Releases sub-UIs and drops all references; every other method dereferences these fields, so
	 * no paint, logic or touch call may follow destroy.
	 */
	public void destroy()
	{
		mGame = null;
		mUser = null;
		
		mRect = null;

		if(mSubUIImpress != null)
		{
			mSubUIImpress.destroy();
			mSubUIImpress = null;
		}

		if(mPageList != null)
		{
			mPageList.destroy();
			mPageList = null;
		}
		
		if(mEmployeeMenu != null)
		{
			mEmployeeMenu.destroy();
			mEmployeeMenu = null;
		}
		
		if(mDynamicPtc != null)
		{
			mDynamicPtc.destroy();
			mDynamicPtc = null;
		}
	}
	
	/**
	 * Allows an outside data refresh only in the plain view, so refreshData's reset of the
	 * selection cannot pull the employee out from under an open menu or a running feed/flip
	 * animation.
	 */
	public boolean canRefresh()
	{
		boolean result = false;

		switch(mState)
		{
			case -1:
				result = true;
				break;
			default:
				result = false;
				break;
		}
		
		return result;
	}

	/**
	 * Reloads the displayed user's data and resets the list length and selection, but unlike init
	 * it keeps mState, the frame counter and the impression scroll position.
	 */
	public void refreshData()
	{
		mGame.mDataPool.prepareCorpUIData(mUser);

		// Slot count is the larger of the hired employees and the room's employee capacity; for
		// example 2 employees and capacity 5 give 5 slots, the last 3 drawn as vacancies.
		int len = Math.max(mUser.mUserEmployeeList.size(), Struct_UserCorpPara.getEmployeeNum(mUser.mUserCorpPara));
		mPageList.setList(len);

		mEmployeeIndex = -1;
		mSelectAniCnt = 0;
		
		mSubUIImpress.init(9);
	}

	/**
	 * Binds the room owner and resets every piece of view state; this must run before the first
	 * paint or logic call.
	 */
	public void init(GameUser user)
	{
		mUser = user;
		
		// During the tutorial neither the user-info request nor the data preparation runs, so the
		// tutorial works from the data it already has.
		if(!mGame.mTutorials.mIsOpen)
		{
			// User info is requested only when both the room and wage offline queues are empty, as
			// the existing note says.
			if(mGame.mClientDataSystem.mCorpRunningQueueIDList.size() == 0 && mGame.mClientDataSystem.mWageRunningQueueIDList.size() == 0)
			{//没有离线包信息进来
				mGame.mClientDataSystem.getUserInfo(mUser, true);
			}
			mGame.mDataPool.prepareCorpUIData(mUser);
		}

		mSubUIImpress.init(9);
		
		// Start in the plain view with the frame counter at 0, so the pulse and scroll cycles
		// begin from their first frame.
		mState = -1;
		mStateCnt = 0;
		
		int len = Math.max(mUser.mUserEmployeeList.size(), Struct_UserCorpPara.getEmployeeNum(mUser.mUserCorpPara));
		mPageList.setList(len);

		mEmployeeIndex = -1;
		mSelectAniCnt = 0;
		mImpressIndex = 0;
		mDeltaY = 0;
		
		// Lays out the help text for the band computed in the constructor.
		Common.initCorpHelpWord(mHelpWordRect);
	}

	public int getState()
	{
		return mState;
	}

	/**
	 * Fling scrolling matters only inside the impression sub-UI; in every other state it is
	 * ignored.
	 */
	public void autoScroll(float sx, float sy)
	{
		switch(mState)
		{
			case IMPRESSIOIN_UI:
				mSubUIImpress.autoScroll(sx, sy);
				break;
		}
	}

	/**
	 * Called once per tick: it finishes a feed or flip once its animation has played out, then
	 * always runs the sleep toggling for all employees whatever the state.
	 */
	public void logic()
	{
		switch(mState)
		{
			case FEED_ANI:
				// The strict comparison plus the reset to -1 at the end make each animation apply
				// its effect exactly once.
				if(mFeedFlipCnt > MAXFEEDFLIPNUM)
				{
					Struct_UserEmployee userEmployee = mUser.mUserEmployeeList.get(mEmployeeIndex);
					GameUser employeeUser = mGame.mDataPool.getUser(userEmployee.mEmployeeID);

					// Passed to the viewer's attribute update in the same slot where the flip path
					// passes -deltaBHRI; it matches the 10 that payCost took when the feed began.
					int deltax = -10;
					
					int userMood = Struct_UserAttribute.getCharmTendency(mGame.mDataPool.mMine.mUserAttribute);
					int employeeMood = Struct_UserAttribute.getCharmTendency(employeeUser.mUserAttribute);
					int employeeLevel = Struct_UserAttribute.getLevel(employeeUser.mUserAttribute);
					
					// Averages the viewer's and the employee's charm tendency with integer
					// division, for example 30 and 11 give 20.
					int referenceTendency = (userMood + employeeMood) / 2;
					
					int deltaM = mGame.mDataProcess.getDeltaMood(referenceTendency);
					// Caps the gain at the room left below the level's maximum mood, for example
					// max 100, mood 95 and a raw gain of 12 give 5, so mood never exceeds the
					// maximum.
					deltaM = Math.min(mGame.mDataProcess.getMaxMood(employeeLevel) - userEmployee.mEmployeeMood, deltaM);
					userEmployee.mEmployeeMood += deltaM;
					userEmployee.mFeed = 1;
					userEmployee.mFeedStartingTime = Common.getServerFormatDate();
					// Operation payload for the server call: code 2 for feeding (flip uses 3), the
					// constant 300, and the applied mood gain, all as strings.
					String[] messages = {Integer.toString(2), Integer.toString(300), Integer.toString(deltaM)};
					mGame.mClientDataSystem.oprateUserEmployee(mUser.mUserID, userEmployee, messages);
					mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, 0, 0, deltax, 0, 0, 0);
					
					mGame.mMessageSystem.sendFeed(mUser, employeeUser);
					// The result popup is anchored at the centre of the fed employee's slot.
					Rect rect = mPageList.getListRectByIndex(mEmployeeIndex);
					mGame.mFrontUI.open(2, new Object[]{10, 0, 0, -1, rect.centerX(), rect.centerY(), false, true});

					// The lifetime count of employee actions is kept only outside the tutorial.
					if(!mGame.mTutorials.mIsOpen)
					{
						mGame.mDataPool.mMyGameData.mTeachOtherEmployeeCntWhole ++;
					}
					
					// Back to the plain view, which also stops paintFeedFlip from being called.
					mState = -1;
				}
				break;
			case FLIP_ANI:
				if(mFeedFlipCnt > MAXFEEDFLIPNUM)
				{
					Struct_UserEmployee userEmployee = mUser.mUserEmployeeList.get(mEmployeeIndex);
					GameUser employeeUser = mGame.mDataPool.getUser(userEmployee.mEmployeeID);

					int deltaBHRI;
					int deltaM;

					// The flip reference combines the viewer's level with half the employee's
					// charm tendency, for example level 20 and tendency 10 give 15, before
					// getDeltaMood and getFlipMoodResult turn it into a raw mood loss.
					int userLevel = Struct_UserAttribute.getLevel(mGame.mDataPool.mMine.mUserAttribute);
					int ownerMood = Struct_UserAttribute.getCharmTendency(mUser.mUserAttribute);
					int employeeMood = Struct_UserAttribute.getCharmTendency(employeeUser.mUserAttribute);
					
					int referenceMood = userLevel - employeeMood / 2;
					int referenceTendency = mGame.mDataProcess.getDeltaMood(referenceMood);
					
					deltaM = mGame.mDataProcess.getFlipMoodResult(ownerMood, referenceTendency);
					// Clamps in sequence: the loss is capped at the current mood, the BHRI cost is
					// a quarter of it (at least 1) capped at the viewer's BHRI, and the loss is
					// then rebuilt as four times that cost and capped again. For mood 30, raw 22
					// and viewer BHRI 3: 22, then 5 capped to 3, then 12. For mood 2: 2, then 1,
					// then 4 capped to 2.
					deltaM = Math.min(userEmployee.mEmployeeMood, deltaM);
					deltaBHRI = Math.max(1, deltaM / 4);
					deltaBHRI = Math.min(Struct_UserAttribute.getBHRI(mGame.mDataPool.mMine.mUserAttribute), deltaBHRI);
					deltaM = deltaBHRI * 4;
					deltaM = Math.min(userEmployee.mEmployeeMood, deltaM);
					
					// In the tutorial a flip drains all remaining mood and costs no BHRI.
					if(mGame.mTutorials.mIsOpen)
					{
						deltaM = userEmployee.mEmployeeMood;
						deltaBHRI = 0;
					}
					
					userEmployee.mEmployeeMood -= deltaM;
					// Keeps mood from going below zero.
					if(userEmployee.mEmployeeMood < 0)
					{
						userEmployee.mEmployeeMood = 0;
					}
					userEmployee.mFlip = 1;
					userEmployee.mFlipStartingTime = Common.getServerFormatDate();
					String[] messages = {Integer.toString(3), Integer.toString(300), Integer.toString(deltaM)};
					mGame.mClientDataSystem.oprateUserEmployee(mUser.mUserID, userEmployee, messages);
					// The viewer pays the computed BHRI cost through the same attribute slot the
					// feed path uses.
					mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, 0, 0, -deltaBHRI, 0, 0, 0);
					
					mGame.mMessageSystem.sendFlip(mUser, employeeUser);
					Rect rect = mPageList.getListRectByIndex(mEmployeeIndex);
					mGame.mFrontUI.open(2, new Object[]{10, 0, 0, 1, rect.centerX(), rect.centerY(), false, true});
					mGame.mShareSystem.flipEmployeeShare(employeeUser);

					if(!mGame.mTutorials.mIsOpen)
					{
						mGame.mDataPool.mMyGameData.mTeachOtherEmployeeCntWhole ++;
					}

					mState = -1;
				}
				break;
		}
		
		// Sleep toggling runs even while a menu or animation is open.
		employeeSleepLogic();
	}

	/**
	 * Paints the room and list first, then the coin overlay on stealable employees, then the
	 * overlay for the current state; the frame counter advances once at the end of each call.
	 */
	public void paint(Canvas g)
	{
		doScreenshots(g);

		// list painting
		for(int i = 0; i < mUser.mUserEmployeeList.size(); i++)
		{
			Struct_UserEmployee userEmployee = mUser.mUserEmployeeList.get(i);
			Rect rect = mPageList.getListRectByIndex(i);
			if(mGame.mProcessUser.employeeCanBeStealed(userEmployee))
			{
				// The coin strip has 80 px frames that change every 4 paints over a 16-paint
				// cycle, for example mStateCnt 13 selects frame 3 at x 240.
				Global.drawClipImage(g, Res.common_coin_bmp, (mStateCnt / 4 % 4) * 80, 0, 80, 80, rect.centerX(), rect.centerY(), 255, 3);
			
				// Shows the steals left out of 5 as remaining, glyph, 5; for example 2 past steals
				// give "3" on the left of the separator glyph (column 10 of the digit strip) and
				// "5" on the right, and counts above 5 clamp to 0 left.
				int cnt = mGame.mProcessUser.getNumOfBeStealed(userEmployee);
				cnt = Math.min(5, cnt);
				cnt = 5 - cnt;
				Common.drawNum(g, Res.common_num_bmp[10], Integer.toString(cnt), 1.0f, 10, 13, -2, rect.centerX() - 2, rect.top + 16, 24);
				Global.drawClipImage(g, Res.common_num_bmp[9], 10 * 10, 0, 10, 13, rect.centerX(), rect.top + 16, 255, 17);
				Common.drawNum(g, Res.common_num_bmp[9], Integer.toString(5), 1.0f, 10, 13, -2, rect.centerX() + 2, rect.top + 16, 20);
			}
		}

		switch(mState)
		{
			case FEED_ANI:
			case FLIP_ANI:
				paintFeedFlip(g);
				break;
			case EMPLOYEE_MENU:
				mEmployeeMenu.paint(g);
				break;
			case IMPRESSIOIN_UI:
				mSubUIImpress.paint(g);
				break;
		}
		
		mStateCnt ++;
	}

	/**
	 * Paints everything except the state overlays: the background, the title, the owner's doll,
	 * the buttons, the status bar, the skill slots, the framed employee grid and the impression
	 * band.
	 */
	public void doScreenshots(Canvas g)
	{
		Global.drawImage(g, Res.corp_bg_png, 0, 0, 20);

		// The owner's nickname is cut to width 6 before the room suffix is added.
		String tmpStr = Common.limitStringWidth(mUser.mUserGamePara.mNickName, 6);
		Global.drawHollowString(g, 30, 1, tmpStr + "的房间", 400, 5, 17, 0xFF000000, 0xFF00FF00);

		// The owner's sex picks the doll resource set and also the vacancy picture drawn in empty
		// slots (image 6 plus sex).
		int userSex = mUser.mUserBaseInfo.mSex;

		Doll.paint(g, mUser.mUserPack.mHead, mUser.mUserPack.mBody, mUser.mUserPack.mWeapon, mUser.mUserPack.mJewelry, Res.common_doll_body_bmp[userSex], Res.common_doll_head_bmp[userSex], Res.common_doll_hair_bmp[userSex], Res.common_doll_jewelry_bmp[userSex], Res.common_doll_weapon_bmp[userSex], 
				Res.common_doll_body_frm[userSex], Res.common_doll_head_frm[userSex], Res.common_doll_hair_frm[userSex], Res.common_doll_jewelry_frm[userSex], Res.common_doll_weapon_frm[userSex], 
				userSex, 0, mRect[0].centerX(), mRect[0].bottom, 1.0f);

		// selection flash
		int index = mStateCnt % 100;
		// Each button pulses for 3 frames in turn within a 100-frame cycle: the friend button at
		// 0, messages at 25, impressions at 50, employment at 75. Const.SCALE[0..2] gives the
		// scale, for example mStateCnt 226 gives 26, so the message button uses SCALE[1].
		if(index >= 25 && index < 28)
		{
			Global.drawScaleImage(g, Res.corp_message_bmp, Const.SCALE[index - 25], Const.SCALE[index - 25], mRect[1].left, mRect[1].centerY(), 255, 6);
		}
		else
		{
			Global.drawImage(g, Res.corp_message_bmp, mRect[1].left, mRect[1].centerY(), 255, 6);
		}

		if(index >= 50 && index < 53)
		{
			Global.drawScaleImage(g, Res.corp_impress_bmp[1], Const.SCALE[index - 50], Const.SCALE[index - 50], mRect[2].left, mRect[2].centerY(), 255, 6);
		}
		else
		{
			Global.drawImage(g, Res.corp_impress_bmp[1], mRect[2].left, mRect[2].centerY(), 255, 6);
		}

		if(index >= 75 && index < 78)
		{
			// The employment button image depends on whether the owner has an employer, matching
			// the branches tap case 3 takes.
			if(mUser.mEmployerID.equals(""))//雇佣
			{
				Global.drawScaleImage(g, Res.corp_employment_bmp[0], Const.SCALE[index - 75], Const.SCALE[index - 75], mRect[3].right, mRect[3].centerY(), 255, 10);
			}
			else
			{
				Global.drawScaleImage(g, Res.corp_employment_bmp[1], Const.SCALE[index - 75], Const.SCALE[index - 75], mRect[3].right, mRect[3].centerY(), 255, 10);
			}
		}
		else
		{
			if(mUser.mEmployerID.equals(""))
			{
				Global.drawImage(g, Res.corp_employment_bmp[0], mRect[3].right, mRect[3].centerY(), 255, 10);				
			}
			else
			{
				Global.drawImage(g, Res.corp_employment_bmp[1], mRect[3].right, mRect[3].centerY(), 255, 10);
			}
		}
		
		// The add-friend button is drawn only while the owner is not yet a friend; tap case 13
		// checks the same condition.
		if(!mGame.mDataPool.isMyGameFriendByUserID(mUser.mUserID))
		{
			if(index >= 0 && index < 3)//加好友
			{
				Global.drawScaleImage(g, Res.corp_friend_bmp, Const.SCALE[index], Const.SCALE[index], mRect[13].right, mRect[13].centerY(), 255, 10);
			}
			else
			{
				Global.drawImage(g, Res.corp_friend_bmp, mRect[13].right, mRect[13].centerY(), 255, 10);				
			}
		}

		Global.drawImage(g, Res.corp_gift_png, mRect[4].centerX(), mRect[4].centerY(), 3);

		// When wages can be handled, the icon blinks between its two 51 px frames every 10 paints;
		// otherwise it shows a fixed frame according to the owner's role.
		if(mGame.mProcessUser.isWageCanOperated(mUser))//给员工打工资
		{
			int index1 = mStateCnt / 10 % 2;
			Global.drawClipImage(g, Res.multi_wage_icon_png[0], 51 * index1, 0, 51, 51, mRect[15].centerX(), mRect[15].centerY(), 3);
		}
		else
		{
			if(!mUser.mEmployerID.equals(""))//自己为员工
			{
				Global.drawClipImage(g, Res.multi_wage_icon_png[0], 0, 0, 51, 51, mRect[15].centerX(), mRect[15].centerY(), 3);			
			}
			else//自己为老板
			{
				Global.drawClipImage(g, Res.multi_wage_icon_png[0], 51, 0, 51, 51, mRect[15].centerX(), mRect[15].centerY(), 3);				
			}
		}
		
		Common.paintCommonStatusBar(g, mUser, mRect[5]);
		Global.drawImage(g , Res.corp_btn_home_png, mRect[6].left, mRect[6].bottom, 36);
		Global.drawImage(g , Res.common_btn_back_png, mRect[7].right, mRect[7].bottom, 40);
		Global.drawImage(g , Res.multi_config_png, mRect[8].centerX(), mRect[8].centerY(), 3);
		Global.drawImage(g , Res.multi_help_png, mRect[9].centerX(), mRect[9].centerY(), 3);

		// Skill slots use rectangles 10 to 12 and skill positions 1 to 3; an empty position shows
		// only the frame.
		for(int i = 0; i < 3; i ++)
		{
			Global.drawImage(g, Res.corp_skillframe_png[1], mRect[10 + i].centerX(), mRect[10 + i].centerY(), 3);
			
			Struct_UserSkill userSkill = mGame.mProcessUser.getSkillInPos(mUser, i + 1);
			if(userSkill != null)
			{
				Struct_Skill skill = mGame.mDataPool.getSkill(userSkill.mSkillID);
				Common.paintSkillIcon(g, userSkill, skill, mRect[10 + i].left + 2, mRect[10 + i].top + 2);//画技能图标
			}		
		}
		
		Rect showRect = mPageList.getShowRect();
		// The frame is stretched to take in both margins, so it covers the title above the list
		// and the help band below it.
		Common.drawFrame(g, Res.common_frame_bmp[9], showRect.left, showRect.top - EMPLOYEEUPMARGIN, showRect.width(), showRect.height() + EMPLOYEEUPMARGIN + EMPLOYEEDOWNMARGIN, 60, 0);
		
		tmpStr = Common.limitStringWidth(mUser.mUserGamePara.mNickName, 15);
		Global.drawString(g, 18, 3, -1, tmpStr + "的伙伴", showRect.centerX(), showRect.top - EMPLOYEEUPMARGIN / 2, 3);
		
		Common.paintCorpHelpWord(g, mHelpWordRect);

		///////画员工列表
		int len = Math.max(mUser.mUserEmployeeList.size(), Struct_UserCorpPara.getEmployeeNum(mUser.mUserCorpPara));
		// Slots below the employee count show a card; the remaining slots up to capacity show the
		// vacancy pictures.
		for(int i = 0; i < len; i ++)
		{
			Rect rect = mPageList.getListRectByIndex(i);
			
			if(i < mUser.mUserEmployeeList.size())//有员工
			{
				if(i != mEmployeeIndex)//在列表中，但没有选中，就画
				{
					paintScaleSingleEmployee(g, i, 1.0f);
				}
				else//在列表中，被选中
				{
					// The selected card grows 1.04, 1.08, 1.12 over its first three paints and
					// then holds at 1.12.
					if(mSelectAniCnt < 3)
					{
						paintScaleSingleEmployee(g, i, 1.0f + 0.04f * (mSelectAniCnt + 1));
						mSelectAniCnt ++;
					}
					else
					{
						paintScaleSingleEmployee(g, i, 1.12f);
					}
				}
			}
			else //没有员工
			{
				// Vacancy slot: a sex-dependent picture anchored at the bottom plus a centred
				// overlay image.
				Global.drawImage(g, Res.corp_employee_png[6 + userSex], rect.centerX(), rect.bottom - 17, 33);
				Global.drawImage(g, Res.corp_employee_png[10], rect.centerX(), rect.bottom - 17, 3);
			}
		}
		
		// The impression band is drawn last, on top of the room.
		paintImpressInBackground(g);//画滚动的印象
	}

	//画单个员工图
	private void paintScaleSingleEmployee(Canvas g, int index, float scale)
	{
		// At scale 1 the card is drawn straight onto the canvas; otherwise it is drawn into a
		// bitmap with 50 px padding on every side so content outside the slot survives, then
		// scaled about the slot centre. The bitmap is recycled at once, so a scaled card costs one
		// allocation per paint.
		Rect rect = mPageList.getListRectByIndex(index);
		if(scale == 1f)
		{
			paintSingleEmployee(g, index, rect.left, rect.top, rect.width() , rect.height());
		}
		else
		{
			int margin = 50;
			Bitmap b = Global.createBuffer(rect.width() + margin * 2, rect.height() + margin * 2);
			Canvas bufferG = Global.getCanvas(b);
			
			paintSingleEmployee(bufferG, index, margin, margin, rect.width(), rect.height());
			
			Global.drawScaleImage(g, b, scale, scale, rect.centerX(), rect.centerY(), 255, 3);
			b.recycle();			
		}
	}

	/**
	 * Draws one employee card with all coordinates relative to ox and oy, so the same code serves
	 * both direct painting and the padded scaling buffer; index must be a valid position in the
	 * employee list.
	 */
	private void paintSingleEmployee(Canvas g, int index, int ox, int oy, int w, int h)
	{
		Struct_UserEmployee userEmployee = mUser.mUserEmployeeList.get(index);
		GameUser employeeUser = mGame.mDataPool.getUser(userEmployee.mEmployeeID);

		int jobState = mGame.mDataProcess.getEmployeeJobState(userEmployee);
		int employeeLevel = Struct_UserAttribute.getLevel(employeeUser.mUserAttribute);

		int maxMood = mGame.mDataProcess.getMaxMood(employeeLevel);
		// The mood ratio is capped at 1 and picks a column: 0 up to 0.25, otherwise 1 plus (rate
		// minus 0.25) divided by 0.5, truncated; for example 0.5 gives 1, 0.75 gives 2 and 1.0
		// gives 2 (from 2.5). The same column picks the card background and the mood icon.
		double rate = userEmployee.mEmployeeMood * 1.0 / maxMood;
		if(rate > 1.0)
		{
			rate = 1.0;
		}
		int col;
		if(rate <= 0.25)
		{
			col = 0;
		}
		else
		{
			col = (int)(1 + (rate - 0.25) / 0.5);
		}
		Global.drawClipImage(g, Res.corp_employee_png[4], col * 95, 0, 95, 143, w / 2 + ox + 10, oy + h / 2, 3);//按心情画底图

		int deltax = 0;
		// During a flip the target's figure shifts 1 px left on frame 2 of each 8-frame loop,
		// giving a periodic twitch.
		if(mState == FLIP_ANI && index == mEmployeeIndex)
		{//翻工牌时人偶抖动
			if(mFeedFlipCnt % 8 == 2)
			{
				deltax = -1;
			}
		}

		// Figure priority: zero mood shows the hurt animation; a working employee shows sleeping
		// (mood under half and asleep) or the job animation; otherwise the dressed doll at 0.35
		// scale.
		if(userEmployee.mEmployeeMood == 0)
		{
			Common.paintHurtDynamic(g, w / 2 + ox + 10, oy + h - 23, mStateCnt);
		}
		else if(jobState == 1)
		{
			if(rate < 0.5 && userEmployee.mIsSleep)
			{
				Common.paintSleepDynamic(g, w / 2 + ox + 10 + deltax, oy + h - 23, mStateCnt);
			}
			else
			{
				// Job ids are used minus one as the index of the work animation.
				Common.paintWorkDynamic(g, userEmployee.mJobID - 1, w / 2 + ox + 10 + deltax, oy + h - 23, mStateCnt, 33);
			}
		}
		else
		{
			int sex = employeeUser.mUserBaseInfo.mSex;
			Doll.paint(g, employeeUser.mUserPack.mHead, employeeUser.mUserPack.mBody, employeeUser.mUserPack.mWeapon, employeeUser.mUserPack.mJewelry, Res.common_doll_body_bmp[sex], Res.common_doll_head_bmp[sex], Res.common_doll_hair_bmp[sex], Res.common_doll_jewelry_bmp[sex], Res.common_doll_weapon_bmp[sex], Res.common_doll_body_frm[sex], Res.common_doll_head_frm[sex], Res.common_doll_hair_frm[sex], Res.common_doll_jewelry_frm[sex], Res.common_doll_weapon_frm[sex], sex, 0, w / 2 + ox + 10 + deltax, oy + h - 26, 0.35f);
		}

		if(mGame.mDataProcess.getIsSafe(userEmployee))
		{
			// Seconds of protection left are the negated elapsed value; the badge is image 13 at 4
			// hours (14400 s) or more, 12 at 2 hours or more, and 11 below that.
			int remainSecond = -(int)(Global.getElapsedTime(Common.getServerFormatDate(), userEmployee.mSafeTime)/1000);
			int num;
			if(remainSecond >= 14400)
			{
				num = 13;
			}
			else if(remainSecond >= 7200)
			{
				num = 12;
			}
			else
			{
				num = 11;
			}
			Global.drawImage(g, Res.corp_employee_png[num], w / 2 + ox + 10, oy, 17);
		}

		String tmpStr = Common.limitStringWidth(employeeUser.mUserGamePara.mNickName, 6);
		Global.drawString(g, 16, 0, -1, tmpStr, w / 2 + ox + 10, oy, 17);

		/////////////////
		int time = (int)(Global.getElapsedTime(Common.getServerFormatDate(), userEmployee.mCreateTime)/1000 % 86400);
		int restAngle = (86400 - time) * 360 / 86400;
		if(restAngle < 0) restAngle = 0;
		if(restAngle > 360) restAngle = 360;

		// A full green disc, then a red wedge from 12 o'clock covering the elapsed part (90
		// degrees in the example), with both wedges outlined in black.
		Global.fillArc(g, 0xFF00FF00, ox, oy + EMPLOYEEUPMARGIN, 20, 20, -90, 360, true);
		Global.fillArc(g, 0xFFFF0000, ox, oy + EMPLOYEEUPMARGIN, 20, 20, -90, 360 - restAngle, true);
		Global.drawArc(g, 0xFF000000, ox, oy + EMPLOYEEUPMARGIN, 20, 20, -90, 360 - restAngle, true);
		Global.drawArc(g, 0xFF000000, ox, oy + EMPLOYEEUPMARGIN, 20, 20, 270 - restAngle, restAngle, true);

		// Marks employees with automatic wages on.
		if(userEmployee.mAutoWageFlag == 1)
		{
			Global.drawImage(g, Res.corp_autowage_png, ox + 22, oy + EMPLOYEEUPMARGIN, 20);
		}

		// Mood is shown as current, separator glyph, maximum, split around x = ox + 10.
		Common.drawNum(g, Res.common_num_bmp[10], Integer.toString(userEmployee.mEmployeeMood), 1.0f, 10, 13, -2, ox + 10 - 2, oy + h - 11 - 75, 10);
		Global.drawClipImage(g, Res.common_num_bmp[9], 10 * 10, 0, 10, 13, ox + 10, oy + h - 11 - 75, 255, 3);
		Common.drawNum(g, Res.common_num_bmp[9], Integer.toString(maxMood), 1.0f, 10, 13, -2, ox + 10 + 2, oy + h - 11 - 75, 6);

		Global.drawClipImage(g, Res.corp_employee_png[5], col * 20, 0, 20, 20, ox + 10, oy + h - 11 - 50, 3);//心情图标

		if(jobState == 1)
		{
			Struct_Job job = mGame.mDataPool.getJob(userEmployee.mJobID);

			// Remaining job time is the period in minutes times 60 minus the seconds passed; the
			// 107 px bar is clipped to that share, for example a 60-minute job with 900 s passed
			// leaves 2700 s and 107 * 2700 / 3600 = 80 px. save and restore keep the clip from
			// reaching later drawing.
			int passedTime = (int)(Global.getElapsedTime(Common.getServerFormatDate(), userEmployee.mJobStartingTime)/1000);
			int restTime = 60 * job.mJobPeriod - passedTime;
			int len = 107;
			int cur = len * restTime / (60 * job.mJobPeriod);
			Global.drawImage(g, Res.common_icon_progress_png[0], ox, oy, 20);
			g.save();
			Global.setIntersectClip(g, ox, oy, cur, 22);
			Global.drawImage(g, Res.common_icon_progress_png[1], ox, oy, 20);
			g.restore();

			// Remaining time as hh:mm:ss, for example 3725 s gives 01, 02, 05, with the separator
			// glyph drawn between the groups.
			int hour = restTime / 3600;
			Common.drawNum(g, Res.common_num_bmp[14], Common.getFormatString(hour, 2), 1.0f, 8, 11, 1, ox + 53 - 36, oy + 8, 6);
			Global.drawClipImage(g, Res.common_num_bmp[14], 10 * 8, 0, 8, 11, ox + 53 - 18, oy + 8, 255, 6);
			int minute = restTime % 3600 / 60;
			Common.drawNum(g, Res.common_num_bmp[14], Common.getFormatString(minute, 2), 1.0f, 8, 11, 1, ox + 53 - 9, oy + 8, 6);
			int second = restTime % 60;
			Global.drawClipImage(g, Res.common_num_bmp[14], 10 * 8, 0, 8, 11, ox + 53 + 1 + 9, oy + 8, 255, 6);
			Common.drawNum(g, Res.common_num_bmp[14], Common.getFormatString(second, 2), 1.0f, 8, 11, 1, ox + 53 + 1 + 18, oy + 8, 6);

			Global.drawClipImage(g, Res.common_icon_bmp[2], 3 * 7, 0, 21, 21, ox + 10, oy + h - 10, 255, 3);
			Common.drawNum(g, Res.common_num_bmp[1], Integer.toString(userEmployee.mJobPay), 1.0f, 10, 12, 1, ox + 10, oy + h - 11 - 25, 3);
		
			// A zero-mood employee who is not the viewer shows the hire marker (the tap target in
			// getEmployeeRect) instead of the job label; otherwise the label uses its highlighted
			// row while selected.
			if(userEmployee.mEmployeeMood == 0 && !userEmployee.mEmployeeID.equals(mGame.mDataPool.mMine.mUserID))
			{
				Global.drawImage(g, Res.corp_employee_png[8], w / 2 + ox + 10, oy + h, 33);		
			}
			else
			{
				int num = 0;
				if(index == mEmployeeIndex)
				{
					num = 1;
				}		
				Global.drawClipImage(g, Res.corp_employee_png[3], 0, num * 23, 72, 23, w / 2 + ox + 10, oy + h - 11, 3);
				Global.drawString(g, 16, 0, 0xFF000000, job.mJobName, w / 2 + ox + 10, oy + h - 11, 3);										
			}
		}
		else
		{//不打工
			if(userEmployee.mEmployeeMood == 0 && !userEmployee.mEmployeeID.equals(mGame.mDataPool.mMine.mUserID))
			{
				Global.drawImage(g, Res.corp_employee_png[8], w / 2 + ox + 10, oy + h, 33);
			}
			else
			{
				int num = 0;
				if(index == mEmployeeIndex)
				{
					num = 1;
				}		
				Global.drawClipImage(g, Res.corp_employee_png[3], 0, num * 23, 72, 23, w / 2 + ox + 10, oy + h - 11, 3);

				// An idle employee's label shows the employee's worth from getValue instead of a
				// job name.
				int coin = mGame.mProcessUser.getValue(employeeUser);//用户身价值,确定金币数目
				Global.drawString(g, 16, 1, 0xFF000000, "￥" + coin, w / 2 + ox + 10, oy + h - 11, 3);			
			}
			// A stealable employee with job state 2 still shows pay, as working employees do.
			if(jobState == 2 && mGame.mProcessUser.employeeCanBeStealed(userEmployee))
			{
				Global.drawClipImage(g, Res.common_icon_bmp[2], 3 * 7, 0, 21, 21, ox + 10, oy + h - 10, 255, 3);
				Common.drawNum(g, Res.common_num_bmp[1], Integer.toString(userEmployee.mJobPay), 1.0f, 10, 12, 1, ox + 10, oy + h - 11 - 25, 3);
			}
		}
	}

	//画后面的字
	private void paintImpressInBackground(Canvas g)
	{
		// With one impression the text is drawn still; with several, two consecutive entries are
		// drawn one band height (22 px) apart and scroll up, all clipped to rectangle 14 so only
		// the band shows.
		int fontSize = 20;//字体大小
		
		int size = mUser.mUserImpressList.size();
		if(size == 1)
		{
			g.save();
			Global.setIntersectClip(g, mRect[14].left, mRect[14].top, mRect[14].width(), mRect[14].height());
			Struct_UserImpress userImpress = mUser.mUserImpressList.get(0);
			Global.drawHollowString(g, fontSize, 0, userImpress.mImpress, mRect[14].left, mRect[14].top, 20, 0xFF0000FF, 0xFFFFFFFF);
			g.restore();
		}
		else if(size > 1)
		{
			// In each 50-frame cycle frames 40 to 48 raise the text 2 px per frame, reaching -18;
			// frame 49 snaps back to 0 and moves to the next impression.
			if(mStateCnt % 50 >= 40)
			{
				mDeltaY -= 2;
				if(mStateCnt % 50 == 49)
				{
					mDeltaY = 0;
					mImpressIndex ++;
				}
			}
			
			// Wraps the index, which also covers a list that shrank since the last frame.
			if(mImpressIndex > size - 1)
			{
				mImpressIndex = 0;
			}

			g.save();
			Global.setIntersectClip(g, mRect[14].left, mRect[14].top, mRect[14].width(), mRect[14].height());

			//第一个
			Struct_UserImpress userImpress = mUser.mUserImpressList.get(mImpressIndex);
			String tmpStr = userImpress.mImpress;
			Global.drawHollowString(g, fontSize, 0, tmpStr, mRect[14].left + 1, mDeltaY + mRect[14].centerY(), 6, 0xFF0000FF, 0xFFFFFFFF);

			//第二个
			int number = (mImpressIndex + 1) % size;
			userImpress = mUser.mUserImpressList.get(number);
			tmpStr = userImpress.mImpress;
			Global.drawHollowString(g, fontSize, 0, tmpStr, mRect[14].left + 1, mDeltaY + (mRect[14].centerY() + mRect[14].height()), 6, 0xFF0000FF, 0xFFFFFFFF);

			g.restore();
		}
	}
	
	/**
	 * Outside the tutorial, going idle closes the employee menu; during the tutorial the state is
	 * left alone.
	 */
	public void doIdle()
	{
		if(!mGame.mTutorials.mIsOpen)
		{
			switch(mState)
			{
				case EMPLOYEE_MENU:
					mState = -1;
					break;
				case IMPRESSIOIN_UI:
					mSubUIImpress.doIdle();
					break;
			}
		}
	}

	/**
	 * Returns whether back was consumed. Animations swallow back without cancelling, so they
	 * always run to completion, and the impression sub-UI handles back itself until it returns
	 * false, which closes it.
	 */
	public boolean doBack()
	{
		boolean result = false;
		
		switch(mState)
		{
			case -1:
				result = false;
				break;
			case EMPLOYEE_MENU:
				mState = -1;
				result = true;
				break;
			case FLIP_ANI:
			case FEED_ANI:
				result = true;
				break;
			case IMPRESSIOIN_UI:
				boolean t = mSubUIImpress.doBack();
				if(!t)
				{
					mState = -1;
				}
				
				result = true;
				break;
		}
		
		return result;
	}
	
	/**
	 * Drag scrolling is passed on only to the impression sub-UI.
	 */
	public void doScroll(Point s, Point e)
	{
		switch(mState)
		{
			case IMPRESSIOIN_UI:
				mSubUIImpress.doScroll(s, e);
				break;
		}
	}
	
	/**
	 * Touches are ignored while a feed or flip animation plays, because neither animation state
	 * has a case here.
	 */
	public boolean doTouchUp(int x, int y)
	{
		boolean result = false;
		switch(mState)
		{
			case -1:
				result = doMainUISelected(x, y);
				break;
			case EMPLOYEE_MENU:
				result = doEmployeeMenuSelected(x, y);
				break;
			case IMPRESSIOIN_UI:
				result = mSubUIImpress.doTouchUp(x, y);
				break;
		}
		return result;
	}

	/**
	 * Layout assumes an 800 by 480 canvas, as the right and bottom anchored buttons show. The
	 * message, impression, employment and friend buttons are placed relative to the doll rectangle
	 * (515,50)-(665,380), so moving it moves them, and they share the 95 by 60 size set before
	 * them.
	 */
	private void initRect()
	{
		mRect = new Rect[RECTNUM];

		int x, y, w, h;

		w = 150;
		h = 330;
		x = 590 - 75;
		y = 380 - h;
		mRect[0] = new Rect(x, y, x + w, y + h);//人物形象

		w = 95;
		h = 60;
		x = mRect[0].right - 25;
		y = mRect[0].top + 85;
		mRect[1] = new Rect(x, y, x + w, y + h);//留言按键

		x = mRect[0].right - 40;
		y = mRect[0].bottom - 50;
		mRect[2] = new Rect(x, y, x + w, y + h);//查看印象

		// For example the employment button's left edge is 515 + 20 - 95 = 440.
		x = mRect[0].left + 20 - w;
		y = mRect[0].top + 100;
		mRect[3] = new Rect(x, y, x + w, y + h);//雇佣按键
		
		x = mRect[0].left + 40 - w;
		y = mRect[0].bottom - 80;
		mRect[13] = new Rect(x, y, x + w, y + h);//加好友按键

		w = 55;
		h = 55;
		// The gift and wage buttons share x 740, 70 px apart vertically.
		x = 795 - w;
		y = 0 + 75;
		mRect[4] = new Rect(x, y, x + w, y + h);//送礼物按钮
		
		y = 70 + 75;
		mRect[15] = new Rect(x, y, x + w, y + h);//发工资按钮
		
		x = 8;
		y = 13;
		w = 50;
		h = 50;
		mRect[5] = new Rect(x, y, x + w, y + h);//提示头像

		x = 0;
		y = 480 - 65;
		w = 98;
		h = 65;
		mRect[6] = new Rect(x, y, x + w, y + h);//返回首页按键

		x = 800 - w;
		mRect[7] = new Rect(x, y, x + w, y + h);//返回按键
		
		x = 685 - 15;
		y = 5;
		w = 55;
		h = 55;
		mRect[8] = new Rect(x, y, x + w, y + h);//设置按钮
		
		x = 670 + 55 + 15;
		mRect[9] = new Rect(x, y, x + w, y + h);//帮助按钮

		//3个技能栏
		x = 500;
		y = 402;
		w = 55;
		h = 55;
		mRect[10] = new Rect(x, y, x + w, y + h);
		// Three 55 px skill slots with 20 px gaps start at x 500, 575 and 650.
		mRect[11] = new Rect(x + w + 20, y, x + w * 2 + 20, y + h);
		mRect[12] = new Rect(x + 2 * (w + 20), y, x + w * 3 + 2 * 20, y + h);

		//印象
		x = 510;
		y = 80;
		w = 230;
		h = 22;
		mRect[14] = new Rect(x, y, x + w, y + h);
	}

	/**
	 * Scans from the highest index down, so later rectangles win where they overlap; for example
	 * the impression band (14) and the message button (1) both lie over the doll (0) and take the
	 * tap.
	 */
	private int getRectIndex(int x, int y)
	{
		int index = -1;

		Point p = new Point(x, y);
		for(int i = RECTNUM - 1; i >= 0; i--)
		{
			if(Global.pointInRect(p, mRect[i]))
			{
				index = i;
				break;
			}
		}

		return index;
	}

	/**
	 * Indices outside 0 to 15 return a 1 px rectangle at the origin instead of null, so callers
	 * can use the result without checking.
	 */
	public Rect getRect(int index)
	{
		Rect result;
		if(index >= 0 && index < RECTNUM)
		{
			result = mRect[index];
		}
		else
		{
			result = new Rect(0, 0, 1, 1);
		}
		return result;
	}

	//进入偷钱小游戏
	private void enterStealMoneyLittleGame()
	{
		// Builds a list aligned with the employee slots: 20 percent of the money left after a
		// steal, truncated, for example 1234 gives 246, or -1 for employees that cannot be robbed.
		// The list and the page layout go to the mini-game.
		ArrayList<Integer> moneyList = new ArrayList<Integer>();//-1表示不能偷
		
		for(int i = 0; i < mUser.mUserEmployeeList.size(); i ++)
		{
			Struct_UserEmployee userEmployee = mUser.mUserEmployeeList.get(i);
			if(mGame.mProcessUser.employeeCanBeStealed(userEmployee))
			{
				int value = (int)(mGame.mProcessUser.getRemainMoneyAfterSteal(userEmployee) * 0.2);
				moneyList.add(value);
			}
			else
			{
				moneyList.add(-1);
			}
		}
		
		mGame.mFrontUI.open(15, new Object[]{mPageList, moneyList});
		mGame.mGuideProcedure.close(5);
	}
	
	//后台返回失败或成功然后处理
	public void doBeStealed(ArrayList<Integer> stealMoneyList, int money)
	{
		// Applies the steal results: the money popup appears only for a positive total, with money
		// / 50 passed alongside it.
		if(money > 0)
		{
			mGame.mFrontUI.open(2, new Object[]{0, 0, money, money / 50, mPageList.getShowRect().centerX(), mPageList.getShowRect().centerY(), false, false});
		}

		// Walks only the overlap of the two lists, so a result list longer or shorter than the
		// employee list cannot index past either one.
		int len = Math.min(stealMoneyList.size(), mUser.mUserEmployeeList.size());
		for(int i = 0; i < len; i ++)
		{
			int result = stealMoneyList.get(i);
			
			if(result == 0)//成功
			{
				Struct_UserEmployee userEmployee = mUser.mUserEmployeeList.get(i);
				userEmployee.mIsStealed = 1;
				// The ids of successful stealers build up joined by '#', the first one stored on
				// its own.
				if(userEmployee.mStealID.equals("") == true)
				{
					userEmployee.mStealID = mGame.mDataPool.mMine.mUserID;
				}
				else
				{
					userEmployee.mStealID = Global.sumStr(userEmployee.mStealID, "#", mGame.mDataPool.mMine.mUserID);
				}
				
				String[] messages = {Integer.toString(4), mGame.mDataPool.mMine.mUserID};
				mGame.mClientDataSystem.oprateUserEmployee(mUser.mUserID, userEmployee, messages);
				
				// The notice to the owner carries a tenth of the employee's pay.
				mGame.mMessageSystem.sendBeStealed(mUser, userEmployee.mJobPay / 10);
			}
		}
		
		// The lifetime steal counter rises once per call outside the tutorial, whether or not any
		// steal succeeded.
		if(!mGame.mTutorials.mIsOpen)
		{
			mGame.mDataPool.mMyGameData.mStealCntWhole ++;
		}
	}
	
	/**
	 * A 68 by 35 area centred at the bottom of the slot, where the hire marker sits; for example a
	 * slot with centre x 100 and bottom 250 gives (66,215)-(134,250).
	 */
	public Rect getEmployeeRect(int index)
	{
		Rect result;
		Rect listRect = mPageList.getListRectByIndex(index);
		result = new Rect(listRect.centerX() - 34, listRect.bottom - 35, listRect.centerX() + 34, listRect.bottom);

		return result;
	}
	
	////////////////////////////all kinds of doTouchUp/////////////////////////////
	private boolean doMainUISelected(int x, int y)
	{
		// The list is tested first, and every branch for a tapped slot returns early; only taps
		// that miss the slots fall through to the rectangle hit test.
		boolean result;

		int index = mPageList.getListIndex(x, y);
		if(index >= 0)//点中了
		{
			int len = Math.max(mUser.mUserEmployeeList.size(), Struct_UserCorpPara.getEmployeeNum(mUser.mUserCorpPara));
			if(index < mUser.mUserEmployeeList.size())//有员工
			{
				// The grow-in animation restarts only when the selection changes to a different
				// slot.
				if(index != mEmployeeIndex)
				{
					mSelectAniCnt = 0;
				}
				mEmployeeIndex = index;
				Struct_UserEmployee userEmployee = mUser.mUserEmployeeList.get(mEmployeeIndex);
				GameUser employeeUser = mGame.mDataPool.getUser(userEmployee.mEmployeeID);
				
				// A stealable employee opens the steal game instead of the menu.
				if(mGame.mProcessUser.employeeCanBeStealed(userEmployee))
				{
					enterStealMoneyLittleGame();
					result = true;
					return result;
				}
				
				Rect employRect = getEmployeeRect(index);
                // Tapping the hire marker of a zero-mood employee who is not the viewer opens the
                // hire dialog directly.
                if(userEmployee.mEmployeeMood == 0 && !userEmployee.mEmployeeID.equals(mGame.mDataPool.mMine.mUserID) && Global.pointInRect(x, y, employRect))
                {
                    mGame.mDataPool.prepareEmployDlgData(employeeUser);
                    mGame.mFrontUI.open(21, new Object[]{2, employeeUser});
                    result = true;
                    return result;
                }

				// Otherwise the menu opens, with a fourth entry only when hiring is possible, next
				// to an info popup that shows the hire time left in the 24-hour cycle; for example
				// 3600 s elapsed leaves 82800 s.
				mState = EMPLOYEE_MENU;
				if(userEmployee.mEmployeeMood == 0 && !userEmployee.mEmployeeID.equals(mGame.mDataPool.mMine.mUserID))
				{
					mEmployeeMenu.setMenuText(new String[]{"喂食", "抽打", "探访", "雇佣"});
				}
				else
				{
					mEmployeeMenu.setMenuText(new String[]{"喂食", "抽打", "探访"});
				}
				mEmployeeMenu.setPosition(mPageList.getListRectByIndex(mEmployeeIndex));

				String tmpStr = Common.limitStringWidth(employeeUser.mUserCorpPara.mSignature, 20);
				int time = (int)(Global.getElapsedTime(Common.getServerFormatDate(), userEmployee.mCreateTime)/1000 % 86400);
				int restSecond = 86400 - time;
				if(restSecond < 0) restSecond = 0;
				if(restSecond > 86400) restSecond = 86400;
				mGame.mFrontUI.open(8, new Object[]{employeeUser.mUserGamePara.mNickName, mGame.mProcessUser.getTip(employeeUser), Global.sumStr("心情语：", tmpStr, "\n", "本次雇佣剩余时间：", Common.getShowTime(restSecond)), mEmployeeMenu.getMenuRect(), 0});
				result = true;
				return result;
			}
			else if(index < len)//没有员工
			{
				// A vacancy slot offers the job application prompt.
				mGame.mFrontUI.open(11, new Object[]{21, "", "这份职位看来非常适合您，是否发出求职申请？需支付50金币"});
				result = true;
				return result;
			}
		}

		index = getRectIndex(x, y);
		if(index >= 0)
		{
			// All three skills are looked up for any rectangle hit, though only cases 10 to 12 use
			// them.
			Struct_UserSkill us1 = mGame.mProcessUser.getSkillInPos(mUser, 1);
			Struct_Skill skill1;
			if(us1 == null)
			{
				skill1 = null;
			}
			else
			{
				skill1 = mGame.mDataPool.getSkill(us1.mSkillID);
			}

			Struct_UserSkill us2 = mGame.mProcessUser.getSkillInPos(mUser, 2);
			Struct_Skill skill2;
			if(us2 == null)
			{
				skill2 = null;
			}
			else
			{
				skill2 = mGame.mDataPool.getSkill(us2.mSkillID);
			}

			Struct_UserSkill us3 = mGame.mProcessUser.getSkillInPos(mUser, 3);
			Struct_Skill skill3;
			if(us3 == null)
			{
				skill3 = null;
			}
			else
			{
				skill3 = mGame.mDataPool.getSkill(us3.mSkillID);
			}

			switch(index)
			{
				case 0:
					mGame.mBaseUI.toWndUser(mUser, 0, null);
					break;
				case 1:
					mGame.mBaseUI.toWndSendMsg(1, mUser.mUserID, "", "");
					break;
				case 2:
				case 14:
					mState = IMPRESSIOIN_UI;
					break;
				case 3:
					if(!mUser.mEmployerID.equals(""))//有雇主
					{
						if(!mUser.mEmployerID.equals(mGame.mDataPool.mMine.mUserID))
						{
							GameUser employer = mGame.mDataPool.getUser(mUser.mEmployerID);
							mGame.mBaseUI.toUIOtherCorp(employer);
						}
						else
						{
							mGame.mBaseUI.toUIMyCorp();
						}
					}
					else//没有雇主
					{
						mGame.mDataPool.prepareEmployDlgData(mUser);
						mGame.mFrontUI.open(21, new Object[]{1, mUser});
					}
					break;
				case 4:
					mGame.mBaseUI.toWndSendGift(mUser.mUserID);
					break;
				case 5:
					String tmpStr = Common.limitStringWidth(mUser.mUserCorpPara.mSignature, 20);
					mGame.mFrontUI.open(8, new Object[]{mUser.mUserGamePara.mNickName, mGame.mProcessUser.getTip(mUser), ("心情语：" + tmpStr), mRect[5], 0});
					break;
				case 6:
					mGame.mBaseUI.toUIStreet(mUser.mUserStreetData.mStreetNum);
					break;
				case 7:
					mGame.mBaseUI.toLastUI();
					break;
				case 8:
					mGame.mBaseUI.toWndConfig();
					break;
				case 9:
					mGame.mFrontUI.open(16, new Object[]{9});
					break;
				case 10:
					if(us1 != null)
					{
						mGame.mFrontUI.open(10, new Object[]{skill1, us1, mRect[10]});
					}
					break;
				case 11:
					if(us2 != null)
					{
						mGame.mFrontUI.open(10, new Object[]{skill2, us2, mRect[11]});
					}
					break;
				case 12:
					if(us3 != null)
					{
						mGame.mFrontUI.open(10, new Object[]{skill3, us3, mRect[12]});
					}
					break;
				case 13:
					if(!mGame.mDataPool.isMyGameFriendByUserID(mUser.mUserID))
					{
						mGame.mClientDataSystem.addUserFriend(mUser);
						mGame.mFrontUI.open(6, new Object[]{"", "您已经成功将" + mUser.mUserGamePara.mNickName + "加为好友"});
					}
					break;
				case 15:
					mGame.mBaseUI.toWndWage(mUser);
					break;
			}
			// Any hit counts as handled, even one that does nothing, such as an empty skill slot
			// or the friend button for an existing friend.
			result = true;//碰撞成功
		}
		else
		{
			result = false;
		}

		return result;
	}

	private boolean doEmployeeMenuSelected(int x, int y)
	{
		// doBack runs first and sets the state from EMPLOYEE_MENU to -1, so the menu closes
		// whatever was tapped; feed and flip may then set an animation state. A tap outside the
		// items also closes the menu but returns false.
		boolean result = true;
		
		doBack();
		int index = mEmployeeMenu.getItemIndex(x, y);
		if(index >= 0)
		{
			Struct_UserEmployee userEmployee = mUser.mUserEmployeeList.get(mEmployeeIndex);
			GameUser employeeUser = mGame.mDataPool.getUser(userEmployee.mEmployeeID);

			switch(index)
			{
				case 0:
				{//喂食
					// Both feed and flip are refused while getIsSafe reports the employee
					// protected, and the message shows the time remaining.
					if(mGame.mDataProcess.getIsSafe(userEmployee))
					{
						mGame.mFrontUI.open(6, new Object[]{"", Global.sumStr("“", employeeUser.mUserGamePara.mNickName, "”在安全期内，不能对其进行调教！\n保护期剩余时间", mGame.mDataProcess.getSafeRemainTime(userEmployee))});
						break;
					}
					
					int employeeLevel = Struct_UserAttribute.getLevel(employeeUser.mUserAttribute);
					// A feed needs mood below the level's maximum, the feed cooldown to have
					// passed, and payCost to succeed; the mood gain itself is applied later, in
					// logic, when the animation ends.
					if(userEmployee.mEmployeeMood < mGame.mDataProcess.getMaxMood(employeeLevel))
					{
						if(mGame.mDataProcess.canFeed(userEmployee))
						{
							boolean canPailuan = mGame.mDataProcess.payCost(0, 0, 10, false);
							if(canPailuan)
							{
								mState = FEED_ANI;
								mFeedFlipCnt = 0;
							}
						}
						else
						{
							mGame.mFrontUI.open(6, new Object[]{"", "已经喂过了，请" + mGame.mDataProcess.getCanFeedRemainTime(userEmployee) + "后再来！"});
						}				
					}
					else
					{
						mGame.mFrontUI.open(6, new Object[]{"", "心情值已满！"});
					}
					break;
				}
				case 1:
				{//抽打
					if(mGame.mDataProcess.getIsSafe(userEmployee))
					{
						mGame.mFrontUI.open(6, new Object[]{"", Global.sumStr("“", employeeUser.mUserGamePara.mNickName, "”在安全期内，不能对其进行调教！\n保护期剩余时间", mGame.mDataProcess.getSafeRemainTime(userEmployee))});
					}
					else if(userEmployee.mEmployeeMood > 0)
					{
						// A flip needs mood above zero, the flip cooldown to have passed, and the
						// cost paid; the loss is computed at the end of the animation.
						if(mGame.mDataProcess.canFlip(userEmployee))
						{
							boolean canPailuan = mGame.mDataProcess.payCost(0, 0, 1, false);
							if(canPailuan)
							{
								mState = FLIP_ANI;
								mFeedFlipCnt = 0;
							}
						}
						else
						{
							mGame.mFrontUI.open(6, new Object[]{"", "已经抽过了，请" + mGame.mDataProcess.getCanFlipRemainTime(userEmployee) + "后再来！"});
						}
					}
					else
					{
						mGame.mFrontUI.open(6, new Object[]{"", "心情值已为最低！"});
					}					
					// Guide step 1 is closed whenever the flip entry is chosen, whatever the
					// outcome.
					mGame.mGuideProcedure.close(1);
					break;
				}
				case 2:
					// Visiting oneself goes to one's own room instead of another room view.
					if(employeeUser.mUserID.equals(mGame.mDataPool.mMine.mUserID))
					{//我
						mGame.mBaseUI.toUIMyCorp();
					}
					else
					{
						mGame.mBaseUI.toUIOtherCorp(employeeUser);
					}
					break;
				case 3:
	            {
	                // The hire condition is checked again here, the same one that added this
	                // entry.
	                if(userEmployee.mEmployeeMood == 0 && !userEmployee.mEmployeeID.equals(mGame.mDataPool.mMine.mUserID))
	                {
	                    mGame.mDataPool.prepareEmployDlgData(employeeUser);
	                    mGame.mFrontUI.open(21, new Object[]{2, employeeUser});
	                }
	                break;
	            }
			}
		}
		else
		{
			result = false;
		}
		
		return result;
	}

	private void paintFeedFlip(Canvas g)
	{
		// Draws the current animation frame next to the selected slot, then a countdown bar whose
		// position depends on the animation type.
		int x = 0, y = 0;

		Rect rect = mPageList.getListRectByIndex(mEmployeeIndex);
		switch(mState)
		{
			case FEED_ANI:
				x = rect.right;
				y = rect.top;

				// Feed runs an 8-frame loop: frames 0 and 1 show their own images, frames 2 and 3
				// add four particles that move 15 px left and down per frame, frame 4 shows two
				// particles at fixed offsets, frames 5 and 6 the base image, and frame 7 draws
				// nothing. For example in frame 3 the first particle sits at (-9, 19).
				int index = mFeedFlipCnt % 8;
				switch(index)
				{
					case 0:
						Global.drawImage(g, Res.corp_dynamic_png[0], x, y, 20);
						break;
					case 1:
						Global.drawImage(g, Res.corp_dynamic_png[1], x, y, 20);
						break;
					case 2:
					case 3:
						Global.drawImage(g, Res.corp_dynamic_png[2], x, y, 20);

						int deltax = 6 - (index - 2) * 15;
						int deltay = (index - 2) * 15 + 4;
						Global.drawImage(g, Res.corp_dynamic_png[4], x + deltax, y + deltay, 20);

						deltax = -5 - (index - 2) * 15;
						deltay = (index - 2) * 15 + 5;
						Global.drawImage(g, Res.corp_dynamic_png[4], x + deltax, y + deltay, 20);

						deltax = 3 - (index - 2) * 15;
						deltay = (index - 2) * 15 + 12;
						Global.drawImage(g, Res.corp_dynamic_png[4], x + deltax, y + deltay, 20);

						deltax = -7 - (index - 2) * 15;
						deltay = (index - 2) * 15 + 17;
						Global.drawImage(g, Res.corp_dynamic_png[4], x + deltax, y + deltay, 20);
						break;
					case 4:
						Global.drawImage(g, Res.corp_dynamic_png[2], x, y, 20);

						deltax = -27;
						deltay = 42;
						Global.drawImage(g, Res.corp_dynamic_png[4], x + deltax, y + deltay, 20);

						deltax = -37;
						deltay = 47;
						Global.drawImage(g, Res.corp_dynamic_png[4], x + deltax, y + deltay, 20);
						break;
					case 5:
						Global.drawImage(g, Res.corp_dynamic_png[2], x, y, 20);
						break;
					case 6:
						Global.drawImage(g, Res.corp_dynamic_png[2], x, y, 20);
						break;
				}

				// 进度条位置
				x += Res.corp_dynamic_png[2].getIntrinsicWidth() - 56;
				y += Res.corp_dynamic_png[2].getIntrinsicHeight();
				break;
			case FLIP_ANI:
			{
				x = rect.centerX() - 30;
				y = rect.centerY() - 50;

				int idx = mFeedFlipCnt % 8;
				// Frames play forward and back: loop positions 0 to 3 give frames 0 to 3, and 4 to
				// 7 give 3 to 0, each frame 148 px wide.
				int num = idx < 4 ? idx : 7 - idx;
				Global.drawClipImage(g, Res.corp_dynamic_png[5], 148 * num, 0, 148, 122, x, y, 6);

				x += 92;
				y += 61;
				break;
			}
		}

		int fullWidth = 56;
		int h = 8;

		// The bar shrinks from 56 px to 0 as the counter goes from 0 to 48, for example 24 gives
		// 28 px.
		int curWidth = (MAXFEEDFLIPNUM - mFeedFlipCnt) * fullWidth / MAXFEEDFLIPNUM;
		Global.drawImage(g, Res.corp_slot_png[0], x, y, 20);
		Global.drawClipImage(g, Res.corp_slot_png[1], 0, 0, curWidth, h, x, y, 20);

		// The animation clock advances here, in paint, and logic reads it to decide when the
		// animation is over.
		mFeedFlipCnt ++;
	}
	
	private void employeeSleepLogic()
	{
		// Only employees with mood under 50 change sleep state, and their counters freeze
		// otherwise. Once a counter passes MAXSLEEPNUM, a sleeper always wakes, while an awake
		// employee falls asleep with a 50 percent chance; the counter then restarts. The card
		// shows sleep only for working employees below half their maximum mood.
		for(int i = 0; i < mUser.mUserEmployeeList.size(); i ++)
		{
			Struct_UserEmployee userEmployee = mUser.mUserEmployeeList.get(i);
			
			if(userEmployee.mEmployeeMood < 50)
			{
				if(userEmployee.mSleepCnt > MAXSLEEPNUM)
				{
					if(userEmployee.mIsSleep)
					{
						userEmployee.mIsSleep = false;
					}
					else
					{
						if(Math.random() < 0.5)
						{
							userEmployee.mIsSleep = true;
						}
					}
					
					userEmployee.mSleepCnt = 0;
				}
				userEmployee.mSleepCnt ++;
			}
		}
	}
}
