package com.syrofen.megobase.beans;

import java.io.Serializable;
import java.util.ArrayList;

/** One address of the store with its opening and closing times. */
public class Address implements Serializable {

    public String address;
    public ArrayList<String> starttime;
    public ArrayList<String> endtime;
}
