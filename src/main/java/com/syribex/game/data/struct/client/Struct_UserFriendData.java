package com.syribex.game.data.struct.client;

//用户社交数据
public class Struct_UserFriendData {
	/**
	 * Powers of two, so mStyle can combine them. For example, 3 means both GAME and CITY; test
	 * with & rather than ==.
	 */
	public static final int GAME = 1;
	public static final int CITY = 2;
	public static final int ADDRESS = 4;
	public static final int WEIBO = 8;
	public static final int FIND = 16;
	
	public String mUserID;					//好友ID
	public int mStyle;						//社交属性(1:通讯录好友 2:同城好友 4:地址本好友 8:新浪微博好友 16:刚结识)
	public String mName;					//姓名(通讯录用户 地址本好友有此项) 
	public String mPhoneNum;				//电话号码
	public String mWeiboNickName;			//微博昵称
	public String mWeiboSourceID;			//微博ID
}
