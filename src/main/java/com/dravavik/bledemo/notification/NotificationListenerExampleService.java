/*
 * Forwards fresh status-bar notifications from other apps to NotificationBiz and keeps this
 * listener bound. Posts are ignored until the system reports the listener connected, and any post
 * older than 60 seconds is dropped. Most surviving posts hand NotificationBiz the whole list of
 * active notifications, falling back to the single post if that list cannot be read. The last
 * accepted post is kept in a field so that NotificationBiz's send callback can store it. Once
 * connected, a repeating alarm restarts the service every minute with a rebind action that toggles
 * the component and requests a rebind.
 */
package com.dravavik.bledemo.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;

import com.dravavik.bledemo.bean.banddata.model.NewMessageInfoApp;
import com.dravavik.bledemo.dravavik.AppPreference;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.BluetoothUtil;
import com.veepoo.protocol.model.enums.ESocailMsg;

import java.util.Calendar;

public class NotificationListenerExampleService extends NotificationListenerService implements
        NotificationBiz.SendListener {
    private String TAG = "Notifiactiondumy";
    /**
     * Static, so every instance of the service shares it; it is true between onListenerConnected
     * and onListenerDisconnected and gates onNotificationPosted.
     */
    private static boolean isNotificationConnected = false;
    /**
     * Last post that passed the age checks; send2DeviceListener reads it, so a post must have set
     * it before that callback fires.
     */
    StatusBarNotification sbn;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers this service as the SendListener on the NotificationBiz singleton, so send
        // results arrive in send2DeviceListener.
        NotificationBiz.getInstance(this).setListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The action comes from the alarm set in alarmIt; any other start only keeps the service
        // running. START_STICKY asks the system to recreate the service if it is killed.
        if (intent != null && "REBIND_ACTION".equals(intent.getAction()))
            tryReconnectService();
        return START_STICKY;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Posts from the System UI package are skipped outright, as is everything before the
        // listener connects.
        if (isNotificationConnected && sbn != null &&
                !sbn.getPackageName().equalsIgnoreCase("com.android.systemui")) {
            MyLogger.println(
                    "1200 NotificationListenerExampleService.onNotificationPosted" +
                            " check value >>>>>>>>>>>" +
                            "." + sbn.getPackageName() + "---- " + sbn.toString());
            // A `when` in the future gives a negative difference and passes; a `when` 90 000 ms
            // ago gives 90 000 > 60 000, so the post is dropped.
            if (System.currentTimeMillis() - sbn.getNotification().when > 60000L) {  //if
                // (notification) IS OLDER THAN 60 SEC
                return;                                                //return
            }
            // Both timestamps must be within a minute, so a fresh re-post of an old notification
            // still fails the first check.
            if (System.currentTimeMillis() - sbn.getPostTime() > 60000L)//
                // POSTING OF NOTIFICATION MORE THAN 60 SEC
                return;                                                //return

            MyLogger.println("key is here " + sbn.getKey());

            MyLogger.println(
                    "47878747 time difference is here Notification on device " + sbn.getKey() + " " +
                            "currentmillsecond " + System.currentTimeMillis() + " notificationPostTime " + sbn.getPostTime() +
                            " and device status is " + BluetoothUtil.isConnected());

            // Stored before the branching so send2DeviceListener sees this post.
            this.sbn = sbn;
            if (sbn != null && sbn.getNotification() != null && sbn.getNotification().tickerText
                    != null) {  //test and screenshot notifications
                // are sent straight to the device as SMS messages.
                if (sbn.getNotification().tickerText.toString().equalsIgnoreCase("Test " +
                        "notification") || sbn.getNotification().tickerText.toString().contains(
                        "screenshot") || sbn.getNotification().tickerText.toString().contains(
                        "Screenshot")) {
                    // The ticker is trimmed by checkDataLength first; type 1, SMS and 4 go to
                    // NotificationBiz unchanged. There is no return afterwards, so the same post
                    // also goes through the package branches below.
                    try {
                        NewMessageInfoApp info = new NewMessageInfoApp();
                        info.type = 1;
                        info.content = checkDataLength(sbn.getNotification().tickerText.toString());

                        NotificationBiz.getInstance(this);
                        NotificationBiz.addMsg(this, info, info.content.toString(), checkDataLength(info.content.toString()), 1,
                                ESocailMsg.SMS, 4);
                    } catch (Exception e) {

                    }
                }
            }
            // Keys are matched by substring, so any key containing the text takes the branch; the
            // WhatsApp, Skype and Gmail branches do the same as the final else branch.
            if (sbn.getKey().contains("com.whatsapp")) {
                try {
                    // The full active list is sent rather than this post alone; if reading it
                    // throws, only this post is stored.
                    StatusBarNotification[] noti =
                            this.getActiveNotifications();
                    if (noti != null)
                        NotificationBiz.getInstance(this).updateCurrentNotifications(noti);
                } catch (Exception e) {
                    NotificationBiz.getInstance(this).storeNotification(sbn);
                }
            } else if (sbn.getKey().contains("com.skype")) {
                try {
                    StatusBarNotification[] noti =
                            this.getActiveNotifications();
                    if (noti != null)
                        NotificationBiz.getInstance(this).updateCurrentNotifications(noti);
                } catch (Exception e) {
                    NotificationBiz.getInstance(this).storeNotification(sbn);
                }
            } else if (sbn.getKey().contains("com.google.android.gm")) {
                try {
                    StatusBarNotification[] noti =
                            this.getActiveNotifications();
                    if (noti != null)
                        NotificationBiz.getInstance(this).updateCurrentNotifications(noti);
                } catch (Exception e) {
                    NotificationBiz.getInstance(this).storeNotification(sbn);
                }
            }
            else if (sbn.getKey().contains("fitness.evnomex.fitnesstracker.bestfitnessbands" +
                    ".fitnesstrackerforwalkingandjogging")) {
                // For this package nothing is forwarded unless the "mevofitapp" access preference
                // is on and the id is 2, 21 or 22. Other ids are dropped in both the normal path
                // and the exception path.
                try {
                    if (AppPreference.getInstance(this).getNotificationAccess("mevofitapp")) {

                        StatusBarNotification[] noti =
                                this.getActiveNotifications();
                        MyLogger.println("Notification>>>>>>>>" + sbn.getId());
                        if (noti != null) {
                            if (sbn.getId() == 2 || sbn.getId() == 21 || sbn.getId() == 22)
                            {
                                NotificationBiz.getInstance(this).updateCurrentNotifications(noti);
                            }
                        }
                    }
                } catch (Exception e) {
                    if (AppPreference.getInstance(this).getNotificationAccess("mevofitapp")) {
                        MyLogger.println("Notification>>>>>>>>" + sbn.getId());
                        if (sbn.getId() == 2 || sbn.getId() == 21 || sbn.getId() == 22)
                        {
                            NotificationBiz.getInstance(this).storeNotification(sbn);
                        }
                    }
                }
            } else {
                // Every package not matched above takes this path.
                try {
                    StatusBarNotification[] noti =
                            this.getActiveNotifications();
                    if (noti != null)
                        NotificationBiz.getInstance(this).updateCurrentNotifications(noti);
                } catch (Exception e) {
                    NotificationBiz.getInstance(this).storeNotification(sbn);
                }
            }
        }
    }

    /**
     * Trims content to a weighted budget of 192. Chars from 0x40 to 0x60, such as '@' and
     * uppercase letters, and chars from 0x80 up count 3; all others count 1. The char that pushes
     * the count past 192 is cut, along with everything after it. For example, 200 lowercase
     * letters reach 193 at index 192, leaving the first 192, while 70 chars from 0x80 up reach 195
     * at index 64, leaving the first 64.
     */
    private String checkDataLength(String content) {
        int count = 0;
        String newString = content;
        for (int i = 0; i < content.length(); i++) {
            if (content.charAt(i) >= 0x40 && (content.charAt(i) >= 0x80 || content.charAt(i) <= 0x60)) {
                count = count + 3;
            } else {
                count = count + 1;
            }
            if (count > 192) {
                newString = newString.substring(0, i);
                break;
            }
        }
        return newString;
    }

    /**
     * Disables, then re-enables, this listener component without killing the app process; on
     * Android N and later it also asks the system to rebind.
     */
    public void tryReconnectService() {
        toggleNotificationListenerService();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            requestRebind(new ComponentName(getApplicationContext(),
                    NotificationListenerExampleService.class));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    @Override
    public void send2DeviceListener(int status) {
        // Status 10 and ongoing notifications are not stored; any other status stores the last
        // posted notification through NotificationBiz.
        if (status != 10 && !sbn.isOngoing())
            NotificationBiz.getInstance(this).storeNotification(sbn);


    }

    @Override
    public IBinder onBind(Intent mIntent) {
        return super.onBind(mIntent);
    }

    private void toggleNotificationListenerService() {
        PackageManager pm = getPackageManager();
        // The order matters: disable first, then enable, so the component always ends enabled.
        // DONT_KILL_APP keeps the process alive while the state flips.
        pm.setComponentEnabledSetting(new ComponentName(this, NotificationListenerExampleService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(new ComponentName(this, NotificationListenerExampleService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        alarmIt();
        // The flag is set last, so posts that arrive while the alarm is set up are
        // still ignored.
        isNotificationConnected = true;
    }

    private void alarmIt() {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Calendar is lenient, so minute 60 rolls into the next hour: 10:59:30 becomes
            // 11:00:30.
            calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + 1);
            // first rebind attempt one minute from now, then every minute
            Intent intent = new Intent(this, NotificationListenerExampleService.class);
            intent.setAction("REBIND_ACTION");
            // The same intent and request code 0 yield the same PendingIntent each time, so each
            // reconnect replaces the earlier alarm instead of adding another.
            PendingIntent pintent = PendingIntent.getService(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP goes by wall-clock time and fires even while the device sleeps.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    60000L, pintent);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onListenerDisconnected() {
        // Notification listener disconnected - requesting rebind
        isNotificationConnected = false;
        super.onListenerDisconnected();
        // Below Android N nothing here requests a rebind; the minute alarm, if set, still drives
        // tryReconnectService through onStartCommand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            requestRebind(new ComponentName(this, NotificationListenerExampleService.class));
    }

}
