/*
 * Plays one single-target skill as a step machine held in mStep. Step 1 waits for the attacker's
 * action 4 or 5 to finish, step 0 plays the preparation animation, and step 2 shows the effect and
 * lands at most one hit through UI_FightDemo.doAttackResult. ANGRY runs 1, 0, 1, 2 and uses
 * mSprite for both preparation and effect. Other styles run 1, 0, 2 and prepare with
 * mPrepareSprite. paint, move, toNextFrame and getPos choose the sprite by the same step and
 * style. Step 3 is handled but never entered.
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

/**
 * 单体技能类
 */
public class SingleAttackOnce
{
	//属性参数=========
	/**
	 * 技能编号：0>灵力爆发
	 */
	public static final int ANGRY = 0;
	/**
	 * 技能编号：1>奔雷灭世
	 */
	public static final int LIGHTNING = 1;
	
	/**
	 * 调用对象
	 */
	private UI_FightDemo mUIFightDemo = null;
	/**
	 * 攻击者
	 */
	private Fighter mAttackFighter = null;
	/**
	 * 防御者（防守方）
	 */
	private Fighter mDefendFighter = null;
	/**
	 * 执行步骤
	 */
	private int mStep = 0;
	/**
	 * 技能类型：ANGRY,LIGHTNING
	 */
	private int mStyle = 0;
	/**
	 * 技能等级
	 */
	private int mLevel = 0;
	/**
	 * 是否为主动技能
	 */
	private boolean mIsActive = false;
	/**
	 * 技能sprite
	 */
	private Sprite mSprite = null;
	/**
	 * 预备动作sprite
	 */
	private Sprite mPrepareSprite = null;
	/**
	 * 逻辑控制参数
	 */
	private boolean mHasAttack = false;
	
	//方法=========
	/**
	 * 构造函数
	 * @param style
	 */
	public SingleAttackOnce(	UI_FightDemo uiFightDemo,
									Fighter attackFighter,
									Fighter defendFighter,
									int style, 
									int level,
									boolean isActive)
	{
		mUIFightDemo = uiFightDemo;
		mAttackFighter = attackFighter;
		mDefendFighter = defendFighter;
			
		// Starting at step 1 means nothing happens until the attacker is already playing action 4
		// or 5; this constructor does not set it.
		mStep = 1;
		mStyle = style;
		mLevel = level;
		mIsActive = isActive;
		mHasAttack	 = false;
		switch(mStyle)
		{
			case ANGRY:
				mSprite = new Sprite(	0, 
												mAttackFighter.getFaceLeft(), 
												false, 
												Res.fightdemo_sprite_angry, 
												1.0f);
				break;
			case 1:
			default:
				mSprite = new Sprite(	0, 
												mAttackFighter.getFaceLeft(), 
												false, 
												Res.fightdemo_sprite_lightning, 
												1.0f);
				mPrepareSprite = new Sprite(	0, 
														mAttackFighter.getFaceLeft(), 
														true, 
														Res.fightdemo_sprite_magicprepare, 
														1.0f);
				break;
		}
	}
	
	public void destroy()
	{
		mUIFightDemo = null;
		mAttackFighter = null;
		mDefendFighter = null;
		if(mSprite != null)
		{
			mSprite.destroy();
			mSprite = null;
		}
		if(mPrepareSprite != null)
		{
			mPrepareSprite.destroy();
			mPrepareSprite = null;
		}
	}
	
	/**
	 * True only in step 2, once the effect action has finished.
	 */
	public boolean isEnd()
	{
		//技能效果动画播放完毕即结束
		if(mStep == 2)
			return mSprite.getActionDone();
		else
			return false;
	}
	
	public void processSkillLogic()
	{
		switch(mStep)
		{
			case 0:	//预备动作
				switch(mStyle)
				{
					case ANGRY:
						if(mSprite.getActionDone())
						{
							//将攻击者的各类动画走到底才可以执行这个技能的其他action
							mAttackFighter.setAction(5);
							mStep = 1;
						}
						break;
					case 1:
					default:
						if(mPrepareSprite.getActionDone())
						{
							Game.mGamePoint.mAudioPlayer.playSound(9);
							mStep = 2;
							//sprite设置：放到攻击点
							mSprite.setPos(	mDefendFighter.getPos().x, 
													mDefendFighter.getPos().y + 6);
							mSprite.setAction(0);
						}
						break;
				}
				break;
			case 1:	//释放技能
				// For ANGRY, finishing action 4 leads to the preparation. Step 0 then sets action
				// 5, and finishing that leads to the effect.
				if(mAttackFighter.getAction() == 4)
				{
					if(mAttackFighter.getActionDone())
					{
						mStep = 0;
						//sprite设置：放到攻击者位置
						switch(mStyle)
						{
							case ANGRY:
								mSprite.setPos(	mAttackFighter.getPos().x, 
														mAttackFighter.getPos().y);
								mSprite.setAction(0);
								break;
							case 1:
							default:
								//sprite设置：放到攻击者位置
								mPrepareSprite.setPos(	mAttackFighter.getPos().x, 
															mAttackFighter.getPos().y);
								// The preparation animation is chosen by the attacker's mSex
								// value.
								mPrepareSprite.setAction(mAttackFighter.mSex);
								break;
						}
					}
				}
				else if(mAttackFighter.getAction() == 5)
				{	//动画走完
					if(mAttackFighter.getActionDone())
					{
						Game.mGamePoint.mAudioPlayer.playSound(9);
						mStep = 2;
						//sprite设置：放到自己底下
						switch(mStyle)
						{
							case ANGRY:
								mSprite.setPos(	mAttackFighter.getPos().x, 
														mAttackFighter.getPos().y);
								mSprite.setAction(1);
								//攻击者动画设置：恢复默认
								mAttackFighter.setAction(0);
								break;
							case 1:
							default:
								break;
						}
					}
				}
				break;
			case 2:	//出现技能效果
				//攻击
				if(!mHasAttack)
				{
					// Leaving through break keeps mHasAttack false, so no hit lands on a defender
					// who is already dead.
					if(mDefendFighter.mLife <= 0)
						break;
					Point p1 = mAttackFighter.getPos();
					Point p2 = mSprite.getPos();
					Point p3 = mDefendFighter.getPos();
					//获取攻击区域和防御区域的值
					int[] rect1 = mSprite.getAttackRect();
					int[] rect2 = mDefendFighter.getDefendRect();
					//攻击者和防御者在同一水平线上且区域有效才触发
					if(	p1.y == p3.y	&& 
							rect1[2] > 0	&& 
							rect1[3] > 0	&&
							rect2[2] > 0	&&
							rect2[3] > 0)
					{
						// Both boxes are offsets from positions: r1 from the effect sprite, r2
						// from the defender. A sprite at (400,300) with attack rect
						// {-20,-40,40,40} gives (380,260)-(420,300).
						Rect r1 = new Rect(	p2.x + rect1[0], 
													p2.y + rect1[1], 
													p2.x + rect1[0] + rect1[2],
													p2.y + rect1[1] + rect1[3]);
						Rect r2 = new Rect(	p3.x + rect2[0], 
													p3.y + rect2[1], 
													p3.x + rect2[0] + rect2[2],
													p3.y + rect2[1] + rect2[3]);
						if(Global.collide(r1, r2))
						{
							// Base damage is random in [mAttackLow, mAttackHigh); it equals
							// mAttackLow when the two are equal.
							int attack = mAttackFighter.mAttackLow + (int)((mAttackFighter.mAttackHigh - mAttackFighter.mAttackLow)*Math.random());;
							switch(mStyle)
							{
								case ANGRY:
									// ANGRY adds its table value as flat damage and uses the
									// attacker's own ignore-defend value.
									mUIFightDemo.doAttackResult(1, 
																				getAttack(mStyle, mLevel)+attack, 
																				mAttackFighter.mCriticalChance + getExtraCriticalChance(), 
																				mAttackFighter.mCriticalDamage, 
																				mAttackFighter.mIgnoreDefend,
																				mAttackFighter, mDefendFighter, mIsActive, mAttackFighter.getFaceLeft());
									break;
								case 1:
								default:
									int ratioL = getAttack(mStyle, mLevel);
									// The table value acts as a percent bonus here. Level 1 (135)
									// with a base of 200 gives 235*200/100 = 470; the fifth
									// argument is fixed at 100.
									mUIFightDemo.doAttackResult(1, 
																				(ratioL+100)*attack/100, 
																				mAttackFighter.mCriticalChance + getExtraCriticalChance(), 
																				mAttackFighter.mCriticalDamage,
																				100,
																				mAttackFighter, mDefendFighter, mIsActive, mAttackFighter.getFaceLeft());
									mDefendFighter.reduceMaxLife(10);
									break;
							}
							// Set only after a collision, so the hit test repeats every frame
							// until boxes overlap, and then never fires again.
							mHasAttack = true;
						}
					}
				}
				break;
			case 3:	//动作效果结束
				break;
		}
	}
	
	public void paint(Canvas canvas)
	{
		switch(mStep)
		{
			case 0:	//预备动作
				switch(mStyle)
				{
					case ANGRY:
						mSprite.paint(canvas);
						break;
					case 1:
					default:
						mPrepareSprite.paint(canvas);
						break;
				}
				break;
			case 2:	//出现技能效果
				mSprite.paint(canvas);
				break;
			case 3:	//动作效果结束
				break;
		}
	}
	
	public void move()
	{
		switch(mStep)
		{
			case 0:	//预备动作
				switch(mStyle)
				{
					case ANGRY:
						mSprite.move();
						break;
					case 1:
					default:
						mPrepareSprite.move();
						break;
				}
				break;
			case 2:	//出现技能效果
				mSprite.move();
				break;
			case 3:	//动作效果结束
				break;
		}
	}
	
	public void toNextFrame()
	{
		switch(mStep)
		{
			case 0:	//预备动作
				switch(mStyle)
				{
					case ANGRY:
						mSprite.toNextFrame();
						break;
					case 1:
					default:
						mPrepareSprite.toNextFrame();
						break;
				}
				break;
			case 2:	//出现技能效果
				mSprite.toNextFrame();
				// Once the effect finishes, mIsAttackEnd is set on this and every later call.
				// ANGRY already reset the attacker's action in step 1.
				if(mSprite.getActionDone())
				{
					switch(mStyle)
					{
						case ANGRY:
							break;
						case 1:
						default:
							//攻击者动画设置：恢复默认
							mAttackFighter.setAction(0);
							break;
					}
					mAttackFighter.mIsAttackEnd = true;
				}
				break;
			case 3:	//动作效果结束
				break;
		}
	}
	
	/**
	 * Steps 1 and 3 have no sprite showing, so they return the origin.
	 */
	public Point getPos()
	{
		switch(mStep)
		{
			case 0:
				switch(mStyle)
				{
					case ANGRY:
						return mSprite.getPos();
					case 1:
					default:
						return mPrepareSprite.getPos();
				}
			case 2:
				return mSprite.getPos();
		}
		return new Point(	0, 0);
	}
	
	/**
	 * Only ANGRY adds critical chance: levels 1–2 add 0, 3–5 add 5, 6–7 add 8 and 8–10 add 10.
	 * Other styles and levels add 0.
	 */
	private int getExtraCriticalChance()
	{
		int criticalChance = 0;
		switch(mStyle)
		{
			case ANGRY:
				switch(mLevel)
				{
					case 1:
						criticalChance = 0;
						break;
					case 2:
						criticalChance = 0;
						break;
					case 3:
						criticalChance = 5;
						break;
					case 4:
						criticalChance = 5;
						break;
					case 5:
						criticalChance = 5;
						break;
					case 6:
						criticalChance = 8;
						break;
					case 7:
						criticalChance = 8;
						break;
					case 8:
						criticalChance = 10;
						break;
					case 9:
						criticalChance = 10;
						break;
					case 10:
						criticalChance = 10;
						break;
				}
				break;
			case LIGHTNING:
			default:
				break;
		}
		return criticalChance;
	}
	
	/**
	 * ANGRY returns flat damage; other styles return a percent bonus. A level outside 1–10 gives
	 * 22 for ANGRY and 120 for the others.
	 */
	public static int getAttack(int style, int level)
	{
		int attack = 1;
		switch(style)
		{
			case ANGRY:
				switch(level)
				{
					case 1:
						attack = 34;
						break;
					case 2:
						attack = 44;
						break;
					case 3:
						attack = 66;
						break;
					case 4:
						attack = 88;
						break;
					case 5:
						attack = 132;
						break;
					case 6:
						attack = 188;
						break;
					case 7:
						attack = 264;
						break;
					case 8:
						attack = 386;
						break;
					case 9:
						attack = 550;
						break;
					case 10:
						attack = 770;
						break;
					default:
						attack = 22;
						break;
				}
				break;
			case 1:
			default:
				switch(level)
				{
					case 1:
						attack = 135;
						break;
					case 2:
						attack = 150;
						break;
					case 3:
						attack = 165;
						break;
					case 4:
						attack = 180;
						break;
					case 5:
						attack = 200;
						break;
					case 6:
						attack = 220;
						break;
					case 7:
						attack = 240;
						break;
					case 8:
						attack = 260;
						break;
					case 9:
						attack = 280;
						break;
					case 10:
						attack = 300;
						break;
					default:
						attack = 120;
						break;
				}
				break;
		}
		return attack;
	}
}
