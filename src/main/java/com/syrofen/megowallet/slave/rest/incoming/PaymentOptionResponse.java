package com.syrofen.megowallet.slave.rest.incoming;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class PaymentOptionResponse implements Serializable {

    public PreprocessorData preprocessor_data;
    public ArrayList<String> wallet_data = new ArrayList<>();
    public PData pdata;

    /** Card gateway of the store: its card names and the default one. */
    public static class PreprocessorData implements Serializable {
        public ArrayList<String> card_name;
        public String default_card;
        public String gateway;
    }

    /** Gateway key pair. */
    public static class PData implements Serializable {
        public String pkey;
        public String pvalue;
    }
}
