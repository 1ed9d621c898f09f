/*
 * One choice offered by a form field, given as its value.
 */
package com.syrofen.megobase.rest.incoming;

public class FieldOptions {
    public String field_value;
}
