package com.syribex.game;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.graphics.Rect;

import com.syribex.game.data.GameUser;
import com.syribex.game.ui.base.subwnd_user.SubWnd_Info;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The character window (B14). */
public class CharacterTest extends GameTest {
	/** J35: the info tab's name, QQ, e-mail and signature, typed in, reach the server. */
	@Test
	public void infoEditsReachTheServer() throws Exception {
		login("阿资");
		String me = mGame.mDataPool.mMine.mUserID;
		mGame.mBaseUI.toWndUser(mGame.mDataPool.mMine, 0, null);
		play(() -> label() == 14 && settled());
		SubWnd_Info info = mGame.mBaseUI.mWndUser.mSubWndInfo;
		Rect ui = field(info, "mUIRect");
		Rect[] rect = field(info, "mRect");
		String[] texts = { "张三", "12345", "zs@example.com", "街头我最大" };
		int[] fields = { 0, 5, 6, 7 };											// name, QQ, e-mail, signature
		for (int i = 0; i < 4; i++) {
			Dialog before = ShadowDialog.getLatestDialog();
			Rect r = rect[fields[i]];
			play(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), ui.left + r.centerX(), ui.top + r.centerY());
			mPhone.type(texts[i]);
		}
		play(() -> "街头我最大".equals(onServer(me).mUserCorpPara.mSignature) && "zs@example.com".equals(onServer(me).mUserBaseInfo.mEmail));
		GameUser user = onServer(me);
		assertEquals("张三", user.mUserBaseInfo.mName);
		assertEquals("12345", user.mUserBaseInfo.mQQ);
	}
}
