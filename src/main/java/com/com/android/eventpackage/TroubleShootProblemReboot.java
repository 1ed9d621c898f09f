package com.com.android.eventpackage;

/**
 * 此为故障排除中一键重启的事件
 */
public class TroubleShootProblemReboot {
}
