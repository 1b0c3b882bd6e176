package com.syribex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.Struct_Queue;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_GlobalInfo;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.data.struct.client.Struct_UserMessage;
import com.syribex.game.datasystem.client.BackgroundUpdate;
import com.syribex.game.datasystem.client.engine.AccessServerInterface;
import com.syribex.game.ui.base.Wnd_Friend;
import com.syribex.game.ui.base.Wnd_ItemConfirm;
import com.syribex.game.ui.base.Wnd_Message;
import com.syribex.game.ui.base.Wnd_Ranking;
import com.syribex.game.ui.base.Wnd_SendMsg;
import com.syribex.game.ui.base.Wnd_ShowGlobalInfo;
import com.syribex.game.ui.base.subui_menu.PopupMenu;
import com.syribex.game.ui.base.subwnd_user.SubWnd_Pack;
import com.syribex.game.ui.front.Dlg_Share;
import com.weibo.sdk.android.WeiboStore;
import com.syribex.game.ui.base.engine.ScrollControl_Y;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Friends, messages, gifts, sharing, server-wide messages and rankings, each through its own screen. */
public class SocialTest extends GameTest {
	/** An empty search is refused; a found player is added as a friend, then deleted. */
	@Test
	public void friendIsFoundAddedAndDeleted() throws Exception {
		login("阿明");
		mGame.mBaseUI.toWndFriend(16);
		play(() -> label() == 21 && settled());
		Wnd_Friend wnd = mGame.mBaseUI.mWndFriend;
		Rect ui = field(wnd, "mUIRect");
		Rect[] find = field(wnd, "mFindRect"), detail = field(wnd, "mDetailRect");
		tap(ui.left, ui.top, find[4]);
		assertEquals("全服查找，请输入昵称关键字", ShadowToast.getTextOfLatestToast());
		tap(ui.left, ui.top, find[0]);
		play(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		mPhone.type("铁拳");
		tap(ui.left, ui.top, find[4]);
		ScrollControl_Y list = field(wnd, "mScrollList");
		Rect row = list.getListRectByIndex(0);
		mPhone.tap(ui.left + row.left + 40, ui.top + row.centerY());
		tap(ui.left, ui.top, detail[6]);										// add
		play(() -> friends().contains("10003"));
		confirm();
		closeShare();															// the first friend's achievement
		tap(ui.left, ui.top, detail[6]);										// delete
		play(() -> mGame.mFrontUI.getLabel() == 11);
		tap(0, 0, mGame.mFrontUI.mDlgYesNo.getRect(0));
		play(() -> !friends().contains("10003"));
	}

	/** A message is pinned and deleted, and a gift in another is accepted into the pack. */
	@Test
	public void messagesArePinnedDeletedAndGiftAccepted() throws Exception {
		login("阿花");
		String me = mGame.mDataPool.mMine.mUserID;
		mGame.mMessageSystem.sendMsg(me, "你好", "见面聊");
		mGame.mMessageSystem.sendItemGift_PackIsFull(mGame.mDataProcess.createUserItem(mGame.mDataPool.getItem(39), 0, false));
		play(() -> message(me, "领取物品") != null && message(me, "你好") != null);
		mGame.mClientDataSystem.mBackgroundUpdate.startUpdate(BackgroundUpdate.MYMESSAGELIST);
		play(() -> mGame.mDataPool.mMyMessageList.size() >= 2);
		mGame.mBaseUI.toWndMessage(0, -1);
		play(() -> label() == 16 && settled());
		Wnd_Message wnd = mGame.mBaseUI.mWndMessage;
		Rect ui = field(wnd, "mUIRect");
		Rect[] slot = field(wnd, "mMessageRect");
		ScrollControl_Y list = field(wnd, "mScrollList");
		ArrayList<Struct_UserMessage> shown = field(wnd, "mShowMyMessageList");
		Rect note = list.getListRectByIndex(shown.indexOf(find(shown, "你好")));
		tap(ui.left + note.left, ui.top + note.top, slot[0]);					// pin
		play(() -> message(me, "你好").mIsSetTop == 1);
		tap(ui.left + note.left, ui.top + note.top, slot[3]);					// its menu: delete
		tap(0, 0, ((PopupMenu) field(wnd, "mMessageMenu")).getMenuItemRect(0));
		play(() -> message(me, "你好") == null);
		Rect gift = list.getListRectByIndex(shown.indexOf(find(shown, "领取物品")));
		tap(ui.left + gift.left, ui.top + gift.top, slot[4]);					// accept
		play(() -> count(onServer(me), 39) == 1 && message(me, "领取物品").mIsOperated == 1);
	}

	/** A message without a title is refused; one with title and text reaches the addressee. */
	@Test
	public void messageIsWritten() throws Exception {
		login("阿强");
		loaded("10003");		// as the friends list that offers this holds him
		mGame.mBaseUI.toWndSendMsg(1, "10003", "", "");
		play(() -> label() == 33 && settled());
		Wnd_SendMsg wnd = mGame.mBaseUI.mWndSendMsg;
		Rect ui = field(wnd, "mUIRect");
		Rect[] rect = field(wnd, "mRect");
		play(() -> mGame.mFrontUI.getLabel() == 6, ui.left + rect[2].centerX(), ui.top + rect[2].centerY());	// send
		assertEquals("留言标题不能为空！", ((String[]) field(field(mGame.mFrontUI, "mDlgConfirm"), "mInfoText"))[0]);
		confirm();
		input(ui, rect[0], "约架");
		input(ui, rect[1], "明晚八点老地方");
		tap(ui.left, ui.top, rect[2]);
		play(() -> message("10003", "约架") != null);
		assertEquals("明晚八点老地方", message("10003", "约架").mMessage);
	}

	/** An item of the pack is sent to another player as a gift. */
	@Test
	public void giftIsSent() throws Exception {
		login("阿福");
		String me = mGame.mDataPool.mMine.mUserID;
		loaded("10003");		// as the friends list that offers this holds him
		mGame.mBaseUI.toWndSendGift("10003");
		play(() -> label() == 32 && settled());
		SubWnd_Pack pack = mGame.mBaseUI.mWndUser.mSubWndPack;
		Rect ui = field(pack, "mUIRect");
		int item = ((ArrayList<ArrayList<Struct_UserItem>>) field(pack, "mShowUserPackList")).get(0).get(0).mItemID;
		int had = count(onServer(me), item);
		Rect cell = ((ScrollControl_Y) field(pack, "mScrollList")).getListRectByIndex(0);
		play(() -> label() == 42, ui.left + cell.centerX(), ui.top + cell.centerY());
		Wnd_ItemConfirm confirm = mGame.mBaseUI.mWndItemConfirm;
		Rect at = field(confirm, "mUIRect");
		tap(at.left, at.top, field(confirm, "mButtonRect"));
		play(() -> count(onServer(me), item) == had - 1);
		play(() -> messages("10003").stream().anyMatch(m -> m.mType == 2 && m.mSubType == 2 && m.mItemID == item));
	}

	/** A guest who shares is asked to bind a weibo account. */
	@Test
	public void guestIsAskedToBindToShare() throws Exception {
		login("阿宝");
		share();
		play(() -> mGame.mFrontUI.getLabel() == 14);
	}

	/** A weibo player's share is posted as his status and earns popularity. */
	@Test
	public void weiboPlayerSharePostsStatus() throws Exception {
		loginSina("微博阿宝");
		String me = mGame.mDataPool.mMine.mUserID;
		long bhri = Struct_UserAttribute.getBHRI(onServer(me).mUserAttribute);
		String text = Common.getWeiboText(share());
		String self = WeiboStore.get(WeiboStore.SINA).mSelf;
		play(() -> !WeiboStore.get(WeiboStore.SINA).timeline(self, 2).isEmpty());
		assertEquals(text, WeiboStore.get(WeiboStore.SINA).timeline(self, 2).get(0).mText);
		play(() -> Struct_UserAttribute.getBHRI(onServer(me).mUserAttribute) >= bhri + 5);
	}

	/** Opens the share dialog as the game does after a new item, and presses its publish button; gives its text. */
	private String share() throws Exception {
		open(() -> mGame.mFrontUI.getLabel() == 7, () -> mGame.mShareSystem.getItemShare("获得新物品"));
		Dlg_Share dlg = mGame.mFrontUI.mDlgShare;
		String text = dlg.mInfo;
		Rect at = field(dlg, "mUIRect");
		tap(at.left, at.top, field(dlg, "mReleaseBtnRect"));
		return text;
	}

	/** A server-wide message is sent with a gold mic, which is used up, and without one, bought with diamonds. */
	@Test
	public void serverWideMessageIsSent() throws Exception {
		login("阿亮");
		String me = mGame.mDataPool.mMine.mUserID;
		int gold = Struct_UserAttribute.getGold(onServer(me).mUserAttribute) + 100;
		if (count(onServer(me), 57) == 0) {
			mGame.mClientDataSystem.addUserItem(mGame.mDataProcess.createUserItem(mGame.mDataPool.getItem(57), 0, false), 1, false);
		}
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, 100, 0, 0, 0, 0, 0);
		play(() -> count(onServer(me), 57) == 1 && Struct_UserAttribute.getGold(onServer(me).mUserAttribute) == gold);
		mGame.mBaseUI.toWndShowGlobalInfo();
		play(() -> label() == 46 && settled());
		Wnd_ShowGlobalInfo wnd = mGame.mBaseUI.mWndShowGlobalInfo;
		Rect ui = field(wnd, "mUIRect");
		input(ui, field(wnd, "mTextRect"), "今晚长安街见");
		tap(ui.left, ui.top, field(wnd, "mSendBtnRect"));
		play(() -> count(onServer(me), 57) == 0 && news().contains("今晚长安街见"));
		input(ui, field(wnd, "mTextRect"), "不见不散");
		tap(ui.left, ui.top, field(wnd, "mSendBtnRect"));
		play(() -> mGame.mFrontUI.getLabel() == 11);
		tap(0, 0, mGame.mFrontUI.mDlgYesNo.getRect(0));
		play(() -> news().contains("不见不散"));
		assertTrue(Struct_UserAttribute.getGold(onServer(me).mUserAttribute) < gold);
	}

	/** The server-wide messages' texts as the server holds them. */
	private ArrayList<String> news() {
		ArrayList<Struct_GlobalInfo> list = new ArrayList<Struct_GlobalInfo>();
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = AccessServerInterface.IREQUESTGLOBALINFO;
		queue.mInParaObj = new Object[] { 1, 0L, list };
		AccessServerInterface.requestSingleInterface(queue);
		ArrayList<String> texts = new ArrayList<String>();
		for (Struct_GlobalInfo info : list) {
			texts.add(info.mText);
		}
		return texts;
	}

	/** The rankings list the players in the server's order; the richest, made so, heads the money list. */
	@Test
	public void rankingsFollowTheServer() throws Exception {
		login("阿富");
		String me = mGame.mDataPool.mMine.mUserID;
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 50000, 0, 0, 0, 0, 0, 0);
		play(() -> Struct_UserAttribute.getMoney(onServer(me).mUserAttribute) > 50000);
		closeShare();															// the money's achievement
		mGame.mBaseUI.toWndRanking();
		Wnd_Ranking wnd = mGame.mBaseUI.mWndRanking;
		play(() -> label() == 17 && !wnd.mShowRankingList.isEmpty() && wnd.mShowRankingList.get(0)[0].equals(me));
		Rect ui = field(wnd, "mUIRect");
		tap(ui.left, ui.top, ((Rect[]) field(wnd, "mRect"))[4]);					// level
		ArrayList<String[]> levels = wnd.mShowRankingList;
		for (int i = 1; i < levels.size(); i++) {
			assertTrue(level(levels.get(i - 1)[0]) >= level(levels.get(i)[0]));
		}
		assertTrue(levels.size() > 1);
	}

	private int level(String userID) {
		return Struct_UserAttribute.getLevel(onServer(userID).mUserAttribute);
	}

	/** Closes the share dialog that the game opens after an achievement. */
	private void closeShare() throws Exception {
		play(() -> mGame.mFrontUI.getLabel() == 7);
		Dlg_Share share = mGame.mFrontUI.mDlgShare;
		Rect at = field(share, "mUIRect");
		tap(at.left, at.top, field(share, "mSmallCloseBtnRect"));
	}

	/** Types the text into the input dialog that the field at the rect opens. */
	private void input(Rect ui, Rect field, String text) throws Exception {
		tap(ui.left, ui.top, field);
		play(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		mPhone.type(text);
	}

	private static int count(GameUser user, int itemID) {
		int n = 0;
		for (ArrayList<Struct_UserItem> items : user.mUserPack.mUserPackList) {
			for (Struct_UserItem item : items) {
				n += item.mItemID == itemID ? 1 : 0;
			}
		}
		return n;
	}

	private static Struct_UserMessage find(ArrayList<Struct_UserMessage> list, String title) {
		for (Struct_UserMessage m : list) {
			if (m.mTitle.equals(title)) {
				return m;
			}
		}
		return null;
	}

	/** The user's message of that title as the server holds it, or null. */
	private Struct_UserMessage message(String userID, String title) {
		return find(messages(userID), title);
	}

	/** The player's friends as the server holds them. */
	private ArrayList<String> friends() {
		ArrayList<String> ids = new ArrayList<String>();
		Struct_Queue queue = new Struct_Queue();
		queue.mInterfaceID = AccessServerInterface.IREQUESTUSERFRIEND;
		queue.mInParaObj = new Object[] { mGame.mDataPool.mMine.mUserID, ids, new ArrayList<Object>(), 0 };
		AccessServerInterface.requestSingleInterface(queue);
		assertTrue(queue.mStatusRes < 139000);
		return ids;
	}
}
