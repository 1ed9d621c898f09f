// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): Result
package com.melsavia.blemidautumn.bluetooth.model;

/** A parsed answer of the band. */
public class Result {
}
