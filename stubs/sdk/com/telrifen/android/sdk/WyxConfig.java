package com.telrifen.android.sdk;

/** Stand-in for the Wyx SDK's WyxConfig: the session key of the signed-in user (Wyx also keeps it in SharedPreferences). */
public class WyxConfig {
	public static String SESSION_KEY;
}
