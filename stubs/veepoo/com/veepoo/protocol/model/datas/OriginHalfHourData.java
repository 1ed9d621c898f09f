// Stand-in for the veepoo band SDK (a device, not served): OriginHalfHourData
package com.veepoo.protocol.model.datas;

import java.util.List;

public class OriginHalfHourData {
    private final List<HalfHourRateData> halfHourRateDatas;

    public OriginHalfHourData(List<HalfHourRateData> halfHourRateDatas) {
        this.halfHourRateDatas = halfHourRateDatas;
    }

    public List<HalfHourRateData> getHalfHourRateDatas() { return halfHourRateDatas; }

    @Override
    public String toString() {
        return "OriginHalfHourData{" + halfHourRateDatas.size() + " rates}";
    }
}
