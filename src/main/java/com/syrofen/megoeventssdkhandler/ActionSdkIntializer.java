package com.syrofen.megoeventssdkhandler;

import com.syrofen.megoeventbuilder.bean.CustomProperty;

import android.content.Context;
import com.dravavik.userlogin.devices.DeviceCheckAll;
import com.dravavik.userlogin.devices.NewBandDevices;


public class ActionSdkIntializer {

    public ActionSdkIntializer(Context a0) {
        // TODO shop-gen ctor
    }
    public void intializeSdk() {
        // TODO shop-gen
    }
    public ActionSdkIntializer(NewBandDevices a0) {
        // TODO shop-gen ctor
    }
    public ActionSdkIntializer(DeviceCheckAll a0) {
        // TODO shop-gen ctor
    }
    public void intializeDynamicId(CustomProperty a0) {
        // TODO shop-gen
    }
}
