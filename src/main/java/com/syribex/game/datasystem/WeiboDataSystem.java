/*
 * Connects the game to two microblog services and turns their JSON replies into Struct_WeiboUser
 * and Struct_WeiboStatus records. The Sina side goes through SinaApi with mAccessToken, and the
 * Tencent side goes through the tencent_sdk API classes with mOAuth. A Sina call starts a request,
 * polls isApiDone with Global.pause(20) until it finishes, and treats an empty getJsonData string
 * as failure; a Tencent call returns its reply directly and succeeds when its msg field equals ok,
 * ignoring case. Timeline readers put every parsed user and status into mGame.mWeiboDataPool and
 * return only status IDs in the caller's list, while follow, unfollow and favorite calls keep the
 * pool's ID lists and mGame.mDataPool in step. Tencent timeline, list and count readers share the
 * static timeoutCnt: on an exception with the network up they re-run the same call while the
 * counter stays at five or below, and otherwise shut the game down through mBaseUI.
 */
package com.syribex.game.datasystem;

import android.util.Log;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.data.struct.weibo.Struct_WeiboStatus;
import com.syribex.game.data.struct.weibo.Struct_WeiboUser;
import com.syribex.game.datasystem.weibo.SinaApi;
import com.syribex.game.tencent_sdk.weibo.api.Fav_API;
import com.syribex.game.tencent_sdk.weibo.api.Friends_API;
import com.syribex.game.tencent_sdk.weibo.api.Info_API;
import com.syribex.game.tencent_sdk.weibo.api.Statuses_API;
import com.syribex.game.tencent_sdk.weibo.api.T_API;
import com.syribex.game.tencent_sdk.weibo.api.Trends_API;
import com.syribex.game.tencent_sdk.weibo.api.User_API;
import com.syribex.game.tencent_sdk.weibo.beans.OAuth;
import com.syribex.game.tencent_sdk.weibo.utils.Configuration;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 该类用于所有微博数据的产生，即获取微博、设置微博
 */
public class WeiboDataSystem
{
	/**
	 * Owning game; its mWeiboDataPool and mDataPool receive every user, status and ID-list change
	 * made by this class, so it has to stay set for as long as requests are made.
	 */
	private Game mGame;

	public WeiboDataSystem(Game Game)
	{
		mGame = Game;
	}
	/**
	 * Drops the game reference and both sets of credentials, so it belongs after the last request;
	 * timeoutCnt is static and keeps its value through this call.
	 */
	public void destroy()
	{
		mGame = null;
		mAccessToken = null;
		mOAuth = null;
		mClientIP = null;
	}
	
	
	/**
	 * Handed to every SinaApi.callAPI in this class, so it has to be set before any Sina method
	 * runs.
	 */
	public Oauth2AccessToken mAccessToken;				//新浪微博认证包
	/**
	 * Handed as the first argument to every Tencent API call in this class.
	 */
	public OAuth mOAuth;								//腾讯微博认证包
	public String mClientIP;							//腾讯微博客户端IP地址
	
	/**
	 * Static, so one counter is shared by all instances and all retrying Tencent methods; it is
	 * set back to 0 when one of them reaches the end of its try block, and it grows by one on each
	 * exception raised while the network is available.
	 */
	private static int timeoutCnt = 0;					//超时次数


	/**
	 * 获得新浪微博本人信息(从微博Token中)
	 */
	public Struct_WeiboUser getSinaMyWeiboUser()
	{
		// Takes two blocking round trips: the first reply carries only the account's uid, which
		// getSinaWeiboUser then uses to fetch the full profile. Null comes back if either reply is
		// empty or cannot be parsed.
		Struct_WeiboUser WeiboUser = null;
		SinaApi api = new SinaApi();
		api.callAPI(mAccessToken,0,null);
		// callAPI finishes in the background; this loop keeps the calling thread waiting, with a
		// Global.pause(20) on each pass, until isApiDone reports the round trip complete.
		while (!api.isApiDone())
		{
			Global.pause(20);
		}
		String jsonData = api.getJsonData();
		// An empty string from getJsonData is the failure signal in every Sina method here; any
		// other text is parsed as JSON.
		if (!jsonData.equals(""))
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonData);
				String sourceID = jsonObject.getString("uid");
				WeiboUser = getSinaWeiboUser(sourceID);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return WeiboUser;
	}
	/**
	 * 获得新浪微博用户信息(依sourceID)
	 * @param sourceID 下同
	 */
	public Struct_WeiboUser getSinaWeiboUser(String sourceID)
	{
		try
		{
			SinaApi api = new SinaApi();
			// sourceID has to be a decimal number: Long.parseLong throws NumberFormatException
			// otherwise, and the catch below turns that into a null result.
			api.callAPI(mAccessToken,1,new Object[]{Long.parseLong(sourceID)});
			while (!api.isApiDone())
			{
				Global.pause(20);
			}
			String jsonData = api.getJsonData();
			if (!jsonData.equals(""))
			{
				JSONObject userJson = new JSONObject(jsonData);
				// The reply itself is the user object, so it goes straight to convertToWeiboUser
				// without unwrapping.
				return this.convertToWeiboUser(userJson);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 获得腾讯微博本人信息
	 */
	public Struct_WeiboUser getQQMyWeiboUser()
	{
		try
		{
			// The msg field decides success; on ok, the raw reply string is parsed again inside
			// convertQQUserToWeiboUser, which reads the user from its data object.
			User_API Api = new User_API();
			String returnInfo = Api.info(mOAuth,"json");
			JSONObject resJson = new JSONObject(returnInfo);
			if(resJson.getString("msg").equalsIgnoreCase("ok"))
			{
				return this.convertQQUserToWeiboUser(returnInfo);
			}
			else
			{
				Log.e("StreetFights","Class:**WeiboDataSystem** getQQMyWeiboUser() resJson = "+resJson.toString());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 获得腾讯微博用户信息
	 */
	public Struct_WeiboUser getQQWeiboUser(String sourceID)
	{
		try
		{
			User_API Api = new User_API();
			// On Tencent the sourceID is the account name string rather than a number, and it is
			// passed unchanged to other_info.
			String returnInfo = Api.other_info(mOAuth,"json",sourceID);
			JSONObject resJson = new JSONObject(returnInfo);
			if(resJson.getString("msg").equalsIgnoreCase("ok"))
			{
				return this.convertQQUserToWeiboUser(returnInfo);
			}
			else
			{
				Log.e("StreetFights","Class:**WeiboDataSystem** getQQWeiboUser() sourceID = "+sourceID+", "+"resJson = "+resJson.toString());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	//以上方法同步(时间短)
	
	
	
	
	/**
	 * 获得新浪微博首页转发Timeline(关注者)(结果放在List中)
	 * @param pageNum				页码
	 * @param WeiboStatusIDList		微博IDList
	 */
	public void getSinaHomeTimeline(int pageNum,ArrayList<Long> WeiboStatusIDList)
	{
		// Results are not returned but stored: users and statuses go into mWeiboDataPool, and each
		// top-level status ID is appended to WeiboStatusIDList, which is not cleared first, so
		// callers can gather several pages into one list.
		SinaApi api = new SinaApi();
		api.callAPI(mAccessToken,2,new Object[]{pageNum});
		while (!api.isApiDone())
		{
			Global.pause(20);
		}
		String jsonData = api.getJsonData();
		if (!jsonData.equals(""))
		{
			try
			{
				JSONObject resJson = new JSONObject(jsonData);
				JSONArray WeiboArray = resJson.getJSONArray("statuses");
				// A JSON error on any entry jumps to the outer catch and ends the whole page, but
				// IDs appended for earlier entries stay in the list.
				for (int i = 0; i < WeiboArray.length(); i++)
				{
					//获得微博信息与用户信息
					JSONObject WeiboJson = WeiboArray.getJSONObject(i);
					JSONObject userObject = WeiboJson.getJSONObject("user");
					Struct_WeiboUser tmpUser = convertToWeiboUser(userObject);
					// A status whose author converts to null is skipped together with its retweet
					// and never reaches the list.
					if (tmpUser != null)
					{
						mGame.mWeiboDataPool.addToWeiboUserList(tmpUser,false);
						Struct_WeiboStatus tmpWeiboStatus = this.convertSinaStatusToWeiboStatus(WeiboJson,tmpUser.mSourceID);
						mGame.mWeiboDataPool.addToWeiboStatusList(tmpWeiboStatus);
						
						// A repost carries the reposted status as a nested retweeted_status with
						// its own user; that status is stored as a separate record and linked from
						// the repost by ID, but its ID is not added to WeiboStatusIDList.
						if(WeiboJson.has("retweeted_status"))	//有原转微博
						{
							JSONObject retweetedWeiboJson = WeiboJson.getJSONObject("retweeted_status");	//在新浪微博中放在原转微博
							JSONObject retweetedUserObject = retweetedWeiboJson.getJSONObject("user");
							Struct_WeiboUser retweetedTmpUser = convertToWeiboUser(retweetedUserObject);	//原转微博者为retweetedTmpUser
							if (retweetedTmpUser != null)
							{
								mGame.mWeiboDataPool.addToWeiboUserList(retweetedTmpUser,false);
							}
							Struct_WeiboStatus retweetedTmpWeiboStatus = this.convertSinaStatusToWeiboStatus(retweetedWeiboJson,retweetedTmpUser.mSourceID);
							mGame.mWeiboDataPool.addToWeiboStatusList(retweetedTmpWeiboStatus);	//原转微博作为另外一条微博加入
							tmpWeiboStatus.mRetweetedStatusID = retweetedTmpWeiboStatus.mStatusID;	//更新当前微博对原转微博(这条微博)的索引
						}
						
						//如果没有统计数就去获得微博统计数
						if(tmpWeiboStatus.mCommentCnt==0 && tmpWeiboStatus.mRepostCnt==0)	//如果没有统计数就去获得统计数(一次获取两条微博)
						{
							// This has to run after mRetweetedStatusID is set, because
							// getSinaCounts looks the retweet up in the pool by that ID and asks
							// for both records' counts in a single request.
							this.getSinaCounts(tmpWeiboStatus);
						}
						
						// Only the top-level status ID is listed; the stored retweet is reached
						// through mRetweetedStatusID.
						WeiboStatusIDList.add(tmpWeiboStatus.mStatusID);	//将微博加入列表
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	//------------------------------------------------------------------------------------------------------------------------
	/**
	 * 获得腾讯微博首页转发Timeline(关注者)(结果放在List中)
	 * @param pageFlag				页码
	 * @param Timestamp				时间戳
	 * @param WeiboStatusIDList		微博IDList
	 * @return 最后一条微博的时间戳，失败时为0
	 */
	public long getQQHomeTimeline(String pageFlag,long Timestamp,ArrayList<Long> WeiboStatusIDList)
	{
		// startSize marks where this call's IDs begin, so a retry cuts the list back to exactly
		// what the caller had before.
		int startSize = WeiboStatusIDList.size();
		try
		{
			Statuses_API Api = new Statuses_API();
			// Asks for 10 statuses per page. The timestamp this method returns is what a caller
			// passes back as Timestamp to reach the following page.
			String returnInfo = Api.home_timeline(mOAuth,"json",pageFlag,Long.toString(Timestamp),"10");
			JSONObject resJson = new JSONObject(returnInfo);
			if(resJson.getString("msg").equalsIgnoreCase("ok"))
			{
				JSONObject dataObject = resJson.getJSONObject("data");
				JSONArray WeiboArray = dataObject.getJSONArray("info");
				for (int i = 0; i < WeiboArray.length(); i++)
				{
					//获得微博信息与用户信息
					JSONObject WeiboJson = WeiboArray.getJSONObject(i);
					// A Tencent status carries its author inline as name, nick and head, so a
					// minimal user is built here instead of going through a converter; mSourceType
					// 1 marks Tencent accounts, while Sina users get 2.
					Struct_WeiboUser tmpUser = new Struct_WeiboUser();
					tmpUser.mUserID = "";
					tmpUser.mSourceID = WeiboJson.getString("name");
					tmpUser.mSourceType = 1;
					tmpUser.mNickName = WeiboJson.getString("nick");
					String headURLStr = WeiboJson.getString("head");
					// A non-empty head path gets /50 appended before Global.getURL; an empty one
					// leaves the image URL null.
					tmpUser.mProfileImageURL = headURLStr.equals("")? null : Global.getURL(headURLStr+"/50");
					// A user with a blank name is not pooled, but its status is still stored and
					// listed below.
					if(!tmpUser.mSourceID.trim().equals(""))
					{
						mGame.mWeiboDataPool.addToWeiboUserList(tmpUser,false);
					}
					Struct_WeiboStatus tmpWeiboStatus = this.convertQQStatusToWeiboStatus(WeiboJson);
					mGame.mWeiboDataPool.addToWeiboStatusList(tmpWeiboStatus);
					
					// A status of type 2 embeds another one under source; that embedded status and
					// its author are stored the same way and linked through mRetweetedStatusID.
					if(WeiboJson.getInt("type")==2)			//有原转微博(原转微博者为retweetedTmpUser)
					{
						JSONObject retweetedWeiboJson = WeiboJson.getJSONObject("source");
						Struct_WeiboUser retweetedTmpUser = new Struct_WeiboUser();
						retweetedTmpUser.mUserID = "";
						retweetedTmpUser.mSourceID = retweetedWeiboJson.getString("name");
						retweetedTmpUser.mSourceType = 1;
						retweetedTmpUser.mNickName = retweetedWeiboJson.getString("nick");
						headURLStr = retweetedWeiboJson.getString("head");
						retweetedTmpUser.mProfileImageURL = headURLStr.equals("")? null : Global.getURL(headURLStr+"/50");
						if(!retweetedTmpUser.mSourceID.trim().equals(""))
						{
							mGame.mWeiboDataPool.addToWeiboUserList(retweetedTmpUser,false);
						}
						Struct_WeiboStatus retweetedTmpWeiboStatus = this.convertQQStatusToWeiboStatus(retweetedWeiboJson);
						mGame.mWeiboDataPool.addToWeiboStatusList(retweetedTmpWeiboStatus);	//原转微博作为另外一条微博加入
						tmpWeiboStatus.mRetweetedStatusID =  retweetedTmpWeiboStatus.mStatusID;	//更新当前微博对原转微博(这条微博)的索引
					}
					
					WeiboStatusIDList.add(tmpWeiboStatus.mStatusID);	//注意这个Status与Source不同的
					
					//获得下一条微博的时间
					if(i==WeiboArray.length()-1)
					{
						// The last entry's timestamp is returned as the cursor for the next page;
						// with 10 entries, for example, it comes from index 9.
						return WeiboJson.getLong("timestamp");
					}
				}
			}	//if(resJson.getString("msg").equalsIgnoreCase("ok"))
			else
			{
				Log.e("StreetFights","Class:**WeiboDataSystem** getQQHomeTimeline() resJson = "+resJson.toString());
			}
			// Reached only for an empty info array or a non-ok msg, since a filled page returns
			// from inside the loop; both cases end by returning 0.
			timeoutCnt = 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Without network the game is shut down at once. With network the same call is
			// repeated with the same arguments and its result is returned. IDs this call added to
			// WeiboStatusIDList before the exception are removed before the repeat runs.
			if (Global.isNetworkAvailable(Game.mGamePoint.mActivity))
			{
				timeoutCnt++;
				if (timeoutCnt <= 5)
				{
					Log.e("StreetFights","Class:**WeiboDataSystem** getQQHomeTimeline() recall getQQHomeTimeline");
					WeiboStatusIDList.subList(startSize,WeiboStatusIDList.size()).clear();
					return this.getQQHomeTimeline(pageFlag,Timestamp,WeiboStatusIDList);
				}
				else
				{
					// Once the shared counter passes five with the network still up, the game is
					// shut down instead of retrying again, and 0 is returned.
					Game.mGamePoint.mBaseUI.shutDoneByException(139020);
				}
			}
			else
			{
				Game.mGamePoint.mBaseUI.shutDoneByException(139018);
			}
		}
		return 0;
	}
	//------------------------------------------------------------------------------------------------------------------------
	/**
	 * 获得新浪微博At Timeline(提到本账号的微博列表)(结果放在List中)
	 * @param pageNum				页码
	 * @param WeiboStatusIDList		微博IDList
	 */
	public void getSinaMentionsTimeline(int pageNum,ArrayList<Long> WeiboStatusIDList)
	{
		SinaApi api = new SinaApi();
		api.callAPI(mAccessToken,3,new Object[]{pageNum});
		while (!api.isApiDone())
		{
			Global.pause(20);
		}
		String jsonData = api.getJsonData();
		if (!jsonData.equals(""))
		{
			try
			{
				JSONObject resJson = new JSONObject(jsonData);
				JSONArray WeiboArray = resJson.getJSONArray("statuses");
				for (int i = 0; i < WeiboArray.length(); i++)
				{
					//获得微博信息与用户信息
					JSONObject WeiboJson = WeiboArray.getJSONObject(i);
					JSONObject userObject = WeiboJson.getJSONObject("user");
					Struct_WeiboUser tmpUser = convertToWeiboUser(userObject);
					if (tmpUser != null)
					{
						mGame.mWeiboDataPool.addToWeiboUserList(tmpUser,false);
						Struct_WeiboStatus tmpWeiboStatus = this.convertSinaStatusToWeiboStatus(WeiboJson,tmpUser.mSourceID);
						mGame.mWeiboDataPool.addToWeiboStatusList(tmpWeiboStatus);
						
						if(WeiboJson.has("retweeted_status"))	//有原转微博
						{
							JSONObject retweetedWeiboJson = WeiboJson.getJSONObject("retweeted_status");	//在新浪微博中放在原转微博
							JSONObject retweetedUserObject = retweetedWeiboJson.getJSONObject("user");
							Struct_WeiboUser retweetedTmpUser = convertToWeiboUser(retweetedUserObject);	//原转微博者为retweetedTmpUser
							if (retweetedTmpUser != null)
							{
								mGame.mWeiboDataPool.addToWeiboUserList(retweetedTmpUser,false);
							}
							Struct_WeiboStatus retweetedTmpWeiboStatus = this.convertSinaStatusToWeiboStatus(retweetedWeiboJson,retweetedTmpUser.mSourceID);
							mGame.mWeiboDataPool.addToWeiboStatusList(retweetedTmpWeiboStatus);	//原转微博作为另一条微博加入
							tmpWeiboStatus.mRetweetedStatusID = retweetedTmpWeiboStatus.mStatusID;	//更新当前微博对原转微博(这条微博)的索引
						}
						
						//如果没有统计数就去获得微博统计数
						if(tmpWeiboStatus.mCommentCnt==0 && tmpWeiboStatus.mRepostCnt==0)	//如果没有统计数就去获得统计数(一次获取两条微博)
						{
							this.getSinaCounts(tmpWeiboStatus);
						}
						
						WeiboStatusIDList.add(tmpWeiboStatus.mStatusID);	//注意这个Status与Source不同的
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	//------------------------------------------------------------------------------------------------------------------------
	/**
	 * 获得腾讯微博提到@Me Timeline(提到本账号的微博列表)(结果放在List中)
	 * @param pageFlag				页码
	 * @param Timestamp				时间戳
	 * @param WeiboStatusIDList		微博IDList
	 * @return 最后一条微博的时间戳，失败时为0
	 */
	public long getQQMentionsTimeline(String pageFlag,long Timestamp,ArrayList<Long> WeiboStatusIDList)
	{
		int startSize = WeiboStatusIDList.size();
		// A pageFlag of "0" keeps every entry; any other value starts the loop at index 1, which
		// drops the first entry of that page. For example, a later page of 10 entries yields 9
		// IDs, and a later page of 1 entry yields none and returns 0.
		boolean flag = pageFlag.equals("0");
		try
		{
			int PageFlag;
			if(flag==true)
				PageFlag = 0;
			else
				PageFlag = 1;
			
			Statuses_API Api = new Statuses_API();
			// Same paging contract as getQQHomeTimeline: the last entry's timestamp returned here
			// becomes the next Timestamp.
			String returnInfo = Api.mentions_timeline(mOAuth,"json",pageFlag,Long.toString(Timestamp),"10","0");
			JSONObject resJson = new JSONObject(returnInfo);
			if(resJson.getString("msg").equalsIgnoreCase("ok"))
			{
				JSONObject dataObject = resJson.getJSONObject("data");
				JSONArray WeiboArray = dataObject.getJSONArray("info");
				for (int i = PageFlag; i < WeiboArray.length(); i++)
				{
					//获得微博信息与用户信息
					JSONObject WeiboJson = WeiboArray.getJSONObject(i);
					Struct_WeiboUser tmpUser = new Struct_WeiboUser();
					tmpUser.mUserID = "";
					tmpUser.mSourceID = WeiboJson.getString("name");
					tmpUser.mSourceType = 1;
					tmpUser.mNickName = WeiboJson.getString("nick");
					String headURLStr = WeiboJson.getString("head");
					tmpUser.mProfileImageURL = headURLStr.equals("")? null : Global.getURL(headURLStr+"/50");
					if(!tmpUser.mSourceID.trim().equals(""))
					{
						mGame.mWeiboDataPool.addToWeiboUserList(tmpUser,false);
					}
					Struct_WeiboStatus tmpWeiboStatus = this.convertQQStatusToWeiboStatus(WeiboJson);
					mGame.mWeiboDataPool.addToWeiboStatusList(tmpWeiboStatus);
					
					if(WeiboJson.getInt("type")==2)			//有原转微博(原转微博者为retweetedTmpUser)
					{
						JSONObject retweetedWeiboJson = WeiboJson.getJSONObject("source");
						Struct_WeiboUser retweetedTmpUser = new Struct_WeiboUser();
						retweetedTmpUser.mUserID = "";
						retweetedTmpUser.mSourceID = retweetedWeiboJson.getString("name");
						retweetedTmpUser.mSourceType = 1;
						retweetedTmpUser.mNickName = retweetedWeiboJson.getString("nick");
						headURLStr = retweetedWeiboJson.getString("head");
						retweetedTmpUser.mProfileImageURL = headURLStr.equals("")? null : Global.getURL(headURLStr+"/50");
						if(!retweetedTmpUser.mSourceID.trim().equals(""))
						{
							mGame.mWeiboDataPool.addToWeiboUserList(retweetedTmpUser,false);
						}
						Struct_WeiboStatus retweetedTmpWeiboStatus = this.convertQQStatusToWeiboStatus(retweetedWeiboJson);
						mGame.mWeiboDataPool.addToWeiboStatusList(retweetedTmpWeiboStatus);	//原转微博作为另一条微博加入
						tmpWeiboStatus.mRetweetedStatusID = retweetedTmpWeiboStatus.mStatusID;	//更新当前微博对原转微博(这条微博)的索引
					}
					
					WeiboStatusIDList.add(tmpWeiboStatus.mStatusID);	//注意这个Status与Source不同的
					
					//获得下一条微博的时间
					if(i==WeiboArray.length()-1)
					{
						return WeiboJson.getLong("timestamp");
					}
				}
			}
			else
			{
				Log.e("StreetFights","Class:**WeiboDataSystem** getQQMentionsTimeline() resJson = "+resJson.toString());
			}
			timeoutCnt = 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (Global.isNetworkAvailable(Game.mGamePoint.mActivity))
			{
				timeoutCnt++;
				if (timeoutCnt <= 5)
				{
					Log.e("StreetFights","Class:**WeiboDataSystem** getQQMentionsTimeline() recall getQQMentionsTimeline");
					// As in getQQHomeTimeline, this call's partial IDs are cut off from startSize
					// before re-running with identical arguments, so the list never holds them
					// twice.
					WeiboStatusIDList.subList(startSize,WeiboStatusIDList.size()).clear();
					return this.getQQMentionsTimeline(pageFlag,Timestamp,WeiboStatusIDList);
				}
				else
				{
					Game.mGamePoint.mBaseUI.shutDoneByException(139020);
				}
			}
			else
			{
				Game.mGamePoint.mBaseUI.shutDoneByException(139018);
			}
		}
		return 0;
	}
	//------------------------------------------------------------------------------------------------------------------------
	/**
	 * 获得新浪微博收藏微博列表(结果放在List中)
	 * @param pageNum				页码
	 * @param WeiboStatusIDList		微博IDList
	 */
	public void getSinaFavorites(int pageNum,ArrayList<Long> WeiboStatusIDList)
	{
		// Each favorites entry wraps its status under a status key; only that inner object is
		// read.
		SinaApi api = new SinaApi();
		api.callAPI(mAccessToken,4,new Object[]{pageNum});
		while (!api.isApiDone())
		{
			Global.pause(20);
		}
		String jsonData = api.getJsonData();
		if (!jsonData.equals(""))
		{
			try
			{
				JSONObject resJson = new JSONObject(jsonData);
				JSONArray WeiboArray = resJson.getJSONArray("favorites");
				for(int i=0;i<WeiboArray.length();i++)
				{
					// Unlike the timelines, each entry has its own try, so one malformed favorite
					// is printed and skipped while the rest of the page is still read.
					try
					{
						JSONObject WeiboTmpJson = WeiboArray.getJSONObject(i);
						JSONObject tmpJson = WeiboTmpJson.getJSONObject("status");
						
						//获得微博信息与用户信息
						JSONObject WeiboJson = tmpJson;	//另有comment
						JSONObject userObject = WeiboJson.getJSONObject("user");
						Struct_WeiboUser tmpUser = convertToWeiboUser(userObject);
						if (tmpUser != null)
						{
							mGame.mWeiboDataPool.addToWeiboUserList(tmpUser,false);
							Struct_WeiboStatus tmpWeiboStatus = this.convertSinaStatusToWeiboStatus(WeiboJson,tmpUser.mSourceID);
							mGame.mWeiboDataPool.addToWeiboStatusList(tmpWeiboStatus);
							
							if(WeiboJson.has("retweeted_status"))	//有原转微博
							{
								JSONObject retweetedWeiboJson = WeiboJson.getJSONObject("retweeted_status");	//在新浪微博中放在原转微博
								JSONObject retweetedUserObject = retweetedWeiboJson.getJSONObject("user");
								Struct_WeiboUser retweetedTmpUser = convertToWeiboUser(retweetedUserObject);	//原转微博者为retweetedTmpUser
								if (retweetedTmpUser != null)
								{
									mGame.mWeiboDataPool.addToWeiboUserList(retweetedTmpUser,false);
								}
								Struct_WeiboStatus retweetedTmpWeiboStatus = this.convertSinaStatusToWeiboStatus(retweetedWeiboJson,retweetedTmpUser.mSourceID);
								mGame.mWeiboDataPool.addToWeiboStatusList(retweetedTmpWeiboStatus);	//原转微博作为另一条微博加入
								tmpWeiboStatus.mRetweetedStatusID = retweetedTmpWeiboStatus.mStatusID;	//更新当前微博对原转微博(这条微博)的索引
							}
							
							//获取统计数
							if(tmpWeiboStatus.mRepostCnt==0&&tmpWeiboStatus.mCommentCnt==0)	//如果没有统计数就去获得统计数
							{
								this.getSinaCounts(tmpWeiboStatus);
							}
							
							WeiboStatusIDList.add(tmpWeiboStatus.mStatusID);	//注意这个Status与Source不同的
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}	//for(int i=0;i<WeiboArray.length();i++)
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}	//if(!jsonData.equals(""))
	}
	//------------------------------------------------------------------------------------------------------------------------
	/**
	 * 获得腾讯微博收藏微博列表(结果放在List中)
	 * @param pageFlag				页码
	 * @param nextTime				下一个时间戳
	 * @param WeiboStatusIDList		微博IDList
	 */
	public long getQQFavorites(String pageFlag,long nextTime,ArrayList<Long> WeiboStatusIDList)
	{
		// The cursor here is the reply's data.nexttime rather than a status timestamp. It is
		// returned even when the page is empty; 0 comes back on a non-ok msg or when the game is
		// shut down after repeated failures.
		int startSize = WeiboStatusIDList.size();
		boolean flag = pageFlag.equals("0");
		try
		{
			int PageFlag;
			if(flag==true)
				PageFlag = 0;
			else
				PageFlag = 1;
			
			Fav_API Api = new Fav_API();
			String returnInfo = Api.list_t(mOAuth,"json",pageFlag,Long.toString(nextTime),"10","0");
			JSONObject resJson = new JSONObject(returnInfo);
			if(resJson.getString("msg").equalsIgnoreCase("ok"))
			{
				JSONObject dataObject = resJson.getJSONObject("data");
				JSONArray WeiboArray = dataObject.getJSONArray("info");
				// As with mentions, a pageFlag other than "0" skips index 0 of the page.
				for (int i = PageFlag; i < WeiboArray.length(); i++)
				{
					//获得微博信息与用户信息
					JSONObject WeiboJson = WeiboArray.getJSONObject(i);
					Struct_WeiboUser tmpUser = new Struct_WeiboUser();
					tmpUser.mUserID = "";
					tmpUser.mSourceID = WeiboJson.getString("name");
					tmpUser.mSourceType = 1;
					tmpUser.mNickName = WeiboJson.getString("nick");
					String headURLStr = WeiboJson.getString("head");
					tmpUser.mProfileImageURL = headURLStr.equals("")? null : Global.getURL(headURLStr+"/50");
					if(!tmpUser.mSourceID.trim().equals(""))
					{
						mGame.mWeiboDataPool.addToWeiboUserList(tmpUser,false);
					}
					Struct_WeiboStatus tmpWeiboStatus = this.convertQQStatusToWeiboStatus(WeiboJson);
					mGame.mWeiboDataPool.addToWeiboStatusList(tmpWeiboStatus);
					
					if(WeiboJson.getInt("type")==2)			//有原转微博(原转微博者为retweetedTmpUser)
					{
						JSONObject retweetedWeiboJson = WeiboJson.getJSONObject("source");
						Struct_WeiboUser retweetedTmpUser = new Struct_WeiboUser();
						retweetedTmpUser.mUserID = "";
						retweetedTmpUser.mSourceID = retweetedWeiboJson.getString("name");
						retweetedTmpUser.mSourceType = 1;
						retweetedTmpUser.mNickName = retweetedWeiboJson.getString("nick");
						headURLStr = retweetedWeiboJson.getString("head");
						retweetedTmpUser.mProfileImageURL = headURLStr.equals("")? null : Global.getURL(headURLStr+"/50");
						if(!retweetedTmpUser.mSourceID.trim().equals(""))
						{
							mGame.mWeiboDataPool.addToWeiboUserList(retweetedTmpUser,false);
						}
						Struct_WeiboStatus retweetedTmpWeiboStatus = this.convertQQStatusToWeiboStatus(retweetedWeiboJson);
						mGame.mWeiboDataPool.addToWeiboStatusList(retweetedTmpWeiboStatus);	//原转微博作为另一条微博加入
						tmpWeiboStatus.mRetweetedStatusID = retweetedTmpWeiboStatus.mStatusID;	//更新当前微博对原转微博(这条微博)的索引
					}
					
					WeiboStatusIDList.add(tmpWeiboStatus.mStatusID);	//注意这个Status与Source不同的
				}
				//获得下一页的时间
				return dataObject.getLong("nexttime");
			}
			else
			{
				Log.e("StreetFights","Class:**WeiboDataSystem** getQQFavorites() resJson = "+resJson.toString());
			}
			timeoutCnt = 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (Global.isNetworkAvailable(Game.mGamePoint.mActivity))
			{
				timeoutCnt++;
				if (timeoutCnt <= 5)
				{
					Log.e("StreetFights","Class:**WeiboDataSystem** getQQFavorites() recall getQQFavorites");
					WeiboStatusIDList.subList(startSize,WeiboStatusIDList.size()).clear();
					return this.getQQFavorites(pageFlag,nextTime,WeiboStatusIDList);
				}
				else
				{
					Game.mGamePoint.mBaseUI.shutDoneByException(139020);
				}
			}
			else
			{
				Game.mGamePoint.mBaseUI.shutDoneByException(139018);
			}
		}
		return 0;
	}
	
	
	
	
	//------------------------------------------------------------------------------------------------------------------------
	/**
	 * 获得微博热门话题(按天)
	 * @param hotTrendNameList		话题
	 */
	public void getSinaTrendNameDaily(ArrayList<String> hotTrendNameList)
	{
		// The list is cleared before the request, so a failed request leaves it empty rather than
		// holding an older result.
		hotTrendNameList.clear();
		
		SinaApi api = new SinaApi();
		api.callAPI(mAccessToken,5,null);
		while (!api.isApiDone())
		{
			Global.pause(20);
		}
		String jsonData = api.getJsonData();
		if (!jsonData.equals(""))
		{
			try
			{
				JSONObject resJson = new JSONObject(jsonData);
				JSONObject trendItemObject = resJson.getJSONObject("trends");
				// trends holds its array under a key not known in advance, so the first name of
				// the object is used as the key. An empty trends object makes names() return null,
				// and the resulting exception leaves the list empty.
				JSONArray names = trendItemObject.names();
				String keyString = names.getString(0);
				JSONArray trendArray = trendItemObject.getJSONArray(keyString);
				for (int i = 0; i < trendArray.length(); i++)
				{
					JSONObject tmpObj = trendArray.getJSONObject(i);
					String trendName = tmpObj.getString("name");
					hotTrendNameList.add(trendName);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * 获得腾讯微博热门话题
	 */
	public void getQQHotTrendName(ArrayList<String> hotTrendNameList)
	{
		// Clearing first also means a retry starts from an empty list, so names gathered by a
		// failed attempt are not repeated.
		hotTrendNameList.clear();
		try
		{
			Trends_API Api = new Trends_API();
			String returnInfo = Api.ht(mOAuth,"json","1","20","0");
			JSONObject resJson = new JSONObject(returnInfo);
			if(resJson.getString("msg").equalsIgnoreCase("ok"))
			{
				JSONObject dataObject = resJson.getJSONObject("data");
				JSONArray hotTitleArray = dataObject.getJSONArray("info");
				for (int i = 0; i < hotTitleArray.length(); i++)
				{
					JSONObject tmpObj = hotTitleArray.getJSONObject(i);
					String trendName = tmpObj.getString("name");
					hotTrendNameList.add(trendName);
				}
			}
			else
			{
				Log.e("StreetFights","Class:**WeiboDataSystem** getQQHotTrendName() resJson = "+resJson.toString());
			}
			timeoutCnt = 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (Global.isNetworkAvailable(Game.mGamePoint.mActivity))
			{
				timeoutCnt++;
				if (timeoutCnt <= 5)
				{
					Log.e("StreetFights","Class:**WeiboDataSystem** getQQHotTrendName() recall getQQHotTrendName");
					// The retried call refills the same list, and its outcome is what the caller
					// sees.
					this.getQQHotTrendName(hotTrendNameList);
				}
				else
				{
					Game.mGamePoint.mBaseUI.shutDoneByException(139020);
				}
			}
			else
			{
				Game.mGamePoint.mBaseUI.shutDoneByException(139018);
			}
		}
	}
	
	
	
	
	//------------------------------------------------------------------------------------------------------------------------
	//在这两个函数中要同步信息
	/**
	 * 获得本人微博收藏列表
	 */
	public void getMySinaFavoriteIDList(ArrayList<Long> WeiboStatusIDList)
	{
		// Collects favorite status IDs page by page, starting at 1. It stops once the list holds
		// total_number IDs, when a page has no entries, or when a reply is empty; for example, a
		// total_number of 45 served 20 per page stops after the third page.
		WeiboStatusIDList.clear();
		
		try
		{
			int curPage = 1;
			SinaApi api = new SinaApi();
			api.callAPI(mAccessToken,6,new Object[]{curPage});
			while (!api.isApiDone())
			{
				Global.pause(20);
			}
			String jsonData = api.getJsonData();
			if (!jsonData.equals(""))
			{
				JSONObject resJson = new JSONObject(jsonData);
				JSONArray WeiboArray = resJson.getJSONArray("favorites");
				long totalFavCnt = resJson.getLong("total_number");
				while(WeiboArray.length()>0)                                        //直接解析return_data中的内容(即json字符串)
				{
					for(int i = 0;i<WeiboArray.length();i++)
					{
						JSONObject jsonItem = WeiboArray.getJSONObject(i) ;
						long WeiboID = jsonItem.getLong("status") ;
						WeiboStatusIDList.add(WeiboID);
					}
					if(WeiboStatusIDList.size()>=totalFavCnt){ break;}  //表明已更新全部收藏项
					
					curPage ++ ;    //读取下一页
					api.callAPI(mAccessToken,6,new Object[]{curPage});
					while (!api.isApiDone())
					{
						Global.pause(20);
					}
					jsonData = api.getJsonData();
					// An empty reply ends paging without an error and keeps the IDs gathered so
					// far.
					if (jsonData.equals(""))
					{
						break;
					}
					else
					{
						resJson = new JSONObject(jsonData);
						WeiboArray = resJson.getJSONArray("favorites");
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public void getMyQQFavoriteIDList(ArrayList<Long> WeiboStatusIDList)
	{
		// Clearing first makes a retry restart from an empty list. The first request passes "0"
		// for both the page flag and the time; each later one passes "1" and the previous page's
		// data.nexttime.
		WeiboStatusIDList.clear();
		try
		{
			Fav_API Api = new Fav_API();
			String returnInfo = Api.list_t(mOAuth,"json","0","0","10","0");
			JSONObject resJson = new JSONObject(returnInfo);
			if(resJson.getString("msg").equalsIgnoreCase("ok"))
			{
				JSONObject dataObject = resJson.getJSONObject("data");
				JSONArray WeiboArray = dataObject.getJSONArray("info");
				// flag is the loop's start index: 0 for the first page and 1 for later ones, so
				// the first entry of each later page is skipped. The while test also ends paging
				// when a later page has at most one entry; a later page of 1 entry, for example,
				// adds nothing and stops.
				int flag = 0;
				while(WeiboArray.length()>flag)                                        //直接解析return_data中的内容(即json字符串)
				{
					for(int i = flag;i<WeiboArray.length();i++)
					{
						JSONObject jsonItem = WeiboArray.getJSONObject(i) ;
						long WeiboID = jsonItem.getLong("id") ;
						WeiboStatusIDList.add(WeiboID);
					}
					long Timestamp = dataObject.getLong("nexttime");
					String returnInfo1 = Api.list_t(mOAuth,"json","1",Long.toString(Timestamp),"10","0");
					resJson = new JSONObject(returnInfo1);
					// A non-ok reply for a later page ends paging with what has been collected;
					// only a non-ok first reply is logged.
					if(!resJson.getString("msg").equalsIgnoreCase("ok"))
					{
						break;
					}
					dataObject = resJson.getJSONObject("data");
					WeiboArray = dataObject.getJSONArray("info");	
					flag = 1;
				}
			}
			else
			{
				Log.e("StreetFights","Class:**WeiboDataSystem** getMyQQFavoriteIDList() resJson = "+resJson.toString());
			}
			timeoutCnt = 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (Global.isNetworkAvailable(Game.mGamePoint.mActivity))
			{
				timeoutCnt++;
				if (timeoutCnt <= 5)
				{
					Log.e("StreetFights","Class:**WeiboDataSystem** getMyQQFavoriteIDList() recall getMyQQFavoriteIDList");
					this.getMyQQFavoriteIDList(WeiboStatusIDList);
				}
				else
				{
					Game.mGamePoint.mBaseUI.shutDoneByException(139020);
				}
			}
			else
			{
				Game.mGamePoint.mBaseUI.shutDoneByException(139018);
			}
		}
	}
	//------------------------------------------------------------------------------------------------------------------------
	/**
	 * 收藏一条微博
	 * @param WeiboID	微博ID
	 */
	public boolean createSinaFavorite(long WeiboID)
	{
		boolean isSuccess = true;
		
		SinaApi api = new SinaApi();
		api.callAPI(mAccessToken,7,new Object[]{WeiboID});
		while (!api.isApiDone())
		{
			Global.pause(20);
		}
		String jsonData = api.getJsonData();
		if(!jsonData.equals(""))
		{
			mGame.mWeiboDataPool.mMyFavoriteIDList.add(WeiboID);
		}
		else
		{
			isSuccess = false;
		}
		return isSuccess;
	}
	public boolean createQQFavorite(long WeiboID)
	{
		try
		{
			Fav_API Api = new Fav_API();
			String returnInfo = Api.addt(mOAuth,"json",Long.toString(WeiboID));
			JSONObject resJson = new JSONObject(returnInfo);
			if(resJson.getString("msg").equalsIgnoreCase("ok"))
			{
				mGame.mWeiboDataPool.mMyFavoriteIDList.add(WeiboID);
			}
			else
			{
				Log.e("StreetFights","Class:**WeiboDataSystem** createQQFavorite() resJson = "+resJson.toString());
				return false;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
	//------------------------------------------------------------------------------------------------------------------------
	/**
	 * 获得本人关注者ID
	 */
	public void getMySinaFriendIDList(ArrayList<String> SourceIDList)
	{
		// Needs mGame.mWeiboDataPool.mSelfWeiboUser with a numeric mSourceID; otherwise
		// Long.parseLong throws and the list stays empty. Paging follows next_cursor, starting
		// from 0.
		SourceIDList.clear();
		
		try
		{
			int nextCursor = 0;
			SinaApi api = new SinaApi();												
			api.callAPI(mAccessToken,8,
				new Object[]{Long.parseLong(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID),nextCursor});
			while (!api.isApiDone())
			{
				Global.pause(20);
			}
			String jsonData = api.getJsonData();
			if (!jsonData.equals(""))
			{
				JSONObject resJson = new JSONObject(jsonData);
				JSONArray allArray = resJson.getJSONArray("ids");
				long totalFavCnt = resJson.getLong("total_number");
				while (allArray.length() > 0)                              //直接解析return_data中的内容(即json字符串)
				{
					for (int i = 0; i < allArray.length(); i++)
					{
						String SourceID = allArray.getString(i);
						SourceIDList.add(SourceID);
					}
					// Paging stops on a next_cursor of 0, once total_number IDs are held, or on an
					// empty reply or id page. For example, a total_number of 3 reached on the
					// first page stops even if next_cursor is non-zero.
					nextCursor = resJson.getInt("next_cursor");
					if (nextCursor == 0)
					{
						break;
					}	//表明已获取全部
					if(SourceIDList.size()>=totalFavCnt){ break;} 
					
					api.callAPI(mAccessToken,8,
						new Object[]{Long.parseLong(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID),nextCursor});
					while (!api.isApiDone())
					{
						Global.pause(20);
					}
					jsonData = api.getJsonData();
					if (jsonData.equals(""))
					{
						break;
					}
					else
					{
						resJson = new JSONObject(jsonData);
						allArray = resJson.getJSONArray("ids");
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public void getMyQQFriendIDList(ArrayList<String> SourceIDList)
	{
		// A retry starts from the cleared list. Pages are offset-based with 200 per request:
		// curPage counts pages and the offset is (curPage-1)*200, so the second request starts at
		// 200 and the third at 400.
		SourceIDList.clear();
		try
		{
			Friends_API Api = new Friends_API();
			int curPage = 1;
			String returnInfo = Api.idollist_s(mOAuth,"json",Integer.toString(200),Integer.toString(0));
			JSONObject resJson = new JSONObject(returnInfo);
			if(resJson.getString("msg").equalsIgnoreCase("ok"))
			{
				JSONObject dataObject = resJson.getJSONObject("data");
				JSONArray WeiboArray = dataObject.getJSONArray("info");
				while(WeiboArray.length()>0)                                        //直接解析return_data中的内容(即json字符串)
				{
					for(int i = 0;i<WeiboArray.length();i++)
					{
						JSONObject jsonItem = WeiboArray.getJSONObject(i) ;
						String SourceID = jsonItem.getString("name") ;
						SourceIDList.add(SourceID);
					}
					curPage ++ ;    //读取下一页
					String returnInfo1 = Api.idollist_s(mOAuth,"json",Integer.toString(200),Integer.toString((curPage-1)*200));
					resJson = new JSONObject(returnInfo1);
					// Paging ends on a non-ok reply or an empty info array; the collected IDs are
					// account names, not numbers.
					if(!resJson.getString("msg").equalsIgnoreCase("ok"))
					{
						break;
					}
					dataObject = resJson.getJSONObject("data");
					WeiboArray = dataObject.getJSONArray("info");
				}
			}
			else
			{
				Log.e("StreetFights","Class:**WeiboDataSystem** getMyQQFriendIDList() resJson = "+resJson.toString());
			}
			timeoutCnt = 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (Global.isNetworkAvailable(Game.mGamePoint.mActivity))
			{
				timeoutCnt++;
				if (timeoutCnt <= 5)
				{
					Log.e("StreetFights","Class:**WeiboDataSystem** getMyQQFriendIDList() recall getMyQQFriendIDList");
					this.getMyQQFriendIDList(SourceIDList);
				}
				else
				{
					Game.mGamePoint.mBaseUI.shutDoneByException(139020);
				}
			}
			else
			{
				Game.mGamePoint.mBaseUI.shutDoneByException(139018);
			}
		}
	}
	//------------------------------------------------------------------------------------------------------------------------
	/**
	 * 获得本人粉丝ID
	 */
	public void getMySinaFollowerIDList(ArrayList<String> SourceIDList)
	{
		// Same cursor paging and stop rules as getMySinaFriendIDList, reading follower IDs
		// instead; no users are put into the pool.
		SourceIDList.clear();
		try
		{
			int nextCursor = 0;
			SinaApi api = new SinaApi();
			api.callAPI(mAccessToken,9,
				new Object[]{Long.parseLong(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID),nextCursor});
			while (!api.isApiDone())
			{
				Global.pause(20);
			}
			String jsonData = api.getJsonData();
			if (!jsonData.equals(""))
			{
				JSONObject resJson = new JSONObject(jsonData);
				JSONArray allArray = resJson.getJSONArray("ids");
				long totalFavCnt = resJson.getLong("total_number");
				while (allArray.length() > 0)
				{
					for (int i = 0; i < allArray.length(); i++)
					{
						String SourceID = allArray.getString(i);
						SourceIDList.add(SourceID);
					}
					nextCursor = resJson.getInt("next_cursor");
					if (nextCursor == 0)
					{
						break;
					}
					if(SourceIDList.size()>=totalFavCnt){ break;} 
					
					api.callAPI(mAccessToken,9,
						new Object[]{Long.parseLong(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID),nextCursor});
					while (!api.isApiDone())
					{
						Global.pause(20);
					}
					jsonData = api.getJsonData();
					if (jsonData.equals(""))
					{
						break;
					}
					else
					{
						resJson = new JSONObject(jsonData);
						allArray = resJson.getJSONArray("ids");
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public void getMyQQFollowerIDList(ArrayList<String> SourceIDList)
	{
		SourceIDList.clear();
		try
		{
			Friends_API Api = new Friends_API();
			int curPage = 1;
			// Same offset paging as getMyQQFriendIDList: 200 per request at offset
			// (curPage-1)*200, ending on an empty page or a non-ok reply.
			String returnInfo = Api.fanlist_s(mOAuth,"json",Integer.toString(200),Integer.toString(0));
			JSONObject resJson = new JSONObject(returnInfo);
			if(resJson.getString("msg").equalsIgnoreCase("ok"))
			{
				JSONObject dataObject = resJson.getJSONObject("data");
				JSONArray WeiboArray = dataObject.getJSONArray("info");
				while(WeiboArray.length()>0)                                        //直接解析return_data中的内容(即json字符串)
				{
					for(int i = 0;i<WeiboArray.length();i++)
					{
						JSONObject jsonItem = WeiboArray.getJSONObject(i) ;
						String SourceID = jsonItem.getString("name") ;
						SourceIDList.add(SourceID);
					}
					curPage ++ ;    //读取下一页
					String returnInfo1 = Api.fanlist_s(mOAuth,"json",Integer.toString(200),Integer.toString((curPage-1)*200));
					resJson = new JSONObject(returnInfo1);
					if(!resJson.getString("msg").equalsIgnoreCase("ok"))
					{
						break;
					}
					dataObject = resJson.getJSONObject("data");
					WeiboArray = dataObject.getJSONArray("info");
				}
			}
			else
			{
				Log.e("StreetFights","Class:**WeiboDataSystem** getMyQQFollowerIDList() resJson = "+resJson.toString());
			}
			timeoutCnt = 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (Global.isNetworkAvailable(Game.mGamePoint.mActivity))
			{
				timeoutCnt++;
				if (timeoutCnt <= 5)
				{
					Log.e("StreetFights","Class:**WeiboDataSystem** getMyQQFollowerIDList() recall getMyQQFollowerIDList");
					this.getMyQQFollowerIDList(SourceIDList);
				}
				else
				{
					Game.mGamePoint.mBaseUI.shutDoneByException(139020);
				}
			}
			else
			{
				Game.mGamePoint.mBaseUI.shutDoneByException(139018);
			}
		}
	}
	//------------------------------------------------------------------------------------------------------------------------
	/**
	 * 获得本人互粉用户列表ID
	 */
	public void getMySinaMutualFriendList(ArrayList<String> SourceIDList)
	{
		// Pages by number from 1 rather than by cursor, and each entry is a full user object that
		// is converted and pooled before its ID is listed.
		SourceIDList.clear();
		try
		{
			int curPage = 1;
			SinaApi api = new SinaApi();
			api.callAPI(mAccessToken,10,
				new Object[]{Long.parseLong(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID),curPage});
			while (!api.isApiDone())
			{
				Global.pause(20);
			}
			String jsonData = api.getJsonData();
			if (!jsonData.equals(""))
			{
				JSONObject resJson = new JSONObject(jsonData);
				JSONArray allArray = resJson.getJSONArray("users");
				long totalFavCnt = resJson.getLong("total_number");
				while (allArray.length() > 0)
				{
					for (int i = 0; i < allArray.length(); i++)
					{
						JSONObject userObject = allArray.getJSONObject(i);
						Struct_WeiboUser WeiboUser = this.convertToWeiboUser(userObject);
						if (WeiboUser != null)
						{
							mGame.mWeiboDataPool.addToWeiboUserList(WeiboUser,false);
							SourceIDList.add(WeiboUser.mSourceID);
						}
					}
					
					// Stops once the list holds as many IDs as total_number, for example 120 for a
					// total of 120; otherwise an empty page or reply ends the loop.
					if(SourceIDList.size()>=totalFavCnt)
					{
						break;	//表明已更新全部
					}
					curPage++;	//准备下一页
					
					api.callAPI(mAccessToken,10,
						new Object[]{Long.parseLong(mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID),curPage});
					while (!api.isApiDone())
					{
						Global.pause(20);
					}
					
					jsonData = api.getJsonData();
					if (jsonData.equals(""))
					{
						break;
					}
					else
					{
						resJson = new JSONObject(jsonData);
						allArray = resJson.getJSONArray("users");
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public void getMyQQMutualFriendList(ArrayList<String> SourceIDList)
	{
		SourceIDList.clear();
		try
		{
			Friends_API Api = new Friends_API();
			int curPage = 1;
			// Pages of 30 by offset: (curPage-1)*30 gives 30 for the second request and 60 for the
			// third. The own account name from mSelfWeiboUser goes with every request.
			String returnInfo = Api.mutual_list(mOAuth,"json",Integer.toString(30),Integer.toString(0),mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID);
			JSONObject resJson = new JSONObject(returnInfo);
			if(resJson.getString("msg").equalsIgnoreCase("ok"))
			{
				JSONObject dataObject = resJson.getJSONObject("data");
				JSONArray WeiboArray = dataObject.getJSONArray("info");
				while(WeiboArray.length()>0)                                        //直接解析return_data中的内容(即json字符串)
				{
					for(int i = 0;i<WeiboArray.length();i++)
					{
						JSONObject jsonItem = WeiboArray.getJSONObject(i) ;
						// Entries in this list carry only name, nick and headurl, so
						// convertToQQWeiboUser fills the other fields with fixed placeholders.
						Struct_WeiboUser WeiboUser = this.convertToQQWeiboUser(jsonItem);
						if (WeiboUser != null)
						{
							mGame.mWeiboDataPool.addToWeiboUserList(WeiboUser,false);
							SourceIDList.add(WeiboUser.mSourceID);
						}
					}
					curPage ++ ;    //读取下一页
					String returnInfo1 = Api.mutual_list(mOAuth,"json",Integer.toString(30),Integer.toString((curPage-1)*30),mGame.mWeiboDataPool.mSelfWeiboUser.mSourceID);
					resJson = new JSONObject(returnInfo1);
					if(!resJson.getString("msg").equalsIgnoreCase("ok"))
					{
						break;
					}
					dataObject = resJson.getJSONObject("data");
					WeiboArray = dataObject.getJSONArray("info");
				}
			}
			else
			{
				Log.e("StreetFights","Class:**WeiboDataSystem** getMyQQMutualFriendList() resJson = "+resJson.toString());
			}
			timeoutCnt = 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (Global.isNetworkAvailable(Game.mGamePoint.mActivity))
			{
				timeoutCnt++;
				if (timeoutCnt <= 5)
				{
					Log.e("StreetFights","Class:**WeiboDataSystem** getMyQQMutualFriendList() recall getMyQQMutualFriendList");
					this.getMyQQMutualFriendList(SourceIDList);
				}
				else
				{
					Game.mGamePoint.mBaseUI.shutDoneByException(139020);
				}
			}
			else
			{
				Game.mGamePoint.mBaseUI.shutDoneByException(139018);
			}
		}
	}
	//------------------------------------------------------------------------------------------------------------------------
	/**
	 * 关注一个关注者
	 * @param TargetSourceID 关注者ID
	 */
	public boolean createSinaFriend(String TargetSourceID)
	{
		// Success means the reply parses into a user; only then are local lists touched, so a
		// failed follow leaves them as they were.
		boolean isSuccess = true;
		try
		{
			SinaApi api = new SinaApi();
			api.callAPI(mAccessToken,11,
				new Object[]{Long.parseLong(TargetSourceID),""});
			while (!api.isApiDone())
			{
				Global.pause(20);
			}
			String jsonData = api.getJsonData();
			if (!jsonData.equals(""))
			{
				JSONObject resJson = new JSONObject(jsonData);
				Struct_WeiboUser WeiboUser = convertToWeiboUser(resJson);
				if (WeiboUser != null)
				{
					mGame.mWeiboDataPool.mMyFriendIDList.add(TargetSourceID);
					// If the target already follows this account, the pair becomes mutual, so the
					// ID also goes to mMyMutualFriendIDList and to the game's mMyFriendDataList.
					// This check depends on mMyFollowerIDList having been loaded earlier; an ID
					// already present in a list is added again.
					if(isInIDList(TargetSourceID,mGame.mWeiboDataPool.mMyFollowerIDList))
					{
						mGame.mWeiboDataPool.mMyMutualFriendIDList.add(TargetSourceID);
						mGame.mDataPool.addWeiboUserToUserFriendDataList(TargetSourceID,mGame.mDataPool.mMyFriendDataList);
					}
					// The user returned by the follow request is pooled after the ID lists are
					// updated.
					mGame.mWeiboDataPool.addToWeiboUserList(WeiboUser,false);
				}
				else
				{
					isSuccess = false;
				}
			}
			else
			{
				isSuccess = false;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			isSuccess = false;
		}
		
		return isSuccess;
	}
	public boolean createQQFriend(String name)
	{
		// isSuccess starts false and becomes true only after the lists are updated, so an early
		// return or an exception reports failure.
		boolean isSuccess = false;
		try
		{
			Friends_API Api = new Friends_API();
			String returnInfo = Api.add(mOAuth,"json",name,Configuration.wifiIp);
			JSONObject resJson = new JSONObject(returnInfo);
			if(resJson.getString("msg").equalsIgnoreCase("ok"))
			{
				// The user is taken from the pool when present; otherwise it is fetched with
				// getQQWeiboUser. If that fetch returns null, the method returns false without
				// changing the ID lists, even though the follow reply was ok.
				Struct_WeiboUser WeiboUser = mGame.mWeiboDataPool.getWeiboUserBySourceID(name);
				if(WeiboUser==null)
				{
					WeiboUser = getQQWeiboUser(name);
						if (WeiboUser == null)
						{
							return isSuccess;
						}
						mGame.mWeiboDataPool.addToWeiboUserList(WeiboUser,false);
						mGame.mWeiboDataPool.mMyFriendIDList.add(name);
						if(isInIDList(name,mGame.mWeiboDataPool.mMyFollowerIDList))
						{
							mGame.mWeiboDataPool.mMyMutualFriendIDList.add(name);
							mGame.mDataPool.addWeiboUserToUserFriendDataList(name,mGame.mDataPool.mMyFriendDataList);
						}
				}
				else
				{
					mGame.mWeiboDataPool.mMyFriendIDList.add(name);
					if(isInIDList(name,mGame.mWeiboDataPool.mMyFollowerIDList))
					{
						mGame.mWeiboDataPool.mMyMutualFriendIDList.add(name);
						mGame.mDataPool.addWeiboUserToUserFriendDataList(name,mGame.mDataPool.mMyFriendDataList);
					}
				}
				isSuccess = true;
			}
			else
			{
				Log.e("StreetFights","Class:**WeiboDataSystem** createQQFriend() resJson = "+resJson.toString());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return isSuccess;
	}
	//------------------------------------------------------------------------------------------------------------------------
	/**
	 * 取消关注一个关注者
	 * @param TargetSourceID 关注者ID
	 */
	public boolean destroySinaFriend(String TargetSourceID)
	{
		try
		{
			// The own nickname from mSelfWeiboUser is sent along with the target ID. A non-empty
			// reply counts as success and removes the target from the friend and mutual lists and
			// from the game's friend data list.
			boolean isSuccess = true;
			SinaApi api = new SinaApi();
			api.callAPI(mAccessToken,12,
				new Object[]{Long.parseLong(TargetSourceID),
				mGame.mWeiboDataPool.mSelfWeiboUser.mNickName});
			while (!api.isApiDone())
			{
				Global.pause(20);
			}
			String jsonData = api.getJsonData();
			if (!jsonData.equals(""))
			{
				mGame.mWeiboDataPool.mMyFriendIDList.remove(TargetSourceID);
				mGame.mWeiboDataPool.mMyMutualFriendIDList.remove(TargetSourceID);
				mGame.mDataPool.deleteWeiboUserFromUserFriendDataList(TargetSourceID,mGame.mDataPool.mMyFriendDataList);
			}
			else
			{
				isSuccess = false;
			}
	
			return isSuccess;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	public boolean destroyQQFriend(String name)
	{
		try
		{
			Friends_API Api = new Friends_API();
			String returnInfo = Api.del(mOAuth,"json",name);
			JSONObject resJson = new JSONObject(returnInfo);
			// Same local cleanup as destroySinaFriend, done only on an ok msg; any other reply or
			// an exception returns false.
			if(resJson.getString("msg").equalsIgnoreCase("ok"))
			{
				mGame.mWeiboDataPool.mMyFriendIDList.remove(name);
				mGame.mWeiboDataPool.mMyMutualFriendIDList.remove(name);
				mGame.mDataPool.deleteWeiboUserFromUserFriendDataList(name,mGame.mDataPool.mMyFriendDataList);
				return true;
			}
			else
			{
				Log.e("StreetFights","Class:**WeiboDataSystem** destroyQQFriend() resJson = "+resJson.toString());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	//------------------------------------------------------------------------------------------------------------------------
	/**
	 * 发布一条微博
	 * @param text			微博文本信息
	 */
	public boolean createSinaStatus(String text)
	{
		// Success only means the reply was non-empty; nothing is stored locally, and the new
		// status does not enter the pool.
		boolean isSuccess = true;
		
		SinaApi api = new SinaApi();
		api.callAPI(mAccessToken,13,
			new Object[]{text});
		while (!api.isApiDone())
		{
			Global.pause(20);
		}
		String jsonData = api.getJsonData();
		if (jsonData.equals(""))
		{
			isSuccess = false;
		}
		
		return isSuccess;
	}
	public boolean createQQStatus(String text)
	{
		// The returned flag turns false only when an exception is thrown; the reply's msg only
		// decides whether the reply gets logged.
		boolean isSuccess = true;
		try
		{
			T_API Api = new T_API();
			String returnInfo = Api.add(mOAuth,"json",text,Configuration.wifiIp);
			JSONObject resJson = new JSONObject(returnInfo);
			if(!resJson.getString("msg").equalsIgnoreCase("ok"))
			{
				Log.e("StreetFights","Class:**WeiboDataSystem** createQQStatus() resJson = "+resJson.toString());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}
	//------------------------------------------------------------------------------------------------------------------------
	/**
	 * 转发一条微博
	 * @param repostWeiboID	转发微博ID
	 * @param text			微博文本信息
	 */
	public boolean repostSinaStatus(long repostWeiboID,String text)
	{
		// Posts text as a repost of repostWeiboID; a non-empty reply is success, and nothing local
		// changes.
		try
		{
			boolean isSuccess = true;
			SinaApi api = new SinaApi();
			api.callAPI(mAccessToken,14,
				new Object[]{repostWeiboID,text});
			while (!api.isApiDone())
			{
				Global.pause(20);
			}
			String jsonData = api.getJsonData();
			if (jsonData.equals(""))
			{
				isSuccess = false;
			}
			
			return isSuccess;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	public boolean repostQQStatus(long WeiboID,String text)
	{
		// As in createQQStatus, the result reflects only whether an exception occurred, and a
		// non-ok msg is logged.
		boolean isSuccess = true;
		try
		{
			T_API Api = new T_API();
			String returnInfo = Api.re_add(mOAuth,"json",text,Configuration.wifiIp,Long.toString(WeiboID));
			JSONObject resJson = new JSONObject(returnInfo);
			if(resJson.getString("msg").equalsIgnoreCase("ok"))
			{
			}
			else
			{
				Log.e("StreetFights","Class:**WeiboDataSystem** repostQQStatus() resJson = "+resJson.toString());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}
	//------------------------------------------------------------------------------------------------------------------------
	/**
	 * 添加评论
	 * @param commentWeiboID	评论微博ID
	 * @param text				微博文本信息
	 */
	public boolean commentSinaStatus(String text,long commentWeiboID)
	{
		// Argument order is text first, then the status ID, both in this signature and in the
		// array handed to callAPI.
		try
		{
			boolean isSuccess = true;
			SinaApi api = new SinaApi();
			api.callAPI(mAccessToken,15,
				new Object[]{text,commentWeiboID});
			while (!api.isApiDone())
			{
				Global.pause(20);
			}
			String jsonData = api.getJsonData();
			if (jsonData.equals(""))
			{
				isSuccess = false;
			}
			
			return isSuccess;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	public boolean commentQQStatus(String text,long WeiboID)
	{
		// Same order as commentSinaStatus; the result is false only after an exception, and a
		// non-ok msg is just logged.
		boolean isSuccess = true;
		try
		{
			T_API Api = new T_API();
			String returnInfo = Api.comment(mOAuth,"json",text,Configuration.wifiIp,Long.toString(WeiboID));
			JSONObject resJson = new JSONObject(returnInfo);
			if(resJson.getString("msg").equalsIgnoreCase("ok"))
			{
			}
			else
			{
				Log.e("StreetFights","Class:**WeiboDataSystem** commentQQStatus() resJson = "+resJson.toString());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}
	
	
	
	
	//------------------------------------------------------------------------------------------------------------------------
	/**
	 * 批量获取微博的评论数和转发数
	 * @param weiboStatus 
	 */
	public void getSinaCounts(Struct_WeiboStatus weiboStatus)
	{
		// ids holds the status ID, plus the retweeted status ID when the pool has that record,
		// joined by a comma, for example 111,222. The reply is an array read by position: element
		// 0 for the status and element 1 for the retweet.
		String ids = Long.toString(weiboStatus.mStatusID);
		Struct_WeiboStatus retweetedWeiboStatus = mGame.mWeiboDataPool.getWeiboStatus(weiboStatus.mRetweetedStatusID);
		if(retweetedWeiboStatus!=null)
		{
			ids += ","+retweetedWeiboStatus.mStatusID;
		}
		
		SinaApi api = new SinaApi();
		api.callAPI(mAccessToken,16,
			new Object[]{Global.splitString(ids,18,1000,0,",")});
		while (!api.isApiDone())
		{
			Global.pause(20);
		}
		String jsonData = api.getJsonData();
		if (!jsonData.equals(""))
		{
			try
			{
				JSONArray countArray = new JSONArray(jsonData);
				JSONObject countJson = countArray.getJSONObject(0);
				// Counts are written straight into the record passed in and into the retweet
				// record found in the pool; nothing is returned.
				weiboStatus.mRepostCnt = countJson.getLong("reposts");
				weiboStatus.mCommentCnt =countJson.getLong("comments");
				if(retweetedWeiboStatus!=null)
				{
					countJson = countArray.getJSONObject(1);
					retweetedWeiboStatus.mRepostCnt = countJson.getLong("reposts");
					retweetedWeiboStatus.mCommentCnt =countJson.getLong("comments");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * 获得腾讯微博的评论数和转发数
	 */
	public void getQQCounts(Struct_WeiboStatus weiboStatus)
	{
		// Builds the same comma-joined ids as getSinaCounts, but the reply's data object is keyed
		// by each ID as a string, so counts are looked up by ID rather than by position.
		String ids = Long.toString(weiboStatus.mStatusID);
		Struct_WeiboStatus retweetedWeiboStatus = mGame.mWeiboDataPool.getWeiboStatus(weiboStatus.mRetweetedStatusID);
		if(retweetedWeiboStatus!=null)
		{
			ids += ","+retweetedWeiboStatus.mStatusID;
		}
		
		try
		{
			T_API Api = new T_API();
			String returnInfo = Api.re_count(mOAuth,"json",ids,"2");
			JSONObject resJson = new JSONObject(returnInfo);
			if(resJson.getString("msg").equalsIgnoreCase("ok"))
			{
				JSONObject dataObject = resJson.getJSONObject("data");
				JSONObject weiboObject = dataObject.getJSONObject(Long.toString(weiboStatus.mStatusID));
				weiboStatus.mRepostCnt = weiboObject.getInt("count");	//腾讯微博中count字段是转发数(mRepostCnt)
				weiboStatus.mCommentCnt = weiboObject.getInt("mcount");
				if(retweetedWeiboStatus!=null)
				{
					weiboObject = dataObject.getJSONObject(Long.toString(retweetedWeiboStatus.mStatusID));
					retweetedWeiboStatus.mRepostCnt = weiboObject.getInt("count");	//腾讯微博中count字段是转发数(mRepostCnt)
					retweetedWeiboStatus.mCommentCnt = weiboObject.getInt("mcount");
				}
			}
			else
			{
				Log.e("StreetFights","Class:**WeiboDataSystem** getQQCounts() resJson = "+resJson.toString());
			}
			timeoutCnt = 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (Global.isNetworkAvailable(Game.mGamePoint.mActivity))
			{
				timeoutCnt++;
				if (timeoutCnt <= 5)
				{
					Log.e("StreetFights","Class:**WeiboDataSystem** getQQCounts() recall getQQCounts");
					// A retry repeats with the same record, and counts written by an earlier
					// partial attempt are overwritten by the next success.
					this.getQQCounts(weiboStatus);
				}
				else
				{
					Game.mGamePoint.mBaseUI.shutDoneByException(139020);
				}
			}
			else
			{
				Game.mGamePoint.mBaseUI.shutDoneByException(139018);
			}
		}
	}
	//------------------------------------------------------------------------------------------------------------------------
	/**
	 * 获取微博未读数
	 */
	public int getSinaUnreadNum()
	{
		int unreadNum = 0;
		
		return unreadNum;
	}
	public int getQQUnreadNum()
	{
		// Makes two update requests, reading the home field from the first and the mentions field
		// from the second, and returns their sum; 3 plus 2 gives 5, for example. A non-ok reply
		// contributes 0 for its part.
		int unreadNum = 0;
		
		try
		{
			Info_API Api = new Info_API();
			String returnInfo = Api.update(mOAuth,"json","1","5");
			String returnInfo1 = Api.update(mOAuth,"json","1","6");
			
			int homeUnreadNum = 0;
			int mentionUnreadNum = 0;
			JSONObject resJson = new JSONObject(returnInfo);
			if(resJson.getString("msg").equalsIgnoreCase("ok"))
			{
				JSONObject dataObject = resJson.getJSONObject("data");
				homeUnreadNum = dataObject.getInt("home");
				Log.e("StreetFights","Class:**WeiboDataSystem** getQQUnreadNum() homeUnreadNum="+homeUnreadNum);
			}
			else
			{
				Log.e("StreetFights","Class:**WeiboDataSystem** getQQUnreadNum() homeUnreadInfo resJson = "+resJson.toString());
			}
			resJson = new JSONObject(returnInfo1);
			if(resJson.getString("msg").equalsIgnoreCase("ok"))
			{
				JSONObject dataObject = resJson.getJSONObject("data");
				mentionUnreadNum = dataObject.getInt("mentions");
				Log.e("StreetFights","Class:**WeiboDataSystem** getQQUnreadNum() mentionsUnreadNum="+mentionUnreadNum);
			}
			else
			{
				Log.e("StreetFights","Class:**WeiboDataSystem** getQQUnreadNum() mentionsUnreadInfo resJson = "+resJson.toString());
			}
			timeoutCnt = 0;
			// The sum is assigned only after both replies have been parsed. After an exception,
			// the retried call's value is used, or 0 when the game is shut down.
			unreadNum = homeUnreadNum+mentionUnreadNum;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (Global.isNetworkAvailable(Game.mGamePoint.mActivity))
			{
				timeoutCnt++;
				if (timeoutCnt <= 5)
				{
					Log.e("StreetFights","Class:**WeiboDataSystem** getQQUnreadNum() recall getQQUnreadNum");
					unreadNum = this.getQQUnreadNum();
				}
				else
				{
					Game.mGamePoint.mBaseUI.shutDoneByException(139020);
				}
			}
			else
			{
				Game.mGamePoint.mBaseUI.shutDoneByException(139018);
			}
		}
		
		return unreadNum;
	}
	
	
	
	
	//------------------------------------------------------------------------------------------------------------------------
	/**
	 * 转换一条微博JSON格式
	 * @param statusJson		微博JSON信息
	 * @param ownerSourceID		微博主人ID
	 * @return 结构体
	 * @throws Exception 假如有错误则抛出异常
	 */
	public Struct_WeiboStatus convertSinaStatusToWeiboStatus(
		JSONObject statusJson,String ownerSourceID) throws Exception
	{
		// Throws on a missing id, text, source or created_at. The two counts are optional and stay
		// as the new record holds them when absent; the timeline readers fetch counts separately
		// when both read 0.
		Struct_WeiboStatus weiboStatus = new Struct_WeiboStatus();
		weiboStatus.mStatusID = statusJson.getLong("id");
		weiboStatus.mText = statusJson.getString("text");
		weiboStatus.mSource = statusJson.getString("source");
		// created_at is parsed with an English-locale pattern, and a date that fails to parse
		// leaves mCreatedAt null rather than throwing.
		weiboStatus.mCreatedAt = parseDate(statusJson.getString("created_at"),
			"EEE MMM dd HH:mm:ss z yyyy");
		weiboStatus.mOwnerSourceID = ownerSourceID;
		if (statusJson.has("reposts_count"))
		{
			weiboStatus.mRepostCnt = statusJson.getInt("reposts_count");
		}
		if (statusJson.has("comments_count"))
		{
			weiboStatus.mCommentCnt = statusJson.getInt("comments_count");
		}
		
		return weiboStatus;
	}
	/**
	 * 转换一条微博JSON格式
	 */
	public Struct_WeiboStatus convertQQStatusToWeiboStatus(JSONObject WeiboJson) throws Exception
	{
		// timestamp is in seconds while Date takes milliseconds, so 1000 seconds becomes 1,000,000
		// ms. Both counts are required here, so a missing count throws.
		Struct_WeiboStatus weiboStatus = new Struct_WeiboStatus();
		weiboStatus.mStatusID = WeiboJson.getLong("id");
		weiboStatus.mText = WeiboJson.getString("text");
		weiboStatus.mSource = WeiboJson.getString("from");
		weiboStatus.mCreatedAt = new Date(WeiboJson.getLong("timestamp")*1000);
		weiboStatus.mOwnerSourceID = WeiboJson.getString("name");
		weiboStatus.mRepostCnt = WeiboJson.getInt("count");	//腾讯微博中count字段是转发数(mRepostCnt)
		weiboStatus.mCommentCnt = WeiboJson.getInt("mcount");
		
		return weiboStatus;
	}
	//------------------------------------------------------------------------------------------------------------------------
	/**
	 * 转换一条微博用户JSON格式
	 */
	public Struct_WeiboUser convertToWeiboUser(JSONObject resJson) throws Exception
	{
		// Maps a Sina user object: the numeric id becomes the string mSourceID, and mSourceType 2
		// tags it as Sina. A gender of m gives 0, f gives 1, and any other value gives -1.
		Struct_WeiboUser WeiboUser = new Struct_WeiboUser();
		WeiboUser.mUserID = "";
		WeiboUser.mSourceID = Long.toString(resJson.getLong("id"));
		WeiboUser.mSourceType = 2;
		WeiboUser.mNickName = resJson.getString("screen_name");
		String genderStr = resJson.getString("gender");
		if (genderStr.equals("m"))
		{
			WeiboUser.mSex = 0;
		}
		else if(genderStr.equals("f"))
		{
			WeiboUser.mSex = 1;
		}
		else
		{
			WeiboUser.mSex = -1;	//用-1表示取消性别设定，该用户未设置性别
		}
		WeiboUser.mLocation = resJson.getString("location");
		WeiboUser.mDescription = resJson.getString("description");
		String headURLStr = resJson.getString("profile_image_url");//头像图片
		// Unlike the Tencent converters, the image URL is passed to Global.getURL as given, with
		// no size suffix and no empty check.
		WeiboUser.mProfileImageURL = Global.getURL(headURLStr);
		WeiboUser.mVerified = resJson.getBoolean("verified");
		
		WeiboUser.mFollowersCount = resJson.getInt("followers_count");//粉丝数
		WeiboUser.mFriendsCount = resJson.getInt("friends_count");//好友数  注意此处指该用户关注数量，关注了500人，但是相互关注的好友只有200人，此处是500
		WeiboUser.mStatusesCount = resJson.getInt("statuses_count");//微博数
		
		if(WeiboUser.mSourceID.trim().equals("")){WeiboUser = null;}
		
		return WeiboUser;		
	}
	/**
	 * 转换一条腾讯微博用户Json格式
	 */
	public Struct_WeiboUser convertQQUserToWeiboUser(String returnInfo) throws Exception
	{
		// Takes the whole reply string rather than a JSON object and reads the user from its data
		// field. A sex of 1 gives 0, 2 gives 1 and any other value -1, the same coding the Sina
		// converter uses.
		Struct_WeiboUser WeiboUser = new Struct_WeiboUser();
		JSONObject resJson = new JSONObject(returnInfo);
		JSONObject userObject = resJson.getJSONObject("data");
		WeiboUser.mUserID = "";
		WeiboUser.mSourceID = userObject.getString("name");
		WeiboUser.mSourceType = 1;
		WeiboUser.mNickName = userObject.getString("nick");
		int genderInt = userObject.getInt("sex");
		switch(genderInt)
		{
			case 1:WeiboUser.mSex = 0;break;
			case 2:WeiboUser.mSex = 1;break;
			default:WeiboUser.mSex = -1;break;
		}
		WeiboUser.mLocation = userObject.getString("location");
		WeiboUser.mDescription = userObject.getString("introduction");
		String headURLStr = userObject.getString("head");//头像图片
		WeiboUser.mProfileImageURL = headURLStr.equals("")? null : Global.getURL(headURLStr+"/50");
		// verifyinfo is a string, and any non-empty value counts as verified.
		WeiboUser.mVerified = !userObject.getString("verifyinfo").equals("");//是否认证微博
		
		WeiboUser.mFollowersCount = userObject.getInt("fansnum");//粉丝数
		WeiboUser.mFriendsCount = userObject.getInt("idolnum");//好友数  注意此处指该用户关注数量，关注了500人，但是相互关注的好友只有200人，此处是500
		WeiboUser.mStatusesCount = userObject.getInt("tweetnum");//微博数
		
		// A blank name yields null, which getQQMyWeiboUser and getQQWeiboUser hand back unchanged.
		if(WeiboUser.mSourceID.trim().equals("")){WeiboUser = null;}
		
		return WeiboUser;		
	}
	public Struct_WeiboUser convertToQQWeiboUser(JSONObject userObject) throws Exception
	{
		// Items from the mutual-friend list carry only name, nick and headurl, so sex is set to
		// -1, location and description get fixed placeholder text, and all three counts are 0.
		Struct_WeiboUser WeiboUser = new Struct_WeiboUser();
		WeiboUser.mUserID = "";
		WeiboUser.mSourceID = userObject.getString("name");
		WeiboUser.mSourceType = 1;
		WeiboUser.mNickName = userObject.getString("nick");
		WeiboUser.mSex = -1;
		WeiboUser.mLocation = "未知";
		WeiboUser.mDescription = "未知";
		String headURLStr = userObject.getString("headurl");//头像图片
		WeiboUser.mProfileImageURL = headURLStr.equals("")? null : Global.getURL(headURLStr+"/50");
		WeiboUser.mVerified = false;//是否认证微博
		
		WeiboUser.mFollowersCount = 0;//粉丝数
		WeiboUser.mFriendsCount = 0;//好友数  注意此处指该用户关注数量，关注了500人，但是相互关注的好友只有200人，此处是500
		WeiboUser.mStatusesCount = 0;//微博数		
		
		if(WeiboUser.mSourceID.trim().equals("")){WeiboUser = null;}
		
		return WeiboUser;		
	}
	
	
	
	
	//------------------------------------------------------------------------------------------------------------------------
	/**
	 * 判断名字是否在列表中
	 * @param name 名字
	 * @param list 列表
	 */
	public boolean isInIDList(String name,ArrayList<String> list)
	{
		// Linear scan using equals, so the cost grows with the list: a 500-name follower list can
		// need 500 comparisons. A null name matches nothing.
		for(int i=0;i<list.size();i++)
		{
			if(list.get(i).equals(name))
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * 分析新浪微博日期字符串返回日期格式
	 * @param dateStr 微博日期字符串
	 * @param format 日期格式字符串，如 EEE MMM dd HH:mm:ss z yyyy
	 * @return 日期格式，无法解析时为null
	 * @throws WeiboException 假如有错误则抛出异常
	 */
	private Date parseDate(String dateStr,String format) throws WeiboException
	{ 
		Date mydate = null;
		// Null or empty input returns null without any parsing.
		if (dateStr != null && !dateStr.equals(""))
		{
			// A new formatter is built on each call, so no instance is shared between calls.
			// Locale.ENGLISH lets English day and month names parse whatever the device locale is,
			// and GMT is only the fallback zone, since the z field in the text supplies the actual
			// offset.
			SimpleDateFormat sdf = new SimpleDateFormat(format,Locale.ENGLISH);
			sdf.setTimeZone(TimeZone.getTimeZone("GMT")); 
			try
			{
				synchronized(sdf)
				{
					// A parse failure is printed and swallowed, so the caller gets null instead of
					// a WeiboException.
					mydate = sdf.parse(dateStr);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return mydate;
	}
}
