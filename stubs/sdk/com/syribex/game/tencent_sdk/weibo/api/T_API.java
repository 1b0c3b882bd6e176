package com.syribex.game.tencent_sdk.weibo.api;

import com.syribex.game.tencent_sdk.weibo.beans.OAuth;
import com.weibo.sdk.android.WeiboStore;

import java.util.Map;

/** Stand-in for the Tencent weibo status API, answered from WeiboStore (no network): posting, reposting, comments, counts. */
public class T_API {
	public String add(OAuth oauth, String format, String content, String clientip) {
		return post(oauth, content, "0");
	}

	public String re_add(OAuth oauth, String format, String content, String clientip, String reid) {
		return post(oauth, content, reid);
	}

	private String post(OAuth oauth, String content, String reid) {
		return WeiboStore.qq(OAuth.tokenOf(oauth), (s, self) -> {
			WeiboStore.Status st = s.post(self, content, Long.parseLong(reid));
			return WeiboStore.map("id", st.mID, "time", st.mTime);
		});
	}

	/**
	 * The content, format and clientip arguments are unused here, whereas the real API sends them
	 * to the server.
	 */
	public String comment(OAuth oauth, String format, String content, String clientip, String reid) {
		return WeiboStore.qq(OAuth.tokenOf(oauth), (s, self) -> {
			s.comment(Long.parseLong(reid));
			return WeiboStore.map("id", s.newID(), "time", s.tick());
		});
	}

	public String re_count(OAuth oauth, String format, String ids, String flag) {
		return WeiboStore.qq(OAuth.tokenOf(oauth), (s, self) -> {
			Map<String, Object> r = WeiboStore.map();
			for (String id : ids.split(",")) {
				WeiboStore.Status st = s.status(Long.parseLong(id));
				r.put(id, WeiboStore.map("count", st.mReposts, "mcount", st.mComments));
			}
			return r;
		});
	}
}
