package com.belritra.ocmms_hp.chart;

import io.realm.RealmObject;

/**
 * One demo row of the pie chart: its value, its slice index and its label.
 */
public class RealmDemoData extends RealmObject {

    private float value;
    private int xIndex;
    private String xValue;

    public RealmDemoData() {
    }

    public RealmDemoData(float value, int xIndex, String xValue) {
        this.value = value;
        this.xIndex = xIndex;
        this.xValue = xValue;
    }
}
