/*
 * Holds one contest's bracket: sixteen slot user IDs and fifteen match results, all starting as
 * empty strings rather than null.
 */
package com.syribex.game.data.struct.client;

//争霸赛结果结构体
public class Struct_ContestResult {
	public int mContestID;							//争霸赛ID
	public String[] mC16 = new String[16];			//16强的用户ID，""表示空位
	public String[] mF16 = new String[15];			//15场比赛的结果

	public Struct_ContestResult() {
		for (int i = 0; i < mC16.length; i++) {
			mC16[i] = "";
		}
		for (int i = 0; i < mF16.length; i++) {
			mF16[i] = "";
		}
	}
}
