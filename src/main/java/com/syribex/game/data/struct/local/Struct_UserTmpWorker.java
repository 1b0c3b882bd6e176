/*
 * Record of one temporary worker; LocalDataSystem sets job ID 1 while working and 0 otherwise.
 */
package com.syribex.game.data.struct.local;

public class Struct_UserTmpWorker {
    public int mJobID;
    public String mPhoneNumOrWeiboSourceID;
    public String mNameOrWeiboNickName;
    public int mSex;
    public String mJobStartingTime;
    public int mJobPay;
}
