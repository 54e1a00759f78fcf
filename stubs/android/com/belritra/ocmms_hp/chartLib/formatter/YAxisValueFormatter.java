package com.belritra.ocmms_hp.chartLib.formatter;

import com.belritra.ocmms_hp.chartLib.components.YAxis;

/**
 * Chart stand-in: turns a y-axis value into its label.
 */
public interface YAxisValueFormatter {
    String getFormattedValue(float value, YAxis yAxis);
}
