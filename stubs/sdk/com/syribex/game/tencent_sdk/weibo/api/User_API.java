package com.syribex.game.tencent_sdk.weibo.api;

import com.syribex.game.tencent_sdk.weibo.beans.OAuth;
import com.weibo.sdk.android.WeiboStore;

/** Stand-in for the Tencent weibo user API, answered from WeiboStore (no network): profiles. */
public class User_API {
	public String info(OAuth oauth, String format) {
		return WeiboStore.qq(OAuth.tokenOf(oauth), (s, self) -> s.qqUser(self));
	}

	public String other_info(OAuth oauth, String format, String name) {
		return WeiboStore.qq(OAuth.tokenOf(oauth), (s, self) -> s.qqUser(name));
	}
}
