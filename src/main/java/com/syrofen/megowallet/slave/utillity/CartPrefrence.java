/*
 * Keeps cart, checkout and payment state in one Android SharedPreferences file named me_cart_pref,
 * exposed as pairs of setters and getters over fixed string keys. Callers normally reach it
 * through getInstance, which builds one shared instance from the application context. Every setter
 * writes through a single reused Editor and then calls commit, which writes to disk before the
 * setter returns. Customer, address, order and transaction values go through MeCartUtill.encrypt
 * on write and MeCartUtill.decrypt on read, while flags, amounts and UI settings are stored as
 * given. Missing values come back as per-key defaults, most often the text NA, so callers test
 * against those defaults rather than null.
 */
package com.syrofen.megowallet.slave.utillity;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.rest.incoming.PaymentGatewayResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances cache no values: each getter reads the preference file directly, so a value committed
 * by one part of the app is what the next read anywhere returns.
 */
public class CartPrefrence
{
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static CartPrefrence cartPreference = null;
    /**
     * Handle on the me_cart_pref file, opened once in the constructor and used by every getter.
     */
    private SharedPreferences preferences;
    /**
     * One editor shared by every setter; puts only reach the file when a setter calls commit, so
     * any put not yet committed is written together with the next commit.
     */
    private SharedPreferences.Editor editor;
    /**
     * Context passed to MeCartUtill.encrypt and decrypt; through getInstance this is the
     * application context.
     */
    private Context contextt ;

    /**
     * The first call creates the instance from context.getApplicationContext(). Later calls return
     * that same instance and ignore their argument, so after the first call it does not matter
     * which Context a caller passes.
     */
    public static CartPrefrence getInstance(Context context) {
        if (cartPreference == null) {
            cartPreference = new CartPrefrence(context.getApplicationContext());
        }
        return cartPreference;
    }

    /**
     * Name of the preferences file; every key in this class lives in this one file.
     */
    private static String PREF_NAME = "me_cart_pref";
    private static String THEME_COLOR = "mego_cart_themeColor";
    private static String themeID = "mego_cart_themeId";
    private static String storeId = "cart_store_id";
    private static String customer_care_no = "cart_customer_care_no";
    private static String cName = "cName";
    private static String cPhNo = "cPhNo";
    private static String Email = "email";
    private static String bAnnonyEmailId = "bAnnonyEmailId";
    private static String baddress = "baddress";
    private static String bemailId = "bemailId";
    private static String bpincode = "bpincode";
    private static String bstate = "bstate";
    private static String bcity = "bcity";
    private static String sstate = "sstate";
    private static String spincode = "spincode";
    private static String saddress = "saddress";
    private static String scity = "scity";
    private static String country = "country";
    private static String promo_code = "promo_code";
    private static String deliveryStore = "cart_store_id_delivered";
    private static String redeem_coin="redeem_coin";
    private static String payment_type = "payment_type";
    private static String card_type = "card_type";
    private static  String CARD_TYPE = "supported_card_type";
    private static String cart_total = "cart_total_amt";
    private static String payu_total = "cart_total_amt_to_pay";
    private static String gateway_tranx_id = "gateway_tranx_id";
    private static String tranx_id = "tranx_id";
    /**
     * Used as a key, not a value: setGatWayTypePayU stores its argument under the key payu.
     */
    private static String PAYU_GATEWAY_TYPE = "payu";
    /**
     * Also a key: setCreditCartName stores under credit.
     */
    private static String CREDIT_CARD = "credit";

    private static String  BOOKINGDATE = "bookingDate";
    private static String  BOOKINGTIME = "bookingTime";

    private static String gateWay_type = "gateWay_type";
    private static String refresh_publish = "refresh_publish";
    private static String refresh_storeType = "refresh_storeType";
    private static String ITEMCUBEID = "itemCubeId";
    private static String ITEMCUBEIDSTATUS = "staus";
    private static String TASK_STATUS = "task_status";
    private static String VIEW_INFLATE = "inflate";
    private static String REDEEM_BTN_CLICK = "redeemBtn";
    private static String COUPON_RESPONSE = "coupon_response";
    private static String CART_OPENED_FROM = "mego_cart_item_type";
    private static String COUPON_STATUS = "coupon_open";
    private static String COUPON_TASK_STATUS = "coupon_task_status";

    private static String PAY_TITLE = "payment_title_booking";
    private static String CURRENCY_STATUS = "CurrencyStatus";
    private static String currency_type = "currency_type";   //"currency_type"
    private static String DecimalPrecision = "DecimalPrecision";
    private static String currency_symbol = "currency_symbol";   //"currency_symbol"
    private static String MEWARDKEY = "MEWARD";
    private static String TOKENKEY = "TOKEN";
    private static String PRODUCTYPE = "mode";
    private static String currentWalletPosition = "current_wallet_position";
    private static String newGatewayResponse = "new_gateway_response";
    private static String SHIPPING_LAT = "shipping_lat";
    private static String SHIPPING_LNG = "shipping_lng";
    private static String SHIPPING_LOCALITY = "shipping_locality";
    private static String SHIPPING_LANDMARK = "shipping_landmark";
    private static String SHIPPING_ADDRESS = "shipping_address";
    private static String REDEEM_PAGE_ENTER = "redeemEnter";
    private static String COUPON_OPEN_BTN_CLICK = "coupon_activity_open";
    private static String REDEEM_PAGE_VIEW_INFLATE = "redeemViewInf";
    private static String STORE_LAT = "store_lat";
    private static String STORE_LNG = "store_lng";
    private static String remaining_coin_price = "remaining_coin_price";
    public static String SAVE_PRODUCT = "saveProduct";

    /**
     * Every getter goes through this accessor, so all reads see the file the constructor opened.
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * The editor is made once here and reused by all setters. The constructor is public, so
     * callers can bypass getInstance; each instance made that way keeps its own editor and context
     * over the same named file.
     */
    public CartPrefrence(Context context) {
        this.preferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_MULTI_PROCESS);
        this.editor = getPreferences().edit();
        contextt = context ;
    }

    /**
     * Returns CART_ITEMS when MEWARD has never been set.
     */
    public String getMeward(){
        return getPreferences().getString(MEWARDKEY,"CART_ITEMS");
    }

    public String getTOKEN(){
       return getPreferences().getString(TOKENKEY,"NA");
    }

    public void setTOKEN(String value){
        // commit writes to disk before returning; its boolean result is discarded here and in
        // every setter below.
        editor.putString(TOKENKEY,value);
        editor.commit();
    }

    public void setMeward(String value){
        editor.putString(MEWARDKEY,value);
        editor.commit();
    }

    public void setItemType(String value){
        editor.putString(CART_OPENED_FROM,value);
        editor.commit();
    }

    /**
     * Defaults to CART_ITEMS; isSubscriptionPayment compares this value against the booking item
     * types.
     */
    public String getItemType(){
        return getPreferences().getString(CART_OPENED_FROM,"CART_ITEMS");
    }

    /**
     * Stores the address twice: encrypted under cart_mail_id through setEmailId, which commits on
     * its own, and as plain text under the email key that getEmail reads. The two writes use
     * separate commits.
     */
    public void setEmail(String value){
        setEmailId(value);
        editor.putString(Email,value);
        editor.commit();
    }

    public void setItemModeType(String value){
        editor.putString(PRODUCTYPE,value);
        editor.commit();
    }

    /**
     * Plain value under the key payu, returned as NA until set.
     */
    public void setGatWayTypePayU(String Gateway){
        editor.putString(PAYU_GATEWAY_TYPE,Gateway);
        editor.commit();
    }

    public String getGatWayTypePayU(){
        return getPreferences().getString(PAYU_GATEWAY_TYPE,"NA");
    }

    public void setPayUCardHolderName(String Gateway){
        editor.putString("payu_card_holder_name",Gateway);
        editor.commit();
    }

    public String getPayUCardHolderName(){
        return getPreferences().getString("payu_card_holder_name","NA");
    }

    /**
     * The Initial address fields are stored as plain text and default to an empty string rather
     * than NA.
     */
    public void setInitialCountry(String country)
    {
        editor.putString("Initialcountry", country);
        editor.commit();
    }

    public String getInitialCountry()
    {
        return getPreferences().getString("Initialcountry","");
    }

    public void setInitialState(String state)
    {
        editor.putString("Initialstate", state);
        editor.commit();
    }

    public String getInitialState()
    {
        return getPreferences().getString("Initialstate","");
    }

    public void setInitialCity(String city)
    {
        editor.putString("Initialcity", city);
        editor.commit();
    }

    public String getInitialCity()
    {
        return getPreferences().getString("Initialcity","");
    }

    public void setInitialLatitude(String latitude)
    {
        editor.putString("Initiallatitude", latitude);
        editor.commit();
    }

    public String getInitialLatitude()
    {
        return getPreferences().getString("Initiallatitude","");
    }

    public void setInitialLongitude(String longitude)
    {
        editor.putString("Initiallongitude", longitude);
        editor.commit();
    }

    public String getInitialLongitude()
    {
        return getPreferences().getString("Initiallongitude","");
    }

    public void setInitialLandmark(String landmark)
    {
        editor.putString("Initiallandmark", landmark);
        editor.commit();
    }

    public String getInitialLandmark()
    {
        return getPreferences().getString("Initiallandmark","");
    }

    public void setInitialColony(String colony)
    {
        editor.putString("Initialcolony", colony);
        editor.commit();
    }

    public String getInitialColony()
    {
        return getPreferences().getString("Initialcolony","");
    }

    public void setInitialFloor(String floor)
    {
        editor.putString("Initialfloor", floor);
        editor.commit();
    }

    public String getInitialFloor()
    {
        return getPreferences().getString("Initialfloor","");
    }

    public void setInitialPincode(String pincode)
    {
        editor.putString("Initialpincode", pincode);
        editor.commit();
    }

    public String getInitialPincode()
    {
        return getPreferences().getString("Initialpincode","");
    }

    /**
     * Holds a raw response string; NA until one is saved.
     */
    public void setBookingUpdateResponse(String bookingUpdt)
    {
        editor.putString("bookingUpdateResponse", bookingUpdt);
        editor.commit();
    }

    public String getBookingUpdateResponse()
    {
        return getPreferences().getString("bookingUpdateResponse","NA");
    }

    public String getItemModeType(){
        return getPreferences().getString(PRODUCTYPE,"NA");
    }


    /**
     * Reads the plain copy written by setEmail, defaulting to an empty string; getEmailId reads
     * the encrypted copy.
     */
    public String getEmail(){
        return getPreferences().getString(Email,"");
    }
    public void setCreditCartName(String value){
        editor.putString(CREDIT_CARD,value);
        editor.commit();
    }

    public String getCreditCartName(){
        return getPreferences().getString(CREDIT_CARD,"NA");
    }

    public void setThemeId(int id){
        editor.putInt(themeID,id);
        editor.commit();
    }

    public int getThemeId(){
        return 7 ;
    }


    /**
     * Returns 0 when no previous order has been recorded.
     */
    public void setPreviousOrder(int id){
        editor.putInt("PreviousOrder",id);
        editor.commit();
    }

    public int getPreviousOrder(){
        return getPreferences().getInt("PreviousOrder",0);
    }

    /**
     * Holds the gateway response JSON that getWalletData parses.
     */
    public void setNewGatewayResponse(String value){
        editor.putString(newGatewayResponse,value);
        editor.commit();
    }

    public String getNewGatewayResponse(){
        return getPreferences().getString(newGatewayResponse,"NA");
    }

    /**
     * Parses the stored gateway response with Gson on every call and returns its wallet_data list
     * only when that list is non-null and non-empty. A value MeCartUtill.isNotNull rejects, a
     * missing or empty list, or any exception during parsing all give null. Because the JSON is
     * parsed afresh each time, each call returns a new list, and changing it does not change what
     * is stored.
     */
    public ArrayList<String> getWalletData(){
        String gatewayRes = getNewGatewayResponse();
        ArrayList<String> listString = null;
        try {
            if(MeCartUtill.isNotNull(gatewayRes)) {
                PaymentGatewayResponse gatewayResponse = new Gson().fromJson(gatewayRes,PaymentGatewayResponse.class);
                if(gatewayResponse != null) {
                    if(gatewayResponse.wallet_data != null && (! gatewayResponse.wallet_data.isEmpty())) {
                        listString = gatewayResponse.wallet_data;
                        return  listString ;
                    }

                }
            }
        } catch (Exception e) {
            // Parse failures are printed and fall through to the null return.
            e.printStackTrace();
        }
        return null ;
    }


    /**
     * Holds the wallet currently selected, as text; getNextWallet looks it up in the wallet list.
     * NA until set.
     */
    public String getCurrentWallet(){
        return getPreferences().getString(currentWalletPosition,"NA");
    }
    public void setCurrentWallet(String value){
        editor.putString(currentWalletPosition,value);
        editor.commit();
    }
    /**
     * Shipping coordinates and address parts are plain strings, each defaulting to NA.
     */
    public void setShippingLat(String value){
        editor.putString(SHIPPING_LAT,value);
        editor.commit();
    }
    public String getShippingLat(){
        return getPreferences().getString(SHIPPING_LAT,"NA");
    }
    public void setShippingLng(String value){
        editor.putString(SHIPPING_LNG,value);
        editor.commit();
    }
    public String getShippingLng(){
        return getPreferences().getString(SHIPPING_LNG,"NA");
    }
    public void setShippingLocality(String value){
        editor.putString(SHIPPING_LOCALITY,value);
        editor.commit();
    }
    public String getShippingLocality(){
        return getPreferences().getString(SHIPPING_LOCALITY,"NA");
    }
    public void setShippingLandmark(String value){
        editor.putString(SHIPPING_LANDMARK,value);
        editor.commit();
    }
    public String getShippingLandmark(){
        return getPreferences().getString(SHIPPING_LANDMARK,"NA");
    }
    public void setShippingAddress(String value){
        editor.putString(SHIPPING_ADDRESS,value);
        editor.commit();
    }
    public String getShippingAddress(){
        return getPreferences().getString(SHIPPING_ADDRESS,"NA");
    }

    /**
     * putFloat unboxes the argument, so a null Float throws NullPointerException.
     */
    public void setMinimumAmount(Float value){
        editor.putFloat("MinimumAmount",value);
        editor.commit();
    }
    /**
     * The int default 0 is widened to 0.0f and boxed, so this returns 0.0 rather than null when
     * nothing is stored.
     */
    public Float getMinimumAmount(){
        return getPreferences().getFloat("MinimumAmount",0);
    }

    /**
     * Store coordinates are plain strings; getStoreLat and getStoreLng return NA until set.
     */
    public void setStoreLat(String value){
        editor.putString(STORE_LAT,value);
        editor.commit();
    }

    public void setStoreLng(String value){
        editor.putString(STORE_LNG,value);
        editor.commit();
    }

    public String getStoreLng(){
        return getPreferences().getString(STORE_LNG,"NA");
    }

    public void setIsPurchasedFirstTime(boolean isPurchasedFirstTime){
        editor.putBoolean("isPurchaseFirstTime",isPurchasedFirstTime);
        editor.commit();
    }

    /**
     * false when never set.
     */
    public boolean getIsPurchasedFirstTime(){
        return getPreferences().getBoolean("isPurchaseFirstTime",false);
    }


    public boolean isAfter() {
       return false ;
    }

    public String getStoreLat(){
        return getPreferences().getString(STORE_LAT,"NA");
    }

    /**
     * Returns NA when getWalletData yields no list, or when MeCartUtill.isNotNull rejects the
     * stored current wallet.
     */
    public String getNextWallet(){
        ArrayList<String> walletData = getWalletData();
        if(walletData != null){
            if(MeCartUtill.isNotNull(getCurrentWallet())){
                String currentWallet = getCurrentWallet();
                int position = walletData.indexOf(currentWallet);

            }else{
                return "NA";
            }
        }else{
            return "NA";
        }

        return  "";
    }

    public  void setTexList(List<CartItem> cartItemList){
        editor.putInt(themeID,android.R.attr.data);
        editor.commit();
    }

    /**
     * Reads the int under the key setThemeId writes, defaulting to 1 when nothing is stored.
     */
    public  int getTextList(){
        return getPreferences().getInt(themeID,1);
    }

    /**
     * A value MeCartUtill.isNotNull accepts is stored through MeCartUtill.encrypt with the held
     * context; anything else is stored as given, and for null putString removes the key. Every
     * encrypted setter below branches the same way.
     */
    public void setStoreId(String val){
        if(MeCartUtill.isNotNull(val))
            editor.putString(storeId,MeCartUtill.encrypt(contextt,val));
        else editor.putString(storeId,val);
        editor.commit();
    }
    /**
     * Reads the raw stored value with NA as default and decrypts it only when isNotNull accepts
     * it, otherwise returning NA. The encrypted getters below share this shape, so a caller cannot
     * tell a missing key from a stored value that isNotNull rejects.
     */
    public String getStoreId(){

        if(MeCartUtill.isNotNull(getPreferences().getString(storeId,"NA")))
            return  MeCartUtill.decrypt(contextt, getPreferences().getString(storeId, "NA"));
        else
            return "NA";
    }
    /**
     * Same encrypted scheme under the literal key shope_id.
     */
    public void setShopeId(String val){
        if(MeCartUtill.isNotNull(val))
            editor.putString("shope_id",MeCartUtill.encrypt(contextt,val));
        else editor.putString("shope_id",val);
        editor.commit();
    }
    public String getShopeId(){
        if(MeCartUtill.isNotNull(getPreferences().getString("shope_id","NA")))
        return  MeCartUtill.decrypt(contextt, getPreferences().getString("shope_id", "NA"));
        else
            return "NA";
    }

    /**
     * Encrypted like the store id, under cart_store_id_delivered.
     */
    public void setDeliveryStoreId(String val){
        if(MeCartUtill.isNotNull(val))
            editor.putString(deliveryStore,MeCartUtill.encrypt(contextt,val));
        else editor.putString(deliveryStore,val);
        editor.commit();
    }

    /**
     * Unlike the other encrypted getters, the fallback here is 1 rather than NA.
     */
    public String getDeliveryStoreId(){

        if(MeCartUtill.isNotNull(getPreferences().getString(deliveryStore,"NA")))
            return  MeCartUtill.decrypt(contextt, getPreferences().getString(deliveryStore, "NA"));
        else
            return "1";
    }

    public void setPaymentPageTitle(String strTitle){
        editor.putString(PAY_TITLE,strTitle);
        editor.commit();
    }

    /**
     * Defaults to the caption Payment With.
     */
    public String getPaymentPageTitle(){
        return  getPreferences().getString(PAY_TITLE,"Payment With");
    }

    public void setThemeColor(String val){
        editor.putString(THEME_COLOR,val);
        editor.commit();
    }

    /**
     * Defaults to the colour #F55933 when none has been set.
     */
    public String getThemeColor(){
        return  getPreferences().getString(THEME_COLOR,"#F55933");
    }


    /**
     * Customer care number is stored encrypted; getCustomerCareNo decrypts it or returns NA.
     */
    public void setCustomerCareNo(String val){

        if(MeCartUtill.isNotNull(val) )
            editor.putString(customer_care_no,MeCartUtill.encrypt(contextt,val));
        else editor.putString(customer_care_no,val);
        editor.commit();
    }
    public String getCustomerCareNo(){
        if(MeCartUtill.isNotNull(getPreferences().getString(customer_care_no,"NA")))
            return    MeCartUtill.decrypt(contextt, getPreferences().getString(customer_care_no, "NA"));
        else
            return "NA";
    }
    /**
     * The trailing commit sits on the else line but runs after either branch, since only the
     * putString belongs to the else.
     */
    public void setSCustName(String cust_name){
        if(MeCartUtill.isNotNull(cust_name) )
        editor.putString(cName,MeCartUtill.encrypt(contextt,cust_name));
        else  editor.putString(cName,cust_name);  editor.commit();
    }
    public String getSCustName(){
        if(MeCartUtill.isNotNull(getPreferences().getString(cName,"NA")))
        return    MeCartUtill.decrypt(contextt, getPreferences().getString(cName, "NA"));
        else
            return "NA";
    }
    /**
     * Writes the encrypted copy under cart_mail_id; setEmail calls this before writing its plain
     * copy.
     */
    public void setEmailId(String id){
        if(MeCartUtill.isNotNull(id) )
        editor.putString(mail_id,MeCartUtill.encrypt(contextt,id));
        else editor.putString(mail_id,id);

        editor.commit();
    }
    /**
     * Declared after its first use, which still works: static fields are set when the class loads,
     * before any method runs.
     */
    private static String mail_id = "cart_mail_id";
    public String getEmailId() {
        if (MeCartUtill.isNotNull(getPreferences().getString(mail_id, "NA")))
        return    MeCartUtill.decrypt(contextt, getPreferences().getString(mail_id, "user@mail.example"));
        else
            return "NA";


    }
    /**
     * Phone number uses the same encrypt-or-store-as-given branch.
     */
    public void setSCustPhNo(String cust_ph){

        if(MeCartUtill.isNotNull(cust_ph) )
            editor.putString(cPhNo,MeCartUtill.encrypt(contextt,cust_ph));
        else editor.putString(cPhNo,cust_ph);

        editor.commit();
    }
    public String getSCustPhNo(){
        if(MeCartUtill.isNotNull(getPreferences().getString(cPhNo,"NA")))
        return    MeCartUtill.decrypt(contextt, getPreferences().getString(cPhNo, "NA"));
        else
            return "NA";
    }

    /**
     * The B- and S-prefixed address fields below are all stored encrypted and read back with an NA
     * fallback.
     */
    public void setBAddress(String addres){

        if(MeCartUtill.isNotNull(addres) )
        editor.putString(baddress,MeCartUtill.encrypt(contextt,addres));
        else editor.putString(baddress,addres);

        editor.commit();
    }

    public void setBEmailId(String emailId){

        if(MeCartUtill.isNotNull(emailId) )
            editor.putString(bemailId,MeCartUtill.encrypt(contextt,emailId));
        else editor.putString(bemailId,emailId);

        editor.commit();
    }

    public void setBAnnonyEmailId(String emailId){

        if(MeCartUtill.isNotNull(emailId) )
            editor.putString(bAnnonyEmailId,MeCartUtill.encrypt(contextt,emailId));
        else editor.putString(bAnnonyEmailId,emailId);

        editor.commit();
    }
    public String getBAddress(){
        if(MeCartUtill.isNotNull(getPreferences().getString(baddress,"NA")))
        return    MeCartUtill.decrypt(contextt, getPreferences().getString(baddress, "NA"));
        else return "NA";
    }

    public void setBPinCode(String code){

        if(MeCartUtill.isNotNull(code) )
        editor.putString(bpincode,MeCartUtill.encrypt(contextt,code));
        else editor.putString(bpincode,code);

        editor.commit();
    }
    public String getBPinCode(){
        if(MeCartUtill.isNotNull(getPreferences().getString(bpincode,"NA")))
        return    MeCartUtill.decrypt(contextt, getPreferences().getString(bpincode, "NA"));
        else return "NA";
    }
    public void setBCity(String city){
        if(MeCartUtill.isNotNull(city) )
        editor.putString(bcity,MeCartUtill.encrypt(contextt,city));
        else editor.putString(bcity,city);
        editor.commit();
    }
    public String getBCity(){
        if(MeCartUtill.isNotNull(getPreferences().getString(bcity,"NA")))
        return    MeCartUtill.decrypt(contextt, getPreferences().getString(bcity, "NA"));
        else return "NA";
    }

    public void setBState(String state){

        if(MeCartUtill.isNotNull(state) )
        editor.putString(bstate,MeCartUtill.encrypt(contextt,state));
        else editor.putString(bstate,state);

        editor.commit();
    }
    public String getBState(){
        if(MeCartUtill.isNotNull(getPreferences().getString(bstate,"NA")))
        return    MeCartUtill.decrypt(contextt, getPreferences().getString(bstate, "NA"));
        else return "NA";
    }

    public void setSState(String state){

        if(MeCartUtill.isNotNull(state) )
        editor.putString(sstate,MeCartUtill.encrypt(contextt,state));
        else editor.putString(sstate,state);

        editor.commit();
    }
    public String getSState(){
        if(MeCartUtill.isNotNull(getPreferences().getString(sstate,"NA")))
        return    MeCartUtill.decrypt(contextt, getPreferences().getString(sstate, "NA"));
        else return "NA";
    }
    public void setSPinCode(String code){

        if(MeCartUtill.isNotNull(code) )
        editor.putString(spincode,MeCartUtill.encrypt(contextt,code));
        else editor.putString(spincode,code);

        editor.commit();
    }
    public String getSPinCode(){
        if(MeCartUtill.isNotNull(getPreferences().getString(spincode,"NA")))
        return    MeCartUtill.decrypt(contextt, getPreferences().getString(spincode, "NA"));
        else return "NA";
    }

    public void setSAddress(String state){

        if(MeCartUtill.isNotNull(state) )
        editor.putString(saddress,MeCartUtill.encrypt(contextt,state));
        else editor.putString(saddress,state);

        editor.commit();
    }
    public String getSAddress(){
        if(MeCartUtill.isNotNull(getPreferences().getString(saddress,"NA")))
        return    MeCartUtill.decrypt(contextt, getPreferences().getString(saddress, "NA"));
        else return "NA";
    }

    public void setSCity(String city){

        if(MeCartUtill.isNotNull(city) )
        editor.putString(scity,MeCartUtill.encrypt(contextt,city));
        else editor.putString(scity,city);

        editor.commit();
    }
    public String getSCity(){
        if(MeCartUtill.isNotNull(getPreferences().getString(scity,"NA")))
        return    MeCartUtill.decrypt(contextt, getPreferences().getString(scity, "NA"));
        else return "NA";
    }
    /**
     * Country is encrypted as well, unlike the plain Initialcountry value.
     */
    public void setCountry(String state){

        if(MeCartUtill.isNotNull(state) )
        editor.putString(country,MeCartUtill.encrypt(contextt,state));
        else editor.putString(country,state);

        editor.commit();
    }
    public String getCountry(){
        if(MeCartUtill.isNotNull(getPreferences().getString(country,"NA")))
        return    MeCartUtill.decrypt(contextt, getPreferences().getString(country, "NA"));
        else return "NA";
    }
    /**
     * Promo code is stored encrypted; getPromoCode returns NA when nothing usable is stored.
     */
    public void setPromoCode(String code){

        if(MeCartUtill.isNotNull(code))
        editor.putString(promo_code,MeCartUtill.encrypt(contextt,code));
        else editor.putString(promo_code,code);

        editor.commit();
    }

    public String getPromoCode(){
        if(MeCartUtill.isNotNull(getPreferences().getString(promo_code,"NA")))
        return  MeCartUtill.decrypt(contextt, getPreferences().getString(promo_code, "NA"));
        else return "NA";
    }

    /**
     * Kept as encrypted text rather than a number.
     */
    public void setRedeemCoin(String code){

        if(MeCartUtill.isNotNull(code))
            editor.putString(redeem_coin,MeCartUtill.encrypt(contextt,code));
        else editor.putString(redeem_coin,code);

        editor.commit();
    }

    public String getRedeemCoin(){
        if(MeCartUtill.isNotNull(getPreferences().getString(redeem_coin,"NA")))
            return  MeCartUtill.decrypt(contextt, getPreferences().getString(redeem_coin, "NA"));
        else return "NA";
    }


    /**
     * Payment, gateway and card type selections are plain strings defaulting to NA.
     */
    public String getPaymentType(){
        return getPreferences().getString(payment_type,"NA");
    }

    public void setPaymentType(String type){

        editor.putString(payment_type,type);
        editor.commit();
    }

    public String getGateWayType(){
        return getPreferences().getString(gateWay_type,"NA");
    }

    public void setGateWayType(String gataType){
        editor.putString(gateWay_type,gataType);
        editor.commit();
    }

    public String getCardType(){
        return getPreferences().getString(card_type,"NA");
    }

    public void setCardType(String type){

        editor.putString(card_type,type);
        editor.commit();
    }

    public String getSupprtedCardType(){
        return getPreferences().getString(CARD_TYPE,"NA");
    }

    public void setSupprtedCardType(String type){

        editor.putString(CARD_TYPE,type);
        editor.commit();
    }

    /**
     * Currency type and symbol are plain strings defaulting to an empty string.
     */
    public void setCurrencyType(String type){
        editor.putString(currency_type,type);
        editor.commit();
    }

    public String getCurrencyType(){
        return getPreferences().getString(currency_type,"");
    }

    public void setCurrencyStatus(boolean status){
        editor.putBoolean(CURRENCY_STATUS,status);
        editor.commit();
    }

    public void setDecimalPrecision(int value){
        editor.putInt(DecimalPrecision,value);
        editor.commit();
    }

    /**
     * Returns -1 when no precision has been stored.
     */
    public int getDecimalPrecision(){
        return getPreferences().getInt(DecimalPrecision,-1);
    }

    public void setCurrencySymbol(String type){
        editor.putString(currency_symbol,type);
        editor.commit();
    }

    public String getCurrencySymbol(){
        return getPreferences().getString(currency_symbol,"");
    }

    /**
     * Stored as given, without encryption.
     */
    public void saveCouponResponse(String res){
        editor.putString(COUPON_RESPONSE,res);
        editor.commit();
    }

    /**
     * Returns the raw stored text when isNotNull accepts it, otherwise NA; there is no decryption,
     * matching how saveCouponResponse stores it.
     */
    public String getCouponResponse(){

        if(MeCartUtill.isNotNull(getPreferences().getString(COUPON_RESPONSE,"NA")))
        return  getPreferences().getString(COUPON_RESPONSE, "NA");
        else
        return "NA";
    }

    /**
     * Gateway transaction id is stored encrypted, with the usual NA fallback on read.
     */
    public void setGatewayTransID(String id){

        if(MeCartUtill.isNotNull(id) )
        editor.putString(gateway_tranx_id,MeCartUtill.encrypt(contextt,id));
        else editor.putString(gateway_tranx_id,id);
        editor.commit();
    }

    public String getGatewayTransID(){

        if(MeCartUtill.isNotNull(getPreferences().getString(gateway_tranx_id,"NA")))
        return  MeCartUtill.decrypt(contextt, getPreferences().getString(gateway_tranx_id, "NA"));
        else return "NA";
    }

    /**
     * Only transID is written; payLoad does not affect what is stored.
     */
    public void setPaUTransID(String transID,String payLoad){

        if(MeCartUtill.isNotNull(transID) )
        editor.putString(tranx_id,MeCartUtill.encrypt(contextt,transID));
        else editor.putString(tranx_id,transID);

        editor.commit();
    }

    /**
     * Delegates to the two-argument form with a null payload.
     */
    public void setPaUTransID(String transID){
        setPaUTransID(transID, null);
    }

    public String getPaUTransID(){
        if(MeCartUtill.isNotNull(getPreferences().getString(tranx_id,"NA")))
        return  MeCartUtill.decrypt(contextt, getPreferences().getString(tranx_id, "NA"));
        else return "NA";
    }

    /**
     * The key text finalOrederId must stay exactly as written, or values already saved under it
     * can no longer be read.
     */
    public void setFinalOrderId(String id){
        if(MeCartUtill.isNotNull(id) )
            editor.putString("finalOrederId",MeCartUtill.encrypt(contextt,id));
        else editor.putString("finalOrederId",id);
        editor.commit();
    }

    public String getFinalOrderId(){
        if(MeCartUtill.isNotNull(getPreferences().getString("finalOrederId","NA")))
         return  MeCartUtill.decrypt(contextt, getPreferences().getString("finalOrederId", "NA"));
         else
            return  "NA";
    }

    /**
     * Coupon code is plain text, NA until set.
     */
    public void setCouponCode(String id){
        editor.putString("CouponCode",id);
        editor.commit();
    }
    /**
     * Writes EventId only when isNotNull accepts the value; otherwise the commit leaves any
     * earlier EventId in place, whereas the encrypted setters overwrite or remove their key.
     */
    public void setEventId(String eventId)
    {
        if(MeCartUtill.isNotNull(eventId))
        {
            editor.putString("EventId",eventId);
        }
        editor.commit();
    }
    public String getCouponCode(){

            return  getPreferences().getString("CouponCode", "NA");
    }
    public String getEventId()
    {
        return getPreferences().getString("EventId", "NA");
    }

    /**
     * Client order id is stored encrypted under client_order_id.
     */
    public void setClientOrderId(String id){
        if(MeCartUtill.isNotNull(id) )
            editor.putString("client_order_id",MeCartUtill.encrypt(contextt,id));
        else editor.putString("client_order_id",id);
        editor.commit();
    }

    public String getClientOrderId(){
        if(MeCartUtill.isNotNull(getPreferences().getString("client_order_id","NA")))
            return  MeCartUtill.decrypt(contextt, getPreferences().getString("client_order_id", "NA"));
        else
            return  "NA";
    }

    /**
     * Stored as given; getTotalPayU strips commas when reading.
     */
    public void setTotalPayU(String transID){
        editor.putString(payu_total,transID);
        editor.commit();
    }

    /**
     * Removes every comma, so a stored 1,250.50 comes back as 1250.50; the NA default contains no
     * commas and is returned unchanged.
     */
    public String getTotalPayU(){
        return getPreferences().getString(payu_total,"NA").replaceAll(",","");
    }

    /**
     * String.valueOf turns 12.5 into the text 12.5, and a null Double becomes the text null rather
     * than throwing.
     */
    public void setEventAmount(Double total) {

        editor.putString("event_total", String.valueOf(total));
        editor.commit();
    }

    public String getEventAmount() {
        return getPreferences().getString("event_total","NA");
    }

    /**
     * Booking time and date are plain strings, NA until set.
     */
    public void setBookingTime(String time){
        editor.putString(BOOKINGTIME,time);
        editor.commit();
    }

    public String getBookingTime(){
        return getPreferences().getString(BOOKINGTIME,"NA");
    }

    public void setBookingDate(String date){
        editor.putString(BOOKINGDATE,date);
        editor.commit();
    }

    public String getBookingDate(){
        return getPreferences().getString(BOOKINGDATE,"NA");
    }


    /**
     * Cart total is stored as text; getTotalCartAmount defaults to the text 0 rather than NA.
     */
    public void setTotalCartAmount(String transID){
        editor.putString(cart_total,transID);
        editor.commit();
    }

    public String getTotalCartAmount(){
        return getPreferences().getString(cart_total,"0");
    }

    /**
     * Only status is persisted, under refresh_publish; transID does not affect what is stored.
     */
    public void setRefreshStatus(String transID,boolean status){
        editor.putBoolean(refresh_publish,status);
        editor.commit();
    }

    public boolean getRefreshStatus(){
        return getPreferences().getBoolean(refresh_publish,false);
    }


    public void setStoreType(int type){

        editor.putInt(refresh_storeType,type);
        editor.commit();
    }

    /**
     * Defaults to 2 when never set.
     */
    public int getStoreType(){
        return getPreferences().getInt(refresh_storeType,2);
    }

    /**
     * Item cube id is a plain string; its status flag is stored under the key staus and defaults
     * to false.
     */
    public void setItemCubeId(String itemCubeId){
        editor.putString(ITEMCUBEID,itemCubeId);
        editor.commit();
    }

    public String getItemCubeId(){
        return getPreferences().getString(ITEMCUBEID,"NA");
    }

    public void setItemCubeIdStatus(boolean status){
        editor.putBoolean(ITEMCUBEIDSTATUS,status);
        editor.commit();
    }

    public boolean getItemCubeIdStatus(){
        return getPreferences().getBoolean(ITEMCUBEIDSTATUS,false);
    }

    /**
     * Coupon task status defaults to an empty string; the coupon open flag defaults to false.
     */
    public void setTaskPerCouponStatus(String status){
        editor.putString(COUPON_TASK_STATUS,status);
        editor.commit();
    }

    public String getTaskPerCouponStatus(){
        return getPreferences().getString(COUPON_TASK_STATUS,"");
    }


    public void setCouponOpenStatus(boolean status){
        editor.putBoolean(COUPON_STATUS,status);
        editor.commit();
    }

    public boolean getCouponOpenStatus(){
        return getPreferences().getBoolean(COUPON_STATUS,false);
    }

    public void setTaskPerformStatus(String status){
        editor.putString(TASK_STATUS,status);
        editor.commit();
    }

    /**
     * Stores true or false as text under the same key as the String overload, so
     * getTaskPerformStatus returns true, false or whichever string was set last.
     */
    public void setTaskPerformStatus(boolean status){
        setTaskPerformStatus(String.valueOf(status));
    }

    /**
     * Empty string when unset.
     */
    public String getTaskPerformStatus(){
        return getPreferences().getString(TASK_STATUS,"");
    }


    /**
     * View and reward button flags: the boolean defaults to false, the string to empty.
     */
    public void setViewBool(boolean status){
        editor.putBoolean(VIEW_INFLATE,status);
        editor.commit();
    }

    public boolean getViewBool(){
        return getPreferences().getBoolean(VIEW_INFLATE,false);
    }

    public void setRewardBtnClick(String status){
        editor.putString(REDEEM_BTN_CLICK,status);
        editor.commit();
    }

    public String getRewardBtnClick(){
        return getPreferences().getString(REDEEM_BTN_CLICK,"");
    }

    /**
     * Remaining coin price is plain text, NA until set.
     */
    public void setRemainingCoinCoinPricePayU(String transID){
        editor.putString(remaining_coin_price,transID);
        editor.commit();
    }

    public String getRemainingCoinCoinPricePayU(){
        return  getPreferences().getString(remaining_coin_price,"NA");
    }

    /**
     * Replaces every character that is not a letter, digit or underscore with an underscore, so
     * ab-12 x becomes ab_12_x. transID must not be null, because replaceAll is called on it.
     */
    public void setPayuNQC(String transID)
    {
        editor.putString("PayuNQC",transID.replaceAll("[^a-zA-Z0-9_]","_"));
        editor.commit();
    }

    public String getPayuNQC(){
        return  getPreferences().getString("PayuNQC","NA");
    }

    public void setRestaurantName(String transID)
    {
        editor.putString("RestaurantName",transID);
        editor.commit();
    }

    public String getRestaurantName(){
        return  getPreferences().getString("RestaurantName","NA");
    }

    public void setRestaurantAdd(String transID)
    {
        editor.putString("RestaurantAdd",transID);
        editor.commit();
    }

    public String getRestaurantAdd(){
        return  getPreferences().getString("RestaurantAdd","NA");
    }

    /**
     * Removes every plus sign, so +12 34 becomes 12 34; the argument must not be null.
     */
    public void setNameEmailPhone(String nameEmailPhone)
    {
        editor.putString("NameEmailPhone",nameEmailPhone.replace("+",""));
        editor.commit();
    }

    public String getNameEmailPhone(){
        return  getPreferences().getString("NameEmailPhone","NA");
    }

    /**
     * Stored as given, without the plus-sign stripping that setNameEmailPhone applies.
     */
    public void setPayuPhone(String nameEmailPhone)
    {
        editor.putString("PayuPhone",nameEmailPhone);
        editor.commit();
    }

    public String getPayuPhone(){
        return  getPreferences().getString("PayuPhone","NA");
    }

    /**
     * Amount with currency and app detail are plain strings, NA until set.
     */
    public void setAmoutnWithCurrency(String transID)
    {
        editor.putString("AmoutnWithCurrency",transID);
        editor.commit();
    }

    public String getAmoutnWithCurrency(){
        return  getPreferences().getString("AmoutnWithCurrency","NA");
    }

    public void setAppDetail(String transID)
    {
        editor.putString("AppDetail",transID);
        editor.commit();
    }

    public String getAppDetail(){
        return  getPreferences().getString("AppDetail","NA");
    }

    /**
     * Pick-up and menu-app modes are plain booleans that read as false until set.
     */
    public void setPickUpMode(boolean transID)
    {
        editor.putBoolean("PickUpMode",transID);
        editor.commit();
    }

    public boolean isPickUpMode(){
        return  getPreferences().getBoolean("PickUpMode",false);
    }

    public void setMenuApp(boolean transID)
    {
        editor.putBoolean("MenuApp",transID);
        editor.commit();
    }

    public boolean isMenuApp(){
        return  getPreferences().getBoolean("MenuApp",false);
    }
    /**
     * Table number, name and unique id are plain strings, each NA until set.
     */
    public void setTableNo(String TableNo)
    {
        editor.putString("TableNo",TableNo);
        editor.commit();
    }

    public String getTableNo(){
        return  getPreferences().getString("TableNo","NA");
    }

    public void setTableName(String tableName)
    {
        editor.putString("TableName",tableName);
        editor.commit();
    }

    public String getTableName(){
        return  getPreferences().getString("TableName","NA");
    }

    public void setTableUniqueId(String TableUniqueId)
    {
        editor.putString("TableUniqueId",TableUniqueId);
        editor.commit();
    }

    public String getTableUniqueId(){
        return  getPreferences().getString("TableUniqueId","NA");
    }

    /**
     * Cooking instruction text is stored as given, NA until set.
     */
    public void setCookingInstruction(String cookingInstruction)
    {
        editor.putString("CookingInstruction",cookingInstruction);
        editor.commit();
    }

    public String getCookingInstruction(){
        return  getPreferences().getString("CookingInstruction","NA");
    }

    /**
     * Stored under the key master_app_PGS.
     */
    public void setMasterPaymentStoreId(String transID)
    {
        editor.putString("master_app_PGS",transID);
        editor.commit();
    }

    public String getMasterPaymentStoreId(){
        return  getPreferences().getString("master_app_PGS","NA");
    }

    /**
     * Seller email, payment mode and current instance are plain strings defaulting to an empty
     * string.
     */
    public void setSellerEmail(String emailID)
    {
        editor.putString("SellerEmail",emailID);
        editor.commit();
    }

    public String getSellerEmail(){
        return  getPreferences().getString("SellerEmail","");
    }

    public void setPaymentMode(String paymentMode)
    {

        editor.putString("PaymentMode",paymentMode);
        editor.commit();
    }

    public String getPaymentMode(){
        return  getPreferences().getString("PaymentMode","");
    }

    public void setCurrentInstance(String CurrentInstance)
    {

        editor.putString("CurrentInstance",CurrentInstance);
        editor.commit();
    }

    public String getCurrentInstance(){
        return  getPreferences().getString("CurrentInstance","");
    }

    /**
     * false until setAddressSelected(true) has been committed.
     */
    public boolean isAddressSelected(){
        return  getPreferences().getBoolean("AddressSelected",false);
    }

    public void setAddressSelected(boolean isSelected)
    {
        editor.putBoolean("AddressSelected",isSelected);
        editor.commit();
    }

    /**
     * Stored encrypted under subscription_id and read back with the usual NA fallback.
     */
    public void setRazorpaySubscriptionId(String razorpaySubId)
    {
        if(MeCartUtill.isNotNull(razorpaySubId))
            editor.putString("subscription_id",MeCartUtill.encrypt(contextt,razorpaySubId));
        else editor.putString("subscription_id",razorpaySubId);
        editor.commit();
    }

    public String getRazorpaySubscriptionId(){
        if(MeCartUtill.isNotNull(getPreferences().getString("subscription_id","NA")))
            return  MeCartUtill.decrypt(contextt, getPreferences().getString("subscription_id", "NA"));
        else
            return "NA";
    }


    /**
     * Stored encrypted under razorpay_signature.
     */
    public void setRazorpaySignature(String razorpaySignature)
    {
        if(MeCartUtill.isNotNull(razorpaySignature))
            editor.putString("razorpay_signature",MeCartUtill.encrypt(contextt,razorpaySignature));
        else editor.putString("razorpay_signature",razorpaySignature);
        editor.commit();
    }

    public String getRazorpaySignature(){
        if(MeCartUtill.isNotNull(getPreferences().getString("razorpay_signature","NA")))
            return  MeCartUtill.decrypt(contextt, getPreferences().getString("razorpay_signature", "NA"));
        else
            return "NA";
    }

    /**
     * Despite the is prefix this is a setter: it stores the int that isSubscriptionPayment reads.
     */
    public void isSubscription(int isSubscription)
    {
        editor.putInt("isSubscription",isSubscription);
        editor.commit();
    }

    /**
     * Returns the stored isSubscription int only when getItemType equals BOOKING_ITEMS or
     * BOOKING_ITEMS_NEW, ignoring case; any other item type, including the CART_ITEMS default,
     * gives 0. For example, item type booking_items with 1 stored returns 1, while CART_ITEMS with
     * 1 stored returns 0. The stored value itself defaults to 0.
     */
    public int isSubscriptionPayment(){
        if(MeCartUtill.isNotNull(getItemType()) && (getItemType().equalsIgnoreCase("BOOKING_ITEMS") || getItemType().equalsIgnoreCase("BOOKING_ITEMS_NEW")))
            return getPreferences().getInt("isSubscription", 0);
        else return 0;

    }

    /**
     * Seller name is stored encrypted under seller_name.
     */
    public void setSellerName(String SellerName)
    {

        if(MeCartUtill.isNotNull(SellerName) )
            editor.putString("seller_name",MeCartUtill.encrypt(contextt,SellerName));
        else editor.putString("seller_name",SellerName);
        editor.commit();
    }

    public String getSellerName()
    {
        if(MeCartUtill.isNotNull(getPreferences().getString("seller_name","NA")))
            return    MeCartUtill.decrypt(contextt, getPreferences().getString("seller_name", "NA"));
        else
            return "NA";
    }

    /**
     * Decrypts seller_category, or returns NA when isNotNull rejects the stored value.
     */
    public String getSellerCategory()
    {
        if(MeCartUtill.isNotNull(getPreferences().getString("seller_category","NA")))
            return    MeCartUtill.decrypt(contextt, getPreferences().getString("seller_category", "NA"));
        else
            return "NA";
    }

    public void setSellerCategory(String category)
    {

        if(MeCartUtill.isNotNull(category) )
            editor.putString("seller_category",MeCartUtill.encrypt(contextt,category));
        else editor.putString("seller_category",category);
        editor.commit();
    }
    /**
     * Seller short id follows the same encrypted scheme.
     */
    public void setSellerShortid(String shortId)
    {

        if(MeCartUtill.isNotNull(shortId) )
            editor.putString("seller_shortid",MeCartUtill.encrypt(contextt,shortId));
        else editor.putString("seller_shortid",shortId);

        editor.commit();
    }
    public String getSellerShortid()
    {

        if(MeCartUtill.isNotNull(getPreferences().getString("seller_shortid","NA")))
            return    MeCartUtill.decrypt(contextt, getPreferences().getString("seller_shortid", "NA"));
        else
            return "NA";
    }

    /**
     * Seller plan value follows the same encrypted scheme under seller_plan_cust.
     */
    public void setSellerPlanCust(String planCust)
    {
        if(MeCartUtill.isNotNull(planCust) )
            editor.putString("seller_plan_cust",MeCartUtill.encrypt(contextt,planCust));
        else editor.putString("seller_plan_cust",planCust);

        editor.commit();
    }
    public String getSellerPlanCust()
    {

        if(MeCartUtill.isNotNull(getPreferences().getString("seller_plan_cust","NA")))
            return    MeCartUtill.decrypt(contextt, getPreferences().getString("seller_plan_cust", "NA"));
        else
            return "NA";
    }

    /**
     * Report link is stored encrypted, like the other seller values.
     */
    public void setreportLink(String reportLink)
    {

        if(MeCartUtill.isNotNull(reportLink) )
            editor.putString("reportLink",MeCartUtill.encrypt(contextt,reportLink));
        else editor.putString("reportLink",reportLink);

        editor.commit();
    }
    public String getreportLink(){

        if(MeCartUtill.isNotNull(getPreferences().getString("reportLink","NA")))
            return    MeCartUtill.decrypt(contextt, getPreferences().getString("reportLink", "NA"));
        else
            return "NA";
    }

    /**
     * Booking start time is stored encrypted, unlike the plain bookingTime value set by
     * setBookingTime.
     */
    public void setBookingStartTime(String startTime)
    {

        if(MeCartUtill.isNotNull(startTime) )
            editor.putString("booking_start_time",MeCartUtill.encrypt(contextt,startTime));
        else editor.putString("booking_start_time",startTime);

        editor.commit();
    }
    public String getBookingStartTime(){

        if(MeCartUtill.isNotNull(getPreferences().getString("booking_start_time","NA")))
            return    MeCartUtill.decrypt(contextt, getPreferences().getString("booking_start_time", "NA"));
        else
            return "NA";
    }



}
