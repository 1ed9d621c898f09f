/*
 * Declares recording a notification key, testing whether it was recorded, and clearing all
 * records.
 */
package com.dravavik.dao;

public interface BandNotificationDao {
    void addNotification(String key);
    boolean checkIfNotifcationexist(String key);
    void deleteRecordData();
}
