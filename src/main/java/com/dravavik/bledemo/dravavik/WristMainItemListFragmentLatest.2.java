package com.dravavik.bledemo.dravavik;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.AnalytcsManager;
import com.com.android.eventpackage.SetFragmentPager;
import com.com.android.eventpackage.SetFragmentWithoutPager;
import com.com.android.eventpackage.SetFragmentWithoutSetDate;
import com.telvetia.EcgViewActivity;
import com.example.mevoblogs.MevoBlogDescriptionActivity;
import com.example.pagerprompt.HomeLauncherDia;
import com.syrofen.messagecenter.MessageCenterSDK;
import com.dravavik.Utility;
import com.dravavik.bledemo.ApiManager;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.dao.BandHeartDaoImpl;
import com.dravavik.dao.BandHeartEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.fenririx.app.bean.incoming.Blogs;
import com.dalnolor.newperiodtrac.PeriodHomeActivityNew;
import com.dalnolor.newperiodtrac.PeriodTrackNewActivity;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * Home dashboard fragment. Its cards and buttons start a band or Google Fit sync, run timed live
 * measurements, or switch pages and dates by posting EventBus events.
 */
public class WristMainItemListFragmentLatest extends Fragment implements View.OnClickListener {

    private TextView tvLivemodeHeart;
    private TextView tvLivemodeBp;
    private TextView tv_live_mode_bdoxy;
    ImageView id_card_sync;
    private ImageView troubleShooterImageview;
    private LinearLayout llCardSteps,llCardSleep,llCardBloodPressure,llCardHeartRate,llCardShop,llCardCalories,llCarddistace,llCardECG,llCardGlass,llBloodOxygen;
    RelativeLayout llSteps,llCalories,llDistance;
    private LinearLayout heart_live;
    private LinearLayout bp_live;
    private LinearLayout bloodOxy_live;
    private LinearLayout ll_blog,ll_help_desk;
    ImageView ivLeft,ivRight,refresh_id;
    CardView card_heartrate,id_heart_view_nodata;
    public  SwipeRefreshLayout pullToRefresh;
    WeakReference<Context> context;
    TextView day,bandName;
    Button id_setup_period;
    CardView id_period_data;
    ImageView tvSleep_info;
    String string;
    Context mcontext;
    FitSharedPrefreces fitSharedData;
    AnalytcsManager analytcsManager;
    public TextView progress;
    public Blogs bloggs;
    private BandConnectionStatusImpl bandConnectionStatus;

    String date = "";
    private boolean isConnected = false;
    BandHeartEntity bandHeartEntity = null;

    /**
     * Registers every click and refresh handler. All view fields, fitSharedData and context must
     * be set before this is called, since each handler dereferences them.
     */
    private void setListener() {

        refresh_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLogger.println("checck>>>>>onclickListner>>>>>"+!fitSharedData.getGoogle_login() );

                // With Google login the band is skipped and data come from Google Fit.
                if (!fitSharedData.getGoogle_login()) {
                    MyLogger.println("checck>>>>>onclickListner>>>>>"+ BandConnectionStatusImpl.isConnected());

                    // An analytics failure is swallowed so the sync still runs.
                    try {
                        analytcsManager.sentEvent("Main_Home", "Syn Button");
                    } catch (Exception e) {

                    }
                    // A tap while pull-to-refresh is running is ignored.
                    if (!pullToRefresh.isRefreshing()) {
                        if (BandConnectionStatusImpl.isConnected()) {
                            MyLogger.println("auto refresh is called from activity connection" + Daybetween(System.currentTimeMillis(), fitSharedData.getSyncDifferentStamp()) + "====" + System.currentTimeMillis());
                            MyLogger.println("auto refresh is called from activity connection");
                            // Band type 4 with a bold device reads history through
                            // getPreviousDataFromBold instead of syncData.
                            if (Util.getBandType(context.get()) == 4) {
                                if (fitSharedData.isBoldDevice()) {
                                    getPreviousDataFromBold();//getting the history data wit ble
                                } else
                                    syncData("on click refresh pelmenex");
                            } else
                                syncData("on click refresh");


                            MyLogger.println("RunWx>>>>>>>click>>>>" + AppConstants.isResume + "====" + BandConnectionStatusImpl.isConnected());
                            // progressStatus is reset before NewScanActivity may open. It opens
                            // only while the app is resumed and the band is still connected.
                            NewScanActivity.progressStatus = 0;
                            if (AppConstants.isResume && BandConnectionStatusImpl.isConnected()) {
                                Intent i = new Intent(getActivity(), NewScanActivity.class);
                                getActivity().startActivity(i);
                            }
                        } else {
                            // When the band is disconnected, the troubleshooter icon changes and
                            // stops taking clicks.
                            troubleShooterImageview.setImageResource(R.drawable.blue_active);
                            troubleShooterImageview.setClickable(false);
                            Toast.makeText(getActivity(), "Band is not connected. Can't sync.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                else {
                    sync_google_Fit();
                }
            }
        });

        tvSleep_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens TwoButtonDialog as a help prompt showing the sleep info type.
                TwoButtonDialog.infoTypes sleep_info = TwoButtonDialog.infoTypes.sleep_info;
                Intent i = new Intent(getActivity(), TwoButtonDialog.class);
                i.putExtra("promptTypes", TwoButtonDialog.promptTypes.Help);
                i.putExtra("currentInfoTypes", sleep_info);
                startActivity(i);
            }
        });
        card_heartrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        id_heart_view_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        troubleShooterImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogtroubleshoot().show();
            }
        });


        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int r_year=0;
                int r_mon=0;
                int r_day=0;
                int bandtype = Util.getBandType(context.get());
                if (bandtype == 6) {
                    // On band type 6, stepping back is refused with a toast while isRunClick is
                    // set. Neither the date event nor the history request is sent then.
                    if (!bandConnectionStatus.isRunClick) {

                        // date is compared without case against the localized Today and Yesterday
                        // strings, so it must hold the same text the resources give.
                        if (date.equalsIgnoreCase(getResources().getString(R.string.band_today)))
                        {
                            Calendar calendar = Calendar.getInstance();
                            r_year = calendar.get(Calendar.YEAR);
                            r_mon = calendar.get(Calendar.MONTH);
                            r_day = calendar.get(Calendar.DAY_OF_MONTH);
                        }
                        else if(date.equalsIgnoreCase(getResources().getString(R.string.band_yesterday)))
                        {
                            Calendar calendar = Calendar.getInstance();
                            r_year = calendar.get(Calendar.YEAR);
                            r_mon = calendar.get(Calendar.MONTH);
                            // Yesterday is expressed as today's day of month minus one.
                            r_day = calendar.get(Calendar.DAY_OF_MONTH)-1;
                        }
                        else
                        {
                            if(date.contains("/"))
                            {
                                // Labels other than Today and Yesterday are read as
                                // day/month/year, and the month is made zero-based to match
                                // Calendar.MONTH. A label in neither form leaves all three values
                                // at 0.
                                String split[]=date.split("/");
                                r_day= Integer.parseInt(split[0]);
                                r_mon= Integer.parseInt(split[1])-1;
                                r_year= Integer.parseInt(split[2]);
                            }


                        }
                        // The event carries the day before the shown one. r_day itself stays
                        // unchanged, so the index below subtracts the same one day again.
                        EventBus.getDefault().post(new SetFragmentWithoutSetDate(r_year, r_mon, r_day-1));



                        try {
                            Calendar calendar = Calendar.getInstance();
                            int currentday = calendar.get(Calendar.DAY_OF_MONTH);
                            // index counts days back from today to the newly shown day, r_day - 1.
                            // On the 15th, "Today" gives r_day 15 and index 1, "Yesterday" gives
                            // r_day 14 and index 2, and a label for day 10 gives index 6. Only the
                            // day of month enters the count; month and year are ignored.
                            int index = currentday - (r_day - 1);

                            MyLogger.println("Iwon>>>>bold previousdata>>>try>" + index+"====="+date+"===="+r_day);

                            setHistoryData(index,"backclick");

                        } catch (Exception e) {
                            MyLogger.println("Iwon>>>>bold previousdata>>>catch>" + e.toString());
                        }
                    } else {
                        Toast.makeText(context.get(), "Please Wait, Sync is already in process.", Toast.LENGTH_LONG).show();
                    }

                } else {

                    if (date.equalsIgnoreCase(getResources().getString(R.string.band_today)))
                    {
                        Calendar calendar = Calendar.getInstance();
                        r_year = calendar.get(Calendar.YEAR);
                        r_mon = calendar.get(Calendar.MONTH);
                        r_day = calendar.get(Calendar.DAY_OF_MONTH);
                    }
                    else if(date.equalsIgnoreCase(getResources().getString(R.string.band_yesterday)))
                    {
                        Calendar calendar = Calendar.getInstance();
                        r_year = calendar.get(Calendar.YEAR);
                        r_mon = calendar.get(Calendar.MONTH);
                        r_day = calendar.get(Calendar.DAY_OF_MONTH)-1;
                    }
                    else
                    {
                        if(date.contains("/"))
                        {
                            String split[]=date.split("/");
                            r_day= Integer.parseInt(split[0]);
                            r_mon= Integer.parseInt(split[1])-1;
                            r_year= Integer.parseInt(split[2]);
                        }


                    }
                    EventBus.getDefault().post(new SetFragmentWithoutSetDate(r_year, r_mon, r_day-1));

                    // History is requested only for these band types. Others just move the shown
                    // date.
                    if(Util.getBandType(context.get()) == 1 || Util.getBandType(context.get()) == 7 || Util.getBandType(context.get()) == 5)
                    {
                        try {
                            Calendar calendar = Calendar.getInstance();
                            int currentday = calendar.get(Calendar.DAY_OF_MONTH);
                            // Same count as in the type 6 branch: on the 15th, stepping back from
                            // a label for day 10 gives index 6.
                            int index = currentday - (r_day - 1);

                            MyLogger.println("Iwon>>>>bold previousdata>>>try>" + index+"====="+date+"===="+r_day);
                            setHistoryData(index,"backclick");

                        } catch (Exception e) {
                            MyLogger.println("Iwon>>>>bold previousdata>>>catch>" + e.toString());
                        }
                    }

                }
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int r_year=0;
                int r_mon=0;
                int r_day=0;
                if (date.equalsIgnoreCase(getResources().getString(R.string.band_today)))
                {
                    Calendar calendar = Calendar.getInstance();
                    r_year = calendar.get(Calendar.YEAR);
                    r_mon = calendar.get(Calendar.MONTH);
                    r_day = calendar.get(Calendar.DAY_OF_MONTH);
                }
                else if(date.equalsIgnoreCase(getResources().getString(R.string.band_yesterday)))
                {
                    Calendar calendar = Calendar.getInstance();
                    r_year = calendar.get(Calendar.YEAR);
                    r_mon = calendar.get(Calendar.MONTH);
                    // Yesterday steps forward to today's day, and Today posts today again, so from
                    // these two labels the right arrow never goes past today.
                    r_day = calendar.get(Calendar.DAY_OF_MONTH);
                }
                else
                {
                    if(date.contains("/"))
                    {
                        String split[]=date.split("/");
                        // One day after the labelled day.
                        r_day= Integer.parseInt(split[0])+1;
                        r_mon= Integer.parseInt(split[1])-1;
                        r_year= Integer.parseInt(split[2]);
                    }



                }
                // Unlike the left arrow, the step is already in r_day, so it is posted unchanged.
                EventBus.getDefault().post(new SetFragmentWithoutSetDate(r_year, r_mon, r_day));
            }
        });

        day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fragment only posts the tag; the receiver of the event decides what it
                // opens.
                EventBus.getDefault().post(new SetFragmentWithoutPager("MainWristFragment_setDateHere"));
            }
        });

        id_card_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BandConnectionStatusImpl.isConnected()) {
                    MyLogger.println("auto refresh is called from activity connection");
                    syncData("id_card_sync");

                    NewScanActivity.progressStatus = 0;
                    if (AppConstants.isResume && BandConnectionStatusImpl.isConnected()) {
                        Intent i = new Intent(getActivity(), NewScanActivity.class);
                        getActivity().startActivity(i);
                    }
                } else {
                    troubleShooterImageview.setImageResource(R.drawable.blue_active);
                    troubleShooterImageview.setClickable(false);
                }
            }
        });

        id_period_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context.get(), PeriodTrackNewActivity.class);
                startActivity(intent);
            }
        });

        id_setup_period.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context.get(), PeriodHomeActivityNew.class);
                startActivity(intent);
            }
        });


        // The steps, calories and distance tiles, and their cards below, all open pager page 1.
        llSteps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetFragmentPager(1, "NA"));
            }
        });

        llCalories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetFragmentPager(1, "NA"));
            }
        });

        llDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetFragmentPager(1, "NA"));
            }
        });
        tv_live_mode_bdoxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bandConnectionStatus != null) {
                    if (Util.getBandType(context.get()) == 5) {
                        ApiManager.getInstance().startBloodOxygenRate();
                    }
                    MyLogger.println("Synergy 0x41 = WristMainItemFragmentLatest call");

                    // The button stays half-transparent and disabled until the delayed reset, so a
                    // second measurement cannot start meanwhile.
                    tv_live_mode_bdoxy.setAlpha(.5f);
                    tv_live_mode_bdoxy.setEnabled(false);
                    Animation animation = AnimationUtils.loadAnimation(context.get(), R.anim.blink_anim);
                    bloodOxy_live.startAnimation(animation);
                }
                // This runs even when bandConnectionStatus is null. After 20 s the button and
                // animation are restored, and for band type 5 the measurement started above is
                // stopped.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (Util.getBandType(context.get()) == 5) {
                            ApiManager.getInstance().stopBloodOxygenRate();
                        }
                        tv_live_mode_bdoxy.setAlpha(1.0f);
                        tv_live_mode_bdoxy.setEnabled(true);
                        bloodOxy_live.clearAnimation();
                    }
                }, 20000);


            }
        });

        tvLivemodeHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (BandConnectionStatusImpl.isConnected()) {

                if (bandConnectionStatus != null) {
                    // Band type 5 measures through ApiManager. Other types register a callback on
                    // bandConnectionStatus under this fragment's name, and only type 5 is stopped
                    // explicitly when the window ends.
                    if (Util.getBandType(context.get()) == 5) {
                        ApiManager.getInstance().startHeartRate();
                    } else {
                        bandConnectionStatus.registerBatteryCallback("WristMainItemFragmentLatest");
                    }
                    MyLogger.println("Synergy 0x41 = WristMainItemFragmentLatest call");

                    tvLivemodeHeart.setAlpha(.5f);
                    tvLivemodeHeart.setEnabled(false);
                    Animation animation = AnimationUtils.loadAnimation(context.get(), R.anim.blink_anim);
                    heart_live.startAnimation(animation);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (Util.getBandType(mcontext) == 5) {
                            ApiManager.getInstance().stopHeartRate();
                        }
                        tvLivemodeHeart.setAlpha(1.0f);
                        tvLivemodeHeart.setEnabled(true);
                        heart_live.clearAnimation();
                        // When the 20 s window ends, the reading is stored if bandHeartEntity has
                        // been set by then.
                        if (bandHeartEntity != null) {
                            new BandHeartDaoImpl(getActivity()).insertHeartDataItem(bandHeartEntity, false);
                        }
                    }
                }, 20000);


                }
                else{

                    Toast.makeText(getActivity(), "Band is not connected.", Toast.LENGTH_LONG).show();

                }

            }
        });

        tvLivemodeBp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (BandConnectionStatusImpl.isConnected()) {
                    // The label decides the action, compared without case. "Activate" opens
                    // HomeLauncherDia with request code 297, "Live Mode" starts a measurement, and
                    // any other text does nothing.
                    if (tvLivemodeBp.getText().toString().equalsIgnoreCase("Activate")) {

                        Intent intent = new Intent(mcontext, HomeLauncherDia.class);
                        intent.putExtra("BandType", Util.getBandType(mcontext));
                        intent.putExtra("BandName", bandName.getText().toString());

                        if (Util.isDaskTheme(context.get())) {
                            intent.putExtra("theme", "dark");
                        } else {
                            intent.putExtra("theme", "light");
                        }

                        startActivityForResult(intent, 297);
                    } else if (tvLivemodeBp.getText().toString().equalsIgnoreCase("Live Mode")) {

                        if (bandConnectionStatus != null) {
                            if (Util.getBandType(mcontext) == 5) {
                                ApiManager.getInstance().startBloodPressureRate();
                            } else {
                                bandConnectionStatus.registerBpCallback();
                            }
                            tvLivemodeBp.setAlpha(.5f);
                            tvLivemodeBp.setEnabled(false);
                            Animation animation = AnimationUtils.loadAnimation(context.get(), R.anim.blink_anim);
                            bp_live.startAnimation(animation);
                        }
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Blood pressure gets a 35 s window, against 20 s for heart rate and blood
                        // oxygen, before the button is enabled again.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (context != null) {
                                    if (Util.getBandType(mcontext) == 5) {
                                        ApiManager.getInstance().stopBloodPressureRate();
                                    }
                                }
                                tvLivemodeBp.setAlpha(1.0f);
                                tvLivemodeBp.setEnabled(true);
                                bp_live.clearAnimation();
                            }
                        }, 35000);

                    }
                }
                else
                {
                    Toast.makeText(getActivity(), "Band is not connected", Toast.LENGTH_LONG).show();
                }




            }
        });

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


                if (!fitSharedData.getGoogle_login()) {


                    if (BandConnectionStatusImpl.isConnected()) {

                        try {
                            MyLogger.println("pull to refersh true");

                            // Band types other than 6 always sync. Type 6 syncs only while
                            // isRunClick is clear, and otherwise drops the spinner at once.
                            if (Util.getBandType(context.get()) != 6) {
                                setPullToRefresh(true);

                                // Bold devices hide the progress text during pull-to-refresh.
                                if (fitSharedData.isBoldDevice()) {
                                    progress.setVisibility(View.GONE);
                                }

                                MyLogger.println("auto refresh is called from activity connection");
                                syncData("pullToRefresh");
                                NewScanActivity.progressStatus = 0;
                            } else {
                                if (!bandConnectionStatus.isRunClick) {
                                    setPullToRefresh(true);
                                    syncData("pullToRefresh_run");
                                    NewScanActivity.progressStatus = 0;
                                } else {
                                    setPullToRefresh(false);
                                }
                            }

                        } catch (Exception e) {
                            MyLogger.println("pull to refersh Exception" + e.toString());
                        }
                    } else {
                        progress.setVisibility(View.GONE);
                        setPullToRefresh(false);
                        MyLogger.println("pull to refersh false");
                    }
                }
                else{sync_google_Fit();}


                // The spinner is cleared after 20 s whatever branch ran, the Google Fit sync
                // included.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {

                        setPullToRefresh(false);
                    }
                }, 20000);


            }
        });


        llCardCalories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetFragmentPager(1, "NA"));
            }
        });

        llCardECG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without ECG permission, the activation dialog opens, sharing request code 297
                // with the BP activation.
                if(fitSharedData.isAllowECG()){
                    startActivity(new Intent(getActivity(), EcgViewActivity.class));
                }
                else{
                    Intent intent = new Intent(context.get(), HomeLauncherDia.class);
                    intent.putExtra("BandType", Util.getBandType(context.get()));
                    intent.putExtra("BandName", bandName.getText().toString());

                    if (Util.isDaskTheme(context.get())) {
                        intent.putExtra("theme", "dark");
                    } else {
                        intent.putExtra("theme", "light");
                    }

                    startActivityForResult(intent, 297);
                }
            }
        });

        llCarddistace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetFragmentPager(1, "NA"));
            }
        });

        llCardGlass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager page depends on the band's features: 5 with heart rate and BP allowed,
                // 4 with heart rate only, 3 without heart rate.
                if (BandConnectionStatusImpl.hasHeartRate(context.get())) {
                    if (fitSharedData.isAllowBp()) {
                        EventBus.getDefault().post(new SetFragmentPager(5, "NA"));
                    } else {
                        EventBus.getDefault().post(new SetFragmentPager(4, "NA"));
                    }

                } else {
                    EventBus.getDefault().post(new SetFragmentPager(3, "NA"));
                }
            }
        });

        llCardHeartRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetFragmentPager(2, "HealthFrag"));
            }
        });

        llCardSleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetFragmentPager(2, "HealthFragMain"));
            }
        });

        llCardSteps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SetFragmentPager(1, "NA"));
            }
        });

        llCardBloodPressure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (BandConnectionStatusImpl.isConnected()) {
                    if (tvLivemodeBp.getText().toString().equalsIgnoreCase("Activate")) {

                        // When the "Activate" label is hidden, the card opens page 2 instead of
                        // the activation dialog.
                        if (tvLivemodeBp.getVisibility() != View.GONE) {
                            Intent intent = new Intent(context.get(), HomeLauncherDia.class);
                            intent.putExtra("BandType", Util.getBandType(context.get()));
                            intent.putExtra("BandName", bandName.getText().toString());

                            if (Util.isDaskTheme(context.get())) {
                                intent.putExtra("theme", "dark");
                            } else {
                                intent.putExtra("theme", "light");
                            }

                            startActivityForResult(intent, 297);
                        } else {
                            EventBus.getDefault().post(new SetFragmentPager(2, "NA"));
                        }
                    } else {
                        EventBus.getDefault().post(new SetFragmentPager(2, "NA"));
                    }
                } else {
                    Toast.makeText(getActivity(), "Band is not connected.", Toast.LENGTH_LONG).show();
                }



            }
        });

        // An analytics failure is swallowed so the shop still opens.
        llCardShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    analytcsManager.sentEvent("Main_Home", "EvnoMex Shop");
                } catch (Exception e) {

                }
                Utility.hitToShop(context.get());

            }
        });

        ll_help_desk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageCenterSDK.startMessageCenterUser(context.get(),true);
            }
        });

        ll_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mevoBlog=new Intent(context.get(), MevoBlogDescriptionActivity.class);
                mevoBlog.putExtra("blog_list_key",bloggs);
                // The activity is started through the held context, not the fragment, and bloggs
                // goes under "blog_list_key". Analytics is sent only after the launch.
                context.get().startActivity(mevoBlog);

                try {
                    analytcsManager.sentEvent("Main_Home", "EvnoMex Blog");
                } catch (Exception e) {

                }
            }
        });

        llBloodOxygen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SetFragmentPager(2, "HealthFragBloodOxygen"));
            }
        });

    }
}
