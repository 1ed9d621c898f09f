/*
 * Serializable type with no fields; an instance carries no data.
 */
package com.syrofen.megobase.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Accordian implements Serializable {

}
