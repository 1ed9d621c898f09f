/*
 * Declares a public class with no fields or methods.
 */
package com.melsavia.newsocial;

public class SocialAdapter {

}
