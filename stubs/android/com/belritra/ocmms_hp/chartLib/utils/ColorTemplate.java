package com.belritra.ocmms_hp.chartLib.utils;

import android.graphics.Color;

/**
 * Chart stand-in: the colour set the pie chart uses and the holo blue of its centre text.
 */
public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(192, 255, 140), Color.rgb(255, 247, 140), Color.rgb(255, 208, 140),
            Color.rgb(140, 234, 255), Color.rgb(255, 140, 157)
    };

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
