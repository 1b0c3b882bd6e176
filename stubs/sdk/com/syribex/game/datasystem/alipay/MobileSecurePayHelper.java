package com.syribex.game.datasystem.alipay;

import com.syribex.game.Game;

/** Stand-in for the Alipay secure-pay plug-in check: the plug-in is not installed here, so Alipay is not offered. */
public class MobileSecurePayHelper {
	public MobileSecurePayHelper(Game game) {
	}

	public boolean detectMobile_sp() {
		return false;
	}
}
