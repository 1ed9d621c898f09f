package com.com.android.eventpackage;

/**
 * 类说明：表示打开/关闭相机成功
 */
public class CameraSuccess {
}
