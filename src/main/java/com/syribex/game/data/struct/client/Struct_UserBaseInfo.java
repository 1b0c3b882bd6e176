package com.syribex.game.data.struct.client;

//用户基础信息
public class Struct_UserBaseInfo {
	public String mName;				//真实姓名
	public String mCity;				//城市
	public String mIntro;			//个人简介
	public String mEmail;				//电子邮箱  
	public String mQQ;			//QQ号
	public int mSex;				//性别
	public String mBirth;			//生日信息
	/**
	 * mLat and mLon start at 0.0 until set.
	 */
	public double mLat;
	public double mLon;
}
