package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboStore;
import com.weibo.sdk.android.net.RequestListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the Sina weibo SDK's TrendsAPI: the topics (#topic#) of the statuses posted. */
public class TrendsAPI extends WeiboAPI {
	public TrendsAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	/**
	 * baseApp is ignored, and every posted topic is listed, not the day's hot topics.
	 */
	public void daily(boolean baseApp, RequestListener listener) {
		request(listener, (s, self) -> {
			ArrayList<Object> r = new ArrayList<Object>();
			for (String topic : s.topics()) {
				r.add(WeiboStore.map("name", topic, "query", topic));
			}
			Date now = new Date();
			return WeiboStore.map("trends", WeiboStore.map(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(now), r), "as_of", now.getTime() / 1000);
		});
	}
}
