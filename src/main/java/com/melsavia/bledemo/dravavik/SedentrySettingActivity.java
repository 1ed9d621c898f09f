/*
 * Edits a sedentary reminder: a start hour and an end hour on two 0–23 wheels, plus a set of
 * weekdays held as a bit mask in _repeat. onCreate parses a saved setting from SettingSharedData
 * text with Gson, and displayString uses it to preset the day toggles. Each day toggle routes to
 * onClick, which flips one bit. The done button returns duration, mask and hours to the caller and
 * saves them. Between onStart and onStop the activity starts and binds ConnectionService, keeping
 * the bound service in mBoundService.
 */
package com.melsavia.bledemo.dravavik;

import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.dravavik.MyLogger;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.demo.spinnerwheel.AbstractWheel;
import com.demo.spinnerwheel.OnWheelScrollListener;
import com.demo.spinnerwheel.adapters.AbstractWheelTextAdapter;
import com.demo.spinnerwheel.adapters.NumericWheelAdapter;
import com.google.gson.Gson;
import com.melsavia.bledemo.ConnectionService;
import com.melsavia.bledemo.R;

public class SedentrySettingActivity extends AppCompatActivity implements View.OnClickListener {


    AbstractWheel value1;
    AbstractWheel value2;
    TextView cancel;
    TextView done;
    ToggleButton toggle_mon, toggle_tue, toggle_wed, toggle_thu, toggle_fri, toggle_sat, toggle_sun;
    ImageView halfBlack;
    LinearLayout containerView;
    /**
     * Weekday mask with bits 6..0 for Mon..Sun; bit 7 is set whenever any day is chosen, so 0
     * means no days. For example, Mon alone is 128 + 64 = 192.
     */
    int _repeat;
    int MIN_VALUE1 = 0;
    int MAX_VALUE1 = 23;
    /**
     * Reminder duration returned by done; starts at 15 and is replaced by a request 207 result.
     */
    int duration = 15;
    private boolean timeChanged = false;
    private boolean timeScrolled = false;
    StringBuilder strToShow;
    private AppPreference appPreference;
    SavedSedentaryAlarm savedSedentary;
    SettingSharedData settingData;
    ConnectionService mBoundService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sedentry_setting_activity);
        Utils.setstatusBarColor(R.color.mealplan_header_status, this);
        value1 = (AbstractWheel) findViewById(R.id.value1);
        value2 = (AbstractWheel) findViewById(R.id.value2);
        cancel = (TextView) findViewById(R.id.cancel);
        done = (TextView) findViewById(R.id.done);
        toggle_mon = (ToggleButton) findViewById(R.id.toggle_mon);
        toggle_tue = (ToggleButton) findViewById(R.id.toggle_tue);
        toggle_wed = (ToggleButton) findViewById(R.id.toggle_wed);
        toggle_thu = (ToggleButton) findViewById(R.id.toggle_thu);
        toggle_fri = (ToggleButton) findViewById(R.id.toggle_fri);
        toggle_sat = (ToggleButton) findViewById(R.id.toggle_sat);
        toggle_sun = (ToggleButton) findViewById(R.id.toggle_sun);
        containerView = (LinearLayout) findViewById(R.id.container);
        halfBlack = (ImageView) findViewById(R.id.halfBlack);
        toggle_mon.setOnClickListener(this);
        toggle_tue.setOnClickListener(this);
        toggle_wed.setOnClickListener(this);
        toggle_thu.setOnClickListener(this);
        toggle_fri.setOnClickListener(this);
        toggle_sat.setOnClickListener(this);
        toggle_sun.setOnClickListener(this);
        strToShow = new StringBuilder("");


        appPreference = AppPreference.getInstance(this);
        settingData = new SettingSharedData(this);
        System.out.println("<<<< finishing values at starting are 0000 : " + settingData.getSedentaryData());
        // An empty stored string skips parsing; a parse failure is logged and leaves
        // savedSedentary null, so initforClock falls back to the default hours.
        if (!settingData.getSedentaryData().equalsIgnoreCase("")) {
            try {

                System.out.println("<<<< finishing values at starting are 1111 : " + settingData.getSedentaryData());
                savedSedentary = new Gson().fromJson(settingData.getSedentaryData(), SavedSedentaryAlarm.class);
            } catch (Exception e) {
                System.out.println("<<<< finishing values at starting are  exeception : " + e);
            }
        }
        done.setOnClickListener(mClick);
        cancel.setOnClickListener(mClick);
        halfBlack.setOnClickListener(mClick);

        initforClock();
    }

    private void initforClock() {

        // These are static fields of the adapter class, so the values are shared by every user of
        // that class, not just these two wheels.
        AbstractWheelTextAdapter.DEFAULT_TEXT_COLOR = R.color.text_clr;
        AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE = 30;
        // With a minimum of 0, item index equals hour, so setCurrentItem(8) selects 08 and
        // getCurrentItem() reads the hour back directly; "%02d" pads single digits.
        value1.setViewAdapter(new NumericWheelAdapter(this, MIN_VALUE1, MAX_VALUE1, "%02d"));
        value1.setCyclic(true);
        value2.setViewAdapter(new NumericWheelAdapter(this, MIN_VALUE1, MAX_VALUE1, "%02d"));
        value2.setCyclic(true);

        if (savedSedentary == null) {
            // Defaults when nothing is saved: 08 to 18.
            value1.setCurrentItem(8);
            value2.setCurrentItem(18);
        } else {
            value1.setCurrentItem(savedSedentary.getStartTime());
            value2.setCurrentItem(savedSedentary.getEndTime());
            // displayString is called here to tick the toggles that match the saved mask and to
            // rebuild strToShow.
            _repeat = savedSedentary.get_repeat();
            displayString(_repeat);
        }

        // The listener only records scroll state in the two flags; done reads the chosen hours
        // straight from the wheels.
        OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
            public void onScrollingStarted(AbstractWheel wheel) {
                timeScrolled = true;
            }

            public void onScrollingFinished(AbstractWheel wheel) {
                timeScrolled = false;
                timeChanged = true;
                timeChanged = false;
            }
        };


        value1.addScrollingListener(scrolledListener);
        value2.addScrollingListener(scrolledListener);
    }

    View.OnClickListener mClick = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only the done view is acted on, and only when at least one day is chosen (_repeat !=
            // 0); otherwise a toast asks for a day.
            if (id == done.getId()) {

                if (_repeat != 0) {
                    Intent in = new Intent();
                    // The same four values go into the result Intent and into the
                    // SavedSedentaryAlarm that onCreate parses on the next launch.
                    in.putExtra("duration", duration);
                    in.putExtra("repeat", _repeat);
                    in.putExtra("starting_hour", value1.getCurrentItem());
                    in.putExtra("finishing_hour", value2.getCurrentItem());
                    SavedSedentaryAlarm saveSedentary = new SavedSedentaryAlarm();
                    saveSedentary.set_repeat(_repeat);
                    saveSedentary.setDuration(duration);
                    saveSedentary.setStartTime(value1.getCurrentItem());
                    saveSedentary.setEndTime(value2.getCurrentItem());
                    // onCreate later passes this stored text to Gson.fromJson for
                    // SavedSedentaryAlarm, so its format must match what Gson reads back.
                    settingData.setSedentaryData(saveSedentary.toString());
                    setResult(RESULT_OK, in);
                    appPreference.setSedentarySet(true);
                    finish();
                } else {
                    Toast.makeText(SedentrySettingActivity.this, "Choose atleast one day for sedentar reminder", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 207 returns a new duration; a result without the extra sets 15.
        if (requestCode == 207) {
            if (resultCode == RESULT_OK) {
                duration = data.getIntExtra("duration", 15);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back cancels: the caller gets RESULT_CANCELED and nothing is saved.
        halfBlack.setVisibility(View.GONE);
        setResult(RESULT_CANCELED);
        finish();
    }

    private boolean connectionStatus = false;

    @Override
    protected void onStart() {
        super.onStart();

        MyLogger.println("<<<checking DeviceCallBack MainWristActivity onConnected ");
        connectionStatus = true;
        // The service is started as well as bound, so it can keep running after onStop unbinds.
        Intent intent = Utils.getConnectionServiceIntent(this, true, "Sedentry1");
        startService(intent);
        // bindService returns false when no bind can be made; connectionStatus then stays false,
        // and onStop skips unbinding.
        connectionStatus = bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Unbinds whenever onStart's bind request succeeded, even before onServiceConnected has run.
        if (connectionStatus) {
            unbindService(mServiceConnection);
            connectionStatus = false;
            mServiceBound = false;
        }
    }

    boolean mServiceBound = false;
    /**
     * Fills mBoundService when binding completes; the cast requires the service's binder to be a
     * ConnectionService.MyBinder.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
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

    @Override
    public void onClick(View view) {
        // Only the day toggles use this listener. The day comes from each toggle's on-text, and
        // text that matches none of the seven names leaves id 0, the Sunday bit.
        ToggleButton btn = (ToggleButton) view;
        String btn_text = btn.getTextOn().toString();
        int id = 0;
        if (btn_text.equalsIgnoreCase("MON")) {
            id = 6;
        } else if (btn_text.equalsIgnoreCase("TUE")) {
            id = 5;
        } else if (btn_text.equalsIgnoreCase("WED")) {
            id = 4;
        } else if (btn_text.equalsIgnoreCase("THU")) {
            id = 3;
        } else if (btn_text.equalsIgnoreCase("FRI")) {
            id = 2;
        } else if (btn_text.equalsIgnoreCase("SAT")) {
            id = 1;
        } else if (btn_text.equalsIgnoreCase("SUN")) {
            id = 0;
        }
        // Bit 7 joins with the first chosen day; for example, checking Tue from 0 gives 128 + 32 =
        // 160.
        if (_repeat == 0) {
            _repeat = 128;
        }
        // A ToggleButton has already flipped by the time onClick runs, so unchecked subtracts that
        // day's bit and checked adds it.
        if (!btn.isChecked()) {
            _repeat -= (1 << id);
        } else {
            _repeat += (1 << id);
        }
        // When the last day is cleared only bit 7 remains, e.g. 160 - 32 = 128. The mask then
        // returns to 0, so done refuses it.
        if (_repeat == 128) {
            _repeat = 0;
        }
        System.out.println("<<<< displayString 0000 a : " + _repeat + " << == >> " + displayString(_repeat));
    }


    // Bits 6..0 stand for Mon..Sun
    private String displayString(int weekdays) {
        System.out.println("<<<< displayString 0000 :  " + weekdays);
        // The cast keeps bits 0..7 and makes bit 7 the sign; the tests below read only bits 0..6,
        // which the sign does not change.
        Byte days = (byte) weekdays;
        System.out.println("<<<< displayString 1111 :  " + days);
        StringBuilder str = new StringBuilder("");
        StringBuilder strWeekEnd = new StringBuilder("");
        if (strToShow.length() > 0) {

            int length = strToShow.length();
            strToShow.delete(0, length - 1);
        }
        // 0x7C is bits 6..2, so all of Mon..Fri together become "Weekdays"; for example, 252 &
        // 0x7C = 0x7C.
        if ((days & 0x7C) == 0x7C) {
            str.append("Weekdays");
        } else {
            if (((days >> 6) & 1) == 1) {
                str.append("Mon");
                strToShow.append("Mon, ");
                toggle_mon.setChecked(true);
            }
            if (((days >> 5) & 1) == 1) {
                str.append("Tue");
                strToShow.append("Tue, ");
                toggle_tue.setChecked(true);
            }
            if (((days >> 4) & 1) == 1) {
                str.append("Wed");
                strToShow.append("Wed, ");
                toggle_wed.setChecked(true);
            }
            if (((days >> 3) & 1) == 1) {
                str.append("Thu");
                strToShow.append("Thu, ");
                toggle_thu.setChecked(true);
            }
            if (((days >> 2) & 1) == 1) {
                str.append("Fri");
                strToShow.append("Fri, ");
                toggle_fri.setChecked(true);
            }
        }
        System.out.println("<<<< displayString 2222 :  " + str);
        // Bits 1 and 0, Sat and Sun, together give "Weekends".
        if ((days & 3) == 3) {
            strWeekEnd.append("Weekends");
            toggle_sat.setChecked(true);
            toggle_sun.setChecked(true);
            strToShow.append("Sat, Sun, ");
        } else {
            if (((days >> 1) & 1) == 1) {

                strWeekEnd.append("Sat");
                strToShow.append("Sat, ");
                toggle_sat.setChecked(true);
            } else if (((days) & 1) == 1) {

                strWeekEnd.append("Sun");
                strToShow.append("Sun, ");
                toggle_sun.setChecked(true);
            } else {
                strWeekEnd.append("");
            }
        }
        // Joins the two parts: Mon with Sat gives "MonSat", while weekend days alone give just the
        // weekend part.
        if (strWeekEnd.toString().equals("")) {
            if (str.toString().equals("")) {

            } else {
            }
        } else {
            if (str.toString().equals("")) {
                str = strWeekEnd;
            } else {
                str.append(strWeekEnd);
            }
        }
        System.out.println("<<<< displayString 3333 :  " + str);
        // A mask of 0 clears every toggle and yields "Not Set".
        if (days == 0) {
            str.append("Not Set");
            toggle_mon.setChecked(false);
            toggle_tue.setChecked(false);
            toggle_wed.setChecked(false);
            toggle_thu.setChecked(false);
            toggle_fri.setChecked(false);
            toggle_sat.setChecked(false);
            toggle_sun.setChecked(false);
        }
        if (days == 0xFF) {
            System.out.println("<<<< displayString 4444 :  " + str);
            str.append("Everyday");
            toggle_mon.setChecked(true);
            toggle_tue.setChecked(true);
            toggle_wed.setChecked(true);
            toggle_thu.setChecked(true);
            toggle_fri.setChecked(true);
            toggle_sat.setChecked(true);
            toggle_sun.setChecked(true);
        }
        // All seven days build "WeekdaysWeekends"; that case and plain "Weekdays" replace
        // strToShow with a fixed list and set the toggles to match.
        if (str.toString().equalsIgnoreCase("WeekdaysWeekends")) {
            if (strToShow.length() > 0) {

                int length = strToShow.length();
                strToShow.delete(0, length - 1);
            }
            strToShow.append("Mon,Tue, Wed, Thu, Fri, Sat, Sun");
            toggle_mon.setChecked(true);
            toggle_tue.setChecked(true);
            toggle_wed.setChecked(true);
            toggle_thu.setChecked(true);
            toggle_fri.setChecked(true);
            toggle_sat.setChecked(true);
            toggle_sun.setChecked(true);
        } else if (str.toString().equalsIgnoreCase("Weekdays")) {
            if (strToShow.length() > 0) {

                int length = strToShow.length();
                strToShow.delete(0, length - 1);
            }
            strToShow.append("Mon,Tue, Wed, Thu, Fri");
            toggle_mon.setChecked(true);
            toggle_tue.setChecked(true);
            toggle_wed.setChecked(true);
            toggle_thu.setChecked(true);
            toggle_fri.setChecked(true);
            toggle_sat.setChecked(false);
            toggle_sun.setChecked(false);
        } else if (strToShow.length() > 1) {
            System.out.println("<<<checking AlarmAdapter.onClick 0000 : " + strToShow.charAt(strToShow.length() - 2));
            strToShow.deleteCharAt(strToShow.length() - 2);
            System.out.println("<<<checking AlarmAdapter.onClick 1111 : " + strToShow.toString());
        }
        return str.toString();
    }
}
