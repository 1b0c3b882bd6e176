package com.syribex.game.tencent_sdk.weibo.api;

import com.syribex.game.tencent_sdk.weibo.beans.OAuth;
import com.weibo.sdk.android.WeiboStore;

import java.util.ArrayList;

/** Stand-in for the Tencent weibo friends API, answered from WeiboStore (no network): follows and following. */
public class Friends_API {
	public String idollist_s(OAuth oauth, String format, String reqnum, String startindex) {
		return list(oauth, 0, null, reqnum, startindex);
	}

	public String fanlist_s(OAuth oauth, String format, String reqnum, String startindex) {
		return list(oauth, 1, null, reqnum, startindex);
	}

	public String mutual_list(OAuth oauth, String format, String reqnum, String startindex, String name) {
		return list(oauth, 2, name, reqnum, startindex);
	}

	private String list(OAuth oauth, int which, String name, String reqnum, String startindex) {
		return WeiboStore.qq(OAuth.tokenOf(oauth), (s, self) -> {
			ArrayList<Object> r = new ArrayList<Object>();
			for (String user : WeiboStore.page(s.users(name == null ? self : name, which), Integer.parseInt(startindex), Integer.parseInt(reqnum))) {
				r.add(s.qqUser(user));
			}
			return WeiboStore.map("info", r);
		});
	}

	/**
	 * The format and clientip arguments are ignored, unlike the real API, which sends them with
	 * the request.
	 */
	public String add(OAuth oauth, String format, String name, String clientip) {
		return follow(oauth, name, true);
	}

	public String del(OAuth oauth, String format, String name) {
		return follow(oauth, name, false);
	}

	private String follow(OAuth oauth, String name, boolean on) {
		return WeiboStore.qq(OAuth.tokenOf(oauth), (s, self) -> {
			s.follow(self, name, on);
			return WeiboStore.map();
		});
	}
}
