/*
 * Builds and draws a fixed-width tooltip for an item: init measures the height from the same
 * sections paint later draws, places the box beside an anchor rectangle and keeps it inside an 800
 * by 480 area. Equipment (type 1) shows base and growth attribute text and a star row, while other
 * items show their wrapped intro. Both kinds then show a wrapped label block and, for equipment
 * and two type-2 subtypes, one last row. paint reads the rectangle and item fields that init
 * stored, so init must run first and again whenever the item changes.
 */
package com.syribex.game.ui.front;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.res.Res;

public class Dlg_ItemTip {

    /**
     * Values accepted as init's anchorDirection; any value outside 0..3 picks LEFT or RIGHT from
     * the side of the screen the anchor's centre is on.
     */
    public static final int UP = 0;
    public static final int DOWN = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;
    /**
     * Text is wrapped to this width minus 5 px of padding on each side (190 px), with the same
     * splitString arguments in init and paint so that line counts, and thus the height, agree.
     */
    private static final int ITEMTIPWIDTH = 200;
    private Game mGame;
    private Struct_Item mItem;
    private Struct_UserItem mUserItem;
    private Rect mItemTipUIRect;

    public Dlg_ItemTip(Game game) {
        this.mGame = game;
    }

    public void destroy() {
        mGame = null;
        mItem = null;
        mUserItem = null;
        mItemTipUIRect = null;
    }

    /**
     * Height is the sum of the rows paint will draw: 54 px of header, then a variable body, then
     * labels and an optional final row, so any row added to paint must be added here too.
     */
    public void init(Struct_Item item, Struct_UserItem userItem, Rect AnchorRect, int anchorDirection) {
        mItem = item;
        mUserItem = userItem;
        // These 54 px match paint's advance of 5, then 23 for the name, 5 after the divider, and
        // 21 for the type row.
        int itemTipUIHeight = 5 + 23 + 5 + 21; //上边距,名字,分隔线间距,物品类别
        if (mItem.mItemType == 1) {
            String itemBaseAttrStr = mGame.mDataProcess.getUserEquipBaseAttrStr(mUserItem);
            String itemExtraAttrStr = mGame.mDataProcess.getUserEquipDeltaAttrStr(mUserItem);
            String[] itemExtraAttrStrArray = Global.splitString(itemExtraAttrStr, 16, ITEMTIPWIDTH - 5 * 2, 0, "\n");
            // For example, equipment with non-empty base text and two growth lines adds 21 + 42 +
            // 21 = 84 px.
            itemTipUIHeight += (itemBaseAttrStr.equals("") ? 0 : 21) + itemExtraAttrStrArray.length * 21 + 21; //装备基本属性高度,装备成长属性高度,星级提示高度
        } else {
            String[] itemIntroStrArray = Global.splitString(mItem.mItemIntro, 16, ITEMTIPWIDTH - 5 * 2, 0, "\n");
            itemTipUIHeight += itemIntroStrArray.length * 21;
        }
        String[] itemLabelStrArray = Global.splitString(mItem.mItemLabel, 14, ITEMTIPWIDTH - 5 * 2, 0, "\n");
        itemTipUIHeight += itemLabelStrArray.length * 19 + 5; //物品推荐说明高度,间距高度
        // The same three cases get a final row in paint: a level requirement, an experience value
        // or a material note.
        if (mItem.mItemType == 1) {
            itemTipUIHeight += 21; //等级限制
        } else if (mItem.mItemType == 2 && mItem.mItemSubType == 1) {
            itemTipUIHeight += 21;
        } else if (mItem.mItemType == 2 && mItem.mItemSubType == 3) {
            itemTipUIHeight += 21;
        }
        int itemTipUIX, itemTipUIY, itemTipUIW = ITEMTIPWIDTH, itemTipUIH = itemTipUIHeight;
        // Example for an out-of-range direction, a non-equipment item with two intro lines and one
        // label line (type 2, subtype 1): height is 54 + 42 + 24 + 21 = 141. An anchor of
        // (520,200,600,280) has centre x 560 > 400, so LEFT gives x = 520 - 200 = 320 and y = 240
        // - 70 = 170.
        if (anchorDirection < 0 || anchorDirection > 3) {
            if (AnchorRect.centerX() > 400) {
                anchorDirection = Dlg_ItemTip.LEFT;
            } else {
                anchorDirection = Dlg_ItemTip.RIGHT;
            }
        }
        switch (anchorDirection) {
            case UP:
                itemTipUIX = AnchorRect.centerX() - ITEMTIPWIDTH / 2; //装备提示UI X
                itemTipUIY = AnchorRect.top - itemTipUIHeight; //装备提示UI Y
                break;
            case DOWN:
                itemTipUIX = AnchorRect.centerX() - ITEMTIPWIDTH / 2; //装备提示UI X
                itemTipUIY = AnchorRect.bottom; //装备提示UI Y
                break;
            case LEFT:
                itemTipUIX = AnchorRect.left - ITEMTIPWIDTH; //装备提示UI X
                itemTipUIY = AnchorRect.centerY() - itemTipUIHeight / 2; //装备提示UI Y
                break;
            default:
                itemTipUIX = AnchorRect.right; //装备提示UI X
                itemTipUIY = AnchorRect.centerY() - itemTipUIHeight / 2; //装备提示UI Y
                break;
        }
        // Keeps x in 10..590; 590 is 800 minus the 200 px width minus a 10 px margin.
        if (itemTipUIX < 10) {
            itemTipUIX = 10;
        } else if (itemTipUIX > 800 - 200 - 10) {
            itemTipUIX = 800 - 200 - 10;
        }
        // Keeps the bottom edge at least 10 px above 480; the lower bound is checked first, so a
        // box taller than 460 px can still end up with y below 10.
        if (itemTipUIY < 10) {
            itemTipUIY = 10;
        } else if (itemTipUIY > 480 - itemTipUIH - 10) {
            itemTipUIY = 480 - itemTipUIH - 10;
        }
        mItemTipUIRect = new Rect(itemTipUIX, itemTipUIY, itemTipUIX + itemTipUIW, itemTipUIY + itemTipUIH);
    }

    public void paint(Canvas g) {
        Common.drawFrame(g, Res.common_frame_bmp[4], mItemTipUIRect.left, mItemTipUIRect.top, mItemTipUIRect.width(), mItemTipUIRect.height(), 19, 0);
        int centerX = mItemTipUIRect.centerX();
        int nextY = mItemTipUIRect.top + 5;
        String itemName = mGame.mDataProcess.getUserItemName(mUserItem);
        // The name uses a different color for equipment whose nonzero mItemLimit differs from the
        // player's mSex + 1.
        if (mItem.mItemType == 1 && mItem.mItemLimit != 0 && mItem.mItemLimit != mGame.mDataPool.mMine.mUserBaseInfo.mSex + 1) {
            Global.drawString(g, 18, 0, -65536, itemName, centerX, nextY, 17);
        } else {
            Global.drawString(g, 18, 0, -6320051, itemName, centerX, nextY, 17);
        }
        nextY += 22 + 1;
        int nextX = mItemTipUIRect.left + 5;
        Global.drawLine(g, 0xff03f5a5, nextX - 2, nextY, mItemTipUIRect.right - 2, nextY);
        nextY += 5;
        Global.drawString(g, 16, 0, -1, mGame.mDataProcess.getItemTypeName(mItem), nextX, nextY, 20);
        nextY += 21;
        if (mItem.mItemType == 1) {
            String itemBaseAttrStr = mGame.mDataProcess.getUserEquipBaseAttrStr(mUserItem);
            String itemExtraAttrStr = mGame.mDataProcess.getUserEquipDeltaAttrStr(mUserItem);
            String[] itemExtraAttrStrArray = Global.splitString(itemExtraAttrStr, 16, ITEMTIPWIDTH - 5 * 2, 0, "\n");
            if (!itemBaseAttrStr.equals("")) {
                Global.drawString(g, 16, 0, -1, itemBaseAttrStr, nextX, nextY, 20);
                nextY += 21;
            }
            for (int i = 0; i < itemExtraAttrStrArray.length; i++) {
                Global.drawString(g, 16, 0, -1681409, itemExtraAttrStrArray[i], nextX, nextY, 20);
                nextY += 21;
            }
            String itemEquipStarLevelStr;
            // A star count of zero shows the "none" text instead of a number.
            if (Struct_UserItem.getStarNum(mUserItem) == 0) {
                itemEquipStarLevelStr = "星级：无";
            } else {
                itemEquipStarLevelStr = Global.sumStr("星级：", Integer.valueOf(Struct_UserItem.getStarNum(mUserItem)), "星");
            }
            Global.drawString(g, 16, 0, -1, itemEquipStarLevelStr, nextX, nextY, 20);
            nextY += 21;
        } else {
            String[] itemIntroStrArray = Global.splitString(mItem.mItemIntro, 16, ITEMTIPWIDTH - 5 * 2, 0, "\n");
            for (int i = 0; i < itemIntroStrArray.length; i++) {
                Global.drawString(g, 16, 0, -1, itemIntroStrArray[i], nextX, nextY, 20);
                nextY += 21;
            }
        }
        Global.drawLine(g, 0xff03f5a5, nextX - 2, nextY, mItemTipUIRect.right - 2, nextY);
        nextY += 5;
        String[] itemLabelStrArray = Global.splitString(mItem.mItemLabel, 14, ITEMTIPWIDTH - 5 * 2, 0, "\n");
        for (int i = 0; i < itemLabelStrArray.length; i++) {
            Global.drawString(g, 14, 0, -4482499, itemLabelStrArray[i], nextX, nextY, 20);
            nextY += 19;
        }
        if (mItem.mItemType == 1) {
            // The level row uses a different color when the item's level is above the player's
            // current level.
            if (Struct_UserItem.getItemLevel(mUserItem) > Struct_UserAttribute.getLevel(mGame.mDataPool.mMine.mUserAttribute)) {
                Global.drawString(g, 16, 0, -65536, Global.sumStr("需求等级 ", Struct_UserItem.getItemLevel(mUserItem)), nextX, nextY, 20);
            } else {
                Global.drawString(g, 16, 0, -1, Global.sumStr("需求等级 ", Struct_UserItem.getItemLevel(mUserItem)), nextX, nextY, 20);
            }
        } else if (mItem.mItemType == 2 && mItem.mItemSubType == 1) {
            // Shows the item level plus one as the experience amount.
            Global.drawString(g, 16, 0, -1, Global.sumStr("经验+", Struct_UserItem.getItemLevel(mUserItem) + 1), nextX, nextY, 20);
        } else if (mItem.mItemType == 2 && mItem.mItemSubType == 3) {
            String ultraInfo = mGame.mDataProcess.getMaterialSizeIntro(mUserItem.mItemID, Struct_UserItem.getItemLevel(mUserItem));
            Global.drawString(g, 16, 0, -1, ultraInfo, nextX, nextY, 20);
        }
    }
}
