// Stand-in for a small helper that ships beside Picasso (not served): empties Picasso's memory cache, whose field
// is package-private, hence this package.
package com.squareup.picasso;

public class ClearCache {

    public static void clearCache(Picasso picasso) {
        picasso.cache.clear();
    }
}
