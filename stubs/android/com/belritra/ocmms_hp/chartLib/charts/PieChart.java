/*
 * Draws plain wedges sized by their share of the total (20 out of 80 gives 90 degrees). The hole
 * radius and centre text are stored but never drawn, and a zero total draws nothing.
 */
package com.belritra.ocmms_hp.chartLib.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belritra.ocmms_hp.chartLib.data.realm.implementation.RealmPieData;
import com.belritra.ocmms_hp.chartLib.data.realm.implementation.RealmPieDataSet;

/**
 * Chart stand-in (the chart library's renderer is not rebuilt here): a View that holds its data
 * and centre text and draws one plain slice per entry.
 */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RealmPieData data;
    private CharSequence centerText;
    private float holeRadius;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(RealmPieData data) {
        this.data = data;
        invalidate();
    }

    public RealmPieData getData() {
        return data;
    }

    public void setCenterText(CharSequence centerText) {
        this.centerText = centerText;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setHoleRadius(float holeRadius) {
        this.holeRadius = holeRadius;
    }

    /**
     * The stand-in draws at once; there is no animation.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        RealmPieDataSet<?> set = data.getDataSet();
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getVal();
        }
        float size = Math.min(getWidth(), getHeight());
        RectF bounds = new RectF(0, 0, size, size);
        float start = 0;
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            float sweep = 360f * set.getEntryForIndex(i).getVal() / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(bounds, start, sweep, true, paint);
            start += sweep;
        }
    }
}
