package com.syrofen.megowallet.slave.edittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Card-number field that recognises the card brand from the digits typed and keeps it in the
 * cart settings as the card type.
 */
public class CreditCardEditText extends AppCompatEditText {

    private static final Map<String, Pattern> BRANDS = new LinkedHashMap<>();

    static {
        BRANDS.put("visa", Pattern.compile("^4\\d*"));
        BRANDS.put("mastercard", Pattern.compile("^(5[1-5]|2[2-7])\\d*"));
        BRANDS.put("amex", Pattern.compile("^3[47]\\d*"));
        BRANDS.put("discover", Pattern.compile("^6(011|5)\\d*"));
        BRANDS.put("dinersclub", Pattern.compile("^3(0[0-5]|[68])\\d*"));
        BRANDS.put("jcb", Pattern.compile("^35\\d*"));
        BRANDS.put("maestro", Pattern.compile("^(50|5[6-9]|6)\\d*"));
    }

    public CreditCardEditText(Context context) {
        super(context);
    }

    public CreditCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CreditCardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The brand of a card number, or "NA" when no brand matches. */
    public static String brandOf(String number) {
        for (Map.Entry<String, Pattern> entry : BRANDS.entrySet()) {
            if (number != null && number.length() > 0 && entry.getValue().matcher(number).matches()) {
                return entry.getKey();
            }
        }
        return "NA";
    }

    public void getEditTextListener(CreditCardTextWatcher.TextWatcherListener listener) {
        addTextChangedListener(new CreditCardTextWatcher(this, listener));
    }

    public void matchRegexPatternsWithText(CartPrefrence prefrence, String number) {
        prefrence.setCardType(brandOf(number));
    }

    /** As matchRegexPatternsWithText, and shows the brand image only once a brand is known. */
    public void matchRegexPatternsWithText2(CartPrefrence prefrence, String number, ImageView brandImage) {
        String brand = brandOf(number);
        prefrence.setCardType(brand);
        if (brandImage != null) {
            brandImage.setVisibility(brand.equals("NA") ? View.GONE : View.VISIBLE);
        }
    }
}
