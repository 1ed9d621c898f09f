package com.syrofen.megowallet.slave.utillity;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syrofen.megowallet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShadowActionBarCartTest {

    /** The cart's action bar shows its title. */
    @Test
    public void theCartActionBarShowsItsTitle() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new ShadowActionBarCart(host, null, "Payment");
        assertEquals("Payment", ((TextView) host.getSupportActionBar().getCustomView().findViewById(R.id.txtRecipes)).getText().toString());
    }
}
