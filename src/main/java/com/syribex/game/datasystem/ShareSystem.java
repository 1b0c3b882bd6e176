/*
 * Builds the text of social share posts for game events and hands each finished post to the front
 * UI. Each public method picks a title, turns the player (mDataPool.mMine) and any other party
 * into mention strings through getAtStringList, and picks one of several fixed templates at random
 * with Math.random. It then passes the title and content to mGame.mFrontUI.open. Level-up,
 * achievement and invitation shares instead open a separate screen when the activity data system
 * reports an active activity with a non-empty style. Every method reads state through the Game
 * given to the constructor, so none may run after destroy.
 */
package com.syribex.game.datasystem;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.component.Common;
import com.syribex.game.component.Const;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_Job;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.data.struct.local.Struct_Achievement;
import com.syribex.game.data.struct.local.Struct_UserTmpWorker;

import java.util.ArrayList;

/**
 * Holds no state of its own besides the Game reference, so each share call is independent and can
 * be made in any order.
 */
public class ShareSystem {
	/**
	 * Source of the data pool, activity data, save data (login style), the Android activity used
	 * for string resources, and the front UI that displays each post.
	 */
	private Game mGame;
	
	public ShareSystem(Game game) {
		mGame = game;
	}
	
	/**
	 * Drops the Game reference; after this, every share method would dereference null, so callers
	 * must stop using the instance.
	 */
	public void destroy() {
		mGame = null;
	}
	
	/**
	 * Resolves both mention strings from the passed GameUser and then delegates to the string
	 * overload, so both overloads produce the same templates.
	 */
	public void fightShare(String title, boolean isWin, GameUser passiveUser) {
		ArrayList<String> atStringList = getAtStringList(mGame.mDataPool.mMine, passiveUser);
		// getAtStringList returns entries in argument order, so index 0 is always the player and
		// index 1 the opponent.
		String myAtString = atStringList.get(0);
		String otherAtString = atStringList.get(1);
		fightShare(title, isWin, myAtString, otherAtString);
	}
	
	/**
	 * Picks a win or loss template; the caller decides the title and supplies ready-made mention
	 * strings.
	 */
	public void fightShare(String title, boolean isWin, String myAtString, String otherAtString) {
		String content = "";
		if(isWin) {
			// Math.random() is in [0,1), so the cast yields 0 to 9 and one of the ten cases always
			// runs; for example 0.37 becomes 3.7 and then 3.
			int type = (int)(Math.random() * 10);
			switch(type) {
			case 0:
				content = Global.sumStr(myAtString, "胜利了！他并没有在", otherAtString, "的皮鞭手铐滴蜡油的折磨下屈服，反击成功！", "这不仅仅是一场战斗的胜利，这拉开了小受反击的序幕！一起来加入反击的行列吧！");
				break;
			case 1:
				content = Global.sumStr("多长的护翼都无法阻止", myAtString, "霸气侧漏，在推倒了" + otherAtString, "以后究竟发生了怎么样不为人知的故事，咱俩一起一探究竟？！ ");
				break;
			case 2:
				content = Global.sumStr(otherAtString, "竟然被", myAtString, "用一条咸鱼秒杀了？这里面究竟有怎么样曲折离奇，扣人心弦，发人深省。。。", "（此处省略300字）的故事？");
				break;
			case 3:
				content = Global.sumStr(myAtString, "究竟使用了什么方法竟然推倒了", otherAtString, "！各国科学家齐聚《", mGame.mActivity.getString(R.string.app_name), "》只为寻求一个真相，想知道最后的答案吗？");
				break;
			case 4:
				content = Global.sumStr("“抽刀断水水更流，人不修理哏赳赳”", myAtString, "使用祖传的菜刀把", otherAtString, "打的满地找牙，是什么原因把原本弱小的人变得如此强大？");
				break;
			case 5:
				content = Global.sumStr("再牛的个人也抵挡不了一个强大的团队，", myAtString, "带领着他的小弟在战役中把", otherAtString, "修理的内牛满面");
				break;
			case 6:
				content = Global.sumStr(myAtString, "竟用一把拖布横扫千军，把", otherAtString, "打得头晕目眩，跪地求饶，他究竟是用了怎样的祖传秘籍呢？");
				break;
			case 7:
				content = Global.sumStr(otherAtString, "在倒下的一瞬，心中呐喊，", myAtString, "究竟是怎样神速般的从一个无名小卒变成了今日的大侠，当年的场景一一闪现，如滔滔江水连绵不绝。");
				break;
			case 8:
				content = Global.sumStr(myAtString, "在看着小弟一一被", otherAtString, "打倒的紧要关头，他是怎样的以寡敌众，背负着小弟的默默支持，取得了最后的胜利，你也为他感到欣慰吧");
				break;
			case 9:
				content = Global.sumStr(myAtString, "早已看透了", otherAtString, "的套路，打不过就玩阴的，都是千年的狐狸，跟我玩什么聊斋！");
				break;
			}
		}else {
			// Same 0 to 9 range as the win branch, so content is always replaced before display.
			int type = (int)(Math.random() * 10);
			switch(type) {
			case 0:
				content = Global.sumStr(myAtString, "又一次战败了！他又一次倒在了", otherAtString, "的脚下！", "这种每战必败的人究竟为什么要存在于这个世界上！为什么他还好意思继续挑战别人！");
				break;
			case 1:
				content = Global.sumStr(myAtString, "倒在", otherAtString, "的脚下，泪眼朦胧的看着他，", "那哀怨的眼神似乎包含着无数难以言表的情绪，到底是什么样的事情让他们如此的纠缠不清？");
				break;
			case 2:
				content = Global.sumStr("又一次的失败，", myAtString, "默默的整理着凌乱的衣服，看着", otherAtString, "嚣张离去的背影，在心中下定决心，", "下次一定让他跪下唱征服。");
				break;
			case 3:
				content = Global.sumStr(myAtString, "拿掉砸在头上的板砖，用冷静的口吻对着", otherAtString, "说：“其实我当年和你一样牛X，那么勇猛，战无不胜，直到我膝盖中了一箭。。。”");
				break;
			case 4:
				content = Global.sumStr("黄天在上，厚土为证。", myAtString, "愿用身上20斤肥肉换取一场对", otherAtString, "的挑战胜利。。。");
				break;
			case 5:
				content = Global.sumStr(myAtString, "心有不甘的倒在了", otherAtString, "的脚下，再一次的失败并没有磨灭那颗战斗的心，", "他从口袋中掏出一罐菠菜吃了下去。。。");
				break;
			case 6:
				content = Global.sumStr(myAtString, "竟然被那么弱小的", otherAtString, "打败了，是因为喝了毒牛奶？", "使用了地沟油？还是因为核辐射的作用？在这个神奇的国度，确实一切皆有可能。");
				break;
			case 7:
				content = Global.sumStr("自从鞭炮能炸塌大桥了，", otherAtString, "也开始相信“神功”的存在，随着", myAtString, "“武功”的突飞猛进，他想说：只有做不到的，没有想不到的。");
				break;
			case 8:
				content = Global.sumStr("我哭了，脑海里回想着那不堪回首的一幕幕，", myAtString, "在心里纠结着自己没有倒在铁拳下，却跪在了胸脯前，不得不感概的对", otherAtString, "说一句“敢用胸脯打人的都是爷们”！");
				break;
			case 9:
				content = Global.sumStr("在闭上眼的一瞬间，", myAtString, "终于明白了，打败他的不是天真而是", otherAtString, "的“无鞋”。");
				break;
			}
		}
		// Screen 7 receives a two-element array of title then content; every plain share in this
		// class uses this same shape.
		mGame.mFrontUI.open(7, new Object[]{title, content});
	}
	
	/**
	 * The temporary worker's display name is capped at width 8 for the title, while the mention
	 * uses the untruncated name or ID chosen by login style.
	 */
	public void employTmpWorkerShare(Struct_UserTmpWorker userTmpWorker) {
		String name = Common.limitStringWidth(userTmpWorker.mNameOrWeiboNickName, 8);
		String title = "您临时雇佣了：" + name;
		
		// A Struct_UserTmpWorker goes through the second branch of getAtStringList, which reads
		// its name/phone-or-source-ID fields instead of GameUser fields.
		ArrayList<String> atStringList = getAtStringList(mGame.mDataPool.mMine, userTmpWorker);
		String myAtString = atStringList.get(0);
		String otherAtString = atStringList.get(1);
		
		employShare(title, myAtString, otherAtString);
	}
	
	/**
	 * Same flow as the temporary-worker share, but the title nickname is capped at width 10.
	 */
	public void employGameUserShare(GameUser employeeUser) {
		String nickName = Common.limitStringWidth(employeeUser.mUserGamePara.mNickName, 10);
		String title = "您雇佣了：" + nickName;
		
		ArrayList<String> atStringList = getAtStringList(mGame.mDataPool.mMine, employeeUser);
		String myAtString = atStringList.get(0);
		String otherAtString = atStringList.get(1);
		
		employShare(title, myAtString, otherAtString);
	}
	
	/**
	 * Shared by both employ shares; only case 3 mentions the player, the other three cases mention
	 * only the employee.
	 */
	private void employShare(String title, String myAtString, String otherAtString) {
		String content = "";
		// Range 0 to 3 matches the four cases exactly.
		int type = (int)(Math.random() * 4);
		switch(type) {
		case 0:
			content = Global.sumStr(otherAtString, "跟着我混，有肉吃，有钱花，", "我刚刚已经把你雇佣成我的小弟了，想知道我给你安排了什么工作吗？来我家里看看吧！");
			break;
		case 1:
			content = Global.sumStr("我现在正式宣布", otherAtString, "已经被我包养了，有谁不服的话，随时欢迎挑战！ ");
			break;
		case 2:
			content = Global.sumStr(otherAtString, "不要再挣扎了，老老实实的跟着我混，保证你吃香喝辣，要是还想反抗，那就跟我过过招吧！");
			break;
		case 3:
			content = Global.sumStr("在一个伸手不见脚趾的夜晚，", myAtString, "将", otherAtString, "弄到了自己的公司，想知道后来他们之间发生了什么样不能说的秘密吗？");
			break;
		}
		mGame.mFrontUI.open(7, new Object[]{title, content});
	}
	
	/**
	 * Builds a single fixed template, so there is no random choice here, unlike the fight and
	 * employ shares.
	 */
	public void flipEmployeeShare(GameUser employeeUser) {
		String nickName = Common.limitStringWidth(employeeUser.mUserGamePara.mNickName, 10);
		String title = "您调戏了：" + nickName;
		
		ArrayList<String> atStringList = getAtStringList(mGame.mDataPool.mMine, employeeUser);
		String myAtString = atStringList.get(0);
		String otherAtString = atStringList.get(1);
		String content = Global.sumStr("抽，是一种生活艺术，找抽，是一种生活态度，", myAtString, "大声地对", otherAtString, "喊道：“今天被我抽的爽吗？”");
		mGame.mFrontUI.open(7, new Object[]{title, content});
	}
	
	/**
	 * The item name is used directly as the post title, and the content never includes it.
	 */
	public void getItemShare(String name) {
		// The player mention is always computed, though only case 1 uses it.
		ArrayList<String> atStringList = getAtStringList(mGame.mDataPool.mMine);
		String myAtString = atStringList.get(0);
		
		String content = "";
		// Values 0 to 5 cover all six cases.
		int type = (int)(Math.random() * 6);
		switch(type) {
		case 0:
			content = "哥们我又弄了件新道具，要想不被别人欺负，就要有一身牛B装备！三字经里就有这样一句话：“得道者多助，失道者寡助”，好诗！好诗！";
			break;
		case 1:
			content = Global.sumStr("“人靠衣服，马靠鞍”，再牛X的人也要有得力的武器，让我们看看", myAtString, "又弄到了什么好东西吧。 ");
			break;
		case 2:
			content = "得到一件东西需要勇气，放弃一样东西则需要智慧！";
			break;
		case 3:
			content = "在收获的气氛被南下的寒风中冲淡之后，我深刻地感受到在与时间赛跑的日子里，生命是这么的短暂，青春是这么的充满活力。学习的知识就像年轮。。。";
			break;
		case 4:
			content = "当年你走的时候，家里就剩我和承重墙了！如果不是你的不留余地，我也不会舍命打拼，刚又得到了一件好东西，谢谢你带给我的成长。";
			break;
		case 5:
			content = "要想不被别人欺负，就要有一身牛B装备！看看我刚得的这件装备成色怎么样？";
			break;
		}
		mGame.mFrontUI.open(7, new Object[]{name, content});
	}
	
	public void levelUpShare() {
		// The style is looked up from the player's current level before the activity check, so the
		// lookup happens even when no activity is running.
		String levelUpStyle = mGame.mActivityDataSystem.getLevelUpStyle(Struct_UserAttribute.getLevel(mGame.mDataPool.mMine.mUserAttribute));
		// The activity screen is used only when both conditions hold; an empty style falls back to
		// the normal post. The equals call expects getLevelUpStyle to return a non-null string.
		if(mGame.mActivityDataSystem.isInActivity() && !levelUpStyle.equals("")) {
			String activityTitle = mGame.mActivityDataSystem.mActivityInfo.mTitle;
			String content = Global.sumStr("腾讯微博游戏：“", mGame.mActivity.getString(R.string.app_name), "” 升级好礼送不停，有压迫就有升级，Q币、手机冲值卡和游戏蓝钻等总价值1万元豪礼等你来分刮！", "在《", mGame.mActivity.getString(R.string.app_name), "》 混了这么久，腰杆硬了，底气足了，连强拆都不怕了，最近还升级了！");
			// Screen 22 takes style, activity title and content in that order, the same shape used
			// by the achievement and invitation shares.
			mGame.mFrontUI.open(22, new Object[]{levelUpStyle, activityTitle, content});
		}else {
			ArrayList<String> atStringList = getAtStringList(mGame.mDataPool.mMine);
			String myAtString = atStringList.get(0);
			
			String title = "升级了";
			String content = "";
			int type = (int)(Math.random() * 2);
			switch(type) {
			case 0:
				content = Global.sumStr("在《", mGame.mActivity.getString(R.string.app_name), "》 混了这么久，腰杆硬了，底气足了，连强拆都不怕了，最近还升级了！有空来这里看看，我给你报销车费。");
				break;
			case 1:
				// The level number is read again here and passed as an int piece to Global.sumStr
				// alongside the strings.
				content = Global.sumStr("挑战那些小事，贵在坚持，功到自然成。", myAtString, "轻松升到", Struct_UserAttribute.getLevel(mGame.mDataPool.mMine.mUserAttribute), "级了，更优秀的小弟等待着去调教，更多的奖励等着去收获！ ");
				break;
			}
			mGame.mFrontUI.open(7, new Object[]{title, content});
		}
	}
	
	/**
	 * The title nickname is capped at width 8; the footprint text is capped separately at width 50
	 * in the content.
	 */
	public void impressShare(GameUser employeeUser, String impress) {
		String nickName = Common.limitStringWidth(employeeUser.mUserGamePara.mNickName, 8);
		String title = "您在" + nickName + "家留下脚印";
		
		ArrayList<String> atStringList = getAtStringList(mGame.mDataPool.mMine, employeeUser);
		String myAtString = atStringList.get(0);
		String otherAtString = atStringList.get(1);
		String content = Global.sumStr("人过留名，", myAtString, "在", otherAtString, "的家里留下了一个脚印：“", Common.limitStringWidth(impress, 50), "”。");
		mGame.mFrontUI.open(7, new Object[]{title, content});
	}
	
	public void skillUpShare() {
		String title = "技能升级";
		
		ArrayList<String> atStringList = getAtStringList(mGame.mDataPool.mMine);
		String myAtString = atStringList.get(0);
		
		String content = Global.sumStr(myAtString, "那经常不灵光的技能终于升级了。希望这次升级会改变他被人当作软柿子捏来捏去的命运吧。");
		mGame.mFrontUI.open(7, new Object[]{title, content});
	}
	
	/**
	 * Only cases 0 and 2 include the star count; case 1 names the equipment alone.
	 */
	public void equipUpSuccessShare(String equipName, int equipStarNum) {
		String title = "装备升级";
		
		String content = "";
		int type = (int)(Math.random() * 3);
		switch(type) {
		case 0:
			content = Global.sumStr("不得了啊，今天人品大爆发，我的", equipName, "直接升级到了", equipStarNum, "星，现在就差一个来个人让我试试武器了，谁敢来送死？");
			break;
		case 1:
			content = Global.sumStr("房价，涨了！物价，也涨了！我一直都在盼望，终于，我的武器", equipName, "的属性，也涨了！！！");
			break;
		case 2:
			content = Global.sumStr("我终于坚挺起来了！别误会，我是说那缺钙一样的武器", equipName, "终于坚挺了，升级到了", equipStarNum, "星~^o^~");
			break;
		}
		mGame.mFrontUI.open(7, new Object[]{title, content});
	}
	
	/**
	 * None of the templates mention anyone, so no mention strings are resolved.
	 */
	public void equipUpFailShare() {
		String title = "装备升级失败";
		
		String content = "";
		int type = (int)(Math.random() * 3);
		switch(type) {
		case 0:
			content = "尼玛啊，我攒了点钱容易吗？升级武器竟然失败了，这叫我以后怎么混？";
			break;
		case 1:
			content = "次奥。。。怎么会这样，升级武器竟然失败了，这让我情何以堪。。。难道因为我最近神曲听的太少导致人品出了问题？";
			break;
		case 2:
			content = "武器君，你肿么了。。你肿么就升级失败了，以前我记得你挺坚强的啊，别这么对我好么，乃不要屎啊！";
			break;
		}
		mGame.mFrontUI.open(7, new Object[]{title, content});
	}
	
	/**
	 * Two fixed templates with no mentions, chosen at random with values 0 or 1.
	 */
	public void equipRecoinShare() {
		String title = "装备重铸";
		
		String content = "";
		int type = (int)(Math.random() * 2);
		switch(type) {
		case 0:
			content = "终于，我不用在看着别人装备上一大串的附加属性眼红了，自从有了装备重铸，腰不酸背不疼，连腿脚都利索了，谁用谁知道，一般人儿我不告诉他！";
			break;
		case 1:
			content = "想要战胜高富帅，装备重铸要尽快！我的装备终于重铸了，这下看那些高富帅还跟拿什么跟我猖狂！！不服？单挑！";
			break;
		}
		mGame.mFrontUI.open(7, new Object[]{title, content});
	}
	
	/**
	 * Same pattern as the recoin share: two fixed templates and no mentions.
	 */
	public void materialCombineShare() {
		String title = "材料合成";
		
		String content = "";
		int type = (int)(Math.random() * 2);
		switch(type) {
		case 0:
			content = "只有材料准备对，才能推到白富美。我终于把材料给合成好了，这是一个有纪念意义的时刻。";
			break;
		case 1:
			content = "我要请客了，大爷今天合成材料成功了，想要什么礼物自己随便挑，我在街区等着你们！";
			break;
		}
		
		mGame.mFrontUI.open(7, new Object[]{title, content});
	}
	
	/**
	 * Always uses the single template with the player mention.
	 */
	public void moveHouseShare() {
		String title = "搬家成功";
		
		ArrayList<String> atStringList = getAtStringList(mGame.mDataPool.mMine);
		String myAtString = atStringList.get(0);
		
		String content = Global.sumStr(myAtString, "终于下定决心把家搬到了一个鸟不拉屎的地方，这里到底有什么样的东西如此吸引他？");
		mGame.mFrontUI.open(7, new Object[]{title, content});
	}
	
	public void changeHouseStyleShare() {
		String title = "房屋更换主题";
		
		// Used as an index into Const.HOUSESTYLE, so the stored style must lie within that array's
		// bounds.
		int houseStyleType = mGame.mDataPool.mMine.mUserCorpPara.mHouseStyle;
		
		ArrayList<String> atStringList = getAtStringList(mGame.mDataPool.mMine);
		String myAtString = atStringList.get(0);
		
		String content = Global.sumStr(myAtString, "听了风水大师的话把房子的风格变成了", Const.HOUSESTYLE[houseStyleType], "，到底这样的改变会不会让他的人品爆发？");
		mGame.mFrontUI.open(7, new Object[]{title, content});
	}
	
	
	/**
	 * nextLevel is one-based: mStepName[nextLevel - 1] means nextLevel 1 reads the first step
	 * name, and nextLevel must be at least 1.
	 */
	public void achievementShare(Struct_Achievement achievementBase, int nextLevel) {
		// The style depends on achievement ID and target level, so only some achievement steps
		// trigger the activity screen.
		String levelUpStyle = mGame.mActivityDataSystem.getAchievementStyle(achievementBase.mID, nextLevel);
		if(mGame.mActivityDataSystem.isInActivity() && !levelUpStyle.equals("")) {
			String activityTitle = mGame.mActivityDataSystem.mActivityInfo.mTitle;
			String content = Global.sumStr(achievementBase.mLabel, "。恭喜获得新成就“", achievementBase.mStepName[nextLevel - 1], "”。自从《", mGame.mActivity.getString(R.string.app_name), "》 给我发了成就以后，不怕强拆了，不怕拼爹了，连临时工都不敢和我张牙舞爪了。另外，得成就奖励蓝钻活动开始了，数量有限先到先得哦！");
			mGame.mFrontUI.open(22, new Object[]{levelUpStyle, activityTitle, content});
		}else {
			// The fallback path resolves the player mention only here, because the activity
			// content does not mention anyone.
			ArrayList<String> atStringList = getAtStringList(mGame.mDataPool.mMine);
			String myAtString = atStringList.get(0);
			
			String title = "游戏成就";
			String content = "";
			int type = (int)(Math.random() * 2);
			switch(type) {
			case 0:
				content = Global.sumStr(myAtString, achievementBase.mLabel, "。恭喜获得新成就“", achievementBase.mStepName[nextLevel - 1], "”");
				break;
			case 1:
				content = Global.sumStr(myAtString, "在获得“", achievementBase.mStepName[nextLevel - 1], "”成就后，想和你说一句掏心窝子的话：像你这种站起来都像没站起的人都站起来了，我还有什么理由不站起来？！");
				break;
			}
			mGame.mFrontUI.open(7, new Object[]{title, content});
		}
	}
	
	/**
	 * Resolves the mention from raw strings rather than a GameUser, using the same login-style
	 * rule as getAtStringList: ID for style 1, nickname otherwise.
	 */
	public void sendInvitationShare(String friendID, int friendType, String friendNickName) {
		String title = "拉好友送奖励";
		String nickName;
		if(mGame.mSaveDataSystem.mLoginStyle == 2 || mGame.mSaveDataSystem.mLoginStyle == 3) {
			nickName = Common.getAtString(friendNickName);
		}else if(mGame.mSaveDataSystem.mLoginStyle == 1) {
			nickName = Common.getAtString(friendID);
		}else {
			nickName = Common.getAtString(friendNickName);
		}
		
		String content = "";
		int type = (int)(Math.random() * 3);
		switch(type) {
		case 0:
			content = Global.sumStr(nickName, "千万别说我把你卖了换蓝钻。其实我带你走进了一个新的世界，你不用太感谢我，好好享受 游戏 的乐趣吧！");
			break;
		case 1:
			content = Global.sumStr("别再撸了，对，", nickName, "我说的就是你，强撸灰飞烟灭啊！我在《", mGame.mActivity.getString(R.string.app_name), "》 混的还不错，你来跟我一起混吧，有吃有喝有美女，别墨迹，快点来！再墨迹卫生纸都用光了！");
			break;
		case 2:
			content = Global.sumStr(nickName, "我有句话一直憋在心里，不好意思对你说，可是到了现在，我觉得必须要说了。。。亲，来 《", mGame.mActivity.getString(R.string.app_name), "》 吧。我在这里混的可好了。但是我觉得用你的杯具来衬托一下，我会更快乐，快来吧！我在这里等你。。。");
			break;
		}
		// Screen 20 receives the unmodified friend ID, type and nickname in addition to title and
		// content, so the mention string appears only inside the content.
		mGame.mFrontUI.open(20, new Object[]{friendID, friendType, friendNickName, title, content});
	}
	
	/**
	 * Shows nothing at all outside an activity or when the style for this friend count is empty;
	 * there is no normal-post fallback.
	 */
	public void invitationActivityShare(int friendNum) {
		String invitationStyle = mGame.mActivityDataSystem.getInvitationStyle(friendNum);
		if(mGame.mActivityDataSystem.isInActivity() && !invitationStyle.equals("")) {
			String title = mGame.mActivityDataSystem.mActivityInfo.mTitle;
			
			String content = Global.sumStr("《", mGame.mActivity.getString(R.string.app_name), "》入驻腾讯微博，求生存拿Q币，邀好友共发展，还能得手机冲值卡！海量游戏蓝钻等丰富奖品拿到您手软！");
			mGame.mFrontUI.open(22, new Object[]{invitationStyle, title, content});
		}
	}
	
	public void jobShare(Struct_UserEmployee userEmployee) {
		// The employee and job are looked up by ID and used without checks, so both must already
		// be present in the data pool.
		GameUser employeeUser = mGame.mDataPool.getUser(userEmployee.mEmployeeID);
		Struct_Job job = mGame.mDataPool.getJob(userEmployee.mJobID);
		
		ArrayList<String> atStringList = getAtStringList(mGame.mDataPool.mMine, employeeUser);
		String myAtString = atStringList.get(0);
		String otherAtString = atStringList.get(1);
		
		String title = "小弟工作";
		
		String content = Global.sumStr(otherAtString, "正在被TA的老板", myAtString, "派去“", job.mJobName, "”，黑中介！说好的世界500强呢？说好的月薪 过万呢？说好的美女秘书呢？");
		mGame.mFrontUI.open(7, new Object[]{title, content});
	}
	/**
	 * Resolves each employee from the data pool by ID and lists their mentions in list order ahead
	 * of the player's mention.
	 */
	public void startWorkShare(ArrayList<Struct_UserEmployee> employeeList) {
		ArrayList<String> atStringList = getAtStringList(mGame.mDataPool.mMine);
		String myAtString = atStringList.get(0);
		
		ArrayList<String> employeeAtStringList = new ArrayList<String>();
		for(int i = 0 ; i < employeeList.size() ; i ++) {
			Struct_UserEmployee userEmployee = employeeList.get(i);
			GameUser employeeUser = mGame.mDataPool.getUser(userEmployee.mEmployeeID);
			// Called with a single user, so the returned list has exactly one entry.
			employeeAtStringList.add(getAtStringList(employeeUser).get(0));
		}
		
		String title = "小弟集体工作";
		String content = "一切都是生活所迫，可生活却从来没被抓住过。为了生活，";
		// A separator follows every name except the last; three names A, B, C become A、B、C. An
		// empty list adds no names, and the post reads straight into the closing text.
		for(int i = 0 ; i < employeeAtStringList.size() ; i ++) {
			if(i != employeeAtStringList.size() - 1) {
				content = Global.sumStr(content, employeeAtStringList.get(i), "、");
			}else {
				content = Global.sumStr(content, employeeAtStringList.get(i));
			}
		}
		content = Global.sumStr(content, "开始尝试在", myAtString ,"的手下做苦力，也许这就是生活吧。");
		mGame.mFrontUI.open(7, new Object[]{title, content});
	}
	
	public void signatureShare(String signature) {
		ArrayList<String> atStringList = getAtStringList(mGame.mDataPool.mMine);
		String myAtString = atStringList.get(0);
		
		String title = "心情语";
		// The signature is capped at width 50, the same limit the footprint share uses for its
		// text.
		String content = Global.sumStr("记录情绪、分享生活，", myAtString, "刚刚更新了自己的心情语：“", Common.limitStringWidth(signature, 50), "”。");
		mGame.mFrontUI.open(7, new Object[]{title, content});
	}
	
	
	// Login style 1 mentions users by source ID; every other style mentions them by nickname.
	private ArrayList<String> getAtStringList(Object...objects) {
		// Produces one entry per argument, in argument order, which callers rely on when reading
		// index 0 and index 1.
		ArrayList<String> atList = new ArrayList<String>();
		for(Object obj : objects) {
			String atString = "";
			// Arguments that are neither type, including null, leave atString empty and still add
			// an entry, so positions stay aligned.
			if(obj instanceof GameUser) {
				GameUser gameUerInfo = (GameUser)obj;
				
				if(mGame.mSaveDataSystem.mLoginStyle == 2 || mGame.mSaveDataSystem.mLoginStyle == 3) {
					atString = gameUerInfo.mUserGamePara.mNickName;
				}else if(mGame.mSaveDataSystem.mLoginStyle == 1) {
					atString = gameUerInfo.mSourceID;
				}else {
					atString = gameUerInfo.mUserGamePara.mNickName;
				}
			}else if(obj instanceof Struct_UserTmpWorker) {
				Struct_UserTmpWorker userTmpWorker = (Struct_UserTmpWorker)obj;
				
				if(mGame.mSaveDataSystem.mLoginStyle == 2 || mGame.mSaveDataSystem.mLoginStyle == 3) {
					atString = userTmpWorker.mNameOrWeiboNickName;
				}else if(mGame.mSaveDataSystem.mLoginStyle == 1) {
					atString = userTmpWorker.mPhoneNumOrWeiboSourceID;
				}else {
					atString = userTmpWorker.mNameOrWeiboNickName;
				}
			}
			// Every entry passes through Common.getAtString, including the empty string from
			// unmatched arguments.
			atList.add(Common.getAtString(atString));
		}
		return atList;
	}
}
