/*
 * Reply model that holds the message center's icon colour as text.
 */
package com.syrofen.messagecenter.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class MessageConfigResponse implements Serializable {

    public String iconcolor;
}
