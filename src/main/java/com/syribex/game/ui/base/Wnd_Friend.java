/*
 * Drives the friends window: a 502×402 panel with five category tabs, a scrolling friend list, a
 * swipeable per-friend detail page, a nickname search form and a back arrow. The host calls init
 * to pick a category and place the window, then forwards taps, drags, flings, back presses and
 * paint calls, each routed by mState (list, detail or find). Tap and drag points arrive in screen
 * coordinates and are shifted by mUIRect into window-local ones, which matches the canvas
 * translation used while painting. mShowUserFriendDataList is one list shared by the list view,
 * the detail pages, deleteFriend and doFind, and mScrollList and mPageScroll are resized whenever
 * it is replaced.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.component.Common;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserFriendData;
import com.syribex.game.data.struct.weibo.Struct_WeiboUser;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.Doll;
import com.syribex.game.ui.base.engine.PageScroll_X;
import com.syribex.game.ui.base.engine.ScrollControl_Y;

import java.util.ArrayList;

/**
 * 类描述：好友
 */
public class Wnd_Friend {
	public static final int FRIEND_LIST = 0;

	private static final int FRIEND_DETAIL = 1;

	private static final int FRIEND_FIND = 2;

	public static final int WIDTH = 502, HEIGHT = 402;

	public static final int MARGIN = 20;

	/**
	 * Number of mRect entries: five category tabs plus the back arrow; getRectIndex scans exactly
	 * this many.
	 */
	private static final int RECTNUM = 6;

	private Game mGame;

	/**
	 * Window rectangle on screen; only its position changes (setPosition), and its offset converts
	 * taps and translates the canvas.
	 */
	private Rect mUIRect;

	/**
	 * Content area in window coordinates, (25,25)-(377,377), holding the list, the detail pages
	 * and the search form.
	 */
	private Rect mAreaRect;

	private Rect[] mRect;

	private int mState;

	/**
	 * Active tab as a bit value: 1, 2, 4 and 8 pick lists from the data pool in setFriendCategory,
	 * while 16 is the search tab, whose list comes from doFind.
	 */
	private int mFriendCategory;

	/**
	 * Selected entry in mShowUserFriendDataList, -1 when none; set on list taps and from the
	 * detail page index, and read by deleteFriend and the list highlight.
	 */
	private int mFriendIndex;

	private ArrayList<Struct_UserFriendData> mShowUserFriendDataList;

	private ScrollControl_Y mScrollList;

	/**
	 * Two action buttons in row-local coordinates, not window ones; getFriendBtnRectIndex adds the
	 * row position before testing them.
	 */
	private Rect[] mFriendBtnRect;

	private PageScroll_X mPageScroll;

	/**
	 * Ten action slots in two columns of five plus the back button at index 10; slot i lines up
	 * with label i built in paintDetail and with case i in doFriendDetailSelected.
	 */
	private Rect[] mDetailRect;

	/**
	 * Search text: drawn in the find form and passed to the search by doFind; an empty value only
	 * pops a tip.
	 */
	public String mFindNickName;

	public String mSearchNickName;

	private Rect[] mFindRect;

	public Wnd_Friend(Game game) {
		// initRect must run before anything else here, because the list geometry below reads
		// mAreaRect.
		mGame = game;
		initRect();
		// The list column takes 330 px of the 352-px area, from x 25 to 355, leaving room for the
		// scroll bar that paintList draws at x 358.
		int w = 330, h = mAreaRect.height();
		int x = mAreaRect.left, y = mAreaRect.top;
		Rect showRect = new Rect(x, y, x + w, y + h);
		mScrollList = new ScrollControl_Y(showRect, 1, showRect.width(), 5, 69);

		// Detail pages span the whole area, so one page is 352 px wide, the same width paintUI
		// uses to place neighbouring pages.
		mPageScroll = new PageScroll_X(mAreaRect);
	}

	/**
	 * Releases both scrollers and drops all references; afterwards the object cannot be painted or
	 * touched, since mGame and the rects are null.
	 */
	public void destroy() {
		mGame = null;

		mUIRect = null;
		mAreaRect = null;
		mRect = null;

		if (mShowUserFriendDataList != null) {
			mShowUserFriendDataList.clear();
			mShowUserFriendDataList = null;
		}

		if (mScrollList != null) {
			mScrollList.destroy();
			mScrollList = null;
		}
		mFriendBtnRect = null;
		mDetailRect = null;

		if (mPageScroll != null) {
			mPageScroll.destroy();
			mPageScroll = null;
		}

		mFindRect = null;
		mFindNickName = null;
		mSearchNickName = null;
	}

	/**
	 * Rebuilds the friend UI data under a progress indicator. Only the game and city tabs (1 and
	 * 2) re-fetch their list and jump to the first row; tabs 4 and 8 and the search tab keep the
	 * list already shown.
	 */
	public void refreshData() {
		mGame.mFrontUI.startGameProgress("", "请稍后...");
		mGame.mDataPool.prepareFriendUIData(mGame.mDataPool.mMyFriendDataList);
		if (mFriendCategory == 1
				|| mFriendCategory == 2) {
			setFriendCategory(mFriendCategory, true);
		}
		mGame.mFrontUI.endGameProgress();
	}

	/**
	 * Setup before showing the window. Category 16 goes straight to the search form without
	 * touching the list; any other value loads that tab through setFriendCategory. The window is
	 * then placed at (298,39), spanning x 298–800 and y 39–441, and both search strings are
	 * cleared.
	 */
	public void init(int friendCategory) {
		mGame.mDataPool.prepareFriendUIData(mGame.mDataPool.mMyFriendDataList);
		if (friendCategory == 16) {
			mFriendCategory = friendCategory;
			mState = FRIEND_FIND;
		} else {
			setFriendCategory(friendCategory, true);
		}
		setPosition(298, 39);
		mFindNickName = "";
		mSearchNickName = "";

	}

	public void setPosition(int x, int y) {
		mUIRect.left = x;
		mUIRect.top = y;
		mUIRect.right = x + WIDTH;
		mUIRect.bottom = y + HEIGHT;
	}

	public Rect getUIRect() {
		return mUIRect;
	}

	/**
	 * Screen rectangle of the second row button (mFriendBtnRect[1]) on list row 0, made from the
	 * window offset, the row position from mScrollList and the button offset. Example: with the
	 * window at (298,39) and a row rect starting at (25,25), x = 298+25+205 = 528 and y = 39+25+5
	 * = 69, size 59×59.
	 */
	public Rect getAddressFriendListFirstEmployRect() {
		Rect rect = mScrollList.getListRectByIndex(0);
		int x = mUIRect.left + rect.left + mFriendBtnRect[1].left;
		int y = mUIRect.top + rect.top + mFriendBtnRect[1].top;
		int w = mFriendBtnRect[1].width(), h = mFriendBtnRect[1].height();
		return new Rect(x, y, x + w, y + h);
	}

	/**
	 * Passes a fling to whichever scroller owns the current state; the search form ignores it.
	 */
	public void autoScroll(float vx, float vy) {
		switch (mState) {
		case FRIEND_LIST:
			mScrollList.autoScroll(vx, vy);
			break;
		case FRIEND_DETAIL:
			mPageScroll.autoScroll(vx, vy);
			break;
		default:
			break;
		}

	}

	/**
	 * paint界面
	 * */
	public void paint(Canvas canvas) {
		doScreenshots(canvas);
	}

	public void doScreenshots(Canvas canvas) {
		// All three states share paintUI; any other mState value draws nothing.
		switch (mState) {
		case FRIEND_LIST:
		case FRIEND_DETAIL:
		case FRIEND_FIND:
			paintUI(canvas);
			break;
		default:
			break;
		}
	}

	/** 返回键处理 */
	public boolean doBack() {
		// From a detail page, returns to the list scrolled to the friend whose page is showing and
		// reports the key as handled. In the list or search state it opens front UI 3 with {2, -1}
		// and returns false, leaving the key to the caller.
		boolean process = true;
		switch (mState) {
		case FRIEND_DETAIL:
			// The page may have been swiped since it opened, so the list position follows the
			// current page index rather than the old selection.
			mFriendIndex = mPageScroll.getPageIndex();
			mScrollList.setPos(mFriendIndex);
			mState = FRIEND_LIST;
			break;
		default:
			mGame.mFrontUI.open(3, new Object[] { 2, -1 });
			process = false;
			break;
		}
		return process;
	}

	public void doScroll(Point point1, Point point2) {
		// Both drag points are shifted into window coordinates, the frame the scrollers' rects
		// use.
		Point pt1 = new Point((point1.x - mUIRect.left), (point1.y - mUIRect.top));
		Point pt2 = new Point((point2.x - mUIRect.left), (point2.y - mUIRect.top));
		switch (mState) {
		case FRIEND_LIST:
			mScrollList.doScroll(pt1, pt2);
			break;
		case FRIEND_DETAIL:
			mPageScroll.doScroll(pt1, pt2);
			break;
		default:
			break;
		}
	}

	/**
	 * Handles a tap in screen coordinates. The tab column and back arrow are checked first in
	 * every state, so they win over the content beneath them, and a hit counts as handled even
	 * when it changes nothing. Otherwise the tap goes to the handler for the current state.
	 */
	public boolean doTouchUp(int pt_x, int pt_y) {
		boolean process = false;
		switch (mState) {
		case FRIEND_LIST:
		case FRIEND_DETAIL:
		case FRIEND_FIND:
			int rectIndex = getRectIndex(pt_x, pt_y);
			if (rectIndex >= 0) {
				switch (rectIndex) {
				case 0:
					// Tabs 0–3 map to categories 1, 2, 4 and 8; tapping the active tab again
					// leaves the list and scroll position alone.
					if (mFriendCategory != 1) {
						setFriendCategory(1, true);
					}
					break;
				case 1:
					if (mFriendCategory != 2) {
						setFriendCategory(2, true);
					}
					break;
				case 2:
					if (mFriendCategory != 4) {
						setFriendCategory(4, true);
					}
					break;
				case 3:
					if (mFriendCategory != 8) {
						setFriendCategory(8, true);
					}
					break;
				case 4:
					if (mFriendCategory != 16) {
						// The search tab only switches to the form; the previous list stays in
						// mShowUserFriendDataList until doFind replaces it.
						mFriendCategory = 16;
					}
					mState = FRIEND_FIND;
					break;
				case 5:
					// Back arrow: returns to the previous base UI and opens front UI 3, the same
					// call doBack makes.
					mGame.mBaseUI.toLastUI();
					mGame.mFrontUI.open(3, new Object[] { 2, -1 });
					break;
				default:
					break;
				}
				process = true;
			} else {
				if (mState == FRIEND_LIST) {
					process = doFriendListSelected(pt_x, pt_y);
				} else if (mState == FRIEND_DETAIL) {
					process = doFriendDetailSelected(pt_x, pt_y);
				} else if (mState == FRIEND_FIND) {
					process = doFriendFindSelected(pt_x, pt_y);
				}
			}
			break;
		default:
			break;
		}
		return process;
	}

	public void deleteFriend() {
		// Acts on the entry at mFriendIndex, so a valid selection must already be set, as
		// doFriendDetailSelected does from the page index. For search results (category 16) the
		// entry stays in place and only bit 1 of mStyle is cleared, which turns its detail label
		// from 删除 back to 加好友. Other tabs reload their list without scrolling to the top, which
		// also returns to the list state.
		Struct_UserFriendData userFriendData = mShowUserFriendDataList
				.get(mFriendIndex);
		mGame.mClientDataSystem.deleteUserFriend(userFriendData.mUserID);
		if (mFriendCategory == 16) {
			userFriendData.mStyle &= ~1;
		} else {
			setFriendCategory(mFriendCategory, false);
		}
	}

	/**
	 * 设置当前的好友分类
	 * */
	private void setFriendCategory(int friendCategory, boolean toFirstLine) {
		// Loads the list for a tab and sizes both scrollers to it; values other than 1, 2, 4 and 8
		// keep the current list. Passing false for toFirstLine keeps the scroll offset, as
		// deleteFriend does so the list does not jump. The selection is always cleared and the
		// state becomes FRIEND_LIST, so this also closes a detail page.
		mFriendCategory = friendCategory;
		switch (mFriendCategory) {
		case 1:
			mShowUserFriendDataList = mGame.mDataPool.getMyGameFriendDataList();
			break;
		case 2:
			mShowUserFriendDataList = mGame.mDataPool.getMyCityFriendDataList();
			break;
		case 4:
			mShowUserFriendDataList = mGame.mDataPool.getMyAddressFriendDataList();
			break;
		case 8:
			mShowUserFriendDataList = mGame.mDataPool.getMyWeiboFriendDataList();
			break;
		default:
			break;
		}
		// Both scrollers take the new size, since paintList and paintDetail index the list with
		// the positions they report.
		mScrollList.setList(mShowUserFriendDataList.size());
		if (toFirstLine) {
			mScrollList.setPos(0);
		}
		mScrollList.stopAutoScroll();
		mPageScroll.setList(mShowUserFriendDataList.size());
		mFriendIndex = -1;
		mState = FRIEND_LIST;
	}

	/** mRect[0_4]：好友分类，[5]：返回 */
	private void initRect() {
		// All rects are in window coordinates except mFriendBtnRect, which is relative to a list
		// row.
		mUIRect = new Rect();
		int x = 25, y = 25;
		mAreaRect = new Rect(x, y, x + 352, y + 352);

		mRect = new Rect[RECTNUM];
		int w = 100, h = 70;
		// Tabs sit to the right of the area at x 382–482. disy = (352+5+5-350)/4 = 3, so the five
		// 70-px tabs start at y 20, 93, 166, 239 and 312.
		x = 25 + mAreaRect.width() + 5;
		y = 1 * 20;
		int disy = (mAreaRect.height() + 5 + 5 - 350) / 4;
		for (int i = 0; i < 5; i++) {
			mRect[i] = new Rect(x, y + i * (h + disy), x + w, y + i * (h + disy)
					+ h);
		}

		w = 60;
		// The back arrow rect runs from x -30 to 30 and y 158 to 244, straddling the window's left
		// edge; paintUI draws it after widening the clip to 800×480, so its outer half is not cut
		// off.
		x = -w / 2;
		y = 316 / 2;
		mRect[5] = new Rect(x, y, x + w, 244);

		mFriendBtnRect = new Rect[2];
		// Row buttons: [1] covers x 205–264 and [0] covers x 266–325, both y 5–64 inside the row.
		y = 5;
		mFriendBtnRect[1] = new Rect(205, y, 264, 64);
		mFriendBtnRect[0] = new Rect(266, y, 325, 64);

		mDetailRect = new Rect[11];
		// Slots are 72×38 from (197,75); column i%2 adds 84 px and row i/2 adds 52 px, so slot 3
		// sits at (281,127) and slot 9 at (281,283).
		x = mAreaRect.left + 196 - 24;
		y = mAreaRect.top + 51 - 1;
		w = 96 - 24;
		h = 73 - 35;

		for (int i = 0; i < 10; i++) {
			int rectX = x + i % 2 * (w + 12);
			int rectY = y + i / 2 * (h + 14);
			mDetailRect[i] = new Rect(rectX, rectY, rectX + w, rectY + h);
		}

		// Back button at (283,334), 68×35, the same spot as the search form's find button
		// mFindRect[4].
		x = mAreaRect.left + 282 - 24;
		y = mAreaRect.top + 310 - 1;
		w = 68;
		h = 35;
		mDetailRect[10] = new Rect(x, y, x + w, y + h);

		// Search form rects: [0] is the 250×36 text field at (100,135); [1] and [2] sit at y 189
		// with x 100 and 268, [3] at (100,252), each 82×36; [4] is the find button.
		mFindRect = new Rect[5];
		x = mAreaRect.left + 75;
		y = mAreaRect.top + 110;
		w = 250;
		h = 36;
		mFindRect[0] = new Rect(x, y, x + w, y + h);
		y = mAreaRect.top + 164;
		w = 82;
		mFindRect[1] = new Rect(x, y, x + w, y + h);
		x = mAreaRect.left + 243;
		mFindRect[2] = new Rect(x, y, x + w, y + h);
		x = mAreaRect.left + 75;
		y = mAreaRect.top + 227;
		mFindRect[3] = new Rect(x, y, x + w, y + h);
		x = mAreaRect.left + 258;
		y = mAreaRect.top + 309;
		w = 68;
		h = 35;
		mFindRect[4] = new Rect(x, y, x + w, y + h);
	}

	private int getRectIndex(int pt_x, int pt_y) {
		// Returns the first tab or back-arrow rect that holds the point once it is shifted into
		// window coordinates, or -1.
		Point point = new Point(pt_x - mUIRect.left, pt_y - mUIRect.top);
		int index = -1;
		for (int i = 0; i < RECTNUM; i++) {
			if (Global.pointInRect(point, mRect[i])) {
				index = i;
				break;
			}
		}
		return index;
	}

	private int getFriendBtnRectIndex(int friendIndex, int pt_x, int pt_y) {
		// Tests a tap against the two buttons of list row friendIndex by subtracting both the
		// window offset and that row's position, and returns 0, 1 or -1. Both rects are tested
		// whether or not the button is drawn.
		Rect rect = mScrollList.getListRectByIndex(friendIndex);
		Point point = new Point(pt_x - mUIRect.left - rect.left, pt_y
				- mUIRect.top - rect.top);
		int index = -1;
		for (int i = 0; i < mFriendBtnRect.length; i++) {
			if (Global.pointInRect(point, mFriendBtnRect[i])) {
				index = i;
				break;
			}
		}
		return index;
	}

	private int getDetailRectIndex(int pt_x, int pt_y) {
		// Tests all 11 detail rects whatever the number of labels on the current page; the
		// caller's switch decides what each index does.
		Point point = new Point(pt_x - mUIRect.left, pt_y - mUIRect.top);
		int index = -1;
		for (int i = 0; i < mDetailRect.length; i++) {
			if (Global.pointInRect(point, mDetailRect[i])) {
				index = i;
				break;
			}
		}
		return index;
	}

	private int getFindRectIndex(int pt_x, int pt_y) {
		// Any of the five form rects can match, but only indices 0 and 4 start an action in
		// doFriendFindSelected.
		Point point = new Point(pt_x - mUIRect.left, pt_y - mUIRect.top);
		int index = -1;
		for (int i = 0; i < mFindRect.length; i++) {
			if (Global.pointInRect(point, mFindRect[i])) {
				index = i;
				break;
			}
		}
		return index;
	}

	private void paintUI(Canvas canvas) {
		// Paints in window coordinates by translating the canvas, then undoes the translation
		// before the back arrow, which is placed with mUIRect added back.
		canvas.translate(mUIRect.left, mUIRect.top);

		paintBg(canvas);

		switch (mState) {
		case FRIEND_LIST:
			paintList(canvas);
			break;
		case FRIEND_DETAIL:
			int pageIndex = mPageScroll.getPageIndex();
			int shiftX = mPageScroll.getShiftX();
			// While a page is dragged, shiftX is its offset. A positive shift reveals the previous
			// page 352 px to its left, a negative one the next page to its right. Example: shiftX
			// = 100 draws page n-1 at -252 and page n at 100.
			if (shiftX > 0) {
				paintDetail(canvas, pageIndex - 1, shiftX - mAreaRect.width());
				paintDetail(canvas, pageIndex, shiftX);
			} else if (shiftX < 0) {
				paintDetail(canvas, pageIndex, shiftX);
				paintDetail(canvas, pageIndex + 1, shiftX + mAreaRect.width());
			} else {
				paintDetail(canvas, pageIndex, shiftX);
			}

			int x = mAreaRect.left + shiftX;
			// The side arrows are centred vertically on the area, y = 25 + (352-23)/2 = 189; they
			// move with the page and take the left and right 18-px halves of one image.
			int y = mAreaRect.top + (mAreaRect.height() - 23) / 2;
			Global.drawClipImage(canvas, Res.friend_detail_arrow_png, 0, 0, 18, 23,
					x, y, 6);
			x = mAreaRect.right + shiftX;
			Global.drawClipImage(canvas, Res.friend_detail_arrow_png, 18, 0, 18, 23,
					x, y, 10);
			break;
		case FRIEND_FIND:
			paintFind(canvas);
			break;
		default:
			break;
		}

		canvas.translate(-mUIRect.left, -mUIRect.top);
		// paintList and paintDetail narrow the clip to the content area, so it is widened to
		// 800×480 before the back arrow, which sits half outside the window.
		Global.setClip(canvas, 0, 0, 800, 480);
		Global.drawImage(canvas, Res.multi_arrow_png[1],
				mUIRect.left + mRect[5].centerX(), mUIRect.top
				+ mRect[5].centerY(),
				3);
	}

	private void paintBg(Canvas canvas) {
		// Draws the window frame, a highlight behind the active tab widened 20 px to the left, the
		// five tab images, and a frame 5 px outside the content area. Category 16 highlights the
		// fifth tab; an unknown category highlights none.
		Common.drawFrame(canvas, Res.common_frame_bmp[1], 0, 0, mUIRect
				.width(), mUIRect.height(), 22, 0);
		switch (mFriendCategory) {
		case 1:
			Common.drawFrame(canvas, Res.common_frame_bmp[10],
					mRect[0].left - 20, mRect[0].top, mRect[0].width() + 20,
					mRect[0].height(), 30, 0);
			break;
		case 2:
			Common.drawFrame(canvas, Res.common_frame_bmp[10],
					mRect[1].left - 20, mRect[1].top, mRect[1].width() + 20,
					mRect[1].height(), 30, 0);
			break;
		case 4:
			Common.drawFrame(canvas, Res.common_frame_bmp[10],
					mRect[2].left - 20, mRect[2].top, mRect[2].width() + 20,
					mRect[2].height(), 30, 0);
			break;
		case 8:
			Common.drawFrame(canvas, Res.common_frame_bmp[10],
					mRect[3].left - 20, mRect[3].top, mRect[3].width() + 20,
					mRect[3].height(), 30, 0);
			break;
		case 16:
			Common.drawFrame(canvas, Res.common_frame_bmp[10],
					mRect[4].left - 20, mRect[4].top, mRect[4].width() + 20,
					mRect[4].height(), 30, 0);
			break;
		default:
			break;
		}

		for (int i = 0; i < 5; i++) {
			Global.drawImage(canvas, Res.friend_bookmark_png[i],
					mRect[i].centerX(), mRect[i].centerY(),
					3);
		}

		// 加外框
		Common.drawFrame(canvas, Res.common_frame_bmp[10],
				mAreaRect.left - 5, mAreaRect.top - 5,
				mAreaRect.width() + 10, mAreaRect.height() + 10,
				30, 0);
	}

	private void paintList(Canvas canvas) {
		Rect showRect = mScrollList.getShowRect();
		// 加入滚动条
		int x = showRect.right + 3, y = showRect.top
				+ (showRect.height() - 186) / 2;
		Global.drawImage(canvas, Res.multi_stick_bg_png, x, y, 20);
		y += 4;
		int deltay = mScrollList.getStickDelta(153);
		Global.drawImage(canvas, Res.multi_stick_png[0], x, y + deltay, 20);

		// Clips to the list column so partly visible rows are cut at its edges.
		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(),
				showRect.height());
		for (int i = 0; i < mShowUserFriendDataList.size(); i++) {

			Rect rect = mScrollList.getListRectByIndex(i);
			Struct_UserFriendData userFriendData = mShowUserFriendDataList
					.get(i);
			// Rows lying entirely above or below the column are skipped.
			if (rect.top < showRect.bottom && rect.bottom > showRect.top) {
				if (i == mFriendIndex) {
					Common.drawFrame(canvas, Res.common_frame_bmp[12],
							rect.left, rect.top, rect.width(), rect.height(),
							23, 0);
				} else {
					Common.drawFrame(canvas, Res.common_frame_bmp[11],
							rect.left, rect.top, rect.width(), rect.height(),
							30, 0);

				}

				// 开始依次画 朋友
				if (!userFriendData.mUserID.equals("")) {
					// Entries with a user ID draw as game players; entries without one draw as
					// phone contacts when mStyle bit 4 is set, else as bit-8 entries, else as a
					// bare frame.
					paintSingleGameFriend(canvas, rect.left, rect.top, i);
				} else if ((userFriendData.mStyle & 4) != 0) {
					paintSingleAddressFriend(canvas, rect.left, rect.top, i);
				} else if ((userFriendData.mStyle & 8) != 0) {
					paintSingleWeiboFriend(canvas, rect.left, rect.top, i);
				}
			}
		}
	}

	private void paintDetail(Canvas canvas, int index, int shiftX) {
		// Draws one friend's page offset by shiftX. A GameUser is looked up only for entries with
		// a user ID, and every later use of user sits under the same check. The page holds a title
		// centred between the slot columns at x = (197+353)/2 = 275, a 144×269 panel at x 46, y 75
		// with the player's street name, figure and nickname, and one label per slot.
		Struct_UserFriendData userFriendData = mShowUserFriendDataList
				.get(index);
		GameUser user = null;
		if (!userFriendData.mUserID.equals("")) {
			user = mGame.mDataPool.getUser(userFriendData.mUserID);
		}
		Global.setClip(canvas, mAreaRect.left, mAreaRect.top, mAreaRect.width(),
				mAreaRect.height());

		int x = mAreaRect.left + shiftX, y = mAreaRect.top;
		Common.drawFrame(canvas, Res.common_frame_bmp[11], x, y, mAreaRect
				.width(), mAreaRect.height(), 30, 0);

		x = (mDetailRect[0].left + mDetailRect[1].right) / 2 + shiftX;
		y = mAreaRect.top + 38 - 26;
		Global.drawImage(canvas, Res.friend_word_png[0], x, y,
				17);
		x = 21 + mAreaRect.left + shiftX;
		y = mDetailRect[0].top;
		int w = 144;
		int h = 269;
		Common.drawFrame(canvas, Res.common_frame_bmp[15], x, y, w, h,
				30, 0);

		if (!userFriendData.mUserID.equals("")) {
			int fontH = 24;
			Global.drawHollowString(canvas,
					fontH,
					1,
					user.mUserStreetData.mStreetName,
					x + 72,
					mAreaRect.top + 38 - 26,
					17,
					-1,
					0xff000000);

			int sex = user.mUserBaseInfo.mSex;
			// The figure uses resources indexed by sex and is centred on the panel (x+72 = 118)
			// near its bottom (75+269-30 = 314) at 0.7 scale.
			Doll.paint(canvas,
					user.mUserPack.mHead,
					user.mUserPack.mBody,
					user.mUserPack.mWeapon,
					user.mUserPack.mJewelry,
					Res.common_doll_body_bmp[sex],
					Res.common_doll_head_bmp[sex],
					Res.common_doll_hair_bmp[sex],
					Res.common_doll_jewelry_bmp[sex],
					Res.common_doll_weapon_bmp[sex],
					Res.common_doll_body_frm[sex],
					Res.common_doll_head_frm[sex],
					Res.common_doll_hair_frm[sex],
					Res.common_doll_jewelry_frm[sex],
					Res.common_doll_weapon_frm[sex],
					sex,
					4,
					x + 72,
					y + h - 30,
					0.7f);
			fontH = 20;
			String nickName = Common.limitStringWidth(user.mUserGamePara.mNickName, 6);
			Global.drawString(canvas, fontH, 1,
					-1,
					nickName,
					x + 72,
					y + 5,
					17);

		} else if ((userFriendData.mStyle & 4) != 0) {
			int fontH = 20;
			String name = Common.limitStringWidth(userFriendData.mName, 6);
			Global.drawString(canvas, fontH, 1,
					-1,
					name,
					x + 72,
					y + 5,
					17);

		} else {
			// Entries without an ID or bit 4 show a name only when mLoginStyle is non-zero.
			if (mGame.mSaveDataSystem.mLoginStyle != 0) {
				int fontH = 20;
				String nickName = Common.limitStringWidth(userFriendData.mWeiboNickName, 6);
				Global.drawString(canvas, fontH, 1,
						-1,
						nickName,
						x + 72,
						y + 5,
						17);
			}
		}

		String[] btnStrs;
		// Labels for game users, in slot order matching doFriendDetailSelected: eight fixed
		// actions, then 发短信 and 打电话 for phone contacts (10 in all), or one follow label when
		// mLoginStyle is non-zero (9), otherwise 8.
		if (!userFriendData.mUserID.equals("")) {
			ArrayList<String> strs = new ArrayList<String>();
			strs.add("拜访");
			strs.add("属性");
			if (!user.mEmployerID.equals("")) {
				strs.add("找雇主");
			} else {
				strs.add("雇佣");
			}
			strs.add("送礼");
			strs.add("留言");
			strs.add("去串门");
			if ((userFriendData.mStyle & 1) != 0) {
				strs.add("删除");
			} else {
				strs.add("加好友");
			}
			strs.add("挑战");
			if ((userFriendData.mStyle & 4) != 0) {
				strs.add("发短信");
				strs.add("打电话");
			} else if (mGame.mSaveDataSystem.mLoginStyle != 0) {
				if (mGame.mWeiboDataPool
						.isInMyFriendIDList(user.mSourceID)) {
					strs.add("取消关注");
				} else if (mGame.mWeiboDataPool
						.isInMyFollowerIDList(user.mSourceID)) {
					strs.add("关注");
				} else {
					strs.add("求关注");
				}
			}
			btnStrs = new String[strs.size()];
			strs.toArray(btnStrs);
		} else if ((userFriendData.mStyle & 4) != 0) {
			// Phone contacts: 临时雇佣 appears only while the number is not yet a temporary worker, so
			// the list has 3 or 4 labels.
			if (!mGame.mDataPool.isMyTmpWorkerByID(userFriendData.mPhoneNum)) {
				btnStrs = new String[4];
				btnStrs[0] = "发短信";
				btnStrs[1] = "打电话";
				btnStrs[2] = "邀请加入";
				btnStrs[3] = "临时雇佣";
			} else {
				btnStrs = new String[3];
				btnStrs[0] = "发短信";
				btnStrs[1] = "打电话";
				btnStrs[2] = "邀请加入";
			}
		} else if (mGame.mSaveDataSystem.mLoginStyle != 0) {
			if ((userFriendData.mStyle & 8) != 0) {
				// Bit-8 entries are resolved to a weibo user by nickname; the first label toggles
				// following, and 临时雇佣 is dropped once that nickname is a temporary worker.
				Struct_WeiboUser weiboUser = mGame.mWeiboDataPool
						.getWeiboUserByNickName(userFriendData.mWeiboNickName);
				if (!mGame.mDataPool
						.isMyTmpWorkerByName(weiboUser.mNickName)) {
					if (mGame.mWeiboDataPool.isInMyFriendIDList(weiboUser.mSourceID)) {
						btnStrs = new String[3];
						btnStrs[0] = "取消关注";
						btnStrs[1] = "邀请加入";
						btnStrs[2] = "临时雇佣";
					} else {
						btnStrs = new String[3];
						btnStrs[0] = "关注";
						btnStrs[1] = "邀请加入";
						btnStrs[2] = "临时雇佣";
					}
				} else {
					if (mGame.mWeiboDataPool.isInMyFriendIDList(weiboUser.mSourceID)) {
						btnStrs = new String[2];
						btnStrs[0] = "取消关注";
						btnStrs[1] = "邀请加入";
					} else {
						btnStrs = new String[2];
						btnStrs[0] = "关注";
						btnStrs[1] = "邀请加入";
					}
				}
			} else {
				btnStrs = new String[0];
			}

		} else {
			btnStrs = new String[0];
		}

		int fontH = 15;
		// Each label gets a frame image and outlined text at its slot centre; the back button in
		// slot 10 is always drawn.
		for (int i = 0; i < btnStrs.length; i++) {
			x = mDetailRect[i].centerX() + shiftX;
			y = mDetailRect[i].centerY();
			Global.drawImage(canvas, Res.friend_detail_itemframe_png, x, y, 3);
			Global.drawHollowString(canvas, fontH, 1,
					btnStrs[i], x, y, 3,
					0xffffffff, 0xff000000);
		}
		x = mDetailRect[10].centerX() + shiftX;
		y = mDetailRect[10].centerY();
		Global.drawImage(canvas, Res.common_btn_back_png, x, y, 3);
	}

	/**
	 * The search form: title, a label image 15 px left of the text field, the field frame, the
	 * current mFindNickName centred in it, and the find button at mFindRect[4]; nothing is drawn
	 * for rects 1–3.
	 */
	private void paintFind(Canvas canvas) {
		int fontH = 22;
		Common.drawFrame(canvas, Res.common_frame_bmp[11], mAreaRect.left,
				mAreaRect.top, mAreaRect.width(), mAreaRect.height(),
				30, 0);

		Global.drawImage(canvas, Res.friend_word_png[1], mAreaRect.centerX(), mAreaRect.top + 38
				- 26, 17);

		Global.drawImage(canvas, Res.friend_word_png[2], mFindRect[0].left - 15, mFindRect[0]
				.centerY(), 10);

		Global.drawImage(canvas, Res.multi_searchframe_png,
				mFindRect[0].left,
				mFindRect[0].top,
				20);

		Global.drawString(canvas,
				fontH,
				0,
				0xffffffff,
				mFindNickName,
				mFindRect[0].centerX() + 0,
				mFindRect[0].centerY() + 0,
				3);

		Global.drawImage(canvas, Res.friend_btn_find_png,
				mFindRect[4].centerX(),
				mFindRect[4].centerY(),
				3);
	}

	/**
	 * @param x0
	 *            左上角位置坐标 0，0
	 * */
	private void paintSingleGameFriend(Canvas canvas, int x0, int y0, int index) {
		// Draws a game-player row from row origin (x0,y0): a 42×42 head at (14,14), two text lines
		// from x 69 whose content depends on the tab, and a 3×2 grid of 27-px status icons from x
		// 234, y 6, spaced 30 px.
		Struct_UserFriendData userFriendData = mShowUserFriendDataList
				.get(index);
		GameUser user = mGame.mDataPool.getUser(userFriendData.mUserID);
		int fontH = 20;

		int x = 14 + x0, y = 14 + y0;
		int sex = user.mUserBaseInfo.mSex;
		Global.drawScaleImage(canvas,
				Res.multi_head_bmp[sex][0],
				42,
				42,
				x,
				y,
				255,
				20);

		x = 69 + x0;
		y = 14 + y0;
		// Game, city and search tabs show nickname and level; the address tab shows the contact
		// name above nickname plus level; tab 8 shows the weibo nickname and level only when
		// mLoginStyle is non-zero.
		if (mFriendCategory == 1
				|| mFriendCategory == 2
				|| mFriendCategory == 16) {
			String nickName = Common.limitStringWidth(user.mUserGamePara.mNickName, 8);
			Global.drawString(canvas, fontH, 0,
					-1,
					nickName,
					x,
					y,
					20);

			y += 22;
			int level = Struct_UserAttribute.getLevel(user.mUserAttribute);
			Global.drawString(canvas, fontH, 0,
					-1,
					"LV" + level,
					x,
					y,
					20);

		} else if (mFriendCategory == 4) {
			String name = Common.limitStringWidth(userFriendData.mName, 8);
			Global.drawString(canvas, fontH, 0,
					-1,
					name,
					x,
					y,
					20);

			y += 22;
			String nickName = Common.limitStringWidth(user.mUserGamePara.mNickName, 6);
			Global.drawString(canvas, fontH, 0,
					-1,
					Global.sumStr(nickName, " LV",
							Struct_UserAttribute.getLevel(user.mUserAttribute)),
					x,
					y,
					20);

		} else if (mGame.mSaveDataSystem.mLoginStyle != 0) {
			if (mFriendCategory == 8) {
				String nickName = Common.limitStringWidth(userFriendData.mWeiboNickName, 8);
				Global.drawString(canvas, fontH, 0,
						-1,
						nickName,
						x,
						y,
						20);

				y += 22;
				Global.drawString(canvas, fontH, 0,
						-1,
						Global.sumStr("LV", Struct_UserAttribute.getLevel(user.mUserAttribute)),
						x,
						y,
						20);

			}
		}

		int index0 = 1;
		x = 30 + x0 + 234;
		y = 0 + y0 + 6;
		// Top-middle slot: a base icon plus an overlay when the user has an employer.
		Global.drawClipImage(canvas, Res.common_icon_bmp[0], 216, 0, 27, 27,
				x + 13, y + 13, 255, 3);
		if (!user.mEmployerID.equals("")) {
			Global.drawClipImage(canvas, Res.common_icon_bmp[2], 0, 0, 21, 21,
					x + 13, y + 13, 255, 3);
		}
		index0++;
		x = 60 + x0 + 234;
		y = 0 + y0 + 6;
		// Top-right slot: an overlay when mProcessUser.userCanbeStealed returns true for this
		// user.
		Global.drawClipImage(canvas, Res.common_icon_bmp[0], 216, 0, 27, 27,
				x + 13, y + 13, 255, 3);
		if (mGame.mProcessUser.userCanbeStealed(user)) {
			Global.drawClipImage(canvas, Res.common_icon_bmp[2], 21, 0, 21, 21,
					x + 13, y + 13, 255, 3);
		}
		index0++;
		x = 0 + x0 + 234;
		y = 30 + y0 + 6;
		// Bottom row: bits 2 and 4 of mStyle each choose between two clips; the bottom-left slot
		// has no base icon.
		if ((userFriendData.mStyle & 2) != 0) {
			Global.drawClipImage(canvas, Res.common_icon_bmp[0], 54, 0, 27, 27,
					x + 13, y + 13, 255, 3);
		} else {
			Global.drawClipImage(canvas, Res.common_icon_bmp[0], 162, 0, 27, 27,
					x + 13, y + 13, 255, 3);
		}
		index0++;
		x = 30 + x0 + 234;
		y = 30 + y0 + 6;
		if ((userFriendData.mStyle & 4) != 0) {
			Global.drawClipImage(canvas, Res.common_icon_bmp[0], 81, 0, 27, 27,
					x + 13, y + 13, 255, 3);
		} else {
			Global.drawClipImage(canvas, Res.common_icon_bmp[0], 189, 0, 27, 27,
					x + 13, y + 13, 255, 3);
		}
		index0++;
		x = 60 + x0 + 234;
		y = 30 + y0 + 6;
		Global.drawClipImage(canvas, Res.common_icon_bmp[0], 216, 0, 27, 27,
				x + 13, y + 13, 255, 3);
		// Bottom-right slot: login styles 2 and 3 use one clip pair and style 1 another, each
		// chosen by bit 8; with style 0 only the base icon shows.
		if (mGame.mSaveDataSystem.mLoginStyle == 2
				|| mGame.mSaveDataSystem.mLoginStyle == 3) {
			if ((userFriendData.mStyle & 8) != 0) {
				Global.drawClipImage(canvas, Res.common_icon_bmp[0], 27, 0, 27, 27,
						x + 13, y + 13, 255, 3);
			} else {
				Global.drawClipImage(canvas, Res.common_icon_bmp[0], 135, 0, 27, 27,
						x + 13, y + 13, 255, 3);
			}

		} else if (mGame.mSaveDataSystem.mLoginStyle == 1) {
			if ((userFriendData.mStyle & 8) != 0) {
				Global.drawClipImage(canvas, Res.common_icon_bmp[0], 243, 0, 27, 27,
						x + 13, y + 13, 255, 3);
			} else {
				Global.drawClipImage(canvas, Res.common_icon_bmp[0], 270, 0, 27, 27,
						x + 13, y + 13, 255, 3);
			}

		}
	}

	/**
	 * Phone contact row: a plain square instead of a head, name and number cut to 7, button 0
	 * always, and button 1 only while the number is not a temporary worker.
	 */
	private void paintSingleAddressFriend(Canvas canvas, int x0, int y0, int index) {
		int fontH = 20;
		Struct_UserFriendData userFriendData = mShowUserFriendDataList
				.get(index);
		int x = 14 + x0;
		int y = 14 + y0;
		Global.fillRect(canvas, 0xff084c74, x, y, 42, 42);

		x = 69 + x0;
		y = 14 + y0;
		String name = Common.limitStringWidth(userFriendData.mName, 7);
		Global.drawString(canvas, fontH, 0,
				-1,
				name,
				x,
				y,
				20);

		y += 22;
		String phoneNum = Common.limitStringWidth(userFriendData.mPhoneNum, 7);
		Global.drawString(canvas, fontH, 0,
				-1,
				phoneNum,
				x,
				y,
				20);

		x = x0 + mFriendBtnRect[0].left;
		y = y0 + mFriendBtnRect[0].top;
		Global.drawImage(canvas, Res.friend_list_btn_png[0], x, y,
				20);

		if (!mGame.mDataPool.isMyTmpWorkerByID(userFriendData.mPhoneNum)) {
			x = x0 + mFriendBtnRect[1].left;
			y = y0 + mFriendBtnRect[1].top;
			Global.drawImage(canvas, Res.friend_list_btn_png[1],
					x,
					y,
					20);

		}

	}

	/**
	 * Bit-8 row: one name line centred vertically at y 35; button 1 is hidden once the weibo
	 * nickname is a temporary worker.
	 */
	private void paintSingleWeiboFriend(Canvas canvas, int x0, int y0, int index) {
		int fontH = 20;
		Struct_UserFriendData userFriendData = mShowUserFriendDataList
				.get(index);
		int x = 14 + x0;
		int y = 14 + y0;
		Global.fillRect(canvas, 0xff084c74, x, y, 42, 42);

		x = 69 + x0;
		y = 14 + 21 + y0;
		String weiboNickName = Common.limitStringWidth(userFriendData.mWeiboNickName, 7);
		Global.drawString(canvas, fontH, 0,
				-1,
				weiboNickName,
				x,
				y,
				6);


		x = x0 + mFriendBtnRect[0].left;
		y = y0 + mFriendBtnRect[0].top;
		Global.drawImage(canvas, Res.friend_list_btn_png[0], x, y,
				20);

		if (!mGame.mDataPool.isMyTmpWorkerByName(userFriendData.mWeiboNickName)) {
			x = x0 + mFriendBtnRect[1].left;
			y = y0 + mFriendBtnRect[1].top;
			Global.drawImage(canvas, Res.friend_list_btn_png[1],
					x,
					y,
					20);

		}
	}

	/**
	 * Runs mClientDataSystem.search on mFindNickName and replaces mShowUserFriendDataList with the
	 * results. Each returned ID becomes a new entry with bit 0x10 set, plus bit 1 when it is
	 * already a game friend; three IDs of which the second is a friend give styles 0x10, 0x11 and
	 * 0x10. mFriendCategory stays 16, so rows show nickname and level and deleteFriend only clears
	 * bit 1.
	 */
	private void doFind() {
		if (!mFindNickName.equals("")) {
			mGame.mFrontUI.startGameProgress("", "请稍后...");
			ArrayList<String> userIDList = mGame.mClientDataSystem.search(mFindNickName, 0);
			mShowUserFriendDataList = new ArrayList<Struct_UserFriendData>();

			for (int i = 0; i < userIDList.size(); i++) {
				String userID = userIDList.get(i);
				Struct_UserFriendData userFriendData = new Struct_UserFriendData();
				userFriendData.mUserID = userID;
				userFriendData.mStyle |= 0x10;
				if (mGame.mDataPool.isMyGameFriendByUserID(userID)) {
					userFriendData.mStyle |= 1;
				}
				mShowUserFriendDataList.add(userFriendData);
			}
			// The new list goes through the same preparation as the tab lists before both
			// scrollers are resized and the view returns to the list.
			mGame.mDataPool.prepareFriendUIData(mShowUserFriendDataList);
			mScrollList.setList(mShowUserFriendDataList.size());
			mScrollList.setPos(0);
			mScrollList.stopAutoScroll();
			mPageScroll.setList(mShowUserFriendDataList.size());
			mFriendIndex = -1;
			mState = FRIEND_LIST;
			mGame.mFrontUI.endGameProgress();
		} else {
			mGame.mFrontUI.popupSystemTip("全服查找，请输入昵称关键字");
		}

	}

	/**
	 * Maps a tap to a row. Rows without a user ID first check their two buttons: button 0 sends an
	 * invitation (SMS for phone contacts, a share for bit-8 entries), button 1 adds a temporary
	 * worker. A button hit returns without opening the detail page, and a hit on button 1's area
	 * for an existing temporary worker returns false. Any other tap on a row selects it and opens
	 * its page.
	 */
	private boolean doFriendListSelected(int pt_x, int pt_y) {
		boolean process = false;
		// getListIndex takes window coordinates and returns -1 outside every row.
		int index = mScrollList.getListIndex(pt_x - mUIRect.left, pt_y
				- mUIRect.top);
		if (index >= 0) {
			mFriendIndex = index;
			Struct_UserFriendData userFriendData = mShowUserFriendDataList
					.get(mFriendIndex);
			if (userFriendData.mUserID.equals("")) {
				index = getFriendBtnRectIndex(mFriendIndex, pt_x, pt_y);
				if (index >= 0) {
					switch (index) {
					case 0:
						if ((userFriendData.mStyle & 4) != 0) {
							mGame.mPhoneService.openSystemSmsDialog(
									userFriendData.mPhoneNum,
									Global.sumStr(
											userFriendData.mName, "，",
											mGame.mDataPool.mMine.mUserGamePara.mNickName, "邀请您加入《", 
											mGame.mActivity.getString(R.string.app_name), "》游戏！下载地址：",
											"http://203.0.113.10/download.html")
									);
						} else if (mGame.mSaveDataSystem.mLoginStyle != 0) {
							if ((userFriendData.mStyle & 8) != 0) {
								Struct_WeiboUser weiboUser = mGame.mWeiboDataPool
										.getWeiboUserByNickName(userFriendData.mWeiboNickName);
								mGame.mShareSystem.sendInvitationShare(weiboUser.mSourceID,
										weiboUser.mSourceType,
										weiboUser.mNickName);
							}

						}
						break;
					case 1:
						if ((userFriendData.mStyle & 4) != 0) {
							if (!mGame.mDataPool.isMyTmpWorkerByID(userFriendData.mPhoneNum)) {
								mGame.mLocalDataSystem.addMyTmpWorker(userFriendData.mPhoneNum,
										userFriendData.mName);
							} else {
								return process;
							}
						} else if (mGame.mSaveDataSystem.mLoginStyle != 0) {
							if ((userFriendData.mStyle & 8) != 0) {
								if (!mGame.mDataPool.isMyTmpWorkerByName(userFriendData.mWeiboNickName)) {
									Struct_WeiboUser weiboUser = mGame.mWeiboDataPool
											.getWeiboUserByNickName(userFriendData.mWeiboNickName);
									mGame.mLocalDataSystem.addMyTmpWorker(weiboUser.mSourceID,
											weiboUser.mNickName);
								} else {
									return process;
								}
							}
						}
						break;
					}
					process = true;
					return process;
				}
			}
			// The page scroller jumps to the tapped row so paintDetail shows that entry.
			mPageScroll.setPageIndex(mFriendIndex);
			mState = FRIEND_DETAIL;
			process = true;
		}

		return process;
	}

	/**
	 * Handles taps on a detail page. The entry is re-read from the page index, which swiping may
	 * have changed, and stored in mFriendIndex for deleteFriend. Game players use slots 0–9, phone
	 * contacts 0–3 and bit-8 entries 0–2; slot 10 returns to the list for every kind, and any slot
	 * hit counts as handled.
	 */
	private boolean doFriendDetailSelected(int pt_x, int pt_y) {
		boolean process = false;
		int index = getDetailRectIndex(pt_x, pt_y);
		if (index >= 0) {
			mFriendIndex = mPageScroll.getPageIndex();
			Struct_UserFriendData userFriendData = mShowUserFriendDataList
					.get(mFriendIndex);
			if (!userFriendData.mUserID.equals("")) {
				GameUser user = mGame.mDataPool.getUser(userFriendData.mUserID);
				switch (index) {
				case 0: // 拜访
					// Visiting yourself opens your own corp UI instead of another player's.
					if (user.mUserID.equals(mGame.mDataPool.mMine.mUserID)) {
						mGame.mBaseUI.toUIMyCorp();
					} else {
						mGame.mBaseUI.toUIOtherCorp(user);
					}
					break;
				case 1: // 打开属性框
					String signature = Common.limitStringWidth(user.mUserCorpPara.mSignature, 20);
					mGame.mFrontUI.open(8, new Object[] {
							user.mUserGamePara.mNickName,
							mGame.mProcessUser.getTip(user),
							"心情语：" + signature, mDetailRect[1], 0 });
					break;
				case 2: // 找雇主/雇佣
					// With an employer the slot reads 找雇主 and visits the employer's corp, or yours
					// if you are the employer; only without one does it hire, and never yourself.
					if (!user.mEmployerID.equals("")) {
						if (user.mEmployerID
								.equals(mGame.mDataPool.mMine.mUserID)) {
							mGame.mBaseUI.toUIMyCorp();
						} else {
							GameUser employerUser = mGame.mDataPool
									.getUser(user.mEmployerID);
							mGame.mBaseUI.toUIOtherCorp(employerUser);
						}
						break;
					}
					if (user.mUserID.equals(mGame.mDataPool.mMine.mUserID)) {
						mGame.mFrontUI.open(6, new Object[] { "",
								"您不能雇佣自己" });
						break;
					}
					mGame.mDataPool.prepareEmployDlgData(user);
					mGame.mFrontUI.open(21,
							new Object[] { 3, user });
					break;
				case 3: // 送礼
					if (user.mUserID.equals(mGame.mDataPool.mMine.mUserID)) {
						mGame.mFrontUI.open(6, new Object[] { "",
								"您不能给自己送礼" });
						break;
					}
					mGame.mBaseUI.toWndSendGift(user.mUserID);
					break;
				case 4: // 留言
					if (user.mUserID.equals(mGame.mDataPool.mMine.mUserID)) {
						mGame.mFrontUI.open(6, new Object[] { "",
								"您不能给自己留言" });
						break;
					}
					mGame.mBaseUI.toWndSendMsg(1, user.mUserID, "", "");
					break;
				case 5: // 去串门
					mGame.mBaseUI.toUIStreet(user.mUserStreetData.mStreetNum);
					break;
				case 6: // 删除好友/加好友
					// Bit 1 means already a friend: deleting goes through a confirmation dialog,
					// while adding happens at once and sets bit 1 locally so the label becomes 删除
					// on the next paint.
					if ((userFriendData.mStyle & 1) != 0) {
						mGame.mFrontUI.open(
								11,
								new Object[] { 6, "删除好友",
										"确认删除好友" + user.mUserGamePara.mNickName + "？" });
					} else {
						if (user.mUserID.equals(mGame.mDataPool.mMine.mUserID)) {
							mGame.mFrontUI.open(6, new Object[] { "",
									"您不能加自己为好友" });
							break;
						}
						mGame.mClientDataSystem.addUserFriend(user);
						userFriendData.mStyle |= 1;
						mGame.mFrontUI.open(6, new Object[] { "",
								"您已经成功将" + user.mUserGamePara.mNickName + "加为好友" });
					}
					break;
				case 7: // 挑战
					if (user.mUserID.equals(mGame.mDataPool.mMine.mUserID)) {
						mGame.mFrontUI.open(6, new Object[] { "",
								"您不能挑战自己" });
						break;
					}
					// The challenge starts only when payCost(500, 0, 0, true) returns true.
					if (mGame.mDataProcess.payCost(
							500, 0, 0, true)) {
						mGame.mBaseUI.toUIFightDemo(mGame.mDataPool.mMine,
								user, 2);
					}
					break;
				case 8: // 发短信/关注
					if (user.mUserID.equals(mGame.mDataPool.mMine.mUserID)) {
						mGame.mFrontUI.open(6, new Object[] { "",
								"您不能对自己操作" });
						break;
					}
					// Slot 8 is SMS for phone contacts, else a follow toggle. Follow and unfollow
					// call the API only for mLoginStyle 2 or 1; any other style leaves success
					// false and shows the failure dialog. After a new follow the player gets
					// sendAttention if they already follow back, otherwise sendNeedAttention.
					if ((userFriendData.mStyle & 4) != 0) {
						mGame.mPhoneService.openSystemSmsDialog(userFriendData.mPhoneNum, "");
					} else if (mGame.mSaveDataSystem.mLoginStyle != 0) {
						// 是否关注
						if (mGame.mWeiboDataPool
								.isInMyFriendIDList(user.mSourceID)) {// 关注
							boolean success = false;
							if (mGame.mSaveDataSystem.mLoginStyle == 2) {
								success = mGame.mWeiboDataSystem.destroySinaFriend(user.mSourceID);
							} else if (mGame.mSaveDataSystem.mLoginStyle == 1) {
								success = mGame.mWeiboDataSystem.destroyQQFriend(user.mSourceID);
							}

							if (success) {
								mGame.mFrontUI.popupSystemTip("取消了对" + user.mUserGamePara.mNickName + "的关注");
							} else {
								mGame.mFrontUI.open(6, new Object[] { "取消关注",
										"操作失败，请稍后再试！" });
							}

						} else {
							mGame.mFrontUI.startGameProgress("", "请稍后...");
							boolean success = false;
							if (mGame.mSaveDataSystem.mLoginStyle == 2) {
								success = mGame.mWeiboDataSystem.createSinaFriend(user.mSourceID);
							} else if (mGame.mSaveDataSystem.mLoginStyle == 1) {
								success = mGame.mWeiboDataSystem.createQQFriend(user.mSourceID);
							}

							if (success) {
								mGame.mFrontUI.popupSystemTip("成功关注" + user.mUserGamePara.mNickName);
								if (mGame.mWeiboDataPool
										.isInMyFollowerIDList(user.mSourceID)) {
									mGame.mMessageSystem.sendAttention(user.mUserID);
								} else {
									mGame.mMessageSystem.sendNeedAttention(user.mUserID);
								}
							} else {
								mGame.mFrontUI.open(6, new Object[] { "关注",
										"操作失败，请稍后再试！" });
							}
							mGame.mFrontUI.endGameProgress();
						}

					}
					break;
				case 9: // 打电话
					if (user.mUserID.equals(mGame.mDataPool.mMine.mUserID)) {
						mGame.mFrontUI.open(6, new Object[] { "",
								"您不能对自己操作" });
						break;
					}
					if ((userFriendData.mStyle & 4) != 0) {
						mGame.mPhoneService.openSystemCallDialog(userFriendData.mPhoneNum);
					}
					break;
				default:
					break;
				}
			} else if ((userFriendData.mStyle & 4) != 0) {
				switch (index) {
				case 0: // 发短信
					mGame.mPhoneService.openSystemSmsDialog(userFriendData.mPhoneNum, "");
					break;
				case 1: // 打电话
					mGame.mPhoneService.openSystemCallDialog(userFriendData.mPhoneNum);
					break;
				case 2: // 邀请加入
					mGame.mPhoneService.openSystemSmsDialog(userFriendData.mPhoneNum, Global.sumStr(
							mGame.mDataPool.mMine.mUserGamePara.mNickName,
							"邀请您加入《", mGame.mActivity.getString(R.string.app_name),
							"》游戏！"));
					break;
				case 3: // 临时雇佣
					if (!mGame.mDataPool
							.isMyTmpWorkerByID(userFriendData.mPhoneNum)) {
						mGame.mLocalDataSystem.addMyTmpWorker(
								userFriendData.mPhoneNum,
								userFriendData.mName);
					}
					break;
				}
			} else if (mGame.mSaveDataSystem.mLoginStyle != 0) {
				// The same follow toggle for bit-8 entries, with no message afterwards; slot 2
				// adds the temporary worker only once per nickname.
				if ((userFriendData.mStyle & 8) != 0) {
					Struct_WeiboUser weiboUser = mGame.mWeiboDataPool
							.getWeiboUserByNickName(userFriendData.mWeiboNickName);
					switch (index) {
					case 0:// 操作
						// 是否关注
						if (mGame.mWeiboDataPool.isInMyFriendIDList(weiboUser.mSourceID)) {// 关注
							boolean success = false;
							if (mGame.mSaveDataSystem.mLoginStyle == 2) {
								success = mGame.mWeiboDataSystem.destroySinaFriend(weiboUser.mSourceID);
							} else if (mGame.mSaveDataSystem.mLoginStyle == 1) {
								success = mGame.mWeiboDataSystem.destroyQQFriend(weiboUser.mSourceID);
							}

							if (success) {
								mGame.mFrontUI.popupSystemTip("取消了对" + weiboUser.mNickName + "的关注");
							} else {
								mGame.mFrontUI.open(6, new Object[] { "取消关注",
										"操作失败，请稍后再试！" });
							}

						} else {
							mGame.mFrontUI.startGameProgress("", "请稍后...");
							boolean success = false;
							if (mGame.mSaveDataSystem.mLoginStyle == 2) {
								success = mGame.mWeiboDataSystem.createSinaFriend(weiboUser.mSourceID);
							} else if (mGame.mSaveDataSystem.mLoginStyle == 1) {
								success = mGame.mWeiboDataSystem.createQQFriend(weiboUser.mSourceID);
							}

							if (success) {
								mGame.mFrontUI.popupSystemTip("成功关注" + weiboUser.mNickName);
							} else {
								mGame.mFrontUI.open(6, new Object[] { "关注",
										"操作失败，请稍后再试！" });
							}
							mGame.mFrontUI.endGameProgress();
						}
						break;
					case 1:// 邀请加入
						mGame.mShareSystem.sendInvitationShare(weiboUser.mSourceID,
								weiboUser.mSourceType, weiboUser.mNickName);
						break;
					case 2:// 临时雇佣
						if (!mGame.mDataPool
								.isMyTmpWorkerByName(userFriendData.mWeiboNickName)) {
							mGame.mLocalDataSystem.addMyTmpWorker(
									weiboUser.mSourceID,
									weiboUser.mNickName);
						}
						break;
					}

				}
			}

			// Back works for every entry kind and restores the list at the friend shown.
			if (index == 10) {
				mScrollList.setPos(mFriendIndex);
				mState = FRIEND_LIST;
			}
			process = true;
		}
		return process;
	}

	/**
	 * Slot 0 opens a text input seeded with the current text, and slot 4 runs the search; other
	 * form rects only consume the tap.
	 */
	private boolean doFriendFindSelected(int pt_x, int pt_y) {
		boolean process = false;

		int index = getFindRectIndex(pt_x, pt_y);
		if (index >= 0) {
			switch (index) {
			case 0: // 搜索内容
				mGame.mFrontUI.popupTextInputDialog(
						8, mFindNickName);
				break;
			case 4: // 查找
				doFind();
				break;
			}
			process = true;
		}
		return process;
	}

}
