package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboStore;
import com.weibo.sdk.android.net.RequestListener;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Sina weibo SDK's FriendshipsAPI: follows, followers, mutual follows; following and unfollowing. */
public class FriendshipsAPI extends WeiboAPI {
	public FriendshipsAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void friendsIds(long uid, int count, int cursor, RequestListener listener) {
		ids(0, uid, count, cursor, listener);
	}

	public void followersIds(long uid, int count, int cursor, RequestListener listener) {
		ids(1, uid, count, cursor, listener);
	}

	private void ids(int which, long uid, int count, int cursor, RequestListener listener) {
		request(listener, (s, self) -> {
			List<String> all = s.users(Long.toString(uid), which);
			ArrayList<Long> ids = new ArrayList<Long>();
			for (String id : WeiboStore.page(all, cursor, count)) {
				ids.add(Long.parseLong(id));
			}
			return WeiboStore.map("ids", ids, "next_cursor", cursor + count < all.size() ? cursor + count : 0,
				"previous_cursor", cursor, "total_number", all.size());
		});
	}

	public void bilateral(long uid, int count, int page, RequestListener listener) {
		request(listener, (s, self) -> {
			List<String> all = s.users(Long.toString(uid), 2);
			return WeiboStore.map("users", s.sinaUsers(WeiboStore.page(all, (page - 1) * count, count)), "total_number", all.size());
		});
	}

	/**
	 * screenName is ignored, unlike the service, which can name the user by screen name instead of
	 * uid.
	 */
	public void create(long uid, String screenName, RequestListener listener) {
		follow(uid, true, listener);
	}

	/**
	 * As in create, screenName is ignored.
	 */
	public void destroy(long uid, String screenName, RequestListener listener) {
		follow(uid, false, listener);
	}

	private void follow(long uid, boolean on, RequestListener listener) {
		request(listener, (s, self) -> {
			s.follow(self, Long.toString(uid), on);
			return s.sinaUser(Long.toString(uid));
		});
	}
}
