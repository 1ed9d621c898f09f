/*
 * A list of saved cards with a status string; data holds one SavedCardData per card.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class SavedCardResponse implements Serializable {

    public ArrayList<SavedCardData> data;
    public String status;
}
