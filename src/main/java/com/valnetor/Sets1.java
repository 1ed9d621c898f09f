/*
 * One weight-training set, with repetitions and weight kept as text; it can be written out as
 * JSON.
 */
package com.valnetor;

/** One set by repetitions and weight. */
public class Sets1 implements java.io.Serializable {
    private String reps;
    private String weight;

    public String getReps() {
        return reps;
    }

    public void setReps(String reps) {
        this.reps = reps;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Gson writes the fields by name, for example {"reps":"12","weight":"20"}; a null field is
        // left out.
        return new com.google.gson.Gson().toJson(this);
    }

}
