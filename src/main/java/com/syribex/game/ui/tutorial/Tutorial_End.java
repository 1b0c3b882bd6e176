/*
 * Runs a tutorial sequence in which mBigStep stays 0 and mSmallStep counts taps on base UI 6 that
 * the tutorial system accepts. Each accepted tap plays sound 0: the first switches the tutorial
 * text to entry 19, and the second hands over with toNext. paint shows the text and NPC only while
 * base UI 6 is current and no front UI is open. In the first substep, back and scroll are passed
 * to front UI 2 only if it is the open front UI.
 */
package com.syribex.game.ui.tutorial;

import android.graphics.Canvas;
import android.graphics.Point;

import com.syribex.game.Game;

/**
 * 教学——副本结束
 */
public class Tutorial_End {
	private Game mGame;
	private int mBigStep;
	private int mSmallStep;
	
	public Tutorial_End(Game game) {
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
		mGame.mTutorials.initPos(0, 0, true, true, 8, "");
	}
	
	/**
	 * 放开
	 * @param x 放开点x坐标
	 * @param y 放开点y坐标
	 */
	public void doTouchUp(int x, int y) {
		switch (mBigStep) {
		case 0:
			switch (mSmallStep) {
			case 0:
				if (mGame.mTutorials.touchUpBaseUI(6, x, y)) {
					mGame.mTutorials.initPos(0, 0, false, false, 19, "");
					mSmallStep++;
					mGame.mAudioPlayer.playSound(0);
				}
				break;
			case 1:
				if (mGame.mTutorials.touchUpBaseUI(6, x, y)) {
					mGame.mTutorials.toNext();
					mGame.mAudioPlayer.playSound(0);
				}
				break;
			}
			break;
		}
	}
	
	/**
	 * 逻辑
	 */
	public void logic() {
		// No substep does any per-frame work here.
		switch(mBigStep) {
		case 0:
			switch(mSmallStep) {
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
			switch(mSmallStep) {
			case 0:
			case 1:
				if (mGame.mBaseUI.mCurUI.mLabel == 6
						&& mGame.mFrontUI.getLabel() == -1) {
					mGame.mTutorials.paintTextAndNpc(canvas, true);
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
		switch(mBigStep) {
		case 0:
			switch (mSmallStep) {
			case 0:
				if (mGame.mFrontUI.getLabel() == 2) {
					mGame.mFrontUI.doBack();
				}
				break;
			}
			break;
		}
	}
	
	/**
	 * 滚动UI
	 * @param pressed 按下点
	 * @param touched 放开点
	 */
	public void doScroll(Point pressed, Point touched) {
		switch(mBigStep) {
		case 0:
			switch (mSmallStep) {
			case 0:
				if (mGame.mFrontUI.getLabel() == 2) {
					mGame.mFrontUI.doScroll(pressed, touched);
				}
				break;
			}
			break;
		}
	}
}
