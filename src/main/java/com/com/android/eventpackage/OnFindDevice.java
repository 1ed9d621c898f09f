package com.com.android.eventpackage;

/**
 * @类说明：表示寻找手环
 */

public class OnFindDevice {
}
