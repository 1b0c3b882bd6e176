/*
 * Runs a charging group attack in which one sprite's attack box sweeps along the attacker's row
 * and hits each living enemy it touches at most once. processSkillLogic moves through four stages.
 * It waits in step 1 for the attacker's action 4, plays sprite action 0 in step 0, returns to step
 * 1 to wait for action 5, and then plays sprite action 1 in step 2 while testing hits on every
 * call. The caller also calls move, toNextFrame and paint each frame. When sprite action 1
 * finishes, toNextFrame flags the attacker's attack as ended and isEnd turns true.
 */
package com.syribex.game.ui.base.obj;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.UI_FightDemo;
import com.syribex.game.ui.base.engine.Sprite;

import java.util.ArrayList;

//------------------------------
//群体攻击
//------------------------------
public class MultiPowerRush
{
	private UI_FightDemo mUIFightDemo;
	private Fighter mAttackFighter;
	private ArrayList<Fighter> mDefendFighterList;
	/**
	 * Matches mDefendFighterList by index; an entry becomes true once that fighter has been hit,
	 * so a later call cannot hit it again.
	 */
	private ArrayList<Boolean> mDefendHasAttackList;
	private int mStep;
	private int mLevel;
	private boolean mIsActive;//是主动攻击还是反攻

	private Sprite mSprite;

	//--------------------------------------------------------------------------------
	public MultiPowerRush(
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
		
		//设置是否已攻击列表
		mDefendHasAttackList = new ArrayList<Boolean>();
		for(int i=0;i<mDefendFighterList.size();i++)
		{
			mDefendHasAttackList.add(false);
		}
		
		// Starts in step 1, which is visited twice: first to wait for action 4, then for action 5.
		mStep = 1;
		mLevel = level;
		mIsActive = isActive;
		
		mSprite = new Sprite(0, mAttackFighter.getFaceLeft(), false, Res.fightdemo_sprite_powerrush, 1.0f);
	}

	//--------------------------------------------------------------------------------
	public void destroy()
	{
		mUIFightDemo = null;
		mAttackFighter = null;
		mDefendFighterList = null;
		if(mDefendHasAttackList!=null)
		{
			mDefendHasAttackList.clear();
			mDefendHasAttackList = null;
		}
		if (mSprite != null)
		{
			mSprite.destroy();
			mSprite = null;
		}
	}

	//--------------------------------------------------------------------------------
	public boolean isEnd()
	{
		if (mStep == 2)
		{
			return mSprite.getActionDone();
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
			// After the first sprite action, the attacker is set to action 5 and the skill goes
			// back to step 1 to wait for it.
			if (mSprite.getActionDone())
			{
				mAttackFighter.setAction(5);
				mStep = 1;
			}
		}
			break;
		case 1:
		{
			// The two checks differ by action number, so step 1 knows which wait it is in from the
			// attacker's current action.
			if (mAttackFighter.getAction() == 4 && mAttackFighter.getActionDone())
			{
				mStep = 0;
				mSprite.setPos(mAttackFighter.getPos().x, mAttackFighter.getPos().y);
				mSprite.setAction(0);
			}
			else
			if (mAttackFighter.getAction() == 5 && mAttackFighter.getActionDone())
			{
				//播放音效
				Game.mGamePoint.mAudioPlayer.playSound(9);
				mStep = 2;
				// The sprite is placed again here, so the sweep starts from where the attacker
				// stands after action 5.
				mSprite.setPos(mAttackFighter.getPos().x, mAttackFighter.getPos().y);
				mSprite.setAction(1);
				//攻击开始
				mAttackFighter.setAction(0);
			}
		}
			break;
		case 2:
		{
			//获取攻击者信息
			Point attackerPos = mAttackFighter.getPos();
				
			//获取精灵攻击将要信息
			Point spriteAttackPos = mSprite.getPos();
			// The sprite's attack box uses the same layout as a defend box (x offset, y offset,
			// width, height); a frame without a positive box hits nothing.
			int[] spriteAttackArray = mSprite.getAttackRect();
			
			if(spriteAttackArray[2]>0 && spriteAttackArray[3]>0)
			{
				Rect attackRect = new Rect(	spriteAttackPos.x + spriteAttackArray[0],
											spriteAttackPos.y + spriteAttackArray[1],
											spriteAttackPos.x + spriteAttackArray[0]+ spriteAttackArray[2],
											spriteAttackPos.y + spriteAttackArray[1]+ spriteAttackArray[3]);
				
				//判断攻击对象
				int enemyCnt = 0;
				for (int i = 0; i < mDefendFighterList.size(); i++)
				{
					Fighter defendFighter =  mDefendFighterList.get(i);
					Boolean defendHasAttack = mDefendHasAttackList.get(i);//是否已攻击过
					if(defendFighter.mLife>0)
					{
						if(!defendHasAttack)
						{
							Point defenderPos = defendFighter.getPos();
							int[] defenderArray = defendFighter.getDefendRect();
							
							// Only fighters on exactly the attacker's row can be hit, whatever the
							// boxes overlap.
							if(attackerPos.y==defenderPos.y)
							{
								if(defenderArray[2]>0 && defenderArray[3]>0)
								{
									Rect defendRect = new Rect(	defenderPos.x + defenderArray[0],
																defenderPos.y + defenderArray[1],
																defenderPos.x + defenderArray[0]+ defenderArray[2],
																defenderPos.y + defenderArray[1]+ defenderArray[3]);
									
									if (Global.collide(attackRect, defendRect))
									{
										//攻击啦!
										//攻击力=Rand*(A-B)+C
										int attack = mAttackFighter.mAttackLow + (int) ((mAttackFighter.mAttackHigh - mAttackFighter.mAttackLow) * Math.random());
										if (enemyCnt == 0)
										{
											mUIFightDemo.doAttackResult(1, getAttack(mLevel) + attack, 100, mAttackFighter.mCriticalDamage, mAttackFighter.mIgnoreDefend, mAttackFighter, defendFighter, mIsActive, mAttackFighter.getFaceLeft());
										}
										else
										{
											mUIFightDemo.doAttackResult(1, getAttack(mLevel) + attack, mAttackFighter.mCriticalChance, mAttackFighter.mCriticalDamage, mAttackFighter.mIgnoreDefend, mAttackFighter, defendFighter, mIsActive, mAttackFighter.getFaceLeft());
										}
										enemyCnt++;
										//设置已攻击
										mDefendHasAttackList.remove(i);
										mDefendHasAttackList.add(i, true);
									}
								}
							}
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
	public void paint(Canvas canvas)
	{
		switch (mStep)
		{
		case 0:
		{
			mSprite.paint(canvas);
		}
			break;
		case 2:
		{
			mSprite.paint(canvas);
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
			mSprite.move();
		}
			break;
		case 2:
		{
			mSprite.move();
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
			mSprite.toNextFrame();
		}
			break;
		case 2:
		{
			mSprite.toNextFrame();
			// The end is signalled here rather than in processSkillLogic, so toNextFrame must keep
			// being called in step 2.
			if(mSprite.getActionDone())
			{
				//攻击结束
				mAttackFighter.mIsAttackEnd = true;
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
			pos = mSprite.getPos();
			break;
		case 2:
		pos = mSprite.getPos();
		break;
		default:
			// Step 1 returns a new origin point.
			pos = new Point(0, 0);
			break;
		}
		return pos;
	}
	
	//----------------------------------------------------------
	public static int getAttack(int level)
	{
		// Bonus added to every hit; it uses the same table as MultiLaser.getAttack, with 8 for
		// level 0 or a level out of range.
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
