// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): JsonTool
package com.melsavia.blemidautumn.utils;

import com.google.gson.Gson;

public class JsonTool {
    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
