/*
 * Shows one day's band summary (distance, calories, steps against a progress bar, and total sleep)
 * on a card that the user can recolor with three swatches and share as an image. onCreate turns
 * the "date" extra into dateCalendar, looks the day's record up in bandDb, and fills the views.
 * setProgressValue and setSleepDataByDate read the same dateCalendar and bandDb fields, so both
 * must be assigned before either runs. Each swatch click restyles the card and calls
 * setProgressValue again, which re-queries the day and retints the bar. The share button renders
 * ln_shareLayout to a bitmap at click time, and shareView hands that image to a chooser.
 */
package com.dravavik.bledemo.dravavik;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.dao.BandDaoImpl;
import com.dravavik.dao.BandSleepEntity;
import com.dravavik.dao.BandSyncDataEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class BandShareActivity extends AppCompatActivity implements ActionBarClicks{

    ShadowActionbarCoins actionBar;
    TextView tv_shareView;
    private Context mContext;
    String date;
    /**
     * Day the screen reports. It keeps the current time of day; only its date fields are moved
     * below.
     */
    Calendar dateCalendar;
    BandDaoImpl bandDb;
    ProgressBar pb_calories;
    TextView tvSteps;
    TextView tvSleep;
    private CardView ln_shareLayout;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.band_share);
        mContext=this;
        actionBar=new ShadowActionbarCoins(BandShareActivity.this, BandShareActivity.this, "Share", false, false, 3);
        tv_shareView=findViewById(R.id.tv_shareView);
        bandDb=new BandDaoImpl(this);
        ImageView iv_colorWhite=findViewById(R.id.iv_colorWhite);
        ImageView iv_colorOrange=findViewById(R.id.iv_colorOrange);
        ImageView iv_colorGreen=findViewById(R.id.iv_colorGreen);
        TextView tvDistance=findViewById(R.id.tvDistance);
        TextView tvCalories=findViewById(R.id.tvCalories);
        pb_calories=findViewById(R.id.pb_calories);
        tvSteps=findViewById(R.id.tvSteps);
        tvSleep=findViewById(R.id.tvSleep);
        final TextView day=findViewById(R.id.tvDay);
        ImageView ivSteps=findViewById(R.id.ivSteps);
        final TextView tvStepsText=findViewById(R.id.tvStepsText);


        // The extra must be present, because equalsIgnoreCase is called on it directly. The
        // keywords match in any letter case, including the spelling "Tommorow", which is displayed
        // as "Tomorrow".
        date=getIntent().getStringExtra("date");
        dateCalendar=Calendar.getInstance();
        if (date.equalsIgnoreCase("Today")){
            dateCalendar=Calendar.getInstance();
            day.setText("Today");
        }else  if (date.equalsIgnoreCase("Yesterday")){
            day.setText("Yesterday");
            dateCalendar.add(Calendar.DATE,-1);
        }else if (date.equalsIgnoreCase("Tommorow")){
            day.setText("Tomorrow");
            dateCalendar.add(Calendar.DATE,1);
        }else {
            // Any other value is read as day/month/year: parts 5 and 3 give DATE 5 and MONTH 3-1 =
            // 2, since Calendar months start at 0. It needs at least three numeric parts, or the
            // index or parseInt throws. A value with no "/" leaves the calendar on today and the
            // day label at its layout text.
            if (date.contains("/")){
               String[] values= date.split("/");
                day.setText(values[0]+"/"+values[1]+"/"+values[2]);
                dateCalendar.set(Calendar.DATE,Integer.parseInt(values[0]));
                dateCalendar.set(Calendar.MONTH,Integer.parseInt(values[1])-1);
                dateCalendar.set(Calendar.YEAR,Integer.parseInt(values[2]));
            }
        }

       // The long[] built from the day's millis is the key passed to getWristDetailByDate;
       // setProgressValue repeats this exact lookup for the steps.
       long[] fetchDate= MevoCalendar2.getInitialTime(dateCalendar.getTimeInMillis(), 1, 0,"Graph");
      BandSyncDataEntity bandData= bandDb.getWristDetailByDate(fetchDate);
        // Index 2 tints the bar colorPrimary, the same index the white swatch uses.
        setProgressValue(2,dateCalendar);


        if (bandData!=null && bandData.getDistance()!=null){
            // Parses the stored string, truncates toward zero and clamps negatives to 0: "523.9"
            // gives 523, and "-3.7" gives -3 and then 0. A non-numeric string throws
            // NumberFormatException.
            int distanceMeter=(int) Float.parseFloat(bandData.getDistance()) < 0?0:(int)Float.parseFloat(bandData.getDistance());
            // Under 1000 the value is shown in metres, otherwise in kilometres to one decimal.
            if (distanceMeter < 1000) {
                String distance = distanceMeter+" "+ AppConstants.M+"\nDISTANCE";
                SpannableString ss1 = new SpannableString(distance);
                // The first pair of spans enlarges the number and tints it colorPrimary. The
                // second pair shrinks and mutes the text from two characters past the digits to
                // the end.
                ss1.setSpan(new RelativeSizeSpan(1.5f), 0, String.valueOf(distanceMeter).length(), 0);
                ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.colorPrimary)), 0, String.valueOf(distanceMeter).length(), 0);
                ss1.setSpan(new RelativeSizeSpan(.7f), String.valueOf(distanceMeter).length()+2, distance.length(), 0);
                ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.transprofilescreencolor)), String.valueOf(distanceMeter).length()+2, distance.length(), 0);
                tvDistance.setText(ss1);

            } else {
                // Example: 1234 m gives 1.234f, formatted as "1.2". Locale.US keeps the decimal
                // separator a dot whatever the device locale.
                float distancekm= ((float)distanceMeter)/1000;
                String distancekmtext=String.format(Locale.US, "%.1f", (distancekm));
                String distance = distancekmtext+" "+AppConstants.KM+"\nDISTANCE";
                SpannableString ss1 = new SpannableString(distance);
                ss1.setSpan(new RelativeSizeSpan(1.5f), 0, String.valueOf(distancekm).length(), 0);
                ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.colorPrimary)), 0, String.valueOf(distancekm).length(), 0);
                ss1.setSpan(new RelativeSizeSpan(.7f), String.valueOf(distancekm).length()+3, distance.length(), 0);
                ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.transprofilescreencolor)), String.valueOf(distancekm).length()+3, distance.length(), 0);
                tvDistance.setText(ss1);
            }
        }else {
            // With no record or no stored distance, the view shows 0 in metres as plain text,
            // since setText receives the string rather than ss1.
            int distanceMeter=0;
            String distance = distanceMeter+" "+ AppConstants.M+"\nDISTANCE";
            SpannableString ss1 = new SpannableString(distance);
            ss1.setSpan(new RelativeSizeSpan(1.5f), 0, String.valueOf(distanceMeter).length(), 0);
            ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.colorPrimary)), 0, String.valueOf(distanceMeter).length(), 0);
            ss1.setSpan(new RelativeSizeSpan(.7f), String.valueOf(distanceMeter).length()+2, distance.length(), 0);
            ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.transprofilescreencolor)), String.valueOf(distanceMeter).length()+2, distance.length(), 0);
            tvDistance.setText(distance);
        }

        if (bandData!=null && bandData.getCalories()!=null){
            // Same truncate-and-clamp as distance, kept as text for the spans below.
            String calText=(int) Float.parseFloat(bandData.getCalories()) < 0?"0":""+(int)Float.parseFloat(bandData.getCalories());
            String cal = calText+" kcal\nCALORIES";
            SpannableString ss1 = new SpannableString(cal);
            // For "250 kcal\nCALORIES", calText has length 3, so the large span covers "250" and
            // the small one starts at index 8, the newline just after " kcal".
            ss1.setSpan(new RelativeSizeSpan(1.5f), 0, String.valueOf(calText).length(), 0);
            ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.colorPrimary)), 0, String.valueOf(calText).length(), 0);
            ss1.setSpan(new RelativeSizeSpan(.7f), String.valueOf(calText).length()+5, cal.length(), 0);
            ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.transprofilescreencolor)), String.valueOf(calText).length()+5, cal.length(), 0);
            tvCalories.setText(ss1);

        }else {
            // Without calories the view shows a bare "0", with no unit or label.
            tvCalories.setText("0");
        }

        setSleepDataByDate(dateCalendar);

        final ImageView ivLogo=findViewById(R.id.ivLogo);
        ln_shareLayout=findViewById(R.id.ln_shareLayout);

        // The card is captured at click time, so the bitmap carries whichever swatch colors were
        // last applied.
        tv_shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bmp= Utils.getBitmapFromView(BandShareActivity.this,ln_shareLayout);
                shareView(bmp);
            }
        });

        // White swatch: dark text, black logo and blue icons on a white card.
        iv_colorWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ln_shareLayout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
                tvDistance.setTextColor(ContextCompat.getColor(mContext,R.color.profilescreencolor));
                tvCalories.setTextColor(ContextCompat.getColor(mContext,R.color.profilescreencolor));
                tvSleep.setTextColor(ContextCompat.getColor(mContext,R.color.profilescreencolor));
                tvSteps.setTextColor(ContextCompat.getColor(mContext,R.color.profilescreencolor));
                day.setTextColor(ContextCompat.getColor(mContext,R.color.profilescreencolor));
                ivLogo.setImageResource(R.drawable.mevolifelogo_black);
                ivSteps.setImageResource(R.drawable.stepsrun);
                tvDistance.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.band_location_blue,0,0);
                tvSleep.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sleep_blue,0,0);
                tvCalories.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_calorierun,0,0);
                tvStepsText.setTextColor(ContextCompat.getColor(mContext,R.color.transprofilescreencolor));
                // Besides choosing bar index 2, this re-reads the day's steps from bandDb and
                // rewrites tvSteps.
                setProgressValue(2,dateCalendar);

            }
        });
        // Orange swatch: white text and icons on a colorPrimary card.
        iv_colorOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ln_shareLayout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
                tvDistance.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvCalories.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvSteps.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvSleep.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                day.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                ivLogo.setImageResource(R.drawable.mevolifelogo_white);
                ivSteps.setImageResource(R.drawable.stepsrunwhite);
                tvDistance.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.band_locationwhite,0,0);
                tvSleep.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_sleepwhite,0,0);
                tvCalories.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_calorierun_white,0,0);
               tvDistance. setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvCalories.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvSleep.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvSteps.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvStepsText.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                  // Index 1 tints the bar yellowbackground, because colorPrimary would match this
                  // card's background.
                  setProgressValue(1,dateCalendar);
            }
        });
        // Third swatch: white text and icons on a yellowbackground card.
        iv_colorGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ln_shareLayout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.yellowbackground));
                tvDistance.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvCalories.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvSteps.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvSleep.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                day.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                ivSteps.setImageResource(R.drawable.stepsrunwhite);
                ivLogo.setImageResource(R.drawable.mevolifelogo_white);
                tvDistance.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.band_locationwhite,0,0);
                tvSleep.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_sleepwhite,0,0);
                tvCalories.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_calorierun_white,0,0);
                tvDistance. setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvCalories.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvSleep.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvSteps.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvStepsText.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                // Index 2 keeps the bar colorPrimary, which differs from this card's background.
                setProgressValue(2,dateCalendar);
            }
        });

    }


    private void shareView(Bitmap bmp) {
        FileReadWrite fw = new FileReadWrite(BandShareActivity.this);
        String filePath = fw.writeImageFile(BandShareActivity.this, Utils.getEncodedImage(bmp), "Workout", "workout.png");
        File file = new File(filePath);
        Uri uri = FileProvider.getUriForFile(this, "ecodashibas.provider", file);
        Intent intent = new Intent();
        intent.putExtra("Module","Workout");
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        mContext.startActivity(Intent.createChooser(intent, "Share your workout"));
    }

    /**
     * Back closes the screen; the remaining ActionBarClicks callbacks are empty, so the other
     * action-bar events do nothing here.
     */
    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    /**
     * bg is a color resource id resolved through ContextCompat, not a color int. Only the card
     * background changes.
     */
    private void changeColor(int bg,int light,int dark){
        ln_shareLayout.setBackgroundColor(ContextCompat.getColor(mContext,bg));

    }

    /**
     * colorIndex 1 tints the bar yellowbackground, and any other value tints it colorPrimary. The
     * method then fetches the record for the given calendar again and shows steps against a 10000
     * goal.
     */
    private void setProgressValue(int colorIndex,Calendar dateCalendar){
        Rect bounds = pb_calories.getProgressDrawable().getBounds();
        if (colorIndex==1) {
            // SRC_IN keeps the drawable's shape and alpha and replaces its color with the tint.
            pb_calories.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.yellowbackground), PorterDuff.Mode.SRC_IN);
        }else {
            pb_calories.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }
        // The bounds captured before tinting are set back on the drawable after the filter is
        // applied.
        pb_calories.getProgressDrawable().setBounds(bounds);
      long[] fetchDate= MevoCalendar2.getInitialTime(dateCalendar.getTimeInMillis(), 1, 0,"Graph");
        BandSyncDataEntity bandData= bandDb.getWristDetailByDate(fetchDate);
        pb_calories.setMax(10000);
        // Steps must be an integer string; a value such as "12.0" makes parseInt throw. The text
        // clamps negatives to "0", while ProgressBar clamps the progress itself into 0..10000, so
        // 12000 steps fills the bar.
        if (bandData!=null && bandData.getSteps()!=null){
            tvSteps.setText(Integer.parseInt(bandData.getSteps()) < 0?"0":""+Integer.parseInt(bandData.getSteps()));
            pb_calories.setProgress(Integer.parseInt(bandData.getSteps()));
        }else {
            tvSteps.setText("0");
            pb_calories.setProgress(0);
        }
    }

    /**
     * Totals the day's sleep records from ModuleAnalyzer and writes the sum as hours and minutes
     * into tvSleep.
     */
    private void setSleepDataByDate(Calendar dateCalendar) {
        long deepSleepCount=0;
        long lightSleepCount=0;
        long silenceCount=0;

        ModuleAnalyzer moduleAnalyzer=new ModuleAnalyzer(BandShareActivity.this);
        ArrayList<BandSleepEntity> allDataList=moduleAnalyzer.getAllWristSleepsDaily(dateCalendar.getTimeInMillis());
        MyLogger.println( "<<<< all sleep data 0000 : " + allDataList.toString() );
        // sum the durations of sleep types 3, 4 and 5
        for (int i = 0; i < allDataList.size(); i++) {
            // Each matching record adds its end minus start; records of any other type add
            // nothing.
            if(allDataList.get(i).getSleepType()==3){
                deepSleepCount=deepSleepCount+(allDataList.get(i).getEndTime()-allDataList.get(i).getStartTime());
            }else if(allDataList.get(i).getSleepType()==4){
                lightSleepCount=lightSleepCount+(allDataList.get(i).getEndTime()-allDataList.get(i).getStartTime());
            }else if(allDataList.get(i).getSleepType()==5){
                silenceCount=silenceCount+((allDataList.get(i).getEndTime()-allDataList.get(i).getStartTime()));

            }
        }

        // The sign is flipped on each total, not on each record, so a negative record still
        // offsets positive ones of its type before the flip.
        deepSleepCount=deepSleepCount<0?-(deepSleepCount):deepSleepCount;
        lightSleepCount=lightSleepCount<0?-(lightSleepCount):lightSleepCount;
        silenceCount=silenceCount<0?-(silenceCount):silenceCount;

      // The formatting treats the sum as seconds: 27000 gives 27000/3600 = 7 hr and (27000 %
      // 3600)/60 = 1800/60 = 30 min.
      long totalall_sleep=deepSleepCount+lightSleepCount+silenceCount;
        String slp=(totalall_sleep / 3600+" hr "+(totalall_sleep%3600)/60+" min\nSLEEP");
        SpannableString ss1 = new SpannableString(slp);
        ss1.setSpan(new RelativeSizeSpan(1.5f), 0, String.valueOf(totalall_sleep).length(), 0);
        ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.colorPrimary)), 0, String.valueOf(totalall_sleep).length(), 0);
        ss1.setSpan(new RelativeSizeSpan(.7f), String.valueOf(totalall_sleep).length()+3, slp.length(), 0);
        ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.transprofilescreencolor)), String.valueOf(totalall_sleep).length()+3, slp.length(), 0);
        tvSleep.setText(slp);


    }



}
