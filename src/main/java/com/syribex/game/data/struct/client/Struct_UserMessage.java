/*
 * Holds one user message: its type and sub-type codes, time, title, body, robbery replay data, and
 * rewards of money, experience and an item. The read, pinned and operated states are int codes
 * with the meanings given beside them, not booleans.
 */
package com.syribex.game.data.struct.client;

/**
 * 用户消息的参数
 *
 */
public class Struct_UserMessage {
	public int mType;	//用于记录消息类型
	public String mTime;		//消息创建时间
	public String mTitle;	//消息描述
	public String mMessage;	//消息内容
	public String mFightData;//打劫录像数据
	public int mIsRead;		//0表示未读，1表示已读
	public int mIsSetTop;	//0代表非置顶状态，1代表置顶状态
	/**
	 * Takes three values, not two: 2 marks a message closed by an error.
	 */
	public int mIsOperated;	//0代表用户未曾操作，1代表用户已经操作,2代表错误关闭
	public int mMoney;		//银币
	public int mExp;				//经验
	public int mItemID;			//物品ID
	public int mMsgID;			//服务器发来信息的类型
	public int mSubType;		//信息子类型
	public String mIncludingUserID;	//信息中包含的用户ID信息
	
	/**
	 * Values for mType.
	 */
	public final static int MSG_FIGHT = 0;
	public final static int MSG_MINE = 1;
	public final static int MSG_GIFT = 2;
	public final static int MSG_INFO = 3;
	public final static int MSG_FRIEND = 4;
	
	/**
	 * This group and each following group restart at 0, so a sub-type number alone is ambiguous;
	 * its prefix matches one of the MSG_ codes above.
	 */
	public final static int FIGHT_NORMAL = 0;
	public final static int FIGHT_SYSTEM = 1;
	public final static int FIGHT_WATCH = 2;
	
	public final static int MINE_NORMAL = 0;
	public final static int MINE_NONE = 1;
	public final static int MINE_INVITATION = 2;
	
	public final static int GIFT_NORMAL = 0;
	public final static int GIFT_SEND = 1;
	public final static int GIFT_ITEM = 2;
	public final static int GIFT_SYSTEM = 3;
	public final static int GIFT_LUCKYDRAW = 4;
	
	public final static int INFO_NORMAL = 0;
	public final static int INFO_MESSAGE = 1;
	public final static int INFO_CANVISIT = 2;
	public final static int INFO_NEEDATTENTION = 3;
	
	public final static int FRIEND_NORMAL = 0;
	public final static int FRIEND_CANVISIT = 1;
	public final static int FRIEND_NEEDHELP = 2;
	public final static int FRIEND_DOHELP = 3;
	public final static int FRIEND_APPLY = 4;
}
