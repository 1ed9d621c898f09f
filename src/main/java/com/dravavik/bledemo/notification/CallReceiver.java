/*
 * Turns phone-state broadcasts into band actions when call notifications are switched on in
 * AppPreference. The state string from the intent is mapped to a TelephonyManager call-state
 * constant. Ringing looks up the caller with getContact and queues a phone notification through
 * NotificationBiz; off-hook calls ApiManager.callOff_Hook; idle sends a stop command chosen by
 * band type. getContact resolves a number to a display name through the contacts provider and
 * falls back to the number itself.
 */
package com.dravavik.bledemo.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dravavik.Utility;
import com.dravavik.bledemo.ApiManager;
import com.dravavik.bledemo.bean.banddata.model.NewMessageInfoApp;
import com.dravavik.bledemo.dravavik.AppPreference;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.Util;
import com.veepoo.protocol.model.enums.ESocailMsg;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.bluetooth.cmdimpl.ProtoBufSendBluetoothCmdImpl;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.melsavia.blemidautumn.task.BleWriteDataTask;

public class CallReceiver extends BroadcastReceiver {

    public static final boolean D = true;

    private final String TAG = getClass().getSimpleName();

    /**
     * Static, so the number from the last ringing broadcast outlives this receiver instance.
     */
    private static String incomingNumber;

    @Override
    public void onReceive(Context context, Intent intent) {

        String phone_state = intent.getExtras().getString(
                TelephonyManager.EXTRA_STATE);
        String phone_number = intent.getExtras().getString(
                TelephonyManager.EXTRA_INCOMING_NUMBER);

        // Stays 0 when the state matches none of the three strings. CALL_STATE_IDLE is also 0, so
        // such a broadcast takes the idle branch.
        int phoneState = 0;

        if (phone_state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            phoneState = TelephonyManager.CALL_STATE_IDLE;
        } else if (phone_state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            phoneState = TelephonyManager.CALL_STATE_OFFHOOK;
        } else if (phone_state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            phoneState = TelephonyManager.CALL_STATE_RINGING;
        }

        MyLogger.println("callReciever>>>>>>onReceive>>>" + phoneState + "   " + Build.VERSION.SDK_INT + "  " + phone_state + "   " + phone_number);
        // Nothing past the first log line happens unless the "call" notification switch is on.
        boolean isCallAllowed = AppPreference.getInstance(context).getNotificationAccess("call");
        if (isCallAllowed) {
            MyLogger.println("callReciever>>>>>>onReceive>>>" + phone_state + "   " + Build.VERSION.SDK_INT);

            Utility.writeCallReciever("callReciever>>>>>>onReceive>>>" + phone_state);
            switch (phoneState) {
                case TelephonyManager.CALL_STATE_RINGING: {
                    incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    Contact contact = getContact(context, incomingNumber);
                    // A notification is queued only for a non-empty display name. getContact
                    // returns "" for an empty number, so a ringing broadcast with no number sends
                    // nothing, while an unknown caller is still shown by number.
                    if (!"".equals(contact.getDisplayName()) && contact != null && contact.getDisplayName() != null) {
                        NewMessageInfoApp msg = new NewMessageInfoApp();
                        msg.type = 1;
                        msg.name = contact.getDisplayName();
                        msg.number = contact.getNumber();
                        msg.content = contact.getDisplayName();
                        NotificationBiz.addMsg(context, msg, "Call|", contact.getDisplayName(), 0, ESocailMsg.PHONE, 1);
                    }
                    break;
                }
                case TelephonyManager.CALL_STATE_OFFHOOK: {
                    ApiManager.getInstance().callOff_Hook();
                    break;
                }

                case TelephonyManager.CALL_STATE_IDLE: {
                    // Band type 4 sends a stop command: the protobuf encoding when the SDK reports
                    // protobuf, otherwise a shake-mode command with zero arguments queued as a
                    // write task. Type 5 reuses the off-hook call, and other types do nothing.
                    if (Util.getBandType(context) == 4) {
                        if (SuperBleSDK.isProtoBuf(context)) {
                            byte[] stopCallDataNotify = ProtoBufSendBluetoothCmdImpl.getInstance().setMsgNotificationNotifyByCall(999999, 1, true, true, true, "", "");
                            BackgroundThreadManager.getInstance().addWriteData(context, stopCallDataNotify);
                        } else {
                            byte[] stopCallDataNotify = SuperBleSDK.getSDKSendBluetoothCmdImpl(context).setShakeMode(0, 0, 0, null);
                            BleWriteDataTask cmdtTask = new BleWriteDataTask(context, stopCallDataNotify);
                            BackgroundThreadManager.getInstance().addTask(cmdtTask);
                        }
                        break;
                    } else if (Util.getBandType(context) == 5) {
                        ApiManager.getInstance().callOff_Hook();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Builds a Contact whose name starts as the number, then replaces it with the DISPLAY_NAME of
     * the first row found. With no matching row the name stays the number, any exception sets it
     * back to the number, and the cursor is closed in every case.
     */
    public static Contact getContact(Context context, String phoneNumber) {

        Cursor cursor = null;
        Contact contact = new Contact(phoneNumber);
        // An empty or null number gives an empty name, which the ringing branch treats as nothing
        // to show.
        if (TextUtils.isEmpty(phoneNumber))
            contact.setDisplayName("");

        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            // Appending LIMIT 1 to the sort order asks the provider for at most one row, the first
            // by display name.
            cursor = context.getContentResolver().query(uri, new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup.TYPE, PhoneLookup.LABEL}, null, null, PhoneLookup.DISPLAY_NAME + " LIMIT 1");
            MyLogger.println("contact number>>>>>" + cursor.getCount());
            if (cursor.moveToNext()) {
                contact.setDisplayName(cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME)));
            }

        } catch (Exception ex) {
            contact.setDisplayName(phoneNumber);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return contact;
    }

    /**
     * Holds a number and a display name; the name starts equal to the number.
     */
    public static class Contact {
        private String number;
        private String displayName;

        public Contact(String number) {
            this.number = number;
            this.displayName = number;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }
    }
}
