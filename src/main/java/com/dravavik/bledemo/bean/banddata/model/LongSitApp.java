package com.dravavik.bledemo.bean.banddata.model;

import java.io.Serializable;

/**
 * The band's sedentary reminder as stored in the app's shared data (serialized).
 */
public class LongSitApp implements Serializable {
    private static final long serialVersionUID = 1L;
}
