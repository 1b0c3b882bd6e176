package com.syribex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.syribex.game.component.Const;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_Invitation;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.weibo.Struct_WeiboStatus;
import com.syribex.game.datasystem.client.engine.AccessServerInterface;
import com.syribex.game.ui.base.UI_Weibo;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;

/** Weibo sign-in and the weibo jobs, with the weibo stand-in's other users (WeiboStore.json). */
public class WeiboJobsTest extends GameTest {
	@Test
	public void qqSignInLeadsToCharacterCreation() throws Exception {
		start();
		play(() -> label() == 3);
		play(() -> label() == 5, 400, 233);										// QQ: the phone's browser authorizes
		assertEquals("localuser", mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID);
	}

	@Test
	public void followAnotherWeiboUserFromHisProfile() throws Exception {
		loginSina("关注哥");
		mGame.mBaseUI.toUIWeibo();
		play(() -> label() == 11 && settled());
		mGame.mBaseUI.mUIWeibo.toOtherInfo("1000000004");						// 阿飞, who follows the player
		play(() -> mGame.mBaseUI.mUIWeibo.mCurState.mState == UI_Weibo.OTHERINFO && settled());
		Rect follow = mGame.mBaseUI.mUIWeibo.mRect[3];
		play(() -> mGame.mWeiboDataPool.isInMyFriendIDList("1000000004"), follow.centerX(), follow.centerY());
		assertTrue(mGame.mWeiboDataPool.mMyMutualFriendIDList.contains("1000000004"));
	}

	/** The fight button under the player's own status takes no money, as there is no one to fight. */
	@Test
	public void fightingOnesOwnStatusCostsNothing() throws Exception {
		loginSina("自己哥");
		mGame.mBaseUI.toUIWeibo();
		play(() -> label() == 11 && settled());
		Struct_WeiboStatus status = new Struct_WeiboStatus();
		status.mStatusID = 1;
		status.mText = "我自己的微博";
		status.mCreatedAt = new Date();
		status.mSource = "";
		status.mOwnerSourceID = mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID;
		long money = Struct_UserAttribute.getMoney(mGame.mDataPool.mMine.mUserAttribute);
		mGame.mBaseUI.mUIWeibo.toWeiboContent(status);
		play(() -> mGame.mBaseUI.mUIWeibo.mCurState.mState == UI_Weibo.WEIBOCONTENT && settled());
		tap(mGame.mBaseUI.mUIWeibo.mButtonRect[1], (Rect) field(mGame.mBaseUI.mUIWeibo.mSubUIWeiboContent, "mContentRect"));
		mPhone.pump(2000);
		assertEquals(money, Struct_UserAttribute.getMoney(mGame.mDataPool.mMine.mUserAttribute));
	}

	@Test
	public void invitingAWeiboFriendIsRewarded() throws Exception {
		loginSina("邀请哥");
		GameUser before = onServer(mGame.mDataPool.mMine.mUserID);
		open(() -> mGame.mFrontUI.getLabel() == 20,
				() -> mGame.mShareSystem.sendInvitationShare("1000000002", 2, "街角老王"));		// a mutual friend who doesn't play
		tap(mGame.mFrontUI.mDlgDoInvitation, "mReleaseBtnRect");					// post it
		play(() -> mGame.mFrontUI.getLabel() == 18);
		tap(mGame.mFrontUI.mDlgDoAfterConfirm, "mConfirmBtnRect");					// take the reward
		GameUser after = onServer(mGame.mDataPool.mMine.mUserID);
		assertEquals(Struct_UserAttribute.getMoney(before.mUserAttribute) + 200, Struct_UserAttribute.getMoney(after.mUserAttribute));
		assertEquals(1, mGame.mWeiboDataPool.mInvitationList.size());
	}

	/** The invitee makes his character and reaches level 5; the inviter's next entry settles the invitation. */
	@Test
	public void invitationIsSettledAtTheNextEntry() throws Exception {
		loginSina("结算哥");
		String me = mGame.mDataPool.mMine.mUserID;
		request(AccessServerInterface.IADDINVITATION, me, "1000000003", 2, "小美爱逛街");			// as the invitation dialog posts it
		Struct_UserAttribute up = new Struct_UserAttribute();								// his play on his own phone: four levels up
		Struct_UserAttribute.setMoney(up, 0);
		Struct_UserAttribute.setGold(up, 0);
		Struct_UserAttribute.setExp(up, 0);
		Struct_UserAttribute.setBHRI(up, 0);
		Struct_UserAttribute.setEvil(up, 0);
		Struct_UserAttribute.setLevel(up, 4);
		Struct_UserAttribute.setCombatTendency(up, 0);
		Struct_UserAttribute.setCharmTendency(up, 0);
		Struct_UserAttribute.setOfLifeTendency(up, 0);
		request(AccessServerInterface.IUPDATEUSERATTRIBUTE, new GameUser(make("1000000003", Const.SOURCE_SINA, "小美")), up);
		int before = mGame.mDataPool.mMyGameData.mInviteCntWhole;
		switchAccount();
		play(() -> label() >= 6, 400, 308);													// Sina again
		play(() -> mGame.mDataPool.mMyGameData.mInviteCntWhole == before + 1);
		ArrayList<Struct_Invitation> left = new ArrayList<>();
		request(AccessServerInterface.IREQUESTINVITATION, me, left);
		assertTrue(left.isEmpty());
	}

	/** Taps the middle of a dialog's button (a rect inside the dialog's mUIRect). */
	private void tap(Object dialog, String button) throws Exception {
		Rect ui = rect(dialog, "mUIRect"), b = rect(dialog, button);
		mPhone.tap(ui.left + b.centerX(), ui.top + b.centerY());
	}

	private static Rect rect(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (Rect) f.get(o);
	}
}
