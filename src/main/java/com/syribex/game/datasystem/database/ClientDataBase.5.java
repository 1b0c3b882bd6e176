package com.syribex.game.datasystem.database;

import com.syribex.game.data.struct.client.Struct_Mission;

import java.util.ArrayList;

/**
 * Hard-coded mission table held on the client. Nothing here reads storage, so changing a mission
 * means changing this code.
 */
public class ClientDataBase {

    /**
     * Builds a new list on every call, so a caller can modify its result without affecting other
     * callers. Entries go in by ascending mMissionID, 1 to 19, with no gaps, so an entry's list
     * index is its ID minus one. Inserting, removing or reordering entries breaks that link.
     */
    public ArrayList<Struct_Mission> initMissionList() {
        ArrayList<Struct_Mission> missionList = new ArrayList<Struct_Mission>();
        // Each entry needs its own new Struct_Mission. The list keeps a reference to the object,
        // so writing fields on the previous one would overwrite the entry already added.
        Struct_Mission mission = new Struct_Mission();
        mission.mMissionID = 1;
        // mMissionStyle splits the table into blocks. Entries 1 to 3 use 0 and their completion
        // text is per day, entries 4 to 12 use 1, and entries 13 to 19 use 2.
        mission.mMissionStyle = 0;
        mission.mMissionName = "强身健体";
        mission.mMissionInfo = "你是否因为身材瘦弱而困扰，每日坚持，打打更强壮！";
        mission.mCompleteStr = "每日参加街头战斗";
        // mAwardStr is display text only. It restates mItemID, mMoney and mExp by hand, so any
        // change to a reward field needs the matching text changed too. Here 250 and 50 appear
        // both in the text and in the fields.
        mission.mAwardStr = "重铸石，金币250，经验50";
        // An item ID can be shared by several missions: 71 is the reward for entries 1 to 3.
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

        mission = new Struct_Mission();
        mission.mMissionID = 4;
        mission.mMissionStyle = 1;
        mission.mMissionName = "勤能补拙";
        mission.mMissionInfo = "笨鸟要先飞，菜鸟要经常飞，每天登录游戏，从此脱掉菜鸟的帽子！";
        // Target counts such as the 30 logins here exist only in mCompleteStr. No field of the
        // entry holds them.
        mission.mCompleteStr = "连续登录达到30次";
        mission.mAwardStr = "金币2000，经验300";
        // An mItemID of 0 goes with award text that names no item, only money and experience.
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

        // Always holds all 19 entries and is never empty.
        return missionList;
    }
}
