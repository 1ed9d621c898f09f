package com.syrofen.megoeventbuilder.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class CustomProperty implements Serializable {

    public CustomProperty(String a0, int a1) {
        // TODO shop-gen ctor
    }
}
