/*
 * Shows a two-column grid of band choices, and on entry removes Bluetooth pairings with matching
 * bands in the background. onCreate sets up the grid, the message-center button and the store
 * setup. It then either asks for Bluetooth to be turned on or starts the unPairedDevices task, and
 * onActivityResult starts that task once Bluetooth is on. The task calls unPairdAllDevices off the
 * main thread, which sets the shared failure flag that onPostExecute reads to pick a
 * TroubleShooter error. The TroubleShooter callbacks then either retry the task once or close the
 * screen.
 */
package com.melsavia.userlogin.devices;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrofen.activities.MegoUserData;
import com.syrofen.mecomapp.MainApplication;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.handler.MeBaseThemeController;
import com.syrofen.megobase.handler.MegoBaseController;
import com.syrofen.megopublish.MegoPublishConfig;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.messagecenter.MessageCenterSDK;
import com.syrofen.messagecenter.MessageCountApp;
import com.syrofen.messagecenter.utility.Utility;
import com.melsavia.ITroubleshooterCallback;
import com.melsavia.TroubleShooter;
import com.melsavia.bledemo.ConnectionService;
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.bean.FragmentsAdapter;
import com.melsavia.bledemo.fragment.ItemFragment;
import com.melsavia.bledemo.dravavik.ActionBarClicks;
import com.melsavia.bledemo.dravavik.LoadingActivity;
import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.melsavia.bledemo.utils.BluetoothUtil;
import com.melsavia.userlogin.SignUpActivity;
import com.melsavia.userlogin.devices.Adapter.MyAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Implements ActionBarClicks for the action bar built in onCreate, and ITroubleshooterCallback so
 * the error dialogs can report back the user's choice.
 */
public class NewBandDevices extends AppCompatActivity  implements ActionBarClicks, ITroubleshooterCallback {

    RecyclerView recyclerView;

    MyAdapter myAdapter;
    /**
     * deviceName, subdeviceName and deviceImage are parallel lists: entry i of each describes grid
     * item i, so an item added to one must be added at the same index to the other two.
     */
    ArrayList<String> deviceName ;
    ArrayList<String> subdeviceName ;
    ArrayList<Integer> deviceImage;
    ShadowActionbarCoins actionBar;
    private FragmentsAdapter mAdapter;
    /**
     * Keyed by page position; FragmentsAdapter is built over this map, so entries put after
     * construction need notifyDataSetChanged, as done in onCreate.
     */
    LinkedHashMap<Integer, Fragment> mFragmentCache = new LinkedHashMap<>();

    /**
     * Set by unPairdAllDevices on the background thread when a matching band stays bonded or its
     * unbonding throws; read by onPostExecute and cleared before the retry in onOkayClickTypeA.
     */
    private boolean isUnpairingUnsucesfull = false;
    private TroubleShooter troubleShooter;
    /**
     * False until the user accepts the first (type A) error; once true, a further failure shows
     * the type B error instead of type A again.
     */
    private boolean isTypeADone = false;
    /**
     * Set to false as soon as unPairdAllDevices finds a bonded device whose name matches.
     */
    private boolean sizezero = true;
    private MessageCountApp messageCountApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_banddevices);
        actionBar = new ShadowActionbarCoins(this, this, "Select Device",
                false, false, 3);
        recyclerView = (RecyclerView) findViewById(mig.mebase.handler.R.id.recyclerView);
        troubleShooter = new TroubleShooter(this, this);
        startService(new Intent(this, ConnectionService.class));

        mAdapter = new FragmentsAdapter(getSupportFragmentManager(), mFragmentCache);
        // Position 0 gets the single ItemFragment; the adapter is notified afterwards because it
        // reads the shared map.
        mFragmentCache.put(0, new ItemFragment());
        mAdapter.notifyDataSetChanged();

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        initMegoBase();

        // With Bluetooth off, the request code 111 given to BluetoothUtil.checkBluetooth comes
        // back to onActivityResult, which starts the unpairing task there; with it on, the task
        // starts at once.
        BluetoothAdapter bluetoothAdapter= ((BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if(!bluetoothAdapter.isEnabled()){
            BluetoothUtil.checkBluetooth(this, 111);
        }else {

            new unPairedDevices().execute();
        }

        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(this, R.dimen.dp5);
        recyclerView.addItemDecoration(itemDecoration);

        //Grid layout with header view
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows take the full span count (2 here), so each sits alone on its row;
                // every other item takes one column, giving two items per row. myAdapter is
                // assigned further down in onCreate, before the first layout pass.
                return myAdapter.isHeader(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);

        deviceName = new ArrayList<>();
        deviceName.add("EvnoMex Drive");
        deviceName.add("EvnoMex Bold");
        deviceName.add("EvnoMex Slim");
        deviceName.add("EvnoMex Slim-HR");
        deviceName.add("Don't Have Device");
        deviceName.add("EvnoMex Shop");

        subdeviceName = new ArrayList<>();
        subdeviceName.add("EvnoMex");
        subdeviceName.add("EvnoMex");
        subdeviceName.add("EvnoMex");
        subdeviceName.add("EvnoMex");
        subdeviceName.add("Use Standalone App");
        subdeviceName.add("Buy EvnoMex Fitness Band");

        deviceImage = new ArrayList<>();
        deviceImage.add(R.drawable.new_band_drive);
        deviceImage.add(R.drawable.new_band_bold);
        deviceImage.add(R.drawable.new_band_slim);
        deviceImage.add(R.drawable.new_band_slim_hr);
        deviceImage.add(R.drawable.new_band_dont_have_device);
        deviceImage.add(R.drawable.new_band_evnomex_shop);

        myAdapter = new MyAdapter(this, deviceName, deviceImage, subdeviceName);
        recyclerView.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
        // Closes the loading screen if one is still open, so going back from here does not return
        // to it.
        if (LoadingActivity.getInstance() != null) {
            LoadingActivity.getInstance().finish();
        }



        //Adding bottom fab icon

        final TextView message_count = (TextView) findViewById(R.id.message_count);
        // The count badge and the button stay hidden until the message-center calls below report
        // success.
        message_count.setVisibility(View.GONE);
        LinearLayout layout = (LinearLayout) findViewById(R.id.fab_container);
        final FrameLayout main_buttonfab = (FrameLayout) findViewById(R.id.main_buttonfab);
        main_buttonfab.setVisibility(View.GONE);

        final ImageView fab = (ImageView) findViewById(R.id.fab_new);
        final AuthorisedPreference megoAuthorizer = new AuthorisedPreference(this);

        MessageCenterSDK.initMessageCenter(NewBandDevices.this, new MessageCenterSDK.MessageCenterInterface() {
            @Override
            public void success(String s) {
                // A valid colour string from the message center tints the button; otherwise the
                // theme colour stored in AuthorisedPreference is used. Either way the button only
                // becomes visible here, so a failed init leaves it hidden.
                if (Utility.isValid(s)) {
                    Utility.getDrawableTheme(fab, Color.parseColor(s));
                } else {
                    Utility.getDrawableTheme(fab, Color.parseColor(megoAuthorizer.getThemeColor()));
                }
                main_buttonfab.setVisibility(View.VISIBLE);
            }

            @Override
            public void failure(String failure_message) {

            }
        });
        messageCountApp = new MessageCountApp(NewBandDevices.this);
        messageCountApp.getMessageCenterCount(new MessageCountApp.MessageCenter() {
            @Override
            public void success(int i) {
                System.out.println("DummyActivity.success get success main " );
                System.out.println("DummyActivity.success get success main " + i);
                // A count of zero leaves the badge hidden; a count of 3, for example, shows the
                // text "3".
                if (i > 0) {
                    message_count.setText(String.valueOf(i));
                    message_count.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void faiuler(String s) {

            }
        });

        main_buttonfab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the badge when the user opens the message center.
                message_count.setVisibility(View.GONE);
                MessageCenterSDK.startMessageCenterUser(NewBandDevices.this, true);
            }
        });
        // showwelcomedialog is static, so resetting it after showing the dialog keeps the dialog
        // from reappearing when this activity is created again in the same process.
        if(SignUpActivity.showwelcomedialog){
            showConnectBandDialog();
            SignUpActivity.showwelcomedialog = false;
        }

    }

    /**
     * Builds a slide-animated welcome dialog, full width and content height on a transparent
     * background; it closes on the done button, on back, or on a touch outside.
     */
    public void showConnectBandDialog() {
        final Dialog dialog = new Dialog(this,R.style.DialogSlideAnim);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.welcome_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.show();
        TextView btn_notNow = (TextView)dialog.findViewById(R.id.btn_done);
        btn_notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Bluetooth is still checked again before the task starts; if it
        // is off, the user gets a toast and no task runs.
        if (requestCode == 111 && resultCode == -1) {
            BluetoothAdapter bluetoothAdapter= BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter.isEnabled()) {

                new unPairedDevices().execute();

            } else {
                Toast.makeText(this, "Please enable Bluetooth", Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode == TroubleShooter.TYPEARESPONSECODE){

            // Results for the troubleshooter's own request are passed back to it unchanged.
            troubleShooter.handleActivityRequest(requestCode, resultCode, data);
        }
    }

    /**
     * Runs MainApplication's setup for this activity, then initialises the store SDK. Only when
     * initialisation reports true are the store id, currency, price display and decimal places
     * from MegoBaseController copied into the publish config, MegoUserData and MegoCartController.
     */
    private void initMegoBase() {
        MainApplication.getInstance().onCreate(this);
        final MegoBaseController megoBaseController = MegoBaseController.getInstance(this);
        megoBaseController.initSdk(new MegoBaseController.IInitializer() {
            @Override
            public void ondone(boolean b) {
                System.out.println("MainActivityApp.ondone status --"+b);
                if(b){
                    final AuthorisedPreference authorisedPreference = new AuthorisedPreference(NewBandDevices.this);
                    // getStoretype must return numeric text, since Integer.parseInt throws on
                    // anything else.
                    MegoPublishConfig megoConfigRelease = new MegoPublishConfig.Builder(NewBandDevices.this,"21")
                            .setThemeColor(authorisedPreference.getThemeColor())
                            // SETUP FOR THE ANIMATION
                            .setAnimationId(megoBaseController.getanamitionid())
                            .enableActionBarHome()
                            .enableThemeColorInStatusBar()  //this is for enableThemeColorInStatusBar
                            .setCurrencySymbol(megoBaseController.getCurrencySymbol())
                            .setPriceShow(megoBaseController.getPriceShow())
                            .setCurrencyDecimal(String.valueOf(megoBaseController.getDecimalPlaces()))
                            .setStoreId(megoBaseController.getStoreid())
                            .setFabCategory(false)
                            .enableFavourate(false)
                            .setStoreType(Integer.parseInt(megoBaseController.getStoretype()))
                            .setDefaultType(MeBaseThemeController.getPublish_Type(authorisedPreference.getVerticalId()))
                            .build();
                    MegoUserData.getInstance(NewBandDevices.this).setUserStoreId(megoBaseController.getStoreid());
                    // A price-show value of "0" turns price display off for the cart; any other
                    // string turns it on.
                    MegoCartController.getInstance(NewBandDevices.this).setFields(megoBaseController.getCurrency(),
                            megoBaseController.getCurrencySymbol(),megoBaseController.getStoreid(),megoBaseController.getContactNo(),
                            megoBaseController.getPriceShow().equals("0")?false:true,megoBaseController.getDecimalPlaces() );
                }
            }
        });
    }

    @Override
    public void onBackClick() {
        // Back in the action bar closes this screen; the other action bar callbacks do nothing
        // here.
        finish();
    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    /**
     * Goes through every bonded device and tries to remove the bond of each one whose name
     * contains "Bracel", "Drive" or "drive"; other devices are only logged. It must run off the
     * main thread because it sleeps 2 seconds per matching device, so two matching bands block it
     * for about 4 seconds.
     */
    public void unPairdAllDevices() {

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

        if (pairedDevices.size() > 0) {
            for (final BluetoothDevice device : pairedDevices) {
                // Records whether an exception came from a matching device, so failures on other
                // devices never set the failure flag.
                boolean matched = false;

                try {
                    com.melsavia.Utility.writeNewLogs("Going to unpaired " + device.getName() + "\n");
                    if(device.getName().contains("Bracel")|| device.getName().contains("Drive") || device.getName().contains("drive")) {
                        sizezero = false;
                        matched = true;

                        com.melsavia.Utility.writeNewLogs("Going to unpaired " + device.getName() + "invoked \n");
                        // removeBond is hidden API, so it is called via reflection
                        Method m = device.getClass().getMethod("removeBond", (Class[]) null);
                        m.invoke(device, (Object[]) null);
                        // Gives the unbonding time to take effect before the bond state is read; a
                        // device still BOND_BONDED afterwards counts as a failure.
                        Thread.sleep(2000);
                        if(device.getBondState() == BluetoothDevice.BOND_BONDED){
                            isUnpairingUnsucesfull = true;
                        }
                    }
                }catch (Exception e){
                    com.melsavia.Utility.writeNewLogs("Getting errocode "+ e+"\n");
                    if (matched) {
                        isUnpairingUnsucesfull = true;
                    }
                }

            }
        }

    }



    @Override
    public void onOkayClickTypeA() {
        // Clears the earlier failure and records that type A was accepted before retrying, so a
        // second failure makes onPostExecute call showErrorTypeB.
        isUnpairingUnsucesfull = false;
        isTypeADone = true;
        new unPairedDevices().execute();
    }

    @Override
    public void onCancelClickTypeA() {

    }

    @Override
    public void onOkayClickTypeB() {
        // Accepting the type B error ends this screen.
        finish();
    }

    @Override
    public void onCancelClickTypeB() {

    }

    @Override
    public void onUserConsentClick() {

    }

    @Override
    public void onUserConsentCancel() {

    }

    /**
     * Runs unPairdAllDevices on a background thread, then shows any troubleshooter error on the
     * main thread.
     */
    public class unPairedDevices extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            unPairdAllDevices();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Worked case: the first run fails with isTypeADone false, so type A shows. The user
            // accepts, the retry fails again with isTypeADone true, and type B shows. With no
            // failure nothing is shown.
            if(isUnpairingUnsucesfull && !isTypeADone) {

                    troubleShooter.showErrorTypeA();

            }else if(isUnpairingUnsucesfull){
                troubleShooter.showErrorTypeB();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // messageCountApp is created in onCreate, which runs before onStart. Registration here is
        // undone in onStop, so each start is paired with a stop.
        messageCountApp.registerCountBroadcast();
    }
    @Override
    protected void onStop() {
        super.onStop();
        messageCountApp.unRegisterCountBroadcast();
    }

    /**
     * Builds a full-width, title-less dialog with a transparent background that closes on its OK
     * text or a touch outside. requestFeature is called before setContentView, as Android
     * requires.
     */
    protected Dialog onCreateDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.enter_banddevice_id);
        dialog.setTitle("");

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txtOk = (TextView) dialog.findViewById(R.id.txtok);

        System.out.println("<<<< onCreateDialog 3333");
        dialog.setCanceledOnTouchOutside(true);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        return dialog;
    }


}
