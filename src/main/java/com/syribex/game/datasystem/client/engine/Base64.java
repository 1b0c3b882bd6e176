package com.syribex.game.datasystem.client.engine;

/**
 * Base64 for Encrypt, handing on to java.util.Base64.
 */
public class Base64 {
	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String str) {
		return java.util.Base64.getMimeDecoder().decode(str);
	}
}
