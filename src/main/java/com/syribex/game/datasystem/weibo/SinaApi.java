/*
 * Sends one Weibo SDK request per call, chosen by an integer code, and holds its outcome for
 * polling. callAPI resets the shared state, builds the API object for the code, casts objParams
 * into that request's arguments and hands over the single shared listener. The listener then
 * stores the JSON reply or logs the error, and sets the done flag either way. Callers poll
 * isApiDone and then read getJsonData. Because the flag, data and code are per instance, each
 * instance should have only one request in flight at a time.
 */
package com.syribex.game.datasystem.weibo;

import android.util.Log;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.AccountAPI;
import com.weibo.sdk.android.api.CommentsAPI;
import com.weibo.sdk.android.api.FavoritesAPI;
import com.weibo.sdk.android.api.FriendshipsAPI;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.api.TrendsAPI;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.api.WeiboAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

/**
 * 
 * 类名称：SinaApi
 * 类描述：封装新浪API
 */

public class SinaApi {
	
	/**
	 * Codes passed as nApiStyle; each case below expects its own objParams layout and element
	 * types.
	 */
	public static final int GETMYID = 0;
	public static final int GETUSER = 1;
	public static final int GETHOMETIMELINE = 2;
	public static final int GETMENTIONSTIMELINE = 3;
	public static final int GETFAVORITES = 4;
	public static final int GETTRENDNAMEDAILY = 5;
	public static final int GETFAVORITEIDLIST = 6;
	public static final int CREATEFAVORITE = 7;
	public static final int GETFRIENDIDLIST = 8;
	public static final int GETFOLLOWERIDLIST = 9;
	public static final int GETMUTUALFRIENDLIST = 10;
	public static final int CREATEFRIEND = 11;
	public static final int DESTROYFRIEND = 12;
	public static final int CREATESTATUS = 13;
	public static final int REPOSTSTATUS = 14;
	public static final int COMMENTSTATUS = 15;
	public static final int GETCOUNTS = 16;
	
	/**
	 * Volatile so that a write made in a listener callback is seen by a thread polling isApiDone.
	 */
	private volatile boolean mIsApiDone;
	private int mApiStyle;
	/**
	 * Holds "" from callAPI until a reply arrives, stays "" after an error, and is null after
	 * destroy.
	 */
	private String mJsonData;
	
	public void destroy() {
		mJsonData = null;
		// Any callAPI after destroy passes a null listener to the SDK.
		mRequestListener = null;
	}
	
	/**
	 * True after success and also after failure; true with empty data means the request failed.
	 */
	public boolean isApiDone() {
		return mIsApiDone;
	}
	
	public String getJsonData() {
		return mJsonData;
	}
	
	public void callAPI(Oauth2AccessToken accessToken, int nApiStyle, Object[] objParams) {
		mApiStyle = nApiStyle;
		// Resetting before the request stops a previous result from being read as this one; a
		// callback from an earlier request still in flight would still land in this state.
		mIsApiDone = false;
		mJsonData = "";
		
		// An unknown nApiStyle sends nothing, so mIsApiDone stays false.
		switch (mApiStyle) {
			case GETMYID:
			{
				//获取用户ID
				AccountAPI apiMyId = new AccountAPI(accessToken);
				apiMyId.getUid(mRequestListener);
			}
			break;

			case GETUSER:
			{
				//根据用户ID获取用户信息
				UsersAPI apiUser = new UsersAPI(accessToken);
				// The element must be a boxed Long; an Integer here throws ClassCastException on
				// the cast.
				long uid = (Long)objParams[0];
				apiUser.show(uid, mRequestListener);
			}
			break;

			case GETHOMETIMELINE:
			{
				//获取我的微博最新微博数据
				StatusesAPI apiHomeTimeLine = new StatusesAPI(accessToken);
				int iPage = (Integer)objParams[0];
				// Only the page number comes from objParams[0]; every other argument is a fixed
				// literal.
				apiHomeTimeLine.homeTimeline(0, 0, 10, iPage, false, WeiboAPI.FEATURE.ALL, false, mRequestListener);
			}
			break;

			case GETMENTIONSTIMELINE:
			{
				//获取@用户的最新微博
				StatusesAPI apiMentions = new StatusesAPI(accessToken);
				int iPage = (Integer)objParams[0];
				apiMentions.mentions(0, 0, 10, iPage, WeiboAPI.AUTHOR_FILTER.ALL, WeiboAPI.SRC_FILTER.ALL, WeiboAPI.TYPE_FILTER.ALL ,false, mRequestListener);
			}
			break;
			
			case GETFAVORITES:
			{
				//获取用户收藏的微博列表
				FavoritesAPI apiFavorites = new FavoritesAPI(accessToken);
				int iPage = (Integer)objParams[0];
				apiFavorites.favorites(10, iPage, mRequestListener);
			}
			break;

			case GETTRENDNAMEDAILY:
			{
				//每日热点话题
				TrendsAPI apiDaily = new TrendsAPI(accessToken);
				apiDaily.daily(false, mRequestListener);
			}
			break;
			
			case GETFAVORITEIDLIST:
			{
				//获取用户收藏的微博id列表
				FavoritesAPI apiIds = new FavoritesAPI(accessToken);
				int iPage = (Integer)objParams[0];
				apiIds.ids(10, iPage, mRequestListener);
			}
			break;
			
			case CREATEFAVORITE:
			{
				//添加微博到收藏
				FavoritesAPI apiCreate = new FavoritesAPI(accessToken);
				long id = (Long)objParams[0];
				apiCreate.create(id, mRequestListener);				
			}
			break;
			
			case GETFRIENDIDLIST:
			{
				//获取用户的关注列表
				FriendshipsAPI apiFriendIds = new FriendshipsAPI(accessToken);
				// objParams holds a Long user id, then an Integer page; the fixed numeric argument
				// is 500 here and for followers, and 50 for the mutual list.
				long id = (Long)objParams[0];
				int iPage = (Integer)objParams[1];
				apiFriendIds.friendsIds(id, 500, iPage, mRequestListener);
			}
			break;
			
			case GETFOLLOWERIDLIST:
			{
				//获取用户的粉丝列表
				FriendshipsAPI apiFollowersIds = new FriendshipsAPI(accessToken);
				long id = (Long)objParams[0];
				int iPage = (Integer)objParams[1];
				apiFollowersIds.followersIds(id, 500, iPage, mRequestListener);
			}
			break;
			
			case GETMUTUALFRIENDLIST:
			{
				//获取用户的互粉列表
				FriendshipsAPI apiFollowersIds = new FriendshipsAPI(accessToken);
				long id = (Long)objParams[0];
				int iPage = (Integer)objParams[1];
				apiFollowersIds.bilateral(id, 50, iPage, mRequestListener);
			}
			break;
			
			case CREATEFRIEND:
			{
				//添加关注
				FriendshipsAPI apiCreate = new FriendshipsAPI(accessToken);
				long uid = (Long)objParams[0];
				// objParams holds a Long user id, then a String passed straight through to the
				// SDK.
				String strKey = (String)objParams[1];
				apiCreate.create(uid, strKey, mRequestListener);
			}
			break;
			
			case DESTROYFRIEND:
			{
				//取消关注
				FriendshipsAPI apiDestroy = new FriendshipsAPI(accessToken);
				long uid = (Long)objParams[0];
				String strKey = (String)objParams[1];
				apiDestroy.destroy(uid, strKey, mRequestListener);
			}
			break;
			
			case CREATESTATUS:
			{
				//发表一条微博
				StatusesAPI apiCreateStatus = new StatusesAPI(accessToken);
				String status = (String)objParams[0];
				// The two extra arguments are fixed "0.0" strings.
				apiCreateStatus.update(status, "0.0", "0.0", mRequestListener);
			}
			break;
			
			case REPOSTSTATUS:
			{
				//转发微博
				StatusesAPI apiRepostStatus = new StatusesAPI(accessToken);
				long id = (Long)objParams[0];
				String status = (String)objParams[1];
				apiRepostStatus.repost(id, status, WeiboAPI.COMMENTS_TYPE.NONE, mRequestListener);
			}
			break;
			
			case COMMENTSTATUS:
			{
				//对一条微博进行评论
				CommentsAPI apiCommentsCommend = new CommentsAPI(accessToken);
				// The order here is String comment, then Long id, which is the reverse of
				// REPOSTSTATUS.
				String strComment = (String)objParams[0];
				long id = (Long)objParams[1];
				apiCommentsCommend.create(strComment, id, false, mRequestListener);
			}
			break;
			
			case GETCOUNTS:
			{
				//获取指定微博的转发数和评论数
				StatusesAPI apiGetCounts = new StatusesAPI(accessToken);
				// Ids are passed as a String array, not as longs.
				String[] ids = (String[])objParams[0];
				apiGetCounts.count(ids, mRequestListener);
			}
			break;
		}
	}

	
	/**
	 * One listener serves every case, so the logged mApiStyle is whatever code was last set by
	 * callAPI.
	 */
	private RequestListener mRequestListener = new RequestListener() {
		
		@Override
		public void onIOException(IOException arg0) {
			Log.e("StreetFights", "Class:**SinaApi** mRequestListener mApiStyle=" + mApiStyle + ", onIOException=" + arg0.getMessage());
			// Error paths leave mJsonData untouched, so pollers see "" with the done flag set.
			mIsApiDone = true;
		}
		
		@Override
		public void onError(WeiboException arg0) {
			Log.e("StreetFights", "Class:**SinaApi** mRequestListener mApiStyle=" + mApiStyle + ", onError=" + arg0.getMessage());
			mIsApiDone = true;
		}

		@Override
		public void onComplete(String arg0) {
			mJsonData = arg0;
			// mIsApiDone is set after mJsonData, so a poller that sees true finds the data already
			// stored.
			mIsApiDone = true;
		}
	};
}
