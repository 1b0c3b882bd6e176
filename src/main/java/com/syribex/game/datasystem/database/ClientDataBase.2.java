package com.syribex.game.datasystem.database;

import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_Skill;

import java.util.ArrayList;

/**
 * <p>文件描述：客户端数据管理<p>
 */
public class ClientDataBase {

    //====================================================================================
    //        道具列表
    //====================================================================================
    public ArrayList<Struct_Item> readItemList(){
        ArrayList<Struct_Item> itemList = new ArrayList<>();

        return itemList;
    }
    public void writeItemList(ArrayList<Struct_Item> itemList){
        // A null list throws NullPointerException and an empty one writes nothing. Items are
        // passed on one at a time in list order.
        for (int i = 0 ; i < itemList.size() ; i++){
            Struct_Item item = itemList.get(i);
            writeItem(item);
        }
    }
    private void writeItem(Struct_Item item){

    }

    //====================================================================================
    //        技能列表
    //====================================================================================
    public ArrayList<Struct_Skill> initSkillList(){
        // Builds a new list of ten fixed skills on each call. Entries go in ascending ID order,
        // but the IDs skip values (1, 2, 5, 7, ...). So list index is not the skill ID: index 2
        // holds ID 5, so find a skill by mSkillID, not by position.
        ArrayList<Struct_Skill> skillList = new ArrayList<>();

        // In every entry here, mSkillType equals mSkillID and mSkillImgID is mSkillID plus 23. For
        // example, ID 5 uses image 28 and ID 14 uses image 37.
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

        // Despite its name, this is the tenth and last entry, and its ID 14 is the highest.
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
        ArrayList<Struct_Skill> skillList = new ArrayList<>();

        return skillList;
    }
    public void writeSkillList(ArrayList<Struct_Skill> skillList){
        // Same null and empty handling as writeItemList: skills are passed on one at a time in
        // list order.
        for (int i = 0 ; i < skillList.size() ; i++){
            Struct_Skill skill = skillList.get(i);
            writeSkill(skill);
        }
    }
    private void writeSkill(Struct_Skill skill){

    }
}
