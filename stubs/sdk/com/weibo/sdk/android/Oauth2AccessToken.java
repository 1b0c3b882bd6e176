package com.weibo.sdk.android;

/** Stand-in for the Sina weibo SDK's Oauth2AccessToken: the access token a sign-in gave (WeiboStore.signIn). */
public class Oauth2AccessToken {
	private final String mToken;

	public Oauth2AccessToken(String token) {
		mToken = token;
	}

	public String getToken() {
		return mToken;
	}
}
