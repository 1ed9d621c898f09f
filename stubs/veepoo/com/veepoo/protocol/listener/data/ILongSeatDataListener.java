// Stand-in for the veepoo band SDK (a device, not served): ILongSeatDataListener
package com.veepoo.protocol.listener.data;

public interface ILongSeatDataListener {
    void onLongSeatDataChange(com.veepoo.protocol.model.datas.LongSeatData data);
}
