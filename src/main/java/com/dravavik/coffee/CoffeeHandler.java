/*
 * Drives one dashboard row of up to six coffee-cup widgets. It reads the day's coffee record,
 * draws filled cups for the stored volume, and lets a tap fill or empty cups. initView runs from
 * the constructor: it loads the record, takes the cup count, size and goal from settings, and
 * wires the six tappable layouts; performtask later reloads the record and fills cups to match. A
 * tap recomputes the day's volume from the tapped position, writes it to shared preferences and
 * the per-date coffee table, inserts a timed row when filling, and posts a dashboard refresh event
 * a second later. The listener, performtask and the save helpers share waterDetail, clickPosition
 * and the cup size fields.
 */
package com.dravavik.coffee;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.com.android.eventpackage.SetFragmentWithoutPager;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.social.LoginAuthenticator;
import com.dravavik.social.MevoEventTrigger;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.water.DashboardCustomAdapter;
import com.dravavik.water.WaterItemEntity;
import com.dravavik.water.WaveLoadingView;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class CoffeeHandler extends DashboardCustomAdapter.ViewHolder {
    /**
     * Cup size read by updateLiquidWave. initView copies it from waterglasssize, performtask may
     * replace it with a stored "~#~" cup size, and updateLiquidWave reloads it from sharedData.
     */
    private int WATER_GLASS_VOLUME;
    /**
     * Number of cups the tap and redraw loops walk: goal divided by cup size, capped at 6. For
     * example 900 / 150 = 6 and 600 / 150 = 4; it is 4 when no cup size is saved. The get helpers
     * map positions above it to the sixth widget.
     */
    int MAX_GLASS;
    int MIN_GLASS;
    Activity mActivity;
    CoffeeDaoImpl waterDB;
    CoffeeDaoWithTimeImle coffeedao;
    CoffeeEntity waterDetail;
    AppSharedData sharedData;
    MevoEventTrigger eventTrigger;
    LoginAuthenticator authenticator;
    SettingSharedData sharedDataNew;
    Calendar calendar;
    LinearLayout firstRow, secondRow;
    RelativeLayout waterLayout1, waterLayout2, waterLayout3, waterLayout4, waterLayout5, waterLayout6;
    ImageView image1, image2, image3, image4, image5, image6;
    WaveLoadingView wave1, wave2, wave3, wave4, wave5, wave6;
    /**
     * Volume derived in performtask. In the "~#~" case the parsed value is added to the current
     * total rather than replacing it.
     */
    int totalWaterVolume = 0;
    /**
     * Time of the last accepted tap, used for the one-second debounce.
     */
    long waterClickedTime = 0;
    /**
     * 1-based position of the last tapped cup. It is kept across taps, so a tag that fails to
     * parse reuses the previous position.
     */
    int clickPosition = 0;
    View view;
    int waterVol;
    ImageView waterSetting;
    int waterGoal;
    int waterglasssize;
    String vols[];
    View.OnClickListener waterClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            view.getId();
            // Taps within 1000 ms of the last accepted one are dropped, so a quick double tap
            // cannot toggle cups twice.
            if ((System.currentTimeMillis() - waterClickedTime) < 1000) {
                return;
            }
            waterClickedTime = System.currentTimeMillis();
            try {
                // initView sets the tags 1 to 6; if parsing fails, the catch only logs and
                // clickPosition stays as it was.
                clickPosition = Integer.parseInt(view.getTag().toString());
                MyLogger.println("Water Clicked Value is coffee=1= " + clickPosition);
            } catch (Exception e) {
                MyLogger.println("Water Clicked Value is coffee=2= " + e.toString());
            }
            WaveLoadingView selectedGlassWave = getGlassWave(clickPosition);
            // A progress of 100 means the cup is full, since fillGlass ends at 100 and emptyGlass
            // at 0. This value selects the empty branch or the fill branch below.
            int waveClickedProgressValue = selectedGlassWave.getProgressValue();
            // Every cup's icon up to MAX_GLASS is reset to the theme's coffee icon before the
            // waves change.
            for (int i = 1; i <= MAX_GLASS; i++) {
                if (Util.isDaskTheme(mActivity)) {
                    getImageView(i).setImageResource(R.drawable.coffee_drink_grey);
                } else {
                    getImageView(i).setImageResource(R.drawable.coffee_drink);
                }
            }
            // Tapping a full cup empties it and every cup above it, up to MAX_GLASS.
            if (waveClickedProgressValue == 100) {
                // empty this and above
                for (int i = clickPosition; i <= MAX_GLASS; i++) {
                    emptyGlass(getGlassWave(i));
                }
                try {
                    // After 500 ms, the emptied cups' wave amplitude is set to 0 on the UI thread,
                    // using clickPosition as it is at that moment.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = clickPosition; i <= MAX_GLASS; i++) {
                                        getGlassWave(i).setAmplitudeRatio(0);
                                    }
                                }
                            });

                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The tapped cup is now empty, so only the cups below it count. For example,
                // tapping cup 3 with size 150 gives 2 × 150 = 300.
                int volume = (clickPosition - 1) * waterglasssize;
                waterDetail.setGreenTeaVolume("" + volume);
                sharedData.setTotalCoffeeVol(volume);
                waterDetail.setCupVolume("" + sharedDataNew.getcoffeeGlassSize());
                waterDetail.setCupNumber(sharedDataNew.getcoffeeGlasses());
                waterDetail.setPosition("" + clickPosition);
                saveWaterDetail(waterDetail);
                // With update 0, emptying writes only the per-date record and adds no timed row.
                saveWaterDetailDaily(waterDetail, 0);
                setValueInGraph();
            } else {
                // fill this and below
                for (int i = 1; i <= clickPosition + 1; i++) {
                }
                // Tapping a cup that is not full fills each empty cup from 1 up to it. Cups
                // already at 100 are left untouched, and cups above are not emptied.
                for (int i = 1; i <= clickPosition; i++) {
                    WaveLoadingView selectedGlassWave1 = getGlassWave(i);
                    if (selectedGlassWave1.getProgressValue() == 0) {
                        fillGlass(selectedGlassWave1);
                    }
                }
                // The tapped cup counts as drunk. For example, tapping cup 3 with size 150 gives 3
                // × 150 = 450.
                int volume = clickPosition * waterglasssize;
                waterDetail.setGreenTeaVolume("" + volume);
                sharedData.setTotalCoffeeVol(volume);

                waterDetail.setCupNumber(sharedDataNew.getcoffeeGlasses());
                waterDetail.setCupVolume("" + sharedDataNew.getcoffeeGlassSize());
                waterDetail.setPosition("" + clickPosition);
                saveWaterDetail(waterDetail);
                // update 1 makes saveWaterDetailDaily insert a row into the timed table for this
                // fill.
                saveWaterDetailDaily(waterDetail, 1);
                setValueInGraph();
                MyLogger.println("check<<water<2<<" + waterGoal + "=====" + volume);

            }
        }
    };

    /**
     * Binds the row's views and creates the DAOs and preference wrappers. The given calendar
     * chooses the day whose record initView and performtask read.
     */
    public CoffeeHandler(Activity mActivity, View itemView, Calendar calendara) {
        super(itemView);
        this.mActivity = mActivity;
        this.view = itemView;
        // moduleName is inherited from the adapter's view holder and marks this row as the coffee
        // module.
        this.moduleName = "coffee";
        waterDB = new CoffeeDaoImpl(mActivity);
        coffeedao = new CoffeeDaoWithTimeImle(mActivity);
        sharedData = new AppSharedData(mActivity);
        eventTrigger = new MevoEventTrigger(mActivity, "coffeeHandler");
        authenticator = new LoginAuthenticator(mActivity);
        sharedDataNew = new SettingSharedData(mActivity);
        calendar = calendara;
        initView(itemView);
    }

    private void initView(View view) {
        firstRow = (LinearLayout) view.findViewById(R.id.ln_firstRow);
        secondRow = (LinearLayout) view.findViewById(R.id.ln_secondRow);
        wave1 = (WaveLoadingView) view.findViewById(R.id.green_wave1);
        wave2 = (WaveLoadingView) view.findViewById(R.id.green_wave2);
        wave3 = (WaveLoadingView) view.findViewById(R.id.green_wave3);
        wave4 = (WaveLoadingView) view.findViewById(R.id.green_wave4);
        wave5 = (WaveLoadingView) view.findViewById(R.id.green_wave5);
        wave6 = (WaveLoadingView) view.findViewById(R.id.green_wave6);

        image1 = (ImageView) view.findViewById(R.id.green_iv_water1);
        image2 = (ImageView) view.findViewById(R.id.green_iv_water2);
        image3 = (ImageView) view.findViewById(R.id.green_iv_water3);
        image4 = (ImageView) view.findViewById(R.id.green_iv_water4);
        image5 = (ImageView) view.findViewById(R.id.green_iv_water5);
        image6 = (ImageView) view.findViewById(R.id.green_iv_water6);
        // The row backgrounds and the six cup icons follow the dark or light theme.
        if (Util.isDaskTheme(mActivity)) {
            firstRow.setBackgroundResource(R.drawable.promptcolor_shade);
            secondRow.setBackgroundResource(R.drawable.promptcolor_shade);
            image1.setImageResource(R.drawable.coffee_drink_grey);
            image2.setImageResource(R.drawable.coffee_drink_grey);
            image3.setImageResource(R.drawable.coffee_drink_grey);
            image4.setImageResource(R.drawable.coffee_drink_grey);
            image5.setImageResource(R.drawable.coffee_drink_grey);
            image6.setImageResource(R.drawable.coffee_drink_grey);
        } else {
            firstRow.setBackgroundResource(R.drawable.dashboard_white);
            secondRow.setBackgroundResource(R.drawable.dashboard_white);
            image1.setImageResource(R.drawable.coffee_drink);
            image2.setImageResource(R.drawable.coffee_drink);
            image3.setImageResource(R.drawable.coffee_drink);
            image4.setImageResource(R.drawable.coffee_drink);
            image5.setImageResource(R.drawable.coffee_drink);
            image6.setImageResource(R.drawable.coffee_drink);
        }
        waterLayout1 = (RelativeLayout) view.findViewById(R.id.green_rl_water1);
        waterLayout2 = (RelativeLayout) view.findViewById(R.id.green_rl_water2);
        waterLayout3 = (RelativeLayout) view.findViewById(R.id.green_rl_water3);
        waterLayout4 = (RelativeLayout) view.findViewById(R.id.green_rl_water4);
        waterLayout5 = (RelativeLayout) view.findViewById(R.id.green_rl_water5);
        waterLayout6 = (RelativeLayout) view.findViewById(R.id.green_rl_water6);
        waterDB = new CoffeeDaoImpl(mActivity);
        // Record for the calendar's day, looked up by that day's initial date from Utils.
        waterDetail = waterDB.getCoffeeDetailByDate(Utils.getTodayInitialDate(calendar.getTimeInMillis()));

        // An id of 0 means no stored record. Only a stored record with a non-zero cup size
        // overrides the saved goal and cup size.
        if (waterDetail.getId() != 0) {
            if (!waterDetail.getCupVolume().equalsIgnoreCase("0")) {
                // The goal is the cup count times the cup size, for example 4 cups × 150 = 600. Of
                // a "~#~"-joined cup volume only the first part is the size.
                int volume = waterDetail.getCupNumber() * Integer.parseInt(waterDetail.getCupVolume().split("~#~")[0]);
                sharedDataNew.setcoffeeGoal(volume);
                sharedDataNew.setcoffeeGlassSize(Integer.parseInt(waterDetail.getCupVolume().split("~#~")[0]));
            } else {
                // A stored cup size of zero leaves the saved cup size and goal as they are.
            }
        }
        MyLogger.println("check>>>noofglasses=getGreenGlasses=" + sharedDataNew.getcoffeeGlasses());
        // Shows as many cup layouts as the saved cup count. A count outside 1 to 6 leaves
        // visibility as the layout had it.
        setGlassInDrink(sharedDataNew.getcoffeeGlasses());
        waterGoal = sharedDataNew.getcoffeeGoal();
        if (sharedDataNew.getcoffeeGlassSize() != 0) {
            // MIN_GLASS keeps the uncapped count, while MAX_GLASS is limited to the six widgets.
            MIN_GLASS = sharedDataNew.getcoffeeGoal() / sharedDataNew.getcoffeeGlassSize();
            MAX_GLASS = Math.min(sharedDataNew.getcoffeeGoal() / sharedDataNew.getcoffeeGlassSize(), 6);
        } else {
            MIN_GLASS = 4;
            MAX_GLASS = 4;
        }
        if (sharedDataNew.getcoffeeGlassSize() != 0) {
            waterglasssize = sharedDataNew.getcoffeeGlassSize();
        } else {
            // When no size is saved, a fallback of 150 is used to turn volumes into cup counts and
            // back.
            waterglasssize = 150;

        }
        MyLogger.println("greencheck<<<<<<<<<" + waterglasssize + "=====" + MIN_GLASS);
        WATER_GLASS_VOLUME = waterglasssize;
        // The tags give the shared listener each layout's 1-based position.
        waterLayout1.setTag(1);
        waterLayout2.setTag(2);
        waterLayout3.setTag(3);
        waterLayout4.setTag(4);
        waterLayout5.setTag(5);
        waterLayout6.setTag(6);
        waterLayout1.setOnClickListener(waterClickListner);
        waterLayout2.setOnClickListener(waterClickListner);
        waterLayout3.setOnClickListener(waterClickListner);
        waterLayout4.setOnClickListener(waterClickListner);
        waterLayout5.setOnClickListener(waterClickListner);
        waterLayout6.setOnClickListener(waterClickListner);
    }


    /**
     * Shows layouts 1 to glasses and hides the rest with GONE. For example, 4 shows cups 1 to 4
     * and hides 5 and 6.
     */
    private void setGlassInDrink(int glasses) {
        switch (glasses) {
            case 1:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.GONE);
                waterLayout3.setVisibility(View.GONE);
                waterLayout4.setVisibility(View.GONE);
                waterLayout5.setVisibility(View.GONE);
                waterLayout6.setVisibility(View.GONE);
                break;
            case 2:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.GONE);
                waterLayout4.setVisibility(View.GONE);
                waterLayout5.setVisibility(View.GONE);
                waterLayout6.setVisibility(View.GONE);
                break;
            case 3:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.GONE);
                waterLayout5.setVisibility(View.GONE);
                waterLayout6.setVisibility(View.GONE);
                break;
            case 4:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.GONE);
                waterLayout6.setVisibility(View.GONE);
                break;
            case 5:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);
                waterLayout6.setVisibility(View.GONE);
                break;
            case 6:
                waterLayout1.setVisibility(View.VISIBLE);
                waterLayout2.setVisibility(View.VISIBLE);
                waterLayout3.setVisibility(View.VISIBLE);
                waterLayout4.setVisibility(View.VISIBLE);
                waterLayout5.setVisibility(View.VISIBLE);
                waterLayout6.setVisibility(View.VISIBLE);
                break;

        }
    }


    /**
     * Reloads the day's record and fills cups to match its volume. The green tea volume may be a
     * plain number, a "~#~"-joined string whose first part is the volume, or a JSON array whose
     * first item's value is the volume.
     */
    public void performtask() {

        String liquidvol = "0";
        int vol = 0;
        waterDetail = waterDB.getCoffeeDetailByDate(Utils.getTodayInitialDate(calendar.getTimeInMillis()));
        if (waterDetail != null) {
            liquidvol = waterDetail.getGreenTeaVolume();
        }
        // Anything containing "{" goes to the JSON branch. A plain or "~#~" value is also stored
        // as the shared coffee total.
        if (liquidvol != null && !liquidvol.contains("{")) {
            if (liquidvol.contains("~#~")) {
                String[] vol2 = liquidvol.split("~#~");
                if (vol2.length > 0) {
                    vol = Integer.parseInt(vol2[0]);
                    sharedData.setTotalCoffeeVol(vol);
                }
            } else {
                vol = Integer.parseInt(liquidvol);
                sharedData.setTotalCoffeeVol(vol);
            }
        } else {

            try {
                // Expects a list of objects with name and value. An empty array or a JSONException
                // gives a volume of 0.
                JSONArray jsonArray = new JSONArray(liquidvol);
                ArrayList<WaterItemEntity> waterPatternItems = new ArrayList<WaterItemEntity>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    WaterItemEntity item = new WaterItemEntity();
                    item.setName(jsonArray.getJSONObject(i).getString("name"));
                    item.setValue(jsonArray.getJSONObject(i).getString("value"));
                    waterPatternItems.add(item);
                }
                if (waterPatternItems.size() > 0) {
                    vol = Integer.parseInt(waterPatternItems.get(0).getValue());
                } else {
                    vol = 0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                vol = 0;
            }
        }

        // Number of full cups by integer division. For example, 450 / 150 = 3, and 400 / 150 = 2
        // as well.
        int counter = (vol != 0 && waterglasssize != 0) ? (vol / waterglasssize) : 0;
        // Cups 1 to MAX_GLASS are made visible and the first counter of them are filled. Cups
        // above counter are not emptied here.
        for (int i = 1; i <= MAX_GLASS; i++) {

            if (i <= MAX_GLASS) {
                getWaterClickLayout(i).setVisibility(View.VISIBLE);
                if (i <= counter) {
                    ImageView imageView = getImageView(i);
                    fillGlass(getGlassWave(i));
                    if (imageView != null) {
                        if (Util.isDaskTheme(mActivity)) {
                            imageView.setImageResource(R.drawable.coffee_drink_grey);
                        } else {
                            imageView.setImageResource(R.drawable.coffee_drink);
                        }

                    }
                }
            } else {
                getWaterClickLayout(i).setVisibility(View.INVISIBLE);
            }
        }

        // If the record is null, liquidVolume and liquidSize keep their earlier values, which
        // start as "0".
        if (waterDetail != null) {
            liquidVolume = waterDetail.getGreenTeaVolume();
            liquidSize = waterDetail.getCupVolume();

        }

        // A "~#~" cup size replaces the shared water size only while the water setting flag is
        // off.
        if (liquidSize != null && liquidSize.contains("~#~") && !sharedData.getWaterSetting()) {

            String[] liquid_size = liquidSize.split("~#~");
            if (liquid_size.length > 0) {
                WATER_GLASS_VOLUME = Integer.parseInt(liquid_size[0]);
                sharedData.setWaterSize(WATER_GLASS_VOLUME);
            }
        }
        MyLogger.println("Liquid Volume is == " + liquidVolume + "===" + liquidSize + "===" + System.currentTimeMillis() + "===" + waterDetail.getDate());
        // JSON takes vol from above, "~#~" adds its first part to the running total, and anything
        // else is parsed whole.
        if (liquidVolume.contains("{")) {
            totalWaterVolume = vol;
        } else if (liquidVolume.contains("~#~")) {
            vols = liquidVolume.split("~#~");
            if (vols.length > 0) {

                int waterVolume = Integer.parseInt(vols[0]);
                totalWaterVolume = totalWaterVolume + waterVolume;
                sharedData.setTotalCoffeeVol(waterVolume);
            }
        } else {

            totalWaterVolume = Integer.parseInt(liquidVolume);
            sharedData.setTotalCoffeeVol(totalWaterVolume);
        }
        // Passing 0 only recomputes and logs; nothing is saved.
        updateLiquidWave(0);
    }

    /**
     * Divides waterVol by the stored water size before checking fromClick, so the division runs
     * even for 0. A non-zero fromClick writes waterVol, a cup count of waterGoal / size (for
     * example 600 / 150 = 4) and the size into waterDetail, then saves it.
     */
    private void updateLiquidWave(int fromClick) {
        WATER_GLASS_VOLUME = sharedData.getWaterSize();
        int noOfGlasses = waterVol / WATER_GLASS_VOLUME;
        MyLogger.println("check<<water<1<<" + waterVol + "=====" + totalWaterVolume);
        if (fromClick == 0)
            return;
        waterDetail.setGreenTeaVolume(waterVol + "");
        waterDetail.setCupNumber(waterGoal / WATER_GLASS_VOLUME);
        waterDetail.setCupVolume(sharedData.getWaterSize() + "");
        saveWaterDetail(waterDetail);
    }

    /**
     * Upserts by date. A null argument is replaced by a new entity inside this method only, and a
     * missing date becomes today's initial date.
     */
    private void saveWaterDetail(CoffeeEntity waterDetail) {
        if (waterDetail == null) {
            waterDetail = new CoffeeEntity();
        }
        if (waterDetail.getDate() == null) {
            waterDetail.setDate("" + Utils.getTodayInitialDate(System.currentTimeMillis()));
        }
        waterDetail.setEmail(UserDetailEntity.getInstance(mActivity).getEmail());
        // A non-zero id from the date lookup means a row exists. That row is updated with the id
        // copied in; otherwise a new row is inserted.
        long id = waterDB.isCoffeeExist(Long.parseLong(waterDetail.getDate()));
        MyLogger.println("Water detail Exists handler ==" + id + "===" + Utils.getTodayInitialDate(System.currentTimeMillis()));
        if (id != 0) {
            waterDetail.setId(id);
            waterDB.updateCoffeeDetail(waterDetail, true, "waterhandler");
        } else {
            waterDB.insertCoffee(waterDetail, true);
        }
    }

    /**
     * Fills the same defaults as saveWaterDetail, but writes to the timed table and only inserts,
     * never updates.
     */
    private void saveWaterDetailDaily(CoffeeEntity waterDetail, int update) {
        if (waterDetail == null) {
            waterDetail = new CoffeeEntity();
        }
        if (waterDetail.getDate() == null) {
            waterDetail.setDate("" + Utils.getTodayInitialDate(System.currentTimeMillis()));
        }
        waterDetail.setEmail(UserDetailEntity.getInstance(mActivity).getEmail());
        MyLogger.println("Water detail Exists handler ==" + coffeedao.isDataExistsTime(waterDetail.getPosition()) + "===" + update);
        // Only a non-zero update inserts. The existence check above is only logged and does not
        // affect the result.
        if (update != 0)
            coffeedao.insertCoffee(waterDetail, true);
    }


    String liquidVolume = "0";
    String liquidSize = "0";

    /**
     * Sets amplitude 20, then steps progress from 0 to 100 one at a time, so the wave ends at 100.
     * A null wave is skipped.
     */
    private void fillGlass(WaveLoadingView wave1) {
        int count = 0;
        if (wave1 != null) {
            wave1.setAmplitudeRatio(20);
            while (count <= 100) {
                wave1.setProgressValue(count++);
            }
        }
    }

    /**
     * Steps progress from 100 down to 0, so the wave ends at 0. A null wave is skipped.
     */
    private void emptyGlass(WaveLoadingView wave1) {
        if (wave1 != null) {
            int count = 100;
            while (count >= 0) {
                wave1.setProgressValue(count--);
            }
        }
    }


    /**
     * Maps a 1-based position to its icon. Any position above MAX_GLASS gives the sixth, for
     * example position 5 with MAX_GLASS 4 gives image6. A position of 0 or below gives null.
     */
    private ImageView getImageView(int tag) {
        if (tag > MAX_GLASS) {
            return image6;
        }
        switch (tag) {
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
            default:
                return null;
        }
    }

    /**
     * Same mapping as getImageView, for the wave widgets. Above MAX_GLASS it gives wave6, and 0 or
     * below gives null.
     */
    private WaveLoadingView getGlassWave(int tag) {
        if (tag > MAX_GLASS) {
            return wave6;
        }
        switch (tag) {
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
            default:
                return null;
        }
    }

    /**
     * Same mapping, for the tappable layouts. Above MAX_GLASS it gives waterLayout6, and 0 or
     * below gives null.
     */
    private RelativeLayout getWaterClickLayout(int tag) {
        if (tag > MAX_GLASS) {
            return waterLayout6;
        }
        switch (tag) {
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
            default:
                return null;
        }
    }


    /**
     * Posts a SetFragmentWithoutPager event on the default EventBus 1000 ms later, on the calling
     * thread's looper.
     */
    private void setValueInGraph() {
        new android.os.Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new SetFragmentWithoutPager("coffee Handler"));
            }
        }, 1000);
    }
}
