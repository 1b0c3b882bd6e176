package com.syribex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.syribex.game.component.Common;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_ContestResult;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.data.struct.client.Struct_UserGameData;
import com.syribex.game.data.struct.client.Struct_UserWage;
import com.syribex.game.data.struct.Struct_Queue;
import com.syribex.game.datasystem.client.engine.AccessServerInterface;
import com.syribex.game.server.GameServer;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/** Jobs that run on what the stand-in server holds and decides: gift, shake, wages, stealing, contest, encounter, award. */
public class ServerJobsTest extends GameTest {
	@Test
	public void mysteryGiftGivesDiamondsOnce() throws Exception {
		login("礼包客");
		GameUser mine = mGame.mDataPool.mMine;
		assertTrue(mGame.mDataPool.mHasGift);
		long gold = Struct_UserAttribute.getGold(onServer(mine.mUserID).mUserAttribute);
		play(() -> !mGame.mDataPool.mHasGift, 770, 130);					// MainMenu 16, the gift box
		mPhone.shot("gift");
		assertEquals(gold + 20, Struct_UserAttribute.getGold(onServer(mine.mUserID).mUserAttribute));
		assertEquals(0, mGame.mClientDataSystem.requestUserNewGift(0));		// taken: no gift waits any more
	}

	@Test
	public void newCharacterCanShake() throws Exception {
		login("摇钱客");
		assertTrue(mGame.mDataProcess.canShake());
		mPhone.shake();
		play(() -> mGame.mFrontUI.getLabel() == 2);							// the phone is shaken: a reward, coins
		mPhone.shot("shake");
	}

	@Test
	public void employeeFetchesHisWageAndStealsAnother() throws Exception {
		// 小辣椒 (10002), hired by 10001 with auto wage three days before the server started, on her own phone
		mPhone.start(new File("target/" + getClass().getSimpleName()), mFolder.newFolder(), "npc2");
		mGame = mPhone.mActivity.mGame;
		play(() -> label() == 3);
		play(() -> label() != 3, 400, 158);
		for (long end = System.currentTimeMillis() + 120000; label() != 44; mPhone.pump(100)) {	// the day's award, behind her shares
			assertTrue(System.currentTimeMillis() < end);
			calm();
		}
		play(() -> label() != 44, 335, 409);
		calm();
		mGame.mBaseUI.toWndWage(mGame.mDataPool.mMine);
		play(() -> label() == 47);
		play(() -> wage(onServer("10002"), "") != null, 461, 140, 461, 200, 461, 260);
		play(this::settled, -1);
		mGame.mBaseUI.toWndWage(loaded("10006"));				// 10006 works for 10005 with auto wage
		play(() -> label() == 47);
		play(() -> wage(onServer("10006"), "10002") != null, 461, 140, 461, 200, 461, 260);
		mPhone.shot("wage");
	}

	/** The wage of the user fetched (stealer "") or stolen by the stealer, or null. */
	private static Struct_UserWage wage(GameUser user, String stealer) {
		for (Struct_UserWage wage : user.mUserWageList) {
			if (stealer.equals("") ? wage.mFetchFlag == 1 : wage.mStealID.contains(stealer)) {
				return wage;
			}
		}
		return null;
	}

	@Test
	public void stealsFromAnotherPlayersFinishedJob() throws Exception {
		login("神偷");
		String me = mGame.mDataPool.mMine.mUserID;
		open(() -> label() == 9, () -> mGame.mBaseUI.toUIOtherCorp(loaded("10001")));	// 10001's employee 10002 has finished a job
		play(() -> stealers(onServer("10001")).contains(me), 113, 165);		// the employee, then the coin over her
	}

	private static String stealers(GameUser user) {
		StringBuilder ids = new StringBuilder();
		for (Struct_UserEmployee employee : user.mUserEmployeeList) {
			ids.append(employee.mStealID).append('#');
		}
		return ids.toString();
	}

	@Test
	public void contestIsHeldWithTheSignedUpPlayer() throws Exception {
		// sign-up is open before 19 o'clock by the server's clock
		GameServer.sClockShift = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 19 ? 0 : -6 * 3600000L;
		try {
			login("擂台客");
			mGame.mBaseUI.toWndContest();
			play(() -> label() == 27);
			play(() -> mGame.mFrontUI.getLabel() == 6, 399, 354);			// sign up
			play(this::settled, 400, 300);									// the confirm dialog's button
			mGame.mBaseUI.toWndContest();									// the contest is held when asked for
			play(() -> label() == 27 && !mGame.mDataPool.mContestResultList.isEmpty());
			play(() -> (int) field(mGame.mBaseUI.mWndContest, "mContestIndex") == 1, 252, 71);	// back to the contest held
			mPhone.pump(3000);
			mPhone.shot("contest");
			Struct_ContestResult contest = mGame.mDataPool.mContestResultList.get(0);
			assertFalse(Arrays.asList(contest.mC16).contains(""));			// every slot names a player
			assertNotEquals("", onServer(contest.mC16[0]).mUserGamePara.mNickName);	// the champion
		} finally {
			GameServer.sClockShift = 0;
		}
	}

	@Test
	public void encounterLetterComesOnTheClientsSchedule() throws Exception {
		login("奇遇客");
		// the client's clock, as it reads it, moved to just before the next encounter (minute 2 of every 5, second 0);
		// the client looks about once a second and may step over that second: then the clock is moved again
		for (int i = 0; mGame.mFrontUI.getLabel() != 0 && mGame.mDataPool.mMyLetterList.isEmpty(); i++) {
			assertTrue(i < 5);
			calm();
			long now = Global.safeParseDate(Common.getServerFormatDate()).getTime();
			long next = now / 60000 * 60000 + 60000;
			while ("27".indexOf(Global.safeFormatDate(new Date(next)).charAt(11)) < 0) {
				next += 60000;
			}
			long server = Global.safeParseDate(Common.mServerReferenceTime).getTime();
			Common.mServerReferenceTime = Global.safeFormatDate(new Date(server + next - now - 1500));
			mPhone.pump(6000);
		}
		play(() -> !mGame.mDataPool.mMyLetterList.isEmpty());
		mPhone.shot("encounter");
		String[] letter = mGame.mDataPool.mMyLetterList.get(0);
		assertEquals("encounter", letter[0]);
		assertTrue(onServer(letter[1]).mUserGamePara.mNickName.length() > 0);
	}

	@Test
	public void loginAwardComesAgainOnTheNextDay() throws Exception {
		login("签到客");
		String me = mGame.mDataPool.mMine.mUserID;
		play(() -> awardCntOnServer() == 1);								// day 1's award uploaded
		// the phone keeps its own copy, saved at second 0 of each minute: the client's clock moved to just before it
		long now = Global.safeParseDate(Common.getServerFormatDate()).getTime();
		long server = Global.safeParseDate(Common.mServerReferenceTime).getTime();
		Common.mServerReferenceTime = Global.safeFormatDate(new Date(server + 60000 - now % 60000 - 1000));
		play(() -> mGame.mClientDataSystem.mClientDataBase.readUserGameData(me).mAcceptAwardCnt == 1);
		GameServer.sClockShift = 24 * 3600000L;
		try {
			mGame.mBaseUI.toWndConfig();
			play(() -> label() == 13);
			play(() -> label() == 3, 399, 203);								// switch account
			play(() -> label() == 44, 400, 158);							// the same trial account, a day later
			play(() -> label() != 44, 335, 409);								// day 2's award taken
			play(() -> awardCntOnServer() == 2);
		} finally {
			GameServer.sClockShift = 0;
		}
	}

	/** The count of login awards taken as the server holds it, read by the game's own request. */
	private int awardCntOnServer() {
		Struct_UserGameData data = new Struct_UserGameData();
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = AccessServerInterface.IDOWNLOADUSERDATA;
		queue.mInParaObj = new Object[]{mGame.mDataPool.mMine.mUserID, data};
		AccessServerInterface.requestSingleInterface(queue);
		return data.mAcceptAwardCnt;
	}
}
