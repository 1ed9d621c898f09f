package com.syrofen.megoeventbuilder.bean;

/** Result of sending a reward event. */
public interface IsucessListener {

    void onResponse(String eventName, boolean status);
}
