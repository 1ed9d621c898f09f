// Stand-in for the zjw band SDK (a device, not served): PpgInfo
package com.zjw.zhbraceletsdk.bean;

import java.util.List;

public class PpgInfo {
    private final List<Double> ppgData;

    public PpgInfo(List<Double> ppgData) {
        this.ppgData = ppgData;
    }

    public List<Double> getPpgData() { return ppgData; }
}
