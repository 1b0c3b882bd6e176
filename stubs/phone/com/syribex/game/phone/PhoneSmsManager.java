/*
 * Stand-in for the phone's SMS service: Robolectric's SmsManager records what is sent but has no service to split a
 * long text, so this shadow splits it into parts of 70 characters, as a phone does for a text with Chinese in it, and
 * keeps each text sent (Robolectric keeps only the last) until the phone's network takes it.
 */
package com.syribex.game.phone;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.LinkedList;

@Implements(SmsManager.class)
public class PhoneSmsManager extends ShadowSmsManager {
	private final LinkedList<TextSmsParams> mSent = new LinkedList<TextSmsParams>();

	@Implementation
	protected synchronized void sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
		super.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
		mSent.add(getLastSentTextMessageParams());
	}

	/** The next text sent that the network has not taken yet, or null. */
	synchronized TextSmsParams next() {
		return mSent.poll();
	}

	@Implementation
	protected ArrayList<String> divideMessage(String text) {
		ArrayList<String> parts = new ArrayList<String>();
		for (int i = 0; i < text.length(); i += 70) {
			parts.add(text.substring(i, Math.min(text.length(), i + 70)));
		}
		return parts;
	}
}
