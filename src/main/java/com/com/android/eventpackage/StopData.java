package com.com.android.eventpackage;

/**
 * 类说明：表示停止同步数据
 */

public class StopData {
}
