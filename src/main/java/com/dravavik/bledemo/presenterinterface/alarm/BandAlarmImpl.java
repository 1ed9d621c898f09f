/*
 * Connects an alarm screen to one of several band backends: each instance is bound to a backend by
 * its type, and the public read and write methods branch on that value, so a type with no matching
 * branch does nothing. Reads end in BandAlarmDataCallBack: getAlarm and getAlarmListSize deliver
 * an AlarmApp list or a count, some before returning and some later from SDK listeners, while
 * types 1 and 7 only send a request and deliver nothing here. Writes take a seven-entry boolean
 * weekday array and turn it into each backend's encoding (bit masks, '0'/'1' strings or maps) with
 * the private converters below, which come in matching encode and decode pairs. Anything that
 * touches the callback, the AlarmImpl store or FitSharedPrefreces needs the three-argument
 * constructor, because the two-argument one leaves those fields null.
 */
package com.dravavik.bledemo.presenterinterface.alarm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.com.android.eventpackage.BandAlarmListSize;
import com.com.android.eventpackage.SynergyOnOffStatus;
import com.crrepa.ble.conn.bean.CRPAlarmClockInfo;
import com.crrepa.ble.conn.callback.CRPDeviceAlarmClockCallback;
import com.facebook.FacebookSdk;
import com.ido.ble.BLEManager;
import com.ido.ble.LocalDataManager;
import com.ido.ble.protocol.model.Alarm;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.command.BLEBluetoothManager;
import com.dravavik.Utility;
import com.dravavik.bledemo.ApiManager;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.bean.banddata.model.AlarmApp;
import com.dravavik.bledemo.bean.sql.TB_Alarmstatue;
import com.dravavik.bledemo.dravavik.AppPreference;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.alarm.AlarmEntity;
import com.dravavik.bledemo.dravavik.alarm.AlarmImpl;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.userlogin.UserDetailEntity;
import com.oplayer.wdblibrary.sdk.WDBCommandManager;
import com.veepoo.protocol.VPOperateManager;
import com.veepoo.protocol.listener.base.IBleWriteResponse;
import com.veepoo.protocol.listener.data.IAlarm2DataListListener;
import com.veepoo.protocol.model.datas.AlarmData2;
import com.veepoo.protocol.model.settings.Alarm2Setting;
import com.melsavia.blemidautumn.alarm_clock.ZGAlarmClockScheduleHandler;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.library.KLog;
import com.melsavia.blemidautumn.utils.ByteUtil;
import com.zjw.zhbraceletsdk.bean.AlarmInfo;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Routes alarm reads and writes to one band SDK, chosen by type. 0 uses com.ido.ble, 1 and 7 use
 * com.valbelia, 2 uses com.veepoo, 3 uses ZhBraceletService, 4 uses com.melsavia, 5 uses com.crrepa and
 * 6 uses the com.oplayer WDB manager. Types 4 and 6 also keep each alarm as a '#'-joined record in
 * the local database and AppPreference.
 */
public class BandAlarmImpl {
    /**
     * Used for SDK manager lookups, AppPreference and the user profile; the three-argument
     * constructor gives the store and the shared-preference helper its application context
     * instead.
     */
    private Context context;
    /**
     * Backend selector, fixed at construction; values 0 to 7 have branches, and getMaxAlarm treats
     * any other value like the default of five alarms.
     */
    private int type;
    /**
     * Static, so every instance shares it: set to true just before a type 1 or 7 getAlarm sends
     * the band settings request, and never set back to false in this class.
     */
    public static boolean iscall;
    /**
     * Static counterpart of iscall for getAlarmListSize: raised before the same settings request
     * is sent for types 1 and 7, and never cleared here.
     */
    public static boolean iscallForSize;
    /**
     * Only created by the three-argument constructor; its isBoldDevice answer decides whether type
     * 4 writes go through updateAlarmAndSchedule or through writeAlarmClock.
     */
    FitSharedPrefreces fitSharedData;
    /**
     * Profile that setPersnal reads for the age and ideal weight sent with each type 6 alarm list.
     */
    UserDetailEntity detailEntity;

    /**
     * Taken once when the object is built and never reassigned; type 3 branches test it for null
     * and then do nothing, so a service that becomes available later is not seen by this instance.
     */
    private ZhBraceletService mBleService = BleApplication.getZhBraceletService();

    /**
     * Receives results and refresh requests; it is null after the two-argument constructor, and
     * some write paths (types 1, 7 and 2 in the eight-argument updateAlarm) call it without a null
     * test, so those paths need a non-null callback.
     */
    private BandAlarmDataCallBack bandAlarmDataCallBack;
    /**
     * Store for the '#'-joined alarm records of types 4 and 6; its row count also produces new ids
     * for those types, as count plus one.
     */
    AlarmImpl dbimple;
    BandConnectionStatusImpl bandConnectionStatus;

    /**
     * The callback must not be null: its class is logged at the end, so a null callback throws
     * NullPointerException after the fields have been set.
     */
    public BandAlarmImpl(Context context, int type, BandAlarmDataCallBack bandAlarmDataCallBack) {
        detailEntity = UserDetailEntity.getInstance(context);
        this.context = context;
        this.type = type;
        dbimple = new AlarmImpl(context.getApplicationContext());
        this.bandAlarmDataCallBack = bandAlarmDataCallBack;
        fitSharedData = new FitSharedPrefreces(context.getApplicationContext());
        bandConnectionStatus = BandConnectionStatusImpl.getinstance(BleApplication.context, null, 1, 9);
        MyLogger.println("Synergy BandAlarmImpl constructor current reference" + bandAlarmDataCallBack.getClass());
    }

    /**
     * Upper bound on alarms per band: 3 for type 5, whose updateAlarm maps positions onto CRP ids
     * 0, 1 and 2; 4 for type 6, whose getRunWXAlarmList pads the sent list to four entries; 5 for
     * every other type.
     */
    public int getMaxAlarm() {
        if (type == 5) {
            return 3;
        } else if (type == 6) {
            return 4;
        } else {
            return 5;
        }
    }

    /**
     * Sets only context, type and the profile; the callback, dbimple, fitSharedData and
     * bandConnectionStatus stay null, so type 4 and 6 reads and writes, and anything that reports
     * through the callback, need the other constructor.
     */
    public BandAlarmImpl(Context context, int type) {
        detailEntity = UserDetailEntity.getInstance(context);
        this.context = context;
        this.type = type;
    }

    public static int getAlarmId(Object object) {
        return 0;
    }

    /**
     * Fetches the current alarms and hands them to the callback's getAllAlarm: types 0, 3, 4 and 6
     * answer before returning, type 2 answers later from the SDK listener, type 5 goes through
     * getAllAlarm (which also reports the count), and types 1 and 7 only send the settings
     * request.
     */
    public void getAlarm() {
        if (type == 0) {
            if (bandAlarmDataCallBack != null) {
                // Type 0 reads what BandConnectionStatusImpl already holds instead of asking the
                // band, and the whole step is skipped when there is no callback.
                ArrayList<AlarmApp> list = BandConnectionStatusImpl.getBandAlarmData(null);
                bandAlarmDataCallBack.getAllAlarm(list);
            }
        } else if (type == 1) {
            // The request is sent only when the connect state equals 3; in any other state the
            // call returns without sending or reporting anything.
            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                // The flag is raised before the packet is built, so it stays true even when the
                // pack call returns null and nothing is sent.
                iscall = true;
                byte[] alarmData = BLEBluetoothManager.BLE_COMMAND_a2d_getBraceletSet_pack();
                if (alarmData != null) {
                    KCTBluetoothManager.getInstance().sendCommand_a2d(alarmData);
                    MyLogger.println("SYNERGYBAND" + ">>>>>>>>>>" + "bandcheck" + ">>process>>>> clock_pack ");
                }
            }
        } else if (type == 7) {
            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                iscall = true;
                byte[] alarmData = BLEBluetoothManager.BLE_COMMAND_a2d_getBraceletSet_pack();
                if (alarmData != null) {
                    KCTBluetoothManager.getInstance().sendCommand_a2d(alarmData);
                    MyLogger.println("NEW_DEVICE" + ">>>>>>>>>>" + "bandcheck" + ">>process>>>> clock_pack ");
                }
            }
        } else if (type == 2) {
            // The write response is ignored; the alarms arrive through the list listener, which
            // may run after getAlarm has returned.
            VPOperateManager.getMangerInstance(context).readAlarm2(new IBleWriteResponse() {
                @Override
                public void onResponse(int i) {

                }
            }, new IAlarm2DataListListener() {
                @Override
                public void onAlarmDataChangeListListener(AlarmData2 alarmData2) {
                    MyLogger.println("H band" + " " + alarmData2.toString());
                    ArrayList<AlarmApp> list = new ArrayList<>();
                    AlarmApp app;
                    // Each Alarm2Setting becomes one AlarmApp in the band's order; the repeat
                    // string is decoded by getRepertAlarmStatusR, the inverse of the
                    // getRepertAlarmStatus encoding used when writing.
                    for (int i = 0; i < alarmData2.getAlarm2SettingList().size(); i++) {
                        app = new AlarmApp();
                        app.setAlarmHour(alarmData2.getAlarm2SettingList().get(i).getAlarmHour());
                        app.setAlarmMinute(alarmData2.getAlarm2SettingList().get(i).getAlarmMinute());
                        app.setAlarmId(alarmData2.getAlarm2SettingList().get(i).getAlarmId());
                        app.setOn_off(alarmData2.getAlarm2SettingList().get(i).isOpen());
                        // AlarmType is filled with the hour, the same choice the type 4 and 6
                        // readers make.
                        app.setAlarmType(alarmData2.getAlarm2SettingList().get(i).getAlarmHour());
                        app.setWeekRepeat(getRepertAlarmStatusR(alarmData2.getAlarm2SettingList().get(i).getRepeatStatus()));
                        list.add(app);
                    }
                    if (bandAlarmDataCallBack != null)
                        bandAlarmDataCallBack.getAllAlarm(list);
                }
            });
        } else if (type == 3) {
            ArrayList<AlarmInfo> alarmInfoArrayList = new ArrayList<>();
            // Without the service nothing is reported, not even an empty list.
            if (mBleService != null) {
                ArrayList<AlarmApp> alarmAppArrayList = new ArrayList<>();
                AlarmApp alarmApp;
                alarmInfoArrayList = mBleService.getAlarmData();
                for (int i = 0; i < alarmInfoArrayList.size(); i++) {
                    alarmApp = new AlarmApp();
                    alarmApp.setAlarmHour(alarmInfoArrayList.get(i).getAlarmtHour());
                    alarmApp.setAlarmMinute(alarmInfoArrayList.get(i).getAlarmtMin());
                    alarmApp.setAlarmId(alarmInfoArrayList.get(i).getAlarmId());
                    // The packed alarm int is unpacked into a boolean array whose element 0 is the
                    // on/off flag and elements 1 to 7 the weekdays, the same layout creatAlarm
                    // builds in weekBucket before getCheckInt.
                    alarmApp.setOn_off(mBleService.getCheckBoolean((byte) alarmInfoArrayList.get(i).getAlarmtData())[0]);
                    boolean[] bb = mBleService.getCheckBoolean((byte) alarmInfoArrayList.get(i).getAlarmtData());
                    boolean[] week = new boolean[7];
                    // Shifts the weekday part down by one, so bb[1] becomes week[0]; the loop
                    // reads bb[7], so the unpacked array must hold at least eight entries.
                    for (int j = 0; j < 7; j++) {
                        week[j] = bb[j + 1];
                    }
                    alarmApp.setWeekRepeat(week);
                    alarmAppArrayList.add(alarmApp);
                    mBleService.getCheckBoolean((byte) alarmInfoArrayList.get(i).getAlarmtData());
                }
                if (bandAlarmDataCallBack != null)
                    bandAlarmDataCallBack.getAllAlarm(alarmAppArrayList);
            }
        } else if (type == 4) {
            // Type 4 rebuilds the list from stored records of the form
            // on#millis#id#weekByte#text#ring, written by creatAlarm and both updateAlarm methods.
            ArrayList<AlarmApp> list = new ArrayList<>();
            ArrayList<AlarmEntity> alarmentity = dbimple.getAllDataAlarm();
            for (int i = 0; i < alarmentity.size(); i++) {
                // Field 0 is compared with the text "true", so any other value, including "false",
                // means off.
                String[] singleReq = alarmentity.get(i).getAlarm().split("#");
                AlarmApp alarmApp = new AlarmApp();
                if (singleReq[0].equals("true")) {
                    alarmApp.setOn_off(true);
                } else {
                    alarmApp.setOn_off(false);
                }
                // A malformed millis, id or week field throws NumberFormatException out of
                // getAlarm, and a record with fewer than four fields throws
                // ArrayIndexOutOfBoundsException.
                long l = Long.parseLong(singleReq[1]);
                Calendar myAlarm = Calendar.getInstance();
                myAlarm.setTimeInMillis(l);
                // Calendar.HOUR is the 12-hour value 0 to 11, so PM adds 12 to reach 0 to 23: 3:20
                // PM gives 3 + 12 = 15, 12:05 AM gives 0, and noon gives 0 + 12 = 12.
                int hour = myAlarm.get(Calendar.HOUR);
                int min = myAlarm.get(Calendar.MINUTE);
                int ampm = myAlarm.get(Calendar.AM_PM);
                if (ampm == Calendar.PM) {
                    hour = hour + 12;
                }
                MyLogger.println("AlarmTime>>>>Miliseconds>>>>hour===" + hour + "   minute==" + min + "====" + l);
                alarmApp.setAlarmHour(hour);
                alarmApp.setAlarmMinute(min);
                alarmApp.setAlarmId(Integer.parseInt(singleReq[2]));
                alarmApp.setAlarmType(hour);
                // The week byte was saved with String.valueOf on a signed byte, so it can be
                // negative: a week with only index 0 set is stored as 0x80 | 0x40 = 0xC0, written
                // as "-64"; parseInt gives -64, the byte cast keeps the 0xC0 pattern, and
                // getWeekReptArr reads bit 6 back as index 0.
                alarmApp.setWeekRepeat(getWeekReptArr((byte) Integer.parseInt(singleReq[3])));
                list.add(alarmApp);
            }
            if (bandAlarmDataCallBack != null)
                bandAlarmDataCallBack.getAllAlarm(list);
        } else if (type == 5) {
            // Type 5 has no local copy; getAllAlarm queries the band and reports both the list and
            // its size.
            getAllAlarm();
        } else if (type == 6) {
            // Type 6 records share the first three fields with type 4, but field 3 holds one
            // '0'/'1' character per weekday instead of a byte, so they are decoded with
            // getWeekReptRuNWx3.
            ArrayList<AlarmApp> list = new ArrayList<>();
            ArrayList<AlarmEntity> alarmentity = dbimple.getAllDataAlarm();
            for (int i = 0; i < alarmentity.size(); i++) {
                String[] singleReq = alarmentity.get(i).getAlarm().split("#");
                AlarmApp alarmApp = new AlarmApp();
                if (singleReq[0].equals("true")) {
                    alarmApp.setOn_off(true);
                } else {
                    alarmApp.setOn_off(false);
                }
                long l = Long.parseLong(singleReq[1]);
                Calendar myAlarm = Calendar.getInstance();
                myAlarm.setTimeInMillis(l);
                int hour = myAlarm.get(Calendar.HOUR);
                int min = myAlarm.get(Calendar.MINUTE);
                int ampm = myAlarm.get(Calendar.AM_PM);
                if (ampm == Calendar.PM) {
                    hour = hour + 12;
                }
                MyLogger.println("AlarmTime>>>>Miliseconds>>>>hour===" + hour + "   minute==" + min + "====" + l);
                alarmApp.setAlarmHour(hour);
                alarmApp.setAlarmMinute(min);
                alarmApp.setAlarmId(Integer.parseInt(singleReq[2]));
                alarmApp.setAlarmType(hour);
                alarmApp.setWeekRepeat(getWeekReptRuNWx3(singleReq[3]));
                list.add(alarmApp);
            }
            if (bandAlarmDataCallBack != null)
                bandAlarmDataCallBack.getAllAlarm(list);
        }
    }

    /**
     * Turns each character into a flag, '0' false and any other character true. A string shorter
     * than seven leaves the remaining days false, and one longer than seven throws
     * ArrayIndexOutOfBoundsException. Example: "1010000" gives true only at indexes 0 and 2.
     */
    private boolean[] getWeekReptRuNWx3(String data) {
        boolean[] mret = new boolean[7];
        for (int i = 0; i < data.length(); i++) {
            if (data.charAt(i) == '0') {
                mret[i] = false;
            } else {
                mret[i] = true;
            }
        }
        return mret;
    }

    /**
     * Reports how many alarms the band holds. Types 0, 3, 4 and 6 call getAllAlarmListSize before
     * returning; type 2 posts a sticky BandAlarmListSize event instead of using the callback; type
     * 5 reuses getAllAlarm, which reports the list as well; types 1 and 7 only send the request.
     */
    public void getAlarmListSize() {
        if (type == 0) {
            if (bandAlarmDataCallBack != null) {

                // Counts the same cached list that getAlarm delivers for type 0.
                bandAlarmDataCallBack.getAllAlarmListSize(BandConnectionStatusImpl.getBandAlarmData(null).size());
            }
        } else if (type == 1) {
            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                // Same settings request as getAlarm, but marked with iscallForSize instead of
                // iscall.
                iscallForSize = true;
                byte[] alarmData = BLEBluetoothManager.BLE_COMMAND_a2d_getBraceletSet_pack();
                if (alarmData != null) {
                    KCTBluetoothManager.getInstance().sendCommand_a2d(alarmData);
                    MyLogger.println("SYNERGYBAND" + ">>>>>>>>>>" + "bandcheck" + ">>process>>>> clock_pack2 " + "");
                }
            }
        } else if (type == 7) {
            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                iscallForSize = true;
                byte[] alarmData = BLEBluetoothManager.BLE_COMMAND_a2d_getBraceletSet_pack();
                if (alarmData != null) {
                    KCTBluetoothManager.getInstance().sendCommand_a2d(alarmData);
                    MyLogger.println("NEW_DEVICE" + ">>>>>>>>>>" + "bandcheck" + ">>process>>>> clock_pack2 " + "");
                }
            }
        } else if (type == 2) {
            // Single-element arrays let the anonymous listener change these locals; count only
            // feeds the log lines.
            final int[] count = {0};
            MyLogger.println("H band responce call 1" + ++count[0]);
            final boolean[] isFirst = {true};
            VPOperateManager.getMangerInstance(context).readAlarm2(new IBleWriteResponse() {
                @Override
                public void onResponse(int i) {

                }
            }, new IAlarm2DataListListener() {
                @Override
                public void onAlarmDataChangeListListener(AlarmData2 alarmData2) {
                    MyLogger.println("H band" + " " + alarmData2.getAlarm2SettingList().size());
                    MyLogger.println("H band responce 2" + ++count[0]);
                    // Only the first listener call of this read posts the size; any later call
                    // only logs. postSticky keeps the event available for subscribers that
                    // register afterwards.
                    if (isFirst[0]) {
                        isFirst[0] = false;
                        EventBus.getDefault().postSticky(new BandAlarmListSize(alarmData2.getAlarm2SettingList().size()));
                    }
                }
            });
        } else if (type == 3) {
            // Both the service and the callback must be present; otherwise nothing is reported.
            if (mBleService != null && null != bandAlarmDataCallBack) {
                ArrayList<AlarmInfo> alarmInfoArrayList = mBleService.getAlarmData();
                if (null != alarmInfoArrayList && alarmInfoArrayList.size() > 0) {

                    for (int i = 0; i < alarmInfoArrayList.size(); i++) {
                        MyLogger.println("getAlarm" + " AlarmInfoList " + alarmInfoArrayList.get(i).toString());
                    }

                } else {
                    MyLogger.println("getAlarm" + " AlarmInfoList " + "else case");
                }
                // The count comes from a second getAlarmData call, not from the list logged above.
                bandAlarmDataCallBack.getAllAlarmListSize(mBleService.getAlarmData().size());
            }
        } else if (type == 4) {
            // Each stored record is one alarm, so the row count is the alarm count and no band
            // traffic is needed.
            if (bandAlarmDataCallBack != null)
                bandAlarmDataCallBack.getAllAlarmListSize(dbimple.getAllDataAlarm().size());
        } else if (type == 5) {
            // Type 5 delivers the list and its size together from the band's answer, so the list
            // callback also fires here.
            getAllAlarm();
        } else if (type == 6) {
            if (bandAlarmDataCallBack != null)
                bandAlarmDataCallBack.getAllAlarmListSize(dbimple.getAllDataAlarm().size());
        }
    }

    /**
     * Decodes a repeat string from the band: character i is true only when it is '1', characters
     * after the seventh are ignored, and the result is then reversed. Example: "0000011" gives
     * [F,F,F,F,F,T,T], reversed to true at indexes 0 and 1. This undoes getRepertAlarmStatus,
     * which reverses before writing, so a seven-character string round-trips.
     */
    private static boolean[] getRepertAlarmStatusR(String week) {
        boolean[] ret = new boolean[7];
        for (int i = 0; i < week.length(); i++) {
            switch (i) {
                case 0:
                    if ((week.charAt(i)) == '1') {
                        ret[i] = true;
                    } else {
                        ret[i] = false;
                    }
                    break;
                case 1:
                    if ((week.charAt(i)) == '1') {
                        ret[i] = true;
                    } else {
                        ret[i] = false;
                    }
                    break;
                case 2:
                    if ((week.charAt(i)) == '1') {
                        ret[i] = true;
                    } else {
                        ret[i] = false;
                    }
                    break;
                case 3:
                    if ((week.charAt(i)) == '1') {
                        ret[i] = true;
                    } else {
                        ret[i] = false;
                    }
                    break;
                case 4:
                    if ((week.charAt(i)) == '1') {
                        ret[i] = true;
                    } else {
                        ret[i] = false;
                    }
                    break;
                case 5:
                    if ((week.charAt(i)) == '1') {
                        ret[i] = true;
                    } else {
                        ret[i] = false;
                    }
                    break;
                case 6:
                    if ((week.charAt(i)) == '1') {
                        ret[i] = true;
                    } else {
                        ret[i] = false;
                    }
                    break;
            }
        }
        // Reversal step: index q takes ret[6 - q], turning the band's character order back into
        // the app's array order.
        boolean[] list1 = new boolean[ret.length];
        for (int q = 0; q < ret.length; q++) {
            list1[q] = ret[ret.length - 1 - q];
        }
        MyLogger.println("Synergy repeat alarm string value " + list1);
        return list1;
    }

    /**
     * Only type 0 alarms carry a week array here; the object must be a com.ido.ble Alarm or the
     * cast throws ClassCastException, and every other type gets null.
     */
    public boolean[] getWeekRepeat(Object object) {
        if (type == 0) {
            return ((Alarm) object).getWeekRepeat();
        } else {
            return null;
        }
    }

    /**
     * Type 0 only: flips on_off on the first Alarm with this id in the list LocalDataManager
     * returns. Unlike updateAlarm(int, boolean, ArrayList) it makes no BLEManager.setAlarm call,
     * and a null or empty list means no change.
     */
    public void setAlarmEnable(int alarmId, boolean onOff) {
        if (type == 0) {
            MyLogger.println("AlarmActivity.setOnWristDevice" + ">>>>>>>>>" + "1234" + " =2== " + alarmId + "===========");
            List<Alarm> alarmList = LocalDataManager.getAlarm();
            if (alarmList != null && alarmList.size() != 0) {
                for (Alarm val : alarmList) {
                    MyLogger.println("AlarmActivity.setOnWristDevice" + " check list size main alarm " + val.toString() + "\t\t" + onOff);
                    if (val.getAlarmId() == alarmId) {
                        MyLogger.println("AlarmActivity.setOnWristDevice" + " check list size main alarm inner" + val.toString());
                        val.setOn_off(onOff);
                        MyLogger.println("AlarmActivity.setOnWristDevice" + " check list size main alarm inner aftre" + val.toString());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Adds one alarm. Types 1 and 7 go through the eight-argument updateAlarm with a null list,
     * type 3 appends to the service's stored list, types 0, 4 and 6 also write a '#' record to
     * AppPreference (4 and 6 to the database too), and type 5 sends a CRP alarm with the given id.
     */
    public void creatAlarm(int id, int hour, int minutes, boolean[] week, String msgDetail, String zgRingSetting) {
        AppPreference appPreference = AppPreference.getInstance(context);
        if (type == 0) {
            // Only hour and minute are set, so the stored millis keep today's date and the current
            // seconds; the readers take back only hour and minute.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minutes);
            List<Alarm> result = LocalDataManager.getAlarm();
            if (result == null)
                result = new ArrayList<>();
            int alarmId = 0;
            // A negative id asks AppPreference for a new one; any other id is kept, so an edit
            // keeps its number.
            if (id < 0) {
                alarmId = appPreference.getNewAlarmId();
            } else {
                alarmId = id;
                appPreference.getNewAlarmId();
                MyLogger.println("AlarmActivity.setOnWristDevice" + " changing old : " + id);
            }
            Alarm alarm = new Alarm();
            alarm.setAlarmHour(hour);
            alarm.setAlarmMinute(minutes);
            alarm.setAlarmType(0);
            alarm.setOn_off(true);
            alarm.setWeekRepeat(week);
            alarm.setAlarmId(alarmId);
            // Appended even when an alarm with this id already exists; the eight-argument
            // updateAlarm is the path that edits a type 0 alarm in place.
            result.add(alarm);
            BLEManager.setAlarm(result);
            MyLogger.println("AlarmActivity.setOnWristDevice" + ">>>>>>>>>" + "1234" + " ==1= " + alarmId);
            MyLogger.println("AlarmActivity.setOnWristDevice" + ">>>>>>>>>" + "1234" + " ==01== " + alarmId + "======" + appPreference.getAlarms());
            // The week goes in through Arrays.toString, for example "[true, false, false, false,
            // false, false, false]"; this contains commas but no '#', so the record still splits
            // into six fields.
            appPreference.setAlarmDetail(alarmId, true + "#" + calendar.getTimeInMillis() + "#" + String.valueOf(alarmId) + "#" + Arrays.toString(week) + "#" + msgDetail + "#" + zgRingSetting);

            MyLogger.println("AlarmActivity.setOnWristDevice" + ">>>>>>>>>" + "1234" + " ==02== " + alarmId + "======" + appPreference.getAlarms());

        } else if (type == 1) {
            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                // With id -1 and list null, the eight-argument updateAlarm draws a new id from
                // AppPreference, sends a one-entry list holding only this alarm, and then calls
                // refresh on the callback.
                updateAlarm(-1, hour, minutes, week, msgDetail, zgRingSetting, 1, null);
            }
        } else if (type == 7) {
            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                updateAlarm(-1, hour, minutes, week, msgDetail, zgRingSetting, 1, null);
            }
        } else if (type == 2) {
            // The Alarm2Setting here has no id argument; the repeat string comes from
            // getRepertAlarmStatus, and both listeners only log.
            VPOperateManager.getMangerInstance(context).addAlarm2(new IBleWriteResponse() {
                @Override
                public void onResponse(int i) {
                    MyLogger.println("H band Add alarm api onResponse" + i);
                }
            }, new IAlarm2DataListListener() {
                @Override
                public void onAlarmDataChangeListListener(AlarmData2 alarmData2) {
                    MyLogger.println("H band Add alarm api onAlarmDataChangeListListener" + alarmData2.getAlarm2SettingList().toString());
                }
            }, new Alarm2Setting(hour, minutes, getRepertAlarmStatus(week), 1, "0000-00-00", true));
        } else if (type == 3) {
            if (mBleService != null) {
                // Slot 0 is the enabled flag, set to true, and the weekdays fill slots 1 to 7; a
                // week longer than seven entries makes arraycopy throw IndexOutOfBoundsException.
                boolean weekBucket[] = new boolean[8];
                weekBucket[0] = true;
                System.arraycopy(week, 0, weekBucket, 1, week.length);
                // addAlarmData receives the current stored list and the new AlarmInfo, and the
                // list it returns is what gets saved; the id argument of creatAlarm plays no part
                // for type 3.
                ArrayList<AlarmInfo> alarmInfoArrayList = mBleService.addAlarmData(mBleService.getAlarmData(), new AlarmInfo(hour, minutes, mBleService.getCheckInt(weekBucket)));
                mBleService.saveAlarmData(alarmInfoArrayList);
                if (null != alarmInfoArrayList && alarmInfoArrayList.size() > 0) {
                    for (int i = 0; i < alarmInfoArrayList.size(); i++) {
                        MyLogger.println("creatAlarm" + " AlarmInfoList " + alarmInfoArrayList.get(i).toString());
                    }
                } else {
                    MyLogger.println("creatAlarm" + " AlarmInfoList " + "else case");
                }
            }
        } else if (type == 4) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minutes);
            int alarmId = 0;
            // New ids are the row count plus one: with two stored rows the new alarm gets id 3.
            if (id < 0) {
                alarmId = dbimple.getAllDataAlarm().size() + 1;
            } else {
                alarmId = id;
                MyLogger.println("AlarmActivity.setOnWristDevice" + " Create Old : " + id + "======" + getNewWeekRepeat(week));
            }
            // Bold devices get the alarm through updateAlarmAndSchedule, which also saves a
            // TB_Alarmstatue row; other devices get a direct writeAlarmClock call with the same
            // week byte.
            if (fitSharedData.isBoldDevice()) {
                updateAlarmAndSchedule(FacebookSdk.getApplicationContext(), alarmId, hour, minutes, msgDetail, getNewWeekRepeat(week), zgRingSetting);
            } else {
                MyLogger.println("AlarmActivity.setOnWristDevice" + " slim or drive updateAlarm" + " 1= New : " + alarmId + "==" + getNewWeekRepeat(week) + "=====" + hour + "===" + minutes + "===" + zgRingSetting);
                SuperBleSDK.getSDKSendBluetoothCmdImpl(FacebookSdk.getApplicationContext()).writeAlarmClock(FacebookSdk.getApplicationContext(), alarmId, getNewWeekRepeat(week), hour, minutes, zgRingSetting);
            }
            AppPreference appPreference1 = AppPreference.getInstance(context);
            StringBuilder stringBuilder = new StringBuilder("");
            // Record layout is on, millis, id, week byte, text, ring. Example for id 3 with only
            // index 0 repeating: "true#millis#3#-64#msgDetail#zgRingSetting"; getAlarm and
            // updateAlarm split it on '#' and read the fields by position.
            stringBuilder
                    .append("true")
                    .append("#")
                    .append(calendar.getTimeInMillis())
                    .append("#")
                    .append(String.valueOf(alarmId))
                    .append("#")
                    .append(String.valueOf(getNewWeekRepeat(week)))
                    .append("#")
                    .append(String.valueOf(msgDetail))
                    .append("#")
                    .append(String.valueOf(zgRingSetting));
            appPreference1.setAlarmDetail(alarmId, stringBuilder.toString());
            AlarmEntity alarmEntity = new AlarmEntity();
            alarmEntity.setAlarm(stringBuilder.toString());
            alarmEntity.setAlarmId(alarmId);
            // The same string is kept twice, in AppPreference under the id and as an AlarmEntity
            // row; the type 4 readers in this class read only the database copy.
            dbimple.insertAlarmData(alarmEntity);

        } else if (type == 5) {
            // The id goes to the band as passed in, and the repeat is packed by
            // setRepeatModeC500Space.
            CRPAlarmClockInfo alarmClockInfo = new CRPAlarmClockInfo();
            alarmClockInfo.setHour(hour);
            alarmClockInfo.setDate(new Date());
            alarmClockInfo.setEnable(true);
            alarmClockInfo.setMinute(minutes);
            alarmClockInfo.setRepeatMode(setRepeatModeC500Space(week));
            alarmClockInfo.setId(id);
            ApiManager.getInstance().setAlarm(alarmClockInfo);

        } else if (type == 6) {
            // Type 6 keeps both forms of the repeat: field 3 is the '0'/'1' string read back by
            // getAlarm, and field 4 the bit mask that getRunWXAlarmList sends. Example: days at
            // indexes 0 and 2 give "1010000" and 2 | 8 = 10.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minutes);
            int alarmId = 0;
            if (id < 0) {
                alarmId = dbimple.getAllDataAlarm().size() + 1;
            } else {
                alarmId = id;
                MyLogger.println("AlarmActivity.setOnWristDevice" + " changing old : " + id + "======" + getNewWeekRepeat(week));
            }
            AppPreference appPreference1 = AppPreference.getInstance(context);
            StringBuilder stringBuilder = new StringBuilder("");
            stringBuilder
                    .append("true")
                    .append("#")
                    .append(calendar.getTimeInMillis())
                    .append("#")
                    .append(String.valueOf(alarmId))
                    .append("#")
                    .append(getRunWXRepeatAlarmString(week))
                    .append("#")
                    .append(getRunWXRepeatAlarm(week))
                    .append("#")
                    .append(String.valueOf(zgRingSetting));
            appPreference1.setAlarmDetail(alarmId, stringBuilder.toString());
            AlarmEntity alarmEntity = new AlarmEntity();
            alarmEntity.setAlarm(stringBuilder.toString());
            alarmEntity.setAlarmId(alarmId);
            dbimple.insertAlarmData(alarmEntity);
            MyLogger.println("callled for command_a2d_setPersonal_pack");
            // Called after the insert; getRunWXAlarmList re-reads the store and the band gets the
            // whole list, padded to four entries, together with the profile map from setPersnal.
            WDBCommandManager.getInstance().command_a2d_setPersonal_pack(getRunWXAlarmList(), setPersnal("creatAlarm"));
        }
    }
    /**
     * Builds the type 6 mask: index i sets bit i + 1, so index 0 is 2 and index 6 is 128, and bit
     * 0 is never used. [T,F,T,F,F,F,F] gives 2 | 8 = 10; a week longer than seven throws
     * ArrayIndexOutOfBoundsException.
     */
    private int getRunWXRepeatAlarm(boolean[] week) {
        int[] bits= new int[]{ 2, 4, 8, 16, 32, 64, 128};
        int val = 0;
        for (int i = 0; i < week.length; i++) {
            if (week[i]) {
                val |= bits[i];
            }
        }
        return val;
    }
    /**
     * One character per entry, '1' for true and '0' for false, in array order; getWeekReptRuNWx3
     * decodes it.
     */
    private String getRunWXRepeatAlarmString(boolean[] week) {
        String data = "";
        for (int i = 0; i < week.length; i++) {
            if (week[i]) {
                data = data+ "1";
            } else {
                data = data+"0";
            }
        }
        return data;
    }

    /**
     * Packs the week for the CRP band: indexes 0 to 5 add 2, 4, 8, 16, 32 and 64, and index 6 adds
     * 1. Example: [T,F,F,F,F,F,T] gives 2 + 1 = 3. getSelectedDaysC500Space reverses this mapping;
     * entries past index 6 are ignored.
     */
    private int setRepeatModeC500Space(boolean[] REPEAT_MODE) {
        int alarmNum1 = 0;
        for (int i = 0; i < REPEAT_MODE.length; i++) {
            switch (i) {
                case 0:
                    if (REPEAT_MODE[i]) {
                        alarmNum1 += 2;
                    }
                    break;
                case 1:
                    if (REPEAT_MODE[i]) {
                        alarmNum1 += 4;
                    }
                    break;
                case 2:
                    if (REPEAT_MODE[i]) {
                        alarmNum1 += 8;
                    }
                    break;
                case 3:
                    if (REPEAT_MODE[i]) {
                        alarmNum1 += 16;
                    }
                    break;
                case 4:
                    if (REPEAT_MODE[i]) {
                        alarmNum1 += 32;
                    }
                    break;
                case 5:
                    if (REPEAT_MODE[i]) {
                        alarmNum1 += 64;
                    }
                    break;
                case 6:
                    if (REPEAT_MODE[i]) {
                        alarmNum1 += 1;
                    }
                    break;
            }
        }
        return alarmNum1;
    }

    /**
     * Sends one alarm to a bold device. It first saves a TB_Alarmstatue through addAlarm, with the
     * ring setting as both text and reminder and 10 for zg_mode and zg_number, then reads hour,
     * minute, week and text back from that row into a ZGAlarmClockBean and sends it with an empty
     * schedule list.
     */
    public void updateAlarmAndSchedule(Context context, int id, int hour, int minutes, String msgDetail, byte week, String zgRingSetting) {
        List<ZGAlarmClockScheduleHandler.ZGAlarmClockBean> alarmList = new ArrayList<>();
        TB_Alarmstatue alarm2 = addAlarm(id, week, hour, minutes, zgRingSetting, zgRingSetting, 10, 10);
        List<ZGAlarmClockScheduleHandler.ZGAlarmClockBean> alarmList1 = alarmList;
        ZGAlarmClockScheduleHandler.ZGAlarmClockBean zGAlarmClockBean = new ZGAlarmClockScheduleHandler.ZGAlarmClockBean();
        zGAlarmClockBean.alarmHour = alarm2.getAc_Hour();
        zGAlarmClockBean.alarmMinute = alarm2.getAc_Minute();
        String alarmStatus = "00000000";
        zGAlarmClockBean.alarmRingSetting = ZGAlarmClockScheduleHandler.getMode(alarm2.getZg_mode(), alarm2.getZg_number());
        KLog.e("alarm  " + alarm2);
        // addAlarm sets OpenState to 1, so for a row built there the week pattern comes from
        // Ac_Conf and the "00000000" start value is replaced.
        if (alarm2.getOpenState() != 0) {
            // Ac_Conf holds the week byte from getNewWeekRepeat as an int, possibly negative; the
            // byte cast restores the bit pattern, for example -64 back to 0xC0.
            alarmStatus = getWeekRepeatByPelmenex((byte) alarm2.getAc_Conf());
        }
        // The eight-character pattern is read as a binary number: "10000010" is 128 + 2 = 130, and
        // a full week "11111111" is 255.
        zGAlarmClockBean.alarmSet = Integer.parseInt(alarmStatus, 2);
        byte b1[] = new byte[1];
        b1[0] = (byte) zGAlarmClockBean.alarmSet;
        KLog.e("weekRepeatByPelmenex1 " + alarmStatus + " " + ByteUtil.bytesToString1(b1));
        zGAlarmClockBean.text = alarm2.getAc_String();
        alarmList1.add(zGAlarmClockBean);
        KLog.e("alram1s  " + alarmList1.toString());
        ArrayList arrayList = new ArrayList();
        SuperBleSDK.getSDKSendBluetoothCmdImpl(FacebookSdk.getApplicationContext()).setAlarmClockAndSchedule(BleApplication.getInstance(), alarmList1, arrayList);
    }

    /**
     * Maps the week byte onto an eight-character pattern: position 0 is set for any non-zero byte,
     * positions 1 to 6 follow bits 0x02 to 0x40, and position 7 follows bit 0x01; bit 0x80 itself
     * is not read. Example: 0xC0 sets positions 0 and 6, giving "10000010", and a zero byte gives
     * "10000000".
     */
    public static String getWeekRepeatByPelmenex(byte mode) {
        int[] i = new int[8];
        if (mode == 0) {
            return "10000000";
        }
        i[0] = 1;
        updateWeeksValue(i, mode, (byte) 2, 1);
        updateWeeksValue(i, mode, (byte) 4, 2);
        updateWeeksValue(i, mode, (byte) 8, 3);
        updateWeeksValue(i, mode, (byte) 16, 4);
        updateWeeksValue(i, mode, (byte) 32, 5);
        updateWeeksValue(i, mode, (byte) 64, 6);
        updateWeeksValue(i, mode, (byte) 1, 7);
        KLog.e("getWeekRepeatByPelmenex " + Arrays.toString(i));
        StringBuilder stringBuilder = new StringBuilder();
        for (int u : i) {
            stringBuilder.append(u);
        }
        return stringBuilder.toString();
    }


    /**
     * Sets i[u] when the bit is present; both bytes widen to int, and since each mask passed is
     * positive the AND is positive exactly when the bit is set, even for a negative mode.
     */
    private static void updateWeeksValue(int[] i, byte mode, byte week, int u) {
        if ((mode & week) > 0) {
            i[u] = 1;
        }
    }

    /**
     * Encodes a week for the veepoo and valbelia bands: the array is reversed, then written as
     * seven '1'/'0' characters. Example: only index 0 true gives "0000001". The week must hold at
     * least seven entries.
     */
    private String getRepertAlarmStatus(boolean[] week) {
        String ret = "";
        boolean final_reverese_array[] = new boolean[week.length];
        for (int i1 = 0; i1 < week.length; i1++) {
            final_reverese_array[i1] = week[week.length - 1 - i1];
        }
        for (int i = 0; i < 7; i++) {
            switch (i) {
                case 0:
                    if (final_reverese_array[i]) {
                        ret = ret + "1";
                    } else {
                        ret = ret + "0";
                    }
                    break;
                case 1:
                    if (final_reverese_array[i]) {
                        ret = ret + "1";
                    } else {
                        ret = ret + "0";
                    }

                    break;
                case 2:
                    if (final_reverese_array[i]) {
                        ret = ret + "1";
                    } else {
                        ret = ret + "0";
                    }

                    break;
                case 3:
                    if (final_reverese_array[i]) {
                        ret = ret + "1";
                    } else {
                        ret = ret + "0";
                    }

                    break;
                case 4:
                    if (final_reverese_array[i]) {
                        ret = ret + "1";
                    } else {
                        ret = ret + "0";
                    }

                    break;
                case 5:
                    if (final_reverese_array[i]) {
                        ret = ret + "1";
                    } else {
                        ret = ret + "0";
                    }

                    break;
                case 6:
                    if (final_reverese_array[i]) {
                        ret = ret + "1";
                    } else {
                        ret = ret + "0";
                    }

                    break;
            }
        }
        MyLogger.println("Synergy repeat alarm string value " + ret);
        Utility.writeSwimFLogs("Synergy repeat alarm string value    " + ret);
        return ret;
    }

    /**
     * Index constants used as switch labels in getRepeatForSynergyAlarmStatus; index 0 carries the
     * name sunday.
     */
    private interface Synergy_Alarm_Repeat {
        int sunday = 0;
        int monday = 1;
        int tuesday = 2;
        int wednessday = 3;
        int thursday = 4;
        int friday = 5;
        int saturday = 6;
    }

    /**
     * Writes the week as seven '1'/'0' characters in array order, without the reversal
     * getRepertAlarmStatus applies: only index 0 true gives "1000000". The copy into w2 leaves the
     * caller's array untouched, and the week must hold at least seven entries.
     */
    private String getRepeatForSynergyAlarmStatus(boolean[] week) {
        String ret = "";
        boolean w2[] = new boolean[week.length];
        for (int i1 = 0; i1 < week.length; i1++) {
            w2[i1] = week[i1];
        }
        for (int i = 0; i < 7; i++) {
            switch (i) {
                case Synergy_Alarm_Repeat.sunday:
                    if (w2[Synergy_Alarm_Repeat.sunday])
                        ret = ret + "1";
                    else
                        ret = ret + "0";

                    break;
                case Synergy_Alarm_Repeat.monday:
                    if (w2[Synergy_Alarm_Repeat.monday])
                        ret = ret + "1";
                    else
                        ret = ret + "0";

                    break;
                case Synergy_Alarm_Repeat.tuesday:
                    if (w2[Synergy_Alarm_Repeat.tuesday])
                        ret = ret + "1";
                    else
                        ret = ret + "0";

                    break;
                case Synergy_Alarm_Repeat.wednessday:
                    if (w2[Synergy_Alarm_Repeat.wednessday])
                        ret = ret + "1";
                    else
                        ret = ret + "0";

                    break;
                case Synergy_Alarm_Repeat.thursday:
                    if (w2[Synergy_Alarm_Repeat.thursday])
                        ret = ret + "1";
                    else
                        ret = ret + "0";

                    break;
                case Synergy_Alarm_Repeat.friday:
                    if (w2[Synergy_Alarm_Repeat.friday])
                        ret = ret + "1";
                    else
                        ret = ret + "0";
                    break;
                case Synergy_Alarm_Repeat.saturday:
                    if (w2[Synergy_Alarm_Repeat.saturday])
                        ret = ret + "1";
                    else
                        ret = ret + "0";
                    break;
            }
        }
        MyLogger.println("Synergy repeat alarm string value " + ret);
        Utility.writeSwimFLogs("Synergy getRepeatForSynergyAlarmStatus    " + ret);
        return ret;
    }

    /**
     * Turns one alarm on or off and returns a result only for type 0, where the updated ido Alarm
     * list comes back as objects; every other branch returns null. Types 0, 2, 3, 4 and 6 find the
     * alarm by its id, while types 1, 7 and 5 treat id as a position in list.
     */
    public List<Object> updateAlarm(int id, boolean isOn_Off, ArrayList<AlarmApp> list) {
        AppPreference appPreference = AppPreference.getInstance(context);
        if (type == 0) {
            MyLogger.println("AlarmActivity.setOnWristDevice" + ">>>>>>>>>" + "1234" + " =2== " + id + "===========");
            // The list from LocalDataManager is iterated with no null fallback, so it must not be
            // null here; the whole list, changed or not, is then sent with BLEManager.setAlarm.
            List<Alarm> alarmList = LocalDataManager.getAlarm();
            for (Alarm val : alarmList) {
                MyLogger.println("AlarmActivity.setOnWristDevice" + " check list size main alarm " + val.toString() + "\t\t" + isOn_Off);
                if (val.getAlarmId() == id) {
                    MyLogger.println("AlarmActivity.setOnWristDevice" + " check list size main alarm inner" + val.toString());
                    val.setOn_off(isOn_Off);
                    MyLogger.println("AlarmActivity.setOnWristDevice" + " check list size main alarm inner aftre" + val.toString());
                    break;
                }
            }
            BLEManager.setAlarm(alarmList);
            MyLogger.println("AlarmActivity.setOnWristDevice" + ">>>>>>>>>" + "1234" + " ==1== " + id + "======" + appPreference.getAlarms());
            ArrayList<Object> objectArrayList = new ArrayList<Object>();
            objectArrayList.addAll(alarmList);
            return objectArrayList;
        } else if (type == 1) {
            // Only in connect state 3; otherwise the branch stores and sends nothing and the
            // method returns null.
            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                ArrayList<HashMap<String, Object>> isIntegerArrayList = new ArrayList<>();
                Calendar calendar = Calendar.getInstance();
                // The stored record uses a fixed 10:12 time; the alarm's own hour and minute go
                // into fields 3 and 4, taken from list[id], so id must be a valid position in
                // list.
                calendar.set(Calendar.HOUR_OF_DAY, 10);
                calendar.set(Calendar.MINUTE, 12);
                int alarmId = 0;
                if (id < 0) {
                    alarmId = appPreference.getNewAlarmId();
                } else {
                    appPreference.getNewAlarmId();
                    MyLogger.println("AlarmActivity.setOnWristDevice" + " changing old : " + id);
                    alarmId = id;
                }

                MyLogger.println("AlarmActivity.setOnWristDevice" + ">>>>>>>>>" + "1234" + " ==1= " + alarmId);
                MyLogger.println("AlarmActivity.setOnWristDevice" + ">>>>>>>>>" + "1234" + " ==01== " + alarmId + "======" + appPreference.getAlarms());
                appPreference.setAlarmDetail(alarmId, true + "#" + calendar.getTimeInMillis() + "#" + String.valueOf(alarmId) + "#" + String.valueOf(list.get(id).getAlarmHour()) + "#" + String.valueOf(list.get(id).getAlarmMinute()) + "#" + "fdfdf");
                MyLogger.println("AlarmActivity.setOnWristDevice" + ">>>>>>>>>" + "1234" + " ==02== " + alarmId + "======" + appPreference.getAlarms());
                // Rebuilds the band's whole alarm list by position: the entry at index alarmId
                // gets the new flag with list[id]'s time and days, and every other entry keeps its
                // own on/off. Days are in array order from getRepeatForSynergyAlarmStatus.
                // Example: three alarms, id 1, switched off: entries 0 and 2 unchanged, entry 1
                // sent disabled.
                if (list.size() > 0 && list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        Utility.writeSwimFLogs("getAllAlarm setReminder" + "   " + isOn_Off + " == " + alarmId + "====" + i + "====" + String.valueOf(list.get(i)));
                        if (alarmId == i) {
                            HashMap<String, Object> isIntegerHashMap = new HashMap<>();
                            isIntegerHashMap.put("enable", isOn_Off);
                            isIntegerHashMap.put("hour", list.get(id).getAlarmHour());
                            isIntegerHashMap.put("minute", list.get(id).getAlarmMinute());
                            isIntegerHashMap.put("repeat", getRepeatForSynergyAlarmStatus(list.get(id).getWeekRepeat()));
                            isIntegerHashMap.put("type", 0);
                            isIntegerArrayList.add(isIntegerHashMap);
                        } else {
                            if (alarmId != -1) {
                                HashMap<String, Object> isIntegerHashMap = new HashMap<>();
                                isIntegerHashMap.put("enable", list.get(i).getOn_off());
                                isIntegerHashMap.put("hour", list.get(i).getAlarmHour());
                                isIntegerHashMap.put("minute", list.get(i).getAlarmMinute());
                                isIntegerHashMap.put("repeat", getRepeatForSynergyAlarmStatus(list.get(i).getWeekRepeat()));
                                isIntegerHashMap.put("type", 0);
                                isIntegerArrayList.add(isIntegerHashMap);
                            }
                        }
                    }
                    Utility.writeSwimFLogs("getAllAlarm" + " updateAlarm " + isIntegerArrayList.toString());
                }
                byte[] setAlarm = BLEBluetoothManager.BLE_COMMAND_a2d_setAlarmClock_pack(isIntegerArrayList);
                if (setAlarm != null) {
                    KCTBluetoothManager.getInstance().sendCommand_a2d(setAlarm);
                    MyLogger.println("SYNERGYBAND" + ">>>>>>>>>>" + "bandcheck" + ">>process>>>> clock_pack3 " + "");
                    // A sticky SynergyOnOffStatus is posted only when a packet was built and sent.
                    EventBus.getDefault().postSticky(new SynergyOnOffStatus());
                }
            }
        } else if (type == 7) {
            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                ArrayList<HashMap<String, Object>> isIntegerArrayList = new ArrayList<>();
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 10);
                calendar.set(Calendar.MINUTE, 12);
                int alarmId = 0;

                if (id < 0) {
                    alarmId = appPreference.getNewAlarmId();
                } else {
                    appPreference.getNewAlarmId();
                    MyLogger.println("AlarmActivity.setOnWristDevice" + " changing old : " + id);
                    alarmId = id;
                }
                MyLogger.println("AlarmActivity.setOnWristDevice" + ">>>>>>>>>" + "1234" + " ==1= " + alarmId);
                MyLogger.println("AlarmActivity.setOnWristDevice" + ">>>>>>>>>" + "1234" + " ==01== " + alarmId + "======" + appPreference.getAlarms());
                appPreference.setAlarmDetail(alarmId, true + "#" + calendar.getTimeInMillis() + "#" + String.valueOf(alarmId) + "#" + String.valueOf(list.get(id).getAlarmHour()) + "#" + String.valueOf(list.get(id).getAlarmMinute()) + "#" + "fdfdf");
                MyLogger.println("AlarmActivity.setOnWristDevice" + ">>>>>>>>>" + "1234" + " ==02== " + alarmId + "======" + appPreference.getAlarms());

                if (list.size() > 0 && list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        Utility.writeSwimFLogs("getAllAlarm setReminder" + "   " + isOn_Off + " == " + alarmId + "====" + i + "====" + String.valueOf(list.get(i)));
                        if (alarmId == i) {
                            HashMap<String, Object> isIntegerHashMap = new HashMap<>();
                            isIntegerHashMap.put("enable", isOn_Off);
                            isIntegerHashMap.put("hour", list.get(id).getAlarmHour());
                            isIntegerHashMap.put("minute", list.get(id).getAlarmMinute());
                            isIntegerHashMap.put("repeat", getRepeatForSynergyAlarmStatus(list.get(id).getWeekRepeat()));
                            isIntegerHashMap.put("type", 0);
                            isIntegerArrayList.add(isIntegerHashMap);
                        } else {
                            if (alarmId != -1) {
                                HashMap<String, Object> isIntegerHashMap = new HashMap<>();
                                isIntegerHashMap.put("enable", list.get(i).getOn_off());
                                isIntegerHashMap.put("hour", list.get(i).getAlarmHour());
                                isIntegerHashMap.put("minute", list.get(i).getAlarmMinute());
                                isIntegerHashMap.put("repeat", getRepeatForSynergyAlarmStatus(list.get(i).getWeekRepeat()));
                                isIntegerHashMap.put("type", 0);
                                isIntegerArrayList.add(isIntegerHashMap);
                            }
                        }
                    }
                    Utility.writeSwimFLogs("getAllAlarm" + " updateAlarm " + isIntegerArrayList.toString());
                }
                byte[] setAlarm = BLEBluetoothManager.BLE_COMMAND_a2d_setAlarmClock_pack(isIntegerArrayList);
                if (setAlarm != null) {
                    KCTBluetoothManager.getInstance().sendCommand_a2d(setAlarm);
                    MyLogger.println("SYNERGYBAND" + ">>>>>>>>>>" + "bandcheck" + ">>process>>>> clock_pack3 " + "");
                    EventBus.getDefault().postSticky(new SynergyOnOffStatus());
                }
            }
        } else if (type == 2) {
            // Only the first AlarmApp whose alarm id equals id is modified; its stored time and
            // days are resent with the new flag, and no match means no band call.
            for (int i = 0; i < list.size(); i++) {
                MyLogger.println("AlarmActivity.setOnWristDevice" + " check list size main alarm " + list.get(i).toString() + "\t\t" + isOn_Off);
                if (id == list.get(i).getAlarmId()) {
                    VPOperateManager.getMangerInstance(context).modifyAlarm2(new IBleWriteResponse() {
                        @Override
                        public void onResponse(int i) {
                            MyLogger.println("H band modify alarm api onResponse" + " " + i);
                        }
                    }, new IAlarm2DataListListener() {
                        @Override
                        public void onAlarmDataChangeListListener(AlarmData2 alarmData2) {
                            MyLogger.println("H band modify alarm api onAlarmDataChangeListListener" + " " + alarmData2.getAlarm2SettingList().toString());

                        }
                    }, new Alarm2Setting(list.get(i).getAlarmId(),
                            list.get(i).getAlarmHour(), list.get(i).getAlarmMinute(), getRepertAlarmStatus(list.get(i).getWeekRepeat()),
                            1, "0000-00-00", isOn_Off));
                    break;
                }
            }
        } else if (type == 3) {

            // A missing service and an empty stored list both end in the log-only branch.
            ArrayList<AlarmInfo> alarmInfoArrayList = mBleService != null ? mBleService.getAlarmData() : null;
            if (null != alarmInfoArrayList && alarmInfoArrayList.size() > 0) {
                for (int i = 0; i < alarmInfoArrayList.size(); i++) {
                    if (id == alarmInfoArrayList.get(i).getAlarmId()) {
                        boolean[] CheckBooleanData = mBleService.getCheckBoolean((byte) alarmInfoArrayList.get(i).getAlarmtData());
                        // Element 0 of the unpacked array is the on/off flag, so only that
                        // changes; getCheckInt repacks it with the weekdays untouched, and
                        // updateAlarmData replaces index i before the list is saved.
                        CheckBooleanData[0] = isOn_Off;
                        mBleService.saveAlarmData(mBleService.updateAlarmData(alarmInfoArrayList, new AlarmInfo(alarmInfoArrayList.get(i).getAlarmId(), alarmInfoArrayList.get(i).getAlarmtHour(), alarmInfoArrayList.get(i).getAlarmtMin(), mBleService.getCheckInt(CheckBooleanData)), i));
                        MyLogger.println("update on-off " + isOn_Off + " AlarmInfoList " + mBleService.updateAlarmData(alarmInfoArrayList, new AlarmInfo(alarmInfoArrayList.get(i).getAlarmtHour(), alarmInfoArrayList.get(i).getAlarmtMin(), mBleService.getCheckInt(CheckBooleanData)), i).toString());
                    }
                }
            } else {
                MyLogger.println("update on-off" + " AlarmInfoList " + "else case");
            }

        } else if (type == 4) {
            // Type 4 toggles from the stored record, not from list: the record whose id matches is
            // parsed for its time and week byte, and the band is told to write or close that
            // alarm.
            ArrayList<AlarmEntity> list2 = dbimple.getAllDataAlarm();
            if (list2 != null && list2.size() > 0) {
                for (int i = 0; i < list2.size(); i++) {
                    if (list2.get(i).getAlarmId() == id) {
                        String[] singleReq = list2.get(i).getAlarm().split("#");
                        long l = Long.parseLong(singleReq[1]);
                        Calendar myAlarm = Calendar.getInstance();
                        myAlarm.setTimeInMillis(l);
                        int hour = myAlarm.get(Calendar.HOUR);
                        int min = myAlarm.get(Calendar.MINUTE);
                        int ampm = myAlarm.get(Calendar.AM_PM);
                        if (ampm == Calendar.PM) {
                            hour = hour + 12;
                        }
                        // Field 3 is the signed week byte text from getNewWeekRepeat, so "-64"
                        // becomes 0xC0 again.
                        byte week = (byte) Integer.parseInt(singleReq[3]);
                        MyLogger.println("AlarmEdit" + ">>>>>>" + "on/off" + ">2>" + id + "=====" + isOn_Off);
                        // Switching on resends the full alarm, through updateAlarmAndSchedule for
                        // bold devices and writeAlarmClock otherwise, with the stored text (field
                        // 4) and ring (field 5); switching off sends only closeAlarm for the id.
                        if (isOn_Off) {
                            if (fitSharedData.isBoldDevice()) {
                                updateAlarmAndSchedule(FacebookSdk.getApplicationContext(), list2.get(i).getAlarmId(), hour, min, singleReq[4], week, singleReq[5]);
                            } else {
                                SuperBleSDK.getSDKSendBluetoothCmdImpl(context.getApplicationContext()).writeAlarmClock(context.getApplicationContext(), id, week, hour, min, singleReq[5]);
                            }
                        } else
                            SuperBleSDK.getSDKSendBluetoothCmdImpl(context.getApplicationContext()).closeAlarm(id, context.getApplicationContext());
                        AppPreference appPreference1 = AppPreference.getInstance(context);
                        StringBuilder stringBuilder = new StringBuilder("");
                        // The record is rewritten with the new flag in field 0 and fields 2 to 5
                        // copied, so it needs six fields; myAlarm still holds the parsed millis,
                        // so the stored time is unchanged.
                        stringBuilder.append(String.valueOf(isOn_Off)).append("#")
                                .append(myAlarm.getTimeInMillis())
                                .append("#")
                                .append(singleReq[2])
                                .append("#")
                                .append(singleReq[3])
                                .append("#")
                                .append(singleReq[4])
                                .append("#")
                                .append(singleReq[5]);
                        appPreference1.setAlarmDetail(id, stringBuilder.toString());
                        AlarmEntity alarmEntity = new AlarmEntity();
                        alarmEntity.setAlarm(stringBuilder.toString());
                        alarmEntity.setAlarmId(id);
                        dbimple.insertAlarmData(alarmEntity);
                    }

                }
            }
        }  else if (type == 6) {
            // Type 6 rewrites only the matching record's flag; the band learns of it because the
            // whole list is resent below, which happens even when no record matches.
            ArrayList<AlarmEntity> list2 = dbimple.getAllDataAlarm();
            if (list2 != null && list2.size() > 0) {
                for (int i = 0; i < list2.size(); i++) {
                    if (list2.get(i).getAlarmId() == id) {
                        String[] singleReq = list2.get(i).getAlarm().split("#");
                        long l = Long.parseLong(singleReq[1]);
                        Calendar myAlarm = Calendar.getInstance();
                        myAlarm.setTimeInMillis(l);
                        int hour = myAlarm.get(Calendar.HOUR);
                        int min = myAlarm.get(Calendar.MINUTE);
                        int ampm = myAlarm.get(Calendar.AM_PM);
                        AppPreference appPreference1 = AppPreference.getInstance(context);
                        StringBuilder stringBuilder = new StringBuilder("");
                        stringBuilder.append(String.valueOf(isOn_Off)).append("#")
                                .append(myAlarm.getTimeInMillis())
                                .append("#")
                                .append(singleReq[2])
                                .append("#")
                                .append(singleReq[3])
                                .append("#")
                                .append(singleReq[4])
                                .append("#")
                                .append(singleReq[5]);
                        appPreference1.setAlarmDetail(id, stringBuilder.toString());
                        AlarmEntity alarmEntity = new AlarmEntity();
                        alarmEntity.setAlarm(stringBuilder.toString());
                        alarmEntity.setAlarmId(id);
                        dbimple.insertAlarmData(alarmEntity);
                    }
                }
            }
            MyLogger.println("callled for command_a2d_setPersonal_pack");
            WDBCommandManager.getInstance().command_a2d_setPersonal_pack(getRunWXAlarmList(), setPersnal("updateAlarm"));
        } else if (type == 5) {
            // Type 5 treats id as a position in list and sends that entry with the new flag, using
            // the entry's own alarm id as the CRP id; a position outside list sends nothing.
            for (int i = 0; i < list.size(); i++) {

                if (id == i) {

                    CRPAlarmClockInfo alarmClockInfo = new CRPAlarmClockInfo();
                    alarmClockInfo.setHour(list.get(i).getAlarmHour());
                    alarmClockInfo.setDate(new Date());
                    alarmClockInfo.setEnable(isOn_Off);
                    alarmClockInfo.setMinute(list.get(i).getAlarmMinute());
                    alarmClockInfo.setRepeatMode(setRepeatModeC500Space(list.get(i).getWeekRepeat()));
                    alarmClockInfo.setId(list.get(i).getAlarmId());
                    ApiManager.getInstance().setAlarm(alarmClockInfo);

                    MyLogger.println("AlarmActivity.setOnWristDevice" + " check list size main alarm MainValues====" + list.get(i).toString() + "\t\t" + isOn_Off + "=====" + setRepeatModeC500Space(list.get(i).getWeekRepeat()));
                    break;
                }
            }
        }
        return null;
    }

    /**
     * Saves an edited or new alarm and returns null for every type. A negative id means a new
     * alarm: types 0, 1 and 7 then draw an id from AppPreference, types 4 and 6 use row count plus
     * one, and types 3 and 5 hand off to creatAlarm. list is the caller's current alarm list,
     * needed by types 2 and 5 and by the position-based rebuild of types 1 and 7.
     */
    public List<Object> updateAlarm(int id, int hour, int minutes, boolean[] week, String msgDetail, String zgRingSetting, int position, ArrayList<AlarmApp> list) {
        AppPreference appPreference = AppPreference.getInstance(context);
        if (type == 0) {
            // A null list from LocalDataManager is replaced by an empty one, so the new alarm can
            // still be added and sent.
            List<Alarm> result = LocalDataManager.getAlarm();
            if (result == null) {
                result = new ArrayList<>();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minutes);
            MyLogger.println("AlarmActivity.setOnWristDevice" + " week " + position);
            int alarmId = 0;
            if (id < 0) {
                alarmId = appPreference.getNewAlarmId();
            } else {
                alarmId = id;
                appPreference.getNewAlarmId();
                MyLogger.println("AlarmActivity.setOnWristDevice" + " changing old : " + id);
            }
            // Matching uses the id argument rather than alarmId, so a call with a negative id
            // appends a new Alarm unless a stored alarm carries that same id; a match is edited in
            // place and switched on.
            boolean isNew = true;
            for (Alarm alarm1 : result) {
                if (alarm1.getAlarmId() == id) {
                    alarm1.setAlarmHour(hour);
                    alarm1.setAlarmMinute(minutes);
                    alarm1.setOn_off(true);
                    alarm1.setWeekRepeat(week);
                    isNew = false;
                    break;

                }
            }
            if (isNew) {
                Alarm alarm = new Alarm();
                alarm.setAlarmHour(hour);
                alarm.setAlarmMinute(minutes);
                alarm.setAlarmType(0);
                alarm.setAlarmId(alarmId);
                alarm.setOn_off(true);
                alarm.setWeekRepeat(week);
                result.add(alarm);
            }
            // The whole list goes to the band before the record is written; the record's week
            // field uses Arrays.toString as in creatAlarm.
            BLEManager.setAlarm(result);
            MyLogger.println("AlarmActivity.setOnWristDevice" + ">>>>>>>>>" + "1234" + " ==1== " + alarmId + "======" + appPreference.getAlarms());

            appPreference.setAlarmDetail(alarmId, true + "#" + calendar.getTimeInMillis() + "#" + String.valueOf(alarmId) + "#" + Arrays.toString(week) + "#" + msgDetail + "#" + zgRingSetting);
            MyLogger.println("AlarmActivity.setOnWristDevice" + ">>>>>>>>>" + "1234" + " ==2== " + alarmId + "======" + zgRingSetting);
            // refresh runs on the main looper 1000 * 5 = 5000 ms later, and only when a callback
            // exists.
            if (bandAlarmDataCallBack != null) {
                MyLogger.println("AlarmActivity.refresh" + " ccheck value >>>>>>>>>>>>>>>>>>> callback");
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bandAlarmDataCallBack.refresh();
                    }
                }, (1000 * 5));
            }
        } else if (type == 1) {

            // The week is reversed here and reversed again inside getRepertAlarmStatus, so the new
            // entry's repeat string ends up in plain array order, the same order
            // getRepeatForSynergyAlarmStatus gives the untouched entries. Example: only index 0
            // true gives "1000000" for both.
            boolean final_reverese_array[] = new boolean[week.length];
            for (int i1 = 0; i1 < week.length; i1++) {
                final_reverese_array[i1] = week[week.length - Integer.valueOf(i1) - 1];
            }
            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                ArrayList<HashMap<String, Object>> isIntegerArrayList = new ArrayList<>();
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minutes);
                int alarmId = 0;
                if (id < 0) {
                    alarmId = appPreference.getNewAlarmId();
                } else {
                    alarmId = id;
                    appPreference.getNewAlarmId();
                    MyLogger.println("AlarmActivity.setOnWristDevice" + " changing old : " + id);
                }
                MyLogger.println("AlarmActivity.setOnWristDevice" + ">>>>>>>>>" + "1234" + " ==1= " + alarmId);
                MyLogger.println("AlarmActivity.setOnWristDevice" + ">>>>>>>>>" + "1234" + " ==01== " + alarmId + "======" + appPreference.getAlarms());
                appPreference.setAlarmDetail(alarmId, true + "#" + calendar.getTimeInMillis() + "#" + String.valueOf(alarmId) + "#" + final_reverese_array + "#" + msgDetail + "#" + "fdfdf");
                MyLogger.println("AlarmActivity.setOnWristDevice" + ">>>>>>>>>" + "1234" + " ==02== " + alarmId + "======" + appPreference.getAlarms());

                // The list sent to the band is rebuilt by position. The entry whose index equals
                // id takes the new values; the others are copied from list with their own
                // on/off state. A null or empty list sends only the new alarm.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (id == i) {
                            HashMap<String, Object> isIntegerHashMap = new HashMap<>();
                            isIntegerHashMap.put("enable", true);
                            isIntegerHashMap.put("hour", hour);
                            isIntegerHashMap.put("minute", minutes);
                            isIntegerHashMap.put("repeat", getRepertAlarmStatus(final_reverese_array));
                            isIntegerHashMap.put("type", 0);
                            isIntegerArrayList.add(isIntegerHashMap);
                        } else {
                            if (alarmId != -1) {
                                HashMap<String, Object> isIntegerHashMap = new HashMap<>();
                                isIntegerHashMap.put("enable", list.get(i).getOn_off());
                                isIntegerHashMap.put("hour", list.get(i).getAlarmHour());
                                isIntegerHashMap.put("minute", list.get(i).getAlarmMinute());
                                isIntegerHashMap.put("repeat", getRepeatForSynergyAlarmStatus(list.get(i).getWeekRepeat()));
                                isIntegerHashMap.put("type", 0);
                                isIntegerArrayList.add(isIntegerHashMap);
                            }
                        }
                    }
                    // After the loop a negative id adds the new alarm at the end: two existing
                    // alarms and id -1 give a three-entry list. A non-negative id outside list's
                    // range replaces nothing and adds nothing.
                    if (id < 0) {
                        HashMap<String, Object> isIntegerHashMap = new HashMap<>();
                        isIntegerHashMap.put("enable", true);
                        isIntegerHashMap.put("hour", hour);
                        isIntegerHashMap.put("minute", minutes);
                        isIntegerHashMap.put("repeat", getRepertAlarmStatus(final_reverese_array));
                        isIntegerHashMap.put("type", 0);
                        isIntegerArrayList.add(isIntegerHashMap);
                    }

                } else {
                    HashMap<String, Object> isIntegerHashMap = new HashMap<>();
                    isIntegerHashMap.put("enable", true);
                    isIntegerHashMap.put("hour", hour);
                    isIntegerHashMap.put("minute", minutes);
                    isIntegerHashMap.put("repeat", getRepertAlarmStatus(final_reverese_array));
                    isIntegerHashMap.put("type", 0);
                    isIntegerArrayList.add(isIntegerHashMap);
                }
                // The packet builder may return null, in which case nothing is sent but refresh
                // below still runs.
                byte[] setAlarm = BLEBluetoothManager.BLE_COMMAND_a2d_setAlarmClock_pack(isIntegerArrayList);
                if (setAlarm != null) {
                    KCTBluetoothManager.getInstance().sendCommand_a2d(setAlarm);
                    MyLogger.println("SYNERGYBAND" + ">>>>>>>>>>" + "bandcheck" + ">>process>>>> clock_pack4 " + "");
                }

            }
            // Called whether or not the band was connected, so the callback must not be null.
            bandAlarmDataCallBack.refresh();
        } else if (type == 7) {

            // Same flow as type 1, step for step, including the double reversal of the week and
            // the rebuild by position.
            boolean final_reverese_array[] = new boolean[week.length];
            for (int i1 = 0; i1 < week.length; i1++) {
                final_reverese_array[i1] = week[week.length - Integer.valueOf(i1) - 1];
            }
            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                ArrayList<HashMap<String, Object>> isIntegerArrayList = new ArrayList<>();
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minutes);
                int alarmId = 0;

                if (id < 0) {
                    alarmId = appPreference.getNewAlarmId();
                } else {
                    alarmId = id;
                    appPreference.getNewAlarmId();
                    MyLogger.println("AlarmActivity.setOnWristDevice" + " changing old : " + id);
                }
                MyLogger.println("AlarmActivity.setOnWristDevice" + ">>>>>>>>>" + "1234" + " ==1= " + alarmId);
                MyLogger.println("AlarmActivity.setOnWristDevice" + ">>>>>>>>>" + "1234" + " ==01== " + alarmId + "======" + appPreference.getAlarms());
                appPreference.setAlarmDetail(alarmId, true + "#" + calendar.getTimeInMillis() + "#" + String.valueOf(alarmId) + "#" + final_reverese_array + "#" + msgDetail + "#" + "fdfdf");
                MyLogger.println("AlarmActivity.setOnWristDevice" + ">>>>>>>>>" + "1234" + " ==02== " + alarmId + "======" + appPreference.getAlarms());


                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (id == i) {
                            HashMap<String, Object> isIntegerHashMap = new HashMap<>();
                            isIntegerHashMap.put("enable", true);
                            isIntegerHashMap.put("hour", hour);
                            isIntegerHashMap.put("minute", minutes);
                            isIntegerHashMap.put("repeat", getRepertAlarmStatus(final_reverese_array));
                            isIntegerHashMap.put("type", 0);
                            isIntegerArrayList.add(isIntegerHashMap);
                        } else {
                            if (alarmId != -1) {
                                HashMap<String, Object> isIntegerHashMap = new HashMap<>();
                                isIntegerHashMap.put("enable", list.get(i).getOn_off());
                                isIntegerHashMap.put("hour", list.get(i).getAlarmHour());
                                isIntegerHashMap.put("minute", list.get(i).getAlarmMinute());
                                isIntegerHashMap.put("repeat", getRepeatForSynergyAlarmStatus(list.get(i).getWeekRepeat()));
                                isIntegerHashMap.put("type", 0);
                                isIntegerArrayList.add(isIntegerHashMap);
                            }
                        }
                    }
                    if (id < 0) {
                        HashMap<String, Object> isIntegerHashMap = new HashMap<>();
                        isIntegerHashMap.put("enable", true);
                        isIntegerHashMap.put("hour", hour);
                        isIntegerHashMap.put("minute", minutes);
                        isIntegerHashMap.put("repeat", getRepertAlarmStatus(final_reverese_array));
                        isIntegerHashMap.put("type", 0);
                        isIntegerArrayList.add(isIntegerHashMap);
                    }


                } else {
                    HashMap<String, Object> isIntegerHashMap = new HashMap<>();
                    isIntegerHashMap.put("enable", true);
                    isIntegerHashMap.put("hour", hour);
                    isIntegerHashMap.put("minute", minutes);
                    isIntegerHashMap.put("repeat", getRepertAlarmStatus(final_reverese_array));
                    isIntegerHashMap.put("type", 0);
                    isIntegerArrayList.add(isIntegerHashMap);
                }
                byte[] setAlarm = BLEBluetoothManager.BLE_COMMAND_a2d_setAlarmClock_pack(isIntegerArrayList);
                if (setAlarm != null) {
                    KCTBluetoothManager.getInstance().sendCommand_a2d(setAlarm);
                    MyLogger.println("SYNERGYBAND" + ">>>>>>>>>>" + "bandcheck" + ">>process>>>> clock_pack4 " + "");
                }

            }
            bandAlarmDataCallBack.refresh();
        } else if (type == 2) {
            // Edits in place when list holds an AlarmApp with this alarm id, otherwise adds a new
            // alarm; in both cases the listener calls refresh, so the callback must not be null
            // and list must not be null.
            boolean isNew = true;
            for (int i = 0; i < list.size(); i++) {
                if (id == list.get(i).getAlarmId()) {
                    isNew = false;
                    MyLogger.println("H band Add alarm api onResponse" + i);
                    MyLogger.println("H band modify alarm getRepertAlarmStatus" + getRepertAlarmStatus(week));
                    VPOperateManager.getMangerInstance(context).modifyAlarm2(new IBleWriteResponse() {
                        @Override
                        public void onResponse(int i) {

                        }
                    }, new IAlarm2DataListListener() {
                        @Override
                        public void onAlarmDataChangeListListener(AlarmData2 alarmData2) {
                            MyLogger.println("H band modify alarm api onAlarmDataChangeListListener" + " " + alarmData2.getAlarm2SettingList().toString());
                            bandAlarmDataCallBack.refresh();
                        }
                    }, new Alarm2Setting(id,
                            hour, minutes, getRepertAlarmStatus(week),
                            1, "0000-00-00", true));
                    break;
                }
            }
            if (isNew) {
                VPOperateManager.getMangerInstance(context).addAlarm2(new IBleWriteResponse() {
                    @Override
                    public void onResponse(int i) {
                        MyLogger.println("H band Add alarm api onResponse" + i);
                    }
                }, new IAlarm2DataListListener() {
                    @Override
                    public void onAlarmDataChangeListListener(AlarmData2 alarmData2) {
                        MyLogger.println("H band Add alarm api onAlarmDataChangeListListener" + alarmData2.getAlarm2SettingList().toString());
                        bandAlarmDataCallBack.refresh();
                    }
                }, new Alarm2Setting(hour, minutes, getRepertAlarmStatus(week), 1, "0000-00-00", true));
            }
        } else if (type == 3) {
            if (null != mBleService) {
                // A negative id becomes a creatAlarm call; the size passed as id has no effect for
                // type 3, which appends through addAlarmData.
                if (id < 0) {
                    creatAlarm(mBleService.getAlarmData().size(), hour, minutes, week, msgDetail, zgRingSetting);
                } else {


                    ArrayList<AlarmInfo> alarmInfoArrayList = mBleService.getAlarmData();

                    // The stored list is saved once unchanged, then saved again for each matching
                    // id with the replaced entry; the new AlarmInfo is built without an id and
                    // with slot 0 set to true, so an edit also switches the alarm on.
                    mBleService.saveAlarmData(alarmInfoArrayList);
                    if (null != alarmInfoArrayList && alarmInfoArrayList.size() > 0) {

                        for (int i = 0; i < alarmInfoArrayList.size(); i++) {
                            if (id == alarmInfoArrayList.get(i).getAlarmId()) {
                                // Same eight-slot layout as creatAlarm: slot 0 on, slots 1 to 7
                                // the weekdays.
                                boolean week2[] = new boolean[8];
                                week2[0] = true;
                                System.arraycopy(week, 0, week2, 1, week.length);
                                mBleService.saveAlarmData(mBleService.updateAlarmData(alarmInfoArrayList, new AlarmInfo(hour, minutes, mBleService.getCheckInt(week2)), i));
                                MyLogger.println("update" + " AlarmInfoList " + alarmInfoArrayList.get(i).toString());
                            }
                        }
                    } else {
                        MyLogger.println("creatAlarm" + " AlarmInfoList " + "else case");
                    }
                }
            }
        } else if (type == 4) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minutes);
            int alarmId = 0;
            // New ids follow the creatAlarm rule of row count plus one; an existing id keeps its
            // number, and the record written below carries the same six fields as creatAlarm's.
            if (id < 0) {
                alarmId = dbimple.getAllDataAlarm().size() + 1;
            } else {
                alarmId = id;
                MyLogger.println("AlarmActivity.setOnWristDevice" + " changing old : " + id);
            }
            if (fitSharedData.isBoldDevice()) {
                // The band gets the same getNewWeekRepeat(week) byte as the record saved below.
                updateAlarmAndSchedule(FacebookSdk.getApplicationContext(), alarmId, hour, minutes, msgDetail, getNewWeekRepeat(week), zgRingSetting);
                MyLogger.println("AlarmActivity.setOnWristDevice" + " slim or drive updateAlarm" + "==1= " + alarmId + "====" + week.toString() + "====" + getNewWeekRepeat(week));
            } else {
                MyLogger.println("AlarmActivity.setOnWristDevice" + " slim or drive updateAlarm" + " 2=" + alarmId + "====" + week.toString() + "====" + getNewWeekRepeat(week));
                SuperBleSDK.getSDKSendBluetoothCmdImpl(FacebookSdk.getApplicationContext()).writeAlarmClock(FacebookSdk.getApplicationContext(), alarmId, getNewWeekRepeat(week), hour, minutes, zgRingSetting);
            }
            AppPreference appPreference1 = AppPreference.getInstance(context);
            StringBuilder stringBuilder = new StringBuilder("");
            stringBuilder
                    .append("true")
                    .append("#")
                    .append(calendar.getTimeInMillis())
                    .append("#")
                    .append(String.valueOf(alarmId))
                    .append("#")
                    .append(String.valueOf(getNewWeekRepeat(week)))
                    .append("#")
                    .append(String.valueOf(msgDetail))
                    .append("#")
                    .append(String.valueOf(zgRingSetting));
            appPreference1.setAlarmDetail(alarmId, stringBuilder.toString());
            AlarmEntity alarmEntity = new AlarmEntity();
            alarmEntity.setAlarm(stringBuilder.toString());
            alarmEntity.setAlarmId(alarmId);
            dbimple.insertAlarmData(alarmEntity);
        } else if (type == 5) {
            // Type 5 edits by position in list. The CRP id is the position for 0 and 1 and is 2
            // for any higher position, within the limit of three from getMaxAlarm. A negative id
            // creates a new alarm with list.size() as its id, so two existing alarms give id 2.
            if (id >= 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (id == i) {
                        CRPAlarmClockInfo alarmClockInfo = new CRPAlarmClockInfo();
                        alarmClockInfo.setHour(hour);
                        alarmClockInfo.setDate(new Date());
                        alarmClockInfo.setEnable(true);
                        alarmClockInfo.setMinute(minutes);

                        MyLogger.println("Space>>>Alarm>>" + "1" + ">" + hour + "===" + minutes + "=====" + id + "=====" + list.get(i).getAlarmId());
                        if (id == 0) {
                            alarmClockInfo.setRepeatMode(setRepeatModeC500Space(week));
                            alarmClockInfo.setId(0);
                        } else if (id == 1) {
                            alarmClockInfo.setRepeatMode(setRepeatModeC500Space(week));
                            alarmClockInfo.setId(1);
                        } else {
                            alarmClockInfo.setRepeatMode(setRepeatModeC500Space(week));
                            alarmClockInfo.setId(2);
                        }
                        MyLogger.println("Space>>>Alarm>>" + "2" + ">" + alarmClockInfo.getHour() + "===" + alarmClockInfo.getMinute() + "=====" + alarmClockInfo.getId() + "=====" + list.get(i).getAlarmId());
                        ApiManager.getInstance().setAlarm(alarmClockInfo);
                        break;
                    }
                }
            } else {
                creatAlarm(list.size(), hour, minutes, week, msgDetail, zgRingSetting);
            }
        } else if (type == 6) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minutes);
            int alarmId = 0;
            if (id < 0) {
                alarmId = dbimple.getAllDataAlarm().size() + 1;
            } else {
                alarmId = id;
                MyLogger.println("AlarmActivity.setOnWristDevice" + " changing old : " + id + "======" + getNewWeekRepeat(week));
            }
            // modes is the bit mask from getRunWXRepeatAlarm and goes into field 4, which
            // getRunWXAlarmList sends as repeat; field 3 holds the string that getAlarm decodes.
            int modes = getRunWXRepeatAlarm(week);
            AppPreference appPreference1 = AppPreference.getInstance(context);
            StringBuilder stringBuilder = new StringBuilder("");
            stringBuilder
                    .append("true")
                    .append("#")
                    .append(calendar.getTimeInMillis())
                    .append("#")
                    .append(String.valueOf(alarmId))
                    .append("#")
                    .append(getRunWXRepeatAlarmString(week))
                    .append("#")
                    .append(String.valueOf(modes))
                    .append("#")
                    .append(String.valueOf(zgRingSetting));
            appPreference1.setAlarmDetail(alarmId, stringBuilder.toString());
            AlarmEntity alarmEntity = new AlarmEntity();
            alarmEntity.setAlarm(stringBuilder.toString());
            alarmEntity.setAlarmId(alarmId);
            dbimple.insertAlarmData(alarmEntity);
            MyLogger.println("callled for command_a2d_setPersonal_pack");
            // Resends the whole padded list with the profile, tagged "updateAlarm2" in the log.
            WDBCommandManager.getInstance().command_a2d_setPersonal_pack(getRunWXAlarmList(), setPersnal("updateAlarm2"));

        }
        return null;
    }

    /**
     * Builds the profile map sent with type 6 alarm lists: gender is 1 when the stored gender
     * equals "Male" ignoring case and 0 otherwise, height and ideal weight are cut to whole
     * numbers by the int cast (172.9 gives 172), and age is passed as stored.
     */
    private HashMap<String, Integer> setPersnal(String from){
        MyLogger.println("FirmWare<<<<<<<"+"setPersnal>>>"+from);
        HashMap<String, Integer> personal=new HashMap<>();
        int height = (int) UserDetailEntity.getInstance(context).getHeight();
        MyLogger.println("FirmWare<<<<<<<"+"Height>>>"+height);
        personal.put("gender", (UserDetailEntity.getInstance(context).getGender().equalsIgnoreCase("Male"))?1:0);
        personal.put("age", detailEntity.getAge());
        personal.put("heigth", height);
        personal.put("weight", (int) detailEntity.getIdealWeight());
        return personal;
    }

    /**
     * Converts each stored type 6 record into the map form the WDB command takes: enable from
     * field 0, a 24-hour hour and the minute from the millis, interval 0, and repeat from field 4,
     * the bit mask, as a String.
     */
    private ArrayList<HashMap<String, Object>> getRunWXAlarmList() {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        ArrayList<AlarmEntity> alarmentity = dbimple.getAllDataAlarm();
        for (int i = 0; i < alarmentity.size(); i++) {
            HashMap<String, Object> map = new HashMap<>();
            String[] singleReq = alarmentity.get(i).getAlarm().split("#");
            if (singleReq[0].equals("true")) {
                map.put("enable", true);
            } else {
                map.put("enable", false);
            }
            long l = Long.parseLong(singleReq[1]);
            Calendar myAlarm = Calendar.getInstance();
            myAlarm.setTimeInMillis(l);
            int hour = myAlarm.get(Calendar.HOUR);
            int min = myAlarm.get(Calendar.MINUTE);
            int ampm = myAlarm.get(Calendar.AM_PM);
            if (ampm == Calendar.PM) {
                hour = hour + 12;
            }

            map.put("hour", hour);
            map.put("minute", min);
            map.put("interval", 0);
            map.put("repeat", singleReq[4]);
            list.add(map);
        }
        // Pads the list up to four entries with disabled placeholders whose hour, minute and
        // repeat all equal their index: with one record, entries 1, 2 and 3 are added, the last
        // being 3:03 with repeat 3. Five or more records are sent as they are. Placeholder repeat
        // values are Integers, while real ones are Strings.
        for (int i = list.size(); i < 4; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("enable", false);
            map.put("hour", i);
            map.put("minute", i);
            map.put("interval", 0);
            map.put("repeat", i);
            list.add(map);
        }
        return list;
    }

    /**
     * Decodes the week byte from getNewWeekRepeat: bit 6 (0x40) gives index 0 down to bit 0 (0x01)
     * at index 6, and bit 7 is ignored. Example: 0xD0 sets indexes 0 and 2.
     */
    public boolean[] getWeekReptArr(byte data) {
        StringBuilder weekrept = new StringBuilder();
        boolean[] mrepet = {false, false, false, false, false, false, false};
        if ((data & (1 << 6)) != 0) {
            mrepet[0] = true;
        }
        if ((data & (1 << 5)) != 0) {
            mrepet[1] = true;
        }
        if ((data & (1 << 4)) != 0) {
            mrepet[2] = true;
        }
        if ((data & (1 << 3)) != 0) {
            mrepet[3] = true;
        }
        if ((data & (1 << 2)) != 0) {
            mrepet[4] = true;
        }
        if ((data & (1 << 1)) != 0) {
            mrepet[5] = true;
        }
        if ((data & (1)) != 0) {
            mrepet[6] = true;
        }
        return mrepet;
    }

    /**
     * Packs the week into one byte for the melsavia bands: bit 7 (0x80) is always set, then
     * indexes 0 to 6 set 0x40 down to 0x01. Example: indexes 0 and 2 give 0x80 | 0x40 | 0x10 =
     * 0xD0, which is -48 as a signed byte and is stored in records as "-48". Entries after index 6
     * are ignored.
     */
    private byte getNewWeekRepeat(boolean[] repet) {
        byte b = (byte) 0x80;
        for (int i = 0; i < repet.length; i++) {
            switch (i) {
                case 0:
                    if (repet[i]) {
                        b |= 0x40;
                    }
                    break;
                case 1:
                    if (repet[i]) {
                        b |= 0x20;
                    }
                    break;
                case 2:
                    if (repet[i]) {
                        b |= 0x10;
                    }
                    break;
                case 3:
                    if (repet[i]) {
                        b |= 0x8;
                    }
                    break;
                case 4:
                    if (repet[i]) {
                        b |= 0x4;
                    }
                    break;
                case 5:
                    if (repet[i]) {
                        b |= 0x2;
                    }
                    break;
                case 6:
                    if (repet[i]) {
                        b |= 0x1;
                    }
                    break;
            }
        }
        MyLogger.println("Get new duplicate bytes：" + (int) (b));
        return b;
    }

    // Always encodes every weekday, whatever days were passed in.
    private byte getNewWeekRepeatBold(boolean[] repet) {
        // The result is therefore (byte) 0xFF, which is -1, for any input.
        byte b = (byte) 0x80;
        repet = new boolean[]{true, true, true, true, true, true, true};
        for (int i = 0; i < repet.length; i++) {
            switch (i) {
                case 0:
                    if (repet[i]) {
                        b |= 0x40;
                    }
                    break;
                case 1:
                    if (repet[i]) {
                        b |= 0x20;
                    }
                    break;
                case 2:
                    if (repet[i]) {
                        b |= 0x10;
                    }
                    break;
                case 3:
                    if (repet[i]) {
                        b |= 0x8;
                    }
                    break;
                case 4:
                    if (repet[i]) {
                        b |= 0x4;
                    }
                    break;
                case 5:
                    if (repet[i]) {
                        b |= 0x2;
                    }
                    break;
                case 6:
                    if (repet[i]) {
                        b |= 0x1;
                    }
                    break;
            }
        }
        MyLogger.println("Get new duplicate bytes>>>bold>>>>：" + (int) (b));
        return b;
    }

    /**
     * Builds and saves a TB_Alarmstatue row. A zero argument leaves that column to setToDefault
     * instead of writing 0, so an hour or minute of 0 keeps the column default; model_name fills
     * both id and Ac_Idx. The week bytes from getNewWeekRepeat are never 0, so Ac_Conf is written
     * for them. The row is marked open, vibra becomes Ac_String and notify the reminder.
     */
    public TB_Alarmstatue addAlarm(int model_name, int flag_alrm, int Fh_Hour, int Fh_Minutes, String vibra, String notify, int zg_mode, int zg_number) {
        TB_Alarmstatue oCashAlaramflag = new TB_Alarmstatue();
        if (model_name == 0) {
            oCashAlaramflag.setToDefault("id");
            oCashAlaramflag.setToDefault("Ac_Idx");
        } else {
            oCashAlaramflag.setId(model_name);
            oCashAlaramflag.setAc_Idx(model_name);
        }
        if (flag_alrm == 0) {
            oCashAlaramflag.setToDefault("Ac_Conf");
        } else {
            oCashAlaramflag.setAc_Conf(flag_alrm);
        }
        if (Fh_Hour == 0) {
            oCashAlaramflag.setToDefault("Ac_Hour");
        } else {
            oCashAlaramflag.setAc_Hour(Fh_Hour);
        }
        if (Fh_Minutes == 0) {
            oCashAlaramflag.setToDefault("Ac_Minute");
        } else {
            oCashAlaramflag.setAc_Minute(Fh_Minutes);
        }
        oCashAlaramflag.setDevice_name(PrefUtil.getString(context.getApplicationContext(), "com.melsavia.app.ACTION_DEVICE_NAME"));
        oCashAlaramflag.setOpenState(1);
        oCashAlaramflag.setRemind(notify);
        oCashAlaramflag.setAc_String(vibra);
        oCashAlaramflag.setZg_mode(zg_mode);
        oCashAlaramflag.setZg_number(zg_number);

        oCashAlaramflag.save();
        return oCashAlaramflag;
    }

    /**
     * Type 5 read: queries the CRP connection and, when the answer comes, reports both the list
     * and its size, list first. If the connection object is null nothing is queried and the
     * callback is never called.
     */
    public void getAllAlarm() {
        if(BleApplication.getInstance().mBleConnection!=null) {
            BleApplication.getInstance().mBleConnection.queryAllAlarmClock(new CRPDeviceAlarmClockCallback() {
                @Override
                public void onAlarmClock(List<CRPAlarmClockInfo> list) {
                    // A null answer reports size 0 and a null list, then posts the Integer 0 on
                    // the default EventBus as a plain, not sticky, event; with no callback this
                    // branch does nothing at all.
                    if (list != null) {
                        MyLogger.println("ApiManager.onAlarmClock" + "--- " + list.size());
                        ArrayList<AlarmApp> dataArrayList = new ArrayList<>();
                        AlarmApp data;
                        for (int i = 0; i < list.size(); i++) {
                            data = new AlarmApp();
                            data.setAlarmHour(list.get(i).getHour());
                            data.setAlarmMinute(list.get(i).getMinute());
                            data.setAlarmId(list.get(i).getId());
                            MyLogger.println("ApiManager.onAlarmClock" + "--- " + list.get(i).getId() + "======" + list.get(i).isEnable());
                            // The repeat mode is unpacked by getSelectedDaysC500Space, the inverse
                            // of the packing used when writing.
                            data.setWeekRepeat(getSelectedDaysC500Space(list.get(i).getRepeatMode()));
                            data.setOn_off(list.get(i).isEnable());
                            dataArrayList.add(data);
                        }
                        if (bandAlarmDataCallBack != null)
                            bandAlarmDataCallBack.getAllAlarm(dataArrayList);
                        if (bandAlarmDataCallBack != null)
                            bandAlarmDataCallBack.getAllAlarmListSize(dataArrayList.size());
                    } else if (bandAlarmDataCallBack != null) {
                        bandAlarmDataCallBack.getAllAlarmListSize(0);
                        if (bandAlarmDataCallBack != null)
                            bandAlarmDataCallBack.getAllAlarm(null);
                        EventBus.getDefault().post(0);
                        MyLogger.println("ApiManager.onAlarmClock" + "----  size 0");
                    }

                }
            });
        }
    }



    /**
     * Undoes setRepeatModeC500Space by subtracting from the largest weight down: 66 gives index 5
     * (64), leaving 2 for index 0. Values from 0 to 127 round-trip exactly, and weight 1 maps to
     * index 6.
     */
    private boolean[] getSelectedDaysC500Space(int repeatMode) {
        boolean[] daysSelection = new boolean[]{false, false, false, false, false, false, false};
        if (repeatMode >= 64) {
            daysSelection[5] = true;
            repeatMode -= 64;
        }
        if (repeatMode >= 32) {
            daysSelection[4] = true;
            repeatMode -= 32;
        }
        if (repeatMode >= 16) {
            daysSelection[3] = true;
            repeatMode -= 16;
        }
        if (repeatMode >= 8) {
            daysSelection[2] = true;
            repeatMode -= 8;
        }
        if (repeatMode >= 4) {
            daysSelection[1] = true;
            repeatMode -= 4;
        }
        if (repeatMode >= 2) {
            daysSelection[0] = true;
            repeatMode -= 2;
        }
        if (repeatMode >= 1) {
            daysSelection[6] = true;
        }
        return daysSelection;
    }


    public void intit(final int[] DEEP_SLIEP_RANGE, final int type, final int position) {
    }


    /**
     * Receiver for results: getAllAlarm gets the converted list (null from type 5 when the band
     * answers null), getAllAlarmListSize the count, and refresh is called after the eight-argument
     * updateAlarm: 5 seconds later for type 0, right away for types 1 and 7, and from the SDK
     * listener for type 2.
     */
    public interface BandAlarmDataCallBack {
        void getAllAlarm(ArrayList<AlarmApp> list);

        void refresh();

        void getAllAlarmListSize(int numbers);
    }

    public interface AlarmUpdate {
        void success();
    }
}
