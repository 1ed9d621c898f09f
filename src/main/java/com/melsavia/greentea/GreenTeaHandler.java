/*
 * Drives a dashboard card of up to eight tappable glasses that record today's green tea intake. At
 * construction, initView binds the views and loads today's stored record through the DAO. It
 * rewrites the goal and glass size in the settings store from that record, works out how many
 * glasses to show, and wires one shared click listener to every glass layout. performtask later
 * reloads the record and restores the filled glasses, the volume label and the progress bar from
 * its stored volume string. Each tap fills or empties glasses, recomputes the volume as glass
 * count times glass size, and writes the record back through saveWaterDetail.
 */
package com.melsavia.greentea;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.melsavia.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.Utils;
import com.melsavia.social.LoginAuthenticator;
import com.melsavia.social.MevoEventTrigger;
import com.melsavia.userlogin.UserDetailEntity;
import com.melsavia.water.DashboardCustomAdapter;
import com.melsavia.water.WaterItemEntity;
import com.melsavia.water.WaveLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * View holder for the green tea card; its fields hold the bound views, the settings and storage
 * helpers, and the tap state that the click listener and performtask share.
 */
public class GreenTeaHandler extends DashboardCustomAdapter.ViewHolder
{

    LinearLayout firstRow ;
    RelativeLayout waterLayout1 ;
    RelativeLayout waterLayout2 ;
    RelativeLayout waterLayout3 ;
    RelativeLayout waterLayout4 ;
    RelativeLayout waterLayout5 ;
    RelativeLayout waterLayout6 ;
    RelativeLayout waterLayout7 ;
    RelativeLayout waterLayout8 ;
    ProgressBar progressbar_greentea ;
    ImageView waterSetting ;

    /**
     * Waves, images and layouts are numbered 1 to 8 and reached by index through getGlassWave,
     * getImageView and getWaterClickLayout; a wave progress of 100 marks a full glass and 0 an
     * empty one.
     */
    WaveLoadingView wave1 ,wave2 ,wave3 ,wave4 ,wave5 ,wave6 ,wave7 ,wave8 ;
    ImageView image1 ,image2 ,image3 ,image4 ,image5 ,image6 ,image7 ,image8 ;

    /**
     * Glass size in ml used by updateLiquidWave, which reloads it from settings and falls back to
     * waterglasssize when settings hold 0; performtask may overwrite it from the stored cup size.
     */
    private int WATER_GLASS_VOLUME ;

     /**
      * Both are set in initView to goal divided by glass size, or to 4 when the size is 0;
      * MAX_GLASS bounds the loops and decides how many glass layouts are shown.
      */
     int MAX_GLASS ;
     int MIN_GLASS ;

    View view ;
    Activity mActivity ;
    /**
     * Volume in ml that updateLiquidWave divides by the glass size and, when called with a nonzero
     * argument, saves into the record.
     */
    int waterVol ;
    /**
     * Glass size in ml that turns glass counts into volume: the settings size, or 150 when
     * settings hold 0. For example, 3 glasses of 200 ml give 600 ml.
     */
    int waterglasssize ;
    /**
     * Daily goal in ml, read from settings after initView may have rewritten it; used as the
     * progress bar maximum.
     */
    int waterGoal ;
    /**
     * Volume that updateLiquidWave sets as the progress bar value; performtask assigns it from the
     * stored record.
     */
    int totalWaterVolume = 0 ;
    TextView waterVolLbl ;
    /**
     * Today's record, loaded in initView and reloaded by performtask; the click listener changes
     * its volume, cup number and cup size and then saves it.
     */
    GreenEntity waterDetail ;
    GreenTeaDaoImpl waterDB ;
    AppSharedData sharedData ;

    MevoEventTrigger eventTrigger ;
    LoginAuthenticator authenticator ;
    /**
     * Pieces of the stored volume string after performtask splits it on the ~#~ separator.
     */
    String[] vols ;
    SettingSharedData sharedDataNew ;

    /**
     * Time of the last accepted tap, used for the one-second debounce below.
     */
    long waterClickedTime = 0 ;
    /**
     * One-based index of the tapped glass, read from the layout tag; if parsing fails it keeps its
     * previous value.
     */
    int clickPosition = 0 ;
    /**
     * Shared by all eight glass layouts. The state of the tapped glass picks the branch: a full
     * glass empties from that glass onward, otherwise glasses 1 through the tapped one are filled.
     * Either way the volume is recomputed from the glass position and saved.
     */
    View.OnClickListener waterClickListner = new View.OnClickListener()
    {
        @Override
        public void onClick(View view) {
            switch(view.getId()) {
            }

            // ignore taps that come within a second of the previous one
            if((System.currentTimeMillis()-waterClickedTime)<1000) return ;

            waterClickedTime = System.currentTimeMillis() ;

            try
            {
                // initView tags the layouts 1 to 8, so the tag string parses to the glass
                // position.
                clickPosition = Integer.parseInt(view.getTag().toString()) ;
                MyLogger.println("Water Clicked Value is =1= " + clickPosition) ;
            }catch(Exception e)
            {
                MyLogger.println("Water Clicked Value is =2= " + e.toString()) ;
            }
            WaveLoadingView tempGlass = getGlassWave(clickPosition) ;
            // fillGlass leaves a glass at progress 100, so 100 here means the tapped glass is
            // full.
            int filledValue = tempGlass.getProgressValue() ;

            // Resets the icon of each shown glass, stopping at eight.
            for(int m=1 ;m<=MAX_GLASS && m<=8 ;m++)
                getImageView(m).setImageResource(R.drawable.green_drink) ;

            if(filledValue==100)
            {
                // tapping a full glass empties it and every glass after it
                for(int i=clickPosition ;i<=MAX_GLASS ;i++)
                {
                    // For an index above 8 getGlassWave returns null, and emptyGlass ignores null.
                    WaveLoadingView glassWave = getGlassWave(i) ;
                    emptyGlass(glassWave) ;
                }

                try{
                    // After a 500 ms delay, the emptied glasses get a wave amplitude of 0 on the
                    // UI thread; fillGlass sets it back to 20 when a glass is refilled.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    for(int i=clickPosition ;i<=MAX_GLASS && i<=8 ;i++)
                                    {
                                        if(i+1 > MIN_GLASS)
                                        {
                                        }

                                        WaveLoadingView glassWave = getGlassWave(i) ;
                                        glassWave.setAmplitudeRatio(0);

                                    }
                                }
                            });
                        }
                    }, 500);
                }catch (Exception e)
                {
                    e.printStackTrace() ;
                }

                // The tapped glass and every glass after it are now empty, so only the glasses
                // before it count. Example: tapping full glass 3 with 250 ml glasses gives
                // (3-1)*250 = 500 ml.
                int totalWater = ((clickPosition-1)*waterglasssize);

                waterDetail.setGreenTeaVolume(totalWater+"") ;

                // The denominator is the shown glass count times the settings glass size; for
                // example, 6 glasses of 250 ml with 500 ml drunk show 500ml/1500ml.
                waterVolLbl.setText(totalWater+"ml/"+(MAX_GLASS*sharedDataNew.getGreenGlassSize())+"ml");

                // Only the progress changes here; the maximum stays as last set by
                // updateLiquidWave or by a fill tap.
                progressbar_greentea.setProgress(totalWater);
                sharedData.setTotalWaterVol(totalWater);
                waterDetail.setCupVolume(sharedDataNew.getGreenGlassSize()+"");
                int greenGlassA = sharedDataNew.getGreenGlasses();
                waterDetail.setCupNumber(greenGlassA);
                // Persists the volume, cup size and glass count so that performtask can restore
                // this state later.
                saveWaterDetail(waterDetail);

            }
            else
            {
                for(int i=1 ;i<=clickPosition+1 ;i++)
                {

                }

                // fill every glass up to the tapped one
                for(int i=1 ;i<=clickPosition ;i++)
                {
                    WaveLoadingView tempGlassa = getGlassWave(i) ;
                    // Glasses that are already full are skipped, so they are not filled again.
                    if(tempGlassa.getProgressValue()==0)
                        fillGlass(tempGlassa) ;
                }
                int cliPosition = clickPosition+1 ;
                if(cliPosition<=MAX_GLASS)
                {
                }


                // The volume counts every glass up to the tapped one. Example: tapping glass 4
                // with 200 ml glasses gives 800 ml, even if glass 2 was already full.
                int totalWater = (clickPosition*waterglasssize);

                waterDetail.setGreenTeaVolume(totalWater+"") ;

                waterVolLbl.setText(totalWater+"ml/"+(MAX_GLASS*sharedDataNew.getGreenGlassSize())+"ml");

                sharedData.setTotalWaterVol(totalWater) ;

                waterDetail.setCupNumber(sharedDataNew.getGreenGlasses());
                MyLogger.println("check<<<<<<textandprogresss===5="+totalWater+"==="+
                        sharedDataNew.getGreenGlasses()+"======="+sharedDataNew.getGreenGlassSize()
                );
                waterDetail.setCupVolume(sharedDataNew.getGreenGlassSize()+"");
                saveWaterDetail(waterDetail) ;
                int greenGoala = waterGoal;
                // The bar maximum is the goal in ml, so the progress reads as volume against the
                // goal, for example 800 of 1600.
                progressbar_greentea.setMax(greenGoala);
                progressbar_greentea.setProgress(totalWater);
                MyLogger.println(
                        "check<<water<2<<"+greenGoala+"====="+totalWater
                );

            }

        }
    };
    /**
     * Order matters: the DAO and both settings stores must exist before initView reads them, and
     * waterGoal is read only after initView may have rewritten the goal from today's record.
     */
    public GreenTeaHandler(Activity act ,View view) {
        super(view);
        mActivity = act ;
        this.view = view ;
        moduleName = "steps";
        waterDB   = new GreenTeaDaoImpl(mActivity);
        sharedData = new AppSharedData(act) ;

        eventTrigger=new MevoEventTrigger(act);
        authenticator=new LoginAuthenticator(act);

        sharedDataNew = new SettingSharedData(act) ;

        initView(view);
        waterGoal = sharedDataNew.getGreenGoal();
    }
    /**
     * Today's raw volume and cup size strings; they start as "0" and performtask replaces them
     * when a record is loaded.
     */
    String liquidVolume = "0" ;
    String liquidSize = "0" ;

    /**
     * Binds the views, syncs the settings with today's stored record, derives the glass count and
     * size, and tags each glass layout with its position before attaching the shared listener.
     */
    private void initView(View view) {

        this.firstRow = (LinearLayout) view.findViewById(R.id.ln_firstRow) ;

        this.wave1 = (WaveLoadingView) view.findViewById(R.id.green_wave1);
        this.wave2 = (WaveLoadingView) view.findViewById(R.id.green_wave2) ;
        this.wave3 = (WaveLoadingView) view.findViewById(R.id.green_wave3) ;
        this.wave4 = (WaveLoadingView) view.findViewById(R.id.green_wave4) ;
        this.wave5 = (WaveLoadingView) view.findViewById(R.id.green_wave5) ;
        this.wave6 = (WaveLoadingView) view.findViewById(R.id.green_wave6);
        this.wave7 = (WaveLoadingView) view.findViewById(R.id.green_wave7) ;
        this.wave8 = (WaveLoadingView) view.findViewById(R.id.green_wave8) ;

        this.image1 = (ImageView) view.findViewById(R.id.green_iv_water1);
        this.image2 = (ImageView) view.findViewById(R.id.green_iv_water2) ;
        this.image3 = (ImageView) view.findViewById(R.id.green_iv_water3) ;
        this.image4 = (ImageView) view.findViewById(R.id.green_iv_water4) ;
        this.image5 = (ImageView) view.findViewById(R.id.green_iv_water5) ;
        this.image6 = (ImageView) view.findViewById(R.id.green_iv_water6);
        this.image7 = (ImageView) view.findViewById(R.id.green_iv_water7) ;
        this.image8 = (ImageView) view.findViewById(R.id.green_iv_water8) ;

        this.waterLayout1 = (RelativeLayout) view.findViewById(R.id.green_rl_water1);
        this.waterLayout2 = (RelativeLayout) view.findViewById(R.id.green_rl_water2) ;
        this.waterLayout3 = (RelativeLayout) view.findViewById(R.id.green_rl_water3) ;
        this.waterLayout4 = (RelativeLayout) view.findViewById(R.id.green_rl_water4) ;
        this.waterLayout5 = (RelativeLayout) view.findViewById(R.id.green_rl_water5) ;
        this.waterLayout6 = (RelativeLayout) view.findViewById(R.id.green_rl_water6);
        this.waterLayout7 = (RelativeLayout) view.findViewById(R.id.green_rl_water7) ;
        this.waterLayout8 = (RelativeLayout) view.findViewById(R.id.green_rl_water8) ;
        this.progressbar_greentea = (ProgressBar) view.findViewById(R.id.progressbar_tea) ;
        this.waterVolLbl = (TextView) view.findViewById(R.id.tea_volume) ;


        waterDB = new GreenTeaDaoImpl(mActivity);

        // Today's record is looked up by the start-of-day value computed from the current time.
        waterDetail = waterDB.getGreenDetailByDate(Utils.getTodayInitialDate(System.currentTimeMillis()));

        // a stored entry for today overrides the saved goal and glass size
        if(waterDetail.getId()!=0)
        {
            if(!waterDetail.getCupVolume().equalsIgnoreCase("0"))
            {
                // Only the first field of the stored cup size, before ~#~, is used as the size in
                // ml. For example, 5 cups with a size of 200 set the goal to 1000 and the glass
                // size to 200.
                int resultvalume = (waterDetail.getCupNumber()* (Integer.parseInt(waterDetail.getCupVolume().split("~#~")[0])));
                sharedDataNew.setGreenGoal(resultvalume);
                sharedDataNew.setGreenGlassSize(Integer.parseInt(waterDetail.getCupVolume().split("~#~")[0]));
            }else{
                // With no stored size, the goal becomes the stored cup count times the size
                // already held in settings.
                sharedDataNew.setGreenGoal(waterDetail.getCupNumber()*sharedDataNew.getGreenGlassSize());

            }
        }


        MyLogger.println("check>>>noofglasses=getGreenGlasses="+sharedDataNew.getGreenGlasses());

        if(sharedDataNew.getGreenGlassSize()!=0)
        {
            // Integer division gives whole glasses, so 1000/300 gives 3; a size of 0 takes the
            // fallback of 4 and avoids dividing by zero.
            MIN_GLASS = (sharedDataNew.getGreenGoal() / sharedDataNew.getGreenGlassSize());
            MAX_GLASS = (sharedDataNew.getGreenGoal() / sharedDataNew.getGreenGlassSize());
        }else
        {
            MIN_GLASS = 4 ;
            MAX_GLASS = 4 ;
        }

        // Only counts from 1 to 8 change visibility; any other count leaves the layouts as they
        // are.
        setGlassInDrink(MAX_GLASS) ;




        if(sharedDataNew.getGreenGlassSize()!=0)
            waterglasssize = sharedDataNew.getGreenGlassSize();
        else
            waterglasssize = 150;
        MyLogger.println(
                "greencheck<<<<<<<<<"+waterglasssize+"====="+MIN_GLASS
        );


        WATER_GLASS_VOLUME = waterglasssize;

        // Each tag carries the glass position that the click listener parses.
        waterLayout1.setTag(1);
        waterLayout2.setTag(2);
        waterLayout3.setTag(3);
        waterLayout4.setTag(4);
        waterLayout5.setTag(5);
        waterLayout6.setTag(6);
        waterLayout7.setTag(7);
        waterLayout8.setTag(8);


        waterLayout1.setOnClickListener(waterClickListner) ;
        waterLayout2.setOnClickListener(waterClickListner) ;
        waterLayout3.setOnClickListener(waterClickListner) ;
        waterLayout4.setOnClickListener(waterClickListner) ;
        waterLayout5.setOnClickListener(waterClickListner) ;
        waterLayout6.setOnClickListener(waterClickListner) ;
        waterLayout7.setOnClickListener(waterClickListner) ;
        waterLayout8.setOnClickListener(waterClickListner) ;
    }

    /**
     * Shows layouts 1 through glassID and sets the rest INVISIBLE, so the hidden glasses still
     * take up their space in the row.
     */
    private void setGlassInDrink(int glassID)
    {
        switch(glassID)
        {
            case 1: waterLayout1.setVisibility(View.VISIBLE) ;
                waterLayout2.setVisibility(View.INVISIBLE) ;
                waterLayout3.setVisibility(View.INVISIBLE) ;
                waterLayout4.setVisibility(View.INVISIBLE) ;
                waterLayout5.setVisibility(View.INVISIBLE) ;
                waterLayout6.setVisibility(View.INVISIBLE) ;
                waterLayout7.setVisibility(View.INVISIBLE) ;
                waterLayout8.setVisibility(View.INVISIBLE) ;
                break ;
            case 2: waterLayout1.setVisibility(View.VISIBLE) ;
                waterLayout2.setVisibility(View.VISIBLE) ;
                waterLayout3.setVisibility(View.INVISIBLE) ;
                waterLayout4.setVisibility(View.INVISIBLE) ;
                waterLayout5.setVisibility(View.INVISIBLE) ;
                waterLayout6.setVisibility(View.INVISIBLE) ;
                waterLayout7.setVisibility(View.INVISIBLE) ;
                waterLayout8.setVisibility(View.INVISIBLE) ;
                break ;
            case 3: waterLayout1.setVisibility(View.VISIBLE) ;
                waterLayout2.setVisibility(View.VISIBLE) ;
                waterLayout3.setVisibility(View.VISIBLE) ;
                waterLayout4.setVisibility(View.INVISIBLE) ;
                waterLayout5.setVisibility(View.INVISIBLE) ;
                waterLayout6.setVisibility(View.INVISIBLE) ;
                waterLayout7.setVisibility(View.INVISIBLE) ;
                waterLayout8.setVisibility(View.INVISIBLE) ;
                break ;
            case 4: waterLayout1.setVisibility(View.VISIBLE) ;
                waterLayout2.setVisibility(View.VISIBLE) ;
                waterLayout3.setVisibility(View.VISIBLE) ;
                waterLayout4.setVisibility(View.VISIBLE) ;
                waterLayout5.setVisibility(View.INVISIBLE) ;
                waterLayout6.setVisibility(View.INVISIBLE) ;
                waterLayout7.setVisibility(View.INVISIBLE) ;
                waterLayout8.setVisibility(View.INVISIBLE) ;
                break ;
            case 5: waterLayout1.setVisibility(View.VISIBLE) ;
                waterLayout2.setVisibility(View.VISIBLE) ;
                waterLayout3.setVisibility(View.VISIBLE) ;
                waterLayout4.setVisibility(View.VISIBLE) ;
                waterLayout5.setVisibility(View.VISIBLE) ;
                waterLayout6.setVisibility(View.INVISIBLE) ;
                waterLayout7.setVisibility(View.INVISIBLE) ;
                waterLayout8.setVisibility(View.INVISIBLE) ;
                break ;
            case 6: waterLayout1.setVisibility(View.VISIBLE) ;
                waterLayout2.setVisibility(View.VISIBLE) ;
                waterLayout3.setVisibility(View.VISIBLE) ;
                waterLayout4.setVisibility(View.VISIBLE) ;
                waterLayout5.setVisibility(View.VISIBLE) ;
                waterLayout6.setVisibility(View.VISIBLE) ;
                waterLayout7.setVisibility(View.INVISIBLE) ;
                waterLayout8.setVisibility(View.INVISIBLE) ;
                break ;
            case 7: waterLayout1.setVisibility(View.VISIBLE) ;
                waterLayout2.setVisibility(View.VISIBLE) ;
                waterLayout3.setVisibility(View.VISIBLE) ;
                waterLayout4.setVisibility(View.VISIBLE) ;
                waterLayout5.setVisibility(View.VISIBLE) ;
                waterLayout6.setVisibility(View.VISIBLE) ;
                waterLayout7.setVisibility(View.VISIBLE) ;
                waterLayout8.setVisibility(View.INVISIBLE) ;
                break ;
            case 8: waterLayout1.setVisibility(View.VISIBLE) ;
                waterLayout2.setVisibility(View.VISIBLE) ;
                waterLayout3.setVisibility(View.VISIBLE) ;
                waterLayout4.setVisibility(View.VISIBLE) ;
                waterLayout5.setVisibility(View.VISIBLE) ;
                waterLayout6.setVisibility(View.VISIBLE) ;
                waterLayout7.setVisibility(View.VISIBLE) ;
                waterLayout8.setVisibility(View.VISIBLE) ;
                break ;
        }
    }

    /**
     * Restores the card from today's stored record. The volume string is read in one of three
     * forms: a JSON array whose first item's value is the volume, a ~#~ separated string whose
     * first part is the volume, or a plain number. The volume then decides how many glasses are
     * drawn full.
     */
    public void performtask()
    {
        waterDetail = waterDB.getGreenDetailByDate(Utils.getTodayInitialDate(System.currentTimeMillis()));
        // local value; the waterVol field is left untouched here
        int waterVol = 0;
        String waterVolString = "0";
        if(waterDetail!=null)
            waterVolString = waterDetail.getGreenTeaVolume();


        // glassToShow equals MAX_GLASS, so the loop below shows every index up to MAX_GLASS.
        int glassFilled = 0, glassToShow = MAX_GLASS;

        int quantityML = 0;

        // The JSON form is recognised by a brace, and only the value of its first item is used.
        if(waterVolString==null || waterVolString.contains("{"))
        {

            try
            {
                JSONArray vols = new JSONArray(waterVolString);
                ArrayList<WaterItemEntity> volsArrayList = new ArrayList<WaterItemEntity>();
                for(int i=0 ;i<vols.length() ;i++)
                {
                    WaterItemEntity temp = new WaterItemEntity();
                    temp.setName(vols.getJSONObject(i).getString("name")) ;
                    temp.setValue(vols.getJSONObject(i).getString("value")) ;
                    volsArrayList.add(temp);
                }


                if(volsArrayList.size()>0)
                {
                    quantityML = Integer.parseInt(volsArrayList.get(0).getValue());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(waterVolString.contains("~#~"))
        {
            String[] vols = waterVolString.split("~#~");
            if(vols.length>0)
            {

                waterVol = Integer.parseInt(vols[0]);
                quantityML = waterVol;
                waterVolLbl.setText((waterVol)+"ml/"+(MAX_GLASS*sharedDataNew.getGreenGlassSize())+"ml");
                progressbar_greentea.setProgress(waterVol);
                sharedData.setTotalWaterVol(waterVol);
            }
        }else
        {
            waterVol = Integer.parseInt(waterVolString);
            quantityML = waterVol;
            sharedData.setTotalWaterVol(waterVol);
            waterVolLbl.setText((totalWaterVolume)+"ml/"+(MAX_GLASS*sharedDataNew.getGreenGlassSize())+"ml");
        }




        // Only whole glasses count: 700 ml with 250 ml glasses gives 2 full glasses, and the
        // remainder is not drawn.
        if(quantityML!=0 && waterglasssize!=0)
            glassFilled = quantityML / waterglasssize;


        // Stops at eight because only eight glass views exist.
        for(int i=1 ;i<=MAX_GLASS && i<=8 ;i++)
        {
            if(i<=glassToShow)
            {
                getWaterClickLayout(i).setVisibility(View.VISIBLE);
                if(i<=glassFilled)
                {

                    ImageView image = getImageView(i);
                    WaveLoadingView wv = getGlassWave(i) ;
                    fillGlass(wv);
                    if(image!=null)
                        image.setImageResource(R.drawable.green_drink);
                }
            }else
            {

                getWaterClickLayout(i).setVisibility(View.INVISIBLE);
            }
        }


        if(waterDetail!=null)
        {
            liquidVolume = waterDetail.getGreenTeaVolume();
            liquidSize = waterDetail.getCupVolume();
        }
        // The stored cup size replaces the glass volume only when sharedData's water setting flag
        // is false.
        if(liquidSize!=null && liquidSize.contains("~#~") && !sharedData.getWaterSetting())
        {
            String[] sizes = liquidSize.split("~#~");
            if(sizes.length>0)
            {
                WATER_GLASS_VOLUME = Integer.parseInt(sizes[0]);
                sharedData.setWaterSize(WATER_GLASS_VOLUME);
            }
        }

        System.out.println("Liquid Volume is == "+liquidVolume+"==="+liquidSize+"==="+System.currentTimeMillis()+"==="+waterDetail.getDate());

        // liquidVolume holds the same stored string, so the volume is parsed a second time here;
        // this pass also sets totalWaterVolume for the progress bar.
        if(liquidVolume.contains("~#~"))
        {
            vols = liquidVolume.split("~#~");
            if(vols.length>0)
            {

                waterVol = Integer.parseInt(vols[0]);
                totalWaterVolume = waterVol;

                waterVolLbl.setText(waterVol+"ml/"+(MAX_GLASS*sharedDataNew.getGreenGlassSize())+"ml");

                progressbar_greentea.setProgress(totalWaterVolume);
                sharedData.setTotalWaterVol(waterVol) ;

            }
        }else
        {
            // For the JSON form, the volume found above is reused instead of parsing the string as
            // a number.
            waterVol = liquidVolume.contains("{") ? quantityML : Integer.parseInt(liquidVolume);
            totalWaterVolume = waterVol;
            waterVolLbl.setText((totalWaterVolume)+"ml/"+(MAX_GLASS*sharedDataNew.getGreenGlassSize())+"ml");
            sharedData.setTotalWaterVol(waterVol) ;
        }

        // Called with 0, so updateLiquidWave refreshes the progress bar without saving.
        updateLiquidWave(0) ;
    }

    /**
     * Sets the progress bar to totalWaterVolume out of waterGoal. When from is nonzero, it also
     * writes the volume, the glass count (goal divided by size) and the size into today's record.
     * Example: a goal of 1600 with 200 ml glasses stores 8 as the cup count.
     */
    private void updateLiquidWave(int from)
    {


        WATER_GLASS_VOLUME = sharedDataNew.getGreenGlassSize();
        if(WATER_GLASS_VOLUME==0) WATER_GLASS_VOLUME = waterglasssize;

        int i = (waterVol / WATER_GLASS_VOLUME) ;

        int greenGoala = waterGoal;
        progressbar_greentea.setMax(greenGoala);
        progressbar_greentea.setProgress(totalWaterVolume);
        MyLogger.println(
                "check<<water<1<<"+waterVol+"====="+totalWaterVolume
                        +"======="+waterGoal
        );


        if(from!=0)
        {
            waterDetail.setGreenTeaVolume(waterVol+"") ;
            waterDetail.setCupNumber(waterGoal/WATER_GLASS_VOLUME);
            waterDetail.setCupVolume(sharedDataNew.getGreenGlassSize()+"");
            saveWaterDetail(waterDetail) ;
        }


    }

    /**
     * Saves the item by date, updating the row for that date if one exists and inserting one
     * otherwise. A null item becomes a new entity, a missing date becomes the start of today, and
     * the user's email is attached before the DAO is asked whether a row for that date exists.
     */
    private void saveWaterDetail(GreenEntity habitItem)
    {
        long temId;
        if(habitItem==null) habitItem = new GreenEntity() ;

        if(habitItem.getDate()==null)
            habitItem.setDate((Utils.getTodayInitialDate(System.currentTimeMillis()))  + "");
        habitItem.setEmail(UserDetailEntity.getInstance(mActivity).getEmail());
        // A nonzero result is used as the item's id, so the update writes to the existing row for
        // that date.
        long value =waterDB.isGreenExist(Long.parseLong(habitItem.getDate()));
        System.out.println("Water detail Exists handler ==" + value + "===" + Utils.getTodayInitialDate(System.currentTimeMillis()));
        if(value!=0)
        {
            //update data
            habitItem.setId(value);
            temId = waterDB.updateGreenDetail(habitItem,true,"waterhandler");
        }
        else
        {
            //insert data
            temId= waterDB.insertGreen(habitItem,true);

        }

    }

    /**
     * Marks a glass full: it sets amplitude 20 and steps the progress from 0 to 100, ending at
     * 100, the value the click listener treats as full. A null view is ignored.
     */
    private void fillGlass(WaveLoadingView mWaveLoadingView)
    {

        if(mWaveLoadingView!=null)
        {
            int i ;
            mWaveLoadingView.setAmplitudeRatio(20);
            for(i=0 ;i<=100 ;i++)
            {
                mWaveLoadingView.setProgressValue(i);
            }
        }
    }

    /**
     * Steps the progress from 100 down to 0, ending at 0, which the fill branch and performtask
     * treat as empty; a null view is ignored.
     */
    private void emptyGlass(WaveLoadingView mWaveLoadingView)
    {

        if(mWaveLoadingView!=null)
        {
            int i ;
            for(i=100 ;i>=0 ;i--)
            {
                mWaveLoadingView.setProgressValue(i);
            }
        }
    }

    /**
     * Maps a one-based index to its image. Any index above MAX_GLASS yields image8, and an index
     * outside 1 to 8 that is not above MAX_GLASS yields null.
     */
    private ImageView getImageView(int diceId)
    {
        ImageView iv = null ;
        if(diceId>MAX_GLASS)
        {
            iv = this.image8 ;
            return iv ;
        }
        switch(diceId)
        {
            case 1 : iv = this.image1 ;
                break ;
            case 2 : iv = this.image2 ;
                break ;
            case 3 : iv = this.image3 ;
                break ;
            case 4 : iv = this.image4 ;
                break ;
            case 5 : iv = this.image5 ;
                break ;
            case 6 : iv = this.image6 ;
                break ;
            case 7 : iv = this.image7 ;
                break ;
            case 8 : iv = this.image8 ;
                break ;
        }

        return iv ;
    }

    /**
     * Same mapping for waves: an index above MAX_GLASS yields wave8, and any other index outside 1
     * to 8 yields null.
     */
    private WaveLoadingView getGlassWave(int diceId)
    {
        WaveLoadingView iv = null ;
        if(diceId>MAX_GLASS)
        {
            iv = this.wave8 ;
            return iv ;
        }
        switch(diceId)
        {
            case 1 : iv = this.wave1 ;
                break ;
            case 2 : iv = this.wave2 ;
                break ;
            case 3 : iv = this.wave3 ;
                break ;
            case 4 : iv = this.wave4 ;
                break ;
            case 5 : iv = this.wave5 ;
                break ;
            case 6 : iv = this.wave6 ;
                break ;
            case 7 : iv = this.wave7 ;
                break ;
            case 8 : iv = this.wave8 ;
                break ;
        }

        return iv ;
    }

    /**
     * Same mapping for the tappable layouts: an index above MAX_GLASS yields waterLayout8, and any
     * other index outside 1 to 8 yields null.
     */
    private RelativeLayout getWaterClickLayout(int diceId)
    {
        RelativeLayout iv = null ;
        if(diceId>MAX_GLASS)
        {
            iv = this.waterLayout8 ;
            return iv ;
        }
        switch(diceId)
        {
            case 1 : iv = this.waterLayout1 ;
                break ;
            case 2 : iv = this.waterLayout2 ;
                break ;
            case 3 : iv = this.waterLayout3 ;
                break ;
            case 4 : iv = this.waterLayout4 ;
                break ;
            case 5 : iv = this.waterLayout5 ;
                break ;
            case 6 : iv = this.waterLayout6 ;
                break ;
            case 7 : iv = this.waterLayout7 ;
                break ;
            case 8 : iv = this.waterLayout8 ;
                break ;
        }

        return iv ;
    }
}
