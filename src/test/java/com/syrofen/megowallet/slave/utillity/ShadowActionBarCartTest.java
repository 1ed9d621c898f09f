package com.syrofen.megowallet.slave.utillity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syrofen.megowallet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShadowActionBarCartTest {

    /** The cart's action bar loads its typefaces from the app's font assets by name. */
    @Test
    public void theCartActionBarLoadsItsFontsAndShowsItsTitle() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new ShadowActionBarCart(host, null, "Payment");
        assertNotNull(ShadowActionBarCart.getMonoMediumTypeface());
        assertEquals("Payment", ((TextView) host.getSupportActionBar().getCustomView().findViewById(R.id.txtRecipes)).getText().toString());
    }
}
