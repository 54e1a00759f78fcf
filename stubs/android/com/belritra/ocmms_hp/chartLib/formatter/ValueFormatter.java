package com.belritra.ocmms_hp.chartLib.formatter;

import com.belritra.ocmms_hp.chartLib.data.Entry;
import com.belritra.ocmms_hp.chartLib.utils.ViewPortHandler;

/**
 * Chart stand-in: turns a drawn value into its label.
 */
public interface ValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
