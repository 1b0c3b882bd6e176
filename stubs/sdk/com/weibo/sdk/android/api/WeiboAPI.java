package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboStore;
import com.weibo.sdk.android.net.RequestListener;

/**
 * Stand-in for the Sina weibo SDK's WeiboAPI, the base of its API classes: each call is answered at once from
 * WeiboStore (no network) for the account the access token signed in.
 */
public abstract class WeiboAPI {
	public enum FEATURE { ALL }
	public enum AUTHOR_FILTER { ALL }
	public enum SRC_FILTER { ALL }
	public enum TYPE_FILTER { ALL }
	public enum COMMENTS_TYPE { NONE }

	private final Oauth2AccessToken mAccessToken;

	protected WeiboAPI(Oauth2AccessToken accessToken) {
		mAccessToken = accessToken;
	}

	protected void request(RequestListener listener, WeiboStore.Answer answer) {
		String response;
		try {
			response = WeiboStore.get(WeiboStore.SINA).call(mAccessToken == null ? null : mAccessToken.getToken(), answer);
		} catch (WeiboException e) {
			listener.onError(e);
			return;
		}
		listener.onComplete(response);
	}
}
