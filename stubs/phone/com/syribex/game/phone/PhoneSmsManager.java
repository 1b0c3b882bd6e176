/*
 * Stand-in for the phone's SMS service: Robolectric's SmsManager records what is sent but has no service to split a
 * long text, so this shadow splits it into parts of 70 characters, as a phone does for a text with Chinese in it.
 */
package com.syribex.game.phone;

import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;

@Implements(SmsManager.class)
public class PhoneSmsManager extends ShadowSmsManager {
	@Implementation
	protected ArrayList<String> divideMessage(String text) {
		ArrayList<String> parts = new ArrayList<String>();
		for (int i = 0; i < text.length(); i += 70) {
			parts.add(text.substring(i, Math.min(text.length(), i + 70)));
		}
		return parts;
	}
}
