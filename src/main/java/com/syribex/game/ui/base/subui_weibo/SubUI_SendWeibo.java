/*
 * Builds the post-composing screen for a weibo client in three modes: a new post, a repost, or a
 * comment on a status. It paints a full-screen composer with the draft text and the top and bottom
 * bars, and can overlay one of two scrolling popups, mutual friends or hot trends. Touches drive a
 * small state machine in mState: -1 is the plain composer, while MUTUALFRIEND or TREND means a
 * popup is open. Picking an entry appends an @-mention or a #topic# to mText, capped at 140
 * characters. init must run before painting, touch or refreshData, because the two scroll lists
 * are created there.
 */
package com.syribex.game.ui.base.subui_weibo;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.weibo.Struct_WeiboStatus;
import com.syribex.game.data.struct.weibo.Struct_WeiboUser;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_Y;

public class SubUI_SendWeibo {

	public static final int CREATE = 0; 			//发布新的微博
	public static final int REPOST = 1; 			//转发自己的，关注的，别人的等等的微博
	public static final int COMMENT = 2; 			//评论自己的，关注的，别人的等等的微博 
	
	/**
	 * Static, so each new instance replaces the game reference for every instance, and destroy on
	 * any instance clears it for all of them.
	 */
	private static Game mGame;
	
	/**
	 * Draft body shown in the content area. The @-self, friend and trend actions append to it and
	 * then trim it to 140 characters.
	 */
	public String mText;
	/**
	 * Status being reposted or commented on. It is read only in the REPOST and COMMENT paths, so
	 * CREATE does not touch it.
	 */
	private Struct_WeiboStatus mWeiboStatus;
	private Rect mContentRect;
	private int mStyle;
	/**
	 * -1 means no popup; otherwise it holds MUTUALFRIEND or TREND. These share the numbers 0 and 1
	 * with CREATE and REPOST, but they belong to a different field.
	 */
	private int mState;
	private ScrollControl_Y mMutualFriendScrollList;
	private ScrollControl_Y mTrendScrollList;
	
	private final static int MUTUALFRIEND 	   = 0; 
	private final static int TREND = 1; 
	
	public SubUI_SendWeibo(Game g) {
		mGame = g;
		
		// Fixed area from y 72 to 408 on an 800-wide screen, sitting between the top and bottom
		// bars. Touching it opens the text input dialog.
		mContentRect  = new Rect(0, 72, 800, 408);
	}
	
	/**
	 * Paint and touch paths dereference these fields, so the instance must not be used after this
	 * call.
	 */
	public void destroy() {
		mGame = null;
		mContentRect = null;
		mWeiboStatus = null;
		mText = null;
	}
	
	/**
	 * Resizes both lists to the current pool sizes and rewinds them to the top. It relies on init
	 * having created the lists.
	 */
	public void refreshData() {
		mGame.mFrontUI.startGameProgress("", "更新数据中...");
		mMutualFriendScrollList.setList(mGame.mWeiboDataPool.mMyMutualFriendIDList.size());
		mMutualFriendScrollList.setPos(0);
		mMutualFriendScrollList.stopAutoScroll();
		
		mTrendScrollList.setList(mGame.mWeiboDataPool.mHotTrendNameList.size());
		mTrendScrollList.setPos(0);
		mTrendScrollList.stopAutoScroll();
		
		mGame.mFrontUI.endGameProgress();
	}
	
	/**
	 * Resets to the plain composer. Each popup is 400x250, with its bottom edge on the top of bar
	 * button 0 or 2: a button top of 408 gives a popup spanning y 158 to 408.
	 */
	public void init(int style, String preText, Struct_WeiboStatus weiboStatus) {
		mStyle = style;
		mText = preText;
		mWeiboStatus = weiboStatus;
		
		mState = -1;
		
		int w = 400;
		int h = 250;
		
		int x = mGame.mBaseUI.mUIWeibo.mRect[0].left;
		int y = mGame.mBaseUI.mUIWeibo.mRect[0].top - h;
		Rect showRect = new Rect(x, y, x+w, y+h);
		mMutualFriendScrollList = new ScrollControl_Y(showRect, 1, showRect.width()-10, 5, 40);		
		mMutualFriendScrollList.setList(mGame.mWeiboDataPool.mMyMutualFriendIDList.size());
		mMutualFriendScrollList.setPos(0);
		mMutualFriendScrollList.stopAutoScroll();
		
		x = mGame.mBaseUI.mUIWeibo.mRect[2].left;
		y = mGame.mBaseUI.mUIWeibo.mRect[2].top - h;
		Rect trendShowRect = new Rect(x, y, x+w, y+h);
		mTrendScrollList = new ScrollControl_Y(trendShowRect, 1, trendShowRect.width()-10, 5, 40);
		mTrendScrollList.setList(mGame.mWeiboDataPool.mHotTrendNameList.size());
		mTrendScrollList.setPos(0);
		mTrendScrollList.stopAutoScroll();
	}
	
	/**
	 * Forwards a fling only to the open popup. In state -1 it is ignored.
	 */
	public void autoScroll(float vx,float vy){
		switch(mState) {
		case MUTUALFRIEND:
			mMutualFriendScrollList.autoScroll(vx, vy);
			break;
		case TREND:
			mTrendScrollList.autoScroll(vx, vy);
			break;
		}
	}
	
	/**
	 * Paints the whole composer first, then the open popup over it. The clip is inset 5 pixels on
	 * each side so rows stay inside the frame border, and it is reset to the full 800x480 screen
	 * afterwards.
	 */
	public void paint(Canvas canvas) {
		doScreenshots(canvas);
		
		switch(mState) {
		case MUTUALFRIEND:
			Rect showRect = mMutualFriendScrollList.getShowRect();
			Common.drawFrame(canvas, Res.weibo_frame_bmp[0], showRect.left, showRect.top, showRect.width(), showRect.height(), 10, 0);
			Global.setClip(canvas, showRect.left+5, showRect.top, showRect.width()-10, showRect.height());
				for(int i = 0;i < mGame.mWeiboDataPool.mMyMutualFriendIDList.size();i++) {
					Rect rect = mMutualFriendScrollList.getListRectByIndex(i);
					// Draws any row that overlaps the visible band even partly. For example, a row
					// from 400 to 440 under a bottom edge of 408 is drawn and then clipped.
					if(rect.top < showRect.bottom && rect.bottom > showRect.top) {
						Common.drawFrame(canvas, Res.weibo_frame_bmp[1], rect.left, rect.top, rect.width(), rect.height(), 10, 0);
						String sourceID = mGame.mWeiboDataPool.mMyMutualFriendIDList.get(i);
						// Expects the pool to hold a user for every mutual-friend ID, since the
						// lookup result is used without a check.
						Global.drawString(canvas, 24, 0, -1, mGame.mWeiboDataPool.getWeiboUserBySourceID(sourceID).mNickName, rect.centerX(), rect.centerY(), 3);
					}
				}
			Global.setClip(canvas, 0, 0, 800, 480);
			break;
		case TREND:
			showRect = mTrendScrollList.getShowRect();
			Common.drawFrame(canvas, Res.weibo_frame_bmp[0], showRect.left, showRect.top, showRect.width(), showRect.height(), 10, 0);
			Global.setClip(canvas, showRect.left+5, showRect.top, showRect.width()-10, showRect.height());
				for(int i = 0;i < mGame.mWeiboDataPool.mHotTrendNameList.size();i++) {
					Rect rect = mTrendScrollList.getListRectByIndex(i);
					if(rect.top < showRect.bottom && rect.bottom > showRect.top) {
						Common.drawFrame(canvas, Res.weibo_frame_bmp[1], rect.left, rect.top, rect.width(), rect.height(), 10, 0);
						Global.drawString(canvas, 24, 0, -1,
								mGame.mWeiboDataPool.mHotTrendNameList.get(i), rect.centerX(), rect.centerY(), 3);
					}
				}
			Global.setClip(canvas, 0, 0, 800, 480);
			break;
		}
	}
	
	public void doScreenshots(Canvas canvas) {
		Global.fillRect(canvas, -1, 0, 0, 800, 480);
		
		paintSendContent(canvas);
		
		mGame.mBaseUI.mUIWeibo.paintBarsBg(canvas, -1);
		
		String title = "";
		switch(mStyle) {
		case CREATE:
			title = "发布微博";
			break;
		case REPOST:
			title = "转发微博";
			break;
		case COMMENT:
			title = "评论微博";
			break;
		}
		Global.drawString(canvas, 26, 1, 0xff000000, title, mGame.mBaseUI.mUIWeibo.mUpBarRect.centerX(), mGame.mBaseUI.mUIWeibo.mUpBarRect.centerY(), 3);
		
		Global.drawClipImage(canvas,Res.weibo_downbar_icon_png,666,0,74,72,mGame.mBaseUI.mUIWeibo.mRect[0].centerX(),mGame.mBaseUI.mUIWeibo.mRect[0].centerY(),3);
		Global.drawClipImage(canvas,Res.weibo_downbar_icon_png,740,0,74,72,mGame.mBaseUI.mUIWeibo.mRect[1].centerX(),mGame.mBaseUI.mUIWeibo.mRect[1].centerY(),3);
		Global.drawClipImage(canvas,Res.weibo_downbar_icon_png,814,0,74,72,mGame.mBaseUI.mUIWeibo.mRect[2].centerX(),mGame.mBaseUI.mUIWeibo.mRect[2].centerY(),3);
		
		Global.drawClipImage(canvas,Res.weibo_downbar_icon_png,1184,0,74,72,mGame.mBaseUI.mUIWeibo.mRect[3].centerX(),mGame.mBaseUI.mUIWeibo.mRect[3].centerY(),3);
		Global.drawClipImage(canvas,Res.weibo_downbar_icon_png,1332,0,74,72,mGame.mBaseUI.mUIWeibo.mRect[4].centerX(),mGame.mBaseUI.mUIWeibo.mRect[4].centerY(),3);
		
		Global.drawClipImage(canvas,Res.weibo_upbar_icon_png,72,0,72,72,mGame.mBaseUI.mUIWeibo.mRect[5].centerX(),mGame.mBaseUI.mUIWeibo.mRect[5].centerY(),3);
	
	}
	
	/**
	 * In REPOST mode the inner area is split into two halves with a 10-pixel gap: the draft sits
	 * above and the quoted source below. With the fixed rect, the inner area starts at y 92 and is
	 * 296 high, so the draft spans 92 to 235 and the source spans 245 to 388.
	 */
	private void paintSendContent(Canvas canvas){
		Common.drawFrame(canvas, Res.weibo_frame_bmp[2], mContentRect.left, mContentRect.top, mContentRect.width(), mContentRect.height(), 40, 0);
		
		int x = mContentRect.left + 20;
		int y = mContentRect.top + 20;
		int w = mContentRect.width() - 40;
		int h = mContentRect.height() - 40;
		
		if(mStyle == REPOST){
			Rect textRect = new Rect(x, y, x+w, h/2+y-5);
			Common.drawText(canvas, mText, 20, 0, 0xff424952, textRect);
			
			Rect sourceTextRect = new Rect(x, h/2+y+5, x+w, y+h);
			Common.drawFrame(canvas, Res.weibo_frame_bmp[0], sourceTextRect.left,  sourceTextRect.top, sourceTextRect.width(), sourceTextRect.height(), 10, 0);
			Global.drawImage(canvas, Res.weibo_arrow_png[0], sourceTextRect.left + 20, sourceTextRect.top+2, 36);
		
			Struct_WeiboStatus retweetedWeiboStatus = null;
			// When the status is itself a repost, the original status text is quoted instead of
			// the wrapper's text.
			if(mWeiboStatus.mRetweetedStatusID > 0) {
				retweetedWeiboStatus = mGame.mWeiboDataPool.getWeiboStatus(mWeiboStatus.mRetweetedStatusID);
				Common.drawText(canvas, retweetedWeiboStatus.mText, 20, 0, -7766719, sourceTextRect);
						
			} else {
				Common.drawText(canvas, mWeiboStatus.mText, 20, 0, -7766719, sourceTextRect);
			}
			
		} else {
			Rect textRect = new Rect(x, y, x+w, y+h);
			Common.drawText(canvas, mText, 20, 0, 0xff424952, textRect);
		}
	}
	
	/**
	 * Closes any open popup and returns to the plain composer.
	 */
	public void doIdle() {
		switch(mState) {
		case MUTUALFRIEND:
		case TREND:
			mState = -1;
			break;
		}
	}
	
	/**
	 * Returns true only when it closed a popup, so otherwise the caller can handle back itself.
	 */
	public boolean doBack() {
		boolean res = false;
		switch(mState) {
		case MUTUALFRIEND:
		case TREND:
			mState = -1;
			res = true;
			break;
		}
		return res;
	}
	
	/**
	 * Forwards a drag to the open popup only.
	 */
	public void doScroll(Point topPoint, Point lastPoint) {
		switch(mState) {
		case MUTUALFRIEND:
			mMutualFriendScrollList.doScroll(topPoint,lastPoint);
			break;
		case TREND:
			mTrendScrollList.doScroll(topPoint,lastPoint);
			break;
		}
	}
	
	/**
	 * In state -1, a hit on any bar button consumes the touch. A miss consumes it only if it lands
	 * in the content area. In a popup state, the popup is closed first, so a tap outside the list
	 * closes it but returns false.
	 */
	public boolean doTouchUp(int eventX, int eventY) {
		boolean res = false;	
		switch(mState) {
		case -1:
			int index = mGame.mBaseUI.mUIWeibo.getRectIndex(eventX, eventY);
			if(index >= 0){
				switch(index) {
				case 0:// "@好友" 
					// An empty friend list shows a tip instead of opening an empty popup.
					if(mGame.mWeiboDataPool.mMyMutualFriendIDList.size() > 0) {
						mState = MUTUALFRIEND;
					} else {
						mGame.mFrontUI.popupSystemTip("您没有互粉！");
					}
					break;
				case 1:// "@自己"
					// Login style 2 and the other login styles mention different account handles.
					if(mGame.mSaveDataSystem.mLoginStyle == 2) {
						mText += Common.getAtString("示例小号");
					} else {
						mText += Common.getAtString("demo_account");
					}
					// 微博正文最多140字
					if(mText.length() > 140) {
						// Keeps only the first 140 characters, so an appended mention can be cut
						// mid-way. A 135-character draft keeps just 5 characters of the addition.
						mText = mText.substring(0, 140);
					}
					break;
				case 2:// "#话题#" 
					// Opens without a size check; an empty trend list shows only the frame.
					mState = TREND;
					break;
				// Sends according to mStyle, using one of two service-specific methods chosen by
				// login style. Success returns home, shows a tip and updates the user's attributes
				// with 5 in the fourth value. Failure opens front UI 6 with a title and message.
				// The progress indicator is ended in both cases.
				case 3:// "Ok" 
					{
						mGame.mFrontUI.startGameProgress("", "发布微博，奖励人气");
						boolean isSuceess = false;
						switch(mStyle) {
						case CREATE:
							if(mGame.mSaveDataSystem.mLoginStyle == 2) {
								isSuceess = mGame.mWeiboDataSystem.createSinaStatus(mText);
							} else {
								isSuceess = mGame.mWeiboDataSystem.createQQStatus(mText);
							}
							break;
						case REPOST:
							if(mGame.mSaveDataSystem.mLoginStyle == 2) {
								isSuceess = mGame.mWeiboDataSystem.repostSinaStatus(mWeiboStatus.mStatusID,mText);
							} else {
								isSuceess = mGame.mWeiboDataSystem.repostQQStatus(mWeiboStatus.mStatusID,mText);
							}	
							break;
						case COMMENT:
							if(mGame.mSaveDataSystem.mLoginStyle == 2) {
								isSuceess = mGame.mWeiboDataSystem.commentSinaStatus(mText,mWeiboStatus.mStatusID);
							} else {
								isSuceess = mGame.mWeiboDataSystem.commentQQStatus(mText,mWeiboStatus.mStatusID);
							}
							break;
						}
						
						if(isSuceess) {
							mGame.mBaseUI.mUIWeibo.toHome(true);
							mGame.mFrontUI.popupSystemTip("成功发布一条微博消息");
							mGame.mClientDataSystem.updateUserUsualAttribute(mGame.mDataPool.mMine, 0, 0, 0, 5, 0, 0, 0);
						} else {
							mGame.mFrontUI.open(6,new Object[]{"发布微博","发布失败，请重新再试！"});
						}
						
						mGame.mFrontUI.endGameProgress();
					}
					break;
				case 4:// "Cancel" 
					mGame.mBaseUI.toLastUI();
					break;
				case 5:
					mGame.mBaseUI.mUIWeibo.toLastState();
					break;
				}
				res = true;
			} else {
				Point touchPoint = new Point(eventX, eventY);
				if(Global.pointInRect(touchPoint, mContentRect)) {
					mGame.mFrontUI.popupTextInputDialog(9, mText);
					res = true;
				}
			}
			break;
		case MUTUALFRIEND:
			doBack();
			index = mMutualFriendScrollList.getListIndex(eventX,eventY);
			if(index >= 0){
				String sourceID = mGame.mWeiboDataPool.mMyMutualFriendIDList.get(index);
				// Login style 2 mentions by nickname, so that path needs the user record; other
				// styles mention by raw source ID.
				if(mGame.mSaveDataSystem.mLoginStyle == 2) {
					Struct_WeiboUser weiboUser = mGame.mWeiboDataPool.getWeiboUserBySourceID(sourceID);
					mText += Common.getAtString(weiboUser.mNickName);
				} else {
					mText += Common.getAtString(sourceID);
				}
				if(mText.length() > 140) {
					mText = mText.substring(0, 140);
				}
				
				res = true;
			}
			break;
		case TREND:
			doBack();
			index = mTrendScrollList.getListIndex(eventX,eventY);
			if(index >= 0){
				// The chosen topic is wrapped in '#' on both sides before the 140-character trim.
				mText += "#"+mGame.mWeiboDataPool.mHotTrendNameList.get(index)+"#";
				if(mText.length() > 140) {
					mText = mText.substring(0, 140);
				}
				res = true;
			}
			break;
		}
		
		return res;
	}
	
}
