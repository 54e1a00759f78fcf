/*
 * Labels are read once, at construction. The value text colour, size and formatter are only
 * stored, and nothing here reads them.
 */
package com.belritra.ocmms_hp.chartLib.data.realm.implementation;

import com.belritra.ocmms_hp.chartLib.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmResults;

/**
 * Chart stand-in: a pie data set with its slice labels, read from the rows' x-value field, and
 * the style of the value texts.
 */
public class RealmPieData {

    private final List<String> xVals = new ArrayList<>();
    private final RealmPieDataSet<?> dataSet;
    private int valueTextColor;
    private float valueTextSize;
    private ValueFormatter valueFormatter;

    public RealmPieData(RealmResults<?> results, String xValuesField, RealmPieDataSet<?> dataSet) {
        for (Object row : results) {
            xVals.add(String.valueOf(RealmFields.read(row, xValuesField)));
        }
        this.dataSet = dataSet;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public RealmPieDataSet<?> getDataSet() {
        return dataSet;
    }
}
