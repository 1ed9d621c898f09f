// Stand-in for the veepoo band SDK (a device, not served): ISleepDataListener
package com.veepoo.protocol.listener.data;

public interface ISleepDataListener {
    void onSleepDataChange(com.veepoo.protocol.model.datas.SleepData data);

    void onSleepProgress(float progress);

    void onSleepProgressDetail(String day, int packageNumber);

    void onReadSleepComplete();
}
