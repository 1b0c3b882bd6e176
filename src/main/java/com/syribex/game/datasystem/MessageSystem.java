/*
 * Composes in-game messages on behalf of the current player and passes each to
 * mGame.mClientDataSystem.sendMessage. Every method reads the player's nickname and user ID from
 * mGame.mDataPool.mMine, builds a title and body, and addresses either another user or the
 * player's own ID. The two integers after the recipient vary per message kind, and the last four
 * integers stay zero except for item gifts and mission awards. The Game reference is set by the
 * constructor and cleared by destroy, so send calls are only valid between the two.
 */
package com.syribex.game.datasystem;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_Fate;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_Mission;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.data.struct.client.Struct_UserMessage;

public class MessageSystem {
	/**
	 * Shared context through which every method reaches the data pool, the client data system and,
	 * in one case, the front UI.
	 */
	private Game mGame;
	
	public MessageSystem(Game game) {
		mGame = game;
	}
	
	public void destroy() {
		// After this, any send method would throw a NullPointerException on its first access to
		// mGame.
		mGame = null;
	}
	
	public void sendNeedHelp() {
		// Sends one identical request to each entry of the player's employee list; an empty list
		// sends nothing.
		for(int i=0; i<mGame.mDataPool.mMine.mUserEmployeeList.size(); i++) {
			Struct_UserEmployee userEmployee = mGame.mDataPool.mMine.mUserEmployeeList.get(i);
			
			String title = mGame.mDataPool.mMine.mUserGamePara.mNickName + "向你求人气";
			String message = mGame.mDataPool.mMine.mUserGamePara.mNickName + "深情的对你说：万水千山总是情，给点人气行不行！";
			// The player's own ID goes in the sender slot so the recipient can answer, which
			// sendDoHelp then does.
			mGame.mClientDataSystem.sendMessage(userEmployee.mEmployeeID, 4, 2,
					title, message, mGame.mDataPool.mMine.mUserID, "", 0, 0, 0, 0);
		}
	}
	
	/**
	 * Answers a received help request by addressing its mIncludingUserID, using the same first
	 * integer as the request with the next integer one higher.
	 */
	public void sendDoHelp(Struct_UserMessage userMessage) {
		String title = mGame.mDataPool.mMine.mUserGamePara.mNickName + "对你顶力相助送上人气";
		String message = mGame.mDataPool.mMine.mUserGamePara.mNickName + "给你送上了新出炉的热乎乎的人气值";
		mGame.mClientDataSystem.sendMessage(userMessage.mIncludingUserID, 4, 3,
				title, message, mGame.mDataPool.mMine.mUserID, "", 0, 0, 0, 0);
	}
	
	/**
	 * info must hold at least two elements, title at index 0 and body at index 1; the message goes
	 * to the player's own ID with an empty sender.
	 */
	public void sendEvent(String[] info) {
		mGame.mClientDataSystem.sendMessage(mGame.mDataPool.mMine.mUserID, 3, 0,
				info[0], info[1], "", "", 0, 0, 0, 0);
	}
	
	public void sendFate(Struct_Fate fate, String fateStr, boolean isFateGood, boolean isHit) {
		// When isFateGood equals isHit, the title says the fate affected the player; otherwise it
		// says it did not. For example, (true, true) and (false, false) both take the first
		// branch, while (true, false) takes the second.
		if( isFateGood == isHit ) {
			mGame.mClientDataSystem.sendMessage(mGame.mDataPool.mMine.mUserID, 1, 0,
					"您占卜了命运，对您的"+fate.mFateStyleName+"造成了影响", fateStr, "", "", 0, 0, 0, 0);
		} else {
			mGame.mClientDataSystem.sendMessage(mGame.mDataPool.mMine.mUserID, 1, 0,
					"您占卜了命运，但未对您的"+fate.mFateStyleName+"造成影响", fateStr, "", "", 0, 0, 0, 0);
		}
	}
	
	/**
	 * The title and body come from mDataProcess.getRobMsgInfoToOther as a two-element array, with
	 * index 0 as title and 1 as body.
	 */
	public void sendRob(GameUser user, boolean isWin, int deltaMoney, int deltaEvil) {
		String[] msgInfo = mGame.mDataProcess.getRobMsgInfoToOther(
				mGame.mDataPool.mMine.mUserGamePara.mNickName,
				isWin, deltaMoney,  deltaEvil);
		
		mGame.mClientDataSystem.sendMessage(user.mUserID, 0, 0,
				msgInfo[0], msgInfo[1], mGame.mDataPool.mMine.mUserID, "", 0, 0, 0, 0);
	}
	
	/**
	 * Addressed to the player, with the encountered user's ID placed in the sender slot instead of
	 * the player's.
	 */
	public void sendGPSEncounter(String[] message, String userID) {
		mGame.mClientDataSystem.sendMessage(mGame.mDataPool.mMine.mUserID, 0, 0,
				message[0], message[1], userID, "", 0, 0, 0, 0);
	}
	
	public void sendLuckyDraw(int deltaLevel) {
		String title = "抽奖机会";
		String message = "您还有一次抽奖机会哦！";
		// deltaLevel is turned into a string in the extra text slot, so 3 becomes "3".
		mGame.mClientDataSystem.sendMessage(mGame.mDataPool.mMine.mUserID, 2, 4,
				title, message, "", ""+deltaLevel, 0, 0, 0, 0);
	}
	
	public void sendItemGift_Friend(GameUser receiveUser, Struct_UserItem userItem, String message) {
		// The item definition is looked up only to put its name in the title.
		Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
		
		String title;
		// Chooses one of two title wordings with equal probability; the body is the caller's
		// message.
		if( Math.random()<0.5 ) {
			title = mGame.mDataPool.mMine.mUserGamePara.mNickName + "向您暗送秋菠，收到礼物"+item.mItemName+"。";
		} else {
			title = mGame.mDataPool.mMine.mUserGamePara.mNickName + "为了表达对你的仰慕之情，赠送您一件礼物"+item.mItemName+"。";
		}
		// Passes item level, sub ID and star count, separated by "|", to Global.sumStr for the
		// extra text slot, and puts the item ID in the first numeric slot.
		mGame.mClientDataSystem.sendMessage(receiveUser.mUserID, 2, 2,
				title, message, mGame.mDataPool.mMine.mUserID,
				Global.sumStr(Struct_UserItem.getItemLevel(userItem), "|", userItem.mItemSubID, "|", Struct_UserItem.getStarNum(userItem)),
				userItem.mItemID, 0, 0, 0);
	}
	
	public void sendItemGift_PackIsFull(Struct_UserItem userItem) {
		Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
		
		String title = "领取物品";
		String message = "您的背包已满，请清理背包后领取物品“"+item.mItemName+"”";
		// Sends the player the same item payload as a gift, with an empty sender; the body asks
		// the player to clear the pack.
		mGame.mClientDataSystem.sendMessage(mGame.mDataPool.mMine.mUserID, 2, 2,
				title, message, "",
				Global.sumStr(Struct_UserItem.getItemLevel(userItem), "|", userItem.mItemSubID, "|", Struct_UserItem.getStarNum(userItem)),
				userItem.mItemID, 0, 0, 0);
	}
	
	public void sendSystemGift_MissionAward(Struct_Mission mission) {
		String title = "任务奖励";
		String message = "恭喜完成任务："+mission.mMissionName+"！奖励："+mission.mAwardStr;
		// The mission's item ID, money and experience fill three numeric slots; only this method
		// sets money and experience.
		mGame.mClientDataSystem.sendMessage(mGame.mDataPool.mMine.mUserID, 2, 3,
				title, message, "", "",
				mission.mItemID, mission.mMoney, mission.mExp, 0);
	}
	
	public void sendMsg(String addressUserID, String msgTitle, String msgText) {
		// Sends caller-supplied text unchanged, with the player as sender.
		mGame.mClientDataSystem.sendMessage(addressUserID, 3, 1,
				msgTitle, msgText, mGame.mDataPool.mMine.mUserID, "", 0, 0, 0, 0);
	}
	
	public void sendAddFriend(String friendID) {
		String title = mGame.mDataPool.mMine.mUserGamePara.mNickName+"在酒店摆下酒席打算和你交个朋友";
		String message = "您与"+mGame.mDataPool.mMine.mUserGamePara.mNickName+"是好朋友好基友,互为真情好友！";
		// Uses the same integer pair as sendDeleteFriend and sendAttention; the messages differ
		// only in their text.
		mGame.mClientDataSystem.sendMessage(friendID, 4, 1,
				title, message, mGame.mDataPool.mMine.mUserID, "", 0, 0, 0, 0);
	}
	
	public void sendDeleteFriend(String friendID) {
		String title = "好友" + mGame.mDataPool.mMine.mUserGamePara.mNickName + "与你断交";
		String message = mGame.mDataPool.mMine.mUserGamePara.mNickName + "把您从好友列表中删除";
		mGame.mClientDataSystem.sendMessage(friendID, 4, 1,
				title, message, mGame.mDataPool.mMine.mUserID, "", 0, 0, 0, 0);
	}
	
	public void sendAddUserImpress(GameUser user, String impress) {
		String title = mGame.mDataPool.mMine.mUserGamePara.mNickName + "来您家里参观，忘记脱鞋，留下了脚印！";
		String message = mGame.mDataPool.mMine.mUserGamePara.mNickName + "评价您" + "“" + impress + "”";
		// The impression text is placed inside quotation marks after the player's nickname.
		mGame.mClientDataSystem.sendMessage(user.mUserID, 3, 2,
				title, message, mGame.mDataPool.mMine.mUserID, "", 0, 0, 0, 0);
	}
	
	public void sendLevelUp(int level) {
		String title = "等级提升";
		String message = "经过一番卖力的折腾，您终于升至" + level + "级";
		mGame.mClientDataSystem.sendMessage(mGame.mDataPool.mMine.mUserID, 1, 0,
				title, message, "", "", 0, 0, 0, 0);
	}
	
	public void sendTendency(int tendencyStyle) {
		// A style other than 0, 1 or 2 leaves the title empty, but the message is still sent.
		String title = "";
		switch(tendencyStyle) {
		case 0:
			title = "战斗倾向增加1";
			break;
		case 1:
			title = "魅力倾向增加1";
			break;
		case 2:
			title = "生活倾向增加1";
			break;
		}
		mGame.mClientDataSystem.sendMessage(mGame.mDataPool.mMine.mUserID, 1, 1,
				title, "", "", "", 0, 0, 0, 0);
	}
	
	public void sendFeed(GameUser employeeEmployer, GameUser employeeUser) {
		String title;
		String message;
		// If the current player is the employer, the employee is told they were treated; otherwise
		// the employer is told that the player fed their employee.
		if( mGame.mDataPool.mMine.mUserID.equals(employeeEmployer.mUserID) ) {
			title = "您被雇主赏识";
			message = "在雇主家里工作，"+mGame.mDataPool.mMine.mUserGamePara.mNickName+"觉得您很勤快，就请您吃了个饭";
			mGame.mClientDataSystem.sendMessage(employeeUser.mUserID, 3, 2,
				title, message, mGame.mDataPool.mMine.mUserID, "", 0, 0, 0, 0);
		} else {
			title = "你的小弟弟被人包养了";
			message = mGame.mDataPool.mMine.mUserGamePara.mNickName + "路过你家，看你小弟长得可爱，就送了点吃的给他";
			mGame.mClientDataSystem.sendMessage(employeeEmployer.mUserID, 3, 2,
				title, message, mGame.mDataPool.mMine.mUserID, "", 0, 0, 0, 0);
		}
	}
	
	public void sendFlip(GameUser employeeEmployer, GameUser employeeUser) {
		String title;
		String message;
		// Uses the same branching as sendFeed: the employer case writes to the employee, and any
		// other visitor writes to the employer.
		if( mGame.mDataPool.mMine.mUserID.equals(employeeEmployer.mUserID) ) {
			title = "您被雇主调戏了";
			message = "本来在雇主家工作的很卖力，可是却被"+mGame.mDataPool.mMine.mUserGamePara.mNickName+"给打了，悲剧啊";
			mGame.mClientDataSystem.sendMessage(employeeUser.mUserID, 3, 2,
				title, message, mGame.mDataPool.mMine.mUserID, "", 0, 0, 0, 0);
		} else {
			title = "你的小弟弟被人玩了";
			message = "小弟被"+mGame.mDataPool.mMine.mUserGamePara.mNickName+"抽打了，跑到您这里哭诉";
			mGame.mClientDataSystem.sendMessage(employeeEmployer.mUserID, 3, 2,
				title, message, mGame.mDataPool.mMine.mUserID, "", 0, 0, 0, 0);
		}
	}
	
	public void sendBeStealed(GameUser user, int stealMoney) {
		String title = mGame.mDataPool.mMine.mUserGamePara.mNickName + "把您的血汗钱拿跑了，强烈谴责";
		// The evil increase in the text is stealMoney/50 using integer division, so 120 gives 2
		// and 49 gives 0; only the wording shows it.
		String message = mGame.mDataPool.mMine.mUserGamePara.mNickName+"从您家偷走金币"+stealMoney+"。"+mGame.mDataPool.mMine.mUserGamePara.mNickName+"的邪恶值+"+stealMoney/50;
		mGame.mClientDataSystem.sendMessage(user.mUserID, 3, 2,
				title, message, mGame.mDataPool.mMine.mUserID, "", 0, 0, 0, 0);
	}
	
	public void sendWageBeStealed(GameUser user, int stealMoney) {
		String title = Global.sumStr(mGame.mDataPool.mMine.mUserGamePara.mNickName, "把您的工资拿跑了，强烈谴责");
		// Uses the same wording rule as sendBeStealed but builds the strings with Global.sumStr;
		// for example, 260 stolen shows +5.
		String message = Global.sumStr(mGame.mDataPool.mMine.mUserGamePara.mNickName, "从您家偷走工资", stealMoney, "。",
				mGame.mDataPool.mMine.mUserGamePara.mNickName, "的邪恶值+", stealMoney/50);
		mGame.mClientDataSystem.sendMessage(user.mUserID, 3, 2,
				title, message, mGame.mDataPool.mMine.mUserID, "", 0, 0, 0, 0);
	}
	
	public void sendEmploySucess(GameUser employee) {
		String title = "您被雇主看上了";
		String message = mGame.mDataPool.mMine.mUserGamePara.mNickName + "觉得您体格不错，把您雇佣为小弟";
		mGame.mClientDataSystem.sendMessage(employee.mUserID, 3, 2,
				title, message, mGame.mDataPool.mMine.mUserID, "", 0, 0, 0, 0);
	}
	
	public void sendDeleteUserEmployee(boolean isMine, GameUser employer, GameUser employee) {
		String title;
		String message;
		// When isMine is true, the dismissed employee is notified. When it is false, the former
		// employer is told that the player took in the employee, which reads
		// employee.mUserGamePara.
		if( isMine ) {
			title = "你被雇主炒鱿鱼了";
			message = mGame.mDataPool.mMine.mUserGamePara.mNickName+"不念旧情，竟然把您解雇了，一定要跟他要个说法";
			mGame.mClientDataSystem.sendMessage(employee.mUserID, 3, 2,
					title, message, mGame.mDataPool.mMine.mUserID, "", 0, 0, 0, 0);
		} else {
			title = "小弟动态";
			message = mGame.mDataPool.mMine.mUserGamePara.mNickName + "收留了您的小弟"+employee.mUserGamePara.mNickName+"，有空去看看吧，小弟说很想你";
			mGame.mClientDataSystem.sendMessage(employer.mUserID, 3, 2,
					title, message, mGame.mDataPool.mMine.mUserID, "", 0, 0, 0, 0);
		}
	}
	
	public void sendEnterContest() {
		String title = "选秀报名成功";
		String message = "您已在《超级全民热斗》选秀节目报名，祝你梦想成真。";
		mGame.mClientDataSystem.sendMessage(mGame.mDataPool.mMine.mUserID, 1, 0,
					title, message, "", "", 0, 0, 0, 0);
	}
	
	public void sendNeedAttention(String userID) {
		String title = "求关注";
		String message = mGame.mDataPool.mMine.mUserGamePara.mNickName + "对你说：“其实，我注意你很久了。。。”";
		// Unlike sendAttention, which uses 4 and 1, this sends with the pair 3 and 3.
		mGame.mClientDataSystem.sendMessage(userID, 3, 3,
				title, message, mGame.mDataPool.mMine.mUserID, "", 0, 0, 0, 0);
	}
	
	public void sendAttention(String userID) {
		String title = "关注";
		String message = mGame.mDataPool.mMine.mUserGamePara.mNickName + "对您表示热切关注！";
		mGame.mClientDataSystem.sendMessage(userID, 4, 1,
				title, message, mGame.mDataPool.mMine.mUserID, "", 0, 0, 0, 0);
	}
	
	public void sendJobWanted(String userID) {
		String title = Global.sumStr(mGame.mDataPool.mMine.mUserGamePara.mNickName, "的求职信");
		String message;
		// An empty employer ID takes the plain job-request wording, with no employer named.
		if( mGame.mDataPool.mMine.mEmployerID.equals("") ) {
			message = Global.sumStr(mGame.mDataPool.mMine.mUserGamePara.mNickName, "向您求职，是否给TA一次工作机会？");
		} else {
			GameUser employerUser = mGame.mDataPool.getUser(mGame.mDataPool.mMine.mEmployerID);
			// Load the employer's details first so the nickname is available
			if( employerUser!=null && employerUser.mHasData==false ) {
				// The progress indicator brackets getUserInfo, so the employer's nickname can be
				// filled in before the message is built.
				mGame.mFrontUI.startGameProgress("", "请稍后...");
				mGame.mClientDataSystem.getUserInfo(employerUser, false);
				mGame.mFrontUI.endGameProgress();
			}
			// If the employer's game parameters are still null after loading, the plain wording is
			// used; otherwise the body names the current employer.
			message = employerUser.mUserGamePara==null
					? Global.sumStr(mGame.mDataPool.mMine.mUserGamePara.mNickName, "向您求职，是否给TA一次工作机会？")
					: Global.sumStr(mGame.mDataPool.mMine.mUserGamePara.mNickName, "想另谋出路向您求职，因为遭遇", employerUser.mUserGamePara.mNickName, "的非人虐待，快来挖TA吧！");
		}
		// Every job request uses the integer pair 4 and 4, with the player as sender.
		mGame.mClientDataSystem.sendMessage(userID, 4, 4,
				title, message, mGame.mDataPool.mMine.mUserID, "", 0, 0, 0, 0);
	}
}
