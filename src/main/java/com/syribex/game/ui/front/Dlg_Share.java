/*
 * Shows a centred share dialog with an optional title, wrapped message text, a service icon and
 * four buttons (release, edit, SMS, close). initRect lays out every rectangle relative to the
 * panel's top-left corner; paint translates the canvas to that corner, and doTouchUp shifts touch
 * points the same way before hit-testing. Release either posts the message through the service
 * that matches mLoginStyle and reports the result, or opens another screen when that style is 0.
 */
package com.syribex.game.ui.front;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.res.Res;

public class Dlg_Share {

    /**
     * mInfo is public; after changing it, initRect must run again so that mInfoRect keeps one
     * entry per wrapped line, because paint indexes mInfoRect by the line count it computes
     * itself.
     */
    public Game mGame;
    private static final int MARGIN = 20;
    private static final int TITLEFONTH = 24;
    private static final int INFOFONTH = 18;
    private static final int TEXTWIDTH = 360;
    private static final int LINESPACING = 10;
    private static final int BUTTONHEIGHT = 40;
    public String mInfo;
    private String mTitle;
    private Rect mUIRect;
    private Rect mTextRect;
    private Rect mTitleRect;
    private Rect[] mInfoRect;
    private Rect mWeiboIconRect;
    private Rect mReleaseBtnRect;
    private Rect mEditBtnRect;
    private Rect mSmsBtnRect;
    private Rect mSmallCloseBtnRect;

    public Dlg_Share(Game game) {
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
        mEditBtnRect = null;
        mSmsBtnRect = null;
        mSmallCloseBtnRect = null;
        mTitle = null;
        mInfo = null;
    }

    public void init(String Title, String Info) {
        mTitle = Title;
        mInfo = Info;
        initRect();
    }

    public void paint(Canvas g) {
        // From here until the opposite translate, coordinates are panel-local, matching the
        // rectangles built in initRect.
        g.translate(mUIRect.left, mUIRect.top);
        Common.drawFrame(g, Res.common_frame_bmp[6], 0, 0, mUIRect.width(), mUIRect.height(), 22, 0);
        Common.drawFrame(g, Res.common_frame_bmp[7], mTextRect.left, mTextRect.top, mTextRect.width(), mTextRect.height(), 22, 0);
        if (!mTitle.equalsIgnoreCase("")) { //非空
            Global.drawString(g, TITLEFONTH, 3, 0xff000000, mTitle, mTitleRect.centerX(), mTitleRect.centerY(), 3);
        }
        // Wrapped with the same arguments as in initRect, so the line count equals
        // mInfoRect.length.
        String[] InfoText = Global.splitString(Common.getWeiboText(mInfo), INFOFONTH, TEXTWIDTH, 1, "\n");
        for (int i = 0; i < InfoText.length; i++) {
            Global.drawString(g, INFOFONTH, 1, 0xff000000, InfoText[i], mInfoRect[i].centerX(), mInfoRect[i].centerY(), 3);
        }
        // Login styles 2 and 3 use icon index 1, and every other style uses index 0.
        if (mGame.mSaveDataSystem.mLoginStyle == 2 || mGame.mSaveDataSystem.mLoginStyle == 3) {
            Global.drawImage(g, Res.common_share_icon_png[1], mWeiboIconRect.centerX(), mWeiboIconRect.centerY(), 3);
        } else {
            Global.drawImage(g, Res.common_share_icon_png[0], mWeiboIconRect.centerX(), mWeiboIconRect.centerY(), 3);
        }
        Global.drawImage(g, Res.common_share_release_png, mReleaseBtnRect.centerX(), mReleaseBtnRect.centerY(), 3);
        Global.drawImage(g, Res.common_btn_edit_png, mEditBtnRect.centerX(), mEditBtnRect.centerY(), 3);
        Global.drawImage(g, Res.common_share_sms_png, mSmsBtnRect.centerX(), mSmsBtnRect.centerY(), 3);
        Global.drawImage(g, Res.common_smallclose_png, mSmallCloseBtnRect.centerX(), mSmallCloseBtnRect.centerY(), 3);
        // Undoes the translate and resets the clip to the full 800 by 480 area for whatever draws
        // next.
        g.translate(-mUIRect.left, -mUIRect.top);
        Global.setClip(g, 0, 0, 800, 480);
    }

    /**
     * Handles at most one button, checked in order release, edit, SMS, close, and returns true
     * only when the point hit one of them; the coordinates are made panel-local first.
     */
    public boolean doTouchUp(int x, int y) {
        Point p = new Point(x - mUIRect.left, y - mUIRect.top);
        boolean bHandled = false;
        if (Global.pointInRect(p, mReleaseBtnRect)) { //发布
            bHandled = true;
            // The dialog is closed before posting, so the progress indicator and the result tip
            // appear without it.
            mGame.mFrontUI.doClose();
            if (mGame.mSaveDataSystem.mLoginStyle != 0) { //微博登录
                mGame.mFrontUI.startGameProgress("", "发布微博，奖励人气");
                boolean bSucceed = false;
                if (mGame.mSaveDataSystem.mLoginStyle == 2) { // 新浪微博
                    bSucceed = mGame.mWeiboDataSystem.createSinaStatus(Common.getWeiboText(mInfo));
                } else if (mGame.mSaveDataSystem.mLoginStyle == 3) { // 微游戏
                    bSucceed = mGame.mTelriFenDataSystem.sendFeed(Common.getWeiboText(mInfo));
                } else { // 腾讯微博
                    bSucceed = mGame.mWeiboDataSystem.createQQStatus(Common.getWeiboText(mInfo));
                }
                if (bSucceed) {
                    mGame.mFrontUI.popupSystemTip("成功发布一条微博消息");
                    // On a successful post, 5 is passed in the fourth value slot of the user's
                    // attributes.
                    mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, 0, 0, 5, 0, 0, 0);
                } else {
                    mGame.mFrontUI.popupSystemTip("发布微博失败！");
                }
                mGame.mFrontUI.endGameProgress();
            } else {
                // Login style 0 has no posting service, so screen 14 opens with argument 2
                // instead.
                mGame.mFrontUI.open(14, new Object[]{2});
            }
        } else if (Global.pointInRect(p, mEditBtnRect)) { //编辑
            bHandled = true;
            // The input dialog is opened with the current text; it is given id 14.
            mGame.mFrontUI.popupTextInputDialog(14, mInfo);
        } else if (Global.pointInRect(p, mSmsBtnRect)) { //短信
            bHandled = true;
            mGame.mFrontUI.doClose();
            mGame.mPhoneService.openSystemSmsDialog("", Common.getWeiboText(mInfo));
        } else if (Global.pointInRect(p, mSmallCloseBtnRect)) { //关闭
            bHandled = true;
            mGame.mFrontUI.doClose();
        }
        return bHandled;
    }

    /**
     * Example with no title and three wrapped lines: text height is 10 + 3 × 28 = 94, panel height
     * is 94 + 32 + 40 + 80 = 246 and starts at y = 117. The lines sit at y 30, 58 and 86, the icon
     * at 134..166 and the buttons at 186..226, which leaves a 20 px bottom margin.
     */
    public void initRect() {
        String[] InfoText = Global.splitString(Common.getWeiboText(mInfo), INFOFONTH, TEXTWIDTH, 1, "\n");
        int WeiboIconHeight = 32;
        int mTitleHeight = mTitle.equals("") ? 0 : 34;
        int mTextHeight = mTitleHeight + LINESPACING + InfoText.length * (INFOFONTH + LINESPACING);
        int mUIHeight = mTextHeight + WeiboIconHeight + BUTTONHEIGHT + 80;
        int UIStartY = (480 - mUIHeight) / 2;
        // The panel always spans x 180 to 620 (440 px wide), which leaves a 20 px margin on each
        // side of the 400 px text frame.
        mUIRect = new Rect(TEXTWIDTH / 2, UIStartY, 620, UIStartY + mUIHeight);
        mTextRect = new Rect(MARGIN, MARGIN, MARGIN + MARGIN * 2 + TEXTWIDTH, MARGIN + mTextHeight);
        // 有标题时信息行与标题同宽,否则与文本框同宽
        int InfoX = MARGIN;
        int InfoW = MARGIN * 2 + TEXTWIDTH;
        if (!mTitle.equals("")) {
            InfoX = MARGIN * 2;
            InfoW = TEXTWIDTH;
            mTitleRect = new Rect(MARGIN * 2, MARGIN + LINESPACING, MARGIN * 2 + TEXTWIDTH, MARGIN + LINESPACING + TITLEFONTH);
        }
        int TextStartY = mTitleHeight + MARGIN + LINESPACING;
        mInfoRect = new Rect[InfoText.length];
        for (int i = 0; i < InfoText.length; i++) {
            mInfoRect[i] = new Rect(InfoX, TextStartY, InfoX + InfoW, TextStartY + INFOFONTH);
            TextStartY += INFOFONTH + LINESPACING;
        }
        int WeiboIconWidth = 142;
        mWeiboIconRect = new Rect((mUIRect.width() - WeiboIconWidth) / 2, TextStartY + MARGIN, (mUIRect.width() - WeiboIconWidth) / 2 + WeiboIconWidth, TextStartY + MARGIN + WeiboIconHeight);
        int ButtonWidth = 86;
        // Splits the leftover width into four equal gaps around three buttons: (440 - 258) / 4 =
        // 45, so the buttons start at x 45, 176 and 307.
        int disX = (mUIRect.width() - (ButtonWidth * 3)) / (3 + 1);
        int ButtonStartY = TextStartY + MARGIN + WeiboIconHeight + 20;
        mReleaseBtnRect = new Rect(disX * 1 + ButtonWidth * 0, ButtonStartY, disX * 1 + ButtonWidth * 0 + ButtonWidth, ButtonStartY + BUTTONHEIGHT);
        mEditBtnRect = new Rect(disX * 2 + ButtonWidth * 1, ButtonStartY, disX * 2 + ButtonWidth * 1 + ButtonWidth, ButtonStartY + BUTTONHEIGHT);
        mSmsBtnRect = new Rect(disX * 3 + ButtonWidth * 2, ButtonStartY, disX * 3 + ButtonWidth * 2 + ButtonWidth, ButtonStartY + BUTTONHEIGHT);
        int CloseX = mUIRect.width() - 76 - 2;
        mSmallCloseBtnRect = new Rect(CloseX, 2 - 21, CloseX + 114, 44);
    }
}
