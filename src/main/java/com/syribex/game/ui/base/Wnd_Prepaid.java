/*
 * Shows a top-up window where the player picks a payment channel and one of four recharge
 * packages, draws it on a canvas, and sends a confirmed purchase to the matching channel handler.
 * init must run first, because it builds the package table and every hit rectangle that paint and
 * doTouchUp read. doTouchUp changes the selected package or channel, and a package tap opens a
 * confirmation dialog through confirmPrepaid. doPrepaid reads the same selection to run the
 * purchase. Every handler reads the row mPrepaidValue[mSelectIndex], and the SMS and Alipay paths
 * record a bill through the client data system before charging anything.
 */
package com.syribex.game.ui.base;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_Bill;
import com.syribex.game.data.struct.client.Struct_UserAttribute;
import com.syribex.game.datasystem.alipay.MobileSecurePayHelper;
import com.syribex.game.datasystem.alipay.MobileSecurePayer;
import com.syribex.game.datasystem.alipay.Rsa;
import com.syribex.game.res.Res;

import java.net.URLEncoder;

public class Wnd_Prepaid {
	/**
	 * Channel codes stored in mPrepaidStyleArray. ALIPAY is 4, and doScreenshots maps it to button
	 * image 5, while the other codes are used directly as image indexes.
	 */
	public static final int WEIBI = 0;
	public static final int SHENZHOUFU = 1;
	public static final int YDSMS = 2;
	public static final int ALIPAY = 4;
	
	public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin_20120428msp.apk";
	/**
	 * Public static and never assigned in this class. doAliPayPrepaid reads both at pay time, so
	 * they must be set before an Alipay purchase.
	 */
	public static String mNotifyUrl;
	public static String mRsaPrivate;
	/**
	 * Written into the quoted partner and seller fields of the Alipay order string.
	 */
	private static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
	private static final String SELLER = "YOUR_ALIPAY_PARTNER_ID";
	
	private Game mGame;
	
	private static final int TITLEFONTH = 24;
	private static final int MARGIN = 20;
	
	/**
	 * Every rect except mUIRect is relative to mUIRect's top-left corner. paint translates the
	 * canvas by that offset, and the touch helpers subtract it.
	 */
	private Rect mUIRect;
	private Rect mTitleRect;
	private Rect mContextBgRect;
	private Rect mContextRect;
	private Rect mSmallCloseBtnRect;
	
	private Rect[] mPrepaidRect;
	/**
	 * One row per package: {price, base diamonds, bonus diamonds}. getPrepaidValue replaces the
	 * whole table when the channel changes.
	 */
	private int[][] mPrepaidValue;
	private int mSelectIndex;	//被选中的项
	
	private Rect[] mPrepaidStyleRect;
	/**
	 * mPrepaidStyleIndex indexes this array, so the active channel code is
	 * mPrepaidStyleArray[mPrepaidStyleIndex].
	 */
	private int[] mPrepaidStyleArray; 
	private int mPrepaidStyleIndex;
	
	public Wnd_Prepaid(Game game) {
		mGame = game;
	}
	
	/**
	 * After this, paint, touch and pay methods would dereference null fields, so the window must
	 * not be used again.
	 */
	public void destroy() {
		mGame = null;
		
		mUIRect = null;
		mTitleRect = null;
		mContextBgRect = null;
		mContextRect = null;
		mSmallCloseBtnRect = null;
		
		mPrepaidRect = null;
		mPrepaidValue = null;
		
		mPrepaidStyleRect = null;
		mPrepaidStyleArray = null;
	}
	
	/**
	 * styleArray must be non-empty, because element 0 is read at once. Calling init resets to the
	 * first channel and first package, and initRect makes one button per array entry.
	 */
	public void init(int[] styleArray) {
		mPrepaidStyleArray = styleArray;
		mPrepaidStyleIndex = 0;
		getPrepaidValue(mPrepaidStyleArray[mPrepaidStyleIndex]);
		mSelectIndex = 0;
		
		initRect();
	}
	
	/**
	 * The diamond count shown is base plus bonus, so row {50, 500, 65} reads 565 diamonds for a
	 * cost of 50 in the channel unit.
	 */
	public void confirmPrepaid() {
		String info = "尊敬的客户，您即将购买的是\n";
		info = Global.sumStr(info, "游戏名：", mGame.mActivity.getString(R.string.app_name), "(原名：V搏街)\n");
		info = Global.sumStr(info, "道具名：兑换", (mPrepaidValue[mSelectIndex][1]+mPrepaidValue[mSelectIndex][2]), "蓝钻\n");
		info = Global.sumStr(info, "道具数量：1\n");
		info = Global.sumStr(info, "服务提供商：示例企业\n");
		info = Global.sumStr(info, "资费说明：消费", mPrepaidValue[mSelectIndex][0], getUnitStr(), (mPrepaidStyleArray[mPrepaidStyleIndex]==Wnd_Prepaid.YDSMS?"人民币":""), "\n");
		info = Global.sumStr(info, "点击确认按钮购买");
		// Only SHENZHOUFU and YDSMS add extra text. Every other channel shows the common text
		// only.
		switch (mPrepaidStyleArray[mPrepaidStyleIndex]) {
		case SHENZHOUFU:
			info += "\n稍后将跳出游戏，进入神州付支付平台。您完成支付后请返回到游戏，等待充值完成";
			break;
		case YDSMS:
			info += "，中国移动";
			break;
		}
		mGame.mFrontUI.open(11, new Object[]{12, "", info});
	}
	
	/**
	 * Codes outside the four constants do nothing.
	 */
	public void doPrepaid() {
		switch (mPrepaidStyleArray[mPrepaidStyleIndex]) {
		case WEIBI:
			doWeibiPrepaid();
			break;
		case SHENZHOUFU:
			doShenZhouFuPrepaid();
			break;
		case YDSMS:
			doYDSmsPrepaid();
			break;
		case ALIPAY:
			doAliPayPrepaid();
			break;
		}
	}
	
	// 微游戏支付
	private void doWeibiPrepaid() {
		// The description is built from the selected row and passed back with the same amounts.
		// Statuses 0, 1 and 2 each open a failure dialog naming the step that failed (token,
		// registration, form submit). Any other status shows nothing here.
		String weibiDesc = mGame.mTelriFenDataSystem.createWeibiDesc(mPrepaidValue[mSelectIndex][0], mPrepaidValue[mSelectIndex][1], mPrepaidValue[mSelectIndex][2]);
		int prepaidStatus = mGame.mTelriFenDataSystem.doWeibiPrepaid(mPrepaidValue[mSelectIndex][0], mPrepaidValue[mSelectIndex][1], mPrepaidValue[mSelectIndex][2], weibiDesc);
		switch (prepaidStatus) {
		case 0:
			mGame.mFrontUI.open(6, new Object[]{"充值失败", "获取Token失败"});
			break;
		case 1:
			mGame.mFrontUI.open(6, new Object[]{"充值失败", "注册支付失败"});
			break;
		case 2:
			mGame.mFrontUI.open(6, new Object[]{"充值失败", "提交表单失败"});
			break;						
		}
	}
	
	//神州付支付
	private void doShenZhouFuPrepaid() {
		// Builds a payment URL from the user's IDs and the selected amounts, then opens it with an
		// ACTION_VIEW intent, which leaves the game. The pageReturnUrl custom scheme brings the
		// player back.
		mGame.mActivity.runOnUiThread(new Thread() {
		    @Override
		    public void run() {
		    	// 转码
		    	String merUserName = "";
		    	String itemName = "";
		    	// Nickname and item name are URL-encoded as UTF-8. If encoding throws, both stay
		    	// empty and the URL is still built.
		    	try {
		    		merUserName = URLEncoder.encode(mGame.mDataPool.mMine.mUserGamePara.mNickName, "UTF-8");
		    		itemName = URLEncoder.encode("兑换蓝钻", "UTF-8");    		
		    	
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
		    	
		    	// payMoney is the price times 100, so price 10 is sent as 1000. exchangeMoney and
		    	// giftMoney are sent unchanged.
		    	final String url = "http://203.0.113.1:8080/streetstroke/shenzhoufu/send.jsp?pageReturnUrl=streetfightspay://Pay_CallBackActivity&" +      // 这里传递的是回调地址
		    			"userID=" + mGame.mDataPool.mMine.mUserID + "&" +
		    			"sourceID=" + mGame.mDataPool.mMine.mSourceID + "&" +
		    			"merUserName=" + merUserName + "&" +
		    			"payMoney=" + mPrepaidValue[mSelectIndex][0]*100 + "&" + 
		    			"exchangeMoney=" + mPrepaidValue[mSelectIndex][1] + "&" +
		    			"giftMoney=" + mPrepaidValue[mSelectIndex][2] + "&" +
		    			"itemName=" + itemName;

		        mGame.mActivity.runOnUiThread(new Thread() {
		    		@Override
		    		public void run() {
		    	    	Uri uri = Uri.parse(url);
		    	    	Intent it = new Intent(Intent.ACTION_VIEW, uri);
		    	    	mGame.mActivity.startActivity(it);  
		    		}
		        });

		    }
		});
	}
	
	private void doYDSmsPrepaid() {
		// The progress indicator covers only addBill. endGameProgress runs whether or not the bill
		// was added.
		mGame.mFrontUI.startGameProgress("", "处理中...");
		// 填充帐单信息
		Struct_Bill bill = new Struct_Bill();
		bill.mBillID = "";
		bill.mBillStyle = 2;
		// The price is stored times 100, so row {20, 200, 20} gives 2000. The consume-code switch
		// below relies on this scaled value.
		bill.mPayMoney = mPrepaidValue[mSelectIndex][0]*100;
		bill.mExchangeMoney = mPrepaidValue[mSelectIndex][1];
		bill.mGiftMoney = mPrepaidValue[mSelectIndex][2];
		bill.mPayStatus = 1;
		bill.mExchangeStatus = 0;
		bill.mPayTime = Common.getServerFormatDate();
		bill.mExchangeTime = Common.getServerFormatDate();
		// mBillID starts empty and is read after addBill, both as CPParam and in the result
		// dialog. Nothing is sent when addBill returns false.
		boolean ret = mGame.mClientDataSystem.addBill(bill);
		mGame.mFrontUI.endGameProgress();
		// 生成发送短信数据
		if (ret == true) {
			String SMSNUM = "106500000";
			String FeeType = "12";
			String CPID = "YOUR_CP_ID";
			String CPServiceID = "YOUR_CP_SERVICE_ID";
			String ConsumeCode;
			// Prices 10, 20 and 30 (1000, 2000, 3000 after scaling) each get their own code. Any
			// other amount, including 100 from row {1, 10, 0}, falls to the default.
			switch (bill.mPayMoney) {
			case 1000:
				ConsumeCode = "YOUR_CONSUME_CODE_10";
				break;
			case 2000:
				ConsumeCode = "YOUR_CONSUME_CODE_20";
				break;
			case 3000:
				ConsumeCode = "YOUR_CONSUME_CODE_30";
				break;
			default:
				ConsumeCode = "YOUR_CONSUME_CODE_1";
				break;
			}
			String PackageID = "000000000000";
			String CPSign = "000000";
			String CPParam = bill.mBillID;
			// The fields are joined with no separators in this fixed order, with the literal
			// "1000" between the consume code and PackageID.
			String message = new StringBuilder(FeeType)
					.append(CPID).append(CPServiceID)
					.append(ConsumeCode).append("1000")
					.append(PackageID).append(CPSign)
					.append(CPParam).toString();
			// After sending, opens dialog 11 with code 13, asking whether to buy the same item
			// again.
			mGame.mPhoneService.sendSMS(mGame.mActivity, SMSNUM, message);
			String info = "尊敬的客户，您刚刚申请购买\n";
			info += "道具名：" + (bill.mExchangeMoney + bill.mGiftMoney) + "蓝钻\n";
			info += "帐单编号：" + bill.mBillID + "\n";
			info += "您的购买申请正在处理中，\n";
			info += "请耐心等待\n";
			info += "\n";
			info += "您是否再次购买该道具？";
			mGame.mFrontUI.open(11, new Object[]{13, "", info});
		}
	}
	
	//  支付宝充值 
	private void doAliPayPrepaid() {
		// Runs only when detectMobile_sp returns true. Otherwise the method does nothing further.
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(mGame);
		boolean hasInstalled = mspHelper.detectMobile_sp();
		if (hasInstalled==true) {
			mGame.mFrontUI.startGameProgress("", "处理中...");
			// 填充帐单信息
			Struct_Bill bill = new Struct_Bill();
			bill.mBillID = "";
			bill.mBillStyle = 4;
			bill.mPayMoney = mPrepaidValue[mSelectIndex][0]*100;
			bill.mExchangeMoney = mPrepaidValue[mSelectIndex][1];
			bill.mGiftMoney = mPrepaidValue[mSelectIndex][2];
			bill.mPayStatus = 1;
			bill.mExchangeStatus = 0;
			bill.mPayTime = Common.getServerFormatDate();
			bill.mExchangeTime = Common.getServerFormatDate();
			boolean ret = mGame.mClientDataSystem.addBill(bill);
			mGame.mFrontUI.endGameProgress();
			// 生成发送支付宝支付
			if (ret == true) {
				try {
 					// start pay for this order.
					String orderInfo = getOrderInfo(bill.mBillID, mNotifyUrl, mPrepaidValue[mSelectIndex]);
		    		// sign the order info.
		    		String signType = getSignType();
					// The signature is URL-encoded with the one-argument URLEncoder.encode, which
					// uses the platform default charset. It is then added in quotes before the
					// sign_type pair.
					String strsign = sign(signType, orderInfo);
					strsign = URLEncoder.encode(strsign);
					// combine the order info and sign info.
					String info = orderInfo + "&" + "sign=\"" + strsign + "\"" + "&" + signType;
					MobileSecurePayer mobileSecurePayer = new MobileSecurePayer(mGame);
					Log.e("StreetFights", "Class:**Wnd_Prepaid** doAliPayPrepaid() info=" + info);
					// An empty result or "error" marks the bill with status 3. Any other result is
					// parsed for its status code.
					String tradeResult = mobileSecurePayer.pay(info);
					if (tradeResult.equals("")) {
						mGame.mClientDataSystem.updateBill(bill, 3);
					} else if (tradeResult.equals("error")) {
						mGame.mClientDataSystem.updateBill(bill, 3);
					} else {
						// The start index is the position of "resultStatus=" plus the 14
						// characters of "resultStatus={". The end index is the position of
						// "};memo=". For example, "resultStatus={9000};memo=..." yields "9000".
						String tradeStatus = "resultStatus={";
						int imemoStart = tradeResult.indexOf("resultStatus=");
						imemoStart += tradeStatus.length();
						int imemoEnd = tradeResult.indexOf("};memo=");
						// 取得 结果码
						String resultStatus = tradeResult.substring(imemoStart, imemoEnd);
						// Only 9000 shows the success tip. Any other code, and any exception
						// thrown while parsing or paying, marks the bill with status 3.
						if (resultStatus.equals("9000")) {
							mGame.mFrontUI.popupSystemTip("您的支付已完成，稍后将为您兑换蓝钻");
						} else {
							mGame.mClientDataSystem.updateBill(bill, 3);
						}					
					}
				} catch(Exception e) {
					mGame.mClientDataSystem.updateBill(bill, 3);
				}
			}
		}
	}
    
    /**
     * create the order info. 创建订单信息
     */
    private String getOrderInfo(String out_trade_no, String notify_url, int[] _prepaidValue) {
    	// Builds key="value" pairs joined with "&". For row {100, 1000, 140}, the subject is
    	// 兑换1140蓝钻 and total_fee is "100", the unscaled price.
    	String strOrderInfo = "partner=" + "\"" + PARTNER + "\"";
    	strOrderInfo += "&";
    	strOrderInfo += "seller=" + "\"" + SELLER + "\"";
    	strOrderInfo +=  "&";
    	strOrderInfo += "out_trade_no=" + "\"" + out_trade_no + "\"";	// 订单ID
    	strOrderInfo +=  "&";
    	strOrderInfo += "subject=" + "\"兑换" + (_prepaidValue[1]+_prepaidValue[2]) + "蓝钻\"";
    	strOrderInfo +=  "&";
    	strOrderInfo += "body=" + "\"支付" + _prepaidValue[0] + "元，兑换" + (_prepaidValue[1]+_prepaidValue[2]) + "蓝钻\"";
    	strOrderInfo +=  "&";
    	strOrderInfo += "total_fee=" + "\"" + _prepaidValue[0] + "\"";
    	strOrderInfo +=  "&";
    	strOrderInfo += "notify_url=" + "\"" + notify_url + "\"";
    	  
    	return strOrderInfo;
    }
    
    /**
     * get the sign type we use. 获取签名方式
     * 
     */
    private String getSignType() {
    	// Appended as-is after the sign field in doAliPayPrepaid.
    	return "sign_type=\"RSA\"";
    }
    
    /**
     * sign the order info. 对订单信息进行签名
     * @param signType 签名方式
     * @param content 待签名订单信息
     */
    private String sign(String signType, String content) {
    	// signType is ignored. The content is always RSA-signed with mRsaPrivate.
    	return Rsa.sign(content, mRsaPrivate);
    }
	
	public void paint(Canvas canvas) {
		doScreenshots(canvas);
	}
	
	public void doScreenshots(Canvas canvas) {
		// Moves the origin to the window corner so the relative rects draw in place. The translate
		// is undone at the end of the method.
		canvas.translate(mUIRect.left, mUIRect.top);
		// 框
		Common.drawFrame(canvas, Res.common_frame_bmp[1], 0, 0, mUIRect.width(), mUIRect.height(), 22, 0);
		// 充值标题
		Global.drawString(canvas, TITLEFONTH, 1, 0xff000000, "充值", mTitleRect.centerX(), mTitleRect.centerY(), 3);
		// 支付方式框
		Common.drawFrame(canvas, Res.common_frame_bmp[10], mPrepaidStyleRect[mPrepaidStyleIndex].left, mPrepaidStyleRect[mPrepaidStyleIndex].top, mPrepaidStyleRect[mPrepaidStyleIndex].width(), mPrepaidStyleRect[mPrepaidStyleIndex].height()+20, 30, 0);
		// 支付方式按钮
		for (int i = 0; i < mPrepaidStyleRect.length; i++) {
			int index = mPrepaidStyleArray[i]==Wnd_Prepaid.ALIPAY?5:mPrepaidStyleArray[i];
			Global.drawImage(canvas, Res.common_btn_prepaid_png[index], mPrepaidStyleRect[i].centerX(), mPrepaidStyleRect[i].centerY(), 3);
		}
		// 上框
		Common.drawFrame(canvas, Res.common_frame_bmp[10], mContextBgRect.left, mContextBgRect.top, mContextBgRect.width(), mContextBgRect.height(), 30, 0);
		Common.drawFrame(canvas, Res.common_frame_bmp[3], mContextRect.left, mContextRect.top, mContextRect.width(), mContextRect.height(), 22, 0);
		for (int i = 0; i < mPrepaidRect.length; i++) {
			// Each package card has a rounded background and a 75x75 diamond box inset by (card
			// width - 75) / 2, which is (97 - 75) / 2 = 11 from the card's left and top. The base
			// count is drawn above the box, and the bonus below it when positive.
			Global.fillRoundRect(canvas, -1710619, mPrepaidRect[i].left, mPrepaidRect[i].top, mPrepaidRect[i].width(), mPrepaidRect[i].height(), 10, 10);
			// 钻石
			int w = 75, h = 75;
			int disy = (mPrepaidRect[i].width() - w) / 2;
			int left = mPrepaidRect[i].left + disy, top = mPrepaidRect[i].top + disy;
			Rect rect = new Rect(left, top, left + w, top + h);
			Global.drawImage(canvas, Res.common_frame_bmp[17], rect.centerX(), rect.centerY(), 255, 3);
			Common.drawNum(canvas, Res.common_num_bmp[6], Integer.toString(mPrepaidValue[i][1]), 1f, 16, 21, 0, rect.centerX(), rect.top, 17);
			Global.drawImage(canvas, Res.common_diamond_png, rect.centerX(), rect.centerY(), 3);
			if( mPrepaidValue[i][2] > 0){
				String strGift = Integer.toString(mPrepaidValue[i][2]);
				int iLength = strGift.length();
				// Centers the bonus digits under the box. For the string "65", the x position is
				// rect.left + (75 - 16) / 2 = rect.left + 29. A 16x21 clip at x 160 of the digit
				// strip is drawn there first.
				int iStartPositionX =  rect.left+ (rect.width() - 16*(iLength-1))/2;
				// 赠送数字前的符号
				Global.drawClipImage(canvas, Res.common_num_bmp[6], 160, 0, 16, 21, iStartPositionX, rect.bottom, 255, 40);
				
				Common.drawNum(canvas, Res.common_num_bmp[6], Integer.toString(mPrepaidValue[i][2]), 1f, 16, 21, 0, iStartPositionX, rect.bottom, 36);
			}
			// 充值元
			Common.drawNum(canvas, Res.common_num_bmp[1], Integer.toString(mPrepaidValue[i][0]), 1f, 10, 12, 0, mPrepaidRect[i].centerX(), mPrepaidRect[i].bottom-70, 10);
			Global.drawString(canvas, 15, 0, -9539986, getUnitStr(), mPrepaidRect[i].centerX(), mPrepaidRect[i].bottom-70, 6);
			// 充值按钮
			Global.drawImage(canvas, Res.common_btn_prepaid_png[4], mPrepaidRect[i].centerX(), mPrepaidRect[i].bottom-35, 3);
		}
		// 蓝钻
		Global.drawImage(canvas, Res.common_diamond_png, mContextRect.left+50, mContextRect.bottom+20+MARGIN, 10);
		// Shows the player's current diamond balance below the content frame.
		Common.drawNum(canvas, Res.common_num_bmp[8], Integer.toString(Struct_UserAttribute.getGold(mGame.mDataPool.mMine.mUserAttribute)), 1f, 10, 13, -2, mContextRect.left+50, mContextRect.bottom+20+MARGIN, 6);
		// 取消按钮
		Global.drawImage(canvas, Res.common_smallclose_png, mSmallCloseBtnRect.centerX(), mSmallCloseBtnRect.centerY(), 3);
		canvas.translate(-mUIRect.left, -mUIRect.top);
		// Resets the clip to the full 800x480 screen.
		Global.setClip(canvas, 0, 0, 800, 480);
	}
	
	/**
	 * Checks package cards first, then channel buttons, then the close button. Returns false only
	 * when the touch hits none of them. The index helpers take raw coordinates and offset them
	 * themselves.
	 */
	public boolean doTouchUp(int x, int y) {
		boolean ret = true;
		Point touchPoint = new Point(x-mUIRect.left, y-mUIRect.top);
		int prepaidRectIndex = getPrepaidRectIndex(x, y);
		int prepaidStyleRectIndex = getPrepaidStyleRectIndex(x, y);
		if (0<=prepaidRectIndex) {
			mSelectIndex = prepaidRectIndex;
			confirmPrepaid();
		} else if (0<=prepaidStyleRectIndex) {
			mPrepaidStyleIndex = prepaidStyleRectIndex;
			// Reloads the table for the new channel but keeps mSelectIndex. This is fine because
			// every table has four rows.
			getPrepaidValue(mPrepaidStyleArray[mPrepaidStyleIndex]);
		} else {
			if (Global.pointInRect(touchPoint, mSmallCloseBtnRect)) {
				// 取消
				mGame.mBaseUI.toLastUI();
			} else { 
				ret = false;
			}
		}		
		return ret;
	}
	
	/**
	 * Takes a channel code. ALIPAY, WEIBI and SHENZHOUFU share one table. Any other code,
	 * including YDSMS, gets the smaller table, whose scaled prices 1000, 2000 and 3000 match the
	 * SMS consume codes.
	 */
	private void getPrepaidValue(int prepaidStyleIndex) {
		switch (prepaidStyleIndex) {
		case ALIPAY:
			mPrepaidValue = new int[][] { {10, 100, 5}, {50, 500, 65}, {100, 1000, 140}, {500, 5000, 755} };
			break;
		case WEIBI:
			mPrepaidValue = new int[][] { {10, 100, 5}, {50, 500, 65}, {100, 1000, 140}, {500, 5000, 755} };
			break;
		case SHENZHOUFU:
			mPrepaidValue = new int[][] { {10, 100, 5}, {50, 500, 65}, {100, 1000, 140}, {500, 5000, 755} };
			break;
		default:
			mPrepaidValue = new int[][] { {1, 10, 0}, {10, 100, 5}, {20, 200, 20}, {30, 300, 35} };
			break;
		} 
	}
	
	/**
	 * Fixed layout for an 800x480 screen. The window spans (160, 23) to (640, 456), which is
	 * 480x433. The title runs from y 20 to 44, the 146-wide channel buttons from y 64 to 124, and
	 * the content background starts at y 124.
	 */
	private void initRect() {
		int i;
		int w = 320/2, h = 47/2;
		int left = w, top = h;
		mUIRect = new Rect(left, top, 640, 456);
		
		w = mUIRect.width() - MARGIN*2;
		left = MARGIN;
		top = MARGIN;
		mTitleRect = new Rect(left, top, left + w, top + TITLEFONTH);
		
		// 支付类型按钮
		mPrepaidStyleRect = new Rect[mPrepaidStyleArray.length];
		w = 146;
		h = 60;
		top = mTitleRect.bottom + MARGIN ;
		for (i = 0; i < mPrepaidStyleArray.length; i++) {
			mPrepaidStyleRect[i] = new Rect(w*i+left, top, w*i+left+w, top+h);
		}

		// 上框
		w = mUIRect.width() - MARGIN*2;
		h = 209+MARGIN;
		left = MARGIN;
		top = mPrepaidStyleRect[0].bottom;
		mContextBgRect = new Rect(left, top, left+w, top+h);

		// 中框
		w = mUIRect.width() - MARGIN*3;
		h = 209;
		left = MARGIN+10;
		top = mContextBgRect.top+10;
		mContextRect = new Rect(left, top, left+w, top+h);
		
		// 关闭按钮
		w = 114;
		h = 44;
		// Places the close button at x 402 and y -19, so it overlaps the window's top edge.
		left = mUIRect.width() - 76 - 2;
		top = 2 - 21;
		mSmallCloseBtnRect = new Rect(left, top, left+w, h);
		
		// 充值框
		mPrepaidRect = new Rect[4];
		w = 97;
		h = 169;
		// The gap between four 97-wide cards in the 420-wide content rect is (420 - 388) / 5 = 6
		// after integer division. The cards are centered vertically, (209 - 169) / 2 = 20 below
		// the content top.
		int dis = (mContextRect.width() - w*mPrepaidRect.length) / (mPrepaidRect.length+1);
		left = mContextRect.left + dis;
		top = mContextRect.top + (mContextRect.height() - h) / 2;
		for (i = 0; i < mPrepaidRect.length; i++) {
			mPrepaidRect[i] = new Rect(left + (dis+w)*i, top, left + (dis+w)*i +w, top+h);
		}
	}
	
	/**
	 * Returns the first card containing the touch, or -1 when no card does.
	 */
	private int getPrepaidRectIndex(int x, int y) {
		Point touchPoint = new Point(x-mUIRect.left, y - mUIRect.top);
		boolean getTouchRect = false;
		int i;
		for (i = 0; i < mPrepaidRect.length; i++) {
			if (Global.pointInRect(touchPoint, mPrepaidRect[i])) {
				getTouchRect = true;
				break;
			}
		}
		return getTouchRect==true?i:-1;
	}
	
	private int getPrepaidStyleRectIndex(int x, int y) {
		Point touchPoint = new Point(x-mUIRect.left, y - mUIRect.top);
		boolean getTouchRect = false;
		int i;
		for (i = 0; i < mPrepaidStyleRect.length; i++) {
			if (Global.pointInRect(touchPoint, mPrepaidStyleRect[i])) {
				getTouchRect = true;
				break;
			}
		}
		return getTouchRect==true?i:-1;
	}
	
	/**
	 * Only WEIBI uses its own unit. Every other channel shows 元.
	 */
	private String getUnitStr() {
		String unitStr;
		switch (mPrepaidStyleArray[mPrepaidStyleIndex]) {
		case WEIBI:
			unitStr = "微币";
			break;
		default:
			unitStr = "元";
			break;
		}
		return unitStr;
	}
}
