/* Stand-in for MPAndroidChart v2 (not on Maven Central): only the members the reports call. */
package com.github.mikephil.charting.components;

/** Whether an axis draws its line, its grid lines and its labels. */
public abstract class AxisBase extends ComponentBase {
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawLabels = true;

    public void setDrawAxisLine(boolean draw) { mDrawAxisLine = draw; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    public void setDrawGridLines(boolean draw) { mDrawGridLines = draw; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setDrawLabels(boolean draw) { mDrawLabels = draw; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }
}
