/*
 * Builds the in-memory bag as a list of slots. Each slot is either a lone Struct_UserItem (item
 * IDs below 25) or an ArrayList of same-ID items (IDs 25 and up). init rebuilds the list by
 * feeding each loaded item through addToPackList in input order.
 */
package com.syribex.game.data.struct;

import com.syribex.game.data.struct.client.Struct_UserItem;

import java.util.ArrayList;

//内存中背包的唯一数据结构
public class Struct_Pack {
	public static final int MAXITEMNUMPERGRID = 99;		//每格物品数量上限
	
	public ArrayList<Object> mPackList = new ArrayList<Object>();
	
	//背包初始化
	public void init(ArrayList<Struct_UserItem> userItemList) {
		mPackList.clear();
		for(int i=0; i<userItemList.size(); i++) {
			Struct_UserItem userItem = userItemList.get(i);
			addToPackList(userItem);
		}
	}
	
	//往背包里加记录
	public void addToPackList(Struct_UserItem userItem) {
		for(int i=0; i<mPackList.size(); i++) {
			Object objectInPack = mPackList.get(i);
			// Lone items never take a stack. Stacks are created with one element, so get(0) is
			// always present.
			if(objectInPack instanceof Struct_UserItem)	continue;
			ArrayList<Struct_UserItem> itemListInPack = (ArrayList<Struct_UserItem>)objectInPack;
			// Example: a stack of 99 items with ID 40 is full, so a new ID 40 item skips it and
			// ends up in a fresh stack.
			if(itemListInPack.size() < MAXITEMNUMPERGRID && itemListInPack.get(0).mItemID == userItem.mItemID) {
				//同种物品叠放,25~38号物品还须等级相同
				if(userItem.mItemID >= 25 && userItem.mItemID <= 38 && Struct_UserItem.getItemLevel(userItem) == Struct_UserItem.getItemLevel(itemListInPack.get(0))) {
					itemListInPack.add(userItem);
					return;
				}
				if(userItem.mItemID >= 39) {
					itemListInPack.add(userItem);
					return;
				}
			}
		}
		// Reached when no stack accepted the item, including IDs 25–38 whose level differs from
		// every open stack.
		if(userItem.mItemID >= 25) {
			ArrayList<Struct_UserItem> itemListInPack = new ArrayList<Struct_UserItem>();
			itemListInPack.add(userItem);
			mPackList.add(itemListInPack);
		} else {
			Object itemInPack = userItem;
			mPackList.add(itemInPack);
		}
	}
}
