// Stand-in for the veepoo band SDK (a device, not served): FunctionSocailMsgData
package com.veepoo.protocol.model.datas;

import com.veepoo.protocol.model.enums.EFunctionStatus;

/** Which message sources the band shows. */
public class FunctionSocailMsgData {
    /**
     * Statuses set here only fill this map for toString; the SDK class also has getters to read
     * each status back, which this stub lacks.
     */
    private final java.util.Map<String, EFunctionStatus> status = new java.util.LinkedHashMap<>();

    public void setPhone(EFunctionStatus s) { status.put("phone", s); }
    public void setMsg(EFunctionStatus s) { status.put("msg", s); }
    public void setWechat(EFunctionStatus s) { status.put("wechat", s); }
    public void setQq(EFunctionStatus s) { status.put("qq", s); }
    public void setFacebook(EFunctionStatus s) { status.put("facebook", s); }
    public void setTwitter(EFunctionStatus s) { status.put("twitter", s); }
    public void setWhats(EFunctionStatus s) { status.put("whats", s); }
    public void setSina(EFunctionStatus s) { status.put("sina", s); }
    public void setFlickr(EFunctionStatus s) { status.put("flickr", s); }
    public void setLinkin(EFunctionStatus s) { status.put("linkin", s); }
    public void setLine(EFunctionStatus s) { status.put("line", s); }
    public void setInstagram(EFunctionStatus s) { status.put("instagram", s); }
    public void setSnapchat(EFunctionStatus s) { status.put("snapchat", s); }
    public void setSkype(EFunctionStatus s) { status.put("skype", s); }
    public void setGmail(EFunctionStatus s) { status.put("gmail", s); }
    public void setOther(EFunctionStatus s) { status.put("other", s); }

    @Override
    public String toString() {
        return "FunctionSocailMsgData" + status;
    }
}
