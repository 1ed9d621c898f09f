package com.com.android.eventpackage;

/**
 * @类说明：表示同步数据失败
 */

public class FailedData {
}
