/*
 * Gives Realm chart screens one Realm instance for the activity's lifetime, opened in onCreate and
 * closed in onDestroy. It adds helpers to style a pie chart and its data, and to refill the demo
 * table. Subclasses must call these only after super.onCreate, because mRealm is null before it.
 */
package com.belritra.ocmms_hp.chart;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belritra.ocmms_hp.chartLib.charts.PieChart;
import com.belritra.ocmms_hp.chartLib.data.realm.implementation.RealmPieData;

import io.realm.Realm;

/**
 * Base of the Realm chart screens: opens the Realm store and writes the demo rows.
 */
public abstract class RealmBaseActivity extends AppCompatActivity {

    /**
     * Parallel arrays: value i is stored with label i, so both must keep the same length.
     */
    private static final float[] DEMO_VALUES = {30f, 25f, 20f, 15f, 10f};
    private static final String[] DEMO_LABELS = {"Red", "Orange", "Green", "White", "Blue"};

    protected Realm mRealm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRealm.close();
    }

    protected void setup(PieChart chart) {
        chart.setHoleRadius(45f);
    }

    protected void styleData(RealmPieData data) {
        data.setValueFormatter(new MyValueFormatter());
    }

    /**
     * Replaces the stored demo rows with one row per demo value.
     */
    protected void writeToDBPie() {
        mRealm.beginTransaction();
        // Deleting first makes repeated calls replace the rows rather than append, so the table
        // holds five rows after every call.
        mRealm.delete(RealmDemoData.class);
        // Each row gets its array index as xIndex, so the slices are numbered 0 to 4.
        for (int i = 0; i < DEMO_VALUES.length; i++) {
            mRealm.copyToRealm(new RealmDemoData(DEMO_VALUES[i], i, DEMO_LABELS[i]));
        }
        mRealm.commitTransaction();
    }
}
