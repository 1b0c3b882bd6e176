/*
 * Draws and handles the server-wide message window, with a scrolling list of posted messages, a
 * one-line input box and buttons for send, back and close. The constructor lays out
 * window-relative rectangles in initRect and then builds the scroll list inside the message area.
 * init clears the input and calls refreshData, which sizes the list from the data pool's message
 * list and, while mShowNew is set, jumps to the newest rows. Sending a message spends a pack item
 * if one is held, or else opens a buy prompt whose confirmation ends in buyAndUseMaiKe.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_GlobalInfo;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_Y;

public class Wnd_ShowGlobalInfo {
	public static final int WIDTH = 460;
	private static final int BUTTONH = 40;
	private static final int MARGIN = 20;
	private static final int LFONTH = 28;
	private static final int MFONTH = 20;
	private static final int TEXTRECTH = 50;
	private static final int INTERVAL = 10;
	private static final int INFORECTH = 280;
	public String mText;
	// variable
	private boolean mShowNew;
	// object
	private Game mGame;
	private ScrollControl_Y mScrollList;
	// ui rect
	private Rect mUIRect;
	private Rect mTitleRect;
	private Rect mInfoRect;
	private Rect mTextRect;
	private Rect mSendBtnRect;
	private Rect mBackBtnRect;
	private Rect mSmallCloseBtnRect;
	// const
	private static final int STRLINECNT = 4;

	public Wnd_ShowGlobalInfo(Game game) {
		mGame = game;
		initRect();
		// The visible list area sits 10 px inside mInfoRect on every side, and each row is
		// 28+4+12+1 = 45 px high.
		Rect showRect = new Rect(mInfoRect.left + 10, mInfoRect.top + 10,
				mInfoRect.right - 10, mInfoRect.bottom - 10);
		mScrollList = new ScrollControl_Y(showRect, 1, showRect.width(),
				STRLINECNT, 28 + 4 + 12 + 1);
	}

	public void destroy() {
		mGame = null;
		mUIRect = null;
		mTitleRect = null;
		mInfoRect = null;
		mTextRect = null;
		mSendBtnRect = null;
		mBackBtnRect = null;
		mSmallCloseBtnRect = null;
		mText = null;
		if (mScrollList != null) {
			mScrollList.destroy();
			mScrollList = null;
		}
	}

	public void setShowNew(boolean n) {
		mShowNew = n;
	}

	/**
	 * The list size is always refreshed. The position moves only in follow-newest mode, to the
	 * first of the last STRLINECNT rows: with 10 messages firstLine is 6, and with 2 messages
	 * max() clamps it to 0.
	 */
	public void refreshData() {
		mScrollList.setList(mGame.mDataPool.mGlobalInfoList.size());
		if (mShowNew) {
			int firstLine = Math.max(0, mGame.mDataPool.mGlobalInfoList.size()
					- STRLINECNT);
			mScrollList.setList(mGame.mDataPool.mGlobalInfoList.size());
			mScrollList.setPos(firstLine);
			mScrollList.stopAutoScroll();
		}
	}

	public void init() {
		mText = "";
		// 把游标切到最后一行
		setShowNew(true);
		refreshData();
	}

	public void autoScroll(float vx, float vy) {
		mScrollList.autoScroll(vx, vy);
	}

	public void paint(Canvas canvas) {
		doScreenshots(canvas);
	}

	/**
	 * Every rectangle is relative to the window, so the canvas is shifted to mUIRect's corner
	 * first and shifted back at the end.
	 */
	public void doScreenshots(Canvas canvas) {
		canvas.translate(mUIRect.left, mUIRect.top);
		Common.drawFrame(canvas, Res.common_frame_bmp[1], 0, 0, mUIRect.width(),
				mUIRect.height(), 22, 0);
		Global.drawString(canvas, LFONTH, 1, -1, "全服消息", mTitleRect.centerX(),
				mTitleRect.centerY(), 3);
		int x = mInfoRect.right + 3;
		// The scrollbar track is drawn just right of the message area and centred on it, assuming
		// a track height of 186. The thumb is offset by getStickDelta over a 153 px travel.
		int y = mInfoRect.top + (mInfoRect.height() - 186) / 2;
		Global.drawImage(canvas, Res.multi_stick_bg_png, x, y, 20);
		y += 4;
		int deltay = mScrollList.getStickDelta(153);
		Global.drawImage(canvas, Res.multi_stick_png[0], x, y + deltay, 20);
		Common.drawFrame(canvas, Res.common_frame_bmp[0], mInfoRect.left,
				mInfoRect.top, mInfoRect.width(), mInfoRect.height(), 15, 0);
		// 滚动列表
		int rowDelta = mScrollList.getRowDelta();
		Rect showRect = mScrollList.getShowRect();
		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(),
				showRect.height());
		for (int i = 0; i < mGame.mDataPool.mGlobalInfoList.size(); i++) {
			Rect rect = mScrollList.getListRectByIndex(i);
			// Only rows overlapping the visible area are drawn. The clip set just above hides the
			// parts that stick out.
			if (rect.top < showRect.bottom && rect.bottom > showRect.top) {
				Global.fillRect(canvas, 0xfffff000, rect.left, rect.bottom
						+ rowDelta / 2 - 1, rect.width(), 3);
				Struct_GlobalInfo globalInfo = mGame.mDataPool.mGlobalInfoList
						.get(i);
				// Messages whose nickname matches the local player's are drawn in green, and all
				// others in white.
				boolean isMine = globalInfo.mNickName
						.equals(mGame.mDataPool.mMine.mUserGamePara.mNickName);
				String nickName = Common.limitStringWidth(
						globalInfo.mNickName, 12);
				String showTime = Common.getShowTime(globalInfo.mTime);
				String info = Global.sumStr(nickName, " ", showTime, "\n",
						globalInfo.mText);
				String[] showStr = Global.splitString(info, MFONTH,
						rect.width(), 0, "\n");
				// Centres the wrapped lines in the row, with 5 px between lines. For a 45 px row
				// with 2 lines, (45 - 40 - 5) / 2 = 0.
				int shifty = (rect.height() - showStr.length * MFONTH
						- (showStr.length - 1) * 5) / 2;
				for (int j = 0; j < showStr.length; j++) {
					Global.drawString(canvas, MFONTH, 0,
							isMine ? 0xff00ff00 : 0xffffffff, showStr[j],
							rect.left, rect.top + shifty + j * (MFONTH + 5),
							20);

				}
			}
		}
		// Resets the clip to the full 800x480 area while the canvas is still translated, so the
		// input box and buttons below are not cut to the list area.
		Global.setClip(canvas, 0, 0, 800, 480);

		Common.drawFrame(canvas, Res.common_frame_bmp[3], mTextRect.left,
				mTextRect.top, mTextRect.width(), mTextRect.height(),
				22, 0);
		// An empty input shows a grey hint instead of the black typed text.
		if (mText.equals("")) {
			Global.drawString(canvas, MFONTH, 0, 0xffcec5c2,
					"使用金麦克可进行全服喊话", mTextRect.left + MARGIN / 2,
					mTextRect.centerY(), 6);
		} else {
			Global.drawString(canvas, MFONTH, 0, 0xff000000,
					mText, mTextRect.left + MARGIN / 2, mTextRect.centerY(),
					6);
		}
		Global.drawImage(canvas, Res.common_share_release_png,
				mSendBtnRect.centerX(), mSendBtnRect.centerY(), 3);
		Global.drawImage(canvas, Res.common_no_png, mBackBtnRect.centerX(),
				mBackBtnRect.centerY(), 3);
		Global.drawImage(canvas, Res.common_smallclose_png,
				mSmallCloseBtnRect.centerX(), mSmallCloseBtnRect.centerY(),
				3);
		canvas.translate(-mUIRect.left, -mUIRect.top);
		Global.setClip(canvas, 0, 0, 800, 480);
	}

	/**
	 * Touch points arrive in screen coordinates and are shifted into window coordinates for the
	 * scroll control. Reaching the bottom turns follow-newest mode back on, so the next
	 * refreshData keeps showing the latest messages.
	 */
	public void doScroll(Point point1, Point point2) {
		point1 = new Point(point1.x - mUIRect.left, point1.y - mUIRect.top);
		point2 = new Point(point2.x - mUIRect.left, point2.y - mUIRect.top);
		mScrollList.doScroll(point1, point2);
		if (mScrollList.isDownToBottom())
			setShowNew(true);
		else
			setShowNew(false);
	}

	/**
	 * Returns true only for the back and close buttons. Taps on the input box or the send button
	 * fall through to the final return false.
	 */
	public boolean doTouchUp(int x, int y) {
		Point point = new Point(x - mUIRect.left, y - mUIRect.top);
		if (Global.pointInRect(point, mTextRect))
			mGame.mFrontUI.popupTextInputDialog(13, mText);
		else if (Global.pointInRect(point, mSendBtnRect)) {
			if (mText.equals("")) {
				String flagStr = "请输入您要发布的消息！";
				mGame.mFrontUI.open(6, new Object[] { "", flagStr });
			} else {
				// When item 57 is in the pack, one is consumed and the message is sent. Otherwise
				// the store price is looked up and a purchase prompt opens.
				Struct_UserItem userItem = mGame.mProcessUser.getUserPropInPack(
						mGame.mDataPool.mMine, 57);
				if (userItem != null) {
					mGame.mClientDataSystem.addGlobalInfo(1, mText);
					mText = "";
					mGame.mClientDataSystem.deleteUserItem(userItem, 1);
					mGame.mFrontUI.popupSystemTip("您发布了全服消息！");
				} else {
					// 购买
					Struct_Item item = mGame.mDataPool.getItem(57);
					Struct_UserItem buyItem = mGame.mDataProcess.createUserItem(
							item, 0, true);
					int price = mGame.mDataProcess.getUserItemStorePrice(buyItem);
					// 弹出需要花钱并使用的对话框
					String str = Global
							.sumStr("您没有道具“金麦克”，无法发送全服消息！您是否愿意花费", price,
									"蓝钻购买并直接使用“金麦克”？");
					// 弹框
					mGame.mFrontUI.open(11, new Object[] { 19, "", str });
				}
			}
		} else if (Global.pointInRect(point, mBackBtnRect)) {
			mGame.mBaseUI.toLastUI();
			return true;
		} else if (Global.pointInRect(point, mSmallCloseBtnRect)) {
			mGame.mBaseUI.toLastUI();
			return true;
		} else
			return false;
		return false;
	}

	/**
	 * Takes the same price path as the send button and, only when payCost succeeds, sends mText,
	 * clears it and turns follow-newest mode on. It does not call refreshData itself.
	 */
	public void buyAndUseMaiKe() {
		// 购买
		Struct_Item item = mGame.mDataPool.getItem(57);
		Struct_UserItem buyItem = mGame.mDataProcess.createUserItem(item, 0,
				true);
		int price = mGame.mDataProcess.getUserItemStorePrice(buyItem);
		if (mGame.mDataProcess.payCost(0, price, 0, true)) {
			mGame.mClientDataSystem.addGlobalInfo(1, mText);
			mText = "";
			// 弹出提示已购买并直接使用
			mGame.mFrontUI.popupSystemTip("您发布了全服消息！");
			setShowNew(true);
		}
	}

	private void initRect() {
		int x = 340 / 2;
		int y = 12 / 2;
		// The window spans (170,6)-(630,474), which is 460 wide (matching WIDTH) and 468 high.
		mUIRect = new Rect(x, y, 630, 474);

		x = MARGIN * 2;
		y = MARGIN;
		int w = mUIRect.width() - MARGIN * 2 * 2;
		mTitleRect = new Rect(x, y, x + w, y + LFONTH);
		y = mTitleRect.bottom + MARGIN / 2;
		int h = INFORECTH;
		mInfoRect = new Rect(x, y, x + w, y + h);
		y = mInfoRect.bottom + MARGIN / 2;
		h = TEXTRECTH;
		mTextRect = new Rect(x, y, x + w, y + h);
		y = mTextRect.bottom + MARGIN / 2;
		h = BUTTONH;
		w = 86;
		// The two 86 px buttons split the leftover width into three equal gaps: (460 - 172) / 3 =
		// 96. Send spans 96..182 and back spans 278..364.
		int disx = (mUIRect.width() - w * 2) / 3;
		x = disx;
		mSendBtnRect = new Rect(x, y, x + w, y + h);
		x = x + w + disx;
		mBackBtnRect = new Rect(x, y, x + w, y + h);
		h = 21;
		// The small close button runs from (382,-19) to (496,44), so it extends above the window's
		// top edge and beyond its right edge.
		x = mUIRect.width() - 76 - 2;
		y = 2 - h;
		mSmallCloseBtnRect = new Rect(x, y, x + 114, 44);
	}
}
