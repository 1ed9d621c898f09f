package com.syrofen.megosegment.rest.outgoing;

import com.syrofen.theme.bean.MecomMainView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A segment of a blog page: a titled group of products.
 */
public class Segment implements Serializable {

    public String title;
    public String boxid;
    public ArrayList<MecomMainView> products;
}
