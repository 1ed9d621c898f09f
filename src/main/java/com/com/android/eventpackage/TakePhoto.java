package com.com.android.eventpackage;

/**
 * 类说明：让app拍照的event
 */
public class TakePhoto {
}
