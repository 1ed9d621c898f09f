// Stand-in for the crrepa band SDK (a device, not served): CRPFutureWeatherInfo
package com.crrepa.ble.conn.bean;

import java.util.List;

public class CRPFutureWeatherInfo {
    private List<FutureBean> future;

    public List<FutureBean> getFuture() { return future; }
    public void setFuture(List<FutureBean> future) { this.future = future; }

    public static class FutureBean {
        private int weatherId, lowTemperature, highTemperature;

        public int getWeatherId() { return weatherId; }
        public void setWeatherId(int weatherId) { this.weatherId = weatherId; }
        public int getLowTemperature() { return lowTemperature; }
        public void setLowTemperature(int t) { this.lowTemperature = t; }
        public int getHighTemperature() { return highTemperature; }
        public void setHighTemperature(int t) { this.highTemperature = t; }
    }
}
