/*
 * Shows the band information screen. It also sends the user's profile to the connected band, and
 * it starts a background data sync with the server for signed-in users. onCreate resets the stored
 * blood-pressure and ECG permission flags, sets up the image and the progress dialog, and connects
 * both the image button and the continue button to the same delayed hand-off to WelcomeBandSetUp.
 * It then pushes personal data to the band and triggers a sync. Server replies to a "SyncCounter"
 * request come back through onServerResponseSuccess and feed the same syncData path. The
 * action-bar callbacks do nothing apart from back, which closes the screen.
 */
package com.dravavik.userlogin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.command.BLEBluetoothManager;
import com.syrofen.runtimepermission.IPermission;
import com.dravavik.bledemo.animationutil.AnimUtil;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.social.MevoEventTrigger;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.oplayer.wdblibrary.sdk.WDBCommandManager;
import com.caltalio.WelcomeBandSetUp;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class BandDeviceInFo extends Activity implements ActionBarClicks, IResponseUpdater {
    ImageView got_it;
    SweetAlertDialog progressdialog;
    Button id_continue;
    View main_image;
    int gender;
    FitSharedPrefreces fitSharedPrefreces;
    int inheight;
    SettingSharedData settingSharedData;
    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackHeadClick() {

    }

    /**
     * Builds a loading dialog that the user can dismiss with back or by touching outside it. It is
     * returned without being shown, so the caller must call show.
     */
    public SpotsDialog startProgressDialog(Context context, String text) {
        SpotsDialog spotsDialog = new SpotsDialog(context, text);
        spotsDialog.setCancelable(true);
        spotsDialog.setCanceledOnTouchOutside(true);
        return spotsDialog;
    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    MevoEventTrigger eventTrigger;

    com.syrofen.runtimepermission.RuntimePermission runtimePermission;

    private int resource = 0;

    private Dialog dialog;

    /**
     * Builds the blood-pressure prompt and returns it without showing it. A calibration value of 1
     * or 2 selects one of two agreement texts and hides the input fields. Any other value switches
     * to calibration mode, which shows the systolic and diastolic fields and the "Confirm" label.
     */
    protected Dialog openDialogBp(final int calibration) {
        MyLogger.println("BandDeviceInFo.openDialogBp     "+calibration);
        // Only one prompt is kept in the dialog field, so any earlier one that is still visible is
        // closed before it is replaced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new Dialog(this);
        // The no-title feature must be requested before setContentView, or the window rejects it.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_blood_presure_prompt);
        dialog.setTitle("");
        // Copies the current window attributes so that only the width, which stretches to the
        // screen, and the height, which wraps the content, change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // Touching outside the prompt leaves it open, while the back key cancels it and runs the
        // cancel listener below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        TextView tv_agree, tv_content;
        TextView tv_main_title;
        LinearLayout ll_BpCalibration;
        EditText et_systolic, et_diastolic;


        tv_agree = (TextView) dialog.findViewById(R.id.tv_agree);
        tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        tv_main_title = (TextView) dialog.findViewById(mig.mebase.handler.R.id.main_title);
        ll_BpCalibration=(LinearLayout)dialog.findViewById(R.id.ll_bp_calibration);
        et_systolic=(EditText)dialog.findViewById(R.id.et_systolic);
        et_diastolic=(EditText)dialog.findViewById(R.id.et_diastolic);

        et_diastolic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_systolic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        if (calibration == 1) {
            tv_content.setText(getResources().getString(R.string.blood_presure_tracker_content));
            tv_agree.setText("I Agree");
            ll_BpCalibration.setVisibility(View.GONE);
        }else if(calibration == 2){
            tv_content.setText(getResources().getString(R.string.blood_presure_tracker_content_two));
            tv_agree.setText("I Agree");
            ll_BpCalibration.setVisibility(View.GONE);
        } else {
            tv_content.setText(getResources().getString(R.string.blood_presure_tracker_content_calibration));
            tv_agree.setText("Confirm");
            tv_main_title.setText("Bp Calibration");
            ll_BpCalibration.setVisibility(View.VISIBLE);
        }

        MyLogger.println("<<<< onCreateDialog 3333");
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling counts as not agreeing: the blood-pressure permission flag is saved
                // as false.
                FitSharedPrefreces fitSharedPrefreces = new FitSharedPrefreces(BandDeviceInFo.this);
                fitSharedPrefreces.allowBp(false);
                MyLogger.println("BandDeviceInFo.openDialogBp not agree---------" + fitSharedPrefreces.isAllowBp());
                dialog.dismiss();
            }
        });

        return dialog;
    }


    private static int count;

    @Override
    protected void onStart() {
        super.onStart();
        MyLogger.println("BandDeviceInFo.onStart");

    }

    @Override
    public void onServerResponseSuccess(String request, String response) throws Exception {
        MyLogger.println("BandDeviceInfo response is === " + response + "==request==" + request);
        try{

            if(request.equalsIgnoreCase("SyncCounter")){
                SyncModuleCounter syncCounters = new Gson().fromJson(response, SyncModuleCounter.class);
                syncData(syncCounters);
            }

        }catch (Exception e){
            MyLogger.println("Exception recipe of day = "+e.getMessage());
        }
    }

    @Override
    public void onServerResponseError(String request, String message) {

    }

    /**
     * Syncs only when a user record exists and its email is non-empty and is not the default
     * placeholder address. If any of these checks fails, nothing happens.
     */
    private void syncData(final SyncModuleCounter syncCounters) {

        try {

            UserDetailEntity userInfo = UserDetailEntity.getInstance(this);
            if(userInfo!= null && userInfo.getEmail() != null && userInfo.getEmail().length() >0 &&
                    !userInfo.getEmail().equalsIgnoreCase("default@default.com")){

                // The syncer (com.dravavik.userlogin.AppSyncer, which also serves the run tracker)
                // runs once on a new thread, off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MyLogger.println("BandDeviceInfo response========syncData="  );
                        AppSyncer syncer = new AppSyncer(BandDeviceInFo.this);
                        syncer.fetchAllDataFromServer(syncCounters);

                    }
                }).start();

            }
        }catch (Exception e){
            MyLogger.println("BandDeviceInfo response========syncData="+ e.getMessage());

        }


    }
    /**
     * Sends the user's profile in the format that suits the band type returned by
     * Util.getBandType. Type 6 goes through WDBCommandManager. Types 1 and 7 build a byte command
     * and send it through KCTBluetoothManager. Any other type sends nothing.
     */
    public void setPersonalDatainBand() {
        if (Util.getBandType(BandDeviceInFo.this) == 6) {
            ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();
            // Type 6 also takes four alarm entries, all disabled. Entry i uses i for hour, minute
            // and repeat and 0 for interval, so entry 2 is hour 2, minute 2, repeat 2.
            for (int i = 0; i < 4; i++) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("enable", false);
                hashMap.put("hour", i);
                hashMap.put("minute", i);
                hashMap.put("interval", 0);
                hashMap.put("repeat", i);
                arrayList.add(hashMap);
            }

            HashMap<String, Integer> hashMap = new HashMap<String, Integer>();



            UserDetailEntity userInfo = UserDetailEntity.getInstance(this);
            int height = (int) userInfo.getHeight();
            MyLogger.println("FirmWare<<<<<<<Height>>>" + height);
            // Gender is sent as 1 only for "Male", in any letter case, and as 0 otherwise.
            hashMap.put("gender", userInfo.getGender().equalsIgnoreCase("Male") ? 1 : 0);
            hashMap.put("age", userInfo.getAge());
            // The key is used exactly as spelled here.
            hashMap.put("heigth", height);
            try {
                MyLogger.println("check>>>>BandDeviceInfo>>>>>>"+((int) userInfo.getIdealWeight() != 0)+"====="+(int) userInfo.getIdealWeight());
                // The ideal weight is cut to a whole number before the check. For example, 72.8 is
                // sent as 72, while 0.4 becomes 0 and the default of 60 is sent instead. The
                // default is also used when reading the weight throws.
                if ((int) userInfo.getIdealWeight() != 0) {
                    hashMap.put("weight", (int) userInfo.getIdealWeight());
                } else {
                    hashMap.put("weight", 60);//with default 60
                }
            }catch (Exception e){
                hashMap.put("weight", 60);//with default 60
            }
            MyLogger.println("callled for command_a2d_setPersonal_pack");
            WDBCommandManager.getInstance().command_a2d_setPersonal_pack(arrayList, hashMap);

        }else if(Util.getBandType(BandDeviceInFo.this)==1 || Util.getBandType(BandDeviceInFo.this)==7){
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            UserDetailEntity userInfo = UserDetailEntity.getInstance(this);
            int height = (int) userInfo.getHeight();
            MyLogger.println("FirmWare<<<<<<<Height>>>" + height);
            hashMap.put("sex", userInfo.getGender().equalsIgnoreCase("Male") ? 1 : 0);
            hashMap.put("age", userInfo.getAge());
            hashMap.put("height", height);
            try {
                MyLogger.println("check>>>>BandDeviceInfo>>>>>>"+((int) userInfo.getIdealWeight() != 0)+"====="+(int) userInfo.getIdealWeight());
                if ((int) userInfo.getIdealWeight() != 0) {
                    hashMap.put("weight", (int) userInfo.getIdealWeight());
                } else {
                    hashMap.put("weight", 60);//with default 60
                }
            }catch (Exception e){
                hashMap.put("weight", 60);//with default 60
            }
            // Only this branch includes the step goal, which is read from the settings store.
            hashMap.put("goal",settingSharedData.getBandsGoal());
            byte[] command_a2d_setInformation_pack= BLEBluetoothManager.BLE_COMMAND_a2d_setInformation_pack(BandDeviceInFo.this,hashMap);
            // The builder can return null, in which case no command is sent.
            if(command_a2d_setInformation_pack!=null) {
                KCTBluetoothManager.getInstance().sendCommand_a2d(command_a2d_setInformation_pack);
            }
        }

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so that the orientation lock is in place before the window is
        // set up.
        BandDeviceInFo.setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this,this);
        setContentView(R.layout.device_info_new);
        fitSharedPrefreces = new FitSharedPrefreces(BandDeviceInFo.this);
        // Both permission flags start as false each time this screen is created. openDialogBp's
        // cancel handler also stores false.
        fitSharedPrefreces.allowBp(false);
        fitSharedPrefreces.allowECG(false);
        settingSharedData=new SettingSharedData(this);
        got_it = (ImageView) findViewById(R.id.got_it);
        main_image = findViewById(mig.mebase.handler.R.id.main_image);
        id_continue = (Button) findViewById(R.id.id_continue);
        // A drawable resource id passed by the caller. It is used below as the background of the
        // main image.
        resource = getIntent().getIntExtra("resource", 0);

        eventTrigger = new MevoEventTrigger(this, "BandDeviceInfo");
        eventTrigger.initsdk(this, "BandDeviceInfo");


        progressdialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressdialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressdialog.setTitleText("Loading");
        // This dialog cannot be dismissed by the user. The delayed runnables below close it one
        // second after the next screen starts.
        progressdialog.setCancelable(false);
        // Runs the basic data call for the current band type before any button is pressed.
        BandConnectionStatusImpl.callDataBasic(Util.getBandType(BandDeviceInFo.this));
        main_image.setBackground(getResources().getDrawable(resource));
        got_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progressdialog.show();

                MyLogger.println("BandDeviceInFo.onClick------ .. onlclick");
                // Waits 2000 ms with the progress dialog showing, then opens WelcomeBandSetUp with
                // "by_from" set to "Banddevice". After another 1000 ms it closes this activity and
                // the dialog, so the whole hand-off takes about three seconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyLogger.println("BandDeviceInFo.onClick------ .. intent start");

                        Intent intent = new Intent(BandDeviceInFo.this, WelcomeBandSetUp.class);
                        intent.putExtra("by_from", "Banddevice");
                        startActivity(intent);
                        MyLogger.println("BandDeviceInFo.onClick------ .. handler call");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MyLogger.println("BandDeviceInFo.onClick------ .. finish call");
                                BandDeviceInFo.this.finish();

                                progressdialog.dismiss();
                            }
                        },1000);

                    }
                }, 2000);
            }
        });
        // The continue button runs the same delayed hand-off as the image button. Here show is
        // wrapped in try/catch so that a failure to display the dialog does not stop the
        // transition.
        AnimUtil.ButtonAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    progressdialog.show();
                }catch(Exception e){
                    e.printStackTrace();
                }
                MyLogger.println("BandDeviceInFo.onClick------ .. onlclick");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyLogger.println("BandDeviceInFo.onClick------ .. intent start");

                        Intent intent = new Intent(BandDeviceInFo.this, WelcomeBandSetUp.class);
                        intent.putExtra("by_from", "Banddevice");
                        startActivity(intent);
                        MyLogger.println("BandDeviceInFo.onClick------ .. handler call");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MyLogger.println("BandDeviceInFo.onClick------ .. finish call");
                                BandDeviceInFo.this.finish();
                                progressdialog.dismiss();
                            }
                        },1000);

                    }
                }, 2000);
            }
        },id_continue);

        // Profile data is sent to the band every time the screen is created, before any user
        // action.
        setPersonalDatainBand();

        SyncModuleCounter syncCounters = new SyncModuleCounter();
        // Starts a sync with an empty counter object. Later sync requests arrive through
        // onServerResponseSuccess.
        syncData(syncCounters);


        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Storage permissions are requested only when developer mode returns 1. If they are
        // refused, the screen closes.
        if (Utils.getdevelopermode(this)==1){
            runtimePermission = new com.syrofen.runtimepermission.RuntimePermission(this, new IPermission() {
                @Override
                public void onPermissionGranted(String[] permissions) {
                    MyLogger.println("MainActivity.onPermissionGranted " + permissions);
                }

                @Override
                public void onPermissionDenied() {
                    Toast.makeText(BandDeviceInFo.this, "Permission Required to access application", Toast.LENGTH_SHORT).show();
                    finish();
                    MyLogger.println("SplashActivity.onPermissionDenied ");
                }
            });
            runtimePermission.requestPermission(PERMISSIONS_STORAGE);

        }
    }


    /**
     * Returns the upper 16 bits. The unsigned shift keeps the result in 0 to 65535, so 0x00030005
     * gives 3 and -1 gives 65535.
     */
    public static int hiword(int n) {
        return (n >>> 16);
    }

    /**
     * Returns the lower 16 bits, so 0x00030005 gives 5.
     */
    public static int loword(int n) {
        return (n & 0xFFFF);
    }

    /**
     * Locks the screen to portrait only on Android versions below 8.0 (API 26). Later versions
     * keep the orientation set by the manifest or the system.
     */
    public static void setOrientation(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
