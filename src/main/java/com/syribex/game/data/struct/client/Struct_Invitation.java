package com.syribex.game.data.struct.client;

//邀请信息结构体
public class Struct_Invitation {
	public String mInviteeID;			//受邀请者ID(corpID)
	public String mNickName;			//受邀请者昵称(corpNickName)
	/**
	 * 0 is the only listed source, and mSourceID belongs to it.
	 */
	public int mSourceType;				//邀请来源(0:新浪微博)
	public String mSourceID;			//邀请来源ID
}
