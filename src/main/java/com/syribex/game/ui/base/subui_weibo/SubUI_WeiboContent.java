/*
 * Shows one microblog post full-screen and handles taps on it. init stores the post and refreshes
 * its counts, choosing the Sina or QQ request by login style 2 versus any other value; init must
 * run before paint or doTouchUp, which both read mWeiboStatus. Drawing and hit-testing both use
 * button rectangles held by the shared mUIWeibo: bar icon i is drawn in mRect[i], and doTouchUp's
 * case i acts on that same button. Taps inside the post go to per-author buttons: view profile,
 * prank, hire, or visit/invite.
 */
package com.syribex.game.ui.base.subui_weibo;

import android.graphics.Canvas;
import android.graphics.Color;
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

/**
 * Title: 微博
 * Description: 微博内容正文页
 */

public class SubUI_WeiboContent
{
	/**
	 * Static, so every instance shares the Game passed to the most recent constructor.
	 */
	private static Game mGame;
	private Rect mContentRect;
	
	private Struct_WeiboStatus mWeiboStatus;
	
	public SubUI_WeiboContent(Game g)
	{
		mGame = g;
		// Content area sits between the bars on the 800x480 screen: top 72, bottom 408, so 72
		// pixels are left above and below and the post gets 336 pixels of height.
		mContentRect = new Rect(0,72,800,408);
	}
	
	public void destroy()
	{
		mGame = null;
		mContentRect = null;
		mWeiboStatus = null;
	}
	
	public void init(Struct_WeiboStatus ws)
	{
		mWeiboStatus = ws;
		update();
	}
	
	private void update()
	{
		// Login style 2 selects the Sina services; any other value falls through to the QQ ones,
		// and the same split recurs in doTouchUp.
		if(mGame.mSaveDataSystem.mLoginStyle==2)
		{
			mGame.mWeiboDataSystem.getSinaCounts(mWeiboStatus);
		}
		else
		{
			mGame.mWeiboDataSystem.getQQCounts(mWeiboStatus);
		}
	}
	
	public void paint(Canvas canvas)
	{
		//绘制content
		doScreenshots(canvas);
	}
	
	public void doScreenshots(Canvas canvas)
	{
		//清屏
		Global.fillRect(canvas, Color.WHITE, 0, 0, 800, 480);
		
		//绘制正文
		Struct_WeiboUser ws = mGame.mWeiboDataPool.getWeiboUserBySourceID(mWeiboStatus.mOwnerSourceID);
		// The post is drawn before the bars, so bar backgrounds painted next cover any content
		// that spills past mContentRect.
		mGame.mBaseUI.mUIWeibo.paitSingleStatus(canvas, ws, mWeiboStatus, mContentRect);
		
		//绘制上下bar
		mGame.mBaseUI.mUIWeibo.paintBarsBg(canvas, Color.WHITE);
	
		//绘制顶栏文字[微博正文] 
		Global.drawString(canvas, 26,1, Color.BLACK, "微博正文", mGame.mBaseUI.mUIWeibo.mUpBarRect.centerX(), mGame.mBaseUI.mUIWeibo.mUpBarRect.centerY(),3);
	
		//绘制底栏互动
		Global.drawClipImage(canvas, Res.weibo_downbar_icon_png, 370, 0, 74, 72, mGame.mBaseUI.mUIWeibo.mRect[0].centerX(), mGame.mBaseUI.mUIWeibo.mRect[0].centerY(), 3);
		// Bottom-bar icons are 74-pixel-wide cuts from one strip, taken at source x offsets
		// stepping by 74, each placed at its mRect center.
		Global.drawClipImage(canvas, Res.weibo_downbar_icon_png, 444, 0, 74, 72, mGame.mBaseUI.mUIWeibo.mRect[1].centerX(), mGame.mBaseUI.mUIWeibo.mRect[1].centerY(), 3);
		Global.drawClipImage(canvas, Res.weibo_downbar_icon_png, 518, 0, 74, 72, mGame.mBaseUI.mUIWeibo.mRect[2].centerX(), mGame.mBaseUI.mUIWeibo.mRect[2].centerY(), 3);
		Global.drawClipImage(canvas, Res.weibo_downbar_icon_png, 592, 0, 74, 72, mGame.mBaseUI.mUIWeibo.mRect[3].centerX(), mGame.mBaseUI.mUIWeibo.mRect[3].centerY(), 3);
		// mRect[4] takes a cut far along the strip; it is the button whose tap calls toLastUI.
		Global.drawClipImage(canvas, Res.weibo_downbar_icon_png, 1332, 0, 74, 72, mGame.mBaseUI.mUIWeibo.mRect[4].centerX(), mGame.mBaseUI.mUIWeibo.mRect[4].centerY(), 3);
		
		//绘制按钮[返回][首页]
		Global.drawClipImage(canvas, Res.weibo_upbar_icon_png, 72, 0, 72, 72, mGame.mBaseUI.mUIWeibo.mRect[5].centerX(), mGame.mBaseUI.mUIWeibo.mRect[5].centerY(), 3);
		// mRect[5] and mRect[6] are the top-bar buttons whose taps call toLastState and toHome;
		// these cuts are 72 wide.
		Global.drawClipImage(canvas, Res.weibo_upbar_icon_png, 576, 0, 72, 72, mGame.mBaseUI.mUIWeibo.mRect[6].centerX(), mGame.mBaseUI.mUIWeibo.mRect[6].centerY(), 3);
	}
	
	public boolean doTouchUp(int x,int y)
	{
		// Bar buttons are tested first, in screen coordinates; only a miss falls through to the
		// content buttons.
		int rectIndex = mGame.mBaseUI.mUIWeibo.getRectIndex(x, y);
		if(rectIndex>=0)
		{
			Struct_WeiboUser weiboUser = mGame.mWeiboDataPool.getWeiboUserBySourceID(mWeiboStatus.mOwnerSourceID);
			switch(rectIndex)
			{
			case 6:
				//Home
				boolean updateFirstPage = false;
				// false is passed so going home does not refresh the first page.
				mGame.mBaseUI.mUIWeibo.toHome(updateFirstPage);
				break;
			case 5:
				//返回上一状态
				mGame.mBaseUI.mUIWeibo.toLastState();
				break;
			case 4:
				//Back
				mGame.mBaseUI.toLastUI();
				break;
			case 3:
				//收藏该微博
				if(mGame.mWeiboDataPool.isInMyFavoriteIDList(mWeiboStatus.mStatusID))
				{
					//提示：已收藏
					mGame.mFrontUI.open(6, new Object[]{"微博收藏", "您已收藏该微博！"});
				}
				else
				{
					//正在收藏...
					mGame.mFrontUI.startGameProgress("","收藏微博...");
					// The local favorite list is checked above, so an already-favorited post never
					// reaches the network call; the progress indicator is ended after the result
					// dialog opens.
					if(mGame.mSaveDataSystem.mLoginStyle==2)
					{
						//新浪收藏
						if(mGame.mWeiboDataSystem.createSinaFavorite(mWeiboStatus.mStatusID))
						{
							//收藏成功
							mGame.mFrontUI.open(6, new Object[]{"微博收藏", "收藏成功！"});
						}
						else
						{
							//收藏失败
							mGame.mFrontUI.open(6, new Object[]{"微博收藏", "收藏失败，请稍后再试！"});
						}
					}
					else
					{
						if(mGame.mWeiboDataSystem.createQQFavorite(mWeiboStatus.mStatusID))
						{
							//收藏成功
							mGame.mFrontUI.open(6, new Object[]{"微博收藏", "收藏成功！"});
						}
						else
						{
							//收藏失败
							mGame.mFrontUI.open(6, new Object[]{"微博收藏", "收藏失败，请稍后再试！"});
						}
					}
					mGame.mFrontUI.endGameProgress();
				}
				break;
			case 2:
				//[转发]
				if(weiboUser==null)
				{
					break;
				}
				// When the post is itself a retweet, its text is appended after the @ chain so the
				// forwarded chain is kept; otherwise only the @ mentions are sent.
				if(mWeiboStatus.mRetweetedStatusID>0)
				{
					if(mGame.mSaveDataSystem.mLoginStyle==2)
					{
						// Mode 1 opens the composer as a forward. Sina mentions use the author's
						// nickname, other logins the source ID.
						mGame.mBaseUI.mUIWeibo.toSendWeibo(1,Common.getAtString("示例官方号")+"//"+Common.getAtString(weiboUser.mNickName)+mWeiboStatus.mText, mWeiboStatus);
					}
					else
					{
						mGame.mBaseUI.mUIWeibo.toSendWeibo(1,Common.getAtString("example_official")+"//"+Common.getAtString(weiboUser.mSourceID)+mWeiboStatus.mText, mWeiboStatus);
					}
				}
				else
				{
					if(mGame.mSaveDataSystem.mLoginStyle==2)
					{
						mGame.mBaseUI.mUIWeibo.toSendWeibo(1, Common.getAtString("示例官方号")+"//"+Common.getAtString(weiboUser.mNickName), mWeiboStatus);
					}
					else
					{
						mGame.mBaseUI.mUIWeibo.toSendWeibo(1,Common.getAtString("example_official")+"//"+Common.getAtString(weiboUser.mSourceID), mWeiboStatus);
					}
				}
				break;
			case 1:
				//[回复]
				if(mGame.mSaveDataSystem.mLoginStyle==2)
				{
					// Mode 2 opens the composer as a reply.
					mGame.mBaseUI.mUIWeibo.toSendWeibo(2, Common.getAtString("示例官方号"), mWeiboStatus);
				}
				else
				{
					mGame.mBaseUI.mUIWeibo.toSendWeibo(2,Common.getAtString("example_official"), mWeiboStatus);
				}
				break;
			case 0:
				//[刷新]
				mGame.mFrontUI.startGameProgress("","请稍后...");
				// Counts are refetched while the progress indicator is shown.
				update();
				mGame.mFrontUI.endGameProgress();
				break;
			}
			return true;
		}
		else
		{
			//计算相对坐标
			x -= mContentRect.left;
			// Converts to content-relative coordinates, e.g. a tap at (100,200) becomes (100,128)
			// with the top of 72.
			y -= mContentRect.top;
			
			int rectIndex2 = mGame.mBaseUI.mUIWeibo.getButtonRectIndex(x, y);
			if(rectIndex2>=0)
			{
				Struct_WeiboUser weiboUser = mGame.mWeiboDataPool.getWeiboUserBySourceID(mWeiboStatus.mOwnerSourceID);
				// With no cached author, no content action runs and the method falls to the final
				// return false.
				if(weiboUser!=null)
				{
					switch(rectIndex2)
					{
					case 3:
						//访问公司或邀请
						if(weiboUser.mSourceID.equals(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID))
						{
							//是自己
						}
						else
						{
							// An empty mUserID marks an author without a game account, so an
							// invitation is sent instead of opening a company.
							if(weiboUser.mUserID.equals(""))
							{
								//未安装游戏：发送邀请
								mGame.mShareSystem.sendInvitationShare(weiboUser.mSourceID, weiboUser.mSourceType, weiboUser.mNickName);
							}
							else
							{
								//已经安装过游戏，查看其公司
								mGame.mFrontUI.startGameProgress("","请稍后...");
								GameUser tmpUser = mGame.mDataPool.getUser(weiboUser.mUserID);
								// User data is loaded on demand before showing the other company.
								if(!tmpUser.mHasData)
								{
									mGame.mClientDataSystem.getUserInfo(tmpUser,false);
								}
								mGame.mBaseUI.toUIOtherCorp(tmpUser);
								mGame.mFrontUI.endGameProgress();
							}
						}
						break;
					case 2:
						//聘请为临时工
						if(weiboUser.mSourceID.equals(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID))
						{
							//是自己
						}
						else
						{
							if(weiboUser.mUserID.equals(""))
							{
								// Non-players are kept in a local temporary-worker list, and a
								// duplicate entry only raises a tip.
								if(mGame.mDataPool.isMyTmpWorkerByID(weiboUser.mSourceID))
								{
									mGame.mFrontUI.popupSystemTip(weiboUser.mNickName+"已经是您的临时工了！");
								}
								else
								{
									//添加到本地临时雇员名单
									mGame.mLocalDataSystem.addMyTmpWorker(weiboUser.mSourceID, weiboUser.mNickName);
								}
							}
							else
							{
								//已经安装过游戏，当然要HTTP聘请
								GameUser user = mGame.mDataPool.getUser(weiboUser.mUserID);
								// Players are hired through dialog 21 after its data is prepared.
								mGame.mDataPool.prepareEmployDlgData(user);
								mGame.mFrontUI.open(21, new Object[]{7,user});
							}
						}
						break;
					case 1:
					{
						//恶搞他
						if(!weiboUser.mSourceID.equals(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID) && mGame.mDataProcess.payCost(500,0, 0, true))
						{
							//花钱
							if(weiboUser.mSourceID.equals(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID))
							{
								//是自己
							}
							else
							{
								boolean isWin=false;
								if(!weiboUser.mUserID.equals(""))
								{
									mGame.mFrontUI.startGameProgress("","战斗准备中...");
									GameUser tmpUser = mGame.mDataPool.getUser(weiboUser.mUserID);
									if(!tmpUser.mHasData)
									{
										mGame.mClientDataSystem.getUserInfo(tmpUser,false);
									}
									//获取员工数据
									int count = tmpUser.mUserEmployeeList.size();
									// Each employee's data is loaded too, presumably so that
									// winUser can take them into account.
									for(int i=0;i<count;i++)
									{
										Struct_UserEmployee mUserEmployee = tmpUser.mUserEmployeeList.get(i);
										GameUser user = mGame.mDataPool.getUser(mUserEmployee.mEmployeeID);
										if(!user.mHasData)
										{
											mGame.mClientDataSystem.getUserInfo(user,false);
										}
									}
									//仿造战斗
									isWin = mGame.mDataProcess.winUser(tmpUser);
									// After the fight the target and its employees are requested
									// again.
									mGame.mClientDataSystem.getUserAndEmployee(new String[]{tmpUser.mUserID});
									mGame.mFrontUI.endGameProgress();
								}
								else
								{
									//是NPC
									isWin = mGame.mDataProcess.winNPC();
								}
								
								//包装奖品
								Point pStart = new Point(mContentRect.centerX(),mContentRect.centerY());
								// The reward dialog starts at the content center, (400,240) from
								// (0+800)/2 and (72+408)/2.
								int[] rewards = mGame.mDataProcess.getFightAward(2, null, isWin);
								if(mGame.mSaveDataSystem.mLoginStyle==2)
								{
									mGame.mFrontUI.open(4,new Object[]{2,pStart,isWin,rewards,weiboUser.mNickName});
								}
								else
								{
									mGame.mFrontUI.open(4,new Object[]{2,pStart,isWin,rewards,weiboUser.mSourceID});
								}
							}
						}
						else
						{
							//没钱
						}
						break;
					}
					case 0:
						//查看资料
						if(weiboUser.mSourceID.equals(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID))
						{
							//是自己
							mGame.mBaseUI.mUIWeibo.toMyInfo();
						}
						else
						{
							// Any other author's profile is opened by source ID.
							mGame.mBaseUI.mUIWeibo.toOtherInfo(weiboUser.mSourceID);
						}
						break;
					}
					return true;
				}
			}
			else
			{
				return false;
			}
		}
		
		// Reached when a content button is hit but the author lookup returned null.
		return false;
	}
}
