/*
 * Entries are copied from the rows at construction. The label and slice space are only stored, and
 * getColor needs setColors to have been called first.
 */
package com.belritra.ocmms_hp.chartLib.data.realm.implementation;

import com.belritra.ocmms_hp.chartLib.data.Entry;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmObject;
import io.realm.RealmResults;

/**
 * Chart stand-in: the pie slices built from Realm rows, one Entry per row from its value and
 * x-index fields.
 */
public class RealmPieDataSet<T extends RealmObject> {

    private final List<Entry> entries = new ArrayList<>();
    private int[] colors;
    private String label;
    private float sliceSpace;

    public RealmPieDataSet(RealmResults<T> results, String yValuesField, String xIndexField) {
        for (T row : results) {
            entries.add(new Entry(((Number) RealmFields.read(row, yValuesField)).floatValue(),
                    ((Number) RealmFields.read(row, xIndexField)).intValue()));
        }
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
