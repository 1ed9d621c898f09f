/*
 * One set counted by duration in seconds, kept as text.
 */
package com.valnetor;

/** One set by seconds. */
public class Sets4 implements java.io.Serializable {
    private String sec;

    public String getSec() {
        return sec;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }

    @Override
    public String toString() {
        // Gson writes the field by name, for example {"sec":"30"}.
        return new com.google.gson.Gson().toJson(this);
    }

}
