package com.syrofen.megopublish.homepageview;

import android.content.Context;
import java.util.ArrayList;


public class PubHomeView {

    public PubHomeView(Context a0, Object a1, ArrayList a2) {
        // TODO shop-gen ctor
    }
    public View getView(boolean a0) {
        // TODO shop-gen
        return null;
    }
    public String instanceID;
    public boolean isfromAutoHome;
}
