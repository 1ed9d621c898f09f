/*
 * Shows where the user is in the current menstrual cycle, using the cycle length and last period
 * date kept in SettingSharedData. initViews turns the time since the last period into a 1-based
 * day number and uses it as progress on a bar whose maximum is the cycle length. It also shows the
 * days remaining and links the reminder and settings screens.
 */
package com.dalnolor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melsavia.bledemo.R;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PeriodTrackActivity extends AppCompatActivity implements View.OnClickListener{
    LinearLayout layout_reminder,layout_settings;
    ProgressBar pb_dalnolor;
    TextView tvstartIndate,tvEditperiod;
    SettingSharedData settingSharedData;

    /**
     * Counts the day of the last period as day 1: whole days come from integer division of the
     * millisecond gap by 86,400,000, which drops any partial day. A timestamp 36 hours ago gives
     * 129,600,000 / 86,400,000 = 1, so 2 is returned.
     */
    public long getDaysDiff(Context c,Long time)
    {
        long currentTime = System.currentTimeMillis();
        long DIFF_IN_DAYS = (long)(currentTime - time)/ (1000 * 60 * 60 * 24);
        return 1+DIFF_IN_DAYS;

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_periodtrack);
        settingSharedData = new SettingSharedData(this);
        initViews();
    }

    private void initViews()
    {
        layout_reminder = (LinearLayout)findViewById(R.id.layout_reminder);
        layout_settings = (LinearLayout) findViewById(R.id.layout_settings);
        pb_dalnolor = (ProgressBar)findViewById(R.id.pb_dalnolor);
        tvstartIndate = (TextView)findViewById(R.id.tvstartIndate);
        tvEditperiod = (TextView)findViewById(R.id.tvEditperiod);
        // The maximum is set before the progress because ProgressBar clamps progress to its
        // current maximum.
        pb_dalnolor.setMax(settingSharedData.getTotalmenstrual());
        Long daydiff = getDaysDiff(this, settingSharedData.getLastPeriodDate());
        Integer daysleft = (int)(long)daydiff;
        MyLogger.println("total day difference===="+daysleft);
        pb_dalnolor.setProgress(daysleft);
         // Days remaining are the cycle length minus today's day number, e.g. 28 - 5 = 23; past
         // the cycle length this goes negative while the bar stays full.
         tvstartIndate.setText(""+((settingSharedData.getTotalmenstrual())-daysleft));
       nextStartDate(settingSharedData.getTotalmenstrual());

        layout_reminder.setOnClickListener(this);
        layout_settings.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_reminder:
                Intent ii = new Intent(this,ReminderPeriodActivity.class);
                startActivity(ii);
                break;
            case R.id.layout_settings:
                    Intent i = new Intent(this,PeriodSettingsActivity.class);
                startActivity(i);
                break;
        }
    }
    /**
     * Adds a days to the last period date to get the predicted next start, formatted as
     * dd-MMM-yyyy; both dates are only printed to standard output.
     */
    private void nextStartDate(int a)
    {
        Calendar myCal = Calendar.getInstance();
        myCal.setTimeInMillis(settingSharedData.getLastPeriodDate());
        SimpleDateFormat curFormater1 = new SimpleDateFormat("dd-MMM-yyyy");
        String previousdate = curFormater1.format(myCal.getTime());
        System.out.println("==============CurentDateCheck>previousdate>>>" + previousdate);
        myCal.add(Calendar.DATE, a); // move forward by the cycle length from the last period date
        SimpleDateFormat curFormater = new SimpleDateFormat("dd-MMM-yyyy");
        String nextperiod = curFormater.format(myCal.getTime());
        System.out.println("==============CurentDateCheck>nextperiod>>>" + nextperiod);

    }

    /**
     * Formats a timestamp as dd/MM/yyyy and returns "xx" if formatting throws.
     */
    private String getDate(long timeStamp){
        MyLogger.println("getdate>>>>>>>>>>>"+timeStamp);
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date netDate = (new Date(timeStamp));
            return sdf.format(netDate);
        }
        catch(Exception ex){
            return "xx";
        }
    }
}
