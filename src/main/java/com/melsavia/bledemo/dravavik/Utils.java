package com.melsavia.bledemo.dravavik;

/**
 * The older screens name the helper here; it is the program's
 * {@link com.dravavik.bledemo.dravavik.Utils}.
 */
public class Utils extends com.dravavik.bledemo.dravavik.Utils {
}
