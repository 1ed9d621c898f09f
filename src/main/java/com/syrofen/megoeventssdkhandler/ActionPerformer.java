/*
 * Empty class with no fields or methods.
 */
package com.syrofen.megoeventssdkhandler;


public class ActionPerformer {

}
