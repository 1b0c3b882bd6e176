/*
 * Record of one status post with its text, date, source, owner, retweeted status ID and counts.
 */
package com.syribex.game.data.struct.weibo;

import java.util.Date;

public class Struct_WeiboStatus {
    public long mStatusID;
    public String mText;
    public Date mCreatedAt;
    public String mSource;
    public String mOwnerSourceID;
    public long mRetweetedStatusID;
    public long mCommentCnt;
    public long mRepostCnt;
}
