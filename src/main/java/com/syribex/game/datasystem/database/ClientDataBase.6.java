package com.syribex.game.datasystem.database;
import com.syribex.game.data.struct.client.Struct_Mission;
import com.syribex.game.data.struct.local.Struct_Achievement;

import java.util.ArrayList;

/**
 * Holds client-side game data: the mission list and the fixed achievement table.
 */
public class ClientDataBase {


    //-----------------Mission-------------

    public ArrayList<Struct_Mission> readMissionList() {
        // A new list is built on every call, so the caller owns what it gets and may modify it.
        ArrayList<Struct_Mission> missionList = new ArrayList<Struct_Mission>();
        return missionList;
    }

    public void writeMissionList(ArrayList<Struct_Mission> missionList) {
        // A null list throws NullPointerException here. Elements are passed to writeMission in
        // list order and as they are, null elements included.
        for (int i = 0; i < missionList.size(); ++i) {
            Struct_Mission mission = missionList.get(i);
            writeMission(mission);
        }
    }

    private void writeMission(Struct_Mission mission) {

    }

    //------------Achievement-----------------

    public ArrayList<Struct_Achievement> initAchievementList() {
        // Builds a new table on every call: 17 entries with mID 1 to 17 in list order. A caller
        // may change the entries without touching the defaults for the next call. Within one
        // entry, mStepName, mStepValue, mStepMoney and mStepExp are parallel arrays, where index i
        // of each describes the same step. All four must therefore keep the same length, which
        // runs from 3 to 10 steps here. mStepValue rises from step to step.
        ArrayList<Struct_Achievement> achievementList = new ArrayList<Struct_Achievement>();
        // Each entry gets its own object and its own arrays, and nothing is shared between
        // entries, so editing one entry never alters another.
        Struct_Achievement a1 = new Struct_Achievement();
        a1.mID = 1;
        a1.mName = "角色等级";
        a1.mLabel = "痛苦的过程，换来的是最后瞬间的快感";
        a1.mStepName = new String[]{"初来乍到", "无名小卒", "节节高升", "略有小成", "声名鹊起"};
        // Example: index 2 pairs "节节高升" with value 30, money 1000 and exp 2000.
        a1.mStepValue = new int[]{10, 20, 30, 40, 50};
        a1.mStepMoney = new int[]{50, 200, 1000, 2000, 4000};
        a1.mStepExp = new int[]{100, 400, 2000, 4000, 8000};
        a1.mImgID = 0;
        // Every entry in this table is created with mIsActive set to 1.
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
        a11.mStepName = new String[]{"涉世未深", "懵懵懂懂", "略知一二", "轻度沉迷", "游戏通", "重度沉迷", "玩物丧志", "高玩"};
        a11.mStepValue = new int[]{4, 8, 24, 48, 100, 200, 400, 1000};
        a11.mStepMoney = new int[]{20, 40, 100, 200, 500, 1000, 2000, 5000};
        a11.mStepExp = new int[]{40, 80, 200, 400, 1000, 2000, 4000, 10000};
        a11.mImgID = 10;
        a11.mIsActive = 1;
        achievementList.add(a11);

        Struct_Achievement a12 = new Struct_Achievement();
        a12.mID = 12;
        a12.mName = "全民热斗";
        a12.mLabel = "武力是解决一切的终极手段";
        a12.mStepName = new String[]{"止步16强", "挺进8强", "4强选手", "榜眼", "南波万"};
        // This is the only entry whose first step value is 0 rather than 1 or more.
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
        // From here on, mImgID no longer follows mID minus 1. Images 14, 16, 18 and 19 go to mID
        // 14 to 17, so the image cannot be derived from mID alone.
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

        return achievementList;
    }


}
