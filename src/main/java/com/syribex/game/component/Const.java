/*
 * Holds the game's shared constants: the server and download addresses, login and source codes,
 * scene, dialog and window frame indices, tip and battle codes, economy and retry limits, display
 * text arrays, and per-level tables indexed by level. The server address is read from the system
 * property once, when the class is first initialised, so setting the property later has no effect.
 * Frame indices are unique only within their own group, so a number must be read together with the
 * group it came from. Every field is final except WORDFILTER, and the elements of the final arrays
 * can still be overwritten.
 */
package com.syribex.game.component;

public class Const
{
    public static final String PUBLISHVERSION = "";     
    
    // 服务器地址 (the system property streetfights.server points the game at another server)
    public static final String URL = System.getProperty("streetfights.server", "http://203.0.113.10:8080/streetstroke/");

    // 下载地址
    public static final String DOWNLOADURL = "http://203.0.113.10";

    public static final String DATABASEVERSION = "1.1.002";

    // 游戏渠道编号
    public static final String YDFID = "1000";

    public static final int SOURCE_TRYPLAY = 0; // 试玩登录

    public static final int SOURCE_QQ = 1; // QQ空间

    public static final int SOURCE_SINA = 2; // 新浪微博

    // 登录方式
    public static final int LOGIN_TRYPLAY = 0;
    /**
     * Codes 0 to 2 match SOURCE_TRYPLAY, SOURCE_QQ and SOURCE_SINA one for one; LOGIN_WYX (3) has
     * no SOURCE_ counterpart.
     */
    public static final int LOGIN_QQ = 1;
    public static final int LOGIN_SINA = 2;
    public static final int LOGIN_WYX = 3;

    // qq微博名称
    public static final String QQOFFICIALWEIBO = "gameofficial";
 
    // sina微博名称
    public static final String SINAOFFICIALWEIBO = "官方微博";

    public static final String GAMEDIR = "VSFights";
    
    /**
     * The animation ids skip 1, so there are five ids but the highest is 5; an array indexed by id
     * needs six slots.
     */
    public static final int ANI_BANNER = 0;
    public static final int ANI_TREASURE = 2;
    public static final int ANI_UIACTION = 3;
    public static final int ANI_FIGHT = 4;
    public static final int ANI_SUCCESS = 5;

    // 入库状态
    public static final int STOREBUY = 0;
    public static final int PACKGIVE = 1;
    
    /**
     * Pixel-style sizes that grow from small to medium to large to window title, which lets a
     * caller step up one size by moving to the next constant.
     */
    public static final int MARGIN = 5;
    public static final int SMALLFONTH = 14;
    public static final int MEDIUMFONTH = 16;
    public static final int LARGEFONTH = 18;
    public static final int WNDTITLEFONTH = 26;
    
    // 判定值
    public static final int NONE = -1;
    
    // 场景帧序号
    public static final int UI_LOGO = 0;
    /**
     * Scene frames run contiguously from 0 to 12.
     */
    public static final int UI_TITLE = 1;
    public static final int UI_YDMENU = 2;
    public static final int UI_SELECTVERSION = 3;
    public static final int UI_SELECTUSER = 4;
    public static final int UI_CREATEUSER = 5;
    public static final int UI_STREET = 6;
    public static final int UI_COMBAT = 7;
    public static final int UI_MYCORP = 8;
    public static final int UI_OTHERCORP = 9;
    public static final int UI_FIGHTDEMO = 10;
    public static final int UI_WEIBO = 11;
    public static final int UI_GUIDE = 12;


    /**
     * 16 is also WND_MESSAGE, and 23 is also SECOND_FIGHT.
     */
    public static final int LAYER_HELP=16;
    public static final int LAYER_GUIDEINTRO=23;

    // 场景
    public static final int SCREEN = 0;

    // 窗口
    public static final int WINDOW = 1;
    
	//对话框帧序号
	public static final int DLG_CONFIRM = 6;
	/**
	 * Dialog ids run from 6 to 22 but leave out 16, which LAYER_HELP takes. LITTLEGAME_STEALMONEY
	 * fills 15, and 13, 14 and 17 to 21 are also window ids.
	 */
	public static final int DLG_SHARE = 7;
	public static final int DLG_COMMONTIP = 8;
	public static final int DLG_ITEMTIP = 9;
	public static final int DLG_SKILLTIP = 10;
	public static final int DLG_YESNO = 11;
	public static final int DLG_SELECT = 12;
	public static final int DLG_UPDATEGAME = 13;
	public static final int DLG_BIND = 14;
	public static final int LITTLEGAME_STEALMONEY = 15;
	public static final int DLG_YDEXIT = 17;
	public static final int DLG_DOAFTERCONFIRM = 18;
	public static final int DLG_INVITATIONNOTICE = 19;   
	public static final int DLG_DOINVITATION = 20;
	public static final int DLG_EMPLOY = 21;//雇佣对话框
	public static final int DLG_JOINACTIVITY = 22;
        
	//二级界面帧序号
	public static final int SECOND_INFO = 24;
	/**
	 * These ids count down from 24 to 22. The numbers 22 and 23 are also a dialog id and a layer
	 * id.
	 */
	public static final int SECOND_FIGHT= 23;
	public static final int SECOND_TRADE = 22;
        
    //窗口帧序号
	public static final int WND_CONFIG = 13;
	/**
	 * Window ids run from 13 to 21, then 25 to 37, then 42 to 47. The numbers 22 to 24 belong to
	 * the SECOND_ frames, and 38 to 41 are unassigned.
	 */
	public static final int WND_USER = 14;
	public static final int WND_MISSION = 15;
	public static final int WND_MESSAGE = 16;
	public static final int WND_RANKING = 17;
	public static final int WND_ACHIEVEMENT = 18;
	public static final int WND_STORE = 19;
	public static final int WND_FATE = 20;
	public static final int WND_FRIEND = 21;
	public static final int WND_STREETLIST = 25;
	public static final int WND_MARKET = 26;
	public static final int WND_CONTEST = 27;
	public static final int WND_PKCELEBRITY = 28;
	public static final int WND_EVENT = 29;
	public static final int WND_GPSENCOUNTER = 30;
	public static final int WND_LIST = 31;
	public static final int WND_SENDGIFT = 32;
	public static final int WND_SENDMSG = 33;
	public static final int WND_SELECTTENDENCY = 34;
	public static final int WND_LUCKYDRAW = 35;
	public static final int WND_PROPSUSEDLIST = 36;
	public static final int WND_PREPAID = 37;
	public static final int WND_ITEMCONFIRM = 42;
	public static final int WND_MISSIONDETAIL = 43;
	public static final int WND_LOGINAWARD = 44;
	public static final int WND_SENDGLOBALINFO = 45;
	public static final int WND_SHOWGLOBALINFO = 46;
	public static final int WND_WAGE = 47;

	//提示序号
	public static final int TIP_MISSIONDAILAY = 0;
	/**
	 * Tip ids are contiguous from 0 to 10.
	 */
	public static final int TIP_MISSIONEXPERIENCE = 1;
	public static final int TIP_MISSIONABILITY = 2;
	public static final int TIP_MSGFIGHT = 3;
	public static final int TIP_MSGMINE = 4;
	public static final int TIP_MSGGIFT = 5;
	public static final int TIP_MSGINFO = 6;
	public static final int TIP_MSGFRIEND = 7;
	public static final int TIP_JOBDONE = 8;
	public static final int TIP_SHAKE = 9;
	public static final int TIP_DIAMOND = 10;

    public static final int PREPARE = 0;
    public static final int WAIT = 1;
    public static final int BEATOUT = 2;

    /**
     * A fraction, not a percentage: 1000 × STEALRATE is 200.0 as a double, so an integer result
     * needs a cast.
     */
    public static final double STEALRATE = 0.2;   // 偷取比率

    /**
     * Integer scale: 20 / RATE is 0 in int arithmetic, while 20 * 100 / RATE keeps precision until
     * the final division.
     */
    public static final int RATE = 100;   // 比率

    public static final int BATTLE_OF_ROB = 0;   // 抢劫

    public static final int BATTLE_BY_GPS = 1;   // GPS遭遇战

    public static final int BATTLE_OF_CHALLENGE = 2;   // 挑战

    public static final int BATTLE_OF_PKCELEBRITY = 3;   // PK名将

    public static final int MAXMATERIALLEVEL = 3;   // 物品等级

    /**
     * The top level matches the 60 entries of LEVELUPEXPTABLE and LEVELLIFE, so indices 0 to 59
     * cover every level.
     */
    public static final int MAXLEVEL = 60;   // 等级

    /**
     * Eighty grids at 99 each give at most 7920 items in total.
     */
    public static final int MAXNUMPERGRID = 99;   // 每个物品栏最大物品数

    public static final int MAXITEMLEVEL=50;//道具最大等级

    /**
     * 1000 / 50 gives 20 frames per 1000 time units.
     */
    public static final int FRAMETIME = 50;   // 帧间隔

    // 恶行值
    public static final int MAXEVIL = 99999999;   // 最大值

    /**
     * Spending 10 evil points costs 10 × 50 = 500 money.
     */
    public static final int MONEYPEREVIL = 50;   // 花费1点恶行值需消耗的金钱

    /**
     * Three gold costs 3 × 1000 = 3000 money.
     */
    public static final int MONEYPERGOLD = 1000;   // 花费1金币需消耗的金钱

    public static final int NETEXCEPTIONMANCNT = 5;   // 网络异常时重试次数
    
    public static final int OTHEREXCEPTIONMANCNT = 10;   // 其他异常时重试次数

    public static final int MAXSTEALTIMES = 5;   // 窃取次数上限

    public static final int OPERATECDTIME = 300;   // CD时间

    public static final int MAXSKILLLEVEL = 9;   // 技能的最大阶段
    /**
     * Five packed 32-bit colours whose top byte is 0xff. Because they are above Integer.MAX_VALUE,
     * Java stores these hex literals as negative ints.
     */
    public static final int[] IMPRESSCOLOR={0xff00425f,0xffdfd4fb,0xff5f002e,0xff0a5f00,0xff483e00};
  
    public static final int MAXEQUIPSTARNUM = 10;   // 装备加持的最大星星数
    
    public static final int EMPLOYAGAINPERIOD=240;

    /**
     * Folded at compile time to 86400, the number of seconds in a day.
     */
    public static final int PERIODOFAUTOWAGE=24*3600;//薪资自动生成的周期

    /**
     * The array reference is final, but any code can write to its three elements, which is shared
     * state.
     */
    public static final float[] SCALE=new float[]{0.8f,0.6f,0.8f};

    public static final int GRIDNUM = 80;   // 格子数

    /**
     * Twelve names, indices 0 to 11.
     */
    public  static final String   CONSTELLATION[] = {"魔羯座", "水瓶座"  , "双鱼座",   "牡羊座", "金牛座",
		                                             "双子座", "巨蟹座"   , "狮子座", "处女座", "天秤座", "天蝎座",   "射手座"  
	                                                 };
	/**
	 * Thirteen titles, indices 0 to 12.
	 */
	public static final String   USERTITLE[] = {"坐地户", "职场精英" , "个体商贩", "富二代",  "官二代",  "农民工", "商业大亨",   "学生代表", 
	    										"人大代表","演艺大腕", "城管代表", "网络红人", "领导代表"
	                                            };
    
    public static final String   CORPTHEME[] = {"黑暗风暴", "夏日沙滩", "怀旧酒吧"};
    
    public static final String   HOUSESTYLE[] = {"集英广场", "洪兴广场"};
	        
    /**
     * Five help lines, indices 0 to 4.
     */
    public static final String   CORPHELPWORD[] = {"挖人：看到小弟旁边的心情值了吗？当心情值为零时，小弟有可能被挖走哦。",
    											   "偷钱：如果小弟身上有一个大大的金币，别犹豫，马上拿走吧，不过小心被探照灯抓到哦。",
    											   "调教1：抽打小弟使心情值降低，心情值降为零时，小弟不可以工作，而且可以被雇走。",
    											   "调教2：如果小弟心情值不高，一定要喂食哦，不然小弟可能会被别人拐跑。", 
    		                                       "邪恶值：邪恶值越高赚钱越容易，偷钱能增加更多邪恶值。"
	       										   };

    /**
     * Sixty thresholds that rise steadily up to 6517000; the last entry jumps to 99999999, the
     * same number as MAXEVIL.
     */
    public static final  long[] LEVELUPEXPTABLE = {200L,600L,1200L,2000L,3000L,4200L,5600L,7200L,9000L,11500L,14250L,17250L,20500L,24000L,27750L,31750L,36000L,40500L,45250L,52250L,59600L,67300L,75350L,83750L,92500L,101600L,111050L,120850L,131000L,146000L,161500L,177500L,194000L,211000L,228500L,246500L,265000L,284000L,303500L,335500L,368300L,401900L,436300L,471500L,507500L,544300L,581900L,620300L,659500L,974500L,1455000L,1967000L,2511500L,3089500L,3702000L,4350000L,5034500L,5756500L,6517000L,99999999L}; 
    /**
     * Sixty values, one per level, starting at 100 at index 0 and reaching 6145 at index 59.
     */
    public static final  int[] LEVELLIFE = {100,110,120,131,142,153,165,177,190,204,218,236,256,276,297,318,341,365,390,416,444,481,519,560,602,647,693,742,794,849,907,981,1058,1140,1226,1316,1411,1512,1619,1732,1852,2000,2155,2319,2493,2677,2872,3079,3299,3533,3743,4007,4227,4460,4705,4964,5237,5525,5829,6145};
    /**
     * This and the next two tables hold 59 entries each, one fewer than LEVELLIFE, so their valid
     * indices are 0 to 58.
     */
    public static final  int[] VALUE_OF_COMBATTENDENCY = {401,509,622,742,869,1003,1143,1292,1448,1612,1785,1967,2158,2359,2570,2792,3024,3268,3524,3792,4074,4368,4677,5000,5339,5693,6064,6451,6857,7281,7725,8188,8673,9176,9707,10259,10836,11438,12066,12721,13405,14119,14864,15640,16449,17294,18174,19091,20047,21042,22080,23161,24287,25460,26681,27953,29276,30654,32089};
    public static final  int[] VALUE_OF_OFLIFETENDENCY = {240,305,373,445,521,602,686,775,869,967,1071,1180,1295,1415,1542,1675,1814,1961,2114,2275,2444,2621,2806,3000,3203,3416,3638,3870,4114,4368,4635,4913,5204,5505,5824,6155,6501,6863,7239,7632,8043,8471,8918,9384,9869,10376,10904,11454,12028,12625,13248,13896,14572,15276,16008,16772,17565,18392,19253};
    public static final  int[] VALUE_OF_CHARMTENDENCY = {133,169,207,247,289,334,381,430,482,537,595,655,719,786,856,930,1008,1089,1174,1264,1358,1456,1559,1666,1779,1897,2021,2150,2285,2427,2575,2729,2891,3058,3235,3419,3612,3812,4022,4240,4468,4706,4954,5213,5483,5764,6058,6363,6682,7014,7360,7720,8095,8486,8893,9317,9758,10218,10696};
        
    /**
     * The only non-final field; nothing here assigns it, so it is null until other code sets it,
     * and readers must allow for null.
     */
    public static String[] WORDFILTER;
}
