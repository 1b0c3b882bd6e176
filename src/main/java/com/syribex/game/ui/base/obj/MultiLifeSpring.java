/*
 * Runs a group healing skill that raises the maximum life of nearby allies. The caller calls
 * processSkillLogic and paint each frame. Step 1 waits for the attacker's action 4, step 0 plays a
 * preparation sprite chosen by the attacker's mSex, and step 2 applies the effect once and then
 * counts ten calls before flagging the attacker's attack as ended. paint both draws and advances
 * the preparation sprite, so that animation moves on only while paint is being called.
 */
package com.syribex.game.ui.base.obj;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Global;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.Sprite;

import java.util.ArrayList;

//------------------------------
//群体愈合
//------------------------------
public class MultiLifeSpring
{
	private int mStep;
	private int mLevel;
	/**
	 * Calls spent in step 2; the area check runs only when it is 0, and the skill ends when it
	 * reaches MAXCNT.
	 */
	private int mCnt;
	
	private final static int MAXCNT = 10;

	private Fighter mAttackFighter;
	/**
	 * A new list holding the candidate allies given to the constructor.
	 */
	private ArrayList<Fighter> mAttackFighterList;
	private Sprite mPrepareSprite;

	//--------------------------------------------------------------------------------
	public MultiLifeSpring(
		Fighter attackFighter, 
		ArrayList<Fighter> attackFighterList, 
		int level)
	{
		mAttackFighter = attackFighter;
		mAttackFighterList = new ArrayList<Fighter>();
		for(int i=0;i<attackFighterList.size();i++)
		{
			mAttackFighterList.add(attackFighterList.get(i));
		}
		
		mStep = 1;
		mLevel = level;
		mCnt = 0;
		
		mPrepareSprite = new Sprite(0, mAttackFighter.getFaceLeft(), true, Res.fightdemo_sprite_magicprepare, 1.0f);
	}
	
	//--------------------------------------------------------------------------------
	public void destroy()
	{
		mAttackFighter = null;
		mAttackFighterList = null;
		
		if (mPrepareSprite != null)
		{
			mPrepareSprite.destroy();
			mPrepareSprite = null;
		}
	}

	
	//--------------------------------------------------------------------------------
	public boolean isEnd()
	{
		if(mCnt>=MAXCNT)
		{
			return true;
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
			// Step 2 is entered as soon as the preparation animation ends, with no painting during
			// it.
			if (mPrepareSprite.getActionDone())
			{
				mStep = 2;
			}
		}
			break;
		case 1:
		{
			if (mAttackFighter.getAction() == 4 && mAttackFighter.getActionDone())
			{
				mStep = 0;
				mPrepareSprite.setPos(mAttackFighter.getPos().x, mAttackFighter.getPos().y);
				mPrepareSprite.setAction(mAttackFighter.mSex);
			}
		}
			break;
		case 2:
		{
			//判断范围
			if(mCnt==0)//只判断一次
			{
				int range = getRange(mLevel);
				Point pos = mAttackFighter.getPos();
				// Square area of half-width range centred on the attacker; e.g. level 3 (range
				// 200) at (500, 300) spans 300 to 700 in x and 100 to 500 in y.
				Rect rect = new Rect(pos.x-range,pos.y-range,pos.x+range,pos.y+range);
				
				for (int i = 0; i < mAttackFighterList.size(); i++)
				{
					Fighter fighter = mAttackFighterList.get(i);
					Point fighterPos = fighter.getPos();
					int[] defendArray = fighter.getDefendRect();
					// The array holds x offset, y offset, width and height from the fighter's
					// position; a fighter whose box has zero or negative width or height is never
					// affected.
					if(defendArray[2]>0 && defendArray[3]>0)
					{
						Rect defendRect = new Rect(	fighterPos.x + defendArray[0],
													fighterPos.y + defendArray[1],
													fighterPos.x + defendArray[0]+ defendArray[2],
													fighterPos.y + defendArray[1]+ defendArray[3]);
					
						if(Global.collide(rect, defendRect))
						{
							//增加最大生命
							fighter.addtoContinuedMaxLife(getMaxValue(mLevel));
							fighter.addLifeSpringSprite(mAttackFighter.getFaceLeft());
						}
					}
				}
			}

			//计数，到达上限后结束
			mCnt++;
			// After ten calls of step 2 the attacker returns to action 0 and is flagged done;
			// isEnd turns true at the same count.
			if(mCnt>=MAXCNT)
			{
				//攻击结束
				mAttackFighter.setAction(0);
				mAttackFighter.mIsAttackEnd = true;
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
			mPrepareSprite.paint(canvas);
			// Advancing here is needed because the class has no separate move or frame step.
			mPrepareSprite.move();
			mPrepareSprite.toNextFrame();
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
		default:
			// Steps 1 and 2 return a new origin point.
			pos = new Point(0, 0);
			break;
		}
		return pos;
	}

	//----------------------------------------------------------
	public static int getMaxValue(int level)
	{
		// Amount added to each ally's maximum life; level 0 or a level out of range gives 20.
		int value = 20;
		switch (level)
		{
		case 1:
		{
			value = 28;
		}
			break;
		case 2:
		{
			value = 40;
		}
			break;
		case 3:
		{
			value = 59;
		}
			break;
		case 4:
		{
			value = 83;
		}
			break;
		case 5:
		{
			value = 120;
		}
			break;
		case 6:
		{
			value = 170;
		}
			break;
		case 7:
		{
			value = 245;
		}
			break;
		case 8:
		{
			value = 346;
		}
			break;
		case 9:
		{
			value = 498;
		}
			break;
		case 10:
		{
			value = 706;
		}
			break;
		default:
			break;
		}
		return value;
	}
	
	//----------------------------------------------------------
	public static int getRange(int level)
	{
		// Half-width of the area; levels 1 and 2, and any level outside 1 to 10, keep 150, and the
		// range grows in pairs of levels up to 400.
		int range = 150;
		switch (level)
		{
		case 1:
		{
		}
			break;
		case 2:
		{
		}
			break;
		case 3:
		{
			range = 200;
		}
			break;
		case 4:
		{
			range = 200;
		}
			break;
		case 5:
		{
			range = 250;
		}
			break;
		case 6:
		{
			range = 250;
		}
			break;
		case 7:
		{
			range = 300;
		}
			break;
		case 8:
		{
			range = 300;
		}
			break;
		case 9:
		{
			range = 400;
		}
			break;
		case 10:
		{
			range = 400;
		}
			break;
		default:
			break;
		}
		return range;
	}
}
