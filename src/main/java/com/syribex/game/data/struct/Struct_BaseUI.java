package com.syribex.game.data.struct;

import java.util.ArrayList;

//UI基类结构体
public class Struct_BaseUI {
	/**
	 * UNIQUE and NEW are both 0; they are meant for different fields.
	 */
	public static final int UNIQUE = 0;		//只在ui管理器中存在一个实体
	public static final int NEW = 0;		//从右侧进入
	public static final int BACK = 1;		//从左侧进入
	
	public int mStyle;						//class or id
	public int mLabel;						//标签(此项可无)
	/**
	 * Holds NEW or BACK.
	 */
	public int mIntoStatus;					//进入方式
	public int mGroupID;					//组别(此项可无)
	public ArrayList<Object> mParaList;		//参数链表
}
