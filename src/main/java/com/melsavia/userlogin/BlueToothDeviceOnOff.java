/*
 * Runs an Android screen that tries to restore the Bluetooth link to one device, whose address is
 * read from preferences, in timed stages. After the user consents and the SDK reports no link, the
 * adapter is switched off, turned back on after 5 s, and at 15 s the bond is removed and
 * recreated, a connect starts, a loading activity opens and a background service starts. Results
 * arrive as a local broadcast. Success finishes the screen. A failure moves a two-flag attempt
 * stage through a device search, a second reconnect and a slower last reconnect, and then offers
 * Retry. The timers, stageHandler posts and flags are shared state that the lifecycle methods
 * cancel or reset.
 */
package com.melsavia.userlogin;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dravavik.ITroubleshooterCallback;
import com.melsavia.TroubleShooter;
import com.dravavik.Utility;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.data.sync.SyncData;
import com.melsavia.bledemo.dravavik.BlueToothLoadingActivity;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.PrefUtil;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.reminder.BackgroundConnectionCall;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements ITroubleshooterCallback so the TroubleShooter built in onCreate can report the user's
 * choices back through the onOkayClick, onCancelClick and onUserConsent methods below.
 */
public class BlueToothDeviceOnOff extends Activity implements ITroubleshooterCallback {
    BluetoothAdapter bluetoothAdapter;
    TextView bluetooth_tvPercentage, bluetooth_tvBlueToothConnection, bluetooth_tvGpsConnection, bluetooth_tvMevo_drive, bluetooth_tvSync;
    Button bluetooth_band_search_click;
    ProgressBar bluetooth_pbSync;
    ImageView bluetooth_ivBand_search;
    boolean isDeviceConnected;
    Handler handler;
    Thread thread;
    Animation rotation;

    private TextView connectiontextView;
    private TextView timerCounterTextView;
    private boolean isAllDone;
    boolean isRunning = true;
    private boolean iscontinuecicked = false;
    /**
     * Static, so other classes can tell whether a troubleshooting screen is active. It is set in
     * onCreate and cleared in onDestroy, onUserConsentCancel and onBackPressed.
     */
    public static boolean isTroubleShotingRunning = false;
    public  boolean ispromptshown=false;
    /**
     * Attempt stage read by connectionreceiver. Both false means no connect step yet, first alone
     * means one was started, and both true means a second was started. showConnectScreen and the
     * 15 s stages move them from false/false to first to first and second; the receiver's
     * second-attempt branch clears both.
     */
    private boolean isGoingForFirstConnect=false,isGoingForSecondConnect=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bluetoothdevice_onoff);
        timerCounterTextView=(TextView)findViewById(R.id.countertext);
        Utility.writeTroubleShootingForegroundLogs("enter introuble shoot page");
        System.out.println("value is here in trouble shooting launched bluetooth de");
        // Each visit starts at stage zero, so failure broadcasts fall to the receiver's last
        // branch and do nothing until a connect step raises a flag.
        isGoingForFirstConnect=false;
        isGoingForSecondConnect=false;
        isTroubleShotingRunning = true;
        // Must exist before showUserConcentDialog below. It gets this activity both as context and
        // as callback.
        troubleShooter = new TroubleShooter(this, this);
        PrefUtil.save(this,"com.melsavia.app.ACTION_TROUBLESHOTTING_ADDRESS",true);
        connectiontextView = (TextView)findViewById(R.id.connectionstatusfailure);
        connectiontextView.setVisibility(View.GONE);
        // Registered before any connect is started, so the status broadcast from the first attempt
        // reaches connectionreceiver.
        bluetoothRegister();
        rotation = AnimationUtils.loadAnimation(this, R.anim.rotatesync);
        // init binds bluetooth_band_search_click, so it has to run before the listener is attached
        // below; otherwise that field is still null.
        init();
        // The rest of the flow starts from the user's answer. onUserConsentClick runs
        // onCreteClone, and onUserConsentCancel finishes the screen.
        troubleShooter.showUserConcentDialog();
        bluetooth_band_search_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button label picks the path. "Connect" runs a direct SDK connect with a 10 s
                // limit. Any other label, such as the "Retry" set below, reruns the staged
                // recovery through onCreteClone.
                if (bluetooth_band_search_click.getText().toString().equalsIgnoreCase("Connect")) {
                    Intent circleWithwait = new Intent(SyncData.context, BlueToothLoadingActivity.class);
                    startActivity(circleWithwait);
                    MyLogger.println("Address is here"+PrefUtil.getString(BlueToothDeviceOnOff.this,"com.melsavia.app.ACTION_DEVICE_ADDRESS").equalsIgnoreCase(""));
                    Utility.writeBluetoothaddressLogsData("Address is here "+PrefUtil.getString(BlueToothDeviceOnOff.this,"com.melsavia.app.ACTION_DEVICE_ADDRESS"));
                    Utility.writeBluetoothaddressLogsData("Address is here validity "+PrefUtil.getString(BlueToothDeviceOnOff.this,"com.melsavia.app.ACTION_DEVICE_ADDRESS"));
                    // An empty stored address skips the connect, but the loading screen and the 10
                    // s failure display below still run.
                    if(!PrefUtil.getString(BlueToothDeviceOnOff.this,"com.melsavia.app.ACTION_DEVICE_ADDRESS").equalsIgnoreCase("")) {

                        SuperBleSDK.createInstance(getApplicationContext()).connect(PrefUtil.getString(BlueToothDeviceOnOff.this,"com.melsavia.app.ACTION_DEVICE_ADDRESS"));
                        SuperBleSDK.createInstance(getApplicationContext()).setNeedReconnect(true);
                    }

                    // A new local Handler rather than stageHandler, so onDestroy's
                    // removeCallbacksAndMessages does not remove this post. After 10 s it closes
                    // the loading screen and shows the failure text and the Retry label whatever
                    // the outcome. A successful connect is handled separately by
                    // connectionreceiver, which finishes the activity.
                    Handler handler=new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(BlueToothLoadingActivity.getInstance()!=null){
                                BlueToothLoadingActivity.getInstance().finish();
                            }
                            connectiontextView.setVisibility(View.VISIBLE);
                            bluetooth_band_search_click.setText("Retry");
                        }
                    },10000);

                } else {

                    onCreteClone();
                    connectiontextView.setVisibility(View.GONE);
                }
            }
        });

    }

   /**
    * Cancels the countdown Timer and nulls the field. connectionreceiver only schedules a new
    * countdown when timer is null, so this lets one be created again. It does nothing when no
    * timer exists.
    */
   public void makeClearTimer(){
       if(timer!=null){
           timer.cancel();
           timer=null;
       }
   }

    @Override
    protected void onStop() {
        // Leaving the screen closes the loading overlay and stops the countdown. Pending
        // stageHandler posts are kept here and removed only in onDestroy.
        if(BlueToothLoadingActivity.getInstance()!=null){
            BlueToothLoadingActivity.getInstance().finish();
        }
        makeClearTimer();
        super.onStop();
    }

    /**
     * Shared entry for consent and the Retry button. It resets the per-run unpair flag, then
     * either starts the 15 s recovery stages or, if the SDK already reports a connection, closes
     * the overlay and finishes. isTypeADone is not reset, so once error A has been acknowledged, a
     * later failed unpair shows error B.
     */
    public void onCreteClone(){
        sizezero=false;
        isRunning = true;
        isUnpairingUnsucesfull=false;


            if (!SuperBleSDK.createInstance(getApplicationContext()).isConnected()) {
                reestablishSingleConnection();
            }else{

                if(BlueToothLoadingActivity.getInstance()!=null){
                    BlueToothLoadingActivity.getInstance().finish();
                }
                makeClearTimer();
                finish();

            }


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(BlueToothLoadingActivity.getInstance()!=null){
            BlueToothLoadingActivity.getInstance().finish();
        }
        makeClearTimer();
        // Drops every pending stage, so no delayed runnable enables the adapter, unpairs or starts
        // activities after the screen is destroyed.
        stageHandler.removeCallbacksAndMessages(null);
        isTroubleShotingRunning = false;
        try {
            blueToothUnregister();
        }catch (Exception e){

        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. mReceiverSearch is registered only during a device search, so the exception
        // is caught and ignored.
        try {
            unregisterReceiver(mReceiverSearch);
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        }catch (Exception e){

        }
    }


    /**
     * Power-cycles the adapter. It disables it now, then after 5 s step2 asks the user through the
     * system prompt to turn it back on. disable() returns before the radio is off, and the delay
     * leaves time for the change.
     */
    public void step1()
    {
        //Get the local Bluetooth adapter
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        //Turn  OFF Bluetooth
        bluetoothAdapter.disable();

// Delay action to step2() Method
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                step2();
            }
        }, 5000);
    }



    public void step2()
    {
        //Turn ON bluetooth
        setBluetoothOn();
    }


    /**
     * Starts bonding with the stored device, then reads its bond state at once. The
     * BluetoothDevice states 12 (BOND_BONDED) and 11 (BOND_BONDING) count as usable, so a bond
     * that has only just started is accepted. Any other state, such as 10 (BOND_NONE), shows error
     * C and leaves the flags unchanged.
     */
    public void showConnectScreen(){

        pairedDevice();
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(PrefUtil.getString(BlueToothDeviceOnOff.this,"com.melsavia.app.ACTION_DEVICE_ADDRESS"));
        System.out.println("device state is here "+device.getBondState());
        if(device.getBondState()==12||device.getBondState()==11){
        Intent intent = new Intent(BlueToothDeviceOnOff.this, BlueToothLoadingActivity.class);
        startActivity(intent);
        MyLogger.println("Address is here"+PrefUtil.getString(this,"com.melsavia.app.ACTION_DEVICE_ADDRESS").equalsIgnoreCase(""));
        Utility.writeBluetoothaddressLogsData("Address is here "+PrefUtil.getString(this,"com.melsavia.app.ACTION_DEVICE_ADDRESS"));
        Utility.writeBluetoothaddressLogsData("Address is here validity "+ BluetoothAdapter.checkBluetoothAddress(PrefUtil.getString(BluetoothUtil.context,"com.melsavia.app.ACTION_DEVICE_ADDRESS")));
            if(!PrefUtil.getString(this,"com.melsavia.app.ACTION_DEVICE_ADDRESS").equalsIgnoreCase("")) {
                BluetoothUtil.connect();
            }
            // Advances the attempt stage by one step: false/false becomes first, and first becomes
            // first and second. A third call leaves both true.
            if(isGoingForFirstConnect){
                isGoingForSecondConnect =true;
            }else {
                isGoingForFirstConnect=true;
            }
        }else {


           troubleShooter.dialogErrorTypeC();
        }

    }

    public void updateNotification() {
    }

    /**
     * The stored address must be a valid Bluetooth address. Otherwise getRemoteDevice throws
     * IllegalArgumentException here, outside pairDevice's try block.
     */
    public void pairedDevice() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(PrefUtil.getString(BluetoothUtil.context,"com.melsavia.app.ACTION_DEVICE_ADDRESS"));
        pairDevice(device);
    }

    /******* Create paring ************/
    private void pairDevice(BluetoothDevice device) {
        try {
            Log.d("pairDevice()", "Start Pairing...");
            // Calls BluetoothDevice.createBond through reflection. The call only starts bonding,
            // so "Pairing finished" means the request was made, not that the device is bonded. Any
            // reflection or bonding error is logged and swallowed.
            Method m = device.getClass().getMethod("createBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
            Log.d("pairDevice()", "Pairing finished.");
        } catch (Exception e) {
            Log.e("pairDevice()", "Pairing failed", e);
        }
    }


    /**
     * Removes the bond by calling removeBond through reflection, waits 2 s on the calling thread,
     * then checks whether the device is still bonded (12). When it is called from the 15 s stage
     * it runs on the main looper, so the sleep holds the UI for those 2 s.
     */
    public void unPairdAllDevices() {
        Utility.writeLogs("Getting connect managePairing "+PrefUtil.getString(BluetoothUtil.context,"com.melsavia.app.ACTION_DEVICE_NAME"));
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(PrefUtil.getString(BluetoothUtil.context,"com.melsavia.app.ACTION_DEVICE_ADDRESS"));
        try {
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
            Thread.sleep(2000);
            // A bond still reported after 2 s counts as a failed unpair. The flag is only raised
            // here; onCreteClone and onOkayClickTypeA lower it.
            if(device.getBondState()==12){
                isUnpairingUnsucesfull=true;
            }
            // The first failure shows error A. Once type A has been acknowledged, a later failure
            // shows error B. Otherwise the flow goes on to the connect
            // screen. Any exception skips all three.
            if(isUnpairingUnsucesfull&&!isTypeADone) {
                troubleShooter.showErrorTypeA();
            }else if(isUnpairingUnsucesfull){
                troubleShooter.showErrorTypeB();
            }else{
                showConnectScreen();
            }


        }catch (Exception e){

        }
    }

    /**
     * Binds the views, hides the percentage text and shows the Bluetooth step as already checked.
     */
    private void init() {
        bluetooth_tvPercentage = (TextView) findViewById(R.id.bluetooth_tvPercentage);
        bluetooth_tvBlueToothConnection = (TextView) findViewById(R.id.bluetooth_tvBlueToothConnection);
        bluetooth_tvGpsConnection = (TextView) findViewById(R.id.bluetooth_tvGpsConnection);
        bluetooth_pbSync = (ProgressBar) findViewById(R.id.bluetooth_pbSync);
        bluetooth_ivBand_search = (ImageView) findViewById(R.id.bluetooth_ivSync);
        bluetooth_tvSync = (TextView) findViewById(R.id.bluetooth_tvSync);
        bluetooth_band_search_click = (Button) findViewById(R.id.bluetooth_band_search_click);
        bluetooth_tvPercentage.setVisibility(View.GONE);
        bluetooth_tvBlueToothConnection.setTextColor(getResources().getColor(com.payu.payuui.R.color.colorPrimary));

        bluetooth_tvBlueToothConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
    }

    /**
     * A null default adapter means the device has no Bluetooth, so only a toast is shown. An
     * adapter that is on is switched off and the Bluetooth step is marked checked; one that is
     * already off is left as it is.
     */
    private void checkBlueTootOff() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "BlueTooth not supported in this device", Toast.LENGTH_SHORT).show();
        } else {
            if (bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.disable();
                bluetooth_tvBlueToothConnection.setTextColor(getResources().getColor(com.payu.payuui.R.color.colorPrimary));
                bluetooth_tvBlueToothConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }
        }

    }

    /**
     * Asks the user to turn Bluetooth on through the system enable prompt with request code 1,
     * rather than enabling it directly. ispromptshown and isRunning record that the prompt was
     * launched.
     */
    private void setBluetoothOn() {
        ispromptshown=true;
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, 1);
        isRunning = false;
    }


    /**
     * This is not the framework's onCreateDialog(int) override, since it takes no argument.
     * connectionreceiver builds and shows it directly after the last attempt fails.
     */
    protected Dialog onCreateDialog() {

        final Dialog dialog = new Dialog(BlueToothDeviceOnOff.this);
        // requestFeature has to come before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bluetoothonoff_dialog);
        dialog.setTitle("");

        // Copies the window's current attributes and changes only the size: full width, with the
        // height fitting the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new

                ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView txtOk = (TextView) dialog.findViewById(R.id.txtOk_dialog);

        System.out.println("<<<< onCreateDialog 3333");
        // Touching outside cancels the dialog, and the cancel listener below then dismisses it,
        // just as the OK text does.
        dialog.setCanceledOnTouchOutside(true);

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog1) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * With a device connected it closes the loading screen and finishes. Otherwise it shows the
     * search button again, stops its animation and greys both steps. That UI work goes through
     * runOnUiThread, so the method can be called from a non-UI thread.
     */
    private void setDeviceconnect() {
        if (isDeviceConnected) {
            if(BlueToothLoadingActivity.getInstance()!=null){
                BlueToothLoadingActivity.getInstance().finish();
            }
            makeClearTimer();
            finish();
        }else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bluetooth_band_search_click.setVisibility(View.VISIBLE);
                    bluetooth_ivBand_search.clearAnimation();
                    setAll();
                }
            });

        }

    }
    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app process reach
     * connectionreceiver.
     */
    public void bluetoothRegister(){
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("com.melsavia.app.ON_CONNECT_STATUE");
        LocalBroadcastManager.getInstance(this).registerReceiver(connectionreceiver, intentFilter1);


    }
    public void blueToothUnregister(){
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionreceiver);
    }

    /**
     * Handles each connection result, and closes the loading screen for every broadcast. Trace of
     * repeated failures: the 15 s stage sets first, so failure one starts the 10 s device search.
     * Its end runs reestablishConnection, which sets second, so failure two clears both flags and
     * starts a 10 s countdown. Its end runs reestablishAgainConnection, which sets isAllDone, so
     * failure three shows Retry and the dialog.
     */
    private BroadcastReceiver connectionreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            System.out.println("inside in connnection receiveer ");
            if(BlueToothLoadingActivity.getInstance()!=null){
                BlueToothLoadingActivity.getInstance().finish();
            }
            if (intent.getAction().equalsIgnoreCase("com.melsavia.app.ON_CONNECT_STATUE")) {


                    // A broadcast without this extra reads as false and is treated as a failure.
                    boolean conectionStatus = intent.getBooleanExtra("com.melsavia.app.BLE_CONNECT_STAUE", false);
                    if (conectionStatus) {

                        Utility.writeTroubleShootingForegroundLogs("Got connection Suceefull \n");
                        makeClearTimer();
                        finish();
                    } else {

                        if(isGoingForFirstConnect) {
                            if (isGoingForFirstConnect && (!isGoingForSecondConnect)) {
                                Utility.writeTimerLogsData("Going for creating Timer one \n");
                                // Only one countdown runs at a time; while timer is set, this
                                // failure is ignored. The search task runs every 1000 ms from now
                                // and counts reverseCounterdevicesearch down from 10.
                                if (timer == null) {

                                    timer = new Timer();
                                    reverseCounterdevicesearch = 10;
                                    reverseCounter = 20;
                                    timer.schedule(new MyTimerDeviceSearch(), 0, (1 * 1000));

                                }


                            } else if(isGoingForSecondConnect){

                                Utility.writeTimerLogsData("Going for creating Timer two \n");
                                // Clearing both flags here is what later sends hand2 to
                                // reestablishAgainConnection, since hand2 branches on
                                // isGoingForFirstConnect.
                                isGoingForFirstConnect=false;
                                isGoingForSecondConnect=false;

                                if (timer == null) {

                                    timer = new Timer();
                                    reverseCounter = 10;
                                    // MyTimer ticks each second from now. With reverseCounter at
                                    // 10, it posts hand2 on the 11th tick, about 10 s later.
                                    timer.schedule(new MyTimer(), 0, (1 * 1000));

                                }

                            }else{
                                if(timer==null) {
                                    isDeviceConnected = false;
                                    connectiontextView.setVisibility(View.VISIBLE);
                                    bluetooth_band_search_click.setText("Retry");
                                }

                            }



                        }
                        else {

                            // isAllDone is set only in reestablishAgainConnection's 30 s stage.
                            // Before that, a failure with both flags clear changes nothing.
                            if(isAllDone) {
                                isDeviceConnected = false;
                                connectiontextView.setVisibility(View.VISIBLE);
                                bluetooth_band_search_click.setText("Retry");
                                onCreateDialog().show();
                            }

                        }

                }
            }
        }
    };


    /**
     * Greys both step labels and marks them unchecked. setDeviceconnect calls it when no device is
     * connected.
     */
    private void setAll() {
        bluetooth_tvBlueToothConnection.setTextColor(getResources().getColor(mig.mebase.handler.R.color.grey));
        bluetooth_tvBlueToothConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unchecked, 0, 0, 0);
        bluetooth_tvGpsConnection.setTextColor(getResources().getColor(mig.mebase.handler.R.color.grey));
        bluetooth_tvGpsConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unchecked, 0, 0, 0);


    }
    /**
     * Raised by unPairdAllDevices when the bond survives removeBond; there it decides between
     * error A and error B.
     */
    private boolean isUnpairingUnsucesfull=false;
    private boolean ispairingUnsucesfull=false;
    /**
     * Set once error A is acknowledged and not cleared again in this activity, so later unpair
     * failures show error B.
     */
    private boolean isTypeADone=false;
    /**
     * Receives this activity both as context and as the ITroubleshooterCallback, which lets it
     * call the click methods below.
     */
    private TroubleShooter troubleShooter;
    /**
     * Marks type A as acknowledged, so a next unpairing failure shows error B instead of A.
     */
    @Override
    public void onOkayClickTypeA() {
        isUnpairingUnsucesfull=false;
        isTypeADone=true;
        // Runs the unpair again right away. If it then reaches showConnectScreen, that call
        // connects and advances the attempt stage one more step.
        unPairdAllDevices();
    }

    @Override
    public void onCancelClickTypeA() {

    }

    @Override
    public void onOkayClickTypeB() {
        // Acknowledging error B ends troubleshooting: the loading screen and countdown are closed
        // and the activity finishes.
        if(BlueToothLoadingActivity.getInstance()!=null){
            BlueToothLoadingActivity.getInstance().finish();
        }
        makeClearTimer();
        finish();
    }

    @Override
    public void onCancelClickTypeB() {

    }

    @Override
    public void onUserConsentClick() {

        // Recorded so that onBackPressed returns result 1 once the user has consented.
        iscontinuecicked=true;
        onCreteClone();
    }

  @Override
    public void onUserConsentCancel() {
      // Declining consent clears the static running flag at once, then closes the overlay and
      // countdown and finishes.
      isTroubleShotingRunning = false;
      if(BlueToothLoadingActivity.getInstance()!=null){
          BlueToothLoadingActivity.getInstance().finish();
      }
      makeClearTimer();
      finish();
   }

    /**
     * Blocks the calling thread for milis ms. An interruption ends the wait early and is ignored.
     */
    public void madeDelay(long milis) {
        try {
            Thread.sleep(milis);
        }catch (Exception e){

        }

    }

    /**
     * Runs the first recovery on stageHandler, timed from the call. At 0 ms the adapter is
     * disabled and the Bluetooth step unchecked; at 5000 ms it is enabled and checked; at 10000 ms
     * the second step is checked; at 15000 ms the bond is recreated and a connect begins. enable()
     * and disable() return before the radio changes state, and the fixed delays wait that out.
     */
    public void reestablishSingleConnection() {

        bluetooth_tvBlueToothConnection.setTextColor(getResources().getColor(com.payu.payuui.R.color.colorPrimary));
        bluetooth_tvBlueToothConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
        bluetooth_tvGpsConnection.setTextColor(getResources().getColor(R.color.text_color1));
        bluetooth_tvGpsConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unchecked, 0, 0, 0);
        // A local adapter that shadows the field; the 5 s runnable uses this local.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothAdapter.disable();
        // Replaces the checked look set just above, so the Bluetooth step reads unchecked while
        // the radio is off.
        bluetooth_tvBlueToothConnection.setTextColor(getResources().getColor(R.color.text_color1));
        bluetooth_tvBlueToothConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unchecked, 0, 0, 0);

        Handler h = stageHandler;
        h.postDelayed(new Runnable() {

            @Override
            public void run() {
                bluetooth_tvBlueToothConnection.setTextColor(getResources().getColor(com.payu.payuui.R.color.colorPrimary));
                bluetooth_tvBlueToothConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);

                bluetoothAdapter.enable();
            }
        }, 5000);


        Handler h1 = stageHandler;
        h1.postDelayed(new Runnable() {

            @Override
            public void run() {
                bluetooth_tvGpsConnection.setTextColor(getResources().getColor(com.payu.payuui.R.color.colorPrimary));
                bluetooth_tvGpsConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }
        }, 10000);


        Handler h3 = stageHandler;
        h3.postDelayed(new Runnable() {

            @Override
            public void run() {

                // This runs before the connect. Its 2000 ms sleep and any error dialog come first.
                // When it reaches the connect screen, that screen has already connected and
                // advanced the attempt flag, so neither is done again here.
                boolean wasFirstConnect = isGoingForFirstConnect, wasSecondConnect = isGoingForSecondConnect;
                unPairdAllDevices();
                // Example: with both flags false, an unpair that reaches showConnectScreen with a
                // bonded device sets first, so connectedByUnpair is true. The connect, the loading
                // screen and the flag step below are then skipped. If error C was shown instead,
                // the flags are unchanged and everything below runs.
                boolean connectedByUnpair = wasFirstConnect != isGoingForFirstConnect || wasSecondConnect != isGoingForSecondConnect;

                MyLogger.println("Address is here"+PrefUtil.getString(BlueToothDeviceOnOff.this,"com.melsavia.app.ACTION_DEVICE_ADDRESS").equalsIgnoreCase(""));
                Utility.writeBluetoothaddressLogsData("Address is here "+PrefUtil.getString(BlueToothDeviceOnOff.this,"com.melsavia.app.ACTION_DEVICE_ADDRESS"));
                Utility.writeBluetoothaddressLogsData("Address is here validity "+ BluetoothAdapter.checkBluetoothAddress(PrefUtil.getString(BluetoothUtil.context,"com.melsavia.app.ACTION_DEVICE_ADDRESS")));
                if(!connectedByUnpair && !PrefUtil.getString(BlueToothDeviceOnOff.this,"com.melsavia.app.ACTION_DEVICE_ADDRESS").equalsIgnoreCase("")) {
                    BluetoothUtil.connect();
                }
                Intent intent = new Intent(BlueToothDeviceOnOff.this, BlueToothLoadingActivity.class);
                if(!connectedByUnpair) {
                    startActivity(intent);
                }
                // The background service starts in both cases, whether this stage or the unpair
                // step made the connect.
                Intent intentservice=new Intent(BlueToothDeviceOnOff.this, BackgroundConnectionCall.class);
                startService(intentservice);

                // The same single step of the attempt stage as in showConnectScreen, done here
                // only when that method has not already done it.
                if(!connectedByUnpair) {
                    if(isGoingForFirstConnect){
                        isGoingForSecondConnect =true;
                    }else {
                        isGoingForFirstConnect=true;
                    }
                }

            }
        }, 15000);

    }

    private boolean sizezero=true;
    /**
     * Bound to the main looper, so staged runnables touch views on the UI thread, and onDestroy
     * can drop them all with one removeCallbacksAndMessages(null).
     */
    private final Handler stageHandler = new Handler(Looper.getMainLooper());
    /**
     * Second recovery, run by hand2 after a device search. It uses the same 0, 5000, 10000 and
     * 15000 ms stages as reestablishSingleConnection, but without unpairing. The attempt stage is
     * stepped before the connect, so from first alone it reaches first and second, and the next
     * failure takes the receiver's second-attempt branch.
     */
    public void reestablishConnection() {
        Utility.writeTimerLogsData("Going for reestablishConnection \n");
        bluetooth_tvBlueToothConnection.setTextColor(getResources().getColor(com.payu.payuui.R.color.colorPrimary));
        bluetooth_tvBlueToothConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
        bluetooth_tvGpsConnection.setTextColor(getResources().getColor(R.color.text_color1));
        bluetooth_tvGpsConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unchecked, 0, 0, 0);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothAdapter.disable();
        bluetooth_tvBlueToothConnection.setTextColor(getResources().getColor(R.color.text_color1));
        bluetooth_tvBlueToothConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unchecked, 0, 0, 0);

        Handler h = stageHandler;
        h.postDelayed(new Runnable() {

            @Override
            public void run() {
                bluetooth_tvBlueToothConnection.setTextColor(getResources().getColor(com.payu.payuui.R.color.colorPrimary));
                bluetooth_tvBlueToothConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);

                bluetoothAdapter.enable();
            }
        }, 5000);


        Handler h1 = stageHandler;
        h1.postDelayed(new Runnable() {

            @Override
            public void run() {
                bluetooth_tvGpsConnection.setTextColor(getResources().getColor(com.payu.payuui.R.color.colorPrimary));
                bluetooth_tvGpsConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }
        }, 10000);


        Handler h3 = stageHandler;
        h3.postDelayed(new Runnable() {

            @Override
            public void run() {

                if(isGoingForFirstConnect){
                    isGoingForSecondConnect =true;
                }else {
                    isGoingForFirstConnect=true;
                }

                MyLogger.println("Address is here"+PrefUtil.getString(BlueToothDeviceOnOff.this,"com.melsavia.app.ACTION_DEVICE_ADDRESS").equalsIgnoreCase(""));
                Utility.writeBluetoothaddressLogsData("Address is here "+PrefUtil.getString(BlueToothDeviceOnOff.this,"com.melsavia.app.ACTION_DEVICE_ADDRESS"));
                Utility.writeBluetoothaddressLogsData("Address is here validity "+ BluetoothAdapter.checkBluetoothAddress(PrefUtil.getString(BluetoothUtil.context,"com.melsavia.app.ACTION_DEVICE_ADDRESS")));



                // Connects through BluetoothUtil only when an address is stored; the loading
                // screen and the service start either way.
                if(!PrefUtil.getString(BlueToothDeviceOnOff.this,"com.melsavia.app.ACTION_DEVICE_ADDRESS").equalsIgnoreCase("")) {
                    BluetoothUtil.connect();
                }
                Intent intent = new Intent(BlueToothDeviceOnOff.this, BlueToothLoadingActivity.class);
                startActivity(intent);
                Intent intentservice=new Intent(BlueToothDeviceOnOff.this, BackgroundConnectionCall.class);
                startService(intentservice);
            }
        }, 15000);

    }



    /**
     * Last recovery, with longer gaps: disable at 0, enable at 15000 ms, the second step checked
     * at 25000 ms and the connect at 30000 ms. It connects through SuperBleSDK instead of
     * BluetoothUtil and leaves the attempt flags, which the receiver cleared, untouched, so the
     * next failure falls to the isAllDone branch.
     */
    public void reestablishAgainConnection() {
        Utility.writeTimerLogsData("Going for reestablishAgainConnection \n");
        bluetooth_tvBlueToothConnection.setTextColor(getResources().getColor(com.payu.payuui.R.color.colorPrimary));
        bluetooth_tvBlueToothConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
        bluetooth_tvGpsConnection.setTextColor(getResources().getColor(R.color.text_color1));
        bluetooth_tvGpsConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unchecked, 0, 0, 0);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothAdapter.disable();
        bluetooth_tvBlueToothConnection.setTextColor(getResources().getColor(R.color.text_color1));
        bluetooth_tvBlueToothConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unchecked, 0, 0, 0);

        Handler h = stageHandler;
        h.postDelayed(new Runnable() {

            @Override
            public void run() {
                bluetooth_tvBlueToothConnection.setTextColor(getResources().getColor(com.payu.payuui.R.color.colorPrimary));
                bluetooth_tvBlueToothConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);

                bluetoothAdapter.enable();
            }
        }, 15000);


        Handler h1 = stageHandler;
        h1.postDelayed(new Runnable() {

            @Override
            public void run() {
                bluetooth_tvGpsConnection.setTextColor(getResources().getColor(com.payu.payuui.R.color.colorPrimary));
                bluetooth_tvGpsConnection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
            }
        }, 25000);


        Handler h3 = stageHandler;
        h3.postDelayed(new Runnable() {

            @Override
            public void run() {

                MyLogger.println("Address is here"+PrefUtil.getString(BlueToothDeviceOnOff.this,"com.melsavia.app.ACTION_DEVICE_ADDRESS").equalsIgnoreCase(""));
                Utility.writeBluetoothaddressLogsData("Address is here "+PrefUtil.getString(BlueToothDeviceOnOff.this,"com.melsavia.app.ACTION_DEVICE_ADDRESS"));
                Utility.writeBluetoothaddressLogsData("Address is here validity "+PrefUtil.getString(BlueToothDeviceOnOff.this,"com.melsavia.app.ACTION_DEVICE_ADDRESS"));
                if(!PrefUtil.getString(BlueToothDeviceOnOff.this,"com.melsavia.app.ACTION_DEVICE_ADDRESS").equalsIgnoreCase("")) {

                    SuperBleSDK.createInstance(getApplicationContext()).connect(PrefUtil.getString(BlueToothDeviceOnOff.this, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
                }
                Intent intent = new Intent(BlueToothDeviceOnOff.this, BlueToothLoadingActivity.class);
                startActivity(intent);
                  // Setting isAllDone after the connect is what lets a later failure broadcast
                  // show Retry and the dialog.
                  isAllDone=true;
            }
        }, 30000);

    }


    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed, which finishes the activity. The result
        // is 1 if the user consented, otherwise 0.
        setResult((iscontinuecicked)? 1: 0);
        super.onBackPressed();
        isTroubleShotingRunning = false;
        // Stops any countdown so that no timer task posts hand2 after the screen is left.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a new synctimer and onPause cancels it, so only one runs while the
        // screen is visible.
        startCheckConnection();

    }

    @Override
    protected void onPause() {
        if(synctimer!=null){
            synctimer.cancel();
            synctimer=null;
        }
        super.onPause();
    }

    private Timer synctimer;

    /**
     * The first run is after 1000 ms, then every 10000 ms, on the Timer's own thread.
     */
    private void startCheckConnection() {
        synctimer = new Timer();
        MyConnectTimer mySynchTimer = new MyConnectTimer();
        //10 seconds
        synctimer.schedule(mySynchTimer, 1000, (10 * 1000));
    }

    class MyConnectTimer extends TimerTask {
        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        }
    }
    /**
     * Filled by mReceiverSearch during device searches and not cleared in this class, so it can
     * hold the same address more than once and keep entries from earlier searches. Repeats do not
     * change the contains check.
     */
    ArrayList<String> deviceAddress = new ArrayList<>();
    /**
     * Registers mReceiverSearch for ACTION_FOUND and starts discovery. MyTimerDeviceSearch calls
     * this on each of its 10 counting ticks and unregisters the receiver on the last tick.
     */
    private void bluetoothScanningSearch() {

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mReceiverSearch, filter);
        MyLogger.println("Device Name: >>>>>>>>devicemReceiverSearch===0=== " + BluetoothDevice.ACTION_FOUND);
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothAdapter.startDiscovery();
    }

    private final BroadcastReceiver mReceiverSearch = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Each ACTION_FOUND result appends its hardware address. checkConnectedDevice
                // compares the stored address against this list when the search ends.
                String deviceHardwareAddress = device.getAddress(); // MAC address
                deviceAddress.add(deviceHardwareAddress);
                MyLogger.println("Device Name: >>>>>>>>device===3===" +deviceAddress.size() );
            }
        }
    };

    /**
     * Finishes when the discovered addresses do not include the stored one. An empty list leaves
     * the screen open.
     */
    private void checkConnectedDevice(){
        for (int i = 0 ; i < deviceAddress.size() ; i++){
            MyLogger.println("Device Name: >>>>>>>>device===3=== " + deviceAddress.get(i)+"====="+PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
            if(!deviceAddress.contains(PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_ADDRESS"))){
                MyLogger.println("Device Name: >>>>>>>>device===3===Device is not in Range!" );

                if(timer!=null){
                    timer.cancel();
                    timer=null;
                }
                finish();
            }
        }



    }
    /**
     * Seconds left in a countdown: reverseCounter for MyTimer, reverseCounterdevicesearch for
     * MyTimerDeviceSearch. The Timer thread writes them and the handlers read them on the main
     * thread.
     */
    private int reverseCounter=10,reverseCounterdevicesearch=10;
    /**
     * The one countdown shared by both timer tasks. Null means none is running, which
     * connectionreceiver checks before creating another.
     */
    private Timer timer;
    /**
     * Ticks every second. Ticks 1 to 10 each restart the scan and refresh the on-screen count.
     * Tick 11, about 10 s in, stops the timer and the scan receiver, hands over to hand2 and
     * checks whether the device was seen.
     */
    class MyTimerDeviceSearch extends TimerTask {


        public void run() {

            // An exception in any tick is only logged; in the last tick it also skips the steps
            // after the failing line.
            try {
                if (reverseCounterdevicesearch > 0) {

                    reverseCounterdevicesearch--;
                    bluetoothScanningSearch();
                    handdevice.sendEmptyMessage(0);
                } else {
                    Utility.writeTimerLogsData("Timer is cancelled device search \n ");
                    if(timer!=null){
                        timer.cancel();
                        timer=null;
                    }

                    unregisterReceiver(mReceiverSearch);
                    MyLogger.println("Device Name: >>>>>>>>devicemReceiverSearch===1=== " + mReceiverSearch);

                    // hand2 is posted before checkConnectedDevice runs, so the next recovery stage
                    // is queued whether or not the check then finishes the activity.
                    hand2.sendEmptyMessage(0);
                    checkConnectedDevice();
                }
            } catch (Exception e) {
                MyLogger.println("Device Name: >>>>>>>>devicemReceiverSearch===2=== " + e.toString());
            }
        }
    }
    /**
     * Created on the main thread with the no-argument constructor, so messages sent from the Timer
     * thread are handled on the UI thread. It shows the remaining retry seconds.
     */
    Handler hand = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timerCounterTextView.setVisibility(View.VISIBLE);
            if(isGoingForFirstConnect) {
                timerCounterTextView.setText("Connection unSucessfull.Retrying in " + reverseCounter + " Seconds");
            }else {
                timerCounterTextView.setText("Connection unSucessfull.Retrying in " + reverseCounter + " Seconds");
            }
        }
    };
    /**
     * Chooses the next recovery by the first-attempt flag. After a device search the flag is set,
     * which gives reestablishConnection; after the receiver's second-attempt branch it is cleared,
     * which gives reestablishAgainConnection.
     */
    Handler hand2 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            timerCounterTextView.setVisibility(View.GONE);
            if(isGoingForFirstConnect) {
                reestablishConnection();
            }else{
                reestablishAgainConnection();
            }
        }
    };
    /**
     * Shows the search countdown, but only while the first-attempt flag is set.
     */
    Handler handdevice = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timerCounterTextView.setVisibility(View.VISIBLE);
            if(isGoingForFirstConnect) {
                timerCounterTextView.setText("Check device in Range or not  " + reverseCounterdevicesearch + " Seconds");
            }

        }
    };
    /**
     * With reverseCounter at 10, ticks 1 to 10 count it down to 0 and show each value through
     * hand. Tick 11, about 10 s after scheduling, cancels the timer and posts hand2.
     */
    class MyTimer extends TimerTask {


        public void run() {

            if (reverseCounter > 0) {

                reverseCounter--;
                hand.sendEmptyMessage(0);


            } else {
                Utility.writeTimerLogsData("Timer is cancelled \n ");
                if(timer!=null){
                    timer.cancel();
                    timer=null;
                }

                hand2.sendEmptyMessage(0);


            }
        }
    }
    }
