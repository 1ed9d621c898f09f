// Stand-in for the veepoo band SDK (a device, not served): IDeviceFuctionDataListener
package com.veepoo.protocol.listener.data;

public interface IDeviceFuctionDataListener {
    void onFunctionSupportDataChange(com.veepoo.protocol.model.datas.FunctionDeviceSupportData data);
}
