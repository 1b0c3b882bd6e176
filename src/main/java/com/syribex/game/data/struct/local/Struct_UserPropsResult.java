/*
 * Pairs a style code with an integer value; the sixteen constants below, numbered 0 to 15 without
 * gaps, are the codes defined with it.
 */
package com.syribex.game.data.struct.local;

public class Struct_UserPropsResult {
    public final static int LIFE_VALUE = 0;
    public final static int LIFE_RATE = 1;
    public final static int ATTACK_VALUE = 2;
    public final static int ATTACK_RATE = 3;
    public final static int DEFEND_VALUE = 4;
    public final static int DEFEND_RATE = 5;
    public final static int DODGECHANCE_VALUE = 6;
    public final static int CRITICALCHANCE_VALUE = 7;
    public final static int CRITICALDAMAGE_VALUE = 8;
    public final static int DROPRATE_VALUE = 9;
    public final static int SPEED_RATE = 10;
    public final static int IGNOREDEFEND_VALUE = 11;
    public final static int RADUCEHURT_VALUE = 12;
    public final static int COMBATTENDENCY_VALUE = 13;
    public final static int CHARMTENDENCY_VALUE = 14;
    public final static int OFLIFETENDENCY_VALUE = 15;
    
    /**
     * Nothing here checks this field, so any int can be stored, including codes outside 0 to 15.
     */
    public int mResultStyle;
    public int mResultValue;
}
