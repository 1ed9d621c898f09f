/*
 * Declares an empty public class with no fields or methods.
 */
package com.melsavia.bledemo.dravavik;

public class DashboardBandInitial {
}
