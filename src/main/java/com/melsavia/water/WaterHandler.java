/*
 * Drives a dashboard card that shows today's water intake as a grid of up to 25 glasses. Each
 * glass is made of a wave view, an image overlay and a clickable layout, and all three share one
 * index from 1 to 25. The constructor builds the data objects and calls initView, which reads
 * today's stored record, works out the glass size and the glass count (MAX_GLASS), and shows that
 * many glasses in rows of five. performtask reloads the record, parses its stored amount from one
 * of three text forms, fills that many glasses, and writes the "drunk/target" label and the
 * progress bar. A click on a glass fills every glass up to it, or empties it and every later glass
 * if it is already full, and then saves the new total through saveWaterDetail.
 */
package com.melsavia.water;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.AppConstants;
import com.melsavia.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.melsavia.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.Utils;
import com.melsavia.social.LoginAuthenticator;
import com.melsavia.social.MevoEventTrigger;
import com.melsavia.userlogin.UserDetailEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Extends the dashboard adapter's view holder, so the adapter can bind it as one card. It is built
 * with the host activity and the card's inflated view, and all view lookups happen once, during
 * construction.
 */
public class WaterHandler extends DashboardCustomAdapter.ViewHolder {
    /**
     * Both are set in initView to the same value: the saved goal divided by the saved glass size,
     * truncated, or 15 when the glass size is 0. For example, 2000 / 250 gives 8, and 2100 / 250
     * also gives 8. MAX_GLASS bounds every loop over glasses, and it decides when the index
     * lookups fall back to the twelfth view.
     */
    int MIN_GLASS, MAX_GLASS;
    /**
     * The card's root view passed to the constructor; every findViewById in initView searches
     * inside it.
     */
    View view;
    /**
     * Host activity, used as the context for the DAO, the settings stores, the sound and the
     * colors, and to start the settings screen.
     */
    Activity mActivity;
    /**
     * Reads today's record by its start-of-day key, and inserts or updates it in saveWaterDetail.
     */
    WaterDaoImpl waterDB;
    /**
     * Holds the running total (setTotalWaterVol), the working glass size
     * (getWaterSize/setWaterSize) and the water-setting flag. The goal, glass size, glass count
     * and unit are read from sharedDataNew instead.
     */
    AppSharedData sharedData;
    /**
     * Receives a fixed completion action after a save that returns a positive id.
     */
    MevoEventTrigger eventTrigger;
    LoginAuthenticator authenticator;
    /**
     * Today's record. It is loaded in initView and again in performtask. The click handler changes
     * and saves this same object, so after an update its id stays set for later saves.
     */
    WaterLogsEntity.WaterEntity waterDetail;
    /**
     * Shows text of the form "<drunk><unit>/<target><unit>". The drunk part is drawn at full size
     * and the slash plus target at 60% size.
     */
    TextView waterVolLbl;

    float waterDrink;
    /**
     * Read by updateLiquidWave. performtask declares a local variable with the same name, so the
     * assignments in performtask go to that local and not to this field.
     */
    int waterVol;
    /**
     * Copied from the goal setting after initView, so it includes any goal that initView
     * recomputed from today's record. The progress bar uses it as its maximum.
     */
    int waterGoal;
    /**
     * Amount last shown by performtask, used as the progress in updateLiquidWave. It starts at 0,
     * so the plain-integer branch of performtask labels 0 on its first run until the later block
     * assigns it.
     */
    int totalWaterVolume = 0;
    SettingSharedData sharedDataNew;
    /**
     * The bar's maximum is waterGoal and its progress is the drunk amount, in the same units as
     * the stored amounts.
     */
    ProgressBar progressbar_water;
    /**
     * firstRow is bound to the same layout as ln_firstRow. tv_water_setting is the row whose click
     * opens the settings screen instead of changing a glass.
     */
    LinearLayout firstRow, tv_water_setting;
    /**
     * The same number in the wave, image and layout groups belongs to the same glass. The wave's
     * progress marks a glass full at 100 and empty at 0.
     */
    WaveLoadingView wave1, wave2, wave3, wave4, wave5, wave6, wave7, wave8, wave9, wave10,
            wave11, wave12, wave13, wave14, wave15, wave16, wave17, wave18, wave19, wave20,
            wave21, wave22, wave23, wave24, wave25;
    /**
     * Overlays drawn on each glass. The picture is either the mask or the add icon, and a gray
     * background marks an empty glass.
     */
    ImageView image1, image2, image3, image4, image5, image6, image7, image8, image9, image10,
            image11, image12, image13, image14, image15, image16, image17, image18, image19, image20,
            image21, image22, image23, image24, image25;

    ImageView water_icon;
    /**
     * Five rows of five glasses each. setVisiGlass shows only the rows that the glass count
     * reaches.
     */
    LinearLayout ln_firstRow, ln_secondRow, ln_thirdRow, ln_FourthRow, ln_FiftRow;
    /**
     * Clickable containers for the glasses. Each is tagged with its glass number in initView, and
     * setGlassInDrink and performtask set their visibility.
     */
    RelativeLayout waterLayout1, waterLayout2, waterLayout3, waterLayout4,
            waterLayout5, waterLayout6, waterLayout7, waterLayout8, waterLayout9, waterLayout10,
            waterLayout11, waterLayout12, waterLayout13, waterLayout14, waterLayout15,
            waterLayout16, waterLayout17, waterLayout18, waterLayout19, waterLayout20,
            waterLayout21, waterLayout22, waterLayout23, waterLayout24, waterLayout25;

    /**
     * Binds all views, works out the glass size and glass count from today's record and the
     * settings, shows that many glasses, and wires up the clicks. It reads mActivity and
     * sharedDataNew, so the constructor must assign both before calling it.
     */
    private void initView(View view) {
        firstRow = (LinearLayout) view.findViewById(R.id.ln_firstRow);
        wave1 = (WaveLoadingView) view.findViewById(R.id.wave1);
        wave2 = (WaveLoadingView) view.findViewById(R.id.wave2);
        wave3 = (WaveLoadingView) view.findViewById(R.id.wave3);
        wave4 = (WaveLoadingView) view.findViewById(R.id.wave4);
        wave5 = (WaveLoadingView) view.findViewById(R.id.wave5);
        wave6 = (WaveLoadingView) view.findViewById(R.id.wave6);
        wave7 = (WaveLoadingView) view.findViewById(R.id.wave7);
        wave8 = (WaveLoadingView) view.findViewById(R.id.wave8);
        wave9 = (WaveLoadingView) view.findViewById(R.id.wave9);
        wave10 = (WaveLoadingView) view.findViewById(R.id.wave10);
        wave11 = (WaveLoadingView) view.findViewById(R.id.wave11);
        wave12 = (WaveLoadingView) view.findViewById(R.id.wave12);
        wave13 = (WaveLoadingView) view.findViewById(R.id.wave13);
        wave14 = (WaveLoadingView) view.findViewById(R.id.wave14);
        wave15 = (WaveLoadingView) view.findViewById(R.id.wave15);
        wave16 = (WaveLoadingView) view.findViewById(R.id.wave16);
        wave17 = (WaveLoadingView) view.findViewById(R.id.wave17);
        wave18 = (WaveLoadingView) view.findViewById(R.id.wave18);
        wave19 = (WaveLoadingView) view.findViewById(R.id.wave19);
        wave20 = (WaveLoadingView) view.findViewById(R.id.wave20);
        wave21 = (WaveLoadingView) view.findViewById(R.id.wave21);
        wave22 = (WaveLoadingView) view.findViewById(R.id.wave22);
        wave23 = (WaveLoadingView) view.findViewById(R.id.wave23);
        wave24 = (WaveLoadingView) view.findViewById(R.id.wave24);
        wave25 = (WaveLoadingView) view.findViewById(R.id.wave25);

        image1 = (ImageView) view.findViewById(R.id.iv_water1);
        image2 = (ImageView) view.findViewById(R.id.iv_water2);
        image3 = (ImageView) view.findViewById(R.id.iv_water3);
        image4 = (ImageView) view.findViewById(R.id.iv_water4);
        image5 = (ImageView) view.findViewById(R.id.iv_water5);
        image6 = (ImageView) view.findViewById(R.id.iv_water6);
        image7 = (ImageView) view.findViewById(R.id.iv_water7);
        image8 = (ImageView) view.findViewById(R.id.iv_water8);
        image9 = (ImageView) view.findViewById(R.id.iv_water9);
        image10 = (ImageView) view.findViewById(R.id.iv_water10);
        image11 = (ImageView) view.findViewById(R.id.iv_water11);
        image12 = (ImageView) view.findViewById(R.id.iv_water12);
        image13 = (ImageView) view.findViewById(R.id.iv_water13);
        image14 = (ImageView) view.findViewById(R.id.iv_water14);
        image15 = (ImageView) view.findViewById(R.id.iv_water15);
        image16 = (ImageView) view.findViewById(R.id.iv_water16);
        image17 = (ImageView) view.findViewById(R.id.iv_water17);
        image18 = (ImageView) view.findViewById(R.id.iv_water18);
        image19 = (ImageView) view.findViewById(R.id.iv_water19);
        image20 = (ImageView) view.findViewById(R.id.iv_water20);
        image21 = (ImageView) view.findViewById(R.id.iv_water21);
        image22 = (ImageView) view.findViewById(R.id.iv_water22);
        image23 = (ImageView) view.findViewById(R.id.iv_water23);
        image24 = (ImageView) view.findViewById(R.id.iv_water24);
        image25 = (ImageView) view.findViewById(R.id.iv_water25);


        water_icon = (ImageView) view.findViewById(R.id.water_icon);
        waterLayout1 = (RelativeLayout) view.findViewById(R.id.rl_water1);
        waterLayout2 = (RelativeLayout) view.findViewById(R.id.rl_water2);
        waterLayout3 = (RelativeLayout) view.findViewById(R.id.rl_water3);
        waterLayout4 = (RelativeLayout) view.findViewById(R.id.rl_water4);
        waterLayout5 = (RelativeLayout) view.findViewById(R.id.rl_water5);
        waterLayout6 = (RelativeLayout) view.findViewById(R.id.rl_water6);
        waterLayout7 = (RelativeLayout) view.findViewById(R.id.rl_water7);
        waterLayout8 = (RelativeLayout) view.findViewById(R.id.rl_water8);
        waterLayout9 = (RelativeLayout) view.findViewById(R.id.rl_water9);
        waterLayout10 = (RelativeLayout) view.findViewById(R.id.rl_water10);
        waterLayout11 = (RelativeLayout) view.findViewById(R.id.rl_water11);
        waterLayout12 = (RelativeLayout) view.findViewById(R.id.rl_water12);
        waterLayout13 = (RelativeLayout) view.findViewById(R.id.rl_water13);
        waterLayout14 = (RelativeLayout) view.findViewById(R.id.rl_water14);
        waterLayout15 = (RelativeLayout) view.findViewById(R.id.rl_water15);
        waterLayout16 = (RelativeLayout) view.findViewById(R.id.rl_water16);
        waterLayout17 = (RelativeLayout) view.findViewById(R.id.rl_water17);
        waterLayout18 = (RelativeLayout) view.findViewById(R.id.rl_water18);
        waterLayout19 = (RelativeLayout) view.findViewById(R.id.rl_water19);
        waterLayout20 = (RelativeLayout) view.findViewById(R.id.rl_water20);
        waterLayout21 = (RelativeLayout) view.findViewById(R.id.rl_water21);
        waterLayout22 = (RelativeLayout) view.findViewById(R.id.rl_water22);
        waterLayout23 = (RelativeLayout) view.findViewById(R.id.rl_water23);
        waterLayout24 = (RelativeLayout) view.findViewById(R.id.rl_water24);
        waterLayout25 = (RelativeLayout) view.findViewById(R.id.rl_water25);

        // Each row holds five consecutive glasses. The first row holds 1 to 5, the second 6 to 10,
        // and so on up to the fifth row with 21 to 25.
        ln_firstRow = (LinearLayout) view.findViewById(R.id.ln_firstRow);
        ln_secondRow = (LinearLayout) view.findViewById(R.id.ln_secondRow);
        ln_thirdRow = (LinearLayout) view.findViewById(R.id.ln_thirdRow);
        ln_FourthRow = (LinearLayout) view.findViewById(R.id.ln_FourthRow);
        ln_FiftRow = (LinearLayout) view.findViewById(R.id.ln_FiftRow);
        tv_water_setting = (LinearLayout) view.findViewById(R.id.tv_water_setting);

        // A new DAO replaces the one the constructor has just created; both are built from the
        // same activity.
        waterDB = new WaterDaoImpl(mActivity);
        // The key is the start-of-day value that Utils gives for the current time. An id of 0 is
        // treated as no saved record for today, which leaves the saved goal and glass size
        // unchanged.
        waterDetail = waterDB.getWaterDetailByDate(Utils.getTodayInitialDate(System.currentTimeMillis()));
        if ((waterDetail.getId()) != 0) {
            // If the record has its own glass volume, the goal becomes the glass count times that
            // volume, and that volume becomes the saved glass size. For example, 8 glasses of
            // "250" give a goal of 2000 and a size of 250. A "0" volume keeps the saved size and
            // only recomputes the goal. parseInt throws on any volume text that is not a plain
            // integer.
            if (!waterDetail.getGlassVolume().equalsIgnoreCase("0")) {
                int resultvalume = waterDetail.getGlassNumber() * Integer.parseInt(waterDetail.getGlassVolume());
                sharedDataNew.setWaterGoal(resultvalume);
                sharedDataNew.setWaterGlassSize(Integer.parseInt(waterDetail.getGlassVolume()));
            } else {
                sharedDataNew.setWaterGoal(waterDetail.getGlassNumber() * sharedDataNew.getWaterGlassSize());
            }
        }

        // A goal smaller than one glass, such as 200 / 250 = 0, or more than 25 glasses, such as
        // 7000 / 250 = 28, matches no case in setGlassInDrink or setVisiGlass. In that case the
        // glass and row visibility stay as the layout set them.
        if (sharedDataNew.getWaterGlassSize() != 0) {
            MIN_GLASS = sharedDataNew.getWaterGoal() / sharedDataNew.getWaterGlassSize();
            MAX_GLASS = sharedDataNew.getWaterGoal() / sharedDataNew.getWaterGlassSize();
        } else {
            MIN_GLASS = 15;
            MAX_GLASS = 15;
        }
        // Must run after MAX_GLASS is set. It shows glasses 1 to MAX_GLASS and then the rows that
        // contain them.
        setGlassInDrink(MAX_GLASS);

        // waterglasssize drives the click totals and the count of full glasses in performtask.
        // When no size is saved it falls back to 250, while MAX_GLASS in the same case falls back
        // to 15.
        if (sharedDataNew.getWaterGlassSize() != 0) {
            waterglasssize = sharedDataNew.getWaterGlassSize();
        } else {
            waterglasssize = 250;
        }
        // Starts equal to waterglasssize. performtask may overwrite it from a "~#~" glass volume,
        // and updateLiquidWave reloads it from getWaterSize.
        WATER_GLASS_VOLUME = waterglasssize;

        // Bound after the glass setup; nothing above reads either view.
        progressbar_water = (ProgressBar) view.findViewById(R.id.progressbar_water);
        waterVolLbl = (TextView) view.findViewById(R.id.tv_waterVol);

        // The tag is the glass number that the click handler reads back with getTag().toString().
        // Changing a tag changes which glasses a click fills or empties and the total it saves.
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

        // One listener serves all 25 glasses and the settings row. It tells them apart by view
        // identity and by tag.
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
        tv_water_setting.setOnClickListener(waterClickListner);
    }

    /**
     * Shows glasses 1 to n and makes the others INVISIBLE, which keeps their slots so the shown
     * glasses stay in place within a row. For example, n = 8 shows 1 to 8 and hides 9 to 25. An n
     * outside 1 to 25 matches no case and leaves every glass as it was.
     */
    private void setGlassInDrink(int n) {
        switch (n) {
            // Each case writes all 25 layouts, so calling this again with a smaller n hides
            // glasses that were shown before.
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

            // n = 5 fills exactly the first row, and setVisiGlass then keeps only that row.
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

            // From 6 upward the sixth glass is in the second row, so setVisiGlass also shows that
            // row.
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

            // All glasses shown; this is the largest count the grid holds.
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
        // Runs after the switch for every n, including an n that matched no case. For such an n,
        // setVisiGlass also leaves the rows unchanged.
        setVisiGlass(n);
    }

    /**
     * Volume of one glass, used for click totals and for the count of full glasses. It is set only
     * in initView, so a later change to WATER_GLASS_VOLUME does not affect it.
     */
    int waterglasssize;
    /**
     * Working glass volume, used by updateLiquidWave to divide amounts. performtask and
     * updateLiquidWave reload it from stored values.
     */
    private int WATER_GLASS_VOLUME;
    /**
     * Handles clicks on the glasses and on the settings row. It decides between filling and
     * emptying from the wave progress of the clicked glass, then updates the overlays, the label,
     * the progress bar and the stored record.
     */
    View.OnClickListener waterClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The settings row is matched by reference before any tag is read, because it carries
            // no glass number.
            if (view == tv_water_setting) {
                // The static value is set before startActivity, so it already holds the water
                // setting by the time the settings screen starts.
                AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.water;
                mActivity.startActivity(new Intent(mActivity, DashboardSettingsInside.class));
            } else {
                // ignore clicks that come within a second of the previous one
                if (System.currentTimeMillis() - waterClickedTime >= 1000) {
                    // The time is stored only for accepted clicks, so a run of quick taps is
                    // rejected until one comes at least 1000 ms after the last accepted one. That
                    // gap is longer than the 500 ms delay used below, so clickPosition cannot
                    // change before the delayed runnable reads it.
                    waterClickedTime = System.currentTimeMillis();
                    try {
                        // If the tag cannot be parsed, the position becomes 0, and getGlassWave
                        // returns null for 0.
                        clickPosition = Integer.parseInt(view.getTag().toString());
                        MyLogger.println("Water Clicked Value is =1= " + clickPosition);
                    } catch (Exception e) {
                        MyLogger.println("Water Clicked Value is =2= " + e.toString());
                        clickPosition = 0;
                    }
                    WaveLoadingView mview = getGlassWave(clickPosition);
                    // Progress exactly 100, the value fillGlass leaves, means the clicked glass is
                    // full and the emptying branch runs. Any other value takes the filling branch.
                    int filledValue = mview.getProgressValue();
                    // Every shown overlay is first reset to the mask picture. Each branch then
                    // puts the add icon on the single glass that should take the next click.
                    for (int m = 1; m <= MAX_GLASS; m++) {
                        getImageView(m).setImageResource(R.drawable.water_mask);
                    }


                    if (filledValue == 100) {
                        // Empties the clicked glass and every later one; clicking full glass 3 of
                        // 8 empties 3 to 8. Later glasses get the gray background at once, and the
                        // clicked glass gets it, together with the add icon, after the delay.
                        for (int i = (clickPosition); i <= MAX_GLASS; i++) {
                            emptyGlass(getGlassWave(i), i);
                            if (i == clickPosition) {

                            } else {
                                getImageView(i).setBackgroundColor(mActivity.getResources().getColor(R.color.caldroid_lighter_gray));
                            }
                        }
                        try {
                            // The Handler is created on the thread running onClick, which is the
                            // main thread, so the runnable already runs there and runOnUiThread
                            // runs its body directly. After 500 ms the waves from clickPosition to
                            // MAX_GLASS get amplitude 0.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mActivity.runOnUiThread(new Runnable() {

                                        public void run() {
                                            for (int i = (clickPosition); i <= MAX_GLASS; i++) {
                                                if ((i + 1) > MIN_GLASS) {
                                                }
                                                getGlassWave(i).setAmplitudeRatio(0);
                                            }
                                            getImageView(clickPosition).setBackgroundColor(mActivity.getResources().getColor(R.color.caldroid_lighter_gray));
                                            getImageView(clickPosition).setImageResource(R.drawable.water_add_icon);
                                        }
                                    });
                                }
                            }, 500L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Emptying from glass n leaves n - 1 full glasses. Clicking full glass 3
                        // with 250 per glass saves (3 - 1) * 250 = 500; clicking glass 1 saves 0.
                        int totalWater = (clickPosition - 1) * waterglasssize;
                        System.out.println("checkvalue>>>>>>>here>>>" + totalWater);
                        // Stores the amount as a plain integer string, the form that performtask
                        // parses with parseInt when the text has neither "~#~" nor "{".
                        waterDetail.setWaterVolume(totalWater + "");
                        String strvalue1 = totalWater + "" + sharedDataNew.getWaterUnit();
                        // The target is MAX_GLASS times the saved glass size, not waterGoal. A
                        // goal that is not a whole number of glasses therefore shows rounded down:
                        // goal 2100 with size 250 shows 8 * 250 = 2000.
                        String strvalue2 = MAX_GLASS * sharedDataNew.getWaterGlassSize() + "" + sharedDataNew.getWaterUnit();
                        String distancemrer = strvalue1 + "/" + strvalue2;
                        // Both spans split at the length of strvalue1. If the unit were "ml", the
                        // text "500ml/2000ml" would keep indexes 0 to 5 at full size and draw
                        // "/2000ml" at 60%, all in black.
                        SpannableString ss1dis = new SpannableString(distancemrer);
                        ss1dis.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(strvalue1).length(), 0);
                        ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), 0, String.valueOf(strvalue1).length(), 0);
                        ss1dis.setSpan(new RelativeSizeSpan(.6f), String.valueOf(strvalue1).length(), distancemrer.length(), 0); //0.6f=60%
                        ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), String.valueOf(strvalue1).length(), distancemrer.length(), 0);
                        waterVolLbl.setText(ss1dis);
                        MyLogger.println("check<<<<<<textandprogresss===5=" + MAX_GLASS + "===" + sharedDataNew.getWaterGlasses() * sharedDataNew.getWaterGlassSize());
                        // Only the progress is set here. The maximum stays at whatever the filling
                        // branch or updateLiquidWave last set.
                        progressbar_water.setProgress(totalWater);
                        sharedData.setTotalWaterVol(totalWater);
                        // The saved count comes from getWaterGlasses, not from MAX_GLASS. initView
                        // reads it back with getGlassNumber to recompute the goal on the next
                        // construction.
                        waterDetail.setGlassNumber(sharedDataNew.getWaterGlasses());
                        waterDetail.setGlassVolume(sharedDataNew.getWaterGlassSize() + "");
                        saveWaterDetail(waterDetail);
                    } else {
                        // A new player is made for each fill click and released in its own
                        // completion listener, so each player frees itself once the sound ends.
                        MediaPlayer mp = MediaPlayer.create(mActivity, R.raw.water_fill);
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer player) {
                                player.release();
                            }
                        });
                        mp.start();
                        MyLogger.println("Water Clicked Value is =3= " + filledValue);
                        for (int n = 1; n <= (clickPosition + 1); n++) {
                            MyLogger.println("Water Clicked Value is =4= " + n);
                        }
                        // Clicking glass n fills every empty glass from 1 to n, so the full
                        // glasses always form an unbroken run from glass 1. Glasses whose progress
                        // is not 0 are not refilled, but every one of them still loses its gray
                        // background.
                        for (int i = 1; i <= clickPosition; i++) {
                            WaveLoadingView tempGlass = getGlassWave(i);
                            if (tempGlass.getProgressValue() == 0) {
                                fillGlass(tempGlass);
                            }
                            getImageView(i).setBackgroundResource(0);
                        }
                        // The glass after the clicked one gets the add icon. Clicking the last
                        // glass (n = MAX_GLASS) leaves no add icon, because every overlay was
                        // reset to the mask above.
                        int pos = clickPosition + 1;
                        if (pos <= MAX_GLASS)
                            getImageView(pos).setImageResource(R.drawable.water_add_icon);
                        // The total is n full glasses: clicking glass 4 with 250 per glass gives 4
                        // * 250 = 1000.
                        int totalWater = clickPosition * waterglasssize;
                        waterDetail.setWaterVolume(totalWater + "");
                        String strvalue1 = totalWater + "" + sharedDataNew.getWaterUnit();
                        String strvalue2 = MAX_GLASS * sharedDataNew.getWaterGlassSize() + "" + sharedDataNew.getWaterUnit();
                        String distancemrer = strvalue1 + "/" + strvalue2;
                        SpannableString ss1dis = new SpannableString(distancemrer);
                        ss1dis.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(strvalue1).length(), 0);
                        ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), 0, String.valueOf(strvalue1).length(), 0);
                        ss1dis.setSpan(new RelativeSizeSpan(.6f), String.valueOf(strvalue1).length(), distancemrer.length(), 0); //0.6f=60%
                        ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), String.valueOf(strvalue1).length(), distancemrer.length(), 0);
                        waterVolLbl.setText(ss1dis);
                        MyLogger.println("check<<<<<<textandprogresss===5=" + MAX_GLASS);
                        // The running total in sharedData tracks the saved amount; performtask
                        // updates it the same way when it reloads.
                        sharedData.setTotalWaterVol(totalWater);
                        waterDetail.setGlassNumber(sharedDataNew.getWaterGlasses());
                        waterDetail.setGlassVolume(sharedDataNew.getWaterGlassSize() + "");
                        saveWaterDetail(waterDetail);

                        // The maximum is waterGoal, read once in the constructor, while the
                        // label's target is MAX_GLASS times the glass size. With goal 2100 and
                        // size 250, the bar's maximum is 2100 while the label reads 2000.
                        progressbar_water.setMax(waterGoal);
                        progressbar_water.setProgress(totalWater);
                        MyLogger.println("check<<water<2<<" + waterGoal + "=====" + totalWater);
                    }
                }
            }
        }
    };

    /**
     * Time in milliseconds of the last accepted glass click; the initial 0 lets the first click
     * through.
     */
    long waterClickedTime = 0;
    /**
     * Glass number of the last accepted click. The delayed runnable of the emptying branch reads
     * it 500 ms later.
     */
    int clickPosition = 0;

    /**
     * Parts of liquidVolume after splitting on "~#~" in the last performtask run that found that
     * form.
     */
    String[] vols;
    /**
     * Stored amount and glass-volume strings of today's record, copied in performtask. Both start
     * as "0", so the checks on them still have text if no record is loaded.
     */
    String liquidVolume = "0";
    String liquidSize = "0";

    /**
     * Order matters here. mActivity and sharedDataNew must be set before initView reads them, and
     * waterGoal is read after initView so it sees any goal that initView recomputed from today's
     * record. moduleName is not declared in this class, so it belongs to the base view holder.
     */
    public WaterHandler(Activity mActivity, View v) {
        super(v);
        this.mActivity = mActivity;
        this.view = v;
        moduleName = "water";
        waterDB = new WaterDaoImpl(mActivity);
        sharedData = new AppSharedData(mActivity);
        eventTrigger = new MevoEventTrigger(mActivity);
        authenticator = new LoginAuthenticator(mActivity);
        sharedDataNew = new SettingSharedData(mActivity);
        initView(view);
        // Read after initView, which may have rewritten the goal from today's glass count and
        // glass volume.
        waterGoal = sharedDataNew.getWaterGoal();
    }

    /**
     * Refreshes the card from today's stored record. The amount is read twice: first into
     * waterQuantity, which sets how many glasses are full, then again through liquidVolume, which
     * sets the label, the running total and totalWaterVolume for updateLiquidWave. It relies on
     * MAX_GLASS and waterglasssize having been set by initView.
     */
    public void performtask() {
        waterDetail = waterDB.getWaterDetailByDate(Utils.getTodayInitialDate(System.currentTimeMillis()));

        // This local hides the waterVol field; none of the assignments below reach the field that
        // updateLiquidWave reads.
        int waterVol = 0;
        String waterVolString = "0";
        if (waterDetail != null)
            waterVolString = waterDetail.getWaterVolume();

        MyLogger.println("check<<<<<<<<<waterVolString<" + waterVolString);
        int waterQuantity = 0;
        // Three stored forms are handled. Text containing "~#~" has the amount in its first field,
        // a plain integer is the amount itself, and a JSON array has the amount in the "value" of
        // its first element. Any text containing "{" goes to the JSON parse.
        if (waterVolString != null && !waterVolString.contains("{")) {
            if (waterVolString.contains("~#~")) {
                String[] vols = waterVolString.split("~#~");
                if (vols.length > 0) {
                    // For "750~#~x" the amount is 750. Text that starts with "~#~" splits into an
                    // empty first field, and parseInt throws on it.
                    waterQuantity = Integer.parseInt(vols[0]);

                    String strvalue1 = waterQuantity + "" + sharedDataNew.getWaterUnit();
                    String strvalue2 = MAX_GLASS * sharedDataNew.getWaterGlassSize() + "" + sharedDataNew.getWaterUnit();
                    String distancemrer = strvalue1 + "/" + strvalue2;
                    SpannableString ss1dis = new SpannableString(distancemrer);
                    ss1dis.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(strvalue1).length(), 0);
                    ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), 0, String.valueOf(strvalue1).length(), 0);
                    ss1dis.setSpan(new RelativeSizeSpan(.6f), String.valueOf(strvalue1).length(), distancemrer.length(), 0); //0.6f=60%
                    ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), String.valueOf(strvalue1).length(), distancemrer.length(), 0);
                    waterVolLbl.setText(ss1dis);
                    MyLogger.println("check<<<<<<textandprogresss===1=" + waterQuantity);
                    progressbar_water.setProgress(waterQuantity);
                    sharedData.setTotalWaterVol(waterQuantity);
                }
            } else {
                // parseInt throws NumberFormatException on empty or non-numeric text, and nothing
                // here catches it.
                waterQuantity = Integer.parseInt(waterVolString);
                sharedData.setTotalWaterVol(waterQuantity);


                // This label shows totalWaterVolume, which still holds the previous run's value (0
                // on the first run), not waterQuantity. The later liquidVolume block rewrites the
                // label and the field from this record.
                String strvalue1 = totalWaterVolume + "" + sharedDataNew.getWaterUnit();
                String strvalue2 = MAX_GLASS * sharedDataNew.getWaterGlassSize() + "" + sharedDataNew.getWaterUnit();
                String distancemrer = strvalue1 + "/" + strvalue2;
                SpannableString ss1dis = new SpannableString(distancemrer);
                ss1dis.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(strvalue1).length(), 0);
                ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), 0, String.valueOf(strvalue1).length(), 0);
                ss1dis.setSpan(new RelativeSizeSpan(.6f), String.valueOf(strvalue1).length(), distancemrer.length(), 0); //0.6f=60%
                ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), String.valueOf(strvalue1).length(), distancemrer.length(), 0);
                waterVolLbl.setText(ss1dis);

                MyLogger.println("check<<<<<<textandprogresss===2=" + waterQuantity);
            }
        } else {

            try {
                // Each element must be an object with "name" and "value" strings, and only the
                // first "value" is used as the amount. A JSONException leaves waterQuantity at 0,
                // so no glass is shown full. A non-numeric value throws from parseInt, which this
                // catch does not cover.
                JSONArray volsArray = new JSONArray(waterVolString);
                ArrayList<WaterItemEntity> volsArrayList = new ArrayList<>();
                for (int i = 0; i < volsArray.length(); i++) {
                    WaterItemEntity temp = new WaterItemEntity();
                    temp.setName(volsArray.getJSONObject(i).getString("name"));
                    temp.setValue(volsArray.getJSONObject(i).getString("value"));
                    volsArrayList.add(temp);
                }

                if (volsArrayList.size() > 0) {
                    waterQuantity = Integer.parseInt(volsArrayList.get(0).getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        int glassFilled = 0;
        MyLogger.println("check>>>>>>>>glassFilled1=" + glassFilled);
        // Full glasses are the amount divided by the glass size, truncated: 800 / 250 gives 3. An
        // amount of 0 skips the division and leaves 0 full glasses.
        if (waterQuantity != 0)
            glassFilled = waterQuantity / waterglasssize;
        MyLogger.println("check>>>>>>>>glassFilled2=" + glassFilled + "=====" + waterQuantity + "====" + waterglasssize);
        // glassToShow equals MAX_GLASS and the loop stops at MAX_GLASS, so every glass in the loop
        // is made visible here.
        int glassToShow = MAX_GLASS;
        for (int i = 1; i <= MAX_GLASS; i++) {
            MyLogger.println("check>>>>>>>>glassFilled3=" + i + "===glassToShow==" + glassToShow + "===glassFilled=" + glassFilled);
            if (i <= glassToShow) {
                getWaterClickLayout(i).setVisibility(View.VISIBLE);
                // Glasses up to glassFilled are filled and get the mask overlay, and the rest get
                // the gray background. With 3 full glasses of 8, glasses 1 to 3 are filled and 4
                // to 8 are gray.
                if (i <= glassFilled) {

                    ImageView imageView = getImageView(i);
                    WaveLoadingView wv = getGlassWave(i);
                    fillGlass(wv);
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.water_mask);
                    }
                } else {
                    getImageView(i).setBackgroundColor(mActivity.getResources().getColor(R.color.caldroid_lighter_gray));
                }
            } else {
                getWaterClickLayout(i).setVisibility(View.INVISIBLE);
            }
        }
        // The add icon goes on the first glass that is not full, glassFilled + 1, for example
        // glass 4. When every shown glass is full, no add icon is placed.
        int pos = glassFilled + 1;
        if (pos <= MAX_GLASS)
            getImageView(pos).setImageResource(R.drawable.water_add_icon);

        // Both strings come from the same record used above, so liquidVolume holds the same text
        // as waterVolString.
        if (waterDetail != null) {
            liquidVolume = waterDetail.getWaterVolume();
            liquidSize = waterDetail.getGlassVolume();
        }

        // A glass volume in the "~#~" form replaces the working glass size with its first field
        // and stores it with setWaterSize, unless getWaterSetting is true. Only WATER_GLASS_VOLUME
        // changes. waterglasssize, which the glass counts above used, keeps its value.
        if (liquidSize != null && liquidSize.contains("~#~")) {
            if (!sharedData.getWaterSetting()) {
                String[] sizes = liquidSize.split("~#~");
                if (sizes.length > 0) {
                    WATER_GLASS_VOLUME = Integer.parseInt(sizes[0]);
                    sharedData.setWaterSize(WATER_GLASS_VOLUME);
                }
            }
        }
        System.out.println("Liquid Volume is == " + liquidVolume + "===" + liquidSize + "===" + System.currentTimeMillis() + "===" + waterDetail.getDate());
        // The label and totalWaterVolume are rebuilt from liquidVolume, which both branches below
        // read into the local waterVol.
        if (liquidVolume.contains("~#~")) {
            vols = liquidVolume.split("~#~");
            if (vols.length > 0) {
                waterVol = Integer.parseInt(vols[0]);
                // totalWaterVolume is assigned here, as in the plain-integer branch below.
                totalWaterVolume = waterVol;
                String strvalue1 = waterVol + "" + sharedDataNew.getWaterUnit();
                String strvalue2 = MAX_GLASS * sharedDataNew.getWaterGlassSize() + "" + sharedDataNew.getWaterUnit();
                String distancemrer = strvalue1 + "/" + strvalue2;
                SpannableString ss1dis = new SpannableString(distancemrer);
                ss1dis.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(strvalue1).length(), 0);
                ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), 0, String.valueOf(strvalue1).length(), 0);
                ss1dis.setSpan(new RelativeSizeSpan(.6f), String.valueOf(strvalue1).length(), distancemrer.length(), 0); //0.6f=60%
                ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), String.valueOf(strvalue1).length(), distancemrer.length(), 0);
                waterVolLbl.setText(ss1dis);
                MyLogger.println("check<<<<<<textandprogresss===3=" + waterVol);
                // The bar's maximum is not touched here; updateLiquidWave sets it to waterGoal
                // right after.
                progressbar_water.setProgress(totalWaterVolume);
                sharedData.setTotalWaterVol(waterVol);
            }
        } else {
            // This is the plain-integer form, or the "{" form whose amount was read above. parseInt
            // throws on any other text.
            waterVol = liquidVolume.contains("{") ? waterQuantity : Integer.parseInt(liquidVolume);
            totalWaterVolume = waterVol;
            String strvalue1 = totalWaterVolume + "" + sharedDataNew.getWaterUnit();
            String strvalue2 = MAX_GLASS * sharedDataNew.getWaterGlassSize() + "" + sharedDataNew.getWaterUnit();
            String distancemrer = strvalue1 + "/" + strvalue2;
            SpannableString ss1dis = new SpannableString(distancemrer);
            ss1dis.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(strvalue1).length(), 0);
            ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), 0, String.valueOf(strvalue1).length(), 0);
            ss1dis.setSpan(new RelativeSizeSpan(.6f), String.valueOf(strvalue1).length(), distancemrer.length(), 0); //0.6f=60%
            ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), String.valueOf(strvalue1).length(), distancemrer.length(), 0);
            waterVolLbl.setText(ss1dis);
            MyLogger.println("check<<<<<<textandprogresss===4=" + waterVol);
            sharedData.setTotalWaterVol(waterVol);
        }

        // Called with 0, so updateLiquidWave only sets the progress bar's maximum and value, and
        // saves nothing.
        updateLiquidWave(0);
    }

    /**
     * Sets the progress bar to totalWaterVolume out of waterGoal. When from is nonzero, it also
     * saves the waterVol field with a glass count of goal divided by glass size.
     * WATER_GLASS_VOLUME is reloaded from getWaterSize first, and it must be nonzero, or the
     * integer division throws ArithmeticException.
     */
    private void updateLiquidWave(int from) {
        WATER_GLASS_VOLUME = sharedData.getWaterSize();
        // waterCount is only used in the log message below.
        int waterCount = waterVol / WATER_GLASS_VOLUME;

        progressbar_water.setMax(waterGoal);

        progressbar_water.setProgress(totalWaterVolume);
        MyLogger.println("check<<water<1<<water=" + waterCount + "==" + waterGoal + "=====" + totalWaterVolume + "==total_glass_valume==" + WATER_GLASS_VOLUME);
        if (from != 0) {
            waterDetail.setWaterVolume(waterVol + "");
            // The saved count is the goal divided by the glass size, truncated; 2000 / 250 gives
            // 8.
            waterDetail.setGlassNumber(waterGoal / WATER_GLASS_VOLUME);
            waterDetail.setGlassVolume(sharedData.getWaterSize() + "");
            saveWaterDetail(waterDetail);
        }
    }

    /**
     * Fills in the record's date and email, then updates today's row if one exists or inserts a
     * new one. If the DAO returns a positive id, it sends a fixed completion action through
     * eventTrigger. A null detail is replaced by a new, empty entity.
     */
    private void saveWaterDetail(WaterLogsEntity.WaterEntity detail) {

        if (detail == null) {
            // WaterEntity is an inner (non-static) class, so creating one needs an enclosing
            // WaterLogsEntity instance.
            detail = (new WaterLogsEntity()).new WaterEntity();
        }
        // The date is stored as the decimal text of the start-of-day value, because Long.parseLong
        // reads it back below. A non-numeric date would throw there.
        if (detail.getDate() == null)
            detail.setDate(Utils.getTodayInitialDate(System.currentTimeMillis()) + "");
        // The email is overwritten on every save with the current user's email from the
        // UserDetailEntity instance.
        detail.setEmail(UserDetailEntity.getInstance(mActivity).getEmail());

        // isWaterExist returns the id of the row for that date, or 0. The update path copies that
        // id onto the detail, so a later save of the same object updates the same row.
        long value = waterDB.isWaterExist(Long.parseLong(detail.getDate()));
        MyLogger.println("Water detail Exists handler1 ==" + value + "===" + Utils.getTodayInitialDate(System.currentTimeMillis()));
        MyLogger.println("Water detail Exists handler2==" + value + "===" + UserDetailEntity.getInstance(mActivity).getEmail());
        MyLogger.println("Water detail Exists handler3==" + value + "===" + detail.getGlassNumber());
        MyLogger.println("Water detail Exists handler4 ==" + value + "===" + detail.getWaterVolume());
        MyLogger.println("Water detail Exists handler5 ==" + value + "===" + detail.getGlassVolume());

        long temId;
        if (value != 0) {
            detail.setId(value);
            temId = waterDB.updateWaterDetail(detail, true, "waterhandler");
        } else {
            temId = waterDB.insertWater(detail, true);
        }
        // The action is sent only when the DAO returns a positive id. Its name and id are fixed
        // strings.
        if (temId > 0) {
            eventTrigger.sendAction("Complete", "5JZ2ADN9T");
        }
    }

    /**
     * Turns the wave on with amplitude 20, then sets progress from 0 to 100 in one synchronous
     * loop on the calling thread. It returns with progress at 100, the value the click handler
     * treats as full. A null view is skipped.
     */
    private void fillGlass(WaveLoadingView mWaveLoadingView) {
        if (mWaveLoadingView != null) {
            mWaveLoadingView.setAmplitudeRatio(20);
            for (int i = 0; i <= 100; i++) {
                mWaveLoadingView.setProgressValue(i);
            }
        }
    }

    /**
     * Sets progress from 100 down to 0 and returns with it at 0. The amplitude is left as it is;
     * the click handler sets it to 0 for these glasses 500 ms later. A null view is skipped.
     */
    private void emptyGlass(WaveLoadingView mWaveLoadingView, int positionvalue) {
        if (mWaveLoadingView != null) {
            for (int i = 100; i >= 0; i--) {
                mWaveLoadingView.setProgressValue(i);
            }
        }
    }

    /**
     * Maps a glass number to its overlay. Numbers above MAX_GLASS return the twelfth overlay
     * rather than null; with 8 glasses, index 9 gives image12. Numbers below 1, and numbers above
     * 25 that are still within MAX_GLASS, match no case and return null.
     */
    private ImageView getImageView(int index) {
        ImageView imageView = null;
        // This check runs before the switch, so with MAX_GLASS at 8 any index from 9 upward never
        // reaches its own case.
        if (index > MAX_GLASS) {
            imageView = image12;
        } else
            switch (index) {
                case 1:
                    imageView = image1;
                    break;
                case 2:
                    imageView = image2;
                    break;
                case 3:
                    imageView = image3;
                    break;
                case 4:
                    imageView = image4;
                    break;
                case 5:
                    imageView = image5;
                    break;
                case 6:
                    imageView = image6;
                    break;
                case 7:
                    imageView = image7;
                    break;
                case 8:
                    imageView = image8;
                    break;
                case 9:
                    imageView = image9;
                    break;
                case 10:
                    imageView = image10;
                    break;
                case 11:
                    imageView = image11;
                    break;
                case 12:
                    imageView = image12;
                    break;
                case 13:
                    imageView = image13;
                    break;
                case 14:
                    imageView = image14;
                    break;
                case 15:
                    imageView = image15;
                    break;
                case 16:
                    imageView = image16;
                    break;
                case 17:
                    imageView = image17;
                    break;
                case 18:
                    imageView = image18;
                    break;
                case 19:
                    imageView = image19;
                    break;
                case 20:
                    imageView = image20;
                    break;
                case 21:
                    imageView = image21;
                    break;
                case 22:
                    imageView = image22;
                    break;
                case 23:
                    imageView = image23;
                    break;
                case 24:
                    imageView = image24;
                    break;
                case 25:
                    imageView = image25;
                    break;
            }
        return imageView;
    }

    /**
     * Maps a glass number to its wave view, with the same fallback: numbers above MAX_GLASS give
     * wave12. Numbers below 1 give null, as for 0 when a click's tag cannot be parsed.
     */
    private WaveLoadingView getGlassWave(int index) {
        WaveLoadingView wave = null;
        if (index > MAX_GLASS) {
            wave = wave12;
        } else
            switch (index) {
                case 1:
                    wave = wave1;
                    break;
                case 2:
                    wave = wave2;
                    break;
                case 3:
                    wave = wave3;
                    break;
                case 4:
                    wave = wave4;
                    break;
                case 5:
                    wave = wave5;
                    break;
                case 6:
                    wave = wave6;
                    break;
                case 7:
                    wave = wave7;
                    break;
                case 8:
                    wave = wave8;
                    break;
                case 9:
                    wave = wave9;
                    break;
                case 10:
                    wave = wave10;
                    break;
                case 11:
                    wave = wave11;
                    break;
                case 12:
                    wave = wave12;
                    break;
                case 13:
                    wave = wave13;
                    break;
                case 14:
                    wave = wave14;
                    break;
                case 15:
                    wave = wave15;
                    break;
                case 16:
                    wave = wave16;
                    break;
                case 17:
                    wave = wave17;
                    break;
                case 18:
                    wave = wave18;
                    break;
                case 19:
                    wave = wave19;
                    break;
                case 20:
                    wave = wave20;
                    break;
                case 21:
                    wave = wave21;
                    break;
                case 22:
                    wave = wave22;
                    break;
                case 23:
                    wave = wave23;
                    break;
                case 24:
                    wave = wave24;
                    break;
                case 25:
                    wave = wave25;
                    break;
            }
        return wave;
    }

    /**
     * Maps a glass number to its clickable layout, with the same fallback to the twelfth layout
     * above MAX_GLASS and null below 1. performtask uses it to show the glasses.
     */
    private RelativeLayout getWaterClickLayout(int index) {
        RelativeLayout wave = null;
        if (index > MAX_GLASS) {
            wave = waterLayout12;
        } else
            switch (index) {
                case 1:
                    wave = waterLayout1;
                    break;
                case 2:
                    wave = waterLayout2;
                    break;
                case 3:
                    wave = waterLayout3;
                    break;
                case 4:
                    wave = waterLayout4;
                    break;
                case 5:
                    wave = waterLayout5;
                    break;
                case 6:
                    wave = waterLayout6;
                    break;
                case 7:
                    wave = waterLayout7;
                    break;
                case 8:
                    wave = waterLayout8;
                    break;
                case 9:
                    wave = waterLayout9;
                    break;
                case 10:
                    wave = waterLayout10;
                    break;
                case 11:
                    wave = waterLayout11;
                    break;
                case 12:
                    wave = waterLayout12;
                    break;
                case 13:
                    wave = waterLayout13;
                    break;
                case 14:
                    wave = waterLayout14;
                    break;
                case 15:
                    wave = waterLayout15;
                    break;
                case 16:
                    wave = waterLayout16;
                    break;
                case 17:
                    wave = waterLayout17;
                    break;
                case 18:
                    wave = waterLayout18;
                    break;
                case 19:
                    wave = waterLayout19;
                    break;
                case 20:
                    wave = waterLayout20;
                    break;
                case 21:
                    wave = waterLayout21;
                    break;
                case 22:
                    wave = waterLayout22;
                    break;
                case 23:
                    wave = waterLayout23;
                    break;
                case 24:
                    wave = waterLayout24;
                    break;
                case 25:
                    wave = waterLayout25;
                    break;
            }
        return wave;
    }

    /**
     * Rows hold five glasses, so rows 1 up to n/5 rounded up are shown and the rest are set to
     * GONE, which removes them from the layout. n = 8 shows rows 1 and 2, and n = 15 shows three
     * rows. An n of 0 or less, or above 25, matches no branch and leaves the rows unchanged.
     */
    private void setVisiGlass(int n) {
        if ((0 < n) && (n <= 5)) {
            ln_firstRow.setVisibility(View.VISIBLE);
            ln_secondRow.setVisibility(View.GONE);
            ln_thirdRow.setVisibility(View.GONE);
            ln_FourthRow.setVisibility(View.GONE);
            ln_FiftRow.setVisibility(View.GONE);
        } else if ((5 < n) && (n <= 10)) {
            ln_firstRow.setVisibility(View.VISIBLE);
            ln_secondRow.setVisibility(View.VISIBLE);
            ln_thirdRow.setVisibility(View.GONE);
            ln_FourthRow.setVisibility(View.GONE);
            ln_FiftRow.setVisibility(View.GONE);
        } else if ((10 < n) && (n <= 15)) {
            ln_firstRow.setVisibility(View.VISIBLE);
            ln_secondRow.setVisibility(View.VISIBLE);
            ln_thirdRow.setVisibility(View.VISIBLE);
            ln_FourthRow.setVisibility(View.GONE);
            ln_FiftRow.setVisibility(View.GONE);
        } else if ((15 < n) && (n <= 20)) {
            ln_firstRow.setVisibility(View.VISIBLE);
            ln_secondRow.setVisibility(View.VISIBLE);
            ln_thirdRow.setVisibility(View.VISIBLE);
            ln_FourthRow.setVisibility(View.VISIBLE);
            ln_FiftRow.setVisibility(View.GONE);
        } else if ((20 < n) && (n <= 25)) {
            ln_firstRow.setVisibility(View.VISIBLE);
            ln_secondRow.setVisibility(View.VISIBLE);
            ln_thirdRow.setVisibility(View.VISIBLE);
            ln_FourthRow.setVisibility(View.VISIBLE);
            ln_FiftRow.setVisibility(View.VISIBLE);
        }
    }

}
