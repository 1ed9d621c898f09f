/*
 * Holds a section's column x-values and up to six column configurations. Each configuration can be
 * read through its own getter, or through getCol_config, which maps a zero-based index to one of
 * the six slots.
 */
package com.syrofen.megobase.rest.incoming;

import java.util.ArrayList;

public class SectionConfig {

    /**
     * No initializer, so this list stays null unless assigned from outside the class.
     */
    ArrayList<Integer> column_xs;

    public ArrayList<Integer> getColumn_xs() {
        return column_xs;
    }

    /**
     * Adds one so the switch works on slot numbers 1 to 6: index 0 gives col_config_1 and index 5
     * gives col_config_6. Any other index, such as -1 or 6, falls through to col_config_1 rather
     * than failing.
     */
    public ColConfig getCol_config(int indx){
        switch (indx+1){
            case 1:
                return col_config_1;
            case 2:
                return getCol_config_2();

            case 3:
                return getCol_config_3();

            case 4:
                return getCol_config_4();

            case   5:
                return getCol_config_5();
            case  6:
                return getCol_config_6();
        }
        return col_config_1;
    }
    ColConfig col_config_1;
    ColConfig col_config_2;

    public ColConfig getCol_config_2() {
        return col_config_2;
    }

    public ColConfig getCol_config_3() {
        return col_config_3;
    }

    ColConfig col_config_3;

    public ColConfig getCol_config_4() {
        return col_config_4;
    }

    ColConfig col_config_4;

    public ColConfig getCol_config_5() {
        return col_config_5;
    }

    ColConfig col_config_5;

    public ColConfig getCol_config_6() {
        return col_config_6;
    }

    ColConfig col_config_6;
}
