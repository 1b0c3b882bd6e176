/*
 * Record pairing a user ID with the server-format time its entry started.
 */
package com.syribex.game.data.struct.local;

public class Struct_Rob {
    /**
     * In minutes: deleteRobExpired multiplies it by 60 to compare seconds.
     */
    public final static int ROBPROTECTPERIOD = 60;
    
    public String mRobUserID;
    public String mRobStartingTime;
}
