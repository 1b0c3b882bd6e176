/*
 * Entry point that the payment page's return address opens: it logs the incoming URI, brings the
 * StreetFights activity back to the front and then closes itself.
 */
package com.syribex.game.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.syribex.game.StreetFights;

/**
 * 神州付支付页面的返回地址（streetfightspay://Pay_CallBackActivity）：把玩家带回游戏，帐单由后台帐单任务结算
 */
public class Pay_CallBackActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		Log.e("StreetFights","Class:**Pay_CallBackActivity** onCreate uri=" + getIntent().getData());

		Intent intent = new Intent(this, StreetFights.class);
		// With CLEAR_TOP and SINGLE_TOP, a StreetFights instance already in the task is reused and
		// everything above it is finished, so no second game activity is stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);

		finish();
	}
}
