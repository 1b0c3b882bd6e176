/*
 * Shows one of two weibo status lists, mentions or favorites, in a vertical scroll list, and
 * routes taps to the bar buttons or to actions on a single status. init or a category tap calls
 * setMessageCategory, which fetches a first page when the list is empty or a refresh is forced.
 * Dragging past the top reloads the list, and dragging past the bottom calls pageDown. The lists
 * hold only status IDs, and painting looks each visible ID up in the weibo data pool.
 * mMessageCategory chooses which list, page counters and timestamp every method works on.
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

public class SubUI_Message
{
	/**
	 * Static, so every instance shares it; destroy sets it to null for all of them.
	 */
	private static Game mGame;
	/**
	 * Holds at most two fetched pages of mention status IDs, the start page followed by the end
	 * page, in fetch order.
	 */
	public ArrayList<Long> mMentionStatusIDList;
	public ArrayList<Long> mMyFavoriteStatusIDList;
	public static final int MENTIONME = 0;
	public static final int MYFAVORITE= 1;
	/**
	 * Either MENTIONME or MYFAVORITE; paint, touch and paging code all branch on it.
	 */
	private int mMessageCategory;
	/**
	 * The four mention counters describe a two-page window. After a page step, the list size
	 * equals the start count plus the end count.
	 */
	private int mMentionStartPageNum;
	private int mMentionStartPageStatusCnt;
	private int mMentionEndPageNum;
	private int mMentionEndPageStatusCnt;
	private int mMyFavoriteStartPageNum;
	private int mMyFavoriteStartPageStatusCnt;
	private int mMyFavoriteEndPageNum;
	private int mMyFavoriteEndPageStatusCnt;
	/**
	 * Timestamp returned by the last QQ mentions fetch, passed back with mode "1" to get the next
	 * page.
	 */
	private long mQQLastMentionsTimeStamp;
	private long mQQLastFavoriteTimeStamp;
	private ScrollControl_Y mScrollList;

	public SubUI_Message(Game game)
	{
		mGame = game;
		mMentionStatusIDList = new ArrayList<Long>();
		mMyFavoriteStatusIDList = new ArrayList<Long>();
		// The list region covers y 72 to 408 of the 800x480 area that paint fills.
		Rect showRect = new Rect(0, 72, 800, 408);
		mScrollList = new ScrollControl_Y(showRect, 1,
				showRect.width() - 40, 1,
				showRect.height() - 20 * 2);
	}

	/**
	 * After this call the object is unusable, because later calls would dereference the nulled
	 * fields.
	 */
	public void destroy()
	{
		mGame = null;
		if (mScrollList != null)
		{
			mScrollList.destroy();
			mScrollList = null;
		}
		if (mMentionStatusIDList != null)
		{
			mMentionStatusIDList.clear();
			mMentionStatusIDList = null;
		}
		if (mMyFavoriteStatusIDList != null)
		{
			mMyFavoriteStatusIDList.clear();
			mMyFavoriteStatusIDList = null;
		}
	}

	/**
	 * Always switches back to mentions, but only refetches if that list is empty; otherwise it
	 * just scrolls back to the top.
	 */
	public void init()
	{
		mMessageCategory = MENTIONME;
		setMessageCategory(false);
	}

	/**
	 * Passing true discards the current list and refetches page one. Either way the scroll list is
	 * resized to the list and moved to the top.
	 */
	private void setMessageCategory(boolean faceUpdate)
	{
		switch (mMessageCategory)
		{
		case MENTIONME:
		{
			if (mMentionStatusIDList.size() == 0 || faceUpdate)
			{
				// 重新初始化清空数据
				mMentionStatusIDList.clear();
				mMentionStartPageNum = 1;
				// Login style 2 uses page-numbered Sina calls; any other style uses the QQ call,
				// starting with mode "0" and timestamp 0 and keeping the returned timestamp for
				// pageDown.
				if (mGame.mSaveDataSystem.mLoginStyle == 2)
				{
					mGame.mWeiboDataSystem.getSinaMentionsTimeline(mMentionStartPageNum, mMentionStatusIDList);
				}
				else
				{
					mQQLastMentionsTimeStamp = mGame.mWeiboDataSystem.getQQMentionsTimeline("0", 0L, mMentionStatusIDList);
				}
				mMentionStartPageStatusCnt = mMentionStatusIDList.size();
				mMentionEndPageNum = mMentionStartPageNum;
				// An end count of 0 means the window holds only the start page.
				mMentionEndPageStatusCnt = 0;
				// Head images are released and game users prepared again whenever the set of shown
				// statuses changes.
				mGame.mWeiboDataPool.releaseAllWeiboHeadImage();
				mGame.mWeiboDataPool.prepareGameUserInWeiboUserList();
			}
			mScrollList.setList(mMentionStatusIDList.size());
			mScrollList.setPos(0);
			mScrollList.stopAutoScroll();
			break;
		}
		case MYFAVORITE:
		{
			if (mMyFavoriteStatusIDList.size() == 0 || faceUpdate)
			{
				// 重新初始化清空数据
				mMyFavoriteStatusIDList.clear();
				mMyFavoriteStartPageNum = 1;
				if (mGame.mSaveDataSystem.mLoginStyle == 2)
				{
					mGame.mWeiboDataSystem.getSinaFavorites(mMyFavoriteStartPageNum, mMyFavoriteStatusIDList);
				}
				else
				{
					mQQLastFavoriteTimeStamp = mGame.mWeiboDataSystem.getQQFavorites("0", 0L, mMyFavoriteStatusIDList);
				}
				mMyFavoriteStartPageStatusCnt = mMyFavoriteStatusIDList.size();
				mMyFavoriteEndPageNum = mMyFavoriteStartPageNum;
				mMyFavoriteEndPageStatusCnt = 0;
				mGame.mWeiboDataPool.releaseAllWeiboHeadImage();
				mGame.mWeiboDataPool.prepareGameUserInWeiboUserList();
			}
			mScrollList.setList(mMyFavoriteStatusIDList.size());
			mScrollList.setPos(0);
			mScrollList.stopAutoScroll();
			break;
		}
		}
	}

	/**
	 * Keeps a sliding window of two pages. Example with 20 per page: start page 1 holds 20 and the
	 * end count is 0. The first call appends page 2, so the size is 40, which is more than 20. The
	 * end page 1 is not past the start page, so nothing is dropped; the end page becomes 2, the
	 * end count 20, and the view moves to index 20. The second call appends page 3, so the size is
	 * 60. Page 1's 20 IDs are removed, the start becomes page 2 with 20, the end becomes page 3
	 * with 60-20-20=20, and the view is again at index 20.
	 */
	private void pageDown()
	{
		int idx;
		switch (mMessageCategory)
		{
		case MYFAVORITE:
		{
			if (mGame.mSaveDataSystem.mLoginStyle == 2)
			{
				mGame.mWeiboDataSystem.getSinaFavorites(mMyFavoriteEndPageNum + 1, mMyFavoriteStatusIDList);
			}
			else
			{
				mQQLastFavoriteTimeStamp = mGame.mWeiboDataSystem.getQQFavorites("1", mQQLastFavoriteTimeStamp, mMyFavoriteStatusIDList);
			}
			// If the fetch added nothing, the counters and the scroll position stay unchanged.
			if (mMyFavoriteStatusIDList.size() > mMyFavoriteStartPageStatusCnt
					+ mMyFavoriteEndPageStatusCnt)
			{
				if (mMyFavoriteEndPageNum > mMyFavoriteStartPageNum)
				{
					mMyFavoriteStartPageNum = mMyFavoriteEndPageNum;
					// Each remove(0) shifts the rest down, so repeating it start-count times drops
					// exactly the old start page.
					for (idx = 0; idx < mMyFavoriteStartPageStatusCnt; idx++)
					{
						mMyFavoriteStatusIDList.remove(0);
					}
					mMyFavoriteStartPageStatusCnt = mMyFavoriteEndPageStatusCnt;
				}
				mMyFavoriteEndPageNum++;
				mMyFavoriteEndPageStatusCnt = mMyFavoriteStatusIDList.size()
						- mMyFavoriteStartPageStatusCnt;
				mScrollList.setList(mMyFavoriteStatusIDList.size());
				// Moves the view to the first item after the start page, which is the newest
				// page's first item.
				mScrollList.setPos(mMyFavoriteStartPageStatusCnt);
				mGame.mWeiboDataPool.releaseAllWeiboHeadImage();
				mGame.mWeiboDataPool.prepareGameUserInWeiboUserList();
			}
			break;
		}
		// Any category other than MYFAVORITE is handled as mentions.
		default:
		{
			if (mGame.mSaveDataSystem.mLoginStyle == 2)
			{
				mGame.mWeiboDataSystem.getSinaMentionsTimeline(mMentionEndPageNum + 1, mMentionStatusIDList);
			}
			else
			{
				mQQLastMentionsTimeStamp = mGame.mWeiboDataSystem.getQQMentionsTimeline("1", mQQLastMentionsTimeStamp, mMentionStatusIDList);
			}
			if (mMentionStatusIDList.size() > mMentionStartPageStatusCnt
					+ mMentionEndPageStatusCnt)
			{
				if (mMentionEndPageNum > mMentionStartPageNum)
				{
					mMentionStartPageNum = mMentionEndPageNum;
					for (idx = 0; idx < mMentionStartPageStatusCnt; idx++)
					{
						mMentionStatusIDList.remove(0);
					}
					mMentionStartPageStatusCnt = mMentionEndPageStatusCnt;
				}
				mMentionEndPageNum++;
				mMentionEndPageStatusCnt = mMentionStatusIDList.size()
						- mMentionStartPageStatusCnt;
				mScrollList.setList(mMentionStatusIDList.size());
				mScrollList.setPos(mMentionStartPageStatusCnt);
				mGame.mWeiboDataPool.releaseAllWeiboHeadImage();
				mGame.mWeiboDataPool.prepareGameUserInWeiboUserList();
			}
			break;
		}
		}
	}

	public void autoScroll(float x, float y)
	{
		mScrollList.autoScroll(x, y);
	}

	public void paint(Canvas canvas)
	{
		doScreenshots(canvas);
	}

	/**
	 * Draws the white background, clips to the list area, draws only the rows that overlap it,
	 * then restores the full clip for the top and bottom bars.
	 */
	public void doScreenshots(Canvas canvas)
	{
		// 重绘白底
		Global.fillRect(canvas, -1, 0, 0, 800, 480);

		// 列表窗口
		Rect showRect = mScrollList.getShowRect();
		Global.setClip(canvas, showRect.left, showRect.top, showRect.width(),
				showRect.height());
		Rect rect;
		int size;
		Long statusID;
		if (mMessageCategory == MENTIONME)
		{
			size = mMentionStatusIDList.size();
		}
		else
		{
			size = mMyFavoriteStatusIDList.size();
		}
		for (int i = 0; i < size; i++)
		{
			// 跳过不在可见区域内的条目
			rect = mScrollList.getListRectByIndex(i);
			// Rows lying fully above or below the visible area are skipped without touching the
			// data pool.
			if (rect.top >= showRect.bottom || rect.bottom <= showRect.top)
			{
				continue;
			}
			if (mMessageCategory == MENTIONME)
			{
				statusID = mMentionStatusIDList.get(i);
			}
			else
			{
				statusID = mMyFavoriteStatusIDList.get(i);
			}
			Struct_WeiboStatus weiboStatus = mGame.mWeiboDataPool.getWeiboStatus(statusID);
			Struct_WeiboUser weiboUser = mGame.mWeiboDataPool
					.getWeiboUserBySourceID(weiboStatus.mOwnerSourceID);
			mGame.mBaseUI.mUIWeibo.paitSingleStatus(canvas, weiboUser,
					weiboStatus, rect);
		}
		// The clip must be reset here, or the bars outside the list area would be clipped away.
		Global.setClip(canvas, 0, 0, 800, 480);

		// 上下工具条
		mGame.mBaseUI.mUIWeibo.paintBarsBg(canvas, 1);
		// The title depends on the category: mentions or favorites.
		Global.drawString(canvas, 26, 1, 0xff000000, mMessageCategory == MENTIONME? "提到我的":"我的收藏", mGame.mBaseUI.mUIWeibo.mUpBarRect.centerX(), mGame.mBaseUI.mUIWeibo.mUpBarRect.centerY(), 3);
		// Each icon is cut from a sprite strip and centred on the matching touch rect of the
		// shared weibo UI; rect 6 gets no icon here.
		Global.drawClipImage(canvas, Res.weibo_downbar_icon_png, 0, 0, 74, 72, mGame.mBaseUI.mUIWeibo.mRect[0].centerX(), mGame.mBaseUI.mUIWeibo.mRect[0].centerY(), 3);
		Global.drawClipImage(canvas, Res.weibo_downbar_icon_png, 74, 0, 74, 72, mGame.mBaseUI.mUIWeibo.mRect[1].centerX(), mGame.mBaseUI.mUIWeibo.mRect[1].centerY(), 3);
		Global.drawClipImage(canvas, Res.weibo_downbar_icon_png, 1332, 0, 74, 72, mGame.mBaseUI.mUIWeibo.mRect[2].centerX(), mGame.mBaseUI.mUIWeibo.mRect[2].centerY(), 3);
		Global.drawClipImage(canvas, Res.weibo_downbar_icon_png, 222, 0, 74, 72, mGame.mBaseUI.mUIWeibo.mRect[3].centerX(), mGame.mBaseUI.mUIWeibo.mRect[3].centerY(), 3);
		Global.drawClipImage(canvas, Res.weibo_downbar_icon_png, 296, 0, 74, 72, mGame.mBaseUI.mUIWeibo.mRect[4].centerX(), mGame.mBaseUI.mUIWeibo.mRect[4].centerY(), 3);
		Global.drawClipImage(canvas, Res.weibo_upbar_icon_png, 216, 0, 72, 72, mGame.mBaseUI.mUIWeibo.mRect[5].centerX(), mGame.mBaseUI.mUIWeibo.mRect[5].centerY(), 3);
		Global.drawClipImage(canvas, Res.weibo_upbar_icon_png, 504, 0, 72, 72, mGame.mBaseUI.mUIWeibo.mRect[7].centerX(), mGame.mBaseUI.mUIWeibo.mRect[7].centerY(), 3);
		Global.drawClipImage(canvas, Res.weibo_upbar_icon_png, 432, 0, 72, 72, mGame.mBaseUI.mUIWeibo.mRect[8].centerX(), mGame.mBaseUI.mUIWeibo.mRect[8].centerY(), 3);
	}

	/**
	 * Reaching the top limit forces a full reload of the current category, and reaching the bottom
	 * limit loads the next page. Each fetch runs between a progress start and end.
	 */
	public void doScroll(Point prePos, Point pos)
	{
		mScrollList.doScroll(prePos, pos);
		if (mScrollList.isUpToLimitedPosition())
		{
			mGame.mFrontUI.startGameProgress("", "更新微博...");
			setMessageCategory(true);
			mGame.mFrontUI.endGameProgress();
		}else if (mScrollList.isDownToLimitedPosition())
		{
			mGame.mFrontUI.startGameProgress("", "更新微博...");
			pageDown();
			mGame.mFrontUI.endGameProgress();
		}
	}

	/**
	 * Bar rects are checked first, and any hit on them returns true even for an index with no
	 * action. A list hit returns true only if the status owner is found in the pool.
	 */
	public boolean doTouchUp(int x, int y)
	{
		boolean valid;
		int idx1 = mGame.mBaseUI.mUIWeibo.getRectIndex(x, y);
		if (idx1 >= 0)
		{
			valid = true;
			switch (idx1)
			{
			case 0:
			{
				mGame.mBaseUI.mUIWeibo.toHome(false);
				break;
			}
			case 1:
			{
				mGame.mFrontUI.startGameProgress("", "消息刷新中后...");
				// init also resets the category to mentions, so this button always shows mentions.
				init();
				mGame.mFrontUI.endGameProgress();
				break;
			}
			case 2:
			{
				mGame.mBaseUI.toLastUI();
				break;
			}
			case 3:
			{
				mGame.mBaseUI.mUIWeibo.toMyInfo();
				break;
			}
			case 5:
			{
				if (mGame.mSaveDataSystem.mLoginStyle == 2)
				{
					// Opens the send screen with an @ string filled in; the account text depends
					// on the login style.
					mGame.mBaseUI.mUIWeibo.toSendWeibo(0, Common.getAtString("示例账号"), null);
				}
				else
				{
					mGame.mBaseUI.mUIWeibo.toSendWeibo(0, Common.getAtString("example_account"), null);
				}
				break;
			}
			case 7:
			{
				mGame.mFrontUI.startGameProgress("", "消息刷新中...");
				// The existing list is kept if it is non-empty, because the refresh is not forced.
				mMessageCategory = MENTIONME;
				setMessageCategory(false);
				mGame.mFrontUI.endGameProgress();
				break;
			}
			case 8:
			{
				mGame.mFrontUI.startGameProgress("", "消息刷新中...");
				mMessageCategory = MYFAVORITE;
				setMessageCategory(false);
				mGame.mFrontUI.endGameProgress();
				break;
			}
			default:
			{
				break;
			}
			}
		}
		else
		{
			idx1 = mScrollList.getListIndex(x, y);
			if (idx1 >= 0)
			{
				Long statusID;
				if (mMessageCategory == MENTIONME)
				{
					statusID = mMentionStatusIDList.get(idx1);
				}
				else
				{
					statusID = mMyFavoriteStatusIDList.get(idx1);
				}
				Struct_WeiboStatus weiboStatus = mGame.mWeiboDataPool.getWeiboStatus(statusID);
				Struct_WeiboUser weiboUser = mGame.mWeiboDataPool
					.getWeiboUserBySourceID(weiboStatus.mOwnerSourceID);
				if(weiboUser !=null){
				valid = true;
				Rect rect = mScrollList.getListRectByIndex(idx1);
				// Button hit testing uses coordinates relative to the tapped row's top-left
				// corner.
				int idx2 = mGame.mBaseUI.mUIWeibo.getButtonRectIndex(x
						- rect.left, y - rect.top);
				if (idx2 >= 0)
				{
					switch (idx2)
					{
					case 0:
					{
						if (weiboUser.mSourceID
								.equals(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID))
						{
							mGame.mBaseUI.mUIWeibo.toMyInfo();
						}
						else
						{
							mGame.mBaseUI.mUIWeibo
									.toOtherInfo(weiboUser.mSourceID);
						}
						break;
					}
					case 1:
					{
						// Fighting oneself is excluded first. payCost is evaluated by the second
						// condition.
						if (!weiboUser.mSourceID
										.equals(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID)
								&& mGame.mDataProcess.payCost(500, 0, 0, true))
						{
							boolean win;
							// An empty user ID means the weibo user has no game account, so the
							// fight is against an NPC.
							if (!weiboUser.mUserID.equals(""))
							{
								mGame.mFrontUI.startGameProgress("",
										"战斗准备中...");
								GameUser user = mGame.mDataPool
										.getUser(weiboUser.mUserID);
								// The target and each of its employees are loaded before winUser
								// so the fight has their data.
								if (!user.mHasData)
								{
									mGame.mClientDataSystem.getUserInfo(
										user, false);
								}
								for (int i = 0; i < user.mUserEmployeeList
										.size(); i++)
								{
									Struct_UserEmployee ue = user.mUserEmployeeList
											.get(i);
									GameUser worker = mGame.mDataPool
											.getUser(ue.mEmployeeID);
									if (!worker.mHasData)
									{
										mGame.mClientDataSystem
												.getUserInfo(worker, false);
									}
								}
								win = mGame.mDataProcess.winUser(user);
								// Reloads the target and its employees after the fight.
								mGame.mClientDataSystem
									.getUserAndEmployee(new String[] { user.mUserID });
								mGame.mFrontUI.endGameProgress();
							}
							else
							{
								win = mGame.mDataProcess.winNPC();
							}
							Point pos = new Point(rect.centerX(), rect
									.centerY());
							int[] award = mGame.mDataProcess.getFightAward(
									2, null, win);
							// The result dialog gets the nickname for login style 2 and the source
							// ID otherwise.
							if (mGame.mSaveDataSystem.mLoginStyle == 2)
							{
								mGame.mFrontUI.open(4,
									new Object[] {
											2, pos,  win,award, weiboUser.mNickName});
							}
							else
							{
								mGame.mFrontUI.open(4,
									new Object[] {
											2, pos,  win, award, weiboUser.mSourceID});
							}
						}
						break;
					}
					case 2:
					{
						// Employ actions apply only to other users.
						if (!weiboUser.mSourceID
								.equals(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID))
						{
							// 有用户数据
							if (!weiboUser.mUserID.equals(""))
							{
								// 邀请应聘
								GameUser user = mGame.mDataPool
										.getUser(weiboUser.mUserID);
								{
									mGame.mDataPool.prepareEmployDlgData(user);
									mGame.mFrontUI.open(21, new Object[] {6, user});
								}
							}
							else
							{
								// A weibo user without a game account is added as a temporary
								// worker once; a repeat tap shows a tip instead.
								if(!mGame.mDataPool.isMyTmpWorkerByID(weiboUser.mSourceID)){
									mGame.mLocalDataSystem.addMyTmpWorker(weiboUser.mSourceID, weiboUser.mNickName);
								}else{
									mGame.mFrontUI.popupSystemTip(weiboUser.mNickName+"已经是您的临时工了！");
								}
							}
						}
						break;
					}
					case 3:
					{
						// Users with a game account open their corp screen, loading their data
						// first if needed; others get an invitation share.
						if (!weiboUser.mSourceID
								.equals(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID))
						{
							if (!weiboUser.mUserID.equals(""))
							{
								mGame.mFrontUI.startGameProgress("", "请稍后...");
								GameUser user = mGame.mDataPool.getUser(weiboUser.mUserID);
								if (!user.mHasData)
								{
									mGame.mClientDataSystem.getUserInfo(user,
											false);
								}
								mGame.mBaseUI.toUIOtherCorp(user);
								mGame.mFrontUI.endGameProgress();
							}
							else
							{
								// 分享
								mGame.mShareSystem
										.sendInvitationShare(
											weiboUser.mSourceID,
											weiboUser.mSourceType,
											weiboUser.mNickName);
							}
						}
						break;
					}
					default:
					{
						break;
					}
					}
				}
				else
				{
					// 打开更多页面
					mGame.mBaseUI.mUIWeibo.toWeiboContent(weiboStatus);
				}
				}else{
					// If the status owner is not in the pool, the tap is reported as not handled.
					valid = false;
				}
			}
			else
			{
				valid = false;
			}
		}
		return valid;
	}
}
