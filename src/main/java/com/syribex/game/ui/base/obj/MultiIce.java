/*
 * Runs a single-hit frost skill for one attacking fighter through a phase number in mStep: wait
 * for the attacker's action 4, play a prepare sprite, then play an ice sprite that strikes every
 * living defender in a square around the attacker. processSkillLogic changes phases and triggers
 * the hit, while paint, move and toNextFrame are separate per-frame calls that act on whichever
 * sprite the phase shows. The ice sprite's last frame ends the skill and releases the attacker
 * back to action 0.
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

//霜冻
public class MultiIce {
	//具体参数
	private UI_FightDemo mUIFightDemo;
	private Fighter mAttackFighter;  //攻击者
	private ArrayList<Fighter> mDefendFighterList;
	/**
	 * Phase: 1 waits on the attacker, 0 plays the prepare sprite, and 2 plays the ice sprite.
	 */
	private int mStep;
	private int mLevel;
	private boolean mIsActive;
	
	//资源
	private Sprite mSprite;
	private Sprite mPrepareSprite;
	
	public MultiIce(UI_FightDemo UIFightDemo, Fighter attackFighter, ArrayList<Fighter> defendFighterList, int level, boolean isActive){
		mUIFightDemo = UIFightDemo;
		mAttackFighter = attackFighter;
		// The defender list is copied so the caller's later list changes do not alter the targets.
		mDefendFighterList = new ArrayList<Fighter>();
		for(int i=0; i<defendFighterList.size(); i++){
			mDefendFighterList.add(defendFighterList.get(i));
		}
		// Unlike the flower skill, step 1 here only reacts to action 4, so an attacker in any
		// other action stays waiting.
		mStep = 1;
		mLevel = level;
		mIsActive = isActive;
		
		mSprite = new Sprite(0, mAttackFighter.getFaceLeft(), false, Res.fightdemo_sprite_ice, 1.0f);
		mPrepareSprite = new Sprite(0, mAttackFighter.getFaceLeft(), true, Res.fightdemo_sprite_magicprepare, 1.0f);
	}
	
	public void destroy(){
		mUIFightDemo = null;
		mAttackFighter = null;
		mDefendFighterList = null;
		if(mSprite != null){
			mSprite.destroy();
			mSprite = null;
		}
		if(mPrepareSprite != null){
			mPrepareSprite.destroy();
			mPrepareSprite = null;
		}
	}
	
	public boolean isEnd(){
		// Only the ice sprite's completion ends the skill; the prepare phase never reports an end.
		return (mStep == 2) ? mSprite.getActionDone() : false;
	}
	
	public void processSkillLogic(){
		switch(mStep){
		case 0: //施放
			// The ice sprite is placed once at the attacker's position when casting, and getPos
			// later reports that fixed spot.
			if(mPrepareSprite.getActionDone()){
				Game.mGamePoint.mAudioPlayer.playSound(9);
				
				mStep = 2;
				mSprite.setPos(mAttackFighter.getPos().x, mAttackFighter.getPos().y);
				mSprite.setAction(0);
			}
			break;
		case 1:
			if((mAttackFighter.getAction() == 4) && mAttackFighter.getActionDone()){
				mStep = 0;
				mPrepareSprite.setPos(mAttackFighter.getPos().x, mAttackFighter.getPos().y);
				mPrepareSprite.setAction(mAttackFighter.mSex);
			}
			break;
		case 2: //产生攻击
			//倒数第二帧时
			int frmNum = mSprite.getFrameNum(mSprite.getCurActIdx());
			// With an 8-frame action the hit lands on frame 6, and only on loop 0, so a looping
			// sprite cannot hit twice.
			if((mSprite.getCurFrmIdx() == frmNum-2) && (mSprite.getCurLoopIdx() == 0)){
				doAttack();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Drawing does not advance animation; move and toNextFrame must also be called each frame.
	 */
	public void paint(Canvas canvas){
		switch(mStep){
		case 0:
			mPrepareSprite.paint(canvas);
			break;
		case 2:
			mSprite.paint(canvas);
			break;
		default:
			break;
		}
	}
	
	public void move(){
		switch(mStep){
		case 0:
			mPrepareSprite.move();
			break;
		case 2:
			mSprite.move();
			break;
		default:
			break;
		}
	}
	
	public void toNextFrame(){
		switch(mStep){
		case 0:
			mPrepareSprite.toNextFrame();
			break;
		case 2:
			mSprite.toNextFrame();
			//释放一次攻击就完毕了
			if(mSprite.getActionDone()){
				mAttackFighter.setAction(0);
				mAttackFighter.mIsAttackEnd = true;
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
			pos = mSprite.getPos();
			break;
		default:
			pos = new Point(0, 0);
			break;
		}
		return pos;
	}
	
	private void doAttack(){
		int range = getRange(mLevel);
		Point pos = mAttackFighter.getPos();
		// The square's half-side comes from getRange: level 9 gives an 800x800 area.
		Rect rect = new Rect(pos.x-range, pos.y-range, pos.x+range, pos.y+range);
		for(int i = 0; i < mDefendFighterList.size(); i++){
			Fighter defendFighter = mDefendFighterList.get(i);
			if(defendFighter.mLife <= 0){
				continue;
			}
			Point defendPos = defendFighter.getPos();
			int[] defendArray = defendFighter.getDefendRect();
			// Defenders with an empty defend box are skipped before any collision test.
			if(defendArray[2] <= 0 || defendArray[3] <= 0){
				continue;
			}
			Rect defendRect = new Rect(defendPos.x+defendArray[0], defendPos.y+defendArray[1], defendPos.x+defendArray[0]+defendArray[2], defendPos.y+defendArray[1]+defendArray[3]);
			if(Global.collide(rect, defendRect)){
				// For example, at level 2 with low 5 and high 9, the total is 14 plus a roll of
				// 5..8.
				int attack = mAttackFighter.mAttackLow + (int)((mAttackFighter.mAttackHigh - mAttackFighter.mAttackLow) * Math.random()); //伤害值
				mUIFightDemo.doAttackResult(1, getAttack(mLevel) + attack, mAttackFighter.mCriticalChance, mAttackFighter.mCriticalDamage, mAttackFighter.mIgnoreDefend, mAttackFighter, defendFighter, mIsActive, mAttackFighter.getFaceLeft());
			}
		}
	}
	
/*********************************************************************************
 * 其它的静态变量
 * 
 ********************************************************************************/
	//范围:150-200-250-300-400
		public static int getRange(int level){
			// Any level outside 1-10 keeps 150.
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
			// Levels outside 1-10 deal 7, one more than the flower skill's default.
			int attack = 7;
			switch(level){
			case 1: attack = 10; break;
			case 2: attack = 14;break;
			case 3: attack = 21; break;
			case 4: attack = 28; break;
			case 5: attack = 42; break;
			case 6: attack = 60; break;
			case 7: attack = 84; break;
			case 8: attack = 123; break;
			case 9: attack = 175; break;
			case 10: attack = 245; break;
			default:
				break;
			}
			return attack;
		}
}
