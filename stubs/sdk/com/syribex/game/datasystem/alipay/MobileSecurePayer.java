package com.syribex.game.datasystem.alipay;

import com.syribex.game.Game;

/** Stand-in for paying through the Alipay secure-pay plug-in: there is no plug-in here, so nothing is paid. */
public class MobileSecurePayer {
	public MobileSecurePayer(Game game) {
	}

	public String pay(String info) {
		return "error";
	}
}
