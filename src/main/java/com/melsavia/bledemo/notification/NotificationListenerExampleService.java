/*
 * Forwards posted status-bar notifications to the NotificationBiz singleton, which this service
 * registers itself with on creation so that NotificationBiz can call back send2DeviceListener.
 * Each posted notification is kept in a field, may first trigger a Bluetooth reconnect, and is
 * then handed over according to its key: the whole active list for most apps, only the posted
 * notification for Gmail keys, and nothing for some WhatsApp, Skype or Gmail keys. When handing
 * over throws, the single notification is stored instead.
 */
package com.melsavia.bledemo.notification;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.socks.library.KLog;
import com.melsavia.bledemo.dravavik.FitSharedPrefreces;
import com.melsavia.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.PrefUtil;

/**
 * 短信、电话通知： android.service.notification.NotificationListenerService
 **/


public class NotificationListenerExampleService extends NotificationListenerService implements NotificationBiz.SendListener {
    private String TAG = "Notifiactiondumy";
    /**
     * Most recently posted notification; send2DeviceListener acts on this rather than on a
     * parameter.
     */
    StatusBarNotification sbn;
    private FitSharedPrefreces fitSharedData;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers the callback before any notification arrives.
        NotificationBiz.getInstance(this).setListener(NotificationListenerExampleService.this);

    }

    /**
     * 收到新通知时被调用
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    public void onNotificationPosted(StatusBarNotification sbn) {
        fitSharedData = new FitSharedPrefreces(this);
        System.out.println("key is here " + sbn.getKey());
        KLog.e(TAG, "：ID--->>>>>>>:" + sbn.getId() + "\t" + sbn.getNotification().tickerText + "\t" + sbn.getPackageName()+" thread:"+Thread.currentThread().getName());
        // Saved before the hand-over so that a callback from NotificationBiz sees this
        // notification.
        this.sbn = sbn;

        //收到 id 为 553029 的通知且设备未连接时，若已保存设备地址和名称则重新连接
        if (sbn.getId() == 553029) {
            if(!BluetoothUtil.isConnected()){
                // Reconnects only when both the saved address and the saved name are non-empty; a
                // missing or empty value skips it.
                if(!TextUtils.isEmpty(PrefUtil.getString(this, "com.melsavia.app.ACTION_DEVICE_ADDRESS"))
                        && !TextUtils.isEmpty(PrefUtil.getString(this, "com.melsavia.app.ACTION_DEVICE_NAME"))){
                    BluetoothUtil.connect();
                }
            }
        }

        if (sbn.getKey().contains("com.whatsapp")) {
            // WhatsApp keys without "@" are dropped without being stored.
            if (sbn.getKey().contains("@")) {
                try {
                    NotificationBiz.getInstance(this).updateCurrentNotifications(this.getActiveNotifications());
                } catch (Exception e) {
                    NotificationBiz.getInstance(this).storeNotification(sbn);
                }
            }
        } else if (sbn.getKey().contains("com.skype")) {
            // Splits on a literal "|" because split takes a regex; the key
            // "0|com.skype.raider|123|null|10" gives str[2] = "123", length 3, so it is forwarded.
            String[] str = sbn.getKey().split("\\|");
            if (str[2].length() > 2) {
                try {
                    NotificationBiz.getInstance(this).updateCurrentNotifications(this.getActiveNotifications());
                } catch (Exception e) {
                    NotificationBiz.getInstance(this).storeNotification(sbn);
                }
            }
        } else if (sbn.getKey().contains("com.google.android.gm")) {

            String[] str = sbn.getKey().split("\\|");
            if (str[2].length() > 2) {
                StatusBarNotification[] activeNosArray = this
                        .getActiveNotifications();
                // For Gmail only the posted notification is passed on, not the whole active
                // list.
                StatusBarNotification[] activeNosArray1 = new StatusBarNotification[]{sbn};
                // The catch below applies the same fallback as the other branches: keep just this
                // notification.
                try {
                    NotificationBiz.getInstance(this).updateCurrentNotifications(activeNosArray1);
                } catch (Exception e) {
                    NotificationBiz.getInstance(this).storeNotification(sbn);
                }
            }

        } else {
            // Every package not matched above always forwards the full active list.
            try {

                NotificationBiz.getInstance(this).updateCurrentNotifications(this.getActiveNotifications());
            } catch (Exception e) {
                NotificationBiz.getInstance(this).storeNotification(sbn);
            }
        }
    }

    /**
     * 使用监听的方式
     * @param type 为 10 时不存储当前通知
     **/
    @Override
    public void send2DeviceListener(int type) {
        if (type != 10) {
            // Ongoing notifications are never stored, and type 10 skips storing entirely.
            if (!sbn.isOngoing()) {
                NotificationBiz.getInstance(this).storeNotification(sbn);
            }
        }
    }


    /**
     * 通知被移除时被调用
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    /**
     * 监听断开后请求重新绑定
     */
    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        // requestRebind exists only from API 24, so older versions stay disconnected.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            requestRebind(new ComponentName(this, NotificationListenerExampleService.class));
        }
    }

}
