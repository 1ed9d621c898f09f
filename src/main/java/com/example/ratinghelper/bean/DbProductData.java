/*
 * Serializable record of one bought product with all fields public, filled by the constructor or
 * by direct assignment.
 */
package com.example.ratinghelper.bean;

import java.io.Serializable;

/**
 * A bought product that the user may be asked to rate later.
 */
public class DbProductData implements Serializable {
    public String sku;
    public String imageUrl;
    public String cubeId;
    public String instanceBoxId;
    /**
     * The field names are the keys in the JSON that RatingSDK stores, so renaming a field stops
     * stored products from reading that value back.
     */
    public String rating;
    public String total;
    public String mode;
    public String orderId;

    public DbProductData(String sku, String imageUrl, String cubeId, String instanceBoxId, String rating, String total, String mode, String orderId) {
        this.sku = sku;
        this.imageUrl = imageUrl;
        this.cubeId = cubeId;
        this.instanceBoxId = instanceBoxId;
        this.rating = rating;
        this.total = total;
        this.mode = mode;
        this.orderId = orderId;
    }
}
