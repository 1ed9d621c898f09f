/*
 * Identity and routing details of a form, which setData fills from the app user configuration.
 */
package com.syrofen.megobase.rest.incoming;

import com.syrofen.megobase.beans.AppUserConfig;

import java.util.ArrayList;

public class FormGeneralSettings {
    public String config_type = "";
    public String form_id;
    public ArrayList<String> trigger_email;
    public String form_title;
    public String form_type;
    public String instance_type;
    public String vendor_type;

    /**
     * formid goes into form_id, and form_title and vendor_type keep their earlier values.
     * trigger_email refers to the same list object as in appUserConfig.
     */
    public void setData(AppUserConfig appUserConfig){
        config_type = appUserConfig.config_type;
        form_id = appUserConfig.formid;
        trigger_email = appUserConfig.trigger_email;
        form_type = appUserConfig.form_type;
        instance_type = appUserConfig.instance_type;
    }
}
