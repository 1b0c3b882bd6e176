package com.syribex.game.activity;

/**
 * mStartTime and mEndTime are compared as strings against Common.getServerFormatDate, so they must
 * use that format.
 */
public class Struct_ActivityInfo {
	//活动标题
	public String mTitle;
	
	//开始时间
	public String mStartTime;
	
	//终止时间
	public String mEndTime;
	
	//活动页
	public String mUrl;
}
