package com.syrofen.megopublish.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.syrofen.megobase.rest.outgoing.GetRootDetailHome;
import com.syrofen.megobase.socket.HomePageResponse;
import com.syrofen.megobase.socket.HomePageRestController;
import com.syrofen.megopublish.R;
import com.syrofen.megopublish.customfield.bean.ResPrice;
import com.syrofen.megopublish.view.Details.Theme21.MegoBaseTheme21Basic;
import com.syrofen.megopublish.util.Utility;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.theme.bean.MecomMainView;
import com.syrofen.theme.bean.MegoBaseItem;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The product page: shows the product (extra "item") in the theme's detail fragment, and adds it
 * to or takes it from the cart. Without the extra "itemDetail" (pictures, description, custom
 * fields) the product is read from the shop service first (GetRootDetail of page type
 * "detail"). Favourites are kept in the publish preferences.
 */
public class ItemDetailActivity extends AppCompatActivity {

    public static final String FAVOURITES = "favourite_products";

    /** Set when a favourite was added or removed, so the list before refreshes. */
    public static boolean ischangefav;
    /** The product's place in its list (picks the placeholder colour). */
    public int position;
    public boolean isCartChangeOccur;
    public ResPrice resPrice;
    /** 1 when the product is a favourite. */
    public int favourite;

    private MecomMainView item;

    public interface IMarkFavourite {
        void onDone(boolean isfav);
    }

    public interface IDeleteFavourite {
        void onDone(boolean isDeleted);
    }

    /** The product page's cart button: the cart changed (item added or removed). */
    public interface IMarkCart {
        void CartRefresh(boolean isItemAdded);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_item_detail);
        item = (MecomMainView) getIntent().getSerializableExtra("item");
        position = getIntent().getIntExtra("position", 0);
        MegoBaseItem detail = (MegoBaseItem) getIntent().getSerializableExtra("itemDetail");
        favourite = favourites().contains(item.product_cubeid) ? 1 : 0;
        if (savedInstanceState == null) {
            if (detail != null) {
                showDetail(detail);
            } else {
                requestDetail();
            }
        }
    }

    private void showDetail(MegoBaseItem detail) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.item_detail_container, new MegoBaseTheme21Basic(item, detail, false)).commitAllowingStateLoss();
    }

    /** The product as the service holds it: the first entry of "mecomItems". */
    private void requestDetail() {
        GetRootDetailHome request = new GetRootDetailHome(this, "detail");
        request.setBoxid(item.product_cubeid);
        new HomePageRestController(this, new HomePageResponse() {
            @Override
            public void onResponseObtained(Object response, int responseType, boolean isCached) {
                try {
                    String product = new JSONObject(response.toString()).getJSONArray("mecomItems").getJSONObject(0).toString();
                    Gson gson = new Gson();
                    item = gson.fromJson(product, MecomMainView.class);
                    showDetail(gson.fromJson(product, MegoBaseItem.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorObtained(String errormsg, int responseType) {
            }
        }, HomePageRestController.MEBASE).makeRootDetailRequest(request);
    }

    /** How many of this product the cart holds. */
    public int getCount() {
        return MegoCartController.getInstance(this).getCartItemQuantity(item.product_cubeid);
    }

    /** One more (add true) or one less of the product in the cart; answers the new count. */
    public int addtoCart(MecomMainView product, boolean add) {
        isCartChangeOccur = true;
        return Utility.getCartCount(this, product, add, position,
                resPrice != null ? resPrice.price : product.currentinappprice);
    }

    public void finishCall() {
        if (isCartChangeOccur) {
            setResult(RESULT_OK, new Intent().putExtra("cartChanged", true));
        }
        finish();
    }

    private Set<String> favourites() {
        return getSharedPreferences(FAVOURITES, MODE_PRIVATE).getStringSet(FAVOURITES, new HashSet<String>());
    }

    public void addFavourite(String cubeId, IMarkFavourite listener) {
        Set<String> set = new HashSet<>(favourites());
        set.add(cubeId);
        getSharedPreferences(FAVOURITES, MODE_PRIVATE).edit().putStringSet(FAVOURITES, set).apply();
        ischangefav = true;
        listener.onDone(true);
    }

    public void deleteFavourite(String cubeId, IDeleteFavourite listener) {
        Set<String> set = new HashSet<>(favourites());
        boolean removed = set.remove(cubeId);
        getSharedPreferences(FAVOURITES, MODE_PRIVATE).edit().putStringSet(FAVOURITES, set).apply();
        ischangefav = true;
        listener.onDone(removed);
    }
}
