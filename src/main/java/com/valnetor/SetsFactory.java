package com.valnetor;

/** The sets of a logged strength exercise: the exercise type and the sets as JSON. */
public class SetsFactory implements java.io.Serializable {
    private String type;
    private String sets;

    public SetsFactory(String type, String sets) {
        this.type = type;
        this.sets = sets;
    }

    public String getType() {
        return type;
    }

    public String getSets() {
        return sets;
    }
}
