/*
 * Turns posted status-bar notifications into short text messages and pushes them to a paired band,
 * using whichever band SDK the stored band type selects. storeNotification and
 * updateCurrentNotifications reduce a notification to one line of text plus its package name, then
 * start an AsyncCallMSg task, which calls switchMessageType in the background. switchMessageType
 * picks an internal TYPE_ code from the package and the user's per-app switches. It calls
 * sendMsgToDevicePelmeNex for band type 4 and sendMsgToDevice for every other type, and
 * sendMsgToDevice maps the code to per-band ids, a text prefix and an smsType. The static addMsg
 * overloads drop repeats through the shared notifcationMessageCounters list, then either write
 * straight to a band SDK or queue on MessageTask with a 30 minute expiry. A registered
 * SendListener is told when a SEND_TYPE_1 send starts and when updateCurrentNotifications stops
 * early.
 */
package com.dravavik.bledemo.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.command.BLEBluetoothManager;
import com.dravavik.Utility;
import com.dravavik.bledemo.ApiManager;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.bean.banddata.model.NewMessageInfoApp;
import com.dravavik.bledemo.dravavik.AppPreference;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.oplayer.wdblibrary.sdk.WDBCommandManager;
import com.socks.library.KLog;
import com.veepoo.protocol.VPOperateManager;
import com.veepoo.protocol.listener.base.IBleWriteResponse;
import com.veepoo.protocol.model.enums.ESocailMsg;
import com.veepoo.protocol.model.settings.ContentPhoneSetting;
import com.veepoo.protocol.model.settings.ContentSetting;
import com.veepoo.protocol.model.settings.ContentSmsSetting;
import com.veepoo.protocol.model.settings.ContentSocailSetting;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.melsavia.blemidautumn.task.MessageTask;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import java.util.ArrayList;
import java.util.List;

/**
 * Static dispatch helpers (the addMsg overloads, postMessage, removeNotificationMessage) can be
 * called without an instance; the instance methods need the Context given at construction to read
 * the band type, preferences and string resources.
 */
public class NotificationBiz {


    /**
     * Lifetime given to queued messages: 1000 × 60 × 30 = 1,800,000 ms, so each message is stamped
     * to expire 30 minutes after the moment it is queued.
     */
    public static final long TIME_OUT_SHORT = 1000 * 60 * 30;

    /**
     * Package names compared with StatusBarNotification.getPackageName(); most are matched with
     * equalsIgnoreCase in switchMessageType, so a package name must match one of these exactly,
     * ignoring case.
     */
    public static String QQ = "com.tencent.mobileqq";
    public static String EVNOMEX = "fitness.evnomex.fitnesstracker.bestfitnessbands.fitnesstrackerforwalkingandjogging";
    public static String MEVOFITAPP = "com.mevo.fit.mig.top.android.weightloss.tendays.loseweight.fast.healthy.diet.workouts.home.app";
    public static String EVNOMEX_ECHO = "com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers";
    public static String WECHAT = "com.tencent.mm";
    public static String LINE = "jp.naver.line.android";
    public static String KAKAOTALK = "com.kakao.talk";
    public static String SKYPE1 = "com.skype.rover";
    public static String SKYPE2 = "com.skype.raider";
    /**
     * FACEBOOK is matched with a case-sensitive contains, so every package whose name contains
     * this text maps to TYPE_FACEBOOK; GMAIL is matched the same way in switchMessageType and
     * updateCurrentNotifications.
     */
    public static String FACEBOOK = "com.facebook";
    public static String TWITTER = "com.twitter.android";
    public static String WHATSAPP = "com.whatsapp";
    public static String GMAIL = "com.google.android.gm";
    public static String YAHOON="com.yahoo.mobile.client.android.mail";
    public static String INSTAGRAM="com.instagram.android";
    public static String TELEGRAM="org.telegram.messenger";

    /**
     * Shared history read by both deduplicating addMsg paths; when a text is accepted, earlier
     * entries with the same text (ignoring case) are removed and one fresh entry is added, so each
     * text keeps a single counter.
     */
    public static ArrayList<NotifcationMessageCounter> notifcationMessageCounters= new ArrayList<>();

    private static NotificationBiz instance;
    /**
     * Same value as WHATSAPP; storeNotification tests this field while switchMessageType tests
     * WHATSAPP, so both must change together or extraction and routing will disagree.
     */
    public static String WHATSAPP_PACKAGE_NAME="com.whatsapp";
    /**
     * Internal codes chosen by switchMessageType; sendMsgToDevice and sendMsgToDevicePelmeNex turn
     * them into prefixes and per-band ids, and the codes themselves are never written to a band.
     */
    public static final int TYPE_QQ = 1;
    public static final int TYPE_WECHAT = 2;
    public static final int TYPE_OTHER_SOFTWARE = 3;
    public static final int TYPE_SMS = 4;
    public static final int TYPE_FACEBOOK = 11;
    public static final int TYPE_TWITTER = 12;
    public static final int TYPE_WHATSAPP = 13;
    public static final int TYPE_SKYPE = 14;
    public static final int TYPE_LINE = 15;
    public static final int TYPE_KAKAOTALK=16;
    public static final int TYPE_GMAIL=17;
    public static final int TYPE_YAHOO=21;
    public static final int TYPE_EVNOMEX=22;
    public static final int TYPE_INSTAGRAM=23;
    /**
     * TYPE_EVNOMEX_APP is used when the mevofitapp switch is on and TYPE_EVNOMEX_APPDUMMY when it
     * is off; sendMsgToDevice drops the latter unless the text contains "Test".
     */
    public static final int TYPE_TELEGRAM=24; public static final int TYPE_EVNOMEX_APP=25;   public static final int TYPE_EVNOMEX_APPDUMMY=26;
    /**
     * Marks packages the user enabled in the notification table rather than a built-in app;
     * sendMsgToDevice gives it the "Custom|" prefix, while sendMsgToDevicePelmeNex has no case for
     * it and sends it unprefixed.
     */
    public static final int CUSTOM=28;




    /**
     * SEND_TYPE_1 makes the send methods call the listener before the message goes out;
     * SEND_TYPE_2 sends without that call. Both extraction paths pass SEND_TYPE_2 except the
     * failure path of updateCurrentNotifications.
     */
    public static final int SEND_TYPE_1 = 10;
    public static final int SEND_TYPE_2 = 20;
    /**
     * Optional callback; it may be null, and every use below checks for null first.
     */
    SendListener listener;
    Context mContext;
    /**
     * Rows of apps enabled for custom forwarding; loaded in the constructor and reloaded at the
     * start of every switchMessageType call, so the constructor's copy is only a starting value.
     */
    private ArrayList<NotificationDaoModel> listInstalledAppModelsDB;
    private final NotificationImp notificationImp;


    /**
     * Creates the shared instance on the first call with that call's Context; later calls return
     * it and ignore their argument, and the stored Context lives as long as this static field.
     */
    public static NotificationBiz getInstance(Context mContext) {

        if (instance == null) {
            instance = new NotificationBiz(mContext);
        }
        return instance;
    }

    /**
     * Reads the enabled-app table at construction, so that data source must already be usable when
     * the first instance is built.
     */
    public NotificationBiz(Context mContext) {

        this.mContext = mContext;
        notificationImp = new NotificationImp(mContext);
        listInstalledAppModelsDB = notificationImp.getAllNotifcaiton(true);

    }

    /**
     * Holds at most one element: slot 0 is overwritten with the latest active-notification
     * snapshot each time updateCurrentNotifications runs.
     */
    public static List<StatusBarNotification[]> mCurrentNotifications = new ArrayList<StatusBarNotification[]>();
    /**
     * Length of that latest snapshot, updated before the scan starts.
     */
    public static int mCurrentNotificationsCounts = 0;

    /**
     * Reduces a posted notification to one line and queues it. Skype uses the ticker or "title
     * text". Other apps prefer the title and fall back to the body when the title is empty or
     * equals the app label, then to the ticker text. WhatsApp and Gmail get "title:body" forms.
     * Returns without sending when no text is found or the notification repeats or summarises one
     * already handled; exceptions are caught and printed.
     */
    @SuppressLint("NewApi")

    public void storeNotification(StatusBarNotification sbn) {
        {
            // Initialised before the try so the inner catch block can still send whatever text was
            // gathered when a later step throws.
            String packageName = "";
            String tickerText = "";
            try {
                packageName = sbn.getPackageName();
                String key = sbn.getKey().toString();
                String smsIMessage = null;
                Utility.writeNotiifcationLogs("storeNotification====message" + smsIMessage + "=====" + packageName);
                if (packageName.equalsIgnoreCase(NotificationBiz.SKYPE1) || packageName.equalsIgnoreCase(NotificationBiz.SKYPE2)) {
                    if (sbn.getNotification().tickerText != null) {
                        tickerText = sbn.getNotification().tickerText.toString();
                    } else {
                        // A missing title or text extra becomes the string "null" through
                        // concatenation, e.g. no title and text "hi" give "null hi".
                        String title = sbn.getNotification().extras.getString(Notification.EXTRA_TITLE);
                        tickerText = title + " " + sbn.getNotification().extras.getString(Notification.EXTRA_TEXT);
                    }
                } else {
                    String appName = packageName;
                    try {
                        // Looks up the user-visible app label so a title that only repeats the app
                        // name can be replaced by the body; for an unknown package the package
                        // name itself is compared instead.
                        ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(packageName, 0);
                        appName = mContext.getPackageManager().getApplicationLabel(info).toString();
                    } catch (final PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Extras are read only on KitKat and later; on older builds tickerText stays
                    // empty here and the ticker-text fallback below decides.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        KLog.e("Version" + Build.VERSION.SDK_INT);
                        if (sbn.getNotification().extras != null) {
                            tickerText = sbn.getNotification().extras.getString("android.title");
                            // Missing or empty title: use the body. Title equal to the app label:
                            // switch to the body only when the body is non-empty, otherwise keep
                            // the label.
                            if (TextUtils.isEmpty(tickerText)) {
                                tickerText = sbn.getNotification().extras.getString("android.text");
                            } else if (tickerText.equals(appName)) {
                                String content = sbn.getNotification().extras.getString("android.text");
                                if (!TextUtils.isEmpty(content)) {
                                    tickerText = content;
                                }
                            }
                        }
                    }
                    // Still empty after the extras: the ticker text is the last source, and with
                    // no ticker text the notification is dropped here.
                    if (TextUtils.isEmpty(tickerText)) {
                        if (sbn.getNotification() == null) return;
                        if (sbn.getNotification().tickerText == null) return;
                        tickerText = sbn.getNotification().tickerText.toString();
                    } else if (tickerText.equals(appName) && sbn.getNotification().tickerText != null) {
                        String content = sbn.getNotification().tickerText.toString();
                        if (!TextUtils.isEmpty(content)) {
                            tickerText = content;
                        }
                    }


                    // Concatenating with "" turns a missing body into the literal "null", so
                    // subText is never null.
                    String subText = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) + "";

                    if (packageName.equalsIgnoreCase(NotificationBiz.WHATSAPP_PACKAGE_NAME)
                            || packageName.equalsIgnoreCase(NotificationBiz.GMAIL)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            if (sbn.getNotification().extras != null) {
                                // For Gmail the line becomes "title:body", e.g. title "Invoice"
                                // and body "Due today" give "Invoice:Due today".
                                if (subText != null && packageName.equalsIgnoreCase(NotificationBiz.GMAIL)) {
                                    tickerText = sbn.getNotification().extras.getString("android.title") + ":" + subText;
                                }
                                if (packageName.equals(NotificationBiz.WHATSAPP_PACKAGE_NAME)) {
                                    // Inbox-style notifications list their messages in
                                    // EXTRA_TEXT_LINES; only the last line is forwarded, prefixed
                                    // with the title and a colon.
                                    CharSequence[] msgLines = sbn.getNotification().extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
                                    if (msgLines != null && msgLines.length > 0) {
                                        tickerText = sbn.getNotification().extras.getString("android.title") + ":" + msgLines[msgLines.length - 1];
                                    } else {

                                        // Single-message path: a body equal to the one stored in
                                        // mTempText is treated as a repost and dropped, so one
                                        // WhatsApp body is forwarded once until a different body
                                        // arrives.
                                        if (subText.equals(mTempText)) {
                                            return;
                                        }
                                        tickerText = sbn.getNotification().extras.getString("android.title") + ":" + subText;
                                        mTempText = subText;
                                    }
                                    // Strips the nine-character app-name prefix when the text
                                    // starts with exactly it, e.g. a 15-character text starting
                                    // with it keeps only its last 6 characters.
                                    if (tickerText.length() > 9 && tickerText.substring(0, 9).indexOf("WhatsApp:") > -1) {
                                        tickerText = tickerText.substring(9);
                                    }
                                }
                            }
                        } else {
                            // Below KitKat the ticker text replaces the extracted text when
                            // present.
                            if (sbn.getNotification().tickerText != null) {
                                tickerText = sbn.getNotification().tickerText.toString();
                            }
                        }
                    } else {
                        if (sbn.getNotification().tickerText != null) {
                            tickerText = sbn.getNotification().tickerText.toString();
                        }
                    }

                }
                // A WhatsApp text that contains its own EXTRA_SUMMARY_TEXT is skipped entirely, so
                // only notifications whose text does not include the summary reach the band.
                if (sbn.getNotification().extras != null) {
                    if (packageName.equals(NotificationBiz.WHATSAPP_PACKAGE_NAME)) {
                        String subtext = sbn.getNotification().extras.getString(Notification.EXTRA_SUMMARY_TEXT);
                        if (!TextUtils.isEmpty(subtext)) {
                            if (tickerText.contains(subtext)) {
                                return;
                            }
                        }
                    }
                }
                // Newlines become spaces so a multi-line body is sent as one line; trim removes
                // leading and trailing blanks.
                if (tickerText != null) {
                    tickerText = tickerText.replace("\n", " ").trim();
                }


                // If checkDataLength throws (for example on a null tickerText) before getId runs,
                // the catch sends with this value, which matches none of the reminder ids 2, 21
                // and 22 tested in switchMessageType.
                int msgid = -10000;
                try {
                    String tempValue = key + checkDataLength(tickerText);
                    msgid = sbn.getId();
                    MyLogger.println("check>>>>>>>>>>NotiFication>>>1>>>>>active " + msgid);

                    // everyFiveSecond returns false, so this branch runs for every notification
                    // that reaches this point.
                    if (!everyFiveSecond()) {
                        AsyncCallMSg msg = new AsyncCallMSg(tickerText, packageName, msgid, SEND_TYPE_2, "storeNotification");
                        // The task calls switchMessageType on a background thread, so the listener
                        // callback returns without waiting for the band.
                        msg.execute();
                    }

                } catch (Exception e) {

                    // The failure path still forwards the text, adding the exception to the label
                    // that AsyncCallMSg logs.
                    AsyncCallMSg msg = new AsyncCallMSg(tickerText, packageName, msgid, SEND_TYPE_2, "storeNotification" + e);
                    msg.execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Time of the last everyFiveSecond2 call that returned false; it starts at 0, so the first
     * call always passes.
     */
    private static long lastCheckedSeconds = 0;
    /**
     * Time of the last send attempt on band type 1 or 7; both branches share it, so a send on one
     * closes the one-second window for the other.
     */
    private static long lastSendMillis;


    /**
     * Rate gate for band types 5 and 6: returns false (go ahead) and records the time when at
     * least 5000 ms passed since the last go-ahead, otherwise returns true without updating. E.g.
     * go-ahead at t=0; a call at 3000 ms returns true, one at 6000 ms returns false and restarts
     * the window. Rejected messages are dropped by the callers, not retried.
     */
    public static boolean everyFiveSecond2() {

        long now = System.currentTimeMillis();
        long millis = now - lastCheckedSeconds;
        MyLogger.println("everyFourDays " + now + "====" + lastCheckedSeconds + "====" + millis);

        if ((millis >= (5000))) {
            lastCheckedSeconds = now; //set last checked time
            MyLogger.println("everyFourDays>>>>>>>>two seconds");
            return false;
        } else {
            MyLogger.println("everyFourDays everyFourDays");
            return true;
        }

    }


    /**
     * Scans a snapshot of active notifications from the last index to the first and forwards the
     * ticker text of those posted within the last 30 s. A recent entry without ticker text ends
     * the scan at once after calling the listener with SEND_TYPE_2. Any exception, including a
     * null array, also calls the listener with SEND_TYPE_2.
     */
    @SuppressLint("WrongConstant")
    public void updateCurrentNotifications(StatusBarNotification[] mCurrentNotification) {


        try {
            // Keeps the list at exactly one slot so set(0, ...) below never throws
            // IndexOutOfBoundsException.
            if (mCurrentNotifications.size() == 0) {
                mCurrentNotifications.add(null);
            }
            mCurrentNotifications.set(0, mCurrentNotification);
            mCurrentNotificationsCounts = mCurrentNotification.length;

            StatusBarNotification[] barNotifications = mCurrentNotifications.get(0);
            // An empty snapshot leaves the count at 0 and sends nothing.
            if (barNotifications.length == 0) {
                return;
            }
            for (int i = barNotifications.length - 1; i >= 0; i--) {

                MyLogger.println("Testnotification " + barNotifications.length + "======" + barNotifications[i].getPackageName());
                MyLogger.println("Testnotification " + barNotifications[i].describeContents());
                MyLogger.println("Testnotification " + barNotifications[i].getNotification().describeContents());
                // Only notifications younger than 30,000 ms are forwarded; e.g. one posted 40 s
                // ago is skipped and the scan moves on.
                if (System.currentTimeMillis() - barNotifications[i].getPostTime() < (30000)) {
                    // Returns rather than continuing, so entries at lower indexes are not visited
                    // after this one.
                    if (barNotifications[i].getNotification().tickerText == null) {
                        if (listener != null) {
                            listener.send2DeviceListener(SEND_TYPE_2);
                        }
                        return;
                    }
                    String message = "";
                    String packageName = "";
                    String key = "";
                    int id = 0;
                    // For Gmail, text, package and id come from the last array element rather than
                    // element i, so each recent Gmail entry in the loop forwards that last
                    // element's text.
                    if (barNotifications[i].getPackageName().contains(NotificationBiz.GMAIL)) {
                        message = barNotifications[barNotifications.length - 1].getNotification().tickerText.toString().replace("\n", " ").trim();
                        packageName = barNotifications[barNotifications.length - 1].getPackageName();
                        id = barNotifications[barNotifications.length - 1].getId();
                        key = barNotifications[barNotifications.length - 1].getKey();
                    } else {
                        message = barNotifications[i].getNotification().tickerText.toString().replace("\n", " ").trim();
                        packageName = barNotifications[i].getPackageName();
                        id = barNotifications[i].getId();
                        key = barNotifications[barNotifications.length - 1].getKey();
                    }
                    Utility.writeNotiifcationLogs("updateCurrentNotifications====message" + message + "=====" + packageName);

                    MyLogger.println("Notification======" + message + "====" + packageName + "====" + id);


                    try {
                        String tempValue = key + checkDataLength(message);
                        MyLogger.println("check>>>>>>>>>>NotiFication>>>1>>>>>" + tempValue);

                        MyLogger.println("check>>>>>>>>>>NotiFication>>>3>>>>>" + tempValue);
                        if (!everyFiveSecond()) {
                            AsyncCallMSg msg = new AsyncCallMSg(message, packageName, id, SEND_TYPE_2, "updateCurrentNotifications");
                            msg.execute();
                        }


                    } catch (Exception e) {
                        // A failure here forwards with SEND_TYPE_1, so the listener is called
                        // before the send, unlike the normal path above.
                        AsyncCallMSg msg = new AsyncCallMSg(message, packageName, id, SEND_TYPE_1, "updateCurrentNotifications" + e);
                        msg.execute();
                    }

                }
            }


        } catch (Exception e) {
            MyLogger.println("got exception is here " + e);
            if (listener != null) {
                listener.send2DeviceListener(SEND_TYPE_2);
            }
            e.printStackTrace();

        }


    }

    /**
     * Last single-message WhatsApp body, used only to suppress an identical repost; it is only set
     * on the WhatsApp path.
     */
    private String mTempText;

    /**
     * Background task that carries one extracted message into switchMessageType; it uses raw
     * AsyncTask types and produces no result or progress.
     */
    class AsyncCallMSg extends AsyncTask {
        private String message;
        private int sendType;

        private String packageName;
        private int msgId;

        /**
         * str is only logged, to show which extraction path created the task.
         */
        public AsyncCallMSg(String message, String packageName, int msgId, int sendType, String str) {
            MyLogger.println("inside asynctask " + str + "    " + message);
            this.message = message;
            this.packageName = packageName;
            this.msgId = msgId;
            this.sendType = sendType;
        }


        @Override
        protected Object doInBackground(Object[] params) {
            // Band SDK calls made by switchMessageType therefore run on the AsyncTask worker
            // thread, not the caller's thread.
            switchMessageType(message, packageName, msgId, sendType);
            return null;
        }


    }

    /**
     * Routes one message. After reloading the enabled-app rows it runs three independent steps: a
     * first-match chain over built-in packages gated by per-app preference keys, a reminder step
     * for the two reminder packages, and a loop over enabled custom apps. Band type 4 sends
     * through sendMsgToDevicePelmeNex; every other band type sends through sendMsgToDevice. One
     * message can therefore be sent by more than one step.
     */
    private void switchMessageType(String mtTempText, String packageName, int msgId, int sendType) {
        String message = mtTempText;
        // Serialises dispatch on this instance so concurrent tasks do not interleave reloads of
        // listInstalledAppModelsDB with the loop that reads it.
        synchronized (this) {
            listInstalledAppModelsDB = notificationImp.getAllNotifcaiton(false); // the apps switched on now, not at the start (no icons: only names are matched)

            if (Util.getBandType(mContext) == 4) {


                // QQ, WECHAT, LINE and KAKAOTALK share the "others" preference switch; the first
                // package test whose switch is on wins and the remaining tests are skipped.
                if (packageName.equalsIgnoreCase(NotificationBiz.QQ) && AppPreference.getInstance(mContext).getNotificationAccess("others")) {
                    sendMsgToDevicePelmeNex(NotificationBiz.TYPE_QQ, checkDataLength(message), sendType);
                    KLog.i("NotificationBiz", "【QQ message push success】");

                } else if (packageName.equalsIgnoreCase(NotificationBiz.WECHAT)&& AppPreference.getInstance(mContext).getNotificationAccess("others")) {
                    sendMsgToDevicePelmeNex(NotificationBiz.TYPE_WECHAT, checkDataLength(message), sendType);
                    KLog.i("【wechat message push success】");
                } else if (packageName.equalsIgnoreCase(NotificationBiz.LINE) && AppPreference.getInstance(mContext).getNotificationAccess("others")) {
                    sendMsgToDevicePelmeNex(NotificationBiz.TYPE_LINE, checkDataLength(message), sendType);
                    KLog.i("【Line  message push success】");
                } else if (packageName.equalsIgnoreCase(NotificationBiz.KAKAOTALK) && AppPreference.getInstance(mContext).getNotificationAccess("others")) {
                    sendMsgToDevicePelmeNex(NotificationBiz.TYPE_KAKAOTALK, checkDataLength(message), sendType);
                    KLog.i("【KakaoTalk  message push success】");
                } else if ((packageName.equalsIgnoreCase(NotificationBiz.SKYPE1) || packageName.equalsIgnoreCase(NotificationBiz.SKYPE2)) && AppPreference.getInstance(mContext).getNotificationAccess("skype")) {
                    sendMsgToDevicePelmeNex(NotificationBiz.TYPE_SKYPE, checkDataLength(message), sendType);
                    KLog.i("【skype  message push success】");

                } else if (packageName.contains(NotificationBiz.FACEBOOK) && AppPreference.getInstance(mContext).getNotificationAccess("facebook")) {
                    sendMsgToDevicePelmeNex(NotificationBiz.TYPE_FACEBOOK, checkDataLength(message), sendType);
                    KLog.i("【Facebook message push success】");
                } else if (packageName.equalsIgnoreCase(NotificationBiz.TWITTER)&& AppPreference.getInstance(mContext).getNotificationAccess("twitter")) {
                    sendMsgToDevicePelmeNex(NotificationBiz.TYPE_TWITTER, checkDataLength(message), sendType);
                    KLog.i("【Twitter  message push success】");
                } else if (packageName.equalsIgnoreCase(NotificationBiz.WHATSAPP) && AppPreference.getInstance(mContext).getNotificationAccess("whatsapp")) {
                    sendMsgToDevicePelmeNex(NotificationBiz.TYPE_WHATSAPP, checkDataLength(message), sendType);
                    KLog.i("【whatsapp  message push success】");
                }
                else if (packageName.contains(NotificationBiz.GMAIL)&& AppPreference.getInstance(mContext).getNotificationAccess("gmail")) {
                    sendMsgToDevicePelmeNex(NotificationBiz.TYPE_GMAIL, checkDataLength(message), sendType);
                    KLog.i("【Gmail  message push success】");
                }
                else if (packageName.equalsIgnoreCase(NotificationBiz.YAHOON)&& AppPreference.getInstance(mContext).getNotificationAccess("yahoo")) {
                    sendMsgToDevicePelmeNex(NotificationBiz.TYPE_YAHOO, checkDataLength(message), sendType);
                    KLog.i("【Gmail  message push success】");
                }


                else if (packageName.equalsIgnoreCase(NotificationBiz.INSTAGRAM)&& AppPreference.getInstance(mContext).getNotificationAccess("instagram")) {
                    sendMsgToDevicePelmeNex(NotificationBiz.TYPE_INSTAGRAM, checkDataLength(message), sendType);
                    KLog.i("【Gmail  message push success】");
                }
                else if (packageName.equalsIgnoreCase(NotificationBiz.TELEGRAM)&& AppPreference.getInstance(mContext).getNotificationAccess("telegram")) {
                    sendMsgToDevicePelmeNex(NotificationBiz.TYPE_TELEGRAM, checkDataLength(message), sendType);
                    KLog.i("【Gmail  message push success】");
                }
                else if (packageName.equalsIgnoreCase(NotificationBiz.MEVOFITAPP)&& AppPreference.getInstance(mContext).getNotificationAccess("mevofitapp")) {
                    sendMsgToDevicePelmeNex(NotificationBiz.TYPE_EVNOMEX_APP, checkDataLength(message), sendType);
                    MyLogger.println("NotificationBiz.sendMsgToDevice check sssssssssswwwwwwwwwwwwwwwww >>2");
                    KLog.i("【mevofitapp  message push success】");
                }
                else if (packageName.equalsIgnoreCase(NotificationBiz.MEVOFITAPP)) {
                    MyLogger.println("NotificationBiz.sendMsgToDevice check sssssssssswwwwwwwwwwwwwwwww >>1");
                    sendMsgToDevicePelmeNex(NotificationBiz.TYPE_EVNOMEX_APPDUMMY, checkDataLength(message), sendType);
                    KLog.i("【mevofitapp dummy test  message push success】");
                }


                MyLogger.println("checkvalid>>>>>idfor>packageName>>" + packageName);
                MyLogger.println("checkvalid>>>>>idfor>sendType>>" + sendType);

                // Reminder packages: the text must contain the reminder marker, and the
                // notification id picks the localized reminder string that is sent instead of the
                // original text: 2 water, 21 green tea, 22 coffee. Any other id sends nothing,
                // though the success line is still logged.
                if (packageName.equalsIgnoreCase(NotificationBiz.EVNOMEX)) {
                    MyLogger.println("checkvalid>>>>>idfor>>>" + msgId);
                    if (message.contains("EvnoMex Fitness Tracker")) {
                        if (msgId == 2) {
                            sendMsgToDevicePelmeNex(NotificationBiz.TYPE_EVNOMEX, checkDataLength(mContext.getResources().getString(R.string.reminder_water)), sendType);
                        } else if (msgId == 21) {
                            sendMsgToDevicePelmeNex(NotificationBiz.TYPE_EVNOMEX, checkDataLength(mContext.getResources().getString(R.string.reminder_greentea)), sendType);
                        } else if (msgId == 22) {
                            sendMsgToDevicePelmeNex(NotificationBiz.TYPE_EVNOMEX, checkDataLength(mContext.getResources().getString(R.string.reminder_coffee)), sendType);
                        }
                        KLog.i("【EVNOMEX  message push success】");
                    }
                }
                else if (packageName.equalsIgnoreCase(NotificationBiz.EVNOMEX_ECHO)) {
                    MyLogger.println("checkvalid>>>>>idfor>>>" + msgId);
                    if (message.contains("EvnoMex Fitness Tracker")) {
                        if (msgId == 2) {
                            sendMsgToDevicePelmeNex(NotificationBiz.TYPE_EVNOMEX, checkDataLength(mContext.getResources().getString(R.string.reminder_water)), sendType);
                        } else if (msgId == 21) {
                            sendMsgToDevicePelmeNex(NotificationBiz.TYPE_EVNOMEX, checkDataLength(mContext.getResources().getString(R.string.reminder_greentea)), sendType);
                        } else if (msgId == 22) {
                            sendMsgToDevicePelmeNex(NotificationBiz.TYPE_EVNOMEX, checkDataLength(mContext.getResources().getString(R.string.reminder_coffee)), sendType);
                        }
                        KLog.i("【EVNOMEX  message push success】");
                    }
                }

                // Sends once for each matching row, comparing package names without case; a
                // package already matched in the chain above is also sent here as CUSTOM when it
                // is in the table.
                if (listInstalledAppModelsDB != null && listInstalledAppModelsDB.size() > 0) {
                    for (int i = 0; i < listInstalledAppModelsDB.size(); i++) {
                        if (packageName.equalsIgnoreCase(listInstalledAppModelsDB.get(i).getPackageName())) {
                            sendMsgToDevicePelmeNex(NotificationBiz.CUSTOM, checkDataLength(message), sendType);
                        }
                    }
                }

            }
            else {
                // Every band type other than 4: the same chain, reminder and custom steps, but
                // through sendMsgToDevice, which adds per-band ids and smsType.
                if (packageName.equalsIgnoreCase(NotificationBiz.QQ) && AppPreference.getInstance(mContext).getNotificationAccess("others")) {
                    sendMsgToDevice(NotificationBiz.TYPE_QQ, checkDataLength(message), sendType);
                    KLog.i("NotificationBiz", "【QQ message push success】");

                } else if (packageName.equalsIgnoreCase(NotificationBiz.WECHAT)&& AppPreference.getInstance(mContext).getNotificationAccess("others")) {
                    sendMsgToDevice(NotificationBiz.TYPE_WECHAT, checkDataLength(message), sendType);
                    KLog.i("【wechat message push success】");
                } else if (packageName.equalsIgnoreCase(NotificationBiz.LINE) && AppPreference.getInstance(mContext).getNotificationAccess("others")) {
                    sendMsgToDevice(NotificationBiz.TYPE_LINE, checkDataLength(message), sendType);
                    KLog.i("【Line  message push success】");
                } else if (packageName.equalsIgnoreCase(NotificationBiz.KAKAOTALK) && AppPreference.getInstance(mContext).getNotificationAccess("others")) {
                    sendMsgToDevice(NotificationBiz.TYPE_KAKAOTALK, checkDataLength(message), sendType);
                    KLog.i("【KakaoTalk  message push success】");
                } else if ((packageName.equalsIgnoreCase(NotificationBiz.SKYPE1)|| packageName.equalsIgnoreCase(NotificationBiz.SKYPE2))&& AppPreference.getInstance(mContext).getNotificationAccess("skype")) {
                    sendMsgToDevice(NotificationBiz.TYPE_SKYPE, checkDataLength(message), sendType);
                    KLog.i("【skype  message push success】");

                }   else if (packageName.contains(NotificationBiz.FACEBOOK) && AppPreference.getInstance(mContext).getNotificationAccess("facebook")) {
                    sendMsgToDevice(NotificationBiz.TYPE_FACEBOOK, checkDataLength(message), sendType);
                    KLog.i("【Facebook message push success】");
                } else if (packageName.equalsIgnoreCase(NotificationBiz.TWITTER)&& AppPreference.getInstance(mContext).getNotificationAccess("twitter")) {
                    sendMsgToDevice(NotificationBiz.TYPE_TWITTER, checkDataLength(message), sendType);
                    KLog.i("【Twitter  message push success】");
                } else if (packageName.equalsIgnoreCase(NotificationBiz.WHATSAPP) && AppPreference.getInstance(mContext).getNotificationAccess("whatsapp")) {
                    sendMsgToDevice(NotificationBiz.TYPE_WHATSAPP, checkDataLength(message), sendType);
                    MyLogger.println("inside asynctask inside "+message);
                    MyLogger.println("inside asynctask "+checkDataLength(message));
                    KLog.i("【whatsapp  message push success】");
                }
                else if (packageName.contains(NotificationBiz.GMAIL)&& AppPreference.getInstance(mContext).getNotificationAccess("gmail")) {
                    sendMsgToDevice(NotificationBiz.TYPE_GMAIL, checkDataLength(message), sendType);
                    KLog.i("【Gmail  message push success】");
                }

                else if (packageName.equalsIgnoreCase(NotificationBiz.YAHOON)&& AppPreference.getInstance(mContext).getNotificationAccess("yahoo")) {
                    sendMsgToDevice(NotificationBiz.TYPE_YAHOO, checkDataLength(message), sendType);
                    KLog.i("【Gmail  message push success】");
                }

                else if (packageName.equalsIgnoreCase(NotificationBiz.INSTAGRAM)&& AppPreference.getInstance(mContext).getNotificationAccess("instagram")) {
                    sendMsgToDevice(NotificationBiz.TYPE_INSTAGRAM, checkDataLength(message), sendType);
                    KLog.i("【Gmail  message push success】");
                }
                else if (packageName.equalsIgnoreCase(NotificationBiz.TELEGRAM)&& AppPreference.getInstance(mContext).getNotificationAccess("telegram")) {
                    sendMsgToDevice(NotificationBiz.TYPE_TELEGRAM, checkDataLength(message), sendType);
                    KLog.i("【Gmail  message push success】");
                }
                else if (packageName.equalsIgnoreCase(NotificationBiz.MEVOFITAPP)&& AppPreference.getInstance(mContext).getNotificationAccess("mevofitapp")) {
                    sendMsgToDevice(NotificationBiz.TYPE_EVNOMEX_APP, checkDataLength(message), sendType);
                    MyLogger.println("NotificationBiz.sendMsgToDevice check sssssssssswwwwwwwwwwwwwwwww >>2");
                    KLog.i("【mevofitapp  message push success】");
                }
                else if (packageName.equalsIgnoreCase(NotificationBiz.MEVOFITAPP)) {
                    MyLogger.println("NotificationBiz.sendMsgToDevice check sssssssssswwwwwwwwwwwwwwwww >>1");
                    sendMsgToDevice(NotificationBiz.TYPE_EVNOMEX_APPDUMMY, checkDataLength(message), sendType);
                    KLog.i("【mevofitapp dummy test  message push success】");
                }




                MyLogger.println("checkvalid>>>>>idfor>packageName>>" + packageName);
                MyLogger.println("checkvalid>>>>>idfor>sendType>>" + sendType);

                if (packageName.equalsIgnoreCase(NotificationBiz.EVNOMEX)) {
                    MyLogger.println("checkvalid>>>>>idfor>>>" + msgId);
                    if (message.contains("EvnoMex Fitness Tracker")) {
                        if (msgId == 2) {
                            sendMsgToDevice(NotificationBiz.TYPE_EVNOMEX, checkDataLength(mContext.getResources().getString(R.string.reminder_water)), sendType);
                        } else if (msgId == 21) {
                            sendMsgToDevice(NotificationBiz.TYPE_EVNOMEX, checkDataLength(mContext.getResources().getString(R.string.reminder_greentea)), sendType);
                        } else if (msgId == 22) {
                            sendMsgToDevice(NotificationBiz.TYPE_EVNOMEX, checkDataLength(mContext.getResources().getString(R.string.reminder_coffee)), sendType);
                        }
                        KLog.i("【EVNOMEX  message push success】");
                    }
                }
                else if (packageName.equalsIgnoreCase(NotificationBiz.EVNOMEX_ECHO)) {
                    MyLogger.println("checkvalid>>>>>idfor>>>" + msgId);
                    if (message.contains("EvnoMex Fitness Tracker")) {
                        if (msgId == 2) {
                            sendMsgToDevice(NotificationBiz.TYPE_EVNOMEX, checkDataLength(mContext.getResources().getString(R.string.reminder_water)), sendType);
                        } else if (msgId == 21) {
                            sendMsgToDevice(NotificationBiz.TYPE_EVNOMEX, checkDataLength(mContext.getResources().getString(R.string.reminder_greentea)), sendType);
                        } else if (msgId == 22) {
                            sendMsgToDevice(NotificationBiz.TYPE_EVNOMEX, checkDataLength(mContext.getResources().getString(R.string.reminder_coffee)), sendType);
                        }
                        KLog.i("【EVNOMEX  message push success】");
                    }
                }

                if (listInstalledAppModelsDB != null && listInstalledAppModelsDB.size() > 0) {
                    for (int i = 0; i < listInstalledAppModelsDB.size(); i++) {
                        if (packageName.equalsIgnoreCase(listInstalledAppModelsDB.get(i).getPackageName())) {
                            sendMsgToDevice(NotificationBiz.CUSTOM, checkDataLength(message), sendType);
                        }
                    }
                }

            }

            // Logged for every routed message, whether or not any step matched.
            Utility.writeNotiifcationLogs("switchMessageType====message=====" + packageName);
        }
    }


    /**
     * Truncates text to a weighted budget of 192. Characters from '@' through '`' and any at or
     * above U+0080 weigh 3, all others weigh 1, and the cut falls just before the character that
     * first pushes the total past 192. E.g. 70 weight-3 characters: after 64 the total is 192, the
     * 65th makes 195, so the first 64 are kept. Text that fits is returned unchanged, an empty
     * string returns empty, and null throws.
     */
    private String checkDataLength(String message) {

        int length = 0;
        for (int i = 0; i < message.length(); i++) {
            if (message.charAt(i) >= '@' && (message.charAt(i) >= '\u0080' || message.charAt(i) <= '`')) {
                length = length + 3;
            } else {
                length = length + 1;
            }

            if (length > 64 * 3) {
                message = message.substring(0, i);
                break;
            }
        }
        return message;
    }


    // number is : TYPE_WECHAT,TYPE_QQ...
    public void sendMsgToDevicePelmeNex(int number, String message, int type) {

        String Msg = "";
        switch (number) {

            case TYPE_WECHAT:
                Msg = "wechat|";
                break;
            case TYPE_QQ:
                Msg = "QQ|";
                break;

            case TYPE_OTHER_SOFTWARE:
                Msg = "";
                break;

            case TYPE_SMS:
                Msg = "SMS|";
                break;

            case TYPE_FACEBOOK:
                Msg = "Facebook|";
                break;
            case TYPE_TWITTER:
                Msg = "Twitter|";
                break;
            case TYPE_WHATSAPP:
                Msg = "WhatsApp|";
                break;
            case TYPE_SKYPE:
                Msg = "Skype|";
                break;
            case TYPE_LINE:
                Msg = "Line|";
                break;
            case TYPE_KAKAOTALK:
                Msg = "KakaoTalk|";
                break;
            case TYPE_GMAIL:
                Msg = "G-mail|";
                break;



        }

        // Listener called before queueing, and only when the caller asked for SEND_TYPE_1.
        if (listener != null && type == SEND_TYPE_1) {
            listener.send2DeviceListener(SEND_TYPE_1);
        }
        // Only the body is truncated; the prefix is added on top of it, e.g. "Facebook|" plus a
        // body already at the full 192 weight.
        addMsg(2, Msg + checkDataLength(message));


    }


    /**
     * Deduplicating entry to the MessageTask queue: when the counter list accepts the text,
     * earlier entries with the same text are removed, a fresh counter is recorded and the message
     * is posted with expiry now + 30 minutes; otherwise it is dropped. type is passed through as
     * the queue id.
     */
    public static void addMsg(int type, String msg) {

        KLog.e("ID--->>>>>>>: addMsg" + msg);

        String text = msg;
        if (NotifcationMessageCounter.isEligibleForMessaging(notifcationMessageCounters, text)) {
            removeNotificationMessageiwon(text);
            notifcationMessageCounters.add(new NotifcationMessageCounter(text));
                addMsg(type, msg, System.currentTimeMillis() + TIME_OUT_SHORT, true);
        }
    }


    /**
     * Removes entries whose message equals the text ignoring case, so a text keeps a single
     * counter after it is re-added.
     */
    public static void removeNotificationMessageiwon(String message) {

        for (int i = 0; i < notifcationMessageCounters.size(); i++) {
            if (notifcationMessageCounters.get(i).message.equalsIgnoreCase(message)) {
                MyLogger.println("value is here got message for removal it time is up " + message);
                notifcationMessageCounters.remove(i);


            }
        }
    }


    /**
     * Passes straight to postMessage with the caller's expiry time in epoch milliseconds.
     */
    public static void addMsg(int id, String msg, long time, boolean callbackAble) {
        postMessage(id, msg, time, callbackAble);
    }

    /**
     * Queues on MessageTask at once when connected. When not connected, the message is queued only
     * if a device name and address were saved; in that case a connect is started first when
     * Bluetooth is on, and BackgroundThreadManager.needWait() is called before queueing. With no
     * saved device the message is dropped.
     */
    private static void postMessage(int id, String iWonMessage, long time, boolean callbackAble) {
        KLog.e("postMessage  " + BluetoothUtil.isConnected());
        if (BluetoothUtil.isConnected()) {
            MessageTask.getInstance(BleApplication.getInstance()).addMessage(id, iWonMessage, time);

        } else {

            if (!TextUtils.isEmpty(PrefUtil.getString(BleApplication.getInstance(), "com.melsavia.app.ACTION_DEVICE_NAME")) &&
                    !TextUtils.isEmpty(PrefUtil.getString(BleApplication.getInstance(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"))) {

                if (BluetoothUtil.isEnabledBluetooth() && !BluetoothUtil.isConnected()) {
                    BluetoothUtil.connect();
                    BackgroundThreadManager.getInstance().needWait();
                }
                MessageTask.getInstance(BleApplication.getInstance()).addMessage(id, iWonMessage, time);
            }
        }
    }


    /**
     * Translates a TYPE_ code into what each band SDK needs: esocailMsg for band type 2, typeId
     * for types 1, 3, 5, 6 and 7, newMessageInfoApp.type for type 4 and the fallback, plus a text
     * prefix and smsType. Each case sets a default typeId and overrides it for some band types;
     * unlisted band types keep the default. E.g. TYPE_TWITTER on band 3 gives typeId 9, type 7,
     * prefix "Twitter|" and smsType 6.
     */
    public void sendMsgToDevice(int type, String message, int sendType) {
        MyLogger.println("NotificationBiz.sendMsgToDevice check sssssssssswwwwwwwwwwwwwwwww " + type + "\t\t" + message);
        NewMessageInfoApp newMessageInfoApp = new NewMessageInfoApp();
        // Defaults used when type matches no case: generic type 1, empty prefix, ESocailMsg.OTHER
        // and typeId 4.
        newMessageInfoApp.type = 1;

        int bandType = Util.getBandType(mContext);
        String Msg = "";
        ESocailMsg esocailMsg = ESocailMsg.OTHER;
        int typeId = 4;
        // 0 is sent as a call, 1 as an SMS, anything else as an app message
        int smsType = 10;
        // CUSTOM is set up before the switch because the switch has no CUSTOM case, so these
        // values pass through it untouched; e.g. band 7 gives typeId 10, band 2 keeps 128.
        if(type==NotificationBiz.CUSTOM){
            typeId = 128;
            switch (bandType) {
                case 1:
                case 7:
                    typeId=10;
                    break;
                case 3:
                    typeId = 4;
                    break;
                case 6:
                    typeId = 1;
                    break;
            }
            esocailMsg = ESocailMsg.OTHER;
            newMessageInfoApp.type = 1;
            Msg = "Custom|";

        }

        switch (type) {
            case NotificationBiz.TYPE_SKYPE:
                esocailMsg = ESocailMsg.SKYPE;
                typeId = 7;
                switch (bandType) {
                    case 3:
                        typeId = 5;
                        break;
                    case 6:
                        typeId = 5;
                        break;
                    case 1:
                    case 7:
                        typeId = 19;
                        break;
                }
                newMessageInfoApp.type = 13;
                Msg = "Skype|";
                break;
            case NotificationBiz.TYPE_QQ:
                esocailMsg = ESocailMsg.QQ;
                typeId = 3;
                switch (bandType) {
                    case 3:
                        typeId = 2;
                        break;
                    case 1:
                    case 7:
                        typeId = 2;
                        break;
                }
                newMessageInfoApp.type = 4;
                Msg = "QQ|";
                // smsType is changed only for QQ, Facebook, Twitter, WhatsApp, Gmail and
                // Instagram; every other case keeps 10 and is treated as an app message.
                smsType = 2;
                break;

            case NotificationBiz.TYPE_WECHAT:
                esocailMsg = ESocailMsg.WECHAT;
                typeId = 2;
                switch (bandType) {
                    case 3:
                        typeId = 3;
                        break;
                    case 1:
                    case 7:
                        typeId = 3;
                        break;
                }
                newMessageInfoApp.type = 5;
                Msg = "wechat|";
                break;

            case NotificationBiz.TYPE_OTHER_SOFTWARE:
                esocailMsg = ESocailMsg.OTHER;
                typeId = 128;
                switch (bandType) {
                    case 3:
                        typeId = 4;
                        break;
                    case 6:
                        typeId = 4;
                        break;
                    case 1:
                    case 7:
                        typeId = 10;
                        break;
                }
                newMessageInfoApp.type = 1;
                Msg = "";
                break;

            case NotificationBiz.TYPE_SMS:
                esocailMsg = ESocailMsg.OTHER;
                typeId = 1;
                switch (bandType) {
                    case 3:
                        typeId = 4;
                        break;
                }
                newMessageInfoApp.type = 1;
                Msg = "SMS|";
                break;

            case NotificationBiz.TYPE_FACEBOOK:
                esocailMsg = ESocailMsg.FACEBOOK;
                typeId = 34;
                switch (bandType) {
                    case 3:
                        typeId = 7;
                        break;
                    case 6:
                        typeId = 4;
                        break;
                    case 1:
                    case 7:
                        typeId = 4;
                        break;
                }

                newMessageInfoApp.type = 6;
                Msg = "Facebook|";
                smsType = 4;
                break;

            case NotificationBiz.TYPE_TWITTER:
                esocailMsg = ESocailMsg.TWITTER;
                typeId = 35;
                switch (bandType) {
                    case 3:
                        typeId = 9;
                        break;
                    case 6:
                        typeId = 6;
                        break;
                    case 1:
                    case 7:
                        typeId = 6;
                        break;
                }

                newMessageInfoApp.type = 7;
                Msg = "Twitter|";
                smsType = 6;
                break;

            case NotificationBiz.TYPE_WHATSAPP:
                esocailMsg = ESocailMsg.WHATS;
                typeId = 8;
                switch (bandType) {
                    case 3:
                        typeId = 6;
                        break;
                    case 6:
                        typeId = 7;
                        break;
                    case 1:
                    case 7:
                        typeId = 7;
                        break;
                }

                newMessageInfoApp.type = 8;
                Msg = "WhatsApp|";
                smsType = 7;
                break;

            case NotificationBiz.TYPE_LINE:
                esocailMsg = ESocailMsg.LINE;
                typeId = 9;
                switch (bandType) {
                    case 3:
                        typeId = 11;
                        break;
                    case 6:
                        typeId = 8;
                        break;
                    case 1:
                    case 7:
                        typeId = 18;
                        break;
                }
                newMessageInfoApp.type = 17;
                Msg = "Line|";
                break;

            case NotificationBiz.TYPE_KAKAOTALK:
                esocailMsg = ESocailMsg.OTHER;
                typeId = 8;
                switch (bandType) {
                    case 3:
                        typeId = 4;
                        break;
                    case 6:
                        typeId = 1;
                        break;
                    case 1:
                    case 7:
                        typeId = 10;
                        break;
                }
                newMessageInfoApp.type = 19;
                Msg = "KakaoTalk|";
                break;

            case NotificationBiz.TYPE_GMAIL:
                esocailMsg = ESocailMsg.GMAIL;
                typeId = 128;
                switch (bandType) {
                    case 3:
                        typeId = 4;
                        break;
                    case 6:
                        typeId = 9;
                        break;
                    case 1:
                    case 7:
                        typeId = 22;
                        break;
                }
                newMessageInfoApp.type = 20;
                Msg = "G-mail|";
                // smsType 1 routes Gmail like an SMS: it skips the dedup check in addMsg and takes
                // the SMS branch on band types 1, 2, 5, 6 and 7.
                smsType = 1;
                break;

            case NotificationBiz.TYPE_YAHOO:
                // Band type 2 receives Yahoo as a social message tagged ESocailMsg.SMS, because
                // smsType stays 10 and the SMS form is chosen only for smsType 1 or Gmail.
                esocailMsg = ESocailMsg.SMS;
                typeId = 128;
                switch (bandType) {
                    case 3:
                        typeId = 4;
                        break;
                    case 6:
                        typeId = 1;
                        break;
                    case 1:
                    case 7:
                        typeId = 10;
                        break;
                }
                newMessageInfoApp.type = 20;
                Msg = "yahoo|";
                break;



            case NotificationBiz.TYPE_INSTAGRAM:
                esocailMsg = ESocailMsg.INSTAGRAM;
                typeId = 6;
                switch (bandType) {
                    case 3:
                        typeId = 4;
                        break;
                    case 6:
                        typeId = 10;
                        break;
                    case 1:
                    case 7:
                        typeId = 8;
                        break;
                }
                newMessageInfoApp.type = 10;
                Msg = "Instagram|";
                smsType = 8;
                break;
            case NotificationBiz.TYPE_TELEGRAM:
                esocailMsg = ESocailMsg.OTHER;
                typeId = 128;
                switch (bandType) {
                    case 3:
                        typeId = 4;
                        break;
                    case 6:
                        typeId = 1;
                        break;
                    case 1:
                    case 7:
                        typeId = 10;
                        break;
                }
                newMessageInfoApp.type = 23;
                Msg = "Telegram|";
                break;

            case NotificationBiz.TYPE_EVNOMEX_APP:
                esocailMsg = ESocailMsg.OTHER;
                typeId = 128;
                switch (bandType) {
                    case 3:
                        typeId = 4;
                        break;
                    case 6:
                        typeId = 1;
                        break;
                    case 1:
                    case 7:
                        typeId = 10;
                        break;
                }
                newMessageInfoApp.type = 1;
                Msg = "EvnoMex|";
                break;
            case NotificationBiz.TYPE_EVNOMEX_APPDUMMY:
                esocailMsg = ESocailMsg.OTHER;
                typeId = 128;
                switch (bandType) {
                    case 3:
                        typeId = 4;
                        break;
                    case 6:
                        typeId = 1;
                        break;
                    case 1:
                    case 7:
                        typeId = 10;
                        break;
                }
                newMessageInfoApp.type = 1;
                Msg = "EvnoMex|";
                break;

            case NotificationBiz.TYPE_EVNOMEX:
                esocailMsg = ESocailMsg.OTHER;
                typeId = 128;
                switch (bandType) {
                    case 3:
                        typeId = 4;
                        break;
                    case 6:
                        typeId = 1;
                        break;
                    case 1:
                    case 7:
                        typeId = 10;
                        break;
                }
                newMessageInfoApp.type = 1;
                Msg = "EvnoMex|";
                break;



        }
        // Listener called before the send, only for SEND_TYPE_1.
        if (listener != null && sendType == SEND_TYPE_1) {
            listener.send2DeviceListener(SEND_TYPE_1);
        }
        // content holds the prefix joined to the truncated body; addMsg receives prefix and body
        // separately so each band can place them.
        newMessageInfoApp.content = Msg + checkDataLength(message);
        // TYPE_EVNOMEX_APPDUMMY messages go out only when the text contains "Test"; every other
        // type always continues.
        if (!(type == NotificationBiz.TYPE_EVNOMEX_APPDUMMY && !message.contains("Test"))) {

            addMsg(mContext,newMessageInfoApp, Msg, checkDataLength(message),smsType,esocailMsg,typeId);

        }

    }

    /**
     * SMSType 0 (call) and 1 (SMS, also Gmail) bypass the dedup list and always send; anything
     * else is sent only when NotifcationMessageCounter accepts the text, after which earlier
     * entries with that text are replaced by a fresh counter. Expiry is now + 30 minutes in both
     * cases.
     */
    public static void addMsg(Context context,NewMessageInfoApp newMessageInfoApp, String Msg, String msg, int SMSType, ESocailMsg socailMsg, int typeId) {


        if ((SMSType == 0 || SMSType == 1)) {
            addMsg(context,newMessageInfoApp, Msg, msg, System.currentTimeMillis() + TIME_OUT_SHORT, true, SMSType, socailMsg, typeId);
            Utility.writeCallReciever("callReciever>>>>>>onReceive>2else>>" + Msg + " " + msg + " " + (System.currentTimeMillis() + TIME_OUT_SHORT) + " " + SMSType + " " + socailMsg + " " + typeId);

        } else {

            Utility.writeCallReciever("callReciever>>>>>>onReceive>2if>>" + NotifcationMessageCounter.isEligibleForMessaging(notifcationMessageCounters, msg));
            if (NotifcationMessageCounter.isEligibleForMessaging(notifcationMessageCounters, msg)) {
                removeNotificationMessage(msg);
                notifcationMessageCounters.add(new NotifcationMessageCounter(msg));



                addMsg(context,newMessageInfoApp, Msg, msg, System.currentTimeMillis() + TIME_OUT_SHORT, true, SMSType, socailMsg, typeId);


            }
        }



    }



    /**
     * Same removal as removeNotificationMessageiwon, used by the SDK dispatch path.
     */
    public static void removeNotificationMessage(String message) {

        for (int i = 0; i < notifcationMessageCounters.size(); i++) {
            if (notifcationMessageCounters.get(i).message.equalsIgnoreCase(message)) {
                MyLogger.println("value is here got message for removal it time is up " + message);
                notifcationMessageCounters.remove(i);


            }

        }

    }

        /**
         * Final dispatch by band type, re-read for each test: 2 uses VPOperateManager, 3
         * ZhBraceletService, 5 ApiManager, 1 and 7 the KCT command channel, 4 MessageTask, 6
         * WDBCommandManager, and anything else postMessage. Band types 1, 5, 6 and 7 drop messages
         * that arrive while their rate gates are closed instead of queueing them.
         */
        public static void addMsg(Context mContext,NewMessageInfoApp newMessageInfoApp, String Msg, String msg, long expried, boolean removable, int SMSType, ESocailMsg socailMsg, int typeId) {


        if (Util.getBandType(mContext) == 2)
        {
            MyLogger.println("H band msg "+msg);
            ContentSetting setting = null;
            // SMS and Gmail use the SMS content form with fixed arguments, calls use the phone
            // form with prefix and body joined, and everything else uses the social form keyed by
            // socailMsg.
            if (SMSType==1|| socailMsg == ESocailMsg.GMAIL) {


                setting = new ContentSmsSetting(
                        ESocailMsg.SMS, 7, 20, Msg, "0000-00000000", msg);
            } else if (SMSType == 0) {
                setting = new ContentPhoneSetting(socailMsg, Msg + " " + msg, msg);
            } else {
                setting = new ContentSocailSetting(socailMsg, Msg, msg);
            }
            MyLogger.println("H band msg call "+setting);
            // The write response is only logged; nothing here retries a failed write.
            VPOperateManager.getMangerInstance(mContext).sendSocialMsgContent(

                    new IBleWriteResponse() {
                        @Override
                        public void onResponse(int i) {

                            MyLogger.println("H band msg api call" + msg);


                        }
                    }, setting

            );

        }
        else if (Util.getBandType(mContext) == 3)


        {
            // Skipped without error when the service is not yet available; only the body and
            // typeId are sent, and the prefix is dropped.
            ZhBraceletService mZhService = BleApplication.getZhBraceletService();
            if (mZhService != null) {

                MyLogger.println("Digilink notification api call" + msg);
                mZhService.setRemind(msg, typeId);

            }
        }

        else if (Util.getBandType(mContext) == 5) {
            // Holds off for 15 s after the last successful connection attempt, then
            // everyFiveSecond2 allows at most one message per 5 s window; e.g. a notification 10 s
            // after connecting is dropped.
            if (System.currentTimeMillis() - BandConnectionStatusImpl.connectionAttemptSuccessMillis > 15 * 1000) {
                MyLogger.println("RunBx>>>>>NotiFiation>>>1>" + SMSType + "====" + typeId);

                if (!everyFiveSecond2()) {
                    MyLogger.println("space  notification api call" + msg+" and "+SMSType);

                    // SMS and call keep their own codes 1 and 0; app messages use typeId.
                    if (SMSType == 1) {
                        ApiManager.getInstance().sendMessage(msg, 1, 100);

                    }
                    else if (SMSType==0) {
                        ApiManager.getInstance().sendMessage(msg, 0, 100);
                    }
                    else{
                        ApiManager.getInstance().sendMessage(msg, typeId, 100);
                    }


                }
            }

        }

        else if (Util.getBandType(mContext) == 1) {
            // Sends only while connected and at most once per second; a second notification within
            // 1000 ms of the previous attempt is dropped.
            if(BandConnectionStatusImpl.isConnected()) {
                MyLogger.println("value of status is here1 " + lastSendMillis);
                MyLogger.println("value of status is here2 " + System.currentTimeMillis());
                if (System.currentTimeMillis() - lastSendMillis > 1000) {
                    byte[] notificationCommand;

                    // The time is recorded before packing, so an attempt whose packed command is
                    // null still closes the one-second window.
                    lastSendMillis = System.currentTimeMillis();
                    // SMS and call pass SMSType itself as the type; app messages pass typeId.
                    if (SMSType == 1) {
                        notificationCommand = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(SMSType, msg);
                    } else if (SMSType == 0) {
                        notificationCommand = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(SMSType, msg);

                    } else {
                        notificationCommand = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(typeId, msg);

                    }

                    MyLogger.println("value of status is here3 " + notificationCommand);
                    if (notificationCommand != null) {
                        KCTBluetoothManager.getInstance().sendCommand_a2d(notificationCommand);
                        MyLogger.println("SYNERGYBAND>>>>>>>>>>bandcheck>>process>>>> " + "call_pack_notification ");

                    }
                }
            }

        } else if (Util.getBandType(mContext) == 7) {
            // Same logic as band type 1, sharing lastSendMillis with it.
            if(BandConnectionStatusImpl.isConnected()) {
                MyLogger.println("value of status is here1 " + lastSendMillis);
                MyLogger.println("value of status is here2 " + System.currentTimeMillis());
                if (System.currentTimeMillis() - lastSendMillis > 1000) {
                    byte[] notificationCommand;

                    lastSendMillis = System.currentTimeMillis();
                    if (SMSType == 1) {
                        notificationCommand = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(SMSType, msg);
                    } else if (SMSType == 0) {
                        notificationCommand = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(SMSType, msg);

                    } else {
                        notificationCommand = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(typeId, msg);

                    }

                    MyLogger.println("value of status is here3 " + notificationCommand);
                    if (notificationCommand != null) {
                        KCTBluetoothManager.getInstance().sendCommand_a2d(notificationCommand);
                        MyLogger.println("SYNERGYBAND>>>>>>>>>>bandcheck>>process>>>> " + "call_pack_notification ");

                    }
                }
            }

        } else if (Util.getBandType(mContext) == 4) {

            MyLogger.println("check>>>>>values>>>>>>" + Util.getBandType(mContext) + " type " + newMessageInfoApp.type + "=====" + Msg);
            Utility.writeCallReciever("callReciever>>>>>>onReceive>3>>" + BluetoothUtil.isConnected() + " type " + newMessageInfoApp.type + "=====" + Msg);
            // SMS text on this band goes back through the deduplicating addMsg(2, ...) path with
            // its prefix restored; everything else is queued directly under
            // newMessageInfoApp.type.
            if (Msg.equalsIgnoreCase("SMS|")) {
                addMsg(2, "SMS|" + msg);
                Utility.writeCallReciever("callReciever>>>>>>sms>>" + newMessageInfoApp.type + "=====" + msg + "======" + expried);

            } else {
                // Unlike postMessage, this path queues even when no device was saved, starting a
                // connect first when Bluetooth is on.
                if (BluetoothUtil.isConnected()) {
                    MessageTask.getInstance(BleApplication.getInstance()).addMessage(newMessageInfoApp.type, msg, expried);
                    Utility.writeCallReciever("callReciever>>>>>>onReceive>4>>" + newMessageInfoApp.type + "=====" + msg + "======" + expried);


                } else {

                    if (BluetoothUtil.isEnabledBluetooth() && !BluetoothUtil.isConnected()) {
                        BluetoothUtil.connect();
                        BackgroundThreadManager.getInstance().needWait();
                    }
                    MessageTask.getInstance(BleApplication.getInstance()).addMessage(newMessageInfoApp.type, msg, expried);
                    Utility.writeCallReciever("callReciever>>>>>>onReceive>5>>" + newMessageInfoApp.type + "=====" + msg + "======" + expried);
                }
            }
        }

        else if (Util.getBandType(mContext) == 6) {

            // Same 15 s and 5 s gates as band type 5.
            if (System.currentTimeMillis() - BandConnectionStatusImpl.connectionAttemptSuccessMillis > 15 * 1000) {
            MyLogger.println("RunBx>>>>>NotiFiation>>>1>" + SMSType + "====" + typeId);

            if (!everyFiveSecond2()) {
                if (SMSType == 1||socailMsg == ESocailMsg.GMAIL) {
                    // SMS and Gmail text is split at its last space: the part before goes as the
                    // first field, the rest as the second. E.g. "ab cd ef" sends "ab cd" and "ef";
                    // with no space the first field is empty and the whole text is the second.
                    int smsMessageMinus = msg.lastIndexOf(" ");
                    int length = msg.length();
                    MyLogger.println("RunBx>>>>>NotiFiation>>>2>" + smsMessageMinus + "====" + length);
                    if (length > 0) {
                        WDBCommandManager.getInstance().COMMAND_a2d_sendNotification_pack(1, smsMessageMinus >= 0 ? msg.substring(0, smsMessageMinus) : "", msg.substring(smsMessageMinus + 1, length));
                    }
                } else if (SMSType == 0) {
                    // Calls send newMessageInfoApp.name and number rather than the message text.
                    WDBCommandManager.getInstance().COMMAND_a2d_sendNotification_pack(0, newMessageInfoApp.name, newMessageInfoApp.number);
                } else {
                    MyLogger.println("RunBx>>>>>NotiFiation>>>3>"+typeId+"====" + Msg + "=====" + msg);
                    WDBCommandManager.getInstance().COMMAND_a2d_sendNotification_pack(typeId, Msg, msg);
                }

            }
        }

        }

        else {
            // Band types not listed above hand the message object to the NewMessageInfoApp
            // overload of postMessage.
            postMessage(newMessageInfoApp, msg, expried, removable);
        }




    }
    /**
     * When connected, the message object is handed to BandConnectionStatusImpl for delivery. When
     * not, a connect is started for a saved device if Bluetooth is on and the message is only
     * logged; it is not stored here for a later send.
     */
    private static void postMessage(NewMessageInfoApp newMessageInfoApp, String iWonMessage, long time, boolean callbackAble) {
        KLog.e("postMessage  " + BluetoothUtil.isConnected());
        if (BluetoothUtil.isConnected()) {
            BandConnectionStatusImpl.setNewMessageDetailInfo(newMessageInfoApp);

        } else {

            if (!TextUtils.isEmpty(PrefUtil.getString(BleApplication.getInstance(), "com.melsavia.app.ACTION_DEVICE_NAME")) &&
                    !TextUtils.isEmpty(PrefUtil.getString(BleApplication.getInstance(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"))) {

                if (BluetoothUtil.isEnabledBluetooth()) {
                    if (!BluetoothUtil.isConnected()) {
                        BluetoothUtil.connect();
                    }
                }
                Utility.writeNotiifcationLogs("postMessage====message=====" + newMessageInfoApp);
            }

        }
    }


    /**
     * Returns false, so every !everyFiveSecond() check in the callers lets the send go ahead.
     */
    public boolean everyFiveSecond() {

        return false;
    }


    public SendListener getListener() {
        return listener;
    }

    /**
     * The listener set here receives SEND_TYPE_2 when updateCurrentNotifications stops early and
     * SEND_TYPE_1 before sends that request it.
     */
    public void setListener(SendListener listener) {
        this.listener = listener;
    }


    private static long isNotificationcalled = 0;

    /**
     * Callback for the code that feeds notifications in; sendtype is SEND_TYPE_1 or SEND_TYPE_2.
     */
    public interface SendListener {
        void send2DeviceListener(int sendtype);
    }
}
