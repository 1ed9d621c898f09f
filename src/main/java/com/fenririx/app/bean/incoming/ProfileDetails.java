package com.fenririx.app.bean.incoming;

import java.io.Serializable;

/**
 * The author details of a blog and where they are placed (top, bottom, ...).
 */
public class ProfileDetails implements Serializable {
    public String placement;
    public String name;
    public String image;
    public String description;
}
