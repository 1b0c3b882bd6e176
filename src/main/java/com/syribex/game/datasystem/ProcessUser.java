/*
 * Holds the rules that read a player's GameUser data. It looks up employees, impressions and
 * skills, and arranges items into a backpack of stacked grids plus four equipment slots. It also
 * filters that backpack for UI screens, checks currency and levels, and computes value, job
 * points, win rates, stolen-wage remainders, colours and display text. Most methods walk user
 * lists, look up item definitions through mGame.mDataPool and read current attributes through
 * mGame.mDataProcess.getCurUserAttr. The backpack is a list of grids, each a list of
 * Struct_UserItem sharing one item ID; the pack methods read get(0) of every grid, so an empty
 * grid must never remain. Only addToUserPackList, deleteFromUserPackList, isPackFull (for the
 * length of the call) and autoEquipSkill change state, and autoEquipSkill also sends updates
 * through mClientDataSystem.
 */
package com.syribex.game.datasystem;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.component.Const;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_Job;
import com.syribex.game.data.struct.client.Struct_Skill;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserCorpPara;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.data.struct.client.Struct_UserImpress;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.data.struct.client.Struct_UserPack;
import com.syribex.game.data.struct.client.Struct_UserSkill;
import com.syribex.game.data.struct.client.Struct_UserWage;
import com.syribex.game.ui.base.obj.Fighter;

import java.util.ArrayList;

public class ProcessUser {
	/**
	 * Game that supplies the data pool, data process and client data system; set by the
	 * constructor and cleared by destroy, after which any method that reaches it throws
	 * NullPointerException.
	 */
	private Game mGame;
	public ProcessUser(Game game){
		mGame = game;
	}
	
	public void destroy(){
		mGame = null;
	}
	
	/**
	 * 获取指定员工的下标
	 * @param user
	 * @param employeeID
	 * @return
	 */
	public int getUserEmployeeIndex(GameUser user, String employeeID){
		// Linear first-match scan using equals on the stored mEmployeeID, so every stored ID must
		// be non-null; returns that index, or -1 when nothing matches.
		for(int i=0;i<user.mUserEmployeeList.size();i++){
			Struct_UserEmployee userEmployee = user.mUserEmployeeList.get(i);
			if(userEmployee.mEmployeeID.equals(employeeID))
				return i;
		}
		return -1;
	}
	
	/**
	 * 获取指定印象的下标
	 * @param user
	 * @param impress
	 * @return
	 */
	public int getUserImpressIndex(GameUser user, String impress){
		// Same first-match scan as getUserEmployeeIndex, over impressions keyed by their mImpress
		// text; -1 when not found.
		for(int i=0;i<user.mUserImpressList.size();i++){
			Struct_UserImpress userImpress = user.mUserImpressList.get(i);
			if(userImpress.mImpress.equals(impress))
				return i;
		}
		return -1;
	}
	
	/**
	 * 装备为不可重叠，其他均可重叠
	 * @param item
	 * @return
	 */
	public boolean canOverlap(Struct_Item item){
		//装备不可重叠
		if(item.mItemType==1)
			return false;
		// Every other type is reported as stackable, but addToUserPackList only merges type 2
		// props into existing grids.
		return true;
	}
	
	/**
	 * 用户的物品列表转为背包
	 * @param userItemList
	 * @return
	 */
	public Struct_UserPack toUserPackList(ArrayList<Struct_UserItem> userItemList){
		// Builds a fresh pack from a flat list: unequipped items are stacked into grids in list
		// order, and equipped ones go to the slot chosen by their sub-type.
		Struct_UserPack userPack = new Struct_UserPack();
		for(int i=0;i<userItemList.size();i++){
			Struct_UserItem userItem = userItemList.get(i);
			// mIsEquiped of 0 means in the backpack; any other value sends the item to the slot
			// logic below.
			if(userItem.mIsEquiped==0){
				addToUserPackList(userPack, userItem);
			}
			else{
				Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
				// Equipped items that are not equipment, or whose sub-type is outside 1 to 4,
				// match no case and are left out of the returned pack.
				if(item.mItemType==1){
					// If two equipped items share a sub-type, the later one in the list overwrites
					// the earlier one in its slot.
					switch(item.mItemSubType){
						case 1:
							userPack.mHead = userItem;
						break;
						case 2:
							userPack.mBody = userItem;
						break;
						case 3:
							userPack.mWeapon = userItem;
						break;
						case 4:
							userPack.mJewelry = userItem;
						break;
					}
				}
			}
		}
		return userPack;
	}
	
	/**
	 * 用户物品背包转为列表
	 * @param userPack
	 * @return
	 */
	public ArrayList<Struct_UserItem> toUserItemList(Struct_UserPack userPack){
		// Reverses toUserPackList: flattens the grids in grid order, then appends the head, body,
		// weapon and jewelry slots, skipping empty slots. For example, grids of 3 and 1 items plus
		// a weapon give 5 entries, with the weapon last.
		ArrayList<Struct_UserItem> userItemList = new ArrayList<Struct_UserItem>();
		for(int i=0;i<userPack.mUserPackList.size();i++){
			ArrayList<Struct_UserItem> userItemListInGrid = userPack.mUserPackList.get(i);
			for(int j=0;j<userItemListInGrid.size();j++)
				userItemList.add(userItemListInGrid.get(j));
		}
		
		if(userPack.mHead!=null)
			userItemList.add(userPack.mHead);
		if(userPack.mBody!=null)
			userItemList.add(userPack.mBody);
		if(userPack.mWeapon!=null)
			userItemList.add(userPack.mWeapon);
		if(userPack.mJewelry!=null)
			userItemList.add(userPack.mJewelry);
		
		return userItemList;
	}

	/**
	 * 把物品加入背包，可重叠的道具放入同ID的格子，否则占用新的格子
	 * @param userPack
	 * @param userItem
	 */
	public void addToUserPackList(Struct_UserPack userPack, Struct_UserItem userItem){
		// The item definition drives stacking; getItem must find a definition for this ID, since
		// its fields are read without a null check.
		Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
		boolean canOverlap = canOverlap(item);
		if(canOverlap){
			for(int i=0;i<userPack.mUserPackList.size();i++){
				ArrayList<Struct_UserItem> userItemListInGrid = userPack.mUserPackList.get(i);
				//数量少于99个的才可以重叠
				if(userItemListInGrid.get(0).mItemID==userItem.mItemID && userItemListInGrid.size()<99 ){
					// Only type 2 props ever merge here; a stackable item of another type skips
					// this block and opens a new grid below.
					if(item.mItemType==2){
						//子类型1和3的道具，等级相同才能重叠
						if(item.mItemSubType==1 || 
								item.mItemSubType==3){
							// For prop sub-types 1 and 3 the level must equal that of the grid's
							// first item, so equal IDs with different levels sit in separate
							// grids. A level 2 item next to a level 3 grid keeps searching.
							if(Struct_UserItem.getItemLevel(userItemListInGrid.get(0))==Struct_UserItem.getItemLevel(userItem)){
								userItemListInGrid.add(userItem);
								return;
							}
						}
						else{
							userItemListInGrid.add(userItem);
							return;
						}
					}
				}
			}
		}
		// Reached when nothing could merge: no matching grid, all matches at 99, levels differ, or
		// the item is not stackable. The new grid goes at the end.
		ArrayList<Struct_UserItem> userItemListInGrid = new ArrayList<Struct_UserItem>();
		userItemListInGrid.add(userItem);
		userPack.mUserPackList.add(userItemListInGrid);
	}
	
	/**
	 * Removes entries equal to userItem from the grids of the user's own pack, and drops a grid
	 * once it is empty so that no empty grid remains.
	 */
	public void deleteFromUserPackList(GameUser user, Struct_UserItem userItem){
		for(int i=0;i<user.mUserPack.mUserPackList.size();i++){
			ArrayList<Struct_UserItem> userItemListInGrid = user.mUserPack.mUserPackList.get(i);
			for(int j=0;j<userItemListInGrid.size();j++){
				if(userItemListInGrid.get(j).equals(userItem)){
					userItemListInGrid.remove(j);
					if(userItemListInGrid.size()==0){
						user.mUserPack.mUserPackList.remove(i);
					}
				}
			}
		}
	}
	
	/**
	 * 添加一个物品列表，背包是否满了，注背包格子最大数
	 * @param user
	 * @param userItem
	 * @param itemCnt
	 * @return
	 */
	public boolean isPackFull(GameUser user, Struct_UserItem userItem, int itemCnt){
		// Adds itemCnt references to the same userItem into the real pack, counts the grids, then
		// deletes them again, so the user's pack is modified between the two loops.
		for(int i=0;i<itemCnt;i++)
			mGame.mProcessUser.addToUserPackList(user.mUserPack, userItem);
		
		boolean isFull;
		// Full means more than 80 grids after the trial add. For example, 79 grids plus one new
		// equipment item make 80, which is not full, while 80 plus one make 81, which is full.
		// With itemCnt 0 the check only tests the current pack.
		if(user.mUserPack.mUserPackList.size()>80)
			isFull = true;
		else
			isFull = false;
		
		for(int i=0;i<itemCnt;i++)
			mGame.mProcessUser.deleteFromUserPackList(user, userItem);
		return isFull;
	}
	
	/**
	 * Two-item form of isPackFull: both items are added before the single grid-count check, so
	 * stacking between them and existing grids counts, and both are removed afterwards.
	 */
	public boolean isPackFull(GameUser user, Struct_UserItem userItem1, int item1Cnt, Struct_UserItem userItem2, int item2Cnt){
		for(int i=0;i<item1Cnt;i++)
			mGame.mProcessUser.addToUserPackList(user.mUserPack, userItem1);
		for(int i=0;i<item2Cnt;i++)
			mGame.mProcessUser.addToUserPackList(user.mUserPack, userItem2);
		
		boolean isFull;
		if(user.mUserPack.mUserPackList.size()>80)
			isFull = true;
		else
			isFull = false;
		
		for(int i=0;i<item1Cnt;i++)
			mGame.mProcessUser.deleteFromUserPackList(user, userItem1);
		for(int i=0;i<item2Cnt;i++)
			mGame.mProcessUser.deleteFromUserPackList(user, userItem2);
		return isFull;
	}
	
	/**
	 * 获取背包中道具的数量
	 * @param user
	 * @param itemID
	 * @return
	 */
	public int getUserPropCntInPack(GameUser user, int itemID){
		// Sums grid sizes for every grid whose first item has this ID, across all levels; 0 when
		// none match.
		int cnt = 0;
		for(int i=0;i<user.mUserPack.mUserPackList.size();i++){
			ArrayList<Struct_UserItem> userItemListInGrid = user.mUserPack.mUserPackList.get(i);
			if(userItemListInGrid.get(0).mItemID==itemID)
				cnt += userItemListInGrid.size();
		}
		return cnt;
	}
	
	/**
	 * 获取背包中物品的数量
	 * @param user
	 * @param userItem
	 * @return
	 */
	public int getUserItemCnt(GameUser user, Struct_UserItem userItem){
		// Counts entries matching userItem using the same rules as addToUserPackList; 0 when
		// nothing matches.
		int cnt = 0;
		for(int i=0;i<user.mUserPack.mUserPackList.size();i++){
			ArrayList<Struct_UserItem> userItemListInGrid = user.mUserPack.mUserPackList.get(i);
			if(userItemListInGrid.get(0).mItemID==userItem.mItemID){
				Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
				// Props add whole grid sizes; for sub-types 1 and 3 only grids whose level equals
				// userItem's level count.
				if(item.mItemType==2){
					if(item.mItemSubType==1 || 
							item.mItemSubType==3){
						if(Struct_UserItem.getItemLevel(userItemListInGrid.get(0))==Struct_UserItem.getItemLevel(userItem)){
							cnt += userItemListInGrid.size();
						}
					}
					else{
						cnt += userItemListInGrid.size();
					}
				}
				else{
					// Non-props match by equals on the grid's first item and return 1 as soon as
					// found, without checking later grids.
					if(userItemListInGrid.get(0).equals(userItem)){
						return 1;
					}
				}
			}
		}
		return cnt;
	}
	
	/**
	 * 获取道具在背包中
	 * @param user
	 * @param itemID
	 * @return
	 */
	public Struct_UserItem getUserPropInPack(GameUser user, int itemID){
		// Returns the first item of the first grid with this ID, whatever its level; null when
		// absent.
		for(int i=0;i<user.mUserPack.mUserPackList.size();i++){
			ArrayList<Struct_UserItem> userItemListInGrid = user.mUserPack.mUserPackList.get(i);
			if(userItemListInGrid.get(0).mItemID==itemID)
				return userItemListInGrid.get(0);
		}
		return null;
	}
	
	/**
	 * 获取用户物品，背包中，注，仅同ID返回第一个ID
	 * @param user
	 * @param userItem
	 * @return
	 */
	public Struct_UserItem getUserItemInPack(GameUser user, Struct_UserItem userItem){
		// Returns the first item of the first grid that matches userItem. Props match by ID, and
		// also by level for sub-types 1 and 3; other types match only by equals. null when nothing
		// matches.
		for(int i=0;i<user.mUserPack.mUserPackList.size();i++){
			ArrayList<Struct_UserItem> userItemListInGrid = user.mUserPack.mUserPackList.get(i);
			if(userItemListInGrid.get(0).mItemID==userItem.mItemID){
				Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
				if(item.mItemType==2){
					if(item.mItemSubType==1 || 
							item.mItemSubType==3){
						if(Struct_UserItem.getItemLevel(userItemListInGrid.get(0))==Struct_UserItem.getItemLevel(userItem)){
							return userItemListInGrid.get(0);
						}
					}
					else{
						return userItemListInGrid.get(0);
					}
				}
				else{
					if(userItemListInGrid.get(0).equals(userItem))
						return userItemListInGrid.get(0);
				}
			}
		}
		return null;
	}
	
	/**
	 * 获取所有物品
	 * @param user
	 * @return
	 */
	public ArrayList<ArrayList<Struct_UserItem>> getUserItemListInPack(GameUser user, int UIPurpose){
		// The returned list holds the pack's own grid lists rather than copies, so changing them
		// changes the user's pack.
		ArrayList<ArrayList<Struct_UserItem>> userPackList = new ArrayList<ArrayList<Struct_UserItem>>();
		for(int i=0;i<user.mUserPack.mUserPackList.size();i++){
			ArrayList<Struct_UserItem> userItemListInGrid = user.mUserPack.mUserPackList.get(i);
			Struct_UserItem userItem = userItemListInGrid.get(0);
			Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);

			//用途为1时只筛选部分物品
			if(UIPurpose==1){
				switch(item.mItemType){
					case 1:
						if(Struct_UserItem.getStarNum(userItem)==0)
							userPackList.add(userItemListInGrid);
					break;
					case 2:
						switch(item.mItemSubType){
							case 1:
								userPackList.add(userItemListInGrid);
							break;
							case 5:
								if(userItem.mItemID==57)
									userPackList.add(userItemListInGrid);
							break;
						}
					break;
				}
			}
			else
				userPackList.add(userItemListInGrid);
		}
		return userPackList;
	}
	
	/**
	 * Equipment-only view of the pack; purpose 1 further keeps only grids whose first item has
	 * zero stars. The grids are shared with the pack.
	 */
	public ArrayList<ArrayList<Struct_UserItem>> getUserEquipListInPack(GameUser user, int UIPurpose){
		ArrayList<ArrayList<Struct_UserItem>> equipList = new ArrayList<ArrayList<Struct_UserItem>>();
		for(int i=0;i<user.mUserPack.mUserPackList.size();i++){
			ArrayList<Struct_UserItem> userItemListInGrid = user.mUserPack.mUserPackList.get(i);
			Struct_UserItem userItem = userItemListInGrid.get(0);
			Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);

			//用途为1时只筛选没有星级的装备
			if(item.mItemType==1){
				if(UIPurpose==1){
					if(Struct_UserItem.getStarNum(userItem)==0)
						equipList.add(userItemListInGrid);
				}
				else
					equipList.add(userItemListInGrid);
			}
		}
		return equipList;
	}
	
	/**
	 * 获取所有道具
	 * @param user
	 * @return
	 */
	public ArrayList<ArrayList<Struct_UserItem>> getUserPropListInPack(GameUser user, int UIPurpose){
		// Prop-only (type 2) view; purpose 1 keeps sub-type 1 and the sub-type 5 prop with ID 57,
		// matching the prop part of getUserItemListInPack.
		ArrayList<ArrayList<Struct_UserItem>> propList = new ArrayList<ArrayList<Struct_UserItem>>();
		for(int i=0;i<user.mUserPack.mUserPackList.size();i++){
			ArrayList<Struct_UserItem> userItemListInGrid = user.mUserPack.mUserPackList.get(i);
			Struct_UserItem userItem = userItemListInGrid.get(0);
			Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);

			//用途为1时只筛选部分道具
			if(item.mItemType==2){
				if(UIPurpose==1){
					switch(item.mItemSubType){
						case 1:
							propList.add(userItemListInGrid);
						break;
						case 5:
							if(userItem.mItemID==57)
								propList.add(userItemListInGrid);
						break;
					}
				}
				else
					propList.add(userItemListInGrid);
			}
		}
		return propList;
	}
	
	/**
	 * 获取所有同ID的物品列表
	 * @param user
	 * @param userItem
	 * @param includingUserItem 是否包括自身所在的格子
	 * @return
	 */
	public ArrayList<ArrayList<Struct_UserItem>> getSameIDItemListInPack(GameUser user, Struct_UserItem userItem, boolean includingUserItem){
		// A null userItem yields an empty list; grids match on ID alone, across levels.
		ArrayList<ArrayList<Struct_UserItem>> sameIDItemlList = new ArrayList<ArrayList<Struct_UserItem>>();
		if(userItem!=null){
			for(int i=0;i<user.mUserPack.mUserPackList.size();i++){
				ArrayList<Struct_UserItem> userItemListInGrid = user.mUserPack.mUserPackList.get(i);
				if(userItemListInGrid.get(0).mItemID==userItem.mItemID){
					if(includingUserItem){
						sameIDItemlList.add(userItemListInGrid);
					}
					else{
						// contains uses equals, so the grid left out is the one holding an entry
						// equal to userItem.
						if(!userItemListInGrid.contains(userItem))
							sameIDItemlList.add(userItemListInGrid);
					}
				}
			}
		}
		return sameIDItemlList;
	}
	
	/**
	 * 筛选可以升级的装备
	 * @param user
	 * @return
	 */
	public ArrayList<ArrayList<Struct_UserItem>> getUserCanLevelUpEquipListInPack(GameUser user){
		// Keeps every equipment grid except sub-type 4, the sub-type toUserPackList puts in the
		// jewelry slot.
		ArrayList<ArrayList<Struct_UserItem>> equipList = new ArrayList<ArrayList<Struct_UserItem>>();
		for(int i=0;i<user.mUserPack.mUserPackList.size();i++){
			ArrayList<Struct_UserItem> userItemListInGrid = user.mUserPack.mUserPackList.get(i);
			Struct_UserItem userItem = userItemListInGrid.get(0);
			Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
			//筛选可升级的装备，饰品除外
			if(item.mItemType==1){
				if(item.mItemSubType!=4)
					equipList.add(userItemListInGrid);
			}
		}
		return equipList;
	}
	
	/**
	 * 筛选可以回炉的装备，无限制
	 * @param user
	 * @return
	 */
	public ArrayList<ArrayList<Struct_UserItem>> getUserCanRecoinEquipListInPack(GameUser user){
		// Every equipment grid, with no further condition.
		ArrayList<ArrayList<Struct_UserItem>> equipList = new ArrayList<ArrayList<Struct_UserItem>>();
		for(int i=0;i<user.mUserPack.mUserPackList.size();i++){
			ArrayList<Struct_UserItem> userItemListInGrid = user.mUserPack.mUserPackList.get(i);
			Struct_UserItem userItem = userItemListInGrid.get(0);
			Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
			//筛选装备
			if(item.mItemType==1){
				equipList.add(userItemListInGrid);
			}
		}
		return equipList;
	}
	
	/**
	 * 筛选可用来合成的材料物品
	 * @param user
	 * @return
	 */
	public ArrayList<ArrayList<Struct_UserItem>> getUserCanCombineMaterialListInPack(GameUser user){
		// Prop grids of sub-type 3, except item ID 73.
		ArrayList<ArrayList<Struct_UserItem>> materialList = new ArrayList<ArrayList<Struct_UserItem>>();
		for(int i=0;i<user.mUserPack.mUserPackList.size();i++){
			ArrayList<Struct_UserItem> userItemListInGrid = user.mUserPack.mUserPackList.get(i);
			Struct_UserItem userItem = userItemListInGrid.get(0);
			Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
			if(item.mItemType==2 && item.mItemSubType==3 &&
					item.mItemID!=73)
				materialList.add(userItemListInGrid);
		}
		return materialList;
	}
	
	public ArrayList<Struct_UserItem> getUserEquipedItemList(GameUser user){
		// Reads only the four slots, in the order head, body, weapon, jewelry; unlike
		// toUserItemList, the grids are not included.
		ArrayList<Struct_UserItem> userItemList = new ArrayList<Struct_UserItem>();
		if(user.mUserPack.mHead!=null)
			userItemList.add(user.mUserPack.mHead);
		if(user.mUserPack.mBody!=null)
			userItemList.add(user.mUserPack.mBody);
		if(user.mUserPack.mWeapon!=null)
			userItemList.add(user.mUserPack.mWeapon);
		if(user.mUserPack.mJewelry!=null)
			userItemList.add(user.mUserPack.mJewelry);
		return userItemList;
	}
	
	/**
	 * Fills each empty slot from 1 to 3 with the first unequipped skill (position 0) in list order
	 * and sends it through updateUserSkill. For example, with slot 1 taken and skills A and B
	 * unequipped, A goes to slot 2 and B to slot 3.
	 */
	public void autoEquipSkill(GameUser user){
		for(int i=1;i<=3;i++){
			Struct_UserSkill userSkill = getSkillInPos(user, i);
			if(userSkill == null){
				for(int j=0;j<user.mUserSkillList.size();j++){
					Struct_UserSkill userSkill1 = user.mUserSkillList.get(j);
					// A skill given a slot no longer has position 0, so it is not picked again for
					// a later slot.
					if(userSkill1.mEquipedPos==0){
						userSkill1.mEquipedPos = i;
						mGame.mClientDataSystem.updateUserSkill(userSkill1);
						//每个空位只放一个招数
						break;
					}
				}
			}
		}
	}
	
	/**
	 * 获取指定位置上的招数
	 * @param user
	 * @param pos
	 * @return
	 */
	public Struct_UserSkill getSkillInPos(GameUser user, int pos){
		// Returns the first skill at this exact position; called with 0 it returns an unequipped
		// skill, so slot lookups pass 1 to 3.
		for(int i=0;i<user.mUserSkillList.size();i++){
			Struct_UserSkill userSkill = user.mUserSkillList.get(i);
			if(userSkill.mEquipedPos == pos)
				return userSkill;
		}
		return null;
	}
	
	/**
	 * Only positions 1 to 3 count as equipped; 0 or any other value does not.
	 */
	public boolean isSkillEquiped(GameUser user, int skillID){
		for(int i=0;i<user.mUserSkillList.size();i++){
			Struct_UserSkill userSkill = user.mUserSkillList.get(i);
			if(userSkill.mEquipedPos >=1 && userSkill.mEquipedPos <= 3 && userSkill.mSkillID==skillID)
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the first skill in the list with this ID, or null if the user has none.
	 */
	public Struct_UserSkill getUserSkill(GameUser user, int skillID){
		for(int i=0;i<user.mUserSkillList.size();i++){
			Struct_UserSkill userSkill = user.mUserSkillList.get(i);
			if(userSkill.mSkillID == skillID)
				return userSkill;
		}
		return null;
	}
	
	/**
	 * 检查钱是否足够
	 * @param user
	 * @param deltaMoney
	 * @return
	 */
	public boolean isMoneyEnough(GameUser user, int deltaMoney){
		// deltaMoney is signed, and a negative value is a cost; the sum is a long because
		// moneyCanUse is long. For example, 100 money with delta -150 gives -50 (not enough),
		// while delta -100 gives 0 (enough).
		long moneyCanUse = Struct_UserAttribute.getMoney(user.mUserAttribute);
		if((deltaMoney + moneyCanUse) < 0)
			return false;
		return true;
	}
	
	/**
	 * 检查金币是否足够
	 * @param user
	 * @param deltaGold
	 * @return
	 */
	public boolean isGoldEnough(GameUser user, int deltaGold){
		// Same rule as isMoneyEnough, for gold: enough while balance plus delta stays at or above
		// zero.
		if(Struct_UserAttribute.getGold(user.mUserAttribute) + deltaGold < 0)
			return false;
		return true;
	}
	
	/**
	 * 检查人气值是否足够
	 * @param user
	 * @param deltaBHRI
	 * @return
	 */
	public boolean isBHRIEnough(GameUser user, int deltaBHRI){
		// Same check for BHRI, which getTip shows against attribute 12 as its upper bound.
		if(Struct_UserAttribute.getBHRI(user.mUserAttribute) + deltaBHRI < 0)
			return false;
		return true;
	}
	
	public boolean isLevelUp(GameUser user){
		// The threshold is looked up for the current level; at level 60 or above no level-up is
		// reported, however large the exp.
		long levelUpExp = mGame.mDataProcess.getLevelUpExp(Struct_UserAttribute.getLevel(user.mUserAttribute));
		if(Struct_UserAttribute.getExp(user.mUserAttribute)>=levelUpExp &&
				Struct_UserAttribute.getLevel(user.mUserAttribute)<60)
			return true;
		return false;
	}
	
	/**
	 * 招数数量
	 * @param user
	 * @return
	 */
	public int getSkillNum(GameUser user){
		int skillNum = 0;
		// Counts occupied slots 1 to 3, so the result is 0 to 3 however many skills are learned.
		for(int i=0;i<3;i++){
			Struct_UserSkill userSkill = getSkillInPos(user, i+1);
			if(userSkill!=null)
				skillNum++;
		}
		return skillNum;
	}
	
	public int getMaxSkillLevel(GameUser user){
		// Returns the highest skill level plus one, or 0 with no skills; unequipped skills count
		// too. For example, levels 0 and 3 give 4.
		int maxLevel = 0;
		for(int i=0;i<user.mUserSkillList.size();i++){
			Struct_UserSkill userSkill = user.mUserSkillList.get(i);
			if(Struct_UserSkill.getSkillLevel(userSkill) + 1 > maxLevel)
				maxLevel = Struct_UserSkill.getSkillLevel(userSkill) + 1;
		}
		return maxLevel;
	}
	
	public int getValue(GameUser user) {
		// Scales baseValue by 10 percent per employ count using integer division: (100 +
		// 10*employCnt)*baseValue/100. For example, base 300 and count 3 give 390.
		int baseValue = getBaseValue(Struct_UserAttribute.getLevel(user.mUserAttribute), Struct_UserAttribute.getCombatTendency(user.mUserAttribute),
				Struct_UserAttribute.getCharmTendency(user.mUserAttribute), Struct_UserAttribute.getOfLifeTendency(user.mUserAttribute));
		int employCnt = user.mUserAttribute.mEmployCnt;
		// When a dimission time is set, one count is removed per whole 86400000 ms (one day)
		// returned by Global.getElapsedTime for server now and that time. The compound assignment
		// casts the result back to int. Negative counts are floored at 0, so the multiplier never
		// drops below 100 percent.
		if(!user.mUserAttribute.mDimissionTime.equals(""))
			employCnt -= Global.getElapsedTime(Common.getServerFormatDate(), user.mUserAttribute.mDimissionTime)/86400000L;
		if(employCnt<0)
			employCnt = 0;
		return (100 + 10*employCnt)*baseValue/100;
	}
	
	public int getValue(GameUser user, int level, int combatTendency, int charmTendency, int ofLifeTendency) {
		// Same formula as getValue(GameUser) but with caller-given level and tendencies; the
		// employ count and dimission time still come from user.
		int baseValue = getBaseValue(level, combatTendency, charmTendency, ofLifeTendency);
		int employCnt = user.mUserAttribute.mEmployCnt;
		if(!user.mUserAttribute.mDimissionTime.equals(""))
			employCnt -= Global.getElapsedTime(Common.getServerFormatDate(), user.mUserAttribute.mDimissionTime)/86400000L;
		if(employCnt<0)
			employCnt = 0;
		return (100 + 10*employCnt)*baseValue/100;
	}
	
	public int getBaseValue(int level, int combatTendency, int charmTendency, int ofLifeTendency) {
		// Adds 200 plus one table entry per tendency. A tendency of 0 or less adds nothing,
		// tendency t reads index t-1, and indices are capped at 48, so tendencies above 49 read
		// the same entry as 49.
		return 200 + (combatTendency<=0?0:Const.VALUE_OF_COMBATTENDENCY[Math.min(48, combatTendency-1)])
				+ (ofLifeTendency<=0?0:Const.VALUE_OF_OFLIFETENDENCY[Math.min(48, ofLifeTendency-1)])
				+ (charmTendency<=0?0:Const.VALUE_OF_CHARMTENDENCY[Math.min(48, charmTendency-1)]);
	}
	
	public int getJobPoints(GameUser user) {
		// Uses the stored tendencies, not the bonus-adjusted values from getCurUserAttr.
		return getJobPoints(Struct_UserAttribute.getCombatTendency(user.mUserAttribute), Struct_UserAttribute.getCharmTendency(user.mUserAttribute), 
				Struct_UserAttribute.getOfLifeTendency(user.mUserAttribute));
	}
	
	public int getJobPoints(int combatTendency, int charmTendency, int ofLifeTendency) {
		//工作点数，战斗倾向*1.8+魅力倾向*1.4+生活倾向*3
		double combatTendencyValue = combatTendency*1.8;
		double charmTendencyValue = charmTendency*1.4;
		double ofLifeTendencyValue = ofLifeTendency*3;
		// The cast truncates toward zero; for example, combat 10, charm 5 and life 2 give 18 + 7 +
		// 6 = 31.
		return (int)(combatTendencyValue + charmTendencyValue + ofLifeTendencyValue);
	}

	public int getMaxAvailableJobID(GameUser employeeUser){
		// Starts at job ID 1, walks the job list in stored order and keeps the ID of the last job
		// whose point limit is met. The result is the highest qualifying job only if the list is
		// ordered by limit; job points are recomputed for each job.
		int maxAvailableJobID = 1;
		for(int i=0;i<mGame.mDataPool.mJobList.size();i++){
			Struct_Job job = mGame.mDataPool.mJobList.get(i);
			if(getJobPoints(employeeUser)>=job.mJobPointsLimit)
				maxAvailableJobID = job.mJobID;
		}
		return maxAvailableJobID;
	}
	
	/**
	 * 是否有工资可以收取或抢劫
	 * @param user
	 * @return
	 */
	public boolean isWageCanOperated(GameUser user){
		// True if any wage can be fetched or stolen according to mDataProcess; false for an empty
		// wage list.
		for(int i=0;i<user.mUserWageList.size();i++){
			Struct_UserWage userWage = user.mUserWageList.get(i);
			if(mGame.mDataProcess.canFetchWage(userWage) || mGame.mDataProcess.canStealWage(userWage))
				return true;
		}
		return false;
	}
	
	/**
	 * 获取玩家的所有招数积分，计算胜率用，战斗势力、生命、攻击、防御、招数 若干权重
	 * @param user
	 * @return
	 */
	private double getSkillPoints(GameUser user){
		// Sums points for skills in slots 1 to 3 from a level table that grows faster at high
		// levels (1, 1.5, 2, 3, 4, 6, 8.5, 12, 17.5, 25, 35 for levels 0 to 10). A level outside 0
		// to 10 adds nothing; for example, levels 0, 5 and 10 give 42.
		double skillValue = 0;
		for(int i=0;i<3;i++){
			Struct_UserSkill userSkill = getSkillInPos(user, i+1);
			if(userSkill!=null){
				switch(Struct_UserSkill.getSkillLevel(userSkill)){
					case 0:
						skillValue+=1;
					break;
					case 1:
						skillValue+=1.5;
					break;
					case 2:
						skillValue+=2;
					break;
					case 3:
						skillValue+=3;
					break;
					case 4:
						skillValue+=4;
					break;
					case 5:
						skillValue+=6;
					break;
					case 6:
						skillValue+=8.5;
					break;
					case 7:
						skillValue+=12;
					break;
					case 8:
						skillValue+=17.5;
					break;
					case 9:
						skillValue+=25;
					break;
					case 10:
						skillValue+=35;
					break;
				}
			}
		}
		return skillValue;
	}
	
	private double getSkillPoints(Fighter fighter){
		// Fighter variant with the same table; it counts every Struct_UserSkill in mAttackModeList
		// and skips other attack-mode entries, with no three-slot limit.
		double skillValue = 0;
		for(int i=0;i<fighter.mAttackModeList.size();i++){
			Object item = fighter.mAttackModeList.get(i);
			if(item instanceof Struct_UserSkill){
				switch(Struct_UserSkill.getSkillLevel((Struct_UserSkill)item)){
					case 0:
						skillValue+=1;
					break;
					case 1:
						skillValue+=1.5;
					break;
					case 2:
						skillValue+=2;
					break;
					case 3:
						skillValue+=3;
					break;
					case 4:
						skillValue+=4;
					break;
					case 5:
						skillValue+=6;
					break;
					case 6:
						skillValue+=8.5;
					break;
					case 7:
						skillValue+=12;
					break;
					case 8:
						skillValue+=17.5;
					break;
					case 9:
						skillValue+=25;
					break;
					case 10:
						skillValue+=35;
					break;
				}
			}
		}
		return skillValue;
	}
	
	/**
	 * 根据成长值增加经验
	 * @param exp
	 * @return
	 */
	public int getExtraExpByGrowth(int exp){
		int expPercent = 0;
		int growth = mGame.mDataProcess.getCurUserAttr(mGame.mDataPool.mMine, 10, true);
		if(growth>=1 && growth<=9){
			expPercent = growth*1+(int)(Math.random() * (30-growth*1));
		}
		else if(growth>=10 && growth<=19){
			expPercent = growth*2+(int)(Math.random() * (60-growth*2));
		}
		else if(growth>=20 && growth<=29){
			expPercent = growth*2+(int)(Math.random() * (100-growth*2));
		}
		else if(growth>=30 && growth<=39){
			expPercent = growth*2+(int)(Math.random() * (150-growth*2));
		}
		else if(growth>=40 && growth<=49){
			expPercent = growth*3+(int)(Math.random() * (210-growth*3));
		}
		else if(growth>49 && growth<=59){
			expPercent = growth*3+(int)(Math.random() * (280-growth*3));
		}
		return exp * expPercent/100;
	}
	
	/**
	 * 根据贪婪值增加金币
	 * @param money
	 * @return
	 */
	public int getExtraMoneyByGreed(int money){
		int moneyPercent = 0;
		int greed = mGame.mDataProcess.getCurUserAttr(mGame.mDataPool.mMine, 11, true);
		if(greed>=1 && greed<=9){
			moneyPercent = greed*1+(int)(Math.random() * (50-greed*1));
		}
		else if(greed>=10 && greed<=19){
			moneyPercent = greed*2+(int)(Math.random() * (110-greed*2));
		}
		else if(greed>=20 && greed<=29){
			moneyPercent = greed*3+(int)(Math.random() * (180-greed*3));
		}
		else if(greed>=30 && greed<=39){
			moneyPercent = greed*3+(int)(Math.random() * (260-greed*3));
		}
		else if(greed>=40 && greed<=49){
			moneyPercent = greed*3+(int)(Math.random() * (350-greed*3));
		}
		else if(greed>49 && greed<=59){
			moneyPercent = greed*3+(int)(Math.random() * (450-greed*3));
		}
		return money*moneyPercent/100;
	}
		
	/**
	 * 获取和某人的PK胜率
	 * @param mine
	 * @param user
	 * @return
	 */
	public int getWinRate(GameUser mine, GameUser user){
		// Side 1 is mine plus all of mine's employees; attribute indices 0, 2 and 4 are the ones
		// getAttributeTip labels life, attack and defense.
		double combatTendencyCombin1 = Struct_UserAttribute.getCombatTendency(mine.mUserAttribute);
		double lifeCombin1 = mGame.mDataProcess.getCurUserAttr(mine, 0, true);
		double attackCombin1 = mGame.mDataProcess.getCurUserAttr(mine, 2, true);
		double defendCombin1 = mGame.mDataProcess.getCurUserAttr(mine, 4, true);
		double skillValueCombin1 = getSkillPoints(mine);
		
		for(int i=0;i<mine.mUserEmployeeList.size();i++){
			Struct_UserEmployee userEmployee = mine.mUserEmployeeList.get(i);
			// getUser must return a user for every employee ID, since its attributes are read
			// directly.
			GameUser employeeUser = mGame.mDataPool.getUser(userEmployee.mEmployeeID);
			combatTendencyCombin1 += Struct_UserAttribute.getCombatTendency(employeeUser.mUserAttribute);
			lifeCombin1 += mGame.mDataProcess.getCurUserAttr(employeeUser, 0, true);
			attackCombin1 += mGame.mDataProcess.getCurUserAttr(employeeUser, 2, true);
			defendCombin1 += mGame.mDataProcess.getCurUserAttr(employeeUser, 4, true);
			skillValueCombin1 += getSkillPoints(employeeUser);
		}
		
		// Side 2 is the opponent plus the opponent's employees, totalled the same way.
		double combatTendencyCombin2 = Struct_UserAttribute.getCombatTendency(user.mUserAttribute);
		double lifeCombin2 = mGame.mDataProcess.getCurUserAttr(user, 0, true);
		double attackCombin2 = mGame.mDataProcess.getCurUserAttr(user, 2, true);
		double defendCombin2 = mGame.mDataProcess.getCurUserAttr(user, 4, true);
		double skillValueCombin2 = getSkillPoints(user);
		for(int i=0;i<user.mUserEmployeeList.size();i++){
			Struct_UserEmployee userEmployee = user.mUserEmployeeList.get(i);
			GameUser employeeUser = mGame.mDataPool.getUser(userEmployee.mEmployeeID);
			combatTendencyCombin2 += Struct_UserAttribute.getCombatTendency(employeeUser.mUserAttribute);
			lifeCombin2 += mGame.mDataProcess.getCurUserAttr(employeeUser, 0, true);
			attackCombin2 += mGame.mDataProcess.getCurUserAttr(employeeUser, 2, true);
			defendCombin2 += mGame.mDataProcess.getCurUserAttr(employeeUser, 4, true);
			skillValueCombin2 += getSkillPoints(employeeUser);
		}
		
		//战斗势力权重
		double combatTendencyRate = 0.05*((combatTendencyCombin1+combatTendencyCombin2==0)?0.5:(combatTendencyCombin1/(combatTendencyCombin1+combatTendencyCombin2)));
		//生命权重
		double lifeRate = 0.3*((lifeCombin1+lifeCombin2==0)?0.5:(lifeCombin1/(lifeCombin1+lifeCombin2)));
		//攻击权重
		double attackRate = 0.3*((attackCombin1+attackCombin2==0)?0.5:(attackCombin1/(attackCombin1+attackCombin2)));
		//防御权重
		double defendRate = 0.15*((defendCombin1+defendCombin2==0)?0.5:(defendCombin1/(defendCombin1+defendCombin2)));
		//招数权重
		double skillValueRate = 0.2*((skillValueCombin1+skillValueCombin2==0)?0.5:(skillValueCombin1/(skillValueCombin1+skillValueCombin2)));
		
		// Each factor is side 1's share of the combined total times its weight, and a 0/0 total
		// counts as an even 0.5 share. The weights 0.05, 0.3, 0.3, 0.15 and 0.2 add to 1, so equal
		// sides give 50 and results range from 0 to 100. For example, life 300 against 100
		// contributes 0.3*0.75 = 0.225.
		double winRate = combatTendencyRate + lifeRate + attackRate + defendRate + skillValueRate;
		// Truncated, not rounded: 0.679 gives 67.
		return (int)(winRate*100);
	}
	
	public int getWinRate(GameUser mine){
		// This form compares mine's own attributes (side 1) with the summed attributes of mine's
		// employees (side 2).
		double combatTendencyCombin1 = Struct_UserAttribute.getCombatTendency(mine.mUserAttribute);
		double lifeCombin1 = mGame.mDataProcess.getCurUserAttr(mine, 0, true);
		double attackCombin1 = mGame.mDataProcess.getCurUserAttr(mine, 2, true);
		double defendCombin1 = mGame.mDataProcess.getCurUserAttr(mine, 4, true);
		double skillValueCombin1 = getSkillPoints(mine);
		
		double combatTendencyCombin2 = 0;
		double lifeCombin2 = 0;
		double attackCombin2 = 0;
		double defendCombin2 = 0;
		double skillValueCombin2 = 0;
		for(int i=0;i<mine.mUserEmployeeList.size();i++){
			Struct_UserEmployee userEmployee = mine.mUserEmployeeList.get(i);
			GameUser employeeUser = mGame.mDataPool.getUser(userEmployee.mEmployeeID);
			combatTendencyCombin2 += Struct_UserAttribute.getCombatTendency(employeeUser.mUserAttribute);
			lifeCombin2 += mGame.mDataProcess.getCurUserAttr(employeeUser, 0, true);
			attackCombin2 += mGame.mDataProcess.getCurUserAttr(employeeUser, 2, true);
			defendCombin2 += mGame.mDataProcess.getCurUserAttr(employeeUser, 4, true);
			skillValueCombin2 += getSkillPoints(employeeUser);
		}
		
	    //战斗势力权重
		double combatTendencyRate = 0.05*((combatTendencyCombin1+combatTendencyCombin2==0)?0.5:((combatTendencyCombin1+combatTendencyCombin2)/(combatTendencyCombin1+combatTendencyCombin2+combatTendencyCombin2)));
		//生命权重
		double lifeRate = 0.3*((lifeCombin1+lifeCombin2==0)?0.5:((lifeCombin1+lifeCombin2)/(lifeCombin1+lifeCombin2+lifeCombin2)));
		//攻击权重
		double attackRate = 0.3*((attackCombin1+attackCombin2==0)?0.5:((attackCombin1+attackCombin2)/(attackCombin1+attackCombin2+attackCombin2)));
		//防御权重
		double defendRate = 0.15*((defendCombin1+defendCombin2==0)?0.5:((defendCombin1+defendCombin2)/(defendCombin1+defendCombin2+defendCombin2)));
		//招数权重
		double skillValueRate = 0.2*((skillValueCombin1+skillValueCombin2==0)?0.5:((skillValueCombin1+skillValueCombin2)/(skillValueCombin1+skillValueCombin2+skillValueCombin2)));
		// Each factor uses (side1+side2)/(side1+2*side2), again 0.5 when both are 0, with the same
		// weights as the two-user form. With no employees side 2 is 0, every ratio is 1 and the
		// result is 100; life 300 with employees' life 100 gives 400/500 = 0.8, contributing 0.24.
		double winRate = combatTendencyRate + lifeRate + attackRate + defendRate + skillValueRate;
		return (int)(winRate*100);
	}
	
	/**
	 * 获取整个的胜利概率
	 * @param activeFighterList
	 * @param passiveFighterList
	 * @return
	 */
	public int getFinalPhaseWinRate(ArrayList<Fighter> activeFighterList, ArrayList<Fighter> passiveFighterList){
		// Only fighters with mLife above 0 add their life, high attack, high defense and skill
		// points, so dead fighters drop out of the comparison.
		double activeLife = 0;
		double activeAttack = 0;
		double activeDefend = 0;
		double activeSkillValue = 0;
		for(int i=0;i<activeFighterList.size();i++){
			Fighter activeFighter = activeFighterList.get(i);
			if(activeFighter.mLife > 0){
				activeLife += activeFighter.mLife;
				activeAttack += activeFighter.mAttackHigh;
				activeDefend += activeFighter.mDefendHigh;
				activeSkillValue += getSkillPoints(activeFighter);
			}
		}
		
		double passiveLife = 0;
		double passiveAttack = 0;
		double passiveDefend = 0;
		double passiveSkillValue = 0;
		for(int i=0;i<passiveFighterList.size();i++){
			Fighter passiveFighter = passiveFighterList.get(i);
			if(passiveFighter.mLife > 0){
				passiveLife += passiveFighter.mLife;
				passiveAttack += passiveFighter.mAttackHigh;
				passiveDefend += passiveFighter.mDefendHigh;
				passiveSkillValue += getSkillPoints(passiveFighter);
			}
		}
		
		//生命权重
		double lifeRate = 0.3*((activeLife+passiveLife==0)?0.5:(activeLife/(activeLife+passiveLife)));
		//攻击权重
		double attackRate = 0.35*((activeAttack+passiveAttack==0)?0.5:(activeAttack/(activeAttack+passiveAttack)));
		//防御权重
		double defendRate = 0.15*((activeDefend+passiveDefend==0)?0.5:(activeDefend/(activeDefend+passiveDefend)));
		//招数权重
		double skillValueRate = 0.2*((activeSkillValue+passiveSkillValue==0)?0.5:(activeSkillValue/(activeSkillValue+passiveSkillValue)));
		// Sums four factors weighted 0.3, 0.35, 0.15 and 0.2 (total 1), each the active side's
		// share, or 0.5 when both totals are 0. If every active fighter is dead while passive ones
		// live the result is 0; if everyone is dead it is 50.
		double winRate = lifeRate + attackRate + defendRate + skillValueRate;
		// Truncated to an int percentage.
		return (int)(winRate*100);
	}
	
	public boolean hasJobDown(GameUser user){
		// True if any employee's job state from mDataProcess is 2, the state getJobDoneEmployeeCnt
		// counts.
		for(int i=0;i<user.mUserEmployeeList.size();i++){
			Struct_UserEmployee userEmployee = user.mUserEmployeeList.get(i);
			if(mGame.mDataProcess.getEmployeeJobState(userEmployee)==2)
				return true;
		}
		return false;
	}
	
	public boolean userCanbeStealed(GameUser user){
		// True as soon as one employee passes employeeCanBeStealed; false with no employees.
		for(int i=0;i<user.mUserEmployeeList.size();i++){
			Struct_UserEmployee userEmployee = user.mUserEmployeeList.get(i);
			if(employeeCanBeStealed(userEmployee))
				return true;
		}
		return false;
	}
	
	/**
	 * 根据雇员，获取雇员身份的UserEmployee数据
	 * @param employerUser
	 * @param employeeUser
	 * @return
	 */
	public Struct_UserEmployee getUserEmployee(GameUser employerUser, GameUser employeeUser){
		// Matches the employee user's ID against the employer's list; null when that user is not
		// employed there.
		for(int i=0;i<employerUser.mUserEmployeeList.size();i++){
			Struct_UserEmployee userEmployee = employerUser.mUserEmployeeList.get(i);
			if(employeeUser.mUserID.equals(userEmployee.mEmployeeID))
				return userEmployee;
		}
		return null;
	}
	
	public boolean employeeCanBeStealed(Struct_UserEmployee userEmployee){
		// Stealable only in job state 2, and then only if never stolen (empty mStealID) or stolen
		// fewer than 5 times without the current player's ID in mStealID. indexOf is a substring
		// test on the stored text.
		if(mGame.mDataProcess.getEmployeeJobState(userEmployee)==2)
			if(userEmployee.mStealID.equals("") || (getNumOfBeStealed(userEmployee)<5 && userEmployee.mStealID.indexOf(mGame.mDataPool.mMine.mUserID)<0))
				return true;
		return false;
	}
	
	/**
	 * 工资被抢劫后剩余的金额，每被抢一次剩余80%
	 * @param userEmployee
	 * @return
	 */
	public int getRemainMoneyAfterSteal(Struct_UserEmployee userEmployee){
		// Pay shrinks by 20 percent per steal, at most five times, and each *= casts back to int,
		// so truncation happens at every step: 999 with two steals becomes 799, then 639.
		int money = userEmployee.mJobPay;
		int numOfBeStealed = Math.min(5, getNumOfBeStealed(userEmployee));
		for(int i=0;i<numOfBeStealed;i++)
			money *= 0.8;
		return money;
	}
	
	/**
	 * 获得被抢的次数
	 * @param userEmployee
	 * @return
	 */
	public int getNumOfBeStealed(Struct_UserEmployee userEmployee){
		// The count is the number of entries Global.splitString yields from mStealID using "#" as
		// the separator.
		String[] stealIDArray = Global.splitString(userEmployee.mStealID, 18, 1000, 0, "#");
		return stealIDArray.length;
	}
	
	/**
	 * 获取工作完成的员工数量
	 * @param user
	 * @return
	 */
	public int getJobDoneEmployeeCnt(GameUser user){
		// Counts employees whose job state is 2; 0 for an empty list.
		int cnt = 0;
		for(int i=0;i<user.mUserEmployeeList.size();i++){
			Struct_UserEmployee userEmployee = user.mUserEmployeeList.get(i);
			if(mGame.mDataProcess.getEmployeeJobState(userEmployee)==2)
				cnt++;
		}
		return cnt;
	}
	
	/**
	 * 获取加一个位置的支付金额
	 * @return
	 */
	public int[] getPayOfAddEmployeeSpace(){
		// The price depends on the current player's employee count (mMine, not a passed user).
		// Counts 1 and 2 give two-element arrays, while 3, 4 and any other count give one element,
		// so callers must check the length.
		int[] payOfSpace;
		switch(Struct_UserCorpPara.getEmployeeNum(mGame.mDataPool.mMine.mUserCorpPara)){
			case 1:
				payOfSpace = new int[]{10000, 50};
			break;
			case 2:
				payOfSpace = new int[]{50000, 100};
			break;
			case 3:
				payOfSpace = new int[]{200};
			break;
			case 4:
				payOfSpace = new int[]{300};
			break;
			default:
				payOfSpace = new int[]{500};
		}
		return payOfSpace;
	}
	
	public String getTip(GameUser user){
		GameUser employerUser;
		// An empty employer ID means there is no employer.
		if(user.mEmployerID.equals(""))
			employerUser = null;
		else
			employerUser = mGame.mDataPool.getUser(user.mEmployerID);
		// If the employer exists but its data is not loaded yet, getUserInfo runs between the
		// start and end of a progress indicator before the employer's nickname is read.
		if(employerUser!=null && !employerUser.mHasData){
			mGame.mFrontUI.startGameProgress("", "请稍后...");
			mGame.mClientDataSystem.getUserInfo(employerUser, false);
			mGame.mFrontUI.endGameProgress();
		}
		
		String skillStr = "";
		// Lists the names of skills in slots 1 to 3 separated by spaces, or 无 when none are
		// equipped.
		for(int i=0;i<3;i++){
			Struct_UserSkill userSkill = mGame.mProcessUser.getSkillInPos(user, i+1);
			if(userSkill!=null){
				Struct_Skill skill = mGame.mDataPool.getSkill(userSkill.mSkillID);
				skillStr += skill.mSkillName + " " ;
			}
		}
		if(skillStr.equals(""))
			skillStr = "无";
		
		String levelUpExpStr = "";
		// Exp still needed for the next level; the line is shown only below level 60 and when some
		// exp remains.
		long levelUpExp = mGame.mDataProcess.getLevelUpExp(Struct_UserAttribute.getLevel(user.mUserAttribute)) - 
				Struct_UserAttribute.getExp(user.mUserAttribute); 
		if(Struct_UserAttribute.getLevel(user.mUserAttribute)<60 && levelUpExp>0)
			levelUpExpStr = Global.sumStr("升级需要经验：", levelUpExp, "\n");
		
		// Assembled with Global.sumStr in display order; the employer line is empty with no
		// employer, and BHRI is shown as current/attribute 12.
		return Global.sumStr(
				"性别：", (user.mUserBaseInfo.mSex==0?"男":"女"), "\n",
				"所在地：", user.mUserBaseInfo.mCity, "\n",
				"等级：", Struct_UserAttribute.getLevel(user.mUserAttribute), "\n",
				levelUpExpStr,
				"街区：", user.mUserStreetData.mStreetName, "\n",
				"星座：", Const.CONSTELLATION[user.mUserGamePara.mConstellation], "\n",
				"生命：", mGame.mDataProcess.getCurUserAttr(user, 0, true), " ",
				"攻击：", mGame.mDataProcess.getCurUserAttr(user, 2, true), "\n",
				"战斗：", mGame.mDataProcess.getCurUserAttr(user, 15, true), "\n",
				"魅力：", mGame.mDataProcess.getCurUserAttr(user, 16, true), "\n",
				"生活：", mGame.mDataProcess.getCurUserAttr(user, 17, true), "\n",
				"技能：", skillStr, "\n",
				"人气值：", Struct_UserAttribute.getBHRI(user.mUserAttribute) + "/" + mGame.mDataProcess.getCurUserAttr(user, 12, true), "\n",
				"邪恶值：", Struct_UserAttribute.getEvil(user.mUserAttribute), "\n",
				employerUser==null?"":Global.sumStr("雇主：", employerUser.mUserGamePara.mNickName, "\n"),
				"身价：", getValue(user), "\n",
				"抢手度：", user.mUserAttribute.mEmployCnt, "\n",
				"工作点数：", getJobPoints(user)
				);
	}
	
	public String getAttributeTip(GameUser user){
		// Covers attribute indices 0 to 18; base excludes bonuses (false), and extra is the
		// bonus-including value minus base.
		int[] base = new int[19];
		int[] extra = new int[19];
		for(int i=0;i<19;i++){
			base[i] = mGame.mDataProcess.getCurUserAttr(user, i, false);
			extra[i] = mGame.mDataProcess.getCurUserAttr(user, i, true) - base[i]; 
		}
		
		// A bonus is appended as +n only when positive, so zero or negative bonuses show nothing;
		// base 120 with extra 30 at index 0 shows 生命：120+30.
		String str = "生命：" + base[0] + (extra[0]>0?("+"+extra[0]):"") + "\n" +
			"攻击：" + base[2] + (extra[2]>0?("+"+extra[2]):"") + "\n" +
			"防御：" + base[4] + (extra[4]>0?("+"+extra[4]):"") + "\n" +
			"闪避几率：" + base[5] + (extra[5]>0?("+"+extra[5]):"") + "\n" +
			"爆击几率：" + base[6] + (extra[6]>0?("+"+extra[6]):"") + "\n" +
			"爆击伤害：" + base[7] + (extra[7]>0?("+"+extra[7]):"") + "\n" +
			"减伤：" + base[8] + (extra[8]>0?("+"+extra[8]):"") + "\n" +
			"忽略防御：" + base[9] + (extra[9]>0?("+"+extra[9]):"") + "\n" +
			"成长：" + base[10] + (extra[10]>0?("+"+extra[10]):"") + "\n" +
			"贪婪：" + base[11] + (extra[11]>0?("+"+extra[11]):"") + "\n" +
			"人气上限：" + base[12] + (extra[12]>0?("+"+extra[12]):"") + "\n" +
			"幸运：" + base[13] + (extra[13]>0?("+"+extra[13]):"") + "\n" +
			"攻速（帧）" + base[14] + (extra[14]>0?("+"+extra[14]):"") + "\n" +
			"战斗倾向：" + base[15] + (extra[15]>0?("+"+extra[15]):"") + "\n" +
			"魅力倾向：" + base[16] + (extra[16]>0?("+"+extra[16]):"") + "\n" +
			"生活倾向：" + base[17] + (extra[17]>0?("+"+extra[17]):"")+ "\n" +
			"掉宝率：" + base[18] + (extra[18]>0?("+"+extra[18]):"");
		return str; 
	}
	
	/**
	 * 邪恶值越高，颜色越红
	 * @param user
	 * @return
	 */
	public int getColorByEvil(GameUser user){
		// Red stays at 255 while green and blue fall linearly from 255 at evil 0 or less to 0
		// above 100.
		int evil = Struct_UserAttribute.getEvil(user.mUserAttribute);
		int maxEvil = 100;
		int singleColorValue;
		if(evil<=0)
			singleColorValue = 255;
		else if(evil>maxEvil)
			singleColorValue = 0;
		else
			singleColorValue = 255*(maxEvil - evil)/maxEvil;
		// Packs an opaque ARGB value: evil 50 gives 255*50/100 = 127 (0x7f) and so 0xffff7f7f,
		// while evil 100 gives 0xffff0000.
		return 0xffff0000 | ((singleColorValue & 0xff) << 8) | (singleColorValue & 0xff);
	}

	public ArrayList<Integer> getHouseIconList(GameUser user){
		// Icons 0 and 1 are always present. The rest are added in ascending order when their
		// condition holds: 2 with no employer, 3 with any employees, 4 when an employee can be
		// stolen from, 5 with positive evil, 6 when a wage can be fetched or stolen.
		ArrayList<Integer> iconList = new ArrayList<Integer>();
		iconList.add(0);
		iconList.add(1);
		if(user.mEmployerID.equals(""))
			iconList.add(2);
		if(user.mUserEmployeeList.size()>0)
			iconList.add(3);
		if(userCanbeStealed(user))
			iconList.add(4);
		if(Struct_UserAttribute.getEvil(user.mUserAttribute)>0)
			iconList.add(5);
		if(isWageCanOperated(user))
			iconList.add(6);
		return iconList;
	}
}
