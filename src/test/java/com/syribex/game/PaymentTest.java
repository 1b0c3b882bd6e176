package com.syribex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.syribex.game.data.struct.client.Struct_UserAttribute;

import org.junit.Test;

/** Topping up diamonds (J58) as a weibo player, and settling its bill (J59); nobody pays here. */
public class PaymentTest extends GameTest {
	@Test
	public void unpaidAlipayTopUpFailsTheBill() throws Exception {
		int gold = topUp(0, "支付宝哥");												// 支付宝
		play(() -> mGame.mFrontUI.getLabel() == 6);									// 购买失败, 帐单编号
		assertEquals(gold, gold());
		// J59: the bill job (each minute) finds the failed bill and shows it with its number
		confirm();
		play(() -> mGame.mFrontUI.getLabel() == 6 && "兑换蓝钻".equals(field(field(mGame.mFrontUI, "mDlgConfirm"), "mTitle")));
	}

	@Test
	public void smsTopUpIsSentAndStaysUnpaid() throws Exception {
		int gold = topUp(1, "短信哥");												// 中国移动
		play(() -> !mPhone.mSms.isEmpty() && mGame.mFrontUI.getLabel() == 11);			// 是否再次购买
		assertTrue(mPhone.mSms.get(0).startsWith("106500000: "));
		assertEquals(gold, gold());
	}

	/** Opens the top-up window, picks the method (its tab) and the first amount, confirms it; the gold before. */
	private int topUp(int tab, String nickName) throws Exception {
		loginSina(nickName);
		int gold = gold();
		mGame.mBaseUI.gotoPrepaid();
		play(() -> label() == 37 && mGame.mBaseUI.mNextUIList.isEmpty());
		play(() -> (int) field(mGame.mBaseUI.mWndPrepaid, "mPrepaidStyleIndex") == tab, 253 + 146 * tab, 117);
		play(() -> mGame.mFrontUI.getLabel() == 11, 244, 261);
		Rect yes = mGame.mFrontUI.mDlgYesNo.getRect(0);
		mPhone.tap(yes.centerX(), yes.centerY());
		return gold;
	}

	private int gold() {
		return Struct_UserAttribute.getGold(onServer(mGame.mDataPool.mMine.mUserID).mUserAttribute);
	}
}
