/*
 * Shows today's band temperature readings. onResume rereads them each time the screen comes back,
 * putting the latest value in one text view and a line per reading in the other.
 */
package com.bodytemp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.MevoCalendar2;
import com.dravavik.dao.SyenrgyBandTemperature;
import com.dravavik.dao.TemeratureModel;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Today's body temperature readings from the band: the latest one large, then each reading with
 * its time.
 */
public class BodyTemperatureMonitoringActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_temperature);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One day range for now, shared by both DAO queries below, so the latest value and the
        // list cover the same span.
        long[] today = MevoCalendar2.getInitialTime(Calendar.getInstance().getTimeInMillis(), 1, 0, "Graph");
        SyenrgyBandTemperature temperatureDao = new SyenrgyBandTemperature(this);
        // The Celsius unit text is appended to the stored values, which are not converted.
        String unit = getResources().getString(R.string.strcelcius);
        ((TextView) findViewById(R.id.tv_body_temp_latest)).setText(temperatureDao.getLatestTempraature(today) + unit);
        ArrayList<TemeratureModel> readings = temperatureDao.getBodyTempDataByDate(today, 0);
        StringBuilder list = new StringBuilder();
        for (TemeratureModel reading : readings) {
            // Each line reads time, two spaces, value and unit. With no readings the list text
            // becomes empty.
            list.append(reading.getTime()).append("  ").append(reading.getBodyteperature()).append(unit).append('\n');
        }
        ((TextView) findViewById(R.id.tv_body_temp_list)).setText(list.toString());
    }
}
