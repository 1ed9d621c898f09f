package com.syrofen.megowallet.slave.activity.cartaddress;

/**
 * Changing the cart's stored delivery address (the form opens filled).
 */
public class AddressDetailNewUpdate extends AddressDetailNew {
}
