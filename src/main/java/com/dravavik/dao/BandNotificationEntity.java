/*
 * Holds one notification key string, with no accessors declared.
 */
package com.dravavik.dao;

public class BandNotificationEntity {
    private String key;
}
