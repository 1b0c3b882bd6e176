package com.syribex.game.datasystem.database;
import com.syribex.game.data.struct.client.Struct_Fate;

import java.util.ArrayList;

/**
 * Holds a fixed table of fate entries built in code. IDs run 1 to 54 with no gaps and are added in
 * ID order, so the entry with ID n sits at list index n - 1.
 */
public class ClientDataBase {

	/*
	 * Builds the list of fate entries: ID, style name, leading and trailing text and award value.
	 */
	public ArrayList<Struct_Fate> initFateList(){
		// Every call builds a fresh list of new objects, so a caller may change its entries
		// without touching another caller's copy.
		ArrayList<Struct_Fate> result = new ArrayList<Struct_Fate>();
		// Each style name is one shared constant, so every entry of a style carries the same
		// string. A retyped literal that differs by one character would split that style in two.
		final String fate_金钱 = "金钱";
		final String fate_经验 = "经验";
		final String fate_人气 = "人气";
		final String fate_善恶 = "善恶";
		final String fate_道具 = "道具";
		final String fate_八卦 = "八卦";
		
		// This variable is reused, but each entry gets its own new Struct_Fate first. Reusing one
		// instance would fill the list with a single object holding the last values.
		Struct_Fate fate;
		
		// Money entries 1 to 19. The amount also appears inside mWordAfter, as with 5000 here, so
		// the text and mAward must be edited together.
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
		
		
		fate = new Struct_Fate();
		fate.mFateID = 9;
		fate.mFateStyleName = fate_金钱;
		fate.mWordBefore = "遇见碰瓷王，";
		fate.mWordAfter = "您被骗5000元";
		// From here the money entries are losses, stored as negative amounts (-5000 for being
		// cheated out of 5000).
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
		// The leading text is empty, so the whole message sits in the trailing text.
		fate.mWordBefore = "";
		fate.mWordAfter = "老爸过生日买整块切糕祝寿，您花费20000元炫富";
		fate.mAward = -20000;
		result.add( fate );
		
		
		// Experience entries 20 to 26. None of them is negative; the worst result is no gain.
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
		
		
		fate = new Struct_Fate();
		fate.mFateID = 23;
		fate.mFateStyleName = fate_经验;
		fate.mWordBefore = "";
		fate.mWordAfter = "您利用电脑漏洞想给自已增加经验，东窗事发，计划失败";
		// Entries 23 to 26 give an award of 0, and their text says the attempt got nothing.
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
		
		
		// Popularity entries 27 to 37. Gains are positive and losses negative, e.g. -200 when the
		// text says 200 points are lost.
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
		
		
		// Good and evil entries 38 to 43. A negative value lowers the evil value ("洗白100点" is
		// stored as -100), and a positive value raises it.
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
		
		
		// Item entries 44 to 50. Each item keeps the same magnitude whether it is given or lost:
		// 53 and -53, 50 and -50, 47 and -47. Only the sign separates gain from loss. The
		// white-gold partner (45) has no loss entry.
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
		
		
		// Entries 51 to 54 change the mood value of all followers by mAward, from +20 down to -20,
		// matching the number in the text.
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
		
		return result;
	}

}
