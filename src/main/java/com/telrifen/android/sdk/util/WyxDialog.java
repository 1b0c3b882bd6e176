/*
 * Shows a full-screen dialog with a WebView that loads a given URL and reports the outcome to a
 * DialogListener. The inner WebViewClient watches each navigation. App-key success or cancel
 * schemes and a payment-success marker end the flow by calling the listener and dismissing, while
 * a cookie-clearing marker restarts at the landing page. A spinner is shown when a page starts and
 * hidden when it finishes. The shared isonCompleteDone flag stops onPageFinished from reporting a
 * payment success that URL interception already reported.
 */
package com.telrifen.android.sdk.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrifen.android.sdk.Wyx;
import com.telrifen.android.sdk.WyxDomain;

public class WyxDialog extends Dialog {

	private String mUrl;
	private DialogListener mListener;
	private WyxCustomProgressDialog mSpinner;
	private WebView mWebView;
	private FrameLayout mContent;
	private WyxWebViewClient wyxWebViewClient;
	/**
	 * Set once onComplete has fired for a success URL, so that onPageFinished does not report the
	 * same payment again.
	 */
	private boolean isonCompleteDone = false;
	
	private class WyxWebViewClient extends WebViewClient{
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(url.contains("wyx"+Wyx.getInstance().getAppKey()+"://success")) {
		        isonCompleteDone = true;
	            Bundle values = WyxUtil.getBrowseUrl(url);
	            mListener.onComplete(values);
	            WyxDialog.this.dismiss();
	            return true;
	        } else if(url.contains("wyx"+Wyx.getInstance().getAppKey()+"://cancle")){
	        	mListener.onCancel();
	        	WyxDialog.this.dismiss();
	        	return true;
	        } else if(url.contains("cleanCookie")) {
	            view.clearCache(true);
	            CookieManager.getInstance().removeAllCookie();
	            view.loadUrl(WyxDomain.getLandingUrl());
	            return true;
	        } else if(url.contains("paymentsuccess=1")){
                isonCompleteDone = true;
                Bundle values = WyxUtil.parseUrl(url);
                values.putInt("paymentStatus", 1);
                mListener.onComplete(values);
                WyxDialog.this.dismiss();
                return true;
            }
			// Any other URL loads normally in the WebView.
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Any load error is treated as a cancel and closes the dialog.
			super.onReceivedError(view, errorCode, description, failingUrl);
            mListener.onCancel();
            WyxDialog.this.dismiss();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			mSpinner.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mSpinner.dismiss();
            // Covers a payment-success page that finished loading without being intercepted
            // earlier. Only paymentStatus is sent here, with no values from the URL.
            if(url.contains("paymentsuccess=1") && !isonCompleteDone) {
                isonCompleteDone = true;
                Bundle values = new Bundle();
                values.putInt("paymentStatus", 1);
                mListener.onComplete(values);
                WyxDialog.this.dismiss();
            }
		}
	}
	
	public WyxDialog(Context context, String url, DialogListener listener) {
		super(context);
		this.mUrl = url;
		this.mListener = listener;
	}
	
	public interface DialogListener {

        void onComplete(Bundle values);

        void onCancel();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*去掉标题栏*/
		this.setCancelable(true);
		// The window feature must be requested before setContentView, which onCreate calls last.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mSpinner = new WyxCustomProgressDialog(this.getContext());
		mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSpinner.init(null, null);
		/*设置内容显示*/
		mContent = new FrameLayout(this.getContext());
		/*设置框架为全屏*/
        Display mDisplay = getWindow().getWindowManager().getDefaultDisplay();
		ImageView backImageView = new ImageView(getContext());
		/* 背景与屏幕同大小*/
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mDisplay.getWidth(), mDisplay.getHeight());
        backImageView.setLayoutParams(params);

        backImageView.setBackgroundColor(Color.WHITE);
		mContent.addView(backImageView);
		
		// setUpWebView adds its view to mContent, so the frame must already exist. The frame is
		// shown only after the WebView is attached.
		setUpWebView();
		setContentView(mContent);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setUpWebView()
	{
		/* 使用webview实现 */
		mWebView = new WebView(this.getContext());
		mContent.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		
		wyxWebViewClient = new WyxWebViewClient();
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setHorizontalScrollBarEnabled(true);
		mWebView.setWebViewClient(wyxWebViewClient);
		
		WebSettings webSettings = mWebView.getSettings();
		// Navigations that scripts trigger still pass through WyxWebViewClient.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
        /* 滚动条覆盖在内容之上 */
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Loading starts at once, which fires onPageStarted and shows the spinner.
		mWebView.loadUrl(mUrl);
	}
	
	/**
	 * 设置dialog的宽和高
	 */
	protected void setDialogSize()
	{
		int width_ = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		// Integer division truncates. For a 1600-pixel-wide display the x offset is 1600/10/16 =
		// 10 and the width is 1440. A 1000-pixel height gives 800.
		int margin_x_ = width_ / 10 / 16;
		WindowManager.LayoutParams params = null;
		params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		params.x = margin_x_;
		params.width = width_ * 9 / 10;
		params.height = getWindow().getWindowManager().getDefaultDisplay().getHeight() * 8 / 10;
		getWindow().setAttributes(params);
		// Adds mContent again, using the window attributes as its layout params.
		super.addContentView(mContent, params);
	}

}
