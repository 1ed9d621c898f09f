package com.syrofen.megopublish.util;

/**
 * The cart bar under the shop's home page (built by MegoPublishSDK.getBottomCartView).
 */
public class BottomCartView {

    public interface ClearDbCallBack {
        void failure();

        void success();
    }
}
