/*
 * Plain holder of a user's nickname, head image and its URL, two titles and constellation code.
 */
package com.syribex.game.data.struct.client;

import android.graphics.Bitmap;

import java.net.URL;

/**
 * 保存在客户端的用户参数
 *
 */
public class Struct_UserGamePara {
	public String mNickName;
	public Bitmap mHeadImage;
	public URL mHeadUrl;
	public String mBattleTitle;
	public String mTitle;
	public int mConstellation;
}
