package com.syribex.game.tencent_sdk.weibo.api;

import com.syribex.game.tencent_sdk.weibo.beans.OAuth;
import com.weibo.sdk.android.WeiboStore;

import java.util.ArrayList;

/** Stand-in for the Tencent weibo trends API, answered from WeiboStore (no network): the topics (#topic#) posted. */
public class Trends_API {
	public String ht(OAuth oauth, String format, String type, String reqnum, String pos) {
		return WeiboStore.qq(OAuth.tokenOf(oauth), (s, self) -> {
			ArrayList<Object> r = new ArrayList<Object>();
			for (String topic : WeiboStore.page(s.topics(), Integer.parseInt(pos), Integer.parseInt(reqnum))) {
				r.add(WeiboStore.map("name", topic));
			}
			return WeiboStore.map("info", r);
		});
	}
}
