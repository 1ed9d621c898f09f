/*
 * Holds the rows that make up a custom section's top title.
 */
package com.syrofen.megobase.rest.incoming;

import java.util.ArrayList;

public class CustomSectionConfig {
    public ArrayList<RowConfig> top_title;
}
