/*
 * Serializable bean for one yoga session. The workout page uses name as the row text, thumb as the
 * row url and id as the row id.
 */
package com.bellaria;

/** A yoga session of the workout tab. */
public class WorkOutNewYogaModel implements java.io.Serializable {
    private String id;
    private String name;
    private String thumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }


}
