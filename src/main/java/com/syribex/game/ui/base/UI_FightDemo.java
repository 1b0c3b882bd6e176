/*
 * Runs and draws an automatic team fight between an active and a passive user, each side made of
 * the user plus the users in its employee list, with fighters for at most four per side. init
 * builds users and fighters, places them and pairs the two leads; paint increments mStateCnt on
 * every call and logic reads it, so the READY intro ends only after more than 30 paints. Each
 * PROCESS or END step of logic runs fighter AI, skill objects, normal hits, fighter logic and
 * re-pairing, then recycles finished objects, while doAttackResult turns every hit into damage, a
 * recorded result and a floating number from a fixed particle pool. When one side has no life left
 * the state moves to END, and a tap or back press credits experience and money through doReward.
 * Skill objects are built with a reference to this instance, and releaseSpriteList and then
 * destroy tear everything down.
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
import com.syribex.game.data.struct.client.Struct_UserSkill;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.Particle;
import com.syribex.game.ui.base.engine.Sprite;
import com.syribex.game.ui.base.obj.Fighter;
import com.syribex.game.ui.base.obj.MultiFlower;
import com.syribex.game.ui.base.obj.MultiIce;
import com.syribex.game.ui.base.obj.MultiLaser;
import com.syribex.game.ui.base.obj.MultiLifeSpring;
import com.syribex.game.ui.base.obj.MultiPowerRush;
import com.syribex.game.ui.base.obj.RingSprite;
import com.syribex.game.ui.base.obj.SingleAttackOnce;
import com.syribex.game.ui.base.obj.SingleSilence;

import java.util.ArrayList;

public class UI_FightDemo
{
	/**
	 * Effect types kept in the low four bits of an mEffectPtc index; the two word types draw an
	 * image, while NORMALHURT, CRITICALHURT and ADDLIFE also carry a number in the higher bits.
	 */
	public static final int CRITICALWORD = 0;
	public static final int DODGEWORD = 1;
	public static final int NORMALHURT = 2;
	public static final int CRITICALHURT = 3;
	public static final int ADDLIFE = 4;

	/**
	 * Phases of the screen; logic, paint, doTouchUp and doBack each switch on mState to decide
	 * what runs.
	 */
	private static final int READY = 0;
	private static final int PROCESS = 1;
	private static final int END = 2;

	private Game mGame;

	/**
	 * Index 0 of each user list is the side's lead user and the rest come from its employee list,
	 * which may hold more users than the four that get fighters.
	 */
	private ArrayList<GameUser> mActiveUserList;
	private ArrayList<GameUser> mPassiveUserList;
	/**
	 * Fighter lists run parallel to the first four entries of the user lists; a fighter's target
	 * index points into the opposite side's list, so entries must not be reordered or removed
	 * while a fight runs.
	 */
	private ArrayList<Fighter> mActiveFighterList;
	private ArrayList<Fighter> mPassiveFighterList;
	/**
	 * Five candidate x centres for duels, built in initFighterList; both fighters of a pair share
	 * one of them as mFightPosX.
	 */
	private ArrayList<Integer> mFightPosXList;

	/**
	 * Skill objects and ring sprites share this Object list and are handled through instanceof
	 * chains, so a new type needs a branch in releaseSpriteList, paintFightProcess,
	 * processSkillLogic, sort and recyleSkillSingleAttackOnce.
	 */
	private ArrayList<Object> mObjectSpriteList;
	/**
	 * Knife-light sprites from normal attacks, removed once their single action is done.
	 */
	private ArrayList<Sprite> mEffectSpriteList;
	/**
	 * Fixed pools of 40 slots for floating words and numbers and 20 for the win-screen flowers; a
	 * slot counts as free while it is not visible.
	 */
	private Particle mEffectPtc;
	private Particle mFlowerPtc;

	private int mBattleStyle;

	/**
	 * Set once the help request is sent, so it goes out at most once per init and the help badge
	 * gets a dark overlay from then on.
	 */
	private boolean mHelpDone;
	/**
	 * Meaningful only after the switch to END; doReward, doShare and paintEnd read it.
	 */
	private boolean mIsWin;
	private int mState;
	/**
	 * Frames spent in the current state; raised at the end of paint, reset on each state change
	 * and also by paintEnd to loop the flower burst.
	 */
	private int mStateCnt;

	private Rect mSkipRect;
	private Rect mNeadHelpRect;
	private Rect mFightRect;
	private Rect mResultRect;

	public UI_FightDemo(Game game)
	{
		mGame = game;

		// Rects use an 800 by 480 layout: the skip button fills (0,440)-(126,480) and mFightRect,
		// (30,345)-(770,465), bounds the ground the AI keeps fighters on.
		mSkipRect = new Rect(0, 480 - 40, 100 + 26, 480);
		// Works out to (331,177)-(469,302); paintReadyGo slides its images relative to this rect.
		mNeadHelpRect = new Rect(662 / 2, 355 / 2, 469, 302);
		mFightRect = new Rect(30, 345, 770, 465);
		// Works out to (200,192)-(600,432), the panel paintEnd fills with the experience table.
		mResultRect = new Rect(400 / 2, 192, 600, 432);
	}
	/**
	 * Only empties the lists and frees the two particle pools; fighters and sprites get their own
	 * destroy from releaseSpriteList, which must run first because once these fields are null it
	 * has nothing left to walk.
	 */
	public void destroy()
	{
		mGame = null;

		mNeadHelpRect = null;
		mFightRect = null;
		mResultRect = null;

		if (mActiveUserList != null)
		{
			mActiveUserList.clear();
			mActiveUserList = null;
		}
		if (mPassiveUserList != null)
		{
			mPassiveUserList.clear();
			mPassiveUserList = null;
		}

		if (mActiveFighterList != null)
		{
			mActiveFighterList.clear();
			mActiveFighterList = null;
		}
		if (mPassiveFighterList != null)
		{
			mPassiveFighterList.clear();
			mPassiveFighterList = null;
		}
		if (mObjectSpriteList != null)
		{
			mObjectSpriteList.clear();
			mObjectSpriteList = null;
		}
		if (mEffectSpriteList != null)
		{
			mEffectSpriteList.clear();
			mEffectSpriteList = null;
		}
		if (mEffectPtc != null)
		{
			mEffectPtc.destroy();
			mEffectPtc = null;
		}
		if (mFlowerPtc != null)
		{
			mFlowerPtc.destroy();
			mFlowerPtc = null;
		}
	}
	/**
	 * Destroys every fighter, skill object and effect sprite before dropping the lists; an object
	 * of a type missing from the instanceof chain would be dropped without its destroy call.
	 */
	public void releaseSpriteList()
	{
		if (mActiveFighterList != null)
		{
			for (int i = 0; i < mActiveFighterList.size(); i++)
				mActiveFighterList.get(i).destroy();
			mActiveFighterList.clear();
			mActiveFighterList = null;
		}
		if (mPassiveFighterList != null)
		{
			for (int i = 0; i < mPassiveFighterList.size(); i++)
				mPassiveFighterList.get(i).destroy();
			mPassiveFighterList.clear();
			mPassiveFighterList = null;
		}
		if (mObjectSpriteList != null)
		{
			for (int i = 0; i < mObjectSpriteList.size(); i++)
			{
				Object obj = mObjectSpriteList.get(i);
				if (obj instanceof SingleAttackOnce)
				{
					((SingleAttackOnce)(obj)).destroy();
				}
				else if (obj instanceof SingleSilence)
				{
					((SingleSilence)(obj)).destroy();
				}
				else if (obj instanceof MultiPowerRush)
				{
					((MultiPowerRush)(obj)).destroy();
				}
				else if (obj instanceof MultiFlower)
				{
					((MultiFlower)(obj)).destroy();
				}
				else if (obj instanceof MultiIce)
				{
					((MultiIce)(obj)).destroy();
				}
				else if (obj instanceof MultiLaser)
				{
					((MultiLaser)(obj)).destroy();
				}
				else if (obj instanceof MultiLifeSpring)
				{
					((MultiLifeSpring)(obj)).destroy();
				}
				else if (obj instanceof RingSprite)
				{
					((RingSprite)(obj)).destroy();
				}
			}
			mObjectSpriteList.clear();
			mObjectSpriteList = null;
		}
		if (mEffectSpriteList != null)
		{
			for (int i = 0; i < mEffectSpriteList.size(); i++)
				mEffectSpriteList.get(i).destroy();
			mEffectSpriteList.clear();
			mEffectSpriteList = null;
		}
		if (mEffectPtc != null)
		{
			mEffectPtc.destroy();
			mEffectPtc = null;
		}
		if (mFlowerPtc != null)
		{
			mFlowerPtc.destroy();
			mFlowerPtc = null;
		}
	}

	/**
	 * Order matters: user lists first, then the two sprite lists, then fighters, which need the
	 * user lists and mFightRect, then assignTarget to pair the helpers. The state restarts at
	 * READY with count 0, so the ready and go intro replays on every init.
	 */
	public void init(GameUser activeUser, GameUser passiveUser, int battleStyle)
	{
		mBattleStyle = battleStyle;

		initUserList(activeUser, passiveUser);
		mObjectSpriteList = new ArrayList<Object>();
		mEffectSpriteList = new ArrayList<Sprite>();

		initFighterList();
		assignTarget();

		mEffectPtc = new Particle(40);
		mFlowerPtc = new Particle(20);

		mHelpDone = false;

		mState = READY;
		mStateCnt = 0;
	}
	/**
	 * Builds each side as lead user then employees; each employee ID is looked up in the data
	 * pool, and a user whose mHasData is false is requested through getUserInfo before being
	 * added.
	 */
	private void initUserList(GameUser activeUser, GameUser passiveUser)
	{
		mActiveUserList = new ArrayList<GameUser>();
		mActiveUserList.add(activeUser);
		for (int i = 0; i < activeUser.mUserEmployeeList.size(); i++)
		{
			Struct_UserEmployee userEmployee = activeUser.mUserEmployeeList.get(i);
			GameUser user = mGame.mDataPool.getUser(userEmployee.mEmployeeID);
			if (user.mHasData == false)
			{
				mGame.mClientDataSystem.getUserInfo(user, false);
			}
			mActiveUserList.add(user);
		}

		mPassiveUserList = new ArrayList<GameUser>();
		mPassiveUserList.add(passiveUser);
		for (int i = 0; i < passiveUser.mUserEmployeeList.size(); i++)
		{
			Struct_UserEmployee userEmployee = passiveUser.mUserEmployeeList.get(i);
			GameUser user = mGame.mDataPool.getUser(userEmployee.mEmployeeID);
			if (user.mHasData == false)
			{
				mGame.mClientDataSystem.getUserInfo(user, false);
			}
			mPassiveUserList.add(user);
		}
	}
	/**
	 * Creates up to four fighters per side with the team's best ring bonuses and lays them out.
	 * With mFightRect (30,345)-(770,465), deltax = 340 / 2 / 3 = 56 and deltay = 40, so the active
	 * slots are (300,465), (244,385), (188,425) and (132,345), and the passive slots mirror to
	 * (500,465), (556,385), (612,425) and (668,345).
	 */
	private void initFighterList()
	{
		int[] activeDeltaAttackAndDefend = getDeltaAttackAndDefend(true);

		mActiveFighterList = new ArrayList<Fighter>();
		for (int i = 0; i < Math.min(mActiveUserList.size(), 4); i++)
		{
			Fighter fighter = new Fighter(mGame);
			fighter.init(mActiveUserList.get(i), activeDeltaAttackAndDefend[0], activeDeltaAttackAndDefend[1], true);
			mActiveFighterList.add(fighter);
		}

		int[] passiveDeltaAttackAndDefend = getDeltaAttackAndDefend(false);

		// In the tutorial the passive side is only its lead, with no ring bonuses, whatever its
		// employee list holds.
		if (mGame.mTutorials.mIsOpen == true)
		{
			mPassiveFighterList = new ArrayList<Fighter>();
			Fighter fighter = new Fighter(mGame);
			fighter.init(mPassiveUserList.get(0), 0, 0, false);
			mPassiveFighterList.add(fighter);
		}
		else
		{
			mPassiveFighterList = new ArrayList<Fighter>();
			for (int i = 0; i < Math.min(mPassiveUserList.size(), 4); i++)
			{
				Fighter fighter = new Fighter(mGame);
				fighter.init(mPassiveUserList.get(i), passiveDeltaAttackAndDefend[0], passiveDeltaAttackAndDefend[1], false);
				mPassiveFighterList.add(fighter);
			}
		}

		Point[] activePoint = new Point[4];
		Point[] passivePoint = new Point[4];

		int deltax = (mFightRect.width() - 400) / 2 / 3;
		int deltay = mFightRect.height() / 3;

		int x = mFightRect.centerX() - 100;
		int y = mFightRect.bottom;
		activePoint[0] = new Point(x, y);
		x -= deltax;
		y -= deltay * 2;
		activePoint[1] = new Point(x, y);
		x -= deltax;
		y += deltay;
		activePoint[2] = new Point(x, y);
		x -= deltax;
		y -= deltay * 2;
		activePoint[3] = new Point(x, y);

		// the passive side mirrors the active side horizontally
		for (int i = 0; i < 4; i++)
		{
			x = 800 - activePoint[i].x;
			y = activePoint[i].y;
			passivePoint[i] = new Point(x, y);
		}

		// The leads always take slot 0, facing each other.
		Fighter activeFighter = mActiveFighterList.get(0);
		activeFighter.setPos(activePoint[0].x, activePoint[0].y);
		activeFighter.setFaceLeft(false);
		activeFighter.setAction(0);
		Fighter passiveFighter = mPassiveFighterList.get(0);
		passiveFighter.setPos(passivePoint[0].x, passivePoint[0].y);
		passiveFighter.setFaceLeft(true);
		passiveFighter.setAction(0);
		// Helpers start at a random slot from 1 to 3 and step with (index + 2) % 3, giving
		// sequences such as 0, 2, 1 or 1, 0, 2, so up to three helpers always land on distinct
		// slots.
		int index = (int)(Math.random() * 3);
		for (int i = 1; i < mActiveFighterList.size(); i++)
		{
			activeFighter = mActiveFighterList.get(i);
			activeFighter.setPos(activePoint[index + 1].x, activePoint[index + 1].y);
			activeFighter.setFaceLeft(false);
			activeFighter.setAction(0);

			index = (index + 2) % 3;
		}
		index = (int)(Math.random() * 3);
		for (int i = 1; i < mPassiveFighterList.size(); i++)
		{
			passiveFighter = mPassiveFighterList.get(i);
			passiveFighter.setPos(passivePoint[index + 1].x, passivePoint[index + 1].y);
			passiveFighter.setFaceLeft(true);
			passiveFighter.setAction(0);

			index = (index + 2) % 3;
		}

		mFightPosXList = new ArrayList<Integer>();
		// deltax = (740 - 200) / 4 = 135, giving fight x positions 400, 265, 130, 535 and 670;
		// entry 0, the centre, goes to the leads.
		deltax = (mFightRect.width() - 200) / 4;
		mFightPosXList.add(mFightRect.centerX());
		mFightPosXList.add(mFightRect.centerX() - deltax);
		mFightPosXList.add(mFightRect.centerX() - deltax * 2);
		mFightPosXList.add(mFightRect.centerX() + deltax);
		mFightPosXList.add(mFightRect.centerX() + deltax * 2);
		// The leads are pre-paired on each other at the centre and start in status 1, so
		// assignTarget only has helpers left to pair.
		activeFighter = mActiveFighterList.get(0);
		activeFighter.setTargetIndex(0);
		passiveFighter = mPassiveFighterList.get(0);
		passiveFighter.setTargetIndex(0);
		activeFighter.mFightPosX = mFightPosXList.get(0);
		passiveFighter.mFightPosX = mFightPosXList.get(0);
		activeFighter.setStatus(1);
		passiveFighter.setStatus(1);
	}

	/**
	 * READY waits until paint has raised mStateCnt past 30. In PROCESS the side check follows each
	 * fight step; mIsWin is true only when the active side still has someone alive, so both sides
	 * dying in the same frame counts as a loss.
	 */
	public void logic()
	{
		switch (mState)
		{
		case READY:
			if (mStateCnt > 30)
			{
				mState = PROCESS;
				mStateCnt = 0;
			}
			break;

		case PROCESS:
			fightLogic();
			if (sideIsAlive(true) == false || sideIsAlive(false) == false)
			{
				mIsWin = sideIsAlive(true);

				mState = END;
				mStateCnt = 0;

				mGame.mAudioPlayer.playSound(mIsWin ? 6 : 7);
				mGame.mAudioPlayer.closeMusic();
			}
			break;

		case END:
			// END keeps the simulation going, so the surviving fighters stroll and effects finish
			// behind the result panel.
			fightLogic();
			break;
		}
	}
	/**
	 * AI picks actions first, then skill objects and normal hits apply damage, then fighters run
	 * their own logic and assignTarget re-pairs anyone whose partner died this frame; recycling
	 * comes last so nothing is removed while the earlier loops index the lists.
	 */
	private void fightLogic()
	{
		processAI();
		processSkillLogic();
		processNormalAttack();
		doFighterLogic();
		assignTarget();

		recyleSkillSingleAttackOnce();
		recycleEffectSprite();
		recycleEffectPtc();
	}

	/**
	 * Draws the background and then the layers for the state; mStateCnt advances here rather than
	 * in logic, so every state timer counts paint calls.
	 */
	public void paint(Canvas canvas)
	{
		doScreenshots(canvas);
		switch (mState)
		{
		case READY:
			paintFightProcess(canvas);
			paintReadyGo(canvas);
			break;

		case PROCESS:
			paintFightProcess(canvas);
			paintFightStatus(canvas);
			Global.drawImage(canvas, Res.fightDemo_btn_png, mSkipRect.centerX(), mSkipRect.centerY(), 3);
			break;

		case END:
			paintFightProcess(canvas);
			paintEnd(canvas);
			break;
		}

		mStateCnt++;
	}

	public void doScreenshots(Canvas canvas)
	{
		Global.drawImage(canvas, Res.fightdemo_bg_png, 0, 0, 20);
	}
	/**
	 * Draws everything in y order; for fighters and moving sprites this same pass also calls move
	 * and toNextFrame, so their positions and frames advance only while paint runs. SingleSilence,
	 * MultiFlower, MultiLifeSpring and RingSprite are only painted here, and anything else is
	 * treated as a Sprite, which is what the knife-light entries are.
	 */
	private void paintFightProcess(Canvas canvas)
	{
		ArrayList<Object> sortedFightList = sort();
		for (int i = 0; i < sortedFightList.size(); i++)
		{
			Object obj = sortedFightList.get(i);
			if (obj instanceof Fighter)
			{
				((Fighter)(obj)).paint(canvas);
				((Fighter)(obj)).move();
				((Fighter)(obj)).toNextFrame();
			}
			else if (obj instanceof SingleAttackOnce)
			{
				((SingleAttackOnce)(obj)).paint(canvas);
				((SingleAttackOnce)(obj)).move();
				((SingleAttackOnce)(obj)).toNextFrame();
			}
			else if (obj instanceof SingleSilence)
			{
				((SingleSilence)(obj)).paint(canvas);
			}
			else if (obj instanceof MultiPowerRush)
			{
				((MultiPowerRush)(obj)).paint(canvas);
				((MultiPowerRush)(obj)).move();
				((MultiPowerRush)(obj)).toNextFrame();
			}
			else if (obj instanceof MultiFlower)
			{
				((MultiFlower)(obj)).paint(canvas);
			}
			else if (obj instanceof MultiIce)
			{
				((MultiIce)(obj)).paint(canvas);
				((MultiIce)(obj)).move();
				((MultiIce)(obj)).toNextFrame();
			}
			else if (obj instanceof MultiLaser)
			{
				((MultiLaser)(obj)).paint(canvas);
				((MultiLaser)(obj)).move();
				((MultiLaser)(obj)).toNextFrame();
			}
			else if (obj instanceof MultiLifeSpring)
			{
				((MultiLifeSpring)(obj)).paint(canvas);
			}
			else if (obj instanceof RingSprite)
			{
				((RingSprite)(obj)).paint(canvas);
			}
			else
			{
				((Sprite)(obj)).paint(canvas);
				((Sprite)(obj)).move();
				((Sprite)(obj)).toNextFrame();
			}
		}
		// Floating words and numbers are drawn last, over all fighters and sprites.
		paintEffectPtc(canvas);
	}

	/**
	 * Always consumes the back press; only in END does it leave the screen, through doReward.
	 */
	public boolean doBack()
	{
		switch (mState)
		{
		case READY:
			break;

		case PROCESS:
			break;

		case END:
			doReward();
			break;
		}
		return true;
	}
	/**
	 * Returns true when the tap was handled. In READY only a tap inside mNeadHelpRect counts, and
	 * only before help was sent; in PROCESS only the skip button; in END any tap collects the
	 * reward.
	 */
	public boolean doTouchUp(int x, int y)
	{
		switch (mState)
		{
		case READY:
			if (mHelpDone == false)
			{
				if (Global.pointInRect(x, y, mNeadHelpRect))
				{
					mHelpDone = true;
					mGame.mMessageSystem.sendNeedHelp();
					return true;
				}
			}
			break;

		case PROCESS:
			if (Global.pointInRect(x, y, mSkipRect))
			{
				skipFight();
				return true;
			}
			break;

		case END:
			doReward();
			return true;
		}
		return false;
	}
	/**
	 * Leaves the screen first, then credits experience and money with the same figures paintEnd
	 * shows: the lead gets award[0] plus its hit bonus on a win or award[0] alone on a loss, each
	 * helper 10 plus its bonus on a win or 5 on a loss. For example award[0] 50, a win, lead bonus
	 * 3 and one helper with bonus 2 give 53 + 12 = 65.
	 */
	private void doReward()
	{
		mGame.mBaseUI.toLastUI();

		GameUser activeUser = mActiveUserList.get(0);
		GameUser passiveUser = mPassiveUserList.get(0);

		int[] award = mGame.mDataProcess.getFightAward(mBattleStyle, passiveUser, mIsWin);
		int baseExp = award[0];
		int totalExp = 0;
		for (int i = 0; i < mActiveFighterList.size(); i++)
		{
			Fighter fighter = mActiveFighterList.get(i);
			int extraExp = getFighterExp(fighter, true);
			if (i == 0)
			{
				totalExp += mIsWin ? (baseExp + extraExp) : baseExp;
			}
			else
			{
				totalExp += mIsWin ? (10 + extraExp) : 5;
			}
		}

		// award[2] and totalExp each get a bonus from mProcessUser, and everything goes to the
		// lead user in one update call.
		int extraMoneyByGreed = mGame.mProcessUser.getExtraMoneyByGreed(award[2]);
		int extraExpByGrowth = mGame.mProcessUser.getExtraExpByGrowth(totalExp);
		mGame.mClientDataSystem.updateUserUsualAttribute(activeUser, award[2], 0, totalExp, award[1], 0, extraMoneyByGreed, extraExpByGrowth);
		doShare();

		// For battle style 1 in the tutorial the method returns inside this block, after the
		// update and the share, so there is no lucky draw and none of the counters below change.
		if (mBattleStyle == 1)
		{
			// 新手引导
			if (mGame.mTutorials.mIsOpen == true)
			{
				return;
			}

			// The lucky draw gets the level gap passive minus active, for example levels 12 and 9
			// give 3.
			mGame.mBaseUI.toWndLuckyDraw(10, Struct_UserAttribute.getLevel(passiveUser.mUserAttribute) - Struct_UserAttribute.getLevel(activeUser.mUserAttribute));
		}

		// Style 1 outside the tutorial updates the combat counters: a win adds to the win count
		// and win streak and clears the lose streak, and a loss does the reverse.
		if (mBattleStyle == 1)
		{
			// 新手引导
			if (mGame.mTutorials.mIsOpen == false)
			{
				mGame.mDataPool.mMyGameData.mCombatDoneCntToday++;
			}

			// 新手引导
			if (mGame.mTutorials.mIsOpen == false)
			{
				mGame.mDataPool.mMyGameData.mCombatDoneCntWhole++;
			}

			if (mIsWin)
			{
				// 新手引导
				if (mGame.mTutorials.mIsOpen == false)
				{
					mGame.mDataPool.mMyGameData.mFightWinCntWhole++;
				}

				// 新手引导
				if (mGame.mTutorials.mIsOpen == false)
				{
					mGame.mDataPool.mMyGameData.mFightWinStreakCntWhole++;
				}

				// 新手引导
				if (mGame.mTutorials.mIsOpen == false)
				{
					mGame.mDataPool.mMyGameData.mFightLoseStreakCntWhole = 0;
				}
			}
			else
			{
				// 新手引导
				if (mGame.mTutorials.mIsOpen == false)
				{
					mGame.mDataPool.mMyGameData.mFightLoseCntWhole++;
				}

				// 新手引导
				if (mGame.mTutorials.mIsOpen == false)
				{
					mGame.mDataPool.mMyGameData.mFightLoseStreakCntWhole++;
				}

				// 新手引导
				if (mGame.mTutorials.mIsOpen == false)
				{
					mGame.mDataPool.mMyGameData.mFightWinStreakCntWhole = 0;
				}
			}
		}

		// 新手引导
		if (mGame.mTutorials.mIsOpen == false)
		{
			// Counts fights of every battle style, but never tutorial ones.
			mGame.mDataPool.mMyGameData.mFightCntWhole++;
		}
	}
	/**
	 * Hands the result and the passive lead to the share system under a fixed title.
	 */
	private void doShare()
	{
		GameUser passiveUser = mPassiveUserList.get(0);

		String title = "战斗分享";
		mGame.mShareSystem.fightShare(title, mIsWin, passiveUser);
	}

	/**
	 * Runs every fighter's AI, active side first; dead fighters go through AIGhostStroll instead.
	 */
	private void processAI()
	{
		for (int i = 0; i < mActiveFighterList.size(); i++)
		{
			Fighter activeFighter = mActiveFighterList.get(i);
			processSingleAI(activeFighter, true);
		}
		for (int i = 0; i < mPassiveFighterList.size(); i++)
		{
			Fighter passiveFighter = mPassiveFighterList.get(i);
			processSingleAI(passiveFighter, false);
		}
	}
	/**
	 * Drives the status machine: status 0 holds in action 7 until isStandByEnd, then moves to 1
	 * with a live enemy or 2 without; 1 walks into place and commits; 2 strolls; 3 performs the
	 * attack. While action 6 plays nothing else runs, and when it finishes the previous action is
	 * restored before the status is handled.
	 */
	private void processSingleAI(Fighter fighter, boolean isActive)
	{
		if (fighter.mLife > 0)
		{
			if (fighter.getAction() == 6)
			{
				if (fighter.getActionDone() == false)
				{
					return;
				}
				fighter.setAction(fighter.getLastAction());
			}

			Fighter enemyFighter = getEnemy(fighter, isActive);

			if (fighter.getStatus() == 0)
			{
				if (fighter.isStandByEnd() == true)
				{
					if (enemyFighter != null)
					{
						fighter.setStatus(1);
					}
					else
					{
						fighter.setStatus(2);
					}
				}
				else if (fighter.getActionDone() || fighter.getAction() != 7)
				{
					fighter.setAction(7);
				}
			}
			else if (fighter.getStatus() == 1)
			{
				if (enemyFighter != null)
				{
					AIMoveToFightPosXAndAttack(fighter, enemyFighter);
				}
				else
				{
					fighter.setStatus(2);
				}
			}
			else if (fighter.getStatus() == 2)
			{
				AIStroll(fighter);
			}
			else if (fighter.getStatus() == 3)
			{
				if (enemyFighter != null)
				{
					// When the enemy is also in status 3 and has started its attack, this fighter
					// waits in action 7, so the two fighters of a pair take turns instead of
					// attacking together.
					if (enemyFighter.getStatus() == 3 && enemyFighter.mIsAttackStart == true)
					{
						if (fighter.getActionDone() || fighter.getAction() != 7)
						{
							fighter.setAction(7);
						}
					}
					else
					{
						if (fighter.mIsAttackEnd == false)
						{
							AIAttacking(fighter, enemyFighter, isActive);
						}
						else
						{
							// Once the attack ends the fighter returns to status 0 and sits out a
							// standby before the next approach.
							fighter.setStatus(0);
						}
					}
				}
				else
				{
					fighter.setStatus(2);
				}
			}
		}
		else
		{
			AIGhostStroll(fighter);
		}
	}
	/**
	 * Gives every skill object and ring sprite its per-frame step; this runs before normal hits
	 * and fighter logic in fightLogic.
	 */
	private void processSkillLogic()
	{
		for (int i = 0; i < mObjectSpriteList.size(); i++)
		{
			Object obj = mObjectSpriteList.get(i);
			if (obj instanceof SingleAttackOnce)
			{
				((SingleAttackOnce)(obj)).processSkillLogic();
			}
			else if (obj instanceof SingleSilence)
			{
				((SingleSilence)(obj)).processSkillLogic();
			}
			else if (obj instanceof MultiPowerRush)
			{
				((MultiPowerRush)(obj)).processSkillLogic();
			}
			else if (obj instanceof MultiFlower)
			{
				((MultiFlower)(obj)).processSkillLogic();
			}
			else if (obj instanceof MultiIce)
			{
				((MultiIce)(obj)).processSkillLogic();
			}
			else if (obj instanceof MultiLaser)
			{
				((MultiLaser)(obj)).processSkillLogic();
			}
			else if (obj instanceof MultiLifeSpring)
			{
				((MultiLifeSpring)(obj)).processSkillLogic();
			}
			else if (obj instanceof RingSprite)
			{
				((RingSprite)(obj)).processSkillLogic();
			}
		}
	}
	/**
	 * Checks every pair of live active and passive fighters; a fighter lands a normal hit only
	 * while in action 5, with an Integer attack mode, on the opponent its target index names. Both
	 * directions are tested in the same pass, so within one pair the active side's hit is applied
	 * first.
	 */
	private void processNormalAttack()
	{
		for (int i = 0; i < mActiveFighterList.size(); i++)
		{
			Fighter activeFighter = mActiveFighterList.get(i);
			if (activeFighter.mLife > 0)
			{
				for (int j = 0; j < mPassiveFighterList.size(); j++)
				{
					Fighter passiveFighter = mPassiveFighterList.get(j);
					if (passiveFighter.mLife > 0)
					{
						Object obj = activeFighter.getCurAttackMode();
						if (obj instanceof Integer && activeFighter.getAction() == 5 && activeFighter.getTargetIndex() == j)
						{
							processSingleNormalAttack(activeFighter, passiveFighter, true);
						}

						obj = passiveFighter.getCurAttackMode();
						if (obj instanceof Integer && passiveFighter.getAction() == 5 && passiveFighter.getTargetIndex() == i)
						{
							processSingleNormalAttack(passiveFighter, activeFighter, false);
						}
					}
				}
			}
		}
	}
	/**
	 * Dead fighters get no logic call, though paintFightProcess still moves and animates them.
	 */
	private void doFighterLogic()
	{
		for (int i = 0; i < mActiveFighterList.size(); i++)
		{
			Fighter activeFighter = mActiveFighterList.get(i);
			if (activeFighter.mLife > 0)
			{
				activeFighter.logic();
			}
		}
		for (int i = 0; i < mPassiveFighterList.size(); i++)
		{
			Fighter passiveFighter = mPassiveFighterList.get(i);
			if (passiveFighter.mLife > 0)
			{
				passiveFighter.logic();
			}
		}
	}

	/**
	 * Pairs each unpaired live active fighter with the first unpaired live passive fighter in list
	 * order and sends both to one free fight x in status 1. For example, with active helpers 1 and
	 * 2 and only passive helper 1 unpaired, active 1 gets passive 1 and active 2 stays alone.
	 * Anyone still unpaired afterwards is put in status 2 to stroll until a partner frees up.
	 */
	private void assignTarget()
	{
		for (int i = 0; i < mActiveFighterList.size(); i++)
		{
			Fighter activeFighter = mActiveFighterList.get(i);
			if (activeFighter.mLife > 0 && activeFighter.getTargetIndex() < 0)
			{
				for (int j = 0; j < mPassiveFighterList.size(); j++)
				{
					Fighter passiveFighter = mPassiveFighterList.get(j);
					if (passiveFighter.mLife > 0 && passiveFighter.getTargetIndex() < 0)
					{
						activeFighter.setTargetIndex(j);
						passiveFighter.setTargetIndex(i);

						int x = getRestRandomFightPosX(activeFighter.getPos().x);
						activeFighter.mFightPosX = x;
						passiveFighter.mFightPosX = x;

						activeFighter.setStatus(1);
						passiveFighter.setStatus(1);
						break;
					}
				}
			}
		}
		// setStatus is only called when the status differs, so a strolling fighter is not reset
		// every frame.
		for (int i = 0; i < mActiveFighterList.size(); i++)
		{
			Fighter activeFighter = mActiveFighterList.get(i);
			if (activeFighter.mLife > 0 && activeFighter.getTargetIndex() < 0)
			{
				if (activeFighter.getStatus() != 2)
				{
					activeFighter.setStatus(2);
				}
			}
		}
		for (int i = 0; i < mPassiveFighterList.size(); i++)
		{
			Fighter passiveFighter = mPassiveFighterList.get(i);
			if (passiveFighter.mLife > 0 && passiveFighter.getTargetIndex() < 0)
			{
				if (passiveFighter.getStatus() != 2)
				{
					passiveFighter.setStatus(2);
				}
			}
		}
	}
	/**
	 * Moves the fighter into a 10 px window beside mFightPosX on its own side of the enemy: one
	 * left of its enemy parks between fightPosX - 40 and - 30, one on the right between + 30 and +
	 * 40, so with fightPosX 400 that is 360 to 370 and 430 to 440. Outside the window it faces the
	 * way it must go and plays action 3.
	 */
	private void AIMoveToFightPosXAndAttack(Fighter srcFighter, Fighter desFighter)
	{
		boolean isLeft = (srcFighter.getPos().x < desFighter.getPos().x);
		int fixDistance = 30;

		if (srcFighter.getPos().x > srcFighter.mFightPosX + (isLeft ? -fixDistance : 40))
		{
			srcFighter.setFaceLeft(true);
			if (srcFighter.getActionDone() || srcFighter.getAction() != 3)
			{
				srcFighter.setAction(3);
			}
		}
		else if (srcFighter.getPos().x < srcFighter.mFightPosX + (isLeft ? -fixDistance - 10 : fixDistance))
		{
			srcFighter.setFaceLeft(false);
			if (srcFighter.getActionDone() || srcFighter.getAction() != 3)
			{
				srcFighter.setAction(3);
			}
		}
		else
		{
			// Inside the window it faces the enemy and compares rows: action 2 while its y is
			// smaller than the enemy's, action 7 instead if exactly 5 smaller, and action 1 while
			// larger.
			srcFighter.setFaceLeft(!isLeft);

			if (srcFighter.getPos().y < desFighter.getPos().y)
			{
				if (srcFighter.getPos().y == desFighter.getPos().y - 5)
				{
					if (srcFighter.getActionDone() || srcFighter.getAction() != 7)
					{
						srcFighter.setAction(7);
					}
				}
				else
				{
					if (srcFighter.getActionDone() || srcFighter.getAction() != 2)
					{
						srcFighter.setAction(2);
					}
				}
			}
			else if (srcFighter.getPos().y > desFighter.getPos().y)
			{
				if (srcFighter.getActionDone() || srcFighter.getAction() != 1)
				{
					srcFighter.setAction(1);
				}
			}
			else
			{
				// On the same row it commits to status 3 only if its attack-frame weapon rect
				// would overlap the enemy's waiting body rect; otherwise it holds in action 7.
				if (canNormalHit(srcFighter, desFighter))
				{
					srcFighter.setAction(7);
					srcFighter.setStatus(3);
				}
				else
				{
					if (srcFighter.getActionDone() || srcFighter.getAction() != 7)
					{
						srcFighter.setAction(7);
					}
				}
			}
		}
	}
	/**
	 * Keeps a fighter inside mFightRect: past the left or right edge it turns back with action 3,
	 * above or below it plays action 2 or 1, and inside it picks action 1, 2 or 3 at random each
	 * time the current action finishes.
	 */
	private void AIStroll(Fighter fighter)
	{
		if (fighter.getPos().x < mFightRect.left)
		{
			if (fighter.getActionDone() || fighter.getAction() != 3 || fighter.getFaceLeft() == true)
			{
				fighter.setFaceLeft(false);
				fighter.setAction(3);
			}
		}
		else if (fighter.getPos().x > mFightRect.right)
		{
			if (fighter.getActionDone() || fighter.getAction() != 3 || fighter.getFaceLeft() == false)
			{
				fighter.setFaceLeft(true);
				fighter.setAction(3);
			}
		}
		else if (fighter.getPos().y < mFightRect.top)
		{
			if (fighter.getActionDone() || fighter.getAction() != 2)
			{
				fighter.setAction(2);
			}
		}
		else if (fighter.getPos().y > mFightRect.bottom)
		{
			if (fighter.getActionDone() || fighter.getAction() != 1)
			{
				fighter.setAction(1);
			}
		}
		else
		{
			if (fighter.getActionDone())
			{
				// (int)(Math.random() * 137.0) is 0 to 136, so % 3 + 1 gives 1, 2 or 3.
				int randomInt = (int)(Math.random() * 137.0) % 3 + 1;
				fighter.setAction(randomInt);
			}
		}
	}
	/**
	 * Runs one attack over several frames. For an Integer attack mode the first call plays action
	 * 4; when that finishes, action 5 plus a knife-light sprite; when that finishes, sound 9,
	 * action 7 and mIsAttackEnd. The damage itself is applied by processNormalAttack during action
	 * 5.
	 */
	private void AIAttacking(Fighter srcFighter, Fighter desFighter, boolean isActive)
	{
		Object attackMode = srcFighter.getCurAttackMode();
		if (attackMode instanceof Integer)
		{
			if (srcFighter.mIsAttackStart == false)
			{
				srcFighter.mIsAttackStart = true;
				srcFighter.setAction(4);
			}
			else
			{
				if (srcFighter.getAction() == 4 && srcFighter.getActionDone())
				{
					srcFighter.setAction(5);
					addKnifeLightSprite(srcFighter.getFaceLeft(), srcFighter.getPos());
				}
				else if (srcFighter.getAction() == 5 && srcFighter.getActionDone())
				{
					mGame.mAudioPlayer.playSound(9);
					srcFighter.setAction(7);
					srcFighter.mIsAttackEnd = true;
				}
				else if (srcFighter.getAction() == 7 && srcFighter.getActionDone())
				{
					srcFighter.setAction(7);
				}
			}
		}
		else
		{
			// A skill starts once per attack: the first call plays action 4 and spawns the object
			// for the skill ID, handing it the enemy list for IDs 7 to 10 and the caster's own
			// list for 12. Only the default case here sets mIsAttackEnd, so an unknown ID ends the
			// attack at once.
			if (srcFighter.mIsAttackStart == false)
			{
				srcFighter.mIsAttackStart = true;
				srcFighter.setAction(4);

				Struct_UserSkill userSkill = (Struct_UserSkill)(attackMode);
				switch (userSkill.mSkillID)
				{
				case 1:
					addSingleAttackOnce(srcFighter, desFighter, 0, Struct_UserSkill.getSkillLevel(userSkill), isActive);
					break;
				case 2:
					addSingleAttackOnce(srcFighter, desFighter, 1, Struct_UserSkill.getSkillLevel(userSkill), isActive);
					break;
				case 5:
					addSingleSilence(srcFighter, desFighter, Struct_UserSkill.getSkillLevel(userSkill), isActive);
					break;
				case 7:
					if (isActive == true)
					{
						addMultiPowerRush(srcFighter, mPassiveFighterList, Struct_UserSkill.getSkillLevel(userSkill), isActive);
					}
					else
					{
						addMultiPowerRush(srcFighter, mActiveFighterList, Struct_UserSkill.getSkillLevel(userSkill), isActive);
					}
					break;
				case 8:
					if (isActive == true)
					{
						addMultiFlower(srcFighter, mPassiveFighterList, Struct_UserSkill.getSkillLevel(userSkill), isActive);
					}
					else
					{
						addMultiFlower(srcFighter, mActiveFighterList, Struct_UserSkill.getSkillLevel(userSkill), isActive);
					}
					break;
				case 9:
					if (isActive == true)
					{
						addMultiIce(srcFighter, mPassiveFighterList, Struct_UserSkill.getSkillLevel(userSkill), isActive);
					}
					else
					{
						addMultiIce(srcFighter, mActiveFighterList, Struct_UserSkill.getSkillLevel(userSkill), isActive);
					}
					break;
				case 10:
					if (isActive == true)
					{
						addMultiLaser(srcFighter, mPassiveFighterList, Struct_UserSkill.getSkillLevel(userSkill), isActive);
					}
					else
					{
						addMultiLaser(srcFighter, mActiveFighterList, Struct_UserSkill.getSkillLevel(userSkill), isActive);
					}
					break;
				case 12:
					if (isActive == true)
					{
						addMultiLifeSpring(srcFighter, mActiveFighterList, Struct_UserSkill.getSkillLevel(userSkill));
					}
					else
					{
						addMultiLifeSpring(srcFighter, mPassiveFighterList, Struct_UserSkill.getSkillLevel(userSkill));
					}
					break;
				default:
					if (srcFighter.getActionDone() || srcFighter.getAction() != 7)
					{
						srcFighter.setAction(7);
						srcFighter.mIsAttackEnd = true;
					}
					break;
				}
			}
			else
			{
				if (srcFighter.getAction() == 7 && srcFighter.getActionDone())
				{
					srcFighter.setAction(7);
				}
			}
		}
	}

	/**
	 * Movement for dead fighters: the x edge handling matches AIStroll, but while y is greater
	 * than mFightRect.top it keeps playing action 1, and only at or above the top edge does it
	 * pick action 7 or 3 at random.
	 */
	private void AIGhostStroll(Fighter fighter)
	{
		if (fighter.getPos().x < mFightRect.left)
		{
			if (fighter.getActionDone() || fighter.getAction() != 3 || fighter.getFaceLeft() == true)
			{
				fighter.setFaceLeft(false);
				fighter.setAction(3);
			}
		}
		else if (fighter.getPos().x > mFightRect.right)
		{
			if (fighter.getActionDone() || fighter.getAction() != 3 || fighter.getFaceLeft() == false)
			{
				fighter.setFaceLeft(true);
				fighter.setAction(3);
			}
		}
		else if (fighter.getPos().y > mFightRect.top)
		{
			if (fighter.getActionDone() || fighter.getAction() != 1)
			{
				fighter.setAction(1);
			}
		}
		else
		{
			if (fighter.getActionDone())
			{
				// A value from 0 to 136 taken % 2 gives 0 or 1.
				int randomInt = (int)(Math.random() * 137.0) % 2;
				switch (randomInt)
				{
				case 0:
					fighter.setAction(7);
					break;

				case 1:
					fighter.setAction(3);
					break;
				}
			}
		}
	}

	/**
	 * Applies one normal hit if the two fighters share a row and their current attack and defend
	 * rects, each given as x offset, y offset, width and height from the fighter's position, are
	 * non-empty and overlap. The defender first rolls dodge: a draw of 0 to 99 below mDodgeChance,
	 * for example under 15 for 15, shows the dodge word and deals nothing.
	 */
	private void processSingleNormalAttack(Fighter attackFighter, Fighter defendFighter, boolean isActive)
	{
		boolean attackFaceLeft = attackFighter.getFaceLeft();
		Point attackPos = attackFighter.getPos();
		Point defendPos = defendFighter.getPos();
		int[] attackArray = attackFighter.getAttackRect();
		int[] defendArray = defendFighter.getDefendRect();
		if (attackPos.y == defendPos.y && attackArray[2] > 0 && attackArray[3] > 0 && defendArray[2] > 0 && defendArray[3] > 0)
		{
			Rect attackRect = new Rect(attackPos.x + attackArray[0], attackPos.y + attackArray[1], attackPos.x + attackArray[0] + attackArray[2], attackPos.y + attackArray[1] + attackArray[3]);
			Rect defendRect = new Rect(defendPos.x + defendArray[0], defendPos.y + defendArray[1], defendPos.x + defendArray[0] + defendArray[2], defendPos.y + defendArray[1] + defendArray[3]);
			if (Global.collide(attackRect, defendRect))
			{
				int randomChance = (int)(Math.random() * 100);
				if (randomChance < defendFighter.mDodgeChance)
				{
					addEffectPtc(DODGEWORD, attackFaceLeft, defendPos.x, defendPos.y - 150);
				}
				else
				{
					// 攻击
					int attack = attackFighter.mAttackLow + (int)(Math.random() * (attackFighter.mAttackHigh - attackFighter.mAttackLow));
					// attack lies in [mAttackLow, mAttackHigh), for example 20 to 29 for 20 and
					// 30; style 0 marks a normal hit.
					doAttackResult(0, attack, attackFighter.mCriticalChance, attackFighter.mCriticalDamage, attackFighter.mIgnoreDefend, attackFighter, defendFighter, isActive, attackFaceLeft);
				}
			}
		}
	}

	/**
	 * Shared damage step, public so skill objects built with this instance can call it. One roll
	 * of 0 to 99 decides the critical and is reused for the word, the hurt sprite style (style +
	 * 2), the minimum damage and the number style.
	 */
	public void doAttackResult(int style, int attack, int criticalChance, int criticalDamage, int ignoreDefend, Fighter attackFighter, Fighter defendFighter, boolean isActive, boolean faceLeft)
	{
		int realAttack = attack;
		Point defendPos = defendFighter.getPos();
		int randomChance = (int)(Math.random() * 100);
		if (randomChance < criticalChance)
		{
			// Critical damage is a percent bonus: attack 40 with criticalDamage 50 gives 150 * 40
			// / 100 = 60.
			realAttack = (criticalDamage + 100) * attack / 100;
			addEffectPtc(CRITICALWORD, faceLeft, defendPos.x, defendPos.y - 150);
			defendFighter.addHurtSprite(faceLeft, style + 2);
		}
		else
		{
			defendFighter.addHurtSprite(faceLeft, style);
		}

		int defend = defendFighter.mDefendLow + (int)(Math.random() * (defendFighter.mDefendHigh - defendFighter.mDefendLow));
		// Half the attack always lands and the other half is cut by the defence left after
		// ignoreDefend percent. For example realAttack 60, ignoreDefend 20 and defend 25 give 30 +
		// max(0, 30 - 20) = 40, and mReduceHurt 10 then gives 36; the result is at least 1, or 2
		// on a critical.
		int deltaLife = realAttack / 2 + Math.max(0, realAttack / 2 - (100 - ignoreDefend) * defend / 100);
		deltaLife = (100 - defendFighter.mReduceHurt) * deltaLife / 100;
		if (deltaLife < 1)
		{
			deltaLife = 1;
		}
		if (randomChance < criticalChance && deltaLife < 2)
		{
			deltaLife = 2;
		}

		// the low 4 bits hold the effect type, the rest the damage value
		if (randomChance < criticalChance)
		{
			// A damage of 36 becomes 36 << 4 | 3 = 579 on a critical; paintEffectPtc takes the low
			// 4 bits as the type and shifts the rest back out.
			addEffectPtc(deltaLife << 4 | CRITICALHURT, faceLeft, defendPos.x, defendPos.y - 100);
		}
		else
		{
			addEffectPtc(deltaLife << 4 | NORMALHURT, faceLeft, defendPos.x, defendPos.y - 100);
		}

		// Each hit stores the defender's index on its own side and the damage on the attacker,
		// which getFighterExp later turns into experience.
		int[] attackResult = new int[2];
		attackResult[0] = getFighterIndex(defendFighter, !isActive);
		attackResult[1] = deltaLife;
		attackFighter.mAttackResultList.add(attackResult);

		defendFighter.mLife -= deltaLife;

		// A hit does not interrupt a defender in action 4 or 5; otherwise it plays action 6, which
		// processSingleAI waits out.
		if (defendFighter.getAction() != 4 && defendFighter.getAction() != 5)
		{
			defendFighter.setAction(6);
		}

		// On death life is clamped to 0 and the status set to 2. The defender's target index
		// points into the attacker's side list, so both ends of the pair are cleared and
		// assignTarget can re-pair the survivor.
		if (defendFighter.mLife <= 0)
		{
			mGame.mAudioPlayer.playSound(defendFighter.mSex + 10);
			defendFighter.mLife = 0;
			defendFighter.setPos(defendPos.x, defendPos.y);
			defendFighter.setStatus(2);
			if (defendFighter.getTargetIndex() >= 0)
			{
				Fighter theAttackFighter;
				if (isActive == true)
				{
					theAttackFighter = mActiveFighterList.get(defendFighter.getTargetIndex());
				}
				else
				{
					theAttackFighter = mPassiveFighterList.get(defendFighter.getTargetIndex());
				}
				theAttackFighter.setTargetIndex(-1);
				defendFighter.setTargetIndex(-1);
			}
		}
	}

	/**
	 * Merges fighters, skill objects and effect sprites into a new list and bubble-sorts it by y
	 * ascending, so objects lower on screen are drawn later, over those above. Swaps happen only
	 * when y1 > y2, so equal rows keep the merge order: active fighters, passive fighters, skill
	 * objects, effect sprites.
	 */
	private ArrayList<Object> sort()
	{
		ArrayList<Object> objList = new ArrayList<Object>();

		int size = mActiveFighterList.size();
		for (int i = 0; i < size; i++)
		{
			objList.add(mActiveFighterList.get(i));
		}
		size = mPassiveFighterList.size();
		for (int i = 0; i < size; i++)
		{
			objList.add(mPassiveFighterList.get(i));
		}
		size = mObjectSpriteList.size();
		for (int i = 0; i < size; i++)
		{
			objList.add(mObjectSpriteList.get(i));
		}
		size = mEffectSpriteList.size();
		for (int i = 0; i < size; i++)
		{
			objList.add(mEffectSpriteList.get(i));
		}

		size = objList.size();
		for (int i = 0; i < size - 1; i++)
		{
			for (int j = 0; j < size - 1 - i; j++)
			{
				Object obj1 = objList.get(j);
				Object obj2 = objList.get(j + 1);

				int y1;
				if (obj1 instanceof Fighter)
				{
					y1 = ((Fighter)(obj1)).getPos().y;
				}
				else if (obj1 instanceof SingleAttackOnce)
				{
					y1 = ((SingleAttackOnce)(obj1)).getPos().y;
				}
				else if (obj1 instanceof SingleSilence)
				{
					y1 = ((SingleSilence)(obj1)).getPos().y;
				}
				else if (obj1 instanceof MultiPowerRush)
				{
					y1 = ((MultiPowerRush)(obj1)).getPos().y;
				}
				else if (obj1 instanceof MultiFlower)
				{
					y1 = ((MultiFlower)(obj1)).getPos().y;
				}
				else if (obj1 instanceof MultiIce)
				{
					y1 = ((MultiIce)(obj1)).getPos().y;
				}
				else if (obj1 instanceof MultiLaser)
				{
					y1 = ((MultiLaser)(obj1)).getPos().y;
				}
				else if (obj1 instanceof MultiLifeSpring)
				{
					y1 = ((MultiLifeSpring)(obj1)).getPos().y;
				}
				else if (obj1 instanceof RingSprite)
				{
					y1 = ((RingSprite)(obj1)).getPos().y;
				}
				else
				{
					y1 = ((Sprite)(obj1)).getPos().y;
				}

				int y2;
				if (obj2 instanceof Fighter)
				{
					y2 = ((Fighter)(obj2)).getPos().y;
				}
				else if (obj2 instanceof SingleAttackOnce)
				{
					y2 = ((SingleAttackOnce)(obj2)).getPos().y;
				}
				else if (obj2 instanceof SingleSilence)
				{
					y2 = ((SingleSilence)(obj2)).getPos().y;
				}
				else if (obj2 instanceof MultiPowerRush)
				{
					y2 = ((MultiPowerRush)(obj2)).getPos().y;
				}
				else if (obj2 instanceof MultiFlower)
				{
					y2 = ((MultiFlower)(obj2)).getPos().y;
				}
				else if (obj2 instanceof MultiIce)
				{
					y2 = ((MultiIce)(obj2)).getPos().y;
				}
				else if (obj2 instanceof MultiLaser)
				{
					y2 = ((MultiLaser)(obj2)).getPos().y;
				}
				else if (obj2 instanceof MultiLifeSpring)
				{
					y2 = ((MultiLifeSpring)(obj2)).getPos().y;
				}
				else if (obj2 instanceof RingSprite)
				{
					y2 = ((RingSprite)(obj2)).getPos().y;
				}
				else
				{
					y2 = ((Sprite)(obj2)).getPos().y;
				}

				if (y1 > y2)
				{
					// The swap uses remove and add at the same index, so the list size stays the
					// same throughout.
					objList.remove(j);
					objList.add(j, obj2);
					objList.remove(j + 1);
					objList.add(j + 1, obj1);
				}
			}
		}

		return objList;
	}
	/**
	 * True when any fighter on the chosen side has life above 0; an empty list counts as wiped
	 * out.
	 */
	private boolean sideIsAlive(boolean isActive)
	{
		if (isActive == true)
		{
			for (int i = 0; i < mActiveFighterList.size(); i++)
			{
				if (mActiveFighterList.get(i).mLife > 0)
				{
					return true;
				}
			}
		}
		else
		{
			for (int i = 0; i < mPassiveFighterList.size(); i++)
			{
				if (mPassiveFighterList.get(i).mLife > 0)
				{
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Predicts a hit before committing: unlike processSingleNormalAttack, which uses the current
	 * frames, it tests the weapon's attack-frame rect against the defender's waiting body rect,
	 * with the same same-row and non-empty rules.
	 */
	private boolean canNormalHit(Fighter attackFighter, Fighter defendFighter)
	{
		Point attackPos = attackFighter.getPos();
		Point defendPos = defendFighter.getPos();
		if (attackPos.y == defendPos.y)
		{
			int[] attackArray = attackFighter.getWeaponAttackFrameAttackRect();
			int[] defendArray = defendFighter.getBodyWaitDefendRect();
			if (attackPos.y == defendPos.y && attackArray[2] > 0 && attackArray[3] > 0 && defendArray[2] > 0 && defendArray[3] > 0)
			{
				Rect attackRect = new Rect(attackPos.x + attackArray[0], attackPos.y + attackArray[1], attackPos.x + attackArray[0] + attackArray[2], attackPos.y + attackArray[1] + attackArray[3]);
				Rect defendRect = new Rect(defendPos.x + defendArray[0], defendPos.y + defendArray[1], defendPos.x + defendArray[0] + defendArray[2], defendPos.y + defendArray[1] + defendArray[3]);
				if (Global.collide(attackRect, defendRect))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Each add method only builds the object and appends it; from then on processSkillLogic,
	 * paintFightProcess, sort and recyleSkillSingleAttackOnce handle it.
	 */
	private void addSingleAttackOnce(Fighter attackFighter, Fighter defendFighter, int style, int level, boolean isActive)
	{
		SingleAttackOnce singleAttackOnce = new SingleAttackOnce(this, attackFighter, defendFighter, style, level, isActive);
		mObjectSpriteList.add(singleAttackOnce);
	}
	private void addSingleSilence(Fighter attackFighter, Fighter defendFighter, int level, boolean isActive)
	{
		SingleSilence singleSilence = new SingleSilence(this, attackFighter, defendFighter, level, isActive);
		mObjectSpriteList.add(singleSilence);
	}
	private void addMultiPowerRush(Fighter attackFighter, ArrayList<Fighter> defendFighterList, int level, boolean isActive)
	{
		MultiPowerRush multiPowerRush = new MultiPowerRush(this, attackFighter, defendFighterList, level, isActive);
		mObjectSpriteList.add(multiPowerRush);
	}
	private void addMultiFlower(Fighter attackFighter, ArrayList<Fighter> defendFighterList, int level, boolean isActive)
	{
		MultiFlower multiFlower = new MultiFlower(this, attackFighter, defendFighterList, level, isActive);
		mObjectSpriteList.add(multiFlower);
	}
	private void addMultiIce(Fighter attackFighter, ArrayList<Fighter> defendFighterList, int level, boolean isActive)
	{
		MultiIce multiIce = new MultiIce(this, attackFighter, defendFighterList, level, isActive);
		mObjectSpriteList.add(multiIce);
	}
	private void addMultiLaser(Fighter attackFighter, ArrayList<Fighter> defendFighterList, int level, boolean isActive)
	{
		MultiLaser multiLaser = new MultiLaser(this, attackFighter, defendFighterList, level, isActive);
		mObjectSpriteList.add(multiLaser);
	}
	/**
	 * Life spring gets no reference to this screen and no side flag, only the caster and the
	 * caster's own side list.
	 */
	private void addMultiLifeSpring(Fighter attackFighter, ArrayList<Fighter> attackFighterList, int level)
	{
		MultiLifeSpring multiLifeSpring = new MultiLifeSpring(attackFighter, attackFighterList, level);
		mObjectSpriteList.add(multiLifeSpring);
	}
	/**
	 * Public entry for adding a ring sprite owned by a fighter; it is drawn, stepped, sorted and
	 * recycled along with the skill objects.
	 */
	public void addRingSprite(Fighter owner, int style)
	{
		RingSprite ringSprite = new RingSprite(owner, style);
		mObjectSpriteList.add(ringSprite);
	}

	/**
	 * Removes every object in the chain whose isEnd is true, not only SingleAttackOnce. It walks
	 * backwards so that removing index i does not shift entries still to be visited.
	 */
	private void recyleSkillSingleAttackOnce()
	{
		for (int i = mObjectSpriteList.size() - 1; i >= 0; i--)
		{
			Object obj = mObjectSpriteList.get(i);
			if (obj instanceof SingleAttackOnce)
			{
				if (((SingleAttackOnce)(obj)).isEnd() == true)
				{
					mObjectSpriteList.remove(i);
				}
			}
			else if (obj instanceof SingleSilence)
			{
				if (((SingleSilence)(obj)).isEnd() == true)
				{
					mObjectSpriteList.remove(i);
				}
			}
			else if (obj instanceof MultiPowerRush)
			{
				if (((MultiPowerRush)(obj)).isEnd() == true)
				{
					mObjectSpriteList.remove(i);
				}
			}
			else if (obj instanceof MultiFlower)
			{
				if (((MultiFlower)(obj)).isEnd() == true)
				{
					mObjectSpriteList.remove(i);
				}
			}
			else if (obj instanceof MultiIce)
			{
				if (((MultiIce)(obj)).isEnd() == true)
				{
					mObjectSpriteList.remove(i);
				}
			}
			else if (obj instanceof MultiLaser)
			{
				if (((MultiLaser)(obj)).isEnd() == true)
				{
					mObjectSpriteList.remove(i);
				}
			}
			else if (obj instanceof MultiLifeSpring)
			{
				if (((MultiLifeSpring)(obj)).isEnd() == true)
				{
					mObjectSpriteList.remove(i);
				}
			}
			else if (obj instanceof RingSprite)
			{
				if (((RingSprite)(obj)).isEnd() == true)
				{
					mObjectSpriteList.remove(i);
				}
			}
		}
	}

	/**
	 * The knife-light sits 15 px below the attacker's position and plays action 0;
	 * recycleEffectSprite drops it once that action is done.
	 */
	private void addKnifeLightSprite(boolean faceLeft, Point point)
	{
		Sprite sprite = new Sprite(0, faceLeft, true, Res.fightdemo_sprite_knifelight, 1.0f);
		sprite.setPos(point.x, point.y + 15);
		sprite.setAction(0);
		mEffectSpriteList.add(sprite);
	}
	private void recycleEffectSprite()
	{
		for (int i = mEffectSpriteList.size() - 1; i >= 0; i--)
		{
			Sprite sprite = mEffectSpriteList.get(i);
			if (sprite.getActionDone())
			{
				mEffectSpriteList.remove(i);
			}
		}
	}

	/**
	 * Takes the first invisible slot of the pool and restarts its count; if every slot is visible
	 * the effect is not shown. Words stay still, hurt numbers start with vx -4 when faceLeft or +4
	 * otherwise, vy -8 and ay 1, and any other type, ADDLIFE included, starts with vy -6 and ay 1.
	 */
	public void addEffectPtc(int index, boolean faceLeft, int x, int y)
	{
		for (int i = 0; i < mEffectPtc.getNum(); i++)
		{
			if (mEffectPtc.isVisible(i) == false)
			{
				mEffectPtc.setVisible(i, true);
				mEffectPtc.refreshCount(i);
				mEffectPtc.setIndex(i, index);
				mEffectPtc.setX(i, x);
				mEffectPtc.setY(i, y);
				switch (index & 0xf)
				{
				case CRITICALWORD:
				case DODGEWORD:
					mEffectPtc.setVx(i, 0);
					mEffectPtc.setVy(i, 0);
					mEffectPtc.setAx(i, 0);
					mEffectPtc.setAy(i, 0);
					break;

				case NORMALHURT:
				case CRITICALHURT:
					int vx = faceLeft ? -4 : 4;
					int vy = -8;
					mEffectPtc.setVx(i, vx);
					mEffectPtc.setVy(i, vy);
					mEffectPtc.setAx(i, 0);
					mEffectPtc.setAy(i, 1);
					break;

				default:
					mEffectPtc.setVx(i, 0);
					mEffectPtc.setVy(i, -6);
					mEffectPtc.setAx(i, 0);
					mEffectPtc.setAy(i, 1);
					break;
				}
				// Stops after the first free slot, so each call uses one slot.
				break;
			}
		}
	}
	/**
	 * Words are hidden once their count passes 3, hurt numbers once their y passes 480, the bottom
	 * of the layout, and other types once their count passes 5.
	 */
	private void recycleEffectPtc()
	{
		for (int i = 0; i < mEffectPtc.getNum(); i++)
		{
			if (mEffectPtc.isVisible(i))
			{
				int index = mEffectPtc.getIndex(i);
				switch (index & 0xf)
				{
				case CRITICALWORD:
				case DODGEWORD:
					if (mEffectPtc.getCount(i) > 3)
					{
						mEffectPtc.setVisible(i, false);
					}
					break;

				case NORMALHURT:
				case CRITICALHURT:
					if (mEffectPtc.getY(i) > 480)
					{
						mEffectPtc.setVisible(i, false);
					}
					break;

				default:
					if (mEffectPtc.getCount(i) > 5)
					{
						mEffectPtc.setVisible(i, false);
					}
					break;
				}
			}
		}
	}
	/**
	 * Steps the pool once per paint and draws each visible slot by type. The critical word grows
	 * by 0.2 per count from 0.7, reaching 1.3 at count 3 just before it is hidden, and the dodge
	 * word grows from 1.2; number types decode the value with index >> 4.
	 */
	private void paintEffectPtc(Canvas canvas)
	{
		mEffectPtc.action();
		for (int i = 0; i < mEffectPtc.getNum(); i++)
		{
			if (mEffectPtc.isVisible(i))
			{
				int x = (int)(mEffectPtc.getX(i));
				int y = (int)(mEffectPtc.getY(i));
				int index = mEffectPtc.getIndex(i);
				int cnt = mEffectPtc.getCount(i);
				switch (index & 0xf)
				{
				case CRITICALWORD:
					float scale = 0.7f + 0.2f * cnt;
					Global.drawScaleImage(canvas, Res.fightDemo_effect_critical_bmp, scale, scale, x, y, 0xff, 3);
					break;

				case DODGEWORD:
					scale = 1.2f + 0.2f * cnt;
					Global.drawScaleImage(canvas, Res.fightDemo_effect_dodge_bmp, scale, scale, x, y, 0xff, 3);
					break;

				case NORMALHURT:
					// Draws the cell at x offset 10 * 21 of the 21 by 26 digit strip just left of
					// the number; critical numbers use a 35 by 42 strip and get no such cell.
					Global.drawClipImage(canvas, Res.common_num_bmp[4], 10 * 21, 0, 21, 26, x - 1, y, 0xff, 24);
					Common.drawNum(canvas, Res.common_num_bmp[4], "" + (index >> 4 & 0xfffffff), 1.0f, 21, 26, 1, x, y, 20);
					break;

				case CRITICALHURT:
					Common.drawNum(canvas, Res.common_num_bmp[13], "" + (index >> 4 & 0xfffffff), 1.0f, 35, 42, 1, x, y, 20);
					break;

				case ADDLIFE:
					Global.drawClipImage(canvas, Res.common_num_bmp[12], 10 * 21, 0, 21, 26, x - 1, y, 0xff, 24);
					Common.drawNum(canvas, Res.common_num_bmp[12], "" + (index >> 4 & 0xfffffff), 1.0f, 21, 26, 1, x, y, 20);
					break;
				}
			}
		}
	}
	/**
	 * Timeline by mStateCnt: from 0 to 5 the help image slides in at 100 px per frame, from x =
	 * 469 - 500 = -31 to 469; from 6 to 24 it rests at mNeadHelpRect.right while the ready image
	 * shows at the rect's left from 6 to 19 and the go image from 20 to 24; from 25 it slides out
	 * to the right. After help was sent a half-transparent rounded rect covers it.
	 */
	private void paintReadyGo(Canvas canvas)
	{
		int y = mNeadHelpRect.centerY();
		if (mStateCnt <= 5)
		{
			int x = mNeadHelpRect.right - 500 + mStateCnt * 100;
			Global.drawImage(canvas, Res.fightDemo_help_png, x, y, 10);
			if (mHelpDone == true)
			{
				Global.fillRoundRect(canvas, 0x7f000000, x - 24 - 90, y - 38, 90, 80, 5, 5);
			}
		}
		else if (mStateCnt >= 25)
		{
			int x = mNeadHelpRect.right + (mStateCnt - 25) * 100;
			Global.drawImage(canvas, Res.fightDemo_help_png, x, y, 10);
			if (mHelpDone == true)
			{
				Global.fillRoundRect(canvas, 0x7f000000, x - 24 - 90, y - 38, 90, 80, 5, 5);
			}
		}
		else
		{
			int x = mNeadHelpRect.right;
			Global.drawImage(canvas, Res.fightDemo_help_png, x, y, 10);
			if (mHelpDone == true)
			{
				Global.fillRoundRect(canvas, 0x7f000000, x - 24 - 90, y - 38, 90, 80, 5, 5);
			}

			x = mNeadHelpRect.left;
			if (mStateCnt > 5 && mStateCnt < 20)
			{
				Global.drawImage(canvas, Res.fightDemo_ready_png, x, y, 10);
			}
			else if (mStateCnt >= 20 && mStateCnt < 25)
			{
				Global.drawImage(canvas, Res.fightDemo_go_png, x, y, 10);
			}
		}
	}

	/**
	 * Returns the opposing fighter named by the target index only while it is alive, so a killed
	 * partner reads as no enemy until assignTarget runs.
	 */
	private Fighter getEnemy(Fighter fighter, boolean isActive)
	{
		int targetIndex = fighter.getTargetIndex();
		if (targetIndex >= 0)
		{
			if (isActive == true)
			{
				Fighter enemyFighter = mPassiveFighterList.get(targetIndex);
				if (enemyFighter.mLife > 0)
				{
					return enemyFighter;
				}
			}
			else
			{
				Fighter enemyFighter = mActiveFighterList.get(targetIndex);
				if (enemyFighter.mLife > 0)
				{
					return enemyFighter;
				}
			}
		}
		return null;
	}

	/**
	 * The shared bar rect is (60,20)-(740,87); both lead bars are drawn first and the frame image
	 * last, over them.
	 */
	private void paintFightStatus(Canvas canvas)
	{
		int x = 120 / 2;
		int y = 20;
		Rect bigBloodRect = new Rect(x, y, 740, 87);
		paintLeftMain(canvas, bigBloodRect);
		paintRightMain(canvas, bigBloodRect);
		Global.drawImage(canvas, Res.fightDemo_blood_bmp[0], bigBloodRect.left, bigBloodRect.top, 0xff, 20);
	}
	/**
	 * Shows only the lead fighters. The bar is 255 px scaled by life and drawn as 27 px segments
	 * anchored at the end nearer the screen centre: life 60 of 200 gives 76 px, 76 / 27 + 1 = 3
	 * segments starting 179 px in, and since 76 / 255 is under 0.33 the image for under a third is
	 * used, with 0.66 splitting the other two.
	 */
	private void paintLeftMain(Canvas canvas, Rect bloodRect)
	{
		GameUser user = mActiveUserList.get(0);
		Fighter fighter = mActiveFighterList.get(0);

		String nickName = Common.limitStringWidth(user.mUserGamePara.mNickName, 10);
		Global.drawHollowString(canvas, 18, 0, nickName, bloodRect.left + 32, bloodRect.top + 18, 2 * 18, 0xff000000, 0xffffffff);

		int maxBloodLen = 255;
		int curBloodLen = fighter.mLife * maxBloodLen / fighter.mMaxLife;
		if (curBloodLen > maxBloodLen)
		{
			curBloodLen = maxBloodLen;
		}

		int x = bloodRect.left + 10 + (maxBloodLen - curBloodLen);
		int y = bloodRect.top + 23;
		int cnt = curBloodLen / 27 + 1;
		for (int i = 0; i < cnt; i++)
		{
			if ((double)(curBloodLen) / maxBloodLen < 0.33)
			{
				Global.drawImage(canvas, Res.fightDemo_blood_bmp[2], x + i * 27, y, 4, 0xff, 20);
			}
			else if ((double)(curBloodLen) / maxBloodLen < 0.66)
			{
				Global.drawImage(canvas, Res.fightDemo_blood_bmp[3], x + i * 27, y, 4, 0xff, 20);
			}
			else
			{
				Global.drawImage(canvas, Res.fightDemo_blood_bmp[4], x + i * 27, y, 4, 0xff, 20);
			}
		}
	}
	/**
	 * Mirror of paintLeftMain: the start is left + 670 minus the missing length and the segments
	 * step left, so this bar also keeps its end nearer the centre fixed as life drops.
	 */
	private void paintRightMain(Canvas canvas, Rect bloodRect)
	{
		GameUser user = mPassiveUserList.get(0);
		Fighter fighter = mPassiveFighterList.get(0);

		String nickName = Common.limitStringWidth(user.mUserGamePara.mNickName, 10);
		Global.drawHollowString(canvas, 18, 0, nickName, bloodRect.right - 32, bloodRect.top + 18, 2 * 20, 0xff000000, 0xffffffff);

		int maxBloodLen = 255;
		int curBloodLen = fighter.mLife * maxBloodLen / fighter.mMaxLife;
		if (curBloodLen > maxBloodLen)
		{
			curBloodLen = maxBloodLen;
		}

		int x = bloodRect.left + 670 - (maxBloodLen - curBloodLen);
		int y = bloodRect.top + 23;
		int cnt = curBloodLen / 27 + 1;
		for (int i = 0; i < cnt; i++)
		{
			if ((double)(curBloodLen) / maxBloodLen < 0.33)
			{
				Global.drawImage(canvas, Res.fightDemo_blood_bmp[2], x - i * 27, y, 0xff, 24);
			}
			else if ((double)(curBloodLen) / maxBloodLen < 0.66)
			{
				Global.drawImage(canvas, Res.fightDemo_blood_bmp[3], x - i * 27, y, 0xff, 24);
			}
			else
			{
				Global.drawImage(canvas, Res.fightDemo_blood_bmp[4], x - i * 27, y, 0xff, 24);
			}
		}
	}

	/**
	 * On a win, frames 1 and 2 show one pair of side images, frame 3 launches the flowers and
	 * later frames draw them; past 20 mStateCnt is reset to 0, so the burst repeats every 21
	 * frames while END lasts. The experience table is recomputed each frame with the same figures
	 * doReward credits, so the two must change together.
	 */
	private void paintEnd(Canvas canvas)
	{
		int x = mResultRect.centerX();
		int y = mResultRect.top;
		if (mIsWin)
		{
			Global.drawImage(canvas, Res.fightDemo_win_bmp[1], x, y, 0xff, 3);
			Global.drawImage(canvas, Res.fightDemo_win_bmp[0], x, y, 0xff, 33);

			if (mStateCnt >= 1 && mStateCnt <= 2)
			{
				Global.drawImage(canvas, Res.fightDemo_win_bmp[3], x - 90, y, 0xff, 40);
				Global.drawImage(canvas, Res.fightDemo_win_bmp[3], x + 90, y, 4, 0xff, 36);
			}
			else
			{
				Global.drawImage(canvas, Res.fightDemo_win_bmp[2], x - 90, y, 0xff, 40);
				Global.drawImage(canvas, Res.fightDemo_win_bmp[2], x + 90, y, 4, 0xff, 36);

				if (mStateCnt == 3)
				{
					initFlower();
				}
				else if (mStateCnt > 3)
				{
					paintFlower(canvas);
					if (mStateCnt > 20)
					{
						mStateCnt = 0;
					}
				}
			}
		}
		else
		{
			Global.drawImage(canvas, Res.fightDemo_lose_bmp[0], x - 20, y, 0xff, 10);
			Global.drawImage(canvas, Res.fightDemo_lose_bmp[1], x + 20, y, 0xff, 6);
		}

		GameUser passiveUser = mPassiveUserList.get(0);

		int baseExp = mGame.mDataProcess.getFightAward(mBattleStyle, passiveUser, mIsWin)[0];
		String[] nickName = new String[mActiveFighterList.size()];
		String[] bonus = new String[mActiveFighterList.size()];
		int totalExp = 0;
		for (int i = 0; i < mActiveFighterList.size(); i++)
		{
			Fighter fighter = mActiveFighterList.get(i);
			int extraExp = getFighterExp(fighter, true);

			nickName[i] = Common.limitStringWidth(fighter.mNickName, 6);
			if (fighter.mLife <= 0)
			{
				nickName[i] += "（阵亡）";
			}
			if (i == 0)
			{
				bonus[i] = (mIsWin ? Integer.toString(baseExp + extraExp) : Integer.toString(baseExp));
				totalExp += (mIsWin ? (baseExp + extraExp) : baseExp);
			}
			else
			{
				bonus[i] = (mIsWin ? Integer.toString(10 + extraExp) : "5");
				totalExp += (mIsWin ? (10 + extraExp) : 5);
			}
		}

		Global.fillRoundRect(canvas, 0x7f000000, mResultRect.left, mResultRect.top, mResultRect.width(), mResultRect.height(), 20, 20);

		int fontH = 24;
		int deltaY = 28;
		// With the 240 px panel the rows start at 192 + (240 - 144 - 20) / 2 = 230 and are 28
		// apart; the separator lands at 352 and the total at 370.
		y = mResultRect.top + (mResultRect.height() - fontH * 6 - 20) / 2;
		for (int i = 0; i < Math.min(4, mActiveFighterList.size()); i++)
		{
			// Names carrying the appended marker are drawn in the dimmer colour; only the first
			// four fighters get a row.
			Global.drawString(canvas, fontH, 0, nickName[i].indexOf("阵亡") >= 0 ? 0xffcec5c2 : 0xffffffff, nickName[i], mResultRect.left + 30, y + i * deltaY, 20);
			Global.drawString(canvas, fontH, 0, 0xffffffff, bonus[i], mResultRect.right - 30, y + i * deltaY, 24);
		}
		Global.fillRect(canvas, 0xfffbcb1a, mResultRect.left + 5, y + deltaY * 4 + 10, mResultRect.width() - 10, 4);
		Global.drawString(canvas, 29, 0, 0xffffffff, "合计经验", mResultRect.left + 30, y + 140, 20);
		Global.drawString(canvas, 29, 0, 0xff25e674, "" + totalExp, mResultRect.right - 30, y + 140, 24);
	}

	/**
	 * Seeds all 20 flower slots: image index 4 to 11 of the win images, the first half launched
	 * left from x 237 to 254 at vx -5 to -34, the second half right from x 545 to 562 at vx 5 to
	 * 34, all from y 123 to 150 with vy -4 to 5 and ay 2.
	 */
	private void initFlower()
	{
		for (int i = 0; i < mFlowerPtc.getNum(); i++)
		{
			mFlowerPtc.setIndex(i, 4 + (int)(Math.random() * 8));

			int leftx = 237;
			int rightx = 1090 / 2;
			int y = mResultRect.top - 138 / 2;
			if (i < mFlowerPtc.getNum() / 2)
			{
				mFlowerPtc.setX(i, leftx + (int)(Math.random() * 18));
				mFlowerPtc.setVx(i, -5 - (int)(Math.random() * 30));
			}
			else
			{
				mFlowerPtc.setX(i, rightx + (int)(Math.random() * 18));
				mFlowerPtc.setVx(i, 5 + (int)(Math.random() * 30));
			}
			mFlowerPtc.setY(i, y + (int)(Math.random() * 28));
			mFlowerPtc.setVy(i, (int)(Math.random() * 10) - 4);
			mFlowerPtc.setAx(i, 0);
			mFlowerPtc.setAy(i, 2);
		}
	}
	/**
	 * The right half is drawn with the same extra argument 4 that the right-hand win images use in
	 * paintEnd.
	 */
	private void paintFlower(Canvas canvas)
	{
		mFlowerPtc.action();
		for (int i = 0; i < mFlowerPtc.getNum(); i++)
		{
			if (i < mFlowerPtc.getNum() / 2)
			{
				Global.drawImage(canvas, Res.fightDemo_win_bmp[mFlowerPtc.getIndex(i)], (int)(mFlowerPtc.getX(i)), (int)(mFlowerPtc.getY(i)), 0xff, 3);
			}
			else
			{
				Global.drawImage(canvas, Res.fightDemo_win_bmp[mFlowerPtc.getIndex(i)], (int)(mFlowerPtc.getX(i)), (int)(mFlowerPtc.getY(i)), 4, 0xff, 3);
			}
		}
	}

	/**
	 * Returns a random fight x not already held by a living paired active fighter, chosen from a
	 * copy so mFightPosXList stays intact; with the leads at 400 and one more pair at 265, the
	 * pick is among 130, 535 and 670.
	 */
	private int getRestRandomFightPosX(int x)
	{
		ArrayList<Integer> fightPosList = new ArrayList<Integer>();
		for (int i = 0; i < mFightPosXList.size(); i++)
		{
			fightPosList.add(mFightPosXList.get(i));
		}

		// drop the positions already taken by fighting pairs
		for (int i = fightPosList.size() - 1; i >= 0; i--)
		{
			for (int j = 0; j < mActiveFighterList.size(); j++)
			{
				Fighter activeFighter = mActiveFighterList.get(j);
				if (activeFighter.mLife > 0 && activeFighter.getTargetIndex() >= 0)
				{
					if (activeFighter.mFightPosX == fightPosList.get(i))
					{
						fightPosList.remove(i);
						break;
					}
				}
			}
		}

		int index = (int)(Math.random() * fightPosList.size());
		return fightPosList.get(index);
	}

	/**
	 * Decides the outcome at once: in the tutorial always a win, otherwise a win when
	 * getFinalPhaseWinRate is 50 or more. The results are filled before any life is zeroed because
	 * they read the current lives; the losing side then gets 0 life and status 2 with its pairs
	 * cleared, and the next logic call sees the wiped side and moves to END.
	 */
	private void skipFight()
	{
		int finalPhaseWinRate = 100;
		if (mGame.mTutorials.mIsOpen == false)
		{
			finalPhaseWinRate = mGame.mProcessUser.getFinalPhaseWinRate(mActiveFighterList, mPassiveFighterList);
		}
		boolean isWin = (finalPhaseWinRate >= 50);

		fillAttackResultList(isWin);

		if (isWin == true)
		{
			for (int i = 0; i < mPassiveFighterList.size(); i++)
			{
				Fighter passiveFighter = mPassiveFighterList.get(i);
				Point passivePos = passiveFighter.getPos();
				if (passiveFighter.mLife > 0)
				{
					passiveFighter.mLife = 0;
					passiveFighter.setPos(passivePos.x, passivePos.y);
					passiveFighter.setStatus(2);
					if (passiveFighter.getTargetIndex() >= 0)
					{
						mActiveFighterList.get(passiveFighter.getTargetIndex()).setTargetIndex(-1);
						passiveFighter.setTargetIndex(-1);
					}
				}
			}
		}
		else
		{
			for (int i = 0; i < mActiveFighterList.size(); i++)
			{
				Fighter activeFighter = mActiveFighterList.get(i);
				Point activePos = activeFighter.getPos();
				if (activeFighter.mLife > 0)
				{
					activeFighter.mLife = 0;
					activeFighter.setPos(activePos.x, activePos.y);
					activeFighter.setStatus(2);
					if (activeFighter.getTargetIndex() >= 0)
					{
						mPassiveFighterList.get(activeFighter.getTargetIndex()).setTargetIndex(-1);
						activeFighter.setTargetIndex(-1);
					}
				}
			}
		}
	}

	/**
	 * Index of the fighter in the chosen side's list by equals, or -1, which getFighterExp skips.
	 */
	private int getFighterIndex(Fighter fighter, boolean isActive)
	{
		if (isActive == true)
		{
			for (int i = 0; i < mActiveFighterList.size(); i++)
			{
				if (fighter.equals(mActiveFighterList.get(i)))
				{
					return i;
				}
			}
		}
		else
		{
			for (int i = 0; i < mPassiveFighterList.size(); i++)
			{
				if (fighter.equals(mPassiveFighterList.get(i)))
				{
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Experience comes only in battle style 1, from the fighter's recorded hits. Each hit's rate
	 * starts at 100 and moves 5 per level of gap to the defender, clamped to 50 to 200, and gives
	 * at least 1: attacker level 10 against 14 gives rate 120, and a 36 damage hit gives 36 * 120
	 * / 100 = 43, then 43 / 10 = 4.
	 */
	private int getFighterExp(Fighter fighter, boolean isActive)
	{
		int exp = 0;
		if (mBattleStyle == 1)
		{
			int attackLevel = fighter.mLevel;
			for (int i = 0; i < fighter.mAttackResultList.size(); i++)
			{
				int[] attackResult = fighter.mAttackResultList.get(i);
				if (attackResult[0] >= 0)
				{
					Fighter defendFighter;
					if (isActive == true)
					{
						defendFighter = mPassiveFighterList.get(attackResult[0]);
					}
					else
					{
						defendFighter = mActiveFighterList.get(attackResult[0]);
					}

					int defendLevel = defendFighter.mLevel;
					int rate = 100 + (defendLevel - attackLevel) * 5;
					if (rate < 50)
					{
						rate = 50;
					}
					else if (rate > 200)
					{
						rate = 200;
					}
					exp += Math.max(1, (attackResult[1] * rate / 100) / 10);
				}
			}
			return exp;
		}
		return exp;
	}

	/**
	 * Writes simulated hits for a skipped fight: each living passive fighter is credited to its
	 * partner, or if unpaired to the next living active fighter in round-robin order. A win
	 * credits the passive fighter's whole remaining life. A loss estimates it: active life 100
	 * against passive attackHigh 30 and own defendLow 10 lasts 100 / 20 = 5 swings, and with own
	 * attackHigh 25 against defendLow 5 that is 5 * 20 = 100, capped at the passive fighter's
	 * life.
	 */
	private void fillAttackResultList(boolean isWin)
	{
		for (int i = 0, activeIndex = 0; i < mPassiveFighterList.size(); i++)
		{
			Fighter passiveFighter = mPassiveFighterList.get(i);
			if (passiveFighter.mLife > 0)
			{
				Fighter activeFighter;
				if (passiveFighter.getTargetIndex() < 0)
				{
					while (mActiveFighterList.get(activeIndex).mLife <= 0)
					{
						activeIndex++;
						if (activeIndex > mActiveFighterList.size() - 1)
						{
							activeIndex = 0;
						}
					}
					activeFighter = mActiveFighterList.get(activeIndex);
				}
				else
				{
					activeFighter = mActiveFighterList.get(passiveFighter.getTargetIndex());
				}
				int deltaLife;
				if (isWin == true)
				{
					deltaLife = passiveFighter.mLife;
				}
				else
				{
					int attackCnt = activeFighter.mLife / Math.max(1, passiveFighter.mAttackHigh - activeFighter.mDefendLow);
					deltaLife = attackCnt * Math.max(1, activeFighter.mAttackHigh - passiveFighter.mDefendLow);
					deltaLife = (deltaLife > passiveFighter.mLife) ? passiveFighter.mLife : deltaLife;
				}
				int[] attackResult = new int[2];
				attackResult[0] = i;
				attackResult[1] = deltaLife;
				activeFighter.mAttackResultList.add(attackResult);

				// The round-robin index advances after every credited passive fighter, paired or
				// not, and wraps to 0.
				activeIndex++;
				if (activeIndex > mActiveFighterList.size() - 1)
				{
					activeIndex = 0;
				}
			}
		}
	}

	/**
	 * Returns {attack bonus, defend bonus} for one side: the largest RingSprite value for skill 13
	 * and for skill 14, searched in skill positions 1 to 3 of the first four users. Values are not
	 * summed, so two users with the same ring give that value once.
	 */
	private int[] getDeltaAttackAndDefend(boolean isActive)
	{
		int[] DeltaAttackAndDefend = new int[2];
		if (isActive == true)
		{
			for (int i = 0; i < Math.min(mActiveUserList.size(), 4); i++)
			{
				GameUser user = mActiveUserList.get(i);

				for (int j = 0; j < 3; j++)
				{
					Struct_UserSkill userSkill = mGame.mProcessUser.getSkillInPos(user, j + 1);
					if (userSkill != null)
					{
						if (userSkill.mSkillID == 13)
						{
							int deltaAttack = RingSprite.getValue(0, Struct_UserSkill.getSkillLevel(userSkill));
							if (deltaAttack > DeltaAttackAndDefend[0])
							{
								DeltaAttackAndDefend[0] = deltaAttack;
							}
						}
						else if (userSkill.mSkillID == 14)
						{
							int deltaDefend = RingSprite.getValue(1, Struct_UserSkill.getSkillLevel(userSkill));
							if (deltaDefend > DeltaAttackAndDefend[1])
							{
								DeltaAttackAndDefend[1] = deltaDefend;
							}
						}
					}
				}
			}
			return DeltaAttackAndDefend;
		}
		else
		{
			for (int i = 0; i < Math.min(mPassiveUserList.size(), 4); i++)
			{
				GameUser user = mPassiveUserList.get(i);

				for (int j = 0; j < 3; j++)
				{
					Struct_UserSkill userSkill = mGame.mProcessUser.getSkillInPos(user, j + 1);
					if (userSkill != null)
					{
						if (userSkill.mSkillID == 13)
						{
							int deltaAttack = RingSprite.getValue(0, Struct_UserSkill.getSkillLevel(userSkill));
							if (deltaAttack > DeltaAttackAndDefend[0])
							{
								DeltaAttackAndDefend[0] = deltaAttack;
							}
						}
						else if (userSkill.mSkillID == 14)
						{
							int deltaDefend = RingSprite.getValue(1, Struct_UserSkill.getSkillLevel(userSkill));
							if (deltaDefend > DeltaAttackAndDefend[1])
							{
								DeltaAttackAndDefend[1] = deltaDefend;
							}
						}
					}
				}
			}
			return DeltaAttackAndDefend;
		}
	}
}
