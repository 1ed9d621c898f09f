/*
 * Runs a Bluetooth recovery sequence for the saved band as soon as an instance is created. step1
 * turns the adapter off, step2InBackground turns it back on, unPairdAllDevices removes the bond to
 * the address saved in PrefUtil, and connect bonds again and asks SuperBleSDK to connect, then
 * checks the result ten seconds later. Each branch that gives up posts notification 12525 unless
 * isNotificationVisible finds one already. The static isManualTroubleShooitngRuning flag is set on
 * entry and cleared by showNotification, by the ten-second check, or by a consent cancel.
 */
package com.melsavia;

import com.dravavik.Utility;
import com.dravavik.ITroubleshooterCallback;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.LoadingScreen;
import com.dravavik.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.PrefUtil;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;

import java.lang.reflect.Method;

public class ManageBluetoothOnOffManually implements ITroubleshooterCallback {
    /**
     * Set when the bond is still there three seconds after removeBond; with isTypeADone false,
     * this sends the delayed check to the notification instead of to connect.
     */
    private boolean isUnpairingUnsucesfull=false;
    private boolean ispairingUnsucesfull=false;
    private Context context;
    /**
     * The flag is static, so it holds the value set by whichever instance last changed it, and
     * other code can read it without holding a reference to this object.
     */
    public static boolean isManualTroubleShooitngRuning=false;
    private TroubleShooter troubleShooter;

    private boolean isTypeADone = false;
    private boolean sizezero=true;
    public ManageBluetoothOnOffManually(Context context){
        this.context=context;
        Utility.writeTroubleShootingBackgroundLogs("enter in trouble shooting background");
        // The flag is raised before step1, so it is already set during the blocking sleeps in
        // step2InBackground.
        this.isManualTroubleShooitngRuning=true;
            step1();
    }

    public void step1(){
        // ------------------------------make bluetooth on off--------------------------

        Utility.writeTroubleShootingBackgroundLogs("going to disable bluetooth");
        System.out.println("step one going for making off bluetooth");

        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // disable returns before the adapter is actually off; step2InBackground follows at once
        // and sleeps 500 ms before turning it on.
        bluetoothAdapter.disable();
        step2InBackground();
    }
    private boolean isNotificationVisible() {

        Intent notificationIntent = new Intent(context, LoadingScreen.class);
        // FLAG_NO_CREATE makes getActivity return null rather than create a PendingIntent, so this
        // lookup for LoadingScreen with request code 12525 leaves nothing behind.
        PendingIntent test = PendingIntent.getActivity(context, 12525, notificationIntent, PendingIntent.FLAG_NO_CREATE);

        return test != null;

    }

    public void showNotification()
    {
        // Posting this notification ends the sequence, so the running flag is cleared here.
        isManualTroubleShooitngRuning=false;
        Intent notificationIntent = new Intent(context, LoadingScreen.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.app_icon)
                        .setContentTitle("EvnoMexBand")
                        .setContentIntent(contentIntent)
                        .setContentText("Evnomex band seems to be disconnected Please restart device ")
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText("Evnomex band seems to be disconnected Please restart device "))
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(context);

        // With id 12525, each later post replaces this notification.
        notificationManager.notify(12525, mBuilder.build());
    }

   /**
    * Blocks the calling thread. Any exception, including an interruption, is swallowed and the
    * sleep simply ends early.
    */
   public void sleepThread(long milisecond) {
        try {
            Thread.sleep(milisecond);
        } catch (Exception e) {

        }
    }
    public void step2InBackground(){
        System.out.println("step one going for making on bluetooth");
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        sleepThread(500);
        Utility.writeTroubleShootingBackgroundLogs("going to enable bluetooth");
        Utility.writeTroubleShootingBackgroundLogs("bluetooth enable");
        // If enable returns false, one more call is made after the 500 ms wait, followed by
        // another 500 ms.
        boolean status= bluetoothAdapter.enable();
        sleepThread(500);
        if(!status){
            bluetoothAdapter.enable();
            sleepThread(500);

        }
        // The adapter must be on about 1 to 1.5 seconds after step1 (500 ms, 500 ms, plus 500 ms
        // on retry) for the unpair step to run.
        if(bluetoothAdapter.isEnabled()){
            Utility.writeTroubleShootingBackgroundLogs("going to unpaire device");
            unPairdAllDevices();
        }else{

            // Here one more enable is requested but not waited for, and the sequence ends with the
            // notification.
            bluetoothAdapter.enable();
            System.out.println("step one isNotificationVisible");
            if(!isNotificationVisible()) {

                showNotification();
            }
        }


    }
    public void connect(){
        System.out.println("step one Bluetooth unpair going for connection ");
        // Bonding is requested first, and SuperBleSDK then connects without waiting for bonding to
        // finish.
        pairedDevice();
        BluetoothAdapter.getDefaultAdapter();
        SuperBleSDK.createInstance(context).connect();
        // new Handler() binds to the calling thread's Looper, so connect must be called on a
        // thread that has one; the delayed path in unPairdAllDevices calls it on the main Looper.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ManageBluetoothOnOffManually.isManualTroubleShooitngRuning=false;
                // After 10 s, a band that is neither connected nor connecting counts as a failure
                // and triggers the notification; if it is in either state, the result is only
                // logged.
                if (!SuperBleSDK.createInstance(context).isConnected() && ! SuperBleSDK.createInstance(context).isConnecting()) {
                    if(!isNotificationVisible()) {
                        showNotification();
                    }

                    Utility.writeTroubleShootingBackgroundLogs("unable to connect make connection  ");
                }
                else{
                    Utility.writeTroubleShootingBackgroundLogs("troubleshooting make connection properly");
                }
            }
        },10000);
    }





    public void unPairdAllDevices(){
        Utility.writeLogs("Getting connect managePairing " + PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_NAME"));

        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The address is read through BluetoothUtil.context, not through the context field.
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
        // connect() runs here, and the removeBond step below is skipped.
        if(device.getBondState() == BluetoothDevice.BOND_NONE) {


            System.out.println("step one Bluetooth got nothing going for connect ");
            connect();
            return;
        }

        try {
            // removeBond is called through reflection; any failure ends the sequence with the
            // notification.
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
            // Posting to the main Looper means this check, and any connect it starts, runs on the
            // main thread.
            Handler handler1=new Handler(Looper.getMainLooper());
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A bond still in BOND_BONDED three seconds after removeBond means the removal
                    // did not take effect.
                    if(device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        System.out.println("Bluetooth unpair not possible ");
                        isUnpairingUnsucesfull = true;
                        if(!isNotificationVisible()) {

                            showNotification();
                        }
                    }
                    // isTypeADone stays false in this class, so a failed removal ends at the
                    // notification, and connect runs only when the bond was no longer BOND_BONDED
                    // at the check.
                    if(isUnpairingUnsucesfull && !isTypeADone){
                        System.out.println("Bluetooth got nothing going for connect ");
                        if(!isNotificationVisible()) {
                            showNotification();
                        }
                    }
                    else{
                        connect();
                    }


                }
            },3000);
        } catch (Exception e) {
            if(!isNotificationVisible()) {
                showNotification();
            }
        }

    }
    /**
     * Reads the saved address again and starts bonding with that device.
     */
    public void pairedDevice(){
        System.out.println("Bluetooth unpair going for pairingg ");
        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));

        pairDevice(device);
    }
    /**
     * Start the pairing process with the given device
     *
     * @param device the device to pair with
     */

    private void pairDevice(BluetoothDevice device) {
        System.out.println("Bluetooth unpair going for pairDevice ");
        try {
            Log.d("pairDevice()", "Start Pairing...");
            // createBond is called through reflection; a failure is logged as "Pairing failed" and
            // not rethrown, so connect carries on either way.
            final Method m = device.getClass().getMethod("createBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
            // This log only means the call returned; bonding itself continues asynchronously.
            Log.d("pairDevice()", "Pairing finished.");
        } catch (Exception e) {
            Log.e("pairDevice()", "Pairing failed", e);
        }
    }


    @Override
    public void onUserConsentCancel() {
        // Cancel only clears the flag and does not undo steps that have already run.
        this.isManualTroubleShooitngRuning=false;
    }

    @Override
    public void onCancelClickTypeA() {

    }

    @Override
    public void onUserConsentClick() {
        // Consent runs the whole off, on, unpair and connect sequence again from step1.
        step1();
    }

    @Override
    public void onCancelClickTypeB() {

    }

    @Override
    public void onOkayClickTypeA() {

    }

    @Override
    public void onOkayClickTypeB() {

    }
}
