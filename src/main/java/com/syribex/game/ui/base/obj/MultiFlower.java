/*
 * Runs a multi-target flower skill for one attacking fighter as a small state machine in mStep:
 * wait for the attacker's animation, play a prepare sprite, then loop a flower particle effect
 * that strikes every living defender in a square around the attacker. processSkillLogic advances
 * the phases and triggers hits, while paint draws the current phase and also drives the frame
 * counter mCnt and the hit count mAttackNum. Both must be called each frame, because a hit only
 * lands when logic runs while mCnt is 1. Level-based damage, range and hit count come from the
 * static tables at the end.
 */
package com.syribex.game.ui.base.obj;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.UI_FightDemo;
import com.syribex.game.ui.base.engine.Particle;
import com.syribex.game.ui.base.engine.Sprite;

import java.util.ArrayList;

public class MultiFlower {
	//具体参数
	private UI_FightDemo mUIFightDemo;
	private Fighter mAttackFighter;  //攻击者
	private ArrayList<Fighter> mDefendFighterList;
	/**
	 * Phase: 1 watches the attacker's action, 0 plays the prepare sprite, and 2 runs the flowers;
	 * processSkillLogic and paint ignore any other value, and getPos returns (0,0) for it.
	 */
	private int mStep;
	private int mLevel;
	/**
	 * Completed 12-frame flower cycles, raised only in paint and compared with
	 * getAttackNum(mLevel).
	 */
	private int mAttackNum;
	private boolean mIsActive;
	/**
	 * Frame counter inside the current cycle; paint increments it and wraps it at MAXCNT, and
	 * processSkillLogic attacks when it equals 1.
	 */
	private int mCnt;
	
	//资源
	private Sprite mPrepareSprite;
	private Particle mFlowerPtc;
	
	/**
	 * Frames per hit cycle; at level 7 (three hits) step 2 lasts 36 painted frames.
	 */
	private static final int MAXCNT=12;
	
	public MultiFlower(UI_FightDemo UIFightDemo, Fighter attackFighter, ArrayList<Fighter> defendFighterList, int level, boolean isActive){
		mUIFightDemo = UIFightDemo;
		mAttackFighter = attackFighter;
		// The defenders are copied into a new list, so later adds or removals on the caller's list
		// do not change who can be hit.
		mDefendFighterList = new ArrayList<Fighter>();
		for(int i=0; i<defendFighterList.size(); i++){
			mDefendFighterList.add(defendFighterList.get(i));
		}
		// Starting in step 1 means nothing happens until the attacker finishes action 4 or 5.
		mStep = 1;
		mLevel = level;
		mAttackNum = 0;
		mIsActive = isActive;
		mCnt = 0;
		
		mPrepareSprite = new Sprite(0, mAttackFighter.getFaceLeft(), true, Res.fightdemo_sprite_magicprepare, 1.0f);
		// Two particles per flower frame: with 5 frames there are 10 particles, and frames 0..4
		// are each used twice.
		mFlowerPtc = new Particle(Res.fightdemo_sprite_flower_cmu.length * 2);
		initFlowerPtc();	
	}
	
	public void destroy(){
		mUIFightDemo = null;
		mAttackFighter = null;
		mDefendFighterList = null;
		if(mPrepareSprite != null){
			mPrepareSprite.destroy();
			mPrepareSprite = null;
		}
		if(mFlowerPtc != null){
			mFlowerPtc.destroy();
			mFlowerPtc = null;
		}
	}
	
	public boolean isEnd(){
		// With level 4, this becomes true once paint has completed two cycles in step 2.
		return (mStep == 2) && (mAttackNum >= getAttackNum(mLevel));
	}
	
	public void processSkillLogic(){
		switch(mStep){
		case 0: //准备释放技能
			// Returning to step 1 with action 5 lets step 1's second branch move to step 2 when
			// that action finishes.
			if(mPrepareSprite.getActionDone()){
				mAttackFighter.setAction(5);
				mStep = 1;
			}
			break;
		case 1:
			if((mAttackFighter.getAction() == 4) && mAttackFighter.getActionDone()){
				mStep = 0;
				mPrepareSprite.setPos(mAttackFighter.getPos().x, mAttackFighter.getPos().y);
				mPrepareSprite.setAction(mAttackFighter.mSex);
			}
			else if((mAttackFighter.getAction() == 5) && mAttackFighter.getActionDone()){
				Game.mGamePoint.mAudioPlayer.playSound(9);
				mStep = 2;
				mAttackFighter.setAction(0);
			}
			break;
		case 2: //攻击
			flowerPtcLogic();
			// Since mCnt wraps at 12, this fires at most once per cycle as long as logic runs once
			// per painted frame.
			if(mCnt==1){
				doAttack();
			}
			break;
		default:
			break;
		}
	}
	
	public void paint(Canvas canvas){
		switch(mStep){
		case 0:
			mPrepareSprite.paint(canvas);
			mPrepareSprite.move();
			mPrepareSprite.toNextFrame();
			break;
		case 2:
			//在这里实现不规则的花
			paintFlowerPtc(canvas);
			// The hit cadence lives in paint, so frames that are never painted do not advance the
			// attack.
			mCnt++;
			if(mCnt>=MAXCNT){
				mCnt=0;
				mAttackNum++;
				if(mAttackNum>=getAttackNum(mLevel)){
					// Marks the attacker as finished at the same moment isEnd starts returning
					// true.
					mAttackFighter.mIsAttackEnd=true;
				}
			}
			break;
		default:
			break;
		}
	}
	
	public Point getPos(){
		Point pos;
		switch(mStep){
		case 0:
			pos = mPrepareSprite.getPos();
			break;
		case 2:
			pos = mAttackFighter.getPos();
			break;
		default:
			pos = new Point(0, 0);
			break;
		}
		return pos;
	}
	
	
	/*********************************************************************************
	 * 
	 *  私有函数操作
	 *  
	 ********************************************************************************/
	//初始化
	private void initFlowerPtc(){
		// Spawns each particle at a random spot from pos.x-50 to pos.x+49 and from pos.y-100 to
		// pos.y-1 around the attacker.
		Point pos = mAttackFighter.getPos();
		for(int i = 0; i < mFlowerPtc.getNum(); i++){
			mFlowerPtc.setVisible(i, true);
			mFlowerPtc.refreshCount(i);
			mFlowerPtc.setIndex(i, i%Res.fightdemo_sprite_flower_cmu.length);
			mFlowerPtc.setX(i, pos.x - 50 + (int)(Math.random()*100));
			mFlowerPtc.setY(i, pos.y - 100 + (int)(Math.random()*100));
			float vx = 10*(Math.random()<0.5 ? -1 : 1);  //设置出初速度
			float vy = -20;
			mFlowerPtc.setVx(i, vx);
			mFlowerPtc.setVy(i, vy);
			// With vx = 10, ax = 2 and ay = 0; with vx = -10, ax = 0 and ay = vy/5 = -4.
			mFlowerPtc.setAx(i, vx > 0 ? vx/5 : 0); //加速度为 vx/5
			mFlowerPtc.setAy(i, vx > 0 ? 0 : vy/5);
		}
	}
	
	//花逻辑
	private void flowerPtcLogic(){
		Point pos = mAttackFighter.getPos();
		for(int i = 0; i < mFlowerPtc.getNum(); i++){
			if(mFlowerPtc.isVisible(i)){
				int x1 = (int)mFlowerPtc.getX(i);
				int y1 = (int)mFlowerPtc.getY(i);
				// Crossing the left edge flips vx (-10 becomes 10) and sets ax from the old vx
				// (-(-10)/5 = 2).
				if(x1 < pos.x - 50){//转变方向
					float vx = mFlowerPtc.getVx(i);
					mFlowerPtc.setVx(i, -vx);
					mFlowerPtc.setAx(i, -vx/5);
					mFlowerPtc.setAy(i, 0);
				}
				else if(x1 > pos.x + 50){
					float vx = mFlowerPtc.getVx(i);
					float vy = mFlowerPtc.getVy(i);
					mFlowerPtc.setVx(i, -vx);
					mFlowerPtc.setAx(i, 0);
					mFlowerPtc.setAy(i, vy/5);					
				}
				// A particle that rises above pos.y-100 is put back at the attacker's y, so the
				// flowers keep cycling inside the band.
				if(y1 < pos.y - 100){		
					mFlowerPtc.setY(i, pos.y);
				}
			}
		}
	}
	
	//画花
	private void paintFlowerPtc(Canvas canvas){
		// The particle system is stepped before drawing, so each painted frame also moves the
		// particles.
		mFlowerPtc.action();
		for(int i = 0; i < mFlowerPtc.getNum(); i++){
			if(mFlowerPtc.isVisible(i)){
				int x = (int)mFlowerPtc.getX(i);
				int y = (int)mFlowerPtc.getY(i);
				int index = mFlowerPtc.getIndex(i);
				// Each row holds four clip values, taken from the shared flower bitmap at the
				// particle's frame index.
				short[] cmu = Res.fightdemo_sprite_flower_cmu[index];
				Global.drawClipImage(canvas, Res.fightdemo_sprite_flower_bmp, cmu[0], cmu[1], cmu[2], cmu[3], x, y, 255, 3);
			}
		}
	}
	
	
	//攻击
	private void doAttack(){
		int range = getRange(mLevel);
		Point pos = mAttackFighter.getPos();
		// The hit area is a square of side 2*range centred on the attacker: level 5 gives 500x500.
		Rect rect = new Rect(pos.x-range, pos.y-range, pos.x+range, pos.y+range);
		for(int i = 0; i < mDefendFighterList.size(); i++){
			Fighter defendFighter = mDefendFighterList.get(i);
			// Dead defenders are skipped.
			if(defendFighter.mLife <= 0){
				continue;
			}
			Point defendPos = defendFighter.getPos();
			int[] defendArray = defendFighter.getDefendRect();
			// A zero or negative width or height in the defender's box means it cannot be hit.
			if(defendArray[2] <= 0 || defendArray[3] <= 0){
				continue;
			}
			Rect defendRect = new Rect(defendPos.x+defendArray[0], defendPos.y+defendArray[1], defendPos.x+defendArray[0]+defendArray[2], defendPos.y+defendArray[1]+defendArray[3]);
			if(Global.collide(rect, defendRect)){
				// The roll runs from mAttackLow up to below mAttackHigh after truncation: with low
				// 10 and high 20 it gives 10..19, and at level 3 the total passed on is 18 plus
				// that roll.
				int attack = mAttackFighter.mAttackLow + (int)((mAttackFighter.mAttackHigh - mAttackFighter.mAttackLow) * Math.random()); //伤害值
				mUIFightDemo.doAttackResult(1, getAttack(mLevel) + attack, mAttackFighter.mCriticalChance, mAttackFighter.mCriticalDamage, mAttackFighter.mIgnoreDefend, mAttackFighter, defendFighter, mIsActive, mAttackFighter.getFaceLeft());
			}
		}
	}
	
/*********************************************************************************
 * 其它的静态变量
 * 
 ********************************************************************************/
	//效果的攻击次数, 1-2-3
		public static int getAttackNum(int level){
			// Levels 1-2 give 1 hit, 3-6 give 2, and 7-10 give 3; any other level falls back to 1.
			int num = 1;
			switch(level){
			case 1:
			case 2:
				num = 1;
				break;
			case 3:
			case 4:
				num = 2;
				break;
			case 5:
			case 6:
				num = 2;
				break;
			case 7:
			case 8:
				num = 3;
				break;
			case 9:
			case 10:
				num = 3;
				break;
			default:
				break;
			}
			return num;
		}
		
	//范围:150-200-250-300-400
		public static int getRange(int level){
			// Any level outside 1-10 keeps the default of 150.
			int range = 150;
			switch(level){
			case 1:
			case 2:
				range = 150;
				break;
			case 3:
			case 4:
				range = 200;
				break;
			case 5:
			case 6:
				range = 250;
				break;
			case 7:
			case 8:
				range = 300;
				break;
			case 9:
			case 10:
				range = 400;
				break;
			default:
				break;
			}
			return range;
		}
		
	//伤害数值:
		public static int getAttack(int level){
			// Levels outside 1-10, including 0, deal 6.
			int attack = 6;
			switch(level){
			case 1: attack = 9; break;
			case 2: attack = 12;break;
			case 3: attack = 18; break;
			case 4: attack = 24; break;
			case 5: attack = 36; break;
			case 6: attack = 51; break;
			case 7: attack = 72; break;
			case 8: attack = 105; break;
			case 9: attack = 150; break;
			case 10: attack = 210; break;
			default:
				break;
			}
			return attack;
		}
}
