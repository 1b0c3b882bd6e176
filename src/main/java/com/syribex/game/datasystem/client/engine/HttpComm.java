/*
 * Sends blocking HTTP GET and POST requests to the game server and returns each reply as a
 * JSONObject; when a call fails, it returns a made-up {"statusRes": code} object instead. Each
 * request builds its own DefaultHttpClient and shuts it down in finally. The static timeoutCnt is
 * shared by both request methods: a 200 reply resets it, and clientExceptionJsonObject raises it
 * and may shut the game down through mBaseUI. httpPost also adds kilobytes sent and received to
 * Game.mGamePoint.mNetWorkFlow and can decrypt the reply with Encrypt.decrypt. The remaining
 * static methods turn numeric status codes into Chinese or English messages and tell callers which
 * codes are worth retrying.
 */
package com.syribex.game.datasystem.client.engine;

import com.syribex.game.Game;
import com.syribex.game.Global;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpComm {
	/** 访问服务器超时计数器 **/
	public static int timeoutCnt = 0;
	/**
	 * Parses the body of a 200 reply as JSON; a non-200 status or any exception ends in
	 * clientExceptionJsonObject. Unlike httpPost, this method does not count traffic and does not
	 * decrypt.
	 */
	public static JSONObject httpGet(String URL){
		HttpClient httpClient = new DefaultHttpClient();
		try{
			HttpGet httpGet = new HttpGet(URL);
			HttpResponse httpRes = httpClient.execute(httpGet);
			if(httpRes.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
				String valStr = EntityUtils.toString(httpRes.getEntity());
				// The reset happens before parsing, so a 200 reply with a body that is not JSON
				// still leaves the counter at 1 after clientExceptionJsonObject runs.
				timeoutCnt = 0;
				return new JSONObject(valStr);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			// finally also runs after the return inside try, so the client is shut down on the
			// success path and on every failure path.
			httpClient.getConnectionManager().shutdown();
		}
		return clientExceptionJsonObject();
	}

	/**
	 * Same flow as httpGet, with form-encoded POST parameters, traffic counting and optional
	 * decryption of the reply when IS_ENCRYPT is true.
	 */
	public static JSONObject httpPost(String URL,ArrayList<NameValuePair> nameValuePairs, boolean IS_ENCRYPT) {
		HttpClient httpClient = new DefaultHttpClient();
		try {
			for(int i = 0;i<nameValuePairs.size();i++){
				NameValuePair nvp = nameValuePairs.get(i);
				// Counts only the values, not the names or the form-encoding overhead, measured in
				// the platform default charset; for example, a 2048-byte value adds 2.0. Dividing
				// by 1024.0 keeps the fraction, so a 500-byte value adds about 0.49 instead of 0.
				Game.mGamePoint.mNetWorkFlow+=(nvp.getValue().getBytes().length/1024.0);
			}

			HttpPost httpPost = new HttpPost(URL);
			// The parameters are URL-encoded into the body as UTF-8.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			HttpResponse httpRes = httpClient.execute(httpPost);

			if (httpRes.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String valStr = EntityUtils.toString(httpRes.getEntity());
				// The received size is measured on the raw body, before any decryption.
				Game.mGamePoint.mNetWorkFlow+=(valStr.toString().getBytes().length/1024.0);
				if(IS_ENCRYPT){
					// Decryption has to come before JSON parsing, because the encrypted text is
					// not JSON; if decryption throws, the catch below produces a client exception
					// object.
					valStr = Encrypt.decrypt(valStr);//解密
				}
				// As in httpGet, the counter is reset before parsing, so a parse failure moves it
				// from 0 to 1.
				timeoutCnt = 0;
				return new JSONObject(valStr);
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			httpClient.getConnectionManager().shutdown();
		}
		return clientExceptionJsonObject();
	}
	/**
	 * 将参数转成json对象
	 * @param tmepMap
	 * @return
	 */
	public static JSONObject getJSONObject(Map<String, String> tmepMap){
		// Keys are stored unchanged, and each value is URL-encoded as UTF-8; for example, "a b" is
		// stored as "a+b". If a step throws partway through, the entries added so far remain and
		// the partly filled object is returned.
		JSONObject object = new JSONObject();
		try{
			Iterator<Map.Entry<String, String>> it = tmepMap.entrySet().iterator(); 
			while(it.hasNext()){
				Map.Entry<String, String> pairs = it.next();
				String strKey = pairs.getKey();
				String strValue = pairs.getValue();
				strValue = URLEncoder.encode(strValue, "UTF-8");
				object.put(strKey,strValue);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return object;
	}
	/**
	 * 客户端产生的异常返回的格式 ：{"statusRes":"xxx"}
	 * @return
	 */
	private static JSONObject clientExceptionJsonObject(){
		// Picks the code. With no network it returns 139018 and shuts the game down, without
		// touching the counter. Otherwise it raises timeoutCnt and returns 139016 or 139019.
		String exception = null;
		if (!Global.isNetworkAvailable(Game.mGamePoint.mActivity)) {
			exception = "139018";
			Game.mGamePoint.mBaseUI.shutDoneByException(139018);
		} else {
			timeoutCnt++;
			// Starting from 0, the first five failures raise the count to 5 and return 139016; the
			// sixth makes it 6, which is above 5, so it returns 139019 and triggers shutdown.
			// Nothing here resets the counter, so each later failure also returns 139019 until a
			// request succeeds.
			if (timeoutCnt > 5) {
				exception = "139019";
				Game.mGamePoint.mBaseUI.shutDoneByException(139019);
			} else {
				exception = "139016";
			}
		}
		JSONObject object = new JSONObject();
		try{
			object.put("statusRes", exception);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return object;
	}
	/**
	 * 客户端产生的异常根据错误代码是否可以一直访问
	 * @param statusRes
	 * @return
	 */
	public static boolean  needRequestAgain(int statusRes) {
		// Returns true for the three codes this class produces itself (139016, 139018, 139019) and
		// for 139015 and 139011; every other code returns false.
		if(statusRes ==139016 ||statusRes ==139018  ||
				 statusRes ==139019 || statusRes ==139015
			||statusRes ==139011){
			return true;
		}
		else{
			return false;
		}
	}
	/**
	 * Maps a server or client status code to a Chinese message. 139039 and 139040 have no case and
	 * fall to the default, as does any code outside the listed range. The 139004, 139010 and
	 * 139017 messages include the number itself.
	 */
	public static String getExceptionStringZh(int exc){
		String exceptionStr ="";
		switch(exc){
		case 139000:
			exceptionStr  = "用户ID不是正确的手机号";
			break;
		case 139001:
			exceptionStr  = "用户已注册";
			break;
		case 139002:
			exceptionStr  = "用户未注册";
			break;
		case 139003:
			exceptionStr  = "密码错误";
			break;
		case 139004:
			exceptionStr  = "未知异常：139004";
			break;
		case 139005:
			exceptionStr = "未创建人物";
			break;
		case 139006:
			exceptionStr = "用户已经存在";
			break;
		case 139007:
			exceptionStr = "目的地已有人入住";
			break;
		case 139008:
			exceptionStr = "传入参数有误";
			break;
		case 139009:
			exceptionStr = "未找到相应的记录";
			break;
		case 139010:
			exceptionStr = "未知异常：139010";
			break;
		case 139011:
			exceptionStr = "服务器数据库异常";
			break;
		case 139012:
			exceptionStr = "用户已被其他人抢先雇佣";
			break;
		case 139013:
			exceptionStr = "用户已报名";
			break;
		case 139014:
			exceptionStr = "更新在线时间失败";
			break;
		case 139015:
			exceptionStr = "JSON解析异常";
			break;
		case 139016:
			exceptionStr = "服务器访问超时";
			break;
		case 139017:
			exceptionStr = "未知异常：139017";
			break;
		case 139018:
			exceptionStr = "手机网络不可用";
			break;
		case 139019:
			exceptionStr = "服务器不可用";
			break;
		case 139020:
			exceptionStr = "访问微博异常";
			break;
		case 139021:
			exceptionStr = "无效用户";
			break;
		case 139022:
			exceptionStr = "您已在其他终端登陆";
			break;
		case 139023:
			exceptionStr = "帐单已存在";
			break;
		case 139024:
			exceptionStr = "用户行为不存在";
			break;
		case 139025:
			exceptionStr = "等级超出经验";
			break;
		case 139026:
			exceptionStr = "倾向超出等级";
			break;
		case 139027:
			exceptionStr = "用户已有雇主";
			break;
		case 139028:
			exceptionStr = "雇员已在工作中";
			break;
		case 139029:
			exceptionStr = "雇员正在休息中";
			break;
		case 139030:
			exceptionStr = "雇员还在喂食的CD时间中";
			break;
		case 139031:
			exceptionStr = "雇员还在抽打的CD时间中";
			break;
		case 139032:
			exceptionStr = "雇员已被偷过";
			break;
		case 139033:
			exceptionStr = "您的角色已绑定过微博帐号";
			break;
		case 139034:
			exceptionStr = "您的微博帐号已绑定过角色";
			break;
		case 139035:
			exceptionStr = "帐单已兑换过";
			break;
		case 139036:
			exceptionStr = "您的微博发送成功，但该微博用户已被邀请";
			break;
		case 139037:
			exceptionStr = "您的微博发送成功，但该微博用户已经是游戏用户";
			break;
		case 139038:
			exceptionStr = "客户端发送了未知请求";
			break;
		case 139041:
			exceptionStr = "您的帐号已在其他终端登陆游戏";
			break;
		case 139042:
			exceptionStr = "小弟在安全期";
			break;
		case 139043:
			exceptionStr = "不能雇佣自己";
			break;
		case 139044:
			exceptionStr = "不能搬入鬼街";
			break;
		case 139045:
			exceptionStr = "礼包不可领";
			break;
		case 139046:
			exceptionStr = "礼包领取失败";
			break;
		case 139047:
			exceptionStr = "礼包已使用";
			break;
		// The default covers unlisted codes, so this method never returns the initial empty
		// string.
		default:
			exceptionStr = "未知异常";
			break;
		}
		return exceptionStr;
	}
	/**
	 * English counterpart of getExceptionStringZh with the same set of cases and a default; when a
	 * code is added, both switches need the new case to stay in step.
	 */
	public static String getExceptionStringEn(int exc) {

		String exceptionStr ="";
		switch(exc){
		case 139000:
			exceptionStr  = "UserID is not phone num";
			break;
		case 139001:
			exceptionStr  = "User already register";
			break;
		case 139002:
			exceptionStr  = "User not register";
			break;
		case 139003:
			exceptionStr  = "Password mistake";
			break;
		case 139004:
			exceptionStr  = "Unknown exception: 139004";
			break;
		case 139005:
			exceptionStr = "Not create user";
			break;
		case 139006:
			exceptionStr = "User already exist";
			break;
		case 139007:
			exceptionStr = "Destination house be occupyed";
			break;
		case 139008:
			exceptionStr = "Request parm mistake";
			break;
		case 139009:
			exceptionStr = "Can not find wanted record";
			break;
		case 139010:
			exceptionStr = "Unknown exception: 139010";
			break;
		case 139011:
			exceptionStr = "Server database exception";
			break;
		case 139012:
			exceptionStr = "Other user employed the employee";
			break;
		case 139013:
			exceptionStr = "User already sign up";
			break;
		case 139014:
			exceptionStr = "Update Online Time Fault";
			break;
		case 139015:
			exceptionStr = "JSON analysis exception";
			break;
		case 139016:
			exceptionStr = "Web server time out";
			break;
		case 139017:
			exceptionStr = "Unknown exception: 139017";
			break;
		case 139018:
			exceptionStr = "Phone net can not available";
			break;
		case 139019:
			exceptionStr = "Web server can not available";
			break;
		case 139020:
			exceptionStr = "Weibo server can not avalable";
			break;
		case 139021:
			exceptionStr = "Invalid user";
			break;
		case 139022:
			exceptionStr = "Access game in another phone";
			break;
		case 139023:
			exceptionStr = "Bill is already exist";
			break;
		case 139024:
			exceptionStr = "User action is not exist";
			break;
		case 139025:
			exceptionStr = "User level beyond exp";
			break;
		case 139026:
			exceptionStr = "User tendency beyond level";
			break;
		case 139027:
			exceptionStr = "User has employer";
			break;
		case 139028:
			exceptionStr = "Employee already has job";
			break;
		case 139029:
			exceptionStr = "Employee not has job";
			break;
		case 139030:
			exceptionStr = "Employee already feed";
			break;
		case 139031:
			exceptionStr = "Employee already flip";
			break;
		case 139032:
			exceptionStr = "Employee has been stolen";
			break;
		case 139033:
			exceptionStr = "User has bind weibo account";
			break;
		case 139034:
			exceptionStr = "Weibo account has bind user";
			break;
		case 139035:
			exceptionStr = "bill is already exchanged";
			break;
		case 139036:
			exceptionStr = "weibo user has been invited";
			break;
		case 139037:
			exceptionStr = "weibo user is already game user";
			break;
		case 139038:
			exceptionStr = "unknown request from client";
			break;
		case 139041:
			exceptionStr = "your account login at another phone";
			break;
		case 139042:
			exceptionStr = "employee in safe time";
			break;
		case 139043:
			exceptionStr = "can not employ self";
			break;
		case 139044:
			exceptionStr = "can not move house to ghost town";
			break;
		case 139045:
			exceptionStr = "gift can not be received";
			break;
		case 139046:
			exceptionStr = "receive gift fail";
			break;
		case 139047:
			exceptionStr = "gift has been received";
			break;
		// Any code without a case, including 139039 and 139040, gets this generic text.
		default:
			exceptionStr = "unknown exception";
			break;
		}
		return exceptionStr;
	
	}
	
}
