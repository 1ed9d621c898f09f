/*
 * Binds stored meal entities to list rows and tracks which ones the user has ticked. setData
 * copies rows into an internal list that getCount, getItem and getView read, and each row is
 * converted to a FoodAddedEntity for its name, serving, calories and text colour. A tick toggles
 * the entity in selectedItem, records the last ticked one in the mixture field and reports the
 * change through the onFoodSelectChange listener. A long-press opens DeleteMove on the hosting
 * fragment for request code 117. clickedItemEntity turns a JSON food string into a FoodAddedEntity
 * named after the last ticked meal and stores it through addFood.
 */
package com.quaneno;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMealAdapter extends BaseAdapter implements Filterable {

    /**
     * Ticked entities; contains and remove depend on JuicerEntity equality, and the entries are
     * kept across setData calls.
     */
    ArrayList<JuicerEntity> selectedItem;
    FoodSuggestionConveter foodConverter;
    /**
     * Last entity ticked on; it is set only when an item is added, is not cleared on untick, and
     * clickedItemEntity reads its name.
     */
    JuicerEntity mixture;
    private LayoutInflater mInflater;
    private ArrayList<JuicerEntity> food;
    private Fragment activity;
    onFoodSelectChange foodSelectChange;
    /**
     * Cleared on each tick and read only by the rotate animation's repeat callback.
     */
    boolean loadingCompleted = true;

    public MyMealAdapter(Fragment activity) {

        this.activity = activity;
        mInflater = LayoutInflater.from(activity.getActivity());
        food = new ArrayList<>();
        foodConverter = new FoodSuggestionConveter();
        selectedItem = new ArrayList<>();
    }

    /**
     * A null argument is ignored and the old rows stay. Otherwise the list is refilled in place
     * rather than replaced, so getCount and getView see the new rows after notifyDataSetChanged.
     */
    public void setData(ArrayList<JuicerEntity> data) {

        if (food != null && data != null) {
            food.clear();
            food.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return food.size();
    }

    @Override
    public Object getItem(int i) {
        return food.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids change whenever setData reorders or replaces rows.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;

        // Views are inflated and looked up once per new row; recycled rows reuse the holder kept
        // in their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.food_search_listview_child, null);

            holder = new ViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.txt_foodName);
            holder.serving = (TextView) convertView.findViewById(R.id.txt_serving);
            holder.calorie = (TextView) convertView.findViewById(R.id.txt_calories);
            holder.item_icon = (ImageView) convertView.findViewById(R.id.searched_item_icon);
            holder.tick = (ImageView) convertView.findViewById(R.id.tick);
            holder.mainLayout = (LinearLayout) convertView.findViewById(com.android.volley.R.id.mainLayout);

            LinearLayout detailView = (LinearLayout) convertView.findViewById(R.id.ln_searchDetailLayout);
            // The detail section is made visible once at inflation and is not hidden again on
            // rebinding.
            detailView.setVisibility(View.VISIBLE);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The row's entity is kept in a local; clickedItemEntity reads its name from the entity
        // last ticked.
        JuicerEntity mixture = (JuicerEntity) food.get(i);

        // Every displayed value comes from this converted copy rather than from the entity itself.
        FoodAddedEntity feedobj = foodConverter.getFoodFromMixture(mixture);

        MyLogger.println("Mixture value is = " + mixture);
        // The tick view carries its row's entity in its tag, so the click handler reads the row
        // that is shown at tap time, even after the view is recycled.
        holder.tick.setTag(mixture);

        String title = feedobj.getName();
        // For example, a serving size of 1 with unit cup shows as "1 cup".
        String serving = feedobj.getServing_size() + " " + feedobj.getServing_size_unit();
        String cals = feedobj.getCalories();

        holder.serving.setText(serving);
        holder.calorie.setText(cals + " calories");
        holder.name.setText(title);

        if (feedobj.isHealthy()) {
            holder.name.setTextColor(activity.getResources()
                    .getColor(com.codetroopers.betterpickers.R.color.green_round_color));
        } else {
            holder.name.setTextColor(activity.getResources().getColor(R.color.setting_subheading));
        }

        // The icon is set on every bind because a recycled row may still show another row's
        // selection state.
        if (selectedItem.contains(mixture)) {
            holder.tick.setImageResource(R.drawable.new_plus_list_s);
        } else {
            holder.tick.setImageResource(R.drawable.new_plus_list);
        }

        holder.mainLayout.setTag(mixture);
        // A new listener is attached on each bind; the entity is read from the view's tag when the
        // long-press happens.
        holder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                Intent it = new Intent(activity.getActivity(), DeleteMove.class);
                it.putExtra("module", 11);
                it.putExtra("meal", (JuicerEntity)view.getTag());
                // Started from the fragment so that the fragment's onActivityResult receives code
                // 117. Returning false leaves the long-press unconsumed.
                activity.startActivityForResult(it, 117);

                return false;
            }
        });

        holder.tick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                JuicerEntity mixture = (JuicerEntity) view.getTag();

                // Toggle step: an entity that is already ticked is removed and reported with
                // false; otherwise it is added, remembered as mixture and reported with true.
                // foodSelectChange must be set before any tap.
                if (selectedItem.contains(mixture)) {
                    selectedItem.remove(mixture);
                    foodSelectChange.updateFoodList(mixture, false, "MyMeal");
                } else {
                    selectedItem.add(mixture);
                    MyMealAdapter.this.mixture = mixture;
                    foodSelectChange.updateFoodList(mixture, true, "MyMeal");
                }

                // Redraws all rows so this row's icon switches between the plain and the selected
                // image.
                notifyDataSetChanged();

                Utils.hideKeyboard(activity.getActivity());
                loadingCompleted = false;
                // The listener below cancels the animation at its next repeat once
                // loadingCompleted is true again.
                Animation aniRotate = AnimationUtils.loadAnimation(activity.getActivity(),
                        R.anim.rotate);

                aniRotate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        if (loadingCompleted)
                            animation.cancel();

                    }
                });

            }
        });

        return convertView;
    }

    private String getParamFoodSearch(String barcode) {

        JSONObject foodSearch = new JSONObject();

        try {
            foodSearch.put("id", barcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return foodSearch.toString();
    }

    /**
     * Parses newstring as a JSON object, then passes it to FoodProcessor for the calories and the
     * first quantity entry. Any exception, including an empty quantity list or no meal ticked yet,
     * is logged and yields null. On success the entity is also stored through addFood before being
     * returned.
     */
    public FoodAddedEntity clickedItemEntity(String newstring) {

        MyLogger.println("<<<< food adding process success 0000 : " + newstring);

        FoodAddedEntity externallyAddedEntity = null;

        try {
            JSONObject jsonobject1 = new JSONObject(newstring);
            String brand = jsonobject1.optString("brand");

            String name = mixture.getJuiceName();

            FoodProcessor foodProcessor = new FoodProcessor(newstring).parse();
            String cals = Utils.formatString(foodProcessor.getCalorie().getCalorie());
            // The stored time is CaloriesTrackerMain.dateValue divided by 1000; for example
            // 1,500,000 becomes 1500.
            long time = CaloriesTrackerMain.dateValue / 1000;
            externallyAddedEntity = new FoodAddedEntity(name, cals, FoodSearchNew.MEAL_TYPE + "", time);

            FoodAddedEntity.FoodNutrition externalNutrition = externallyAddedEntity.new FoodNutrition();
            // Only the first quantity entry supplies the serving size and unit.
            String serving = "" + foodProcessor.getQuantitylist().get(0).getQuantity();
            String unit = foodProcessor.getQuantitylist().get(0).getQuantityUnit();
            externallyAddedEntity.setServing_size(serving);
            externallyAddedEntity.setServing_size_unit(unit);
            externallyAddedEntity.setNutrition(externalNutrition);

            addFood(externallyAddedEntity);

            MyLogger.println("<<<< food adding process success : " + externallyAddedEntity.toString());
        } catch (Exception e) {
            MyLogger.println("<<<< food adding process failed : " + e);
        }

        return externallyAddedEntity;
    }

    /**
     * Resets the server id to 0, inserts through FatToFitDB and writes the returned row id back
     * onto the entity. Failures are only logged.
     */
    private void addFood(FoodAddedEntity externallyAddedEntity1) {

        long id = 0;

        try {
            MyLogger.println("<<<< step 0000 : ");

            if (externallyAddedEntity1 != null) {

                MyLogger.println("<<<< step 1111 : " + externallyAddedEntity1.toString());

                externallyAddedEntity1.setServerId(0);

                FatToFitDB db = new FatToFitDB(activity.getActivity());

                id = db.inserFoodAdded(externallyAddedEntity1, true, false, "mymealadapter");

            }

            // Only positive ids are logged as success; the id is written back to the entity
            // whatever its value.
            if (id > 0) {
                MyLogger.println("<<<< step 3333 : " + id + " addedfood : " + externallyAddedEntity1);
            }
            externallyAddedEntity1.setId(id);
        } catch (Exception e) {
            MyLogger.println("<<<< step exception : " + e);
        }
    }

    public void setfoodSelectionListner(onFoodSelectChange foodSelectChange) {
        this.foodSelectChange = foodSelectChange;
    }


    @Override
    public Filter getFilter() {
        return null;
    }

    static class ViewHolder {
        TextView name, serving, calorie;
        ImageView item_icon;
        ImageView tick;
        LinearLayout mainLayout;
    }

    public interface onFoodSelectChange {
        void updateFoodList(Object obj, boolean deleted, String header);
    }

}
