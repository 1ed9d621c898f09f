/*
 * Mutable record of one sport session from the band, with a local id, a server id and text fields
 * for its timing, date, type, count, calories, source and detail data. There is no logic: each
 * setter stores its argument as is, so any text field may be null, and numbers stay text until a
 * caller parses them.
 */
package com.dravavik.sport;

/**
 * One sport session reported by the band, as stored in SportsDataTable.
 */
public class SportDataEntity {
    /**
     * Local row id; stays 0 until set.
     */
    private long id;
    private String caloreis;
    private String datafrom;
    /**
     * Day, month and year are kept as text, while ISportDataDao's date lookups take them as int
     * values, so a caller converts between the two.
     */
    private String day;
    private String detail_data;
    private String end_time;
    private String end_unixtime;
    private String month;
    private String sportscount;
    private String sport_type;
    /**
     * ISportDataDao.isSportsDataExists looks sessions up by this value as given.
     */
    private String start_time;
    /**
     * The unix forms are separate strings; nothing here keeps them in step with start_time and
     * end_time.
     */
    private String start_unixtime;
    private String year;
    /**
     * Stays 0 until set.
     */
    private long serverId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCaloreis() {
        return caloreis;
    }

    public void setCaloreis(String caloreis) {
        this.caloreis = caloreis;
    }

    public String getDatafrom() {
        return datafrom;
    }

    public void setDatafrom(String datafrom) {
        this.datafrom = datafrom;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDetail_data() {
        return detail_data;
    }

    public void setDetail_data(String detail_data) {
        this.detail_data = detail_data;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_unixtime() {
        return end_unixtime;
    }

    public void setEnd_unixtime(String end_unixtime) {
        this.end_unixtime = end_unixtime;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getSportscount() {
        return sportscount;
    }

    public void setSportscount(String sportscount) {
        this.sportscount = sportscount;
    }

    public String getSport_type() {
        return sport_type;
    }

    public void setSport_type(String sport_type) {
        this.sport_type = sport_type;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStart_unixtime() {
        return start_unixtime;
    }

    public void setStart_unixtime(String start_unixtime) {
        this.start_unixtime = start_unixtime;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }
}
