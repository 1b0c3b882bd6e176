/*
 * Caches weibo-side data for the session: the user and status records met so far, the player's
 * relationship ID lists, hot trends, invitations and an unread count. Head images are stored as
 * files named by source ID under the game folder on the SD card. Users are kept unique by source
 * ID and statuses by status ID through linear lookups that the add methods run before inserting.
 * The constructor builds every list, init replaces them for a weibo login, and destroy nulls them,
 * after which no method may be called.
 */
package com.syribex.game.data;

import android.graphics.Bitmap;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Const;
import com.syribex.game.data.struct.client.Struct_Invitation;
import com.syribex.game.data.struct.weibo.Struct_WeiboStatus;
import com.syribex.game.data.struct.weibo.Struct_WeiboUser;

import java.net.URL;
import java.util.ArrayList;

/**
 * 微博数据池：微博用户、微博、各ID列表、热门话题、邀请和头像（头像按sourceID存在SD卡上）
 */
public class WeiboDataPool {
	private Game mGame;
	
	public Struct_WeiboUser mSelfWeiboUser;						//本人的微博用户
	private ArrayList<Struct_WeiboUser> mWeiboUserList;			//已获取的微博用户
	private ArrayList<Struct_WeiboStatus> mWeiboStatusList;		//已获取的微博
	
	public ArrayList<String> mMyFriendIDList;					//我关注的(sourceID)
	public ArrayList<String> mMyFollowerIDList;					//我的粉丝(sourceID)
	public ArrayList<String> mMyMutualFriendIDList;				//相互关注的(sourceID)
	public ArrayList<Long> mMyFavoriteIDList;					//我收藏的微博ID
	public ArrayList<String> mHotTrendNameList;					//热门话题
	public ArrayList<Struct_Invitation> mInvitationList;		//邀请列表
	public int mUnreadStatusNum;								//未读微博数
	
	public WeiboDataPool(Game game){
		mGame = game;
		mWeiboUserList = new ArrayList<Struct_WeiboUser>();
		mWeiboStatusList = new ArrayList<Struct_WeiboStatus>();
		// The invitation list is created only here; init clears it in place instead of replacing
		// it, so a reference held elsewhere sees it empty.
		mInvitationList = new ArrayList<Struct_Invitation>();
		// 试玩登录不调用init，这些列表也要可读
		mMyFriendIDList = new ArrayList<String>();
		mMyFollowerIDList = new ArrayList<String>();
		mMyMutualFriendIDList = new ArrayList<String>();
		mMyFavoriteIDList = new ArrayList<Long>();
		mHotTrendNameList = new ArrayList<String>();
	}
	
	public void destroy(){
		mGame = null;
		mSelfWeiboUser = null;
		mWeiboUserList = null;
		mWeiboStatusList = null;
		mMyFriendIDList = null;
		mMyFollowerIDList = null;
		mMyMutualFriendIDList = null;
		mMyFavoriteIDList = null;
		mHotTrendNameList = null;
		mInvitationList = null;
	}
	
	/**
	 * 微博登录进入游戏时清空上次的数据，保留登录时取得的本人
	 */
	public void init(){
		// The self user is put back first so that lookups by source ID still find the logged-in
		// player after the reset.
		mWeiboUserList = new ArrayList<Struct_WeiboUser>();
		if(mSelfWeiboUser != null){
			mWeiboUserList.add(mSelfWeiboUser);
		}
		mWeiboStatusList = new ArrayList<Struct_WeiboStatus>();
		mMyFriendIDList = new ArrayList<String>();
		mMyFollowerIDList = new ArrayList<String>();
		mMyMutualFriendIDList = new ArrayList<String>();
		mMyFavoriteIDList = new ArrayList<Long>();
		mHotTrendNameList = new ArrayList<String>();
		mInvitationList.clear();
		mUnreadStatusNum = 0;
	}
	
	/**
	 * 加入微博用户；已有同一sourceID的用户时，update为true则用新资料更新它
	 */
	public void addToWeiboUserList(Struct_WeiboUser weiboUser, boolean update){
		// An existing entry is mutated rather than replaced, so references to it such as
		// mSelfWeiboUser see the new data; when update is false, the incoming record is simply
		// dropped.
		Struct_WeiboUser user = getWeiboUserBySourceID(weiboUser.mSourceID);
		if(user == null){
			mWeiboUserList.add(weiboUser);
		}else if(update){
			// An empty game user ID in the new profile keeps the one already known, so a refreshed
			// profile does not erase a mapping found earlier; mUserImage is never copied and
			// survives the update.
			if(!weiboUser.mUserID.equals("")){
				user.mUserID = weiboUser.mUserID;
			}
			user.mSourceType = weiboUser.mSourceType;
			user.mNickName = weiboUser.mNickName;
			user.mDescription = weiboUser.mDescription;
			user.mProfileImageURL = weiboUser.mProfileImageURL;
			user.mSex = weiboUser.mSex;
			user.mStatusesCount = weiboUser.mStatusesCount;
			user.mFollowersCount = weiboUser.mFollowersCount;
			user.mFriendsCount = weiboUser.mFriendsCount;
			user.mLocation = weiboUser.mLocation;
			user.mVerified = weiboUser.mVerified;
		}
	}
	
	public void addToWeiboStatusList(Struct_WeiboStatus weiboStatus){
		// A status with the same ID is removed and the new one appended, so the newest copy wins
		// and moves to the end of the list.
		Struct_WeiboStatus status = getWeiboStatus(weiboStatus.mStatusID);
		if(status != null){
			mWeiboStatusList.remove(status);
		}
		mWeiboStatusList.add(weiboStatus);
	}
	
	public Struct_WeiboStatus getWeiboStatus(long statusID){
		for(int i = 0;i < mWeiboStatusList.size();i++){
			Struct_WeiboStatus status = mWeiboStatusList.get(i);
			if(status.mStatusID == statusID){
				return status;
			}
		}
		return null;
	}
	
	public Struct_WeiboUser getWeiboUserBySourceID(String sourceID){
		for(int i = 0;i < mWeiboUserList.size();i++){
			Struct_WeiboUser user = mWeiboUserList.get(i);
			if(user.mSourceID.equals(sourceID)){
				return user;
			}
		}
		return null;
	}
	
	public Struct_WeiboUser getWeiboUserByNickName(String nickName){
		for(int i = 0;i < mWeiboUserList.size();i++){
			Struct_WeiboUser user = mWeiboUserList.get(i);
			if(user.mNickName.equals(nickName)){
				return user;
			}
		}
		return null;
	}
	
	public boolean isInMyFriendIDList(String sourceID){
		return mMyFriendIDList.contains(sourceID);
	}
	
	public boolean isInMyFollowerIDList(String sourceID){
		return mMyFollowerIDList.contains(sourceID);
	}
	
	public boolean isInMyFavoriteIDList(long statusID){
		// statusID is boxed to Long, and contains compares by equals, so the match is by numeric
		// value and not by identity.
		return mMyFavoriteIDList.contains(statusID);
	}
	
	/**
	 * 向服务器查询还不知道游戏用户ID的微博用户是否是游戏用户
	 */
	public void prepareGameUserInWeiboUserList(){
		mGame.mClientDataSystem.getUserIDList(mWeiboUserList);
	}
	
	/**
	 * 把游戏用户对应的微博用户取到池里，以便下载其头像
	 */
	public void prepareWeiboUserOfGameUser(GameUser user){
		// Returns early when the user is already pooled, so no network fetch is repeated.
		if(getWeiboUserBySourceID(user.mSourceID) != null){
			return;
		}
		Struct_WeiboUser weiboUser = null;
		// QQ needs the OAuth object. Sina goes through Wyx when the saved login style is Wyx, and
		// otherwise needs an access token. When no branch applies, weiboUser stays null and
		// nothing is added.
		if(user.mSourceType == Const.SOURCE_QQ && mGame.mWeiboDataSystem.mOAuth != null){
			weiboUser = mGame.mWeiboDataSystem.getQQWeiboUser(user.mSourceID);
		}else if(user.mSourceType == Const.SOURCE_SINA){
			if(mGame.mSaveDataSystem.mLoginStyle == Const.LOGIN_WYX){
				weiboUser = mGame.mTelriFenDataSystem.getWyxWeiboUser(user.mSourceID);
			}else if(mGame.mWeiboDataSystem.mAccessToken != null){
				weiboUser = mGame.mWeiboDataSystem.getSinaWeiboUser(user.mSourceID);
			}
		}
		if(weiboUser != null){
			// The fetched profile is tagged with the game user ID so it maps back to the game
			// user.
			weiboUser.mUserID = user.mUserID;
			addToWeiboUserList(weiboUser, false);
		}
	}
	
	//头像-----------------------------------------------------------------------------------------
	private String getHeadImageDir(){
		// Path is the SD root, then GAMEDIR, then head; each image file inside it is named by the
		// bare source ID.
		return Global.sumStr(mGame.mPhoneService.getSdCardRootDir(), "/", Const.GAMEDIR, "/head");
	}
	
	public boolean headImageIsInSDCard(String sourceID){
		// Null or empty IDs report false, so no path ending at the directory itself is checked.
		if(sourceID == null || sourceID.equals("")){
			return false;
		}
		return mGame.mPhoneService.isFileOrDirExist(Global.sumStr(getHeadImageDir(), "/", sourceID));
	}
	
	public Bitmap loadWeiboHeadImage(String sourceID){
		if(headImageIsInSDCard(sourceID) == false){
			return null;
		}
		return mGame.mPhoneService.readBitmapFile(getHeadImageDir(), sourceID);
	}
	
	public void downloadWeiboHeadImage(String sourceID, URL url){
		// Skips when there is no URL or ID, no SD card, or the file already exists, so each head
		// image is downloaded at most once.
		if(url == null || sourceID == null || sourceID.equals("")
				|| !mGame.mPhoneService.sdCardExist() || headImageIsInSDCard(sourceID)){
			return;
		}
		Bitmap bitmap = Global.loadBitmapImageFromUrl(url);
		if(bitmap != null){
			mGame.mPhoneService.saveBitmapFile(bitmap, getHeadImageDir(), sourceID, true);
			// Only the saved file is kept; the bitmap is recycled at once, and a drawable copy
			// comes later from loadWeiboHeadImage.
			bitmap.recycle();
		}
	}
	
	public void downloadAllWeiboHeadImage(){
		// Downloads run one after another on the caller's thread, with a network call only for
		// users whose image is not yet on the card.
		for(int i = 0;i < mWeiboUserList.size();i++){
			Struct_WeiboUser user = mWeiboUserList.get(i);
			downloadWeiboHeadImage(user.mSourceID, user.mProfileImageURL);
		}
	}
	
	public void releaseAllWeiboHeadImage(){
		for(int i = 0;i < mWeiboUserList.size();i++){
			Struct_WeiboUser user = mWeiboUserList.get(i);
			// The player's own image is kept; every other loaded image is recycled and nulled, so
			// it must be loaded again before drawing.
			if(user != mSelfWeiboUser && user.mUserImage != null){
				user.mUserImage.recycle();
				user.mUserImage = null;
			}
		}
	}
}
