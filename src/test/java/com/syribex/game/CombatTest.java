package com.syribex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.syribex.game.component.Common;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserGameData;
import com.syribex.game.ui.base.UI_Combat;
import com.syribex.game.ui.base.Wnd_SelectTendency;

import org.junit.Test;

/** Opponent lists, the famous-people PK, the lucky draw and the tendency points. */
public class CombatTest extends GameTest {
	/** J27: both lists show three other players; practice costs 500 coins; a guest with no GPS fight left is asked to bind. */
	@Test
	public void opponentsArePicked() throws Exception {
		login("阿拳");
		String me = mGame.mDataPool.mMine.mUserID;
		UI_Combat combat = mGame.mBaseUI.mUICombat;
		combat(1);																// GPS
		opponents(combat, me);
		Struct_UserGameData.setCombatCntToday(mGame.mDataPool.mMyGameData, mGame.mDataPool.mMyGameData.mCombatDoneCntToday);	// none left today
		Rect fight = combat.getSingleBtnRect(0, 1);
		play(() -> mGame.mFrontUI.getLabel() == 14, fight.centerX(), fight.centerY());	// bind first
		assertEquals(7, label());
		play(() -> mGame.mFrontUI.getLabel() == -1, -1);
		combat(2);																// practice
		opponents(combat, me);
		long money = money(me);
		play(() -> label() == 10, fight.centerX(), fight.centerY());
		play(() -> money(me) == money - 500);
	}

	private void combat(int style) throws Exception {
		mGame.mBaseUI.toUICombat(style);
		play(() -> label() == 7 && settled() && (int) field(mGame.mBaseUI.mUICombat, "mBattleStyle") == style);
	}

	private void opponents(UI_Combat combat, String me) {
		GameUser[] users = field(combat, "mUser");
		assertEquals(3, users.length);
		for (GameUser user : users) {
			assertTrue(user.mHasData && !user.mUserID.equals(me));
		}
	}

	private long money(String userID) {
		return Struct_UserAttribute.getMoney(onServer(userID).mUserAttribute);
	}

	/** J40: a reset with no points given is refused; the level-up's window opens by itself, its point goes to charm on the server. */
	@Test
	public void tendencyPointIsGiven() throws Exception {
		login("阿力");
		String me = mGame.mDataPool.mMine.mUserID;
		long exp = mGame.mDataProcess.getLevelUpExp(1) - Struct_UserAttribute.getExp(mGame.mDataPool.mMine.mUserAttribute);
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, 0, (int) exp, 0, 0, 0, 0);
		play(() -> label() == 34 && settled());								// the level-up opens it
		Wnd_SelectTendency wnd = mGame.mBaseUI.mWndSelectTendency;
		Rect ui = field(wnd, "mUIRect");
		Rect clear = field(wnd, "mClearBtnRect"), plus = ((Rect[]) field(wnd, "mRect"))[3], ok = field(wnd, "mConfirmBtnRect");
		play(() -> mGame.mFrontUI.getLabel() == 6, ui.left + clear.centerX(), ui.top + clear.centerY());
		assertEquals("您没有加倾向点，不能洗点！", ((String[]) field(field(mGame.mFrontUI, "mDlgConfirm"), "mInfoText"))[0]);
		confirm();
		play(() -> Common.Xor((int) field(wnd, "mRemainTendency")) == 0, ui.left + plus.centerX(), ui.top + plus.centerY());
		play(() -> mGame.mFrontUI.getLabel() == 7, ui.left + ok.centerX(), ui.top + ok.centerY());	// the level-up's share
		play(() -> Struct_UserAttribute.getCharmTendency(onServer(me).mUserAttribute) == 1);
		assertEquals(2, Struct_UserAttribute.getLevel(onServer(me).mUserAttribute));
	}
}
