package com.telrifen.android.sdk.util;

import android.os.Bundle;

import com.telrifen.android.sdk.Wyx;

/** Stand-in for the Wyx SDK's WyxAsyncRunner: runs a request through Wyx off the calling thread and hands the answer on. */
public class WyxAsyncRunner {
	public interface RequestListener {
		void onComplete(String response);
	}

	private final Wyx mWyx;

	public WyxAsyncRunner(Wyx wyx) {
		mWyx = wyx;
	}

	public void request(final String url, final Bundle params, final String httpMethod, final RequestListener listener) {
		new Thread() {
			public void run() {
				listener.onComplete(mWyx.request(url, httpMethod, params));
			}
		}.start();
	}
}
