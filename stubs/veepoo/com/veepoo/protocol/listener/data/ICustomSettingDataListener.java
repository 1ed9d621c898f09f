// Stand-in for the veepoo band SDK (a device, not served): ICustomSettingDataListener
package com.veepoo.protocol.listener.data;

public interface ICustomSettingDataListener {
    void OnSettingDataChange(com.veepoo.protocol.model.settings.CustomSettingData data);
}
