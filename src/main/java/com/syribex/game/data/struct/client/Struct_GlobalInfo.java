package com.syribex.game.data.struct.client;

//全局信息
public class Struct_GlobalInfo {
	/**
	 * A mRecordID of 0 means no page, so mType points to nothing.
	 */
	public long mRecordID;		//所属页面中的ID,0表示无页面
	public String mUserID;		//所属用户ID
	public String mNickName;	//所属用户昵称
	public int mType;			//所属页面(0:市井 1:后勤 2:政事 3:人脉 4:招聘 5:商城 6:求人)
	public String mText;		//文本
	public String mTime;		//发生时间
}
