/*
 * Declares a public class that holds no fields, constructors or methods.
 */
package com.dravavik.bledemo.presenterinterface.bandconnection;

public class BandConnectionImpl {
}
