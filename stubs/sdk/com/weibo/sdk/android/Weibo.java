package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Sina weibo SDK's Weibo sign-in: no page is shown; the local account of the stand-in network
 * (WeiboStore) signs in and the listener gets its token, as the provider's page would hand it back.
 */
public class Weibo {
	private static final Weibo sWeibo = new Weibo();

	public static Weibo getInstance(String appKey, String redirectUrl) {
		return sWeibo;
	}

	public void authorize(Context context, WeiboAuthListener listener) {
		Bundle values = new Bundle();
		values.putString("access_token", WeiboStore.signIn(WeiboStore.SINA));
		values.putString("expires_in", "86400");
		listener.onComplete(values);
	}
}
