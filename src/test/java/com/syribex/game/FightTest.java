package com.syribex.game;

import com.syribex.game.data.struct.client.Struct_UserAttribute;

import org.junit.Test;

/** A practice fight picked from the street's fight menu plays, is skipped and pays its reward on the server. */
public class FightTest extends GameTest {
	@Test
	public void practiceFightPaysItsReward() throws Exception {
		login("阿强");
		String me = mGame.mDataPool.mMine.mUserID;
		long exp = Struct_UserAttribute.getExp(onServer(me).mUserAttribute);
		play(() -> label() == 23, 55, 425);									// fight
		play(() -> label() == 7, 316, 284);									// practice
		play(this::settled);
		play(() -> label() == 10, 138, 240, 76, 209);						// the first opponent, then his fight button
		mPhone.pump(1000);
		mPhone.shot("fight");
		play(() -> mGame.mFrontUI.getLabel() == 7, 63, 460);				// skip, then tap the result
		play(() -> label() == 7 && settled(), -1);							// close the share dialog
		play(() -> Struct_UserAttribute.getExp(onServer(me).mUserAttribute) > exp);
	}
}
