/* Stand-in for MPAndroidChart v2 (not on Maven Central): only the members the reports call. */
package com.github.mikephil.charting.components;

/** The x axis: one label per x index. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private boolean mAvoidFirstLastClipping;
    private int mSpaceBetweenLabels = 4;

    public void setPosition(XAxisPosition position) { mPosition = position; }
    public XAxisPosition getPosition() { return mPosition; }
    public void setAvoidFirstLastClipping(boolean avoid) { mAvoidFirstLastClipping = avoid; }
    public boolean isAvoidFirstLastClippingEnabled() { return mAvoidFirstLastClipping; }
    /** Room kept between two labels, in characters; labels that would crowd are left out. */
    public void setSpaceBetweenLabels(int characters) { mSpaceBetweenLabels = characters; }
    public int getSpaceBetweenLabels() { return mSpaceBetweenLabels; }
}
