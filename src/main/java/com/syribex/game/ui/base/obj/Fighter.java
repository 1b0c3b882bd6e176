/*
 * Models one combatant in the fight demo. init reads its stats, equipment and skills from a
 * GameUser, builds a character sprite for while it is alive and a ghost sprite for once its life
 * reaches zero, and creates its working lists; every other method except destroy depends on that.
 * Each tick, logic runs the silence countdown, the heal-over-time entries and the removal of
 * finished effect sprites, while move, toNextFrame and paint drive whichever sprite is current.
 * setAction maps fight actions onto sprite actions, and setStatus draws the next attack mode from
 * a shuffled bag. mLife decides throughout whether the character or the ghost is used.
 */
package com.syribex.game.ui.base.obj;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserSkill;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.Sprite;

import java.util.ArrayList;

public class Fighter
{
	private Game mGame;

	/**
	 * Values for mStatus, set through setStatus, which reacts only to LOCKTARGET and ATTACKING.
	 */
	public static final int WAIT       = 0;
	public static final int LOCKTARGET = 1;
	public static final int ATTACKING  = 3;
	public static final int HSHIFT     = 10;
	public static final int VSHIFT     = 5;
	
	private boolean        mIsActive;
	public  String         mNickName;
	public  int            mSex;
	public  int            mLevel;
	public  int            mLife;
	public  int            mMaxLife;
	public  int            mAttackLow;
	public  int            mAttackHigh;
	public  int            mDefendLow;
	public  int            mDefendHigh;
	public  int            mDodgeChance;
	public  int            mCriticalChance;
	public  int            mCriticalDamage;
	public  int            mSpeed;
	public  int            mIgnoreDefend;
	public  int            mReduceHurt;
	public  ArrayList<int[]> mAttackResultList;
	
	/**
	 * mCurActIdx holds one of the action constants below; mLastActIdx keeps the previous action
	 * and changes only when setAction switches to a different one.
	 */
	private int            mCurActIdx;
	private int            mLastActIdx;
	private CharSprite     mCharSprite;
	private Sprite         mGhostSprite;
	/**
	 * Effect sprites that are drawn at the character's position, moved and advanced with it, and
	 * dropped by recycleFollowedSprite once their action is done.
	 */
	private ArrayList<Object> mFollowedSpriteList;
	/**
	 * Counts frames spent in HURT; getActionDone reports HURT as finished once this exceeds 3.
	 */
	private int            mHurtCnt;
	
	public  int            mFightPosX;
	
	//战斗状态
	public  static final int STANDBY      = 0;
	public  static final int MOVEUP       = 1;
	public  static final int MOVEDOWN     = 2;
	public  static final int MOVEFORWARD  = 3;
	public  static final int PREPARE      = 4;
	public  static final int BEATOUT      = 5;
	public  static final int HURT         = 6;
	public  static final int ACTIONWAIT   = 7;
	/**
	 * STROLL has the same value as MOVEDOWN, so a switch on the action index cannot tell the two
	 * apart.
	 */
	public  static final int STROLL       = 2;
	private int            mStatus;

	private int            mTargetIndex;
	
	/**
	 * Entry 0 is the normal attack as Integer 0, followed by one entry for each of the three skill
	 * slots: the Struct_UserSkill, or Integer 0 when the slot is empty or holds skill 13 or 14.
	 * That gives four entries after init.
	 */
	public  ArrayList<Object> mAttackModeList;
	/**
	 * Modes not yet drawn in the current round. getRandomAttackMode refills it from
	 * mAttackModeList when it is empty, so each entry is drawn once per round.
	 */
	private ArrayList<Object> mTmpAttackModeList;
	private Object         mCurAttackMode;
	private boolean        mBeSilence;
	private int            mSilenceCnt;
	private int            mSilenceMaxCnt;
	/**
	 * Parallel lists with one heal-over-time entry per index: the life budget still to give and
	 * the logic ticks since the entry was added.
	 */
	private ArrayList<Integer> mContinuedMaxLifeList;
	private ArrayList<Integer> mContinuedAddCntList;
	
	public  boolean        mIsAttackStart;
	public  boolean        mIsAttackEnd;

	public  Fighter(Game game)
	{
		mGame = game;
	}

	/**
	 * Also nulls mGame, and init dereferences mGame, so a Fighter cannot be initialised again
	 * after this call.
	 */
	public  void destroy()
	{
		mGame = null;
		if(mCharSprite != null)
		{
			mCharSprite.destroy();
			mCharSprite = null;
		}
		if(mGhostSprite != null)
		{
			mGhostSprite.destroy();
			mGhostSprite = null;
		}
		if(mAttackModeList != null)
		{
			mAttackModeList.clear();
			mAttackModeList = null;
		}
		if(mTmpAttackModeList != null)
		{
			mTmpAttackModeList.clear();
			mTmpAttackModeList    = null;
		}
		mCurAttackMode = null;
		if(mContinuedMaxLifeList != null)
		{
			mContinuedMaxLifeList.clear();
			mContinuedMaxLifeList = null;
		}
		if(mContinuedAddCntList != null)
		{
			mContinuedAddCntList.clear();
			mContinuedAddCntList  = null;
		}
		if(mFollowedSpriteList != null)
		{
			mFollowedSpriteList.clear();
			mFollowedSpriteList   = null;
		}
		if(mAttackResultList != null)
		{
			mAttackResultList.clear();
			mAttackResultList   = null;
		}
	}
	
	/**
	 * deltaAttack is added to both ends of the attack range and deltaDefend to both ends of the
	 * defend range. Every other stat comes straight from getCurUserAttr, selected by index.
	 */
	public  void init(GameUser gameUser, int deltaAttack, int deltaDefend, boolean isActive)
	{
		mIsActive    = isActive;
		mSex         = gameUser.mUserBaseInfo.mSex;
		mNickName    = gameUser.mUserGamePara.mNickName;
		mLevel       = Struct_UserAttribute.getLevel(gameUser.mUserAttribute);
		mLife        = mGame.mDataProcess.getCurUserAttr(gameUser, 0, mIsActive);
		mAttackLow   = mGame.mDataProcess.getCurUserAttr(gameUser, 1, mIsActive) + deltaAttack;
		mAttackHigh  = mGame.mDataProcess.getCurUserAttr(gameUser, 2, mIsActive) + deltaAttack;
		mDefendLow   = mGame.mDataProcess.getCurUserAttr(gameUser, 3, mIsActive) + deltaDefend;
		mDefendHigh  = mGame.mDataProcess.getCurUserAttr(gameUser, 4, mIsActive) + deltaDefend;
		mDodgeChance = mGame.mDataProcess.getCurUserAttr(gameUser, 5, mIsActive);
    	    
		mCriticalChance = mGame.mDataProcess.getCurUserAttr(gameUser, 6, mIsActive);
		mCriticalDamage = mGame.mDataProcess.getCurUserAttr(gameUser, 7, mIsActive);
		mSpeed          = mGame.mDataProcess.getCurUserAttr(gameUser, 14, mIsActive);
    	    
		mIgnoreDefend   = mGame.mDataProcess.getCurUserAttr(gameUser, 9, mIsActive);
		mReduceHurt     = mGame.mDataProcess.getCurUserAttr(gameUser, 8, mIsActive);
    	    
		// Starts at full life; reduceMaxLife may lower the cap later.
		mMaxLife     = mLife;
		mTargetIndex = -1;
		mStatus      = 0;
		
		// An empty equipment slot passes item ID 0 to CharSprite.
		int headID   = 0;
		int bodyID   = 0;
		int jewelID  = 0;
		int wpnID    = 0;
		if(gameUser.mUserPack.mHead != null)
		{
			headID = gameUser.mUserPack.mHead.mItemID;			
		}
		if(gameUser.mUserPack.mBody != null)
		{
			bodyID = gameUser.mUserPack.mBody.mItemID;
		}
		if(gameUser.mUserPack.mWeapon != null)
		{
			wpnID = gameUser.mUserPack.mWeapon.mItemID;
		}
		if(gameUser.mUserPack.mJewelry != null)
		{
			jewelID = gameUser.mUserPack.mJewelry.mItemID;
		}
		mCharSprite = new CharSprite(gameUser.mUserBaseInfo.mSex, headID, bodyID, jewelID, wpnID, isActive);  
		mGhostSprite = new Sprite(0, false, true, Res.fightdemo_sprite_ghost, 1.f);
		
		//普通攻击 + 技能
		mAttackModeList = new ArrayList<Object>();
		mAttackModeList.add(Integer.valueOf(0));
		Struct_UserSkill userSkill;
		// Reads skill slots 1 to 3. Skills 13 and 14 only add a ring sprite and count as a normal
		// attack, so they never become an active attack mode.
		for(int i = 0; i < 3; i++)
		{
			userSkill = mGame.mProcessUser.getSkillInPos(gameUser, i + 1);
			if(userSkill != null)
			{
				if(userSkill.mSkillID == 13)
				{
					mGame.mBaseUI.mUIFightDemo.addRingSprite(this, 0);
					mAttackModeList.add(Integer.valueOf(0));
				}
				else if(userSkill.mSkillID == 14)
				{
					mGame.mBaseUI.mUIFightDemo.addRingSprite(this, 1);
					mAttackModeList.add(Integer.valueOf(0));
				}
				else
				{
					mAttackModeList.add(userSkill);
				}
			}
			else
			{
				mAttackModeList.add(Integer.valueOf(0));
			}
		}
		// The bag must exist before getRandomAttackMode, which fills it from mAttackModeList and
		// draws the first mode.
		mTmpAttackModeList = new ArrayList<Object>();
		getRandomAttackMode();
		mBeSilence = false;
		mContinuedMaxLifeList = new ArrayList<Integer>();
		mContinuedAddCntList  = new ArrayList<Integer>();
		mFollowedSpriteList   = new ArrayList<Object>();
		mAttackResultList     = new ArrayList<int[]>();
	}
	
    /**
     * Runs once per logic tick. The silence and heal counters advance here, not per animation
     * frame.
     */
    public void logic()
    {
    	doSilence();
    	doContinuedAddLife();
    	recycleFollowedSprite();
    }
    
	/**
	 * Followers are repositioned onto the character every paint, so they stay attached even if the
	 * character is moved through setPos.
	 */
	public void paint(Canvas canvas)
	{
		if(mLife > 0)
		{
			mCharSprite.paint(canvas);
		    for(int i = 0; i < mFollowedSpriteList.size(); i++)
		    {
		    	Object obj = mFollowedSpriteList.get(i);
		    	if(obj instanceof Sprite)
		    	{
		    		Sprite sprite = (Sprite)obj;
		    		sprite.setPos(mCharSprite.getPos().x, mCharSprite.getPos().y);
		    		sprite.paint(canvas);
		    	}
		    }
		    paintBlood(canvas);
		}
		else
		{
			mGhostSprite.paint(canvas);
			paintGhostName(canvas);		    
		}
	}
	
	/**
	 * Moves the fighter by one step for its current action: 5 px up or down, or 10 px toward the
	 * side it faces. ACTIONWAIT is not handled, so it does not move.
	 */
	public void move()
	{
		switch(mCurActIdx)
		{
		case STANDBY:
		case PREPARE:
		case BEATOUT:
		case HURT:
		    doMove(0,0);
		    break;
		case MOVEUP:
		    doMove(0, -5);
		    break;
		case MOVEDOWN:
		    doMove(0, 5);
		    break;
		case MOVEFORWARD:
			if(getFaceLeft())
		        doMove(-10, 0);
			else
		        doMove(10, 0);
		    break;
		}	    
	}

	/**
	 * The hurt counter advances only with animation frames while alive, which is what ends the
	 * HURT action in getActionDone.
	 */
	public void toNextFrame()
	{
		if(mLife > 0)
		{
			mCharSprite.toNextFrame();
		    if(mCurActIdx == HURT)
			    mHurtCnt++;
		    for(int i = 0; i < mFollowedSpriteList.size(); i++)
		    {
		    	Object obj = mFollowedSpriteList.get(i);
		    	if(obj instanceof Sprite)
		    	{
		    		Sprite sprite = (Sprite)obj;
		    		sprite.toNextFrame();
		    	}
		    }
		}
		else
			mGhostSprite.toNextFrame();
	}

	/**
	 * When dead, only the ghost moves; followers are left in place because they are not painted
	 * then.
	 */
	private void doMove(int deltax, int deltay)
	{
		if(mLife > 0)
		{
			mCharSprite.doMove(deltax, deltay);
		    for(int i = 0; i < mFollowedSpriteList.size(); i++)
		    {
		    	Object obj = mFollowedSpriteList.get(i);
		    	if(obj instanceof Sprite)
		    	{
		    		Sprite sprite = (Sprite)obj;
		    		sprite.move(deltax, deltay);
		    	}
		    }
		}
		else
			mGhostSprite.move(deltax, deltay);
	}
	
	/**
	 * Each switch to ATTACKING raises both attack bounds by 2, and the raise accumulates. For
	 * example, 50–60 becomes 56–66 after three attacks.
	 */
	public void setStatus(int status)
	{
		mStatus = status;
		if(mStatus == LOCKTARGET)
			getRandomAttackMode();
		else if(mStatus == ATTACKING)
		{
			mIsAttackStart = false;
			mIsAttackEnd   = false;
			mAttackLow  += 2;
			mAttackHigh += 2;
		}
	}
	
	public int getStatus()
	{
		return mStatus;
	}
	
	public void setTargetIndex(int targetIndex)
	{
		mTargetIndex = targetIndex;
	}
	
	public int getTargetIndex()
	{
		return mTargetIndex;
	}
	
	public boolean isStandByEnd()
	{
		return true;
	}
	
	public void setFaceLeft(boolean isFaceLeft)
	{
		if(mLife > 0)
			mCharSprite.setFaceLeft(isFaceLeft);
		else
			mGhostSprite.setFaceLeft(isFaceLeft);
	}
	
	/**
	 * Only the current sprite is moved. The inactive one keeps its old position, so when the
	 * fighter dies the ghost shows wherever it was last placed.
	 */
	public void setPos(int posx, int posy)
	{
		if(mLife > 0)
		{
			mCharSprite.setPos(posx, posy);
		}
		else
			mGhostSprite.setPos(posx, posy);
	}
	
	/**
	 * A fighter facing left at x=200 moves to x=230 when entering HURT and back to x=200 when
	 * leaving it. Facing right it moves to 170 and back.
	 */
	public void setAction(int actIdx)
	{
		if(actIdx != mCurActIdx)
		{
			//受击时后移30，离开受击时移回
			if(actIdx == HURT)
			    setPos(getPos().x + (getFaceLeft() ? 30 : -30), getPos().y);
			if(mCurActIdx == HURT)
				setPos(getPos().x - (getFaceLeft() ? 30 : -30), getPos().y);
			mLastActIdx = mCurActIdx;
		}
		mCurActIdx = actIdx;
		// The counter restarts even when HURT is set again while already in HURT, which extends
		// the hurt pose.
		if(mCurActIdx == HURT)
			mHurtCnt   = 0;
		if(mLife > 0)
		{
			int mappedActIdx = 0;
			switch(mCurActIdx)
			{
			case STANDBY:
				mappedActIdx = 0;
				break;
			case MOVEUP:
			case MOVEDOWN:
			case MOVEFORWARD:
				mappedActIdx = 1;
				break;
			case PREPARE:
				mappedActIdx = 2;
				break;
			case BEATOUT:
				mappedActIdx = 3;
				break;
			case HURT:
				mappedActIdx = 4;
				break;
			case ACTIONWAIT:
				mappedActIdx = 5;
				break;
			default:
				mappedActIdx = 0;
				break;
			}
			mCharSprite.setAction(mappedActIdx);
		}
		else
			mGhostSprite.setAction(0);
	}
	
	public boolean getFaceLeft()
	{
		return (mLife > 0 ? mCharSprite.getFaceLeft() : mGhostSprite.getFaceLeft());
	}
	
	public Point getPos()
	{
		return (mLife > 0 ? mCharSprite.getPos() : mGhostSprite.getPos());
	}
	
	public int getAction()
	{
		return mCurActIdx;
	}

	public int getLastAction()
	{
		return mLastActIdx;
	}
	
	public boolean getActionDone()
	{
		if(mLife > 0)
		{
			if(mCurActIdx == HURT)
				return mHurtCnt > 3;
			else
			    return mCharSprite.getActionDone();
		}
		else
			return mGhostSprite.getActionDone();
	}

	public int[] getWeaponAttackFrameAttackRect()
	{
		// A dead fighter returns a new zero-filled rectangle, so hit checks against it find an
		// empty area.
		return (mLife > 0 ? mCharSprite.getWeaponAttackFrameAttackRect() : new int[4]);
	}
	
	public int[] getAttackRect()
	{
		return (mLife > 0 ? mCharSprite.getAttackRect() : new int[4]);
	}
	
	public int[] getBodyWaitDefendRect()
	{
		return (mLife > 0 ? mCharSprite.getBodyWaitDefendRect() : new int[4]);
	}
	
	public int[] getDefendRect()
	{
		return (mLife > 0 ? mCharSprite.getDefendRect() : new int[4]);
	}

	/**
	 * Draws without replacement. With four modes, the fourth draw empties the bag and the next
	 * call refills it. A silenced draw still uses up a mode from the bag but is replaced by the
	 * normal attack.
	 */
	private void getRandomAttackMode()
	{
		if(mTmpAttackModeList.size() == 0)
		{
			for(int i = 0; i < mAttackModeList.size(); i++)
				mTmpAttackModeList.add(mAttackModeList.get(i));
		}
		int randomIndex = (int)(Math.random() * mTmpAttackModeList.size());
		mCurAttackMode = mTmpAttackModeList.get(randomIndex); 
		mTmpAttackModeList.remove(randomIndex);
		if(mBeSilence)
			mCurAttackMode = Integer.valueOf(0);
		if(mCurAttackMode instanceof Struct_UserSkill)
		{
			int skillID = ((Struct_UserSkill)mCurAttackMode).mSkillID;
			if(skillID == 13 || skillID == 14)
				mCurAttackMode = Integer.valueOf(0);
		}
	}
	
	public Object getCurAttackMode()
	{
		return mCurAttackMode;
	}
	
	/**
	 * Integer percentage of the current cap. For example, rate 20 on a cap of 500 gives 80*500/100
	 * = 400. mLife is not lowered, so life may exceed the cap; paintBlood caps the bar width in
	 * that case.
	 */
	public void reduceMaxLife(int reduceRate)
	{
		mMaxLife = (100 - reduceRate) * mMaxLife / 100;
	}
	
	public void beGivenSilence(int silenceCnt)
	{
		mBeSilence     = true;
		mSilenceCnt    = 0;
		mSilenceMaxCnt = silenceCnt;
	}
	
	/**
	 * With a silence count of 3, the fighter stays silenced for three logic ticks, and the fourth
	 * tick clears it.
	 */
	private void doSilence()
	{
		if(mBeSilence)
		{
			mSilenceCnt++;
			if(mSilenceCnt > mSilenceMaxCnt)
			{
				mBeSilence  = false;
				mSilenceCnt = 0;
			}
		}
	}
	
	public void addtoContinuedMaxLife(int maxLife)
	{
		mContinuedMaxLifeList.add(Integer.valueOf(maxLife));
		mContinuedAddCntList.add(Integer.valueOf(0));
	}
	
	/**
	 * Each entry heals when its counter is 0, 15, 30 and so on. The amount is the larger of 10 and
	 * a tenth of the missing life, capped by the entry's budget and by the missing life. Example:
	 * cap 1000, life 400, budget 150 gives max(10,60) = 60, so life becomes 460 and the budget 90.
	 * Full life stops the loop.
	 */
	public void doContinuedAddLife()
	{
		for(int i = mContinuedMaxLifeList.size() - 1; i >= 0; i--)
		{
			int curCnt = mContinuedAddCntList.get(i);
			if(curCnt % 15 == 0)
			{
				int maxAddLife = mContinuedMaxLifeList.get(i);
				int lessLife   = mMaxLife - mLife;
				if(lessLife <= 0)
					break;
				int curAddLife = Math.max(10, lessLife / 10);
			    curAddLife     = Math.min(Math.min(curAddLife, maxAddLife), lessLife);
				// The particle code is the heal amount shifted left four bits, with 4 in the low
				// bits, shown 120 px above the character.
				mGame.mBaseUI.mUIFightDemo.addEffectPtc(curAddLife << 4 | 4, mCharSprite.getFaceLeft(), mCharSprite.getPos().x, mCharSprite.getPos().y - 120);
				mLife = Math.min(mLife + curAddLife, mMaxLife);
				// Leftover budget is written back at the same index so the two lists stay aligned;
				// a spent entry is removed from both.
				if(maxAddLife > curAddLife)
				{
					mContinuedMaxLifeList.remove(i);
					mContinuedMaxLifeList.add(i, Integer.valueOf(maxAddLife - curAddLife));
				}
				else
				{
					mContinuedMaxLifeList.remove(i);
					mContinuedAddCntList.remove(i);
				}
			}
		}
		// Reaching full life drops all pending heals, even those with budget left.
		if(mLife == mMaxLife)
		{
			mContinuedMaxLifeList.clear();
			mContinuedAddCntList.clear();
		}
		// Counters advance after healing, so a new entry heals on the first tick after it is
		// added.
		for(int i = 0; i < mContinuedMaxLifeList.size(); i++)
		{
			int curCnt = mContinuedAddCntList.get(i);
			mContinuedAddCntList.remove(i);
			mContinuedAddCntList.add(i, Integer.valueOf(curCnt + 1));
		}
	}
	
	public void addHurtSprite(boolean isFaceLeft, int actIdx)
	{
		// The hurt effect plays the given action and is dropped once that action finishes.
		Sprite sprite = new Sprite(0, isFaceLeft, false, Res.fightdemo_sprite_hurt, 1.f);
		sprite.setAction(actIdx);
		mFollowedSpriteList.add(sprite);
	}
	
	public void addLifeSpringSprite(boolean isFaceLeft)
	{
		Sprite sprite = new Sprite(0, isFaceLeft, true, Res.fightdemo_sprite_lifespring, 1.f);
		sprite.setAction(0);
		mFollowedSpriteList.add(sprite);
	}
	
	private void recycleFollowedSprite()
	{
		// Iterates backwards so removing an entry does not shift the ones still to be checked.
		for(int i = mFollowedSpriteList.size() - 1; i >= 0; i--)
		{
			Object obj = mFollowedSpriteList.get(i);
			if(obj instanceof Sprite)
			{
				Sprite sprite = (Sprite)obj;
				if(sprite.getActionDone())
					mFollowedSpriteList.remove(i);
			}
		}
	}
	
	private void paintBlood(Canvas canvas)
	{
		Point pos = getPos();
		
		int bloodMaxWidth = 83;
		// Bar width scales life onto 83 px. For example, life 300 of 500 gives 49 px, and 49/26+1
		// = 2 tiles of 26 px, clipped to 49 px.
		int bloodCurWidth = mLife * bloodMaxWidth / mMaxLife;
		if(bloodCurWidth > bloodMaxWidth)
			bloodCurWidth = bloodMaxWidth;
		int bloodCnt = bloodCurWidth / 26 + 1;

		// A 103 by 16 px frame whose bottom edge sits 150 px above the fighter's position.
		Rect bloodRect = new Rect(pos.x - 51, pos.y - 150 - 16, pos.x + 52, pos.y - 150);
		
		// The name goes just above the frame, black for the active fighter and red for the other.
		Global.drawHollowString(canvas, 18, 0, mNickName, bloodRect.centerX(), bloodRect.top - 2, 33, (mIsActive ? Color.BLACK : Color.RED), Color.WHITE);
		
		// Facing left, the fill starts 6 px into the frame and shrinks toward the left. Otherwise
		// it starts 14 px in plus the missing width, so it stays aligned to the right end.
		if(getFaceLeft())
		{
	        Global.drawImage(canvas, Res.fightDemo_blood_bmp[1], bloodRect.left, bloodRect.top, 4, 255, 20);
		    int startx = bloodRect.left + 6;
		    int starty = bloodRect.top + 3;
		    canvas.save();
		    Global.setIntersectClip(canvas, startx, starty, bloodCurWidth, 10);
		    for(int i = 0; i < bloodCnt; i++)
		    {
			    Global.drawImage(canvas, Res.fightDemo_blood_bmp[5], startx + i * 26, starty, 255, 20);
		    }
		    canvas.restore();
		}
		else
		{
	        Global.drawImage(canvas, Res.fightDemo_blood_bmp[1], bloodRect.left, bloodRect.top, 255, 20);
		    int startx = bloodRect.left + 14 + (bloodMaxWidth - bloodCurWidth);
		    int starty = bloodRect.top + 3;
		    canvas.save();
		    Global.setIntersectClip(canvas, startx, starty, bloodCurWidth, 10);
		    for(int i = 0; i < bloodCnt; i++)
		    {
			    Global.drawImage(canvas, Res.fightDemo_blood_bmp[5], startx + i * 26, starty, 255, 20);
		    }
		    canvas.restore();
		}
	}

	private void paintGhostName(Canvas canvas)
	{
		Point pos = getPos();
		// A dead fighter shows only its name, 90 px above the ghost.
		Global.drawHollowString(canvas, 18, 0, mNickName, pos.x, pos.y - 90, 33, (mIsActive ? Color.BLACK : Color.RED), Color.WHITE);
	}
}
