/*
 * Runs a 30-second live ECG measurement from a connected band, draws the ECG and PPG waveforms,
 * and passes the result to a report screen. A listener registered with the shared bracelet service
 * receives ECG, PPG and heart packets. It splits them into single samples and posts each one to a
 * Handler, which updates the charts and the live HR/BP text and appends each ECG sample to a
 * comma-separated string. Start opens the measurement and starts the countdown, while Stop, the
 * end of the countdown, closeMesure and onDestroy each close it. When Stop or the countdown's end
 * finds a last sample with nonzero HR and DBP, the result is stored and EcgReportActivity is
 * opened; otherwise a failure dialog is shown.
 */
package com.telvetia;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvetia.bean.EcgBean;
import com.telvetia.bean.EcgDataBaseBean;
import com.telvetia.bean.PpgBean;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.bp.AppHalfHourBpData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.dao.BandHeartDaoImpl;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.veepoo.protocol.model.datas.TimeData;
import com.zjw.zhbraceletsdk.bean.EcgInfo;
import com.zjw.zhbraceletsdk.bean.HeartInfo;
import com.zjw.zhbraceletsdk.bean.PpgInfo;
import com.zjw.zhbraceletsdk.linstener.SimplePerformerListener;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;
import com.zjw.zhbraceletsdk.ui.EcgView;
import com.zjw.zhbraceletsdk.ui.PpgView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EcgViewActivity extends AppCompatActivity {


    private final String Tag = "ECGviewActivity.class";
    /**
     * Static, so the service is fetched once when the class is loaded and shared by every
     * instance; every use below checks it for null.
     */
    private static ZhBraceletService mBleService = BleApplication.getZhBraceletService();
    /**
     * Message codes that tell the Handler which kind of object is in msg.obj: an EcgBean, a
     * PpgBean or a HeartInfo.
     */
    private static final int MSG_DATA_ECG = 0x11;
    private static final int MSG_DATA_PPG = 0x12;
    private static final int MSG_DATA_HEART = 0x13;
    private EcgView input_ecg_view;
    private PpgView input_ppg_view;
    private TextView start, stop, heart_data, bpdata;
    private TextView android_tuoluo, android_guide;
    /**
     * True from a successful Start until Stop, the countdown's end or closeMesure; it keeps a
     * second Start tap from reopening a running measurement.
     */
    private boolean isstart = false;
    private ImageView back, ecg_history;
    /**
     * Holds the most recent ECG sample; openEcgReport reads its HR, SBP and DBP as the measurement
     * result.
     */
    EcgBean mEcgBean;
    private EcgDaoImp ecgDaoImp;
    private Handler mHandler;
    /**
     * my_ecg_data grows by one "value," entry per ECG sample, e.g. samples 0.5 and -0.25 give
     * "0.5,-0.25," with a trailing comma.
     */
    private String time, timeStamp, my_ecg_data;
    CountDownTimer countDownTimer;
    private int timeleft = 30;
    private TextView timmer;
    ObjectAnimator animator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the orientation request is in place before the activity
        // is set up.
        setOrientation(this);
        super.onCreate(savedInstanceState);

        Util.onActivityCreateSetTheme(this, EcgViewActivity.this);

        setContentView(R.layout.activity_ecg_view);
        ecgDaoImp = new EcgDaoImp(this);
        initView();
        handler_init();
        initData();

        // Start does nothing unless the band is connected and no measurement is running; it then
        // clears the previous result so an old sample cannot be reported for the new run.
        start.setOnClickListener((View view) -> {

            if (!BandConnectionStatusImpl.isConnected()) {
                Toast.makeText(EcgViewActivity.this, "Please connect band", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!isstart) {
                my_ecg_data = "";
                mEcgBean = null;
                if (mBleService != null) {
                    mBleService.openMeasurement();
                    time = "";
                    timeStamp = "";
                    // The start time and millisecond timestamp are captured here, not at Stop, so
                    // the stored record carries the moment the measurement began.
                    time = getCurrentTime();
                    timeStamp = getTimeStamp();
                    isstart = true;
                    // Green #3b923b marks a running measurement; the other handlers restore
                    // #00ff01 when it ends.
                    start.setBackgroundColor(Color.parseColor("#3b923b"));
                    countdown();
                }
            }


        });

        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored unless a measurement is running, so tapping Stop twice opens the report
                // only once.
                if (isstart && mBleService != null) {
                    Log.e(Tag, "" + getString(R.string.close));
                    isstart = false;
                    start.setBackgroundColor(Color.parseColor("#00ff01"));
                    mBleService.closeMeasurement();

                    // The timer is cancelled first so its onFinish cannot close the measurement
                    // and open the report a second time.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        stopAnimation(timmer);
                    }
                    openEcgReport();
                }
            }
        });

        MyLogger.println("Current time => " + Calendar.getInstance().getTime());

    }

    /**
     * Locks portrait only below API 26; from API 26 on, the orientation is left as the manifest
     * declares it.
     */
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    void initView() {
        back = findViewById(mig.mebase.handler.R.id.back);
        android_tuoluo = findViewById(R.id.android_tuoluo);
        android_guide = findViewById(R.id.android_guide);
        ecg_history = findViewById(R.id.ecg_history);
        input_ecg_view = findViewById(R.id.input_ecg_view);
        input_ppg_view = findViewById(R.id.input_ppg_view);
        start = findViewById(com.crrepa.ble.R.id.start);
        stop = findViewById(mig.mebase.handler.R.id.stop);
        heart_data = findViewById(R.id.heart_data);
        bpdata = findViewById(R.id.bpdata);
        timmer = findViewById(R.id.timmer);

        // Creates a date format that nothing in this method uses afterwards.
        DateFormat df = new SimpleDateFormat("yyyy-MMM-dd HH:mm");


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ecg_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ecg = new Intent(EcgViewActivity.this, EcgHistory.class);
                startActivity(ecg);
            }
        });
    }

    /**
     * ObjectAnimator.ofArgb, used by animateText, needs API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void countdown() {
        // Runs 30000 ms with a tick every 1000 ms; onTick shows whole seconds left by integer
        // division, e.g. 29400 ms shows "29 sec".
        timeleft = 30;
        animateText(timmer);
        countDownTimer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                timmer.setText((millisUntilFinished / 1000) + " sec");
            }

            // Ends the run the same way Stop does, and also resets the Start label, then opens the
            // report or the failure dialog.
            public void onFinish() {
                if (mBleService != null) {
                    start.setText("Start Tracking");
                    isstart = false;
                    Log.e(Tag, "" + getString(R.string.close));
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        stopAnimation(timmer);
                    }
                    start.setBackgroundColor(Color.parseColor("#00ff01"));
                    mBleService.closeMeasurement();
                    openEcgReport();
                }
            }
        }.start();
    }


    void handler_init() {
        // The no-argument Handler binds to the looper of the thread that creates it, here the UI
        // thread in onCreate, so all view updates in handleMessage run on that thread whatever
        // thread the SDK callbacks use.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case MSG_DATA_ECG:
                        mEcgBean = (EcgBean) msg.obj;
                        // Both the tuoluo and guide hints end up hidden on every path, whatever
                        // the fall-off and guide flags say.
                        if (mEcgBean.getEcgBeanOff()) {
                            android_tuoluo.setVisibility(View.GONE);
                            if (mEcgBean.getEcgBeanGuide()) {
                                android_guide.setVisibility(View.GONE);
                            } else {
                                android_guide.setVisibility(View.GONE);
                            }
                        } else {
                            android_tuoluo.setVisibility(View.GONE);
                            android_guide.setVisibility(View.GONE);
                        }
                        heart_data.setText("Live HR: "+mEcgBean.getEcgBeanHR() + " BPM");
                        bpdata.setText("Live BP: "+mEcgBean.getEcgBeanSBP() + "/" + mEcgBean.getEcgBeanDBP() + "mmHg");

                        double ecgBeanData = mEcgBean.getEcgBeanData();
                        // Each sample is narrowed to float before being turned into text, so the
                        // stored string matches the values plotted on the chart.
                        my_ecg_data = my_ecg_data + String.valueOf((float) ecgBeanData) + ",";
                        input_ecg_view.setLinePoint((float) ecgBeanData);
                        break;

                    case MSG_DATA_PPG:
                        PpgBean mPpgBean = (PpgBean) msg.obj;
                        double mppgBeanData = mPpgBean.getEcgBeanData();
                        input_ppg_view.setLinePoint((float) mppgBeanData);
                        break;

                    case MSG_DATA_HEART:
                        // Heart packets update only the live HR/BP labels; they neither change
                        // mEcgBean nor add to the ECG string.
                        HeartInfo mheartinfo = (HeartInfo) msg.obj;
                        heart_data.setText("Live HR: " + mheartinfo.getHeartInfoHR() + " BPM");
                        bpdata.setText("Live BP: "+mheartinfo.getHeartInfoSBP() + "/" + mheartinfo.getHeartInfoDBP() + "mmHg");
                        break;

                }
                super.handleMessage(msg);
            }
        };
    }

    void initData() {
        if (mBleService != null) {
            // Registration is paired with removal in onDestroy; without that removal the service
            // would keep posting to this destroyed activity's Handler.
            mBleService.addSimplePerformerListenerLis(mPerformerListener);
        }
    }


    public void Calibration() {
    }

    /**
     * Each callback only logs and splits a packet into per-sample messages; all state changes
     * happen later in the Handler.
     */
    private SimplePerformerListener mPerformerListener = new SimplePerformerListener() {

        @Override
        public void onResponseHeartInfo(HeartInfo mHeartInfo) {
            Log.e(Tag, "onResponseHeartInfo");
            sendHeartDate(mHeartInfo);
        }

        @Override
        public void onResponseEcgInfo(EcgInfo mEGCInfo) {

            Log.e(Tag, "onResponseEcgInfo");
            Log.e(Tag, "onResponseEcgInfo getGuideOff = " + mEGCInfo.getGuideOff());
            Log.e(Tag, "onResponseEcgInfo getEcgFallOff = " + mEGCInfo.getEcgFallOff());
            Log.e(Tag, "onResponseEcgInfo getEcgHR = " + mEGCInfo.getEcgHR());
            Log.e(Tag, "onResponseEcgInfo getEcgSBP = " + mEGCInfo.getEcgSBP());
            Log.e(Tag, "onResponseEcgInfo getEcgDBP = " + mEGCInfo.getEcgDBP());
            Log.e(Tag, "onResponseEcgInfo getHealthHrvIndex = " + mEGCInfo.getHealthHrvIndex());
            Log.e(Tag, "onResponseEcgInfo getHealthFatigueIndex = " + mEGCInfo.getHealthFatigueIndex());
            Log.e(Tag, "onResponseEcgInfo getHealthLoadIndex = " + mEGCInfo.getHealthLoadIndex());
            Log.e(Tag, "onResponseEcgInfo getOffLineHealthBodyIndex = " + mEGCInfo.getHealthBodyIndex());
            Log.e(Tag, "onResponseEcgInfo getHealtHeartIndex = " + mEGCInfo.getHealtHeartIndex());
            Log.e(Tag, "onResponseEcgInfo getEcgData = " + mEGCInfo.getEcgData().toString());


            // Every sample in one packet gets an EcgBean built from the same EcgInfo, so they
            // share HR, SBP and DBP, and only the waveform value differs.
            List<Double> ecgData = mEGCInfo.getEcgData();
            for (int i = 0; i < ecgData.size(); i++) {
                EcgBean mEcgBean = new EcgBean(mEGCInfo, ecgData.get(i));
                sendEcgData(mEcgBean);
            }
        }

        @Override
        public void onResponsePpgInfo(PpgInfo mPPGInfo) {
            Log.e(Tag, "onResponsePpgInfo");
            List<Double> ppgData = mPPGInfo.getPpgData();

            for (int i = 0; i < ppgData.size(); i++) {
                PpgBean mPpgBean = new PpgBean(ppgData.get(i));
                sendPpgData(mPpgBean);
            }
        }
    };

    /**
     * sendEcgData, sendPpgData and sendHeartDate wrap one object in a Message with the matching
     * code and queue it in order to mHandler, which must already exist; handler_init runs before
     * initData registers the listener.
     */
    void sendEcgData(Object obj) {
        Message msg = new Message();
        msg.what = MSG_DATA_ECG;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    void sendPpgData(Object obj) {
        Message msg = new Message();
        msg.what = MSG_DATA_PPG;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    void sendHeartDate(HeartInfo obj) {
        Message msg = new Message();
        msg.what = MSG_DATA_HEART;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    /**
     * Stops the measurement and the countdown without opening the report or the failure dialog.
     */
    public void closeMesure(View v) {
        if (mBleService != null) {
            Log.e(Tag, "" + getString(R.string.close));
            isstart = false;
            start.setBackgroundColor(Color.parseColor("#00ff01"));
            if (countDownTimer != null) {
                countDownTimer.cancel();
                stopAnimation(timmer);
            }
            mBleService.closeMeasurement();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener before closing the measurement, so no sample that arrives late is
        // posted to this activity.
        if (mBleService != null) {
            mBleService.removeSimplePerformerListenerLis(mPerformerListener);
            start.setBackgroundColor(Color.parseColor("#00ff01"));
            if (countDownTimer != null) {
                countDownTimer.cancel();
                stopAnimation(timmer);
            }
            mBleService.closeMeasurement();
        }
    }

    public void openEcgReport() {
        try {
            // A result counts as valid only if the last sample has nonzero HR and DBP. Otherwise
            // the failure dialog is shown, also when no ECG sample has arrived. Any exception is
            // logged and the failure dialog is shown.
            if (mEcgBean != null && mEcgBean.getEcgBeanHR() != 0 && mEcgBean.getEcgBeanDBP() != 0) {
                storeDataToDatabase(time, my_ecg_data, timeStamp, mEcgBean);
                Intent intent = new Intent(this, EcgReportActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("presentation_put_ecg_data", my_ecg_data);
                intent.putExtra("ecgobj", mEcgBean);
                MyLogger.println("EcgViewActivity.openEcgReport sd " + my_ecg_data);

                intent.putExtras(bundle);
                startActivity(intent);

            } else {
                setDialogECG();
                
            }
        } catch (Exception ecg) {
            Log.e(Tag, "openEcgReport failed", ecg);
            setDialogECG();
        }


    }

    /**
     * Writes the ECG record through ecgDaoImp on the calling thread, then starts InsertDBData so
     * the blood-pressure entry is saved by a background task.
     */
    public void storeDataToDatabase(String time, String ecgdata, String timeStamp, EcgBean mEcgBean) {
        {
            EcgDataBaseBean b = new EcgDataBaseBean();
            // getCurrentDate is called twice, once for the bean and once for the insert, so the
            // two reads can differ if midnight passes between them.
            b.setDate(getCurrentDate());
            b.setEcgData(ecgdata);
            b.setTime(time);
            b.setTimestamp(timeStamp);
            ecgDaoImp.insertData(getCurrentDate(), time, ecgdata, timeStamp, mEcgBean, true);


            InsertDBData fetchDB = new InsertDBData(mEcgBean);

            fetchDB.execute();


        }
    }

    /**
     * Raw AsyncTask that only runs saveBPData off the UI thread; the progress and post-execute
     * hooks just log.
     */
    private class InsertDBData extends AsyncTask {
        EcgBean mEcgBean;

        public InsertDBData(EcgBean mEcgBean) {
            this.mEcgBean = mEcgBean;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            saveBPData(mEcgBean);
            return null;
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            MyLogger.println("checkrefreshdata>>>>>InsertDBData>onProgressUpdate");
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            MyLogger.println("checkrefreshdata>>>>>InsertDBData>onPostExecute");
        }
    }

    /**
     * Stores the ECG run's SBP and DBP as a blood-pressure entry stamped with the current hour
     * (0–23) and minute only; the other TimeData fields stay at their defaults. The true flag and
     * the "home_Thrust_ecg" string are passed on to BandHeartDaoImpl as they stand.
     */
    public void saveBPData(EcgBean mEcgBean) {

        BandHeartDaoImpl impl = new BandHeartDaoImpl(BleApplication.getInstance());
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        final TimeData timeData = new TimeData();

        timeData.minute = c.get(Calendar.MINUTE);
        timeData.hour = c.get(Calendar.HOUR_OF_DAY);
        final AppHalfHourBpData halfHourBpData = new AppHalfHourBpData(timeData, mEcgBean.getEcgBeanSBP(), mEcgBean.getEcgBeanDBP());
        impl.insertBpData(halfHourBpData, true,"home_Thrust_ecg");

    }

    public String getCurrentDate() {

        Calendar c = Calendar.getInstance();
        Date todaysDate = c.getTime();
        MyLogger.println("Current time => " + todaysDate);

        // Pattern gives a two-digit day, the locale's short month name and a four-digit year,
        // separated by hyphens.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        return df.format(todaysDate);
    }

    public String getCurrentTime() {

        Calendar c = Calendar.getInstance();
        Date todaysDate = c.getTime();
        MyLogger.println("Current time => " + todaysDate);

        // 24-hour clock with seconds; it is stored as the record's time next to the date from
        // getCurrentDate.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        return df.format(todaysDate);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void animateText(TextView tv) {


        // The pulse starts from white on the dark theme and from black otherwise, so the countdown
        // text stays readable before it shifts to red.
        if (Util.isDaskTheme(this)) {
            animator = ObjectAnimator.ofArgb(tv, "textColor", Color.WHITE, Color.RED);
        } else {
            animator = ObjectAnimator.ofArgb(tv, "textColor", Color.BLACK, Color.RED);

        }

        animator.setDuration(700);
        // Infinite repeats in REVERSE mode make the color swing back and forth every 700 ms until
        // stopAnimation cancels it.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
    }

    public void stopAnimation(View view) {
        // If countdown has never run, animator is still null; the resulting exception is caught
        // and logged instead of thrown.
        try {
            animator.removeAllListeners();
            animator.cancel();
            view.animate().cancel();
        } catch (Exception c) {
            MyLogger.println("EcgViewActivity.stopAnimation yaaho crsh" + c.toString());
        }
    }

    public String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());

    }

    private void setDialogECG() {
        final Dialog dialog = new Dialog(this);
        // requestFeature must come before setContentView, or Android throws because content has
        // already been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_ecgfailure);
        dialog.setTitle("");

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow()
                .getAttributes());
        // Full-width, content-height window on a transparent background, so only the shape drawn
        // in dialog_ecgfailure shows.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;


        Window window = dialog.getWindow();
        window.setAttributes(layoutParams);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView ok_btn = dialog.findViewById(R.id.ok_button);
        // OK and cancelling both only dismiss the dialog; the connection state they read has no
        // effect on the result.
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isConnected = BandConnectionStatusImpl.isConnected();

                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog1) {
                boolean isConnected = BandConnectionStatusImpl.isConnected();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

}
