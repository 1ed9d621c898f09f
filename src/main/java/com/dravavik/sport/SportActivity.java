/*
 * Shows the user's stored sport goals as rows and sends new goals to a connected band over BLE.
 * onCreate and onResume rebuild the rows from AppPreference through refreshLayout and updateData.
 * The add button and row taps open SetGoalsAct with request codes 101 and 102, and
 * onActivityResult routes the returned Sport. A new goal is saved, encoded by addSport into a day
 * byte followed by three-byte goal triplets, and queued as a BleWriteDataTask, while an edited
 * goal is only saved. The field getCurrentSport is shared state that each updateData call
 * overwrites.
 */
package com.dravavik.sport;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dravavik.bledemo.dravavik.AppPreference;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Sport;
import com.dravavik.bledemo.dravavik.UserConfig;
import com.dravavik.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.melsavia.blemidautumn.task.BleWriteDataTask;

import java.util.ArrayList;
import java.util.Calendar;

public class SportActivity extends AppCompatActivity {
    /**
     * Calories burnt per unit of goal, used by calculateSportsCalories; for example a walking goal
     * of 10000 steps gives 10000 * 0.044 = 440 kcal.
     */
    public static final double ropeFactor = 1, cyclingFactor = 4.0, pedoFactor = 0.044, situpFactor = 0.2, pushupFactor = 0.34;
    FloatingActionButton fab;
    /**
     * Holds the sport most recently passed to updateData, so its value depends on which row was
     * built last.
     */
    Sport getCurrentSport = new Sport();
    private LinearLayout layout;
    private boolean connectionStatus = false;
    /**
     * Result code from the goal screen that onActivityResult treats as a delete request for both
     * request codes.
     */
    public static int deleteSport=13;
    private AppPreference appPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the orientation request is in place before the window is
        // set up.
        setOrientation(SportActivity.this);
        super.onCreate(savedInstanceState);
        appPreference=AppPreference.getInstance(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Sports Goal");
        }

        setContentView(R.layout.activity_sport_view);

        IntentFilter filter = new IntentFilter();
        filter.addAction("COM.ACTION.CONNECTION");
        initView();
        // Must come after initView, because it hides the add button that initView looks up.
        initBandDevice();

        MyLogger.println("<<<checking SportActivity.onCreate "+appPreference.getTotalSports());

        // onResume also calls refreshLayout, so on first launch the rows are built twice;
        // refreshLayout clears the container first, which keeps them from doubling.
        refreshLayout();
    }

    public static void setOrientation(Activity ac) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        // Portrait is forced only below API 26; from API 26 on, no orientation is requested here.
        if (Build.VERSION.SDK_INT < 26) {
            ac.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void refreshLayout() {
        // Clearing first means every call rebuilds all rows from the stored sports rather than
        // merging with what is shown.
        layout.removeAllViews();

        for (Sport sport : appPreference.getTotalSports()) {
            updateData(sport);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        layout = findViewById(R.id.ll_views);
        fab = findViewById(R.id.btn_add_sport);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding is blocked unless the band is connected, because a new goal is written to
                // the device in addSport.
                if (BluetoothUtil.isConnected()) {
                    MyLogger.println("<<<< child count : " + layout.getChildCount() + "");
                    // The add screen opens only while fewer than three rows are shown.
                    if (layout.getChildCount() < 3) {
                        startActivityForResult(new Intent(SportActivity.this, SetGoalsAct.class), 101);
                    } else
                        Toast.makeText(SportActivity.this, "Only 4 sports are allowed", Toast.LENGTH_SHORT).show();
                } else
                    displayMessage("Please connect device");
            }
        });
    }

    private void displayMessage(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 comes from the add button; a RESULT_OK result must carry the Sport under
        // "selected_sport", otherwise data or mSport is null and the call throws.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                Sport mSport = (Sport) data.getSerializableExtra("selected_sport");
                MyLogger.println("<<<< updates sports 1111 : " + mSport.toString());
                addSport(mSport);
            } else if (resultCode == deleteSport)
                deleteSport();
        }

        // Request 102 comes from a row tap; the edited goal is stored but not sent to the band,
        // and onResume, which runs after this callback, redraws the rows.
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                Sport mSport = (Sport) data.getSerializableExtra("selected_sport");
                MyLogger.println("<<<< updates sports 1111 : " + mSport.toString());
                appPreference.setSportGoal(mSport);

            } else if (resultCode == deleteSport)
                deleteSport();
        }
    }

    private void initBandDevice() {
        // Band types 1 and 7 hide the add button, so on those bands existing rows can still be
        // edited but no new goal can be added.
        if (Util.getBandType(this) == 1) {
            fab.setVisibility(View.GONE);
        } else if (Util.getBandType(this) == 7) {
            fab.setVisibility(View.GONE);
        }
    }

    private void updateData(Sport mSport) {
        MyLogger.println("<<<checking SportActivity.updateData 0000 : " + mSport.toString());
        // findViewWithTag compares tags with equals, so an existing row is found when its Sport
        // equals mSport.
        View v = layout.findViewWithTag(mSport);

        if (mSport != null)
            getCurrentSport = mSport;

        // A missing row is inflated and filled in; an existing row only has its goal text updated.
        if (v == null) {
            v = View.inflate(this, R.layout.sport_row, null);
            v.setTag(getCurrentSport);
            MyLogger.println("<<<checking SportActivity.updateData 1111 : " + getCurrentSport);
            final TextView sports_name = v.findViewById(R.id.txt_sportname);
            final TextView sport_goal = v.findViewById(R.id.txt_sport_goal);
            final TextView sports_progress = v.findViewById(R.id.txt_value);
            final TextView sportCalories = v.findViewById(R.id.burnt_calories);

            sports_name.setText(UserConfig.getSportName(getCurrentSport.sportType));
            sport_goal.setText("Goal: " + String.valueOf(getCurrentSport.sportGoal));
            // Calories are looked up by sportName while the label uses
            // UserConfig.getSportName(sportType), so the two can differ.
            int calculatedburntcalories = calculateSportsCalories(getCurrentSport.sportName, getCurrentSport.sportGoal);
            sportCalories.setText(calculatedburntcalories + " kcal");

            if (getCurrentSport.sportDetail != null)
                sports_progress.setText(getSportsValue(getCurrentSport.sportDetail, sports_name.getText().toString()));

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (layout.getChildCount() < 5) {
                        // The Sport is read from the row's tag rather than getCurrentSport,
                        // because the field points at whichever row was built last.
                        Sport mm = (Sport) view.getTag();
                        MyLogger.println("<<<checking SportActivity.updateData 2222 : " + mm);
                        startActivityForResult(new Intent(SportActivity.this, SetGoalsAct.class)
                                .putExtra("is_edit_mode",true)
                                .putExtra("selected_sport", mm), 102);
                    }
                    else
                        Toast.makeText(SportActivity.this, "Only 5 sports are allowed", Toast.LENGTH_SHORT).show();
                }
            });

            layout.addView(v);
        } else {
            TextView tv_sport_goal = v.findViewById(R.id.txt_sport_goal);
            tv_sport_goal.setText("Goal: " + String.valueOf(getCurrentSport.sportGoal));
        }
    }

    /**
     * Matches the name case-insensitively and returns the goal times the matching factor,
     * truncated by the int cast; for example a sit-up goal of 12 gives 2.4, which becomes 2. Any
     * other name returns 0, and a null name throws.
     */
    public int calculateSportsCalories(String sportname, int sportGoal) {
        int calculatedBurntCalories = 0;
        if (sportname.equalsIgnoreCase("pedometer") || sportname.equalsIgnoreCase("walking")) {
            calculatedBurntCalories = (int) (sportGoal * pedoFactor);
        } else if (sportname.equalsIgnoreCase("rope skipping")) {
            calculatedBurntCalories = (int) (sportGoal * ropeFactor);
        } else if (sportname.equalsIgnoreCase("cycling")) {
            calculatedBurntCalories = (int) (sportGoal * cyclingFactor);
        } else if (sportname.equalsIgnoreCase("sit-up")) {
            calculatedBurntCalories = (int) (sportGoal * situpFactor);
        } else if (sportname.equalsIgnoreCase("push-up")) {
            calculatedBurntCalories = (int) (sportGoal * pushupFactor);
        }
        MyLogger.println("<<<< calculate sports calories : " + calculatedBurntCalories + " name " + sportname + " sportGoal " + sportGoal);
        return calculatedBurntCalories;
    }

    /**
     * Returns the stored sports whose repeat value equals day, in stored order, or an empty list
     * when none match.
     */
    public ArrayList<Sport> getAllSportsForADay(int day) {
        ArrayList<Sport> allSports = new ArrayList<>();
        for (Sport sports : appPreference.getTotalSports()) {
            if (sports.get_repeat() == day) {
                allSports.add(sports);
            }
        }
        return allSports;
    }

    public String getSportsValue(String sportsValue, String sportsName) {
        SportsEntity sportsEntity;

        MyLogger.println("<<<checking SportActivity.updateData 0000 " + sportsName + " << == >> " + sportsValue);

        // sportDetail is JSON for SportsEntity; Gson yields null for empty input, which falls
        // through to "0 mins".
        sportsEntity = new Gson().fromJson(sportsValue, SportsEntity.class);

        if (sportsEntity != null) {
            MyLogger.println("<<<checking SportActivity.updateData 1111 " + sportsName + " << == >> " + sportsValue);

            // Checks run in this order and use case-sensitive substrings of the displayed name, so
            // "rope skipping" gives a count in reps, and a name matching no check falls back to
            // activity minutes.
            if (sportsName.contains("mountain") || sportsName.contains("rock"))
                return sportsEntity.getDistance() + " mtrs";

            if (sportsName.contains("pedo") || sportsName.contains("walk"))
                return sportsEntity.getSteps() + " steps";

            if (sportsName.contains("push") || sportsName.contains("sit") || sportsName.contains("rope"))
                return sportsEntity.getCount() + " reps";

            return sportsEntity.getActivity() + " mins";
        } else return "0" + " mins";
    }

    /**
     * Builds the list as the day byte, then the pedometer triplet, then one triplet per stored
     * sport with the same repeat day, and sends it to the band. The day byte is added last
     * because it is prepended.
     */
    private void addSport(Sport mSport) {
        ArrayList<Byte> values = new ArrayList<Byte>();
        // The goal is saved before the list is built, so addPreviousSports reads the stored sports
        // after this save.
        appPreference.setSportGoal(mSport);
        addPedometerSports(values, mSport.get_repeat());

        addPreviousSports(values, mSport.get_repeat());
        addSportsByte(mSport, values);
        // The SDK turns the byte list into a command, and the write is queued on the background
        // manager instead of running here.
        byte[] data = SuperBleSDK.getSDKSendBluetoothCmdImpl(getApplicationContext()).setSportGole(values);
        BackgroundThreadManager.getInstance().addTask(new BleWriteDataTask(this, data));
        MyLogger.println("<<<< updates sports : addsports : " + values.size());
        MyLogger.println("<<<< updates sports : addsports 1111 : "+mSport.get_repeat());
        MyLogger.println("<<<< updates sports : addsports 2222 : " + appPreference.getTotalSports());
        // Adds or updates the row for the new sport without a full refresh.
        updateData(mSport);
    }

    /**
     * Runs for the delete result code; of its steps only the final refreshLayout changes what is
     * shown.
     */
    private void deleteSport() {
        ArrayList<Byte> values = new ArrayList<Byte>();
        int dayNum = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            MyLogger.println("<<<< delete sports called : ");
            values.add(0, (byte) 1);

        {
            refreshLayout();
        }
    }

    /**
     * Appends one goal triplet for each stored sport whose repeat value equals day.
     */
    private void addPreviousSports(ArrayList<Byte> values, int day) {
        MyLogger.println("<<<< updates sports :  previous activities 0000 addPreviousSports : " + day+" all sports : "+appPreference.getTotalSports().size());

        for (Sport mSport : getAllSportsForADay(day)) {
            MyLogger.println("<<<< updates sports :  previous activities 1111 : " + mSport);
            setSportsHere(mSport, values);
        }

    }

    /**
     * Builds a pedometer goal of 10000 steps with type 1, so every list sent by addSport starts
     * with the triplet 0x10, 0x27, 0x01 after the day byte.
     */
    private void addPedometerSports(ArrayList<Byte> values, int day) {
        Sport pedo = new Sport();
        pedo.sportName = "Pedometer";
        pedo.sportType = 1;
        pedo.sportGoal = 10000;
        pedo.set_repeat(day);

        setSportsHere(pedo, values);
    }

    // Prepends the device's day index for today (Sunday = 0, Monday = 6, ..., Saturday = 1)
    private void addSportsByte(Sport mSport, ArrayList<Byte> values) {
        int dayNum = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; for example Wednesday is
        // 4 and maps to device index 4.
        if (dayNum == 1) {
            values.add(0, (byte) 0);
        } else if (dayNum == 2) {
            values.add(0, (byte) 6);
        } else if (dayNum == 3) {
            values.add(0, (byte) 5);
        } else if (dayNum == 4) {
            values.add(0, (byte) 4);
        } else if (dayNum == 5) {
            values.add(0, (byte) 3);
        } else if (dayNum == 6) {
            values.add(0, (byte) 2);
        } else if (dayNum == 7) {
            values.add(0, (byte) 1);
        }
    }

    private void allListTypeSport() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //Convert sports goal into bytes
    private void setSportsHere(Sport mSports, ArrayList<Byte> values) {
        // Packs the goal low byte first, then its second byte, then the type; a goal of 10000
        // (0x2710) gives 0x10, 0x27, type, and bits above 16 are dropped, so 70000 is sent as
        // 4464.
        byte[] b = {(byte) (mSports.sportGoal & 0x000000FF),
                (byte) ((mSports.sportGoal & 0x0000FF00) >>> 8),
                (byte) mSports.sportType
        };

        values.add(Byte.valueOf(b[0]));
        values.add(Byte.valueOf(b[1]));
        values.add(Byte.valueOf(b[2]));
    }

}
