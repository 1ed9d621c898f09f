/*
 * Response to a form submission, carrying profile details, dynamic form entries, ids, a message,
 * token key and picture.
 */
package com.syrofen.megobase.rest.incoming;

import java.util.ArrayList;

/**
 * This is a resposne for dynamic Form
 */

public class SubmitFormResp {

    public SubmitFormProfileDetailResp ProfileDetails;

    public ArrayList<UserDynamicForm> user_dynamic_form;

    public String mewardid;

    public String lastInsertId;

    public String msg;

    public String tokenkey;

    public String profilepic;


}
