/*
 * Has no fields or methods, so an instance conveys nothing beyond its type.
 */
package com.com.android.eventpackage;

public class CameraFailed {
}
