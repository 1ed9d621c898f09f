/*
 * Broadcast receiver for SMS Retriever results. It passes on only `SMS_RETRIEVED_ACTION` intents
 * whose status is `SUCCESS`. It then finds the first run of 4 to 8 digits in the message. That
 * code goes to the listener set by `bindListener`; without a listener it is dropped.
 */
package com.syrofen.megopublish.otp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS that Google's SMS Retriever delivers and hands the code in it (the first run
 * of 4 to 8 digits) to the bound listener.
 */
public class MySMSBroadcastReceiver extends BroadcastReceiver {

    public interface Common {
        interface OTPListener {
            void onOTPReceived(String otpmessage);
        }
    }

    private static final Pattern CODE = Pattern.compile("(\\d{4,8})");
    /**
     * Static, so every receiver instance reports to the same listener. A later `bindListener`
     * replaces the earlier one.
     */
    private static Common.OTPListener listener;

    public static void bindListener(Common.OTPListener otpListener) {
        listener = otpListener;
    }

    public static void unbindListener() {
        listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        // A missing status, or any status other than `SUCCESS`, such as a timeout, ends here
        // without calling the listener.
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) {
            return;
        }
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        // A null message becomes an empty string, so `find` fails and nothing is reported.
        Matcher matcher = CODE.matcher(message == null ? "" : message);
        // The match is greedy and takes the first run only. In "Code 123456 valid 10 min" it
        // yields "123456". In "1234567890" it yields "12345678", because at most 8 digits are
        // taken.
        if (matcher.find() && listener != null) {
            listener.onOTPReceived(matcher.group(1));
        }
    }
}
