/* Stand-in for MPAndroidChart v2 (not on Maven Central): only the members the reports call. */
package com.github.mikephil.charting.components;

/** The legend: one colour and label per data set. */
public class Legend extends ComponentBase {
    public enum LegendPosition { BELOW_CHART_LEFT, BELOW_CHART_CENTER, BELOW_CHART_RIGHT }

    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;

    public void setPosition(LegendPosition position) { mPosition = position; }
    public LegendPosition getPosition() { return mPosition; }
}
