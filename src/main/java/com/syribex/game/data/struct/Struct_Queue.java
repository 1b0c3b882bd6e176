package com.syribex.game.data.struct;

//队列的节点的数据结构
public class Struct_Queue {
	/**
	 * mInterfaceID decides how mInParaObj is read.
	 */
	public int mInterfaceID;						//接口ID
	public Object[] mInParaObj;						//任意参数
	public int mQueueID;							//队列编号(此项可无)
	public int mStatusRes;							//状态资源(此项可无)
	public int mCnt;								//需要被执行的总数,0表示无限制(此项可无)
}
