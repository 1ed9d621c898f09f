package com.syrofen.megopublish.util;


public class BottomCartView {

    public interface ClearDbCallBack {
        void failure();
        void success();
    }
}
