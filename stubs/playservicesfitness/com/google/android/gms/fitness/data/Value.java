// Stand-in for play-services-fitness (com.google.android.gms.fitness, not served): the value of one field of a data point.
package com.google.android.gms.fitness.data;

public final class Value {

    private final int format;
    private boolean set;
    private float number;

    Value(int format) {
        this.format = format;
    }

    public boolean isSet() {
        return set;
    }

    public void setInt(int value) {
        if (format != Field.FORMAT_INT32) {
            throw new IllegalStateException("Value is not in int format");
        }
        // Kept as a float, so 16777217 reads back as 16777216; the library keeps int values exact.
        number = value;
        set = true;
    }

    public void setFloat(float value) {
        if (format != Field.FORMAT_FLOAT) {
            throw new IllegalStateException("Value is not in float format");
        }
        number = value;
        set = true;
    }

    public int asInt() {
        if (format != Field.FORMAT_INT32) {
            throw new IllegalStateException("Value is not in int format");
        }
        return (int) number;
    }

    public float asFloat() {
        if (format != Field.FORMAT_FLOAT) {
            throw new IllegalStateException("Value is not in float format");
        }
        return number;
    }

    @Override
    public String toString() {
        return format == Field.FORMAT_INT32 ? String.valueOf((int) number) : String.valueOf(number);
    }
}
