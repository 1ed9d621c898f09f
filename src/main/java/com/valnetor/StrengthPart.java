/*
 * A strength exercise for one body part, with its name, media links, planned sets, repetitions and
 * time, and its type. The type decides how a set is recorded: Sets1 has reps and weight, Sets2 has
 * reps and Sets4 has seconds. It is serializable and prints as JSON.
 */
package com.valnetor;

/** A strength exercise of a body part; type "weight" (reps and weight), "pushup" (reps) or "plank" (seconds). */
public class StrengthPart implements java.io.Serializable {
    /**
     * A numeric id, kept apart from the text fields.
     */
    private long id;
    private String name;
    private String thumb;
    private String video;
    /**
     * Sets, repetitions and time are all kept as text, not numbers.
     */
    private String sets;
    private String reps;
    private String time;
    /**
     * One of "weight", "pushup" or "plank", as named on the class.
     */
    private String type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getSets() {
        return sets;
    }

    public void setSets(String sets) {
        this.sets = sets;
    }

    public String getReps() {
        return reps;
    }

    public void setReps(String reps) {
        this.reps = reps;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Gson writes every non-null field by name, for example
        // {"id":3,"name":"Squat","type":"weight"}.
        return new com.google.gson.Gson().toJson(this);
    }

}
