package com.telvetia.bean;

/**
 * A stored ECG recording: its day, time of day, the samples as text and the time stamp.
 */
public class EcgDataBaseBean {
    private String date;
    private String time;
    private String ecgData;
    private String timestamp;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEcgData() {
        return ecgData;
    }

    public void setEcgData(String ecgData) {
        this.ecgData = ecgData;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
