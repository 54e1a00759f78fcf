package com.belritra.ocmms_hp.chartLib.utils;

/**
 * Chart stand-in: the chart's drawing area, handed to ValueFormatter.
 */
public class ViewPortHandler {
}
