/*
 * Declares an empty class in this package, with no members.
 */
package com.melsavia.bledemo;

public class SportWatchFirmwareUpgradeActivity {}
