package com.syrofen.megobase.rest.incoming;

import com.syrofen.rest.outgoing.RootDetail;

import java.util.ArrayList;

/**
 * One home section: its card list, setup and root details.
 */
public class MainDefaultConfigNew {
    public String id;
    public String card_type;
    public String section_style;
    public String ConfigTypeImgPath;
    public ArrayList<Card_configurationnew> card_configuration;
    public SetUp setup;
    public RootDetail rootDetail;
    /** The rows of the section (heading, image, form, product...), shown by HomeSectionChildAdaptor. */
    public ArrayList<RowConfig> row_config = new ArrayList<>();
}
