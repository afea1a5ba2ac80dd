/* Stand-in for MPAndroidChart v2 (not on Maven Central): only the members the reports call. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/** The y axis: its bounds and how its labels read. */
public class YAxis extends AxisBase {
    private YAxisValueFormatter mFormatter;
    private Float mAxisMin;
    private Float mAxisMax;
    private boolean mStartAtZero = true;

    public void setValueFormatter(YAxisValueFormatter formatter) { mFormatter = formatter; }
    public String getFormattedLabel(float value) {
        // No formatter gives String.valueOf here, unlike the library's default formatter.
        return mFormatter == null ? String.valueOf(value) : mFormatter.getFormattedValue(value, this);
    }
    public void setAxisMinValue(float min) { mAxisMin = min; }
    public Float getAxisMinValue() { return mAxisMin; }
    public void setAxisMaxValue(float max) { mAxisMax = max; }
    public Float getAxisMaxValue() { return mAxisMax; }
    public void setStartAtZero(boolean startAtZero) { mStartAtZero = startAtZero; }
    public boolean isStartAtZeroEnabled() { return mStartAtZero; }
}
