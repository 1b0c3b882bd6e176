/*
 * Stand-in for the game's own server, which cannot be had. A plain HTTP server on 127.0.0.1 that
 * answers every interface AccessServerInterface calls (POST forms, bodies through the game's own
 * Encrypt), with its state in memory and the other players loaded from stubs/server/players.json.
 */
package com.syribex.game.server;

import com.syribex.game.component.Const;
import com.syribex.game.datasystem.client.engine.Encrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameServer implements HttpHandler
{
	private static final int MAXSTREETNUM = 36;
	private static final long DAY = 24 * 3600000L;

	/** How far the server's clock runs ahead of the machine's (ms); a test moves it to reach another day. */
	public static long sClockShift;

	// A new character, as the tutorial's virtual users start; the six parts with statusRes are sent as they are
	private static final String NEWUSER = """
		{"streetData":{"statusRes":1,"streetNum":0,"streetName":"","doorNum":0},
		 "bindSource":{"sourceID":"","sourceType":0},
		 "baseInfo":{"statusRes":1,"name":"","city":"","birth":"20000101","":0,"QQ":"","email":"","intro":"","lat":39.5,"lon":121.5},
		 "gamePara":{"statusRes":1,"nickName":"","title":"","constellation":0,"battleTitle":"","headUrl":""},
		 "attribute":{"statusRes":1,"money":1000,"gold":0,"":100,"goodAndEvil":50,"level":1,"exp":0,
		              "combatTendency":0,"charmTendency":0,"oflifeTendency":0,"employCnt":0,"dimissionTime":""},
		 "corpPara":{"statusRes":1,"houseStyle":0,"themeIndex":0,"signature":"","greetings":"","employeeNum":1},
		 "appearance":{"statusRes":1,"":"0","faceImgID":0,"noseImgID":0,"hairImgID":0,"faceData":"","noseData":"","hairData":""},
		 "item":[],"skill":[],"impress":[],"employerID":"","employee":[],"wage":[],"friend":[],"message":[],
		 "gameData":{"fateRemainCntToday":1,"combatCntToday":3},"mission":[],"achievement":[],"propUsed":[],
		 "activity":[],"repeateID":0,"msgID":0}""";

	// An employee record as ClientDataSystem.addUserEmployee builds it
	private static final String EMPLOYEE = """
		{"employeeMood":0,"jobID":0,"jobStartingTime":"","jobPay":0,"isStealed":0,"stealID":"","feed":0,
		 "feedStartingTime":"","flip":0,"flipStartingTime":"","createTime":"","deductCnt":0,"autoWageFlag":0,
		 "safeTime":"19700101000000000"}""";

	// The game data of IDownLoadUserData / IUpLoadUserData; the names ending in Time are strings
	private static final String[] GAMEDATA = {"fateRemainCntToday", "fateRefreshCntToday", "combatCntToday",
		"combatDoneCntToday", "employeeWorkCntToday", "teachMyEmployeeCntToday", "getDiamond", "dataSavedTime",
		"lastShakeTime", "combatDoneCntWhole", "winEvilCntWhole", "winFameCntWhole", "GPSEncounterWinCntWhole",
		"GPSEncounterCntWhole", "fightWinCntWhole", "fightWinStreakCntWhole", "fightLoseCntWhole",
		"fightLoseStreakCntWhole", "fightCntWhole", "teachMyEmployeeCntWhole", "teachOtherEmployeeCntWhole",
		"stealCntWhole", "robCntWhole", "employCntWhole", "inviteCntWhole", "buyCntWhole", "missionCompleteCntWhole",
		"loginCntWhole", "maxFightEventID", "maxQuestionEventID", "maxSelectSideEventID", "maxSelectTendencyEventID",
		"maxVoteEventID", "acceptAwardTime", "acceptAwardCnt"};

	// Indexed by eventStyle (0 fight, 1 vote, 2 selectSide, 3 selectTendency, 4 question)
	private static final String[] EVENTS = {"fight", "vote", "selectSide", "selectTendency", "question"};
	private static final String[] MAXEVENTID = {"maxFightEventID", "maxVoteEventID", "maxSelectSideEventID",
		"maxSelectTendencyEventID", "maxQuestionEventID"};

	// The only IMultCall items that carry nothing but userID: ClientDataSystem.downloadUserData, in this order
	private static final String[] DOWNLOADS = {"IDownLoadUserData", "IDownLoadUserMission",
		"IDownLoadUserAchievement", "IDownLoadUserPropUsed"};

	private int mPort;
	private Map<String, JSONObject> mAccounts = new HashMap<String, JSONObject>();	// "sourceType|sourceID"
	private Map<String, JSONObject> mUsers = new LinkedHashMap<String, JSONObject>();
	private Set<String> mContestants = new HashSet<String>();
	private JSONArray mGlobalInfo = new JSONArray();
	private JSONArray mBills = new JSONArray();
	private Set<String> mFailuresTold = new HashSet<String>();				// failed bills already listed among those not exchanged
	private String mPrivateKey;											// the key the game signs Alipay orders with (PKCS#8, Base64)
	private JSONArray mInvitations = new JSONArray();
	private JSONObject mStreetNames;
	private JSONArray mNotices;
	private JSONObject mEvents;
	private JSONObject mActivity;
	private JSONObject mUpdate;
	private int mNewUserGift;
	private Map<String, String> mGiftPhones = new HashMap<String, String>();	// userID -> the IMEI he asked with
	private Set<String> mGiftsTaken = new HashSet<String>();				// the users and IMEIs that took the gift
	private JSONArray mContests = new JSONArray();
	private long mStart = System.currentTimeMillis() + sClockShift;
	private long mWageID;
	private int mNextID;

	public static void main(String[] args) throws Exception
	{
		System.out.println("StreetFights stand-in server: http://127.0.0.1:" + start(Integer.parseInt(args[0])) + "/streetstroke/");
	}

	/**
	 * Starts a server on 127.0.0.1 and returns its port (port 0: a free one). The other players are
	 * read from stubs/server/players.json (or the file the property streetfights.players names),
	 * relative to the working folder.
	 */
	public static int start(int port) throws Exception
	{
		GameServer server = new GameServer();
		String players = System.getProperty("streetfights.players", "stubs/server/players.json");
		server.load(new JSONObject(new String(Files.readAllBytes(Paths.get(players)), StandardCharsets.UTF_8)));
		HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		httpServer.createContext("/", server);
		httpServer.start();
		server.mPort = httpServer.getAddress().getPort();
		server.mPrivateKey = Base64.getEncoder().encodeToString(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate().getEncoded());
		return server.mPort;
	}

	private void load(JSONObject data) throws Exception
	{
		mStreetNames = data.getJSONObject("streets");
		mNotices = data.getJSONArray("notices");
		mEvents = data.getJSONObject("events");
		mActivity = data.getJSONObject("activity");
		mActivity.put("startTime", time(mActivity.get("startTime"))).put("endTime", time(mActivity.get("endTime")));
		mUpdate = data.getJSONObject("update");
		mNewUserGift = data.getInt("newUserGift");
		JSONArray players = data.getJSONArray("users");
		for(int i = 0; i < players.length(); i++)
		{
			JSONObject p = players.getJSONObject(i);
			JSONObject u = newUser(p.getString("userID"));
			for(Iterator<String> it = p.keys(); it.hasNext();)
			{
				String key = it.next();
				if(p.get(key) instanceof JSONObject)
					merge(u.getJSONObject(key), p.getJSONObject(key));
				else
					u.put(key, p.get(key));
			}
			JSONArray employees = u.getJSONArray("employee");
			for(int j = 0; j < employees.length(); j++)
			{
				JSONObject e = merge(new JSONObject(EMPLOYEE).put("createTime", now()), employees.getJSONObject(j));
				employees.put(j, e.put("createTime", time(e.get("createTime"))).put("jobStartingTime", time(e.get("jobStartingTime"))));
			}
			JSONArray items = u.getJSONArray("item");
			for(int j = 0; j < items.length(); j++)
				u.put("repeateID", Math.max(u.getInt("repeateID"), items.getJSONObject(j).getInt("repeateID")));
			JSONObject street = u.getJSONObject("streetData");
			street.put("streetName", streetName(street.getInt("streetNum")));
			JSONObject source = u.getJSONObject("bindSource");
			mAccounts.put(source.getInt("sourceType") + "|" + source.getString("sourceID"),
				new JSONObject().put("sourceID", source.getString("sourceID")).put("sourceType", source.getInt("sourceType"))
					.put("password", "").put("userID", id(u)).put("onlineTime", 0.0));
			mUsers.put(id(u), u);
		}
	}

	public void handle(HttpExchange exchange)
	{
		boolean encrypted = false;
		String answer;
		try
		{
			// the new version's package, under the download address of IRequestUpdateInfo
			if(exchange.getRequestURI().getPath().equals(mUpdate.getString("downloadURL") + "/vf.apk"))
			{
				send(exchange, Files.readAllBytes(Paths.get("stubs/server/vf.apk")), "application/vnd.android.package-archive");
				return;
			}
			Map<String, String> form = new HashMap<String, String>();
			for(String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
			{
				int eq = pair.indexOf('=');
				if(eq > 0)
					form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
			// userID and sessionID are left unread: every interface carries what it needs inside data
			encrypted = "1".equals(form.get("isEncrypt"));
			String data = form.containsKey("data") ? form.get("data") : "{}";
			JSONObject req = new JSONObject(encrypted ? Encrypt.decrypt(data) : data);
			String path = exchange.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1).replace(".do", "");
			synchronized(this)
			{
				answer = (name.equals("IMultCall") ? multiCall(req) : call(name, decode(req))).toString();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			answer = "{\"statusRes\":139008}";
		}
		try
		{
			send(exchange, (encrypted ? Encrypt.encrypt(answer) : answer).getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private static void send(HttpExchange exchange, byte[] out, String type) throws Exception
	{
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	/** A batch names no interface per item (the client's "" key keeps only the queue ID), so each is told by its keys. */
	private JSONObject multiCall(JSONObject req) throws Exception
	{
		JSONArray items = req.getJSONArray("inArray");
		JSONObject res = ok();
		int download = 0;
		for(int i = 0; i < items.length(); i++)
		{
			JSONObject item = decode(items.getJSONObject(i));
			JSONObject para = item.optJSONObject("para");
			String name = null;
			if(para == null)
				name = null;
			else if(para.has("streetNum"))
				name = "IRequestStreetData";
			else if(para.has("recordID"))
				name = "IRequestGlobalInfo";
			else if(para.has("selfID"))
				name = "IRequestUserInfoCache";
			else if(para.length() == 1 && para.has("userID"))
				name = DOWNLOADS[download++ % DOWNLOADS.length];
			JSONObject one;
			try
			{
				// 139015 makes the client send that item again on its own
				one = name == null ? status(139015) : call(name, para);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				one = status(139008);
			}
			res.put(item.getString(""), new JSONObject().put("res", one));
		}
		return res;
	}

	private JSONObject call(String name, JSONObject r) throws Exception
	{
		payWages();
		JSONObject u = mUsers.get(s(r, "userID"));
		if(u == null && r.has("userID") && !name.equals("ICreateUser") && !name.equals("ILogout"))
			return status(139021);
		switch(name)
		{
		// ---- account and login
		case "IRequestUpdateInfo":
			return ok().put("gameVersion", mUpdate.getString("gameVersion")).put("databaseVersion", Const.DATABASEVERSION)
				.put("downloadURL", "http://127.0.0.1:" + mPort + mUpdate.getString("downloadURL")).put("memo", mUpdate.getString("memo"));
		case "IRegister":
		{
			String key = s(r, "sourceType") + "|" + s(r, "sourceID");
			if(mAccounts.containsKey(key))
				return status(139001);
			mAccounts.put(key, new JSONObject().put("sourceID", s(r, "sourceID")).put("sourceType", n(r, "sourceType"))
				.put("password", s(r, "password")).put("userID", newID("2000")).put("onlineTime", 0.0));
			return ok();
		}
		case "ILogin":
		{
			JSONObject a = mAccounts.get(s(r, "sourceType") + "|" + s(r, "sourceID"));
			if(a == null)
				return status(139002);
			// Accounts loaded from players.json get an empty password in load, so they log in only
			// with an empty one.
			if(!a.getString("password").equals(s(r, "password")))
				return status(139003);
			a.put("loginTime", System.currentTimeMillis());
			return status(mUsers.containsKey(a.getString("userID")) ? 1 : 139005).put("userID", a.getString("userID"))
				.put("nowTime", now()).put("userOnlineTime", Double.toString(a.getDouble("onlineTime")))
				.put("maxStreetNum", Integer.toString(MAXSTREETNUM));
		}
		case "ILogout":
		{
			// online time is counted in hours, from login to logout
			JSONObject a = account(s(r, "userID"));
			if(a != null && a.has("loginTime"))
				a.put("onlineTime", a.getDouble("onlineTime") + (System.currentTimeMillis() - a.getLong("loginTime")) / 3600000.0)
					.remove("loginTime");
			return ok();
		}
		case "ICreateUser":
		{
			JSONObject a = account(s(r, "userID"));
			if(a == null)
				return status(139021);
			if(u != null || byNickName(s(r, "nickName")) != null)
				return status(139006);
			u = newUser(s(r, "userID"));
			u.getJSONObject("bindSource").put("sourceID", a.getString("sourceID")).put("sourceType", a.getInt("sourceType"));
			fill(u.getJSONObject("gamePara"), r, "constellation", "nickName");
			fill(u.getJSONObject("baseInfo"), r, "", "birth,city").put("", n(r, "")).put("lat", d(r, "lat")).put("lon", d(r, "lon"));
			// the new character moves into the first free door
			for(int street = 1; street <= MAXSTREETNUM && u.getJSONObject("streetData").getInt("streetNum") == 0; street++)
				for(int door = 0; door < 9; door++)
					if(occupant(street, door) == null)
					{
						u.getJSONObject("streetData").put("streetNum", street).put("streetName", streetName(street)).put("doorNum", door);
						break;
					}
			mUsers.put(id(u), u);
			return ok().put("maxStreetNum", Integer.toString(MAXSTREETNUM));
		}
		case "IBindSource":
		{
			String key = s(r, "sourceType") + "|" + s(r, "sourceID");
			if(u.getJSONObject("bindSource").getInt("sourceType") != 0)
				return status(139033);
			if(mAccounts.containsKey(key) && !mAccounts.get(key).getString("userID").equals(id(u)))
				return status(139034);
			// the bound account logs in to the same user
			mAccounts.put(key, new JSONObject(account(id(u)).toString()).put("sourceID", s(r, "sourceID")).put("sourceType", n(r, "sourceType")));
			u.getJSONObject("bindSource").put("sourceID", s(r, "sourceID")).put("sourceType", n(r, "sourceType"));
			return ok();
		}
		case "IRequestIsUser":
		{
			JSONArray in = r.getJSONArray("inArray");
			JSONArray res = new JSONArray();
			for(int i = 0; i < in.length(); i++)
			{
				JSONObject a = mAccounts.get(s(in.getJSONObject(i), "sourceType") + "|" + s(in.getJSONObject(i), "sourceID"));
				res.put(a != null && mUsers.containsKey(a.getString("userID")) ? a.getString("userID") : "");
			}
			return ok().put("resArray", res);
		}
		// ---- activity
		case "IRequestActivityInfo":
			return ok().put("startTime", mActivity.getString("startTime")).put("endTime", mActivity.getString("endTime"))
				.put("url", mActivity.getString("url")).put("title", mActivity.getString("title"));
		case "IUserJoinActivity":
			u.getJSONArray("activity").put(s(r, "style"));
			return ok();
		case "IRequestUserNewGift":
		{
			// each phone and user has one new player's gift until it is taken: asking with the phone's IMEI
			// says whether it waits, asking without it takes it (its diamonds go to the user's gold)
			String imei = s(r, "IMEI");
			if(!imei.equals(""))
				mGiftPhones.put(id(u), imei);
			String phone = mGiftPhones.get(id(u));
			if(mGiftsTaken.contains(id(u)) || phone != null && mGiftsTaken.contains(phone))
				return status(139047);
			if(imei.equals(""))
			{
				mGiftsTaken.add(id(u));
				if(phone != null)
					mGiftsTaken.add(phone);
				JSONObject a = u.getJSONObject("attribute");
				a.put("gold", a.getLong("gold") + mNewUserGift);
			}
			return ok().put("gold", Integer.toString(mNewUserGift));
		}
		// ---- streets
		case "IRequestStreetData":
		{
			int street = n(r, "streetNum");
			JSONArray doors = new JSONArray();
			for(int door = 0; door < 9; door++)
			{
				JSONObject o = occupant(street, door);
				doors.put(new JSONObject().put("userID", o == null ? "" : id(o))
					.put("nickName", o == null ? "" : o.getJSONObject("gamePara").getString("nickName"))
					.put("houseStyle", o == null ? 0 : o.getJSONObject("corpPara").getInt("houseStyle"))
					.put("userLevel", o == null ? 0 : o.getJSONObject("attribute").getInt("level")));
			}
			return ok().put("streetName", streetName(street)).put("resArray", doors);
		}
		case "IMoveHouse":
		{
			int street = n(r, "desStreetNum"), door = n(r, "desDoorNum");
			if(street < 1 || street > MAXSTREETNUM)
				return status(139044);
			if(door < 0 || door > 8)
				return status(139008);
			JSONObject o = occupant(street, door);
			if(o != null && o != u)
				return status(139007);
			u.getJSONObject("streetData").put("streetNum", street).put("streetName", streetName(street)).put("doorNum", door);
			return ok();
		}
		case "IRequestRandomStreetNumArray":
		{
			List<Integer> streets = new ArrayList<Integer>();
			for(int street = 1; street <= MAXSTREETNUM; street++)
				streets.add(street);
			Collections.shuffle(streets);
			JSONArray res = new JSONArray();
			for(int i = 0; i < Math.min(n(r, "num"), streets.size()); i++)
				res.put(new JSONObject().put("streetNum", streets.get(i)));
			return ok().put("resArray", res);
		}
		case "ISearch":
		{
			JSONArray res = new JSONArray();
			if(n(r, "type") == 0)
			{
				for(JSONObject o : mUsers.values())
					if(o.getJSONObject("gamePara").getString("nickName").contains(s(r, "key")))
						res.put(new JSONObject().put("value", id(o)));
			}
			else
			{
				for(int street = 1; street <= MAXSTREETNUM; street++)
					if(streetName(street).contains(s(r, "key")))
						res.put(new JSONObject().put("value", Integer.toString(street)));
			}
			return ok().put("resArray", res);
		}
		// ---- user information
		case "IRequestUserInfo":
		case "IRequestUserInfoCache":
			return userInfo(u);
		case "IUpdateUserAttribute":
		{
			// attribute is "packed#v0#...#v8#checksum": each delta is v_i xor the i-th 3-bit key in packed
			String[] v = s(r, "attribute").split("#");
			int packed = Integer.parseInt(v[0]);
			String[] keys = {"money", "gold", "exp", "", "goodAndEvil", "level", "combatTendency", "charmTendency", "oflifeTendency"};
			JSONObject a = u.getJSONObject("attribute");
			for(int i = 0; i < keys.length; i++)
				a.put(keys[i], a.getLong(keys[i]) + (Integer.parseInt(v[i + 1]) ^ ((packed >> 3 * (8 - i)) & 7)));
			return new JSONObject(a.toString());
		}
		case "IUpdateUserBaseInfo":
			fill(u.getJSONObject("baseInfo"), r, "", "name,city,birth,QQ,email,intro").put("", n(r, "")).put("lat", d(r, "lat")).put("lon", d(r, "lon"));
			return ok();
		case "IUpdateUserGamePara":
			fill(u.getJSONObject("gamePara"), r, "constellation", "nickName,title,battleTitle,headUrl");
			return ok();
		case "IUpdateUserCorpPara":
			fill(u.getJSONObject("corpPara"), r, "houseStyle,themeIndex", "signature,greetings");
			return ok();
		case "IUpdateUserEmployeeNum":
			fill(u.getJSONObject("corpPara"), r, "employeeNum", "");
			return ok();
		case "IUpdateUserAppearance":
			// the "" fields share one key and stay "0"
			fill(u.getJSONObject("appearance"), r, "faceImgID,noseImgID,hairImgID", "faceData,noseData,hairData");
			return ok();
		// ---- the player's own game data
		case "IDownLoadUserData":
		{
			JSONObject g = u.getJSONObject("gameData");
			JSONObject o = ok();
			for(String key : GAMEDATA)
				o.put(key, key.endsWith("Time") ? g.optString(key, "") : g.optInt(key, 0));
			return o;
		}
		case "IUpLoadUserData":
			for(String key : GAMEDATA)
				u.getJSONObject("gameData").put(key, key.endsWith("Time") ? s(r, key) : n(r, key));
			return ok();
		case "IDownLoadUserMission":
			return ok().put("resArray", u.getJSONArray("mission"));
		case "IDownLoadUserAchievement":
			return ok().put("resArray", u.getJSONArray("achievement"));
		case "IDownLoadUserPropUsed":
			return ok().put("resArray", u.getJSONArray("propUsed"));
		case "IUpLoadUserMission":
			u.put("mission", list(r.getJSONArray("inArray"), "missionID,missionState", "missionStartingTime,missionCompleteTime"));
			return ok();
		case "IUpLoadUserAchievement":
			u.put("achievement", list(r.getJSONArray("inArray"), "achievementID,completeStepNum", ""));
			return ok();
		case "IUpLoadUserPropUsed":
			u.put("propUsed", list(r.getJSONArray("inArray"), "propsID,period", "startingTime"));
			return ok();
		case "IDownLoadUserEvent":
		{
			// the events up to the user's max IDs are the ones done
			JSONArray res = new JSONArray();
			for(int style = 0; style < EVENTS.length; style++)
			{
				JSONArray events = mEvents.getJSONArray(EVENTS[style]);
				for(int i = 0; i < events.length(); i++)
					if(events.getJSONObject(i).getInt("eventID") <= u.getJSONObject("gameData").optInt(MAXEVENTID[style], 0))
						res.put(new JSONObject().put("eventID", events.getJSONObject(i).getInt("eventID")).put("eventStyle", style).put("isComplete", 1));
			}
			return ok().put("resArray", res);
		}
		// ---- items, skills, impressions
		case "IAddUserItem":
		{
			// the status is the highest new repeateID; the client numbers the items down from it
			int num = Math.max(1, n(r, "num"));
			// Worked example: repeateID 5 and num 3 give last 8, so the items get repeateIDs 8, 7
			// and 6 and the answer's statusRes is 8.
			int last = u.getInt("repeateID") + num;
			for(int i = 0; i < num; i++)
				u.getJSONArray("item").put(fill(new JSONObject(), r, "itemID,itemSubID,itemLevel,starNum", "").put("repeateID", last - i).put("isEquiped", 0));
			u.put("repeateID", last);
			return status(last);
		}
		case "IUpdateUserItem":
		{
			JSONObject item = find(u.getJSONArray("item"), "itemID", s(r, "itemID"), "repeateID", s(r, "repeateID"));
			if(item == null)
				return status(139009);
			fill(item, r, "itemSubID,itemLevel,starNum,isEquiped", "");
			return ok();
		}
		case "IDeleteUserItem":
			for(String repeateID : s(r, "repeateID").split("#"))
				remove(u.getJSONArray("item"), "itemID", s(r, "itemID"), "repeateID", repeateID);
			return ok();
		case "IAddUserSkill":
			remove(u.getJSONArray("skill"), "skillID", s(r, "skillID"), null, null);
			u.getJSONArray("skill").put(fill(new JSONObject(), r, "skillID,skillLevel,skillExp", "").put("equipedPos", 0));
			return ok();
		case "IUpdateUserSkill":
		{
			JSONObject skill = find(u.getJSONArray("skill"), "skillID", s(r, "skillID"), null, null);
			if(skill == null)
				return status(139009);
			fill(skill, r, "skillLevel,skillExp,equipedPos", "");
			return ok();
		}
		case "IDeleteUserSkill":
			remove(u.getJSONArray("skill"), "skillID", s(r, "skillID"), null, null);
			return ok();
		case "IAddUserImpress":
			remove(u.getJSONArray("impress"), "impress", s(r, "impress"), null, null);
			u.getJSONArray("impress").put(fill(new JSONObject(), r, "", "impress,sourceID").put("time", now()).put("supportNum", 0));
			return ok();
		case "IUpdateUserImpress":
		{
			JSONObject impress = find(u.getJSONArray("impress"), "impress", s(r, "impress"), null, null);
			if(impress == null)
				return status(139009);
			fill(impress, r, "supportNum", "");
			return ok();
		}
		case "IDeleteUserImpress":
			remove(u.getJSONArray("impress"), "impress", s(r, "impress"), null, null);
			return ok();
		case "IClearUserImpress":
			u.put("impress", new JSONArray());
			return ok();
		// ---- employees and wages
		case "IAddUserEmployee":
		{
			JSONObject e = mUsers.get(s(r, "employeeID"));
			if(e == null)
				return status(139021);
			if(e == u)
				return status(139043);
			JSONObject employer = mUsers.get(e.getString("employerID"));
			if(employer != null)
			{
				// an employee is taken from another employer only out of the safe time and at mood 0
				JSONObject old = find(employer.getJSONArray("employee"), "employeeID", id(e), null, null);
				if(old != null && old.getString("safeTime").compareTo(now()) > 0)
					return status(139042);
				if(old != null && old.getInt("employeeMood") > 0)
					return status(139012);
				remove(employer.getJSONArray("employee"), "employeeID", id(e), null, null);
			}
			u.getJSONArray("employee").put(fill(new JSONObject(EMPLOYEE), r, "employeeMood,autoWageFlag", "employeeID").put("createTime", now()));
			e.put("employerID", id(u));
			JSONObject a = e.getJSONObject("attribute");
			a.put("employCnt", a.getInt("employCnt") + 1);
			return ok().put("employCnt", a.getInt("employCnt")).put("dimissionTime", a.getString("dimissionTime"));
		}
		case "IDeleteUserEmployee":
		{
			remove(u.getJSONArray("employee"), "employeeID", s(r, "employeeID"), null, null);
			JSONObject e = mUsers.get(s(r, "employeeID"));
			if(e != null && e.getString("employerID").equals(id(u)))
				e.put("employerID", "").getJSONObject("attribute").put("dimissionTime", now());
			return ok().put("dimissionTime", e == null ? now() : e.getJSONObject("attribute").getString("dimissionTime"));
		}
		case "IOperateUserEmployee":
		{
			JSONObject e = find(u.getJSONArray("employee"), "employeeID", s(r, "employeeID"), null, null);
			if(e == null)
				return status(139009);
			int mood = e.getInt("employeeMood");
			switch(n(r, "style"))
			{
			case 0:		// start a job
				fill(e, r, "jobID,jobPay", "").put("jobStartingTime", now()).put("isStealed", 0).put("stealID", "");
				break;
			case 1:		// end the job
				e.put("jobID", 0);
				break;
			case 2:		// feed
				e.put("employeeMood", mood + n(r, "deltaMood")).put("feed", 1).put("feedStartingTime", now());
				break;
			case 3:		// flip
				e.put("employeeMood", Math.max(0, mood - n(r, "deltaMood"))).put("flip", 1).put("flipStartingTime", now());
				break;
			case 4:		// stolen from
				e.put("isStealed", 1).put("stealID", e.getString("stealID").equals("") ? s(r, "stealUserID") : e.getString("stealID") + "#" + s(r, "stealUserID"));
				break;
			case 5:		// mood from fate
				e.put("employeeMood", Math.max(0, mood + n(r, "deltaMood")));
				break;
			case 6:		// speed up: the job started deltaTime seconds earlier
				if(!e.getString("jobStartingTime").equals(""))
					e.put("jobStartingTime", format(parse(e.getString("jobStartingTime")) + n(r, "deltaTime") * 1000L));
				break;
			case 7:
				fill(e, r, "autoWageFlag", "");
				break;
			case 8:
				fill(e, r, "", "safeTime");
				break;
			}
			return new JSONObject(e.toString()).put("statusRes", 1);
		}
		case "IStealWage":
		case "IFetchWage":
		{
			JSONObject w = null;
			for(JSONObject o : mUsers.values())
				if(w == null)
					w = find(o.getJSONArray("wage"), "wageID", s(r, "wageID"), null, null);
			if(w == null)
				return status(139009);
			if(name.equals("IFetchWage"))
				w.put("fetchFlag", 1);
			else
				w.put("stealID", w.getString("stealID").equals("") ? s(r, "stealID") : w.getString("stealID") + "#" + s(r, "stealID"));
			return new JSONObject(w.toString()).put("statusRes", 1);
		}
		// ---- friends, messages, global info, notices
		case "IRequestUserFriend":
			return ok().put("member", members(u.getJSONArray("friend"), n(r, "hasUserData")));
		case "IAddUserFriend":
			if(mUsers.containsKey(s(r, "friendID")) && indexOf(u.getJSONArray("friend"), null, s(r, "friendID"), null, null) < 0)
				u.getJSONArray("friend").put(s(r, "friendID"));
			return ok();
		case "IDeleteUserFriend":
			remove(u.getJSONArray("friend"), null, s(r, "friendID"), null, null);
			return ok();
		case "IAddUserMessage":
			u.put("msgID", u.getInt("msgID") + 1);
			u.getJSONArray("message").put(fill(new JSONObject(), r, "type,subType,itemID,money,exp,isSetTop,isOperated,isRead",
				"title,message,fightData,includingUserID,time").put("msgID", u.getInt("msgID")));
			return ok();
		case "IRequestUserMessage":
		{
			JSONArray res = new JSONArray(), users = new JSONArray();
			JSONArray messages = u.getJSONArray("message");
			for(int i = 0; i < messages.length(); i++)
				if(messages.getJSONObject(i).getInt("msgID") >= n(r, "startMsgID"))
				{
					res.put(messages.getJSONObject(i));
					users.put(messages.getJSONObject(i).getString("includingUserID"));
				}
			JSONObject o = ok().put("resArray", res);
			return n(r, "hasUserData") == 1 ? o.put("member", members(users, 1)) : o;
		}
		case "IUpdateUserMessage":
		{
			JSONObject message = find(u.getJSONArray("message"), "msgID", s(r, "msgID"), null, null);
			if(message == null)
				return status(139009);
			fill(message, r, "isSetTop,isOperated,isRead", "");
			return ok();
		}
		case "IDeleteUserMessage":
			remove(u.getJSONArray("message"), "msgID", s(r, "msgID"), null, null);
			return ok();
		case "IAddGlobalInfo":
		{
			long recordID = 0;
			for(int i = 0; i < mGlobalInfo.length(); i++)
				if(mGlobalInfo.getJSONObject(i).getInt("type") == n(r, "type"))
					recordID = Math.max(recordID, mGlobalInfo.getJSONObject(i).getLong("recordID"));
			mGlobalInfo.put(fill(new JSONObject(), r, "type", "userID,nickName,text").put("recordID", recordID + 1).put("time", now()));
			return ok();
		}
		case "IRequestGlobalInfo":
		{
			JSONArray res = new JSONArray();
			for(int i = 0; i < mGlobalInfo.length(); i++)
				if(mGlobalInfo.getJSONObject(i).getInt("type") == n(r, "type")
						&& mGlobalInfo.getJSONObject(i).getLong("recordID") >= n(r, "recordID"))
					res.put(mGlobalInfo.getJSONObject(i));
			return ok().put("resArray", res);
		}
		case "IRequestNotice":
		{
			JSONArray res = new JSONArray();
			for(int i = 0; i < mNotices.length(); i++)
				if(mNotices.getJSONObject(i).getLong("noticeID") >= n(r, "noticeID"))
					res.put(mNotices.getJSONObject(i));
			return ok().put("resArray", res);
		}
		// ---- opponents, events, ranking, contest
		case "IRequestUserIDArray":
		{
			JSONArray res = new JSONArray();
			for(JSONObject o : shuffled())
				if(res.length() < n(r, "num"))
					res.put(new JSONObject().put("userID", id(o)));
			return ok().put("resArray", res);
		}
		case "IRequestGPSFighter":
		{
			// the nearest levels first
			final int level = n(r, "level");
			List<JSONObject> users = shuffled();
			users.sort(Comparator.comparingInt(o -> Math.abs(o.optJSONObject("attribute").optInt("level") - level)));
			JSONArray res = new JSONArray();
			for(JSONObject o : users)
				res.put(id(o));
			return ok().put("resArray", res);
		}
		case "IRequestFreeUserArray":
		{
			JSONArray ids = new JSONArray();
			for(JSONObject o : shuffled())
				if(o.getString("employerID").equals("") && ids.length() < n(r, "num"))
					ids.put(id(o));
			return ok().put("member", members(ids, n(r, "hasUserData")));
		}
		case "IRequestGPSEncounter":
		{
			// one of the three players nearest to the player; the stronger wins (the fight data is unused)
			final JSONObject me = u;
			List<JSONObject> near = shuffled();
			near.remove(me);
			if(near.isEmpty())
				return status(0);
			near.sort(Comparator.comparingDouble(o -> distance(me, o)));
			JSONObject o = near.get((int)(Math.random() * Math.min(3, near.size())));
			boolean win = strength(me) >= strength(o);
			return ok().put("winID", id(win ? me : o)).put("loseID", id(win ? o : me)).put("fightData", "");
		}
		case "IRequestFightEvent":
			return events(0, r);
		case "IRequestVoteEvent":
			return events(1, r);
		case "IRequestSelectSideEvent":
			return events(2, r);
		case "IRequestSelectTendencyEvent":
			return events(3, r);
		case "IRequestQuestionEvent":
			return events(4, r);
		case "IRequestRanking":
		{
			JSONObject o = ok();
			// "" is the BHRI ranking, read with the attribute's "" key; myRanking is the place by level
			String[][] rankings = {{"moneyArray", "money"}, {"levelArray", "level"}, {"", ""}, {"goodAndEvilArray", "goodAndEvil"}};
			for(final String[] ranking : rankings)
			{
				List<JSONObject> users = new ArrayList<JSONObject>(mUsers.values());
				users.sort(Comparator.comparingLong(x -> -x.optJSONObject("attribute").optLong(ranking[1])));
				JSONArray res = new JSONArray();
				for(int i = 0; i < Math.min(n(r, "num"), users.size()); i++)
				{
					JSONObject x = users.get(i);
					long value = x.getJSONObject("attribute").getLong(ranking[1]);
					res.put(new JSONObject().put("userID", id(x)).put("nickName", x.getJSONObject("gamePara").getString("nickName"))
						.put("city", x.getJSONObject("baseInfo").getString("city")).put("value", ranking[1].equals("money") ? Long.toString(value) : value));
				}
				o.put(ranking[0], res);
				if(ranking[1].equals("level"))
					o.put("myRanking", users.indexOf(u) + 1);
			}
			return o;
		}
		case "IRequestContestInfo":
			return ok().put("num", mContestants.size()).put("signUp", mContestants.contains(id(u)) ? 1 : 0);
		case "IEnterContest":
			return mContestants.add(id(u)) ? ok() : status(139013);
		case "IRequestContestResult":
		{
			// the next contest is held when it is asked for once someone has signed up
			int first = r.has("startContestID") ? n(r, "startContestID") : 1;
			int last = r.has("endContestID") ? n(r, "endContestID") : Integer.MAX_VALUE;
			if(first <= mContests.length() + 1 && mContests.length() + 1 <= last && !mContestants.isEmpty())
				holdContest();
			JSONArray res = new JSONArray();
			for(int i = Math.max(1, first); i <= Math.min(last, mContests.length()); i++)
				res.put(mContests.get(i - 1));
			return ok().put("resArray", res);
		}
		// ---- bills (a bill is never paid here) and invitations
		case "IAddBill":
		{
			String billID = newID("B");
			mBills.put(fill(new JSONObject(), r, "billStyle,payMoney,exchangeMoney,giftMoney,exchangeStatus", "userID")
				.put("billID", billID).put("payStatus", 3).put("payTime", "").put("exchangeTime", ""));
			return ok().put("billID", billID).put("privateKey", mPrivateKey).put("callback", "http://127.0.0.1:" + mPort + "/streetstroke/alipay/notify.jsp");
		}
		case "IRequestBill":
		{
			// an empty billID asks for the list, "unexchange" for the bills not exchanged (a failed one only the first time)
			JSONArray res = new JSONArray();
			for(int i = 0; i < mBills.length(); i++)
			{
				JSONObject b = mBills.getJSONObject(i);
				if(b.getString("userID").equals(id(u)) && b.getInt("billStyle") == n(r, "billStyle")
						&& (s(r, "billID").equals("") ? !r.has("unexchange") || b.getString("exchangeTime").equals("") : b.getString("billID").equals(s(r, "billID")))
						&& !(r.has("unexchange") && b.getInt("payStatus") == 0 && !mFailuresTold.add(b.getString("billID"))))
					res.put(b);
			}
			return ok().put("resArray", res);
		}
		case "IUpdateBill":
		{
			JSONObject b = find(mBills, "billID", s(r, "billID"), "userID", id(u));
			if(b == null)
				return status(139009);
			if(n(r, "style") != 3)
				return status(139008);	// an unpaid bill is not exchanged
			// payStatus 0 is the only change a bill gets after IAddBill here; IRequestBill with
			// unexchange then lists such a failed bill once, as mFailuresTold remembers it.
			b.put("payStatus", 0);		// the payment failed
			return ok();
		}
		case "IAddInvitation":
		{
			JSONObject a = mAccounts.get(s(r, "sourceType") + "|" + s(r, "sourceID"));
			if(a != null && mUsers.containsKey(a.getString("userID")))
				return status(139037);
			if(find(mInvitations, "sourceID", s(r, "sourceID"), "sourceType", s(r, "sourceType")) != null)
				return status(139036);
			mInvitations.put(fill(new JSONObject(), r, "sourceType", "inviterID,sourceID,nickName"));
			return ok();
		}
		case "IRequestInvitation":
		{
			// the invitations whose invitee has since made a character
			JSONArray res = new JSONArray();
			for(int i = 0; i < mInvitations.length(); i++)
			{
				JSONObject v = mInvitations.getJSONObject(i);
				JSONObject a = mAccounts.get(v.getInt("sourceType") + "|" + v.getString("sourceID"));
				if(v.getString("inviterID").equals(s(r, "inviterID")) && a != null && mUsers.containsKey(a.getString("userID")))
					res.put(new JSONObject(v.toString()).put("inviteeID", a.getString("userID")));
			}
			return ok().put("resArray", res);
		}
		case "IDeleteSuccessInvitation":
		{
			JSONObject invitee = mUsers.get(s(r, "inviteeID"));
			if(invitee != null)
				remove(mInvitations, "sourceID", invitee.getJSONObject("bindSource").getString("sourceID"),
					"sourceType", invitee.getJSONObject("bindSource").optString("sourceType"));
			return ok();
		}
		default:
			return status(139038);
		}
	}

	private JSONObject newUser(String userID) throws Exception
	{
		JSONObject u = new JSONObject(NEWUSER).put("userID", userID);
		// never shaken; the login award and the saved data date from the creation
		u.getJSONObject("gameData").put("dataSavedTime", now()).put("acceptAwardTime", now()).put("lastShakeTime", "19700101000000000");
		return u;
	}

	/**
	 * Pays the wages due (UI_MyCorp, Dlg_Employ): every 24 hours from the hire an employee with auto
	 * wage on gets his value from the employer, as long as the employer has it; otherwise he leaves.
	 */
	private void payWages() throws Exception
	{
		long now = parse(now());
		for(JSONObject employer : mUsers.values())
		{
			JSONArray employees = employer.getJSONArray("employee");
			for(int i = employees.length() - 1; i >= 0; i--)
			{
				JSONObject e = employees.getJSONObject(i), o = mUsers.get(e.getString("employeeID"));
				for(int k = e.optInt("wageCnt") + 1; o != null && parse(e.getString("createTime")) + k * DAY <= now; k++)
				{
					String time = format(parse(e.getString("createTime")) + k * DAY);
					JSONObject a = employer.getJSONObject("attribute");
					int wage = value(o);
					e.put("wageCnt", k);
					if(e.getInt("autoWageFlag") == 1 && a.getLong("money") >= wage)
					{
						a.put("money", a.getLong("money") - wage);
						o.getJSONArray("wage").put(new JSONObject().put("wageID", ++mWageID).put("userID", id(o)).put("employerID", id(employer))
							.put("wage", wage).put("time", time).put("stealID", "").put("fetchFlag", 0));
					}
					else
					{
						employees.remove(i);
						o.put("employerID", "").getJSONObject("attribute").put("dimissionTime", time);
						o = null;
					}
				}
			}
		}
	}

	/** The contest of the players signed up, filled up to 16 from the others; the stronger wins each match. */
	private void holdContest() throws Exception
	{
		List<JSONObject> round = new ArrayList<JSONObject>();
		for(String userID : mContestants)
			if(mUsers.containsKey(userID) && round.size() < 16)
				round.add(mUsers.get(userID));
		for(JSONObject o : shuffled())
			if(!round.contains(o) && round.size() < 16)
				round.add(o);
		while(round.size() < 16)
			round.add(null);
		Collections.shuffle(round);
		JSONObject contest = new JSONObject().put("ContestID", mContests.length() + 1);
		for(int i = 0; i < 16; i++)
			contest.put("C16_" + (i + 1), round.get(i) == null ? "" : id(round.get(i)));
		// the results are named as the client's ContestResult table: F16_1_2 ... F2_1_2, odd for the left
		for(int size = 16; size > 1; size /= 2)
		{
			List<JSONObject> next = new ArrayList<JSONObject>();
			for(int i = 0; i < size; i += 2)
			{
				JSONObject a = round.get(i), b = round.get(i + 1);
				// A null slot always loses, so with fewer than 16 players the empty places act as
				// byes and a null can win only against another null.
				boolean left = b == null || a != null && strength(a) >= strength(b);
				contest.put("F" + size + "_" + (i + 1) + "_" + (i + 2), left ? "1" : "2");
				next.add(left ? a : b);
			}
			round = next;
		}
		// the client reads every slot and result of a contest under the one key ""; it gets the champion
		contest.put("", round.get(0) == null ? "" : id(round.get(0)));
		mContests.put(contest);
		mContestants.clear();
	}

	/** A player's value, as ProcessUser.getValue counts it from his tendencies and how often he was hired. */
	private static int value(JSONObject o) throws Exception
	{
		JSONObject a = o.getJSONObject("attribute");
		int base = 200 + tendency(Const.VALUE_OF_COMBATTENDENCY, a.optInt("combatTendency"))
			+ tendency(Const.VALUE_OF_OFLIFETENDENCY, a.optInt("oflifeTendency")) + tendency(Const.VALUE_OF_CHARMTENDENCY, a.optInt("charmTendency"));
		return (100 + 10 * a.optInt("employCnt")) * base / 100;
	}

	private static int tendency(int[] values, int tendency)
	{
		return tendency <= 0 ? 0 : values[Math.min(48, tendency - 1)];
	}

	/** Who is stronger in a fight the server decides: by level, then combat tendency, then popularity. */
	private static long strength(JSONObject o) throws Exception
	{
		JSONObject a = o.getJSONObject("attribute");
		return a.optLong("level") * 1000000 + a.optLong("combatTendency") * 1000 + a.optLong("");
	}

	private static double distance(JSONObject a, JSONObject b)
	{
		JSONObject x = a.optJSONObject("baseInfo"), y = b.optJSONObject("baseInfo");
		return Math.hypot(x.optDouble("lat") - y.optDouble("lat"), x.optDouble("lon") - y.optDouble("lon"));
	}

	private JSONObject userInfo(JSONObject u) throws Exception
	{
		JSONObject o = ok().put("userID", id(u));
		for(String key : new String[]{"streetData", "bindSource", "baseInfo", "gamePara", "attribute", "corpPara", "appearance"})
			o.put(key, u.get(key));
		for(String key : new String[]{"item", "skill", "impress", "wage"})
			o.put(key, new JSONObject().put("resArray", u.get(key)));
		return o.put("employee", new JSONObject().put("employerID", u.getString("employerID")).put("resArray", u.get("employee")));
	}

	/** The users of a list of IDs, as IDs (hasUserData 0) or as user information (1). */
	private JSONArray members(JSONArray ids, int hasUserData) throws Exception
	{
		JSONArray res = new JSONArray();
		Set<String> seen = new HashSet<String>();
		for(int i = 0; i < ids.length(); i++)
			if(mUsers.containsKey(ids.getString(i)) && seen.add(ids.getString(i)))
				res.put(hasUserData == 1 ? userInfo(mUsers.get(ids.getString(i))) : ids.getString(i));
		return res;
	}

	private JSONObject events(int style, JSONObject r) throws Exception
	{
		JSONArray events = mEvents.getJSONArray(EVENTS[style]);
		JSONArray res = new JSONArray();
		for(int i = 0; i < events.length(); i++)
			if(events.getJSONObject(i).getInt("eventID") > n(r, "startEventID"))
				res.put(events.getJSONObject(i));
		return ok().put("resArray", res);
	}

	private JSONObject occupant(int street, int door) throws Exception
	{
		for(JSONObject o : mUsers.values())
			if(o.getJSONObject("streetData").getInt("streetNum") == street && o.getJSONObject("streetData").getInt("doorNum") == door)
				return o;
		return null;
	}

	private String streetName(int street)
	{
		return mStreetNames.optString(Integer.toString(street), "第" + street + "街");
	}

	private JSONObject account(String userID) throws Exception
	{
		for(JSONObject a : mAccounts.values())
			if(a.getString("userID").equals(userID))
				return a;
		return null;
	}

	private JSONObject byNickName(String nickName) throws Exception
	{
		for(JSONObject o : mUsers.values())
			if(o.getJSONObject("gamePara").getString("nickName").equals(nickName))
				return o;
		return null;
	}

	private List<JSONObject> shuffled()
	{
		List<JSONObject> users = new ArrayList<JSONObject>(mUsers.values());
		Collections.shuffle(users);
		return users;
	}

	private String newID(String prefix) throws Exception
	{
		String id;
		do
			id = prefix + (++mNextID);
		while(mUsers.containsKey(id) || account(id) != null);
		return id;
	}

	private static String id(JSONObject u) throws Exception
	{
		return u.getString("userID");
	}

	private static JSONObject ok() throws Exception
	{
		return status(1);
	}

	private static JSONObject status(int statusRes) throws Exception
	{
		return new JSONObject().put("statusRes", statusRes);
	}

	/** A request value ("" when missing: the client leaves out the keys after a null). */
	private static String s(JSONObject r, String key)
	{
		return r.optString(key, "");
	}

	private static int n(JSONObject r, String key)
	{
		try
		{
			return Integer.parseInt(s(r, key).trim());
		}
		catch(NumberFormatException e)
		{
			return 0;
		}
	}

	private static double d(JSONObject r, String key)
	{
		try
		{
			return Double.parseDouble(s(r, key).trim());
		}
		catch(NumberFormatException e)
		{
			return 0;
		}
	}

	/** Copies the named request fields into a record, as numbers or as strings. */
	private static JSONObject fill(JSONObject to, JSONObject r, String intKeys, String stringKeys) throws Exception
	{
		for(String key : intKeys.split(","))
			if(!key.equals(""))
				to.put(key, n(r, key));
		for(String key : stringKeys.split(","))
			if(!key.equals(""))
				to.put(key, s(r, key));
		return to;
	}

	private static JSONArray list(JSONArray in, String intKeys, String stringKeys) throws Exception
	{
		JSONArray out = new JSONArray();
		for(int i = 0; i < in.length(); i++)
			out.put(fill(new JSONObject(), in.getJSONObject(i), intKeys, stringKeys));
		return out;
	}

	private static JSONObject merge(JSONObject to, JSONObject from) throws Exception
	{
		for(Iterator<String> it = from.keys(); it.hasNext();)
		{
			String key = it.next();
			to.put(key, from.get(key));
		}
		return to;
	}

	/** The request with every string URL-decoded, as HttpComm.getJSONObject URL-encodes each value. */
	private static JSONObject decode(JSONObject in) throws Exception
	{
		JSONObject out = new JSONObject();
		for(Iterator<String> it = in.keys(); it.hasNext();)
		{
			String key = it.next();
			Object value = in.get(key);
			if(value instanceof String)
				value = URLDecoder.decode((String)value, "UTF-8");
			else if(value instanceof JSONObject)
				value = decode((JSONObject)value);
			else if(value instanceof JSONArray)
			{
				JSONArray array = new JSONArray();
				for(int i = 0; i < ((JSONArray)value).length(); i++)
					array.put(decode(((JSONArray)value).getJSONObject(i)));
				value = array;
			}
			out.put(key, value);
		}
		return out;
	}

	private static JSONObject find(JSONArray list, String key1, String value1, String key2, String value2) throws Exception
	{
		int i = indexOf(list, key1, value1, key2, value2);
		return i < 0 ? null : list.getJSONObject(i);
	}

	private static void remove(JSONArray list, String key1, String value1, String key2, String value2) throws Exception
	{
		for(int i; (i = indexOf(list, key1, value1, key2, value2)) >= 0;)
			list.remove(i);
	}

	/** The place of the element whose key1 (the element itself when key1 is null) and key2 (unless null) read as given. */
	private static int indexOf(JSONArray list, String key1, String value1, String key2, String value2) throws Exception
	{
		for(int i = 0; i < list.length(); i++)
		{
			JSONObject o = key1 == null ? null : list.getJSONObject(i);
			if((o == null ? list.getString(i) : o.optString(key1)).equals(value1) && (key2 == null || o.optString(key2).equals(value2)))
				return i;
		}
		return -1;
	}

	private static String now()
	{
		return format(System.currentTimeMillis() + sClockShift);
	}

	/** A time of players.json: a 17-digit time as it stands, or a number of hours from the server's start. */
	private String time(Object time)
	{
		return time instanceof Number ? format(mStart + (long)(((Number)time).doubleValue() * 3600000)) : time.toString();
	}

	private static String format(long millis)
	{
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(millis));
	}

	private static long parse(String time) throws Exception
	{
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").parse(time).getTime();
	}
}
