/*
 * An immutable pair of a district name and one display value. Both are fixed at construction and
 * exposed only through getters.
 */
package com.belritra.ocmms_hp.model;

/**
 * A district with one value shown beside it.
 */
public class DistrictDummy {
    private final String districtName;
    private final String value;

    public DistrictDummy(String districtName, String value) {
        this.districtName = districtName;
        this.value = value;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getValue() {
        return value;
    }
}
