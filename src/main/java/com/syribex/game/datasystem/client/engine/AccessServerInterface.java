/*
 * Implements the client side of the game's HTTP request protocol. Each Struct_Queue carries an
 * interface ID and a positional Object array, mInParaObj, which holds both the request arguments
 * and the containers the reply is written into. getInterfaceUrl picks the endpoint and
 * getSingleInterfaceRequestJson turns the array into a JSON body. After HttpComm.httpPost,
 * getSingleInterfaceResult stores statusRes in mStatusRes and fills output slots or shared game
 * state. requestSingleInterface sends one queue and retries it on failure, while
 * requestMultiInterface packs many queues into one IMultCall.do post and dispatches the keyed
 * replies. The analysisUser* helpers parse the composite user record that several replies embed.
 */
package com.syribex.game.datasystem.client.engine;

import android.util.Log;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.activity.Struct_ActivityInfo;
import com.syribex.game.component.Common;
import com.syribex.game.component.Const;
import com.syribex.game.data.GameUser;
import com.syribex.game.data.struct.Struct_Queue;
import com.syribex.game.data.struct.client.Struct_Bill;
import com.syribex.game.data.struct.client.Struct_ContestResult;
import com.syribex.game.data.struct.client.Struct_FightEvent;
import com.syribex.game.data.struct.client.Struct_GlobalInfo;
import com.syribex.game.data.struct.client.Struct_Invitation;
import com.syribex.game.data.struct.client.Struct_Notice;
import com.syribex.game.data.struct.client.Struct_QuestionEvent;
import com.syribex.game.data.struct.client.Struct_Ranking;
import com.syribex.game.data.struct.client.Struct_SelectSideEvent;
import com.syribex.game.data.struct.client.Struct_SelectTendencyEvent;
import com.syribex.game.data.struct.client.Struct_StreetData;
import com.syribex.game.data.struct.client.Struct_UpdateInfo;
import com.syribex.game.data.struct.client.Struct_UserAchievement;
import com.syribex.game.data.struct.client.Struct_UserAppearance;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserBaseInfo;
import com.syribex.game.data.struct.client.Struct_UserCorpPara;
import com.syribex.game.data.struct.client.Struct_UserEmployee;
import com.syribex.game.data.struct.client.Struct_UserEvent;
import com.syribex.game.data.struct.client.Struct_UserGPSEncounter;
import com.syribex.game.data.struct.client.Struct_UserGameData;
import com.syribex.game.data.struct.client.Struct_UserGamePara;
import com.syribex.game.data.struct.client.Struct_UserImpress;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.data.struct.client.Struct_UserMessage;
import com.syribex.game.data.struct.client.Struct_UserMission;
import com.syribex.game.data.struct.client.Struct_UserPropUsed;
import com.syribex.game.data.struct.client.Struct_UserSkill;
import com.syribex.game.data.struct.client.Struct_UserStreetData;
import com.syribex.game.data.struct.client.Struct_UserWage;
import com.syribex.game.data.struct.client.Struct_VoteEvent;
import com.syribex.game.data.struct.weibo.Struct_WeiboUser;
import com.syribex.game.ui.base.Wnd_Prepaid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and constants. Everything it keeps between calls lives in the queue
 * objects passed in and in Game.mGamePoint, whose data pool, session ID, activity system, user
 * processor and base UI are read or written from here.
 */
public class AccessServerInterface 
{
	/**
	 * Interface IDs, stored in Struct_Queue.mInterfaceID. The numbers have gaps, and an ID in use
	 * needs a case in getInterfaceUrl, getSingleInterfaceRequestJson and getSingleInterfaceResult.
	 * An ID missing from the first falls through to IMultCall.do. Missing from the second, it gets
	 * an empty JSON body. Missing from the third, it leaves mStatusRes as it was.
	 */
	public static final int IREGISTER=1;
	public static final int ILOGIN=2;
	public static final int ILOGOUT=4;
	public static final int ICREATEUSER=5;
	public static final int IREQUESTSTREETDATA=6;
	public static final int IMOVEHOUSE=7;

	public static final int IREQUESTUSERMESSAGE=17;
	public static final int IREQUESTUSERFRIEND=18;
	public static final int IREQUESTUPDATEINFO=19;
	public static final int IDOWNLOADUSERDATA=20;
	public static final int IDOWNLOADUSERMISSION=21;
	public static final int IDOWNLOADUSERACHIEVEMENT=22;
	public static final int IDOWNLOADUSEREVENT=23;
	public static final int IDOWNLOADUSERPROPUSED=24;
	public static final int IUPDATEUSERBASEINFO=25;
	public static final int IUPDATEUSERGAMEPARA=26;
	public static final int IUPDATEUSERCORPPARA=29;
	public static final int IUPDATEUSEREMPLOYEENUM=30;
	public static final int IUPDATEUSERAPPEARANCE=31;
	public static final int IUPDATEUSERITEM=32;
	public static final int IUPDATEUSERSKILL=33;
	public static final int IUPDATEUSERIMPRESS=34;
	public static final int IUPDATEUSERMESSAGE=36;
	public static final int IADDUSERITEM=37;
	public static final int IADDUSERSKILL=38;
	public static final int IADDUSERIMPRESS=39;
	public static final int IADDUSEREMPLOYEE=40;
	public static final int IADDUSERMESSAGE=41;
	public static final int IADDUSERFRIEND=42;
	public static final int IDELETEUSERITEM=43;
	public static final int IDELETEUSERSKILL=44;
	public static final int IDELETEUSERIMPRESS=45;
	public static final int ICLEARUSERIMPRESS=46;
	public static final int IDELETEUSEREMPLOYEE=47;
	public static final int IDELETEUSERMESSAGE=48;
	public static final int IDELETEUSERFRIEND=49;
	public static final int IENTERCONTEST=50;
	public static final int IREQUESTFIGHTEVENT=56;
	public static final int IREQUESTQUESTIONEVENT=57;
	public static final int IREQUESTSELECTSIDEEVENT=58;
	public static final int IREQUESTSELECTTENDENCYEVENT=59;
	public static final int IREQUESTVOTEEVENT=60;
	public static final int IREQUESTGPSENCOUNTER=61;
	public static final int IREQUESTCONTESTRESULT=62;
	public static final int IUPLOADUSERDATA=63;
	public static final int IUPLOADUSERMISSION=64;
	public static final int IUPLOADUSERACHIEVEMENT=65;
	public static final int IUPLOADUSERPROPUSED=67;
	public static final int IREQUESTUSERIDARRAY=69;
	public static final int IREQUESTRANKING=70;
	public static final int IREQUESTCONTESTINFO=73;
	public static final int ISEARCH=75;
	public static final int IADDBILL=76;
	public static final int IREQUESTBILL=77;
	public static final int IREQUESTBILLLIST=78;
	public static final int IUPDATEBILL=79;
	public static final int IREQUESTUSERINFO=80;
	public static final int IUPDATEUSERATTRIBUTE=82;		
	public static final int IREQUESTFREEUSERARRAY=83;
	public static final int IOPERATEUSEREMPLOYEE=84;
	public static final int IREQUESTRANDOMSTREETNUMARRAY_1=85;
	public static final int IBINDSOURCE=86;
	public static final int IREQUESTISUSER=87;
	public static final int IADDGLOBALINFO=88;
	public static final int IREQUESTGLOBALINFO=89;
	public static final int IREQUESTNOTICE=90;
	public static final int IADDINVITATION=91;
	public static final int IREQUESTINVITATION=92;
	public static final int IDELETESUCCESSINVITATION=93;
	public static final int ISTEALWAGE=94;
	public static final int IFETCHWAGE=95;
	public static final int IUSERJOINACTIVITY=96;
	public static final int IREQUESTACTIVITYINFO=97;
	public static final int IREQUESTGPSFIGHTER=99;
	/**
	 * The cache and non-cache user-info IDs share one case in both the request builder and the
	 * reply parser, so only their endpoints differ.
	 */
	public static final int IREQUESTUSERINFOCACHE=100;
	public static final int IREQUESTUSERNEWGIFT=101;
	
	/**
	 * Maps an interface ID to its endpoint by appending a servlet name to Const.URL. Unknown IDs
	 * get IMultCall.do, the same endpoint requestMultiInterface posts batches to, so a wrong ID
	 * does not fail here but reaches the batch servlet with a single-request body.
	 */
	private static String getInterfaceUrl(int interfaceID)
	{
		String url=Const.URL;
		switch(interfaceID)
		{
		case IREGISTER:
			url+="IRegister.do";
			break;
		case ILOGIN:
			url+="ILogin.do";
			break;
		case ILOGOUT:
			url+="ILogout.do";
			break;
		case ICREATEUSER:
			url+="ICreateUser.do";
			break;
		case IREQUESTSTREETDATA:
			url+="IRequestStreetData.do";
			break;
		case IMOVEHOUSE:
			url+="IMoveHouse.do";
			break;

		case IREQUESTUSERMESSAGE:
			url+="IRequestUserMessage.do";
			break;
		case IREQUESTUSERFRIEND:
			url+="IRequestUserFriend.do";
			break;
		case IREQUESTUPDATEINFO:
			url+="IRequestUpdateInfo.do";
			break;
		case IDOWNLOADUSERDATA:
			url+="IDownLoadUserData.do";
			break;
		case IDOWNLOADUSERMISSION:
			url+="IDownLoadUserMission.do";
			break;
		case IDOWNLOADUSERACHIEVEMENT:
			url+="IDownLoadUserAchievement.do";
			break;
		case IDOWNLOADUSEREVENT:
			url+="IDownLoadUserEvent.do";
			break;
		case IDOWNLOADUSERPROPUSED:
			url+="IDownLoadUserPropUsed.do";
			break;
		case IUPDATEUSERBASEINFO:
			url+="IUpdateUserBaseInfo.do";
			break;
		case IUPDATEUSERGAMEPARA:
			url+="IUpdateUserGamePara.do";
			break;
		case IUPDATEUSERCORPPARA:
			url+="IUpdateUserCorpPara.do";
			break;
		case IUPDATEUSEREMPLOYEENUM:
			url+="IUpdateUserEmployeeNum.do";
			break;
		case IUPDATEUSERAPPEARANCE:
			url+="IUpdateUserAppearance.do";
			break;
		case IUPDATEUSERITEM:
			url+="IUpdateUserItem.do";
			break;
		case IUPDATEUSERSKILL:
			url+="IUpdateUserSkill.do";
			break;
		case IUPDATEUSERIMPRESS:
			url+="IUpdateUserImpress.do";
			break;
		case IUPDATEUSERMESSAGE:
			url+="IUpdateUserMessage.do";
			break;
		case IADDUSERITEM:
			url+="IAddUserItem.do";
			break;
		case IADDUSERSKILL:
			url+="IAddUserSkill.do";
			break;
		case IADDUSERIMPRESS:
			url+="IAddUserImpress.do";
			break;
		case IADDUSEREMPLOYEE:
			url+="IAddUserEmployee.do";
			break;
		case IADDUSERMESSAGE:
			url+="IAddUserMessage.do";
			break;
		case IADDUSERFRIEND:
			url+="IAddUserFriend.do";
			break;
		case IDELETEUSERITEM:
			url+="IDeleteUserItem.do";
			break;
		case IDELETEUSERSKILL:
			url+="IDeleteUserSkill.do";
			break;
		case IDELETEUSERIMPRESS:
			url+="IDeleteUserImpress.do";
			break;
		case ICLEARUSERIMPRESS:
			url+="IClearUserImpress.do";
			break;
		case IDELETEUSEREMPLOYEE:
			url+="IDeleteUserEmployee.do";
			break;
		case IDELETEUSERMESSAGE:
			url+="IDeleteUserMessage.do";
			break;
		case IDELETEUSERFRIEND:
			url+="IDeleteUserFriend.do";
			break;
		case IENTERCONTEST:
			url+="IEnterContest.do";
			break;
		case IREQUESTFIGHTEVENT:
			url+="IRequestFightEvent.do";
			break;
		case IREQUESTQUESTIONEVENT:
			url+="IRequestQuestionEvent.do";
			break;
		case IREQUESTSELECTSIDEEVENT:
			url+="IRequestSelectSideEvent.do";
			break;
		case IREQUESTSELECTTENDENCYEVENT:
			url+="IRequestSelectTendencyEvent.do";
			break;
		case IREQUESTVOTEEVENT:
			url+="IRequestVoteEvent.do";
			break;
		case IREQUESTGPSENCOUNTER:
			url+="IRequestGPSEncounter.do";
			break;
		case IREQUESTCONTESTRESULT:
			url+="IRequestContestResult.do";
			break;
		case IUPLOADUSERDATA:
			url+="IUpLoadUserData.do";
			break;
		case IUPLOADUSERMISSION:
			url+="IUpLoadUserMission.do";
			break;	
		case IUPLOADUSERACHIEVEMENT:
			url+="IUpLoadUserAchievement.do";
			break;
		case IUPLOADUSERPROPUSED:
			url+="IUpLoadUserPropUsed.do";
			break;
		case IREQUESTUSERIDARRAY:
			url+="IRequestUserIDArray.do";
			break;
		case IREQUESTRANKING:
			url+="IRequestRanking.do";
			break;
		case IREQUESTCONTESTINFO:
			url+="IRequestContestInfo.do";
			break;			
		case ISEARCH:
			url+="ISearch.do";
			break;	
		case IADDBILL:
			url+="IAddBill.do";
			break;
		case IREQUESTBILL:
			url+="IRequestBill.do";
			break;
		// IREQUESTBILLLIST shares IRequestBill.do with IREQUESTBILL. The two differ in the fields
		// built for the request and in how getSingleInterfaceResult reads the reply: one bill
		// object versus a list of new bills.
		case IREQUESTBILLLIST:
			url+="IRequestBill.do";
			break;
		case IUPDATEBILL:
			url+="IUpdateBill.do";
			break;
		case IREQUESTUSERINFO:
			url+="IRequestUserInfo.do";
			break;			
		case IUPDATEUSERATTRIBUTE:
			url+="IUpdateUserAttribute.do";
			break;			
		case IREQUESTFREEUSERARRAY:
			url+="IRequestFreeUserArray.do";
			break;
		case IOPERATEUSEREMPLOYEE:
			url+="IOperateUserEmployee.do";
			break;		
		case IREQUESTRANDOMSTREETNUMARRAY_1:
			url+="IRequestRandomStreetNumArray.do";
			break;
		case IBINDSOURCE:
			url+="IBindSource.do";
			break;	
		case IREQUESTISUSER:
			url+="IRequestIsUser.do";
			break;			
		case IADDGLOBALINFO:
			url+="IAddGlobalInfo.do";
			break;		
		case IREQUESTGLOBALINFO:
			url+="IRequestGlobalInfo.do";
			break;	
		case IREQUESTNOTICE:
			url+="IRequestNotice.do";
			break;		
		case IADDINVITATION:
			url+="IAddInvitation.do";
			break;		
		case IREQUESTINVITATION:
			url+="IRequestInvitation.do";
			break;		
		case IDELETESUCCESSINVITATION:
			url+="IDeleteSuccessInvitation.do";
			break;	
		case ISTEALWAGE:
			url+="IStealWage.do";
			break;		
		case IFETCHWAGE:
			url+="IFetchWage.do";
			break;	
		case IUSERJOINACTIVITY:
			url+="IUserJoinActivity.do";
			break;		
		case IREQUESTACTIVITYINFO:
			url+="IRequestActivityInfo.do";
			break;
		case IREQUESTGPSFIGHTER:
			url+="IRequestGPSFighter.do";
			break;
		case IREQUESTUSERINFOCACHE:
			url+="IRequestUserInfoCache.do";
			break;
		case IREQUESTUSERNEWGIFT:
			url+="IRequestUserNewGift.do";
			break;
		default:
			url+="IMultCall.do";
			break;
		}
		
		return url;
	}
	
	/**
	 * Builds the request body for one queue. Most cases copy slots of mInParaObj into a String map
	 * that HttpComm.getJSONObject converts, and the upload cases then attach an inArray of
	 * per-entry objects. Slot positions and types are fixed per interface ID, and
	 * getSingleInterfaceResult later reads output slots from the same array, so the caller must
	 * lay out the array for both sides. A wrong type, a too-short array or an empty list throws,
	 * and the catch turns that into a null return.
	 */
	private static JSONObject getSingleInterfaceRequestJson(Struct_Queue _queue)
	{
		JSONObject para=null;
		try
		{
			// One map serves the whole method. The array-building cases reassign it per entry, but
			// only after the top-level object has already been built from it, so the userID map is
			// not lost.
			Map<String, String> map=new HashMap<String,String>();
			switch(_queue.mInterfaceID)
			{
			// Register uses slot 0 for the source ID (String), slot 1 for the source type
			// (Integer) and slot 2 for the password (String). The source code comes from game
			// state, not from the queue.
			case IREGISTER:
				map.put("sourceID", (String)_queue.mInParaObj[0]);
				map.put("sourceType", Integer.toString((Integer)_queue.mInParaObj[1]));
				map.put("password", (String)_queue.mInParaObj[2]);
				map.put("sourceCode", Game.mGamePoint.mSourceCode);
				para=HttpComm.getJSONObject(map);
				break;
			// Login reads slots 0 to 4 here. Slots 5 to 8 must be StringBuffers, because
			// getSingleInterfaceResult appends userID, nowTime, userOnlineTime and maxStreetNum to
			// them, in that order.
			case ILOGIN:
				map.put("sourceID", (String)_queue.mInParaObj[0]);
				map.put("sourceType", Integer.toString((Integer)_queue.mInParaObj[1]));
				map.put("password", (String)_queue.mInParaObj[2]);
				map.put("IMEI", (String)_queue.mInParaObj[3]);
				map.put("sessionID", (String)_queue.mInParaObj[4]);
				
				para=HttpComm.getJSONObject(map);
				break;
			case ILOGOUT:
				map.put("userID", (String)_queue.mInParaObj[0]);
				para=HttpComm.getJSONObject(map);
				break;
			// Create user reads slots 0 to 7 as inputs, with lat and lon as Double and the Integer
			// slots converted to decimal strings. Slot 8 must be a StringBuffer, which the reply
			// side fills with maxStreetNum.
			case ICREATEUSER:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("nickName", (String)_queue.mInParaObj[1]);
				map.put("", Integer.toString((Integer)_queue.mInParaObj[2]));
				map.put("birth", (String)_queue.mInParaObj[3]);
				map.put("constellation", Integer.toString((Integer)_queue.mInParaObj[4]));
				map.put("lat", Double.toString((Double)_queue.mInParaObj[5]));
				map.put("lon", Double.toString((Double)_queue.mInParaObj[6]));
				map.put("city", (String)_queue.mInParaObj[7]);
				
				para=HttpComm.getJSONObject(map);
				break;
			// Slot 0 is the street number as an Integer. Slot 1 must be the Struct_StreetData that
			// the reply fills, and the reply also copies slot 0 into its mNum.
			case IREQUESTSTREETDATA:
				map.put("streetNum", Integer.toString((Integer)_queue.mInParaObj[0]));
				
				para=HttpComm.getJSONObject(map);
				break;
			// Move house sends the user ID, then the source street and door, then the destination
			// street and door, all Integers after the ID.
			case IMOVEHOUSE:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("srcStreetNum", Integer.toString((Integer)_queue.mInParaObj[1]));
				map.put("srcDoorNum", Integer.toString((Integer)_queue.mInParaObj[2]));
				map.put("desStreetNum", Integer.toString((Integer)_queue.mInParaObj[3]));
				map.put("desDoorNum", Integer.toString((Integer)_queue.mInParaObj[4]));
				
				para=HttpComm.getJSONObject(map);
				break;

			// Slots 2 and 3 are skipped here because they hold the output lists for messages and
			// for member users. Slot 4 is the hasUserData flag that is forwarded to the server.
			case IREQUESTUSERMESSAGE:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("startMsgID", Integer.toString((Integer)_queue.mInParaObj[1]));
				map.put("hasUserData", Integer.toString((Integer)_queue.mInParaObj[4]));
				
				para=HttpComm.getJSONObject(map);
				break;
			// Slot 3 is the hasUserData flag. On the reply side, 0 sends plain IDs to the String
			// list in slot 1, and any other value sends full users to the GameUser list in slot 2.
			case IREQUESTUSERFRIEND:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("hasUserData", Integer.toString((Integer)_queue.mInParaObj[3]));
				
				para=HttpComm.getJSONObject(map);
				break;
			// The update-info request has no arguments. Both single-request methods also send this
			// body unencrypted and without user or session fields.
			case IREQUESTUPDATEINFO:
				para=new JSONObject();
				break;
			// All five download requests need only the user ID. The container that the reply fills
			// sits in slot 1 for each of them.
			case IDOWNLOADUSERDATA:
			case IDOWNLOADUSERMISSION:
			case IDOWNLOADUSERACHIEVEMENT:
			case IDOWNLOADUSEREVENT:
			case IDOWNLOADUSERPROPUSED:
				map.put("userID", (String)_queue.mInParaObj[0]);
				
				para=HttpComm.getJSONObject(map);	
				break;
			// The Struct_UserBaseInfo in slot 1 is flattened field by field, with lat and lon sent
			// as decimal strings so analysisUserBaseInfo can read them back with getDouble.
			case IUPDATEUSERBASEINFO:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("name", ((Struct_UserBaseInfo)_queue.mInParaObj[1]).mName);
				map.put("city", ((Struct_UserBaseInfo)_queue.mInParaObj[1]).mCity);
				map.put("birth", ((Struct_UserBaseInfo)_queue.mInParaObj[1]).mBirth);
				map.put("", Integer.toString(((Struct_UserBaseInfo)_queue.mInParaObj[1]).mSex));
				map.put("QQ", ((Struct_UserBaseInfo)_queue.mInParaObj[1]).mQQ);
				map.put("email", ((Struct_UserBaseInfo)_queue.mInParaObj[1]).mEmail);
				map.put("intro", ((Struct_UserBaseInfo)_queue.mInParaObj[1]).mIntro);
				map.put("lat", Double.toString(((Struct_UserBaseInfo)_queue.mInParaObj[1]).mLat));
				map.put("lon", Double.toString(((Struct_UserBaseInfo)_queue.mInParaObj[1]).mLon));
				
				para=HttpComm.getJSONObject(map);	
				break;
			case IUPDATEUSERGAMEPARA:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("nickName", ((Struct_UserGamePara)_queue.mInParaObj[1]).mNickName);
				map.put("title", ((Struct_UserGamePara)_queue.mInParaObj[1]).mTitle);
				map.put("constellation", Integer.toString(((Struct_UserGamePara)_queue.mInParaObj[1]).mConstellation));
				map.put("battleTitle", ((Struct_UserGamePara)_queue.mInParaObj[1]).mBattleTitle);
				// A missing head URL is sent as an empty value instead of calling toString on
				// null, which would throw and make the whole request null.
				if(((Struct_UserGamePara)_queue.mInParaObj[1]).mHeadUrl!=null)
					map.put("headUrl", ((Struct_UserGamePara)_queue.mInParaObj[1]).mHeadUrl.toString());
				else
					map.put("headUrl", "");
				
				para=HttpComm.getJSONObject(map);	
				break;
			case IUPDATEUSERCORPPARA:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("houseStyle", Integer.toString(((Struct_UserCorpPara)_queue.mInParaObj[1]).mHouseStyle));
				map.put("themeIndex", Integer.toString(((Struct_UserCorpPara)_queue.mInParaObj[1]).mThemeIndex));
				map.put("signature", ((Struct_UserCorpPara)_queue.mInParaObj[1]).mSignature);
				map.put("greetings", ((Struct_UserCorpPara)_queue.mInParaObj[1]).mGreetings);
				
				para=HttpComm.getJSONObject(map);	
				break;
			// The employee count is read through the static accessor
			// Struct_UserCorpPara.getEmployeeNum rather than a field. The item, skill and
			// game-data cases use the same static getter style for some of their values.
			case IUPDATEUSEREMPLOYEENUM:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("employeeNum", Integer.toString(Struct_UserCorpPara.getEmployeeNum(((Struct_UserCorpPara)_queue.mInParaObj[1]))));
				
				para=HttpComm.getJSONObject(map);	
				break;
			// The appearance byte arrays are turned back into text with new String, which uses the
			// platform default charset. analysisUserAppearance reverses this with getBytes, also
			// in the default charset, so both sides must run with the same one.
			case IUPDATEUSERAPPEARANCE:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("", Integer.toString(((Struct_UserAppearance)_queue.mInParaObj[1]).mVirImgID));
				map.put("faceImgID", Integer.toString(((Struct_UserAppearance)_queue.mInParaObj[1]).mFaceImgID));
				map.put("", Integer.toString(((Struct_UserAppearance)_queue.mInParaObj[1]).mEyeImgID));
				map.put("noseImgID", Integer.toString(((Struct_UserAppearance)_queue.mInParaObj[1]).mNoseImgID));
				map.put("", Integer.toString(((Struct_UserAppearance)_queue.mInParaObj[1]).mLipImgID));
				map.put("hairImgID", Integer.toString(((Struct_UserAppearance)_queue.mInParaObj[1]).mHairImgID));
				map.put("", Integer.toString(((Struct_UserAppearance)_queue.mInParaObj[1]).mEarImgID));
				
				map.put("faceData", new String(((Struct_UserAppearance)_queue.mInParaObj[1]).mFaceData));
				map.put("", new String(((Struct_UserAppearance)_queue.mInParaObj[1]).mEyeData));
				map.put("noseData", new String(((Struct_UserAppearance)_queue.mInParaObj[1]).mNoseData));
				map.put("", new String(((Struct_UserAppearance)_queue.mInParaObj[1]).mLipData));
				map.put("hairData", new String(((Struct_UserAppearance)_queue.mInParaObj[1]).mHairData));
				map.put("", new String(((Struct_UserAppearance)_queue.mInParaObj[1]).mEarData));
				
				para=HttpComm.getJSONObject(map);	
				break;
			// Sends one existing item, identified by itemID, itemSubID and repeateID. Level and
			// star count come through Struct_UserItem's static getters.
			case IUPDATEUSERITEM:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("itemID", Integer.toString(((Struct_UserItem)_queue.mInParaObj[1]).mItemID));
				map.put("itemSubID", Integer.toString(((Struct_UserItem)_queue.mInParaObj[1]).mItemSubID));
				map.put("repeateID", Integer.toString(((Struct_UserItem)_queue.mInParaObj[1]).mRepeateID));
				map.put("itemLevel", Integer.toString(Struct_UserItem.getItemLevel(((Struct_UserItem)_queue.mInParaObj[1]))));
				map.put("starNum", Integer.toString(Struct_UserItem.getStarNum(((Struct_UserItem)_queue.mInParaObj[1]))));
				map.put("isEquiped", Integer.toString(((Struct_UserItem)_queue.mInParaObj[1]).mIsEquiped));
				
				para=HttpComm.getJSONObject(map);	
				break;
			case IUPDATEUSERSKILL:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("skillID", Integer.toString(((Struct_UserSkill)_queue.mInParaObj[1]).mSkillID));
				map.put("skillLevel", Integer.toString(Struct_UserSkill.getSkillLevel(((Struct_UserSkill)_queue.mInParaObj[1]))));
				map.put("skillExp", Integer.toString(Struct_UserSkill.getSkillExp(((Struct_UserSkill)_queue.mInParaObj[1]))));
				map.put("equipedPos", Integer.toString(((Struct_UserSkill)_queue.mInParaObj[1]).mEquipedPos));
				
				para=HttpComm.getJSONObject(map);	
				break;
			case IUPDATEUSERIMPRESS:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("impress", ((Struct_UserImpress)_queue.mInParaObj[1]).mImpress);
				map.put("supportNum", Integer.toString(((Struct_UserImpress)_queue.mInParaObj[1]).mSupportNum));
				
				para=HttpComm.getJSONObject(map);	
				break;
			case IUPDATEUSERMESSAGE:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("msgID", Integer.toString(((Struct_UserMessage)_queue.mInParaObj[1]).mMsgID));
				map.put("isSetTop", Integer.toString(((Struct_UserMessage)_queue.mInParaObj[1]).mIsSetTop));
				map.put("isOperated", Integer.toString(((Struct_UserMessage)_queue.mInParaObj[1]).mIsOperated));
				map.put("isRead", Integer.toString(((Struct_UserMessage)_queue.mInParaObj[1]).mIsRead));
				
				para=HttpComm.getJSONObject(map);	
				break;
			// Slot 1 is a list of copies of one item. Only the first entry's IDs, level and stars
			// are sent, and num carries the list size, so three copies send num 3. An empty list
			// makes get(0) throw, and the method returns null.
			case IADDUSERITEM:
				map.put("userID", (String)_queue.mInParaObj[0]);
				
				ArrayList<Struct_UserItem> userItemList=(ArrayList<Struct_UserItem>) _queue.mInParaObj[1];
				map.put("itemID", Integer.toString(userItemList.get(0).mItemID));
				map.put("itemSubID", Integer.toString(userItemList.get(0).mItemSubID));
				map.put("itemLevel", Integer.toString(Struct_UserItem.getItemLevel(userItemList.get(0))));
				map.put("starNum", Integer.toString(Struct_UserItem.getStarNum(userItemList.get(0))));
				map.put("num", Integer.toString(userItemList.size()));
				
				para=HttpComm.getJSONObject(map);	
				break;
			case IADDUSERSKILL:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("skillID", Integer.toString(((Struct_UserSkill)_queue.mInParaObj[1]).mSkillID));
				map.put("skillLevel", Integer.toString(Struct_UserSkill.getSkillLevel(((Struct_UserSkill)_queue.mInParaObj[1]))));
				map.put("skillExp", Integer.toString(Struct_UserSkill.getSkillExp(((Struct_UserSkill)_queue.mInParaObj[1]))));
				
				para=HttpComm.getJSONObject(map);	
				break;
			case IADDUSERIMPRESS:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("impress", ((Struct_UserImpress)_queue.mInParaObj[1]).mImpress);
				map.put("sourceID", ((Struct_UserImpress)_queue.mInParaObj[1]).mSourceID);
				
				para=HttpComm.getJSONObject(map);	
				break;
			// Slot 2 is not read here. It is the GameUser whose attribute receives employCnt and
			// dimissionTime when the reply arrives.
			case IADDUSEREMPLOYEE:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("employeeID", ((Struct_UserEmployee)_queue.mInParaObj[1]).mEmployeeID);
				map.put("employeeMood", Integer.toString(((Struct_UserEmployee)_queue.mInParaObj[1]).mEmployeeMood));
				map.put("autoWageFlag", Integer.toString(((Struct_UserEmployee)_queue.mInParaObj[1]).mAutoWageFlag));
				
				para=HttpComm.getJSONObject(map);	
				break;
			case IADDUSERMESSAGE:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("type", Integer.toString(((Struct_UserMessage)_queue.mInParaObj[1]).mType));
				map.put("subType", Integer.toString(((Struct_UserMessage)_queue.mInParaObj[1]).mSubType));
				map.put("title", ((Struct_UserMessage)_queue.mInParaObj[1]).mTitle);
				map.put("message", ((Struct_UserMessage)_queue.mInParaObj[1]).mMessage);
				map.put("fightData", ((Struct_UserMessage)_queue.mInParaObj[1]).mFightData);
				map.put("includingUserID", ((Struct_UserMessage)_queue.mInParaObj[1]).mIncludingUserID);
				map.put("itemID", Integer.toString(((Struct_UserMessage)_queue.mInParaObj[1]).mItemID));
				map.put("money", Integer.toString(((Struct_UserMessage)_queue.mInParaObj[1]).mMoney));
				map.put("exp", Integer.toString(((Struct_UserMessage)_queue.mInParaObj[1]).mExp));
				map.put("isSetTop", Integer.toString(((Struct_UserMessage)_queue.mInParaObj[1]).mIsSetTop));
				map.put("isOperated", Integer.toString(((Struct_UserMessage)_queue.mInParaObj[1]).mIsOperated));
				map.put("time", ((Struct_UserMessage)_queue.mInParaObj[1]).mTime);
				map.put("isRead", Integer.toString(((Struct_UserMessage)_queue.mInParaObj[1]).mIsRead));
				
				para=HttpComm.getJSONObject(map);	
				break;
			case IADDUSERFRIEND:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("friendID", (String)_queue.mInParaObj[1]);
				
				para=HttpComm.getJSONObject(map);	
				break;
			// Deletes several copies of one item. itemID and itemSubID come from the first entry.
			// repeateID starts with the first entry's number alone, and each later entry's
			// mRepeateID is combined in through Global.sumStr with a # separator. An empty list
			// throws at get(0), giving a null request.
			case IDELETEUSERITEM:
				map.put("userID", (String)_queue.mInParaObj[0]);
				
				ArrayList<Struct_UserItem> userItemList0=(ArrayList<Struct_UserItem>) _queue.mInParaObj[1];
				map.put("itemID", Integer.toString(userItemList0.get(0).mItemID));
				map.put("itemSubID", Integer.toString(userItemList0.get(0).mItemSubID));
				String tempString="";
				for(int i=0;i<userItemList0.size();i++)
				{
					if(i==0)
						tempString=Integer.toString(userItemList0.get(i).mRepeateID);
					else
						tempString=Global.sumStr(tempString, "#", userItemList0.get(i).mRepeateID);
				}
				map.put("repeateID", tempString);
				
				para=HttpComm.getJSONObject(map);	
				break;
			case IDELETEUSERSKILL:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("skillID", Integer.toString((Integer)_queue.mInParaObj[1]));
				
				para=HttpComm.getJSONObject(map);	
				break;
			case IDELETEUSERIMPRESS:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("impress", (String)_queue.mInParaObj[1]);
				
				para=HttpComm.getJSONObject(map);	
				break;
			case ICLEARUSERIMPRESS:
				map.put("userID", (String)_queue.mInParaObj[0]);
				
				para=HttpComm.getJSONObject(map);	
				break;
			// As with adding an employee, slot 2 holds the GameUser that the reply updates, here
			// with dimissionTime only.
			case IDELETEUSEREMPLOYEE:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("employeeID", (String)_queue.mInParaObj[1]);
				
				para=HttpComm.getJSONObject(map);	
				break;
			case IDELETEUSERMESSAGE:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("msgID", Integer.toString((Integer)_queue.mInParaObj[1]));
				
				para=HttpComm.getJSONObject(map);	
				break;
			case IDELETEUSERFRIEND:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("friendID", (String)_queue.mInParaObj[1]);
				
				para=HttpComm.getJSONObject(map);	
				break;
			case IENTERCONTEST:
				map.put("userID", (String)_queue.mInParaObj[0]);
				
				para=HttpComm.getJSONObject(map);	
				break;
			// The five event requests share one body. Slot 0 is the event ID to start from, and
			// slot 1 is the list the reply appends parsed events to.
			case IREQUESTFIGHTEVENT:	
			case IREQUESTQUESTIONEVENT:	
			case IREQUESTSELECTSIDEEVENT:	
			case IREQUESTSELECTTENDENCYEVENT:	
			case IREQUESTVOTEEVENT:		
				map.put("startEventID", Integer.toString((Integer)_queue.mInParaObj[0]));
				
				para=HttpComm.getJSONObject(map);
				break;
			case IREQUESTGPSENCOUNTER:
				map.put("userID", (String)_queue.mInParaObj[0]);
				
				para=HttpComm.getJSONObject(map);	
				break;
			// The contest range is sent only when both bounds are positive, so passing 0 for
			// either omits both fields. Slots 2 and 3 are the output lists for results and users,
			// and slot 4 is the hasUserData flag.
			case IREQUESTCONTESTRESULT:
				if((Integer)_queue.mInParaObj[0]>0
						&&(Integer)_queue.mInParaObj[1]>0)
				{
					map.put("startContestID", Integer.toString((Integer)_queue.mInParaObj[0]));
					map.put("endContestID", Integer.toString((Integer)_queue.mInParaObj[1]));
				}
				map.put("hasUserData", Integer.toString((Integer)_queue.mInParaObj[4]));
				
				para=HttpComm.getJSONObject(map);
				break;
			// Uploads the whole Struct_UserGameData from slot 1. The four values that have static
			// getters are read through them, and the rest are read directly. IDOWNLOADUSERDATA
			// reads back the same field names.
			case IUPLOADUSERDATA:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("fateRemainCntToday", Integer.toString(Struct_UserGameData.getFateRemainCntToday(((Struct_UserGameData)_queue.mInParaObj[1]))));
				map.put("fateRefreshCntToday", Integer.toString(Struct_UserGameData.getFateRefreshCntToday(((Struct_UserGameData)_queue.mInParaObj[1]))));
				map.put("combatCntToday", Integer.toString(Struct_UserGameData.getCombatCntToday(((Struct_UserGameData)_queue.mInParaObj[1]))));
				map.put("combatDoneCntToday", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mCombatDoneCntToday));
				map.put("employeeWorkCntToday", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mEmployeeWorkCntToday));
				map.put("teachMyEmployeeCntToday", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mTeachMyEmployeeCntToday));
				map.put("getDiamond", Integer.toString(Struct_UserGameData.getGetDiamond(((Struct_UserGameData)_queue.mInParaObj[1]))));
				map.put("dataSavedTime", ((Struct_UserGameData)_queue.mInParaObj[1]).mDataSavedTime);
				map.put("lastShakeTime", ((Struct_UserGameData)_queue.mInParaObj[1]).mLastShakeTime);
				map.put("combatDoneCntWhole", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mCombatDoneCntWhole));
				map.put("winEvilCntWhole", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mWinEvilCntWhole));
				map.put("winFameCntWhole", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mWinFameCntWhole));
				map.put("GPSEncounterWinCntWhole", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mGPSEncounterWinCntWhole));
				map.put("GPSEncounterCntWhole", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mGPSEncounterCntWhole));
				map.put("fightWinCntWhole", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mFightWinCntWhole));
				map.put("fightWinStreakCntWhole", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mFightWinStreakCntWhole));
				map.put("fightLoseCntWhole", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mFightLoseCntWhole));
				map.put("fightLoseStreakCntWhole", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mFightLoseStreakCntWhole));
				map.put("fightCntWhole", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mFightCntWhole));
				map.put("teachMyEmployeeCntWhole", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mTeachMyEmployeeCntWhole));
				map.put("teachOtherEmployeeCntWhole", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mTeachOtherEmployeeCntWhole));
				map.put("stealCntWhole", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mStealCntWhole));
				map.put("robCntWhole", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mRobCntWhole));
				map.put("employCntWhole", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mEmployCntWhole));
				map.put("inviteCntWhole", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mInviteCntWhole));
				map.put("buyCntWhole", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mBuyCntWhole));
				map.put("missionCompleteCntWhole", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mMissionCompleteCntWhole));
				map.put("loginCntWhole", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mLoginCntWhole));
				map.put("maxFightEventID", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mMaxFightEventID));
				map.put("maxQuestionEventID", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mMaxQuestionEventID));
				map.put("maxSelectSideEventID", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mMaxSelectSideEventID));
				map.put("maxSelectTendencyEventID", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mMaxSelectTendencyEventID));
				map.put("maxVoteEventID", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mMaxVoteEventID));
				map.put("acceptAwardTime", ((Struct_UserGameData)_queue.mInParaObj[1]).mAcceptAwardTime);
				map.put("acceptAwardCnt", Integer.toString(((Struct_UserGameData)_queue.mInParaObj[1]).mAcceptAwardCnt));
				
				para=HttpComm.getJSONObject(map);	
				break;
			// The top-level object is built from the userID map first. Each mission then becomes
			// its own object in inArray. An empty list sends an empty array rather than failing.
			case IUPLOADUSERMISSION:
				map.put("userID", (String)_queue.mInParaObj[0]);
				
				para=HttpComm.getJSONObject(map);	
				JSONArray jsonArray=new JSONArray();		
				ArrayList<Struct_UserMission> userMissionList=(ArrayList<Struct_UserMission>) _queue.mInParaObj[1];
				for(int i=0;i<userMissionList.size();i++)
				{
					Struct_UserMission userMission=userMissionList.get(i);
					map=new HashMap<String, String>();
					map.put("missionID", Integer.toString(userMission.mMissionID));
					map.put("missionState", Integer.toString(userMission.mMissionState));
					map.put("missionStartingTime", userMission.mMissionStartingTime);
					map.put("missionCompleteTime", userMission.mMissionCompleteTime);
								
					jsonArray.put(HttpComm.getJSONObject(map));			
				}

				para.put("inArray", jsonArray);
				break;
			// Follows the same pattern as the mission upload, with one object per achievement
			// holding its ID and completed step count.
			case IUPLOADUSERACHIEVEMENT:
				map.put("userID", (String)_queue.mInParaObj[0]);
				
				para=HttpComm.getJSONObject(map);				
				JSONArray jsonArray1=new JSONArray();		
				ArrayList<Struct_UserAchievement> userAchievementList=(ArrayList<Struct_UserAchievement>) _queue.mInParaObj[1];
				for(int i=0;i<userAchievementList.size();i++)
				{
					Struct_UserAchievement userAchievement=userAchievementList.get(i);
					map=new HashMap<String, String>();
					map.put("achievementID", Integer.toString(userAchievement.mID));
					map.put("completeStepNum", Integer.toString(userAchievement.mCompleteStepNum));
								
					jsonArray1.put(HttpComm.getJSONObject(map));			
				}

				para.put("inArray", jsonArray1);
				break;
			// Follows the same pattern again, with one object per used prop holding its ID, start
			// time and period.
			case IUPLOADUSERPROPUSED:
				map.put("userID", (String)_queue.mInParaObj[0]);
				
				para=HttpComm.getJSONObject(map);					
				JSONArray jsonArray2=new JSONArray();		
				ArrayList<Struct_UserPropUsed> userPropUsedList=(ArrayList<Struct_UserPropUsed>) _queue.mInParaObj[1];
				for(int i=0;i<userPropUsedList.size();i++)
				{
					Struct_UserPropUsed userPropUsed=userPropUsedList.get(i);
					map=new HashMap<String, String>();
					map.put("propsID", Integer.toString(userPropUsed.mPropsID));
					map.put("startingTime", userPropUsed.mStartingTime);
					map.put("period", Integer.toString(userPropUsed.mPeriod));
								
					jsonArray2.put(HttpComm.getJSONObject(map));			
				}

				para.put("inArray", jsonArray2);
				break;
			// Slot 0 is how many user IDs to request, and slot 1 is the String list that the reply
			// appends to.
			case IREQUESTUSERIDARRAY:
				map.put("num", Integer.toString((Integer)_queue.mInParaObj[0]));
				
				para=HttpComm.getJSONObject(map);	
				break;
			case IREQUESTRANKING:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("num", Integer.toString((Integer)_queue.mInParaObj[1]));
				
				para=HttpComm.getJSONObject(map);	
				break;
			case IREQUESTCONTESTINFO:
				map.put("userID", (String)_queue.mInParaObj[0]);
				
				para=HttpComm.getJSONObject(map);	
				break;			
			case ISEARCH:
				map.put("key", (String)_queue.mInParaObj[0]);
				map.put("type", Integer.toString((Integer)_queue.mInParaObj[1]));
				
				para=HttpComm.getJSONObject(map);	
				break;	
			// Slot 1 is the Struct_Bill whose amounts and statuses are sent. It is also the object
			// that receives the new billID when the reply reports status 1.
			case IADDBILL:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("billStyle", Integer.toString(((Struct_Bill)_queue.mInParaObj[1]).mBillStyle));
				map.put("payMoney", Integer.toString(((Struct_Bill)_queue.mInParaObj[1]).mPayMoney));
				map.put("exchangeMoney", Integer.toString(((Struct_Bill)_queue.mInParaObj[1]).mExchangeMoney));
				map.put("giftMoney", Integer.toString(((Struct_Bill)_queue.mInParaObj[1]).mGiftMoney));
				map.put("payStatus", Integer.toString(((Struct_Bill)_queue.mInParaObj[1]).mPayStatus));
				map.put("exchangeStatus", Integer.toString(((Struct_Bill)_queue.mInParaObj[1]).mExchangeStatus));
				
				para=HttpComm.getJSONObject(map);		
				break;
			case IREQUESTBILL:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("billStyle", Integer.toString(((Struct_Bill)_queue.mInParaObj[1]).mBillStyle));
				map.put("billID", ((Struct_Bill)_queue.mInParaObj[1]).mBillID);
				
				para=HttpComm.getJSONObject(map);		
				break;
			// Slot 2 is a Boolean, and the unexchange field is added only when it is false. Slot 3
			// is the output list that receives one new Struct_Bill per reply entry.
			case IREQUESTBILLLIST:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("billStyle", Integer.toString((Integer)_queue.mInParaObj[1]));
				map.put("billID", "");
				if((Boolean)_queue.mInParaObj[2]==false)
					map.put("unexchange", "");
				
				para=HttpComm.getJSONObject(map);		
				break;
			// Slot 2 is an Integer sent as the style of the update. The bill in slot 1 contributes
			// only its ID.
			case IUPDATEBILL:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("billID", ((Struct_Bill)_queue.mInParaObj[1]).mBillID);
				map.put("style", Integer.toString((Integer)_queue.mInParaObj[2]));
				
				para=HttpComm.getJSONObject(map);	
				break;
			// Both user-info variants send the ID of the GameUser in slot 0. selfID is added only
			// when the array has a second element, so a one-element array omits it.
			case IREQUESTUSERINFOCACHE:
			case IREQUESTUSERINFO:
				map.put("userID", ((GameUser)_queue.mInParaObj[0]).mUserID);
				if(_queue.mInParaObj.length>1)
					map.put("selfID", (String)_queue.mInParaObj[1]);
				
				para=HttpComm.getJSONObject(map);	
				break;			
			// Common.getAttributeValue turns the attribute struct in slot 1 into the single
			// attribute string. The user ID comes from the GameUser in slot 0, which the reply
			// updates.
			case IUPDATEUSERATTRIBUTE:
				map.put("userID", ((GameUser)_queue.mInParaObj[0]).mUserID);	
				map.put("attribute", Common.getAttributeValue(((Struct_UserAttribute)_queue.mInParaObj[1])));
				
				para=HttpComm.getJSONObject(map);	
				break;			
			// Slot 0 is the count and slot 3 is the hasUserData flag. Slots 1 and 2 are the
			// outputs, split the same way as for the friend request.
			case IREQUESTFREEUSERARRAY:
				map.put("num", Integer.toString((Integer)_queue.mInParaObj[0]));		
				map.put("hasUserData", Integer.toString((Integer)_queue.mInParaObj[3]));
				
				para=HttpComm.getJSONObject(map);	
				break;
			// Slot 2 is a String array. Its first element is the numeric style, and it is followed
			// by arguments that depend on that style.
			case IOPERATEUSEREMPLOYEE:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("employeeID", ((Struct_UserEmployee)_queue.mInParaObj[1]).mEmployeeID);
				map.put("style", ((String[])_queue.mInParaObj[2])[0]);
				
				// the operation style decides which extra fields are sent
				switch(Integer.parseInt(((String[])_queue.mInParaObj[2])[0]))
				{				
				// For example, {"0","12","300"} sends style 0 with jobID 12 and jobPay 300. Styles
				// 2 and 3 send the same two extras. Style 1, and any value without a case, sends
				// only userID, employeeID and style. A non-numeric first element makes parseInt
				// throw, giving a null request.
				case 0:
					map.put("jobID", ((String[])_queue.mInParaObj[2])[1]);
					map.put("jobPay", ((String[])_queue.mInParaObj[2])[2]);
					break;
				case 2:
					map.put("elapsedTime", ((String[])_queue.mInParaObj[2])[1]);
					map.put("deltaMood", ((String[])_queue.mInParaObj[2])[2]);
					break;
				case 3:
					map.put("elapsedTime", ((String[])_queue.mInParaObj[2])[1]);
					map.put("deltaMood", ((String[])_queue.mInParaObj[2])[2]);
					break;
				case 4:
					map.put("stealUserID", ((String[])_queue.mInParaObj[2])[1]);
					break;
				case 5:
					map.put("deltaMood", ((String[])_queue.mInParaObj[2])[1]);
					break;
				case 6:
					map.put("deltaTime", ((String[])_queue.mInParaObj[2])[1]);
					break;
				case 7:
					map.put("autoWageFlag", ((String[])_queue.mInParaObj[2])[1]);
					break;
				case 8:
					map.put("safeTime", ((String[])_queue.mInParaObj[2])[1]);
					break;
				}
				
				para=HttpComm.getJSONObject(map);	
				break;
			case IREQUESTRANDOMSTREETNUMARRAY_1:
				map.put("num", Integer.toString((Integer)_queue.mInParaObj[0]));
				
				para=HttpComm.getJSONObject(map);	
				break;
			case IBINDSOURCE:			
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("sourceID", (String)_queue.mInParaObj[1]);
				map.put("sourceType", Integer.toString((Integer)_queue.mInParaObj[2]));
				
				para=HttpComm.getJSONObject(map);	
				break;
			// Only weibo users whose mUserID is still empty are sent, in list order. The reply
			// handler walks the same list in the same order to match answers back, so the list
			// must not change between building the request and parsing the reply.
			case IREQUESTISUSER:	
				para=new JSONObject();
				JSONArray jsonArray5=new JSONArray();		
				ArrayList<Struct_WeiboUser> weiboUserList=(ArrayList<Struct_WeiboUser>) _queue.mInParaObj[0];
				for(int i=0;i<weiboUserList.size();i++)
				{
					Struct_WeiboUser weiboUser=weiboUserList.get(i);
					if(weiboUser.mUserID.equals("")==true)
					{
						map=new HashMap<String, String>();
						map.put("sourceID", weiboUser.mSourceID);
						map.put("sourceType", Integer.toString(weiboUser.mSourceType));
									
						jsonArray5.put(HttpComm.getJSONObject(map));					
					}
				}
				para.put("inArray", jsonArray5);
				break;
			case IADDGLOBALINFO:			
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("nickName", (String)_queue.mInParaObj[1]);
				map.put("type", Integer.toString((Integer)_queue.mInParaObj[2]));
				map.put("text", (String)_queue.mInParaObj[3]);
				
				para=HttpComm.getJSONObject(map);	
				break;
			// The type is an Integer in slot 0 and recordID is a Long in slot 1, converted with
			// Long.toString. Slot 2 is the output list.
			case IREQUESTGLOBALINFO:			
				map.put("type", Integer.toString((Integer)_queue.mInParaObj[0]));
				map.put("recordID", Long.toString((Long)_queue.mInParaObj[1]));
				
				para=HttpComm.getJSONObject(map);	
				break;	
			// Slot 0 is the notice ID as a Long, and slot 1 is the output list of notices.
			case IREQUESTNOTICE:			
				map.put("noticeID", Long.toString((Long)_queue.mInParaObj[0]));
				
				para=HttpComm.getJSONObject(map);	
				break;
			case IADDINVITATION:			
				map.put("inviterID", (String)_queue.mInParaObj[0]);
				map.put("sourceID", (String)_queue.mInParaObj[1]);
				map.put("sourceType", Integer.toString((Integer)_queue.mInParaObj[2]));
				map.put("nickName", (String)_queue.mInParaObj[3]);
				
				para=HttpComm.getJSONObject(map);	
				break;	
			case IREQUESTINVITATION:			
				map.put("inviterID", (String)_queue.mInParaObj[0]);
				
				para=HttpComm.getJSONObject(map);	
				break;	
			case IDELETESUCCESSINVITATION:			
				map.put("inviteeID", (String)_queue.mInParaObj[0]);
				
				para=HttpComm.getJSONObject(map);	
				break;	
			// For a steal, slot 0 is the stealer ID and slot 1 is the Struct_UserWage whose ID is
			// sent and which the reply overwrites. A fetch keeps the wage in slot 0 instead.
			case ISTEALWAGE:
				map.put("stealID", (String)_queue.mInParaObj[0]);
				map.put("wageID", Long.toString(((Struct_UserWage)_queue.mInParaObj[1]).mWageID));
				
				para=HttpComm.getJSONObject(map);	
				break;	
			case IFETCHWAGE:
				map.put("wageID", Long.toString(((Struct_UserWage)_queue.mInParaObj[0]).mWageID));
				
				para=HttpComm.getJSONObject(map);	
				break;	
			case IUSERJOINACTIVITY:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("style", (String)_queue.mInParaObj[1]);
				
				para=HttpComm.getJSONObject(map);	
				break;	
			// The activity-info request has no arguments. Its reply goes to the activity system in
			// game state, not to the queue.
			case IREQUESTACTIVITYINFO:
				para=new JSONObject();
				break;	
			case IREQUESTGPSFIGHTER:
				map.put("level", Integer.toString((Integer)_queue.mInParaObj[0]));
				
				para=HttpComm.getJSONObject(map);	
				break;
			// Slots 0 to 2 are inputs. Slot 3 must be a StringBuffer, because the reply appends
			// the returned gold value to it.
			case IREQUESTUSERNEWGIFT:
				map.put("userID", (String)_queue.mInParaObj[0]);
				map.put("client", (String)_queue.mInParaObj[1]);
				map.put("IMEI", (String)_queue.mInParaObj[2]);
					
				para=HttpComm.getJSONObject(map);
				break;
			// Unlisted IDs send an empty object instead of failing here.
			default:
				para=new JSONObject();
				break;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any cast, index, parse or JSON error lands here. Callers get null and have to treat
			// it as no request body.
			para=null;
		}
		return para;
	}
	
	/**
	 * Reads one reply into the queue. Each case first stores statusRes in mStatusRes, then a
	 * success test decides whether output slots or global state are filled. The test differs by
	 * interface. Most need a status above 0 and below 139000, some accept anything below 139000
	 * (so 0 also counts), and a few need exactly 1. There is no default case, so an unlisted ID
	 * leaves mStatusRes unchanged.
	 */
	private static void getSingleInterfaceResult(JSONObject _singleResJson,Struct_Queue _queue)
	{
		try
		{
			switch(_queue.mInterfaceID)
			{
			case IREGISTER:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				break;
			case ILOGIN:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				// Besides any status below 139000, 139005 also fills the four StringBuffers in
				// slots 5 to 8. append adds to whatever the buffers already hold, so they should
				// start empty to hold only this reply.
				if(_queue.mStatusRes<139000||_queue.mStatusRes==139005)
				{
					((StringBuffer)_queue.mInParaObj[5]).append(_singleResJson.getString("userID"));
					((StringBuffer)_queue.mInParaObj[6]).append(_singleResJson.getString("nowTime"));
					((StringBuffer)_queue.mInParaObj[7]).append(_singleResJson.getString("userOnlineTime"));
					((StringBuffer)_queue.mInParaObj[8]).append(_singleResJson.getString("maxStreetNum"));
				}
				break;
			case ILOGOUT:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				break;
			case ICREATEUSER:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				// Here a status of 0 or below also counts as success, and only maxStreetNum is
				// appended to the StringBuffer in slot 8.
				if(_queue.mStatusRes<139000)
				{
					((StringBuffer)_queue.mInParaObj[8]).append(_singleResJson.getString("maxStreetNum"));
				}
				break;
			case IREQUESTSTREETDATA:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				// Entry i of resArray is written to index i of the fixed arrays in the
				// Struct_StreetData. If resArray is longer than those arrays, the index error is
				// caught below and the status becomes 139015, with the earlier entries already
				// written.
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					((Struct_StreetData)_queue.mInParaObj[1]).mNum=(Integer)_queue.mInParaObj[0];
					((Struct_StreetData)_queue.mInParaObj[1]).mName=_singleResJson.getString("streetName");
					
					JSONArray jsonArray=_singleResJson.getJSONArray("resArray");
					for(int i=0;i<jsonArray.length();i++)
					{
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						((Struct_StreetData)_queue.mInParaObj[1]).mUserID[i]=jsonObject.getString("userID");
						((Struct_StreetData)_queue.mInParaObj[1]).mUserNickName[i]=jsonObject.getString("nickName");
						((Struct_StreetData)_queue.mInParaObj[1]).mHouseStyle[i]=jsonObject.getInt("houseStyle");
						((Struct_StreetData)_queue.mInParaObj[1]).mUserLevel[i]=jsonObject.getInt("userLevel");
					}			
				}
				break;
			case IMOVEHOUSE:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				break;

			// Messages are appended to the list in slot 2. The optional member array carries full
			// user records, which are appended to the GameUser list in slot 3.
			case IREQUESTUSERMESSAGE:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					JSONArray jsonArray=_singleResJson.getJSONArray("resArray");
					for(int i=0;i<jsonArray.length();i++)
					{
						// A message missing any field throws, which ends the loop with 139015.
						// Messages appended before that point stay in slot 2.
						Struct_UserMessage UserMessage=new Struct_UserMessage();
						
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						UserMessage.mMsgID=jsonObject.getInt("msgID");
						UserMessage.mType=jsonObject.getInt("type");
						UserMessage.mSubType=jsonObject.getInt("subType");
						UserMessage.mTitle=jsonObject.getString("title");
						UserMessage.mMessage=jsonObject.getString("message");
						UserMessage.mFightData=jsonObject.getString("fightData");
						UserMessage.mIncludingUserID=jsonObject.getString("includingUserID");
						UserMessage.mItemID=jsonObject.getInt("itemID");
						UserMessage.mMoney=jsonObject.getInt("money");
						UserMessage.mExp=jsonObject.getInt("exp");
						UserMessage.mIsSetTop=jsonObject.getInt("isSetTop");
						UserMessage.mIsOperated=jsonObject.getInt("isOperated");
						UserMessage.mTime=jsonObject.getString("time");
						UserMessage.mIsRead=jsonObject.getInt("isRead");
						
						((ArrayList<Struct_UserMessage>)_queue.mInParaObj[2]).add(UserMessage);
					}
					// member is optional in this reply. Without it, slot 3 stays as passed and
					// mStatusRes keeps the server's value.
					if(_singleResJson.has("member"))
					{
						JSONArray jsonArray1=_singleResJson.getJSONArray("member");
						for(int i=0;i<jsonArray1.length();i++)
						{
							JSONObject jsonObject=jsonArray1.getJSONObject(i);
							
							GameUser user=new GameUser(jsonObject.getString("userID"));
							
							// mStatusRes is overwritten by each member's parse result, so the last
							// member decides the final status. For example, members parsing to 1,
							// 1 and 0 leave 0. A member that fails is not added, but it does not
							// stop the loop.
							_queue.mStatusRes=analysisUserInfo(jsonObject, user);
							
							if(_queue.mStatusRes==1)
							{
								user.mHasData=true;
								((ArrayList<GameUser>)_queue.mInParaObj[3]).add(user);
							}
						}
					}
				}
				break;
			case IREQUESTUSERFRIEND:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					// With hasUserData 0, the member array holds plain ID strings. Otherwise each
					// element is a full user record parsed by analysisUserInfo, with the same rule
					// that the last member's result becomes the status.
					JSONArray jsonArray1=_singleResJson.getJSONArray("member");
					for(int i=0;i<jsonArray1.length();i++)
					{
						if(((Integer)_queue.mInParaObj[3]).intValue()==0)
						{
							((ArrayList<String>)_queue.mInParaObj[1]).add(jsonArray1.getString(i));
						}
						else
						{
							JSONObject jsonObject=jsonArray1.getJSONObject(i);
							
							GameUser user=new GameUser(jsonObject.getString("userID"));
							
							_queue.mStatusRes=analysisUserInfo(jsonObject, user);
							
							if(_queue.mStatusRes==1)
							{
								user.mHasData=true;
								((ArrayList<GameUser>)_queue.mInParaObj[2]).add(user);
							}
						}
					}
				}
				break;
			case IREQUESTUPDATEINFO:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					// The parsed version info replaces mUpdateInfo in the shared data pool. On a
					// failing status, the previous object is left in place.
					Game.mGamePoint.mDataPool.mUpdateInfo=new Struct_UpdateInfo();
					Game.mGamePoint.mDataPool.mUpdateInfo.mGameVersion=_singleResJson.getString("gameVersion");
					Game.mGamePoint.mDataPool.mUpdateInfo.mDatabaseVersion=_singleResJson.getString("databaseVersion");
					Game.mGamePoint.mDataPool.mUpdateInfo.mDownloadURL=_singleResJson.getString("downloadURL");
					Game.mGamePoint.mDataPool.mUpdateInfo.mUpdateIntro=_singleResJson.getString("memo");
				}
				break;
			case IDOWNLOADUSERDATA:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					// On success every field of the Struct_UserGameData in slot 1 is replaced from
					// the reply. The static setters pair with the getters that the upload request
					// used.
					Struct_UserGameData.setFateRemainCntToday(((Struct_UserGameData)_queue.mInParaObj[1]),_singleResJson.getInt("fateRemainCntToday"));
					Struct_UserGameData.setFateRefreshCntToday(((Struct_UserGameData)_queue.mInParaObj[1]),_singleResJson.getInt("fateRefreshCntToday"));
					Struct_UserGameData.setCombatCntToday(((Struct_UserGameData)_queue.mInParaObj[1]),_singleResJson.getInt("combatCntToday"));
					((Struct_UserGameData)_queue.mInParaObj[1]).mCombatDoneCntToday=_singleResJson.getInt("combatDoneCntToday");
					((Struct_UserGameData)_queue.mInParaObj[1]).mEmployeeWorkCntToday=_singleResJson.getInt("employeeWorkCntToday");
					((Struct_UserGameData)_queue.mInParaObj[1]).mTeachMyEmployeeCntToday=_singleResJson.getInt("teachMyEmployeeCntToday");
					Struct_UserGameData.setGetDiamond(((Struct_UserGameData)_queue.mInParaObj[1]),_singleResJson.getInt("getDiamond"));
					((Struct_UserGameData)_queue.mInParaObj[1]).mDataSavedTime=_singleResJson.getString("dataSavedTime");
					((Struct_UserGameData)_queue.mInParaObj[1]).mLastShakeTime=_singleResJson.getString("lastShakeTime");
					((Struct_UserGameData)_queue.mInParaObj[1]).mCombatDoneCntWhole=_singleResJson.getInt("combatDoneCntWhole");
					((Struct_UserGameData)_queue.mInParaObj[1]).mWinEvilCntWhole=_singleResJson.getInt("winEvilCntWhole");
					((Struct_UserGameData)_queue.mInParaObj[1]).mWinFameCntWhole=_singleResJson.getInt("winFameCntWhole");
					((Struct_UserGameData)_queue.mInParaObj[1]).mGPSEncounterWinCntWhole=_singleResJson.getInt("GPSEncounterWinCntWhole");
					((Struct_UserGameData)_queue.mInParaObj[1]).mGPSEncounterCntWhole=_singleResJson.getInt("GPSEncounterCntWhole");
					((Struct_UserGameData)_queue.mInParaObj[1]).mFightWinCntWhole=_singleResJson.getInt("fightWinCntWhole");
					((Struct_UserGameData)_queue.mInParaObj[1]).mFightWinStreakCntWhole=_singleResJson.getInt("fightWinStreakCntWhole");
					((Struct_UserGameData)_queue.mInParaObj[1]).mFightLoseCntWhole=_singleResJson.getInt("fightLoseCntWhole");
					((Struct_UserGameData)_queue.mInParaObj[1]).mFightLoseStreakCntWhole=_singleResJson.getInt("fightLoseStreakCntWhole");
					((Struct_UserGameData)_queue.mInParaObj[1]).mFightCntWhole=_singleResJson.getInt("fightCntWhole");
					((Struct_UserGameData)_queue.mInParaObj[1]).mTeachMyEmployeeCntWhole=_singleResJson.getInt("teachMyEmployeeCntWhole");
					((Struct_UserGameData)_queue.mInParaObj[1]).mTeachOtherEmployeeCntWhole=_singleResJson.getInt("teachOtherEmployeeCntWhole");
					((Struct_UserGameData)_queue.mInParaObj[1]).mStealCntWhole=_singleResJson.getInt("stealCntWhole");
					((Struct_UserGameData)_queue.mInParaObj[1]).mRobCntWhole=_singleResJson.getInt("robCntWhole");
					((Struct_UserGameData)_queue.mInParaObj[1]).mEmployCntWhole=_singleResJson.getInt("employCntWhole");
					((Struct_UserGameData)_queue.mInParaObj[1]).mInviteCntWhole=_singleResJson.getInt("inviteCntWhole");
					((Struct_UserGameData)_queue.mInParaObj[1]).mBuyCntWhole=_singleResJson.getInt("buyCntWhole");
					((Struct_UserGameData)_queue.mInParaObj[1]).mMissionCompleteCntWhole=_singleResJson.getInt("missionCompleteCntWhole");
					((Struct_UserGameData)_queue.mInParaObj[1]).mLoginCntWhole=_singleResJson.getInt("loginCntWhole");
					((Struct_UserGameData)_queue.mInParaObj[1]).mMaxFightEventID=_singleResJson.getInt("maxFightEventID");
					((Struct_UserGameData)_queue.mInParaObj[1]).mMaxQuestionEventID=_singleResJson.getInt("maxQuestionEventID");
					((Struct_UserGameData)_queue.mInParaObj[1]).mMaxSelectSideEventID=_singleResJson.getInt("maxSelectSideEventID");
					((Struct_UserGameData)_queue.mInParaObj[1]).mMaxSelectTendencyEventID=_singleResJson.getInt("maxSelectTendencyEventID");
					((Struct_UserGameData)_queue.mInParaObj[1]).mMaxVoteEventID=_singleResJson.getInt("maxVoteEventID");
					((Struct_UserGameData)_queue.mInParaObj[1]).mAcceptAwardTime=_singleResJson.getString("acceptAwardTime");
					if(((Struct_UserGameData)_queue.mInParaObj[1]).mAcceptAwardTime.equals(""))
						((Struct_UserGameData)_queue.mInParaObj[1]).mAcceptAwardTime="";
					((Struct_UserGameData)_queue.mInParaObj[1]).mAcceptAwardCnt=_singleResJson.getInt("acceptAwardCnt");
				}
				else
				{
					// On any failing status the game data is reset to starting values rather than
					// left as it was. That means one fate remaining, three combats, every other
					// counter and event ID 0, empty time strings, and dataSavedTime taken from
					// Common.getServerFormatDate. mStatusRes still holds the failing code, so a
					// later successful retry overwrites these values.
					Struct_UserGameData.setFateRemainCntToday(((Struct_UserGameData)_queue.mInParaObj[1]),1);
					Struct_UserGameData.setFateRefreshCntToday(((Struct_UserGameData)_queue.mInParaObj[1]),0);
					Struct_UserGameData.setCombatCntToday(((Struct_UserGameData)_queue.mInParaObj[1]),3);
					((Struct_UserGameData)_queue.mInParaObj[1]).mCombatDoneCntToday=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mEmployeeWorkCntToday=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mTeachMyEmployeeCntToday=0;
					Struct_UserGameData.setGetDiamond(((Struct_UserGameData)_queue.mInParaObj[1]),0);
					((Struct_UserGameData)_queue.mInParaObj[1]).mDataSavedTime=Common.getServerFormatDate();
					((Struct_UserGameData)_queue.mInParaObj[1]).mLastShakeTime="";
					((Struct_UserGameData)_queue.mInParaObj[1]).mCombatDoneCntWhole=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mWinEvilCntWhole=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mWinFameCntWhole=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mGPSEncounterWinCntWhole=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mGPSEncounterCntWhole=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mFightWinCntWhole=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mFightWinStreakCntWhole=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mFightLoseCntWhole=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mFightLoseStreakCntWhole=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mFightCntWhole=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mTeachMyEmployeeCntWhole=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mTeachOtherEmployeeCntWhole=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mStealCntWhole=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mRobCntWhole=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mEmployCntWhole=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mInviteCntWhole=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mBuyCntWhole=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mMissionCompleteCntWhole=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mLoginCntWhole=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mMaxFightEventID=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mMaxQuestionEventID=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mMaxSelectSideEventID=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mMaxSelectTendencyEventID=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mMaxVoteEventID=0;
					((Struct_UserGameData)_queue.mInParaObj[1]).mAcceptAwardTime="";
					((Struct_UserGameData)_queue.mInParaObj[1]).mAcceptAwardCnt=0;
				}
				break;
			case IDOWNLOADUSERMISSION:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					// The mission, achievement, event and prop downloads all append to the list in
					// slot 1 without clearing it first.
					JSONArray jsonArray=_singleResJson.getJSONArray("resArray");
					for(int i=0;i<jsonArray.length();i++)
					{
						Struct_UserMission UserMission=new Struct_UserMission();
						
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						UserMission.mMissionID=jsonObject.getInt("missionID");
						UserMission.mMissionState=jsonObject.getInt("missionState");
						UserMission.mMissionStartingTime=jsonObject.getString("missionStartingTime");
						UserMission.mMissionCompleteTime=jsonObject.getString("missionCompleteTime");
						
						((ArrayList<Struct_UserMission>)_queue.mInParaObj[1]).add(UserMission);
					}
				}
				break;
			case IDOWNLOADUSERACHIEVEMENT:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					JSONArray jsonArray=_singleResJson.getJSONArray("resArray");
					for(int i=0;i<jsonArray.length();i++)
					{
						Struct_UserAchievement userAchievement=new Struct_UserAchievement();
						
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						userAchievement.mID=jsonObject.getInt("achievementID");
						userAchievement.mCompleteStepNum=jsonObject.getInt("completeStepNum");
						
						((ArrayList<Struct_UserAchievement>)_queue.mInParaObj[1]).add(userAchievement);
					}
				}
				break;
			case IDOWNLOADUSEREVENT:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					JSONArray jsonArray=_singleResJson.getJSONArray("resArray");
					for(int i=0;i<jsonArray.length();i++)
					{
						Struct_UserEvent userEvent=new Struct_UserEvent();
						
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						userEvent.mEventID=jsonObject.getInt("eventID");
						userEvent.mEventStyle=jsonObject.getInt("eventStyle");
						userEvent.mIsComplete=jsonObject.getInt("isComplete");
						
						((ArrayList<Struct_UserEvent>)_queue.mInParaObj[1]).add(userEvent);
					}
				}
				break;
			case IDOWNLOADUSERPROPUSED:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					JSONArray jsonArray=_singleResJson.getJSONArray("resArray");
					for(int i=0;i<jsonArray.length();i++)
					{
						Struct_UserPropUsed userPropUsed=new Struct_UserPropUsed();
						
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						userPropUsed.mPropsID=jsonObject.getInt("propsID");
						userPropUsed.mStartingTime=jsonObject.getString("startingTime");
						userPropUsed.mPeriod=jsonObject.getInt("period");											
						
						((ArrayList<Struct_UserPropUsed>)_queue.mInParaObj[1]).add(userPropUsed);
					}
				}
				break;
			case IUPDATEUSERBASEINFO:
			case IUPDATEUSERGAMEPARA:
			case IUPDATEUSERCORPPARA:
			case IUPDATEUSEREMPLOYEENUM:
			case IUPDATEUSERAPPEARANCE:
			case IUPDATEUSERITEM:
			case IUPDATEUSERSKILL:
			case IUPDATEUSERIMPRESS:
			case IUPDATEUSERMESSAGE:
			case IADDUSERITEM:
			case IADDUSERSKILL:
			case IADDUSERIMPRESS:
				// These update and add replies carry only a status, and nothing in the queue is
				// changed besides mStatusRes.
				_queue.mStatusRes=_singleResJson.getInt("statusRes");			
				break;
			case IADDUSEREMPLOYEE:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");	
				// On success, the GameUser in slot 2 gets its employCnt and dimissionTime from the
				// reply, so the caller's copy matches the server after hiring.
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					((GameUser)_queue.mInParaObj[2]).mUserAttribute.mEmployCnt=_singleResJson.getInt("employCnt");
					((GameUser)_queue.mInParaObj[2]).mUserAttribute.mDimissionTime=_singleResJson.getString("dimissionTime");
				}
				break;
			case IADDUSERMESSAGE:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");	
				break;
			case IADDUSERFRIEND:
			case IDELETEUSERITEM:
			case IDELETEUSERSKILL:
			case IDELETEUSERIMPRESS:
			case ICLEARUSERIMPRESS:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				break;
			case IDELETEUSEREMPLOYEE:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");	
				// Unlike the add case, a status of 0 or below also updates dimissionTime on the
				// GameUser in slot 2.
				if(_queue.mStatusRes<139000)
				{
					((GameUser)_queue.mInParaObj[2]).mUserAttribute.mDimissionTime=_singleResJson.getString("dimissionTime");
				}
				break;
			case IDELETEUSERMESSAGE:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");	
				break;
			case IDELETEUSERFRIEND:
			case IENTERCONTEST:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				break;
			case IREQUESTFIGHTEVENT:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					// Each event reply builds one struct per resArray entry and appends it to slot
					// 1. The question, select-side, select-tendency and vote handlers below repeat
					// this pattern with their own fields.
					JSONArray jsonArray=_singleResJson.getJSONArray("resArray");
					for(int i=0;i<jsonArray.length();i++)
					{
						Struct_FightEvent fightEvent=new Struct_FightEvent();
						
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						fightEvent.mEventID=jsonObject.getInt("eventID");
						fightEvent.mEventName=jsonObject.getString("eventName");
						fightEvent.mEventInfo=jsonObject.getString("eventInfo");
						fightEvent.mIgnoreInfo=jsonObject.getString("ignoreInfo");
						fightEvent.mWinInfo=jsonObject.getString("winInfo");
						fightEvent.mWinExp=jsonObject.getInt("winExp");
						fightEvent.mWinMoney=jsonObject.getInt("winMoney");
						fightEvent.mWinItemID=jsonObject.getInt("winItemID");
						fightEvent.mLoseInfo=jsonObject.getString("loseInfo");
						fightEvent.mLoseExp=jsonObject.getInt("loseExp");
						fightEvent.mLoseMoney=jsonObject.getInt("loseMoney");
						fightEvent.mLoseItemID=jsonObject.getInt("loseItemID");
						
						((ArrayList<Struct_FightEvent>)_queue.mInParaObj[1]).add(fightEvent);
					}
				}
				break;
			case IREQUESTQUESTIONEVENT:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					JSONArray jsonArray=_singleResJson.getJSONArray("resArray");
					for(int i=0;i<jsonArray.length();i++)
					{
						Struct_QuestionEvent questionEvent=new Struct_QuestionEvent();
						
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						questionEvent.mEventID=jsonObject.getInt("eventID");
						questionEvent.mEventName=jsonObject.getString("eventName");
						questionEvent.mEventInfo=jsonObject.getString("eventInfo");
						questionEvent.mQuestion=jsonObject.getString("question");
						// The four answer texts are always read, whatever answerNum says, so the
						// reply must carry all four keys or the entry throws.
						questionEvent.mAnswerNum=jsonObject.getInt("answerNum");
						questionEvent.mAnswerOne=jsonObject.getString("answer1");
						questionEvent.mAnswerTwo=jsonObject.getString("answer2");
						questionEvent.mAnswerThree=jsonObject.getString("answer3");
						questionEvent.mAnswerFour=jsonObject.getString("answer4");
						questionEvent.mRightAnswerIndex=jsonObject.getInt("rightAnswerIndex");
						questionEvent.mRightInfo=jsonObject.getString("rightInfo");
						questionEvent.mRightExp=jsonObject.getInt("rightExp");
						questionEvent.mRightMoney=jsonObject.getInt("rightMoney");
						questionEvent.mRightItemID=jsonObject.getInt("rightItemID");
						questionEvent.mWrongInfo=jsonObject.getString("wrongInfo");
						questionEvent.mWrongExp=jsonObject.getInt("wrongExp");
						questionEvent.mWrongMoney=jsonObject.getInt("wrongMoney");
						questionEvent.mWrongItemID=jsonObject.getInt("wrongItemID");
						
						((ArrayList<Struct_QuestionEvent>)_queue.mInParaObj[1]).add(questionEvent);
					}
				}
				break;
			case IREQUESTSELECTSIDEEVENT:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					JSONArray jsonArray=_singleResJson.getJSONArray("resArray");
					for(int i=0;i<jsonArray.length();i++)
					{
						Struct_SelectSideEvent selectSideEvent=new Struct_SelectSideEvent();
						
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						selectSideEvent.mEventID=jsonObject.getInt("eventID");
						selectSideEvent.mEventName=jsonObject.getString("eventName");
						selectSideEvent.mEventInfo=jsonObject.getString("eventInfo");
						selectSideEvent.mSide1Info=jsonObject.getString("s1Info");
						selectSideEvent.mSide1WinInfo=jsonObject.getString("");
						selectSideEvent.mSide1WinExp=jsonObject.getInt("");
						selectSideEvent.mSide1WinMoney=jsonObject.getInt("");
						selectSideEvent.mSide1WinItemID=jsonObject.getInt("");
						selectSideEvent.mSide1LoseInfo=jsonObject.getString("s1LoseInfo");
						selectSideEvent.mSide1LoseExp=jsonObject.getInt("");
						selectSideEvent.mSide1LoseMoney=jsonObject.getInt("s1LoseMoney");
						selectSideEvent.mSide1LoseItemID=jsonObject.getInt("s1LoseItemID");
						selectSideEvent.mSide2Info=jsonObject.getString("s2Info");
						selectSideEvent.mSide2WinInfo=jsonObject.getString("");
						selectSideEvent.mSide2WinExp=jsonObject.getInt("");
						selectSideEvent.mSide2WinMoney=jsonObject.getInt("");
						selectSideEvent.mSide2WinItemID=jsonObject.getInt("");
						selectSideEvent.mSide2LoseInfo=jsonObject.getString("s2LoseInfo");
						selectSideEvent.mSide2LoseExp=jsonObject.getInt("");
						selectSideEvent.mSide2LoseMoney=jsonObject.getInt("s2LoseMoney");
						selectSideEvent.mSide2LoseItemID=jsonObject.getInt("s2LoseItemID");
						
						((ArrayList<Struct_SelectSideEvent>)_queue.mInParaObj[1]).add(selectSideEvent);
					}
				}
				break;
			case IREQUESTSELECTTENDENCYEVENT:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					JSONArray jsonArray=_singleResJson.getJSONArray("resArray");
					for(int i=0;i<jsonArray.length();i++)
					{
						Struct_SelectTendencyEvent SelectTendencyEvent=new Struct_SelectTendencyEvent();
						
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						SelectTendencyEvent.mEventID=jsonObject.getInt("eventID");
						SelectTendencyEvent.mEventName=jsonObject.getString("eventName");
						SelectTendencyEvent.mEventInfo=jsonObject.getString("eventInfo");
						SelectTendencyEvent.mSelect1Info=jsonObject.getString("s1Info");
						
						SelectTendencyEvent.mSelect1RewardInfo=jsonObject.getString("s1RewardInfo");
						SelectTendencyEvent.mSelect1RewardExp=jsonObject.getInt("s1RewardExp");
						SelectTendencyEvent.mSelect1RewardMoney=jsonObject.getInt("s1RewardMoney");
						SelectTendencyEvent.mSelect1RewardItemID=jsonObject.getInt("s1RewardItemID");
						
						SelectTendencyEvent.mSelect2Info=jsonObject.getString("s2Info");
						
						SelectTendencyEvent.mSelect2Win1Info=jsonObject.getString("");
						SelectTendencyEvent.mSelect2Win1Exp=jsonObject.getInt("");
						SelectTendencyEvent.mSelect2Win1Money=jsonObject.getInt("");
						SelectTendencyEvent.mSelect2Win1ItemID=jsonObject.getInt("");
						SelectTendencyEvent.mSelect2Win2Info=jsonObject.getString("");
						SelectTendencyEvent.mSelect2Win2Exp=jsonObject.getInt("");
						SelectTendencyEvent.mSelect2Win2Money=jsonObject.getInt("");
						SelectTendencyEvent.mSelect2Win2ItemID=jsonObject.getInt("");
						
						SelectTendencyEvent.mSelect2LoseInfo=jsonObject.getString("s2LoseInfo");
						SelectTendencyEvent.mSelect2LoseExp=jsonObject.getInt("");
						SelectTendencyEvent.mSelect2LoseMoney=jsonObject.getInt("s2LoseMoney");
						SelectTendencyEvent.mSelect2LoseItemID=jsonObject.getInt("s2LoseItemID");
						
						((ArrayList<Struct_SelectTendencyEvent>)_queue.mInParaObj[1]).add(SelectTendencyEvent);
					}
				}
				break;
			case IREQUESTVOTEEVENT:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					JSONArray jsonArray=_singleResJson.getJSONArray("resArray");
					for(int i=0;i<jsonArray.length();i++)
					{
						Struct_VoteEvent voteEvent=new Struct_VoteEvent();
						
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						voteEvent.mEventID=jsonObject.getInt("eventID");
						voteEvent.mEventName=jsonObject.getString("eventName");
						voteEvent.mEventInfo=jsonObject.getString("eventInfo");
						// optionNum is stored as sent, and all four option texts plus the max and
						// min reward fields are read for each entry.
						voteEvent.mOptionNum=jsonObject.getInt("optionNum");
						
						voteEvent.mOneInfo=jsonObject.getString("oneInfo");
						voteEvent.mTwoInfo=jsonObject.getString("twoInfo");
						voteEvent.mThreeInfo=jsonObject.getString("threeInfo");
						voteEvent.mFourInfo=jsonObject.getString("fourInfo");
						
						voteEvent.mMaxInfo=jsonObject.getString("maxInfo");
						voteEvent.mMaxExp=jsonObject.getInt("maxExp");
						voteEvent.mMaxMoney=jsonObject.getInt("maxMoney");
						voteEvent.mMaxItemID=jsonObject.getInt("maxItemID");
						
						voteEvent.mMinInfo=jsonObject.getString("minInfo");
						voteEvent.mMinExp=jsonObject.getInt("minExp");
						voteEvent.mMinMoney=jsonObject.getInt("minMoney");
						voteEvent.mMinItemID=jsonObject.getInt("minItemID");
						
						((ArrayList<Struct_VoteEvent>)_queue.mInParaObj[1]).add(voteEvent);
					}
				}
				break;
			case IREQUESTGPSENCOUNTER:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					// The encounter time comes from Common.getServerFormatDate at parse time
					// rather than from the reply, and mIsDone starts at 0.
					String nowTime=Common.getServerFormatDate();
					
					((Struct_UserGPSEncounter)_queue.mInParaObj[1]).mWinID=_singleResJson.getString("winID");
					((Struct_UserGPSEncounter)_queue.mInParaObj[1]).mLoseID=_singleResJson.getString("loseID");
					((Struct_UserGPSEncounter)_queue.mInParaObj[1]).mFightData=_singleResJson.getString("fightData");
					((Struct_UserGPSEncounter)_queue.mInParaObj[1]).mTime=nowTime;
					((Struct_UserGPSEncounter)_queue.mInParaObj[1]).mIsDone=0;
				}
				break;
			case IREQUESTCONTESTRESULT:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					// Contest results go to slot 2, and member users go to slot 3 with the same
					// rule that the last member's parse result becomes the status.
					JSONArray jsonArray44=_singleResJson.getJSONArray("resArray");
					for(int i=0;i<jsonArray44.length();i++)
					{
						Struct_ContestResult contestResult=new Struct_ContestResult();
						
						JSONObject jsonObject=jsonArray44.getJSONObject(i);
						contestResult.mContestID=jsonObject.getInt("ContestID");
						contestResult.mC16[0]=jsonObject.getString("");
						contestResult.mC16[1]=jsonObject.getString("");
						contestResult.mC16[2]=jsonObject.getString("");
						contestResult.mC16[3]=jsonObject.getString("");
						contestResult.mC16[4]=jsonObject.getString("");
						contestResult.mC16[5]=jsonObject.getString("");
						contestResult.mC16[6]=jsonObject.getString("");
						contestResult.mC16[7]=jsonObject.getString("");
						contestResult.mC16[8]=jsonObject.getString("");
						contestResult.mC16[9]=jsonObject.getString("");
						contestResult.mC16[10]=jsonObject.getString("");
						contestResult.mC16[11]=jsonObject.getString("");
						contestResult.mC16[12]=jsonObject.getString("");
						contestResult.mC16[13]=jsonObject.getString("");
						contestResult.mC16[14]=jsonObject.getString("");
						contestResult.mC16[15]=jsonObject.getString("");
						contestResult.mF16[0]=jsonObject.getString("");
						contestResult.mF16[1]=jsonObject.getString("");
						contestResult.mF16[2]=jsonObject.getString("");
						contestResult.mF16[3]=jsonObject.getString("");
						contestResult.mF16[4]=jsonObject.getString("");
						contestResult.mF16[5]=jsonObject.getString("");
						contestResult.mF16[6]=jsonObject.getString("");
						contestResult.mF16[7]=jsonObject.getString("");
						contestResult.mF16[8]=jsonObject.getString("");
						contestResult.mF16[9]=jsonObject.getString("");
						contestResult.mF16[10]=jsonObject.getString("");
						contestResult.mF16[11]=jsonObject.getString("");
						contestResult.mF16[12]=jsonObject.getString("");
						contestResult.mF16[13]=jsonObject.getString("");
						contestResult.mF16[14]=jsonObject.getString("");

						((ArrayList<Struct_ContestResult>)_queue.mInParaObj[2]).add(contestResult);
					}
					if(_singleResJson.has("member"))
					{
						JSONArray jsonArray1=_singleResJson.getJSONArray("member");
						for(int i=0;i<jsonArray1.length();i++)
						{
							JSONObject jsonObject=jsonArray1.getJSONObject(i);
							
							GameUser user=new GameUser(jsonObject.getString("userID"));
							
							_queue.mStatusRes=analysisUserInfo(jsonObject, user);
							
							if(_queue.mStatusRes==1)
							{
								user.mHasData=true;
								((ArrayList<GameUser>)_queue.mInParaObj[3]).add(user);
							}
						}
					}
				}
				break;
			case IUPLOADUSERDATA:
			case IUPLOADUSERMISSION:
			case IUPLOADUSERACHIEVEMENT:
			case IUPLOADUSERPROPUSED:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				break;
			case IREQUESTUSERIDARRAY:
				Log.e("StreetFights", "Class:**AccessServerInterface** "
						+"getSingleInterfaceResult() IREQUESTUSERIDARRAY singleResJson="+_singleResJson.toString());
				// After the raw reply is logged, each returned userID is appended to the String
				// list in slot 1.
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					JSONArray jsonArray=_singleResJson.getJSONArray("resArray");
					for(int i=0;i<jsonArray.length();i++)
					{
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						((ArrayList<String>)_queue.mInParaObj[1]).add(jsonObject.getString("userID"));
					}
				}
				break;
			case IREQUESTRANKING:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				// Each ranking array becomes rows of four strings: user ID, nickname, city and
				// value. The money value is read as a string, while the others are read as ints
				// and converted, so every list holds text. Rows are appended to the lists inside
				// the Struct_Ranking in slot 2.
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					((Struct_Ranking)_queue.mInParaObj[2]).mMyLevelRanking=_singleResJson.getInt("myRanking");
					
					JSONArray jsonArray=_singleResJson.getJSONArray("moneyArray");
					for(int i=0;i<jsonArray.length();i++)
					{
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						String[] rankingStrArray=new String[4];
						rankingStrArray[0]=jsonObject.getString("userID");
						rankingStrArray[1]=jsonObject.getString("nickName");
						rankingStrArray[2]=jsonObject.getString("city");
						rankingStrArray[3]=jsonObject.getString("value");
						
						((Struct_Ranking)_queue.mInParaObj[2]).mMoneyRankingList.add(rankingStrArray);
					}
					JSONArray jsonArray1=_singleResJson.getJSONArray("levelArray");
					for(int i=0;i<jsonArray1.length();i++)
					{
						JSONObject jsonObject=jsonArray1.getJSONObject(i);
						String[] rankingStrArray=new String[4];
						rankingStrArray[0]=jsonObject.getString("userID");
						rankingStrArray[1]=jsonObject.getString("nickName");
						rankingStrArray[2]=jsonObject.getString("city");
						rankingStrArray[3]=Integer.toString(jsonObject.getInt("value"));
						
						((Struct_Ranking)_queue.mInParaObj[2]).mLevelRankingList.add(rankingStrArray);
					}
					JSONArray jsonArray2=_singleResJson.getJSONArray("");
					for(int i=0;i<jsonArray2.length();i++)
					{
						JSONObject jsonObject=jsonArray2.getJSONObject(i);
						String[] rankingStrArray=new String[4];
						rankingStrArray[0]=jsonObject.getString("userID");
						rankingStrArray[1]=jsonObject.getString("nickName");
						rankingStrArray[2]=jsonObject.getString("city");
						rankingStrArray[3]=Integer.toString(jsonObject.getInt("value"));
						
						((Struct_Ranking)_queue.mInParaObj[2]).mBHRIRankingList.add(rankingStrArray);
					}
					JSONArray jsonArray3=_singleResJson.getJSONArray("goodAndEvilArray");
					for(int i=0;i<jsonArray3.length();i++)
					{
						JSONObject jsonObject=jsonArray3.getJSONObject(i);
						String[] rankingStrArray=new String[4];
						rankingStrArray[0]=jsonObject.getString("userID");
						rankingStrArray[1]=jsonObject.getString("nickName");
						rankingStrArray[2]=jsonObject.getString("city");
						rankingStrArray[3]=Integer.toString(jsonObject.getInt("value"));
						
						((Struct_Ranking)_queue.mInParaObj[2]).mEvilRankingList.add(rankingStrArray);
					}
				}
				break;
			case IREQUESTCONTESTINFO:
				// This case has no success test. num and signUp are written into the int array in
				// slot 1 whatever the status, and a reply without them throws and becomes 139015.
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				((int[])_queue.mInParaObj[1])[0]=_singleResJson.getInt("num");
				((int[])_queue.mInParaObj[1])[1]=_singleResJson.getInt("signUp");
				break;
			case ISEARCH:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					JSONArray jsonArray=_singleResJson.getJSONArray("resArray");
					for(int i=0;i<jsonArray.length();i++)
					{
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						((ArrayList<String>)_queue.mInParaObj[2]).add(jsonObject.getString("value"));
					}
				}
				break;
			case IADDBILL:
				Log.e("StreetFights", "Class:**AccessServerInterface** "
						+"getSingleInterfaceResult() IADDBILL: statusRes = "+_singleResJson.optInt("statusRes"));
				// Only an exact status of 1 stores the new billID into the Struct_Bill in slot 1.
				// For bill style 4, the reply also sets two static fields on Wnd_Prepaid, so they
				// are shared by every later use of that class.
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes==1)
				{
					((Struct_Bill)_queue.mInParaObj[1]).mBillID=_singleResJson.getString("billID");
					
					if(((Struct_Bill)_queue.mInParaObj[1]).mBillStyle==4)
					{
						Wnd_Prepaid.mRsaPrivate=_singleResJson.getString("privateKey");
						Wnd_Prepaid.mNotifyUrl=_singleResJson.getString("callback");
					}
				}
				break;
			case IREQUESTBILL:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					// Every entry is written into the single Struct_Bill in slot 1, so with two
					// entries the second entry's values remain.
					JSONArray jsonArray44=_singleResJson.getJSONArray("resArray");
					for(int i=0;i<jsonArray44.length();i++)
					{
						JSONObject jsonObject=jsonArray44.getJSONObject(i);
						((Struct_Bill)_queue.mInParaObj[1]).mBillID=jsonObject.getString("billID");
						((Struct_Bill)_queue.mInParaObj[1]).mBillStyle=jsonObject.getInt("billStyle");
						((Struct_Bill)_queue.mInParaObj[1]).mPayMoney=jsonObject.getInt("payMoney");
						((Struct_Bill)_queue.mInParaObj[1]).mExchangeMoney=jsonObject.getInt("exchangeMoney");
						((Struct_Bill)_queue.mInParaObj[1]).mGiftMoney=jsonObject.getInt("giftMoney");
						((Struct_Bill)_queue.mInParaObj[1]).mPayStatus=jsonObject.getInt("payStatus");
						((Struct_Bill)_queue.mInParaObj[1]).mExchangeStatus=jsonObject.getInt("exchangeStatus");
						((Struct_Bill)_queue.mInParaObj[1]).mPayTime=jsonObject.getString("payTime");
						((Struct_Bill)_queue.mInParaObj[1]).mExchangeTime=jsonObject.getString("exchangeTime");
					}
				}
				break;
			case IREQUESTBILLLIST:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					JSONArray jsonArray5=_singleResJson.getJSONArray("resArray");
					for(int i=0;i<jsonArray5.length();i++)
					{
						JSONObject jsonObject=jsonArray5.getJSONObject(i);
						// Each entry becomes a new Struct_Bill appended to the list in slot 3.
						Struct_Bill bill=new Struct_Bill();
						bill.mBillID=jsonObject.getString("billID");
						bill.mBillStyle=jsonObject.getInt("billStyle");
						bill.mPayMoney=jsonObject.getInt("payMoney");
						bill.mExchangeMoney=jsonObject.getInt("exchangeMoney");
						bill.mGiftMoney=jsonObject.getInt("giftMoney");
						bill.mPayStatus=jsonObject.getInt("payStatus");
						bill.mExchangeStatus=jsonObject.getInt("exchangeStatus");
						bill.mPayTime=jsonObject.getString("payTime");
						bill.mExchangeTime=jsonObject.getString("exchangeTime");
						
						((ArrayList<Struct_Bill>)_queue.mInParaObj[3]).add(bill);
					}
				}
				break;
			case IUPDATEBILL:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				break;
			case IREQUESTUSERINFOCACHE:
			case IREQUESTUSERINFO:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				// A status below 139000, 0 included, passes the reply itself to analysisUserInfo,
				// whose result replaces mStatusRes. A result of 1 marks the GameUser in slot 0 as
				// having data, while 0 and 139015 are passed on as the status.
				if(_queue.mStatusRes<139000)
				{
					_queue.mStatusRes=analysisUserInfo(_singleResJson, ((GameUser)_queue.mInParaObj[0]));
					
					if(_queue.mStatusRes==1)
					{
						((GameUser)_queue.mInParaObj[0]).mHasData=true;
					}
				}
				break;
			case IUPDATEUSERATTRIBUTE:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes<139000)
				{
					// The attribute is parsed into a fresh struct and swapped in only if every
					// field parsed. A partial reply therefore leaves the user's old attribute
					// untouched and reports 139015.
					Struct_UserAttribute userAttribute=new Struct_UserAttribute();
					if(analysisUserAttribute(_singleResJson, userAttribute))
					{
						((GameUser)_queue.mInParaObj[0]).mUserAttribute=userAttribute;
					}
					else
						_queue.mStatusRes=139015;
				}
				break;
			case IREQUESTFREEUSERARRAY:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					// Uses the same split as the friend reply. Plain IDs go into slot 1 when slot
					// 3 is 0, and full users go into slot 2 otherwise, with each member's parse
					// result overwriting mStatusRes.
					JSONArray jsonArray1=_singleResJson.getJSONArray("member");
					for(int i=0;i<jsonArray1.length();i++)
					{
						if(((Integer)_queue.mInParaObj[3]).intValue()==0)
						{
							((ArrayList<String>)_queue.mInParaObj[1]).add(jsonArray1.getString(i));
						}
						else
						{
							JSONObject jsonObject=jsonArray1.getJSONObject(i);
							
							GameUser user=new GameUser(jsonObject.getString("userID"));
							
							_queue.mStatusRes=analysisUserInfo(jsonObject, user);
							
							if(_queue.mStatusRes==1)
							{
								user.mHasData=true;
								((ArrayList<GameUser>)_queue.mInParaObj[2]).add(user);
							}
						}
					}
				}
				break;
			case IOPERATEUSEREMPLOYEE:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				Log.e("StreetFights", "Class:**AccessServerInterface** "
						+"getSingleInterfaceResult() IOPERATEUSEREMPLOYEE singleResJson = "+_singleResJson.toString());

				// Any status below 139000 copies the server's view of the employee back into the
				// Struct_UserEmployee in slot 1. Every operation style therefore ends with the
				// same full refresh of that object.
				if(_queue.mStatusRes<139000)
				{
					((Struct_UserEmployee)_queue.mInParaObj[1]).mEmployeeMood=_singleResJson.getInt("employeeMood");
					((Struct_UserEmployee)_queue.mInParaObj[1]).mJobID=_singleResJson.getInt("jobID");
					((Struct_UserEmployee)_queue.mInParaObj[1]).mJobStartingTime=_singleResJson.getString("jobStartingTime");
					((Struct_UserEmployee)_queue.mInParaObj[1]).mJobPay=_singleResJson.getInt("jobPay");
					((Struct_UserEmployee)_queue.mInParaObj[1]).mIsStealed=_singleResJson.getInt("isStealed");
					((Struct_UserEmployee)_queue.mInParaObj[1]).mStealID=_singleResJson.getString("stealID");
					((Struct_UserEmployee)_queue.mInParaObj[1]).mFeed=_singleResJson.getInt("feed");
					((Struct_UserEmployee)_queue.mInParaObj[1]).mFeedStartingTime=_singleResJson.getString("feedStartingTime");
					((Struct_UserEmployee)_queue.mInParaObj[1]).mFlip=_singleResJson.getInt("flip");
					((Struct_UserEmployee)_queue.mInParaObj[1]).mFlipStartingTime=_singleResJson.getString("flipStartingTime");
					((Struct_UserEmployee)_queue.mInParaObj[1]).mCreateTime=_singleResJson.getString("createTime");
					((Struct_UserEmployee)_queue.mInParaObj[1]).mDeductCnt=_singleResJson.getInt("deductCnt");
					((Struct_UserEmployee)_queue.mInParaObj[1]).mAutoWageFlag=_singleResJson.getInt("autoWageFlag");
					((Struct_UserEmployee)_queue.mInParaObj[1]).mSafeTime=_singleResJson.getString("safeTime");
				}
				break;
			case IREQUESTRANDOMSTREETNUMARRAY_1: 
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					// Each returned street number is appended to the Integer list in slot 1.
					JSONArray jsonArray=_singleResJson.getJSONArray("resArray");
					for(int i=0;i<jsonArray.length();i++)
					{
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						((ArrayList<Integer>)_queue.mInParaObj[1]).add(jsonObject.getInt("streetNum"));
					}
				}
				break;
			case IBINDSOURCE:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				break;
			case IREQUESTISUSER:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes<139000)
				{
					// The reply is matched to the request by order. The counter id advances only
					// on users whose mUserID is still empty, the same users the request sent. With
					// users A (empty), B (set) and C (empty) and reply IDs r0 and r1, A gets r0, C
					// gets r1 and B is untouched. A shorter reply leaves the remaining users
					// empty.
					int id=0;
					
					JSONArray jsonArray1=_singleResJson.getJSONArray("resArray");
					ArrayList<Struct_WeiboUser> weiboUserList=(ArrayList<Struct_WeiboUser>) _queue.mInParaObj[0];
					for(int i=0;i<weiboUserList.size();i++)
					{
						Struct_WeiboUser weiboUser=weiboUserList.get(i);
						if(weiboUser.mUserID.equals("")==true
								&&id<jsonArray1.length())
						{
							weiboUser.mUserID=jsonArray1.getString(id);
							id++;
						}
					}					
				}
				break;
			case IADDGLOBALINFO:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				break;
			case IREQUESTGLOBALINFO:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					// Global info records are appended to slot 2 here. Notices, in the next case,
					// go to slot 1.
					JSONArray jsonArray=_singleResJson.getJSONArray("resArray");
					for(int i=0;i<jsonArray.length();i++)
					{
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						
						Struct_GlobalInfo globalInfo=new Struct_GlobalInfo();
						globalInfo.mRecordID=jsonObject.getLong("recordID");
						globalInfo.mUserID=jsonObject.getString("userID");
						globalInfo.mNickName=jsonObject.getString("nickName");
						globalInfo.mType=jsonObject.getInt("type");
						globalInfo.mText=jsonObject.getString("text");
						globalInfo.mTime=jsonObject.getString("time");
						((ArrayList<Struct_GlobalInfo>)_queue.mInParaObj[2]).add(globalInfo);
					}
				}
				break;	
			case IREQUESTNOTICE:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes>0
						&&_queue.mStatusRes<139000)
				{
					JSONArray jsonArray=_singleResJson.getJSONArray("resArray");
					for(int i=0;i<jsonArray.length();i++)
					{
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						
						Struct_Notice notice=new Struct_Notice();
						notice.mNoticeID=jsonObject.getLong("noticeID");
						notice.mType=jsonObject.getInt("type");
						notice.mTitle=jsonObject.getString("title");
						notice.mText=jsonObject.getString("text");
						((ArrayList<Struct_Notice>)_queue.mInParaObj[1]).add(notice);
					}
				}
				break;	
			case IADDINVITATION:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				break;	
			case IREQUESTINVITATION:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				// Invitations are read for any status below 139000, 0 included, and appended to
				// the list in slot 1.
				if(_queue.mStatusRes<139000)
				{
					JSONArray jsonArray=_singleResJson.getJSONArray("resArray");
					for(int i=0;i<jsonArray.length();i++)
					{
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						
						Struct_Invitation invitation=new Struct_Invitation();
						invitation.mSourceID=jsonObject.getString("sourceID");
						invitation.mSourceType=jsonObject.getInt("sourceType");
						invitation.mNickName=jsonObject.getString("nickName");
						invitation.mInviteeID=jsonObject.getString("inviteeID");
						((ArrayList<Struct_Invitation>)_queue.mInParaObj[1]).add(invitation);
					}
				}
				break;	
			case IDELETESUCCESSINVITATION:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				break;	
			case ISTEALWAGE:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				// Steal and fetch copy the full wage record from the reply back into the wage
				// object, slot 1 for a steal and slot 0 for a fetch.
				if(_queue.mStatusRes<139000)
				{			
					((Struct_UserWage)_queue.mInParaObj[1]).mWageID=_singleResJson.getLong("wageID");
					((Struct_UserWage)_queue.mInParaObj[1]).mUserID=_singleResJson.getString("userID");
					((Struct_UserWage)_queue.mInParaObj[1]).mEmployerID=_singleResJson.getString("employerID");
					((Struct_UserWage)_queue.mInParaObj[1]).mWage=_singleResJson.getInt("wage");
					((Struct_UserWage)_queue.mInParaObj[1]).mTime=_singleResJson.getString("time");
					((Struct_UserWage)_queue.mInParaObj[1]).mStealID=_singleResJson.getString("stealID");
					((Struct_UserWage)_queue.mInParaObj[1]).mFetchFlag=_singleResJson.getInt("fetchFlag");
				}
				break;
			case IFETCHWAGE:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes<139000)
				{			
					((Struct_UserWage)_queue.mInParaObj[0]).mWageID=_singleResJson.getLong("wageID");
					((Struct_UserWage)_queue.mInParaObj[0]).mUserID=_singleResJson.getString("userID");
					((Struct_UserWage)_queue.mInParaObj[0]).mEmployerID=_singleResJson.getString("employerID");
					((Struct_UserWage)_queue.mInParaObj[0]).mWage=_singleResJson.getInt("wage");
					((Struct_UserWage)_queue.mInParaObj[0]).mTime=_singleResJson.getString("time");
					((Struct_UserWage)_queue.mInParaObj[0]).mStealID=_singleResJson.getString("stealID");
					((Struct_UserWage)_queue.mInParaObj[0]).mFetchFlag=_singleResJson.getInt("fetchFlag");
				}
				break;
			case IUSERJOINACTIVITY:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				break;	
			case IREQUESTACTIVITYINFO:
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				// Only status 1 replaces mActivityInfo in the activity system. Any other status
				// keeps the previous object.
				if(_queue.mStatusRes==1)
				{
					Game.mGamePoint.mActivityDataSystem.mActivityInfo=new Struct_ActivityInfo();
					Game.mGamePoint.mActivityDataSystem.mActivityInfo.mStartTime=_singleResJson.getString("startTime");
					Game.mGamePoint.mActivityDataSystem.mActivityInfo.mEndTime=_singleResJson.getString("endTime");
					Game.mGamePoint.mActivityDataSystem.mActivityInfo.mUrl=_singleResJson.getString("url");
					Game.mGamePoint.mActivityDataSystem.mActivityInfo.mTitle=_singleResJson.getString("title");
				}
				break;
			case IREQUESTGPSFIGHTER:
				Log.e("StreetFights", "Class:**AccessServerInterface** "
						+"getSingleInterfaceResult() IREQUESTGPSFIGHTER singleResJson="+_singleResJson.toString());
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				if(_queue.mStatusRes<139000)
				{
					// Each resArray element is a plain user ID string, appended to the list in
					// slot 1.
					JSONArray jsonArray=_singleResJson.getJSONArray("resArray");
					for(int i=0;i<jsonArray.length();i++)
					{
						String userID=jsonArray.getString(i);
						((ArrayList<String>)_queue.mInParaObj[1]).add(userID);
					}
				}
				break;
			case IREQUESTUSERNEWGIFT:
				Log.e("StreetFights", "Class:**AccessServerInterface** "
						+"getSingleInterfaceResult() IREQUESTUSERNEWGIFT singleResJson="+_singleResJson.toString());
				_queue.mStatusRes=_singleResJson.getInt("statusRes");
				// On status 1, the gold value is appended as text to the StringBuffer in slot 3.
				if(_queue.mStatusRes==1)
				{
					((StringBuffer)_queue.mInParaObj[3]).append(_singleResJson.getString("gold"));
				}
				break;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// A JSON error, a wrong slot type or a null reply all end here as 139015, which the
			// callers' test for statuses of 139000 and above treats as a failure.
			_queue.mStatusRes=139015;
		}
	}
	
	/**
	 * Sends one queue once, with no logging or retry. The request JSON is used without a null
	 * check, so mInParaObj must match the layout that interface expects.
	 */
	public static void doRequestSingleInterface(Struct_Queue _queue)
	{
		String url=getInterfaceUrl(_queue.mInterfaceID);
		
		JSONObject req=getSingleInterfaceRequestJson(_queue);
       	ArrayList<NameValuePair> changePara=new ArrayList<NameValuePair>();
       	// Every interface except update-info is sent through Encrypt.encrypt with isEncrypt set to
       	// 1. Update-info goes as plain JSON.
       	if(_queue.mInterfaceID!=IREQUESTUPDATEINFO)
		{
       		changePara.add(new BasicNameValuePair("data",Encrypt.encrypt(req.toString())));
       		changePara.add(new BasicNameValuePair("isEncrypt","1"));
		}
		else
			changePara.add(new BasicNameValuePair("data",req.toString()));
		
		// Register, login and update-info go without userID and sessionID. All others send both,
		// encrypted with the request JSON's length as the second argument. userID falls back to
		// encrypting an empty string when the data pool has no mMine yet.
		if(_queue.mInterfaceID!=IREQUESTUPDATEINFO&&
				_queue.mInterfaceID!=IREGISTER&&_queue.mInterfaceID!=ILOGIN)
		{
			if(Game.mGamePoint.mDataPool.mMine!=null)
			{
				changePara.add(new BasicNameValuePair("userID",Encrypt.encrypt(Game.mGamePoint.mDataPool.mMine.mUserID,
						req.toString().length())));
			}
			else
			{
				changePara.add(new BasicNameValuePair("userID",Encrypt.encrypt("",
						req.toString().length())));
			}
			changePara.add(new BasicNameValuePair("sessionID",Encrypt.encrypt(Game.mGamePoint.mSessionID,
					req.toString().length())));
		}
		
		JSONObject res;
       	// The third httpPost argument is true for everything except update-info, matching the
       	// encryption choice above.
       	if(_queue.mInterfaceID!=IREQUESTUPDATEINFO)
       		res=HttpComm.httpPost(url, changePara,true);
       	else
       		res=HttpComm.httpPost(url, changePara,false);

       	// The reply is parsed even if httpPost returned null, in which case
       	// getSingleInterfaceResult records 139015.
       	getSingleInterfaceResult(res, _queue);
	}
	
	/**
	 * Builds and sends the same request as doRequestSingleInterface, then applies failure handling
	 * based on mStatusRes.
	 */
	public static void requestSingleInterface(Struct_Queue _queue)
	{	
		String url=getInterfaceUrl(_queue.mInterfaceID);

		JSONObject req=getSingleInterfaceRequestJson(_queue);

       	ArrayList<NameValuePair> changePara=new ArrayList<NameValuePair>();
       	if(_queue.mInterfaceID!=IREQUESTUPDATEINFO)
       	{
	       	changePara.add(new BasicNameValuePair("data",Encrypt.encrypt(req.toString())));
			changePara.add(new BasicNameValuePair("isEncrypt","1"));
    	}
		else
			changePara.add(new BasicNameValuePair("data",req.toString()));
		
		if(_queue.mInterfaceID!=IREQUESTUPDATEINFO&&
				_queue.mInterfaceID!=IREGISTER&&_queue.mInterfaceID!=ILOGIN)
		{
			if(Game.mGamePoint.mDataPool.mMine!=null)
			{
				changePara.add(new BasicNameValuePair("userID",Encrypt.encrypt(Game.mGamePoint.mDataPool.mMine.mUserID,
						req.toString().length())));
			}
			else
			{
				changePara.add(new BasicNameValuePair("userID",Encrypt.encrypt("",
						req.toString().length())));
			}
			changePara.add(new BasicNameValuePair("sessionID",Encrypt.encrypt(Game.mGamePoint.mSessionID,
					req.toString().length())));
		}
		
		JSONObject res=null;
   		if(_queue.mInterfaceID!=IREQUESTUPDATEINFO)
   			res=HttpComm.httpPost(url, changePara,true);
   		else
   			res=HttpComm.httpPost(url, changePara,false);
   		   		
		getSingleInterfaceResult(res, _queue);
		
		// A status of 139041 calls shutDoneByException and stops. Otherwise, when
		// HttpComm.needRequestAgain accepts the status and mCnt is below 3, mCnt is incremented
		// and the whole request is rebuilt and resent by recursion. A queue arriving with mCnt 0
		// is therefore sent at most four times. Output slots are not cleared between attempts, so
		// anything a failed attempt appended stays there.
		if(_queue.mStatusRes>=139000)
		{
			Log.e("StreetFights", "Class:**AccessServerInterface** "
				+"requestSingleInterface() url = "+url+" queue.mStatusRes = "+HttpComm.getExceptionStringEn(_queue.mStatusRes));
			if(_queue.mStatusRes==139041)
			{
				Game.mGamePoint.mBaseUI.shutDoneByException(139041);
			}
			else if(HttpComm.needRequestAgain(_queue.mStatusRes)==true
					&&_queue.mCnt<3)
			{
				Log.e("StreetFights", "Class:**AccessServerInterface** "
						+"requestSingleInterface() url = "+url+" recall requestSingleInterface");
				_queue.mCnt++;
				// The recursive call repeats the URL lookup, body building and parsing. Its own
				// failure check may recurse again until mCnt reaches 3.
				requestSingleInterface(_queue);
			}
		}
	}
	
	/**
	 * Wraps one queue's request for the batch call: the interface ID and queue ID as decimal
	 * strings, plus the request object under para. Any failure while building gives null.
	 */
	private static JSONObject packSingleInterfaceRequestJson(Struct_Queue _queue)
	{
		JSONObject json=null;
		try
		{
			JSONObject req=getSingleInterfaceRequestJson(_queue);
			
			json=new JSONObject();
			json.put("", Integer.toString(_queue.mInterfaceID));
			json.put("", Integer.toString(_queue.mQueueID));
			json.put("para",req);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			json=null;
		}
		return json;
	}
	
	/**
	 * Sends several queues in one encrypted post to IMultCall.do. Each queue's mQueueID is set to
	 * its list index, and the server's reply holds one object per queue under that index as a key.
	 * Each inner res object is parsed by getSingleInterfaceResult. Unlike the single path, every
	 * request here is encrypted and carries userID and sessionID, whatever its interface ID.
	 */
	public static void requestMultiInterface(ArrayList<Struct_Queue> _queueList)
	{
		try
		{
			String url=Const.URL+"IMultCall.do";
			
			JSONArray jsonArray=new JSONArray();			
			
			for(int i=0;i<_queueList.size();i++)
			{
				Struct_Queue queue=_queueList.get(i);
				// Queue IDs are reassigned on every call, so a batch retry reuses the same indices
				// and the reply keys still line up.
				queue.mQueueID=i;
								
				jsonArray.put(packSingleInterfaceRequestJson(queue));									
			}

			JSONObject jsonReq=new JSONObject();
			jsonReq.put("inArray", jsonArray);
			
			ArrayList<NameValuePair> changePara=new ArrayList<NameValuePair>();
			// The whole inArray wrapper is encrypted as one string. The length passed with userID
			// and sessionID is that of the wrapper, not of any single request.
			changePara.add(new BasicNameValuePair("data",Encrypt.encrypt(jsonReq.toString())));
			changePara.add(new BasicNameValuePair("isEncrypt","1"));
			
			if(Game.mGamePoint.mDataPool.mMine!=null)
			{
				changePara.add(new BasicNameValuePair("userID",Encrypt.encrypt(Game.mGamePoint.mDataPool.mMine.mUserID,
						jsonReq.toString().length())));
			}
			else
			{
				changePara.add(new BasicNameValuePair("userID",Encrypt.encrypt("",
						jsonReq.toString().length())));
			}
			changePara.add(new BasicNameValuePair("sessionID",Encrypt.encrypt(Game.mGamePoint.mSessionID,
					jsonReq.toString().length())));
			
			JSONObject jsonRes=HttpComm.httpPost(url, changePara,true);

			// A failing top-level status means no per-queue replies are read. The batch retry
			// counter is the first queue's mCnt, so from 0 the batch is resent at most three more
			// times. With an empty list, get(0) throws and the catch below ends the call. The
			// return keeps this failed reply from being parsed.
			int statusRes=jsonRes.getInt("statusRes");
			if(statusRes>=139000)
			{
				Log.e("StreetFights", "Class:**AccessServerInterface** "
					+"requestMultiInterface() url = "+url+" statusRes = "+HttpComm.getExceptionStringEn(statusRes));
				if(statusRes==139041)
				{
					Game.mGamePoint.mBaseUI.shutDoneByException(139041);
				}
				else if(HttpComm.needRequestAgain(statusRes)==true
						&&_queueList.get(0).mCnt<3)
				{
					Log.e("StreetFights", "Class:**AccessServerInterface** "
							+"requestMultiInterface() url = "+url+" recall requestMultiInterface");
					_queueList.get(0).mCnt++;
					requestMultiInterface(_queueList);
				}
				return ;
			}
			

			// Each queue's result is looked up by its index key. A missing key throws, and the
			// outer catch then skips every queue after it, leaving their mStatusRes as it was.
			for(int i=0;i<_queueList.size();i++)
			{
				Struct_Queue queue=_queueList.get(i);

				// 得到子json
				JSONObject theJSon = jsonRes.getJSONObject(Integer.toString(queue.mQueueID));
				// Each per-queue entry nests the actual reply under res, which is what
				// getSingleInterfaceResult expects.
				JSONObject res=theJSon.getJSONObject("res");
				
				getSingleInterfaceResult(res, queue);
				
				// A failing queue is retried alone on its own endpoint through
				// requestSingleInterface, which keeps counting on the same mCnt, while the rest of
				// the batch continues.
				if(queue.mStatusRes>=139000)
				{
					Log.e("StreetFights", "Class:**AccessServerInterface** "
							+"requestMultiInterface() interfaceURL = "+getInterfaceUrl(queue.mInterfaceID)+" queue.mStatusRes = "+HttpComm.getExceptionStringEn(queue.mStatusRes));
					if(queue.mStatusRes==139041)
					{
						Game.mGamePoint.mBaseUI.shutDoneByException(139041);
					}
					else if(HttpComm.needRequestAgain(queue.mStatusRes)==true
							&&queue.mCnt<3)
					{
						Log.e("StreetFights", "Class:**AccessServerInterface** "
								+"requestMultiInterface() interfaceURL = "+getInterfaceUrl(queue.mInterfaceID)+" recall requestSingleInterface");
						queue.mCnt++;
						requestSingleInterface(queue);
					}
				}		
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
	}
	
	
	/**
	 * Each analysis helper fills the given struct or list and returns false on any parse error.
	 * Fields set before the error stay set, so analysisUserInfo passes fresh objects and keeps
	 * them only when every part parsed.
	 */
	private static boolean analysisUserStreetData(JSONObject _jsonObject,Struct_UserStreetData _streetData)
	{
		boolean ret=true;
		try
		{
			_streetData.mStreetNum=_jsonObject.getInt("streetNum");
			_streetData.mStreetName=_jsonObject.getString("streetName");	
			_streetData.mDoorNum=_jsonObject.getInt("doorNum");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ret=false;
		}
		return ret;
	}
	
	private static boolean analysisUserBaseInfo(JSONObject _jsonObject,Struct_UserBaseInfo _user)
	{
		boolean ret=true;
		try
		{
			_user.mName=_jsonObject.getString("name");
			_user.mCity=_jsonObject.getString("city");
			_user.mBirth=_jsonObject.getString("birth");
			_user.mSex=_jsonObject.getInt("");
			_user.mQQ=_jsonObject.getString("QQ");
			_user.mEmail=_jsonObject.getString("email");
			_user.mIntro=_jsonObject.getString("intro");
			// lat and lon are read as doubles, matching the decimal strings that the base-info
			// update sends.
			_user.mLat=_jsonObject.getDouble("lat");
			_user.mLon=_jsonObject.getDouble("lon");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ret=false;
		}
		return ret;
	}
	
	private static boolean analysisUserGamePara(JSONObject _jsonObject,Struct_UserGamePara _gamePara)
	{
		boolean ret=true;
		try
		{
			_gamePara.mNickName=_jsonObject.getString("nickName");
			_gamePara.mTitle=_jsonObject.getString("title");
			_gamePara.mConstellation=_jsonObject.getInt("constellation");
			_gamePara.mBattleTitle=_jsonObject.getString("battleTitle");	
			// The head URL string is turned into the stored URL object through Global.getURL.
			_gamePara.mHeadUrl=Global.getURL(_jsonObject.getString("headUrl"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ret=false;
		}
		return ret;
	}
	
	private static boolean analysisUserAttribute(JSONObject _jsonObject,Struct_UserAttribute _attribute)
	{
		boolean ret=true;
		try
		{
			// Money and exp are read as longs and the other values as ints. Most values go through
			// static setters on Struct_UserAttribute rather than direct fields.
			Struct_UserAttribute.setMoney(_attribute,_jsonObject.getLong("money"));
			Struct_UserAttribute.setGold(_attribute,_jsonObject.getInt("gold"));
			Struct_UserAttribute.setBHRI(_attribute,_jsonObject.getInt(""));
			Struct_UserAttribute.setEvil(_attribute,_jsonObject.getInt("goodAndEvil"));
			Struct_UserAttribute.setLevel(_attribute,_jsonObject.getInt("level"));
			Struct_UserAttribute.setExp(_attribute,_jsonObject.getLong("exp"));
			Struct_UserAttribute.setCombatTendency(_attribute,_jsonObject.getInt("combatTendency"));
			Struct_UserAttribute.setCharmTendency(_attribute,_jsonObject.getInt("charmTendency"));
			Struct_UserAttribute.setOfLifeTendency(_attribute,_jsonObject.getInt("oflifeTendency"));
			_attribute.mEmployCnt=_jsonObject.getInt("employCnt");
			_attribute.mDimissionTime=_jsonObject.getString("dimissionTime");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ret=false;
		}
		return ret;
	}
	
	private static boolean analysisUserCorpPara(JSONObject _jsonObject,Struct_UserCorpPara _corpPara)
	{
		boolean ret=true;
		try
		{
			_corpPara.mHouseStyle=_jsonObject.getInt("houseStyle");
			_corpPara.mThemeIndex=_jsonObject.getInt("themeIndex");
			_corpPara.mSignature=_jsonObject.getString("signature");
			_corpPara.mGreetings=_jsonObject.getString("greetings");
			// The employee count goes through Struct_UserCorpPara.setEmployeeNum, pairing with
			// getEmployeeNum in the update request.
			Struct_UserCorpPara.setEmployeeNum(_corpPara,_jsonObject.getInt("employeeNum"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ret=false;
		}
		return ret;
	}
	
	private static boolean analysisUserAppearance(JSONObject _jsonObject,Struct_UserAppearance _appearance)
	{
		boolean ret=true;
		try
		{
			_appearance.mVirImgID=_jsonObject.getInt("");
			_appearance.mFaceImgID=_jsonObject.getInt("faceImgID");
			_appearance.mEyeImgID=_jsonObject.getInt("");
			_appearance.mNoseImgID=_jsonObject.getInt("noseImgID");
			_appearance.mLipImgID=_jsonObject.getInt("");
			_appearance.mHairImgID=_jsonObject.getInt("hairImgID");
			_appearance.mEarImgID=_jsonObject.getInt("");
			// Image data arrives as strings and is stored as bytes in the default charset, the
			// reverse of the appearance update request.
			_appearance.mFaceData=_jsonObject.getString("faceData").getBytes();
			_appearance.mEyeData=_jsonObject.getString("").getBytes();
			_appearance.mNoseData=_jsonObject.getString("noseData").getBytes();
			_appearance.mLipData=_jsonObject.getString("").getBytes();
			_appearance.mHairData=_jsonObject.getString("hairData").getBytes();
			_appearance.mEarData=_jsonObject.getString("").getBytes();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ret=false;
		}
		return ret;
	}
	
	private static boolean analysisUserItem(JSONObject _jsonObject,ArrayList<Struct_UserItem> _userItemList)
	{
		boolean ret=true;
		try
		{
			// Items, skills, impressions, employees and wages are each read from a resArray inside
			// their own section and appended to the list passed in.
			JSONArray jsonArray=_jsonObject.getJSONArray("resArray");
			for(int i=0;i<jsonArray.length();i++)
			{
				Struct_UserItem userItem=new Struct_UserItem();
				
				JSONObject jsonObject=jsonArray.getJSONObject(i);
				userItem.mItemID=jsonObject.getInt("itemID");
				userItem.mItemSubID=jsonObject.getInt("itemSubID");
				userItem.mRepeateID=jsonObject.getInt("repeateID");
				Struct_UserItem.setItemLevel(userItem,jsonObject.getInt("itemLevel"));
				Struct_UserItem.setStarNum(userItem,jsonObject.getInt("starNum"));
				userItem.mIsEquiped=jsonObject.getInt("isEquiped");
								
				_userItemList.add(userItem);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ret=false;
		}
		return ret;
	}
	
	private static boolean analysisUserSkill(JSONObject _jsonObject,ArrayList<Struct_UserSkill> _userSkillList)
	{
		boolean ret=true;
		try
		{
			JSONArray jsonArray=_jsonObject.getJSONArray("resArray");
			for(int i=0;i<jsonArray.length();i++)
			{
				Struct_UserSkill userSkill=new Struct_UserSkill();
				
				JSONObject jsonObject=jsonArray.getJSONObject(i);
				userSkill.mSkillID=jsonObject.getInt("skillID");
				// Skill level and exp go through the static setters, matching the getters that the
				// skill update and add requests use.
				Struct_UserSkill.setSkillLevel(userSkill,jsonObject.getInt("skillLevel"));
				Struct_UserSkill.setSkillExp(userSkill,jsonObject.getInt("skillExp"));
				userSkill.mEquipedPos=jsonObject.getInt("equipedPos");
				
				_userSkillList.add(userSkill);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ret=false;
		}
		return ret;
	}
	
	private static boolean analysisUserImpress(JSONObject _jsonObject,ArrayList<Struct_UserImpress> _userImpressList)
	{		
		boolean ret=true;
		try
		{
			JSONArray jsonArray=_jsonObject.getJSONArray("resArray");
			for(int i=0;i<jsonArray.length();i++)
			{
				Struct_UserImpress userImpress=new Struct_UserImpress();
				
				JSONObject jsonObject=jsonArray.getJSONObject(i);
				userImpress.mImpress=jsonObject.getString("impress");
				userImpress.mSourceID=jsonObject.getString("sourceID");
				userImpress.mTime=jsonObject.getString("time");
				userImpress.mSupportNum=jsonObject.getInt("supportNum");
				
				_userImpressList.add(userImpress);
			}
			// sort by time, newest first
			for(int i=0;i<_userImpressList.size()-1;i++)
			{
				for(int j=0;j<_userImpressList.size()-i-1;j++)
				{
					Struct_UserImpress userImpress1=_userImpressList.get(j);
					Struct_UserImpress userImpress2=_userImpressList.get(j+1);
					// This is a bubble sort on the raw time strings using String.compareTo, so the
					// order is lexicographic and follows chronology only when all times share one
					// fixed-width format. A swap removes the later element and reinserts it one
					// place earlier. For example, times t1, t3, t2 with t1 < t2 < t3 as strings
					// end as t3, t2, t1. With zero or one entry, the loops do nothing.
					if(userImpress1.mTime.compareTo(userImpress2.mTime)<0)
					{
						_userImpressList.remove(j+1);
						_userImpressList.add(j,userImpress2);
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ret=false;
		}
		return ret;
	}
	
	private static boolean analysisUserEmployee(JSONObject _jsonObject,ArrayList<Struct_UserEmployee> _userEmployeeList)
	{
		boolean ret=true;
		try
		{
			JSONArray jsonArray=_jsonObject.getJSONArray("resArray");
			for(int i=0;i<jsonArray.length();i++)
			{
				Struct_UserEmployee userEmployee=new Struct_UserEmployee();
				
				JSONObject jsonObject=jsonArray.getJSONObject(i);
				userEmployee.mEmployeeID=jsonObject.getString("employeeID");
				userEmployee.mEmployeeMood=jsonObject.getInt("employeeMood");
				userEmployee.mJobID=jsonObject.getInt("jobID");
				userEmployee.mJobStartingTime=jsonObject.getString("jobStartingTime");
				userEmployee.mJobPay=jsonObject.getInt("jobPay");
				userEmployee.mIsStealed=jsonObject.getInt("isStealed");
				userEmployee.mStealID=jsonObject.getString("stealID");	
				userEmployee.mFeed=jsonObject.getInt("feed");
				userEmployee.mFeedStartingTime=jsonObject.getString("feedStartingTime");
				userEmployee.mFlip=jsonObject.getInt("flip");
				userEmployee.mFlipStartingTime=jsonObject.getString("flipStartingTime");
				userEmployee.mCreateTime=jsonObject.getString("createTime");
				userEmployee.mDeductCnt=jsonObject.getInt("deductCnt");
				userEmployee.mAutoWageFlag=jsonObject.getInt("autoWageFlag");
				userEmployee.mSafeTime=jsonObject.getString("safeTime");
				
				_userEmployeeList.add(userEmployee);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ret=false;
		}
		return ret;
	}
	
	private static boolean analysisUserWage(JSONObject _jsonObject,ArrayList<Struct_UserWage> _userWageList)
	{
		boolean ret=true;
		try
		{
			JSONArray jsonArray=_jsonObject.getJSONArray("resArray");
			for(int i=0;i<jsonArray.length();i++)
			{
				Struct_UserWage userWage=new Struct_UserWage();				
				JSONObject jsonObject=jsonArray.getJSONObject(i);
				userWage.mWageID=jsonObject.getInt("wageID");
				userWage.mUserID=jsonObject.getString("userID");
				userWage.mEmployerID=jsonObject.getString("employerID");
				userWage.mWage=jsonObject.getInt("wage");
				userWage.mTime=jsonObject.getString("time");
				userWage.mStealID=jsonObject.getString("stealID");
				userWage.mFetchFlag=jsonObject.getInt("fetchFlag");
				
				_userWageList.add(userWage);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ret=false;
		}
		return ret;
	}
	
	/**
	 * Parses a composite user record into _user. It returns 1 on success, 0 when any section that
	 * carries its own statusRes reports 0, and 139015 on any parse failure or missing section.
	 * Sections are parsed into local objects first, and _user changes only when all succeed,
	 * except mEmployerID.
	 */
	private static int analysisUserInfo(JSONObject _jsonObject,GameUser _user)
	{
		int statusRes=139015;
		try
		{
			boolean ret=true;
			Struct_UserStreetData userStreetData=new Struct_UserStreetData();
			// streetData is optional. Its absence neither fails the parse nor replaces the user's
			// existing street data.
			if(_jsonObject.has("streetData"))
			{
				JSONObject jsonObject1=_jsonObject.getJSONObject("streetData");
				if(jsonObject1.getInt("statusRes")==0)
				{
					// A section whose statusRes is 0 ends the whole parse at once with 0 and
					// leaves _user unchanged. The callers add or flag a user only on 1.
					return 0;
				}
				else
				{
					if(ret&&analysisUserStreetData(jsonObject1, userStreetData))
					{
						ret=true;
					}
					else
						ret=false;
				}
			}

			String sourceID;
			int sourceType;
			// bindSource is required, and a record without it throws and yields 139015.
			JSONObject jsonObject2=_jsonObject.getJSONObject("bindSource");

			sourceID=jsonObject2.getString("sourceID");
			sourceType=jsonObject2.getInt("sourceType");

			JSONObject jsonObject3=_jsonObject.getJSONObject("baseInfo");
			Struct_UserBaseInfo userBaseInfo;
			if(jsonObject3.getInt("statusRes")==0)
			{
				return 0;
			}
			else
			{
				userBaseInfo=new Struct_UserBaseInfo();
				// ret short-circuits, so once a section fails, later analysis helpers are skipped.
				// getJSONObject still runs for each later section, so every section must be
				// present or the exception gives 139015 anyway.
				if(ret&&analysisUserBaseInfo(jsonObject3, userBaseInfo))
				{
					ret=true;
				}
				else
					ret=false;
			}
			
			JSONObject jsonObject4=_jsonObject.getJSONObject("gamePara");
			Struct_UserGamePara userGamePara;
			if(jsonObject4.getInt("statusRes")==0)
			{
				return 0;
			}
			else
			{
				userGamePara=new Struct_UserGamePara();
				if(ret&&analysisUserGamePara(jsonObject4, userGamePara))
				{
					ret=true;
				}
				else
					ret=false;
			}
			
			JSONObject jsonObject5=_jsonObject.getJSONObject("attribute");
			Struct_UserAttribute userAttribute;
			if(jsonObject5.getInt("statusRes")==0)
			{
				return 0;
			}
			else
			{
				userAttribute=new Struct_UserAttribute();
				if(ret&&analysisUserAttribute(jsonObject5, userAttribute))
				{
					ret=true;
				}
				else
					ret=false;
			}
			
			JSONObject jsonObject6=_jsonObject.getJSONObject("corpPara");
			Struct_UserCorpPara userCorpPara;
			if(jsonObject6.getInt("statusRes")==0)
			{
				return 0;
			}
			else
			{
				userCorpPara=new Struct_UserCorpPara();
				if(ret&&analysisUserCorpPara(jsonObject6, userCorpPara))
				{
					ret=true;
				}
				else
					ret=false;
			}
			
			JSONObject jsonObject7=_jsonObject.getJSONObject("appearance");
			Struct_UserAppearance userAppearance;
			if(jsonObject7.getInt("statusRes")==0)
			{
				return 0;
			}
			else
			{
				userAppearance=new Struct_UserAppearance();
				if(ret&&analysisUserAppearance(jsonObject7, userAppearance))
				{
					ret=true;
				}
				else
					ret=false;
			}
			
			// The item, skill, impression, employee and wage sections have no statusRes check of
			// their own and go straight to their helpers.
			JSONObject jsonObject8=_jsonObject.getJSONObject("item");
			ArrayList<Struct_UserItem> userItemList=new ArrayList<Struct_UserItem>();
			if(ret&&analysisUserItem(jsonObject8, userItemList))
			{
				ret=true;
			}
			else
				ret=false;

			JSONObject jsonObject9=_jsonObject.getJSONObject("skill");
			ArrayList<Struct_UserSkill> userSkillList=new ArrayList<Struct_UserSkill>();
			if(ret&&analysisUserSkill(jsonObject9, userSkillList))
			{
				ret=true;
			}
			else
				ret=false;
			
			JSONObject jsonObject10=_jsonObject.getJSONObject("impress");
			ArrayList<Struct_UserImpress> userImpressList=new ArrayList<Struct_UserImpress>();
			if(ret&&analysisUserImpress(jsonObject10, userImpressList))
			{
				ret=true;
			}
			else
				ret=false;
			
			JSONObject jsonObject11=_jsonObject.getJSONObject("employee");
			// mEmployerID is assigned straight away, so it changes even if the employee list or
			// the wage section then fails to parse.
			_user.mEmployerID=jsonObject11.getString("employerID");
			ArrayList<Struct_UserEmployee> userEmployeeList=new ArrayList<Struct_UserEmployee>();
			if(ret&&analysisUserEmployee(jsonObject11, userEmployeeList))
			{
				ret=true;
			}
			else
				ret=false;

			JSONObject jsonObject12=_jsonObject.getJSONObject("wage");
			ArrayList<Struct_UserWage> userWageList=new ArrayList<Struct_UserWage>();
			if(ret&&analysisUserWage(jsonObject12, userWageList))
			{
				ret=true;
			}
			else
				ret=false;
			
			// All parsed parts are committed together. The item list is first converted by the
			// shared mProcessUser into the user's pack.
			if(ret)
			{
				if(_jsonObject.has("streetData"))
					_user.mUserStreetData=userStreetData;
				_user.mSourceID=sourceID;
				_user.mSourceType=sourceType;
				_user.mUserBaseInfo=userBaseInfo;
				_user.mUserGamePara=userGamePara;
				_user.mUserAttribute=userAttribute;
				_user.mUserCorpPara=userCorpPara;
				_user.mUserAppearance=userAppearance;
				_user.mUserPack=Game.mGamePoint.mProcessUser.toUserPackList(userItemList);
				_user.mUserSkillList=userSkillList;
				_user.mUserImpressList=userImpressList;
				_user.mUserEmployeeList=userEmployeeList;
				_user.mUserWageList=userWageList;
			}

			// A false ret here means some helper returned false, which is reported as 139015, the
			// same as a thrown exception.
			statusRes=ret?1:139015;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			statusRes=139015;
		}
		return statusRes;
	}
}
