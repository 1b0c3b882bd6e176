package com.syribex.game.data.struct.client;

//物品结构体
public class Struct_Item {
	/**
	 * Constants reuse values (EQUIP, HEAD and SKILLBOOK are all 1; DRUG and PROPS are both 2).
	 * Compare each only with its own field.
	 */
	public static final int DRUG = 2;						//药物类型
	
	public static final int EQUIP = 1;						//装备类型
	public static final int HEAD = 1;							//头饰
	public static final int BODY = 2;							//衣服
	public static final int WEAPON = 3;						//武器
	public static final int JEWELRY = 4;						//首饰
	public static final int ADORNMENT = 4;						//饰品
	
	public static final int PROPS = 2;						//普通道具
	
	public static final int SKILLBOOK = 1;					//技能书
	
	public static final int MATERIAL = 3;					//原料
	
	public static final int GIFT = 6;						//送女人礼物类别
	
	public static final int OTHER = 5;						//其他物品
	
	public int mItemID;					//物品ID
	/**
	 * mItemType and mItemSubType are separate codes, so the same number means different things in
	 * each.
	 */
	public int mItemType;				//物品类型(1:永久物品;2:消耗品)
	public int mItemSubType;			//物品子类型(药剂 0，装备 1，道具 2，原料 3，饰品 4，其他 5，礼物 6)
	public String mItemName;			//物品名称
	public String mItemIntro;			//物品介绍
	public String mItemLabel;			//物品标签
	public int mItemPrice;				//物品价格
	public int mItemImgID;				//物品插图ID
	public int mItemLimit;				//物品使用上限
	public int mSuitID;					//套装ID
}
