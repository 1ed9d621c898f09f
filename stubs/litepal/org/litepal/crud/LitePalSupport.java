// Stand-in for LitePal (an ORM library, not served): LitePalSupport, the base class of stored
// entities. save() inserts the object's fields as a row (or updates its row once saved).
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    private long baseObjId;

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
            return LitePal.saveRow(this);
        } catch (Exception e) {
            return false;
        }
    }
}
