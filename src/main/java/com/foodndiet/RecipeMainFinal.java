/*
 * Shows the full recipe list, fetched by one GET_RECIPE request. onCreate applies the orientation
 * and theme, builds the action bar and the list, and then sends the request through VolleyClient
 * with a waiting prompt. The activity is the listener for the response. A successful reply with
 * the matching tag is parsed into recipes and given to the row adapter shared with
 * RecipesFragment. Of the action bar callbacks, only back does anything.
 */
package com.foodndiet;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.userlogin.VolleyClient;
import com.dravavik.userlogin.WebServicesUrl;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaneno.FavouritesActvityNew;
import com.quaneno.RecipesFragment;
import com.quaneno.RecipieEntity;

import java.util.ArrayList;

/**
 * All recipes, the "view all" of the food dashboard's recipe card, from the server. A tap keeps the
 * row in RecipiesVeg_Non.responsemain (the recipe screen saves that row to favourites) and opens
 * the recipe.
 */
public class RecipeMainFinal extends AppCompatActivity implements ActionBarClicks, IResponseUpdater {

    ShadowActionBar actionBar;
    RecyclerView rv_recipes;
    VolleyClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is applied before super.onCreate, the same order RestourantFoodActivity
        // uses.
        FavouritesActvityNew.setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.activity_recipe_list);
        actionBar = new ShadowActionBar(this, this, "Recipes", false, false, false, false);
        rv_recipes = (RecyclerView) findViewById(R.id.rv_recipes);
        rv_recipes.setLayoutManager(new LinearLayoutManager(this));
        client = new VolleyClient(this, this);
        // The body is an empty JSON object; the tag "GET_RECIPE" brings the reply back to
        // onServerResponseSuccess.
        client.makeRequest(WebServicesUrl.GET_RECIPE, "{}", "GET_RECIPE", true,
                VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
    }

    @Override
    public void onServerResponseSuccess(String tag, String jsonString) throws Exception {
        MyLogger.println("Recipes response === " + jsonString);
        // The tag is compared ignoring case, and a null reply is skipped.
        if ("GET_RECIPE".equalsIgnoreCase(tag) && jsonString != null) {
            // The reply is expected to be a top-level JSON array of recipes.
            ArrayList<RecipieEntity> recipes = new Gson().fromJson(jsonString, new TypeToken<ArrayList<RecipieEntity>>() {
            }.getType());
            // Each reply sets a new adapter, replacing any earlier one.
            rv_recipes.setAdapter(new RecipesFragment.RecipeRowAdapter(recipes, null));
        }
    }

    /**
     * An error reply changes nothing on screen.
     */
    @Override
    public void onServerResponseError(String tag, String response) {
    }

    @Override
    public void onBackClick() {
        // Back just closes this screen and returns to whatever opened it.
        finish();
    }

    @Override
    public void onFilterClick() {
    }

    @Override
    public void onSearchClick() {
    }

    @Override
    public void onTurbleshootClick() {
    }

    @Override
    public void onPremiumClick() {
    }

    @Override
    public void onBackHeadClick() {
    }

    @Override
    public void onCrossIconClick() {
    }
}
