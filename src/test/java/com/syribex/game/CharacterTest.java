package com.syribex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;

import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_Skill;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.ui.base.Wnd_User;
import com.syribex.game.ui.base.engine.ScrollControl_Y;
import com.syribex.game.ui.base.subui_menu.PopupMenu;
import com.syribex.game.ui.base.subwnd_user.SubWnd_Char;
import com.syribex.game.ui.base.subwnd_user.SubWnd_Info;
import com.syribex.game.ui.base.subwnd_user.SubWnd_Pack;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The character window. */
public class CharacterTest extends GameTest {
	/** The info tab's name, QQ, e-mail and signature, typed in, reach the server; a city too long to show whole stays whole. */
	@Test
	public void infoEditsReachTheServer() throws Exception {
		login("阿资");
		String me = mGame.mDataPool.mMine.mUserID;
		String city = "新疆维吾尔自治区乌鲁木齐市";
		mGame.mDataPool.mMine.mUserBaseInfo.mCity = city;
		mGame.mBaseUI.toWndUser(mGame.mDataPool.mMine, 0, null);
		play(() -> label() == 14 && settled());
		SubWnd_Info info = mGame.mBaseUI.mWndUser.mSubWndInfo;
		Rect ui = field(info, "mUIRect");
		Rect[] rect = field(info, "mRect");
		String[] texts = { "张三", "12345", "zs@example.com", "街头我最大" };
		int[] fields = { 0, 5, 6, 7 };											// name, QQ, e-mail, signature
		for (int i = 0; i < 4; i++) {
			Dialog before = ShadowDialog.getLatestDialog();
			Rect r = rect[fields[i]];
			play(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), ui.left + r.centerX(), ui.top + r.centerY());
			mPhone.type(texts[i]);
		}
		play(() -> "街头我最大".equals(onServer(me).mUserCorpPara.mSignature) && "zs@example.com".equals(onServer(me).mUserBaseInfo.mEmail));
		GameUser user = onServer(me);
		assertEquals("张三", user.mUserBaseInfo.mName);
		assertEquals("12345", user.mUserBaseInfo.mQQ);
		assertEquals(city, user.mUserBaseInfo.mCity);
	}

	/**
	 * A hat equipped from the pack and taken off from its slot reaches the server; star-up and recoin with no
	 * stone, and combining a single material, are refused with their messages.
	 */
	@Test
	public void equipmentIsWornAndUpgradesWantMaterials() throws Exception {
		login("阿装");
		String me = mGame.mDataPool.mMine.mUserID;
		Struct_Item hat = null, material = mGame.mDataPool.getItem(72);			// a lucky grass: no stone of star-up or recoin
		for (Struct_Item item : mGame.mDataPool.mItemList) {
			if (hat == null && item.mItemType == 1 && item.mItemSubType == 1 && item.mItemLimit == 0) {
				hat = item;
			}
		}
		int hatID = hat.mItemID, materialID = material.mItemID;
		mGame.mClientDataSystem.addUserItem(mGame.mDataProcess.createUserItem(hat, 0, true), 1, false);
		mGame.mClientDataSystem.addUserItem(mGame.mDataProcess.createUserItem(material, 0, true), 1, false);
		play(() -> count(me, hatID) == 1 && count(me, materialID) == 1);
		mGame.mBaseUI.toWndUser(mGame.mDataPool.mMine, 1, null);
		play(() -> label() == 14 && settled());
		Wnd_User wnd = mGame.mBaseUI.mWndUser;
		menu(hatID, 0, () -> mGame.mDataPool.mMine.mUserPack.mHead != null);		// 装备
		play(() -> onServer(me).mUserPack.mHead != null && onServer(me).mUserPack.mHead.mItemID == hatID && count(me, hatID) == 0);
		slot(2, () -> wnd.getShowStyle() == 4);									// 加星
		refused(wnd.mSubWndEquipLevelUp, 3, "您没有星星石，请选择购买或补齐按钮！");
		slot(1, () -> wnd.getShowStyle() == 5);									// 重铸
		refused(wnd.mSubWndEquipRecoin, 5, "您没有重铸石，请选择购买或补齐按钮！");
		assertEquals(0, Struct_UserItem.getStarNum(onServer(me).mUserPack.mHead));
		slot(0, () -> mGame.mDataPool.mMine.mUserPack.mHead == null);				// 卸下
		play(() -> onServer(me).mUserPack.mHead == null && count(me, hatID) == 1);
		play(() -> wnd.getShowStyle() == 1, 471, 450);
		menu(materialID, 4, () -> wnd.getShowStyle() == 6);						// 合成
		refused(wnd.mSubWndMaterialCombine, 5, "合成高级材料，需要两个相同的材料。您的材料数量不足，无法合成！");
		assertEquals(1, count(me, materialID));
	}

	/** A skill the player lacks is learnt from its book in the skill-upgrade tab; the server holds it, the book is spent. */
	@Test
	public void skillIsLearntFromItsBook() throws Exception {
		login("阿技");
		String me = mGame.mDataPool.mMine.mUserID;
		Struct_Skill skill = null;
		for (Struct_Skill s : mGame.mDataPool.mSkillList) {
			if (skill == null && mGame.mProcessUser.getUserSkill(mGame.mDataPool.mMine, s.mSkillID) == null) {
				skill = s;
			}
		}
		int skillID = skill.mSkillID;
		mGame.mClientDataSystem.addUserItem(mGame.mDataProcess.createUserItem(mGame.mDataPool.getItem(skillID + 24), 0, true), 1, false);
		play(() -> count(me, skillID + 24) == 1);
		mGame.mBaseUI.toWndUser(mGame.mDataPool.mMine, 3, new Object[] { skill, null, null });
		play(() -> label() == 14 && settled());
		Object tab = mGame.mBaseUI.mWndUser.mSubWndSkillLevelUp;
		Rect ui = field(tab, "mUIRect"), up = ((Rect[]) field(tab, "mRect"))[3];
		play(() -> mGame.mProcessUser.getUserSkill(mGame.mDataPool.mMine, skillID) != null, ui.left + up.centerX(), ui.top + up.centerY());	// 升级
		play(() -> count(me, skillID + 24) == 0 && onServer(me).mUserSkillList.stream().anyMatch(u -> u.mSkillID == skillID));
	}

	/** Taps the item in the open pack until its menu shows, then the menu's entry until done holds. */
	private void menu(int itemID, int entry, BooleanSupplier done) throws Exception {
		SubWnd_Pack pack = mGame.mBaseUI.mWndUser.mSubWndPack;
		ArrayList<ArrayList<Struct_UserItem>> shown = field(pack, "mShowUserPackList");
		int i = 0;

		while (shown.get(i).get(0).mItemID != itemID) {
			i++;
		}
		Rect ui = field(pack, "mUIRect"), cell = ((ScrollControl_Y) field(pack, "mScrollList")).getListRectByIndex(i);
		play(() -> pack.getState() >= 0, ui.left + cell.centerX(), ui.top + cell.centerY());
		Rect at = ((PopupMenu) field(pack, pack.getState() == 0 ? "mEquipMenu" : "mPropsMenu")).getMenuItemRect(entry);
		play(done, at.centerX(), at.centerY());
	}

	/** Taps the worn hat's slot until its menu shows, then the menu's entry until done holds. */
	private void slot(int entry, BooleanSupplier done) throws Exception {
		SubWnd_Char panel = mGame.mBaseUI.mWndUser.mSubWndChar;
		Rect ui = field(panel, "mUIRect"), head = ((Rect[]) field(panel, "mRect"))[1];
		play(() -> panel.getState() == 0, ui.left + head.centerX(), ui.top + head.centerY());
		Rect at = ((PopupMenu) field(panel, "mEquipMenu")).getMenuItemRect(entry);
		play(done, at.centerX(), at.centerY());
	}

	/** Taps the tab's button until its message box shows the refusal, then closes it. */
	private void refused(Object tab, int button, String text) throws Exception {
		Rect ui = field(tab, "mUIRect"), r = ((Rect[]) field(tab, "mRect"))[button];
		for (int i = 0; mGame.mFrontUI.getLabel() != 6; i++) {
			assertTrue("front " + mGame.mFrontUI.getLabel(), i < 50);
			if (mGame.mFrontUI.getLabel() == 7) {
				calm();														// a share over the tab
			} else {
				mPhone.tap(ui.left + r.centerX(), ui.top + r.centerY());
			}
		}
		assertEquals(text, String.join("", (String[]) field(field(mGame.mFrontUI, "mDlgConfirm"), "mInfoText")));
		confirm();
		calm();
	}

	private int count(String me, int itemID) {
		int n = 0;
		for (ArrayList<Struct_UserItem> items : onServer(me).mUserPack.mUserPackList) {
			for (Struct_UserItem item : items) {
				n += item.mItemID == itemID ? 1 : 0;
			}
		}
		return n;
	}
}
