/*
 * Declares an empty class with no members in the water package.
 */
package com.dravavik.water;

public class NewMainCaloriesTrackerGW {
}
