/*
 * Button look as three plain text fields: font colour, background colour and shape.
 */
package com.syrofen.megobase.rest.incoming;

import java.io.Serializable;

public class ButtonConfigForm implements Serializable {

    public String font_color;
    public String background_color;
    public String shape;
}
