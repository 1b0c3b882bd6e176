/*
 * Draws the signed-in user's own microblog profile screen, with an optional overlay list of mutual
 * friends. init builds a vertical scroll list below button rect 5 and refreshes the self user.
 * paint redraws the full profile through doScreenshots, then draws the friend list only while
 * mState is MUTUALFRIEND. Touch, scroll, idle and back input are all routed by mState: -1 is the
 * bare profile and MUTUALFRIEND is the open list. init must run before refreshData, paint or the
 * list handlers, because they use the scroll list it creates.
 */
package com.syribex.game.ui.base.subui_weibo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.weibo.Struct_WeiboUser;
import com.syribex.game.res.Res;
import com.syribex.game.ui.base.engine.ScrollControl_Y;

public class SubUI_MyInfo {
	/**
	 * Static, so it is shared by every instance, and destroy on any one of them nulls it for all.
	 */
	private static Game mGame;
	
	private Rect mContentRect;
	
	/**
	 * The only state besides -1; every switch on mState ignores any other value.
	 */
	private static final int MUTUALFRIEND=0;

	/**当前状态*/
	private int mState;
	/**滚动控件*/
	private ScrollControl_Y mMutualFriendScrollList;
	
	public SubUI_MyInfo(Game game) {
		mGame=game;
		
		int x=0;
		int y=72;
		// Content area from y 72 to 408 across the full 800-pixel width, so it is 336 pixels tall,
		// leaving room for the top and bottom bars of the 800x480 screen.
		mContentRect=new Rect(x,y,800,408);
	}

	public void destroy() {
		mGame=null;
		mContentRect=null;
		if(mMutualFriendScrollList!=null){
			mMutualFriendScrollList.destroy();
			mMutualFriendScrollList=null;
		}
	}
	
	public void refreshData(){
		mGame.mFrontUI.startGameProgress("","更新数据中...");
		{
			// Resizes the list to the current friend count, jumps back to the top and cancels any
			// fling.
			mMutualFriendScrollList.setList(mGame.mWeiboDataPool.mMyMutualFriendIDList.size());
			mMutualFriendScrollList.setPos(0);
			mMutualFriendScrollList.stopAutoScroll();
		}
		mGame.mFrontUI.endGameProgress();
	}
	
	public void init(){
		mState=-1;
		
		{
			// The list is 400x250, left-aligned with button rect 5 and hanging from its bottom
			// edge.
			int w=400;
			int h=250;
			int x=mGame.mBaseUI.mUIWeibo.mRect[5].left;
			int y=mGame.mBaseUI.mUIWeibo.mRect[5].bottom;
			Rect showRect=new Rect(x,y,x+w,y+h);
			// Row width is the list width minus 10 (390 here), matching the 5-pixel side inset of
			// the clip in paint.
			mMutualFriendScrollList=new ScrollControl_Y(showRect,1
					,(int)(1.0f*(showRect.width()-10)),5,40);
			mMutualFriendScrollList.setList(mGame.mWeiboDataPool.mMyMutualFriendIDList.size());
			mMutualFriendScrollList.setPos(0);
			mMutualFriendScrollList.stopAutoScroll();
		}
				
		update();
	}
	
	private void update(){
		//更新微博用户信息
		Struct_WeiboUser weiboUser=null;
		// A login style of 2 fetches from the Sina source; any other value fetches from QQ.
		if(mGame.mSaveDataSystem.mLoginStyle==2){
			weiboUser=mGame.mWeiboDataSystem.getSinaWeiboUser(
					mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID);
		}else{
			weiboUser=mGame.mWeiboDataSystem.getQQWeiboUser(
					mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID);
		}
		// A null fetch leaves the previous self user in place; otherwise the self user is re-read
		// from the pool after the add, so it points at the pooled entry.
		if(weiboUser!=null){
			mGame.mWeiboDataPool.addToWeiboUserList(weiboUser, true);
			mGame.mWeiboDataPool.mSelfWeiboUser=mGame.mWeiboDataPool
					.getWeiboUserBySourceID(weiboUser.mSourceID);
		}
	}
	
	/**自动滚动*/
	public void autoScroll(float vX,float vY){
		// Fling motion only reaches the list while it is open.
		switch(mState){
		case MUTUALFRIEND:
			mMutualFriendScrollList.autoScroll(vX,vY);
			break;
		}
	}
	
	/**绘制*/
	public void paint(Canvas canvas){

		//绘制截图
		doScreenshots(canvas);
		
		//根据状态进行绘制
		switch(mState){
		case MUTUALFRIEND:
			{
				Rect showRect=mMutualFriendScrollList.getShowRect();
				Common.drawFrame(canvas,Res.weibo_frame_bmp[0],showRect.left,showRect.top
							,showRect.width(),showRect.height(),10,0);
				Global.setClip(canvas,showRect.left+5,showRect.top
						,showRect.width()-10,showRect.height());
				for(int i=0;i<mGame.mWeiboDataPool.mMyMutualFriendIDList.size();i++){
					Rect rect=mMutualFriendScrollList.getListRectByIndex(i);
					// Only rows that vertically overlap the visible rect are drawn; rows scrolled
					// fully above or below it are skipped.
					if(rect.top<showRect.bottom && rect.bottom>showRect.top){
						Common.drawFrame(canvas,Res.weibo_frame_bmp[1],rect.left,rect.top
								,rect.width(),rect.height(),10,0);
						String sourceID=mGame.mWeiboDataPool.mMyMutualFriendIDList.get(i);
						Global.drawString(canvas,24,0,Color.WHITE
								,mGame.mWeiboDataPool.getWeiboUserBySourceID(sourceID).mNickName
	    						,rect.centerX(),rect.centerY(),3);
					}
				}
				Global.setClip(canvas,0,0,800,480);
			}
			break;
		}
	
	}
	
	/**绘制底图*/
	public void doScreenshots(Canvas canvas){
		
		{//绘制背景
			// The whole screen is repainted in this order: white fill, profile, bars, title, then
			// icons. paint draws the list on top afterwards.
			Global.fillRect(canvas,Color.WHITE,0,0
					,800,480);
			paintMyInfo(canvas);
		}
		
		{//绘制上下栏背景
			mGame.mBaseUI.mUIWeibo.paintBarsBg(canvas, 3);
		}
		
		{//显示上栏标题
			Global.drawString(canvas,26,1,Color.BLACK
					,"我的资料",mGame.mBaseUI.mUIWeibo.mUpBarRect.centerX(),mGame.mBaseUI.mUIWeibo.mUpBarRect.centerY()
					,3);
		}
		
		{//显示下栏
			/**主页*/{Global.drawClipImage(canvas,Res.weibo_downbar_icon_png,0*74,0,74,72
			,mGame.mBaseUI.mUIWeibo.mRect[0].centerX(),mGame.mBaseUI.mUIWeibo.mRect[0].centerY()
			,3);}
			/**消息*/{Global.drawClipImage(canvas,Res.weibo_downbar_icon_png,1*74,0,74,72
			,mGame.mBaseUI.mUIWeibo.mRect[1].centerX(),mGame.mBaseUI.mUIWeibo.mRect[1].centerY()
			,3);}
			/**关闭*/{Global.drawClipImage(canvas,Res.weibo_downbar_icon_png,18*74,0,74,72
			,mGame.mBaseUI.mUIWeibo.mRect[2].centerX(),mGame.mBaseUI.mUIWeibo.mRect[2].centerY()
			,3);}
			/**刷新*/{Global.drawClipImage(canvas,Res.weibo_downbar_icon_png,3*74,0,74,72
			,mGame.mBaseUI.mUIWeibo.mRect[3].centerX(),mGame.mBaseUI.mUIWeibo.mRect[3].centerY()
			,3);}
			{Global.drawClipImage(canvas,Res.weibo_downbar_icon_png,4*74,0,74,72
			,mGame.mBaseUI.mUIWeibo.mRect[4].centerX(),mGame.mBaseUI.mUIWeibo.mRect[4].centerY()
			,3);}
		}
		
		{//显示右角按钮
			/**互粉*/{Global.drawClipImage(canvas,Res.weibo_upbar_icon_png,216*3,0,72,72
			,mGame.mBaseUI.mUIWeibo.mRect[5].centerX(),mGame.mBaseUI.mUIWeibo.mRect[5].centerY()
			,3);}
			/**刷新*/{Global.drawClipImage(canvas,Res.weibo_upbar_icon_png,48*3,0,72,72
			,mGame.mBaseUI.mUIWeibo.mRect[6].centerX(),mGame.mBaseUI.mUIWeibo.mRect[6].centerY()
			,3);}
		}
		
	}

	/**绘制我的资料*/
	private void paintMyInfo(Canvas canvas){

		//绘制背景
		Common.drawFrame(canvas,Res.weibo_frame_bmp[2],mContentRect.left,mContentRect.top
				,mContentRect.width(),mContentRect.height(),40,0);
		
		//绘制用户头像
		int x=mContentRect.left+20;
		// The avatar is 80x80, inset 20 pixels from the content corner.
		int y=mContentRect.top+20;
		int w=80;
		int h=80;
		
		// With no avatar yet, the default head is drawn and a load is attempted during paint. The
		// load repeats every frame until it returns a non-null image.
		if(mGame.mWeiboDataPool.mSelfWeiboUser.mUserImage!=null){
			Global.drawScaleImage(canvas,mGame.mWeiboDataPool.mSelfWeiboUser.mUserImage
					,w,h,x,y,255,20);
		}else{
			Global.drawScaleImage(canvas,Res.common_weibohead_bmp
					,w,h,x,y,255,20);
			//载入新用户头像
			mGame.mWeiboDataPool.mSelfWeiboUser.mUserImage
					=mGame.mWeiboDataPool.loadWeiboHeadImage(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID);
		}
		
		//绘制用户个人信息
		x=mContentRect.left+20+w+10;
		y=mContentRect.top+20+20;
		Global.drawString(canvas,20,0,0xff424542
				,mGame.mWeiboDataPool.mSelfWeiboUser.mNickName,x,y,6);
		x=mContentRect.left+20+w+10;
		y=mContentRect.top+20+60;
		String sexStr="性别：未知";
		// mSex 0 shows male, 1 shows female, and any other value keeps the unknown label.
		if(mGame.mWeiboDataPool.mSelfWeiboUser.mSex==0){
			sexStr="性别：男";
		}else if(mGame.mWeiboDataPool.mSelfWeiboUser.mSex==1){
			sexStr="性别：女";
		}
		Global.drawString(canvas,20,0,0xff424542
				,sexStr,x,y,6);
		x=mContentRect.left+20;
		y=mContentRect.top+20+h+20;
		Global.drawString(canvas,20,0,0xff424542
				,"所在地："+mGame.mWeiboDataPool.mSelfWeiboUser.mLocation,x,y,6);
		
		//绘制数据
		w=mContentRect.width()*3/4;
		h=mContentRect.height()/2;
		x=mContentRect.left+(mContentRect.width()-w)/2;
		y=mContentRect.bottom-20-h;
		Common.drawFrame(canvas,Res.weibo_frame_bmp[1],x,y
				,w,h,10,0);
		Global.drawString(canvas,20,0,Color.WHITE
				,"关注 "+mGame.mWeiboDataPool.mSelfWeiboUser.mFriendsCount
				,x+w/4,y+h/4,3);
		Global.drawString(canvas,20,0,Color.WHITE
				,"微博 "+mGame.mWeiboDataPool.mSelfWeiboUser.mStatusesCount
				,x+w*3/4,y+h/4,3);
		Global.drawString(canvas,20,0,Color.WHITE
				,"粉丝 "+mGame.mWeiboDataPool.mSelfWeiboUser.mFollowersCount
				,x+w/4,y+h*3/4,3);
	}
	
	/**空闲处理*/
	public void doIdle(){
		switch(mState){
		case MUTUALFRIEND:
			// Idle input closes an open list.
			mState=-1;
			break;
		}
	}
	
	/**back*/
	public boolean doBack(){
		// Returns true only when it closed the list, telling the caller that back was consumed.
		boolean result=false;
		switch(mState){
		case MUTUALFRIEND:
			mState=-1;
			result=true;
			break;
		}
		return result;
	}
	
	/**拖动事件*/
	public void doScroll(Point startPoint,Point currentPoint){
		switch(mState){
		case MUTUALFRIEND:
			mMutualFriendScrollList.doScroll(startPoint,currentPoint);
			break;
		}
	}
	
	/**弹起事件*/
	public boolean doTouchUp(int x,int y){
		boolean result=false;
		switch(mState){
		case -1:
			{
				int index;
				// In the profile state, a tap on any shared bar rect counts as handled. Unmapped
				// indexes such as 4 fall to default and still return true.
				index=mGame.mBaseUI.mUIWeibo.getRectIndex(x,y);
				if(index>=0){
					switch(index){
					case 0:
						{
							mGame.mBaseUI.mUIWeibo.toHome(false);
							result=true;
						}
						break;
					case 1:
						{
							mGame.mBaseUI.mUIWeibo.toMessage();
							result=true;
						}
						break;
					case 2:
						{
							mGame.mBaseUI.toLastUI();
							result=true;
						}
						break;
					case 3:
						{
							// Rects 3 and 6 both re-fetch the self user behind a progress
							// indicator.
							mGame.mFrontUI.startGameProgress("","资料更新中...");
							{
								update();
							}
							mGame.mFrontUI.endGameProgress();
							result=true;
						}
						break;
					case 5:
						{
							// The list opens only when there is at least one mutual friend;
							// otherwise a tip is shown. The tap is consumed either way.
							if(mGame.mWeiboDataPool.mMyMutualFriendIDList.size()>0){
								mState=MUTUALFRIEND;
								result=true;
							}else{
								mGame.mFrontUI.popupSystemTip("您没有互粉！");
								result=true;
							}
						}
						break;
					case 6:
						{
							mGame.mFrontUI.startGameProgress("","资料更新中...");
							{
								update();
							}
							mGame.mFrontUI.endGameProgress();
							result=true;
						}
						break;
					default:
						result=true;
						break;
					}
				}
			}
			break;
		case MUTUALFRIEND:
			{
				// In the list state, any tap closes the list first. A hit on a row then opens that
				// friend's profile, while a miss only closes the list and returns false.
				doBack();
				int index=mMutualFriendScrollList.getListIndex(x, y);
				if(index>=0){
					String sourceID=mGame.mWeiboDataPool.mMyMutualFriendIDList.get(index);
					mGame.mBaseUI.mUIWeibo.toOtherInfo(sourceID);
					result=true;
				}
			}
			break;
		}
		return result;
	}

}
