/*
 * One event assigned to the user: its ID, a kind code (constants name kinds 0–4) and a completion
 * flag.
 */
package com.syribex.game.data.struct.client;

//用户事件结构体
public class Struct_UserEvent {
	public static final int FIGHTEVENT = 0;
	public static final int VOTEEVENT = 1;
	public static final int SELECTSIDEEVENT = 2;
	public static final int SELECTTENDENCYEVENT = 3;
	public static final int QUESTIONEVENT = 4;
	
	public int mEventID;				//事件ID
	public int mEventStyle;				//事件种类
	public int mIsComplete;				//此事是否已完成
	
}
