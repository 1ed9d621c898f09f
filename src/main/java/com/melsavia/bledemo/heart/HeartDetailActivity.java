/*
 * Declares no fields or methods, so it holds no state or behaviour.
 */
package com.melsavia.bledemo.heart;

public class HeartDetailActivity {

}
