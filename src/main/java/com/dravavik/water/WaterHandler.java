/*
 * Runs a dashboard card with up to 25 tappable water-glass slots and records how much water was
 * drunk on the day of a given Calendar. The constructor binds every slot. It also applies that
 * day's stored record to the saved goal and glass size, and from those settings picks how many
 * slots and rows to show. performtask reloads the record, parses its volume string and fills one
 * slot per whole glass. A tap fills every slot up to the tapped one, or empties a full slot and
 * all later ones. The tap then saves the total as whole glasses and posts a delayed refresh event.
 * MAX_GLASS, waterglasssize and clickPosition are the state that the lookups, loops and click
 * handler share.
 */
package com.dravavik.water;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.com.android.eventpackage.SetFragmentWithoutPager;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.social.LoginAuthenticator;
import com.dravavik.social.MevoEventTrigger;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Slot n of the card is built from three views held in numbered fields. waveN shows the fill
 * level, imageN shows the icon, and waterLayoutN is the tap target, tagged with n. The lookup
 * methods turn a position into those fields. Adding a slot therefore needs a field, a find call, a
 * tag, a listener, a visibility case in each switch and a case in each lookup.
 */
public class WaterHandler extends DashboardCustomAdapter.ViewHolder {
    /**
     * Glass size used when updateLiquidWave recomputes the glass count for the record. It starts
     * as waterglasssize. It is then replaced by the first piece of a separator-joined stored glass
     * volume, and by the size that AppSharedData holds.
     */
    private int WATER_GLASS_VOLUME;
    /**
     * Fill indicators for slots 1 to 25. fillGlass leaves one at progress 100 and emptyGlass
     * leaves it at 0. The click handler reads that value back to decide whether a tap fills or
     * empties.
     */
    WaveLoadingView wave1, wave2, wave3, wave4, wave5, wave6, wave7, wave8, wave9, wave10, wave11, wave12, wave13, wave14, wave15, wave16, wave17, wave18, wave19, wave20, wave21, wave22, wave23, wave24, wave25;
    /**
     * Icons for slots 1 to 25. Their image switches between the light and dark add icon by theme,
     * and their background is cleared when a slot is emptied or filled.
     */
    ImageView image1, image2, image3, image4, image5, image6, image7, image8, image9, image10, image11, image12, image13, image14, image15, image16, image17, image18, image19, image20, image21, image22, image23, image24, image25;
    /**
     * Row containers, each treated by setVisiGlass as holding five slots. firstRow and ln_firstRow
     * are looked up by the same id.
     */
    LinearLayout firstRow, ln_firstRow, ln_secondRow, ln_thirdRow, ln_FourthRow, ln_FiftRow;
    /**
     * Tap targets for slots 1 to 25. Each carries its 1-based position as an Integer tag, which
     * the click handler parses back into clickPosition.
     */
    RelativeLayout waterLayout1, waterLayout2, waterLayout3, waterLayout4, waterLayout5, waterLayout6, waterLayout7, waterLayout8, waterLayout9, waterLayout10, waterLayout11, waterLayout12, waterLayout13, waterLayout14, waterLayout15, waterLayout16, waterLayout17, waterLayout18, waterLayout19, waterLayout20, waterLayout21, waterLayout22, waterLayout23, waterLayout24, waterLayout25;


    /**
     * Day total used when the card is redrawn. For a plain or JSON volume, performtask sets it to
     * the parsed value and publishes it to AppSharedData.
     */
    int totalWaterVolume = 0;
    /**
     * Daily goal copied from SettingSharedData at the end of initView. updateLiquidWave divides it
     * by the glass size to get the glass count, e.g. 2000 / 250 = 8.
     */
    int waterGoal;
    /**
     * MIN_GLASS and MAX_GLASS both hold goal / glass size capped at 25, or 15, and give the number
     * of slots shown; the layout supports 1–25. waterglasssize is the per-glass amount used for totals and
     * is never 0 after initView.
     */
    int waterglasssize, MIN_GLASS, MAX_GLASS, waterVol;
    float waterDrink;
    /**
     * Pieces of the stored day volume after splitting on the separator. performtask reads only the
     * first piece.
     */
    String[] vols;
    /**
     * Day volume string from the last loaded record. It keeps "0", or the previous call's value,
     * when no record was returned.
     */
    String liquidVolume = "0";
    /**
     * Glass volume string from the last loaded record. performtask checks it for the separator
     * format before it can override the stored water size.
     */
    String liquidSize = "0";
    /**
     * Day totals live here, one row per date key. waterDBwithTime gets a separate entry for each
     * fill tap.
     */
    WaterDaoImpl waterDB;
    WaterDaoWithTimeImpl waterDBwithTime;
    /**
     * Weak reference, so the card does not keep the activity alive. get() returns null once the
     * activity has been collected.
     */
    WeakReference<Activity> mActivity;
    /**
     * Epoch milliseconds of the last accepted slot tap, used for the one-second debounce. It stays
     * 0 until the first tap, so the first tap always passes.
     */
    long waterClickedTime = 0;
    /**
     * Position of the last accepted tap, 1 to 25, or 0 when its tag could not be parsed. The
     * delayed empty runnable reads this field at the moment it runs, not a copy taken at tap time.
     */
    int clickPosition = 0;
    /**
     * Holds the running day total published after each load or tap, and the water size that
     * updateLiquidWave reads.
     */
    AppSharedData sharedData;
    LoginAuthenticator authenticator;
    /**
     * Holds the user's goal, glass size, glass count and unit text, which are read throughout for
     * slot counts and record fields.
     */
    SettingSharedData sharedDataNew;
    WeakReference<View> view;
    /**
     * Record for the shown day. initView and performtask reload it, and the click handler edits it
     * in place before each save.
     */
    WaterLogsEntity.WaterEntity waterDetail;
    /**
     * Picks the day shown. Its time is turned into the date key used to look up the record, so the
     * card is not tied to the current date.
     */
    Calendar calendar;
    /**
     * Created fresh at the start of each slot or settings tap, before any save in that tap.
     * saveWaterDetail uses it to send the completion action.
     */
    MevoEventTrigger eventTrigger;
    /**
     * Settings button on the card. It shares the slot listener, which tells it apart by reference
     * before any tag parsing.
     */
    LinearLayout tv_water_setting;

    /**
     * Assignment order matters here. calendar and the data helpers must be set before initView
     * runs, because initView reads the calendar to load the day's record and writes the settings
     * through sharedDataNew.
     */
    public WaterHandler(Activity activity, View view, Calendar calendar) {
        super(view);
        mActivity = new WeakReference<>(activity);
        this.view = new WeakReference<>(view);
        moduleName = "water";
        waterDB = new WaterDaoImpl(activity);
        waterDBwithTime = new WaterDaoWithTimeImpl(activity);
        sharedData = new AppSharedData(activity);
        authenticator = new LoginAuthenticator(activity);
        sharedDataNew = new SettingSharedData(activity);
        this.calendar = calendar;
        initView(view);
    }

    /**
     * Binds all views and applies the stored day record to the saved settings. It then derives the
     * slot count and glass size, and attaches tags and listeners. The settings are read back only
     * after the record has been applied, so a stored record's glass number and volume win over
     * earlier settings.
     */
    private void initView(View v) {
        firstRow = v.findViewById(R.id.ln_firstRow);
        wave1 = v.findViewById(R.id.wave1);
        wave2 = v.findViewById(R.id.wave2);
        wave3 = v.findViewById(R.id.wave3);
        wave4 = v.findViewById(R.id.wave4);
        wave5 = v.findViewById(R.id.wave5);

        wave6 = v.findViewById(R.id.wave6);
        wave7 = v.findViewById(R.id.wave7);
        wave8 = v.findViewById(R.id.wave8);
        wave9 = v.findViewById(R.id.wave9);
        wave10 = v.findViewById(R.id.wave10);

        wave11 = v.findViewById(R.id.wave11);
        wave12 = v.findViewById(R.id.wave12);
        wave13 = v.findViewById(R.id.wave13);
        wave14 = v.findViewById(R.id.wave14);
        wave15 = v.findViewById(R.id.wave15);

        wave16 = v.findViewById(R.id.wave16);
        wave17 = v.findViewById(R.id.wave17);
        wave18 = v.findViewById(R.id.wave18);
        wave19 = v.findViewById(R.id.wave19);
        wave20 = v.findViewById(R.id.wave20);

        wave21 = v.findViewById(R.id.wave21);
        wave22 = v.findViewById(R.id.wave22);
        wave23 = v.findViewById(R.id.wave23);
        wave24 = v.findViewById(R.id.wave24);
        wave25 = v.findViewById(R.id.wave25);

        image1 = v.findViewById(R.id.iv_water1);
        image2 = v.findViewById(R.id.iv_water2);
        image3 = v.findViewById(R.id.iv_water3);
        image4 = v.findViewById(R.id.iv_water4);
        image5 = v.findViewById(R.id.iv_water5);

        image6 = v.findViewById(R.id.iv_water6);
        image7 = v.findViewById(R.id.iv_water7);
        image8 = v.findViewById(R.id.iv_water8);
        image9 = v.findViewById(R.id.iv_water9);
        image10 = v.findViewById(R.id.iv_water10);

        image11 = v.findViewById(R.id.iv_water11);
        image12 = v.findViewById(R.id.iv_water12);
        image13 = v.findViewById(R.id.iv_water13);
        image14 = v.findViewById(R.id.iv_water14);
        image15 = v.findViewById(R.id.iv_water15);

        image16 = v.findViewById(R.id.iv_water16);
        image17 = v.findViewById(R.id.iv_water17);
        image18 = v.findViewById(R.id.iv_water18);
        image19 = v.findViewById(R.id.iv_water19);
        image20 = v.findViewById(R.id.iv_water20);

        image21 = v.findViewById(R.id.iv_water21);
        image22 = v.findViewById(R.id.iv_water22);
        image23 = v.findViewById(R.id.iv_water23);
        image24 = v.findViewById(R.id.iv_water24);
        image25 = v.findViewById(R.id.iv_water25);

        waterLayout1 = v.findViewById(R.id.rl_water1);
        waterLayout2 = v.findViewById(R.id.rl_water2);
        waterLayout3 = v.findViewById(R.id.rl_water3);
        waterLayout4 = v.findViewById(R.id.rl_water4);
        waterLayout5 = v.findViewById(R.id.rl_water5);

        waterLayout6 = v.findViewById(R.id.rl_water6);
        waterLayout7 = v.findViewById(R.id.rl_water7);
        waterLayout8 = v.findViewById(R.id.rl_water8);
        waterLayout9 = v.findViewById(R.id.rl_water9);
        waterLayout10 = v.findViewById(R.id.rl_water10);

        waterLayout11 = v.findViewById(R.id.rl_water11);
        waterLayout12 = v.findViewById(R.id.rl_water12);
        waterLayout13 = v.findViewById(R.id.rl_water13);
        waterLayout14 = v.findViewById(R.id.rl_water14);
        waterLayout15 = v.findViewById(R.id.rl_water15);

        waterLayout16 = v.findViewById(R.id.rl_water16);
        waterLayout17 = v.findViewById(R.id.rl_water17);
        waterLayout18 = v.findViewById(R.id.rl_water18);
        waterLayout19 = v.findViewById(R.id.rl_water19);
        waterLayout20 = v.findViewById(R.id.rl_water20);

        waterLayout21 = v.findViewById(R.id.rl_water21);
        waterLayout22 = v.findViewById(R.id.rl_water22);
        waterLayout23 = v.findViewById(R.id.rl_water23);
        waterLayout24 = v.findViewById(R.id.rl_water24);
        waterLayout25 = v.findViewById(R.id.rl_water25);

        // These are the same row views used by setVisiGlass to show or remove whole rows of five
        // slots.
        ln_firstRow = (LinearLayout) v.findViewById(R.id.ln_firstRow);
        ln_secondRow = (LinearLayout) v.findViewById(R.id.ln_secondRow);
        ln_thirdRow = (LinearLayout) v.findViewById(R.id.ln_thirdRow);
        ln_FourthRow = (LinearLayout) v.findViewById(R.id.ln_FourthRow);
        ln_FiftRow = (LinearLayout) v.findViewById(R.id.ln_FiftRow);

        // Looked up as a LinearLayout, and compared by reference in the click handler.
        tv_water_setting = (LinearLayout) v.findViewById(R.id.tv_water_setting);


        waterDB = new WaterDaoImpl(mActivity.get());
        // Looks up the record by the date key that Utils.getTodayInitialDate derives from the
        // calendar's time, not from the current clock.
        waterDetail = waterDB.getWaterDetailByDate(Utils.getTodayInitialDate(calendar.getTimeInMillis()));
        // This log line reads the record's glass volume, so the lookup is expected to return an
        // object rather than null.
        MyLogger.println("WaterHandler>>>>>time>>" + calendar.getTimeInMillis() + "====" + waterDetail.getGlassVolume() + "===" + Utils.getTodayInitialDate(calendar.getTimeInMillis()));
        // An id of 0 is treated as no stored row. Only a stored record can change the saved goal
        // and glass size.
        if (waterDetail.getId() != 0) {
            if (!waterDetail.getGlassVolume().equalsIgnoreCase("0")) {
                // Goal is glass count times glass volume, e.g. 8 glasses of 250 gives 2000.
                // parseInt needs a plain integer string; anything else throws
                // NumberFormatException out of the constructor. This local waterGoal hides the
                // field of the same name, which is set later from the saved goal.
                int waterGoal = waterDetail.getGlassNumber() * Integer.parseInt(waterDetail.getGlassVolume());
                sharedDataNew.setWaterGoal(waterGoal);
                sharedDataNew.setWaterGlassSize(Integer.parseInt(waterDetail.getGlassVolume()));
            } else {
                // A stored glass volume of zero leaves the saved goal and glass size as they are.
            }
        }

        // The slot count is goal / glass size in integer division. For example, 2000 / 250 = 8,
        // and 2100 / 250 is also 8 because the remainder is dropped. The count is capped at the
        // 25 slots in the layout. With no stored glass size the
        // card shows 15 slots. MIN_GLASS and MAX_GLASS always get the same value.
        if (sharedDataNew.getWaterGlassSize() != 0) {
            MIN_GLASS = Math.min(25, sharedDataNew.getWaterGoal() / sharedDataNew.getWaterGlassSize());
            MAX_GLASS = Math.min(25, sharedDataNew.getWaterGoal() / sharedDataNew.getWaterGlassSize());
        } else {
            MIN_GLASS = 15;
            MAX_GLASS = 15;
        }

        // setGlassInDrink handles 1 to 25 only. A goal-to-size ratio of 0 leaves every
        // slot and row as inflated.
        setGlassInDrink(MAX_GLASS);

        // Keeps waterglasssize nonzero. Without a saved size it falls back to 250, the amount each
        // slot stands for in totals and fill counts. That is also the case that shows 15 slots, so
        // a full card then stands for 15 × 250 = 3750.
        if (sharedDataNew.getWaterGlassSize() != 0) {
            waterglasssize = sharedDataNew.getWaterGlassSize();
        } else {
            waterglasssize = 250;
        }
        // Read after the record was applied, so it equals the goal just computed whenever a stored
        // record has a nonzero glass volume.
        waterGoal = sharedDataNew.getWaterGoal();
        // Starting value only. updateLiquidWave replaces it with the size held in AppSharedData
        // before using it.
        WATER_GLASS_VOLUME = waterglasssize;

        // Tags carry each slot's 1-based position. The click handler parses them with
        // Integer.parseInt, so a missing or non-numeric tag gives position 0.
        waterLayout1.setTag(1);
        waterLayout2.setTag(2);
        waterLayout3.setTag(3);
        waterLayout4.setTag(4);
        waterLayout5.setTag(5);

        waterLayout6.setTag(6);
        waterLayout7.setTag(7);
        waterLayout8.setTag(8);
        waterLayout9.setTag(9);
        waterLayout10.setTag(10);

        waterLayout11.setTag(11);
        waterLayout12.setTag(12);
        waterLayout13.setTag(13);
        waterLayout14.setTag(14);
        waterLayout15.setTag(15);

        waterLayout16.setTag(16);
        waterLayout17.setTag(17);
        waterLayout18.setTag(18);
        waterLayout19.setTag(19);
        waterLayout20.setTag(20);

        waterLayout21.setTag(21);
        waterLayout22.setTag(22);
        waterLayout23.setTag(23);
        waterLayout24.setTag(24);
        waterLayout25.setTag(25);

        // One listener serves every slot and the settings button. It branches on the view
        // reference and then on the tag.
        waterLayout1.setOnClickListener(waterClickListner);
        waterLayout2.setOnClickListener(waterClickListner);
        waterLayout3.setOnClickListener(waterClickListner);
        waterLayout4.setOnClickListener(waterClickListner);
        waterLayout5.setOnClickListener(waterClickListner);

        waterLayout6.setOnClickListener(waterClickListner);
        waterLayout7.setOnClickListener(waterClickListner);
        waterLayout8.setOnClickListener(waterClickListner);
        waterLayout9.setOnClickListener(waterClickListner);
        waterLayout10.setOnClickListener(waterClickListner);

        waterLayout11.setOnClickListener(waterClickListner);
        waterLayout12.setOnClickListener(waterClickListner);
        waterLayout13.setOnClickListener(waterClickListner);
        waterLayout14.setOnClickListener(waterClickListner);
        waterLayout15.setOnClickListener(waterClickListner);

        waterLayout11.setOnClickListener(waterClickListner);
        waterLayout12.setOnClickListener(waterClickListner);
        waterLayout13.setOnClickListener(waterClickListner);
        waterLayout14.setOnClickListener(waterClickListner);
        waterLayout15.setOnClickListener(waterClickListner);

        waterLayout16.setOnClickListener(waterClickListner);
        waterLayout17.setOnClickListener(waterClickListner);
        waterLayout18.setOnClickListener(waterClickListner);
        waterLayout19.setOnClickListener(waterClickListner);
        waterLayout20.setOnClickListener(waterClickListner);

        waterLayout21.setOnClickListener(waterClickListner);
        waterLayout22.setOnClickListener(waterClickListner);
        waterLayout23.setOnClickListener(waterClickListner);
        waterLayout24.setOnClickListener(waterClickListner);
        waterLayout25.setOnClickListener(waterClickListner);

        // The listener checks for the settings button first, so this button never reaches the
        // debounce or the tag parsing.
        tv_water_setting.setOnClickListener(waterClickListner);

    }


    /**
     * Shows slots 1 to maxGlass and hides the rest as INVISIBLE, which keeps their space inside a
     * row. setVisiGlass then removes whole unused rows as GONE. For example, 7 leaves slots 1–7
     * visible, slots 8–10 invisible in the second row, and rows three to five gone.
     */
    private void setGlassInDrink(int maxGlass) {
        switch (maxGlass) {
            // Every case sets all 25 slots explicitly, so a matching case fully defines slot
            // visibility whatever was set before.
            case 1:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.INVISIBLE);
                waterLayout3.setVisibility(View.INVISIBLE);
                waterLayout4.setVisibility(View.INVISIBLE);
                waterLayout5.setVisibility(View.INVISIBLE);

                waterLayout6.setVisibility(View.INVISIBLE);
                waterLayout7.setVisibility(View.INVISIBLE);
                waterLayout8.setVisibility(View.INVISIBLE);
                waterLayout9.setVisibility(View.INVISIBLE);
                waterLayout10.setVisibility(View.INVISIBLE);

                waterLayout11.setVisibility(View.INVISIBLE);
                waterLayout12.setVisibility(View.INVISIBLE);
                waterLayout13.setVisibility(View.INVISIBLE);
                waterLayout14.setVisibility(View.INVISIBLE);
                waterLayout15.setVisibility(View.INVISIBLE);

                waterLayout16.setVisibility(View.INVISIBLE);
                waterLayout17.setVisibility(View.INVISIBLE);
                waterLayout18.setVisibility(View.INVISIBLE);
                waterLayout19.setVisibility(View.INVISIBLE);
                waterLayout20.setVisibility(View.INVISIBLE);

                waterLayout21.setVisibility(View.INVISIBLE);
                waterLayout22.setVisibility(View.INVISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 2:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.INVISIBLE);
                waterLayout4.setVisibility(View.INVISIBLE);
                waterLayout5.setVisibility(View.INVISIBLE);

                waterLayout6.setVisibility(View.INVISIBLE);
                waterLayout7.setVisibility(View.INVISIBLE);
                waterLayout8.setVisibility(View.INVISIBLE);
                waterLayout9.setVisibility(View.INVISIBLE);
                waterLayout10.setVisibility(View.INVISIBLE);

                waterLayout11.setVisibility(View.INVISIBLE);
                waterLayout12.setVisibility(View.INVISIBLE);
                waterLayout13.setVisibility(View.INVISIBLE);
                waterLayout14.setVisibility(View.INVISIBLE);
                waterLayout15.setVisibility(View.INVISIBLE);

                waterLayout16.setVisibility(View.INVISIBLE);
                waterLayout17.setVisibility(View.INVISIBLE);
                waterLayout18.setVisibility(View.INVISIBLE);
                waterLayout19.setVisibility(View.INVISIBLE);
                waterLayout20.setVisibility(View.INVISIBLE);

                waterLayout21.setVisibility(View.INVISIBLE);
                waterLayout22.setVisibility(View.INVISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 3:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.INVISIBLE);
                waterLayout5.setVisibility(View.INVISIBLE);

                waterLayout6.setVisibility(View.INVISIBLE);
                waterLayout7.setVisibility(View.INVISIBLE);
                waterLayout8.setVisibility(View.INVISIBLE);
                waterLayout9.setVisibility(View.INVISIBLE);
                waterLayout10.setVisibility(View.INVISIBLE);

                waterLayout11.setVisibility(View.INVISIBLE);
                waterLayout12.setVisibility(View.INVISIBLE);
                waterLayout13.setVisibility(View.INVISIBLE);
                waterLayout14.setVisibility(View.INVISIBLE);
                waterLayout15.setVisibility(View.INVISIBLE);

                waterLayout16.setVisibility(View.INVISIBLE);
                waterLayout17.setVisibility(View.INVISIBLE);
                waterLayout18.setVisibility(View.INVISIBLE);
                waterLayout19.setVisibility(View.INVISIBLE);
                waterLayout20.setVisibility(View.INVISIBLE);

                waterLayout21.setVisibility(View.INVISIBLE);
                waterLayout22.setVisibility(View.INVISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);


                break;
            case 4:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.INVISIBLE);

                waterLayout6.setVisibility(View.INVISIBLE);
                waterLayout7.setVisibility(View.INVISIBLE);
                waterLayout8.setVisibility(View.INVISIBLE);
                waterLayout9.setVisibility(View.INVISIBLE);
                waterLayout10.setVisibility(View.INVISIBLE);

                waterLayout11.setVisibility(View.INVISIBLE);
                waterLayout12.setVisibility(View.INVISIBLE);
                waterLayout13.setVisibility(View.INVISIBLE);
                waterLayout14.setVisibility(View.INVISIBLE);
                waterLayout15.setVisibility(View.INVISIBLE);

                waterLayout16.setVisibility(View.INVISIBLE);
                waterLayout17.setVisibility(View.INVISIBLE);
                waterLayout18.setVisibility(View.INVISIBLE);
                waterLayout19.setVisibility(View.INVISIBLE);
                waterLayout20.setVisibility(View.INVISIBLE);

                waterLayout21.setVisibility(View.INVISIBLE);
                waterLayout22.setVisibility(View.INVISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 5:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);

                waterLayout6.setVisibility(View.INVISIBLE);
                waterLayout7.setVisibility(View.INVISIBLE);
                waterLayout8.setVisibility(View.INVISIBLE);
                waterLayout9.setVisibility(View.INVISIBLE);
                waterLayout10.setVisibility(View.INVISIBLE);

                waterLayout11.setVisibility(View.INVISIBLE);
                waterLayout12.setVisibility(View.INVISIBLE);
                waterLayout13.setVisibility(View.INVISIBLE);
                waterLayout14.setVisibility(View.INVISIBLE);
                waterLayout15.setVisibility(View.INVISIBLE);

                waterLayout16.setVisibility(View.INVISIBLE);
                waterLayout17.setVisibility(View.INVISIBLE);
                waterLayout18.setVisibility(View.INVISIBLE);
                waterLayout19.setVisibility(View.INVISIBLE);
                waterLayout20.setVisibility(View.INVISIBLE);

                waterLayout21.setVisibility(View.INVISIBLE);
                waterLayout22.setVisibility(View.INVISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 6:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);

                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.INVISIBLE);
                waterLayout8.setVisibility(View.INVISIBLE);
                waterLayout9.setVisibility(View.INVISIBLE);
                waterLayout10.setVisibility(View.INVISIBLE);

                waterLayout11.setVisibility(View.INVISIBLE);
                waterLayout12.setVisibility(View.INVISIBLE);
                waterLayout13.setVisibility(View.INVISIBLE);
                waterLayout14.setVisibility(View.INVISIBLE);
                waterLayout15.setVisibility(View.INVISIBLE);

                waterLayout16.setVisibility(View.INVISIBLE);
                waterLayout17.setVisibility(View.INVISIBLE);
                waterLayout18.setVisibility(View.INVISIBLE);
                waterLayout19.setVisibility(View.INVISIBLE);
                waterLayout20.setVisibility(View.INVISIBLE);

                waterLayout21.setVisibility(View.INVISIBLE);
                waterLayout22.setVisibility(View.INVISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 7:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);

                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.INVISIBLE);
                waterLayout9.setVisibility(View.INVISIBLE);
                waterLayout10.setVisibility(View.INVISIBLE);

                waterLayout11.setVisibility(View.INVISIBLE);
                waterLayout12.setVisibility(View.INVISIBLE);
                waterLayout13.setVisibility(View.INVISIBLE);
                waterLayout14.setVisibility(View.INVISIBLE);
                waterLayout15.setVisibility(View.INVISIBLE);

                waterLayout16.setVisibility(View.INVISIBLE);
                waterLayout17.setVisibility(View.INVISIBLE);
                waterLayout18.setVisibility(View.INVISIBLE);
                waterLayout19.setVisibility(View.INVISIBLE);
                waterLayout20.setVisibility(View.INVISIBLE);

                waterLayout21.setVisibility(View.INVISIBLE);
                waterLayout22.setVisibility(View.INVISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 8:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);

                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.INVISIBLE);
                waterLayout10.setVisibility(View.INVISIBLE);

                waterLayout11.setVisibility(View.INVISIBLE);
                waterLayout12.setVisibility(View.INVISIBLE);
                waterLayout13.setVisibility(View.INVISIBLE);
                waterLayout14.setVisibility(View.INVISIBLE);
                waterLayout15.setVisibility(View.INVISIBLE);

                waterLayout16.setVisibility(View.INVISIBLE);
                waterLayout17.setVisibility(View.INVISIBLE);
                waterLayout18.setVisibility(View.INVISIBLE);
                waterLayout19.setVisibility(View.INVISIBLE);
                waterLayout20.setVisibility(View.INVISIBLE);

                waterLayout21.setVisibility(View.INVISIBLE);
                waterLayout22.setVisibility(View.INVISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 9:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);

                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.INVISIBLE);

                waterLayout11.setVisibility(View.INVISIBLE);
                waterLayout12.setVisibility(View.INVISIBLE);
                waterLayout13.setVisibility(View.INVISIBLE);
                waterLayout14.setVisibility(View.INVISIBLE);
                waterLayout15.setVisibility(View.INVISIBLE);

                waterLayout16.setVisibility(View.INVISIBLE);
                waterLayout17.setVisibility(View.INVISIBLE);
                waterLayout18.setVisibility(View.INVISIBLE);
                waterLayout19.setVisibility(View.INVISIBLE);
                waterLayout20.setVisibility(View.INVISIBLE);

                waterLayout21.setVisibility(View.INVISIBLE);
                waterLayout22.setVisibility(View.INVISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 10:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);

                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);

                waterLayout11.setVisibility(View.INVISIBLE);
                waterLayout12.setVisibility(View.INVISIBLE);
                waterLayout13.setVisibility(View.INVISIBLE);
                waterLayout14.setVisibility(View.INVISIBLE);
                waterLayout15.setVisibility(View.INVISIBLE);

                waterLayout16.setVisibility(View.INVISIBLE);
                waterLayout17.setVisibility(View.INVISIBLE);
                waterLayout18.setVisibility(View.INVISIBLE);
                waterLayout19.setVisibility(View.INVISIBLE);
                waterLayout20.setVisibility(View.INVISIBLE);

                waterLayout21.setVisibility(View.INVISIBLE);
                waterLayout22.setVisibility(View.INVISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 11:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);

                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);

                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.INVISIBLE);
                waterLayout13.setVisibility(View.INVISIBLE);
                waterLayout14.setVisibility(View.INVISIBLE);
                waterLayout15.setVisibility(View.INVISIBLE);

                waterLayout16.setVisibility(View.INVISIBLE);
                waterLayout17.setVisibility(View.INVISIBLE);
                waterLayout18.setVisibility(View.INVISIBLE);
                waterLayout19.setVisibility(View.INVISIBLE);
                waterLayout20.setVisibility(View.INVISIBLE);

                waterLayout21.setVisibility(View.INVISIBLE);
                waterLayout22.setVisibility(View.INVISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 12:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);

                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);

                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.INVISIBLE);
                waterLayout14.setVisibility(View.INVISIBLE);
                waterLayout15.setVisibility(View.INVISIBLE);

                waterLayout16.setVisibility(View.INVISIBLE);
                waterLayout17.setVisibility(View.INVISIBLE);
                waterLayout18.setVisibility(View.INVISIBLE);
                waterLayout19.setVisibility(View.INVISIBLE);
                waterLayout20.setVisibility(View.INVISIBLE);

                waterLayout21.setVisibility(View.INVISIBLE);
                waterLayout22.setVisibility(View.INVISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 13:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);

                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);

                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.VISIBLE);
                waterLayout14.setVisibility(View.INVISIBLE);
                waterLayout15.setVisibility(View.INVISIBLE);

                waterLayout16.setVisibility(View.INVISIBLE);
                waterLayout17.setVisibility(View.INVISIBLE);
                waterLayout18.setVisibility(View.INVISIBLE);
                waterLayout19.setVisibility(View.INVISIBLE);
                waterLayout20.setVisibility(View.INVISIBLE);

                waterLayout21.setVisibility(View.INVISIBLE);
                waterLayout22.setVisibility(View.INVISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 14:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);

                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);

                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.VISIBLE);
                waterLayout14.setVisibility(View.VISIBLE);
                waterLayout15.setVisibility(View.INVISIBLE);

                waterLayout16.setVisibility(View.INVISIBLE);
                waterLayout17.setVisibility(View.INVISIBLE);
                waterLayout18.setVisibility(View.INVISIBLE);
                waterLayout19.setVisibility(View.INVISIBLE);
                waterLayout20.setVisibility(View.INVISIBLE);

                waterLayout21.setVisibility(View.INVISIBLE);
                waterLayout22.setVisibility(View.INVISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 15:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);

                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);

                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.VISIBLE);
                waterLayout14.setVisibility(View.VISIBLE);
                waterLayout15.setVisibility(View.VISIBLE);

                waterLayout16.setVisibility(View.INVISIBLE);
                waterLayout17.setVisibility(View.INVISIBLE);
                waterLayout18.setVisibility(View.INVISIBLE);
                waterLayout19.setVisibility(View.INVISIBLE);
                waterLayout20.setVisibility(View.INVISIBLE);

                waterLayout21.setVisibility(View.INVISIBLE);
                waterLayout22.setVisibility(View.INVISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 16:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);

                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);

                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.VISIBLE);
                waterLayout14.setVisibility(View.VISIBLE);
                waterLayout15.setVisibility(View.VISIBLE);

                waterLayout16.setVisibility(View.VISIBLE);
                waterLayout17.setVisibility(View.INVISIBLE);
                waterLayout18.setVisibility(View.INVISIBLE);
                waterLayout19.setVisibility(View.INVISIBLE);
                waterLayout20.setVisibility(View.INVISIBLE);

                waterLayout21.setVisibility(View.INVISIBLE);
                waterLayout22.setVisibility(View.INVISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 17:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);

                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);

                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.VISIBLE);
                waterLayout14.setVisibility(View.VISIBLE);
                waterLayout15.setVisibility(View.VISIBLE);

                waterLayout16.setVisibility(View.VISIBLE);
                waterLayout17.setVisibility(View.VISIBLE);
                waterLayout18.setVisibility(View.INVISIBLE);
                waterLayout19.setVisibility(View.INVISIBLE);
                waterLayout20.setVisibility(View.INVISIBLE);

                waterLayout21.setVisibility(View.INVISIBLE);
                waterLayout22.setVisibility(View.INVISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 18:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);

                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);

                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.VISIBLE);
                waterLayout14.setVisibility(View.VISIBLE);
                waterLayout15.setVisibility(View.VISIBLE);

                waterLayout16.setVisibility(View.VISIBLE);
                waterLayout17.setVisibility(View.VISIBLE);
                waterLayout18.setVisibility(View.VISIBLE);
                waterLayout19.setVisibility(View.INVISIBLE);
                waterLayout20.setVisibility(View.INVISIBLE);

                waterLayout21.setVisibility(View.INVISIBLE);
                waterLayout22.setVisibility(View.INVISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 19:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);

                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);

                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.VISIBLE);
                waterLayout14.setVisibility(View.VISIBLE);
                waterLayout15.setVisibility(View.VISIBLE);

                waterLayout16.setVisibility(View.VISIBLE);
                waterLayout17.setVisibility(View.VISIBLE);
                waterLayout18.setVisibility(View.VISIBLE);
                waterLayout19.setVisibility(View.VISIBLE);
                waterLayout20.setVisibility(View.INVISIBLE);

                waterLayout21.setVisibility(View.INVISIBLE);
                waterLayout22.setVisibility(View.INVISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 20:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);

                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);

                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.VISIBLE);
                waterLayout14.setVisibility(View.VISIBLE);
                waterLayout15.setVisibility(View.VISIBLE);

                waterLayout16.setVisibility(View.VISIBLE);
                waterLayout17.setVisibility(View.VISIBLE);
                waterLayout18.setVisibility(View.VISIBLE);
                waterLayout19.setVisibility(View.VISIBLE);
                waterLayout20.setVisibility(View.VISIBLE);

                waterLayout21.setVisibility(View.INVISIBLE);
                waterLayout22.setVisibility(View.INVISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 21:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);

                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);

                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.VISIBLE);
                waterLayout14.setVisibility(View.VISIBLE);
                waterLayout15.setVisibility(View.VISIBLE);

                waterLayout16.setVisibility(View.VISIBLE);
                waterLayout17.setVisibility(View.VISIBLE);
                waterLayout18.setVisibility(View.VISIBLE);
                waterLayout19.setVisibility(View.VISIBLE);
                waterLayout20.setVisibility(View.VISIBLE);

                waterLayout21.setVisibility(View.VISIBLE);
                waterLayout22.setVisibility(View.INVISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 22:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);

                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);

                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.VISIBLE);
                waterLayout14.setVisibility(View.VISIBLE);
                waterLayout15.setVisibility(View.VISIBLE);

                waterLayout16.setVisibility(View.VISIBLE);
                waterLayout17.setVisibility(View.VISIBLE);
                waterLayout18.setVisibility(View.VISIBLE);
                waterLayout19.setVisibility(View.VISIBLE);
                waterLayout20.setVisibility(View.VISIBLE);

                waterLayout21.setVisibility(View.VISIBLE);
                waterLayout22.setVisibility(View.VISIBLE);
                waterLayout23.setVisibility(View.INVISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 23:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);

                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);

                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.VISIBLE);
                waterLayout14.setVisibility(View.VISIBLE);
                waterLayout15.setVisibility(View.VISIBLE);

                waterLayout16.setVisibility(View.VISIBLE);
                waterLayout17.setVisibility(View.VISIBLE);
                waterLayout18.setVisibility(View.VISIBLE);
                waterLayout19.setVisibility(View.VISIBLE);
                waterLayout20.setVisibility(View.VISIBLE);

                waterLayout21.setVisibility(View.VISIBLE);
                waterLayout22.setVisibility(View.VISIBLE);
                waterLayout23.setVisibility(View.VISIBLE);
                waterLayout24.setVisibility(View.INVISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 24:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);

                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);

                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.VISIBLE);
                waterLayout14.setVisibility(View.VISIBLE);
                waterLayout15.setVisibility(View.VISIBLE);

                waterLayout16.setVisibility(View.VISIBLE);
                waterLayout17.setVisibility(View.VISIBLE);
                waterLayout18.setVisibility(View.VISIBLE);
                waterLayout19.setVisibility(View.VISIBLE);
                waterLayout20.setVisibility(View.VISIBLE);

                waterLayout21.setVisibility(View.VISIBLE);
                waterLayout22.setVisibility(View.VISIBLE);
                waterLayout23.setVisibility(View.VISIBLE);
                waterLayout24.setVisibility(View.VISIBLE);
                waterLayout25.setVisibility(View.INVISIBLE);

                break;
            case 25:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);

                waterLayout6.setVisibility(View.VISIBLE);
                waterLayout7.setVisibility(View.VISIBLE);
                waterLayout8.setVisibility(View.VISIBLE);
                waterLayout9.setVisibility(View.VISIBLE);
                waterLayout10.setVisibility(View.VISIBLE);

                waterLayout11.setVisibility(View.VISIBLE);
                waterLayout12.setVisibility(View.VISIBLE);
                waterLayout13.setVisibility(View.VISIBLE);
                waterLayout14.setVisibility(View.VISIBLE);
                waterLayout15.setVisibility(View.VISIBLE);

                waterLayout16.setVisibility(View.VISIBLE);
                waterLayout17.setVisibility(View.VISIBLE);
                waterLayout18.setVisibility(View.VISIBLE);
                waterLayout19.setVisibility(View.VISIBLE);
                waterLayout20.setVisibility(View.VISIBLE);

                waterLayout21.setVisibility(View.VISIBLE);
                waterLayout22.setVisibility(View.VISIBLE);
                waterLayout23.setVisibility(View.VISIBLE);
                waterLayout24.setVisibility(View.VISIBLE);
                waterLayout25.setVisibility(View.VISIBLE);

                break;
        }
        // Called for every input, including values with no matching case. setVisiGlass also
        // ignores values outside 1–25.
        setVisiGlass(maxGlass);
    }

    /**
     * Redraws the card from the stored day record. The stored volume may be a JSON array of
     * name/value objects, a string joined with the ~#~ separator, or a plain integer. The first or
     * only number becomes the day volume and decides how many slots are filled. The method also
     * publishes the shared total, and can replace the stored water size from a separator-joined
     * glass volume.
     */
    public void performtask() {
        // Reloads the record rather than reusing the one read by initView, so saves made by taps
        // since then are reflected.
        waterDetail = waterDB.getWaterDetailByDate(Utils.getTodayInitialDate(calendar.getTimeInMillis()));
        // Defaults to "0" when no record is returned. That value takes the plain-integer path and
        // yields volume 0.
        String waterVolString = "0";
        if (waterDetail != null) {
            waterVolString = waterDetail.getWaterVolume();
        }
        MyLogger.println("check<<<<<<<<<waterVolString<" + waterVolString);
        int waterVolume;
        // A null string, or one containing a brace, is read as a JSON array. Null becomes an empty
        // array and therefore volume 0.
        if (waterVolString == null || waterVolString.contains("{")) {
            try {
                JSONArray jsonArray = waterVolString == null ? new JSONArray() : new JSONArray(waterVolString);
                ArrayList<WaterItemEntity> listWaterItem = new ArrayList<>();

                // Each element must be an object with name and value keys. getString throws
                // JSONException for a missing key, which lands in the catch with volume 0.
                for (int i = 0; i < jsonArray.length(); i++) {
                    WaterItemEntity waterItem = new WaterItemEntity();
                    waterItem.setName(jsonArray.getJSONObject(i).getString("name"));
                    waterItem.setValue(jsonArray.getJSONObject(i).getString("value"));
                    listWaterItem.add(waterItem);
                }
                // Only the first item's value is used, e.g. [{"name":"water","value":"500"}] gives
                // 500. parseInt on a non-numeric value throws NumberFormatException, which this
                // catch does not handle.
                if (listWaterItem.size() > 0) {
                    waterVolume = Integer.parseInt(listWaterItem.get(0).getValue());
                } else {
                    waterVolume = 0;
                }
            } catch (JSONException e) {
                // Text that is not a JSON array ends here with volume 0, for example a single JSON
                // object.
                e.printStackTrace();
                waterVolume = 0;
            }
        } else if (waterVolString.contains("~#~")) {
            // The first piece is the volume, e.g. "750~#~8" gives 750. String.split drops trailing
            // empty strings, so a value made only of the separator yields an empty array and
            // volume 0.
            String vols[] = waterVolString.split("~#~");
            if (vols.length > 0) {
                waterVolume = Integer.parseInt(vols[0]);
                String goal = waterVolume + sharedDataNew.getWaterUnit();
                String text = goal + "/" + ((MAX_GLASS) * (sharedDataNew.getWaterGlassSize())) + "" + sharedDataNew.getWaterUnit();
                SpannableString waterGoalString = new SpannableString(text);

                waterGoalString.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(goal).length(), 0);
                waterGoalString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity.get(), R.color.colorWaterText)), 0, String.valueOf(waterVolume).length(), 0);
                waterGoalString.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(goal).length(), text.length(), 0);
                MyLogger.println("check<<<<<<textandprogresss===1=" + waterVolume);
                // Publishes the parsed volume as the shared day total for other readers of
                // AppSharedData.
                sharedData.setTotalWaterVol(waterVolume);
            } else {
                waterVolume = 0;
            }
        } else {
            // Plain form, e.g. "1000" gives 1000. A non-numeric string throws
            // NumberFormatException.
            waterVolume = Integer.parseInt(waterVolString);
            sharedData.setTotalWaterVol(waterVolume);
            String goal = totalWaterVolume + sharedDataNew.getWaterUnit();
            String text = goal + "/" + ((MAX_GLASS) * (sharedDataNew.getWaterGlassSize())) + "" + sharedDataNew.getWaterUnit() + "";
            SpannableString waterGoalString = new SpannableString(text);

            waterGoalString.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(goal).length(), 0);
            waterGoalString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity.get(), R.color.colorWaterText)), 0, String.valueOf(totalWaterVolume).length(), 0);
            waterGoalString.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(goal).length(), text.length(), 0);

            MyLogger.println("check<<<<<<textandprogresss===2=" + waterVolume);
        }

        // Full glasses by integer division, e.g. 1000 / 250 = 4 and 900 / 250 = 3, so a partly
        // drunk glass is not drawn. A volume of 0 leaves the count at 0 without dividing.
        int glassFilled = 0;
        MyLogger.println("check>>>>>>>>glassFilled1=" + glassFilled);
        if (waterVolume != 0) {
            glassFilled = waterVolume / waterglasssize;
        }
        MyLogger.println("check>>>>>>>>glassFilled2=" + glassFilled + "=====" + waterVolume + "====" + waterglasssize);
        // Starts equal to MAX_GLASS and is not changed, so every slot from 1 to MAX_GLASS is made
        // visible in the loop below.
        int glassToShow = MAX_GLASS;

        for (int i = 1; i <= MAX_GLASS; i++) {
            MyLogger.println("check>>>>>>>>glassFilled3=" + i + "===glassToShow==" + glassToShow + "===glassFilled=" + glassFilled);

            if (i <= glassToShow) {
                getWaterClickLayout(i).setVisibility(View.VISIBLE);
                // Slots up to the full-glass count are filled. For example, with 3 full and 8
                // slots, slots 1–3 fill and slots 4–8 get a transparent icon background. The icon
                // is null-checked in this branch only.
                if (i <= glassFilled) {
                    ImageView imageView = getImageView(i);
                    WaveLoadingView wave = getGlassWave(i);
                    // fillGlass leaves the wave at 100, the value the click handler later reads as
                    // a full slot.
                    fillGlass(wave);
                    if (imageView != null) {
                        if (Util.isDaskTheme(mActivity.get())) {
                            imageView.setImageResource(R.drawable.water_add_iconblack);
                        } else {
                            imageView.setImageResource(R.drawable.water_add_icon);
                        }
                    }
                } else {
                    // Clearing the background marks the slot as not drunk; its wave is left as it
                    // is.
                    getImageView(i).setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                getWaterClickLayout(i).setVisibility(View.INVISIBLE);
            }
        }
        // The next empty slot gets the add icon, e.g. slot 4 after 3 are full. When every slot is
        // full, glassFilled + 1 exceeds MAX_GLASS and nothing is set, so getImageView's slot-12
        // fallback for out-of-range positions is not reached.
        int glassTofill = glassFilled + 1;
        if (glassTofill <= MAX_GLASS) {
            if (Util.isDaskTheme(mActivity.get())) {
                getImageView(glassTofill).setImageResource(R.drawable.water_add_iconblack);
            } else {
                getImageView(glassTofill).setImageResource(R.drawable.water_add_icon);
            }
        }


        // Without a record, liquidVolume and liquidSize keep their values from the previous call
        // or their "0" defaults.
        if (waterDetail != null) {
            liquidVolume = waterDetail.getWaterVolume();
            liquidSize = waterDetail.getGlassVolume();
        }
        // A separator-joined glass volume overrides the stored water size only while
        // getWaterSetting is false. Its first piece, e.g. 300 from "300~#~8", is saved with
        // setWaterSize, and updateLiquidWave reads it back.
        if (liquidSize != null && liquidSize.contains("~#~") && !sharedData.getWaterSetting()) {
            String vols[] = liquidSize.split("~#~");
            if (vols.length > 0) {
                WATER_GLASS_VOLUME = Integer.parseInt(vols[0]);
                sharedData.setWaterSize(WATER_GLASS_VOLUME);
            }
        }

        MyLogger.println("Liquid Volume is == " + liquidVolume + "===" + liquidSize + "===" + System.currentTimeMillis() + "===" + waterDetail.getDate());
        // For a separator-joined volume, the shared total becomes the first piece. Otherwise
        // totalWaterVolume and the shared total take the volume parsed at the start of the method.
        if (liquidVolume.contains("~#~")) {
            vols = liquidVolume.split("~#~");
            if (vols.length > 0) {
                totalWaterVolume += Integer.parseInt(vols[0]);

                // The same first piece parsed again, for the shared total; a non-numeric piece
                // throws NumberFormatException.
                int myval = Integer.parseInt(vols[0]);
                String goal = waterglasssize + sharedDataNew.getWaterUnit();
                String text = goal + "/" + ((MAX_GLASS) * (sharedDataNew.getWaterGlassSize())) + "" + sharedDataNew.getWaterUnit();
                SpannableString waterGoalString = new SpannableString(text);

                waterGoalString.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(goal).length(), 0);
                waterGoalString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity.get(), R.color.colorWaterText)), 0, String.valueOf(waterglasssize).length(), 0);
                waterGoalString.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(goal).length(), text.length(), 0);

                MyLogger.println("check<<<<<<textandprogresss===3=" + myval);
                sharedData.setTotalWaterVol(myval);
            }
        } else {
            totalWaterVolume = waterVolume;
            String goal = totalWaterVolume + sharedDataNew.getWaterUnit();
            String text = goal + "/" + ((MAX_GLASS) * (sharedDataNew.getWaterGlassSize())) + "" + sharedDataNew.getWaterUnit();

            SpannableString waterGoalString = new SpannableString(text);

            waterGoalString.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(goal).length(), 0);
            waterGoalString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity.get(), R.color.colorWaterText)), 0, String.valueOf(totalWaterVolume).length(), 0);
            waterGoalString.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(goal).length(), text.length(), 0);
            MyLogger.println("check<<<<<<textandprogresss===4=" + totalWaterVolume);
            // The shared total ends equal to the volume that decided how many slots were filled.
            sharedData.setTotalWaterVol(totalWaterVolume);
        }
        // Passing 0 only reloads WATER_GLASS_VOLUME from AppSharedData and logs. Nothing is saved.
        updateLiquidWave(0);

        // Runs last, so every slot from 1 to MAX_GLASS ends with the theme's add icon, replacing
        // the icons set above. The filled state stays visible through the wave level and icon
        // background.
        for (int i = 1; i <= MAX_GLASS; i++) {
            if (Util.isDaskTheme(mActivity.get())) {
                getImageView(i).setImageResource(R.drawable.water_add_iconblack);
            } else {
                getImageView(i).setImageResource(R.drawable.water_add_icon);
            }
        }

    }

    /**
     * A nonzero save writes three values into the day record and saves it. They are the current
     * waterVol, a glass count of waterGoal / WATER_GLASS_VOLUME (e.g. 2000 / 250 = 8), and the
     * stored size. A zero save only refreshes the glass size.
     */
    private void updateLiquidWave(int save) {
        // The size is always reloaded first, so the count written below uses the value last stored
        // with setWaterSize.
        WATER_GLASS_VOLUME = sharedData.getWaterSize();
        MyLogger.println("check<<water<1<<water=" + (waterVol / WATER_GLASS_VOLUME) + "==" + waterGoal + "=====" + totalWaterVolume + "==total_glass_valume==" + WATER_GLASS_VOLUME);
        if (save != 0) {
            waterDetail.setWaterVolume(waterVol + "");
            // Integer division drops any remainder, e.g. a goal of 2100 with 250 per glass still
            // records 8 glasses.
            waterDetail.setGlassNumber((waterGoal / WATER_GLASS_VOLUME));
            waterDetail.setGlassVolume(sharedData.getWaterSize() + "");
            saveWaterDetail(waterDetail);
        }
    }


    /**
     * Inserts or updates the day row keyed by the record's date. It sends the completion action
     * when the DAO reports a positive result. A null record is replaced by a new empty one. A null
     * date is filled with the key for the current time, not the card's calendar.
     */
    private void saveWaterDetail(WaterLogsEntity.WaterEntity waterDetail) {
        if (waterDetail == null) {
            WaterLogsEntity wl = new WaterLogsEntity();
            // WaterEntity is a non-static inner class, so it has to be created through a
            // WaterLogsEntity instance.
            waterDetail = wl.new WaterEntity();
        }
        if (waterDetail.getDate() == null) {
            waterDetail.setDate(Utils.getTodayInitialDate(System.currentTimeMillis()) + "");
        }
        // Every save stamps the current user's email from UserDetailEntity, overwriting any email
        // already on the record.
        waterDetail.setEmail(UserDetailEntity.getInstance(mActivity.get()).getEmail());
        // The date string must parse as a long, or Long.parseLong throws NumberFormatException. A
        // nonzero result from isWaterExist is used as the row id for an update; 0 leads to an
        // insert.
        long dataExists = waterDB.isWaterExist(Long.parseLong(waterDetail.getDate()));
        long insert = -1;
        if (dataExists != 0) {
            waterDetail.setId(dataExists);
            insert = waterDB.updateWaterDetail(waterDetail, true, "waterhandler");
        } else {
            insert = waterDB.insertWater(waterDetail, true);

        }
        // Only a positive DAO result sends the action. eventTrigger is created at the start of
        // each tap, which runs before this method is reached from the click handler.
        if (insert > 0) {
            eventTrigger.sendAction("Complete", "5JZ2ADN9T");
        }

    }

    /**
     * Adds a timed entry to waterDBwithTime only when type is nonzero; type 0, used when emptying,
     * only logs. The same null-record and null-date defaults as saveWaterDetail apply. The
     * existence check on the position is logged but does not change what happens.
     */
    private void saveWaterTimeDetail(WaterLogsEntity.WaterEntity waterDetail, int type) {
        if (waterDetail == null) {
            WaterLogsEntity wl = new WaterLogsEntity();
            waterDetail = wl.new WaterEntity();
        }
        if (waterDetail.getDate() == null) {
            waterDetail.setDate(Utils.getTodayInitialDate(System.currentTimeMillis()) + "");
        }
        waterDetail.setEmail(UserDetailEntity.getInstance(mActivity.get()).getEmail());
        boolean dataExists = waterDBwithTime.isDataExistsTime(waterDetail.getPosition());
        MyLogger.println("Water detail Exists handler5 ==" + dataExists + "===" + waterDetail.getPosition() + "====" + type);
        if (type == 0) {
            MyLogger.println("Water detail Exists handler5 =if=0===" + waterDetail.getPosition());
        } else {
            waterDBwithTime.insertWater(waterDetail, true);
        }
        MyLogger.println("Water detail Exists handler5 =else=" + dataExists + "===" + waterDetail.getPosition());

    }


    /**
     * Sets an amplitude ratio of 20, then steps the progress from 0 to 100 in one pass, ending at
     * 100. A null wave is skipped.
     */
    private void fillGlass(WaveLoadingView wave) {
        if (wave != null) {
            wave.setAmplitudeRatio(20);
            for (int i = 0; i <= 100; i++) {
                wave.setProgressValue(i);
            }
        }
    }


    /**
     * Steps the progress from 100 down to 0, ending at 0, which the fill path treats as a slot
     * that still needs filling. A null wave is skipped.
     */
    private void emptyGlass(WaveLoadingView wave, int pos) {
        if (wave != null) {
            for (int i = 100; i >= 0; i--) {
                wave.setProgressValue(i);
            }
        }
    }

    /**
     * Maps a 1-based slot position to its icon view. Positions above MAX_GLASS return image12, and
     * 0 or a negative position returns null.
     */
    private ImageView getImageView(int pos) {
        if (pos > MAX_GLASS) {
            return image12;
        }
        switch (pos) {
            case 1:
                return image1;

            case 2:
                return image2;

            case 3:
                return image3;

            case 4:
                return image4;

            case 5:
                return image5;

            case 6:
                return image6;

            case 7:
                return image7;

            case 8:
                return image8;

            case 9:
                return image9;
            case 10:
                return image10;
            case 11:
                return image11;
            case 12:
                return image12;
            case 13:
                return image13;
            case 14:
                return image14;
            case 15:
                return image15;

            case 16:
                return image16;
            case 17:
                return image17;
            case 18:
                return image18;
            case 19:
                return image19;
            case 20:
                return image20;
            case 21:
                return image21;
            case 22:
                return image22;
            case 23:
                return image23;
            case 24:
                return image24;
            case 25:
                return image25;

        }
        return null;
    }


    /**
     * Maps a 1-based slot position to its wave view. Positions above MAX_GLASS return wave12, and
     * 0 or a negative position returns null.
     */
    private WaveLoadingView getGlassWave(int pos) {
        MyLogger.println("WaveLoading>>>>>water>>>>1 " + pos);
        if (pos > MAX_GLASS) {
            return wave12;
        }
        switch (pos) {
            case 1:
                return wave1;

            case 2:
                return wave2;

            case 3:
                return wave3;

            case 4:
                return wave4;

            case 5:
                return wave5;

            case 6:
                return wave6;

            case 7:
                return wave7;

            case 8:
                return wave8;

            case 9:
                return wave9;
            case 10:
                return wave10;
            case 11:
                return wave11;
            case 12:
                return wave12;
            case 13:
                return wave13;
            case 14:
                return wave14;
            case 15:
                return wave15;

            case 16:
                return wave16;
            case 17:
                return wave17;
            case 18:
                return wave18;
            case 19:
                return wave19;
            case 20:
                return wave20;
            case 21:
                return wave21;
            case 22:
                return wave22;
            case 23:
                return wave23;
            case 24:
                return wave24;
            case 25:
                return wave25;

        }
        return null;
    }

    /**
     * Maps a 1-based slot position to its tap layout. Positions above MAX_GLASS return
     * waterLayout12, and 0 or a negative position returns null.
     */
    private RelativeLayout getWaterClickLayout(int pos) {
        if (pos > MAX_GLASS) {
            return waterLayout12;
        }
        switch (pos) {
            case 1:
                return waterLayout1;

            case 2:
                return waterLayout2;

            case 3:
                return waterLayout3;

            case 4:
                return waterLayout4;

            case 5:
                return waterLayout5;

            case 6:
                return waterLayout6;

            case 7:
                return waterLayout7;

            case 8:
                return waterLayout8;

            case 9:
                return waterLayout9;
            case 10:
                return waterLayout10;
            case 11:
                return waterLayout11;
            case 12:
                return waterLayout12;
            case 13:
                return waterLayout13;
            case 14:
                return waterLayout14;
            case 15:
                return waterLayout15;

            case 16:
                return waterLayout16;
            case 17:
                return waterLayout17;
            case 18:
                return waterLayout18;
            case 19:
                return waterLayout19;
            case 20:
                return waterLayout20;
            case 21:
                return waterLayout21;
            case 22:
                return waterLayout22;
            case 23:
                return waterLayout23;
            case 24:
                return waterLayout24;
            case 25:
                return waterLayout25;

        }
        return null;
    }

    /**
     * Handles taps on the settings button and on all 25 slots. A slot tap that passes the debounce
     * either empties, when the slot's wave reads 100, or fills every slot up to the tapped one.
     * Both paths store the new total as whole glasses, save the day record and post a refresh.
     */
    View.OnClickListener waterClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A new trigger is made on every tap, tied to whatever activity the weak reference
            // holds at that moment.
            eventTrigger=new MevoEventTrigger(mActivity.get(),"WaterHandler");
            if (view == tv_water_setting) {
                // CurrentSetting is set before DashboardSettingsInside starts, so it already holds
                // the water settings type when that activity opens.
                AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.water;
                mActivity.get().startActivity(new Intent(mActivity.get(), DashboardSettingsInside.class));

            } else {
                // Only the default branch exists, so every view other than the settings button
                // takes the slot path.
                switch (view.getId()) {
                    default:
                        // Taps less than 1000 ms after the last accepted one are dropped, e.g.
                        // accepted at t, ignored at t + 600, accepted at t + 1200. Only accepted
                        // taps move waterClickedTime.
                        if (System.currentTimeMillis() - waterClickedTime < 1000) {
                            return;
                        }
                        waterClickedTime = System.currentTimeMillis();
                        try {
                            // The tag set in initView gives the position. Any failure, such as a
                            // missing tag, falls back to 0.
                            clickPosition = Integer.parseInt(view.getTag().toString());
                            MyLogger.println("Water Clicked Value is =1= " + clickPosition);
                        } catch (Exception e) {
                            MyLogger.println("Water Clicked Value is =2= " + e.toString());
                            clickPosition = 0;
                        }
                        // The tapped slot's wave level picks the branch: exactly 100 means full
                        // and leads to emptying, any other value leads to filling.
                        int glassfullPer = getGlassWave(clickPosition).getProgressValue();
                        // Resets every shown slot's icon to the theme's add icon before either
                        // branch runs.
                        for (int i = 1; i <= MAX_GLASS; i++) {
                            if (Util.isDaskTheme(mActivity.get())) {
                                getImageView(i).setImageResource(R.drawable.water_add_iconblack);
                            } else {
                                getImageView(i).setImageResource(R.drawable.water_add_icon);
                            }
                        }
                        // Tapping a full glass empties it and every glass after it
                        if (glassfullPer == 100) {

                            // Empties from the tapped slot through the last one. Later slots lose
                            // their icon background now; the tapped one loses it only after the
                            // delay.
                            for (int i = clickPosition; i <= MAX_GLASS; i++) {
                                WaveLoadingView wave = getGlassWave(i);
                                emptyGlass(wave, i);
                                if (i != clickPosition) {
                                    getImageView(i).setBackgroundColor(Color.TRANSPARENT);
                                }

                            }
                            // After 500 ms the tapped and later slots get amplitude 0, and the
                            // tapped icon is reset. new Handler() binds to the calling thread's
                            // looper, which is the UI thread for a click, so runOnUiThread runs at
                            // once there. clickPosition is read when the runnable runs. The
                            // one-second debounce means no other accepted tap can change it within
                            // those 500 ms.
                            try {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        mActivity.get().runOnUiThread(new Runnable() {
                                            public void run() {
                                                for (int i = clickPosition; i <= MAX_GLASS; i++) {
                                                    int mostly = MIN_GLASS;

                                                    getGlassWave(i).setAmplitudeRatio(0);

                                                }
                                                getImageView(clickPosition).setBackgroundColor(Color.TRANSPARENT);
                                                if (Util.isDaskTheme(mActivity.get())) {
                                                    getImageView(clickPosition).setImageResource(R.drawable.water_add_iconblack);
                                                } else {
                                                    getImageView(clickPosition).setImageResource(R.drawable.water_add_icon);
                                                }
                                            }
                                        });
                                    }
                                }, 500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Tapping full slot n keeps only the n − 1 slots before it, e.g. slot
                            // 3 at 250 per glass gives 500, and tapping slot 1 gives 0.
                            int totalInGlass = (clickPosition - 1) * waterglasssize;
                            MyLogger.println("checkvalue>>>>>>>here>>>" + totalInGlass);
                            // The record loaded earlier is changed in place and then saved, so its
                            // id and date carry over.
                            waterDetail.setWaterVolume("" + totalInGlass);
                            String goal = totalInGlass + sharedDataNew.getWaterUnit();
                            String text = goal + "/" + ((MAX_GLASS) * (sharedDataNew.getWaterGlassSize())) + "" + sharedDataNew.getWaterUnit();
                            SpannableString waterGoalString = new SpannableString(text);

                            waterGoalString.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(goal).length(), 0);
                            waterGoalString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity.get(), R.color.colorWaterText)), 0, String.valueOf(totalInGlass).length(), 0);
                            waterGoalString.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(goal).length(), text.length(), 0);
                            MyLogger.println("check<<<<<<textandprogresss===5=" + MAX_GLASS + "===" + (sharedDataNew.getWaterGlasses()) * (sharedDataNew.getWaterGlassSize()));

                            // Publishes the new total so readers of AppSharedData match the card.
                            sharedData.setTotalWaterVol(totalInGlass);
                            // Glass count and size come from SettingSharedData, and the position
                            // records which slot was tapped.
                            waterDetail.setGlassNumber(sharedDataNew.getWaterGlasses());
                            waterDetail.setGlassVolume(sharedDataNew.getWaterGlassSize() + "");
                            waterDetail.setPosition(clickPosition + "");
                            // The day row is saved first, then the timed detail, then the refresh
                            // is scheduled.
                            saveWaterDetail(waterDetail);
                            // Type 0: emptying adds no timed entry.
                            saveWaterTimeDetail(waterDetail, 0);
                            // Posts the refresh event one second later.
                            setValueInGraph();

                        } else {
                            // Plays the fill sound and releases each tap's player when its
                            // playback completes.
                            MediaPlayer mp = MediaPlayer.create(mActivity.get(), R.raw.water_fill);
                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer player) {
                                    player.release();
                                }
                            });
                            mp.start();
                            MyLogger.println("Water Clicked Value is =3= " + glassfullPer);
                            for (int i = 1; i <= clickPosition + 1; i++) {
                                MyLogger.println("Water Clicked Value is =4= " + i);
                            }
                            // Fills every slot up to the tapped one whose wave reads 0 and leaves
                            // full ones alone. For example, with 3 full, tapping slot 5 fills
                            // slots 4 and 5. The icon background of each of those slots is
                            // cleared.
                            for (int i = 1; i <= clickPosition; i++) {
                                WaveLoadingView wave = getGlassWave(i);
                                if (wave.getProgressValue() == 0) {
                                    fillGlass(wave);
                                }
                                getImageView(i).setBackgroundResource(0);
                            }
                            // The slot after the tapped one gets the add icon when it exists
                            // within MAX_GLASS.
                            int valueFor = clickPosition + 1;
                            if (valueFor <= MAX_GLASS) {
                                if (Util.isDaskTheme(mActivity.get())) {
                                    getImageView(valueFor).setImageResource(R.drawable.water_add_iconblack);
                                } else {
                                    getImageView(valueFor).setImageResource(R.drawable.water_add_icon);
                                }
                            }

                            // The total is whole glasses up to the tap, e.g. slot 5 at 250 gives
                            // 1250, whatever was stored before.
                            int totalInGlass = clickPosition * waterglasssize;
                            waterDetail.setWaterVolume("" + totalInGlass);
                            String goal = totalInGlass + sharedDataNew.getWaterUnit();
                            String text = goal + "/" + ((MAX_GLASS) * (sharedDataNew.getWaterGlassSize())) + "" + sharedDataNew.getWaterUnit();
                            SpannableString waterGoalString = new SpannableString(text);

                            waterGoalString.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(goal).length(), 0);
                            waterGoalString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity.get(), R.color.colorWaterText)), 0, String.valueOf(totalInGlass).length(), 0);
                            waterGoalString.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(goal).length(), text.length(), 0);

                            MyLogger.println("check<<<<<<textandprogresss===5=" + MAX_GLASS);

                            sharedData.setTotalWaterVol(totalInGlass);
                            waterDetail.setGlassNumber(sharedDataNew.getWaterGlasses());
                            waterDetail.setGlassVolume(sharedDataNew.getWaterGlassSize() + "");
                            waterDetail.setPosition(clickPosition + "");
                            // Saves the day row with the new volume, glass count, size and
                            // position.
                            saveWaterDetail(waterDetail);
                            // Type 1 inserts a timed entry for this fill into waterDBwithTime.
                            saveWaterTimeDetail(waterDetail, 1);
                            // Posts the refresh event one second after this save.
                            setValueInGraph();

                            MyLogger.println("check<<water<2<<" + waterGoal + "=====" + totalInGlass);
                        }


                        break;
                }
            }
        }
    };

    /**
     * Each row holds five slots: 1–5 show one row, 6–10 two rows, and so on up to 21–25, which
     * shows all five. Unused rows are GONE, so they take no space. A value of 0 or less, or above
     * 25, changes no row.
     */
    private void setVisiGlass(int maxGlass) {
        if (maxGlass > 0 && maxGlass <= 5) {
            ln_firstRow.setVisibility(View.VISIBLE);
            ln_secondRow.setVisibility(View.GONE);
            ln_thirdRow.setVisibility(View.GONE);
            ln_FourthRow.setVisibility(View.GONE);
            ln_FiftRow.setVisibility(View.GONE);
        } else if (5 < maxGlass && maxGlass <= 10) {
            ln_firstRow.setVisibility(View.VISIBLE);
            ln_secondRow.setVisibility(View.VISIBLE);
            ln_thirdRow.setVisibility(View.GONE);
            ln_FourthRow.setVisibility(View.GONE);
            ln_FiftRow.setVisibility(View.GONE);
        } else if (10 < maxGlass && maxGlass <= 15) {
            ln_firstRow.setVisibility(View.VISIBLE);
            ln_secondRow.setVisibility(View.VISIBLE);
            ln_thirdRow.setVisibility(View.VISIBLE);
            ln_FourthRow.setVisibility(View.GONE);
            ln_FiftRow.setVisibility(View.GONE);
        } else if (15 < maxGlass && maxGlass <= 20) {
            ln_firstRow.setVisibility(View.VISIBLE);
            ln_secondRow.setVisibility(View.VISIBLE);
            ln_thirdRow.setVisibility(View.VISIBLE);
            ln_FourthRow.setVisibility(View.VISIBLE);
            ln_FiftRow.setVisibility(View.GONE);
        } else if (20 < maxGlass && maxGlass <= 25) {
            ln_firstRow.setVisibility(View.VISIBLE);
            ln_secondRow.setVisibility(View.VISIBLE);
            ln_thirdRow.setVisibility(View.VISIBLE);
            ln_FourthRow.setVisibility(View.VISIBLE);
            ln_FiftRow.setVisibility(View.VISIBLE);
        }
    }
    /**
     * After one second, posts a SetFragmentWithoutPager event on the default EventBus, using the
     * looper of the calling thread. Repeated saves each schedule their own event.
     */
    private void setValueInGraph() {
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(
                        new SetFragmentWithoutPager("water Handler"));
            }
        }, 1000);
    }
}
