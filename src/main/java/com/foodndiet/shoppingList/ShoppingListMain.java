/*
 * Rebuilds the whole list from ShoppingDaoImpl into one LinearLayout: a header view per recipe,
 * then a row view per ingredient. Each clickable view carries a ShoppingEntity as its tag. One
 * shared listener deletes either that entity's recipe or the single ingredient, then marks the
 * result OK and rebuilds the list from the database, so the screen always mirrors the table.
 */
package com.foodndiet.shoppingList;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.quaneno.ShoppingDaoImpl;
import com.quaneno.ShoppingDiaryEntity;
import com.quaneno.ShoppingEntity;

import java.util.ArrayList;

/**
 * The shopping list: the ingredients of shopping_Table grouped by recipe. A tap on an ingredient
 * removes that row, a tap on a recipe's remove icon removes all its rows. RecipieDetailNew starts
 * it for result (request code 100) and refreshes on RESULT_OK, which is set once anything is
 * removed.
 */
public class ShoppingListMain extends AppCompatActivity implements ActionBarClicks {

    ShadowActionBar actionBar;
    LinearLayout listContainer;
    /**
     * Created in onCreate before the first showList, which needs it.
     */
    ShoppingDaoImpl shoppingDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_list_main);
        // Action bar clicks come back through the ActionBarClicks methods; only back does anything
        // here.
        actionBar = new ShadowActionBar(this, this, "Shopping List", false, false, false, false);
        listContainer = (LinearLayout) findViewById(R.id.ln_shoppingList);
        shoppingDb = new ShoppingDaoImpl(this);
        showList();
    }

    private void showList() {
        // showList runs again after every removal, so the old views must go first or rows would
        // repeat.
        listContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        ArrayList<ShoppingDiaryEntity> recipes = shoppingDb.getAllIngredients();
        for (int i = 0; i < recipes.size(); i++) {
            ShoppingDiaryEntity recipe = recipes.get(i);
            // Recipes without ingredients get no header, which also guarantees a first row exists
            // to tag the remove icon with.
            if (recipe.getIngredientList() == null || recipe.getIngredientList().size() == 0) {
                continue;
            }
            // The view is inflated against the container for its layout params but not attached,
            // because addView attaches it below.
            ViewGroup header = (ViewGroup) inflater.inflate(R.layout.shopping_recipe_header, listContainer, false);
            ((TextView) header.findViewById(R.id.tv_recipeName)).setText(recipe.getRecipeName());
            ImageView removeRecipe = (ImageView) header.findViewById(R.id.iv_removeRecipe);
            // The rows of one recipe all carry its recipe id (_id).
            removeRecipe.setTag(recipe.getIngredientList().get(0));
            removeRecipe.setOnClickListener(mClick);
            listContainer.addView(header);

            for (int k = 0; k < recipe.getIngredientList().size(); k++) {
                ShoppingEntity item = recipe.getIngredientList().get(k);
                ViewGroup row = (ViewGroup) inflater.inflate(R.layout.ingredients_layout, listContainer, false);
                ((TextView) row.findViewById(R.id.tv_ingredientName)).setText(item.getContent());
                ((ImageView) row.findViewById(R.id.iv_addRemove)).setImageResource(R.drawable.remove_item_s);
                // Tag and listener sit on the inner rl_shoppingLayout, not on the row root, so
                // only that area reacts to taps.
                View rowLayout = row.findViewById(R.id.rl_shoppingLayout);
                rowLayout.setTag(item);
                rowLayout.setOnClickListener(mClick);
                listContainer.addView(row);
            }
        }
    }

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both kinds of view carry a ShoppingEntity. The view id decides whether the whole
            // recipe goes, found by the tagged first row's id, or only that ingredient.
            ShoppingEntity item = (ShoppingEntity) v.getTag();
            if (v.getId() == R.id.iv_removeRecipe) {
                shoppingDb.deleteRecipe(item.getId());
            } else {
                shoppingDb.deleteIngredients(item);
            }
            // Set before rebuilding, so the caller sees RESULT_OK even if the user removes one
            // item and leaves.
            setResult(RESULT_OK);
            showList();
        }
    };

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }
}
