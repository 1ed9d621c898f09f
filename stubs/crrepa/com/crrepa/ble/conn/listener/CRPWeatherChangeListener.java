// Stand-in for the crrepa band SDK (a device, not served): CRPWeatherChangeListener
package com.crrepa.ble.conn.listener;

public interface CRPWeatherChangeListener {
    void onUpdateWeather();
}
