/*
 * Declares an Activity subclass that adds no layout or behavior.
 */
package com.dravavik.bledemo.dravavik;

import android.app.Activity;

public class LoadingActivity extends Activity {
}
