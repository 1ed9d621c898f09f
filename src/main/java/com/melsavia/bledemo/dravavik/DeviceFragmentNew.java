/*
 * Runs a device-settings screen for a paired wristband. The header shows the band's name, last
 * sync time, connection state and battery. Each toggle (wrist gesture, indicator light, auto
 * sleep, time format, temperature unit) updates an in-memory flag, a preference key and a
 * BraceletSetting row, then either sends one SDK command at once (bold devices) or calls sendCmd,
 * which rebuilds a settings bit array from the stored rows and queues it as 20-byte BLE writes.
 * setAllLight reconciles preferences into those rows each time the view is built, and
 * onActivityResult forwards a newly edited alarm to the band. onStart and onStop bind and unbind
 * ConnectionService, and unpairing clears the stored device state before a delayed jump to the
 * device list.
 */
package com.melsavia.bledemo.dravavik;

import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.dravavik.MyLogger;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.defaultsetting.Utility.Utility;
import com.facebook.FacebookSdk;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.SDK_;
import com.syrofen.megobase.handler.MegoBaseController;
import com.syrofen.messagecenter.MessageCenterSDK;
import com.dalnolor.Troubleshoot;
import com.melsavia.bledemo.BleApplication;
import com.melsavia.bledemo.ConnectionService;
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.bean.data.DummyItem;
import com.melsavia.bledemo.bean.sql.BraceletSetting;
import com.melsavia.bledemo.bean.sql.TB_Alarmstatue;
import com.melsavia.bledemo.data.ZGBaseUtils;
import com.melsavia.bledemo.data.viewData.ViewData;
import com.melsavia.bledemo.eventbus.Event;
import com.melsavia.bledemo.notification.NotificationActivity;
import com.melsavia.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.PrefUtil;
import com.melsavia.bledemo.utils.SqlBizUtils;
import com.melsavia.bledemo.utils.UI;
import com.melsavia.blemidautumn.alarm_clock.ZGAlarmClockScheduleHandler;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.library.KLog;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.melsavia.blemidautumn.task.BleWriteDataTask;
import com.melsavia.blemidautumn.utils.ByteUtil;
import com.melsavia.dao.DaoHandler;
import com.melsavia.picturetaken.CameraActivity;
import com.melsavia.sport.SportsSelectedActivity;
import com.melsavia.userlogin.UserDetailEntity;
import com.melsavia.userlogin.devices.NewBandDevices;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

/**
 * mContext is cast to Activity in several places and to MainWristActivity for the camera
 * permission, so on those paths the host must be a MainWristActivity or the cast throws
 * ClassCastException.
 */
public class DeviceFragmentNew extends Fragment {

    /**
     * These view fields are filled by init. Both the click listener and setAllLight write to them,
     * so neither may run before init has done its lookups.
     */
    LinearLayout layout_schedule_reminder, layout_push_notification, layout_sedentary_reminder, layout_top, layout_sports_goal, camera_control_id,
            id_indicator_light, id_weather_unit, id_wrist, device_connect_info, hourLayout, auto_sleep_id, send_logs_id, send_app_start_id, send_app_setting_id;
    CardView other_card_setting;
    View indicator_view, viewConnected, viewBatteryred, viewBattery;
    TextView wetaher_unit_txt, hour, indicator_light, wrist_gesture, auto_sleep, other_settings, tvBandName, tvUpdate, tvConnected;
    ImageView ivBand, ivBattery;
    TextView tvBattery, tvUnpair, id_shop_now;
    private Context mContext;
    LinearLayout fadeview;
    /**
     * fitSharedData holds the device-type and connection flags. isBoldDevice chooses direct SDK
     * commands over sendCmd, and isDriveDevice and isDontHaveDevice decide which rows and panels
     * init shows.
     */
    FitSharedPrefreces fitSharedData;
    private AppSharedData appSharedData;
    private AppPreference appPreference;
    SettingSharedData settingSharedData;
    private boolean connectionStatus = false;

    /**
     * One listener serves every settings row and switches on the clicked view's id. Each toggle
     * case flips its flag, persists the new state, then either sends it at once or calls sendCmd.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MyLogger.println("OnclickListner>>>>>>>>>>" + view.getId());
            switch (view.getId()) {
                // With at least one saved alarm the list screen opens. With none, the editor opens
                // under request code 101, so onActivityResult can push the new alarm to the band.
                case R.id.layout_schedule_reminder:
                    if (AppPreference.getInstance(mContext).getAlarms().size() > 0) {
                        startActivity(new Intent(mContext, AlarmActivity.class));
                    } else {
                        startActivityForResult(new Intent(mContext, AlarmEditActivity.class), 101);
                    }
                    break;

                case R.id.layout_push_notification:
                    UI.startActivity(((Activity) mContext), NotificationActivity.class);
                    break;
                case R.id.layout_sedentary_reminder:
                    startActivity(new Intent(mContext, NewBandSettingActivity.class));
                    break;
                case R.id.layout_sports_goal:
                    startActivity(new Intent(mContext, SportsSelectedActivity.class));
                    break;
                // isWeather true means centigrade is current, so a click moves to Fahrenheit, and
                // the reverse. isTextWeather holds the int that is stored and sent: 0 for
                // centigrade, 1 for Fahrenheit.
                case R.id.id_weather_unit:
                    if (isWeather) {
                        isWeather = false;
                        isTextWeather = 1;
                        wetaher_unit_txt.setText("Fahrenheit");
                    } else {
                        isWeather = true;
                        isTextWeather = 0;
                        wetaher_unit_txt.setText("Centigrade");
                    }
                    // The unit is kept twice: as display text under the preference key and as an
                    // int in the BraceletSetting row. It is sent right away instead of through
                    // sendCmd, because sendCmd always puts false in its temperature slot.
                    PrefUtil.save(mContext, "com.melsavia.app.Action_Setting_Weather_Unit", wetaher_unit_txt.getText().toString());
                    BraceletSetting settingweatherunit = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Weather_Unit");
                    settingweatherunit.setKey("com.melsavia.app.Action_Setting_Weather_Unit");
                    settingweatherunit.setValue(isTextWeather);
                    SqlBizUtils.saveBraceletSetting(settingweatherunit);
                    // The SDK command object is fetched with the application context from
                    // FacebookSdk, while the command call itself receives mContext.
                    SuperBleSDK.getSDKSendBluetoothCmdImpl(FacebookSdk.getApplicationContext()).setTemperatureUnitSwitch(mContext, isTextWeather);
                    break;
                case R.id.camera_control_id:
                    askForMandatoryPermission();
                    break;
                // iswrist_gesture true means the gesture is currently off. A click therefore turns
                // it on, stores 1 and leaves the flag false for the next click; the else branch is
                // the mirror image and stores 0.
                case R.id.id_wrist:
                    System.out.println("<<<< changing 24 hour format 0000 : " + iswrist_gesture);
                    // Bold devices get setGesture directly with a window of 0 to 24. The inner
                    // break then leaves the switch case, so the generic sendCmd path below never
                    // runs for them.
                    if (fitSharedData.isBoldDevice()) {
                        if (iswrist_gesture) {
                            wrist_gesture.setText("ON");
                            PrefUtil.save(mContext, "com.melsavia.app.Action_Setting_Roll", 1);
                            BraceletSetting settingbold = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Roll_Time");
                            settingbold.setKey("com.melsavia.app.Action_Setting_Roll_Time");
                            // This is evaluated before the flag flips on the next lines, so this
                            // branch stores 1 and the else branch stores 0.
                            settingbold.setValue(iswrist_gesture ? 1 : 0);
                            SqlBizUtils.saveBraceletSetting(settingbold);
                            SuperBleSDK.getSDKSendBluetoothCmdImpl(FacebookSdk.getApplicationContext()).setGesture(mContext, !iswrist_gesture ? 0 : 1, 0, 24);
                            iswrist_gesture = false;
                        } else {
                            wrist_gesture.setText("OFF");
                            PrefUtil.save(mContext, "com.melsavia.app.Action_Setting_Roll", 0);
                            BraceletSetting settingbold = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Roll_Time");
                            settingbold.setKey("com.melsavia.app.Action_Setting_Roll_Time");
                            settingbold.setValue(iswrist_gesture ? 1 : 0);
                            SqlBizUtils.saveBraceletSetting(settingbold);
                            SuperBleSDK.getSDKSendBluetoothCmdImpl(FacebookSdk.getApplicationContext()).setGesture(mContext, iswrist_gesture ? 1 : 0, 0, 24);
                            iswrist_gesture = true;
                        }
                        break;
                    }
                    // Non-bold path: only the row and the preference change here. sendCmd then
                    // reads this row back and sends it together with every other stored setting.
                    BraceletSetting setting1;
                    if (iswrist_gesture) {
                        wrist_gesture.setText("ON");
                        PrefUtil.save(mContext, "com.melsavia.app.Action_Setting_Roll", 1);
                        setting1 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Roll_Time");
                        setting1.setKey("com.melsavia.app.Action_Setting_Roll_Time");
                        setting1.setValue(!iswrist_gesture ? 0 : 1);
                        iswrist_gesture = false;
                    } else {
                        wrist_gesture.setText("OFF");
                        setting1 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Roll_Time");
                        setting1.setKey("com.melsavia.app.Action_Setting_Roll_Time");
                        setting1.setValue(iswrist_gesture ? 1 : 0);
                        PrefUtil.save(mContext, "com.melsavia.app.Action_Setting_Roll", 0);
                        iswrist_gesture = true;
                    }
                    SqlBizUtils.saveBraceletSetting(setting1);
                    sendCmd();
                    break;
                // is24Hour true means 24-hour is current, and a click flips it. is24hour is the
                // stored and sent int: 0 for 24-hour, 1 for 12-hour. This matches sendCmd, which
                // sets bit 3 whenever the stored value is not 1.
                case R.id.hourLayout:
                    System.out.println("<<<< changing 24 hour format 0000 : " + is24Hour);
                    // Bold devices receive setTimeDisplay at once and break out of the case. Other
                    // devices persist the value the same way and send it through sendCmd.
                    if (fitSharedData.isBoldDevice()) {
                        if (is24Hour) {
                            is24Hour = false;
                            is24hour = 1;
                            hour.setText("12 hour");
                        } else {
                            is24Hour = true;
                            is24hour = 0;
                            hour.setText("24 hour");
                        }
                        PrefUtil.save(mContext, "com.melsavia.app.Action_Setting_Time_Format", hour.getText().toString());
                        BraceletSetting bs1 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Time_Format");
                        bs1.setKey("com.melsavia.app.Action_Setting_Time_Format");
                        bs1.setValue(is24hour);
                        SqlBizUtils.saveBraceletSetting(bs1);
                        SuperBleSDK.getSDKSendBluetoothCmdImpl(FacebookSdk.getApplicationContext()).setTimeDisplay(mContext, is24hour);
                        break;
                    }
                    if (is24Hour) {
                        is24Hour = false;
                        is24hour = 1;
                        hour.setText("12 hour");
                    } else {
                        is24Hour = true;
                        is24hour = 0;
                        hour.setText("24 hour");
                    }
                    PrefUtil.save(mContext, "com.melsavia.app.Action_Setting_Time_Format", hour.getText().toString());
                    BraceletSetting bs1 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Time_Format");
                    bs1.setKey("com.melsavia.app.Action_Setting_Time_Format");
                    bs1.setValue(is24hour);
                    SqlBizUtils.saveBraceletSetting(bs1);
                    sendCmd();
                    break;
                // The flag is inverted in the same way as the wrist case: true means the light is
                // off now. The click then turns it on and stores 1 in the AntiLight_Time row,
                // which sendCmd maps to bit 0.
                case R.id.id_indicator_light:
                    BraceletSetting setting;
                    if (is_indicator_light) { // false for on condition
                        indicator_light.setText("ON");
                        setting = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AntiLight_Time");
                        setting.setKey("com.melsavia.app.Action_Setting_AntiLight_Time");
                        setting.setValue(is_indicator_light ? 1 : 0);
                        PrefUtil.save(mContext, "com.melsavia.app.Action_Setting_AntiLight", 1);
                        is_indicator_light = false;
                    } else {
                        indicator_light.setText("OFF");
                        setting = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AntiLight_Time");
                        setting.setKey("com.melsavia.app.Action_Setting_AntiLight_Time");
                        setting.setValue(is_indicator_light ? 1 : 0);
                        PrefUtil.save(mContext, "com.melsavia.app.Action_Setting_AntiLight", 0);
                        is_indicator_light = true;
                    }
                    SqlBizUtils.saveBraceletSetting(setting);
                    sendCmd();
                    break;
                // Auto sleep follows the indicator-light pattern. The stored AutoSleep_Time value
                // becomes bit 4 in sendCmd.
                case R.id.auto_sleep_id:
                    BraceletSetting settingsleep;
                    if (is_auto_sleep) { // false for on condition
                        auto_sleep.setText("ON");
                        settingsleep = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AutoSleep_Time");
                        settingsleep.setKey("com.melsavia.app.Action_Setting_AutoSleep_Time");
                        settingsleep.setValue(is_auto_sleep ? 1 : 0);
                        PrefUtil.save(mContext, "com.melsavia.app.Action_Setting_AutoSleep", 1);// AutoSleep
                        is_auto_sleep = false;
                    } else {
                        auto_sleep.setText("OFF");
                        settingsleep = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AutoSleep_Time");
                        settingsleep.setKey("com.melsavia.app.Action_Setting_AutoSleep_Time");
                        settingsleep.setValue(is_auto_sleep ? 1 : 0);
                        PrefUtil.save(mContext, "com.melsavia.app.Action_Setting_AutoSleep", 0);
                        is_auto_sleep = true;
                    }
                    SqlBizUtils.saveBraceletSetting(settingsleep);
                    sendCmd();
                    break;
                case R.id.send_logs_id:
                    MessageCenterSDK.startMessageCenterMevo(mContext);
                    break;
                // Opens the app-start help dialog built by onCreateDialog, which is shown here and
                // not cached.
                case R.id.send_app_start_id:
                    Dialog dialog = onCreateDialog();
                    dialog.show();
                    break;
                case R.id.send_app_setting_id:
                    Intent in = new Intent(getActivity(), Troubleshoot.class);
                    startActivity(in);
                    break;

                // This test is the same one init uses. With no band connected and no device on
                // record, the button reads SET UP DEVICE and opens the device list in its
                // no-device mode; otherwise it unpairs.
                case R.id.tvUnpair:
                    if (!fitSharedData.isMevoBandConnected() && fitSharedData.isDontHaveDevice()) {
                        Intent intent = new Intent(getActivity(), NewBandDevices.class);
                        intent.putExtra("fromdevice", "Dontdevice");
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        // The order matters. goForUrbanPush only posts a task delayed by 500 ms,
                        // so progressdialog is assigned and shown on the next lines before that
                        // task runs and dismisses it.
                        releaseLastDevice();
                        goForUrbanPush();
                        progressdialog = startProgressDialog(mContext, "Unpairing your band with the app.");
                        progressdialog.show();
                    }
                    break;
            }
        }
    };

    /**
     * isTextWeather is 0 for centigrade and 1 for Fahrenheit. is24hour is 0 for 24-hour and 1 for
     * 12-hour. Both are the ints written to BraceletSetting rows and passed to SDK calls, kept
     * apart from the booleans isWeather and is24Hour.
     */
    private int isTextWeather;
    private int is24hour;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is set here, before onCreate builds the shared-data wrappers and before
        // onCreateView calls init; both of those depend on it.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPreference = AppPreference.getInstance(getActivity());
        appSharedData = new AppSharedData(mContext);
        fitSharedData = new FitSharedPrefreces(mContext);
        settingSharedData = new SettingSharedData(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // fadeview is found before init so that the scroll listener below can set its alpha.
        View v = inflater.inflate(R.layout.band_device_new, container, false);
        AppBarLayout appbar = (AppBarLayout) v.findViewById(R.id.appbar_new);
        fadeview = (LinearLayout) v.findViewById(R.id.fade_linear);
        init(v);

        // Fades the header as the app bar collapses, with alpha equal to the share of the scroll
        // range still showing. With a range of 200 and an offset of -50 that is 150 / 200 = 0.75,
        // and fully collapsed gives 0. A range of 0 divides 0 by 0 in float and gives NaN.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float percentage = ((float) (appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset)) / appBarLayout.getTotalScrollRange());
                System.out.println("MainActivity.onOffsetChanged percentage " + percentage + "\t\t" + Math.abs(verticalOffset) + "\t\t" + appBarLayout.getTotalScrollRange());
                fadeview.setAlpha(percentage);
            }
        });
        return v;
    }

    /**
     * Finds every view, wires the listeners, then sets visibility by device type. setAllLight
     * writes to the toggle labels found above, so all the lookups must come before it.
     */
    private void init(View itemView) {
        layout_schedule_reminder = (LinearLayout) itemView.findViewById(R.id.layout_schedule_reminder);
        layout_push_notification = (LinearLayout) itemView.findViewById(R.id.layout_push_notification);
        layout_sedentary_reminder = (LinearLayout) itemView.findViewById(R.id.layout_sedentary_reminder);
        ivBand = (ImageView) itemView.findViewById(R.id.ivBand);
        tvBandName = (TextView) itemView.findViewById(R.id.tvBandName);
        tvUpdate = (TextView) itemView.findViewById(R.id.tvUpdate);
        tvConnected = (TextView) itemView.findViewById(R.id.tvConnected);
        viewBattery = itemView.findViewById(R.id.viewBattery);
        viewBatteryred = itemView.findViewById(R.id.viewBatteryred);
        viewConnected = itemView.findViewById(R.id.viewConnected);
        tvBattery = (TextView) itemView.findViewById(R.id.tvBattery);
        tvUnpair = (TextView) itemView.findViewById(R.id.tvUnpair);


        layout_top = (LinearLayout) itemView.findViewById(R.id.layout_top);
        layout_schedule_reminder = (LinearLayout) itemView.findViewById(R.id.layout_schedule_reminder);
        layout_push_notification = (LinearLayout) itemView.findViewById(R.id.layout_push_notification);
        layout_sedentary_reminder = (LinearLayout) itemView.findViewById(R.id.layout_sedentary_reminder);
        layout_sports_goal = (LinearLayout) itemView.findViewById(R.id.layout_sports_goal);

        camera_control_id = (LinearLayout) itemView.findViewById(R.id.camera_control_id);
        id_wrist = (LinearLayout) itemView.findViewById(R.id.id_wrist);
        device_connect_info = (LinearLayout) itemView.findViewById(R.id.device_connect_info);
        wrist_gesture = (TextView) itemView.findViewById(R.id.wrist_gesture);
        id_indicator_light = (LinearLayout) itemView.findViewById(R.id.id_indicator_light);
        indicator_view = (View) itemView.findViewById(R.id.indicator_view);
        indicator_light = (TextView) itemView.findViewById(R.id.indicator_light);
        id_weather_unit = (LinearLayout) itemView.findViewById(R.id.id_weather_unit);
        wetaher_unit_txt = (TextView) itemView.findViewById(R.id.wetaher_unit_txt);
        hourLayout = (LinearLayout) itemView.findViewById(R.id.hourLayout);
        hour = (TextView) itemView.findViewById(R.id.hour);
        auto_sleep_id = (LinearLayout) itemView.findViewById(R.id.auto_sleep_id);
        send_logs_id = (LinearLayout) itemView.findViewById(R.id.send_logs_id);
        send_app_start_id = (LinearLayout) itemView.findViewById(R.id.send_app_start_id);
        send_app_setting_id = (LinearLayout) itemView.findViewById(R.id.send_app_setting_id);
        auto_sleep = (TextView) itemView.findViewById(R.id.auto_sleep);
        other_card_setting = (CardView) itemView.findViewById(R.id.other_card_setting);
        other_settings = (TextView) itemView.findViewById(R.id.other_settings);
        ivBattery = (ImageView) itemView.findViewById(R.id.ivBattery);
        id_shop_now = (TextView) itemView.findViewById(R.id.id_shop_now_device);

        // The shop link does not go through onClickListener. It asks MegoBaseController for its
        // home page.
        id_shop_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MegoBaseController megoBaseController = MegoBaseController.getInstance(mContext);
                megoBaseController.getHomePage();
            }
        });

        // Runs before the listeners are attached. It syncs stored settings into rows and labels
        // and sends them to the band once each time the view is created.
        setAllLight();
        id_weather_unit.setOnClickListener(onClickListener);
        layout_schedule_reminder.setOnClickListener(onClickListener);
        layout_push_notification.setOnClickListener(onClickListener);
        layout_sedentary_reminder.setOnClickListener(onClickListener);
        camera_control_id.setOnClickListener(onClickListener);
        layout_sports_goal.setOnClickListener(onClickListener);
        tvUnpair.setOnClickListener(onClickListener);
        id_wrist.setOnClickListener(onClickListener);
        id_indicator_light.setOnClickListener(onClickListener);
        hourLayout.setOnClickListener(onClickListener);
        auto_sleep_id.setOnClickListener(onClickListener);
        send_logs_id.setOnClickListener(onClickListener);
        send_app_start_id.setOnClickListener(onClickListener);
        send_app_setting_id.setOnClickListener(onClickListener);

        // No-device mode hides the settings and connection panels, shows a placeholder image and
        // relabels tvUnpair. The header is filled in both modes.
        if (!fitSharedData.isMevoBandConnected() && fitSharedData.isDontHaveDevice()) {
            other_card_setting.setVisibility(View.GONE);
            other_settings.setVisibility(View.GONE);
            device_connect_info.setVisibility(View.GONE);
            layout_top.setVisibility(View.GONE);
            ivBand.setImageResource(R.drawable.evnomex_accelerometer_dashboard);
            tvUnpair.setText("SET UP DEVICE");
            setHeaderView();
        } else {
            other_card_setting.setVisibility(View.VISIBLE);
            other_settings.setVisibility(View.VISIBLE);
            device_connect_info.setVisibility(View.VISIBLE);
            layout_top.setVisibility(View.VISIBLE);
            setHeaderView();
        }

        // Visibility depends on device type. Drive shows the indicator light and camera and hides
        // weather; bold hides the camera and shows weather; any other type shows the camera and
        // hides weather. The indicator light is shown for drive devices only.
        if (fitSharedData.isDriveDevice()) {
            id_indicator_light.setVisibility(View.VISIBLE);
            indicator_view.setVisibility(View.VISIBLE);
            camera_control_id.setVisibility(View.VISIBLE);
            id_weather_unit.setVisibility(View.GONE);
        } else {
            if (fitSharedData.isBoldDevice()) {
                camera_control_id.setVisibility(View.GONE);
                id_weather_unit.setVisibility(View.VISIBLE);
            } else {
                camera_control_id.setVisibility(View.VISIBLE);
                id_weather_unit.setVisibility(View.GONE);
            }
            id_indicator_light.setVisibility(View.GONE);
            indicator_view.setVisibility(View.GONE);
        }
        // The sports goal row is hidden for bold devices only.
        if (fitSharedData.isBoldDevice()) {
            layout_sports_goal.setVisibility(View.GONE);
        } else {
            layout_sports_goal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggle flags set by setAllLight and flipped on each click. For iswrist_gesture,
     * is_indicator_light and is_auto_sleep, true means the feature is currently off. For isWeather
     * and is24Hour, true means centigrade and 24-hour are current.
     */
    boolean iswrist_gesture, is_indicator_light, is_auto_sleep, isWeather, is24Hour;

    /**
     * Reconciles preferences with BraceletSetting rows, sets the labels and flags, then sends
     * everything. A preference of 1 forces the matching row to 1, while a preference of 0 does not
     * write the row here.
     */
    private void setAllLight() {
        ///ACTION_SETTING_ANTILIGHT----ACTION_SETTING_ANTILIGHT_TIME

        if (PrefUtil.getInt(mContext, "com.melsavia.app.Action_Setting_AntiLight") == 1) {
            BraceletSetting setting = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AntiLight_Time");
            setting.setKey("com.melsavia.app.Action_Setting_AntiLight_Time");
            setting.setValue(1);
            SqlBizUtils.saveBraceletSetting(setting);
        }
        ///-----------ACTION_SETTING_ROLL-------ACTION_SETTING_ROLL_TIME

        if (PrefUtil.getInt(mContext, "com.melsavia.app.Action_Setting_Roll") == 1) {
            // Bold devices also receive the gesture-on setting at once, with the same 0 to 24
            // window the click handler uses.
            if (fitSharedData.isBoldDevice()) {
                BraceletSetting settingbold = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Roll_Time");
                settingbold.setKey("com.melsavia.app.Action_Setting_Roll_Time");
                settingbold.setValue(1);
                SqlBizUtils.saveBraceletSetting(settingbold);
                SuperBleSDK.getSDKSendBluetoothCmdImpl(FacebookSdk.getApplicationContext()).setGesture(mContext, 1, 0, 24);
            } else {
                BraceletSetting setting = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Roll_Time");
                setting.setKey("com.melsavia.app.Action_Setting_Roll_Time");
                setting.setValue(1);
                SqlBizUtils.saveBraceletSetting(setting);
            }
        }

        ///------ACTION_SETTING_AUTOSLEEP---ACTION_SETTING_AUTOSLEEP_TIME

        if (PrefUtil.getIntAutoSleep(mContext, "com.melsavia.app.Action_Setting_AutoSleep") == 1) {
            BraceletSetting setting = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AutoSleep_Time");
            setting.setKey("com.melsavia.app.Action_Setting_AutoSleep_Time");
            setting.setValue(1);
            SqlBizUtils.saveBraceletSetting(setting);
        }

        // Labels and flags follow the preferences, not the rows. Each flag is set to the opposite
        // of the shown state, so the next click flips it.
        if (PrefUtil.getInt(mContext, "com.melsavia.app.Action_Setting_Roll") == 1) {
            wrist_gesture.setText("ON");
            iswrist_gesture = false;
        } else {
            wrist_gesture.setText("OFF");
            iswrist_gesture = true;
        }

        if (PrefUtil.getInt(mContext, "com.melsavia.app.Action_Setting_AntiLight") == 1) {
            indicator_light.setText("ON");
            is_indicator_light = false;
        } else {
            indicator_light.setText("OFF");
            is_indicator_light = true;
        }

        if (PrefUtil.getIntAutoSleep(mContext, "com.melsavia.app.Action_Setting_AutoSleep") == 1) {
            auto_sleep.setText("ON");
            is_auto_sleep = false;
        } else {
            auto_sleep.setText("OFF");
            is_auto_sleep = true;
        }

        // Time format and weather unit come from the rows and not from the preferences. For these
        // two keys the preferences hold display text such as "24 hour", not ints.
        BraceletSetting bs5 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Time_Format");//hour format

        BraceletSetting bsweatereg = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Weather_Unit");//WEATHER UNIT
        MyLogger.println("check>>>>>Action_Setting_AntiLight>>" + bs5.getValue() + "==" + "weatherunit>>>>" + bsweatereg.getValue());
        // A row value of 0 means 24-hour; any other value is treated as 12-hour.
        if (bs5.getValue() == 0) {
            hour.setText("24 hour");
            is24Hour = true;
            is24hour = 0;
        } else {
            hour.setText("12 hour");
            is24Hour = false;
            is24hour = 1;
        }

        // Only bold devices read the weather unit and get time display and temperature unit sent
        // directly. For other types, isWeather and isTextWeather keep their defaults of false and
        // 0, and init hides the weather row.
        if (fitSharedData.isBoldDevice()) {

            if (bsweatereg.getValue() == 0) {
                wetaher_unit_txt.setText("Centigrade");
                isWeather = true;
                isTextWeather = 0;
            } else {
                wetaher_unit_txt.setText("Fahrenheit");
                isWeather = false;
                isTextWeather = 1;
            }

            SuperBleSDK.getSDKSendBluetoothCmdImpl(FacebookSdk.getApplicationContext()).setTimeDisplay(mContext, is24hour);
            SuperBleSDK.getSDKSendBluetoothCmdImpl(FacebookSdk.getApplicationContext()).setTemperatureUnitSwitch(mContext, isTextWeather);
        } else {
            MyLogger.println("checkAll>>>Values<<<<<<<<<");
        }
        // sendCmd runs for every device type, bold included, so a bold band also receives the full
        // settings packet each time the view is built.
        sendCmd();
    }


    /**
     * Plays the slide-out animation on the four top rows. One Animation instance is shared by all
     * four, so they move together. onResume calls it.
     */
    public void slide() {
        Animation animation1 = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), R.anim.slide_out_right);
        layout_schedule_reminder.startAnimation(animation1);
        layout_push_notification.startAnimation(animation1);
        layout_sedentary_reminder.startAnimation(animation1);
        layout_sports_goal.startAnimation(animation1);
    }

    /**
     * Fills the header from the locally stored DummyItem: a device-type prefix plus the last four
     * characters of the name, the last sync time, the connection state and the battery level.
     */
    private void setHeaderView() {
        DummyItem dummyItem = ViewData.getDeviceDataLocal(mContext);
        String string = "";

        // The checks run in order and the first true flag wins. If none is true, the name text
        // stays empty.
        if (fitSharedData.isDriveDevice()) {
            string = "Drive " + getNewName(dummyItem.deviceName);
        } else if (fitSharedData.isSlimDevice()) {
            string = "Slim " + getNewName(dummyItem.deviceName);
        } else if (fitSharedData.isSlimHRDevice()) {
            string = "Slim HR " + getNewName(dummyItem.deviceName);
        } else if (fitSharedData.isBoldDevice()) {
            string = "Bold HR " + getNewName(dummyItem.deviceName);
        } else if (fitSharedData.isDontHaveDevice()) {
            string = getResources().getString(R.string.evnomex_mobiletrack);
        }

        tvBandName.setText(string);
        // getBandUpdatedTime is treated as seconds; getDateCurrentTimeZone turns it into clock
        // time.
        tvUpdate.setText("Last Synced: " + getDateCurrentTimeZone(appSharedData.getBandUpdatedTime()));
        // Only the status text "connect", in any case, counts as connected. Any other status text
        // is shown as it is, next to the disconnected marker.
        if (dummyItem.deviceStatue.equalsIgnoreCase("connect")) {
            tvConnected.setText("Connected");
            viewConnected.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_connected));
        } else {
            tvConnected.setText(dummyItem.deviceStatue);
            viewConnected.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_disconnected));
        }

        // battery must be a decimal integer string, or parseInt throws NumberFormatException. The
        // number is also used as the bar width in pixels: "15" shows the red bar 15 px wide with
        // the low icon, and "80" shows the normal bar 80 px wide.
        int battery = Integer.parseInt(dummyItem.battery);

        if (battery < 20) {
            viewBattery.setVisibility(View.GONE);
            viewBatteryred.setVisibility(View.VISIBLE);
            viewBatteryred.getLayoutParams().width = battery;
            ivBattery.setImageResource(R.drawable.set_battery_low);
        } else {
            viewBattery.setVisibility(View.VISIBLE);
            viewBatteryred.setVisibility(View.GONE);
            viewBattery.getLayoutParams().width = battery;
            ivBattery.setImageResource(R.drawable.set_battery);
        }
        tvBattery.setText(dummyItem.battery + "%");
    }

    /**
     * Forgets the current band. It removes the OS bond, clears the stored name and address,
     * disconnects and unbinds through BluetoothUtil and the SDK, posts the unbind event, and
     * resets the heart-rate setting and all four device-type flags.
     */
    private void releaseLastDevice() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            // The address is read here before it is cleared below, so the bond removal has to come
            // first. Any exception, such as getRemoteDevice rejecting a malformed address, is
            // swallowed so the rest of the reset still runs.
            if (PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_ADDRESS") != null) {
                BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
                unpairDevice(bluetoothDevice);
            }
        } catch (Exception e) {

        }

        PrefUtil.save(mContext, "com.melsavia.app.ACTION_DEVICE_NAME", "");
        PrefUtil.save(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS", "");
        // Disconnect and unbind run after the address is cleared, and the SDK instance is unbound
        // separately afterwards.
        BluetoothUtil.disconnect(false);
        BluetoothUtil.unbindDevice(false);
        MyLogger.println("disconnect>>>>value>>>for>>>" + SuperBleSDK.isMtk(BluetoothUtil.context));
        SuperBleSDK.createInstance(getActivity()).unbindDevice();
        // Other EventBus subscribers learn of the unbind through this event.
        EventBus.getDefault().post(new Event("com.melsavia.app.Ble_Data_Unbind"));
        fitSharedData.setMevoBandConnected(false);
        settingSharedData.setHeartRateEnable(false);

        // All four device-type flags are reset, so none of the typed branches in init or
        // setHeaderView apply until a new band sets one.
        fitSharedData.setDriveDevice(false);
        fitSharedData.setSlimDevice(false);
        fitSharedData.setSlimHRDevice(false);
        fitSharedData.setBoldDevice(false);

    }

    /**
     * removeBond is not part of the public BluetoothDevice API, so it is called by reflection. A
     * missing method or a failed invocation is only logged.
     */
    private void unpairDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            Log.e("test", e.getMessage());
        }
    }

    /**
     * Names longer than four characters return their last four: "BAND12AB" gives "12AB". Names of
     * four or fewer characters come back whole. A null name throws NullPointerException at
     * length().
     */
    public String getNewName(String oldName) {
        MyLogger.println("getNewName>>>>>" + oldName);
        if (oldName.length() != 4 && oldName.length() > 4) {
            return oldName.substring(oldName.length() - 4);
        } else {
            return oldName;
        }
    }

    /**
     * The logout variant of releaseLastDevice. It also clears the stored device and all
     * AppPreference data, but it does not remove the OS bond or call the disconnect.
     */
    private void releaseLastDevicelogout() {
        appPreference.addDevice(null);
        PrefUtil.save(mContext, "com.melsavia.app.ACTION_DEVICE_NAME", "");
        PrefUtil.save(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS", "");
        BluetoothUtil.unbindDevice(false);
        EventBus.getDefault().post(new Event("com.melsavia.app.Ble_Data_Unbind"));
        fitSharedData.setMevoBandConnected(false);
        settingSharedData.setHeartRateEnable(false);

        fitSharedData.setDriveDevice(false);
        fitSharedData.setSlimDevice(false);
        fitSharedData.setSlimHRDevice(false);
        fitSharedData.setBoldDevice(false);
        // Clearing the preferences comes last, after the device fields above have been written.
        appPreference.clearPrefrences();
    }

    /**
     * Formats a timestamp in seconds as 12-hour clock time with AM/PM in the default time zone.
     * Calendar takes milliseconds, so the value is multiplied by 1000: 3600 becomes 3,600,000 ms,
     * one hour after the epoch, shown in local time. Any exception gives an empty string.
     */
    public String getDateCurrentTimeZone(long timestamp) {
        String s = "";
        try {
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            calendar.setTimeInMillis(timestamp * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            Date currenTimeZone = (Date) calendar.getTime();
            s = sdf.format(currenTimeZone);
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Asks for the camera permission through the host activity. If granted, the camera screen
     * opens; if denied, nothing happens; if denied with never-ask-again, this app's system
     * settings page opens so the user can grant it there.
     */
    private void askForMandatoryPermission() {
        ((MainWristActivity) mContext).askCompactPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionResult() {
            @Override
            public void permissionGranted() {
                mContext.startActivity(new Intent(mContext, CameraActivity.class));
            }

            @Override
            public void permissionDenied() {
            }

            @Override
            public void permissionForeverDienid() {
                //If any permissio is diened with never ask again
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
    }


    /**
     * Request 101 is the alarm editor opened from the schedule row. Request 201, when OK,
     * refreshes the pager in MainWristFragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            if (resultCode == ((Activity) mContext).RESULT_OK) {
                // Missing extras fall back to -1 for the id, which makes setOnWristDevice allocate
                // a new one, and to 0 for time, days and repeat.
                int alarmId = data.getIntExtra("alarmId", -1);
                System.out.println("AlarmActivity.setOnWristDevice onactivity result 0000 : " + alarmId);
                setOnWristDevice(alarmId, data.getIntExtra("hours", 0),
                        data.getIntExtra("min", 0), data.getIntExtra("days", 0), data.getStringExtra("repeatString"), data.getByteExtra("repeat", Byte.decode("0")), data.getStringExtra("labltxt"));
            }
        } else if (requestCode == 201) {
            if (resultCode == ((Activity) mContext).RESULT_OK) {
                MainWristFragment.getInstance().refreshPager();
            }
        }
    }

    /**
     * Sends one alarm to the band and records it in AppPreference. The calendar keeps today's date
     * and the current seconds, with the given hour and minute set; only its millis are stored.
     */
    public void setOnWristDevice(int alarmId, int hourOfDay, int minute, int day, String repeatString, byte repeat, String rmtext) {
        MyLogger.println("checkReminder>>>>>DeviceFragment====" + alarmId + "=====" + repeat + "=====" + hourOfDay + "====" + minute + "======");
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);

        int alarm_id = 0;
        // A negative id means a new alarm, so a fresh id comes from appPreference. Any other id
        // overwrites that existing alarm on the band and in the stored record.
        if (alarmId < 0) {
            alarm_id = appPreference.getNewAlarmId();
        } else {
            alarm_id = alarmId;
            System.out.println("AlarmActivity.setOnWristDevice changing old : " + alarm_id);
        }

        // Bold devices take the full alarm-and-schedule path through updateAlarmAndSchedule. Other
        // devices get a single writeAlarmClock call with the repeat byte and the label.
        if (fitSharedData.isBoldDevice()) {
            updateAlarmAndSchedule(FacebookSdk.getApplicationContext(), alarm_id, hourOfDay, minute, day, repeatString, repeat, rmtext);
        } else {
            SuperBleSDK.getSDKSendBluetoothCmdImpl(mContext).writeAlarmClock(mContext,
                    alarm_id,
                    repeat,
                    hourOfDay,
                    minute, rmtext);
        }

        System.out.println("AlarmActivity.setOnWristDevice>>>>>>>>>1234 ==1= " + alarm_id);

        System.out.println("AlarmActivity.setOnWristDevice>>>>>>>>>1234 ==01== " + alarm_id + "======" + appPreference.getAlarms());

        // This local variable shadows the field for the final save and log. The record is joined
        // with '#': open flag, time in millis, id, repeat, repeatString, label. For id 3, repeat
        // 5, "Mon" and "Wake" that gives "true#<millis>#3#5#Mon#Wake".
        AppPreference appPreference = AppPreference.getInstance(getActivity());
        appPreference.setAlarmDetail(alarm_id, "true#"
                + calendar.getTimeInMillis() + "#" + String.valueOf(alarm_id) + "#" + String.valueOf(repeat) + "#" + repeatString + "#" + rmtext);
        System.out.println("AlarmActivity.setOnWristDevice>>>>>>>>>1234 ==02== " + alarm_id + "======" + appPreference.getAlarms());
    }

    /**
     * mBindRequested records whether bindService accepted the request, so onStop unbinds only in
     * that case. mServiceBound and mBoundService follow the connection callbacks.
     */
    boolean mServiceBound = false;
    private boolean mBindRequested = false;
    ConnectionService mBoundService;

    @Override
    public void onStart() {
        super.onStart();
        MyLogger.println("<<<checking DeviceCallBack MainWristActivity onConnected ");
        connectionStatus = true;
        // The service is started before it is bound, so it can keep running after onStop unbinds.
        Intent service = Utils.getConnectionServiceIntent(mContext, true, "AlarmActivity");
        mContext.startService(service);
        mBindRequested = mContext.bindService(service, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Tracks the binding to the ConnectionService.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName className) {
            mServiceBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // This cast works only for a service in the same process that returns its
            // ConnectionService.MyBinder from onBind.
            ConnectionService.MyBinder myBinder = (ConnectionService.MyBinder) service;
            mBoundService = myBinder.getService();
            mServiceBound = true;
        }
    };


    @Override
    public void onStop() {
        super.onStop();
        // Unbinding a connection that was never bound throws IllegalArgumentException, hence the
        // check. The flags are reset so the next onStart binds afresh.
        if (mBindRequested) {
            mContext.unbindService(mServiceConnection);
            mBindRequested = false;
            mServiceBound = false;
        }
    }

    /**
     * Clears the local database and preferences, releases the device, then logs out. When logout
     * reports done, the welcome screen starts as a new task with the old task cleared, and the
     * user entity is reset. The spinner cannot be cancelled, so it stays until onDone.
     */
    private void onLogoutClick() {
        final ProgressDialog progressBar = new ProgressDialog(mContext);
        progressBar.setCancelable(false);
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setMessage("Please wait..");
        progressBar.show();

        DaoHandler.getInstance(mContext).deleteDatabase();
        AppPreference.getInstance(mContext).clearPrefrences();

        try {
            releaseLastDevicelogout();
            MeUserSDKMevo.logout(getActivity(),
                    new SDK_.ILogout() {
                        @Override
                        public void onDone(boolean b, String s) {
                            progressBar.dismiss();
                            getActivity().finish();
                            Intent in = new Intent(mContext, WelcomeScreenNew.class);
                            // NEW_TASK with CLEAR_TASK removes every activity of the old task, so
                            // Back cannot return to the logged-in screens.
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(in);
                            UserDetailEntity.setUserDetailEntity(null);
                            getActivity().finish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set by the unpair click after goForUrbanPush has posted its task; that task dismisses it if
     * it is set.
     */
    SpotsDialog progressdialog;

    /**
     * Waits 500 ms on the main thread's looper. It then opens the device list if the fragment is
     * still attached, dismisses the unpair dialog and finishes the host activity.
     */
    private void goForUrbanPush() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // isAdded guards the launch in case the fragment was detached during the delay.
                // The dismissal and the finish run either way.
                if (isAdded()) {
                    Intent in = new Intent(mContext, NewBandDevices.class);
                    mContext.startActivity(in);
                }
                if (progressdialog != null) {
                    progressdialog.dismiss();
                }
                ((Activity) mContext).finish();
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The slide animation replays on every resume, not only on the first display.
        slide();
    }

    /**
     * Builds the combined settings packet from eight BraceletSetting rows and queues it as BLE
     * writes. Every toggle that is not sent directly, and setAllLight, ends here, so changing one
     * setting resends all of them.
     */
    private void sendCmd() {

        BraceletSetting bs1 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Roll_Time");
        BraceletSetting bs2 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Unit");
        BraceletSetting bs3 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Time_Format");
        BraceletSetting bs4 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Language");
        BraceletSetting bs5 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Date_Format");
        BraceletSetting bs6 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Hand");
        BraceletSetting bs7 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AutoSleep_Time");
        BraceletSetting bs8 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AntiLight_Time");

        // Only the gesture row supplies a start and end time. They go into the packet along with
        // the language and date-format values.
        int gesture = bs1.getValue();
        int start = bs1.getStartTime();
        int end = bs1.getEndTime();
        int unit = bs2.getValue();
        int timeFormat = bs3.getValue();
        int language = bs4.getValue();
        int dateFormat = bs5.getValue();
        int hand = bs6.getValue();
        int autosleep = bs7.getValue();
        int lightgesture = bs8.getValue();

        System.out.println("<<<< changing 24 hour format timeFormat : " + timeFormat + "=========" + timeFormat);
        MyLogger.println("<<<< changing 24 hour format lightgesture :" + lightgesture + "=========" + is_indicator_light);

        // Bits 5, 7 and 10 are always false and bit 9 is always true here. The other bits mirror
        // the stored rows.
        SparseBooleanArray array = new SparseBooleanArray();
        array.put(0, lightgesture == 1);    //Light gesture switch
        array.put(1, gesture == 1);    //Raise hand automatically looked up at the time switch/IPhone raise (switch)
        array.put(2, unit == 1);        //Unit switch (kilometer/mile)
        // This bit is inverted compared with the others: a stored 0 means 24-hour, so timeFormat 0
        // sets the bit and 1 clears it.
        array.put(3, timeFormat != 1);    //24-hour time format switch
        array.put(4, autosleep == 1);//Auto-sleep switch
        array.put(5, false);//Need to notify APP to change physiological data switch on/off
        array.put(6, language == 1); //Language switch on/off
        array.put(7, false);//Temperature (centigrade/Fahrenheit) switch
        array.put(8, dateFormat == 1);//Date format switch change
        array.put(9, true);//Call time switch(iphone)

        array.put(10, false);//blood pressure switch
        array.put(11, hand == 1);    //Hand switch
        byte[] data = SuperBleSDK.getSDKSendBluetoothCmdImpl(mContext).setWristBandGestureAndLight(array, 0, 23, language, dateFormat, start, end);
        MyLogger.println("cmd<<<<<<checkvalue<<<<<<" + array.get(12));
        // Split the command into 20-byte packets
        int remainder = data.length % 20;
        // Ceiling division. A 45-byte packet has remainder 5, so 45 / 20 + 1 = 3 chunks, copied as
        // bytes 0-19, 20-39 and 40-44. A 40-byte packet gives exactly 2 chunks.
        int cmd_nums = remainder == 0 ? data.length / 20 : data.length / 20 + 1;
        for (int j = 0; j < cmd_nums; j++) {
            byte[] data1 = Arrays.copyOfRange(data, j * 20, (j + 1) * 20 > data.length ? data.length : (j + 1) * 20);
            // Each chunk becomes its own BleWriteDataTask, added to BackgroundThreadManager in
            // chunk order.
            BleWriteDataTask task1 = new BleWriteDataTask(mContext, data1);
            BackgroundThreadManager.getInstance().addTask(task1);
        }
    }

    /**
     * Builds the dialog but does not show it; the caller does that. It can be cancelled with Back
     * or by touching outside.
     */
    public SpotsDialog startProgressDialog(Context context, String tittle) {
        SpotsDialog spotsDialog = new SpotsDialog(context, tittle);
        spotsDialog.setCancelable(true);
        spotsDialog.setCanceledOnTouchOutside(true);
        return spotsDialog;
    }

    /**
     * Saves the alarm as a TB_Alarmstatue row, converts that row to a ZGAlarmClockBean and sends
     * it with an empty schedule list. The label is passed as both item and remind text, and shake
     * mode and count are fixed at 10.
     */
    public void updateAlarmAndSchedule(Context mContext, int alarmId, int hourOfDay, int minute, int day, String repeatString, byte repeat, String rmtxt) {
        final List<ZGAlarmClockScheduleHandler.ZGAlarmClockBean> alarms = new ArrayList<ZGAlarmClockScheduleHandler.ZGAlarmClockBean>();
        TB_Alarmstatue tb_alarmstatue = addAlarm(alarmId, repeat, hourOfDay, minute, rmtxt, rmtxt, 10, 10);
        final ZGAlarmClockScheduleHandler.ZGAlarmClockBean zgAlarmClockBean = new ZGAlarmClockScheduleHandler.ZGAlarmClockBean();
        zgAlarmClockBean.alarmHour = tb_alarmstatue.getAc_Hour();
        zgAlarmClockBean.alarmMinute = tb_alarmstatue.getAc_Minute();
        zgAlarmClockBean.alarmRingSetting = ZGAlarmClockScheduleHandler.getMode(tb_alarmstatue.getZg_mode(),
                tb_alarmstatue.getZg_number());

        KLog.e("alarm  " + tb_alarmstatue);

        // A closed alarm would send no repeat days. addAlarm sets the open state to 1, so on this
        // path the days come from Ac_Conf through getWeekRepeatByPelmenex.
        final String weekRepeatByPelmenex1;
        if (tb_alarmstatue.getOpenState() == 0) {

            weekRepeatByPelmenex1 = "00000000";
        } else {
            int conf = tb_alarmstatue.getAc_Conf();
            weekRepeatByPelmenex1 = ZGBaseUtils.getWeekRepeatByPelmenex((byte) conf);
        }

        // The 8-character binary string is parsed in base 2 into the bit mask the SDK takes. For
        // example, "00000000" gives 0 and "01000001" gives 65.
        zgAlarmClockBean.alarmSet = Integer.parseInt(weekRepeatByPelmenex1, 2);
        KLog.e("weekRepeatByPelmenex1 " + weekRepeatByPelmenex1 + " " + ByteUtil.bytesToString1(new byte[]{(byte) zgAlarmClockBean.alarmSet}));
        zgAlarmClockBean.text = tb_alarmstatue.getAc_String();
        alarms.add(zgAlarmClockBean);
        KLog.e("alram1s  " + alarms);
        final List<ZGAlarmClockScheduleHandler.ZGSchedule> scheduls = new ArrayList<ZGAlarmClockScheduleHandler.ZGSchedule>();

        // The list holds only this one alarm and no schedules. It is sent with BleApplication's
        // context.
        SuperBleSDK.getSDKSendBluetoothCmdImpl(FacebookSdk.getApplicationContext()).setAlarmClockAndSchedule(BleApplication.getContext(), alarms, scheduls);
    }


    /**
     * Builds and saves an alarm row. A zero id, repeat, hour or minute resets that column with
     * setToDefault instead of storing 0. A non-zero id fills both id and Ac_Idx. The row is always
     * marked open and tagged with the stored device name.
     */
    public TB_Alarmstatue addAlarm(int id, int weekReapt, int hour, int minute, String item, String remind, int shakeMode, int shakeNum) {
        TB_Alarmstatue data = new TB_Alarmstatue();
        if (id == 0) {
            data.setToDefault("id");
            data.setToDefault("Ac_Idx");
        } else {
            data.setId(id);
            data.setAc_Idx(id);
        }
        if (weekReapt == 0) {
            data.setToDefault("Ac_Conf");
        } else {
            data.setAc_Conf(weekReapt);
        }
        if (hour == 0) {
            data.setToDefault("Ac_Hour");
        } else {
            data.setAc_Hour(hour);
        }
        if (minute == 0) {
            data.setToDefault("Ac_Minute");
        } else {
            data.setAc_Minute(minute);
        }
        data.setDevice_name(PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_NAME"));
        data.setOpenState(1);
        data.setRemind(remind);
        data.setAc_String(item);
        data.setZg_mode(shakeMode);
        data.setZg_number(shakeNum);
        // The row is saved before it is returned, so updateAlarmAndSchedule reads back a saved
        // record.
        data.save();
        return data;
    }


    /**
     * Builds the app-start help dialog, with entries for auto-start, battery optimisation and
     * notification access.
     */
    protected Dialog onCreateDialog() {
        Dialog dialog = new Dialog(mContext);

        // requestFeature must be called before setContentView, or the platform throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.app_start_setting);

        dialog.setTitle("");
        // Copies the current window attributes, then widens the dialog to full width with content
        // height. The transparent background lets the layout's own background show.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView auto_start_header = (TextView) dialog.findViewById(R.id.auto_start_header);
        TextView battery_header = (TextView) dialog.findViewById(R.id.battery_header);
        TextView Pushid = (TextView) dialog.findViewById(R.id.Pushid);

        // The auto-start entry is hidden for one manufacturer. On click, it opens a maker-specific
        // dialog for three other manufacturers and does nothing for any remaining maker.
        String man = android.os.Build.MANUFACTURER;
        if (man.equalsIgnoreCase("oneplus")) {
            auto_start_header.setVisibility(View.GONE);
        }

        System.out.println("<<<< onCreateDialog 3333");
        dialog.setCanceledOnTouchOutside(true);
        auto_start_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String man = android.os.Build.MANUFACTURER;
                if (man.equalsIgnoreCase("OPPO")) {
                    Utility.callOppoAutoStartdialog(mContext, 0);
                } else if (man.equalsIgnoreCase("Xiaomi")) {
                    Utility.callXiamiAutoStartdialog(mContext, 0);
                } else if (man.equalsIgnoreCase("Vivo")) {
                    Utility.callVivoAutoStartdialog(mContext, 0);
                }

            }
        });

        battery_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the battery-optimisation prompt provided by Utility.
                Utility.callBettaryOptdialog(mContext, 0);
            }
        });

        Pushid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system screen for notification-listener access.
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });

        return dialog;
    }


    /**
     * Builds a notification prompt whose OK and cancel buttons both only dismiss it; cancelling
     * the dialog also dismisses it.
     */
    protected Dialog onDialogPromptNotificationBycount() {
        final Dialog dialog = new Dialog(mContext);

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.open_notification_prompt);


        dialog.setTitle("");
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final TextView txtOk = (TextView) dialog.findViewById(R.id.ok_button);
        TextView cancel_button = (TextView) dialog.findViewById(R.id.cancel_button);


        System.out.println("<<<< onCreateDialog 3333");
        dialog.setCanceledOnTouchOutside(true);
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

}
