/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.dravavik.bledemo;

public class BackgroundConnectionCall {

}
