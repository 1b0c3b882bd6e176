package com.weibo.sdk.android;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in (no network) for the weibo services behind the Sina weibo SDK, the Tencent weibo API and the Wyx game
 * platform: one small in-memory social network per provider (Wyx is on Sina's), shared by the stand-ins in
 * com.weibo.sdk.android.api, com.syribex.game.tencent_sdk.weibo.api and com.telrifen.android.sdk.util.
 * Each network has one local account, the one that signs in; its access token is "local_" + its ID. Its nickname
 * ("self"), the other users, their follows (some are mutual friends of the local account) and their statuses come
 * from WeiboStore.json beside this file (read from the working folder); any other user exists as soon as someone
 * asks for it. Statuses, favourites and follows made through the APIs stay here.
 */
public class WeiboStore {
	public static final int SINA = 0, QQ = 1;
	private static final String SOURCE = "StreetFights";
	private static final Pattern TOPIC = Pattern.compile("#([^#]+)#");
	private static final String DATA = "stubs/sdk/com/weibo/sdk/android/WeiboStore.json";
	private static final WeiboStore[] sStores = {new WeiboStore("sina", "1000000001", 3000000000L), new WeiboStore("qq", "localuser", 4000000000L)};

	/** 一条微博 */
	public static class Status {
		public long mID, mRetweetID, mTime;		// mTime: seconds, rising and unique in the store
		public String mOwner, mText;
		public int mReposts, mComments;
	}

	/** What an API call answers (a Map or a List, made JSON) for the signed-in account self */
	public interface Answer {
		Object of(WeiboStore store, String self) throws WeiboException;
	}

	public final String mSelf;
	private final ArrayList<Status> mStatuses = new ArrayList<Status>();			// oldest first
	private final LinkedHashMap<Long, Long> mFavs = new LinkedHashMap<Long, Long>();	// self's favourites: status ID -> time
	private final LinkedHashSet<String> mFollows = new LinkedHashSet<String>();		// "follower>followed"
	private final HashMap<String, String> mNames = new HashMap<String, String>();		// other users: ID -> nickname
	private String mSelfName = "本机用户";											// the local account's nickname
	private final long[] mSeen = new long[2];										// home / mentions read up to this time
	private long mNextID, mClock;

	private WeiboStore(String net, String self, long firstID) {
		mSelf = self;
		mNextID = firstID;
		if (!new File(DATA).exists()) {
			return;
		}
		try {
			JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(DATA).toPath()), StandardCharsets.UTF_8)).getJSONObject(net);
			mSelfName = data.getString("self");
			JSONObject users = data.getJSONObject("users");
			for (Iterator<String> i = users.keys(); i.hasNext();) {
				String id = i.next();
				mNames.put(id, users.getString(id));
			}
			JSONArray follows = data.getJSONArray("follows");
			for (int i = 0; i < follows.length(); i++) {
				mFollows.add(follows.getString(i));
			}
			JSONArray statuses = data.getJSONArray("statuses");
			for (int i = 0; i < statuses.length(); i++) {
				post(statuses.getJSONArray(i).getString(0), statuses.getJSONArray(i).getString(1), 0);
			}
		} catch (Exception e) {
			throw new IllegalStateException(DATA, e);
		}
	}

	public static WeiboStore get(int net) {
		return sStores[net];
	}

	/** Signs the local account of net in, as the provider's sign-in page does, and gives its access token */
	public static String signIn(int net) {
		return "local_" + get(net).mSelf;
	}

	/** Runs answer for the account that token signed in, and gives its JSON text */
	public synchronized String call(String token, Answer answer) throws WeiboException {
		if (!("local_" + mSelf).equals(token)) {
			throw new WeiboException("invalid access token");
		}
		Object o = answer.of(this, mSelf);
		return o instanceof List ? new JSONArray((List<?>) o).toString() : new JSONObject((Map<?, ?>) o).toString();
	}

	/** A Tencent answer: ret 0 and msg "ok" with the answer as data, or the error */
	public static String qq(String token, Answer answer) {
		try {
			return "{\"ret\":0,\"msg\":\"ok\",\"errcode\":0,\"data\":" + get(QQ).call(token, answer) + "}";
		} catch (WeiboException e) {
			return new JSONObject(map("ret", 1, "msg", e.getMessage(), "errcode", 1)).toString();
		}
	}

	public static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	public static <T> List<T> page(List<T> list, int from, int count) {
		from = Math.max(0, Math.min(from, list.size()));
		return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + count)));
	}

	public long newID() {
		return ++mNextID;
	}

	public long tick() {
		return mClock = Math.max(System.currentTimeMillis() / 1000, mClock + 1);
	}

	public String date(long time) {
		return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).format(new Date(time * 1000));
	}

	public String nick(String id) {
		return id.equals(mSelf) ? mSelfName : mNames.containsKey(id) ? mNames.get(id) : "用户" + id;
	}

	public Status status(long id) throws WeiboException {
		for (Status s : mStatuses) {
			if (s.mID == id) {
				return s;
			}
		}
		throw new WeiboException("target weibo does not exist");
	}

	/** Posts text for owner; a repost when retweetID is not 0 */
	public Status post(String owner, String text, long retweetID) throws WeiboException {
		Status s = new Status();
		if (retweetID != 0) {
			Status r = status(retweetID);
			r.mReposts++;
			s.mRetweetID = r.mRetweetID != 0 ? r.mRetweetID : r.mID;
		}
		s.mID = newID();
		s.mTime = tick();
		s.mOwner = owner;
		s.mText = text;
		mStatuses.add(s);
		return s;
	}

	public Status comment(long id) throws WeiboException {
		Status s = status(id);
		s.mComments++;
		return s;
	}

	/** Newest first: 0 the home timeline of id (its own and its friends'), 1 those naming @id, 2 those by id */
	public ArrayList<Status> timeline(String id, int which) {
		ArrayList<Status> r = new ArrayList<Status>();
		for (int i = mStatuses.size() - 1; i >= 0; i--) {
			Status s = mStatuses.get(i);
			if (which == 0 ? s.mOwner.equals(id) || mFollows.contains(id + ">" + s.mOwner)
					: which == 1 ? s.mText.contains("@" + nick(id)) || s.mText.contains("@" + id) : s.mOwner.equals(id)) {
				r.add(s);
			}
		}
		return r;
	}

	/** Topics (#topic#) of the statuses, newest first */
	public ArrayList<String> topics() {
		LinkedHashSet<String> r = new LinkedHashSet<String>();
		for (int i = mStatuses.size() - 1; i >= 0; i--) {
			Matcher m = TOPIC.matcher(mStatuses.get(i).mText);
			while (m.find()) {
				r.add(m.group(1));
			}
		}
		return new ArrayList<String>(r);
	}

	public void favourite(long id) throws WeiboException {
		status(id);
		if (mFavs.containsKey(id)) {
			throw new WeiboException("already favorited");
		}
		mFavs.put(id, tick());
	}

	public long favouriteTime(long id) {
		return mFavs.get(id);
	}

	/** Self's favourites, newest first */
	public ArrayList<Status> favourites() throws WeiboException {
		ArrayList<Status> r = new ArrayList<Status>();
		for (long id : mFavs.keySet()) {
			r.add(0, status(id));
		}
		return r;
	}

	public void follow(String follower, String followed, boolean on) throws WeiboException {
		if (on ? !mFollows.add(follower + ">" + followed) : !mFollows.remove(follower + ">" + followed)) {
			throw new WeiboException(on ? "already followed" : "not followed");
		}
	}

	/** Those id follows (0), those following id (1), or both (2), in the order the follows were made */
	public ArrayList<String> users(String id, int which) {
		ArrayList<String> r = new ArrayList<String>();
		for (String f : mFollows) {
			String[] p = f.split(">");
			if (which == 1 ? p[1].equals(id) : p[0].equals(id) && (which == 0 || mFollows.contains(p[1] + ">" + id))) {
				r.add(p[which == 1 ? 0 : 1]);
			}
		}
		return r;
	}

	/** Statuses in id's home timeline (0) or mentions (1) by others since they were last read */
	public int unread(String id, int which) {
		int n = 0;
		for (Status s : timeline(id, which)) {
			if (s.mTime > mSeen[which] && !s.mOwner.equals(id)) {
				n++;
			}
		}
		return n;
	}

	public void read(int which) {
		mSeen[which] = mClock;
	}

	public Map<String, Object> sinaUser(String id) throws WeiboException {
		if (!id.matches("[0-9]{1,18}")) {
			throw new WeiboException("User does not exists!");
		}
		return map("id", Long.parseLong(id), "screen_name", nick(id), "gender", "n", "location", "", "description", "",
			"profile_image_url", "", "verified", false, "followers_count", users(id, 1).size(),
			"friends_count", users(id, 0).size(), "statuses_count", timeline(id, 2).size());
	}

	public Map<String, Object> sinaStatus(Status s) throws WeiboException {
		Map<String, Object> m = map("id", s.mID, "text", s.mText, "source", SOURCE, "created_at", date(s.mTime),
			"reposts_count", s.mReposts, "comments_count", s.mComments, "user", sinaUser(s.mOwner));
		if (s.mRetweetID != 0) {
			m.put("retweeted_status", sinaStatus(status(s.mRetweetID)));
		}
		return m;
	}

	public ArrayList<Object> sinaStatuses(List<Status> list) throws WeiboException {
		ArrayList<Object> r = new ArrayList<Object>();
		for (Status s : list) {
			r.add(sinaStatus(s));
		}
		return r;
	}

	public ArrayList<Object> sinaUsers(List<String> ids) throws WeiboException {
		ArrayList<Object> r = new ArrayList<Object>();
		for (String id : ids) {
			r.add(sinaUser(id));
		}
		return r;
	}

	public Map<String, Object> qqUser(String name) {
		return map("name", name, "nick", nick(name), "sex", 0, "location", "", "introduction", "", "head", "", "headurl", "",
			"verifyinfo", "", "fansnum", users(name, 1).size(), "idolnum", users(name, 0).size(), "tweetnum", timeline(name, 2).size());
	}

	public Map<String, Object> qqStatus(Status s) throws WeiboException {
		Map<String, Object> m = map("id", s.mID, "text", s.mText, "from", SOURCE, "timestamp", s.mTime, "name", s.mOwner,
			"nick", nick(s.mOwner), "head", "", "type", s.mRetweetID == 0 ? 1 : 2, "count", s.mReposts, "mcount", s.mComments);
		if (s.mRetweetID != 0) {
			m.put("source", qqStatus(status(s.mRetweetID)));
		}
		return m;
	}

	/**
	 * A Tencent page of list (newest first), by time: pageflag "0" from the newest, otherwise from the first entry older
	 * than time (or as old, with edge); nexttime is the time of the last entry given. Favourites go by favourite time.
	 */
	public Map<String, Object> qqPage(List<Status> list, boolean favs, String pageflag, String time, String reqnum, boolean edge) throws WeiboException {
		ArrayList<Object> r = new ArrayList<Object>();
		long t = Long.parseLong(time), last = t;
		for (Status s : list) {
			long st = favs ? favouriteTime(s.mID) : s.mTime;
			if (r.size() < Integer.parseInt(reqnum) && (pageflag.equals("0") || st < t || edge && st == t)) {
				r.add(qqStatus(s));
				last = st;
			}
		}
		return map("info", r, "nexttime", last);
	}
}
