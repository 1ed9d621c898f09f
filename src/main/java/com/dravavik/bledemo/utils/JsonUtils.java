/*
 * Converts between JSON text and objects, with both static methods sharing one Gson instance that
 * is created once with the class.
 */
package com.dravavik.bledemo.utils;

import com.google.gson.Gson;

/**
 * JSON text to object and back (Gson).
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
