/*
 * Shows a confirmation dialog with an optional title, wrapped message lines and yes, no and close
 * buttons, sized from the text for an 800x480 canvas. init stores the style code, wraps the
 * message and builds every rect, so it must run before paint, doTouchUp or getRect. Any of the
 * three buttons closes the dialog through the front UI. The yes button then runs the action that
 * the style code selects in doYesBtnClick. That action calls into other game windows, charges a
 * cost first for some styles, or exits the game.
 */
package com.syribex.game.ui.front;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.component.Common;
import com.syribex.game.component.Const;
import com.syribex.game.res.Res;

public class Dlg_YesNo {
	private Game mGame;
	/**
	 * One of the style constants below; set in init and read only when yes is pressed.
	 */
	private int mDialogStyle;											//窗口的类型
	private Rect mUIRect;												//弹出对话框的区域
	private Rect mTextRect;												//文字显示区域
	private Rect mTitleRect;											//标题显示位置
	private Rect[] mInfoRect;											//文字信息的显示位置
	private Rect mYesBtnRect;											//是按钮的显示区域
	private Rect mNoBtnRect;											//否按钮的显示区域
	private Rect mSmallCloseBtnRect;									//关闭按钮区域
	private String mTitle;												//标题内容
	private String[] mInfoText;											//信息文字
	
	/**
	 * Most cases in doYesBtnClick test the literal numbers rather than these names, so the values
	 * must stay equal to those cases.
	 */
	public static final int EXIT = 0;									//退出游戏
	public static final int STARTWORK = 1;								//开始打工
	public static final int CANCELWORK = 2;								//取消打工
	public static final int DELETEIMPRESS = 3;							//删除印象
	public static final int CLEARIMPRESS = 4;							//清空印象
	public static final int MOVEHOUSE = 5;								//搬家
	public static final int DELETEFRIEND = 6;							//删除好友
	public static final int CLEARTENDENCY = 7;							//清空倾向
	public static final int PAYFORUSEPROP = 8;							//支付道具费用
	public static final int ENDJOB = 9;									//结束工作
	public static final int AUTOUPDATE = 10;							//自动更新
	public static final int GOTOPREPAID = 11;							//前往充值
	public static final int CONFIRMPREPAID = 12;						//确认充值
	public static final int PREPAIDAGAIN = 13;							//再次充值
	public static final int SUPPLYSKILLBOOK = 14;						//补充技能书
	public static final int SUPPLYEQUIPLEVELUP = 15;					//补充装备升级材料
	public static final int SUPPLYRECOINSTONE = 16;						//补充再造石
	public static final int SUPPLYJADE = 17;							//补充玉石
	public static final int FATESTART = 18;								//开始命运
	public static final int BUYANDUSE_MAIKE = 19;						//购买并使用麦克
	public static final int DELETEEMPLOYEE = 20;						//删除员工
	public static final int JOBWANTED = 21;								//求职
	
	private final static int TEXTWIDTH = 260;							//文字区域宽度
	private final static int BUTTONHEIGHT = 40;							//按钮区域高度
	private final static int INFOFONTH = 18;							//信息字号
	private final static int TITLEFONTH = 24;							//标题字号
	private final static int LINESPACING = 10;							//文字行间距
	private final static int MARGIN = 20;								//4个边界
	
	/*****************************************************************************************/
	/******************************对话框相关的函数*********************************************/
	/*****************************************************************************************/
	/**
	 * 构造函数
	 */
	public Dlg_YesNo(Game game) {
		mGame = game;
	}
	/**
	 * 销毁函数
	 */
	public void destroy() {
		mGame = null;
		mUIRect = null;
		mTextRect = null;
		mTitleRect = null;
		mInfoRect = null;
		mYesBtnRect = null;
		mNoBtnRect = null;
		mSmallCloseBtnRect = null;
		mTitle = null;
		mInfoText = null;
	}
	/**
	 * 初始化
	 */
	public void init(int style, String title, String info) {
		mDialogStyle = style;
		mTitle = title;
		//设置文字内容
		mInfoText = Global.splitString(info, INFOFONTH, TEXTWIDTH, 1, "\n");
		
		//初始化区域
		initRect();
	}
	/**
	 * 绘制
	 */
	public void paint(Canvas g) {
		g.translate(mUIRect.left, mUIRect.top);
			//背景
			Common.drawFrame(g, Res.common_frame_bmp[5], 0, 0, mUIRect.width(), mUIRect.height(), 22, 0);
			Common.drawFrame(g, Res.common_frame_bmp[7], mTextRect.left, mTextRect.top, mTextRect.width(), mTextRect.height(), 22, 0);
			
			//标题
			Global.drawString(g, TITLEFONTH, 0x03, 0xFF000000, mTitle, mTitleRect.centerX(), mTitleRect.centerY(),
					3);
			
			//消息的内容
			for(int i= 0; i< mInfoText.length; i++) {
				Global.drawString(g, INFOFONTH, 0x01, 0xFF000000, mInfoText[i], mInfoRect[i].centerX(), mInfoRect[i].centerY(),
						3);
			}
			
			//是按钮
			Global.drawImage(g, Res.common_yes_png, mYesBtnRect.left, mYesBtnRect.top, 20);
			
			//否按钮
			Global.drawImage(g, Res.common_no_png, mNoBtnRect.left, mNoBtnRect.top, 20);
			
			//关闭按钮
			Global.drawImage(g, Res.common_smallclose_png, mSmallCloseBtnRect.centerX(), mSmallCloseBtnRect.centerY(), 
					3);
		
		//还原到原坐标系
		g.translate(-mUIRect.left, -mUIRect.top);
		
		//多重偏移要求每次使用后重新设置cilp
		Global.setClip(g, 0, 0, 800, 480);
	}
	/**
	 * 按钮点击
	 */
	public boolean doTouchUp(int x, int y) {
		boolean result = false;
		Point touchPoint;
		
		touchPoint = new Point(x - mUIRect.left, y - mUIRect.top);
		// The touch is moved into dialog-local coordinates. Yes closes the dialog before running
		// its action, so a dialog that the action opens through mFrontUI.open comes after this one
		// is closed. Returns false when no button is hit.
		if(Global.pointInRect(touchPoint, mYesBtnRect)) {
			mGame.mFrontUI.doClose();
			doYesBtnClick();
			result = true;
		} else if(Global.pointInRect(touchPoint, mNoBtnRect)) {
			mGame.mFrontUI.doClose();
			result = true;
		} else if(Global.pointInRect(touchPoint, mSmallCloseBtnRect)) {
			mGame.mFrontUI.doClose();
			result = true;
		}
		return result;
	}
	/**
	 * 获取矩形区域
	 * @param index
	 * @return
	 */
	public Rect getRect(int index) {
		Rect rtValue;
		// Converts a button rect from dialog-local to screen coordinates, with 0 for yes and 1 for
		// no; any other index gets a 1x1 rect at the origin.
		switch(index) {
		case 0://确定
			rtValue = new Rect(mUIRect.left + mYesBtnRect.left, mUIRect.top + mYesBtnRect.top, 
					mUIRect.left + mYesBtnRect.right, mUIRect.top + mYesBtnRect.bottom);
			break;
		case 1://取消
			rtValue = new Rect(mUIRect.left + mNoBtnRect.left, mUIRect.top + mNoBtnRect.top,
					mUIRect.left + mNoBtnRect.right, mUIRect.top + mNoBtnRect.bottom);
			break;
		default:
			rtValue = new Rect(0, 0, 1, 1);
			break;
		}
		return rtValue;
	}
	/**
	 * 初始化区域
	 */
	private void initRect() {
		int w, h, x, y;

		// A null title throws here; an empty title removes the title row from every height below.
		int temp = mTitle.equals("") ? 0 : TITLEFONTH + LINESPACING;
		
		//先设置对话框的宽高
		w = MARGIN + TEXTWIDTH + 40 + MARGIN;
		// With a title and two lines: 34 + 10 + 2 * (10 + 18) + 20 + 40 + 20 + 20 = 200 high and
		// 340 wide, placed at (230, 140).
		h = temp + LINESPACING + mInfoText.length * (LINESPACING + INFOFONTH) + MARGIN + BUTTONHEIGHT + MARGIN + MARGIN;
		x = 800 / 2 - w/2; y = (480 - h) / 2;
		mUIRect = new Rect(x, y, x + w, y + h);
		//初始化文字显示区
		x = MARGIN; y = MARGIN;
		// In that example the text frame runs from y = 20 to 120 and holds both the title and the
		// message.
		w = TEXTWIDTH + 40; h = temp + mInfoText.length * (LINESPACING + INFOFONTH) + LINESPACING;
		mTextRect = new Rect(x, y, x + w, y + h);
		
		//初始化标题区
		x = MARGIN + 20; y = MARGIN + 10;
		// Built even when the title is empty; paint then draws an empty string there.
		w = TEXTWIDTH; h = TITLEFONTH;
		mTitleRect = new Rect(x, y, x + w, y + h);
		
		//初始化文字区
		x = MARGIN + 20; y = MARGIN + 10 + (mTitle.equals("") ? 0 : (TITLEFONTH + LINESPACING)) ;
		w = TEXTWIDTH; h = INFOFONTH;
		mInfoRect = new Rect[mInfoText.length];
		for(int i= 0; i< mInfoText.length; i++) {
			mInfoRect[i] = new Rect(x, y, x + w, y + h);
			y += LINESPACING + INFOFONTH;
		}
		
		//初始化按钮区
		w = 86; h = BUTTONHEIGHT;
		// Splits the spare width into three equal gaps: (340 - 172) / 3 = 56, so yes spans x 56 to
		// 142 and no spans 198 to 284. The buttons sit 20 below the last line, at y = 140 in the
		// example.
		int separateX = (mUIRect.width() - w*2) / 3;
		x = separateX; y += MARGIN;
		mYesBtnRect = new Rect(x, y, x + w, y + h);
		x = x + w + separateX;
		mNoBtnRect = new Rect(x, y, x + w, y + h);
		
		h = 21;
		// As in the update dialog, the close hit area starts above the top edge, at (262, -19),
		// and spans 114x63.
		x = mUIRect.width() - 76 - 2; y = 2 - h;
		mSmallCloseBtnRect = new Rect(x, y, x + 114 , y + 63);
	}
	/**
	 * 是按钮点击
	 */
	private void doYesBtnClick() {
		// An unknown style code matches no case and does nothing.
		switch(mDialogStyle) {
		// On the yd channel, exiting opens front UI entry 17 instead of exiting directly.
		case 0:
			//退出游戏
			if(Const.PUBLISHVERSION.equals("yd")){
				//移动版本显示推广页
				mGame.mFrontUI.open(17, null);
			}else {
				//其他渠道直接退出游戏
				mGame.exit();
			}
			
			break;
		case 1:
			//开始打工
			mGame.mBaseUI.mUIMyCorp.startWork();
			break;
		case 2:
			//取消打工
			mGame.mBaseUI.mUIMyCorp.cancelWork();
			break;
		case 3:
			//删除印象
			mGame.mBaseUI.mUIMyCorp.mSubUIImpress.deleteImpression();
			break;
		case 4:
			//清空印象
			mGame.mBaseUI.mUIMyCorp.mSubUIImpress.clearImpression();
			break;
		case 5:
			//搬家
			mGame.mBaseUI.mUIStreet.moveHouse();
			break;
			
		case 6:
			//删除好友
			mGame.mBaseUI.mWndFriend.deleteFriend();
			break;
		case 7:
			//清空倾向
			if(mGame.mDataProcess.payCost(0, 20, 0, true)) {
				mGame.mBaseUI.mWndSelectTendency.resetTendency();
			}
			break;
			
		// As with style 7, the prop is used only if payCost succeeds, here with different cost
		// arguments.
		case 8:
			//支付道具费用，代币
			if(mGame.mDataProcess.payCost(0, 5, 0, true)) {
				mGame.mBaseUI.mWndPropsUsedList.doUseProp();
			}
			break;
		case 9:
			mGame.mBaseUI.mUIMyCorp.endJob();
			break;
		case AUTOUPDATE:
			//自动更新
			mGame.mFrontUI.open(13, null);
			break;
		case 11:
			//前往充值
			mGame.mBaseUI.gotoPrepaid();
			break;
		case 12:
			//使用点卡确认充值
			mGame.mBaseUI.mWndPrepaid.doPrepaid();
			break;
		case 13:
			//使用点卡，再次充值
			mGame.mBaseUI.mWndPrepaid.confirmPrepaid();
			break;
		case 14:
			//补充技能书
			mGame.mBaseUI.mWndUser.mSubWndSkillLevelUp.doSupplyEnd();
			break;
		case 15:
			//补充装备升级材料
			mGame.mBaseUI.mWndUser.mSubWndEquipLevelUp.doSupplyEnd();
			break;
		case 16:
			//补充再造石
			mGame.mBaseUI.mWndUser.mSubWndEquipRecoin.doSupplyEnd();
			break;
		case 17:
			//补充玉石
			mGame.mBaseUI.mWndUser.mSubWndMaterialCombine.doSupplyEnd();
			break;
		case 18:
			//开始命运
			mGame.mBaseUI.mWndFate.startFate();
			break;
		case 19:
			//购买并使用麦克
			mGame.mBaseUI.mWndShowGlobalInfo.buyAndUseMaiKe();
			break;

		case Dlg_YesNo.DELETEEMPLOYEE:
			//删除员工
			mGame.mBaseUI.mUIMyCorp.deleteEmployee();
			break;
		case Dlg_YesNo.JOBWANTED:
			// The application is sent, and the success message shown, only when payCost succeeds;
			// the target user ID is read from the other-corporation screen.
			if(mGame.mDataProcess.payCost(50, 0, 0, true)) {
				//求职信息
				mGame.mMessageSystem.sendJobWanted(mGame.mBaseUI.mUIOtherCorp.mUser.mUserID);
				mGame.mFrontUI.open(6, new Object[]{"", "您的求职申请已发送成功"});
			}
			break;
		}
	}
}
