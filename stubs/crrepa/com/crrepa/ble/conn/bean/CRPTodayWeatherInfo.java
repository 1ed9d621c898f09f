// Stand-in for the crrepa band SDK (a device, not served): CRPTodayWeatherInfo
package com.crrepa.ble.conn.bean;

public class CRPTodayWeatherInfo {
    private String city, festival, lunar;
    private int pm25, temp, weatherId;

    public void setCity(String city) { this.city = city; }
    public void setFestival(String festival) { this.festival = festival; }
    public void setLunar(String lunar) { this.lunar = lunar; }
    public void setPm25(int pm25) { this.pm25 = pm25; }
    public void setTemp(int temp) { this.temp = temp; }
    public int getTemp() { return temp; }
    public void setWeatherId(int weatherId) { this.weatherId = weatherId; }
    public int getWeatherId() { return weatherId; }
}
