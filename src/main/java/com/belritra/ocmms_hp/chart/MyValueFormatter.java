package com.belritra.ocmms_hp.chart;

import com.belritra.ocmms_hp.chartLib.data.Entry;
import com.belritra.ocmms_hp.chartLib.formatter.ValueFormatter;
import com.belritra.ocmms_hp.chartLib.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Custom formatter used to adjust the number of decimal digits on the
 * values shown.
 */

public class MyValueFormatter implements ValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter() {
        // Gives grouping and exactly one decimal digit, e.g. 1234567.89f becomes "1,234,567.9" and
        // 0.04f becomes "0.0". Separators follow the default locale.
        mFormat = new DecimalFormat("###,###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
            ViewPortHandler viewPortHandler) {
        return mFormat.format(value) + " $"; // e.g. append a dollar-sign
    }
}
