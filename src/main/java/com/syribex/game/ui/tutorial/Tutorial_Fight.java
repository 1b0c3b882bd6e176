/*
 * Runs a fight tutorial as a state machine over mBigStep and mSmallStep, advanced by touches in
 * doTouchUp and by screen checks in logic. Stage 0 shows text on base UI 6, spotlights main-menu
 * entry 2 and replays the accepted tap at the spotlight centre. It then passes touches through
 * until logic sees base UI 7 current with no queued UI and no front UI. Stage 1 spotlights combat
 * rect 2 and then combat button (2,1), forwarding each tap. Stage 2 passes every touch to the
 * game, and logic returns from UI 7 and calls toNext once UI 6 is back.
 */
package com.syribex.game.ui.tutorial;

import android.graphics.Canvas;
import android.graphics.Point;

import com.syribex.game.Game;

/**
 * 教学——战斗
 */
public class Tutorial_Fight {
	private Game mGame;
	private int mBigStep;
	private int mSmallStep;
	
	public Tutorial_Fight(Game game) {
		mGame = game;
	}
	
	public void destroy() {
		mGame = null;
	}

	/**
	 * 初始化设置
	 */
	public void init() {
		mBigStep = 0;
		mSmallStep = 0;
		// Resets both steps, so init must run before the first touch.
		mGame.mTutorials.initPos(0, 0, false, false, 6, "");
	}
	
	/**
	 * 放开
	 * @param x 放开点x坐标
	 * @param y 放开点y坐标
	 */
	public void doTouchUp(int x, int y) {
		switch(mBigStep) {
		case 0:
			switch (mSmallStep) {
			case 0:
				if (mGame.mTutorials.touchUpBaseUI(6, x, y)) {
					mGame.mTutorials.initPos(mGame.mBaseUI.mUIStreet.mMainMenu.getRect(2), 
							7, "");
					mSmallStep++;
					mGame.mAudioPlayer.playSound(0);
				}
				break;
			case 1:
				if (mGame.mTutorials.touchUpBaseUISearchlight(6, x, y)) {
					// The tap is replayed at the spotlight centre rather than at the raw point, so
					// the spotlighted control receives it.
					mGame.mBaseUI.doTouchUp(mGame.mTutorials.mSearchlightRect.centerX(), 
							mGame.mTutorials.mSearchlightRect.centerY());
					mSmallStep++;
				}
				break;
			case 2:
				// In this substep every touch goes to the game until logic sees the combat UI and
				// moves to stage 1.
				mGame.doGameTouchUp(x, y);
				break;
			}
			break;
		case 1:
			switch (mSmallStep) {
			case 0:
				if (mGame.mTutorials.touchUpBaseUISearchlight(7, x, y)) {
					mGame.mBaseUI.doTouchUp(mGame.mTutorials.mSearchlightRect.centerX(), 
							mGame.mTutorials.mSearchlightRect.centerY());
					// After the first combat tap, the spotlight moves to the next combat button.
					mGame.mTutorials.initPos(mGame.mBaseUI.mUICombat.getSingleBtnRect(
							2, 1), 
							-1, "");
					mSmallStep++;
				}
				break;
			case 1:
				if (mGame.mTutorials.touchUpBaseUISearchlight(7, x, y)) {
					mGame.mBaseUI.doTouchUp(mGame.mTutorials.mSearchlightRect.centerX(), 
							mGame.mTutorials.mSearchlightRect.centerY());
					mBigStep++;
					mSmallStep = 0;
				}
				break;
			}
			break;
		case 2:
			mGame.doGameTouchUp(x, y);
			break;
		}
		
	}
	
	/**
	 * 逻辑
	 */
	public void logic() {
		switch(mBigStep) {
		case 0:
			switch(mSmallStep) {
			case 2:
				// Waits until UI 7 is current, nothing is queued in mNextUIList and no front UI is
				// open, so that the spotlight targets a settled combat screen.
				if (mGame.mBaseUI.mCurUI.mLabel == 7
					&& mGame.mBaseUI.mNextUIList.size() == 0
					&& mGame.mFrontUI.getLabel() == -1) {
					mGame.mTutorials.initPos(mGame.mBaseUI.mUICombat.getRect(2), 
							-1, "");
					mBigStep++;
					mSmallStep = 0;
				}
				break;
			}
			break;
		case 2:
			if (mGame.mBaseUI.mCurUI.mLabel == 7
					&& mGame.mBaseUI.mNextUIList.size() == 0
					&& mGame.mFrontUI.getLabel() == -1) {
				// Leaves combat automatically, and on a later frame, back on UI 6, the tutorial
				// moves on.
				mGame.mBaseUI.toLastUI();
			} else {
				if (mGame.mBaseUI.mCurUI.mLabel == 6
						&& mGame.mBaseUI.mNextUIList.size() == 0
						&& mGame.mFrontUI.getLabel() == -1) {
					mGame.mTutorials.toNext();
				} 
			}
			break;
		}
	}

	/**
	 * 绘制
	 * @param canvas 画板
	 */
	public void paint(Canvas canvas) { 
		switch(mBigStep) {
		case 0:
			if (mGame.mBaseUI.mCurUI.mLabel == 6
					&& mGame.mFrontUI.getLabel() == -1) {
				switch(mSmallStep) {
				case 0:
					mGame.mTutorials.paintTextAndNpc(canvas, true);
					break;
				case 1:
					mGame.mTutorials.paintSearchlightAndText(canvas, true, true);
					break;
				}
			}
			break;
		case 1:
			switch(mSmallStep) {
			case 0:
			case 1:
				if (mGame.mBaseUI.mCurUI.mLabel == 7
						&& mGame.mFrontUI.getLabel() == -1) {
						mGame.mTutorials.paintSearchlightAndText(canvas, true, true);
				}
				break;
			}
			break;
		}
	}
	
	/**
	 * 回退键
	 */
	public void doBack() {
		// The back key is ignored in every stage.
		switch(mBigStep) {
		}
	}
	
	/**
	 * 滚动UI
	 * @param pressed 按下点
	 * @param touched 放开点
	 */
	public void doScroll(Point pressed, Point touched) {
		switch(mBigStep) {
		}
	}
}
