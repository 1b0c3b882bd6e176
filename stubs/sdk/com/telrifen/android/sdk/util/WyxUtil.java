package com.telrifen.android.sdk.util;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboStore;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TreeSet;

import org.json.JSONObject;

/**
 * Stand-in for the Wyx SDK's WyxUtil. The URL, parameter and digest helpers do the real work; openUrl and upLoadPhoto,
 * the calls to the Wyx servers, are answered from WeiboStore (no network): the user, mutual friends and feed calls as
 * the platform would for the signed-in account; payment is not available, and an order is never paid.
 */
public class WyxUtil {
	public static long getTimestamp() {
		return System.currentTimeMillis() / 1000;
	}

	public static String getTimeFlag() {
		return Long.toString(System.currentTimeMillis());
	}

	public static void debug(String message) {
		Log.d("Wyx", message);
	}

	public static String md5(String text) {
		return digest("MD5", text.getBytes(StandardCharsets.UTF_8));
	}

	static String digest(String algorithm, byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The parameters as a query string, keys in order (no files, no empty values) */
	public static String encodeUrl(Bundle params) {
		StringBuilder sb = new StringBuilder();
		for (String key : new TreeSet<String>(params.keySet())) {
			Object value = params.get(key);
			if (value != null && !(value instanceof byte[])) {
				sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8));
			}
		}
		return sb.toString();
	}

	/** The parameters after the ? (and the #) of url */
	public static Bundle parseUrl(String url) {
		Bundle values = new Bundle();
		int start = url.indexOf('?') >= 0 ? url.indexOf('?') : url.indexOf('#');
		if (start >= 0) {
			for (String pair : url.substring(start + 1).replace('#', '&').split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					values.putString(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return values;
	}

	/** The parameters of the sign-in page's success address (access_token) */
	public static Bundle getBrowseUrl(String url) {
		return parseUrl(url);
	}

	public static byte[] bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Posts a feed with its picture (the stand-in keeps the text only) */
	public static String upLoadPhoto(String url, String method, Bundle params) {
		return openUrl(url, method, params);
	}

	public static String openUrl(String url, String method, Bundle params) {
		String api = url.substring(url.lastIndexOf('/') + 1);
		try {
			return WeiboStore.get(WeiboStore.SINA).call(params.getString("session_key"), (s, self) -> {
				switch (api) {
				case "show.json":
					return s.sinaUser(params.getString("uid", self));
				case "friends.json":	// 互相关注的好友
					int count = Integer.parseInt(params.getString("count"));
					return WeiboStore.map("users", s.sinaUsers(WeiboStore.page(s.users(self, 2), (Integer.parseInt(params.getString("page")) - 1) * count, count)));
				case "upload.json":
					return s.sinaStatus(s.post(self, params.getString("status"), 0));
				case "order_status.json":	// 未支付
					return WeiboStore.map("order_id", params.getString("order_id"), "order_status", 0);
				default:
					throw new WeiboException("not available: " + url);
				}
			});
		} catch (WeiboException e) {
			return new JSONObject(WeiboStore.map("error_code", 10001, "error", e.getMessage())).toString();
		}
	}
}
