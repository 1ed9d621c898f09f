// Stand-in for the veepoo band SDK (a device, not served): ISocialMsgDataListener
package com.veepoo.protocol.listener.data;

public interface ISocialMsgDataListener {
    void onSocialMsgSupportDataChange(com.veepoo.protocol.model.datas.FunctionSocailMsgData data);
}
