package com.syrofen.megobase.rest.incoming;

/**
 * This is a resposne for dynamic Form
 */

public class UserDynamicForm {

    /**
     * Each field starts as an empty string, so a missing entry never yields null.
     */
    public String key="";
    public String value="";
    public String label="";
}
