/*
 * Graph with x-axis labels from "x_axis" and untyped points from "data".
 */
package com.welreza.reports;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LineGraph extends Graph {

    /**
     * Static, so Gson skips it when reading or writing JSON.
     */
    private static int DEFAULT_DELAY_MS = 1500;

    @SerializedName("x_axis")
    private List<String> mListXValues;

    @SerializedName("data")
    List<Object> mData;
}
