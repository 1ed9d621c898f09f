/*
 * Declares a public interface with no methods of its own.
 */
package com.melsavia.newsocial;

public interface ApiMethods {

}
