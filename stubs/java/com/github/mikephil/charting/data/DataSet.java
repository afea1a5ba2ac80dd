/* Stand-in for MPAndroidChart v2 (not on Maven Central): only the members the reports call. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** A labelled series of entries and its colours. */
public abstract class DataSet<T extends Entry> {
    protected final List<T> mYVals;
    private final String mLabel;
    private int[] mColors = {Color.rgb(140, 234, 255)};
    private boolean mDrawValues = true;
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = 17f;

    public DataSet(List<T> yVals, String label) {
        mYVals = yVals;
        mLabel = label;
    }

    public String getLabel() { return mLabel; }
    public List<T> getYVals() { return mYVals; }
    public int getEntryCount() { return mYVals.size(); }
    public T getEntryForIndex(int index) { return mYVals.get(index); }
    public void setColor(int color) { mColors = new int[]{color}; }
    public void setColors(int[] colors) { mColors = colors; }
    public int getColor() { return mColors[0]; }
    /** The colour of the entry at that index; the colours repeat when there are fewer. */
    public int getColor(int index) { return mColors[index % mColors.length]; }
    public void setDrawValues(boolean draw) { mDrawValues = draw; }
    public boolean isDrawValuesEnabled() { return mDrawValues; }
    public void setValueTextColor(int color) { mValueTextColor = color; }
    public int getValueTextColor() { return mValueTextColor; }
    public void setValueTextSize(float size) { mValueTextSize = size; }
    public float getValueTextSize() { return mValueTextSize; }
}
