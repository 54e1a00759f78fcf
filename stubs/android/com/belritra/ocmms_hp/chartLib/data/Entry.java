package com.belritra.ocmms_hp.chartLib.data;

/**
 * Chart stand-in (the renderer is not rebuilt here): one value at one x index.
 */
public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
