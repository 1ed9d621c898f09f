/*
 * Declares a class with no fields, methods or behavior.
 */
package com.melsavia.bledemo.dravavik;

public class WelcomeScreenFragment {
}
