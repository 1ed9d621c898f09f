package com.foodndiet;

/** Food search results; screens that pick foods report each pick through onFoodSelectChange. */
public class SearchFoodListAdapter {

    public interface onFoodSelectChange {
        void updateFoodList(Object obj, boolean add, String header);
    }
}
