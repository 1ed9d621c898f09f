/*
 * One set counted only by repetitions, kept as text and writable as JSON.
 */
package com.valnetor;

/** One set by repetitions. */
public class Sets2 implements java.io.Serializable {
    private String reps;

    public String getReps() {
        return reps;
    }

    public void setReps(String reps) {
        this.reps = reps;
    }

    @Override
    public String toString() {
        // Gson writes the field by name, for example {"reps":"15"}.
        return new com.google.gson.Gson().toJson(this);
    }

}
