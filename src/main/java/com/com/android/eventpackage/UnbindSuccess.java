package com.com.android.eventpackage;

/**
 * 类说明：表示解绑成功
 */
public class UnbindSuccess {
}
