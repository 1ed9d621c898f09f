package com.com.android.eventpackage;

/**
 * 此为故障排除中反馈问题的事件
 */
public class TroubleShootProblem {
}
