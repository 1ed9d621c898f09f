/*
 * Plain holder for one sync record: two ids, two int codes, account and band details, and the
 * value as a single string. Each field has a getter and a setter, with no checks.
 */
package com.dravavik.dao;

public class AppSyncEntity {
    /**
     * Both ids are plain longs that start at 0; nothing here links id to localId.
     */
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
    private long localId;

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }
    /**
     * moduleName is an int code, not a text name.
     */
    private int moduleName;

    public int getModuleName() {
        return moduleName;
    }

    public void setModuleName(int moduleName) {
        this.moduleName = moduleName;
    }
    private int operationType;

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
    private String bandId;

    public String getBandId() {
        return bandId;
    }

    public void setBandId(String bandId) {
        this.bandId = bandId;
    }
    private String deviceType;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    /**
     * The value is one string. AppSyncEntityHeart and AppSyncEntityBPHeart have the same fields as
     * this class, but each holds a typed list in its place.
     */
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
