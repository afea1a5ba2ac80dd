/* Stand-in for MPAndroidChart v2 (not on Maven Central): only the members the reports call. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Draws each line through its entries at their x slots. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        for (ILineDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth() * density);
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry from = set.getEntryForIndex(i - 1);
                Entry to = set.getEntryForIndex(i);
                canvas.drawLine(xCenter(from.getXIndex()), yPos(from.getVal()), xCenter(to.getXIndex()), yPos(to.getVal()), mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            // Dots are filled solid in the line colour and segments are straight, so the
            // circle-hole and cubic settings are ignored, where MPAndroidChart would punch a hole
            // or curve the line.
            for (int i = 0; set.isDrawCirclesEnabled() && i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                canvas.drawCircle(xCenter(entry.getXIndex()), yPos(entry.getVal()), 3 * density, mPaint);
            }
        }
    }
}
