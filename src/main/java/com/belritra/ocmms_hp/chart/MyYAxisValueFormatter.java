package com.belritra.ocmms_hp.chart;

import com.belritra.ocmms_hp.chartLib.components.YAxis;
import com.belritra.ocmms_hp.chartLib.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Custom formatter used to adjust the number of decimal digits and add a "$"
 * char on the Y-axis.
 */
public class MyYAxisValueFormatter implements YAxisValueFormatter {

    private DecimalFormat mFormat;

    public MyYAxisValueFormatter() {
        // Same pattern as MyValueFormatter, so axis labels match value labels, e.g. 2500f gives
        // "2,500.0 $".
        mFormat = new DecimalFormat("###,###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return mFormat.format(value) + " $";
    }
}
