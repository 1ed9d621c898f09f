/*
 * Lists the saved alarms and sends new or edited alarms to a connected wrist band. The add button
 * opens AlarmEditActivity for a result with request code 101. onActivityResult passes the returned
 * extras to setOnWristDevice, which sends the alarm to the band in one of two ways and then stores
 * a '#'-joined detail string in AppPreference. It then reloads the AlarmAdapter from that string.
 * onStart starts and binds ConnectionService, and once the service is bound the activity asks it
 * to read band clock slots 0 to 5. A receiver, registered in onCreate and unregistered in
 * onDestroy, updates connectionStatus from connection broadcasts.
 */
package com.melsavia.bledemo.dravavik;

import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.dravavik.MyLogger;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.codetroopers.betterpickers.recurrencepicker.RecurrencePickerDialogFragment;
import com.melsavia.bledemo.BleApplication;
import com.melsavia.bledemo.ConnectionService;
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.bean.sql.TB_Alarmstatue;
import com.melsavia.bledemo.data.ZGBaseUtils;
import com.dravavik.bledemo.utils.PrefUtil;
import com.melsavia.blemidautumn.alarm_clock.ZGAlarmClockScheduleHandler;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.library.KLog;
import com.melsavia.blemidautumn.utils.ByteUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own action-bar listener, but only onBackClick does anything; the recurrence callback
 * from the picker dialog is also left empty.
 */
public class AlarmActivity extends AppCompatActivity implements ActionBarClicks, View.OnClickListener, RecurrencePickerDialogFragment.OnRecurrenceSetListener {

    ShadowActionbarCoins actionBar;
    AlarmAdapter alarmAdapter;
    ListView alarm_list;
    FloatingActionButton scheduleAlarm;
    LinearLayout no_entriesfat;
    private AppPreference appPreference;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = new ShadowActionbarCoins(this, this, "Set Reminders/Alarms", false, false, 3);
        setContentView(R.layout.alarm_layout);
        IntentFilter intentFilter = new IntentFilter();
        // Only this custom action is received; the registration must stay paired with
        // unregisterReceiver in onDestroy.
        intentFilter.addAction("COM.ACTION.CONNECTION");
        registerReceiver(mReceiver, intentFilter);
        appPreference = AppPreference.getInstance(AlarmActivity.this);
        // Created before any save, because setOnWristDevice reads isBoldDevice from it to choose
        // how the alarm is sent.
        fitSharedPrefreces = new FitSharedPrefreces(this);
        initViews();
    }

    private void initViews() {
        alarm_list = (ListView) findViewById(R.id.alarm_list);
        alarmAdapter = new AlarmAdapter(AlarmActivity.this);

        scheduleAlarm = (FloatingActionButton) findViewById(R.id.btn_schedulealarm);
        no_entriesfat = (LinearLayout) findViewById(R.id.no_entriesfat);

        if (alarm_list != null) {
            alarm_list.setAdapter(alarmAdapter);
        }

        if (no_entriesfat != null) {
            no_entriesfat.setOnClickListener(this);
        }

        // The adapter loads the alarms from AppPreference in its constructor, so the count is
        // known here. With none saved, the empty-state layout takes the list's place.
        if (alarmAdapter.getCount() == 0) {
            no_entriesfat.setVisibility(View.VISIBLE);
            alarm_list.setVisibility(View.GONE);
        } else {
            no_entriesfat.setVisibility(View.GONE);
            alarm_list.setVisibility(View.VISIBLE);
        }

        System.out.println("<<<< getallalarms : " + appPreference.getAlarms().size());
        // Asks for band clock slots 0 to 5, matching the six-alarm limit in onClick. If the
        // service is not bound yet, the reads are skipped here and done later in
        // onServiceConnected.
        for (int i = 0; i < 6; i++) {
            System.out.println("<<<checking DeviceCallBack alarmAcitivity requestReadBand : " + i);
            if (mBoundService != null) {
                mBoundService.readWristBandClock(i);
            }
        }
        if (scheduleAlarm != null) {
            scheduleAlarm.setOnClickListener(this);
        }
    }

    /**
     * Sends one alarm to the band and records it locally. An alarmId below 0 takes a fresh id from
     * AppPreference; any other value overwrites that slot. Only hour and minute are set on the
     * Calendar, so the stored millis carry today's date with the current seconds. For example,
     * 07:30 with id 2 and perf 3 is stored as true#millis#2#3#repeatString#rmtxt.
     */
    public void setOnWristDevice(int alarmId, int hourOfDay, int minute, int day, String repeatString, byte perf, String rmtxt) {
        MyLogger.println("checkReminder>>>>>" + alarmId + "=====" + perf + "=====" + hourOfDay + "====" + minute + "======");

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);

        System.out.println("AlarmActivity.setOnWristDevice week " + day);

        int alarm_id;
        if (alarmId < 0) {
            alarm_id = appPreference.getNewAlarmId();
        } else {
            alarm_id = alarmId;
            System.out.println("AlarmActivity.setOnWristDevice changing old : " + alarm_id);
        }

        System.out.println("AlarmActivity.setOnWristDevice>>>>>>>>>1234 ==1= " + alarm_id);
        // Bold devices get a saved TB_Alarmstatue record sent through setAlarmClockAndSchedule;
        // all other devices get one writeAlarmClock call by id.
        if (fitSharedPrefreces.isBoldDevice())
            updateAlarmAndSchedule(getApplicationContext(), alarm_id, hourOfDay, minute, day, repeatString, perf, rmtxt);
        else
            SuperBleSDK.getSDKSendBluetoothCmdImpl(getApplicationContext()).writeAlarmClock(getApplicationContext(), alarm_id, perf, hourOfDay, minute, rmtxt);


        AppPreference appPreference = AppPreference.getInstance(AlarmActivity.this);

        System.out.println("AlarmActivity.setOnWristDevice>>>>>>>>>1234 ==1== " + alarm_id + "======" + appPreference.getAlarms());
        // AlarmAdapter splits this string on '#', so a '#' inside repeatString or rmtxt would
        // shift the fields that follow.
        appPreference.setAlarmDetail(alarm_id, "true#" + cal.getTimeInMillis() + "#" + String.valueOf(alarm_id) + "#" + String.valueOf(perf) + "#" + repeatString + "#" + rmtxt);

        System.out.println("AlarmActivity.setOnWristDevice>>>>>>>>>1234 ==2== " + alarm_id + "======" + rmtxt);
        alarmAdapter.update();

        // Unlike initViews, this branch also hides the add button when no alarms remain.
        if (alarmAdapter.getCount() == 0) {
            no_entriesfat.setVisibility(View.VISIBLE);
            scheduleAlarm.setVisibility(View.GONE);
            alarm_list.setVisibility(View.GONE);
        } else {
            no_entriesfat.setVisibility(View.GONE);
            scheduleAlarm.setVisibility(View.VISIBLE);
            alarm_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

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

    @Override
    public void onClick(View view) {
        int view_id = view.getId();

        if (view_id == scheduleAlarm.getId()) {
            // The new alarm's id is the current count, so with alarms 0 to 2 saved, the next one
            // gets id 3. Once six are saved, the editor does not open.
            if (AppPreference.getInstance(this).getAlarms().size() < 6) {
                Intent in = new Intent(this, AlarmEditActivity.class);
                in.putExtra("alarmId", AppPreference.getInstance(this).getAlarms().size());
                startActivityForResult(in, 101);
            } else {
                Toast.makeText(this, "You can set maximum of 6 alarms", Toast.LENGTH_SHORT).show();
            }
        }
    }

    ConnectionService mBoundService;
    private boolean connectionStatus = false;

    @Override
    protected void onStart() {
        super.onStart();
        MyLogger.println("<<<checking DeviceCallBack MainWristActivity onConnected ");
        // Set to true on every start; the receiver overwrites it whenever a broadcast carries the
        // connectionstatus extra.
        connectionStatus = true;
        // Starting the service and also binding it keeps the service running after onStop unbinds
        // it.
        Intent boundIntent = Utils.getConnectionServiceIntent(this, true, "AlarmActivity");
        startService(boundIntent);
        mServiceBound = bindService(boundIntent, mServiceConnection, BIND_AUTO_CREATE);
    }

    FitSharedPrefreces fitSharedPrefreces;

    boolean mServiceBound = false;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the connectionstatus extra leaves the flag as it is; a missing
            // boolean would read as false.
            if (intent.getAction().equals("COM.ACTION.CONNECTION")) {
                if (intent.hasExtra("connectionstatus")) {
                    boolean connstatus = intent.getBooleanExtra("connectionstatus", false);
                    System.out.println("<<<checking DeviceCallBack MainWristActivity initial onrecieve 1111 : " + connstatus);
                    connectionStatus = connstatus;
                }
            }
        }
    };

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServiceBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only works with ConnectionService's own local binder.
            ConnectionService.MyBinder myBinder = (ConnectionService.MyBinder) service;
            mBoundService = myBinder.getService();
            mServiceBound = true;
            // Repeats the six slot reads that initViews skipped while the service was still null.
            for (int i = 0; i < 6; i++) {
                mBoundService.readWristBandClock(i);
            }
        }
    };


    @Override
    protected void onStop() {
        super.onStop();
        // The mServiceBound check keeps unbindService from being called again after this activity
        // has already unbound or the connection was dropped.
        if (mServiceBound) {
            unbindService(mServiceConnection);
            mServiceBound = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled edit returns no data and is ignored. Missing extras default to 0, and a
        // missing alarmId defaults to -1, which makes setOnWristDevice take a new id.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            int alarmId = data.getIntExtra("alarmId", -1);
            System.out.println("AlarmActivity.setOnWristDevice onactivity result 0000 : " + alarmId + "=hour==" + data.getIntExtra("hours", 0) + "====" + data.getIntExtra("min", 0) + "=====" + data.getIntExtra("days", 0) + "=====" + data.getStringExtra("repeatString")
                    + "===" + data.getByteExtra("repeat", (byte) 0) + "=====" + data.getStringExtra("labltxt"));
            setOnWristDevice(alarmId, data.getIntExtra("hours", 0), data.getIntExtra("min", 0), data.getIntExtra("days", 0), data.getStringExtra("repeatString"), data.getByteExtra("repeat", (byte) 0), data.getStringExtra("labltxt"));
            alarmAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRecurrenceSet(String rrule) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(mReceiver);
    }


    /**
     * Builds a one-alarm list from a freshly saved record and sends it with an empty schedule
     * list. perf goes in as the week-repeat value, rmtxt is used as both item and remind text, and
     * the shake mode and count are fixed at 10.
     */
    public void updateAlarmAndSchedule(Context mContext, int alarmId, int hourOfDay, int minute, int day, String repeatString, byte perf, String rmtxt) {
        List<ZGAlarmClockScheduleHandler.ZGAlarmClockBean> alarms = new ArrayList<>();

        TB_Alarmstatue alarmstatue = addAlarm(alarmId, perf, hourOfDay, minute, rmtxt, rmtxt, 10, 10);

        ZGAlarmClockScheduleHandler.ZGAlarmClockBean alarmClockBean = new ZGAlarmClockScheduleHandler.ZGAlarmClockBean();

        alarmClockBean.alarmHour = alarmstatue.getAc_Hour();

        alarmClockBean.alarmMinute = alarmstatue.getAc_Minute();

        alarmClockBean.alarmRingSetting = ZGAlarmClockScheduleHandler.getMode(alarmstatue.getZg_mode(), alarmstatue.getZg_number());

        KLog.e("alarm  " + alarmstatue);

        // addAlarm always sets open state 1, so this branch always runs here and converts the
        // repeat value; the eight zeros stay only for a closed alarm.
        String weekRepeatByPelmenex = "00000000";

        if (alarmstatue.getOpenState() != 0) {
            int weekReapt = alarmstatue.getAc_Conf();

            // The cast keeps only the low eight bits of Ac_Conf.
            byte index = (byte) weekReapt;

            weekRepeatByPelmenex = ZGBaseUtils.getWeekRepeatByPelmenex(index);
        }

        // Parsed in base 2, so a digit string of 00000011 gives alarmSet 3.
        alarmClockBean.alarmSet = Integer.parseInt(weekRepeatByPelmenex, 2);


        KLog.e("weekRepeatByPelmenex1 " + weekRepeatByPelmenex + " " + ByteUtil.bytesToString1(new byte[]{(byte) alarmClockBean.alarmSet}));

        alarmClockBean.text = alarmstatue.getAc_String();

        alarms.add(alarmClockBean);

        KLog.e("alram1s  " + alarms);


        List<ZGAlarmClockScheduleHandler.ZGSchedule> scheduls = new ArrayList<>();

        SuperBleSDK.getSDKSendBluetoothCmdImpl(getApplicationContext()).setAlarmClockAndSchedule(BleApplication.getContext(), alarms, scheduls);

    }

    /**
     * Each zero argument (id, weekReapt, hour, minute) is reset with setToDefault instead of being
     * set. For example, hour 0 for midnight leaves Ac_Hour at its default. A non-zero id sets both
     * id and Ac_Idx. The record is saved before it is returned, so the caller gets the saved
     * values.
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

        data.setDevice_name(PrefUtil.getString(this, "com.melsavia.app.ACTION_DEVICE_NAME"));

        data.setOpenState(1);

        data.setRemind(remind);

        data.setAc_String(item);

        data.setZg_mode(shakeMode);

        data.setZg_number(shakeNum);

        data.save();
        return data;
    }
}
