package com.belritra.ocmms_hp.chartLib.components;

/**
 * Chart stand-in: a chart's y axis, handed to YAxisValueFormatter.
 */
public class YAxis {
}
