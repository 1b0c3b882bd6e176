/*
 * Wraps the Wyx SDK so the game can fetch a Weibo user, list mutual friends, post a feed with the
 * app icon, start a prepaid Weibi payment and query an order. Every method except queryOrder turns
 * the SDK's asynchronous callback into a blocking call. It first clears a done flag or sets a
 * pending status, then starts the request, and then polls every 20 or 50 ms until the callback
 * sets that flag or status. Users are built through the game's Weibo data system, and order
 * results are passed to the client data system.
 */
package com.syribex.game.datasystem;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.syribex.game.Game;
import com.syribex.game.Global;
import com.syribex.game.R;
import com.syribex.game.component.Common;
import com.syribex.game.data.struct.client.Struct_Bill;
import com.syribex.game.data.struct.weibo.Struct_WeiboUser;
import com.telrifen.android.sdk.Wyx;
import com.telrifen.android.sdk.util.WyxAsyncRunner.RequestListener;
import com.telrifen.android.sdk.util.WyxDialog.DialogListener;
import com.telrifen.android.sdk.util.WyxUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TelriFenDataSystem
{
	private Game mGame;
	
	/**
	 * Each getMyWyxMutualFriendIDList callback replaces this with a new list, so it holds only the
	 * latest result.
	 */
	public ArrayList<String> mMyMutualFriendIDList;															// 我的互相关注好友的账号ID(SourceID)
	
	/**
	 * The value is -1 while a prepaid request is pending. The callbacks then set 0 if the token
	 * step fails, 1 if order registration fails, 2 if building the payment page throws, or 3 once
	 * the payment web view is opened.
	 */
	private int mWeibiPrepaidStatus;																		// 微币预付款状态
	
	// 获取微游戏用户的微博用户信息
	private Struct_WeiboUser mWeiboUser;
	private volatile boolean mGetWyxWeiboUserDone;
	
	// 发送微博
	private String mText;
	private volatile boolean mSendFeedDone;
	private boolean mSendSuccess;
	
	// 获取我的微游戏好友ID列表
	private volatile boolean mGetMyWyxMutualFriendIDListDone;
	
	public TelriFenDataSystem(Game argGame)
	{
		mGame = argGame;
		Wyx.getInstance().init(argGame.mActivity, "YOUR_WYX_APP_KEY", "YOUR_WYX_APP_SECRET", "YOUR_WYX_PAY_ID");	// 微游戏平台的应用参数
	}
	
	public void destroy()
	{
		mGame = null;
	}
	
	public Struct_WeiboUser getWyxWeiboUser(String argSourceID)
	{		
		// The flag is cleared before the request starts, so the wait loop below cannot return a
		// result left over from an earlier call.
		mGetWyxWeiboUserDone = false;
		
		Wyx.getInstance().showUserInfo(argSourceID, new RequestListener() 
		{
			@Override
			public void onComplete(String argResponse) 
			{
				// Reset first, so an error_code response or a parse failure makes the method
				// return null.
				mWeiboUser = null;
				
				try
				{
					JSONObject object = new JSONObject(argResponse);
					
					if (!object.has("error_code"))
					{
						mWeiboUser = mGame.mWeiboDataSystem.convertToWeiboUser(object);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				// This is set after the try/catch, so the waiting caller is released even when
				// parsing fails.
				mGetWyxWeiboUserDone = true;
			}
		});
		
		// The caller's thread stays blocked, with no timeout, until onComplete runs.
		while (!mGetWyxWeiboUserDone)
		{
			Global.pause(20);
		}
		return mWeiboUser;
	}

	public ArrayList<String> getMyWyxMutualFriendIDList()
	{
		mGetMyWyxMutualFriendIDListDone = false;
		
		Wyx.getInstance().userFriends(1, 50, 0, new RequestListener() 
		{
			@Override
			public void onComplete(String argResponse) 
			{
				mMyMutualFriendIDList = new ArrayList<String>();

				try
				{
					JSONObject object = new JSONObject(argResponse);
					// A response without a "users" array throws into the catch and leaves an empty
					// list, not null.
					JSONArray usersArray = object.getJSONArray("users");
					
					for (int i = 0; i < usersArray.length(); i++)
					{
						Struct_WeiboUser weiboUser = mGame.mWeiboDataSystem.convertToWeiboUser(usersArray.getJSONObject(i));
						// Users the converter returns as null are skipped, and each accepted user
						// is also added to the Weibo data pool.
						if (weiboUser != null)
						{
							mMyMutualFriendIDList.add(weiboUser.mSourceID);
							mGame.mWeiboDataPool.addToWeiboUserList(weiboUser, false);
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				mGetMyWyxMutualFriendIDListDone = true;
			}
		});
		
	  	while (!mGetMyWyxMutualFriendIDListDone)
		{
	  		Global.pause(20);
		}
	  	
	  	return mMyMutualFriendIDList;
	}
	
	public boolean sendFeed(String argText)
	{
		mSendFeedDone = false;
		mText = argText;
		
		// The icon bitmap is recycled as soon as it is converted, because only the byte array is
		// sent with the feed.
		Bitmap bitmap = Global.loadBitmapImage(mGame.mActivity.getResources(), R.drawable.icon);		
		byte[] imgArray = WyxUtil.bitmap2Bytes(bitmap);
		bitmap.recycle();
		
		Wyx.getInstance().sendFeed(mText, imgArray, 0, new RequestListener() 
		{
			@Override
			public void onComplete(String argResponse) 
			{
				// Success means the response parsed and had no error_code field.
				mSendSuccess = false;
				
				try
				{
					JSONObject object = new JSONObject(argResponse);
					
					if (!object.has("error_code"))
					{
						mSendSuccess = true;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				mSendFeedDone = true;
			}
		});
		
		while (!mSendFeedDone)
		{
			Global.pause(20);
		}
		return mSendSuccess;
	}
	
	// 制作微币描述
	public String createWeibiDesc(int argPayMoney, int argExchangeMoney, int argGiftMoney)
	{
		// Takes the first 14 characters of the server-formatted date and joins the amounts with
		// hyphens, so amounts 10, 100 and 5 give that prefix followed by "-10-100-5".
		String showTime = Common.getServerFormatDate().substring(0, 14);
		return (showTime + "-" + argPayMoney + "-" + argExchangeMoney + "-" + argGiftMoney);
	}
	
	// 执行预付款
	public int doWeibiPrepaid(final int payMoney, final int exchangeMoney, final int giftMoney, final String desc)
	{
		// 预付款等待
		mGame.mFrontUI.startGameProgress("", "请稍后...");
		
		// 预付款执行
		mWeibiPrepaidStatus = -1;
		
		// The amount sent is payMoney times 100, so 10 becomes 1000, and the same scaled value is
		// used for registration and on the payment page.
		Wyx.getInstance().getToken(payMoney * 100, desc, new RequestListener()
		{
			@Override
			public void onComplete(String argResponse)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(argResponse);
					if (!jsonObject.has("error_code"))
					{
						try
						{
							// The order ID comes from the SDK, while order_uid and token come from
							// this response, and all three are needed to register the order.
							final String order_id = Wyx.getInstance().getOrderId();
							final String order_uid = jsonObject.getString("order_uid");
							final String token = jsonObject.getString("token");
							
							Wyx.getInstance().registerOrder(order_id, order_uid, token, payMoney * 100, desc, new RequestListener()
							{
								@Override
								public void onComplete(String argResponse)
								{
									try
									{
										JSONObject jsonObject = new JSONObject(argResponse);
										int code = jsonObject.getInt("code");
										
										// Only code 0 opens the payment page, and any other code
										// sets status 1.
										if (code == 0)
										{
											// The payment web view is opened on the UI thread, and
											// the Thread object is only passed as a Runnable,
											// never started.
											mGame.mActivity.runOnUiThread(new Thread() 
											{
												public void run()
												{
													try
													{
														Bundle bundle = new Bundle();
														bundle.putString("payMoney", Integer.toString(payMoney * 100));
														bundle.putString("exchangeMoney", Integer.toString(exchangeMoney));
														bundle.putString("giftMoney", Integer.toString(giftMoney));
														bundle.putString("userID", mGame.mDataPool.mMine.mUserID);
														
														bundle.putString("order_id", order_id);
														bundle.putString("order_uid", order_uid);
														bundle.putString("source", Wyx.getInstance().getAppKey());
														bundle.putString("amount", Integer.toString(payMoney * 100));
														bundle.putString("token", token);
														bundle.putString("ru", "a://b");
														
														String wyxPrepaidURL = "http://203.0.113.10:8080/streetstroke/weibipayform.jsp?";
														// The bundle's values are URL-encoded and appended
														// as the query string of the payment form address.
														wyxPrepaidURL += WyxUtil.encodeUrl(bundle);
														
														Wyx.getInstance().openPaymentWebView(wyxPrepaidURL, new DialogListener()
														{
															@Override
															public void onCancel()
															{
															}
															
															@Override
															public void onComplete(Bundle values)
															{
																// Only paymentStatus 1 shows a tip, and this result
																// never changes the status returned by
																// doWeibiPrepaid.
																int paymentStatus = values.getInt("paymentStatus");
																
																if (paymentStatus == 1)
																{
																	mGame.mFrontUI.popupSystemTip("您的支付已完成，稍后将为您兑换蓝钻");
																}
															}
														});
														// Status 3 is set once the web view is opened,
														// before the user finishes paying, so it does not
														// mean the payment succeeded.
														mWeibiPrepaidStatus = 3;
													}
													catch (Exception e)
													{
														e.printStackTrace();
														mWeibiPrepaidStatus = 2;
													}
												}
											});
										}
										else
										{
											mWeibiPrepaidStatus = 1;
										}
									}
									catch (Exception e)
									{
										e.printStackTrace();
										mWeibiPrepaidStatus = 1;
									}
								}
							});
						}
						catch (Exception e)
						{
							e.printStackTrace();
							
							mWeibiPrepaidStatus = 0;
						}
					}
					else
					{
						mWeibiPrepaidStatus = 0;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					
					mWeibiPrepaidStatus = 0;
				}
			}
		});
		
		// 预付款等待取消
		mGame.mFrontUI.endGameProgress();
		
		// 等待预付款结果
		while (mWeibiPrepaidStatus < 0)
		{
			// The progress indicator has already been ended right after the request started, not
			// when the result arrives, so this wait shows no progress.
			Global.pause(50);
		}
		return mWeibiPrepaidStatus;
	}
	
	public void queryOrder(final Struct_Bill bill)
	{
		// This does not wait. The callback updates the bill to 1 when order_status is 1 and to 3
		// for any other status or an error_code response, while a parse exception leaves the bill
		// unchanged.
		Wyx.getInstance().queryOrder(bill.mBillID, mGame.mDataPool.mMine.mSourceID, new RequestListener() 
		{			
			@Override
			public void onComplete(String argResponse) 
			{
				try
				{
					JSONObject jsonObject = new JSONObject(argResponse);
					if (jsonObject.has("error_code"))
					{
						mGame.mClientDataSystem.updateBill(bill, 3);
						
						Log.e("StreetFights", "Class:**TelriFenDataSystem** queryOrder() jsonObject.haserror_code");
					}
					else
					{
						
						int order_status = jsonObject.getInt("order_status");
						Log.e("StreetFights", "Class:**TelriFenDataSystem** queryOrder() order_status = " + order_status);
						
						if (order_status == 1)
						{
							mGame.mClientDataSystem.updateBill(bill, 1);
						}
						else
						{
							mGame.mClientDataSystem.updateBill(bill, 3);
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}
}
