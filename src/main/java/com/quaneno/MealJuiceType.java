package com.quaneno;

/** The kinds of mixtures kept in the juicer table. */
public class MealJuiceType {
    public static final String TYPE_MEAL = "meal";
    public static final String TYPE_JUICE = "juice";
}
