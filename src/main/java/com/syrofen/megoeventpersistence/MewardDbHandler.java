package com.syrofen.megoeventpersistence;

import com.syrofen.megoeventbuilder.bean.Events;
import com.syrofen.megowallet.slave.activity.PaymentOptionNew;
import java.util.ArrayList;


public class MewardDbHandler {

    public MewardDbHandler(PaymentOptionNew a0) {
        // TODO shop-gen ctor
    }
    public ArrayList<Events> getEvent(String a0, String a1) {
        // TODO shop-gen
        return null;
    }
}
