package com.syribex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_UserAttribute;

import org.junit.Test;

/** The player's account: binding the guest to weibo, switching account, leaving the game. */
public class AccountTest extends GameTest {
	@Test
	public void guestBindsSinaWeibo() throws Exception {
		login("小绑");
		String me = mGame.mDataPool.mMine.mUserID;
		int gold = Struct_UserAttribute.getGold(onServer(me).mUserAttribute);
		Object config = mGame.mBaseUI.mWndConfig;
		mGame.mBaseUI.toWndConfig();
		play(() -> label() == 13 && settled());
		tap(rect(config, "mRect", 3), rect(config, "mUIRect", -1));			// bind
		play(() -> mGame.mFrontUI.getLabel() == 14);
		Object bind = mGame.mFrontUI.mDlgBind;
		tap(rect(bind, "mRect", 1), rect(bind, "mUIRect", -1));				// Sina weibo
		play(() -> mGame.mFrontUI.getLabel() == 5);
		assertEquals(2, mGame.mSaveDataSystem.mLoginStyle);
		GameUser mine = onServer(me);
		assertEquals(2, mine.mSourceType);
		assertEquals(gold + 50, Struct_UserAttribute.getGold(mine.mUserAttribute));
	}

	@Test
	public void switchAccountLogsOut() throws Exception {
		login("小换");
		switchAccount();
		// the server counts the time online at logout; the next login brings it
		play(() -> label() >= 6, 400, 158);
		assertTrue(mGame.mDataPool.mOnlineTimeWhole > 0);
	}

	@Test
	public void backOnStreetAsksAndExits() throws Exception {
		login("小退");
		mPhone.back();
		yes();
		play(() -> mPhone.mActivity.isFinishing());
	}
}
