package com.com.android.eventpackage;

/**
 * 类说明：表示重启设备成功
 */
public class RebootSuccessEvent {
}
