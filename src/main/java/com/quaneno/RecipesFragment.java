/*
 * Lists the saved recipes in a RecyclerView made in code, with no layout file. The list is rebuilt
 * on each resume: refresh() reads it fresh from RecipeDaoImpl.getAllRecipes() and puts it in a new
 * RecipeRowAdapter, together with the fragment's "from" argument. Each row shows the name and
 * calories. A tap first stores the recipe as Gson JSON in the static RecipiesVeg_Non.responsemain,
 * and only then starts RecipieDetailNew.
 */
package com.quaneno;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.foodndiet.RecipiesVeg_Non;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The Recipes tab of Favourites: the recipes saved from the recipe screen (RecipeDaoImpl), newest
 * first. A tap opens the recipe; the list is read again on every resume, so a recipe removed there
 * is gone on return.
 */
public class RecipesFragment extends Fragment {

    /**
     * Null until onCreateView runs; refresh() checks this before it uses the view.
     */
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The RecyclerView itself is the fragment's whole view, so nothing is inflated.
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is read again here rather than once in onCreateView, so changes made on the
        // detail screen show up on return.
        refresh();
    }

    public void refresh() {
        // refresh() is public and may run before the view exists or after the fragment is
        // detached; in both cases it does nothing.
        if (recyclerView == null || getActivity() == null) {
            return;
        }
        // The "from" value is "" when the fragment has no arguments, and null when the arguments
        // lack a "from" key.
        recyclerView.setAdapter(new RecipeRowAdapter(new RecipeDaoImpl(getActivity()).getAllRecipes(), getArguments() != null ? getArguments().getString("from") : ""));
    }

    /** Recipe rows (name and calories); a tap keeps the row and opens the recipe, with "from" when given. */
    public static class RecipeRowAdapter extends RecyclerView.Adapter<RecipeRowAdapter.Holder> {
        private final ArrayList<RecipieEntity> recipes;
        private final String from;

        public RecipeRowAdapter(ArrayList<RecipieEntity> recipes, String from) {
            // A null list becomes an empty one, so getItemCount() returns 0 instead of throwing.
            this.recipes = recipes == null ? new ArrayList<RecipieEntity>() : recipes;
            this.from = from;
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView name, calories;

            Holder(View view) {
                super(view);
                name = view.findViewById(R.id.tv_recipeName);
                calories = view.findViewById(R.id.tv_recipeCalories);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favourite_recipe, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final RecipieEntity recipe = recipes.get(position);
            holder.name.setText(recipe.getRecipesName());
            // Calories are kept as text and only have a suffix added; for example "250" shows as
            // "250 Cal".
            holder.calories.setText(recipe.getCalories() + " Cal");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The recipe screen keeps this row when the recipe is saved again.
                    RecipiesVeg_Non.responsemain = new Gson().toJson(recipe);
                    Intent i = new Intent(v.getContext(), RecipieDetailNew.class);
                    // The id is put as a long extra, so the receiver must read it with
                    // getLongExtra; getIntExtra would not find it.
                    i.putExtra("receipe_id", (long) recipe.getId());
                    i.putExtra("thumbImage", recipe.getRecipesUrl());
                    i.putExtra("from", from);
                    v.getContext().startActivity(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is fixed when the adapter is built; a later refresh replaces the whole
            // adapter.
            return recipes.size();
        }
    }
}
