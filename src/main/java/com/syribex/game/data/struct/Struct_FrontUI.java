/*
 * Describes a preceding UI: its flow label plus an optional parameter array.
 */
package com.syribex.game.data.struct;

//UI前置对象的数据结构
public class Struct_FrontUI {
	public int mLabel;							//指出此UI的流程
	public Object[] mParaArray;					//后传参数(此项可无)
}
