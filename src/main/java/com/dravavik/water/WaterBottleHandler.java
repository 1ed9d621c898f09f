/*
 * Runs one dashboard card that tracks today's water intake as a grid of up to 25 glasses, plus a
 * text label and a progress bar. Each glass pairs a wave fill view with an image. The constructor
 * loads today's record from WaterDaoImpl and may rewrite the goal and glass size in
 * SettingSharedData from it. It then derives the glass count, hides the glasses past that count
 * and attaches one shared click listener. performtask reloads the record and parses its volume
 * text, whether a plain number, a "~#~"-joined string or a JSON array. It then redraws the
 * glasses, label and bar. A tap on a glass fills up to it, or empties it and every later glass,
 * and the new total is written back through saveWaterDetail.
 */
package com.dravavik.water;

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
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.social.LoginAuthenticator;
import com.dravavik.social.MevoEventTrigger;
import com.dravavik.userlogin.UserDetailEntity;

import java.util.Calendar;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps one card's views and its running state in fields that the click listener, performtask and
 * the lookup helpers all read and write. Glasses are numbered from 1 to 25, and getGlassWave,
 * getImageView and getWaterClickLayout turn a number into the matching field. MAX_GLASS, the glass
 * count worked out in initView, bounds every loop over the glasses. Nothing here reloads the count
 * after construction, so a new goal or glass size only changes the grid when a new handler is
 * built.
 */
public class WaterBottleHandler extends DashboardCustomAdapter.ViewHolder {
    /**
     * Holds the parts of the liquid volume text split on "~#~" the last time performtask saw that
     * separator; only the first part is used as an amount.
     */
    String[] vols;
    /**
     * Today's record, loaded in initView and loaded again at the start of each performtask. The
     * click listener changes its volume, glass number and glass volume before passing it to
     * saveWaterDetail, so the next load sees the tapped total.
     */
    WaterLogsEntity.WaterEntity waterDetail;
    /**
     * Both are set to the same glass count in initView, from goal divided by glass size and capped
     * at 25. MAX_GLASS bounds the redraw loops in the click listener and performtask. It is also
     * the cutoff above which the three lookup helpers return their glass 12 fields.
     */
    int MIN_GLASS, MAX_GLASS;
    Activity mActivity;
    /**
     * The 25 wave views, one per glass, reached by number through getGlassWave. A wave's progress
     * value is 100 for a full glass and 0 for an empty one, which is how the click listener tells
     * the two apart.
     */
    WaveLoadingView wave1, wave2, wave3, wave4, wave5, wave6, wave7, wave8, wave9, wave10, wave11, wave12, wave13, wave14, wave15, wave16, wave17, wave18, wave19, wave20, wave21, wave22, wave23, wave24, wave25;
    /**
     * water_icon plus the 25 glass images, reached by number through getImageView. A glass image
     * shows either the plain bottle or the "add" bottle, and the add bottle marks the next glass
     * to fill. Its background is grey for an empty glass and cleared for a filled one.
     */
    ImageView water_icon, image1, image2, image3, image4, image5, image6, image7, image8, image9, image10, image11, image12,

            image13, image14, image15, image16, image17, image18, image19, image20, image21, image22, image23, image24, image25;
    /**
     * The 25 tappable glass containers. initView tags each one with its glass number, the number
     * the click listener parses, and setGlassInDrink switches each between VISIBLE and INVISIBLE.
     */
    RelativeLayout waterLayout1, waterLayout2, waterLayout3, waterLayout4, waterLayout5, waterLayout6, waterLayout7, waterLayout8, waterLayout9, waterLayout10, waterLayout11,
            waterLayout12, waterLayout13, waterLayout14, waterLayout15, waterLayout16, waterLayout17, waterLayout18, waterLayout19, waterLayout20, waterLayout21,
            waterLayout22, waterLayout23, waterLayout24, waterLayout25;

    /**
     * Seven row containers that setVisiGlass shows or collapses; rows one to six take four glasses
     * each, and the seventh row opens only for a 25th glass.
     */
    LinearLayout ln_firstRow, ln_secondRow, ln_thirdRow, ln_FourthRow, ln_FiftRow, ln_sixthrow, ln_seventhrow;

    ProgressBar progressbar_water;
    TextView waterVolLbl;
    LinearLayout firstRow, tv_water_setting;
    /**
     * The amount in the volume unit that updateLiquidWave shows as progress on the bar.
     * performtask sets it from the parsed record before it calls updateLiquidWave.
     */
    int totalWaterVolume = 0;
    /**
     * Time in milliseconds of the last glass tap that got past the one-second guard in the click
     * listener; it starts at 0, so the first tap always passes.
     */
    long waterClickedTime = 0;
    /**
     * The glass number of the last accepted tap. The 500 ms delayed runnable in the emptying
     * branch reads it later. The one-second guard returns before this field is written, so no
     * other tap can change it before that runnable runs.
     */
    int clickPosition = 0;
    AppSharedData sharedData;
    MevoEventTrigger eventTrigger;
    LoginAuthenticator authenticator;
    SettingSharedData sharedDataNew;
    WaterDaoImpl waterDB;
    View view;
    /**
     * Read from settings after initView returns, so it takes the goal that initView may have just
     * rewritten from today's record. It is the maximum of the progress bar.
     */
    int waterGoal;
    /**
     * The glass size that turns tapped glass counts into amounts and amounts back into filled
     * glasses. It takes the settings value, or 250 when that value is 0, so it is never 0 when
     * performtask divides by it.
     */
    int waterglasssize;
    /**
     * The amount that updateLiquidWave divides by the glass size. performtask declares a local
     * variable with this name, so what it assigns there goes to that local and not to this field.
     */
    int waterVol;
    /**
     * ml for 1 glass
     */
    private int WATER_GLASS_VOLUME;

    float waterDrink;
    /**
     * One listener serves all 25 glass layouts, water_icon and tv_water_setting. It separates the
     * settings row by reference and sends every other view through the glass path in the default
     * case.
     */
    View.OnClickListener waterClickListner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The settings row is checked before the debounce, so it is never blocked by a recent
            // glass tap. The return keeps it out of the fill and empty logic.
            if (v == tv_water_setting) {
                // The static CurrentSetting is assigned before startActivity, so the value is
                // already there by the time the settings screen starts.
                AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.water;
                mActivity.startActivity(new Intent(mActivity, DashboardSettingsInside.class));
                return;
            }
            // The switch has only a default case, so every view other than the settings row,
            // water_icon included, goes through the glass logic below.
            switch (v.getId()) {

                default:
                    // ignore taps that come within a second of the previous one
                    if ((System.currentTimeMillis() - waterClickedTime) < 1000) {
                        return;
                    }
                    // The time is stamped before the tag is parsed, so a tap that later returns
                    // because no wave matches still starts a new one-second window.
                    waterClickedTime = System.currentTimeMillis();
                    try {
                        // The tag holds the glass number that initView set. If the view carries no
                        // tag, toString throws, the catch sets clickPosition to 0, and
                        // getGlassWave(0) returns null. The tap then ends at the null check below.
                        clickPosition = Integer.parseInt(v.getTag().toString());
                        MyLogger.println("Water Clicked Value is =1= " + clickPosition);
                    } catch (Exception e) {
                        MyLogger.println("Water Clicked Value is =2= " + e.toString());
                        clickPosition = 0;
                    }

                    // An index above MAX_GLASS returns wave12 and not null, so only numbers
                    // outside the 1 to 25 range stop the tap here.
                    WaveLoadingView mView = getGlassWave(clickPosition);
                    if (mView == null) {
                        return;
                    }
                    final WaveLoadingView finalView = mView;


                    // fillGlass always ends at 100 and emptyGlass always ends at 0. For glasses
                    // only drawn through them, the value is either full or empty, and the test
                    // below picks the branch.
                    int filledValue = finalView.getProgressValue();
                    // Every glass in range gets the plain bottle image back, which clears the old
                    // "add" marker before either branch places a new one.
                    for (int m = 1; m <= MAX_GLASS; m++) {
                        getImageView(m).setImageResource(R.drawable.waterbottle);
                    }

                    // Tapping a full glass empties it and all later glasses. For example, with 6
                    // glasses of 300, glasses 1 to 4 full and a tap on glass 3, glasses 3 to 6
                    // empty and 4 to 6 turn grey at once. After 500 ms glass 3 turns grey and
                    // shows the add marker, and the total becomes (3 - 1) * 300 = 600.
                    if (filledValue == 100) {

                        // The range starts at the tapped glass, so the tapped glass is emptied as
                        // well. Glasses before it stay full.
                        for (int i = clickPosition; i <= MAX_GLASS; i++) {

                            emptyGlass(getGlassWave(i));

                            // The tapped glass is left out here because the delayed runnable greys
                            // it and marks it as the next glass to fill in one step.
                            if (i != clickPosition) {
                                getImageView(i).setBackgroundColor(mActivity.getResources().getColor(R.color.caldroid_lighter_gray));
                            }
                        }

                        try {
                            // The no-argument Handler binds to the looper of the thread running
                            // the click, which is the UI thread. runOnUiThread therefore runs its
                            // block at once when the post arrives after 500 ms. The wait lets the
                            // emptied waves settle before they are flattened.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    mActivity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            // An amplitude ratio of 0 flattens the wave of each
                                            // emptied glass, from the tapped one to the last;
                                            // fillGlass sets it back to 20 when a glass is
                                            // refilled.
                                            for (int j = clickPosition; j <= MAX_GLASS; j++) {
                                                if (j + 1 > MIN_GLASS) {
                                                }
                                                getGlassWave(j).setAmplitudeRatio(0);
                                            }


                                            getImageView(clickPosition).setBackgroundColor(mActivity.getResources().getColor(R.color.caldroid_lighter_gray));
                                            getImageView(clickPosition).setImageResource(R.drawable.bottle_fill_add);

                                        }
                                    });
                                }
                            }, 500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only the glasses before the tapped one still count. Tapping glass 1
                        // gives (1 - 1) * size = 0, so emptying the first glass clears the day's
                        // total.
                        int totalWater = (clickPosition - 1) * waterglasssize;
                        System.out.println("checkvalue>>>>>>>here>>>" + totalWater);
                        // The total is stored as a plain number string, which performtask reads
                        // back through its branch for numbers with no "~#~" and no brace.
                        waterDetail.setWaterVolume(totalWater + "");
                        String strvalue1 = totalWater + sharedDataNew.getWaterUnit();
                        // The denominator is the glass count times the glass size from settings.
                        // With 6 glasses of 300 ml it reads 1800 plus the unit, which can differ
                        // from waterGoal when the goal is not a whole number of glasses.
                        String strvalue2 = (MAX_GLASS * sharedDataNew.getWaterGlassSize()) + sharedDataNew.getWaterUnit();
                        String distancemrer = strvalue1 + "/" + strvalue2;
                        // The label has two parts: the drunk amount with its unit at normal size,
                        // then "/" and the full amount at 0.6 size, both in black. The span limits
                        // come from the length of the first part.
                        SpannableString ss1dis = new SpannableString(distancemrer);
                        ss1dis.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(strvalue1).length(), 0); // set size
                        ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), 0, String.valueOf(strvalue1).length(), 0);// set color

                        ss1dis.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(strvalue1).length(), distancemrer.length(), 0); // set size
                        ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), String.valueOf(strvalue1).length(), distancemrer.length(), 0);// set color
                        waterVolLbl.setText(ss1dis);
                        MyLogger.println("check<<<<<<textandprogresss===5=" + MAX_GLASS + "===" + (sharedDataNew.getWaterGlasses() * sharedDataNew.getWaterGlassSize()));
                        // Only the progress changes here; the bar keeps the maximum set earlier by
                        // updateLiquidWave or by the fill branch.
                        progressbar_water.setProgress(totalWater);
                        // The total is also written to AppSharedData, the same store performtask
                        // updates after each reload.
                        sharedData.setTotalWaterVol(totalWater);
                        // The glass number saved with the record comes from the glasses setting in
                        // SettingSharedData and not from MAX_GLASS. On the next construction,
                        // initView multiplies this number by the glass volume to rebuild the goal.
                        waterDetail.setGlassNumber(sharedDataNew.getWaterGlasses());
                        waterDetail.setGlassVolume(sharedDataNew.getWaterGlassSize() + "");
                        // Writes the changed record through saveWaterDetail, which updates today's
                        // row if one exists and inserts one if not.
                        saveWaterDetail(waterDetail);
                    } else {

                        // The fill sound plays on each tap on a glass that is not full, and the
                        // completion listener releases each player once it finishes playing.
                        final MediaPlayer mp = MediaPlayer.create(mActivity, R.raw.water_fill);
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer player) {
                                player.release();
                            }
                        });
                        mp.start();
                        MyLogger.println("Water Clicked Value is =3= " + filledValue);
                        // This loop writes log lines only and changes no state.
                        for (int n = 1; n <= clickPosition + 1; n++) {
                            MyLogger.println("Water Clicked Value is =4= " + n);

                        }


                        // Every glass up to the tapped one that is still empty gets filled, and
                        // full ones are left alone. Their background is cleared to remove the grey
                        // given to empty glasses.
                        for (int i = 1; i <= clickPosition; i++) {
                            WaveLoadingView tempGlass = getGlassWave(i);
                            if (tempGlass.getProgressValue() == 0) {
                                fillGlass(tempGlass);
                            }
                            getImageView(i).setBackgroundResource(0);
                        }
                        // The add marker moves to the glass after the tapped one. When the last
                        // glass is tapped there is no next glass and no marker is set.
                        int pos = clickPosition + 1;
                        if (pos <= MAX_GLASS) {
                            getImageView(pos).setImageResource(R.drawable.bottle_fill_add);
                        }
                        // Every glass up to the tapped one counts as drunk. A tap on glass 4 with
                        // 300 ml glasses stores 4 * 300 = 1200, however many were full before.
                        int totalWater = clickPosition * waterglasssize;
                        waterDetail.setWaterVolume(totalWater + "");
                        String strvalue1 = totalWater + sharedDataNew.getWaterUnit();
                        String strvalue2 = (MAX_GLASS * sharedDataNew.getWaterGlassSize()) + sharedDataNew.getWaterUnit();
                        String distancemrer = strvalue1 + "/" + strvalue2;
                        // Builds the same two-part label as the emptying branch, with the new
                        // total in front.
                        SpannableString ss1dis = new SpannableString(distancemrer);
                        ss1dis.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(strvalue1).length(), 0); // set size
                        ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), 0, String.valueOf(strvalue1).length(), 0);// set color

                        ss1dis.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(strvalue1).length(), distancemrer.length(), 0); // set size
                        ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), String.valueOf(strvalue1).length(), distancemrer.length(), 0);// set color
                        waterVolLbl.setText(ss1dis);
                        MyLogger.println("check<<<<<<textandprogresss===5=" + MAX_GLASS);
                        sharedData.setTotalWaterVol(totalWater);
                        waterDetail.setGlassNumber(sharedDataNew.getWaterGlasses());
                        waterDetail.setGlassVolume(sharedDataNew.getWaterGlassSize() + "");
                        saveWaterDetail(waterDetail);
                        // The bar maximum is set again from waterGoal before the progress. With a
                        // goal of 2000 and a total of 1200 the bar shows 60 percent.
                        progressbar_water.setMax(waterGoal);
                        progressbar_water.setProgress(totalWater);
                        MyLogger.println("check<<water<2<<" + waterGoal + "=====" + totalWater);
                    }


                    break;
            }
        }
    };
    /**
     * Text copies of the record's water volume and glass volume, taken by performtask. They start
     * as "0" for when no record is loaded.
     */
    String liquidVolume = "0", liquidSize = "0";

    /** The bottle card always shows today's record; the day passed by the adapter is not used. */
    public WaterBottleHandler(Activity mActivity, View view, Calendar calendar) {
        this(mActivity, view);
    }

    /**
     * The settings and data objects are created before initView because initView reads and may
     * rewrite the goal and glass size. waterGoal is read after initView so it picks up any
     * rewrite. The glasses are not drawn from the record until performtask is called.
     */
    public WaterBottleHandler(Activity mActivity, View view) {
        super(view);
        this.mActivity = mActivity;
        this.view = view;
        // Sets the module name field that this class inherits, here to "water".
        moduleName = "water";
        waterDB = new WaterDaoImpl(mActivity);
        sharedData = new AppSharedData(mActivity);
        eventTrigger = new MevoEventTrigger(mActivity);
        authenticator = new LoginAuthenticator(mActivity);
        sharedDataNew = new SettingSharedData(mActivity);
        initView(view);
        waterGoal = sharedDataNew.getWaterGoal();

    }

    /**
     * Looks up every view and loads today's record. When a record exists it copies the goal and
     * glass size into settings, then works out the glass count and shows that many glasses. It
     * also fixes the glass size used for amounts, and tags and wires each glass. Field lookups
     * must come first because setGlassInDrink and the tagging both use them.
     */
    private void initView(View view) {
        // firstRow and ln_firstRow are looked up with the same id, so both refer to the first row
        // view.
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

        ln_firstRow = (LinearLayout) view.findViewById(R.id.ln_firstRow);
        ln_secondRow = (LinearLayout) view.findViewById(R.id.ln_secondRow);
        ln_thirdRow = (LinearLayout) view.findViewById(R.id.ln_thirdRow);
        ln_FourthRow = (LinearLayout) view.findViewById(R.id.ln_FourthRow);
        ln_FiftRow = (LinearLayout) view.findViewById(R.id.ln_FiftRow);
        ln_sixthrow = (LinearLayout) view.findViewById(R.id.ln_sixthRow);
        ln_seventhrow = (LinearLayout) view.findViewById(R.id.ln_seventhRow);

        tv_water_setting = (LinearLayout) view.findViewById(R.id.tv_water_setting);

        // Replaces the data object the constructor made with a new one before it is first used
        // here.
        waterDB = new WaterDaoImpl(mActivity);

        // The key is the start of today built from the current time, so the card always loads
        // today's record whatever day the adapter shows.
        waterDetail = waterDB.getWaterDetailByDate(Utils.getTodayInitialDate(System.currentTimeMillis()));

        // An id of 0 is taken to mean no saved record for today, and the settings then stay as
        // they are.
        if (waterDetail.getId() != 0) {
            // A stored glass volume sets both goal and size. For example, 8 glasses of "250" give
            // a goal of 2000 and a size of 250. A stored volume of "0" keeps the current size and
            // sets the goal to the stored glass count times that size.
            if (!waterDetail.getGlassVolume().equalsIgnoreCase("0")) {
                int resultvalume = (waterDetail.getGlassNumber() * Integer.parseInt(waterDetail.getGlassVolume()));
                sharedDataNew.setWaterGoal(resultvalume);
                sharedDataNew.setWaterGlassSize(Integer.parseInt(waterDetail.getGlassVolume()));
            } else {
                sharedDataNew.setWaterGoal(waterDetail.getGlassNumber() * sharedDataNew.getWaterGlassSize());
            }
        }

        // Glass count = goal / size, truncated, so 2000 / 300 gives 6. A stored size of 0 falls
        // back to 15 glasses. The count is capped at the 25 glasses in the layout. A count of 0
        // matches no case in setGlassInDrink or setVisiGlass, so visibility stays as inflated.
        if (sharedDataNew.getWaterGlassSize() != 0) {
            MIN_GLASS = Math.min(25, sharedDataNew.getWaterGoal() / sharedDataNew.getWaterGlassSize());
            MAX_GLASS = Math.min(25, sharedDataNew.getWaterGoal() / sharedDataNew.getWaterGlassSize());
        } else {
            MIN_GLASS = 15;
            MAX_GLASS = 15;
        }
        // Shows the first MAX_GLASS glasses and collapses the unused rows. With a count of 6,
        // glasses 1 to 6 are shown, 7 to 25 are made invisible, and rows one and two stay open.
        setGlassInDrink(MAX_GLASS);

        // Amounts fall back to 250 per glass when the size setting is 0, apart from the fallback
        // count of 15 glasses above. With a size of 0 the card shows 15 glasses of 250.
        if (sharedDataNew.getWaterGlassSize() != 0)
            waterglasssize = sharedDataNew.getWaterGlassSize();
        else
            waterglasssize = 250;
        // This first value lasts only until the first updateLiquidWave call, which reloads it from
        // the water size in AppSharedData.
        WATER_GLASS_VOLUME = waterglasssize;

        progressbar_water = (ProgressBar) view.findViewById(R.id.progressbar_water);
        waterVolLbl = (TextView) view.findViewById(R.id.tv_waterVol);
        // Each tag is the glass number the click listener parses with Integer.parseInt, so the
        // tags must stay whole numbers from 1 to 25.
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
        // All 25 glasses share one listener instance, so the debounce time and clickPosition are
        // shared across glasses.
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
        // water_icon gets no tag here, so its taps go through the tag-parse path in the listener.
        water_icon.setOnClickListener(waterClickListner);
        tv_water_setting.setOnClickListener(waterClickListner);


    }

    /**
     * Sets the first n glass layouts to VISIBLE and the rest to INVISIBLE. INVISIBLE keeps each
     * glass's slot in its row, and setVisiGlass then collapses whole unused rows. An n outside 1
     * to 25 matches no case here or in setVisiGlass, so nothing changes.
     */
    private void setGlassInDrink(int n) {
        switch (n) {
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
        // Row visibility follows the glass count, so it is set after the glasses for the same n.
        setVisiGlass(n);
    }

    /**
     * Reloads today's record and redraws the card from it. It parses the day's amount, fills the
     * glasses already drunk and greys the rest, and moves the add marker. It then refreshes the
     * label, bar and water size in AppSharedData. Nothing is saved: it ends with
     * updateLiquidWave(0), and the argument 0 shows the values without writing the record.
     */
    public void performtask() {
        waterDetail = waterDB.getWaterDetailByDate(Utils.getTodayInitialDate(System
                .currentTimeMillis()));
        int waterVol = 0;
        String waterVolString = "0";

        // When no record comes back the amount stays "0", which the plain branch below parses to
        // 0.
        if (waterDetail != null) {
            waterVolString = waterDetail.getWaterVolume();
        }
        MyLogger.println("check<<<<<<<<<waterVolString<" + waterVolString);
        int waterQuantity = 0;
        // Volume text comes in three forms. Text with a "{" is read as a JSON array, and
        // "750~#~250" yields its first part, 750. Any other text is parsed whole as a number, as
        // in "1200", which is the form the click listener writes.
        if (waterVolString != null && !waterVolString.contains("{")) {
            if (waterVolString.contains("~#~")) {
                String vols[] = waterVolString.split("~#~");
                if (vols.length > 0) {
                    waterQuantity = Integer.parseInt(vols[0]);
                    String strvalue1 = waterQuantity + sharedDataNew.getWaterUnit();
                    // The label's denominator is glass count times glass size, the same as in the
                    // click listener.
                    String strvalue2 = (MAX_GLASS * sharedDataNew.getWaterGlassSize()) + sharedDataNew.getWaterUnit();
                    String distancemrer = strvalue1 + "/" + strvalue2;
                    SpannableString ss1dis = new SpannableString(distancemrer);
                    ss1dis.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(strvalue1).length(), 0); // set size
                    ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), 0, String.valueOf(strvalue1).length(), 0);// set color

                    ss1dis.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(strvalue1).length(), distancemrer.length(), 0); // set size
                    ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), String.valueOf(strvalue1).length(), distancemrer.length(), 0);// set color
                    waterVolLbl.setText(ss1dis);
                    MyLogger.println("check<<<<<<textandprogresss===1=" + waterQuantity);
                    // The progress is set here before updateLiquidWave sets the bar maximum at the
                    // end of this method.
                    progressbar_water.setProgress(waterQuantity);
                    sharedData.setTotalWaterVol(waterQuantity);
                }
            } else {
                // A plain number is the form the click listener saves. The label written in this
                // branch is overwritten by the last label update in this method, which uses the
                // parsed amount.
                waterQuantity = Integer.parseInt(waterVolString);
                sharedData.setTotalWaterVol(waterQuantity);
                String strvalue1 = totalWaterVolume + sharedDataNew.getWaterUnit();
                String strvalue2 = (MAX_GLASS * sharedDataNew.getWaterGlassSize()) + sharedDataNew.getWaterUnit();
                String distancemrer = strvalue1 + "/" + strvalue2;
                SpannableString ss1dis = new SpannableString(distancemrer);
                ss1dis.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(strvalue1).length(), 0); // set size
                ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), 0, String.valueOf(strvalue1).length(), 0);// set color

                ss1dis.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(strvalue1).length(), distancemrer.length(), 0); // set size
                ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), String.valueOf(strvalue1).length(), distancemrer.length(), 0);// set color
                waterVolLbl.setText(ss1dis);
                MyLogger.println("check<<<<<<textandprogresss===2=" + waterQuantity);

            }


        } else {
            try {
                // Each array entry is an object with "name" and "value" strings. Only the first
                // entry's value counts, so [{"name":"a","value":"500"}] gives an amount of 500. A
                // JSONException is logged and the amount stays 0.
                JSONArray volsArray = new JSONArray(waterVolString);
                ArrayList<WaterItemEntity> volsArrayList = new ArrayList<WaterItemEntity>();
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
        // Filled glasses are the amount divided by the glass size and truncated. 1000 ml at 300
        // per glass fills 3 glasses, and the 100 left over shows on the bar but not as a glass.
        int glassFilled = 0;
        MyLogger.println("check>>>>>>>>glassFilled1=" + glassFilled);
        if (waterQuantity != 0) {
            glassFilled = waterQuantity / waterglasssize;
        }


        MyLogger.println("check>>>>>>>>glassFilled2=" + glassFilled + "=====" + waterQuantity + "====" + waterglasssize);

        // The visible count is MAX_GLASS, the same bound as the loop, so every glass in the loop
        // is made visible.
        int glassToShow = MAX_GLASS;


        for (int i = 1; i <= MAX_GLASS; i++) {
            MyLogger.println("check>>>>>>>>glassFilled3=" + i + "===glassToShow==" + glassToShow + "===glassFilled=" + glassFilled);
            if (i <= glassToShow) {

                getWaterClickLayout(i).setVisibility(View.VISIBLE);
                // Glasses up to the filled count get a full wave and the plain bottle. The rest
                // get the grey background that marks an empty glass, and waves that are already
                // full are not emptied here.
                if (i <= glassFilled) {
                    ImageView iv = getImageView(i);
                    WaveLoadingView wv = getGlassWave(i);
                    fillGlass(wv);
                    if (iv != null) {
                        iv.setImageResource(R.drawable.waterbottle);
                    }
                } else {
                    getImageView(i).setBackgroundColor(mActivity.getResources().getColor(R.color.caldroid_lighter_gray));
                }
            } else {
                getWaterClickLayout(i).setVisibility(View.INVISIBLE);
            }
        }
        // The add marker goes on the first glass past the filled ones. With 3 filled, glass 4 gets
        // it, and no glass gets it once the filled count reaches MAX_GLASS.
        int pos = glassFilled + 1;
        if (pos <= MAX_GLASS) {
            getImageView(pos).setImageResource(R.drawable.bottle_fill_add);
        }

        // Keeps text copies of the record's volume and glass volume so the steps below can split
        // them separately from the amount parsed above.
        if (waterDetail != null) {
            liquidVolume = waterDetail.getWaterVolume();
            liquidSize = waterDetail.getGlassVolume();
        }

        // A glass volume joined with "~#~" sets the glass size from its first part, but only while
        // the water setting flag in AppSharedData is false. The value is saved to AppSharedData,
        // so updateLiquidWave reads the same size back.
        if (liquidSize != null && liquidSize.contains("~#~")
                &&  (!sharedData.getWaterSetting())) {
            String sizes[] = liquidSize.split("~#~");
            if (sizes.length > 0) {
                WATER_GLASS_VOLUME = Integer.parseInt(sizes[0]);
                sharedData.setWaterSize(WATER_GLASS_VOLUME);
            }
        }

        System.out.println("Liquid Volume is == " + liquidVolume + "===" + liquidSize + "===" + System.currentTimeMillis() + "===" + waterDetail.getDate());
        // For "~#~" text the first part becomes the shown total. The label, bar progress and
        // AppSharedData total are all set from that one value.
        if (liquidVolume.contains("~#~")) {
            vols = liquidVolume.split("~#~");
            if (vols.length > 0) {
                waterVol = Integer.parseInt(vols[0]);
                totalWaterVolume = waterVol;
                String strvalue1 = waterVol + sharedDataNew.getWaterUnit();
                String strvalue2 = (MAX_GLASS * sharedDataNew.getWaterGlassSize()) + sharedDataNew.getWaterUnit();
                String distancemrer = strvalue1 + "/" + strvalue2;
                SpannableString ss1dis = new SpannableString(distancemrer);
                ss1dis.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(strvalue1).length(), 0); // set size
                ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), 0, String.valueOf(strvalue1).length(), 0);// set color

                ss1dis.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(strvalue1).length(), distancemrer.length(), 0); // set size
                ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), String.valueOf(strvalue1).length(), distancemrer.length(), 0);// set color
               waterVolLbl.setText(ss1dis);
                MyLogger.println("check<<<<<<textandprogresss===3=" + waterVol);
                progressbar_water.setProgress(totalWaterVolume);
                sharedData.setTotalWaterVol(waterVol);
            }
        } else {
            // The amount read above, from a plain or JSON volume, replaces totalWaterVolume, which
            // updateLiquidWave then shows as progress.
            waterVol = waterQuantity;
            totalWaterVolume = waterVol;
            String strvalue1 = totalWaterVolume + sharedDataNew.getWaterUnit();
            String strvalue2 = (MAX_GLASS * sharedDataNew.getWaterGlassSize()) + sharedDataNew.getWaterUnit();
            String distancemrer = strvalue1 + "/" + strvalue2;
            SpannableString ss1dis = new SpannableString(distancemrer);
            ss1dis.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(strvalue1).length(), 0); // set size
            ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), 0, String.valueOf(strvalue1).length(), 0);// set color

            ss1dis.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(strvalue1).length(), distancemrer.length(), 0); // set size
            ss1dis.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, com.payu.payuui.R.color.black)), String.valueOf(strvalue1).length(), distancemrer.length(), 0);// set color
            waterVolLbl.setText(ss1dis);
            MyLogger.println("check<<<<<<textandprogresss===4=" + waterVol);
            sharedData.setTotalWaterVol(waterVol);
        }

        // The argument 0 makes updateLiquidWave set the bar maximum and progress only; any other
        // value also writes the record.
        updateLiquidWave(0);
    }

    /**
     * Reloads the glass size from AppSharedData, then sets the bar maximum to waterGoal and its
     * progress to totalWaterVolume. The glass count it works out is only logged. When from is not
     * 0 it also stores the volume, a glass number of goal divided by size, and the size, then
     * saves. A goal of 2000 with 250 per glass stores 8 glasses.
     */
    private void updateLiquidWave(int from) {
        WATER_GLASS_VOLUME = sharedData.getWaterSize();
        int waterCount = waterVol / WATER_GLASS_VOLUME;
        progressbar_water.setMax(waterGoal);
        progressbar_water.setProgress(totalWaterVolume);
        MyLogger.println("check<<water<1<<water=" + waterCount + "==" + waterGoal + "=====" + totalWaterVolume + "==total_glass_valume==" + WATER_GLASS_VOLUME);
        if (from != 0) {
            waterDetail.setWaterVolume(waterVol + "");
            waterDetail.setGlassNumber(waterGoal / WATER_GLASS_VOLUME);
            waterDetail.setGlassVolume(sharedData.getWaterSize() + "");
            saveWaterDetail(waterDetail);

        }

    }

    /**
     * Fills any missing parts of the record and writes it. A null record becomes a new entity, and
     * a missing date becomes today's start time as text. The current user's email is always set.
     * isWaterExist returns the stored row id for that date, or 0. A nonzero id updates that row
     * and 0 inserts a new one. The date text must parse as a long.
     */
    private void saveWaterDetail(WaterLogsEntity.WaterEntity detail) {
        if (detail == null) {
            detail = new WaterLogsEntity().new WaterEntity();
        }
        if (detail.getDate() == null) {
            detail.setDate(Utils.getTodayInitialDate(System.currentTimeMillis()) + "");
        }
        detail.setEmail(UserDetailEntity.getInstance(mActivity).getEmail());
        long value = waterDB.isWaterExist(Long.parseLong(detail.getDate()));
        MyLogger.println("Water detail Exists handler1 ==" + value + "===" + Utils.getTodayInitialDate(System.currentTimeMillis()));
        MyLogger.println("Water detail Exists handler2==" + value + "===" + detail.getGlassNumber());
        MyLogger.println("Water detail Exists handler3==" + value + "===" + UserDetailEntity.getInstance(mActivity).getEmail());
        long temId = 0;
        if (value != 0) {
            detail.setId(value);
            temId = waterDB.updateWaterDetail(detail, true, "waterhandler");
        } else {
            temId = waterDB.insertWater(detail, true);
        }
        // A positive id from the insert or update counts as a successful write and sends the
        // "Complete" action through MevoEventTrigger.
        if (temId > 0) {
            eventTrigger.sendAction("Complete", "5JZ2ADN9T");

        }
    }

    /**
     * Sets a wave amplitude ratio of 20 and steps the progress from 0 to 100 in one pass. The last
     * value, 100, is what the click listener reads as a full glass. A null view is ignored.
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
     * Steps the progress from 100 down to 0 and leaves the amplitude as it was. The click listener
     * flattens it after its 500 ms delay. A null view is ignored.
     */
    private void emptyGlass(WaveLoadingView mWaveLoadingView) {
        if (mWaveLoadingView != null) {
            for (int i = 100; i >= 0; i--) {
                mWaveLoadingView.setProgressValue(i);
            }
        }

    }

    /**
     * Returns the image for a glass number from 1 to 25. Any number above MAX_GLASS returns
     * image12, even when it is a valid glass, so with 6 glasses a request for glass 7 gets
     * image12. Numbers below 1 return null.
     */
    private ImageView getImageView(int index) {
        if (index > MAX_GLASS) {
            return image12;
        }

        switch (index) {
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
     * Follows the same numbering as getImageView: wave12 above MAX_GLASS, the matching wave from 1
     * to 25, and null for 0 or less. The click listener relies on the null for a tag of 0.
     */
    private WaveLoadingView getGlassWave(int index) {
        if (index > MAX_GLASS) {
            return wave12;
        }
        switch (index) {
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
     * Follows the same numbering as getImageView and getGlassWave: waterLayout12 above MAX_GLASS,
     * the matching layout from 1 to 25, and null below 1.
     */
    private RelativeLayout getWaterClickLayout(int index) {
        if (index > MAX_GLASS) {
            return waterLayout12;
        }
        switch (index) {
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
     * Opens n divided by 4, rounded up, of the seven rows and sets the others to GONE so they take
     * no space. For example, 6 glasses open two rows, 13 open four and 25 open all seven. A count
     * outside 1 to 25 matches no branch and leaves the rows as they were.
     */
    private void setVisiGlass(int n) {
        if (n > 0 && n <= 4) {
            ln_firstRow.setVisibility(View.VISIBLE);
            ln_secondRow.setVisibility(View.GONE);
            ln_thirdRow.setVisibility(View.GONE);
            ln_FourthRow.setVisibility(View.GONE);
            ln_FiftRow.setVisibility(View.GONE);
            ln_sixthrow.setVisibility(View.GONE);
            ln_seventhrow.setVisibility(View.GONE);
        } else if (4 < n && n <= 8) {
            ln_firstRow.setVisibility(View.VISIBLE);
            ln_secondRow.setVisibility(View.VISIBLE);
            ln_thirdRow.setVisibility(View.GONE);
            ln_FourthRow.setVisibility(View.GONE);
            ln_FiftRow.setVisibility(View.GONE);
            ln_sixthrow.setVisibility(View.GONE);
            ln_seventhrow.setVisibility(View.GONE);
        } else if (8 < n && n <= 12) {
            ln_firstRow.setVisibility(View.VISIBLE);
            ln_secondRow.setVisibility(View.VISIBLE);
            ln_thirdRow.setVisibility(View.VISIBLE);
            ln_FourthRow.setVisibility(View.GONE);
            ln_FiftRow.setVisibility(View.GONE);
            ln_sixthrow.setVisibility(View.GONE);
            ln_seventhrow.setVisibility(View.GONE);
        } else if (12 < n && n <= 16) {
            ln_firstRow.setVisibility(View.VISIBLE);
            ln_secondRow.setVisibility(View.VISIBLE);
            ln_thirdRow.setVisibility(View.VISIBLE);
            ln_FourthRow.setVisibility(View.VISIBLE);
            ln_FiftRow.setVisibility(View.GONE);
            ln_sixthrow.setVisibility(View.GONE);
            ln_seventhrow.setVisibility(View.GONE);
        } else if (16 < n && n <= 20) {
            ln_firstRow.setVisibility(View.VISIBLE);
            ln_secondRow.setVisibility(View.VISIBLE);
            ln_thirdRow.setVisibility(View.VISIBLE);
            ln_FourthRow.setVisibility(View.VISIBLE);
            ln_FiftRow.setVisibility(View.VISIBLE);
            ln_sixthrow.setVisibility(View.GONE);
            ln_seventhrow.setVisibility(View.GONE);
        } else if (20 < n && n <= 24) {
            ln_firstRow.setVisibility(View.VISIBLE);
            ln_secondRow.setVisibility(View.VISIBLE);
            ln_thirdRow.setVisibility(View.VISIBLE);
            ln_FourthRow.setVisibility(View.VISIBLE);
            ln_FiftRow.setVisibility(View.VISIBLE);
            ln_sixthrow.setVisibility(View.VISIBLE);
            ln_seventhrow.setVisibility(View.GONE);
        } else if (24 < n && n <= 25) {
            ln_firstRow.setVisibility(View.VISIBLE);
            ln_secondRow.setVisibility(View.VISIBLE);
            ln_thirdRow.setVisibility(View.VISIBLE);
            ln_FourthRow.setVisibility(View.VISIBLE);
            ln_FiftRow.setVisibility(View.VISIBLE);
            ln_sixthrow.setVisibility(View.VISIBLE);
            ln_seventhrow.setVisibility(View.VISIBLE);
        }
    }
}
