package com.dravavik.sport;

/**
 * A sport offered by the band: its name and whether it is selected.
 */
public class SportModel {
    private String sportName;
    private boolean selected;

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
