package com.dravavik.bledemo.dravavik;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;
import com.checkgoogle_fit.common.GoogleFitEntity;
import com.checkgoogle_fit.common.GoogleFit_Api;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.eldaren.GPSDataList;
import com.eldaren.GPSTrackerSummeryActivity;
import com.eldaren.SportsGPSDataImpl;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.caltalio.PermissionNotiFication;
import com.caltalio.WelcomeBandSetUp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class WristMainItemListFragmentLatest extends Fragment implements View.OnClickListener {
    LinearLayout layoutsports;
    TextView sportsMode, distance, time, datees, caloriePace;
    String date = "";
    private ProgressBar progressBarSteps;
    TextView tvSteps;
    private TextView distance_unit;
    private TextView tvCardSteps;
    TextView tvCalories;
    TextView txt_warning;
    ProgressBar pb_calories;
    ProgressBar progressbar_dis, progressbar_calories;
    TextView tvUpdated, tvDistance;
    SettingSharedData newSharedData;
    WeakReference<Context> context;
    FitSharedPrefreces fitSharedData;
    AppSharedData appSharedData;
    private boolean authInProgress = false;
    GoogleApiClient mClient;
    Context mcontext;
    Calendar dateCalendar;
    ArrayList<String> list;
    String string;


    private void setGpsView(View view) {
        try {
            layoutsports = view.findViewById(R.id.sports_rundata);
            sportsMode = view.findViewById(R.id.sports);
            distance = view.findViewById(R.id.distance);
            time = view.findViewById(R.id.time);
            caloriePace = view.findViewById(R.id.pace_calories);
            if (!fitSharedData.getGoogle_login()) {
                MevoCalendar2.getInitialTime(dateCalendar.getTimeInMillis(), 1, 0, "Graph");
                SportsGPSDataImpl gpsData = new SportsGPSDataImpl(context.get());
                ArrayList<GPSDataList> data = gpsData.getGPSListSingleSportsAll();
                if (data.size() > 0) {
                    layoutsports.setVisibility(View.VISIBLE);
                    datees = view.findViewById(R.id.date);
                    if (Util.getBandType(context.get()) == 7) {
                        if (fitSharedData.isSWNew()) {
                            // Only the most recent entry, the last in the list, is displayed and
                            // opened on click.
                            if (!data.get(data.size() - 1).getDistance().equalsIgnoreCase("")) {
                                // Band type 7 in the SW-new mode stores distance and calories as
                                // integers scaled by 1000; "2350" is shown as "2.35 Km". A
                                // non-integer string throws here, and the catch leaves the date,
                                // mode and time fields unset even though the layout is already
                                // visible.
                                float distance_in_km = (Integer.parseInt(data.get(data.size() - 1).getDistance())) / (float) (1000);
                                String str = String.format(Locale.US, "%.2f", distance_in_km);
                                distance.setText(str + " Km");
                                float calories = (Integer.parseInt(data.get(data.size() - 1).getCalories())) / (float) (1000);
                                String str_calorie = String.format(Locale.US, "%.2f", calories);
                                caloriePace.setText(str_calorie + " Kcal");
                            }
                        }
                    } else {
                        // Other bands store distance and calories already in km and kcal as
                        // decimal strings. An empty distance skips both the distance text and the
                        // calorie text.
                        if (!data.get(data.size() - 1).getDistance().equalsIgnoreCase("")) {
                            float distance_in_km = Float.parseFloat(data.get(data.size() - 1).getDistance());
                            String str = String.format(Locale.US, "%.2f", distance_in_km);
                            distance.setText(str + " Km");
                            float calories = Float.parseFloat(data.get(data.size() - 1).getCalories());
                            String str_calorie = String.format(Locale.US, "%.2f", calories);
                            caloriePace.setText(str_calorie + " Kcal");
                        }
                    }
                    String startDate = data.get(data.size() - 1).getStartDate();
                    datees.setText(getDate(startDate));
                    sportsMode.setText(data.get(data.size() - 1).getSportModel());
                    // The duration is in seconds, split into h:m:s; 3725 gives 01:02:05.
                    long hours = Long.parseLong(data.get(data.size() - 1).getTimeDuration()) / 3600;
                    long minutes = (Long.parseLong(data.get(data.size() - 1).getTimeDuration()) % 3600) / 60;
                    long seconds = Long.parseLong(data.get(data.size() - 1).getTimeDuration()) % 60;
                    String str = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                    time.setText(str);
                    final ArrayList<GPSDataList> finalData = data;
                    layoutsports.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context.get(), GPSTrackerSummeryActivity.class);
                            intent.putExtra("id", finalData.get(finalData.size() - 1).getId());
                            context.get().startActivity(intent);
                        }
                    });
                } else {
                    layoutsports.setVisibility(View.GONE);
                }
            } else {
                layoutsports.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MyLogger.println("MainWristListFragmentlatest>>>>>>Exception>>" + e.toString());
        }
    }

    private String getDate(String startDate) {
        Long dateTs11 = Long.parseLong(startDate);
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        // startDate holds seconds since the epoch, so it is scaled to milliseconds. A non-numeric
        // value throws NumberFormatException to the caller.
        cal.setTimeInMillis(dateTs11 * 1000);
        String date = android.text.format.DateFormat.format("dd/MM/yyyy", cal).toString();
        return date;
    }

    public void saveAutoStepsDetail() {
        GoogleFit_Api googleFitApi = new GoogleFit_Api(getActivity());
        GoogleFitEntity fitEntity = new GoogleFitEntity();
        GoogleFitEntity.GoogleEntity fitBean = fitEntity.new GoogleEntity();
        String mDate = Utils.getTodayInitialDate(System.currentTimeMillis()) + "";
        fitBean.setDate(mDate);
        fitBean.setEmail(UserDetailEntity.getInstance(getActivity()).getEmail());
        long id1 = googleFitApi.isAutoStepsExist(Long.parseLong(fitBean.getDate()));
        MyLogger.println("StepService fragment saveAutoStepsDetail ==" + id1 + "===" + Utils.getTodayInitialDate(System.currentTimeMillis()) + "=====" + appSharedData.getAutoStepTime());
        // A non-zero id means today's row already exists and is updated. Zero inserts a new row.
        if (id1 != 0) {
            fitBean.setGoogleStepsNumber((int) appSharedData.getGoogleFitCount());
            // Stored calories are divided by 1000, so 2500 becomes 2.5.
            fitBean.setCalories(appSharedData.getGoogleFitCalories() / (float) 1000);
            // Distance is steps * 50 / 100 in long arithmetic, which truncates: 1000 steps gives
            // 500 and 3 steps gives 1. The same formula is used in both branches.
            fitBean.setDistance((appSharedData.getGoogleFitCount() * 50L) / 100L);
            fitBean.setId(id1);
            googleFitApi.updateAutoStepsDetail(fitBean, true, "StepService");
        } else {
            fitBean.setGoogleStepsNumber((int) appSharedData.getGoogleFitCount());
            fitBean.setCalories(appSharedData.getGoogleFitCalories() / (float) 1000);
            fitBean.setDistance((appSharedData.getGoogleFitCount() * 50L) / 100L);
            googleFitApi.insertAutoSteps(fitBean, true);
        }
        updateStepsGoogleFit(dateCalendar);
    }

    private void updateStepsGoogleFit(Calendar calendar) {
        try {
            tvUpdated.setText("Last Updated: " + Utils.GetGMTTimeAsString(calendar.getTimeInMillis()));
            appSharedData.setAcceloMeterUpdatedTime(Utils.GetGMTTimeAsString(calendar.getTimeInMillis()));
            long timeStamp = MevoCalendar2.getInitialTime(calendar.getTimeInMillis(), 1, 0, "Graph");
            GoogleFit_Api googleFitApi = new GoogleFit_Api(getActivity());
            GoogleFitEntity.GoogleEntity googleEntity = googleFitApi.getAllAutoStepsLogs(timeStamp, "daily", "daily");
            // The steps bar maximum is the goal times 0.762, truncated by the int cast; a goal of
            // 10000 gives 7620. The calorie bar uses the raw goal.
            progressBarSteps.setMax(((int) (newSharedData.getBandsGoal() * 0.762)));
            pb_calories.setMax(newSharedData.getBandsGoal());
            MyLogger.println("updateStepsGoogleFitcheck>>>>steps====1=====" + googleEntity.getGoogleStepsNumber());
            if (googleEntity.getGoogleStepsNumber() == 0) {
                tvSteps.setText("0");
                tvCardSteps.setText("0");
                progressBarSteps.setProgress(0);
                pb_calories.setProgress(0);
            } else {
                pb_calories.setMax(newSharedData.getBandsGoal());
                // The distance and calorie bar maximums are set only when steps are non-zero. With
                // goal 10000, distance max is 7620 and calorie max is 500.
                progressbar_dis.setMax(((int) (newSharedData.getBandsGoal() * 0.762)));
                progressbar_calories.setMax(((int) (newSharedData.getBandsGoal() * 0.05)));
                int steps = googleEntity.getGoogleStepsNumber();
                String stepos = "" + steps;
                SpannableString spannableString = new SpannableString(stepos);
                spannableString.setSpan(new RelativeSizeSpan(1.1f), 0, String.valueOf(steps).length(), 0); //set size
                spannableString.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(steps).length(), stepos.length(), 0);//set size

                tvSteps.setText(spannableString + "");
                tvCardSteps.setText(spannableString + "");
                progressBarSteps.setProgress(steps);
                pb_calories.setProgress(steps);
                MyLogger.println("updateStepsGoogleFitcheck>>>>steps==2==" + tvSteps.getText().toString());
            }

            int dis;

            dis = (int) googleEntity.getDistance();
            MyLogger.println("updateStepsGoogleFitcheck>>>>distance==3==" + (int) googleEntity.getDistance() + "====" + dis);

            if (dis == 0) {
                progressbar_dis.setProgress(0);
                tvDistance.setText("" + 0);
                distance_unit.setText("METERS");
            } else {
                // negative distances are shown as zero
                int shownDis = dis;
                if (shownDis < 0) {
                    shownDis = 0;
                }
                // The bar receives the raw value. ProgressBar clamps progress into its range, so a
                // negative value shows as empty.
                progressbar_dis.setProgress(dis);
                MyLogger.println("updateStepsGoogleFitcheck>>>>distance==31==" + shownDis + "====" + dis);

                // Below 1000 m the value is shown as whole meters; from 1000 m up it is km to one
                // decimal, so 2340 shows "2.3 KM".
                if (shownDis < 1000) {

                    tvDistance.setText("" + shownDis);

                    MyLogger.println("updateStepsGoogleFitcheck>>>>distance==311==" + shownDis + "====" + dis);

                    distance_unit.setText("METERS");
                } else {
                    float distanceKm = shownDis / (float) 1000;
                    String distances = String.format(Locale.US, "%.1f", distanceKm);
                    MyLogger.println("updateStepsGoogleFitcheck>>>>distance==3112==" + shownDis + "====" + distanceKm);
                    distance_unit.setText("KM");
                    tvDistance.setText(distances);
                }
            }


            String calorieBurn;
            MyLogger.println("updateStepsGoogleFitcheck>>>>calo==4==" + googleEntity.getCalories() + "====" + String.format(Locale.US, "%.1f", googleEntity.getCalories()));
            calorieBurn = String.format(Locale.US, "%.1f", googleEntity.getCalories());

            tvCalories.setText(calorieBurn);
            // The bar takes calories truncated to an int, while the text keeps one decimal.
            progressbar_calories.setProgress((int) googleEntity.getCalories());
        } catch (Exception e) {
            MyLogger.println("updateStepsGoogleFitcheck>>>>Exception>>>>" + e.toString());
        }
    }


    private void buildFitnessClient() {
        // Both casts require context, and mcontext for the resolution, to hold an Activity.
        mClient = new GoogleApiClient.Builder((Activity) context.get())
                .addApi(Fitness.HISTORY_API)
                .addApi(Fitness.SESSIONS_API)
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write"))
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                    @Override
                    public void onConnected(Bundle bundle) {
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        MyLogger.println("<<<< connection suspended : " + i);
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    // Called whenever the API client fails to connect.
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        MyLogger.println("Connection failed. Cause: " + result.toString());
                        // Without a resolution the user gets a toast and the Play Services error
                        // dialog; failures while showing them are ignored.
                        if (!result.hasResolution()) {
                            try {
                                Toast.makeText((Activity) context.get(), "Couldn't connect.. Try after some time", Toast.LENGTH_SHORT).show();
                                GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), (Activity) context.get(), 0).show();
                            } catch (Exception e) {
                            }
                            return;
                        }

                        // authInProgress stops a second resolution screen from being launched
                        // while one is pending. Its result arrives with request code 1.
                        if (!authInProgress) {
                            try {
                                authInProgress = true;
                                result.startResolutionForResult((Activity) mcontext, 1);
                            } catch (IntentSender.SendIntentException e) {
                                MyLogger.println("Exception while starting resolution activity" + e);
                            }
                        }
                    }
                })
                .build();
    }

    private void setWarning() {

        String txt_value = new PermissionNotiFication(context.get()).getPermissionStatus().toString();
        // An empty status string means every required permission is granted. The do-not-disturb
        // warning can still be shown in that case.
        if (txt_value.equalsIgnoreCase("")) {
            txt_warning.setVisibility(View.GONE);
            if (BandConnectionStatusImpl.getNotDisturbPara()) {
                txt_warning.setVisibility(View.VISIBLE);
                txt_warning.setText("Do not disturb mode must be off?");
            } else {
                txt_warning.setVisibility(View.GONE);
            }


            MyLogger.println("Permission>>>>Values check>>>true==" + txt_value);
        } else {
            // With permissions missing, the warning stays visible, and the do-not-disturb line is
            // appended when that mode is on.
            txt_warning.setVisibility(View.VISIBLE);
            String permissionAlert;
            if (BandConnectionStatusImpl.getNotDisturbPara()) {
                permissionAlert ="ALERT: The permissions required for smoother connection between the device and the app are not enabled. Enable them now? \n Do not disturb mode must be off?";

                txt_warning.setText(permissionAlert);
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    ContextCompat.checkSelfPermission(context.get(), Manifest.permission.ACCESS_COARSE_LOCATION);
                } else {

                    if ((ContextCompat.checkSelfPermission(context.get(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                        ContextCompat.checkSelfPermission(context.get(), Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    }
                }
            } else {
                permissionAlert ="ALERT: The permissions required for smoother connection between the device and the app are not enabled. Enable them now? ";
                txt_warning.setText(permissionAlert);
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    ContextCompat.checkSelfPermission(context.get(), Manifest.permission.ACCESS_COARSE_LOCATION);
                } else {

                    if ((ContextCompat.checkSelfPermission(context.get(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                        ContextCompat.checkSelfPermission(context.get(), Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    }
                }
            }

            MyLogger.println("get>>>Notification_text>>>>ALERT: The permissions required for smoother connection between the device and the app are not enabled. Enable them now? " + txt_value);
        }


        // Tapping the warning always opens the setup flow, marked with by_from = "navigate".
        txt_warning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context.get(), WelcomeBandSetUp.class);
                intent.putExtra("by_from", "navigate");
                startActivity(intent);
            }
        });
    }

    public void showDialogTroubleShoot() {
        // In the foreground the user gets a dialog. Otherwise a notification is posted, since no
        // dialog can be shown.
        if (BleApplication.isAppForground) {
            final Dialog dialog = new Dialog(context.get());
            // requestFeature must come before setContentView, or the window throws.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_troubleshoot_found);
            dialog.setTitle("");

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

            // Copying the current attributes keeps the other window settings while only width and
            // height change.
            lp.copyFrom(dialog.getWindow().getAttributes());

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setAttributes(lp);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView ok = (TextView) dialog.findViewById(R.id.ok_button);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BandConnectionStatusImpl.isConnected();
                    dialog.dismiss();
                }
            });

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog1) {
                    BandConnectionStatusImpl.isConnected();
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else {

            try {
                RemoteViews mContentView = new RemoteViews(context.get().getPackageName(), R.layout.notification_trouble_alert);
                mContentView.setTextViewText(R.id.text_disc, "Manually Connect device !");


                // On API 26 and up a notification is posted only to an existing channel. The id
                // here must match the one passed to setChannelId below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String CHANNEL_ID = "my_channel_01";
                    channelcreate(CHANNEL_ID);
                }
                final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.get())
                        .setSmallIcon(R.drawable.small_icon_noti)
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setChannelId("my_channel_01")
                        .setAutoCancel(true)
                        .setContent(mContentView);
                Notification notification = mBuilder.build();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_VIBRATE;

                NotificationManager mNotificationManager =
                        (NotificationManager) context.get().getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 1212 makes a repeat replace the previous alert instead of stacking
                // another.
                mNotificationManager.notify(1212, notification);

            } catch (Exception e) {

            }

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void channelcreate(String id) {

        NotificationManager mNotificationManager = (NotificationManager) context.get().getSystemService(Context.NOTIFICATION_SERVICE);
        String CHANNEL_ID = id;// The id of the channel.
        CharSequence name = "exit";// The user-visible name of the channel.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
        mChannel.setDescription("ExitApp");
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        // Creating a channel whose id already exists adds no duplicate, so calling this on every
        // alert is harmless.
        mNotificationManager.createNotificationChannel(mChannel);

    }

    private void callDialogSync() {
        // The progress counter is reset before the scan screen may open. The screen opens only
        // while resumed and connected.
        NewScanActivity.progressStatus = 0;
        if (AppConstants.isResume) {
            boolean isOn = BandConnectionStatusImpl.isConnected();
            if (isOn) {
                Intent intent = new Intent(getActivity(), NewScanActivity.class);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Day index for the running auto sync. It lives across fragment instances because it is
     * static.
     */
    public static int progresshit = 0;

    public void SyncAutoForConnectDevice() {
        try {
            // A result of zero or less schedules no timer, so nothing is synced and the stored day
            // count is left as it is.
            int days = setAutoSyncDataFrom();
            if (days > 0) {
                Timer timer = new Timer();
                final int finalDays = days;
                // Fires immediately and then every 6000 ms; each tick hops to the UI thread, so
                // mcontext must hold an Activity. The day index is passed before it is
                // incremented, so ticks sync indices 0, 1, 2, and so on.
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        ((Activity) mcontext).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                startSyncAutoapre(progresshit);
                                MyLogger.println("autosynch>>>check a Day Test22 " + progresshit + "======" + finalDays);
                                progresshit++;

                                // band types 1, 7 and 6 always sync seven days
                                if (Util.getBandType(context.get()) == 1 || Util.getBandType(context.get()) == 7 || Util.getBandType(context.get()) == 6) {
                                    // Bands 1, 7 and 6 stop after seven ticks (indices 0 to 6)
                                    // whatever setAutoSyncDataFrom returned. Other bands stop
                                    // after finalDays ticks; for example days = 3 syncs 0, 1 and 2
                                    // and cancels when progresshit reaches 3.
                                    if (progresshit >= 7) {
                                        if (timer != null) {
                                            timer.cancel();
                                            // progresshit is static, so it is shared by every
                                            // instance of this fragment. It goes back to 0 only
                                            // here, when a run completes.
                                            progresshit = 0;
                                        }
                                        appSharedData.setTotaldays(0);
                                        appSharedData.setLastSyncTimeForBand();

                                    }
                                } else {
                                    if (progresshit >= finalDays) {
                                        if (timer != null) {
                                            timer.cancel();
                                            progresshit = 0;
                                        }
                                        appSharedData.setTotaldays(0);
                                        appSharedData.setLastSyncTimeForBand();
                                    }
                                }

                            }
                        });
                    }
                }, 0, 6000);
            }
        } catch (Exception e) {

        }
    }
}
