/*
 * Reads the saved favourite ids, sorts them, and sends one detail request per id at once. Each
 * reply is parsed into its own array slot, so the order of replies does not matter. A shared
 * counter counts successes and failures alike, and the list is built only when the count reaches
 * the number of ids, skipping slots that stayed null. A round number keeps a reload from onResume
 * from being drawn over by replies to an earlier load.
 */
package com.syrofen.megopublish.view.favourite;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.syrofen.megobase.rest.outgoing.GetRootDetailHome;
import com.syrofen.megobase.socket.HomePageResponse;
import com.syrofen.megobase.socket.HomePageRestController;
import com.syrofen.megopublish.homepageview.PubHomeView;
import com.syrofen.megopublish.view.ItemDetailActivity;
import com.syrofen.theme.bean.MecomMainView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeSet;

/**
 * The user's favourite products (the ids the product page saves, ItemDetailActivity.addFavourite),
 * each read from the shop service (GetRootDetail of page type "detail") and shown as the theme's
 * list. The list is read again when a favourite was added or removed meanwhile.
 */
public class MyFavActivity extends AppCompatActivity {

    private FrameLayout container;
    /**
     * Incremented by each load; a load draws its list only if its value is still the latest.
     */
    private int round;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
        showFavourites();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is shared with the product page, and clearing it before the reload makes
        // one change cause one reload.
        if (ItemDetailActivity.ischangefav) {
            ItemDetailActivity.ischangefav = false;
            showFavourites();
        }
    }

    private void showFavourites() {
        // The TreeSet sorts the ids as strings, so "b2" and "a1" come out as "a1", "b2" however
        // the stored set orders them. The list gives index access.
        final ArrayList<String> ids = new ArrayList<>(new TreeSet<>(getSharedPreferences(ItemDetailActivity.FAVOURITES, MODE_PRIVATE)
                .getStringSet(ItemDetailActivity.FAVOURITES, new HashSet<String>())));
        final MecomMainView[] products = new MecomMainView[ids.size()];
        // A one-element array so the callbacks can increment it; each load has its own counter.
        final int[] answered = {0};
        final int current = ++round;
        container.removeAllViews();
        // With no ids no reply would ever come to trigger show, so the empty list is drawn here.
        if (ids.isEmpty()) {
            show(products);
        }
        for (int i = 0; i < ids.size(); i++) {
            final int index = i;
            GetRootDetailHome request = new GetRootDetailHome(this, "detail");
            request.setBoxid(ids.get(i));
            new HomePageRestController(this, new HomePageResponse() {
                @Override
                public void onResponseObtained(Object response, int responseType, boolean isCached) {
                    try {
                        // Each reply writes only its own index, so the final list keeps id order.
                        products[index] = new Gson().fromJson(new JSONObject(response.toString()).getJSONArray("mecomItems")
                                .getJSONObject(0).toString(), MecomMainView.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    answer();
                }

                @Override
                public void onErrorObtained(String errormsg, int responseType) {
                    answer();
                }

                /** Once every favourite has answered, the ones found are listed. */
                private void answer() {
                    // With three ids, the third answer brings the count to 3 and draws the list.
                    // If showFavourites ran again meanwhile, round has moved on and this load's
                    // list is dropped.
                    if (++answered[0] == products.length && current == round) {
                        show(products);
                    }
                }
            }, HomePageRestController.MEBASE).makeRootDetailRequest(request);
        }
    }

    /** The products found, in id order (none: an empty list). */
    private void show(MecomMainView[] products) {
        ArrayList<MecomMainView> found = new ArrayList<>();
        for (MecomMainView product : products) {
            if (product != null) {
                found.add(product);
            }
        }
        container.addView(new PubHomeView(this, null, found).getView(false));
    }
}
