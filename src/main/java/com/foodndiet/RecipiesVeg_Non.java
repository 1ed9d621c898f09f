package com.foodndiet;

/** The recipe list (veg / non-veg); responsemain holds the JSON of the recipe row last opened. */
public class RecipiesVeg_Non extends android.support.v7.app.AppCompatActivity {
    public static String responsemain = "";
}
