/*
 * Shows a scrolling home timeline of weibo statuses and turns touches on it into game actions.
 * update reloads the first page into mWeiboStatusIDList and resets the ScrollControl_Y. pageDown
 * appends the next page and drops the older page, so the list keeps at most two pages, and
 * doScroll calls one or the other when the list is dragged past its top or bottom limit.
 * doScreenshots draws only the rows that overlap the visible area, then the bars and icons.
 * doTouchUp checks the bar rectangles first, then the list row and the button inside it; init must
 * run before painting, and nothing works after destroy.
 */
package com.syribex.game.ui.base.subui_weibo;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.data.struct.weibo.Struct_WeiboStatus;
import com.syribex.game.data.struct.weibo.Struct_WeiboUser;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_Y;

import java.util.ArrayList;

public class SubUI_Home {
	/** game manager */
	private Game mGame;


	/**
	 * Scrolls the 800x336 area starting at y 72; the constructor passes that area's width and
	 * height, each minus 40, to ScrollControl_Y.
	 */
	private ScrollControl_Y mScrollList;

	/**
	 * Status IDs in display order, looked up in mWeiboDataPool when drawn or tapped; holds the
	 * start page's IDs followed by the end page's IDs.
	 */
	public ArrayList<Long> mWeiboStatusIDList;
	/**
	 * Value returned by the last timeline request made when mLoginStyle is not 2, passed back when
	 * asking for the next page.
	 */
	private long mQQLastHomeTimeStamp;
	/**
	 * The list holds mStartPageStatusCnt IDs of page mStartPageNum, then mEndPageStatusCnt IDs of
	 * page mEndPageNum; right after update both page numbers are equal and the end count is zero.
	 */
	private int mStartPageNum;
	private int mEndPageNum;
	private int mStartPageStatusCnt;
	private int mEndPageStatusCnt;


	public SubUI_Home(Game game) {
		mGame = game;

		mWeiboStatusIDList = new ArrayList<Long>();

		Rect showRect = new Rect(0, 72, 800, 408);
		mScrollList = new ScrollControl_Y(showRect, 1, showRect.width()-40, 1, showRect.height()-40);
	}

	public void destroy() {
		mGame = null;

		if (mScrollList != null) {
			mScrollList.destroy();
			mScrollList = null;
		}

		if (mWeiboStatusIDList != null) {
			mWeiboStatusIDList.clear();
			mWeiboStatusIDList = null;
		}
	}


	/**
	 * Reloads only if the list is empty or isShowProgress is true, so re-entering with false keeps
	 * the earlier list and scroll position.
	 */
	public void init(boolean isShowProgress) {
		update(isShowProgress);
	}

	private void update(boolean isShowProgress) {
		if (mWeiboStatusIDList.size() == 0 || isShowProgress) {
			mWeiboStatusIDList.clear();

			mStartPageNum = 1;
			if (mGame.mSaveDataSystem.mLoginStyle == 2) {
				mGame.mWeiboDataSystem.getSinaHomeTimeline(mStartPageNum, mWeiboStatusIDList);
			} else {
				mQQLastHomeTimeStamp = mGame.mWeiboDataSystem.getQQHomeTimeline("0", 0L, mWeiboStatusIDList);
			}
			// Everything fetched counts as the start page, so the next pageDown asks for page
			// mStartPageNum+1.
			mStartPageStatusCnt = mWeiboStatusIDList.size();

			mEndPageNum = mStartPageNum;
			mEndPageStatusCnt = 0;

			mScrollList.setList(mWeiboStatusIDList.size());
			mScrollList.setPos(0);
			mScrollList.stopAutoScroll();

			// Head images are released and game users prepared again whenever the list contents
			// change, here and in pageDown.
			mGame.mWeiboDataPool.releaseAllWeiboHeadImage();
			mGame.mWeiboDataPool.prepareGameUserInWeiboUserList();
		}
	}

	/**
	 * Example: the first page gives 20 IDs. The first pageDown appends 20: 40 > 20, and the page
	 * numbers are equal, so nothing is trimmed; end page becomes 2 with 20 IDs, and the view
	 * scrolls to index 20. The next pageDown appends 20: 60 > 40, so page 2 becomes the start page
	 * and the first 20 IDs are removed. End page becomes 3 with 40-20=20 IDs, and the view scrolls
	 * to index 20 again.
	 */
	private void pageDown() {
		if (mGame.mSaveDataSystem.mLoginStyle == 2) {
			mGame.mWeiboDataSystem.getSinaHomeTimeline(mEndPageNum+1, mWeiboStatusIDList);
		} else {
			mQQLastHomeTimeStamp = mGame.mWeiboDataSystem.getQQHomeTimeline("1", mQQLastHomeTimeStamp, mWeiboStatusIDList);
		}

		// Window, list size and scroll position change only when the fetch actually appended IDs.
		if (mWeiboStatusIDList.size() > mStartPageStatusCnt+mEndPageStatusCnt) {
			if (mEndPageNum > mStartPageNum) {
				mStartPageNum = mEndPageNum;

				// Removing index 0 repeatedly drops the whole old start page from the front.
				for (int i = 0; i < mStartPageStatusCnt; i++) {
					mWeiboStatusIDList.remove(0);
				}

				mStartPageStatusCnt = mEndPageStatusCnt;
			}

			mEndPageNum += 1;
			mEndPageStatusCnt = mWeiboStatusIDList.size() - mStartPageStatusCnt;

			mScrollList.setList(mWeiboStatusIDList.size());
			// Positions the view on the first ID of the newly loaded page.
			mScrollList.setPos(mStartPageStatusCnt);

			mGame.mWeiboDataPool.releaseAllWeiboHeadImage();
			mGame.mWeiboDataPool.prepareGameUserInWeiboUserList();
		}
	}

	public void autoScroll(float vx, float vy) {
		mScrollList.autoScroll(vx, vy);
	}

	// ------------------------------------------------
	// paint
	// ------------------------------------------------

	public void paint(Canvas g) {
		doScreenshots(g);
	}

	public void doScreenshots(Canvas g) {
		// fill bg
		Global.fillRect(g, -1, 0, 0, 800, 480);

		Rect showRect = mScrollList.getShowRect();

		Global.setClip(g, showRect.left, showRect.top, showRect.width(), showRect.height());

		for (int i = 0; i < mWeiboStatusIDList.size(); i++) {
			Rect rect = mScrollList.getListRectByIndex(i);

			// Only rows whose rectangles overlap the visible area vertically are looked up and
			// painted.
			if (rect.top < showRect.bottom && rect.bottom > showRect.top) {

				Long weiboStatusID = mWeiboStatusIDList.get(i);
				Struct_WeiboStatus weiboStatus = mGame.mWeiboDataPool.getWeiboStatus(weiboStatusID);
				Struct_WeiboUser weiboUser = mGame.mWeiboDataPool.getWeiboUserBySourceID(weiboStatus.mOwnerSourceID);
				mGame.mBaseUI.mUIWeibo.paitSingleStatus(g, weiboUser, weiboStatus, rect);

			}
		}

		// Clip returns to the full 800x480 screen before the bars, title and the six icons are
		// drawn. Each icon is a 74x72 or 72x72 cell cut from a sprite sheet and centered in one of
		// mUIWeibo.mRect entries 0 to 5.
		Global.setClip(g, 0, 0, 800, 480);


		// bars
		mGame.mBaseUI.mUIWeibo.paintBarsBg(g, 0);

		// text
		Global.drawString(g, 26, 1, 0xff000000, "我的微博", mGame.mBaseUI.mUIWeibo.mUpBarRect.centerX(), mGame.mBaseUI.mUIWeibo.mUpBarRect.centerY(), 3);

		// image
		Global.drawClipImage(g, Res.weibo_downbar_icon_png, 0, 0, 74, 72, mGame.mBaseUI.mUIWeibo.mRect[0].centerX(), mGame.mBaseUI.mUIWeibo.mRect[0].centerY(), 3);
		Global.drawClipImage(g, Res.weibo_downbar_icon_png, 74, 0, 74, 72, mGame.mBaseUI.mUIWeibo.mRect[1].centerX(), mGame.mBaseUI.mUIWeibo.mRect[1].centerY(), 3);
		Global.drawClipImage(g, Res.weibo_downbar_icon_png, 1332, 0, 74, 72, mGame.mBaseUI.mUIWeibo.mRect[2].centerX(), mGame.mBaseUI.mUIWeibo.mRect[2].centerY(), 3);
		Global.drawClipImage(g, Res.weibo_downbar_icon_png, 222, 0, 74, 72, mGame.mBaseUI.mUIWeibo.mRect[3].centerX(), mGame.mBaseUI.mUIWeibo.mRect[3].centerY(), 3);
		Global.drawClipImage(g, Res.weibo_downbar_icon_png, 296, 0, 74, 72, mGame.mBaseUI.mUIWeibo.mRect[4].centerX(), mGame.mBaseUI.mUIWeibo.mRect[4].centerY(), 3);

		Global.drawClipImage(g, Res.weibo_upbar_icon_png, 216, 0, 72, 72, mGame.mBaseUI.mUIWeibo.mRect[5].centerX(), mGame.mBaseUI.mUIWeibo.mRect[5].centerY(), 3);
	}


	// ------------------------------------------------
	// scroll
	// ------------------------------------------------

	public void doScroll(Point startPoint, Point endPoint) {
		// Dragging past the top limit reloads the first page; dragging past the bottom loads the
		// next one, each inside a progress dialog.
		mScrollList.doScroll(startPoint, endPoint);

		if (mScrollList.isUpToLimitedPosition()) {
			mGame.mFrontUI.startGameProgress("", "微博刷新中...");
			update(true);
			mGame.mFrontUI.endGameProgress();
		} else if (mScrollList.isDownToLimitedPosition()) {
			mGame.mFrontUI.startGameProgress("", "微博刷新中...");
			pageDown();
			mGame.mFrontUI.endGameProgress();
		}
	}

	/**
	 * Returns true when the touch hit a bar rectangle or a list row, except for a row whose owner
	 * is not in the data pool.
	 */
	public boolean doTouchUp(int x, int y) {
		boolean isOver = false;

		// Bar rectangles take priority over list rows; index 4 has no action but still counts as
		// handled.
		int rectIndex = mGame.mBaseUI.mUIWeibo.getRectIndex(x, y);
		if (rectIndex >= 0) {
			switch (rectIndex) {
			case 0:
				mGame.mFrontUI.startGameProgress("", "微博刷新中...");
				update(true);
				mGame.mFrontUI.endGameProgress();
				break;
			case 1:
				mGame.mBaseUI.mUIWeibo.toMessage();
				break;
			case 2:
				mGame.mBaseUI.toLastUI();
				break;
			case 3:
				mGame.mBaseUI.mUIWeibo.toMyInfo();
				break;
			// Opens the send screen with an @ text that depends on mLoginStyle.
			case 5:
				if (mGame.mSaveDataSystem.mLoginStyle == 2) {
					mGame.mBaseUI.mUIWeibo.toSendWeibo(0, Common.getAtString("示例账号"), null);
				} else {
					mGame.mBaseUI.mUIWeibo.toSendWeibo(0, Common.getAtString("example_account"), null);
				}

				break;
			}

			isOver = true;
		} else {
			int listIndex = mScrollList.getListIndex(x, y);
			if (listIndex >= 0) {
				Long weiboStatusID = mWeiboStatusIDList.get(listIndex);
				Struct_WeiboStatus weiboStatus = mGame.mWeiboDataPool.getWeiboStatus(weiboStatusID);
				Struct_WeiboUser weiboUser = mGame.mWeiboDataPool.getWeiboUserBySourceID(weiboStatus.mOwnerSourceID);

				// A status whose owner is missing is ignored and the touch reported as not
				// handled.
				if (weiboUser == null) return isOver;

				Rect rect = mScrollList.getListRectByIndex(listIndex);

				// Coordinates are made relative to the row, so the button index does not depend on
				// the scroll offset.
				int subID = mGame.mBaseUI.mUIWeibo.getButtonRectIndex(x - rect.left, y - rect.top);
				if (subID >= 0) {
					switch (subID) {
					case 0:
						if (weiboUser.mSourceID.equals(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID)) {
							mGame.mBaseUI.mUIWeibo.toMyInfo();
						} else {
							mGame.mBaseUI.mUIWeibo.toOtherInfo(weiboUser.mSourceID);
						}

						break;
					// Fighting needs another user and a successful payCost(500, 0, 0, true), so
					// the cost is taken before the fight. Game users have their data and each
					// employee's data loaded if missing, then winUser decides; others fight
					// through winNPC. The result and award open front UI 4 with the nickname or
					// the source ID, depending on mLoginStyle.
					case 1:
						if (!weiboUser.mSourceID.equals(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID)
								&& mGame.mDataProcess.payCost(500, 0, 0, true)) {
							if (!weiboUser.mSourceID.equals(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID)) {
								boolean isWin;
								if (!weiboUser.mUserID.equals("")) {
									mGame.mFrontUI.startGameProgress("", "战斗准备中...");

									GameUser user = mGame.mDataPool.getUser(weiboUser.mUserID);
									if (!user.mHasData) {
										mGame.mClientDataSystem.getUserInfo(user, false);
									}

									for (int i = 0; i < user.mUserEmployeeList.size(); i++) {
										Struct_UserEmployee userEmployee = user.mUserEmployeeList.get(i);
										GameUser employeeUser = mGame.mDataPool.getUser(userEmployee.mEmployeeID);
										if(!employeeUser.mHasData)
										{
											mGame.mClientDataSystem.getUserInfo(employeeUser, false);
										}
									}

									isWin = mGame.mDataProcess.winUser(user);

									// Requests this user and their employees again after the fight
									// result is computed.
									mGame.mClientDataSystem.getUserAndEmployee(new String[]{user.mUserID});

									mGame.mFrontUI.endGameProgress();
								} else {
									isWin = mGame.mDataProcess.winNPC();
								}

								Point pos = new Point(rect.centerX(), rect.centerY());
								int[] award = mGame.mDataProcess.getFightAward(2, null, isWin);
								if (mGame.mSaveDataSystem.mLoginStyle == 2) {
									mGame.mFrontUI.open(4, new Object[]{2, pos, isWin, award, weiboUser.mNickName});
								} else {
									mGame.mFrontUI.open(4, new Object[]{2, pos, isWin, award, weiboUser.mSourceID});
								}
							}
						}

						break;
					// Hiring: a game user opens the employ dialog; any other account is added as a
					// temporary worker, or a tip appears if it already is one.
					case 2:
						if (!weiboUser.mSourceID.equals(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID)) {
							if (!weiboUser.mUserID.equals("")) {
								GameUser user = mGame.mDataPool.getUser(weiboUser.mUserID);

								mGame.mDataPool.prepareEmployDlgData(user);
								mGame.mFrontUI.open(21, new Object[]{5, user});
							} else {
								if (!mGame.mDataPool.isMyTmpWorkerByID(weiboUser.mSourceID)) {
									mGame.mLocalDataSystem.addMyTmpWorker(weiboUser.mSourceID, weiboUser.mNickName);
								} else {
									mGame.mFrontUI.popupSystemTip(weiboUser.mNickName+"已经是您的临时工了！");
								}
							}
						}

						break;
					// Visiting: a game user's corp screen opens after its data is loaded; any
					// other account gets an invitation share.
					case 3:
						if (!weiboUser.mSourceID.equals(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID)) {
							if (!weiboUser.mUserID.equals("")) {
								mGame.mFrontUI.startGameProgress("", "请稍后...");

								GameUser user = mGame.mDataPool.getUser(weiboUser.mUserID);
								if (!user.mHasData) {
									mGame.mClientDataSystem.getUserInfo(user, false);
								}

								mGame.mBaseUI.toUIOtherCorp(user);

								mGame.mFrontUI.endGameProgress();
							} else {
								mGame.mShareSystem.sendInvitationShare(weiboUser.mSourceID, weiboUser.mSourceType, weiboUser.mNickName);
							}
						}

						break;
					}
				} else {
					// A tap on the row but outside its buttons opens the full status.
					mGame.mBaseUI.mUIWeibo.toWeiboContent(weiboStatus);
				}

				isOver = true;
			}
		}

		return isOver;
	}
}
