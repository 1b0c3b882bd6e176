/*
 * Modal dialog that invites the player to join a prize activity by posting a share. init stores
 * the style code and title, builds the share text through ActivityDataSystem.getWeiboText, then
 * lays out every rectangle once. paint draws relative to the dialog origin using those rectangles,
 * and doTouchUp hit-tests the same rectangles after shifting the touch into dialog coordinates.
 * Joining closes the dialog and posts the text through the channel that matches the login style.
 * The join is reported to the server only when posting succeeds.
 */
package com.syribex.game.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.res.Res;

//有奖活动

public class Dlg_JoinActivity {
	/**
	 * Layout sizes in pixels of the 800x480 surface; TEXTWIDTH is the wrap width of the info text.
	 */
	private static final int TEXTWIDTH = 360, 
							 BUTTONHEIGHT = 40, 
							 LINESPACING = 10,
							 TITLEFONTH = 24,
							 INFOFONTH = 18,
							 MARGIN = 20;
	
	public Game mGame;
	private Rect mUIRect, mTextRect, mTitleRect, mInfoRect[], mWeiboIconRect, mJoinBtnRect, mBackBtnRect, mSmallCloseBtnRect;
	
	//==============消息==============//
	private String mStyle, mTitle, mInfo;

	public Dlg_JoinActivity(Game game) {
		mGame = game;
	}

	public void destroy() {
		mGame = null;
		
		mUIRect = null;
		mTextRect = null;
		mTitleRect = null;
		mInfoRect = null;
		mWeiboIconRect = null;
		mJoinBtnRect = null;
		mBackBtnRect = null;
		mSmallCloseBtnRect = null;
		
		//==============消息==============//
		mStyle = null;
		mTitle = null;
		mInfo = null;
	}

	//初始化
	public void init(String style, String title, String info) {
		mStyle = style;
		mTitle = title;
		// The stored text is the one that is both shown and posted, so it carries the appended
		// link.
		mInfo = mGame.mActivityDataSystem.getWeiboText(info);
		
		initRect();
	}
	
	//绘制
	public void paint(Canvas canvas) {
		// Every stored rectangle is relative to the dialog's top-left, so the canvas is shifted
		// here and shifted back at the end.
		canvas.translate(mUIRect.left, mUIRect.top);
		
		Common.drawFrame(canvas, Res.common_frame_bmp[6], 0, 0, mUIRect.width(), mUIRect.height(), 22, 0);
		Common.drawFrame(canvas, Res.common_frame_bmp[7], mTextRect.left, mTextRect.top, mTextRect.width(), mTextRect.height(), 22, 0);
		
		//活动标题
		if (!mTitle.equalsIgnoreCase("")) {
			Global.drawString(canvas, TITLEFONTH, 3, Color.RED, mTitle, mTitleRect.centerX(), mTitleRect.centerY(), 3);
		}
		
		//活动内容
		String[] str = Global.splitString(mInfo, INFOFONTH, TEXTWIDTH, 1, "\n");
		
		for (int i = 0; i < str.length; ++i) {
			Global.drawString(canvas, INFOFONTH, 1, Color.BLACK, str[i], mInfoRect[i].centerX(), mInfoRect[i].centerY(), 3);
		}
		
		//微博图标
		if (mGame.mSaveDataSystem.mLoginStyle == 2 || mGame.mSaveDataSystem.mLoginStyle == 3) {
			Global.drawImage(canvas, Res.common_share_icon_png[1], mWeiboIconRect.centerX(), mWeiboIconRect.centerY(), 3);
		} else {
			Global.drawImage(canvas, Res.common_share_icon_png[0], mWeiboIconRect.centerX(), mWeiboIconRect.centerY(), 3);
		}
		
		//参与、取消按扭
		Global.drawImage(canvas, Res.common_btn_join_png, mJoinBtnRect.centerX(), mJoinBtnRect.centerY(), 3);	
		Global.drawImage(canvas, Res.common_no_png, mBackBtnRect.centerX(), mBackBtnRect.centerY(), 3);

		//关闭按扭
		Global.drawImage(canvas, Res.common_smallclose_png, mSmallCloseBtnRect.centerX(), mSmallCloseBtnRect.centerY(), 3);
		
		//恢复平移坐标
		canvas.translate(-mUIRect.left, -mUIRect.top);
		
		// Resets the clip to the whole 800x480 screen for whatever draws next.
		Global.setClip(canvas, 0, 0, 800, 480);
	}

	//触屏抬起事件
	public boolean doTouchUp(int tx, int ty) {
		//转换坐标
		Point point = new Point(tx-mUIRect.left, ty-mUIRect.top);
		
		//参与
		if (Global.pointInRect(point, mJoinBtnRect)) {
			// Posting runs on the calling thread between startGameProgress and endGameProgress, so
			// the progress shows while the post is in flight.
			mGame.mFrontUI.doClose();
			
			mGame.mFrontUI.startGameProgress("", "活动参与中...");
			
			//微博分享
			boolean bShare = false;
			
			if (mGame.mSaveDataSystem.mLoginStyle == 2) {
				bShare = mGame.mWeiboDataSystem.createSinaStatus(mInfo);
			} else if (mGame.mSaveDataSystem.mLoginStyle == 3) {
				bShare = mGame.mTelriFenDataSystem.sendFeed(mInfo);
			} else {
				bShare = mGame.mWeiboDataSystem.createQQStatus(mInfo);
			}
			
			// The server hears of the join only when the post succeeded.
			if (bShare) {
				//服务器请求
				mGame.mClientDataSystem.userJoinActivity(mStyle);
				
				mGame.mFrontUI.popupSystemTip("恭喜您成功参与了本次有奖活动，请随时关注活动公告！");
			} else {
				mGame.mFrontUI.popupSystemTip("发布微博失败！");
			}
			
			mGame.mFrontUI.endGameProgress();

			return true;
		}

		//退出
		if (Global.pointInRect(point, mBackBtnRect)) {
			mGame.mFrontUI.doClose();

			return false;
		}

		//关闭
		if (Global.pointInRect(point, mSmallCloseBtnRect)) {
			mGame.mFrontUI.doClose();

			return true;
		}

		return false;
	}

	//初始化控件矩形
	private void initRect() {
		String[] str = Global.splitString(mInfo, INFOFONTH, TEXTWIDTH, 1, "\n");
		
		int w, h, tx, ty;

		// Dialog height is an optional 34 px title band, spacing, 28 px per info line, the 32 px
		// icon, the 40 px buttons and four margins; e.g. a title and 3 lines give
		// 34+10+84+32+40+80=280, so ty=(480-280)/2=100, and the width of 440 gives tx=180.
		h = (mTitle.equals("") ? 0 : (BUTTONHEIGHT - 6)) + LINESPACING + (INFOFONTH + LINESPACING) * str.length + 32 + BUTTONHEIGHT + MARGIN * 4;

		tx = (800 - (TEXTWIDTH + MARGIN * 4)) / 2;
		ty = (480 - h) / 2;

		mUIRect = new Rect(tx, ty, tx + (TEXTWIDTH + MARGIN * 4), ty + h);

		//文本框
		w = TEXTWIDTH + MARGIN * 2;
		// The text frame covers only the title band and the info lines.
		h = (mTitle.equals("") ? 0 : (BUTTONHEIGHT - 6)) + LINESPACING + (INFOFONTH + LINESPACING) * str.length;

		tx = MARGIN;
		ty = MARGIN;

		mTextRect = new Rect(tx, ty, tx + w, ty + h);

		//标题
		if (!mTitle.equals("")) {
			w = TEXTWIDTH;
			h = TITLEFONTH;

			tx = MARGIN + MARGIN;
			ty = MARGIN + 10;	

			mTitleRect = new Rect(tx, ty, tx + w, ty + h);
		}

		//内容
		ty = (mTitle.equals("") ? 0 : (BUTTONHEIGHT - 6)) + MARGIN + LINESPACING;
		h = INFOFONTH;
		
		// Without a title, the lines keep the text frame's x of 20 and width of 400; with one they
		// use the title's 40 and 360. The center is 220 either way.
		mInfoRect = new Rect[str.length];
		
		for (int i = 0; i < str.length; ++i) {
			mInfoRect[i] = new Rect(tx, ty, tx + w, ty + h);
			
			ty += h + LINESPACING;
		}

		//微博图标
		w = 142;
		h = 32;
		
		tx = (mUIRect.width() - w) / 2;
		// The icon sits one margin below the last info line.
		ty += MARGIN;
		
		mWeiboIconRect = new Rect(tx, ty, tx + w, ty + h);
		
		//参加按扭
		w = 86;
		h = 40;
				
		// The two 86 px buttons split the spare width into three equal gaps; with a width of 440,
		// offx=(440-172)/3=89, so join spans x 89-175 and back spans x 264-350, both starting 52
		// below the icon's top.
		int offx = (mUIRect.width() - (w * 2)) / 3, 
		    sx   = offx, 
		    offy = h + 12, 
		    sy   = ty + h + 12;
		
		mJoinBtnRect = new Rect(sx + offx * 0 + w * 0, sy + offy * 0, sx + offx * 0 + w * 0 + w, sy + offy * 0 + h);
		mBackBtnRect = new Rect(sx + offx * 1 + w * 1, sy + offy * 0, sx + offx * 1 + w * 1 + w, sy + offy * 0 + h);
		
		//小型关闭按扭
		w = 114;
		h = 44;
		
		// The close button is placed at the top-right corner and reaches above the dialog's top
		// edge.
		tx = mUIRect.width() - 76 - 2;
		ty = 2 - 21;
		
		mSmallCloseBtnRect = new Rect(tx, ty, tx + w, h);
	}
}
