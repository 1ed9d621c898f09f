// Stand-in for the zjw band SDK (a device, not served): SimplePerformerListener
package com.zjw.zhbraceletsdk.linstener;

import com.zjw.zhbraceletsdk.bean.BleDeviceWrapper;
import com.zjw.zhbraceletsdk.bean.EcgInfo;
import com.zjw.zhbraceletsdk.bean.HeartInfo;
import com.zjw.zhbraceletsdk.bean.MotionInfo;
import com.zjw.zhbraceletsdk.bean.PpgInfo;

/** Listener with empty defaults; override what you need. */
public class SimplePerformerListener {
    public void onScanDevice(BleDeviceWrapper device) {
    }

    public void onConnectionState(boolean connected) {
    }

    public void onResponseMotionInfo(MotionInfo info) {
    }

    public void onResponseHeartInfo(HeartInfo info) {
    }

    public void onResponseEcgInfo(EcgInfo info) {
    }

    public void onResponsePpgInfo(PpgInfo info) {
    }
}
