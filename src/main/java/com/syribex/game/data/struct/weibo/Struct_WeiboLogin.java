/*
 * Login record: style code, user ID, token name and secret, source ID and nickname.
 */
package com.syribex.game.data.struct.weibo;

public class Struct_WeiboLogin {
    public int mLoginStyle;
    public String mUserID;
    public String mTokenName;
    public String mTokenSecret;
    public String mWeiboSourceID;
    public String mWeiboNickName;
    
    public Struct_WeiboLogin() {
        
    }
}
