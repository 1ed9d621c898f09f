package com.quaneno;

public class RecipesFragment extends android.support.v4.app.Fragment {
}
