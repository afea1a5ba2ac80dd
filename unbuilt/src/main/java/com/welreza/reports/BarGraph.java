/*
 * Graph component whose data points Gson reads from "data" as untyped objects.
 */
package com.welreza.reports;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BarGraph extends Graph {
    @SerializedName("data")
    private List<Object> mData;
}
