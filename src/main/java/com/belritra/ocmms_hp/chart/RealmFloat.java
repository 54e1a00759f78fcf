/*
 * Wraps one float in a RealmObject so Realm can persist it. Realm needs the empty constructor, and
 * the other sets the value.
 */
package com.belritra.ocmms_hp.chart;

import io.realm.RealmObject;

public class RealmFloat extends RealmObject {
    private float floatValue;

    public RealmFloat() {
    }

    public RealmFloat(float floatValue) {
        this.floatValue = floatValue;
    }

    public float getFloatValue() {
        return floatValue;
    }

    public void setFloatValue(float floatValue) {
        this.floatValue = floatValue;
    }
}
