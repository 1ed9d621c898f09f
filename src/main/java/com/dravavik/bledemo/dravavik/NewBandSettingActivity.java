/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.dravavik.bledemo.dravavik;

public class NewBandSettingActivity {
}
