package com.dravavik.sport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dravavik.bledemo.presenterinterface.sport.BandSportImpl;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;

/**
 * The sport history, opened from the sport modes' menu: the sports the paired band records, each
 * opening its sessions in SportDetailListActivity, which takes the sport's name as "sportMode".
 */
public class SportDetailNewActivity extends AppCompatActivity {

    ListView lv_sports;
    ArrayList<String> sports;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabling Up / Back navigation
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Sport History");
        }
        setContentView(R.layout.sport_detail_new);

        sports = new BandSportImpl(this, Util.getBandType(this)).getAllSportList();
        lv_sports = (ListView) findViewById(R.id.lv_sports);
        lv_sports.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, sports));
        lv_sports.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(SportDetailNewActivity.this, SportDetailListActivity.class).putExtra("sportMode", sports.get(position)));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is the only item: it closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
