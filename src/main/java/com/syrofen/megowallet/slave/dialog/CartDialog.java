/*
 * A Dialog built on the shop_cart_dialog layout, showing the message from the constructor with OK
 * and Cancel buttons. Both buttons dismiss the dialog and then call the listener. The input field
 * is made visible with the hint only for DIALOG_INPUT; for other types it keeps the layout's own
 * visibility, yet OK still reads its text.
 */
package com.syrofen.megowallet.slave.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrofen.megowallet.R;

/**
 * The cart's confirmation dialog: a message with OK and Cancel. With type DIALOG_INPUT it also
 * asks for a value, handed to onClickOk.
 */
public class CartDialog extends Dialog {

    public static final int DIALOG_CART = 1;
    public static final int DIALOG_INPUT = 2;

    public interface CustomDialogListener {
        void onClickCancel();

        void onClickOk(String value);
    }

    private final String message;
    private final String hint;
    private final CustomDialogListener listener;
    private final int type;

    /**
     * listener must not be null, because both button handlers call it without a check. theme is
     * passed straight to Dialog as its style resource.
     */
    public CartDialog(Activity activity, int theme, String message, String hint, CustomDialogListener listener, int type) {
        super(activity, theme);
        this.message = message;
        this.hint = hint;
        this.listener = listener;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_cart_dialog);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        final EditText input = (EditText) findViewById(R.id.dialog_input);
        // Any type other than DIALOG_INPUT, DIALOG_CART included, leaves the field as the layout
        // declares it and ignores the hint.
        if (type == DIALOG_INPUT) {
            input.setVisibility(View.VISIBLE);
            input.setHint(hint);
        }
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the listener runs after this
                // dialog has been closed.
                dismiss();
                listener.onClickOk(input.getText().toString());
            }
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClickCancel();
            }
        });
    }
}
