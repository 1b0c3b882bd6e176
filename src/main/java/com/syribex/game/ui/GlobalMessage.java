/*
 * Queues two kinds of messages and animates them by one frame on each paint call: queue 0 scrolls
 * left through a framed strip, and queue 1 slides up and fades in a small box. The add methods
 * append to a list, and paint moves each head message by mShift, pauses it with mCnt and removes
 * it once it has left. The add methods and the head removals lock the affected list. After destroy
 * every field is null, so no other method may be called.
 */
package com.syribex.game.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.res.Res;

import java.util.ArrayList;

public class GlobalMessage {
	
	private ArrayList<ArrayList<String>> mStringList;       // 0 = 公告或游戏动态, 1 = 世界
	/**
	 * Index 0 is the banner strip, 300 wide; index 1 is the popup box, 240 by 20.
	 */
	private Rect mShowRect[];
	private int mFontH[];
	private int mScrollV[];
	/**
	 * Head offset: horizontal for the banner, vertical from the box center for the popup; mCnt
	 * counts paused frames.
	 */
	private int mShift[];
	private int mCnt[];
	
	private Game mGame;
	
	public GlobalMessage(Game game)
	{
		mGame = game;
		
		mStringList = new ArrayList<ArrayList<String>>();
		mStringList.add(new ArrayList<String>());
		mStringList.add(new ArrayList<String>());
		
		mShowRect = new Rect[2];
		mShowRect[0] = new Rect(500 / 2, 28, 550, 58);
		mShowRect[1] = new Rect(800 - 240, 334 - 20, 800, 334);
		
		mFontH = new int[] { 22, 18 };
		mScrollV = new int[] { 6, 4 };
		mShift = new int[2];
		mCnt = new int[2];
	}
	
	public void destroy()
	{
		if (mStringList != null)
		{
			mStringList.clear();
			mStringList = null;
		}
		mShowRect = null;
		mFontH = null;
		mScrollV = null;
		mShift = null;
		mCnt = null;
	}
	
	public void addNoticeOrGameNews(final String noticeOrGameNews)
	{
		if (mStringList.get(0).size() == 0)
		{
			mShift[0] = mShowRect[0].width();
			mCnt[0] = 0;
		}
		synchronized (mStringList.get(0))
		{
			for (int i = 0; i < mStringList.get(0).size(); ++i)
			{
				if (noticeOrGameNews.equals(mStringList.get(0).get(i)))
				{
					return;
				}
			}
			// Removing index 1 rather than 0 keeps the message on screen at the head while capping
			// the queue at 100.
			if (mStringList.get(0).size() >= 100)
			{
				mStringList.get(0).remove(1);
			}
			mStringList.get(0).add(noticeOrGameNews);
		}
	}
	
	public void addGlobalTalk(final String globalTalk)
	{
		if (mStringList.get(1).size() == 0)
		{
			mShift[1] = mShowRect[1].height();
			mCnt[1] = 0;
		}
		synchronized (mStringList.get(1))
		{
			if (mStringList.get(1).size() >= 100)
			{
				mStringList.get(1).remove(1);
			}
			mStringList.get(1).add(globalTalk);
		}
	}
	
	public void clearAllMessage()
	{
		mStringList.get(0).clear();
		mStringList.get(1).clear();
	}
	
	public void paint(Canvas canvas)
	{
		if (mStringList.get(0).size() > 0)
		{
			final int strWidth = Global.stringWidth(mStringList.get(0).get(0), mFontH[0], 0);
			// Example: the banner starts at 300 and steps 6 px a frame down to 6, holds there for
			// 20 frames, then scrolls until its right end passes 120 (two fifths of 300); the next
			// message then restarts at 300.
			if (mShift[0] > mScrollV[0])
			{
				mShift[0] -= mScrollV[0];
			}
			else if (mCnt[0] < 20)
			{
				mCnt[0] += 1;
			}
			else if (mShift[0] + strWidth > mShowRect[0].width() * 2 / 5)
			{
				mShift[0] -= mScrollV[0];
			}
			else
			{
				synchronized (mStringList.get(0))
				{
					mStringList.get(0).remove(0);
					mShift[0] = mShowRect[0].width();
					mCnt[0] = 0;
				}
			}
		}
		
		if (mStringList.get(0).size() > 0)
		{
			Common.drawFrame(canvas, Res.common_frame_bmp[18], mShowRect[0].left, mShowRect[0].top, mShowRect[0].width(), mShowRect[0].height()
					, 10, 0);
			Global.setClip(canvas, mShowRect[0].left, mShowRect[0].top, mShowRect[0].width(), mShowRect[0].height());
			Global.drawString(canvas, mFontH[0], 0, 0xFFFFE100, mStringList.get(0).get(0)
					, mShowRect[0].left + mShift[0], mShowRect[0].centerY(), 6);
			Global.setClip(canvas, 0, 0, 800, 480);
		}
		
		// With a successor queued, the head rises 4 px a frame from 20 to center, waits until mCnt
		// exceeds 30, then rises to -20 and is removed. A lone message rests at center with mCnt
		// stopping at 31, so the next arrival makes it leave at once.
		if (mStringList.get(1).size() > 1)
		{
			if (Math.abs(mShift[1]) > mScrollV[1] / 2 || mCnt[1] > 30)
			{
				mShift[1] -= mScrollV[1];
				if (mShift[1] <= -mShowRect[1].height())
				{
					synchronized (mStringList.get(1))
					{
						mStringList.get(1).remove(0);
						mShift[1] = mShowRect[1].height();
						mCnt[1] = 0;
					}
				}
			}
			else
			{
				++mCnt[1];
			}
		}
		else if (mStringList.get(1).size() == 1)
		{
			if (Math.abs(mShift[1]) > mScrollV[1] / 2)
			{
				mShift[1] -= mScrollV[1];
			}
			else if (mCnt[1] <= 30)
			{
				++mCnt[1];
			}
		}
		
		if (mStringList.get(1).size() > 0)
		{
			final int maxShiftY = mShowRect[1].height();
			// Opacity falls with distance from center: a shift of 0 gives 255, 8 gives 153 and 20
			// gives 0.
			int alpha = (maxShiftY - Math.abs(mShift[1])) * 255 / maxShiftY;
			if (alpha < 0)
			{
				alpha = 0;
			}
			else if (alpha > 255)
			{
				alpha = 255;
			}
			final boolean isMine = mStringList.get(1).get(0).indexOf(mGame.mDataPool.mMine.mUserGamePara.mNickName) >= 0;
			final String text[] = Global.splitString(mStringList.get(1).get(0), mFontH[1], mShowRect[1].width(), 1, "\n");
			final int w = mShowRect[1].width();
			final int h = text.length * mFontH[1] + (text.length - 1) * 5;
			final int x = mShowRect[1].left;
			final int y = mShowRect[1].centerY() + mShift[1] - h / 2;
			// Draws the frame into an offscreen buffer 20 px larger in each dimension so it can be
			// blended with alpha.
			Bitmap buffer = Global.createBuffer(w + 20, h + 20);
			Canvas bCanvas = Global.getCanvas(buffer);
			Common.drawFrame(bCanvas, Res.common_frame_bmp[19], 0, 0, w + 20, h + 20, 15, 0);
			Global.drawImage(canvas, buffer, x - 10, y - 10, alpha, 20);
			buffer.recycle();
			for (int i = 0; i < text.length; ++i)
			{
				// Green if the message contains the player's nickname, otherwise white, with alpha
				// in the top byte.
				int color = isMine?(0xFF00 | (alpha << 24)):(0xFFFFFF | (alpha << 24));
				Global.drawString(canvas, mFontH[1], 1, color, text[i]
						, x, y + i * (mFontH[1] + 5), 20);
			}
		}
	}

}
