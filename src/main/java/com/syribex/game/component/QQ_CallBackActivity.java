/*
 * Handles an authorization callback: it passes the launching intent's data URI, unchanged and
 * possibly null, to mWeiboLogin.qqAuthSuccessCallBack through the static Game.mGamePoint, then
 * finishes at once.
 */
package com.syribex.game.component;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.syribex.game.Game;

public class QQ_CallBackActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		Log.e("StreetFights","Class:**QQ_CallBackActivity** onCreate start");

		Uri uri = getIntent().getData();
		Game.mGamePoint.mWeiboLogin.qqAuthSuccessCallBack(uri);

		finish();

		Log.e("StreetFights","Class:**QQ_CallBackActivity** onCreate end");
	}
}
