/*
 * Record holding a state code, an untyped parameter list and an access mode.
 */
package com.syribex.game.data.struct.weibo;

import java.util.ArrayList;

public class Struct_State {
    public int mState;
    public ArrayList<Object> mParaList;
    public int mAccessMode;
}
