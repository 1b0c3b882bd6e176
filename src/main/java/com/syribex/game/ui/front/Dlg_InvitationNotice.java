/*
 * Draws and handles a fixed-width invitation notice centred on an 800x480 screen: a title, a
 * framed intro and rule text, three buttons in a row and a small close button. The constructor
 * splits the rule text into lines, and initRect lays out every region once from that line count.
 * All regions except mUIRect are relative to the panel's top-left corner. paint uses them by
 * translating the canvas, and doTouchUp by offsetting the touch point.
 */
package com.syribex.game.ui.front;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.res.Res;

public class Dlg_InvitationNotice 
{
	public static final int WIDTH = 370;	
	private static final int MARGIN = 20;
	private static final int LFONTH = 28;
	private static final int MFONTH = 20;
	private static final int INTERVAL = 10;
	private static final int BUTTONH = 40;
	
	private Game mGame;
	
	private Rect mUIRect;
	private Rect mTitleRect;
	private Rect mTextRect;
	private Rect mIntroRect;
	private Rect mRuleRect;
	private Rect mToWeiboBtnRect;
	private Rect mToMutualBtnRect;
	private Rect mBackBtnRect;
	private Rect mSmallCloseBtnRect;
	
	private String mTitle;	
	private String mIntro;
    /**
     * Rule text split into display lines; the number of lines sets the panel height.
     */
    private String[] mRule;
	
	public Dlg_InvitationNotice(Game game)
	{
		mGame = game;
		mTitle = "拉微博好友送奖励";
		mIntro = "社交魅力化为游戏实力！";
		mRule = Global.splitString("规则：\n1、成功发出一次邀请，奖励15人气，200金币\n操作方式：\n微博界面和好友列表互粉栏点击“邀请加入”", MARGIN, WIDTH - 4 * MARGIN, 0, "\n");
		initRect();
	}
	
	public void destroy()
	{
		mGame = null;
		mUIRect = null;
		mTitleRect = null;
		mTextRect = null;
		mIntroRect = null;
		mRuleRect = null;
		mToWeiboBtnRect = null;
		mToMutualBtnRect = null;
		mBackBtnRect = null;
		mSmallCloseBtnRect = null;
	}
	
	public void init()
	{
		
	}

	public void paint(Canvas canvas) 
	{
		// Moves the origin to the panel so the local rects can be used directly; the translation
		// is undone at the end.
		canvas.translate(mUIRect.left, mUIRect.top);
		Common.drawFrame(canvas, Res.common_frame_bmp[1], 0, 0, mUIRect.width(), mUIRect.height(), 0x16, 0);
		Global.drawString(canvas, LFONTH, 1, -1, mTitle, mTitleRect.centerX(), mTitleRect.centerY(), 3);
		Common.drawFrame(canvas, Res.common_frame_bmp[3], mTextRect.left, mTextRect.top, mTextRect.width(), mTextRect.height(), 0x16, 0);
		Global.drawString(canvas, MFONTH, 0, 0xff000000, mIntro, mIntroRect.centerX(), mIntroRect.centerY(), 3);
		// Rule lines sit MFONTH + INTERVAL / 2 = 25 pixels apart, which matches ruleRectH.
		for (int i = 0; i < mRule.length; i++)
			Global.drawString(canvas, MFONTH, 0, 0xff5e5552, mRule[i], mRuleRect.left, mRuleRect.top + i * (MFONTH + INTERVAL / 2), 6);
		Global.drawImage(canvas, Res.common_btn_weibo_png, mToWeiboBtnRect.centerX(), mToWeiboBtnRect.centerY(), 3);
		Global.drawImage(canvas, Res.common_btn_friend_png, mToMutualBtnRect.centerX(), mToMutualBtnRect.centerY(), 3);
		Global.drawImage(canvas, Res.common_no_png, mBackBtnRect.centerX(), mBackBtnRect.centerY(), 3);
		Global.drawImage(canvas, Res.common_smallclose_png, mSmallCloseBtnRect.centerX(), mSmallCloseBtnRect.centerY(), 3);
		canvas.translate(-mUIRect.left, -mUIRect.top);
		// Resets the clip to the whole 800x480 screen for whatever draws next.
		Global.setClip(canvas, 0, 0, 800, 480);
	}

	/**
	 * Returns true when a button was hit, after closing the front UI and, for the first two
	 * buttons, opening another screen. Returning false lets the touch be handled elsewhere.
	 */
	public boolean doTouchUp(int x, int y) 
	{
		Point touchPoint = new Point(x - mUIRect.left, y - mUIRect.top);
		if (Global.pointInRect(touchPoint, mToWeiboBtnRect))
		{	
			mGame.mFrontUI.doClose();
			mGame.mBaseUI.toUIWeibo();
		}
		else if (Global.pointInRect(touchPoint, mToMutualBtnRect))
		{
			mGame.mFrontUI.doClose();
			mGame.mBaseUI.toWndFriend(8);
		}
		else if (Global.pointInRect(touchPoint, mBackBtnRect))
		{	
			mGame.mFrontUI.doClose();
		}
		else if (Global.pointInRect(touchPoint, mSmallCloseBtnRect))
		{	
			mGame.mFrontUI.doClose();
		}
		else
		{
			return false;
		}
		return true;
	}
	
	/**
	 * With 4 rule lines, ruleRectH = 4*20 + 3*5 = 95 and the panel height is 95 + 178 = 273, so
	 * the panel sits at (215, 103).
	 */
	private void initRect()
	{
		int ruleRectH = mRule.length * MFONTH + (mRule.length - 1) * (INTERVAL / 2);
		int h = ruleRectH + MARGIN + LFONTH + INTERVAL + BUTTONH + INTERVAL + INTERVAL + BUTTONH + MARGIN;
		int x = (800 - WIDTH) / 2;
		int y = (480 - h) / 2;
		mUIRect = new Rect(x, y, x + WIDTH, y + h);
		
		x = MARGIN;
		y = MARGIN;
		int w = mUIRect.width() - 2 * MARGIN;
		h = LFONTH;
		mTitleRect = new Rect(x, y, x + w, y + h);
		
		y = mTitleRect.bottom + INTERVAL;
		// The inner frame holds the intro and the rules with INTERVAL padding: 10 + 20 + 10 +
		// ruleRectH + 10.
		h = INTERVAL + MFONTH + INTERVAL + ruleRectH + INTERVAL;
		mTextRect = new Rect(x, y, x + w, y + h);
		x = mTextRect.left + MARGIN;
		w = mTextRect.width() - 2 * MARGIN;
		y = mTextRect.top + INTERVAL;
		h = MFONTH;
		mIntroRect = new Rect(x, y, x + w, y + h);
		
		y = mIntroRect.bottom + INTERVAL;
		h = ruleRectH;
		mRuleRect = new Rect(x, y, x + w, y + h);
		
		y = mTextRect.bottom + INTERVAL;
		h = BUTTONH;
		w = 86;
		// Spreads three 86-wide buttons with equal gaps of (370 - 258) / 4 = 28, giving left edges
		// at 28, 142 and 256.
		int disx = (mUIRect.width() - 3 * w) / 4;
		x = disx;
		mToWeiboBtnRect = new Rect(x, y, x + w, y + h);
		x += w + disx;
		mToMutualBtnRect = new Rect(x, y, x + w, y + h);
		x += w + disx;
		mBackBtnRect = new Rect(x, y, x + w, y + h);
		
		// The close button's rect starts above the panel top (y = -19) and reaches x = 406, past
		// the 370 width, so touches just outside the frame's corner still hit it.
		h = 21;
		x = mUIRect.width() - 76 - 2;
		y = 2 - h;
		mSmallCloseBtnRect = new Rect(x, y, x + 114, 44);
	}
}
