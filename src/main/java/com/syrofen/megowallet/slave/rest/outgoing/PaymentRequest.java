/*
 * Builds the request body for the purchase action. The constructor fills identity, seller details,
 * shipping location, delivery mode, shop ids, an encrypted timestamp, cooking instructions and the
 * subscription flag from AuthorisedPreference and CartPrefrence. The caller then sets the
 * customer, address, card, gateway, currency, coupon and product fields before Gson serializes the
 * object. Fields that default to "NA" or another fixed value are sent with that value even if
 * nobody assigns them.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.encryption.Encrypter;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.util.ArrayList;

public class PaymentRequest
{
    @Expose
    @SerializedName("action")
    public String action="purchase";

    @Expose
    @SerializedName("mewardid")
    public String mewardid;

    @Expose
    @SerializedName("tokenkey")
    public String tokenkey;

    @SerializedName("TM_mewardid")
    public String TM_mewardid;

    @Expose
    @SerializedName("TM_tokenkey")
    public String TM_tokenkey;


    @Expose
    @SerializedName("seller_uid")
    public String seller_uid;

    @Expose
    @SerializedName("user_type")
    public String user_type;

    /**
     * customer_id and the later gateway, store, transaction and purchase-type fields start as the
     * literal "NA". When the caller leaves one untouched, its key carries that text rather than a
     * null.
     */
    @Expose
    @SerializedName("customer_id")
    public String customer_id="NA";

    @Expose
    @SerializedName("customername")
    public String customername;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("order_unique_id")
    public String order_unique_id;

    @Expose
    @SerializedName("baddress")
    public String baddress;

    @Expose
    @SerializedName("bcity")
    public String bcity;

    @Expose
    @SerializedName("bstate")
    public String bstate;

    @Expose
    @SerializedName("country")
    public String country;

    @Expose
    @SerializedName("bpincode")
    public String bpincode;

    @Expose
    @SerializedName("phone")
    public String phone;

    @Expose
    @SerializedName("card_number")
    public String card_number;

    @Expose
    @SerializedName("card_cvc")
    public String card_cvc;

    @Expose
    @SerializedName("card_expiry_month")
    public String card_expiry_month;

    @Expose
    @SerializedName("card_expiry_year")
    public String card_expiry_year;

    @Expose
    @SerializedName("paymenttype")
    public String paymenttype;

    @Expose
    @SerializedName("currency")
    public String currency;

    @Expose
    @SerializedName("gatewaytype")
    public String gatewaytype = "NA";

    @Expose
    @SerializedName("gatewayTransactionId")
    public String gatewayTransactionId = "NA";

    @Expose
    @SerializedName("cartType")
    public String cartType = "NA";

    /**
     * This is a raw list, so Gson writes each element by its runtime type and any product object
     * the caller adds is serialized with its own fields.
     */
    @Expose
    @SerializedName("products")
    public ArrayList products = new ArrayList<>();

    @Expose
    @SerializedName("storeid")
    public String storeid = "NA";

    /**
     * The Java name differs from the key: this value is sent as transactionid.
     */
    @Expose
    @SerializedName("transactionid")
    public String Payu_trans_ID = "NA";

    @Expose
    @SerializedName("bank_ref_no")
    public String bank_ref_no = "NA";

    @Expose
    @SerializedName("purchaseType")
    public String purchaseType = "NA";

    @Expose
    @SerializedName("coin")
    public String coin;


    // Shipping address data
    @Expose
    @SerializedName("saddress")
    public String saddress;

    @Expose
    @SerializedName("scity")
    public String scity;
    @Expose
    @SerializedName("sstate")
    public String sstate;
    @Expose
    @SerializedName("spincode")
    public String spincode;

    @Expose
    @SerializedName("cart_name")
    public String cart_name;

    /**
     * Fixed defaults apply here: no email trigger, product source "cart", and skiprazorpay 1. A
     * caller must overwrite them to change what the server receives.
     */
    @Expose
    @SerializedName("is_trigger_email")
    public boolean is_trigger_email=false;

    @Expose
    @SerializedName("product_from")
    public String product_from="cart";

    @Expose
    @SerializedName("skiprazorpay")
    public int skiprazorpay=1;

    @Expose(serialize = true)
    @SerializedName("is_order_continue")
    public boolean is_order_continue;

    /**
     * Sent under the key payment_method_nonce.
     */
    @Expose
    @SerializedName("payment_method_nonce")
    public String paymentMethoNounce;

    @Expose
    @SerializedName("savecards")
    public String savecards;

    @Expose
    @SerializedName("coupon_code")
    public String coupon_code;

    @SerializedName("shiping_lat")
    public String shippingLat;

    @Expose
    @SerializedName("shiping_lng")
    public String shippingLng;

    @SerializedName("locality")
    public String locality;

    @Expose
    @SerializedName("landmark")
    public String landmark;

    @Expose
    @SerializedName("pickup_by")
    public String pickup_by;

    @Expose
    @SerializedName("multi_shop_bids")
    public String multi_shop_bids;

    @Expose
    @SerializedName("purchase_date")
    public String purchaseDate;

    @Expose
    @SerializedName("lat")
    public String lat;

    @Expose
    @SerializedName("lng")
    public String lng;

    @Expose
    @SerializedName("cooking_instructions")
    public String cooking_instructions;
    /**
     * The constructor fills this from CartPrefrence.isSubscriptionPayment(), which returns an int,
     * so the flag goes out as a number rather than a boolean.
     */
    @Expose
    @SerializedName("is_subscription_order")
    public int is_subscription_order;









    public PaymentRequest(Context context)
    {
        AuthorisedPreference authorisedPreference=new AuthorisedPreference(context);
        mewardid=authorisedPreference.getMewardId();
        tokenkey=authorisedPreference.getTokenKey();

        CartPrefrence cartPrefrence=new CartPrefrence(context);
        TM_mewardid= cartPrefrence.getMeward();
        TM_tokenkey=cartPrefrence.getTOKEN();

        // The seller pair is set only when the app detail equals market_app in any letter case and
        // MeCartUtill.isNotNull accepts the stored sellerID. Otherwise user_type and seller_uid
        // both stay null.
        if(cartPrefrence.getAppDetail().equalsIgnoreCase("market_app") && MeCartUtill.isNotNull(authorisedPreference.getString("sellerID")))
        {
            user_type="seller";
            seller_uid=authorisedPreference.getString("sellerID");
        }
        // These are the same coordinates as lat and lng below, but encrypted with 5 instead of 11,
        // so the two pairs carry different values.
        // Encrypter declares Exception; a value it cannot encrypt stays null.
        try {
        // If the latitude call throws, the longitude line is skipped too, which leaves both values
        // null.
        this.shippingLat= Encrypter.encryptString(context,cartPrefrence.getShippingLat(),5);
        this.shippingLng= Encrypter.encryptString(context,cartPrefrence.getShippingLng(),5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.locality=cartPrefrence.getShippingLocality();
        this.landmark=cartPrefrence.getShippingLandmark();
        // Pick-up mode sends "customer"; otherwise "delivery" is sent.
        if(!cartPrefrence.isPickUpMode())
            pickup_by="delivery";
        else
            pickup_by="customer";
        multi_shop_bids=cartPrefrence.getShopeId();
        try {
        // The timestamp is milliseconds since the epoch at construction time, so it records when
        // the object was built, not when it was sent. Because this call comes first in the try, a
        // failure here also leaves lat and lng null.
        purchaseDate= Encrypter.encryptString(context, String.valueOf(System.currentTimeMillis()),5);
        lat= Encrypter.encryptString(context,cartPrefrence.getShippingLat(),11);
        lng= Encrypter.encryptString(context,cartPrefrence.getShippingLng(),11);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cooking_instructions=CartPrefrence.getInstance(context).getCookingInstruction();
        is_subscription_order=CartPrefrence.getInstance(context).isSubscriptionPayment();
    }

}
