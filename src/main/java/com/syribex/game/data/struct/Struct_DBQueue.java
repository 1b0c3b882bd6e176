/*
 * Request for one database operation: target table ID plus arbitrary input parameters.
 */
package com.syribex.game.data.struct;

//这是一个数据库操作的请求结构体
public class Struct_DBQueue {
	public int mTableID;		//哪个表
	public Object[] mInParaObj;
}
