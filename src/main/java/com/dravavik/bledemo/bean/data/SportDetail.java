package com.dravavik.bledemo.bean.data;

/**
 * One sport session read from the band.
 */
public class SportDetail {
}
