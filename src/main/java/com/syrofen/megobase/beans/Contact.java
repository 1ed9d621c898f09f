package com.syrofen.megobase.beans;

import java.io.Serializable;
import java.util.List;

/** Contact card of the store: phone, addresses, website and name. */
public class Contact implements Serializable {

    public String contact;
    public List<Address> address;
    public String website;
    public String name;
}
