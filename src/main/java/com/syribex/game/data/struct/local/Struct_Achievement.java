/*
 * Plain public-field record: name, label, image ID, active flag and four per-step arrays.
 */
package com.syribex.game.data.struct.local;

public class Struct_Achievement {
    public int mID;
    public String mName;
    public String mLabel;
    public int mImgID;
    public int mIsActive;
    public String[] mStepName;
    public int[] mStepValue;
    public int[] mStepExp;
    public int[] mStepMoney;
}
