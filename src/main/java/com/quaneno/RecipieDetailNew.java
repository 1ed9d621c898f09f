/*
 * Shows one recipe in full, and lets the user put its ingredients on a shopping list and save the
 * recipe locally. onCreate reads the recipe id from the launching intent. It looks the recipe up
 * in an in-memory list, then in the local saved-recipe store, then in a shared-data cache, and
 * also asks the server, whose reply is handled in onServerResponseSuccess. Full renders go through
 * onDataFetch, which fills the header, directions, ingredient rows, nutrition fields, tags and
 * similar-recipe strip from the static recipeDetailEntity. That static field and receipeid are
 * shared by every instance, so onPause snapshots them and onResume writes them back. initNewLayout
 * and init_stickyHeader must run before any render, because the render methods write into the
 * views those two bind.
 */
package com.quaneno;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.foodndiet.RecipiesVeg_Non;
import com.foodndiet.shoppingList.ShoppingListMain;
import com.google.gson.Gson;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.syrofen.megopublish.util.Utility;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.dravavik.WristMainItemListFragmentLatest;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.social.ShareHandler;
import com.dravavik.userlogin.VolleyClient;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;

import mig.mebase.handler.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IResponseUpdater, whose two callbacks below receive the outcome of the RECIPE_DETAIL
 * request made through the VolleyClient built in onCreate.
 */
public class RecipieDetailNew  extends AppCompatActivity  implements IResponseUpdater {
    RecipeDaoImpl recipeDB;
    RecyclerView horizontal_recycler_view;
    ImageView bgImage;
    VolleyClient client;
    /**
     * Searched first by getSelectedRecipe. onCreate creates it empty just before that lookup, so
     * the lookup made there finds nothing and the saved-recipe store is tried next.
     */
    ArrayList<RecipeDetailEntity> detailArraylist;
    TextView recipe_name,recipe_desc;
    /**
     * The recipe being shown. It is static, so another instance of this activity overwrites it. It
     * is replaced by the local lookups, the shared-data cache, the server reply and onResume.
     */
    public static RecipeDetailEntity recipeDetailEntity;
    /**
     * Id of the shown recipe, static like recipeDetailEntity. It keys the shopping-list counts,
     * the saved-recipe lookups, the shared-data cache and the request body.
     */
    public static long receipeid;
    /**
     * Per-instance copy of the two static fields, taken in onPause. onResume writes it back only
     * once hasOwnRecipe is set, so a fresh instance keeps what onCreate loaded.
     */
    private RecipeDetailEntity ownRecipeDetailEntity;
    private long ownReceipeid;
    private boolean hasOwnRecipe;
    private Context mContext;
    Picasso picasso;
    TextView fatVal;
    TextView totalFatVal;
    TextView serveringUnit;
    TextView chelostrolVal, sodiumVal, protienVal, carbsVal, fiberVal, sugarVal;
    TextView totalCalVal;
    TextView satFat,polyFat,monoFat,transFat,tv_food_vit_a,tv_food_vit_b,tv_food_calcium,tv_food_iron;
    ShimmerFrameLayout main_progress_slim;
    TextView sugar_per;
    DashBoardQuestionSimilarRecipesAdapter horizontalAdapter;


    ImageView ingredient_gradient;
    ImageView method_gradient;
    LinearLayout mainContainer;
    /**
     * changeColorHSB multiplies each RGB channel by this, darkening a color to 80 percent of each
     * channel.
     */
    private static final float SHADE_FACTOR = 0.8f;
    ImageView iv_cancel;
    TextView tv_methodnew,ingredient,ingredient_show,method_show;
    ImageView addRemove;

    LinearLayout llTags;

    ImageView iv_back;
    ImageView iv_save;
    ImageView iv_share;
    /**
     * Reference amounts used as divisors when a nutrient value is turned into a percent. For
     * example, 6 g of fiber against 25 g gives 24.
     */
    private final float STANDARD_VALUE_FAT = 65.0f;
    private final float STANDARD_VALUE_CHOLESTEROL = 300.0f;
    private final float STANDARD_VALUE_CARBS = 300.0f;
    private final float STANDARD_VALUE_FIBER = 25.0f;
    private final float STANDARD_VALUE_SODIUM = 2400.0f;
    ShoppingDaoImpl shoppingDb;
    Gson gson;
    /**
     * Holds a Gson serialization of recipeDetailEntity. Reading it back with fromJson yields a
     * separate copy, which is handed to the shopping-list store.
     */
    String json;
    LinearLayout addAllIngredients;
    /**
     * Image URL from the thumbImage extra, set to an empty string on the push path. It is stored
     * with each shopping-list insert, and DownloadAsynchTask fetches it when the recipe is saved.
     */
    String thumbImage;
    LinearLayout deleteAll;
    AppSharedData mSharedData;
    /**
     * Value of the from extra. One value changes how the id is read in onCreate, another makes
     * onSaveClick build the saved entry from the current detail. Becomes null when the extra is
     * absent.
     */
    String from = "";
    AppBarLayout appbar;
    CollapsingToolbarLayout collapsingToolbar;
    TextView totalIngredients;
    ShareHandler shareHandler;
    RelativeLayout toolbar_layout;
    TextView txtRecipes;
    ImageView black_back;
    LinearLayout text_recipes;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requests portrait orientation before the activity is created, but only on API levels
        // below 26.
        RecipieDetailNew.setOrientation(RecipieDetailNew.this);

        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, this);
        setContentView(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.layout.recipe_detail_new);
        Utils.setstatusBarColor(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.color.recipes_header_status, RecipieDetailNew.this);
        shoppingDb = new ShoppingDaoImpl(RecipieDetailNew.this);
        gson = new Gson();
        mSharedData = new AppSharedData(RecipieDetailNew.this);
        mContext = this;
        detailArraylist = new ArrayList<>();
        client = new VolleyClient(this, this);
        recipeDB = new RecipeDaoImpl(RecipieDetailNew.this);

        text_recipes = (LinearLayout) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.text_recipes);
        tv_methodnew = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_methodnew);
        ingredient_show = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.ingredient_show);
        method_show = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.method_show);
        method_show.setOnClickListener(mClick);
        ingredient_show.setOnClickListener(mClick);
        ingredient_gradient = (ImageView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.ingredient_gradient);
        method_gradient = (ImageView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.method_gradient);
        mainContainer = (LinearLayout) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.ln_mainContainer);
        deleteAll = (LinearLayout) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.deleteAll);
        deleteAll.setOnClickListener(mClick);
        recipe_name = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_recipe_name);
        recipe_desc = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_recipe_desc);
        bgImage = (ImageView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.iv_bgWallpaper);
        main_progress_slim = (ShimmerFrameLayout) findViewById(com.example.mevoblogs.R.id.main_progress);
        iv_cancel = (ImageView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.iv_cancel);

        totalIngredients = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_ingredientTotal);

        // Count of every ingredient in the shopping list, not only this recipe's. It is refreshed
        // after each add or delete and on a successful return from the list screen.
        totalIngredients.setText("" + shoppingDb.getAllIngredientsCount());


        addAllIngredients = (LinearLayout) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_recipePlus);
        shareHandler = new ShareHandler(RecipieDetailNew.this, "17");
        llTags = (LinearLayout) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.llTags);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_save = (ImageView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.iv_save);
        iv_share = (ImageView) findViewById(R.id.iv_share);


        toolbar_layout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        txtRecipes = (TextView) findViewById(R.id.txtRecipes);
        black_back = (ImageView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.black_back);
        horizontal_recycler_view = (RecyclerView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.menurecycle);


        addAllIngredients.setOnClickListener(mClick);
        iv_back.setOnClickListener(mClick);
        iv_save.setOnClickListener(mClick);
        iv_share.setOnClickListener(mClick);

        shareHandler = new ShareHandler(RecipieDetailNew.this, "17");
        // Picasso instance whose OkHttp3Downloader disk-cache limit is Integer.MAX_VALUE bytes, so
        // the cache size is effectively unbounded.
        picasso = new Picasso.Builder(this)
                .downloader(new OkHttp3Downloader(this, Integer.MAX_VALUE))
                .build();

        // Makes the header image square by setting its height to the screen width in pixels. For
        // example, a 1080 px wide screen gives a 1080 px tall header.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        bgImage.getLayoutParams().height = width;

        from = getIntent().getStringExtra("from");
        receipeid = 0;
        MyLogger.println("Recipes>>>>>>id>>>1> "+ receipeid +"=="+ from +"====");
        // Launches with this from value carry the id as a string extra, which is parsed here. A
        // missing or non-numeric value throws NumberFormatException. No thumbnail URL comes with
        // these launches.
        if(from !=null && from.equalsIgnoreCase("megopush")){
            receipeid = Long.parseLong(getIntent().getStringExtra("id"));
            thumbImage = "";
            recipeDetailEntity = getSelectedRecipe(receipeid);
            MyLogger.println("Recipes>>>>>>id>>>2> "+ receipeid +"=="+ from +"====");
        }else{
            // Other launches pass the id as a long extra, which defaults to 0 when absent, plus
            // the thumbnail URL. getExtras() must be non-null on this path.
            receipeid = getIntent().getLongExtra("receipe_id", 0);
            thumbImage = getIntent().getExtras().getString("thumbImage");
            recipeDetailEntity = getSelectedRecipe(receipeid);
            MyLogger.println("Recipes>>>>>>id>>>3> "+ receipeid +"=="+ from +"====");
        }

        MyLogger.println("Recipes>>>>>>id>>>4> "+ recipeDetailEntity);
        // When the in-memory list has no match, the recipe is taken from the detail rows of the
        // local saved-recipe store. It stays null if that store has no entry with this id.
        if(recipeDetailEntity == null){
            recipeDetailEntity = getSavedServerRecipe(receipeid);
        }

        // recipeDetailEntity may still be null here. The catch then swallows the resulting
        // exception, and the add-all button keeps full opacity.
        try {
            MyLogger.println("<<<< getting recipe ingredient = 0000 : " + shoppingDb.getRecipeIngredientsCount(receipeid));
            // Half opacity marks add-all as spent once the list holds at least as many of this
            // recipe's ingredients as the recipe has, for example 8 of 8. It is only visual: the
            // click handler repeats the count check and returns.
            if(recipeDetailEntity.getIngredients().size() <= shoppingDb.getRecipeIngredientsCount(receipeid)){
                MyLogger.println("Inside here at Recipe Detail disable all 1111 = " + recipeDetailEntity.getIngredients().size());
                addAllIngredients.setAlpha(0.5f);
            }
        } catch (Exception e) {

        }
        // Both binding steps run before any render, because onDataFetch writes into the nutrition
        // views and the app bar that these methods look up.
        initNewLayout();
        init_stickyHeader();
        // The server is asked only while a network is available. Offline, the screen shows only
        // what the cache or local store supplies.
        if(Utils.isNetworkAvailable(mContext))
            fetchRecipeDetail();
        // A cached JSON copy of an earlier server reply, keyed by the id as text, is rendered at
        // once. A later successful reply replaces it and renders again.
        if (mSharedData.getRecipeDetail( String.valueOf(receipeid) )!= null) {
            recipeDetailEntity =  mSharedData.getRecipeDetail( String.valueOf(receipeid));
            if(recipeDetailEntity.getIngredients().size() <= shoppingDb.getRecipeIngredientsCount(receipeid)){
                MyLogger.println("Inside here at Recipe Detail disable all 0000 = " + recipeDetailEntity.getSimilarOption().size());
                addAllIngredients.setAlpha(0.5f);
            }
            onDataFetch();
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Snapshot of the static recipe state. Clicks handled after resume then act on this
        // screen's recipe, even if another instance overwrote the static fields in the meantime.
        ownRecipeDetailEntity = recipeDetailEntity;
        ownReceipeid = receipeid;
        hasOwnRecipe = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // False on the first resume after onCreate, so the values onCreate loaded stay in place.
        if (hasOwnRecipe) {
            recipeDetailEntity = ownRecipeDetailEntity;
            receipeid = ownReceipeid;
        }
    }

    /**
     * Locks the given activity to portrait on API levels below 26, and leaves orientation
     * unchanged from 26 on.
     */
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + "" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Installs the toolbar as the action bar, colors the collapsing header for the dark or light
     * theme, and picks the favourite icon from the saved state.
     */
    private void init_stickyHeader() {

        Toolbar toolbar = (Toolbar) findViewById(com.syrofen.megobase.R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        appbar = (AppBarLayout) findViewById(com.example.mevoblogs.R.id.appbar);
        // The theme branch below overwrites this, setting the scrim and the background together.
        collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.deep_white));



        if (Util.isDaskTheme(RecipieDetailNew.this)) {
            collapsingToolbar.setContentScrimColor(Color.parseColor("#000000"));
            collapsingToolbar.setBackgroundColor(Color.parseColor("#000000"));
            // Both branches pass the same color. setstatusBarColor darkens it before applying it.
            setstatusBarColor(Color.parseColor("#42cedb"), RecipieDetailNew.this);
            collapsingToolbar.setExpandedTitleColor(Color.parseColor("#fefefe"));

        } else {
            collapsingToolbar.setContentScrimColor(Color.parseColor("#fefefe"));
            collapsingToolbar.setBackgroundColor(Color.parseColor("#fefefe"));
            setstatusBarColor(Color.parseColor("#42cedb"), RecipieDetailNew.this);
            collapsingToolbar.setExpandedTitleColor(Color.parseColor("#000000"));
        }

        // The collapsing layout shows no title of its own. The recipe name appears in txtRecipes
        // through the offset listener added in initViewDataNew.
        collapsingToolbar.setTitle("");


        txtRecipes.setText("");
        // Filled icon when receipeid is among the saved recipes, outline icon otherwise. The save
        // click toggles between them.
        if (checkDetailExistance()) {
            iv_save.setImageResource(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.recipefav_newdb);
        } else {
            iv_save.setImageResource(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.recipefav_unheaddb);
        }


    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that returns RESULT_OK triggers a refresh, whatever the request code; here
        // only the shopping list is started for a result. The counts are re-read because
        // ingredients may have been removed there.
        if (resultCode == Activity.RESULT_OK) {
            totalIngredients.setText("" + shoppingDb.getAllIngredientsCount());
            if (recipeDetailEntity.getIngredients().size() <= shoppingDb.getRecipeIngredientsCount(receipeid)) {/*dims the add-all button when every ingredient is already in the shopping list*/
                addAllIngredients.setAlpha(0.5f);
            } else {
                // Re-enables add-all when the list now holds fewer of this recipe's ingredients
                // than the recipe has.
                addAllIngredients.setAlpha(1.0f);
            }
            // Re-renders everything, so each ingredient row's add or remove icon matches the list
            // again.
            onDataFetch();

        }
    }

    /**
     * Acts only on API 21 and up. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
     * setStatusBarColor to take effect, and the color passes through changeColorHSB first.
     */
    @SuppressLint("NewApi")
    public static void setstatusBarColor(int mColor, Activity mActivity) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = mActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(changeColorHSB(mColor));
        }
    }

    /**
     * Scales each RGB channel by SHADE_FACTOR and truncates: a channel of 200 becomes 160, and 101
     * becomes 80 (from 80.8). Color.rgb returns an opaque color, so any alpha in the input is
     * dropped.
     */
    public static int changeColorHSB(int color) {
        return Color.rgb((int) (Color.red(color) * SHADE_FACTOR), (int) (Color.green(color) * SHADE_FACTOR), (int) (Color.blue(color) * SHADE_FACTOR));
    }



    /**
     * Loads every saved recipe and scans for one whose id equals receipeid, returning true on the
     * first match. An empty store gives false.
     */
    protected boolean checkDetailExistance() {

        ArrayList<RecipieEntity> entitys = recipeDB.getAllRecipes();
        for (int i = 0; i < entitys.size(); i++) {
            if (receipeid == entitys.get(i).getId()) {
                MyLogger.println("Recipes>>>>>>id>>>2> "+ receipeid);
                return true;
            }
        }
        return false;
    }


    /**
     * One listener serves seven views and tells them apart by view id. The two expand toggles read
     * their state from their own label, so a label matching neither show_more nor show_less makes
     * the click do nothing.
     */
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == method_show.getId()) {
                MyLogger.println("<<<< click performed 0000 ");
                if (method_show.getText().toString().equalsIgnoreCase(getResources().getString(R.string.show_more))) {
                    MyLogger.println("<<<< click performed 1111 ");
                    // 100 lines lets the whole method text show. Collapsing sets it back to 5
                    // lines and shows the gradient again.
                    tv_methodnew.setMaxLines( 100 );
                    tv_methodnew.invalidate();
                    method_show.setText(getResources().getString(R.string.show_less));

                    if (Util.isDaskTheme(RecipieDetailNew.this)) {
                        method_show.setBackgroundColor(Color.parseColor("#191919"));
                        method_show.setTextColor(Color.parseColor("#42cedb"));
                    } else {
                        method_show.setBackgroundColor(Color.parseColor("#c2c2c2"));
                        method_show.setTextColor(Color.parseColor("#42cedb"));
                    }
                    method_gradient.setVisibility( View.GONE );

                } else if (method_show.getText().toString().equalsIgnoreCase(getResources().getString(R.string.show_less))) {
                    tv_methodnew.setMaxLines( 5 );
                    tv_methodnew.invalidate();
                    method_show.setText(getResources().getString(R.string.show_more));
                    method_gradient.setVisibility( View.VISIBLE );
                    if (Util.isDaskTheme(RecipieDetailNew.this)) {
                        method_show.setBackgroundColor(Color.parseColor("#191919"));
                        method_show.setTextColor(Color.parseColor("#fefefe"));
                    } else {
                        method_show.setBackgroundColor(Color.parseColor("#c2c2c2"));
                        method_show.setTextColor(Color.parseColor("#000000"));
                    }
                }
            } else if (v.getId() == ingredient_show.getId()) {
                MyLogger.println("<<<< click performed 0000 ");
                if (ingredient_show.getText().toString().equalsIgnoreCase(getResources().getString(R.string.show_more))) {
                    MyLogger.println("<<<< click performed 1111 ");

                    // Expanding lets the ingredient container wrap all its rows. Collapsing
                    // restores a fixed 150 dp. The cast requires the container's layout params to
                    // be FrameLayout params.
                    int heightLay = FrameLayout.LayoutParams.WRAP_CONTENT;
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainContainer.getLayoutParams();
                    params.height = heightLay;
                    mainContainer.setLayoutParams(params);
                    mainContainer.invalidate();
                    ingredient_show.setText(getResources().getString(R.string.show_less));


                    if (Util.isDaskTheme(RecipieDetailNew.this)) {
                        ingredient_show.setBackgroundColor(Color.parseColor("#191919"));
                        ingredient_show.setTextColor(Color.parseColor("#42cedb"));
                    } else {
                        ingredient_show.setBackgroundColor(Color.parseColor("#191919"));
                        ingredient_show.setTextColor(Color.parseColor("#42cedb"));
                    }

                    ingredient_gradient.setVisibility( View.GONE );

                } else if (ingredient_show.getText().toString().equalsIgnoreCase(getResources().getString(R.string.show_less))) {
                    int heightLay = Utils.dpToPx( getResources(), 150 );
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainContainer.getLayoutParams();
                    params.height = heightLay;
                    mainContainer.setLayoutParams(params);
                    mainContainer.invalidate();
                    ingredient_show.setText(getResources().getString(R.string.show_more));
                    ingredient_gradient.setVisibility( View.VISIBLE );
                    if (Util.isDaskTheme(RecipieDetailNew.this)) {
                        ingredient_show.setBackgroundColor(Color.parseColor("#000000"));
                        ingredient_show.setTextColor(Color.parseColor("#fefefe"));
                    } else {
                        ingredient_show.setBackgroundColor(Color.parseColor("#c2c2c2"));
                        ingredient_show.setTextColor(Color.parseColor("#000000"));
                    }
                }
            } else if (v.getId() == addAllIngredients.getId()) {
                // The round trip through Gson produces an entity that shares no objects with
                // recipeDetailEntity. That copy is what gets stored with each inserted ingredient.
                json = gson.toJson(recipeDetailEntity);
                // Nothing to add when the list already holds at least as many of this recipe's
                // ingredients as the recipe lists.
                if (recipeDetailEntity != null && recipeDetailEntity.getIngredients().size() <= shoppingDb.getRecipeIngredientsCount(receipeid)) {
                    return;
                }
                final RecipeDetailEntity entity = gson.fromJson(json.toString(), RecipeDetailEntity.class);
                if (recipeDetailEntity != null) {
                    if (recipeDetailEntity.getIngredients() != null) {
                        for (int i = 0; i < recipeDetailEntity.getIngredients().size(); i++) {
                            // Each ingredient is checked against the list first. Pressing add-all
                            // after adding some by hand therefore inserts only the rest.
                            if (!shoppingDb.isIngredientExist(recipeDetailEntity.getId(), recipeDetailEntity.getIngredients().get(i))) {
                                shoppingDb.insertIngredients(recipeDetailEntity.getIngredients().get(i), entity, thumbImage);
                            }
                        }
                    }
                }
                totalIngredients.setText("" + shoppingDb.getAllIngredientsCount());
                addAllIngredients.setAlpha(0.5f);
                // Rows are rebuilt so that every one of them shows the remove icon and carries a
                // true tag.
                mainContainer.removeAllViews();
                initDataForIngredient();
            }  else if (v.getId() == iv_back.getId()) {
                MyLogger.println("<<<< back pressed onCancel" );
                finish();
            } else if (v.getId() == deleteAll.getId()) {
                Intent intent = new Intent(RecipieDetailNew.this, ShoppingListMain.class);
                // Opens the shopping list with request code 100. onActivityResult refreshes the
                // counts and rows when it returns RESULT_OK.
                startActivityForResult(intent, 100);

            } else if (v.getId() == iv_save.getId()) {

                // Toggles the saved state. A saved recipe is deleted by its local id and the
                // server id stored with it, and the icon changes only when the delete reports a
                // positive count. An unsaved recipe goes through onSaveClick.
                if (checkDetailExistance()) {//recipe detail exists
                    long serverID = recipeDB.getRecipeServerID(receipeid);
                    MyLogger.println("check<<savevalue<<<1<" + serverID + "=====" + receipeid);
                    long delete = recipeDB.deleteAddedRecipe(receipeid, serverID, true);
                    MyLogger.println("check<<savevalue<<<2<" + serverID + "=====" + delete);
                    if (delete > 0) {
                        Utils.showToast(RecipieDetailNew.this, getResources().getString(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.string.recipe_deleted_mystuf));
                        iv_save.setImageResource(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.recipefav_unheaddb);
                    }
                } else {
                    onSaveClick();
                }

            } else if (v.getId() == iv_share.getId()) {
                // Shares the recipe together with a bitmap drawn from the text_recipes view.
                shareHandler.shareRecipePost(recipeDetailEntity, Utils.getBitmapFromView(RecipieDetailNew.this, text_recipes));
            }
        }
    };

    /**
     * Saves the shown recipe. It shows a progress screen, starts the image download, builds the
     * list entry, pairs it with the detail text and inserts both. The activity closes when the
     * insert returns a positive value.
     */
    protected void onSaveClick() {
        // show the custom progress screen
        Intent intent = new Intent(RecipieDetailNew.this, CustomProgressBar.class);
        startActivity(intent);
        // Async task
        new DownloadAsynchTask(this).execute(thumbImage);
        RecipieEntity entity = new RecipieEntity();
        Gson gson = new Gson();
        // Text of a response held by the recipe list screen. When it has at least 5 characters and
        // from is not the value tested here, the list entry is parsed from it. A shorter text such
        // as "{}" falls through to copying fields from the current detail.
        String resObj = RecipiesVeg_Non.responsemain.toString();

        MyLogger.println("Saved Recpe is ===" + resObj );

        if (resObj.length() >= 5 && !"MevoHome".equalsIgnoreCase(from)) {
            entity = gson.fromJson(resObj, RecipieEntity.class);
        } else {

            MyLogger.println("Saved Recpe is ===111" );

            RecipieEntity entity1 = new RecipieEntity();
            entity1.setCalories(recipeDetailEntity.getCalories());
            entity1.setRecipesName(recipeDetailEntity.getName());
            entity1.setRecipesUrl(recipeDetailEntity.getImageUrl());
            entity1.setPurchaseStatus(true);
            // The long id is cast to int, so ids above Integer.MAX_VALUE wrap around.
            entity1.setId((int) recipeDetailEntity.getId());
            entity1.setType(recipeDetailEntity.getRecipeType());
            entity1.setCuisine(recipeDetailEntity.getCuisine());
            entity = entity1;


            MyLogger.println("Saved Recpe is ===2222" );

        }

        RecipeStuffEntity stuffEntity = new RecipeStuffEntity();
        MyLogger.println("Recipe added is == 11=" + resObj + "===" + entity);
        MyLogger.println("Recipe added is == 22=" + recipeDetailEntity + "===" + entity);


        stuffEntity.setMainRecipe(entity);
        // The detail is stored as the text its toString returns, beside the list entry.
        stuffEntity.setRecipeDetail(recipeDetailEntity.toString());
        long insert = recipeDB.insertRecipe(stuffEntity, true);
        // A positive value means the insert succeeded: the icon turns filled and the screen
        // closes.
        if (insert > 0) {
            iv_save.setImageResource(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.recipefav_newdb);
            finish();
        }
    }

    // Downloads the recipe image and saves it to external storage
    public class DownloadAsynchTask extends AsyncTask<String, Integer, Bitmap> {
        Context context;
        /**
         * Last path segment of the downloaded URL. It is set in the background and used as the
         * file name once the image arrives; for example, a/b/pasta.jpg gives pasta.jpg.
         */
        String name;

        public DownloadAsynchTask(Context context) {
            this.context = context;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            // An empty URL makes new URL throw MalformedURLException, and a null one makes split
            // throw. Either way the catch leaves the result null and nothing is saved.
            String url = params[0];
            Bitmap imageBitmap = null;
            try {
                String[] str = url.split("/");
                name = str[str.length - 1];
                java.net.URL aURL = new URL(url);
                URLConnection conn = aURL.openConnection();
                conn.connect();
                InputStream is = conn.getInputStream();
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // The decoder rounds the sample size down to a power of two, so 3 acts as 2: a
                // 1200 by 900 image decodes to 600 by 450.
                opt.inSampleSize = 3;
                // decodeStream returns null when the bytes are not a decodable image. That null
                // travels to onPostExecute, which then skips saving.
                imageBitmap = BitmapFactory.decodeStream(is, null, opt);
                is.close();
                // BitmapFactory class for Bitmap creation
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imageBitmap;
        }

        // Runs on the UI thread once the image is downloaded
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            // Null means the download or the decode failed.
            if (result != null) {
                save(result, context, name);
            }
        }
    }

    /**
     * Writes the bitmap as PNG into a recipes folder at the root of external storage, creating the
     * folder when absent, then has the media scanner index that folder. PNG is lossless, so the
     * quality value 85 has no effect. A write failure is only printed.
     */
    public void save(Bitmap b, Context context, String namebitmap) {
        String path = Environment.getExternalStorageDirectory()
                .toString();
        OutputStream fOut = null;

        // A later download whose URL ends in the same name overwrites this file.
        File file = new File(path + "/MEVO Recipes", namebitmap); // the File to save

        try {
            // create the folder if needed
            File dir = new File(path + "/MEVO Recipes/");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            fOut = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.PNG, 85, fOut); // saving the Bitmap to a file as PNG
            fOut.flush();
            fOut.close(); // do not forget to close the stream
            // The whole folder is rescanned, not only the new file.
            ImageScaningFolder(path + "/MEVO Recipes", this);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the folder recursively and hands every file to MediaScannerConnection.scanFile with an
     * empty completion callback. listFiles returns null for a missing or unreadable path, and then
     * nothing happens.
     */
    public static void ImageScaningFolder(String path, Context context) {
        File imgfileFolder = new File(path);
        File[] imageList = imgfileFolder.listFiles();
        if (imageList != null && imageList.length > 0) {
            for (int i = 0; i < imageList.length; i++) {
                if (imageList[i].isDirectory()) {
                    ImageScaningFolder(imageList[i].getPath(), context);
                } else {
                    MediaScannerConnection.scanFile(context, new String[]{imageList[i].toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Renders the directions as HTML. A null direction leaves the previous text in place.
     */
    private void initDataForDirection() {
        MyLogger.println("<<<< methods setting 0000 : ");
        if (recipeDetailEntity.getDirection() != null) {
            MyLogger.println("<<<< methods setting 1111 : " + recipeDetailEntity.getDirection());
            tv_methodnew.setText(Html.fromHtml( recipeDetailEntity.getDirection()));
        }
    }

    /**
     * Posts a body of the form {"id": receipeid} tagged RECIPE_DETAIL. The two calls differ only
     * in the fourth argument: false when a cached copy exists, true otherwise.
     */
    private void fetchRecipeDetail() {
        JSONObject jObj = new JSONObject();
        MyLogger.println("Inside here at Recipe Detail new = 1111");
        try {
            jObj.put("id", receipeid);

        } catch (JSONException e) {
        }
        if (mSharedData.getRecipeDetail(String.valueOf( receipeid)) != null) {
            client.makeRequest("http://srv.app.example/api/v3.0/getRecipeDetail", jObj.toString(), "RECIPE_DETAIL", false, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
        } else {
            client.makeRequest("http://srv.app.example/api/v3.0/getRecipeDetail", jObj.toString(), "RECIPE_DETAIL", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
        }
    }

    @Override
    public void onServerResponseSuccess(String tag, String jsonString) throws Exception {
        // The shown recipe is cleared first, so a null reply leaves recipeDetailEntity null and
        // returns without rendering.
        recipeDetailEntity = null;
        if (jsonString == null)
            return;

        // Replies of 5 characters or fewer, such as "[]" or "{}", and replies with any other tag,
        // count as no data: a toast shows and the screen closes.
        if (tag.equalsIgnoreCase("RECIPE_DETAIL") && jsonString.length() > 5) {
            // The raw JSON is cached under the id as text. onCreate and fetchRecipeDetail look for
            // it on the next visit.
            mSharedData.setRecipeDetail(String.valueOf( receipeid), jsonString) ;
            Gson gson = new Gson();
            MyLogger.println("Inside here at Recipe Detail new 3333 = " + jsonString);
            recipeDetailEntity = gson.fromJson(jsonString, RecipeDetailEntity.class);
            /*this condition is for disabled the all button if all ingrediants already added*/
            if(recipeDetailEntity.getIngredients().size() <= shoppingDb.getRecipeIngredientsCount(receipeid)){
                MyLogger.println("Inside here at Recipe Detail disable all 0000 = " + recipeDetailEntity.getIngredients().size());
                addAllIngredients.setAlpha(0.5f);
            }
            // Each tag becomes a chip with its first letter upper-cased, for example vegan to
            // Vegan. An empty tag string makes substring throw.
            for (int i = 0; i < recipeDetailEntity.getTags().size(); i++) {
                LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                TextView textview = new TextView(mContext);
                textview.setLayoutParams(lpView);
                textview.setBackgroundResource(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.background_tag);
                textview.setMaxLines(1);
                textview.setGravity(Gravity.CENTER);
                textview.setText(recipeDetailEntity.getTags().get(i).substring(0, 1).toUpperCase() + recipeDetailEntity.getTags().get(i).substring(1));
                if(Util.isDaskTheme(RecipieDetailNew.this)){
                    textview.setTextColor(Color.parseColor("#a6a6a6"));
                }else{
                    textview.setTextColor(Color.parseColor("#575757"));
                }
                // This is the same params object set on the chip above, so the 15 px right margin
                // applies when the chip is added.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) textview.getLayoutParams();
                lp.rightMargin = 15;
                // Chips are appended, so each successful reply adds its tags after any already in
                // llTags.
                llTags.addView(textview);
            }
            onDataFetch();
        } else {
            Utils.showToast(RecipieDetailNew.this, getResources().getString(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.string.no_data_toast));
            finish();
        }
    }

    /**
     * Failures are ignored. Whatever the cache or local store already rendered stays on screen.
     */
    @Override
    public void onServerResponseError(String errorCode, String description) {

    }

    /**
     * Returns the entry of detailArraylist with the given id, or null. On a hit the direction is
     * URL-decoded in place, so a second hit decodes again: %2520 becomes %20, then a space. The
     * parameter shadows the static field of the same name.
     */
    private RecipeDetailEntity getSelectedRecipe(long receipeid) {
        if (detailArraylist != null && detailArraylist.size() > 0) {
            for (RecipeDetailEntity recipeDetailEntity : detailArraylist) {
                if (recipeDetailEntity.getId() == receipeid) {
                    recipeDetailEntity.setDirection(URLDecoder.decode(recipeDetailEntity.getDirection()));
                    return recipeDetailEntity;
                }
            }
        }
        return null;
    }

    /**
     * Scans every saved detail and returns the first whose id matches, or null when none does.
     */
    private RecipeDetailEntity getSavedServerRecipe(long receipeid) {
        ArrayList<RecipeDetailEntity> recipeDetailList = recipeDB.getAllRecipesDetail();
        for (RecipeDetailEntity recipeDetailEntity : recipeDetailList) {

            MyLogger.println("Receipe Detail is === IDCheck== "+ ""+ recipeDetailEntity.getId() +"=="+ recipeDetailEntity.toString());
            if(recipeDetailEntity!= null && recipeDetailEntity.getId() == receipeid) {
                MyLogger.println("Recipes>>>>>>id>>>4> "+ recipeDetailEntity.getId() +"===="+ receipeid +"===="+ recipeDetailEntity.toString());
                return recipeDetailEntity;
            }

        }
        return null;
    }

    private void addView(ViewGroup layout, String ingredientName, int position) {
        layout.addView(getLinearLayout(ingredientName, position));
    }

    /**
     * Inflates one ingredient row and sets its icon and Boolean tag from whether the list holds
     * this ingredient for this recipe. Clicks read the tag, not the database. The fields
     * ingredient and addRemove are reassigned for every row, so after a rebuild they point at the
     * last row. position indexes recipeDetailEntity's ingredient list, which must not change while
     * the rows exist.
     */
    private LinearLayout getLinearLayout(String ingredientName, final int position) {
        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        final LayoutInflater li;
        li = (LayoutInflater) getSystemService(inflater);
        View vg = li.inflate(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.layout.ingredients_layout, null);
        ingredient = (TextView) vg.findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_ingredientName);
        final RelativeLayout relative = (RelativeLayout) vg.findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.rl_shoppingLayout);
        addRemove = (ImageView) vg.findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.iv_addRemove);
        ingredient.setText(ingredientName);
        MyLogger.println("<<<< setting remove add icon 0000 : " + recipeDetailEntity.getId() + " << == >> " + recipeDetailEntity.getIngredients().get(position));
        if (shoppingDb.isIngredientExist(recipeDetailEntity.getId(), recipeDetailEntity.getIngredients().get(position))) {
            addRemove.setImageResource(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.remove_item_s);
            addRemove.setTag(true);
            relative.setTag(true);
        } else if (!shoppingDb.isIngredientExist(recipeDetailEntity.getId(), recipeDetailEntity.getIngredients().get(position))) {
            addRemove.setTag(false);
            addRemove.setImageResource(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.recipe_item_plus);
            relative.setTag(false);
        }
        relative.setOnClickListener(new View.OnClickListener() {/* toggles the ingredient in the shopping list */

            @Override
            public void onClick(View v) {
                ImageView removeAdd = (ImageView) v.findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.iv_addRemove);
                // The tag is compared with an autoboxed true. True means the ingredient is
                // currently in the list, so the click removes it.
                if (v.getTag().equals(true)) {
                    removeAdd.setImageResource(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.recipe_item_plus);
                    v.setTag(false);
                    // argry ends up holding this row's ingredient when the shopping list has at
                    // least one entry. With an empty list it stays an empty string.
                    String argry = "";
                    for (int j = 0; j < shoppingDb.getAllIngredients().size(); j++) {
                        argry = recipeDetailEntity.getIngredients().get(position);
                    }
                    // Removal is by ingredient text alone, not by recipe id.
                    shoppingDb.delete(argry);
                    totalIngredients.setText("" + shoppingDb.getAllIngredientsCount());
                }/* adds the single ingredient */
                else {
                    // The database is asked again before inserting, so a row with a stale tag
                    // cannot add the same ingredient twice.
                    if (shoppingDb.isIngredientExist(recipeDetailEntity.getId(), recipeDetailEntity.getIngredients().get(position))) {
                        Utils.showToast(RecipieDetailNew.this, "Ingredient already in list");
                    } else {
                        removeAdd.setImageResource(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.remove_item_s);
                        v.setTag(true);
                        json = gson.toJson(recipeDetailEntity);
                        final RecipeDetailEntity entity = gson.fromJson(json.toString(), RecipeDetailEntity.class);
                        MyLogger.println("<<<< getingredient 0000 : " + recipeDetailEntity.getIngredients().get(position));
                        shoppingDb.insertIngredients( recipeDetailEntity.getIngredients().get(position) , entity, thumbImage);
                        totalIngredients.setText("" + shoppingDb.getAllIngredientsCount());
                    }
                }
            }
        });
        // The cast holds only while the row layout's root is a LinearLayout.
        return (LinearLayout) vg;
    }

    /**
     * Renders every section in a fixed order. An exception in one step is logged and skips all
     * later steps; for example, a non-numeric nutrient value leaves the similar-recipe strip
     * unset.
     */
    private void onDataFetch() {
        MyLogger.println("Inside here at Recipe Detail new 4444 = " + recipeDetailEntity.toString());
        try {

        MyLogger.println("Inside here at Recipe Detail new 5555 = " + recipeDetailEntity.toString());
        initViewDataNew();
        initDataForDirection();
        initDataForIngredient();
        initDataForNutrition();
        initDataForSimilarOption();
    } catch (Exception e) {
        MyLogger.println("Exception at Recipe Detail new  === " + e.getMessage());
    }
}

    /**
     * A new adapter is built on every render and attached through a horizontal
     * LinearLayoutManager.
     */
    private void initDataForSimilarOption() {

        horizontalAdapter = new DashBoardQuestionSimilarRecipesAdapter(recipeDetailEntity.getSimilarOption(), RecipieDetailNew.this, "recipedetail");
        MyLogger.println("initdata>>>>>>similarOption>>>>>" + recipeDetailEntity.getSimilarOption());

        horizontal_recycler_view.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RecipieDetailNew.this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(linearLayoutManager);
        horizontal_recycler_view.setAdapter(horizontalAdapter);
        horizontalAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the name and a one-line summary, loads the header image unless its URL is NA, and adds
     * the app-bar offset listener. The summary reads like "Italian, Veg, 350Kcal, 2", and a null
     * field prints as null.
     */
    private void initViewDataNew() {


        MyLogger.println("Inside here at Recipe Detail new 6666  == "+ recipeDetailEntity.toString());


        recipe_name.setText(recipeDetailEntity.getName());
        String recipeType = recipeDetailEntity.getRecipeType();
        String calories = recipeDetailEntity.getCalories();
        String serving = recipeDetailEntity.getServing();
        String cuisine = recipeDetailEntity.getCuisine();

        MyLogger.println("Inside here at Recipe Detail new 7777 == "+ cuisine +","+ recipeType+", "+ calories+" calories, "+ serving);


        recipe_desc.setText(cuisine + ", "
                + recipeType + ", " + calories + "Kcal, " + serving);

        if (recipeDetailEntity.getImageUrl() != null) {
            bgImage.setTag(recipeDetailEntity.getImageUrl());
            if (recipeDetailEntity.getImageUrl().equalsIgnoreCase("NA") || recipeDetailEntity.getImageUrl() == null) {
                //Do nothing
            } else {
                makeImageRequestSpinKit(bgImage, main_progress_slim, recipeDetailEntity.getImageUrl(), RecipieDetailNew.this);
            }
        }

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isVisible = true;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read once, at the first callback, and reused afterwards.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when fully expanded to minus the scroll range when
                // fully collapsed. With a range of 600 and an offset of -600 the sum is 0, so the
                // name shows in the toolbar and black_back hides.
                if (scrollRange + verticalOffset == 0) {
                    txtRecipes.setText(recipeDetailEntity == null ? "" : recipeDetailEntity.getName());
                    black_back.setVisibility(View.GONE);
                    isVisible = true;
                } else {
                    // isVisible makes this branch reset the views once per collapse, not on every
                    // scroll step.
                    if (isVisible) {
                        black_back.setVisibility(View.VISIBLE);
                        txtRecipes.setText("");
                        isVisible = false;
                    }
                }
            }
        });
    }

    /**
     * Clears the container, then adds one row per ingredient together with its index. An exception
     * part-way leaves the rows built so far.
     */
    private void initDataForIngredient() {
        try {

            mainContainer.removeAllViews();
            for (int i = 0; i < recipeDetailEntity.getIngredients().size(); i++) {
                String ingredient = recipeDetailEntity.getIngredients().get(i);
                addView(mainContainer, ingredient, i);
                mainContainer.invalidate();
                WristMainItemListFragmentLatest.shouldRefreshDrawerTrue(true, "recipedetails");
            }
        } catch (Exception e) {
            MyLogger.println("Exception at recipedetail === " + e.getMessage());
        }
    }

    /**
     * Binds the nutrition views; it must run before initDataForNutrition. The vitamin C value is
     * shown in tv_food_vit_b and potassium in tv_food_calcium.
     */
    private void initNewLayout() {
        totalCalVal = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_food_calories);
        fatVal = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_food_fat_from);
        serveringUnit = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_food_unit);
        totalFatVal = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_food_totalfat);
        chelostrolVal = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_food_cholestrol);
        carbsVal = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_food_carbs_tot);
        fiberVal = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_food_fiber);
        sugarVal = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_food_sugar);
        sugar_per = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.sugar_per);
        protienVal = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_food_protein);
        sodiumVal = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_food_sodium);
        satFat = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.satFat);
        polyFat = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.polyFat);
        monoFat = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.monoFat);
        transFat = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.transFat);

        tv_food_vit_a = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_food_vit_a);
        tv_food_vit_b = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_food_vit_b);
        tv_food_calcium = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_food_calcium);
        tv_food_iron = (TextView) findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.tv_food_iron);

    }

    /**
     * Matches each nutrient name case-insensitively, except protein, which is found by a
     * case-sensitive contains. Unknown names are skipped. A blank value clears the field, exactly
     * "0" shows 0 g even for milligram nutrients, and any other value gets its unit appended. A
     * non-numeric value makes parseFloat throw on the branches that parse, ending the whole
     * render.
     */
    private void initDataForNutrition() {
        if (recipeDetailEntity.getNutrition().size() > 0) {
            for (int i = 0; i < recipeDetailEntity.getNutrition().size(); i++) {
                String nutriName = recipeDetailEntity.getNutrition().get(i).getNutriName();
                String nutriValue = recipeDetailEntity.getNutrition().get(i).getNutriValue();
                MyLogger.println("<<<< nutriName 0000 : " + nutriName + " nutriValue : " + nutriValue);
                if (nutriName.equalsIgnoreCase("Calories")) {
                    if (nutriValue.trim().equalsIgnoreCase("")) {
                        totalCalVal.setText("");
                    } else {
                        totalCalVal.setText(nutriValue + " kcal");

                    }
                } else if (nutriName.equalsIgnoreCase("TotalFat")) {
                    if (nutriValue.trim().equalsIgnoreCase("")) {
                        totalFatVal.setText("");
                    } else {
                        totalFatVal.setText(nutriValue + " g");
                        Float f = Float.valueOf(Float.parseFloat(nutriValue));
                    }
                } else if (nutriName.equalsIgnoreCase("DietaryFiber")) {
                    if (nutriValue.trim().equalsIgnoreCase("")) {
                        fiberVal.setText("");
                    } else {
                        if (nutriValue.equalsIgnoreCase("0")) {
                            fiberVal.setText("0 g");
                        } else {
                            fiberVal.setText(nutriValue + " g");
                            Float f = Float.valueOf(Float.parseFloat(nutriValue));
                            // For example, 5 g of fiber gives 5 / 25 * 100 = 20 before formatting.
                            String perCent = Utils.formatString2Digit((f / STANDARD_VALUE_FIBER) * 100);
                            perCent = perCent + " %";
                        }
                    }
                } else if (nutriName.equalsIgnoreCase("Sugars")) {
                    MyLogger.println("<<<< nutriName 0000 : " + nutriName + nutriValue.equalsIgnoreCase("0"));
                    if (nutriValue.trim().equalsIgnoreCase("")) {
                        sugarVal.setText("");
                    } else {
                        if (nutriValue.equalsIgnoreCase("0")) {
                            sugarVal.setText("0 g");
                        } else {
                            sugarVal.setText(nutriValue + " g");
                        }
                    }
                } else if (nutriName.contains("Protein")) {
                    if (nutriValue.trim().equalsIgnoreCase("")) {
                        protienVal.setText("");
                    } else {
                        if (nutriValue.equalsIgnoreCase("0")) {
                            protienVal.setText("0 g");
                        } else {
                            protienVal.setText(nutriValue + " g");
                        }
                    }
                } else if (nutriName.equalsIgnoreCase("TotalCarbohydrates")) {
                    if (nutriValue.trim().equalsIgnoreCase("")) {
                        carbsVal.setText("");
                    } else {
                        if (nutriValue.equalsIgnoreCase("0")) {
                            carbsVal.setText("0 g");
                        } else {
                            carbsVal.setText(nutriValue + " g");
                            Float f = Float.valueOf(Float.parseFloat(nutriValue));
                        }
                    }
                } else if (nutriName.equalsIgnoreCase("Cholesterol")) {
                    if (nutriValue.trim().equalsIgnoreCase("")) {
                        chelostrolVal.setText("");
                    } else {
                        if (nutriValue.equalsIgnoreCase("0")) {
                            chelostrolVal.setText("0 g");
                        } else {
                            chelostrolVal.setText(nutriValue + " mg");
                            Float f = Float.valueOf(Float.parseFloat(nutriValue));
                        }


                    }
                } else if (nutriName.equalsIgnoreCase("Sodium")) {
                    if (nutriValue.trim().equalsIgnoreCase("")) {
                        sodiumVal.setText("");
                    } else {
                        if (nutriValue.equalsIgnoreCase("0")) {
                            sodiumVal.setText("0 g");
                        } else {
                            sodiumVal.setText(nutriValue + " mg");
                            Float f = Float.valueOf(Float.parseFloat(nutriValue));
                            // For example, 600 mg of sodium gives 600 / 2400 * 100 = 25 before
                            // formatting.
                            String perCent = Utils.formatString2Digit((f / STANDARD_VALUE_SODIUM) * 100);
                            perCent = perCent + " %";
                        }

                    }
                } else if (nutriName.equalsIgnoreCase("SaturatedFat")) {
                    if (nutriValue.trim().equalsIgnoreCase("")) {
                        satFat.setText("");
                    } else {
                        satFat.setText(nutriValue + " g");
                    }
                } else if (nutriName.equalsIgnoreCase("MonounsaturatedFat")) {
                    if (nutriValue.trim().equalsIgnoreCase("")) {
                        monoFat.setText("");
                    } else {
                        monoFat.setText(nutriValue + " g");
                    }
                } else if (nutriName.equalsIgnoreCase("PolyunsaturatedFat")) {
                    if (nutriValue.trim().equalsIgnoreCase("")) {
                        polyFat.setText("");
                    } else {
                        polyFat.setText(nutriValue + " g");
                    }
                } else if (nutriName.equalsIgnoreCase("TransFat")) {
                    if (nutriValue.trim().equalsIgnoreCase("")) {
                        transFat.setText("");
                    } else {
                        transFat.setText(nutriValue + " g");
                    }
                } else if (nutriName.equalsIgnoreCase("VitaminA")) {
                    if (nutriValue.trim().equalsIgnoreCase("")) {
                        tv_food_vit_a.setText("");
                    } else {
                        tv_food_vit_a.setText(nutriValue + " g");
                    }
                } else if (nutriName.equalsIgnoreCase("VitaminC")) {
                    // The vitamin C value is written to tv_food_vit_b.
                    if (nutriValue.trim().equalsIgnoreCase("")) {
                        tv_food_vit_b.setText("");
                    } else {
                        tv_food_vit_b.setText(nutriValue + " g");
                    }
                } else if (nutriName.equalsIgnoreCase("Potassium")) {
                    // The potassium value is written to tv_food_calcium.
                    if (nutriValue.trim().equalsIgnoreCase("")) {
                        tv_food_calcium.setText("");
                    } else {
                        tv_food_calcium.setText(nutriValue + " g");
                    }
                } else if (nutriName.equalsIgnoreCase("Iron")) {
                    if (nutriValue.trim().equalsIgnoreCase("")) {
                        tv_food_iron.setText("");
                    } else {
                        tv_food_iron.setText(nutriValue + " g");
                    }
                }

            }
        }
    }

    /**
     * Tries Picasso's cache first with OFFLINE and goes to the network only when that fails. The
     * shimmer stops on a cached hit and starts while the retry runs, until the retry succeeds.
     */
    public void makeImageRequestSpinKit(ImageView content_image, final ShimmerFrameLayout placeholder, final String imageUrl, final Context context) {
        // Nothing loads when Utility.isValid rejects the URL, and the shimmer is left as it is.
        if (Utility.isValid(imageUrl)) {
            Picasso.with(context).load(imageUrl)
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .stableKey(imageUrl)
                    .into(content_image, new com.squareup.picasso.Callback() {

                        @Override
                        public void onSuccess() {
                            // Drops the URL's entry from Picasso's memory cache once the image is
                            // shown, so the next request reads it again.
                            Picasso.with(context).invalidate(imageUrl);
                            MyLogger.println("Utility.onSuccess gone");
                            if (placeholder != null)
                                placeholder.stopShimmer();
                            MyLogger.println("Utility.onSuccess gone " + "fetch image success in first time. www     " + imageUrl);
                        }

                        @Override
                        public void onError() {
                            MyLogger.println("Utility.onError visible yyyyyy");
                            Log.v("Picasso", "Could not fetch image in first time...  " + imageUrl);
                            if (placeholder != null)
                                placeholder.startShimmer();
                            // retry from the network, bypassing the cache
                            Picasso.with(context).load(imageUrl)
                                    .networkPolicy(NetworkPolicy.NO_CACHE)
                                    .stableKey(imageUrl)
                                    .into(content_image, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            Log.v("Picasso", "fetch image success in try again.  kkk   " + imageUrl);
                                            Picasso.with(context).invalidate(imageUrl);
                                            if (placeholder != null)
                                                placeholder.stopShimmer();
                                        }

                                        @Override
                                        public void onError() {
                                            // After a second failure the shimmer keeps running and
                                            // the image view is left unchanged.
                                            Log.v("Picasso", "Could not fetch image again... hhh    " + imageUrl);
                                        }
                                    });
                        }
                    });
        }
    }

}
