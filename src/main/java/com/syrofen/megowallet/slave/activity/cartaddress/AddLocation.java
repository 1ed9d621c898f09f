package com.syrofen.megowallet.slave.activity.cartaddress;

/**
 * The first delivery address of the cart, asked when none is stored.
 */
public class AddLocation extends AddressDetailNew {
}
