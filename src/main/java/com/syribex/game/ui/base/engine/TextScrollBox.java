/*
 * Draws one line of text clipped to a rectangle offset by (mX, mY), either as a marquee moving
 * left or placed statically. Every setting comes from a setter, and paint reads them on each call,
 * so setRect and setText must be called before paint. Text wider than the box scrolls only while
 * scrolling is on and is otherwise drawn from the left edge. Text that fits is placed according to
 * mAnchorH. Equal outline and fill colours select plain drawString instead of drawHollowString.
 */
package com.syribex.game.ui.base.engine;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.syribex.game.Global;

public class TextScrollBox {
	private Rect mRect;
	private int mX;
	private int mY;
	private int mFontH;
	private int mTypeface;
	private int mOutsideColor;
	private int mInsideColor;
	private int mAnchorH;
	private int mShiftX;
	private String mText;
	/**
	 * Pixels the marquee moves on each paint call.
	 */
	private int mSpeed = 1;
	private boolean mScrolling = false;
	/**
	 * Set only when scrolling turns from off to on, and consumed by the next paint to restart the
	 * marquee.
	 */
	private boolean mStartScrolling = false;
	
	public void destroy() {
		mRect = null;
		mText = null;
	}

	public void setRect(Rect rect) {
		mRect = rect;
	}

	public void setPosition(int x, int y) {
		mX = x;
		mY = y;
	}

	public void setFontH(int fontH) {
		mFontH = fontH;
	}

	public void setTypeface(int typeface) {
		mTypeface = typeface;
	}

	public void setColor(int outsideColor, int insideColor) {
		mOutsideColor = outsideColor;
		mInsideColor = insideColor;
	}

	public void setAnchorH(int anchorH) {
		mAnchorH = anchorH;
	}

	public void setText(String text) {
		mText = text;
	}

	public void setSpeed(int speed) {
		mSpeed = speed;
	}

	public void setScroll(boolean scrolling) {
		// Reacts only to the off-to-on transition, so repeated setScroll(true) calls do not
		// restart the text.
		if(mScrolling==false && scrolling==true) {
			mStartScrolling = true;
		}
		mScrolling = scrolling;
	}

	public void paint(Canvas canvas) {
		int w = Global.stringWidth(mText, mFontH, mTypeface);
		if(mStartScrolling == true) {
			// Restarting puts the draw x at mRect.right-mRect.width(), which is the left edge.
			mShiftX = mRect.width();
			mStartScrolling = false;
		}
		// The save/restore pair keeps the intersect clip from affecting drawing after this box.
		canvas.save();
		Global.setIntersectClip(canvas, mX+mRect.left, mY+mRect.top, mRect.width(), mRect.height());
		if(w > mRect.width() && mScrolling==true) {
			// The draw x moves left by mSpeed per call; with width 100 and text 250 the shift
			// resets to 0 once it passes 350, which puts the draw x back at the right edge.
			mShiftX += mSpeed;
			if(mShiftX > mRect.width()+w) {
				mShiftX = 0;
			}
			if(mOutsideColor == mInsideColor) {
				Global.drawString(canvas, mFontH, mTypeface, mInsideColor, mText, 
						mX+mRect.right-mShiftX, mY+mRect.centerY(), 6);
			}
			else {
				Global.drawHollowString(canvas, mFontH, mTypeface, mText, 
						mX+mRect.right-mShiftX, mY+mRect.centerY(), 6, 
						mOutsideColor, mInsideColor);
			}
		}
		else if(w > mRect.width()) {
			if(mOutsideColor == mInsideColor) {
				Global.drawString(canvas, mFontH, mTypeface, mInsideColor, mText, 
						mX+mRect.left, mY+mRect.centerY(), 6);
			}
			else {
				Global.drawHollowString(canvas, mFontH, mTypeface, mText, 
						mX+mRect.left, mY+mRect.centerY(), 6, 
						mOutsideColor, mInsideColor);
			}
		}
		else if(mAnchorH == 4) {
			if(mOutsideColor == mInsideColor) {
				Global.drawString(canvas, mFontH, mTypeface, mInsideColor, mText, 
						mX+mRect.left, mY+mRect.centerY(), 6);
			}
			else {
				Global.drawHollowString(canvas, mFontH, mTypeface, mText, 
						mX+mRect.left, mY+mRect.centerY(), 6, 
						mOutsideColor, mInsideColor);
			}
		}
		else if(mAnchorH == 1) {
			if(mOutsideColor == mInsideColor) {
				Global.drawString(canvas, mFontH, mTypeface, mInsideColor, mText, 
						mX+mRect.centerX(), mY+mRect.centerY(), 3);
			}
			else {
				Global.drawHollowString(canvas, mFontH, mTypeface, mText, 
						mX+mRect.centerX(), mY+mRect.centerY(), 3, 
						mOutsideColor, mInsideColor);
			}
		}
		else if(mAnchorH == 8) {
			if(mOutsideColor == mInsideColor) {
				Global.drawString(canvas, mFontH, mTypeface, mInsideColor, mText, 
						mX+mRect.right, mY+mRect.centerY(), 10);
			}
			else {
				Global.drawHollowString(canvas, mFontH, mTypeface, mText, 
						mX+mRect.right, mY+mRect.centerY(), 10, 
						mOutsideColor, mInsideColor);
			}
		}
		canvas.restore();
	}

}
