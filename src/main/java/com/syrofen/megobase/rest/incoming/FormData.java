/*
 * One form attached to a row: its position index, display config, general settings, display flag,
 * last insert id and the rows of its flow settings.
 */
package com.syrofen.megobase.rest.incoming;

import java.util.ArrayList;

public class FormData {
    public int index;
    public SectionConfig form_config;
    public FormGeneralSettings form_general_settings;
    public String is_display;
    public String lastInsertId;
    public ArrayList<RowConfig> form_flow_settings;
}
