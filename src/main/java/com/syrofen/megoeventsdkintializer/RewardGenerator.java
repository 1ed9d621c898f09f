package com.syrofen.megoeventsdkintializer;

import android.content.Context;
import com.syrofen.megoeventbuilder.bean.IsucessListener;
import com.syrofen.megoeventssdkhandler.MegoRewardHandler;


public class RewardGenerator {

    public RewardGenerator(Context a0) {
        // TODO shop-gen ctor
    }
    public void send(MegoRewardHandler a0) {
        // TODO shop-gen
    }
    public void send(MegoRewardHandler a0, IsucessListener a1) {
        // TODO shop-gen
    }
}
