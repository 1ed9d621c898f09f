package com.quaneno;

import com.dravavik.newsocial.CustomDialogMeassageWait;

/**
 * "Saving" shown while RecipieDetailNew saves a recipe to favourites and downloads its image; it
 * closes itself after a moment, as CustomDialogMeassageWait does.
 */
public class CustomProgressBar extends CustomDialogMeassageWait {

    @Override
    protected String label() {
        return "Saving...";
    }
}
