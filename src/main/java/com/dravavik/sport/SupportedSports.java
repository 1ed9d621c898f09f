package com.dravavik.sport;

import com.google.gson.Gson;

/**
 * A sport the band supports: its id and name. toString gives the Gson JSON that the sport list
 * hands to SetGoalsAct, which reads it back with Gson.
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

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
