/*
 * Shows an invitation dialog that posts its message through a sender chosen by the saved login
 * style, and records the invitation when the post succeeds. init stores who sent the invitation,
 * converts the message with Common.getWeiboText and lays out the rectangles. paint and doTouchUp
 * then work in coordinates relative to the dialog, offset by mUIRect. The release button posts,
 * shows a tip on failure and wraps the work in a progress indicator. The back and small close
 * buttons only close the front UI.
 */
package com.syribex.game.ui.front;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.res.Res;

public class Dlg_DoInvitation {
	private static final int	TITLEFONTH		= 24;									//标题字体高
	private static final int	INFOFONTH		= 18;									//每行文本字体高
	private static final int	LINESPACING		= 10;									//行间距
	private static final int	MARGIN			= 20;									//边距
	private static final int	TEXTWIDTH		= 360;									//文本显示的区域宽度
	private static final int	BUTTONHEIGHT	= 40;									//普通按钮的高度

	public Game					mGame;

	private Rect				mUIRect;												//整个UI区域
	private Rect				mTextRect;												//文本信息区域
	private Rect				mTitleRect;												//标题信息区域
	private Rect				mInfoRect[];											//每一行提示信息区域
	private Rect				mWeiboIconRect;											//微博用户图像区域

	private Rect				mReleaseBtnRect;										//发布按钮区域
	private Rect				mBackBtnRect;											//退出按钮区域
	private Rect				mSmallCloseBtnRect;										//微博小关闭按钮区域

	public String				mSourceID, mNickName;									//邀请的用户信息
	public int					mSourceType;

	private String				mTitle;													//标题信息
	private String				mInfo;													//微博内容

	public Dlg_DoInvitation(Game game) {
		this.mGame = game;
	}

	public void destroy() {
		mGame = null;

		mUIRect = null;
		mTextRect = null;
		mTitleRect = null;
		mInfoRect = null;
		mWeiboIconRect = null;

		mReleaseBtnRect = null;
		mBackBtnRect = null;
		mSmallCloseBtnRect = null;

		mSourceID = null;
		mNickName = null;
		mTitle = null;
		mInfo = null;
	}

	public void init(String sourceID, int sourceType, String nickName, String title, String info) {
		mSourceID = sourceID;
		mSourceType = sourceType;
		mNickName = nickName;
		mTitle = title;
		// The converted text is what gets both split for display and posted, so the screen and the
		// post carry the same content.
		mInfo = Common.getWeiboText(info);

		initRect();
	}

	public void paint(Canvas canvas) {
		//移至区域偏移位置
		canvas.translate(mUIRect.left, mUIRect.top);
		//绘制窗口和文本信息区域边框
		Common.drawFrame(canvas, Res.common_frame_bmp[6], 0, 0, mUIRect.width(), mUIRect.height(), 22, 0);
		Common.drawFrame(canvas, Res.common_frame_bmp[7], mTextRect.left, mTextRect.top,
				mTextRect.width(), mTextRect.height(), 22, 0);
		//绘制标题信息
		if (!mTitle.equalsIgnoreCase("")) {
			Global.drawString(canvas, TITLEFONTH, 3, 0xff000000, mTitle, mTitleRect.centerX(), mTitleRect.centerY(),
					3);
		}
		//绘制文本每一行提示信息
		String infoText[] = Global.splitString(mInfo, INFOFONTH, TEXTWIDTH, 1, "\n");
		for (int i = 0; i < infoText.length; i++) {
			Global.drawString(canvas, INFOFONTH, 1, 0xff000000, infoText[i], mInfoRect[i].centerX(),
					mInfoRect[i].centerY(), 3);
		}
		//绘制当前使用的微博账号图像
		if (mGame.mSaveDataSystem.mLoginStyle != 2 && mGame.mSaveDataSystem.mLoginStyle != 3) {
			Global.drawImage(canvas, Res.common_share_icon_png[0],
					mWeiboIconRect.centerX(), mWeiboIconRect.centerY(), 3);
		} else {
			Global.drawImage(canvas, Res.common_share_icon_png[1],
					mWeiboIconRect.centerX(), mWeiboIconRect.centerY(), 3);
		}
		//绘制发布微博按钮
		Global.drawImage(canvas, Res.common_share_release_png, mReleaseBtnRect.centerX(), mReleaseBtnRect.centerY(),
				3);
		//绘制退出分享按钮
		Global.drawImage(canvas, Res.common_no_png, mBackBtnRect.centerX(), mBackBtnRect.centerY(), 3);
		//绘制小关闭按钮
		Global.drawImage(canvas, Res.common_smallclose_png, mSmallCloseBtnRect.centerX(),
				mSmallCloseBtnRect.centerY(), 3);
		//系统状态恢复
		canvas.translate(-mUIRect.left, -mUIRect.top);
		Global.setClip(canvas, 0, 0, 800, 480);
	}

	public boolean doTouchUp(int x, int y) {
		boolean ret = false;

		x -= mUIRect.left;
		y -= mUIRect.top;

		if (Global.pointInRect(new Point(x, y), mReleaseBtnRect)) {
			//隐藏遮盖窗口
			mGame.mFrontUI.doClose();
			//发布微博
			mGame.mFrontUI.startGameProgress("", "处理邀请中。。。");
			boolean isCreateStatusSucess = false;
			//确定所使用的微博账号
			if (mGame.mSaveDataSystem.mLoginStyle == 2)
				isCreateStatusSucess = mGame.mWeiboDataSystem.createSinaStatus(mInfo);
			else if (mGame.mSaveDataSystem.mLoginStyle == 3)
				isCreateStatusSucess = mGame.mTelriFenDataSystem.sendFeed(mInfo);
			else
				isCreateStatusSucess = mGame.mWeiboDataSystem.createQQStatus(mInfo);

			// addInvitation runs only after a successful post; a failed post leaves no record and
			// shows a tip instead.
			if (isCreateStatusSucess)
				mGame.mClientDataSystem.addInvitation(mSourceID, mSourceType, mNickName);
			else
				mGame.mFrontUI.popupSystemTip("发布微博失败！");

			mGame.mFrontUI.endGameProgress();
			ret = true;
		} else if (Global.pointInRect(new Point(x, y), mBackBtnRect)) {
			//隐藏遮盖窗口
			mGame.mFrontUI.doClose();
			ret = true;
		} else if (Global.pointInRect(new Point(x, y), mSmallCloseBtnRect)) {
			//隐藏遮盖窗口
			mGame.mFrontUI.doClose();
			ret = true;
		}

		return ret;
	}

	private void initRect() {
		//计算每一行微博信息字符串
		String infoText[] = Global.splitString(mInfo, INFOFONTH, TEXTWIDTH, 1, "\n");

		//计算文本信息区域宽高
		int iw = TEXTWIDTH, ih = LINESPACING;
		// Worked example: a title and three lines give ih = 10 + 34 + 84 = 128, so the dialog is
		// 440x280 at (180, 100); the 32 + 20 in h hold the icon row and the gap above it.
		ih += mTitle.equals("") ? 0 : (TITLEFONTH + LINESPACING);
		ih += infoText.length * (INFOFONTH + LINESPACING);

		//计算UI区域宽高
		int w = iw + 80, h = ih + BUTTONHEIGHT + 32 + 60 + 20;
		//计算起始位置
		int x = (800 - w) / 2, y = (480 - h) / 2;
		mUIRect = new Rect(x, y, x + w, y + h);

		//计算文本信息区域位置
		x = 20;
		y = 20;
		w = iw + 40;
		mTextRect = new Rect(x, y, x + w, y + ih);
		//计算标题信息位置
		if (!mTitle.equals("")) {
			x = 20 + 20;
			y = 20 + 10;
			w = iw;
			mTitleRect = new Rect(x, y, x + w, y + TITLEFONTH);
		}

		//计算每一行提示产品的信息区域
		y = (mTitle.equals("") ? 0 : TITLEFONTH + LINESPACING) + 30;
		mInfoRect = new Rect[infoText.length];
		for (int i = 0; i < infoText.length; i++) {
			mInfoRect[i] = new Rect(x, y, x + w, y + INFOFONTH);
			y += INFOFONTH + LINESPACING;
		}

		//计算分享图像显示位置
		w = 142;
		x = (mUIRect.width() - w) / 2;
		y += 20;
		// The 142x32 icon box is centred 20 below the last row, at x = (440 - 142) / 2 = 149 and y
		// = 168 in the example.
		mWeiboIconRect = new Rect(x, y, x + w, y + 32);

		//计算发布微博按钮和退出按钮位置
		w = 86;
		// x is the gap left when two 86-wide buttons split the width into three: (440 - 172) / 3 =
		// 89, which puts release at 89 and back at 264, and integer division leaves a right gap of
		// 90.
		x = (mUIRect.width() - (w * 2)) / 3;
		y += 32 + 20;
		mReleaseBtnRect = new Rect(x + (w + x) * 0, y, x + (w + x) * 0 + w, y + BUTTONHEIGHT);
		mBackBtnRect = new Rect(x + (w + x) * 1, y, x + (w + x) * 1 + w, y + BUTTONHEIGHT);

		//计算微博关闭按钮位置
		x = mUIRect.width() - 76 - 2;
		y = 2 - 21;
		// The 114x63 close box starts 19 above the dialog's top and reaches 36 past its right
		// edge, so touches just outside the frame still hit it.
		mSmallCloseBtnRect = new Rect(x, y, x + 114, y + 63);
	}
}
