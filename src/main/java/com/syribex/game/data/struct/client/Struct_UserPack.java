/*
 * Holds the bag as a list of item lists plus four equipment slots. The constructor creates only
 * the empty outer list, so the slots start null.
 */
package com.syribex.game.data.struct.client;

import java.util.ArrayList;

/**
 * 用户背包的参数
 *
 */
public class Struct_UserPack {
	public ArrayList<ArrayList<Struct_UserItem>> mUserPackList;
	public Struct_UserItem mHead;
	public Struct_UserItem mBody;
	public Struct_UserItem mWeapon;
	public Struct_UserItem mJewelry;
	
	public Struct_UserPack()
	{
		mUserPackList = new ArrayList<ArrayList<Struct_UserItem>>();
	}
}
