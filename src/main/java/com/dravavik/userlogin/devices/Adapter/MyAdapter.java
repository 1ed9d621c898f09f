/*
 * Backs a RecyclerView list of band devices: each row shows a name and image from parallel lists,
 * and tapping it records which device the user picked and moves on. The click handler reads the
 * row's 1-based tag and then, case by case, releases the current band through the shared
 * BandConnectionStatusImpl, rewrites the device flags in FitSharedPrefreces and SettingSharedData,
 * saves a band_type code with PrefUtil, opens DeviceCheckAll, finishes the hosting activity and
 * sends an analytics event. One row connects a Google Fit client built by buildFitnessClient
 * instead. That client's callbacks open MainWristActivity on success or start an OAuth resolution
 * on failure, and onActivityResult must be given the resolution's result so the client can
 * reconnect. The context handed in is cast to Activity throughout, so it must be one.
 */
package com.dravavik.userlogin.devices.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.analytics.AnalytcsManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.dravavik.Utility;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.animationutil.AnimUtil;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MainWristActivity;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.userlogin.devices.DeviceCheckAll;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.veepoo.protocol.util.InstitutionUtil;

import java.util.ArrayList;

/**
 * Uses the generic RecyclerView.ViewHolder so that header and item rows could share one adapter;
 * getItemViewType picks the kind and onCreateViewHolder builds the matching holder.
 */
public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cast to Activity for every startActivity, finish, toast, dialog and resolution call, so an
     * application context here would throw ClassCastException on the first tap.
     */
    Context context;
    /**
     * Read by adapter position, and deviceName's size alone sets the row count.
     */
    ArrayList<String> deviceName,subdeviceName;
    /**
     * Drawable resource ids at the same indexes as deviceName; if this list is shorter, binding
     * the extra rows throws IndexOutOfBoundsException.
     */
    ArrayList<Integer>deviceImage;
    /**
     * True from the moment a connection-failure resolution is launched until onActivityResult
     * runs; while it is true, further failures do not launch a second resolution screen.
     */
    private boolean authInProgress = false;
    /**
     * Null until the row tagged 14 is tapped, which builds and connects it; onActivityResult calls
     * methods on it, so it relies on that order.
     */
    GoogleApiClient mClient;
     /**
      * Request code handed to startResolutionForResult; the hosting activity gets the same code
      * back with the resolution's outcome.
      */
     private static final int REQUEST_OAUTH = 1;
     /**
      * View type codes returned by getItemViewType; only TYPE_ITEM is given a holder in
      * onCreateViewHolder.
      */
     private static final int TYPE_HEADER = 0;
     private static final int TYPE_ITEM = 1;
    /**
     * Each device choice calls disConnect and then forceUnbind on this handler, so the band bound
     * before the change is released before another type is recorded.
     */
    private BandConnectionStatusImpl bandConnectionStatus = null;
    /**
     * Holds the heart-rate switch, which each device case turns on or off.
     */
    SettingSharedData newSharedData;
    /**
     * Holds the device-kind flags and the Google login flags that every click rewrites.
     */
    FitSharedPrefreces fitPrefrences;
    AnalytcsManager analytcsManager;

    /**
     * Keeps references to the lists passed in rather than copies, so callers that change them must
     * notify the adapter.
     */
    public MyAdapter(Context context, ArrayList<String>deviceName, ArrayList<Integer> deviceImage,ArrayList<String> subdeviceName){
        this.context = context;
        this.deviceName = deviceName;
        this.deviceImage = deviceImage;
        this.subdeviceName = subdeviceName;
        // The application instance, not the Activity, is passed to getinstance; the remaining
        // arguments go through as written.
        bandConnectionStatus = BandConnectionStatusImpl.getinstance(BleApplication.getInstance(),null,1,15);
        newSharedData = new SettingSharedData(context);
        fitPrefrences = new FitSharedPrefreces(context);
        // The manager is prepared with the context here, before any sentEvent call in the click
        // handler.
        analytcsManager = new AnalytcsManager();
        analytcsManager.getInstanse(context);

    }
    /**
     * Inflates row_items without attaching it, since RecyclerView adds the row itself; for any
     * other type holder stays null, but getItemViewType here only yields TYPE_ITEM.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_items, parent, false);
            holder = new ItemViewHolder(v);
        }
        return holder;
    }

    /**
     * Fills a row from the lists at the same index and installs its click handler; rows are
     * rebound as they scroll, so the tag and handler are set again each time for the new position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if( holder instanceof ItemViewHolder){
            ItemViewHolder item = (ItemViewHolder) holder;

            item.item_text.setText(deviceName.get(position));
            item.item_image.setImageResource(deviceImage.get(position));
            // The tag is position plus one, so the first row carries 1 and selects case 1; the
            // switch reads it back, and it is the only link between a row and its action.
            item.decice_item_id.setTag(position+1);


             // Hands the listener and the row's decice_item_id view to AnimUtil.ButtonAnimation;
             // the listener captures no position and reads everything from the clicked view's tag.
             AnimUtil.ButtonAnimation(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     Intent jd,js;

                     MyLogger.println("MyAdapter.onClick check value>>>>>> select "+view.getTag());

                         // Unboxes the Integer tag; a row at position 17 or later has tag 18 or
                         // more, matches no case, and the tap does nothing.
                         switch ((Integer) view.getTag()) {

                             // Sends band_type 6 both as the Intent extra and to PrefUtil, turns
                             // heart rate off, clears every device and Google flag, then releases
                             // the current band.
                             case 1:


                                 // Most device cases share one shape: start DeviceCheckAll with a
                                 // band_type extra, rewrite the flags, save band_type, release the
                                 // band, finish. Finishing removes this picker from the back
                                 // stack, so Back from DeviceCheckAll does not return here.
                                 Intent jr = new Intent((Activity) context, DeviceCheckAll.class);
                                 jr.putExtra("band_type", 6);
                                 ((Activity) context).startActivity(jr);
                                 newSharedData.setHeartRateEnable(false);
                                 fitPrefrences.setSlimHRDevice(false);
                                 fitPrefrences.setDriveDevice(false);
                                 fitPrefrences.setSlimDevice(false);
                                 fitPrefrences.setBoldDevice(false);
                                 fitPrefrences.setGoogle_login(false);
                                 fitPrefrences.setDontHaveDevice(false);
                                 fitPrefrences.setAllowDontHaveDeviceDirectForGoogle(false);
                                 PrefUtil.save(context, "band_type", 6);
                                 bandConnectionStatus.disConnect("case1");
                                 bandConnectionStatus.forceUnbind();
                                 ((Activity) context).finish();
                                 // Analytics failures are caught and dropped so nothing escapes
                                 // onClick; by this point the next screen has been started and
                                 // this one finished.
                                 try {
                                     analytcsManager.sentEvent("Device_Selection", "EvnoMex Run");
                                 } catch (Exception pp) {
                                 }
                                 break;
                             // Same as case 1 but with band_type 5 in both the extra and PrefUtil.
                             case 2:

                                 Intent j10 = new Intent((Activity) context, DeviceCheckAll.class);
                                 j10.putExtra("band_type", 5);
                                 ((Activity) context).startActivity(j10);
                                 newSharedData.setHeartRateEnable(false);
                                 fitPrefrences.setSlimHRDevice(false);
                                 fitPrefrences.setDriveDevice(false);
                                 fitPrefrences.setSlimDevice(false);
                                 fitPrefrences.setBoldDevice(false);
                                 fitPrefrences.setGoogle_login(false);
                                 fitPrefrences.setDontHaveDevice(false);
                                 fitPrefrences.setAllowDontHaveDeviceDirectForGoogle(false);
                                 PrefUtil.save(context, "band_type", 5);
                                 bandConnectionStatus.disConnect("case2");
                                 bandConnectionStatus.forceUnbind();
                                 ((Activity) context).finish();
                                 try {
                                     analytcsManager.sentEvent("Device_Selection", "EvnoMex Space");
                                 } catch (Exception ppp) {
                                 }
                                 break;
                             // The extra carries the tag value 3 while PrefUtil stores 1. This is
                             // the only case that sets Yawell true.
                             case 3:

                                 PrefUtil.save(context, "band_type", 1);
                                 bandConnectionStatus.disConnect("case3");
                                 bandConnectionStatus.forceUnbind();


                                 jd = new Intent((Activity) context, DeviceCheckAll.class);
                                 jd.putExtra("band_type", (int) view.getTag());
                                 ((Activity) context).startActivity(jd);

                                 fitPrefrences.setSlimDevice(false);
                                 fitPrefrences.setSlimHRDevice(false);
                                 fitPrefrences.setBoldDevice(false);
                                 fitPrefrences.setYawell(true);
                                 fitPrefrences.setDontHaveDevice(false);
                                 fitPrefrences.setGoogle_login(false);
                                 // Heart rate is switched on here, unlike cases 1 and 2.
                                 newSharedData.setHeartRateEnable(true);
                                 fitPrefrences.setDriveDevice(false);
                                 fitPrefrences.setAllowDontHaveDeviceDirectForGoogle(false);
                                 ((Activity) context).finish();

                                 try {
                                     analytcsManager.sentEvent("Device_Selection", "EvnoMex Swim");
                                 } catch (Exception p) {
                                 }
                                 break;
                             // Extra and stored band_type are both 3; sets CareBX1 true and Thrust
                             // false, the reverse of case 6.
                             case 4:

                                 bandConnectionStatus.disConnect("case4");
                                 bandConnectionStatus.forceUnbind();

                                 jd = new Intent((Activity) context, DeviceCheckAll.class);
                                 jd.putExtra("band_type", 3);
                                 ((Activity) context).startActivity(jd);

                                 fitPrefrences.setSlimDevice(false);
                                 fitPrefrences.setSlimHRDevice(false);
                                 fitPrefrences.setBoldDevice(false);
                                 fitPrefrences.setDontHaveDevice(false);
                                 fitPrefrences.setGoogle_login(false);
                                 newSharedData.setHeartRateEnable(true);
                                 fitPrefrences.setDriveDevice(false);
                                 fitPrefrences.setCareBX1(true);
                                 fitPrefrences.setThrust(false);
                                 fitPrefrences.setAllowDontHaveDeviceDirectForGoogle(false);
                                 PrefUtil.save(context, "band_type", 3);
                                 ((Activity) context).finish();
                                 try {
                                     analytcsManager.sentEvent("Device_Selection", "EvnoMex Care");
                                 } catch (Exception p) {
                                 }
                                 break;
                             // As in case 3, the extra is the tag (5) and PrefUtil stores 1, but
                             // Yawell is cleared rather than set.
                             case 5:

                                 PrefUtil.save(context, "band_type", 1);
                                 bandConnectionStatus.disConnect("case5");
                                 bandConnectionStatus.forceUnbind();


                                 jd = new Intent((Activity) context, DeviceCheckAll.class);
                                 jd.putExtra("band_type", (int) view.getTag());
                                 ((Activity) context).startActivity(jd);

                                 fitPrefrences.setSlimDevice(false);
                                 fitPrefrences.setYawell(false);
                                 fitPrefrences.setSlimHRDevice(false);
                                 fitPrefrences.setBoldDevice(false);
                                 fitPrefrences.setDontHaveDevice(false);
                                 fitPrefrences.setGoogle_login(false);
                                 newSharedData.setHeartRateEnable(true);
                                 fitPrefrences.setDriveDevice(false);
                                 fitPrefrences.setAllowDontHaveDeviceDirectForGoogle(false);

                                 ((Activity) context).finish();
                                 try {
                                     analytcsManager.sentEvent("Device_Selection", "EvnoMex Dive");
                                 } catch (Exception p) {
                                 }
                                 break;
                             // Same extra and stored value 3 as case 4, with Thrust true and
                             // CareBX1 false.
                             case 6:

                                 bandConnectionStatus.disConnect("case6");
                                 bandConnectionStatus.forceUnbind();

                                 jd = new Intent((Activity) context, DeviceCheckAll.class);
                                 jd.putExtra("band_type", 3);
                                 ((Activity) context).startActivity(jd);

                                 fitPrefrences.setSlimDevice(false);
                                 fitPrefrences.setSlimHRDevice(false);
                                 fitPrefrences.setBoldDevice(false);
                                 fitPrefrences.setDontHaveDevice(false);
                                 fitPrefrences.setGoogle_login(false);
                                 newSharedData.setHeartRateEnable(true);
                                 fitPrefrences.setDriveDevice(false);
                                 fitPrefrences.setCareBX1(false);
                                 fitPrefrences.setThrust(true);
                                 fitPrefrences.setAllowDontHaveDeviceDirectForGoogle(false);
                                 PrefUtil.save(context, "band_type", 3);
                                 ((Activity) context).finish();
                                 try {
                                     analytcsManager.sentEvent("Device_Selection", " EvnoMex Thrust");
                                 } catch (Exception p) {
                                 }
                                 break;
                             // The extra is the tag 7 and PrefUtil stores 2. Besides the shared
                             // flag reset, this case pre-fills the vpsdk preferences file with
                             // feature switches and counts.
                             case 7:

                                 bandConnectionStatus.disConnect("case7");
                                 bandConnectionStatus.forceUnbind();


                                 jd = new Intent((Activity) context, DeviceCheckAll.class);
                                 jd.putExtra("band_type", (int) view.getTag());
                                 ((Activity) context).startActivity(jd);

                                 fitPrefrences.setSlimDevice(false);
                                 fitPrefrences.setSlimHRDevice(false);
                                 fitPrefrences.setBoldDevice(false);
                                 fitPrefrences.setDontHaveDevice(false);
                                 fitPrefrences.setGoogle_login(false);
                                 newSharedData.setHeartRateEnable(true);
                                 fitPrefrences.setDriveDevice(false);
                                 fitPrefrences.setAllowDontHaveDeviceDirectForGoogle(false);
                                 PrefUtil.save(context, "band_type", 2);
                                 // Opens the vpsdk file in private mode through the context from
                                 // FacebookSdk.getApplicationContext; preferences are looked up by
                                 // name, so this is the same file any context of this app would
                                 // open under that name.
                                 SharedPreferences sharefitbitBP = FacebookSdk.getApplicationContext()
                                         .getSharedPreferences("vpsdk", Activity.MODE_PRIVATE);
                                 SharedPreferences.Editor mEditor = sharefitbitBP.edit();
                                 // Every key is written exactly as spelled, and each is_detecting_
                                 // and is_have_fuction_ entry is set true; anything reading them
                                 // must use identical key strings.
                                 mEditor.putBoolean("info_use_dateinfo", true);
                                 mEditor.putBoolean("is_detecting_ftg", true);
                                 mEditor.putBoolean("is_detecting_spo2h", true);
                                 mEditor.putBoolean("is_detecting_bp", true);
                                 mEditor.putBoolean("is_have_fuction_screen_style", true);
                                 mEditor.putBoolean("is_have_fuction_sport_model", true);
                                 mEditor.putBoolean("is_have_fuction_countdown", true);
                                 mEditor.putBoolean("is_have_fuction_rate", true);
                                 mEditor.putBoolean("is_have_fuction_multi_alarm", true);
                                 mEditor.putBoolean("is_have_fuction_angio_adjuster", true);
                                 mEditor.putBoolean("is_have_fuction_calc_step_new", true);
                                 mEditor.putBoolean("is_have_fuction_screen_time", true);
                                 mEditor.putBoolean("is_have_fuction_screenlight", true);
                                 mEditor.putBoolean("is_have_fuction_women_setting", true);
                                 mEditor.putBoolean("is_have_fuction_hrv", true);
                                 mEditor.putBoolean("is_have_fuction_nightturn_setting", true);
                                 mEditor.putBoolean("is_have_fuction_heartwaring", true);
                                 mEditor.putBoolean("is_have_fuction_spo2h", true);
                                 mEditor.putBoolean("is_have_fuction_spo2h_breather_break", true);
                                 mEditor.putBoolean("is_have_fuction_ftg", true);
                                 mEditor.putBoolean("is_have_fuction_longseat", true);
                                 mEditor.putBoolean("is_have_fuction_drink", true);
                                 mEditor.putBoolean("is_have_fuction_bp", true);
                                 mEditor.putBoolean("is_have_fuction_check_wear", true);
                                 mEditor.putBoolean("is_have_fuction_find_device", true);

                                 // Fixed integers stored as written: 3, 0, 4 and 175.
                                 mEditor.putInt("count_sport_model_day", 3);
                                 mEditor.putInt("count_nickname_post_number", 0);
                                 mEditor.putInt("count_message_post_number", 4);
                                 mEditor.putInt("count_person_height", 175);

                                 mEditor.putBoolean("info_update_dateinfo_", true);
                                 mEditor.putBoolean("info_device_number", true);
                                 // apply updates the in-memory preferences at once and writes to
                                 // disk in the background, so finish on the next line does not
                                 // wait for the disk write.
                                 mEditor.apply();
                                 ((Activity) context).finish();
                                 try {
                                     analytcsManager.sentEvent("Device_Selection", "EvnoMex Ultra");
                                 } catch (Exception p) {
                                 }
                                 break;
                             // The extra is the tag 8 and PrefUtil stores 0; only the shared reset
                             // runs, with no device flag raised, though heart rate is switched on.
                             case 8:

                                 bandConnectionStatus.disConnect("case8");
                                 bandConnectionStatus.forceUnbind();


                                 jd = new Intent((Activity) context, DeviceCheckAll.class);
                                 jd.putExtra("band_type", (int) view.getTag());
                                 ((Activity) context).startActivity(jd);

                                 fitPrefrences.setSlimDevice(false);
                                 fitPrefrences.setSlimHRDevice(false);
                                 fitPrefrences.setBoldDevice(false);
                                 fitPrefrences.setDontHaveDevice(false);
                                 fitPrefrences.setGoogle_login(false);
                                 newSharedData.setHeartRateEnable(true);
                                 fitPrefrences.setDriveDevice(false);
                                 fitPrefrences.setAllowDontHaveDeviceDirectForGoogle(false);
                                 PrefUtil.save(context, "band_type", 0);
                                 ((Activity) context).finish();
                                 try {
                                     analytcsManager.sentEvent("Device_Selection", "EvnoMex Dash");
                                 } catch (Exception p) {
                                 }
                                 break;
                             // Cases 9 to 12 send extra 4 and store band_type 4, and differ in the
                             // flag they raise: Bold here, SlimHR in 10, Slim in 11, Drive in 12.
                             // In these cases the band is released after the preferences are
                             // written.
                             case 9:

                                 jd = new Intent((Activity) context, DeviceCheckAll.class);
                                 jd.putExtra("band_type", 4);
                                 ((Activity) context).startActivity(jd);

                                 newSharedData.setHeartRateEnable(true);
                                 fitPrefrences.setBoldDevice(true);
                                 fitPrefrences.setDriveDevice(false);
                                 fitPrefrences.setSlimDevice(false);
                                 fitPrefrences.setSlimHRDevice(false);
                                 fitPrefrences.setDontHaveDevice(false);
                                 fitPrefrences.setGoogle_login(false);
                                 fitPrefrences.setAllowDontHaveDeviceDirectForGoogle(false);
                                 PrefUtil.save(context, "band_type", 4);
                                 bandConnectionStatus.disConnect("case9");
                                 bandConnectionStatus.forceUnbind();
                                 ((Activity) context).finish();
                                 try {
                                     analytcsManager.sentEvent("Device_Selection", "EvnoMex Bold");
                                 } catch (Exception p) {
                                 }
                                 break;
                             // Raises SlimHR and lowers Bold, Slim and Drive, with heart rate on.
                             case 10:

                                 jd = new Intent((Activity) context, DeviceCheckAll.class);
                                 jd.putExtra("band_type", 4);
                                 ((Activity) context).startActivity(jd);

                                 newSharedData.setHeartRateEnable(true);
                                 fitPrefrences.setSlimHRDevice(true);
                                 fitPrefrences.setDriveDevice(false);
                                 fitPrefrences.setSlimDevice(false);
                                 fitPrefrences.setBoldDevice(false);
                                 fitPrefrences.setDontHaveDevice(false);
                                 fitPrefrences.setGoogle_login(false);
                                 fitPrefrences.setAllowDontHaveDeviceDirectForGoogle(false);
                                 PrefUtil.save(context, "band_type", 4);
                                 bandConnectionStatus.disConnect("case10");
                                 bandConnectionStatus.forceUnbind();
                                 ((Activity) context).finish();
                                 try {
                                     analytcsManager.sentEvent("Device_Selection", "EvnoMex Slim HR");
                                 } catch (Exception p) {
                                 }
                                 break;
                             // Raises Slim and lowers SlimHR, Bold and Drive, with heart rate on.
                             case 11:

                                 jd = new Intent((Activity) context, DeviceCheckAll.class);
                                 jd.putExtra("band_type", 4);
                                 ((Activity) context).startActivity(jd);

                                 fitPrefrences.setSlimDevice(true);
                                 fitPrefrences.setDriveDevice(false);
                                 fitPrefrences.setSlimHRDevice(false);
                                 fitPrefrences.setBoldDevice(false);
                                 fitPrefrences.setDontHaveDevice(false);
                                 fitPrefrences.setGoogle_login(false);
                                 newSharedData.setHeartRateEnable(true);
                                 fitPrefrences.setAllowDontHaveDeviceDirectForGoogle(false);
                                 PrefUtil.save(context, "band_type", 4);
                                 bandConnectionStatus.disConnect("case11");
                                 bandConnectionStatus.forceUnbind();
                                 ((Activity) context).finish();
                                 try {
                                     analytcsManager.sentEvent("Device_Selection", "EvnoMex Slim");
                                 } catch (Exception p) {
                                 }
                                 break;
                             // The only case among 9 to 12 that turns heart rate off; it builds
                             // its Intent in js instead of jd, with the same effect.
                             case 12:

                                 js = new Intent((Activity) context, DeviceCheckAll.class);
                                 js.putExtra("band_type", 4);
                                 ((Activity) context).startActivity(js);

                                 newSharedData.setHeartRateEnable(false);
                                 fitPrefrences.setSlimDevice(false);
                                 fitPrefrences.setSlimHRDevice(false);
                                 fitPrefrences.setBoldDevice(false);
                                 fitPrefrences.setDontHaveDevice(false);
                                 fitPrefrences.setGoogle_login(false);
                                 fitPrefrences.setDriveDevice(true);
                                 fitPrefrences.setAllowDontHaveDeviceDirectForGoogle(false);
                                 PrefUtil.save(context, "band_type", 4);
                                 bandConnectionStatus.disConnect("case12");
                                 bandConnectionStatus.forceUnbind();
                                 ((Activity) context).finish();
                                 try {
                                     analytcsManager.sentEvent("Device_Selection", "EvnoMex Drive");
                                 } catch (Exception p) {
                                 }

                                 break;

                             // Cases 13, 16 and 17 store band_type 7 and send their own tag as the
                             // extra. They differ in the SWNew and SBNew pair: both false here,
                             // SWNew alone in 16, SBNew alone in 17.
                             case 13:

                                 PrefUtil.save(context, "band_type", 7);
                                 bandConnectionStatus.disConnect("case5");
                                 bandConnectionStatus.forceUnbind();


                                 jd = new Intent((Activity) context, DeviceCheckAll.class);
                                 jd.putExtra("band_type", (int) view.getTag());
                                 ((Activity) context).startActivity(jd);

                                 fitPrefrences.setSWNew(false);
                                 fitPrefrences.setSBNew(false);
                                 fitPrefrences.setSlimDevice(false);
                                 fitPrefrences.setYawell(false);
                                 fitPrefrences.setSlimHRDevice(false);
                                 fitPrefrences.setBoldDevice(false);
                                 fitPrefrences.setDontHaveDevice(false);
                                 fitPrefrences.setGoogle_login(false);
                                 newSharedData.setHeartRateEnable(true);
                                 fitPrefrences.setDriveDevice(false);
                                 fitPrefrences.setAllowDontHaveDeviceDirectForGoogle(false);

                                 ((Activity) context).finish();
                                 try {
                                     analytcsManager.sentEvent("Device_Selection", "EvnoMex Dive");
                                 } catch (Exception p) {
                                 }
                                 break;


                             // Path for using Google Fit without a band: lowers
                             // AllowDontHaveDeviceDirect, raises
                             // AllowDontHaveDeviceDirectForGoogle and stores band_type -1. Unlike
                             // the other cases it neither opens DeviceCheckAll nor finishes here;
                             // the client callbacks do that.
                             case 14:

                                 fitPrefrences.setDriveDevice(false);
                                 fitPrefrences.setSlimDevice(false);
                                 fitPrefrences.setSlimHRDevice(false);
                                 fitPrefrences.setBoldDevice(false);
                                 fitPrefrences.setDontHaveDevice(false);
                                 newSharedData.setHeartRateEnable(false);
                                 fitPrefrences.setAllowDontHaveDeviceDirect(false);
                                 fitPrefrences.setAllowDontHaveDeviceDirectForGoogle(true);
                                 PrefUtil.save(context, "band_type", -1);
                                 // buildFitnessClient must run first because connect is called on
                                 // the mClient it assigns; another tap builds a new client and
                                 // replaces the field.
                                 buildFitnessClient();
                                 mClient.connect();

                                 break;
                             // Only calls Utility.hitToShop; this case changes no preference, band
                             // link or screen within the adapter.
                             case 15:

                                 Utility.hitToShop(context);
                                 break;
                             case 16:



                                 // Stores band_type 7, then raises SWNew and lowers SBNew.
                                 PrefUtil.save(context, "band_type", 7);
                                 bandConnectionStatus.disConnect("case5");
                                 bandConnectionStatus.forceUnbind();


                                 jd = new Intent((Activity) context, DeviceCheckAll.class);
                                 jd.putExtra("band_type", (int) view.getTag());
                                 ((Activity) context).startActivity(jd);

                                 fitPrefrences.setSWNew(true);
                                 fitPrefrences.setSBNew(false);
                                 fitPrefrences.setSlimDevice(false);
                                 fitPrefrences.setYawell(false);
                                 fitPrefrences.setSlimHRDevice(false);
                                 fitPrefrences.setBoldDevice(false);
                                 fitPrefrences.setDontHaveDevice(false);
                                 fitPrefrences.setGoogle_login(false);
                                 newSharedData.setHeartRateEnable(true);
                                 fitPrefrences.setDriveDevice(false);
                                 fitPrefrences.setAllowDontHaveDeviceDirectForGoogle(false);


                                 ((Activity) context).finish();

                                 try {
                                     analytcsManager.sentEvent("Device_Selection", "EvnoMex Dive");
                                 } catch (Exception p) {
                                 }
                                 break;

                             case 17:

                                 // Stores band_type 7, then raises SBNew and lowers SWNew.
                                 PrefUtil.save(context, "band_type", 7);
                                 bandConnectionStatus.disConnect("case5");
                                 bandConnectionStatus.forceUnbind();


                                 jd = new Intent((Activity) context, DeviceCheckAll.class);
                                 jd.putExtra("band_type", (int) view.getTag());
                                 ((Activity) context).startActivity(jd);

                                 fitPrefrences.setSWNew(false);
                                 fitPrefrences.setSBNew(true);
                                 fitPrefrences.setSlimDevice(false);
                                 fitPrefrences.setYawell(false);
                                 fitPrefrences.setSlimHRDevice(false);
                                 fitPrefrences.setBoldDevice(false);
                                 fitPrefrences.setDontHaveDevice(false);
                                 fitPrefrences.setGoogle_login(false);
                                 newSharedData.setHeartRateEnable(true);
                                 fitPrefrences.setDriveDevice(false);
                                 fitPrefrences.setAllowDontHaveDeviceDirectForGoogle(false);

                                 ((Activity) context).finish();
                                 try {
                                     analytcsManager.sentEvent("Device_Selection", "EvnoMex Dive");
                                 } catch (Exception p) {
                                 }
                                 break;




                         }
                 }
             },item.decice_item_id);



        }
    }
    /**
     * Assigns mClient a client for the History and Sessions APIs with location and activity write
     * scopes and wires the success, suspension and failure callbacks; it does not connect.
     */
    private void buildFitnessClient() {

        // Create the Google API Client
        mClient = new GoogleApiClient.Builder((Activity) context)
                .addApi(Fitness.HISTORY_API)
                .addApi(Fitness.SESSIONS_API)
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write"))
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                .addConnectionCallbacks(
                        new GoogleApiClient.ConnectionCallbacks() {
                            // Runs once the client is connected, so login is only flagged after a
                            // real connection.
                            @Override
                            public void onConnected(Bundle bundle) {
                                // Connected to Google Fit
                                fitPrefrences.setGoogle_login(true);

                                // The Google login flag is written before navigating; then the
                                // main screen opens and the picker is finished.
                                Intent ik = new Intent(context, MainWristActivity.class);
                                ((Activity) context).startActivity(ik);
                                ((Activity) context).finish();

                            }

                            @Override
                            public void onConnectionSuspended(int i) {
                                // Suspension only logs the cause code and closes the picker; no
                                // reconnection is tried.
                                MyLogger.println("<<<< connection suspended : "+i);
                                ((Activity) context).finish();
                            }
                        }
                )
                .addOnConnectionFailedListener(
                        new GoogleApiClient.OnConnectionFailedListener() {
                            // Called whenever the API client fails to connect.
                            @Override
                            public void onConnectionFailed(ConnectionResult result) {
                                // The full ConnectionResult is logged before deciding whether the
                                // failure can be resolved.
                                MyLogger.println("Connection failed. Cause: " + result.toString());
                                // With no resolution, the user sees a toast and the Play services
                                // error dialog for the error code, opened with request code 0, and
                                // the method returns.
                                if (!result.hasResolution()) {
                                    Toast.makeText((Activity) context,"Couldn't connect.. Try after some time",Toast.LENGTH_SHORT).show();
                                    // Show the localized error dialog
                                    GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(),
                                            (Activity)context, 0).show();
                                    return;
                                }
                                // The failure has a resolution. Resolve it.
                                // Called typically when the app is not yet authorized, and an
                                // authorization dialog is displayed to the user.
                                if (!authInProgress) {
                                    // authInProgress is set before launching, so failures reported
                                    // while the resolution screen is up are ignored until
                                    // onActivityResult clears it.
                                    try {
                                        authInProgress = true;
                                        result.startResolutionForResult((Activity)context,
                                                REQUEST_OAUTH);
                                    } catch (IntentSender.SendIntentException e) {
                                        // If the resolution intent cannot be sent, the exception
                                        // is only logged.
                                        MyLogger.println("Exception while starting resolution activity" + e);
                                    }
                                }
                            }
                        }
                )
                .build();


    }

    /**
     * The count comes from deviceName alone; an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return deviceName.size();
    }

    /**
     * Turns isHeader into a view type; since isHeader returns false, every position yields
     * TYPE_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
       boolean isHead = isHeader(position);
        int mode_comment = TYPE_ITEM;
        if(isHead)
            mode_comment = TYPE_HEADER;

        return mode_comment;
    }
    /**
     * Returns false for every position, so the list has no header row.
     */
    public boolean isHeader(int position) {


        return false;
    }


    private void getInstitution(int cm, int kg, int km) {

        StringBuffer str = new StringBuffer();
        int inch=InstitutionUtil. cmToLBCM(cm);
        int feet=inch/12;
        int i=inch%12;
        String strInch="Metric cm--> inchcm,"+cm+"cm->"+feet+"'"+i+"''";

        String strcm="Inch cm--> metric cm,"+feet+"'"+i+"''->"+InstitutionUtil. lbcmToCM(inch)+"cm";

        float lbkg=InstitutionUtil. kgToLBKG(kg);
        String strlbkg="Metric kg-->Inch kg, "+kg+"kg->"+lbkg+"Lbs";

        String strkg="Inch kg--> metric kg, "+lbkg+"Lbs->"+InstitutionUtil. lbkgToKG(lbkg)+"kg";

        InstitutionUtil. kmToLBKM1(km);
        InstitutionUtil. kmToLBKM2(km);

    }

    /**
     * Not an Adapter callback: it runs only when some caller forwards an activity result to it,
     * such as the one for REQUEST_OAUTH.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cleared first, whatever the outcome, so a later connection failure may launch a
        // resolution again.
        authInProgress = false;

        MyLogger.println("check>>>>>>NewBAndDevicevalues>>>MyAdapter>>"+requestCode+"====="+resultCode);
        // Reconnects only on RESULT_OK and only if the client is neither connecting nor connected,
        // which avoids a duplicate connect; any other result leaves the client unconnected.
        if(resultCode==((Activity) context).RESULT_OK){

            // Make sure the app is not already connected or attempting to connect
            if (resultCode == Activity.RESULT_OK && !mClient.isConnecting() && !mClient.isConnected()) {
                mClient.connect();
            }
        }
    }
}
