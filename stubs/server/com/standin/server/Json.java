/* Stand-in server (see StubServer): JSON reading and writing with Gson. */
package com.standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private Json() {
    }

    /** A JSON object from alternating keys and values. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    public static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        for (Object o : items) l.add(o);
        return l;
    }

    public static String write(Object o) {
        return GSON.toJson(o);
    }

    /** Parses a JSON array, or returns null when the text is not one. */
    public static List<Object> readList(String s) {
        try {
            return GSON.fromJson(s, new TypeToken<ArrayList<Object>>() { }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Parses a JSON object, or returns null when the text is not one. */
    public static Map<String, Object> read(String s) {
        try {
            return GSON.fromJson(s, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
