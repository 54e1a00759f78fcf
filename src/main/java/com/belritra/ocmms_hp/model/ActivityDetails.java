package com.belritra.ocmms_hp.model;

/**
 * One activity of a note: what was done and its description.
 */
public class ActivityDetails {
    private String activity;
    private String description;

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
