package com.syrofen.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * Reads an incoming SMS and hands its text to the SMS code screen ("myUpdate" broadcast, extra
 * "token"); the screen takes the last word as the code. The screens enable this receiver while
 * they wait for a code.
 */
public class SMSReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
		Object[] pdus = (Object[]) bundle.get("pdus");
		if (pdus == null) {
			return;
		}
		String format = bundle.getString("format");
		StringBuilder text = new StringBuilder();
		for (Object pdu : pdus) {
			SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu, format);
			if (message != null) {
				text.append(message.getMessageBody());
			}
		}
		Intent update = new Intent("myUpdate");
		update.setPackage(context.getPackageName());
		update.putExtra("token", text.toString().trim());
		context.sendBroadcast(update);
	}
}
