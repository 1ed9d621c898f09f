package com.syrofen.megoeventbuilder.bean;


public interface IsucessListener {

    void onResponse(String eventName, boolean status);
    void onTurbleshootClick();
    void fetchError(String tag, String errorMsg);
}
