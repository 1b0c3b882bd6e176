/*
 * Builds the SQLite schema for the game's reference tables (items, skills, fates, jobs, missions,
 * achievements, five kinds of event) and for per-user tables keyed by a text userID column. Each
 * static method starts a definition string with DataBase.create_table_first and extends it through
 * a chain of integer_field and text_field calls, each of which returns the longer string. It then
 * passes the result, with the given SQLiteDatabase, to DataBase.create_table_complete. The class
 * has no fields, so each method works only on its local string and the database handed in, and
 * nothing in this class ties one method's call to another's.
 */
package com.syribex.game.datasystem.database.engine;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Key columns keep one type across tables: userID is text in every table that has it, and itemID,
 * skillID, jobID, missionID and eventID are integers wherever they appear. Values therefore
 * compare directly between pairs such as Item and UserItem, or Mission and UserMission.
 */
public class CreateClientTable {
	
	/**
	 * ContestResult has one integer ContestID plus 31 text columns in name groups that halve in
	 * size: 16 C16 columns, then 8 F16 pairs, 4 F8 pairs, 2 F4 pairs and 1 F2 pair (16+8+4+2+1 =
	 * 31).
	 */
	public static void createContestResultTable( Context ramBuff, SQLiteDatabase sqliteDatabase ){
		String dbstring = DataBase.create_table_first( "ContestResult" );
		
		// dbstring is reassigned after every helper call because Java strings are immutable. A
		// helper cannot change the string it receives, so a field call whose result was not stored
		// back would leave its column out of what create_table_complete finally gets.
		dbstring = DataBase.integer_field(dbstring,"ContestID",true);
		dbstring = DataBase.text_field(dbstring,"C16_1",true);
		dbstring = DataBase.text_field(dbstring,"C16_2",true);
		dbstring = DataBase.text_field(dbstring,"C16_3",true);
		dbstring = DataBase.text_field(dbstring,"C16_4",true);
		dbstring = DataBase.text_field(dbstring,"C16_5",true);
		dbstring = DataBase.text_field(dbstring,"C16_6",true);
		dbstring = DataBase.text_field(dbstring,"C16_7",true);
		dbstring = DataBase.text_field(dbstring,"C16_8",true);
		dbstring = DataBase.text_field(dbstring,"C16_9",true);
		dbstring = DataBase.text_field(dbstring,"C16_10",true);
		dbstring = DataBase.text_field(dbstring,"C16_11",true);
		dbstring = DataBase.text_field(dbstring,"C16_12",true);
		dbstring = DataBase.text_field(dbstring,"C16_13",true);
		dbstring = DataBase.text_field(dbstring,"C16_14",true);
		dbstring = DataBase.text_field(dbstring,"C16_15",true);
		dbstring = DataBase.text_field(dbstring,"C16_16",true);
		// Each F group names consecutive index pairs. F16 runs from 1_2 to 15_16, F8 from 1_2 to
		// 7_8, F4 has 1_2 and 3_4, and F2 has only 1_2. Keep this pattern when adding or renaming
		// columns in a group.
		dbstring = DataBase.text_field(dbstring,"F16_1_2",true);
		dbstring = DataBase.text_field(dbstring,"F16_3_4",true);
		dbstring = DataBase.text_field(dbstring,"F16_5_6",true);
		dbstring = DataBase.text_field(dbstring,"F16_7_8",true);
		dbstring = DataBase.text_field(dbstring,"F16_9_10",true);
		dbstring = DataBase.text_field(dbstring,"F16_11_12",true);
		dbstring = DataBase.text_field(dbstring,"F16_13_14",true);
		dbstring = DataBase.text_field(dbstring,"F16_15_16",true);
		dbstring = DataBase.text_field(dbstring,"F8_1_2",true);
		dbstring = DataBase.text_field(dbstring,"F8_3_4",true);
		dbstring = DataBase.text_field(dbstring,"F8_5_6",true);
		dbstring = DataBase.text_field(dbstring,"F8_7_8",true);
		dbstring = DataBase.text_field(dbstring,"F4_1_2",true);
		dbstring = DataBase.text_field(dbstring,"F4_3_4",true);
		dbstring = DataBase.text_field(dbstring,"F2_1_2",true);
		
		// The field helpers above receive only the string, never sqliteDatabase, so this is the
		// one call in the method that is given the database.
		DataBase.create_table_complete( sqliteDatabase, dbstring);
	}
	/**
	 * itemID here is an integer, the same type as the itemID columns of Mission, UserItem and
	 * UserMessage. The win, lose, reward, right and wrong item id columns of the event tables are
	 * integers as well.
	 */
	public static void createItemTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {

		String dbstring = DataBase.create_table_first("Item");

		dbstring = DataBase.integer_field(dbstring, "itemID", true);
		dbstring = DataBase.integer_field(dbstring, "itemType", true);
		dbstring = DataBase.integer_field(dbstring, "itemSubType", true);
		dbstring = DataBase.integer_field(dbstring, "suitID", true);
		dbstring = DataBase.integer_field(dbstring, "itemLimit", true);
		// Text and integer columns are interleaved. A column's declared type comes only from which
		// helper adds it, so moving a line from integer_field to text_field, or back, changes that
		// column's type.
		dbstring = DataBase.text_field(dbstring, "itemName", true);
		dbstring = DataBase.text_field(dbstring, "itemIntro", true);
		dbstring = DataBase.text_field(dbstring, "itemLabel", true);
		dbstring = DataBase.integer_field(dbstring, "itemPrice", true);
		dbstring = DataBase.integer_field(dbstring, "itemImgID", true);
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);		
	}
		
	/**
	 * skillID is an integer, matching UserSkill.skillID, where a user's row adds its own
	 * skillLevel, skillExp and equipedPos.
	 */
	public static void createSkillTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		
		String dbstring = DataBase.create_table_first("Skill");
		
		dbstring = DataBase.integer_field(dbstring, "skillID", true);
		dbstring = DataBase.integer_field(dbstring, "skillType", true);
		dbstring = DataBase.text_field(dbstring, "skillName", true);
		dbstring = DataBase.text_field(dbstring, "skillIntro", true);
		dbstring = DataBase.text_field(dbstring, "skillLabel", true);
		dbstring = DataBase.integer_field(dbstring, "skillImgID", true);
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
	
	/**
	 * Fate holds an integer fateID and award with three text columns. No other table in this class
	 * stores a fateID; UserGameData keeps only the integer counters fateRemainCntToday and
	 * fateRefreshCntToday.
	 */
	public static void createFateTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		
		String dbstring = DataBase.create_table_first("Fate");
		
		dbstring = DataBase.integer_field(dbstring, "fateID", true);
		dbstring = DataBase.text_field(dbstring, "fateStyleName", true);
		dbstring = DataBase.text_field(dbstring, "wordBefore", true);
		dbstring = DataBase.text_field(dbstring, "wordAfter", true);
		dbstring = DataBase.integer_field(dbstring, "award", true);
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
	
	/**
	 * jobID is an integer, the same type as the jobID column of UserEmployee here and of
	 * UserTmpWorker in CreateLocalTable. jobPeriod, money, exp and levelLimit are all integers
	 * too.
	 */
	public static void createJobTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		
		String dbstring = DataBase.create_table_first("Job");
		
		dbstring = DataBase.integer_field(dbstring, "jobID", true);
		dbstring = DataBase.text_field(dbstring, "jobName", true);
		dbstring = DataBase.integer_field(dbstring, "jobPeriod", true);
		dbstring = DataBase.integer_field(dbstring, "money", true);
		dbstring = DataBase.integer_field(dbstring, "exp", true);
		dbstring = DataBase.integer_field(dbstring, "levelLimit", true);
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
	/**
	 * Mission mixes four text columns for display (missionName, missionInfo, completeStr,
	 * awardStr) with integer reward columns (itemID, money, exp). missionID has the integer type
	 * used by UserMission.missionID.
	 */
	public static void createMissionTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		
		String dbstring = DataBase.create_table_first("Mission");
		
		dbstring = DataBase.integer_field(dbstring, "missionID", true);
		dbstring = DataBase.integer_field(dbstring, "missionStyle", true);
		dbstring = DataBase.text_field(dbstring, "missionName", true);
		dbstring = DataBase.text_field(dbstring, "missionInfo", true);
		dbstring = DataBase.text_field(dbstring, "completeStr", true);
		dbstring = DataBase.text_field(dbstring, "awardStr", true);
		dbstring = DataBase.integer_field(dbstring, "itemID", true);
		dbstring = DataBase.integer_field(dbstring, "money", true);
		dbstring = DataBase.integer_field(dbstring, "exp", true);
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
	
	/**
	 * stepName, stepValue, stepMoney and stepExp are each a single text column, while
	 * completeStepNum is an integer. UserAchievement reuses the integer ID and completeStepNum
	 * columns under the same names.
	 */
	public static void createAchievementTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		
		String dbstring = DataBase.create_table_first("Achievement");
		
		dbstring = DataBase.integer_field(dbstring, "ID", true);
		dbstring = DataBase.text_field(dbstring, "name", true);
		dbstring = DataBase.text_field(dbstring, "label", true);
		dbstring = DataBase.text_field(dbstring, "stepName", true);
		dbstring = DataBase.text_field(dbstring, "stepValue", true);
		dbstring = DataBase.text_field(dbstring, "stepMoney", true);
		dbstring = DataBase.text_field(dbstring, "stepExp", true);
		dbstring = DataBase.integer_field(dbstring, "imgID", true);
		// isActive is an integer, since SQLite has no separate boolean type. The same holds for
		// the other is... flag columns in this class.
		dbstring = DataBase.integer_field(dbstring, "completeStepNum", true);
		dbstring = DataBase.integer_field(dbstring, "isActive", true);
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
	
	/**
	 * Creates five tables in one call, FightEvent, VoteEvent, SelectSideEvent, SelectTendencyEvent
	 * and QuestionEvent, reusing one local string for all of them. If any create_table_complete
	 * call throws, the tables after it in this method are not created. All five start with an
	 * integer eventID and text eventName and eventInfo. UserGameData keeps one max...EventID
	 * integer for each of them.
	 */
	public static void createEventTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		
		String dbstring = DataBase.create_table_first("FightEvent");
		
		// FightEvent outcomes are two blocks of the same shape, win and lose. Each block is one
		// text column followed by integer exp, money and item id. The other event tables reuse
		// this block shape.
		dbstring = DataBase.integer_field(dbstring, "eventID", true);
		dbstring = DataBase.text_field(dbstring, "eventName", true);
		dbstring = DataBase.text_field(dbstring, "eventInfo", true);
		dbstring = DataBase.text_field(dbstring, "ignoreInfo", true);
		dbstring = DataBase.text_field(dbstring, "winInfo", true);
		dbstring = DataBase.integer_field(dbstring, "winExp", true);
		dbstring = DataBase.integer_field(dbstring, "winMoney", true);
		dbstring = DataBase.integer_field(dbstring, "winItemID", true);
		dbstring = DataBase.text_field(dbstring, "loseInfo", true);
		dbstring = DataBase.integer_field(dbstring, "loseExp", true);
		dbstring = DataBase.integer_field(dbstring, "loseMoney", true);
		dbstring = DataBase.integer_field(dbstring, "loseItemID", true);
		// The FightEvent definition is handed over here, before dbstring is reused for the next
		// table.
		DataBase.create_table_complete(sqliteDatabase, dbstring);
		
		// The old dbstring is not passed to create_table_first, so VoteEvent starts from a fresh
		// string and none of the FightEvent columns carry over.
		dbstring = DataBase.create_table_first("VoteEvent");
		dbstring = DataBase.integer_field(dbstring, "eventID", true);
		dbstring = DataBase.text_field(dbstring, "eventName", true);
		dbstring = DataBase.text_field(dbstring, "eventInfo", true);
		// optionNum sits beside four fixed text option columns, oneInfo to fourInfo, so this
		// layout has room for four option texts per vote.
		dbstring = DataBase.integer_field(dbstring, "optionNum", true);
		dbstring = DataBase.text_field(dbstring, "oneInfo", true);
		dbstring = DataBase.text_field(dbstring, "twoInfo", true);
		dbstring = DataBase.text_field(dbstring, "threeInfo", true);
		dbstring = DataBase.text_field(dbstring, "fourInfo", true);

		// Outcomes come in two blocks of the same shape, max and min. Each is one text column
		// followed by integer exp, money and item id.
		dbstring = DataBase.text_field(dbstring, "maxInfo", true);
		dbstring = DataBase.integer_field(dbstring, "maxExp", true);
		dbstring = DataBase.integer_field(dbstring, "maxMoney", true);
		dbstring = DataBase.integer_field(dbstring, "maxItemID", true);
		dbstring = DataBase.text_field(dbstring, "minInfo", true);
		dbstring = DataBase.integer_field(dbstring, "minExp", true);
		dbstring = DataBase.integer_field(dbstring, "minMoney", true);
		dbstring = DataBase.integer_field(dbstring, "minItemID", true);
				
		DataBase.create_table_complete(sqliteDatabase, dbstring);
		
		// SelectSideEvent repeats one block of nine columns for each side, s1 and s2. The block is
		// a text Info, then win text with integer exp, money and item id, then lose text with the
		// same three integers. With the three shared leading columns this gives 3 + 9×2 = 21
		// columns.
		dbstring = DataBase.create_table_first("SelectSideEvent");
		
		dbstring = DataBase.integer_field(dbstring, "eventID", true);
		dbstring = DataBase.text_field(dbstring, "eventName", true);
		dbstring = DataBase.text_field(dbstring, "eventInfo", true);
		dbstring = DataBase.text_field(dbstring, "s1Info", true);
		dbstring = DataBase.text_field(dbstring, "s1WinInfo", true);
		dbstring = DataBase.integer_field(dbstring, "s1WinExp", true);
		dbstring = DataBase.integer_field(dbstring, "s1WinMoney", true);
		dbstring = DataBase.integer_field(dbstring, "s1WinItemID", true);
		dbstring = DataBase.text_field(dbstring, "s1LoseInfo", true);
		dbstring = DataBase.integer_field(dbstring, "s1LoseExp", true);
		dbstring = DataBase.integer_field(dbstring, "s1LoseMoney", true);
		dbstring = DataBase.integer_field(dbstring, "s1LoseItemID", true);
		dbstring = DataBase.text_field(dbstring, "s2Info", true);
		dbstring = DataBase.text_field(dbstring, "s2WinInfo", true);
		dbstring = DataBase.integer_field(dbstring, "s2WinExp", true);
		dbstring = DataBase.integer_field(dbstring, "s2WinMoney", true);
		dbstring = DataBase.integer_field(dbstring, "s2WinItemID", true);
		dbstring = DataBase.text_field(dbstring, "s2LoseInfo", true);
		dbstring = DataBase.integer_field(dbstring, "s2LoseExp", true);
		dbstring = DataBase.integer_field(dbstring, "s2LoseMoney", true);
		dbstring = DataBase.integer_field(dbstring, "s2LoseItemID", true);

		DataBase.create_table_complete(sqliteDatabase, dbstring);
		
		// SelectTendencyEvent is not symmetric. Side s1 has a single Reward block, while s2 has
		// two win blocks (s2Win1, s2Win2) and a lose block. Each block is a text column plus
		// integer exp, money and item id.
		dbstring = DataBase.create_table_first("SelectTendencyEvent");
		
		dbstring = DataBase.integer_field(dbstring, "eventID", true);
		dbstring = DataBase.text_field(dbstring, "eventName", true);
		dbstring = DataBase.text_field(dbstring, "eventInfo", true);
		dbstring = DataBase.text_field(dbstring, "s1Info", true);
		dbstring = DataBase.text_field(dbstring, "s1RewardInfo", true);
		dbstring = DataBase.integer_field(dbstring, "s1RewardExp", true);
		dbstring = DataBase.integer_field(dbstring, "s1RewardMoney", true);
		dbstring = DataBase.integer_field(dbstring, "s1RewardItemID", true);
		// Adding a third s2 win outcome means four more columns in this same
		// text-plus-three-integers order.
		dbstring = DataBase.text_field(dbstring, "s2Info", true);
		dbstring = DataBase.text_field(dbstring, "s2Win1Info", true);
		dbstring = DataBase.integer_field(dbstring, "s2Win1Exp", true);
		dbstring = DataBase.integer_field(dbstring, "s2Win1Money", true);
		dbstring = DataBase.integer_field(dbstring, "s2Win1ItemID", true);
		dbstring = DataBase.text_field(dbstring, "s2Win2Info", true);
		dbstring = DataBase.integer_field(dbstring, "s2Win2Exp", true);
		dbstring = DataBase.integer_field(dbstring, "s2Win2Money", true);
		dbstring = DataBase.integer_field(dbstring, "s2Win2ItemID", true);
		dbstring = DataBase.text_field(dbstring, "s2LoseInfo", true);
		dbstring = DataBase.integer_field(dbstring, "s2LoseExp", true);
		dbstring = DataBase.integer_field(dbstring, "s2LoseMoney", true);
		dbstring = DataBase.integer_field(dbstring, "s2LoseItemID", true);
				
		DataBase.create_table_complete(sqliteDatabase, dbstring);
		
		// QuestionEvent stores answerNum next to four fixed text answer columns and an integer
		// rightAnswerIndex. Its right and wrong outcomes follow the text-plus-three-integers block
		// shape of the other event tables.
		dbstring = DataBase.create_table_first("QuestionEvent");
		
		dbstring = DataBase.integer_field(dbstring, "eventID", true);
		dbstring = DataBase.text_field(dbstring, "eventName", true);
		dbstring = DataBase.text_field(dbstring, "eventInfo", true);
		dbstring = DataBase.text_field(dbstring, "question", true);
		dbstring = DataBase.integer_field(dbstring, "answerNum", true);
		dbstring = DataBase.text_field(dbstring, "answer1", true);
		dbstring = DataBase.text_field(dbstring, "answer2", true);
		dbstring = DataBase.text_field(dbstring, "answer3", true);
		dbstring = DataBase.text_field(dbstring, "answer4", true);
		dbstring = DataBase.integer_field(dbstring, "rightAnswerIndex", true);
		dbstring = DataBase.text_field(dbstring, "rightInfo", true);
		dbstring = DataBase.integer_field(dbstring, "rightExp", true);
		dbstring = DataBase.integer_field(dbstring, "rightMoney", true);
		dbstring = DataBase.integer_field(dbstring, "rightItemID", true);
		dbstring = DataBase.text_field(dbstring, "wrongInfo", true);
		dbstring = DataBase.integer_field(dbstring, "wrongExp", true);
		dbstring = DataBase.integer_field(dbstring, "wrongMoney", true);
		dbstring = DataBase.integer_field(dbstring, "wrongItemID", true);
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
	
	/**
	 * Ranking has integer style and ranking columns, but userID, nickName, city and value are all
	 * added with text_field. Any number kept in value is therefore declared as text.
	 */
	public static void createRankingTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		String dbstring = DataBase.create_table_first("Ranking");
		
		dbstring = DataBase.integer_field(dbstring, "style", true);
		dbstring = DataBase.integer_field(dbstring, "ranking", true);
		dbstring = DataBase.text_field(dbstring, "userID", true);	
		dbstring = DataBase.text_field(dbstring, "nickName", true);
		dbstring = DataBase.text_field(dbstring, "city", true);	
		dbstring = DataBase.text_field(dbstring, "value", true);			
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);		
	}
	
	/**
	 * myRanking holds only the text userID and a single integer myLevelRanking. Unlike Ranking it
	 * has no style column.
	 */
	public static void createMyRankingTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		String dbstring = DataBase.create_table_first("myRanking");
		
		dbstring = DataBase.text_field(dbstring, "userID", true);
		dbstring = DataBase.integer_field(dbstring, "myLevelRanking", true);
				
		DataBase.create_table_complete(sqliteDatabase, dbstring);		
	}
	
	/**
	 * streetNum and doorNum are integers and streetName is text; each row is tied to a user only
	 * through the text userID.
	 */
	public static void createUserStreetDataTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		String dbstring = DataBase.create_table_first("UserStreetData");
		
		dbstring = DataBase.text_field(dbstring, "userID", true);
		dbstring = DataBase.integer_field(dbstring, "streetNum", true);
		dbstring = DataBase.text_field(dbstring, "streetName", true);
		dbstring = DataBase.integer_field(dbstring, "doorNum", true);
				
		DataBase.create_table_complete(sqliteDatabase, dbstring);		
	}
	
	/**
	 * lat, lon and birth are text rather than numeric columns, so the code writing them decides
	 * their format. sex is the only integer column in this table.
	 */
	public static void createUserBaseInfoTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		String dbstring = DataBase.create_table_first("UserBaseInfo");
		
		dbstring = DataBase.text_field(dbstring,"userID",true);
		dbstring = DataBase.text_field(dbstring,"name",true);
		dbstring = DataBase.text_field(dbstring,"lat",true);
		dbstring = DataBase.text_field(dbstring,"lon",true);
		dbstring = DataBase.text_field(dbstring,"city",true);
		dbstring = DataBase.text_field(dbstring,"birth",true);
		dbstring = DataBase.integer_field(dbstring,"sex",true);
		dbstring = DataBase.text_field(dbstring,"QQ",true);
		dbstring = DataBase.text_field(dbstring,"email",true);
		dbstring = DataBase.text_field(dbstring,"intro",true);
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
	
	/**
	 * constellation is the only integer column; nickName, title, battleTitle and headUrl are text.
	 */
	public static void createUserGameParaTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		String dbstring = DataBase.create_table_first("UserGamePara");
		
		dbstring = DataBase.text_field(dbstring,"userID",true);
		dbstring = DataBase.text_field(dbstring,"nickName",true);
		dbstring = DataBase.text_field(dbstring,"title",true);
		dbstring = DataBase.integer_field(dbstring,"constellation",true);
		dbstring = DataBase.text_field(dbstring,"battleTitle",true);
		dbstring = DataBase.text_field(dbstring,"headUrl",true);
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
	
	/**
	 * Every column except userID and dimissionTime is an integer. dimissionTime is text, like
	 * jobStartingTime, createTime and the time columns of the other user tables.
	 */
	public static void createUserAttributeTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		String dbstring = DataBase.create_table_first("UserAttribute");
		
		dbstring = DataBase.text_field(dbstring,"userID",true);
		dbstring = DataBase.integer_field(dbstring,"money",true);
		dbstring = DataBase.integer_field(dbstring,"gold",true);
		dbstring = DataBase.integer_field(dbstring,"BHRI",true);
		dbstring = DataBase.integer_field(dbstring,"goodAndEvil",true);
		dbstring = DataBase.integer_field(dbstring,"level",true);
		dbstring = DataBase.integer_field(dbstring,"exp",true);
		dbstring = DataBase.integer_field(dbstring,"combatTendency",true);
		dbstring = DataBase.integer_field(dbstring,"charmTendency",true);
		dbstring = DataBase.integer_field(dbstring,"oflifeTendency",true);
		dbstring = DataBase.text_field(dbstring,"dimissionTime",true);
		dbstring = DataBase.integer_field(dbstring,"employCnt",true);
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
	
	/**
	 * employeeNum is an integer held in this table on its own. The schema does not link it to the
	 * rows in UserEmployee for the same userID.
	 */
	public static void createUserCorpParaTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		String dbstring = DataBase.create_table_first("UserCorpPara");
		
		dbstring = DataBase.text_field(dbstring,"userID",true);
		dbstring = DataBase.integer_field(dbstring,"houseStyle",true);
		dbstring = DataBase.integer_field(dbstring,"themeIndex",true);
		dbstring = DataBase.text_field(dbstring,"signature",true);
		dbstring = DataBase.text_field(dbstring,"greetings",true);
		dbstring = DataBase.integer_field(dbstring,"employeeNum",true);
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
	
	/**
	 * Six face parts (face, eye, nose, lip, hair, ear) each have an integer ...ImgID and a
	 * matching text ...Data column. virImgID is the one extra integer without a Data partner. Keep
	 * the pairs matched when adding a part.
	 */
	public static void createUserAppearanceTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		String dbstring = DataBase.create_table_first("UserAppearance");
		
		dbstring = DataBase.text_field(dbstring,"userID",true);
		dbstring = DataBase.integer_field(dbstring,"virImgID",true);
		dbstring = DataBase.integer_field(dbstring,"faceImgID",true);
		dbstring = DataBase.integer_field(dbstring,"eyeImgID",true);
		dbstring = DataBase.integer_field(dbstring,"noseImgID",true);
		dbstring = DataBase.integer_field(dbstring,"lipImgID",true);
		dbstring = DataBase.integer_field(dbstring,"hairImgID",true);
		dbstring = DataBase.integer_field(dbstring,"earImgID",true);
		dbstring = DataBase.text_field(dbstring,"faceData",true);
		dbstring = DataBase.text_field(dbstring,"eyeData",true);
		dbstring = DataBase.text_field(dbstring,"noseData",true);
		dbstring = DataBase.text_field(dbstring,"lipData",true);
		dbstring = DataBase.text_field(dbstring,"hairData",true);
		dbstring = DataBase.text_field(dbstring,"earData",true);
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
	
	/**
	 * Next to the text userID and the integer itemID shared with Item, each row carries integer
	 * itemSubID, repeateID, itemLevel, starNum and isEquiped columns.
	 */
	public static void createUserItemTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		String dbstring = DataBase.create_table_first("UserItem");
		
		dbstring = DataBase.text_field(dbstring,"userID",true);
		dbstring = DataBase.integer_field(dbstring,"itemID",true);
		dbstring = DataBase.integer_field(dbstring,"itemSubID",true);
		dbstring = DataBase.integer_field(dbstring,"repeateID",true);
		dbstring = DataBase.integer_field(dbstring,"itemLevel",true);
		dbstring = DataBase.integer_field(dbstring,"starNum",true);
		dbstring = DataBase.integer_field(dbstring,"isEquiped",true);
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
	
	/**
	 * equipedPos is an integer stored with skillLevel and skillExp. skillID has the same integer
	 * type as Skill.skillID.
	 */
	public static void createUserSkillTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		String dbstring = DataBase.create_table_first("UserSkill");
		
		dbstring = DataBase.text_field(dbstring,"userID",true);
		dbstring = DataBase.integer_field(dbstring,"skillID",true);
		dbstring = DataBase.integer_field(dbstring,"skillLevel",true);
		dbstring = DataBase.integer_field(dbstring,"skillExp",true);
		dbstring = DataBase.integer_field(dbstring,"equipedPos",true);
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
	
	/**
	 * sourceID is text, the same type as UserSource.sourceID. time is text and supportNum is an
	 * integer.
	 */
	public static void createUserImpressTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		String dbstring = DataBase.create_table_first("UserImpress");
		dbstring = DataBase.text_field(dbstring, "userID", true);
		dbstring = DataBase.text_field(dbstring, "impress", true);
		dbstring = DataBase.text_field(dbstring, "sourceID", true);
		dbstring = DataBase.text_field(dbstring, "time",true);
		dbstring = DataBase.integer_field(dbstring, "supportNum", true);
		
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
	
	/**
	 * employeeID is text, the same type as DelteEmployee.employeeID in CreateLocalTable. All five
	 * time columns here (jobStartingTime, feedStartingTime, flipStartingTime, createTime,
	 * safeTime) are text, while the counters and flags are integers.
	 */
	public static void createUserEmployeeTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		String dbstring = DataBase.create_table_first("UserEmployee");
		dbstring = DataBase.text_field(dbstring,"userID",true);
		dbstring = DataBase.text_field(dbstring, "employeeID",true);
		dbstring = DataBase.integer_field(dbstring,"employeeMood",true);
		dbstring = DataBase.integer_field(dbstring, "jobID",true);
		dbstring = DataBase.text_field(dbstring,"jobStartingTime",true);
		dbstring = DataBase.integer_field(dbstring, "jobPay",true);
		dbstring = DataBase.integer_field(dbstring, "isStealed",true);
		dbstring = DataBase.text_field(dbstring,"stealID",true);
		dbstring = DataBase.integer_field(dbstring, "feed",true);
		dbstring = DataBase.text_field(dbstring,"feedStartingTime",true);
		dbstring = DataBase.integer_field(dbstring, "flip",true);
		dbstring = DataBase.text_field(dbstring,"flipStartingTime",true);
		dbstring = DataBase.text_field(dbstring,"createTime",true);
		dbstring = DataBase.integer_field(dbstring, "autoWageFlag",true);
		dbstring = DataBase.text_field(dbstring,"safeTime",true);
		dbstring = DataBase.integer_field(dbstring, "sleepCnt",true);
		dbstring = DataBase.integer_field(dbstring, "isSleep",true);
		dbstring = DataBase.integer_field(dbstring, "deductCnt",true);
		
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}	
	
	/**
	 * The weibo account a user is bound to (GameUser.mSourceID and mSourceType).
	 */
	public static void createUserSourceTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		// sourceID is text and sourceType is an integer. The text sourceID matches the type of
		// UserImpress.sourceID.
		String dbstring = DataBase.create_table_first("UserSource");
		dbstring = DataBase.text_field(dbstring,"userID",true);
		dbstring = DataBase.text_field(dbstring,"sourceID",true);
		dbstring = DataBase.integer_field(dbstring, "sourceType",true);
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
	
	/**
	 * A user's wage list (GameUser.mUserWageList). wageUserID holds the wage's own mUserID, as
	 * userID names the user the list belongs to.
	 */
	public static void createUserWageTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		// employerID has the same text type as UserEmployer.employerID. time is text, and wage and
		// fetchFlag are integers.
		String dbstring = DataBase.create_table_first("UserWage");
		dbstring = DataBase.text_field(dbstring,"userID",true);
		dbstring = DataBase.integer_field(dbstring, "wageID",true);
		dbstring = DataBase.text_field(dbstring,"wageUserID",true);
		dbstring = DataBase.text_field(dbstring,"employerID",true);
		dbstring = DataBase.integer_field(dbstring, "wage",true);
		dbstring = DataBase.text_field(dbstring,"time",true);
		dbstring = DataBase.text_field(dbstring,"stealID",true);
		dbstring = DataBase.integer_field(dbstring, "fetchFlag",true);
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
	
	/**
	 * The table has only two text columns. Each row pairs one userID with one employerID, so a
	 * user with several employers takes several rows.
	 */
	public static void createUserEmployerTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		String dbstring = DataBase.create_table_first("UserEmployer");
		dbstring = DataBase.text_field(dbstring,"userID",true);
		dbstring = DataBase.text_field(dbstring,"employerID",true);
				
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}	
	
	/**
	 * UserMessage combines integer msgID, type and subType with text title, message and fightData.
	 * It also holds reward integers (itemID, money, exp) and the integer flags isSetTop,
	 * isOperated and isRead. includingUserID is text, the same type as userID.
	 */
	public static void createUserMessageTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		String dbstring = DataBase.create_table_first("UserMessage");
		dbstring = DataBase.text_field(dbstring,"userID",true);
		dbstring = DataBase.integer_field(dbstring, "msgID",true);
		dbstring = DataBase.integer_field(dbstring, "type",true);
		dbstring = DataBase.integer_field(dbstring, "subType",true);
		dbstring = DataBase.text_field(dbstring,"title",true);
		dbstring = DataBase.text_field(dbstring,"message",true);
		dbstring = DataBase.text_field(dbstring,"fightData",true);
		dbstring = DataBase.text_field(dbstring, "includingUserID",true);
		dbstring = DataBase.integer_field(dbstring, "itemID",true);	
		dbstring = DataBase.integer_field(dbstring, "money",true);	
		dbstring = DataBase.integer_field(dbstring, "exp",true);	
		dbstring = DataBase.integer_field(dbstring, "isSetTop",true);
		dbstring = DataBase.integer_field(dbstring, "isOperated",true);	
		dbstring = DataBase.text_field(dbstring,"time",true);	
		dbstring = DataBase.integer_field(dbstring, "isRead",true);


		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
	
	/**
	 * UserFriend has the same two-text-column shape as UserEmployer: one row per userID and
	 * friendID pair.
	 */
	public static void createUserFriendTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		String dbstring = DataBase.create_table_first("UserFriend");
		dbstring = DataBase.text_field(dbstring,"userID",true);
		dbstring = DataBase.text_field(dbstring,"friendID",true);

		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
	
	/**
	 * UserGameData is one wide row of integer counters. Most names end in Today or Whole, and
	 * fateRefreshCntToday comes after the Whole group rather than with the other Today columns.
	 * dataSavedTime, lastShakeTime and acceptAwardTime are the only text columns besides userID.
	 */
	public static void createUserGameData(Context ramBuff, SQLiteDatabase sqliteDatabase){
		String dbstring = DataBase.create_table_first("UserGameData");
		dbstring = DataBase.text_field(dbstring,"userID",true);
		dbstring = DataBase.integer_field(dbstring, "fateRemainCntToday",true);
		dbstring = DataBase.integer_field(dbstring, "combatCntToday",true);
		dbstring = DataBase.integer_field(dbstring, "combatDoneCntToday",true);
		dbstring = DataBase.integer_field(dbstring, "employeeWorkCntToday",true);
		dbstring = DataBase.integer_field(dbstring, "teachMyEmployeeCntToday",true);
		dbstring = DataBase.integer_field(dbstring, "getDiamond",true);
		dbstring = DataBase.text_field(dbstring,"dataSavedTime",true);
		dbstring = DataBase.text_field(dbstring,"lastShakeTime",true);
		dbstring = DataBase.integer_field(dbstring, "combatDoneCntWhole",true);
		dbstring = DataBase.integer_field(dbstring, "winEvilCntWhole",true);
		dbstring = DataBase.integer_field(dbstring, "winFameCntWhole",true);
		dbstring = DataBase.integer_field(dbstring, "GPSEncounterWinCntWhole",true);
		dbstring = DataBase.integer_field(dbstring, "GPSEncounterCntWhole",true);
		dbstring = DataBase.integer_field(dbstring, "fightWinCntWhole",true);
		dbstring = DataBase.integer_field(dbstring, "fightWinStreakCntWhole",true);
		dbstring = DataBase.integer_field(dbstring, "fightLoseCntWhole",true);
		dbstring = DataBase.integer_field(dbstring, "fightLoseStreakCntWhole",true);
		dbstring = DataBase.integer_field(dbstring, "fightCntWhole",true);
		dbstring = DataBase.integer_field(dbstring, "teachMyEmployeeCntWhole",true);
		dbstring = DataBase.integer_field(dbstring, "teachOtherEmployeeCntWhole",true);
		dbstring = DataBase.integer_field(dbstring, "stealCntWhole",true);
		dbstring = DataBase.integer_field(dbstring, "robCntWhole",true);
		dbstring = DataBase.integer_field(dbstring, "employCntWhole",true);
		dbstring = DataBase.integer_field(dbstring, "inviteCntWhole",true);
		dbstring = DataBase.integer_field(dbstring, "buyCntWhole",true);
		dbstring = DataBase.integer_field(dbstring, "missionCompleteCntWhole",true);
		dbstring = DataBase.integer_field(dbstring, "loginCntWhole",true);
		dbstring = DataBase.integer_field(dbstring, "fateRefreshCntToday",true);
		// There is one integer per table built by createEventTable: Fight, Question, SelectSide,
		// SelectTendency and Vote.
		dbstring = DataBase.integer_field(dbstring, "maxFightEventID",true);
		dbstring = DataBase.integer_field(dbstring, "maxQuestionEventID",true);
		dbstring = DataBase.integer_field(dbstring, "maxSelectSideEventID",true);
		dbstring = DataBase.integer_field(dbstring, "maxSelectTendencyEventID",true);
		dbstring = DataBase.integer_field(dbstring, "maxVoteEventID",true);
		dbstring = DataBase.text_field(dbstring,"acceptAwardTime",true);
		dbstring = DataBase.integer_field(dbstring, "acceptAwardCnt",true);
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
	
	/**
	 * missionStartingTime is added with integer_field while missionCompleteTime is text, so the
	 * two times of one mission use different column types. Every other time column in this class
	 * is text.
	 */
	public static void createUserMissionTable(Context ramBuff, SQLiteDatabase sqliteDatabase){
		String dbstring = DataBase.create_table_first("UserMission");
		dbstring = DataBase.text_field(dbstring,"userID",true);
		dbstring = DataBase.integer_field(dbstring, "missionID",true);
		dbstring = DataBase.integer_field(dbstring, "missionState",true);
		dbstring = DataBase.integer_field(dbstring, "missionStartingTime",true);
		dbstring = DataBase.text_field(dbstring,"missionCompleteTime",true);
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
	
	/**
	 * UserAchievement stores only per-user progress, reusing the names and integer types of
	 * Achievement's ID and completeStepNum.
	 */
	public static void createUserAchievementTable(Context ramBuff, SQLiteDatabase sqliteDatabase){
		String dbstring = DataBase.create_table_first("UserAchievement");
		dbstring = DataBase.text_field(dbstring,"userID",true);	
		dbstring = DataBase.integer_field(dbstring, "ID",true);
		dbstring = DataBase.integer_field(dbstring, "completeStepNum",true);
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}

	/**
	 * Every event table numbers its rows with its own integer eventID, so an eventID value alone
	 * does not name a table. eventStyle is the integer stored beside it, and isComplete is an
	 * integer flag.
	 */
	public static void createUserEventTable(Context ramBuff, SQLiteDatabase sqliteDatabase){
		String dbstring = DataBase.create_table_first("UserEvent");
		dbstring = DataBase.text_field(dbstring,"userID",true);	
		dbstring = DataBase.integer_field(dbstring, "eventID",true);
		dbstring = DataBase.integer_field(dbstring, "eventStyle",true);
		dbstring = DataBase.integer_field(dbstring, "isComplete",true);
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
	
	
	/**
	 * The prop column is named propsID here; startingTime is text and period is an integer.
	 */
	public static void createUserPropUsedTable(Context ramBuff, SQLiteDatabase sqliteDatabase) {
		String dbstring = DataBase.create_table_first("UserPropUsed");
		dbstring = DataBase.text_field(dbstring, "userID", true);
		dbstring = DataBase.integer_field(dbstring, "propsID",true);
		dbstring = DataBase.text_field(dbstring, "startingTime",true);
		dbstring = DataBase.integer_field(dbstring, "period",true);
		
		DataBase.create_table_complete(sqliteDatabase, dbstring);
	}
}
