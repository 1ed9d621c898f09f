package com.com.android.eventpackage;

/**
 * 类说明：表示解绑失败
 */
public class UnbindFailed {
}
