/*
 * Declares a support-library Fragment subclass that adds nothing to Fragment.
 */
package com.melsavia.bledemo.dravavik;

import android.support.v4.app.Fragment;

public class ScannerFragment extends Fragment {}
