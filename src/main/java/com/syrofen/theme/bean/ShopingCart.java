/*
 * Holds a public list of MecomMainView items and has no behaviour of its own.
 */
package com.syrofen.theme.bean;

import java.util.List;

public class ShopingCart{
    public List<MecomMainView> views;
}
