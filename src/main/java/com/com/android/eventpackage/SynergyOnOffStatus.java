package com.com.android.eventpackage;

/**
 * 类说明：开关sinergy协同功能的事件
 */
public class SynergyOnOffStatus {
}
