package com.weibo.sdk.android;

import android.os.Bundle;

/** Stand-in for the Sina weibo SDK's WeiboAuthListener: what a sign-in answers. */
public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onCancel();
}
