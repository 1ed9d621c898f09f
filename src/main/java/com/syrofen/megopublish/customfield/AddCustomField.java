package com.syrofen.megopublish.customfield;

import android.view.View;

import android.support.v4.app.FragmentActivity;
import com.syrofen.megopublish.customfield.bean.Custom;


public class AddCustomField {

    public AddCustomField(FragmentActivity a0) {
        // TODO shop-gen ctor
    }
    private Custom custom;
    public Custom getCustom() {
        return custom;
    }
    public View getCustomFields(String a0) {
        // TODO shop-gen
        return null;
    }
}
