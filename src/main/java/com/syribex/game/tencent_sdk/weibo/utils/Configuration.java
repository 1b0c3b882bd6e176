/*
 * Holds a mutable static host address string, defaulting to the loopback address.
 */
package com.syribex.game.tencent_sdk.weibo.utils;

public class Configuration {
    public static String wifiIp = "127.0.0.1"; 
}
