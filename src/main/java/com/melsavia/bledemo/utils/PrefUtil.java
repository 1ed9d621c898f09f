package com.melsavia.bledemo.utils;

/**
 * The older screens name the helper here; it is the program's
 * {@link com.dravavik.bledemo.utils.PrefUtil} (the same preference file).
 */
public class PrefUtil extends com.dravavik.bledemo.utils.PrefUtil {
}
