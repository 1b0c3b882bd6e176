package com.syribex.game.datasystem.database;

import com.syribex.game.Game;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_ContestResult;
import com.syribex.game.data.struct.client.Struct_FightEvent;
import com.syribex.game.data.struct.client.Struct_QuestionEvent;
import com.syribex.game.data.struct.client.Struct_Ranking;
import com.syribex.game.data.struct.client.Struct_SelectSideEvent;
import com.syribex.game.data.struct.client.Struct_SelectTendencyEvent;
import com.syribex.game.data.struct.client.Struct_UserAchievement;
import com.syribex.game.data.struct.client.Struct_UserAppearance;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserBaseInfo;
import com.syribex.game.data.struct.client.Struct_UserCorpPara;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.data.struct.client.Struct_UserEvent;
import com.syribex.game.data.struct.client.Struct_UserGameData;
import com.syribex.game.data.struct.client.Struct_UserGamePara;
import com.syribex.game.data.struct.client.Struct_UserImpress;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.data.struct.client.Struct_UserMessage;
import com.syribex.game.data.struct.client.Struct_UserMission;
import com.syribex.game.data.struct.client.Struct_UserPropUsed;
import com.syribex.game.data.struct.client.Struct_UserSkill;
import com.syribex.game.data.struct.client.Struct_UserStreetData;
import com.syribex.game.data.struct.client.Struct_VoteEvent;
import com.syribex.game.data.struct.local.Struct_Achievement;

import java.util.ArrayList;

public class ClientDataBase
{
	
	/**
	 * Used only to reach mProcessUser for the pack and item conversion in readUserInfo and
	 * writeUserInfo.
	 */
	private Game					mGame;
	
	/**
	 * Each call builds a new list, so a caller may change the result without affecting later
	 * reads.
	 */
	public ArrayList<Struct_Achievement> readAchievementList()
	{		
		ArrayList<Struct_Achievement> achievementList;
		
		achievementList = new ArrayList<Struct_Achievement>();
		
		return achievementList;
	}
	
	public void writeAchievementList(ArrayList<Struct_Achievement> achievementList)
	{
		int i;
		Struct_Achievement achievement;
		
		// Writes one entry per element, in list order. An empty list writes nothing, a null list
		// throws NullPointerException, and duplicates are passed on as they are.
		for(i = 0; i < achievementList.size(); i++)
		{
			achievement = achievementList.get(i);
			
			writeAchievement(achievement);
		}
	}
	
	private void writeAchievement(Struct_Achievement achievement)
	{
		
	}
	
	public ArrayList<Struct_FightEvent> readFightEventList()
	{
		ArrayList<Struct_FightEvent> fightEventList;
		
		fightEventList = new ArrayList<Struct_FightEvent>();
		
		return fightEventList;
	}
	
	public void writeFightEventList(ArrayList<Struct_FightEvent> fightEventList)
	{
		int i;
		Struct_FightEvent fightEvent;
		
		for(i = 0; i < fightEventList.size(); i++)
		{
			fightEvent = fightEventList.get(i);
			
			// 0 marks a fight event for writeEvent.
			writeEvent(0, fightEvent);
		}
	}
	
	public ArrayList<Struct_VoteEvent> readVoteEventList()
	{
		ArrayList<Struct_VoteEvent> voteEventList;
		
		voteEventList = new ArrayList<Struct_VoteEvent>();
		
		return voteEventList;
	}
	
	public void writeVoteEventList(ArrayList<Struct_VoteEvent> voteEventList)
	{
		int i;
		Struct_VoteEvent voteEvent;
		
		for(i = 0; i < voteEventList.size(); i++)
		{
			voteEvent = voteEventList.get(i);
			
			// 1 marks a vote event for writeEvent.
			writeEvent(1, voteEvent);
		}
	}
	
	public ArrayList<Struct_SelectSideEvent> readSelectSideEventList()
	{
		ArrayList<Struct_SelectSideEvent> selectSideEventList;
		
		selectSideEventList = new ArrayList<Struct_SelectSideEvent>();
		
		return selectSideEventList;
	}
	
	public void writeSelectSideEventList(ArrayList<Struct_SelectSideEvent> selectSideEventList)
	{
		int i;
		Struct_SelectSideEvent selectSideEvent;
		
		for(i = 0; i < selectSideEventList.size(); i++)
		{
			selectSideEvent = selectSideEventList.get(i);
			
			// 2 marks a select side event for writeEvent.
			writeEvent(2, selectSideEvent);
		}
	}
	
	public ArrayList<Struct_SelectTendencyEvent> readSelectTendencyEventList()
	{
		ArrayList<Struct_SelectTendencyEvent> selectTendencyEventList;
		
		selectTendencyEventList = new ArrayList<Struct_SelectTendencyEvent>();
		
		return selectTendencyEventList;
	}
	
	public void writeSelectTendencyEventList(ArrayList<Struct_SelectTendencyEvent> selectTendencyEventList)
	{
		int i;
		Struct_SelectTendencyEvent selectTendencyEvent;
		
		for(i = 0; i < selectTendencyEventList.size(); i++)
		{
			selectTendencyEvent = selectTendencyEventList.get(i);
			
			// 3 marks a select tendency event for writeEvent.
			writeEvent(3, selectTendencyEvent);
		}
	}
	
	public ArrayList<Struct_QuestionEvent> readQuestionEventList()
	{
		ArrayList<Struct_QuestionEvent> questionEventList;
		
		questionEventList = new ArrayList<Struct_QuestionEvent>();
		
		return questionEventList;
	}
	
	public void writeQuestionEventList(ArrayList<Struct_QuestionEvent> questionEventList)
	{
		int i;
		Struct_QuestionEvent questionEvent;
		
		for(i = 0; i < questionEventList.size(); i++)
		{
			questionEvent = questionEventList.get(i);
			
			// 4 marks a question event for writeEvent.
			writeEvent(4, questionEvent);
		}
	}
	
	/**
	 * One sink for all five event kinds, told apart only by eventStyle: 0 fight, 1 vote, 2 select
	 * side, 3 select tendency, 4 question. A new event list needs a code none of these use, or its
	 * records would be mixed with another kind.
	 */
	private void writeEvent(int eventStyle, Object event)
	{
	}
	
	public ArrayList<Struct_ContestResult> readContestResultList()
	{
		ArrayList<Struct_ContestResult> contestResultList;
		
		contestResultList = new ArrayList<Struct_ContestResult>();
		
		return contestResultList;
	}
	
	public void writeContestResultList(ArrayList<Struct_ContestResult> contestResultList)
	{
		int i;
		Struct_ContestResult contestResult;
		
		for(i = 0; i < contestResultList.size(); i++)
		{
			contestResult = contestResultList.get(i);
			
			writeContestResult(contestResult);
		}
	}
	
	private void writeContestResult(Struct_ContestResult contestResult)
	{
		
	}
	
	public void deleteContestResult(int ContestID)
	{
		
	}

	/**
	 * Always returns a new Struct_Ranking, never null, whatever userID is given.
	 */
	public Struct_Ranking readRanking(String userID)
	{
		Struct_Ranking ranking;
		
		ranking = new Struct_Ranking();
		
		return ranking;
	}
	
	public void writeRanking(String userID, Struct_Ranking ranking)
	{
		
	}
	
	public ArrayList<Struct_UserMessage> readUserMessageList(String userID)
	{
		ArrayList<Struct_UserMessage> userMessageList;
		
		userMessageList = new ArrayList<Struct_UserMessage>();
		
		return userMessageList;
	}
	
	/**
	 * This loop does not clear first. Where a full replace is wanted, call clearUserMessage
	 * beforehand, as writeUserInfo does with its list tables.
	 */
	public void writeUserMessageList(String userID, ArrayList<Struct_UserMessage> userMessageList)
	{				
		int i;
		Struct_UserMessage userMessage;
				
		for(i = 0; i < userMessageList.size(); i++)
		{
			userMessage = userMessageList.get(i);
			
			writeUserMessage(userID, userMessage);
		}
	}
	
	public void writeUserMessage(String userID, Struct_UserMessage userMessage)
	{
		
	}
	
	public void clearUserMessage(String userID)
	{
			
	}
	
	public void deleteUserMessage(String userID, int msgID)
	{
		
	}
	
	public ArrayList<String> readUserFriendIDList(String userID)
	{
		ArrayList<String> userFriendList;
		
		userFriendList = new ArrayList<String>();
		
		return userFriendList;
	}
	
	/**
	 * Same shape as the other list writers: one call per ID, in order, with no duplicate check,
	 * and no clear unless the caller runs clearUserFriendID first.
	 */
	public void writeUserFriendIDList(String userID, ArrayList<String> userFriendIDList)
	{		
		int i;
		String friendID;
		
		for(i = 0; i < userFriendIDList.size(); i++)
		{
			friendID = userFriendIDList.get(i);
			
			writeUserFriendID(userID, friendID);
		}
	}
	
	public void writeUserFriendID(String userID, String friendID)
	{
		
	}
	
	public void clearUserFriendID(String userID)
	{
		
	}
	
	public void deleteUserFriendID(String userID, String friendID)
	{
		
	}
	
	public Struct_UserGameData readUserGameData(String userID)
	{
		return null;
	}
	
	public void writeUserGameData(String userID, Struct_UserGameData userGameData)
	{
		
	}	
	
	public ArrayList<Struct_UserMission> readUserMissionDoneList(String userID)
	{
		ArrayList<Struct_UserMission> userMissionList;
		
		userMissionList = new ArrayList<Struct_UserMission>();
		
		return userMissionList;
	}
	
	public void writeUserMissionDoneList(String userID, ArrayList<Struct_UserMission> userMissionList)
	{		
		int i;
		Struct_UserMission userMission;
		
		for(i = 0; i < userMissionList.size(); i++)
		{
			userMission = userMissionList.get(i);
			
			writeUserMissionDone(userID, userMission);
		}
	}
	
	public void writeUserMissionDone(String userID, Struct_UserMission userMission)
	{
		
	}
	
	public void clearUserMissionDone(String userID)
	{
		
	}
	
	public void deleteUserMissionDone(String userID, int missionID)
	{
		
	}
	
	public ArrayList<Struct_UserAchievement> readUserAchievementDoneList(String userID)
	{
		ArrayList<Struct_UserAchievement> userAchievementList;
		
		userAchievementList = new ArrayList<Struct_UserAchievement>();
		
		return userAchievementList;
	}
	
	public void writeUserAchievementDoneList(String userID, ArrayList<Struct_UserAchievement> userAchievementList)
	{
		int i;
		Struct_UserAchievement userAchievement;
		
		for(i = 0; i < userAchievementList.size(); i++)
		{
			userAchievement = userAchievementList.get(i);
			
			writeUserAchievementDone(userID, userAchievement);
		}
	}
	
	public void writeUserAchievementDone(String userID, Struct_UserAchievement userAchievement)
	{
		
	}
	
	public void clearUserAchievementDone(String userID)
	{
		
	}
	
	public void deleteUserAchievementDone(String userID, int ID)
	{
		
	}
	
	public ArrayList<Struct_UserEvent> readUserEventList(String userID)
	{
		ArrayList<Struct_UserEvent> userEventList;
		
		userEventList = new ArrayList<Struct_UserEvent>();
		
		return userEventList;
	}
	
	public void writeUserEventList(String userID, ArrayList<Struct_UserEvent> userEventList)
	{
		int i;
		Struct_UserEvent userEvent;
		
		for(i = 0; i < userEventList.size(); i++)
		{
			userEvent = userEventList.get(i);
			
			writeUserEvent(userID, userEvent);
		}
	}
	
	public void writeUserEvent(String userID, Struct_UserEvent userEvent)
	{
		
	}
	
	public void clearUserEvent(String userID)
	{
		
	}
	
	/**
	 * An event is picked out by the pair eventID and eventStyle together, not by eventID alone.
	 */
	public void deleteUserEvent(String userID,	int eventID, int eventStyle)
	{
		
	}
	
	public ArrayList<Struct_UserPropUsed> readUserPropUsedList(String userID)
	{
		ArrayList<Struct_UserPropUsed> userPropUsedList;
		
		userPropUsedList = new ArrayList<Struct_UserPropUsed>();
		
		return userPropUsedList;
	}
	
	public void writeUserPropUsedList(String userID, ArrayList<Struct_UserPropUsed> userPropUsedList)
	{
		int i;
		Struct_UserPropUsed userPropUsed;
		
		for(i = 0; i < userPropUsedList.size(); i++)
		{
			userPropUsed = userPropUsedList.get(i);
			
			writeUserPropUsed(userID, userPropUsed);
		}
	}
	
	public void writeUserPropUsed(String userID, Struct_UserPropUsed userPropUsed)
	{
		
	}
	
	public void clearUserPropUsed(String userID)
	{
		
	}
	
	public void deleteUserPropUsed(String userID, int propsID)
	{
		
	}
	
	/**
	 * Fills every per-user field of user from storage keyed by user.mUserID, so that ID must be
	 * set before the call and user must not be null. Each field is overwritten, including with
	 * null when a record is absent.
	 */
	public void readUserInfo(GameUser user)
	{
		{
			ArrayList<Struct_UserItem> userItemList;
			
			user.mUserStreetData = readUserStreetData(user.mUserID);
			user.mUserBaseInfo = readUserBaseInfo(user.mUserID);
			user.mUserGamePara = readUserGamePara(user.mUserID);
			user.mUserAttribute = readUserAttribute(user.mUserID);
			user.mUserCorpPara = readUserCorpPara(user.mUserID);
			user.mUserAppearance = readUserAppearance(user.mUserID);
			
			// Storage keeps the pack as a flat item list. mProcessUser turns it into the in-memory
			// pack here, and writeUserInfo turns it back with toUserItemList, so the two
			// conversions must stay matched.
			userItemList = readUserItemList(user.mUserID);
			user.mUserPack = mGame.mProcessUser.toUserPackList(userItemList);
			
			user.mUserSkillList = readUserSkillList(user.mUserID);
			user.mUserImpressList = readUserImpressList(user.mUserID);
			user.mUserEmployeeList = readUserEmployeeList(user.mUserID);
			// The employer ID is a single String and takes part in the null test below, so a user
			// with no employer record ends up with mHasData false. The four lists read above are
			// left out of that test because their readers always return a new list, never null.
			user.mEmployerID = readUserEmployer(user.mUserID);
			
			// the user only counts as having data when every single record was found
			if((user.mUserStreetData != null) && (user.mUserBaseInfo != null) && (user.mUserGamePara != null) && (user.mUserAttribute != null) && (user.mUserCorpPara != null) && (user.mUserAppearance != null) && (user.mEmployerID != null))
			{
				user.mHasData = true;
			}
			else
			{
				user.mHasData = false;
			}
		}
	}
	
	/**
	 * Single records are written in place. Each list is cleared first and then written in full, so
	 * stored lists end up matching the in-memory ones, including entries removed in memory. The
	 * clear must stay before its write, never after, or the rows just written would be wiped.
	 */
	public void writeUserInfo(GameUser user)
	{
		ArrayList<Struct_UserItem> userItemList;
		
		writeUserStreetData(user.mUserID, user.mUserStreetData);
		writeUserBaseInfo(user.mUserID, user.mUserBaseInfo);
		writeUserGamePara(user.mUserID, user.mUserGamePara);
		writeUserAttribute(user.mUserID, user.mUserAttribute);
		writeUserCorpPara(user.mUserID, user.mUserCorpPara);
		writeUserAppearance(user.mUserID, user.mUserAppearance);
		
		clearUserItem(user.mUserID);
		// Reverse of the toUserPackList call in readUserInfo.
		userItemList = mGame.mProcessUser.toUserItemList(user.mUserPack);
		writeUserItemList(user.mUserID, userItemList);
		
		clearUserSkill(user.mUserID);
		writeUserSkillList(user.mUserID, user.mUserSkillList);
		
		clearUserImpress(user.mUserID);
		writeUserImpressList(user.mUserID, user.mUserImpressList);
		
		clearUserEmployee(user.mUserID);
		writeUserEmployeeList(user.mUserID, user.mUserEmployeeList);
		
		// The employer is one value, not a list, so it has no clear step.
		writeUserEmployer(user.mUserID, user.mEmployerID);
	}

	public Struct_UserStreetData readUserStreetData(String userID)
	{
		return null;
	}
	
	public void writeUserStreetData(String userID, Struct_UserStreetData userStreetData)
	{
		
	}
	
	public void deleteUserStreetData(String userID)
	{
		
	}
	
	public Struct_UserBaseInfo readUserBaseInfo(String userID)
	{
		return null;
	}
	
	public void writeUserBaseInfo(String userID, Struct_UserBaseInfo userBaseInfo)
	{
		
	}
	
	public void deleteUserBaseInfo(String userID)
	{
		
	}
	
	public Struct_UserGamePara readUserGamePara(String userID)
	{
		return null;
	}
	
	public void writeUserGamePara(String userID, Struct_UserGamePara userGamePara)
	{
		
	}
	
	public void deleteUserGamePara(String userID)
	{
		
	}
	
	public Struct_UserAttribute readUserAttribute(String userID)
	{
		return null;
	}
	
	public void writeUserAttribute(String userID, Struct_UserAttribute userAttribute)
	{
		
	}
	
	public void deleteUserAttribute(String userID)
	{
		
	}

	public Struct_UserCorpPara readUserCorpPara(String userID)
	{
		return null;
	}
	
	public void writeUserCorpPara(String userID, Struct_UserCorpPara userCorpPara)
	{
		
	}
	
	public void deleteUserCorpPara(String userID)
	{
		
	}
	
	public Struct_UserAppearance readUserAppearance(String userID)
	{
		return null;
	}
	
	public void writeUserAppearance(String userID, Struct_UserAppearance userAppearance)
	{
		
	}
	
	public void deleteUserAppearance(String userID)
	{
		
	}
	
	public ArrayList<Struct_UserItem> readUserItemList(String userID)
	{
		ArrayList<Struct_UserItem> userItemList;
		
		userItemList = new ArrayList<Struct_UserItem>();
		
		return userItemList;
	}
	
	/**
	 * Called by writeUserInfo only after clearUserItem, so there it writes the whole pack afresh.
	 * A null list throws NullPointerException.
	 */
	public void writeUserItemList(String userID, ArrayList<Struct_UserItem> userItemList)
	{
		int i;
		
		for(i = 0; i < userItemList.size(); i++)
		{
			writeUserItem(userID, userItemList.get(i));
		}
	}
	
	public void writeUserItem(String userID, Struct_UserItem userItem)
	{
		
	}
	
	public void clearUserItem(String userID)
	{
		
	}
	
	/**
	 * An item is picked out by all three of itemID, itemSubID and repeateID together.
	 */
	public void deleteUserItem(String userID, int itemID, int itemSubID, int repeateID)
	{
		
	}
	
	public ArrayList<Struct_UserSkill> readUserSkillList(String userID)
	{
		ArrayList<Struct_UserSkill> userSkillList;
		
		userSkillList = new ArrayList<Struct_UserSkill>();
		
		return userSkillList;
	}
	
	/**
	 * Called by writeUserInfo right after clearUserSkill. An empty list therefore leaves the user
	 * with no stored skills.
	 */
	public void writeUserSkillList(String userID, ArrayList<Struct_UserSkill> userSkillList)
	{
		int i;
		
		for(i = 0; i < userSkillList.size(); i++)
		{
			writeUserSkill(userID, userSkillList.get(i));
		}
	}
	
	public void writeUserSkill(String userID, Struct_UserSkill userSkill)
	{
		
	}
	
	public void clearUserSkill(String userID)
	{
		
	}
	
	public void deleteUserSkill(String userID, int skillID)
	{
		
	}
	
	public ArrayList<Struct_UserImpress> readUserImpressList(String userID)
	{
		ArrayList<Struct_UserImpress> userImpressList;
		
		userImpressList = new ArrayList<Struct_UserImpress>();
		
		return userImpressList;
	}
	
	/**
	 * Called by writeUserInfo right after clearUserImpress. Entries are written in list order.
	 */
	public void writeUserImpressList(String userID, ArrayList<Struct_UserImpress> userImpressList)
	{
		int i;
		
		for(i = 0; i < userImpressList.size(); i++)
		{
			writeUserImpress(userID, userImpressList.get(i));
		}
	}
	
	public void writeUserImpress(String userID, Struct_UserImpress userImpress)
	{
		
	}
	
	public void deleteUserImpress(String userID, String impress)
	{
		
	}
	
	public void clearUserImpress(String userID)
	{
		
	}
	
	public ArrayList<Struct_UserEmployee> readUserEmployeeList(String userID)
	{
		ArrayList<Struct_UserEmployee> userEmployeeList;
		
		userEmployeeList = new ArrayList<Struct_UserEmployee>();
		
		return userEmployeeList;
	}
	
	/**
	 * Called by writeUserInfo right after clearUserEmployee. Each employee is written once per
	 * occurrence in the list.
	 */
	public void writeUserEmployeeList(String userID, ArrayList<Struct_UserEmployee> userEmployeeList)
	{
		int i;
		
		for(i = 0; i < userEmployeeList.size(); i++)
		{
			writeUserEmployee(userID, userEmployeeList.get(i));
		}
	}
	
	public void writeUserEmployee(String userID, Struct_UserEmployee userEmployee)
	{
		
	}
	
	public void clearUserEmployee(String userID)
	{
		
	}
	
	public void deleteUserEmployee(String userID, String employeeID)
	{
		
	}
	
	public String readUserEmployer(String userID)
	{
		return null;
	}
	
	public void writeUserEmployer(String userID, String employerID)
	{
		
	}
	
	public void deleteUserEmployer(String userID, String employerID)
	{
		
	}
}
