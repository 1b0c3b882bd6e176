/*
 * Plain public-field record holding a fame name plus sex, attention and style integers.
 */
package com.syribex.game.data.struct.local;

public class Struct_FamousUser {
    public String mFameName;
    public int mFameSex;
    public int mFameAttention;
    public int mFameStyle;
}
