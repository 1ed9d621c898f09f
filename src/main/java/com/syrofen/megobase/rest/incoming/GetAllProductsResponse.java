/*
 * Top level of the all-products reply: a list of product instances.
 */
package com.syrofen.megobase.rest.incoming;

import java.util.ArrayList;

public class GetAllProductsResponse {

    public ArrayList<DataGetAllProducts> data ;
}
