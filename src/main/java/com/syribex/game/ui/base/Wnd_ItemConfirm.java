/*
 * Shows a modal confirmation panel for one user item in one of four modes (gift, buy, sale,
 * destroy) and applies that mode's action when the confirm button is tapped. init must run before
 * paint or doTouchUp: it stores the mode, then builds the layout through initRect, picks the title
 * and resets the count and message. Drawing and touch handling both work in panel-local
 * coordinates, offset by the panel's top-left corner. The quantity lives in mNum in the form
 * Common.Xor returns and is passed back through Common.Xor wherever it is read or written.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.res.Res;

//通用物品确认框
public class Wnd_ItemConfirm {
	//静态常量
	public static final int SENDGIFT = 0;  //赠送
	public static final int BUY = 1;       //购买
	public static final int SALE = 2;      //出售
	public static final int DESTROY = 3;   //销毁
	/**
	 * Layout sizes in pixels; initRect stacks title, item, count, info and button boxes down the
	 * panel with MARGIN between them.
	 */
	private static final int WIDTH = 400;
	private static final int MARGIN = 20;
	private static final int TITLEFONTH = 24;
	private static final int CONTEXTFONTH = 18;
	private static final int ITEMFRAMEH = 130;
	private static final int NUMFRAMEH = 40;
	private static final int INFOFRAMEH = 60;
	private static final int BUTTONH = 35;
	//全局变量
	public String mInfo;         //赠送时为赠言，
	//私有变量
	private Game mGame;
	private GameUser mUser;           //当赠送时，赠送给谁
	private Struct_UserItem mUserItem; //操作的UserItem
	private String mTitle;
	/**
	 * Quantity kept in Common.Xor form; init sets it from Common.Xor(1) and doTouchUp steps it
	 * within the allowed range.
	 */
	private int mNum;
	private int mDialogStyle;         //对话框的风格
	/**
	 * How many entries of mRect getRectIndex tests: 2 in gift mode (item box, recipient avatar)
	 * and 3 otherwise (item box, minus, plus).
	 */
	private int mRectNum;             //点击域数量
	//UI布局
	private Rect mUIRect;
	private Rect mTitleRect;
	private Rect mItemRect;
	private Rect mNumRect;
	private Rect mInfoRect;
	private Rect mButtonRect;
	/**
	 * Hit areas in panel-local coordinates; what index 1 means depends on the mode, so paint and
	 * touch code switch on mDialogStyle before using it.
	 */
	private Rect[] mRect;
	private Rect mSmallCloseBtnRect;
	
	/*************************************************************************************
	 * 函数: Wnd_ItemConfirm(Game game)
	 * 描述: 构造函数
	 *************************************************************************************/
	public Wnd_ItemConfirm(Game game) {
		mGame = game;
	}
	
	/*************************************************************************************
	 * 函数: destroy()
	 * 描述: 释放资源
	 *************************************************************************************/
	public void destroy() {
		// After this the object must not be painted or touched again, since layout, item and game
		// references are gone.
		mGame = null;
		mUIRect = null;
		mTitleRect = null;
		mItemRect = null;
		mNumRect = null;
		mInfoRect = null;
		mButtonRect = null;
		mRect = null;
		mSmallCloseBtnRect = null;
		mTitle = null;
		mUserItem = null;
		mUser = null;
		mInfo = null;
	}
	
	/*************************************************************************************
	 * 函数: init()
	 * 描述: 初始化
	 *************************************************************************************/
	public void init(int dialogStyle, Struct_UserItem userItem, GameUser user) {
		mDialogStyle = dialogStyle;
		// The mode must be stored before initRect runs, because the size and contents of mRect
		// depend on it.
		initRect();
		
		switch (mDialogStyle) {
		case SENDGIFT:
			mTitle = "赠送";
			break;
		case BUY:
			mTitle = "购买";
			break;
		case SALE:
			mTitle = "出售";
			break;
		case DESTROY:
			mTitle = "销毁";
			break;
		// An unknown style leaves mTitle as set by any earlier init call.
		default:
			break;
		}
		
		mUserItem = userItem;
		mUser = user;
		// Each opening starts at a count of one.
		mNum = Common.Xor(1);
		mInfo = "";
	}
	
	/*************************************************************************************
	 * 函数: paint(Canvas canvas)
	 * 描述: 绘制函数
	 *************************************************************************************/
	public void paint(Canvas canvas) {
		doScreenshots(canvas);
	}
	
	/*************************************************************************************
	 * 函数: doScreenshots(Canvas canvas)
	 * 描述: 绘制界面
	 *************************************************************************************/
	public void doScreenshots(Canvas canvas) {
		int delta;
		int x, y;
		// The count is decoded once per frame and used for the count box and the price lines.
		int num = Common.Xor(mNum);
		// The item type, looked up by the user item's id, supplies the icon, the description text
		// and the sale price.
		Struct_Item type = mGame.mDataPool.getItem(mUserItem.mItemID);
		
		// 底
		canvas.translate(mUIRect.left, mUIRect.top);
		Common.drawFrame(canvas, Res.common_frame_bmp[1], 0, 0, mUIRect.width(),
				mUIRect.height(), 22, 0);
		// 标题
		Global.drawString(canvas, TITLEFONTH, 1, 0xffffffff,
				mTitle, mTitleRect.centerX(), mTitleRect.centerY(),
				3);
		// 物品底
		Common.drawFrame(canvas, Res.common_frame_bmp[0], mItemRect.left,
				mItemRect.top, mItemRect.width(), mItemRect.height(),
				15, 0);
		// 图标
		Common.drawFrame(canvas, Res.common_frame_bmp[16], mRect[0].left,
				mRect[0].top, mRect[0].width(), mRect[0].height(),
				20, 0);
		// Centres the 51-pixel icon in the 90-pixel box: (90 - 51) / 2 = 19 pixels in from its
		// left and top.
		x = mRect[0].left + (mRect[0].width() - 51) / 2;
		y = mRect[0].top + (mRect[0].height() - 51) / 2;
		Common.paintItemIcon(canvas, mUserItem, type, x, y);
		// 名称
		String string = mGame.mDataProcess.getUserItemName(mUserItem);
		Global.drawString(canvas, 13, 0, 0xff000000, string,
				mRect[0].centerX(), mRect[0].bottom, 33);
		// 说明
		switch (mDialogStyle) {
		case SENDGIFT:
			// 底
			Common.drawFrame(canvas, Res.common_frame_bmp[16], mRect[1].left,
					mRect[1].top, mRect[1].width(), mRect[1].height(),
					20, 0);

			// 头像
			int sex = mUser.mUserBaseInfo.mSex;
			// The recipient's sex selects the head image, drawn scaled to 42×42 and centred in the
			// avatar box.
			Global.drawScaleImage(canvas, Res.multi_head_bmp[sex][0], 42, 42,
					mRect[1].centerX(), mRect[1].centerY(), 0xff,
					3);
			// 昵称
			string = Common.limitStringWidth(
					mUser.mUserGamePara.mNickName, 7);
			Global.drawString(canvas, 13, 0, 0xff000000, string,
					mRect[1].centerX(), mRect[1].bottom, 33);
			// 中间图标
			Global.drawImage(canvas, Res.common_dlg_icon_png[7],
					mItemRect.centerX(), mItemRect.centerY(), 3);
			break;
		case BUY:
		case SALE:
		case DESTROY:
			// Gap in pixels between description lines.
			int disy = 2;
			// 物品说明的绘制
			int allowWidth = mItemRect.right - mRect[0].right - MARGIN
					- MARGIN;
			String info = type.mItemName;
			// The description is the name, a blank line, then the intro, or the label when the
			// intro is empty.
			if (type.mItemIntro.equals(""))
				info += "\n \n" + type.mItemLabel;
			else
				info += "\n \n" + type.mItemIntro;
			String[] strInfo = Global.splitString(info, CONTEXTFONTH,
					allowWidth, 0, "\n");

			// 中间垂直对齐方式
			delta = (mRect[0].height() - strInfo.length * CONTEXTFONTH - (strInfo.length - 1)
					* disy) / 2;
			for (int i = 0; i < strInfo.length; i++)
				Global.drawString(canvas, CONTEXTFONTH, 0, 0xffffffff,
						strInfo[i], mRect[0].right + MARGIN, mRect[0].top
								+ delta + i * (CONTEXTFONTH + disy),
						20);
			break;
		default:
			break;
		}
		// 数量
		Common.drawFrame(canvas, Res.common_frame_bmp[3], mNumRect.left,
				mNumRect.top, mNumRect.width(), mNumRect.height(),
				22, 0);
		Global.drawString(canvas, CONTEXTFONTH, 0, 0xff000000,
				Integer.toString(num), mNumRect.centerX(), mNumRect.centerY(),
				3);
		// 加减号
		switch (mDialogStyle) {
		// Minus and plus are drawn only in the modes where initRect created mRect[1] and mRect[2]
		// as those buttons.
		case BUY:
		case SALE:
		case DESTROY:
			// 减号
			Global.drawImage(canvas, Res.common_dlg_icon_png[5],
					mRect[1].centerX(), mRect[1].centerY(), 3);
			// 加号
			Global.drawImage(canvas, Res.common_dlg_icon_png[6],
					mRect[2].centerX(), mRect[2].centerY(), 3);
			break;
		default:
			break;
		}
		// 信息
		Common.drawFrame(canvas, Res.common_frame_bmp[3], mInfoRect.left,
				mInfoRect.top, mInfoRect.width(), mInfoRect.height(),
				22, 0);
		switch (mDialogStyle) {
		case SENDGIFT:
			// An empty message shows grey placeholder text instead.
			if (mInfo.equals(""))
				Global.drawString(canvas, CONTEXTFONTH, 0, 0xffcec5c2, "想对TA说",
						mInfoRect.left + 10, mInfoRect.centerY(), 6);
			else
				Global.drawString(canvas, CONTEXTFONTH, 0, 0xff000000, mInfo,
						mInfoRect.left + 10, mInfoRect.centerY(), 6);
			break;
		case BUY:
			// Shown cost is the store price times the current count, matching what the buy action
			// charges.
			string = Global.sumStr("您购买物品将花费：",
					mGame.mDataProcess.getUserItemStorePrice(mUserItem) * num, "蓝钻");
			Global.drawString(canvas, CONTEXTFONTH, 0, 0xff000000, string,
					mInfoRect.left + 10, mInfoRect.centerY(), 6);
			break;
		case SALE:
			string = Global.sumStr("您出售物品所得：",
					mGame.mDataProcess.getItemSalePrice(type) * num, "金币");
			Global.drawString(canvas, CONTEXTFONTH, 0, 0xff000000, string,
					mInfoRect.left + 10, mInfoRect.centerY(), 6);
			break;
		case DESTROY:
			Global.drawString(canvas, CONTEXTFONTH, 0, 0xff000000,
					"一旦销毁物品将永久消失！", mInfoRect.left + 10,
					mInfoRect.centerY(), 6);
			break;
		default:
			break;
		}
		// 按钮
		switch (mDialogStyle) {
		case SENDGIFT:
			Global.drawImage(canvas, Res.common_btn_sendgift_png, mButtonRect.left,
					mButtonRect.top, 20);
			break;
		case BUY:
			Global.drawImage(canvas, Res.common_btn_buy_png, mButtonRect.left,
					mButtonRect.top, 20);
			break;
		case SALE:
			Global.drawImage(canvas, Res.common_btn_sale_png, mButtonRect.left,
					mButtonRect.top, 20);
			break;
		case DESTROY:
			Global.drawImage(canvas, Res.common_btn_destroy_png, mButtonRect.left,
					mButtonRect.top, 20);
			break;
		default:
			break;
		}
		// 关闭按钮
		Global.drawImage(canvas, Res.common_smallclose_png,
				mSmallCloseBtnRect.centerX(), mSmallCloseBtnRect.centerY(),
				3);

		canvas.translate(-mUIRect.left, -mUIRect.top);
		// Restores the clip to the full 800×480 screen for whatever draws next.
		Global.setClip(canvas, 0, 0, 800, 480);
	}
	
	/*************************************************************************************
	 * 函数: doTouchUp(int x, int y)
	 * 描述: 触屏响应函数
	 *************************************************************************************/
	public boolean doTouchUp(int x, int y) {
		// Returns false only when the touch hits none of this panel's areas.
		boolean isDo = true;
		int num = Common.Xor(mNum);
		Struct_Item type = mGame.mDataPool.getItem(mUserItem.mItemID);
		// Hit areas are tested before the buttons, so they take priority where they overlap.
		int index = getRectIndex(x, y);
		if (index >= 0) {
			switch (index) {
			case 0:
				// Converts the icon box back to screen coordinates to anchor the popup.
				Rect rect = new Rect(mUIRect.left + mRect[0].left, mUIRect.top
						+ mRect[0].top, mUIRect.left + mRect[0].right,
						mUIRect.top + mRect[0].bottom);
				mGame.mFrontUI.open(
						9,
						new Object[] {
								type,
								mUserItem,
								rect,
								-1 });
				break;
			// In gift mode index 1 is the recipient avatar; in the other modes it is the minus
			// button.
			case 1:
				switch (mDialogStyle) {
				case SENDGIFT:
					rect = new Rect(mUIRect.left + mRect[1].left, mUIRect.top
							+ mRect[1].top, mUIRect.left + mRect[1].right,
							mUIRect.top + mRect[1].bottom);
					String msg = Common.limitStringWidth(
							mUser.mUserCorpPara.mSignature, 20);
					mGame.mFrontUI.open(
							8,
							new Object[] {
									mUser.mUserGamePara.mNickName,
									mGame.mProcessUser.getTip(mUser),
									"心情语：" + msg, rect,
									0 });

					break;
				case BUY:
				case SALE:
				case DESTROY:
				default:
					// The count never drops below one.
					if (num > 1)
						mNum = Common.Xor(num - 1);
					break;
				}
				break;
			case 2:
				// Upper bound: 99 when buying, otherwise the number of this item the player holds;
				// holding 5 copies, plus stops at 5.
				int MaxNum;
				if (mDialogStyle == BUY)
					MaxNum = 99;
				else
					MaxNum = mGame.mProcessUser.getUserItemCnt(
							mGame.mDataPool.mMine, mUserItem);
				if (num < MaxNum)
					mNum = Common.Xor(num + 1);
				break;
			default:
				break;
			}
		} else if (Global.pointInRect(new Point(x - mUIRect.left, y - mUIRect.top), mButtonRect)) {
			// 关闭窗口
			mGame.mBaseUI.toLastUI();
			switch (mDialogStyle) {
			case SENDGIFT: 
				// 系统扣除当前的User道具
				mGame.mClientDataSystem.deleteUserItem(mUserItem, 1);
				// 向朋友发送礼物
				mGame.mMessageSystem.sendItemGift_Friend(mUser,
						mUserItem, mInfo);
				// 更新背包界面
				mGame.mBaseUI.mWndUser.mSubWndPack.updateItemList();
				// 弹出系统提示
				mGame.mFrontUI.open(6,
								new Object[] { "送礼", "礼物已送出" });
				break;
			case BUY:
				// Nothing changes unless canBuy accepts this count.
				if (mGame.mDataProcess.canBuy(mUserItem, num)) {
					// A fresh user item is built from the type and num copies of it are added.
					Struct_UserItem userItem = mGame.mDataProcess
							.createUserItem(type,
									0, true);
					// 将道具加入背包
					mGame.mClientDataSystem.addUserItem(userItem, num, true);
					// 扣除金钱
					int userItemPrice = mGame.mDataProcess.getUserItemStorePrice(mUserItem);
					// Charges num times the store price, passed as a negative value in the slot
					// after the one that sale credits.
					mGame.mClientDataSystem.updateUserUsualAttribute(
							mGame.mDataPool.mMine, 0, -num * userItemPrice, 0, 0, 0, 0, 0);
					// 处理买过X件新手任务
					if (!mGame.mTutorials.mIsOpen)
						mGame.mDataPool.mMyGameData.mBuyCntWhole++;
				}
				break;
			case SALE:
				// 加金钱
				int money = num
						* mGame.mDataProcess.getItemSalePrice(type);
				// Credits num times the sale price in the first attribute slot, then removes the
				// same number of copies from the pack.
				mGame.mClientDataSystem.updateUserUsualAttribute(
						mGame.mDataPool.mMine, money, 0, 0, 0, 0, 0, 0);
				// 将包裹里的道具删除
				mGame.mClientDataSystem.deleteUserItem(mUserItem, num);
					// 更新背包界面
				mGame.mBaseUI.mWndUser.mSubWndPack
						.updateItemList();
				break;
			case DESTROY:
				// 销毁物品
				mGame.mClientDataSystem.deleteUserItem(mUserItem, num);
				// 更新背包界面
				mGame.mBaseUI.mWndUser.mSubWndPack.updateItemList();
				break;
			default:
				break;
			}
		} else if (Global.pointInRect(new Point(x - mUIRect.left, y - mUIRect.top), mSmallCloseBtnRect)) {
			// The small close button only returns to the previous UI, with no action.
			mGame.mBaseUI.toLastUI();
		} else if (Global.pointInRect(new Point(x - mUIRect.left, y - mUIRect.top), mInfoRect)
				&& mDialogStyle == SENDGIFT) {
			// Only in gift mode does the message box open text input dialog 11, seeded with the
			// current message.
			mGame.mFrontUI.popupTextInputDialog(11, mInfo);
		} else {
			isDo = false;
		}
		return isDo;
	}
	
	/*************************************************************************************
	 * 函数: initRect()
	 * 描述: 初始化UI布局
	 *************************************************************************************/
	private void initRect() {
		// 初始化边界
		int x = 400 / 2;
		// The panel spans (200, 35) to (600, 444): 400 wide and 409 tall.
		int y = 71 / 2;
		mUIRect = new Rect(x, y, x + WIDTH, 444);
		
		// 初始化标题
		x = MARGIN;
		y = MARGIN;
		int w = mUIRect.width() - 2 * MARGIN;
		int h = TITLEFONTH;
		// Boxes stack downward: title y 20–44, item 64–194, count 214–254, info 274–334, button
		// 354–389.
		mTitleRect = new Rect(x, y, x + w, y + h);
		
		// 初始化物品
		x = MARGIN;
		y = mTitleRect.bottom + MARGIN;
		w = mUIRect.width() - 2 * MARGIN;
		h = ITEMFRAMEH;
		mItemRect = new Rect(x, y, x + w, y + h);
		
		// 初始化数量
		w = 80;
		h = NUMFRAMEH;
		// The 80-wide count box is centred: x = (400 - 80) / 2 = 160.
		x = (mUIRect.width() - w) / 2;
		y = mItemRect.bottom + MARGIN;
		mNumRect = new Rect(x, y, x + w, y + h);
		
		// 初始化信息
		x = MARGIN;
		y = mNumRect.bottom + MARGIN;
		w = mUIRect.width() - 2 * MARGIN;
		h = INFOFRAMEH;
		mInfoRect = new Rect(x, y, x + w, y + h);
		
		// 初始化按钮
		w = 68;
		h = BUTTONH;
		x = (mUIRect.width() - w) / 2;
		y = mInfoRect.bottom + MARGIN;
		mButtonRect = new Rect(x, y, x + w, y + h);
		
		// 初始化关闭按钮
		w = 114;
		h = 21;
		// The close area starts at x = 400 - 114 + 36 = 322 and at y = -19, so it reaches above
		// the panel's top edge.
		x = mUIRect.width() - w + 38 - 2;
		y = 2 - h;
		mSmallCloseBtnRect = new Rect(x, y, x + w, 44);
		
		// 初始化点击域
		switch (mDialogStyle) {
		case SENDGIFT:
			mRectNum = 2;
			mRect = new Rect[mRectNum];
			// 物品状态框
			w = 90;
			h = 90;
			x = mItemRect.left + MARGIN;
			y = mItemRect.top + MARGIN;
			mRect[0] = new Rect(x, y, x + w, y + h);
			// 被赠送用户头像框
			x = mItemRect.right - MARGIN - w;
			mRect[1] = new Rect(x, y, x + w, y + h);
			break;
		case BUY:
		case SALE:
		case DESTROY:
			mRectNum = 3;
			mRect = new Rect[mRectNum];
			// 物品状态框
			w = 90;
			h = 90;
			x = mItemRect.left + MARGIN;
			y = mItemRect.top + MARGIN;
			mRect[0] = new Rect(x, y, x + w, y + h);
			// 减号
			w = 50;
			h = 50;
			// Minus sits 20 pixels left of the count box (x 90–140) and plus 20 pixels right of it
			// (x 260–310), both 50 high and centred on the box at y 209.
			x = mNumRect.left - 20 - w;
			y = mNumRect.centerY() - 25;
			mRect[1] = new Rect(x, y, x + w, y + h);
			// 加号
			x = mNumRect.right + 20;
			mRect[2] = new Rect(x, y, x + w, y + h);
			break;
		default:
			break;
		}
	}
	
	/*************************************************************************************
	 * 函数: getRectIndex(int x, int y)
	 * 描述: 获取触点序号
	 *************************************************************************************/
	private int getRectIndex(int x, int y) {
		int i;
		// Converts a screen point to panel coordinates; the first matching area wins and -1 means
		// no match, relying on mRect from initRect.
		Point pt = new Point(x - mUIRect.left, y - mUIRect.top);
		for (i = 0; i < mRectNum; i++)
			if (Global.pointInRect(pt, mRect[i]))
				return i;
		return -1;
	}
}
