/*
 * Draws and drives a full-screen user window with a character panel on the left, one of seven
 * switchable sub-windows on the right, a row of tab icons, a close button and a gold/money
 * readout. Call init before paint or any input method, because init builds every rectangle and
 * hands the panel rects to the sub-windows. mShowStyle picks which right-hand sub-window gets
 * paint, idle, scroll, back and touch calls. Whenever SubWnd_Char reports a state other than -1,
 * it takes idle, back, scroll and touch input ahead of the right-hand panel.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_Skill;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.data.struct.client.Struct_UserSkill;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.subwnd_user.SubWnd_Char;
import com.syribex.game.ui.base.subwnd_user.SubWnd_EquipLevelUp;
import com.syribex.game.ui.base.subwnd_user.SubWnd_EquipRecoin;
import com.syribex.game.ui.base.subwnd_user.SubWnd_Info;
import com.syribex.game.ui.base.subwnd_user.SubWnd_MaterialCombine;
import com.syribex.game.ui.base.subwnd_user.SubWnd_Pack;
import com.syribex.game.ui.base.subwnd_user.SubWnd_Skill;
import com.syribex.game.ui.base.subwnd_user.SubWnd_SkillLevelUp;

public class Wnd_User {
	public Game mGame;
	/**
	 * Left and right panels share this size; initRect centres them vertically inside mUIRect.
	 */
	public static final int SUBWNDWIDTH = 340;
	public static final int SUBWNDHEIGHT = 360;
	private static final int MARGIN = 20;
	public final static int EQUIP_MENU = 0;
	public final static int PROPS_MENU = 1;
	public final static int SKILL_MENU = 2;
	/**
	 * Index of the active right-hand sub-window, equal to one of the SUB_* values and to its tab
	 * index; init resets it to -1 so no case matches until a style is chosen.
	 */
	private int mShowStyle;

	public SubWnd_Char mSubWndChar;
	public SubWnd_Info mSubWndInfo;
	public SubWnd_Pack mSubWndPack;
	public SubWnd_Skill mSubWndSkill;
	public SubWnd_SkillLevelUp mSubWndSkillLevelUp;
	public SubWnd_EquipLevelUp mSubWndEquipLevelUp;
	public SubWnd_EquipRecoin mSubWndEquipRecoin;
	public SubWnd_MaterialCombine mSubWndMaterialCombine;

	/**
	 * These values double as indices into mRect and as icon columns in user_icon_png, so tab i
	 * always opens sub-window i.
	 */
	public static final int SUB_INFO = 0;
	public static final int SUB_PACK = 1;
	public static final int SUB_SKILL = 2;
	public static final int SUB_SKILLLEVELUP = 3;
	public static final int SUB_EQUIPLEVELUP = 4;
	public static final int SUB_EQUIPRECOIN = 5;
	public static final int SUB_MATERIALCOMBINE = 6;
	/**
	 * mUIRect, mLeftRect and mRightRect are in screen coordinates, while mRect and mCloseRect are
	 * relative to mUIRect's top-left corner.
	 */
	private Rect mUIRect;
	private Rect mLeftRect;
	private Rect mRightRect;

	private Rect[] mRect;
	private Rect mCloseRect;
	/**
	 * Either 7 or 1, set in initRect from whose user this is.
	 */
	private int mRectNum;

	private final static int INTERVAL = 10;

	public GameUser mUser;

	/**
	 * Every sub-window is created here, but none has rectangles until init runs.
	 */
	public Wnd_User(Game game) {
		mGame = game;
		mSubWndChar = new SubWnd_Char(mGame);
		mSubWndInfo = new SubWnd_Info(mGame);
		mSubWndPack = new SubWnd_Pack(mGame);
		mSubWndSkill = new SubWnd_Skill(mGame);
		mSubWndSkillLevelUp = new SubWnd_SkillLevelUp(mGame);
		mSubWndEquipLevelUp = new SubWnd_EquipLevelUp(mGame);
		mSubWndEquipRecoin = new SubWnd_EquipRecoin(mGame);
		mSubWndMaterialCombine = new SubWnd_MaterialCombine(mGame);
	}

	/**
	 * Each sub-window is null-checked before destroy, so a second call does nothing further; any
	 * other method called afterwards would dereference the nulled fields.
	 */
	public void destroy() {
		mGame = null;
		if (mSubWndChar != null) {
			mSubWndChar.destroy();
			mSubWndChar = null;
		}
		if (mSubWndInfo != null) {
			mSubWndInfo.destroy();
			mSubWndInfo = null;
		}
		if (mSubWndPack != null) {
			mSubWndPack.destroy();
			mSubWndPack = null;
		}
		if (mSubWndSkill != null) {
			mSubWndSkill.destroy();
			mSubWndSkill = null;
		}
		if (mSubWndSkillLevelUp != null) {
			mSubWndSkillLevelUp.destroy();
			mSubWndSkillLevelUp = null;
		}
		if (mSubWndEquipLevelUp != null) {
			mSubWndEquipLevelUp.destroy();
			mSubWndEquipLevelUp = null;
		}
		if (mSubWndEquipRecoin != null) {
			mSubWndEquipRecoin.destroy();
			mSubWndEquipRecoin = null;
		}
		if (mSubWndMaterialCombine != null) {
			mSubWndMaterialCombine.destroy();
			mSubWndMaterialCombine = null;
		}
		mUser = null;

		mUIRect = null;
		mLeftRect = null;
		mRightRect = null;

		mRect = null;
		mCloseRect = null;
	}

	/**
	 * What otherPara must hold depends on showStyle: SUB_SKILLLEVELUP reads a Struct_Skill,
	 * Struct_UserSkill and Struct_UserItem at indices 0 to 2, the three item sub-windows read a
	 * Struct_UserItem at index 0, and other styles never touch it.
	 */
	public void init(
		GameUser user,
		int showStyle,
		Object[] otherPara)
	{
		mUser = user;
		// mUser must already be set because initRect reads its ID, and initRect must run before
		// the sub-window inits below since they receive mLeftRect and mRightRect.
		initRect();
		mSubWndChar.init(mUser, mLeftRect);
		mSubWndInfo.init(mUser, mRightRect);
		mSubWndPack.init(mRightRect, -1);
		mSubWndSkill.init(mRightRect);
		mSubWndSkillLevelUp.init(mRightRect);
		mSubWndEquipLevelUp.init(mRightRect);
		mSubWndEquipRecoin.init(mRightRect);
		mSubWndMaterialCombine.init(mRightRect);

		// With -1, switchShowStyle always sees a change and its switch matches no case, so no
		// sub-window from an earlier session gets a doBack call.
		mShowStyle = -1;

		switchShowStyle(showStyle);
		// After the switch mShowStyle equals showStyle, so only the newly shown sub-window gets
		// its data.
		switch (mShowStyle) {
		case SUB_SKILLLEVELUP:
			mSubWndSkillLevelUp.initSkill(
				(Struct_Skill)otherPara[0],
				(Struct_UserSkill)otherPara[1],
				(Struct_UserItem)otherPara[2] );
			break;
		case SUB_EQUIPLEVELUP:
			mSubWndEquipLevelUp.initEquip((Struct_UserItem)otherPara[0]);
			break;
		case SUB_EQUIPRECOIN:
			mSubWndEquipRecoin.initEquip((Struct_UserItem)otherPara[0]);
			break;
		case SUB_MATERIALCOMBINE:
			mSubWndMaterialCombine.initMaterial((Struct_UserItem)otherPara[0]);
			break;
		}
	}

	public int getShowStyle() {
		return mShowStyle;
	}

	/**
	 * The outgoing sub-window gets doBack before the style changes, and passing the current style
	 * does nothing; for example, going from SUB_PACK to SUB_SKILL calls mSubWndPack.doBack and
	 * then sets 2. No range check is done.
	 */
	public void switchShowStyle(int showStyle) {
		if (mShowStyle != showStyle) {
			switch (mShowStyle) {
			case SUB_INFO:
				mSubWndInfo.doBack();
				break;
			case SUB_PACK:
				mSubWndPack.doBack();
				break;
			case SUB_SKILL:
				mSubWndSkill.doBack();
				break;
			case SUB_SKILLLEVELUP:
				mSubWndSkillLevelUp.doBack();
				break;
			case SUB_EQUIPLEVELUP:
				mSubWndEquipLevelUp.doBack();
				break;
			case SUB_EQUIPRECOIN:
				mSubWndEquipRecoin.doBack();
				break;
			case SUB_MATERIALCOMBINE:
				mSubWndMaterialCombine.doBack();
				break;
			}
			mShowStyle = showStyle;
		}
	}

	/**
	 * Only the right-hand sub-window gets the scroll; unlike the other input methods, the
	 * character panel's state is not checked here.
	 */
	public void autoScroll(float vx, float vy) {
		switch (mShowStyle) {
		case SUB_INFO:
			mSubWndInfo.autoScroll(vx, vy);
			break;
		case SUB_PACK:
			mSubWndPack.autoScroll(vx, vy);
			break;
		case SUB_SKILL:
			mSubWndSkill.autoScroll(vx, vy);
			break;
		case SUB_SKILLLEVELUP:
			mSubWndSkillLevelUp.autoScroll(vx, vy);
			break;
		case SUB_EQUIPLEVELUP:
			mSubWndEquipLevelUp.autoScroll(vx, vy);
			break;
		case SUB_EQUIPRECOIN:
			mSubWndEquipRecoin.autoScroll(vx, vy);
			break;
		case SUB_MATERIALCOMBINE:
			mSubWndMaterialCombine.autoScroll(vx, vy);
			break;
		}
	}

	/**
	 * doScreenshots paints the whole body first, so the popup menus drawn afterwards sit on top,
	 * the right panel's over the character panel's; SUB_INFO draws no popup.
	 */
	public void paint(Canvas canvas) {
		doScreenshots(canvas);
		mSubWndChar.paintPopupMenu(canvas);
		switch (mShowStyle) {
		case SUB_INFO:
			break;
		case SUB_PACK:
			mSubWndPack.paintPopupMenu(canvas);
			break;
		case SUB_SKILL:
			mSubWndSkill.paintPopupMenu(canvas);
			break;
		case SUB_SKILLLEVELUP:
			mSubWndSkillLevelUp.paintPopupMenu(canvas);
			break;
		case SUB_EQUIPLEVELUP:
			mSubWndEquipLevelUp.paintPopupMenu(canvas);
			break;
		case SUB_EQUIPRECOIN:
			mSubWndEquipRecoin.paintPopupMenu(canvas);
			break;
		case SUB_MATERIALCOMBINE:
			mSubWndMaterialCombine.paintPopupMenu(canvas);
			break;
		}
	}

	/**
	 * Paints, in order, the backdrop frame, tabs and close button, the currency row, both panel
	 * boxes, the titles and finally the sub-window contents.
	 */
	public void doScreenshots(Canvas canvas) {
		Common.drawFrame(
			canvas, Res.multi_bg_bmp,
			mUIRect.left, mUIRect.top,
			mUIRect.width(), mUIRect.height(),
			130, 0);

		// Tab and close rects are stored relative to mUIRect, so the canvas is shifted to draw
		// them, and the shift is undone below before any screen-coordinate drawing.
		canvas.translate(mUIRect.left, mUIRect.top);
		for (int i = 0; i < mRectNum; i++) {
			// The selected tab gets a highlight frame 2 px larger on every side.
			if (i == mShowStyle) {
				Common.drawFrame(
					canvas, Res.common_frame_bmp[16],
					mRect[i].left - 2, mRect[i].top - 2,
					mRect[i].width() + 4, mRect[i].height() + 4,
					20, 0);
			}
			// Icon i is cut from a 44x50 cell at x = i*44 in the strip, so tab 2 uses source x 88
			// to 132.
			Global.drawClipImage(
				canvas, Res.user_icon_png,
				i * 44, 0,
				44, 50,
				mRect[i].centerX(), mRect[i].centerY(),
				3);
		}
		Global.drawImage(
			canvas, Res.common_bigclose_png,
			mCloseRect.centerX(), mCloseRect.centerY(),
			3);
		canvas.translate(-mUIRect.left, -mUIRect.top);
		// Resets the clip to the full 800x480 screen the layout assumes.
		Global.setClip(canvas, 0, 0, 800, 480);

		int x = mLeftRect.left;
		// The currency row sits 30 px below the left panel; gold is drawn 48 px right of the
		// diamond icon at the panel's left edge, and money starts at the panel's centre.
		int y = mLeftRect.bottom + 30;
		Global.drawImage(canvas, Res.common_diamond_png,
			x, y,
			6);
		x += 48;
		Common.drawNum(
			canvas, Res.common_num_bmp[8],
			Integer.toString(
				Struct_UserAttribute.getGold(mUser.mUserAttribute)),
			1.0f, 10, 13, -2,
			x, y,
			6);

		x = mLeftRect.centerX();
		Global.drawImage(canvas, Res.multi_money_png,
			x, y,
			6);
		x += 48;
		long money = Struct_UserAttribute.getMoney(mUser.mUserAttribute);
		Common.drawNum(
			canvas, Res.common_num_bmp[9],
			Long.toString(money),
			1.0f, 10, 13, -2,
			x, y,
			6);

		// Each panel is filled and then outlined with a 4 px border, both with corner radius 15.
		Global.fillRoundRect(
			canvas, 0xff0275a7,
			mLeftRect.left, mLeftRect.top,
			mLeftRect.width(), mLeftRect.height(),
			15, 15);
		Global.drawRoundRect(
			canvas, -8073734,
			mLeftRect.left, mLeftRect.top,
			mLeftRect.width(), mLeftRect.height(),
			15, 15,
			4);
		Global.fillRoundRect(
			canvas, 0xff0275a7,
			mRightRect.left, mRightRect.top,
			mRightRect.width(), mRightRect.height(),
			15, 15);
		Global.drawRoundRect(
			canvas, -8073734,
			mRightRect.left, mRightRect.top,
			mRightRect.width(), mRightRect.height(),
			15, 15,
			4);

		// Titles sit 30 px above each panel; the right title follows mShowStyle, and an
		// out-of-range style gets none.
		Common.paintTitle(
			canvas, Res.common_title_frame_png,
			"属性", mLeftRect.centerX(), mLeftRect.top - 30);
		switch (mShowStyle) {
		case SUB_INFO:
			Common.paintTitle(
				canvas, Res.common_title_frame_png,
				"信息", mRightRect.centerX(), mRightRect.top - 30);
			break;
		case SUB_PACK:
			Common.paintTitle(
				canvas, Res.common_title_frame_png,
				"背包", mRightRect.centerX(), mRightRect.top - 30);
			break;
		case SUB_SKILL:
			Common.paintTitle(
				canvas, Res.common_title_frame_png,
				"技能", mRightRect.centerX(), mRightRect.top - 30);
			break;
		case SUB_SKILLLEVELUP:
			Common.paintTitle(
				canvas, Res.common_title_frame_png,
				"技能升级", mRightRect.centerX(), mRightRect.top - 30);
			break;
		case SUB_EQUIPLEVELUP:
			Common.paintTitle(
				canvas, Res.common_title_frame_png,
				"装备加星", mRightRect.centerX(), mRightRect.top - 30);
			break;
		case SUB_EQUIPRECOIN:
			Common.paintTitle(
				canvas, Res.common_title_frame_png,
				"装备重铸", mRightRect.centerX(), mRightRect.top - 30);
			break;
		case SUB_MATERIALCOMBINE:
			Common.paintTitle(
				canvas, Res.common_title_frame_png,
				"材料合成", mRightRect.centerX(), mRightRect.top - 30);
			break;
		}
		// The character panel is always painted, while the right side shows only the active
		// sub-window.
		mSubWndChar.paint(canvas);

		switch (mShowStyle) {
		case SUB_INFO:
			mSubWndInfo.paint(canvas);
			break;
		case SUB_PACK:
			mSubWndPack.paint(canvas);
			break;
		case SUB_SKILL:
			mSubWndSkill.paint(canvas);
			break;
		case SUB_SKILLLEVELUP:
			mSubWndSkillLevelUp.paint(canvas);
			break;
		case SUB_EQUIPLEVELUP:
			mSubWndEquipLevelUp.paint(canvas);
			break;
		case SUB_EQUIPRECOIN:
			mSubWndEquipRecoin.paint(canvas);
			break;
		case SUB_MATERIALCOMBINE:
			mSubWndMaterialCombine.paint(canvas);
			break;
		}
	}

	/**
	 * While the character panel's state is not -1, it alone is idled and the right panel is
	 * frozen.
	 */
	public void doIdle() {
		if (mSubWndChar.getState() != -1) {
			mSubWndChar.doIdle();
		} else {
			switch (mShowStyle) {
			case SUB_INFO:
				mSubWndInfo.doIdle();
				break;
			case SUB_PACK:
				mSubWndPack.doIdle();
				break;
			case SUB_SKILL:
				mSubWndSkill.doIdle();
				break;
			case SUB_SKILLLEVELUP:
				mSubWndSkillLevelUp.doIdle();
				break;
			case SUB_EQUIPLEVELUP:
				mSubWndEquipLevelUp.doIdle();
				break;
			case SUB_EQUIPRECOIN:
				mSubWndEquipRecoin.doIdle();
				break;
			case SUB_MATERIALCOMBINE:
				mSubWndMaterialCombine.doIdle();
				break;
			}
		}
	}

	/**
	 * Returns true only when a sub-window with a state other than -1 reports that it handled back;
	 * it returns false when neither panel is in such a state or the style is out of range.
	 */
	public boolean doBack() {
		boolean insideBack = false;
		if (mSubWndChar.getState() != -1) {
			insideBack = mSubWndChar.doBack();
		} else {
			switch (mShowStyle) {
			case SUB_INFO:
				if (mSubWndInfo.getState() != -1) {
					insideBack = mSubWndInfo.doBack();
				}
				break;
			case SUB_PACK:
				if (mSubWndPack.getState() != -1) {
					insideBack = mSubWndPack.doBack();
				}
				break;
			case SUB_SKILL:
				if (mSubWndSkill.getState() != -1) {
					insideBack = mSubWndSkill.doBack();
				}
				break;
			case SUB_SKILLLEVELUP:
				if (mSubWndSkillLevelUp.getState() != -1) {
					insideBack = mSubWndSkillLevelUp.doBack();
				}
				break;
			case SUB_EQUIPLEVELUP:
				if (mSubWndEquipLevelUp.getState() != -1) {
					insideBack = mSubWndEquipLevelUp.doBack();
				}
				break;
			case SUB_EQUIPRECOIN:
				if (mSubWndEquipRecoin.getState() != -1) {
					insideBack = mSubWndEquipRecoin.doBack();
				}
				break;
			case SUB_MATERIALCOMBINE:
				if (mSubWndMaterialCombine.getState() != -1) {
					insideBack = mSubWndMaterialCombine.doBack();
				}
				break;
			}
		}
		return insideBack;
	}

	/**
	 * While the character panel's state is not -1, a scroll gesture calls its doBack instead of
	 * scrolling anything.
	 */
	public void doScroll(Point point1, Point point2) {
		if (mSubWndChar.getState() != -1) {
			mSubWndChar.doBack();
		} else {
			switch (mShowStyle) {
			case SUB_INFO:
				mSubWndInfo.doScroll(point1, point2);
				break;
			case SUB_PACK:
				mSubWndPack.doScroll(point1, point2);
				break;
			case SUB_SKILL:
				mSubWndSkill.doScroll(point1, point2);
				break;
			case SUB_SKILLLEVELUP:
				mSubWndSkillLevelUp.doScroll(point1, point2);
				break;
			case SUB_EQUIPLEVELUP:
				mSubWndEquipLevelUp.doScroll(point1, point2);
				break;
			case SUB_EQUIPRECOIN:
				mSubWndEquipRecoin.doScroll(point1, point2);
				break;
			case SUB_MATERIALCOMBINE:
				mSubWndMaterialCombine.doScroll(point1, point2);
				break;
			}
		}
	}

	/**
	 * Touch order: an active character panel first, then an active right sub-window whose result
	 * is returned as is; otherwise tabs and close, then the character panel, then the right
	 * sub-window, and the first true wins. An unmatched style returns false.
	 */
	public boolean doTouchUp(int x, int y) {
		boolean retVal = false;
		if (mSubWndChar.getState() != -1) {
			retVal = mSubWndChar.doTouchUp(x, y);
		} else {
			switch (mShowStyle) {
			case SUB_INFO:
				if (mSubWndInfo.getState() != -1) {
					retVal = mSubWndInfo.doTouchUp(x, y);
					return retVal;
				}
				if (doUITouchUp(x, y)) {
					return true;
				} else if (mSubWndChar.doTouchUp(x, y)) {
					return true;
				} else if (mSubWndInfo.doTouchUp(x, y)) {
					return true;
				}
				break;
			case SUB_PACK:
				if (mSubWndPack.getState() != -1) {
					retVal = mSubWndPack.doTouchUp(x, y);
					return retVal;
				}
				if (doUITouchUp(x, y)) {
					return true;
				} else if (mSubWndChar.doTouchUp(x, y)) {
					return true;
				} else if (mSubWndPack.doTouchUp(x, y)) {
					return true;
				}
				break;
			case SUB_SKILL:
				if (mSubWndSkill.getState() != -1) {
					retVal = mSubWndSkill.doTouchUp(x, y);
					return retVal;
				}
				if (doUITouchUp(x, y)) {
					return true;
				} else if (mSubWndChar.doTouchUp(x, y)) {
					return true;
				} else if (mSubWndSkill.doTouchUp(x, y)) {
					return true;
				}
				break;
			case SUB_SKILLLEVELUP:
				if (mSubWndSkillLevelUp.getState() != -1) {
					retVal = mSubWndSkillLevelUp.doTouchUp(x, y);
					return retVal;
				}
				if (doUITouchUp(x, y)) {
					return true;
				} else if (mSubWndChar.doTouchUp(x, y)) {
					return true;
				} else if (mSubWndSkillLevelUp.doTouchUp(x, y)) {
					return true;
				}
				break;
			case SUB_EQUIPLEVELUP:
				if (mSubWndEquipLevelUp.getState() != -1) {
					retVal = mSubWndEquipLevelUp.doTouchUp(x, y);
					return retVal;
				}
				if (doUITouchUp(x, y)) {
					return true;
				} else if (mSubWndChar.doTouchUp(x, y)) {
					return true;
				} else if (mSubWndEquipLevelUp.doTouchUp(x, y)) {
					return true;
				}
				break;
			case SUB_EQUIPRECOIN:
				if (mSubWndEquipRecoin.getState() != -1) {
					retVal = mSubWndEquipRecoin.doTouchUp(x, y);
					return retVal;
				}
				if (doUITouchUp(x, y)) {
					return true;
				} else if (mSubWndChar.doTouchUp(x, y)) {
					return true;
				} else if (mSubWndEquipRecoin.doTouchUp(x, y)) {
					return true;
				}
				break;
			case SUB_MATERIALCOMBINE:
				if (mSubWndMaterialCombine.getState() != -1) {
					retVal = mSubWndMaterialCombine.doTouchUp(x, y);
					return retVal;
				}
				if (doUITouchUp(x, y)) {
					return true;
				} else if (mSubWndChar.doTouchUp(x, y)) {
					return true;
				} else if (mSubWndMaterialCombine.doTouchUp(x, y)) {
					return true;
				}
				break;
			}
		}
		return retVal;
	}

	/**
	 * A tap on a different tab switches style, and the four tool sub-windows are started with null
	 * data, so opening them from a tab selects nothing. A tap on the current tab or elsewhere
	 * falls through to the close-button check.
	 */
	private boolean doUITouchUp(int x, int y) {
		int index = getRectIndex(x, y);
		if (index >= 0 && index != mShowStyle) {
			switchShowStyle(index);
			switch (mShowStyle) {
			case SUB_SKILLLEVELUP:
				mSubWndSkillLevelUp.initSkill(null, null, null);
				break;
			case SUB_EQUIPLEVELUP:
				mSubWndEquipLevelUp.initEquip(null);
				break;
			case SUB_EQUIPRECOIN:
				mSubWndEquipRecoin.initEquip(null);
				break;
			case SUB_MATERIALCOMBINE:
				mSubWndMaterialCombine.initMaterial(null);
				break;
			}
			return true;
		} else {
			Point touchPoint =
				new Point(x - mUIRect.left, y - mUIRect.top);
			if (Global.pointInRect(touchPoint, mCloseRect)) {
				// Closing hands control back to the base UI's previous screen; this window's state
				// is left as is.
				mGame.mBaseUI.toLastUI();
				return true;
			}
		}
		return false;
	}

	/**
	 * With the fixed 800x480 screen: mUIRect = (35,0,765,480), left panel = (55,60,395,420) and
	 * right panel = (405,60,745,420), 10 px apart.
	 */
	private void initRect() {
		int x, y, w, h;
		x = 70 / 2;
		y = 0 / 2;
		mUIRect = new Rect(x, y, 800 - x, 480 - y);

		w = SUBWNDWIDTH;
		h = SUBWNDHEIGHT;
		x = mUIRect.left + MARGIN;
		y = mUIRect.top + (mUIRect.height() - h) / 2;
		mLeftRect = new Rect(x, y, x + w, y + h);
		x = mLeftRect.right + 10;
		mRightRect = new Rect(x, y, x + w, y + h);

		// Only the local player's own user gets all 7 tabs, so another user's window shows just
		// tab 0, the info sub-window.
		if (mUser.mUserID.equals(mGame.mDataPool.mMine.mUserID)) {
			mRectNum = 7;
		} else {
			mRectNum = 1;
		}
		mRect = new Rect[mRectNum];

		w = 44;
		h = 50;
		// Tabs start under the right panel's left edge, converted to UI-relative x: 405 - 35 =
		// 370.
		x = mRightRect.left - mUIRect.left;
		// tabs are centred in the strip below the right panel
		y = (mUIRect.height() - mRightRect.height()) / 2;
		// Gap above the panel is (480-360)/2 = 60, so y = (480+360)/2 + (60-50)/2 = 425, and 50 px
		// tabs end at 475 inside the 480 px UI.
		y = (mUIRect.height() + mRightRect.height()) / 2 + (y - h) / 2;

		// Tabs touch side by side, so the seventh spans x 634 to 678.
		for (int i = 0; i < mRectNum; i++) {
			mRect[i] = new Rect(
				x + i * w, y,
				x + i * w + w, y + h);
		}

		w = 64;
		x = mUIRect.width() - w;
		y = 0;
		// The close button is a 64x65 box in the UI's top-right corner, relative (666,0,730,65).
		mCloseRect = new Rect(x, y, x + w, y + 65);
	}

	/**
	 * Screen coordinates are shifted into UI-relative ones to match mRect; for example, a tap at
	 * (410,440) becomes (375,440) and hits tab 0, and a miss returns -1.
	 */
	private int getRectIndex(int x, int y) {
		Point touchPoint = new Point(x - mUIRect.left, y - mUIRect.top);
		for (int i = 0; i < mRectNum; i++) {
			if (Global.pointInRect(touchPoint, mRect[i])) {
				return i;
			}
		}
		return -1;
	}
}
