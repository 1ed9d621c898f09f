package com.com.android.eventpackage;

/**
 * 类说明：表示重启设备失败
 */
public class RebootFailed {
}
