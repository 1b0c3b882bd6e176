/*
 * Drives the skill upgrade panel of the character window. It lays out fixed sub-rectangles inside
 * a UI rectangle, paints the current skill, its next level, the chosen skill book and the upgrade
 * cost, and turns taps into upgrade, buy and supply actions. mState chooses between the plain
 * panel (-1) and two popup lists, one for skills and one for skill books; each list is a
 * ScrollControl_Y with an extra trailing entry that clears the choice. init must run before any
 * paint or touch call, because it builds the rectangles and list controls. initSkill or autoFill
 * then fills mSkill, mUserSkill and mSkillBook, which every paint and action reads, and each
 * upgrade charges money and consumes one book through doSkillLevelUpEnd.
 */
package com.syribex.game.ui.base.subwnd_user;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_Skill;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.data.struct.client.Struct_UserSkill;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_Y;

import java.util.ArrayList;

/**
 * 人物面板技能升级子窗口。
 */
public class SubWnd_SkillLevelUp
{
	// 主游戏对象。
	private Game mGame;

	// 界面显示区矩形对象。
	private Rect mUIRect;

	// 边距
	private static final int MARGIN = 10;

	// 当前等级矩形对象。
	private static final int CURLEVELH = 80;
	/**
	 * Every rectangle built by initRect is relative to the top-left of mUIRect, which matches the
	 * canvas translation done in paint.
	 */
	private Rect mCurLevelRect;

	// 下一等级矩形对象。
	private static final int NEXTLEVELH = 60;
	private Rect mNextLevelRect;

	// 技能书矩形对象。
	private static final int SKILLBOOKH = 80;
	private Rect mSkillBookRect;

	// 金钱按钮矩形对象。
	private static final int MONEYH = 40;
	private Rect mMoneyRect;

	// 按钮矩形。
	private static final int RECTNUM = 5;
	/**
	 * Five tap targets in panel-local coordinates: 0 is the skill slot, 1 the book slot, 2 buy, 3
	 * level up and 4 supply, as dispatched in doTouchUp.
	 */
	private Rect[] mRect;

	// 当前面板类型：-1 无弹出菜单，0 选择技能，1 选择技能书。
	private int mState;

	/**
	 * The skill being shown. When it is null, every paint method draws its hint text instead and
	 * the actions stop at a message dialog.
	 */
	private Struct_Skill mSkill;
	/**
	 * The player's learned entry for mSkill, or null when the skill is not learned yet; null makes
	 * the next level 0.
	 */
	private Struct_UserSkill mUserSkill;
	/**
	 * The book the next upgrade will consume. It is null when the pack has no such book or the
	 * player cleared the choice.
	 */
	private Struct_UserItem mSkillBook;

	// 技能列表控件。
	private ScrollControl_Y mSkillScrollList;

	// 技能书列表
	private ArrayList<ArrayList<Struct_UserItem>> mSkillBookList;
	// 技能书列表控件。
	private ScrollControl_Y mSkillBookScrollList;

	/**
	 * Values for mState. The value -1, used directly in doTouchUp and doBack, means no popup is
	 * open.
	 */
	private final static int SELECTSKILL = 0;
	private final static int SELECTSKILLBOOK = 1;

	/**
	 * Index of the row tapped once in the skill popup; it is reset to -1 each time the popup
	 * opens, and a second tap on the same index commits the choice. The counter grows once per
	 * painted frame, up to 3, to drive the zoom.
	 */
	private int mSkillSelectIndex;
	private int mSkillSelectAniCnt;

	/**
	 * Same two-tap selection index and zoom counter, for the skill book popup.
	 */
	private int mSkillBookSelectIndex;
	private int mSkillBookSelectAniCnt;

	private final static int SFONTH = 18;
	private final static int TFONTH = 13;

	/**
	 * Only stores the game; init must run before the panel is painted or touched.
	 */
	public SubWnd_SkillLevelUp(Game game)
	{
		mGame = game;
	}

	/**
	 * Drops all references and destroys both scroll controls. The panel needs a new init before it
	 * can be used again.
	 */
	public void destroy()
	{
		mGame = null;

		mUIRect = null;

		mCurLevelRect = null;
		mNextLevelRect = null;
		mSkillBookRect = null;
		mMoneyRect = null;
		mRect = null;

		mSkill = null;
		mUserSkill = null;
		mSkillBook = null;

		if (mSkillScrollList != null)
		{
			mSkillScrollList.destroy();
			mSkillScrollList = null;
		}

		if (mSkillBookList != null)
		{
			mSkillBookList.clear();
			mSkillBookList = null;
		}

		if (mSkillBookScrollList != null)
		{
			mSkillBookScrollList.destroy();
			mSkillBookScrollList = null;
		}
	}

	/**
	 * 初始化。
	 * 
	 * @param UIRect
	 */
	public void init(Rect UIRect)
	{
		mUIRect = UIRect;
		// The state is reset to no popup before layout, so a panel that is initialised again
		// starts closed.
		mState = -1;
		initRect();

		// 初始化技能列表控件
		int w = 185;
		int h = 235;
		// The skill popup sits just left of the skill slot, with its right edge at the slot's left
		// edge and its top level with the slot. With the default layout mRect[0].left is 16, so x
		// is mUIRect.left - 169.
		int x = mUIRect.left + mRect[0].left - w;
		int y = mUIRect.top + mRect[0].top;
		Rect showRect = new Rect(x, y, x + w, y + h);
		mSkillScrollList = new ScrollControl_Y(showRect, 3, 55, 4, 55);
		// One row more than the skill count: the last row is the clear cell, painted from
		// common_item_skill_bmp and handled in doSelectSkill.
		mSkillScrollList.setList(mGame.mDataPool.mSkillList.size() + 1);

		// 初始化技能书列表控件
		h = 125;
		// Placed beside the book slot the same way but shorter; its row count is set later in
		// updateSkillBookList.
		x = mUIRect.left + mRect[1].left - w;
		y = mUIRect.top + mRect[1].top;
		showRect = new Rect(x, y, x + w, y + h);
		mSkillBookScrollList = new ScrollControl_Y(showRect, 3, 55, 2, 55);
	}

	/**
	 * 初始化技能。
	 * 
	 * @param skill
	 *            Struct_Skill对象。
	 * @param userSkill
	 *            Struct_UserSkill对象。
	 * @param skillBook
	 *            Struct_UserItem对象。
	 */
	public void initSkill(Struct_Skill skill, Struct_UserSkill userSkill,
			Struct_UserItem skillBook)
	{
		mSkill = skill;
		mUserSkill = userSkill;
		mSkillBook = skillBook;
		// autoFill looks up a book only when none was passed in, so an explicit book argument is
		// kept.
		autoFill();
	}

	/**
	 * 智能填充。
	 */
	public void autoFill()
	{
		// Looks up a book only while mSkillBook is null, using item ID mSkill.mSkillID + 24, the
		// same offset doSupply and doSupplyEnd use, and then rebuilds the book list. With no
		// skill, nothing changes.
		if (mSkill != null)
		{
			// 填充技能书
			if (mSkillBook == null)
				mSkillBook = mGame.mProcessUser.getUserPropInPack(
						mGame.mDataPool.mMine, mSkill.mSkillID + 24);

			// 更新技能书列表
			updateSkillBookList();
		}
	}

	public int getState()
	{
		return mState;
	}

	/**
	 * 更新技能书列表。
	 */
	private void updateSkillBookList()
	{
		// Groups pack items that share mSkillBook's ID into inner lists, one per popup row; the
		// control gets one extra row for the clear cell.
		mSkillBookList = mGame.mProcessUser.getSameIDItemListInPack(
				mGame.mDataPool.mMine, mSkillBook, true);
		mSkillBookScrollList.setList(mSkillBookList.size() + 1);
	}

	/**
	 * 自动滚动。
	 * 
	 * @param vx
	 * @param vy
	 */
	public void autoScroll(float vx, float vy)
	{
		// Only the open popup scrolls; with no popup the fling is ignored.
		switch (mState)
		{
		case SELECTSKILL:
		{
			mSkillScrollList.autoScroll(vx, vy);
		}
			break;

		case SELECTSKILLBOOK:
		{
			mSkillBookScrollList.autoScroll(vx, vy);
		}
			break;

		default:
			break;
		}
	}

	/**
	 * 绘制。
	 * 
	 * @param canvas
	 */
	public void paint(Canvas canvas)
	{
		// All panel rectangles are local to mUIRect, so drawing happens in translated space and
		// the translation is undone at the end.
		canvas.translate(mUIRect.left, mUIRect.top);

		// 当前等级矩形对象。
		paintCurLevelRect(canvas);

		// 下一等级矩形对象。
		paintNextLevelRect(canvas);

		// 技能书矩形对象。
		paintSkillBookRect(canvas);

		// 金钱按钮矩形对象。
		Common.drawFrame(canvas, Res.common_frame_bmp[10], mMoneyRect.left,
				mMoneyRect.top, mMoneyRect.width(), mMoneyRect.height(), 30, 0);
		Global.drawImage(canvas, Res.multi_money_png,
				mMoneyRect.centerX() - 10, mMoneyRect.centerY(), 10);
		if (mSkillBook != null)
		{
			// The cost is the base upgrade price for the current skill times the book level plus
			// one. For example, a base of 100 with a level 2 book costs 300, and doSkillLevelUp
			// and doSkillLevelUpEnd compute it the same way.
			int money = mGame.mDataProcess.getSkillLevelUpMoney(mUserSkill)
					* (Struct_UserItem.getItemLevel(mSkillBook) + 1);
			int i = 16;
			// isMoneyEnough receives the negative amount as a change to the balance; when it
			// fails, the digits are drawn from bitmap 17 instead of 16.
			if (!mGame.mProcessUser.isMoneyEnough(mGame.mDataPool.mMine, -money))
				i = 17;
			// A single glyph cut from the digit strip goes 10 px right of the money centre, and
			// the number follows 16 px further right.
			Global.drawClipImage(canvas, Res.common_num_bmp[i], 176, 0, 16, 21,
					mMoneyRect.centerX() + 10, mMoneyRect.centerY(), 255, 6);
			Common
					.drawNum(canvas, Res.common_num_bmp[i], money + "", 1.0f,
							16, 21, 0, mMoneyRect.centerX() + 10 + 16,
							mMoneyRect.centerY(), 6);
		}

		// 购买按钮。
		Global.drawImage(canvas, Res.common_btn_buy_png, mRect[2].centerX(),
				mRect[2].centerY(), 3);

		// 升级按钮。
		Global.drawImage(canvas, Res.common_btn_levelup_png,
				mRect[3].centerX(), mRect[3].centerY(), 3);

		// 补齐按钮。
		Global.drawImage(canvas, Res.common_btn_supply_png, mRect[4].centerX(),
				mRect[4].centerY(), 3);

		// Undoes the translation and resets the clip to the full 800 by 480 area, so later drawing
		// is not clipped.
		canvas.translate(-mUIRect.left, -mUIRect.top);
		Global.setClip(canvas, 0, 0, 800, 480);
	}

	/**
	 * 绘制弹出菜单。
	 * 
	 * @param canvas
	 */
	public void paintPopupMenu(Canvas canvas)
	{
		// Popups are drawn in screen coordinates, outside paint's translation, because their list
		// rectangles were built from mUIRect plus the slot offsets.
		switch (mState)
		{
		case SELECTSKILL:
		{
			paintSelectSkill(canvas);
		}
			break;

		case SELECTSKILLBOOK:
		{
			paintSelectSkillBook(canvas);
		}
			break;

		default:
			break;
		}
	}

	/**
	 * 绘制当前等级矩形对象。
	 * 
	 * @param canvas
	 */
	private void paintCurLevelRect(Canvas canvas)
	{
		Common.drawFrame(canvas, Res.common_frame_bmp[10], mCurLevelRect.left,
				mCurLevelRect.top, mCurLevelRect.width(), mCurLevelRect
						.height(), 30, 0);

		// 技能框
		Global.drawImage(canvas, Res.common_dlg_icon_png[4], mRect[0]
				.centerX(), mRect[0].centerY(), 3);

		if (mSkill != null)
		{
			int x, y;

			// Centres the 51 px icon in the 68 px slot, giving an offset of (68 - 51) / 2 = 8.
			x = mRect[0].left + (mRect[0].width() - 51) / 2;
			y = mRect[0].top + (mRect[0].height() - 51) / 2;
			Common.paintSkillIcon(canvas, mUserSkill, mSkill, x, y);

			// 绘制技能名称
			Global.drawString(canvas, TFONTH, 1, 0xff4c0000,
					mSkill.mSkillName, mRect[0].centerX(), mRect[0].bottom,
					3);

			// 绘制技能类型
			String skillTypeStr = mGame.mDataProcess.getSkillTypeName(mSkill);
			Global.drawString(canvas, SFONTH, 1, 0xff001eff,
					skillTypeStr, mCurLevelRect.right - 10, mRect[0].top,
					24);

			x = mRect[0].right + 20;
			// A learned skill shows the description for its current level; an unlearned one shows
			// a red not-learned label instead.
			if (mUserSkill != null)
			{
				String introStr = mGame.mDataProcess.getSkillInfo(
						mSkill.mSkillID, Struct_UserSkill
								.getSkillLevel(mUserSkill));
				String introStrArray[] = introStr.split("\n");
				int len = introStrArray.length;
				int disy = 2;
				// Centres the lines vertically in the slot: n lines of 18 px with 2 px gaps. For 3
				// lines that is 58 px, so the text starts (68 - 58) / 2 = 5 px below the slot top.
				y = mRect[0].top + (mRect[0].height() - len * SFONTH - (len - 1)
						* disy) / 2;
				for (int i = 0; i < len; i++)
				{
					Global.drawString(canvas, SFONTH, 0, 0xff000000,
							introStrArray[i], x, y + i * (SFONTH + disy),
							20);
				}
			}
			else
			{
				// 绘制未学会
				String notStr = "未学会";
				Global.drawString(canvas, SFONTH, 1, 0xffff0000,
						notStr, x, mCurLevelRect.centerY(), 6);
			}
		}
		else
		{
			// 绘制提示
			String tipStr = "请选择技能";
			Global.drawString(canvas, TFONTH, 1, 0xffff0000,
					tipStr, mRect[0].centerX(), mCurLevelRect.bottom,
					33);
			tipStr = "未选择技能";

			// The hint sits midway between the slot's right edge and the section's right edge.
			// Three 13 px lines in the 68 px slot give disy = (68 - 39) / 2 = 14, so the lines
			// land at y, y + 27 and y + 54.
			int x = (mCurLevelRect.right + mRect[0].right) / 2;
			int y = mRect[0].top;
			int disy = (mRect[0].height() - 3 * TFONTH) / 2;
			Global.drawString(canvas, TFONTH, 0, 0xffff0000,
					tipStr, x, y + (disy + TFONTH) * 0, 17);
			tipStr = "技能通过技能经验升级";
			Global.drawString(canvas, TFONTH, 0, 0xff1028ac,
					tipStr, x, y + (disy + TFONTH) * 1, 17);
			tipStr = "技能经验通过技能书获得";
			Global.drawString(canvas, TFONTH, 0, 0xff1028ac,
					tipStr, x, y + (disy + TFONTH) * 2, 17);
		}
	}

	/**
	 * 绘制下一等级矩形。
	 * 
	 * @param canvas
	 */
	private void paintNextLevelRect(Canvas canvas)
	{
		Common.drawFrame(canvas, Res.common_frame_bmp[10], mNextLevelRect.left,
				mNextLevelRect.top, mNextLevelRect.width(), mNextLevelRect
						.height(), 30, 0);
		int x, y;

		// 绘制下一等级背景
		x = mRect[0].centerX();
		// A 68 by 24 badge centred on the skill column, with its centre 17 px below the section
		// top.
		y = mNextLevelRect.top + 5 + (SFONTH - 6);
		Global.fillRoundRect(canvas, 0xffa7d5ff, x - 34, y - 12,
				68, 24, 5, 5);
		Global.drawString(canvas, TFONTH, 0, 0xff000000,
				"下一等级", x, y, 3);

		if (mSkill != null)
		{
			int nextLevel;
			// An unlearned skill counts as next level 0; otherwise the next stored level is the
			// current one plus one. Anything above 9 counts as already at the top.
			if (mUserSkill == null)
				nextLevel = 0;
			else
				nextLevel = Struct_UserSkill.getSkillLevel(mUserSkill) + 1;

			if (nextLevel > 9)
			{
				x = mRect[0].right + 20;
				Global.drawString(canvas, SFONTH, 0, 0xff108549,
						"技能已经升至最高级别", x, mNextLevelRect.centerY(),
						6);
			}
			else
			{
				// Levels are shown one-based, so stored level 0 reads LV1 and stored level 9 reads
				// LV10.
				Global.drawString(canvas, SFONTH, 1, 0xff001eff,
						"LV" + (nextLevel + 1), mNextLevelRect.right - 10, y,
						10);

				// 绘制技能升级所需经验
				String expStr = (nextLevel == 0 ? "" : "需经验"
						+ mGame.mDataProcess.getSkillLevelUpExp(nextLevel - 1));
				x = mRect[0].centerX();
				y = mNextLevelRect.bottom - 5 - (SFONTH - 6);
				// expStr is empty when the next level is 0, because learning uses a book rather
				// than experience. Otherwise it shows the requirement for the current level,
				// getSkillLevelUpExp(nextLevel - 1).
				Global.drawString(canvas, TFONTH, 0, 0xff000000,
						expStr, x, y, 3);

				// 绘制技能介绍
				x = mRect[0].right + 20;
				// Shows the description for the next stored level, centred the same way as in
				// paintCurLevelRect.
				String introStr = mGame.mDataProcess.getSkillInfo(
						mSkill.mSkillID, nextLevel);
				String introStrArray[] = introStr.split("\n");
				int len = introStrArray.length;
				int disy = 2;
				y = mNextLevelRect.top
						+ (mNextLevelRect.height() - len * SFONTH - (len - 1)
								* disy) / 2;
				for (int i = 0; i < len; i++)
				{
					Global.drawString(canvas, SFONTH, 0, 0xff000000,
							introStrArray[i], x, y + i * (SFONTH + disy),
							20);
				}
			}
		}
		else
		{
			// 绘制提示
			x = (mNextLevelRect.right + mRect[0].right) / 2;
			y = mNextLevelRect.centerY();
			String tipStr = "没有技能资料";
			Global.drawString(canvas, TFONTH, 0, 0xffff0000,
					tipStr, x, y, 3);
		}
	}

	/**
	 * 绘制技能书矩形。
	 * 
	 * @param canvas
	 */
	private void paintSkillBookRect(Canvas canvas)
	{
		Common.drawFrame(canvas, Res.common_frame_bmp[10], mSkillBookRect.left,
				mSkillBookRect.top, mSkillBookRect.width(), mSkillBookRect
						.height(), 30, 0);

		// 技能书框
		Global.drawImage(canvas, Res.common_dlg_icon_png[4], mRect[1]
				.centerX(), mRect[1].centerY(), 3);

		if (mSkill != null)
		{
			// The book icon is centred in the slot the same way as the skill icon; its pack count
			// is drawn over the icon's top-left corner.
			if (mSkillBook != null)
			{
				// 绘制技能书图标
				Struct_Item item = mGame.mDataPool
						.getItem(mSkillBook.mItemID);
				int x, y;
				x = mRect[1].left + (mRect[1].width() - 51) / 2;
				y = mRect[1].top + (mRect[1].height() - 51) / 2;
				Common.paintItemIcon(canvas, mSkillBook, item, x, y);

				// 绘制技能书名字
				Global.drawString(canvas, TFONTH, 0, 0xff000000,
						item.mItemName, mRect[1].centerX(), mRect[1].bottom,
						3);

				// 绘制技能书数量
				int userItemCnt = mGame.mProcessUser.getUserItemCnt(
						mGame.mDataPool.mMine, mSkillBook);
				Common.drawNum(canvas, Res.common_num_bmp[10], userItemCnt + "",
						1.0f, 10, 13, 0, x + 2, y + 2, 20);
			}
			// 绘制经验提示文字
			if (mSkillBook != null)
			{
				// Each book grants its level plus one in experience, the same deltaSkillExp that
				// doSkillLevelUp applies.
				String expStr = Global.sumStr("经验+", Struct_UserItem
						.getItemLevel(mSkillBook) + 1);
				Global.drawString(canvas, SFONTH, 0, 0xff108549,
						expStr, mRect[1].right + 20, mRect[1].top + 10,
						20);
			}
			else
			{
				// 绘制提示
				String tipStr = "请选择技能书";
				Global.drawString(canvas, TFONTH, 0, 0xffff0000,
						tipStr, mRect[1].centerX(), mSkillBookRect.bottom,
						33);

				String supplyStr = "请购买或补齐技能书";
				Global.drawString(canvas, SFONTH, 0, 0xffff0000,
						supplyStr, mRect[1].right + 20, mRect[1].top + 10,
						20);
			}
			// 绘制当前经验
			if (mUserSkill != null
					&& Struct_UserSkill.getSkillLevel(mUserSkill) < 9)
			{
				// Progress is shown only for a learned skill below stored level 9; the denominator
				// is the requirement for the current level.
				int skillLevelUpExp = mGame.mDataProcess.getSkillLevelUpExp(
						Struct_UserSkill.getSkillLevel(mUserSkill));
				String expStr = Global.sumStr("当前经验：",
						Struct_UserSkill.getSkillExp(mUserSkill), "/", skillLevelUpExp);
				Global.drawString(canvas, SFONTH, 0, 0xff000000,
						expStr, mRect[1].right + 20, mRect[1].bottom - 10,
						36);
			}

		}
		else
		{
			// 绘制提示
			int x, y;
			// Same three-line hint layout as in paintCurLevelRect, placed beside the book slot.
			x = (mSkillBookRect.right + mRect[1].right) / 2;
			y = mRect[1].top;
			int disy = (mRect[1].height() - 3 * TFONTH) / 2;
			Global.drawString(canvas, TFONTH, 0, 0xffff0000,
					"未选择技能书", x, y + (disy + TFONTH) * 0, 17);
			Global.drawString(canvas, TFONTH, 0, 0xff1028ac,
					"升级技能需要足够的技能经验", x, y + (disy + TFONTH) * 1,
					17);
			Global.drawString(canvas, TFONTH, 0, 0xff1028ac,
					"越高等级的技能书，提供的技能经验越多", x, y + (disy + TFONTH) * 2,
					17);
		}
	}

	/**
	 * 空闲处理。
	 */
	public void doIdle()
	{

	}

	/**
	 * 返回键。
	 */
	public boolean doBack()
	{
		// Returns true only when a popup was open and is now closed; false means this panel did
		// not consume the back key.
		boolean result = true;

		switch (mState)
		{
		case SELECTSKILL:
		case SELECTSKILLBOOK:
		{
			mState = -1;
		}
			break;

		default:
		{
			result = false;
		}
			break;
		}

		return result;
	}

	/**
	 * 滚动。
	 * 
	 * @param from
	 *            起点位置。
	 * @param to
	 *            当前位置。
	 */
	public void doScroll(Point from, Point to)
	{
		// Drag input goes only to the open list; with no popup it is dropped.
		switch (mState)
		{
		case SELECTSKILL:
		{
			mSkillScrollList.doScroll(from, to);
		}
			break;

		case SELECTSKILLBOOK:
		{
			mSkillBookScrollList.doScroll(from, to);
		}
			break;

		default:
			break;
		}

	}

	/**
	 * Routes a tap by mState: with no popup, it tests the five buttons; otherwise the open list
	 * handles the tap. Returns false when the tap hit nothing on the panel.
	 */
	public boolean doTouchUp(int x, int y)
	{
		boolean result = true;

		switch (mState)
		{
		case -1:
		{
			// getRectIndex converts the screen point into panel-local coordinates before testing.
			int index = getRectIndex(x, y);
			if (index >= 0)
			{
				result = true;
				switch (index)
				{
				case 0: // 选择技能
				{
					// Opening the skill list always restarts at the top, with no pending selection
					// and no scroll momentum.
					mState = SELECTSKILL;
					mSkillSelectIndex = -1;
					mSkillSelectAniCnt = 0;
					mSkillScrollList.setPos(0);
					mSkillScrollList.stopAutoScroll();
				}
					break;

				case 1: // 选择技能书
				{
					// The book list opens only once a skill is chosen; if a book is already set,
					// its info popup (type 9) also opens, anchored at the slot.
					if (mSkill != null)
					{
						// 上弹框！
						if (mSkillBook != null)
						{
							Struct_Item item = mGame.mDataPool
									.getItem(mSkillBook.mItemID);
							// Converts the local book slot into screen coordinates for the popup
							// anchor.
							Rect rect = new Rect(mUIRect.left + mRect[1].left,
									mUIRect.top + mRect[1].top, mUIRect.left
											+ mRect[1].right, mUIRect.top
											+ mRect[1].bottom);
							mGame.mFrontUI.open(9,
									new Object[] { item, mSkillBook, rect,
											3 });
						}

						mState = SELECTSKILLBOOK;
						mSkillBookSelectIndex = -1;
						mSkillBookSelectAniCnt = 0;
						mSkillBookScrollList.setPos(0);
						mSkillBookScrollList.stopAutoScroll();
					}
				}
					break;

				case 2: // 购买
				{
					mGame.mBaseUI.toWndStore();
				}
					break;

				case 3: // 升级
				{
					doSkillLevelUp();
				}
					break;

				case 4: // 补齐
				{
					doSupply();
				}
					break;

				default:
					break;
				}
			}
			else
			{
				result = false;
			}
		}
			break;

		case SELECTSKILL:
		{
			result = doSelectSkill(x, y);
		}
			break;

		case SELECTSKILLBOOK:
		{
			result = doSelectSkillBook(x, y);
		}
			break;

		default:
			result = false;
			break;
		}

		return result;
	}

	/**
	 * 技能升级。
	 */
	private void doSkillLevelUp()
	{
		// Checks in order that a skill is chosen, it is below the top level, a book is present and
		// the cost is paid. Each failed check opens message dialog type 6 and stops.
		if (mSkill == null)
		{
			mGame.mFrontUI
					.open(
							6,
							new Object[] { "", "您没有选择需要升级的技能，请选择需要升级的技能！" });
		}
		else
		{
			int nextLevel;
			if (mUserSkill == null)
				nextLevel = 0;
			else
				nextLevel = Struct_UserSkill.getSkillLevel(mUserSkill) + 1;
			if (nextLevel > 9)
			{
				mGame
						.mFrontUI
						.open(
								6,
								new Object[] {
										"",
										"此技能已经升至最高级别，无需再升级！此绝世神功，是横行霸道，鱼肉百姓之必备技能。祝游戏愉快！" });
			}
			else if (mSkillBook == null)
			{
				mGame.mFrontUI.open(6, new Object[] { "",
						"您没有该技能的技能书，请选择购买或补齐按钮！" });
			}
			else
			{
				int money = mGame.mDataProcess.getSkillLevelUpMoney(mUserSkill)
						* (Struct_UserItem.getItemLevel(mSkillBook) + 1);
				// When payCost returns false, nothing further happens.
				if (mGame.mDataProcess.payCost(money, 0, 0, false))
				{
					// Learning a new skill: the skill is added with the book level plus one as its
					// start value, then mUserSkill is read again so doSkillLevelUpEnd prices from
					// the learned entry.
					if (mUserSkill == null)
					{
						mGame.mClientDataSystem.addUserSkill(mSkill,
								Struct_UserItem.getItemLevel(mSkillBook) + 1);
						mUserSkill = mGame.mProcessUser.getUserSkill(
								mGame.mDataPool.mMine, mSkill.mSkillID);
						doSkillLevelUpEnd();
					}
					else
					{
						// Captured before doSkillLevelUpEnd runs, because that method clears
						// mSkillBook.
						int deltaSkillExp = Struct_UserItem.getItemLevel(mSkillBook) + 1;

						// 判断能否升级
						if (mGame.mDataProcess.isSkillLevelUp(Struct_UserSkill
								.getSkillLevel(mUserSkill), Struct_UserSkill.getSkillExp(mUserSkill)
								+ deltaSkillExp))
						{
							// Character level gate: raising stored level L needs character level
							// (L + 1) * 5, so stored level 2 needs level 15. When the gate fails,
							// no money or book is taken.
							int nextUserLevel = (Struct_UserSkill
									.getSkillLevel(mUserSkill) + 1) * 5;
							if (nextUserLevel > Struct_UserAttribute
									.getLevel(mGame.mDataPool.mMine.mUserAttribute))
							{
								mGame
										.mFrontUI
										.open(
												6,
												new Object[] {
														"",
														"您的等级不够，此技能无法升级！请将等级升到"
																+ nextUserLevel
																+ "级后再来" });
							}
							else
							{
								// Money and the book are taken before the experience is added.
								doSkillLevelUpEnd();

								Struct_UserSkill.setSkillExp(mUserSkill, Struct_UserSkill
										.getSkillExp(mUserSkill)
										+ deltaSkillExp);

								// 飘出经验+提示
								mGame.mFrontUI
										.popupSystemTip("您的技能“"
												+ mSkill.mSkillName
												+ "”经验+"
												+ deltaSkillExp);

								// Carries the excess experience over: the current level's
								// requirement is subtracted and the level is raised. For example,
								// level 2 with 7 exp and a level 1 book (+2) reaches 9; if level 2
								// needs 8, the skill ends at level 3 with 1 exp.
								int skillLevelUpExp = mGame.mDataProcess
										.getSkillLevelUpExp(Struct_UserSkill.getSkillLevel(mUserSkill));
								Struct_UserSkill.setSkillExp(mUserSkill,
										Struct_UserSkill.getSkillExp(mUserSkill)
												- skillLevelUpExp);
								Struct_UserSkill.setSkillLevel(mUserSkill,
										Struct_UserSkill.getSkillLevel(mUserSkill)
												+ 1);

								// 通告
								Struct_Skill skill = mGame.mDataPool
										.getSkill(mUserSkill.mSkillID);
								// The announcement uses the one-based level, matching the LV
								// label.
								mGame.mClientDataSystem.addGlobalInfo(
										0, Global.sumStr(
												"D|", skill.mSkillName, "|", Struct_UserSkill
														.getSkillLevel(mUserSkill) + 1));
								
								mGame.mShareSystem.skillUpShare();
								
								// 更新用户技能
								mGame.mClientDataSystem.updateUserSkill(mUserSkill);
							}
						}
						else
						{
							// Not enough experience for a level: the book and money are still
							// consumed, and only the experience is added.
							doSkillLevelUpEnd();

							Struct_UserSkill.setSkillExp(mUserSkill, Struct_UserSkill
									.getSkillExp(mUserSkill)
									+ deltaSkillExp);

							// 飘出经验+提示
							mGame.mFrontUI.popupSystemTip("您的技能“"
									+ mSkill.mSkillName + "”经验+" + deltaSkillExp);

							// 更新用户技能
							mGame.mClientDataSystem.updateUserSkill(mUserSkill);
						}
					}
				}
			}
		}
	}

	/**
	 * 技能升级结束。
	 */
	private void doSkillLevelUpEnd()
	{
		// 扣除金钱和技能书
		int money = mGame.mDataProcess.getSkillLevelUpMoney(mUserSkill)
				* (Struct_UserItem.getItemLevel(mSkillBook) + 1);
		// The money change is passed as the first delta argument, negative to deduct.
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine,
				-money, 0, 0, 0, 0, 0, 0);
		mGame.mClientDataSystem.deleteUserItem(mSkillBook, 1);

		// 重置常用数据
		mSkillBook = null;
		// Clearing the book first makes autoFill pick the next copy from the pack, or leave it
		// null when none remain.
		autoFill();

		// Refreshes the pack window so it shows the removed book.
		mGame.mBaseUI.mWndUser.mSubWndPack.updateItemList();
	}

	/**
	 * 技能书补齐。
	 */
	private void doSupply()
	{
		// 先判断当前技能
		if (mSkill == null)
		{
			mGame
					.mFrontUI
					.open(
							6,
							new Object[] { "",
									"您没有选择需要升级的技能，请选择需要升级的技能！" });
		}
		else
		{
			// 判断已经有没有当前技能书了
			if (mSkillBook != null)
			{
				mGame.mFrontUI.open(6, new Object[] { "",
						"您已经有技能书了，不需要补齐！" });
			}
			else
			{
				// Builds a throwaway user item only to test canBuy and to read the name and price
				// for the confirm dialog (type 11); no item is added here. When canBuy is false,
				// no dialog opens.
				Struct_Item item = mGame.mDataPool.getItem(24 + mSkill.mSkillID);
				Struct_UserItem userItem = mGame.mDataProcess.createUserItem(item, 0,
						true);
				if (mGame.mDataProcess.canBuy(userItem, 1))
				{
					String info = "将为您补齐技能书：" + mGame.mDataProcess.getUserItemName(userItem)
							+ "，需花费" + mGame.mDataProcess.getUserItemStorePrice(userItem)
							+ "蓝钻";

					mGame.mFrontUI.open(11,
							new Object[] { 14, "补齐技能书", info });
				}
			}
		}
	}

	/**
	 * Reads mSkill without a null check, so it must run only while a skill is chosen. It adds one
	 * book and refreshes both lists before deducting the store price through the second delta
	 * argument.
	 */
	public void doSupplyEnd()
	{
		// 生成并添加技能书
		Struct_Item item = mGame.mDataPool.getItem(24 + mSkill.mSkillID);
		mSkillBook = mGame.mDataProcess.createUserItem(item, 0, true);
		mGame.mClientDataSystem.addUserItem(mSkillBook, 1, false);

		// 初始化技能书列表
		updateSkillBookList();

		// 通知背包
		mGame.mBaseUI.mWndUser.mSubWndPack.updateItemList();

		// 消耗蓝钻
		mGame.mClientDataSystem.updateUserUsualAttribute(
				mGame.mDataPool.mMine, 0, -mGame.mDataProcess
						.getUserItemStorePrice(mSkillBook), 0, 0, 0, 0, 0);
		
		// 统计
		if (!mGame.mTutorials.mIsOpen)
		{
			// Purchases made while the tutorial is open are not counted.
			mGame.mDataPool.mMyGameData.mBuyCntWhole++;
		}
	}

	/**
	 * 执行选择技能。
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private boolean doSelectSkill(int x, int y)
	{
		boolean result = true;

		// An index below the skill count chooses that skill, an index equal to the count is the
		// clear cell, and anything else just closes the list.
		int index = mSkillScrollList.getListIndex(x, y);
		if (index >= 0 && index < mGame.mDataPool.mSkillList.size())
		{
			// The first tap previews the skill in front UI type 10, anchored at the row. Tapping
			// the same row again closes the list and commits the skill.
			if (index != mSkillSelectIndex)
			{
				mSkillSelectIndex = index;
				mSkillSelectAniCnt = 0;

				Struct_Skill skill = mGame.mDataPool.mSkillList
						.get(mSkillSelectIndex);
				Struct_UserSkill userSkill = mGame.mProcessUser.getUserSkill(
						mGame.mDataPool.mMine, skill.mSkillID);
				Rect rect = mSkillScrollList.getListRectByIndex(index);

				mGame.mFrontUI.open(10,
						new Object[] { skill, userSkill, rect });
			}
			else
			{
				doBack();

				Struct_Skill skill = mGame.mDataPool.mSkillList
						.get(mSkillSelectIndex);
				Struct_UserSkill userSkill = mGame.mProcessUser.getUserSkill(
						mGame.mDataPool.mMine, skill.mSkillID);

				// Passing a null book makes autoFill search the pack for this skill's book.
				initSkill(skill, userSkill, null);
			}
		}
		else if (index == mGame.mDataPool.mSkillList.size())
		{
			doBack();
			// The clear cell resets the skill, the learned entry and the book together.
			initSkill(null, null, null);
			result = false;
		}
		else
		{
			doBack();
			result = false;
		}

		return result;
	}

	/**
	 * 绘制选择技能。
	 * 
	 * @param canvas
	 */
	private void paintSelectSkill(Canvas canvas)
	{
		Rect showRect = mSkillScrollList.getShowRect();
		Common.drawFrame(canvas, Res.common_frame_bmp[3], showRect.left - 3,
				showRect.top - 3, showRect.width() + 6,
				showRect.height() + 6, 22, 0);

		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(),
				showRect.height());
		// Iterates one row past the list so the clear cell is included, and draws only rows that
		// overlap the visible rectangle.
		for (int i = 0; i < mGame.mDataPool.mSkillList.size() + 1; i++)
		{
			Rect rect = mSkillScrollList.getListRectByIndex(i);
			if ((rect.top < showRect.bottom) && (rect.bottom > showRect.top))
			{
				if (i < mGame.mDataPool.mSkillList.size())
				{
					Struct_Skill skill = mGame.mDataPool.mSkillList.get(i);

					if (i != mSkillSelectIndex)
					{
						paintScaleSingleSkill(canvas, skill, rect, 1.0f);
					}
					else
					{
						// Zoom for the newly picked row: scales 1.04, 1.08 and 1.12 over three
						// frames, then holds at 1.12. The counter advances in paint, so the speed
						// follows the frame rate.
						if (mSkillSelectAniCnt < 3)
						{
							paintScaleSingleSkill(canvas, skill, rect,
									1.0f + 0.04f * (mSkillSelectAniCnt + 1));
							mSkillSelectAniCnt++;
						}
						else
						{
							paintScaleSingleSkill(canvas, skill, rect, 1.12f);
						}
					}
				}
				else
				{
					Global.drawClipImage(canvas, Res.common_item_skill_bmp,
							306, 204, 51, 51, rect.centerX(), rect.centerY(),
							255, 3);
				}
			}
		}
		Global.setClip(canvas, 0, 0, 800, 480);
	}

	/**
	 * 绘制缩放绘制单个技能。
	 * 
	 * @param canvas
	 * @param skill
	 * @param rect
	 * @param scale
	 */
	private void paintScaleSingleSkill(Canvas canvas, Struct_Skill skill,
			Rect rect, float scale)
	{
		if (scale == 1.0f)
		{
			paintSingleSkill(canvas, skill, rect.left, rect.top, rect.width(),
					rect.height());
		}
		else
		{
			// A scale other than 1 renders the row into an offscreen bitmap of the row size, then
			// draws it scaled around the row centre; the bitmap is recycled on every call.
			Bitmap buffer = Global.createBuffer(rect.width(), rect.height());
			Canvas bCanvas = Global.getCanvas(buffer);
			paintSingleSkill(bCanvas, skill, 0, 0, rect.width(), rect.height());
			Global.drawScaleImage(canvas, buffer, scale, scale, rect
					.centerX(), rect.centerY(), 255, 3);
			buffer.recycle();
		}
	}

	/**
	 * 绘制单个技能。
	 * 
	 * @param canvas
	 * @param skill
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	private void paintSingleSkill(Canvas canvas, Struct_Skill skill, int x,
			int y, int w, int h)
	{
		Struct_UserSkill userSkill = mGame.mProcessUser.getUserSkill(
				mGame.mDataPool.mMine, skill.mSkillID);
		Common.paintSkillIcon(canvas, userSkill, skill, x + 2, y + 2);

		// An unlearned skill gets a background image and a lock icon centred over its icon.
		if (userSkill == null)
		{
			Global.drawImage(canvas, Res.multi_iconbg_png[2], w / 2 + x, h / 2
					+ y, 3);
			Global.drawImage(canvas, Res.common_lock_png, w / 2 + x, h / 2 + y,
					3);
		}
	}

	/**
	 * 执行选择技能书。
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private boolean doSelectSkillBook(int x, int y)
	{
		boolean result;

		// Same index rules as doSelectSkill, applied to the grouped book rows.
		int index = mSkillBookScrollList.getListIndex(x, y);
		if (index >= 0 && index < mSkillBookList.size())
		{
			if (index != mSkillBookSelectIndex)
			{
				mSkillBookSelectIndex = index;
				mSkillBookSelectAniCnt = 0;

				Struct_UserItem userItem = mSkillBookList.get(
						mSkillBookSelectIndex).get(0);
				Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);
				Rect rect = mSkillBookScrollList
						.getListRectByIndex(mSkillBookSelectIndex);

				// The first tap previews the group's first item in front UI type 9, anchored at
				// the row.
				mGame.mFrontUI.open(9, new Object[] { item,
						userItem, rect, -1 });
			}
			else
			{
				doBack();

				// The first item of the tapped group becomes the book to consume.
				mSkillBook = mSkillBookList.get(mSkillBookSelectIndex).get(0);
			}
			result = true;
		}
		else if (index == mSkillBookList.size())
		{
			doBack();
			// The clear cell removes the chosen book, so the upgrade will ask for one.
			mSkillBook = null;
			result = false;
		}
		else
		{
			doBack();
			result = false;
		}

		return result;
	}

	/**
	 * 绘制选择技能书。
	 * 
	 * @param canvas
	 */
	private void paintSelectSkillBook(Canvas canvas)
	{
		Rect showRect = mSkillBookScrollList.getShowRect();
		Common.drawFrame(canvas, Res.common_frame_bmp[3], showRect.left - 3,
				showRect.top - 3, showRect.width() + 6,
				showRect.height() + 6, 22, 0);

		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(),
				showRect.height());
		// Same culling, clear cell and zoom steps as paintSelectSkill, applied to book groups.
		for (int i = 0; i < mSkillBookList.size() + 1; i++)
		{
			Rect rect = mSkillBookScrollList.getListRectByIndex(i);
			if ((rect.top < showRect.bottom) && (rect.bottom > showRect.top))
			{
				if (i < mSkillBookList.size())
				{
					ArrayList<Struct_UserItem> userItemList = mSkillBookList
							.get(i);

					if (i != mSkillBookSelectIndex)
					{
						paintScaleSingleUserItemList(canvas, userItemList,
								rect, 1.0f);
					}
					else
					{
						if (mSkillBookSelectAniCnt < 3)
						{
							paintScaleSingleUserItemList(canvas, userItemList,
									rect, 1.0f + 0.04f * (mSkillBookSelectAniCnt + 1));
							mSkillBookSelectAniCnt++;
						}
						else
						{
							paintScaleSingleUserItemList(canvas, userItemList,
									rect, 1.12f);
						}
					}
				}
				else
				{
					Global.drawClipImage(canvas, Res.common_item_skill_bmp,
							306, 204, 51, 51, rect.centerX(), rect.centerY(),
							255, 3);
				}
			}
		}
		Global.setClip(canvas, 0, 0, 800, 480);
	}

	/**
	 * 绘制缩放绘制单个技能书列表。
	 * 
	 * @param canvas
	 * @param userItemList
	 * @param rect
	 * @param scale
	 */
	private void paintScaleSingleUserItemList(Canvas canvas,
			ArrayList<Struct_UserItem> userItemList, Rect rect, float scale)
	{
		if (scale == 1.0f)
		{
			// A book row is drawn from the whole group through paintItemListIcon, not from one
			// item; otherwise it uses the same offscreen scaling as paintScaleSingleSkill.
			Common.paintItemListIcon(canvas, mGame, userItemList, rect.left,
					rect.top, rect.width(), rect.height());
		}
		else
		{
			Bitmap buffer = Global.createBuffer(rect.width(), rect.height());
			Canvas bCanvas = Global.getCanvas(buffer);
			Common.paintItemListIcon(bCanvas, mGame, userItemList, 0, 0, rect
					.width(), rect.height());
			Global.drawScaleImage(canvas, buffer, scale, scale, rect
					.centerX(), rect.centerY(), 255, 3);
			buffer.recycle();
		}
	}

	/**
	 * 初始化矩形对象。
	 */
	private void initRect()
	{
		int x, y, w, h;

		// 当前等级矩形对象。
		x = MARGIN;
		// Sections stack downward with 10 px gaps: current level at y 10 to 90, next level 100 to
		// 160, book 170 to 250, money 260 to 300, and the button row from 310.
		y = MARGIN;
		w = mUIRect.width() - 2 * MARGIN;
		h = CURLEVELH;
		mCurLevelRect = new Rect(x, y, x + w, y + h);

		// 下一等级矩形对象。
		y = mCurLevelRect.bottom + MARGIN;
		h = NEXTLEVELH;
		mNextLevelRect = new Rect(x, y, x + w, y + h);

		// 技能书矩形对象。
		y = mNextLevelRect.bottom + MARGIN;
		h = SKILLBOOKH;
		mSkillBookRect = new Rect(x, y, x + w, y + h);

		// 金钱按钮矩形对象。
		y = mSkillBookRect.bottom + MARGIN;
		h = MONEYH;
		mMoneyRect = new Rect(x, y, x + w, y + h);

		// 按钮矩形。
		mRect = new Rect[RECTNUM];
		w = 68;
		h = 68;
		// Each slot is a 68 px square centred vertically in its 80 px section, with an equal left
		// inset. A delta of 6 puts mRect[0] at (16,16)-(84,84) and mRect[1] at (16,176)-(84,244).
		int delta = (mCurLevelRect.height() - h) / 2;
		x = mCurLevelRect.left + delta;
		y = mCurLevelRect.top + delta;
		mRect[0] = new Rect(x, y, x + w, y + h);

		w = 68;
		h = 68;
		delta = (mSkillBookRect.height() - h) / 2;
		x = mSkillBookRect.left + delta;
		y = mSkillBookRect.top + delta;
		mRect[1] = new Rect(x, y, x + w, y + h);

		w = 86;
		h = 40;
		// Three 86 by 40 buttons in one row below the money section: left-aligned, centred and
		// right-aligned within the panel width.
		y = mMoneyRect.bottom + MARGIN;
		x = MARGIN;
		mRect[2] = new Rect(x, y, x + w, y + h);
		x = (mUIRect.width() - w) / 2;
		mRect[3] = new Rect(x, y, x + w, y + h);
		x = mUIRect.width() - MARGIN - w;
		mRect[4] = new Rect(x, y, x + w, y + h);
	}

	/**
	 * 获取按钮序号。
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private int getRectIndex(int x, int y)
	{
		Point touchPoint = new Point(x - mUIRect.left, y - mUIRect.top);

		// Returns the first match in index order, or -1 when the point is outside all five
		// rectangles.
		for (int i = 0; i < RECTNUM; i++)
		{
			if (Global.pointInRect(touchPoint, mRect[i]))
				return i;
		}

		return -1;
	}
}
