/*
 * Shows a list of band features in a RecyclerView whose shape depends on the connected flag kept
 * in FitSharedPrefreces: when connected it is a device header plus eight feature rows, otherwise
 * one device row plus a footer. Row taps open the matching screens. Results from the step-goal and
 * alarm-edit screens come back through onActivityResult, which either refreshes the main pager or
 * writes the alarm to the band and stores it in AppPreference. ConnectionService is started and
 * bound between onStart and onStop. The unbind and logout helpers clear the stored device name and
 * address, post an unbind event and reset the connected flag.
 */
package com.melsavia.bledemo.dravavik;

import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.dravavik.MyLogger;
import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.SDK_;
import com.melsavia.bledemo.ConnectionService;
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.bean.data.DummyItem;
import com.melsavia.bledemo.data.viewData.ViewData;
import com.melsavia.bledemo.eventbus.Event;
import com.melsavia.bledemo.notification.NotificationActivity;
import com.melsavia.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.PrefUtil;
import com.melsavia.bledemo.utils.UI;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.melsavia.blemidautumn.task.BleWriteDataTask;
import com.melsavia.dao.DaoHandler;
import com.melsavia.picturetaken.CameraActivity;
import com.melsavia.sport.SportDetailNewActivity;
import com.melsavia.sport.SportsSelectedActivity;
import com.melsavia.userlogin.UserDetailEntity;
import com.melsavia.userlogin.devices.NewBandDevices;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

/**
 * Every path uses the context captured in onAttach rather than asking the fragment for it each
 * time. The camera row casts that context to MainWristActivity, so that row works only when the
 * host is one.
 */
@Deprecated
public class DeviceFragment extends Fragment {

    /**
     * Set in onAttach, which runs before onCreate, so it is already available when onCreate builds
     * the preference helpers from it.
     */
    private Context mContext;
    /**
     * Holds the connected flag and the no-device flag that decide the adapter's row count, view
     * types and click behaviour.
     */
    FitSharedPrefreces fitSharedData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private AppPreference appPreference;
    private AppSharedData appSharedData;
    /**
     * True from onStart until onStop releases the service binding; it tells onStop whether
     * unbindService must be called.
     */
    private boolean connectionStatus = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPreference = AppPreference.getInstance(getActivity());
        appSharedData = new AppSharedData(mContext);
        fitSharedData = new FitSharedPrefreces(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.band_device, container, false);
        RecyclerView rvDevice = (RecyclerView) view.findViewById(R.id.rvDevice);
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext));
        rvDevice.setItemAnimator(new DefaultItemAnimator());
        // The adapter reads its strings through getResources() when it is constructed, which needs
        // the fragment attached; building it here in onCreateView meets that.
        rvDevice.setAdapter(new DeviceAdapter());
        return view;
    }


    /**
     * Puts the band into firmware-upgrade mode by queuing the SDK's upgrade command bytes as a
     * background write task, then turns off automatic reconnect.
     */
    private void writeDfuCmd() {
        //如果正在分包传送，暂停
        BackgroundThreadManager.getInstance().clearQueue();

        byte[] data = SuperBleSDK.getSDKSendBluetoothCmdImpl(mContext.getApplicationContext()).setUpgrade();
        // The task runs later on BackgroundThreadManager's queue, so this method returns before
        // the write has happened.
        BleWriteDataTask task = new BleWriteDataTask(mContext.getApplicationContext(), data, 1);
        BackgroundThreadManager.getInstance().addTask(task);

        SuperBleSDK.createInstance(mContext).setNeedReconnect(false); // set false to prevent sdk from autoconnect
    }


    // release current device
    private void releaseLastDevice() {
        // Removes the OS bond for the stored address when one is saved. It then clears the stored
        // name and address to empty strings and unbinds in both BluetoothUtil and the SDK. The
        // Ble_Data_Unbind event lets subscribers react, and the connected flag is reset last so
        // the list shows its disconnected layout when it is next bound.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_ADDRESS") != null) {
            BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(PrefUtil.getString(BluetoothUtil.context, "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
            unpairDevice(bluetoothDevice);
        }
        PrefUtil.save(mContext, "com.melsavia.app.ACTION_DEVICE_NAME", "");
        PrefUtil.save(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS", "");
        BluetoothUtil.unbindDevice(false);
        SuperBleSDK.createInstance(getActivity()).unbindDevice();
        EventBus.getDefault().post(new Event("com.melsavia.app.Ble_Data_Unbind"));
        fitSharedData.setMevoBandConnected(false);
    }

    /**
     * Calls BluetoothDevice.removeBond through reflection because it is not public API. Any
     * failure, such as the method being absent, is logged under the tag test and swallowed, so the
     * release steps that follow still run.
     */
    private void unpairDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            Log.e("test", String.valueOf(e.getMessage()));
        }
    }

    // release current device
    private void releaseLastDevicelogout() {
        // Logout variant of the release: it drops the saved device from AppPreference and clears
        // the stored name and address. It does not remove the OS bond or call the SDK's
        // unbindDevice, and it wipes all of AppPreference at the end.
        appPreference.addDevice(null);
        PrefUtil.save(mContext, "com.melsavia.app.ACTION_DEVICE_NAME", "");
        PrefUtil.save(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS", "");
        BluetoothUtil.unbindDevice(false);
        EventBus.getDefault().post(new Event("com.melsavia.app.Ble_Data_Unbind"));
        fitSharedData.setMevoBandConnected(false);
        appPreference.clearPrefrences();
    }

    /**
     * Adapter with two layouts, chosen on every callback from isMevoBandConnected. Connected gives
     * a header at position 0 and feature rows at 1 to 8; disconnected gives one device row at 0
     * and a footer at 1. The mode is not cached, so a change of the flag needs a data-set refresh
     * before the next bind.
     */
    class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type codes returned by getItemViewType and matched in onCreateViewHolder.
         */
        private static final int TYPE_HEAD = 0;
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_FOOTER = 2;

        /**
         * Titles, subtitles and icons are parallel arrays of eight entries. A connected row at
         * position p reads index p - 1, so position 1 shows index 0 and position 8 shows index 7.
         * Keep all three the same length and in the same order as the click cases.
         */
        private String[] arr = {getResources().getString(R.string.set_steps_goals), getResources().getString(R.string.schedule_reminders), getResources().getString(R.string.remote_camera), getResources().getString(R.string.pushnotify), getResources().getString(R.string.action_settings), getResources().getString(R.string.faq), "Sports Detail", "Sport"};
        private String[] arr1 = {getResources().getString(R.string.stepsGoal), getResources().getString(R.string.setReminder), getResources().getString(R.string.useBand), getResources().getString(R.string.managePushNotification), getResources().getString(R.string.settingstext), getResources().getString(R.string.faqtext), getResources().getString(R.string.trouble_shoot_sub), "Sport"};
        private int[] arr2 = {R.drawable.ic_stepsgoal, R.drawable.ic_schedulereminder, R.drawable.ic_camera, R.drawable.pushnotification, R.drawable.ic_settings, R.drawable.ic_faq, R.drawable.troubleshoot, R.drawable.ic_stepsgoal};
        /**
         * Single title and icon for the disconnected list, read at the row's position, which is 0
         * for its only item row.
         */
        private String[] arrdevice = {getResources().getString(R.string.evnomex_mobiletrack)};
        private int[] arr2device = {R.drawable.evnomex_accelerometer_dashboard};

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates by mode and type. Item rows share one layout in both modes, the header
            // exists only in connected mode and the footer only in disconnected mode. Any other
            // pairing reaches the final return of null.
            if (fitSharedData.isMevoBandConnected()) {

                if (viewType == TYPE_ITEM) {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false);
                    return new ViewHolderItem(itemView);
                } else if (viewType == TYPE_HEAD) {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_header, parent, false);
                    return new ViewHolderHeader(itemView);
                }

            } else {
                if (viewType == TYPE_ITEM) {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false);
                    return new ViewHolderItem(itemView);
                } else if (viewType == TYPE_FOOTER) {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_footer, parent, false);
                    return new ViewHolderFooter(itemView);
                }
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof ViewHolderItem) {

                // Connected rows store their adapter position as the view tag, and the click
                // switch reads that tag, so case 1 is the first feature row and case 8 the last.
                // The listener is set anew on each bind, replacing the one left from the holder's
                // previous position.
                if (fitSharedData.isMevoBandConnected()) {
                    ((ViewHolderItem) holder).tvItemName.setText(arr[position - 1]);
                    ((ViewHolderItem) holder).tvItemSubText.setText(arr1[position - 1]);
                    ((ViewHolderItem) holder).clDeviceItem.setTag(position);
                    ((ViewHolderItem) holder).ivItem.setImageResource(arr2[position - 1]);
                    ((ViewHolderItem) holder).clDeviceItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch ((int) v.getTag()) {
                                case 1:
                                    // Request code 201 is handled in onActivityResult, which
                                    // refreshes the main pager when the result is OK.
                                    startActivityForResult(new Intent(mContext, PreviewBandStepsSetting.class), 201);
                                    break;
                                case 2:
                                    // With saved alarms the list screen opens. With none it goes
                                    // straight to the edit screen under request 101, whose result
                                    // onActivityResult writes to the band.
                                    if (AppPreference.getInstance(mContext).getAlarms().size() > 0) {
                                        startActivity(new Intent(mContext, AlarmActivity.class));
                                    } else {
                                        startActivityForResult(new Intent(mContext, AlarmEditActivity.class), 101);
                                    }
                                    break;
                                case 3:
                                    // The camera opens only after the runtime permission flow in
                                    // askForMandatoryPermission.
                                    askForMandatoryPermission();
                                    break;
                                case 4:
                                    // UI.startActivity takes an Activity, so mContext is cast; the
                                    // host must be an Activity.
                                    UI.startActivity((Activity) mContext, NotificationActivity.class);
                                    break;
                                case 5:
                                    startActivity(new Intent(mContext, NewBandSettingActivity.class));
                                    break;
                                case 6:
                                    startActivity(new Intent(mContext, BandFaq.class));
                                    break;
                                case 7:
                                    startActivity(new Intent(mContext, SportDetailNewActivity.class));
                                    break;
                                case 8:
                                    startActivity(new Intent(mContext, SportsSelectedActivity.class));
                                    break;
                            }
                        }
                    });
                } else {
                    ((ViewHolderItem) holder).tvItemName.setText(arrdevice[position]);
                    ((ViewHolderItem) holder).tvItemSubText.setText("Last Synced: " + appSharedData.getAcceloMeterUpdatedTime());
                    ((ViewHolderItem) holder).clDeviceItem.setTag(position);
                    ((ViewHolderItem) holder).ivItem.setImageResource(arr2device[position]);
                    ((ViewHolderItem) holder).clDeviceItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch ((int) v.getTag()) {
                                case 1:
                                    startActivityForResult(new Intent(mContext, PreviewBandStepsSetting.class), 201);
                                    break;
                            }
                        }
                    });
                }

            } else if (holder instanceof ViewHolderHeader) {

                // Header data comes from the locally stored device snapshot. The band name shows
                // only the last four characters via getNewName, and the last-sync time is
                // formatted from seconds by getDateCurrentTimeZone.
                DummyItem dummyItem = ViewData.getDeviceDataLocal(mContext);
                String newName = getResources().getString(R.string.band_name) + " " + getNewName(dummyItem.deviceName);
                ((ViewHolderHeader) holder).tvBandName.setText(newName);
                ((ViewHolderHeader) holder).tvUpdate.setVisibility(View.VISIBLE);
                ((ViewHolderHeader) holder).tvUpdate.setText("Last Synced: " + getDateCurrentTimeZone(appSharedData.getBandUpdatedTime()));
                // battery must hold a decimal integer string, since parseInt throws otherwise. The
                // parsed percentage goes straight into the battery bar's layout width, so 75 gives
                // a width of 75 pixels.
                int battery = Integer.parseInt(dummyItem.battery);
                ((ViewHolderHeader) holder).viewBattery.getLayoutParams().width = battery;

                // A status of connect in any letter case shows as Connected; any other status
                // string is shown as stored.
                if (dummyItem.deviceStatue.equalsIgnoreCase("connect"))
                    ((ViewHolderHeader) holder).tvConnected.setText("Connected");
                else
                    ((ViewHolderHeader) holder).tvConnected.setText(dummyItem.deviceStatue);

                MyLogger.println("device <<<<<batterry<,status<<<<<width======" + ((ViewHolderHeader) holder).viewBattery.getLayoutParams().width);
                ((ViewHolderHeader) holder).tvBattery.setText(dummyItem.battery + "%");
                ((ViewHolderHeader) holder).tvUnpair.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unpair releases the device first; goForUrbanPush then reopens device
                        // setup after a short delay and closes this screen.
                        releaseLastDevice();
                        goForUrbanPush();
                    }
                });
            } else if (holder instanceof ViewHolderFooter) {
                // The footer changes its label and reacts to taps only when the band is not
                // connected and the user is flagged as having no device. Otherwise it keeps the
                // layout's text and taps do nothing.
                if (!fitSharedData.isMevoBandConnected() && fitSharedData.isDontHaveDevice())
                    ((ViewHolderFooter) holder).tvUnpair.setText("SET UP DEVICE");

                ((ViewHolderFooter) holder).tvUnpair.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!fitSharedData.isMevoBandConnected() && fitSharedData.isDontHaveDevice()) {
                            Intent intent = new Intent(getActivity(), NewBandDevices.class);
                            intent.putExtra("fromdevice", "Dontdevice");
                            startActivity(intent);
                            // The host activity is finished after starting setup, so back does not
                            // return to this list.
                            getActivity().finish();
                        }
                    }
                });
            }

        }


        /**
         * Keeps the last four characters of names longer than four, so ABCD12F3 becomes 12F3;
         * names of four characters or fewer are returned unchanged.
         */
        public String getNewName(String oldName) {

            MyLogger.println("getNewName>>>>>" + oldName);

            String newName = oldName;

            if (oldName.length() != 4) {
                if (oldName.length() > 4) {
                    newName = oldName.substring(oldName.length() - 4);
                }
            }

            return newName;

        }

        /**
         * After 500 ms on the thread that created the Handler, opens NewBandDevices if the
         * fragment is still added. It then finishes the host activity in either case.
         */
        private void goForUrbanPush() {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        Intent in = new Intent(mContext, NewBandDevices.class);
                        mContext.startActivity(in);
                    }
                    ((Activity) mContext).finish();

                }
            }, 500);
        }


        /**
         * Connected: position 0 is the header and the rest are items. Disconnected: position 1 is
         * the footer and position 0 is the device row.
         */
        @Override
        public int getItemViewType(int position) {
            if (fitSharedData.isMevoBandConnected())
                if (position == 0)
                    return TYPE_HEAD;
                else if (position == 9)
                    return TYPE_FOOTER;
                else
                    return TYPE_ITEM;
            else if (position == 1)
                return TYPE_FOOTER;
            else
                return TYPE_ITEM;
        }

        @Override
        public int getItemCount() {

            // 9 is the header plus the eight feature rows; 2 is the device row plus the footer.
            if (fitSharedData.isMevoBandConnected())
                return 9;
            else
                return 2;
        }


        /**
         * Header views are looked up once per holder, so each bind only sets values on them.
         */
        public class ViewHolderHeader extends RecyclerView.ViewHolder {

            ImageView ivBand;
            TextView tvBandName, tvUpdate, tvConnected;
            ConstraintLayout clHeader;
            View viewBattery;
            TextView tvBattery;
            TextView tvUnpair;

            public ViewHolderHeader(View itemView) {
                super(itemView);
                ivBand = (ImageView) itemView.findViewById(R.id.ivBand);
                tvBandName = (TextView) itemView.findViewById(R.id.tvBandName);
                tvUpdate = (TextView) itemView.findViewById(R.id.tvUpdate);
                tvConnected = (TextView) itemView.findViewById(R.id.tvConnected);
                clHeader = (ConstraintLayout) itemView.findViewById(R.id.clHeader);
                viewBattery = itemView.findViewById(R.id.viewBattery);
                tvBattery = (TextView) itemView.findViewById(R.id.tvBattery);
                tvUnpair = (TextView) itemView.findViewById(R.id.tvUnpair);
            }
        }

        /**
         * Feature or device row; clDeviceItem is the tappable container that carries the position
         * tag.
         */
        public class ViewHolderItem extends RecyclerView.ViewHolder {

            ImageView ivItem;
            TextView tvItemName, tvItemSubText;
            ConstraintLayout clDeviceItem;

            public ViewHolderItem(View itemView) {
                super(itemView);
                ivItem = (ImageView) itemView.findViewById(R.id.ivItem);
                tvItemName = (TextView) itemView.findViewById(R.id.tvItemName);
                tvItemSubText = (TextView) itemView.findViewById(R.id.tvItemSubText);
                clDeviceItem = (ConstraintLayout) itemView.findViewById(R.id.clDeviceItem);
            }
        }

        /**
         * Footer holder; its tvUnpair uses the same id as the header's but is looked up in the
         * footer layout.
         */
        public class ViewHolderFooter extends RecyclerView.ViewHolder {
            TextView tvUnpair;

            public ViewHolderFooter(View itemView) {
                super(itemView);
                tvUnpair = (TextView) itemView.findViewById(R.id.tvUnpair);
            }
        }


    }

    /**
     * Treats timestamp as seconds since the epoch, converts it to milliseconds and formats it as a
     * 12-hour time in the device's default zone. For example, 3600 becomes 01:00 AM when that zone
     * is UTC. The date is dropped, and any exception yields the empty string.
     */
    public String getDateCurrentTimeZone(long timestamp) {
        String timer = "";
        try {
            Calendar calendar = Calendar.getInstance();
            TimeZone.getDefault();
            // The multiply is done in long arithmetic, so second counts beyond the int range still
            // convert.
            calendar.setTimeInMillis(timestamp * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            Date currenTimeZone = calendar.getTime();
            timer = sdf.format(currenTimeZone);
        } catch (Exception e) {
        }
        return timer;
    }


    /**
     * Asks the host MainWristActivity for camera permission. If granted, CameraActivity opens; a
     * plain denial does nothing. A permanent denial opens this app's system settings page so the
     * user can grant it there.
     */
    private void askForMandatoryPermission() {
        ((MainWristActivity) mContext).askCompactPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionResult() {
            @Override
            public void permissionGranted() {
                mContext.startActivity(new Intent(mContext, CameraActivity.class));
            }

            @Override
            public void permissionDenied() {

            }

            @Override
            public void permissionForeverDienid() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package URI with this app's package name selects its own details page.
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 101 comes from the alarm edit screen. A missing alarmId extra defaults to -1,
        // which setOnWristDevice treats as a new alarm; the other numeric extras default to 0 and
        // repeatString to null.
        if (requestCode == 101) {
            Activity mContext = (Activity) this.mContext;
            if (resultCode == mContext.RESULT_OK) {
                int alarmId = data.getIntExtra("alarmId", -1);
                System.out.println("AlarmActivity.setOnWristDevice onactivity result 0000 : " + alarmId);
                setOnWristDevice(alarmId, data.getIntExtra("hours", 0), data.getIntExtra("min", 0), data.getIntExtra("days", 0), data.getStringExtra("repeatString"), data.getByteExtra("repeat", (byte) 0));
            }
        } else if (requestCode == 201) {
            Activity mContext = (Activity) this.mContext;

            if (resultCode == mContext.RESULT_OK) {
                // Request 201 comes from the steps-goal screen; on OK the main wrist pager is
                // refreshed through its static instance.
                MainWristFragment.getInstance().refreshPager();
            }
        }

    }

    /**
     * Writes one alarm to the band through the SDK and records it in AppPreference. A negative
     * alarmId asks AppPreference for a new id; otherwise the given id is reused, so an edit is
     * written to the band and stored under the same id.
     */
    public void setOnWristDevice(int alarmId, int hourOfDay, int minute, int day, String repeatString, byte repeat) {
        MyLogger.println("checkReminder>>>>>DeviceFragment====" + alarmId + "=====" + repeat + "=====" + hourOfDay + "====" + minute + "======");

        // The calendar keeps today's date and the current seconds and only replaces hour and
        // minute, so the stored millis mark today's occurrence at that time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        int alarm_id;
        if (alarmId < 0) {
            alarm_id = appPreference.getNewAlarmId();
        } else {
            alarm_id = alarmId;
            System.out.println("AlarmActivity.setOnWristDevice changing old : " + alarm_id);
        }
        SuperBleSDK.getSDKSendBluetoothCmdImpl(mContext).writeAlarmClock(mContext, alarm_id, repeat, (int) hourOfDay, (int) minute, "Band Reminder");

        System.out.println("AlarmActivity.setOnWristDevice>>>>>>>>>1234 ==1= " + alarm_id);

        System.out.println("AlarmActivity.setOnWristDevice>>>>>>>>>1234 ==01== " + alarm_id + "======" + appPreference.getAlarms());

        AppPreference appPreference = AppPreference.getInstance(getActivity());
        // Stored as true#millis#id#repeat#repeatString; for example, id 3 with repeat 5 gives
        // true#millis#3#5# followed by repeatString. The byte goes through String.valueOf, so
        // negative values appear with a minus sign.
        appPreference.setAlarmDetail(alarm_id, "" + "true" + "#" + calendar.getTimeInMillis() + "#" + String.valueOf(alarm_id) + "#" + String.valueOf(repeat) + "#" + repeatString);

        System.out.println("AlarmActivity.setOnWristDevice>>>>>>>>>1234 ==02== " + alarm_id + "======" + appPreference.getAlarms());

    }


    @Override
    public void onStart() {
        super.onStart();

        MyLogger.println("<<<checking DeviceCallBack MainWristActivity onConnected ");
        connectionStatus = true;

        Intent service = Utils.getConnectionServiceIntent(mContext, true, "AlarmActivity");

        // startService keeps the service running beyond this binding. bindService with
        // BIND_AUTO_CREATE then attaches to it so that mServiceConnection receives the binder.
        mContext.startService(service);
        mContext.bindService(service, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Set from the binder in onServiceConnected; mServiceBound tells whether the connection is
     * currently live.
     */
    ConnectionService mBoundService;
    boolean mServiceBound = false;


    /**
     * onServiceConnected casts the binder to ConnectionService.MyBinder, so the bound service must
     * return that binder type.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service's process goes away unexpectedly. mBoundService keeps its
            // last value, so check mServiceBound rather than the reference.
            mServiceBound = false;
        }

        @Override

        public void onServiceConnected(ComponentName name, IBinder service) {
            ConnectionService.MyBinder myBinder = (ConnectionService.MyBinder) service;
            mBoundService = myBinder.getService();

            mServiceBound = true;
        }
    };


    @Override
    public void onStop() {
        super.onStop();
        // connectionStatus is set in onStart when binding, so the binding is released even if
        // onServiceConnected never ran or the service disconnected.
        if (connectionStatus) {
            mContext.unbindService(mServiceConnection);
            connectionStatus = false;
            mServiceBound = false;
        }
    }


    /**
     * Shows a non-cancelable spinner, deletes the local database and preferences, and releases the
     * device for logout before asking the SDK to log out. The callback dismisses the spinner and
     * starts the welcome screen with NEW_TASK and CLEAR_TASK so the back stack is emptied, then
     * clears the user entity.
     */
    private void onLogoutClick() {
        final ProgressDialog progressBar = new ProgressDialog(mContext);
        progressBar.setCancelable(false);
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setMessage("Please wait..");
        progressBar.show();
        DaoHandler.getInstance(mContext).deleteDatabase();
        AppPreference.getInstance(mContext).clearPrefrences();
        try {
            releaseLastDevicelogout();
            // onDone runs whatever its success flag says, so the app returns to the welcome screen
            // even when logout reports failure.
            MeUserSDKMevo.logout(getActivity(), new SDK_.ILogout() {
                @Override
                public void onDone(boolean b, String s) {
                    progressBar.dismiss();
                    getActivity().finish();
                    Intent in = new Intent(mContext, WelcomeScreenNew.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(in);
                    UserDetailEntity.setUserDetailEntity(null);
                    getActivity().finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
