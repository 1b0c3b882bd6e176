/*
 * Wraps a game platform's HTTP API. A process-wide singleton holds the app key, app secret, pay id
 * and context. Each call seeds a Bundle with source and session_key, adds its own parameters and
 * hands it to WyxAsyncRunner together with a RequestListener. The session key lives in the static
 * WyxConfig.SESSION_KEY and is persisted in the "Telrifen" SharedPreferences; init loads it and
 * the login dialog writes it. Write and payment calls sign the url-encoded parameters plus the app
 * secret through WyxSha1Util, and payment calls also add an MD5 sign. Call getInstance, then init,
 * before any request, because init creates the runner.
 */
package com.telrifen.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telrifen.android.sdk.util.WyxAsyncRunner;
import com.telrifen.android.sdk.util.WyxAsyncRunner.RequestListener;
import com.telrifen.android.sdk.util.WyxDialog;
import com.telrifen.android.sdk.util.WyxDialog.DialogListener;
import com.telrifen.android.sdk.util.WyxSha1Util;
import com.telrifen.android.sdk.util.WyxUtil;

import java.util.HashMap;

public class Wyx {


	/**
	 * Created on the first getInstance call; init hands this static reference to the runner.
	 */
	private static Wyx wyx = null;
	private String appKey = null;
	private String appScrect = null;
	private Context appContext = null;
	private WyxAsyncRunner wyxRunner = null;
	private String orderId = null;
	private String payId = null;
	private String desc = null;
	/**
	 * amount, orderId and desc hold the last order built by getToken, so later payment steps can
	 * read them through the getters.
	 */
	private long amount ;
	private String sessionKey = null;
	
	public static Wyx getInstance(){
		if(wyx == null){
			wyx = new Wyx();
		}
		return wyx;
	}
	
	/**
	 * A null context leaves every field unchanged, and wyxRunner stays null. The runner receives
	 * the static instance, which is this object only when init is called on the getInstance
	 * result.
	 */
	public void init(Context context,String key,String screct,String yid){
		if(context != null){
			appContext = context;
			appKey = key;
			appScrect = screct;
			payId = yid;
			
			wyxRunner = new WyxAsyncRunner(wyx);
			// Restores a key saved by an earlier login, so openLoginWebView can skip the dialog. A
			// missing entry yields null.
			SharedPreferences prefs = context.getSharedPreferences("Telrifen", Context.MODE_PRIVATE);
			String storedKey = prefs.getString("sessionKey", null);
			WyxConfig.SESSION_KEY = storedKey;
		}
	}
	
	/**
	 * Replaces the credentials only; the context, runner and session key stay as they are.
	 */
	public void setParams(String key,String screct,String yid){
		appKey = key;
		appScrect = screct;
		payId = yid;
	}
	
	private void setOrderId(String oid){
		orderId = oid;
	}
	
	private void setDesc(String desc){
		this.desc = desc;
	}
	
	private void setAmount(long amount){
		this.amount = amount;
	}
	
	public String getPayId(){
		return payId;
	}
	
	public Context getContext(){
		return appContext;
	}
	
	public String getOrderId(){
		return orderId;
	}
	
	public String getDesc(){
		return desc;
	}
	
	public long getAmount(){
		return amount;
	}
	
	public String getAppKey(){
		return appKey;
	}
	
	public String getAppScrect(){
		return appScrect;
	}
	
	public String getSessionKey(){
		// Reads the shared static on every call, so a key set by the login callback or cleared by
		// clearSessionKey is seen at once.
		sessionKey = WyxConfig.SESSION_KEY;
		return sessionKey;
	}
	
	/**
	 * clear() empties the whole preferences file, not just sessionKey. Without a context nothing
	 * happens, and the static keeps its value.
	 */
	public void clearSessionKey(){
		if(getContext()!=null)
		{
			WyxConfig.SESSION_KEY = null;
			sessionKey = null;
			SharedPreferences prefs = getContext().getSharedPreferences("Telrifen", Context.MODE_PRIVATE);
			SharedPreferences.Editor sharedata = prefs.edit();
			sharedata.clear();
			sharedata.commit();
			
		}
	}
	
	public void openPaymentWebView(String url,DialogListener listener){
		WyxDialog dialog = new WyxDialog(getContext(),url,listener);
		dialog.show();
	}
	
	/**
	 * The handler gets what = 1 once a key is available: at once when one is stored, or after the
	 * dialog completes. On cancel no message is sent.
	 */
	public void openLoginWebView(final Handler handler){
		if(getSessionKey() == null)
		{
			WyxDialog dialog = new WyxDialog(getContext(),WyxDomain.getLandingUrl(),
					new DialogListener(){

						@Override
						public void onComplete(Bundle values) {
							
							// The token goes into the static for current requests and into prefs
							// for the next init. commit writes synchronously.
							String token = values.getString("access_token");
							WyxConfig.SESSION_KEY = token;
							SharedPreferences prefs = getContext().getSharedPreferences("Telrifen", Context.MODE_PRIVATE);
							SharedPreferences.Editor sharedata = prefs.edit();
							sharedata.putString("sessionKey", token);
							sharedata.commit();
							
							
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
						}

						@Override
						public void onCancel() {
						}
					});
			dialog.show();
		}
		else {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Map form of the common source/session_key pair. The Bundle overload below writes into the
	 * caller's bundle and returns that same bundle.
	 */
	public HashMap<String,Object> request(){
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("source", getAppKey());
		map.put("session_key", getSessionKey());
		return map;
	}
	
	public Bundle request(Bundle bundle){
		bundle.putString("source", getAppKey());
		bundle.putString("session_key", getSessionKey());
		return bundle;
	}
	
	/**
	 * Returns the last underscore-separated part of the session key. For example, "abc_123" gives
	 * "123", a key with no underscore gives the whole key, and no key gives "".
	 */
	public String getCurrentUserId(){
		String user = "";
		if(getSessionKey() != null){
			String tks[] = getSessionKey().split("_");
			user =  tks[tks.length - 1];
		}
		return user;
	}
	
	public void showUserInfo(String uid,RequestListener listener){
		Bundle bundle = new Bundle();
		request(bundle);
		// A null uid is left out of the query.
		if(uid != null){
			bundle.putString("uid", uid);
		}
		wyxRunner.request("http://api.weibo.com/game/1/user/show.json", bundle, "GET", listener);
	}
	
	public void userFriends(int page,int count,int trim,RequestListener listener){
		Bundle bundle = new Bundle();
		request(bundle);
		bundle.putString("page", String.valueOf(page));
		bundle.putString("count", String.valueOf(count));
		bundle.putString("trim", String.valueOf(trim));
		wyxRunner.request("http://api.weibo.com/game/1/user/friends.json", bundle, "GET", listener);
	}
	
	public void userFriendIds(int page,int count,RequestListener listener){
		Bundle bundle = new Bundle();
		request(bundle);
		bundle.putString("page", String.valueOf(page));
		bundle.putString("count", String.valueOf(count));
		wyxRunner.request("http://api.weibo.com/game/1/user/friend_ids.json", bundle, "GET", listener);
	}
	
	public void userAppFriends(int trim,RequestListener listener){
		Bundle bundle = new Bundle();
		request(bundle);
		bundle.putString("trim", String.valueOf(trim));
		wyxRunner.request("http://api.weibo.com/game/1/user/app_friends.json", bundle, "GET", listener);
	}
	
	public void userAppFriendIDS(RequestListener listener){
		Bundle bundle = new Bundle();
		request(bundle);
		wyxRunner.request("http://api.weibo.com/game/1/user/app_friend_ids.json", bundle, "GET", listener);
	}
	
	public void userIsFriend(String uid1,String uid2,RequestListener listener){
		Bundle bundle = new Bundle();
		request(bundle);
		bundle.putString("uid1", uid1);
		bundle.putString("uid2", uid2);
		wyxRunner.request("http://api.weibo.com/game/1/user/are_friends.json", bundle, "GET", listener);
	}
	
	public void showCurrentUserAchievement(RequestListener listener){
		Bundle bundle = new Bundle();
		request(bundle);
		wyxRunner.request("http://game.weibo.com/api/1/user_achievements/show_batch.json", bundle, "POST", listener);
	}
	
	public void postUserAchievement(int aid,RequestListener listener){
		Bundle bundle = new Bundle();
		request(bundle);
		// Signing pattern used by the write calls: the bundle is url-encoded, the app secret is
		// appended, and the lowercased digest is added as signature. Every parameter must be put
		// before encodeUrl, because anything added later is not covered.
		bundle.putString("achv_id", String.valueOf(aid));
		bundle.putString("platform_id", "4");
		bundle.putString("timestamp", String.valueOf(WyxUtil.getTimestamp()));
		
		String urlParams = WyxUtil.encodeUrl(bundle);
		
		String signBase = urlParams + getAppScrect();
		
		WyxSha1Util sha = new WyxSha1Util();
		String sig = sha.getDigestOfString(signBase.getBytes()).toLowerCase();
		bundle.putString("signature", sig);
		wyxRunner.request("http://api.weibo.com/game/1/achievements/set.json", bundle, "POST", listener);
	}
	
	public void postLeaderboards(int rid,int value,RequestListener listener){
		Bundle bundle = new Bundle();
		request(bundle);
		bundle.putString("rank_id", String.valueOf(rid));
		bundle.putString("value", String.valueOf(value));
		bundle.putString("platform_id", "4");
		bundle.putString("timestamp", String.valueOf(WyxUtil.getTimestamp()));
		
		String urlParams = WyxUtil.encodeUrl(bundle);
		
		String signBase = urlParams + getAppScrect();
		
		WyxSha1Util sha = new WyxSha1Util();
		String sig = sha.getDigestOfString(signBase.getBytes()).toLowerCase();
		bundle.putString("signature", sig);
		wyxRunner.request("http://api.weibo.com/game/1/leaderboards/set.json", bundle, "POST", listener);
	}
	
	public void getFrendsLeaderboards(int rid,RequestListener listener){
		Bundle bundle = new Bundle();
		request(bundle);
		bundle.putString("rank_id", String.valueOf(rid));
		
		wyxRunner.request("http://api.weibo.com/game/1/leaderboards/get_friends.json", bundle, "GET", listener);
	}
	
	public void leaderboardsIncrement(int rid,int value, RequestListener listener){
		
		Bundle bundle = new Bundle();
		request(bundle);
		bundle.putString("rank_id", String.valueOf(rid));
		bundle.putString("value", String.valueOf(value));
		bundle.putString("platform_id", "4");
		bundle.putString("timestamp", String.valueOf(WyxUtil.getTimestamp()));
		
		String urlParams = WyxUtil.encodeUrl(bundle);
		
		String signBase = urlParams + getAppScrect();
		
		WyxSha1Util sha = new WyxSha1Util();
		String sig = sha.getDigestOfString(signBase.getBytes()).toLowerCase();
		bundle.putString("signature", sig);
		wyxRunner.request("http://api.weibo.com/game/1/leaderboards/increment.json", bundle, "POST", listener);
	}
	
	public void getTotalLeaderboards(int rid,RequestListener listener){
		Bundle bundle = new Bundle();
		request(bundle);
		bundle.putString("rank_id", String.valueOf(rid));
		wyxRunner.request("http://api.weibo.com/game/1/leaderboards/get_total.json", bundle, "GET", listener);
	}
	
	public void getTotalLeaderboards(int rid,int limit,RequestListener listener)
	{
		Bundle bundle = new Bundle();
		request(bundle);
		bundle.putString("rank_id", String.valueOf(rid));
		bundle.putString("limit", String.valueOf(limit));
		bundle.putString("timestamp", String.valueOf(WyxUtil.getTimestamp()));
		
		String urlParams = WyxUtil.encodeUrl(bundle);
		
		String signBase = urlParams + getAppScrect();
		
		WyxSha1Util sha = new WyxSha1Util();
		String sig = sha.getDigestOfString(signBase.getBytes()).toLowerCase();
		bundle.putString("signature", sig);
		wyxRunner.request("http://api.weibo.com/game/1/leaderboards/get_total.json", bundle, "GET", listener);
	}
	
	/**
	 * uid comes from getCurrentUserId. pic is added after the signature, so the image bytes are
	 * outside the signed string.
	 */
	public void sendFeed(String status,byte pic[],int secrets,RequestListener listener){
		Bundle bundle = new Bundle();
		request(bundle);
		bundle.putString("timestamp", String.valueOf(WyxUtil.getTimestamp()));
		
		bundle.putString("status", status);
		bundle.putString("secrets", String.valueOf(secrets));
		bundle.putString("uid", getCurrentUserId());
		
		String urlParams = WyxUtil.encodeUrl(bundle);
		
		String signBase = urlParams + getAppScrect();
		
		WyxSha1Util sha = new WyxSha1Util();
		String sig = sha.getDigestOfString(signBase.getBytes()).toLowerCase();
		bundle.putString("signature", sig);
		
		bundle.putByteArray("pic", pic);
		wyxRunner.request("http://game.weibo.com/api/1/statuses/upload.json", bundle, "POST", listener);
	}
	
	/**
	 * Sends the caller's token and fields as they are, with no timestamp or signature.
	 */
	public void registerOrder(String order_id,String order_uid,
			String token,int amount,String desc,RequestListener listener){
		Bundle bundle = new Bundle();
		request(bundle);
		bundle.putString("order_id", order_id);
		bundle.putString("order_uid", order_uid);
		bundle.putString("desc", desc);
		bundle.putString("amount", String.valueOf(amount));
		bundle.putString("token", token);
		
		wyxRunner.request("http://i.game.weibo.cn/registerOrder.php", bundle, "GET", listener);
	}
	
	public void queryOrder(String order_id,String user_id,RequestListener listener){
		Bundle bundle = new Bundle();
		request(bundle);
		bundle.putString("timestamp", String.valueOf(WyxUtil.getTimestamp()));
		// The signature covers only source, session_key and timestamp; app_id, order_id, user_id
		// and sign are added after it.
		String urlParams = WyxUtil.encodeUrl(bundle);
		String signBase = urlParams + getAppScrect();
		
		WyxSha1Util sha = new WyxSha1Util();
		String sig = sha.getDigestOfString(signBase.getBytes()).toLowerCase();
		bundle.putString("signature", sig);
		bundle.putString("app_id", getAppKey());
		bundle.putString("order_id", order_id);
		bundle.putString("user_id", user_id);
		// For order "A1" and secret "s", sign is md5("A1|s").
		String sign = WyxUtil.md5(order_id+"|"+getAppScrect());
		bundle.putString("sign", sign);
		WyxUtil.debug("sign  "+ sign);
		wyxRunner.request("http://api.weibo.com/game/1/pay/order_status.json", bundle, "GET", listener);
	}
	
	public void showBatch(String uids,RequestListener listener){
		Bundle bundle = new Bundle();
		request(bundle);
		bundle.putString("uids", uids);
		bundle.putString("timestamp", String.valueOf(WyxUtil.getTimestamp()));
		
		String urlParams = WyxUtil.encodeUrl(bundle);
		
		String signBase = urlParams + getAppScrect();
		
		WyxSha1Util sha = new WyxSha1Util();
		String sig = sha.getDigestOfString(signBase.getBytes()).toLowerCase();
		bundle.putString("signature", sig);
		
		// trim_status and is_encoded are put as ints after signing, outside the signed string.
		bundle.putInt("trim_status", 1);
		bundle.putInt("is_encoded", 1);
		wyxRunner.request("http://api.weibo.com/game/1/user/show_batch.json", bundle, "GET", listener);

	}
	
	public void getToken(long amount,String desc,RequestListener listener){
		Bundle bundle = new Bundle();
		request(bundle);
		bundle.putString("timestamp", String.valueOf(WyxUtil.getTimestamp()));
		// The order id is payId followed by WyxUtil's time flag. The id, amount and desc are saved
		// for the getters. Unlike queryOrder, sign is built first and so is included in the
		// signature.
		String oid = getPayId() + WyxUtil.getTimeFlag();
		bundle.putString("order_id", oid);
		setOrderId(oid);
		
		WyxUtil.debug("order_id " + oid);
		bundle.putString("amount", String.valueOf(amount));
		setAmount(amount);
		WyxUtil.debug("amount " + String.valueOf(amount));
		bundle.putString("desc", desc);
		setDesc(desc);
		WyxUtil.debug("desc "+ desc);
		// For example, payId "P", time flag "7", amount 100 and desc "gold" give
		// md5("P7|100|gold|" + secret).
		String sign = WyxUtil.md5(oid+"|"+String.valueOf(amount)+"|"+desc+"|"+getAppScrect());
		bundle.putString("sign", sign);
		WyxUtil.debug("sign  "+ WyxUtil.md5(oid+"|"+String.valueOf(amount)+"|"+desc+"|"+getAppScrect()));
		String signBase = WyxUtil.encodeUrl(bundle) + getAppScrect();
		
		WyxSha1Util sha = new WyxSha1Util();
		String sig = sha.getDigestOfString(signBase.getBytes()).toLowerCase();
		bundle.putString("signature", sig);
		
		wyxRunner.request("http://api.weibo.com/game/1/pay/wap/get_token.json", bundle, "GET", listener);
	}
	
	/**
	 * Runs on the calling thread and returns whatever WyxUtil returns. The == compares references,
	 * so only that identical String object takes upLoadPhoto; every other url goes to openUrl.
	 */
	public String request(String url,String method,Bundle pmbundle){
		String re = null;
		if(url ==  "http://game.weibo.com/api/1/statuses/upload.json"){
			re = WyxUtil.upLoadPhoto(url, method, pmbundle);
		}
		else {
			re = WyxUtil.openUrl(url, method, pmbundle);
		}
		return re;
	}
}
