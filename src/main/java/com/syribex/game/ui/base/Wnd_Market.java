/*
 * Draws and drives a market window with two tabs: a sortable list of talent user IDs taken from
 * the data pool, and an address-book contact list that can be filtered by a name keyword. The
 * constructor fixes the layout rectangles and builds one vertical scroll control shared by both
 * tabs. init must then choose the tab and fill the shown list before paint or touch handling read
 * it. Painting and hit testing work in coordinates relative to mUIRect: paint translates the
 * canvas by its origin and touch handlers subtract it. Tab changes, searches and refreshes all go
 * through updateScrollList, which resets scroll position and selection.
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
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_Y;

import java.util.ArrayList;

public class Wnd_Market {

	/**
	 * Edge spacing inside the window; it places the refresh button and, halved, shifts the close
	 * button down.
	 */
	private final static int MARGIN = 20;

	/**
	 * Header buttons in mRect: 0 and 1 are the tabs, 2 and 3 the search frame and button, 4 and 5
	 * the level and value sort keys, 6 refresh, 7 the button that calls toWndFriend.
	 */
	private final static int RECTNUM = 8;
	/**
	 * Slots on an address row; slot 4 adds the contact as a temporary worker and slot 5 opens the
	 * invitation SMS.
	 */
	private final static int ADDRESSRECTNUM = 6;
	/**
	 * Slots on a talent row; only slot 7, which opens UI 21, reacts to touch.
	 */
	private final static int TALENTRECTNUM = 8;

	/**
	 * Directions are 0/1 so a tap can flip them with XOR and they can offset the arrow image index
	 * to 3 or 4.
	 */
	private static final int SORT_S_TO_L = 0;
	private static final int SORT_L_TO_S = 1;

	private static final int SORT_LEVEL = 0;
	private static final int SORT_VALUE = 1;

	public Game mGame;
	/**
	 * Window bounds in screen space; header rectangles and the scroll view are relative to its
	 * top-left, row slots to the row's top-left.
	 */
	private Rect mUIRect;
	private Rect mListBgRect;
	private Rect[] mAddressRect;
	private Rect[] mRect;
	private Rect mCloseBtnRect;
	private Rect[] mTalentRect;

	/**
	 * One scroll control reused for whichever list is shown; its show rect is in window-local
	 * coordinates.
	 */
	private ScrollControl_Y mScrollList;

	/**
	 * Sorted copy of the pool's talent ID list, or the pool's own list when it has at most one
	 * entry, because sorting then returns early.
	 */
	private ArrayList<String> mShowTalentIDList;
	private ArrayList<Struct_UserFriendData> mShowAddressList;
	/**
	 * Selected row, or -1 after any list reset.
	 */
	private int mScrollListIndex;

	/**
	 * 0 is the talent list, 2 the full address book, 3 search results; painting and touch branches
	 * group 1 with 0, while init and refreshData test only 0.
	 */
	public int mListType;

	/**
	 * Search keyword drawn in the search frame, passed to text input dialog 7 and used by
	 * searchAddressList.
	 */
	public String mNickName;
	private int mSortLevelMode;
	private int mSortValueMode;
	/**
	 * Each key keeps its own direction, so switching keys restores the other key's last direction.
	 */
	private int mCurSortStyle;

	/**
	 * Frame counter advanced by paint, read only by the loading-dots animation.
	 */
	private int mCnt;

	/**
	 * Layout must exist first because the scroll view derives from mListBgRect: left 25+5=30, top
	 * 75+40=115, giving a 621 by 230 view at (30,115)-(651,345) in window coordinates.
	 */
	public Wnd_Market(Game game) {
		mGame = game;

		initRect();

		int x = mListBgRect.left + 5;
		int y = mListBgRect.top + 40;
		int w = 618 + 3;
		int h = 230;
		Rect showRect = new Rect(x, y, x + w, y + h);
		mScrollList = new ScrollControl_Y(showRect, 1, 618, 4, 50);
		mNickName="";
	}

	/**
	 * Since mShowTalentIDList may be the pool's own list, clearing it here can also empty the
	 * pool's talent list.
	 */
	public void destroy() {
		mGame = null;
		mUIRect = null;
		mListBgRect = null;
		mAddressRect = null;
		mRect = null;
		mCloseBtnRect = null;
		mTalentRect = null;
		if (mScrollList != null) {
			mScrollList.destroy();
			mScrollList = null;
		}
		if (mShowTalentIDList != null) {
			mShowTalentIDList.clear();
			mShowTalentIDList = null;
		}
		if(mShowAddressList!=null){
			mShowAddressList.clear();
			mShowAddressList =null;
		}
		mNickName = null;
	}

	/**
	 * Only the talent tab reloads: it re-reads the pool's list, re-sorts with the current key and
	 * direction, and resets scroll and selection.
	 */
	public void refreshData() {
		if (mListType == 0) {
			mShowTalentIDList = mGame.mDataPool.mTalentIDList;
			sortTalentList();
			updateScrollList();
		}
	}

	/**
	 * Prepares market data for the pool's current talent IDs, resets sorting to ascending by
	 * level, then loads the list for the requested type; any non-zero type loads the address book.
	 * Must run before paint.
	 */
	public void init(int listType) {
		mGame.mDataPool.prepareMarketUIData(mGame.mDataPool.mTalentIDList);

		mSortLevelMode = SORT_S_TO_L;
		mSortValueMode = SORT_S_TO_L;
		mCurSortStyle = SORT_LEVEL;

		mListType = listType;
		if (mListType == 0) {
			mShowTalentIDList = mGame.mDataPool.mTalentIDList;
			sortTalentList();
		} else {
			mShowAddressList = mGame.mDataPool.getMyAddressFriendDataList();
		}

		updateScrollList();

		mCnt = 0;
	}

	/**
	 * Removes the selected talent from both lists, since after sorting the shown list and the
	 * pool's list are separate objects. Needs a valid selection: mScrollListIndex is -1 after any
	 * reset and get(-1) throws.
	 */
	public void doAfterEmploy() {
		String userID = mShowTalentIDList.get(mScrollListIndex);
		mShowTalentIDList.remove(userID);
		mGame.mDataPool.mTalentIDList.remove(userID);
		updateScrollList();
	}

	public void autoScroll(float vx, float vy) {
		mScrollList.autoScroll(vx, vy);
	}

	/**
	 * Draws first, then advances the frame counter for the loading animation.
	 */
	public void paint(Canvas canvas) {
		doScreenshots(canvas);
		++mCnt;
	}

	/**
	 * Everything up to the negative translate is drawn in window-local coordinates.
	 */
	public void doScreenshots(Canvas canvas) {
		int fontH = 22*2/2;
		canvas.translate(mUIRect.left, mUIRect.top);

		Common.drawFrame(canvas, Res.multi_bg_bmp, 0, 0, mUIRect.width(),
				mUIRect.height(), 130, 0);

		// Types 0 and 1 frame the talent tab, any other type the address tab.
		if (mListType == 0 || mListType == 1) {
			Common.drawFrame(canvas, Res.common_frame_bmp[10],
					mRect[0].left, mRect[0].top, mRect[0].width(),
					mRect[0].height()+20, 30, 0);
		}else{
			Common.drawFrame(canvas, Res.common_frame_bmp[10],
					mRect[1].left, mRect[1].top, mRect[1].width(),
					mRect[1].height()+20, 30, 0);
		}
		Global.drawImage(canvas, Res.market_btn_png[0], mRect[0].centerX(),
				mRect[0].centerY(), 3);
		Global.drawImage(canvas, Res.market_btn_png[5], mRect[1].centerX(),
				mRect[1].centerY(), 3);

		Common.drawFrame(canvas, Res.common_frame_bmp[10],
				mListBgRect.left - 5, mListBgRect.top - 5,
				mListBgRect.width() + 10,
				mListBgRect.height() + 10, 30, 0);
		Common.drawFrame(canvas, Res.common_frame_bmp[15],
				mListBgRect.left, mListBgRect.top, mListBgRect.width(),
				mListBgRect.height(), 30, 0);

		// Talent mode shows both sort keys, button 7 and refresh; the direction arrow appears only
		// on the active sort key.
		if (mListType == 0 || mListType == 1) {
			Global.drawImage(canvas, Res.market_word_png[0], mListBgRect.left,
					mListBgRect.top+9, 20);

			Global.drawImage(canvas, Res.market_btn_png[2], mRect[4].centerX(),
					mRect[4].centerY(), 3);
			if (mCurSortStyle == SORT_LEVEL) {
				Global.drawImage(canvas, Res.market_btn_png[mSortLevelMode + 3], mRect[4].centerX(),
						mRect[4].centerY(), 3);
			}

			Global.drawImage(canvas, Res.market_btn_png[2], mRect[5].centerX(),
					mRect[5].centerY(), 3);
			if (mCurSortStyle == SORT_VALUE) {
				Global.drawImage(canvas, Res.market_btn_png[mSortValueMode + 3], mRect[5].centerX(),
						mRect[5].centerY(), 3);
			}

			Global.drawImage(canvas, Res.market_btn_png[8], mRect[7].centerX(),
					mRect[7].centerY(), 3);

			
			Global.drawImage(canvas, Res.multi_btn_refresh_png, mRect[6].centerX(),
					mRect[6].centerY(), 3);
					
					
		} else {
			// Address mode shows the search frame holding the current keyword, plus the search
			// button.
			Global.drawImage(canvas, Res.market_word_png[1], mListBgRect.left,
					mListBgRect.top+9, 20);
			Global.drawImage(canvas, Res.multi_searchframe_png,
					mRect[2].centerX(), mRect[2].centerY(), 3);
			Global.drawString(canvas, fontH, 0, 0xffffffff,
					mNickName, mRect[2].centerX(), mRect[2].centerY(),
					3);
			
			Global.drawImage(canvas, Res.multi_searchbtn_png, mRect[3].centerX(),
					mRect[3].centerY(), 3);
			
		}

		Rect showRect = mScrollList.getShowRect();

		// Scroll track sits 3 px right of the view, centred on it: with the 230 px view and 186 px
		// track, y = 115 + 22 = 137.
		int x = showRect.right + 3;
		int y = showRect.top
				+ ((showRect.height() - 186) / 2);
		Global.drawImage(canvas, Res.multi_stick_bg_png, x, y, 20);
		// The thumb starts 4 px into the track and moves by the offset getStickDelta returns for
		// 153.
		y += 4;
		int deltay = mScrollList.getStickDelta(153);
		Global.drawImage(canvas, Res.multi_stick_png[0], x, y+deltay, 20);

		
		// Clipping to the view cuts partly visible rows at its edges; rows wholly outside are
		// skipped in the loops below.
		Global.setClip(canvas, showRect.left, showRect.top,
				showRect.width(), showRect.height());		
		if (mListType == 0 || mListType == 1) {
			for (int i = 0; i < mShowTalentIDList.size(); ++i) {
				Rect rect = mScrollList.getListRectByIndex(i);
				if (rect.top >= showRect.bottom || rect.bottom <= showRect.top) {
					continue;
				}
				Global.drawImage(canvas, Res.market_frame_png[(i == mScrollListIndex) ? 1
						: 0], rect.centerX(), rect.centerY(),
						3);
				paintSingleTalent(canvas, i);
			}
		} else {
			for (int i = 0; i < mShowAddressList.size(); ++i) {
				Rect rect = mScrollList.getListRectByIndex(i);
				if (rect.top >= showRect.bottom || rect.bottom <= showRect.top) {
					continue;
				}
								
				Global.drawImage(canvas, Res.market_frame_png[(i == mScrollListIndex) ? 1	 : 0], rect.centerX(), rect.centerY(),
							3);
				paintSingleAddress(canvas, i);
			}
		}
		// While the talent list is empty a loading label shows 0 to 3 dots, each step lasting 4
		// frames: mCnt 13 gives 13/4=3, 3%4=3 dots.
		if (mListType == 0 && mShowTalentIDList.size() == 0) {
			String str = "";
			for (int i = 0; i < mCnt / 4 % 4; ++i) {
				str += " . ";
			}
			Global.drawHollowString(canvas, fontH,
					1, "更新中" + str, showRect.left + 10, showRect.top + 10, 20,
					0xFFFFFFFF, 0xff000000);
		}

		// Back in screen coordinates, the clip widens to the 800x480 screen because the close
		// button's top is 24 px above the window and the title is drawn on its top edge.
		canvas.translate(-mUIRect.left, -mUIRect.top);

		Global.setClip(canvas, 0, 0, 800, 480);
		Global.drawImage(canvas, Res.common_btn_close_png,
				mUIRect.left + mCloseBtnRect.centerX(), mUIRect.top
						+ mCloseBtnRect.centerY(), 3);

		Common.paintTitle(canvas, Res.common_title_frame_png,
				"人才市场", mUIRect.centerX(), mUIRect.top);
	}

	/**
	 * Restarts background update 6, which the refresh button stops, and reports false.
	 */
	public boolean doBack() {
		mGame.mClientDataSystem.mBackgroundUpdate
				.startUpdate(6);
		return false;
	}

	/**
	 * Converts both points to window-local coordinates to match the scroll control's show rect.
	 */
	public void doScroll(Point from, Point to) {
		Point p1 = new Point(from.x - mUIRect.left, from.y - mUIRect.top);
		Point p2 = new Point(to.x - mUIRect.left, to.y - mUIRect.top);
		mScrollList.doScroll(p1, p2);
	}

	/**
	 * Header buttons are tested first, then list rows, then the close button. A header hit whose
	 * case does not apply breaks out of the switch and falls through to the close test; a row hit
	 * selects the row and returns true, except for an already-added contact.
	 */
	public boolean doTouchUp(int x, int y) {
		int index = getRectIndex(x, y);
		if (index >= 0) {
			switch (index) {
			case 0:
				// Switches only when not on the talent tab; a tap on the active tab falls through.
				if (mListType != 0) {
					mListType = 0;
					mShowTalentIDList =mGame.mDataPool.mTalentIDList;
					sortTalentList();
					updateScrollList();
					return true;
				}
				break;
			case 1:
				// The address tab always consumes the tap; coming from any type but 2 reloads the
				// full address book, replacing search results.
				if(mListType!=2){
					mListType = 2;
					mShowAddressList=mGame.mDataPool.getMyAddressFriendDataList();					
					updateScrollList();
				}
				return true;
			// Opens text input 7 preloaded with the keyword, only in address modes.
			case 2:	
				if(mListType==2||mListType==3){
					mGame.mFrontUI.popupTextInputDialog(7, mNickName);
					return true;
				}
				break;
			// An empty keyword shows a tip instead of searching; results put the window in type 3.
			case 3:	
				if(mListType==2||mListType==3){
				if(!mNickName.equals("")){
				mListType=3;	
				searchAddressList(mNickName);				
				updateScrollList();
				}else{
					mGame.mFrontUI.popupSystemTip("列表中搜索，请输入关键字");
				}
				return true;
				}
				break;
			// Tapping the active key flips its direction; tapping the other key only activates it.
			// The list is re-sorted without resetting scroll or selection.
			case 4:
				if (mListType == 0||mListType==1) {
					if (mCurSortStyle == SORT_LEVEL) {
						mSortLevelMode ^= 1;
					} else {
						mCurSortStyle = SORT_LEVEL;
					}
					sortTalentList();
					return true;
				}
				break;
			case 5:
				if (mListType == 0||mListType==1) {
					if (mCurSortStyle == SORT_VALUE) {
						mSortValueMode ^= 1;
					} else {
						mCurSortStyle = SORT_VALUE;
					}
					sortTalentList();
					return true;
				}
				break;
			// Runs synchronously under a progress dialog: stops background update 6, replaces the
			// pool's talent list with getFreeUserList for the player, prepares its UI data and
			// shows it as type 0.
			case 6:
				if(mListType!=0&&mListType!=1)
					break;
				mGame.mFrontUI.startGameProgress("", "请稍后...");
				mGame.mClientDataSystem.mBackgroundUpdate.endUpdate(6);
				mGame.mDataPool.mTalentIDList = mGame.mClientDataSystem.getFreeUserList(
						mGame.mDataPool.mMine.mUserID, 10, 0);
				mGame.mDataPool.prepareMarketUIData(mGame.mDataPool.mTalentIDList);
				mListType = 0;
				mShowTalentIDList = mGame.mDataPool.mTalentIDList;			

				sortTalentList();
				
				updateScrollList();
				mGame.mFrontUI.endGameProgress();
				return true;
			case 7:
				if(mListType!=0&&mListType!=1)
					break;
				mGame.mBaseUI.toWndFriend(16);
				return true;
			}
		} else {
			// Any row hit selects the row, even when no slot inside it is hit.
			index = mScrollList.getListIndex(x - mUIRect.left, y
					- mUIRect.top);
			if (index >= 0) {
				mScrollListIndex = index;

				if (mListType == 0||mListType==1) {
					int rectIndex = getTalentRectIndex(x, y, index);
					switch (rectIndex) {
					// Prepares dialog data for the selected user and opens UI 21 with the
					// arguments 0 and that user.
					case 7:
						String userID = mShowTalentIDList.get(mScrollListIndex);
						GameUser user = mGame.mDataPool.getUser(userID);
						mGame.mDataPool.prepareEmployDlgData(user);
						mGame.mFrontUI
								.open(
										21,
										new Object[] {
												0, user });
						break;
					}

				}else{
					Struct_UserFriendData userFriendData =mShowAddressList.get(mScrollListIndex) ;	
					int rectIndex = getAddressRectIndex(x, y, index);
					switch (rectIndex) {
					case 4:

						// Adds the contact by phone number and name only if not already a
						// temporary worker; otherwise the tap is reported unhandled, matching the
						// painter that hides this button then.
						if (!mGame.mDataPool.isMyTmpWorkerByID(userFriendData.mPhoneNum)) {
							mGame.mLocalDataSystem.addMyTmpWorker(
									userFriendData.mPhoneNum, userFriendData.mName);
			
						}else{
							return false;
						}
						break;
					case 5:
						// Opens the system SMS dialog to the contact with an invitation built from
						// the player's nickname and the app name.
						mGame.mPhoneService.openSystemSmsDialog(userFriendData.mPhoneNum,
								Global.sumStr(mGame.mDataPool.mMine.mUserGamePara.mNickName, "邀请您加入《",
										mGame.mActivity.getString(R.string.app_name), "》游戏！"));
						break;
					}
				}

				return true;
			}
		}
		// Returns to the previous UI and restarts background update 6, as doBack does.
		Point p = new Point(x - mUIRect.left, y - mUIRect.top);
		if (Global.pointInRect(p, mCloseBtnRect)) {
			mGame.mBaseUI.toLastUI();
			mGame.mClientDataSystem.mBackgroundUpdate
					.startUpdate(6);
			return true;
		}
		return false;
	}

	/**
	 * Sizes the scroll control from the list for the current type, jumps to the top, stops any
	 * fling and clears the selection, so a stale index cannot outlive a list change.
	 */
	private void updateScrollList() {
		if (mListType == 0||mListType==1) {
			mScrollList.setList(mShowTalentIDList.size());
		} else {
			mScrollList.setList(mShowAddressList.size());
		}

		mScrollList.setPos(0);
		mScrollList.stopAutoScroll();
		mScrollListIndex = -1;

	}

	// Bubble sort over an index array, then rebuild the list in the sorted order.
	private void sortTalentList() {

		// Lists of 0 or 1 entries return here and stay the same object.
		int len = mShowTalentIDList.size();
		if (len <= 1)
			return;
		int[] index = new int[len];
		for (int i = 0; i < len; ++i) {
			index[i] = i;
		}

		// Swaps happen only on strict inequality, so equal keys keep their order. Ascending by
		// level with [3,1,2]: pass one moves 3 past 1 then 2, giving [1,2,3]; pass two swaps
		// nothing. Each comparison looks both users up again.
		switch (mCurSortStyle) {
		case SORT_LEVEL:
			for (int i = 0; i < len - 1; ++i) {
				for (int j = 0; j < len - i - 1; ++j) {
					String id1 = mShowTalentIDList.get(index[j]);
					String id2 = mShowTalentIDList.get(index[j + 1]);
					GameUser user1 = mGame.mDataPool.getUser(id1);
					GameUser user2 = mGame.mDataPool.getUser(id2);
					int level1 = Struct_UserAttribute.getLevel(user1.mUserAttribute);
					int level2 = Struct_UserAttribute.getLevel(user2.mUserAttribute);
					if ((mSortLevelMode == SORT_S_TO_L && level1 > level2)
							|| (mSortLevelMode == SORT_L_TO_S && level1 < level2)) {
						int t = index[j];
						index[j] = index[j + 1];
						index[j + 1] = t;
					}
				}
			}
			break;
		case SORT_VALUE:
			for (int i = 0; i < len - 1; ++i) {
				for (int j = 0; j < len - i - 1; ++j) {
					String id1 = mShowTalentIDList.get(index[j]);
					String id2 = mShowTalentIDList.get(index[j + 1]);
					GameUser user1 = mGame.mDataPool.getUser(id1);
					GameUser user2 = mGame.mDataPool.getUser(id2);
					int value1 = mGame.mProcessUser.getValue(user1);
					int value2 = mGame.mProcessUser.getValue(user2);
					if ((mSortValueMode == SORT_S_TO_L && value1 > value2)
							|| (mSortValueMode == SORT_L_TO_S && value1 < value2)) {
						int t = index[j];
						index[j] = index[j + 1];
						index[j + 1] = t;
					}
				}
			}
			break;
		}

		// A new list leaves the pool's list in its original order, so the two lists differ from
		// here on.
		ArrayList<String> tmp = new ArrayList<String>();
		for (int i = 0; i < len; ++i) {
			tmp.add(mShowTalentIDList.get(index[i]));
		}
		mShowTalentIDList = tmp;

	}

	/**
	 * Screen-space slot rect built from window origin plus row origin plus slot offset. Bad
	 * indexes, and rows not strictly inside the view, including rows touching either view edge,
	 * yield a 1x1 rect at the origin.
	 */
	public Rect getTalentRect(int talentIndex, int rectIndex) {
		if (talentIndex < 0 || talentIndex >= mShowTalentIDList.size()
				|| rectIndex < 0 || rectIndex >= TALENTRECTNUM) {
			return new Rect(0, 0, 1, 1);
		}
		Rect showRect = mScrollList.getShowRect();
		Rect rect = mScrollList.getListRectByIndex(talentIndex);
		if (rect.bottom >= showRect.bottom || rect.top <= showRect.top) {
			return new Rect(0, 0, 1, 1);
		}
		int x1 = mUIRect.left + rect.left + mTalentRect[rectIndex].left;
		int y1 = mUIRect.top + rect.top + mTalentRect[rectIndex].top;
		int x2 = mUIRect.left + rect.left + mTalentRect[rectIndex].right;
		int y2 = mUIRect.top + rect.top + mTalentRect[rectIndex].bottom;
		return new Rect(x1, y1, x2, y2);
	}

	/**
	 * Same rules as getTalentRect, bounded by the shown address list and ADDRESSRECTNUM.
	 */
	public Rect getAddressRect(int addressIndex, int rectIndex) {
		if (addressIndex < 0 || addressIndex >= mShowAddressList.size()
				|| rectIndex < 0 || rectIndex >= ADDRESSRECTNUM) {
			return new Rect(0, 0, 1, 1);
		}
		Rect showRect = mScrollList.getShowRect();
		Rect rect = mScrollList.getListRectByIndex(addressIndex);
		if (rect.bottom >= showRect.bottom || rect.top <= showRect.top) {
			return new Rect(0, 0, 1, 1);
		}
		int x1 = mUIRect.left + rect.left + mAddressRect[rectIndex].left;
		int y1 = mUIRect.top + rect.top + mAddressRect[rectIndex].top;
		int x2 = mUIRect.left + rect.left + mAddressRect[rectIndex].right;
		int y2 = mUIRect.top + rect.top + mAddressRect[rectIndex].bottom;
		return new Rect(x1, y1, x2, y2);
	}

	/**
	 * Integer division gives x = 98/2 = 49 and y = 65/2 = 32, so the window spans
	 * (49,32)-(751,447), 702 by 415; the list background is (25,75)-(677,355) inside it.
	 */
	private void initRect() {
		int x = (98*2 /2) / 2, y = (65*2 /2) / 2, w = 725 + 26, h = 390 + 57;
		mUIRect = new Rect(x, y, w, h);
		x=25;y=75;
		mListBgRect = new Rect(x,y,677,355);
		mRect = new Rect[RECTNUM];
		x=20;y=20;
		mRect[0] = new Rect(x, y, x + 160,y + 50);
		mRect[1] = new Rect(x+160, y, x + 320,y + 50);
		x = 20;
		// Bottom bar: 415 - 55 + 9 = 369 for the search frame; mRect[7] shares its left edge,
		// which works because getRectIndex tests those two in different modes.
		y = (mUIRect.height() - 55+9);
		mRect[2] = new Rect(x, y, x + 250, y + 36);
		x=20;
		y = (mUIRect.height() - 55+10);
		mRect[7] = new Rect(x, y, x + 80, y + 35);
		x=20+250+10;
		y = (mUIRect.height() - 55+10);
		mRect[3] = new Rect(x, y, x + 68, y + 35);
		// Refresh is right-aligned at 702 - 20 - 68 = 614.
		x = mUIRect.width() - MARGIN - 68;
		y = (mUIRect.height() - 55+10);
		mRect[6] = new Rect(x, y, x + 68, y + 35);

		// Sort keys sit in the list header: level at x 25+272=297, value at 25+246+197=468, both
		// 32 by 32 at y 79.
		x = mListBgRect.left + 247 + 25;
		y = mListBgRect.top + 4;
		mRect[4] = new Rect(x, y, x + (32*2 /2), y + (32*2 /2));
		x = mListBgRect.left + 246 + 197*2 /2;
		mRect[5] = new Rect(x, y, x + (32*2 /2), y + (32*2 /2));
		
		mTalentRect = new Rect[TALENTRECTNUM];
		// Talent slots: avatar, sex, name, level, points, value, placeholder, and the button in
		// slot 7.
		x = 10;
		y = 4;		
		mTalentRect[0] = new Rect(x, y, x + 42, y + 42);
		x = 48 + 10;
		y = 13;
		mTalentRect[1] = new Rect(x, y, x + 44, y + 26);
		x = 110;
		y = 13;
		mTalentRect[2] = new Rect(x, y, x + 104, y + 26);
		x = 60 + 167;
		y = 13;
		mTalentRect[3] = new Rect(x, y, x + 44, y + 26);
		x = 48 + 230;
		y = 13;
		mTalentRect[4] = new Rect(x, y, x + 104, y + 26);
		x = 60 + 326;
		y = 13;
		mTalentRect[5] = new Rect(x, y, x + 72, y + 26);
		x = 60 + 404;
		y = 13;
		mTalentRect[6] = new Rect(x, y, x + 78, y + 26);
		x = 60 + 478;		
		y = 8;
		mTalentRect[7] = new Rect(x, y, x + 68, y + 35);
				
		// Address slots: icon, name, phone, placeholder, add button, invite button.
		mAddressRect = new Rect[ADDRESSRECTNUM];
		x = 10;
		y = 4;
		
		mAddressRect[0] = new Rect(x, y, x + 42, y + 42);
		x = 50 + 10;
		y = 13;
		mAddressRect[1] = new Rect(x, y, x + 110, y + 26);
		x = 180;
		y = 13;
		mAddressRect[2] = new Rect(x, y, x + 124, y + 26);
		x = 326;
		y = 13;
		mAddressRect[3] = new Rect(x, y, x + 114, y + 26);
		x = 60 + 390;		
		y = 8;
		mAddressRect[4] = new Rect(x, y, x + 68, y + 35);
		x = 538;
		y = 8;
		mAddressRect[5] = new Rect(x, y, x + 68, y + 35);
			
		// Close button is 69 by 68: x = 702 - 44 = 658, y = -34 + 10 = -24, so it overhangs the
		// window top.
		w = 69*2 /2;
		h = 68*2 /2;
		x = mUIRect.width() - 34 - 10;
		y = -h / 2 + MARGIN / 2;
		mCloseBtnRect = new Rect(x, y, x + w, y + h);
	}

	/**
	 * Returns the first header button under the point in index order, or -1. Talent types skip 2
	 * and 3, address types skip 7.
	 */
	private int getRectIndex(int x, int y) {
		Point p = new Point(x - mUIRect.left, y - mUIRect.top);
		for (int i = 0; i < RECTNUM; ++i) {
			if (mListType == 0 || mListType == 1) {
				if (i == 2||i==3) {
					continue;
				}
			} else {
				if (i == 7) {
					continue;
				}
			}
			if (Global.pointInRect(p, mRect[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns -1 unless the point lies in the row; slot rects are rebuilt per call from the row
	 * origin.
	 */
	private int getTalentRectIndex(int x, int y, int index) {
		Point p = new Point(x - mUIRect.left, y - mUIRect.top);
		Rect rect = mScrollList.getListRectByIndex(index);
		if (Global.pointInRect(p, rect)) {
			for (int i = 0; i < TALENTRECTNUM; ++i) {
				Rect rt = new Rect(rect.left + mTalentRect[i].left, rect.top
						+ mTalentRect[i].top, rect.left
						+ mTalentRect[i].right, rect.top
						+ mTalentRect[i].bottom);
				if (Global.pointInRect(p, rt)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Text is white on the selected row, black otherwise; the head image is indexed by sex, and
	 * sex 0 shows 男, any other value 女.
	 */
	private void paintSingleTalent(Canvas canvas, int index) {
		int fontH = 18*2/2;
		String userID = mShowTalentIDList.get(index);
		GameUser user = mGame.mDataPool.getUser(userID);
		int sex = user.mUserBaseInfo.mSex;
		String name = Common.limitStringWidth(user.mUserGamePara.mNickName,7);
		int level = Struct_UserAttribute.getLevel(user.mUserAttribute);
		int jobPoint = mGame.mProcessUser.getJobPoints(user);
		int value = mGame.mProcessUser.getValue(user);

		Rect rect = mScrollList.getListRectByIndex(index);
		int color = (index == mScrollListIndex) ? 0xffffffff : 0xff000000;
		Global.drawScaleImage(canvas, Res.multi_head_bmp[sex][0], 42, 42, mTalentRect[0]
				.centerX()
				+ rect.left, mTalentRect[0].centerY() + rect.top, 0x00ff, 3);

		Global.drawString(canvas, fontH, 0, color,
				(sex == 0) ? "男" : "女", mTalentRect[1].centerX() + rect.left,
				mTalentRect[1].centerY() + rect.top, 3);
		Global.drawString(canvas, fontH, 0, color, name,
				mTalentRect[2].centerX() + rect.left, mTalentRect[2].centerY()
						+ rect.top, 3);
		Global.drawString(canvas, fontH, 0, color, level + "",
				mTalentRect[3].centerX() + rect.left, mTalentRect[3].centerY()
						+ rect.top, 3);
		Global.drawString(canvas, fontH, 0, color,
				"点数=" + jobPoint, mTalentRect[4].centerX() + rect.left,
				mTalentRect[4].centerY() + rect.top, 3);
		Global.drawString(canvas, fontH, 0, color, value + "",
				mTalentRect[5].centerX() + rect.left, mTalentRect[5].centerY()
						+ rect.top, 3);
		Global.drawString(canvas, fontH, 0, color,
				"-----", mTalentRect[6].centerX() + rect.left,
				mTalentRect[6].centerY() + rect.top, 3);
		Global.drawImage(canvas, Res.market_btn_png[1], mTalentRect[7]
				.centerX()
				+ rect.left, mTalentRect[7].centerY() + rect.top, 3);
	}

	private int getAddressRectIndex(int x, int y, int index) {
		Point p = new Point(x - mUIRect.left, y - mUIRect.top);
		Rect rect = mScrollList.getListRectByIndex(index);
		if (Global.pointInRect(p, rect)) {
			for (int i = 0; i < ADDRESSRECTNUM; ++i) {
				Rect rt = new Rect(rect.left + mAddressRect[i].left, rect.top
						+ mAddressRect[i].top, rect.left
						+ mAddressRect[i].right, rect.top
						+ mAddressRect[i].bottom);
				if (Global.pointInRect(p, rt)) {
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Draws a 27 by 27 clip of the icon; the add button is hidden once the phone number is a
	 * temporary worker, while the invite button is drawn on every row.
	 */
	private void paintSingleAddress(Canvas canvas, int index) {
		int fontH = 18*2/2;
		Struct_UserFriendData userFriendData = mShowAddressList.get(index);
		Rect rect = mScrollList.getListRectByIndex(index);
		int color = (index == mScrollListIndex) ? 0xffffffff : 0xff000000;

		Global.drawClipImage(canvas, Res.common_icon_bmp[0],
				 0,0,27,27,
				mAddressRect[0].centerX() + rect.left, 
				mAddressRect[0].centerY() + rect.top, 
				0x00ff,
				3);

		Global.drawString(canvas, fontH, 0, color,
			Common.limitStringWidth(userFriendData.mName,6), 
				mAddressRect[1].centerX() + rect.left,
				mAddressRect[1].centerY()+ rect.top, 
				3);
		Global.drawString(canvas, fontH, 0, color, Common.limitStringWidth(userFriendData.mPhoneNum,7),
				mAddressRect[2].centerX() + rect.left, 
				mAddressRect[2].centerY()+ rect.top,
				3);
		Global.drawString(canvas, fontH, 0, color,"-----", 
				mAddressRect[3].centerX() + rect.left,
				mAddressRect[3].centerY()+ rect.top, 
				3);
		
		if(!mGame.mDataPool.isMyTmpWorkerByID(userFriendData.mPhoneNum)){
		Global.drawImage(canvas, Res.market_btn_png[6], 
				mAddressRect[4].centerX() + rect.left,
				mAddressRect[4].centerY()+ rect.top, 
				3);
		}
		Global.drawImage(canvas, Res.market_btn_png[7], 
				mAddressRect[5].centerX() + rect.left, 
				mAddressRect[5].centerY()+ rect.top,
				3);
	}
	/**
	 * Rebuilds the shown list from the full address book, keeping contacts whose name contains the
	 * keyword as a case-sensitive substring, in address-book order; no match leaves an empty list.
	 */
	private void searchAddressList(String nickName) {

		ArrayList<Struct_UserFriendData> tmp = mGame.mDataPool.getMyAddressFriendDataList();
		
		mShowAddressList = new ArrayList<Struct_UserFriendData>();
		Struct_UserFriendData userFriendData;
				
		for (int i = 0; i < tmp.size(); ++i) {
			userFriendData = tmp.get(i);
			if(userFriendData.mName.indexOf(nickName)>=0){
				mShowAddressList.add(userFriendData);
			}
								
		}
	}
	
}
