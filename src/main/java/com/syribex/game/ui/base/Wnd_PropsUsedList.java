/*
 * Shows the player's active timed props down the left half of a 480 by 440 panel, each with its
 * icon, a remaining-time bar, an hh:mm readout and a plus button. The player's attribute tip text
 * runs down the right half. doScreenshots lays rows out 56 px apart starting 70 below the panel
 * top, and getPlusIndex and getIconIndex rebuild the same positions to hit-test touches. doTouchUp
 * records the touched row in mCurPropsIndex before opening a front UI, and doUseProp later reads
 * that index, so it relies on doTouchUp having run first.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.data.struct.client.Struct_UserPropUsed;
import com.syribex.game.res.Res;

public class Wnd_PropsUsedList
{
    public static final int FONTH = 25;
    public static final int MARGIN = 10;
    private static final int WIDTH = 480;
    private static final int HEIGHT = 440;
    private Game             mGame;
    private Rect             mUIRect;
    private Rect             mSmallCloseBtnRect;
    private int              mCnt;
    private int              mCurPropsIndex;

    public Wnd_PropsUsedList(Game game)
    {
        mGame = game;
    }

    public void destroy()
    {
        mGame = null;
        mUIRect = null;
        mSmallCloseBtnRect = null;
    }

    public void init()
    {
        int x = 320 / 2;
        int y = 40 / 2;
        // Panel (160, 20)-(640, 460), matching WIDTH and HEIGHT.
        mUIRect = new Rect(x, y, 640, 460);
        int w = 114;
        int h = 63;
        // Close button (563, 0)-(677, 63), overlapping the panel's top-right corner.
        x = mUIRect.right - 76 - 1;
        y = mUIRect.top + 1 - h / 3;
        mSmallCloseBtnRect = new Rect(x, y, x + w, y + h);
        mCnt = 0;
    }

    public void paint(Canvas canvas)
    {
        doScreenshots(canvas);
        mCnt++;
    }

    public void doScreenshots(Canvas canvas)
    {
        Common.drawFrame(canvas, Res.common_frame_bmp[4], mUIRect.left, mUIRect.top, mUIRect.width(), mUIRect.height(), 19,
                0);
        int x = mUIRect.left + 120;
        int y = mUIRect.top + MARGIN;
        Global.drawString(canvas, FONTH, 0, 0xFF119D15, "剩余时间", x, y, 17);
        // The first row sits 70 below the panel top; getPlusIndex reaches the same offset as 10 +
        // 25 + 10 + 25.
        y += 60;
        for (int i = 0; i < mGame.mDataPool.mMyPropsUsedList.size(); i++)
        {
            Struct_UserPropUsed propsOfFightUsed = mGame.mDataPool.mMyPropsUsedList.get(i);
            x = mUIRect.left + MARGIN + 25;
            int propsID = propsOfFightUsed.mPropsID;
            Struct_Item item = mGame.mDataPool.getItem(propsID);
            int itemImgID = item.mItemImgID;
            // Icons are 51 px cells, 8 per sheet row: image 10 is column 2, row 1, at (102, 51).
            Global.drawClipImage(canvas, Res.common_item_skill_bmp, itemImgID % 8 * 51, itemImgID / 8 * 51, 51, 51, x, y, 0xFF,
                    3);
            x = mUIRect.left + 120;
            // Elapsed time comes in milliseconds; restMinuteTime holds seconds left, clamped at 0
            // once the period has run out.
            int elapsedSecondTime = (int) (Global.getElapsedTime(Common.getServerFormatDate(), propsOfFightUsed.mStartingTime) / 1000);
            int restMinuteTime = propsOfFightUsed.mPeriod * 60 - elapsedSecondTime;
            if (restMinuteTime < 0)
                restMinuteTime = 0;
            int maxLen = 100;
            // The bar scales to 100 px: a 30 minute prop with 900 s left gets 50 px.
            int len = maxLen * restMinuteTime / (propsOfFightUsed.mPeriod * 60);
            Global.fillRect(canvas, 0xFF00FF00, x - 50, y + 15, len, 5);
            int hour = restMinuteTime / 3600;
            Common.drawNum(canvas, Res.common_num_bmp[5], Common.getFormatString(hour, 2), 1, 16, 25, 1, x, y + 15,
                    36 + 4);
            Global.drawClipImage(canvas, Res.common_num_bmp[5], 10 * 16, 0, 16, 25, x, y + 15, 0xFF, 36); // 冒号
            int minute = restMinuteTime % 3600 / 60;
            Common.drawNum(canvas, Res.common_num_bmp[5], Common.getFormatString(minute, 2), 1, 16, 25, 1, x + 1
                    + 17, y + 15, 36);
            x = mUIRect.left + WIDTH / 2 - MARGIN - 20;
            // Under 30 minutes left the plus button pulses: (mCnt/2)%8 runs 0 to 7, so the scale
            // goes 1.0, 0.85, 0.7, 0.55, 0.4 and back up over 16 frames.
            if (restMinuteTime < 1800)
            {
                float scale = 1.0f - (4 - Math.abs((mCnt / 2) % 8 - 4)) * 0.15f;
                Global.drawScaleImage(canvas, Res.common_plus_bmp, scale, scale, x, y, 0x000000FF, 3);
            }
            else
            {
                Global.drawImage(canvas, Res.common_plus_bmp, x, y, 0x000000FF, 3);
            }

            y += 56;
        }

        Global.fillRect(canvas, 0xFF00FF00, mUIRect.centerX() - 2, mUIRect.top + MARGIN, 4, mUIRect.height() - MARGIN * 2);
        // Tip text is wrapped to 220 px lines at font 18.
        String[] strings = Global.splitString(mGame.mProcessUser.getAttributeTip(mGame.mDataPool.mMine), 18,
                WIDTH / 2 - MARGIN * 2, 0, "\n");
        // Equal gaps above, between and below the lines: 4 lines give (440 - 72) / 5 = 73, so line
        // i sits at top + 73 + 91i.
        int disy = (mUIRect.height() - strings.length * 18) / (strings.length + 1);
        for (int i = 0; i < strings.length; i++)
        {
            x = mUIRect.left + MARGIN + WIDTH / 2;
            y = mUIRect.top + disy + (disy + 18) * i;
            Global.drawString(canvas, 18, 0, 0xFFFFFFFF, strings[i], x, y, 20);
        }

        Global.drawImage(canvas, Res.common_smallclose_png, mSmallCloseBtnRect.centerX(), mSmallCloseBtnRect.centerY(), 3);
    }

    public boolean doTouchUp(int x, int y)
    {
        boolean isAvailableTouch = false;
        // Plus buttons are checked before icons, then the close button.
        int index = getPlusIndex(x, y);
        if (index >= 0)
        {
            isAvailableTouch = true;
            mCurPropsIndex = index;
            int propsID = mGame.mDataPool.mMyPropsUsedList.get(mCurPropsIndex).mPropsID;
            Struct_Item item = mGame.mDataPool.getItem(propsID);
            // Front UI 11 confirms the purchase; the stored mCurPropsIndex is the row doUseProp
            // acts on.
            mGame.mFrontUI.open(11, new Object[]{8, "购买并使用道具",
                    "花费5蓝钻，购买并使用" + item.mItemName});
        }
        else
        {
            index = getIconIndex(x, y);
            if (index >= 0)
            {
                isAvailableTouch = true;
                mCurPropsIndex = index;
                int propsID = mGame.mDataPool.mMyPropsUsedList.get(mCurPropsIndex).mPropsID;
                Struct_Item item = mGame.mDataPool.getItem(propsID);
                int left = mUIRect.left + MARGIN;
                // Icon rect in screen coordinates, passed to front UI 9 with the item and a newly
                // created user item.
                int top = mUIRect.top + MARGIN + FONTH + MARGIN + mCurPropsIndex * 56;
                Rect rect = new Rect(left, top, left + 51, top + 51);
                Struct_UserItem userItem = mGame.mDataProcess.createUserItem(item, 0, true);
                mGame.mFrontUI.open(9, new Object[]{item, userItem, rect, -1});
            }
            else if (Global.pointInRect(x, y, mSmallCloseBtnRect))
            {
                isAvailableTouch = true;
                mGame.mBaseUI.toLastUI();
            }
        }
        return isAvailableTouch;
    }

    /**
     * Acts on the row chosen by the last plus or icon touch; the list must still hold that index.
     */
    public void doUseProp()
    {
        int propsID = mGame.mDataPool.mMyPropsUsedList.get(mCurPropsIndex).mPropsID;
        mGame.mDataPool.addUserPropUsed(propsID);
    }

    private int getPlusIndex(int x, int y)
    {
        // The plus center x matches the drawn one and each row's center y matches doScreenshots'
        // row y; each is tested as a 40 px circle.
        int centerx = mUIRect.left + WIDTH / 2 - MARGIN - 20;
        for (int i = 0; i < mGame.mDataPool.mMyPropsUsedList.size(); i++)
        {
            int centery = mUIRect.top + MARGIN + FONTH + MARGIN + 25 + i * 56;
            Rect rect = new Rect(centerx - 20, centery - 20, centerx + 20, centery + 20);
            if (Global.pointInCircle(x, y, rect))
                return i;
        }
        return -1;
    }

    private int getIconIndex(int x, int y)
    {
        // A 51 px area per row, 45 below the panel top plus 56 per row, lined up with the icon
        // drawn at left + 35 in doScreenshots.
        int left = mUIRect.left + MARGIN;
        for (int i = 0; i < mGame.mDataPool.mMyPropsUsedList.size(); i++)
        {
            int top = mUIRect.top + MARGIN + FONTH + MARGIN + i * 56;
            Rect rect = new Rect(left, top, left + 51, top + 51);
            if (Global.pointInCircle(x, y, rect))
                return i;
        }
        return -1;
    }
}
