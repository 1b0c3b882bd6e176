package com.syribex.game.data.struct.client;

//公告信息
public class Struct_Notice {
	/**
	 * mNoticeID is a long, while most IDs here are int.
	 */
	public long mNoticeID;		//公告id
	public int mType;		//公告类型
	public String mTitle;	//公告标题
	public String mText;	//公告内容
}
