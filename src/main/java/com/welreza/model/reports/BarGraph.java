/*
 * Describes a bar chart of labelled values and draws it with an MPAndroidChart BarChart.
 * bindToViewGroup inflates the chart layout, hands it the data built by prepareData and applies
 * the static display settings in configChart. It then adds the chart to the parent and starts a
 * vertical animation. prepareData maps the entry list by position: entry i becomes bar i, label i
 * and colour i, and each colour comes from that entry's own style tint.
 */
package com.welreza.model.reports;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.welreza.R;
import com.welreza.bakery.Bakery;
import com.welreza.cmb_views.ViewFonts;
import com.welreza.util.ColorParser;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BarGraph extends Graph {

    /**
     * Filled only from the serialized data field; the constructor leaves it unset, and prepareData
     * sizes its colour array from it.
     */
    @SerializedName("data")
    protected List<Entry> mData;

    public BarGraph(Style style, String type, GraphMeta meta) {
        super(style, type, meta);
    }

    public void bindToViewGroup(LinearLayout parent, LinearLayout.LayoutParams lp) {
        Context context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false, so the parent's params apply to the layout root but
        // the view is only attached by the explicit addView below.
        LinearLayout graphView = (LinearLayout) inflater.inflate(
                R.layout.report_component_bar_graph, parent, false);
        BarChart chart = graphView.findViewById(R.id.report_component_bar_graph);
        chart.setData(prepareData());
        chart.setDescription("");
        configChart(chart);
        parent.addView(graphView);
        // Started after the chart is in the hierarchy; 1200 is the animation length in
        // milliseconds.
        chart.animateY(1200);
    }

    private BarData prepareData() {
        List<BarEntry> entries = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        int[] colors = new int[mData.size()];
        // Example: entries (3, Mon) and (5, Tue) give BarEntry(3, 0) and BarEntry(5, 1) with
        // labels [Mon, Tue]. The x index is the list position, and it ties each bar to its label
        // and its colour.
        for (int i = 0; i < mData.size(); i++) {
            entries.add(new BarEntry(mData.get(i).getValue(), i));
            // Every entry must carry a style, since its tint is read here without a check.
            colors[i] = ColorParser.parseColor(mData.get(i).getStyle().getTintColor());
            labels.add(mData.get(i).getLabel());
        }
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColors(colors);
        dataSet.setValueTextColor(Bakery.getInstance().getResources().getColor(R.color.gray_dark));
        dataSet.setValueTextSize(Bakery.getInstance().getResources().getDimension(R.dimen.bar_chart_top_label_text_size));
        return new BarData(labels, dataSet);
    }

    /**
     * Turns off touch, dragging, zoom and scaling so the chart is display-only, and hides the
     * legend, description and no-data text. It keeps the x labels along the bottom, disables the
     * right axis and shows only the left axis grid lines.
     */
    private void configChart(BarChart chart) {
        chart.setDragEnabled(false);
        chart.setPinchZoom(false);
        chart.setTouchEnabled(false);
        chart.setClickable(false);
        chart.setDrawGridBackground(false);
        chart.setDescription("");
        chart.setNoDataText("");
        chart.setNoDataTextDescription("");
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setScaleYEnabled(false);

        chart.getLegend().setEnabled(false);

        // X axis configuration
        chart.getXAxis().setAvoidFirstLastClipping(true);
        chart.getXAxis().setDrawAxisLine(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setDrawLabels(true);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setTypeface(ViewFonts.getTypeface(Bakery.getInstance(), R.string.font_regular));
        chart.getXAxis().setTextSize(Bakery.getInstance().getResources().getDimension(R.dimen.chart_legend_text_size));
        chart.getXAxis().setTextColor(Bakery.getInstance().getResources().getColor(R.color.gray_dark));

        // Y axis configuration
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisLeft().setDrawLabels(false);
        // Left axis labels and line stay hidden while its horizontal grid lines are drawn, giving
        // value guides without numbers.
        chart.getAxisLeft().setDrawGridLines(true);

        // Forces a redraw so the settings made after setData take effect.
        chart.invalidate();
    }

    /**
     * One bar's data, populated through the serialized value, label, unit and style fields; there
     * are no setters.
     */
    public static class Entry implements Serializable {

        @SerializedName("value")
        private float mValue;
        @SerializedName("label")
        private String mLabel;
        @SerializedName("unit")
        private String mUnit;
        @SerializedName("style")
        private Style mStyle;

        public float getValue() {
            return mValue;
        }

        public String getLabel() {
            return mLabel;
        }

        public String getUnit() {
            return mUnit;
        }

        public Style getStyle() {
            return mStyle;
        }
    }
}
