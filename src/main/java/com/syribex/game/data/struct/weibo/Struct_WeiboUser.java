/*
 * Record of one user's profile fields plus a Bitmap field kept next to the profile image URL.
 */
package com.syribex.game.data.struct.weibo;

import android.graphics.Bitmap;

import java.net.URL;

public class Struct_WeiboUser {
    public String mUserID;
    public int mSourceType;
    public String mSourceID;
    public String mNickName;
    public String mDescription;
    public URL mProfileImageURL;
    public int mSex;
    public int mStatusesCount;
    public int mFollowersCount;
    public int mFriendsCount;
    public String mLocation;
    public boolean mVerified;
  
    /**
     * Starts null, since the no-argument constructor leaves every field at its default.
     */
    public Bitmap mUserImage;
    
    public Struct_WeiboUser() {
        
    }
}
