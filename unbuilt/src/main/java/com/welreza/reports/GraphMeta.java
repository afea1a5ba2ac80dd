/*
 * Y-axis settings for a graph: whether to start from zero, a value format string, and optional
 * axis bounds.
 */
package com.welreza.reports;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GraphMeta implements Serializable {

    @SerializedName("start_from_zero")
    private boolean mStartFromZero;

    @SerializedName("value_format")
    private String mValueFormat;

    /**
     * Boxed Double, so a missing key leaves null, unlike mStartFromZero, which falls back to
     * false.
     */
    @SerializedName("custom_axis_min")
    private Double mCustomAxisMin;

    @SerializedName("custom_axis_max")
    private Double mCustomAxisMax;
}
