/*
 * Gson target for a product's custom JSON. `AddCustomField` reads `fields`; `detail` holds add-on
 * details.
 */
package com.syrofen.megopublish.customfield.bean;

import com.syrofen.theme.bean.AddOnDetail;
import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Custom implements Serializable {

    public ArrayList<Field> fields;
    public ArrayList<AddOnDetail> detail;
}
