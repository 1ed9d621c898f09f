/*
 * A box id with its count, plus the last used box id and a total count.
 */
package com.syrofen.megowallet.slave.utillity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ItemBoxIdCount implements Serializable {

    public String boxid;
    public int count;
    public String lastusedboxid;
    public int totalcount;
}
