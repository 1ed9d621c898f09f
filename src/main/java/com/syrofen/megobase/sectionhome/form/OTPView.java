/*
 * A horizontal row of six one-digit numeric boxes for entering a code. Each box's TextWatcher
 * moves focus forward when a digit is typed and back when the box is cleared. When the last box
 * gets a digit, getString joins all six digits and passes them to the OTPEntered callback.
 * setOtpEntered must be called before the sixth box is filled, because the watcher calls the
 * callback without a null check.
 */
package com.syrofen.megobase.sectionhome.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syrofen.megobase.sectionhome.callback.OTPEntered;

import mig.mebase.handler.R;

public class OTPView extends LinearLayout {
    OTPEntered otpEntered;
    /**
     * Taken from the backgroundeditText attribute; when it is null, each box falls back to
     * R.drawable.otp_edit_bg.
     */
    Drawable backgroundresource;


    public void setOtpEntered(OTPEntered otpEntered) {
        this.otpEntered = otpEntered;
    }

    public OTPView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.getTheme().
                obtainStyledAttributes(
                        attrs,
                        R.styleable.OTPView,
                        0, 0);

        // The attribute is read and the TypedArray recycled before addEditText runs, because the
        // boxes need backgroundresource while they are built.
        try {
            backgroundresource=(typedArray.getDrawable(R.styleable.OTPView_backgroundeditText));
        } finally {
            typedArray.recycle();
        }
        addEditText(context);
    }


    private void addEditText(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        InputFilter[] filterArray = new InputFilter[1];
        // One shared filter array caps every box at a single character.
        filterArray[0] = new InputFilter.LengthFilter(1);
        for (int i = 0; i < 6; i++) {
            EditText editText = new EditText(context);
            editText.setGravity(Gravity.CENTER);
            LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            layoutParams.setMargins(20, 10, 20, 10);
            editText.setLayoutParams(layoutParams);
            // The tag stores the box's position (0 to 5), and getChildAt uses it to find
            // neighbours, so the boxes must stay this view's only children, in order.
            editText.setTag(i);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setFilters(filterArray);
            editText.setPadding(10, 30, 10, 30);
            editText.setMinLines(1);
            // A new mutated drawable from the constant state gives each box its own copy, so state
            // or tint changes don't spread; without a constant state, all boxes share the one
            // instance.
            if (backgroundresource!=null)
            editText.setBackground(backgroundresource.getConstantState() != null
                    ? backgroundresource.getConstantState().newDrawable(context.getResources()).mutate()
                    : backgroundresource);
            else
            editText.setBackgroundResource(R.drawable.otp_edit_bg);


            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int tag = (int) editText.getTag();
                    // Example: typing into box 2 moves focus to box 3, and clearing box 2 moves it
                    // to box 1; clearing box 0 leaves focus where it is.
                    if (s.toString().length() == 1) {
                        if (tag == 5) {
                            // If an earlier box is empty, getString returns "", so the callback
                            // can receive an empty string.
                            otpEntered.onOtpEntered(getString());
                        } else {
                            getNextChild(tag).requestFocus();
                        }
                    } else {
                        if (tag != 0) {
                            getPreviousChild(tag).requestFocus();
                        }
                    }
                }
            });

            addView(editText);
        }
    }

    private EditText getNextChild(int i) {
        return (EditText) getChildAt(i + 1);
    }

    private EditText getPreviousChild(int i) {
        return (EditText) getChildAt(i - 1);
    }

    /**
     * Builds the code from the first box onward and stops at the first empty box. Example: boxes
     * holding 1, 2, empty, 4, 5, 6 break at i = 2 and return "".
     */
    public String getString() {
        String s = "";
        int i = 0;
        for (i = 0; i < this.getChildCount(); i++) {
            EditText editText = ((EditText) getChildAt(i));
            if (!editText.getText().toString().isEmpty()) {
                s = s + editText.getText().toString();
            } else {
                break;
            }
        }
        // i reaches 6 only when the loop never breaks; the literal matches the six boxes that
        // addEditText creates.
        if (i == 6) {
            return s;
        } else {
            return "";
        }
    }
}
