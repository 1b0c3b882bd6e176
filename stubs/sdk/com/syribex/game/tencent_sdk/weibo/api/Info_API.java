package com.syribex.game.tencent_sdk.weibo.api;

import com.syribex.game.tencent_sdk.weibo.beans.OAuth;
import com.weibo.sdk.android.WeiboStore;

import java.util.Map;

/**
 * Stand-in for the Tencent weibo info API, answered from WeiboStore (no network): the unread home and mentions counts;
 * op "1" marks type 5 (home) or 6 (mentions) read after answering.
 */
public class Info_API {
	public String update(OAuth oauth, String format, String op, String type) {
		return WeiboStore.qq(OAuth.tokenOf(oauth), (s, self) -> {
			Map<String, Object> r = WeiboStore.map("home", s.unread(self, 0), "mentions", s.unread(self, 1));
			if (op.equals("1")) {
				s.read(type.equals("6") ? 1 : 0);
			}
			return r;
		});
	}
}
