package com.syribex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.syribex.game.data.struct.client.Struct_UserAttribute;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

/** Topping up diamonds as a weibo player, and settling its bill; nobody pays here. */
public class PaymentTest extends GameTest {
	@Test
	public void unpaidAlipayTopUpFailsTheBill() throws Exception {
		int gold = topUp(0, "支付宝哥");												// 支付宝
		play(() -> mGame.mFrontUI.getLabel() == 6);									// 购买失败, 帐单编号
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("doAliPayPrepaid() info=") && l.msg.contains("&sign=\"")));	// signed, to the plug-in
		assertEquals(gold, gold());
		// The bill job (each minute) finds the failed bill and shows it with its number, once
		confirm();
		play(() -> billBox());
		confirm();
		mGame.mClientDataSystem.dealWithBill();										// the next minute's check
		mPhone.pump(3000);
		assertFalse(billBox());
	}

	private boolean billBox() {
		return mGame.mFrontUI.getLabel() == 6 && "兑换蓝钻".equals(field(field(mGame.mFrontUI, "mDlgConfirm"), "mTitle"));
	}

	@Test
	public void smsTopUpIsSentAndStaysUnpaid() throws Exception {
		int gold = topUp(1, "短信哥");												// 中国移动
		play(() -> !mPhone.mSms.isEmpty() && mGame.mFrontUI.getLabel() == 11);			// 是否再次购买
		assertTrue(mPhone.mSms.stream().allMatch(sms -> sms.startsWith("106500000: ")));
		String text = mPhone.mSms.stream().map(sms -> sms.substring("106500000: ".length())).collect(Collectors.joining());
		assertTrue(text, text.startsWith("12") && text.matches(".*B\\d+"));				// every part: the fee type first, the bill's number last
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
