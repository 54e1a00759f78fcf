package com.belritra.ocmms_hp.model;

import java.io.Serializable;

/**
 * An application form (FormAir or FormWater): its id, used to download it, and its file type.
 * Serializable because it travels inside MyIndustryDetails.
 */
public class ApplicationForms implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
