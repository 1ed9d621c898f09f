package com.syrofen.megobase.themes;

import android.content.Context;
import com.syrofen.megobase.rest.incoming.FormFields;
import java.util.ArrayList;


public class ZomatoHomeFormChildAdaptor {

    public ZomatoHomeFormChildAdaptor(Context a0, ArrayList<FormFields> a1) {
        // TODO shop-gen ctor
    }
    public void OnClick(String a0, String a1, String a2) {
        // TODO shop-gen
    }
}
