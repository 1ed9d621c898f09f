/*
 * Serializable type with no fields or methods of its own.
 */
package com.syrofen.megowallet.slave.cart_database;

import java.io.Serializable;

public class CartItemBooking implements Serializable {

}
