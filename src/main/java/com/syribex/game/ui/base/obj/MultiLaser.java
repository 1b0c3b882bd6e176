/*
 * Runs a laser skill that hits several targets for one attacker, in three phases kept in mStep.
 * Phase 1 waits for the attacker's action 4 to finish, phase 0 plays a preparation sprite, and
 * phase 2 loops three laser sprites and deals damage. The caller drives it each frame through
 * processSkillLogic, move, toNextFrame and paint, and polls isEnd. toNextFrame counts completed
 * cycles of the middle laser sprite, and getAttackNum caps that count by level. Each damage pass
 * picks the living fighters on the attacker's row ahead of it, nearest first, and lowers the
 * damage for each later target.
 */
package com.syribex.game.ui.base.obj;

import android.graphics.Canvas;
import android.graphics.Point;

import com.syribex.game.Game;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.UI_FightDemo;
import com.syribex.game.ui.base.engine.Sprite;

import java.util.ArrayList;

//------------------------------
//群体激光
//------------------------------
public class MultiLaser
{
	private UI_FightDemo mUIFightDemo;
	private Fighter mAttackFighter;
	/**
	 * A new list filled in the constructor, so later changes to the caller's list do not change
	 * who can be hit.
	 */
	private ArrayList<Fighter> mDefendFighterList;
	/**
	 * Phase: 1 waits for the attacker, 0 shows the preparation sprite, 2 fires; the constructor
	 * starts at 1.
	 */
	private int mStep;
	private int mLevel;
	/**
	 * Completed cycles of laser sprite 1; toNextFrame counts them and compares them with
	 * getAttackNum.
	 */
	private int mAttackNum;// 攻击次数
	private boolean mIsActive;//是主动攻击还是反攻

	/**
	 * Three laser sprites; sprite i always plays action i, and sprite 1 alone drives hit timing,
	 * the cycle count and getPos.
	 */
	private Sprite[] mSprite;
	private Sprite mPrepareSprite;

	//--------------------------------------------------------------------------------
	public MultiLaser(
		UI_FightDemo UIFightDemo, 
		Fighter attackFighter, 
		ArrayList<Fighter> defendFighterList, 
		int level, 
		boolean isActive)
	{
		mUIFightDemo = UIFightDemo;
		mAttackFighter = attackFighter;
		mDefendFighterList = new ArrayList<Fighter>();
		for (int i = 0; i < defendFighterList.size(); i++)
		{
			mDefendFighterList.add(defendFighterList.get(i));
		}
		mStep = 1;
		mLevel = level;
		mAttackNum = 0;
		mIsActive = isActive;
		
		mSprite = new Sprite[3];
		for (int i = 0; i < 3; i++)
		{
			// All sprites take the attacker's facing at construction; their positions are set only
			// when the phase changes.
			mSprite[i] = new Sprite(0, mAttackFighter.getFaceLeft(), false, Res.fightdemo_sprite_laser, 1.0f);
		}
		mPrepareSprite = new Sprite(0, mAttackFighter.getFaceLeft(), false, Res.fightdemo_sprite_skillprepare, 1.0f);
	}

	//--------------------------------------------------------------------------------
	public void destroy()
	{
		mUIFightDemo = null;
		mAttackFighter = null;
		mDefendFighterList = null;
		if (mSprite != null)
		{
			for (int i = 0; i < 3; i++)
			{
				if (mSprite[i] != null)
				{
					mSprite[i].destroy();
					mSprite[i] = null;
				}
			}
			mSprite = null;
		}
		if (mPrepareSprite != null)
		{
			mPrepareSprite.destroy();
			mPrepareSprite = null;
		}
	}

	//--------------------------------------------------------------------------------
	public boolean isEnd()
	{
		// Ends only while firing and once the cycle count reaches the level's limit; e.g. level 2
		// ends after 3 cycles.
		if (mStep == 2)
		{
			if (mAttackNum >= getAttackNum())
			{
				return true;
			}
		}
		return false;
	}

	//----------------------------------------------------------
	public void processSkillLogic()
	{
		switch (mStep)
		{
		case 0:
		{
			// Once the preparation animation finishes, all three lasers are placed on the attacker
			// and started together, and the attacker goes back to action 0.
			if (mPrepareSprite.getActionDone())
			{
				Game.mGamePoint.mAudioPlayer.playSound(9);
				mStep = 2;
				//攻击开始
				for (int i = 0; i < 3; i++)
				{
					mSprite[i].setPos(mAttackFighter.getPos().x, mAttackFighter.getPos().y);
					mSprite[i].setAction(i);
				}
				mAttackFighter.setAction(0);
			}
		}
			break;
		case 1:
		{
			// Preparation starts only after the attacker's action 4 has played out; until then
			// nothing is painted or moved for this skill.
			if (mAttackFighter.getAction() == 4 && mAttackFighter.getActionDone())
			{
				mStep = 0;
				mPrepareSprite.setPos(mAttackFighter.getPos().x, mAttackFighter.getPos().y);
				mPrepareSprite.setAction(0);
			}
		}
			break;
		case 2:
		{
			// A damage pass runs while laser sprite 1 shows frame 1 of its first loop; toNextFrame
			// restarts the sprite after each finished action, so this point comes back on every
			// cycle.
			if (mSprite[1].getCurFrmIdx() == 1 && mSprite[1].getCurLoopIdx() == 0)
			{
				// 攻击开始
				//开始攻击
				doAttack();
			}
		}
			break;
		default:
			break;
		}
	}

	//----------------------------------------------------------
	public void paint(Canvas canvas)
	{
		// Phase 1 draws nothing, so only the attacker's own animation shows.
		switch (mStep)
		{
		case 0:
		{
			mPrepareSprite.paint(canvas);
		}
			break;
		case 2:
		{
			for (int i = 0; i < 3; i++)
			{
				mSprite[i].paint(canvas);
			}
		}
			break;
		default:
			break;
		}
	}

	//----------------------------------------------------------
	public void move()
	{
		switch (mStep)
		{
		case 0:
		{
			mPrepareSprite.move();
		}
			break;
		case 2:
		{
			for (int i = 0; i < 3; i++)
			{
				mSprite[i].move();
			}
		}
			break;
		default:
			break;
		}
	}

	//----------------------------------------------------------
	public void toNextFrame()
	{
		switch (mStep)
		{
		case 0:
		{
			mPrepareSprite.toNextFrame();
		}
			break;
		case 2:
		{
			for (int i = 0; i < 3; i++)
			{
				mSprite[i].toNextFrame();
				// A finished laser is restarted with its own action, so the beam keeps looping
				// until the caller sees isEnd.
				if (mSprite[i].getActionDone())
				{
					//攻击结束,播放下一个
					mSprite[i].setAction(i);
					
					//记录攻击次数
					if(i==1)
					{
						mAttackNum++;
						if(mAttackNum>=getAttackNum())
						{
							mAttackFighter.mIsAttackEnd = true;
						}
					}
				}
			}
		}
			break;
		default:
			break;
		}
	}

	//----------------------------------------------------------
	public Point getPos()
	{
		Point pos;
		switch (mStep)
		{
		case 0:
			pos = mPrepareSprite.getPos();
			break;
		case 2:
			pos = mSprite[1].getPos();
			break;
		// Outside phases 0 and 2, a new origin point is returned rather than the attacker's
		// position.
		default:
			pos = new Point(0, 0);
			break;
		}
		return pos;
	}

	//--------------------------------------------------------------------------------
	private void doAttack()
	{
		// Targets are filtered and sorted again on every pass, so positions at that moment decide
		// who is in line.
		ArrayList<Fighter> defendFighterList = getSortedDefendFighterList(mDefendFighterList);
				
		//局部变量
		int enemyCnt = 0;
				
		for (int i = 0; i < defendFighterList.size(); i++)
		{
			Fighter defendFighter =  defendFighterList.get(i);
			// Dead fighters are skipped without advancing enemyCnt, so the falloff index counts
			// only fighters actually hit; e.g. with targets A (dead), B, C, B takes full damage
			// and C the first reduction.
			if (defendFighter.mLife > 0)
			{
				// Each hit uses the attacker's own critical chance, critical damage and defence
				// ignore, and the damage is rolled again for each target.
				mUIFightDemo.doAttackResult(1, getSingleAttack(enemyCnt), mAttackFighter.mCriticalChance, mAttackFighter.mCriticalDamage, mAttackFighter.mIgnoreDefend, mAttackFighter, defendFighter, mIsActive, mAttackFighter.getFaceLeft());
				enemyCnt++;
			}
		}
	}

	//----------------------------------------------------------
	private ArrayList<Fighter> getSortedDefendFighterList(ArrayList<Fighter> defendFighterList)
	{
		//局部变量
		boolean attackFaceLeft = mAttackFighter.getFaceLeft();
		Point attackPos = mAttackFighter.getPos();
		
		//new一个新列表
		ArrayList<Fighter> newDefendFighterList = new ArrayList<Fighter>();
		
		//获取符合条件的对象
		for(int i=0;i<defendFighterList.size();i++)
		{
			Fighter defendFighter = defendFighterList.get(i);
			Point defendPos = defendFighter.getPos();
			
			// Only fighters on exactly the attacker's row and strictly in front of its facing
			// qualify, so one at the same x is never hit; when facing left, front means a smaller
			// x.
			if(attackPos.y==defendPos.y)
			{
				if(attackFaceLeft)
				{
					if(defendPos.x<attackPos.x)//前方
					{
						newDefendFighterList.add(defendFighter);
					}
				}
				else
				{
					if(defendPos.x>attackPos.x)//前方
					{
						newDefendFighterList.add(defendFighter);
					}
				}
			}
		}
		
		int size = newDefendFighterList.size();
		//N*N
		for(int i=0;i<size-1;i++)
		{
			// Adjacent-pair bubble sort by distance ahead of the attacker, nearest first. The strict
			// comparison keeps fighters with equal x in their original order.
			for(int j=0;j<(size-1-i);j++)
			{
				Fighter fighter1 = newDefendFighterList.get(j);
				Fighter fighter2 = newDefendFighterList.get(j+1);
				if(attackFaceLeft ? fighter1.getPos().x<fighter2.getPos().x : fighter1.getPos().x>fighter2.getPos().x)
				{
					// Swapping by remove and insert keeps the list size fixed, so indices j and
					// j+1 stay valid.
					newDefendFighterList.remove(j);
					newDefendFighterList.add(j, fighter2);
					
					newDefendFighterList.remove(j+1);
					newDefendFighterList.add(j+1, fighter1);
				}
			}
		}
		return newDefendFighterList;
	}
	
	//----------------------------------------------------------
	private int getAttackNum()
	{
		// Cycle counts: level 1 gives 2, level 2 gives 3, level 3 gives 4, and levels 4 to 10 give
		// 5; level 0 or any level outside 1 to 10 keeps 1.
		int attackNum = 1;
		//攻击次数
		switch (mLevel)
		{
		case 1:
		{
			attackNum = 2;
		}
			break;
		case 2:
		{
			attackNum = 3;
		}
			break;
		case 3:
		{
			attackNum = 4;
		}
			break;
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		{
			attackNum = 5;
		}
			break;
		default:
			break;
		}
		return attackNum;
	}
	
	//----------------------------------------------------------
	private int getSingleAttack(int enemyCnt)
	{
		// The base roll runs from mAttackLow up to mAttackHigh minus one, because the cast
		// truncates, and equal bounds give exactly mAttackLow; e.g. low 20 and high 30 give 20 to
		// 29, then level 3 adds 24.
		int attack = mAttackFighter.mAttackLow + (int) ((mAttackFighter.mAttackHigh - mAttackFighter.mAttackLow) * Math.random());
		
		//攻击力补正
		attack += getAttack(mLevel);
		
		//衰减补正
		for(int i=1;i<=enemyCnt;i++)
		{
			// Factors multiply in turn, truncating each time. Target n (counting from 0) gets the
			// factors for i = 1 to n, so only the first target takes full damage. For example,
			// level 3 with attack 100 gives 100, 60, 42, 29, 20.
			switch(i)
			{
			case 0:
			{
				//不削减
			}
				break;
			case 1:
			{
				switch(mLevel)
				{
				case 3:
				case 4:
				case 5:
				{
					//第2次攻击，削减40%
					attack = attack * 60 / 100;
				}
					break;
				case 6:
				case 7:
				{
					//第2次攻击，削减40%
					attack = attack * 60 / 100;
				}
					break;
				case 8:
				{
					//第2次攻击，削减30%
					attack = attack * 70 / 100;
				}
					break;
				case 9:
				{
					//第2次攻击，削减20%
					attack = attack * 80 / 100;
				}
					break;
				case 10:
				{
					//第2次攻击，削减10%
					attack = attack * 90 / 100;
				}
					break;
				// Levels 0 to 2, and any level outside 3 to 10, take the steepest falloff: half on
				// the second target, then 60 percent for each later one, e.g. 100 becomes 100, 50,
				// 30, 18.
				default:
				{
					//第2次攻击，削减50%
					attack = attack * 50 / 100;
				}
					break;
				}
			}
				break;
			case 2:
			{
				switch(mLevel)
				{
				case 3:
				case 4:
				case 5:
				{
					//第3次攻击，削减30%
					attack = attack * 70 / 100;
				}
					break;
				case 6:
				case 7:
				{
					//第3次攻击，削减30%
					attack = attack * 70 / 100;
				}
					break;
				case 8:
				{
					//第3次攻击，削减20%
					attack = attack * 80 / 100;
				}
					break;
				case 9:
				{
					//第3次攻击，削减10%
					attack = attack * 90 / 100;
				}
					break;
				case 10:
				{
					//第3次攻击，削减10%
					attack = attack * 90 / 100;
				}
					break;
				default:
				{
					//第3次攻击，削减40%
					attack = attack * 60 / 100;
				}
					break;
				}
			}
				break;
			// An i of 3 or more uses this same factor for every further target.
			default:
			{
				switch(mLevel)
				{
				case 3:
				case 4:
				case 5:
				{
					//第4次以上攻击，削减30%
					attack = attack * 70 / 100;
				}
					break;
				case 6:
				case 7:
				{
					//第4次以上攻击，削减30%
					attack = attack * 70 / 100;
				}
					break;
				case 8:
				{
					//第4次以上攻击，削减20%
					attack = attack * 80 / 100;
				}
					break;
				case 9:
				{
					//第4次以上攻击，削减20%
					attack = attack * 80 / 100;
				}
					break;
				case 10:
				{
					//第4次以上攻击，削减20%
					attack = attack * 80 / 100;
				}
					break;
				default:
				{
					//第4次以上攻击，削减40%
					attack = attack * 60 / 100;
				}
					break;
				}
			}
				break;
			}
		}
		
		return attack;
	}

	//----------------------------------------------------------
	public static int getAttack(int level)
	{
		// Bonus damage per level, added to each laser hit; level 0 or a level out of range gives
		// 8.
		int attack = 8;
		switch (level)
		{
		case 1:
		{
			attack = 12;
		}
			break;
		case 2:
		{
			attack = 16;
		}
			break;
		case 3:
		{
			attack = 24;
		}
			break;
		case 4:
		{
			attack = 32;
		}
			break;
		case 5:
		{
			attack = 48;
		}
			break;
		case 6:
		{
			attack = 69;
		}
			break;
		case 7:
		{
			attack = 96;
		}
			break;
		case 8:
		{
			attack = 141;
		}
			break;
		case 9:
		{
			attack = 200;
		}
			break;
		case 10:
		{
			attack = 280;
		}
			break;
		default:
			break;
		}
		return attack;
	}
}
