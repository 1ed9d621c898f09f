/*
 * Reply model that holds the unread count as a string, not a number.
 */
package com.syrofen.messagecenter.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ResponseMessageCenterCount implements Serializable {

    public String count;
}
