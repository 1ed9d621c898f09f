/* Stand-in server (see StubServer): the in-memory store, tables of JSON-like rows. */
package com.standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    public synchronized void clear() {
        tables.clear();
    }

    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Adds a row, giving it an "id" when it has none; returns the row. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        if (!row.containsKey("id")) row.put("id", nextId());
        table(table).add(row);
        return row;
    }

    /** The first row whose field equals the value, or null. */
    public synchronized Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> r : table(table)) {
            if (value != null && String.valueOf(value).equalsIgnoreCase(String.valueOf(r.get(field)))) return r;
        }
        return null;
    }

    /** Every row whose field equals the value. */
    public synchronized List<Map<String, Object>> all(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table)) {
            if (value != null && String.valueOf(value).equalsIgnoreCase(String.valueOf(r.get(field)))) out.add(r);
        }
        return out;
    }

    public synchronized Map<String, Object> row(Object... kv) {
        return new LinkedHashMap<>(Json.obj(kv));
    }
}
