package com.syribex.game.datasystem.alipay;

import com.syribex.game.Game;

/** Stand-in for the Alipay secure-pay plug-in check: the stand-in plug-in (MobileSecurePayer) is installed. */
public class MobileSecurePayHelper {
	public MobileSecurePayHelper(Game game) {
	}

	public boolean detectMobile_sp() {
		return true;
	}
}
