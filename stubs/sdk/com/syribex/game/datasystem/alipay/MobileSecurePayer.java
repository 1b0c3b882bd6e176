package com.syribex.game.datasystem.alipay;

import com.syribex.game.Game;

/**
 * Stand-in for paying through the Alipay secure-pay plug-in: no one can pay here, so every order comes back in the
 * plug-in's result form as failed (resultStatus 4000), unpaid.
 */
public class MobileSecurePayer {
	public MobileSecurePayer(Game game) {
	}

	public String pay(String info) {
		return "resultStatus={4000};memo={订单支付失败};result={" + info + "}";
	}
}
