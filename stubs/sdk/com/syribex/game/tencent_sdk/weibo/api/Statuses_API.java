package com.syribex.game.tencent_sdk.weibo.api;

import com.syribex.game.tencent_sdk.weibo.beans.OAuth;
import com.weibo.sdk.android.WeiboStore;

/** Stand-in for the Tencent weibo statuses API, answered from WeiboStore (no network): timelines. */
public class Statuses_API {
	public String home_timeline(OAuth oauth, String format, String pageflag, String pagetime, String reqnum) {
		return WeiboStore.qq(OAuth.tokenOf(oauth), (s, self) -> s.qqPage(s.timeline(self, 0), false, pageflag, pagetime, reqnum, false));
	}

	/** A later page starts with the entry the page before ended with (the caller skips it) */
	public String mentions_timeline(OAuth oauth, String format, String pageflag, String pagetime, String reqnum, String lastid) {
		return WeiboStore.qq(OAuth.tokenOf(oauth), (s, self) -> s.qqPage(s.timeline(self, 1), false, pageflag, pagetime, reqnum, true));
	}
}
