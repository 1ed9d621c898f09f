/*
 * Builds a juice from suggested foods, shows the blended colour and fill level, and then saves it
 * as a named recipe or logs it as one meal entry with summed nutrition. A JuiceOption fragment
 * gets this activity as its listener, and the add and remove callbacks change selectedFood, the
 * wave colour and the count label. The saveJuice button's label is the workflow state: "mix" runs
 * a timed shake, then "save" asks for a name and stores the recipe, then "log" asks for a meal
 * type if needed and writes the entry. The flow shares selectedFood, previouseColor, the nutrient
 * total fields and the static FoodSearchNew.MEAL_TYPE.
 */
package com.pridefen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foodndiet.AddRecipePrompt;
import com.foodndiet.FoodSuggestionEntity;
import com.foodndiet.ScaledFoodResponse;
import com.quaneno.CaloriesTrackerMain;
import com.quaneno.FatToFitDB;
import com.quaneno.FoodAddedEntity;
import com.quaneno.FoodProcessor;
import com.quaneno.FoodSearchNew;
import com.quaneno.JuicerDaoImpl;
import com.quaneno.JuicerEntity;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.TwoButtonDialog;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.social.CacheSharedData;
import com.dravavik.water.WaveLoadingView;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class JuiceActivity extends AppCompatActivity implements IJuiceUpdater, ActionBarClicks {

    /**
     * Holds the running mixing timer; the timer task cancels it and sets it to null after its last
     * tick.
     */
    private static Timer timer;
    /**
     * Request code for the meal-type prompt (AddRecipePrompt), checked in onActivityResult.
     */
    private final int LogPromptFlag = 111;
    ShadowActionBar actionBar;
    FrameLayout juiceContainer, frameContainerMain;
    /**
     * Name used for both the saved recipe and the logged entry; it keeps the default until the
     * name prompt returns a value.
     */
    String juiceName = "MyJuice";
    TextView saveJuice;
    AppSharedData mSharedData;
    TextView numberOfItem;
    /**
     * Counts mixing-timer ticks; the mix branch resets it to 0 before each new timer.
     */
    int counter = 0;
    String dots = ".";
    /**
     * Picks an action by comparing the button's current label with string resources, so the label
     * is the only record of progress. With no selected ingredients every label shows the
     * empty-juice toast instead.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (view.getId() == saveJuice.getId()) {
                if (selectedFood != null && selectedFood.size() > 0) {
                    // Sets the juice-locked flag before logging. A positive MEAL_TYPE logs at
                    // once; otherwise the meal type is asked for first, and onActivityResult
                    // stores it and logs.
                    if (saveJuice.getText().toString().equalsIgnoreCase(getResources().getString(R.string.log_juice))) {
                        mSharedData.setJuiceLocked(true);
                        if (FoodSearchNew.MEAL_TYPE > 0) {
                            logJuice();
                        } else {
                            Intent in = new Intent(JuiceActivity.this, AddRecipePrompt.class);
                            in.putExtra("from", "dashboardQuick");
                            startActivityForResult(in, LogPromptFlag);
                        }
                    } else if (saveJuice.getText().toString().equalsIgnoreCase(getResources().getString(R.string.save_juice))) {

                        // Asks for a juice name with request code 207; onActivityResult reads the
                        // returned "name" extra into juiceName before saving.
                        Intent namePrmpt = new Intent(JuiceActivity.this, TwoButtonDialog.class);
                        namePrmpt.putExtra("title", getResources().getString(R.string.juice_name));
                        namePrmpt.putExtra("message", "");
                        namePrmpt.putExtra("buttonOne", getResources().getString(mig.mebase.handler.R.string.save));
                        namePrmpt.putExtra("buttonTwo", getResources().getString(com.payu.payuui.R.string.cancel));
                        namePrmpt.putExtra("promptTypes", TwoButtonDialog.promptTypes.EditNamePrompt);
                        namePrmpt.putExtra("from", "MyMeal");
                        startActivityForResult(namePrmpt, 207);

                    } else if (!saveJuice.getText().toString().contains(getResources().getString(R.string.mixing_juice))) {

                        // Reached for any other label that does not contain the mixing text, such
                        // as the mix label set by addJuiceIngredient; while the mixing text is
                        // shown, clicks fall through and do nothing.
                        counter = 0;
                        dots = ".";

                        // The shake animation runs until the timer's final tick clears it, and the
                        // 3500 ms vibration outlasts the roughly 3 s of ticks.
                        juicerLayout.startAnimation(shakeAnim);
                        vibrator.vibrate(3500);

                        // animate the "mixing" text every 500 ms, then offer saving the juice
                        timer = new Timer();
                        // Ticks every 500 ms from time 0, with counter 0 through 6, so the stop
                        // branch runs on the seventh tick at about 3000 ms.
                        timer.scheduleAtFixedRate(new TimerTask() {

                            String mixingjuice = getResources().getString(R.string.mixing_juice);

                            public void run() {

                                // The dot string cycles with counter mod 3: counter 4 gives 1, so
                                // ". ." is shown; counter 5 gives 2, so ". . ." is shown.
                                int dotCounter = counter % 3;
                                if (dotCounter == 1) {
                                    dots = ". .";
                                } else if (dotCounter == 2) {
                                    dots = ". . .";
                                } else {
                                    dots = ".";
                                }
                                // TimerTask runs on a background thread, so every view change is
                                // posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveJuice.setText(mixingjuice + dots);
                                    }
                                });
                                // On counter 6 the mixing text runnable is posted first and this
                                // reset second, so the save label replaces the last mixing text
                                // and the next click opens the name prompt.
                                if (counter > 5) {
                                    if (timer != null) {
                                        timer.cancel();
                                        timer.purge();
                                    }
                                    timer = null;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            juicerLayout.clearAnimation();
                                            saveJuice.setText(getResources().getString(R.string.save_juice));
                                            saveJuice.setBackgroundResource(R.drawable.savejuicebackground);

                                        }
                                    });
                                }
                                // The increment follows the stop check, so the check sees the
                                // value shown on this tick.
                                counter = counter + 1;
                            }
                        }, 0, 500);

                    }
                } else {
                    Utils.showToast(JuiceActivity.this, getResources().getString(R.string.create_empty_juice));

                }
            }
        }
    };
    RelativeLayout mixerLayout;
    ImageView markpoint, top, image1, image2, image3, image4, image5, image6, image7, image8, imageView15;
    LinearLayout juicerLayout, ln1, ln2, ln3, ln4, ln5, ln6, ln7, ln8;
    WaveLoadingView waterWave;
    JuicerDaoImpl juiceDB;
    ArrayList<FoodSuggestionEntity> juiceFoodList;
    Animation shakeAnim;
    Vibrator vibrator;
    /**
     * Absolute positions in pixels, set by the delayed runnable in onCreate; they stay 0 until it
     * runs.
     */
    public static int image1X, image2X, image3X, image4X, image5X, image6X, image7X, image8X;
    public static int layout1Y, layout2Y;
    public static int imageWidthMidPoint, imageHeightMidPoint;

    /**
     * Locks portrait only below API level 26; on 26 and later the requested orientation is left
     * unchanged. It logs the SDK level either way.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both calls run before super.onCreate and setContentView, so whatever they set is in
        // place before the layout is inflated.
        setOrientation(this);
        Util.onActivityCreateSetTheme(this, this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_juice);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        mSharedData = new AppSharedData(JuiceActivity.this);
        shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_horizontal);
        saveJuice = findViewById(R.id.btn_saveJuice);
        juiceContainer = findViewById(R.id.frameContainer);
        frameContainerMain = findViewById(R.id.frameContainerMain);
        juicerLayout = findViewById(R.id.juicerLayout);
        markpoint = findViewById(R.id.markpoint);
        mixerLayout = findViewById(R.id.mixerContainer);
        numberOfItem = findViewById(R.id.tv_itemNumber);

        imageView15 = findViewById(R.id.imageView15);
        top = findViewById(com.facebook.R.id.top);
        image1 = findViewById(R.id.iv_food_image1);
        image2 = findViewById(R.id.iv_food_image2);
        image3 = findViewById(R.id.iv_food_image3);
        image4 = findViewById(R.id.iv_food_image4);
        image5 = findViewById(R.id.iv_food_image5);
        image6 = findViewById(R.id.iv_food_image6);
        image7 = findViewById(R.id.iv_food_image7);
        image8 = findViewById(R.id.iv_food_image8);

        ln1 = findViewById(R.id.layout1);
        ln2 = findViewById(R.id.layout2);
        ln3 = findViewById(R.id.layout3);
        ln4 = findViewById(R.id.layout4);
        ln5 = findViewById(R.id.layout5);
        ln6 = findViewById(R.id.layout6);
        ln7 = findViewById(R.id.layout7);
        ln8 = findViewById(R.id.layout8);
        waterWave = findViewById(R.id.waterWave);
        juiceDB = new JuicerDaoImpl(JuiceActivity.this);
        saveJuice.setOnClickListener(mClick);
        juiceFoodList = new ArrayList<>();

        // Views report 0 positions until laid out; the 500 ms delay gives the first layout pass
        // time to run. Each imageNX is the row's X plus the image's X inside it, so ln3 at 200
        // with image3 at 16 gives 216, and layout2Y adds image5's Y on top of layout1Y.
        new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageWidthMidPoint = (int) markpoint.getX();
                        imageHeightMidPoint = (int) markpoint.getY();
                        layout1Y = (int) (frameContainerMain.getY() + image1.getY());
                        layout2Y = (int) (frameContainerMain.getY() + image1.getY() + image5.getY());
                        MyLogger.println("<<<<< points value initial : " + frameContainerMain.getY() + " view y " + ln2.getY() + " height 1 " + (image1.getY()) + "height 2 " + (image5.getY()));

                        image1X = (int) (ln1.getX() + image1.getX());
                        image2X = (int) (ln2.getX() + image2.getX());
                        image3X = (int) (ln3.getX() + image3.getX());
                        image4X = (int) (ln4.getX() + image4.getX());
                        image5X = (int) (ln5.getX() + image5.getX());
                        image6X = (int) (ln6.getX() + image6.getX());
                        image7X = (int) (ln7.getX() + image7.getX());
                        image8X = (int) (ln8.getX() + image8.getX());

                        MyLogger.println("<<<<< points value 0000 : " + (imageWidthMidPoint) + " view y " + (imageHeightMidPoint) + " height 1 " + (layout1Y) + "height 2 " + (layout2Y) + " 1x " + (image1X) + " 2x " + (image2X) + " 3x " + (image3X) + " 4x " + (image4X) + " 5x " + (image5X) + " 6x " + (image6X) + " 7x " + (image7X) + " 8x " + (image8X));
                    }
                }
                , 500);

        // The option fragment fills frameContainer and receives this activity as its listener, the
        // IJuiceUpdater side whose add and remove methods follow below.
        JuiceOption juiceOption = new JuiceOption();
        juiceOption.setListner(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, juiceOption).commit();

        // A null or "NA" cache means nothing is stored; otherwise the JSON text is parsed into
        // juiceFoodList.
        String lastSuggestedFoodData = new CacheSharedData(JuiceActivity.this).getFoodSuggestion();

        if (lastSuggestedFoodData != null && !lastSuggestedFoodData.equalsIgnoreCase("NA")) {
            initFoodOption(lastSuggestedFoodData);
        }
    }

    /**
     * Stores selectedFood as a JuicerEntity of type "juice" under juiceName. It is called only
     * after the name prompt returns OK, and an empty list shows a toast instead.
     */
    private void saveJuice() {
        if (selectedFood != null && selectedFood.size() > 0) {
            JuicerEntity entity = new JuicerEntity();
            entity.setJuiceName(juiceName);
            entity.setIngredientList(selectedFood);
            entity.setType("juice");
            juiceDB.insertJuice(entity, true);
        } else {
            Utils.showToast(JuiceActivity.this, getResources().getString(R.string.empty_juice));
        }
    }

    /**
     * Delegates to saveFood, which writes the entry and leaves for the dashboard when the insert
     * succeeds; an empty list only shows a toast.
     */
    private void logJuice() {
        if (selectedFood != null && selectedFood.size() > 0) {
            saveFood(selectedFood);
        } else {
            Utils.showToast(JuiceActivity.this, getResources().getString(R.string.empty_juice));
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * Every object needs all eight keys with matching types; the first missing key or bad value
     * throws, is logged, and leaves the items parsed before it in juiceFoodList. The nested
     * foodDetail object is kept as its JSON text.
     */
    private void initFoodOption(String lastSuggestedFood) {
        try {
            JSONArray optionList = new JSONArray(lastSuggestedFood);
            for (int i = 0; i < optionList.length(); i++) {
                JSONObject getObject = optionList.getJSONObject(i);
                FoodSuggestionEntity option = new FoodSuggestionEntity();
                option.setId(getObject.getLong("id"));
                option.setPrompt(getObject.getString("prompt"));
                option.setCalories(getObject.getString("calories"));
                option.setFood(getObject.getString("food"));
                option.setImage(getObject.getString("image"));
                option.setHealthy(getObject.getBoolean("isHealthy"));
                option.setServing(getObject.getString("serving"));
                option.setFoodDetail(getObject.getJSONObject("foodDetail").toString());
                juiceFoodList.add(option);
                MyLogger.println("Suggested Food == " + option);

            }
            MyLogger.println("Option array size == " + juiceFoodList.size());

        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.println("exception here ar  = " + e.getMessage());
        }

    }

    /**
     * Ingredients in the order they were added, shared by the add and remove callbacks, saveJuice
     * and logJuice.
     */
    ArrayList<FoodSuggestionEntity> selectedFood = new ArrayList<>();

    @Override
    public void addJuiceIngredient(FoodSuggestionEntity foodEntity, float servingSize) {
        MyLogger.println("On juice Added == " + foodEntity);
        int colorCode = -1;

        if (previouseColor == (-1)) {
            previouseColor = Color.parseColor(foodEntity.getColorCode());
            colorCode = previouseColor;
        } else {
            colorCode = blendColors(foodEntity.getColorCode());
            previouseColor = colorCode;
        }

        MyLogger.println("Color code value is == " + colorCode);

        // The mix label enables the mixing branch of mClick. mutate gives this button its own
        // drawable, so recolouring does not change other views that use the same resource; the
        // cast requires background_next to be a GradientDrawable.
        saveJuice.setText(getResources().getString(R.string.mix_juice));
        waterWave.setWaveColor(colorCode);

        saveJuice.setBackgroundResource(mig.mebase.handler.R.drawable.background_next);
        GradientDrawable shape = (GradientDrawable) saveJuice.getBackground().mutate();
        shape.setColor(colorCode);
        shape.invalidateSelf();

        // Each ingredient raises the wave by 20, and removal lowers it by 20 while it is at least
        // 20.
        waterWave.setProgressValue(waterWave.getProgressValue() + 20);
        MyLogger.println("Juice Added value ===11=" + foodEntity);
        // Scales the stored food detail to servingSize and writes the scaled detail, calories and
        // serving text back into the same entity the caller passed in before it is added.
        ScaledFoodResponse helper = new ScaledFoodResponse();
        String response = helper.getScaledResponse(foodEntity.getFoodDetail(), servingSize);
        foodEntity.setFoodDetail(response);
        foodEntity.setCalories(helper.getCalories());
        foodEntity.setServing(helper.getServingSize() + " " + helper.getServingUnit());
        MyLogger.println("Juice Added value ===22=" + foodEntity);
        selectedFood.add(foodEntity);
        numberOfItem.setText(selectedFood.size() + " ");

        // post runs after the mixer layout has been measured, so its X and top are real values.
        // The animation targets half of each, over 4000 ms.
        mixerLayout.post(new Runnable() {
            @Override
            public void run() {
                MyLogger.println("Value for x y are = " + mixerLayout.getX() + "==" + mixerLayout.getTop());
                TranslateAnimation animation = new TranslateAnimation(0.0f, mixerLayout.getX() / 2, 0.0f, mixerLayout.getTop() / 2); // new TranslateAnimation(xFrom,xTo, yFrom,yTo)
                animation.setDuration(4000);

                return;
            }
        });

        return;
    }

    @Override
    public void removeJuiceIngredient(FoodSuggestionEntity item) {
        // The guard keeps the wave from going below 0. List.remove drops the first element equal
        // to item, and the count label shows the size after removal.
        if (waterWave.getProgressValue() >= 20) {
            waterWave.setProgressValue(waterWave.getProgressValue() - 20);
        }
        selectedFood.remove(item);
        numberOfItem.setText(selectedFood.size() + " ");
    }

    /**
     * Totals calories from each ingredient's calories string and sixteen nutrients from its parsed
     * detail, then writes one FoodAddedEntity. Ingredients with a null detail add nothing, not
     * even calories.
     */
    private void saveFood(ArrayList<FoodSuggestionEntity> foodItemList) {
        if (foodItemList == null) {
            return;
        }
        MyLogger.println("Meal Type value is === " + FoodSearchNew.MEAL_TYPE);
        // The totals are fields, so they are zeroed here; otherwise a second call would add onto
        // the previous sums.
        calorieTotal = fatTotal = proteinTotal = carbsTotal = sodiumTotal = fiberTotal = sugarTotal = cholestrolTotal = vitamineATotal = vitamineCTotal = calciumTotal = saturatedfatTotal = polysaturatedTotal = monosaturatedTotal = transfatTotal = ironTotal = 0;

        for (FoodSuggestionEntity entity : foodItemList) {

            if (entity.getFoodDetail() != null) {
                MyLogger.println("aaaa ===bbb=== " + entity.getFoodDetail());
                FoodProcessor processor = new FoodProcessor(entity.getFoodDetail().toString()).parse();
                calorieTotal = calorieTotal + Float.parseFloat(entity.getCalories());

                // Each nutrient value goes through String.valueOf and getFloatValue, so a value
                // that does not parse as a float adds 0.
                String fatValue = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.TotalFat).getValue());
                fatTotal = fatTotal + getFloatValue(fatValue);

                String proteinValue = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.Protein).getValue());
                proteinTotal = proteinTotal + getFloatValue(proteinValue);

                String carbsValue = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.TotalCarbohydrates).getValue());
                carbsTotal = carbsTotal + getFloatValue(carbsValue);

                String sodiumValue = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.Sodium).getValue());
                sodiumTotal = sodiumTotal + getFloatValue(sodiumValue);

                String fiberValue = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.DietaryFiber).getValue());
                fiberTotal = fiberTotal + getFloatValue(fiberValue);

                String sugarValue = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.Sugars).getValue());
                sugarTotal = sugarTotal + getFloatValue(sugarValue);

                String cholestrolValue = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.Cholesterol).getValue());
                cholestrolTotal = cholestrolTotal + getFloatValue(cholestrolValue);

                String mineralAValue = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.VitaminA).getValue());
                vitamineATotal = vitamineATotal + getFloatValue(mineralAValue);

                String mineralCValue = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.VitaminC).getValue());
                vitamineCTotal = vitamineCTotal + getFloatValue(mineralCValue);

                String calciumValue = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.Calcium).getValue());
                calciumTotal = calciumTotal + getFloatValue(calciumValue);

                String saturatedFatValue = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.SaturatedFat).getValue());
                saturatedfatTotal = saturatedfatTotal + getFloatValue(saturatedFatValue);

                String polyFatValue = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.PolyunsaturatedFat).getValue());
                polysaturatedTotal = polysaturatedTotal + getFloatValue(polyFatValue);

                String monoFatValue = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.MonounsaturatedFat).getValue());
                monosaturatedTotal = monosaturatedTotal + getFloatValue(monoFatValue);

                String transFatValue = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.TransFat).getValue());
                transfatTotal = transfatTotal + getFloatValue(transFatValue);

                String ironValue = String.valueOf(processor.getNutrient(FoodProcessor.NutrientOptions.Iron).getValue());
                ironTotal = ironTotal + getFloatValue(ironValue);
                MyLogger.println("Iron value is == " + ironTotal + "==" + ironValue + "===" + processor.getNutrient(FoodProcessor.NutrientOptions.Iron));
            }
        }

        // The timestamp is in seconds, and the meal type comes from the static
        // FoodSearchNew.MEAL_TYPE set earlier. The entry is one serving with the unit "juice".
        FoodAddedEntity entity = new FoodAddedEntity(juiceName, "" + calorieTotal, FoodSearchNew.MEAL_TYPE + "", (System.currentTimeMillis() / 1000));

        FoodAddedEntity.FoodNutrition nutrition = entity.new FoodNutrition();
        entity.setServing_size("1");
        entity.setServing_size_unit("juice");
        // Each nutrient is set only when its formatted total is non-null, not "null" and not
        // empty; otherwise that field is left unset.
        if (shouldSetValue(Utils.formatString(carbsTotal))) {
            nutrition.setCarbohydrate(Utils.formatString(carbsTotal));
        }

        if (shouldSetValue(Utils.formatString(proteinTotal))) {
            nutrition.setProtein(Utils.formatString(proteinTotal));
        }

        if (shouldSetValue(Utils.formatString(fatTotal))) {
            nutrition.setFat(Utils.formatString(fatTotal));
        }

        if (shouldSetValue(Utils.formatString(fiberTotal))) {
            nutrition.setFiber(Utils.formatString(fiberTotal));
        }

        if (shouldSetValue(Utils.formatString(sodiumTotal))) {
            nutrition.setSodium(Utils.formatString(sodiumTotal));
        }

        if (shouldSetValue(Utils.formatString(sugarTotal))) {
            nutrition.setSugar(Utils.formatString(sugarTotal));
        }

        if (shouldSetValue(Utils.formatString(cholestrolTotal))) {
            nutrition.setCholestrol(Utils.formatString(cholestrolTotal));
        }

        if (shouldSetValue(Utils.formatString(saturatedfatTotal))) {
            nutrition.setSaturatedFat(Utils.formatString(saturatedfatTotal));
        }

        if (shouldSetValue(Utils.formatString(polysaturatedTotal))) {

            nutrition.setPolyUnsaturatedFat(Utils.formatString(polysaturatedTotal));
        }

        if (shouldSetValue(Utils.formatString(monosaturatedTotal))) {

            nutrition.setMonoSaturatedFat(Utils.formatString(monosaturatedTotal));
        }

        if (shouldSetValue(Utils.formatString(transfatTotal))) {

            nutrition.setTransFat(Utils.formatString(transfatTotal));
        }

        if (shouldSetValue(Utils.formatString(ironTotal))) {

            nutrition.setIron(Utils.formatString(ironTotal));
        }

        if (shouldSetValue(Utils.formatString(vitamineATotal))) {

            nutrition.setVitamineA(Utils.formatString(vitamineATotal));
        }

        if (shouldSetValue(Utils.formatString(vitamineCTotal))) {

            nutrition.setVitamineC(Utils.formatString(vitamineCTotal));
        }

        if (shouldSetValue(Utils.formatString(calciumTotal))) {

            nutrition.setCalcium(Utils.formatString(calciumTotal));
        }
        entity.setNutrition(nutrition);
        // Only a positive insert result opens the dashboard with CLEAR_TOP and closes this screen;
        // otherwise the user stays here with no message.
        entity.setFooduniqueId("-1");
        FatToFitDB db = new FatToFitDB(this);
        long result = db.inserFoodAdded(entity, true, false, "juiceActivity");

        if (result > 0) {
            Intent dashboard = new Intent(JuiceActivity.this, CaloriesTrackerMain.class);
            dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(dashboard);
            finish();
        }

    }

    private String getFormatedString(float saturatedfatTotal2) {
        if (saturatedfatTotal2 < 0) {
            return "NA";
        }
        return Utils.formatString(calciumTotal);
    }

    /**
     * Any parse failure returns 0, including a null value, whose NullPointerException the broad
     * catch also takes; "12.5" gives 12.5 and "NA" gives 0.
     */
    private float getFloatValue(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {

        }
        return 0f;
    }

    /**
     * Rejects null, an empty string, and the literal "null" in any case, which String.valueOf
     * produces for a null object.
     */
    private boolean shouldSetValue(String test) {
        return (test != null && !test.equalsIgnoreCase("null") && test.length() > 0);
    }

    /**
     * Running sums used only inside saveFood, which resets them at the start of each call.
     */
    float calorieTotal = 0, fatTotal = 0, proteinTotal = 0, carbsTotal = 0, sodiumTotal = 0, fiberTotal = 0, sugarTotal = 0, cholestrolTotal = 0,
            vitamineATotal = 0, vitamineCTotal = 0, calciumTotal = 0, saturatedfatTotal = 0, polysaturatedTotal = 0, monosaturatedTotal = 0,
            transfatTotal = 0, ironTotal = 0;


    /**
     * The action bar callbacks below are empty; of the ActionBarClicks methods, only onBackClick
     * does anything here.
     */
    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    /**
     * -1 means no ingredient has been coloured yet; after that it holds the last blended colour,
     * which the next blend starts from.
     */
    int previouseColor = -1;

    // mixes the previous juice color with the new one in equal parts
    private int blendColors(String colorStr2) {
        // A ratio of 50 gives 0.5 for each colour. For example, red (255,0,0) with yellow
        // (255,255,0) gives red 255, green 127 (127.5 truncated) and blue 0; Color.rgb makes the
        // result fully opaque.
        int color1 = previouseColor;
        int ratio = 50;
        float ratio1 = (float) ratio / 100;
        float ratio2 = (float) 1 - ratio1;

        int color2 = Color.parseColor(colorStr2);

        int red = (int) (Color.red(color1) * ratio1 + Color.red(color2) * ratio2);
        int green = (int) (Color.green(color1) * ratio1 + Color.green(color2) * ratio2);
        int blue = (int) (Color.blue(color1) * ratio1 + Color.blue(color2) * ratio2);
        return Color.rgb(red, green, blue);
    }

    /**
     * The meal-type result sets the static MEAL_TYPE (-1 if the extra is missing) and logs without
     * checking the value again. The name result saves the recipe and changes the label to log.
     * Cancelled prompts change nothing, so the label stays where it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LogPromptFlag && resultCode == RESULT_OK) {
            int type = data.getIntExtra("mealtype", -1);
            FoodSearchNew.MEAL_TYPE = type;
            logJuice();

        } else if (requestCode == 207 && resultCode == RESULT_OK) {

            juiceName = data.getStringExtra("name");
            saveJuice();

            saveJuice.setText(getResources().getString(R.string.log_juice));
            saveJuice.setBackgroundResource(R.drawable.namejuicebackground);

        }
    }

}
