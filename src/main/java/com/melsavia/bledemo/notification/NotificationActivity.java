/*
 * Shows a screen of toggle switches that choose which notification categories are on, and stores
 * each toggle under a string key in AppPreference. onCreate builds the action bar, binds the views
 * and helpers in setAllId, and loads saved state into the switches in initView before attaching
 * their listeners. It then asks for contacts permissions. Each time the screen resumes, it reads
 * the system's list of enabled notification listeners. If this app's package is missing from that
 * list, a dialog leads the user to the system settings page that grants that access.
 */
package com.melsavia.bledemo.notification;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.ActionBarClicks;
import com.melsavia.bledemo.dravavik.AppPreference;
import com.melsavia.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.dravavik.SwitchButton;
import com.dravavik.bledemo.dravavik.Utils;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.reminder.MevoReminderService;
import com.melsavia.reminder.ReminderPreference;
import com.melsavia.reminder.ReminderTracker;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;

/**
 * Implements ActionBarClicks so that the action bar built in onCreate (with this activity passed
 * as its listener) can send its button presses back to these methods.
 */
public class NotificationActivity extends ActivityManagePermission implements ActionBarClicks {

    private ReminderPreference reminderPreference;
    private ReminderTracker reminderTracker;

    ShadowActionbarCoins actionBar;
    /**
     * Read in initView to decide whether switch commands are sent to the device, so it must be
     * assigned in setAllId before initView runs.
     */
    FitSharedPrefreces fitSharedPrefreces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: setAllId must run before initView, because initView dereferences
        // every switch field and fitSharedPrefreces that setAllId assigns.
        setContentView(R.layout.activity_notification_new);
        actionBar = new ShadowActionbarCoins(this, this, "Push Notifications", false, false, 3);
        Utils.setstatusBarColor(R.color.mealplan_header_status, this);
        setAllId();
        initView();
        checkpermission();
    }

    /**
     * Each switch is bound in setAllId to one layout id and paired in initView with one preference
     * key, which is used both to read the initial state and to store changes.
     */
    SwitchButton itemCall, itemSms, evnomex;
    SwitchButton newfacebook, newtwitter, newwhatsapp,
                 newgmail, newyahoo, newskype, newinstagram, newtelegram, newother;

    private void setAllId() {
        itemCall = (SwitchButton) findViewById(R.id.item_call);
        itemSms = (SwitchButton)  findViewById(R.id.item_sms);

        newfacebook = (SwitchButton) findViewById(R.id.new_facebook);
        newtwitter = (SwitchButton) findViewById(R.id.new_twitter);
        newwhatsapp = (SwitchButton) findViewById(R.id.new_whatapp);

        newgmail = (SwitchButton) findViewById(R.id.new_gmail);
        newyahoo = (SwitchButton) findViewById(R.id.new_yahoo);
        newskype = (SwitchButton) findViewById(R.id.new_skype);

        newinstagram = (SwitchButton) findViewById(R.id.new_instagram);
        newtelegram = (SwitchButton) findViewById(R.id.new_telegram);
        newother = (SwitchButton) findViewById(R.id.new_other);

        evnomex = (SwitchButton) findViewById(R.id.evnomex_id_noti);

        // These helpers are built from this activity's context here, alongside the view lookups,
        // so they are ready before initView uses them.
        reminderPreference = ReminderPreference.getInstance(this);
        reminderTracker = new ReminderTracker(this);
        fitSharedPrefreces = new FitSharedPrefreces(this);
    }

    private void initView() {

        // When the check is true, both call and message notification switches are sent to the
        // device with value 1 every time this screen is created. This happens regardless of the
        // saved switch states loaded below.
        if (fitSharedPrefreces.isBoldDevice()) {
            SuperBleSDK.getSDKSendBluetoothCmdImpl(this).setCallNotificationSwitch(this, 1);
            SuperBleSDK.getSDKSendBluetoothCmdImpl(this).setMsgNotificationSwitch(this, 1);
        }

        // Saved states are applied before any listener is attached, so these setChecked calls
        // cannot fire a listener and write the same value straight back.
        itemCall.setChecked(AppPreference.getInstance(this).getNotificationAccess("call"));
        itemSms.setChecked(AppPreference.getInstance(this).getNotificationAccess("SMS"));

        newfacebook.setChecked(AppPreference.getInstance(this).getNotificationAccess("facebook"));
        newtwitter.setChecked(AppPreference.getInstance(this).getNotificationAccess("twitter"));
        newwhatsapp.setChecked(AppPreference.getInstance(this).getNotificationAccess("whatsapp"));

        newgmail.setChecked(AppPreference.getInstance(this).getNotificationAccess("gmail"));
        newyahoo.setChecked(AppPreference.getInstance(this).getNotificationAccess("yahoo"));
        newskype.setChecked(AppPreference.getInstance(this).getNotificationAccess("skype"));

        newinstagram.setChecked(AppPreference.getInstance(this).getNotificationAccess("instagram"));
        newtelegram.setChecked(AppPreference.getInstance(this).getNotificationAccess("telegram"));
        newother.setChecked(AppPreference.getInstance(this).getNotificationAccess("others"));

        evnomex.setChecked(AppPreference.getInstance(this).getNotificationAccess("mevofitapp"));


        // Each listener writes under exactly the key its switch was read from above. Keys are
        // case-sensitive strings, as in "call" versus "SMS", so a renamed key in only one place
        // would split read and write.
        itemCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("call", isChecked);
            }
        });

        itemSms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("SMS", isChecked);
            }
        });

        newfacebook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("facebook", isChecked);
            }
        });

        newtwitter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("twitter", isChecked);
            }
        });

        newwhatsapp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("whatsapp", isChecked);
            }
        });

        newgmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("gmail", isChecked);
            }
        });

        newyahoo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("yahoo", isChecked);
            }
        });

        newskype.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("skype", isChecked);
            }
        });

        newinstagram.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("instagram", isChecked);
            }
        });

        newtelegram.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("telegram", isChecked);
            }
        });

        newother.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("others", isChecked);
            }
        });

        evnomex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("mevofitapp", isChecked);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();


        // This runs on every resume, including the return from the settings screen opened by the
        // dialog. If access is still not granted then, the dialog appears again.
        if (!isEnabled()) {
            openNotificationAccess();
        }
    }

    /**
     * Starts the reminder service once for each of the ids 1001 through 1005, in that order.
     * Because all five calls share one try block, an exception from one call skips the calls after
     * it, and the exception is then discarded.
     */
    private void startMevoReminderServiceWater() {
        try {
            MevoReminderService.startMevoReminderService(this, 1001);
            MevoReminderService.startMevoReminderService(this, 1002);
            MevoReminderService.startMevoReminderService(this, 1003);
            MevoReminderService.startMevoReminderService(this, 1004);
            MevoReminderService.startMevoReminderService(this, 1005);
        } catch (Exception e) {
        }
    }

    /**
     * Builds a themed dialog whose confirm button opens the system notification-listener settings
     * screen. The cancel button only closes the dialog.
     */
    private void openNotificationAccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                this, R.style.DialogTheme));
        builder.setTitle(R.string.alert_title);
        builder.setIcon(R.drawable.app_icon);
        builder.setMessage(R.string.alert_content_notification);
        builder.setPositiveButton(R.string.alert_content_comfirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The intent uses only the action string, so the system resolves which settings
                // activity opens. No result comes back here; the next onResume re-checks access
                // instead.
                startActivity(new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS));

            }
        });
        builder.setNegativeButton(R.string.common_cacel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
          // Cancelable is set on the builder itself, so the dialog that show() builds cannot be
          // dismissed by back or an outside touch, only by its two buttons.
          builder.setCancelable(false).create();
        builder.show();
    }

    /**
     * Intent action for the system screen where notification-listener access is granted, used by
     * openNotificationAccess.
     */
    public static final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
    /**
     * Settings.Secure key whose value isEnabled parses to find the enabled listener components.
     */
    public static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";

    // True when this app is among the enabled notification listeners
    private boolean isEnabled() {
        String pkgName = getPackageName();
        // The value is a colon-separated list of flattened component names, or null or empty when
        // no listener is enabled, in which case the method returns false.
        final String flat = Settings.Secure.getString(getContentResolver(),
                ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            // For example, "a.pkg/a.pkg.Svc:b.pkg/.Other" splits into two entries. The method
            // returns true if either entry's package equals getPackageName(); the service class
            // within the entry is never compared.
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(
                        names[i]);
                // Entries that cannot be parsed into a component name come back null and are
                // skipped rather than ending the search.
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onBackClick() {
        // Back closes this screen. The toggle listeners have already stored every change, so there
        // is nothing left to save here.
        finish();
    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    /**
     * Requests permissions only when READ_CONTACTS is not yet granted, and only on API 23 or
     * higher. Below that level nothing is requested here.
     */
    private void checkpermission() {

        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= 23) {
                // Both READ_CONTACTS and WRITE_CONTACTS are asked for under request code 1, and
                // the answer arrives in onRequestPermissionsResult.
                requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS,
                                android.Manifest.permission.WRITE_CONTACTS},
                        1);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; any other code falls through the switch with no action.
        switch (requestCode) {
            case 1:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(this, "Permission Granted",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Permission not Granted",
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

}
