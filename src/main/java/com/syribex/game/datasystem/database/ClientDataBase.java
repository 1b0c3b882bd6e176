package com.syribex.game.datasystem.database;

import com.syribex.game.Game;
import com.syribex.game.data.struct.client.Struct_Item;

import java.util.ArrayList;

/**
 * Fixed client-side item catalogue. Every entry is set in code here, so adding, removing or
 * reordering an item means editing initItemList.
 */
public class ClientDataBase {
    private Game mGame;

    public ClientDataBase(Game game) {
        mGame = game;
    }

    public void destroy() {
        mGame = null;
    }

    /**
     * Builds a new list of new Struct_Item objects on every call, so a caller may change or keep
     * the result without affecting the next call. The list holds 71 entries in ascending mItemID
     * order. IDs have gaps (27, 28, 30, 35, 46, 49, 54, 68 and 69 are absent), so a list index is
     * not an item ID. For example, ID 29 sits at index 26. Look items up by mItemID, not by
     * position.
     */
    public ArrayList<Struct_Item> initItemList() {
        // Insertion order below is the order callers get back. Keep IDs ascending if anything
        // scans the list in order.
        ArrayList<Struct_Item> itemList = new ArrayList<>();

        // mItemLimit follows the suffix of the name throughout this table. It is 1 for names
        // ending in （男）, 2 for names ending in （女）, and 0 for every entry without either suffix.
        // Keep that pairing when adding gendered variants.
        Struct_Item item = new Struct_Item();
        item.mItemID = 1;
        item.mItemType = 1;
        item.mItemSubType = 2;
        // mSuitID is 0 on every entry in this table.
        item.mSuitID = 0;
        item.mItemLimit = 1;
        item.mItemName = "浪漫沙滩（男）";
        // mItemIntro is left empty on every mItemType 1 entry (IDs 1 to 24). Only the type 2
        // entries carry intro text.
        item.mItemIntro = "";
        item.mItemLabel = "夏日海滩中常见的装扮";
        item.mItemPrice = 1;
        item.mItemImgID = 0;
        itemList.add(item);

        // Each entry must start from a new Struct_Item. The list stores references, so reusing the
        // previous object would make several slots point to one item, and the last assignments
        // would overwrite the earlier entries.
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
        // mItemImgID does not follow mItemID. Within each male/female pair the image numbers are
        // sometimes swapped: ID 3 uses image 3 but ID 4 uses image 2, and ID 5 uses image 5 but ID
        // 6 uses image 4. Copy image IDs per entry, not by formula.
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

        // Subtype 1 under type 1 starts here. IDs 1 to 10 use subtype 2, 11 to 15 use 1, 16 to 20
        // use 3, and 21 to 24 use 4. Subtype values repeat under mItemType 2 as well, so a subtype
        // is only meaningful together with its type.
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
        // This is the only mItemType 1 entry with a price other than 1. It has price 5.
        item.mItemPrice = 5;
        item.mItemImgID = 19;
        itemList.add(item);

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

        // mItemType changes from 1 to 2 here and stays 2 for the rest of the table. Intro text is
        // set from this entry on.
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

        // ID jumps from 26 to 29. IDs 27 and 28 do not exist in this table.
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

        // ID jumps from 29 to 31. ID 30 is absent.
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

        // ID jumps from 34 to 36. ID 35 is absent.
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

        // Subtype 2 under type 2 covers IDs 39 to 48. Timed boosts in this group are priced 5. ID
        // 47 is priced 1 and ID 48 is priced 10.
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

        // The intro lists the six items IDs 39 to 44. Each of those is priced 5, so buying them
        // separately costs 6 × 5 = 30, while this entry is priced 25. Keep that gap in mind if any
        // single item's price changes.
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

        // ID jumps from 45 to 47. ID 46 is absent, and this entry's image ID (48) is one above its
        // item ID.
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

        // Subtype 5 under type 2 starts here. The speed-up cards scale price with time saved: 30
        // minutes costs 5, 1 hour costs 10, and 5 hours costs 20.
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

        // ID jumps from 53 to 55. ID 54 is absent.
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
        // Image IDs cross over here. ID 55 uses image 57 while ID 56 uses image 56.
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

        // Subtype 4 under type 2 covers IDs 60 to 67. In every one of these entries the price
        // equals the coin amount in the intro divided by 1000. For example, 2000 coins gives price
        // 2 and 15000 coins gives price 15. Changing either number alone breaks that ratio.
        item = new Struct_Item();
        item.mItemID = 60;
        item.mItemType = 2;
        item.mItemSubType = 4;
        item.mSuitID = 0;
        item.mItemLimit = 0;
        item.mItemName = "湿滑洛世奇水晶";
        item.mItemIntro = "直接使用兑换2000金币，也可装饰自己的家";
        // mItemLabel is empty on all eight exchange items, IDs 60 to 67. This is the only group
        // without label text.
        item.mItemLabel = "";
        item.mItemPrice = 2;
        // Image IDs in this group are not in item order. IDs 60 to 67 map to images 65, 67, 69,
        // 68, 66, 64, 70 and 71.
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

        // ID jumps from 67 to 70. IDs 68 and 69 do not exist. Subtype 3 under type 2 covers IDs 70
        // to 73, each priced 5.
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
        // ID 72 uses image 72, while its neighbours 70 and 71 use 73 and 74. Image IDs here are
        // not item ID plus a fixed offset.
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

        // IDs 74 to 76 return to subtype 5. Price rises from 5 to 15 to 50 as the protection time
        // in the intro doubles from 2 to 4 to 8 hours.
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

        // Subtype 6 under type 2 is only used by IDs 77 and 78. The price equals the fixed diamond
        // amount in the intro: 200 here and 100 for ID 78.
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
        // IDs 77 and 78 share image 47 and have the same name and label. They differ only in ID,
        // intro amount and price.
        item.mItemImgID = 47;
        itemList.add(item);

        // Same mItemName as ID 77. Any lookup or de-duplication by name would merge these two
        // entries, so key on mItemID.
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

        // The returned list is never empty and never null. Its size is 71 unless entries are added
        // or removed above.
        return itemList;
    }
}
