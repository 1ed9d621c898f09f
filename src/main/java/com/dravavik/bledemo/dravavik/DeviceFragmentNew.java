/*
 * Runs the band's device settings screen. It inflates a settings layout and shows the paired
 * band's name, image, last sync time, connection state and battery. Row taps become a stored
 * preference, a BraceletSetting database row, a band command, or a mix of these. One shared click
 * listener handles most rows through a switch on the view id. EventBus events and the two
 * implemented callbacks feed connection, reboot, unbind, battery, alarm-count and time-format
 * results back into the views. The view must be built by onCreateView (init, then afterInIt)
 * before any of those results touch it, and the context captured in onAttach is used throughout.
 */
package com.dravavik.bledemo.dravavik;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.analytics.AnalytcsManager;
import com.bodytemp.BodyTemperatureMonitoringActivity;
import com.com.android.eventpackage.BandAlarmListSize;
import com.com.android.eventpackage.BatteryStatusLive;
import com.com.android.eventpackage.ConnectionStatusEvent;
import com.com.android.eventpackage.RebootFailed;
import com.com.android.eventpackage.RebootSuccessEvent;
import com.com.android.eventpackage.SetFragmentPager;
import com.com.android.eventpackage.UnbindSuccess;
import com.crrepa.ble.conn.callback.CRPDeviceDisplayWatchFaceCallback;
import com.dalnolor.Troubleshoot;
import com.facebook.FacebookSdk;
import com.ido.ble.BLEManager;
import com.ido.ble.LocalDataManager;
import com.ido.ble.protocol.model.AntiLostMode;
import com.ido.ble.protocol.model.DisplayMode;
import com.syrofen.activities.SyncAdaptor;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.messagecenter.MessageCenterSDK;
import com.dravavik.CameraControlActivity;
import com.dravavik.Utility;
import com.dravavik.bledemo.ApiManager;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.animationutil.PushDownAnim;
import com.dravavik.bledemo.bean.banddata.model.AlarmApp;
import com.dravavik.bledemo.bean.data.DummyItem;
import com.dravavik.bledemo.bean.sql.BraceletSetting;
import com.dravavik.bledemo.bean.sql.TB_Alarmstatue;
import com.dravavik.bledemo.data.viewData.ViewData;
import com.dravavik.bledemo.dravavik.sedentry.NewBandSettingActivityNew;
import com.dravavik.bledemo.notification.NotificationActivity;
import com.dravavik.bledemo.presenterinterface.alarm.BandAlarmImpl;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.stopwatch.TimmerActivity;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.SqlBizUtils;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.homesynch.FloatingViewService;
import com.dravavik.picturetaken.CameraActivity;
import com.dravavik.pushturbelshoot.PushMessageTurbelshootType;
import com.dravavik.sport.SportListActivity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.ixmelia.WatchFaceActivity;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

/**
 * Implements the alarm-data callback, so BandAlarmImpl can report the alarm count to
 * getAllAlarmListSize, and the time-format callback, so BandConnectionStatusImpl can report the
 * band's clock format to getTimeFormate. The alarm count can also arrive as a BandAlarmListSize
 * event through onEvent.
 */
public class DeviceFragmentNew extends Fragment implements BandAlarmImpl.BandAlarmDataCallBack,
        BandConnectionStatusImpl.BandTimeFormate {
    View v;
    /**
     * Holds the state the next auto-sleep tap switches to, so it is the inverse of the label: true
     * while the label shows OFF. setAllLight seeds it from the stored preference, and the click
     * handler flips it after saving.
     */
    boolean is_auto_sleep;
    /**
     * Same inverted sense as is_auto_sleep: true while the indicator light label shows OFF,
     * meaning the next tap turns it on.
     */
    boolean is_indicator_light;
    /**
     * Created in onCreate for the current band type with this fragment as callback, so the alarm
     * count requested by the schedule row comes back to getAllAlarmListSize.
     */
    private BandAlarmImpl bandAlarm;
    ProgressBar viewBattery,viewBatteryred;
    LinearLayout layout_schedule_reminder;
    LinearLayout layout_push_notification;
    LinearLayout layout_sedentary_reminder;
    LinearLayout send_app_setting_id;
    LinearLayout send_logs_id;
    LinearLayout send_logs_id_db;
    LinearLayout layout_top;
    ImageView ivBand;
    ImageView ivBattery;
    TextView tvBandName;
    TextView tvUpdate;
    TextView tvConnected;
    TextView tvUnpair;
    TextView tvBattery;
    FrameLayout flBattery;
    LinearLayout layout_sports_goal;
    LinearLayout camera_control_id;
    LinearLayout not_turbleshoot;
    LinearLayout ll_watchfaces;
    LinearLayout auto_sleep_id;
    LinearLayout connection_id;
    LinearLayout widget_id;
    TextView auto_widget;
    LinearLayout id_wrist;
    LinearLayout displaymode;
    private LinearLayout ll_reverse_camera;
    private LinearLayout ll_wrist_click;
    private TextView tv_wrist_click;
    private View view_wrist_click;
    private View view_reverse_camera;
    TextView display_unit_txt;
    private TextView tvDaskTheme;
    TextView indicator_light;
    TextView other_settings;
    TextView auto_sleep;
    CardView other_card_setting;
    LinearLayout id_indicator_light;
    LinearLayout reboot;
    LinearLayout notdisturb;
    LinearLayout phonefind;
    LinearLayout anti_thief;
    LinearLayout reset_values;
    LinearLayout send_app_start_id;
    LinearLayout device_connect_info;
    View timeformate_view;
    View watchfaces_view;
    View auto_sleep_view;
    View reboot_view;
    View notdisturb_view;
    View phonefind_view;
    View anti_thief_view;
    View indicator_view;
    View wristgesture_view;
    View reset_views;
    View camera_view;
    View displaymode_view;
    TextView notdisturb_unit_txt;
    TextView find_unit_txt;
    TextView antithief_unit_txt;
    View viewConnected;
    View viewBpLine;
    View view_line_setting_heart;
    LinearLayout find_band;
    TextView findPhoneText;
    LinearLayout ll_setting_heart;
    TextView tv_setting_heart;
    View viewDistanceUnit;
    LinearLayout llDistanceUnit;
    LinearLayout llWeather;
    LinearLayout llBp;

    /**
     * Most toggles read their current state from this object or send their new value through it;
     * it also supplies the distance, weather and time mode values shown in the rows.
     */
    private BandConnectionStatusImpl bandConnectionStatus;
    TextView tvWeather;
    TextView tvBp;
    TextView tvDistanceUnit;
    View viewWeather;
    LinearLayout llTheme;
    LinearLayout llShop;
    public static String TAG = DeviceFragmentNew.class.getSimpleName();
    private AppSharedData appSharedData;
    SettingSharedData settingSharedData;
    /**
     * Holds the model flags (bold, slim, slim HR, drive) that choose the gesture command path and
     * the band image, plus the connected and no-device flags that decide whether the device
     * section is shown.
     */
    FitSharedPrefreces fitSharedData;
    private AppBarLayout appbar;
    boolean mServiceBound = false;
    /**
     * Set in onAttach and used for every preference, dialog and activity launch. Several paths
     * cast it to Activity or MainWristActivity, so the fragment expects to be hosted by that
     * activity.
     */
    private Context mContext;
    private AppPreference appPreference;
    /**
     * Limits the vendor overlay-permission screen on devices below API 23 to one launch per
     * fragment instance; callWindowPermssion clears it after the first launch.
     */
    boolean is_show = true;
    private boolean connectionStatus = false;
    SweetAlertDialog progressdialog;
    /**
     * Shared by the alarm lookup and reboot flows; each flow replaces the reference with a new
     * dialog. It is dismissed only by getAllAlarmListSize, onRebootSuccess or onRebootFailed.
     */
    SweetAlertDialog progressdialog_;
    LinearLayout fadeview;
    LinearLayout llSetGoal;
    private TextView tvdeveloper_mode;
    View view_body_tempe;
    LinearLayout body_temperature_id;
    LinearLayout change_ecg_number;
    View change_ecg_view;
    private int isTextWeather;
    /**
     * iswrist_gesture follows the same inverted sense as the other toggle flags: true while the
     * wrist gesture label shows OFF.
     */
    boolean isantithief,iswrist_gesture,isphonefind, isdonotdisturb;
    boolean isWeather;
    AnalytcsManager analytcsManager;
    TextView hour;
    LinearLayout hourLayout;
    TextView wrist_gesture;
    TextView id_shop_now;

    View viewAutoDetectHr;
    LinearLayout llAutoDetectHr;
    TextView tvAutoDetectHr;

    /**
     * Attached by PushDownAnim in init to the rows listed there. Each case reads the row's current
     * label, stored flag or band state, updates the label, and then persists the change, sends it
     * to the band, or opens another screen. Rows toggled by label text compare with
     * equalsIgnoreCase, so for those rows the label text itself is the state.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MyLogger.println("OnclickListner>>>>>>>>>>" + view.getId());
            switch (view.getId()) {
                case R.id.fade_linear: {
                    // Tapping the header repeatedly unlocks developer mode
                    if (appPreference.getDevelperMode() <= 22) {
                        // The stored counter grows by one per tap while it is at most 22, so it
                        // stops at 23. Toasts appear only for counts 16 to 20. With devcount
                        // starting at 5, the taps that reach 16, 17, 18, 19 and 20 show 5, 4, 3, 2
                        // and 1 steps. The tap that reaches 20 also re-applies the developer rows
                        // through setDeveloperMode. The counter is persisted but devcount is not,
                        // so the numbers shown restart at 5 when the fragment is recreated.
                        appPreference.setDevelperMode(appPreference.getDevelperMode() + 1);
                        if (appPreference.getDevelperMode() >= 16 && appPreference.getDevelperMode() <= 20) {
                            Toast.makeText(mContext, "You\u00a0are now " + devcount + " steps away from being a developer!  ", Toast.LENGTH_SHORT).show();
                            if (appPreference.getDevelperMode() == 20) {
                                setDeveloperMode();
                            }
                            devcount--;
                        }
                    }

                }
                break;
                case R.id.send_app_start_id: {

                    // Opens the background-settings dialog built in onCreateDialog. Its rows lead
                    // to auto-start, battery optimisation and notification listener settings.
                    Dialog dialog = onCreateDialog();
                    dialog.show();
                }
                break;
                case R.id.ll_set_goal: {

                    mContext.startActivity(new Intent(mContext, PreviewBandStepsSetting.class));
                }
                break;

                case R.id.ll_watchfaces: {

                    mContext.startActivity(new Intent(mContext, WatchFaceActivity.class));

                }
                break;

                case R.id.ll_shop: {
                    MegoAuthorizer authorizers = new MegoAuthorizer(mContext);
                    // SDK setup runs before the token is read. The second init call depends on the
                    // installed package name: the listed package gets initializeSdkEcho and any
                    // other package gets initializeSdkMevo.
                    authorizers.initializeSdk();

                    if (FacebookSdk.getApplicationContext().getPackageName().equalsIgnoreCase("com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers")) {
                        authorizers.initializeSdkEcho();
                    } else {

                        authorizers.initializeSdkMevo();
                    }
                    AuthorisedPreference authorisedPreferences = new AuthorisedPreference(mContext);
                    // A token is acted on only when it is non-null, longer than four characters
                    // and contains the fixed marker; in that case a sync starts before the shop
                    // opens. Any other token, or none, still opens the shop.
                    if (authorisedPreferences.getTokenKey() != null && authorisedPreferences.getTokenKey().length() > 4) {
                        if (authorisedPreferences.getTokenKey().contains("V22ggPpsJ")) {
                            MyLogger.println("inside syncadaptor is callled here");
                            SyncAdaptor sa = new SyncAdaptor();
                            sa.startSynchingEcho(mContext, "", "");
                        }
                    }
                    Utility.hitToShop(mContext);
                }
                break;
                case R.id.ll_theme: {
                    // The saved theme preference flips and the label follows it. The host activity
                    // is then started again with the extra theme=change and the current instance
                    // is finished, so the new theme is applied when the activity is created again.
                    if (!Util.isDaskTheme(mContext)) {
                        PrefUtil.save(mContext, "dark_theme", true);
                        tvDaskTheme.setText("DARK");

                    } else {
                        PrefUtil.save(mContext, "dark_theme", false);
                        tvDaskTheme.setText("LIGHT");

                    }
                    MyLogger.println("getClass>>>>>instance>>>>" + ((MainWristActivity) mContext));
                    if (((MainWristActivity) mContext) != null) {

                        Intent intentm = new Intent();
                        // The restart uses the host's own class, so the same activity type comes
                        // back with the new theme.
                        intentm.setClass(((MainWristActivity) mContext), ((MainWristActivity) mContext).getClass());
                        intentm.putExtra("theme", "change");
                        ((MainWristActivity) mContext).startActivity(intentm);
                        ((MainWristActivity) mContext).finish();

                    }
                }

                break;
                case R.id.camera_control_id: {

                    // Without the camera grant, an explanation dialog comes first and its OK
                    // button leads to askForMandatoryPermission. With the grant, the permission
                    // helper still runs, and its granted callback opens the camera screen that
                    // matches the band type.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        openCameraPermission();
                    } else {
                        askForMandatoryPermission();

                    }


                }
                break;

                case R.id.body_temperature_id: {

                    // CLEAR_TOP brings back an existing instance of the temperature screen,
                    // closing anything above it, instead of stacking a new one.
                    Intent intentmain = new Intent(((Activity) mContext), BodyTemperatureMonitoringActivity.class);
                    intentmain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentmain);
                }

                break;
                case R.id.tvUnpair:

                    // The saved name and address are cleared and band_type is set to -1 before
                    // System.exit, so the next LoadingScreen start finds no paired band. The
                    // floating service is stopped and releaseLastDevice disconnects and unbinds
                    // before the process ends. The same handler runs when the button reads SET UP
                    // DEVICE.
                    PrefUtil.save(mContext, "com.melsavia.app.ACTION_DEVICE_NAME", "");
                    PrefUtil.save(mContext, "com.melsavia.app.ACTION_DEVICE_ADDRESS", "");
                    LoadingScreen.isFirst = false;
                    mContext.stopService(new Intent(mContext, FloatingViewService.class));
                    releaseLastDevice();
                    PrefUtil.save(mContext, "band_type", -1);

                    startActivity(new Intent(mContext, LoadingScreen.class));
                    ((Activity) mContext).finish();
                    System.exit(0);
                    break;

                case R.id.layout_schedule_reminder:
                    // The non-cancelable progress dialog stays up until the alarm count arrives,
                    // either through the BandAlarmDataCallBack or through a BandAlarmListSize
                    // event. Both paths end in getAllAlarmListSize, which dismisses the dialog and
                    // picks the next screen.
                    progressdialog_ = startProgressDialog(mContext, "Please wait.");
                    progressdialog_.show();
                    bandAlarm.getAlarmListSize();
                    break;
                case R.id.layout_push_notification:
                    Intent intent1 = new Intent(((Activity) mContext), NotificationActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    break;
                case R.id.layout_sedentary_reminder:
                    startActivity(new Intent(mContext, NewBandSettingActivityNew.class));
                    break;
                case R.id.layout_sports_goal:
                    startActivity(new Intent(mContext, SportListActivity.class));
                    break;
                case R.id.widget_id:
                    // Any label other than ON counts as off, so the tap asks for overlay
                    // permission, and callWindowPermssion sets ON only once permission is present.
                    // Turning the widget off needs no permission; it just stores 0.
                    if (!auto_widget.getText().toString().equalsIgnoreCase("ON")) {
                        callWindowPermssion();
                    } else {
                        auto_widget.setText("OFF");
                        PrefUtil.save(mContext, "com.melsavia.app.Action_widget", 0);
                    }
                    break;

                case R.id.send_logs_id:
                    // Opens the message center directly; this row gets no further setup in this
                    // class.
                    MessageCenterSDK.startMessageCenterMevo(mContext);

                    break;
                case R.id.send_logs_id_db:
                    // Both databases are copied to external storage first. The permission check
                    // then leads to sharing, and only the EvnoMexBandDB copy is shared.
                    exportDB(mContext, "EvnoMexBandDB");
                    exportDB(mContext, "MyMevoLifeDB");
                    // getPermissionStorage shares at once when both storage permissions are
                    // granted. Otherwise, the grant path in onRequestPermissionsResult copies both
                    // databases again before sharing, so a copy made here without permission is
                    // redone there.
                    getPermissionStorage();
                    break;
                case R.id.auto_sleep_id:
                    BraceletSetting braceletSettingAutosleep;
                    // is_auto_sleep is true while the label shows OFF, so this branch turns the
                    // feature on and stores 1 in both the row and the preference; the else branch
                    // stores 0. The flag then flips so the next tap goes the other way.
                    if (is_auto_sleep) {
                        auto_sleep.setText("ON");
                        braceletSettingAutosleep = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AutoSleep_Time");
                        braceletSettingAutosleep.setKey("com.melsavia.app.Action_Setting_AutoSleep_Time");
                        braceletSettingAutosleep.setValue(is_auto_sleep ? 1 : 0);
                        PrefUtil.save(mContext, "com.melsavia.app.Action_Setting_AutoSleep", 1);
                        is_auto_sleep = false;
                    } else {
                        auto_sleep.setText("OFF");
                        braceletSettingAutosleep = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AutoSleep_Time");
                        braceletSettingAutosleep.setKey("com.melsavia.app.Action_Setting_AutoSleep_Time");
                        braceletSettingAutosleep.setValue(is_auto_sleep ? 1 : 0);
                        PrefUtil.save(mContext, "com.melsavia.app.Action_Setting_AutoSleep", 0);
                        is_auto_sleep = true;
                    }
                    // The row must be saved before sendCmd, because sendCmd builds its values from
                    // rows queried again from the database, not from the fields changed here.
                    SqlBizUtils.saveBraceletSetting(braceletSettingAutosleep);

                    sendCmd("auto_sleep_id_click");
                    break;
                case R.id.id_indicator_light: {
                    BraceletSetting braceletSettingIndicatorLight;
                    // Same inverted-flag pattern as auto sleep: true means the label shows OFF, so
                    // this branch writes 1 to the AntiLight_Time row and the AntiLight preference
                    // before flipping the flag.
                    if (is_indicator_light) {
                        indicator_light.setText("ON");
                        braceletSettingIndicatorLight = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AntiLight_Time");
                        braceletSettingIndicatorLight.setKey("com.melsavia.app.Action_Setting_AntiLight_Time");
                        braceletSettingIndicatorLight.setValue(is_indicator_light ? 1 : 0);
                        PrefUtil.save(mContext, "com.melsavia.app.Action_Setting_AntiLight", 1);
                        is_indicator_light = false;
                    } else {
                        indicator_light.setText("OFF");
                        braceletSettingIndicatorLight = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AntiLight_Time");
                        braceletSettingIndicatorLight.setKey("com.melsavia.app.Action_Setting_AntiLight_Time");
                        braceletSettingIndicatorLight.setValue(is_indicator_light ? 1 : 0);
                        PrefUtil.save(mContext, "com.melsavia.app.Action_Setting_AntiLight", 0);
                        is_indicator_light = true;
                    }
                    // Saved before sendCmd so the command path reads the new AntiLight_Time value.
                    SqlBizUtils.saveBraceletSetting(braceletSettingIndicatorLight);
                    sendCmd("id_indicator_light_click");
                    break;
                }
                case R.id.id_wrist: {
                    MyLogger.println("<<<< changing 24 hour format 0000 : " + iswrist_gesture);
                    BraceletSetting braceletSetting;
                    // Bold devices get the gesture sent straight through SuperBleSDK with the new
                    // value, after the row is saved. Other bands only save the row and rely on
                    // sendCmd, which sends setUpHandGesture from the Roll_Time row. In both paths
                    // iswrist_gesture is the state to switch to, so true turns the gesture on.
                    if (fitSharedData.isBoldDevice()) {
                        if (iswrist_gesture) {
                            wrist_gesture.setText("ON");
                            PrefUtil.save(mContext, "com.melsavia.app.Action_Setting_Roll", 1);
                            braceletSetting = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Roll_Time");
                            braceletSetting.setKey("com.melsavia.app.Action_Setting_Roll_Time");
                            braceletSetting.setValue(iswrist_gesture ? 1 : 0);
                            SqlBizUtils.saveBraceletSetting(braceletSetting);
                            SuperBleSDK.getSDKSendBluetoothCmdImpl(FacebookSdk.getApplicationContext()).setGesture(mContext, iswrist_gesture ? 1 : 0, 0, 24);
                            iswrist_gesture = false;
                        } else {
                            wrist_gesture.setText("OFF");
                            PrefUtil.save(mContext, "com.melsavia.app.Action_Setting_Roll", 0);
                            braceletSetting = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Roll_Time");
                            braceletSetting.setKey("com.melsavia.app.Action_Setting_Roll_Time");
                            braceletSetting.setValue(iswrist_gesture ? 1 : 0);
                            SqlBizUtils.saveBraceletSetting(braceletSetting);
                            SuperBleSDK.getSDKSendBluetoothCmdImpl(FacebookSdk.getApplicationContext()).setGesture(mContext, iswrist_gesture ? 1 : 0, 0, 24);
                            iswrist_gesture = true;
                        }
                    } else {
                        if (iswrist_gesture) {
                            wrist_gesture.setText("ON");
                            MyLogger.println("Gesture api on call start");
                            PrefUtil.save(mContext, "com.melsavia.app.Action_Setting_Roll", 1);
                            braceletSetting = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Roll_Time");
                            braceletSetting.setKey("com.melsavia.app.Action_Setting_Roll_Time");
                            braceletSetting.setValue(iswrist_gesture ? 1 : 0);
                            iswrist_gesture = false;
                        } else {
                            wrist_gesture.setText("OFF");
                            MyLogger.println("Gesture api off call start");
                            braceletSetting = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Roll_Time");
                            braceletSetting.setKey("com.melsavia.app.Action_Setting_Roll_Time");
                            braceletSetting.setValue(iswrist_gesture ? 1 : 0);
                            PrefUtil.save(mContext, "com.melsavia.app.Action_Setting_Roll", 0);
                            iswrist_gesture = true;
                        }
                        // Saved here for non-bold bands so that sendCmd below reads the new
                        // Roll_Time value.
                        SqlBizUtils.saveBraceletSetting(braceletSetting);
                        sendCmd("iswrist_gesture_click");
                    }
                    break;
                }
                case R.id.reboot:
                    MyLogger.println("<<<< changing 24 hour format 0000 : " + iswrist_gesture);
                    // The reboot request goes out first and the non-cancelable dialog is shown
                    // after it. Only a RebootSuccessEvent or a RebootFailed event dismisses it, so
                    // if neither arrives the dialog stays up.
                    BandConnectionStatusImpl.reBoot();
                    progressdialog_ = startProgressDialog(mContext, "Please wait.");
                    progressdialog_.show();
                    break;
                case R.id.notdisturb:
                    Calendar calendar = Calendar.getInstance();
                    long currentTimetwo = System.currentTimeMillis();
                    calendar.setTimeInMillis(currentTimetwo);
                    MyLogger.println("<<<< changing 24 hour format 0000 : " + isdonotdisturb);
                    boolean status;
                    // The label is the state: any text but ON switches on and sends 1, while ON
                    // switches off and sends 0. afterInIt later reads the state back from
                    // BandConnectionStatusImpl.getNotDisturbPara.
                    if (!notdisturb_unit_txt.getText().toString().equalsIgnoreCase("ON")) {
                        notdisturb_unit_txt.setText("ON");
                        status = true;
                    } else {
                        notdisturb_unit_txt.setText("OFF");
                        status = false;
                    }
                    bandConnectionStatus.setNotDisturbPara(status ? 1 : 0);
                    break;


                case R.id.displaymode:
                    int mode;
                    MyLogger.println("DeviceFragmentNew.onClick check value >>>>>>>>>>>>>>> " + BandConnectionStatusImpl.getDisplayMode());


                    // Mode 1 is shown as Horizontal and 2 as Vertical, matching init. The current
                    // mode comes from BandConnectionStatusImpl, so with mode 1 the tap sends 2 and
                    // shows Vertical; any other value, including an unset one, sends 1.
                    if (BandConnectionStatusImpl.getDisplayMode() == 1) {
                        display_unit_txt.setText("Vertical");
                        mode = 2;


                    } else {
                        display_unit_txt.setText("Horizontal");
                        mode = 1;


                    }


                    bandConnectionStatus.setDisplayMode(mode);
                    break;
                case R.id.phonefind:
                    // The TimmerActivity screen opens only while the band is connected; otherwise
                    // a toast built from the string resource is shown.
                    if (BandConnectionStatusImpl.isConnected()) {
                        startActivity(new Intent(mContext, TimmerActivity.class));
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.device_not_connect), Toast.LENGTH_LONG).show();
                    }
                    break;


                case R.id.anti_thief:
                    new AntiLostMode();
                    // The label is the state: anything but ON sends 1 and shows ON, and ON sends 0
                    // and shows OFF. init copies this label into the static isAntiThiefOn flag
                    // each time it runs.
                    if (!antithief_unit_txt.getText().toString().equalsIgnoreCase("ON")) {
                        antithief_unit_txt.setText("ON");
                        bandConnectionStatus.setAntiLostMode(1);

                    } else {
                        antithief_unit_txt.setText("OFF");
                        bandConnectionStatus.setAntiLostMode(0);
                    }
                    break;
                case R.id.hourLayout:
                    if (BandConnectionStatusImpl.isConnected()) {
                        // Band type 1 follows the phone's clock format, so a tap there only
                        // re-sends the current is24hour after a toast. Other types flip the format
                        // locally. is24hour is 0 for 24-hour and 1 for 12-hour, the opposite sense
                        // of is24Hour, and both change together because sendCmd sends is24hour.
                        if (Util.getBandType(mContext) != 1) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (is24Hour) {
                                        is24Hour = false;
                                        is24hour = 1;
                                        hour.setText("12 hour");
                                    } else {
                                        is24Hour = true;
                                        is24hour = 0;
                                        hour.setText("24 hour");
                                    }
                                    // The preference stores the label text itself (12 hour or 24
                                    // hour), while the Time_Format row stores the 0/1 value. Both
                                    // are written before sendCmd reads the rows back.
                                    PrefUtil.save(mContext, "com.melsavia.app.Action_Setting_Time_Format", hour.getText().toString());

                                    BraceletSetting braceletSettings = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Time_Format");
                                    braceletSettings.setKey("com.melsavia.app.Action_Setting_Time_Format");
                                    braceletSettings.setValue(is24hour);
                                    SqlBizUtils.saveBraceletSetting(braceletSettings);
                                    sendCmd("hourLayout_click");
                                }
                            });
                        } else {
                            Toast.makeText(mContext.getApplicationContext(), "Time format will be similar to your phone. If you want to change bracelet time format then you need to change your phone time format and click again", Toast.LENGTH_SHORT).show();

                            bandConnectionStatus.setTimeMode(is24hour, "hourLayout_click");
                        }
                    } else {
                        // Neither branch runs without a connection, so the format can only be
                        // changed while the band is connected.
                        Toast.makeText(mContext.getApplicationContext(), "Device is not connect!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.change_ecg_number:
                    // Opens TwoButtonDialog for a number with request code 268; onActivityResult
                    // stores the returned number extra as the phone number.
                    Intent intent2 = new Intent(mContext, TwoButtonDialog.class);
                    intent2.putExtra("title", "Enter Name");
                    intent2.putExtra("message", "Enter Name");
                    intent2.putExtra("buttonOne", "Enter Name");
                    intent2.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterNumber);
                    startActivityForResult(intent2, 268);

                    break;
                case R.id.ll_setting_heart: {
                    // The direction comes from BandConnectionStatusImpl's current all-day heart
                    // state, not from the label. After starting or stopping, queryAllDayHeart asks
                    // the band for the state again.
                    if (!bandConnectionStatus.getAlldayHeartRate()) {
                        tv_setting_heart.setText("ON");
                        ApiManager.getInstance().SyncAllDayHeartON();

                    } else {
                        tv_setting_heart.setText("OFF");
                        ApiManager.getInstance().StopAllDayHeartOff();

                    }
                    ApiManager.getInstance().queryAllDayHeart();

                }
                break;
                case R.id.ll_bp: {
                    if (tvBp.getText().toString().equalsIgnoreCase("OFF")) {
                        tvBp.setText("ON");
                    } else {
                        tvBp.setText("OFF");
                    }
                }
                break;
                case R.id.ll_distance_unit: {
                    // The current unit string is compared with the string getDistanceUnitByBoolean
                    // gives for true. A match switches to false, anything else switches to true,
                    // and the label shows the string for the new setting. A SetFragmentPager event
                    // for page 0 and MainWristFragment is then posted to EventBus subscribers.
                    if (bandConnectionStatus.getDistanceUnit().equalsIgnoreCase(bandConnectionStatus.getDistanceUnitByBoolean(true))) {
                        bandConnectionStatus.setDistanceUnti(false);
                        tvDistanceUnit.setText(bandConnectionStatus.getDistanceUnitByBoolean(false));
                    } else {
                        bandConnectionStatus.setDistanceUnti(true);
                        tvDistanceUnit.setText(bandConnectionStatus.getDistanceUnitByBoolean(true));
                    }
                    EventBus.getDefault().post(new SetFragmentPager(0, "MainWristFragment"));

                }
                break;

                case R.id.ll_weather: {
                    // Same comparison as the distance unit: matching the true string switches to
                    // false, otherwise to true, and the label takes the string for the new value.
                    // No page event is posted here.
                    if (bandConnectionStatus.getWeatherUnit().equalsIgnoreCase(bandConnectionStatus.getWeatherUnitByBoolean(true))) {
                        bandConnectionStatus.setWeatherUnit(false);
                        tvWeather.setText(bandConnectionStatus.getWeatherUnitByBoolean(false));

                    } else {
                        bandConnectionStatus.setWeatherUnit(true);
                        tvWeather.setText(bandConnectionStatus.getWeatherUnitByBoolean(true));
                    }

                }
                break;
                case R.id.reset_values:
                    // Nothing is reset until the OK button in the showDialog dialog calls
                    // setBandDataReset.
                    Dialog ddd = showDialog();
                    ddd.show();
                    break;

                case R.id.ll_wrist_click:
                    // A label of OFF, in any letter case, turns wrist click on; any other text
                    // turns it off.
                    if (tv_wrist_click.getText().toString().equalsIgnoreCase("off")) {
                        bandConnectionStatus.setWristClick(true);
                        tv_wrist_click.setText("ON");
                    } else {
                        bandConnectionStatus.setWristClick(false);
                        tv_wrist_click.setText("OFF");
                    }
                    break;
                case R.id.ll_reverse_camera:
                    // Uses the same permission path as camera control, so both rows end in the
                    // same band-type choice of camera screen.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        openCameraPermission();
                    } else {
                        askForMandatoryPermission();


                    }

                    break;
                case R.id.find_phone:
                    // The label is the state: anything but ON sends switch value 1, and ON sends
                    // 0.
                    if (!findPhoneText.getText().toString().equalsIgnoreCase("ON")) {
                        findPhoneText.setText("ON");
                        bandConnectionStatus.setFindPhoneSwitch(1);

                    } else {
                        findPhoneText.setText("OFF");
                        bandConnectionStatus.setFindPhoneSwitch(0);
                    }
                    break;
                case R.id.ll_auto_detect_hr:
                    // The autohr preference saved here is applied to the band again by init for
                    // band type 1, so the band and the label agree after the view is rebuilt.
                    if (tvAutoDetectHr.getText().toString().equalsIgnoreCase("ON")) {
                        bandConnectionStatus.setAutoDetectHeartRate(false);
                        PrefUtil.save(mContext, "autohr", false);
                        tvAutoDetectHr.setText("OFF");
                    } else {
                        bandConnectionStatus.setAutoDetectHeartRate(true);
                        PrefUtil.save(mContext, "autohr", true);
                        tvAutoDetectHr.setText("ON");
                    }
                    break;
            }
        }
    };
    /**
     * Countdown shown in the developer-mode toasts; it starts at 5 for each new fragment and drops
     * by one per toast.
     */
    private int devcount = 5;
    /**
     * is24Hour is true for a 24-hour clock, while is24hour holds the value sent to the band, 0 for
     * 24-hour and 1 for 12-hour. Every place that sets one also sets the other.
     */
    boolean is24Hour;
    private int is24hour;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured here because onCreate, which runs after onAttach, needs it for preferences, the
        // alarm helper and analytics.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appPreference = AppPreference.getInstance(mContext);
        appSharedData = new AppSharedData(mContext);
        fitSharedData = new FitSharedPrefreces(mContext);
        settingSharedData = new SettingSharedData(mContext);
        // Obtained on the application instance rather than this fragment's context, and before the
        // view exists, so onCreateView can call into it straight away.
        bandConnectionStatus = BandConnectionStatusImpl.getinstance(BleApplication.getInstance(), null, 1, 2);
        // Registration here pairs with the unregister in onDestroy. EventBus rejects a second
        // registration of the same subscriber, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        bandAlarm = new BandAlarmImpl(mContext, Util.getBandType(mContext), this);
        analytcsManager = new AnalytcsManager();
        analytcsManager.getInstanse(mContext);

        try {
            // Wrapped because the call casts the context to Activity; any failure is ignored so
            // the screen still opens.
            analytcsManager.screenTracking((Activity) mContext, "DEVICE_SETTINGS");
        } catch (Exception ex) {

        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.band_device_new, container, false);
        fadeview = (LinearLayout) v.findViewById(R.id.fade_linear);
        // Called before init, so anything it sets is in place when init and setSettingsView read
        // BandConnectionStatusImpl flags such as isTimeFormet, isFindPhone and getDisplayMode.
        // afterInIt needs the views found by init, so the order of these three calls matters.
        bandConnectionStatus.setDefaultProperty();
        appbar = new AppBarLayout(mContext);
        init(v);
        afterInIt("onCreateView");
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    public void onBatteryStatus(int status) {
        MyLogger.println("DeviceFragmentNew.onGetBasicInfo check call mian >>>> 1==inner" + status);
        // The level is stored in battery_data first, so setHeaderView can redraw it later. Levels
        // of 0 or 1 hide the battery. Below 20 the red bar and low icon are used: 15 shows the red
        // bar at 15 of 100 with the text 15%, while 55 shows the normal bar. The icon variant also
        // follows the dark theme flag.
        PrefUtil.save(FacebookSdk.getApplicationContext(), "battery_data", status);
        if (status > 1) {
            flBattery.setVisibility(View.VISIBLE);
            tvBattery.setVisibility(View.VISIBLE);
            if (status < 20) {
                viewBattery.setVisibility(View.GONE);
                viewBatteryred.setVisibility(View.VISIBLE);
                viewBatteryred.setMax(100);
                viewBatteryred.setProgress(status);
                if (Util.isDaskTheme(mContext)) {
                    ivBattery.setImageResource(R.drawable.set_battery_black_low);
                } else {
                    ivBattery.setImageResource(R.drawable.set_battery_low);
                }
            } else {
                viewBattery.setVisibility(View.VISIBLE);
                viewBatteryred.setVisibility(View.GONE);
                viewBattery.setMax(100);
                viewBattery.setProgress(status);
                if (Util.isDaskTheme(mContext)) {
                    ivBattery.setImageResource(R.drawable.set_battery_black);
                } else {
                    ivBattery.setImageResource(R.drawable.set_battery);
                }
            }
            tvBattery.setText(status + "%");
        } else {
            flBattery.setVisibility(View.GONE);
            tvBattery.setVisibility(View.GONE);
        }
    }

    public void onRebootSuccess() {

        // The null check covers a reboot event that arrives before any progress dialog was created
        // in this fragment.
        if (progressdialog_ != null) {
            progressdialog_.dismiss();
        }

    }

    public void onRebootFailed() {
        if (progressdialog_ != null) {
            progressdialog_.dismiss();
        }
    }

    public void onUnbindSuccess() {
        // Local health data is deleted before the app restarts into LoadingScreen and exits, so
        // nothing from the unbound band stays in the local store.
        LocalDataManager.deleteAllHealthDbData();
        MyLogger.println("ScanBleActivity.onConnectStart check onConnectBreak ");
        MyLogger.println("DeviceFragment.onSuccess check value unpaire main ");
        startActivity(new Intent(mContext, LoadingScreen.class));
        ((Activity) mContext).finish();
        System.exit(0);
    }

    public void onUnbindFailed() {
    }

    private void afterInIt(final String from) {
        // Band type 5 first asks the band for its time mode with the caller tag and treats mode 1
        // as 24-hour. All other types treat mode 0 as 24-hour. Both paths set is24Hour and
        // is24hour to matching values.
        if (Util.getBandType(mContext) == 5) {
            bandConnectionStatus.getTimeModeSpace(from);
            if (bandConnectionStatus.getTimeMode() == 1) {

                hour.setText("24 hour");
                is24Hour = true;
                is24hour = 0;
            } else {
                hour.setText("12 hour");
                is24Hour = false;
                is24hour = 1;
            }
        } else {
            MyLogger.println("DeviceFragment>>>>>>>>getTimeModeSpace>>>afterInIt>>" + from + "  " + bandConnectionStatus.getTimeMode());
            if (bandConnectionStatus.getTimeMode() == 0) {
                hour.setText("24 hour");
                is24Hour = true;
                is24hour = 0;
            } else {
                hour.setText("12 hour");
                is24Hour = false;
                is24hour = 1;
            }
        }
        if (!BandConnectionStatusImpl.getNotDisturbPara()) {
            notdisturb_unit_txt.setText("OFF");
        } else {
            notdisturb_unit_txt.setText("ON");
        }

        // The widget preference defaults to 1, so a key that was never written shows ON.
        int settingwidget = PrefUtil.getInt(mContext, "com.melsavia.app.Action_widget", 1);
        if (settingwidget == 0) {
            auto_widget.setText("OFF");
        } else {
            auto_widget.setText("ON");
        }
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Alpha falls linearly with scroll: with a range of 200 and an offset of -50, (200
                // - 50) / 200 gives 0.75. A range of 0 gives 0/0, which is NaN in float
                // arithmetic. Each call to afterInIt adds one more listener to appbar.
                float alpha_percentage = ((float) appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset)) / (float) appBarLayout.getTotalScrollRange();

                MyLogger.println("PushMessageTurbelshootType.onOffsetChanged percentage " + alpha_percentage + "\t\t" + Math.abs(verticalOffset) + "\t\t" + appBarLayout.getTotalScrollRange());
                fadeview.setAlpha(alpha_percentage);
            }
        });
        try {
            // A failing battery request is ignored so that setSettingsView still runs. It runs
            // last, so its visibility choices override those made earlier in init.
            bandConnectionStatus.getBattery(mContext);
        } catch (Exception ex) {

        }
        setSettingsView();


    }

    /**
     * Can run more than once, from onCreateView and from setBatteryValues, so each call finds the
     * views again and re-attaches the listeners. It also calls setAllLight, which for band types
     * other than 5 sends settings to the band.
     */
    private void init(View v) {

        layout_schedule_reminder = (LinearLayout) v.findViewById(R.id.layout_schedule_reminder);
        layout_push_notification = (LinearLayout) v.findViewById(R.id.layout_push_notification);
        layout_sedentary_reminder = (LinearLayout) v.findViewById(R.id.layout_sedentary_reminder);
        layout_sports_goal = (LinearLayout) v.findViewById(R.id.layout_sports_goal);

        ivBand = (ImageView) v.findViewById(R.id.ivBand);
        tvBandName = (TextView) v.findViewById(R.id.tvBandName);
        tvUpdate = (TextView) v.findViewById(R.id.tvUpdate);
        tvConnected = (TextView) v.findViewById(R.id.tvConnected);
        viewBattery = (ProgressBar) v.findViewById(R.id.viewBattery);
        viewBatteryred = (ProgressBar) v.findViewById(R.id.viewBatteryred);
        // Both bars are scaled four times along Y; scaling is applied at draw time and does not
        // change their measured layout height.
        viewBattery.setScaleY(4f);
        viewBatteryred.setScaleY(4f);

        viewConnected = (View) v.findViewById(R.id.viewConnected);
        viewBpLine = (View) v.findViewById(R.id.view_bp);
        tvBattery = (TextView) v.findViewById(R.id.tvBattery);
        flBattery = (FrameLayout) v.findViewById(R.id.flBattery);
        tvUnpair = (TextView) v.findViewById(R.id.tvUnpair);

        // This id and a few others below come from another module's R class, so they must exist in
        // that module's resources.
        layout_top = (LinearLayout) v.findViewById(mig.mebase.handler.R.id.layout_top);
        layout_schedule_reminder = (LinearLayout) v.findViewById(R.id.layout_schedule_reminder);
        layout_push_notification = (LinearLayout) v.findViewById(R.id.layout_push_notification);
        layout_sedentary_reminder = (LinearLayout) v.findViewById(R.id.layout_sedentary_reminder);
        camera_control_id = (LinearLayout) v.findViewById(R.id.camera_control_id);
        llBp = (LinearLayout) v.findViewById(R.id.ll_bp);
        tvBp = (TextView) v.findViewById(R.id.tv_bp);
        send_app_setting_id = (LinearLayout) v.findViewById(R.id.send_app_setting_id);
        not_turbleshoot = (LinearLayout) v.findViewById(R.id.not_turbleshoot);
        connection_id = (LinearLayout) v.findViewById(R.id.connection_id);
        widget_id = (LinearLayout) v.findViewById(R.id.widget_id);
        auto_widget = (TextView) v.findViewById(R.id.auto_widget);

        id_wrist = (LinearLayout) v.findViewById(R.id.id_wrist);
        displaymode = (LinearLayout) v.findViewById(R.id.displaymode);
        display_unit_txt = (TextView) v.findViewById(R.id.display_unit_txt);
        device_connect_info = (LinearLayout) v.findViewById(R.id.device_connect_info);
        wrist_gesture = (TextView) v.findViewById(R.id.wrist_gesture);
        llShop = (LinearLayout) v.findViewById(R.id.ll_shop);
        llTheme = (LinearLayout) v.findViewById(R.id.ll_theme);
        change_ecg_number = (LinearLayout) v.findViewById(R.id.change_ecg_number);
        tvDaskTheme = (TextView) v.findViewById(R.id.tv_dark_theme);
        notdisturb_unit_txt = (TextView) v.findViewById(R.id.notdisturb_unit_txt);
        find_unit_txt = (TextView) v.findViewById(R.id.find_unit_txt);
        antithief_unit_txt = (TextView) v.findViewById(R.id.antithief_unit_txt);
        id_indicator_light = (LinearLayout) v.findViewById(R.id.id_indicator_light);
        reboot = (LinearLayout) v.findViewById(R.id.reboot);
        notdisturb = (LinearLayout) v.findViewById(R.id.notdisturb);
        phonefind = (LinearLayout) v.findViewById(R.id.phonefind);
        anti_thief = (LinearLayout) v.findViewById(R.id.anti_thief);
        send_app_start_id = (LinearLayout) v.findViewById(R.id.send_app_start_id);
        indicator_view = (View) v.findViewById(R.id.indicator_view);
        camera_view = (View) v.findViewById(R.id.camera_view);
        displaymode_view = (View) v.findViewById(R.id.displaymode_view);
        wristgesture_view = (View) v.findViewById(R.id.wristgesture_view);
        notdisturb_view = (View) v.findViewById(R.id.notdisturb_view);
        phonefind_view = (View) v.findViewById(R.id.phonefind_view);
        anti_thief_view = (View) v.findViewById(R.id.anti_thief_view);
        timeformate_view = (View) v.findViewById(R.id.timeformate_view);
        reboot_view = (View) v.findViewById(R.id.reboot_view);
        auto_sleep_view = (View) v.findViewById(R.id.auto_sleep_view);
        watchfaces_view = (View) v.findViewById(R.id.watchfaces_view);
        ll_watchfaces = (LinearLayout) v.findViewById(R.id.ll_watchfaces);
        viewWeather = (View) v.findViewById(R.id.view_weather);
        reset_views = (View) v.findViewById(R.id.reset_views);
        llWeather = (LinearLayout) v.findViewById(R.id.ll_weather);
        reset_values = (LinearLayout) v.findViewById(R.id.reset_values);

        tvWeather = (TextView) v.findViewById(R.id.tv_weather);
        indicator_light = (TextView) v.findViewById(R.id.indicator_light);
        find_band = (LinearLayout) v.findViewById(R.id.find_phone);
        findPhoneText = (TextView) v.findViewById(R.id.find_phone_text);
        tvDistanceUnit = (TextView) v.findViewById(R.id.tv_distance_unit);
        llDistanceUnit = (LinearLayout) v.findViewById(R.id.ll_distance_unit);
        viewDistanceUnit = (View) v.findViewById(R.id.view_line_distance_unit);
        tv_setting_heart = (TextView) v.findViewById(R.id.tv_setting_heart);
        ll_setting_heart = (LinearLayout) v.findViewById(R.id.ll_setting_heart);
        view_line_setting_heart = (View) v.findViewById(R.id.view_line_setting_heart);
        hourLayout = (LinearLayout) v.findViewById(R.id.hourLayout);
        hour = (TextView) v.findViewById(R.id.hour);
        hour.setVisibility(View.VISIBLE);
        auto_sleep_id = (LinearLayout) v.findViewById(R.id.auto_sleep_id);
        send_logs_id = (LinearLayout) v.findViewById(R.id.send_logs_id);
        send_logs_id_db = (LinearLayout) v.findViewById(R.id.send_logs_id_db);
        auto_sleep = (TextView) v.findViewById(R.id.auto_sleep);
        other_card_setting = (CardView) v.findViewById(R.id.other_card_setting);
        other_settings = (TextView) v.findViewById(R.id.other_settings);
        ll_reverse_camera = (LinearLayout) v.findViewById(R.id.ll_reverse_camera);
        view_wrist_click = (View) v.findViewById(R.id.view_wrist_click);
        view_reverse_camera = (View) v.findViewById(R.id.view_reverse_camera);
        ll_wrist_click = (LinearLayout) v.findViewById(R.id.ll_wrist_click);
        tv_wrist_click = (TextView) v.findViewById(R.id.tv_wrist_click);
        ivBattery = (ImageView) v.findViewById(R.id.ivBattery);
        llSetGoal = (LinearLayout) v.findViewById(R.id.ll_set_goal);
        tvdeveloper_mode = (TextView) v.findViewById(R.id.tvdeveloper_mode);
        view_body_tempe = (View) v.findViewById(R.id.view_body_tempe);
        body_temperature_id = (LinearLayout) v.findViewById(R.id.body_temperature_id);
        change_ecg_view = (View) v.findViewById(R.id.change_ecg_view);

        viewAutoDetectHr = (View) v.findViewById(R.id.view_auto_detect_hr);
        llAutoDetectHr = (LinearLayout) v.findViewById(R.id.ll_auto_detect_hr);
        tvAutoDetectHr = (TextView) v.findViewById(R.id.tv_auto_detect_hr);

        setAllLight();
        // Band type 5 queries the do-not-disturb state through ApiManager each time the views are
        // built.
        if (Util.getBandType(mContext) == 5) {
            ApiManager.getInstance().getDND();
        }

        // Every view listed here gets the press animation and the shared onClickListener; a row
        // left out of this list gets no handling from the switch. The shop-now, troubleshoot, push
        // troubleshoot and connection views set their own listeners further down.
        PushDownAnim.setPushDownAnimTo(find_band, layout_schedule_reminder, layout_push_notification, layout_sedentary_reminder, reboot, notdisturb, anti_thief, widget_id, phonefind,
                camera_control_id, layout_sports_goal, tvUnpair, id_wrist, id_indicator_light, hourLayout, auto_sleep_id, send_logs_id, send_logs_id_db, displaymode, send_app_start_id,
                ll_reverse_camera, ll_wrist_click, llShop, llTheme, change_ecg_number, llDistanceUnit, ll_setting_heart, llBp, llWeather, llAutoDetectHr, llSetGoal, reset_values, fadeview, body_temperature_id, ll_watchfaces)
                .setScale(1, 10f).setDurationPush(250L)
                .setDurationRelease(250L).setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR).setOnClickListener(onClickListener);
        if (Util.isDaskTheme(mContext)) {
            tvDaskTheme.setText("DARK");
        } else {
            tvDaskTheme.setText("LIGHT");
        }
        // These two visibilities are provisional: setSettingsView, run later from afterInIt, sets
        // hourLayout and find_band again from the stored preferences.
        if (BandConnectionStatusImpl.isTimeFormet()) {
            hourLayout.setVisibility(View.VISIBLE);
        } else {
            hourLayout.setVisibility(View.GONE);
        }
        if (BandConnectionStatusImpl.isFindPhone()) {
            find_band.setVisibility(View.VISIBLE);
        } else {
            find_band.setVisibility(View.GONE);
        }
        MyLogger.println("DeviceFragment.onSuccess check value unpaire main>>>>>>>>> " + BandConnectionStatusImpl.isBodyTemprature());
        if (BandConnectionStatusImpl.isBodyTemprature()) {
            view_body_tempe.setVisibility(View.VISIBLE);
            body_temperature_id.setVisibility(View.VISIBLE);
        } else {
            view_body_tempe.setVisibility(View.GONE);
            body_temperature_id.setVisibility(View.GONE);
        }

        if (BandConnectionStatusImpl.getDisplayMode() == 1) {
            display_unit_txt.setText("Horizontal");

        } else {
            display_unit_txt.setText("Vertical");


        }
        // Only when no band is connected and the no-device flag is set is the device section
        // hidden and the unpair button relabeled for setup. The header is filled in both cases.
        if (!fitSharedData.isMevoBandConnected() && fitSharedData.isDontHaveDevice()) {
            other_card_setting.setVisibility(View.GONE);
            other_settings.setVisibility(View.GONE);
            device_connect_info.setVisibility(View.GONE);
            layout_top.setVisibility(View.GONE);
            ivBand.setImageResource(R.drawable.evnomex_accelerometer_dashboard);
            tvUnpair.setText("SET UP DEVICE");
            setHeaderView();
        } else {
            other_card_setting.setVisibility(View.VISIBLE);
            other_settings.setVisibility(View.VISIBLE);
            device_connect_info.setVisibility(View.VISIBLE);
            layout_top.setVisibility(View.VISIBLE);
            setImageBand();
            setHeaderView();
        }
        if (Util.getBandType(mContext) == 0) {

            // Band type 0 reads the display mode from LocalDataManager. When nothing is stored,
            // mode 2 (Vertical) is written to the band so that the label and the band agree.
            if (LocalDataManager.getDisplayMode() != null) {
                if (LocalDataManager.getDisplayMode().mode == 1) {
                    display_unit_txt.setText("Horizontal");
                } else {
                    display_unit_txt.setText("Vertical");
                }
            } else {
                DisplayMode mode = new DisplayMode();
                mode.mode = 2;
                display_unit_txt.setText("Vertical");

                BLEManager.setDisplayMode(mode);
            }

        }
        // The ECG number row and its divider exist only for band type 3.
        if (Util.getBandType(mContext) == 3) {
            change_ecg_number.setVisibility(View.VISIBLE);
            change_ecg_view.setVisibility(View.VISIBLE);
        } else {
            change_ecg_number.setVisibility(View.GONE);
            change_ecg_view.setVisibility(View.GONE);
        }

        id_shop_now = (TextView) v.findViewById(R.id.id_shop_now_device);
        id_shop_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shop directly, without the SDK setup and token check done by the
                // ll_shop row.
                Utility.hitToShop(mContext);
            }
        });


        send_app_setting_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Troubleshoot.class);
                mContext.startActivity(intent);
            }
        });

        not_turbleshoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PushMessageTurbelshootType.class);
                mContext.startActivity(intent);
            }
        });
        connection_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Copies the anti-thief label into the static BandConnectionStatusImpl flag each time init
        // runs, so the flag follows whatever the label shows at that moment.
        if (antithief_unit_txt.getText().toString().equalsIgnoreCase("ON")) {
            BandConnectionStatusImpl.isAntiThiefOn = true;
        } else {
            BandConnectionStatusImpl.isAntiThiefOn = false;
        }
        // For band type 1 the saved autohr preference is sent to the band again and shown on the
        // label; a missing key reads as false, so it shows OFF.
        if (Util.getBandType(mContext) == 1) {
            MyLogger.println("Synergy>>>band>>>>>autodetect>>>>" + PrefUtil.getBoolean(mContext, "autohr"));

            if (PrefUtil.getBoolean(mContext, "autohr")) {
                bandConnectionStatus.setAutoDetectHeartRate(true);
                tvAutoDetectHr.setText("ON");
            } else {
                bandConnectionStatus.setAutoDetectHeartRate(false);
                tvAutoDetectHr.setText("OFF");
            }
        }

    }

    /**
     * Copies each stored ON preference (value 1) into its BraceletSetting row, so sendCmd later
     * reads matching values; a preference of 0 leaves its row as it is. It then sets each label
     * and its inverted flag, where the flag is true while the label shows OFF.
     */
    private void setAllLight() {
        int lightGesture = PrefUtil.getInt(mContext, "com.melsavia.app.Action_Setting_AntiLight");
        if (lightGesture == 1) {
            BraceletSetting braceletSettingIndicatorLight = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AntiLight_Time");
            braceletSettingIndicatorLight.setKey("com.melsavia.app.Action_Setting_AntiLight_Time");
            braceletSettingIndicatorLight.setValue(lightGesture);
            SqlBizUtils.saveBraceletSetting(braceletSettingIndicatorLight);
        }

        int wristGesture = PrefUtil.getInt(mContext, "com.melsavia.app.Action_Setting_Roll");
        if (wristGesture == 1) {
            if (fitSharedData.isBoldDevice()) {
                BraceletSetting braceletset = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Roll_Time");
                braceletset.setKey("com.melsavia.app.Action_Setting_Roll_Time");
                braceletset.setValue(wristGesture);
                SqlBizUtils.saveBraceletSetting(braceletset);
            } else {
                BraceletSetting braceletset = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Roll_Time");
                braceletset.setKey("com.melsavia.app.Action_Setting_Roll_Time");
                braceletset.setValue(wristGesture);
                SqlBizUtils.saveBraceletSetting(braceletset);
            }
        }
        // Auto sleep is read with PrefUtil.getIntAutoSleep rather than getInt, so its value for a
        // missing key comes from that helper.
        int autoSleep = PrefUtil.getIntAutoSleep(mContext, "com.melsavia.app.Action_Setting_AutoSleep");
        if (autoSleep == 1) {
            BraceletSetting braceletSettingauto_sleep = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AutoSleep_Time");
            braceletSettingauto_sleep.setKey("com.melsavia.app.Action_Setting_AutoSleep_Time");
            braceletSettingauto_sleep.setValue(autoSleep);
            SqlBizUtils.saveBraceletSetting(braceletSettingauto_sleep);

        }
        if (PrefUtil.getInt(mContext, "com.melsavia.app.Action_Setting_Roll") == 1) {
            wrist_gesture.setText("ON");
            iswrist_gesture = false;
        } else {
            wrist_gesture.setText("OFF");
            iswrist_gesture = true;
        }
        if (PrefUtil.getInt(mContext, "com.melsavia.app.Action_Setting_AntiLight") == 1) {
            indicator_light.setText("ON");
            is_indicator_light = false;
        } else {
            indicator_light.setText("OFF");
            is_indicator_light = true;
        }
        if (PrefUtil.getIntAutoSleep(mContext, "com.melsavia.app.Action_Setting_AutoSleep") == 1) {
            auto_sleep.setText("ON");
            is_auto_sleep = false;
        } else {
            auto_sleep.setText("OFF");
            is_auto_sleep = true;
        }
        // Band type 5 sends nothing here; its time format comes back through getTimeFormate, which
        // calls sendCmd. Types 2, 3 and 4 refresh the clock format, with mode 0 meaning 24-hour,
        // before the command. Other types keep the current format fields.
        if (Util.getBandType(mContext) != 5) {
            if (Util.getBandType(mContext) == 3 || Util.getBandType(mContext) == 4 || Util.getBandType(mContext) == 2) {
                if (bandConnectionStatus.getTimeMode() == 0) {
                    hour.setText("24 hour");
                    is24Hour = true;
                    is24hour = 0;
                } else {
                    hour.setText("12 hour");
                    is24Hour = false;
                    is24hour = 1;
                }
            }
            sendCmd("setAllLight");
        }
    }

    public void slide() {
        // One Animation instance is shared by all five rows, so they slide out together; onResume
        // runs it each time the fragment resumes.
        Animation mSlideOut = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), R.anim.slide_out_right);
        layout_schedule_reminder.startAnimation(mSlideOut);
        layout_push_notification.startAnimation(mSlideOut);
        layout_sedentary_reminder.startAnimation(mSlideOut);
        layout_sports_goal.startAnimation(mSlideOut);
        llShop.startAnimation(mSlideOut);
    }

    private void setHeaderView() {
        DummyItem deviceDummyItem = ViewData.getDeviceDataLocal(mContext);
        tvBandName.setText(setNameDevice());
        // The last sync time is stored in seconds and formatted by getDateCurrentTimeZone. When
        // the band is disconnected, the status text comes from the locally saved device item.
        tvUpdate.setText("Last Synced: " + getDateCurrentTimeZone(appSharedData.getBandUpdatedTime()));
        if (BandConnectionStatusImpl.isConnected()) {
            tvConnected.setText("Connected");
            viewConnected.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_connected));
        } else {
            tvConnected.setText(deviceDummyItem.deviceStatue);
            viewConnected.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_disconnected));
        }
        // Repeats the onBatteryStatus display using the saved battery_data value. Its default of 0
        // hides the battery until a level has been reported.
        int status = PrefUtil.getInt(mContext, "battery_data", 0);
        if (status > 1) {
            flBattery.setVisibility(View.VISIBLE);
            tvBattery.setVisibility(View.VISIBLE);
            if (status < 20) {
                viewBattery.setVisibility(View.GONE);
                viewBatteryred.setVisibility(View.VISIBLE);
                viewBatteryred.setMax(100);
                viewBatteryred.setProgress(status);
                if (Util.isDaskTheme(mContext)) {
                    ivBattery.setImageResource(R.drawable.set_battery_black_low);
                } else {
                    ivBattery.setImageResource(R.drawable.set_battery_low);
                }
            } else {
                viewBattery.setVisibility(View.VISIBLE);
                viewBatteryred.setVisibility(View.GONE);
                viewBattery.setMax(100);
                viewBattery.setProgress(status);
                if (Util.isDaskTheme(mContext)) {
                    ivBattery.setImageResource(R.drawable.set_battery_black);
                } else {
                    ivBattery.setImageResource(R.drawable.set_battery);
                }
            }
            tvBattery.setText(status + "%");
        } else {
            flBattery.setVisibility(View.GONE);
            tvBattery.setVisibility(View.GONE);
        }
    }

    private String setNameDevice() {
        DummyItem deviceDummyItem = ViewData.getDeviceDataLocal(mContext);
        // Band type 3 devices whose stored name contains the fixed substring are shown under a
        // fixed display name; every other name is shown as stored.
        if (Util.getBandType(mContext) == 3) {
            if (deviceDummyItem.deviceName.contains("Thrust")) {
                return "EvnoMex Thrust";
            } else {
                return deviceDummyItem.deviceName;
            }
        } else {
            return deviceDummyItem.deviceName;
        }
    }

    private void releaseLastDevice() {
        // Disconnects, marks the device as unbound and unbinds. It then clears each device-type
        // flag and the heart-rate setting so the next pairing starts with no model chosen, and
        // resets the battery prompt counter to 0.
        BandConnectionStatusImpl.disConnect("deviceFragmentnew");
        BandConnectionStatusImpl.setUnbindDevice("deviceFragmentnew");
        BandConnectionStatusImpl.unbind();
        fitSharedData.setMevoBandConnected(false);
        settingSharedData.setHeartRateEnable(false);
        fitSharedData.setDriveDevice(false);
        fitSharedData.setSlimDevice(false);
        fitSharedData.setSlimHRDevice(false);
        fitSharedData.setBoldDevice(false);
        appPreference.setBatteryPromptShow(0);

    }

    public String getNewName(String name) {
        MyLogger.println("getNewName>>>>>" + name);
        // Returns the last four characters: ABCD1234 gives 1234, and names of four or fewer
        // characters come back unchanged. A null name throws NullPointerException at length().
        if (name.length() == 4) {
            return name;
        }
        if (name.length() > 4) {
            return name.substring(name.length() - 4);
        }
        return name;
    }

    public String getDateCurrentTimeZone(long timestamp) {

        try {
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            // The timestamp is in seconds and is multiplied by 1000 for milliseconds, so 90
            // becomes 90000. Three y letters in the pattern still print the full year, and
            // formatting uses the device's default time zone. Any exception yields an empty
            // string.
            long time = timestamp * 1000;
            calendar.setTimeInMillis(time);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyy hh:mm a");
            return sdf.format(calendar.getTime());
        } catch (Exception e) {
        }
        return "";
    }

    private void askForMandatoryPermission() {
        ((MainWristActivity) mContext).askCompactPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionResult() {
            @Override
            public void permissionGranted() {
                if (Util.getBandType(mContext) == 3) {
                    mContext.startActivity(new Intent(mContext, CameraControlActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, CameraActivity.class));
                }

            }

            @Override
            public void permissionDenied() {

            }

            @Override
            public void permissionForeverDienid() {
                // Permission permanently denied: send the user to the app's settings page
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package",
                        mContext.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result of AlarmEditActivity, started from getAllAlarmListSize. The returned hour,
        // minute, repeat flags and label go on to creatAlarm, with alarmId -1 when that extra is
        // missing.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            int alarmId = intent.getIntExtra("alarmId", -1);
            MyLogger.println("AlarmActivity.setOnWristDevice onactivity result 0000 : " + alarmId);
            MyLogger.println("AlarmEditActivity.onCrossIconClick check value main >>>> inner  ee" + intent.getBooleanArrayExtra("repeat").toString());
            setOnWristDevice(alarmId, intent.getIntExtra("hours", 0), intent.getIntExtra("min", 0), intent.getIntExtra("days", 0), intent.getStringExtra("repeatString"), intent.getBooleanArrayExtra("repeat"), intent.getStringExtra("labltxt"));
        }
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            // A successful result for code 201 posts the same page-0 SetFragmentPager event that
            // the distance unit row sends.
            EventBus.getDefault().post(new SetFragmentPager(0, "MainWristFragment"));

        }
        // resultCode is not checked
        // because callWindowPermssion reads the permission state again itself.
        if (requestCode == SYSTEM_ALERT_WINDOW_PERMISSION) {
            MyLogger.println("DeviceFragmentNew.onActivityResult>>>>> ");
            // If the permission is still missing on API 23 and above, callWindowPermssion opens
            // the overlay settings screen again.
            callWindowPermssion();
        }
        if (requestCode == 268 && resultCode == Activity.RESULT_OK) {
            // Stores the number returned by the TwoButtonDialog opened from the ECG row.
            appSharedData.setPhoneNumber(intent.getStringExtra("number"));
            Toast.makeText(mContext, "Phone number updated!", Toast.LENGTH_SHORT).show();

        }
    }

    public void setOnWristDevice(int id, int hour, int min, int day, String repeatString, boolean repeat[], String label) {
        MyLogger.println("checkReminder>>>>>DeviceFragment====" + id + "=====" + repeat + "=====" + hour + "====" + min + "======");
        // Passes the alarm fields to BandAlarmImpl.creatAlarm, which belongs to the band type
        // chosen in onCreate.
        bandAlarm.creatAlarm(id, hour, min, repeat, repeatString, label);
    }

    @Override
    public void onStart() {
        super.onStart();
        MyLogger.println("<<<checking DeviceCallBack MainWristActivity onConnected ");
        connectionStatus = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mServiceBound) {
            mServiceBound = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the connected state is refreshed here; a disconnect is shown through
        // onConnectFailed or onConnectBreak. The widget label is read again from its preference on
        // each resume.
        if (BandConnectionStatusImpl.isConnected()) {
            tvConnected.setText("Connected");
            viewConnected.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_connected));
        }
        int settingwidget = PrefUtil.getInt(mContext, "com.melsavia.app.Action_widget", 1);
        if (settingwidget == 0) {
            auto_widget.setText("OFF");
        } else {
            auto_widget.setText("ON");
        }
        slide();
    }

    private void sendCmd(String s) {
        // Re-reads eight setting rows from the database. Only two results reach the band here:
        // setTimeMode, with the is24hour field and the caller tag, and setUpHandGesture, with the
        // Roll_Time value. Callers must therefore save their row before calling. The Time_Format
        // row value is read but the field is what gets sent.
        BraceletSetting braceletSetting = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Roll_Time");
        BraceletSetting braceletSetting1 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Unit");
        BraceletSetting braceletSetting2 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Time_Format");
        BraceletSetting braceletSetting3 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Language");
        BraceletSetting braceletSetting4 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Date_Format");
        BraceletSetting braceletSetting5 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_Hand");
        BraceletSetting braceletSetting6 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AutoSleep_Time");
        BraceletSetting braceletSetting7 = SqlBizUtils.querySetting("com.melsavia.app.Action_Setting_AntiLight_Time");
        int enableGesture = braceletSetting.getValue();
        int startTime = braceletSetting.getStartTime();
        int endTime = braceletSetting.getEndTime();
        int unit = braceletSetting1.getValue();
        int time_modess = braceletSetting2.getValue();
        int mLanguageL = braceletSetting3.getValue();
        int mDateFormat1 = braceletSetting4.getValue();
        int mHandActionMode = braceletSetting5.getValue();
        int autoSleep = braceletSetting6.getValue();
        int antiLight = braceletSetting7.getValue();

        MyLogger.println("<<<< changing 24 hour format timeFormat : " + time_modess + "=========" + time_modess);
        MyLogger.println("<<<< changing 24 hour format lightgesture :" + antiLight + "=========" + is_indicator_light);
        SparseBooleanArray switchMap = new SparseBooleanArray();
        switchMap.put(0, antiLight == 1);
        switchMap.put(1, enableGesture == 1);
        switchMap.put(2, unit == 1);
        switchMap.put(3, time_modess != 1);
        switchMap.put(4, autoSleep == 1);
        switchMap.put(5, false);
        switchMap.put(6, mLanguageL == 1);
        switchMap.put(7, false);
        switchMap.put(8, mDateFormat1 == 1);
        switchMap.put(9, true);
        switchMap.put(10, false);
        switchMap.put(11, (mHandActionMode == 1));
        switchMap.put(12, (mHandActionMode == 1));

        MyLogger.println("DeviceFragment>>>>>>>>getTimeModeSpace>>>>>>4>>" + is24hour + "    " + mDateFormat1 + "====" + s);
        // The string s identifies the calling path, such as hourLayout_click or setAllLight, and
        // is passed along with the time mode.
        bandConnectionStatus.setTimeMode(is24hour, s);
        bandConnectionStatus.setUpHandGesture(enableGesture);

    }

    public SweetAlertDialog startProgressDialog(Context context, String msg) {
        // Returns an unshown, non-cancelable progress dialog. The caller shows it, and a callback
        // must dismiss it, since back press and outside taps cannot close it.
        final SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(msg);
        pDialog.setCancelable(false);

        return pDialog;

    }

    public TB_Alarmstatue addAlarm(int id, int ac_total_number, int mValue1, int mValue2, String a, String remind,
                                   int deviceId, int temperature) {
        TB_Alarmstatue token = new TB_Alarmstatue();
        // Zero arguments fall back to column defaults through setToDefault instead of storing 0,
        // and a non-zero id is used for both id and Ac_Idx. For example, addAlarm(0, 3, 7, 0, ...)
        // leaves id, Ac_Idx and Ac_Minute at their defaults and stores Ac_Conf 3 and Ac_Hour 7.
        if (id == 0) {
            token.setToDefault("id");
            token.setToDefault("Ac_Idx");
        } else {

            token.setId(id);
            token.setAc_Idx(id);
        }
        if (ac_total_number == 0) {
            token.setToDefault("Ac_Conf");
        } else {
            token.setAc_Conf(ac_total_number);
        }
        if (mValue1 == 0) {
            token.setToDefault("Ac_Hour");

        } else {
            token.setAc_Hour(mValue1);
        }
        if (mValue2 == 0) {
            token.setToDefault("Ac_Minute");

        } else {
            token.setAc_Minute(mValue2);
        }

        // The alarm is saved as open, with the saved device name and the two extra values stored
        // in the zg fields.
        token.setDevice_name(PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_NAME"));
        token.setOpenState(1);
        token.setRemind(remind);
        token.setAc_String(a);
        token.setZg_mode(deviceId);
        token.setZg_number(temperature);
        token.save();

        return token;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void callWindowPermssion() {
        // Below API 23 overlay drawing is granted at install, so the widget is switched on at
        // once; for the two listed manufacturers the vendor float-window screen opens first, once
        // per instance. From API 23 the widget turns on only if Settings.canDrawOverlays is true.
        // Otherwise the system overlay screen opens with SYSTEM_ALERT_WINDOW_PERMISSION, and its
        // result returns to onActivityResult.
        if (Build.VERSION.SDK_INT < 23) {

            if (Build.MANUFACTURER.equalsIgnoreCase("OPPO") || (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi"))) {
                if (is_show) {
                    askPermission(false);
                    is_show = false;
                }
            }
            auto_widget.setText("ON");
            PrefUtil.save(mContext, "com.melsavia.app.Action_widget", 1);

        } else {
            if (Settings.canDrawOverlays(mContext)) {
                auto_widget.setText("ON");
                PrefUtil.save(mContext, "com.melsavia.app.Action_widget", 1);
            } else {

                askPermission(true);
                Toast.makeText(mContext, "You need System Alert Window Permission to do this", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void askPermission(boolean isSdkgreater23) {

        // true opens the system overlay settings page for this package; false tries the vendor
        // screens in initOPPO. Both use the same request code.
        if (isSdkgreater23) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + mContext.getPackageName())), SYSTEM_ALERT_WINDOW_PERMISSION);
        } else {
            initOPPO();
        }

    }

    private void initOPPO() {
        // Tries three vendor float-window screens in turn. When starting one throws, for example
        // because that activity does not exist on the device, the next one is tried; if all three
        // fail, the exceptions are only printed.
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setComponent(new ComponentName("com.oppo.safe", "com.oppo.safe.permission.floatwindow.FloatWindowListActivity"));
            startActivityForResult(intent, SYSTEM_ALERT_WINDOW_PERMISSION);

        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent("action.coloros.safecenter.FloatWindowListActivity");
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity"));
                startActivityForResult(intent, SYSTEM_ALERT_WINDOW_PERMISSION);
            } catch (Exception ee) {
                ee.printStackTrace();
                try {
                    Intent intent = new Intent("com.coloros.safecenter");
                    intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity"));
                    startActivityForResult(intent, SYSTEM_ALERT_WINDOW_PERMISSION);
                } catch (Exception eee) {
                    eee.printStackTrace();
                }
            }
        }
    }

    public void onConnectSuccessPelmenex(boolean isTrue) {
    }

    public void onConnectSuccess() {
        MyLogger.println("ScanBleActivity.onConnectStart check onConnectSuccess fragment");
        // Does nothing unless BandConnectionStatusImpl reports a connection, even though the event
        // said connected.
        if (BandConnectionStatusImpl.isConnected()) {
            if (mContext != null) {
                try {
                    // The battery request is delayed one second through a Handler on the calling
                    // thread's looper. If that thread has no looper, creating the Handler throws
                    // and the catch skips the request.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bandConnectionStatus.getBattery(mContext);
                        }
                    }, 1000);
                } catch (Exception exc) {
                }
                // The label is changed on the UI thread only when it does not already read
                // Connected, so repeated connect events post nothing.
                if (!tvConnected.getText().toString().equalsIgnoreCase("Connected")) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvConnected.setText("Connected");
                            viewConnected.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.set_connected));
                        }
                    });
                }
            }
        }
    }

    public void onConnectFailed() {
        MyLogger.println("ScanBleActivity.onConnectStart check onConnectFailed");
        // onEvent is delivered on the posting thread by default, so the label change is posted to
        // the UI thread. The text check avoids posting again when the label already shows
        // Disconnect.
        if (!tvConnected.getText().toString().equalsIgnoreCase("Disconnect")) {
            try {
                if (mContext != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvConnected.setText("Disconnect");
                            viewConnected.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.set_disconnected));
                        }
                    });
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void onConnectConnecting() {
        MyLogger.println("ScanBleActivity.onConnectStart check onConnectConnecting()");
    }

    public void onConnectBreak() {
        try {
            // Same guarded UI-thread update as onConnectFailed. A missing drawable resource is
            // caught and printed, so the event does not crash the screen.
            if (!tvConnected.getText().toString().equalsIgnoreCase("Disconnect")) {
                if (mContext != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvConnected.setText("Disconnect");
                            viewConnected.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.set_disconnected));
                        }
                    });
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setSettingsView() {
        // Each feature row and its divider are shown or hidden from a boolean capability flag in
        // AppPreference. Since this runs after init, these flags decide the final visibility of
        // rows that init also set. Rows that carry a value, such as heart rate, distance unit and
        // weather, also get their current text from BandConnectionStatusImpl.
        if (appPreference.getBoolean("alarmset")) {
            layout_schedule_reminder.setVisibility(View.VISIBLE);
        } else {
            layout_schedule_reminder.setVisibility(View.GONE);
        }
        if (appPreference.getBoolean("sedentery")) {
            layout_sedentary_reminder.setVisibility(View.VISIBLE);
        } else {
            layout_sedentary_reminder.setVisibility(View.GONE);
        }

        if (appPreference.getBoolean("sportsmode")) {
            layout_sports_goal.setVisibility(View.VISIBLE);
        } else {
            layout_sports_goal.setVisibility(View.GONE);
        }
        if (appPreference.getBoolean("CameraControll")) {
            camera_control_id.setVisibility(View.VISIBLE);
            camera_view.setVisibility(View.VISIBLE);

        } else {
            camera_control_id.setVisibility(View.GONE);
            camera_view.setVisibility(View.GONE);
        }

        if (appPreference.getBoolean("timeformat")) {
            hourLayout.setVisibility(View.VISIBLE);
            timeformate_view.setVisibility(View.VISIBLE);

        } else {
            hourLayout.setVisibility(View.GONE);
            timeformate_view.setVisibility(View.GONE);
        }
        if (appPreference.getBoolean("autosleep")) {
            auto_sleep_id.setVisibility(View.VISIBLE);
            auto_sleep_view.setVisibility(View.VISIBLE);

        } else {
            auto_sleep_id.setVisibility(View.GONE);
            auto_sleep_view.setVisibility(View.GONE);
        }
        if (appPreference.getBoolean("wristlight")) {
            id_indicator_light.setVisibility(View.VISIBLE);
            indicator_view.setVisibility(View.VISIBLE);

        } else {
            id_indicator_light.setVisibility(View.GONE);
            indicator_view.setVisibility(View.GONE);
        }
        if (appPreference.getBoolean("StopWatch")) {

            phonefind.setVisibility(View.VISIBLE);

        } else {
            phonefind.setVisibility(View.GONE);
        }
        if (appPreference.getBoolean("wristgesture")) {
            id_wrist.setVisibility(View.VISIBLE);
            wristgesture_view.setVisibility(View.VISIBLE);

        } else {
            id_wrist.setVisibility(View.GONE);
            wristgesture_view.setVisibility(View.GONE);
        }
        if (appPreference.getBoolean("Reboot")) {

            reboot.setVisibility(View.VISIBLE);
            reboot_view.setVisibility(View.VISIBLE);

        } else {
            reboot.setVisibility(View.GONE);
            reboot_view.setVisibility(View.GONE);
        }
        if (appPreference.getBoolean("DonotDisturb")) {
            notdisturb.setVisibility(View.VISIBLE);
            notdisturb_view.setVisibility(View.VISIBLE);

        } else {
            notdisturb.setVisibility(View.GONE);
            notdisturb_view.setVisibility(View.GONE);
        }
        if (appPreference.getBoolean("PhoneFind")) {
            find_band.setVisibility(View.VISIBLE);

        } else {
            find_band.setVisibility(View.GONE);
        }
        if (appPreference.getBoolean("AntiThief")) {
            anti_thief.setVisibility(View.VISIBLE);
            anti_thief_view.setVisibility(View.VISIBLE);

        } else {
            anti_thief.setVisibility(View.GONE);
            anti_thief_view.setVisibility(View.GONE);
        }
        if (appPreference.getBoolean("DisplayMode")) {
            displaymode.setVisibility(View.VISIBLE);
            displaymode_view.setVisibility(View.VISIBLE);

        } else {
            displaymode.setVisibility(View.GONE);
            displaymode_view.setVisibility(View.GONE);
        }
        if (appPreference.getBoolean("Settingheartrate")) {
            ll_setting_heart.setVisibility(View.VISIBLE);
            view_line_setting_heart.setVisibility(View.VISIBLE);
            if (bandConnectionStatus.getAlldayHeartRate()) {
                tv_setting_heart.setText("ON");
            } else {
                tv_setting_heart.setText("OFF");
            }

        } else {
            ll_setting_heart.setVisibility(View.GONE);
            view_line_setting_heart.setVisibility(View.GONE);
        }
        if (appPreference.getBoolean("WristClick")) {
            ll_wrist_click.setVisibility(View.VISIBLE);
            view_wrist_click.setVisibility(View.VISIBLE);

        } else {
            ll_wrist_click.setVisibility(View.GONE);
            view_wrist_click.setVisibility(View.GONE);
        }
        if (appPreference.getBoolean("ReverseCamera")) {
            ll_reverse_camera.setVisibility(View.VISIBLE);
            view_reverse_camera.setVisibility(View.VISIBLE);

        } else {
            ll_reverse_camera.setVisibility(View.GONE);
            view_reverse_camera.setVisibility(View.GONE);
        }

        if (appPreference.getBoolean("SocialTab")) {
            llDistanceUnit.setVisibility(View.VISIBLE);
            viewDistanceUnit.setVisibility(View.VISIBLE);
            tvDistanceUnit.setText(bandConnectionStatus.getDistanceUnit());

        } else {
            llDistanceUnit.setVisibility(View.GONE);
            viewDistanceUnit.setVisibility(View.GONE);

        }

        if (appPreference.getBoolean("BloodPressure")) {
            llBp.setVisibility(View.VISIBLE);
            viewBpLine.setVisibility(View.VISIBLE);

        } else {
            llBp.setVisibility(View.GONE);
            viewBpLine.setVisibility(View.GONE);
        }
        if (appPreference.getBoolean("WeatherUnit")) {
            llWeather.setVisibility(View.VISIBLE);
            viewWeather.setVisibility(View.VISIBLE);
            tvWeather.setText(bandConnectionStatus.getWeatherUnit());

        } else {
            llWeather.setVisibility(View.GONE);
            viewWeather.setVisibility(View.GONE);
        }
        if (appPreference.getBoolean("resetBand")) {
            reset_values.setVisibility(View.VISIBLE);
            reset_views.setVisibility(View.VISIBLE);
        } else {
            reset_values.setVisibility(View.GONE);
            reset_views.setVisibility(View.GONE);

        }

        if (appPreference.getBoolean("AutoDetectHr")) {
            llAutoDetectHr.setVisibility(View.VISIBLE);
            viewAutoDetectHr.setVisibility(View.VISIBLE);
        } else {
            llAutoDetectHr.setVisibility(View.GONE);
            viewAutoDetectHr.setVisibility(View.GONE);

        }
        // Band type 5 also asks the band for its current watch face when a BLE connection object
        // exists, and stores the returned index in fitSharedData. The callback only saves the
        // index and updates no view.
        if (Util.getBandType(mContext) == 5) {
            ll_watchfaces.setVisibility(View.VISIBLE);
            watchfaces_view.setVisibility(View.VISIBLE);
            if (BleApplication.getInstance().mBleConnection != null)
                BleApplication.getInstance().mBleConnection.queryDisplayWatchFace(new CRPDeviceDisplayWatchFaceCallback() {
                    @Override
                    public void onDisplayWatchFace(int i) {
                        fitSharedData.setWatchFace(i);
                        MyLogger.println("check>>>>>>>>watch>>>DeviceFragment>>>" + i);
                    }
                });
        } else {
            ll_watchfaces.setVisibility(View.GONE);
            watchfaces_view.setVisibility(View.GONE);
        }
        // Called last so the developer rows are set after every other row.
        setDeveloperMode();
    }

    private void setDeveloperMode() {
        // A stored developer mode of 1 shows the developer label and the database-export row; any
        // other value hides both. The message-center row stays hidden either way.
        if (Utils.getdevelopermode(mContext) == 1) {
            tvdeveloper_mode.setVisibility(View.VISIBLE);
            send_logs_id_db.setVisibility(View.VISIBLE);
            send_logs_id.setVisibility(View.GONE);
        } else {
            tvdeveloper_mode.setVisibility(View.GONE);
            send_logs_id_db.setVisibility(View.GONE);
            send_logs_id.setVisibility(View.GONE);
        }
    }

    @Override
    public void getAllAlarm(ArrayList<AlarmApp> alarArrayList) {
        MyLogger.println("Synergy call back in DeviceFragmentNew getAllAlarm");
    }

    @Override
    public void getAllAlarmListSize(int size) {
        MyLogger.println("Synergy call back in DeviceFragmentNew getAllAlarmListSize " + size + "=====" + mContext);
        // Reached from BandAlarmImpl's callback and from a BandAlarmListSize event. A positive
        // count opens the alarm list. Zero or less opens the editor with result code 101, which
        // onActivityResult turns into a new alarm. A null context skips the navigation, but the
        // dialog is still dismissed.
        if (progressdialog_ != null) {
            progressdialog_.dismiss();
        }
        if (mContext != null)
            if (mContext != null) {
                if (size > 0) {
                    Intent intent = new Intent(mContext, AlarmActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, AlarmEditActivity.class);
                    startActivityForResult(intent, 101);
                }

            }

    }

    @Override
    public void refresh() {
        MyLogger.println("Synergy call back in DeviceFragmentNew.refresh");
    }

    protected Dialog onCreateDialog() {
        // Builds a full-width dialog on a transparent window, with three rows that lead to system
        // or vendor settings. Tapping outside closes it.
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.app_start_setting);
        dialog.setTitle("");

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView auto_start_header = (TextView) dialog.findViewById(R.id.auto_start_header);
        TextView battery_header = (TextView) dialog.findViewById(R.id.battery_header);
        TextView pushid = (TextView) dialog.findViewById(R.id.Pushid);

        // The auto-start row shows only for the four manufacturers named in the check, except the
        // first of them on versions above P. Its tap calls the matching helper, and the
        // manufacturer that has no helper branch gets no action.
        if (Build.MANUFACTURER.equalsIgnoreCase("OPPO") || Build.MANUFACTURER.equalsIgnoreCase("Xiaomi") || Build.MANUFACTURER.equalsIgnoreCase("oneplus") || Build.MANUFACTURER.equalsIgnoreCase("Vivo")) {

            if (Build.MANUFACTURER.equalsIgnoreCase("OPPO") && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                auto_start_header.setVisibility(View.GONE);
            } else {
                auto_start_header.setVisibility(View.VISIBLE);
            }
        } else {
            auto_start_header.setVisibility(View.GONE);
        }


        MyLogger.println("<<<< onCreateDialog 3333");
        dialog.setCanceledOnTouchOutside(true);

        auto_start_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
                    com.app.defaultsetting.Utility.Utility.callOppoAutoStartdialog(mContext, 0);
                } else if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                    com.app.defaultsetting.Utility.Utility.callXiamiAutoStartdialog(mContext, 0);
                } else if (Build.MANUFACTURER.equalsIgnoreCase("Vivo")) {
                    com.app.defaultsetting.Utility.Utility.callVivoAutoStartdialog(mContext, 0);
                }
            }
        });
        battery_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From P onward the app's own details page is opened; older versions go through
                // the battery optimisation helper.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                    DeviceFragmentNew.this.startActivity(intent);
                } else {
                    com.app.defaultsetting.Utility.Utility.callBettaryOptdialog(mContext, 0);
                }
            }
        });

        pushid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the notification listener settings through its action string.
                DeviceFragmentNew.this.startActivity(new Intent(
                        "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            }
        });


        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dilogInterface) {

            }
        });

        return dialog;
    }


    public void setBatteryValues(String from) {
        try {


            // Waits 1500 ms on the main looper, then rebuilds the screen through init and
            // afterInIt with the caller tag and asks for the battery level. It uses the view from
            // onCreateView, so a call before that view exists ends in an exception that is logged
            // and skipped.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        init(v);
                        afterInIt(from);
                        bandConnectionStatus.getBattery(mContext);
                    } catch (Exception e) {
                        MyLogger.println("DeviceFragmentNew>>>>>Tabrefersh>>" + e.toString());
                    }
                }
            }, 1500);
        } catch (Exception e) {

        }
    }


    private void setImageBand() {
        // Picks the band image by band type 0 to 6. Type 4 depends on which model flag is set, and
        // types 1 and 3 depend on the saved device name. A type outside 0 to 6, or type 4 with no
        // model flag, leaves the layout's image in place.
        if (Util.getBandType(mContext) == 4) {
            if (fitSharedData.isDriveDevice()) {
                ivBand.setImageResource(R.drawable.setting_band_icon_drive);
            } else if (fitSharedData.isSlimDevice()) {
                ivBand.setImageResource(R.drawable.setting_band_icon_slim);
            } else if (fitSharedData.isSlimHRDevice()) {
                ivBand.setImageResource(R.drawable.setting_band_icon_slimhr);
            } else if (fitSharedData.isBoldDevice()) {
                ivBand.setImageResource(R.drawable.setting_band_icon_bold);
            }
        } else if (Util.getBandType(mContext) == 0) {
            ivBand.setImageResource(R.drawable.setting_band_icon_dash);
        } else if (Util.getBandType(mContext) == 1) {
            if (PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_NAME").contains("Swim")) {
                ivBand.setImageResource(R.drawable.setting_band_icon_dive_force);
            } else {
                ivBand.setImageResource(R.drawable.setting_band_icon_dive);
            }
        } else if (Util.getBandType(mContext) == 2) {
            ivBand.setImageResource(R.drawable.setting_band_icon_ultra);
        } else if (Util.getBandType(mContext) == 3) {
            if (PrefUtil.getString(mContext, "com.melsavia.app.ACTION_DEVICE_NAME").contains("Thrust")) {
                ivBand.setImageResource(R.drawable.setting_band_icon_thrust);
            } else {
                ivBand.setImageResource(R.drawable.setting_band_icon_care);
            }
        } else if (Util.getBandType(mContext) == 5) {
            ivBand.setImageResource(R.drawable.setting_band_icon_space);
        } else if (Util.getBandType(mContext) == 6) {
            ivBand.setImageResource(R.drawable.setting_band_icon_run);
        }
    }


    public Dialog showDialog() {
        // Reset confirmation dialog: OK calls setBandDataReset and closes it, while cancel or the
        // back key only closes it.
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rest);
        dialog.setTitle("");
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView ok_button = (TextView) dialog.findViewById(R.id.ok_button);
        TextView cancel_button = (TextView) dialog.findViewById(mig.mebase.handler.R.id.cancel_button);
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bandConnectionStatus.setBandDataReset();
                dialog.dismiss();
            }
        });
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dilogInterface) {
                dialog.dismiss();
            }
        });
        return dialog;
    }


    public void exportDB(Context context, String DatabaseName) {
        // Copies the named database file in 1 KB chunks into a MevoLogs folder in external
        // storage, replacing any earlier copy of the same name. A missing source does nothing and
        // shows no toast. mkdir creates only that one folder level. Each export shows its own
        // success or failure toast.
        String path = context.getDatabasePath(DatabaseName).getPath();
        File file = new File(path);
        Log.d("testing", " testing db path " + path);
        Log.d("testing", " testing db exist " + file.exists());
        if (file.exists()) {
            OutputStream myOutput = null;
            InputStream myInput = null;
            try {
                final File file2 = new File(Environment.getExternalStorageDirectory() + "/MevoLogs");
                if (!file2.exists()) {
                    file2.mkdir();
                }
                myOutput = new FileOutputStream(file2.getAbsolutePath() + "/" + DatabaseName);
                myInput = new FileInputStream(path);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
                myOutput.close();
                // Setting the streams to null after closing them keeps the finally block from
                // closing them a second time.
                myOutput = null;
                myInput.close();
                myInput = null;
                Toast.makeText(mContext, "Logs are save sucessfully!", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Log.e("testing", " testing db export failed", e);
                Toast.makeText(mContext, "Logs could not be saved!", Toast.LENGTH_LONG).show();
            } finally {
                try {
                    if (myOutput != null) {
                        myOutput.close();
                    }
                    if (myInput != null) {
                        myInput.close();
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Request code shared by the system overlay screen and every vendor screen, so
     * onActivityResult rechecks the permission the same way whichever screen returns.
     */
    private static final int SYSTEM_ALERT_WINDOW_PERMISSION = 2084;

    /**
     * The band reports 1 for 24 hour, which is stored as is24hour 0. The label update is posted to
     * the UI thread, and sendCmd is called there once the format field is set.
     */
    @Override
    public void getTimeFormate(int timeFormate) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (timeFormate == 1) {
                    hour.setText("24 hour");
                    is24Hour = true;
                    is24hour = 0;
                } else {
                    hour.setText("12 hour");
                    is24Hour = false;
                    is24hour = 1;
                }
                sendCmd("Space_time_formate");
            }
        });
        MyLogger.println("DeviceFragment>>>>>>>>getTimeModeSpace>>>>>>3>>" + timeFormate + "   " + BandConnectionStatusImpl.isConnected());
    }

    @Subscribe
    public void onEvent(Object object) {
        // Receives every posted object and dispatches by type. Connection status 1 or 3 counts as
        // connected, 2 as connecting, and any other value as failed. Reboot, unbind, live battery
        // and alarm-count events go to their own handlers, and other types are only logged.
        MyLogger.println("EventBusStatus>>>>>>>>>>>Device>FragmentNew>>" + object);
        if (object instanceof ConnectionStatusEvent) {
            int onConnectionStatus = (int) ((ConnectionStatusEvent) object).getObject();
            if (onConnectionStatus == 1 || onConnectionStatus == 3) {
                onConnectSuccess();
                onConnectSuccessPelmenex(true);
            } else if (onConnectionStatus == 2) {
                onConnectConnecting();
            } else {
                onConnectSuccessPelmenex(false);
                onConnectFailed();
            }
        } else if (object instanceof RebootSuccessEvent) {
            onRebootSuccess();
        } else if (object instanceof RebootFailed) {
            onRebootFailed();
        } else if (object instanceof UnbindSuccess) {
            onUnbindSuccess();
        } else if (object instanceof BatteryStatusLive) {
            int batteryLevel = ((BatteryStatusLive) object).getStatus();
            onBatteryStatus(batteryLevel);
        } else if (object instanceof BandAlarmListSize) {
            getAllAlarmListSize(((BandAlarmListSize) object).getListSize());
        }
    }

    private void exportUserContent(Context context) {
        // Shares only the exported copy of EvnoMexBandDB, through a chooser; the content URI comes
        // from getDatabaseURI.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/file");
        intent.putExtra(Intent.EXTRA_STREAM, getDatabaseURI(context));
        startActivity(Intent.createChooser(intent, "Backup via:"));
    }

    public Uri getDatabaseURI(Context context) {
        Environment.getExternalStorageDirectory();
        Environment.getDataDirectory();
        String filePath = Environment.getExternalStorageDirectory() + "/MevoLogs/EvnoMexBandDB";
        File file = new File(filePath);
        // Both File objects point at the same exported copy and are only logged. The returned URI
        // comes from FileProvider, which throws IllegalArgumentException when the file lies
        // outside the paths configured for that authority.
        File file1 = new File(new File(Environment.getExternalStorageDirectory(), "MevoLogs"), "EvnoMexBandDB");
        MyLogger.println("<<<<<<<<<<<<<<<<<filepath1  " + filePath);
        MyLogger.println("<<<<<<<<<<<<<<<<<filepath2  " + file.exists());
        MyLogger.println("<<<<<<<<<<<<<<<<<filepath3  " + file1.exists());
        return getFileUri(file);
    }

    public Uri getFileUri(File file) {
        return FileProvider.getUriForFile(FacebookSdk.getApplicationContext(), "ecodashibas.provider", file);
    }

    private void getPermissionStorage() {
        // A missing read or write grant leads to the explanation dialog, whose OK button requests
        // both permissions with code 200. With both granted, the copy is shared at once.
        int writePermission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            openSendLOgsPermission();
        } else {
            exportUserContent(mContext);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result, write storage, is checked. On grant, both databases are copied
        // again so the share sends a current file.
        if (requestCode == 200 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            exportDB(mContext, "EvnoMexBandDB");
            exportDB(mContext, "MyMevoLifeDB");
            exportUserContent(mContext);
        }
    }

    private void openCameraPermission() {
        // Shows an explanation before the system prompt; OK continues to askForMandatoryPermission
        // and Cancel leaves the camera screen closed. Outside taps cannot dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.DialogTheme));
        builder.setTitle(" Camera Permission");
        builder.setIcon(mig.mebase.handler.R.drawable.app_icon);
        builder.setMessage("Please allow camera permission to use the Camera Control feature on your watch/band.");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                askForMandatoryPermission();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        builder.setCancelable(false).create();
        builder.show();
    }

    private void openSendLOgsPermission() {
        // Explains the storage request before the system prompt. OK requests both storage
        // permissions with code 200, whose result is handled in onRequestPermissionsResult.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.DialogTheme));
        builder.setTitle(" Write external storage");
        builder.setIcon(mig.mebase.handler.R.drawable.app_icon);
        builder.setMessage("This permission is required to store your customized settings for the device in your phone.");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                DeviceFragmentNew.this.requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        builder.setCancelable(false).create();
        builder.show();
    }

    public void refeshBattery() {
    }

    public void onLiveData(Object obj) {
    }

}
