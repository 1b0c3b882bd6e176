/*
 * Runs the panel for combining two identical materials from the player's pack into one material
 * one level higher, at a money cost plus one item 73 held in mJade. init lays out every hit area
 * through initRect and builds the popup scroll list; initMaterial then picks the material, builds
 * the result preview and refreshes the list, so init must run before initMaterial, paint or any
 * touch. mState chooses how input is read: at -1, doTouchUp tests the panel areas; at
 * SELECTMATERIAL, touches, scrolls and paintPopupMenu all go to the material list. A combine runs
 * doMaterialCombine's checks, pays through payCost, and only then lets doMaterialCombineEnd change
 * the inventory.
 */
package com.syribex.game.ui.base.subwnd_user;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_Y;

import java.util.ArrayList;

public class SubWnd_MaterialCombine {
	private static final int BUTTONH = 40;

	private static final int MONEYH = 40;
	private static final int JADEH = 50;
	private static final int MATERIALH = 195;

	private static final int MARGIN = 10;
	private final static int RECTNUM = 7;
	private static final int SFONTH = 18;
	private static final int TFONTH = 13;

	private final static int SELECTMATERIAL = 0;
	/**
	 * Cleared by destroy, so no method may run after destroy.
	 */
	private Game mGame;

	/**
	 * Item data for mUserMaterial. It is also drawn for the result preview, which is fine because
	 * the combined item keeps the same mItemID.
	 */
	private Struct_Item mItem;
	private Struct_UserItem mUserMaterial;
	/**
	 * Preview of the combine result. It is null when no material is chosen or when the material is
	 * already level 3 or higher.
	 */
	private Struct_UserItem mCombinedUserMaterial;
	/**
	 * The item 73 the player owns that the next combine will use up. It is null when none is in
	 * the pack, which blocks combining and allows a top-up.
	 */
	private Struct_UserItem mJade;
	private Rect mJadeRect;
	private Rect mMaterialRect;
	private Rect mMoneyRect;
	private ScrollControl_Y mMaterialScrollList;

	/**
	 * Each inner list is one group of combinable user items. Selection and info only use element 0
	 * of a group.
	 */
	private ArrayList<ArrayList<Struct_UserItem>> mMaterialList;
	/**
	 * -1 means no list entry is highlighted. A second touch on the highlighted entry confirms it.
	 */
	private int mMaterialSelectIndex;
	/**
	 * Frames the highlight has grown so far. paintSelectMaterial raises it from 0 up to 3.
	 */
	private int mMaterialSelectAniCnt;

	/**
	 * -1 is the main panel and SELECTMATERIAL (0) is the material list popup. No other value is
	 * ever set.
	 */
	private int mState;
	/**
	 * Hit areas relative to mUIRect. 0 and 1 are the two source slots, 2 is the result slot, 3 is
	 * the jade slot, and 4 to 6 are the buttons below the money bar, left to right.
	 */
	private Rect[] mRect;
	private Rect mUIRect;

	public SubWnd_MaterialCombine(Game game) {
		mGame = game;
	}

	public void destroy() {
		mGame = null;
		mUIRect = null;

		mMaterialRect = null;
		mJadeRect = null;
		mMoneyRect = null;
		mRect = null;
		mItem = null;
		mUserMaterial = null;
		mCombinedUserMaterial = null;
		mJade = null;

		if (mMaterialList != null) {
			mMaterialList.clear();
			mMaterialList = null;
		}
		if (mMaterialScrollList != null) {
			mMaterialScrollList.destroy();
			mMaterialScrollList = null;
		}
	}

	public void init(Rect UIRect) {
		mUIRect = UIRect;
		// Starts on the main panel, with no popup open.
		mState = -1;

		initRect();

		int h = 235;
		int w = 185;
		// the selection list pops up to the left of the material slot
		int x = mUIRect.left + mRect[0].left - w;
		int y = mUIRect.top + mRect[0].top;
		Rect showRect = new Rect(x, y, x + w, y + h);
		// showRect is in screen coordinates, so it adds mUIRect's origin, unlike mRect, which is
		// panel-relative.
		mMaterialScrollList = new ScrollControl_Y(showRect, 3, 55, 4, 55);
	}

	public void initMaterial(Struct_UserItem userMaterial) {
		mUserMaterial = userMaterial;
		if (mUserMaterial != null) {
			mItem = mGame.mDataPool.getItem(mUserMaterial.mItemID);
			// Level 3 and up gets no preview, and doMaterialCombine refuses it too. A level 2
			// material previews as level 3.
			if (Struct_UserItem.getItemLevel(mUserMaterial) >= 3) {
				mCombinedUserMaterial = null;
			} else {
				mCombinedUserMaterial = createCombinedMaterial();
			}
		} else {
			mCombinedUserMaterial = null;
		}

		// mJade is cleared and looked up again each time, so a new selection always picks up the
		// pack's current item 73.
		updateMaterialList();

		mJade = null;
		autoFill();
	}

	public void autoFill() {
		// Only fills an empty slot, and only while a material is chosen.
		if ((mUserMaterial != null) && (mJade == null)) {
			mJade = mGame.mProcessUser.getUserPropInPack(mGame.mDataPool.mMine,
					73);
		}
	}

	public int getState() {
		return mState;
	}

	public void updateMaterialList() {
		mMaterialList = mGame.mProcessUser
				.getUserCanCombineMaterialListInPack(mGame.mDataPool.mMine);
		// one extra entry at the end clears the selection
		mMaterialScrollList.setList(1 + mMaterialList.size());
	}

	/**
	 * Fling scrolling only matters while the list popup is open. Otherwise it is ignored.
	 */
	public void autoScroll(float vx, float vy) {
		switch (mState) {
		case SELECTMATERIAL:
			mMaterialScrollList.autoScroll(vx, vy);
		}
	}

	public void paint(Canvas canvas) {
		// Every panel rect is relative to mUIRect, so the canvas is shifted once here and shifted
		// back at the end.
		canvas.translate(mUIRect.left, mUIRect.top);

		paintMaterialRect(canvas);
		paintJadeRect(canvas);

		Common.drawFrame(canvas, Res.common_frame_bmp[10], mMoneyRect.left,
				mMoneyRect.top, mMoneyRect.width(), mMoneyRect.height(), 30, 0);
		Global.drawImage(canvas, Res.multi_money_png,
				mMoneyRect.centerX() - 10, mMoneyRect.centerY(), 10);
		if (mUserMaterial != null) {
			int money = mGame.mDataProcess.getMaterialCombineMoney(mUserMaterial);
			int numIndex = 16;
			// The cost is passed as a negative change. If the balance can't cover it, the digits
			// use strip 17 instead of 16.
			if (!mGame.mProcessUser.isMoneyEnough(mGame.mDataPool.mMine,
					-1 * money)) {
				numIndex = 17;
			}
			// The 16x21 cell at x=176 of the digit strip is drawn first, and the number itself
			// starts 16 px to its right.
			Global.drawClipImage(canvas, Res.common_num_bmp[numIndex], 176, 0, 16, 21,
					10 + mMoneyRect.centerX(), mMoneyRect.centerY(), 255, 6);
			Common.drawNum(canvas, Res.common_num_bmp[numIndex], "" + money, 1.0f, 16, 21,
					0, 10 + (16 + mMoneyRect.centerX()), mMoneyRect
							.centerY(), 6);
		}
		Global.drawImage(canvas, Res.common_btn_buy_png, mRect[4].centerX(),
				mRect[4].centerY(), 3);
		Global.drawImage(canvas, Res.common_yes_png, mRect[5].centerX(),
				mRect[5].centerY(), 3);
		Global.drawImage(canvas, Res.common_btn_supply_png, mRect[6].centerX(),
				mRect[6].centerY(), 3);

		canvas.translate(-mUIRect.left, -mUIRect.top);
		// Resets the clip to 0,0,800,480 for whatever is painted next.
		Global.setClip(canvas, 0, 0, 800, 480);
	}

	/**
	 * Called apart from paint, so the list popup is drawn on top of the panel.
	 */
	public void paintPopupMenu(Canvas canvas) {
		switch (mState) {
		case SELECTMATERIAL:
			paintSelectMaterial(canvas);
		}
	}

	private void paintMaterialRect(Canvas canvas) {

		Common.drawFrame(canvas, Res.common_frame_bmp[3], mMaterialRect.left,
				mMaterialRect.top, mMaterialRect.width(),
				mMaterialRect.height(), 22, 0);
		// Two icons are stacked at the centre of slot 0.
		Global.drawImage(canvas, Res.common_dlg_icon_png[3],
				mRect[0].centerX(), mRect[0].centerY(), 3);
		Global.drawImage(canvas, Res.common_dlg_icon_png[4],
				mRect[0].centerX(), mRect[0].centerY(), 3);
		Common.drawFrame(canvas, Res.common_frame_bmp[16], mRect[1].left,
				mRect[1].top, mRect[1].width(), mRect[1].height(), 20, 0);

		if (mUserMaterial != null) {
			int userMaterialCnt = mGame.mProcessUser.getUserItemCnt(mGame.mDataPool.mMine,
					mUserMaterial);
			// the count is split over the two slots, the first one takes the odd item
			paintScaleItemIcon(canvas, mUserMaterial, mItem, mRect[0]
					.centerX(), mRect[0].centerY(), 64.0F / 48.0F, 
					userMaterialCnt / 2 + (userMaterialCnt % 2 == 0 ? 0 : 1));
			if (userMaterialCnt > 1) {
				paintScaleItemIcon(canvas, mUserMaterial, mItem, mRect[1]
						.centerX(), mRect[1].centerY(), 64.0F / 48.0F,
						userMaterialCnt / 2);
			}
			if (Struct_UserItem.getItemLevel(mUserMaterial) >= 3) {
				Global.drawString(canvas, 18, 1, 0xFF108549, "已经是最高级的材料", 
						mRect[0].right + 10, mRect[2].top - 5 - 18 - 5,
						36);
			}

		} else {
			Global.drawString(canvas, 13, 1, Color.RED, "请选择材料", mRect[0].centerX(),
					mRect[0].bottom, 33);
		}

		Common.drawFrame(canvas, Res.common_frame_bmp[16], mRect[2].left,
				mRect[2].top, mRect[2].width(), mRect[2].height(), 20, 0);
		if (mCombinedUserMaterial != null) {
			paintScaleItemIcon(canvas, mCombinedUserMaterial, mItem,
					mRect[2].centerX(), mRect[2].centerY(), 64.0F / 48.0F, 0);
		}

		Global.drawImage(canvas, Res.common_dlg_icon_png[7],
				mMaterialRect.centerX(), mMaterialRect.centerY(), 3);

		Global.drawString(canvas, 18, 1, Color.BLACK, "合成需要两个相同材料", 
				mRect[0].right + 10, mRect[2].top - 5,
				36);

		String[] recoinIntro = new String[2];
		recoinIntro[0] = "通过合成获得高级材料";
		recoinIntro[1] = "成功率100%";
		for (int i = 0; i < recoinIntro.length; i++) {
			Global.drawString(canvas, 18, 1, 0xFF4C0000,
					recoinIntro[i], mRect[0].right + 10, mRect[2].bottom + 5
							+ i * (23), 20);
		}
	}

	/**
	 * Draws the icon into a new 51x51 bitmap, adds the count in its top-left when num is positive,
	 * and draws that bitmap scaled around (x, y). The scale 64/48 turns 51 px into about 68 px.
	 * The bitmap is recycled at once, so each call allocates a new one.
	 */
	private void paintScaleItemIcon(Canvas canvas,
			Struct_UserItem userItem, Struct_Item item,
			int x, int y, float scale, int num) {
		Bitmap buffer = Global.createBuffer(51, 51);
		Canvas bufferCanvas = Global.getCanvas(buffer);

		Common.paintItemIcon(bufferCanvas, userItem, item, 0, 0);

		if (num > 0) {
			Common.drawNum(bufferCanvas,
					Res.common_num_bmp[10], Integer.toString(num), 1.0f, 10, 13,
					0, 2, 2, 20);
		}

		Global.drawScaleImage(canvas, buffer, scale,
				scale, x, y, 255, 3);

		buffer.recycle();
	}

	private void paintJadeRect(Canvas canvas) {

		Common.drawFrame(canvas, Res.common_frame_bmp[10], mJadeRect.left,
				mJadeRect.top, mJadeRect.width(), mJadeRect.height(), 30, 0);
		// The rounded fill is the background of slot 3, which holds the jade icon.
		Global.fillRoundRect(canvas, 0xFF9CD6A5, mRect[3].left,
				mRect[3].top, mRect[3].width(), mRect[3].height(), 5, 5);

		if (mJade != null) {
			Struct_Item item = mGame.mDataPool.getItem(mJade.mItemID);
			int itemImgID = item.mItemImgID;
			// The item sheet is a grid of 51x51 cells, 8 per row. For itemImgID 19, the source is
			// column 3, row 2, which is (153, 102). It is scaled by 38/51 to fit the 38x38 slot.
			Global.drawClipScaleImage(canvas, 
					Res.common_item_skill_bmp,
					mRect[3].width() / 51.0F,
					mRect[3].height() / 51.0F, 51 * (itemImgID % 8),
					51 * (itemImgID / 8), 51, 51, mRect[3].centerX(),
					mRect[3].centerY(), 255, 3);

			String sizeStr = Game.mGamePoint.mDataProcess.getMaterialSize(mJade.mItemID,
					Struct_UserItem.getItemLevel(mJade));
			Global.drawHollowString(canvas, 15, 1, sizeStr, 
					mRect[3].right, mRect[3].bottom, 
					40, 0xFF000000,
					0xFFFFFFFF);

			// The owned count goes in the slot's top-left, and the size text goes at its
			// bottom-right.
			int userItemCnt = mGame.mProcessUser.getUserItemCnt(mGame.mDataPool.mMine, mJade);
			Common.drawNum(canvas, Res.common_num_bmp[10]
					, userItemCnt + "", 1.0f, 10, 13, 0, mRect[3].left,
					mRect[3].top, 20);
		}

		Global.drawString(canvas, 13, 0, Color.BLACK, "和田玉", mRect[3].right, mJadeRect.bottom, 
				36);
		// The required amount is always shown as 1. Only the strip changes: 16 when an item is
		// held, 17 when it is missing, just as the money line does.
		if (mJade != null) {
			Global.drawClipImage(canvas, Res.common_num_bmp[16], 176, 0, 16, 21,
					10 + mJadeRect.centerX(), mJadeRect.centerY(), 255, 6);
			Common.drawNum(canvas, Res.common_num_bmp[16], "" + 1, 1.0f, 16, 21, 0,
					10 + (16 + mJadeRect.centerX()), mJadeRect
							.centerY(), 6);
		} else {
			Global.drawClipImage(canvas, Res.common_num_bmp[17], 176, 0, 16, 21,
					10 + mJadeRect.centerX(), mJadeRect.centerY(), 255, 6);
			Common.drawNum(canvas, Res.common_num_bmp[17], "" + 1, 1.0f, 16, 21, 0,
					10 + (16 + mJadeRect.centerX()), mJadeRect
							.centerY(), 6);
		}

		Global.drawString(canvas, 13, 0, Color.BLACK, "（必选）", 
				mJadeRect.right - 90, mJadeRect.top + 15,
				3);

		if (mJade == null) {
			Global.drawString(canvas, 13, 0, Color.RED, "材料不足", 
					mJadeRect.right - 90, mJadeRect.bottom - 15,
					3);
		}
	}

	public void doIdle() {

	}

	/**
	 * Returns true only when it closes the list popup. On the main panel it returns false, so the
	 * caller handles the back action.
	 */
	public boolean doBack() {
		boolean bool = true;
		switch (mState) {
		case SELECTMATERIAL:
			mState = -1;
			bool = true;
			break;
		default:
			bool = false;
			break;
		}
		return bool;
	}

	/**
	 * Drag scrolling is handled only while the list popup is open.
	 */
	public void doScroll(Point point1, Point point2) {
		switch (mState) {
		case SELECTMATERIAL:
			mMaterialScrollList.doScroll(point1, point2);
		}
	}

	public boolean doTouchUp(int x, int y) {
		boolean bool = true;
		switch (mState) {
		default:
			bool = false;
			break;
		// Main panel: hit-test the areas. A miss returns false so the touch can go elsewhere.
		case -1:
			int index = getRectIndex(x, y);
			if (index >= 0) {
				switch (index) {
				case 0:
					if (mUserMaterial != null) {
						// mRect is relative to the panel, so it is shifted by mUIRect's origin
						// before it is passed out as a screen rect.
						Rect rect0 = new Rect(mUIRect.left
								+ mRect[0].left, mUIRect.top
								+ mRect[0].top, mUIRect.left
								+ mRect[0].right, mUIRect.top
								+ mRect[0].bottom);
						mGame.mFrontUI.open(9, new Object[] { mItem,
								mUserMaterial, rect0, 3 });
					}
					// Touching slot 0 always opens the list popup, even with no material chosen.
					// It clears the highlight and scrolls the list to the top.
					mState = 0;
					mMaterialSelectIndex = -1;
					mMaterialSelectAniCnt = 0;
					mMaterialScrollList.setPos(0);
					mMaterialScrollList.stopAutoScroll();
					break;
				case 1:
					// Slot 1 only reacts when it is actually drawn, meaning a count above 1.
					if ((mUserMaterial != null)
							&& (mGame.mProcessUser.getUserItemCnt(
									mGame.mDataPool.mMine, mUserMaterial) > 1)) {
						Rect rect1 = new Rect(mUIRect.left
								+ mRect[1].left, mUIRect.top
								+ mRect[1].top, mUIRect.left
								+ mRect[1].right, mUIRect.top
								+ mRect[1].bottom);
						mGame.mFrontUI.open(9, new Object[] { mItem,
								mUserMaterial, rect1, 3 });
					}
					break;
				case 2:
					if (mCombinedUserMaterial != null) {
						Rect rect2 = new Rect(mUIRect.left
								+ mRect[2].left, mUIRect.top
								+ mRect[2].top, mUIRect.left
								+ mRect[2].right, mUIRect.top
								+ mRect[2].bottom);
						// Same call as the source slots, except the last argument is -1 instead of
						// 3.
						mGame.mFrontUI.open(9, new Object[] {
								mItem, mCombinedUserMaterial, rect2, -1 });
					}
					break;
				case 3:
					if ((mUserMaterial != null) && (mJade != null)) {
						Struct_Item item = mGame.mDataPool
								.getItem(mJade.mItemID);
						Rect rect3 = new Rect(mUIRect.left
								+ mRect[3].left, mUIRect.top
								+ mRect[3].top, mUIRect.left
								+ mRect[3].right, mUIRect.top
								+ mRect[3].bottom);
						mGame.mFrontUI.open(9, new Object[] {
								item, mJade, rect3, 3 });
					}
					break;
				case 4:
					mGame.mBaseUI.toWndStore();
					break;
				case 5:
					doMaterialCombine();
					break;
				case 6:
					doSupply();
					break;
				}
			} else {
				bool = false;
			}
			break;
		// Inside the popup, every touch goes to the list, including touches outside it.
		case SELECTMATERIAL:
			bool = doSelectMaterial(x, y);
		}
		return bool;
	}

	/**
	 * The checks run in order: a material is chosen, its level is below 3, the count is not 1, and
	 * an item 73 is held. Only after that is money spent. If payCost returns false, nothing in the
	 * inventory changes.
	 */
	private void doMaterialCombine() {
		if (mUserMaterial == null) {
			mGame.mFrontUI
					.open(
							6,
							new Object[] { "",
									"您没有选择需要合成的材料，请选择需要合成的材料！" });
		} else if (Struct_UserItem.getItemLevel(mUserMaterial) >= 3) {
			mGame.mFrontUI.open(6, new Object[] { "", "已经是最高级的材料，无需合成！" });
		} else {
			int userMaterialCnt = mGame.mProcessUser.getUserItemCnt(mGame.mDataPool.mMine,
					mUserMaterial);
			if (userMaterialCnt == 1) {
				mGame.mFrontUI
						.open(
								6,
								new Object[] { "",
										"合成高级材料，需要两个相同的材料。您的材料数量不足，无法合成！" });
			} else if (mJade == null) {
				mGame.mFrontUI.open(6, new Object[] { "", "您没有和田玉，请选择购买或补齐按钮！" });
			} else {
				int money = mGame.mDataProcess.getMaterialCombineMoney(mUserMaterial);
				if (mGame.mDataProcess.payCost(money, 0, 0, false)) {
					doMaterialCombineEnd();
				}
			}
		}
	}

	private void doMaterialCombineEnd() {

		// The cost is computed again from the same material, so it matches the amount just paid in
		// doMaterialCombine.
		int money = mGame.mDataProcess.getMaterialCombineMoney(mUserMaterial);

		// The first attribute argument takes the money change. doSupplyEnd uses the second one for
		// its price.
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, -1 * money, 0, 0, 0, 0, 0,
						0);

		// Two copies are removed and one combined item is added, then one item 73 is spent. mJade
		// is cleared so that autoFill searches the pack again.
		mGame.mClientDataSystem.deleteUserItem(mUserMaterial, 2);
		mGame.mClientDataSystem.addUserItem(mCombinedUserMaterial, 1, false);

		mGame.mClientDataSystem.deleteUserItem(mJade, 1);
		mJade = null;

		// The material is looked up again in the pack. It becomes null when both remaining copies
		// were used up, and that also clears the preview.
		mUserMaterial = mGame.mProcessUser.getUserItemInPack(mGame.mDataPool.mMine,
				mUserMaterial);
		if (mUserMaterial != null) {
			mCombinedUserMaterial = createCombinedMaterial();
		} else {
			mCombinedUserMaterial = null;
		}

		autoFill();
		updateMaterialList();

		// The pack window's list is refreshed as well, so it shows the changed inventory.
		mGame.mBaseUI.mWndUser.mSubWndPack.updateItemList();
		mGame.mShareSystem.materialCombineShare();
	}

	private void doSupply() {
		if (mUserMaterial == null) {
			mGame.mFrontUI
					.open(
							6,
							new Object[] { "",
									"您没有选择需要合成的材料，请选择需要合成的材料！" });
		} else {
			if (mJade != null) {
				mGame.mFrontUI.open(6,
						new Object[] { "", "您已经有和田玉了，不需要补齐！" });
			} else {
				// A user item of item 73 is built only to check canBuy and to read its name and
				// price for the prompt. Nothing is added until doSupplyEnd.
				Struct_Item item = mGame.mDataPool.getItem(73);
				Struct_UserItem userItem = mGame.mDataProcess
						.createUserItem(item, 0, true);
				if (mGame.mDataProcess.canBuy(userItem, 1)) {
					String info = "将为您补齐"
							+ mGame.mDataProcess
									.getUserItemName(userItem)
							+ "，需花费"
							+ mGame.mDataProcess
									.getUserItemStorePrice(userItem)
							+ "蓝钻";
					// Opens front UI 11 with 17, the title and the message.
					mGame.mFrontUI.open(11, new Object[] { 17, "补齐和田玉",
							info });
				}
			}
		}
	}

	/**
	 * Adds one item 73 to the pack, keeps it as mJade, and charges its store price through the
	 * second attribute slot. It does not check mUserMaterial or canBuy itself.
	 */
	public void doSupplyEnd() {

		Struct_Item item = mGame.mDataPool.getItem(73);
		mJade = mGame.mDataProcess.createUserItem(item, 0, true);
		mGame.mClientDataSystem.addUserItem(mJade, 1, false);
		mGame.mBaseUI.mWndUser.mSubWndPack.updateItemList();

		int price = mGame.mDataProcess.getUserItemStorePrice(mJade);
		mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, -1 * price, 0, 0, 0, 0,
						0);
		// Purchases made while the tutorial is open are left out of the overall buy count.
		if(!mGame.mTutorials.mIsOpen) {
			mGame.mDataPool.mMyGameData.mBuyCntWhole ++;
		}
	}

	/**
	 * Entries 0 to size-1 are material groups, entry size is the extra clearing entry, and any
	 * other index, including -1 for a miss, just closes the popup. It returns true only for a
	 * material entry, so clearing or missing returns false.
	 */
	private boolean doSelectMaterial(int x, int y) {
		int index = mMaterialScrollList.getListIndex(x, y);
		boolean bool = false;
		if ((index >= 0) && (index < mMaterialList.size())) {
			// first touch shows the item info, a second touch on the same entry selects it
			if (index != mMaterialSelectIndex) {
				mMaterialSelectIndex = index;
				mMaterialSelectAniCnt = 0;

				Struct_UserItem userItem = mMaterialList.get(mMaterialSelectIndex).get(0);
				Struct_Item item = mGame.mDataPool.getItem(userItem.mItemID);

				// Passes the list rect as it is, in the list's own coordinates.
				Rect rect = mMaterialScrollList.getListRectByIndex(mMaterialSelectIndex);

				mGame.mFrontUI.open(9, new Object[] { item,
						userItem, rect, -1 });

			} else {
				// Closes the popup before initMaterial, so the panel is back at -1 when it is
				// rebuilt.
				doBack();

				Struct_UserItem userMaterial = mMaterialList.get(mMaterialSelectIndex).get(0);
				initMaterial(userMaterial);
			}
			bool = true;

		} else if (index == mMaterialList.size()) {
			doBack();
			initMaterial(null);
		} else {
			doBack();
		}
		return bool;
	}

	private void paintSelectMaterial(Canvas canvas) {
		Rect showRect = mMaterialScrollList.getShowRect();

		// The frame is drawn 3 px outside the visible area on each side.
		Common.drawFrame(canvas,
				Res.common_frame_bmp[3], showRect.left - 3, showRect.top
						- 3, showRect.width() + 6, showRect.height() + 6, 22,
				0);

		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(),
				showRect.height());
		// Loops over size + 1 entries, matching setList, and draws only the rows that overlap the
		// visible band.
		for (int i = 0; i < 1 + mMaterialList.size(); i++) {
			Rect rect = mMaterialScrollList.getListRectByIndex(i);
			if ((rect.top < showRect.bottom) && (rect.bottom > showRect.top)) {
				if (i < mMaterialList.size()) {

					ArrayList<Struct_UserItem> userItemList = mMaterialList.get(i);
					if (i != mMaterialSelectIndex) {
						paintScaleSingleUserItemList(canvas, userItemList,
								rect, 1.0F);
					} else {
						// the selected entry grows over a few frames
						if (mMaterialSelectAniCnt < 3) {
							// The counter advances once per painted frame, so the scale goes 1.04,
							// 1.08, 1.12 and then stays at 1.12.
							paintScaleSingleUserItemList(canvas, userItemList,
									rect, 1.0F + 0.04F
											* (1 + mMaterialSelectAniCnt));
							mMaterialSelectAniCnt = (1 + mMaterialSelectAniCnt);
						} else {
							paintScaleSingleUserItemList(canvas, userItemList,
									rect, 1.12F);
						}
					}
				} else {
					// The clearing entry is drawn from sheet cell column 6, row 4.
					Global.drawClipImage(canvas,
							Res.common_item_skill_bmp, 51 * 6, 51 * 4, 51, 51,
							rect.centerX(), rect.centerY(),
							255, 3);
				}
			}
		}
		Global.setClip(canvas, 0, 0, 800,
				480);
	}

	private void paintScaleSingleUserItemList(Canvas canvas,
			ArrayList<Struct_UserItem> userItemList, Rect rect,
			float scale) {
		// At scale 1 the list icon is painted straight onto the canvas. Any other scale goes
		// through a temporary bitmap that is scaled around the rect's centre and then recycled.
		if (scale == 1.0F) {
			Common.paintItemListIcon(canvas, mGame, userItemList,
					rect.left, rect.top, rect.width(),
					rect.height());
		} else {
			Bitmap buffer = Global.createBuffer(rect.width(),
					rect.height());
			Canvas bufferCanvas = Global.getCanvas(buffer);
			Common.paintItemListIcon(bufferCanvas, mGame, userItemList, 0, 0,
					rect.width(), rect.height());
			Global.drawScaleImage(canvas, buffer, scale,
					scale, rect.centerX(), rect.centerY(),
					255, 3);
			buffer.recycle();
		}
	}

	/**
	 * Copies the id, sub-id, star count and equipped flag, and raises the level by one. The caller
	 * must make sure mUserMaterial is not null.
	 */
	private Struct_UserItem createCombinedMaterial() {

		Struct_UserItem userItem = new Struct_UserItem();

		userItem.mItemID = mUserMaterial.mItemID;
		userItem.mItemSubID = mUserMaterial.mItemSubID;
		Struct_UserItem.setStarNum(userItem, Struct_UserItem.getStarNum(mUserMaterial));
		Struct_UserItem.setItemLevel(userItem, Struct_UserItem.getItemLevel(mUserMaterial) + 1);
		userItem.mIsEquiped = mUserMaterial.mIsEquiped;
		return userItem;
	}

	/**
	 * The layout is panel-relative. The material box spans y 10 to 205 (height 195), the jade bar
	 * spans 210 to 260, the money bar spans 265 to 305, and the buttons span 310 to 350.
	 */
	private void initRect() {
		int x = 10;
		int y = 10;
		int w = mUIRect.width() - 2 * 10;

		mMaterialRect = new Rect(x, y, x + w, 205);

		y = 5 + mMaterialRect.bottom;
		int h = 50;
		mJadeRect = new Rect(x, y, x + w, y + h);

		y = 5 + mJadeRect.bottom;
		h = 40;
		mMoneyRect = new Rect(x, y, x + w, y + h);

		mRect = new Rect[7];

		w = 90;
		h = 90;
		// delta = (195 - 180) / 3 = 5, so slot 0 is (20, 15) to (110, 105) and slot 1 is (20, 110)
		// to (110, 200).
		int delta = (mMaterialRect.height() - 2 * h) / 3;
		x = 10 + mMaterialRect.left;
		y = delta + mMaterialRect.top;
		mRect[0] = new Rect(x, y, x + w, y + h);
		mRect[1] = new Rect(x, y + h + delta, x + w, y + h + delta + h);

		// (195 - 90) / 2 rounds down to 52, so the result slot starts at y = 62 and sits 10 px
		// inside the right edge.
		delta = (mMaterialRect.height() - h) / 2;
		x = mMaterialRect.right - 10 - w;
		y = delta + mMaterialRect.top;
		mRect[2] = new Rect(x, y, x + w, y + h);

		w = 38;
		h = 38;
		x = mJadeRect.centerX() - 10 - w;
		// Centred vertically in the jade bar: 210 + (50 - 38) / 2 = 216. Its right edge is 10 px
		// left of the bar's centre.
		y = mJadeRect.top + (mJadeRect.height() - h) / 2;
		mRect[3] = new Rect(x, y, x + w, y + h);

		w = 86;
		h = 40;
		y = 5 + mMoneyRect.bottom;
		x = 10;
		mRect[4] = new Rect(x, y, x + w, y + h);

		// Button 5 is centred, and button 6 is 10 px from the right edge.
		x = (mUIRect.width() - w) / 2;
		mRect[5] = new Rect(x, y, x + w, y + h);

		x = mUIRect.width() - 10 - w;
		mRect[6] = new Rect(x, y, x + w, y + h);
	}

	/**
	 * Turns the screen touch into panel coordinates and returns the lowest index of the 7 areas
	 * that contains it, or -1 when none does.
	 */
	private int getRectIndex(int x, int y) {
		Point touchPoint = new Point(x - mUIRect.left, y
				- mUIRect.top);
		int i = 0;

		while (true) {
			if (i < 7) {
				if (Global.pointInRect(touchPoint, mRect[i])) {
					return i;
				}
			} else {
				i = -1;
				break;
			}
			i++;
		}
		return i;
	}
}
