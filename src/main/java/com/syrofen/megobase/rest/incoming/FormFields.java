package com.syrofen.megobase.rest.incoming;

import java.io.Serializable;

/**
 * One field of a mail form section: its label, input type ("text", "email", "number", "phone")
 * and whether it must be filled.
 */
public class FormFields implements Serializable {

    public String field_label;
    public String field_type;
    public String is_required;
}
