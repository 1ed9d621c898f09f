package com.melsavia.bledemo.dravavik;

/**
 * The older screens name the helper here; it is the program's
 * {@link com.dravavik.bledemo.dravavik.MyLogger}.
 */
public class MyLogger extends com.dravavik.bledemo.dravavik.MyLogger {
}
