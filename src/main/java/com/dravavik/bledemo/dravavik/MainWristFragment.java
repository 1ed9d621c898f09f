/*
 * Shows one day of wrist-band activity in a ViewPager whose swiping is turned off, and lets other
 * screens change the day or force a redraw. The chosen day's time is kept in AppPreference, and
 * initPaging, setData and getDates turn it into a date title and a page fragment. The adapter
 * reports every page as changed, so notifyDataSetChanged rebuilds it. setPreviousData, the date
 * picker and onStart each reset the adapter's day, while setRefreshValues and refreshPager redraw
 * the visible page. For band type 1, a day's phone-side step totals are copied into the band store
 * on a background task before the page is redrawn again.
 */
package com.dravavik.bledemo.dravavik;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.dravavik.bledemo.utils.Util;
import com.dravavik.dao.BandDaoImpl;
import com.dravavik.dao.BandSyncDataEntity;
import com.dravavik.dao.SportsDataImpl;
import com.dravavik.dao.SportsDataSyncEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;
import java.util.Calendar;

public class MainWristFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    protected boolean connectionStatus = false;
    public CustomViewPagerSwipeDisabled pager;
    /**
     * Holds one entry per title: setData fills it and getItem reads it by index, so its size must
     * match titleList.
     */
    ArrayList<WristMainItemListFragmentLatest> fragmentArrayList;
    BootstrapPagerAdapter pagerAdapter;
    /**
     * Page titles, replaced by each new BootstrapPagerAdapter's constructor and read by getCount
     * and getPageTitle.
     */
    ArrayList<String> titleList;
    /**
     * The single page fragment added for every title; initPaging makes a new one each time, and
     * setData overwrites its arguments on each loop pass.
     */
    WristMainItemListFragmentLatest roosterFragment;
    /**
     * Set by setDateHere and read by onDateSet, so a picked date can only be applied after the
     * picker was opened through setDateHere.
     */
    Calendar now;
    AppPreference appPreference;
    AppSharedData sharedData;

    private Context mContext;
    private static MainWristFragment mInstance;

    /** The day dashboard last created (null before the first and once it is destroyed), for screens that refresh it. */
    public static synchronized MainWristFragment getInstance() {
        return mInstance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for DAO, preference and dialog calls; onDestroyView sets it back to null, after
        // which setRefreshValues does nothing.
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedBundleInstance) {
        super.onCreate(savedBundleInstance);
        // Published here so getInstance returns this fragment; onDestroy clears it.
        mInstance = this;
        sharedData = new AppSharedData(mContext);

        setHasOptionsMenu(true);
        MyLogger.println("MainFragment>>>>>>>onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup vGroup, Bundle savedBundle) {
        View view = layoutInflater.inflate(R.layout.band_mainwristactivity, vGroup, false);
        pager = (CustomViewPagerSwipeDisabled) view.findViewById(mig.mebase.handler.R.id.pager);
        appPreference = AppPreference.getInstance(mContext);
        fragmentArrayList = new ArrayList<>();
        // Overwrites the stored goal with the pedometer default of 10000 steps every time the view
        // is built.
        appPreference.setSportGoal(getDefaultSport());
        pager.setPagingEnabled(false);
        // Needs appPreference and fragmentArrayList set above, since setData reads both.
        initPaging("onCreateView");
        MyLogger.println("MainFragment>>>>>>>onCreateView");

        return view;
    }


    /**
     * Moves the dashboard to the given day: mMonth is zero-based as Calendar uses it, and cal
     * keeps the current time of day. The time is saved first so a later initPaging rebuilds the
     * same day, then the page is redrawn. For band type 1, if the phone-side store has entries for
     * that day, its step, distance and calorie totals are copied to the band store in the
     * background and the page is redrawn once more.
     */
    public void setPreviousData(int mYear, int mMonth, int mDay) {


        Calendar cal = Calendar.getInstance();
        cal.set(mYear, mMonth, mDay);
        MyLogger.println("here is the current setPreviousData=1=year====" + mYear + "=month====" + mMonth + "=day=====" + mDay);

        appPreference.setCalTime(cal.getTimeInMillis());

        pagerAdapter.setData(cal.getTimeInMillis());
        refreshPager("previous");

        if (Util.getBandType(mContext) == 1) {
            SportsDataImpl sportsDataImpl = new SportsDataImpl(mContext);
            MyLogger.println("here is the current setPreviousData=2=" + sportsDataImpl.getBandEntityList(Calendar.getInstance().getTimeInMillis()).size());
            if (sportsDataImpl.getBandEntityList(cal.getTimeInMillis()).size() > 0) {
                new InsertSyenrgyData(mContext, sportsDataImpl.getTodayTotalStepDistCalo(cal.getTimeInMillis())).execute();
            }
        }

    }


    /**
     * Runs setHistoryForSynergy off the UI thread, then redraws the page in onPostExecute on the
     * UI thread; any exception from that redraw is swallowed.
     */
    private class InsertSyenrgyData extends AsyncTask {
        Context context;
        SportsDataSyncEntity sportsDataSyncEntity;

        public InsertSyenrgyData(Context context, SportsDataSyncEntity sportsDataSyncEntity) {
            this.context = context;
            this.sportsDataSyncEntity = sportsDataSyncEntity;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            setHistoryForSynergy(sportsDataSyncEntity);
            return null;
        }


        @Override
        protected void onPostExecute(Object array) {
            super.onPostExecute(array);
            try {
                refreshPager("MainWristFragment doinbackground");
            } catch (Exception e) {

            }
            MyLogger.println("checkrefreshdata>>>>>>2onpostexecte");
        }

    }

    /**
     * Inserts or updates one day's totals in the band store. Does nothing when the entity has no
     * step date; otherwise that date must parse as a long. The day range from MevoCalendar2
     * selects any existing row, whose fields are overwritten, and its first value becomes the
     * stored step date. isWristDetailExist then gives the row id: non-zero means update, zero
     * means insert. DAO exceptions are printed and not rethrown.
     */
    private void setHistoryForSynergy(SportsDataSyncEntity sportsDataSyncEntity) {

        MyLogger.println("here is the current setPreviousData=2=" + sportsDataSyncEntity.getSteps());
        if (sportsDataSyncEntity.getStepDate() != null) {


            BandDaoImpl bandDao = new BandDaoImpl(mContext);
            long[] times = MevoCalendar2.getInitialTime(Long.parseLong(sportsDataSyncEntity.getStepDate()), 1, 0, "Graph");
            BandSyncDataEntity bandSyncDataEntity = bandDao.getWristDetailByDate(times);

            if (bandSyncDataEntity == null) {
                bandSyncDataEntity = new BandSyncDataEntity();
            }

            bandSyncDataEntity.setDistance(String.valueOf(sportsDataSyncEntity.getDistance()));
            bandSyncDataEntity.setSteps(String.valueOf(sportsDataSyncEntity.getSteps()));
            bandSyncDataEntity.setCalories(String.valueOf(sportsDataSyncEntity.getCalories()));
            bandSyncDataEntity.setStepDate("" + times[0]);

            bandSyncDataEntity.setBandId("Mevo Fit Drive");

            System.out.println("Connection service logs Data Sync issue ====222==");


            long id = bandDao.isWristDetailExist(Long.parseLong(bandSyncDataEntity.getStepDate()));
            try {

                if (id != 0) {
                    bandSyncDataEntity.setId(id);
                    bandDao.updateWristDetail(bandSyncDataEntity, true, "MainWristActivity");
                } else {
                    bandDao.insertBandEntity(bandSyncDataEntity, true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Returns the entry whose steps string parses to the largest value; ties keep the earlier
     * entry, e.g. steps 300, 900, 900 pick the second. An empty list, or one where no steps exceed
     * 0, returns a new empty entity. Every steps value must parse as a long.
     */
    public SportsDataSyncEntity getMax(ArrayList<SportsDataSyncEntity> list) {
        long max = 0;
        SportsDataSyncEntity sportsDataSyncEntity = new SportsDataSyncEntity();
        for (int i = 0; i < list.size(); i++) {
            if (Long.parseLong(list.get(i).getSteps()) > max) {
                max = Long.parseLong(list.get(i).getSteps());
                sportsDataSyncEntity = list.get(i);
            }

        }
        return sportsDataSyncEntity;
    }

    /**
     * Needs mContext to be a MainWristActivity, since the posted block casts it, and does nothing
     * once onDestroyView has cleared it. The block ends pull-to-refresh, redraws the page and asks
     * the activity to refresh its own adapter.
     */
    public void setRefreshValues(final String sourceName) {
        if (mContext != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pager != null) {
                        if (pager.getAdapter() != null) {
                            // Looks up the fragment the adapter holds for the visible page.
                            WristMainItemListFragmentLatest holder = (WristMainItemListFragmentLatest) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
                            if (holder != null) {
                                holder.setPullToRefresh(false);
                            }

                        }
                    }


                    refreshPager("setRefreshValues");
                    ((MainWristActivity) mContext).refreshPagerAdapter(sourceName);
                }
            });
            // On the UI thread runOnUiThread has already run the block above, so this rebuild
            // follows it; from another thread the block is queued, and this rebuild, run on the
            // calling thread, may come first.
            if (pager != null) {
                initPaging("setRefreshValues" + sourceName);
            }

        }
    }

    /**
     * Does nothing once onDestroyView has cleared the pager. Otherwise stamps the band update and
     * last-sync times in shared data, redraws the visible page's text, ends its pull-to-refresh,
     * and finishes the scan screen if one is open.
     */
    public void refreshPager(String sourceName) {
        MyLogger.println("check>>>refresh>>>>>values>>>" + sourceName);
        if (pager != null) {
            sharedData.setBandUpdatedTime();
            sharedData.setLastSyncTimeForBand();
            if (pager != null) {
                if (pager.getAdapter() != null) {
                    WristMainItemListFragmentLatest holder = (WristMainItemListFragmentLatest) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
                    if (holder != null) {
                        holder.setAllTextRefresh("refreshPager" + sourceName);
                        holder.setPullToRefresh(false);
                    }
                }
            }

            MyLogger.println("check>>>>auto>>refresh>>1>>");

            if (NewScanActivity.getInstance() != null) {
                NewScanActivity.getInstance().finish();

            }

        }

    }

    @Override
    public void onClick(View view) {

    }

    private Sport getDefaultSport() {
        Sport sport = new Sport();
        sport.sportName = "Pedometer";
        sport.sportGoal = 10000;
        return sport;
    }


    /**
     * Detaches the adapter, empties its titles and pages, and nulls pager and mContext;
     * refreshPager and setRefreshValues check those fields and do nothing afterwards.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pager != null) {
            pager.setAdapter(null);
            pagerAdapter.destroy();
            pagerAdapter = null;
            pager = null;
        }


        if (mContext != null) {
            mContext = null;
        }
        if (roosterFragment != null) {
            roosterFragment = null;
        }
        fragmentArrayList.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so a newer instance created
        // before this one is destroyed stays reachable through getInstance.
        synchronized (MainWristFragment.class) {
            if (mInstance == this) {
                mInstance = null;
            }
        }
        MyLogger.println("Finishcall>>>>>MainWristFragment=onDestroy");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is only logged; every other result is left to the superclass.
        if (requestCode == 101) {
            MyLogger.println("<<<< MainWirstActivity first call onActivity result");
        }
    }

    /**
     * Builds a fresh adapter and page fragment for the stored day. The adapter must be in the
     * field before setData runs, because setData calls notifyDataSetChanged through that field.
     * getDates yields one page, so ViewPager clamps the requested index 5 to page 0. Any exception
     * here is swallowed.
     */
    private void initPaging(String sourceValue) {
        try {
            pagerAdapter = new BootstrapPagerAdapter(getChildFragmentManager());
            roosterFragment = new WristMainItemListFragmentLatest();
            pagerAdapter.setData(appPreference.getCalTime());
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(5, false);
            pager.setOffscreenPageLimit(1);
            MyLogger.println("MainFragment>>>>>>>page " + pager.getCurrentItem());
        } catch (Exception e) {
        }

    }

    /**
     * Opens a date picker set to today with this fragment as listener; the chosen date comes back
     * through onDateSet. A failure to show the dialog is only logged.
     */
    public void setDateHere() {

        now = Calendar.getInstance();

        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                R.style.DialogTheme, this, year, month, day);
        try {
            datePickerDialog.show();
        } catch (Exception e) {
            MyLogger.println("<<<<<<<<<<<<<<MainWristFragment>>>>" + e.toString());
        }
    }

    /**
     * Moves the calendar from setDateHere to the picked date, keeping its time of day, and
     * rebuilds the adapter's page. Unlike setPreviousData it neither saves the time in
     * AppPreference nor redraws through refreshPager, so a later initPaging returns to the stored
     * day.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


        MyLogger.println("TestActivity.onDateSet>>>>year" + year + "===month==" + (monthOfYear + 1) + "===day==" + dayOfMonth);

        now.set(year, monthOfYear, dayOfMonth);

        pagerAdapter.setData(now.getTimeInMillis());

        MyLogger.println("here is the current page " + pager.getCurrentItem());
    }

    public class BootstrapPagerAdapter extends FragmentStatePagerAdapter {

        public BootstrapPagerAdapter(FragmentManager fm) {
            super(fm);
            titleList = new ArrayList<>();
        }

        @Override
        public int getItemPosition(Object object) {
            // refresh all fragments when data set changed
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        /**
         * The index must be below titleList's size, which getCount reports.
         */
        @Override
        public WristMainItemListFragmentLatest getItem(int index) {
            MyLogger.println("<<<< getAllDates list getItem : " + titleList.get(index));
            return fragmentArrayList.get(index);
        }

        /**
         * Replaces the titles with getDates for the given time and adds the shared roosterFragment
         * once per title, each pass overwriting its arguments with the title as "date" and the
         * index as "fragmentId". notifyDataSetChanged then rebuilds the pages, because
         * getItemPosition reports POSITION_NONE. The call goes through the outer pagerAdapter
         * field, so that field must point at this adapter.
         */
        public void setData(long time) {

            if (titleList != null) {
                titleList.clear();
                fragmentArrayList.clear();
            }
            titleList.addAll(getDates(time));
            MyLogger.println("<<<< getAllDates list : " + titleList.size());
            MyLogger.println("<<<< getAllDates list 0000 : " + titleList.toString());

            for (int i = 0; i < titleList.size(); i++) {
                Bundle b = new Bundle();
                b.putString("date", "" + titleList.get(i));
                b.putInt("fragmentId", i);
                roosterFragment.setArguments(b);
                fragmentArrayList.add(roosterFragment);
            }
            pagerAdapter.notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        /**
         * Empties only the titles, so getCount drops to 0; the pages in fragmentArrayList are
         * cleared separately by onDestroyView.
         */
        public void destroy() {
            if (titleList != null) {
                titleList.clear();
            }

        }

    }

    /**
     * Builds the page titles from the given time; the loop makes one title. A day whose start
     * value from Utils.getTodayInitialDate equals today's gets the today string, one exactly 86400
     * lower gets the yesterday string, and any other day is written day/month/year with a
     * one-based month, e.g. day 7 of Calendar month 0 gives 7/1/ then the year. The fragment must
     * be added, since getResources needs it; otherwise the list comes back empty and the pager has
     * no pages.
     */
    private ArrayList<String> getDates(long time) {
        ArrayList<String> list = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.add(Calendar.DATE, 0);
        long todayDate = Utils.getTodayInitialDate(Calendar.getInstance().getTimeInMillis());

        for (int i = 0; i < 1; i++) {
            if (isAdded()) {
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                if (todayDate == Utils.getTodayInitialDate(cal.getTimeInMillis())) {
                    list.add(getResources().getString(R.string.band_today));

                } else if (todayDate - 86400L == Utils.getTodayInitialDate(cal.getTimeInMillis())) {
                    list.add(getResources().getString(R.string.band_yesterday));
                } else {
                    list.add(Integer.toString(day) + "/" + Integer.toString(month + 1) + "/" + Integer.toString(year));
                }
                cal.add(Calendar.DATE, 1);
            }
        }
        return list;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MyLogger.println("MainFragment>>>>>>>onActivityCreated");
    }

    /**
     * Each start resets the page to the current day, while the day stored in AppPreference is left
     * as it was; onCreateView runs before this, so pagerAdapter already exists on the first start.
     */
    @Override
    public void onStart() {
        super.onStart();
        Calendar cal = Calendar.getInstance();
        if (pagerAdapter != null) {
            pagerAdapter.setData(cal.getTimeInMillis());
        }

        MyLogger.println("MainFragment>>>>>>>onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLogger.println("MainFragment>>>>>>>onResume");
    }


    @Override
    public void onPause() {
        super.onPause();
        MyLogger.println("MainFragment>>>>>>>onPause");
    }


    @Override
    public void onStop() {
        super.onStop();
        MyLogger.println("MainFragment>>>>>>>onStop");
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
}
