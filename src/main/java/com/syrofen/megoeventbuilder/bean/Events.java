package com.syrofen.megoeventbuilder.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Events implements Serializable {

}
