/*
 * Declares a class with no fields or methods of its own.
 */
package com.melsavia.newsocial;

public class FollowPlanResponse {

}
