package com.telrifen.android.sdk;

import com.weibo.sdk.android.WeiboStore;

/**
 * Stand-in for the Wyx SDK's WyxDomain: the sign-in page. Here the page signs the local account in at once
 * (WeiboStore.signIn) and goes on to the success address WyxDialog waits for, carrying the access token.
 */
public class WyxDomain {
	public static String getLandingUrl() {
		return "data:text/html,<script>location.href='wyx" + Wyx.getInstance().getAppKey() + "://success?access_token="
			+ WeiboStore.signIn(WeiboStore.SINA) + "';</script>";
	}
}
