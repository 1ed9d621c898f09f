/*
 * Drives a device-selection list in which position 0 is a header row and each later position shows
 * one device. Each device row reads three parallel lists (names, image resources and subtitles) at
 * index position minus one. getItemViewType picks the row kind, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills the row and tags its card with its adapter position.
 * Tapping a card switches on that tag. The first four positions record the chosen band in
 * preferences, switch the BLE SDK type, start ConnectionService, open DeviceCheckAll and finish.
 * The fifth records having no device, and the sixth asks MegoBaseController for its home page.
 */
package com.melsavia.userlogin.devices.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrofen.megobase.handler.MegoBaseController;
import com.melsavia.bledemo.BleApplication;
import com.melsavia.bledemo.ConnectionService;
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.eventbus.Event;
import com.melsavia.bledemo.dravavik.FitSharedPrefreces;
import com.melsavia.bledemo.dravavik.MainWristActivity;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.melsavia.bledemo.dravavik.SettingSharedData;
import com.melsavia.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.PrefUtil;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.userlogin.devices.DeviceCheckAll;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The context is cast to Activity in the click handler and in the private preference helpers,
     * so it must be an Activity.
     */
    Context context;
    /**
     * deviceName sets the row count. deviceImage and subdeviceName are read at the same index, so
     * each must be at least as long as deviceName.
     */
    ArrayList<String> deviceName;
    ArrayList<Integer> deviceImage;
    /**
     * getItemViewType returns 0 only for position 0 and 1 for every other position.
     */
    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    // IF the view under inflation and population is header or Item
    private static final int TYPE_ITEM = 1;
    /**
     * Both preference wrappers are built once from the context in the constructor. The click
     * handler writes the device-kind flags and the heart-rate setting through them.
     */
    FitSharedPrefreces fitPrefrences;
    SettingSharedData newSharedData;
    ArrayList<String>subdeviceName;
    public MyAdapter(Context context, ArrayList<String> deviceName, ArrayList<Integer> deviceImage,
                     ArrayList<String>subdeviceName) {
        this.context = context;
        this.deviceName = deviceName;
        this.deviceImage = deviceImage;
        this.subdeviceName = subdeviceName;
        newSharedData = new SettingSharedData(context);
        fitPrefrences = new FitSharedPrefreces(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns TYPE_HEADER or TYPE_ITEM, so one of the branches below
        // always assigns holder.
        RecyclerView.ViewHolder holder = null;
        View v;
        if (viewType == TYPE_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_header, parent, false);
             holder = new HeaderViewHolder(v);

        } else if (viewType == TYPE_ITEM) {
            v=LayoutInflater.from(parent.getContext()).inflate(R.layout.row_items,parent,false);
             holder=new ItemViewHolder(v);
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Logs the same test that decides below whether the sub-text is shown. For the header row
        // it is evaluated with position 0.
        MyLogger.println("MyAdapter>>>>>>>checkValues>>>"+(deviceName.size()-2)+"========"+((deviceName.size()-2)<=(position-1)));
        // Dispatch is on the holder's class, which onCreateViewHolder chose from the view type, so
        // position 0 always lands in the header branch.
        if(holder instanceof HeaderViewHolder){

            ((HeaderViewHolder) holder).header_text.setText("Which device is yours?");
        }
        else if(holder instanceof ItemViewHolder){

            ((ItemViewHolder) holder).item_text.setText(deviceName.get(position-1));

            // Only the last two entries get a sub-text. With 6 devices, size-2 is 4, so indexes 4
            // and 5 (positions 5 and 6) show subdeviceName. The else branch blanks text that a
            // recycled row may still carry.
            if((deviceName.size()-2) <= (position-1)) {

                ((ItemViewHolder) holder).item_sub_text.setText(subdeviceName.get(position - 1));
            } else {
                ((ItemViewHolder) holder).item_sub_text.setText("");
            }
            ((ItemViewHolder) holder).item_image.setImageResource(deviceImage.get(position-1));
            ((ItemViewHolder) holder).decice_item_id.setTag(position);
            ((ItemViewHolder) holder).decice_item_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the adapter position stored at bind time and rewritten on every
                    // rebind, so it names the row currently shown: 1 is the first device and 6 the
                    // sixth.
                    int selectdevice = (int)view.getTag();
                    // Each of cases 1 to 5 sets exactly one of the five device flags true and the
                    // other four false, so after such a tap exactly one device kind is recorded.
                    switch (selectdevice){
                        case 1:
                            // First row: SDK type 1, heart rate off and the drive flag on. The
                            // same SDK type is given to SuperBleSDK and to the application's
                            // service before ConnectionService is started and this activity
                            // finishes.
                            Intent intent = new Intent((Activity)context , DeviceCheckAll.class);
                            intent.putExtra("band_type" ,  1);   // 1 for driver and 3 for heartrate and 2 for slim
                            ((Activity)context).startActivity(intent);
                            fitPrefrences.setSlimDevice(false);
                            fitPrefrences.setSlimHRDevice(false);
                            fitPrefrences.setBoldDevice(false);
                            fitPrefrences.setDontHaveDevice(false);
                            newSharedData.setHeartRateEnable(false);
                            fitPrefrences.setDriveDevice(true);
                            SuperBleSDK.switchSDKTYpe(context.getApplicationContext(),1);
                            BleApplication.getInstance().getmService().setSDKType(context.getApplicationContext(),1);
                            ((Activity)context).startService(new Intent(((Activity)context),
                                    ConnectionService.class));
                            ((Activity)context).finish();
                            break;

                        case 2:

                              // Second row differs from the first in using band_type 3 and SDK
                              // type 3, with heart rate enabled and the bold flag set.
                              Intent intentbold = new Intent((Activity)context , DeviceCheckAll.class);
                              intentbold.putExtra("band_type" ,  3);   // 1 for driver and 3 for heartrate and 2 for slim
                              ((Activity)context).startActivity(intentbold);
                            newSharedData.setHeartRateEnable(true);
                              fitPrefrences.setBoldDevice(true);
                              fitPrefrences.setDriveDevice(false);
                              fitPrefrences.setSlimDevice(false);
                              fitPrefrences.setSlimHRDevice(false);
                              fitPrefrences.setDontHaveDevice(false);
                            SuperBleSDK.switchSDKTYpe(context.getApplicationContext(),3);
                            BleApplication.getInstance().getmService().setSDKType(context.getApplicationContext(),3);
                            ((Activity)context).startService(new Intent(((Activity)context),
                                    ConnectionService.class));
                            ((Activity)context).finish();
                            break;

                        case 3:
                            // Third row uses band_type 2 but SDK type 1, with heart rate off and
                            // the slim flag set.
                            Intent intentslim = new Intent((Activity)context , DeviceCheckAll.class);
                            intentslim.putExtra("band_type" ,  2);   // 1 for driver and 3 for heartrate and 2 for slim
                            ((Activity)context).startActivity(intentslim);
                              fitPrefrences.setSlimDevice(true);
                             fitPrefrences.setDriveDevice(false);
                              fitPrefrences.setSlimHRDevice(false);
                              fitPrefrences.setBoldDevice(false);
                              fitPrefrences.setDontHaveDevice(false);
                            newSharedData.setHeartRateEnable(false);
                            SuperBleSDK.switchSDKTYpe(context.getApplicationContext(),1);
                            BleApplication.getInstance().getmService().setSDKType(context.getApplicationContext(),1);
                            ((Activity)context).startService(new Intent(((Activity)context),
                                    ConnectionService.class));
                            ((Activity)context).finish();
                            break;
                        case 4:
                            // Fourth row shares case 3's band_type and SDK type. Only heart rate
                            // on and the slim-HR flag tell the two apart.
                            Intent intentslimhr = new Intent((Activity)context , DeviceCheckAll.class);
                            intentslimhr.putExtra("band_type" ,  2);   // 1 for driver and 3 for heartrate and 2 for slim
                            ((Activity)context).startActivity(intentslimhr);
                            newSharedData.setHeartRateEnable(true);
                            fitPrefrences.setSlimHRDevice(true);
                            fitPrefrences.setDriveDevice(false);
                            fitPrefrences.setSlimDevice(false);
                            fitPrefrences.setBoldDevice(false);
                            fitPrefrences.setDontHaveDevice(false);
                            SuperBleSDK.switchSDKTYpe(context.getApplicationContext(),1);
                            BleApplication.getInstance().getmService().setSDKType(context.getApplicationContext(),1);
                            ((Activity)context).startService(new Intent(((Activity)context),
                                    ConnectionService.class));
                            ((Activity)context).finish();
                            break;

                        case 5:
                            // Fifth row: no band is chosen, so there is no SDK switch or service
                            // start. The flags record that, and MainWristActivity opens instead of
                            // DeviceCheckAll.
                            fitPrefrences.setDriveDevice(false);
                            fitPrefrences.setSlimDevice(false);
                            fitPrefrences.setSlimHRDevice(false);
                            fitPrefrences.setBoldDevice(false);
                            fitPrefrences.setDontHaveDevice(true);
                            newSharedData.setHeartRateEnable(false);
                            Intent dontdevice = new Intent((Activity) context, MainWristActivity.class);
                            ((Activity) context).startActivity(dontdevice);
                            ((Activity) context).finish();
                            break;
                        case 6:
                            // Sixth row only asks the controller for its home page. No preferences
                            // change and this activity stays open.
                            MegoBaseController megoBaseController = MegoBaseController.getInstance(context);
                            megoBaseController.getHomePage();
                            break;
                        // A seventh or later device row, which getItemCount yields once deviceName
                        // has seven or more entries, reaches this branch and does nothing.
                        default:
                            break;
                    }
                }
            });



        }

    }
    /**
     * Returns true only for position 0. Both branches give the same result and differ only in
     * their log label.
     */
    public boolean isHeader(int position) {

        if(position == 0){

            MyLogger.println("NewBandDevice>>>>>getSpanSize2>>>>>>"+position);
            return position == 0;
        }else {
            MyLogger.println("NewBandDevice>>>>>getSpanSize4>>>>>>"+position);
            return position == 0;
        }

    }


    @Override
    public int getItemCount() {
        // One extra row is added for the header: 5 devices give a count of 6, at positions 0 to 5.
        return deviceName.size()+1;
    }


    @Override
    public int getItemViewType(int position) {

        if (position == 0) {

            return TYPE_HEADER;
        } else {

            return TYPE_ITEM;
        }

    }

    /**
     * Disconnects the band, blanks the saved device name and address, then posts an unbind event
     * on the default EventBus.
     */
    private void setBandvalues() {

        BluetoothUtil.disconnect(false);
        PrefUtil.save((Activity) context, "com.melsavia.app.ACTION_DEVICE_NAME", "");
        PrefUtil.save((Activity) context, "com.melsavia.app.ACTION_DEVICE_ADDRESS", "");
        EventBus.getDefault().post(new Event("com.melsavia.app.Ble_Data_Unbind"));
    }

    /**
     * Blanks only the saved device name and address, with no disconnect and no event.
     */
    private void setBandConnectValues() {

         PrefUtil.save((Activity) context, "com.melsavia.app.ACTION_DEVICE_NAME", "");
         PrefUtil.save((Activity) context, "com.melsavia.app.ACTION_DEVICE_ADDRESS", "");


    }
}
