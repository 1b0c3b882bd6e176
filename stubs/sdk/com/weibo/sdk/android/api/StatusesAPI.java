package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboStore;
import com.weibo.sdk.android.net.RequestListener;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Sina weibo SDK's StatusesAPI: timelines, posting, reposting and counts. */
public class StatusesAPI extends WeiboAPI {
	public StatusesAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	/**
	 * sinceID, maxID, baseApp, feature and trimUser are ignored; the service filters and trims by
	 * them.
	 */
	public void homeTimeline(long sinceID, long maxID, int count, int page, boolean baseApp, FEATURE feature, boolean trimUser, RequestListener listener) {
		timeline(0, count, page, listener);
	}

	/**
	 * The filters are ignored here too.
	 */
	public void mentions(long sinceID, long maxID, int count, int page, AUTHOR_FILTER author, SRC_FILTER src, TYPE_FILTER type, boolean trimUser, RequestListener listener) {
		timeline(1, count, page, listener);
	}

	private void timeline(int which, int count, int page, RequestListener listener) {
		request(listener, (s, self) -> {
			List<WeiboStore.Status> all = s.timeline(self, which);
			return WeiboStore.map("statuses", s.sinaStatuses(WeiboStore.page(all, (page - 1) * count, count)), "total_number", all.size());
		});
	}

	/**
	 * lat and lon are ignored.
	 */
	public void update(String status, String lat, String lon, RequestListener listener) {
		request(listener, (s, self) -> s.sinaStatus(s.post(self, status, 0)));
	}

	public void repost(long id, String status, COMMENTS_TYPE commentsType, RequestListener listener) {
		request(listener, (s, self) -> s.sinaStatus(s.post(self, status, id)));
	}

	public void count(String[] ids, RequestListener listener) {
		request(listener, (s, self) -> {
			ArrayList<Object> r = new ArrayList<Object>();
			for (String id : ids) {
				WeiboStore.Status st = s.status(Long.parseLong(id));
				r.add(WeiboStore.map("id", st.mID, "comments", st.mComments, "reposts", st.mReposts));
			}
			return r;
		});
	}
}
