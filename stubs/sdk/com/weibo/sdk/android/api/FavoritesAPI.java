/*
 * Answers from the in-memory WeiboStore, with no network, and calls the listener on the calling
 * thread before returning, unlike the SDK's asynchronous requests.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboStore;
import com.weibo.sdk.android.net.RequestListener;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Sina weibo SDK's FavoritesAPI: the signed-in account's favourites. */
public class FavoritesAPI extends WeiboAPI {
	public FavoritesAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void favorites(int count, int page, RequestListener listener) {
		favorites(true, count, page, listener);
	}

	public void ids(int count, int page, RequestListener listener) {
		favorites(false, count, page, listener);
	}

	private void favorites(boolean whole, int count, int page, RequestListener listener) {
		request(listener, (s, self) -> {
			List<WeiboStore.Status> all = s.favourites();
			ArrayList<Object> r = new ArrayList<Object>();
			for (WeiboStore.Status st : WeiboStore.page(all, (page - 1) * count, count)) {
				r.add(WeiboStore.map("status", whole ? s.sinaStatus(st) : st.mID, "favorited_time", s.date(s.favouriteTime(st.mID))));
			}
			return WeiboStore.map("favorites", r, "total_number", all.size());
		});
	}

	public void create(long id, RequestListener listener) {
		request(listener, (s, self) -> {
			s.favourite(id);
			return WeiboStore.map("status", s.sinaStatus(s.status(id)), "favorited_time", s.date(s.favouriteTime(id)));
		});
	}
}
