package com.syrofen.megoeventbuilder.bean;

import java.io.Serializable;

/** A user property (id and value) the reward events are filtered by. */
public class CustomProperty implements Serializable {

    public String id;
    public int value;

    public CustomProperty(String id, int value) {
        this.id = id;
        this.value = value;
    }
}
