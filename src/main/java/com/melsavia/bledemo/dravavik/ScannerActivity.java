/*
 * Declares ScannerActivity with no fields, methods or superclass.
 */
package com.melsavia.bledemo.dravavik;

public class ScannerActivity {
}
