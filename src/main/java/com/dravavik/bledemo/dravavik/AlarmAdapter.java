/*
 * Binds each AlarmApp into a list row that shows the formatted time, a repeat-day summary and an
 * on/off switch. Tapping a row starts AlarmEditActivity for result 101 on the hosting activity.
 * Flipping the switch calls AlarmActivity.alarmOnOff, so the context must be an AlarmActivity. The
 * list is held by reference as given by the activity, and each row's ViewHolder also carries a
 * weekday bitmask that onClick updates from ToggleButton taps.
 */
package com.dravavik.bledemo.dravavik;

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

import com.dravavik.bledemo.bean.banddata.model.AlarmApp;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlarmAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private ArrayList<AlarmApp> arrayList_;
    FitSharedPrefreces fitSharedPrefreces;
     /**
      * Time pattern passed to AppUtility.convertDateFormat as the source format, with
      * BOOKING_RESPONSE_TIME as the display format. The source string is built from unpadded
      * numbers, so 7 and 5 become "7:5".
      */
     final String SERVER_TIME_FORMAT = "HH:mm";
     final String BOOKING_RESPONSE_TIME = "hh:mm a";
    private int enableColor;
    private int disableColor;

    public AlarmAdapter(Context context, ArrayList<AlarmApp> arrayList) {
        this.context = context;
        this.arrayList_ = arrayList;
        enableColor = Color.parseColor("#aaaaaa");
        disableColor = Color.parseColor("#3e3e3e");
        fitSharedPrefreces=new FitSharedPrefreces(context);
    }

    @Override
    public int getCount() {

        MyLogger.println("<<<< arralist alarm getCount : >>>>>>>>>>>>>w" + arrayList_.size() + "\t\t" + context);
        return arrayList_.size();
    }

    /**
     * Returns the position itself rather than the AlarmApp; callers that need the alarm read
     * arrayList_ directly.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Rows are recycled through the ViewHolder stored as the view's tag. Text, switch state and
     * both listeners are rebound on every call, so a recycled row always acts on the current
     * position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        MyLogger.println("<<<< arralist alarm getView 0000 : " + arrayList_.get(position));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final ViewHolder holder;

        MyLogger.println("<<<< arralist alarm getView 1111 : " + arrayList_.get(position));
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.alarm_adapter_list, null);
            holder.alarm_switch = (SwitchCompat) convertView.findViewById(R.id.recycler_item_sb);
            holder.alarm_time = (TextView) convertView.findViewById(R.id.alarm_time);
            holder.repeatDays = (TextView) convertView.findViewById(R.id.repeatDays);
            holder.main_layout = (LinearLayout) convertView.findViewById(R.id.main_layout);
            holder.main_layout.setTag(position);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AlarmApp detail = arrayList_.get(position);
        MyLogger.println("checkReminder>>>>>1234reminer==");
        MyLogger.println("<<<< arralist alarm getView 2222 : " + arrayList_.get(position));

        String hour = String.valueOf(detail.getAlarmHour());

        String minute = String.valueOf(detail.getAlarmMinute());
        String straum = hour + ":" +minute;
        holder.alarm_time.setText(AppUtility.convertDateFormat(straum,SERVER_TIME_FORMAT,BOOKING_RESPONSE_TIME));


        // The old listener is cleared before setChecked below; otherwise binding a recycled row
        // would fire alarmOnOff for the previous alarm.
        holder.alarm_switch.setOnCheckedChangeListener(null);
        try {
            String repeatString = "";
                // Index 0 is Monday and index 6 is Sunday. The label and switch are rewritten on
                // each pass, so the last pass decides what is shown. For example, [F,T,F,T,F,F,F]
                // builds "Tue, Thu, ", and the substring drops the trailing ", " to give "Repeat :
                // Tue, Thu".
                for (int i = 0; i < detail.getWeekRepeat().length; i++) {
                    if (detail.getWeekRepeat()[i]) {
                        if (i == 0)
                            repeatString += "Mon, ";
                        if (i == 1)
                            repeatString += "Tue, ";
                        if (i == 2)
                            repeatString += "Wed, ";
                        if (i == 3)
                            repeatString += "Thu, ";
                        if (i == 4)
                            repeatString += "Fri, ";
                        if (i == 5)
                            repeatString += "Sat, ";
                        if (i == 6)
                            repeatString += "Sun, ";
                    }
                    if (!repeatString.equals("")) {
                        holder.repeatDays.setText("Repeat : " + repeatString.substring(0, repeatString.length() - 2));
                        // The stored on/off state is shown only when at least one repeat day is
                        // set; otherwise the switch is forced off.
                        holder.alarm_switch.setChecked(detail.getOn_off());
                    } else {
                        holder.repeatDays.setText("Repeat : No");
                        holder.alarm_switch.setChecked(false);
                    }
                }
        } catch (Exception e) {
            holder.repeatDays.setText("Repeat : No");
            holder.alarm_switch.setChecked(false);
        }
        MyLogger.println("<<<< searching alarm 0000 : " + holder._repeat + " << == >> ");

        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLogger.println("AlarmAdapter.onClick check value call mian " + position + "\t\t" + arrayList_.get(position).toString());
                    Intent i = new Intent(context, AlarmEditActivity.class);
                    i.putExtra("alarmId", detail.getAlarmId());
                    // Passes the full AlarmApp (the cast requires it to be Serializable) plus its
                    // position. The result lands in AlarmActivity.onActivityResult because the
                    // context is that activity.
                    i.putExtra("alarmDetails", (Serializable) arrayList_.get(position));
                    i.putExtra("position", position);
                    ((Activity) context).startActivityForResult(i, 101);

            }
        });


        holder.alarm_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Band types 1 and 7 identify the alarm by list position; all others use the alarm
                // id. For example, row 2 holding alarm id 5 sends 2 for type 1 or 7, and 5
                // otherwise.
                if (Util.getBandType(context) == 1) {
                    ((AlarmActivity) context).alarmOnOff(position, b);
                } else if (Util.getBandType(context) == 7) {
                    ((AlarmActivity) context).alarmOnOff(position, b);
                } else {
                    ((AlarmActivity) context).alarmOnOff(arrayList_.get(position).getAlarmId(), b);
                }

                MyLogger.println("Alarm>>>>>check>>>>" + arrayList_.get(position).toString() + "=====" + position + "======" + AlarmActivity.isUpdateOnOff);
            }
        });
        return convertView;
    }



    /**
     * Expects a ToggleButton whose tag is a ViewHolder. The weekday is taken from its "on" text,
     * giving SUN bit 0 (1), SAT bit 1 (2) and so on up to MON bit 6 (64). An unrecognised text
     * leaves the shift at 0, the Sunday bit.
     */
    @Override
    public void onClick(View view) {

        ViewHolder holder1 = (ViewHolder) view.getTag();
        ToggleButton toggleButton = (ToggleButton) view;
        String toggleStr;
        int weekShiftAmount = 0;

        toggleStr = toggleButton.getTextOn().toString();

        if (toggleStr.equalsIgnoreCase("MON")) {
            weekShiftAmount = 6;
        } else if (toggleStr.equalsIgnoreCase("TUE")) {
            weekShiftAmount = 5;
        } else if (toggleStr.equalsIgnoreCase("WED")) {
            weekShiftAmount = 4;
        } else if (toggleStr.equalsIgnoreCase("THU")) {
            weekShiftAmount = 3;
        } else if (toggleStr.equalsIgnoreCase("FRI")) {
            weekShiftAmount = 2;
        } else if (toggleStr.equalsIgnoreCase("SAT")) {
            weekShiftAmount = 1;
        } else if (toggleStr.equalsIgnoreCase("SUN")) {
            weekShiftAmount = 0;
        }

        // A zero mask starts from 128, bit 7, above the seven day bits. Checking MON then gives
        // 128 + 64 = 192, and unchecking it returns to 128.
        if (holder1._repeat == 0)
            holder1._repeat = 128;

        // Bits are changed by subtraction and addition rather than masking. This stays correct
        // only while the bit is set before an uncheck and clear before a check; otherwise
        // neighbouring bits change.
        if (!toggleButton.isChecked()) {
            int bitToClear = 1 << weekShiftAmount;
            holder1._repeat = holder1._repeat - bitToClear;
        } else {
            int bitToSet = 1 << weekShiftAmount;
            holder1._repeat = holder1._repeat + bitToSet;
        }


        MyLogger.println("<<<checking AlarmAdapter.onClick " + holder1._repeat + " << == >> ");


    }

    public void update(List<?> alarmList) {
    }

    public void setOnWristDevice(int i, int hour, int min, boolean b) {
    }

    private class ViewHolder {
        SwitchCompat alarm_switch;
        TextView alarm_time, lable_txt, repeatDays;
        LinearLayout main_layout;
        /**
         * Weekday mask kept per row view by onClick. It starts at 0 and is not reset when the row
         * is rebound.
         */
        int _repeat;
    }


}
