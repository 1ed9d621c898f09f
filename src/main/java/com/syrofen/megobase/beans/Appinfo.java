/*
 * Serializable app settings: menu placement, product badge labels and an animation id, with the
 * badge types nested as static classes.
 */
package com.syrofen.megobase.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Appinfo implements Serializable {

    public String menuplacement;
    public ProductLabels product_labels;
    public String animationid;

    /** Product badges: each label's text and whether it shows, and the pages that show them. */
    public static class ProductLabels implements Serializable {
        public Label popular;
        public Label recent;
        public Label latest;
        public Label topselling;
        public Label trending;
        public ShowOnPage showonpage;
    }

    public static class Label implements Serializable {
        public String text;
        /**
         * An int, unlike the boolean page flags of ShowOnPage; the shown code gives its values no
         * meaning.
         */
        public int show;
    }

    public static class ShowOnPage implements Serializable {
        public boolean product_detail_page;
        public boolean home_page;
    }
}
