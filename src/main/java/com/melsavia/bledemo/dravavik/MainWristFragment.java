/*
 * Shows the wrist band's daily data as a pager of ten day pages, one
 * WristMainItemListFragmentLatest per day, with swiping turned off. Pages are rebuilt around today
 * when the view is created and around a new date whenever the date picker returns one. A local
 * broadcast refreshes the pager through the static instance, and only the first one after each
 * registration does so, because the receiver then unregisters itself. The fragment also keeps an
 * alarm sound player that puts the music volume back when playback ends, and a flag that tracks
 * whether a ConnectionService binding is active.
 */
package com.melsavia.bledemo.dravavik;

import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.dravavik.MyLogger;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.melsavia.Utility;
import com.melsavia.bledemo.ConnectionService;
import com.melsavia.bledemo.R;

import java.util.ArrayList;
import java.util.Calendar;

public class MainWristFragment extends Fragment implements View.OnClickListener,DatePickerDialog.OnDateSetListener {
    protected boolean connectionStatus = false;
    CustomViewPagerSwipeDisabled pager;
    BootstrapPagerAdapter pagerAdapter;
    AppPreference appPreference;
    ArrayList<String> titleList ;
    ArrayList<WristMainItemListFragmentLatest> fragmentArrayList;
    private Context mContext;
    private static final String FRAG_TAG_DATE_PICKER = "DatePickerDialogFragment";
    /**
     * Set in onCreate and cleared in onDestroy; the broadcast receiver reaches the fragment
     * through this field.
     */
    private static MainWristFragment mInstance;
    boolean isRefreshing = false;
    MediaPlayer mpLayer;
    AudioManager audio;
    int currentVolume;
    /**
     * Matches the page index that initPaging selects first.
     */
    int currentSelection=5;
    ConnectionService mBoundService;
    boolean mServiceBound = false;
    AppSharedData sharedData;
    /**
     * Created by setDateHere and changed in place by onDateSet, so a date can only be applied
     * after the picker has been opened.
     */
    Calendar now;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }

    /**
     * Returns the most recently created instance of MainWristFragment
     *
     *
     * @return MainWristFragment
     */
    public static synchronized MainWristFragment getInstance() {
        return mInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: fragmentArrayList must exist before initPaging, because setData
        // fills it straight away.
        View rootView = inflater.inflate(R.layout.band_mainwristactivity, container, false);
        pager = (CustomViewPagerSwipeDisabled) rootView.findViewById(R.id.pager);
        appPreference = AppPreference.getInstance(mContext);
        fragmentArrayList = new ArrayList<>();

        // The music stream volume is read once here, and the completion listener puts that saved
        // level back after the sound has played.
        mpLayer = MediaPlayer.create(mContext, R.raw.alarmsound);
        audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        mpLayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            }
        });
        // Writes a Pedometer goal of 10000 to preferences on every view creation, replacing any
        // stored sport goal.
        appPreference.setSportGoal(getDefaultSport());
        pager.setPagingEnabled(false);
        initPaging();
        registerRefreshListener();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance =this;
        // mContext is already set here because onAttach runs before onCreate.
        sharedData = new AppSharedData(mContext.getApplicationContext());
        setHasOptionsMenu(true);
    }
    public void refreshPager(){
        // Does nothing until the view and pager exist. Because getItemPosition returns
        // POSITION_NONE, notifyDataSetChanged drops every page and rebuilds it from the current
        // fragment list.
        if(pager!=null){
            sharedData.setBandUpdatedTime();
            pager.getAdapter().notifyDataSetChanged();
            Utility.writeLogs("Got sync data and going for regresh");
            MyLogger.println("check>>>>Loader>>>>>");
        }
    }

    private Sport getDefaultSport() {
        Sport sport = new Sport();
        sport.sportName = "Pedometer";
        sport.sportGoal = 10000;
        return sport;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (MainWristFragment.class) {
            // Clears the static reference only if no newer instance has already replaced it.
            if (mInstance == this) {
                mInstance = null;
            }
        }
        MyLogger.println("<<<checking DeviceCallBack.connectStatue initial connected set false");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver and the media player belong to the view, so both are released here and can
        // be created again by onCreateView.
        unregisterListener();
        if (mpLayer != null) {
            mpLayer.release();
            mpLayer = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is only logged; no other code is handled.
        if(requestCode == 101) {
            MyLogger.println("<<<< MainWirstActivity first call onActivity result");
        }
    }

    private void initPaging() {
        // pagerAdapter must be assigned before setData, because setData calls notifyDataSetChanged
        // through this field.
        pagerAdapter = new BootstrapPagerAdapter(getResources(),getChildFragmentManager());
        pagerAdapter.setData(Calendar.getInstance().getTimeInMillis());
        pager.setAdapter(pagerAdapter);
        // Page 5 is the starting date, because getDates begins five days earlier. The delayed call
        // in setData selects the same page again with animation.
        pager.setCurrentItem(5,false);
        pager.setOffscreenPageLimit(1);
        MyLogger.println("here is the current page "+pager.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
    }

    public void setDateHere(){
            // Opens the picker on today's date and keeps the Calendar so that onDateSet can reuse
            // it. A failure to show the dialog is logged and the method returns normally.
            now = Calendar.getInstance();

            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH);
            int day = now.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialogSpinner  = new DatePickerDialog(mContext, R.style.DialogTheme,this, year, month, day);
            try {
                datePickerDialogSpinner.show();
            }catch (Exception e){
                MyLogger.println("<<<<<<<<<<<<<<MainWristFragment>>>>"+e.toString());
            }


    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

        // The month is zero-based, so one is added only for the log.
        MyLogger.println("TestActivity.onDateSet>>>>year"+year+"===month=="+(month+1)+"===day=="+dayOfMonth);
        now.set(year, month, dayOfMonth);
        // Moves the ten-day window so the chosen day becomes index 5 and is selected after the
        // delayed call.
        pagerAdapter.setData(now.getTimeInMillis());
        MyLogger.println("here is the current page "+pager.getCurrentItem());
    }


    public class BootstrapPagerAdapter extends FragmentStatePagerAdapter{
        public BootstrapPagerAdapter(Resources resources, FragmentManager fragmentManager) {
            super(fragmentManager);
            // The adapter creates titleList but uses the fragment's fragmentArrayList, so the two
            // lists must stay the same length.
            titleList = new ArrayList<>();

        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager treat every existing page as removed, so new fragments appear after
            // setData or refreshPager.
            return POSITION_NONE;
        }

        @Override
        public WristMainItemListFragmentLatest getItem(int position) {
            MyLogger.println("<<<< getAllDates list getItem : "+titleList.get(position));
            // Returns a fragment that setData already built, not a new one.
            return fragmentArrayList.get(position);
        }

        public void setData(long timeInMillis) {
            // Both lists are emptied together so titles and fragments keep matching indices.
            if(titleList!=null){
                titleList.clear();
                fragmentArrayList.clear();
            }
            titleList.addAll(getDates(timeInMillis));
            MyLogger.println("<<<< getAllDates list : "+titleList.toString());
            MyLogger.println("<<<< getAllDates list 0000 : "+titleList.toString());
            for(int i=0;i<titleList.size();i++) {
                Bundle bundle = new Bundle();
                // Each page receives its display title, such as a localized "today" or a
                // day/month/year string, plus its index.
                bundle.putString("date", "" + titleList.get(i));
                bundle.putInt("fragmentId", i);
                WristMainItemListFragmentLatest roosterFragment = new WristMainItemListFragmentLatest();
                roosterFragment.setArguments(bundle);
                fragmentArrayList.add(roosterFragment);
            }
            pagerAdapter.notifyDataSetChanged();
            // Select the middle page once the pager has processed the new data
            pager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pager.setCurrentItem(fragmentArrayList.size()/2,true);
                }
            },50);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    // Builds ten page titles starting five days before the given date
    private ArrayList<String> getDates(long timeInMillis) {
        ArrayList<String> dates = new ArrayList<>();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        // Covers the five days before the given date, the date itself, and the four days after it.
        calendar.add(Calendar.DAY_OF_MONTH,-5);
        // Today's start-of-day value is computed once and each day in the window is compared with
        // it.
        long millis = Utils.getTodayInitialDate(Calendar.getInstance().getTimeInMillis());

        for(int i=0;i<10;i++){
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            String value = "";

            // The label is today, tomorrow or yesterday when the day's value equals today's value,
            // today's value plus 86400, or today's value minus 86400. Any other day falls back to
            // a date string; Calendar month 0 with day 5 prints as 5/1/ followed by the year.
            if(millis == Utils.getTodayInitialDate(calendar.getTimeInMillis())){
                value = getResources().getString(R.string.band_today);
            }
            else if((millis+86400) ==Utils.getTodayInitialDate(calendar.getTimeInMillis())){
                value = getResources().getString(R.string.band_tomorrow);
            }
            else if((millis-86400) ==Utils.getTodayInitialDate(calendar.getTimeInMillis())){
                value = getResources().getString(R.string.band_yesterday);
            }
            else
                value =Integer.toString(day)+"/"+Integer.toString(month+1)+"/"+Integer.toString(year);
            dates.add(value);
            // Moves forward one day after each entry, so entry i is the start date minus five plus
            // i.
            calendar.add(Calendar.DAY_OF_MONTH,1);

        }
        return dates;
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onStop() {
        super.onStop();
        // Unbinds only while the flag shows an active binding, then clears it so a later stop does
        // not unbind again.
        if(mServiceBound) {
            mContext.unbindService(mServiceConnection);
            mServiceBound = false;
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mServiceBound = false;
        }
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // The binder gives direct access to the bound ConnectionService.
            ConnectionService.MyBinder binder = (ConnectionService.MyBinder) service;
            // Keeps the service object so the fragment can call it directly while bound.
            mBoundService = binder.getService();
            mServiceBound = true;
        }
    };

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyLogger.println("<<<checking DeviceCallBack MaUpdate data======== "+getInstance());
            // Uses the static instance, so a broadcast arriving after onDestroy does nothing.
            // After one refresh the receiver removes itself, and later broadcasts are ignored
            // until registerRefreshListener runs again in onCreateView.
            if(getInstance()!=null  ) {
                getInstance().refreshPager();
                unregisterListener();
            }
        }
    };

    public void registerRefreshListener(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.melsavia.app.REFRESHCYCLE");
        // Registered with the activity's local broadcast manager, so only broadcasts sent inside
        // this app reach it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver,intentFilter);
    }

    public void unregisterListener(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.melsavia.app.REFRESHCYCLE");
        // Removes the receiver by reference; the filter is not needed for this.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }

}
