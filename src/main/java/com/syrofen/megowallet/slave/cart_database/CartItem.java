package com.syrofen.megowallet.slave.cart_database;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Sets the details of each cart item
 *
 * <pre>
 *     Use:  take one cartitem object. And set/get its value using the 
 *           variable of this class
 *
 * </pre>
 */
public class CartItem implements Serializable {



	public String created_date;
	public String table_name;
	public String coupon_code;
	/**
	 * Defaults to "NA" rather than null, as do the other "NA" fields, so readers of an unset field
	 * get "NA".
	 */
	public String percentage_discount="NA";
	public String actual_price = "NA";
	public String indivdual_actual_price = "NA";
	public String indivdual_price = "NA";

	public String item_icon_url="NA";
	public String table_id;
	public String cube_id;
	public String vage_nonvage_url="NA";
	public String itemName;
	public String inst_bid;
	public String storeid="NA";
	public String shop_id="NA";
	public String mode;
	/**
	 * The unit price is a float; totalPrice, priceCombo and the other price fields are Strings.
	 */
	public float price;
	/* total price= price*quantity*/
	public String totalPrice;
	public String priceCombo;
	public String tittleCombo="NA";

	public int quantity;
	/* product in stock */
	public int quantityLeft;
	/* ArrayList of add-on products */
	public ArrayList<AddOnProducts> addon_products=new ArrayList<AddOnProducts>();
	public String custom;
	public String currencyType;
	public String currency_symbol;
	public String parent_id;
	public String SellerName="NA", SellerCategory="NA";

}
