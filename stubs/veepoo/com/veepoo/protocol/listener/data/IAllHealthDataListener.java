// Stand-in for the veepoo band SDK (a device, not served): IAllHealthDataListener
package com.veepoo.protocol.listener.data;

public interface IAllHealthDataListener {
    void onProgress(float progress);

    void onOringinFiveMinuteDataChange(com.veepoo.protocol.model.datas.OriginData data);

    void onOringinHalfHourDataChange(com.veepoo.protocol.model.datas.OriginHalfHourData data);

    void onReadOriginComplete();

    void onSleepDataChange(com.veepoo.protocol.model.datas.SleepData data);

    void onReadSleepComplete();
}
