package com.syrofen.megobase.sectionhome.callback;

import com.syrofen.megobase.rest.incoming.FieldsData;
import java.util.ArrayList;


public interface FormFilledListener {

    /** The filled fields of a form; true when the next form opens. */
    boolean openNextForm(ArrayList<FieldsData> fields);
}
