// Stand-in for LitePal (an ORM library, not served): LitePal. Rows live in a real SQLite file,
// litepal.db, one table per entity class (its lower-case simple name), one column per field.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;
import org.litepal.exceptions.GlobalException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The database name is fixed here, and tables are built from each saved class's fields, whereas
 * LitePal reads the database name, version and mapped classes from litepal.xml.
 */
public class LitePal {
    private static Context context;
    private static SQLiteDatabase db;
    private static final Set<String> tables = new HashSet<>();

    public static synchronized void initialize(Context c) {
        Context app = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        if (context != app) {
            context = app;
            db = null;
            tables.clear();
        }
    }

    static synchronized SQLiteDatabase db() {
        if (context == null) {
            throw new GlobalException("Application context is null. Call LitePal.initialize(Context) first.");
        }
        if (db == null || !db.isOpen()) db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        return db;
    }

    static String table(Class<?> type) {
        return type.getSimpleName().toLowerCase(java.util.Locale.US);
    }

    /** The stored fields of an entity class: non-static, non-transient, of a simple type. */
    static List<Field> fields(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                // Only String fields and primitive or boxed number and boolean fields are kept, so
                // Date or byte[] fields are not stored here, though LitePal stores both.
                if (sqlType(f.getType()) == null || f.getName().equalsIgnoreCase("id")) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class) return "INTEGER";
        if (t == double.class || t == float.class || t == Double.class || t == Float.class) return "REAL";
        return null;
    }

    static synchronized void ensureTable(Class<?> type) {
        String name = table(type);
        if (tables.contains(name)) return;
        SQLiteDatabase d = db();
        d.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> have = new HashSet<>();
        Cursor c = d.rawQuery("PRAGMA table_info(" + name + ")", null);
        try {
            while (c.moveToNext()) have.add(c.getString(1).toLowerCase(java.util.Locale.US));
        } finally {
            c.close();
        }
        for (Field f : fields(type)) {
            if (!have.contains(f.getName().toLowerCase(java.util.Locale.US))) {
                d.execSQL("ALTER TABLE " + name + " ADD COLUMN " + f.getName() + " " + sqlType(f.getType()));
            }
        }
        tables.add(name);
    }

    static ContentValues values(Object o) throws IllegalAccessException {
        ContentValues v = new ContentValues();
        for (Field f : fields(o.getClass())) {
            Object x = f.get(o);
            if (x == null) v.putNull(f.getName());
            else if (x instanceof Boolean) v.put(f.getName(), (Boolean) x ? 1 : 0);
            else if (x instanceof Number && (x instanceof Double || x instanceof Float)) v.put(f.getName(), ((Number) x).doubleValue());
            else if (x instanceof Number) v.put(f.getName(), ((Number) x).longValue());
            else v.put(f.getName(), x.toString());
            if (o instanceof LitePalSupport) {
                for (String n : ((LitePalSupport) o).getFieldsToSetToDefault()) {
                    if (!n.equalsIgnoreCase(f.getName())) continue;
                    Class<?> t = f.getType();
                    if (t == String.class || !t.isPrimitive()) v.putNull(f.getName());
                    else if (t == double.class || t == float.class) v.put(f.getName(), 0d);
                    else v.put(f.getName(), 0L);
                }
            }
        }
        return v;
    }

    /** Inserts the entity's row, or updates it when it was saved before. */
    public static boolean saveRow(LitePalSupport o) {
        ensureTable(o.getClass());
        try {
            ContentValues v = values(o);
            if (o.isSaved()) {
                return db().update(table(o.getClass()), v, "id = ?", new String[]{String.valueOf(o.getBaseObjId())}) > 0;
            }
            long id = db().insert(table(o.getClass()), null, v);
            if (id > 0) o.assignId(id);
            return id > 0;
        } catch (IllegalAccessException e) {
            return false;
        }
    }
}
