package com.telrifen.android.sdk.util;

/** Stand-in for the Wyx SDK's WyxSha1Util: the SHA-1 digest, in hex. */
public class WyxSha1Util {
	public String getDigestOfString(byte[] data) {
		return WyxUtil.digest("SHA-1", data);
	}
}
