/*
 * Holds one sport session in the shape used for server sync as a plain bean: each getter and
 * setter only reads or writes its field, with no checks or conversion. Unlike SportsDetailEntity
 * it is not Serializable, keeps type and steps as Strings, and adds request, email and goal
 * fields.
 */
package com.dravavik.sport;

/**
 * A sport session as synced with the server: the stored row plus the values the server sends back.
 */
public class SportsDetailEntitySync {
    private int id;
    /**
     * req_id is an int separate from id; neither setter touches the other.
     */
    private int req_id;
    /**
     * starttime and endtime are private here, unlike the public fields in SportsDetailEntity, so
     * they are reached only through the accessors.
     */
    private long starttime;
    private long endtime;
    /**
     * sporttype and sportsteps are Strings here, so copying from the int type and step of
     * SportsDetailEntity needs a conversion.
     */
    private String sporttype;
    private String sportsteps;
    private String sportcal;
    /**
     * sportsserverid is a String and serverId a long; they are separate fields, and setting one
     * leaves the other as it was.
     */
    private String sportsserverid;
    private long serverId;
    /**
     * bandId and wristBandId are likewise two fields with no link between them.
     */
    private String bandId;
    private String deviceType;
    private String userName;
    private String wristBandId;
    private String email;
    /**
     * activity, count, distance and step mirror the four goal strings of SportsEntity, though the
     * last is named step here rather than steps, and it is separate from sportsteps.
     */
    private String activity;
    private String count;
    private String distance;
    private String step;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReq_id() {
        return req_id;
    }

    public void setReq_id(int req_id) {
        this.req_id = req_id;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public String getSporttype() {
        return sporttype;
    }

    public void setSporttype(String sporttype) {
        this.sporttype = sporttype;
    }

    public String getSportsteps() {
        return sportsteps;
    }

    public void setSportsteps(String sportsteps) {
        this.sportsteps = sportsteps;
    }

    public String getSportcal() {
        return sportcal;
    }

    public void setSportcal(String sportcal) {
        this.sportcal = sportcal;
    }

    public String getSportsserverid() {
        return sportsserverid;
    }

    public void setSportsserverid(String sportsserverid) {
        this.sportsserverid = sportsserverid;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getBandId() {
        return bandId;
    }

    public void setBandId(String bandId) {
        this.bandId = bandId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWristBandId() {
        return wristBandId;
    }

    public void setWristBandId(String wristBandId) {
        this.wristBandId = wristBandId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }
}
