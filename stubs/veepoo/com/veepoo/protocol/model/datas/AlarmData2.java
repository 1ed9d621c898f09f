// Stand-in for the veepoo band SDK (a device, not served): AlarmData2
package com.veepoo.protocol.model.datas;

import com.veepoo.protocol.model.settings.Alarm2Setting;

import java.util.List;

public class AlarmData2 {
    private final List<Alarm2Setting> alarm2SettingList;

    public AlarmData2(List<Alarm2Setting> list) {
        this.alarm2SettingList = list;
    }

    public List<Alarm2Setting> getAlarm2SettingList() { return alarm2SettingList; }
}
