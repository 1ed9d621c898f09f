/*
 * Holds a location reply's AddressList entries; the list starts empty rather than null.
 */
package com.syrofen.megobase.sectionhome.form;

import java.util.ArrayList;

public class LocationResponse {

    public ArrayList<AddressList> data=new ArrayList<>();
}
