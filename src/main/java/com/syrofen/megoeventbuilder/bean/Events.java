package com.syrofen.megoeventbuilder.bean;

import java.io.Serializable;

/** A reward event kept on the device: its id, status and when it happened. */
public class Events implements Serializable {

    public String eventId;
    public String status;
    public long time;
}
