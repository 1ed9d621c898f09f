/*
 * Holds shared constants for the wallet and cart flow: activity request codes, payment result and
 * gateway strings, preference and extra keys, discount labels, user messages, order status codes,
 * theme ids and sample location ids. Nothing here has behavior; every value is a static final int
 * or string literal, so the compiler copies it into each class that reads it, and a changed value
 * reaches callers only after they are recompiled. Order statuses are numeric strings, not ints, so
 * they must be compared with equals against string data. Theme ids run 1 to 16 with no gap, but
 * MAXIM_TWO is 13 before MAXIM_ONE 14 and TRULIA 15 before BOOKMYSHOW 16, so don't derive them
 * from declaration order.
 */
package com.syrofen.megowallet.slave.utillity;

public class WalletConstant {

    /**
     * Request code 50 differs from every other request code here (163, 164, 165 and 188), so a
     * result handler that switches on the code can tell these activities apart; any new code must
     * stay distinct as well.
     */
    public static final int             RAZORPAYREQUESTCODE            =        50;

    /**
     * Success and zero are text, not a boolean or a number: with equals only the exact string
     * "True" matches, so "true" does not, and only "0" matches ZERO, not "0.00".
     */
    public static final String          PAY_SUCC                       =     "True",
                                        ZERO                           =       "0";

    /**
     * Environment labels are lower-case literals, so a plain equals against "Production" with a
     * capital letter would not match.
     */
    public static final String          PRODUCTION                     =     "production";

    public static final String          STAGING                        =     "staging";

    public static final String          TRANSACTIONID                  =     "_id_transc";

    public static final String          REMOVE_DISCOUNT                =     "Remove";

    /**
     * The discount labels are literals, so they match another string only when it is spelled
     * exactly the same, including spaces and case.
     */
    public static final String          PROMO_DISC                     =     "Promo Code Discount";
    
    public static final String          REDEEM_DISC                    =     "Rewards Discount";
    
    /**
     * These are key strings for cart, booking and default-address data. Two components share data
     * under a name only if both use the same constant, because each literal is compared by content
     * and a retyped variant would miss.
     */
    public static final String          CART_ITEMS                     =     "CART_ITEMS",
                                        BOOKING_ITEMS                  =     "BOOKING_ITEMS",
                                        BOOKING_ITEMS_NEW              =     "BOOKING_ITEMS_NEW",
                                        BOOKING_PAY                    =     "booking",
                                        DEFAULT_ADDRESS                =     "defaultAddress";

    //Wallet request code
    public static final int             WALLET_REQUEST_CODE            =     188;

    //No Internet text
    public static final String          NO_INTERNET_TXT                =     "There is no internet connection";

    //Promo code constants

    public static final String          FIXED                          =     "fixed",
                                        PERCENTAGE                     =     "percentage";

    //Payment Gateways

    public static final String          WALLET_PAYU                    =     "payu",
                                        WALLET_PAYTM                   =     "paytm",
                                        WALLET_STRIPE                  =     "stripe",
                                        WALLET_PAYPAL                  =     "paypal",
                                        PAYU                           =     "PayU";


    //Final Booking Order

    public static final String          ORDER_CONFIRMED                =     "5",
                                        ORDER_CANCELLED                =     "4",
                                        ORDER_INPROGRESS               =     "2",
                                        ORDER_ACCEPTED                 =     "1",
                                        ORDER_DELIVER                  =     "3",
                                        ORDER_DISPATCH                 =     "6";

    // Messages
    public static final String          CANT_APPLY_BOTH                =     "Can Not Apply Both Coupons",
                                        WRONG_PAYMENT_TYPE             =     "Select payment type first !",
                                        WRONG_GATEWAY_TYPE             =     "Select gateway type first !",
                                        FETCHING_PAYMENT_GATEWAYS      =     "Updating Payment Options",
                                        INVALID_CARD_NO                =     "Card number is invalid",
                                        INVALID_EXP_MONTH              =     "Expiry month is invalid",
                                        INVALID_EXP_YEAR               =     "Expiry year is invalid",
                                        INVALID_CVV                    =     "CVV is invalid",
                                        INVALID_NAME                   =     "Name on the card is invalid",
                                        Select                         =     "Select",
                                        Updating_Quantity              =     "Please wait";


    //For validations

    public static final String          ifRefreshed                    =     "ifRefreshed";

    //Request Codes

    public static final int             COUPON_REQ_CODE                =     163,
                                        ADDRESS_REQ_CODE               =     164,
                                        PAYMENT_REQ_CODE               =     165;

    //Theme id numbers

    public static final int             HOUZZ                          =     1,
                                        ILLUANA                        =     2,
                                        LEO                            =     3,
                                        MAXIM                          =     4,
                                        NEW_THEME                      =     5,
                                        PINTEREST                      =     6,
                                        ZOMATO                         =     7,
                                        GOOGLE                         =     8,
                                        BLUE_FIVE                      =     9,
                                        SIX_SKY_BLUE                   =     10,
                                        LEO_FIRST                      =     11,
                                        LEO_TWO                        =     12,
                                        MAXIM_ONE                      =     14,
                                        MAXIM_TWO                      =     13,
                                        BOOKMYSHOW                     =     16,
                                        TRULIA                         =     15;

    //Sample CubeIds

    public static final String          LOCATION_ONE                   =  "Location 1",
                                        LOCATION_ONE_ID                =  "272IEHP78",
                                        LOCATION_TWO                   =  "Location 2",
                                        LOCATION_TWO_ID                =  "8P877T849",
                                        LOCATION_THREE                 =  "Location 3",
                                        LOCATION_THREE_ID              =  "QV9GH1W2T",
                                        LOCATION_FOUR                  =  "Location 4",
                                        LOCATION_FOUR_ID               =  "C5S8SRV8Y";


}
