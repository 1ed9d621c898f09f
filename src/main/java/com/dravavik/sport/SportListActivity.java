/*
 * Lets the user choose which sports the paired band offers, keeping a byte list of 3-byte sport
 * entries in step with seven check boxes plus a fixed running entry. Ticked states live in default
 * SharedPreferences and are restored in initView, which rebuilds the list starting from running.
 * Save counts the ticked boxes against a limit set by band type, running included, then prepends a
 * weekday byte, has SuperBleSDK turn the list into a command, queues it as a BleWriteDataTask and
 * closes the screen. Delete unticks everything, resets the list to running alone and asks the SDK
 * to clear the band's sports. Delete is enabled only while the list holds at least two entries.
 */
package com.dravavik.sport;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.melsavia.blemidautumn.task.BleWriteDataTask;

import java.util.ArrayList;
import java.util.Calendar;

public class SportListActivity extends AppCompatActivity implements
        View.OnClickListener {

    CheckBox checkBoxone, checkBoxtwo, checkBoxthree, checkBoxfour,
            checkBoxfive,checkBoxsix,checkBoxseven,checkrunning;
    TextView textfive, textfour, textthree, texttwo, textone, txt_header;
    LinearLayout deleteBtn, save,layout_runing;

    SharedPreferences prefs;
    /**
     * Preference keys for the ticked state of boxes one to seven, read back in initView and
     * written by setCheckedStatus.
     */
    public final static String checkonestatus = "checkonestatus";
    public final static String checktwostatus = "checktwostatus";
    public final static String checkthreestatus = "checkthreestatus";
    public final static String checkfourstatus = "checkfourstatus";
    public final static String checkfivestatus = "checkfivestatus";
    public static final String checksixstatus = "checksixstatus";
    public static final String checksevenstatus = "checksevenstatus";

    Boolean isItemOneSelected, isItemTwoSelected, isItemThreeSelected,
            isItemFourSelected, isItemFiveSelected = false, isItemsixSelected, isItemsevenSelected;


    /**
     * Payload for the band, built as 3-byte entries of 0xb8, 0x00 and a sport code. Running's
     * entry is always first, because updateSport never removes code 1 and appends only at the end.
     * addSportsByte prepends one day byte just before sending and finishing, so the 3-byte
     * alignment holds while the screen is open.
     */
    ArrayList<Byte> list = new ArrayList<Byte>();
    ArrayList<Integer> count = new ArrayList<Integer>();
    /**
     * Starts at 1 to count running, which is always selected, before the ticked boxes are added on
     * save.
     */
    int countSelect=1;
    FitSharedPrefreces sharedPrefreces;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabling Up / Back navigation
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Sports Mode");
        }
        setContentView(R.layout.sports_selectedlist_new);

        // Both preference stores must exist before initView, since it reads saved states and the
        // band type.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPrefreces = new FitSharedPrefreces(this);
        initView();

    }


    public void initView() {
        textone = (TextView) findViewById(R.id.textone);
        texttwo = (TextView) findViewById(R.id.texttwo);
        textthree = (TextView) findViewById(R.id.textthree);
        textfour = (TextView) findViewById(R.id.textfour);
        textfive = (TextView) findViewById(R.id.textfive);
        txt_header = (TextView) findViewById(R.id.txt_header);

        checkBoxone = (CheckBox) findViewById(R.id.checkboxone);
        checkBoxtwo = (CheckBox) findViewById(R.id.checkboxtwo);
        checkBoxthree = (CheckBox) findViewById(R.id.checkboxthree);
        checkBoxfour = (CheckBox) findViewById(R.id.checkboxfour);
        checkBoxfive = (CheckBox) findViewById(R.id.checkboxfive);
        checkBoxsix = (CheckBox) findViewById(R.id.checkboxsix);
        checkBoxseven = (CheckBox) findViewById(R.id.checkboxseven);
        checkrunning=(CheckBox) findViewById(R.id.checkrunning);

        deleteBtn = (LinearLayout) findViewById(R.id.delete);
        save = (LinearLayout) findViewById(R.id.save);
        layout_runing=(LinearLayout) findViewById(R.id.layout_runing);

        deleteBtn.setOnClickListener(this);
        save.setOnClickListener(this);

        checkBoxone.setOnClickListener(this);
        checkBoxtwo.setOnClickListener(this);
        checkBoxthree.setOnClickListener(this);
        checkBoxfour.setOnClickListener(this);
        checkBoxfive.setOnClickListener(this);
        checkBoxsix.setOnClickListener(this);
        checkBoxseven.setOnClickListener(this);

        // Restoring a saved state ticks the box; its bytes are added to list after running below.
        if (getCheckedStatus(checkonestatus)) {
            checkBoxone.setChecked(true);
        }

        if (getCheckedStatus(checktwostatus)) {
            checkBoxtwo.setChecked(true);
        }
        if (getCheckedStatus(checkthreestatus)) {
            checkBoxthree.setChecked(true);
        }
        if (getCheckedStatus(checkfourstatus)) {
            checkBoxfour.setChecked(true);
        }
        if (getCheckedStatus(checkfivestatus)) {
            checkBoxfive.setChecked(true);
        }
        if (getCheckedStatus(checksixstatus)) {
            checkBoxsix.setChecked(true);
        }
        if (getCheckedStatus(checksevenstatus)) {
            checkBoxseven.setChecked(true);
        }

        if (sharedPrefreces.isDriveDevice()) {
            txt_header.setText("You can add any 4 sports from the list in the band");
        } else if (sharedPrefreces.isSlimDevice()) {
            txt_header.setText("You can add any 1 sports from the list in the band");
        }

        // Running goes in first so it sits at index 0. Each restored box then adds its entry in
        // box order. For example, with boxes two and five saved, list becomes running (1), then 3,
        // then 6, nine bytes in all.
        setRunning();
        updateSport(checkBoxone.isChecked(), (byte)(2));
        updateSport(checkBoxtwo.isChecked(), (byte)(3));
        updateSport(checkBoxthree.isChecked(), (byte)(4));
        updateSport(checkBoxfour.isChecked(), (byte)(0x88));
        updateSport(checkBoxfive.isChecked(), (byte)(6));
        updateSport(checkBoxsix.isChecked(), (byte)(0x80));
        updateSport(checkBoxseven.isChecked(), (byte)(0x82));
        // Runs after every entry is added, so a restored selection enables delete straight away.
        checkListAddSports(list);

    }

    // Running is always part of the sport list and cannot be deselected
    private void setRunning(){

        // Running's entry, with sport code 1. No box maps to code 1, so updateSport never removes
        // it.
        list.add((byte)0xb8);
        list.add((byte)00);
        list.add((byte)(1));

        // The running box has no click listener and is made unclickable, so it stays ticked.
        layout_runing.setClickable(false);
        checkrunning.setChecked(true);
        checkrunning.setClickable(false);
        checkListAddSports(list);
    }



    /**
     * Checking a box appends its 3-byte entry to list once, and unchecking removes it. Only box
     * one writes its preference here; the others are persisted on
     * save.
     */
    public void onClickcheck(View v) {

        switch (v.getId()) {
            case R.id.checkboxone:
                isItemOneSelected = checkstatus((CheckBox) v);
                System.out.println("SelectorList.onClick one" + isItemOneSelected);
                setCheckedStatus(checkonestatus, isItemOneSelected);
                updateSport(isItemOneSelected, (byte)(2));

                break;

            case R.id.checkboxtwo:
                isItemTwoSelected = checkstatus((CheckBox) v);
                System.out.println("SelectorList.onClick two" + isItemTwoSelected);
                updateSport(isItemTwoSelected, (byte)(3));
                break;

            case R.id.checkboxthree:
                isItemThreeSelected = checkstatus((CheckBox) v);
                System.out.println("SelectorList.onClick three" + isItemThreeSelected);
                updateSport(isItemThreeSelected, (byte)(4));
                break;

            case R.id.checkboxfour:
                isItemFourSelected = checkstatus((CheckBox) v);
                System.out.println("SelectorList.onClick four" + isItemFourSelected);
                updateSport(isItemFourSelected, (byte)(0x88));
                break;

            case R.id.checkboxfive:
                isItemFiveSelected = checkstatus((CheckBox) v);
                System.out.println("SelectorList.onClick five" + isItemFiveSelected);
                updateSport(isItemFiveSelected, (byte)(6));
                if (isItemFiveSelected) {
                    count.add(1);
                }
                break;
            case R.id.checkboxsix:
                isItemsixSelected = checkstatus((CheckBox) v);
                System.out.println("SelectorList.onClick five" + isItemsixSelected);
                updateSport(isItemsixSelected, (byte)(0x80));
                break;
            case R.id.checkboxseven:
                isItemsevenSelected = checkstatus((CheckBox) v);
                System.out.println("SelectorList.onClick five" + isItemsevenSelected);
                updateSport(isItemsevenSelected, (byte)(0x82));
                break;
        }
    }

    /**
     * Adds one to countSelect per ticked box and saves all seven ticked states, so the screen
     * reopens with them. It is called only from addSportsByte, after save has passed its limit
     * check.
     */
    private void setAllSelectionValue() {

        if (checkBoxone.isChecked()) {
            countSelect++;
        }
        if (checkBoxtwo.isChecked()) {
            countSelect++;
        }
        if (checkBoxthree.isChecked()) {
            countSelect++;
        }
        if (checkBoxfour.isChecked()) {
            countSelect++;
        }
        if (checkBoxfive.isChecked()) {
            countSelect++;
        }
        if (checkBoxsix.isChecked()) {
            countSelect++;
        }
        if (checkBoxseven.isChecked()) {
            countSelect++;
        }


        setCheckedStatus(checkonestatus, checkBoxone.isChecked());
        setCheckedStatus(checktwostatus, checkBoxtwo.isChecked());
        setCheckedStatus(checkthreestatus, checkBoxthree.isChecked());
        setCheckedStatus(checkfourstatus, checkBoxfour.isChecked());
        setCheckedStatus(checkfivestatus, checkBoxfive.isChecked());
        setCheckedStatus(checksixstatus, checkBoxsix.isChecked());
        setCheckedStatus(checksevenstatus, checkBoxseven.isChecked());
    }


    // Removes any entry for the sport code, then appends it once if selected.
    private void updateSport(boolean selected, byte code) {
        // Walks the entries from the last one backward, so clearing one does not shift the indices
        // still to be checked. For example, with list [b8,00,1, b8,00,2] and code 2, i=3 matches
        // and bytes 3 to 5 are removed; i=0 holds code 1 and is kept.
        for (int i = list.size() - 3; i >= 0; i -= 3) {
            // The Byte from the list is unboxed, so this compares values, not references.
            if (list.get(i + 2) == code) {
                list.subList(i, i + 3).clear();
            }
        }
        // Removing first and then appending means a sport appears at most once, even if the box is
        // reported ticked twice.
        if (selected) {
            list.add((byte)0xb8);
            list.add((byte)00);
            list.add(code);
        }
    }

    public Boolean checkstatus(CheckBox checkBoxView) {
        // Reports the box's state after the click has already toggled it.
        return (checkBoxView.isChecked()) ? true : false;
    }

    // Delete is only enabled once at least one sport besides running is in the list
    private void checkListAddSports(ArrayList<Byte> list) {
        // Six bytes are two 3-byte entries, running plus one other sport.
        // Anything shorter disables delete and dims it to half opacity.
        if (list.size() >=6) {
            deleteBtn.setClickable(true);
            deleteBtn.setAlpha(1f);
        } else {
            deleteBtn.setClickable(false);
            deleteBtn.setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View v) {

        // Unticks and unsaves all boxes and resets list to running's 3 bytes before telling the
        // band to clear. The checkListAddSports call at the end then disables delete again.
        if (v.getId() == R.id.delete) {
            setSportdata();
            SuperBleSDK.getSDKSendBluetoothCmdImpl(this).clearAllSport(this);
            Toast.makeText(this, "Selected sports deleted from band", Toast.LENGTH_SHORT).show();

        } else if (v.getId() == R.id.save) {

            // Drive bands allow 4 sports with running counted. For example, 3 ticked boxes give
            // 1+3=4, which passes; 4 ticked give 5, so the count goes back to 1 and only a toast
            // is shown.
            if (sharedPrefreces.isDriveDevice()) {
                if (checkBoxone.isChecked())
                    countSelect++;
                if (checkBoxtwo.isChecked())
                    countSelect++;
                if (checkBoxthree.isChecked())
                    countSelect++;
                if (checkBoxfour.isChecked())
                    countSelect++;
                if (checkBoxfive.isChecked())
                    countSelect++;
                if (checkBoxsix.isChecked())
                    countSelect++;
                if (checkBoxseven.isChecked())
                    countSelect++;
                // Resetting to 1 lets the next save press count from scratch.
                if(countSelect>4){
                    countSelect=1;
                    Toast.makeText(SportListActivity.this,"Only 4 sports can be selected at once",Toast.LENGTH_SHORT).show();
                }
                else
                    addSportsByte();
            } else if (sharedPrefreces.isSlimDevice()) {
                if (checkBoxone.isChecked())
                    countSelect++;
                if (checkBoxtwo.isChecked())
                    countSelect++;
                if (checkBoxthree.isChecked())
                    countSelect++;
                if (checkBoxfour.isChecked())
                    countSelect++;
                if (checkBoxfive.isChecked())
                    countSelect++;
                if (checkBoxsix.isChecked())
                    countSelect++;
                if (checkBoxseven.isChecked())
                    countSelect++;
                if(countSelect>2){
                    countSelect=1;
                    Toast.makeText(SportListActivity.this,"Only 2 sports can be selected at once",Toast.LENGTH_SHORT).show();
                }
                else
                    addSportsByte();
            } else if (sharedPrefreces.isSlimHRDevice()) {
                if (checkBoxone.isChecked())
                    countSelect++;
                if (checkBoxtwo.isChecked())
                    countSelect++;
                if (checkBoxthree.isChecked())
                    countSelect++;
                if (checkBoxfour.isChecked())
                    countSelect++;
                if (checkBoxfive.isChecked())
                    countSelect++;
                if (checkBoxsix.isChecked())
                    countSelect++;
                if (checkBoxseven.isChecked())
                    countSelect++;
                if(countSelect>2){
                    countSelect=1;
                    Toast.makeText(SportListActivity.this,"Only 2 sports can be selected at once",Toast.LENGTH_SHORT).show();
                }
                else
                    addSportsByte();
            }
        } else {
            // Taps on the seven sport boxes fall through to onClickcheck, which updates list.
            onClickcheck(v);
        }

        // Runs after every click, so delete follows the list length, including after a box is
        // unticked.
        checkListAddSports(list);
    }

    private void setSportdata() {
        checkBoxone.setChecked(false);
        checkBoxtwo.setChecked(false);
        checkBoxthree.setChecked(false);
        checkBoxfour.setChecked(false);
        checkBoxfive.setChecked(false);
        checkBoxsix.setChecked(false);
        checkBoxseven.setChecked(false);
        setCheckedStatus(checkonestatus, false);
        setCheckedStatus(checktwostatus, false);
        setCheckedStatus(checkthreestatus, false);
        setCheckedStatus(checkfourstatus, false);
        setCheckedStatus(checkfivestatus, false);
        setCheckedStatus(checksixstatus, false);
        setCheckedStatus(checksevenstatus, false);

        // Clearing first and then adding running back leaves exactly one 3-byte entry.
        list.clear();
        setRunning();
    }


    public void setCheckedStatus(String id, Boolean status) {
        // commit writes synchronously, so the state is on disk before the screen can finish.
        prefs.edit().putBoolean(id, status).commit();
    }

    public boolean getCheckedStatus(String id) {
        // Boxes never saved read as unticked.
        return prefs.getBoolean(id, false);
    }


    private void addSportsByte() {
        setAllSelectionValue();

        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). The chain maps Sunday to 0
        // and Monday to Saturday to 6 down to 1. For example, a Wednesday (4) puts byte 4 at index
        // 0, ahead of running's entry.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        if (day == 1) {
            //Sunday
            list.add(0, (byte) 0);
        } else if (day == 2) {
            //Monday
            list.add(0, (byte) 6);
        } else if (day == 3) {
            //Tuesday
            list.add(0, (byte) 5);
        } else if (day == 4) {
            //Wednesday
            list.add(0, (byte) 4);
        } else if (day == 5) {
            // Thursday
            list.add(0, (byte) 3);
        } else if (day == 6) {
            //Friday
            list.add(0, (byte) 2);
        } else if (day == 7) {
            // Saturday
            list.add(0, (byte) 1);
        }


        // The SDK builds the command bytes from the full list, day byte included. The write is
        // queued on the shared background manager rather than sent on the UI thread.
        byte[] data = SuperBleSDK.getSDKSendBluetoothCmdImpl(getApplicationContext()).setSportGole(list);
        BleWriteDataTask task = new BleWriteDataTask(this, data);
        BackgroundThreadManager.getInstance().addTask(task);

        Toast.makeText(this, "Selected sports set on the band.Long press on the four sqaure icon to view the same", Toast.LENGTH_LONG).show();
        // The screen closes right after queueing, so the list, now shifted by the day byte, is not
        // used for further edits.
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sport_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu's sport item opens the recorded sport history. Any other item, including Up,
        // closes this screen.
        if (item.getItemId() == R.id.navigation_sport) {

            startActivity(new Intent(this, SportDetailNewActivity.class));

        } else {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
