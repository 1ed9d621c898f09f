// Stand-in for LitePal (an ORM library, not served): LitePalSupport, the base class of stored
// entities. save() inserts the object's fields as a row (or updates its row once saved).
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    private long baseObjId;
    private final java.util.Set<String> toDefault = new java.util.HashSet<>();

    /** The named column is written with its type's default (0, false, null) on the next save. */
    public void setToDefault(String fieldName) {
        toDefault.add(fieldName);
    }

    public java.util.Set<String> getFieldsToSetToDefault() {
        return toDefault;
    }

    public long getBaseObjId() {
        return baseObjId;
    }

    public void assignId(long id) {
        baseObjId = id;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public boolean save() {
        try {
            boolean saved = LitePal.saveRow(this);
            if (saved) toDefault.clear();
            return saved;
        } catch (Exception e) {
            return false;
        }
    }
}
