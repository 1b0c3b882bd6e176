/*
 * Shows a modal prompt that asks a guest player to bind an external account, grants a reward
 * package once binding succeeds, and routes taps to the matching login flow. init(style) picks the
 * message and lays out every rectangle, so it must run before paint, doTouchUp or logic. paint and
 * the hit tests work in coordinates relative to mUIRect's top-left corner. logic is polled with
 * the game's pending authenticated user: it performs the bind on a later poll, then saves the
 * login data, updates the profile, calls doBindAward and clears the pending user.
 */
package com.syribex.game.ui.front;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.component.Const;
import com.syribex.game.data.struct.client.Struct_Item;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.data.struct.client.Struct_UserCorpPara;
import com.syribex.game.data.struct.client.Struct_UserItem;
import com.syribex.game.datasystem.client.engine.HttpComm;
import com.syribex.game.res.Res;

public class Dlg_Bind {
	/** ui的宽度  */
	private static final int WIDTH = 480;
	
	/** 标题字体高度*/
	private static final int TITLEFONTH = 24;
	/** 正文字体高度*/
	private static final int CONTEXTFONTH = 18;
	
	/**
	 * Vertical gap between wrapped message lines, so each line advances CONTEXTFONTH + LINESPACING
	 * = 28 px.
	 */
	private static final int LINESPACING = 10;
	
	/**
	 * 距离边缘间距
	 */
	private static final int MARGIN = 20;
	
	public final static int BHRITIP = 0;
	public final static int COMBATTIP = 1;
	/** 登陆分享提示*/
	public final static int SHARETIP = 2;
	/** 登陆 雇佣小弟提示*/
	public final static int EMPLOYTIP = 3;
	/** 登陆 充值 提示*/
	public final static int PREPAIDTIP = 4;
	public final static int ACTIVETIP = 5;
	
	private Game mGame;
	
    /**
     * UI区域
     */
    private Rect mUIRect;
    
	/**
	 * 标题区域
	 */
	private Rect mTitleRect;
	/**
	 * 内容显示区域
	 */
	private Rect mInfoRect;
	
	/**
	 * Login option areas: an icon of iconSize with the bind button below it, in dialog-relative
	 * coordinates; there are mRectNum of them.
	 */
	private Rect[] mRect;
	
	private Rect mSmallCloseBtnRect;
	
	private String mTitle;
	private String[] mInfoText;
	
	/**
	 * Either 1 or 2, chosen from Const.PUBLISHVERSION in initRect; getRectIndex and paint loop
	 * over this many entries of mRect.
	 */
	private int mRectNum;
	
	public Dlg_Bind(Game game){
		mGame = game;
	}
	
	public void destroy(){
		mGame = null;
		
		mUIRect = null;
		mTitleRect = null;
		mInfoRect = null;
		
		mRect = null;
		mSmallCloseBtnRect = null;
	
		mTitle = null;
		mInfoText = null;
	}
	
	public void init(int style){
		mTitle = "微博绑定";
		String info = "";
		switch (style) {
		case BHRITIP:
			info = "您的“人气”不足，无法进行打劫，现在绑定微博帐号，可立即恢复所有人气，" +
					"并开启战斗场次恢复、分享、雇佣小弟、帐号充值等功能，同时还可以免费获赠价值20元的认证大礼包。";
			break;
		case COMBATTIP:
			info = "您的“GPS挑战”场次已为0，现在绑定微博帐号，可立即增加战斗场次，" +
			"并开启战斗场次恢复、分享、雇佣小弟、帐号充值等功能，同时还可以免费获赠价值20元的认证大礼包。";
			break;
		case SHARETIP:
			info = "“游客登录”不支持分享功能，只要使用微博张号登录，就可把游戏快乐同步分享至你的微博。" +
					"现在绑定微博帐号，可立即开启战斗场次恢复、分享、雇佣小弟、帐号充值等功能，" +
					"同时还可以免费获赠价值20元的认证大礼包。";
			break;
		case EMPLOYTIP:
			info = "“游客登录”不支持“雇佣小弟”功能，" +
					"现在绑定微博帐号，可立即对其他玩家进行雇佣，并开启战斗场次恢复、分享、帐号充值等功能，" +
					"同时还可以免费获赠价值20元的认证大礼包。";
			break;
		case PREPAIDTIP:
			info = "“游客登录”无法对帐号进行充值，" +
					"现在绑定微博帐号，可立即对帐号充值，并开启战斗场次恢复、分享、雇佣小弟等功能，" +
					"同时还可以免费获赠价值20元的认证大礼包。";
			break;
		case ACTIVETIP:
			info = "现在绑定微博帐号，可立即开启战斗场次恢复、分享、雇佣小弟、帐号充值等功能，" +
					"同时还可以免费获赠价值20元的认证大礼包。";
			default: break;
		}
		// 400 px wraps the text to the info frame's width (480 - 2*20 = 440) minus the 20 px inset
		// on each side. An unknown style leaves info empty.
		mInfoText = Global.splitString(info, Dlg_Bind.CONTEXTFONTH, 400, 0, "\n");
		initRect();
	}
	
	private void doBindAward(){
		//增加 蓝钻 并恢复人气至上限
		int gold = 50;
		int maxBHRI = mGame.mDataProcess.getCurUserAttr(
				mGame.mDataPool.mMine, 12, true);
		// Adding the gap between the maximum and the current value restores the stat to its cap: a
		// maximum of 100 with 30 left adds 70.
		int bhri = maxBHRI 
				- Struct_UserAttribute.getBHRI(mGame.mDataPool.mMine.mUserAttribute);
		mGame.mClientDataSystem.updateUserUsualAttribute(
				mGame.mDataPool.mMine,
				0, gold, 0, bhri,	0, 0, 0);
		
		// The slot is added only while the count is below 6, but the tip text below always lists
		// it.
		if(Struct_UserCorpPara.getEmployeeNum(mGame.mDataPool.mMine.mUserCorpPara) < 6){
			Struct_UserCorpPara.setEmployeeNum(mGame.mDataPool.mMine.mUserCorpPara, 
					Struct_UserCorpPara.getEmployeeNum(mGame.mDataPool.mMine.mUserCorpPara)+1);
			mGame.mClientDataSystem.updateUserEmployeeNum();
		}
		
		String itemTip = "绑定成功，获得认证礼包：\n蓝钻x50，\n小弟位置+1，";
		int[] itemIDArray;
		switch (mGame.mDataPool.mMine.mUserBaseInfo.mSex) {
		case 0:
			itemIDArray = new int[]{1, 3, 5, 7, 9, 11, 12, 13};
			break;

		default:
			itemIDArray = new int[]{2, 4, 6, 8, 10, 11, 12, 14, 15};
			break;
		}
		
		// Math.random() is below 1, so the index falls in 0..length-1; with the 8-entry array it
		// yields 0 to 7.
		int index = (int)(Math.random()*itemIDArray.length);
		int itemID = itemIDArray[index];
		Struct_Item item = mGame.mDataPool.getItem(itemID);
		Struct_UserItem userItem = mGame.mDataProcess.createUserItem(item, 0, false);
		// The random item is created at level 10 and the one from the second list at level 4. Both
		// names are appended to the tip. The four fixed items that follow are named only by the
		// literal text at the end.
		Struct_UserItem.setItemLevel(userItem, 10);
		mGame.mDataProcess.userItemIntoPack(item, userItem);
		itemTip += "\n"+item.mItemName+"x1，";
		
		int[] itemIDArray1 = 
			new int[]{25, 26, 29, 31, 32, 33, 34, 36, 37, 38};
		index = (int)(Math.random()*itemIDArray1.length);
		itemID = itemIDArray1[index];
		item = mGame.mDataPool.getItem(itemID);
		userItem = mGame.mDataProcess.createUserItem(item, 0, false);
		Struct_UserItem.setItemLevel(userItem, 4);
		mGame.mDataProcess.userItemIntoPack(item, userItem);
		itemTip += "\n"+item.mItemName+"x1，";
		
		itemID = 47;
		item = mGame.mDataPool.getItem(itemID);
		userItem = mGame.mDataProcess.createUserItem(item, 0, false);
		mGame.mDataProcess.userItemIntoPack(item, userItem);
		
		itemID = 55;
		item = mGame.mDataPool.getItem(itemID);
		userItem = mGame.mDataProcess.createUserItem(item, 0, false);
		mGame.mDataProcess.userItemIntoPack(item, userItem);
		
		itemID = 56;
		item = mGame.mDataPool.getItem(itemID);
		userItem = mGame.mDataProcess.createUserItem(item, 0, false);
		mGame.mDataProcess.userItemIntoPack(item, userItem);
		
		itemID = 45;
		item = mGame.mDataPool.getItem(itemID);
		userItem = mGame.mDataProcess.createUserItem(item, 0, false);
		mGame.mDataProcess.userItemIntoPack(item, userItem);
		
		itemTip += "\n白金搭档x1，\n氧气瓶x1，\n洗脑液x1，\n洗白卡x1";
		
		mGame.mFrontUI.popupSystemTip(itemTip);
	}
	
    /**
     *认证功能的逻辑
     */
	public void logic(){
		if (mGame.mWeiboLogin.mAuthWeiboUser != null) {
			// Binding starts only when the counter already exceeds 1 on entry, so a newly set
			// pending user is handled on a later poll. The counter rises on every poll while a
			// user is pending.
			if(mGame.mWeiboLogin.mLoginCnt>1){
            	mGame.mFrontUI.doClose();
				int statusRes = mGame.mClientDataSystem.bindSource(mGame.mWeiboLogin.mAuthWeiboUser);
				// Status codes below 139000 count as success. Any other code opens the error
				// dialog with its Chinese message from HttpComm.
				if (statusRes < 139000) {
					//保存登录资料
					switch (mGame.mWeiboLogin.mAuthWeiboUser.mSourceType) {
					case 1:
						mGame.mSaveDataSystem.mLoginStyle = 1;
						mGame.mSaveDataSystem.mMySourceID = mGame.mWeiboLogin.mAuthWeiboUser.mSourceID;
						mGame.mSaveDataSystem.writeSaveData();
						mGame.mWeiboLogin.mAuthWeiboLogin.mLoginStyle = mGame.mSaveDataSystem.mLoginStyle;
			    		mGame.mWeiboLogin.mAuthWeiboLogin.mUserID = mGame.mDataPool.mMine.mUserID;
			    		mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(
			    				47, 
			    				new Object[]{mGame.mWeiboLogin.mAuthWeiboLogin});
						break;
					case 2:
						if(Const.PUBLISHVERSION.equals("wyx")){
							mGame.mSaveDataSystem.mLoginStyle = 3;
							mGame.mSaveDataSystem.mMySourceID = mGame.mWeiboLogin.mAuthWeiboUser.mSourceID;
							mGame.mSaveDataSystem.writeSaveData();
						} else{
							mGame.mSaveDataSystem.mLoginStyle = 2;
							mGame.mSaveDataSystem.mMySourceID = mGame.mWeiboLogin.mAuthWeiboUser.mSourceID;
							mGame.mSaveDataSystem.writeSaveData();
							mGame.mWeiboLogin.mAuthWeiboLogin.mLoginStyle = mGame.mSaveDataSystem.mLoginStyle;
				    		mGame.mWeiboLogin.mAuthWeiboLogin.mUserID = mGame.mDataPool.mMine.mUserID;
				    		mGame.mClientDataSystem.mWriteDataBaseQueue.addToDataBaseQueue(
				    				47, 
				    				new Object[]{mGame.mWeiboLogin.mAuthWeiboLogin});
						}
						break;
					default: break;
					}
					mGame.mDataPool.mMine.mSourceID = mGame.mWeiboLogin.mAuthWeiboUser.mSourceID;
					mGame.mDataPool.mMine.mSourceType = mGame.mWeiboLogin.mAuthWeiboUser.mSourceType;
					mGame.mWeiboDataPool.addToWeiboUserList(mGame.mWeiboLogin.mAuthWeiboUser, true);
					mGame.mWeiboDataPool.mSelfWeiboUser = 
						mGame.mWeiboDataPool.getWeiboUserBySourceID(
								mGame.mWeiboLogin.mAuthWeiboUser.mSourceID);
										
					// Nickname and avatar are copied from the bound account only when a non-zero
					// login style is saved.
					if(mGame.mSaveDataSystem.mLoginStyle != 0){
						mGame.mDataPool.mMine.mUserGamePara.mNickName = mGame.mWeiboDataPool.mSelfWeiboUser.mNickName; 
						mGame.mDataPool.mMine.mUserGamePara.mHeadUrl = mGame.mWeiboDataPool.mSelfWeiboUser.mProfileImageURL;
						mGame.mClientDataSystem.updateUserGamePara();
					}
					
					doBindAward();
					//弹出提示
					mGame.mFrontUI.open(5, 
							new Object[]{1});
					
					//分享获得新物品
					mGame.mShareSystem.getItemShare("获得新物品");
					//重新启动后台更新
					mGame.mClientDataSystem.mBackgroundUpdate.reStartUpdate(4);
					
				} 
				else {
					//提示错误框
					mGame.mFrontUI.open(6, 
							new Object[]{"绑定失败", HttpComm.getExceptionStringZh(statusRes)});
				}
				// The pending user is cleared after success and after failure alike, so the same
				// result is never bound twice.
				mGame.mWeiboLogin.mAuthWeiboUser = null;
				mGame.mWeiboLogin.mAuthWeiboLogin = null;
            }
			mGame.mWeiboLogin.mLoginCnt++;
        } 
	}

	public void paint(Canvas canvas){
		//绘制UIRect
		canvas.translate(mUIRect.left, mUIRect.top);
		Common.drawFrame(canvas, 
				Res.common_frame_bmp[1], 
				0, 0, mUIRect.width(), mUIRect.height(), 
				22, 0);
		//标题
		Global.drawString(canvas, TITLEFONTH, 1, Color.BLACK, 
				mTitle, mTitleRect.centerX(), mTitleRect.centerY(), 
				3);
		//描述信息
		Common.drawFrame(canvas, Res.common_frame_bmp[3], 
				mInfoRect.left, mInfoRect.top, mInfoRect.width(), mInfoRect.height(), 22, 0);
		for (int i = 0; i < mInfoText.length; i++) {
			Global.drawString(canvas, CONTEXTFONTH, 0, Color.BLACK, 
					mInfoText[i], mInfoRect.left+MARGIN, 
					mInfoRect.top + MARGIN+ i*(LINESPACING+CONTEXTFONTH), 
					20);
		}
		for (int i = 0; i < mRectNum; i++) {
			// The login style doubles as the index into the icon bitmap array.
			int loginStyle = getLoginStyle(i);
			Global.drawScaleImage(canvas, 
					Res.common_login_icon_bmp[loginStyle], 
					mRect[i].width(), mRect[i].width(), 
					mRect[i].centerX(), mRect[i].top, 
					255, 17);
			Global.drawImage(canvas, Res.common_btn_bind_png, 
					mRect[i].centerX(), mRect[i].bottom, 
					33);
		}
		Global.drawImage(canvas, Res.common_smallclose_png, 
				mSmallCloseBtnRect.centerX(), mSmallCloseBtnRect.centerY(), 
				3);
		canvas.translate(-mUIRect.left, -mUIRect.top);
		Global.setClip(canvas, 0, 0, 800, 480);
		
	}
	
	/**
	 * Returns true when the tap hit a login option or the close button, and false otherwise.
	 */
	public boolean doTouchUp(int x, int y){
		boolean result = true;
		int index = getRectIndex(x, y);
		if(index >= 0){
			int loginStyle = getLoginStyle(index);
			switch (loginStyle) {
			case 1:
			case 2:
				mGame.mWeiboLogin.openAuthenticationWindow(loginStyle);
				break;
			case 3:
				mGame.mWeiboLogin.authAndLogin();
				break;
			default: break;
			}
		}
		else {
			Point point = new Point(x-mUIRect.left, y-mUIRect.top);
			if(Global.pointInRect(point, mSmallCloseBtnRect)){
				mGame.mFrontUI.doClose();
			} else {
				result = false;
			}
		}
		return result;
	}
	
	private void initRect(){
		//UIRect
		int infoHeight = mInfoText.length*CONTEXTFONTH+(mInfoText.length-1)*LINESPACING+2*MARGIN;
		int iconSize = 120;
		int buttonHeight = 40;
		int h = MARGIN+TITLEFONTH+MARGIN+
				infoHeight+
				MARGIN+iconSize+MARGIN+buttonHeight+MARGIN;
		int w = WIDTH;
		// Centres the dialog on the 800x480 screen: x = (800-480)/2 = 160. With the 170 px text
		// block, h = 454 and y = 13.
		int x = (800-w)/2;
		int y = (480-h)/2;
		mUIRect = new Rect(x, y, x+w, y+h);
		
		//TitleRect
		w = Global.stringWidth(mTitle, TITLEFONTH, 1);
		x = (mUIRect.width()-w)/2;
		y = MARGIN;
		h = TITLEFONTH;
		mTitleRect = new Rect(x, y, x+w, y+h);
		
		//InfoRect
		w = mUIRect.width()-2*MARGIN;
		h = infoHeight;
		x = MARGIN;
		y = mTitleRect.bottom+MARGIN;
		mInfoRect = new Rect(x, y, x+w, y+h);
		
		//Rect
		if(!Const.PUBLISHVERSION.equals("wyx") && !Const.PUBLISHVERSION.equals("qq")){
			mRectNum = 2;
		} else {
			mRectNum = 1;
		}
		
		mRect = new Rect[mRectNum];
		final int HEIGHT = iconSize+LINESPACING+buttonHeight;
		// Spreads the options with equal gaps. Two options give (480-240)/3 = 80, so they sit at x
		// 80–200 and 280–400. One option gives a gap of 180.
		int disx = (mUIRect.width()-mRectNum*iconSize)/(mRectNum+1);
		x = disx;
		y = mInfoRect.bottom+MARGIN;
		for (int i = 0; i < mRectNum; i++) {
			mRect[i] = new Rect(x+i*(disx+iconSize), y, 
					x+i*(disx+iconSize)+iconSize, y+HEIGHT);
		}
		
		h = 21;
		x = mUIRect.width() - 76 - 2;//右边留2像素
		y = 2 - h;
		// The close button's hit area is dialog-relative and starts 19 px above the dialog's top
		// edge.
		mSmallCloseBtnRect = new Rect(x, y, x+114, 44);
	}
	
	private int getRectIndex(int x, int y){
		Point point = new Point(x-mUIRect.left, y-mUIRect.top);
		for (int i = 0; i < mRectNum; i++) {
			if(Global.pointInRect(point, mRect[i])){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * The "wyx" version always uses style 3 and "qq" always uses style 1. Any other version maps
	 * index 0 to style 1 and every other index to style 2.
	 */
	private int getLoginStyle(int index){
		if(Const.PUBLISHVERSION.equals("wyx")){
			return 3;
		}
		if(!Const.PUBLISHVERSION.equals("qq")){
			switch (index) {
			case 0:
				return 1;
			default:
				break;
			}
			return 2;
		}
		else {
			return 1;
		}
	}
}
