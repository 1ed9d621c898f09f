package com.syrofen.megowallet.slave.reorder;

import com.syrofen.megowallet.slave.cart_database.AddOnProducts;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One product line of a past order, as the order detail JSON holds it.
 */
public class Products implements Serializable {

    public String cube_id;
    public String title;
    /** Spelt as the order JSON spells it. */
    public int qunatity;
    public ArrayList<AddOnProducts> addon_products = new ArrayList<>();
}
