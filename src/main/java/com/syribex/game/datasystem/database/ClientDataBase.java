/*
 * Keeps the game's SQLite file named "client", which holds fixed catalogues and per-user records.
 * The init*List methods build the item, skill, fate, job, mission and achievement catalogues in
 * memory. Their write*List partners store those lists row by row with replace, and the read*List
 * methods rebuild the same objects from the rows. Per-user tables are keyed by userID, plus a
 * second key for list tables. readUserInfo and writeUserInfo move a whole GameUser through those
 * tables in one call. Reads go through readList and its wrappers, and writes go through replace,
 * delete or a direct DataBase.table_insert, all on the one connection that the constructor opens
 * and destroy closes.
 */
package com.syribex.game.datasystem.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Const;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_ContestResult;
import com.syribex.game.data.struct.client.Struct_Fate;
import com.syribex.game.data.struct.client.Struct_FightEvent;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_Job;
import com.syribex.game.data.struct.client.Struct_Mission;
import com.syribex.game.data.struct.client.Struct_QuestionEvent;
import com.syribex.game.data.struct.client.Struct_Ranking;
import com.syribex.game.data.struct.client.Struct_SelectSideEvent;
import com.syribex.game.data.struct.client.Struct_SelectTendencyEvent;
import com.syribex.game.data.struct.client.Struct_Skill;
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
import com.syribex.game.data.struct.client.Struct_UserWage;
import com.syribex.game.data.struct.client.Struct_VoteEvent;
import com.syribex.game.data.struct.local.Struct_Achievement;
import com.syribex.game.datasystem.database.engine.CreateClientTable;
import com.syribex.game.datasystem.database.engine.DataBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fixed client-side catalogues (items, skills, fates, jobs, missions, achievements), set in code
 * by the init*List methods, and the per-user records kept in the client database.
 */
public class ClientDataBase {
    /**
     * Supplies three things: the Activity for the file operations, the stored database version the
     * constructor checks, and mProcessUser, which converts between the pack and the flat item rows
     * in readUserInfo and writeUserInfo. destroy sets it to null, after which the constructor path
     * and those two methods can no longer run.
     */
    private Game mGame;

    /**
     * The single connection that every query, update, insert and delete in this class passes to
     * DataBase. Both constructor branches set it, and destroy closes and clears it.
     */
    private SQLiteDatabase mSQLiteDatabase;

    /** ContestResult's F columns, in the order of Struct_ContestResult.mF16 */
    private static final String[] CONTEST_F_COLUMNS = {"F16_1_2", "F16_3_4", "F16_5_6", "F16_7_8", "F16_9_10", "F16_11_12",
            "F16_13_14", "F16_15_16", "F8_1_2", "F8_3_4", "F8_5_6", "F8_7_8", "F4_1_2", "F4_3_4", "F2_1_2"};

    /**
     * Decides once per instance whether the client file is rebuilt. On the rebuild branch every
     * row the old file held is discarded along with the file itself, catalogues and user records
     * alike.
     */
    public ClientDataBase(Game game) {
        mGame = game;
        // Same version rule as LocalDataBase: a stored version below "1.1.002" wipes the client
        // file and creates every table afresh; otherwise the file is opened as it stands.
        if (Const.DATABASEVERSION.compareTo(mGame.mSaveDataSystem.mDatabaseVersion) > 0) {
            // Removing the old file first means the create calls below work on an empty file. No
            // table or row from the older layout survives into the new one.
            if (DataBase.dataBaseExist(mGame.mActivity, "client")) {
                DataBase.deleteDataBase(mGame.mActivity, "client");
            }
            // The file has to be open before createClientDataBase runs, because every create call
            // is handed mSQLiteDatabase.
            mSQLiteDatabase = DataBase.openDataBase(mGame.mActivity, "client");
            createClientDataBase();
        } else {
            // On this branch the tables are taken as they stand in the existing file. Nothing here
            // checks that their columns match the names used by the read and write methods below.
            mSQLiteDatabase = DataBase.openDataBase(mGame.mActivity, "client");
        }
    }

    /**
     * mGame is cleared before the close, and both fields end null. Any later read or write either
     * dereferences null or hands a null database to DataBase, and the instance has no way to
     * reopen the file.
     */
    public void destroy() {
        mGame = null;
        DataBase.closeDataBase(mSQLiteDatabase);
        mSQLiteDatabase = null;
    }

    /**
     * Runs only from the constructor, right after a fresh file is opened. Each call makes one
     * table. Every table name used by the read, write and delete methods below needs a call here,
     * or that table will be missing after a version-triggered rebuild.
     */
    private void createClientDataBase() {
        CreateClientTable.createContestResultTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createItemTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createSkillTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createFateTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createJobTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createMissionTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createAchievementTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createEventTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createRankingTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createMyRankingTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createUserStreetDataTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createUserBaseInfoTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createUserGameParaTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createUserAttributeTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createUserCorpParaTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createUserAppearanceTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createUserItemTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createUserSkillTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createUserImpressTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createUserEmployeeTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createUserSourceTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createUserWageTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createUserEmployerTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createUserMessageTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createUserFriendTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createUserGameData(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createUserMissionTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createUserAchievementTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createUserEventTable(mGame.mActivity, mSQLiteDatabase);
        CreateClientTable.createUserPropUsedTable(mGame.mActivity, mSQLiteDatabase);
    }

    /**
     * Builds the item catalogue in code, one Struct_Item per entry in rising ID order, and returns
     * a new list on each call. Nothing touches the database here; writeItemList stores the result.
     * IDs are unique but not contiguous: 27, 28, 30, 35, 46, 49, 54, 68 and 69 are skipped, which
     * leaves 69 entries. writeItem keys on itemID, so a repeated ID would make the later entry
     * overwrite the earlier row.
     */
    public ArrayList<Struct_Item> initItemList() {
        ArrayList<Struct_Item> itemList = new ArrayList<>();

        // Entries 1 to 24 are type 1, grouped by subtype: 1 to 10 are subtype 2, 11 to 15 subtype
        // 1, 16 to 20 subtype 3 and 21 to 24 subtype 4. Every type-1 entry has an empty
        // mItemIntro, and every entry in the whole catalogue has mSuitID 0.
        Struct_Item item = new Struct_Item();
        item.mItemID = 1;
        item.mItemType = 1;
        item.mItemSubType = 2;
        item.mSuitID = 0;
        item.mItemLimit = 1;
        item.mItemName = "浪漫沙滩（男）";
        item.mItemIntro = "";
        item.mItemLabel = "夏日海滩中常见的装扮";
        item.mItemPrice = 1;
        item.mItemImgID = 0;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 2;
        item.mItemType = 1;
        item.mItemSubType = 2;
        item.mSuitID = 0;
        item.mItemLimit = 2;
        item.mItemName = "浪漫沙滩（女）";
        item.mItemIntro = "";
        item.mItemLabel = "夏日海滩中常见的装扮";
        item.mItemPrice = 1;
        item.mItemImgID = 1;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 3;
        item.mItemType = 1;
        item.mItemSubType = 2;
        item.mSuitID = 0;
        item.mItemLimit = 1;
        item.mItemName = "职场杀手（男）";
        item.mItemIntro = "";
        item.mItemLabel = "黑色职场套装，干练、严肃";
        item.mItemPrice = 1;
        // mItemImgID is set by hand, not derived from mItemID. Item 3 uses image 3 while item 4
        // below uses image 2, and item 2 above uses image 1, so neighbouring pairs follow no
        // single offset.
        item.mItemImgID = 3;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 4;
        item.mItemType = 1;
        item.mItemSubType = 2;
        item.mSuitID = 0;
        item.mItemLimit = 2;
        item.mItemName = "职场杀手（女）";
        item.mItemIntro = "";
        item.mItemLabel = "黑色职场套装，干练、严肃";
        item.mItemPrice = 1;
        item.mItemImgID = 2;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 5;
        item.mItemType = 1;
        item.mItemSubType = 2;
        item.mSuitID = 0;
        item.mItemLimit = 1;
        item.mItemName = "民工力量（男）";
        item.mItemIntro = "";
        item.mItemLabel = "一身工作服，社会最底层的劳动者";
        item.mItemPrice = 1;
        item.mItemImgID = 5;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 6;
        item.mItemType = 1;
        item.mItemSubType = 2;
        item.mSuitID = 0;
        item.mItemLimit = 2;
        item.mItemName = "民工力量（女）";
        item.mItemIntro = "";
        item.mItemLabel = "一身工作服，社会最底层的劳动者";
        item.mItemPrice = 1;
        item.mItemImgID = 4;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 7;
        item.mItemType = 1;
        item.mItemSubType = 2;
        item.mSuitID = 0;
        item.mItemLimit = 1;
        item.mItemName = "暴走一族（男）";
        item.mItemIntro = "";
        item.mItemLabel = "暴走族的标准装扮，很ROCK";
        item.mItemPrice = 1;
        item.mItemImgID = 6;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 8;
        item.mItemType = 1;
        item.mItemSubType = 2;
        item.mSuitID = 0;
        item.mItemLimit = 2;
        item.mItemName = "暴走一族（女）";
        item.mItemIntro = "";
        item.mItemLabel = "暴走族的标准装扮，很ROCK";
        item.mItemPrice = 1;
        item.mItemImgID = 7;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 9;
        item.mItemType = 1;
        item.mItemSubType = 2;
        item.mSuitID = 0;
        item.mItemLimit = 1;
        item.mItemName = "西部风情（男）";
        item.mItemIntro = "";
        item.mItemLabel = "在西方有一群放牛人，他们都这么穿";
        item.mItemPrice = 1;
        item.mItemImgID = 9;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 10;
        item.mItemType = 1;
        item.mItemSubType = 2;
        item.mSuitID = 0;
        item.mItemLimit = 2;
        item.mItemName = "西部风情（女）";
        item.mItemIntro = "";
        item.mItemLabel = "在西方有一群放牛人，他们都这么穿";
        item.mItemPrice = 1;
        item.mItemImgID = 8;
        itemList.add(item);

        // The subtype drops back to 1 here although the IDs keep rising. Subtype groups follow ID
        // order only within type 1, not as a sequence of subtype numbers.
        item = new Struct_Item();
        item.mItemID = 11;
        item.mItemType = 1;
        item.mItemSubType = 1;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "头带";
        item.mItemIntro = "";
        item.mItemLabel = "白色的运动头带，好象只能用来擦汗";
        item.mItemPrice = 1;
        item.mItemImgID = 10;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 12;
        item.mItemType = 1;
        item.mItemSubType = 1;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "牛仔帽";
        item.mItemIntro = "";
        item.mItemLabel = "浅浅合在头上的特殊戴法，感觉有点嘻皮";
        item.mItemPrice = 1;
        item.mItemImgID = 11;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 13;
        item.mItemType = 1;
        item.mItemSubType = 1;
        item.mSuitID = 0;
        item.mItemLimit = 1;
        item.mItemName = "安全帽（男）";
        item.mItemIntro = "";
        item.mItemLabel = "工地常见，主要用来防止冲击物伤害头部";
        item.mItemPrice = 1;
        item.mItemImgID = 12;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 14;
        item.mItemType = 1;
        item.mItemSubType = 1;
        item.mSuitID = 0;
        item.mItemLimit = 2;
        item.mItemName = "头巾（女）";
        item.mItemIntro = "";
        item.mItemLabel = "女生很喜欢的一种头饰，淑女瞬间变村姑";
        item.mItemPrice = 1;
        item.mItemImgID = 13;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 15;
        item.mItemType = 1;
        item.mItemSubType = 1;
        item.mSuitID = 0;
        item.mItemLimit = 2;
        item.mItemName = "遮阳帽（女）";
        item.mItemIntro = "";
        item.mItemLabel = "帽檐很大的草帽，上面还有朵小花";
        item.mItemPrice = 1;
        item.mItemImgID = 14;
        itemList.add(item);

        // Items 16 to 20 form subtype 3. Item 20 is the only type-1 entry whose price is not 1.
        item = new Struct_Item();
        item.mItemID = 16;
        item.mItemType = 1;
        item.mItemSubType = 3;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "板砖";
        item.mItemIntro = "";
        item.mItemLabel = "普通的红色方砖，传说中的神器";
        item.mItemPrice = 1;
        item.mItemImgID = 15;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 17;
        item.mItemType = 1;
        item.mItemSubType = 3;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "板凳";
        item.mItemIntro = "";
        item.mItemLabel = "民间武器谱排行之首，静坐中暗藏杀机";
        item.mItemPrice = 1;
        item.mItemImgID = 16;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 18;
        item.mItemType = 1;
        item.mItemSubType = 3;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "冻鱿鱼";
        item.mItemIntro = "";
        item.mItemLabel = "冻得很结实的鱿鱼，看似很坚硬";
        item.mItemPrice = 1;
        item.mItemImgID = 17;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 19;
        item.mItemType = 1;
        item.mItemSubType = 3;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "拖布";
        item.mItemIntro = "";
        item.mItemLabel = "普通的拖布，拖布头很脏";
        item.mItemPrice = 1;
        item.mItemImgID = 18;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 20;
        item.mItemType = 1;
        item.mItemSubType = 3;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "菜刀";
        item.mItemIntro = "";
        item.mItemLabel = "据说为当年食神所用";
        item.mItemPrice = 5;
        item.mItemImgID = 19;
        itemList.add(item);

        // Items 21 to 24 close the type-1 block with subtype 4. The next entry switches to type 2
        // and restarts subtypes at 1.
        item = new Struct_Item();
        item.mItemID = 21;
        item.mItemType = 1;
        item.mItemSubType = 4;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "墨镜";
        item.mItemIntro = "";
        item.mItemLabel = "妈妈说：戴墨镜的都是坏人";
        item.mItemPrice = 1;
        item.mItemImgID = 20;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 22;
        item.mItemType = 1;
        item.mItemSubType = 4;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "天使之翼";
        item.mItemIntro = "";
        item.mItemLabel = "当，我还是，一个懵懂的女孩…";
        item.mItemPrice = 1;
        item.mItemImgID = 21;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 23;
        item.mItemType = 1;
        item.mItemSubType = 4;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "红宝耳钉";
        item.mItemIntro = "";
        item.mItemLabel = "由精美的红宝石打造而成";
        item.mItemPrice = 1;
        item.mItemImgID = 22;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 24;
        item.mItemType = 1;
        item.mItemSubType = 4;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "黑珍珠耳钉";
        item.mItemIntro = "";
        item.mItemLabel = "珍珠是蚌的结石，这个结石是黑色的…";
        item.mItemPrice = 1;
        item.mItemImgID = 23;
        itemList.add(item);

        // From here on every entry is type 2. Subtype-1 entries 25 to 38 carry the same name,
        // intro, label and image as the skill in initSkillList whose ID is 24 lower. For example,
        // this item 25 and skill 1 both use image 24. No code here keeps the two lists in step, so
        // a text change has to be made in both places.
        item = new Struct_Item();
        item.mItemID = 25;
        item.mItemType = 2;
        item.mItemSubType = 1;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "愤怒一击";
        item.mItemIntro = "在怒火驱使下，给对手造成极大的伤害";
        item.mItemLabel = "黎叔很生气，后果很严重！";
        item.mItemPrice = 1;
        item.mItemImgID = 24;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 26;
        item.mItemType = 2;
        item.mItemSubType = 1;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "电光火石";
        item.mItemIntro = "闪电般的攻击，无视任何防御，并削弱对手生命";
        item.mItemLabel = "以迅雷不及掩耳盗铃儿响叮当之势向对手攻击";
        item.mItemPrice = 1;
        item.mItemImgID = 25;
        itemList.add(item);

        // The ID jumps from 26 to 29, matching the jump from skill 2 to skill 5 in initSkillList
        // under the same offset of 24.
        item = new Struct_Item();
        item.mItemID = 29;
        item.mItemType = 2;
        item.mItemSubType = 1;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "黑暗封印";
        item.mItemIntro = "使用黑暗之力，打击封印对手，并逐渐对其进行吞噬";
        item.mItemLabel = "抽空了心，来封印爱情…";
        item.mItemPrice = 1;
        item.mItemImgID = 28;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 31;
        item.mItemType = 2;
        item.mItemSubType = 1;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "能量冲击";
        item.mItemIntro = "汇集全身能量，释放出威力强大的冲击波，对同一直线上的对手造成重创";
        item.mItemLabel = "哈咪…哈咪…哈！";
        item.mItemPrice = 1;
        item.mItemImgID = 30;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 32;
        item.mItemType = 2;
        item.mItemSubType = 1;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "蔷薇法则";
        item.mItemIntro = "飞舞的花瓣暗藏杀机，如红色刀锋般撕碎周围的对手";
        item.mItemLabel = "随风飘散，那刹那的喧哗";
        item.mItemPrice = 1;
        item.mItemImgID = 31;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 33;
        item.mItemType = 2;
        item.mItemSubType = 1;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "冰霜意志";
        item.mItemIntro = "寒冷的冰霜，冻裂任何接近的对手，体虚者可一招致命";
        item.mItemLabel = "钻石星辰拳！";
        item.mItemPrice = 1;
        item.mItemImgID = 32;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 34;
        item.mItemType = 2;
        item.mItemSubType = 1;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "极光电影";
        item.mItemIntro = "眼神中放出线体激光，可灼伤同一直线上的所有对手";
        item.mItemLabel = "我要用眼神杀死你！";
        item.mItemPrice = 1;
        item.mItemImgID = 33;
        itemList.add(item);

        // ID 35 is unused, just as skill 11 is missing from initSkillList.
        item = new Struct_Item();
        item.mItemID = 36;
        item.mItemType = 2;
        item.mItemSubType = 1;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "生命之泉";
        item.mItemIntro = "激活生命的源泉，使沐浴其中的己方角色迅速恢复活力并加强体质，甚至有起死回生的功效";
        item.mItemLabel = "洗洗更健康，我们都爱用";
        item.mItemPrice = 1;
        item.mItemImgID = 35;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 37;
        item.mItemType = 2;
        item.mItemSubType = 1;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "嗜血光环";
        item.mItemIntro = "被动光环效果，范围内的己方角色如同脚踩鲜血，激发出潜在的斗志";
        item.mItemLabel = "吉他哥一直在你左右";
        item.mItemPrice = 1;
        item.mItemImgID = 36;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 38;
        item.mItemType = 2;
        item.mItemSubType = 1;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "强化护盾";
        item.mItemIntro = "被动光环效果，范围内的己方角色都会受其影响，体制变得额外强壮";
        item.mItemLabel = "受此影响的人，都会变成金刚互撸不坏之身…";
        item.mItemPrice = 1;
        item.mItemImgID = 37;
        itemList.add(item);

        // Entries 39 to 48 are subtype 2. The effects and durations they describe exist only as
        // mItemIntro text, and nothing in this class reads those figures.
        item = new Struct_Item();
        item.mItemID = 39;
        item.mItemType = 2;
        item.mItemSubType = 2;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "功能饮料";
        item.mItemIntro = "生命上限+200（持续24小时）";
        item.mItemLabel = "一小瓶功能饮料，有提神作用";
        item.mItemPrice = 5;
        item.mItemImgID = 40;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 40;
        item.mItemType = 2;
        item.mItemSubType = 2;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "维生素C";
        item.mItemIntro = "生命上限+20%（持续24小时）";
        item.mItemLabel = "鲜の每日C";
        item.mItemPrice = 5;
        item.mItemImgID = 41;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 41;
        item.mItemType = 2;
        item.mItemSubType = 2;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "散装白酒";
        item.mItemIntro = "增加一定的战斗力（持续24小时）";
        item.mItemLabel = "酒壮怂人胆";
        item.mItemPrice = 5;
        item.mItemImgID = 42;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 42;
        item.mItemType = 2;
        item.mItemSubType = 2;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "伏特加";
        item.mItemIntro = "让自己变的暴躁（持续24小时）";
        item.mItemLabel = "就因为喝醉酒，他就能拿我妈出气";
        item.mItemPrice = 5;
        item.mItemImgID = 43;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 43;
        item.mItemType = 2;
        item.mItemSubType = 2;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "浓缩钙片";
        item.mItemIntro = "强化一定体质（持续24小时）";
        item.mItemLabel = "一屁顶过去五屁，吃一片，一个屁能崩到5楼";
        item.mItemPrice = 5;
        item.mItemImgID = 44;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 44;
        item.mItemType = 2;
        item.mItemSubType = 2;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "轻体胶囊";
        item.mItemIntro = "让自己变得轻巧、灵活（持续24小时）";
        item.mItemLabel = "最受不了的是瘦不了";
        item.mItemPrice = 5;
        item.mItemImgID = 45;
        itemList.add(item);

        // Item 45's price of 25 is set on its own and is not computed from the entries its intro
        // lists.
        item = new Struct_Item();
        item.mItemID = 45;
        item.mItemType = 2;
        item.mItemSubType = 2;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "白金搭档";
        item.mItemIntro = "一次性使用功能饮料、维生素C、散装白酒、伏特加、浓缩该片、轻体胶囊";
        item.mItemLabel = "今年过节不收礼呀~";
        item.mItemPrice = 25;
        item.mItemImgID = 46;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 47;
        item.mItemType = 2;
        item.mItemSubType = 2;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "氧气瓶";
        item.mItemIntro = "补充50点人气值";
        item.mItemLabel = "其实人家觉得人工呼吸会更好一点…";
        item.mItemPrice = 1;
        item.mItemImgID = 48;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 48;
        item.mItemType = 2;
        item.mItemSubType = 2;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "即食海参";
        item.mItemIntro = "所有倾向+3（持续24小时）";
        item.mItemLabel = "男参女鲍，没错的";
        item.mItemPrice = 10;
        item.mItemImgID = 49;
        itemList.add(item);

        // Subtype 5 runs from 50 to 59, skipping 54, and continues with 74 to 76 further down.
        // Prices in this group are set one by one rather than derived.
        item = new Struct_Item();
        item.mItemID = 50;
        item.mItemType = 2;
        item.mItemSubType = 5;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "加速卡（小）";
        item.mItemIntro = "减少一名伙伴30分钟工作时间";
        item.mItemLabel = "今天不加班呀";
        item.mItemPrice = 5;
        item.mItemImgID = 51;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 51;
        item.mItemType = 2;
        item.mItemSubType = 5;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "加速卡（大）";
        item.mItemIntro = "减少一名伙伴1小时工作时间";
        item.mItemLabel = "今天早下班呀！";
        item.mItemPrice = 10;
        item.mItemImgID = 52;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 52;
        item.mItemType = 2;
        item.mItemSubType = 5;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "急速卡";
        item.mItemIntro = "减少一名伙伴5小时工作时间";
        item.mItemLabel = "带薪休假就是爽";
        item.mItemPrice = 20;
        item.mItemImgID = 53;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 53;
        item.mItemType = 2;
        item.mItemSubType = 5;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "挑战卡";
        item.mItemIntro = "“GPS挑战”的场次+1";
        item.mItemLabel = "不服单挑，俺家住在大连市甘井子区…";
        item.mItemPrice = 5;
        item.mItemImgID = 54;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 55;
        item.mItemType = 2;
        item.mItemSubType = 5;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "洗脑液";
        item.mItemIntro = "重置所有倾向点";
        item.mItemLabel = "我是谁？我在哪？";
        item.mItemPrice = 20;
        item.mItemImgID = 57;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 56;
        item.mItemType = 2;
        item.mItemSubType = 5;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "洗白卡";
        item.mItemIntro = "邪恶值归0";
        item.mItemLabel = "心中的梦魇是永远洗不去的";
        item.mItemPrice = 10;
        item.mItemImgID = 56;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 57;
        item.mItemType = 2;
        item.mItemSubType = 5;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "金麦克";
        item.mItemIntro = "玩家可进行全服喊话";
        item.mItemLabel = "是谁抢走了我的麦克风，没关系，我还有我的喉咙";
        item.mItemPrice = 5;
        item.mItemImgID = 58;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 58;
        item.mItemType = 2;
        item.mItemSubType = 5;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "命运之轮";
        item.mItemIntro = "操作“命运”时，可刷新当前所有命运球";
        item.mItemLabel = "知识改变命运";
        item.mItemPrice = 5;
        item.mItemImgID = 59;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 59;
        item.mItemType = 2;
        item.mItemSubType = 5;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "命运之球";
        item.mItemIntro = "操作“命运”时，可额外获得一次抽取命运球的机会";
        item.mItemLabel = "命运个球啊！";
        item.mItemPrice = 5;
        item.mItemImgID = 60;
        itemList.add(item);

        // Entries 60 to 67 are subtype 4 with an empty mItemLabel. In each of them the gold figure
        // written in mItemIntro is 1000 times mItemPrice: 2 and 2000 here, 8 and 8000 for item 64.
        // The text and the price have to be edited together.
        item = new Struct_Item();
        item.mItemID = 60;
        item.mItemType = 2;
        item.mItemSubType = 4;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "湿滑洛世奇水晶";
        item.mItemIntro = "直接使用兑换2000金币，也可装饰自己的家";
        item.mItemLabel = "";
        item.mItemPrice = 2;
        item.mItemImgID = 65;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 61;
        item.mItemType = 2;
        item.mItemSubType = 4;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "NIKA球鞋";
        item.mItemIntro = "直接使用兑换3000金币，也可装饰自己的家";
        item.mItemLabel = "";
        item.mItemPrice = 3;
        item.mItemImgID = 67;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 62;
        item.mItemType = 2;
        item.mItemSubType = 4;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "周小福钻石";
        item.mItemIntro = "直接使用兑换4000金币，也可装饰自己的家";
        item.mItemLabel = "";
        item.mItemPrice = 4;
        item.mItemImgID = 69;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 63;
        item.mItemType = 2;
        item.mItemSubType = 4;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "夏奈尔拖鞋";
        item.mItemIntro = "直接使用兑换5000金币，也可装饰自己的家";
        item.mItemLabel = "";
        item.mItemPrice = 5;
        item.mItemImgID = 68;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 64;
        item.mItemType = 2;
        item.mItemSubType = 4;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "Lu包";
        item.mItemIntro = "直接使用兑换8000金币，也可装饰自己的家";
        item.mItemLabel = "";
        item.mItemPrice = 8;
        item.mItemImgID = 66;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 65;
        item.mItemType = 2;
        item.mItemSubType = 4;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "爱驴仕";
        item.mItemIntro = "直接使用兑换10000金币，也可装饰自己的家";
        item.mItemLabel = "";
        item.mItemPrice = 10;
        item.mItemImgID = 64;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 66;
        item.mItemType = 2;
        item.mItemSubType = 4;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "大金劳";
        item.mItemIntro = "直接使用兑换12000金币，也可装饰自己的家";
        item.mItemLabel = "";
        item.mItemPrice = 12;
        item.mItemImgID = 70;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 67;
        item.mItemType = 2;
        item.mItemSubType = 4;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "百达废力手表";
        item.mItemIntro = "直接使用兑换15000金币，也可装饰自己的家";
        item.mItemLabel = "";
        item.mItemPrice = 15;
        item.mItemImgID = 71;
        itemList.add(item);

        // Entries 70 to 73 are subtype 3, and IDs 68 and 69 are not used. Missions 1 to 3 in
        // initMissionList name item 71 by its ID as their reward.
        item = new Struct_Item();
        item.mItemID = 70;
        item.mItemType = 2;
        item.mItemSubType = 3;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "星星石";
        item.mItemIntro = "装备加星的必要道具，由神秘陨铁提炼而成，装备成功加星后可大幅提升基础属性";
        item.mItemLabel = "一闪一闪亮晶晶，满天都是小星星";
        item.mItemPrice = 5;
        item.mItemImgID = 73;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 71;
        item.mItemType = 2;
        item.mItemSubType = 3;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "重铸石";
        item.mItemIntro = "由神秘矿石打造，具有使装备重铸的特殊功能，重铸后的装备，附加属性重新生成";
        item.mItemLabel = "如果人生能够重新来过，我想回到19岁那年";
        item.mItemPrice = 5;
        item.mItemImgID = 74;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 72;
        item.mItemType = 2;
        item.mItemSubType = 3;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "幸运草";
        item.mItemIntro = "增加一点点运气，单独使用可增加角色幸运值；装备加星时使用可增加加星成功几率";
        item.mItemLabel = "运气也是实力的一部分";
        item.mItemPrice = 5;
        item.mItemImgID = 72;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 73;
        item.mItemType = 2;
        item.mItemSubType = 3;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "和田玉";
        item.mItemIntro = "上好的和田老玉，祈福神佑，获得更多高品质的原材料";
        item.mItemLabel = "大富大贵，越多越好";
        item.mItemPrice = 5;
        item.mItemImgID = 76;
        itemList.add(item);

        // Entries 74 to 76 go back to subtype 5. Their prices (5, 15, 50) follow the hour figures
        // in their intros, again only by hand.
        item = new Struct_Item();
        item.mItemID = 74;
        item.mItemType = 2;
        item.mItemSubType = 5;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "安全套（小）";
        item.mItemIntro = "自己家点击小弟选择“安全保护”使用，2小时内该小弟不能被调教，不可重复使用";
        item.mItemLabel = "适合日本人使用，短小精悍";
        item.mItemPrice = 5;
        item.mItemImgID = 77;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 75;
        item.mItemType = 2;
        item.mItemSubType = 5;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "安全套（中）";
        item.mItemIntro = "自己家点击小弟选择“安全保护”使用，4小时内该小弟不能被调教，不可重复使用";
        item.mItemLabel = "适合韩国人使用，中看不中用";
        item.mItemPrice = 15;
        item.mItemImgID = 78;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 76;
        item.mItemType = 2;
        item.mItemSubType = 5;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "安全套（大）";
        item.mItemIntro = "自己家点击小弟选择“安全保护”使用，8小时内该小弟不能被调教，不可重复使用";
        item.mItemLabel = "国人专用，坚持不泄的品质！";
        item.mItemPrice = 50;
        item.mItemImgID = 79;
        itemList.add(item);

        // Items 77 and 78 share name, label and image 47 and differ only in intro and price (200
        // and 100). They remain separate rows because writeItem keys on itemID alone.
        item = new Struct_Item();
        item.mItemID = 77;
        item.mItemType = 2;
        item.mItemSubType = 6;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "神秘礼包";
        item.mItemIntro = "使用“神秘礼包”，可固定获得200蓝钻，还有机会获得额外奖励";
        item.mItemLabel = "老刘说：要用蓝钻来开启新的“小弟位置”，因为小弟很重要！";
        item.mItemPrice = 200;
        item.mItemImgID = 47;
        itemList.add(item);

        item = new Struct_Item();
        item.mItemID = 78;
        item.mItemType = 2;
        item.mItemSubType = 6;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "神秘礼包";
        item.mItemIntro = "使用“神秘礼包”，可固定获得100蓝钻，还有机会获得额外奖励";
        item.mItemLabel = "老刘说：要用蓝钻来开启新的“小弟位置”，因为小弟很重要！";
        item.mItemPrice = 100;
        item.mItemImgID = 47;
        itemList.add(item);

        // Each call makes fresh objects, so a caller that edits the returned list does not change
        // what a later call returns.
        return itemList;
    }



    //====================================================================================
    //        道具列表
    //====================================================================================
    public ArrayList<Struct_Item> readItemList(){
        // Reads every Item row without a filter and maps each column back to the field writeItem
        // took it from. The result is empty, never null, when the table holds no rows.
        return readList("Item", null, null, cursor -> {
            Struct_Item item = new Struct_Item();
            item.mItemID = getInt(cursor, "itemID");
            item.mItemType = getInt(cursor, "itemType");
            item.mItemSubType = getInt(cursor, "itemSubType");
            item.mSuitID = getInt(cursor, "suitID");
            item.mItemLimit = getInt(cursor, "itemLimit");
            item.mItemName = getString(cursor, "itemName");
            item.mItemIntro = getString(cursor, "itemIntro");
            item.mItemLabel = getString(cursor, "itemLabel");
            item.mItemPrice = getInt(cursor, "itemPrice");
            item.mItemImgID = getInt(cursor, "itemImgID");
            return item;
        });
    }
    /**
     * Writes the entries one at a time through replace, so a second call with the same list
     * updates rows in place instead of adding copies. No row is deleted: an ID absent from
     * itemList keeps whatever row it already had.
     */
    public void writeItemList(ArrayList<Struct_Item> itemList){
        for (int i = 0 ; i < itemList.size() ; i++){
            Struct_Item item = itemList.get(i);
            writeItem(item);
        }
    }
    /**
     * The where clause binds mItemID as text, for example "25" for item 25. replace uses that
     * clause both to test for an existing row and to pick the row it updates.
     */
    private void writeItem(Struct_Item item){
        replace("Item", values("itemID", item.mItemID, "itemType", item.mItemType, "itemSubType", item.mItemSubType,
                "suitID", item.mSuitID, "itemLimit", item.mItemLimit, "itemName", item.mItemName, "itemIntro", item.mItemIntro,
                "itemLabel", item.mItemLabel, "itemPrice", item.mItemPrice, "itemImgID", item.mItemImgID),
                "itemID=?", String.valueOf(item.mItemID));
    }

    //====================================================================================
    //        技能列表
    //====================================================================================
    public ArrayList<Struct_Skill> initSkillList(){
        // Builds the skill catalogue. It holds ten entries with IDs 1, 2, 5, 7, 8, 9, 10, 12, 13
        // and 14, and each has mSkillType equal to its ID. Names, texts and image IDs match the
        // subtype-1 items of initItemList at ID + 24; skill 5, for example, shares image 28 with
        // item 29.
        ArrayList<Struct_Skill> skillList = new ArrayList<>();

        Struct_Skill vSkill1 = new Struct_Skill();
        vSkill1.mSkillID = 1;
        vSkill1.mSkillType = 1;
        vSkill1.mSkillName = "愤怒一击";
        vSkill1.mSkillIntro = "在怒火驱使下，给对手造成极大的伤害";
        vSkill1.mSkillLabel = "黎叔很生气，后果很严重！";
        vSkill1.mSkillImgID = 24;
        skillList.add(vSkill1);

        Struct_Skill vSkill2 = new Struct_Skill();
        vSkill2.mSkillID = 2;
        vSkill2.mSkillType = 2;
        vSkill2.mSkillName = "电光火石";
        vSkill2.mSkillIntro = "闪电般的攻击，无视任何防御，并削弱对手生命";
        vSkill2.mSkillLabel = "以迅雷不及掩耳盗铃儿响叮当之势向对手攻击";
        vSkill2.mSkillImgID = 25;
        skillList.add(vSkill2);

        Struct_Skill vSkill3 = new Struct_Skill();
        vSkill3.mSkillID = 5;
        vSkill3.mSkillType = 5;
        vSkill3.mSkillName = "黑暗封印";
        vSkill3.mSkillIntro = "使用黑暗之力，打击封印对手，并逐渐对其进行吞噬";
        vSkill3.mSkillLabel = "抽空了心，来封印爱情…";
        vSkill3.mSkillImgID = 28;
        skillList.add(vSkill3);

        Struct_Skill vSkill4 = new Struct_Skill();
        vSkill4.mSkillID = 7;
        vSkill4.mSkillType = 7;
        vSkill4.mSkillName = "能量冲击";
        vSkill4.mSkillIntro = "汇集全身能量，释放出威力强大的冲击波，对同一直线上的对手造成重创";
        vSkill4.mSkillLabel = "哈咪…哈咪…哈！";
        vSkill4.mSkillImgID = 30;
        skillList.add(vSkill4);

        Struct_Skill vSkill5 = new Struct_Skill();
        vSkill5.mSkillID = 8;
        vSkill5.mSkillType = 8;
        vSkill5.mSkillName = "蔷薇法则";
        vSkill5.mSkillIntro = "飞舞的花瓣暗藏杀机，如红色刀锋般撕碎周围的对手";
        vSkill5.mSkillLabel = "随风飘散，那刹那的喧哗";
        vSkill5.mSkillImgID = 31;
        skillList.add(vSkill5);

        Struct_Skill vSkill6 = new Struct_Skill();
        vSkill6.mSkillID = 9;
        vSkill6.mSkillType = 9;
        vSkill6.mSkillName = "冰霜意志";
        vSkill6.mSkillIntro = "寒冷的冰霜，冻裂任何接近的对手，体虚者可一招致命";
        vSkill6.mSkillLabel = "钻石星辰拳！";
        vSkill6.mSkillImgID = 32;
        skillList.add(vSkill6);

        Struct_Skill vSkill7 = new Struct_Skill();
        vSkill7.mSkillID = 10;
        vSkill7.mSkillType = 10;
        vSkill7.mSkillName = "极光电影";
        vSkill7.mSkillIntro = "眼神中放出线体激光，可灼伤同一直线上的所有对手";
        vSkill7.mSkillLabel = "我要用眼神杀死你！";
        vSkill7.mSkillImgID = 33;
        skillList.add(vSkill7);

        Struct_Skill vSkill8 = new Struct_Skill();
        vSkill8.mSkillID = 12;
        vSkill8.mSkillType = 12;
        vSkill8.mSkillName = "生命之泉";
        vSkill8.mSkillIntro = "激活生命的源泉，使沐浴其中的己方角色迅速恢复活力并加强体质，甚至有起死回生的功效";
        vSkill8.mSkillLabel = "洗洗更健康，我们都爱用";
        vSkill8.mSkillImgID = 35;
        skillList.add(vSkill8);

        Struct_Skill vSkill9 = new Struct_Skill();
        vSkill9.mSkillID = 13;
        vSkill9.mSkillType = 13;
        vSkill9.mSkillName = "嗜血光环";
        vSkill9.mSkillIntro = "被动光环效果，范围内的己方角色如同脚踩鲜血，激发出潜在的斗志";
        vSkill9.mSkillLabel = "吉他哥一直在你左右";
        vSkill9.mSkillImgID = 36;
        skillList.add(vSkill9);

        // The tenth entry is held in vSkill0. The variable names carry no ordering; only the
        // sequence of add calls decides the list order.
        Struct_Skill vSkill0 = new Struct_Skill();
        vSkill0.mSkillID = 14;
        vSkill0.mSkillType = 14;
        vSkill0.mSkillName = "强化护盾";
        vSkill0.mSkillIntro = "被动光环效果，范围内的己方角色都会受其影响，体制变得额外强壮";
        vSkill0.mSkillLabel = "受此影响的人，都会变成金刚互撸不坏之身…";
        vSkill0.mSkillImgID = 37;
        skillList.add(vSkill0);

        return skillList;
    }
    public ArrayList<Struct_Skill> readSkillList(){
        // Every Skill row becomes one Struct_Skill. An empty table gives an empty list, and the
        // order is whatever readList yields.
        return readList("Skill", null, null, cursor -> {
            Struct_Skill skill = new Struct_Skill();
            skill.mSkillID = getInt(cursor, "skillID");
            skill.mSkillType = getInt(cursor, "skillType");
            skill.mSkillName = getString(cursor, "skillName");
            skill.mSkillIntro = getString(cursor, "skillIntro");
            skill.mSkillLabel = getString(cursor, "skillLabel");
            skill.mSkillImgID = getInt(cursor, "skillImgID");
            return skill;
        });
    }
    /**
     * Uses the same upsert loop as writeItemList, keyed on skillID. Rows for skills no longer in
     * the list stay in the table.
     */
    public void writeSkillList(ArrayList<Struct_Skill> skillList){
        for (int i = 0 ; i < skillList.size() ; i++){
            Struct_Skill skill = skillList.get(i);
            writeSkill(skill);
        }
    }
    /**
     * skillID is both stored and used as the key, so changing a skill's ID writes a new row and
     * leaves the old one untouched.
     */
    private void writeSkill(Struct_Skill skill){
        replace("Skill", values("skillID", skill.mSkillID, "skillType", skill.mSkillType, "skillName", skill.mSkillName,
                "skillIntro", skill.mSkillIntro, "skillLabel", skill.mSkillLabel, "skillImgID", skill.mSkillImgID),
                "skillID=?", String.valueOf(skill.mSkillID));
    }



	/*
	 * Builds the list of fate entries: ID, style name, leading and trailing text and award value.
	 */
	public ArrayList<Struct_Fate> initFateList(){
		// Fates are added in ID order from 1 to 54 with no gaps. Each entry's mAward carries, with
		// its sign, the figure that its mWordAfter text states.
		ArrayList<Struct_Fate> result = new ArrayList<Struct_Fate>();
		// The six style names are plain strings copied into fateStyleName, so renaming one changes
		// what readFateList returns for every fate of that style. The groups run in ID ranges:
		// fate_金钱 1 to 19, fate_经验 20 to 26, fate_人气 27 to 37, fate_善恶 38 to 43, fate_道具 44 to 50
		// and fate_八卦 51 to 54.
		final String fate_金钱 = "金钱";
		final String fate_经验 = "经验";
		final String fate_人气 = "人气";
		final String fate_善恶 = "善恶";
		final String fate_道具 = "道具";
		final String fate_八卦 = "八卦";
		
		Struct_Fate fate;
		
		// In the fate_金钱 group a gain is positive and a loss is negative. Fate 1 stores 5000 for
		// its text's 5000, and fate 9 below stores -5000 for a 5000 loss.
		fate = new Struct_Fate();
		fate.mFateID = 1;
		fate.mFateStyleName = fate_金钱;
		fate.mWordBefore = "在彩票中心作弊，";
		fate.mWordAfter = "您的彩票中奖5000元";
		fate.mAward = 5000;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 2;
		fate.mFateStyleName = fate_金钱;
		fate.mWordBefore = "走狗屎运，";
		fate.mWordAfter = "您在路边捡到钱1000元";
		fate.mAward = 1000;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 3;
		fate.mFateStyleName = fate_金钱;
		fate.mWordBefore = "所坐高铁发生追尾，";
		fate.mWordAfter = "您领取保险理赔金2000元";
		fate.mAward = 2000;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 4;
		fate.mFateStyleName = fate_金钱;
		fate.mWordBefore = "澳门赌王寻找继承人，";
		fate.mWordAfter = "您意外获得遗产10000元";
		fate.mAward = 10000;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 5;
		fate.mFateStyleName = fate_金钱;
		fate.mWordBefore = "高科技犯罪，黑客侵入银行电脑，";
		fate.mWordAfter = "您的存款增加8000元";
		fate.mAward = 8000;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 6;
		fate.mFateStyleName = fate_金钱;
		fate.mWordBefore = "抢认红十字会高层做干爹，";
		fate.mWordAfter = "您获得改口费20000元";
		fate.mAward = 20000;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 7;
		fate.mFateStyleName = fate_金钱;
		fate.mWordBefore = "红十字会海外援建学校，";
		fate.mWordAfter = "您承接项目，获得资金50000元";
		fate.mAward = 50000;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 8;
		fate.mFateStyleName = fate_金钱;
		fate.mWordBefore = "参加“不管你信不信，反正我信了”有奖活动，";
		fate.mWordAfter = "您赢得3000元";
		fate.mAward = 3000;
		result.add( fate );
		
		
		// The first negative money award. Fates 9 to 19 all store losses, ranging down to -20000
		// for fate 19.
		fate = new Struct_Fate();
		fate.mFateID = 9;
		fate.mFateStyleName = fate_金钱;
		fate.mWordBefore = "遇见碰瓷王，";
		fate.mWordAfter = "您被骗5000元";
		fate.mAward = -5000;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 10;
		fate.mFateStyleName = fate_金钱;
		fate.mWordBefore = "严重醉驾，汽车超速，";
		fate.mWordAfter = "您被罚款3000元";
		fate.mAward = -3000;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 11;
		fate.mFateStyleName = fate_金钱;
		fate.mWordBefore = "高素质的您";
		fate.mWordAfter = "闯越马路罚款1000元";
		fate.mAward = -1000;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 12;
		fate.mFateStyleName = fate_金钱;
		fate.mWordBefore = "精明的您";
		fate.mWordAfter = "遗失钱包损失2000元";
		fate.mAward = -2000;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 13;
		fate.mFateStyleName = fate_金钱;
		fate.mWordBefore = "屁民的您";
		fate.mWordAfter = "缴纳保险费5000元";
		fate.mAward = -5000;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 14;
		fate.mFateStyleName = fate_金钱;
		fate.mWordBefore = "屁民的您";
		fate.mWordAfter = "缴纳月饼税5000元";
		fate.mAward = -5000;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 15;
		fate.mFateStyleName = fate_金钱;
		fate.mWordBefore = "个人所得税起征点下调，屁民的您";
		fate.mWordAfter = "多缴纳1000元";
		fate.mAward = -1000;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 16;
		fate.mFateStyleName = fate_金钱;
		fate.mWordBefore = "请市领导出国考查，脑残的您";
		fate.mWordAfter = "花费6000元";
		fate.mAward = -6000;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 17;
		fate.mFateStyleName = fate_金钱;
		fate.mWordBefore = "扶老太太过马路，有钱的您";
		fate.mWordAfter = "被索赔10000元";
		fate.mAward = -10000;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 18;
		fate.mFateStyleName = fate_金钱;
		fate.mWordBefore = "购买明星艳照门光盘被骗，";
		fate.mWordAfter = "您损失5000元";
		fate.mAward = -5000;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 19;
		fate.mFateStyleName = fate_金钱;
		// Entries without leading text store an empty string rather than null. wordBefore
		// therefore always holds text in rows written from this list.
		fate.mWordBefore = "";
		fate.mWordAfter = "老爸过生日买整块切糕祝寿，您花费20000元炫富";
		fate.mAward = -20000;
		result.add( fate );
		
		
		// The fate_经验 group starts here. Fates 20 to 22 award 50, 100 and 200, the same figures
		// their texts give.
		fate = new Struct_Fate();
		fate.mFateID = 20;
		fate.mFateStyleName = fate_经验;
		fate.mWordBefore = "您在2012末日生存体验中成功存活，";
		fate.mWordAfter = "增加50经验";
		fate.mAward = 50;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 21;
		fate.mFateStyleName = fate_经验;
		fate.mWordBefore = "您在菜市场吵架，挫败师奶级吵架高手，";
		fate.mWordAfter = "增加100经验";
		fate.mAward = 100;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 22;
		fate.mFateStyleName = fate_经验;
		fate.mWordBefore = "您积极参加社会活动，非法强拆中表现强眼，";
		fate.mWordAfter = "增加200经验";
		fate.mAward = 200;
		result.add( fate );
		
		
		// Fates 23 to 26 award 0 because their texts report no gain. They are still full entries
		// with their own IDs and rows.
		fate = new Struct_Fate();
		fate.mFateID = 23;
		fate.mFateStyleName = fate_经验;
		fate.mWordBefore = "";
		fate.mWordAfter = "您利用电脑漏洞想给自已增加经验，东窗事发，计划失败";
		fate.mAward = 0;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 24;
		fate.mFateStyleName = fate_经验;
		fate.mWordBefore = "";
		fate.mWordAfter = "您听信谣传摔手机能出更多经验，手机坏了也没涨经验";
		fate.mAward = 0;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 25;
		fate.mFateStyleName = fate_经验;
		fate.mWordBefore = "";
		fate.mWordAfter = "您做外挂刷经验被封，计划失败";
		fate.mAward = 0;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 26;
		fate.mFateStyleName = fate_经验;
		fate.mWordBefore = "";
		fate.mWordAfter = "您藐视电脑不给增加经验";
		fate.mAward = 0;
		result.add( fate );
		
		
		// In the fate_人气 group, fates 27 to 31 add 10 to 200, and fates 32 to 37 subtract the
		// amounts their texts state.
		fate = new Struct_Fate();
		fate.mFateID = 27;
		fate.mFateStyleName = fate_人气;
		fate.mWordBefore = "经投票";
		fate.mWordAfter = "您是本街区关注人物，增加10点人气";
		fate.mAward = 10;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 28;
		fate.mFateStyleName = fate_人气;
		fate.mWordBefore = "经投票";
		fate.mWordAfter = "您是本市区明星人物，增加20点人气";
		fate.mAward = 20;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 29;
		fate.mFateStyleName = fate_人气;
		fate.mWordBefore = "经投票";
		fate.mWordAfter = "您是本游戏巨星人物，增加50点人气";
		fate.mAward = 50;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 30;
		fate.mFateStyleName = fate_人气;
		fate.mWordBefore = "今天是你的生日，";
		fate.mWordAfter = "邻居们支援100点人气";
		fate.mAward = 100;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 31;
		fate.mFateStyleName = fate_人气;
		fate.mWordBefore = "您因艳照门事件大红大紫，";
		fate.mWordAfter = "人气爆涨200";
		fate.mAward = 200;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 32;
		fate.mFateStyleName = fate_人气;
		fate.mWordBefore = "看面相您是本街区最普通青年，";
		fate.mWordAfter = "减少10点人气";
		fate.mAward = -10;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 33;
		fate.mFateStyleName = fate_人气;
		fate.mWordBefore = "看面相您是本市区最文艺青年，";
		fate.mWordAfter = "减少20点人气";
		fate.mAward = -20;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 34;
		fate.mFateStyleName = fate_人气;
		fate.mWordBefore = "看面相您是本游戏最2B青年，";
		fate.mWordAfter = "减少50点人气";
		fate.mAward = -50;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 35;
		fate.mFateStyleName = fate_人气;
		fate.mWordBefore = "身为大享的您";
		fate.mWordAfter = "投资破产无力回天，信心跌至低谷，减少200点人气";
		fate.mAward = -200;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 36;
		fate.mFateStyleName = fate_人气;
		fate.mWordBefore = "您搞传销，亲朋好友纷纷敬而远之，";
		fate.mWordAfter = "减少100点人气";
		fate.mAward = -100;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 37;
		fate.mFateStyleName = fate_人气;
		fate.mWordBefore = "过气街区明星的您被人们所遗忘，";
		fate.mWordAfter = "减少80点人气";
		fate.mAward = -80;
		result.add( fate );
		
		
		// In the fate_善恶 group a negative award goes with text that lowers the evil value and a
		// positive one with text that raises it. Fate 38 stores -100 and fate 42 stores 100.
		fate = new Struct_Fate();
		fate.mFateID = 38;
		fate.mFateStyleName = fate_善恶;
		fate.mWordBefore = "红十字会海外援建学校，";
		fate.mWordAfter = "您承接项目，获得诺尔假慈善奖，洗白100点邪恶值";
		fate.mAward = -100;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 39;
		fate.mFateStyleName = fate_善恶;
		fate.mWordBefore = "您扶老太太过马路，爱心正能量，";
		fate.mWordAfter = "洗白25点邪恶值";
		fate.mAward = -25;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 40;
		fate.mFateStyleName = fate_善恶;
		fate.mWordBefore = "您做好事不留名，雷锋精神永留传，";
		fate.mWordAfter = "洗白150点邪恶值";
		fate.mAward = -150;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 41;
		fate.mFateStyleName = fate_善恶;
		fate.mWordBefore = "保护野生动物，被偷猎打伤，您为公益事业做出贡献，";
		fate.mWordAfter = "洗白50点邪恶值";
		fate.mAward = -50;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 42;
		fate.mFateStyleName = fate_善恶;
		fate.mWordBefore = "您帮助张天师非法传销和集资，";
		fate.mWordAfter = "增加100点邪恶值";
		fate.mAward = 100;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 43;
		fate.mFateStyleName = fate_善恶;
		fate.mWordBefore = "您作为放高利贷-违法超贷经营者，";
		fate.mWordAfter = "增加50点邪恶值";
		fate.mAward = 50;
		result.add( fate );
		
		
		// In the fate_道具 group mAward is an item ID from initItemList, not an amount. Fate 44
		// gives item 53, the one its text names, and fate 48 stores -53 for taking that same item
		// away.
		fate = new Struct_Fate();
		fate.mFateID = 44;
		fate.mFateStyleName = fate_道具;
		fate.mWordBefore = "今天是你的生日，";
		fate.mWordAfter = "送你一张挑战卡";
		fate.mAward = 53;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 45;
		fate.mFateStyleName = fate_道具;
		fate.mWordBefore = "今天是你的生日，";
		fate.mWordAfter = "送你一张加速卡（小）";
		fate.mAward = 50;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 46;
		fate.mFateStyleName = fate_道具;
		fate.mWordBefore = "今天是你的生日，";
		fate.mWordAfter = "送你一个氧气瓶";
		fate.mAward = 47;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 47;
		fate.mFateStyleName = fate_道具;
		fate.mWordBefore = "今天是你的生日，";
		fate.mWordAfter = "送你一个白金搭档";
		fate.mAward = 45;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 48;
		fate.mFateStyleName = fate_道具;
		fate.mWordBefore = "您投资破产，";
		fate.mWordAfter = "变卖背包里的一张挑战卡";
		fate.mAward = -53;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 49;
		fate.mFateStyleName = fate_道具;
		fate.mWordBefore = "您家里被盗，";
		fate.mWordAfter = "背包里丢失一张加速卡（小）";
		fate.mAward = -50;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 50;
		fate.mFateStyleName = fate_道具;
		fate.mWordBefore = "遭遇小偷，";
		fate.mWordAfter = "背包里的一个氧气瓶不易而飞";
		fate.mAward = -47;
		result.add( fate );
		
		
		// The fate_八卦 awards are ±10 or ±20, matching the figures in their texts.
		fate = new Struct_Fate();
		fate.mFateID = 51;
		fate.mFateStyleName = fate_八卦;
		fate.mWordBefore = "保镖训练成果显著，";
		fate.mWordAfter = "您的所有小弟心情值增加10";
		fate.mAward = 10;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 52;
		fate.mFateStyleName = fate_八卦;
		fate.mWordBefore = "士气不振兄弟无心开工，";
		fate.mWordAfter = "您的所有小弟心情值降低10";
		fate.mAward = -10;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 53;
		fate.mFateStyleName = fate_八卦;
		fate.mWordBefore = "重庆两会期间，停止一切娱乐活动，";
		fate.mWordAfter = "所有小弟心情值降低20";
		fate.mAward = -20;
		result.add( fate );
		
		
		fate = new Struct_Fate();
		fate.mFateID = 54;
		fate.mFateStyleName = fate_八卦;
		fate.mWordBefore = "大哥关照小弟，";
		fate.mWordAfter = "您的所有小弟心情值增加20";
		fate.mAward = 20;
		result.add( fate );
		
		// The list is new on every call, like the other init lists, and is stored only when a
		// caller passes it to writeFateList.
		return result;
	}



    public ArrayList<Struct_Fate> readFateList() {
        // Rebuilds each Struct_Fate from its row, with the award's sign intact. Style names come
        // back as exactly the strings that were written.
        return readList("Fate", null, null, cursor -> {
            Struct_Fate fate = new Struct_Fate();
            fate.mFateID = getInt(cursor, "fateID");
            fate.mFateStyleName = getString(cursor, "fateStyleName");
            fate.mWordBefore = getString(cursor, "wordBefore");
            fate.mWordAfter = getString(cursor, "wordAfter");
            fate.mAward = getInt(cursor, "award");
            return fate;
        });
    }

    /**
     * Upserts by fateID. A fate left out of the list keeps its old row.
     */
    public void writeFateList(ArrayList<Struct_Fate> fateList) {
        for (int i = 0; i < fateList.size(); i++) {
            Struct_Fate fate = fateList.get(i);
            writeFate(fate);
        }
    }

    /**
     * The five columns are the only state a fate has, so a round trip through writeFate and
     * readFateList returns equal field values.
     */
    private void writeFate(Struct_Fate fate) {
        replace("Fate", values("fateID", fate.mFateID, "fateStyleName", fate.mFateStyleName, "wordBefore", fate.mWordBefore,
                "wordAfter", fate.mWordAfter, "award", fate.mAward), "fateID=?", String.valueOf(fate.mFateID));
    }

    // 初始化所有job数据及其数值
    public ArrayList<Struct_Job> initJobList() {
        ArrayList<Struct_Job> jobList = new ArrayList<Struct_Job>();
        // Jobs are listed in ID order from 1 to 12. mJobPeriod, mMoney, mNeedBHRI and
        // mJobPointsLimit never decrease from one job to the next: job 1 has 30, 240, 10 and 0,
        // and job 12 has 240, 60000, 80 and 150.
        Struct_Job job = new Struct_Job();
        job.mJobID = 1;
        job.mJobName = "遛狗";
        job.mJobPeriod = 30;
        job.mMoney = 240;
        job.mNeedBHRI = 10;
        job.mJobPointsLimit = 0;
        jobList.add(job);
        // Each job uses its own variable (job, job1 and so on), so editing one entry cannot touch
        // a neighbour through a reused reference.
        Struct_Job job1 = new Struct_Job();
        job1.mJobID = 2;
        job1.mJobName = "要饭";
        job1.mJobPeriod = 60;
        job1.mMoney = 680;
        job1.mNeedBHRI = 20;
        job1.mJobPointsLimit = 8;
        jobList.add(job1);
        Struct_Job job2 = new Struct_Job();
        job2.mJobID = 3;
        job2.mJobName = "欺负同学";
        job2.mJobPeriod = 60;
        job2.mMoney = 1350;
        job2.mNeedBHRI = 20;
        job2.mJobPointsLimit = 15;
        jobList.add(job2);
        Struct_Job job3 = new Struct_Job();
        job3.mJobID = 4;
        job3.mJobName = "代写作业";
        job3.mJobPeriod = 60;
        job3.mMoney = 1785;
        job3.mNeedBHRI = 20;
        job3.mJobPointsLimit = 22;
        jobList.add(job3);
        Struct_Job job4 = new Struct_Job();
        job4.mJobID = 5;
        job4.mJobName = "收破烂";
        job4.mJobPeriod = 60;
        job4.mMoney = 2640;
        job4.mNeedBHRI = 20;
        job4.mJobPointsLimit = 30;
        jobList.add(job4);
        Struct_Job job5 = new Struct_Job();
        job5.mJobID = 6;
        job5.mJobName = "发传单";
        job5.mJobPeriod = 75;
        job5.mMoney = 3980;
        job5.mNeedBHRI = 25;
        job5.mJobPointsLimit = 40;
        jobList.add(job5);
        Struct_Job job6 = new Struct_Job();
        job6.mJobID = 7;
        job6.mJobName = "临时演员";
        job6.mJobPeriod = 90;
        job6.mMoney = 4830;
        job6.mNeedBHRI = 25;
        job6.mJobPointsLimit = 50;
        jobList.add(job6);
        Struct_Job job7 = new Struct_Job();
        job7.mJobID = 8;
        job7.mJobName = "保镖";
        job7.mJobPeriod = 90;
        job7.mMoney = 8190;
        job7.mNeedBHRI = 30;
        job7.mJobPointsLimit = 60;
        jobList.add(job7);
        Struct_Job job8 = new Struct_Job();
        job8.mJobID = 9;
        job8.mJobName = "卖菜";
        job8.mJobPeriod = 90;
        job8.mMoney = 11550;
        job8.mNeedBHRI = 30;
        job8.mJobPointsLimit = 70;
        jobList.add(job8);
        Struct_Job job9 = new Struct_Job();
        job9.mJobID = 10;
        job9.mJobName = "收地沟油";
        job9.mJobPeriod = 120;
        job9.mMoney = 15000;
        job9.mNeedBHRI = 40;
        job9.mJobPointsLimit = 80;
        jobList.add(job9);
        Struct_Job job10 = new Struct_Job();
        job10.mJobID = 11;
        job10.mJobName = "拆迁";
        job10.mJobPeriod = 120;
        job10.mMoney = 20000;
        job10.mNeedBHRI = 40;
        job10.mJobPointsLimit = 100;
        jobList.add(job10);
        Struct_Job job11 = new Struct_Job();
        job11.mJobID = 12;
        job11.mJobName = "看场子";
        job11.mJobPeriod = 240;
        job11.mMoney = 60000;
        job11.mNeedBHRI = 80;
        job11.mJobPointsLimit = 150;
        jobList.add(job11);
        // The caller receives twelve fresh objects. Nothing is written until writeJobList is
        // called.
        return jobList;
    }

    public ArrayList<Struct_Job> readJobList() {
        // Reads the two older columns back into the renamed fields, exp into mNeedBHRI and
        // levelLimit into mJobPointsLimit. This mapping and the one in writeJob must change
        // together, or the two values come back swapped or lost.
        return readList("Job", null, null, cursor -> {
            Struct_Job job = new Struct_Job();
            job.mJobID = getInt(cursor, "jobID");
            job.mJobName = getString(cursor, "jobName");
            job.mJobPeriod = getInt(cursor, "jobPeriod");
            job.mMoney = getInt(cursor, "money");
            job.mNeedBHRI = getInt(cursor, "exp");
            job.mJobPointsLimit = getInt(cursor, "levelLimit");
            return job;
        });
    }

    /**
     * Upserts each job by jobID. Jobs missing from the list keep their rows.
     */
    public void writeJobList(ArrayList<Struct_Job> jobList) {
        for (int i = 0; i < jobList.size(); i++) {
            Struct_Job job = jobList.get(i);
            writeJob(job);
        }
    }

    private void writeJob(Struct_Job job) {
        // The Job table predates mNeedBHRI and mJobPointsLimit: exp holds what a job takes besides its pay
        // (mNeedBHRI), levelLimit what an employee must reach for it (mJobPointsLimit).
        replace("Job", values("jobID", job.mJobID, "jobName", job.mJobName, "jobPeriod", job.mJobPeriod, "money", job.mMoney,
                "exp", job.mNeedBHRI, "levelLimit", job.mJobPointsLimit), "jobID=?", String.valueOf(job.mJobID));
    }



    public ArrayList<Struct_Mission> initMissionList() {
        ArrayList<Struct_Mission> missionList = new ArrayList<Struct_Mission>();
        // Missions 1 to 3 have mMissionStyle 0, missions 4 to 12 have 1, and missions 13 to 19
        // have 2. mItemID is an ID from initItemList, or 0 when no item is given: mission 1's 71
        // is the item that its mAwardStr names first.
        Struct_Mission mission = new Struct_Mission();
        mission.mMissionID = 1;
        mission.mMissionStyle = 0;
        mission.mMissionName = "强身健体";
        mission.mMissionInfo = "你是否因为身材瘦弱而困扰，每日坚持，打打更强壮！";
        mission.mCompleteStr = "每日参加街头战斗";
        // mAwardStr is display text only. It repeats mMoney and mExp (250 and 50 here), and
        // nothing keeps the text and the numbers in step.
        mission.mAwardStr = "重铸石，金币250，经验50";
        mission.mItemID = 71;
        mission.mMoney = 250;
        mission.mExp = 50;
        missionList.add(mission);

        mission = new Struct_Mission();
        mission.mMissionID = 2;
        mission.mMissionStyle = 0;
        mission.mMissionName = "生财有道";
        mission.mMissionInfo = "给你的伙伴安排一些工作吧，他们是劳动人民，不是公务猿";
        mission.mCompleteStr = "每日给小弟安排工作";
        mission.mAwardStr = "重铸石，金币250，经验50";
        mission.mItemID = 71;
        mission.mMoney = 250;
        mission.mExp = 50;
        missionList.add(mission);

        mission = new Struct_Mission();
        mission.mMissionID = 3;
        mission.mMissionStyle = 0;
        mission.mMissionName = "大企业家";
        mission.mMissionInfo = "想要成为大企业家，首先要学会调动员工的热情。调教什么的，最有爱了。";
        mission.mCompleteStr = "每日调教自己的小弟";
        mission.mAwardStr = "重铸石，金币250，经验50";
        mission.mItemID = 71;
        mission.mMoney = 250;
        mission.mExp = 50;
        missionList.add(mission);

        // The first mission with no item reward. Its mItemID is 0, and its mAwardStr names only
        // money and experience.
        mission = new Struct_Mission();
        mission.mMissionID = 4;
        mission.mMissionStyle = 1;
        mission.mMissionName = "勤能补拙";
        mission.mMissionInfo = "笨鸟要先飞，菜鸟要经常飞，每天登录游戏，从此脱掉菜鸟的帽子！";
        mission.mCompleteStr = "连续登录达到30次";
        mission.mAwardStr = "金币2000，经验300";
        mission.mItemID = 0;
        mission.mMoney = 2000;
        mission.mExp = 300;
        missionList.add(mission);

        mission = new Struct_Mission();
        mission.mMissionID = 5;
        mission.mMissionStyle = 1;
        mission.mMissionName = "身经百战";
        mission.mMissionInfo = "想成为强者，身经百战是必不可少的";
        mission.mCompleteStr = "战斗场次累积超过100场";
        mission.mAwardStr = "金币2000，经验300";
        mission.mItemID = 0;
        mission.mMoney = 2000;
        mission.mExp = 300;
        missionList.add(mission);

        mission = new Struct_Mission();
        mission.mMissionID = 6;
        mission.mMissionStyle = 1;
        mission.mMissionName = "成功的母亲";
        mission.mMissionInfo = "输了不要紧，其实成功他妈还是很慈祥的，找准方向，继续前进";
        mission.mCompleteStr = "GPS挑战失败场次累积50场";
        mission.mAwardStr = "金币2500，经验300";
        mission.mItemID = 0;
        mission.mMoney = 2500;
        mission.mExp = 300;
        missionList.add(mission);

        mission = new Struct_Mission();
        mission.mMissionID = 7;
        mission.mMissionStyle = 1;
        mission.mMissionName = "腰缠万贯";
        mission.mMissionInfo = "有钱了，我要买两个游泳池，一个洗脸，一个洗脚。";
        mission.mCompleteStr = "玩家金币数量超过10万";
        // Mission 7 pays item 23, and mission 9 below pays item 32. Both IDs point into
        // initItemList like 71 above.
        mission.mAwardStr = "红宝耳钉，金币2000，经验300";
        mission.mItemID = 23;
        mission.mMoney = 2000;
        mission.mExp = 300;
        missionList.add(mission);

        mission = new Struct_Mission();
        mission.mMissionID = 8;
        mission.mMissionStyle = 1;
        mission.mMissionName = "调教大师";
        mission.mMissionInfo = "调教的人多了渐渐就会发现调教的乐趣。。。";
        mission.mCompleteStr = "调教小弟次数累计超过500次";
        mission.mAwardStr = "金币2500，经验300";
        mission.mItemID = 0;
        mission.mMoney = 2500;
        mission.mExp = 300;
        missionList.add(mission);

        mission = new Struct_Mission();
        mission.mMissionID = 9;
        mission.mMissionStyle = 1;
        mission.mMissionName = "恶贯满盈";
        mission.mMissionInfo = "都说干坏事的全是临时工，不管你信不信，反正我信了。";
        mission.mCompleteStr = "邪恶值达到100";
        mission.mAwardStr = "蔷薇法则，金币2000，经验300";
        mission.mItemID = 32;
        mission.mMoney = 2000;
        mission.mExp = 300;
        missionList.add(mission);

        mission = new Struct_Mission();
        mission.mMissionID = 10;
        mission.mMissionStyle = 1;
        mission.mMissionName = "融会贯通";
        mission.mMissionInfo = "得到一个技能不难，难的是把技能升级到一定的境界";
        mission.mCompleteStr = "任意一项技能升级为3级";
        mission.mAwardStr = "嗜血光环，金币3000，经验300";
        mission.mItemID = 37;
        mission.mMoney = 3000;
        mission.mExp = 300;
        missionList.add(mission);

        mission = new Struct_Mission();
        mission.mMissionID = 11;
        mission.mMissionStyle = 1;
        mission.mMissionName = "助人为乐";
        mission.mMissionInfo = "你的都是你的，你朋友的也是你的，他们的小弟不干活，你也应该出手调教一下了";
        mission.mCompleteStr = "调教别人小弟100次";
        mission.mAwardStr = "金币5000，经验500";
        mission.mItemID = 0;
        mission.mMoney = 5000;
        mission.mExp = 500;
        missionList.add(mission);

        mission = new Struct_Mission();
        mission.mMissionID = 12;
        mission.mMissionStyle = 1;
        mission.mMissionName = "伸手党";
        mission.mMissionInfo = "钱是罪恶的根源，为什么别人家的小弟身上那么多的罪恶，帮他们解脱一下吧";
        mission.mCompleteStr = "收取别人小弟工资100次";
        mission.mAwardStr = "金币5000，经验500";
        mission.mItemID = 0;
        mission.mMoney = 5000;
        mission.mExp = 500;
        missionList.add(mission);

        mission = new Struct_Mission();
        mission.mMissionID = 13;
        mission.mMissionStyle = 2;
        mission.mMissionName = "威风八面";
        mission.mMissionInfo = "爱战斗、爱自由；爱得瑟、爱胜利的感觉。。我就是威风八面！";
        mission.mCompleteStr = "在全民热斗中取得前八名";
        mission.mAwardStr = "挑战卡，金币3000，经验300";
        mission.mItemID = 53;
        mission.mMoney = 3000;
        mission.mExp = 300;
        missionList.add(mission);

        mission = new Struct_Mission();
        mission.mMissionID = 14;
        mission.mMissionStyle = 2;
        mission.mMissionName = "惩恶扬善";
        mission.mMissionInfo = "神马电话诈骗、强拆毒奶地沟油，真尼玛坑哥啊，我代表ZF消灭你们！";
        mission.mCompleteStr = "寻找并战胜10个有邪恶值的玩家";
        mission.mAwardStr = "金币5000，经验500";
        mission.mItemID = 0;
        mission.mMoney = 5000;
        mission.mExp = 500;
        missionList.add(mission);

        mission = new Struct_Mission();
        mission.mMissionID = 15;
        mission.mMissionStyle = 2;
        mission.mMissionName = "野百合也有春天";
        mission.mMissionInfo = "谁说名人和草根之间有不可跨越的距离？打败他们，你就是名人！";
        mission.mCompleteStr = "挑战10次名人并取得胜利";
        mission.mAwardStr = "金币5000，经验500";
        mission.mItemID = 0;
        mission.mMoney = 5000;
        mission.mExp = 500;
        missionList.add(mission);

        mission = new Struct_Mission();
        mission.mMissionID = 16;
        mission.mMissionStyle = 2;
        mission.mMissionName = "呼朋唤友";
        mission.mMissionInfo = "一个人出来混，势单力薄伤不起啊。叫上三五好友，大家一起打天下";
        mission.mCompleteStr = "成功邀请10名用户加入游戏";
        mission.mAwardStr = "生命之泉，金币5000，经验500";
        mission.mItemID = 36;
        mission.mMoney = 5000;
        mission.mExp = 500;
        missionList.add(mission);

        mission = new Struct_Mission();
        mission.mMissionID = 17;
        mission.mMissionStyle = 2;
        mission.mMissionName = "购物也疯狂";
        mission.mMissionInfo = "这里有八心八箭的武器，这里有道具中的劳斯莱斯，快去看看吧。";
        mission.mCompleteStr = "在商城购买任意物品10次";
        mission.mAwardStr = "加速卡(小)，金币3000，经验300";
        mission.mItemID = 50;
        mission.mMoney = 3000;
        mission.mExp = 300;
        missionList.add(mission);

        mission = new Struct_Mission();
        mission.mMissionID = 18;
        mission.mMissionStyle = 2;
        mission.mMissionName = "雁过拔毛";
        mission.mMissionInfo = "五百次回眸才能换今生的擦肩，既然有缘擦肩，就留点纪念吧！";
        mission.mCompleteStr = "在擦肩战斗中取得5次胜利";
        mission.mAwardStr = "即食海参，金币3000，经验300";
        mission.mItemID = 48;
        mission.mMoney = 3000;
        mission.mExp = 300;
        missionList.add(mission);

        mission = new Struct_Mission();
        mission.mMissionID = 19;
        mission.mMissionStyle = 2;
        mission.mMissionName = "人气王";
        mission.mMissionInfo = "出来混，人气很重要，多弄些人气，小心别测漏。";
        mission.mCompleteStr = "人气值达到满值";
        mission.mAwardStr = "急速卡，金币3000，经验300";
        mission.mItemID = 52;
        mission.mMoney = 3000;
        mission.mExp = 300;
        missionList.add(mission);

        // Nineteen missions in ID order, with no IDs skipped.
        return missionList;
    }




    //-----------------Mission-------------

    public ArrayList<Struct_Mission> readMissionList() {
        // Maps every Mission row back field by field, including the itemID reward and the display
        // strings.
        return readList("Mission", null, null, cursor -> {
            Struct_Mission mission = new Struct_Mission();
            mission.mMissionID = getInt(cursor, "missionID");
            mission.mMissionStyle = getInt(cursor, "missionStyle");
            mission.mMissionName = getString(cursor, "missionName");
            mission.mMissionInfo = getString(cursor, "missionInfo");
            mission.mCompleteStr = getString(cursor, "completeStr");
            mission.mAwardStr = getString(cursor, "awardStr");
            mission.mItemID = getInt(cursor, "itemID");
            mission.mMoney = getInt(cursor, "money");
            mission.mExp = getInt(cursor, "exp");
            return mission;
        });
    }

    /**
     * Upserts by missionID without deleting anything.
     */
    public void writeMissionList(ArrayList<Struct_Mission> missionList) {
        for (int i = 0; i < missionList.size(); ++i) {
            Struct_Mission mission = missionList.get(i);
            writeMission(mission);
        }
    }

    /**
     * The nine columns here must match the names that readMissionList reads, since neither side
     * checks the other.
     */
    private void writeMission(Struct_Mission mission) {
        replace("Mission", values("missionID", mission.mMissionID, "missionStyle", mission.mMissionStyle,
                "missionName", mission.mMissionName, "missionInfo", mission.mMissionInfo, "completeStr", mission.mCompleteStr,
                "awardStr", mission.mAwardStr, "itemID", mission.mItemID, "money", mission.mMoney, "exp", mission.mExp),
                "missionID=?", String.valueOf(mission.mMissionID));
    }

    //------------Achievement-----------------

    public ArrayList<Struct_Achievement> initAchievementList() {
        ArrayList<Struct_Achievement> achievementList = new ArrayList<Struct_Achievement>();
        // Achievements run from 1 to 17. The four step arrays of one entry are parallel and of
        // equal length, with index i describing step i. For a1, index 2 is reached at value 30 and
        // pays 1000 money and 2000 experience. The arrays are stored as separate texts, so unequal
        // lengths would pass a round trip unchecked.
        Struct_Achievement a1 = new Struct_Achievement();
        a1.mID = 1;
        a1.mName = "角色等级";
        a1.mLabel = "痛苦的过程，换来的是最后瞬间的快感";
        // Step names are joined with commas for storage, so no name may contain an ASCII comma. A
        // comma inside a name would split it into two on reading and shift every later name
        // against its values.
        a1.mStepName = new String[]{"初来乍到", "无名小卒", "节节高升", "略有小成", "声名鹊起"};
        a1.mStepValue = new int[]{10, 20, 30, 40, 50};
        a1.mStepMoney = new int[]{50, 200, 1000, 2000, 4000};
        a1.mStepExp = new int[]{100, 400, 2000, 4000, 8000};
        a1.mImgID = 0;
        a1.mIsActive = 1;
        achievementList.add(a1);

        Struct_Achievement a2 = new Struct_Achievement();
        a2.mID = 2;
        a2.mName = "游戏财富";
        a2.mLabel = "钱，钱，我要钱！";
        a2.mStepName = new String[]{"第一桶金", "腰缠万贯", "钱过十万", "钱途无量"};
        a2.mStepValue = new int[]{2000, 20000, 100000, 1000000};
        a2.mStepMoney = new int[]{200, 1000, 5000, 50000};
        a2.mStepExp = new int[]{100, 200, 500, 1000};
        a2.mImgID = 1;
        a2.mIsActive = 1;
        achievementList.add(a2);

        Struct_Achievement a3 = new Struct_Achievement();
        a3.mID = 3;
        a3.mName = "好友数量";
        a3.mLabel = "世界上再也没有比朋友更不甚为害的东西了...";
        a3.mStepName = new String[]{"找朋友", "有人缘", "呼朋唤友", "八面玲珑", "万人迷"};
        a3.mStepValue = new int[]{1, 10, 30, 100, 400};
        a3.mStepMoney = new int[]{20, 250, 1000, 4000, 15000};
        a3.mStepExp = new int[]{40, 500, 2000, 8000, 20000};
        a3.mImgID = 2;
        a3.mIsActive = 1;
        achievementList.add(a3);

        Struct_Achievement a4 = new Struct_Achievement();
        a4.mID = 4;
        a4.mName = "任务达成";
        a4.mLabel = "任务像妹纸，是泡不完地";
        a4.mStepName = new String[]{"小有成就", "任重道远", "任务达人", "任天堂"};
        a4.mStepValue = new int[]{10, 50, 200, 800};
        a4.mStepMoney = new int[]{50, 200, 1000, 2000};
        a4.mStepExp = new int[]{100, 400, 2000, 4000};
        a4.mImgID = 3;
        a4.mIsActive = 1;
        achievementList.add(a4);

        Struct_Achievement a5 = new Struct_Achievement();
        a5.mID = 5;
        a5.mName = "赢得挑战";
        a5.mLabel = "站在顶峰的人总是孤独的";
        a5.mStepName = new String[]{"武者", "武尊", "武圣", "武神", "霸王"};
        a5.mStepValue = new int[]{10, 50, 200, 500, 1000};
        a5.mStepMoney = new int[]{50, 200, 500, 1000, 2000};
        a5.mStepExp = new int[]{100, 400, 1000, 2000, 4000};
        a5.mImgID = 4;
        a5.mIsActive = 1;
        achievementList.add(a5);

        Struct_Achievement a6 = new Struct_Achievement();
        a6.mID = 6;
        a6.mName = "挑战连胜";
        a6.mLabel = "这哥们是不是开无敌\u201c挂\u201d了？";
        a6.mStepName = new String[]{"一蹴而就", "势如破竹", "屡战屡胜", "战无不胜", "东方不败"};
        a6.mStepValue = new int[]{5, 10, 20, 50, 100};
        a6.mStepMoney = new int[]{100, 400, 1000, 2500, 5000};
        a6.mStepExp = new int[]{200, 800, 2000, 5000, 10000};
        a6.mImgID = 5;
        a6.mIsActive = 1;
        achievementList.add(a6);

        Struct_Achievement a7 = new Struct_Achievement();
        a7.mID = 7;
        a7.mName = "挑战失败";
        a7.mLabel = "失败是成功他妈";
        a7.mStepName = new String[]{"出师不利", "差强人意", "陪练", "沙包", "不堪回首"};
        a7.mStepValue = new int[]{10, 50, 200, 500, 1000};
        a7.mStepMoney = new int[]{50, 200, 500, 1000, 2000};
        a7.mStepExp = new int[]{100, 400, 1000, 2000, 4000};
        a7.mImgID = 6;
        a7.mIsActive = 1;
        achievementList.add(a7);

        Struct_Achievement a8 = new Struct_Achievement();
        a8.mID = 8;
        a8.mName = "挑战连败";
        a8.mLabel = "你能想到的，你想不到的，都可以用这个软柿子来成就";
        a8.mStepName = new String[]{"忐忑", "矮油我去", "屡战屡败", "软柿子", "西方失败"};
        a8.mStepValue = new int[]{5, 10, 20, 50, 100};
        a8.mStepMoney = new int[]{100, 400, 1000, 2500, 5000};
        a8.mStepExp = new int[]{200, 800, 2000, 5000, 10000};
        a8.mImgID = 7;
        a8.mIsActive = 1;
        achievementList.add(a8);

        Struct_Achievement a9 = new Struct_Achievement();
        a9.mID = 9;
        a9.mName = "偷钱";
        a9.mLabel = "葵花点穴手！";
        // Achievements 9 and 10 have six steps, and their values rise from 1 to 1000 over those
        // steps.
        a9.mStepName = new String[]{"误入歧途", "小偷小摸", "惯偷成瘾", "非常霸盗", "盗圣", "天下无贼"};
        a9.mStepValue = new int[]{1, 10, 50, 200, 500, 1000};
        a9.mStepMoney = new int[]{20, 50, 250, 1000, 2500, 5000};
        a9.mStepExp = new int[]{40, 100, 500, 2000, 5000, 10000};
        a9.mImgID = 8;
        a9.mIsActive = 1;
        achievementList.add(a9);

        Struct_Achievement a10 = new Struct_Achievement();
        a10.mID = 10;
        a10.mName = "打劫";
        a10.mLabel = "打…打…打劫!";
        a10.mStepName = new String[]{"第一劫", "小打小闹", "五十大盗", "打家劫舍", "劫贫济富", "头号通缉犯"};
        a10.mStepValue = new int[]{1, 10, 50, 200, 500, 1000};
        a10.mStepMoney = new int[]{30, 100, 400, 1500, 3500, 7000};
        a10.mStepExp = new int[]{60, 200, 800, 3000, 7000, 14000};
        a10.mImgID = 9;
        a10.mIsActive = 1;
        achievementList.add(a10);

        Struct_Achievement a11 = new Struct_Achievement();
        a11.mID = 11;
        a11.mName = "游玩时间";
        a11.mLabel = "闲得蛋疼的都是高玩";
        // a11 has eight steps, and all four of its arrays hold eight entries.
        a11.mStepName = new String[]{"涉世未深", "懵懵懂懂", "略知一二", "轻度沉迷", "游戏通", "重度沉迷", "玩物丧志", "高玩"};
        a11.mStepValue = new int[]{4, 8, 24, 48, 100, 200, 400, 1000};
        a11.mStepMoney = new int[]{20, 40, 100, 200, 500, 1000, 2000, 5000};
        a11.mStepExp = new int[]{40, 80, 200, 400, 1000, 2000, 4000, 10000};
        a11.mImgID = 10;
        a11.mIsActive = 1;
        achievementList.add(a11);

        // This entry's step values run from 0 to 4 in steps of one, unlike the growing thresholds
        // of the other entries.
        Struct_Achievement a12 = new Struct_Achievement();
        a12.mID = 12;
        a12.mName = "全民热斗";
        a12.mLabel = "武力是解决一切的终极手段";
        a12.mStepName = new String[]{"止步16强", "挺进8强", "4强选手", "榜眼", "南波万"};
        a12.mStepValue = new int[]{0, 1, 2, 3, 4};
        a12.mStepMoney = new int[]{200, 400, 500, 700, 1500};
        a12.mStepExp = new int[]{400, 800, 1000, 1500, 3000};
        a12.mImgID = 11;
        a12.mIsActive = 1;
        achievementList.add(a12);

        Struct_Achievement a13 = new Struct_Achievement();
        a13.mID = 13;
        a13.mName = "雇佣";
        a13.mLabel = "哥穷的只剩钱了...";
        a13.mStepName = new String[]{"小老板", "土豪", "甩手掌柜", "猎头者"};
        a13.mStepValue = new int[]{10, 50, 200, 800};
        a13.mStepMoney = new int[]{50, 200, 800, 3500};
        a13.mStepExp = new int[]{100, 500, 2000, 8000};
        a13.mImgID = 12;
        a13.mIsActive = 1;
        achievementList.add(a13);

        Struct_Achievement a14 = new Struct_Achievement();
        a14.mID = 14;
        a14.mName = "擦肩";
        a14.mLabel = "前世的五百次回眸，才换来今生的擦肩而过";
        a14.mStepName = new String[]{"同城偶遇", "四处留情", "左右逢源", "我是个搓澡的"};
        a14.mStepValue = new int[]{10, 50, 200, 800};
        a14.mStepMoney = new int[]{50, 200, 800, 3500};
        a14.mStepExp = new int[]{100, 500, 2000, 8000};
        // mImgID stops being mID - 1 from here on: 14 for ID 14, then 16, 18 and 19. Images 13, 15
        // and 17 are not used by this list.
        a14.mImgID = 14;
        a14.mIsActive = 1;
        achievementList.add(a14);

        Struct_Achievement a15 = new Struct_Achievement();
        a15.mID = 15;
        a15.mName = "招募好友";
        a15.mLabel = "为迷途的羔羊指引方向";
        a15.mStepName = new String[]{"引路人", "发展下线", "招募达人", "招募主管", "小蛮邀"};
        a15.mStepValue = new int[]{1, 4, 10, 20, 50};
        a15.mStepMoney = new int[]{100, 500, 2000, 3500, 8000};
        a15.mStepExp = new int[]{200, 1000, 4000, 8000, 20000};
        a15.mImgID = 16;
        a15.mIsActive = 1;
        achievementList.add(a15);

        // a16 has ten steps, the most of any entry, and a17 below has three, the fewest.
        Struct_Achievement a16 = new Struct_Achievement();
        a16.mID = 16;
        a16.mName = "技能等级";
        a16.mLabel = "官大一级压死人，钱多一级压死官";
        a16.mStepName = new String[]{"见习生", "入门者", "初级学徒", "高级学徒", "技能熟手", "技能专家", "名将", "技高一筹", "一代宗师", "登峰造极"};
        a16.mStepValue = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        a16.mStepMoney = new int[]{15, 25, 100, 200, 500, 1000, 1500, 2500, 4000, 5000};
        a16.mStepExp = new int[]{30, 50, 200, 400, 1200, 2000, 3000, 5000, 8000, 10000};
        a16.mImgID = 18;
        a16.mIsActive = 1;
        achievementList.add(a16);

        Struct_Achievement a17 = new Struct_Achievement();
        a17.mID = 17;
        a17.mName = "技能数量";
        a17.mLabel = "有些东西其实和情人一样，越多越好";
        a17.mStepName = new String[]{"一技之长", "技多不压身", "技压群芳"};
        a17.mStepValue = new int[]{1, 5, 10};
        a17.mStepMoney = new int[]{15, 500, 3000};
        a17.mStepExp = new int[]{30, 1000, 5000};
        a17.mImgID = 19;
        a17.mIsActive = 1;
        achievementList.add(a17);

        // Every entry sets mIsActive to 1.
        return achievementList;
    }


	
	
	public ArrayList<Struct_Achievement> readAchievementList()
	{		
		// Parses the step arrays back from their stored text: names with String.split and numbers
		// with toInts. A NULL stepName column would make split throw.
		return readList("Achievement", null, null, cursor -> {
			Struct_Achievement achievement = new Struct_Achievement();
			achievement.mID = getInt(cursor, "ID");
			achievement.mName = getString(cursor, "name");
			achievement.mLabel = getString(cursor, "label");
			// String.split drops trailing empty parts, so a list whose last name is empty comes
			// back one name shorter than its value arrays.
			achievement.mStepName = getString(cursor, "stepName").split(",");
			// toInts throws NumberFormatException on an empty or non-numeric part, so an
			// achievement stored with no steps cannot be read back.
			achievement.mStepValue = toInts(getString(cursor, "stepValue"));
			achievement.mStepMoney = toInts(getString(cursor, "stepMoney"));
			achievement.mStepExp = toInts(getString(cursor, "stepExp"));
			achievement.mImgID = getInt(cursor, "imgID");
			achievement.mIsActive = getInt(cursor, "isActive");
			return achievement;
		});
	}
	
	/**
	 * Upserts each achievement by ID through writeAchievement. Entries removed from the list keep
	 * their rows.
	 */
	public void writeAchievementList(ArrayList<Struct_Achievement> achievementList)
	{
		int i;
		Struct_Achievement achievement;
		
		for(i = 0; i < achievementList.size(); i++)
		{
			achievement = achievementList.get(i);
			
			writeAchievement(achievement);
		}
	}
	
	private void writeAchievement(Struct_Achievement achievement)
	{
		// The step arrays are kept as comma-separated text. completeStepNum is a user's progress, kept in
		// UserAchievement, so the catalogue row holds 0.
		replace("Achievement", values("ID", achievement.mID, "name", achievement.mName, "label", achievement.mLabel,
				"stepName", TextUtils.join(",", achievement.mStepName), "stepValue", toText(achievement.mStepValue),
				"stepMoney", toText(achievement.mStepMoney), "stepExp", toText(achievement.mStepExp),
				"imgID", achievement.mImgID, "completeStepNum", 0, "isActive", achievement.mIsActive),
				"ID=?", String.valueOf(achievement.mID));
	}
	
	public ArrayList<Struct_FightEvent> readFightEventList()
	{
		// The outcome columns read here (winInfo, winExp, winMoney, winItemID and the lose set)
		// are the names that putOutcome builds in writeEvent from the prefixes "win" and "lose".
		return readList("FightEvent", null, null, cursor -> {
			Struct_FightEvent fightEvent = new Struct_FightEvent();
			fightEvent.mEventID = getInt(cursor, "eventID");
			fightEvent.mEventName = getString(cursor, "eventName");
			fightEvent.mEventInfo = getString(cursor, "eventInfo");
			fightEvent.mIgnoreInfo = getString(cursor, "ignoreInfo");
			fightEvent.mWinInfo = getString(cursor, "winInfo");
			fightEvent.mWinExp = getInt(cursor, "winExp");
			fightEvent.mWinMoney = getInt(cursor, "winMoney");
			fightEvent.mWinItemID = getInt(cursor, "winItemID");
			fightEvent.mLoseInfo = getString(cursor, "loseInfo");
			fightEvent.mLoseExp = getInt(cursor, "loseExp");
			fightEvent.mLoseMoney = getInt(cursor, "loseMoney");
			fightEvent.mLoseItemID = getInt(cursor, "loseItemID");
			return fightEvent;
		});
	}
	
	/**
	 * Style 0 routes each entry to the FightEvent branch of writeEvent, which casts it back to
	 * Struct_FightEvent.
	 */
	public void writeFightEventList(ArrayList<Struct_FightEvent> fightEventList)
	{
		int i;
		Struct_FightEvent fightEvent;
		
		for(i = 0; i < fightEventList.size(); i++)
		{
			fightEvent = fightEventList.get(i);
			
			writeEvent(0, fightEvent);
		}
	}
	
	public ArrayList<Struct_VoteEvent> readVoteEventList()
	{
		// optionNum and the four option texts are written as plain columns, and the max and min
		// blocks come from putOutcome.
		return readList("VoteEvent", null, null, cursor -> {
			Struct_VoteEvent voteEvent = new Struct_VoteEvent();
			voteEvent.mEventID = getInt(cursor, "eventID");
			voteEvent.mEventName = getString(cursor, "eventName");
			voteEvent.mEventInfo = getString(cursor, "eventInfo");
			voteEvent.mOptionNum = getInt(cursor, "optionNum");
			voteEvent.mOneInfo = getString(cursor, "oneInfo");
			voteEvent.mTwoInfo = getString(cursor, "twoInfo");
			voteEvent.mThreeInfo = getString(cursor, "threeInfo");
			voteEvent.mFourInfo = getString(cursor, "fourInfo");
			voteEvent.mMaxInfo = getString(cursor, "maxInfo");
			voteEvent.mMaxExp = getInt(cursor, "maxExp");
			voteEvent.mMaxMoney = getInt(cursor, "maxMoney");
			voteEvent.mMaxItemID = getInt(cursor, "maxItemID");
			voteEvent.mMinInfo = getString(cursor, "minInfo");
			voteEvent.mMinExp = getInt(cursor, "minExp");
			voteEvent.mMinMoney = getInt(cursor, "minMoney");
			voteEvent.mMinItemID = getInt(cursor, "minItemID");
			return voteEvent;
		});
	}
	
	/**
	 * Style 1 selects the VoteEvent branch, where the max and min outcome blocks are added.
	 */
	public void writeVoteEventList(ArrayList<Struct_VoteEvent> voteEventList)
	{
		int i;
		Struct_VoteEvent voteEvent;
		
		for(i = 0; i < voteEventList.size(); i++)
		{
			voteEvent = voteEventList.get(i);
			
			writeEvent(1, voteEvent);
		}
	}
	
	public ArrayList<Struct_SelectSideEvent> readSelectSideEventList()
	{
		// The side info columns s1Info and s2Info are written directly. The four outcome blocks
		// use the prefixes s1Win, s1Lose, s2Win and s2Lose.
		return readList("SelectSideEvent", null, null, cursor -> {
			Struct_SelectSideEvent selectSideEvent = new Struct_SelectSideEvent();
			selectSideEvent.mEventID = getInt(cursor, "eventID");
			selectSideEvent.mEventName = getString(cursor, "eventName");
			selectSideEvent.mEventInfo = getString(cursor, "eventInfo");
			selectSideEvent.mSide1Info = getString(cursor, "s1Info");
			selectSideEvent.mSide1WinInfo = getString(cursor, "s1WinInfo");
			selectSideEvent.mSide1WinExp = getInt(cursor, "s1WinExp");
			selectSideEvent.mSide1WinMoney = getInt(cursor, "s1WinMoney");
			selectSideEvent.mSide1WinItemID = getInt(cursor, "s1WinItemID");
			selectSideEvent.mSide1LoseInfo = getString(cursor, "s1LoseInfo");
			selectSideEvent.mSide1LoseExp = getInt(cursor, "s1LoseExp");
			selectSideEvent.mSide1LoseMoney = getInt(cursor, "s1LoseMoney");
			selectSideEvent.mSide1LoseItemID = getInt(cursor, "s1LoseItemID");
			selectSideEvent.mSide2Info = getString(cursor, "s2Info");
			selectSideEvent.mSide2WinInfo = getString(cursor, "s2WinInfo");
			selectSideEvent.mSide2WinExp = getInt(cursor, "s2WinExp");
			selectSideEvent.mSide2WinMoney = getInt(cursor, "s2WinMoney");
			selectSideEvent.mSide2WinItemID = getInt(cursor, "s2WinItemID");
			selectSideEvent.mSide2LoseInfo = getString(cursor, "s2LoseInfo");
			selectSideEvent.mSide2LoseExp = getInt(cursor, "s2LoseExp");
			selectSideEvent.mSide2LoseMoney = getInt(cursor, "s2LoseMoney");
			selectSideEvent.mSide2LoseItemID = getInt(cursor, "s2LoseItemID");
			return selectSideEvent;
		});
	}
	
	/**
	 * Style 2 selects the SelectSideEvent branch.
	 */
	public void writeSelectSideEventList(ArrayList<Struct_SelectSideEvent> selectSideEventList)
	{
		int i;
		Struct_SelectSideEvent selectSideEvent;
		
		for(i = 0; i < selectSideEventList.size(); i++)
		{
			selectSideEvent = selectSideEventList.get(i);
			
			writeEvent(2, selectSideEvent);
		}
	}
	
	public ArrayList<Struct_SelectTendencyEvent> readSelectTendencyEventList()
	{
		// The first choice has one reward block and the second has two wins and a lose block, all
		// named by the prefixes that writeEvent passes to putOutcome.
		return readList("SelectTendencyEvent", null, null, cursor -> {
			Struct_SelectTendencyEvent selectTendencyEvent = new Struct_SelectTendencyEvent();
			selectTendencyEvent.mEventID = getInt(cursor, "eventID");
			selectTendencyEvent.mEventName = getString(cursor, "eventName");
			selectTendencyEvent.mEventInfo = getString(cursor, "eventInfo");
			selectTendencyEvent.mSelect1Info = getString(cursor, "s1Info");
			selectTendencyEvent.mSelect1RewardInfo = getString(cursor, "s1RewardInfo");
			selectTendencyEvent.mSelect1RewardExp = getInt(cursor, "s1RewardExp");
			selectTendencyEvent.mSelect1RewardMoney = getInt(cursor, "s1RewardMoney");
			selectTendencyEvent.mSelect1RewardItemID = getInt(cursor, "s1RewardItemID");
			selectTendencyEvent.mSelect2Info = getString(cursor, "s2Info");
			selectTendencyEvent.mSelect2Win1Info = getString(cursor, "s2Win1Info");
			selectTendencyEvent.mSelect2Win1Exp = getInt(cursor, "s2Win1Exp");
			selectTendencyEvent.mSelect2Win1Money = getInt(cursor, "s2Win1Money");
			selectTendencyEvent.mSelect2Win1ItemID = getInt(cursor, "s2Win1ItemID");
			selectTendencyEvent.mSelect2Win2Info = getString(cursor, "s2Win2Info");
			selectTendencyEvent.mSelect2Win2Exp = getInt(cursor, "s2Win2Exp");
			selectTendencyEvent.mSelect2Win2Money = getInt(cursor, "s2Win2Money");
			selectTendencyEvent.mSelect2Win2ItemID = getInt(cursor, "s2Win2ItemID");
			selectTendencyEvent.mSelect2LoseInfo = getString(cursor, "s2LoseInfo");
			selectTendencyEvent.mSelect2LoseExp = getInt(cursor, "s2LoseExp");
			selectTendencyEvent.mSelect2LoseMoney = getInt(cursor, "s2LoseMoney");
			selectTendencyEvent.mSelect2LoseItemID = getInt(cursor, "s2LoseItemID");
			return selectTendencyEvent;
		});
	}
	
	/**
	 * Style 3 selects the SelectTendencyEvent branch.
	 */
	public void writeSelectTendencyEventList(ArrayList<Struct_SelectTendencyEvent> selectTendencyEventList)
	{
		int i;
		Struct_SelectTendencyEvent selectTendencyEvent;
		
		for(i = 0; i < selectTendencyEventList.size(); i++)
		{
			selectTendencyEvent = selectTendencyEventList.get(i);
			
			writeEvent(3, selectTendencyEvent);
		}
	}
	
	public ArrayList<Struct_QuestionEvent> readQuestionEventList()
	{
		// rightAnswerIndex is stored as written, and nothing here checks it against answerNum.
		return readList("QuestionEvent", null, null, cursor -> {
			Struct_QuestionEvent questionEvent = new Struct_QuestionEvent();
			questionEvent.mEventID = getInt(cursor, "eventID");
			questionEvent.mEventName = getString(cursor, "eventName");
			questionEvent.mEventInfo = getString(cursor, "eventInfo");
			questionEvent.mQuestion = getString(cursor, "question");
			questionEvent.mAnswerNum = getInt(cursor, "answerNum");
			questionEvent.mAnswerOne = getString(cursor, "answer1");
			questionEvent.mAnswerTwo = getString(cursor, "answer2");
			questionEvent.mAnswerThree = getString(cursor, "answer3");
			questionEvent.mAnswerFour = getString(cursor, "answer4");
			questionEvent.mRightAnswerIndex = getInt(cursor, "rightAnswerIndex");
			questionEvent.mRightInfo = getString(cursor, "rightInfo");
			questionEvent.mRightExp = getInt(cursor, "rightExp");
			questionEvent.mRightMoney = getInt(cursor, "rightMoney");
			questionEvent.mRightItemID = getInt(cursor, "rightItemID");
			questionEvent.mWrongInfo = getString(cursor, "wrongInfo");
			questionEvent.mWrongExp = getInt(cursor, "wrongExp");
			questionEvent.mWrongMoney = getInt(cursor, "wrongMoney");
			questionEvent.mWrongItemID = getInt(cursor, "wrongItemID");
			return questionEvent;
		});
	}
	
	/**
	 * Style 4 falls through to the default branch of writeEvent, which handles question events.
	 */
	public void writeQuestionEventList(ArrayList<Struct_QuestionEvent> questionEventList)
	{
		int i;
		Struct_QuestionEvent questionEvent;
		
		for(i = 0; i < questionEventList.size(); i++)
		{
			questionEvent = questionEventList.get(i);
			
			writeEvent(4, questionEvent);
		}
	}
	
	/**
	 * Takes the event as Object and casts it by eventStyle, so the style and the object's class
	 * must agree. Styles 0 to 3 select fight, vote, select-side and select-tendency. Every other
	 * value, 4 included, takes the question branch, where a non-question object fails the cast.
	 */
	private void writeEvent(int eventStyle, Object event)
	{
		String table;
		ContentValues cv;

		// Each kind goes to its own table; putOutcome adds one Info/Exp/Money/ItemID column block.
		switch(eventStyle)
		{
		case 0:
			Struct_FightEvent fightEvent = (Struct_FightEvent)event;
			table = "FightEvent";
			cv = values("eventID", fightEvent.mEventID, "eventName", fightEvent.mEventName, "eventInfo", fightEvent.mEventInfo, "ignoreInfo", fightEvent.mIgnoreInfo);
			// Appends winInfo, winExp, winMoney and winItemID, the exact names that
			// readFightEventList reads back.
			putOutcome(cv, "win", fightEvent.mWinInfo, fightEvent.mWinExp, fightEvent.mWinMoney, fightEvent.mWinItemID);
			putOutcome(cv, "lose", fightEvent.mLoseInfo, fightEvent.mLoseExp, fightEvent.mLoseMoney, fightEvent.mLoseItemID);
			break;
		case 1:
			Struct_VoteEvent voteEvent = (Struct_VoteEvent)event;
			table = "VoteEvent";
			cv = values("eventID", voteEvent.mEventID, "eventName", voteEvent.mEventName, "eventInfo", voteEvent.mEventInfo, "optionNum", voteEvent.mOptionNum,
					"oneInfo", voteEvent.mOneInfo, "twoInfo", voteEvent.mTwoInfo, "threeInfo", voteEvent.mThreeInfo, "fourInfo", voteEvent.mFourInfo);
			// Prefixes "max" and "min" yield maxInfo through maxItemID and minInfo through
			// minItemID.
			putOutcome(cv, "max", voteEvent.mMaxInfo, voteEvent.mMaxExp, voteEvent.mMaxMoney, voteEvent.mMaxItemID);
			putOutcome(cv, "min", voteEvent.mMinInfo, voteEvent.mMinExp, voteEvent.mMinMoney, voteEvent.mMinItemID);
			break;
		case 2:
			Struct_SelectSideEvent selectSideEvent = (Struct_SelectSideEvent)event;
			table = "SelectSideEvent";
			cv = values("eventID", selectSideEvent.mEventID, "eventName", selectSideEvent.mEventName, "eventInfo", selectSideEvent.mEventInfo,
					"s1Info", selectSideEvent.mSide1Info, "s2Info", selectSideEvent.mSide2Info);
			// Prefix "s1Win" yields s1WinInfo, s1WinExp, s1WinMoney and s1WinItemID, matching
			// readSelectSideEventList.
			putOutcome(cv, "s1Win", selectSideEvent.mSide1WinInfo, selectSideEvent.mSide1WinExp, selectSideEvent.mSide1WinMoney, selectSideEvent.mSide1WinItemID);
			putOutcome(cv, "s1Lose", selectSideEvent.mSide1LoseInfo, selectSideEvent.mSide1LoseExp, selectSideEvent.mSide1LoseMoney, selectSideEvent.mSide1LoseItemID);
			putOutcome(cv, "s2Win", selectSideEvent.mSide2WinInfo, selectSideEvent.mSide2WinExp, selectSideEvent.mSide2WinMoney, selectSideEvent.mSide2WinItemID);
			putOutcome(cv, "s2Lose", selectSideEvent.mSide2LoseInfo, selectSideEvent.mSide2LoseExp, selectSideEvent.mSide2LoseMoney, selectSideEvent.mSide2LoseItemID);
			break;
		case 3:
			Struct_SelectTendencyEvent selectTendencyEvent = (Struct_SelectTendencyEvent)event;
			table = "SelectTendencyEvent";
			cv = values("eventID", selectTendencyEvent.mEventID, "eventName", selectTendencyEvent.mEventName, "eventInfo", selectTendencyEvent.mEventInfo,
					"s1Info", selectTendencyEvent.mSelect1Info, "s2Info", selectTendencyEvent.mSelect2Info);
			// Only the first choice has a single "s1Reward" block, while the second choice has
			// three.
			putOutcome(cv, "s1Reward", selectTendencyEvent.mSelect1RewardInfo, selectTendencyEvent.mSelect1RewardExp, selectTendencyEvent.mSelect1RewardMoney, selectTendencyEvent.mSelect1RewardItemID);
			putOutcome(cv, "s2Win1", selectTendencyEvent.mSelect2Win1Info, selectTendencyEvent.mSelect2Win1Exp, selectTendencyEvent.mSelect2Win1Money, selectTendencyEvent.mSelect2Win1ItemID);
			putOutcome(cv, "s2Win2", selectTendencyEvent.mSelect2Win2Info, selectTendencyEvent.mSelect2Win2Exp, selectTendencyEvent.mSelect2Win2Money, selectTendencyEvent.mSelect2Win2ItemID);
			putOutcome(cv, "s2Lose", selectTendencyEvent.mSelect2LoseInfo, selectTendencyEvent.mSelect2LoseExp, selectTendencyEvent.mSelect2LoseMoney, selectTendencyEvent.mSelect2LoseItemID);
			break;
		default:
			Struct_QuestionEvent questionEvent = (Struct_QuestionEvent)event;
			table = "QuestionEvent";
			cv = values("eventID", questionEvent.mEventID, "eventName", questionEvent.mEventName, "eventInfo", questionEvent.mEventInfo,
					"question", questionEvent.mQuestion, "answerNum", questionEvent.mAnswerNum, "answer1", questionEvent.mAnswerOne,
					"answer2", questionEvent.mAnswerTwo, "answer3", questionEvent.mAnswerThree, "answer4", questionEvent.mAnswerFour,
					"rightAnswerIndex", questionEvent.mRightAnswerIndex);
			// Prefixes "right" and "wrong" complete the QuestionEvent columns.
			putOutcome(cv, "right", questionEvent.mRightInfo, questionEvent.mRightExp, questionEvent.mRightMoney, questionEvent.mRightItemID);
			putOutcome(cv, "wrong", questionEvent.mWrongInfo, questionEvent.mWrongExp, questionEvent.mWrongMoney, questionEvent.mWrongItemID);
			break;
		}
		// The key is taken back out of cv. eventID was put as an Integer, and getAsString turns it
		// into text, so 12 becomes "12". Every branch must therefore put eventID for the where
		// clause to bind.
		replace(table, cv, "eventID=?", cv.getAsString("eventID"));
	}
	
	public ArrayList<Struct_ContestResult> readContestResultList()
	{
		// The loops are sized by the arrays that a new Struct_ContestResult already holds. mC16
		// entry i reads column "C16_" + (i + 1), so index 0 reads C16_1. mF16 entry i reads
		// CONTEST_F_COLUMNS[i], which holds 15 names.
		return readList("ContestResult", null, null, cursor -> {
			Struct_ContestResult contestResult = new Struct_ContestResult();
			contestResult.mContestID = getInt(cursor, "ContestID");
			for(int i = 0; i < contestResult.mC16.length; i++)
				contestResult.mC16[i] = getString(cursor, "C16_" + (i + 1));
			// If mF16 has more than 15 entries, the index runs past CONTEST_F_COLUMNS and throws.
			for(int i = 0; i < contestResult.mF16.length; i++)
				contestResult.mF16[i] = getString(cursor, CONTEST_F_COLUMNS[i]);
			return contestResult;
		});
	}
	
	/**
	 * Upserts each contest by ContestID. Contests missing from the list keep their rows until
	 * deleteContestResult removes them.
	 */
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
		// Columns after ContestID follow the same naming as readContestResultList, so the two
		// methods' loops must change together.
		ContentValues cv = values("ContestID", contestResult.mContestID);

		for(int i = 0; i < contestResult.mC16.length; i++)
			cv.put("C16_" + (i + 1), contestResult.mC16[i]);
		for(int i = 0; i < contestResult.mF16.length; i++)
			cv.put(CONTEST_F_COLUMNS[i], contestResult.mF16[i]);
		replace("ContestResult", cv, "ContestID=?", String.valueOf(contestResult.mContestID));
	}
	
	public void deleteContestResult(int ContestID)
	{
		// Removes every row carrying that ContestID.
		delete("ContestResult", "ContestID=?", String.valueOf(ContestID));
	}

	/**
	 * Builds a fresh Struct_Ranking and fills its four lists from the Ranking table, then reads
	 * this user's own level rank from myRanking.
	 */
	public Struct_Ranking readRanking(String userID)
	{
		Struct_Ranking ranking;
		Integer myLevelRanking;

		ranking = new Struct_Ranking();

		// style is the list (0 money, 1 level, 2 BHRI, 3 evil); rows come back in the order writeRanking
		// inserted them, i.e. by ranking.
		final List<ArrayList<String[]>> rankingLists = Arrays.asList(ranking.mMoneyRankingList, ranking.mLevelRankingList, ranking.mBHRIRankingList, ranking.mEvilRankingList);
		// Each row becomes a four-string array in the order userID, nickName, city, value. A style
		// outside 0 to 3 makes rankingLists.get throw. The list that readList builds from the add
		// results is discarded, since the rows land in the ranking's own lists.
		readList("Ranking", null, null, cursor -> rankingLists.get(getInt(cursor, "style")).add(
				new String[]{getString(cursor, "userID"), getString(cursor, "nickName"), getString(cursor, "city"), getString(cursor, "value")}));
		// When the user has no myRanking row, readUserRecord returns null and mMyLevelRanking
		// keeps the value it had in the new Struct_Ranking.
		myLevelRanking = readUserRecord("myRanking", userID, cursor -> getInt(cursor, "myLevelRanking"));
		if(myLevelRanking != null)
			ranking.mMyLevelRanking = myLevelRanking;

		return ranking;
	}
	
	/**
	 * Each row array needs at least four entries, read as userID, nickName, city and value.
	 */
	public void writeRanking(String userID, Struct_Ranking ranking)
	{
		List<ArrayList<String[]>> rankingLists = Arrays.asList(ranking.mMoneyRankingList, ranking.mLevelRankingList, ranking.mBHRIRankingList, ranking.mEvilRankingList);

		// The lists are global, so a new ranking replaces every stored row.
		delete("Ranking", null);
		// style is the list's position in rankingLists and ranking is the row's position in its
		// list, so the third row of the level list is stored with style 1 and ranking 2. Rows are
		// inserted directly because the delete above has just emptied the table.
		for(int style = 0; style < rankingLists.size(); style++)
		{
			for(int i = 0; i < rankingLists.get(style).size(); i++)
			{
				String[] row = rankingLists.get(style).get(i);
				DataBase.table_insert(mSQLiteDatabase, "Ranking", values("style", style, "ranking", i, "userID", row[0], "nickName", row[1], "city", row[2], "value", row[3]));
			}
		}
		// myRanking keeps one row per userID and is replaced in place, so other users' own ranks
		// survive the global reset above.
		replace("myRanking", values("userID", userID, "myLevelRanking", ranking.mMyLevelRanking), "userID=?", userID);
	}
	
	public ArrayList<Struct_UserMessage> readUserMessageList(String userID)
	{
		// Returns every message stored for userID, or an empty list when the user has none.
		return readUserList("UserMessage", userID, cursor -> {
			Struct_UserMessage userMessage = new Struct_UserMessage();
			userMessage.mMsgID = getInt(cursor, "msgID");
			userMessage.mType = getInt(cursor, "type");
			userMessage.mSubType = getInt(cursor, "subType");
			userMessage.mTitle = getString(cursor, "title");
			userMessage.mMessage = getString(cursor, "message");
			userMessage.mFightData = getString(cursor, "fightData");
			userMessage.mIncludingUserID = getString(cursor, "includingUserID");
			userMessage.mItemID = getInt(cursor, "itemID");
			userMessage.mMoney = getInt(cursor, "money");
			userMessage.mExp = getInt(cursor, "exp");
			userMessage.mIsSetTop = getInt(cursor, "isSetTop");
			userMessage.mIsOperated = getInt(cursor, "isOperated");
			userMessage.mTime = getString(cursor, "time");
			userMessage.mIsRead = getInt(cursor, "isRead");
			return userMessage;
		});
	}
	
	/**
	 * Upserts each message. Stored messages missing from the list stay in place unless
	 * clearUserMessage runs first.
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
	
	/**
	 * The key is userID together with msgID, so equal msgIDs under different users are separate
	 * rows.
	 */
	public void writeUserMessage(String userID, Struct_UserMessage userMessage)
	{
		replace("UserMessage", values("userID", userID, "msgID", userMessage.mMsgID, "type", userMessage.mType, "subType", userMessage.mSubType,
				"title", userMessage.mTitle, "message", userMessage.mMessage, "fightData", userMessage.mFightData,
				"includingUserID", userMessage.mIncludingUserID, "itemID", userMessage.mItemID, "money", userMessage.mMoney,
				"exp", userMessage.mExp, "isSetTop", userMessage.mIsSetTop, "isOperated", userMessage.mIsOperated,
				"time", userMessage.mTime, "isRead", userMessage.mIsRead),
				"userID=? AND msgID=?", userID, String.valueOf(userMessage.mMsgID));
	}
	
	/**
	 * Removes every message of this user and leaves other users' messages untouched.
	 */
	public void clearUserMessage(String userID)
	{
		delete("UserMessage", "userID=?", userID);
	}
	
	public void deleteUserMessage(String userID, int msgID)
	{
		delete("UserMessage", "userID=? AND msgID=?", userID, String.valueOf(msgID));
	}
	
	public ArrayList<String> readUserFriendIDList(String userID)
	{
		// One friendID string per row, in the order readList yields.
		return readUserList("UserFriend", userID, cursor -> getString(cursor, "friendID"));
	}
	
	/**
	 * Adds or rewrites each pair and never removes friends that are not in the list.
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
	
	/**
	 * The key is the pair itself, so writing an existing pair rewrites the same values and adds
	 * nothing.
	 */
	public void writeUserFriendID(String userID, String friendID)
	{
		replace("UserFriend", values("userID", userID, "friendID", friendID), "userID=? AND friendID=?", userID, friendID);
	}
	
	public void clearUserFriendID(String userID)
	{
		delete("UserFriend", "userID=?", userID);
	}
	
	public void deleteUserFriendID(String userID, String friendID)
	{
		delete("UserFriend", "userID=? AND friendID=?", userID, friendID);
	}
	
	public Struct_UserGameData readUserGameData(String userID)
	{
		// null when the user has no row, which makes DataPool.init download the data.
		return readUserRecord("UserGameData", userID, cursor -> {
			Struct_UserGameData userGameData = new Struct_UserGameData();
			// The four values that go through Struct_UserGameData's static setters here are
			// written through the matching static getters in writeUserGameData. The remaining
			// values are plain field copies.
			Struct_UserGameData.setFateRemainCntToday(userGameData, getInt(cursor, "fateRemainCntToday"));
			Struct_UserGameData.setFateRefreshCntToday(userGameData, getInt(cursor, "fateRefreshCntToday"));
			Struct_UserGameData.setCombatCntToday(userGameData, getInt(cursor, "combatCntToday"));
			userGameData.mCombatDoneCntToday = getInt(cursor, "combatDoneCntToday");
			userGameData.mEmployeeWorkCntToday = getInt(cursor, "employeeWorkCntToday");
			userGameData.mTeachMyEmployeeCntToday = getInt(cursor, "teachMyEmployeeCntToday");
			Struct_UserGameData.setGetDiamond(userGameData, getInt(cursor, "getDiamond"));
			// The time fields stay strings in both directions. No date parsing happens in this
			// class.
			userGameData.mDataSavedTime = getString(cursor, "dataSavedTime");
			userGameData.mLastShakeTime = getString(cursor, "lastShakeTime");
			userGameData.mCombatDoneCntWhole = getInt(cursor, "combatDoneCntWhole");
			userGameData.mWinEvilCntWhole = getInt(cursor, "winEvilCntWhole");
			userGameData.mWinFameCntWhole = getInt(cursor, "winFameCntWhole");
			userGameData.mGPSEncounterWinCntWhole = getInt(cursor, "GPSEncounterWinCntWhole");
			userGameData.mGPSEncounterCntWhole = getInt(cursor, "GPSEncounterCntWhole");
			userGameData.mFightWinCntWhole = getInt(cursor, "fightWinCntWhole");
			userGameData.mFightWinStreakCntWhole = getInt(cursor, "fightWinStreakCntWhole");
			userGameData.mFightLoseCntWhole = getInt(cursor, "fightLoseCntWhole");
			userGameData.mFightLoseStreakCntWhole = getInt(cursor, "fightLoseStreakCntWhole");
			userGameData.mFightCntWhole = getInt(cursor, "fightCntWhole");
			userGameData.mTeachMyEmployeeCntWhole = getInt(cursor, "teachMyEmployeeCntWhole");
			userGameData.mTeachOtherEmployeeCntWhole = getInt(cursor, "teachOtherEmployeeCntWhole");
			userGameData.mStealCntWhole = getInt(cursor, "stealCntWhole");
			userGameData.mRobCntWhole = getInt(cursor, "robCntWhole");
			userGameData.mEmployCntWhole = getInt(cursor, "employCntWhole");
			userGameData.mInviteCntWhole = getInt(cursor, "inviteCntWhole");
			userGameData.mBuyCntWhole = getInt(cursor, "buyCntWhole");
			userGameData.mMissionCompleteCntWhole = getInt(cursor, "missionCompleteCntWhole");
			userGameData.mLoginCntWhole = getInt(cursor, "loginCntWhole");
			// The five max*EventID values are stored per user, next to the event tables they refer
			// to by ID.
			userGameData.mMaxFightEventID = getInt(cursor, "maxFightEventID");
			userGameData.mMaxQuestionEventID = getInt(cursor, "maxQuestionEventID");
			userGameData.mMaxSelectSideEventID = getInt(cursor, "maxSelectSideEventID");
			userGameData.mMaxSelectTendencyEventID = getInt(cursor, "maxSelectTendencyEventID");
			userGameData.mMaxVoteEventID = getInt(cursor, "maxVoteEventID");
			userGameData.mAcceptAwardTime = getString(cursor, "acceptAwardTime");
			userGameData.mAcceptAwardCnt = getInt(cursor, "acceptAwardCnt");
			return userGameData;
		});
	}
	
	/**
	 * One row per user, keyed on userID alone and rewritten whole on every call, so any field left
	 * unset in userGameData overwrites the stored value.
	 */
	public void writeUserGameData(String userID, Struct_UserGameData userGameData)
	{
		replace("UserGameData", values("userID", userID,
				"fateRemainCntToday", Struct_UserGameData.getFateRemainCntToday(userGameData),
				"fateRefreshCntToday", Struct_UserGameData.getFateRefreshCntToday(userGameData),
				"combatCntToday", Struct_UserGameData.getCombatCntToday(userGameData),
				"combatDoneCntToday", userGameData.mCombatDoneCntToday, "employeeWorkCntToday", userGameData.mEmployeeWorkCntToday,
				"teachMyEmployeeCntToday", userGameData.mTeachMyEmployeeCntToday,
				"getDiamond", Struct_UserGameData.getGetDiamond(userGameData),
				"dataSavedTime", userGameData.mDataSavedTime, "lastShakeTime", userGameData.mLastShakeTime,
				"combatDoneCntWhole", userGameData.mCombatDoneCntWhole, "winEvilCntWhole", userGameData.mWinEvilCntWhole,
				"winFameCntWhole", userGameData.mWinFameCntWhole, "GPSEncounterWinCntWhole", userGameData.mGPSEncounterWinCntWhole,
				"GPSEncounterCntWhole", userGameData.mGPSEncounterCntWhole, "fightWinCntWhole", userGameData.mFightWinCntWhole,
				"fightWinStreakCntWhole", userGameData.mFightWinStreakCntWhole, "fightLoseCntWhole", userGameData.mFightLoseCntWhole,
				"fightLoseStreakCntWhole", userGameData.mFightLoseStreakCntWhole, "fightCntWhole", userGameData.mFightCntWhole,
				"teachMyEmployeeCntWhole", userGameData.mTeachMyEmployeeCntWhole,
				"teachOtherEmployeeCntWhole", userGameData.mTeachOtherEmployeeCntWhole,
				"stealCntWhole", userGameData.mStealCntWhole, "robCntWhole", userGameData.mRobCntWhole,
				"employCntWhole", userGameData.mEmployCntWhole, "inviteCntWhole", userGameData.mInviteCntWhole,
				"buyCntWhole", userGameData.mBuyCntWhole, "missionCompleteCntWhole", userGameData.mMissionCompleteCntWhole,
				"loginCntWhole", userGameData.mLoginCntWhole, "maxFightEventID", userGameData.mMaxFightEventID,
				"maxQuestionEventID", userGameData.mMaxQuestionEventID, "maxSelectSideEventID", userGameData.mMaxSelectSideEventID,
				"maxSelectTendencyEventID", userGameData.mMaxSelectTendencyEventID, "maxVoteEventID", userGameData.mMaxVoteEventID,
				"acceptAwardTime", userGameData.mAcceptAwardTime, "acceptAwardCnt", userGameData.mAcceptAwardCnt),
				"userID=?", userID);
	}	
	
	public ArrayList<Struct_UserMission> readUserMissionDoneList(String userID)
	{
		// Returns the user's mission states and times, or an empty list when none are stored.
		return readUserList("UserMission", userID, cursor -> {
			Struct_UserMission userMission = new Struct_UserMission();
			userMission.mMissionID = getInt(cursor, "missionID");
			userMission.mMissionState = getInt(cursor, "missionState");
			userMission.mMissionStartingTime = getString(cursor, "missionStartingTime");
			userMission.mMissionCompleteTime = getString(cursor, "missionCompleteTime");
			return userMission;
		});
	}
	
	/**
	 * Upserts each mission state. Missions absent from the list keep their rows.
	 */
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
	
	/**
	 * The key is userID plus missionID, so each mission has at most one state row per user.
	 */
	public void writeUserMissionDone(String userID, Struct_UserMission userMission)
	{
		replace("UserMission", values("userID", userID, "missionID", userMission.mMissionID, "missionState", userMission.mMissionState,
				"missionStartingTime", userMission.mMissionStartingTime, "missionCompleteTime", userMission.mMissionCompleteTime),
				"userID=? AND missionID=?", userID, String.valueOf(userMission.mMissionID));
	}
	
	public void clearUserMissionDone(String userID)
	{
		delete("UserMission", "userID=?", userID);
	}
	
	public void deleteUserMissionDone(String userID, int missionID)
	{
		delete("UserMission", "userID=? AND missionID=?", userID, String.valueOf(missionID));
	}
	
	/**
	 * This is the user's progress. The per-user mCompleteStepNum lives here, apart from the
	 * catalogue rows.
	 */
	public ArrayList<Struct_UserAchievement> readUserAchievementDoneList(String userID)
	{
		return readUserList("UserAchievement", userID, cursor -> {
			Struct_UserAchievement userAchievement = new Struct_UserAchievement();
			userAchievement.mID = getInt(cursor, "ID");
			userAchievement.mCompleteStepNum = getInt(cursor, "completeStepNum");
			return userAchievement;
		});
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
	
	/**
	 * The key is userID plus achievement ID, so writing again for the same achievement updates its
	 * step count in place.
	 */
	public void writeUserAchievementDone(String userID, Struct_UserAchievement userAchievement)
	{
		replace("UserAchievement", values("userID", userID, "ID", userAchievement.mID, "completeStepNum", userAchievement.mCompleteStepNum),
				"userID=? AND ID=?", userID, String.valueOf(userAchievement.mID));
	}
	
	public void clearUserAchievementDone(String userID)
	{
		delete("UserAchievement", "userID=?", userID);
	}
	
	public void deleteUserAchievementDone(String userID, int ID)
	{
		delete("UserAchievement", "userID=? AND ID=?", userID, String.valueOf(ID));
	}
	
	public ArrayList<Struct_UserEvent> readUserEventList(String userID)
	{
		// Each row gives an event ID, its style number and a completion flag.
		return readUserList("UserEvent", userID, cursor -> {
			Struct_UserEvent userEvent = new Struct_UserEvent();
			userEvent.mEventID = getInt(cursor, "eventID");
			userEvent.mEventStyle = getInt(cursor, "eventStyle");
			userEvent.mIsComplete = getInt(cursor, "isComplete");
			return userEvent;
		});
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
	
	/**
	 * The same eventID can exist in two event tables, so eventStyle is part of the key. This keeps
	 * eventID 3 of style 0 and eventID 3 of style 1 in separate rows.
	 */
	public void writeUserEvent(String userID, Struct_UserEvent userEvent)
	{
		replace("UserEvent", values("userID", userID, "eventID", userEvent.mEventID, "eventStyle", userEvent.mEventStyle, "isComplete", userEvent.mIsComplete),
				"userID=? AND eventID=? AND eventStyle=?", userID, String.valueOf(userEvent.mEventID), String.valueOf(userEvent.mEventStyle));
	}
	
	public void clearUserEvent(String userID)
	{
		delete("UserEvent", "userID=?", userID);
	}
	
	public void deleteUserEvent(String userID,	int eventID, int eventStyle)
	{
		delete("UserEvent", "userID=? AND eventID=? AND eventStyle=?", userID, String.valueOf(eventID), String.valueOf(eventStyle));
	}
	
	public ArrayList<Struct_UserPropUsed> readUserPropUsedList(String userID)
	{
		// Returns one record per prop in use, with its start time as text and its period as an
		// int.
		return readUserList("UserPropUsed", userID, cursor -> {
			Struct_UserPropUsed userPropUsed = new Struct_UserPropUsed();
			userPropUsed.mPropsID = getInt(cursor, "propsID");
			userPropUsed.mStartingTime = getString(cursor, "startingTime");
			userPropUsed.mPeriod = getInt(cursor, "period");
			return userPropUsed;
		});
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
	
	/**
	 * The key is userID plus propsID, so a second use of the same prop overwrites the first one's
	 * start and period instead of adding a row.
	 */
	public void writeUserPropUsed(String userID, Struct_UserPropUsed userPropUsed)
	{
		replace("UserPropUsed", values("userID", userID, "propsID", userPropUsed.mPropsID, "startingTime", userPropUsed.mStartingTime, "period", userPropUsed.mPeriod),
				"userID=? AND propsID=?", userID, String.valueOf(userPropUsed.mPropsID));
	}
	
	public void clearUserPropUsed(String userID)
	{
		delete("UserPropUsed", "userID=?", userID);
	}
	
	public void deleteUserPropUsed(String userID, int propsID)
	{
		delete("UserPropUsed", "userID=? AND propsID=?", userID, String.valueOf(propsID));
	}
	
	/**
	 * Fills user from the per-user tables, keyed by user.mUserID. Single records become null when
	 * missing and lists become empty, with one exception: mSourceID and mSourceType change only
	 * when a UserSource row exists.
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
			
			userItemList = readUserItemList(user.mUserID);
			// The stored rows are flat Struct_UserItem records. mProcessUser.toUserPackList turns
			// them into the pack form, the reverse of toUserItemList in writeUserInfo.
			user.mUserPack = mGame.mProcessUser.toUserPackList(userItemList);
			
			user.mUserSkillList = readUserSkillList(user.mUserID);
			user.mUserImpressList = readUserImpressList(user.mUserID);
			user.mUserEmployeeList = readUserEmployeeList(user.mUserID);
			// readUserEmployer returns null both when no row exists and when the stored employerID
			// is NULL. Either way mHasData becomes false below.
			user.mEmployerID = readUserEmployer(user.mUserID);
			// The weibo binding and the wage list come with the server's user info as well.
			readUserRecord("UserSource", user.mUserID, cursor -> {
				// The reader sets the user's fields as a side effect, and its return value is
				// dropped. With no UserSource row the reader never runs and both fields keep their
				// earlier values.
				user.mSourceID = getString(cursor, "sourceID");
				user.mSourceType = getInt(cursor, "sourceType");
				return user;
			});
			user.mUserWageList = readUserList("UserWage", user.mUserID, cursor -> {
				Struct_UserWage userWage = new Struct_UserWage();
				// wageID is read as a long, matching the Long that values() stores for it in
				// writeUserInfo.
				userWage.mWageID = getLong(cursor, "wageID");
				// wageUserID holds the wage's own mUserID, which is kept apart from userID, the
				// owner of the list.
				userWage.mUserID = getString(cursor, "wageUserID");
				userWage.mEmployerID = getString(cursor, "employerID");
				userWage.mWage = getInt(cursor, "wage");
				userWage.mTime = getString(cursor, "time");
				userWage.mStealID = getString(cursor, "stealID");
				userWage.mFetchFlag = getInt(cursor, "fetchFlag");
				return userWage;
			});
			
			// the user only counts as having data when every single record was found
			if((user.mUserStreetData != null) && (user.mUserBaseInfo != null) && (user.mUserGamePara != null) && (user.mUserAttribute != null) && (user.mUserCorpPara != null) && (user.mUserAppearance != null) && (user.mEmployerID != null))
			{
				// None of the lists, UserSource or UserWage take part in this test, so empty lists
				// never make it fail.
				user.mHasData = true;
			}
			else
			{
				user.mHasData = false;
			}
		}
	}
	
	/**
	 * Writes every part of user back into the tables that readUserInfo reads. Single records are
	 * upserted by userID. List tables are emptied for the user first and then refilled, so rows
	 * for things removed from the in-memory lists disappear. Only mUserStreetData may be null; the
	 * other records are dereferenced and mUserWageList is iterated.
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
		
		// Clearing before writing matters because writeUserItem only upserts. Without the clear,
		// an item the user no longer has would keep its row and return on the next readUserInfo.
		clearUserItem(user.mUserID);
		userItemList = mGame.mProcessUser.toUserItemList(user.mUserPack);
		writeUserItemList(user.mUserID, userItemList);
		
		clearUserSkill(user.mUserID);
		writeUserSkillList(user.mUserID, user.mUserSkillList);
		
		clearUserImpress(user.mUserID);
		writeUserImpressList(user.mUserID, user.mUserImpressList);
		
		clearUserEmployee(user.mUserID);
		writeUserEmployeeList(user.mUserID, user.mUserEmployeeList);
		
		// mEmployerID may be null. values() then stores SQL NULL, and readUserEmployer reads that
		// back as null.
		writeUserEmployer(user.mUserID, user.mEmployerID);
		
		replace("UserSource", values("userID", user.mUserID, "sourceID", user.mSourceID, "sourceType", user.mSourceType), "userID=?", user.mUserID);
		
		// Wage rows are replaced wholesale and inserted without the existence check of replace,
		// since the delete has just emptied them for this user.
		delete("UserWage", "userID=?", user.mUserID);
		for(Struct_UserWage userWage : user.mUserWageList)
		{
			DataBase.table_insert(mSQLiteDatabase, "UserWage", values("userID", user.mUserID, "wageID", userWage.mWageID,
					"wageUserID", userWage.mUserID, "employerID", userWage.mEmployerID, "wage", userWage.mWage,
					"time", userWage.mTime, "stealID", userWage.mStealID, "fetchFlag", userWage.mFetchFlag));
		}
	}

	public Struct_UserStreetData readUserStreetData(String userID)
	{
		// Returns null when the user has no street row, which is also what writeUserStreetData
		// leaves after being passed null.
		return readUserRecord("UserStreetData", userID, cursor -> {
			Struct_UserStreetData userStreetData = new Struct_UserStreetData();
			userStreetData.mStreetNum = getInt(cursor, "streetNum");
			userStreetData.mStreetName = getString(cursor, "streetName");
			userStreetData.mDoorNum = getInt(cursor, "doorNum");
			return userStreetData;
		});
	}
	
	public void writeUserStreetData(String userID, Struct_UserStreetData userStreetData)
	{
		// A user-info answer may come without street data (mUserStreetData null): no street is stored then.
		if(userStreetData == null)
			deleteUserStreetData(userID);
		else
			replace("UserStreetData", values("userID", userID, "streetNum", userStreetData.mStreetNum, "streetName", userStreetData.mStreetName,
					"doorNum", userStreetData.mDoorNum), "userID=?", userID);
	}
	
	/**
	 * Removes only this user's street row and leaves the other per-user records in place.
	 */
	public void deleteUserStreetData(String userID)
	{
		delete("UserStreetData", "userID=?", userID);
	}
	
	public Struct_UserBaseInfo readUserBaseInfo(String userID)
	{
		// lat and lon are stored as text and parsed back with Double.parseDouble. Double.toString
		// gives text that parses to the same double, so the round trip returns the exact value. A
		// NULL lat or lon throws here.
		return readUserRecord("UserBaseInfo", userID, cursor -> {
			Struct_UserBaseInfo userBaseInfo = new Struct_UserBaseInfo();
			userBaseInfo.mName = getString(cursor, "name");
			userBaseInfo.mLat = Double.parseDouble(getString(cursor, "lat"));
			userBaseInfo.mLon = Double.parseDouble(getString(cursor, "lon"));
			userBaseInfo.mCity = getString(cursor, "city");
			userBaseInfo.mBirth = getString(cursor, "birth");
			userBaseInfo.mSex = getInt(cursor, "sex");
			userBaseInfo.mQQ = getString(cursor, "QQ");
			userBaseInfo.mEmail = getString(cursor, "email");
			userBaseInfo.mIntro = getString(cursor, "intro");
			return userBaseInfo;
		});
	}
	
	/**
	 * The doubles become strings because values() accepts only Integer, Long, byte[] and String; a
	 * Double would fail its String cast.
	 */
	public void writeUserBaseInfo(String userID, Struct_UserBaseInfo userBaseInfo)
	{
		replace("UserBaseInfo", values("userID", userID, "name", userBaseInfo.mName, "lat", Double.toString(userBaseInfo.mLat),
				"lon", Double.toString(userBaseInfo.mLon), "city", userBaseInfo.mCity, "birth", userBaseInfo.mBirth, "sex", userBaseInfo.mSex,
				"QQ", userBaseInfo.mQQ, "email", userBaseInfo.mEmail, "intro", userBaseInfo.mIntro), "userID=?", userID);
	}
	
	public void deleteUserBaseInfo(String userID)
	{
		delete("UserBaseInfo", "userID=?", userID);
	}
	
	public Struct_UserGamePara readUserGamePara(String userID)
	{
		return readUserRecord("UserGamePara", userID, cursor -> {
			Struct_UserGamePara userGamePara = new Struct_UserGamePara();
			userGamePara.mNickName = getString(cursor, "nickName");
			userGamePara.mTitle = getString(cursor, "title");
			userGamePara.mConstellation = getInt(cursor, "constellation");
			userGamePara.mBattleTitle = getString(cursor, "battleTitle");
			// Stored headUrl text is turned back into a URL by Global.getURL. writeUserGamePara
			// stores "" for a null URL, and reading it back yields whatever Global.getURL returns
			// for "".
			userGamePara.mHeadUrl = Global.getURL(getString(cursor, "headUrl"));
			return userGamePara;
		});
	}
	
	public void writeUserGamePara(String userID, Struct_UserGamePara userGamePara)
	{
		// mHeadImage is not stored: it is loaded again from the user's weibo source when drawn.
		replace("UserGamePara", values("userID", userID, "nickName", userGamePara.mNickName, "title", userGamePara.mTitle,
				"constellation", userGamePara.mConstellation, "battleTitle", userGamePara.mBattleTitle,
				"headUrl", userGamePara.mHeadUrl == null ? "" : userGamePara.mHeadUrl.toString()), "userID=?", userID);
	}
	
	public void deleteUserGamePara(String userID)
	{
		delete("UserGamePara", "userID=?", userID);
	}
	
	public Struct_UserAttribute readUserAttribute(String userID)
	{
		// money and exp are read as longs and the other numbers as ints, each through the static
		// setter that matches the getter used in writeUserAttribute.
		return readUserRecord("UserAttribute", userID, cursor -> {
			Struct_UserAttribute userAttribute = new Struct_UserAttribute();
			Struct_UserAttribute.setMoney(userAttribute, getLong(cursor, "money"));
			Struct_UserAttribute.setGold(userAttribute, getInt(cursor, "gold"));
			Struct_UserAttribute.setBHRI(userAttribute, getInt(cursor, "BHRI"));
			// Column and accessor names differ here: goodAndEvil feeds setEvil, and oflifeTendency
			// feeds setOfLifeTendency.
			Struct_UserAttribute.setEvil(userAttribute, getInt(cursor, "goodAndEvil"));
			Struct_UserAttribute.setLevel(userAttribute, getInt(cursor, "level"));
			Struct_UserAttribute.setExp(userAttribute, getLong(cursor, "exp"));
			Struct_UserAttribute.setCombatTendency(userAttribute, getInt(cursor, "combatTendency"));
			Struct_UserAttribute.setCharmTendency(userAttribute, getInt(cursor, "charmTendency"));
			Struct_UserAttribute.setOfLifeTendency(userAttribute, getInt(cursor, "oflifeTendency"));
			userAttribute.mDimissionTime = getString(cursor, "dimissionTime");
			userAttribute.mEmployCnt = getInt(cursor, "employCnt");
			return userAttribute;
		});
	}
	
	/**
	 * Writes one row per user, keyed on userID. The column names must stay equal to those that
	 * readUserAttribute looks up.
	 */
	public void writeUserAttribute(String userID, Struct_UserAttribute userAttribute)
	{
		replace("UserAttribute", values("userID", userID, "money", Struct_UserAttribute.getMoney(userAttribute),
				"gold", Struct_UserAttribute.getGold(userAttribute), "BHRI", Struct_UserAttribute.getBHRI(userAttribute),
				"goodAndEvil", Struct_UserAttribute.getEvil(userAttribute), "level", Struct_UserAttribute.getLevel(userAttribute),
				"exp", Struct_UserAttribute.getExp(userAttribute), "combatTendency", Struct_UserAttribute.getCombatTendency(userAttribute),
				"charmTendency", Struct_UserAttribute.getCharmTendency(userAttribute),
				"oflifeTendency", Struct_UserAttribute.getOfLifeTendency(userAttribute),
				"dimissionTime", userAttribute.mDimissionTime, "employCnt", userAttribute.mEmployCnt), "userID=?", userID);
	}
	
	public void deleteUserAttribute(String userID)
	{
		delete("UserAttribute", "userID=?", userID);
	}

	public Struct_UserCorpPara readUserCorpPara(String userID)
	{
		// employeeNum goes through the static setter, paired with getEmployeeNum in
		// writeUserCorpPara.
		return readUserRecord("UserCorpPara", userID, cursor -> {
			Struct_UserCorpPara userCorpPara = new Struct_UserCorpPara();
			userCorpPara.mHouseStyle = getInt(cursor, "houseStyle");
			userCorpPara.mThemeIndex = getInt(cursor, "themeIndex");
			userCorpPara.mSignature = getString(cursor, "signature");
			userCorpPara.mGreetings = getString(cursor, "greetings");
			Struct_UserCorpPara.setEmployeeNum(userCorpPara, getInt(cursor, "employeeNum"));
			return userCorpPara;
		});
	}
	
	public void writeUserCorpPara(String userID, Struct_UserCorpPara userCorpPara)
	{
		replace("UserCorpPara", values("userID", userID, "houseStyle", userCorpPara.mHouseStyle, "themeIndex", userCorpPara.mThemeIndex,
				"signature", userCorpPara.mSignature, "greetings", userCorpPara.mGreetings,
				"employeeNum", Struct_UserCorpPara.getEmployeeNum(userCorpPara)), "userID=?", userID);
	}
	
	public void deleteUserCorpPara(String userID)
	{
		delete("UserCorpPara", "userID=?", userID);
	}
	
	public Struct_UserAppearance readUserAppearance(String userID)
	{
		// The six *Data arrays come back through getBlob, exactly as writeUserAppearance stored
		// them.
		return readUserRecord("UserAppearance", userID, cursor -> {
			Struct_UserAppearance userAppearance = new Struct_UserAppearance();
			userAppearance.mVirImgID = getInt(cursor, "virImgID");
			userAppearance.mFaceImgID = getInt(cursor, "faceImgID");
			userAppearance.mEyeImgID = getInt(cursor, "eyeImgID");
			userAppearance.mNoseImgID = getInt(cursor, "noseImgID");
			userAppearance.mLipImgID = getInt(cursor, "lipImgID");
			userAppearance.mHairImgID = getInt(cursor, "hairImgID");
			userAppearance.mEarImgID = getInt(cursor, "earImgID");
			userAppearance.mFaceData = getBlob(cursor, "faceData");
			userAppearance.mEyeData = getBlob(cursor, "eyeData");
			userAppearance.mNoseData = getBlob(cursor, "noseData");
			userAppearance.mLipData = getBlob(cursor, "lipData");
			userAppearance.mHairData = getBlob(cursor, "hairData");
			userAppearance.mEarData = getBlob(cursor, "earData");
			return userAppearance;
		});
	}
	
	public void writeUserAppearance(String userID, Struct_UserAppearance userAppearance)
	{
		// The *Data byte arrays are stored as they are (SQLite keeps a blob in a text column unchanged).
		replace("UserAppearance", values("userID", userID, "virImgID", userAppearance.mVirImgID, "faceImgID", userAppearance.mFaceImgID,
				"eyeImgID", userAppearance.mEyeImgID, "noseImgID", userAppearance.mNoseImgID, "lipImgID", userAppearance.mLipImgID,
				"hairImgID", userAppearance.mHairImgID, "earImgID", userAppearance.mEarImgID, "faceData", userAppearance.mFaceData,
				"eyeData", userAppearance.mEyeData, "noseData", userAppearance.mNoseData, "lipData", userAppearance.mLipData,
				"hairData", userAppearance.mHairData, "earData", userAppearance.mEarData), "userID=?", userID);
	}
	
	public void deleteUserAppearance(String userID)
	{
		delete("UserAppearance", "userID=?", userID);
	}
	
	public ArrayList<Struct_UserItem> readUserItemList(String userID)
	{
		// Returns one row per item copy. Two copies with the same itemID stay separate rows as
		// long as itemSubID or repeateID differs.
		return readUserList("UserItem", userID, cursor -> {
			Struct_UserItem userItem = new Struct_UserItem();
			userItem.mItemID = getInt(cursor, "itemID");
			userItem.mItemSubID = getInt(cursor, "itemSubID");
			userItem.mRepeateID = getInt(cursor, "repeateID");
			Struct_UserItem.setItemLevel(userItem, getInt(cursor, "itemLevel"));
			Struct_UserItem.setStarNum(userItem, getInt(cursor, "starNum"));
			userItem.mIsEquiped = getInt(cursor, "isEquiped");
			return userItem;
		});
	}
	
	/**
	 * Upserts each copy and deletes none. writeUserInfo calls clearUserItem first when the whole
	 * pack is rewritten.
	 */
	public void writeUserItemList(String userID, ArrayList<Struct_UserItem> userItemList)
	{
		int i;
		
		for(i = 0; i < userItemList.size(); i++)
		{
			writeUserItem(userID, userItemList.get(i));
		}
	}
	
	/**
	 * The four-part key matches the one that deleteUserItem uses, so one copy can be updated or
	 * removed without touching the others.
	 */
	public void writeUserItem(String userID, Struct_UserItem userItem)
	{
		replace("UserItem", values("userID", userID, "itemID", userItem.mItemID, "itemSubID", userItem.mItemSubID, "repeateID", userItem.mRepeateID,
				"itemLevel", Struct_UserItem.getItemLevel(userItem), "starNum", Struct_UserItem.getStarNum(userItem), "isEquiped", userItem.mIsEquiped),
				"userID=? AND itemID=? AND itemSubID=? AND repeateID=?", userID, String.valueOf(userItem.mItemID),
				String.valueOf(userItem.mItemSubID), String.valueOf(userItem.mRepeateID));
	}
	
	public void clearUserItem(String userID)
	{
		delete("UserItem", "userID=?", userID);
	}
	
	public void deleteUserItem(String userID, int itemID, int itemSubID, int repeateID)
	{
		delete("UserItem", "userID=? AND itemID=? AND itemSubID=? AND repeateID=?", userID, String.valueOf(itemID), String.valueOf(itemSubID), String.valueOf(repeateID));
	}
	
	public ArrayList<Struct_UserSkill> readUserSkillList(String userID)
	{
		// Level and exp go through static setters, matched by the static getters in
		// writeUserSkill.
		return readUserList("UserSkill", userID, cursor -> {
			Struct_UserSkill userSkill = new Struct_UserSkill();
			userSkill.mSkillID = getInt(cursor, "skillID");
			Struct_UserSkill.setSkillLevel(userSkill, getInt(cursor, "skillLevel"));
			Struct_UserSkill.setSkillExp(userSkill, getInt(cursor, "skillExp"));
			userSkill.mEquipedPos = getInt(cursor, "equipedPos");
			return userSkill;
		});
	}
	
	public void writeUserSkillList(String userID, ArrayList<Struct_UserSkill> userSkillList)
	{
		int i;
		
		for(i = 0; i < userSkillList.size(); i++)
		{
			writeUserSkill(userID, userSkillList.get(i));
		}
	}
	
	/**
	 * The key is userID plus skillID, so each skill appears at most once per user.
	 */
	public void writeUserSkill(String userID, Struct_UserSkill userSkill)
	{
		replace("UserSkill", values("userID", userID, "skillID", userSkill.mSkillID, "skillLevel", Struct_UserSkill.getSkillLevel(userSkill),
				"skillExp", Struct_UserSkill.getSkillExp(userSkill), "equipedPos", userSkill.mEquipedPos),
				"userID=? AND skillID=?", userID, String.valueOf(userSkill.mSkillID));
	}
	
	public void clearUserSkill(String userID)
	{
		delete("UserSkill", "userID=?", userID);
	}
	
	public void deleteUserSkill(String userID, int skillID)
	{
		delete("UserSkill", "userID=? AND skillID=?", userID, String.valueOf(skillID));
	}
	
	public ArrayList<Struct_UserImpress> readUserImpressList(String userID)
	{
		// Impressions are keyed by their text, not by an ID.
		return readUserList("UserImpress", userID, cursor -> {
			Struct_UserImpress userImpress = new Struct_UserImpress();
			userImpress.mImpress = getString(cursor, "impress");
			userImpress.mSourceID = getString(cursor, "sourceID");
			userImpress.mTime = getString(cursor, "time");
			userImpress.mSupportNum = getInt(cursor, "supportNum");
			return userImpress;
		});
	}
	
	public void writeUserImpressList(String userID, ArrayList<Struct_UserImpress> userImpressList)
	{
		int i;
		
		for(i = 0; i < userImpressList.size(); i++)
		{
			writeUserImpress(userID, userImpressList.get(i));
		}
	}
	
	/**
	 * Because the impress text is the key, two impressions with the same text share one row and
	 * the later write wins.
	 */
	public void writeUserImpress(String userID, Struct_UserImpress userImpress)
	{
		replace("UserImpress", values("userID", userID, "impress", userImpress.mImpress, "sourceID", userImpress.mSourceID,
				"time", userImpress.mTime, "supportNum", userImpress.mSupportNum), "userID=? AND impress=?", userID, userImpress.mImpress);
	}
	
	public void deleteUserImpress(String userID, String impress)
	{
		delete("UserImpress", "userID=? AND impress=?", userID, impress);
	}
	
	public void clearUserImpress(String userID)
	{
		delete("UserImpress", "userID=?", userID);
	}
	
	public ArrayList<Struct_UserEmployee> readUserEmployeeList(String userID)
	{
		// Returns every employee row of the user. The time fields stay as strings.
		return readUserList("UserEmployee", userID, cursor -> {
			Struct_UserEmployee userEmployee = new Struct_UserEmployee();
			userEmployee.mEmployeeID = getString(cursor, "employeeID");
			userEmployee.mEmployeeMood = getInt(cursor, "employeeMood");
			userEmployee.mJobID = getInt(cursor, "jobID");
			userEmployee.mJobStartingTime = getString(cursor, "jobStartingTime");
			userEmployee.mJobPay = getInt(cursor, "jobPay");
			userEmployee.mIsStealed = getInt(cursor, "isStealed");
			userEmployee.mStealID = getString(cursor, "stealID");
			userEmployee.mFeed = getInt(cursor, "feed");
			userEmployee.mFeedStartingTime = getString(cursor, "feedStartingTime");
			userEmployee.mFlip = getInt(cursor, "flip");
			userEmployee.mFlipStartingTime = getString(cursor, "flipStartingTime");
			userEmployee.mCreateTime = getString(cursor, "createTime");
			userEmployee.mAutoWageFlag = getInt(cursor, "autoWageFlag");
			userEmployee.mSafeTime = getString(cursor, "safeTime");
			userEmployee.mSleepCnt = getInt(cursor, "sleepCnt");
			// isSleep is stored as 0 or 1, and any non-zero value reads as true.
			userEmployee.mIsSleep = getInt(cursor, "isSleep") != 0;
			userEmployee.mDeductCnt = getInt(cursor, "deductCnt");
			return userEmployee;
		});
	}
	
	public void writeUserEmployeeList(String userID, ArrayList<Struct_UserEmployee> userEmployeeList)
	{
		int i;
		
		for(i = 0; i < userEmployeeList.size(); i++)
		{
			writeUserEmployee(userID, userEmployeeList.get(i));
		}
	}
	
	/**
	 * mIsSleep is stored as 1 or 0 because values() has no Boolean branch. The key is userID plus
	 * employeeID.
	 */
	public void writeUserEmployee(String userID, Struct_UserEmployee userEmployee)
	{
		replace("UserEmployee", values("userID", userID, "employeeID", userEmployee.mEmployeeID, "employeeMood", userEmployee.mEmployeeMood,
				"jobID", userEmployee.mJobID, "jobStartingTime", userEmployee.mJobStartingTime, "jobPay", userEmployee.mJobPay,
				"isStealed", userEmployee.mIsStealed, "stealID", userEmployee.mStealID, "feed", userEmployee.mFeed,
				"feedStartingTime", userEmployee.mFeedStartingTime, "flip", userEmployee.mFlip, "flipStartingTime", userEmployee.mFlipStartingTime,
				"createTime", userEmployee.mCreateTime, "autoWageFlag", userEmployee.mAutoWageFlag, "safeTime", userEmployee.mSafeTime,
				"sleepCnt", userEmployee.mSleepCnt, "isSleep", userEmployee.mIsSleep ? 1 : 0, "deductCnt", userEmployee.mDeductCnt),
				"userID=? AND employeeID=?", userID, userEmployee.mEmployeeID);
	}
	
	public void clearUserEmployee(String userID)
	{
		delete("UserEmployee", "userID=?", userID);
	}
	
	public void deleteUserEmployee(String userID, String employeeID)
	{
		delete("UserEmployee", "userID=? AND employeeID=?", userID, employeeID);
	}
	
	public String readUserEmployer(String userID)
	{
		// Returns null both when the user has no UserEmployer row and when the row's employerID is
		// NULL.
		return readUserRecord("UserEmployer", userID, cursor -> getString(cursor, "employerID"));
	}
	
	/**
	 * One row per user, keyed on userID alone, so a new employer replaces the old one.
	 */
	public void writeUserEmployer(String userID, String employerID)
	{
		replace("UserEmployer", values("userID", userID, "employerID", employerID), "userID=?", userID);
	}
	
	/**
	 * Both values must match. If the stored employer differs from employerID, nothing is deleted.
	 */
	public void deleteUserEmployer(String userID, String employerID)
	{
		delete("UserEmployer", "userID=? AND employerID=?", userID, employerID);
	}
	
	/**
	 * Turns the row a cursor is on into one object.
	 */
	private interface RowReader<T>
	{
		/**
		 * Called once per row with the cursor already on that row. It must not move or close the
		 * cursor, since readList advances it and closes it.
		 */
		T read(Cursor cursor);
	}
	
	/**
	 * Every row matching selection (all rows when it is null), in stored order. Never null.
	 */
	private <T> ArrayList<T> readList(String table, String selection, String[] selectionArgs, RowReader<T> reader)
	{
		ArrayList<T> list = new ArrayList<T>();
		// A null projection fetches every column, which the get* helpers then look up by name.
		Cursor cursor = DataBase.table_query(mSQLiteDatabase, table, null, selection, selectionArgs, null, null, null);
		
		// table_query gives null for no rows, otherwise a cursor already on the first row.
		if(cursor != null)
		{
			// A do-while is needed because the cursor starts on the first row; a plain
			// while(moveToNext()) would skip that row.
			do
			{
				list.add(reader.read(cursor));
			}while(cursor.moveToNext());
			// The cursor is closed once all rows have been mapped. With no rows there is no cursor
			// to close.
			cursor.close();
		}
		return list;
	}
	
	private <T> ArrayList<T> readUserList(String table, String userID, RowReader<T> reader)
	{
		// userID is bound as an argument rather than placed into the clause text, so any
		// characters in it are taken literally.
		return readList(table, "userID=?", new String[]{userID}, reader);
	}
	
	/**
	 * The user's single record of a table, or null when the user has none.
	 */
	private <T> T readUserRecord(String table, String userID, RowReader<T> reader)
	{
		ArrayList<T> list = readUserList(table, userID, reader);
		
		// When several rows match, only the first is returned; the others are read and then
		// dropped.
		return list.isEmpty() ? null : list.get(0);
	}
	
	/**
	 * Writes cv over the row that whereClause picks, or inserts it when there is none.
	 */
	private void replace(String table, ContentValues cv, String whereClause, String... whereArgs)
	{
		// The query only tests whether a row exists. Its rows are never read.
		Cursor cursor = DataBase.table_query(mSQLiteDatabase, table, null, whereClause, whereArgs, null, null, null);
		
		if(cursor != null)
		{
			// The update applies to every row the where clause matches, so a clause that is not a
			// full key would overwrite several rows with cv.
			DataBase.table_update(mSQLiteDatabase, table, cv, whereClause, whereArgs);
			cursor.close();
		}
		else
		{
			// On insert the where clause plays no part, so cv must carry the key columns itself.
			// Every caller puts them in, for example userID and msgID in writeUserMessage.
			DataBase.table_insert(mSQLiteDatabase, table, cv);
		}
	}
	
	private void delete(String table, String whereClause, String... whereArgs)
	{
		DataBase.table_delete(mSQLiteDatabase, table, whereClause, whereArgs);
	}
	
	/**
	 * ContentValues from alternating column names and values (Integer, Long, byte[] or String).
	 */
	private static ContentValues values(Object... columnsAndValues)
	{
		// Arguments come in name, value pairs: values("jobID", 1, "jobName", "x") puts jobID as
		// Integer 1 and jobName as a String. A null value takes the String branch and stores SQL
		// NULL. A Boolean or Double fails the String cast, and an odd argument count runs past the
		// array end.
		ContentValues cv = new ContentValues();
		
		for(int i = 0; i < columnsAndValues.length; i += 2)
		{
			String column = (String)columnsAndValues[i];
			Object value = columnsAndValues[i + 1];
			
			if(value instanceof Integer)
				cv.put(column, (Integer)value);
			else if(value instanceof Long)
				cv.put(column, (Long)value);
			else if(value instanceof byte[])
				cv.put(column, (byte[])value);
			else
				cv.put(column, (String)value);
		}
		return cv;
	}
	
	/**
	 * One Info/Exp/Money/ItemID block of an event table, its columns named prefix + "Info" and so on.
	 */
	private static void putOutcome(ContentValues cv, String prefix, String info, int exp, int money, int itemID)
	{
		// For prefix "win" this adds winInfo, winExp, winMoney and winItemID, the four names the
		// event readers expect.
		cv.put(prefix + "Info", info);
		cv.put(prefix + "Exp", exp);
		cv.put(prefix + "Money", money);
		cv.put(prefix + "ItemID", itemID);
	}
	
	private static int getInt(Cursor cursor, String column)
	{
		// getColumnIndex gives -1 for a column the cursor lacks, and reading index -1 throws. A
		// misspelt name therefore fails at once instead of yielding a default.
		return cursor.getInt(cursor.getColumnIndex(column));
	}
	
	private static long getLong(Cursor cursor, String column)
	{
		return cursor.getLong(cursor.getColumnIndex(column));
	}
	
	private static String getString(Cursor cursor, String column)
	{
		return cursor.getString(cursor.getColumnIndex(column));
	}
	
	private static byte[] getBlob(Cursor cursor, String column)
	{
		return cursor.getBlob(cursor.getColumnIndex(column));
	}
	
	private static String toText(int[] numbers)
	{
		// {10, 20, 30} becomes "10,20,30", and an empty array becomes "".
		String[] texts = new String[numbers.length];
		
		for(int i = 0; i < numbers.length; i++)
			texts[i] = Integer.toString(numbers[i]);
		return TextUtils.join(",", texts);
	}
	
	private static int[] toInts(String text)
	{
		// "10,20,30" becomes {10, 20, 30}. An empty string splits into one empty part, on which
		// Integer.parseInt throws.
		String[] texts = text.split(",");
		int[] numbers = new int[texts.length];
		
		for(int i = 0; i < texts.length; i++)
			numbers[i] = Integer.parseInt(texts[i]);
		return numbers;
	}
}
