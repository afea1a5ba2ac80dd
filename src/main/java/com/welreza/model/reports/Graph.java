/*
 * Shared base for report charts that adds the Gson-mapped "y_axis" settings to the component's
 * style and type, for subclasses to read when they configure their value axis. GraphMeta holds
 * those settings: optional axis bounds, a start-from-zero flag and a value-format name compared
 * against its two constants.
 */
package com.welreza.model.reports;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class Graph extends Component
{
	@SerializedName("y_axis")
	protected GraphMeta yAxis;

	public Graph(Style style, String type, GraphMeta yAxisMeta)
	{
		super(style, type);
		yAxis = yAxisMeta;
	}



	public GraphMeta getYAxis() {
		return yAxis;
	}

	public void setyAxis(GraphMeta yAxis) {
		this.yAxis = yAxis;
	}

	public static class GraphMeta implements Serializable {
		public static final String VALUE_FORMAT_PERCENT = "percent";
		public static final String VALUE_FORMAT_DECIMAL = "decimal";

		@SerializedName("custom_axis_max")
		private Double mCustomAxisMax; //this value will be null in case it doesn't exist in the json object
		@SerializedName("custom_axis_min")
		private Double mCustomAxisMin;
		/**
		 * A primitive boolean, so a missing key reads as false.
		 */
		@SerializedName("start_from_zero")
		private boolean mStartFromZero;
		@SerializedName("value_format")
		private String mValueFormat;

		/**
		 * The bounds are primitives here, so objects built through this constructor always have
		 * both set; a null bound can only come from deserialization or the setters.
		 */
		public GraphMeta(double customAxisMax, double customAxisMin,
						 boolean startFromZero, String valueFormat) {
			mCustomAxisMax = customAxisMax;
			mCustomAxisMin = customAxisMin;
			mStartFromZero = startFromZero;
			mValueFormat = valueFormat;
		}

		public Double getCustomAxisMax() {
			return mCustomAxisMax;
		}

		public void setCustomAxisMax(Double customAxisMax) {
			mCustomAxisMax = customAxisMax;
		}

		public Double getCustomAxisMin() {
			return mCustomAxisMin;
		}

		public void setCustomAxisMin(Double customAxisMin) {
			mCustomAxisMin = customAxisMin;
		}

		public boolean shouldStartFromZero() {
			return mStartFromZero;
		}

		public void setStartFromZero(boolean startFromZero) {
			mStartFromZero = startFromZero;
		}

		public String getValueFormat() {
			return mValueFormat;
		}

		public void setValueFormat(String valueFormat) {
			mValueFormat = valueFormat;
		}
	}
}
