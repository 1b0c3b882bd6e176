/*
 * Builds and draws a skill tooltip: init wraps the intro and label text, prepares the level lines,
 * sizes the box and places it beside an anchor rectangle, and paint draws those prepared strings
 * top to bottom without further lookups. Whether a user skill is passed decides between the level
 * and progress rows and a single "not learned" row.
 */
package com.syribex.game.ui.front;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_Skill;
import com.syribex.game.data.struct.client.Struct_UserSkill;
import com.syribex.game.res.Res;

public class Dlg_SkillTip {

    private Game mGame;
    private String mSkillNameStr;
    private String mSkillTypeStr;
    private String[] mSkillIntroStrArray;
    private String[] mSkillLabelStrArray;
    private boolean mSkillLearned;
    private String[] mSkillLevelStr;
    private Rect mSkillTipUIRect;

    public Dlg_SkillTip(Game game) {
        this.mGame = game;
    }

    public void destroy() {
        mGame = null;
        mSkillNameStr = null;
        mSkillTypeStr = null;
        mSkillIntroStrArray = null;
        mSkillLabelStrArray = null;
        mSkillLevelStr = null;
        mSkillTipUIRect = null;
    }

    /**
     * A null userSkill means the skill is not learned; height is 54 px of header, plus 21 per
     * intro line, 19 per label line and 5 of spacing, plus 42 when learned or 21 when not.
     */
    public void init(Struct_Skill skill, Struct_UserSkill userSkill, Rect AnchorRect) {
        int itemTipUIWidth = 200;
        int itemTipUIHeight = 5 + 23 + 5 + 21; //上边距,名字,分隔线间距,技能类型
        mSkillNameStr = skill.mSkillName; //技能名
        mSkillTypeStr = mGame.mDataProcess.getSkillTypeName(skill); //技能类型
        mSkillIntroStrArray = Global.splitString(skill.mSkillIntro, 16, itemTipUIWidth - 5 * 2, 0, "\n");
        itemTipUIHeight += mSkillIntroStrArray.length * 21;
        mSkillLabelStrArray = Global.splitString(skill.mSkillLabel, 14, itemTipUIWidth - 5 * 2, 0, "\n");
        itemTipUIHeight += mSkillLabelStrArray.length * 19 + 5; //技能说明高度,间距高度
        if (userSkill != null) {
            mSkillLearned = true;
            int learnedSkillLevel = Struct_UserSkill.getSkillLevel(userSkill);
            int learnedSkillExp = mGame.mDataProcess.getSkillLevelUpExp(learnedSkillLevel);
            mSkillLevelStr = new String[2];
            mSkillLevelStr[0] = Global.sumStr("等级：LV", learnedSkillLevel + 1);
            // Progress toward the next level is shown only below stored level 9 (displayed as
            // LV10); from then on a maximum-level message replaces it.
            if (learnedSkillLevel < 9) {
                mSkillLevelStr[1] = "升级进度：" + Struct_UserSkill.getSkillExp(userSkill) + "/" +
                        learnedSkillExp;
            } else {
                mSkillLevelStr[1] = "等级已是最高级别";
            }
            // Example: three intro lines and two label lines for a learned skill give 54 + 63 + 38
            // + 5 + 42 = 202 px.
            itemTipUIHeight += 21 + 21;
        } else {
            mSkillLearned = false;
            itemTipUIHeight += 21;
        }
        int itemTipUIX, itemTipUIY, itemTipUIW = itemTipUIWidth, itemTipUIH = itemTipUIHeight;
        // A box whose anchor centre is in the right half opens to the anchor's left, otherwise to
        // its right; only y is clamped, so x is used as computed.
        if (AnchorRect.centerX() > 400) {
            itemTipUIX = AnchorRect.left - itemTipUIWidth;
            itemTipUIY = AnchorRect.centerY() - itemTipUIHeight / 2;
        } else {
            itemTipUIX = AnchorRect.right; //技能提示UI X
            itemTipUIY = AnchorRect.centerY() - itemTipUIHeight / 2; //技能提示UI Y
        }
        // For example, an anchor centre y of 40 with the 202 px box gives 40 - 101 = -61, which is
        // raised to 10.
        if (itemTipUIY < 10) {
            itemTipUIY = 10;
        } else if (itemTipUIY > 480 - itemTipUIH - 10) {
            itemTipUIY = 480 - itemTipUIH - 10;
        }
        mSkillTipUIRect = new Rect(itemTipUIX, itemTipUIY, itemTipUIX + itemTipUIW, itemTipUIY + itemTipUIH);
    }

    public void paint(Canvas g) {
        Common.drawFrame(g, Res.common_frame_bmp[4], mSkillTipUIRect.left, mSkillTipUIRect.top, mSkillTipUIRect.width(), mSkillTipUIRect.height(), 19, 0);
        int centerX = mSkillTipUIRect.centerX();
        int nextY = mSkillTipUIRect.top + 5;
        Global.drawString(g, 18, 0, -6320051, mSkillNameStr, centerX, nextY, 17);
        nextY += 22 + 1;
        int nextX = mSkillTipUIRect.left + 5;
        Global.drawLine(g, 0xff03f5a5, nextX - 2, nextY, mSkillTipUIRect.right - 2, nextY);
        nextY += 5;
        Global.drawString(g, 16, 0, -1, mSkillTypeStr, nextX, nextY, 20);
        nextY += 21;
        for (int i = 0; i < mSkillIntroStrArray.length; i++) {
            Global.drawString(g, 16, 0, -3026543, mSkillIntroStrArray[i], nextX, nextY, 20);
            nextY += 21;
        }
        Global.drawLine(g, 0xff03f5a5, nextX - 2, nextY, mSkillTipUIRect.right - 2, nextY);
        nextY += 5;
        for (int i = 0; i < mSkillLabelStrArray.length; i++) {
            Global.drawString(g, 14, 0, -4482499, mSkillLabelStrArray[i], nextX, nextY, 20);
            nextY += 19;
        }
        // The two level rows are 19 px apart, while the unlearned case draws one row.
        if (mSkillLearned) {
            Global.drawString(g, 16, 0, -1, mSkillLevelStr[0], nextX, nextY, 20);
            nextY += 19;
            Global.drawString(g, 16, 0, -1, mSkillLevelStr[1], nextX, nextY, 20);
        } else {
            Global.drawString(g, 16, 0, -65536, "未学会", nextX, nextY, 20);
        }
    }
}
