package com.dravavik.bledemo.presenterinterface.application;

/**
 * The application-level band presenter; BleApplication keeps a reference to it.
 */
public class MevoApplication {
}
