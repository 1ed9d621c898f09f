/*
 * Pairs two strings, a left and a right, with a getter and setter each; nothing ties their
 * contents together.
 */
package com.dravavik.dao;

public class HealthDataKeyValue {
    private String leftString;

    public String getLeftString() {
        return leftString;
    }

    public void setLeftString(String leftString) {
        this.leftString = leftString;
    }
    private String rightString;

    public String getRightString() {
        return rightString;
    }

    public void setRightString(String rightString) {
        this.rightString = rightString;
    }
}
