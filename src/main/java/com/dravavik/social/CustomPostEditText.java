/*
 * An EditText that hides the soft keyboard itself when the Back key reaches it before the input
 * method, then passes the key on to the normal pre-IME handling.
 */
package com.dravavik.social;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class CustomPostEditText extends EditText {

    Context context;

    public CustomPostEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        // The event action is not checked, so the hide call runs for both the press and the
        // release of Back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("<<<< back on custom post edittext");
            InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(this.getWindowToken(), 0);
        }

        // The key is not consumed here, so the base class still gets Back after the keyboard is
        // hidden.
        return super.onKeyPreIme(keyCode, event);
    }
}
