// Stand-in for the crrepa band SDK (a device, not served): CRPSleepInfo
package com.crrepa.ble.conn.bean;

import java.util.ArrayList;
import java.util.List;

/** Sleep of one night; times in minutes, detail times as "HH:mm". */
public class CRPSleepInfo {
    public int totalTime, restfulTime, lightTime, soberTime;
    private final List<DetailBean> details = new ArrayList<>();

    public int getTotalTime() { return totalTime; }
    public int getRestfulTime() { return restfulTime; }
    public int getLightTime() { return lightTime; }
    public int getSoberTime() { return soberTime; }
    public List<DetailBean> getDetails() { return details; }

    @Override
    public String toString() {
        return "CRPSleepInfo{total=" + totalTime + ", restful=" + restfulTime + ", light=" + lightTime + ", details=" + details.size() + "}";
    }

    public static class DetailBean {
        private final int type, totalTime;
        private final String startTime, endTime;

        public DetailBean(int type, String startTime, String endTime, int totalTime) {
            this.type = type; this.startTime = startTime; this.endTime = endTime; this.totalTime = totalTime;
        }

        public int getType() { return type; }
        public String getStartTime() { return startTime; }
        public String getEndTime() { return endTime; }
        public int getTotalTime() { return totalTime; }
    }
}
