package com.syrofen.megopublish.customfield;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.megopublish.customfield.bean.Custom;
import com.syrofen.megopublish.customfield.bean.Field;

/**
 * Reads a product's custom fields (JSON) and shows each field that is not a choice (type "7",
 * built by the product page itself) as its name and values.
 */
public class AddCustomField {

    private final Context context;
    private Custom custom;

    public AddCustomField(Context context) {
        this.context = context;
    }

    /** The custom data read by the last getCustomFields (null before, or for invalid JSON). */
    public Custom getCustom() {
        return custom;
    }

    public View getCustomFields(String customJson) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        try {
            custom = new Gson().fromJson(customJson, Custom.class);
        } catch (Exception e) {
            custom = null;
        }
        if (custom == null || custom.fields == null) {
            return layout;
        }
        for (Field field : custom.fields) {
            if ("7".equals(field.fieldType) || field.fieldValue == null || field.fieldValue.isEmpty()) {
                continue;
            }
            TextView text = new TextView(context);
            StringBuilder values = new StringBuilder();
            for (String value : field.fieldValue) {
                values.append(values.length() > 0 ? ", " : "").append(value);
            }
            text.setText((field.fieldName == null ? "" : field.fieldName + ": ") + values);
            layout.addView(text);
        }
        return layout;
    }
}
