/* Stand-in for MPAndroidChart v2 (not on Maven Central): only the members the reports call. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** Draws each bar in its x slot, in its colour, with its value above it. */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = slotWidth() * 0.35f;
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float x = xCenter(entry.getXIndex());
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(x - half, yPos(entry.getVal()), x + half, yPos(0), mPaint);
                if (set.isDrawValuesEnabled()) {
                    applyText(null, set.getValueTextSize(), set.getValueTextColor());
                    // String.valueOf shows 12 as "12.0"; the library formats bar values through
                    // its value formatter.
                    String value = String.valueOf(entry.getVal());
                    canvas.drawText(value, x - mPaint.measureText(value) / 2, yPos(entry.getVal()) - 6, mPaint);
                }
            }
        }
    }
}
