/*
 * Keeps purchase and store settings in one private shared-preferences file, reached through a
 * lazily created singleton. Each getter returns a fixed default when its key is absent; for
 * example, the store code defaults to "1", which IABController treats as the Google store. Setters
 * write with commit, which blocks until the value is stored. clearData uses apply, which writes in
 * the background.
 */
package com.google;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dravavik.bledemo.dravavik.MyLogger;

import java.lang.ref.WeakReference;

public class MePreference {
	private static MePreference prefrence;
    private SharedPreferences preferences;
    private static final String ME_PREFERENCE = "me_preference";
    private static final String GOOGLE_LICENCEKEY = "licence_key";
    private static final String STORE = "store";
    private static final String BOX_ID = "boxID";
    private static final String SUBSCRIPTION_PURCHASE_TOKEN = "subs_purchase_token";
    WeakReference<Context> weakReference;
    private static final  String  INAPPTYPE = "inappType";
	private MePreference(Context context) {
        // Only the application context is kept, and it is held through a weak reference.
        weakReference = new WeakReference<Context>(context.getApplicationContext());
        preferences = context.getSharedPreferences(ME_PREFERENCE, Context.MODE_PRIVATE);
	}
	
	/**
	 * The instance is built from the first caller's context. Later calls return that instance and
	 * ignore their argument.
	 */
	public static MePreference getInstance(Context context){
		if(prefrence==null){
			prefrence = new MePreference(context);
		}
		return prefrence;
	}
	
	private Editor getEditor(){
		return preferences.edit();
	}
	
	public void clearData() {
        MyLogger.println("prefrence clear 4");
		Editor editor = getEditor();
		editor.clear();
		editor.apply();
    }

    public void setGoogleLicenceKey(String string) {
        Editor editor = getEditor();
        editor.putString(GOOGLE_LICENCEKEY, string);
        editor.commit();
    }

    public String getGoogleLicenceKey() {
        return preferences.getString(GOOGLE_LICENCEKEY, "invalid_licence");
    }

    public void setStore(String string) {
        Editor editor = getEditor();
        editor.putString(STORE, string);
        editor.commit();
    }

    public String getStore() {
        return preferences.getString(STORE, "1");
    }


    /**
     * Writes under any caller-chosen key; the success flag from setString is dropped.
     */
    public void setUserObject(String key, String value)
    {
        setString(key,value);

    }

    /**
     * Returns "NA" when the key has never been written.
     */
    public String getUserObject(String key )
    {
        return  getString(key, "NA");

    }

    private String getString(String key,String value)
    {
        return preferences.getString(key, value);
    }

    public void setTransactionBoxID(String boxID) {
        Editor editor = getEditor();
        editor.putString(BOX_ID, boxID);
        editor.commit();
    }

    public String getTransactionBoxID() {
        return preferences.getString(BOX_ID, "not found");
    }

    public void setTransactionInappType(String inappType) {
        Editor editor = getEditor();
        editor.putString(INAPPTYPE, inappType);
        editor.commit();
    }

    public String getTransactionInappType() {
        return preferences.getString(INAPPTYPE, "not found");
    }

    /**
     * Returns true only if commit wrote the value to storage.
     */
    private boolean setString(String key, String value) {
        Editor editor = getEditor();
        editor.putString(key, value);
        return editor.commit();
    }

    public void setPurchaseToken(String purchaseToken) {
        Editor editor = getEditor();
        editor.putString(SUBSCRIPTION_PURCHASE_TOKEN, purchaseToken);
        editor.commit();
    }

    public String getPurchaseToken() {
        return preferences.getString(SUBSCRIPTION_PURCHASE_TOKEN, "purhcase token not found");
    }
}
