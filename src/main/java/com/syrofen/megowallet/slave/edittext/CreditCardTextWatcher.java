/*
 * A TextWatcher that ignores the before and during callbacks. After each edit it passes the
 * watched EditText and its whole current text to the listener. CreditCardEditText attaches it
 * through getEditTextListener.
 */
package com.syrofen.megowallet.slave.edittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Reports every change of a card-number field with the field's new text.
 */
public class CreditCardTextWatcher implements TextWatcher {

    public interface TextWatcherListener {
        void onTextChanged(EditText view, String ccNumber);
    }

    private final EditText view;
    private final TextWatcherListener listener;

    public CreditCardTextWatcher(EditText view, TextWatcherListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null listener makes every edit a no-op rather than an error.
        if (listener != null) {
            listener.onTextChanged(view, s.toString());
        }
    }
}
