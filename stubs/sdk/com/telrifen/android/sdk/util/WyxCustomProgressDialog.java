package com.telrifen.android.sdk.util;

import android.app.ProgressDialog;
import android.content.Context;

/** Stand-in for the Wyx SDK's WyxCustomProgressDialog: the spinner shown while a page loads. */
public class WyxCustomProgressDialog extends ProgressDialog {
	public WyxCustomProgressDialog(Context context) {
		super(context);
	}

	public void init(CharSequence title, CharSequence message) {
		setTitle(title);
		setMessage(message);
	}
}
