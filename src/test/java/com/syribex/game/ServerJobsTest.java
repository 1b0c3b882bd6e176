package com.syribex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syribex.game.component.Common;

import org.junit.Test;

import java.util.Date;

/** Jobs that run on what the stand-in server holds and decides: the GPS encounter. */
public class ServerJobsTest extends GameTest {
	/** Logs a new player in and waits for his first day's award to be taken. */
	private void enter(String nickName) throws Exception {
		login(nickName);
		awardTaken(1);
	}

	/** Takes the day's login award (the cnt-th day running) and closes what it brings up over the street. */
	private void awardTaken(int cnt) throws Exception {
		play(() -> mGame.mDataPool.mMyGameData.mAcceptAwardCnt == cnt, 335, 409);
		play(this::settled, 600, 100, 600, 130, 600, 160);						// a share dialog's close button
	}

	@Test
	public void encounterLetterComesOnTheClientsSchedule() throws Exception {
		enter("奇遇客");
		// the client's clock, as it reads it, moved to just before the next encounter (minute 2 of every 5, second 0)
		long now = Global.safeParseDate(Common.getServerFormatDate()).getTime();
		long next = now / 60000 * 60000 + 60000;
		while ("27".indexOf(Global.safeFormatDate(new Date(next)).charAt(11)) < 0) {
			next += 60000;
		}
		long server = Global.safeParseDate(Common.mServerReferenceTime).getTime();
		Common.mServerReferenceTime = Global.safeFormatDate(new Date(server + next - now - 1500));
		play(() -> !mGame.mDataPool.mMyLetterList.isEmpty());
		mPhone.shot("encounter");
		String[] letter = mGame.mDataPool.mMyLetterList.get(0);
		assertEquals("encounter", letter[0]);
		assertTrue(onServer(letter[1]).mUserGamePara.mNickName.length() > 0);
	}
}
