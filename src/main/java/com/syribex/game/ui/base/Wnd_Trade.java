/*
 * Trade menu screen that builds four hit rectangles at construction, draws three trade icons and a
 * back button centred in them, and maps a touch-up point to the first rectangle holding it.
 * Tapping the first icon opens the market and the back button returns to the previous UI. No calls
 * may follow destroy(), which nulls the game and rectangles.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.res.Res;

public class Wnd_Trade {

	private static final int RECTNUM = 4;
	public Game mGame;
	private Rect[] mRect;

	public Wnd_Trade(Game game) {
		this.mGame = game;
		this.initRect();
	}

	public void destroy() {
		this.mGame = null;
		this.mRect = null;
	}

	public void paint(Canvas canvas) {
		this.doScreenshots(canvas);
	}

	public void doScreenshots(Canvas canvas) {
		for (int i = 0; i < 3; i++) {
			Global.drawImage(canvas, Res.trade_icon_png[i],
					this.mRect[i].centerX(), this.mRect[i].centerY(), 3);
		}
		Global.drawImage(canvas, Res.common_btn_back_png,
				this.mRect[3].centerX(), this.mRect[3].centerY(), 3);
	}

	/**
	 * Returns true for any hit, including icons with no action, and false only when the point
	 * misses every rectangle.
	 */
	public boolean doTouchUp(int x, int y) {
		int index = this.getRectIndex(x, y);
		if (index >= 0) {
			switch (index) {
			case 0:
				this.mGame.mBaseUI.toWndMarket(0);
				return true;
			case 3:

				this.mGame.mBaseUI.toLastUI();
				return true;

			default:
				return true;
			}
		} else {
			return false;
		}
	}

	public Rect getRect(int index) {

		if (index >= 0 && index < 4)
			return this.mRect[index];
		else
			return null;

	}

	// Three square trade icons in a row, plus the back button in the bottom-right corner
	private void initRect() {
		final int widthCount = 3;
		final int height = 139;

		final int width = 139;
		final int widthDis = 234;

		final int x = 95;
		// Integer division gives 170, so icons span y 170 to 309; icon 2 spans x 563 to 702.
		final int y = 341 / 2;
		this.mRect = new Rect[4];
		for (int i = 0; i < widthCount; i++) {
			this.mRect[i] = new Rect(x + i * widthDis, y, x + i * widthDis
					+ width, y + height);
		}

		final int backwidth = 68;
		final int backheight = 35;
		// Anchored to an 800x480 layout, giving x 732 to 800 and y 445 to 480.
		final int backx = 800 - backwidth;
		final int backy = 480 - backheight;
		this.mRect[3] = new Rect(backx, backy, 800, 480);
	}

	private int getRectIndex(int x, int y) {
		Point touchPoint = new Point(x, y);

		for (int i = 0; i < 4; ++i) {
			if (Global.pointInRect(touchPoint, this.mRect[i])) {
				return i;
			}
		}

		return -1;
	}
}
