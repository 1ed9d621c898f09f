/*
 * Serializable row bean for the workout list. Header rows are built with header true and their
 * title in foodName. Item rows carry their section's title in headerTit, plus an id, a name, a
 * picture url and posi.
 */
package com.bellaria;

/** One row of the workout list: a section header (header true, foodName its title) or an item of section headerTit. */
public class WorkOutNewDummyModel implements java.io.Serializable {
    private String id;
    private String foodName;
    private String foodUrl;
    /**
     * Null on header rows, which the fragment never sets. The adapter compares this with "WORKOUT
     * PLANS" to decide whether an item is clickable.
     */
    private String headerTit;
    private boolean header;
    /**
     * For workout-plan items, the index into WorkOutNewWorkOutEntity's workout list. Other items
     * keep 0.
     */
    private int posi;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getFoodUrl() {
        return foodUrl;
    }

    public void setFoodUrl(String foodUrl) {
        this.foodUrl = foodUrl;
    }

    public String getHeaderTit() {
        return headerTit;
    }

    public void setHeaderTit(String headerTit) {
        this.headerTit = headerTit;
    }

    public boolean getHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public int getPosi() {
        return posi;
    }

    public void setPosi(int posi) {
        this.posi = posi;
    }


}
