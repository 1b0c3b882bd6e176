/*
 * Builds a vertical list of text items inside a framed box, places the box beside a given
 * rectangle, draws it, and maps touches to item indexes. Item rectangles are kept relative to the
 * box origin, while the box rectangle holds screen coordinates. setMenuText must run before
 * setPosition, paint and getItemIndex, because it creates both rectangles.
 */
package com.syribex.game.ui.base.subui_menu;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.res.Res;

public class PopupMenu {
	private static final int MARGIN = 10;
	private static final int WIDTH = 100;
	private static final int HEIGHT = 40;

	// ==============================================================
	// fields
	// ==============================================================
	private Rect mMenuRect;
	private Rect[] mMenuItemRect;
	private String[] mMenuText;
	private int mItemNum;

	// ==============================================================
	// constructor
	// ==============================================================
	public PopupMenu() {
	}

	public void destroy() {
		mMenuRect = null;
		mMenuItemRect = null;
		mMenuText = null;
	}

	public void setMenuText(String[] menuText) {
		mMenuText = menuText;
		mItemNum = mMenuText.length;
		mMenuItemRect = new Rect[mItemNum];
		int w = WIDTH;
		int h = HEIGHT;
		int x = MARGIN;
		int y = MARGIN;
		for (int i = 0; i < mItemNum; i++) {
			// Item i sits at local y = 10 + i*50, so each 40-pixel row is separated by a 10-pixel
			// margin.
			mMenuItemRect[i] = new Rect(x, y + i * (h + MARGIN), x + w, y + i
					* (h + MARGIN) + h);
		}
		w = x + w + MARGIN;
		// Box size is 120 wide and n*40 + (n+1)*10 high; three items give 150.
		h = mItemNum * h + (mItemNum + 1) * MARGIN;
		mMenuRect = new Rect(0, 0, w, h);
	}

	public void setPosition(Rect rect) {
		int menuW = mMenuRect.width();
		int menuH = mMenuRect.height();
		int menuX, menuY;
		// A target whose centre is right of x = 400 gets the menu on its left side; any other
		// target gets it on its right.
		if (rect.centerX() > 400) {
			menuX = rect.left - menuW;
		} else {
			menuX = rect.right;
		}
		// Centred on the target vertically, then clamped to keep a 10-pixel margin from y = 0 and
		// y = 480.
		menuY = rect.centerY() - menuH / 2;
		if (menuY < MARGIN) {
			menuY = MARGIN;
		} else if (menuY > 480 - menuH - MARGIN) {
			menuY = 480 - menuH - MARGIN;
		}
		mMenuRect.left = menuX;
		mMenuRect.right = menuX + menuW;
		mMenuRect.top = menuY;
		mMenuRect.bottom = menuY + menuH;
	}

	public int getItemIndex(int x, int y) {
		Point touchPoint = new Point(x, y);
		if (!Global.pointInRect(touchPoint, mMenuRect)) {
			return -1;
		}
		// Converted to box-local coordinates because the item rectangles are stored relative to
		// the box.
		touchPoint = new Point(x - mMenuRect.left, y - mMenuRect.top);
		for (int i = 0; i < mItemNum; i++) {
			if (Global.pointInRect(touchPoint, mMenuItemRect[i])) {
				return i;
			}
		}
		return -1;
	}

	public void paint(Canvas canvas) {
		Common.drawFrame(canvas, Res.common_frame_bmp[0], mMenuRect.left,
				mMenuRect.top, mMenuRect.width(), mMenuRect.height(), 15, 0);
		int fontH = 22;
		int x, y, w, h;
		for (int i = 0; i < mItemNum; i++) {
			x = mMenuRect.left + mMenuItemRect[i].left;
			y = mMenuRect.top + mMenuItemRect[i].top;
			w = mMenuItemRect[i].width();
			h = mMenuItemRect[i].height();
			Global.drawHollowString(canvas, fontH, 0, mMenuText[i], x + w / 2,
					y + h / 2, 3, 0xff387159, 0xffB5F49F);
			if (i > 0) {
				// Dividers sit in the middle of the margin, 5 pixels above every item after the
				// first.
				Global.drawLine(canvas, 0xffB5F49F, x, y - MARGIN / 2, x + w, y
						- MARGIN / 2);
			}
		}
	}

	public Rect getMenuRect() {
		// Returns the live rectangle that setPosition mutates, not a copy.
		return mMenuRect;
	}

	public Rect getMenuItemRect(int index) {
		return new Rect(mMenuRect.left + mMenuItemRect[index].left,
				mMenuRect.top + mMenuItemRect[index].top, mMenuRect.left
						+ mMenuItemRect[index].right, mMenuRect.top
						+ mMenuItemRect[index].bottom);
	}
}
