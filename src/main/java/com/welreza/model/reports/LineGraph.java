/*
 * Draws a report line chart inside a holder inflated from a layout resource. Each Gson-mapped
 * "data" entry becomes one line, plotted against the "x_axis" labels. bindToViewGroup builds the
 * chart data before configuring the chart, because the configuration inspects the data sets to
 * decide on the legend. The y-axis settings inherited from Graph drive the left axis's bounds,
 * zero start and label format, and all interaction is switched off. The chart is added to vg
 * before its horizontal animation starts.
 */
package com.welreza.model.reports;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.welreza.R;
import com.welreza.bakery.Bakery;
import com.welreza.cmb_views.ViewFonts;
import com.welreza.util.ColorParser;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LineGraph extends Graph {
	/**
	 * Duration in milliseconds of the x-axis reveal animation.
	 */
	private static int ANIMATION_DURATION = 1500;

	@SerializedName("data")
	List<Entry> mData;
	@SerializedName("x_axis")
	private List<String> mListXValues;

	public LineGraph(Style style, String type, GraphMeta meta,
										 List<Entry> data,
										 List<String> listXValues) {
		super(style, type, meta);

		mListXValues = listXValues;
		mData = data;
	}

	@Override
	public void bindToViewGroup(LinearLayout vg, LinearLayout.LayoutParams vgParams) {
		LayoutInflater inflater = (LayoutInflater) vg.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with vg as the parent but unattached lets the holder get layout params suited
		// to vg, and it is added to vg only after setup.
		LinearLayout lineChartHolder = (LinearLayout) inflater.inflate(
				R.layout.reports_component_line_graph, vg, false);
		LineChart lineChart = (LineChart) lineChartHolder
				.findViewById(R.id.report_component_line_graph);
		LineData lineData = prepareData();
		lineChart.setData(lineData);
		configChart(lineChart);

		vg.addView(lineChartHolder);
		lineChart.animateX(ANIMATION_DURATION);
	}

	private void configChart(LineChart chart) {
		// Drag, touch, zoom, scale and click are all disabled, so the chart only displays.
		chart.setDragEnabled(false);
		chart.setTouchEnabled(false);
		chart.setPinchZoom(false);
		chart.setClickable(false);

		//Graph
		chart.setDrawGridBackground(false);
		// Empty strings hide the description and the no-data messages.
		chart.setDescription("");
		chart.setNoDataText("");
		chart.setNoDataTextDescription("");

		chart.setPinchZoom(false);
		chart.setScaleEnabled(false);

		//Y axis
		chart.getAxisRight().setEnabled(false);

		//X axis
		chart.getXAxis().setAvoidFirstLastClipping(true);
		chart.getXAxis().setDrawAxisLine(false);
		chart.getXAxis().setDrawGridLines(false);
		chart.getXAxis().setDrawLabels(true);
		chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		chart.getXAxis().setTypeface(ViewFonts.getTypeface(Bakery.getInstance(), R.string.font_regular));
		chart.getXAxis().setTextSize(Bakery.getInstance().getResources().getDimension(R.dimen.chart_legend_text_size));
		chart.getXAxis().setTextColor(Bakery.getInstance().getResources().getColor(R.color.gray_dark));
		chart.getXAxis().setSpaceBetweenLabels(0);

		//Y axis
		chart.getAxisLeft().setDrawLabels(true);

		// Created once and captured by the formatter below; it drops all fraction digits.
		final DecimalFormat format = new DecimalFormat();
		format.setMaximumFractionDigits(0);
		chart.getAxisLeft().setTypeface(ViewFonts.getTypeface(Bakery.getInstance(), R.string.font_regular));
		chart.getAxisLeft().setTextSize(Bakery.getInstance().getResources().getDimension(R.dimen.chart_legend_text_size));
		chart.getAxisLeft().setTextColor(Bakery.getInstance().getResources().getColor(R.color.gray_dark));
		chart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				// Reads the axis settings on each call; without them the value is shown as it is.
				if (getYAxis() != null && GraphMeta.VALUE_FORMAT_PERCENT.equals(getYAxis().getValueFormat())) {
					// Values are fractions scaled by 100 and rounded: 0.256 shows as "26%".
					return format.format(value * 100) + "%";
				} else if (getYAxis() != null && GraphMeta.VALUE_FORMAT_DECIMAL.equals(getYAxis().getValueFormat())) {
					return String.valueOf(value);
				} else {
					return String.valueOf(value);
				}
			}
		});
		// Each custom bound is applied only when present; a missing one leaves that end of the
		// axis to the chart's automatic range.
		if (getYAxis() != null) {
			if (getYAxis().getCustomAxisMin() != null) {
				chart.getAxisLeft().setAxisMinValue(getYAxis().getCustomAxisMin().floatValue());
			}
			if (getYAxis().getCustomAxisMax() != null) {
				chart.getAxisLeft().setAxisMaxValue(getYAxis().getCustomAxisMax().floatValue());
			}
		}
		// Without y-axis settings the axis is not forced to include zero.
		chart.getAxisLeft().setStartAtZero(getYAxis() != null && getYAxis().shouldStartFromZero());
		// A single line with an empty label gets no legend; two or more lines, or a labeled one,
		// keep it on.
		if (chart.getData().getDataSets().size() == 1 && TextUtils.isEmpty(chart.getData().getDataSetByIndex(0).getLabel()))
			chart.getLegend().setEnabled(false);
		chart.getLegend().setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		chart.getLegend().setTypeface(ViewFonts.getTypeface(Bakery.getInstance(), R.string.font_regular));
		chart.getLegend().setTextColor(Bakery.getInstance().getResources().getColor(R.color.gray_dark));
		chart.getLegend().setTextSize(Bakery.getInstance().getResources().getDimension(R.dimen.chart_legend_text_size));
	}

	/**
	 * Converts each entry into one chart data set, using each value's list index as its x
	 * position.
	 */
	private LineData prepareData() {
		ArrayList<ILineDataSet> dataSets = new ArrayList<>();

		for (int dataSetIndex = 0; dataSetIndex < mData.size(); dataSetIndex++) {
			Entry graphEntry = mData.get(dataSetIndex);

			List<com.github.mikephil.charting.data.Entry> values = new ArrayList<>();
			for (int valueIndex = 0; valueIndex < graphEntry.getValues().size(); valueIndex++) {
				// Null values are skipped, but the index still advances, so later points keep
				// their x positions: values [1, null, 3] give points at x indices 0 and 2 and none
				// at 1.
				if (graphEntry.getValues().get(valueIndex) != null)
					values.add(new com.github.mikephil.charting.data.Entry(graphEntry.getValues().get(valueIndex).floatValue(), valueIndex));
			}

			LineDataSet dataSet = new LineDataSet(values, graphEntry.getLabel());

			// Plain straight segments, with no value labels or point circles.
			dataSet.setDrawValues(false);
			dataSet.setDrawCircleHole(false);
			dataSet.setDrawCircles(false);
			dataSet.setDrawCubic(false);
			dataSet.setLineWidth(2f);
			// A style with a non-empty tint colors the line; otherwise the line falls back to
			// black.
			if (graphEntry.getStyle() != null && !TextUtils.isEmpty(graphEntry.getStyle().getTintColor()))
				dataSet.setColor(ColorParser.parseColor(graphEntry.getStyle().getTintColor()));
			else
				dataSet.setColor(ColorParser.getColorResource(R.color.black));

			dataSets.add(dataSet);
		}
		// All data sets share the x labels; a value's list index picks its label.
		return new LineData(mListXValues, dataSets);
	}

	public List<String> getListXValues() {
		return mListXValues;
	}

	public void setListXValues(List<String> listXValues) {
		mListXValues = listXValues;
	}

	/**
	 * One line's data from the "values", "label" and "style" keys; the values are boxed so that a
	 * JSON null can mark a missing point.
	 */
	public static class Entry implements Serializable {
		@SerializedName("values")
		private List<Double> mValues;
		@SerializedName("label")
		private String mLabel;
		@SerializedName("style")
		private Style mStyle;

		public List<Double> getValues() {
			return mValues;
		}

		public String getLabel() {
			return mLabel;
		}

		public Style getStyle() {
			return mStyle;
		}
	}
}
