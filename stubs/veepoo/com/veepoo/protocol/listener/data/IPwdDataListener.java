// Stand-in for the veepoo band SDK (a device, not served): IPwdDataListener
package com.veepoo.protocol.listener.data;

public interface IPwdDataListener {
    void onPwdDataChange(com.veepoo.protocol.model.datas.PwdData data);
}
