package com.weibo.sdk.android;

/** Stand-in for the Sina weibo SDK's WeiboException: an error the weibo service answers. */
public class WeiboException extends Exception {
	public WeiboException(String message) {
		super(message);
	}
}
