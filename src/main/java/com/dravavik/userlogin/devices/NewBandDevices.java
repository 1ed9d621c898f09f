/*
 * Shows a two-column grid of band models and unpairs bonded Bluetooth devices whose names match,
 * running that step off the main thread. onCreate checks location permission and Bluetooth state,
 * starts the shop configuration and message-center setups, fills three lists for MyAdapter, and
 * wires a developer-mode tap counter. Request code 111 is used twice: the location permission
 * answer arrives in onRequestPermissionsResult, and the Bluetooth prompt answer arrives in
 * onActivityResult, which hands every other result to MyAdapter. The unPairedDevices task leaves
 * its outcome in the isUnpairingUnsucesfull and sizezero fields, and the troubleshooter callbacks
 * can rerun it or close the screen.
 */
package com.dravavik.userlogin.devices;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrofen.activities.MegoUserData;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.handler.FetchConfiguration;
import com.syrofen.megobase.util.BaseDataSupplier;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;
import com.syrofen.megoeventssdkhandler.ActionSdkIntializer;
import com.syrofen.megopublish.MegoPublishConfig;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.messagecenter.MessageCenterSDK;
import com.syrofen.messagecenter.utility.Utility;
import com.dravavik.ITroubleshooterCallback;
import com.dravavik.bledemo.animationutil.AnimUtil;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppPreference;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.userlogin.SignUpActivity;
import com.dravavik.userlogin.devices.Adapter.MyAdapter;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Takes action-bar clicks and troubleshooter callbacks; of those callbacks, only onBackClick,
 * onOkayClickTypeA and onOkayClickTypeB do anything, and the rest are empty.
 */
public class NewBandDevices extends AppCompatActivity implements ActionBarClicks, ITroubleshooterCallback
{

    RecyclerView recyclerView;
    ArrayList<String> deviceName;
    ArrayList<String> subdeviceName;
    ArrayList<Integer> deviceImage;
    LinkedHashMap<Integer, Fragment> mFragmentCache = new LinkedHashMap<Integer, Fragment>();
    MyAdapter myAdapter;
    /**
     * Set true when a matching device is still bonded two seconds after removeBond;
     * onOkayClickTypeA clears it before retrying.
     */
    private boolean isUnpairingUnsucesfull = false;
    /**
     * Set true only in onOkayClickTypeA, just before unpairing is retried.
     */
    private boolean isTypeADone = false;
    /**
     * Starts true and turns false once unpairing meets a bonded device whose name matches; nothing
     * here sets it back to true.
     */
    private boolean sizezero = true;
    ShadowActionbarCoins actionBar;
    private LinearLayout ln_developer;
    private TextView tv_develoer;
    private Dialog dialog;
    /**
     * Stores the developer tap count, so the count survives leaving and reopening this screen.
     */
    AppPreference appPreference;


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Only the first grant result is read, which is coarse location in the array
        // openLocationPermission sends. PERMISSION_DENIED is -1, so any negative value counts as a
        // refusal. An empty array, as for an interrupted request, opens nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == 111)
        {
            // Permission denied: send the user to the app settings
            if (grantResults.length > 0 && grantResults[0] < 0)
            {
                openSettings();
            }
        }

    }

    private void openSettings() {
        // Builds a package: URI for this app's system details page. The 1001 result is not matched
        // in onActivityResult, so it goes on to MyAdapter.
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package",getPackageName(),null);
        i.setData(uri);
        startActivityForResult(i,1001);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setOrientation(this);
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout uses it.
        Util.onActivityCreateSetTheme(this,NewBandDevices.this);
        setContentView(R.layout.new_banddevices);
        MyLogger.println("NewBandDevices.onCreate check call>>>>>>>>>>>>>.main >>>>>>>>>>> ");

        // These ids come from the mig.mebase.handler R class, a resource namespace separate from
        // the app's own R.
        recyclerView = (RecyclerView) findViewById(mig.mebase.handler.R.id.recyclerView);
        ln_developer = (LinearLayout) findViewById(R.id.ln_developer);
        tv_develoer = (TextView) findViewById(R.id.tv_develoer);
        appPreference=AppPreference.getInstance(this);


       // Below API 29 only coarse location is checked. From API 29 on, background location is a
       // separate permission, so with coarse location granted, a missing background grant only
       // gets a toast and no new request.
       if(Build.VERSION.SDK_INT < 29)
       {
           if (ContextCompat.checkSelfPermission(NewBandDevices.this,
                   Manifest.permission.ACCESS_COARSE_LOCATION)!=PackageManager.PERMISSION_GRANTED )
           {

               openLocationPermission();
           }
       }
       else
       {
           if (ContextCompat.checkSelfPermission(NewBandDevices.this,
                   Manifest.permission.ACCESS_COARSE_LOCATION)!=PackageManager.PERMISSION_GRANTED )
           {

               openLocationPermission();
           }
           else
           {
               if (ContextCompat.checkSelfPermission(NewBandDevices.this,
                       Manifest.permission.ACCESS_BACKGROUND_LOCATION)!=PackageManager.PERMISSION_GRANTED )
               {
                   Toast.makeText(this,"Please allow all time Location permission for fine connection estability!",Toast.LENGTH_LONG).show();

               }
           }
       }


        // Two spans per row, so ordinary cards sit two across; the lookup below widens header
        // positions to the full row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

        initMegoBase();
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // With Bluetooth on, unpairing starts at once. Otherwise a prompt asks to turn it on, and
        // unpairing waits for a RESULT_OK with code 111 in onActivityResult.
        if(bluetoothManager.getAdapter().isEnabled())
        new unPairedDevices().execute();
        else
            openBlueToothPermission();

        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(this, mig.mebase.handler.R.dimen.dp5);

        recyclerView.addItemDecoration(gridSpacingItemDecoration);


        // Header rows span the whole grid width
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                // Runs only while the grid lays out, and myAdapter is assigned further down in
                // onCreate before any layout pass, so the field is already set. Example: a header
                // position returns 2 and fills the row, and any other position returns 1.
                return myAdapter.isHeader(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);




        // deviceName and deviceImage each get 17 entries, added in the same sequence;
        // subdeviceName is built the same way below, and all three go to MyAdapter together.
        deviceName = new ArrayList<>();


        deviceName.add("EvnoMex Run");


        deviceName.add("EvnoMex Space");
        deviceName.add("EvnoMex Swim");

        deviceName.add("EvnoMex Care");
        deviceName.add("EvnoMex Dive");
        deviceName.add("EvnoMex Thrust");

        deviceName.add("EvnoMex Ultra");
        deviceName.add("EvnoMex Dash");
        deviceName.add("EvnoMex Bold");
        deviceName.add("EvnoMex Slim HR");
        deviceName.add("EvnoMex Slim");
        deviceName.add("EvnoMex Drive");

        deviceName.add("Mevo UltraX");
        deviceName.add("Use Google Fit");
        deviceName.add("EvnoMex Shop");



        deviceName.add("EvnoMex SW1315HC");
        deviceName.add("EvnoMex SB1426H");

        subdeviceName = new ArrayList<>();
        subdeviceName.add("EvnoMex");

        subdeviceName.add("EvnoMex");
        subdeviceName.add("EvnoMex");

        subdeviceName.add("EvnoMex");
        subdeviceName.add("EvnoMex");
        subdeviceName.add("EvnoMex");

        subdeviceName.add("EvnoMex");
        subdeviceName.add("EvnoMex");
        subdeviceName.add("EvnoMex");
        subdeviceName.add("EvnoMex");
        subdeviceName.add("EvnoMex");
        subdeviceName.add("EvnoMex");

        subdeviceName.add("EvnoMex");
        subdeviceName.add("EvnoMex");
        subdeviceName.add("EvnoMex");
        subdeviceName.add("Buy EvnoMex Fitness Band");

        deviceImage = new ArrayList<>();
        deviceImage.add(R.drawable.drive_r100_run);
        deviceImage.add(R.drawable.c500_space);
        deviceImage.add(R.drawable.dive_force);
        deviceImage.add(R.drawable.carebx_icon);
        deviceImage.add(R.drawable.divewx_icon);
        deviceImage.add(R.drawable.thrust_icon);
        deviceImage.add(R.drawable.echronics_ultra_soon);
        deviceImage.add(R.drawable.echrinics_band);
        deviceImage.add(R.drawable.new_band_bold);
        deviceImage.add(R.drawable.new_band_slim_hr);
        deviceImage.add(R.drawable.new_band_slim);
        deviceImage.add(R.drawable.new_band_drive);
        deviceImage.add(R.drawable.new_devices);
        deviceImage.add(R.drawable.new_band_dont_have_device);
        deviceImage.add(R.drawable.new_band_evnomex_shop);
        deviceImage.add(R.drawable.sw1315hc);
        deviceImage.add(R.drawable.sb1426h);

        // Kept in a field because getSpanSize above and onActivityResult below both call into it.
        myAdapter = new MyAdapter(this, deviceName, deviceImage, subdeviceName);
        recyclerView.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();

        // The message button and its unread count start hidden, and the button appears only when
        // the message center reports success.
        final TextView message_count = (TextView) findViewById(mig.mebase.handler.R.id.message_count);
        message_count.setVisibility(View.GONE);
        final LinearLayout layout = (LinearLayout) findViewById(mig.mebase.handler.R.id.fab_container);
        final FrameLayout main_buttonfab = (FrameLayout) findViewById(R.id.main_buttonfab);
        main_buttonfab.setVisibility(View.GONE);
        final ImageView fab = (ImageView) findViewById(R.id.fab_new);
        final AuthorisedPreference megoAuthorizer = new AuthorisedPreference(this);

        MessageCenterSDK.initMessageCenter(this, new MessageCenterSDK.MessageCenterInterface() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(String message) {
                // A valid message is parsed as the tint colour; otherwise the stored theme colour
                // is used. One empty state array makes the single colour apply in every view
                // state. Failure leaves the button hidden.
                ColorStateList colorStateList;
                if (Utility.isValid(message))
                    colorStateList = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(message)});
                else
                    colorStateList = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(megoAuthorizer.getThemeColor())});
                fab.setBackgroundTintList(colorStateList);
                main_buttonfab.setVisibility(View.VISIBLE);
            }

            @Override
            public void failure(String message) {
            }
        });

        main_buttonfab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Tapping the button clears the unread badge before the message center opens.
                message_count.setVisibility(View.GONE);
                MessageCenterSDK.startMessageCenterUser(NewBandDevices.this, true);
            }
        });


        // The static flag makes the welcome dialog appear once: it is cleared right after showing,
        // so later visits skip it.
        if (SignUpActivity.showwelcomedialog) {

            showConnectBandDialog();
            SignUpActivity.showwelcomedialog = false;
        }

        Utils.showEchoprompt(NewBandDevices.this);

        ActionSdkIntializer actionSdkIntializer = new ActionSdkIntializer(NewBandDevices.this);
        actionSdkIntializer.intializeSdk();

        // Repeated taps on the developer area count towards enabling developer mode
        ln_developer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tap count is read back from AppPreference, so it builds up across visits.
                // Counting stops once the stored value passes 22, so it settles at 23.
                if (appPreference.getDevelperMode() <= 22) {
                    appPreference.setDevelperMode(appPreference.getDevelperMode() + 1);
                    // A toast appears only when the stored count reaches 16 to 20, and the steps
                    // left are counted from it. For example, the tap that makes the count 16 shows
                    // "5 steps away", 17 shows 4, and 20 shows 1. At 20 the label colour is
                    // refreshed from Utils.getdevelopermode.
                    if (appPreference.getDevelperMode() >= 16 && appPreference.getDevelperMode() <= 20) {
                        Toast.makeText(NewBandDevices.this, "You\u00a0are now " + (21 - appPreference.getDevelperMode()) + " steps away from being a developer!  ", Toast.LENGTH_SHORT).show();

                        if (appPreference.getDevelperMode() == 20)
                            setDeveloperMode();
                        devcount = devcount - 1;
                    }

                }


            }
        });

        // Applies the stored mode colour when the screen opens, before any tap.
        setDeveloperMode();


    }
    @SuppressLint("SourceLockedOrientationActivity")
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation"+Build.VERSION.SDK_INT);
        // Portrait is locked only below API 26; from API 26 on, no orientation is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }



    }

    private void setDeveloperMode() {
        // Red when Utils.getdevelopermode returns 1, white for any other value.
        if (Utils.getdevelopermode(this) == 1) {
            tv_develoer.setTextColor(Color.RED);
        } else {
            tv_develoer.setTextColor(Color.WHITE);
        }
    }

    /**
     * Starts at 5 and drops by one on each tap that shows the countdown toast.
     */
    private int devcount = 5;

    public void showConnectBandDialog() {
        // Slides up a full-width, content-height welcome dialog on a transparent background. Back,
        // an outside tap, or the done button, whose listener goes through
        // AnimUtil.ButtonAnimation, dismisses it.
        Dialog slideDialog = new Dialog(NewBandDevices.this, mig.mebase.handler.R.style.DialogSlideAnim);
        slideDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        slideDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        slideDialog.setContentView(R.layout.welcome_dialog);
        slideDialog.setCanceledOnTouchOutside(true);
        slideDialog.setCancelable(true);
        slideDialog.show();
        TextView btn_start_demo = (TextView) slideDialog.findViewById(mig.mebase.handler.R.id.btn_done);
        AnimUtil.ButtonAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideDialog.dismiss();
            }
        }, btn_start_demo);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogger.println("check>>>>>>NewBAndDevicevalues>>>>>" + requestCode + "=====" + resultCode);

        // Code 111 with RESULT_OK comes from the Bluetooth prompt, and the adapter state is read
        // again before the unpairing task starts. Any other pair, including 111 with a refusal and
        // 1001 from the settings page, goes to MyAdapter.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            if (BluetoothAdapter.getDefaultAdapter().isEnabled())
                new unPairedDevices().execute();
            else
                Toast.makeText(NewBandDevices.this, "Please enable Bluetooth", Toast.LENGTH_SHORT).show();

        } else {
            myAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initMegoBase() {
        // The compulsory-hit flag is reset to false before the config fetch starts.
        MeSharedPrefMegoBase.getInstance(NewBandDevices.this).setCompulsurtHit("false");

        FetchConfiguration.getInstance().fetchConfig(FetchConfiguration.ConfigType.INIT, NewBandDevices.this, new FetchConfiguration.IConfigFetcher() {
            @Override
            public void ondone(boolean success, String msg) {
                MyLogger.println("MainWristActivity.ondone check call " + success);
                // Only a successful fetch builds the publish config and fills the user store and
                // cart settings from BaseDataSupplier. A failed fetch changes nothing further.
                if (success) {
                    BaseDataSupplier baseDataSupplier = new BaseDataSupplier(NewBandDevices.this);

                    AuthorisedPreference megoAuthorizer = new AuthorisedPreference(NewBandDevices.this);
                    new MegoPublishConfig.Builder(NewBandDevices.this, "21")
                            .setThemeColor("#666666")
                            .setAnimationId("2")
                            .enableActionBarHome()
                            .enableThemeColorInStatusBar()
                            .setCurrencySymbol(baseDataSupplier.getCurrencySymbol())
                            .setPriceShow(baseDataSupplier.isPriceShowAfter_())
                            .setCurrencyDecimal(String.valueOf(baseDataSupplier.getDecimalPlaces()))
                            .setStoreId(baseDataSupplier.getStoreId())
                            .setFabCategory(false)
                            .setFavourateEnable(false)
                            .setStoreType(baseDataSupplier.isstoretype())
                            .setDefaultType(Utils.getPublish_Type(megoAuthorizer.getVerticalId()))
                            .build();


                    MegoUserData.getInstance(NewBandDevices.this).setUserStoreId(baseDataSupplier.getStoreId());
                    // The cart gets the negation of isPriceShowAfter, while the publish config
                    // above gets isPriceShowAfter_, which is a separate getter.
                    MegoCartController.getInstance(NewBandDevices.this).setFields(baseDataSupplier.getCurrency(), baseDataSupplier.getCurrencySymbol(), baseDataSupplier.getStoreId(), "", !baseDataSupplier.isPriceShowAfter(), baseDataSupplier.getDecimalPlaces());
                    CartPrefrence cartPrefrence = new CartPrefrence(NewBandDevices.this);
                    cartPrefrence.setAppDetail("Evnomex");
                }
            }
        });

    }


    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onBackClick() {
        // The back arrow closes this screen without any further checks.
        finish();
    }


    @Override
    public void onSearchClick() {

    }


    @Override
    public void onFilterClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onCancelClickTypeA() {

    }

    @Override
    public void onOkayClickTypeA() {

        // The failure flag is cleared first so that it reflects only the new pass, and then a
        // fresh task is started.
        isUnpairingUnsucesfull = false;
        isTypeADone = true;
        new unPairedDevices().execute();

    }
    /**
     * Blocks for two seconds on each matching device, so it has to run off the main thread, as
     * unPairedDevices does. Example: two bonded devices whose names contain Drive take about four
     * seconds in all.
     */
    public void unPairdAllDevices() {
        Set<BluetoothDevice> bondedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        if (bondedDevices.size() > 0) {
            for (BluetoothDevice device : bondedDevices) {
                try {

                    com.dravavik.Utility.writeNewLogs("Going to unpaired " + device.getName() + "\n");

                    // Matching is case-sensitive, so Drive and drive are checked separately, while
                    // a lower-case bracel is not matched.
                    if (device.getName().contains("Bracel") || device.getName().contains("Drive") || device.getName().contains("drive")) {
                        sizezero = false;
                        com.dravavik.Utility.writeNewLogs("Going to unpaired " + device.getName() + "invoked " + "\n");
                        // removeBond is a hidden API, so it is called through reflection
                        Method m = device.getClass().getMethod("removeBond", (Class[]) null);
                        m.invoke(device, (Object[]) null);
                        // The pause gives the unbonding time to take effect before the state is
                        // read. 12 is BluetoothDevice.BOND_BONDED, so the device is still paired.
                        Thread.sleep(2000);
                        if (device.getBondState() == 12) {
                            isUnpairingUnsucesfull = true;
                        }
                    }
                } catch (Exception e) {
                    // An exception from one device, whether from reflection or anything else in
                    // the block, is logged, and the loop moves on to the next device.
                    com.dravavik.Utility.writeNewLogs("Getting errocode " + e + "\n");

                }
            }
        }
    }

    @Override
    public void onCancelClickTypeB() {

    }

    @Override
    public void onOkayClickTypeB() {
        // Confirming the second troubleshooter dialog closes this screen.
        finish();
    }

    @Override
    public void onUserConsentClick() {

    }

    @Override
    public void onUserConsentCancel() {

    }

    /**
     * A new instance is made for each run, because an AsyncTask can execute only once.
     * onPreExecute and onPostExecute add nothing, so the outcome stays in the activity fields and
     * is not returned.
     */
    public class unPairedDevices extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            unPairdAllDevices();
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected Dialog onCreateDialog() {
        final Dialog dialog = new Dialog(this);
        // requestFeature has to come before setContentView, because Android rejects window
        // features once the content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.enter_banddevice_id);
        dialog.setTitle("");

        // The current window attributes are copied and then widened to full width and content
        // height, so the other settings are kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtok = (TextView) dialog.findViewById(R.id.txtok);
        MyLogger.println("<<<< onCreateDialog 3333");
        dialog.setCanceledOnTouchOutside(true);
        // The OK text only dismisses the dialog; nothing else is read from it here.
        txtok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        return dialog;
    }


    /**
     * Nothing is requested until the user taps Ok. Then all five permissions go out under code
     * 111, and their answer comes back in onRequestPermissionsResult. Cancel only closes the
     * dialog.
     */
    private void openLocationPermission()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.DialogTheme));

        alertDialogBuilder.setTitle(" Location Permission");
        alertDialogBuilder.setIcon(mig.mebase.handler.R.drawable.app_icon);
        alertDialogBuilder.setMessage("This permission is required to scan the band quickly and establish a smooth connection between the band and app.");

        alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

                ActivityCompat.requestPermissions(NewBandDevices.this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION,Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH},
                        111);


            }
        });

        alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {


            }
        });

        // setCancelable(false) stops back presses and outside taps from closing the dialog, so the
        // user has to choose Ok or Cancel.
        alertDialogBuilder.setCancelable(false).create();
        alertDialogBuilder.show();

    }


    /**
     * Ok hands code 111 to BluetoothUtil.checkBluetooth, and the answer comes back through
     * onActivityResult. Cancel closes the dialog without starting unpairing from here.
     */
    private void openBlueToothPermission()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.DialogTheme));

        alertDialogBuilder.setTitle(" Bluetooth Permission");
        alertDialogBuilder.setIcon(mig.mebase.handler.R.drawable.app_icon);
        alertDialogBuilder.setMessage("Please allow bluetoth permission so that the band can be easily connected with your phone.");

        alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

                BluetoothUtil.checkBluetooth(NewBandDevices.this,111);


            }
        });

        alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {


            }
        });

        alertDialogBuilder.setCancelable(false).create();
        alertDialogBuilder.show();

    }

}
