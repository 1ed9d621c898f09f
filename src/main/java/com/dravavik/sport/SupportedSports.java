package com.dravavik.sport;

/**
 * A sport the band supports: its id and name.
 */
public class SupportedSports {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
