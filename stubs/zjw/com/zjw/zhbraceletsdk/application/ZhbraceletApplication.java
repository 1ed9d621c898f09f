// Stand-in for the zjw band SDK (a device, not served): ZhbraceletApplication
package com.zjw.zhbraceletsdk.application;

import android.app.Application;

import com.zjw.zhbraceletsdk.service.ZhBraceletService;

/** The SDK's application base class: holds the bound bracelet service. */
public class ZhbraceletApplication extends Application {
    private static ZhBraceletService zhBraceletService;

    public static ZhBraceletService getZhBraceletService() {
        return zhBraceletService;
    }

    public static void setZhBraceletService(ZhBraceletService service) {
        zhBraceletService = service;
    }
}
