/*
 * Runs an in-game microblog screen as a state machine over six sub-screens (home, messages, my
 * info, status detail, other user's info, compose). Callers request a move with toNextState or a
 * toXxx helper, which packs that screen's arguments into a Struct_State, or with toLastState for
 * going back; switchState then applies the pending mNextState. Input, idle, scroll, paint and
 * screenshot calls are routed by a switch on mCurState.mState to the matching sub-screen. initRect
 * precomputes the bar and status-card layout, and paitSingleStatus uses it to draw one status
 * card. init must run before switchState, toLastState or any dispatch, since it creates mStateList
 * and mCurState.
 */
package com.syribex.game.ui.base;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.weibo.Struct_State;
import com.syribex.game.data.struct.weibo.Struct_WeiboStatus;
import com.syribex.game.data.struct.weibo.Struct_WeiboUser;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.subui_weibo.SubUI_Home;
import com.syribex.game.ui.base.subui_weibo.SubUI_Message;
import com.syribex.game.ui.base.subui_weibo.SubUI_MyInfo;
import com.syribex.game.ui.base.subui_weibo.SubUI_OtherInfo;
import com.syribex.game.ui.base.subui_weibo.SubUI_SendWeibo;
import com.syribex.game.ui.base.subui_weibo.SubUI_WeiboContent;

import java.util.ArrayList;

/**
 * 微博界面
 */
public class UI_Weibo
{
	/**
	 * 微博状态
	 */
	public static final int HOME = 0;
	/**
	 * Each code picks the sub-screen that the dispatch switches forward to; a code outside 0..5
	 * matches no case, so every dispatch does nothing for it.
	 */
	public static final int MESSAGE = 1;
	public static final int MYINFO = 2;
	public static final int WEIBOCONTENT = 3;
	public static final int OTHERINFO = 4;
	public static final int SENDWEIBO = 5;
	
	/**
	 * 字体大小
	 */
	public static final int MEDIUMEFONTH = 20;
	/**
	 * Glyph heights passed to Global.drawString and Common.drawText.
	 */
	public static final int LARGFONTH = 26;
	public static final int SMALLFONTH = 16;
	
	/**
	 * 下方栏和上方栏的按钮数
	 */
	private static final int RECTNUM = 9;
	/**
	 * Values for Struct_State.mAccessMode: NEW makes switchState push history and initialize the
	 * target sub-screen, while BACK shows a popped state without reinitializing it.
	 */
	private static final int NEW = 0;
	private static final int BACK = 1;
	/**
	 * Size of mButtonRect: the avatar area plus three action icons.
	 */
	private static final int BUTTONRECTNUM = 4;
	
	/**
	 * 游戏引用
	 */
	private static Game mGame;
	
	/**
	 * Both bars sit in a fixed 800x480 coordinate space built by initRect.
	 */
	public Rect mUpBarRect;
	public Rect mDownBarRect;
	/**
	 * Indices 0-4 are bottom-bar buttons and 5-8 top-bar buttons; getRectIndex returns these
	 * indices.
	 */
	public Rect[] mRect;	
	
	/**
	 * Back stack of earlier states; the last element is where toLastState returns.
	 */
	public ArrayList<Struct_State> mStateList;
	/**
	 * Dispatch always uses mCurState; mNextState holds a requested move and refers to the same
	 * object once switchState has applied it.
	 */
	public Struct_State mCurState;
	public Struct_State mNextState;
	/**
	 * Frames painted since the last switch; paitSingleStatus divides it to blink icons.
	 */
	public int mStateCnt;	
	
	// 子界面
	public SubUI_Home mSubUIHome;
	public SubUI_Message mSubUIMessage;
	public SubUI_MyInfo mSubUIMyInfo;
	public SubUI_WeiboContent mSubUIWeiboContent;
	public SubUI_OtherInfo mSubUIOtherInfo;
	public SubUI_SendWeibo mSubUISendWeibo;
	
	/**
	 * Offsets relative to a status card's top-left corner: index 0 is the avatar, 1-3 are icons
	 * laid out right to left.
	 */
	public Rect[] mButtonRect;

	/**
	 * Because mGame is static, building another UI_Weibo replaces the game reference for every
	 * instance; rectangles are laid out before the sub-screens are created.
	 */
	public UI_Weibo(Game l_game)
	{
		mGame = l_game;
		initRect();		
		
		mSubUIHome = new SubUI_Home(mGame);
		mSubUIMessage = new SubUI_Message(mGame);
		mSubUIWeiboContent = new SubUI_WeiboContent(mGame);
		mSubUIMyInfo = new SubUI_MyInfo(mGame);
		mSubUISendWeibo = new SubUI_SendWeibo(mGame);
		mSubUIOtherInfo = new SubUI_OtherInfo(mGame);
	}
	
	/**
	 * The null checks let destroy run more than once; any other method called afterwards will hit
	 * the cleared references.
	 */
	public void destroy()
	{
		mGame = null;
		
		mUpBarRect = null;
		mDownBarRect = null;
		mRect = null;
		
		if(mStateList != null)
		{
			mStateList.clear();
			mStateList = null;
		}
		mCurState = null;
		mNextState = null;
		
		if(mSubUIHome != null)
		{
			mSubUIHome.destroy();
			mSubUIHome = null;
		}
		if(mSubUIMessage != null)
		{
			mSubUIMessage.destroy();
			mSubUIMessage = null;
		}
		if(mSubUIWeiboContent != null)
		{
			mSubUIWeiboContent.destroy();
			mSubUIWeiboContent = null;
		}
		if(mSubUIMyInfo != null)
		{
			mSubUIMyInfo.destroy();
			mSubUIMyInfo = null;
		}
		if(mSubUISendWeibo != null)
		{
			mSubUISendWeibo.destroy();
			mSubUISendWeibo = null;
		}
		if(mSubUIOtherInfo != null)
		{
			mSubUIOtherInfo.destroy();
			mSubUIOtherInfo = null;
		}
	}
	
	/**
	 * mNextState is set to the same object as mCurState, so the first switchState sees no change
	 * and does not reinitialize HOME, which init prepares directly with no forced refresh.
	 */
	public void init()
	{		
		mStateList = new ArrayList<Struct_State>();
		
		mCurState = new Struct_State();		
		mCurState.mState = HOME;
		mNextState = mCurState;
		
		mSubUIHome.init(false);
	}
	
	/**
	 * 返回上级菜单
	 * @return 是否还有上级菜单
	 */
	public boolean toLastState()
	{
		// Pops the top of the stack into mNextState marked BACK; nothing changes on screen until
		// switchState runs. Returns false on an empty stack so doBack can report the key as
		// unhandled.
		boolean bRet = false;
		
		int l_size = mStateList.size();	
		if(l_size>0) 
		{
			mNextState = mStateList.get(l_size-1);
			mNextState.mAccessMode = BACK;
			mStateList.remove(l_size-1);
			bRet = true;
		}		
		
		return bRet;
	}
	
	/**
	 * 转到下级状态
	 * @param l_state 要转到的状态
	 */
	public void toNextState(Struct_State l_state)
	{
		// Only records the request and marks it NEW on the passed object; if several requests come
		// before switchState, the last one wins.
		mNextState = l_state;
		mNextState.mAccessMode = NEW;
	}
	
	/**
	 * 切换状态
	 */
	public void switchState()
	{
		// Does nothing while the two states compare equal. After a switch, the pending key is
		// cleared and mStateCnt restarts at 0, which restarts the icon blinking.
		if(!mCurState.equals(mNextState))
		{
			/* 初始化新状态 */
			if(mNextState.mAccessMode == NEW)
			{
				// The current state is pushed before going forward, but moving to HOME empties the
				// stack. Example: HOME to MESSAGE to MYINFO leaves [HOME, MESSAGE]; a later toHome
				// clears it, so back from home returns false.
				mStateList.add(mCurState);
				if(mNextState.mState == HOME) mStateList.clear();
				
				// Arguments are read from mParaList by position and cast, so they must match what
				// the toXxx helpers add; the HOME case reads index 0, so a NEW HOME state needs
				// the list that toHome builds.
				switch(mNextState.mState)
				{
					case HOME:
					{
						mGame.mFrontUI.startGameProgress("", "请稍后...");
						mSubUIHome.init((Boolean)mNextState.mParaList.get(0));
						mGame.mFrontUI.endGameProgress();
						break;
					}
					case MESSAGE:
					{
						mGame.mFrontUI.startGameProgress("", "请稍后...");
						mSubUIMessage.init();
						mGame.mFrontUI.endGameProgress();
						break;
					}
					case MYINFO:
					{
						mGame.mFrontUI.startGameProgress("", "请稍后...");
						mSubUIMyInfo.init();
						mGame.mFrontUI.endGameProgress();
						break;
					}
					case WEIBOCONTENT:
					{
						mGame.mFrontUI.startGameProgress("", "请稍后...");
						mSubUIWeiboContent.init((Struct_WeiboStatus)mNextState.mParaList.get(0));
						mGame.mFrontUI.endGameProgress();
						break;
					}
					case OTHERINFO:
					{
						mGame.mFrontUI.startGameProgress("", "请稍后...");
						mSubUIOtherInfo.init((String)mNextState.mParaList.get(0));
						mGame.mFrontUI.endGameProgress();
						break;	
					}
					case SENDWEIBO:
					{
						mGame.mFrontUI.startGameProgress("", "请稍后...");
						// Order is style, prefill text, then the referenced status, matching
						// toSendWeibo.
						mSubUISendWeibo.init((Integer)mNextState.mParaList.get(0),
								(String)mNextState.mParaList.get(1),(Struct_WeiboStatus)mNextState.mParaList.get(2));
						mGame.mFrontUI.endGameProgress();
						break;
					}
				}
			}
			
			/* 切换状态 */
			mCurState = mNextState;
			
			/* 清历史事件 */
			synchronized(mGame.mOnGestureListener)
			{
			// Keeps only the newest touch-history entry, so a gesture started on the old screen
			// does not carry over; for example, five entries shrink to the last one, and a list of
			// one or none is left as it is. The lock on mOnGestureListener is held while the list
			// is trimmed.
			if(mGame.mHistoryEventDataList.size()>1)
			{
				long xyt[] = mGame.mHistoryEventDataList.get(mGame.mHistoryEventDataList.size()-1);
				mGame.mHistoryEventDataList.clear();
				mGame.mHistoryEventDataList.add(xyt);
			}
			}
			
			/* 取消按键 */
			mGame.mKeyVal = -1;
			
			/* 重置帧计数器 */
			mStateCnt = 0;
		}
	}
	
	/**
	 * 空闲处理
	 */
	public void doIdle()
	{		
		// Only the MYINFO and SENDWEIBO sub-screens have idle work.
		switch(mCurState.mState)
		{
			case HOME: break;
			case MESSAGE: break;
			case MYINFO: mSubUIMyInfo.doIdle(); break;
			case WEIBOCONTENT: break;
			case OTHERINFO: break;
			case SENDWEIBO: mSubUISendWeibo.doIdle(); break;
		}
	}	
	
	/**
	 * 返回键事件
	 * @return true-处理事件 false-未处理事件
	 */
	public boolean doBack()
	{
		// The sub-screen gets the first chance at the back key; if it declines, the history stack
		// is popped. The result is false only when both fail.
		boolean bRet = false;
		
		switch(mCurState.mState)
		{
			case HOME: break;
			case MESSAGE: break;
			case MYINFO: bRet = mSubUIMyInfo.doBack(); break;
			case WEIBOCONTENT: break;
			case OTHERINFO: break;
			case SENDWEIBO: bRet = mSubUISendWeibo.doBack(); break;
		}
		
		if(!bRet) bRet = toLastState();
		
		return bRet;
	}

	/**
	 * 滚动事件
	 * @param l_lastp 上一事件屏幕坐标
	 * @param l_curp 当前事件屏幕坐标
	 */
	public void doScroll(Point l_lastp, Point l_curp)
	{
		// The status-detail and other-user screens ignore drag scrolling.
		switch(mCurState.mState)
		{
			case HOME: mSubUIHome.doScroll(l_lastp, l_curp); break;
			case MESSAGE: mSubUIMessage.doScroll(l_lastp, l_curp); break;
			case MYINFO: mSubUIMyInfo.doScroll(l_lastp, l_curp); break;
			case WEIBOCONTENT: break;
			case OTHERINFO: break;
			case SENDWEIBO: mSubUISendWeibo.doScroll(l_lastp, l_curp); break;
		}
	}
	
	/**
	 * 屏幕触屏事件的处理
	 * @param l_X 触屏点X坐标
	 * @param l_Y 触屏点Y坐标
	 * @return true-已处理该事件 false-未处理该事件
	 */
	public boolean doTouchUp(int l_X, int l_Y)
	{
		// All six sub-screens handle taps; their result is passed back unchanged.
		boolean bRet = false;
		
		switch(mCurState.mState)
		{
			case HOME: bRet = mSubUIHome.doTouchUp(l_X, l_Y); break;
			case MESSAGE: bRet = mSubUIMessage.doTouchUp(l_X, l_Y); break;
			case MYINFO: bRet = mSubUIMyInfo.doTouchUp(l_X, l_Y); break;
			case WEIBOCONTENT: bRet = mSubUIWeiboContent.doTouchUp(l_X, l_Y); break;
			case OTHERINFO: bRet = mSubUIOtherInfo.doTouchUp(l_X, l_Y); break;
			case SENDWEIBO: bRet = mSubUISendWeibo.doTouchUp(l_X, l_Y); break;
		}
		
		return bRet;
	}
	
	/**
	 * 自动滚屏事件
	 * @param l_disx 滚屏x距离
	 * @param l_disy 滚屏y距离
	 */
	public void autoScroll(float l_disx, float l_disy)
	{
		// Forwards to the same four sub-screens as doScroll.
		switch(mCurState.mState)
		{
			case HOME: mSubUIHome.autoScroll(l_disx, l_disy); break;
			case MESSAGE: mSubUIMessage.autoScroll(l_disx, l_disy); break;
			case MYINFO: mSubUIMyInfo.autoScroll(l_disx, l_disy); break;
			case WEIBOCONTENT: break;
			case OTHERINFO: break;
			case SENDWEIBO: mSubUISendWeibo.autoScroll(l_disx, l_disy); break;
		}
	}
	
	/**
	 * 逻辑处理
	 */
	public void logic()
	{
		// Every case is empty, so this method currently has no per-frame work.
		switch(mCurState.mState)
		{
			case HOME: break;
			case MESSAGE: break;
			case MYINFO: break;
			case WEIBOCONTENT: break;
			case OTHERINFO: break;
			case SENDWEIBO: break;
		}
	}
	
	/**
	 * 绘图
	 * @param l_c 主canvas画布
	 */
	public void paint(Canvas l_c)
	{
		// mStateCnt is counted after drawing, so the first frame after a switch paints with 0.
		switch(mCurState.mState)
		{
			case HOME: mSubUIHome.paint(l_c); break;
			case MESSAGE: mSubUIMessage.paint(l_c); break;
			case MYINFO: mSubUIMyInfo.paint(l_c); break;
			case WEIBOCONTENT: mSubUIWeiboContent.paint(l_c); break;
			case OTHERINFO: mSubUIOtherInfo.paint(l_c); break;
			case SENDWEIBO: mSubUISendWeibo.paint(l_c); break;
		}
		
		mStateCnt++;
	}

	/**
	 * 绘制屏幕截图
	 * @param l_c 主canvas画布
	 */
	public void doScreenshots(Canvas l_c)
	{
		// Unlike paint, this does not advance mStateCnt.
		switch(mCurState.mState)
		{
			case HOME: mSubUIHome.doScreenshots(l_c); break;
			case MESSAGE: mSubUIMessage.doScreenshots(l_c); break;
			case MYINFO: mSubUIMyInfo.doScreenshots(l_c); break;
			case WEIBOCONTENT: mSubUIWeiboContent.doScreenshots(l_c); break;
			case OTHERINFO: mSubUIOtherInfo.doScreenshots(l_c); break;
			case SENDWEIBO: mSubUISendWeibo.doScreenshots(l_c); break;
		}
	}
	

	/**
	 * 绘制一个微博Status
	 * @param l_c 主canvas画布
	 * @param l_weiboUser 微博用户
	 * @param l_weiboStatus 微博
	 * @param l_rect 绘制区域
	 */
	public void paitSingleStatus(Canvas l_c, Struct_WeiboUser l_weiboUser, Struct_WeiboStatus l_weiboStatus, Rect l_rect)
	{
		// Draws the card frame, the author header, a separator, the text (split in two for a
		// retweet) and a footer. Header positions are mButtonRect offsets added to l_rect, read
		// through mGame.mBaseUI.mUIWeibo rather than this.
		int l_x, l_y;
		int l_dx, l_dy;
		
		/* 绘制微博边框 */
		Common.drawFrame(l_c, 
			Res.weibo_frame_bmp[2], 
			l_rect.left, 
			l_rect.top, 
			l_rect.width(), 
			l_rect.height(), 
			40, 
			0);
		
		/* 绘制发微博用户信息 */
		if(l_weiboUser!=null)
		{
			/* 用户头像 */
			l_x = l_rect.left + mGame.mBaseUI.mUIWeibo.mButtonRect[0].left;
			l_y = l_rect.top + mGame.mBaseUI.mUIWeibo.mButtonRect[0].top;
			l_dx = mGame.mBaseUI.mUIWeibo.mButtonRect[0].width();
			l_dy = mGame.mBaseUI.mUIWeibo.mButtonRect[0].height();
			// With no image yet, the default head is drawn and a load is requested from the data
			// pool; the result is stored on the user, so later frames draw it, and a null result
			// means the request repeats on the next frame.
			if(l_weiboUser.mUserImage != null)
				Global.drawScaleImage(l_c, 
					l_weiboUser.mUserImage, 
					l_dx, 
					l_dy, 
					l_x, 
					l_y, 
					255, 
					20);
			else
			{
				Global.drawScaleImage(l_c, 
					Res.common_weibohead_bmp, 
					l_dx, 
					l_dy, 
					l_x, 
					l_y, 
					255, 
					20);
				l_weiboUser.mUserImage = mGame.mWeiboDataPool.loadWeiboHeadImage(l_weiboUser.mSourceID);
			}

			/* 昵称 */
			l_x = l_rect.left + mGame.mBaseUI.mUIWeibo.mButtonRect[0].right + 5;
			// The nickname is centred vertically on the avatar row, 5px to its right.
			l_y = l_rect.top + mGame.mBaseUI.mUIWeibo.mButtonRect[0].centerY();
			Global.drawString(l_c, 
				MEDIUMEFONTH, 
				0, 
				0xff424542, 
				l_weiboUser.mNickName,
				l_x, 
				l_y,
				6);
			
			/* 非本人微博时绘制各操作图标 */
			if(!l_weiboUser.mSourceID.equals(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID))
			{
				// Action icons appear only when the author's mSourceID differs from the signed-in
				// user's.
				l_x = l_rect.left + mGame.mBaseUI.mUIWeibo.mButtonRect[1].centerX();
				l_y = l_rect.top + mGame.mBaseUI.mUIWeibo.mButtonRect[1].centerY();
				Global.drawImage(l_c, 
					Res.weibo_icon_png[0],
					l_x, 
					l_y, 
					3);
				
				l_x = l_rect.left + mGame.mBaseUI.mUIWeibo.mButtonRect[2].centerX();
				l_y = l_rect.top + mGame.mBaseUI.mUIWeibo.mButtonRect[2].centerY();
				// A non-empty mUserID gets a static icon. An empty one gets a two-frame clip from
				// an 88px-wide strip: mStateCnt 0-9 shows x=0 and 10-19 shows x=88, so the icon
				// alternates every 10 frames.
				if(!l_weiboUser.mUserID.equals(""))
					Global.drawImage(l_c, 
						Res.weibo_icon_png[1],
						l_x, 
						l_y, 
						3);
				else
					Global.drawClipImage(l_c, 
						Res.weibo_icon_png[4],
						((mStateCnt/10)%2)*88, 
						0, 
						88, 37,
						l_x, 
						l_y, 
						3);
				
				l_x = l_rect.left + mGame.mBaseUI.mUIWeibo.mButtonRect[3].centerX();
				l_y = l_rect.top + mGame.mBaseUI.mUIWeibo.mButtonRect[3].centerY();
				// Same blinking, but a non-empty mUserID uses 53px-wide frames from a different
				// strip.
				if(!l_weiboUser.mUserID.equals(""))
					Global.drawClipImage(l_c, 
						Res.weibo_icon_png[5],
						((mStateCnt/10)%2)*53, 
						0, 
						53, 37,						
						l_x, 
						l_y, 
						3);
				else
					Global.drawClipImage(l_c, 
						Res.weibo_icon_png[6],
						((mStateCnt/10)%2)*88, 
						0, 
						88, 37,
						l_x, 
						l_y, 
						3);
			}
		}

		/* 分隔线 */
		l_x = l_rect.left + 5;
		// The separator is inset 5px on each side and sits 5px below the avatar row.
		l_dx = l_rect.width() - 10;
		l_y = l_rect.top + mGame.mBaseUI.mUIWeibo.mButtonRect[0].bottom + 5;
		Global.drawLine(l_c, -5527909, l_x, l_y, l_x+l_dx, l_y);

		/* 绘制文本及转发信息 */
		final int BOTTOMNAMOUNT = 28;
		l_x = l_rect.left + 20;
		l_dx = l_rect.width() - 40;
		l_y = l_rect.top + mGame.mBaseUI.mUIWeibo.mButtonRect[0].bottom + 10;
		// Text height leaves room for a 28px footer plus 5px padding above and below it. Example:
		// a card with top 100 and bottom 400 gives l_y=175 and l_dy=187.
		l_dy = l_rect.bottom - 5 - BOTTOMNAMOUNT - 5 - l_y;
		// For a retweet the area is split in two: with l_dy=187, the comment spans 175..263 and
		// the boxed original spans 273..362.
		if(l_weiboStatus.mRetweetedStatusID>0)
		{
			/* 转发时附加的文本 */
			Rect l_prect = new Rect(l_x, l_y, l_x+l_dx, l_y+l_dy/2-5);
			Common.drawText(l_c, 
					l_weiboStatus.mText, 
					MEDIUMEFONTH,
					0, 
					0xff424952, 
					l_prect);
			
			/* 从微博数据池中获取原微博 */
			Struct_WeiboStatus l_statusRetweet = mGame.mWeiboDataPool.getWeiboStatus(l_weiboStatus.mRetweetedStatusID);
			
			/* 转发原微博文本 */
			Rect l_retRect = new Rect(l_x, l_y+l_dy/2+5, l_x+l_dx, l_y+l_dy);
			
			Common.drawFrame(l_c, 
				Res.weibo_frame_bmp[0], 
				l_retRect.left, 
				l_retRect.top, 
				l_retRect.width(), 
				l_retRect.height(), 
				10, 
				0);
			
			Global.drawImage(l_c, Res.weibo_arrow_png[0], l_retRect.left + 20, l_retRect.top + 2, 36);
			
			Common.drawText(l_c, 
					l_statusRetweet.mText, 
					MEDIUMEFONTH,
					0, 
					-7766719, 
					l_retRect);
		}
		else
		{
			/* 文本 */
			Rect l_prect = new Rect(l_x, l_y, l_x+l_dx, l_y+l_dy);
			Common.drawText(l_c, 
					l_weiboStatus.mText, 
					MEDIUMEFONTH,
					0, 
					0xff424952, 
					l_prect);
		}
		
		/* 绘制微博底部信息 */
		Global.drawString(l_c, 
			SMALLFONTH, 
			0, 
			-24064, 
			Common.getTimeInfo(l_weiboStatus.mCreatedAt.getTime()),
			l_x, 
			l_rect.bottom - 5, 
			36);
		// The source label drops the http part via Common.getStringRemoveHttp and is drawn 100px
		// right of the timestamp.
		String l_source = "来自：" + Common.getStringRemoveHttp(l_weiboStatus.mSource);
		Global.drawString(l_c, 
			SMALLFONTH, 
			0, 
			-8684677, 
			l_source,
			l_x+100, 
			l_rect.bottom - 5, 
			36);
		// Repost and comment counters sit at fixed offsets of 360 and 180px from the card's right
		// edge, each number 40px right of its icon and 14px above the bottom padding.
		l_x = l_rect.right - 360;
		l_y = l_rect.bottom - 5 - 14;
		Global.drawImage(l_c, 
			Res.weibo_icon_png[2], 
			l_x, 
			l_y, 
			6);
		Global.drawString(l_c, 
			SMALLFONTH, 
			0, 
			-5916970, 
			l_weiboStatus.mRepostCnt + "",
			l_x + 40, 
			l_y, 
			6);
		l_x = l_rect.right - 180;
		Global.drawImage(l_c, 
			Res.weibo_icon_png[3], 
			l_x, 
			l_y, 
			6);
		Global.drawString(l_c, 
			SMALLFONTH, 
			0, 
			-5916970, 			
			l_weiboStatus.mCommentCnt + "",
			l_x + 40, 
			l_y, 
			6);
	}
	
	/**
	 * 初始化各矩形区域
	 */
	private void initRect()
	{
		// Everything assumes an 800x480 screen, with bars 72px tall.
		int l_dx, l_dy;
		
		/* 上方栏 */
		l_dx = 800;
		l_dy = 72;
		mUpBarRect = new Rect(0, 0, l_dx, l_dy);
		
		/* 下方栏 */
		l_dx = 800;
		l_dy = 72;
		mDownBarRect = new Rect(0, 480-l_dy, l_dx, 480);		
		
		/* 下方栏中各按钮矩形区域 */
		mRect = new Rect[RECTNUM];
		l_dx = 74;
		l_dy = 72;
		// The gap splits the leftover width into six: (800-5*74)/6 = 71 after truncation. Buttons
		// then start at x=71, 216, 361, 506 and 651 on a 145px step, spanning y 408..480.
		int l_interval = (mDownBarRect.width()-l_dx*5)/6;
		int l_x = mDownBarRect.left + l_interval;
		int l_y = mDownBarRect.top + (mDownBarRect.height()-l_dy)/2;
		mRect[0] = new Rect(l_x + (l_dx+l_interval)*0, l_y, l_x + (l_dx+l_interval)*0 + l_dx, l_y+l_dy);
		mRect[1] = new Rect(l_x + (l_dx+l_interval)*1, l_y, l_x + (l_dx+l_interval)*1 + l_dx, l_y+l_dy);
		mRect[2] = new Rect(l_x + (l_dx+l_interval)*2, l_y, l_x + (l_dx+l_interval)*2 + l_dx, l_y+l_dy);
		mRect[3] = new Rect(l_x + (l_dx+l_interval)*3, l_y, l_x + (l_dx+l_interval)*3 + l_dx, l_y+l_dy);
		mRect[4] = new Rect(l_x + (l_dx+l_interval)*4, l_y, l_x + (l_dx+l_interval)*4 + l_dx, l_y+l_dy);
		
		/* 上方栏中各按钮矩形区域 */
		l_dx = 72;
		l_dy = 72;
		l_x = mUpBarRect.left + 10;
		l_y = mUpBarRect.top + (mUpBarRect.height()-l_dy)/2;
		// Back at x 10..82, right at 718..790, and two buttons either side of centre 400 at
		// 278..350 and 450..522, all at y 0..72.
		mRect[5] = new Rect(l_x, l_y, l_x+l_dx, l_y+l_dy);
		l_x = mUpBarRect.right - 10 - l_dx;
		mRect[6] = new Rect(l_x, l_y, l_x+l_dx, l_y+l_dy);
		l_x = mUpBarRect.centerX() - 50 - l_dx;
		mRect[7] = new Rect(l_x, l_y, l_x+l_dx, l_y+l_dy);
		l_x = mUpBarRect.centerX() + 50;
		mRect[8] = new Rect(l_x, l_y, l_x+l_dx, l_y+l_dy);
		
		/* 单条微博中头像及各图标的区域划分 */
		final int interval = 10;
		mButtonRect = new Rect[BUTTONRECTNUM];
		int tempx = interval, tempy = interval;
		l_dx = interval*3/2+50;
		l_dy = 65;
		// Rect takes right and bottom, so this gives a 55x55 square at (10,10)-(65,65).
		mButtonRect[0] = new Rect(tempx, tempy, l_dx, l_dy);
		final int rowInterval = 20;
		final int iconWidth = 88;
		final int iconHeight = 37;
		/* 图标从右向左排列，tempx为图标右边距屏幕右侧的距离 */
		tempx = 40 + rowInterval;
		tempy = mButtonRect[0].top + (mButtonRect[0].height()-iconHeight)/2;
		int temp;
		for(int i=1;i<BUTTONRECTNUM;i++)
		{
			// The right offset starts at 60 and grows by 108 for each icon: rects 652..740,
			// 544..632 and 436..524, all at y 19..56, centred on the avatar.
			temp = 800 - (tempx + iconWidth);
			mButtonRect[i] = new Rect(temp, 
				tempy, 
				800-tempx, 
				tempy + iconHeight);
			tempx += iconWidth + rowInterval;
		}
	}
	
	/**
	 * 获取上方或下方栏按钮索引号
	 * @param l_x 按钮x坐标
	 * @param l_y 按钮y坐标
	 * @return 按钮索引号
	 */
	public int getRectIndex(int l_x, int l_y)
	{
		// Returns the first matching index in array order, or -1 when the point is outside every
		// button.
		Point l_p = new Point(l_x, l_y);
		for(int i=0;i<RECTNUM;i++)
		{
			if(Global.pointInRect(l_p, mRect[i])) return i;
		}
	
		return -1;
	}
	
	/**
	 * 获取单条微博中头像及图标的索引号
	 * @param l_x 按钮x坐标
	 * @param l_y 按钮y坐标
	 * @return 按钮索引号
	 */
	public int getButtonRectIndex(int l_x, int l_y)
	{
		// The rectangles are card-relative, so a point must be given relative to the card's
		// top-left corner to match what paitSingleStatus draws.
		Point l_p = new Point(l_x, l_y);
		for(int i=0;i<BUTTONRECTNUM;i++)
		{
			if(Global.pointInRect(l_p, mButtonRect[i])) return i;
		}
	
		return -1;
	}
	
	/**
	 * 绘制上下BAR背景图层
	 * @param l_c 主canvas画布
	 * @param l_downBarIndex 向下箭头所在按钮索引号
	 */
	public void paintBarsBg(Canvas l_c, int l_downBarIndex)
	{
		/* 绘制上方栏背景 */
		Global.drawImage(
			l_c, 
			Res.weibo_upbar_frame_png, 
			mUpBarRect.left, 
			mUpBarRect.top, 
			20);
		
		/* 绘制下方栏背景 */
		Global.drawImage(
			l_c, 
			Res.weibo_downbar_frame_png, 
			mDownBarRect.left, 
			mDownBarRect.top, 
			20);
		
		/* 绘制向下箭头 */
		if(l_downBarIndex >= 0)
			Global.drawImage(
				l_c, 
				Res.weibo_arrow_png[1], 
				mRect[l_downBarIndex].centerX(), 
				mDownBarRect.top, 
				33);
	}
	
	/** 转到主页
	 * @param l_isRefresh 是否强制刷新
	 */
	public void toHome(boolean l_isRefresh)
	{
		// The Boolean refresh flag goes at index 0, where the HOME case of switchState reads it.
		Struct_State l_state = new Struct_State();
		l_state.mState = HOME;
		l_state.mParaList = new ArrayList<Object>();
		l_state.mParaList.add(l_isRefresh);
		toNextState(l_state);
	}

	/**
	 * 转到消息
	 */
	public void toMessage()
	{
		// No parameter list is built because the MESSAGE case reads none.
		Struct_State l_state = new Struct_State();
		l_state.mState = MESSAGE;
		toNextState(l_state);
	}

	/**
	 * 转到我的信息
	 */
	public void toMyInfo()
	{
		Struct_State l_state = new Struct_State();
		l_state.mState = MYINFO;
		toNextState(l_state);
	}
	
	/**
	 * 转到查看微博内容
	 */
	public void toWeiboContent(Struct_WeiboStatus l_weiboStatus)
	{
		// The status object at index 0 is passed to the detail sub-screen's init.
		Struct_State l_state = new Struct_State();
		l_state.mState = WEIBOCONTENT;
		l_state.mParaList = new ArrayList<Object>();
		l_state.mParaList.add(l_weiboStatus);
		toNextState(l_state);
	}
	
	/**
	 * 转到查看他人信息
	 */
	public void toOtherInfo(String l_sourceID)
	{
		// The source ID at index 0 selects whose profile the OTHERINFO sub-screen loads.
		Struct_State l_state = new Struct_State();
		l_state.mState = OTHERINFO;
		l_state.mParaList = new ArrayList<Object>();
		l_state.mParaList.add(l_sourceID);
		toNextState(l_state);
	}
	
	/**
	 * 转到发送微博
	 */
	public void toSendWeibo(int l_sendWeiboStyle, String l_preText, Struct_WeiboStatus l_weiboStatus)
	{
		// The three arguments are stored in the order that the SENDWEIBO case casts them: Integer,
		// String, then Struct_WeiboStatus.
		Struct_State l_state = new Struct_State();
		l_state.mState = SENDWEIBO;
		l_state.mParaList = new ArrayList<Object>();
		l_state.mParaList.add(l_sendWeiboStyle);
		l_state.mParaList.add(l_preText);
		l_state.mParaList.add(l_weiboStatus);
		toNextState(l_state);
	}
	
}
