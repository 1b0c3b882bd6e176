package com.syribex.game;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.ui.base.Wnd_SelectTendency;

import org.junit.Test;

/** Opponent lists, the famous-people PK, the lucky draw and the tendency points. */
public class CombatTest extends GameTest {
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
