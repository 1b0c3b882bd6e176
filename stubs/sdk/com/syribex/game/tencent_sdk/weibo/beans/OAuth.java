package com.syribex.game.tencent_sdk.weibo.beans;

/** Stand-in for the Tencent weibo SDK's OAuth bean: the access token a sign-in gave (WeiboStore.signIn). */
public class OAuth {
	public String mToken;

	public OAuth(String token) {
		mToken = token;
	}

	public static String tokenOf(OAuth oauth) {
		return oauth == null ? null : oauth.mToken;
	}
}
