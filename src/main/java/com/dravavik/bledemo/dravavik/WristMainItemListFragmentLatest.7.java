package com.dravavik.bledemo.dravavik;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.dravavik.autosteps.AutoStepsEntity;
import com.dravavik.autosteps.AutoStepsImpl;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.fenririx.app.bean.incoming.Blogs;
import com.fenririx.app.blogoftheday.BlogOfTheDay;
import com.fenririx.app.blogoftheday.TodayBlogCallback;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WristMainItemListFragmentLatest extends Fragment implements View.OnClickListener{
    TextView tvSteps, tvCalories, tvUpdated;
    TextView tvDistance;
    private TextView tvCardSteps, tvCarddistace, tvCardCalories;
    private ProgressBar progressBarSteps;
    WeakReference<Context> context;
    private TextView distance_unit, calories_unit;
    ProgressBar progressbar_dis;
    ProgressBar progressbar_calories, pb_calories,progressbar_period;
    ImageView refresh_id;
    private ImageView troubleShooterImageview;
    TextView troubletextview;
    TextView head_period_txt, id_period_txt;
    private static boolean shouldRefreshDrawer;

    private boolean isConnected = false;

    AppSharedData appSharedData;
    String string;
    long lastperiodate, nextperiodate;
    public TextView progress;
    SettingSharedData newSharedData;
    private TextView txt_blog;

    public Blogs bloggs;
    BlogOfTheDay blogOfTheDay;
    int diffInDays;

    private SpannableString convertStringToSpannableString(String hours, String md) {

        String all = hours + md;
        SpannableString span = new SpannableString(all);
        span.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(hours).length(), 0);
        span.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(hours).length(), all.length(), 0);

        return span;
    }
    private SpannableString convertStringToSpannableStringSleep(String hours, String hours1,String md,String md1) {

        int xsg = 1;
        String all = hours + hours1 + " "+md+md1;
        SpannableString span = new SpannableString(all);
        span.setSpan(new RelativeSizeSpan(1f), xsg - 1, String.valueOf(hours).length(), 0);
        span.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(hours).length(), String.valueOf(hours+hours1+" ").length(), 0);
        span.setSpan(new RelativeSizeSpan(1f), String.valueOf(hours+hours1+" ").length(), String.valueOf(hours+hours1+" "+md).length(), 0);
        span.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(hours+hours1+" "+md).length(), all.length(), 0);

        return span;
    }

    //nextPeriod Date
    private void nextPeriodDate(int mb) {

        // Fills the period card from the stored last period date; mb is the number of days added
        // to that date to get the predicted next period, and the ring's max is the full cycle
        // length.
        progressbar_period.setMax(newSharedData.getTotalmenstrual());
        String str = "25";

        SpannableString ss = new SpannableString(str);

        RelativeSizeSpan s1 = new RelativeSizeSpan(2.3f);
        ss.setSpan(s1, 0, String.valueOf(str).length(), 0);

        ForegroundColorSpan fc = new ForegroundColorSpan(ContextCompat.getColor(context.get(), R.color.pink_background));
        ss.setSpan(fc, 0, String.valueOf(str).length(), 0);
//===========================next period date===============================//
        Date strDate = null;
        String myDatam = null;
        try {
            // The stored last period date must be in dd/MM/yyyy form. The later getTime() calls
            // dereference the parsed dates, so a date that doesn't parse stops this method with an
            // exception.
            strDate = new SimpleDateFormat("dd/MM/yyyy").parse(newSharedData.getLastPeriodDate());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(strDate.getTime());
            calendar.add(Calendar.DATE, mb);
            myDatam = new SimpleDateFormat("dd/MMM/yyyy").format(calendar.getTime());
            MyLogger.println("nextPeriodDate>>>>>>>datataa<< "+myDatam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Date currentDatem = Calendar.getInstance().getTime();
        MyLogger.println("Current time => " + currentDatem);

        long currenttime, nextPeimm;

        // today's date without the time of day
        String currentdatem = String.valueOf(new SimpleDateFormat("dd/MMM/yyyy").format(currentDatem));
        SimpleDateFormat sdfm = new SimpleDateFormat("dd/MMM/yyyy");
        Date currentDate = null;

        try {
            // Formatting today and parsing it back drops the time of day, so currenttime is local
            // midnight, the same as every other date parsed here. Day counts then divide evenly.
            currentDate = sdfm.parse(currentdatem);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        currenttime = currentDate.getTime();

        String nextdatem = String.valueOf(myDatam);

        SimpleDateFormat sdf3m = new SimpleDateFormat("dd/MMM/yyyy");
        Date nextDate = null;

        try {
            // nextPeimm is local midnight of the predicted next period day (last period date plus
            // mb days).
            nextDate = sdf3m.parse(nextdatem);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        nextPeimm = nextDate.getTime();

        MyLogger.println("&&&mmillisnexttdate   " + nextPeimm);


        SimpleDateFormat sdfe = new SimpleDateFormat("dd/MM/yyyy");
        Date strDate1 = null;
        try {

            strDate1 = sdfe.parse(newSharedData.getLastPeriodDate());

        } catch (ParseException e) {
            e.printStackTrace();

        }
        lastperiodate = strDate1.getTime();


        // nextperiodate marks the end of the current period: last period date plus
        // getLengthBPeriod() days. If parsing fails, the field keeps its previous value.
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdfe11 = new SimpleDateFormat("dd/MM/yyyy");
            calendar.setTimeInMillis(sdfe11.parse(newSharedData.getLastPeriodDate()).getTime());
            calendar.add(Calendar.DATE, newSharedData.getLengthBPeriod());
            String endOvelutionPeriodmm = sdfe11.format(calendar.getTime());
            Date date = sdfe11.parse(endOvelutionPeriodmm);
            nextperiodate = date.getTime();
            MyLogger.println("setcurrentdatepriod<<<<endOvelutionPeriod<<<<<1<" + endOvelutionPeriodmm);

        } catch (Exception e) {
        }

        long logperiodtimemm = newSharedData.getLogPeriodCurrentTime();
        // A logged period time after the predicted date takes this branch. Otherwise the else
        // branch picks among in-period, countdown and overdue.
        if (logperiodtimemm > nextPeimm) {

            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;
            long daysInMilli = hoursInMilli * 24;
            long difference = currenttime - nextPeimm;
            if (difference == 0) {
                diffInDays = 1;
            } else {
                // Day numbers count from 1. Three days after nextPeimm gives 3 + 1 = "Day 4".
                diffInDays = (int) (difference / daysInMilli) + 1;
            }

            // Within the period length this reads "Late for"; past it, the text switches to
            // "Period".
            if (diffInDays <= newSharedData.getLengthBPeriod()) {
                String days4 = "Day " + String.valueOf(diffInDays);
                head_period_txt.setText("Late for");
                id_period_txt.setText(days4);
            } else {
                String days4 = "Day " + String.valueOf(diffInDays);
                head_period_txt.setText("Period");
                id_period_txt.setText(days4);
            }

        } else if (logperiodtimemm <= nextPeimm) {
            // Both ends of the window are inclusive. Today equal to either end is tested first and
            // shows "Day 1".
            if (lastperiodate <= currenttime && currenttime <= nextperiodate) {
                int totalDays1 = 0;
                if (lastperiodate == currenttime || currenttime == nextperiodate) {
                    totalDays1 = 1;
                    String days4 = "Day " + String.valueOf(totalDays1);
                    head_period_txt.setText("Period");
                    id_period_txt.setText(days4);
                } else if (currenttime > lastperiodate) {
                    long secondsInMilli = 1000;
                    long minutesInMilli = secondsInMilli * 60;
                    long hoursInMilli = minutesInMilli * 60;
                    long daysInMilli = hoursInMilli * 24;
                    long difference = currenttime - lastperiodate;

                    // Four days after the last period date gives "Day 5".
                    totalDays1 = (int) (difference / daysInMilli) + 1;
                    String days4 = "Day " + String.valueOf(totalDays1);
                    head_period_txt.setText("Period");
                    id_period_txt.setText(days4);

                }

            } else if (currenttime < nextPeimm) {
                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;
                long daysInMilli = hoursInMilli * 24;
                long elapsedDays = nextPeimm - currenttime;

                long difference = elapsedDays;

                // Unlike the other counts there is no +1 here, so a period due tomorrow shows "1
                // day".
                diffInDays = (int) (difference / daysInMilli);
                // The ring fills as the date nears. A 28-day cycle with 5 days left shows 23 of
                // 28.
                progressbar_period.setProgress(newSharedData.getTotalmenstrual() - diffInDays);
                String days3 = "";
                if (diffInDays == 1) {
                    days3 = String.valueOf(diffInDays) + " day";
                } else {
                    days3 = String.valueOf(diffInDays) + " days";
                }
                head_period_txt.setText("Your next period in");
                id_period_txt.setText(days3);

            } else if (currenttime >= nextPeimm) {
                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;
                long daysInMilli = hoursInMilli * 24;
                long difference = currenttime - nextPeimm;
                if (difference == 0) {
                    diffInDays = 1;
                } else {
                    diffInDays = (int) (difference / daysInMilli) + 1;
                }

                // Once past the predicted date and beyond the period length, the text falls back
                // to a countdown wording with the days already passed.
                if (diffInDays <= newSharedData.getLengthBPeriod()) {
                    String days4 = "Day " + String.valueOf(diffInDays);
                    head_period_txt.setText("Period");
                    id_period_txt.setText(days4);
                } else {
                    String days4 = "";
                    if (diffInDays == 1) {
                        days4 = String.valueOf(diffInDays) + " day";
                    } else {
                        days4 = String.valueOf(diffInDays) + " days";
                    }

                    head_period_txt.setText("Your next period in");
                    id_period_txt.setText(days4);

                }
            }
        }
        // This block runs after the period text is set and writes the same two views, so when it
        // matches it replaces the period text.
        if (newSharedData.gettrackprag()) {
            int totalDays2 = 0;
            if (currenttime >= startOyolution(newSharedData.getTotalmenstrual())) {
                long secondsIncurrent = 1000;
                long minutesIncurrent = secondsIncurrent * 60;
                long hoursIncurrent = minutesIncurrent * 60;
                long daysIncurrent = hoursIncurrent * 24;
                long ooo = currenttime - startOyolution(newSharedData.getTotalmenstrual());
                if (ooo == 0) {
                    totalDays2 = 1;
                } else {
                    totalDays2 = (int) (ooo / daysIncurrent) + 1;
                }


            }
            if (currenttime < startOyolution(newSharedData.getTotalmenstrual())) {
                long secondsIncurrent = 1000;
                long minutesIncurrent = secondsIncurrent * 60;
                long hoursIncurrent = minutesIncurrent * 60;
                long daysIncurrent = hoursIncurrent * 24;
                long floo = startOyolution(newSharedData.getTotalmenstrual()) - currenttime;
                int cf = 0;
                if (floo == 0) {
                    cf = 1;
                } else {
                    // This count does add 1. Three days before ovulation starts gives "4 days".
                    cf = (int) (floo / daysIncurrent) + 1;
                }
                String str55 = "";
                if (cf == 1) {
                    str55 = String.valueOf(cf) + " day";
                } else {
                    str55 = String.valueOf(cf) + " days";
                }
                head_period_txt.setText("Ovulation in");
                id_period_txt.setText(str55);
            } else if (currenttime >= startOyolution(newSharedData.getTotalmenstrual()) && endOvelutionPeriod(newSharedData.getTotalmenstrual()) >= currenttime
                    && totalDays2 <= 6) {
                // The ovulation window runs from startOyolution to endOvelutionPeriod inclusive
                // and is limited to 6 days. A 28-day cycle covers days 10 to 17 after the last
                // period, yet only Day 1 to Day 6 are shown.
                long secondsIncurrent = 1000;
                long minutesIncurrent = secondsIncurrent * 60;
                long hoursIncurrent = minutesIncurrent * 60;
                long daysIncurrent = hoursIncurrent * 24;
                long ooo = currenttime - startOyolution(newSharedData.getTotalmenstrual());
                if (ooo == 0) {
                    totalDays2 = 1;
                } else {
                    totalDays2 = (int) (ooo / daysIncurrent) + 1;
                }
                String days4 = "Day " + String.valueOf(totalDays2);
                head_period_txt.setText("Ovulation");
                id_period_txt.setText(days4);


            }
        }

    }


    /**
     * Returns local midnight of the ovulation start, or 0 when the cycle length is zero or less.
     * Comparing it against currenttime relies on both being midnight-based.
     */
    private long startOyolution(int endOvelutionPeriod) {
        long dsa = 0;
        if (endOvelutionPeriod > 0) {
            // A 28-day cycle puts the start 28 - 18 = 10 days after the last period date.
            int isd = endOvelutionPeriod - 18;


            if (isd > 0) {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdfe11 = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    calendar.setTimeInMillis(sdfe11.parse(newSharedData.getLastPeriodDate()).getTime());
                    calendar.add(Calendar.DATE, isd);
                } catch (Exception e) {
                }
                // A failed parse is swallowed, so the calendar keeps the current instant and that
                // is returned.
                dsa=calendar.getTimeInMillis();
                MyLogger.println("1==============startOyolution>" + sdfe11.format(calendar.getTime()) );
            } else {
                // For cycles of 18 days or less the negative offset is added to the period length.
                // A 5-day period and a 16-day cycle give 5 + (16 - 18) = 3 days.
                int days = newSharedData.getLengthBPeriod() + isd;
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdfe11 = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    calendar.setTimeInMillis(sdfe11.parse(newSharedData.getLastPeriodDate()).getTime());
                    calendar.add(Calendar.DATE, days);
                } catch (Exception e) {
                }
                dsa=calendar.getTimeInMillis();
                MyLogger.println("1==============startOyolution>" + sdfe11.format(calendar.getTime()) );
            }
        }

        return dsa;
    }

    /**
     * Returns the ovulation end as last period date plus (cycle - 11) days; a 28-day cycle gives
     * day 17. Cycles shorter than 12 days return 0.
     */
    private long endOvelutionPeriod(int currentperiod) {
        long dsa = 0;
        if (currentperiod >= 11) {
            int days = currentperiod - 11;
            if (days > 0) {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdfe11 = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    calendar.setTimeInMillis(sdfe11.parse(newSharedData.getLastPeriodDate()).getTime());
                    calendar.add(Calendar.DATE, days);
                    MyLogger.println("1==============endOvelutionPeriod>" + sdfe11.format(calendar.getTime()));
                } catch (Exception e) {
                }
                dsa=calendar.getTimeInMillis();
            }
        }
        return dsa;
    }

    /**
     * The flag is static, so it is shared by every instance of this fragment.
     */
    public static void shouldRefreshDrawerTrue(boolean state, String from) {
        MyLogger.println("<<<< shouldRefreshDrawerTrue : " + state + " from : " + from);
        shouldRefreshDrawer = state;
    }

    public void setConnectionStatus() {
        troubletextview.setVisibility(View.VISIBLE);
        troubletextview.setText("Re-attempting connection, please wait..");
    }

    /**
     * Shown only while disconnected. The troubleshooter icon is made unclickable, because this
     * message asks for a device reboot rather than a tap.
     */
    public void setTroubleShootProblemReboot() {
        if (BluetoothUtil.isConnected()) {
        } else {
            troubletextview.setVisibility(View.VISIBLE);
            troubleShooterImageview.setClickable(false);
            troubletextview.setText("We have found some connection error. Kindly reboot your device for smoother connectivity!");
        }
    }

    /**
     * Shown only while disconnected. Here the icon is clickable so a tap can start resolving the
     * issue.
     */
    public void setTroubleShootProblemOccured() {
        if (BluetoothUtil.isConnected()) {
        } else {
            troubletextview.setVisibility(View.VISIBLE);
            troubleShooterImageview.setClickable(true);
            troubletextview.setText("Connection issue found tap to resolve");
        }
    }

    public void setConnectedStatusEvent(final boolean istrue, final String componetname) {
        // Callers may be off the main thread, so the view change is posted to the UI thread. The
        // held context must be an Activity for this cast.
        MyLogger.println("check>>>>connection>>>status>>" + componetname);
        ((Activity) context.get()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setConnectionImageChange(istrue, componetname);
            }
        });
    }

    public void setinitializeBluetoothe() {
        troubletextview.setVisibility(View.VISIBLE);
        troubletextview.setText("Initialize bluetooth, please wait..");
    }

    public void setTextOnProgress(String componetname) {
        // The text is set only when the label is hidden. A new name arriving while it is already
        // visible is ignored.
        if (progress.getVisibility() == View.GONE) {
            progress.setVisibility(View.VISIBLE);
            progress.setText(componetname);
        }
    }

    public void setTextOnProgressGone() {
        if (progress != null) {
            if (progress.getVisibility() == View.VISIBLE) {
                progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Connecting enables refresh and hides the trouble message. Disconnecting changes only the
     * icon and leaves refresh and the message as they were.
     */
    public void setConnectionImageChange(boolean istrue, String componetname) {
        if (istrue) {
            isConnected = true;
            refresh_id.setEnabled(true);
            troubleShooterImageview.setClickable(false);
            troubleShooterImageview.setImageResource(R.drawable.bluetooth_deactive);
            troubletextview.setVisibility(View.INVISIBLE);
            troubletextview.setText("");
            MyLogger.println("ForSynergy>>>>>4>>>> " + BandConnectionStatusImpl.isConnected() + "======" + componetname);

        } else {
            isConnected = false;
            troubleShooterImageview.setImageResource(R.drawable.blue_active);
            troubleShooterImageview.setClickable(false);
        }
    }

    private void getBlogsOftheday() {
        blogOfTheDay = new BlogOfTheDay();
        boolean forTandT;
        int bandType = Util.getBandType(context.get());
        // Band type 6 sets the forTandT flag passed to the home config fetch.
        if (bandType == 6) {
            forTandT = true;
        } else {
            forTandT = false;
        }
        blogOfTheDay.fetchHomeConfig(context.get(), forTandT, new TodayBlogCallback() {
            @Override
            public void SucessData(Blogs blogs) {
                bloggs = blogs;
                txt_blog.setText(bloggs.blogTitle);
                MyLogger.println("check>>>>>blogs>>>values>>>>" + blogs.blogTitle);
            }

            @Override
            public Void ErrorData() {
                // On error only a log line is written, and the blog title keeps whatever it showed
                // before.
                MyLogger.println("check>>>>>blogs>>>values>>>>" + "empty" + ">>>>");
                return null;
            }
        });
    }

    /**
     * Fills the steps, distance and calories cards from today's auto-step log. It also stores the
     * update time in the same GMT string form that is shown.
     */
    private void updateSteps(Calendar calendar) {
        tvUpdated.setText("Last Updated: " + Utils.GetGMTTimeAsString(calendar.getTimeInMillis()));
        appSharedData.setAcceloMeterUpdatedTime(Utils.GetGMTTimeAsString(calendar.getTimeInMillis()));
        AutoStepsEntity.AutoEntity autoCal = null;
        AutoStepsImpl autoDb = new AutoStepsImpl(getActivity());
        long fromDate = MevoCalendar2.getInitialTime(calendar.getTimeInMillis(), 1, 0, "Graph");
        autoCal = autoDb.getAllAutoStepsLogs(fromDate, "daily", "daily");
        // Sizes the steps ring from the goal: a goal of 10000 gives a max of 7620.
        progressBarSteps.setMax((int)(newSharedData.getBandsGoal() * 0.762));
        // Any exception, including a null log entry, silently stops the remaining view updates,
        // which can leave some cards updated and others not.
        try {

            pb_calories.setMax(newSharedData.getBandsGoal());
            MyLogger.println("check>>>>steps====1=====" + autoCal.getAutoStepsNumber());
            if (autoCal.getAutoStepsNumber() == 0) {
                tvSteps.setText("0");
                tvCardSteps.setText("0");

                progressBarSteps.setProgress(0);
                pb_calories.setProgress(0);

            } else {
                String steps = autoCal.getAutoStepsNumber() + "";
                SpannableString span = new SpannableString(steps);
                span.setSpan(new RelativeSizeSpan(1.1f), 0, String.valueOf(autoCal.getAutoStepsNumber()).length(), 0);
                span.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(autoCal.getAutoStepsNumber()).length(), steps.length(), 0);

                MyLogger.println("check>>>>steps==1==" + steps);

                pb_calories.setMax(newSharedData.getBandsGoal());
                progressbar_dis.setMax((int)(newSharedData.getBandsGoal() * 0.762));
                // A goal of 10000 gives a calories max of 500 and a distance max of 7620.
                progressbar_calories.setMax((int)(newSharedData.getBandsGoal() * 0.05));
                tvSteps.setText("" + autoCal.getAutoStepsNumber() + "");
                tvCardSteps.setText("" + span + "");
                pb_calories.setProgress(autoCal.getAutoStepsNumber());
                progressBarSteps.setProgress(autoCal.getAutoStepsNumber());
                MyLogger.println("check>>>>steps==2==" + tvSteps.getText().toString() + "");
            }
            try {
                float jsg = 0;
                // distance in meters, half a meter per step
                int distance = autoCal.getAutoStepsNumber() * 50 / 100;

                // Integer division truncates: 2345 steps give 2345 * 50 / 100 = 1172 m.
                int dsg = distance;
                if (dsg != 0) {
                    //only if distance is not zero
                    if (dsg < 0) {
                        // The clamp affects only the displayed number. The progress bar still
                        // receives the unclamped distance.
                        dsg = 0;
                    }
                    progressbar_dis.setProgress(distance);
                    // Below 1000 m the value is shown in whole meters; from 1000 m it switches to
                    // kilometres.
                    if (dsg < 1000) {
                        //meter distance
                        String distanceText = dsg + AppConstants.M;
                        SpannableString str = new SpannableString(distanceText);
                        str.setSpan(new RelativeSizeSpan(1.1f), 0, String.valueOf(dsg).length(), 0);
                        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context.get(), R.color.ovolutionBG)), 0, String.valueOf(dsg).length(), 0);

                        str.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(dsg).length(), distanceText.length(), 0);
                        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context.get(), R.color.ovolutionBG)), String.valueOf(dsg).length(), distanceText.length(), 0);

                        tvDistance.setText("" + dsg + "");
                        tvCarddistace.setText("" + str + "");
                        distance_unit.setText("METERS");

                    } else {
                        //KM distance
                        jsg = (float) dsg / 1000;
                        // Kilometres use one decimal in US locale so the separator is always a
                        // dot: 1172 m shows as "1.2".
                        String distanceText = String.format(Locale.US, "%.1f", jsg) + AppConstants.KM;
                        SpannableString str = new SpannableString(distanceText);
                        str.setSpan(new RelativeSizeSpan(1.1f), 0, distanceText.length(), 0);

                        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context.get(), R.color.ovolutionBG)), 0, String.valueOf(String.format(Locale.US, "%.1f", jsg)).length(), 0);
                        str.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(String.format(Locale.US, "%.1f", jsg)).length(), distanceText.length(), 0);
                        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context.get(), R.color.ovolutionBG)), String.valueOf(String.format(Locale.US, "%.1f", jsg)).length(), distanceText.length(), 0);
                        distance_unit.setText("KM");
                        tvDistance.setText(String.format(Locale.US, "%.1f", jsg));
                        tvCarddistace.setText("" + str + "");

                    }

                } else {

                    progressbar_dis.setProgress(0);
                    String distanceText = 0 + AppConstants.M;
                    SpannableString str = new SpannableString(distanceText);
                    str.setSpan(new RelativeSizeSpan(1.1f), 0, String.valueOf(0).length(), 0);
                    str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context.get(), mig.mebase.handler.R.color.deep_white)), 0, String.valueOf(0).length(), 0);

                    str.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(0).length(), distanceText.length(), 0);
                    str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context.get(), mig.mebase.handler.R.color.deep_white)), String.valueOf(0).length(), distanceText.length(), 0);

                    tvDistance.setText("" + 0 + "");
                    tvCarddistace.setText("" + str + "");
                    distance_unit.setText("METERS");
                }


                // Negative calorie values display as "0", but the progress bar still receives the
                // raw value.
                if (caloriesBurnt(autoCal.getAutoStepsNumber()) != 0) {
                    String caloriess = null;
                    if (caloriesBurnt(autoCal.getAutoStepsNumber()) < 0) {
                        caloriess = "0";
                    } else {
                        caloriess = caloriesBurnt(autoCal.getAutoStepsNumber()) + "";
                    }

                    String caloriesText = caloriess + "kcal";
                    progressbar_calories.setProgress(caloriesBurnt(autoCal.getAutoStepsNumber()));
                    SpannableString span = new SpannableString(caloriesText);
                    span.setSpan(new RelativeSizeSpan(1.1f), 0, String.valueOf(caloriess).length(), 0);
                    span.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(caloriess).length(), caloriesText.length(), 0);
                    tvCardCalories.setText("" + span + "");
                    tvCalories.setText(caloriess);
                    calories_unit.setText("CALORIES");
                } else {

                    progressbar_calories.setProgress(0);
                    tvCalories.setText("0");
                    tvCardCalories.setText("0");
                    calories_unit.setText("CALORIES");
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
    }
}
