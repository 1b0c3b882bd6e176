/*
 * Defines the string constants that name the two result formats, json and xml.
 */
package com.syribex.game.tencent_sdk.weibo.utils;

public class WeiBoConst {
	public class ResultType{
		public static final String ResultType_Json = "json";
		public static final String ResultType_Xml = "xml";
	}
}
