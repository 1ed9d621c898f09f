/*
 * Holds a single title string in a serializable object.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class WeServeIn implements Serializable {

    public String title;
}
