/*
 * Shows the alarms stored on the band and lets the user add, edit and switch them on or off, with
 * the band access itself done by BandAlarmImpl. onCreate calls init, which registers a connection
 * receiver, builds the views, creates bandAlarm and asks it for the alarms. The alarms come back
 * either through the BandAlarmDataCallBack methods or as EventBus events in onEvent. Both paths
 * reach getAllAlarm, which caps the list and hands it to update to build the adapter on the UI
 * thread. Adding or editing goes through AlarmEditActivity with request code 101, and the result
 * is pushed to the band by setOnWristDevice before init reloads everything. list_ is shared with
 * the adapter's switch callbacks, which arrive through alarmOnOff.
 */
package com.dravavik.bledemo.dravavik;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.analytics.AnalytcsManager;
import com.codetroopers.betterpickers.recurrencepicker.RecurrencePickerDialogFragment;
import com.com.android.eventpackage.BandAlarmStatus;
import com.com.android.eventpackage.GetAllAlarm;
import com.com.android.eventpackage.GetAllAlarmListSize;
import com.com.android.eventpackage.SynergyOnOffStatus;
import com.dravavik.bledemo.bean.banddata.model.AlarmApp;
import com.dravavik.bledemo.bean.sql.TB_Alarmstatue;
import com.dravavik.bledemo.presenterinterface.alarm.BandAlarmImpl;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlarmActivity extends AppCompatActivity implements ActionBarClicks, View.OnClickListener,
        RecurrencePickerDialogFragment.OnRecurrenceSetListener, BandAlarmImpl.BandAlarmDataCallBack {
    ShadowActionbarCoins actionBar;
    AlarmAdapter alarmAdapter;
    ListView alarm_list;
    LinearLayout no_entriesfat;
    FitSharedPrefreces fitSharedPrefreces;
    FloatingActionButton scheduleAlarm;
    /**
     * Static, so it outlives this instance; it is set to true once a non-empty alarm list has been
     * shown, and AlarmAdapter reads it for logging.
     */
    public static boolean isUpdateOnOff;
    AnalytcsManager analytcsManager;
    boolean mServiceBound = false;
    /**
     * True on every onStart, afterwards whatever the COM.ACTION.CONNECTION broadcast last
     * reported.
     */
    private boolean connectionStatus = false;
    /**
     * Copy of the list currently on screen and the list handed to bandAlarm on every update. It
     * stays null until the first non-empty list arrives.
     */
    private ArrayList<AlarmApp> list_;
    private AppPreference appPreference;
    private BandAlarmImpl bandAlarm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate, so the lock is in place before the
        // content view is created.
        AlarmActivity.setOrientation(AlarmActivity.this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, this);
        this.setContentView(R.layout.alarm_layout);
        actionBar = new ShadowActionbarCoins(this, this, "Set Reminders/Alarms", false, false, 3);
        analytcsManager = new AnalytcsManager();
        analytcsManager.getInstanse(this);
        // Registered before init, so events posted as a result of bandAlarm.getAlarm() already
        // have a subscriber.
        EventBus.getDefault().register(AlarmActivity.this);
        init();
        // Analytics failures are swallowed, so they can never stop the screen from opening.
        try {
            analytcsManager.screenTracking(this, "SET_ALARM");
        } catch (Exception e) {

        }

    }

    public static void setOrientation(Activity context) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        // The portrait lock is applied only below API 26; on newer platforms the requested
        // orientation is left alone.
        if (Build.VERSION.SDK_INT < 26) {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Runs from onCreate, after a successful edit result and on SynergyOnOffStatus. Each run
     * registers mReceiver, rebinds the views, replaces bandAlarm with a new instance and requests
     * the alarms again.
     */
    private void init() {

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("COM.ACTION.CONNECTION");
        registerReceiver(mReceiver, intentFilter);

        appPreference = AppPreference.getInstance(AlarmActivity.this);
        fitSharedPrefreces=new FitSharedPrefreces(this);
        initViews();
        MyLogger.println("Synergy construtor call from AlarmActivity");
        bandAlarm = new BandAlarmImpl(AlarmActivity.this, Util.getBandType(AlarmActivity.this), this);
        bandAlarm.getAlarm();
    }

    /**
     * Keeps at most getMaxAlarm() entries, taking them from the front of the list. For example,
     * with a maximum of 5 and 8 alarms received, indices 0–4 are shown. A null list throws on
     * size().
     */
    @Override
    public void getAllAlarm(ArrayList<AlarmApp> list) {

        ArrayList<AlarmApp> _listSet = new ArrayList<>();
        if (list.size() > bandAlarm.getMaxAlarm()) {
            for (int i = 0; i < bandAlarm.getMaxAlarm(); i++) {
                _listSet.add(list.get(i));
            }
        } else {
            // Within the limit the incoming list is passed on as is; update makes its own copy.
            _listSet = list;
        }
        MyLogger.println("Synergy >>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + list);
        MyLogger.println("Synergy >>>>>>>>>>>>>>>>>>>>>>>>>>>>> size" + list.size());
        update(_listSet);
    }

    @Override
    public void getAllAlarmListSize(int alarmSize) {

    }

    @Override
    public void refresh() {
        System.out.println("AlarmActivity.refresh ccheck value >>>>>>>>>>>>>>>>>>> ");
    }

    /**
     * The adapter decides what position holds: a row index for band types 1 and 7, otherwise the
     * alarm id.
     */
    public void alarmOnOff(int position, boolean b) {
        MyLogger.println("AlarmEdit>>>>>>on/off>1>" + position + "=====" + b);
        bandAlarm.updateAlarm(position, b, list_);

    }

    /**
     * Callbacks and events can arrive off the main thread, so adapter work is posted to the UI
     * thread. A null or empty list leaves the previous adapter and list_ untouched.
     */
    public void update(final ArrayList<AlarmApp> list) {

        AlarmActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (list != null && list.size() > 0) {
                    // Copied, so that later changes to the caller's list do not alter what the
                    // adapter and bandAlarm see.
                    list_ = new ArrayList<>(list);


                    alarmAdapter = new AlarmAdapter(AlarmActivity.this, list_);
                    alarm_list.setAdapter(alarmAdapter);

                    isUpdateOnOff = true;
                }

            }
        });


    }

    private void initViews() {

        alarm_list = (ListView) findViewById(R.id.alarm_list);
        scheduleAlarm = (FloatingActionButton) findViewById(R.id.btn_schedulealarm);
        no_entriesfat = (LinearLayout) findViewById(R.id.no_entriesfat);
        if (no_entriesfat != null) {
            no_entriesfat.setOnClickListener(this);
        }
        // Needs appPreference to be set first, which init does before calling this method.
        System.out.println("<<<< getallalarms : " + appPreference.getAlarms().size());

        if (scheduleAlarm != null) {
            scheduleAlarm.setOnClickListener(this);
        }
    }


    /**
     * Forwards the fields returned by AlarmEditActivity, together with the current list_, so
     * bandAlarm can merge the edited alarm into the full set.
     */
    public void setOnWristDevice(int alarmId, int hour, int min, int eRepeat, String repeatString, boolean[] repeat, String labelt) {

        MyLogger.println("AlarmActivity " + alarmId + "=====" + repeat.toString() + "=====" + hour + "====" + min + "======" + repeatString + "====" + labelt + "=====" + eRepeat + "====" + list_);
        bandAlarm.updateAlarm(alarmId, hour, min, repeat, repeatString, labelt, eRepeat, list_);
    }


    @Override
    public void onBackClick() {
        AlarmActivity.this.finish();
    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onPremiumClick() {

    }


    /**
     * Only the schedule button acts here. The no-entries layout is registered as a listener but
     * matches no branch.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == scheduleAlarm.getId()) {

            // A null list_ (nothing loaded yet) counts as room for one more alarm.
            if (list_ == null || list_.size() < bandAlarm.getMaxAlarm()) {
                Intent intent = new Intent(AlarmActivity.this, AlarmEditActivity.class);
                // A new alarm's id is the number of alarms held in AppPreference; with 3 stored,
                // the new one gets id 3.
                intent.putExtra("alarmId", AppPreference.getInstance(AlarmActivity.this).getAlarms().size());
                startActivityForResult(intent, 101);
            } else {
                Toast.makeText(this, "You can set maximum of " + bandAlarm.getMaxAlarm() + " alarms", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onRecurrenceSet(String rrule) {


    }


    @Override
    protected void onStart() {
        super.onStart();
        MyLogger.println("<<<checking DeviceCallBack MainWristActivity onConnected ");
        connectionStatus = true;

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Both new and edited alarms return here, because AlarmAdapter also starts AlarmEditActivity
     * with 101 from this activity. Missing extras fall back to -1 for the id and to 0 for the
     * numeric fields. A null data on RESULT_OK would throw.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                setOnWristDevice(data.getIntExtra("alarmId", -1), data.getIntExtra("hours", 0), data.getIntExtra("min", 0), data.getIntExtra("days", 0), data.getStringExtra("repeatString"), data.getBooleanArrayExtra("repeat"), data.getStringExtra("labltxt"));
                // Re-reads the alarms after the write, so the list reflects what the band now
                // holds.
                init();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registrations in init and onCreate; the activity must not receive broadcasts
        // or events after it is destroyed.
        unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Only records the connection flag. Intents without the connectionstatus extra are ignored,
     * and a null action would throw on equals.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("COM.ACTION.CONNECTION")) {
                if (intent.hasExtra("connectionstatus")) {
                    boolean connected = intent.getBooleanExtra("connectionstatus", false);
                    System.out.println("<<<checking DeviceCallBack MainWristActivity initial onrecieve 1111 : " + connected);
                    connectionStatus = connected;
                }
            }
        }
    };


    /**
     * Builds and saves one alarm row. A zero argument is not stored as zero; its field name is
     * passed to setToDefault instead. For example, AC_Idx 0 defaults both id and Ac_Idx, while
     * AC_Idx 2 sets both to 2. openState is always 1, and the device name comes from PrefUtil.
     */
    public TB_Alarmstatue addAlarm(int AC_Idx, int AC_Conf, int Ac_Hour, int Ac_Minute, String Ac_String, String remind, int zg_mode, int zg_number) {

        TB_Alarmstatue myAlarm = new TB_Alarmstatue();

        if (AC_Idx == 0) {
            myAlarm.setToDefault("id");
            myAlarm.setToDefault("Ac_Idx");
        } else {
            myAlarm.setId(AC_Idx);
            myAlarm.setAc_Idx(AC_Idx);
        }
        if (AC_Conf == 0) {
            myAlarm.setToDefault("Ac_Conf");
        } else {
            myAlarm.setAc_Conf(AC_Conf);
        }
        if (Ac_Hour == 0) {
            myAlarm.setToDefault("Ac_Hour");
        } else {
            myAlarm.setAc_Hour(Ac_Hour);
        }
        if (Ac_Minute == 0) {
            myAlarm.setToDefault("Ac_Minute");
        } else {
            myAlarm.setAc_Minute(Ac_Minute);
        }

        myAlarm.setDevice_name(PrefUtil.getString(AlarmActivity.this, "com.melsavia.app.ACTION_DEVICE_NAME"));
        myAlarm.setOpenState(1);
        myAlarm.setRemind(remind);
        myAlarm.setAc_String(Ac_String);
        myAlarm.setZg_mode(zg_mode);
        myAlarm.setZg_number(zg_number);
        myAlarm.save();


        return myAlarm;
    }


    /**
     * Subscribing to Object means every posted event arrives here, and only four types are acted
     * on. With EventBus's default posting mode the handler runs on the poster's thread, which is
     * why update hops to the UI thread. BandAlarmStatus is treated as a full alarm list, and
     * SynergyOnOffStatus triggers a complete reload through init.
     */
    @Subscribe
    public void onEvent(Object event) {
        MyLogger.println("EventBusStatus>>>>>>>>>>>AlarmActivity>" + event);
        if (event instanceof GetAllAlarm) {
            getAllAlarm(((GetAllAlarm) event).getList());

        } else if (event instanceof GetAllAlarmListSize) {
            getAllAlarmListSize(((GetAllAlarmListSize) event).getSize());
        } else if (event instanceof BandAlarmStatus) {
            getAllAlarm(((BandAlarmStatus) event).getAlarmList());
        } else if (event instanceof SynergyOnOffStatus) {
            init();
        }

    }


}
