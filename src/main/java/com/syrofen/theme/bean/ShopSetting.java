/*
 * Serializable shop options: the purchasing type and visibility setting, both kept as text.
 */
package com.syrofen.theme.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ShopSetting implements Serializable {

    public String purchasing_type;
    public String show_visibility;
}
