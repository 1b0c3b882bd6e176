/*
 * Plays a silence skill on one defender as a small state machine driven by mStep.
 * processSkillLogic moves the steps forward from the attacker's action state, and paint draws the
 * current step; in step 2, paint also advances mCnt. The constructor starts at step 1, which waits
 * for the attacker's action 4 (go to the prepare sprite) or action 5 (go straight to the effect).
 * Once mCnt reaches MAXCNT, the attacker is flagged as finished and isEnd turns true.
 */
package com.syribex.game.ui.base.obj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.UI_FightDemo;
import com.syribex.game.ui.base.engine.Sprite;

/**
 * 对一个单位施放Silence 沉默（禁魔）
 */
public class SingleSilence {
	private UI_FightDemo mUIFightDemo;
	private Fighter mAttackFighter;// 施放Silence的单位
	private Fighter mDefendFighter;// 被Silence的单位
	private Sprite mPrepareSprite;// 准备动画
	private int mLevel;// silence等级
	private int mStep;// 执行步骤（0：Silence准备动画 1：Silence施放 2：对方被Silence）
	private int mCnt;// 计数器（动画）
	private boolean mIsActive;
	/**
	 * Length of the step-2 effect in painted frames; mCnt counts from 0 to 12.
	 */
	private static final int MAXCNT = 12;

	public SingleSilence(UI_FightDemo uiFightDemo, Fighter attackFighter,
			Fighter defendFighter, int level, boolean isActive) {
		mUIFightDemo = uiFightDemo;
		mAttackFighter = attackFighter;
		mDefendFighter = defendFighter;
		mStep = 1;
		mLevel = level;
		mIsActive = isActive;
		mCnt = 0;

		// The prepare sprite faces the same way as the attacker; it is placed at the attacker only
		// when step 0 begins.
		mPrepareSprite = new Sprite(0, mAttackFighter.getFaceLeft(), false,
				Res.fightdemo_sprite_skillprepare, 1.0F);
	}

	public void destroy() {
		mUIFightDemo = null;
		mAttackFighter = null;
		mDefendFighter = null;
		if (mPrepareSprite != null) {
			mPrepareSprite.destroy();
			mPrepareSprite = null;
		}
	}

	/**
	 * 是否逻辑处理完毕
	 * 
	 * @return
	 */
	public boolean isEnd() {
		// mCnt only grows in paint during step 2, so this stays false until twelve effect frames
		// have been drawn.
		return mCnt >= MAXCNT;
	}

	/**
	 * 技能逻辑处理
	 */
	public void processSkillLogic() {
		switch (mStep) {
		case 0: // Silence动画
			if (mPrepareSprite.getActionDone()) {
				mAttackFighter.setAction(5);
				mStep = 1;
			}
			break;
		case 1:// 执行Silence
			// Action 4 finishing starts the prepare animation (step 0), which later sets action 5;
			// action 5 finishing plays the sound and starts the effect (step 2).
			if (mAttackFighter.getAction() == 4
					&& mAttackFighter.getActionDone()) {
				mStep = 0;
				mPrepareSprite.setPos(mAttackFighter.getPos().x,
						mAttackFighter.getPos().y);
				mPrepareSprite.setAction(0);
			} else if (mAttackFighter.getAction() == 5
					&& mAttackFighter.getActionDone()) {
				Game.mGamePoint.mAudioPlayer.playSound(9);
				mStep = 2;
				mAttackFighter.setAction(0);
			}
			break;
		case 2:
			// For mCnt from 0 to 11 this matches 1, 4, 7 and 10, so each frame count that logic
			// sees applies silence and a quarter-sized hit.
			if (mCnt % 3 == 1) {
				mDefendFighter.beGivenSilence(getMaxValue(mLevel));
				// Random base damage in [mAttackLow, mAttackHigh); the level bonus from getAttack
				// is added before dividing by 4.
				int attack = mAttackFighter.mAttackLow
						+ (int) ((mAttackFighter.mAttackHigh - mAttackFighter.mAttackLow) * Math
								.random());
				mUIFightDemo.doAttackResult(1, (getAttack(mLevel) + attack) / 4,
						mAttackFighter.mCriticalChance,
						mAttackFighter.mCriticalDamage,
						mAttackFighter.mIgnoreDefend, mAttackFighter,
						mDefendFighter, mIsActive, mAttackFighter.getFaceLeft());
			}
			break;
		}
	}

	/**
	 * 显示逻辑处理
	 */
	public void paint(Canvas canvas) {
		switch (mStep) {
		case 0: // Silence动画
			mPrepareSprite.paint(canvas);
			mPrepareSprite.move();
			mPrepareSprite.toNextFrame();
			break;
		case 2:
			int w = Res.fightDemo_effect_silence_bmp.getWidth();
			int h = Res.fightDemo_effect_silence_bmp.getHeight();
			Matrix matrix = new Matrix();
			// Spins 30 degrees per frame and shrinks 0.06 per frame, so at mCnt 10 the bitmap is
			// rotated 300 degrees and scaled to 0.4.
			matrix.postRotate(mCnt * 30 % 360,
					w / 2, h / 2);
			matrix.postScale(1.0F - mCnt * 0.06F,
					1.0F - mCnt * 0.06F);
			Bitmap bitmap = Bitmap.createBitmap(
					Res.fightDemo_effect_silence_bmp, 0, 0, w, h, matrix, true);
			Global.drawImage(canvas, bitmap, mDefendFighter.getPos().x,
					mDefendFighter.getPos().y - 50, 255, 3);
			mCnt++;
			if (mCnt >= MAXCNT) {
				// Tells the attacker the skill animation is over, on the same frame that isEnd
				// becomes true.
				mAttackFighter.mIsAttackEnd = true; // 标记技能动画已经完成
			}
			break;
		}
	}

	/**
	 * 获取位置
	 * 
	 * @return
	 */
	public Point getPos() {
		switch (mStep) {
		case 0:
			return mPrepareSprite.getPos();
		case 2:
			return mDefendFighter.getPos();
		default:
			// Step 1 has no drawn position of its own.
			return new Point(0, 0);
		}
	}

	/**
	 * 获得沉默的最大值
	 * 
	 * @param level
	 * @return
	 */
	public static int getMaxValue(int level) {
		// Levels 1, 2 and any level outside 3 to 10 give 30; after that, each pair of levels adds
		// 10, up to 70 at levels 9 and 10.
		int maxValue = 30;
		switch (level) {
		case 3:
			maxValue = 40;
			break;
		case 4:
			maxValue = 40;
			break;
		case 5:
			maxValue = 50;
			break;
		case 6:
			maxValue = 50;
			break;
		case 7:
			maxValue = 60;
			break;
		case 8:
			maxValue = 60;
			break;
		case 9:
			maxValue = 70;
			break;
		case 10:
			maxValue = 70;
			break;
		}
		return maxValue;
	}
	
	/**
	 * 获取沉默的攻击力
	 * @param level
	 * @return
	 */
	public static int getAttack(int level){
		// Level 0 and any level outside 1 to 10 fall back to 17.
		int attack = 17;
		switch (level) {
		case 1:
			attack = 25;
			break;
		case 2:
			attack = 34;
			break;
		case 3:
			attack = 51;
			break;
		case 4:
			attack = 68;
			break;
		case 5:
			attack = 102;
			break;
		case 6:
			attack = 144;
			break;
		case 7:
			attack = 204;
			break;
		case 8:
			attack = 297;
			break;
		case 9:
			attack = 425;
			break;
		case 10:
			attack = 595;
			break;
		}
		return attack;
	}
}
