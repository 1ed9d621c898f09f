// Stand-in for the veepoo band SDK (a device, not served): ISportDataListener
package com.veepoo.protocol.listener.data;

public interface ISportDataListener {
    void onSportDataChange(com.veepoo.protocol.model.datas.SportData data);
}
