// Stand-in for the veepoo band SDK (a device, not served): IAlarm2DataListListener
package com.veepoo.protocol.listener.data;

public interface IAlarm2DataListListener {
    void onAlarmDataChangeListListener(com.veepoo.protocol.model.datas.AlarmData2 data);
}
