/*
 * Request body for the "UnregisterUpdation" action; its ids come from MainApplication at
 * construction and registrationmode defaults to "email".
 */
package com.syrofen.megobase.sectionhome.form;

import com.syrofen.mecomapp.MainApplication;

public class UnRegisterUpdation {

    public String action = "UnregisterUpdation";
    public String mewardid;
    public String tokenkey;
    public String registrationmode = "email";

    public UnRegisterUpdation()
    {
        this.mewardid = MainApplication.getMewardId();
        this.tokenkey = MainApplication.getTokenKey();
    }
}
