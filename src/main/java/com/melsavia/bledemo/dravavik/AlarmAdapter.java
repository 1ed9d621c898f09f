/*
 * Backs the alarm list with the '#'-joined detail strings kept in AppPreference and lets each row
 * be edited or switched on and off. update reloads the strings; it is called by the constructor
 * and by AlarmActivity after each save. getView splits a row's string to show its time, repeat
 * text and label. Tapping a row reopens AlarmEditActivity through the host activity with request
 * code 101, so the context must be an Activity. The row switch saves its state by position and
 * sends a close or write command to the band through setOnWristDevice.
 */
package com.melsavia.bledemo.dravavik;

import com.dravavik.bledemo.dravavik.MyLogger;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melsavia.bledemo.R;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;

import java.util.ArrayList;
import java.util.Calendar;

public class AlarmAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * One detail string per alarm, in the order AppPreference returns them. A row's position also
     * serves as its reminder key and, when the row is switched on, as its band slot.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    private Context context;
    private int enableColor, disableColor;
    /**
     * Stored times are formatted as 24-hour text and then converted for display, so 19:05 shows as
     * 07:05 PM.
     */
    final String SERVER_TIME_FORMAT = "HH:mm";
    final String BOOKING_RESPONSE_TIME = "hh:mm a";

    public AlarmAdapter(Context alarmActivity) {
        this.context = alarmActivity;
        enableColor = Color.parseColor("#aaaaaa");
        disableColor = Color.parseColor("#3e3e3e");
        fitSharedPrefreces = new FitSharedPrefreces(context);
        update();
    }

    @Override
    public int getCount() {
        System.out.println("<<<< arralist alarm getCount : " + arrayList.size());
        return arrayList.size();
    }

    FitSharedPrefreces fitSharedPrefreces;

    public void update() {
        // The list is replaced by what AppPreference returns, and observers are notified, so
        // getCount and getView match storage after this call.
        arrayList.clear();
        arrayList = AppPreference.getInstance(context).getAlarms();
        System.out.println("<<<< arralist alarm : " + AppPreference.getInstance(context).getAlarmCount() + " alarm count : " + arrayList.size() + " listing : " + arrayList);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the detail string.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        System.out.println("<<<< arralist alarm getView 0000 : " + arrayList.get(i));
        LayoutInflater mlInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        System.out.println("<<<< arralist alarm getView 1111 : " + arrayList.get(i));

        // Rows are recycled: views are looked up only on first inflation and kept in a ViewHolder
        // stored as the view's tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mlInflater.inflate(R.layout.alarm_adapter_list, null);

            viewHolder.alarm_switch = (SwitchCompat) view.findViewById(R.id.recycler_item_sb);
            viewHolder.alarm_time = (TextView) view.findViewById(R.id.alarm_time);
            viewHolder.repeatDays = (TextView) view.findViewById(R.id.repeatDays);
            viewHolder.lable_txt = (TextView) view.findViewById(R.id.lable_txt);
            viewHolder.main_layout = (LinearLayout) view.findViewById(R.id.main_layout);

            //set position
            viewHolder.main_layout.setTag(i);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Fields by index: 0 open flag, 1 time in millis, 2 alarm id, 3 repeat byte, 4 repeat
        // text, 5 label. For example, true#1000#2#3#R#L splits into six parts.
        final String[] details = arrayList.get(i).split("#");
        // The switch state comes from AppPreference, keyed by row position, not from the detail
        // string.
        boolean alarm_status = AppPreference.getInstance(context).getReminderAccess("" + i);
        MyLogger.println("checkReminder>>>>>1234reminer==");
        System.out.println("<<<< arralist alarm getView 2222 : " + arrayList.get(i));
        if (fitSharedPrefreces.isDriveDevice()) {
            viewHolder.lable_txt.setVisibility(View.GONE);
        } else {
            viewHolder.lable_txt.setVisibility(View.VISIBLE);
        }
        String time = details[1];
        String curr_date_format = null;

        curr_date_format = AppUtility.getDate(Long.parseLong(time), SERVER_TIME_FORMAT);

        boolean reminder = Boolean.parseBoolean(details[2]);

        String week = details[3];

        int day = Integer.parseInt(week);

        viewHolder._repeat = day;

        // The listener is cleared before setChecked so that binding a recycled row does not fire
        // the previous row's listener and send a band command.
        viewHolder.alarm_switch.setOnCheckedChangeListener(null);
        viewHolder.alarm_switch.setChecked(alarm_status);
        viewHolder.alarm_time.setText(AppUtility.convertDateFormat(curr_date_format, SERVER_TIME_FORMAT, BOOKING_RESPONSE_TIME));

        try {
            // An empty repeat text or label is cut off by split, so the length is checked before
            // reading details[4] or details[5].
            if (details.length < 5 || details[4].equalsIgnoreCase("")) {
                System.out.println("<<<< Repeat string 1111 ");
                viewHolder.repeatDays.setText("Repeat : No");
            } else {
                System.out.println("<<<< Repeat string 2222 ");
                viewHolder.repeatDays.setText("Repeat : " + details[4]);
            }
            if(details.length < 6 || details[5].equalsIgnoreCase("")){
                viewHolder.lable_txt.setText("Label : No");
            }
            else{
                viewHolder.lable_txt.setText("Label : " + details[5]);
            }
        } catch (Exception e) {
            System.out.println("<<<< Repeat string 3333 ");
            viewHolder.repeatDays.setText("Repeat : No");
        }

        System.out.println("<<<< searching alarm 0000 : " + viewHolder._repeat + " << == >> ");

        viewHolder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AlarmEditActivity.class);
                intent.putExtra("alarmId", i);
                intent.putExtra("alarmDetails", arrayList.get(i));
                ((Activity) context).startActivityForResult(intent, 101);
            }
        });

        viewHolder.alarm_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                System.out.println("<<<< boolean here is : " + b);
                // Switching off stores false first. It then sends a repeat byte of 0 with the id
                // from details[2], which closes that alarm on the band.
                if (!b) {
                    Calendar calen = Calendar.getInstance();
                    calen.setTimeInMillis(Long.parseLong(details[1]));
                    int hours = calen.get(Calendar.HOUR_OF_DAY);
                    int min = calen.get(Calendar.MINUTE);
                    AppPreference.getInstance(context).setReminderSettings("" + i, false);

                    System.out.println("AlarmActivity.==setOnChe===0==id===" + details[2] + "==Repeat==" + details[3]);

                    AlarmAdapter.this.setOnWristDevice(Integer.parseInt(details[2]), hours, min, (byte) 0, null);
                } else {
                    Calendar calen = Calendar.getInstance();
                    calen.setTimeInMillis(Long.parseLong(details[1]));
                    int hours = calen.get(Calendar.HOUR_OF_DAY);
                    int min = calen.get(Calendar.MINUTE);
                    System.out.println("AlarmActivity.==setOnCheckedChangeListener==" + !b + "====id==" + i + "=hour==" + hours + "===min==" + min + "=====repeat===" + details[3]);

                    // Switching on sends slot i with details[3] as the repeat byte and details[5]
                    // as the label, or "Band Reminder" when split dropped an empty label; the flag
                    // is stored afterwards. A stored repeat of 0 would close the alarm rather than
                    // write it.
                    AlarmAdapter.this.setOnWristDevice(i, hours, min, (byte) Integer.parseInt(details[3]), details.length < 6 ? "Band Reminder" : details[5]);
                    AppPreference.getInstance(context).setReminderSettings("" + i, true);
                }
            }
        });

        return view;
    }

    /**
     * Toggles one weekday bit in the clicked view's repeat mask. The bit number is 6 minus the
     * weekday index, so SUN is bit 0 and MON is bit 6. The mask changes by adding or subtracting,
     * which assumes each click flips the bit's current state.
     */
    @Override
    public void onClick(View view) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        int id = 0;
        ToggleButton btn = (ToggleButton) view;
        String btn_text = btn.getTextOn().toString();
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
        // A zero mask becomes 0x80 first. From there, checking TUE gives 0x80 + (1 << 5) = 160,
        // and unchecking it brings the mask back to 128.
        if (viewHolder._repeat == 0) {
            viewHolder._repeat = 0x80;
        }

        if (!btn.isChecked()) {
            viewHolder._repeat = viewHolder._repeat - (1 << id);
        } else {
            viewHolder._repeat = (viewHolder._repeat + (1 << id));
        }
        System.out.println("<<<checking AlarmAdapter.onClick " + viewHolder._repeat + " << == >> ");

    }

    /**
     * _repeat holds the row's repeat byte parsed from details[3] and is changed by onClick.
     */
    private class ViewHolder {
        SwitchCompat alarm_switch;
        LinearLayout main_layout;
        TextView alarm_time, repeatDays, lable_txt;
        int _repeat;

    }

    /**
     * A repeat byte of 0 comes from switching the alarm off and closes it on the band; any other
     * value sets the alarm on the band with its time, repeat byte and label.
     */
    public void setOnWristDevice(int alarmId, int hourOfDay, int minute, byte perf, String rmtxt) {
        System.out.println("AlarmActivity.setOnWristDevice>>>>>>>>>1234 =2== " + alarmId + "===========" + AppPreference.getInstance(context).getAlarmCount());
        if (perf == 0)
            SuperBleSDK.getSDKSendBluetoothCmdImpl(context).closeAlarm(alarmId, context);
        else
            SuperBleSDK.getSDKSendBluetoothCmdImpl(context).writeAlarmClock(context, alarmId, perf, hourOfDay, minute, rmtxt);
    }
}
