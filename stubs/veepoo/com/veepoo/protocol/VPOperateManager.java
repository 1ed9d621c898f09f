// Stand-in for the veepoo band SDK (a device, not served): VPOperateManager
package com.veepoo.protocol;

import android.content.Context;

import com.standin.band.SimBand;
import com.veepoo.protocol.listener.base.IBleWriteResponse;
import com.veepoo.protocol.listener.data.IAlarm2DataListListener;
import com.veepoo.protocol.listener.data.IAllHealthDataListener;
import com.veepoo.protocol.listener.data.ICustomSettingDataListener;
import com.veepoo.protocol.listener.data.IDeviceFuctionDataListener;
import com.veepoo.protocol.listener.data.ILongSeatDataListener;
import com.veepoo.protocol.listener.data.IPwdDataListener;
import com.veepoo.protocol.listener.data.ISleepDataListener;
import com.veepoo.protocol.listener.data.ISocialMsgDataListener;
import com.veepoo.protocol.listener.data.ISportDataListener;
import com.veepoo.protocol.model.datas.AlarmData2;
import com.veepoo.protocol.model.settings.CustomSettingData;
import com.veepoo.protocol.model.datas.FunctionDeviceSupportData;
import com.veepoo.protocol.model.datas.FunctionSocailMsgData;
import com.veepoo.protocol.model.datas.HalfHourRateData;
import com.veepoo.protocol.model.datas.LongSeatData;
import com.veepoo.protocol.model.datas.OriginData;
import com.veepoo.protocol.model.datas.OriginHalfHourData;
import com.veepoo.protocol.model.datas.PwdData;
import com.veepoo.protocol.model.datas.SleepData;
import com.veepoo.protocol.model.datas.SportData;
import com.veepoo.protocol.model.datas.TimeData;
import com.veepoo.protocol.model.settings.Alarm2Setting;
import com.veepoo.protocol.model.settings.ContentSetting;

import java.util.ArrayList;
import java.util.List;

/** Commands to the simulated band; replies come on the main looper while it is connected. */
public class VPOperateManager {
    private static VPOperateManager instance;
    private final List<Alarm2Setting> alarms = new ArrayList<>();
    private int nextAlarmId = 1;

    public static synchronized VPOperateManager getMangerInstance(Context context) {
        if (instance == null) {
            instance = new VPOperateManager();
            SimBand.onReset(new Runnable() {
                public void run() { instance.alarms.clear(); instance.nextAlarmId = 1; }
            });
        }
        return instance;
    }

    private static final int OK = 0, FAIL = 1;

    private static void respond(final IBleWriteResponse response, final boolean ok) {
        if (response == null) return;
        SimBand.post(new Runnable() { public void run() { response.onResponse(ok ? OK : FAIL); } });
    }

    /** Reports the simulated band (if found) during a scan, which stops after the scan period. */
    public void startScanDevice(final com.inuker.bluetooth.library.search.response.SearchResponse response) {
        SimBand.post(new Runnable() {
            public void run() {
                response.onSearchStarted();
            }
        });
        SimBand.scan(new Runnable() {
            public void run() {
                response.onDeviceFounded(new com.inuker.bluetooth.library.search.SearchResult(SimBand.device(), SimBand.name, SimBand.address, SimBand.rssi));
            }
        }, new Runnable() {
            public void run() {
                response.onSearchStopped();
            }
        }, SimBand.SCAN_MILLIS);
    }

    /** Connects to the band with that address; the response gets 0 on success. */
    public void connectDevice(String mac, IBleWriteResponse response) {
        respond(response, mac != null && mac.equalsIgnoreCase(SimBand.address) && SimBand.connect());
    }

    public boolean isDeviceConnected(String mac) {
        return mac != null && mac.equalsIgnoreCase(SimBand.address) && SimBand.connected;
    }

    public void disconnectWatch(IBleWriteResponse response) {
        SimBand.disconnect();
        respond(response, true);
    }

    public void settingSocialMsg(IBleWriteResponse response, final ISocialMsgDataListener listener, final FunctionSocailMsgData data) {
        SimBand.record("socialMsg", data);
        respond(response, SimBand.connected);
        if (!SimBand.connected) return;
        SimBand.post(new Runnable() { public void run() { listener.onSocialMsgSupportDataChange(data); } });
    }

    public void readLongSeat(IBleWriteResponse response, final ILongSeatDataListener listener) {
        respond(response, SimBand.connected);
        if (!SimBand.connected) return;
        final LongSeatData data = new LongSeatData(SimBand.received("sedentary true"));
        SimBand.post(new Runnable() { public void run() { listener.onLongSeatDataChange(data); } });
    }

    public void confirmDevicePwd(IBleWriteResponse response, final IPwdDataListener pwdListener,
                                 final IDeviceFuctionDataListener functionListener, final ISocialMsgDataListener socialListener,
                                 final ICustomSettingDataListener settingListener, final String pwd, boolean is24Hour) {
        SimBand.record("confirmPwd", pwd, is24Hour);
        respond(response, SimBand.connected);
        if (!SimBand.connected) return;
        SimBand.post(new Runnable() {
            public void run() {
                // This stub reports every password as accepted, whatever pwd holds, while a real
                // band can reject a wrong one. The function, message and setting data passed on
                // are empty defaults.
                pwdListener.onPwdDataChange(new PwdData(pwd, true));
                functionListener.onFunctionSupportDataChange(new FunctionDeviceSupportData());
                socialListener.onSocialMsgSupportDataChange(new FunctionSocailMsgData());
                settingListener.OnSettingDataChange(new CustomSettingData());
            }
        });
    }

    /** Sleep that ended on the last {@code days} days, newest first. */
    public void readSleepDataFromDay(IBleWriteResponse response, final ISleepDataListener listener, int day, int days) {
        // This stub ignores day and days and sends every stored sleep record, where the SDK reads
        // only the requested days. It also never calls onSleepProgressDetail.
        respond(response, SimBand.connected);
        if (!SimBand.connected) return;
        final List<SleepData> list = sleeps();
        SimBand.post(new Runnable() {
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    listener.onSleepProgress((i + 1f) / list.size());
                    listener.onSleepDataChange(list.get(i));
                }
                listener.onReadSleepComplete();
            }
        });
    }

    /** One SleepData per SimBand sleep record (each record is one night). */
    private static List<SleepData> sleeps() {
        List<SleepData> list = new ArrayList<>();
        synchronized (SimBand.sleeps) {
            for (SimBand.Sleep s : SimBand.sleeps) {
                int minutes = (int) ((s.end - s.start) / 60000);
                list.add(new SleepData(TimeData.of(s.start), TimeData.of(s.end),
                        s.kind == 2 ? minutes : 0, s.kind == 1 ? minutes : 0, s.kind == 3 ? 1 : 0));
            }
        }
        return list;
    }

    public void readAllHealthData(final IAllHealthDataListener listener, int days) {
        // This stub ignores days and sends every stored step, heart and sleep record in one batch,
        // with progress reported only as 0 and then 1.
        if (!SimBand.connected) return;
        final List<OriginData> origin = new ArrayList<>();
        synchronized (SimBand.stepRecords) {
            for (SimBand.Steps s : SimBand.stepRecords) {
                origin.add(new OriginData(TimeData.of(s.time), s.steps, s.distance / 1000.0, s.calories));
            }
        }
        final List<HalfHourRateData> rates = new ArrayList<>();
        synchronized (SimBand.heartRecords) {
            for (SimBand.Reading r : SimBand.heartRecords) rates.add(new HalfHourRateData(TimeData.of(r.time), r.value));
        }
        final List<SleepData> sleep = sleeps();
        SimBand.post(new Runnable() {
            public void run() {
                listener.onProgress(0f);
                for (OriginData d : origin) listener.onOringinFiveMinuteDataChange(d);
                listener.onOringinHalfHourDataChange(new OriginHalfHourData(rates));
                listener.onReadOriginComplete();
                for (SleepData d : sleep) listener.onSleepDataChange(d);
                listener.onReadSleepComplete();
                listener.onProgress(1f);
            }
        });
    }

    /** Today's steps, distance (km) and calories as the band counts them. */
    public void readSportStep(IBleWriteResponse response, final ISportDataListener listener) {
        respond(response, SimBand.connected);
        if (!SimBand.connected) return;
        final SportData data = new SportData(SimBand.steps, SimBand.distance / 1000.0, SimBand.calories);
        SimBand.post(new Runnable() { public void run() { listener.onSportDataChange(data); } });
    }

    public void readAlarm2(IBleWriteResponse response, final IAlarm2DataListListener listener) {
        respond(response, SimBand.connected);
        if (!SimBand.connected) return;
        final AlarmData2 data = new AlarmData2(new ArrayList<>(alarms));
        SimBand.post(new Runnable() { public void run() { listener.onAlarmDataChangeListListener(data); } });
    }

    public void addAlarm2(IBleWriteResponse response, IAlarm2DataListListener listener, Alarm2Setting setting) {
        if (SimBand.connected) {
            setting.setAlarmId(nextAlarmId++);
            alarms.add(setting);
            SimBand.record("alarm", setting.getAlarmId(), setting.getAlarmHour() + ":" + setting.getAlarmMinute(),
                    setting.isOpen(), setting.getRepeatStatus());
        }
        readAlarm2(response, listener);
    }

    public void modifyAlarm2(IBleWriteResponse response, IAlarm2DataListListener listener, Alarm2Setting setting) {
        if (SimBand.connected) {
            for (int i = 0; i < alarms.size(); i++) {
                if (alarms.get(i).getAlarmId() == setting.getAlarmId()) alarms.set(i, setting);
            }
            SimBand.record("alarm", setting.getAlarmId(), setting.getAlarmHour() + ":" + setting.getAlarmMinute(),
                    setting.isOpen(), setting.getRepeatStatus());
        }
        readAlarm2(response, listener);
    }

    public void sendSocialMsgContent(IBleWriteResponse response, ContentSetting setting) {
        if (SimBand.connected) SimBand.record("notification", setting);
        respond(response, SimBand.connected);
    }
}
