/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.dravavik.water;

public class DashboardCustomAdapterNewWater {}
