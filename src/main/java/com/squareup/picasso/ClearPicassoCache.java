package com.squareup.picasso;

/**
 * Empties Picasso's memory cache (its cache field is package-private, hence this package).
 */
public class ClearPicassoCache {

    public static void clearCache(Picasso picasso) {
        picasso.cache.clear();
    }
}
