package com.syrofen.megowallet.slave.cart_database;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class CartItemBooking implements Serializable {

}
