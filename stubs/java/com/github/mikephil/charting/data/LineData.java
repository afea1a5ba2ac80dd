/* Stand-in for MPAndroidChart v2 (not on Maven Central): only the members the reports call. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** The lines of a line chart under their x labels. */
public class LineData extends ChartData<ILineDataSet> {
    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
