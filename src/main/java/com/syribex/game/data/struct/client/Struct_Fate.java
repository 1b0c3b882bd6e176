/*
 * Plain data for one fate entry: style name, ID, before/after text and award.
 */
package com.syribex.game.data.struct.client;

public class Struct_Fate {
	public String mFateStyleName;
	public int mFateID;
	public String mWordBefore;
	public String mWordAfter;
	public int mAward;
}
