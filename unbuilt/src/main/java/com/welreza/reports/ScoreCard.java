/*
 * Component with two string arrays, labels and values, read from the matching keys.
 */
package com.welreza.reports;

import com.google.gson.annotations.SerializedName;

public class ScoreCard extends Component {
    @SerializedName("labels")
    private String[] mLabels;

    @SerializedName("values")
    private String[] mValues;
}
