/*
 * Runs the band settings screen, centred on the sedentary reminder. onCreate loads the saved
 * reminder from SettingSharedData, falling back to a new one. It then styles the on/off and time
 * buttons from the reminder's duration, starts and binds ConnectionService, and pushes the stored
 * band settings to the band with sendCmd. A tap on the on/off button steps the duration, stores it
 * and sends it through writePedoData. The time button opens SedentrySettingActivity, and
 * onActivityResult reloads the stored reminder and sends it again. Every band command is a
 * BleWriteDataTask queued on BackgroundThreadManager, except on "bold" devices, where
 * SuperBleSDK's setLongSitAlarm is called directly.
 */
package com.dravavik.bledemo.dravavik.sedentry;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melsavia.bledemo.ConnectionService;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.bean.sql.BraceletSetting;
import com.melsavia.bledemo.setting.FirmwareUpdateActivity;
import com.dravavik.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.SqlBizUtils;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.melsavia.blemidautumn.task.BleWriteDataTask;

import java.util.Arrays;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppPreference;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.dravavik.SwitchButton;
import com.dravavik.bledemo.dravavik.TwoButtonDialog;
import com.dravavik.bledemo.dravavik.SedentrySettingActivity;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.UserConfig;
import com.dravavik.bledemo.dravavik.Utils;

/**
 * Acts as its own action-bar click receiver, which is how the back arrow reaches onBackClick, and
 * as the checked-change listener for id_switchAnti.
 */
public class NewBandSettingActivityNew extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, ActionBarClicks {
    private SwitchButton id_switchAnti;
    private ImageView rem_info, lost_info, light_info, gesture_info1, time_info,imv_autosleep_info;
    private TextView hour, version,timeswitch, on_offswitch;
    private RelativeLayout firmwareLayout;
    private boolean isAutoSleep, isGesture, isLight, isUnit;
    ShadowActionbarCoins actionBar;
    AppPreference appPreference;
    FitSharedPrefreces fitSharedPrefreces;
    SettingSharedData settingData;
    /**
     * The reminder this screen shows and edits. It is shared by the on/off click listener and
     * onActivityResult, and both write it back to settingData before sending it to the band.
     */
    SavedSedentaryAlarm saveSedentary;
    /**
     * Filled in only once onServiceConnected runs; nothing in this class reads it.
     */
    ConnectionService mBoundService;
    boolean mServiceBound = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.new_band_setting_activity);
        // Mode 3 gives the plain screen bar. The coin count is read from the stored total when the
        // bar is built.
        actionBar = new ShadowActionbarCoins(this, this, "Sedentary Reminder", false, false, 3);
        settingData = new SettingSharedData(this);
        Utils.setstatusBarColor(R.color.mealplan_header_status, this);
        appPreference = AppPreference.getInstance(this);
        fitSharedPrefreces=new FitSharedPrefreces(this);


        id_switchAnti = (SwitchButton) findViewById(R.id.id_switchAnti);
        rem_info = (ImageView) findViewById(R.id.rem_info);
        lost_info = (ImageView) findViewById(R.id.lost_info);
        light_info = (ImageView) findViewById(R.id.light_info);
        gesture_info1 = (ImageView) findViewById(R.id.gesture_info1);
        time_info = (ImageView) findViewById(R.id.time_info);
        imv_autosleep_info = (ImageView) findViewById(R.id.imv_autosleep_info);
        firmwareLayout = (RelativeLayout) findViewById(R.id.firmwareLayout);
        hour = (TextView) findViewById(R.id.hour);
        version = (TextView) findViewById(R.id.version);
        timeswitch = (TextView) findViewById(R.id.timeswitch);
        on_offswitch = (TextView) findViewById(R.id.on_offswitch);
        id_switchAnti.setOnCheckedChangeListener(this);
        lost_info.setOnClickListener(helpClicks);
        light_info.setOnClickListener(helpClicks);
        gesture_info1.setOnClickListener(helpClicks);
        time_info.setOnClickListener(helpClicks);
        imv_autosleep_info.setOnClickListener(helpClicks);
        rem_info.setOnClickListener(helpClicks);

        // The band's software version is shown only when device info has been received; otherwise
        // the text keeps its layout value.
        if (UserConfig.getInstance().fMdeviceInfo != null) {
            version.setText(UserConfig.getInstance().fMdeviceInfo.getSwversion());
        }

        firmwareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored device name decides the path: a name containing "dfu" gets the
                // version check below, any other name always opens the update screen.
                String name = PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_NAME");
                if (name.contains("dfu")) {
                    // With no device info, or the current version already on the band, the user gets a
                    // toast instead of the update screen.
                    if ((UserConfig.getInstance().fMdeviceInfo == null) || (UserConfig.getInstance().fMdeviceInfo.getSwversion().equals(FirmwareUpdateActivity.CURRENT_VERSION))) {
                        Toast.makeText(NewBandSettingActivityNew.this, "New Version Already Updated !", Toast.LENGTH_LONG).show();
                    }else {
                        startActivity(new Intent(NewBandSettingActivityNew.this, FirmwareUpdateActivity.class));
                    }

                } else {
                    startActivity(new Intent(NewBandSettingActivityNew.this, FirmwareUpdateActivity.class));
                }
            }
        });

        // Any failure here, including a parse error in the stored text, leaves a fresh
        // SavedSedentaryAlarm. Later code can therefore call saveSedentary's getters without a
        // null check.
        try {
            if (!settingData.getSedentaryData().equalsIgnoreCase("")) {
                Gson gson = new Gson();
                saveSedentary = gson.fromJson(settingData.getSedentaryData(), SavedSedentaryAlarm.class);
            } else {
                saveSedentary = new SavedSedentaryAlarm();

            }
        } catch (Exception e) {
            saveSedentary = new SavedSedentaryAlarm();
        }

        // A set reminder time turns the time button green with white text; otherwise it keeps its
        // layout look.
        if (appPreference.getSedentarySet()) {
            timeswitch.setBackground(getResources().getDrawable(R.drawable.btn_green_battery));
            timeswitch.setTextColor(getResources().getColor(R.color.deep_white));
        }
        // Bold devices show only OFF or ON; other bands show the interval in minutes. In both
        // cases a duration of 0 greys the time button (alpha 0.6) and makes it unclickable.
        if (fitSharedPrefreces.isBoldDevice())
        {
            if (saveSedentary!=null) {
                if (saveSedentary.getDuration() == 0)
                {

                    on_offswitch.setText("OFF");
                    on_offswitch.setTextColor(getResources().getColor(R.color.setting_subheading_light));
                    timeswitch.setEnabled(false);
                    timeswitch.setClickable(false);
                    timeswitch.setAlpha(0.6f);
                    on_offswitch.setBackground(getResources().getDrawable(R.drawable.btn_grey_outline_15));
                }

                else
                {
                    on_offswitch.setText("ON");
                    timeswitch.setEnabled(true);
                    timeswitch.setClickable(true);
                    timeswitch.setAlpha(1f);
                    on_offswitch.setTextColor(getResources().getColor(R.color.deep_white));
                    on_offswitch.setBackground(getResources().getDrawable(R.drawable.btn_green_battery));
                }
            }


        }

        else
        {
            if (saveSedentary != null) {
                if (saveSedentary.getDuration() == 0)
                {

                    on_offswitch.setText("0 mins");
                    on_offswitch.setTextColor(getResources().getColor(R.color.setting_subheading_light));
                    timeswitch.setEnabled(false);
                    timeswitch.setClickable(false);
                    timeswitch.setAlpha(0.6f);
                    on_offswitch.setBackground(getResources().getDrawable(R.drawable.btn_grey_outline_15));
                }

                else
                {
                    // For example, a stored duration of 30 shows "30 mins" with a green
                    // background.
                    on_offswitch.setText(saveSedentary.getDuration() + " mins");
                    timeswitch.setEnabled(true);
                    timeswitch.setClickable(true);
                    timeswitch.setAlpha(1f);
                    on_offswitch.setTextColor(getResources().getColor(R.color.deep_white));
                    on_offswitch.setBackground(getResources().getDrawable(R.drawable.btn_green_battery));
                }
            }

        }


        // The service is started as well as bound, so it keeps running after unbinding. The flag
        // is set at once, not in onServiceConnected, so onStop unbinds even if the connection has
        // not yet arrived.
        Intent serviceIntent = new Intent(this, ConnectionService.class);
        serviceIntent.putExtra("connectionstatus", true);
        startService(serviceIntent);
        bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        mServiceBound=true;

        // Only the non-bold branch can produce "0 mins", so an off reminder on those bands is
        // re-sent as off each time the screen opens. A bold band showing "OFF" gets no command
        // here.
        if (on_offswitch.getText().toString().equalsIgnoreCase("0 mins")) {
            offSedentryData();
        }

        // Each tap advances the duration by 15 minutes and wraps to 0 at the device's limit. It
        // then stores the reminder and sends it to the band.
        on_offswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fitSharedPrefreces.isBoldDevice())
                {
                    // On a bold band, 15 wraps to 0 and any other value gains 15. Starting from 0
                    // the taps therefore alternate 0, 15, 0, and the label reads only OFF or ON.
                    if (saveSedentary.getDuration()==15) {

                        saveSedentary.setDuration(0);
                        on_offswitch.setText("OFF");
                        on_offswitch.setTextColor(getResources().getColor(R.color.setting_subheading_light));
                        timeswitch.setEnabled(false);
                        timeswitch.setClickable(false);
                        timeswitch.setAlpha(0.6f);
                        on_offswitch.setBackground(getResources().getDrawable(R.drawable.btn_grey_outline_15));
                        settingData.setSedentaryData(saveSedentary.toString());

                    } else {

                        saveSedentary.setDuration(saveSedentary.getDuration() + 15);
                        on_offswitch.setText(saveSedentary.getDuration() + " mins");
                        timeswitch.setEnabled(true);
                        timeswitch.setClickable(true);
                        on_offswitch.setText("ON");
                        timeswitch.setAlpha(1f);
                        on_offswitch.setTextColor(getResources().getColor(R.color.deep_white));
                        on_offswitch.setBackground(getResources().getDrawable(R.drawable.btn_green_battery));
                        settingData.setSedentaryData(saveSedentary.toString());

                    }
                }
                else {
                    // On other bands the taps cycle 0, 15, 30, 45, 60, 0; for example, 45 becomes
                    // 60 and shows "60 mins", and the next tap turns it off.
                    if (saveSedentary.getDuration()==60) {

                        saveSedentary.setDuration(0);
                        on_offswitch.setText("OFF");
                        on_offswitch.setTextColor(getResources().getColor(R.color.setting_subheading_light));
                        timeswitch.setEnabled(false);
                        timeswitch.setClickable(false);
                        timeswitch.setAlpha(0.6f);
                        on_offswitch.setBackground(getResources().getDrawable(R.drawable.btn_grey_outline_15));
                        settingData.setSedentaryData(saveSedentary.toString());

                    } else {

                        saveSedentary.setDuration(saveSedentary.getDuration() + 15);
                        on_offswitch.setText(saveSedentary.getDuration() + " mins");
                        timeswitch.setEnabled(true);
                        timeswitch.setClickable(true);
                        timeswitch.setAlpha(1f);
                        on_offswitch.setTextColor(getResources().getColor(R.color.deep_white));
                        on_offswitch.setBackground(getResources().getDrawable(R.drawable.btn_green_battery));
                        settingData.setSedentaryData(saveSedentary.toString());

                    }
                }
                // Runs after either branch, so every tap sends the stored repeat, start and end
                // values with the new duration.
                writePedoData(saveSedentary.get_repeat(),saveSedentary.getStartTime(),saveSedentary.getEndTime(),saveSedentary.getDuration());

                System.out.println("<<<< saveSedentary : "+saveSedentary.toString());
            }
        });

        // Request code 101 is the one onActivityResult waits for to reload and resend the
        // reminder.
        timeswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewBandSettingActivityNew.this, SedentrySettingActivity.class);
                startActivityForResult(intent, 101);

            }
        });
        // Runs on every creation of the screen, so the band receives all stored bracelet settings
        // even if the user changes nothing.
        sendCmd();

    }

    /**
     * One listener serves all six help icons. It matches the tapped view's id to an info type and
     * opens TwoButtonDialog in its Help prompt mode.
     */
    View.OnClickListener helpClicks = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts as lost_info, so a view matching no branch still opens the lost-item help.
            TwoButtonDialog.infoTypes infoTypes = TwoButtonDialog.infoTypes.lost_info;

            if (v.getId() == lost_info.getId()) {
                infoTypes = TwoButtonDialog.infoTypes.lost_info;
            } else if (v.getId() == light_info.getId()) {
                infoTypes = TwoButtonDialog.infoTypes.light_info;
            } else if (v.getId() == gesture_info1.getId()) {
                infoTypes = TwoButtonDialog.infoTypes.gesture_info;
            } else if (v.getId() == time_info.getId()) {
                infoTypes = TwoButtonDialog.infoTypes.time_info;
            } else if (v.getId() == rem_info.getId()) {
                infoTypes = TwoButtonDialog.infoTypes.rem_info;
            } else if (v.getId() == imv_autosleep_info.getId()) {
                infoTypes = TwoButtonDialog.infoTypes.autosleep_info;
            }
            // TwoButtonDialog reads the prompt mode and the info type from these two extras.
            Intent intent = new Intent(NewBandSettingActivityNew.this, TwoButtonDialog.class);
            intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.Help);
            intent.putExtra("currentInfoTypes", infoTypes);

            startActivity(intent);
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }


    /**
     * Tracks whether the service is bound so onStop does not unbind twice; the binder is cast to
     * ConnectionService.MyBinder to reach the service object.
     */
    private ServiceConnection mServiceConnection=new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServiceBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ConnectionService.MyBinder myBinder = (ConnectionService.MyBinder) service;
            mBoundService = myBinder.getService();
            mServiceBound = true;
        }
    };
    /**
     * Unbinds when the screen stops and clears the flag. The started service itself keeps running,
     * because onCreate also called startService.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mServiceBound) {
            unbindService(mServiceConnection);
            mServiceBound = false;
        }
    }

    /**
     * Back in the action bar closes only this screen.
     */
    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * The remaining action-bar callbacks have no action on this screen.
     */
    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    /**
     * Reads eight stored bracelet settings, packs their flags into one gesture-and-light command
     * and writes it to the band in 20-byte packets.
     */
    private void sendCmd() {
        BraceletSetting gesture_data = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Roll_Time");
        BraceletSetting unit_data = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Unit");
        BraceletSetting time_format = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Time_Format");
        BraceletSetting language = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Language");
        BraceletSetting date_format = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Date_Format");
        BraceletSetting hand = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Hand");
        BraceletSetting autosleep = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AutoSleep_Time");
        BraceletSetting antilight = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AntiLight_Time");
        // The start and end times come from the gesture setting's row and are passed as the last
        // two command arguments.
        int int_gesture = gesture_data.getValue();
        int starttime = gesture_data.getStartTime();
        int endtime = gesture_data.getEndTime();
        int int_unit = unit_data.getValue();
        int int_timeformat = time_format.getValue();
        int int_language = language.getValue();
        int int_dateformat = date_format.getValue();
        int int_hand = hand.getValue();
        int int_autosleep = autosleep.getValue();
        int int_antilight = antilight.getValue();

        MyLogger.println("<<<<<<<<<<<<<" + "lightgesture===1= " + int_antilight);
        MyLogger.println("<<<<<<<<<<<<<" + "gesture===2= " + int_gesture);
        MyLogger.println("<<<<<<<<<<<<<" + "language===3= " + int_language);
        MyLogger.println("<<<<<<<<<<<<<" + "dateFormat===4= " + int_dateformat);
        MyLogger.println("<<<<<<<<<<<<<" + "start===5= " + starttime);
        MyLogger.println("<<<<<<<<<<<<<" + "end===6= " + endtime);

        // Fills keys 0 to 11 of the flag array the SDK builds the command from. Most keys follow a
        // stored setting's value being 1; keys 5 and 9 are always false, and keys 7 and 10 are
        // always true.
        SparseBooleanArray checklist = new SparseBooleanArray();
        checklist.put(0, int_antilight == 1);
        checklist.put(1, int_gesture == 1);
        checklist.put(2, int_unit == 1);
        // This flag is the reverse of the stored value: a time-format value of 1 gives false, and
        // any other value gives true.
        checklist.put(3, int_timeformat == 1 ? false : true);
        checklist.put(4, int_autosleep == 1 ? true : false);
        checklist.put(5, false);
        checklist.put(6, int_language == 1);
        checklist.put(7, true);
        checklist.put(8, int_dateformat == 1);
        checklist.put(9, false);
        checklist.put(10, true);
        checklist.put(11, int_hand == 1);

        // The 0 and 23 arguments are fixed here, while language and date format are passed as
        // their raw stored numbers as well as being flags in the array.
        byte[] data = SuperBleSDK.getSDKSendBluetoothCmdImpl(this).setWristBandGestureAndLight(checklist,
                0, 23, int_language, int_dateformat, starttime, endtime);
        MyLogger.println("cmd<<<<<<checkvalue<<<<<<" + checklist.get(12));
        // Split the command into 20-byte packets
        int pageCount;
        // Rounds up so a short last packet is still sent. For example, 45 bytes gives 45 / 20 = 2
        // with a remainder of 5, so there are 3 packets.
        if (data.length % 20 == 0) {
            pageCount = data.length / 20;
        } else {
            pageCount = data.length / 20 + 1;
        }
        for (int j = 0; j < pageCount; j++) {
            // The last packet ends at the data length. With 45 bytes the packets cover 0–20, 20–40
            // and 40–45.
            int limit = (j + 1) * 20 > data.length ? data.length : (j + 1) * 20;
            byte[] perdata = Arrays.copyOfRange(data, j * 20, limit);
            // Each packet is its own task, added in order, so the queue writes them to the band in
            // sequence.
            BleWriteDataTask bleWriteTask1 = new BleWriteDataTask(this, perdata);
            BackgroundThreadManager.getInstance().addTask(bleWriteTask1);
        }


    }

    /**
     * Sends the sedentary reminder and records whether it is on. A duration of 0 means off on both
     * device kinds. The week value is only written to the log; neither branch passes it to the
     * SDK.
     */
    public void writePedoData(int week, int startHour, int endHour, int alertDuration) {

        MyLogger.println("NewBandSetting>>>>>>>>>>>>>>>>>>> alarm writePedoData1== : " + week + " start hour : " + startHour + " endHour : " + endHour + " duration : " + alertDuration);


        // Bold bands take an on/off flag with start and end hours through setLongSitAlarm. The
        // duration itself is not sent, only whether it is zero.
        if (fitSharedPrefreces.isBoldDevice())
        {
            // Off sends zeros for the flag and both hours.
            if (alertDuration==0)
            {
                settingData.setSedenryEnable(false);
                SuperBleSDK.getSDKSendBluetoothCmdImpl(this).setLongSitAlarm(this, 0,0, 0);
            }
            else
            {
                settingData.setSedenryEnable(true);
                SuperBleSDK.getSDKSendBluetoothCmdImpl(this).setLongSitAlarm(this, 1, startHour, endHour);
            }




        }
        else
        {
            // Other bands get three setSedentary commands, for first arguments 0, 1 and 2, each
            // queued as a separate write task in that order.
            if (alertDuration == 0) {
                settingData.setSedenryEnable(false);
                // The off commands keep the same 30 in the last argument but zero the second
                // argument and both hours; the duration passed is 0.
                byte[] data10 = SuperBleSDK.getSDKSendBluetoothCmdImpl(this).setSedentary(0, 0, 0, 0, alertDuration, 30);
                byte[] data11 = SuperBleSDK.getSDKSendBluetoothCmdImpl(this).setSedentary(1, 0, 0, 0, alertDuration, 30);
                byte[] data12 = SuperBleSDK.getSDKSendBluetoothCmdImpl(this).setSedentary(2, 0, 0, 0, alertDuration, 30);
                BleWriteDataTask bleWriteTask1 = new BleWriteDataTask(this, data10);
                BleWriteDataTask bleWriteTask2 = new BleWriteDataTask(this, data11);
                BleWriteDataTask bleWriteTask3 = new BleWriteDataTask(this, data12);
                BackgroundThreadManager.getInstance().addTask(bleWriteTask1);
                BackgroundThreadManager.getInstance().addTask(bleWriteTask2);
                BackgroundThreadManager.getInstance().addTask(bleWriteTask3);


            } else {
                settingData.setSedenryEnable(true);
                // The on commands differ from the off ones by 255 in the second argument and by
                // the real hours and duration. For example, hours 9 to 18 with 45 minutes give
                // setSedentary(n, 255, 9, 18, 45, 30) for n = 0, 1 and 2.
                byte[] data10 = SuperBleSDK.getSDKSendBluetoothCmdImpl(this).setSedentary(0, 255, startHour, endHour, alertDuration, 30);
                byte[] data11 = SuperBleSDK.getSDKSendBluetoothCmdImpl(this).setSedentary(1, 255, startHour, endHour, alertDuration, 30);
                byte[] data12 = SuperBleSDK.getSDKSendBluetoothCmdImpl(this).setSedentary(2, 255, startHour, endHour, alertDuration, 30);
                BleWriteDataTask bleWriteTask1 = new BleWriteDataTask(this, data10);
                BleWriteDataTask bleWriteTask2 = new BleWriteDataTask(this, data11);
                BleWriteDataTask bleWriteTask3 = new BleWriteDataTask(this, data12);
                BackgroundThreadManager.getInstance().addTask(bleWriteTask1);
                BackgroundThreadManager.getInstance().addTask(bleWriteTask2);
                BackgroundThreadManager.getInstance().addTask(bleWriteTask3);

            }
        }



    }

    /**
     * Anything other than code 101 with RESULT_OK changes nothing here, so cancelling the time
     * screen leaves the band and this screen as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogger.println("<<<< requestCode n result code : " + requestCode + " resultCode " + resultCode);
        // Check which request we're responding to
        if (requestCode == 101) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {
                Gson gson = new Gson();
                // The settings screen is expected to have stored the new reminder in settingData
                // already. It is re-read from there rather than from the result intent, and then
                // sent to the band.
                saveSedentary = gson.fromJson(settingData.getSedentaryData(), SavedSedentaryAlarm.class);
                writePedoData(saveSedentary.get_repeat(), saveSedentary.getStartTime(), saveSedentary.getEndTime(), saveSedentary.getDuration());
                if (appPreference.getSedentarySet()) {
                    timeswitch.setBackground(getResources().getDrawable(R.drawable.btn_green_battery));
                    timeswitch.setTextColor(getResources().getColor(R.color.deep_white));
                }
            }
        }
    }

    /**
     * Used only from onCreate when the label reads "0 mins". It sends the same three commands as
     * writePedoData's off case for non-bold bands and marks the reminder as disabled.
     */
    private void offSedentryData() {

        byte[] data10, data11, data12;
        settingData.setSedenryEnable(false);
        data10 = SuperBleSDK.getSDKSendBluetoothCmdImpl(this).setSedentary(0, 0, 0, 0, 0, 30);
        data11 = SuperBleSDK.getSDKSendBluetoothCmdImpl(this).setSedentary(1, 0, 0, 0, 0, 30);
        data12 = SuperBleSDK.getSDKSendBluetoothCmdImpl(this).setSedentary(2, 0, 0, 0, 0, 30);
        BleWriteDataTask bleWriteTask1 = new BleWriteDataTask(this, data10);
        BleWriteDataTask bleWriteTask2 = new BleWriteDataTask(this, data11);
        BleWriteDataTask bleWriteTask3 = new BleWriteDataTask(this, data12);
        BackgroundThreadManager.getInstance().addTask(bleWriteTask1);
        BackgroundThreadManager.getInstance().addTask(bleWriteTask2);
        BackgroundThreadManager.getInstance().addTask(bleWriteTask3);
    }
}
