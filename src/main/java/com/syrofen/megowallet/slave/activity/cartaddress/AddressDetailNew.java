/*
 * A form for the cart's delivery address. onCreate binds the seven fields and fill prefills them
 * from the stored shipping address. Save marks every empty field, stops if any is empty, and
 * otherwise writes the address through MegoCartController.setDefaultAddress, stores the email and
 * finishes with RESULT_OK.
 */
package com.syrofen.megowallet.slave.activity.cartaddress;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

/**
 * The delivery address of the cart: name, phone, email and address, kept as the cart's shipping
 * and billing address. Every field must be filled to save; the screen then closes with RESULT_OK.
 */
public class AddressDetailNew extends AppCompatActivity {

    protected CartPrefrence prefrence;
    private EditText name, phone, email, street, city, state, pincode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_address_form);
        prefrence = CartPrefrence.getInstance(this);
        MeCartUtill.setCustomActionBar(this, "Address", prefrence);
        name = (EditText) findViewById(R.id.address_name);
        phone = (EditText) findViewById(R.id.address_phone);
        email = (EditText) findViewById(R.id.address_email);
        street = (EditText) findViewById(R.id.address_street);
        city = (EditText) findViewById(R.id.address_city);
        state = (EditText) findViewById(R.id.address_state);
        pincode = (EditText) findViewById(R.id.address_pincode);
        fill();
        findViewById(R.id.address_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** The stored address, when there is one. */
    protected void fill() {
        // Prefills only when a shipping street is stored; otherwise the form opens blank.
        if (MeCartUtill.isNotNull(prefrence.getSAddress())) {
            name.setText(prefrence.getSCustName());
            phone.setText(prefrence.getSCustPhNo());
            email.setText(prefrence.getEmailId());
            street.setText(prefrence.getSAddress());
            city.setText(prefrence.getSCity());
            state.setText(prefrence.getSState());
            pincode.setText(prefrence.getSPinCode());
        }
    }

    /**
     * Flags an empty field but still returns its value; save decides whether to stop.
     */
    private String text(EditText field) {
        String value = field.getText().toString().trim();
        if (value.isEmpty()) {
            field.setError("Required");
        }
        return value;
    }

    private void save() {
        // Every field is read into the array before checking, so all empty fields get an error at
        // once, not just the first.
        String[] values = {text(name), text(phone), text(email), text(street), text(city), text(state), text(pincode)};
        for (String value : values) {
            if (value.isEmpty()) {
                return;
            }
        }
        // The values array is name 0, phone 1, email 2, street 3, city 4, state 5, pincode 6. The
        // call passes email, phone, name, pincode, city, state, pincode, street, city, state and
        // the stored country, so pincode, city and state each appear twice.
        MegoCartController.getInstance(this).setDefaultAddress(values[2], values[1], values[0], values[6], values[4],
                values[5], values[6], values[3], values[4], values[5], prefrence.getCountry());
        // fill reads the email from getEmailId, so it is stored there too for the next time the
        // form opens.
        prefrence.setEmailId(values[2]);
        setResult(RESULT_OK);
        finish();
    }
}
