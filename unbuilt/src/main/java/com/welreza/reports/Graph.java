/*
 * Base for graph components that adds y-axis settings, read from y_axis as a GraphMeta.
 */
package com.welreza.reports;

import com.google.gson.annotations.SerializedName;

public abstract class Graph extends Component {
    @SerializedName("y_axis")
    protected GraphMeta yAxis;
}
