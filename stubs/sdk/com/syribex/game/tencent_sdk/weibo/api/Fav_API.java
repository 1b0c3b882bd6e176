package com.syribex.game.tencent_sdk.weibo.api;

import com.syribex.game.tencent_sdk.weibo.beans.OAuth;
import com.weibo.sdk.android.WeiboStore;

/** Stand-in for the Tencent weibo favourites API, answered from WeiboStore (no network). */
public class Fav_API {
	/** A later page starts with the entry the page before ended with (the callers skip it) */
	public String list_t(OAuth oauth, String format, String pageflag, String nexttime, String reqnum, String lastid) {
		return WeiboStore.qq(OAuth.tokenOf(oauth), (s, self) -> s.qqPage(s.favourites(), true, pageflag, nexttime, reqnum, true));
	}

	public String addt(OAuth oauth, String format, String id) {
		return WeiboStore.qq(OAuth.tokenOf(oauth), (s, self) -> {
			s.favourite(Long.parseLong(id));
			return WeiboStore.map("id", id, "time", s.favouriteTime(Long.parseLong(id)));
		});
	}
}
