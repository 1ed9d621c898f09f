/*
 * Builds one product as a single grid-style row outside any list, using the same steps as
 * `ThemeAdaptorAdvance`. It builds the view, creates a holder, initialises it through
 * `Type_Theme21_holder`, tags the view and binds the product. A tap opens `ItemDetailActivity`
 * with the product under "item".
 */
package com.syrofen.megopublish.themebaseviewAdvance;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.syrofen.megopublish.adaptor.ThemeAdaptorAdvance;
import com.syrofen.megopublish.holderAdvance.Type_Theme21_holder;
import com.syrofen.megopublish.view.ItemDetailActivity;
import com.syrofen.theme.bean.MecomMainView;

/**
 * One product as a card of the theme's grid row; a tap opens its product page.
 */
public class SingleProductView {

    private final Context context;
    private final Type_ThemeAdvance21 theme = new Type_ThemeAdvance21();

    public SingleProductView(Context context) {
        this.context = context;
    }

    public View getSingleItemView(final MecomMainView product) {
        FrameLayout parent = new FrameLayout(context);
        // Layout code 1 is the grid row that `ThemeAdaptorAdvance` also uses for codes other than
        // 0 and 2.
        View view = theme.getView(parent, 1);
        ThemeAdaptorAdvance.Type_Theme_holder holder = new ThemeAdaptorAdvance.Type_Theme_holder(view);
        // False matches what the adapter passes for layout code 1.
        new Type_Theme21_holder(context, view, false, holder).initialize();
        view.setTag(holder);
        // Position 0 is passed because the card stands alone rather than in a list.
        theme.initialize(context, holder, product, 1, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ItemDetailActivity.class);
                // The same "item" key that `MegoPublishSDK.openSellerDetails` uses, but no title
                // extra is added here.
                intent.putExtra("item", product);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
