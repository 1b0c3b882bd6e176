/*
 * Runs the game's timed background work by polling the server clock instead of using timers. Each
 * public method is meant to be called repeatedly, and each step fires only when the clock's minute
 * and second fall in its slot, such as second 0 of a minute where minute mod 5 is 4. A method
 * polled more than once within a matching second repeats that step. Most work is skipped while the
 * tutorial is open or the base UI label is below 6. doShaking keeps reward totals in fields across
 * calls, while doGPSEncounter and doEvent build letter arrays that either open in front UI 0 or go
 * to the head of mMyLetterList.
 */
package com.syribex.game.component;

import android.util.Log;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_FightEvent;
import com.syribex.game.data.struct.client.Struct_Notice;
import com.syribex.game.data.struct.client.Struct_QuestionEvent;
import com.syribex.game.data.struct.client.Struct_SelectSideEvent;
import com.syribex.game.data.struct.client.Struct_SelectTendencyEvent;
import com.syribex.game.data.struct.client.Struct_UserGPSEncounter;
import com.syribex.game.data.struct.client.Struct_VoteEvent;

import java.util.ArrayList;

/**
 * <p>
 * Title:BackProcessing<br>
 */
public class BackProcessing {
	
	private Game mGame;
	/**
	 * Per-round caps and running totals for shake rewards; they are set when a round starts and
	 * summed on each shake.
	 */
	private int mMaxExp;
	private int mMaxBHRI;
	private int mMaxMoney;
	private int mExp;
	private int mBHRI;
	private int mMoney;
	/**
	 * True while a shake round is in progress; the next qualifying shake after it goes false draws
	 * new caps.
	 */
	private boolean mIsShaking = false;
	
	/**
	 * Opponent and time of the last encounter shown, used to suppress repeats of the same opponent
	 * within 4 hours.
	 */
	private String mLastGPSEncounterUserID = "";
	private String mLastGPSEncounterTime = "00000000000000000";
	
	public BackProcessing(Game game){
		mGame = game;
	}
	
	public void destroy(){
		mGame = null;
	}
	
	/**
	 * in game, send request to server every interval time.
	 */
	public void startUpdate(){
		if(mGame.mTutorials.mIsOpen){
			return;
		}
		if(mGame.mBaseUI.mCurUI.mLabel < 6){
			return;
		}
		// Characters 10-11 of the server date are taken as minutes and 12-13 as seconds; these two
		// numbers choose which steps run.
		String now = Common.getServerFormatDate();
		int time1 = Integer.parseInt(now.substring(10, 12));//min
		int time2 = Integer.parseInt(now.substring(12, 14));//s
		
		//background updates depending on current UI and time
		if(mGame.mBaseUI.mCurUI.mLabel == 16){
			// On UI 16, refresh type 3 runs every 12 seconds (seconds 1, 13, 25, 37 and 49); on
			// other UIs it runs only at second 2 of minutes 4, 9, 14 and so on.
			if(time2 % 12 == 1){
				mGame.mClientDataSystem.mBackgroundUpdate.startUpdate(3);
			}
		}else{
			if(time1 % 5 == 4 && time2 == 2){
				mGame.mClientDataSystem.mBackgroundUpdate.startUpdate(3);
			}
		}
		if(mGame.mBaseUI.mCurUI.mLabel == 6 && time2 == 3){
			mGame.mClientDataSystem.mBackgroundUpdate.startUpdate(2);
		}
		if(mGame.mBaseUI.mCurUI.mLabel == 8
				|| mGame.mBaseUI.mCurUI.mLabel == 9){
			// On UI 8 or 9, refresh type 7 runs at seconds 4, 16, 28, 40 and 52.
			if(time2 % 12 == 4){
				mGame.mClientDataSystem.mBackgroundUpdate.startUpdate(7);
			}
		}
		if(mGame.mBaseUI.mCurUI.mLabel == 47){
			if(time2 % 12 == 5){
				mGame.mClientDataSystem.mBackgroundUpdate.startUpdate(8);
			}
		}
		// Second 0 of every minute: updates the user's attributes, then queues database write 34
		// with the user ID and game data.
		if(time2 < 1){
			mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine,
					0, 0, 0, 1, 0, 0, 0);
		}
		//update my game data
		if(time2 < 1){
			mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(34, new Object[]{mGame.mDataPool.mMine.mUserID, mGame.mDataPool.mMyGameData});
		}
		//deal with bill
		if(time2 == 5){
			mGame.mClientDataSystem.dealWithBill();
		}
		// Refresh type 0 at second 6 of odd minutes.
		if(time1 % 2 == 1 && time2 == 6){
			mGame.mClientDataSystem.mBackgroundUpdate.startUpdate(0);
		}
		// Outside UI 11, queues request 1002 with no payload at second 7 of minutes 3, 8, 13 and
		// so on.
		if(mGame.mBaseUI.mCurUI.mLabel != 11){
			if(time1 % 5 == 3 && time2 == 7){
				mGame.mClientDataSystem.mBackgroundQueue.addToRequestQueue(false, 1002, null);
			}
		}
		if(time2 == 8){
			mGame.mClientDataSystem.mBackgroundUpdate.startUpdate(10);
		}
		//add notice or game news
		if(time1 % 5 == 4 && time2 == 9){
			for(int i = 0; i < mGame.mDataPool.mNoticeList.size(); i++){
				Struct_Notice notice = mGame.mDataPool.mNoticeList.get(i);
				String news = Global.sumStr("\u3010", notice.mTitle,
						"\u3011", notice.mText);
				mGame.mGlobalMessage.addNoticeOrGameNews(news);
			}
		}
	}
	
	/**
	 * update GPS info every 5 min
	 */
	public void updateGPSInfo(){
		// Only on game UIs (label 6 or higher) with no front UI open.
		if(mGame.mBaseUI.mCurUI.mLabel >= 6
				&& mGame.mFrontUI.getLabel() == -1){
			String now = Common.getServerFormatDate();
			int time1 = Integer.parseInt(now.substring(10, 12));//min
			int time2 = Integer.parseInt(now.substring(12, 14));//s
			// Second 0 of minutes 4, 9, 14 and so on; with no location fix, nothing changes until
			// the next slot.
			if(time1 % 5 == 4 && time2 < 1){
				if(mGame.mPhoneService.mLocation != null){
					mGame.mDataPool.mMine.mUserBaseInfo.mLat = mGame.mPhoneService.mLocation.getLatitude();//纬度
					mGame.mDataPool.mMine.mUserBaseInfo.mLon = mGame.mPhoneService.mLocation.getLongitude();//经度
					String city = PhoneService.getCityFromLocation(mGame.mActivity
							, mGame.mDataPool.mMine.mUserBaseInfo.mLat, mGame.mDataPool.mMine.mUserBaseInfo.mLon);
					mGame.mDataPool.mMine.mUserBaseInfo.mCity = city;
					mGame.mClientDataSystem.updateUserBaseInfo();
					// Position updates stop once a fix has been stored and sent.
					mGame.mPhoneService.unregPosListener();
					Log.e("StreetFights", "Class:**BackProcessing** updateGPSInfo mLat="
							+ mGame.mDataPool.mMine.mUserBaseInfo.mLat + ",mLon="
							+ mGame.mDataPool.mMine.mUserBaseInfo.mLon + ",mCity="
							+ mGame.mDataPool.mMine.mUserBaseInfo.mCity);
				}
			}
		}
	}
	
	/**
	 * do shaking
	 */
	public void doShaking(){
		if(mGame.mTutorials.mIsOpen){
			return;
		}
		// A reading above 10 on any of the three acceleration axes counts as a shake.
		if(Math.abs(mGame.mPhoneService.fEarthAccel_0) > 10
				|| Math.abs(mGame.mPhoneService.fEarthAccel_1) > 10
				|| Math.abs(mGame.mPhoneService.fEarthAccel_2) > 10){
			// Shaking counts either on UI 6 with nothing in front, or while front UI 2 is open and
			// its treasure animation is shaking.
			if((mGame.mBaseUI.mCurUI.mLabel == 6 && mGame.mFrontUI.getLabel() == -1)
					|| (mGame.mFrontUI.getLabel() == 2 && mGame.mFrontUI.mAniTreasure.isShaking())){
				if(mGame.mDataProcess.canShake()){
					// Caps: experience 100-299, BHRI 60-89, money 300-499.
					if(!mIsShaking){
						mIsShaking = true;
						mMaxExp = (int)(Math.random() * 200) + 100;
						mMaxBHRI = (int)(Math.random() * 30) + 60;
						mMaxMoney = (int)(Math.random() * 200) + 300;
						mExp = 0;
						mBHRI = 0;
						mMoney = 0;
					}
					// When any total passes its cap, the round ends and the shake time is stamped,
					// but this shake still pays out below. For example, BHRI alone, adding 12-17
					// per shake against a 60-89 cap, passes it after at most 8 shakes.
					if(mExp > mMaxExp || mBHRI > mMaxBHRI || mMoney > mMaxMoney){
						mIsShaking = false;
						mGame.mDataPool.mMyGameData.mLastShakeTime
						= Common.getServerFormatDate();
					}
					// Per-shake rewards: experience 20-59, BHRI 12-17, money 60-99.
					int exp = (int)(Math.random() * 40) + 20;
					int bhri = (int)(Math.random() * 6) + 12;
					int money = (int)(Math.random() * 40) + 60;
					mExp += exp;
					mBHRI += bhri;
					mMoney += money;
					// Screen position for the treasure: x 200-599, y 120-359.
					int x = (int)(Math.random() * 800.0 / 2.0) + 200;
					int y = (int)(Math.random() * 480.0 / 2.0) + 120;
					//to make float treasure
					if(mGame.mFrontUI.getLabel() == -1){
						mGame.mFrontUI.open(2,
								new Object[]{exp, bhri, money, 0, x, y, true, false});
					}else{//random reward
						mGame.mFrontUI.mAniTreasure.addTreasures(exp,
								bhri, money, 0, x, y);
					}
					mGame.mAudioPlayer.playSound(2);
				}else{//popup next shake remain time
					// Tells the user how long remains until the next shake, using
					// getNextShakeRemainTime.
					mGame.mFrontUI.popupSystemTip("您已经摇过金币，请" + mGame.mDataProcess.getNextShakeRemainTime() + "后再来");
				}
			}
		}
	}
	
	/**
	 * do GPS encounter every 5 min.
	 */
	public void doGPSEncounter(){
		if(mGame.mTutorials.mIsOpen){
			return;
		}
		if(mGame.mBaseUI.mCurUI.mLabel < 6){
			return;
		}
		if(mGame.mFrontUI.getLabel() != -1){
			return;
		}
		String now = Common.getServerFormatDate();
		int time1 = Integer.parseInt(now.substring(10, 12));//min
		int time2 = Integer.parseInt(now.substring(12, 14));//s
		// Second 0 of minutes 2, 7, 12 and so on.
		if(time1 % 5 == 2 && time2 < 1){
			Struct_UserGPSEncounter GPSEncounter = mGame.mClientDataSystem
					.getUserGPSEncounter();
			if(GPSEncounter != null){
				String[] letter = getGPSEncounterLetter(GPSEncounter);
				// Shows the encounter if the opponent differs from the last one, or if at least
				// 240 minutes have passed (the elapsed time is divided as milliseconds).
				if(!letter[1].equals(mLastGPSEncounterUserID)
						|| (int)(Global.getElapsedTime(Common.getServerFormatDate()
								, mLastGPSEncounterTime)/1000/60) >= (4*60)){
					mLastGPSEncounterUserID = letter[1];
					mLastGPSEncounterTime = Common.getServerFormatDate();
					//first check to get user data
					GameUser user = mGame.mDataPool.getUser(letter[1]);
					// Loads missing data for the opponent, and for its employer if it has one,
					// before the letter is shown.
					if(!user.mHasData){
						mGame.mClientDataSystem.getUserInfo(user, false);
					}
					//get employer
					if(!user.mEmployerID.equals("")){
						GameUser userEmp = mGame.mDataPool.getUser(user.mEmployerID);
						if(!userEmp.mHasData){
							mGame.mClientDataSystem.getUserInfo(userEmp, false);
						}
					}
					// On UI 6 the letter opens at once; elsewhere it waits at the head of the
					// letter list.
					if(mGame.mBaseUI.mCurUI.mLabel == 6){
						mGame.mFrontUI.open(0, new Object[]{letter});
					}else{
						mGame.mDataPool.mMyLetterList.add(0, letter);
					}
				}
			}
		}
	}
	
	/**
	 * build encounter letter
	 * @param GPSEncounter
	 * @return String[]
	 */
	private String[] getGPSEncounterLetter(Struct_UserGPSEncounter GPSEncounter){
		// Letter layout: [0] type, [1] opponent ID, [2] street name, [3] "win" or "lose" from this
		// player's side, [4] encounter time.
		String[] letter = new String[5];
		//type
		letter[0] = "encounter";
		//opponent ID
		if(mGame.mDataPool.mMine.mUserID.equals(GPSEncounter.mWinID)){
			letter[1] = GPSEncounter.mLoseID;
			letter[3] = "win";
		}else{
			letter[1] = GPSEncounter.mWinID;
			letter[3] = "lose";
		}
		//content,here is street name
		double lat = 0;
		double lon = 0;
		if(mGame.mPhoneService.mLocation != null){
			lat = mGame.mPhoneService.mLocation.getLatitude();//纬度
			lon = mGame.mPhoneService.mLocation.getLongitude();//经度
		}else{
			// With no fix, the street lookup uses random coordinates with latitude 39-40 and
			// longitude 121-122.
			lat = 39 + Math.random();
			lon = 121 + Math.random();
		}
		String street = PhoneService.getStreetFromLocation(mGame.mActivity, lat, lon);
		letter[2] = street;
		//happen time
		letter[4] = GPSEncounter.mTime;
		return letter;
	}
	
	/**
	 * do event
	 */
	public void doEvent(){
		if(mGame.mTutorials.mIsOpen){
			return;
		}
		if(mGame.mBaseUI.mCurUI.mLabel < 6){
			return;
		}
		if(mGame.mFrontUI.getLabel() != -1){
			return;
		}
		String now = Common.getServerFormatDate();
		int time1 = Integer.parseInt(now.substring(10, 12));//min
		int time2 = Integer.parseInt(now.substring(12, 14));//s
		// Second 0 of minutes 4, 9, 14 and so on.
		if(time1 % 5 == 4 && time2 < 1){
			// Gathers at most one next event of each of the five kinds, then shows one chosen at
			// random.
			ArrayList<String[]> eventList = new ArrayList<String[]>();
			Struct_FightEvent fightEvent = mGame.mDataPool.getNextFightEvent(
					mGame.mDataPool.mMyGameData.mMaxFightEventID);
			if(fightEvent != null){
				String[] letter = getEventLetter(0, fightEvent.mEventID);
				eventList.add(letter);
			}
			Struct_VoteEvent voteEvent = mGame.mDataPool.getNextVoteEvent(
					mGame.mDataPool.mMyGameData.mMaxVoteEventID);
			if(voteEvent != null){
				String[] letter = getEventLetter(1, voteEvent.mEventID);
				eventList.add(letter);
			}
			Struct_SelectSideEvent selectSideEvent = mGame.mDataPool.getNextSelectSideEvent(
					mGame.mDataPool.mMyGameData.mMaxSelectSideEventID);
			if(selectSideEvent != null){
				String[] letter = getEventLetter(2, selectSideEvent.mEventID);
				eventList.add(letter);
			}
			Struct_SelectTendencyEvent selectTendencyEvent = mGame.mDataPool.getNextSelectTendencyEvent(
					mGame.mDataPool.mMyGameData.mMaxSelectTendencyEventID);
			if(selectTendencyEvent != null){
				String[] letter = getEventLetter(3, selectTendencyEvent.mEventID);
				eventList.add(letter);
			}
			Struct_QuestionEvent questionEvent = mGame.mDataPool.getNextQuestionEvent(
					mGame.mDataPool.mMyGameData.mMaxQuestionEventID);
			if(questionEvent != null){
				String[] letter = getEventLetter(4, questionEvent.mEventID);
				eventList.add(letter);
			}
			if(eventList.size() > 0){
				int index = (int)(Math.random() * eventList.size());
				String[] letter = eventList.get(index);
				if(mGame.mBaseUI.mCurUI.mLabel == 6){
					mGame.mFrontUI.open(0, new Object[]{letter});
				}else{
					mGame.mDataPool.mMyLetterList.add(0, letter);
				}
				// letter[1] is the event style; only the chosen kind has its stored maximum ID set
				// to this event's ID, which is what the next lookup of that kind receives, so the
				// other kinds stay pending for later slots.
				switch(Integer.parseInt(letter[1])){
				case 0:
					mGame.mDataPool.mMyGameData.mMaxFightEventID = Integer.parseInt(letter[2]);
					break;
				case 1:
					mGame.mDataPool.mMyGameData.mMaxVoteEventID = Integer.parseInt(letter[2]);
					break;
				case 2:
					mGame.mDataPool.mMyGameData.mMaxSelectSideEventID = Integer.parseInt(letter[2]);
					break;
				case 3:
					mGame.mDataPool.mMyGameData.mMaxSelectTendencyEventID = Integer.parseInt(letter[2]);
					break;
				case 4:
					mGame.mDataPool.mMyGameData.mMaxQuestionEventID = Integer.parseInt(letter[2]);
					break;
				}
			}else{
				// With no pending event of any kind, the newer events for each kind are fetched
				// and appended to the pool, so they can be offered in a later slot.
				ArrayList<Struct_FightEvent> fightEventList = mGame.mClientDataSystem
						.getNewFightEventList(mGame.mDataPool.mMyGameData.mMaxFightEventID);
				for(int i = 0; i < fightEventList.size(); i++){
					mGame.mDataPool.mFightEventList.add(fightEventList.get(i));
				}
				ArrayList<Struct_VoteEvent> voteEventList = mGame.mClientDataSystem
						.getNewVoteEventList(mGame.mDataPool.mMyGameData.mMaxVoteEventID);
				for(int i = 0; i < voteEventList.size(); i++){
					mGame.mDataPool.mVoteEventList.add(voteEventList.get(i));
				}
				ArrayList<Struct_SelectSideEvent> selectSideEventList = mGame.mClientDataSystem
						.getNewSelectSideEventList(mGame.mDataPool.mMyGameData.mMaxSelectSideEventID);
				for(int i = 0; i < selectSideEventList.size(); i++){
					mGame.mDataPool.mSelectSideEventList.add(selectSideEventList.get(i));
				}
				ArrayList<Struct_SelectTendencyEvent> selectTendencyEventList = mGame.mClientDataSystem
						.getNewSelectTendencyEventList(mGame.mDataPool.mMyGameData.mMaxSelectTendencyEventID);
				for(int i = 0; i < selectTendencyEventList.size(); i++){
					mGame.mDataPool.mSelectTendencyEventList.add(selectTendencyEventList.get(i));
				}
				ArrayList<Struct_QuestionEvent> questionEventList = mGame.mClientDataSystem
						.getNewQuestionEventList(mGame.mDataPool.mMyGameData.mMaxQuestionEventID);
				for(int i = 0; i < questionEventList.size(); i++){
					mGame.mDataPool.mQuestionEventList.add(questionEventList.get(i));
				}
			}
		}
	}
	
	/**
	 * build event letter
	 * @param eventStyle
	 * @param eventID
	 * @return String[]
	 */
	private String[] getEventLetter(int eventStyle, int eventID){
		// Event letter layout: [0] "event", [1] style 0-4 (fight, vote, select side, select
		// tendency, question), [2] event ID, [3] empty, [4] time it was built.
		String[] data = new String[5];
		data[0] = "event";
		data[1] = "" + eventStyle;
		data[2] = "" + eventID;
		data[3] = "";
		data[4] = Common.getServerFormatDate();
		return data;
	}
}
