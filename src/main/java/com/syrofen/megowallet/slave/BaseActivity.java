package com.syrofen.megowallet.slave;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syrofen.megowallet.slave.utillity.CartPrefrence;

/**
 * Base of the payment screens: holds the cart settings, read once the activity is created.
 */
public class BaseActivity extends AppCompatActivity {

    protected CartPrefrence meCartPrefrence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        meCartPrefrence = CartPrefrence.getInstance(this);
    }
}
