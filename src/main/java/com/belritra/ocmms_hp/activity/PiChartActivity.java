/*
 * Shows a pie chart of demo data stored in Realm. onCreate binds the PieChart, hands it to setup
 * from RealmBaseActivity and sets the styled centre text once. Each onResume calls writeToDBPie
 * and then setData. setData reads every RealmDemoData row through mRealm, both inherited from the
 * base class, then rebinds and re-animates the chart.
 */
package com.belritra.ocmms_hp.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.belritra.ocmms_hp.R;
import com.belritra.ocmms_hp.chart.RealmBaseActivity;
import com.belritra.ocmms_hp.chart.RealmDemoData;
import com.belritra.ocmms_hp.chartLib.charts.PieChart;
import com.belritra.ocmms_hp.chartLib.data.realm.implementation.RealmPieData;
import com.belritra.ocmms_hp.chartLib.data.realm.implementation.RealmPieDataSet;
import com.belritra.ocmms_hp.chartLib.utils.ColorTemplate;

import io.realm.RealmResults;

public class PiChartActivity extends RealmBaseActivity {

    private PieChart mChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_public);
        initViews();
        setup(mChart);
        mChart.setCenterText(generateCenterSpannableText());
    }


    private void initViews() {
        mChart = (PieChart) findViewById(R.id.pi_chart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        writeToDBPie();
        setData();
    }


    /**
     * sets data for pie chart
     */
    private void setData() {

        // The data set reads each row's value field for slice size and its xIndex field for
        // position; slice labels come from xValue below.
        RealmResults<RealmDemoData> db = mRealm.where(RealmDemoData.class).findAll();
        RealmPieDataSet dataSet = new RealmPieDataSet<>(db, "value", "xIndex");
        dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);
        dataSet.setLabel("Example market share");
        dataSet.setSliceSpace(2f);

        RealmPieData realmData = new RealmPieData(db,"xValue", dataSet);

        styleData(realmData);

        realmData.setValueTextColor(Color.WHITE);
        realmData.setValueTextSize(12f);

        mChart.setData(realmData);
        // Runs on every resume, so the 1400 ms animation replays each time the screen returns.
        mChart.animateY(1400);
    }

    private SpannableString generateCenterSpannableText() {

        SpannableString spanString = new SpannableString("Realm.io\nmobileET database");
        // The text is 26 characters: Realm.io fills indexes 0 to 7 and the newline is 8, so the
        // first two spans style the first line. The last three cover 9 up to 26, the whole second
        // line.
        spanString.setSpan(new ForegroundColorSpan(Color.rgb(240, 115, 126)), 0, 8, 0);
        spanString.setSpan(new RelativeSizeSpan(2.2f), 0, 8, 0);
        spanString.setSpan(new StyleSpan(Typeface.ITALIC), 9, spanString.length(), 0);
        spanString.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 9, spanString.length(), 0);
        spanString.setSpan(new RelativeSizeSpan(.85f), 9, spanString.length(), 0);
        return spanString;
    }
}
