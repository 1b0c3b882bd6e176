/*
 * Item record where the level and star count are private and reached only through the static
 * accessors, which pass each value through Common.Xor.
 */
package com.syribex.game.data.struct.client;

import com.syribex.game.component.Common;

/**
 * 用户物品的参数
 *
 */
public class Struct_UserItem {
	public int mItemID;
	public int mRepeateID;
	/**
	 * Holds Common.Xor of the level, not the level itself, so write it only via setItemLevel.
	 */
	private int mItemLevel;
	private int mStarNum;
	public int mIsEquiped;
	public int mItemSubID;
	
	public static int getItemLevel(Struct_UserItem userItem)
	{
		return Common.Xor(userItem.mItemLevel);
	}
	
	public static void setItemLevel(Struct_UserItem userItem,int level)
	{
		userItem.mItemLevel = Common.Xor(level);
	}
	
	public static int getStarNum(Struct_UserItem userItem)
	{
		return Common.Xor(userItem.mStarNum);
	}
	
	public static void setStarNum(Struct_UserItem userItem,int starNum)
	{
		userItem.mStarNum = Common.Xor(starNum);
	}
}
