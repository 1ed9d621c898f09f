package com.syrofen.rest.incoming;

import android.content.Context;

import com.syrofen.megopublish.customfield.Products;
import com.syrofen.rest.outgoing.MegoUserRequest;

import java.util.ArrayList;

/** Asks the price of a box made of the chosen products. */
public class CustomPriceRequest extends MegoUserRequest {
	public ArrayList<Products> productses;
	public String parentboxid;

	public CustomPriceRequest(Context context, ArrayList<Products> productses, String parentboxid) {
		super(context, "custom_price");
		this.productses = productses;
		this.parentboxid = parentboxid;
	}
}
