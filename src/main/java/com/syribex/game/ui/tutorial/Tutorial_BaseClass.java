/*
 * Base class for tutorial steps, switching between two modes kept in mState: an intro, where a
 * guide sprite and a paged text box slide in, and a searchlight that spotlights a rectangle.
 * Subclasses implement toNextStep and drive the flow with mBigStep and mSmallStep, starting
 * through initStep. The paint methods must run every frame, because they also advance the slide
 * and shrink animations, and touches count only once those animations reach zero. Touches outside
 * the UI a step targets go to the game's normal handler. Layout assumes an 800×480 screen.
 */
package com.syribex.game.ui.tutorial;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.res.Res;

abstract public class Tutorial_BaseClass {
	private static final int INTRO = 0;
	private static final int SEARCHLIGHT = 1;
	private static final int FONTH = 20;

	protected Game mGame;

	private Rect mIntroRect;
	private Rect mTitleRect;
	private Rect mIntroWordRect;
	private Rect mIntroForwardBtnRect;
	private boolean mGirlLeft;
	private String[] mIntroWord;
	private int mIntroShift;

	private Point mNpcPos;
	private int mNpcShift;
	private int mIntroPageIndex;

	protected int mState;

	private int mCnt;
	private Rect mSearchlightRect;
	private int mSearchlightDelta;

	protected int mBigStep;
	protected int mSmallStep;

	protected abstract void toNextStep(boolean isBigStep);

	/**
	 * Lays out fixed rectangles. The intro box is (160,370)-(640,460) and the title is
	 * (160,330)-(303,369). The text area is inset 70 px left and right and 10 px top and bottom,
	 * giving (230,380)-(570,450). The forward button is 55×55 at the top right, inset 5 px, at
	 * (580,375)-(635,430).
	 */
	protected Tutorial_BaseClass(Game game) {
		mGame = game;
		int x, y, w, h;
		w = 480;
		h = 90;
		x = 320 / 2;
		y = 460 - h;
		mIntroRect = new Rect(x, y, x + w, y + h);

		y -= 40;
		mTitleRect = new Rect(x, y, 303, 369);

		x = mIntroRect.left + 70;
		y = mIntroRect.top + 10;
		w = mIntroRect.width() - 140;
		h = mIntroRect.height() - 20;
		mIntroWordRect = new Rect(x, y, x + w, y + h);

		w = 55;
		h = 55;
		x = mIntroRect.right - 5 - w;
		y = mIntroRect.top + 5;
		mIntroForwardBtnRect = new Rect(x, y, x + w, y + h);

		mCnt = 0;

	}

	protected void destroy() {
		mGame = null;
		mTitleRect = null;
		mIntroRect = null;
		mNpcPos = null;
		mIntroWordRect = null;
		mIntroForwardBtnRect = null;
		mIntroWord = null;
		mSearchlightRect = null;
	}

	/**
	 * Sets the big step to -1 before asking the subclass for its next big step.
	 */
	protected void initStep() {
		mBigStep = -1;
		toNextStep(true);
	}

	/**
	 * Each newline-separated part of intro is one page. With animation, a left-side guide starts
	 * with the box pushed 640 px right, off screen at x = 800, and the sprite 227 px left. A
	 * right-side guide mirrors this, with the box 640 px left and the sprite 227 px right.
	 * paintIntro then decays both offsets to zero.
	 */
	protected void initIntro(String intro, boolean needAni, boolean girlLeft) {
		mState = INTRO;
		mIntroWord = intro.split("\n");
		mIntroPageIndex = 0;
		mGirlLeft = girlLeft;
		if (mGirlLeft) {
			mNpcPos = new Point(0, 80);
			mIntroShift = needAni ? (800 - mIntroRect.left) : 0;
			mNpcShift = needAni ? -227 : 0;
		}else {
			mNpcPos = new Point(800, 80);
			mIntroShift = needAni ? (0-mIntroRect.right) : 0;
			mNpcShift = needAni ? 227 : 0;
		}
	}

	/**
	 * Ignores taps until both slide offsets are zero. A tap on the forward button turns to the
	 * next page, and on the last page it returns true to leave the intro.
	 */
	private boolean forwardIntro(int x, int y) {
		if (mState == INTRO && mIntroShift == 0 && mNpcShift == 0)
			if (Global.pointInRect(x, y, mIntroForwardBtnRect)) {
				if (mIntroPageIndex >= mIntroWord.length - 1) {
					// 离开intro界面
					return true;
				}
				// 翻到下一页
				mIntroPageIndex++;
			}
		return false;
	}

	/**
	 * Moves the offsets toward zero by 200 and 70 px per frame, clamped at zero. Starting from
	 * 640, that goes 440, 240, 40, 0; starting from 227, it goes 157, 87, 17, 0. It then dims the
	 * screen and draws a solid band from 20 px above the title down to the bottom.
	 */
	protected void paintIntro(Canvas canvas, int label) {
		if (mGame.mBaseUI.mCurUI.mLabel == label && mState == INTRO) {
			if (mIntroShift < 0) {
				mIntroShift += 200;
				if (mIntroShift > 0)
					mIntroShift = 0;
			} else if (mIntroShift > 0) {
				mIntroShift -= 200;
				if (mIntroShift < 0)
					mIntroShift = 0;
			}
			
			if (mNpcShift < 0) {
				mNpcShift += 70;
				if (mNpcShift > 0)
					mNpcShift = 0;
			} else if (mNpcShift > 0) {
				mNpcShift -= 70;
				if (mNpcShift < 0)
					mNpcShift = 0;
			}

			Global.fillRect(canvas, 0x7f0a3541, 0, 0, 800,
					480);
			Global.fillRect(canvas, 0xff000000, 0,
					mTitleRect.top - 20, 800,
					480 - (mTitleRect.top - 20));

			Common.paintMirrorSprite(canvas, Res.tutorial_girl_bmp, mNpcPos.x
					+ mNpcShift, mNpcPos.y, 0, 99, mCnt,
					!mGirlLeft);
			Common.paintTitle(canvas, Res.common_title_frame_png, "指导MM",
					mTitleRect.centerX() + mIntroShift, mTitleRect.centerY());
			Common.drawFrame(canvas, Res.tutorial_frame_bmp, mIntroRect.left
					+ mIntroShift, mIntroRect.top, mIntroRect.width(),
					mIntroRect.height(), 30, 0);
			Global.drawImage(canvas, Res.tutorial_btn_forward_png,
					mIntroForwardBtnRect.centerX() + mIntroShift,
					mIntroForwardBtnRect.centerY(), 3);

			// Wraps the current page to the text area width at the 20 px font. Lines are drawn 25
			// px apart.
			String[] showWord = Global
					.splitString(mIntroWord[mIntroPageIndex], FONTH,
							mIntroWordRect.width(), 0, "\n");
			for (int i = 0; i < showWord.length; i++)
				Global.drawString(canvas, FONTH, 0, -1,
						showWord[i], mIntroWordRect.left + mIntroShift,
						mIntroWordRect.top + i * 25, 20);
			mCnt++;
		}
	}

	protected void initSearchLight(Rect focusRect) {
		mState = SEARCHLIGHT;
		mSearchlightRect = focusRect;
		// Starts the highlight 100 px larger on each side. paintSearchlight shrinks it to the
		// target.
		mSearchlightDelta = 100;
	}

	private boolean touchSearchLight(int x, int y) {
		// 聚光动画结束后点击了目标区域
		if (mState == SEARCHLIGHT)
			if (mSearchlightDelta == 0)
				if (Global.pointInRect(x, y, mSearchlightRect)) {
					return true;
				}
		return false;
	}

	/**
	 * Shrinks the extra margin by 50 px per frame, 100 to 50 to 0, around a base margin of 20 px.
	 * In exact mode it snapshots the current UI, cuts the oval from the screen or window buffer
	 * depending on the UI style, dims everything, and redraws only the oval. Otherwise it draws
	 * three concentric oval outlines 1 px apart.
	 */
	protected void paintSearchlight(Canvas canvas, int label, boolean exactly) {
		if ((mGame.mFrontUI.getLabel() == label || mGame.mBaseUI.mCurUI.mLabel == label)
				&& mState == SEARCHLIGHT) {
			if (mSearchlightDelta - 50 > 0)
				mSearchlightDelta -= 50;
			else
				mSearchlightDelta = 0;
			Rect rect = new Rect(mSearchlightRect.left - 20
					- mSearchlightDelta, mSearchlightRect.top
					- 20 - mSearchlightDelta,
					mSearchlightRect.right + 20
							+ mSearchlightDelta, mSearchlightRect.bottom
							+ 20 + mSearchlightDelta);
			if (exactly) {
				Path originalPath = new Path();
				originalPath.addArc(new RectF(rect), 0, 360);
				Path rectPath = new Path();
				// Shifts the oval to the rectangle's own origin, so the path lines up with the
				// bitmap cut from rect.
				rectPath.addPath(originalPath, -rect.left, -rect.top);

				mGame.mBaseUI.doSnapShot(mGame.mBaseUI.mCurUI, true);
				Bitmap buffer;
				if (mGame.mBaseUI.mCurUI.mStyle == 0)
					buffer = Global.createPathBitmap(
							mGame.mBaseUI.mScreenBuffer, rect, rectPath);
				else
					buffer = Global.createPathBitmap(
							mGame.mBaseUI.mWindowBuffer, rect, rectPath);

				Global.fillRect(canvas, 0xcf0a3541, 0, 0, 800, 480);
				Global.drawImage(canvas, buffer, rect.left, rect.top, 0xff,
						20);
				buffer.recycle();
			} else {
				Global.drawArc(canvas, -65536, rect.left, rect.top,
						rect.width(), rect.height(), 0, 360, true);
				Global.drawArc(canvas, -65536, rect.left - 1,
						rect.top - 1, rect.width() + 2, rect.height() + 2, 0,
						360, true);
				Global.drawArc(canvas, -65536, rect.left - 2,
						rect.top - 2, rect.width() + 4, rect.height() + 4, 0,
						360, true);
			}
			mCnt++;
		}
	}

	/**
	 * Only acts on the intro's own UI. Finishing the last page always moves to the next big step.
	 */
	protected void forwardIntroInUI(int label, int x, int y) {
		if (mGame.mBaseUI.mCurUI.mLabel == label) {
			if (forwardIntro(x, y)) {
				toNextStep(true);
			}
		} else {
			// 不在本次引导的界面，交给游戏正常处理
			mGame.doGameTouchUp(x, y);
		}
	}

	/**
	 * Checks the front dialog label before the base UI label. Taps outside the spotlight, or on
	 * labels with no case, are dropped. The step advances only when the targeted dialog or screen
	 * reports that it handled the tap.
	 */
	protected void touchSearchLightInUI(int label, int x, int y,
			boolean isBigStep) {
		if (mGame.mFrontUI.getLabel() == label) {
			if (touchSearchLight(x, y)) {
				switch (label) {
				case 12:
					if (mGame.mFrontUI.mDlgSelect.doTouchUp(x, y)) {
						// 处理指导界面中的下一步
						toNextStep(isBigStep);
					}
					break;
				case 21:
					if (mGame.mFrontUI.mDlgEmploy.doTouchUp(x, y)) {
						// 处理指导界面中的下一步
						toNextStep(isBigStep);
					}
					break;
				case 11:
					if (mGame.mFrontUI.mDlgYesNo.doTouchUp(x, y)) {
						// 处理指导界面中的下一步
						toNextStep(isBigStep);
					}
					break;
				default:
					break;
				}
			}
		} else if (mGame.mBaseUI.mCurUI.mLabel == label) {
			if (touchSearchLight(x, y)) {
				switch (label) {
				case 6:
					if (mGame.mBaseUI.mUIStreet.doTouchUp(x, y)) {
						// 处理指导界面中的下一步
						toNextStep(isBigStep);
					}
					break;
				case 8:
					if (mGame.mBaseUI.mUIMyCorp.doTouchUp(x, y)) {
						// 处理指导界面中的下一步
						toNextStep(isBigStep);
					}
					break;
				case 9:
					if (mGame.mBaseUI.mUIOtherCorp.doTouchUp(x, y)) {
						// 处理指导界面中的下一步
						toNextStep(isBigStep);
					}
					break;
				default:
					break;
				}
			}
		} else {
			// 不在本次引导的界面，交给游戏正常处理
			mGame.doGameTouchUp(x, y);
		}
	}

	/**
	 * Only on the street UI (label 6): the tap must hit a house whose door is not the player's.
	 * Otherwise, including a miss where the index is negative, a tip is shown and the step does
	 * not advance.
	 */
	protected void doSelectOtherHouseInStreet(int x, int y, boolean isBigStep) {
		if (mGame.mBaseUI.mCurUI.mLabel == 6) {
			int houseIndex = mGame.mBaseUI.mUIStreet.getDoorNum(x, y);
			if (houseIndex >= 0
					&& houseIndex != mGame.mDataPool.mMine.mUserStreetData.mDoorNum) {
				if (mGame.mBaseUI.mUIStreet.doTouchUp(x, y))
					toNextStep(isBigStep);
			} else
				mGame.mFrontUI.popupSystemTip("请点选非自己的房子");
		} else {
			// 不在本次引导的界面，交给游戏正常处理
			mGame.doGameTouchUp(x, y);
		}
	}
}
