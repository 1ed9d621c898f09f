/*
 * Empty class; an instance carries no data, only its type.
 */
package com.com.android.eventpackage;

public class StartData {
}
