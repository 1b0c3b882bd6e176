package com.syribex.game.data.struct.client;

//仪容仪表结构体
public class Struct_UserAppearance {
	/**
	 * Each image ID pairs with the byte array of the same part. The arrays start null.
	 */
	public int mVirImgID;				//虚拟形象
	
	public int mFaceImgID;				//脸型ID
	public int mHairImgID;				//发型ID
	public int mEyeImgID;				//眼睛ID
	public int mNoseImgID;				//鼻子ID
	public int mEarImgID;				//耳朵ID
	public int mLipImgID;				//嘴唇ID
	
	public byte[] mFaceData;				//脸型数据
	public byte[] mHairData;				//发型数据
	public byte[] mEyeData;				//眼睛数据
	public byte[] mNoseData;				//鼻子数据
	public byte[] mEarData;				//耳朵数据
	public byte[] mLipData;				//嘴唇数据
}
