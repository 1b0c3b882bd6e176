package com.syribex.game;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.syribex.game.data.struct.client.Struct_UserAttribute;

import org.junit.Test;

/** Topping up diamonds (J58) as a weibo player; nobody pays here. */
public class PaymentTest extends GameTest {
	@Test
	public void unpaidAlipayTopUpFailsTheBill() throws Exception {
		int gold = topUp(253, "支付宝哥");												// 支付宝
		play(() -> mGame.mFrontUI.getLabel() == 6);									// 购买失败, 帐单编号
		assertEquals(gold, gold());
	}

	/** Opens the top-up window, picks the method (the tab at x) and the first amount, confirms it; the gold before. */
	private int topUp(int method, String nickName) throws Exception {
		loginSina(nickName);
		int gold = gold();
		mGame.mBaseUI.gotoPrepaid();
		play(() -> label() == 37 && mGame.mBaseUI.mNextUIList.isEmpty());
		play(() -> mGame.mFrontUI.getLabel() == 11, method, 117, 244, 261);
		Rect yes = mGame.mFrontUI.mDlgYesNo.getRect(0);
		mPhone.tap(yes.centerX(), yes.centerY());
		return gold;
	}

	private int gold() {
		return Struct_UserAttribute.getGold(onServer(mGame.mDataPool.mMine.mUserID).mUserAttribute);
	}
}
