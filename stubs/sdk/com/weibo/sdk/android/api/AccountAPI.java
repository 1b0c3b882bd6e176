package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboStore;
import com.weibo.sdk.android.net.RequestListener;

/** Stand-in for the Sina weibo SDK's AccountAPI: the signed-in account's ID. */
public class AccountAPI extends WeiboAPI {
	public AccountAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void getUid(RequestListener listener) {
		request(listener, (s, self) -> WeiboStore.map("uid", Long.parseLong(self)));
	}
}
