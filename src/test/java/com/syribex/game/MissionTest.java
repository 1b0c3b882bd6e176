package com.syribex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.syribex.game.data.struct.Struct_Queue;
import com.syribex.game.data.struct.client.Struct_Mission;
import com.syribex.game.data.struct.client.Struct_UserAchievement;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserMission;
import com.syribex.game.datasystem.client.engine.AccessServerInterface;
import com.syribex.game.activity.Dlg_JoinActivity;
import com.syribex.game.ui.base.Second_Trade;
import com.syribex.game.ui.base.Wnd_Event;
import com.syribex.game.ui.base.Wnd_MissionDetail;
import com.weibo.sdk.android.WeiboStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Missions, achievements, random events, activities and guides. */
public class MissionTest extends GameTest {
	/** A mission finished (popularity full) opens its detail by itself; its reward is claimed. */
	@Test
	public void finishedMissionRewardIsClaimed() throws Exception {
		login("阿成");
		String me = mGame.mDataPool.mMine.mUserID;
		Struct_Mission mission = null;
		for (Struct_Mission m : mGame.mDataPool.mMissionList) {
			mission = m.mMissionID == 19 ? m : mission;
		}
		long money = money(me);
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, 0, 0, 1000, 0, 0, 0);
		play(() -> label() == 43 && settled());
		Wnd_MissionDetail wnd = mGame.mBaseUI.mWndMissionDetail;
		Rect ui = field(wnd, "mUIRect");
		Rect claim = field(wnd, "mButtonRect");
		long award = money + mission.mMoney;
		play(() -> money(me) == award && state(me, 19) == 2, ui.left + claim.centerX(), ui.top + claim.centerY());
	}

	/** A first friend completes the friends achievement, which is uploaded and told in the game news. */
	@Test
	public void achievementIsCompletedAndUploaded() throws Exception {
		login("阿杰");
		String me = mGame.mDataPool.mMine.mUserID;
		mGame.mClientDataSystem.addUserFriend(loaded("10003"));
		play(() -> achievement(me, 3) == 1);
	}

	/** A question event answered rightly pays its reward. */
	@Test
	public void randomEventIsAnswered() throws Exception {
		login("阿文");
		String me = mGame.mDataPool.mMine.mUserID;
		// what the game fetches when no event is pending, then the letter it delivers
		mGame.mDataPool.mQuestionEventList.addAll(mGame.mClientDataSystem.getNewQuestionEventList(0));
		long money = money(me);
		mGame.mBaseUI.toWndEvent(new String[] { "event", "4", "1", "", "" });
		play(() -> label() == 29 && settled());
		Wnd_Event wnd = mGame.mBaseUI.mWndEvent;
		Rect ui = field(wnd, "mUIRect");
		tap(ui.left, ui.top, ((Rect[]) field(wnd, "mItemRect"))[2]);			// 12 months
		tap(ui.left, ui.top, ((Rect[]) field(wnd, "mBtnRect"))[0]);
		play(() -> money(me) == money + 50);
		assertEquals(6, mGame.mFrontUI.getLabel());
	}

	/** A weibo player joins an activity from its dialog: the activity's status is posted and the join sent. */
	@Test
	public void activityIsJoined() throws Exception {
		loginSina("微博阿成");
		play(() -> mGame.mActivityDataSystem.mActivityInfo != null);
		// as ShareSystem opens it for an achievement during the activity
		open(() -> mGame.mFrontUI.getLabel() == 22, () -> mGame.mFrontUI.open(22, new Object[] { "C|13|1", mGame.mActivityDataSystem.mActivityInfo.mTitle, "恭喜获得新成就" }));
		Dlg_JoinActivity dlg = mGame.mFrontUI.mDlgJoinActivity;
		Rect ui = field(dlg, "mUIRect");
		tap(ui.left, ui.top, field(dlg, "mJoinBtnRect"));
		String self = WeiboStore.get(WeiboStore.SINA).mSelf;
		play(() -> !WeiboStore.get(WeiboStore.SINA).timeline(self, 2).isEmpty());
		assertTrue(WeiboStore.get(WeiboStore.SINA).timeline(self, 2).get(0).mText.startsWith("恭喜获得新成就"));
		play(() -> "恭喜您成功参与了本次有奖活动，请随时关注活动公告！".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The market guide's pages are read, then its arrow closes when the market is opened. */
	@Test
	public void guideArrowClosesOnItsTarget() throws Exception {
		login("阿导");
		mGame.mBaseUI.toUIGuide();
		play(() -> label() == 12 && settled());
		tap(0, 0, ((Rect[]) field(mGame.mBaseUI.mUIGuide, "mGuideRect"))[0]);
		play(() -> mGame.mFrontUI.getLabel() == 23);
		Rect forward = field(mGame.mFrontUI.mLayerGuideIntro, "mIntroForwardBtnRect");
		play(() -> mGame.mFrontUI.getLabel() != 23, forward.centerX(), forward.centerY());
		assertEquals(0, (int) field(mGame.mGuideProcedure, "mCurGuideIndex"));
		play(this::settled);
		mGame.mBaseUI.toSecondTrade();
		play(() -> label() == 22 && settled());
		Second_Trade trade = mGame.mBaseUI.mSecondTrade;
		Rect ui = field(trade, "mUIRect");
		tapFor(() -> (int) field(mGame.mGuideProcedure, "mCurGuideIndex") == -1, ((Rect[]) field(trade, "mRect"))[0], ui);
	}

	private long money(String userID) {
		return Struct_UserAttribute.getMoney(onServer(userID).mUserAttribute);
	}

	/** The state of the user's mission as the server holds it, -1 for none. */
	private int state(String userID, int missionID) {
		ArrayList<Struct_UserMission> list = new ArrayList<Struct_UserMission>();
		download(AccessServerInterface.IDOWNLOADUSERMISSION, userID, list);
		for (Struct_UserMission m : list) {
			if (m.mMissionID == missionID) {
				return m.mMissionState;
			}
		}
		return -1;
	}

	/** The completed steps of the user's achievement as the server holds them. */
	private int achievement(String userID, int id) {
		ArrayList<Struct_UserAchievement> list = new ArrayList<Struct_UserAchievement>();
		download(AccessServerInterface.IDOWNLOADUSERACHIEVEMENT, userID, list);
		for (Struct_UserAchievement a : list) {
			if (a.mID == id) {
				return a.mCompleteStepNum;
			}
		}
		return 0;
	}

	private static void download(int id, String userID, ArrayList<?> list) {
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = id;
		queue.mInParaObj = new Object[] { userID, list };
		AccessServerInterface.requestSingleInterface(queue);
		assertTrue(queue.mStatusRes < 139000);
	}
}
