package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboStore;
import com.weibo.sdk.android.net.RequestListener;

/** Stand-in for the Sina weibo SDK's CommentsAPI: commenting on a status. */
public class CommentsAPI extends WeiboAPI {
	public CommentsAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	/**
	 * commentOri is ignored; the service would also comment the original.
	 */
	public void create(String comment, long id, boolean commentOri, RequestListener listener) {
		request(listener, (s, self) -> WeiboStore.map("id", s.newID(), "text", comment, "created_at", s.date(s.tick()),
			"user", s.sinaUser(self), "status", s.sinaStatus(s.comment(id))));
	}
}
